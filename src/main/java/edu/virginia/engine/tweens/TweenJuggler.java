package edu.virginia.engine.tweens;

import edu.virginia.engine.events.Event;
import edu.virginia.engine.events.IEventListener;

import java.util.ArrayList;

/**
 * Runs every tween added to it once a frame, and drops each when its TWEEN_COMPLETE goes out.
 */
public class TweenJuggler implements IEventListener {
	
	private static TweenJuggler instance;
	
	private ArrayList<Tween> tweens = new ArrayList<Tween>();

	// The last one made is the one getInstance() returns
	public TweenJuggler() {
		instance = this;
	}
	
	public static TweenJuggler getInstance() {
		if(instance == null) {
			new TweenJuggler();
		}
		return instance;
	}
	
	public void add(Tween tween) {
		tween.addEventListener(this, TweenEvent.TWEEN_COMPLETE);
		tweens.add(tween);
	}
	
	public void nextFrame() {
		// A copy, since a tween is dropped while it is updated
		ArrayList<Tween> current = new ArrayList<Tween>(tweens);
		for(int i = 0; i < current.size(); i++) {
			current.get(i).update();
		}
	}
	
	@Override
	public void handleEvent(Event event) {
		tweens.remove(event.getSource());
	}
	
	@Override
	public void handleTweenEvent(TweenEvent event) {
		
	}
}
