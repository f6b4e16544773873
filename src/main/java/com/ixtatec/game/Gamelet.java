package com.ixtatec.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Abstract superclass that acts like a <code>MIDlet</code>. Should be used
 * instead of the latter.
 */
public abstract class Gamelet extends MIDlet
{
	/**
	 * Both references are set only by the constructor and stay null before it runs. Constructing a
	 * second Gamelet overwrites them.
	 */
	private static Gamelet midletInstance;
	private static BaseCanvas canvasInstance;
	private boolean validated;

	/**
	 * The game's constructor. Stores the singleton instances and makes the
	 * canvas the current displayable.
	 * 
	 * @param instance Instance of the canvas to be used throughout the
	 * execution of the application, via <code>getCanvas</code>.
	 */
	protected Gamelet(BaseCanvas instance)
	{
		// The instances are stored before the canvas is made current, so display callbacks can
		// already reach them through the static getters.
		midletInstance = this;
		canvasInstance = instance;
		Display.getDisplay(this).setCurrent(instance);
	}
	
	/**
	 * @return The singleton instance of the <code>Gamelet</code>.
	 */
	public static Gamelet getGamelet()
	{
		return midletInstance;
	}
	
	/**
	 * @return The singleton instance of the <code>BaseCanvas</code>.
	 */
	public static BaseCanvas getCanvas()
	{
		return canvasInstance;
	}
	
	/**
	 * Notifies the <code>MIDlet</code> it has entered the Active state.
	 *
	 * Called when the application is launched, and when it is being resumed from
	 * the Paused state.
	 */
	protected void startApp()
	{
		((InterruptHandler)canvasInstance).start();
	}

	/**
	 * Notifies the <code>MIDlet</code> it has entered the Paused state.
	 *
	 * Called when the application is suspended by other foreground applications...
	 */
	protected void pauseApp()
	{
		((InterruptHandler)canvasInstance).pause();
	}

	/**
	 * Notifies the <code>MIDlet</code> it has entered the Destroyed state.
	 * Stops the game as a red key exit.
	 *
	 * @param unconditional Whether the destruction is mandatory.
	 */
	@Override
	protected void destroyApp(boolean unconditional)
	{
		((InterruptHandler)canvasInstance).stop(true);
	}
}
