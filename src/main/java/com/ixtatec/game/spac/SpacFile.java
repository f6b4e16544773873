package com.ixtatec.game.spac;

import com.ixtatec.game.IOHandler;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A loaded SPAC file: sprite frames cut from a set of images, and the animation sequences that
 * play them.
 *
 * File layout (.uspac, big-endian, read with SpacUtils.read): UBYTE format version
 * (SpacDebug.FILE_FORMAT_VERSION), three SHORT header values {frame count, sequence count, image
 * section count}, USHORT n (the constants classes' SPAC_HEAPSIZE), then n SHORT values.
 *
 * The header and the n values together form spacData, in this order: header (3); frames
 * (AnimationFrame.SIZEOF each, SECTION_OFFSET absolute); sequence table (AnimationSequence.SIZEOF
 * each, FRAME_OFFSET absolute); sequence frames (AnimationSequence.Frame.SIZEOF each); section
 * records (AnimationFrame.Section.SIZEOF each, TRANSFORM in Sprite.TRANS_* numbering); image
 * sections, 5 values each: {image index, source x, source y, width, height}.
 */
public final class SpacFile
{
	/** Values in one image section: image index, source x, source y, width, height */
	private static final int IMAGE_SECTION_SIZEOF = 5;

	private short[] spacData;
	private Image[] images;

	private SpacFile() { }

	/**
	 * Loads a SPAC file with one image slot per name in imageList (comma-separated).
	 * The third parameter is not used.
	 *
	 * @return the file, or null if it or its data can't be read
	 */
	public static SpacFile loadSpac(String spacRes, String imageList, String unused)
	{
		String[] names = splitNames(imageList);
		int[] imageIds = new int[names.length];
		for (int i = 0; i < imageIds.length; i++)
		{
			imageIds[i] = i;
		}
		return loadSpac(spacRes, imageList, unused, names.length, imageIds);
	}

	/**
	 * Loads a SPAC file with imageCount image slots, of which only those named in imageIds are
	 * loaded; the others stay null and their sections are not drawn. If imageList names every
	 * slot, slot imageIds[k] gets the name at that position; otherwise it gets the k-th name.
	 *
	 * @return the file, or null if it or its data can't be read
	 */
	public static SpacFile loadSpac(String spacRes, String imageList, String unused,
			int imageCount, int[] imageIds)
	{
		SpacFile spac = new SpacFile();
		try
		{
			DataInputStream in = IOHandler.getResourceAsDataStream(spacRes);
			try
			{
				if (SpacUtils.read(in, SpacUtils.UBYTE) != SpacDebug.FILE_FORMAT_VERSION)
				{
					return null;
				}
				short[] header = new short[3];
				for (int i = 0; i < header.length; i++)
				{
					header[i] = SpacUtils.read(in, SpacUtils.SHORT);
				}
				int heapSize = SpacUtils.read(in, SpacUtils.USHORT) & 0xFFFF;
				spac.spacData = new short[header.length + heapSize];
				System.arraycopy(header, 0, spac.spacData, 0, header.length);
				for (int i = header.length; i < spac.spacData.length; i++)
				{
					spac.spacData[i] = SpacUtils.read(in, SpacUtils.SHORT);
				}
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}

		String[] names = splitNames(imageList);
		spac.images = new Image[imageCount];
		for (int k = 0; k < imageIds.length; k++)
		{
			int slot = imageIds[k];
			spac.images[slot] = IOHandler.createImage(names[names.length == imageCount ? slot : k]);
		}
		return spac;
	}

	private static String[] splitNames(String imageList)
	{
		int count = 1;
		for (int i = imageList.indexOf(','); i >= 0; i = imageList.indexOf(',', i + 1))
		{
			count++;
		}
		String[] names = new String[count];
		int start = 0;
		for (int i = 0; i < count; i++)
		{
			int end = imageList.indexOf(',', start);
			if (end < 0)
			{
				end = imageList.length();
			}
			names[i] = imageList.substring(start, end).trim();
			start = end + 1;
		}
		return names;
	}

	/** Gets the index in spacData where the sequence table starts: it follows the frames. */
	public static int getAnimationSequenceOffset(short[] spacData)
	{
		return 3 + spacData[0] * AnimationFrame.SIZEOF;
	}

	public short[] getSpacData()
	{
		return spacData;
	}

	/**
	 * Gets a new array {x, y, width, height}: the bounds of a frame relative to its anchor.
	 */
	public int[] getFrameRect(int frame)
	{
		int offset = 3 + frame * AnimationFrame.SIZEOF;
		return new int[] {
				spacData[offset + AnimationFrame.X],
				spacData[offset + AnimationFrame.Y],
				spacData[offset + AnimationFrame.WIDTH],
				spacData[offset + AnimationFrame.HEIGHT] };
	}

	/**
	 * Draws every section of a frame with its top-left corner at (x, y) plus the section's
	 * offset, within the caller's clip. Sections whose image slot was not loaded are skipped.
	 * The area parameter is not used.
	 */
	public void renderFrame(Graphics g, int frame, int area, int x, int y)
	{
		int offset = 3 + frame * AnimationFrame.SIZEOF;
		int section = spacData[offset + AnimationFrame.SECTION_OFFSET];
		int sectionEnd = section + spacData[offset + AnimationFrame.SECTION_COUNT] * AnimationFrame.Section.SIZEOF;
		int imageSections = spacData.length - spacData[2] * IMAGE_SECTION_SIZEOF;
		for (; section < sectionEnd; section += AnimationFrame.Section.SIZEOF)
		{
			int imageSection = imageSections
					+ spacData[section + AnimationFrame.Section.IMAGE_SECTION_INDEX] * IMAGE_SECTION_SIZEOF;
			Image image = images[spacData[imageSection]];
			if (image != null)
			{
				g.drawRegion(image, spacData[imageSection + 1], spacData[imageSection + 2],
						spacData[imageSection + 3], spacData[imageSection + 4],
						spacData[section + AnimationFrame.Section.TRANSFORM],
						x + spacData[section + AnimationFrame.Section.X],
						y + spacData[section + AnimationFrame.Section.Y],
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
