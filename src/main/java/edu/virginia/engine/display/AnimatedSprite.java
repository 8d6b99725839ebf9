/*
 * Plays a frame animation on a sprite, using images loaded at construction from fileName_0.png
 * upward. setAnimation stores named start and end indices, and playAnimation picks one range and
 * restarts the clock. Each update call then moves on one frame once enough time has passed, and
 * stops on the start frame after the end frame.
 */
package edu.virginia.engine.display;

import edu.virginia.engine.util.GameClock;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnimatedSprite extends Sprite{
	
	private ArrayList<BufferedImage> frames = new ArrayList<BufferedImage>();
	
	public int currentFrame;
	public int startIndex;
	public int endIndex;
	
	public boolean playing;
	
	private int animationSpeed;
	
	public Map<String, Point> animations = new HashMap<String, Point>();
	
	private GameClock clock = new GameClock();

	/**
	 * At least one frame is needed, because the first image is shown at once; a file that cannot
	 * be read leaves a null entry in the list.
	 */
	public AnimatedSprite(String fileName, int frames) {
		super(fileName);
		
		for(int i = 0; i < frames; i++){
			System.out.println(fileName + "_" + i + ".png");
			BufferedImage image = readImage(fileName + "_" + Integer.toString(i) + ".png");
			
			this.frames.add(image);
		}
		
		currentFrame = 0;
		startIndex = 0;
		endIndex = 0;
		
		animationSpeed = 3;
		playing = false;
		
		super.setImage(this.frames.get(0));
	}
	
	/**
	 * The range is kept in a Point, with the start as x and the end as y; reusing a name replaces
	 * the earlier range.
	 */
	public void setAnimation(String animation, int startFrame, int endFrame){
		Point point = new Point(startFrame, endFrame);
		animations.put(animation, point);
	}
	
	/**
	 * The name must already be registered, because an unknown name gives a null Point and the call
	 * fails.
	 */
	public void playAnimation(String animation){
		Point p = animations.get(animation);
		this.startIndex = (int) p.getX();
		this.endIndex = (int) p.getY();
		currentFrame = this.startIndex;
		
		this.playing = true;
		
		super.setImage(this.frames.get(currentFrame));
		clock.resetGameClock();
	}
	
	@Override
	public void update(ArrayList<Integer> pressedKeys){

		if(playing){
			// The clock restarts when a frame advances, so a frame advances each 20 ms of play.
			if(clock.getElapsedTime() >= 20){
				// Plays once without looping: with the range 2 to 4, the frames shown are 2, 3 and
				// 4, then 2 again with playing switched off.
				if(this.currentFrame == this.endIndex){
					playing = false;
					currentFrame = this.startIndex;
				}else{
					currentFrame++;
				}
				
				super.setImage(this.frames.get(currentFrame));
				clock.resetGameClock();
			}
		}
	}
	
	@Override
	public void draw(Graphics g)
	{
		super.draw(g);
	}

}
