package edu.virginia.lab1test;

import static edu.virginia.lab1test.ProjectGameTest.frames;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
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

class ProjectGame2Test {

	@Test
	void levelTwoPlaysThroughToTheDoor() throws Exception {
		ProjectGame2 game = new ProjectGame2();
		frames(game, 30);
		int x = game.square.getX();
		assertEquals(469, game.square.getY());
		frames(game, 20, KeyEvent.VK_RIGHT);
		assertTrue(game.square.getX() > x + 50);
		frames(game, 5, KeyEvent.VK_UP);
		assertTrue(game.square.getY() < 400, "y " + game.square.getY());
		frames(game, 30);

		game.square.setX(game.box.getTotalX());
		frames(game, 1, KeyEvent.VK_SHIFT);
		assertSame(game.background, game.box.getParent());
		frames(game, 1, KeyEvent.VK_SPACE);
		frames(game, 45);
		assertFalse(game.inForeground);
		game.square.setX(game.box.getTotalX());
		frames(game, 1, KeyEvent.VK_SHIFT);
		assertSame(game.square, game.box.getParent());
		frames(game, 1, KeyEvent.VK_D);
		assertSame(game.background, game.box.getParent());

		frames(game, 1, KeyEvent.VK_R);
		assertEquals(300, game.square.getX());
		assertTrue(game.inForeground);
		game.square.setY(1600);
		frames(game, 1);
		assertEquals(100, game.square.getX());

		assertFalse(game.complete);
		game.square.setX(game.door.getTotalX());
		game.square.setY(game.door.getTotalY());
		frames(game, 1);
		assertTrue(game.complete);
	}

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
		Thread.sleep(400);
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
