package edu.virginia.lab1test;

import edu.virginia.engine.display.BoxSprite;
import edu.virginia.engine.display.Game;
import edu.virginia.engine.display.LevelReader;
import edu.virginia.engine.display.Sprite;
import edu.virginia.engine.events.Event;
import edu.virginia.engine.events.IEventListener;
import edu.virginia.engine.tweens.Tween;
import edu.virginia.engine.tweens.TweenEvent;
import edu.virginia.engine.tweens.TweenJuggler;
import edu.virginia.engine.tweens.TweenableParams;
import edu.virginia.engine.util.GameClock;
import edu.virginia.engine.util.SoundManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ProjectGame extends Game implements IEventListener{
	
	TweenJuggler TJ = new TweenJuggler(); //Gets TweenJuggler, manages tweens
	GameClock clock = new GameClock(); //Gets game clock
	
	boolean inForeground = true; //inForeground determines whether or not the player is located in the foreground
	
	//Creates bounds for camera
	int worldX = 3200;
	int worldY = 2400;
	int viewportX = 800;
	int viewportY = 600;
	boolean space_pressed = false;
	/**
	 * The camera's top-left may move from 0 up to world size minus viewport size: 3200 - 800 =
	 * 2400 horizontally and 2400 - 600 = 1800 vertically.
	 */
	int offsetMaxX = worldX - viewportX;
	int offsetMaxY = worldY - viewportY;
	int offsetMinX = 0;
	int offsetMinY = 0;
	int cameraX;
	int cameraY;
	
	LevelReader read = new LevelReader("level_1");
	
	//Different components of the game
	Sprite square, key, door, foreground, background;
	ArrayList<Sprite> foregroundPlatforms, backgroundPlatforms;
	ArrayList<BoxSprite> blocks;
	ArrayList<Sprite> scale_regions;
	ArrayList<Sprite> teleporters;
	int prevY;
	Sprite startScreen, endScreen;
	Sprite bg;
	
	QuestManager q = new QuestManager("Quest Manager"); //Initializes quest manager
	int levelNumber = 0; //Starts the level number at level_0
	boolean started = false; //Checks to see if you have started the game
	public boolean finished = false; //Checks to see if the game is over
	
	boolean strangeScale = false; //Keeps track of whether or not the object the player is holding has strange scale
	boolean keyRequired = true; //keyRequired determines whether or not the level has a key to unlock door
	
	boolean jump = false; //Checks to see whether or not the player is allowed to jump (used for actual jumping)
	GameClock switchTimer = new GameClock(); //Timer used to time tweens
	
	boolean keyPickedUp = false; //Keeps track of whether or not the player has picked up the key
	boolean complete = false; //Keeps track of whether or not the level has been completed (player has beaten level)
	boolean pickedUp = false; //Checks to see if the player is holding a box
	
	boolean jumpWasPressed = false; //Keeps track of whether or not jump was pressed
	boolean shiftWasPressed = false; //Keeps track of whether or not shift was pressed
	boolean resetWasPressed = false; //Keeps track of whether or not r was pressed
	boolean spaceWasPressed = false; //Keeps track of whether or not the space bar was pressed
	
	boolean background_image = true; //Determines if the background is currently the first or second background
	boolean doorCollision = false; //Determines whether or not player is in the midst of completing a level
	boolean teleport = true; //Determines whether or not teleporting is enabled
	
	SoundManager SM = new SoundManager(); //Instantiates sound manager
	GameClock musicClock = new GameClock(); //Instantiates game clock for playing the music
	
	public ProjectGame(){ 
		
		super("Parallax", 800, 600); //Initializes the game
		loadLevel("level_1"); //Loads the level using the level reader
		startScreen = new Sprite("startScreen", "startScreen.png"); //Loads in image for the start screen
		endScreen = new Sprite("endScreen", "end.png"); //Loads in image for end screen
		addEventListener(q, "FADE_LEVEL"); //Adds FADE_LEVEL event listener to the quest manager
		addEventListener(q, "GAME_STARTED"); //Adds GAME_STARTED event listener to the quest manager
		addEventListener(q, "LEVEL_0_COMPLETE"); //Adds LEVEL_0_COMPLETE event listener to the quest manager
	}	
	
	/* 
	 * Loads the given level and takes references to its components: the player, the background and foreground planes,
	 * the platforms of each plane, blocks, scaling regions, teleporters, the key and the door.
	 * The player starts in the foreground and the player's state is reset.
	 */
	public void loadLevel(String filename){ 
		// Clearing the children first keeps Level as child 0, which the fade tween relies on.
		this.removeAllChildren();
		System.out.println("Level: " + this.levelNumber); //Prints the level number in console
		Level level = new Level("Level", filename); //Initializes the level using the filename of the level specified in the method
		this.addChild(level);
				
		square = level.reader.square; //Square is the player, can move and perform actions
		background = level.reader.background; //Background planes and components are rendered at the background at the beginning
		foreground = level.reader.foreground; //Foreground planes and components are rendered at the foreground initially
		
		key = level.reader.key; //Gets the level's key
		// A key placed at x = -1000 in the level file marks a level with no key. The door then
		// opens on contact alone.
		if (key.getX() == -1000) //If the key has been positioned in an extreme case in the level file, in this case, -1000, the level does not require a key to beat the level
			keyRequired = false;
		else //Otherwise, the level does require a key
			keyRequired = true;
		
		door = level.reader.door; //Gets the level's door
				
		//Initializes each of the groups of sprites with the corresponding sprites of the level
		foregroundPlatforms = level.reader.foregroundPlatforms; 
		backgroundPlatforms = level.reader.backgroundPlatforms;
		blocks = level.reader.blocks;
		scale_regions = level.reader.scaleRegions;
		teleporters = level.reader.teleporters;
		
		//Initializes player to be in the foreground
		inForeground = true;									
		// The foreground player scale of 0.3 is the base from which the plane switches halve or
		// double the player.
		square.setScaleX(0.3); //Sets player scale in the x and y axes for the foreground
		square.setScaleY(0.3);
		
		//Initializes boolean variables to default values
		keyPickedUp = false;
		pickedUp = false; 
		complete = false;
		
		//Implements background image in the beginning 
		if (background_image) //Checks background_image, which determines whether or not to use the first or second image
			bg = new Sprite("Background", "background2.jpg"); //Loads in the second, slightly funkier image for background
		else {
			bg = new Sprite("Background", "background.jpg"); //Loads in the first, standard image for background
			bg.setAlpha(0.7); //Sets the opacity and transparency
		}
		// The background image alternates with each load, including resets and falls.
		background_image = !background_image;
		
		// clearPhysics stops motion carried over from the previous attempt.
		square.clearPhysics();									
	}
	
	/*
	 * Updates frame.  Encompasses most of the logic, including collisions, using the square in collisions, node management, how objects should move, and all actions.
	 * Handles removing or adding objects in the planes and updating data based on conditions, using the event dispatcher.
	 * Details more and elaborates further on each portion will be included with each case where an action is performed.
	 */
	@Override
	public void update(ArrayList<Integer> pressedKeys){ //pressedKeys holds the codes of the currently pressed keys
		super.update(pressedKeys);	
		
		// Gravity is restored each frame, because landing on a box sets it to zero.
		square.setGravity(0.006); //This is the gravity which is applied in the beginning
		// jump holds only for the frame in which a platform or box test found support.
		jump = false; //Resets jump; it is set again below if the player is standing on something
		
///CASE 1: IF THEY ARE IN THE FOREGROUND
		//Sets the parallax effect as the square moves
		if (inForeground) { //If the player is in the foreground
			//Sets the alpha (transparency) of background planes and objects to background settings (very transparent)
			for (int i = 0; i < background.getChildren().size(); i++){ 
				background.getChildren().get(i).setAlpha(0.5); //0.5 alpha = 50 percent
			}
			
			//Sets the alpha (transparency) of foreground planes and objects to foreground settings (mostly opaque)
			for (int i = 0; i < foreground.getChildren().size(); i++){
				foreground.getChildren().get(i).setAlpha(0.9); //0.9 alpha = 90 percent
			}

///CASE 1a: PLATFORMS AND ALL THAT JAZZ			
			//Constraints on player movement, as people don't want to see a person fall through a platform
			//Enables concept of gravity and boundaries through constraints on player movement (can't fall or jump through platforms)
			for (int i = 0; i < foregroundPlatforms.size(); i++){
				Sprite plat = foregroundPlatforms.get(i);
				
				if (square.collidesWith(plat)){
					// The player snaps onto the platform only while falling (vy > 0) and while the
					// square's y minus its hitbox height is still above the platform top. Contact
					// while rising or from the side is ignored here.
					if (square.getTotalY()-square.getHitbox().height < plat.getTotalY() && square.getVy() > 0){
						square.setVx(0);
						square.setVy(0);
						square.setAx(0);
						square.setAy(0);
						// Placing the player one hitbox height above the platform top stops it
						// sinking in. Setting jump lets a jump start on this frame.
						square.setY(plat.getTotalY()-square.getHitbox().height); //Makes player stand on top of platform
						jump = true; 
					}
				}
			}
///CASE 1b: BOXES IN THE FOREGROUND
			//Iterates across each block to check for collisions and when player is trying to pick up a box;
			//to check/set all physics, to check user-intended actions
			for (int i = 0; i < blocks.size(); i++){
				BoxSprite box = blocks.get(i);
				strangeScale = box.getStrangeScale();
				if (box.getParent().getId() == "Foreground"){
					box.setAlpha(0.9); //Sets alpha of all boxes in foreground to 90% (so you can see them, but also see other stuff behind)
				}
				
				else {
					box.setAlpha(0.5); //Boxes in background should be more transparent than those in the foreground, for parallax effect
				}
				if (box.getParent() == square){
					box.setY(-200); //Sets box to be at y = -200, so that it shows above player
				}

				//Checks to see if the player is located in the foreground, has intersected with the box, a key is not picked up,
				//the player is not already holding a box, an shift was not already pressed, and the player has pressed shift
				//In this case, the object is being picked up
				if (pressedKeys.contains(KeyEvent.VK_SHIFT) && square.collidesWith(box) && !pickedUp && !keyPickedUp && box.getParent().getId() == "Foreground" && !shiftWasPressed){
					foreground.removeChild(box); //Removes the box from the foreground object
					square.addChild(box); //Adds the box as a child of the square object
					//Sets the scales of the box to be in proportion and sensible to the scale of the square
					box.setScaleY(box.getScaleY()/square.getScaleY()); 
					box.setScaleX(box.getScaleX()/square.getScaleX());
					//Sets position of box to be directly above square object
					box.setY(-100);
					box.setX(5);
					pickedUp = true; //pickedUp is updated to be true, meaning the player is holding a box
					shiftWasPressed = true; //Shift was pressed in this iteration
				}
				//Checks for whether player is attempting to put down the box
				//If the player is in the foreground, box is currently the square's child, and shift was not already pressed, then the box is being put down
				if (pressedKeys.contains(KeyEvent.VK_SHIFT) && box.getParent().getId() == "Square" && pickedUp && !shiftWasPressed) {
					 square.removeChild(box); //Removes the box from the square object
					foreground.addChild(box); //Adds the box to the foreground object
					if (!strangeScale) { //Checks to see whether or not the object has strange scale
					//Scales the object to fit in the scheme of the foreground (0.3 scale)
						box.setScaleY(0.3);
						box.setScaleX(0.3);
					}
					
					else { //If actual object has strange scale
						box.setScaleY(0.15); //Strange-scaled boxes are put down at 0.15
						box.setScaleX(0.15);
					}
					box.setX(square.getX()+20); //Set positions of box to be close to square
					box.setY(square.getY()-20);
					// A small gravity lets a dropped box fall until a platform test below stops
					// it.
					box.setGravity(0.0005); //Enables gravity on box
					pickedUp = false; //Not holding anything anymore
					shiftWasPressed = true;
				}
				//Checks to see if the player has landed on top of a box in the foreground
				if (square.collidesWith(box) && box.getParent().getId() == "Foreground" && prevY + square.getHitbox().height <= box.getTotalY()+5) { //Fixes the rounding collision errors by giving extra 5 couple pixels
						//Player lands and camera moves accordingly with the players collision and gravity.  Works on platform or 
						//on another block
					//Squeezes player to barely intersect and be above object
					square.setVx(0); //Sets vx and vy to zero, and also sets mutual acceleration to zero
					square.setVy(0);
					square.setAx(0); 
					square.setAy(0);
					square.setY(box.getTotalY()-square.getHitbox().height); //Places player on top of the box
					square.setGravity(0); //Sets square's gravity to zero
					jump = true; //Player is now allowed to jump
				}
				
				//If a foreground box intersects with a foreground platform, its physics are set to zero
				//This is an attempt at gravity
				if (box.getParent().getId() == "Foreground") {
					for (Sprite plat: foregroundPlatforms){
						if (box.collidesWith(plat)){
							box.setVx(0); //Sets all physics to zero, AND sets the height of the box so it's still above the plaform
							box.setVy(0);
							box.setAx(0); 
							box.setAy(0);
							// The box is snapped to sit one hitbox height above the platform top,
							// with its motion zeroed.
							box.setY(plat.getTotalY()-box.getHitbox().height);
						}
					}
				}
				
				//If its a background box on a background platform, then box has zero physics
				if (box.getParent().getId() == "Background"){
					for (Sprite plat: backgroundPlatforms){
						if (box.collidesWith(plat)){
							box.setVx(0); //Sets all physics to zero
							box.setVy(0);
							box.setAx(0); 
							box.setAy(0);
							box.setY(plat.getTotalY()-box.getHitbox().height);
						}
					}
				}
			}
///CASE 1c: THE KEY IN THE FOREGROUND

			if (key.getParent().getId() == "Foreground" && square.collidesWith(key) && pressedKeys.contains(KeyEvent.VK_SHIFT) && !pickedUp && !shiftWasPressed) {
				//If the key's parent is the foreground (so the player can see the key), and the square and key collide, and player pressed shift
				//Key is currently in the foreground and should be collected
				foreground.removeChild(key); //Removes key from the foreground
				square.addChild(key); //Adds key as a child of the square (so that it has a link to square now)
				key.setScaleX(key.getScaleX()/square.getScaleX());
				key.setScaleY(key.getScaleY()/square.getScaleY());
				key.setY(-200);
				key.setX(0);
				keyPickedUp = true;
				shiftWasPressed = true;
			}
			
			//If shift is pressed and the key is the square's child,
			//the player wants to put it down
			if (pressedKeys.contains(KeyEvent.VK_SHIFT) && key.getParent().getId() == "Square" && keyPickedUp && !shiftWasPressed) {
				square.removeChild(key); //Removes key from square
				foreground.addChild(key); //Adds key as a child of foreground again
				// A dropped key takes the plane's own scale: 0.25 in the foreground and 0.125 in
				// the background.
				key.setScaleY(0.25); //Sets key to smaller scale
				key.setScaleX(0.25);
				key.setX(square.getX()+20); //Sets position of key to be close to square with some distance
				key.setY(square.getY()-20);
				keyPickedUp = false; //Updates keyPickedUp to be false now
				shiftWasPressed = true;
			}
			
///CASE 1d: DOOR IN THE FOREGROUND
			//Checks to see if the door is in the foreground, and door is rendered in the foreground and can be interacted with
			//In this case, determines whether or not player has control over the level and conditions for calling the quest manager
			
			if (door.getParent().getId() == "Foreground") {
				//If there is a key in the level and square and doors collide and there is a key, the quest manager is called
				//which sets the player to have cleared the the level and increases levelNumber by 1, setting a listener for
				//the following quest
				if (keyRequired && square.collidesWith(door) && keyPickedUp) {
					this.complete = true;
					// The event name uses levelNumber before it is incremented. The listener is
					// then registered for the next level's name, so each completion event is heard
					// once in turn.
					this.dispatchEvent(new Event(this, "LEVEL_" + levelNumber + "_COMPLETE"));
					levelNumber++;
					this.addEventListener(this.q, "LEVEL_" + levelNumber + "_COMPLETE");
				}
				
				//If there is no key in the level, square and door collide, and doorCollision is false
				if (!keyRequired && square.collidesWith(door) && !doorCollision){
					this.complete = true;
					this.dispatchEvent(new Event(this, "LEVEL_" + levelNumber + "_COMPLETE"));
					levelNumber++;
					this.addEventListener(this.q, "LEVEL_" + levelNumber + "_COMPLETE");
				}
			}	
		
///If box is being held, make sure it's up there in the air
			if (!square.getChildren().isEmpty()){
				// The held child is the key or a BoxSprite. Only those two are ever added to the
				// square, so the cast after the id check matches what is held.
				if (square.getChild(0).getId() != "Key") {
					if (((BoxSprite)square.getChild(0)).getStrangeScale()){
						// A strange-scaled box is drawn at a different local scale, so its held
						// height differs from the -200 used for normal boxes.
						square.getChild(0).setY(-110);
					}
				}
			}
///CASE 2: ON THE OTHER HAND, THEY ARE IN THE BACKGROUND
		} else {
			
			for (int i = 0; i < background.getChildren().size(); i++){ //Plane goes opaque when player is in background mode
				background.getChildren().get(i).setAlpha(1.0);
			}
			
//BACKGROUND SCALING AND PARALLAX
			for (int i = 0; i < foreground.getChildren().size(); i++){ //Planes render lower transparent level when player is in background
				foreground.getChildren().get(i).setAlpha(0.5);
			}
			square.setAlpha(1.0); //Square sets to transparency of zero
			
///CASE 2a: PLATFORMS OR NO PLATFORMS
//Same thing as before, with the background platforms
//Just checks if player is standing on platform
				for (int i = 0; i < backgroundPlatforms.size(); i++){
					Sprite plat = backgroundPlatforms.get(i);
					
					if (square.collidesWith(plat)){
						
						if (square.getTotalY()-square.getHitbox().height < plat.getTotalY() && square.getVy() > 0){
							square.setVx(0);
							square.setVy(0);
							square.setAx(0);
							square.setAy(0);
							square.setY(plat.getTotalY()-square.getHitbox().height);
							jump = true; 
						}
					}
				}
///CASE 2b: BOXES AGAIN, fucking boxes
				for (int i = 0; i < blocks.size(); i++){
					
					BoxSprite box = blocks.get(i);
					strangeScale = box.getStrangeScale();
					if (box.getParent().getId() == "Foreground"){ //If the box is in the foreground level (can't be seen in background level)
						//Sets its alpha to 0.5 (super transparent)
						box.setAlpha(0.5);
					}
					
					
					else { //If box is in the background level (the player can see it when he's in this mode)
						box.setAlpha(1.0); //Sets opacity 100%
					}
					
					if (pressedKeys.contains(KeyEvent.VK_SHIFT) && square.collidesWith(box) && !pickedUp && !keyPickedUp && box.getParent().getId() == "Background" && !shiftWasPressed){
						background.removeChild(box); //Removes box from the background plane
						square.addChild(box); //Adds box to the square's children
						//Resets box scaling based on square scaling (u really don't need to know this much detail)
						box.setScaleY(box.getScaleY()/square.getScaleY());
						box.setScaleX(box.getScaleX()/square.getScaleX());
						box.setY(-200); //Set y directly above the square
						box.setX(5); //set x to 5, on top of square
						// A held box has no gravity, so it stays at its set offset above the
						// square.
						box.setGravity(0); //Sets gravity of the box to be zero when it's being held
						pickedUp = true; //Updates pickedUp to be true, player is currently holding something now
						shiftWasPressed = true; //Shift was pressed
					}
					//If shift is pressed while the box is being held, then it should be put down
					//In this case, when player is in the background, so the box should go to the background and be put down.
					if (pressedKeys.contains(KeyEvent.VK_SHIFT) && box.getParent().getId() == "Square" && pickedUp && !shiftWasPressed) {
						square.removeChild(box); //Removes box from square's children
						background.addChild(box); //Adds box to background (so it can be seen now)
						// This is the reverse of the foreground drop: normal boxes get the
						// background scale 0.15, and strange-scaled ones get 0.3.
						if (!strangeScale) { //Normal boxes are put down at the background scale (0.15)
							box.setScaleX(0.15); //Sets the scale of the box and its position
							box.setScaleY(0.15);	
						}
						
						else { //Strange-scaled boxes are put down at 0.3
							box.setScaleX(0.3);
							box.setScaleY(0.3);	
						}
						// The background plane is shifted by 0.5*cameraX each frame, so a child's
						// local x is its screen-world x minus that shift. For example, with
						// cameraX = 400 the plane sits at 200, and a square at x = 800 gives a
						// local x of 610, which appears at 810, 10 pixels right of the player.
						box.setX((int)(square.getX()-0.5*cameraX+10)); //Sets x coordinate to be in close proximity to square, last couple pixels to the right
						box.setY(square.getY()-10); //Sets y to be slightly above the square
						box.setGravity(0.0005); //Enables gravity on the box again, since the player is no longer holding it
						pickedUp = false; //Updates pickedUp to be false
						shiftWasPressed = true;
					}
					//Checks to see if the player has landed on top of a box in the background plane
					if (square.collidesWith(box) && box.getParent().getId() == "Background" && prevY + square.getHitbox().height <= box.getTotalY()+5) { //Fixes the rounding collision errors by giving extra 5 couple pixels
						//Player lands and camera moves accordingly with the players collision and gravity.  Works on platform or 
						//on another block
						//Squeezes player to barely intersect and be above object.  
						square.setVx(0);
						square.setVy(0);
						square.setAx(0);
						square.setAy(0);
						square.setY(box.getTotalY()-square.getHitbox().height);
						square.setGravity(0);
						jump = true;
					}
					if (box.getParent().getId() == "Foreground") {	
						for (Sprite plat: foregroundPlatforms){
							if (box.collidesWith(plat)){
								box.setVx(0); //Sets all physics of the box to be zero
								box.setVy(0);
								box.setAx(0); 
								box.setAy(0);
								box.setY(plat.getTotalY()-box.getHitbox().height); //Sets the y of the box so it still matches that of the platform
							}
						}
					}
					if (box.getParent().getId() == "Background") {
						for (Sprite plat: backgroundPlatforms){
							if (box.collidesWith(plat)){
								box.setVx(0); //Sets all physics of the box to be zero and sets it onto the platform again
								box.setVy(0);
								box.setAx(0); 
								box.setAy(0);
								box.setY(plat.getTotalY()-box.getHitbox().height);
							}
						}
					}
					
					if (box.getParent() == square) { //If the player is carrying the box
						box.setGravity(0); //Box should have no gravity now
					}
				}
				
///CASE 2c: The door is in the background
			if (door.getParent().getId() == "Background") {
				//keyRequired accounts for whether or not there's a key in the first place
				if (keyRequired && square.collidesWith(door) && keyPickedUp) {
					this.complete = true;
					this.dispatchEvent(new Event(this, "LEVEL_" + levelNumber + "_COMPLETE"));
					levelNumber++;
					this.addEventListener(this.q, "LEVEL_" + levelNumber + "_COMPLETE");
				}
				
				//If there is no key required in the level and the player and door collide
				if (!keyRequired && square.collidesWith(door)) {
					this.complete = true;
					this.dispatchEvent(new Event(this, "LEVEL_" + levelNumber + "_COMPLETE"));
					levelNumber++;
					this.addEventListener(this.q, "LEVEL_" + levelNumber + "_COMPLETE"); //The quest manager listens for the next level's completion
					
					System.out.println("STARTING TWEEN");
					// Child 0 is the Level, because loadLevel removes all children before adding
					// it.
					Tween t1 = new Tween(this.getChild(0)); //Fades the level out
					t1.animate(TweenableParams.alpha, 1, 0, 1000);
					t1.addEventListener(this, TweenEvent.TWEEN_COMPLETE);
					TweenJuggler.getInstance().add(t1);
				
				}
			}
			
			//If k ey intersects with the square and shift was pressed, and shiftWasn;t pressed already
			if (key.getParent().getId() == "Background" && square.collidesWith(key) && pressedKeys.contains(KeyEvent.VK_SHIFT) && !pickedUp && !shiftWasPressed) {
				background.removeChild(key); //Removes the key from the background plane
				square.addChild(key); //Adds the key as a child to the square
				key.setScaleX(key.getScaleX()/square.getScaleX()); //Sets the scaling, positions, and update keyPickedUp
				key.setScaleY(key.getScaleY()/square.getScaleY());
				key.setY(-200);
				key.setX(0);
				keyPickedUp = true;
				shiftWasPressed = true;
			}
			
			//If shift is pressed while the key is being held, they want to put down the key now rather than pick it up
			if (pressedKeys.contains(KeyEvent.VK_SHIFT) && key.getParent().getId() == "Square" && keyPickedUp && !shiftWasPressed) {
				square.removeChild(key); //Removes the key from the square and adds it to background
				background.addChild(key);
				key.setScaleY(0.125); //Sets the scales to background scales
				key.setScaleX(0.125);
				// The same conversion as for a dropped background box: subtracting 0.5*cameraX
				// cancels the background plane's parallax offset, so the key lands next to the
				// player on screen.
				key.setX((int)(square.getX()-0.5*cameraX+5)); //Sets x coordinate to be 5 units next to the square
				key.setY(square.getY()); //Sets y to be on the same plane as the square
				keyPickedUp = false;
				shiftWasPressed = true;
			}
			
			//If the player is holding something
			if (!square.getChildren().isEmpty()){
				if (square.getChild(0).getId() != "Key") { //If the player is not holding the key
					if (((BoxSprite)square.getChild(0)).getStrangeScale()){
						// In background mode a strange-scaled box is lifted to -400, higher than
						// in the foreground.
						square.getChild(0).setY(-400); //Sets y to be higher
					}
				}
			}
		}
		
///CASE 3: Controls that don't relate with inForeground mode
	if (pressedKeys.contains(KeyEvent.VK_RIGHT) && square != null){ //If the right arrow is pressed 
		square.setVx(.3); //Square is given a velocity in the x direction (moves to right)
	}
	if (pressedKeys.contains(KeyEvent.VK_LEFT)) { //If the left arrow is pressed
		square.setVx(-.3); //Square is given a negative velocity in the x direction (leftward direction)
	}
	//Determines whether or not square can jump; jump can be pressed, and the player is able to jump if the y velocity is zero,
	//or they are colliding with another object or platform, and they haven't pressed jump already
	if (pressedKeys.contains(KeyEvent.VK_UP) && jump && jumpWasPressed == false) { 
		// Upward velocity is negative, since y grows downward.
		square.setVy(-1.1); //Square is propelled upward
		jump = false; //jump is now false, since the player has initiated the jump
		// Tween effect
		Tween tween = new Tween(square);
		TweenJuggler TJ = TweenJuggler.getInstance();
		TJ.add(tween);
		jumpWasPressed = true; //Updates jumpWasPressed variable, it had actually been pressed
	}
	
	if (!pressedKeys.contains(KeyEvent.VK_UP)) { //If up is not pressed, updates jumpWasPressed to be false
		jumpWasPressed = false;
	}
	if (!pressedKeys.contains(KeyEvent.VK_SHIFT)){ //If shift is not pressed, updates shiftWasPressed variable
		shiftWasPressed = false;
	}
///SPACE switches between planes
	if (pressedKeys.contains(KeyEvent.VK_SPACE) && switchTimer.getElapsedTime() > 550) { //This is assuming that 600 millisecond is the tween's safe distance
		
		// Space switches planes only when switchTimer shows more than 550 ms, so holding the key
		// produces one switch per interval. Every branch below resets the timer after it switches.
		// The scale tweens run 600 ms, so a new switch can start just before the previous tween
		// ends.
		Tween tween = new Tween(square); //Tween for the square's change of scale
		
		//Case where the player is standing in a scaling region and holding a box.  Changes the scaling of the box and the square
		if (!scale_regions.isEmpty() && square.collidesWith(scale_regions.get(0)) && !square.getChildren().isEmpty() && square.getChild(0).getId() != "Key") { 
			BoxSprite box = (BoxSprite)square.getChild(0); //Gets the box the square is holding
			strangeScale = box.getStrangeScale();
			Tween boxTween = new Tween(box);
		
			if (inForeground) { //If the player is standing in the scaling region, and is in foreground mode
				
				//Hey, time for some obscure logic.
				//Also: these values are to appear as if squishing down, that's why they're should be like 1/2 of actual scale and then one that is less
				tween.animate(TweenableParams.scaleX, 0.3, 0.15, 600); 
				tween.animate(TweenableParams.scaleY, 0.3, 0.15, 600);
				boxTween.animate(TweenableParams.scaleX, box.getScaleX(), 2, 600); //Box grows to scale 2
				boxTween.animate(TweenableParams.scaleY, box.getScaleY(), 2, 600);
				
				TweenJuggler TJ = TweenJuggler.getInstance();
				TJ.add(tween);
				TJ.add(boxTween);
				
				inForeground = !inForeground; //inForeground is now false.
				switchTimer.resetGameClock();
				
				box.setStrangeScale(true); //Now, the box should be set to have "strangeScale" true, which when does this for actual box, so box now appears larger
			}
			
			else { //If inForeground is false
				// Returning to the foreground restores the player from 0.15 to 0.3 and shrinks the
				// box to 0.5.
				tween.animate(TweenableParams.scaleX, 0.15, 0.3, 600); //This is normal scale multiplied by 2
				tween.animate(TweenableParams.scaleY, 0.15, 0.3, 600);
				
				boxTween.animate(TweenableParams.scaleX, box.getScaleX(), 0.5, 600); //Box shrinks to scale 0.5
				boxTween.animate(TweenableParams.scaleY, box.getScaleY(), 0.5, 600);
				
				TweenJuggler TJ = TweenJuggler.getInstance();
				TJ.add(tween);
				TJ.add(boxTween);

				inForeground = !inForeground; //Last if, now flag is true.
				switchTimer.resetGameClock();
				
				box.setStrangeScale(true); //Same as above
			}
		
		}
	
		else if (inForeground) { //Outside a scaling region or with no box held => This will still execute squishing and stamping.
			BoxSprite box = null;
			if (!square.getChildren().isEmpty()){
				if (square.getChild(0).getId() != "Key") {
					box = (BoxSprite)square.getChild(0);
				}
			}
			//If there is a box to hold and it has a strange (squished) scale when the player is in the foreground
			if (!square.getChildren().isEmpty() && square.getChild(0).getId() != "Key" && box.getStrangeScale()) {
				Tween boxTween = new Tween(box);
				tween.animate(TweenableParams.scaleX, square.getScaleX(), square.getScaleX()/2, 600); 
				tween.animate(TweenableParams.scaleY, square.getScaleY(), square.getScaleY()/2, 600);
				
				//If the box has a strange scale (which means that it's normal scale is 0.3), then box lands on the ground on top of square
				//and the square is normal again.  When square is at 0.3 scale, the box is normal, so if box isn't strange scale (normal scale istead)
				//square is strange scale to make up for the power difference.
				boxTween.animate(TweenableParams.scaleX, box.getScaleX(), box.getScaleX()*2, 600); 
				boxTween.animate(TweenableParams.scaleY, box.getScaleY(), box.getScaleY()*2, 600);
				
				TweenJuggler TJ = TweenJuggler.getInstance();
				TJ.add(tween);
				TJ.add(boxTween); 
				
				inForeground = !inForeground;
				switchTimer.resetGameClock();
				box.setStrangeScale(false);
			}
			else {
				tween.animate(TweenableParams.scaleX, square.getScaleX(), square.getScaleX()/2, 600); 
				tween.animate(TweenableParams.scaleY, square.getScaleY(), square.getScaleY()/2, 600);
				
				TweenJuggler TJ = TweenJuggler.getInstance();
				TJ.add(tween);
				
				inForeground = !inForeground;
				switchTimer.resetGameClock();
			}
		}
		
		//Don't forget the else, what if inForeground is false but no box is to be picked up?
		else {
			BoxSprite box = null;
			if (!square.getChildren().isEmpty()){
				if (square.getChild(0).getId() != "Key") {
					box = (BoxSprite)square.getChild(0);
				}
			}

			// This mirrors the foreground branch: the player doubles, for example 0.15 to 0.3, and
			// a strange-scaled box halves and loses its flag.
			if (!square.getChildren().isEmpty() && square.getChild(0).getId() != "Key" && box.getStrangeScale()) {
				Tween boxTween = new Tween(box); //Pretty much the same idea as before, just plugging in values and such
				tween.animate(TweenableParams.scaleX, square.getScaleX(), square.getScaleX()*2, 600); 
				tween.animate(TweenableParams.scaleY, square.getScaleY(), square.getScaleY()*2, 600);
				
			
					boxTween.animate(TweenableParams.scaleX, box.getScaleX(), box.getScaleX()/2, 600); 
					boxTween.animate(TweenableParams.scaleY, box.getScaleY(), box.getScaleY()/2, 600);
				
				TweenJuggler TJ = TweenJuggler.getInstance();
				TJ.add(tween);
				TJ.add(boxTween);
				
				inForeground = !inForeground;
				switchTimer.resetGameClock();
				box.setStrangeScale(false);
			}
			else {
				// Without a box, only the player doubles back to foreground size.
				tween.animate(TweenableParams.scaleX, square.getScaleX(), square.getScaleX()*2, 600);
				tween.animate(TweenableParams.scaleY, square.getScaleY(), square.getScaleY()*2, 600);
				
				TweenJuggler TJ = TweenJuggler.getInstance();
				TJ.add(tween);
				
				inForeground = !inForeground;
				switchTimer.resetGameClock();
			}
		}
	}
	
	
///CASE 3: CASE ALL OF THOSE, BUT NOT PARALLAX-RELATED (LOL, BECAUSE THEY TEND TO BREAK THE RULES)
	if (pressedKeys.contains(KeyEvent.VK_R) && !resetWasPressed) {
		loadLevel("level_" + levelNumber);
		inForeground = true;
		resetWasPressed = true;
	}
	
	if (!pressedKeys.contains(KeyEvent.VK_R)){
		resetWasPressed = false;
	}
	
	
///If they kill themselves, MOTHERFUCKER, by falling all the way down into oblivion, let them LIVE again in the land of the undead
	
	if (square.getY() > 2100) { //If the player fell down, just fucking reset, who do you think you are Icarus?
		loadLevel("level_" + levelNumber);
		inForeground = true;
	}
	
	if (pressedKeys.contains(KeyEvent.VK_1)) {
		Tween t = new Tween(square);
		t.animate(TweenableParams.alpha, 1, 0, 1000);
		TweenJuggler.getInstance().add(t);
		square.setAlpha(0.5); //Just lets you see through the player for some obscure reason
	}
	
	//Checks to see if game is started
	if (pressedKeys.contains(KeyEvent.VK_SPACE) && !started && !spaceWasPressed) { //Essentially starts the game
		started = true; //Started is true
		spaceWasPressed = true; //SpaceWasPressed is true, don't repress
		
		this.dispatchEvent(new Event(this,"GAME_STARTED")); //Dispatches event that the game started
		
		SM.loadMusic("Music", "GuitarSound.wav"); //Loads the guitar sound
		try {
			SM.playMusic("Music"); //Plays music
		} catch (LineUnavailableException e) {
				e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		}
		
		musicClock.resetGameClock(); //Resets music clock
		
	}
	// The music restarts every 430000 ms, or 430 seconds, measured from the last start.
	if (musicClock.getElapsedTime() > 430000) { //If musicClock runs out and time keeps increasing, then music replays
		try {
			SM.playMusic("Music");
		} catch (LineUnavailableException e) {
			e.printStackTrace(); //Prints out stack error traces if exceptions are thrown
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		}
		musicClock.resetGameClock(); //Resets music again, replays it
	}
	
	
///Keeps a held box above the player
	if (!(square.getChildren().size() == 0)){ //If the square is holding something
		if (square.getChild(0).getId() != "Key") { //If it does not have a key
			if (!((BoxSprite)square.getChild(0)).getStrangeScale()){ //If the box does not have strange scale
				square.getChild(0).setY(-200); //Set the y position of the child to be -200
			}
		}
	}
	
	// The first scale region is always drawn at 30% opacity.
	if (!scale_regions.isEmpty()) { //Makes the scaling region translucent
		scale_regions.get(0).setAlpha(0.3);
	}
	
///CAMERA MOVES WITH PLAYER
	 		background.setX((int)(0.5*cameraX)); //Makes background move at 50% speed to make it appear further away
	 		
	    // With the viewport at 800x600, the camera's top-left sits 400 px left of and 300 px above
	    // the square, which centres the player.
	    cameraX = square.getX() - viewportX/2; //Moves camera to follow square
	    cameraY = square.getY() - viewportY/2; 
		
		if (cameraX > offsetMaxX) { //If the square's position is coming too close to the max position, then camera no longer moves
			cameraX = offsetMaxX;
		}
		else if (cameraX < offsetMinX) { //Same for close to the minimum position, though you can't really see this
			cameraX = offsetMinX;
		}
	 	
		if (cameraY > offsetMaxY) { //Camera cannot keep moving further down either
			cameraY = offsetMaxY;
		}
		else if (cameraY < offsetMinY) { //And can't keep moving up, though again you can't really see this as you're constantly moving down
			cameraY = offsetMinY;
		}
	
	prevY = square.getY(); //Just used for collision purposes
	
	// Falling speed is capped at 0.5 per update. Upward speed, such as the -1.1 jump, is not
	// limited.
	if (square.getVy() > 0.5) //Sets max VY for square
		square.setVy(0.5);

///HANDLE TELEPORTATION IF NECESSARY
	
	if (teleporters != null && !teleporters.isEmpty()) { 
		// The first two teleporters form a pair. Arriving on one puts the player inside the other,
		// so teleport stays false until the player touches neither. Without this, the player would
		// be sent straight back.
		Sprite teleporter1 = teleporters.get(0);
		Sprite teleporter2 = teleporters.get(1);
		
		if (square.collidesWith(teleporter1) && teleport) { //If player collides with first teleporter, and teleporting is enabled
			square.setX(teleporter2.getX()); //Sets position of player to be on top of second teleporter
			square.setY(teleporter2.getY());
			teleport = false; //Teleport has now occured recently, so should not be teleported again
		}
		
		else if (square.collidesWith(teleporter2) && teleport) { //Same thing here, both for first and second teleporters
			square.setX(teleporter1.getX());
			square.setY(teleporter1.getY());
			teleport = false;
		}
		
		//If the player is no longer colliding with either teleporter
		if (!square.collidesWith(teleporter1) && !square.collidesWith(teleporter2)) { 
			teleport = true; //Set teleporting to be enabled again
		}
	}
	
	}
	
	/*
	 * Draws informative text using a font. Draws the start screen before the player begins the game, the end screen when
	 * the game is finished, bg which is the background image, and all the other components of the levels, including
	 * planes, foregrounds, and backgrounds.
	 */
	@Override
	public void draw(Graphics g){
		Font newFont = new Font("Zeroes Three", Font.PLAIN, 22); //Initializes new font to be size 22
		g.setColor(Color.BLACK);
		g.setFont(newFont); //Sets graphics font to newFont
		
		// The start screen is shown until Space is pressed. The end screen is shown once finished
		// is true.
		if (!started && startScreen != null) { //If the game has not started
			startScreen.draw(g); //Draw the start screen!
		}
		
		else if (finished) { //If the player has finished the levels, end screen should be displayed now
			endScreen.draw(g);
		}
	
		else {
			if (bg != null) bg.draw(g); //Draw's background image
			
			if (complete) {
				g.drawString("Level Complete!", 100, 100);
			}
			
			// World-space drawing is shifted by the camera. bg and "Level Complete!" are drawn
			// before the shift, so they stay fixed on screen.
			g.translate(-cameraX, -cameraY); //Translates the graphics frame to follow the camera
			
			if (background != null && foreground != null && square != null){ 
				//Prints out tutorial information in the beginning
				if (levelNumber == 1){
					g.drawString("Use SPACE to switch between planes.", 200, 40); 
				}
				
				if (levelNumber == 2){
					g.drawString("Use SHIFT to pick up and put down objects.", 100, 40);
				}
				
				if (levelNumber == 3){
					g.drawString("Use the R key to reset the level.", 150, 40);
				}
				
				if (levelNumber == 6) {
					g.drawString("Drop the box.", 900, 80);
				}
				
				if (levelNumber == 7) {
					g.drawString("The points are connected.", 270, 650);
				}
				
				if (levelNumber == 8) {
					g.drawString("Look down.",1300,40);
				}
				
				//draw method if inForeground is true
				if (inForeground){
					
					background.draw(g);
					foreground.draw(g);
					square.draw(g);
					
				}
				
				//draw method if inForeground is false
				else {
					background.draw(g);
					square.draw(g);
					foreground.draw(g);
				}
			}
			if (levelNumber == 0){ //Text for level 0
				g.drawString("Explore.", 150, 40);
				// This changes the font for the rest of this draw call. The next frame starts with
				// a new 22-point font.
				g.setFont(g.getFont().deriveFont(70.0f)); //Sets the font
				g.setColor(Color.LIGHT_GRAY);
				g.drawString("Parallax", 30, 400);
			}
		}
	}
	
	/*
	 * main function for calling game
	 */
	public static void main(String[] args) throws IOException {	
		ProjectGame game = new ProjectGame();
		game.start();
	}

	@Override
	public void handleEvent(Event event) { //Called when the level fade tween completes
		System.out.println("TWEEN IS DONE!");
		removeAllChildren();
	}
	//Tween events are not used
	@Override
	public void handleTweenEvent(TweenEvent event) {
		
	}
}
