package com.ixtatec.game;

//See comments in RootCanvasInterface for more information.
public class RootCanvasConstants extends DefaultRootCanvasConstants {
}
