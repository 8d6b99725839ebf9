/*
 * Names the display properties a tween can drive and writes a value through the matching setter.
 * Positions and pivots are cast to int, so 12.9 becomes 12, while scale, rotation and alpha keep
 * the double.
 */
package edu.virginia.engine.tweens;

import edu.virginia.engine.display.DisplayObject;

public enum TweenableParams {
	
	xPos, yPos, scaleX, scaleY, pivotX, pivotY, rotation, alpha;
	
	
	public void setValue(DisplayObject DO, double value){
		
		if(this == xPos)
			DO.setX((int) value);
		if(this == yPos)
			DO.setY((int)value);
		if(this == scaleX)
			DO.setScaleX(value);
		if(this == scaleY)
			DO.setScaleY(value);
		if(this == pivotX)
			DO.setPivotX((int)value);
		if(this == pivotY)
			DO.setPivotY((int)value);
		if(this == rotation)
			DO.setRotation(value);
		if(this == alpha)
			DO.setAlpha(value);
	}
	
}
