package edu.virginia.lab1test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import edu.virginia.engine.display.GameScenePanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// Its frames go on after the test, so surefire runs each test class in a JVM of its own
class GameWindowTest {

	@Test
	void startShowsTheGameInAWindowAndRunsFramesWithTheHeldKeys() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display: run the tests under xvfb-run");
		int[] updates = new int[1];
		ProjectGame2 game = new ProjectGame2() {
			@Override
			public void update(ArrayList<Integer> pressedKeys) {
				updates[0]++;
				super.update(pressedKeys);
			}
		};
		SwingUtilities.invokeAndWait(game::start);
		JFrame frame = null;
		for(Frame f : Frame.getFrames()) {
			if(f.getTitle().equals(game.getId()) && f.isVisible()) {
				frame = (JFrame) f;
			}
		}
		GameScenePanel panel = (GameScenePanel) frame.getContentPane().getComponent(0);
		assertEquals(800, panel.getWidth());
		assertEquals(600, panel.getHeight());

		Thread.sleep(500);
		int before = updates[0];
		Thread.sleep(1000);
		int perSecond = updates[0] - before;
		assertTrue(perSecond > 30 && perSecond < 75, "frames " + perSecond);

		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.waitForIdle();
		int x = game.square.getX();
		robot.keyPress(KeyEvent.VK_RIGHT);
		// The first key event may reach the window some frames late
		for(int i = 0; i < 100 && game.square.getX() <= x + 50; i++) {
			Thread.sleep(20);
		}
		robot.keyRelease(KeyEvent.VK_RIGHT);
		assertTrue(game.square.getX() > x + 50, "x " + game.square.getX());

		// The plane switch scales the player by a tween, which only the frames run
		robot.keyPress(KeyEvent.VK_SPACE);
		robot.keyRelease(KeyEvent.VK_SPACE);
		Thread.sleep(800);
		assertEquals(0.15, game.square.getScaleX(), 1e-9);

		// The background image, drawn at half alpha over the panel
		Point corner = panel.getLocationOnScreen();
		Color pixel = robot.getPixelColor(corner.x + 790, corner.y + 590);
		assertEquals(204, pixel.getRed(), 3);
		assertEquals(224, pixel.getGreen(), 3);
		frame.dispose();
	}
}
