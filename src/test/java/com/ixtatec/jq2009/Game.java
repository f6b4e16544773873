package com.ixtatec.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.jq2009.JQ2009Game;
import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.menu.MenuManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in-process in MicroEmulator (no window, memory record store) and drives its
 * canvas with key codes, as the emulator does for a player.
 */
public final class Game {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private static volatile Throwable crash;

    private Game() { }

    /**
     * Starts the game as on first install (a new emulator with an empty record store), with the
     * repository's descriptor plus the given extra lines. A game still running is stopped first.
     */
    public static void start(String... extraJadLines) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            e.printStackTrace();
            if (gameCodeIn(e)) crash = e;
        });
        stop();
        String jad = "JQ2009.jad";
        if (extraJadLines.length > 0) {
            File copy = File.createTempFile("jq2009", ".jad");
            copy.deleteOnExit();
            try (FileWriter w = new FileWriter(copy)) {
                w.write(new String(Files.readAllBytes(new File(jad).toPath()), "UTF-8"));
                for (String line : extraJadLines) w.write(line + "\n");
            }
            jad = copy.getPath();
        }
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", jad, "com.ixtatec.jq2009.JQ2009" });
        waitFor("canvas", () -> Gamelet.getCanvas() != null && canvas().isRunning());
    }

    /** Starts the game and answers the first pages (English, no sound, splash) up to the main menu. */
    public static void toMainMenu(String... extraJadLines) throws Exception {
        start(extraJadLines);
        waitForPage(0);
        press(FIRE);
        waitForPage(1);
        press(FIRE);
        waitForPage(4);
        press(FIRE);
        waitForPage(5);
    }

    /**
     * Whether the game's code is on the exception's stack. MicroEmulator's own event thread of the
     * old display can die alone in a restart, when it paints while the new MIDlet has no display yet.
     */
    private static boolean gameCodeIn(Throwable e) {
        for (Throwable c = e; c != null; c = c.getCause())
            for (StackTraceElement f : c.getStackTrace())
                if (f.getClassName().startsWith("com.ixtatec.") || f.getClassName().startsWith("unity.")) return true;
        return false;
    }

    /**
     * Stops the running game, as the phone does when it closes the application, and then frees
     * the level as leaving it does. Its sprite sets are static, so a level left loaded would
     * otherwise be half kept by the next game started in this JVM.
     */
    public static void stop() {
        if (Gamelet.getCanvas() == null) return;
        if (canvas().isRunning()) {
            try {
                MIDletBridge.getMIDletAccess().destroyApp(true);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            waitFor("the game to stop", () -> !canvas().isRunning());
        }
        try {
            Method destroy = JQ2009Game.class.getDeclaredMethod("destroyJQ2009Game");
            destroy.setAccessible(true);
            destroy.invoke(game());
        } catch (Exception e) {
            throw new AssertionError("freeing the level", e);
        }
    }

    /** Stops the game and starts it again in the same emulator, so the record store is kept. */
    public static void restart() {
        stop();
        Object old = canvas();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitFor("the new canvas", () -> canvas() != old && canvas().isRunning());
    }

    /** Restarts the game on the same record store and answers the sound prompt and splash up to the main menu. */
    public static void restartToMainMenu() {
        restart();
        waitForPage(1);
        press(FIRE);
        waitForPage(4);
        press(FIRE);
        waitForPage(5);
    }

    public static JQ2009GameCanvas canvas() {
        return (JQ2009GameCanvas) Gamelet.getCanvas();
    }

    public static JQ2009Game game() {
        return canvas();
    }

    public static int state() {
        return canvas().getGameState();
    }

    public static int page() {
        return ((MenuManager) canvas()).getActiveMenuPageId();
    }

    /** Waits until the condition holds, failing on a game-thread exception or after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            if (crash != null) throw new AssertionError("game thread died waiting for " + what, crash);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what
                    + " (state " + state() + ", page " + page() + ", game state " + game().getJQ2009GameState()
                    + ", substate " + JQ2009GameCanvas.gameStatetest + ")");
            sleep(20);
        }
    }

    public static void waitForPage(int pageId) {
        waitFor("page " + pageId, () -> state() == 5 && page() == pageId || state() == 7 && page() == pageId);
    }

    /** Moves the cursor down to the item with this id on the active menu page and selects it. */
    public static void choose(int itemId) {
        int items = canvas().getMenuPage().getTransitions().length;
        for (int i = 0; i < items && canvas().getMenuPage().getSelectedItemId() != itemId; i++) press(DOWN);
        if (canvas().getMenuPage().getSelectedItemId() != itemId) throw new AssertionError("no item " + itemId + " on page " + page());
        press(FIRE);
    }

    /** The text of every item on the active menu page, lines joined by spaces. */
    public static String items() {
        StringBuilder text = new StringBuilder();
        for (char[][] item : (char[][][]) canvas().getMenuPage().getData(1)) {
            for (char[] line : item) text.append(line).append(' ');
            text.append('|');
        }
        return text.toString();
    }

    /** Presses and releases a key, with a few frames for the game to see each. */
    public static void press(int key) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        sleep(120);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        sleep(120);
        if (crash != null) throw new AssertionError("game thread died", crash);
    }

    /** Types a cheat or digits: '#', '*' and digits as their key codes. */
    public static void type(String keys) {
        for (char c : keys.toCharArray()) press(c);
    }

    /** Paints one frame through the emulator's display into a 240x320 image. */
    public static Image paint() {
        Image image = Image.createImage(240, 320);
        MIDletBridge.getMIDletAccess().getDisplayAccess().paint(image.getGraphics());
        return image;
    }

    /** The record that the game keeps in a record store, or null when the store does not exist. */
    public static byte[] record(String name) throws Exception {
        String[] names = RecordStore.listRecordStores();
        if (names == null || !Arrays.asList(names).contains(name)) return null;
        RecordStore store = RecordStore.openRecordStore(name, false);
        try {
            return store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
