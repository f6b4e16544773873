/*
 * Declares a callback that draws one char with a Font at x, y, returning an int.
 */
package com.ixtatec.game.font;

import javax.microedition.lcdui.Graphics;

public interface ExtendedCharHandler {
	public int drawExtendedChar(Graphics g, Font font, char c, int x, int y);
}
