package com.ixtatec.game;

import com.ixtatec.game.interfaces.FontInterface;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * This class, derived from PlatformRequestHandler, runs the main game loop:
 * it polls input and touch state, updates and repaints the game at the frame
 * time given by getFrameTime, handles cheat key sequences and can draw debug
 * metrics (frames per second and memory) on top of the rendered frame.
 * 
 * @see PlatformRequestHandler
 */

public abstract class BaseCanvas extends PlatformRequestHandler {

    /**
     * Registers a key sequence as a cheat. When the player types the sequence
     * (starting with '#'), triggerCheat is called with it.
     * 
     * @param keySequence
     *            a sequence of the '#', '*' and '0' to '9' characters.
     */
    public final void addCheat(String keySequence) {
        cheats.addElement(keySequence);
        maxCheatLength = Math.max(keySequence.length(), maxCheatLength);
    }

    /**
     * Called from the game loop when a registered cheat, other than the built
     * in metrics cheats, has been typed.
     * 
     * @param triggeredCheat
     *            the key sequence of the triggered cheat
     */
    public abstract void triggerCheat(String triggeredCheat);

    /**
     * Called for each key press. '#' starts a new attempt, digits extend it up to the longest
     * cheat, and any other key ends it. A match is only recorded here; run() acts on it.
     */
    final void checkCheatCode(int key) {
        if (key == '#') {
            cheatAccumulator = new StringBuffer();
        }
        if (cheatAccumulator != null) {
            if ((cheatAccumulator.length() < maxCheatLength && key >= '0' && key <= '9')
                    || key == '*' || key == '#') {
                cheatAccumulator.append((char) key);
                int index = cheats.indexOf(cheatAccumulator.toString());
                if (index != -1) {
                    cheatAccumulator = null;
                    triggeredCheatIndex = index;
                }
            } else {
                // stop trying to match the cheat
                cheatAccumulator = null;
            }
        }
    }

    public final synchronized void paint(Graphics g) {
        render(g);
        if ((internalMetrics[FPS_METRIC] != null || internalMetrics[TOTAL_MEMORY_METRIC] != null)
                && debugFont != null) {
            // Resets any clip that render left, so the overlay is not cut off.
            g.setClip(0, 0, screenWidth, screenHeight);
            int pixelHeight = debugFont.getHeight() + 1;
            int y = 0;

            for (int i = 0; i < METRICS_COUNT; i++) {
                char[] text = internalMetrics[i];
                if (text != null) {
                    int x1 = debugFont.charsWidth(text, 0, text.length);
                    g.setColor(ColorRGB.FUCHSIA);
                    g.fillRect(0, y, x1, pixelHeight);
                    g.setColor(ColorRGB.BLACK);
                    debugFont.drawChars(g, text, 0, text.length, 0, y, 20);
                }
                // Advances even for hidden rows, so each metric keeps a fixed row: FPS, then free
                // memory, then total memory.
                y += pixelHeight;
            }
        }
    }

    final void printToConsole(String value) {
        System.out.print(value);
    }

    public abstract void render(Graphics g);

    public final int getLifeTickCount() {
        return lifeTickCount;
    }

    public final void run() {
        initInputHandler();
        startFrameTime = System.currentTimeMillis();
        long lastFPSTime = System.currentTimeMillis();
        int fpsCount = 0;
        int sleepTime = DeviceConstants.MIN_SLEEP_TIME;
        while (isRunning()) {
            // Cheats are handled here on the game thread, not in the key callback. Indexes 0 and 1
            // are the built-in toggles.
            if (triggeredCheatIndex != -1) {
                if (triggeredCheatIndex == FPS_CHEAT_INDEX) {
                    // A null entry hides the metric. "N/A" shows it until the first refresh.
                    internalMetrics[FPS_METRIC] = internalMetrics[FPS_METRIC] == null ? "N/A".toCharArray() : null;
                } else if (triggeredCheatIndex == MEM_CHEAT_INDEX) {
                    // Free and total memory are toggled together, based on the total slot.
                    internalMetrics[TOTAL_MEMORY_METRIC] = internalMetrics[CURRENT_MEMORY_METRIC] = internalMetrics[TOTAL_MEMORY_METRIC] == null ? "N/A"
                            .toCharArray()
                            : null;
                } else {
                    String triggeredCheat = (String) cheats.elementAt(triggeredCheatIndex);
                    triggerCheat(triggeredCheat);
                }
                triggeredCheatIndex = -1;
            }
            updateKeyStates();
            updateTouchState();
            int frameTime = getFrameTime();
            _update(frameTime);
            triggerRepaint();
            fpsCount++;
            lifeTickCount++;
            updateInterrupts();
            boolean firstPass = true;
            while (true) {
                long now = System.currentTimeMillis();
                long deltaTime = now - startFrameTime;
                // Time is measured from the start of the frame, so update and repaint count toward
                // it. With a 50 ms frame and 30 ms of work, this sleeps 20 ms.
                sleepTime = (int) (frameTime - deltaTime);
                if (firstPass) {
                    // The first pass always sleeps at least MIN_SLEEP_TIME, even after an overrun,
                    // so other threads get a turn.
                    sleepTime = Math.max(DeviceConstants.MIN_SLEEP_TIME, sleepTime);
                    firstPass = false;
                }
                if (sleepTime <= 0) {
                    // The next frame starts at the actual time, not the planned one, so an overrun
                    // is never made up later.
                    startFrameTime = now;
                    char[][] metrics = internalMetrics;
                    if (now - lastFPSTime > SECOND) {
                        lastFPSTime = now;
                        if (metrics[FPS_METRIC] != null) {
                            metrics[FPS_METRIC] = Integer.toString(fpsCount).toCharArray();
                        }
                        fpsCount = 0;
                    }
                    if (metrics[TOTAL_MEMORY_METRIC] != null) {
                        metrics[TOTAL_MEMORY_METRIC] = Integer.toString((int) Runtime.getRuntime().totalMemory())
                                .toCharArray();
                        metrics[CURRENT_MEMORY_METRIC] = Integer.toString((int) Runtime.getRuntime().freeMemory())
                                .toCharArray();
                    }
                    break;
                } else {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        destroy();
        if (Gamelet.getGamelet() != null) {
            ((MIDlet) Gamelet.getGamelet()).notifyDestroyed();
        }
    }

    /**
     * Synchronized like paint, so update and paint never run at the same time on this canvas.
     */
    private final synchronized void _update(int milliseconds) {
        update(milliseconds);
    }

    public abstract void update(int milliseconds);

    private int triggeredCheatIndex = -1;

    private int maxCheatLength = 0;

    private StringBuffer cheatAccumulator;

    private Vector cheats = new Vector();

    private static final int FPS_CHEAT_INDEX = 0;
    private static final int MEM_CHEAT_INDEX = 1;
    @SuppressWarnings("unused")
    private static final int KEY_CHEAT_INDEX = 2;

    {
        // Must follow the cheats field, or the Vector would not exist yet. Registration order sets
        // the index: the first toggles FPS, the second memory.
        addCheat("#7377");
        addCheat("#2006");
    }

    /**
     * Number of milliseconds in one second.
     */
    public final static int SECOND = 1000;

    private static final int FPS_METRIC = 0;
    private static final int CURRENT_MEMORY_METRIC = 1;
    private static final int TOTAL_MEMORY_METRIC = 2;
    private static final int METRICS_COUNT = 3;
    private static final int MAX_CONSOLE_LENGTH = 200;

    private String consoleDebug;

    private byte[] consoleLock;

    private int lifeTickCount;

    private boolean consoleEnabled;

    private long startFrameTime;

    private char[][] internalMetrics = new char[METRICS_COUNT][];

    private FontInterface debugFont;

    /**
     * Returns the target duration of one frame of the game loop in
     * milliseconds. The loop sleeps for the rest of the frame after each
     * update and repaint.
     */
    public abstract int getFrameTime();

    {
        // Runs for every instance after the field initializers, so the running flag is set from
        // construction.
        initInputHandler();
        initTouchHandler();
        setRunning(true);
    }

    /**
     * Returns the font used to draw the debug metrics.
     */
    public final FontInterface getDebugFont() {
        return debugFont;
    }

    public final void setDebugFont(FontInterface debugFont) {
        this.debugFont = debugFont;
    }

    public final long getStartFrameTime() {
        return startFrameTime;
    }

}
