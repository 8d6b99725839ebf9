/*
 * A sprite that carries one extra flag, strangeScale, which starts false and is read and set
 * through plain accessors.
 */
package edu.virginia.engine.display;

public class BoxSprite extends Sprite {
	
	boolean strangeScale = false;

	public BoxSprite(String id) {
		super(id);
	}
	
	public BoxSprite(String id, String fileName) {
		super(id, fileName);
	}
	
	public boolean getStrangeScale(){
		return this.strangeScale;
	}
	
	public void setStrangeScale(boolean scale){
		this.strangeScale = scale;
	}
}
