package edu.virginia.engine.display;

import edu.virginia.engine.tweens.TweenJuggler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * The root of a game: start() shows it in a window and runs its frames.
 */
public class Game extends DisplayObjectContainer {
	
	private int width;
	private int height;
	
	// Key codes held now, each once
	private ArrayList<Integer> pressedKeys = new ArrayList<Integer>();

	public Game(String gameId, int width, int height) {
		super(gameId);
		this.width = width;
		this.height = height;
	}
	
	@Override
	public int getUnscaledWidth() {
		return width;
	}
	
	@Override
	public int getUnscaledHeight() {
		return height;
	}
	
	/**
	 * Opens the window and runs about 60 frames a second on the Swing event thread: update, the
	 * tweens, then a repaint.
	 */
	public void start() {
		JFrame frame = new JFrame(getId());
		final GameScenePanel panel = new GameScenePanel(this);
		panel.setPreferredSize(panel.getSize());
		frame.add(panel);
		frame.pack();
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		panel.setFocusable(true);
		panel.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(!pressedKeys.contains(e.getKeyCode())) {
					pressedKeys.add(e.getKeyCode());
				}
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				pressedKeys.remove(Integer.valueOf(e.getKeyCode()));
			}
		});
		
		new Timer(1000 / 60, e -> {
			update(pressedKeys);
			TweenJuggler.getInstance().nextFrame();
			panel.repaint();
		}).start();
		
		frame.setVisible(true);
		panel.requestFocusInWindow();
	}
}
