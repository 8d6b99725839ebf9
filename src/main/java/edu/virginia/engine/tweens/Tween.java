/*
 * Animates one display object over time. Callers queue TweenParam entries through animate or
 * addTweenParam. Each update passes the milliseconds elapsed since the first update to every
 * entry. Once all entries report complete, update dispatches a TWEEN_COMPLETE TweenEvent to this
 * tween's listeners. The clock restarts on the first update, so time between construction and the
 * first update does not count.
 */
package edu.virginia.engine.tweens;

import edu.virginia.engine.display.DisplayObject;
import edu.virginia.engine.events.EventDispatcher;
import edu.virginia.engine.util.GameClock;

import java.util.ArrayList;

public class Tween extends EventDispatcher{
	
	private ArrayList<TweenParam> tweenParams = new ArrayList<TweenParam>();
	private DisplayObject tweened;
	private GameClock timer = new GameClock();
	private boolean started = false;
	
	
	
	
	public Tween(DisplayObject sprite) {
		
		this.tweened = sprite;
		this.timer.resetGameClock();
		
	}
	
	public void animate(TweenableParams fieldToAnimate, double startVal, double endVal, double time){
		
		TweenParam tween = new TweenParam(tweened,fieldToAnimate,startVal,endVal,time);
		this.tweenParams.add(tween);
	}
	
	
	public void addTweenParam(TweenParam tweenParam){
		this.tweenParams.add(tweenParam);
	}
	
	
	
	public void update()
	{
		if(!started){
			timer.resetGameClock();
			started = true;
		}
		for(int i = 0; i < tweenParams.size(); i++){
			tweenParams.get(i).update(timer.getElapsedTime());
			
		}
		// Nothing removes the entries, so once they are complete the event is dispatched again on
		// every later update call.
		if(isComplete()){
			this.dispatchEvent(new TweenEvent(this, TweenEvent.TWEEN_COMPLETE));
		}
	}
	
	/**
	 * With no entries the loop never runs and this returns true.
	 */
	public boolean isComplete() {
		boolean complete = true;
		for(int i = 0; i < tweenParams.size(); i++){
			TweenParam TP = tweenParams.get(i);
			double timePassed = timer.getElapsedTime();
			if(!TP.isComplete(timePassed)){
				complete = false;
				
			}
		}
		return complete;
	}
	
	public void setValue(TweenableParams param, double value){
		param.setValue(tweened, value);
	}

}
