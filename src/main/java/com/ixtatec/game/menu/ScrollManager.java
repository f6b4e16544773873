/*
 * Keeps a small stack of scroll states in one short array, each frame holding position, page size,
 * limits, item size, direction and paging mode. pushScroll opens a frame, updateScrollManager
 * moves the top frame's position from key presses, and the remaining getters and setters read or
 * write the top frame. Until the first push stackIndex is -1, and only updateScrollManager and the
 * two edge tests handle that case.
 */
package com.ixtatec.game.menu;

public abstract class ScrollManager extends TextEntry {
    /**
     * Each frame is DATA_COUNT (7) shorts at offset stackIndex * DATA_COUNT, and the constants
     * below are offsets within a frame, so scrollData holds 5 * 7 = 35 shorts.
     */
    private static final int STACK_SIZE = 5;
    private static final int SCROLL_POSITION = 0;
    private static final int PAGE_ITEM_COUNT = SCROLL_POSITION + 1;
    private static final int MAX_SCROLL_POSITION = PAGE_ITEM_COUNT + 1;
    private static final int ITEM_LENGTH = MAX_SCROLL_POSITION + 1;
    private static final int ITEM_COUNT = ITEM_LENGTH + 1;
    private static final int DIRECTION = ITEM_COUNT + 1;
    private static final int PAGE = DIRECTION + 1;
    private static final int DATA_COUNT = PAGE + 1;
    public static final int SCROLL_DIRECTION_VERTICAL = 0;
    public static final int SCROLL_DIRECTION_HORIZONTAL = 1;
    private short[] scrollData;
    private int stackIndex;
    byte dragtime = 0;

    final void initScrollManager() {
        stackIndex = -1;
        scrollData = new short[STACK_SIZE * DATA_COUNT];
    }

    /**
     * Beyond five frames the index stays at 4 and the top frame is overwritten. The page size is
     * firstDimension / chunkSize and the maximum position is the item count minus that: 100 / 20
     * gives 5 per page, and 12 items give a maximum of 7. A chunkSize of 0 skips the division and
     * sets both to 0. All values are narrowed to short.
     */
    public final void pushScroll(int firstDimension, int overallltDimension, int chunkSize, int displayMode, boolean item) {
        stackIndex = Math.min(stackIndex + 1, STACK_SIZE - 1);

        final int stackOffset = stackIndex * DATA_COUNT;

        if (chunkSize != 0) {
            scrollData[stackOffset + PAGE_ITEM_COUNT] = (short) (firstDimension / chunkSize);
            scrollData[stackOffset + MAX_SCROLL_POSITION] = (short) (overallltDimension - scrollData[stackOffset + PAGE_ITEM_COUNT]);
        } else {
            scrollData[stackOffset + MAX_SCROLL_POSITION] = 0;
            scrollData[stackOffset + PAGE_ITEM_COUNT] = 0;
        }

        scrollData[stackOffset + ITEM_LENGTH] = (short) chunkSize;
        scrollData[stackOffset + ITEM_COUNT] = (short) overallltDimension;
        scrollData[stackOffset + SCROLL_POSITION] = 0;
        scrollData[stackOffset + PAGE] = (short) ((item == true) ? 1 : 0);
        scrollData[stackOffset + DIRECTION] = (short) displayMode;
    }

    /**
     * Never goes below 0, so after the first push the stack is never empty again, and popping the
     * last frame leaves it in place.
     */
    public final void popScroll() {
        stackIndex = Math.max(stackIndex - 1, 0);
    }

    /**
     * Returns true only when the top frame's position changed; with no frame it does nothing.
     * activePage is not read.
     */
    public final boolean updateScrollManager(int time, int activePage) {
        boolean result = false;

        if (stackIndex != -1) {
            final int stackOffset = stackIndex * DATA_COUNT;
            final boolean horizontal = scrollData[stackOffset + DIRECTION] == SCROLL_DIRECTION_HORIZONTAL;
            final short oldScrollPosition = scrollData[stackOffset + SCROLL_POSITION];
            final short maxScrollPosition = scrollData[stackOffset + MAX_SCROLL_POSITION];
            final short itemCount = scrollData[stackOffset + ITEM_COUNT];
            final short pageItemCount = scrollData[stackOffset + PAGE_ITEM_COUNT];
            final boolean isItemPage = (scrollData[stackOffset + PAGE] == 1) ? true : false;

            short newScrollPosition = oldScrollPosition;

            // Paging mode: fire, down or key 21 jump a page forward while not yet at the last
            // page, capped at itemCount - 1, and up jumps back. Both tests run, so one update can
            // apply both. With 12 items and 5 per page the position goes 0, 5, 10, then stops,
            // since 10 is not below 7.
            if (isItemPage) {
                // Page-wise scrolling
                if ((wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5) || wasKeyPressed(VIRTUAL_KEY_DOWN_OR_NUM8) || wasKeyPressed(21)) && (newScrollPosition < itemCount - pageItemCount)) {
                    newScrollPosition = (short) Math.min(newScrollPosition + pageItemCount, itemCount - 1);
                }

                if (wasKeyPressed(VIRTUAL_KEY_UP_OR_NUM2)) {
                    newScrollPosition = (short) Math.max(newScrollPosition - pageItemCount, 0);
                }
            } else if (wasKeyPressed((horizontal == true) ? VIRTUAL_KEY_RIGHT_OR_NUM6 : VIRTUAL_KEY_DOWN_OR_NUM8)) {
                if (newScrollPosition < maxScrollPosition) {
                    newScrollPosition = (short) Math.min(newScrollPosition + 1, maxScrollPosition);
                }
            } else if (wasKeyPressed((horizontal == true) ? VIRTUAL_KEY_LEFT_OR_NUM4 : VIRTUAL_KEY_UP_OR_NUM2)) {
                newScrollPosition = (short) Math.max(newScrollPosition - 1, 0);
            }

            scrollData[stackOffset + SCROLL_POSITION] = newScrollPosition;

            if (oldScrollPosition != newScrollPosition) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Compares against itemCount - pageItemCount: with 12 items and 5 per page, position 7 or more
     * counts as the bottom. With no frame it returns true, as isScrollAtTop does.
     */
    public final boolean isScrollAtBottom() {
        if (stackIndex != -1) {
            boolean result = false;
            final int stackOffset = stackIndex * DATA_COUNT;

            if (scrollData[stackOffset + SCROLL_POSITION] >= scrollData[stackOffset + ITEM_COUNT] - scrollData[stackOffset + PAGE_ITEM_COUNT]) {
                result = true;
            }

            return result;
        } else {
            return true;
        }
    }

    public final boolean isScrollAtTop() {
        if (stackIndex != -1) {
            return scrollData[(stackIndex * DATA_COUNT) + SCROLL_POSITION] == 0;
        } else {
            return true;
        }
    }

    /**
     * Unlike key paging, this stops at itemCount - pageItemCount, so 12 items in pages of 5 go 0,
     * 5, 7. This method and the getters below need a pushed frame: with stackIndex -1 the offset
     * is -7 and the array access throws ArrayIndexOutOfBoundsException.
     */
    public final void pageScroll() {
        final int stackOffset = stackIndex * DATA_COUNT;
        short newScrollPosition = scrollData[stackOffset + SCROLL_POSITION];
        final short itemCount = scrollData[stackOffset + ITEM_COUNT];
        final short pageItemCount = scrollData[stackOffset + PAGE_ITEM_COUNT];

        if (newScrollPosition < itemCount - pageItemCount) {
            newScrollPosition = (short) Math.min(newScrollPosition + pageItemCount, itemCount - pageItemCount);
        }

        scrollData[stackOffset + SCROLL_POSITION] = newScrollPosition;
    }

    /**
     * Position times the chunk size given to pushScroll: position 3 with chunks of 20 gives 60.
     */
    public final int getScrollOffset() {
        final int stackOffset = stackIndex * DATA_COUNT;

        return scrollData[stackOffset + SCROLL_POSITION] * scrollData[stackOffset + ITEM_LENGTH];
    }

    public final int getPageItemCount() {
        return scrollData[(stackIndex * DATA_COUNT) + PAGE_ITEM_COUNT];
    }

    public final int getScrollItemCount() {
        return scrollData[(stackIndex * DATA_COUNT) + ITEM_COUNT];
    }

    /**
     * Narrows to short and does not clamp to the frame's limits.
     */
    public final void setScrollPosition(int scrollPosition) {
        scrollData[(stackIndex * DATA_COUNT) + SCROLL_POSITION] = (short) scrollPosition;
    }

    public final int getScrollPosition() {
        final int stackOffset = stackIndex * DATA_COUNT;

        return scrollData[stackOffset + SCROLL_POSITION];
    }
}
