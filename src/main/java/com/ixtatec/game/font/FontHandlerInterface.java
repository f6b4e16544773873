/*
 * Declares the text measuring and drawing operations a font offers, plus three style flags that
 * callers OR into the alignment argument of drawString and drawChars.
 */
package com.ixtatec.game.font;

import javax.microedition.lcdui.Graphics;

public interface FontHandlerInterface 
{
	/**
	 * With Graphics.BASELINE at 64, these flags are 128, 256 and 512, each a separate bit above
	 * the anchor bits.
	 */
	public static final int	UNDERLINE		= Graphics.BASELINE << 1;
	public static final int	DROPSHADOW		= Graphics.BASELINE << 2;
	public static final int	STRIKETHROUGH	= Graphics.BASELINE << 3;
	
	
	public int getHeight();
	public int charsWidth(char[] chars, int offset, int length);

	public int substringWidth(String str, int offset, int length);
	
	public int getBaselinePosition();
	
	public void drawString(Graphics g, String str, int x, int y, int alignment);
	public void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int alignment);
}
