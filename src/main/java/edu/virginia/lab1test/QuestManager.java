/*
 * A listener that drives progression by event type. FADE_LEVEL queues a 1000 ms fade of the game's
 * alpha from 1 to 0. GAME_STARTED loads level_0, each LEVEL_n_COMPLETE for n from 0 to 7 loads the
 * level numbered n+1, and LEVEL_8_COMPLETE sets the game's finished flag. The stored eventType is
 * not used in matching; each event's own type is compared.
 */
package edu.virginia.lab1test;

import edu.virginia.engine.events.Event;
import edu.virginia.engine.events.IEventListener;
import edu.virginia.engine.tweens.Tween;
import edu.virginia.engine.tweens.TweenEvent;
import edu.virginia.engine.tweens.TweenJuggler;
import edu.virginia.engine.tweens.TweenableParams;

public class QuestManager implements IEventListener{
	
	private String eventType;
	public QuestManager(String event) {
        this.eventType = event;

    }
	
	 
    public void handleEvent(Event event) {
    	    	
    	// The event's source must be a ProjectGame, or this cast throws ClassCastException before
    	// any type is checked.
    	ProjectGame  game = (ProjectGame) event.getSource();
    	
 		//fade out level code
    	if (event.getEventType().equals("FADE_LEVEL")) {
    		Tween tween = new Tween(game);
            tween.animate(TweenableParams.alpha, 1, 0, 1000);

            //run tween juggle 
            TweenJuggler TJ = TweenJuggler.getInstance();
            TJ.add(tween);
    	}
    	if(event.getEventType().equals("GAME_STARTED")){
    	      	
    		game.loadLevel("level_0");
    		
    	}
    	if(event.getEventType().equals("LEVEL_0_COMPLETE")){
        	
    		game.loadLevel("level_1");

    	}
    	
       	if(event.getEventType().equals("LEVEL_1_COMPLETE")){
        	
    		game.loadLevel("level_2");

    	}
    	if(event.getEventType().equals("LEVEL_2_COMPLETE")){
        	
    		game.loadLevel("level_3");

    	}
    	  
    	if(event.getEventType().equals("LEVEL_3_COMPLETE")){
        	
    		game.loadLevel("level_4");

    	}
    	
    	if(event.getEventType().equals("LEVEL_4_COMPLETE")){
        	
    		game.loadLevel("level_5");

    	}
    	
    	if(event.getEventType().equals("LEVEL_5_COMPLETE")){
        	
    		game.loadLevel("level_6");

    	}
    	if(event.getEventType().equals("LEVEL_6_COMPLETE")){
        	
    		game.loadLevel("level_7");

    	}
    	
    	if(event.getEventType().equals("LEVEL_7_COMPLETE")){
        	
    		game.loadLevel("level_8");

    	}
    	
    	if(event.getEventType().equals("LEVEL_8_COMPLETE")){
        	
    		game.finished = true;

    	}

    
    }
    
    /**
     * Tween events get no handling here.
     */
    public void handleTweenEvent(TweenEvent event) {
    	
 
    }

}
