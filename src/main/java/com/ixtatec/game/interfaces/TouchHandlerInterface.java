package com.ixtatec.game.interfaces;

/* This class monitors and processes the game's Touch device. */
public interface TouchHandlerInterface {

	/**
	 * Values for pointerMoved's short action argument.
	 */
	static public final short PRESSED = 0;
	static public final short RELEASED = 1;
	static public final short DRAGGED = 2;

	 public abstract void pointerMoved(int x, int y, short action);
	 public abstract void updateTouchState();
	public abstract void initTouchHandler();

}
