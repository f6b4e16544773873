package com.ixtatec.game;

/**
 * 
 * Constants for <code>InterruptHandler</code>.
 *
 */
public class InterruptHandlerConstants extends DefaultInterruptHandlerConstants
{
}
