/*
 * Unit tests of the engine parts, each driven by direct calls instead of through a window: drawing
 * and collision under a parent's transform, sprite physics, event dispatch, the tween juggler,
 * frame animation, level reading and sound. Sprite and tweens measure real milliseconds, so the
 * timed tests sleep between calls and use loose bounds. The animation test deletes the images it
 * writes. The sound test waits for its clips to finish before it ends.
 */
package edu.virginia.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.virginia.engine.display.AnimatedSprite;
import edu.virginia.engine.display.DisplayObject;
import edu.virginia.engine.display.DisplayObjectContainer;
import edu.virginia.engine.display.LevelReader;
import edu.virginia.engine.display.Sprite;
import edu.virginia.engine.events.Event;
import edu.virginia.engine.events.EventDispatcher;
import edu.virginia.engine.events.IEventListener;
import edu.virginia.engine.tweens.Tween;
import edu.virginia.engine.tweens.TweenEvent;
import edu.virginia.engine.tweens.TweenJuggler;
import edu.virginia.engine.tweens.TweenableParams;
import edu.virginia.engine.util.SoundManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.jupiter.api.Test;

class EngineTest {

	/**
	 * Counts only handleEvent calls, so a test can check how many events reached it. Tween events
	 * are ignored.
	 */
	static class Counter implements IEventListener {
		int count;
		public void handleEvent(Event event) { count++; }
		public void handleTweenEvent(TweenEvent event) { }
	}

	/**
	 * A solid square of one colour, used as a sprite image and as animation frames. TYPE_INT_ARGB
	 * keeps an alpha channel, so the draw test can read transparency.
	 */
	static BufferedImage block(Color color, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, size, size);
		return image;
	}

	@Test
	void childIsDrawnAndCollidesWhereItsParentPutsIt() {
		// The parent sits at (10, 20) with scale 2 and half alpha, so the child's offset of 5 and
		// its 2-pixel image are both doubled when drawn.
		DisplayObjectContainer parent = new DisplayObjectContainer("parent");
		parent.setX(10);
		parent.setY(20);
		parent.setScaleX(2);
		parent.setScaleY(2);
		parent.setAlpha(0.5);
		DisplayObject child = new DisplayObject("child");
		child.setImage(block(Color.RED, 2));
		child.setX(5);
		child.setY(5);
		parent.addChild(child);

		// The screen starts fully transparent, so a pixel with alpha 0 is one that nothing was
		// drawn on.
		BufferedImage screen = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		parent.draw(screen.getGraphics());
		// 10 + 5 * 2 = 20 and 20 + 5 * 2 = 30, 4 pixels wide, at half alpha
		assertEquals(0, screen.getRGB(19, 29) >>> 24);
		// The colour bits are checked apart from alpha, because the parent's alpha halves the
		// alpha.
		assertEquals(0xFF0000, screen.getRGB(20, 30) & 0xFFFFFF);
		// The scaled square covers 20 to 23, so (23, 33) is its last pixel. Half of 255 gives
		// about 128, and the delta of 1 allows for rounding.
		assertEquals(128, screen.getRGB(23, 33) >>> 24, 1);
		// This pixel is one past the scaled square, so it stays empty.
		assertEquals(0, screen.getRGB(24, 34) >>> 24);

		// Global position is where it is drawn: 10 + 5 * 2 = 20 and 20 + 5 * 2 = 30
		assertEquals(20, child.getTotalX());
		assertEquals(30, child.getTotalY());
		// A 1x1 box at (23, 33) lies inside the drawn square and must collide. One at the child's
		// local (5, 5) must not, which shows that collision uses global coordinates.
		DisplayObject there = new DisplayObject("there");
		there.setHitbox(0, 0, 1, 1);
		there.setX(23);
		there.setY(33);
		DisplayObject local = new DisplayObject("local");
		local.setHitbox(0, 0, 1, 1);
		local.setX(5);
		local.setY(5);
		assertTrue(child.collidesWith(there));
		assertFalse(child.collidesWith(local));

		// DisplayObjectContainer.draw returns before drawing any child when it is hidden, so the
		// child's pixels stay empty too.
		parent.setVisible(false);
		BufferedImage hidden = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		parent.draw(hidden.getGraphics());
		assertEquals(0, hidden.getRGB(21, 31) >>> 24);
	}

	@Test
	void spriteMovesAndFallsUntilPhysicsIsCleared() throws InterruptedException {
		// After the first update, three updates each follow a sleep of at least 40 ms. At 0.1
		// px/ms each adds round(0.1 * 40) = 4, so x reaches at least 12. Gravity makes vy, and
		// then y, grow.
		Sprite sprite = new Sprite("sprite");
		sprite.setVx(0.1);
		sprite.setGravity(0.001);
		ArrayList<Integer> keys = new ArrayList<Integer>();
		for(int i = 0; i < 4; i++) {
			sprite.update(keys);
			Thread.sleep(40);
		}
		assertTrue(sprite.getX() >= 10, "x " + sprite.getX());
		assertTrue(sprite.getY() > 0 && sprite.getVy() > 0);

		// The first update after clearing resets the sprite's clock. The second, 40 ms later, must
		// leave x and y unchanged, because every velocity and acceleration is now zero.
		sprite.clearPhysics();
		sprite.update(keys);
		int x = sprite.getX();
		int y = sprite.getY();
		Thread.sleep(40);
		sprite.update(keys);
		assertEquals(x, sprite.getX());
		assertEquals(y, sprite.getY());
	}

	@Test
	void dispatchReachesOnlyListenersOfItsType() {
		// Two counters listen for different types. Dispatching A must reach only a, and after a is
		// removed its count stays at 1.
		EventDispatcher dispatcher = new EventDispatcher();
		Counter a = new Counter();
		Counter b = new Counter();
		dispatcher.addEventListener(a, "A");
		dispatcher.addEventListener(b, "B");
		dispatcher.dispatchEvent(new Event(dispatcher, "A"));
		assertEquals(1, a.count);
		assertEquals(0, b.count);
		assertTrue(dispatcher.hasEventListener(a, "A"));

		dispatcher.removeEventListener(a, "A");
		dispatcher.dispatchEvent(new Event(dispatcher, "A"));
		assertEquals(1, a.count);
		assertFalse(dispatcher.hasEventListener(a, "A"));
	}

	@Test
	void jugglerRunsATweenToItsEndAndCompletesItOnce() throws InterruptedException {
		Sprite sprite = new Sprite("sprite");
		Tween tween = new Tween(sprite);
		// Both fields run over 300 ms. After one frame and 40 ms, x should be part way between 0
		// and 100.
		tween.animate(TweenableParams.xPos, 0, 100, 300);
		tween.animate(TweenableParams.alpha, 1, 0, 300);
		Counter done = new Counter();
		tween.addEventListener(done, TweenEvent.TWEEN_COMPLETE);
		// A new juggler becomes the one getInstance returns, because its constructor stores
		// itself.
		TweenJuggler juggler = new TweenJuggler();
		juggler.add(tween);

		juggler.nextFrame();
		Thread.sleep(40);
		juggler.nextFrame();
		assertTrue(sprite.getX() > 0 && sprite.getX() < 100, "x " + sprite.getX());
		// Thirty more frames of at least 16 ms go well past 300 ms. TweenParam clamps the fraction
		// to 1, so each field ends exactly on its end value, and completion must have been sent
		// once.
		for(int i = 0; i < 30; i++) {
			Thread.sleep(16);
			juggler.nextFrame();
		}
		assertEquals(100, sprite.getX());
		assertEquals(0, sprite.getAlpha());
		assertEquals(1, done.count);
	}

	@Test
	void animationStepsThroughItsFramesOnceAtTheFrameRate() throws Exception {
		// Three 2-pixel frames in red, green and blue, written under resources with the id given
		// to AnimatedSprite plus an index.
		Color[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		File[] files = new File[3];
		try {
			for(int i = 0; i < 3; i++) {
				files[i] = new File("resources", "test_anim_" + i + ".png");
				ImageIO.write(block(colors[i], 2), "png", files[i]);
			}
			AnimatedSprite sprite = new AnimatedSprite("test_anim", 3);
			sprite.setAnimation("all", 0, 2);
			sprite.playAnimation("all");
			ArrayList<Integer> shown = new ArrayList<Integer>();
			// Polls every 16 ms until playing turns false, for at most 20 polls. A colour is
			// recorded only when it differs from the last one recorded, so how many polls a frame
			// lasts doesn't matter.
			for(int i = 0; i < 20 && sprite.playing; i++) {
				Thread.sleep(16);
				sprite.update(new ArrayList<Integer>());
				int rgb = sprite.getDisplayImage().getRGB(0, 0) & 0xFFFFFF;
				if(shown.isEmpty() || shown.get(shown.size() - 1) != rgb) {
					shown.add(rgb);
				}
			}
			// Red, each frame after 20 ms of play, then back on the start frame
			assertEquals(List.of(0xFF0000, 0x00FF00, 0x0000FF, 0xFF0000), shown);
			// The animation stops by itself after one pass instead of looping.
			assertFalse(sprite.playing);
		} finally {
			// Runs even when an assertion fails, so the test images do not stay in resources.
			for(File file : files) {
				file.delete();
			}
		}
	}

	@Test
	void levelReaderFillsTheLayersAndListsOfAShippedLevel() {
		LevelReader reader = new LevelReader("level_0");
		reader.readLevel();
		// These counts and door values come from the shipped level_0 data.
		assertEquals(1, reader.foregroundPlatforms.size());
		assertEquals(1, reader.backgroundPlatforms.size());
		// platform, key, door, player; platform and five decorations
		assertEquals(4, reader.foreground.getChildren().size());
		assertEquals(6, reader.background.getChildren().size());
		// The draw order is background, then foreground, then the player square on top.
		assertEquals(List.of(reader.background, reader.foreground, reader.square), reader.toDraw);
		assertEquals(950, reader.door.getX());
		assertEquals(440, reader.door.getY());
		assertEquals(0.4, reader.door.getScaleX());
		assertSame(reader.foreground, reader.door.getParent());

		reader = new LevelReader("level_5");
		reader.readLevel();
		// Blocks read from level_5 go into the foreground layer.
		assertSame(reader.foreground, reader.blocks.get(0).getParent());
		assertEquals(1, reader.scaleRegions.size());

		// A zero is a value like any other
		Sprite atZero = new Sprite("atZero");
		// parsing applies a comma-separated line to a sprite. Here x 0 and y 200 must both be set,
		// and the sprite must end up in the background layer.
		reader.parsing("0,200,1,1,1,2", atZero);
		assertEquals(0, atZero.getX());
		assertEquals(200, atZero.getY());
		assertSame(reader.background, atZero.getParent());
	}

	@Test
	void soundManagerPlaysEffectsAndMusic() throws Exception {
		// Without a sound device (see stubs/asoundrc) these throw
		SoundManager sounds = new SoundManager();
		// One file serves as both the effect and the music.
		sounds.loadSoundEffect("effect", "GuitarSound.wav");
		sounds.loadMusic("music", "GuitarSound.wav");
		// Counts the open lines before playing, so lines held by other code don't affect the
		// check.
		int open = openLines();
		sounds.playSoundEffect("effect");
		sounds.playMusic("music");
		// Each play holds one line of its own.
		assertEquals(open + 2, openLines());
		// Each clip lets its line go when it has played to the end, half a second here
		for(int i = 0; i < 40 && openLines() > open; i++) {
			Thread.sleep(100);
		}
		// The count must fall back to where it started once both clips end. The loop above waits
		// up to 4 seconds.
		assertEquals(open, openLines());
	}

	/**
	 * Sums the source lines of every mixer the audio system lists.
	 */
	static int openLines() {
		int open = 0;
		for(Mixer.Info info : AudioSystem.getMixerInfo()) {
			open += AudioSystem.getMixer(info).getSourceLines().length;
		}
		return open;
	}
}
