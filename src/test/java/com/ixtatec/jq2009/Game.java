package com.ixtatec.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.jq2009.JQ2009Game;
import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.menu.MenuManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in-process in MicroEmulator (no window, memory record store) and drives its
 * canvas with key codes, as the emulator does for a player.
 */
public final class Game {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private static volatile Throwable crash;

    private Game() { }

    /** Starts the game with the repository's descriptor plus the given extra lines. */
    public static void start(String... extraJadLines) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { crash = e; e.printStackTrace(); });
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
        waitFor("canvas", () -> Gamelet.getCanvas() != null);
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
                    + " (state " + state() + ", page " + page() + ")");
            sleep(20);
        }
    }

    public static void waitForPage(int pageId) {
        waitFor("page " + pageId, () -> state() == 5 && page() == pageId || state() == 7 && page() == pageId);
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

    /** The first record of a record store, or null when it does not exist. */
    public static byte[] record(String name) throws Exception {
        String[] names = RecordStore.listRecordStores();
        if (names == null || !java.util.Arrays.asList(names).contains(name)) return null;
        RecordStore store = RecordStore.openRecordStore(name, false);
        try {
            return store.getNumRecords() == 0 ? null : store.getRecord(store.getNextRecordID() - 1);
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
