package com.ixtatec.game;

import com.ixtatec.game.interfaces.ScreenSizeHandlerInterface;

//See comments in ScreenSizeHandlerInterface for more information.
public abstract class ScreenSizeHandler extends LicenseHandler implements ScreenSizeHandlerInterface {

	public int screenWidth;
	public int screenHeight;

	public ScreenSizeHandler() {
		//Define defaults at startup, overwritten when the size changes, if ever.
		screenWidth = getWidth();
		screenHeight = getHeight();
	}

	public final void sizeChanged(int newWidth,  int newHeight) {
		//Reset screen width and height when the size changes
		screenWidth = newWidth;
		screenHeight = newHeight;
	}
}
