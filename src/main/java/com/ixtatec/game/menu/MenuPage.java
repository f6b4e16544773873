/*
 * Holds one menu page in AbstractData slots: an int attribute array, plus per-item wrapped text,
 * item ids and transitions, the softkey titles, a wrapped title and user data. Setters here write
 * into the array returned by getAttributes, and MenuManager writes into it the same way. Selection
 * and line position move together. On item pages a move changes the selected item and recounts the
 * lines before it, while on TEXT pages only the line position moves. Transitions hold either a
 * page id or one of the negative Transition codes.
 */
package com.ixtatec.game.menu;

import com.ixtatec.game.AbstractData;

public class MenuPage extends AbstractData {
    
    /**
     * Slot indices into the AbstractData storage; COMPONENT_DATA_SIZE matches the 8 slots the
     * constructor requests.
     */
    private static final int DATA_ATTRIBUTES = 0;
    private static final int DATA_TEXT = 1;
    private static final int DATA_ITEM_ID = 2;
    private static final int DATA_TRANSITIONS = 3;
    private static final int DATA_LEFT_SOFT = 4;
    private static final int DATA_RIGHT_SOFT = 5;
    private static final int DATA_TITLE = 6;
    private static final int DATA_USER = 7;
    public static final int COMPONENT_DATA_SIZE = 8;
    /**
     * Indices into the attribute array, which has ATTRIBUTE_SIZE entries.
     */
    public static final int ATTRIBUTE_PAGEID = 0;
    public static final int ATTRIBUTE_TYPE = 1;
    public static final int ATTRIBUTE_SELECTED_ITEM_POSITION = 2;
    public static final int ATTRIBUTE_POSITIVE_SOFT_TRANSITION = 3;
    public static final int ATTRIBUTE_NEGATIVE_SOFT_TRANSITION = 4;
    public static final int ATTRIBUTE_TIME_OUT = 5;
    public static final int ATTRIBUTE_TIMER = 6;
    public static final int ATTRIBUTE_TEXT_LINES = 7;
    public static final int ATTRIBUTE_HIGHLIGHTED = 8;
    public static final int ATTRIBUTE_NUMBER_OF_VISIBLE_LINES = 9;
    public static final int ATTRIBUTE_SIZE = 10;
    /**
     * Value for the timeout or timer attribute that turns that check off in
     * MenuManager.updateMenu.
     */
    public static final int TIME_INFINITY = -1;

    public MenuPage() {
        super(8);
        setData(DATA_ATTRIBUTES, new int[ATTRIBUTE_SIZE]);
    }

    /**
     * Replaces all item arrays at once. Each item starts with no text lines and id 0, and its
     * transition defaults to CALLBACK, so an item left unset reports presses to the subclass.
     * Selection attributes are not touched.
     */
    public final void setItemCount(int numEntries) {
        setData(DATA_TEXT, new char[numEntries][0][0]);
        setData(DATA_ITEM_ID, new int[numEntries]);

        int[] transitions = new int[numEntries];

        for (int i = 0; i < numEntries; ++i) {
            transitions[i] = Transition.CALLBACK;
        }

        setData(DATA_TRANSITIONS, transitions);
    }

    public final int[] getAttributes() {
        return (int[]) getData(DATA_ATTRIBUTES);
    }

    /**
     * MenuManager treats any value other than the Transition codes as a page id.
     */
    public final void setTransition(int itemIndex, int transitionPage) {
        ((int[]) getData(DATA_TRANSITIONS))[itemIndex] = transitionPage;
    }

    public final int[] getTransitions() {
        return (int[]) getData(DATA_TRANSITIONS);
    }

    /**
     * itemIndex must be below the count given to setItemCount.
     */
    public final void setItem(int itemIndex, char[][] text, int itemId) {
        ((char[][][]) getData(DATA_TEXT))[itemIndex] = text;
        ((int[]) getData(DATA_ITEM_ID))[itemIndex] = itemId;
    }

    public final void setTitle(char[][] title) {
        setData(DATA_TITLE, title);
    }

    public final char[][] getTitle() {
        return (char[][]) getData(DATA_TITLE);
    }

    /**
     * Stores the transition in the attributes and the title array in a slot; getSoftkeyTransition
     * later finds the transition by comparing against this exact array.
     */
    public final void setPositiveSoftkey(char[] title, int transitionPage) {
        getAttributes()[ATTRIBUTE_POSITIVE_SOFT_TRANSITION] = transitionPage;
        setData(DATA_LEFT_SOFT, title);
    }

    public final char[] getPositiveSoftkey() {
        return (char[]) getData(DATA_LEFT_SOFT);
    }

    public final void setNegativeSoftkey(char[] title, int transitionPage) {
        getAttributes()[ATTRIBUTE_NEGATIVE_SOFT_TRANSITION] = transitionPage;
        setData(DATA_RIGHT_SOFT, title);
    }

    public final char[] getNegativeSoftkey() {
        return (char[]) getData(DATA_RIGHT_SOFT);
    }

    /**
     * Compares by reference, not content, and checks the positive slot first, so an array stored
     * in both slots yields the positive transition. An array in neither slot gives NONE. Passing
     * null matches a slot that holds no title, as after MenuManager.resetActiveMenuPage.
     */
    public final int getSoftkeyTransition(char[] softkey) {
        final int[] attributes = getAttributes();
        final Object leftSoft = getData(DATA_LEFT_SOFT);
        final Object rightSoft = getData(DATA_RIGHT_SOFT);
        int transItemIndex = Transition.NONE;

        if (leftSoft == softkey) {
            transItemIndex = attributes[ATTRIBUTE_POSITIVE_SOFT_TRANSITION];
        } else if (rightSoft == softkey) {
            transItemIndex = attributes[ATTRIBUTE_NEGATIVE_SOFT_TRANSITION];
        }

        return transItemIndex;
    }

    public final void setTimeOut(int timeOut) {
        getAttributes()[ATTRIBUTE_TIME_OUT] = timeOut;
    }

    final int getTimeOut() {
        return getAttributes()[ATTRIBUTE_TIME_OUT];
    }

    public final void setTimer(int timer) {
        getAttributes()[ATTRIBUTE_TIMER] = timer;
    }

    final int getTimer() {
        return getAttributes()[ATTRIBUTE_TIMER];
    }

    public final void setMenuPageType(int pageType) {
        getAttributes()[ATTRIBUTE_TYPE] = pageType;
    }

    /**
     * Strips the extended flags: a HELP_TEXT page with SHOW_TITLE_IMAGE stores 256 | 2048 = 2304
     * and reports 256, while getMenuPageTypeFull keeps 2304.
     */
    public final int getMenuPageType() {
        return getAttributes()[ATTRIBUTE_TYPE] & MenuPageType.BASIC_TYPE_MASK;
    }

    public final int getMenuPageTypeFull() {
        return getAttributes()[ATTRIBUTE_TYPE];
    }

    public final int getPageId() {
        return getAttributes()[ATTRIBUTE_PAGEID];
    }

    public final int getSelectedItemPosition() {
        return getAttributes()[ATTRIBUTE_SELECTED_ITEM_POSITION];
    }

    /**
     * On item pages this also recounts the lines above the new selection. The TEXT test compares
     * the unmasked type, so a TEXT page with any extended flag takes the item branch.
     */
    public final void setSelectedItemPosition(int itemPosition) {
        final int[] attributes = getAttributes();
        attributes[ATTRIBUTE_SELECTED_ITEM_POSITION] = itemPosition;

        if (attributes[ATTRIBUTE_TYPE] != MenuPageType.TEXT) {
            attributes[ATTRIBUTE_TEXT_LINES] = getLineCountTo(attributes[ATTRIBUTE_SELECTED_ITEM_POSITION]);
        }
    }

    public final int getSelectedItemId() {
        return ((int[]) getData(DATA_ITEM_ID))[getSelectedItemPosition()];
    }

    public final void setHighlightPosition(int highlightPosition) {
        getAttributes()[ATTRIBUTE_HIGHLIGHTED] = highlightPosition;
    }

    public final int getHighlightPosition() {
        return getAttributes()[ATTRIBUTE_HIGHLIGHTED];
    }

    public final void setNumberOfVisibleLines(int numberOfVisibleLines) {
        getAttributes()[ATTRIBUTE_NUMBER_OF_VISIBLE_LINES] = numberOfVisibleLines;
    }

    public final int getNumberOfVisibleLines() {
        return getAttributes()[ATTRIBUTE_NUMBER_OF_VISIBLE_LINES];
    }

    public final char[][][] getText() {
        return (char[][][]) getData(DATA_TEXT);
    }

    public final Object getUserData() {
        return getData(DATA_USER);
    }

    public final void setUserData(Object userData) {
        setData(DATA_USER, userData);
    }

    public final int getItemId(int index) {
        return ((int[]) getData(DATA_ITEM_ID))[index];
    }

    /**
     * On item pages this is the number of wrapped lines before the selected item; on TEXT pages it
     * is a line position moved one step at a time.
     */
    public final int getTextLinesUpToSelection() {
        return getAttributes()[ATTRIBUTE_TEXT_LINES];
    }

    public final void setTextLinesUpToSelection(int value) {
        getAttributes()[ATTRIBUTE_TEXT_LINES] = value;
    }

    public final int getLineCount() {
        return getLineCountTo(getText().length);
    }

    /**
     * Sums the line counts of items 0 to line - 1: with items of 2, 1 and 3 lines,
     * getLineCountTo(2) is 3 and getLineCount is 6. Zero or a negative value gives 0.
     */
    private int getLineCountTo(int line) {
        final char[][][] text = getText();
        int lineCount = 0;

        for (int i = 0; i < line; ++i) {
            lineCount += text[i].length;
        }

        return lineCount;
    }

    /**
     * Item pages wrap: with three items, position 2 goes to 0. TEXT pages instead step the line
     * position, capped at getLineCount() - 1, so with 6 lines position 5 stays 5.
     */
    public final void moveDown() {
        final char[][][] text = getText();
        final int[] attributes = getAttributes();
        final int itemPosition = attributes[ATTRIBUTE_SELECTED_ITEM_POSITION];

        if (attributes[ATTRIBUTE_TYPE] != MenuPageType.TEXT) {
            attributes[ATTRIBUTE_SELECTED_ITEM_POSITION] = (itemPosition + 1 >= text.length) ? 0 : itemPosition + 1;
            attributes[ATTRIBUTE_TEXT_LINES] = getLineCountTo(attributes[ATTRIBUTE_SELECTED_ITEM_POSITION]);
        } else {
            attributes[ATTRIBUTE_TEXT_LINES] = Math.min(getLineCount() - 1, attributes[ATTRIBUTE_TEXT_LINES] + 1);
        }
    }

    /**
     * Wraps from position 0 to the last item; on TEXT pages the line position stops at 0.
     */
    public final void moveUp() {
        final char[][][] text = getText();
        final int[] attributes = getAttributes();
        final int itemPosition = attributes[ATTRIBUTE_SELECTED_ITEM_POSITION];

        if (attributes[ATTRIBUTE_TYPE] != MenuPageType.TEXT) {
            attributes[ATTRIBUTE_SELECTED_ITEM_POSITION] = (itemPosition - 1 < 0) ? text.length - 1 : itemPosition - 1;
            attributes[ATTRIBUTE_TEXT_LINES] = getLineCountTo(attributes[ATTRIBUTE_SELECTED_ITEM_POSITION]);
        } else {
            attributes[ATTRIBUTE_TEXT_LINES] = Math.max(0, attributes[ATTRIBUTE_TEXT_LINES] - 1);
        }
    }

    /**
     * Puts selection and line position back to the top; the highlight and visible-line attributes
     * keep their values.
     */
    void resetScroll() {
        final int[] attributes = getAttributes();

        attributes[ATTRIBUTE_SELECTED_ITEM_POSITION] = 0;
        attributes[ATTRIBUTE_TEXT_LINES] = 0;
    }

    /**
     * Negative transition codes; MenuManager treats every other transition value as a page id.
     * MENU_ITEM_ACTIVATOR is only recognised for softkey transitions.
     */
    public static class Transition {

        public static final int CALLBACK = -1;
        public static final int MENU_ITEM_ACTIVATOR = -2;
        public static final int NONE = -3;
    }
}
