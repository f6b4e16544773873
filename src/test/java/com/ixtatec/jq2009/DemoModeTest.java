package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;
import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.jq2009.MatchThreeBoard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 25: demo mode (descriptor property UNITYDEMOMODE), and the demo restriction staying in force. */
public class DemoModeTest {

    private static final String DEMO = "UNITYDEMOMODE: 1";

    /** The table as the game saves it, one "NAME score" per entry. */
    private static List<String> table() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        canvas().saveGameStateToRMS(new DataOutputStream(bytes));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        in.readUTF();
        List<String> table = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) table.add(in.readUTF() + " " + in.readInt());
        return table;
    }

    private static MatchThreeBoard board() {
        return game().getM_board();
    }

    /** Play is waiting for a move: main play state, swap substate, every cell filled. */
    private static boolean idle() {
        if (game().getJQ2009GameState() != 7 || JQ2009GameCanvas.gameStatetest != 0 || board().isSwapInProgress()) return false;
        for (int i = 0; i < board().getWidth() * board().getHeight(); i++) {
            if (board().getIndexedCellProperty(i, MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, MatchThreeBoard.CELL_MASK_TILE_TYPE) == MatchThreeBoard.CELL_NO_TILE) return false;
        }
        return true;
    }

    private static void walk(int from, int to) {
        int w = board().getWidth();
        int dx = to % w - from % w, dy = to / w - from / w;
        for (int i = 0; i < Math.abs(dx); i++) press(dx > 0 ? RIGHT : LEFT);
        for (int i = 0; i < Math.abs(dy); i++) press(dy > 0 ? DOWN : UP);
    }

    /** Makes a legal swap with the keys: FIRE twice finds the cursor, arrows and FIRE pick a tile, an arrow swaps. */
    private static void swap() {
        byte[] moves = new byte[512];
        board().anyMovesLeft(moves);
        press(FIRE);
        int cursor = board().getSwappingCells()[0];
        press(FIRE);
        if (cursor < 0) return;
        walk(cursor, moves[1]);
        press(FIRE);
        walk(moves[1], moves[0]);
    }

    /**
     * Wins the story level being loaded: answers its intro and popups, types +90000 points (#72679)
     * and the win cheat (#8946), which counts at the end of the next swap, then passes the award
     * screens up to the won screen and leaves it with FIRE, which posts the score.
     */
    private static void winStoryLevel() {
        waitFor("the level", () -> state() == 8);
        boolean armed = false;
        long idleSince = 0, end = System.currentTimeMillis() + 30000;
        while (game().getJQ2009GameState() != 11) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the level was not won");
            if (game().getJQ2009GameState() != 7) {
                press(FIRE);
                idleSince = 0;
            } else if (!armed) {
                type("#72679#8946");
                armed = true;
            } else if (!idle()) {
                idleSince = 0;
            } else if (idleSince == 0) {
                idleSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - idleSince > 600) {
                swap();
                idleSince = 0;
            }
            sleep(20);
        }
        int level = game().getCurrentLevel();
        press(FIRE);
        waitFor("the next level", () -> game().getCurrentLevel() == level + 1);
    }

    /** From play, through the pause menu's Main menu item and its Yes, to the main menu. */
    private static void quitToMainMenu() {
        long end = System.currentTimeMillis() + 20000;
        while (!(state() == 7 && page() == 47)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no pause menu");
            if (state() == 8) press(game().getJQ2009GameState() == 7 ? RIGHT_SOFT : FIRE);
            sleep(20);
        }
        choose(5);
        waitForPage(49);
        press(LEFT_SOFT);
        waitForPage(5);
    }

    /** Answers the language and sound pages and leaves the game splash with FIRE. */
    private static void throughTheSplash() {
        if (page() == 0) {
            press(FIRE);
            waitForPage(1);
        }
        press(FIRE);
        waitForPage(4);
        press(FIRE);
    }

    @Test
    public void theSplashLeadsStraightIntoAGameAlsoAfterARestartAndOptionsOfferNoReset() throws Exception {
        start(DEMO);
        waitForPage(0);
        throughTheSplash();
        waitFor("a game", () -> state() == 8);
        assertEquals(2, game().getGameMode());
        restart();
        waitForPage(1);
        throughTheSplash();
        waitFor("a game after the restart", () -> state() == 8);
        quitToMainMenu();
        choose(4);
        waitForPage(13);
        assertEquals(items(), 3, canvas().getMenuPage().getTransitions().length);
        assertFalse(items(), items().contains(new String(TextHandler.getText(65736))));
    }

    @Test
    public void aDemoWinPostsNoHighScore() throws Exception {
        start(DEMO);
        waitForPage(0);
        throughTheSplash();
        List<String> table = table();
        winStoryLevel();
        assertTrue("score " + game().getScore(), game().getScore() > 20000);
        assertEquals(table, table());
    }
}
