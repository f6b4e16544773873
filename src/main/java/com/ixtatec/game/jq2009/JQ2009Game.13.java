package com.ixtatec.game.jq2009;

import com.ixtatec.game.BaseEffectsHandler;
import com.ixtatec.game.EffectsHandler;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;

public abstract class JQ2009Game extends Animations {
    private byte[] cellRemap;
    private byte[] jewelsRemap;
    private byte[] hazardRemap;
    private MatchThreeBoard m_board;
    private int boardStartX;
    private int boardStartY;
    private int movingCellsCount;
    private int[] movingCells;
    private static SpacFile mCommonLevelSpac;
    private static SpacFile mSpecificLevelSpac;
    private SpacFile mJewelsSpac;
    public static SpacFile mSpecialCursorSpac;
    private int currentLevel;
    private int xPos;
    private int yPos;
    private boolean selected;
    private int jq2009GameState;
    private boolean fullRedraw;
    private Graphics gBuffer;
    private byte[] backgroundRemap;
    private int cellSize;
    private int borderHeight;
    private boolean refreshHud;
    private boolean resetClip;
    private int clipX1;
    private int clipY1;
    private int clipX2;
    private int clipY2;
    private int beginLevelAnimationStarted;
    private SpacSprite[] tileAnimations;
    private int[][] tutorialMoves;
    private int[] hudRect;
    private boolean drawMarked;
    private boolean drawAnimatedTile;
    public static long gameStartTime = -1L;
    public static long gamePauseTime = -1L;
    private byte fullPlayer;

    public int getJQ2009GameState() {
        return this.jq2009GameState;
    }

    protected final void pauseJQ2009Game() {
        // Only the first call records the pause. It stores elapsed play time, not a clock time, so
        // nested pauses keep the earlier value.
        if (gamePauseTime < 0L) {
            gamePauseTime = System.currentTimeMillis() - gameStartTime;
        }

        TimerHandler.pauseTimer(0);
        TimerHandler.pauseTimer(1);
        TimerHandler.pauseTimer(2);
        TimerHandler.pauseTimer(6);
        TimerHandler.pauseTimer(8);
        TimerHandler.pauseTimer(3);
        ((PauseMenu)this).pushGameState(7);
    }

    /**
     * While nothing is selected, the cursor wraps around the board and skips inactive cells. While
     * a cell is selected it does not wrap. A step onto an inactive cell is undone, and a step onto
     * an active cell ends the selection and passes that neighbour to handleCellSelect as the
     * second cell.
     */
    private final void moveCursor(boolean up, boolean down, boolean left, boolean right, boolean fire) {
        if (up) {
            --this.yPos;
            if (this.yPos < 0 && !this.selected) {
                this.yPos += this.m_board.getHeight();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    // Steps back to the row the cursor came from. The modulo also brings the row
                    // -1 back to 0.
                    this.yPos = (this.yPos + 1) % this.m_board.getHeight();
                } else {
                    // The skip loop ends only on an active cell, so it relies on every column the
                    // cursor stands in having at least one active cell.
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        --this.yPos;
                        if (this.yPos < 0) {
                            this.yPos += this.m_board.getHeight();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        if (down) {
            ++this.yPos;
            if (this.yPos >= this.m_board.getHeight() && !this.selected) {
                this.yPos -= this.m_board.getHeight();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    --this.yPos;
                } else {
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        ++this.yPos;
                        if (this.yPos >= this.m_board.getHeight()) {
                            this.yPos -= this.m_board.getHeight();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        if (left) {
            --this.xPos;
            if (this.xPos < 0 && !this.selected) {
                this.xPos += this.m_board.getWidth();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    ++this.xPos;
                } else {
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        --this.xPos;
                        if (this.xPos < 0) {
                            this.xPos += this.m_board.getWidth();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        if (right) {
            ++this.xPos;
            if (this.xPos >= this.m_board.getWidth() && !this.selected) {
                this.xPos -= this.m_board.getWidth();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    --this.xPos;
                } else {
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        ++this.xPos;
                        if (this.xPos >= this.m_board.getWidth()) {
                            this.xPos -= this.m_board.getWidth();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        // fire only counts when no direction is pressed at the same time
        fire = fire && !up && !down && !left && !right;
        // Net effect on selected: it ends true only when handleCellSelect accepted the cell. A
        // refused select toggles it here and again below, so it is back to false, and an existing
        // selection is deselected and then toggled off.
        if (fire) {
            if (this.selected) {
                this.m_board.deselectCells();
            } else if (!this.m_board.handleCellSelect(this.xPos, this.yPos)) {
                this.selected = !this.selected;
            } else {
                if (((BaseEffectsHandler)this).isSoundEnabled()) {
                    ((EffectsHandler)this).playSound(7, 0);
                }

                int level;
                int[][] highlight;
                if (this.isTutorialEnabled()) {
                    if (this.getTutorialStep() == 1) {
                        if (this.isTutorialMove(this.getCurrentLevel(), this.xPos, this.yPos)) {
                            ((Animations)this).stopSpriteAnimation(1);
                            this.setTutorialTextClear(true);
                            // The highlight and cursor move only if the step change is accepted.
                            if (this.setTutorialStep(2)) {
                                level = this.getCurrentLevel();
                                highlight = new int[1][];
                                // Places the cursor animation at the bottom centre of the target
                                // cell. For example, with cellSize 20 and column 3 the x is
                                // boardStartX + 60 + 10.
                                int[] target = new int[]{this.tutorialMoves[level][2], this.tutorialMoves[level][3]};
                                highlight[0] = target;
                                this.m_board.setTutorialHighlight(highlight);
                                ((Animations)this).initSpriteAnimation(mSpecialCursorSpac, 5, 1, this.boardStartX + this.tutorialMoves[level][2] * this.cellSize + (this.cellSize >> 1), this.boardStartY + this.tutorialMoves[level][3] * this.cellSize + this.cellSize, 2);
                            }
                        }
                    } else if (this.getTutorialStep() == 5 && this.isTutorialMove(this.getCurrentLevel(), this.xPos, this.yPos)) {
                        ((Animations)this).stopSpriteAnimation(5);
                        this.setTutorialTextClear(true);
                        if (this.setTutorialStep(8)) {
                            level = this.getCurrentLevel();
                            highlight = new int[1][];
                            int[] target = new int[]{this.tutorialMoves[level][2], this.tutorialMoves[level][3]};
                            highlight[0] = target;
                            this.m_board.setTutorialHighlight(highlight);
                            ((Animations)this).initSpriteAnimation(mSpecialCursorSpac, 5, 1, this.boardStartX + this.tutorialMoves[level][2] * this.cellSize + (this.cellSize >> 1), this.boardStartY + this.tutorialMoves[level][3] * this.cellSize + this.cellSize, 8);
                        }
                    }
                }
            }
            this.selected = !this.selected;
        }

        // Here fire is the filtered value, so fire together with a direction counts once, as the
        // direction.
        if (up || down || left || right || fire) {
            this.resetHint();
            // Any input on step 0 moves the tutorial on and highlights the source cell of this
            // level's move.
            if (this.isTutorialEnabled() && this.getTutorialStep() == 0) {
                ((Animations)this).stopSpriteAnimation(0);
                this.setTutorialTextClear(true);
                if (this.setTutorialStep(1)) {
                    int level = this.getCurrentLevel();
                    int[][] highlight = new int[1][];
                    int[] source = new int[]{this.tutorialMoves[level][0], this.tutorialMoves[level][1]};
                    highlight[0] = source;
                    this.m_board.setTutorialHighlight(highlight);
                    ((Animations)this).initSpriteAnimation(mSpecialCursorSpac, 0, 1, this.boardStartX + this.tutorialMoves[level][0] * this.cellSize + (this.cellSize >> 1), this.boardStartY + this.tutorialMoves[level][1] * this.cellSize + this.cellSize, 1);
                }
            }

        }
    }

    public void clearScreen(Graphics g, int color) {
        // The clip is opened to the whole screen first, so an earlier narrow clip does not limit
        // the fill.
        g.setClip(0, 0, ((ScreenSizeHandler)this).screenWidth, ((ScreenSizeHandler)this).screenHeight);
        g.setColor(color);
        g.fillRect(0, 0, ((ScreenSizeHandler)this).screenWidth, ((ScreenSizeHandler)this).screenHeight);
    }

    public void renderBoard(Graphics g, boolean renderCells) {
        // Jewels are left out while the two-player level-start character animation runs.
        if (this.isTwoPlayerMode() && !this.isCharAnimFinished() && this.beginLevelAnimationStarted != 0) {
            renderCells = false;
        }

        // Reset on every call, so movingCells only holds the cells gathered by the last
        // renderBoard.
        this.movingCellsCount = 0;
        if (this.m_board != null) {
            int x = 0;

            // Here x counts rows and y counts columns, the reverse of the getter argument order
            // (column, row).
            for(short[] offsetsDraw = new short[2]; x < this.m_board.getHeight(); ++x) {
                int y = 0;

                while(y < this.m_board.getWidth()) {
                    int cellProperties = this.m_board.getCellProperties(y, x);
                    boolean needToDraw = false;
                    int type = this.m_board.getCellProperty(cellProperties, 3, 24);

                    // With fullPlayer set, cells of type 3 are redrawn on every call even when
                    // they are not dirty.
                    if (this.fullPlayer != 0 && type == 3) {
                        needToDraw = true;
                    }

                    if (needToDraw || this.fullRedraw || this.m_board.getCellProperty(cellProperties, 11, 2048) == 1) {
                        Graphics buf = this.gBuffer;
                        // Clears the cell's redraw flag before drawing, so the cell is drawn again
                        // only after something sets the flag.
                        this.m_board.setIndexedCellProperty(this.m_board.getCellIndex(y, x), 0, 11, 2048);
                        if (type == 3) {
                            this.renderInactiveCell(buf, y, x);
                            this.refreshHud = true;
                        } else {
                            int cellOffset = this.m_board.getCellIndex(y, x);
                            if (this.drawMarked && this.m_board.getIndexedCellProperty(cellOffset, 20, 1048576) == 1) {
                                type = 3;
                            }

                            if (this.drawAnimatedTile) {
                                if (this.tileAnimations[cellOffset] != null) {
                                    this.tileAnimations[cellOffset].renderSprite(buf, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                                } else if (this.cellRemap[type] != -1) {
                                    mCommonLevelSpac.renderFrame(buf, this.cellRemap[type], -1, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                                }
                            } else if (this.cellRemap[type] != -1) {
                                mCommonLevelSpac.renderFrame(buf, this.cellRemap[type], -1, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                            }
                        }

                        if (renderCells) {
                            int jewel = this.m_board.getCellProperty(cellProperties, 0, 7);
                            int hazard = this.m_board.getCellProperty(cellProperties, 5, 96);
                            // Jewel value 7 is never drawn.
                            if (jewel != 7) {
                                this.m_board.getCellOffsets(y, x, offsetsDraw);
                                int frame = this.jewelsRemap[jewel];
                                byte jewelType = this.getJewelsType(jewel);
                                if (jewelType > 0) {
                                    // Frames of jewel type 1 and up start after the first 25
                                    // frames and the remap table, 25 frames per type. For example,
                                    // remap length 8, type 2 and remap value 4 give 25 + 7 + 25 +
                                    // 4 = 61.
                                    frame = 25 + this.jewelsRemap.length - 1 + (jewelType - 1) * 25 + this.jewelsRemap[jewel];
                                }

                                // Jewels still offset from their cell are collected for
                                // renderMovingJewels and drawn after the board. A jewel under a
                                // hazard is drawn at its resting position instead, so it stays
                                // under the overlay drawn below.
                                if (offsetsDraw[0] != 0 || offsetsDraw[1] != 0) {
                                    if (hazard == 0) {
                                        this.movingCells[this.movingCellsCount] = this.m_board.getCellIndex(y, x);
                                        ++this.movingCellsCount;
                                    } else {
                                        this.mJewelsSpac.renderFrame(buf, frame, -1, this.boardStartX + y * this.cellSize + 0, this.boardStartY + x * this.cellSize + 0);
                                    }
                                } else {
                                    // Offsets are zero on this branch, so this draws at the cell's
                                    // own position.
                                    this.mJewelsSpac.renderFrame(buf, frame, -1, this.boardStartX + y * this.cellSize + offsetsDraw[0] + 0, this.boardStartY + x * this.cellSize + offsetsDraw[1] + 0);
                                }
                            }

                            if (hazard != 0) {
                                mCommonLevelSpac.renderFrame(buf, this.hazardRemap[hazard - 1], -1, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                            }
                        }

                        if (type != 3) {
                            this.renderCellBorder(buf, y, x);
                        }
                    }

                    ++y;
                }
            }

        }
    }

    private final void renderMovingJewels(Graphics g) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        short[] offsets = new short[2];

        for(int i = 0; i < this.movingCellsCount; ++i) {
            int cellIndex = this.movingCells[i];
            // Splits the linear index with the board width. For example, width 8 and index 19 give
            // row 2, column 3.
            int row = cellIndex / this.m_board.getWidth();
            int col = cellIndex - row * this.m_board.getWidth();
            int cellProperties = this.m_board.getCellProperties(col, row);
            int jewel = this.m_board.getCellProperty(cellProperties, 0, 7);
            if (jewel != 7) {
                this.m_board.getCellOffsets(col, row, offsets);
                int frame = this.jewelsRemap[jewel];
                byte jewelType = this.getJewelsType(jewel);
                if (jewelType > 0) {
                    frame = 25 + this.jewelsRemap.length - 1 + (jewelType - 1) * 25 + this.jewelsRemap[jewel];
                }

                // The clip is reset for each jewel because the previous jewel may have narrowed
                // it.
                g.setClip(0, 0, ((ScreenSizeHandler)this).screenWidth, ((ScreenSizeHandler)this).screenHeight);
                // When bit 10 is set, nothing above the top of the jewel's own row is drawn, so a
                // jewel sliding in stays hidden until it reaches the row.
                if (this.m_board.getCellProperty(cellProperties, 10, 1024) != 0) {
                    g.setClip(0, this.boardStartY + row * this.cellSize, ((ScreenSizeHandler)this).screenWidth, ((ScreenSizeHandler)this).screenHeight);
                }

                this.mJewelsSpac.renderFrame(g, frame, -1, this.boardStartX + col * this.cellSize + offsets[0] + 0, this.boardStartY + row * this.cellSize + offsets[1] + 0);
                // The caller's clip is restored after each jewel.
                g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
            }
        }

    }

    private final void renderInactiveCell(Graphics g, int col, int row) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        int[] rect = new int[4];
        int[] frameRect = mSpecificLevelSpac.getFrameRect(5);
        // Clip to the board widened by frameRect[3] on each side horizontally and at the bottom,
        // so borders drawn one cell past the edge still show. The top edge stays at boardStartY.
        g.setClip(this.boardStartX - frameRect[3], this.boardStartY, this.m_board.getWidth() * this.cellSize + (frameRect[3] << 1), this.m_board.getHeight() * this.cellSize + (frameRect[3] << 1));
        int cellX = this.boardStartX + col * this.cellSize;
        int cellY = this.boardStartY + row * this.cellSize;
        // Only the low 4 tile bits pick the background frame. Frame values of 0 or less draw
        // nothing.
        int tileBits = this.getTileBits(cellX, cellY) & 15;
        byte backgroundFrame = this.backgroundRemap[tileBits];
        if (backgroundFrame > 0) {
            mSpecificLevelSpac.renderFrame(g, backgroundFrame, -1, cellX, cellY);
        }

        // The background and characters are clipped to this one cell, then the wider board clip is
        // set again for the borders, which extend into neighbouring cells.
        g.setClip(cellX, cellY, this.cellSize, this.cellSize);
        this.renderBackgroundAndCharactersIfIntersects(g, cellX, cellY, this.cellSize, this.cellSize);
        g.setClip(this.boardStartX - frameRect[3], this.boardStartY, this.m_board.getWidth() * this.cellSize + (frameRect[3] << 1), this.m_board.getHeight() * this.cellSize + (frameRect[3] << 1));
        this.renderInactiveCellBorder(g, col, row, false);
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    // pixelCoords: x and y are screen pixels instead of board column and row
    private final void renderInactiveCellBorder(Graphics g, int x, int y, boolean pixelCoords) {
        int cellIndex = -1;
        short unused1 = -1;
        short unused2 = -1;
        short unused3 = -1;
        if (!pixelCoords) {
            cellIndex = this.m_board.getCellIndex(x, y);
        }

        int drawX;
        int drawY;
        if (pixelCoords) {
            drawX = x;
            drawY = y;
            // Board-relative pixels, so dividing by cellSize below gives the column and row.
            x -= this.boardStartX;
            y -= this.boardStartY;
        } else {
            drawX = this.boardStartX + x * this.cellSize;
            drawY = this.boardStartY + y * this.cellSize;
        }

        int leftIndex;
        if (pixelCoords) {
            leftIndex = this.m_board.getCellIndex((x - this.cellSize) / this.cellSize, y / this.cellSize);
        } else {
            leftIndex = this.m_board.getLeftIndex(cellIndex);
        }

        short hasLeft = 0;
        short hasUp = 0;
        short hasRight = 0;
        short hasBottom = 0;
        int rightIndex;
        if (leftIndex != -1 && (this.m_board.getIndexedCellProperty(leftIndex, 16, 983040) & 8) != 0) {
            mSpecificLevelSpac.renderFrame(g, 7, -1, drawX, drawY);
            hasLeft = 1;
        }

        if (pixelCoords) {
            rightIndex = this.m_board.getCellIndex((x + this.cellSize) / this.cellSize, y / this.cellSize);
        } else {
            rightIndex = this.m_board.getRightIndex(cellIndex);
        }

        if (rightIndex != -1 && (this.m_board.getIndexedCellProperty(rightIndex, 16, 983040) & 4) != 0) {
            mSpecificLevelSpac.renderFrame(g, 8, -1, drawX + this.cellSize, drawY);
            hasRight = 1;
        }

        int bottomIndex;
        if (pixelCoords) {
            bottomIndex = this.m_board.getCellIndex(x / this.cellSize, (y + this.cellSize) / this.cellSize);
        } else {
            bottomIndex = this.m_board.getBottomIndex(cellIndex);
        }

        if (bottomIndex != -1 && (this.m_board.getIndexedCellProperty(bottomIndex, 16, 983040) & 1) != 0) {
            mSpecificLevelSpac.renderFrame(g, 5, -1, drawX, drawY + this.cellSize);
            hasBottom = 1;
        }

        int upIndex;
        if (pixelCoords) {
            upIndex = this.m_board.getCellIndex(x / this.cellSize, (y - this.cellSize) / this.cellSize);
        } else {
            upIndex = this.m_board.getUpIndex(cellIndex);
        }

        if (upIndex != -1 && (this.m_board.getIndexedCellProperty(upIndex, 16, 983040) & 2) != 0) {
            mSpecificLevelSpac.renderFrame(g, 6, -1, drawX, drawY);
            hasUp = 1;
        }

        // Inner corners are drawn only where both adjoining straight borders were drawn.
        if (hasLeft != 0 && hasUp != 0) {
            mSpecificLevelSpac.renderFrame(g, 9, -1, drawX, drawY);
        }

        if (hasUp != 0 && hasRight != 0) {
            mSpecificLevelSpac.renderFrame(g, 10, -1, drawX + this.cellSize, drawY);
        }

        if (hasRight != 0 && hasBottom != 0) {
            mSpecificLevelSpac.renderFrame(g, 12, -1, drawX + this.cellSize, drawY + this.cellSize);
        }

        if (hasBottom != 0 && hasLeft != 0) {
            mSpecificLevelSpac.renderFrame(g, 11, -1, drawX, drawY + this.cellSize);
        }

        int upLeftIndex;
        if (pixelCoords) {
            upLeftIndex = this.m_board.getCellIndex((x - this.cellSize) / this.cellSize, (y - this.cellSize) / this.cellSize);
        } else {
            upLeftIndex = this.m_board.getUpLeftIndex(cellIndex);
        }

        // A diagonal neighbour gets an outer corner only when both of the matching side bits are
        // set, for example 8|2 = 10 for the upper left.
        if (this.m_board.isCellActive(upLeftIndex) && (this.m_board.getIndexedCellProperty(upLeftIndex, 16, 983040) & 10) == 10) {
            mSpecificLevelSpac.renderFrame(g, 4, -1, drawX, drawY);
        }

        if (pixelCoords) {
            // leftIndex is reused here for the up-right neighbour. Likewise rightIndex below holds
            // the down-right one and bottomIndex the down-left one.
            leftIndex = this.m_board.getCellIndex((x + this.cellSize) / this.cellSize, (y - this.cellSize) / this.cellSize);
        } else {
            leftIndex = this.m_board.getUpRightIndex(cellIndex);
        }

        if (this.m_board.isCellActive(leftIndex) && (this.m_board.getIndexedCellProperty(leftIndex, 16, 983040) & 6) == 6) {
            mSpecificLevelSpac.renderFrame(g, 3, -1, drawX + this.cellSize, drawY);
        }

        if (pixelCoords) {
            rightIndex = this.m_board.getCellIndex((x + this.cellSize) / this.cellSize, (y + this.cellSize) / this.cellSize);
        } else {
            rightIndex = this.m_board.getDownRightIndex(cellIndex);
        }

        if (this.m_board.isCellActive(rightIndex) && (this.m_board.getIndexedCellProperty(rightIndex, 16, 983040) & 5) == 5) {
            mSpecificLevelSpac.renderFrame(g, 1, -1, drawX + this.cellSize, drawY + this.cellSize);
        }

        if (pixelCoords) {
            bottomIndex = this.m_board.getCellIndex((x - this.cellSize) / this.cellSize, (y + this.cellSize) / this.cellSize);
        } else {
            bottomIndex = this.m_board.getDownLeftIndex(cellIndex);
        }

        if (this.m_board.isCellActive(bottomIndex) && (this.m_board.getIndexedCellProperty(bottomIndex, 16, 983040) & 9) == 9) {
            mSpecificLevelSpac.renderFrame(g, 2, -1, drawX, drawY + this.cellSize);
        }

    }
    
    /**
     * Grows one bounding box of all the rectangles added since the last setTopClip. The first
     * rectangle after a reset replaces the box instead of joining it.
     */
    public void addToTopClip(int x, int y, int width, int height) {
        if (this.resetClip) {
            this.clipX1 = x;
            this.clipY1 = y;
            this.clipX2 = x + width;
            this.clipY2 = y + height;
            this.resetClip = false;
        } else {
            if (x < this.clipX1) {
                this.clipX1 = x;
            }

            if (x + width > this.clipX2) {
                this.clipX2 = x + width;
            }

            if (y < this.clipY1) {
                this.clipY1 = y;
            }

            if (y + height > this.clipY2) {
                this.clipY2 = y + height;
            }
        }

    }

    /**
     * Does nothing if no rectangle was added. Otherwise it clips to the box, fills it with white
     * and starts a new box.
     */
    public void setTopClip(Graphics g) {
        if (!this.resetClip) {
            g.setClip(this.clipX1, this.clipY1, this.clipX2 - this.clipX1, this.clipY2 - this.clipY1);
            this.resetClip = true;
            g.setColor(16777215);
            g.fillRect(this.clipX1, this.clipY1, this.clipX2 - this.clipX1, this.clipY2 - this.clipY1);
        }

    }

    private final boolean intersectRects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Edges are inclusive, so rectangles that only touch count as intersecting.
        return x1 <= x2 + w2 && x1 + w1 >= x2 && y2 + h2 >= y1 && y1 + h1 >= y2;
    }

    /**
     * Clears bit 16 of every tile under the overlap of the two rectangles, including the tiles on
     * the right and bottom edges.
     */
    private final void setTilesDirty(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        if (this.intersectRects(x1, y1, w1, h1, x2, y2, w2, h2)) {
            int left = Math.max(x1, x2);
            int top = Math.max(y1, y2);
            int right = Math.min(x1 + w1, x2 + w2);
            int bottom = Math.min(y1 + h1, y2 + h2);
            int firstTile = this.getTileIndex(left, top);
            // Counts the tiles on one row of the overlap, both ends included.
            int tilesPerRow = this.getTileIndex(right, top) - firstTile + 1;
            int lastRowTile = this.getTileIndex(left, bottom);
            int tileY = top;

            int rowTile;
            int tileX;
            // the tile map has 12 tiles per row
            for(rowTile = firstTile; rowTile <= lastRowTile; rowTile += 12) {
                tileX = left;

                for(int tile = rowTile; tile < rowTile + tilesPerRow; ++tile) {
                    this.setTileBits(tile, 16, false);
                    tileX += this.cellSize;
                }

                tileY += this.cellSize;
            }

        }
    }

    /**
     * Spans from the top of the screen down to where the middle rectangle begins.
     */
    private int[] getUpperRect() {
        int[] rect = this.getMiddleRect();
        rect[3] = rect[1];
        rect[1] = 0;
        rect[0] = 0;
        return rect;
    }

    /**
     * Spans from below the HUD down to the top of the board border. In two-player mode it starts
     * half a cell higher. For example, HUD at y 10 with height 30, boardStartY 120 and border 8
     * give top 40 and height 72.
     */
    private int[] getMiddleRect() {
        int[] rect = new int[4];
        rect[1] = this.hudRect[1] + this.hudRect[3];
        if (this.isTwoPlayerMode()) {
            rect[1] -= this.cellSize >> 1;
        }

        rect[0] = 0;
        rect[2] = ((ScreenSizeHandler)this).screenWidth;
        rect[3] = this.boardStartY - rect[1] - this.borderHeight;
        return rect;
    }
}
