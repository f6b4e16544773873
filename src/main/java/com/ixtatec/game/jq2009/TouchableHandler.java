/*
 * Adds pointer input state on top of SoftkeyHandler. Public flags and coordinates record the
 * latest press, drag and release, and rectangles for the positive and negative soft keys are kept.
 * Touch areas are held in a Vector, each described by AREA_VALS ints read through the AREA_*
 * offsets. Key checks still go to the superclass.
 */
package com.ixtatec.game.jq2009;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Class to encapsulate some of the finer details about handling touch input.
 *
 */
public abstract class TouchableHandler extends SoftkeyHandler {

    /**
     * Offsets into a five-int area entry: x, y, width and height, then an id.
     */
    public static final int AREA_X = 0;

    public static final int AREA_Y = 1;

    public static final int AREA_W = 2;

    public static final int AREA_H = 3;

    public static final int AREA_ID = 4;

    // How many values in each "area" entry
    public static final int AREA_VALS = 5;

    public static final int MAX_AREAS = 50;
    
    public boolean isPointerPressed;
    
    public boolean isPointerDragged;
    
    public boolean isPointerReleased;
    
    public boolean isPointerPressedContinuous = false;
    
    public int xPressed;
    
    public int yPressed;
    
    public int xPressedDragged;
    
    public int yPressedDragged;
    
    public int xDragged;
    
    public int yDragged;
    
    public int xReleased;
    
    public int yReleased;    

    private int[] softKeyPositiveArea;   // Rectangle: x,y,w,h
    private int[] softKeyNegativeArea;   // Rectangle: x,y,w,h

    /**
     * Stays null until clearTouchAreas first runs, and each call to it replaces the whole Vector.
     */
    private Vector touchAreas;

    public boolean refreshAreas;

    // debug drawing 
    public boolean drawTouchAreas;

    public boolean drawCursor;

    public boolean dragStopped;


    public void addTouchArea(int x, int y, int w, int h, int id) {
    }

    public void clearTouchAreas() {
        touchAreas = new Vector();
    }

    public int getClickedAreaId() {
        return -1;
    }

    public int getDraggedAreaId() {
        return -1;
    }

    public boolean isPointInArea(int x, int y, int area[]) {
        return false;
    }

    public void setSoftKeyAreas(int[] positive, int[] negative) {
        // Both arrays are stored as given, not copied, so later changes by the caller show
        // through.
        softKeyPositiveArea = positive;
        softKeyNegativeArea = negative;
    }

    public boolean wasKeyPressed( int keyCode ) {
        return super.wasKeyPressed( keyCode );
    }

    public void pointerPressed( int x, int y ) {
    }

    public void pointerDragged( int x, int y ) {
    }

    public void pointerReleased( int x, int y ) {
    }

    // Methods to help when pointer is being used to simulate keys
    public boolean wasPointerPressed() {
        return isPointerPressed;
    }

    public boolean wasPointerDragged() {
        return isPointerDragged;
    }

    public boolean wasPointerReleased() {
        return isPointerReleased;
    }
    

    public void clearPointers() {
    }
    
   public boolean isPointerPressedContinuous() {
   	return isPointerPressedContinuous;
   }

    public void setDrawCursor(boolean showCursor) {

        drawCursor = showCursor;
    }

    public boolean getDrawCursor() {
        return drawCursor;
    }

    public void renderCursor( Graphics g, int mouseX, int mouseY ) {
    }

    public void renderTouchAreas( Graphics g ) {
    }
}
