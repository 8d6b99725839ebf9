/*
 * A two-layer parallax platformer level. The constructor loads "level_2" through LevelReader and
 * keeps references to the parsed sprites. Each frame, update centers a clamped camera on the
 * square, runs collisions against the active layer's platforms, and handles carrying and dropping
 * the box, reaching the door, movement, layer switching by tweened shrink or grow, and respawns.
 * The shared flag inForeground decides which platforms collide, which layer is dimmed and the draw
 * order. draw paints screen-fixed text and the backdrop, then translates by the camera and draws
 * the layers.
 */
package edu.virginia.lab1test;

import edu.virginia.engine.display.DisplayObject;
import edu.virginia.engine.display.Game;
import edu.virginia.engine.display.LevelReader;
import edu.virginia.engine.display.Sprite;
import edu.virginia.engine.tweens.Tween;
import edu.virginia.engine.tweens.TweenJuggler;
import edu.virginia.engine.tweens.TweenableParams;
import edu.virginia.engine.util.GameClock;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ProjectGame2 extends Game {
	
	TweenJuggler TJ = new TweenJuggler();
	GameClock clock = new GameClock();
    
    Sprite square;
    Sprite box;
   
    Sprite foreground;
    Sprite background;
    Sprite key;
    Sprite door;
    ArrayList < Sprite > foregroundPlatforms;
    ArrayList < Sprite > backgroundPlatforms;
    
    boolean inForeground = true;
    
    /**
     * The world is 1600 by 1200 and the viewport 800 by 600, so the camera's top-left corner may
     * range up to 800 in x and 600 in y.
     */
    int worldX = 1600;
    int worldY = 1200;
    int viewportX = 800;
    int viewportY = 600;
    
    int offsetMaxX = worldX-viewportX;
    int offsetMaxY = worldY-viewportY;
    /**
     * The minimum x of -500 lets the camera show space left of the world origin, while y stops at
     * 0.
     */
    int offsetMinX = -500;
    int offsetMinY = 0;
    
    int cameraX;
    int cameraY;
    Image bg;
    LevelReader read;

    /**
     * ImageIO.read can throw IOException if the backdrop image cannot be read, so the constructor
     * declares it.
     */
    public ProjectGame2() throws IOException  {
        super("Project Game Level 2", 800, 600);
        
        read = new LevelReader("level_2");
        read.readLevel();
        // Only the first two toDraw entries become children of the game; the other sprites are
        // reached through the reader's named fields.
        addChild(read.toDraw.get(0));
        addChild(read.toDraw.get(1));
        
        
        square = read.square;
        background = read.background;
        foreground = read.foreground;
        door = read.door;
        key = read.key;
        // The level must contain at least one block, or get(0) throws IndexOutOfBoundsException.
        box = read.blocks.get(0);
        foregroundPlatforms = read.foregroundPlatforms;
        backgroundPlatforms = read.backgroundPlatforms;
        
        // Shifts the whole background layer 3 units up; children placed in its local units inherit
        // this offset.
        background.setY(-3);
                
        //get background
        File file = new File("resources" + File.separator + "background.png");
        bg = ImageIO.read(file);

    }
    
    /**
     * Set whenever the square lands on a platform or the box, and cleared when UP starts a jump,
     * so the square can jump only from a surface.
     */
    boolean jump =false;
    /**
     * Layer switches need more than 1000 ms since the last switch, or since construction for the
     * first one.
     */
    GameClock switchTimer = new GameClock();
    
    //whether square has picked up block in this level
    boolean pickedUp  = false;
    
    //if square has reached the door
    boolean complete= false;

    public void update(ArrayList < Integer > pressedKeys) {
        super.update(pressedKeys);


        // Centers the camera on the square, then clamps it. For example, a square at (1500, 1000)
        // gives (1100, 700), which is clamped to (800, 600).
        this.cameraX = square.getX() - viewportX/2;
        this.cameraY = square.getY() - viewportY/2;

        
        if(cameraX > offsetMaxX) {
            cameraX = offsetMaxX;
        } else if (cameraX < offsetMinX) {
            cameraX = offsetMinX;
        }
        
        if(cameraY > offsetMaxY) {
            cameraY = offsetMaxY;
        } else if (cameraY < offsetMinY) {
            cameraY = offsetMinY;
        }
        
        
        // Gravity is restored every frame, because standing on the box sets it to 0 for that frame
        // only.
        square.setGravity(.008);
        

        
        
        // In the foreground layer the background's children are drawn at half alpha and the
        // foreground's at full alpha.
        if (inForeground) {
            for (int i = 0; i < background.getChildren().size(); i++) {
                background.getChildren().get(i).setAlpha(.5);
            } for (int i = 0; i < foreground.getChildren().size(); i++) {
                foreground.getChildren().get(i).setAlpha(1f);
            }
            
            // First pass: any overlap stops the square and places it 1 unit above the platform's
            // global top. The box gets the same treatment against the same platforms.
            for(int i = 0; i < foregroundPlatforms.size(); i++) {
                Sprite plat = foregroundPlatforms.get(i); 
                if(square.collidesWith(plat)){
                           
                    square.setVx(0);
                    square.setVy(0);
                    square.setAx(0);
                    square.setAy(0);
                    square.setY(plat.getTotalY() - square.getHitbox().height - 1);
                    jump =true;
                }
                if(box.collidesWith(plat)){
                    
                    box.setVx(0);
                    box.setVy(0);
                    box.setAx(0);
                    box.setAy(0);
                    box.setY(plat.getTotalY() - box.getHitbox().height - 1);
                
                }   
            }
            
            if (box.getParent().getId() == "Foreground") {
                box.setAlpha(0.9);
            } else {
                box.setAlpha(.5);
            }
            // Second pass: this runs only when the square's top is above the platform's top. It
            // sets the square flush on the platform with no 1-unit gap, overriding the first pass
            // for that platform.
            for(int i = 0; i < foregroundPlatforms.size(); i++) {
                Sprite plat = foregroundPlatforms.get(i); 
                if(square.collidesWith(plat) && square.getTotalY() < plat.getTotalY()){
                    
                    square.setVx(0);
                    square.setVy(0);
                    square.setAx(0);
                    square.setAy(0);
                    square.setY(plat.getTotalY() - square.getHitbox().height);
                
                    jump = true;
                }
               

            }
            
            // While carried, the box is kept 200 units above the square's origin, in the square's
            // local units.
            if (box.getParent() == square) {
                box.setY(-200);

            }
            
            
            // Dropping in the foreground needs a carried box, so pickedUp guards against D doing
            // anything otherwise. The box goes to the foreground at scale 0.3, 10 units right of
            // and 20 above the square's position, with gravity 0.1.
            if (pressedKeys.contains(KeyEvent.VK_D) && box.getParent().getId() == "Square" && pickedUp) {
                System.out.println("Test" );
                square.removeChild(box);
                foreground.addChild(box);
                box.setScaleY(0.3);
                box.setScaleX(0.3);
                box.setX(square.getX() + 10);
                box.setY(square.getY() - 20);
                box.setGravity(.1);
                pickedUp = false;

                
                
            }
            
            // The square can stand on the box only while the box is in the foreground and the
            // square's top is above the box's top. Gravity is then 0 until the next frame resets
            // it.
            if (square.collidesWith(box) && box.getParent().getId() == "Foreground" && square.getTotalY() < box.getTotalY()) {
                
                square.setVx(0);
                square.setVy(0);
                square.setAx(0);
                square.setAy(0);
                square.setY(box.getTotalY() - square.getHitbox().height);
                square.setGravity(0);
                jump = true;
             


            }
            
            // Touching the door in the foreground marks the level complete and dims the door to
            // 0.8.
            if (square.collidesWith(door)) {
                door.setAlpha(.8);
                complete =true;
            }     
                
            
        } else {
            // The background layer mirrors the foreground: the background's children are at full
            // alpha and the foreground's at half.
            for (int i = 0; i < background.getChildren().size(); i++) {
                background.getChildren().get(i).setAlpha(1f);
            } for (int i = 0; i < foreground.getChildren().size(); i++) {
                foreground.getChildren().get(i).setAlpha(0.5);
            }
            
            for(int i = 0; i < backgroundPlatforms.size(); i++) {
                Sprite plat = backgroundPlatforms.get(i); 
                // Background platforms behave like the foreground pass, and hold the box once it
                // is put down in the background.
                if(square.collidesWith(plat)){
                           
                    square.setVx(0);
                    square.setVy(0);
                    square.setAx(0);
                    square.setAy(0);
                    square.setY(plat.getTotalY() - square.getHitbox().height - 1);
                    jump =true;
                }
                if(box.getParent() == background && box.collidesWith(plat)){
                    
                    box.setVx(0);
                    box.setVy(0);
                    box.setAx(0);
                    box.setAy(0);
                    // The box and the platform are both children of the background, which sits
                    // at y -3, so the box is placed in the background's own units.
                    box.setY(plat.getY() - box.getHitbox().height - 1);
                
                }
            }
            
            if (box.getParent().getId() == "Foreground") {
                box.setAlpha(.5);
            } else {
                box.setAlpha(1);
            }
            // Unlike the foreground's second pass, this one has no check that the square is above
            // the platform, so any overlap sets the square flush on the platform's top.
            for(int i = 0; i < backgroundPlatforms.size(); i++) {
                Sprite plat = backgroundPlatforms.get(i); 
                if(square.collidesWith(plat)){
                    
                    square.setVx(0);
                    square.setVy(0);
                    square.setAx(0);
                    square.setAy(0);
                    square.setY(plat.getTotalY() - square.getHitbox().height);
                    jump =true;
                   
                }
               

            }
            
            
            // The box can be picked up only in the background layer, with SHIFT held, while
            // touching the box and not already carrying it.
            if (pressedKeys.contains(KeyEvent.VK_SHIFT) && square.collidesWith(box) && !pickedUp) {
                
                background.removeChild(box);
                square.addChild(box);

                // Dividing by the square's scale makes the product of the two equal the box's old
                // scale. For example, a box at 0.2 under a square at 0.15 becomes about 1.33.
                box.setScaleY(box.getScaleY()/square.getScaleY());
                box.setScaleX(box.getScaleX()/square.getScaleX());
                box.setY(-200);
                pickedUp = true;
                

                System.out.println("Box parent: " + box.getParent().getId() );
            }

            
            // Dropping in the background puts the box back into the background at scale 0.2, with
            // gravity 0.01, which is lighter than the foreground's 0.1.
            if (pressedKeys.contains(KeyEvent.VK_D) && box.getParent().getId() == "Square" && pickedUp) {
                System.out.println("Test" );
                square.removeChild(box);
                background.addChild(box);
                box.setScaleY(0.2);
                box.setScaleX(0.2);
                box.setX(square.getX() + 10);
                box.setY(square.getY() - 20);
                box.setGravity(.01);
                pickedUp = false;

                
                
            }
       
            
           
            
            // Fade tweens, 1 to 0.1 over 3000 ms, are queued on the first frame the square touches
            // the door; the key is hidden then, so they are not queued again.
            if (square.collidesWith(door) && key.getVisible()) {
                complete =true;
                Tween tween = new Tween(square);
                tween.animate(TweenableParams.alpha, 1, .1, 3000);
                Tween tween2 = new Tween(door);
                tween2.animate(TweenableParams.alpha, 1, .1, 3000);
                //run tween juggle 
                TweenJuggler TJ = TweenJuggler.getInstance();
                TJ.add(tween);
                TJ.add(tween2);
                square.removeChild(key);
                key.setVisible(false);

            }     
        }
        
        // Horizontal speed changes only while an arrow is held. If both arrows are held, LEFT wins
        // because it is applied second.
        if (pressedKeys.contains(KeyEvent.VK_RIGHT)) {
            square.setVx(.3);
        }
        if (pressedKeys.contains(KeyEvent.VK_LEFT)) {
            square.setVx(-.3);
        }
        // A jump sets an upward speed of 1.3 and uses up the landing flag.
        if (pressedKeys.contains(KeyEvent.VK_UP) && jump) {
            square.setVy(-1.3);
            jump =false;
            // This tween has no parameters, so its isComplete is true from the start.
            Tween tween = new Tween(square);
            
            //run tween juggle 
            TweenJuggler TJ = TweenJuggler.getInstance();
            TJ.add(tween);
   
        }
        
        // Whenever UP is not held, vertical speed is forced to a 0.3 downward fall. Releasing UP
        // therefore ends a rise at once.
        if (!pressedKeys.contains(KeyEvent.VK_UP)) {
            square.setVy(.3);
        }
        
        // SPACE toggles the layer. The 1000 ms cooldown outlasts the 600 ms scale tween, so each
        // new tween starts from a settled scale.
        if (pressedKeys.contains(KeyEvent.VK_SPACE) && switchTimer.getElapsedTime() > 1000) {

            
            Tween tween = new Tween(square);
           
            // Entering the background halves the scale, for example 0.3 to 0.15; returning to the
            // foreground doubles it back to 0.3.
            if (inForeground)
            {
              //make square smaller
                tween.animate(TweenableParams.scaleX,  square.getScaleX(), square.getScaleX()/2, 600);
                tween.animate(TweenableParams.scaleY,  square.getScaleY(), square.getScaleY()/2, 600);
                
                //run tween juggle 
                TweenJuggler TJ = TweenJuggler.getInstance();
                TJ.add(tween);
                
                inForeground = !inForeground; 
                switchTimer.resetGameClock();
                
            }
            else {
                //cause grow effect
                tween.animate(TweenableParams.scaleX,  square.getScaleX(), square.getScaleX()*2, 600);
                tween.animate(TweenableParams.scaleY,  square.getScaleY(), square.getScaleY()*2, 600);
                
                //run tween juggle 
                TweenJuggler TJ = TweenJuggler.getInstance();
                TJ.add(tween);
                
                inForeground = !inForeground;  
                switchTimer.resetGameClock();
                
            }  
            
            // Prints the box's and square's local and global y, and the foreground's y, on each
            // layer switch.
            System.out.println("Box Y: " + box.getY());
            System.out.println("Box Global Y " +  box.getTotalY());
            System.out.println("Square Y: " + square.getY());
            System.out.println("Square Global Y " +  square.getTotalY());
            System.out.println("ForeGround Y " +  foreground.getY());

            
           
        }
        
        // R puts the square back at (300, 200) with scale 0.3 in the foreground layer. It leaves
        // velocity and the box where they are.
        if (pressedKeys.contains(KeyEvent.VK_R)) {
            square.setX(300);
            square.setY(200);
            square.setScaleX(0.3);
            square.setScaleY(0.3);
            inForeground = true;
        }
        
       
        // Falling below y 1500 respawns the square at (100, -100) with zero horizontal speed,
        // scale 0.3 and the foreground layer.
        if (square.getY() > 1500) {
            square.setX(100);
            square.setY(-100);
            square.setVx(0);
            square.setScaleX(0.3);
            square.setScaleY(0.3);
            inForeground = true;
        }

    
        // Parallax: for a cameraX of 400 the background sits at x 200. After draw translates by
        // -400 it lands at -200 on screen, so it moves at half the foreground's speed.
        background.setX((int)(cameraX * .5));
        
        
    }
    /**
     * The text and backdrop are drawn before the camera translation, so they stay fixed on screen.
     */
    public void draw(Graphics g) {
       
        g.drawString("Parallax", 100, 25);
        g.drawString("Find a way through the door to continue.", 100, 60);
        g.drawString("Use SHIFT to pick up objects. Use D to drop objects.", 100, 80);
        
        
        Graphics2D g2d = (Graphics2D) g;
        
        // The half-alpha composite stays set on this Graphics for the rest of the call, including
        // the "Level Complete!" text and all the layers.
        AlphaComposite alcom = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        g2d.setComposite(alcom);
        
      
        
        g2d.drawImage(bg, 0, 0, null); 
        
        if (complete)
            g.drawString("Level Complete!", 100, 100);
       
         
        
        // Shifts everything after this by the camera offset computed in update.
        g.translate(-cameraX, -cameraY);
        if (background != null) {
            // In the foreground layer the square is drawn last, on top. In the background layer
            // the foreground is drawn over the square.
            if (inForeground) {
                background.draw(g);
                foreground.draw(g);
                square.draw(g);

            } else {
                background.draw(g);
                square.draw(g);
                foreground.draw(g);
            }
        }
     
        

    }

  
    public static void main(String[] args) throws IOException {
        ProjectGame2 game = new ProjectGame2();
     
        game.start();
    }

}
