/*
 * Callbacks a dispatcher calls: handleEvent for general events, handleTweenEvent for tween events.
 */
package edu.virginia.engine.events;

import edu.virginia.engine.tweens.TweenEvent;

public interface IEventListener {
	public void handleEvent(Event event);
	public void handleTweenEvent(TweenEvent event);
}
