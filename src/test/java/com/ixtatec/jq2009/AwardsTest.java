package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;
import com.ixtatec.game.jq2009.JQ2009GameCanvas;

import org.junit.Test;

/**
 * Awards earned in story play, their popups and the Stats > Awards pages; then the rules
 * of JQ2009Game.checkEndLevelAwards and checkInLevelAwards that decide the 18 awards. The rules
 * are met by setting the counters the game keeps (public fields and setters) while a level is
 * played, and the game's own level end or turn end then decides.
 */
public class AwardsTest {

    private static int sub() {
        return JQ2009GameCanvas.gameStatetest;
    }

    private static boolean[] awards() {
        return game().getAwards();
    }

    /** From the main menu, with a story level chosen by a jump cheat: New story, a name, the level's objective popup. */
    private static void toObjective(String jump) {
        type(jump);
        choose(2);
        waitForPage(28);
        type("2");
        press(LEFT_SOFT);
        waitFor("the objective", () -> {
            int s = state() == 8 ? jq() : -1;
            if (s == 1 || s == 2 || s == 3) press(FIRE);
            return s == 5;
        });
    }

    /** Waits for the end-of-level animation, in which the level's counters are final. */
    private static void waitForLevelEndAnimation() {
        waitFor("the end of the level", () -> {
            if (jq() == 6) press(FIRE);
            return sub() == 12;
        });
    }

    private static String title() {
        StringBuilder text = new StringBuilder();
        for (char[] line : canvas().getMenuPage().getTitle()) text.append(line).append(' ');
        return text.toString().trim();
    }

    private static String words(int textId) {
        return new String(TextHandler.getText(textId)).replaceAll("\\s+", " ").trim();
    }

    @Test
    public void anAwardEarnedInTheStoryPopsUpAndIsDescribedUnderStats() throws Exception {
        toMainMenu();
        toObjective("#4686103");
        winningMove();
        waitFor("the award popup", () -> {
            if (jq() == 6) press(FIRE);
            return jq() == 9;
        });
        assertTrue(awards()[9]);
        int score = game().getScore();
        press(FIRE);
        waitForPlayState(11);
        assertEquals(score + 1000 + game().getGameScore(), game().getScore());

        restartToMainMenu();
        choose(3);
        waitForPage(6);
        choose(1);
        waitForPage(8);
        String[] items = items().split("\\|");
        assertEquals(18, items.length);
        assertTrue(items[9], items[9].startsWith(":") && items[9].contains(words(76)));
        assertTrue(items[0], items[0].startsWith(";") && items[0].contains(words(145)));
        press(FIRE);
        sleep(300);
        assertEquals(8, page());
        choose(9);
        waitForPage(9);
        assertEquals(words(76), title());
        assertEquals(words(58), items().replace("|", "").replaceAll("\\s+", " ").trim());
        press(RIGHT_SOFT);
        waitForPage(8);
    }

    /** Awards 1, 5 and 6 come at the end of a move, mid-level, and each pays its points into the level score. */
    @Test
    public void inLevelAwardsComeAtTheEndOfTheMoveThatEarnsThem() throws Exception {
        toMainMenu();
        toObjective("#4686103");
        game().match4Count = 12;                  // twelve matches of four
        game().setMatchMultiSeven(true);          // seven jewels in one move
        game().totalJewelsMatched = 10000 - 3;    // the move's three jewels make 10000
        press(FIRE);
        waitForPlayState(7);
        move(4, 4);
        waitFor("the award popup", () -> {
            if (jq() == 6) press(FIRE);
            return jq() == 8;
        });
        int score = game().getGameScore();
        assertTrue(awards()[1] && awards()[5] && awards()[6]);
        assertFalse(awards()[0] || awards()[2] || awards()[7]);
        assertEquals(3, game().currentAwardCount);
        press(FIRE);
        press(FIRE);
        press(FIRE);
        waitForPlayState(7);
        assertEquals(score + 3000, game().getGameScore());
    }

    /**
     * On the last plain board, won quickly with exactly 8000 points: all boards, quick win and
     * the high score; the level is no chapter end and time was left.
     */
    @Test
    public void theLastBoardWonQuicklyWith8000PointsGivesItsThreeAwards() throws Exception {
        toMainMenu();
        toObjective("#4686312");
        assertEquals(35, game().getCurrentLevel());
        winningMove();
        waitForLevelEndAnimation();
        game().setGameScore(8000);
        toLevelEnd(11);
        assertTrue(awards()[3] && awards()[9] && awards()[10]);
        assertFalse(awards()[8] || awards()[11] || awards()[13]);
    }

    /** Won with under 5% of the time left and 7999 points: just in time, neither quick win nor high score. */
    @Test
    public void aLevelWonInTheLastSecondsGivesJustInTimeOnly() throws Exception {
        toMainMenu();
        toObjective("#4686103");
        type("#8946");
        press(FIRE);
        waitForPlayState(7);
        game().setRoundTimer(96);
        move(4, 4);
        waitForLevelEndAnimation();
        game().setGameScore(7999);
        toLevelEnd(11);
        assertTrue(awards()[13]);
        assertFalse(awards()[3] || awards()[9]);
    }

    /** The last boss, beaten by a player who spent coins earlier in the story: all bosses and the chapter end, not "no coins". */
    @Test
    public void theLastBossGivesAllBossesButNoCoinsOnlyToAStoryWithoutCoinsSpent() throws Exception {
        toMainMenu();
        toObjective("#4686313");
        assertEquals(36, game().getCurrentLevel());
        game().coinsUsedInStory = true;
        winningMove();
        toLevelEnd(11);
        assertTrue(awards()[8] && awards()[11]);
        assertFalse(awards()[10] || awards()[15]);
    }

    /** A jewel race ending with the boss at 1.6 times the player's jewels: "outplayed", and no "double up". */
    @Test
    public void aJewelRaceEndingWithTheBossFarAheadGivesOutplayed() throws Exception {
        toMainMenu();
        toObjective("#4686109");
        assertEquals(8, game().getCurrentLevel());
        winningMove();
        waitForLevelEndAnimation();
        game().setPlayerJewels(0, 5);
        game().setCpuJewels(0, 8);
        toLevelEnd(11);
        assertTrue(awards()[14]);
        assertFalse(awards()[16] || awards()[17] || awards()[9]);
    }

    /** Losses are counted in a row: the second leaves no award, the third gives "never give up". */
    @Test
    public void theThirdLossInARowGivesNeverGiveUp() throws Exception {
        toMainMenu();
        toObjective("#4686103");
        game().setBoardFailureCounter(1);
        losingMove();
        toLevelEnd(12);
        assertFalse(awards()[12]);
        press(FIRE);
        waitFor("the objective", () -> jq() == 5);
        losingMove();
        toLevelEnd(12);
        assertTrue(awards()[12]);
    }

    /**
     * A player whose jewels in all, this level's included, stop at 9999 does not get the 10000
     * jewels award when the level ends (quick win already held, so the in-level awards are
     * checked there).
     */
    @Test
    public void theJewelsOfTheLastLevelCountOnceAtItsEnd() throws Exception {
        toMainMenu();
        toObjective("#4686103");
        awards()[9] = true;
        winningMove();
        waitForLevelEndAnimation();
        game().totalJewelsMatched = 9999;
        toLevelEnd(11);
        assertFalse(awards()[6]);
    }
}
