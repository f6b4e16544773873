package com.ixtatec.game;

/**
 * This class exists for compatibility reasons.
 */
public final class EmulatorCompatibility {

    /**
     * Not instantiable; only the static helper is used. The helper's cast requires the canvas to
     * implement ScreenSizeHandler.
     */
    private EmulatorCompatibility() {}

    /**
     * Invokes the size changed of the <code>BaseCanvas</code> with a fixed
     * 176x220 screen size.
     *
     * @param canvas The <code>BaseCanvas</code> to update the sizeChanged for.
     */
    public static void deliverSizeChanged(BaseCanvas canvas) {
        ((ScreenSizeHandler) canvas).sizeChanged(176, 220);
    }

}
