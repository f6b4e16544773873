package com.ixtatec.game.image;

import com.ixtatec.game.math.FixedPoint12;

/**
 * This class is for interpretting and manipulating PNG files directly.
 */
public class PNGUtils
{
	/**
	 * A PNG file opens with an 8-byte signature, so chunk searches start at offset 8. Each chunk
	 * then adds 12 bytes (length, name and CRC) around its data.
	 */
	public static final int PNGHEADER_LENGTH = 8;
	public static final int CHUNKLENGTH_LENGTH = 4;
	public static final int CHUNKNAME_LENGTH = 4;
	public static final int CHUNKCRC_LENGTH = 4;

	/**
	 * Two zlib header bytes, one deflate stored-block header byte, then a 2-byte length and its
	 * 2-byte complement: 2 + 1 + 4 = 7. Only a stream written as one stored block has this layout.
	 */
	public static final int ZLIB_HEADER_LENGTH = 7;
	/**
	 * Adler-32 trailer that closes the zlib stream inside IDAT.
	 */
	private static final int ZLIB_CRC_LENGTH = 4;

	/**
	 * Chunk type codes in the form MSB.readInt returns them from the 4-byte name field.
	 */
	public static final int CHUNKNAME_IHDR = 0x49484452;
	public static final int CHUNKNAME_IDAT = 0x49444154;
	public static final int CHUNKNAME_PLTE = 0x504C5445;
	public static final int CHUNKNAME_TRNS = 0x74524E53;
	public static final int CHUNKNAME_IEND = 0x49454E44;

	/**
	 * IHDR colour types that carry their own alpha samples.
	 */
	private static final int COLOR_TYPE_GREYSCALE_ALPHA = 4;
	private static final int COLOR_TYPE_RGB_ALPHA = 6;

	/**
	 * Built on first CRC use. releaseCRCTable drops it to free memory, and the next generateCRC
	 * call rebuilds it.
	 */
	private static int[] crcTable = null;

	public static void releaseCRCTable()
	{
		crcTable = null;
	}

	/**
	 * Standard CRC-32 lookup table (reflected polynomial 0xedb88320), with one entry per byte
	 * value.
	 */
	private static void allocateCRCTable()
	{
		if (crcTable == null)
		{
			crcTable = new int[256];
			for (int n = 0; n < 256; n++)
			{
				int c = n;
				for (int k = 0; k < 8; k++)
				{
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				}
				crcTable[n] = c;
			}
		}
	}

	/**
	 * Embedded class to hold functions to read/write variables in MSB
	 * (Most-Significant-Byte first) format
	 */
	public static class MSB
	{
		/**
		 * Big-endian, as PNG stores all multi-byte integers. Values of 2^31 and above come back
		 * negative.
		 */
		public static int readInt(byte[] data, int offset)
		{
			int result = ((data[offset] & 0xff) << 24)
					| ((data[offset + 1] & 0xff) << 16)
					| ((data[offset + 2] & 0xff) << 8)
					| (data[offset + 3] & 0xff);
			return result;
		}

		public static int readShort(byte[] data, int offset)
		{
			int result = (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
			result &= 0xffff;
			return result;
		}

		public static int readByte(byte[] data, int offset)
		{
			int result = (data[offset] & 0xff);
			return result;
		}

		public static void writeInt(int value, byte[] data, int offset)
		{
			data[offset] = (byte) (value >> 24);
			data[offset + 1] = (byte) (value >> 16);
			data[offset + 2] = (byte) (value >> 8);
			data[offset + 3] = (byte) (value);
		}

		/**
		 * Only the low 16 bits of value are written.
		 */
		public static void writeShort(int value, byte[] data, int offset)
		{
			data[offset] = (byte) (value >> 8);
			data[offset + 1] = (byte) (value);
		}

		public static void writeByte(int value, byte[] data, int offset)
		{
			data[offset] = (byte) (value);
		}
	}

	/**
	 * Embedded class to hold functions to read/write variables in LSB
	 * (Least-Significant-Byte first) format
	 */
	public static class LSB
	{
		/**
		 * Little-endian counterpart of MSB.
		 */
		public static int readInt(byte[] data, int offset)
		{
			int result = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
					| ((data[offset + 2] & 0xff) << 16)
					| ((data[offset + 3] & 0xff) << 24);
			return result;
		}

		public static int readShort(byte[] data, int offset)
		{
			int result = ((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8));
			result &= 0xffff;
			return result;
		}

		public static int readByte(byte[] data, int offset)
		{
			int result = (data[offset] & 0xff);
			return result;
		}

		public static void writeInt(int value, byte[] data, int offset)
		{
			data[offset] = (byte) value;
			data[offset + 1] = (byte) (value >> 8);
			data[offset + 2] = (byte) (value >> 16);
			data[offset + 3] = (byte) (value >> 24);
		}

		public static void writeShort(int value, byte[] data, int offset)
		{
			data[offset] = (byte) value;
			data[offset + 1] = (byte) (value >> 8);
		}

		public static void writeByte(int value, byte[] data, int offset)
		{
			data[offset] = (byte) value;
		}
	}

	/**
	 * Search for the specified chunk in the specified PNG data.
	 * @param data
	 *            Bytes of the PNG to search
	 * @param initialChunk
	 *            Index of the chunk to begin the search
	 * @param chunkName
	 *            This is the name of the chunk that we're looking for
	 * @return Start index of the wanted chunk; or -1 if chunk not found
	 */
	public static int getChunkIndex(byte[] data, int initialChunk, int chunkName)
	{
		// If the chunk at initialChunk already has the wanted name, it is returned unchanged. To
		// find a later chunk of the same name, pass the next chunk's start.
		int currentChunk = initialChunk;
		while (getChunkName(data, currentChunk) != chunkName)
		{
			currentChunk = getNextChunkStart(data, currentChunk);
			if (currentChunk == -1)
				break;
		}
		return currentChunk;
	}

	/**
	 * Get the next chunk after 'currentChunk'
	 * @param data
	 *            Bytes of the PNG to search
	 * @param currentChunk
	 *            Index of the current chunk
	 * @return Start index of the next chunk; or -1 if nextChunk doesn't exist
	 *         (i.e currentChunk was the last chunk)
	 */
	public static int getNextChunkStart(byte[] data, int currentChunk)
	{
		// Skips 4 length + 4 name + data + 4 CRC bytes. For example, a 13-byte IHDR at offset 8
		// gives 8 + 4 + 4 + 13 + 4 = 33.
		int nextChunk = currentChunk + CHUNKLENGTH_LENGTH + CHUNKNAME_LENGTH
				+ getChunkLength(data, currentChunk) + CHUNKCRC_LENGTH;
		// Reaching or passing the end of the array ends the walk, whether or not an IEND chunk was
		// seen.
		if (nextChunk >= data.length)
			nextChunk = -1;
		return nextChunk;
	}

	/**
	 * Get the data length of the chunk starting at 'chunkStart'
	 * @param data Bytes of the PNG
	 * @param chunkStart Index into 'data' where the chunk begins
	 * @return Size of chunk's data; not including length of Length, CRC, Extra, etc
	 */
	public static int getChunkLength(byte[] data, int chunkStart)
	{
		// Read as a signed int. The length covers only the chunk data.
		return MSB.readInt(data, chunkStart);
	}

	/**
	 * Get the name of the chunk starting at 'chunkStart'
	 * @param data Bytes of the PNG
	 * @param chunkStart Index into 'data' where the chunk begins
	 * @return Name of the chunk; one of the CHUNKNAME_* constants defined above
	 */
	private static int getChunkName(byte[] data, int chunkStart)
	{
		return MSB.readInt(data, chunkStart + CHUNKLENGTH_LENGTH);
	}

	/**
	 * Add the specified data into a chunk. This function will automatically write the
	 * length and CRC of the injected chunk.  Specified data array is copied into the
	 * injected chunk.
	 * @param data Data into which we'll inject 'src'
	 * @param chunkStart Index into 'data' to inject 'src' at
	 * @param src Bytes which we'll inject into 'data'; specified 'src' is still usable after this function call
	 * @return Fixed data with 'src' injected into it
	 */
	public static byte[] injectChunkData(byte[] data, int chunkStart,
			byte[] src)
	{
		// When the length changes, a new array is built. Otherwise data itself is overwritten and
		// returned, so callers must use the return value.
		int oldLength = getChunkLength(data, chunkStart);
		int dataStart = (chunkStart + CHUNKLENGTH_LENGTH + CHUNKNAME_LENGTH);
		byte[] newData;
		if (oldLength != src.length)
		{
			newData = new byte[data.length + src.length - oldLength];
			// copy the data up to the position of the 'resource', then the
			// resource, then finally, the rest of the data up to the end
			System.arraycopy(data, 0, newData, 0, dataStart);
			// The tail starts just after the old data, so the old CRC slot and every later chunk
			// now follow the new data.
			System.arraycopy(data, dataStart + oldLength, newData, dataStart
					+ src.length, newData.length - dataStart - src.length);

			// write the 'resource' length (oldLength not correct any more)
			MSB.writeInt(src.length, newData, chunkStart);
		}
		else
		{
			newData = data;
		}
		// Copy before the CRC below, which is computed over the name and the new data bytes but
		// not the length field.
		System.arraycopy(src, 0, newData, dataStart, src.length);

		// write the chunk's new CRC value
		MSB
				.writeInt(generateCRC(newData, chunkStart
						+ CHUNKLENGTH_LENGTH, dataStart + src.length), newData,
						dataStart + src.length);

		return newData;
	}

	/**
	 * Modifies the PNG data in 'data' such that the palette is colored with
	 * specified color value.
	 * @param data
	 *            PNG data; CRC will be modified/fixed on the modified data
	 * @param color
	 *            RGB value (0xRRGGBB) which will be used to qualify colors in
	 *            the palette
	 */
	public static void modifyPalette(byte[] data, int color)
	{
		// Without a PLTE chunk, plteStart is -1 and the length read below throws
		// ArrayIndexOutOfBoundsException.
		int plteStart = getChunkIndex(data, PNGHEADER_LENGTH,
				CHUNKNAME_PLTE);
		int plteLength = getChunkLength(data, plteStart);
		int initPalette = plteStart + CHUNKLENGTH_LENGTH + CHUNKNAME_LENGTH;
		int endPalette = initPalette + plteLength;
		for (int i = initPalette; i < endPalette; i++)
		{
			// Entry bytes run R, G, B, so offset % 3 picks shift 16, 8 or 0 from color. Each byte
			// is scaled by multiple/255: 255 keeps it and 0 zeroes it. For example, 200 with 128
			// gives 100.
			int multiple = (color >> ((2 - ((i - initPalette) % 3)) * 8)) & 0xFF;
			data[i] = (byte) (((data[i] & 0xFF) * multiple) / 255);
		}
		// Palette bytes changed, so the PLTE CRC right after them must be rewritten to match.
		MSB.writeInt(generateCRC(data, plteStart + CHUNKLENGTH_LENGTH,
				endPalette), data, endPalette);
	}

	/**
	 * Modifies the PNG data in 'data' such that the palette is faded towards
	 * the specified color value.
	 * @param data
	 *            PNG data; CRC will be modified/fixed on the modified data
	 * @param color
	 *            RGB value (0xRRGGBB) towards which the palette is faded
	 * @param scale
	 *            Fixed point amount of the fade
	 */
	public static void fadePalette(byte[] data, int color, int scale)
	{
		// Fade weight on a 0..256 scale: 256 gives the target color, and 0 leaves the palette as
		// is.
		int fadeFactor = FixedPoint12.toInt(scale * 256);

		int plteStart = getChunkIndex(data, PNGHEADER_LENGTH,
				CHUNKNAME_PLTE);
		int plteLength = getChunkLength(data, plteStart);
		int initPalette = plteStart + CHUNKLENGTH_LENGTH + CHUNKNAME_LENGTH;
		int endPalette = initPalette + plteLength;
		// Steps over whole RGB entries, so plteLength is expected to be a multiple of 3.
		for (int i = initPalette; i < endPalette; i += 3)
		{
			int rColour = (color >> 16) & 0xFF;
			int gColour = (color >> 8) & 0xFF;
			int bColour = (color) & 0xFF;

			// Weighted mix shifted right by 8. For example, entry 100 toward 200 with weight 128
			// gives (200*128 + 100*128) >> 8 = 150.
			data[i] = (byte) (((rColour * fadeFactor) + (data[i] & 0xFF)
					* (256 - fadeFactor)) >> 8);
			data[i + 1] = (byte) (((gColour * fadeFactor) + (data[i + 1] & 0xFF)
					* (256 - fadeFactor)) >> 8);
			data[i + 2] = (byte) (((bColour * fadeFactor) + (data[i + 2] & 0xFF)
					* (256 - fadeFactor)) >> 8);
		}
		MSB.writeInt(generateCRC(data, plteStart + CHUNKLENGTH_LENGTH,
				endPalette), data, endPalette);
	}

	/**
	 * Rescale the specified PNG resource. This function assumes the following: -
	 * PNG is an 8 BPP uncompressed palettized PNG with alpha channel. - The
	 * PNG's IDAT sections have all been merged into one block
	 * @param data
	 *            PNG data to resize
	 * @param scaleX
	 *            Factor to by which scale the image horizontally
	 * @param scaleY
	 *            Factor to by which scale the image vertically
	 * @return New data for the resized PNG starting from it's header; or null
	 *         if resource has 0 dimensions
	 */
	public static byte[] rescaleUncompressedPalettized8BPP(byte[] data,
			int scaleX, int scaleY)
	{
		// figure out the target image size
		int ihdrStart = getChunkIndex(data, PNGHEADER_LENGTH,
				CHUNKNAME_IHDR);
		int ihdrDataStart = ihdrStart + CHUNKLENGTH_LENGTH
				+ CHUNKNAME_LENGTH;
		// Width and height are the first two 4-byte fields of the IHDR data.
		int width = MSB.readInt(data, ihdrDataStart);
		int height = MSB.readInt(data, ihdrDataStart + 4);
		// scaleX and scaleY are FixedPoint12 values, and the products are truncated to whole
		// pixels.
		int newWidth = FixedPoint12.toInt(width * scaleX);
		int newHeight = FixedPoint12.toInt(height * scaleY);

		// only rescale when the size actually changes
		if (newWidth != width || newHeight != height)
		{
			if (newWidth <= 0 || newHeight <= 0) // catch 0 size scale; return
													// null
				data = null;
			else
			{
				// get the data segment for scaling
				int idatStart = getChunkIndex(data, PNGHEADER_LENGTH,
						CHUNKNAME_IDAT);
				// Skips the chunk header and the 7-byte zlib/stored-block header to reach the
				// first row's filter byte. Source rows are width + 1 bytes: a filter byte plus one
				// palette index per pixel.
				int idatDataStart = idatStart + CHUNKLENGTH_LENGTH
						+ CHUNKNAME_LENGTH + ZLIB_HEADER_LENGTH;

				// create the new IDAT chunk then add it into the png resource
				// data
				byte[] newIDAT = new byte[ZLIB_HEADER_LENGTH
						+ (newWidth + 1) * newHeight + ZLIB_CRC_LENGTH];

				// A stored-block length is 16 bits, so (newWidth + 1) * newHeight must not exceed
				// 65535. The bytes below keep only its low 16 bits.
				int uncompressedSize = (newWidth + 1) * newHeight;
				// Deflate expects NLEN, the one's complement of LEN, right after it.
				int sizeChecksum = ~uncompressedSize;
				// zlib compression block info
				int idatCursor = 0;
				newIDAT[idatCursor++] = 0x78; // default compression
				newIDAT[idatCursor++] = (byte) 0xDA;
				newIDAT[idatCursor++] = 0x01; // final block
				// ...block size
				newIDAT[idatCursor++] = (byte) (uncompressedSize);
				newIDAT[idatCursor++] = (byte) (uncompressedSize >> 8);
				newIDAT[idatCursor++] = (byte) (sizeChecksum);
				newIDAT[idatCursor++] = (byte) (sizeChecksum >> 8);
				// scaling data
				int scalePosX = FixedPoint12.divide(FixedPoint12.ONE,
						scaleX);
				// Inverse scales give the source step for each destination pixel.
				int scalePosY = FixedPoint12.divide(FixedPoint12.ONE,
						scaleY);
				// Filter bytes are never written, so they stay 0 (no filter) and the raw indices
				// stay valid. This skip and the one after each row step over them.
				idatCursor++; // skip the row's filter byte
				for (int y = 0; y < newHeight; y++)
				{
					for (int x = 0; x < newWidth; x++)
					{
						// Nearest neighbour: with a scale of 2.0, destination columns 0, 1, 2, 3
						// read source columns 0, 0, 1, 1.
						int srcX = FixedPoint12
								.toInt(x * scalePosX);
						int srcY = FixedPoint12
								.toInt(y * scalePosY);
						// The +1 skips the source row's filter byte.
						newIDAT[idatCursor++] = data[(idatDataStart)
								+ (srcY * (width + 1)) + srcX + 1];
					}
					idatCursor++;
				}

				// fix the IDAT chunk CRC
				int idatCrc = generateZlibCRC(newIDAT, newWidth, newHeight);
				// The Adler-32 goes into the stream trailer before injection, because
				// injectChunkData copies these bytes and computes the chunk CRC over them.
				MSB.writeInt(idatCrc, newIDAT, newIDAT.length - 4);
				// IHDR precedes IDAT in a PNG, so changing the IDAT length leaves ihdrDataStart
				// valid in the returned array.
				data = injectChunkData(data, idatStart, newIDAT);

				// update the dimensions in the resource IHDR chunk data
				MSB.writeInt(newWidth, data, ihdrDataStart);
				MSB.writeInt(newHeight, data, ihdrDataStart + 4);

				// fix the IHDR chunk CRC
				int ihdrLength = getChunkLength(data, ihdrStart);
				MSB.writeInt(generateCRC(data, ihdrStart
						+ CHUNKLENGTH_LENGTH, ihdrDataStart + ihdrLength),
						data, ihdrDataStart + ihdrLength);
			}
		}

		// An unchanged size returns the input array untouched; a zero or negative size returns
		// null.
		return (data);
	}

	/**
	 * Check if the specified PNG data has alpha component either through a tRNS
	 * chunk or an IHDR color type that carries an alpha channel.
	 * @param data Bytes of the PNG to check
	 * @return True if the PNG resource has alpha channel; False o/w
	 */
	public static boolean hasAlpha(byte[] data)
	{
		boolean result = false;
		int chunkIndex = PNGHEADER_LENGTH;
		// Starts at the first chunk after the signature. Stops at the first tRNS chunk or alpha
		// colour type, or at the end of the data.
		do
		{
			switch (getChunkName(data, chunkIndex))
			{
				case CHUNKNAME_TRNS:
				{
					result = true;
					break;
				}
				case CHUNKNAME_IHDR:
				{
					int dataIndex = chunkIndex + CHUNKLENGTH_LENGTH
							+ CHUNKNAME_LENGTH;
					dataIndex += 4; // width
					dataIndex += 4; // height
					dataIndex += 1; // bit depth
					// Colour type is byte 9 of the IHDR data.
					int colorType = MSB.readByte(data, dataIndex);
					if (colorType == COLOR_TYPE_GREYSCALE_ALPHA
							|| colorType == COLOR_TYPE_RGB_ALPHA)
						result = true;
					break;
				}
				default:
				{
					break; // do nothing
				}
			}
			chunkIndex = getNextChunkStart(data, chunkIndex);
		}
		while (chunkIndex != -1 && result == false);
		return result;
	}

	// CRC-32 over data[initPos, endPos) as used by PNG chunks
	public static int generateCRC(byte[] data, int initPos, int endPos)
	{
		// endPos is exclusive, and the table is rebuilt here if it was released.
		allocateCRCTable();
		int c = 0xffffffff;
		for (int i = initPos; i < endPos; i++)
		{
			// The & 0xff drops the sign extension of the byte.
			c = crcTable[(c ^ data[i]) & 0xff] ^ (c >>> 8);
		}
		return (c ^ 0xffffffff);
	}

	/**
	 * Adler-32 of the stored-block payload, which starts after the 7 header bytes and spans
	 * newHeight rows of newWidth + 1 bytes. The result holds b in the high 16 bits and a in the
	 * low 16 bits.
	 */
	public static int generateZlibCRC(byte[] data, int newWidth, int newHeight)
	{
		int end = ZLIB_HEADER_LENGTH + (newHeight * (newWidth + 1));
		final int MODULO = 65521;
		int a = 1; // Adler 32 checksum initial value
		int b = 0;
		for (int i = 7; i < end; i++)
		{
			// Reducing after every byte keeps a and b below 65521, so neither overflows.
			a = (a + (data[i] & 0xFF)) % MODULO;
			b = (b + a) % MODULO;
		}
		return ((b << 16) + a);
	}
}
