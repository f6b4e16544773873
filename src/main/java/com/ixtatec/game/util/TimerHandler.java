package com.ixtatec.game.util;

public final class TimerHandler {
	/** The timer offset */
	private static long[] timerOffsets;

	/**
	 * Zero means the timer is running; otherwise it holds the wall-clock millis at which it was
	 * paused.
	 */
	private static long[] timerPause;

	/**
	 * Creates the given number of timers.
	 * 
	 * @param nr
	 *            number of timers.
	 */
	public static void initTimers(int nr) {
		timerOffsets = new long[nr];
		timerPause = new long[nr];
	}

	/**
	 * @return The time since a special timer is running.
	 */
	public final static long getTimer(int idx) {
		if (timerPause[idx] == 0) {
			return System.currentTimeMillis() - timerOffsets[idx];
		}
		return timerPause[idx] - timerOffsets[idx];
	}

	/**
	 * Sets the elapsed time of a timer.
	 * 
	 * @param idx
	 *            index of the timer.
	 * @param timer
	 *            elapsed time in milliseconds.
	 */
	public final static void setTimer(int idx, long timer) {
		timerOffsets[idx] = (timerPause[idx] == 0 ? System.currentTimeMillis() : timerPause[idx]) - timer;
	}

	/**
	 * Pause a special timer.
	 * 
	 * @param idx
	 *            index of the timer.
	 */
	public final static void pauseTimer(int idx) {
		if ((timerPause != null) && (timerPause[idx] == 0)) {
			timerPause[idx] = System.currentTimeMillis();
		}
	}

	/**
	 * Start a paused timer.
	 * 
	 * @param idx
	 *            index of the timer.
	 */
	public final static void resumeTimer(int idx) {
		if ((timerPause != null) && (timerPause[idx] != 0)) {
			long timerDiff = System.currentTimeMillis() - timerPause[idx];
			// Moving the offset by the paused span keeps the pause out of the elapsed time, e.g.
			// paused at 1000 and resumed at 1500 adds 500.
			timerOffsets[idx] += timerDiff;
			timerPause[idx] = 0;
		}
	}

	/**
	 * Resets the specified timer.
	 * 
	 * @param idx
	 *            index of the timer.
	 */
	public final static void resetTimer(int idx) {
		timerOffsets[idx] = System.currentTimeMillis();
		timerPause[idx] = 0;
	}

	/**
	 * Shifts all timers by the duration of an interruption.
	 * 
	 * @param time
	 *            time at which the interruption began.
	 * @param interruptTime
	 *            duration of the interruption.
	 */
	public final static void interrupt(long time, long interruptTime) {
		if (timerOffsets != null) {
			for (int i = 0; i < timerOffsets.length; i++) {
				// Elapsed time then excludes the interruption.
				timerOffsets[i] += interruptTime;
				if (timerPause[i] != 0) {
					// A pause recorded after the interruption began moves to the interruption's
					// end; an earlier pause shifts by the full interruption length.
					if (time < timerPause[i]) {
						timerPause[i] = time + interruptTime;
					} else {
						timerPause[i] += interruptTime;
					}
				}
			}
		}
	}
}
