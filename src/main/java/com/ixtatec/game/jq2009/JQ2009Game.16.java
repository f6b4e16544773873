package com.ixtatec.game.jq2009;

import com.ixtatec.game.TextHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;

import javax.microedition.lcdui.Graphics;

public abstract class JQ2009Game extends Animations {
  private byte[] jewelsRemap;

  private int crntLevelCoinsUsed;
  public boolean coinsUsedInLevel;
  // 8 ints per character: x, y, start x, start y, target x, target y, start time, duration (-1 when idle)
  private int[] charPos;

  private MatchThreeBoard m_board;
  private int boardStartX;
  private int boardStartY;

  private static SpacFile mCommonLevelSpac;
  private static SpacFile mSpecificLevelSpac;
  public static SpacFile mStorySpac;
  public static SpacFile mSkbarSpac;
  public static SpacFile mSpecialCursorSpac;

  private int quickModeMaxLevel;
  private int quickCurrentLevel;
  private int currentLevel;

  private boolean fullRedraw;

  public int player;
  private int hintFlashes;
  public boolean hintShown;
  private int[] hintChoice;
  private boolean player1Human;
  private boolean player2Human;
  private boolean twoPlayerMode;
  private int endConditionsCodes;

  private int cpuJewels;
  private int cpuJewels2;

  private byte[] distributions;

  private short[] chapterData;

  private int score;
  private int matchScore;
  private int gameScore;

  private int cellSize;
  private int borderHeight;

  private boolean refreshHud;

  private char[][] storyTextLines;
  private int storyTextLineIndex;
  private int storyTextPageHeight;
  private Font storyFont;

  private char[][] popUpTextLines;

  private int beginLevelAnimationStarted;
  private int currentAnimatedLine;

  private int nextState;

  private SpacSprite[] tileAnimations;

  private SpacSprite mIconAnimation;

  private int gameMode;

  private int bossPowerup;

  private int bossMovesCount;

  private int bossPowerupsCount;

  private int tutorialStep;
  private boolean tutorials[];
  private boolean specialMatches;

  private int tutorialTextPositionX;
  private int tutorialTextPositionY;

  private boolean tutorialTextClear;
  private int[][] tutorialMoves;
  private boolean tutorialMode;
  private boolean tutorialRenderDialog;
  private boolean tutorialRepaintMain;
  private boolean tutorialEnabled;
  private int tutorialText;

  private static byte bossPowerup2X = 0;
  private static byte bossPowerup2Y = 0;
  private static byte bossPowerup3X = 0;
  private static byte bossPowerup3Y = 0;

  private static int storyCoins;
  private static int levelCoins;

  private static int levelCPUCoins;

  public int getQuickModeMaxLevel() {
    return quickModeMaxLevel;
  }

  public void setQuickModeMaxLevel(int maxLevel) {
    this.quickModeMaxLevel = maxLevel;
  }

  /**
   * Mode 2 reads the story level counter and every other mode the quick-play counter, so changing
   * gameMode changes which level is reported.
   */
  public int getCurrentLevel() {
    if (getGameMode() == 2) {
      return this.currentLevel;
    } else {
      return this.quickCurrentLevel;
    }
  }

  public void setCurrentLevel(int level) {
    if (getGameMode() == 2) {
      this.currentLevel = level;
    } else {
      this.quickCurrentLevel = level;
    }
  }

  public final boolean isTwoPlayerMode() {
    return this.twoPlayerMode;
  }

  private void setCurrentLevelToFirstFromChapter() {
    setCurrentLevel(getFirstLevelFromChapter(getChapter(getCurrentLevel())));
  }

  /**
   * Sums the level counts of all earlier chapters. With chapterData {5,6,7}, chapter 2 starts at
   * level 11 and chapter 0 at level 0.
   */
  public int getFirstLevelFromChapter(int chapter) {
    int res = 0;
    for (int i = 0; i < chapter; ++i) {
      res += chapterData[i];
    }
    return res;
  }

  protected abstract void postNewHighScore(char[] name, int points);

  protected abstract int[] getHighScores();

  public abstract int renderTextLines(Graphics g, char[][] text, int clipX,
      int clipY, Font f, int clipW, int clipH, int firstLineID, int lastLineID,
      boolean adaptWidth);

  protected abstract void renderSoftKeys(Graphics g, char[] left, char[] right);

  protected abstract Font getBaseFont();

  protected abstract Font getDigitFont();

  protected abstract Font getSoftkeyFont();

  protected abstract char[] getUserName();

  public void setStoryCoins(int coins) {
    if (coins > 99) {
      coins = 99;
    }
    this.storyCoins = coins;
  }

  public int getStoryCoins() {
    return this.storyCoins;
  }

  public int getCoins() {
    return this.levelCoins;
  }

  public static void setCPUStoryCoins(int coins) {
    if (coins > 99) {
      coins = 99;
    }
    levelCPUCoins = coins;
  }

  public static int getCPUCoins() {
    return levelCPUCoins;
  }

  /**
   * Values are capped at 99. Only decreases are added to crntLevelCoinsUsed and set
   * coinsUsedInLevel. levelCoins is static, so every instance shares it.
   */
  public void setCoins(int coins) {
    if (coins > 99) {
      coins = 99;
    }
    if (levelCoins > coins) {
      crntLevelCoinsUsed += (levelCoins - coins);
      coinsUsedInLevel = true;
    }
    if (!twoPlayerMode) {
      refreshHud = true;
    }
    levelCoins = coins;
  }

  public final int getTileSize() {
    return cellSize;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getMatchScore() {
    return matchScore;
  }

  public void setMatchScore(int score) {
    this.matchScore = score;
  }

  public int getGameScore() {
    return gameScore;
  }

  public void setGameScore(int score) {
    if (!twoPlayerMode) {
      refreshHud = true;
    }
    this.gameScore = score;
  }

  public int getSoftKeyBarSize() {
    if (mSkbarSpac != null) {
      // Frame rect index 3 is taken as the bar height. The base font height is used when the
      // softkey sprite file is not loaded.
      return mSkbarSpac.getFrameRect(2)[3];
    } else {
      return (getBaseFont().getHeight());
    }
  }

  public void setRefreshHud() {
    refreshHud = true;
  }

  public final void initFloatingText(int linearCord, int points, int offset) {
    // Converts a row-major cell index to the pixel centre of that cell. The offset shifts only the
    // vertical position.
    int x = linearCord % m_board.getWidth();
    int y = linearCord / m_board.getWidth();
    initAnimation(1, boardStartX + x * cellSize
        + (cellSize >> 1), boardStartY + y * cellSize + (cellSize >> 1)
        + offset, new Integer(points));
  }

  public final void initParticlesOnCell(int linearCell, int group) {
    int x = linearCell % m_board.getWidth();
    int y = linearCell / m_board.getWidth();
    int boardX = boardStartX + x * cellSize + (cellSize >> 1);
    int boardY = boardStartY + y * cellSize + (cellSize >> 1);
    initAnimation(0, boardX, boardY, new int[] {
        15, group });
    addEffects(group, boardX, boardY);
  }

  public final void initParticlesAt(int x, int y, int group) {
    initAnimation(0, x, y, new int[] { 15, group });
    addEffects(group, x, y);
  }

  public final void initTimerParticles() {
    int w = screenWidth;
    // Three bursts 5 pixels apart, centred in the area above the board.
    int h = boardStartY - borderHeight;
    initParticlesAt(w >> 1, h >> 1, 0);
    initParticlesAt((w >> 1) - 5, h >> 1, 0);
    initParticlesAt((w >> 1) + 5, h >> 1, 0);
  }

  private final void startBeginLevelAnimation() {
    this.beginLevelAnimationStarted = 2;
    this.hintShown = false;
    this.hintFlashes = 0;
    m_board.clearTileOffset(hintChoice[0]);
    m_board.clearTileOffset(hintChoice[1]);
    // Total board offset is 20 * stepDown. A height of 320 gives stepDown 65 and an offset of
    // 1300, so the board starts well off screen.
    final int stepDown = getHeight() / 5 + 1;
    m_board.offsetTheBoard(2, stepDown * 5
        + 3 * stepDown * 5);
    currentAnimatedLine = m_board.getHeight() - 1;
    m_board.offsetTheLine(2, beginLevelAnimationStarted
        * 5, currentAnimatedLine);
  }

  /**
   * Rows drop in one at a time from the bottom row up. State 2 means the row is still falling. -1
   * means it is settling back by 5 and must stop before the next row above starts. State 0 is set
   * once row 0 is done.
   */
  private final void updateBeginLevelAnimation() {
    TimerHandler.resetTimer(1);
    if (beginLevelAnimationStarted > 0) {
      if (!m_board.isLineMoving(currentAnimatedLine)) {
        beginLevelAnimationStarted = -1;
        m_board.offsetTheLine(3, -this.beginLevelAnimationStarted
            * 5, currentAnimatedLine);
      }
    } else if (beginLevelAnimationStarted > -1) {
      beginLevelAnimationStarted--;
      m_board.offsetTheLine(3, -this.beginLevelAnimationStarted
          * 5, currentAnimatedLine);
    } else if (!m_board.isLineMoving(currentAnimatedLine)) {
      currentAnimatedLine--;
      if (currentAnimatedLine < 0) {
        beginLevelAnimationStarted = 0;
      } else {
        beginLevelAnimationStarted = 2;
        m_board.offsetTheLine(2, beginLevelAnimationStarted
            * 5, currentAnimatedLine);
      }
    }
  }

  public final void startTileAnim(int linearCord, int tileType,
      boolean specialTile) {
    tileAnimations[linearCord] = new SpacSprite(mCommonLevelSpac,
        tileType, true);
    int startFrame = 0;
    int stopFrame = 0;
    if (specialTile) {
      startFrame = 3;
      stopFrame = 2;
    }
    tileAnimations[linearCord].setSequence(tileType, startFrame, stopFrame,
        true);
  }

  public final SpacSprite getAnimAt(int linearCord) {
    return (tileAnimations[linearCord]);
  }

  /**
   * For tutorial steps 1, 2, 5 and 8, cells with flag bit 24 get a looping sprite 3 created on
   * demand. Other sprites are dropped once their animation completes. Bit 11 is set on every tick
   * a sprite runs.
   */
  private final void updateTiles(int ulTick) {
    final int size = m_board.getWidth() * m_board.getHeight();
    for (int i = 0; i < size; ++i) {
      if (isTutorialEnabled()
          && m_board.getIndexedCellProperty(i, 24, 16777216) == 1) {
        if (getTutorialStep() == 1 || getTutorialStep() == 2
            || getTutorialStep() == 5 || getTutorialStep() == 8) {
          if (tileAnimations[i] == null) {
            tileAnimations[i] = new SpacSprite(mCommonLevelSpac,
                3, true);
            tileAnimations[i].setSequence(3, 1, 0, true);
          } else {
            tileAnimations[i].updateSprite(ulTick);
          }
          m_board.setIndexedCellProperty(i, 1, 11, 2048);
        }
      } else if (tileAnimations[i] != null) {
        tileAnimations[i].updateSprite(ulTick);
        if (tileAnimations[i].isAnimationComplete()) {
          tileAnimations[i] = null;
        }
        m_board.setIndexedCellProperty(i, 1, 11, 2048);
      }
      // Bit 27 removes the cell's sprite regardless of state and is cleared in the same pass.
      if (m_board.getIndexedCellProperty(i, 27, 134217728) == 1) {
        m_board.setIndexedCellProperty(i, 0, 27, 134217728);
        tileAnimations[i] = null;
      }
    }
  }

  public int getGameMode() {
    return gameMode;
  }

  public void setGameMode(int mode) {
    this.gameMode = mode;
  }

  /**
   * Only steps 0 and 1 have scripted moves. Either cell of the scripted swap matches.
   */
  public boolean isTutorialMove(int step, int cellX, int cellY) {
    if(step >= 2) return false;
    if (cellX == tutorialMoves[step][0] && cellY == tutorialMoves[step][1]) {
      return true;
    }
    if (cellX == tutorialMoves[step][2] && cellY == tutorialMoves[step][3]) {
      return true;
    }
    return false;
  }

  public boolean isTutorialMode() {
    if (!isTutorialEnabled()) {
      tutorialMode = false;
    }
    return tutorialMode;
  }

  public void setTutorialMode(boolean mode) {
    if (!isTutorialEnabled()) {
      tutorialMode = false;
    }
    tutorialMode = mode;
  }

  public boolean isTutorialEnabled() {
    if (getGameMode() != 2) {
      return false;
    }
    return this.tutorialEnabled;
  }

  public void setTutorialEnabled(boolean enabled) {
    this.tutorialEnabled = enabled;
  }

  /**
   * The current state is saved in nextState so it can be restored after dialog state 6.
   */
  public void triggerTutorialDialog(int messageID, boolean repaintMain) {
    this.tutorialText = messageID;
    nextState = getJQ2009GameState();
    setJQ2009GameState(6);
    tutorialRenderDialog = true;
    tutorialRepaintMain = repaintMain;
    setNegativeSoftkey(null);
  }

  public void triggerTutorialDialog(int messageID) {
    triggerTutorialDialog(messageID, false);
  }

  public boolean isTutorialHardcodedLevel(int level) {
    if (!isTutorialEnabled()) {
      return false;
    }
    return level < 2;
  }

  private void resetDistributions() {
    // Loops over jewelsRemap.length, so distributions must be at least that long. Every weight is
    // reset to 100.
    for (int i = 0; i < jewelsRemap.length; i++) {
      distributions[i] = 100;
    }
  }

  public void setCharPos(int index, int goX, int goY, boolean instant,
      int start, int delay, boolean vsCPU) {
    // The value from boardStartY is added to y and the one from boardStartX to x. For any index
    // but 0 the x offset is mirrored, and vsCPU drops both offsets.
    int offsetX = boardStartY - 58;
    int offsetY = boardStartX - 12;
    if (index != 0) {
      offsetY = -offsetY;
    }
    if (vsCPU) {
      offsetX = 0;
      offsetY = 0;
    }
    if (instant) {
      charPos[8 * index + 0] = goX + offsetY;
      charPos[8 * index + 1] = goY + offsetX;
      charPos[8 * index + 6] = 0;
      charPos[8 * index + 7] = -1;
    } else {
      // The new move starts from the current position, so retargeting mid-move continues from the
      // last interpolated point rather than the old start.
      charPos[8 * index + 2] = charPos[8 * index + 0];
      charPos[8 * index + 3] = charPos[8 * index + 1];
      charPos[8 * index + 4] = goX + offsetY;
      charPos[8 * index + 5] = goY + offsetX;
      charPos[8 * index + 6] = start;
      charPos[8 * index + 7] = delay;
    }
  }

  public final int getLeftOffset() {
    return boardStartX - borderHeight;
  }

  public int getCharX(int index) {
    return charPos[8 * index + 0];
  }

  public int getCharY(int index) {
    return charPos[8 * index + 1];
  }

  public boolean isCharAnimFinished() {
    for (int i = 0; i < 2; ++i) {
      if (charPos[8 * i + 7] != -1) {
        return false;
      }
    }
    return true;
  }

  public void updateCharPos(int crntTime) {
    for (int i = 0; i < 2; ++i) {
      if (charPos[8 * i + 7] != -1) {
        // Once the duration has elapsed, the character snaps exactly to its target and is marked
        // idle with -1, so rounding error never lingers. Before the start time nothing moves.
        if (crntTime >= charPos[8 * i + 6] + charPos[8 * i + 7]) {
          charPos[8 * i + 0] = charPos[8 * i + 4];
          charPos[8 * i + 1] = charPos[8 * i + 5];
          charPos[8 * i + 7] = -1;
          fullRedraw = true;
        } else if (crntTime - charPos[8 * i + 6] > 0) {
          // Linear interpolation from the saved start point: for start x 10, target x 50, duration
          // 400 and 100 ticks elapsed, x = 10 + 100*40/400 = 20. Integer division truncates toward
          // zero. The elapsed > 0 test above keeps this off the zero-duration case, which the
          // first branch always catches.
          int currentMove = (crntTime - charPos[8 * i + 6])
              * (charPos[8 * i + 4] - charPos[8 * i + 2]) / charPos[8 * i + 7];
          charPos[8 * i + 0] = charPos[8 * i + 2] + currentMove;

          currentMove = (crntTime - charPos[8 * i + 6])
              * (charPos[8 * i + 5] - charPos[8 * i + 3]) / charPos[8 * i + 7];
          charPos[8 * i + 1] = charPos[8 * i + 3] + currentMove;
          fullRedraw = true;
        }
      }
    }
  }

  public int getTutorialStep() {
    return tutorialStep;
  }

  /**
   * A step whose tutorial flag is already false is refused. -1 is always accepted and never used
   * as an index. Leaving a step clears its flag so it cannot be shown again.
   */
  public boolean setTutorialStep(int step) {
    if (step != -1 && !tutorials[step]) {
      return false;
    }
    if (step != this.tutorialStep && this.tutorialStep >= 0) {
      tutorials[this.tutorialStep] = false;
    }
    this.tutorialStep = step;
    m_board.resetTutorialHighlight();
    return true;
  }

  public final int getPlayer() {
    return player;
  }

  public int getBossPowerup() {
    return bossPowerup;
  }

  /**
   * Type 1 is only kept on level 11, with a fixed cell (4,5). Elsewhere it becomes type 0 and
   * takes the getHammerTarget path.
   */
  public void setBossPowerup(int bossPowerup) {
    try {
      if(bossPowerup==1){
        if(getCurrentLevel() != 11){
          bossPowerup = 0;
        }else{
          bossPowerup2X = 4;
          bossPowerup2Y = 5;
       }
      }
      if (bossPowerup == 2) {
        int targetCells[] = {0, 0};
        // Only when these end-condition bits equal exactly 1 is targeting aimed at the jewels the
        // CPU still needs: goal count minus cpuJewels, with a second tile when two jewel types
        // count.
        if ((endConditionsCodes & 0x4007) == 1) {
          if (IsJewelsTwoTypes()) {
            getWhirlWindTarget(m_board.m_boardCells, targetCells,
                m_board.getWinnerTile(0), this.getJewelsToWinCount(0)
                    - cpuJewels,
                m_board.getWinnerTile(1), this.getJewelsToWinCount(1)
                    - cpuJewels2);
          } else {
            getWhirlWindTarget(m_board.m_boardCells, targetCells,
                m_board.getWinnerTile(0), this.getJewelsToWinCount(0)
                    - cpuJewels, -1, 0);
          }
        } else {
          getWhirlWindTarget(m_board.m_boardCells, targetCells, -1, 0, -1, 0);
        }
        // When no target cell is found, the method returns before this.bossPowerup is stored, so
        // the previous powerup stays in effect.
        if (targetCells[0] < 0)
          return;
        // Linear cells are split with a fixed width of 8 here, not m_board.getWidth(). Cell 21
        // gives x 5, y 2.
        bossPowerup2X = (byte) (targetCells[0] % 8);
        bossPowerup2Y = (byte) (targetCells[0] / 8);
        bossPowerup3X = (byte) (targetCells[1] % 8);
        bossPowerup3Y = (byte) (targetCells[1] / 8);
      } else if (bossPowerup == 0) {
        int linearCord = 0;
        int x, y;

        if ((endConditionsCodes & 0x4007) == 1) {
          if (IsJewelsTwoTypes()) {
            linearCord = getHammerTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, m_board.getWinnerTile(1),
                this.getJewelsToWinCount(1) - cpuJewels2);
          } else {
            linearCord = getHammerTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, -1, 0);
          }
        } else {
          linearCord = getHammerTarget(m_board.m_boardCells, -1, 0, -1, 0);
        }

        if (linearCord < 0)
          return;
        x = linearCord % 8;
        y = linearCord / 8;

        bossPowerup2X = (byte) x;
        bossPowerup2Y = (byte) y;
      } else if (bossPowerup == 3) {
        int linearCord = 0;
        int x, y;

        if ((endConditionsCodes & 0x4007) == 1) {
          if (IsJewelsTwoTypes()) {
            linearCord = getBreakColorTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, m_board.getWinnerTile(1),
                this.getJewelsToWinCount(1) - cpuJewels2);
          } else {
            linearCord = getBreakColorTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, -1, 0);
          }
        } else {
          linearCord = getBreakColorTarget(m_board.m_boardCells, -1, 0, -1, 0);
        }

        // Without a target, the cell is picked at random with x in 0..7 and y in 3..7.
        if (linearCord < 0) {
          x = Math.abs(getRandom().nextInt())
              % 8;
          y = Math.abs(getRandom().nextInt()) % 5 + 3;
        } else {
          x = linearCord % 8;
          y = linearCord / 8;
        }

        bossPowerup2X = (byte) x;
        bossPowerup2Y = (byte) y;
      }
      this.bossPowerup = bossPowerup;
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * True unless the player to move, 0 or 1, is flagged human.
   */
  public final boolean isCPUsTurn() {
    return ((player != 0 || !player1Human) && (player != 1 || !player2Human));
  }

  public final boolean isCPUsTurn2() {
    return (player != 0);
  }

  public int getBossMovesCount() {
    return this.bossMovesCount;
  }

  public void setBossMovesCount(int bossMovesCount) {
    this.bossMovesCount = bossMovesCount;
  }

  public int getBossPowerupsCount() {
    return this.bossPowerupsCount;
  }

  public void setBossPowerupsCount(int bossPowerupsCount) {
    this.bossPowerupsCount = bossPowerupsCount;
  }

  public boolean[] getTutorials() {
    return this.tutorials;
  }

  public void setTutorials(boolean tutorials[]) {
    this.tutorials = tutorials;
  }

  public void setTutorials(int index, boolean tutorials) {
    this.tutorials[index] = tutorials;
  }

  public boolean getSpecialMatches() {
    return this.specialMatches;
  }

  public void setSpecialMatches(boolean specialMatches) {
    this.specialMatches = specialMatches;
  }

  public void setTutorialTextPosition(int x, int y) {
    tutorialTextPositionX = x;
    tutorialTextPositionY = y;
    tutorialTextClear = false;
  }

  public void setTutorialTextClear(boolean clear) {
    tutorialTextClear = clear;
  }

  private void setPopUpDialog(char[] pText) {
    setPopUpText(pText, null);
    setJQ2009GameState(0);
  }

  public byte[] getJewelsRemap() {
    return jewelsRemap;
  }

  private final void renderUpperBorder(Graphics g) {
    // The clip is reset to the full screen first so the border frames are not cut by an earlier
    // clip.
    g.setClip(0, 0, screenWidth, screenHeight);
    mSpecificLevelSpac.renderFrame(g, 17, -1, 3, boardStartY
        + 3 * cellSize);
    mSpecificLevelSpac.renderFrame(g, 18, -1, screenWidth
        - 2 - 1, boardStartY + 3 * cellSize);
  }

  private void setPopUpText(char[] pText, char[][] pParameters) {
    char[] popUpText = TextHandler.tokenizeString(pText, pParameters);
    // Popup text wraps 20 pixels narrower than the screen.
    popUpTextLines = Font.formatString(getSharedFont(), popUpText,
        screenWidth - 20);
  }

  private void setupStoryPage(char[] pText) {
    storyFont = getSharedFont();
    int fearyWidth = 0;
    int scrollerWidth = 0;
    if (mStorySpac != null) {
      fearyWidth = mStorySpac.getFrameRect(3)[2];
      scrollerWidth = mStorySpac.getFrameRect(1)[2];
    }
    storyTextLines = Font.formatString(storyFont, pText, screenWidth
        - fearyWidth - scrollerWidth);
    storyTextLineIndex = 0;
    // Lines per page come from a fixed 120-pixel area. A font height of 14 gives 120/16 = 7 lines.
    // Skip is offered only when the text runs past one page.
    storyTextPageHeight = 120 / (2 + storyFont.getHeight());
    setPositiveSoftkey(getOkSoftKey());

    if ((storyTextLineIndex + storyTextPageHeight) < storyTextLines.length) {
      setNegativeSoftkey(getSkipSoftkey());
    } else {
      setNegativeSoftkey(null);
    }
  }

  public abstract void renderSelectionGlow(Graphics g, SpacFile spac, int id,
      int x, int y, boolean centerX, boolean colored, boolean flipped);

  public SpacFile getSpecialCursorSpac() {
    return mSpecialCursorSpac;
  }

  public SpacSprite getMJewelsSpac() {
    return mIconAnimation;
  }
}
