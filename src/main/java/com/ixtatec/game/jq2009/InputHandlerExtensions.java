/*
 * Adds grouped key checks on top of BaseCanvas: each array constant lists key codes that count as
 * one control, and the array overloads return true if the matching per-code check holds for any
 * code in it. The "any key" methods scan codes 0 through 22 the same way.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.BaseCanvas;
import com.ixtatec.game.InputHandler;

public abstract class InputHandlerExtensions extends BaseCanvas {

    /**
     * Each pair is tried in order; for example wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5) is true
     * when code 14 or code 5 was pressed.
     */
    public static final int[] VIRTUAL_KEY_FIRE_OR_NUM5 =
    {
        14, 5
    };
    public static final int[] VIRTUAL_KEY_LEFT_OR_NUM4 =
    {
        17, 4
    };
    public static final int[] VIRTUAL_KEY_RIGHT_OR_NUM6 =
    {
        18, 6
    };
    public static final int[] VIRTUAL_KEY_UP_OR_NUM2 =
    {
        15, 2
    };
    public static final int[] VIRTUAL_KEY_DOWN_OR_NUM8 =
    {
        16, 8
    };

    public boolean wasKeyPressed(int[] vkey) {
        // Stops at the first hit; an empty array returns false.
        for (int i = 0; i < vkey.length; i++) {
            if (wasKeyPressed(vkey[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean wasAnyKeyPressed() {
        for (int i = 0; i < 23; i++) {
            if (wasKeyPressed(i)) {
                return true;
            }
        }
        return false;
    }

    public boolean isKeyDown(int[] vkey) {
        for (int i = 0; i < vkey.length; i++) {
            if (isKeyDown(vkey[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnyKeyDown() {
        for (int i = 0; i < 23; i++) {
            if (isKeyDown(i)) {
                return true;
            }
        }
        return false;
    }

    public boolean wasKeyReleased(int[] vkey) {
        for (int i = 0; i < vkey.length; i++) {
            if (wasKeyReleased(vkey[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean wasAnyKeyReleased() {
        for (int i = 0; i < 23; i++) {
            if (wasKeyReleased(i)) {
                return true;
            }
        }
        return false;
    }
}
