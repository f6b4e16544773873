package com.ixtatec.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class PackHandler {

	static byte[] openPackFile; //The currently open pack file data array
	static int openPackFileIndex = -1; //The ID of the open pack file

	private static final int PACK_SHIFT = 0;
	private static final int PACK_MASK	= 0xFFFF; //The pack file number occupies the low 16 bits
	private static final int RESOURCE_INDEX_SHIFT = 0x10; //The resource index is stored above the 16 bits covered by PACK_MASK
	private static final int PACK_IDENTIFIER = '?'; //Resource identifier for packs

	public static byte[] getResourceAsByteArray(String relativePath) {
		return IOHandler.getResourceAsByteArray(relativePath);
	}

	public static Image createImage(String relativePath) {
		return IOHandler.createImage(relativePath);
	}

	public static final DataInputStream getResourceAsDataStream(String relativePath) {
		return IOHandler.getResourceAsDataStream(relativePath);
	}

	public static void dispose() {

	}

	private static byte[] getPackedResource(int packedId) {
		int packFileNumber = (packedId >> PACK_SHIFT) & PACK_MASK;
		// The unsigned shift keeps the top bit from spreading, so every index from 0 to 65535
		// comes back non-negative. For example, id 0x00100003 gives pack 3, index 16.
		int resourceIndex = (packedId >>> RESOURCE_INDEX_SHIFT);
		byte[] resourceBytes = null;

		//Load a new Pack file if the requested Pack file is different to the cached one
		if(packFileNumber != openPackFileIndex) {
			openPackFile = null; //Clear the previous value here, just in case.
			openPackFile = IOHandler.getResourceAsByteArray(new StringBuffer().append("/").append(packFileNumber).append(".pak").toString());
			// The cached index is set even when loading fails, so later requests for the same pack
			// reuse the null array and return null.
			openPackFileIndex = packFileNumber;
		}

		try {
			//Prepare the current Pack file for reading
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(openPackFile));

			try {
				// Starting at -1 means the first size read is entry 0.
				int entryIndex = -1;
				int entrySize = 0;
				//Each entry is a size prefix followed by its data; skip entries until the requested one
				while(true) {
					if (entrySize > 0) {
						// skip may move past fewer bytes than asked, so this repeats until the
						// whole entry is passed.
						entrySize -= stream.skip(entrySize);
					} else {
						entryIndex++;
						entrySize = stream.readInt();
						//If we've found the resource of interest, stop searching
						if(resourceIndex == entryIndex) {
							resourceBytes = new byte[entrySize];
							stream.readFully(resourceBytes);
							break;
						}
					}
				}
			} finally {
				stream.close();
			}
		} catch (Exception exception) {}
			
		// This is null when the pack is missing or the index is past the last entry, since the EOF
		// is caught above.
		return resourceBytes;
	}

	private static int getPackDetails(String relativePath) {
		// The format is '?', a single digit for the pack, the index digits, a closing '?', and an
		// optional offset. For example, "?312?4" gives pack 3, index 12+4=16.
		if(relativePath.charAt(0) == PACK_IDENTIFIER) {
			int packFileNumber = relativePath.charAt(1) - '0';
			//Extract the resource index within the Pack file
			int lastIndexOf = relativePath.lastIndexOf(PACK_IDENTIFIER);
			// A closing '?' after the index digits is required, or the substring bounds are
			// invalid.
			int packFileID = Integer.parseInt(relativePath.substring(2, lastIndexOf));
			//Add any custom-defined offset following the last identifier, if one is present
			if((lastIndexOf + 1) < relativePath.length()) {
				packFileID += Integer.parseInt(relativePath.substring(lastIndexOf + 1));
			}
			//Pack the Pack file number and the resource index within the Pack file together
			return packFileNumber | (packFileID << RESOURCE_INDEX_SHIFT);
		}
		return -1;
	}
}
