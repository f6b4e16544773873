/*
 * Compile-time debug flags; REPORT_PNG_RESCALE follows ON, which is false.
 */
package com.ixtatec.game.image;

public class ImageDebug
{
	public static final boolean ON = false;
	public static final boolean REPORT_PNG_RESCALE = ON;
}
