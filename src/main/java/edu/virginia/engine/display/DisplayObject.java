/*
 * Holds a drawable image together with its position, pivot, scale, rotation, alpha, hitbox and an
 * optional parent. draw brackets the image between applyTransformations and
 * reverseTransformations, which must run as a pair. The first saves the incoming composite alpha
 * in oldAlpha and the second restores it, undoing the Graphics2D changes. Each draw also resets
 * the hitbox to the object's position and scaled size. Total scale and position are found by
 * walking up the parent chain, and collidesWith uses them.
 */
package edu.virginia.engine.display;

import edu.virginia.engine.events.EventDispatcher;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class DisplayObject extends EventDispatcher {
	private String id;
	private boolean visible;
	protected int x;
	protected int y;
	private int z;
	private int pivotX;
	private int pivotY;
	private double scaleX;
	private double scaleY;
	private double rotation;
	private double alpha;
	/**
	 * Starts with zero size; only a draw that has an image refreshes it.
	 */
	private Rectangle hitbox = new Rectangle();
	private DisplayObject parent;
	
	private BufferedImage displayImage;

	public DisplayObject(String id) {
		setId(id);
		
		visible = true;
		x = 0;
		y = 0;
		pivotX = 0;
		pivotY = 0;
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
		alpha = 1;
		hitbox.setBounds(0, 0, 0, 0);
	}
	
	/**
	 * The image is loaded before the hitbox is sized, and it must be readable, because the hitbox
	 * takes its width and height from it.
	 */
	public DisplayObject(String id, String fileName) {
		setId(id);
		setImage(fileName);
		
		visible = true;
		x = 0;
		y = 0;
		pivotX = 0;
		pivotY = 0;
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
		alpha = 1;
		hitbox.setBounds(0, 0, getDisplayImage().getWidth(), getDisplayImage().getHeight());
	}
	
	
	/*
	 * Get and set functions.
	 */
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public boolean getVisible(){
		return visible;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public int getX() {
		return x;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public void setPivotX(int x) {
		this.pivotX = x;
	}
	
	public void setPivotY(int y) {
		this.pivotY = y;
	}
	
	public int getPivotX() {
		return pivotX;
	}
	
	public int getPivotY() {
		return pivotY;
	}
	
	public double getScaleX() {
		return scaleX;
	}
	
	public double getScaleY() {
		return scaleY;
	}
	
	public void setScaleX(double x) {
		this.scaleX = x;
	}
	
	public void setScaleY(double y) {
		this.scaleY = y;
	}
	
	public double getRotation() {
		return rotation;
	}
	
	public void setRotation(double rot) {
		this.rotation = rot;
	}
	
	public double getAlpha() {
		return this.alpha;
	}
	
	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}
	
	/**
	 * Returns 0 when there is no image, so the hitbox then gets zero size.
	 */
	public int getUnscaledWidth() {
		if(displayImage == null){
			return 0;
		}
		
		return displayImage.getWidth();
	}
	
	public int getUnscaledHeight() {
		if(displayImage == null){
			return 0;
		}
		
		return displayImage.getHeight();
	}
	
	public BufferedImage getDisplayImage() {
		return this.displayImage;
	}
	
	/**
	 * A null name keeps the current image, but an unreadable file replaces it with null.
	 */
	protected void setImage(String imageName) {
		if(imageName == null){
			return;
		}
		
		displayImage = readImage(imageName); 
		
		if(displayImage == null) {
			System.err.println("[DisplayObject.setImage] ERROR: " + imageName + " does not exist!");
		}
	}
	
	/**
	 * The path is "resources" plus the name, taken relative to the working directory. An
	 * IOException is logged and gives null.
	 */
	public BufferedImage readImage(String imageName) {
		BufferedImage image = null;
		try {
			String file = "resources" + File.separator + imageName;
			image = ImageIO.read(new File(file));
		} catch (IOException e) {
			System.out.println("[Error in DisplayObject.java:readImage] Could not read image " + imageName);
			e.printStackTrace();
		} 
		return image;
	}
	
	/**
	 * Unlike the String overload, null is ignored and the current image stays.
	 */
	public void setImage(BufferedImage image) {
		if(image == null){
			return;
		}
		
		displayImage = image;
	}
	
	public void setParent(DisplayObject DO) {
		this.parent = DO;
	}
	
	public DisplayObject getParent() {
		return this.parent;
	}
	
	/**
	 * Does nothing here; subclasses override it to act on each update.
	 */
	protected void update(ArrayList<Integer> pressedKeys) {
		
	}
	
	public void draw(Graphics g) {
		if(this.displayImage == null || visible == false) {
			return; // abort draw cycle if there's no image to draw or it is invisible
		}
		
		Graphics2D g2d = (Graphics2D) g;	// we have to use java.awt.Graphics2D to rotate images and such
		applyTransformations(g2d);
		// The image goes at the origin at its unscaled size, because the translate and scale
		// already set on g2d place and size it.
		g2d.drawImage(this.displayImage, 0, 0, getUnscaledWidth(), getUnscaledHeight(), null);
		reverseTransformations(g2d);
	}
	
	/**
	 * Set by applyTransformations and read by the matching reverseTransformations to put back the
	 * alpha that was in effect before this object drew.
	 */
	float oldAlpha;
	
	protected void applyTransformations(Graphics2D g2d) {
		// Handle position, rotation, and scaling
		g2d.translate(x, y);
		// Rotates about the pivot, given in translated but unscaled coordinates.
		g2d.rotate(rotation, pivotX, pivotY);
		g2d.scale(scaleX, scaleY);
		// Update our hitbox with our new location
		getHitbox().setBounds(x, y, (int)(getUnscaledWidth()*getTotalScaleX()), (int)(getUnscaledHeight()*getTotalScaleY())); 
		// Handle alpha level
		if(alpha <= 0.0){
			// The clamp is stored back into alpha, so a value of 1.5 stays at 1 after the first
			// draw.
			alpha = 0;
		}
		if(alpha >= 1.0){
			alpha = 1;
		}
		
		// Assumes the current composite is an AlphaComposite. The alphas multiply, so 0.5 already
		// in effect times an object alpha of 0.5 draws at 0.25.
		float curAlpha = ((AlphaComposite) g2d.getComposite()).getAlpha();
		oldAlpha = curAlpha;
	    AlphaComposite alcom = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(curAlpha*this.alpha));
	    g2d.setComposite(alcom);
	}
	
	protected void reverseTransformations(Graphics2D g2d) {
		// reverse transformations in reverse order so that our reversal will work
		g2d.scale(1/scaleX, 1/scaleY);
		g2d.rotate(-rotation, pivotX, pivotY);
		g2d.translate(-x, -y);
		
		// Reset alpha level
	    AlphaComposite alcom = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, oldAlpha);
	    g2d.setComposite(alcom);

	}
	
	public Rectangle getHitbox() {
		return this.hitbox;
	}
	
	public void setHitbox(int x, int y, int width, int height) {
		// Replaces the Rectangle object, so a reference taken earlier from getHitbox no longer
		// tracks it. The next draw overwrites these bounds.
		this.hitbox = new Rectangle(x, y, width, height);
	}
	
	public void setHitboxHeight(int h) {
		// Kept only until the next draw resets the hitbox size.
		this.hitbox.setSize(this.hitbox.width, h);
	}
	
	/**
	 * Uses the global position from getTotalX and getTotalY but the width and height the last draw
	 * stored. Rectangle.intersects is false for an empty rectangle, so an object never drawn never
	 * collides.
	 */
	public boolean collidesWith(DisplayObject other) {
		Rectangle myHB = new Rectangle(this.getTotalX(), this.getTotalY(), this.getHitbox().width, this.getHitbox().height);
		Rectangle otherHB = new Rectangle(other.getTotalX(), other.getTotalY(), other.getHitbox().width, other.getHitbox().height);
		
		if(myHB.intersects(otherHB)) {
			return true;
		}
		
		return false; 
	}
	
	/*
	 * Retrieve total scale and x and y values by climbing through ancestry
	 */
	
	public double getTotalScaleX() {
		// Multiplies the scales up the chain: a child at 0.5 under a parent at 2 gives 1. The
		// parent chain must not loop, or the recursion never ends.
		if(this.getParent() == null) {
			return this.scaleX;
		} else {
			return this.scaleX*(this.getParent().getTotalScaleX());
		} 
	}
	
	public double getTotalScaleY() {
		if(this.getParent() == null) {
			return this.scaleY;
		} else {
			return this.scaleY*(this.getParent().getTotalScaleY());
		} 
	}
	
	/**
	 * Each level adds its x scaled by the parent's total scale, truncated to an int, as draw places
	 * it. A root at x=100 with scale 2 gives 100, and its child at x=10 gives 10*2+100 = 120.
	 */
	public int getTotalX() {
		if(this.getParent() == null) {
			return this.x;
		} else {
			return (int)(this.x * this.getParent().getTotalScaleX()) + this.getParent().getTotalX();
		} 
	}
	
	public int getTotalY() {
		if(this.getParent() == null) {
			return this.y;
		} else {
			return (int)(this.y * this.getParent().getTotalScaleY()) + this.getParent().getTotalY();
		} 
	}
	
	/*
	 * Get global coordinates
	 */
	public Point getGlobalCoordinates() {
		Point p = new Point();
		p.setLocation(getTotalX(), getTotalY());
		return p;
	}
}
