/*
 * Event that tweens dispatch under TWEEN_COMPLETE. Only the three-argument constructor records a
 * Tween for getTween; the two-argument one leaves it null.
 */
package edu.virginia.engine.tweens;

import edu.virginia.engine.events.Event;
import edu.virginia.engine.events.IEventDispatcher;

public class TweenEvent extends Event{
	
	public static final String TWEEN_COMPLETE = "TWEEN_COMPLETE";
    private Tween tween;

    public TweenEvent(IEventDispatcher source, String eventType) {
        super(source, eventType);
    }

    public TweenEvent(IEventDispatcher source, String eventType, Tween tween) {
        super(source, eventType);
        this.tween = tween;
    }

    public Tween getTween() {
        return tween;
    }

}
