package com.ixtatec.game;

/**
 * 
 * Constants for <code>IOHandler</code>.
 *
 */
public class IOHandlerConstants extends DefaultIOHandlerConstants
{
}
