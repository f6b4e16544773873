/*
 * Provides license handling with fixed answers: both checks return false and cancelling a
 * recurrence does nothing.
 */
package com.ixtatec.game;

import com.ixtatec.game.interfaces.LicenseHandlerInterface;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Dummy implementation for the <code>LicenseHandler</code>.
 *
 */
public abstract class LicenseHandler extends RootCanvas implements LicenseHandlerInterface
{
	/**
	 * Marks license handling as off, matching the fixed false results below.
	 */
	public static final boolean LICENSE_HANDLER_SUPPORTED = false;

	/* (non-Javadoc)
	 * @see com.ixtatec.game.interfaces.LicenseHandlerInterface#isRecurring(javax.microedition.midlet.MIDlet)
	 */
	public boolean isRecurring(MIDlet midlet) 
	{
		// No license is treated as recurring, whatever MIDlet is passed.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ixtatec.game.interfaces.LicenseHandlerInterface#validateLicense(javax.microedition.midlet.MIDlet, javax.microedition.lcdui.Displayable)
	 */
	public boolean validateLicense(MIDlet midlet, Displayable displayable) 
	{
		// Validation always fails, without looking at the MIDlet or displayable.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ixtatec.game.interfaces.LicenseHandlerInterface#cancelLicenseRecurrence(javax.microedition.midlet.MIDlet, javax.microedition.lcdui.Displayable)
	 */
	public void cancelLicenseRecurrence(MIDlet midlet, Displayable displayable) 
	{
	}
}
