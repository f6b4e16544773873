package com.ixtatec.game.interfaces;

/* Denotes the object's capability of having it's surface repainted.*/
public interface RootCanvasInterface {

	/**
	 * Called when the surface content has changed and must be drawn again.
	 */
	public abstract void triggerRepaint();


}
