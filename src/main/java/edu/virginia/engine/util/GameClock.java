package edu.virginia.engine.util;

/**
 * This class keeps track of time. The GameClock reports how much time
 * has elapsed since it was created or last reset with resetGameClock().
 */
public class GameClock {

	private long startTime;

	public GameClock() {
		resetGameClock();
	}

	/* Get the time in milliseconds since the last reset */
	public double getElapsedTime() {
	    // nanoTime is monotonic, so this never jumps when the wall clock changes. For example,
	    // 1,500,000 ns becomes 1.5 ms.
		return (System.nanoTime() - startTime) / 1E06;
	}

	public void resetGameClock() {
		startTime = System.nanoTime();
	}

}
