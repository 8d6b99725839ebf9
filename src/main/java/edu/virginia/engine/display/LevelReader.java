/*
 * Builds a level from a text file under resources. The constructor opens the file, and readLevel
 * must then be called once, because it closes the file when done. readLevel scans for header
 * lines. Each header is followed by a count line and that many data lines, or by a single data
 * line for key, door and player. A Sprite with a fixed image is made for each entry, and parsing
 * positions it and puts it in the foreground or background container or in toDraw. Some kinds are
 * also kept in typed lists for later lookup.
 */
package edu.virginia.engine.display;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LevelReader {
	
	private BufferedReader level;
	private String levelName;
	/**
	 * A scratch buffer that holds one line's numbers and is cleared at the end of each parsing
	 * call.
	 */
	public ArrayList<Double> curLevel = new ArrayList<Double>();
	private ArrayList<DisplayObject> objects = new ArrayList<DisplayObject>();
	public ArrayList<DisplayObject> toDraw = new ArrayList<DisplayObject>();
	
	public ArrayList<Sprite> foregroundPlatforms = new ArrayList<Sprite>();
	public ArrayList<Sprite> backgroundPlatforms = new ArrayList<Sprite>();
	
	public ArrayList<Sprite> scaleRegions = new ArrayList<Sprite>();
	
	public ArrayList<BoxSprite> blocks = new ArrayList<BoxSprite>();
	
	public ArrayList<Sprite> teleporters = new ArrayList<Sprite>();
	
	public boolean createPlatformF;
	public boolean createPlatformB;
	public boolean createObject;
	
	/**
	 * These stay null until a "player:", "key:" or "door:" section is read.
	 */
	public Sprite square;
	public Sprite key;
	public Sprite door;
	
	/**
	 * Containers that take layer 1 and layer 2 objects through addChild and are themselves put
	 * into toDraw.
	 */
	public Sprite foreground = new Sprite("Foreground");
	public Sprite background = new Sprite("Background");
	
	
	public LevelReader(String filename) {
		levelName = filename;
		
		createPlatformF = false;
		createPlatformB = false;
		createObject = false;
		
		String file = "resources" + File.separator + filename;
		
		try
		{
			// If the open fails, the trace is printed and level stays null, so readLevel reads
			// nothing.
			level = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(file))));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads comma-separated numbers in the order x, y, scaleX, scaleY, alpha, layer. Non-numeric
	 * fields are dropped, so they shift the later values left, and at least six numbers are
	 * needed. For example, "100,200,1,1,1,2" places the object at 100, 200 in the background.
	 */
	public void parsing(String line, DisplayObject object) {
		String[] thisLevel = line.split(",");

		for(int i = 0; i < thisLevel.length; i++) {
			try {
				curLevel.add(Double.parseDouble(thisLevel[i]));
			} catch (Exception e) {
			}
		}
		
		// intValue truncates, so 100.7 places the object at 100.
		object.setX(curLevel.get(0).intValue());
		object.setY(curLevel.get(1).intValue());
		object.setScaleX(curLevel.get(2));
		object.setScaleY(curLevel.get(3));
		object.setAlpha(curLevel.get(4));
		
		// The layer is compared with exact doubles, so a layer outside 1 to 3 leaves the object
		// out of every container.
		if(curLevel.get(5) == 1) {
			foreground.addChild(object);
		}
		if(curLevel.get(5) == 2) {
			background.addChild(object);
		}
		if(curLevel.get(5) == 3) {
			toDraw.add(object);
		}		
		
		curLevel.clear();
	}
	
	public void readLevel() {
		String line;
		
		// Added each time readLevel runs, before any player or layer-3 object.
		toDraw.add(background);
		toDraw.add(foreground);
		
		try {
			while ((line = level.readLine()) != null) {
				// The first three headers must match the whole line, while the later ones match
				// anywhere in it; every check runs against the same header line.
				if(line.equals("platform_foreground:")) {
					String nextLine;
					
					// The count line must be an integer. A bad count, or fewer data lines than it
					// promises, throws, and the outer catch stops the rest of the file.
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {
						nextLine = level.readLine();
						
						Sprite platform = new Sprite("bluePlatform" + i, "square_1.png");
						// The sprite goes into the typed list before parsing, so it stays listed
						// even if its line fails to parse.
						foregroundPlatforms.add(platform);
						parsing(nextLine, platform);
					}
				}
				
				if(line.equals("platform_background:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {
						nextLine = level.readLine();
						
						Sprite platform = new Sprite("greenPlatform" + i, "square_2.png");
						backgroundPlatforms.add(platform);
						parsing(nextLine, platform);
					}
				}
				
				if(line.equals("key:")) {
					String nextLine;
					nextLine = level.readLine();
					
					this.key = new Sprite("Key", "key.png");
					parsing(nextLine, key);
				}
				
				if(line.contains("door:")) {
					String nextLine;
					nextLine = level.readLine();
					
					this.door = new Sprite("Door", "door.png");
					parsing(nextLine, door);
				}
				if(line.contains("trees:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {
						nextLine = level.readLine();
						
						// Trees, clouds, grass and bushes have no typed list; they can be reached
						// only through a layer container or toDraw.
						Sprite object = new Sprite("Tree" + i, "tree.png");
						parsing(nextLine, object);
					}
				}
				
				if(line.contains("clouds:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {
						nextLine = level.readLine();
						
						Sprite object = new Sprite("Cloud" + i, "cloud.png");
						parsing(nextLine, object);
					}
				}
				
				if(line.contains("player:")) {
					String nextLine;
					nextLine = level.readLine();
					
					square = new Sprite("Square", "square.png");
					parsing(nextLine, square);
					
					// Added to toDraw whatever its layer, beside anything parsing did with it.
					this.toDraw.add(square);
				}
				
				if(line.contains("blocks:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {
						nextLine = level.readLine();
						
						// Blocks are BoxSprites, so each carries the strangeScale flag.
						BoxSprite block = new BoxSprite("block" + i, "square_3.png");
						blocks.add(block);
						
						parsing(nextLine, block);
					}
				}
				
				if(line.contains("scale regions:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					
					for(int i = 0; i < num; i++) {	
						nextLine = level.readLine();
						Sprite region = new Sprite("scale region" + i, "orange_region.png");
						scaleRegions.add(region);
						
						parsing(nextLine, region);
					}
				}
				
				if(line.contains("teleporters:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					
					for(int i = 0; i < num; i++) {	
						nextLine = level.readLine();
						Sprite teleporter = new Sprite("Teleporter" + i, "teleporter.png");
						teleporters.add(teleporter);
						
						parsing(nextLine, teleporter);
					}
				}
				if(line.contains("grass:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {	
						nextLine = level.readLine();
	
						Sprite blade = new Sprite("Grass" + i, "grass.png");
						
						parsing(nextLine, blade);
					}
				}
				
				if(line.contains("blue bush:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {	
						nextLine = level.readLine();
	
						Sprite bush = new Sprite("Blue Bush" + i, "blue_bush.png");
						
						parsing(nextLine, bush);
					}
				}
				
				if(line.contains("yellow bush:")) {
					String nextLine;
					
					int num = Integer.parseInt(level.readLine());
					for(int i = 0; i < num; i++) {	
						nextLine = level.readLine();
	
						Sprite bush = new Sprite("Yellow Bush" + i, "yellow_bush.png");
						
						parsing(nextLine, bush);
					}
				}
			}
		} catch (Exception e) {
			// Reading stops at the first error, and objects already built stay in their lists and
			// containers.
			e.printStackTrace();
		} finally {
			try {
				level.close();
			} catch (Exception e) {
				// A file that failed to open has nothing to close.
			}
		}
	}
}
