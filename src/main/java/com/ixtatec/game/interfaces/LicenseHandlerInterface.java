package com.ixtatec.game.interfaces;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/* This class validates and manages the game's license. */
public interface LicenseHandlerInterface {

	public boolean isRecurring(MIDlet midlet);

	/**
	 * nextScreen is the Displayable to show once validation passes control on.
	 */
	public boolean validateLicense(MIDlet midlet, Displayable nextScreen);

	public void cancelLicenseRecurrence(MIDlet midlet, Displayable nextScreen);

}
