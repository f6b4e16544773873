package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** New story, continue story, story play (intros, objective, win, lose, chapter end, game end). */
public class StoryTest {

    /** What RMS "a" holds of the story: player name, story level, total score. */
    private static final class Saved {
        String name;
        int level;
        int score;
    }

    private static Saved saved() throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record("a")));
        Saved s = new Saved();
        s.name = in.readUTF();
        skipScores(in);
        s.level = in.readInt();
        in.readInt();
        for (int i = 0; i < 4; i++) in.readInt();
        in.readInt();
        s.score = in.readInt();
        return s;
    }

    /** From the main menu with no name saved: New story, a one-letter name, and the level loads. */
    private static void newStory() {
        choose(2);
        waitForPage(28);
        type("2");
        press(LEFT_SOFT);
        waitFor("the level", () -> state() == 8);
    }

    /** Pages through the intro texts of a loaded level up to its objective popup. */
    private static void toObjective() {
        for (int i = 0; i < 10 && jq() != 5; i++) {
            int s = jq();
            if (s == 1 || s == 2 || s == 3 || s == 13) press(FIRE);
            else sleep(200);
        }
        waitForPlayState(5);
    }

    /** With the objective popup up, wins the level: #8946 (its digits do nothing on the popup), then a move. */
    private static void win() {
        winningMove();
        toLevelEnd(11);
    }

    /** With the objective popup up, loses the level: #5673 (its 5 closes the popup, its 6 steps right) then a move. */
    private static void lose() {
        losingMove();
        toLevelEnd(12);
    }

    @Test
    public void newStoryTakesATypedNameAndLoadsTheFirstLevel() throws Exception {
        toMainMenu();
        assertFalse(items(), items().contains("Continue"));
        choose(2);
        waitForPage(28);
        type("22");      // 'A' then 'B' on the same key
        press('*');      // lower case for the pending letter: 'b'
        type("33");      // 'd', 'e', still lower case
        press('*');      // 'E'
        type("4");       // 'G'
        press(LEFT);     // deletes it
        assertEquals("bE", new String(canvas().getTextEntryText()));
        press(LEFT_SOFT);
        waitFor("the level", () -> state() == 8);
        assertEquals(0, game().getCurrentLevel());
        assertEquals(1, jq());
        assertEquals("bE", saved().name);
    }

    @Test
    public void newStoryOverANameAsksFirstAndResetsTheProgress() throws Exception {
        toMainMenu();
        type("#4686104");
        newStory();
        assertEquals(3, game().getCurrentLevel());
        restartToMainMenu();
        choose(2);
        waitForPage(27);
        press(RIGHT_SOFT);
        waitForPage(5);
        assertEquals("A", saved().name);
        assertEquals(3, saved().level);
        choose(2);
        waitForPage(27);
        press(LEFT_SOFT);
        waitForPage(28);
        assertEquals("", saved().name);
        assertEquals(0, saved().level);
    }

    @Test
    public void continueLoadsTheSavedStoryLevel() throws Exception {
        toMainMenu();
        type("#4686107");
        newStory();
        restartToMainMenu();
        choose(0);
        waitFor("the level", () -> state() == 8);
        assertEquals(6, game().getCurrentLevel());
        assertEquals(3, jq());
    }

    @Test
    public void aWonLevelIsScoredSavedAndTheNextOneLoads() throws Exception {
        toMainMenu();
        type("#4686103");
        newStory();
        toObjective();
        win();
        assertEquals(3, saved().level);
        assertTrue(saved().score > 0);
        assertEquals(game().getScore(), saved().score);
        press(FIRE);
        waitFor("the next level", () -> state() == 8 && game().getCurrentLevel() == 3);
        waitForPlayState(3);
    }

    @Test
    public void aLostLevelIsRetriedOrLeftForTheMenu() throws Exception {
        toMainMenu();
        type("#4686103");
        newStory();
        toObjective();
        lose();
        press(FIRE);
        waitForPlayState(7);
        assertEquals(2, game().getCurrentLevel());
        toObjective();
        lose();
        press(RIGHT_SOFT);
        waitForPage(5);
        assertEquals(2, saved().level);
        assertTrue(items(), items().contains("Continue"));
    }

    @Test
    public void theLastLevelOfAChapterEndsTheChapter() throws Exception {
        toMainMenu();
        type("#4686112");
        newStory();
        toObjective();
        win();
        press(FIRE);
        waitForPlayState(13);
        press(FIRE);
        waitFor("the next chapter", () -> state() == 8 && game().getCurrentLevel() == 12);
        waitForPlayState(2);
    }

    @Test
    public void theLastLevelEndsTheGameAndResetsTheProgress() throws Exception {
        toMainMenu();
        type("#4686313");
        newStory();
        toObjective();
        win();
        press(FIRE);
        waitForPlayState(13);
        press(FIRE);
        waitForPlayState(13);
        press(FIRE);
        waitForPlayState(15);
        press(FIRE);
        waitForPage(5);
        assertFalse(items(), items().contains("Continue"));
        assertEquals("", saved().name);
        assertEquals(0, saved().level);
        assertEquals(0, saved().score);
    }
}
