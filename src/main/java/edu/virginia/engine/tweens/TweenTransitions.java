/*
 * Easing curves that turn a progress fraction into an eased one: for 0.5, linear gives 0.5,
 * quadratic 0.25 and cubic 0.125.
 */
package edu.virginia.engine.tweens;

public enum TweenTransitions {
	
	linear, quadratic, cubic;

		
	public double applyTransformation(double percent)
	{
		if(this == linear)
			return percent;
		else if(this == quadratic)
			return Math.pow((percent), 2);
		else if(this == cubic)
			return Math.pow((percent), 3);
		else
		return percent;
	}
}
