/*
 * Drives ProjectGame frame by frame without a window and draws into one shared 800 by 600 image.
 * It checks the start and end screens, movement, the camera, plane switching, carrying keys and
 * boxes, doors, reload, teleporters, fading and music restart. Each frame sleeps 16 ms because
 * sprites and tweens measure real time, so about 60 frames make one second of play. startedAt and
 * moveTo put a test straight into a level and onto a target. ProjectGame2Test also uses frames.
 */
package edu.virginia.lab1test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.virginia.engine.display.BoxSprite;
import edu.virginia.engine.display.Game;
import edu.virginia.engine.display.Sprite;
import edu.virginia.engine.tweens.TweenJuggler;
import edu.virginia.engine.util.GameClock;
import edu.virginia.engine.util.SoundManager;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ProjectGameTest {

	static final int RIGHT = KeyEvent.VK_RIGHT, SPACE = KeyEvent.VK_SPACE, SHIFT = KeyEvent.VK_SHIFT;
	/**
	 * Every frames call draws into this one image, and tests read its pixels after the last frame.
	 */
	static BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);

	// Frames as Game.start runs them: update with the held keys, the tweens, a draw
	static void frames(Game game, int count, Integer... keys) throws InterruptedException {
		for(int i = 0; i < count; i++) {
			// A new list each frame, so the keys count as held only for that frame.
			game.update(new ArrayList<Integer>(Arrays.asList(keys)));
			// Runs the shared juggler, as Game.start does.
			TweenJuggler.getInstance().nextFrame();
			game.draw(screen.createGraphics());
			Thread.sleep(16);
		}
	}

	static ProjectGame startedAt(String level, int number) throws InterruptedException {
		// SPACE then leaves the start screen, and levelNumber is set by hand before loadLevel so
		// later checks of it match the loaded level.
		ProjectGame game = new ProjectGame();
		frames(game, 1, SPACE);
		frames(game, 1);
		game.levelNumber = number;
		game.loadLevel(level);
		// Past the 550 ms between plane switches, since SPACE on the start screen switched
		frames(game, 40);
		return game;
	}

	static void moveTo(ProjectGame game, Sprite target) {
		// Uses global coordinates, so a target inside a layer is reached where it is drawn.
		game.square.setX(target.getTotalX());
		game.square.setY(target.getTotalY());
	}

	@Test
	void spaceOnTheStartScreenStartsLevelZeroAndTheMusic() throws InterruptedException {
		ProjectGame game = new ProjectGame();
		frames(game, 2);
		// The start screen's colour, read at the centre after drawing.
		assertEquals(0x404040, screen.getRGB(400, 300) & 0xFFFFFF);

		// Playing the music throws here when there is no sound device
		frames(game, 1, SPACE);
		assertTrue(game.started);
		assertEquals(0, game.levelNumber);
		assertEquals(950, game.door.getX());
		assertFalse(game.keyRequired);
		// Under 1000 ms means musicClock was reset at the SPACE.
		assertTrue(game.musicClock.getElapsedTime() < 1000);
	}

	@Test
	void arrowsMovePlatformsHoldAndTheCameraFollows() throws InterruptedException {
		ProjectGame game = startedAt("level_0", 0);
		assertEquals(470, game.square.getY());

		frames(game, 60, RIGHT);
		assertTrue(game.square.getX() > 300, "x " + game.square.getX());
		assertEquals(470, game.square.getY());
		frames(game, 10);
		// The camera keeps the player 400 px, half the width, from its left edge. The background
		// moves by half the camera value.
		assertEquals(game.square.getX() - 400, game.cameraX);
		assertEquals(game.cameraX / 2, game.background.getX());

		frames(game, 10, KeyEvent.VK_UP);
		assertTrue(game.square.getY() < 400, "y " + game.square.getY());
		frames(game, 40);
		assertEquals(470, game.square.getY());

		Sprite fallen = game.square;
		// y 2200 counts as a fall: a new player sprite is made at x 100.
		fallen.setY(2200);
		frames(game, 1);
		assertNotSame(fallen, game.square);
		assertEquals(100, game.square.getX());
	}

	@Test
	void spaceSwitchesPlanesAndOnlyTheActivePlaneHolds() throws InterruptedException {
		ProjectGame game = startedAt("level_1", 1);
		// One SPACE switches to the background. The 45 frames cover the scaling tween and the 550
		// ms gap before SPACE works again.
		frames(game, 1, SPACE);
		assertFalse(game.inForeground);
		frames(game, 45);
		// In the background the player scale is 0.15, and foreground platforms are dimmed to half
		// alpha.
		assertEquals(0.15, game.square.getScaleX(), 1e-9);
		assertEquals(1.0, game.backgroundPlatforms.get(0).getAlpha());
		assertEquals(0.5, game.foregroundPlatforms.get(0).getAlpha());
		// Only the foreground platform is under x 100
		assertTrue(game.square.getY() > 520, "y " + game.square.getY());

		// Placed above the foreground platform before switching back, so the player lands at 470
		// at scale 0.3.
		game.square.setX(300);
		game.square.setY(400);
		frames(game, 1, SPACE);
		frames(game, 45);
		assertTrue(game.inForeground);
		assertEquals(0.3, game.square.getScaleX(), 1e-9);
		assertEquals(470, game.square.getY());
	}

	@Test
	void shiftPicksUpAndPutsDownKeysAndBoxesThatCanBeStoodOn() throws InterruptedException {
		ProjectGame game = startedAt("level_2", 2);
		moveTo(game, game.key);
		frames(game, 1, SHIFT);
		assertSame(game.square, game.key.getParent());
		// A second SHIFT on the very next frame doesn't drop the key. The empty frame after it
		// lets the next SHIFT count as a new press.
		frames(game, 1, SHIFT);
		assertSame(game.square, game.key.getParent());
		frames(game, 1);
		frames(game, 1, SHIFT);
		assertSame(game.foreground, game.key.getParent());
		assertFalse(game.keyPickedUp);

		BoxSprite box = game.blocks.get(0);
		frames(game, 1, SPACE);
		frames(game, 45);
		moveTo(game, box);
		frames(game, 1, SHIFT);
		assertSame(game.square, box.getParent());
		frames(game, 1);
		frames(game, 1, SHIFT);
		assertSame(game.background, box.getParent());
		// Dropped in the background, the box takes the background scale of 0.15.
		assertEquals(0.15, box.getScaleX());

		game = startedAt("level_5", 5);
		box = game.blocks.get(0);
		// Starts 10 px into the box and 60 above it. After 30 frames the player should stand on
		// the box, 30 px above its y.
		game.square.setX(box.getX() + 10);
		game.square.setY(box.getY() - 60);
		frames(game, 30);
		assertEquals(box.getY() - 30, game.square.getY());
	}

	@Test
	void switchingPlanesInAScaleRegionRescalesTheHeldBox() throws InterruptedException {
		ProjectGame game = startedAt("level_5", 5);
		BoxSprite box = game.blocks.get(0);
		moveTo(game, box);
		frames(game, 1, SHIFT);
		assertEquals(1.0, box.getScaleX(), 1e-9);

		// Switching planes 50 px into a scale region gives the held box scale 2 while the player
		// takes 0.15, and marks the box's strange scale.
		game.square.setX(game.scale_regions.get(0).getX() + 50);
		frames(game, 1, SPACE);
		frames(game, 45);
		assertEquals(2.0, box.getScaleX(), 1e-9);
		assertEquals(0.15, game.square.getScaleX(), 1e-9);
		assertTrue(box.getStrangeScale());
	}

	@Test
	void theDoorCompletesALevelAndTheLastShowsTheEndScreen() throws InterruptedException {
		ProjectGame game = startedAt("level_2", 2);
		// The game listens to its own LEVEL_2_COMPLETE through q. Without the key, the door
		// doesn't advance the level.
		game.addEventListener(game.q, "LEVEL_2_COMPLETE");
		moveTo(game, game.door);
		frames(game, 1);
		assertEquals(2, game.levelNumber);

		// Carrying the key, the door moves on to level 3, clears keyPickedUp and loads that
		// level's door at x 850.
		moveTo(game, game.key);
		frames(game, 1, SHIFT);
		moveTo(game, game.door);
		frames(game, 1);
		assertEquals(3, game.levelNumber);
		assertEquals(850, game.door.getX());
		assertFalse(game.keyPickedUp);

		game = startedAt("level_8", 8);
		// Level 8 is the last: its door sets finished, and the end screen's colour shows at the
		// centre.
		game.addEventListener(game.q, "LEVEL_8_COMPLETE");
		moveTo(game, game.door);
		frames(game, 1);
		assertTrue(game.finished);
		assertEquals(0x808080, screen.getRGB(400, 300) & 0xFFFFFF);
	}

	@Test
	void rReloadsTheLevel() throws InterruptedException {
		ProjectGame game = startedAt("level_3", 3);
		Sprite before = game.square;
		// R rebuilds the level with a new player at x 100 and keeps levelNumber.
		before.setX(600);
		frames(game, 1, KeyEvent.VK_R);
		assertNotSame(before, game.square);
		assertEquals(100, game.square.getX());
		assertEquals(3, game.levelNumber);
	}

	@Test
	void aTeleporterSendsThePlayerToTheOther() throws InterruptedException {
		ProjectGame game = startedAt("level_7", 7);
		moveTo(game, game.teleporters.get(0));
		// Touching the first teleporter moves the player to the second. Ten frames later the
		// player is still there, so arriving doesn't send them back.
		frames(game, 1);
		assertEquals(game.teleporters.get(1).getX(), game.square.getX());
		frames(game, 10);
		assertEquals(game.teleporters.get(1).getX(), game.square.getX());

		moveTo(game, game.teleporters.get(1));
		// Stepping 100 px off and then back onto the second teleporter sends the player to the
		// first.
		game.square.setX(game.square.getX() + 100);
		frames(game, 1);
		game.square.setX(game.teleporters.get(1).getX());
		frames(game, 1);
		assertEquals(game.teleporters.get(0).getX(), game.square.getX());
	}

	@Test
	void keyOneFadesThePlayer() throws InterruptedException {
		ProjectGame game = startedAt("level_0", 0);
		// Key 1 starts a fade, so after 35 frames alpha is below 0.7.
		frames(game, 1, KeyEvent.VK_1);
		frames(game, 35);
		assertTrue(game.square.getAlpha() < 0.7, "alpha " + game.square.getAlpha());
	}

	@Test
	void theMusicStartsAgainAfter430Seconds() throws InterruptedException {
		ProjectGame game = startedAt("level_0", 0);
		int[] plays = new int[1];
		// A SoundManager that only counts playMusic calls. One frame with a fresh musicClock plays
		// nothing.
		game.SM = new SoundManager() {
			@Override
			public void playMusic(String id) {
				plays[0]++;
			}
		};
		frames(game, 1);
		assertEquals(0, plays[0]);
		// A clock fixed at 430001 ms, just past 430 seconds, must bring exactly one replay on the
		// next frame.
		game.musicClock = new GameClock() {
			@Override
			public double getElapsedTime() {
				return 430001;
			}
		};
		frames(game, 1);
		assertEquals(1, plays[0]);
	}
}
