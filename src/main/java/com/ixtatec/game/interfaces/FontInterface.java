/*
 * Declares how to measure a character run, read the line height, and draw a run at an anchored
 * point.
 */
package com.ixtatec.game.interfaces;

import javax.microedition.lcdui.Graphics;

public interface FontInterface {

	public abstract int charsWidth(char[] chars, int offset, int length);
	public abstract int getHeight();
	public abstract void drawChars(Graphics g, char[] chars, int offset,
			int length, int x0, int y0, int anchor);

	
}
