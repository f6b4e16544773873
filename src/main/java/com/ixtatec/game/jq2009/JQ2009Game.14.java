package com.ixtatec.game.jq2009;

import com.ixtatec.game.font.Font;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import javax.microedition.lcdui.Graphics;

/**
 * Board screen with cell borders, characters, sparkle and effect pools, cursor and tutorial hints.
 * All positions come from boardStartX/Y plus cell index times cellSize.
 */
public abstract class JQ2009Game extends Animations {
    public static int iClock;
    private int xPos;
    private int yPos;
    private MatchThreeBoard m_board;
    private int boardStartX;
    private int boardStartY;
    private int[] movingCells;
    private int movingCellsCount;
    private boolean selected;
    private int cpuJewels;
    private int cpuJewels2;
    private int playerJewels;
    private int playerJewels2;
    public static int playerAddJewels;
    public static int cpuAddJewels;
    private int endConditionsCodes;
    private int cellSize;
    private int borderHeight;
    private int[] powerups;
    private int currentPowerup;
    private int powerUpState;
    private int tutorialStep;
    private int tutorialTextPositionX;
    private int tutorialTextPositionY;
    private int tutorialHintBoxWidth;
    private int tutorialHintTextID;
    private boolean tutorialTextClear;
    /**
     * Ten (flag, x, y) triples, one per mEffectAnimation slot.
     */
    private int[] EffectAnimationXY;
    private byte[] JewelsAnimationXY;
    private byte[] jewelsRemap;
    private byte fullPlayer;
    private static byte PowerupCells1 = -1;

    private static SpacFile mCommonLevelSpac;
    private static SpacFile mSpecificLevelSpac;
    private SpacFile mJewelsSpac;
    public static SpacFile mSpecialCursorSpac;

    private SpacSprite[] mEffectAnimation;
    private SpacSprite[] JewelsAnimation;
    private SpacSprite cursorAnimation;
    private SpacSprite flameAnimation;
    private SpacSprite hammerAnimation;
    public static SpacSprite mRupertSpacAnimation;
    public static SpacSprite mBossSpacAnimation;
    public static int RupertState;
    public static int BossState;

    public void setDirtyRect(int areaX, int areaY, int areaWidth, int areaHeight) {
        // The overlap test includes the border strip around the board, so changes over the border
        // also mark the edge cells.
        if (areaX + areaWidth >= boardStartX - borderHeight
                && areaX < boardStartX + m_board.getWidth() * cellSize + borderHeight
                && areaY + areaHeight >= boardStartY - borderHeight
                && areaY < boardStartY + m_board.getHeight() * cellSize + borderHeight) {

            // Converts to board-relative pixels. Division truncates toward zero, so a rectangle
            // starting up to one cell left of the board still maps to column 0. With cellSize 20
            // and a relative x of -5 and width 30, columns 0..1 are marked.
            areaX -= boardStartX;
            areaY -= boardStartY;

            int cx = areaX / cellSize;
            // The right and bottom edges are taken inclusively, so a rectangle ending exactly on a
            // cell boundary also marks the next cell.
            int cx2 = (areaX + areaWidth) / cellSize;
            int cy = areaY / cellSize;
            int cy2 = (areaY + areaHeight) / cellSize;

            if (cx < 0) {
                cx = 0;
            }
            if (cx >= m_board.getWidth()) {
                cx = m_board.getWidth() - 1;
            }
            if (cx2 >= m_board.getWidth()) {
                cx2 = m_board.getWidth() - 1;
            }
            if (cx2 < 0) {
                cx2 = 0;
            }
            if (cy < 0) {
                cy = 0;
            }
            if (cy >= m_board.getHeight()) {
                cy = m_board.getHeight() - 1;
            }
            if (cy2 >= m_board.getHeight()) {
                cy2 = m_board.getHeight() - 1;
            }
            if (cy2 < 0) {
                cy2 = 0;
            }

            for (int i = cy; i <= cy2; i++) {
                for (int j = cx; j <= cx2; j++) {
                    m_board.setIndexedCellProperty(i * m_board.getWidth() + j, 1, 11, 2048);
                }
            }
        }
    }

    /**
     * Clips to whichever of cells x2 and x2+1 is active when only one of them is. Returns how many
     * inactive cells to step over from x2, negative when r < 0. Returns 0 and leaves the clip
     * unchanged when r is 0.
     */
    public int setTileClip(Graphics g, int x, int y, int r) {
        int dx = 0;
        if (r != 0) {
            // Floor division of the pixel offset into whole cells: r % cellSize is negative only
            // when r is negative, and then one more is subtracted. With cellSize 20 and r = -5, r
            // / cellSize is 0 and the remainder is -5, so x2 = x - 1. With r = 25, x2 = x + 1.
            int x2 = x + (r / cellSize) + (r % cellSize < 0 ? -1 : 0);
            if (!m_board.isCellActive(x2, y) && m_board.isCellActive(x2 + 1, y)) {
                g.setClip(boardStartX + (x2 + 1) * cellSize, boardStartY + y * cellSize, cellSize, cellSize);
            } else if (m_board.isCellActive(x2, y) && !m_board.isCellActive(x2 + 1, y)) {
                g.setClip(boardStartX + x2 * cellSize, boardStartY + y * cellSize, cellSize, cellSize);
            }
            // skip inactive cells in the scroll direction
            if (r > 0) {
                while (x2 + dx < m_board.getWidth() && !m_board.isCellActive(x2 + dx, y)) {
                    dx++;
                }
            } else {
                while (x2 + dx < m_board.getWidth() && !m_board.isCellActive(x2 + dx, y)) {
                    dx--;
                }
            }
        }
        return dx;
    }

    private final void renderCellBorder(Graphics g, int x, int y) {
        int cellIndex = m_board.getCellIndex(x, y);
        // Bits 16..19 of the cell hold the border sides: 1 top, 2 bottom, 4 left, 8 right.
        int cellBorders = m_board.getIndexedCellProperty(cellIndex,
                16, 983040);
        int cellX = boardStartX + x * cellSize;
        int cellY = boardStartY + y * cellSize;
        int j = 0;
        if (cellBorders != 0) {
            // top border
            if ((cellBorders & 1) != 0) {
                mSpecificLevelSpac.renderFrame(g, 5, -1, cellX, cellY + j);
                // Where the neighbour on this side is inactive but a diagonal one is active, an
                // inner corner piece joins the two borders.
                if (!m_board.isCellActive(m_board.getUpIndex(cellIndex))) {
                    int tmpIndex = m_board.getUpLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 11, -1, cellX, cellY + j);
                    }
                    tmpIndex = m_board.getUpRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 12, -1, cellX + cellSize, cellY + j);
                    }
                }
            }
            // bottom border
            if ((cellBorders & 2) != 0) {
                mSpecificLevelSpac.renderFrame(g, 6, -1, cellX, cellY + cellSize);
                if (!m_board.isCellActive(m_board.getBottomIndex(cellIndex))) {
                    int tmpIndex = m_board.getDownLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 9, -1, cellX, cellY + cellSize);
                    }
                    tmpIndex = m_board.getDownRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 10, -1, cellX + cellSize, cellY + cellSize);
                    }
                }
            }
            // left border
            if ((cellBorders & 4) != 0) {
                mSpecificLevelSpac.renderFrame(g, 8, -1, cellX, cellY + j);
                if (!m_board.isCellActive(m_board.getLeftIndex(cellIndex))) {
                    int tmpIndex = m_board.getDownLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 12, -1, cellX, cellY + cellSize);
                    }
                    tmpIndex = m_board.getUpLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 10, -1, cellX, cellY + j);
                    }
                }
            }
            // right border
            if ((cellBorders & 8) != 0) {
                mSpecificLevelSpac.renderFrame(g, 7, -1, cellX + cellSize, cellY + j);
                if (!m_board.isCellActive(m_board.getRightIndex(cellIndex))) {
                    int tmpIndex = m_board.getDownRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 11, -1, cellX + cellSize, cellY + cellSize);
                    }
                    tmpIndex = m_board.getUpRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 9, -1, cellX + cellSize, cellY + j);
                    }
                }
            }
            // corners
            if ((cellBorders & 5) == 5) {
                mSpecificLevelSpac.renderFrame(g, 1, -1, cellX, cellY + j);
            }
            if ((cellBorders & 9) == 9) {
                mSpecificLevelSpac.renderFrame(g, 2, -1, cellX + cellSize, cellY + j);
            }
            if ((cellBorders & 6) == 6) {
                mSpecificLevelSpac.renderFrame(g, 3, -1, cellX, cellY + cellSize);
            }
            if ((cellBorders & 10) == 10) {
                mSpecificLevelSpac.renderFrame(g, 4, -1, cellX + cellSize, cellY + cellSize);
            }
        }
    }

    public void renderCharacters(Graphics g) {
        // Widens the clip by one right-border frame width on each side of the board and covers the
        // full screen height.
        setClip(g, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(),
                boardStartX - mSpecificLevelSpac.getFrameRect(7)[2], 0,
                m_board.getWidth() * cellSize + 2 * mSpecificLevelSpac.getFrameRect(7)[2], screenHeight);
        mRupertSpacAnimation.renderSprite(g, getCharX(0), getCharY(0));
        mBossSpacAnimation.renderSprite(g, getCharX(1), getCharY(1));
    }

    private final void getPlayerCPUFrame(int mode, int state) {
        // No reaction animation is started while the boss is in state 4.
        if (BossState == 4) return;

        if (state == 3 || state == 4) {
            if (mode == 1) {
                // A side that already leads by more than 30 points (getRupertFrame) triggers after
                // 3 added jewels instead of 6.
                int advantage = (getRupertFrame() == 1) ? 3 : 6;
                if (playerAddJewels >= advantage) {
                    fullPlayer = -1;
                    mRupertSpacAnimation.setSequence(3, 0, 0, true);
                    RupertState = 1;
                    // Each boss frame owns 7 consecutive sequences, so the index is the per-boss
                    // base plus the action.
                    mBossSpacAnimation.setSequence(5 + getCurrentBossFrame() * 7, 0, 0, true);
                    BossState = 3;
                    // Resetting below zero rather than to zero means the next trigger needs 12
                    // more jewels, or 9 when this side already leads.
                    playerAddJewels = -6;
                }
            } else {
                int advantage = (getRupertFrame() == -1) ? 3 : 6;
                if (cpuAddJewels >= advantage) {
                    fullPlayer = -1;
                    mRupertSpacAnimation.setSequence(5, 0, 0, true);
                    RupertState = 3;
                    mBossSpacAnimation.setSequence(3 + getCurrentBossFrame() * 7, 0, 0, true);
                    BossState = 1;
                    cpuAddJewels = -6;
                }
            }
        }
    }

    private final int getRupertFrame() {
        int playerJewelsSum = 0;
        int cpuJewelsSum = 0;
        int jewelsToWinSum = 0;
        if ((endConditionsCodes & 0x4007) == 1) {
            if (IsJewelsTwoTypes()) {
                playerJewelsSum = playerJewels + playerJewels2;
                cpuJewelsSum = cpuJewels + cpuJewels2;
                jewelsToWinSum = getJewelsToWinCount(0) + getJewelsToWinCount(1);
            } else {
                playerJewelsSum = playerJewels;
                cpuJewelsSum = cpuJewels;
                jewelsToWinSum = getJewelsToWinCount(0);
            }
        } else {
            // Here the sums are already percentages of the counted cells, so a target of 100
            // leaves them unchanged.
            jewelsToWinSum = 100;
            int[] cellScoresKeys = {0, 1, 2};
            int[] cellScores = new int[cellScoresKeys.length];
            m_board.boardHealth(cellScoresKeys, cellScores, null);

            int score1 = cellScores[0];
            int score2 = cellScores[1];
            int score3 = cellScores[2];
            playerJewelsSum = score1 * 100 / (score1 + score2 + score3);
            cpuJewelsSum = score3 * 100 / (score1 + score2 + score3);
        }

        // Both sides are scaled to percent of the target before the 30-point margin test. With a
        // target of 20, player 12 and CPU 5 give 60 and 25, and 60 > 25 + 30 returns 1.
        int playerScore = playerJewelsSum * 100 / jewelsToWinSum;
        int cpuScore = cpuJewelsSum * 100 / jewelsToWinSum;

        if (playerScore > cpuScore + 30) {
            return 1;
        }
        if (cpuScore > playerScore + 30) {
            return -1;
        }
        return 0;
    }

    private final void addEffects(int anim, int cx, int cy) {
        for (int j = 0; j < 10; j++) {
            if (mEffectAnimation[j].isAnimationComplete()) {
                // Only the first finished slot is tried. If its flag is still set, the effect is
                // dropped rather than placed in a later slot.
                if (EffectAnimationXY[j * 3] == 0) {
                    mEffectAnimation[j].setSequence(anim, 0, 0, true);
                    EffectAnimationXY[j * 3] = 1;
                    EffectAnimationXY[(j * 3) + 1] = cx;
                    EffectAnimationXY[(j * 3) + 2] = cy;
                }
                break;
            }
        }
    }

    private final void Effects(Graphics g) {
        for (int j = 0; j < 10; j++) {
            if (EffectAnimationXY[j * 3] != 0 && !mEffectAnimation[j].isAnimationComplete()) {
                mEffectAnimation[j].renderSprite(g, EffectAnimationXY[(j * 3) + 1],
                        EffectAnimationXY[(j * 3) + 2]);
            }
        }
    }

    /**
     * Slot layout is (state, x, y). State 0 is free, 2 restarts with sequence 16 as state 3, and 1
     * and 3 are running. Cells are stored as bytes.
     */
    private final void addJewelCoinsEffects(int cx, int cy) {
        for (int j = 0; j < 8; j++) {
            // A cell already showing a state 1 or 3 effect is not given a second one.
            if (JewelsAnimationXY[j * 3] != 0 && JewelsAnimationXY[j * 3] != 2) {
                if (JewelsAnimationXY[(j * 3) + 1] == cx && JewelsAnimationXY[(j * 3) + 2] == cy) {
                    return;
                }
            }
        }
        int jprop = m_board.getCellProperties(cx, cy);
        int juno = m_board.getCellProperty(jprop, 0, 7);
        // Jewel value 7 and cells with any bit of mask 96 set get no sparkle.
        if (juno == 7) {
            return;
        }
        if (m_board.getCellProperty(jprop, 5, 96) != 0) {
            return;
        }
        byte jtype = getJewelsType(juno);
        if (jtype > 0) {
            // Typed jewels use later sequences. With a remap length of 8, type 2 and jewel 3, the
            // sequence is 3 + 8 + 7 = 18.
            juno += jewelsRemap.length + ((jtype - 1) * (jewelsRemap.length - 1));
        }
        for (int j = 0; j < 8; j++) {
            if (JewelsAnimation[j].isAnimationComplete()) {
                if (JewelsAnimationXY[j * 3] == 0) {
                    JewelsAnimation[j].setSequence(juno, 0, 0, true);
                    JewelsAnimationXY[j * 3] = 1;
                    JewelsAnimationXY[(j * 3) + 1] = (byte) cx;
                    JewelsAnimationXY[(j * 3) + 2] = (byte) cy;
                } else if (JewelsAnimationXY[j * 3] == 2) {
                    JewelsAnimation[j].setSequence(16, 0, 0, true);
                    JewelsAnimationXY[j * 3] = 3;
                    JewelsAnimationXY[(j * 3) + 1] = (byte) cx;
                    JewelsAnimationXY[(j * 3) + 2] = (byte) cy;
                }
                return;
            }
        }
    }

    private final void JewelCoinsEffects(Graphics g) {
        short[] offsets = new short[2];

        if (getSubstate() != 0) return;

        // Spawns only in the last 7 ticks of each 60-tick cycle, with a 60% chance, at a random
        // cell with row and column in 0..7.
        if (iClock % 60 > 52
                && Math.abs(getRandom().nextInt()) % 100 < 60) {
            addJewelCoinsEffects(Math.abs(getRandom().nextInt()) % 8, Math.abs(getRandom()
                    .nextInt()) % 8);
        }
        for (int j = 0; j < 8; j++) {
            if (JewelsAnimationXY[j * 3] != 0) {
                if (!JewelsAnimation[j].isAnimationComplete()) {
                    m_board.getCellOffsets(JewelsAnimationXY[(j * 3) + 1],
                            JewelsAnimationXY[(j * 3) + 2], offsets);
                    // Cells still moving are queued in movingCells instead of drawn here.
                    if (offsets[0] == 0 && offsets[1] == 0) {
                        JewelsAnimation[j].renderSprite(g, boardStartX
                                        + JewelsAnimationXY[(j * 3) + 1] * cellSize
                                        + offsets[0],
                                boardStartY
                                        + JewelsAnimationXY[(j * 3) + 2] * cellSize
                                        + offsets[1]);
                    } else {
                        movingCells[movingCellsCount] = m_board.getCellIndex(
                                JewelsAnimationXY[(j * 3) + 1],
                                JewelsAnimationXY[(j * 3) + 2]);
                        movingCellsCount++;
                    }
                }
            }
        }
    }

    private final void renderSelectedJewel(Graphics g) {
        // A stale selection is cleared as soon as no swap cell is set.
        if (m_board.getSwappingCells()[0] == -1) {
            if (selected) {
                selected = false;
            }
        }
        if (m_board.getSwappingCells()[0] != -1
                && !m_board.isSwapInProgress()) {
            if (selected) {
                renderSelectedJewel(g, xPos, yPos);
            }
        } else if (getJQ2009GameState() == 14
                && currentPowerup != -1
                && powerups[currentPowerup] == 2
                && PowerupCells1 > -1) {
            // PowerupCells1 is a flat cell index, and -1 means none is chosen.
            renderSelectedJewel(g, PowerupCells1 % m_board.getWidth(),
                    PowerupCells1 / m_board.getHeight());
        }
    }

    private final void renderSelectedJewel(Graphics g, int x, int y) {
        int jewel;
        int jewPos = m_board.getCellProperties(x, y);
        jewPos = m_board.getCellProperty(jewPos, 0, 7);

        short[] offsets = new short[2];
        m_board.getCellOffsets(x, y, offsets);
        // Only values inside the remap table are drawn, and a moving jewel is not drawn here.
        if (jewPos < 0) {
            return;
        }
        if (jewPos >= jewelsRemap.length) {
            return;
        }
        byte jtype = getJewelsType(jewPos);
        jewel = jewelsRemap[jewPos];
        jewel += jewelsRemap.length;
        if (jtype > 0) {
            // Typed jewels take their frame from blocks of 25 starting at 35. Type 2 with remap
            // value 4 gives 64. Untyped jewels use remap value plus remap length.
            jewel = 35
                    + ((jtype - 1) * 25) + jewelsRemap[jewPos];
        }
        if (offsets[0] == 0 && offsets[1] == 0) {
            mJewelsSpac.renderFrame(g, jewel, -1, boardStartX + x
                    * cellSize + offsets[0], boardStartY + y
                    * cellSize + offsets[1]);
        }
    }

    public void renderCursor(Graphics g) {
        if (m_board.getSwappingCells()[0] != -1) {
            short[] offset = new short[2];
            m_board.getCellOffsets(xPos, yPos, offset);
            // In game state 14 with powerUpState 1 the hammer replaces the cursor. The flame is
            // drawn over either one until it finishes.
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                hammerAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            } else {
                cursorAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            }
            if (flameAnimation != null) {
                if (!flameAnimation.isAnimationComplete()) {
                    flameAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                            boardStartY + yPos * cellSize);
                }
            }
        } else {
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                hammerAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            } else {
                cursorAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            }
            if (flameAnimation != null) {
                if (!flameAnimation.isAnimationComplete()) {
                    flameAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                            boardStartY + yPos * cellSize);
                }
            }
        }
    }

    public void renderTutorial(final Graphics g) {
        if (tutorialStep == -1) {
            return;
        }

        // The hint bubble is shown only on steps 3, 4, 6 and 7, and only while tutorialTextClear
        // is false.
        switch (tutorialStep) {
            case 3:
            case 4:
            case 6:
            case 7:
                if (!tutorialTextClear) {
                    final Font f = getSharedFont();
                    final char[] hintTextStr = getText(tutorialHintTextID);
                    final int textWidth = f.charsWidth(hintTextStr, 0, hintTextStr.length,
                            true);

                    // speech bubble: left cap, repeated middle, right cap
                    final int uiLeftCapWidth = mSpecialCursorSpac.getFrameRect(27)[2];
                    final int uiMiddleWidth = mSpecialCursorSpac.getFrameRect(28)[2];
                    final int uiRightCapWidth = mSpecialCursorSpac.getFrameRect(29)[2];
                    final int uiHeight = mSpecialCursorSpac.getFrameRect(27)[3];

                    // The bubble is centred on tutorialTextPositionX.
                    final int uiX = tutorialTextPositionX - (tutorialHintBoxWidth / 2);

                    mSpecialCursorSpac.renderFrame(g, 27, -1, uiX,
                            tutorialTextPositionY);

                    // Middle pieces repeat while the caps plus the pieces so far stay narrower
                    // than the box. The right cap starts at the box width, past the last middle
                    // piece.
                    for (int i = 0; (uiLeftCapWidth + uiMiddleWidth * i + uiRightCapWidth) < tutorialHintBoxWidth; ++i) {
                        mSpecialCursorSpac.renderFrame(g, 28, -1, uiX + uiLeftCapWidth + i
                                * uiMiddleWidth, tutorialTextPositionY);
                    }
                    mSpecialCursorSpac.renderFrame(g, 29, -1, uiX + tutorialHintBoxWidth,
                            tutorialTextPositionY);

                    // Text is centred in the box width and the cap height. A 120-pixel box with
                    // 80-pixel text starts it 20 pixels in.
                    f.drawChars(g, hintTextStr, 0, hintTextStr.length, uiX
                                    + ((tutorialHintBoxWidth - textWidth) >> 1),
                            tutorialTextPositionY + ((uiHeight - f.getHeight()) >> 1), Graphics.LEFT
                                    | Graphics.TOP, true);
                }
                break;
            default:
                break;
        }
    }

    private final void setCursorDirtyRect() {
        SpacSprite cursor = null;

        if (m_board.getSwappingCells()[0] != -1) {
            cursor = cursorAnimation;
            // Picks the sprite the same way renderCursor does, so the rectangle matches what is
            // drawn.
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                cursor = hammerAnimation;
            }
            final int cursorFrameRect[] = mCommonLevelSpac.getFrameRect(cursor
                    .getFrameIndex());
            cursorFrameRect[0] += boardStartX + xPos * cellSize;
            cursorFrameRect[1] += boardStartY + yPos * cellSize;
        } else {
            cursor = cursorAnimation;
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                cursor = hammerAnimation;
            }
            final int cursorFrameRect[] = mCommonLevelSpac.getFrameRect(cursor
                    .getFrameIndex());
            cursorFrameRect[0] += boardStartX + xPos * cellSize;
            cursorFrameRect[1] += boardStartY + yPos * cellSize;
        }
    }
}
