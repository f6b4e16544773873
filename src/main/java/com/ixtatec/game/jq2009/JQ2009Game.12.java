package com.ixtatec.game.jq2009;

import com.ixtatec.game.BaseEffectsHandler;
import com.ixtatec.game.EffectsHandler;
import com.ixtatec.game.RecordStoreHandler;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;

/**
 * Base game logic. Its methods cast this to PauseMenu, TextManager, ScreenSizeHandler,
 * SoftkeyHandler, BaseEffectsHandler, EffectsHandler and RecordStoreHandler, so the concrete class
 * must be all of them or the casts throw.
 */
public abstract class JQ2009Game extends Animations {
    /** Offset added to the final story text index */
    private int lastChapterPage;

    /** Powerup slots; -1 marks an empty slot. */
    private int[] powerups;

    /** Index of the selected powerup */
    private int currentPowerup;

    /** The substate of the powerup screen */
    private int powerUpState;

    /** Matrix that represents the game board/tiles. */
    private MatchThreeBoard m_board;

    private byte[] moves;

    /** Board start Y (pixels) */
    private int boardStartY;

    private static SpacFile mCommonLevelSpac;

    private static SpacFile mSpecificLevelSpac;

    private SpacFile mJewelsSpac;

    private static SpacFile mRupertSpac;

    private static SpacFile mBossSpac;

    private static SpacFile mHudSpac;

    public static SpacFile mMenuInGameSpac;

    public static SpacFile mStorySpac;

    public static SpacFile mPowerupSpac;

    public static SpacFile mEffectSpac;

    /** Current level being played */
    private int currentLevel;

    private int jq2009GameState;

    private boolean fullRedraw;

    /**
     * This is set only when the state actually changes.
     */
    private boolean stateChangedThisTick;

    /**
     * The level count is taken as levelData.length / 8.
     */
    public static byte[] levelData;

    /** Cell size (pixels) */
    private int cellSize;

    /** Font to use for story text */
    private Font storyFont;

    /** How far the pop up animation is in execution. */
    private int popUpFrame;

    /** Selector animation */
    private SpacSprite cursorAnimation;

    private SpacSprite flameAnimation;

    private SpacSprite hammerAnimation;

    private SpacSprite[] JewelsAnimation;

    private SpacSprite[] mEffectAnimation;

    public static SpacSprite mRupertSpacAnimation;

    public static SpacSprite mBossSpacAnimation;

    private SpacSprite[] mPowerupAnimation;

    private SpacSprite mIconAnimation;

    /** Width of the special menu items, used by renderPowerupsTitle */
    private int specialMenuItemWidth;

    /**
     * A value of -1 means the time has not been set.
     */
    public static long gameStartTime = -1;

    public static long gamePauseTime = -1;

    public static long gameTutorialTime = -1;

    /**
     * This is a frame counter that drives the tutorial blink in renderPowerups.
     */
    public static byte gameTutorialshow = 0;

    public static byte MultiPlayermode = 0;

    /**
     * This is the slot index cleared on entering state 14. A value of -1 leaves every slot
     * untouched.
     */
    byte bossPower;

    private final void renderItem(Graphics g, int x, int y, int dx, char[] title, int value, boolean isCurrent,
            boolean showVal, int modeID) {
        Font font = ((PauseMenu) this).getSharedFont();
        int texts = font.charsWidth(title, 0, title.length, true);
        // The 7 px gap separates the title from the value.
        texts+=7;
        char[] tempVal = Integer.toString(value).toCharArray();
        // This holds the pixel width of the value's digits, not a height.
        int fontHeight = font.charsWidth(tempVal, 0, tempVal.length, true);
        int num = 0;
        if (showVal) {
            // num starts at 0, so this is three digit-widths plus the icon width. For example, a
            // 10 px value and a 16 px icon give 46 px. This total widens the selection glow past
            // the title.
            num = (num += (fontHeight + (fontHeight << 1)) + mHudSpac.getFrameRect(8)[2]);
        }
        if (isCurrent) {
            renderSelectionGlow(g, mMenuInGameSpac, texts + num, x, y - dx, false, false, false);
        }
        font.drawChars(g, title, 0, title.length, x + 0, y - dx + 0, Graphics.TOP | Graphics.LEFT, true);
        if (showVal) {
            font.drawChars(g, tempVal, 0, tempVal.length, x + texts + 0, y - dx + 0, Graphics.TOP | Graphics.LEFT,
                    true);
            mHudSpac.renderFrame(g, 8, -1, x + texts + fontHeight + (fontHeight << 1) + 0, y - (dx >> 1)
                    - (mHudSpac.getFrameRect(8)[3] >> 1));
        }
    }

    public final void calculateSpecialMenuItemWidth() {
        Font f = ((PauseMenu) this).getSharedFont();
        int powerupsMaxWidth = getPowerupsMaxWidth();
        int k = mHudSpac.getFrameRect(8)[2];

        char[] mTempValues = Integer.toString(3).toCharArray();
        int mTextWidth = f.charsWidth(mTempValues, 0, mTempValues.length, true);
        // This mirrors renderItem's value area using a one-digit value: max title width + 3 ×
        // digit width + icon width. For example, 80 + 3 × 6 + 12 = 110.
        specialMenuItemWidth = (powerupsMaxWidth + (((mTextWidth << 1) + mTextWidth) + k))
                - (0 + 0);
    }


    /**
     * Returns the coin cost of a powerup.
     * @param powerupIdx powerup index to inquiry the cost for
     */
    private int getPowerupCost(int powerupIdx) {
        // Indices 0–3 cost 1, 2, 3 and 6 coins. Any other index costs 0.
        int cost= 0;
        switch(powerupIdx) {
        case 0:
            cost = 1;
            break;
        case 1:
            cost = 2;
            break;
        case 2:
            cost = 3;
            break;
        case 3:
            cost = 6;
            break;
        default:
            break;
        }
        return cost;
    }

    /**
     * Renders the coins icon and the coins text above the powerup menu.
     */
    private final void renderPowerupsTitle(Graphics g, int targetClipX, int targetClipWidth, int translationX, int translationY) {
        Font font = ((PauseMenu) this).getSharedFont();
        int yOffset = 0;
        int height = mMenuInGameSpac.getFrameRect(0)[3];
        char[][] mText = new char[1][];
        // The CPU's coins are shown instead of the player's while a boss powerup is active.
        if (getBossPowerup() == -1) {
            mText[0] = (" " + getCoins()).toCharArray();
        } else
            mText[0] = (" " + getCPUCoins()).toCharArray();

        char[][] mLightningText = Font.formatString(font,
                TextHandler.tokenizeString(((TextManager) this).getText(48), mText),
                ((ScreenSizeHandler) this).screenWidth);
        int mTextWidth = font.charsWidth(mLightningText[0], 0, mLightningText[0].length, true);
        int mYOffset = 0;

        // shake the icon during the first second
        long ahora = TimerHandler.getTimer(11);
        // The icon shakes only during the first second of timer 11, switching between -2 and +2
        // every 50 ms.
        if (ahora < 1000) {
            if (ahora % 100 < 50)
                mYOffset = -2;
            else
                mYOffset = 2;

        }

        int mValue = 0;
        int mTempPowerupAnimationValue = mHudSpac.getFrameRect(8)[2];

        mHudSpac.renderFrame(g, 8, -1, translationX - 4 + (targetClipX + targetClipWidth + specialMenuItemWidth
                - (mTextWidth + mTempPowerupAnimationValue) >> 1), (translationY + mYOffset)
                - ((font.getHeight() >> 1) + mValue) - (mTempPowerupAnimationValue >> 1) - (height / 4));

        font.drawChars(g, mLightningText[0], 0, mLightningText[0].length,
                (translationX
                        + (targetClipX + targetClipWidth + specialMenuItemWidth - ((mTextWidth - mTempPowerupAnimationValue)) >> 1)),
                (translationY - (font.getHeight() + 1)) - (height / 4), Graphics.TOP | Graphics.LEFT, true);
    }

    /**
     * Splits strText at spaces into pieces of {offset, length, width}, up to five pieces.
     */
    private final int[] getFontNum(Font f, char[] strText) {
        int[] mNum = new int[5 * 3];
        int ultimaPos = -1;
        int mPos = 0;

        boolean mWrite = false;

        // Each space closes the piece before it. The offset works out to ultimaPos + 1 and the
        // length is the gap since the last space. For "ab cd ef" this gives {0,2}, {3,2} and then
        // the tail {6,2}. Two spaces in a row give a zero-length piece. At most four spaces fit:
        // five pieces fill the 15 entries, and a further space indexes past the array.
        for (int p = 0; p < strText.length; ++p) {
            if (strText[p] == ' ') {
                mNum[mPos * 3] = p - (p - ultimaPos - 1); // offset del
                                                          // trozo de
                                                          // string a
                                                          // escribir
                mNum[(mPos * 3) + 1] = p - ultimaPos - 1; // longitud
                                                          // del trozo
                                                          // de string
                                                          // a escribir
                mNum[(mPos * 3) + 2] = f.charsWidth(strText, mNum[mPos * 3], mNum[(mPos * 3) + 1], true); // dimension
                                                                                                          // en
                                                                                                          // pixels
                                                                                                          // de
                                                                                                          // ese
                                                                                                          // trozo
                                                                                                          // de
                                                                                                          // string
                ultimaPos = p;
                ++mPos;

                mWrite = true;
            }

        }

        // The tail after the last space starts one past the previous piece's end. A text ending in
        // a space gives a tail of length 0.
        if (mWrite) {

            mNum[mPos * 3] = mNum[(mPos - 1) * 3] + mNum[((mPos - 1) * 3) + 1] + 1; // offset
                                                                                    // del
                                                                                    // trozo
                                                                                    // de
                                                                                    // string
                                                                                    // a
                                                                                    // escribir
            mNum[(mPos * 3) + 1] = strText.length - mNum[mPos * 3]; // longitud
                                                                    // del
                                                                    // trozo
                                                                    // de
                                                                    // string
                                                                    // a
                                                                    // escribir
            mNum[(mPos * 3) + 2] = f.charsWidth(strText, mNum[mPos * 3], mNum[(mPos * 3) + 1], true); // dimension
                                                                                                      // en
                                                                                                      // pixels
                                                                                                      // de
                                                                                                      // ese
                                                                                                      // trozo
                                                                                                      // de
                                                                                                      // string

        } else {
            mNum[0] = 0; // offset del trozo de string a escribir
            mNum[1] = strText.length; // longitud del trozo de string a
                                      // escribir
            mNum[2] = f.charsWidth(strText, mNum[0], mNum[1], true); // dimension
                                                                     // en
                                                                     // pixels
                                                                     // de
                                                                     // ese
                                                                     // trozo
                                                                     // de
                                                                     // string
        }

        return mNum;
    }

    /**
     * Joins neighbouring pieces from getFontNum into lines that fit maxWidth.
     */
    private final int[] getFontNum2(Font f, int maxWidth, char[] strText) {
        /*
         * Coge el num devuelto por getFontNum, une los trozos mientras que la longitud
         * sume menos que el maxWidth, cuando se estaba sumando 2 trozos con suma mayor
         * que el maxWidth se devuelve
         */
        int[] mNum = getFontNum(f, strText);
        int mNumSize = mNum.length / 3;
        int mTemp = mNum[2];
        // The loop stops at the first piece with offset 0. Only the first piece can start at 0, so
        // this marks the zeroed unused slots. Widths are merged greedily. For example, with 30, 40
        // and 50 and maxWidth 80, the first two join (70) and 50 starts a new line.
        for (int p = 1; p < mNumSize && mNum[p * 3] > 0; ++p) {
            mTemp += mNum[p * 3 + 2];
            if ((mTemp) > maxWidth) {
                // Overflow starts a new line whose running width is this piece alone.
                mTemp = mNum[p * 3 + 2];
            } else {
                // Merging extends the previous piece's length by the next piece plus its
                // separating space, shifts the later pieces down one slot and clears the last
                // slot. p is then decremented so the same position is tried again against the
                // piece that moved in.
                mNum[(p - 1) * 3 + 1] += mNum[p * 3 + 1] + 1;
                for (int q = p + 1; q < mNumSize; ++q) {
                    mNum[(q - 1) * 3] = mNum[q * 3];
                    mNum[(q - 1) * 3 + 1] = mNum[(q * 3) + 1];
                    mNum[(q - 1) * 3 + 2] = mNum[(q * 3) + 2];
                }
                mNum[(mNumSize - 1) * 3] = 0;
                mNum[((mNumSize - 1) * 3) + 1] = 0;
                mNum[((mNumSize - 1) * 3) + 2] = 0;
                --p;
            }
        }
        return mNum;
    }

    /**
     * Renders the powerups to <code>g</code>.
     */
    private final void renderPowerups(Graphics g) {
        // The board is drawn first, so the popup is layered over it.
        renderMain(g);
        switch (powerUpState) {
        case 0:
            Font font = ((PauseMenu) this).getSharedFont();

            // The popup is centred vertically on the board.
            int y = boardStartY + ((m_board.getHeight() * cellSize) / 2);
            int[] coords = mPowerupSpac.getFrameRect(27);
            // One extra tile per row and column covers the remainder. For example, a 240 px screen
            // with 50 px tiles draws 5 columns over 250 px.
            for (int i = 0; i < ((ScreenSizeHandler) this).screenWidth / coords[2] + 1; i++)
                for (int j = 0; j < ((ScreenSizeHandler) this).screenHeight / coords[3] + 1; j++)

                    mPowerupSpac.renderFrame(g, 27, -1, i * coords[2], j * coords[3]);
            int[] coords2 = mPowerupSpac.getFrameRect(2);

            mPowerupSpac.renderFrame(g, 2, -1, (((ScreenSizeHandler) this).screenWidth / 2) + 0,
                    (y + 0));
            int y2 = 0;

            long ahora = TimerHandler.getTimer(11);
            if (ahora < 1000) {
                if (ahora % 100 < 50)
                    y2 = -2;
                else
                    y2 = 2;

            }

            mPowerupSpac.renderFrame(g, 32, -1, (((ScreenSizeHandler) this).screenWidth / 2) + 0,
                    (y + 0));
            mPowerupSpac.renderFrame(g, 3, -1, (((ScreenSizeHandler) this).screenWidth / 2) + 0,
                    (y + y2));

            // draw the text and cost of the selected powerup
            try {
                char[][] items = getPowerupItemsTexts();
                // Any exception thrown while drawing the name and cost is caught below, so the
                // cards and coins still render.
                if (currentPowerup >= 0) {
                    if (font.charsWidth(items[currentPowerup], 0, items[currentPowerup].length, true) > coords2[2]) {
                        int[] mNum = getFontNum2(font, coords2[2], items[currentPowerup]);
                        // Each wrapped line is drawn one font height lower, until the first entry
                        // with zero width.
                        for (int p = 0; p < mNum.length / 3 && mNum[(p * 3) + 2] > 0; ++p) {
                            font.drawChars(g, items[currentPowerup], mNum[p * 3], mNum[(p * 3) + 1],
                                    coords2[0] + (coords2[2] / 2) + ((Animations) this).screenWidth / 2,
                                    coords2[1] + y + (p * font.getHeight()) + 0, Graphics.TOP | Graphics.HCENTER,
                                    true);
                        }
                    } else
                        font.drawChars(g, items[currentPowerup], 0, items[currentPowerup].length,
                                coords2[0] + (coords2[2] / 2) + ((Animations) this).screenWidth / 2,
                                coords2[1] + y + 0, Graphics.TOP | Graphics.HCENTER, true);

                    char[] nums = Integer.toString(getPowerupCost(currentPowerup)).toCharArray();

                    font.drawChars(g, nums, 0, nums.length,
                            coords2[0] + (coords2[2] / 3) + ((Animations) this).screenWidth / 2,
                            coords2[1] + coords2[3] + y + 0 + 2, Graphics.TOP | Graphics.HCENTER);
                }
            } catch (Exception e) {
            }
            // Draw selected powerup

            mPowerupAnimation[0].renderSprite(g, (((Animations) this).screenWidth >> 1) + 0, y + 0);

            // draw cards
            mPowerupSpac.renderFrame(g, 0, -1, (((ScreenSizeHandler) this).screenWidth / 2) + 0,
                    (y + 0));
            mPowerupSpac.renderFrame(g, 1, -1, (((ScreenSizeHandler) this).screenWidth / 2) + 0,
                    (y + 0));
            boolean showText;

            // Slot i-1 is drawn with sprite i. Drawing stops at the first empty slot, except that
            // the current slot is still drawn while a boss powerup is active. mPowerupAnimation
            // therefore needs powerups.length + 2 entries, counting the selected-powerup sprite at
            // 0 and the extra one drawn after the slots.
            for (int i = 1; i < powerups.length + 1
                    && (powerups[i - 1] >= 0 || (getBossPowerup() != -1 && i - 1 == currentPowerup)); ++i) {

                showText = true;
                // in the tutorial the last powerup blinks in
                if (gameTutorialTime > 0
                        && (i == powerups.length || powerups[i] < 0)) {
                    gameTutorialshow++;

                    if (System.currentTimeMillis() - gameTutorialTime < 1500)
                        showText = false;
                    else if (System.currentTimeMillis() - gameTutorialTime > 3500)
                        showText = true;
                    else
                        showText = (gameTutorialshow / 5) % 2 == 0;

                }
                if (showText)
                    mPowerupAnimation[i]
                            .renderSprite(g, (((Animations) this).screenWidth >> 1) + 0, y + 0);
            }

            // The extra sprite after the slots is drawn only outside the tutorial.
            if (gameTutorialTime < 0) {
                mPowerupAnimation[powerups.length
                        + 1]
                        .renderSprite(g, (((Animations) this).screenWidth >> 1) + 0, y + 0);
            }

            // CoinsCollected details

            int[] mCoordsIcon = mPowerupSpac.getFrameRect(1);
            font = getDigitFont();

            char[] totalCoins;

            if (getBossPowerup() == -1)
                totalCoins = Integer.toString(getCoins()).toCharArray();
            else
                totalCoins = Integer.toString(getCPUCoins()).toCharArray();

            font.drawChars(g, totalCoins, 0, totalCoins.length, mCoordsIcon[0]
                    + ((Animations) this).screenWidth / 2, mCoordsIcon[1] + y + 0, Graphics.TOP
                    | Graphics.LEFT);

            // Draw the 'x' in front of the number:

            char[] x = new char[1];
            x[0] = 'x';

            // The 'x' sits left of the coin count with a 4 px gap.
            font.drawChars(g, x, 0, x.length, (mCoordsIcon[0] - font.charsWidth(x, 0, x.length, true)
                    + ((Animations) this).screenWidth / 2) - 4, mCoordsIcon[1] + y + 0, Graphics.TOP
                    | Graphics.LEFT);

            font = ((PauseMenu) this).getSharedFont();

            // Both softkeys are offered only without a boss powerup and outside the tutorial.
            // Otherwise only the pause key is shown.
            if (getBossPowerup() == -1 && gameTutorialTime <= 0)

            {
                char[] positiveSoftkey = ((SoftkeyHandler) this).getPositiveSoftkey();
                char[] negativeSoftkey = ((SoftkeyHandler) this).getNegativeSoftkey();
                renderSoftKeys(g, positiveSoftkey, negativeSoftkey);

            } else {

                renderSoftKeys(g, null, ((PauseMenu) this).getPauseSoftKey());
            }

            break;
        case 1:
            if (getBossPowerup() == -1 && gameTutorialTime <= 0)
            {                
                char[] positiveSoftkey = ((SoftkeyHandler) this).getPositiveSoftkey();
                char[] negativeSoftkey = ((SoftkeyHandler) this).getNegativeSoftkey();
                renderSoftKeys(g, positiveSoftkey, negativeSoftkey);
            } else {

                renderSoftKeys(g, null, ((PauseMenu) this).getPauseSoftKey());
            }
            break;

        default:
            break;
        }

    }

    /** Destroy all external/internal buffers */
    protected final void destroyJQ2009Game() {
        TextHandler.unloadTextSection(2);
        moves = null;
        m_board = null;
        // Most of these fields are static, so clearing them affects every instance.
        mCommonLevelSpac = null;
        mSpecificLevelSpac = null;
        mRupertSpac = null;
        mBossSpac = null;
        mHudSpac = null;
        mJewelsSpac = null;
        mStorySpac = null;
        mEffectSpac = null;
        mPowerupSpac = null;
        mPowerupAnimation = null;
        JewelsAnimation = null;
        mEffectAnimation = null;
        mIconAnimation = null;
        cursorAnimation = null;
        hammerAnimation = null;
        flameAnimation = null;
        mRupertSpacAnimation = null;
        mBossSpacAnimation = null;
        System.gc();
    }

    /** Makes the game reset to start/restart a level */
    protected final void resetJQ2009Game() {
        setJQ2009GameState(4);
    }

    /** Makes the game reset to start/restart a chapter */
    protected final void resetJQ2009Chapter() {
        setCurrentLevelToFirstFromChapter();
        setJQ2009GameState(2);
    }

    /**
     * Resume game after not rendering and not updating due to state changes
     */
    protected final void resumeJQ2009Game() {
        // resetHint runs between the timer resumes; timers 0, 2, 6, 8 and 3 are resumed.
        TimerHandler.resumeTimer(0);
        resetHint();
        TimerHandler.resumeTimer(2);
        TimerHandler.resumeTimer(6);
        TimerHandler.resumeTimer(8);
        TimerHandler.resumeTimer(3);
    }

    /** Set game state to a new one and perform the appropriate actions */
    private void setJQ2009GameState(int newState) {
        int oldState = jq2009GameState;
        // The new state is stored before the handler runs, so code reached from the handler reads
        // the new state.
        jq2009GameState = newState;
        jq2009GameStateChanged(jq2009GameState, oldState);
    }

    /**
     * Actions to perform when a game state is first changed from something else
     * to newState
     * 
     * @param newState the state the game is in now
     * @param oldState the state the game used to be in
     */
    private void jq2009GameStateChanged(int newState, int oldState) {
        // The flag marks only a real change. The switch below still runs when the same state is
        // entered again, as in a level reset.
        if (oldState != newState) {
            stateChangedThisTick = true;
        }
        switch (newState) {
        case 0:
        case 5:


            // The pause offset from gameStartTime is recorded only while it is negative, so
            // entering these states again keeps the first value.
            if (gamePauseTime < 0)
                gamePauseTime = System.currentTimeMillis() - gameStartTime;

            fullRedraw = true;

            TimerHandler.resetTimer(4);
            // A value of -1 restarts the popup animation.
            popUpFrame = -1;

            TimerHandler.pauseTimer(0);
            if (isTwoPlayerMode())
                TimerHandler.pauseTimer(7);
            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getOkSoftKey());
            ((SoftkeyHandler) this).setNegativeSoftkey(null);

            if (((BaseEffectsHandler) this).isSoundEnabled()) {
            }
            break;

        case 1:
            setupStoryPage(((TextManager) this).getText(47));
            break;

        case 2:
            storyFont = ((PauseMenu) this).getSharedFont();
            int currentChapter = getChapter(getCurrentLevel());
            char[][] temp = new char[1][];
            temp[0] = (currentChapter + 1 + "").toCharArray();
            char[] fullStrText = TextHandler.tokenizeString(((TextManager) this).getText(168), temp);
            // Only the first formatted line of the one-based chapter header is kept. A newline and
            // the chapter's own text follow it.
            char[][] mTemp = Font.formatString(storyFont, fullStrText, ((ScreenSizeHandler)this).screenWidth - 20);
            mTemp[0] = (new String(mTemp[0]) + "\n"
                    + new String(((TextManager) this).getText(161 + getChapter(getCurrentLevel())))).toCharArray();
            setupStoryPage(mTemp[0]);
            break;
        case 3:
            setupStoryPage(((TextManager) this).getText(131311 + getCurrentLevel()));
            break;
        case 6:
            TimerHandler.pauseTimer(0);
            TimerHandler.resetTimer(4);
            fullRedraw = true;

            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getOkSoftKey());
            ((SoftkeyHandler) this).setNegativeSoftkey(null);

            break;
        case 7:
            // The powerup substate is reset unless returning from state 6, 0 or 8.
            if (oldState != 6
                    && oldState != 0 && oldState != 8)
                setSubstate(0);
            // No powerup key is offered in multiplayer or on level 0.
            if (MultiPlayermode > 0 || this.getCurrentLevel() == 0)
                ((SoftkeyHandler) this).setPositiveSoftkey(null);
            else
                ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getPowerupSoftkey());

            ((SoftkeyHandler) this).setNegativeSoftkey(((PauseMenu) this).getPauseSoftKey());
            break;
        case 8:
        case 9:
        case 10:
            TimerHandler.pauseTimer(0);
            fullRedraw = true;
            // Timer 4 is resumed and then reset, so it runs again from zero.
            TimerHandler.resumeTimer(4);
            TimerHandler.resetTimer(4);

            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getOkSoftKey());
            ((SoftkeyHandler) this).setNegativeSoftkey(null);
            break;
        case 11:
            if (gamePauseTime < 0)
                gamePauseTime = System.currentTimeMillis() - gameStartTime;

            fullRedraw = true;

            TimerHandler.pauseTimer(0);
            TimerHandler.resetTimer(4);

            int level = getCurrentLevel();

            if (getLevelAI(level) != 0) {
                // Beating a level with AI adds 7000 plus 100 per one-based level number. For
                // example, level index 4 adds 7500. In game mode 2 the game score is then added to
                // the total score.
                setGameScore(getGameScore() + 7000 + ((level + 1) * 100));
                if (getGameMode() == 2)
                    setScore(getScore() + getGameScore());
            } else if (getGameMode() == 2)
                setScore(getScore() + getGameScore());

            // store progress as if the next level were reached, then restore the level
            setCurrentLevel(level + 1);
            if (getGameMode() == 2 && getQuickModeMaxLevel() < getCurrentLevel()) {
                int maxLevel = getCurrentLevel();
                // levelData holds eight bytes per level, so length / 8 is the level count and the
                // largest valid index is one less. For example, 80 bytes give 10 levels, and
                // finishing level 9 would store 10, which is lowered to 9.
                if (maxLevel >= levelData.length / 8)
                    --maxLevel;
                setQuickModeMaxLevel(maxLevel);
            }
            ((RecordStoreHandler) this).saveGameState(-1);

            setCurrentLevel(level);

            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getOkSoftKey());
            ((SoftkeyHandler) this).setNegativeSoftkey(null);

            if (((BaseEffectsHandler) this).isSoundEnabled())
                ((EffectsHandler) this).playSound(5, 0);

            break;

        case 12:
            TimerHandler.pauseTimer(0);
            TimerHandler.resetTimer(4);

            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getYesSoftKey());
            ((SoftkeyHandler) this).setNegativeSoftkey(((PauseMenu) this).getNoSoftKey());

            if (((BaseEffectsHandler) this).isSoundEnabled())
                ((EffectsHandler) this).playSound(6, 0);

            break;

        case 13:
            // Chapter -1 uses lastChapterPage as its offset. Otherwise the text belonging to the
            // previous chapter index is shown.
            if (getChapter(getCurrentLevel()) == -1)
                setupStoryPage(((TextManager) this).getText(166 + lastChapterPage));
            else
                setupStoryPage(((TextManager) this).getText(164
                        + getChapter(getCurrentLevel()) - 1));

            break;
        case 14:
            // Clear the powerup slot given by bossPower
            if (bossPower != -1)
                powerups[bossPower] = -1;

            // Substate 0 is the one renderPowerups draws in full.
            powerUpState = 0 ;
            flameAnimation = null;

            // j becomes the index of the first empty slot, or the slot count if none is empty
            int j;
            // An empty loop body is enough here; only the final j matters.
            for (j = 0; j < powerups.length && powerups[j] != -1; ++j) {
            }

            if (gameTutorialTime > 0) {

                // In the tutorial the last filled slot is selected. With every slot empty, j is
                // raised to 1, so slot 0 is selected.
                if (j <= 0)
                    j = 1;
                currentPowerup = j - 1;
                // The powerup sprites may not be loaded yet, so every use of them in this state is
                // guarded.
                if (mPowerupAnimation != null) {

                    preChoosePowerup(j - 1, false);
                    mPowerupAnimation[currentPowerup + 1].setSequence(10 + currentPowerup, 1, 0,
                            true);
                }

            } else {
                
                if (mPowerupAnimation != null)
                preChoosePowerup( 0 , false);
                
                currentPowerup =0 ;
            }
            
            if (mPowerupAnimation != null)
            mPowerupAnimation[0].setSequence(0, 0, 0, true);
            
            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getSelectSoftKey()); 
            ((SoftkeyHandler) this).setNegativeSoftkey(((PauseMenu) this).getBackSoftKey());
            
            break;
        case 15:
            setupStoryPage(((TextManager) this).getText(131305));

            ((SoftkeyHandler) this).setPositiveSoftkey(((PauseMenu) this).getOkSoftKey());
            ((SoftkeyHandler) this).setNegativeSoftkey(null);
            
            break;

        default:
            break;
        }
    }
    
}
