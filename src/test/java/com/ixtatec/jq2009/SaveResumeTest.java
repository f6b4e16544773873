/*
 * Checks that saved progress and options outlive a restart, and that the canvas's loaders and
 * savers agree byte for byte. The first test changes options through the menus and makes progress.
 * It then restarts and reads the values back on the stats and options pages. The round-trip tests
 * build a record with DataOutputStream in the saved layout, load it, save it again into a byte
 * array and compare the two arrays. Any field read in a different order or width than it is
 * written makes the arrays differ.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * RMS "a" (progress, scores, awards, stats, tutorials) and "b" (options) survive a
 * restart; and the rule it rests on: JQ2009GameCanvas loads each record back field by field as
 * it saved it.
 */
public class SaveResumeTest {

    /**
     * Builds a String from what TextHandler.getText returns, so page items can be matched against
     * labels in the loaded language.
     */
    private static String text(int id) {
        return new String(TextHandler.getText(id));
    }

    /** A game-state record in the saved layout whose every field depends on the seed (1 or 2 give different values everywhere). */
    private static byte[] gameRecord(int seed) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("PLAYER" + seed);
        // The count 10 comes before the ten name and score pairs, and the loader has to read
        // exactly that many pairs for the later fields to line up.
        out.writeInt(10);
        for (int i = 0; i < 10; i++) {
            out.writeUTF("N" + seed + i);
            // Seed 1 gives scores 1010 down to 1001, and seed 2 gives 2010 down to 2001.
            out.writeInt(seed * 1000 + 10 - i);
        }
        out.writeUTF("ONLINE" + seed);
        out.writeInt(seed * 7);                   // score waiting to be posted
        out.writeInt(seed + 2);                   // story level
        out.writeInt(seed + 3);                   // quick-play maximum level
        for (int i = 0; i < 4; i++) out.writeInt(seed * 4 + i); // power-up slots
        out.writeInt(seed * 11);                  // story coins
        out.writeInt(seed * 12345);               // score
        for (int i = 0; i < 18; i++) out.writeBoolean((i + seed) % 2 == 0); // awards
        for (int i = 0; i < 5; i++) out.writeInt(seed * 100 + i);           // stats
        out.writeBoolean(seed % 2 == 0);          // coins used in the story
        // The number of tutorial flags comes from the running game, so the record holds as many
        // flags as the game tracks.
        for (int i = 0; i < game().getTutorials().length; i++) out.writeBoolean((i + seed) % 2 == 1);
        out.writeBoolean(seed % 2 == 1);          // special matches
        out.writeBoolean(seed % 2 == 0);          // "your turn" shown
        return bytes.toByteArray();
    }

    private static byte[] savedGame() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serializes whatever the canvas holds now with its own saver; the caller compares this
        // against the record that was just loaded.
        canvas().saveGameStateToRMS(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    private static byte[] optionsRecord(boolean sound, int language, boolean tutorial) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(sound);
        out.writeInt(language);
        out.writeBoolean(tutorial);
        return bytes.toByteArray();
    }

    private static byte[] savedOptions() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        canvas().saveOptionsToRMS(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    private static DataInputStream in(byte[] record) {
        return new DataInputStream(new ByteArrayInputStream(record));
    }

    @Test
    public void progressStatsAndOptionsSurviveARestart() throws Exception {
        toMainMenu();
        choose(4);
        waitForPage(13);
        choose(1);
        choose(3);
        // Items 1 and 3 of the options page are expected to leave sound on and the tutorial off,
        // and both settings are read back after the restart.
        waitFor("sound on, tutorial off", () -> game().isSoundEnabled() && !game().isTutorialEnabled());
        press(RIGHT_SOFT);
        waitForPage(5);
        makeProgress();
        waitFor("the next chapter", () -> game().getCurrentLevel() > 0);
        int level = game().getCurrentLevel();

        restartToMainMenu();
        // The level reached before the restart must still be current afterwards.
        assertEquals(level, game().getCurrentLevel());
        choose(3);
        waitForPage(6);
        choose(2);
        waitForPage(7);
        // Text 106, a space, 9000 and a trailing space is the overall stats line for matched
        // jewels, in the layout StatsTest checks.
        assertTrue(items(), items().contains(text(106) + " 9000 "));
        press(RIGHT_SOFT);
        waitForPage(6);
        press(RIGHT_SOFT);
        waitForPage(5);
        choose(4);
        waitForPage(13);
        assertTrue(items(), items().contains(text(18)) && items().contains(text(65748)));
    }

    @Test
    public void theGameStateRecordLoadsBackEveryFieldItSaves() throws Exception {
        toMainMenu();
        // The two seeds give different values in every field. A field that the loader skips or
        // leaves over from the first pass therefore shows up as a mismatch in the second pass.
        for (int seed = 1; seed <= 2; seed++) {
            byte[] record = gameRecord(seed);
            canvas().loadGameStateFromRMS(in(record));
            assertArrayEquals("seed " + seed, record, savedGame());
        }
    }

    @Test
    public void theOptionsRecordLoadsBackWhatItSavesInEveryMode() throws Exception {
        toMainMenu();
        for (int mode = 0; mode <= 2; mode++) {
            // options are saved in play as well (pause menu sound, leaving the game), where the mode is 0 or 1
            game().setGameMode(mode);
            for (int seed = 1; seed <= 2; seed++) {
                // Seed 1 gives sound on, language 0 and tutorial on; seed 2 gives sound off,
                // language 1 and tutorial off.
                byte[] record = optionsRecord(seed == 1, seed - 1, seed == 1);
                canvas().loadOptionsFromRMS(in(record));
                assertArrayEquals("mode " + mode + ", seed " + seed, record, savedOptions());
            }
        }
        game().setGameMode(2);
    }
}
