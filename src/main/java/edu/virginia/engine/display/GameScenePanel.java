package edu.virginia.engine.display;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The GameScenePanel class is where the game is displayed.
 * It contains a reference to the game.
 *
 */
public class GameScenePanel extends JPanel{
	/**
	 * The game to be displayed.
	 */
	private Game gameRef;

	/**
	 * The constructor of GameScenePanel initializes an instance of GameScenePanel.
	 * The size of the panel is set to the same as the size of the game it contains. 
	 * @param gameRef the game to be displayed on this panel.
	 */
	public GameScenePanel(Game gameRef)
	{
		super();
		// With no layout manager, the panel keeps the bounds set below, which match the game's
		// unscaled size.
		this.setLayout(null);
		this.setGameRef(gameRef);
		this.setBounds(0, 0, gameRef.getUnscaledWidth(), gameRef.getUnscaledHeight());
	}

	/**
	 * The get function gets the gameRef variable in the panel.
	 * @return the game.
	 */
	public Game getGameRef()
	{
		return gameRef;
	}

	/**
	 * The set function sets the gameRef variable in the panel.
	 * @param sceneRef the game to be displayed on this panel.
	 */
	public void setGameRef(Game sceneRef)
	{
		this.gameRef = sceneRef;
	}


	/**
	 * The paintComponent function paints the panel
	 * and paints the game it contains.
	 * @param g a Graphic object.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// The panel paints its own background first, and the game is then drawn over it.
		super.paintComponent(g);
		gameRef.draw(g);
	}


	/**
	 * The toString function returns the panel information as text.
	 */
	@Override
	public String toString()
	{
		return gameRef.getId() + " (width = " + this.getWidth() + ", height = " + this.getHeight();
	}
}
