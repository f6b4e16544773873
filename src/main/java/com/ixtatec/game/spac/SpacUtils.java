package com.ixtatec.game.spac;

import java.io.DataInputStream;

/**
 * SPAC data reading utilities
 */
public final class SpacUtils
{
	private SpacUtils() { }

	public static final int UBYTE = 0;
	public static final int USHORT = 1;
	public static final int BYTE = 2;
	public static final int SHORT = 3;

	/** Flag bit set in the signed read types */
	public static final int SIGNED = 2;

	/**
	 * Reads typed data from an input stream
	 * @param type One of UBYTE, USHORT, BYTE, SHORT
	 */
	public static final short read(DataInputStream in, int type)
			throws Exception
	{
		short ret = 0;

		// BYTE and SHORT (2 and 3) carry the SIGNED bit. An unknown type reads nothing and returns
		// 0.
		switch (type)
		{
			case UBYTE:
				ret = (short)in.readUnsignedByte();
				break;

			case USHORT:
				// Values above 32767 wrap negative in the short: 40000 becomes −25536.
				ret = (short)in.readUnsignedShort();
				break;

			case BYTE:
				ret = (short)in.readByte();
				break;

			case SHORT:
				ret = in.readShort();
				break;

			default:
				ret = 0;
				break;
		}
		return ret;
	}
}
