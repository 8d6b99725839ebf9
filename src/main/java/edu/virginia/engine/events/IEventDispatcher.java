/*
 * Contract for registering, removing and checking listeners under an event-type string, and for
 * delivering an event to the listeners of its type.
 */
package edu.virginia.engine.events;

public interface IEventDispatcher {
	public void addEventListener(IEventListener listener, String eventType);
	public void removeEventListener(IEventListener listener, String eventType);
	public void dispatchEvent(Event event);
	public boolean hasEventListener(IEventListener listener, String eventType);
}
