/*
 * A display container for one level. The constructor parses the named level file with LevelReader
 * and adds every object in its toDraw list as a child.
 */
package edu.virginia.lab1test;

import edu.virginia.engine.display.DisplayObject;
import edu.virginia.engine.display.DisplayObjectContainer;
import edu.virginia.engine.display.LevelReader;

public class Level extends DisplayObjectContainer {
    
    public LevelReader reader;
    public boolean visible;
    
    public Level(String id, String filename) {
        super(id);

        reader = new LevelReader(filename);
        reader.readLevel();
        
        for(DisplayObject x : reader.toDraw) {
            addChild(x);
        }
        
    }


}
