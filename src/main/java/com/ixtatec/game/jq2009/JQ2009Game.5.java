package com.ixtatec.game.jq2009;

import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.util.TimerHandler;

public abstract class JQ2009Game extends Animations {
    private byte[] tutorialEmptyMoves;
    private int lastChapterPage;
    public static SpacFile mSpecialCursorSpac;
    public static byte[] levelData;
    private char[][] storyTextLines;
    private int storyTextLineIndex;
    private int storyTextPageHeight;
    private int nextState;
    private boolean tutorialRepaintMain;
    private boolean renderCoinPointer;

    private final void preRenderTutorialDialog(int elapsed) {
        if (((TouchableHandler) this).wasKeyPressed(21) ||
                ((InputHandlerExtensions) this).wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {
            // Timer 0 resumes as the dialog closes.
            TimerHandler.resumeTimer(0);
            setJQ2009GameState(nextState);
            if (renderCoinPointer) {
                renderCoinPointer = false;
            }
            tutorialRepaintMain = false;
            if (getTutorialStep() == 10) {
                // Step 10 centres the cursor horizontally on the first empty-move tile, at its top
                // edge.
                final int x = getTileX(tutorialEmptyMoves[0]) +
                        (getTileSize() >> 1);
                final int y = getTileY(tutorialEmptyMoves[0]);
                initSpriteAnimation(mSpecialCursorSpac, 1, 1, x, y, 10,
                        getText(131363));
                TimerHandler.resetTimer(9);
                updateAnimations(elapsed);
            }
        }
    }

    private final void preRenderWelcomeScreen() {
        // Local flag; it hides the field of the same name.
        boolean nextState = false;
        if (((TouchableHandler) this).wasKeyPressed(21) ||
                ((InputHandlerExtensions) this).wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {
            // Confirm scrolls one line until the last page is shown, then leaves the screen.
            if (storyTextLineIndex >= storyTextLines.length -
                    storyTextPageHeight) {
                nextState = true;
            } else if (storyTextLineIndex <
                    storyTextLines.length - storyTextPageHeight) {
                ++storyTextLineIndex;
            }
        } else if (((InputHandlerExtensions) this).wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_UP_OR_NUM2)) {
            if (storyTextLineIndex > 0) {
                --storyTextLineIndex;
            }
        } else if (((InputHandlerExtensions) this).wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_DOWN_OR_NUM8)) {
            if (storyTextLineIndex <
                    storyTextLines.length - storyTextPageHeight) {
                ++storyTextLineIndex;
            }
        } else if (((TouchableHandler) this).wasKeyPressed(22) &&
                getNegativeSoftkey() == getSkipSoftkey() &&
                storyTextLineIndex <=
                storyTextLines.length - storyTextPageHeight) {
            nextState = true;
        }
        if (nextState) {
            switch (getJQ2009GameState()) {
                case 1:
                    setJQ2009GameState(2);
                    break;
                case 2:
                    setJQ2009GameState(3);
                    break;
                case 3:
                    setJQ2009GameState(4);
                    break;
                case 13:
                    // With no chapter for this level, the first page re-enters state 13 once to
                    // show a second page; the counter is reset on leaving.
                    if (lastChapterPage == 0 &&
                            getChapter(getCurrentLevel()) == -1) {
                        lastChapterPage++;
                        setJQ2009GameState(13);
                    } else {
                        if (getChapter(getCurrentLevel()) == -1) {
                            setJQ2009GameState(15);
                        } else {
                            setGameState(9);
                        }
                        lastChapterPage = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Takes percent of the level's round length off round timer 0, clamping at zero; e.g. a byte
     * of 3 and percent 10 remove 3*60000*10/100 = 18000.
     */
    public final void changeRoundTimer(int percent) {
        // Each level owns 8 bytes in levelData and byte 2 holds its round length, scaled by 60000;
        // multiplying before dividing keeps the percent exact.
        int timer = (int) TimerHandler.getTimer(0) - percent * (levelData[
                (getCurrentLevel() *
                        8) + 2] * 60000) / 100;
        if (timer < 0) {
            timer = 0;
        }
        TimerHandler.setTimer(0, timer);
    }

    /**
     * Sets timer 0 to percent of the level's round length, e.g. a byte of 2 with percent 50 gives
     * 60000.
     */
    public final void setRoundTimer(int percent) {
        final int timer = percent * (levelData[
                (getCurrentLevel() *
                        8) + 2] * 60000) / 100;
        TimerHandler.setTimer(0, timer);
    }
}
