package edu.virginia.engine.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each event-type string to its listeners, kept in registration order. The same listener may
 * be added twice and is then called twice per dispatch.
 */
public class EventDispatcher implements IEventDispatcher {
    private Map<String, ArrayList<IEventListener>> listeners = new HashMap<String, ArrayList<IEventListener>>(); //stores listeners
	@Override
	public void addEventListener(IEventListener listener, String eventType) { //adds a listener keyed to the event type
		// The list is created lazily on the first add for a type. It is never removed, even once
		// it is empty again.
		if (listeners.get(eventType) == null) {
            ArrayList<IEventListener> list = new ArrayList<IEventListener>();
            listeners.put(eventType, list); //creates new list if list doesn't exist
        }
        listeners.get(eventType).add(listener); // adds listener to array list of the key
	}

	@Override
	public void removeEventListener(IEventListener listener, String eventType) {
		if (listeners.get(eventType) != null) {
            // ArrayList.remove(Object) drops only the first matching entry, so a listener added
            // twice stays registered once.
            listeners.get(eventType).remove(listener); //finds list at hashmap with key of event type and removes listener
        }
	}

	@Override
	public void dispatchEvent(Event event) {
		if (listeners.get(event.getEventType()) == null) return; // if no listeners of the event type, then do nothing
        // The size is read again on every pass, so a listener added to this type during dispatch
        // is called in the same dispatch.
        for (int i = 0; i < listeners.get(event.getEventType()).size(); i++) {
            listeners.get(event.getEventType()).get(i).handleEvent(event); //dispatch event to all listeners
		}
		

	}

	@Override
	public boolean hasEventListener(IEventListener listener, String eventType) {
		 if (listeners.get(eventType) == null) return false;
	        // contains() matches by equals(), not by identity.
	        if (listeners.get(eventType).contains(listener)) {
	            return true; //see if listener is registered in map
	        }
	    return false;
	}

}
