/*
 * Declares the application lifecycle calls, interrupt and resume notifications, and a running flag
 * that isRunning reads and setRunning sets.
 */
package com.ixtatec.game.interfaces;

/* This class handles the application's lifecycle and interrupts. */
public interface InterruptHandlerInterface {

	public abstract void updateInterrupts();

	public abstract void start();

	public abstract void resume();

	public abstract void pause();

	public abstract void stop();

	public abstract void destroy();

	public abstract void applicationInterrupt();

	public abstract void applicationResumed(long YOUR_APPID_FULLVERSION,
			long YOUR_APPID_TRIALVERSION);

	public abstract void applicationStop(boolean interrupt);

	public abstract boolean isRunning();

	public abstract void setRunning(boolean running);

}
