package edu.virginia.engine.display;

import edu.virginia.engine.util.GameClock;

import java.util.ArrayList;

/**
 * A container with physics. Velocities are in pixels per millisecond and accelerations in pixels
 * per millisecond squared.
 */
public class Sprite extends DisplayObjectContainer {
	
	private double vx;
	private double vy;
	private double ax;
	private double ay;
	private double gravity;
	
	private GameClock clock = new GameClock();

	public Sprite(String id) {
		super(id);
	}
	
	public Sprite(String id, String fileName) {
		super(id, fileName);
	}
	
	public void setVx(double vx) {
		this.vx = vx;
	}
	
	public void setVy(double vy) {
		this.vy = vy;
	}
	
	public double getVy() {
		return vy;
	}
	
	public void setAx(double ax) {
		this.ax = ax;
	}
	
	public void setAy(double ay) {
		this.ay = ay;
	}
	
	public void setGravity(double gravity) {
		this.gravity = gravity;
	}
	
	public void clearPhysics() {
		vx = 0;
		vy = 0;
		ax = 0;
		ay = 0;
		gravity = 0;
	}
	
	@Override
	public void update(ArrayList<Integer> pressedKeys) {
		// Time since this sprite's last update, so a second update in the same frame barely moves it
		double elapsed = clock.getElapsedTime();
		clock.resetGameClock();
		
		// Moving before accelerating keeps a long pause from flinging the sprite
		x += Math.round(vx * elapsed);
		y += Math.round(vy * elapsed);
		vx += ax * elapsed;
		vy += (ay + gravity) * elapsed;
		
		super.update(pressedKeys);
	}
}
