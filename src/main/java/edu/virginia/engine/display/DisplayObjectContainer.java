package edu.virginia.engine.display;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A DisplayObject that holds children. They are drawn inside its position, rotation, scale and
 * alpha.
 */
public class DisplayObjectContainer extends DisplayObject {
	
	private ArrayList<DisplayObject> children = new ArrayList<DisplayObject>();

	public DisplayObjectContainer(String id) {
		super(id);
	}
	
	public DisplayObjectContainer(String id, String fileName) {
		super(id, fileName);
	}
	
	public void addChild(DisplayObject child) {
		children.add(child);
		child.setParent(this);
	}
	
	public void removeChild(DisplayObject child) {
		children.remove(child);
	}
	
	public void removeAllChildren() {
		children.clear();
	}
	
	public DisplayObject getChild(int index) {
		return children.get(index);
	}
	
	public ArrayList<DisplayObject> getChildren() {
		return children;
	}
	
	@Override
	public void update(ArrayList<Integer> pressedKeys) {
		for(int i = 0; i < children.size(); i++) {
			children.get(i).update(pressedKeys);
		}
	}
	
	@Override
	public void draw(Graphics g) {
		if(!getVisible()) {
			return;
		}
		
		// Draws its own image, if any, then the children in this object's transformations
		super.draw(g);
		Graphics2D g2d = (Graphics2D) g;
		applyTransformations(g2d);
		for(int i = 0; i < children.size(); i++) {
			children.get(i).draw(g2d);
		}
		reverseTransformations(g2d);
	}
}
