package com.ixtatec.game.jq2009;

import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.util.TimerHandler;

/**
 * Per-frame handlers for the match-three turn loop. Each preRender method does the work of its
 * substate and then picks the next substate.
 */
public abstract class JQ2009Game extends Animations {

    private boolean bCpuWrong;
    private byte[] jewelsRemap;
    private int crntLevelMaxStreak;
    private int matchStreak;
    private int[] powerups;
    private int currentPowerup;
    private MatchThreeBoard m_board;
    private byte[] moves;
    private boolean fullRedraw;
    public int player;
    private int hintFlashes;
    public boolean hintShown;
    private int[] hintChoice;
    private boolean player1Human;
    private boolean player2Human;
    private boolean waitForNextMove;
    private boolean playerSwap;
    private boolean twoPlayerMode;
    private boolean creditForMatches;
    private int endConditionsCodes;
    private int playerJewels;
    private int cpuJewels;
    public static int playerAddJewels;
    public static int cpuAddJewels;
    private short[] boardData;
    private byte[] distributions;
    public static byte[] levelData;
    private boolean affectedByPowerup;
    public static boolean affectedByPowerup2 = false;
    private boolean powerupAnimsHandled;
    private int matchScore;
    private boolean refreshHud;
    private int beginLevelAnimationStarted;
    private int nextState;
    private int gameMode;
    private boolean[] tutorials;
    private boolean specialMatches;
    public static long gameStartTime = -1L;
    public static byte MultiPlayermode = 0;
    public static byte MultiPlayer1Win = 0;
    public static byte MultiPlayer2Win = 0;
    public static int MultiPlayer1Time = 0;
    public static int MultiPlayer2Time = 0;
    public static boolean MultiPlayer2Ready = false;
    public static boolean MultiPlayerGame3Note = false;
    public static boolean MultiPlayerEnd2 = false;
    public static boolean MultiPlayerTimeReady = false;

    private final void preRenderChooseAHint() {
        TimerHandler.resetTimer(1);
        // The first listed move is the default hint, so a hint is set even when no candidate
        // passes the tests below.
        this.hintChoice[0] = this.moves[0];
        this.hintChoice[1] = this.moves[1];
        boolean found = false;
        int moveIndex = 0;
        // each candidate swap is applied to the board, tested and then undone
        if ((this.endConditionsCodes & 16391) == 1) {
            // moves holds cell-index pairs, one pair per candidate swap, ended by a -1 entry.
            // moveIndex always steps by two.
            while (this.moves[moveIndex] != -1 && moveIndex < this.moves.length && !found) {
                // Property (0, 7) holds the tile id, which is the value a swap exchanges between
                // the two cells.
                int firstTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex], 0, 7);
                int secondTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex + 1], 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], secondTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], firstTile, 0, 7);
                // After the swap, firstTile sits in the second cell, so its row is searched from
                // moves[moveIndex + 1]. secondTile is likewise searched from the first cell.
                if (firstTile == this.m_board.getWinnerTile(0)) {
                    for (int direction = 0; direction < 4; direction++) {
                        if (this.m_board.findRow(this.moves[moveIndex + 1], direction) >= 2) {
                            this.hintChoice[0] = this.moves[moveIndex];
                            this.hintChoice[1] = this.moves[moveIndex + 1];
                            found = true;
                        }
                    }
                }
                if (secondTile == this.m_board.getWinnerTile(0)) {
                    for (int direction = 0; direction < 4; direction++) {
                        if (this.m_board.findRow(this.moves[moveIndex], direction) >= 2) {
                            this.hintChoice[0] = this.moves[moveIndex];
                            this.hintChoice[1] = this.moves[moveIndex + 1];
                            found = true;
                        }
                    }
                }
                // The undo runs on every pass, including the one that found a hint, so the board
                // leaves this method as it came in.
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], firstTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], secondTile, 0, 7);
                moveIndex += 2;
            }
        } else {
            // Outside the winner-tile case, a swap is preferred when a line it forms takes in a
            // cell whose (3, 24) property is nonzero.
            while (this.moves[moveIndex] != -1 && moveIndex < this.moves.length && !found) {
                int bestCount = 0;
                int firstTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex], 0, 7);
                int secondTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex + 1], 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], secondTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], firstTile, 0, 7);
                int side = 0;
                while (side < 2) {
                    byte cell = this.moves[moveIndex + side];
                    int count = 0;
                    if (this.m_board.findRow(cell, 0) >= 2) {
                        // Directions 0 and 1 walk the row left and right of the cell, and 2 and 3
                        // walk the column up and down. Each window is three cells and includes the
                        // cell itself.
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell - offset, 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 1) >= 2) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell + offset, 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 2) >= 2) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell - (this.m_board.getWidth() * offset), 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 3) >= 2) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell + (this.m_board.getWidth() * offset), 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    // Here the cell sits between matching neighbours on both sides, so the window
                    // is centred: cell - 1 to cell + 1, or one row above to one row below.
                    if (this.m_board.findRow(cell, 0) >= 1 && this.m_board.findRow(cell, 1) >= 1) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty((cell + offset) - 1, 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 3) >= 1 && this.m_board.findRow(cell, 2) >= 1) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell + (this.m_board.getWidth() * (offset - 1)), 3, 24) != 0) {
                                count++;
                            }
                            if (count > bestCount) {
                                bestCount = count;
                            }
                        }
                    }
                    // The first side that scores is taken. break leaves the side loop, but the
                    // undo below still runs.
                    if (bestCount > 0) {
                        this.hintChoice[0] = this.moves[moveIndex];
                        this.hintChoice[1] = this.moves[moveIndex + 1];
                        found = true;
                        break;
                    }
                    side++;
                }
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], firstTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], secondTile, 0, 7);
                moveIndex += 2;
            }
        }
        setSubstate(0);
    }

    private void resetHint() {
        this.hintShown = false;
        this.hintFlashes = 0;
        TimerHandler.resetTimer(1);
    }

    private final void preRenderSwap() {
        // Multiplayer mode 1 ends the level after 30000 ms on timer 0. The rest of this method
        // still runs in that same frame.
        if (gameStartTime != -1 && MultiPlayermode == 1 && TimerHandler.getTimer(0) > 30000) {
            switchToEndLevel(11);
        }
        // The per-turn jewel additions start from zero on every call.
        playerAddJewels = 0;
        cpuAddJewels = 0;
        if ((this.player == 0 && this.player1Human) || (this.player == 1 && this.player2Human)) {
            // Hint steps fire when timer 1 reaches 4000 ms plus 200 ms per step taken: 4000, 4200,
            // 4400, 4600. At 4800 the counter and the timer reset.
            if (TimerHandler.getTimer(1) >= 4000 + (200 * this.hintFlashes)) {
                if (this.hintFlashes == 0 && isSoundEnabled()) {
                }
                if (this.hintFlashes >= 4) {
                    TimerHandler.resetTimer(1);
                    this.hintFlashes = 0;
                    this.hintShown = false;
                } else {
                    this.hintFlashes++;
                    this.hintShown = true;
                }
            }
            // The hint offsets are drawn only in the first 100 ms of each 200 ms step, so the hint
            // blinks. For example, with hintFlashes 2 they show from 4200 to 4300.
            if (this.hintShown && TimerHandler.getTimer(1) < 4000 + (200 * (this.hintFlashes - 1)) + 100) {
                this.m_board.setHintOffsets(this.hintChoice[0], this.hintChoice[1], 4);
            }
            if (this.m_board.doSwap(true) || this.affectedByPowerup) {
                if (!this.affectedByPowerup) {
                    this.playerSwap = true;
                    // A completed player swap closes tutorial steps 1, 2, 5 and 8.
                    if (isTutorialEnabled()) {
                        if (getTutorialStep() == 2) {
                            stopSpriteAnimation(2);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        } else if (getTutorialStep() == 1) {
                            stopSpriteAnimation(1);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        } else if (getTutorialStep() == 8) {
                            stopSpriteAnimation(8);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        } else if (getTutorialStep() == 5) {
                            stopSpriteAnimation(5);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        }
                    }
                }
                this.waitForNextMove = true;
                if (this.affectedByPowerup) {
                    setSubstate(3);
                } else {
                    setSubstate(1);
                }
            } else if (this.beginLevelAnimationStarted == 0 && !this.m_board.isSwapInProgress() && !this.m_board.isMoving(this.m_board.getTemSwaping()) && wasKeyPressed(21) && MultiPlayermode <= 0 && getCurrentLevel() != 0) {
                setJQ2009GameState(14);
                if (isTutorialEnabled()) {
                    if (getTutorialStep() == 6) {
                        stopSpriteAnimation(6);
                        setTutorialTextClear(true);
                        setTutorialStep(-1);
                        triggerTutorialDialog(131349, true);
                    } else if (this.tutorials[6]) {
                        this.tutorials[6] = false;
                        triggerTutorialDialog(131348);
                    }
                }
            }
        } else if (this.waitForNextMove || this.affectedByPowerup) {
            if (this.m_board.doSwap(true) || this.affectedByPowerup) {
                this.waitForNextMove = true;
                // Suspended cells take priority over a pending powerup or a normal match check.
                if (this.m_board.existSuspendedCells()) {
                    this.m_board.setSuspendedCells(false);
                    setSubstate(4);
                } else if (this.affectedByPowerup) {
                    setSubstate(3);
                } else {
                    setSubstate(1);
                }
            } else if (!this.m_board.isSwapInProgress()) {
                setSubstate(9);
                this.bCpuWrong = false;
            }
        } else {
            setSubstate(9);
        }
        // Any pending move or running swap restarts timer 1, so the hint only counts down while
        // the player is idle.
        if (this.waitForNextMove || this.m_board.isSwapInProgress()) {
            TimerHandler.resetTimer(1);
            this.hintShown = false;
        }
    }

    private final void preRenderDestroyTiles() {
        boolean humanTurn = false;
        // humanTurn is true only for player 0 with player1Human set. A human second player is
        // passed in as false.
        if (this.player == 0 && this.player1Human) {
            humanTurn = true;
        }
        this.m_board.findAllRows(true, true);
        if (this.m_board.destroyTiles(humanTurn, this.twoPlayerMode, this.creditForMatches, true)) {
            this.playerSwap = false;
            // The match score is moved into the game score and then zeroed, so each pass credits
            // it once.
            int matchScore = getMatchScore();
            setGameScore(getGameScore() + matchScore);
            setMatchScore(0);
            if (isSoundEnabled()) {
                playSound(1, 0);
            }
            setSubstate(3);
            if (this.twoPlayerMode) {
                this.refreshHud = true;
            }
            // Both streaks count destroy passes, so every cascade step adds one.
            this.matchStreak++;
            this.crntLevelMaxStreak++;
            // specialMatches limits this tutorial dialog to a single showing while the flag stays
            // set.
            if (isTutorialEnabled() && this.m_board.getSpecialMatchType() != -1 && !this.specialMatches) {
                triggerTutorialDialog(131351);
                this.specialMatches = true;
            }
        } else if (this.m_board.existSuspendedCells()) {
            this.m_board.setSuspendedCells(false);
            setSubstate(4);
        } else {
            setSubstate(5);
        }
    }

    private final void preRenderHandleAnims() {
        // powerupAnimsHandled stops managePowerupAnims from being called again once it has
        // reported true.
        if (this.affectedByPowerup && !this.powerupAnimsHandled) {
            if (managePowerupAnims()) {
                this.powerupAnimsHandled = true;
                setSubstate(4);
            }
            // Powerup type 2 overrides the substate chosen above and hands the flag over to the
            // static affectedByPowerup2.
            if (this.powerups[this.currentPowerup] == 2) {
                setSubstate(0);
                this.affectedByPowerup = false;
                affectedByPowerup2 = true;
            }
        } else if (this.m_board.getSpecialMatchType() != -1) {
            boolean canDestroy = true;
            if (this.m_board.isAnyAnimatedCells()) {
                this.m_board.destroyAllAnimatedCells(false, false, false);
            }
            // The random destruction is retried each frame until it reports true. Only then is the
            // special match type cleared.
            if (canDestroy && this.m_board.destroyCellsOfRandomly(-1, 25, 33554432, false, true)) {
                this.m_board.setSpecialMatchType(-1);
                setSubstate(4);
            }
        } else {
            if (this.m_board.isAnyAnimatedCells()) {
                this.m_board.destroyAllAnimatedCells(false, false, false);
            }
            setSubstate(4);
        }
    }

    private final void preRenderFillBoard() {
        // The fill repeats each frame. Once fillBoard returns false, control goes to substate 1.
        if (!this.m_board.fillBoard(true)) {
            setSubstate(1);
        }
    }

    /**
     * nextState is kept for substate 12 to use. Stats are applied only in game mode 2, and coins
     * are stored only when mode 2 also ends with state 11.
     */
    private final void switchToEndLevel(int nextState) {
        this.fullRedraw = true;
        if (this.gameMode == 2) {
            applyStats();
        }
        if (this.gameMode == 2 && nextState == 11) {
            setStoryCoins(getCoins());
        }
        this.nextState = nextState;
        setSubstate(12);
    }

    private final void preRenderMP() {
        // Mode 1 compares jewel counts, while modes 2 and 3 compare finishing times. Player 0
        // finishing sets up player 2's turn, and player 1 finishing settles the round.
        switch (MultiPlayermode) {
            case 1:
                if (this.player == 0) {
                    this.waitForNextMove = true;
                    // levelData is static, with eight bytes per level. Byte 0 of the current level
                    // is passed to loadBoard.
                    this.m_board.loadBoard(this.boardData, levelData[(getCurrentLevel() * 8) + 0], this.distributions, this.jewelsRemap.length);
                    this.m_board.generateLevelBoard();
                    startBeginLevelAnimation();
                    preRenderSwitchPlayer(true);
                    char[][] noText = (char[][]) null;
                    setPopUpText(((TextManager) this).getText(123), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(1).toCharArray(), Integer.toString(this.playerJewels).toCharArray()});
                    MultiPlayer2Ready = true;
                } else {
                    MultiPlayerEnd2 = true;
                    if (isSoundEnabled()) {
                        playSound(5, 0);
                    }
                    // Equal jewel counts credit neither player.
                    if (this.playerJewels > this.cpuJewels) {
                        MultiPlayer1Win = (byte) (MultiPlayer1Win + 1);
                    } else if (this.cpuJewels > this.playerJewels) {
                        MultiPlayer2Win = (byte) (MultiPlayer2Win + 1);
                    }
                    char[][] noText = (char[][]) null;
                    setPopUpText(((TextManager) this).getText(123), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(2).toCharArray(), Integer.toString(this.cpuJewels).toCharArray()});
                }
                ((SoftkeyHandler) this).setNegativeSoftkey(null);
                setJQ2009GameState(5);
                break;
            case 2:
                if (this.player == 0) {
                    // Byte 3 is written into the last distributions slot, which is the frequency
                    // of the last tile type. With 0, the generated board has none of that tile.
                    // Because levelData is static, each write persists for later loads of this
                    // level.
                    levelData[(getCurrentLevel() * 8) + 3] = 0;
                    this.distributions[this.jewelsRemap.length - 1] = levelData[(getCurrentLevel() * 8) + 3];
                    this.m_board.loadBoard(this.boardData, levelData[(getCurrentLevel() * 8) + 0], this.distributions, this.jewelsRemap.length);
                    this.m_board.setTileFrequency(this.distributions, this.jewelsRemap.length);
                    this.m_board.generateLevelBoard();
                    // The frequency is set back to 40 after generation, so that tile can appear
                    // again in refills.
                    levelData[(getCurrentLevel() * 8) + 3] = 40;
                    this.distributions[this.jewelsRemap.length - 1] = levelData[(getCurrentLevel() * 8) + 3];
                    this.m_board.setTileFrequency(this.distributions, this.jewelsRemap.length);
                    // A single tile of the last type is placed at cell 35.
                    this.m_board.setIndexedCellProperty(35, this.jewelsRemap.length - 1, 0, 7);
                    startBeginLevelAnimation();
                    preRenderSwitchPlayer(true);
                    MultiPlayer1Time = (int) TimerHandler.getTimer(0);
                    char[][] noText = (char[][]) null;
                    String text = new String(((TextManager) this).getText(122));
                    MultiPlayer2Ready = true;
                    // The time is shown as minutes plus zero-padded seconds. For example, 65000 ms
                    // gives "1:" and "05", and 125000 ms gives "2:" and "05".
                    setPopUpText(text.toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(1).toCharArray(), new StringBuffer().append(MultiPlayer1Time / 60000).append(":").toString().toCharArray(), MultiPlayer1Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer1Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer1Time / 1000 % 60).toCharArray()});
                    ((SoftkeyHandler) this).setNegativeSoftkey(null);
                    setJQ2009GameState(5);
                } else if (this.player == 1) {
                    MultiPlayer2Time = (int) TimerHandler.getTimer(0);
                    MultiPlayerEnd2 = true;
                    if (isSoundEnabled()) {
                        playSound(5, 0);
                    }
                    // Player 1 wins only with a strictly lower time. An equal time is credited to
                    // player 2.
                    if (MultiPlayer1Time < MultiPlayer2Time) {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(((TextManager) this).getText(122)).toCharArray(), new char[][]{Integer.toString(1).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer1Win = (byte) (MultiPlayer1Win + 1);
                    } else {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(((TextManager) this).getText(122)).toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer2Win = (byte) (MultiPlayer2Win + 1);
                    }
                }
                ((SoftkeyHandler) this).setNegativeSoftkey(null);
                setJQ2009GameState(5);
                break;
            case 3:
                if (this.player == 0) {
                    this.m_board.loadBoard(this.boardData, levelData[(getCurrentLevel() * 8) + 0], this.distributions, this.jewelsRemap.length);
                    this.m_board.generateLevelBoard();
                    startBeginLevelAnimation();
                    preRenderSwitchPlayer(true);
                    MultiPlayer1Time = (int) TimerHandler.getTimer(0);
                    char[][] noText = (char[][]) null;
                    String text = new String(((TextManager) this).getText(122));
                    MultiPlayer2Ready = true;
                    MultiPlayerGame3Note = true;
                    setPopUpText(text.toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(1).toCharArray(), new StringBuffer().append(MultiPlayer1Time / 60000).append(":").toString().toCharArray(), MultiPlayer1Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer1Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer1Time / 1000 % 60).toCharArray()});
                    ((SoftkeyHandler) this).setNegativeSoftkey(null);
                    setJQ2009GameState(5);
                } else {
                    MultiPlayer2Time = (int) TimerHandler.getTimer(0);
                    MultiPlayerEnd2 = true;
                    if (isSoundEnabled()) {
                        playSound(5, 0);
                    }
                    if (MultiPlayer1Time < MultiPlayer2Time) {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(((TextManager) this).getText(122)).toCharArray(), new char[][]{Integer.toString(1).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer1Win = (byte) (MultiPlayer1Win + 1);
                    } else {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(((TextManager) this).getText(122)).toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer2Win = (byte) (MultiPlayer2Win + 1);
                    }
                }
                ((SoftkeyHandler) this).setNegativeSoftkey(null);
                setJQ2009GameState(5);
                break;
            default:
                break;
        }
        // Once a round is settled, the two characters are placed at the left and right screen
        // edges and timer 7 restarts.
        if (MultiPlayerEnd2) {
            setCharPos(0, 0, 0, false, 0, 1280, false);
            setCharPos(1, ((ScreenSizeHandler) this).screenWidth, 0, false, 0, 1280, false);
            TimerHandler.resetTimer(7);
        }
        // On level 11 in any multiplayer mode, cell 44 has its (5, 96) property cleared on every
        // call.
        if (MultiPlayermode != 0 && getCurrentLevel() == 11) {
            this.m_board.setIndexedCellProperty(44, 0, 5, 96);
        }
        // MultiPlayerTimeReady is cleared on every call, whichever mode ran.
        MultiPlayerTimeReady = false;
    }
}
