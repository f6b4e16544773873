package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** Jobs 5-7: new story, continue story, story play (intros, objective, win, lose, chapter end, game end). */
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
        for (int i = in.readInt(); i > 0; i--) {
            in.readUTF();
            in.readInt();
        }
        in.readUTF();
        in.readInt();
        s.level = in.readInt();
        in.readInt();
        for (int i = 0; i < 4; i++) in.readInt();
        in.readInt();
        s.score = in.readInt();
        return s;
    }

    private static int jq() {
        return game().getJQ2009GameState();
    }

    private static void waitForPlayState(int s) {
        waitFor("play state " + s, () -> state() == 8 && jq() == s);
    }

    /** From the main menu with no name saved: New story, a one-letter name, and the level loads. */
    private static void newStory() {
        choose(2);
        waitForPage(28);
        type("2");
        press(LEFT_SOFT);
        waitFor("the level", () -> state() == 8);
    }

    /** Starts the game again on the same record store and answers the sound prompt and splash. */
    private static void restartToMainMenu() {
        restart();
        waitForPage(1);
        press(FIRE);
        waitForPage(4);
        press(FIRE);
        waitForPage(5);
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

    /**
     * Makes the move the board offers nearest to the cursor, which is at (x, y) (a level starts
     * with it at (4, 4)): goes to one of the move's two cells, selects it and pushes it into the
     * other.
     */
    private static void move(int x, int y) {
        byte[] moves = new byte[256];
        game().getM_board().anyMovesLeft(moves);
        int best = -1, bestFrom = 0, bestTo = 0;
        for (int i = 0; i + 1 < moves.length && moves[i] != -1; i += 2) {
            for (int end = 0; end < 2; end++) {
                int from = moves[i + end], to = moves[i + 1 - end];
                int d = Math.abs(from % 8 - x) + Math.abs(from / 8 - y);
                if (best < 0 || d < best) {
                    best = d;
                    bestFrom = from;
                    bestTo = to;
                }
            }
        }
        int fx = bestFrom % 8, fy = bestFrom / 8, tx = bestTo % 8, ty = bestTo / 8;
        for (; x < fx; x++) press(RIGHT);
        for (; x > fx; x--) press(LEFT);
        for (; y < fy; y++) press(DOWN);
        for (; y > fy; y--) press(UP);
        press(FIRE);
        press(tx > fx ? RIGHT : tx < fx ? LEFT : ty > fy ? DOWN : UP);
    }

    /**
     * Waits for the level to end in the given state (11 won, 12 lost), closing the tutorial
     * dialogs (state 6) and award popups (state 9) that come up on the way.
     */
    private static void toLevelEnd(int end) {
        waitFor("the level end", () -> {
            if (jq() == 6 || jq() == 9) press(FIRE);
            return jq() == end;
        });
    }

    /** With the objective popup up, wins the level: #8946 (its digits do nothing on the popup), then a move. */
    private static void win() {
        type("#8946");
        press(FIRE);
        waitForPlayState(7);
        move(4, 4);
        toLevelEnd(11);
    }

    /** With the objective popup up, loses the level: #5673 (its 5 closes the popup, its 6 steps right) then a move. */
    private static void lose() {
        type("#5673");
        waitForPlayState(7);
        move(5, 4);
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
