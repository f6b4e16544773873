/*
 * Wraps a MIDP Image built from a named resource, either decoded directly or from its PNG bytes
 * after PNGUtils recolours the palette, rescales, or rescales then fades. Every byte edit finishes
 * before the single Image.createImage call, and both draw methods anchor at the top-left.
 */
package com.ixtatec.game.image;

import com.ixtatec.game.IOHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TransformableImage
{
	private Image image;

	public static final int TRANS_INVALID = -1;
	/**
	 * Values match the MIDP Sprite.TRANS_* codes that drawRegion takes as its transform.
	 */
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR_ROT270 = 4;

	public static final int OPERATION_MOD_PALETTE = 0;
	public static final int OPERATION_SCALE_IMAGE = 1;

	public TransformableImage(String name) throws Exception
	{
		this(IOHandler.createImage(name));
	}

	public TransformableImage(String name, int modColor)
	{
		byte[] data = IOHandler.getResourceAsByteArray(name);
		// Recolours in place and rewrites the PLTE CRC.
		PNGUtils.modifyPalette(data, modColor);
		image = Image.createImage(data, 0, data.length);
	}

	public TransformableImage(String name, int widthScale, int heightScale)
	{
		byte[] data = IOHandler.getResourceAsByteArray(name);
		// Scales are FixedPoint12; null comes back when a scaled side is zero or less.
		data = PNGUtils.rescaleUncompressedPalettized8BPP(data,
				widthScale, heightScale);
		image = Image.createImage(data, 0, data.length);
	}

	public TransformableImage(String name, int widthScale, int heightScale,
			int fadeColor, int fadeAmount)
	{
		byte[] data = IOHandler.getResourceAsByteArray(name);
		data = PNGUtils.rescaleUncompressedPalettized8BPP(data,
				widthScale, heightScale);
		// Runs after rescale because rescale may return a new array.
		PNGUtils.fadePalette(data, fadeColor, fadeAmount);
		image = Image.createImage(data, 0, data.length);
	}

	private TransformableImage(Image image)
	{
		this.image = image;
	}

	public final int getWidth()
	{
		return image.getWidth();
	}

	public final int getHeight()
	{
		return image.getHeight();
	}

	public final void drawImage(Graphics g, int sx, int sy, int swidth,
			int sheight, int transform, int x, int y)
	{
		g.drawRegion(image, sx, sy, swidth, sheight, transform, x, y,
				Graphics.TOP | Graphics.LEFT);
	}

	public final void drawImage(Graphics g, int x, int y)
	{
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
