package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.JQ2009Game;
import com.ixtatec.game.jq2009.MatchThreeBoard;

import java.util.Arrays;

import org.junit.Test;

/** Quick play > Played levels, Quick play > Boss battles, two-player mode. */
public class PlayModesTest {

    private static int[] itemIds() {
        return ((int[]) canvas().getMenuPage().getData(2)).clone();
    }

    /** Whether the given player may move now: the board is still and no popup or animation is due. */
    private static boolean canMove(int player) {
        MatchThreeBoard board = game().getM_board();
        return state() == 8 && jq() == 7 && (int) get(game(), "gameSubstate") == 0 && game().getPlayer() == player
                && !(boolean) get(game(), "waitForNextMove") && (int) get(game(), "beginLevelAnimationStarted") == 0
                && (!game().isTwoPlayerMode() || game().isCharAnimFinished()) && (boolean) get(board, "m_offsetsAllZero") && !board.isSwapInProgress()
                && (JQ2009Game.MultiPlayermode == 0 || JQ2009Game.MultiPlayerReadyGo && !JQ2009Game.MultiPlayer1Ready
                        && !JQ2009Game.MultiPlayer2Ready && !JQ2009Game.MultiPlayerGame3Note && !JQ2009Game.MultiPlayerEnd2);
    }

    /** Dismisses the popups (objective, turn, result) with FIRE until the player may move. */
    private static void awaitTurn(int player) {
        long end = System.currentTimeMillis() + 20000;
        int still = 0;
        while (still < 3) {
            if (System.currentTimeMillis() > end) throw new AssertionError("player " + player + " never got the turn (state "
                    + state() + ", game state " + jq() + ", player " + game().getPlayer() + ")");
            int popup = jq();
            if (state() == 8 && (popup == 0 || popup == 5 || popup == 6 || popup == 8)) {
                press(FIRE);
                still = 0;
            } else {
                still = canMove(player) ? still + 1 : 0;
                sleep(40);
            }
        }
    }

    /** Presses FIRE on popups until the game state is one of these. */
    private static void awaitGameState(int... wanted) {
        long end = System.currentTimeMillis() + 20000;
        while (Arrays.stream(wanted).noneMatch(s -> s == jq())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("game state " + jq() + " is not one of "
                    + Arrays.toString(wanted));
            int popup = jq();
            if (state() == 8 && (popup == 0 || popup == 5 || popup == 6 || popup == 8)) press(FIRE);
            else sleep(40);
        }
    }

    private static int[] tiles() {
        MatchThreeBoard board = game().getM_board();
        int[] tiles = new int[64];
        for (int i = 0; i < 64; i++) tiles[i] = board.getIndexedCellProperty(i, 0, 7);
        return tiles;
    }

    private static boolean movable(MatchThreeBoard board, int cell) {
        return board.getIndexedCellProperty(cell, 0, 7) != 7 && board.getIndexedCellProperty(cell, 3, 0x18) != 3
                && board.getIndexedCellProperty(cell, 5, 0x60) == 0;
    }

    private static int run(int[] t, int cell, int dx, int dy) {
        int x = cell % 8, y = cell / 8, n = 1;
        for (int i = 1; x + i * dx >= 0 && x + i * dx < 8 && y + i * dy >= 0 && y + i * dy < 8
                && t[(y + i * dy) * 8 + x + i * dx] == t[cell]; i++) n++;
        for (int i = 1; x - i * dx >= 0 && x - i * dx < 8 && y - i * dy >= 0 && y - i * dy < 8
                && t[(y - i * dy) * 8 + x - i * dx] == t[cell]; i++) n++;
        return n;
    }

    /** The swap of neighbours nearest the cursor that lines up three or more, as {from, to}. */
    private static int[] legalMove() {
        MatchThreeBoard board = game().getM_board();
        int[] t = tiles();
        int cx = (int) get(game(), "xPos"), cy = (int) get(game(), "yPos");
        int[] best = null;
        for (int a = 0; a < 64; a++) {
            for (int b : new int[] { a + 1, a + 8 }) {
                if (b >= 64 || b == a + 1 && a % 8 == 7 || !movable(board, a) || !movable(board, b)) continue;
                int[] s = t.clone();
                s[a] = t[b];
                s[b] = t[a];
                boolean match = run(s, a, 1, 0) >= 3 || run(s, a, 0, 1) >= 3 || run(s, b, 1, 0) >= 3 || run(s, b, 0, 1) >= 3;
                if (match && (best == null || Math.abs(a % 8 - cx) + Math.abs(a / 8 - cy)
                        < Math.abs(best[0] % 8 - cx) + Math.abs(best[0] / 8 - cy))) best = new int[] { a, b };
            }
        }
        if (best == null) throw new AssertionError("no move on the board " + Arrays.toString(t));
        return best;
    }

    /** Moves the cursor to the first cell, selects it and steps onto the second, as a player does. */
    private static void swapByKeys(int[] move) {
        int x = move[0] % 8, y = move[0] / 8;
        for (int i = 0; i < 8 && (int) get(game(), "xPos") != x; i++) press((int) get(game(), "xPos") < x ? RIGHT : LEFT);
        for (int i = 0; i < 8 && (int) get(game(), "yPos") != y; i++) press((int) get(game(), "yPos") < y ? DOWN : UP);
        assertEquals("cursor column", x, (int) get(game(), "xPos"));
        assertEquals("cursor row", y, (int) get(game(), "yPos"));
        press(FIRE);
        press(move[1] == move[0] + 1 ? RIGHT : DOWN);
    }

    /** Makes a legal move for this player and waits until the swap has been taken. */
    private static void play(int player) {
        awaitTurn(player);
        swapByKeys(legalMove());
        waitFor("the swap to be taken", () -> (int) get(game(), "gameSubstate") != 0 || (boolean) get(game(), "waitForNextMove"));
    }

    @Test
    public void playedLevelsListTheReachedSoloLevelsAndReplayOne() throws Exception {
        toMainMenu();
        choose(1);
        waitForPage(10);
        choose(0);
        waitForPage(11);
        // no progress yet: the first two levels count as reached, and level 0 has a CPU opponent
        assertArrayEquals(new int[] { 1 }, itemIds());

        press(RIGHT_SOFT);
        waitForPage(10);
        press(RIGHT_SOFT);
        waitForPage(5);
        type("#2946"); // story progress to the first level of chapter 2 (level 12)
        choose(1);
        waitForPage(10);
        choose(0);
        waitForPage(11);
        assertArrayEquals(new int[] { 1, 2, 3, 5, 6, 7, 9, 10, 12 }, itemIds());

        choose(2);
        waitFor("the level", () -> state() == 8);
        assertEquals(2, game().getCurrentLevel());
        assertEquals(0, game().getGameMode());
        assertFalse(game().isTwoPlayerMode());
        type("#8946"); // the level is won once the next move settles
        play(0);
        awaitGameState(11);
        assertEquals(0, game().getScore()); // a replay adds nothing to the story score
        press(FIRE);
        waitForPage(5);
    }

    @Test
    public void aBossBattlePlaysAgainstTheCpuUntilTheLevelEnds() throws Exception {
        toMainMenu();
        type("#2946"); // story progress to the first level of chapter 2 (level 12)
        choose(1);
        waitForPage(10);
        choose(1);
        waitForPage(12);
        assertArrayEquals(new int[] { 0, 4, 8, 11 }, itemIds());
        choose(4); // a board war over 10 rounds, which no single move can end
        waitFor("the level", () -> state() == 8);
        assertEquals(4, game().getCurrentLevel());
        assertEquals(1, game().getGameMode());
        assertTrue(game().isTwoPlayerMode());

        play(0);
        waitFor("the CPU's turn", () -> game().getPlayer() == 1);
        int[] before = tiles();
        awaitTurn(0);
        assertFalse("the CPU changed nothing on the board", Arrays.equals(before, tiles()));

        type("#8946"); // the level is won once the next move settles
        play(0);
        awaitGameState(11);
        press(FIRE);
        waitForPage(5);
    }

    @Test
    public void aOneRoundMatchLetsBothPlayersPlayAndReturnsToTheMenu() throws Exception {
        toMainMenu();
        choose(10);
        waitForPage(55);
        choose(0);
        waitFor("the round", () -> state() == 8);
        assertEquals(1, JQ2009Game.MultiPlayerChallenge);
        int type = JQ2009Game.MultiPlayermode;
        assertTrue("round type " + type, type >= 1 && type <= 3);

        type("#8946"); // each turn ends once the player's move settles
        play(0);
        waitFor("the end of player 1's turn", () -> (int) get(game(), "gameSubstate") == 12);
        type("#8946");
        awaitTurn(1);
        assertEquals(0, JQ2009Game.MultiPlayer1Win + JQ2009Game.MultiPlayer2Win);
        play(1);
        awaitGameState(11);
        assertEquals(1, JQ2009Game.MultiPlayerChallenge2);
        int wins = JQ2009Game.MultiPlayer1Win + JQ2009Game.MultiPlayer2Win;
        assertTrue("wins " + wins, wins == 1 || wins == 0 && type == 1);
        press(FIRE);
        waitForPage(5);
    }
}
