package edu.virginia.engine.tweens;

import edu.virginia.engine.display.DisplayObject;

/**
 * One field of one object, moved from startVal to endVal over time ms.
 */
public class TweenParam {
	
	private DisplayObject object;
	private TweenableParams param;
	private double startVal;
	private double endVal;
	private double time;

	public TweenParam(DisplayObject object, TweenableParams param, double startVal, double endVal, double time) {
		this.object = object;
		this.param = param;
		this.startVal = startVal;
		this.endVal = endVal;
		this.time = time;
	}
	
	// Sets the field for the ms elapsed since the tween started
	public void update(double elapsed) {
		double percent = Math.min(elapsed / time, 1);
		param.setValue(object, startVal + (endVal - startVal) * TweenTransitions.linear.applyTransformation(percent));
	}
	
	public boolean isComplete(double elapsed) {
		return elapsed >= time;
	}
}
