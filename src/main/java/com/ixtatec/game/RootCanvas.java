/*
 * Sets up the game's base full-screen canvas, with key events still delivered, and lets callers
 * force an immediate synchronous repaint.
 */
package com.ixtatec.game;

import com.ixtatec.game.interfaces.RootCanvasInterface;

import javax.microedition.lcdui.game.GameCanvas;

//See comments in RootCanvasInterface for more information.
public abstract class RootCanvas extends GameCanvas implements RootCanvasInterface {

	protected RootCanvas()
	{
		super(false);
		setFullScreenMode(true);
	}

	public final void triggerRepaint() {
		repaint();
		serviceRepaints();
	}
}
