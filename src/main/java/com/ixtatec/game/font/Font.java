package com.ixtatec.game.font;

import com.ixtatec.game.AbstractData;
import com.ixtatec.game.PackHandler;
import com.ixtatec.game.interfaces.FontInterface;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font whose glyph cells run left to right across an image, wrapping row by row.
 * Definitions are loaded once into a static list and shared; an instance only points at one.
 * Overloads taking isDynamic=true use the platform proportional font.
 */
public class Font extends AbstractData implements FontInterface, FontHandlerInterface
{
	private static final boolean DEBUG = false;

	// Font definition data

	private static final int	DEFINITION_INT_DATA = 0;
	private static final int	DEFINITION_CHARSET_STRING = 1;
	private static final int	DEFINITION_CHAR_X_OFFSETS = 2;
	private static final int	DEFINITION_OVERLOADED_TYPES = 3;
	private static final int	DEFINITION_IMAGE = 4;
	private static final int	DEFINITION_DEAD_PIXELS = 5;
	private static final int	DEFINITION_FIELDS = 6;
	
	/**
	 * Indexes into the int array at DEFINITION_INT_DATA, in the order loadFont stores them, not
	 * the order they are read from the stream.
	 */
	private static final int	CELL_HEIGHT = 0;
	private static final int	BASELINE = 1;
	private static final int	CHAR_SPACE = 2;
	private static final int	WORD_SPACE = 3;
	
	// Instance data
	
	private static final int	INSTANCE_DATA = 0;
	/**
	 * An instance keeps one field: the shared definition array.
	 */
	private static final int	INSTANCE_FIELDS = 1;
	
	private static ExtendedCharHandler handler ;
	public static void setExtendedCharHandler(ExtendedCharHandler handler)
	{
	}
	
	private static Vector overloadedFonts;	// vector containing objects (array of Objects) returned by loadFont() method
		
	/**
	 * Loads a definition and registers it for every id in ids. loadFont throws
	 * IllegalArgumentException when the definition cannot be read.
	 */
	public static void overloadFonts(int[] ids, String fontDefintion, String imageName)
	{
		if (overloadedFonts == null) overloadedFonts = new Vector();
		Object[] overloadedFont = loadFont(fontDefintion, imageName);
		overloadedFont[ DEFINITION_OVERLOADED_TYPES ] = ids;
		overloadedFonts.addElement(overloadedFont);
	}
	
	/**
	 * Removes this font's definition from the registry; fonts already built on it keep their
	 * reference. Returns false if it was not registered. overloadFonts must have run once.
	 */
	public static boolean clearFont(Font font)
	{
		return overloadedFonts.removeElement(font.getData(INSTANCE_DATA));
	}
	
	/**
	 * Takes the first registered definition whose id list contains type, so an id registered twice
	 * resolves to the earliest load. overloadFonts must have run first, or the registry is null.
	 */
	public Font(int type)
	{
		super(INSTANCE_FIELDS);
		Object[] font;
		int[] types;
		int i, j;
		int count = overloadedFonts.size();
		
		font = null;
		
		for (i = 0; i < count; i++)
		{
			font = (Object[])overloadedFonts.elementAt(i);
			types = (int[])font[DEFINITION_OVERLOADED_TYPES];
			
			for (j = 0; j < types.length; j++)
			{
				if (types[j] == type)
				{
					setData(INSTANCE_DATA, font);
					return;
				}
			}		
		}
		
		throw new IllegalArgumentException("No overloaded graphical font found with id = " + type);
	}
	 
	/**
	 * Loads an image and returns an array containing the font data.
	 * @param fontDefinition The resource name of the file containing the font definition.
	 * @param imageFile The filename of the font image.
	 * @return An array containing font data; IllegalArgumentException is thrown if the definition could not be read.  All data required by the font will be stored in the
	 * array.  The array can be accessed as follows:<br>
	 * Calling member - Result<br>
	 * loadFont(<b>font</b>)[DEFINITION_INT_DATA] - an int array containing the following information:<br>
	 * [CELL_HEIGHT] - the height (in pixels) of each character in the set<br>
	 * [BASELINE] - the y offset of the baseline from the top of a character<br>
	 * [CHAR_SPACE] - the x spacing between characters<br>
	 * [WORD_SPACE] - the width used for characters not in the charset<br>
	 * loadFont(<b>font</b>)[DEFINITION_CHARSET_STRING] - the charset of characters used.<br>
	 * loadFont(<b>font</b>)[DEFINITION_CHAR_X_OFFSETS] - an array of shorts containing the X offsets of each character from the previous,
	 * in the same indexes as charSetString.  Has one more index than the charSetString to get the width of the last character.<br>
	 * loadFont(<b>font</b>)[DEFINITION_IMAGE] - the image of the font<br>
	 * loadFont(<b>font</b>)[DEFINITION_DEAD_PIXELS] - an array of shorts containing the unused pixels at the end of each image row<br>
	 * loadFont(<b>font</b>)[DEFINITION_OVERLOADED_TYPES] - overloaded int[] of ids
	 */

	private static final Object[] loadFont(String fontDefinition, String imageFile)
	{
		Image fontImage;
		DataInputStream inStream;
		int charheight;
		int baseline;
		int charspace;
		int wordspace;
		short[] xOffset;
		String charSetString;
		short[] dead_Pixels;
		Object[] font = null;
		
		System.gc();
		fontImage = PackHandler.createImage(imageFile);
		
		try
		{
			inStream = PackHandler.getResourceAsDataStream(fontDefinition);
			
			try
			{
				int i;
				int imgWidth;
				int width;
				
				//	Skip header
				inStream.readUnsignedByte();
				
				// Layout after the header byte: height, baseline, word space, signed char space,
				// UTF charset, then one unsigned width byte per charset char.
				charheight = inStream.readUnsignedByte();
				baseline = inStream.readUnsignedByte();
				wordspace = inStream.readUnsignedByte();
				// Signed (-128 to 127), so a negative value pulls glyphs together.
				charspace = inStream.readByte();
				charSetString = inStream.readUTF();
				
				// xOffset[k] is where char k starts in a strip made of all image rows laid end to
				// end; xOffset[k + 1] is where it ends. Offsets are shorts, so the strip must stay
				// within 32767 pixels.
				xOffset = new short[charSetString.length() + 1]; 
				// One entry per cell row of the image. A zero cell height throws
				// ArithmeticException, which the catch below turns into an IllegalArgumentException.
				dead_Pixels = new short[fontImage.getHeight() / charheight];
				xOffset[0] = 0;
				imgWidth = fontImage.getWidth();
				
				// Here imgWidth is the strip position of the current row's right edge, not the
				// image width.
				for (i = 1; i < xOffset.length; i++)
				{
					width = inStream.readUnsignedByte();
					xOffset[ i ] = (short) (xOffset[ i - 1 ] + width);
					
					// Example, 100-wide image: start 95 plus width 10 ends at 105; pixels = 5,
					// dead_Pixels[0] = 5, start moves to 100, end to 110. The previous glyph's end
					// also becomes 100, which drawCharArray corrects. An end exactly on the edge
					// does not wrap, and only one edge is handled per glyph, so no glyph may be
					// wider than the image.
					if (xOffset[i] > imgWidth)
					{
						// character wraps to the next image row
						short pixels = (short) (imgWidth - xOffset[ i - 1 ]);						
						// add dead_Pixels
						dead_Pixels[(imgWidth - 1) / fontImage.getWidth()] = pixels;
						
						imgWidth += fontImage.getWidth();
						
						xOffset[ i ] += pixels;
						xOffset[ i - 1 ] += pixels;
					}
				}
			}
			finally
			{
				// Closed even when parsing throws.
				inStream.close();
			}
			
			font = new Object[DEFINITION_FIELDS];
			font[DEFINITION_DEAD_PIXELS] = dead_Pixels;
			font[DEFINITION_INT_DATA] = new int[] { charheight, baseline, charspace, wordspace };
			font[DEFINITION_CHARSET_STRING] = charSetString;
			font[DEFINITION_CHAR_X_OFFSETS] = xOffset;
			font[DEFINITION_IMAGE] = fontImage;
		}		
		catch (Exception e)
		{
			// the definition cannot be read
			throw new IllegalArgumentException("Cannot load font definition " + fontDefinition + ": " + e);
		}
		
		return font;
	}
		
	
	/**
	 * Height of the plain, medium platform proportional font, not the bitmap cell height;
	 * getHeight2 returns that.
	 */
	public final int getHeight()
	{
		return javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, 0, 0).getHeight();
	}
	
	public final int getHeight2()
	{
		return ((int[]) (((Object[]) datas[0])[DEFINITION_INT_DATA]))[CELL_HEIGHT];
	}	
	
	public final int charsWidth(char[] chars, int offset, int length, boolean isDynamic)
	{
		return drawCharArray(null, chars, offset, length, 0, 0, 0, isDynamic);
	}
	
	/**
	 * offset + length must lie within str, or getChars throws.
	 */
	public final int substringWidth(String str, int offset, int length, boolean isDynamic)
	{
		char[] chars = new char[length];
		str.getChars(offset, offset + length, chars, 0);
		return charsWidth(chars, 0, length, isDynamic);
	}
	
	/**
	 * Always measures with the platform font, not the bitmap glyphs.
	 */
	public final int charsWidth(char[] chars, int offset, int length)
	{
		return drawCharArray(null, chars, offset, length, 0, 0, 0, true);	
	}
	
	public final int substringWidth(String str, int offset, int length)
	{
		char[] chars = new char[length];
		str.getChars(offset, offset + length, chars, 0);
		return charsWidth(chars, 0, length);		
	}
	
	public final int getBaselinePosition()
	{
		return ((int[]) (((Object[]) datas[INSTANCE_DATA])[DEFINITION_INT_DATA]))[BASELINE];
	}
	
	/**
	 * Strips style bits from the top down; this works because all anchor bits together stay below
	 * UNDERLINE. Only the exact HCENTER|VCENTER pair is remapped, since Graphics.drawString
	 * rejects VCENTER.
	 */
	public final int GetAlignment(int alignment)
	{
		//parse strikethrough
		if (alignment >= UNDERLINE * 4)
		{
			alignment -= UNDERLINE * 4;
		}
		//parse dropshadow
		if (alignment >= UNDERLINE * 2)
		{
			alignment -= UNDERLINE * 2;
		}
		//parse underline
		if (alignment >= UNDERLINE)
		{
			alignment -= UNDERLINE;
		}
		// VCENTER is not valid for text, use TOP instead
		if (alignment == (Graphics.HCENTER | Graphics.VCENTER))
		{
			alignment = Graphics.HCENTER | Graphics.TOP;
		}
		
		return alignment;
	}
	
	/**
	 * With isDynamic, draws with the platform font in black, drops style bits and leaves the
	 * Graphics color black.
	 */
	public final void drawString(Graphics g, String str, int x, int y, int alignment, boolean isDynamic)
	{
		if (isDynamic)
		{
			alignment = GetAlignment(alignment);
			
			g.setColor(0x000000);
			g.drawString(str, x, y, alignment);	
		}
		else
		{
			drawString(g, str, x, y, alignment);
		}
	}

	
	public final void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int alignment, boolean isDynamic)
	{
		if (isDynamic)
		{
			alignment = GetAlignment(alignment);
			
			g.setColor(0x000000);
			g.drawString(new String(chars, offset, length), x, y, alignment);	
		}
		else
		{
			drawChars(g, chars, offset, length, x, y, alignment);	
		}
	}

	
	public final void drawString(Graphics g, String str, int x, int y, int alignment)
	{
		char[] chars = str.toCharArray();
		drawChars(g, chars, 0, chars.length, x, y, alignment);
	}
	
	public final void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int alignment)
	{
		drawCharArray(g, chars, offset, length, x, y, alignment, false);
	}

	/**
	 * Draws when g is non-null and returns the width in pixels; with g null it only measures. With
	 * isDynamic the returned width comes from the platform font, though glyphs are drawn from the
	 * bitmap.
	 */
	private final int drawCharArray(Graphics g, char[] chars, int offset, int length, int x, int y, int alignment, boolean isDynamic)
	{
		int curX;
		int charIndex;
		int i;
		int end;
		int prevX;
		int drawX;
		int clipX;
		int clipY;
		int clipWidth;
		int clipHeight;
		int lineWidth;
		int charWidth;
		int drawColor;
		
		boolean underline = (alignment & UNDERLINE) != 0;
		boolean dropShadow = (alignment & DROPSHADOW) != 0;
		boolean strike = (alignment & STRIKETHROUGH) != 0;
		
		alignment = alignment & (~(UNDERLINE | DROPSHADOW | STRIKETHROUGH));
		
		String charset;
		int charheight;
		int charspace;
		int wordspace;
		short[] xOffsets;
		Object[] fontdef;
		int[] dataInts;
		Image fontImage;
		int imgWidth;
		short dead_Pixels[];

		fontdef = ((Object[]) (datas[INSTANCE_DATA]));
		dataInts = ((int[]) (fontdef[DEFINITION_INT_DATA]));
		charspace = dataInts[CHAR_SPACE];
		wordspace = dataInts[WORD_SPACE];
		charset = ((String) (fontdef[DEFINITION_CHARSET_STRING]));
		xOffsets = ((short[]) (fontdef[DEFINITION_CHAR_X_OFFSETS]));
		fontImage = ((Image) (fontdef[DEFINITION_IMAGE]));
		dead_Pixels = ((short[]) (fontdef[DEFINITION_DEAD_PIXELS]));
		imgWidth = fontImage.getWidth();
		curX = 0;
		clipX = 0;
		clipY = 0;
		clipWidth = 0;
		clipHeight = 0;
		charheight = 0;
		
		if(g != null)
		{
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipWidth = g.getClipWidth();
			clipHeight = g.getClipHeight();
			charheight = dataInts[CELL_HEIGHT];
			
			// BOTTOM lifts by the cell height, BASELINE by the baseline offset; anything else is
			// treated as TOP.
			if ((alignment & Graphics.BOTTOM) != 0)
			{
				y -= charheight;
			}
			else if ((alignment & Graphics.BASELINE) != 0)
			{
				y -= getBaselinePosition();
			}
			
			int justify = alignment & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER);
			
			// left aligned text without underline needs no measuring
			if (justify == Graphics.LEFT && !underline)
			{
				lineWidth = -1;
			}
			else
			{
				// Measuring pass: g is null, so nothing is drawn and no further recursion follows.
				lineWidth = drawCharArray(null, chars, offset, length, x, y, Graphics.TOP | Graphics.LEFT, isDynamic);
			}
			if (justify == Graphics.HCENTER)
			{
				// Integer halving: a 51-pixel line shifts left by 25.
				x -= lineWidth / 2;
			}
			else if (justify == Graphics.RIGHT)
			{
				x -= lineWidth;
			}	
			if (underline)
			{
				drawColor = g.getColor();
				int underlineY = y + getBaselinePosition() + 1;
				// Only the underline is shadowed: one pixel down and right in the RGB inverse of
				// the current color (0x000000 gives 0xFFFFFF), drawn first so the line stays on
				// top.
				if (dropShadow)
				{
					g.setColor(drawColor ^ 0x00FFFFFF);
					g.fillRect(x + 1, underlineY + 1, lineWidth, 1);
				}
				g.setColor(drawColor);
				g.fillRect(x, underlineY, lineWidth, 1);
			}
		}
		
		for (i = offset, prevX = 0, drawX = 0, end = offset + length; i < end; i++)
		{
			// First match in the charset wins; chars not in it take wordspace and draw nothing.
			charIndex = charset.indexOf(chars[i], 0);
			
			if (charIndex >= 0)
			{
				prevX = xOffsets[charIndex + 1];
				// character ends at a row edge: remove the padding added at load time
				if (prevX % imgWidth == 0)
				{
					prevX -= (dead_Pixels[(prevX - 1) / imgWidth]);
				}
				// Masked so the difference reads as unsigned. Example: start 80, end 100 with 5
				// dead pixels gives 15.
				charWidth = (prevX - xOffsets[charIndex]) & 0xFFFF;
				
				if (g != null)
				{
					drawX = curX + x;
					// The caller's clip is restored before each glyph, then narrowed to its cell
					// so only that glyph shows.
					g.setClip(clipX, clipY, clipWidth, clipHeight);
					g.clipRect(drawX, y, charWidth, charheight);
					// Strip offset 110 in a 100-wide image means row 1, x 10: the image is drawn
					// 10 pixels left and one cell height up.
					g.drawImage(fontImage, drawX - (xOffsets[charIndex] % imgWidth),
								y - ((xOffsets[charIndex] / imgWidth) * charheight), Graphics.TOP | Graphics.LEFT);
				}
			}
			else
			{
				charWidth = wordspace;
			}

			// Example: widths 5, 6, 7 with charspace 1 give 20 once the trailing space is removed
			// below; empty input gives 0.
			curX += charWidth + charspace;
		}
		
		if (length > 0)
		{
			curX -= charspace;
		}
		
		if (g != null)
		{
			g.setClip(clipX, clipY, clipWidth, clipHeight);
			if (strike)
			{
				// Spans the bitmap width and uses the current color.
				g.fillRect(x, y + (getBaselinePosition() >> 1), curX, 1);
			}						
		}

		if (isDynamic)
		{
			String back = new String(chars, offset, length);
			curX = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, 0, 0).stringWidth(back);
		}
		
		return curX;
	}
	
	public static final char BREAK_PERMITTED_HERE_CHAR = (char) 0x82;		// extended Unicode BREAK PERMITTED HERE character (base white space)
	public static final char ZERO_WIDTH_SPACE_CHAR = (char) 0x200B;			// extended Unicode ZERO WIDTH SPACE character (base white space)
	public static final char SOFT_HYPHEN = (char) 0xAD;				// extended Unicode SOFT (ISO 8859-1) HYPHEN character
	private static final char HYPHEN = '-';							// HYPHEN-MINUS character
					
	/**
	 * Splits chars into lines that measure no wider than width by font.charsWidth. Newlines and
	 * the three break marks never appear in the output; a soft hyphen used as a break becomes '-'.
	 */
	public static char[][] formatString(FontInterface font, char[] chars, int width)
	{
		int curChar;
		int	startLineIndex;
		int curLineWidth;
		int canBreakAtIndex;
		int	canBreakAtLineChar;
		int i;
		int j;
		int charCount = chars.length;
		boolean breakNow;
		Vector substrings;
		StringBuffer buffer;
		char[] string;
		char[] buff;
		char[][] subStrings;
		int toAdd;
		
		startLineIndex = 0;
		
		curChar = 0;
		canBreakAtIndex = 0;
		canBreakAtLineChar = 0;
		
		substrings = new Vector();
		buffer = new StringBuffer();
		
		// an empty text gives a single empty line
		if (charCount == 0)
		{
			// That line is the input array itself.
			substrings.addElement(chars);
		}
		else
		{
			while (curChar < charCount)
			{
				toAdd = chars[curChar];
				
				breakNow = false;
				
				// this condition prevents to add special characters in the string	
				if (toAdd != '\n'			//	string break
					&& toAdd != BREAK_PERMITTED_HERE_CHAR
					&& toAdd != ZERO_WIDTH_SPACE_CHAR
					&& toAdd != SOFT_HYPHEN)						
				{
					buffer.append((char) toAdd); // append to the message buffer
				}
				// get the written text to check if it fits within the width				
				curLineWidth = buffer.length();	
				
				if (toAdd == ' ')
				{
					curLineWidth--;	// a trailing space is not measured
				}
						
				// curLineWidth is now the length of the test string
				string = new char[curLineWidth];
				
				if (curLineWidth != 0)
				{
					buffer.getChars(0, curLineWidth, string, 0);
				}
				
				if (font.charsWidth(string, 0, curLineWidth) > width)
				{
					// string itself does not fit the width
					if (canBreakAtIndex == 0)
					{
						// this is the case for long words
						
						int sub = 0;
						
						// right to left 
						for (i = curChar; i >= startLineIndex; i--)
						{
							// only break-permitting characters are candidates
							if (chars[i] == BREAK_PERMITTED_HERE_CHAR
								|| chars[i] == ZERO_WIDTH_SPACE_CHAR
								|| chars[i] == SOFT_HYPHEN)
							{
								// if hyphen supposed, subtract its width from line width
								boolean hyphenSup = (chars[i] == SOFT_HYPHEN);
								
								int availWidth = width;
								
								if (hyphenSup)
								{
									char[] hyphen = { HYPHEN };		
									availWidth -= font.charsWidth(hyphen, 0, hyphen.length);
								}
								// is the string fitting now?
								if (font.charsWidth(string, 0, buffer.length() - sub) <= availWidth)
								{
									// setLength removes chars from the end ->
									// so we cut out the suffix outside the viewport
									buffer.setLength(buffer.length() - sub); // leave the prefix
									
									if (hyphenSup)	buffer.append(HYPHEN);		// add hyphen to the substring end
									
									
									// The break mark itself is skipped; the next line starts at i
									// + 1.
									curChar = i;
									
									breakNow = true;
									break;
								}
							}
							else
							{
								// sub counts buffered chars right of i, so buffer.length() - sub
								// is the text before the mark; marks are never buffered.
								sub++;
							}
						}
						
						
						// so this single word can not break in a right position,
						// so it is cut where it stops fitting
						if (!breakNow)
						{
							// Starts at 2, so a line always keeps at least one char. Example: line
							// start 10, first overflow at j = 5 keeps indexes 10 to 13 and the
							// next line begins at 14.
							for (j = 2; j <= buffer.length(); j++)
							{
								if (font.charsWidth(string, 0, j) > width)
								{
									buffer.setLength(j - 1);	// string cut here
									curChar = startLineIndex + j - 1 - 1;	// next loop will start at very next character
									break;
								}
							}
						}
					}
					else
					{
						// breaks at last breaking point
						buffer.setLength(canBreakAtLineChar);
						curChar = canBreakAtIndex;
					}
				
					breakNow = true;
				}
				else if (curChar == charCount - 1 || toAdd == '\n')
				{
					// very last character or \n
					// so at this point there's not another chance ->
					// just add the rest of the string or everything between 'startChar' and 'curChar'
					breakNow = true;
				}
				else if (toAdd == ' ')
				{
					// the line fits up to this space, so it can break after it
					canBreakAtIndex = curChar;
					canBreakAtLineChar = buffer.length();
				}
				
				// A line ends on overflow, on '\n' or on the last char; '\n' is not stored, so
				// "a\n\nb" gives "a", an empty line and "b". A trailing space stays in the stored
				// line.
				if (breakNow)
				{
					// prepare a copy
					int bufferLength = buffer.length();
					buff = new char[bufferLength];
					if (bufferLength != 0)
					{
						buffer.getChars(0, bufferLength, buff, 0);
					}
					
					buffer = new StringBuffer();
					
					substrings.addElement(buff);
					
					// clear break point
					canBreakAtIndex = 0;
					
					canBreakAtLineChar = 0;
					startLineIndex = curChar + 1;
				}
				
				curChar++;
		  	}
		}
		// prepare substrings array
		i = substrings.size();
		subStrings = new char[i][];
		
		for (j = 0; j < i; j++)
		{
			subStrings[ j ] = (char[]) substrings.elementAt(j);
		}
		
		return subStrings;
	}
}
