package com.ixtatec.game.image;

import com.ixtatec.game.math.FixedPoint12;

/**
 * Pixel arrays pair with a short header of [format, width, height]. The *_SHORT masks assume 4
 * bits per channel in ARGB order.
 */
public class PixelArrayUtils
{
	private static final int FIELD_PIXEL_FORMAT = 0;
	private static final int FIELD_WIDTH = 1;
	private static final int FIELD_HEIGHT = 2;

	private static final int ALPHA_SHORT = 0xF000;
	private static final int RED_SHORT = 0xF00;
	private static final int GREEN_SHORT = 0xF0;
	private static final int BLUE_SHORT = 0xF;

	/**
	 * Reads the header layout, so pass the header array, not the pixels.
	 */
	public static int getWidth(short[] pixelData)
	{
		return pixelData[FIELD_WIDTH];
	}

	public static final int getHeight(short[] pixelData)
	{
		return pixelData[FIELD_HEIGHT];
	}

	public static final int getPixelFormat(short[] pixelData)
	{
		return pixelData[FIELD_PIXEL_FORMAT];
	}

	/**
	 * Rescale the specified pixel data. This function makes use of integer
	 * multiplication and division to get the best performance, but this method
	 * might have lost of "blockiness" to it.
	 * @param pixelData
	 *            Source pixels to rescale
	 * @param src
	 *            Src data's header (format, width, height); width and height
	 *            are updated to the new size
	 * @param hScale
	 *            Factor to by which scale the image horizontally
	 * @param vScale
	 *            Factor to by which scale the image vertically
	 * @return New scaled data
	 */
	public static short[] rescalePixelArray(short[] pixelData,
			short[] src, int hScale, int vScale)
	{
		// compute dest. pixel width/height
		short srcPixelWidth = src[FIELD_WIDTH];
		short srcPixelHeight = src[FIELD_HEIGHT];
		// The products are truncated. The header later stores these sizes as shorts, so sizes
		// above 32767 wrap.
		int destPixelWidth = FixedPoint12.toInt(srcPixelWidth
				* hScale);
		int destPixelHeight = FixedPoint12.toInt(srcPixelHeight
				* vScale);
		// Source step per destination pixel for nearest-neighbour sampling. For example, a scale
		// of 0.5 reads source columns 0, 2, 4 and so on.
		int widthIncrement = FixedPoint12.divide(FixedPoint12.ONE,
				hScale);
		int heightIncrement = FixedPoint12.divide(FixedPoint12.ONE,
				vScale);

		// compute scaled pixel data
		short[] result = null;
		int destPixelArrayCursor = 0;
		// A zero-sized destination gives an empty array and a 0 by 0 header.
		result = new short[destPixelWidth * destPixelHeight];
		for (int y = 0; y < destPixelHeight; y++)
		{
			for (int x = 0; x < destPixelWidth; x++)
			{
				int srcX = FixedPoint12.toInt(x
						* widthIncrement);
				int srcY = FixedPoint12.toInt(y
						* heightIncrement);
				result[destPixelArrayCursor] = pixelData[(srcY * srcPixelWidth)
						+ srcX];
				destPixelArrayCursor++;
			}
		}
		// src is mutated: after return it describes result, not pixelData.
		src[FIELD_WIDTH] = (short) destPixelWidth;
		src[FIELD_HEIGHT] = (short) destPixelHeight;
		return result;
	}

	/**
	 * Resample the specified pixel data using bilinear interpolation of the
	 * four surrounding source pixels for every channel.
	 * @param pixelData
	 *            Source pixels to resample
	 * @param src
	 *            Src data's header (format, width, height); width and height
	 *            are updated to the new size
	 * @param hScale
	 *            Factor to by which scale the image horizontally
	 * @param vScale
	 *            Factor to by which scale the image vertically
	 * @return New scaled data
	 */
	public static short[] resamplePixelArray(short[] pixelData,
			short[] src, int hScale, int vScale)
	{
		// determine masks & shifts for generic color channels
		short pixelFormat = src[FIELD_PIXEL_FORMAT];
		// pixelFormat lists bits per channel as decimal digits A R G B. For example, 4444 gives 4
		// bits each, and 565 gives alpha 0, red 5, green 6, blue 5.
		int channelBitCursor = 0;
		int alphaPrecision = (pixelFormat / 1000);
		channelBitCursor += alphaPrecision * 1000;
		int redPrecision = ((pixelFormat - channelBitCursor) / 100);
		channelBitCursor += redPrecision * 100;
		int greenPrecision = ((pixelFormat - channelBitCursor) / 10);
		channelBitCursor += greenPrecision * 10;
		int bluePrecision = pixelFormat - channelBitCursor;

		// Channels are packed from the low bit up in B, G, R, A order. For 4444: blue 0xF, green
		// 0xF0 shift 4, red 0xF00 shift 8, alpha 0xF000 shift 12. For 565, red is 0xF800 shift 11.
		int blueMask = (1 << bluePrecision) - 1;
		int blueShift = 0;
		int greenMask = ((1 << greenPrecision) - 1) << (blueShift + bluePrecision);
		int greenShift = blueShift + bluePrecision;
		int redMask = ((1 << redPrecision) - 1) << (greenShift + greenPrecision);
		int redShift = greenShift + greenPrecision;
		int alphaMask = ((1 << alphaPrecision) - 1) << (redShift + redPrecision);
		int alphaShift = redShift + redPrecision;

		// compute dest. pixel width/height
		short srcPixelWidth = src[FIELD_WIDTH];
		short srcPixelHeight = src[FIELD_HEIGHT];
		int destPixelWidth = FixedPoint12.toInt(srcPixelWidth
				* hScale);
		int destPixelHeight = FixedPoint12.toInt(srcPixelHeight
				* vScale);
		// Source size is kept in FixedPoint12 so the mapping below keeps fractional positions.
		int srcPixelWidth_FP12 = FixedPoint12
				.toFixedPoint(srcPixelWidth);
		int srcPixelHeight_FP12 = FixedPoint12
				.toFixedPoint(srcPixelHeight);

		// compute scaled pixel data
		short[] result = new short[destPixelWidth * destPixelHeight];
		int destPixelArrayCursor = 0;
		for (int y = 0; y < destPixelHeight; y++)
		{
			for (int x = 0; x < destPixelWidth; x++)
			{
				// get the pixels' source location
				int srcX_FP12 = (int) (((long) x * srcPixelWidth_FP12) / destPixelWidth);
				int srcY_FP12 = (int) (((long) y * srcPixelHeight_FP12) / destPixelHeight);
				int srcX = FixedPoint12.toInt(srcX_FP12);
				int srcY = FixedPoint12.toInt(srcY_FP12);
				int xFrac = srcX_FP12
						- FixedPoint12.toFixedPoint(srcX);
				int yFrac = srcY_FP12
						- FixedPoint12.toFixedPoint(srcY);
				// The right and lower neighbours are used only when the position has a fraction
				// and lies before the last column or row. Otherwise the neighbour is the same
				// pixel.
				int srcXPlus1 = srcX + (xFrac == 0 || srcX + 1 >= srcPixelWidth ? 0 : 1);
				int srcYPlus1 = srcY + (yFrac == 0 || srcY + 1 >= srcPixelHeight ? 0 : 1);

				// get the surrounding pixels' data
				short p00 = pixelData[(srcY * srcPixelWidth) + srcX];
				short p10 = pixelData[(srcY * srcPixelWidth) + srcXPlus1];
				short p01 = pixelData[(srcYPlus1 * srcPixelWidth) + srcX];
				short p11 = pixelData[(srcYPlus1 * srcPixelWidth) + srcXPlus1];

				// pull out the alpha value of surrounding pixels
				int p00_a = getSample(p00, alphaShift, alphaMask);
				int p10_a = getSample(p10, alphaShift, alphaMask);
				int p01_a = getSample(p01, alphaShift, alphaMask);
				int p11_a = getSample(p11, alphaShift, alphaMask);
				int x_oneMinusXFrac = FixedPoint12.ONE - xFrac;
				// Bilinear weights (1-xFrac)(1-yFrac), xFrac(1-yFrac), (1-xFrac)yFrac and
				// xFrac*yFrac sum to one, so the blend stays within the channel's range.
				int A_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p00_a),
						x_oneMinusXFrac);
				int B_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p10_a), xFrac);
				int C_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p01_a),
						x_oneMinusXFrac);
				int D_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p11_a), xFrac);
				A_FP12 = FixedPoint12.multiply(A_FP12,
						FixedPoint12.ONE - yFrac);
				B_FP12 = FixedPoint12.multiply(B_FP12,
						FixedPoint12.ONE - yFrac);
				C_FP12 = FixedPoint12.multiply(C_FP12, yFrac);
				D_FP12 = FixedPoint12.multiply(D_FP12, yFrac);
				// Truncates to a whole sample before shifting back into place.
				int pHat_a = FixedPoint12.toInt(A_FP12 + B_FP12
						+ C_FP12 + D_FP12) << alphaShift;

				// pull out the red value of surrounding pixels
				int p00_r = getSample(p00, redShift, redMask);
				int p10_r = getSample(p10, redShift, redMask);
				int p01_r = getSample(p01, redShift, redMask);
				int p11_r = getSample(p11, redShift, redMask);
				x_oneMinusXFrac = FixedPoint12.ONE - xFrac;
				A_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p00_r), x_oneMinusXFrac);
				B_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p10_r), xFrac);
				C_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p01_r), x_oneMinusXFrac);
				D_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p11_r), xFrac);
				A_FP12 = FixedPoint12
						.multiply(A_FP12, FixedPoint12.ONE - yFrac);
				B_FP12 = FixedPoint12
						.multiply(B_FP12, FixedPoint12.ONE - yFrac);
				C_FP12 = FixedPoint12.multiply(C_FP12, yFrac);
				D_FP12 = FixedPoint12.multiply(D_FP12, yFrac);
				int pHat_r = (FixedPoint12.toInt(A_FP12 + B_FP12
						+ C_FP12 + D_FP12) << redShift);

				// pull out the green value of surrounding pixels
				int p00_g = getSample(p00, greenShift, greenMask);
				int p10_g = getSample(p10, greenShift, greenMask);
				int p01_g = getSample(p01, greenShift, greenMask);
				int p11_g = getSample(p11, greenShift, greenMask);
				x_oneMinusXFrac = FixedPoint12.ONE - xFrac;
				A_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p00_g), x_oneMinusXFrac);
				B_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p10_g), xFrac);
				C_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p01_g), x_oneMinusXFrac);
				D_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p11_g), xFrac);
				A_FP12 = FixedPoint12
						.multiply(A_FP12, FixedPoint12.ONE - yFrac);
				B_FP12 = FixedPoint12
						.multiply(B_FP12, FixedPoint12.ONE - yFrac);
				C_FP12 = FixedPoint12.multiply(C_FP12, yFrac);
				D_FP12 = FixedPoint12.multiply(D_FP12, yFrac);
				int pHat_g = (FixedPoint12.toInt(A_FP12 + B_FP12
						+ C_FP12 + D_FP12) << greenShift);

				// pull out the blue value of surrounding pixels
				int p00_b = getSample(p00, blueShift, blueMask);
				int p10_b = getSample(p10, blueShift, blueMask);
				int p01_b = getSample(p01, blueShift, blueMask);
				int p11_b = getSample(p11, blueShift, blueMask);
				x_oneMinusXFrac = FixedPoint12.ONE - xFrac;
				A_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p00_b), x_oneMinusXFrac);
				B_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p10_b), xFrac);
				C_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p01_b), x_oneMinusXFrac);
				D_FP12 = FixedPoint12.multiply(FixedPoint12.toFixedPoint(p11_b), xFrac);
				A_FP12 = FixedPoint12
						.multiply(A_FP12, FixedPoint12.ONE - yFrac);
				B_FP12 = FixedPoint12
						.multiply(B_FP12, FixedPoint12.ONE - yFrac);
				C_FP12 = FixedPoint12.multiply(C_FP12, yFrac);
				D_FP12 = FixedPoint12.multiply(D_FP12, yFrac);
				int pHat_b = (FixedPoint12.toInt(A_FP12 + B_FP12
						+ C_FP12 + D_FP12) << blueShift);

				// compute the interpolated pixel value
				int pHat = pHat_a | pHat_r | pHat_g | pHat_b;
				// The cast keeps the low 16 bits, which hold every channel for formats up to 16
				// bits in total.
				result[destPixelArrayCursor] = (short) pHat;
				destPixelArrayCursor++;
			}
		}
		src[FIELD_WIDTH] = (short) destPixelWidth;
		src[FIELD_HEIGHT] = (short) destPixelHeight;
		return result;
	}

	/**
	 * Masking before the unsigned shift removes the sign extension a short with its top bit set
	 * picks up when widened. For example, alpha 0xF000 still yields 15.
	 */
	private static int getSample(int src, int shift, int mask)
	{
		return (src & mask) >>> shift;
	}

	/**
	 * Scales each 4-bit RGB channel of a 4444 pixel by the matching colorModifier byte, in place;
	 * alpha is kept.
	 */
	public static short[] modifyPalette(short[] pixelArray, int colorModifier)
	{
		// mask up to get only the individual RGB components
		int colorModR = ((colorModifier >> 16) & 0xFF) / 2;
		int colorModG = ((colorModifier >> 8) & 0xFF) / 2;
		int colorModB = (colorModifier & 0xFF) / 2;

		// iterate the rest of the pixels & modifify them
		for (int i = 0; i < pixelArray.length; i++)
		{
			int curModR = (((pixelArray[i] & RED_SHORT) >> 8) * colorModR)
					/ 127;
			curModR = curModR << 8 & RED_SHORT;
			int curModG = ((pixelArray[i] & GREEN_SHORT) >> 4)
					* colorModG / 127;
			curModG = curModG << 4 & GREEN_SHORT;
			int curModB = ((pixelArray[i] & BLUE_SHORT) * colorModB) / 127;
			pixelArray[i] = (short) ((pixelArray[i] & ALPHA_SHORT) + (curModR
					& RED_SHORT) + (curModG & GREEN_SHORT) + (curModB & BLUE_SHORT));
		}

		return pixelArray;
	}

	/**
	 * Blends each 4-bit RGB channel toward fadeColor in place; alpha is kept.
	 */
	public static short[] fadePalette(short[] pixelArray, int fadeColor,
			int fadeScale)
	{
		// mask up to get only the individual RGB components
		fadeScale = FixedPoint12.toInt(fadeScale * 16);
		// Target channels are reduced to 4 bits and pre-weighted once, outside the loop.
		int colorModR = (((fadeColor >> 16) & 0xFF) / 16) * fadeScale;
		int colorModG = (((fadeColor >> 8) & 0xFF) / 16) * fadeScale;
		int colorModB = ((fadeColor) & 0xFF) / 16 * fadeScale;

		// iterate the rest of the pixels & modifify them
		for (int i = 0; i < pixelArray.length; i++)
		{
			// Weighted sum divided by 16. For example, target 0xFF (15), weight 8 and channel 5
			// give (120 + 40) / 16 = 10.
			int curModR = colorModR
					+ (((pixelArray[i] & RED_SHORT) >> 8) * (16 - fadeScale));
			curModR = (curModR / 16) & 0xF;
			curModR = curModR << 8 & RED_SHORT;
			int curModG = colorModG
					+ (((pixelArray[i] & GREEN_SHORT) >> 4) * (16 - fadeScale));
			curModG = (curModG / 16) & 0xF;
			curModG = curModG << 4 & GREEN_SHORT;
			int curModB = colorModB
					+ ((pixelArray[i] & BLUE_SHORT) * (16 - fadeScale));
			curModB = (curModB / 16) & 0xF;
			pixelArray[i] = (short) ((pixelArray[i] & ALPHA_SHORT) + (curModR
					& RED_SHORT) + (curModG & GREEN_SHORT) + (curModB & BLUE_SHORT));
		}

		return pixelArray;
	}
}
