/*
 * Drives a running game with a player's key presses to check the '#' digit codes, then polls the
 * game, the saved record "a", the menu pages or a painted frame until each code's effect shows.
 * Each test starts from toMainMenu, which starts a new emulator with an empty memory record store,
 * so no test sees another's saves. A code is typed only after a helper has reached the screen
 * where it applies: the main menu, a loaded level or the pause menu. The private helpers read and
 * rewrite the stream layout of record "a" and make a real swap with the keys.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;
import com.ixtatec.game.util.TimerHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The cheat codes typed with '#' and digits. */
public class CheatTest {

    /** Whether a fuchsia pixel (the metrics overlay background) shows in the given band of rows. */
    private static boolean overlay(int top, int bottom) {
        // Each call paints a fresh 240-pixel-wide frame, so the band is read from the current
        // screen.
        Image image = paint();
        // One int per pixel of the band. For example, top 0 and bottom 3*row with a row of 12
        // gives 240*36 = 8640 entries, so bottom must be greater than top.
        int[] rgb = new int[240 * (bottom - top)];
        image.getRGB(rgb, 0, 240, 0, top, 240, bottom - top);
        // Masking off alpha lets an opaque fuchsia pixel, 0xFFFF00FF, match.
        for (int p : rgb) if ((p & 0xFFFFFF) == 0xFF00FF) return true;
        return false;
    }

    /** The saved story level in record "a" (after the name, high scores, online name, pending score). */
    private static int[] savedLevels(byte[] a) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(a));
        in.readUTF();
        skipScores(in);
        // skipScores has to leave the stream on the two level ints. The tests expect both of them
        // to follow the chapter code.
        return new int[] { in.readInt(), in.readInt() };
    }

    /** Record "a" with the online name replaced. */
    private static byte[] withOnlineName(byte[] a, String name) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(a));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(in.readUTF());
        // The score count comes first, and n pairs of name and score follow it. A count of zero
        // copies no pairs.
        int n = in.readInt();
        out.writeInt(n);
        for (; n > 0; n--) {
            out.writeUTF(in.readUTF());
            out.writeInt(in.readInt());
        }
        // The old online name is read and dropped, so this layout only works if that name comes
        // right after the score list.
        in.readUTF();
        out.writeUTF(name);
        // For a byte-array stream, available() is exactly the number of bytes left, so the tail is
        // copied whole.
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        out.write(rest);
        return bytes.toByteArray();
    }

    /** From the main menu: unlocks the levels, opens chapter 1 level 3 (a solo level) and waits for its objective. */
    private static void toUnlockedLevel() {
        type("#6736");
        toPlayedLevels();
        choose(2);
        // State 8 with game state 5 is what the test calls the objective.
        waitFor("the objective", () -> state() == 8 && game().getJQ2009GameState() == 5);
    }

    /** Makes a move that lines up jewels, with the keys, as the player does. */
    private static void makeMove() {
        waitFor("idle play", Play::idle);
        // anyMovesLeft fills this buffer, and moves[0] and moves[1] are the two cells of a move.
        byte[] moves = new byte[512];
        assertTrue(board().anyMovesLeft(moves));
        // FIRE selects the cell under the cursor so that getSwappingCells can report where the
        // cursor is. The second FIRE clears that selection before the walk.
        press(FIRE);
        int cursor = board().getSwappingCells()[0];
        press(FIRE);
        walk(cursor, moves[1]);
        press(FIRE);
        walk(moves[1], moves[0]);
    }

    @Test
    public void metricsOverlaysShowWithTheirCodes() throws Exception {
        toMainMenu();
        // Each overlay line is one debug-font row plus a pixel. The frame-rate line fills band
        // 0..row and the memory lines fill row..3*row.
        int row = canvas().getDebugFont().getHeight() + 1;
        assertFalse(overlay(0, 3 * row));
        type("#7377");
        waitFor("the frame-rate overlay", () -> overlay(0, row));
        // The frame-rate code alone must leave the memory band clear.
        assertFalse(overlay(row, 3 * row));
        type("#2006");
        waitFor("the memory overlay", () -> overlay(row, 3 * row));
    }

    @Test
    public void mainMenuCodesMoveTheStoryAndUnlockLevelsAndAwards() throws Exception {
        toMainMenu();
        type("#2946");
        waitFor("the next chapter", () -> game().getStoryCurrentLevel() == 12);
        // The level is checked in record "a" as well, so the code must save it as well as change
        // it.
        assertEquals(12, savedLevels(record("a"))[0]);
        assertEquals(12, savedLevels(record("a"))[1]);

        type("#4686304"); // no '5' here: on a menu it is FIRE
        waitFor("chapter 3, level 4", () -> game().getStoryCurrentLevel() == 27);
        assertEquals(27, savedLevels(record("a"))[0]);

        type("#6736");
        type("#2973");
        waitFor("the unlocks", () -> game().isUnlockLevels() && game().isUnlockAwards());
        choose(1);
        waitForPage(10);
        choose(0);
        waitForPage(11);
        int solo = 0;
        // Levels whose getLevelAI is 0 are counted as solo, and the list must have exactly that
        // many entries.
        for (int level = 0; level < game().getStoryLevelsCount(); level++) if (game().getLevelAI(level) == 0) solo++;
        assertEquals("every solo level is listed", solo, canvas().getMenuPage().getTransitions().length);
        // Two RIGHT_SOFT presses back out of the level list to the main menu, page 5.
        press(RIGHT_SOFT);
        waitForPage(10);
        press(RIGHT_SOFT);
        waitForPage(5);
        choose(3);
        waitForPage(6);
        choose(1);
        waitForPage(8);
        // Text 145 is the label that a locked award item would carry.
        assertFalse("no award is shown locked: " + items(), items().contains(new String(TextHandler.getText(145))));
    }

    @Test
    public void mainMenuCodeClearsTheSavedOnlineName() throws Exception {
        toMainMenu();
        stop(); // the game saves "a" as it stops, so the name goes in afterwards
        byte[] a = withOnlineName(record("a"), "Nick");
        RecordStore store = RecordStore.openRecordStore("a", false);
        // Record id 1 is the one that record() reads. It is overwritten while the game is stopped,
        // so the restart loads the new name.
        store.setRecord(1, a, 0, a.length);
        store.closeRecordStore();
        restartToMainMenu();
        assertEquals("Nick", new String(canvas().getConnectedUsername(false)));

        type("#3000");
        waitFor("the online name to clear", () -> canvas().getConnectedUsername(false).length == 0);
        // writeUTF stores ASCII as single bytes, so decoding as UTF-8 finds the name if it is
        // still there.
        assertFalse(new String(record("a"), "UTF-8").contains("Nick"));
    }

    @Test
    public void playCodesAddCoinsScoreJewelsAndTimeAndShowAwardTexts() throws Exception {
        toMainMenu();
        toUnlockedLevel();
        press(FIRE);
        waitFor("idle play", Play::idle);

        type("#2646");
        // Thirteen is ten more than the three coins that the level starts with.
        waitFor("ten more coins", () -> game().getCoins() == 13);

        int score = game().getGameScore();
        type("#72673");
        waitFor("30000 more points", () -> game().getGameScore() == score + 30000);

        int jewels = game().totalJewelsMatched;
        type("#2335");
        waitFor("9000 more jewels", () -> game().totalJewelsMatched == jewels + 9000);
        if (board().getSwappingCells()[0] != -1) press(FIRE); // its '5' picked a jewel

        type("#8463");
        // Play keeps the clock moving after it is set, so the test waits for at least 153000 and
        // only bounds it below 160000.
        waitFor("the clock at 85%", () -> TimerHandler.getTimer(0) >= 153000);
        assertTrue(TimerHandler.getTimer(0) < 160000);
        press(RIGHT_SOFT);
        waitForPage(47);
        sleep(400);
        type("#8463");
        // Time has passed since the code was first typed, so the clock must come back down to
        // 153000. Because it is paused, it stays exactly there.
        waitFor("the clock set in the pause menu", () -> TimerHandler.getTimer(0) <= 153000);
        assertEquals("a paused clock holds the time it is set to", 153000, TimerHandler.getTimer(0));
        choose(0);
        waitFor("play", Play::idle);

        type("#8398");
        // Game state 10 is what the test calls the award texts.
        waitFor("the award texts", () -> game().getJQ2009GameState() == 10);
    }

    @Test
    public void winAndLoseCodesEndTheLevelAfterTheNextMove() throws Exception {
        toMainMenu();
        toUnlockedLevel();
        type("#5673"); // its '5' answers the objective
        makeMove();
        // Game state 12 is the lost level, reached only after a move.
        waitFor("the level lost", () -> game().getJQ2009GameState() == 12);

        press(FIRE);
        waitFor("the level again", () -> game().getJQ2009GameState() == 5);
        // No digit of this code is 5, so FIRE is pressed separately to answer the objective.
        type("#8946");
        press(FIRE);
        makeMove();
        waitFor("the level won", () -> game().getJQ2009GameState() == 11);
    }
}
