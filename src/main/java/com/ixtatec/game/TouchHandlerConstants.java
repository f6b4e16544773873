package com.ixtatec.game;

//See comments in TouchHandlerInterface for more information.
public class TouchHandlerConstants extends DefaultTouchHandlerConstants {
}
