package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.JQ2009Game;
import com.ixtatec.game.jq2009.MatchThreeBoard;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

/**
 * The rules two-player rounds and boss battles rest on: who wins a round of each type, how the
 * match tally ends a match, how a jewel race and a board war end, and the CPU's choice of move.
 * Each test loads a level through the menus, pauses it, and then runs the game's own rule code
 * on the paused game.
 */
public class VersusRulesTest {

    private static void set(String name, Object value) throws Exception {
        field(JQ2009Game.class, name).set(game(), value);
    }

    private static int intField(String name) throws Exception {
        return (int) get(game(), name);
    }

    /** Runs one of the game's private rule steps, as its game loop would. */
    private static void run(String method) throws Exception {
        Method m = JQ2009Game.class.getDeclaredMethod(method);
        m.setAccessible(true);
        try {
            m.invoke(game());
        } catch (InvocationTargetException e) {
            throw new AssertionError(method + " failed", e.getCause());
        }
    }

    /** Sets what timer 0 (the turn clock) reads, and holds it there. */
    private static void setClock(long ms) throws Exception {
        Field offsets = TimerHandler.class.getDeclaredField("timerOffsets");
        Field pauses = TimerHandler.class.getDeclaredField("timerPause");
        offsets.setAccessible(true);
        pauses.setAccessible(true);
        ((long[]) pauses.get(null))[0] = 1000000L;
        ((long[]) offsets.get(null))[0] = 1000000L - ms;
    }

    /** Dismisses the level's popups until player 1 may move, then pauses the game. */
    private static void pauseAtFirstTurn() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        int still = 0;
        while (still < 3) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no turn for player 1");
            int popup = game().getJQ2009GameState();
            if (state() == 8 && (popup == 0 || popup == 5 || popup == 6)) {
                press(FIRE);
                still = 0;
            } else {
                MatchThreeBoard board = game().getM_board();
                boolean ready = state() == 8 && popup == 7 && intField("gameSubstate") == 0 && game().getPlayer() == 0
                        && intField("beginLevelAnimationStarted") == 0 && game().isCharAnimFinished()
                        && (boolean) get(board, "m_offsetsAllZero")
                        && (JQ2009Game.MultiPlayermode == 0 || JQ2009Game.MultiPlayerReadyGo && !JQ2009Game.MultiPlayer1Ready);
                still = ready ? still + 1 : 0;
                sleep(40);
            }
        }
        press(RIGHT_SOFT);
        waitFor("the pause menu", () -> state() == 7);
    }

    private static void toBossLevel(int level) throws Exception {
        toMainMenu();
        if (level > 0) type("#2946"); // story progress to level 12, so later boss levels are listed
        choose(1);
        waitForPage(10);
        choose(1);
        waitForPage(12);
        choose(level);
        waitFor("the level", () -> state() == 8);
        assertEquals(level, game().getCurrentLevel());
        pauseAtFirstTurn();
    }

    private static void toTwoPlayerRound(int roundsItem) throws Exception {
        toMainMenu();
        choose(10);
        waitForPage(55);
        choose(roundsItem);
        waitFor("the round", () -> state() == 8);
        pauseAtFirstTurn();
    }

    /** Ends the turn of this player in a round of this type and returns the tally {player 1, player 2}. */
    private static int[] settle(int type, int player) throws Exception {
        JQ2009Game.MultiPlayermode = (byte) type;
        JQ2009Game.MultiPlayer1Win = 0;
        JQ2009Game.MultiPlayer2Win = 0;
        set("player", player);
        set("waitForNextMove", true);
        run("preRenderMP");
        return new int[] { JQ2009Game.MultiPlayer1Win, JQ2009Game.MultiPlayer2Win };
    }

    private static int[] settleByJewels(int player1, int player2) throws Exception {
        set("playerJewels", player1);
        set("cpuJewels", player2);
        return settle(1, 1);
    }

    private static int[] settleByTimes(int type, int player1Ms, int player2Ms) throws Exception {
        JQ2009Game.MultiPlayer1Time = player1Ms;
        setClock(player2Ms);
        return settle(type, 1);
    }

    @Test
    public void aRoundGoesToTheMoreJewelsOrToTheFasterPlayer() throws Exception {
        toTwoPlayerRound(0);

        // jewel round: the second turn settles the round on the jewel counts, a tie counts for nobody
        assertArrayEquals(new int[] { 1, 0 }, settleByJewels(12, 7));
        assertArrayEquals(new int[] { 0, 1 }, settleByJewels(7, 12));
        assertArrayEquals(new int[] { 0, 0 }, settleByJewels(9, 9));

        // gold and board rounds: the lower time wins, an equal time goes to player 2
        for (int type = 2; type <= 3; type++) {
            assertArrayEquals("type " + type, new int[] { 1, 0 }, settleByTimes(type, 40000, 41000));
            assertArrayEquals("type " + type, new int[] { 0, 1 }, settleByTimes(type, 41000, 40000));
            assertArrayEquals("type " + type, new int[] { 0, 1 }, settleByTimes(type, 40000, 40000));
        }

        // the first turn of a timed round records player 1's time and hands over, with no tally yet
        setClock(37000);
        assertArrayEquals(new int[] { 0, 0 }, settle(2, 0));
        assertEquals(37000, JQ2009Game.MultiPlayer1Time);
        assertEquals(1, game().getPlayer());
    }

    @Test
    public void aBestOfThreePlaysEachRoundTypeOnceAndEndsAfterTheThirdRound() throws Exception {
        toTwoPlayerRound(1);
        assertEquals(3, JQ2009Game.MultiPlayerChallenge);
        byte[] types = JQ2009Game.MultiPlayerModeTyte;
        byte[] firstThree = Arrays.copyOf(types, 3);
        Arrays.sort(firstThree);
        assertArrayEquals(Arrays.toString(types), new byte[] { 1, 2, 3 }, firstThree);
        assertEquals(types[0], JQ2009Game.MultiPlayermode);

        for (int round = 1; round <= 3; round++) {
            JQ2009Game.MultiPlayerEnd = true; // the round's result has been shown
            run("SetObjectiveState");
            assertEquals(round, JQ2009Game.MultiPlayerChallenge2);
            if (round < 3) {
                assertEquals("round " + round + " leads to the next round", 4, game().getJQ2009GameState());
                game().initRound();
                assertEquals(types[round], JQ2009Game.MultiPlayermode);
            } else {
                assertEquals("the match ends", 11, game().getJQ2009GameState());
            }
        }
    }

    /** Runs the end-of-move check and returns the state it leads to: 11 won, 12 lost, 0 play on. */
    private static int endCheck() throws Exception {
        set("gameSubstate", 0);
        set("nextState", 0);
        run("preRenderCheckEndLevel");
        return intField("gameSubstate") == 12 ? intField("nextState") : intField("gameSubstate") == 6 ? 0 : -1;
    }

    private static int raceCheck(int player, int cpu) throws Exception {
        set("playerJewels", player);
        set("cpuJewels", cpu);
        return endCheck();
    }

    @Test
    public void aJewelRaceIsWonByWhoeverCollectsTheTargetFirst() throws Exception {
        toBossLevel(0);
        int target = JQ2009Game.levelData[0 * 8 + 5];
        assertEquals(1, game().getEndConditionCodes() & 0x4007);

        assertEquals(0, raceCheck(target - 1, target - 1));
        assertEquals(11, raceCheck(target, target - 1));
        assertEquals(12, raceCheck(target - 1, target));

        // in a two-player gold round a side's target only ends the round on that side's turn
        JQ2009Game.MultiPlayermode = 2;
        set("player", 0);
        assertEquals(0, raceCheck(0, target));
        assertEquals(11, raceCheck(target, 0));
        set("player", 1);
        assertEquals(0, raceCheck(target, 0));
        assertEquals(11, raceCheck(0, target));
        JQ2009Game.MultiPlayermode = 0;
    }

    /** Gives the board this many player and CPU cells, the rest neutral. */
    private static void shares(int player, int cpu) {
        MatchThreeBoard board = game().getM_board();
        for (int i = 0; i < 64; i++) board.setIndexedCellProperty(i, i < player ? 0 : i < player + cpu ? 2 : 1, 3, 0x18);
    }

    private static int warCheck(int round, int player, int cpu) throws Exception {
        set("Round", round);
        shares(player, cpu);
        return endCheck();
    }

    @Test
    public void aBoardWarEndsAfterItsRoundsAndGoesToTheLargerShare() throws Exception {
        toBossLevel(4);
        int rounds = JQ2009Game.levelData[4 * 8 + 2];
        assertEquals(4, game().getEndConditionCodes() & 0x4007);

        // each end-of-move check counts half a round
        assertEquals(0, warCheck(2 * rounds - 2, 40, 10));
        assertEquals(2 * rounds - 1, intField("Round"));
        assertEquals(11, warCheck(2 * rounds - 1, 21, 20));
        assertEquals(12, warCheck(2 * rounds - 1, 20, 21));
        assertEquals(12, warCheck(2 * rounds - 1, 20, 20));

        // a two-player board round ends once no neutral cell is left, whatever the round count
        JQ2009Game.MultiPlayermode = 3;
        assertEquals(0, warCheck(2 * rounds - 1, 30, 33));
        assertEquals(11, warCheck(0, 30, 34));
        JQ2009Game.MultiPlayermode = 0;

        // a neutral cell that Spectrum's random clearing takes starts its change-of-owner animation
        MatchThreeBoard board = game().getM_board();
        board.setIndexedCellProperty(27, MatchThreeBoard.NEUTRAL, MatchThreeBoard.CELL_BITSHIFT_HEALTH, MatchThreeBoard.CELL_MASK_HEALTH);
        board.setIndexedCellProperty(27, 1, MatchThreeBoard.CELL_BITSHIFT_ANIMATED, MatchThreeBoard.CELL_MASK_ANIMATED);
        ((SpacSprite[]) get(game(), "tileAnimations"))[27] = null;
        TimerHandler.setTimer(6, 1000);
        board.destroyAnimatedCellsRandomly(-1, true);
        assertEquals(MatchThreeBoard.CELL_NO_TILE, board.getIndexedCellProperty(27, 0, 7));
        assertNotNull(game().getAnimAt(27));
    }

    private static int[] tiles() {
        MatchThreeBoard board = game().getM_board();
        int[] tiles = new int[64];
        for (int i = 0; i < 64; i++) tiles[i] = board.getIndexedCellProperty(i, 0, 7);
        return tiles;
    }

    private static int line(int[] t, int cell, int dx, int dy) {
        int x = cell % 8, y = cell / 8, n = 1;
        for (int i = 1; x + i * dx < 8 && y + i * dy < 8 && t[(y + i * dy) * 8 + x + i * dx] == t[cell]; i++) n++;
        for (int i = 1; x - i * dx >= 0 && y - i * dy >= 0 && t[(y - i * dy) * 8 + x - i * dx] == t[cell]; i++) n++;
        return n;
    }

    /** The move pairs before the -1 that ends them, as a * 64 + b in ascending order. */
    private static int[] pairs(byte[] moves) {
        int n = 0;
        while (moves[2 * n] != -1) n++;
        int[] p = new int[n];
        for (int i = 0; i < n; i++) p[i] = moves[2 * i] * 64 + moves[2 * i + 1];
        Arrays.sort(p);
        return p;
    }

    @Test
    public void theCpuPicksALegalMoveWithoutChangingTheShownBoard() throws Exception {
        toBossLevel(4);
        MatchThreeBoard board = game().getM_board();
        int[] cells = board.m_boardCells.clone();
        int[] t = tiles();

        set("player", 1);
        set("cpuMoveScores", null);
        game().setBossPowerup(-1);
        run("preRenderChooseAMove"); // sizes the scores
        int[] candidates = pairs((byte[]) get(game(), "moves"));
        run("preRenderChooseAMove"); // scores every move on a copy of the board and picks one
        assertEquals(10, intField("gameSubstate"));

        assertArrayEquals("the shown board", cells, board.m_boardCells);
        byte[] moves = (byte[]) get(game(), "moves");
        assertArrayEquals("the sorted moves, each once", candidates, pairs(moves));
        int chosen = intField("cpuChosenMove");
        int a = moves[chosen], b = moves[chosen + 1];
        assertTrue(a + "-" + b + " are neighbours", Math.abs(a - b) == 8 || Math.abs(a - b) == 1 && a / 8 == b / 8);
        int[] s = t.clone();
        s[a] = t[b];
        s[b] = t[a];
        assertTrue(a + "-" + b + " lines up three on " + Arrays.toString(t), line(s, a, 1, 0) >= 3
                || line(s, a, 0, 1) >= 3 || line(s, b, 1, 0) >= 3 || line(s, b, 0, 1) >= 3);
    }
}
