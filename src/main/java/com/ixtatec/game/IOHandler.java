package com.ixtatec.game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Contains methods for loading/reading resources.
 */
public final class IOHandler
{
	/**
	 * Shared buffer; currently unused.
	 */
	private static byte[] sharedBuffer;

	/**
	 * Reads the entire content of a provided stream.
	 * 
	 * @param resource The source stream.
	 * @return Byte array with data read.
	 * @throws Exception If an error occurs.
	 */
	public static byte[] readFullyStream(InputStream resource) throws Exception
	{
		// Reads in 1024-byte chunks. Full chunks are collected in the vector and the partial tail
		// is copied last. The loop ends when read returns 0 or -1. An empty stream gives a
		// zero-length array, never null, and the stream is not closed here.
		Vector collectBuffer;
		byte[] buffer, activeBuffer;
		int n, offset;
		
		collectBuffer = new Vector();
		
		// iteration setup
		activeBuffer = new byte[1024];
		offset = 0;
		n = 0;
		
		// read the stream into vector of buffers; probably big amounts
		do
		{
			// increment offset position
			offset += n;
			
			// A full chunk is stored only when the next read is about to happen. For exactly 1024
			// bytes, the loop stores the chunk and the tail ends up empty.
			if(offset == activeBuffer.length)
			{
				// current buffer is complete
				collectBuffer.addElement(activeBuffer); // collect it
				
				// reset state of active buffer and its offset
				activeBuffer = new byte[1024];
				offset = 0;
			}

			n = resource.read(activeBuffer, offset, activeBuffer.length - offset);
		} while(n > 0);
		
		// prepare full buffer to move the collected stream into
		int segmentCount = collectBuffer.size();
		// Example: 2500 bytes give two stored chunks plus offset 452, so 1024 * 2 + 452 = 2500.
		buffer = new byte[1024 * segmentCount + offset];
		
		// now, copy stream to a single array
		int i;

		for(i = 0; i < segmentCount; i++)
		{
			byte[] b = (byte[]) collectBuffer.elementAt(i);
			System.arraycopy(b, 0, buffer, i * 1024, 1024);
		}

		if(offset > 0)
		{
			System.arraycopy(activeBuffer, 0, buffer, i * 1024, offset);
		}

		return buffer;		
	}
	
	/**
	 * Retrieves a resource with the given name, and returns it as a <code>byte</code> array.
	 * 
	 * @param strFile The name of the file to retrieve.
	 * @return The retrieved resource in <code>byte[]</code> format; <code>null</code> if the
	 * resource does not exist.
	 */
	public static byte[] getResourceAsByteArray(String strFile)
	{
		byte[] data = null;
		try {
			// For a missing resource the wrapped stream is null. Reading or closing then throws,
			// the exception is caught, and null is returned.
			InputStream is = getResourceAsDataStream(strFile);
			try
			{
				data = readFullyStream(is);
			}
			finally
			{
				is.close();
			}
		}
		catch(Exception e) { }

		return data;
	}
	
	/**
	 * Creates a new <code>Image</code> with the given name.
	 * 
	 * @param strFile The name of the image to get.
	 * @return The image found with the resource name; <code>null</code> if the
	 * resource does not exist.
	 */
	public static Image createImage(String strFile)
	{
		Image result;
		try
		{
			result = Image.createImage(strFile);
		}
		catch(Exception e)
		{
			result = null;
		}
		
		return result;
	}
	
	public final static DataInputStream getResourceAsDataStream(String resource)
	{
		// The lookup goes through this class, so a name without a leading '/' is resolved
		// against this package.
		InputStream fis = IOHandler.class.getResourceAsStream(resource);
		
		return new DataInputStream(fis);
	}
}
