package edu.virginia.engine.events;

/**
 * An event of a given type, sent by the dispatcher that is its source.
 */
public class Event {
	
	private String eventType;
	private IEventDispatcher source;
	
	public Event(IEventDispatcher source, String eventType) {
		this.source = source;
		this.eventType = eventType;
	}
	
	public String getEventType() {
		return eventType;
	}
	
	public IEventDispatcher getSource() {
		return source;
	}
}
