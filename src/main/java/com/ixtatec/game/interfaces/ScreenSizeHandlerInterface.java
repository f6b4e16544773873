/*
 * Declares a callback that receives the new canvas width and height.
 */
package com.ixtatec.game.interfaces;

public interface ScreenSizeHandlerInterface {

	public static final boolean USES_SIZE_CHANGED = false;

	public void sizeChanged(int nCanvasWidth,
			int nCanvasHeight);


}
