/*
 * Plays level two of ProjectGame2 from start to door with ProjectGameTest.frames, which updates,
 * runs tweens and draws as Game.start does. Along the way it checks the standing height, walking,
 * jumping, carrying the box on each plane, reload, respawn after a fall and the door.
 */
package edu.virginia.lab1test;

import static edu.virginia.lab1test.ProjectGameTest.frames;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class ProjectGame2Test {

	@Test
	void levelTwoPlaysThroughToTheDoor() throws Exception {
		ProjectGame2 game = new ProjectGame2();
		// Thirty idle frames let the player settle on the platform at y 469.
		frames(game, 30);
		int x = game.square.getX();
		assertEquals(469, game.square.getY());
		frames(game, 20, KeyEvent.VK_RIGHT);
		assertTrue(game.square.getX() > x + 50);
		frames(game, 5, KeyEvent.VK_UP);
		assertTrue(game.square.getY() < 400, "y " + game.square.getY());
		frames(game, 30);

		game.square.setX(game.box.getTotalX());
		// The box is on the background layer, so SHIFT from the foreground leaves it there.
		frames(game, 1, KeyEvent.VK_SHIFT);
		assertSame(game.background, game.box.getParent());
		frames(game, 1, KeyEvent.VK_SPACE);
		frames(game, 45);
		assertFalse(game.inForeground);
		game.square.setX(game.box.getTotalX());
		frames(game, 1, KeyEvent.VK_SHIFT);
		assertSame(game.square, game.box.getParent());
		// D drops the held box back into the background layer.
		frames(game, 1, KeyEvent.VK_D);
		assertSame(game.background, game.box.getParent());
		// and it lands on the background platform
		frames(game, 60);
		assertTrue(game.box.getTotalY() < 500, "box y " + game.box.getTotalY());

		frames(game, 1, KeyEvent.VK_R);
		assertEquals(300, game.square.getX());
		assertTrue(game.inForeground);
		// y 1600 counts as a fall, and the player comes back at x 100.
		game.square.setY(1600);
		frames(game, 1);
		assertEquals(100, game.square.getX());

		assertFalse(game.complete);
		game.square.setX(game.door.getTotalX());
		game.square.setY(game.door.getTotalY());
		frames(game, 1);
		assertTrue(game.complete);
	}
}
