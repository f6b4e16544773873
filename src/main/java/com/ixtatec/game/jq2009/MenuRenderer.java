/*
 * Draws every menu screen of the game: main-menu pages, pause-menu pages, scrolling text pages,
 * splash screens and the item lists inside them. Frames come from sprite sheets held in static
 * fields of MainMenu and JQ2009Game, and plain colour fills stand in when a sheet is null.
 * initMenuRenderer must run first, once the sheets and screen size are known.
 * menuRendererPageChanged then runs on each page switch: it works out the list viewport height
 * (scrollAreaHeight) from the screen size, border frame heights and title rows, and pops or pushes
 * a scroll state. renderMenuPage and renderPauseMenuPage read that height back, switch on the page
 * type and hand off to renderMenuList, renderTextLines, renderScroll and renderSelectionGlow,
 * while wrapMenuText breaks page text to the width those layouts use.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.menu.MenuPage;
import com.ixtatec.game.menu.MenuPageType;
import com.ixtatec.game.menu.ScrollManager;
import com.ixtatec.game.spac.SpacFile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Subclasses supply renderTitle and getCommonSplash. Screen size, fonts, soft keys and scroll
 * state come from MainMenu, and the layout numbers kept in the fields below are shared by all
 * render methods.
 */
public abstract class MenuRenderer extends MainMenu {

	// cross-menu selection color
	public static final int COLOR_SELECTION = 0xFFFFFF;

	/**
	 * Height of the pause-menu panel in pixels. It is written only by menuRendererPageChanged
	 * while the game is in PAUSE_MENU, so outside that state it keeps the last pause value.
	 */
	private int pauseMenuBGHeight = 0;

	private int MainMenuBookY = 0;// mainmenubookground from top to under title

	/**
	 * Pixel width given to main-menu lists and wrapped text, set in initMenuRenderer. Across the
	 * code, index 2 of a frame rect is used as a width and index 3 as a height.
	 */
	private int MainMenuBookWidth = 0;

	/**
	 * Pixel width of the up-arrow glyphs in the shared font.
	 */
	private int scrollBarWidth;

	/**
	 * Heights of the pause panel's top and bottom border frames (frames 0 and 2 of the in-game
	 * sheet), or 15 px each without that sheet.
	 */
	private int pauseMenuBGUpBorderHeight = 0;

	private int pauseMenuBGDownBorderHeight = 0;

	/**
	 * List viewport height in pixels. menuRendererPageChanged rounds it to whole rows of font
	 * height + 4. renderMenuPage may overwrite it for page 1 without rounding.
	 */
	private int scrollAreaHeight;

	/**
	 * With a 240 px screen and a 20 px wide frame 11, the book width is 240 - 20 - 47 = 173.
	 * Without the main-menu sheet the book spans the full screen width.
	 */
	public void initMenuRenderer() {
		scrollBarWidth = getSharedFont().charsWidth(getUpArrow(), 0,
				getUpArrow().length);
		if (MainMenu.mMenuSpac != null) {
			MainMenuBookY = MainMenu.mMenuSpac.getFrameRect(10)[3];
			MainMenuBookWidth = screenWidth
					- MainMenu.mMenuSpac.getFrameRect(11)[2] - (30 + 15 + 2);
		} else {
			MainMenuBookWidth = screenWidth;
		}
	}

	/**
	 * oldPage must be non-null, because its id and type are read below. The row pitch used
	 * throughout is font height + 4, and each title line takes one pitch.
	 */
	public final void menuRendererPageChanged(MenuPage mp, MenuPage oldPage) {

		int menuPageTypeFull = mp.getMenuPageTypeFull();

		int titleHeight = 0;
		int titleap = 0;
		char[][] title = mp.getTitle();
		if (title != null)
			titleHeight = (getSharedFont().getHeight() + 4) * title.length;
		int vtitleHeight = 0;
		// With the in-game sheet the panel leaves 80 px of the area above the soft-key bar free.
		// Without it the panel fills that area and the borders fall back to 15 px.
		if (getGameState() == GameState.PAUSE_MENU) {
			if (JQ2009Game.mMenuInGameSpac != null) {
				pauseMenuBGUpBorderHeight = JQ2009Game.mMenuInGameSpac.getFrameRect(0)[3];
				pauseMenuBGDownBorderHeight = JQ2009Game.mMenuInGameSpac
						.getFrameRect(2)[3];
				pauseMenuBGHeight = screenHeight
						- getSoftKeyBarSize() - 80;
			} else {
				pauseMenuBGHeight = screenHeight
						- getSoftKeyBarSize();
				pauseMenuBGUpBorderHeight = 15;
				pauseMenuBGDownBorderHeight = 15;
			}
		}

		int h1 = 0;
		int skbh = JQ2009Game.mSkbarSpac.getFrameRect(0)[3];
		int textPageUpBorderHeight = 0;
		// Despite its name, this ends up as the height between the main-menu header (frame 10) and
		// the soft-key bar when the main sheet exists.
		int softKeyBarH = screenHeight - getSoftKeyBarSize();
		int textPageDownBorderHeight = 0;
		if (JQ2009Game.mSkbarSpac != null) {
			textPageDownBorderHeight = JQ2009Game.mSkbarSpac.getFrameRect(2)[3];
		}

		if (MainMenu.mMenuSpac != null) {
			softKeyBarH = screenHeight - MainMenu.mMenuSpac.getFrameRect(10)[3]
					- getSoftKeyBarSize();
		}

		// Text pages (subtypes 2 and 256) reserve the lower border, 40 px and 8 px of margin, two
		// arrow heights and the title.
		if (MenuPageType.isSubType(2, menuPageTypeFull)
				|| MenuPageType.isSubType(256, menuPageTypeFull)) {
			textPageUpBorderHeight = 0;
			if (JQ2009Game.mStorySpac != null) {
				textPageUpBorderHeight = JQ2009Game.mStorySpac.getFrameRect(5)[3];
			}

			scrollAreaHeight = screenHeight - textPageDownBorderHeight - 40
					- (skbh << 1) - 0 - 8 - titleHeight;

		} else {
			// In the pause menu the viewport is the panel interior less the title and two arrow
			// rows.
			if (getGameState() == GameState.PAUSE_MENU) {
				scrollAreaHeight = pauseMenuBGHeight - pauseMenuBGDownBorderHeight
						- pauseMenuBGUpBorderHeight - titleHeight - (skbh << 1)
						- vtitleHeight;

			} else {
				// Substituting listTop, the two expressions reduce to softKeyBarH - 45 -
				// titleHeight - 2 * skbh. For example, 250 - 45 - 16 - 20 gives 169, which the
				// rounding below turns into 160 for a 16 px pitch.
				int listTop = screenHeight - textPageDownBorderHeight
						- softKeyBarH + 12;
				scrollAreaHeight = screenHeight - textPageDownBorderHeight
						- 13 - listTop - titleHeight - (skbh << 1) - vtitleHeight - 20;
			}
		}
		// round down to whole text lines
		scrollAreaHeight = scrollAreaHeight
				/ (getSharedFont().getHeight() + 4)
				* (getSharedFont().getHeight() + 4);

		// Pages 10, 11, 12 and 8 use the full-page layout and get extra room. The id here is never
		// 42, so two rows are always added: a 96 px viewport with a 16 px pitch becomes 128.
		if (mp.getPageId() != 10 && mp.getPageId() != 11 && mp.getPageId() != 12
				&& mp.getPageId() != 8) {
			setScrollAreaHeight(scrollAreaHeight);
		} else {
			setScrollAreaHeight(scrollAreaHeight
					+ (mp.getPageId() == 42 ? 0 : 2)
					* (getSharedFont().getHeight() + 4));
		}

		// Scroll states form a stack that changes only when the page id changes. The old page's
		// state is popped and the new page's pushed, unless the page type is 0, 1, 4 or 8. The
		// push gets viewport + 4 px, the line count and the row pitch. Page 18 also gets the two
		// extra rows.
		if (mp.getPageId() != oldPage.getPageId()) {
			int type = oldPage.getMenuPageType();
			if (type != 0 && type != 1 && type != 4 && type != 8) {
				popScroll();
			}

			type = mp.getMenuPageType();
			if (type != 0 && type != 1 && type != 4 && type != 8) {
				if (mp.getPageId() == 18) {
					pushScroll(
							getScrollAreaHeight()
									+ 4
									+ (mp.getPageId() == 42 ? 0 : 2)
									* (getSharedFont().getHeight() + 4),
							mp.getLineCount(), getSharedFont().getHeight() + 4, 0, false);
				} else {
					pushScroll(getScrollAreaHeight() + 4, mp.getLineCount(),
							getSharedFont().getHeight() + 4, 0, false);
				}
			}
		}
	}

	/**
	 * Draws pause-menu pages over the game. h1 centres the panel in the area above the soft-key
	 * bar: for a 320 px screen, a 20 px soft-key bar and a 220 px panel, (320 - 20 - 220) / 2 =
	 * 40.
	 */
	public final void renderPauseMenuPage(final Graphics g, final MenuPage mp,
			final int easingFactor) {
		g.setClip(0, 0, screenWidth, screenHeight);
		final int menuPageType = mp.getMenuPageType();
		final int menuPageTypeFull = mp.getMenuPageTypeFull();

		final int softKeyBarH = getSoftKeyBarSize();
		int borderLeftWidth = 0;
		int borderRightWidth = 0;
		if (JQ2009Game.mStorySpac != null) {
			borderLeftWidth = JQ2009Game.mStorySpac.getFrameRect(3)[2];
			borderRightWidth = JQ2009Game.mStorySpac.getFrameRect(1)[2];
		}

		final int h1 = (screenHeight - softKeyBarH - pauseMenuBGHeight) >> 1;
		final int textPageDownBorderHeight = 0;
		final int skbh = JQ2009Game.mSkbarSpac.getFrameRect(0)[3];
		switch (menuPageType) {
		case 1:
		case 4:
		case 8:
		// List pages draw the panel, then title lines top-centred (0x11 is HCENTER | TOP) at 32 +
		// (screenWidth - 47) / 2. That is the same centre renderMenuList uses when use_these_coord
		// is true.
		case 128: {
			renderPauseMenuBackground(g, h1);
			int ty = h1 + pauseMenuBGUpBorderHeight;
			if (mp.getTitle() != null) {
				g.setColor(0x000000);
				int flags = MenuPageType.isSubType(1024, menuPageTypeFull) ? 0 : 128;
				g.setColor(0x3F2306);
				for (int i = 0; i < mp.getTitle().length; i++) {
					getSharedFont().drawChars(g, mp.getTitle()[i], 0,
							mp.getTitle()[i].length,
							32 + (screenWidth - 47) / 2, ty, 0x11 | flags, true);
					ty += getSharedFont().getHeight() + 4;
				}
			}
			// center the list between the title and the lower border
			final int textAnchor = ty + (h1 + pauseMenuBGHeight - ty - pauseMenuBGDownBorderHeight
					- getScrollAreaHeight() - (skbh << 1) - 0 >> 1);
			if (mp.getText() != null) {
				renderMenuList(g, mp, textAnchor + skbh + 0, getScrollAreaHeight(), true);
			}
			final int areaHeight = getScrollAreaHeight();
			// Scroll arrows show only when the rows do not fit. Each line gets (areaHeight - lines
			// * 4) / lines pixels, and that must be at least one font height. With 96 px, 8 lines
			// and a 12 px font, (96 - 32) / 8 = 8 < 12, so the arrows show. A page with zero lines
			// shows no arrows.
			if (mp.getLineCount() > 0 && (areaHeight - mp.getLineCount() * 4) / mp.getLineCount()
					< getSharedFont().getHeight()) {
				renderScroll(g, 32 + (screenWidth - 47) / 2, textAnchor, skbh,
						areaHeight, true, true);
			}
			renderSoftKeys(g, getPositiveSoftkey(),
					getNegativeSoftkey());
			break;
		}
		// Text pages draw the title from y = 20, centred between the left and right story border
		// frames. They then show a window of text lines starting at the current scroll position.
		case 2:
		case 256: {
			int ty = 20;
			renderPageBg(g);
			g.setColor(0x000000);
			char[][] title = mp.getTitle();
			if (title != null) {
				int flags = MenuPageType.isSubType(1024, menuPageTypeFull) ? 0 : 384;
				for (int i = 0; i < title.length; i++) {

					getSharedFont().drawChars(
							g,
							title[i],
							0,

							title[i].length,
							borderLeftWidth
									+ (screenWidth - borderLeftWidth - borderRightWidth >> 1),
							ty, 0x11 | flags, true);

					ty += getSharedFont().getHeight() + 4;
				}
			}

			// Each arrow shows only when there is more text in its direction.
			final boolean upEnable = !isScrollAtTop();
			final boolean downEnable = !isScrollAtBottom();
			// At most getPageItemCount lines are drawn, fewer if the text is shorter.
			// mp.getText()[0] must be non-null.
			final int visibleRowNumStor = Math.min(
					mp.getText()[0].length, getPageItemCount());

			final int x = borderLeftWidth;
			final int y = ty;
			final int width = MainMenuBookWidth;
			if (upEnable || downEnable) {
				int narrowWidth = width - (scrollBarWidth + 3);
			}
			int height = getScrollAreaHeight();
			final int anchor = 0;

			int textY;
			// renderTextLines gets anchor 3 (HCENTER | VCENTER), so the text block is centred
			// vertically on textY rather than hanging from it.
			if (MenuPageType.isSubType(65536, menuPageTypeFull)) {
				textY = ty + (pauseMenuBGHeight >> 1) + 20;
			} else {
				textY = ty + height / 2 + skbh + 0 + 4;
			}
			final int scroll = getScrollPosition();
			renderTextLines(g, mp.getText()[0], scroll, scroll + visibleRowNumStor,
					getSharedFont(),
					x + (screenWidth - borderLeftWidth - borderRightWidth >> 1),
					textY, 4, 3, true);
			renderScroll(g, borderLeftWidth + (screenWidth - borderLeftWidth
					- borderRightWidth >> 1), ty + 4, skbh, height,
					upEnable, downEnable);
			renderSoftKeys(g, getPositiveSoftkey(),
					getNegativeSoftkey());
			break;
		}
		// Splash message pages draw only the message text, top-centred halfway between h1 and the
		// screen bottom.
		case 64:
			if (isSplashMessageVisible()) {
				g.setColor(0x000000);
				final int y = (screenHeight + h1) >> 1;
				final int scroll = getScrollPosition();
				final int to = scroll + getPageItemCount();

				renderTextLines(g,
						mp.getText()[0],
						scroll, to, getSharedFont(), screenWidth >> 1,
						y, 4,
						17,
						true);
			}
			break;
		// Redraws the whole game scene and HUD. The timer is drawn in one-player mode only. Frame
		// 15 of the in-game sheet is then stamped at x = 0 on every second pixel row above the
		// soft-key bar.
		case 131072:
			setFullRedraw(true);

			renderBackground(g);
			renderBoard(g, false);
			renderBackbuffer(g);

			g.setClip(0, 0, screenWidth, screenHeight);
			renderHud(g, isTwoPlayerMode());
			if (!isTwoPlayerMode()) {
				renderTimer(g);
			}
			renderBlacBoxes(g);
			if (JQ2009Game.mMenuInGameSpac != null) {
				for (int i = 0; i < screenHeight
						- getSoftKeyBarSize(); i += 2) {
					JQ2009Game.mMenuInGameSpac.renderFrame(g, 15, -1, 0, i);
				}
			}
			renderSoftKeys(g, getPositiveSoftkey(),
					getNegativeSoftkey());
			break;
		default:
			break;
		}
	}

	/******************************************************************************************/
	/* Render members for scroll button */
	/******************************************************************************************/

	public final void renderScroll(final Graphics g, final int x, final int y,
			final int skbh, final int height, final boolean upEnable,
			final boolean downEnable) {
		// The clip is reset first because callers narrow it to the list viewport, and the arrows
		// sit just outside that area. The up frame (0) is drawn at y + skbh and the down frame (1)
		// at y + height + skbh.
		g.setClip(0, 0, screenWidth, screenHeight);
		if (upEnable) {
			JQ2009Game.mSkbarSpac.renderFrame(g, 0, -1, x, y + skbh);
		}
		if (downEnable) {
			JQ2009Game.mSkbarSpac.renderFrame(g, 1, -1, x, y
					+ height + skbh + 0);
		}
	}

	/**
	 * Renders the scroll icons, enabling the indicated icons. If both are set to false, render nothing.
	 * 
	 * @param g
	 * @param x
	 *            display x coord
	 * @param y
	 *            display y coord
	 * @param skbh
	 *            extra offset added to the down icon position
	 * @param height
	 *            scroll area height
	 * @param upEnable
	 *            enable the up icon
	 * @param downEnable
	 *            enable down icon
	 */
	public final void renderScrollSymbol(final Graphics g, final int x,
			final int y, final int skbh, final int height,
			final boolean upEnable, final boolean downEnable) {
		// Both arrows use anchor 17 (HCENTER | TOP), so x is the arrow centre.
		if (upEnable) {
			getSharedFont().drawChars(g, getUpArrow(), 0,
					getUpArrow().length, x, y, 17);
		}
		if (downEnable) {
			getSharedFont().drawChars(g, getDownArrow(), 0,
					getDownArrow().length, x,
					y + height + skbh, 17);
		}
	}

	/**
	 * Main-menu counterpart of renderPauseMenuPage. pageId selects special layouts: 1 for title
	 * spacing, 10, 11, 12 and 8 for full-page lists, and 6, 8, 13 and 26 for tighter centring.
	 */
	public final void renderMenuPage(final Graphics g, final MenuPage mp,
			final int pageId) {
		g.setClip(0, 0, screenWidth, screenHeight);
		final int menuPageType = mp.getMenuPageType();
		final int menuPageTypeFull = mp.getMenuPageTypeFull();

		int softKeyBarH = getSoftKeyBarSize();
		int borderLeftWidth = 0;
		int borderRightWidth = 0;
		// Here softKeyBarH becomes the height of frame 2 of the soft-key-bar sheet (the lower
		// border) when that sheet exists. Otherwise it stays the soft-key bar size.
		int textPageDownBorderHeight = 10;
		if (JQ2009Game.mSkbarSpac != null) {
			softKeyBarH = JQ2009Game.mSkbarSpac.getFrameRect(2)[3];
			if (JQ2009Game.mStorySpac != null) {
				borderLeftWidth = JQ2009Game.mStorySpac.getFrameRect(3)[2];
				borderRightWidth = JQ2009Game.mStorySpac.getFrameRect(1)[2];
			}
		}

		// softKeyBarH1 is the height between the book header and the soft-key bar, less 5 px when
		// the main sheet exists.
		int softKeyBarH1 = screenHeight - getSoftKeyBarSize();
		if (MainMenu.mMenuSpac != null) {
			softKeyBarH1 = screenHeight
					- MainMenu.mMenuSpac.getFrameRect(10)[3] - getSoftKeyBarSize();
			softKeyBarH1 -= 5;
		}
		int h1 = 0;
		int skbh = JQ2009Game.mSkbarSpac.getFrameRect(0)[3];
		final boolean upEnable = !isScrollAtTop();

		final boolean downEnable = !isScrollAtBottom();

		switch (menuPageType) {
		case 1:
		case 4:
		case 8:
		case 512: {
			if (!MenuPageType.isSubType(32768, menuPageTypeFull)) {
				renderMenuBackground(g, pageId);
			}
			// Starts the title 12 px below the book header.
			int ty = screenHeight - softKeyBarH - softKeyBarH1 + 12;
			int x = 32 + MainMenuBookWidth / 2;
			// Full-page lists centre on the wider area. ty reduces to getSoftKeyBarSize() -
			// softKeyBarH + 40.
			if (pageId == 10 || pageId == 11 || pageId == 12 || pageId == 8) {
				x = 32 + (screenWidth - 47) / 2;
				int fullHeight = screenHeight - getSoftKeyBarSize();
				ty = screenHeight - softKeyBarH - fullHeight + 40;
			}
			if (mp.getTitle() != null) {
				g.setColor(0x000000);
				int flags = MenuPageType.isSubType(1024, menuPageTypeFull) ? 0 : 128;
				// Page 1 moves down 40 px and stretches the viewport to 13 px above the lower
				// border. The call after the title loop repeats this with the final ty, so title
				// rows are subtracted and the height need not be whole rows.
				if (pageId == 1) {
					ty += 40;
					setScrollAreaHeight(screenHeight - softKeyBarH - 13 - ty);
				}
				g.setColor(0x3F2306);
				for (int i = 0; i < mp.getTitle().length; i++) {
					getSharedFont().drawChars(g, mp.getTitle()[i], 0,
							mp.getTitle()[i].length, x, ty, 0x11 | flags, true);
					ty += getSharedFont().getHeight() + 4;
				}
			}
			// The rest centre the arrow-framed viewport in the space below the title. Example: ty
			// = 80, screen 320, border 10, viewport 96, skbh 10: 80 + 10 + (320 - 10 - 13 - 80 -
			// 20 - 116) / 2 = 130. Pages 6, 8, 13 and 26 skip the 10 px shift and the 20 px
			// reserve.
			if (pageId == 1) {
				setScrollAreaHeight(screenHeight - softKeyBarH - 13 - ty);
				// With skbh set to 0, page 1's list starts at ty itself and its arrows sit on the
				// viewport edges.
				skbh = 0;
			} else if (pageId != 6 && pageId != 8 && pageId != 13 && pageId != 26) {
				ty = ty + 10 + (screenHeight - softKeyBarH - 13 - ty - 20
						- (getScrollAreaHeight() + 0 + (skbh << 1)) >> 1);
			} else {
				ty = ty + 0 + (screenHeight - softKeyBarH - 13 - ty - 0
						- (getScrollAreaHeight() + 0 + (skbh << 1)) >> 1);
			}
			if (mp.getText() != null) {
				int listOffset = skbh == 0 ? 0 : 0;
				// Clips to the viewport. renderMenuList narrows it further with clipRect and
				// resets it to the full screen when done.
				g.setClip(0, ty + skbh + listOffset, screenWidth,
						getScrollAreaHeight());
				if (pageId != 10 && pageId != 11 && pageId != 12 && pageId != 8) {
					renderMenuList(g, mp, ty + skbh + listOffset, getScrollAreaHeight(), false);
				} else {
					renderMenuList(g, mp, ty + skbh + listOffset, getScrollAreaHeight(), true);
				}
			}
			final int areaHeight = getScrollAreaHeight();
			if (mp.getLineCount() > 0 && (areaHeight - mp.getLineCount() * 4) / mp.getLineCount()
					< getSharedFont().getHeight()) {
				// Cases 1, 4, 8 and 512 reach this switch, so the else branch runs and both arrows
				// are drawn whenever the rows do not fit.
				if (menuPageType == 128) {
					renderScroll(g, 32 + (screenWidth - 47) / 2, ty, skbh,
							areaHeight, upEnable, downEnable);
				} else {
					renderScroll(g, x, ty, skbh, areaHeight, true, true);
				}
			}
			renderSoftKeys(g, getPositiveSoftkey(),
					getNegativeSoftkey());
			break;
		}
		case 2:
		case 256: {
			int ty = 20;

			// Subtype 65536 draws the text on the book background. The centre x becomes 32 +
			// bookWidth / 2 - screenWidth / 2 plus half of what is left after a 15 px right
			// border.
			if (MenuPageType.isSubType(65536, menuPageTypeFull)) {
				renderMenuBackground(g, pageId);
				borderLeftWidth = 32 + (MainMenuBookWidth >> 1)
						- (screenWidth >> 1);
				borderRightWidth = 15;
			} else {
				renderPageBg(g);
			}

			g.setColor(0x000000);
			char[][] title = mp.getTitle();
			if (title != null) {
				int flags = MenuPageType.isSubType(1024, menuPageTypeFull) ? 0 : 384;
				for (int i = 0; i < title.length; i++) {
					getSharedFont().drawChars(
							g,
							title[i],
							0,
							title[i].length,
							borderLeftWidth
									+ (screenWidth - borderLeftWidth - borderRightWidth >> 1),
							ty, 0x11 | flags, true);
					ty += getSharedFont().getHeight() + 4;
				}
			}

			int visibleRowNumStor = Math.min(
					mp.getText()[0].length, getPageItemCount());

			int x = borderLeftWidth;
			final int y = ty + 4;
			int height = getScrollAreaHeight();
			int anchor = 0;

			int textY;
			if (MenuPageType.isSubType(65536, menuPageTypeFull)) {
				// For subtype 65536 the text block is centred on the middle of the area between
				// the book header and the lower border.
				textY = screenHeight - softKeyBarH - softKeyBarH1 + (softKeyBarH1 >> 1);
			} else {
				textY = ty + (height >> 1) + skbh + 0 + 4;
			}
			final int scroll = getScrollPosition();
			final int to = scroll + visibleRowNumStor;
			// Clips to the viewport, which begins just below the top arrow row.
			g.setClip(0, ty + skbh + 0 + 4, screenWidth, height);

			renderTextLines(g, mp.getText()[0], scroll, to,
					getSharedFont(),
					x + (screenWidth - borderLeftWidth - borderRightWidth >> 1),
					textY, 4, 3, true);
			renderScroll(g, borderLeftWidth + (screenWidth - borderLeftWidth
					- borderRightWidth >> 1), ty + 4, skbh, height, upEnable,
					downEnable);

			renderSoftKeys(g, getPositiveSoftkey(),
					getNegativeSoftkey());
			break;
		}
		// Licensor (32) and developer (16) splashes fill the screen, centre the image (anchor 3)
		// and optionally put the message near the bottom. It starts fontHeight × lineCount above
		// the screen bottom.
		case 16:
		case 32: {
			int bgColor;
			Image render;
			if (menuPageType == 32) {
				bgColor = 0xFFFFFF;
				render = getLicensorSplash();
			} else {
				bgColor = 0xFFFFFF;
				render = getDeveloperSplash();
			}
			g.setColor(bgColor);
			g.fillRect(0, 0, screenWidth, screenHeight);

			if (render != null) {
				g.drawImage(render, screenWidth >> 1,
						screenHeight >> 1, 3);
			}

			if (isSplashMessageVisible()) {
				g.setColor(0x000000);
				final int y = screenHeight
						- getSharedFont().getHeight()
						* mp.getText()[0].length;
				final int scroll = getScrollPosition();
				final int to = scroll + getPageItemCount();
				renderTextLines(g,
						mp.getText()[0],
						scroll, to, getSharedFont(), screenWidth >> 1,
						y, 4,
						17,
						true);
			}

			break;
		}
		// Game splash. A selection glow is drawn behind each message line, sized to that line's
		// width and centred. The glows step by the same font height + 4 pitch that renderTextLines
		// uses.
		case 64:
			if (!MenuPageType.isSubType(32768, menuPageTypeFull)) {
				renderMenuBackground(g, pageId);
			}
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(getGameSplash(), screenWidth >> 1,
					screenHeight >> 1, 3);

			if (isSplashMessageVisible()) {
				g.setColor(0x000000);
				final int y = screenHeight
						- getSharedFont().getHeight()
						* mp.getText()[0].length;
				final int scroll = getScrollPosition();
				int to = scroll + getPageItemCount();

				for (int i = 0; i < mp.getText()[0].length; i++) {
					int w = getSharedFont().charsWidth(
							mp.getText()[0][i], 0,
							mp.getText()[0][i].length,
							true);
					renderSelectionGlow(g, MainMenu.mMenuSpac,
							w, (screenWidth - w) / 2,
							y + i
									* (4 + getSharedFont()
											.getHeight()), false,
							false, false);
				}
				renderTextLines(
						g,
						mp.getText()[0],
						scroll,
						to,
						getSharedFont(),
						screenWidth >> 1,
						y,
						4,
						17,
						true);
			}

			break;
		// Scrolled list page. The free height is split into three parts, and the title starts one
		// part down. Example: 320 px screen, 10 px border, one title row (16) + 96 viewport + 20
		// arrow rows = 132 gives (320 - 10 - 132) / 3 = 59.
		case 128: {
			renderPageBg(g);
			int ap = 2;
			// spread the free space evenly above the title and around the list
			int contentHeight = (getSharedFont().getHeight() + 4)
					* (mp.getTitle() == null ? 0 : mp.getTitle().length)
					+ getScrollAreaHeight() + 0 + (skbh << 1);
			h1 = (screenHeight - softKeyBarH - contentHeight) / (ap + 1);

			if (mp.getTitle() != null) {
				g.setColor(0x000000);
				int flags = MenuPageType.isSubType(1024, menuPageTypeFull) ? 0 : 128;

				if (pageId == 1) {
					h1 += 40;
					setScrollAreaHeight(screenHeight
							- softKeyBarH - 13 - h1);
				}
				g.setColor(0x3F2306);
				for (int i = 0; i < mp.getTitle().length; i++) {
					getSharedFont().drawChars(
							g,
							mp.getTitle()[i],
							0,
							mp.getTitle()[i].length,
							32 + (screenWidth - 47) / 2,
							h1, 0x11 | flags, true);
					h1 += getSharedFont().getHeight() + 4;
				}

			}

			// The list starts half a font height below the last title row.
			int ty2 = h1 + getSharedFont().getHeight() / 2;

			if (mp.getText() != null) {
				int listOffset = skbh == 0 ? 0 : 0;
				// Unless the page is 42, the list area is two rows taller than the stored
				// viewport. The same taller height feeds the clip, the list and the arrow test.
				g.setClip(0, ty2 + skbh + listOffset, screenWidth,
						getScrollAreaHeight()
								+ (pageId == 42 ? 0 : 2)
								* (getSharedFont().getHeight() + 4));
				renderMenuList(g, mp, ty2 + skbh + listOffset,
						getScrollAreaHeight()
								+ (pageId == 42 ? 0 : 2)
								* (getSharedFont().getHeight() + 4), true);
			}

			final int scrollBarLineCount = getScrollAreaHeight()
					+ (pageId == 42 ? 0 : 2)
					* (getSharedFont().getHeight() + 4);
			if (mp.getLineCount() > 0 && (scrollBarLineCount - mp.getLineCount() * (4))
					/ mp.getLineCount() < getSharedFont().getHeight()) {
				// This case handles only type 128, so arrows follow the scroll state here.
				if (menuPageType == 128) {
					renderScroll(g, 32 + (screenWidth - 47) / 2,
							ty2, skbh, scrollBarLineCount, upEnable, downEnable);
				} else {
					renderScroll(g, 32 + (screenWidth - 47) / 2,
							ty2, skbh, scrollBarLineCount, true, true);

				}
			}

			renderSoftKeys(g, getPositiveSoftkey(),
					getNegativeSoftkey());

			break;
		}
		default:
			break;
		}
	}

	/**
	 * Renders a background for standard options statistics and statistics bonus
	 * pages.
	 */
	public static final void renderMenuBookground(final Graphics g,
			final SpacFile background, final int x, final int y, final int width,
			final int height, int fillColor) {
		// Draws a framed box from one sheet. Frames 5 to 8 are the corners, 0 and 2 the top and
		// bottom edges, 3 and 1 the left and right edges, 9 the fill tile, and 4 an extra left
		// piece. Exceptions, including a null sheet, are printed and swallowed, so the box may be
		// partly drawn.
		try {
			// A zero or negative width or height draws nothing.
			if (width <= 0 || height <= 0)
				return;
			// 绘制边框
			final int[] frameRectTL = background.getFrameRect(5);
			final int[] frameRectBR = background.getFrameRect(8);
			final int[] frameRectFL = background.getFrameRect(9);
			// Inner area left once the top-left and bottom-right corner sizes are taken off.
			int fillWidth = width - (frameRectTL[2] + frameRectBR[2]);
			int fillHeight = height - (frameRectTL[3] + frameRectBR[3]);
			// 先填充翻页区域
			if (fillWidth > 0 && fillHeight > 0) {
				int cx = x + frameRectTL[2], cy = y + frameRectTL[3];
				// A fill colour of zero or more fills with that colour. A negative one tiles frame
				// 9 instead.
				if (fillColor >= 0) {
					g.setColor(fillColor);
					g.fillRect(cx, cy, fillWidth, fillHeight);
				} else {
					// The last column and row shift back so the tiles end flush with the inner
					// edge. With a 100 px fill and 30 px tiles, columns fall at 0, 30 and 60, then
					// 3 * 30 - (30 - 10) = 70, covering up to 100.
					for (int fi = 0; fi < (fillWidth / (frameRectFL[2])) + 1; fi++) {
						for (int fj = 0; fj < (fillHeight / (frameRectFL[3])) + 1; fj++) {
							cx = 0;
							cy = 0;
							cx = fi != (fillWidth / (frameRectFL[2])) ? x
									+ frameRectTL[2] + fi * (frameRectFL[2])
									: x + frameRectTL[2] + fi * (frameRectFL[2])
											- ((frameRectFL[2]) - fillWidth
													% (frameRectFL[2]));

							cy = fj != (fillHeight / (frameRectFL[3])) ? y
									+ frameRectTL[3] + fj * (frameRectFL[3])
									: y + frameRectTL[3] + fj * (frameRectFL[3])
											- ((frameRectFL[3]) - fillHeight
													% (frameRectFL[3]));
							background.renderFrame(g, 9, -1, cx, cy);
						}
					}
				}
			}

			// Top and bottom edges use the same flush rule with frame 0's width. The bottom edge
			// goes at y + height, and both run even when no fill was drawn.
			int rightBGWidth = background.getFrameRect(0)[2];
			for (int fi = 0; fi < (fillWidth / (rightBGWidth)) + 1; fi++) {
				int cx = fi != (fillWidth / (rightBGWidth)) ? x + frameRectTL[2]
						+ fi * (rightBGWidth) : x + frameRectTL[2] + fi
						* (rightBGWidth) - ((rightBGWidth) - fillWidth % (rightBGWidth));
				// 上边框
				background.renderFrame(g, 0, -1, cx, y);
				// 下边框
				background.renderFrame(g, 2, -1, cx, y + height);
			}

			int leftBGHeight = background.getFrameRect(3)[3];
			// Frame 4 is placed once, directly above the bottom-left corner.
			background.renderFrame(g, 4, -1, x, y + height - frameRectBR[3]);
			// Draws fillHeight / leftBGHeight whole tiles down from the inner top edge. For
			// example, 100 / 30 gives tiles at offsets 0, 30 and 60.
			for (int fi = 0; fi < (fillHeight / (leftBGHeight)); fi++) {
				int cy = fi != (fillHeight / (leftBGHeight)) ? y + frameRectTL[3]
						+ fi * (leftBGHeight) : y + frameRectTL[3] + fi
						* (leftBGHeight) - ((leftBGHeight) - fillHeight % (leftBGHeight));
				// 左边边框
				background.renderFrame(g, 3, -1, x, cy);
			}
			int rightBGHeight = background.getFrameRect(1)[3];
			// Frame 1 is placed once above the bottom-right corner, then tiled down from the top
			// like the left edge.
			background.renderFrame(g, 1, -1, x
					+ width, y + height - frameRectBR[3] - rightBGHeight);
			for (int fj = 0; fj < (fillHeight / (rightBGHeight)); fj++) {
				int cy = fj != (fillHeight / (rightBGHeight)) ? y + frameRectTL[3]
						+ fj * (rightBGHeight) : y + frameRectTL[3] + fj
						* (rightBGHeight) - ((rightBGHeight) - fillHeight % (rightBGHeight));
				// 右边边框
				background.renderFrame(g, 1, -1, x + width, cy);
			}
			// 左上角
			background.renderFrame(g, 5, -1, x, y);
			// 右上角
			background.renderFrame(g, 6, -1, x
					+ width, y);
			// 左下角
			background.renderFrame(g, 7, -1, x, y
					+ height);
			// 右下角
			background.renderFrame(g, 8, -1, x
					+ width, y + height);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the area above the soft-key bar with one colour first. Without the main sheet, a
	 * second colour is inset 15 px on every side.
	 */
	public final void renderMenuBackground(final Graphics g, int pageid) {
		if (MainMenu.mMenuSpac != null) {
			g.setColor(0x7C3D14);
			g.fillRect(0, 0, screenWidth,
					screenHeight - getSoftKeyBarSize());
			// Most pages get a header strip above the book. Pages 10, 11, 12 and 8 get a book
			// covering the whole area.
			if (pageid != 10 && pageid != 11
					&& pageid != 12 && pageid != 8) {
				final int[] leftCorner = MainMenu.mMenuSpac
						.getFrameRect(10);
				final int[] rightCorner = MainMenu.mMenuSpac
						.getFrameRect(11);
				final int[] centList = MainMenu.mMenuSpac
						.getFrameRect(12);
				// The loop draws avg_width + 1 middle tiles so the last partial gap is covered.
				// Example: (240 - 30 - 30) / 40 = 4 gives 5 tiles at x = 30, 70, 110, 150 and 190.
				final int avg_width = (screenWidth - leftCorner[2] - rightCorner[2])
						/ centList[2];
				for (int d = avg_width; d >= 0; d--) {
					MainMenu.mMenuSpac
							.renderFrame(
									g,
									12,
									-1,
									leftCorner[2] + ((d) * (centList[2])), 0);
				}
				MainMenu.mMenuSpac.renderFrame(g, 10, -1, 0, 0);
				MainMenu.mMenuSpac.renderFrame(g, 11, -1, screenWidth, 0);
				// 中间页面
				renderMenuBookground(g, MainMenu.mMenuSpac, 0, leftCorner[3] - 4,
						screenWidth - rightCorner[2] + 1,
						screenHeight
								- leftCorner[3] - getSoftKeyBarSize() + 4, -1);

				MainMenu.mMenuSpac.renderFrame(g, 13, -1, screenWidth, 0);
			} else {
				renderMenuBookground(g, MainMenu.mMenuSpac, 0, 0, screenWidth,
						screenHeight
								- getSoftKeyBarSize() + 4, -1);
			}
		} else {
			g.setColor(0x7C3D14);
			g.fillRect(0, 0, screenWidth,
					screenHeight - getSoftKeyBarSize());
			g.setColor(0xE3CAA5);
			g.fillRect(15, 15, screenWidth - 30,
					screenHeight - 30
							- getSoftKeyBarSize());
		}
	}

	// 绘制 新暂停菜单背景
	public final void renderPauseMenuBackground(final Graphics g, final int h1) {

		// Forces a full redraw of the game scene first, because the panel is drawn on top of it.
		setFullRedraw(true);

		renderMain(g);

		if (JQ2009Game.mPowerupSpac != null) {
			final int[] tile = JQ2009Game.mPowerupSpac
					.getFrameRect(27);
			// One extra column and row of frame 27 cover any remainder, so the tiles span the
			// whole screen.
			for (int fj = 0; fj < (screenWidth / tile[2]) + 1; fj++) {
				for (int fi = 0; fi < (screenHeight / tile[3]) + 1; fi++) {
					JQ2009Game.mPowerupSpac
							.renderFrame(
									g,
									27,
									-1,
									fj * tile[2],
									fi * tile[3]);
				}
			}
		}

		// Insets the panel 20 px on each side. wrapMenuText uses the same 40 px margin for pages
		// 47 and 50.
		final int width = screenWidth - 40;
		final int x = 20;
		final int y = h1;
		final int height = pauseMenuBGHeight;
		renderMenuBookground(g, JQ2009Game.mMenuInGameSpac, x, y, width, height, -1);
	}

	/**
	 * Draws the items of a list page centred in a viewport starting at y. It scrolls so the
	 * selection stays visible, or by the scroll manager offset for type 128. The last row needs no
	 * trailing gap: height 96 and font 12 give (96 + 4) / 16 = 6 rows, 6 * 16 - 4 = 92 px drawn.
	 */
	public final void renderMenuList(final Graphics g, final MenuPage mp,
			final int y, final int height, final boolean use_these_coord) {
		final Font sharedFont = getSharedFont();
		final int fh = sharedFont.getHeight();
		final int visibleRowNum = (height + 4) / (fh + 4);

		int visibleBonusRowNum = mp.getLineCount();
		int menuRenderHeight = visibleRowNum
				* (fh + 4) - 4;
		int ty = y;
		int listX;
		int listW;
		int listCenterX;
		int maxPixelWidth;
		int lineWidth;

		boolean listMoveUp = false;
		boolean drawScroll = false;
		int menuPageType = mp.getMenuPageType();
		char[][][] menus = mp.getText();
		// Types other than 128 scroll only when the list has more lines than rows. Past half the
		// viewport, the offset keeps the selection near the middle, plus twice the height of any
		// extra lines in the selected item. It is capped so the last line sits at the bottom.
		if (menuPageType != 128) {
			if (visibleBonusRowNum > visibleRowNum) {
				int linesUpToSelection = mp.getTextLinesUpToSelection();
				int offset = (fh + 4) * linesUpToSelection;
				drawScroll = true;
				listMoveUp = true;

				// scroll the list so the selection stays near the middle
				if (offset > height / 2) {
					int p = (fh + 4) * (linesUpToSelection - visibleRowNum / 2)
							+ ((menus[mp.getSelectedItemPosition()].length - 1) * (fh + 4) << 1);

					int max1 = (visibleBonusRowNum - visibleRowNum) * (fh + 4);
					if (p < max1) {
						ty -= p;
					} else {
						ty -= max1;
					}
				}
			}
		} else {
			drawScroll = true;
			listMoveUp = true;
			ty -= getScrollOffset();
		}

		listX = 32;
		listW = MainMenuBookWidth;
		if (use_these_coord) {
			listW = screenWidth - 47;
			listX = 32;
		}

		int listStartY;
		char[][] items;
		// An unscrolled list centres its actual height, e.g. 3 lines in 96 px: (96 - 44) / 2 = 26.
		// A scrolled list centres the row-rounded viewport.
		if (!listMoveUp && !drawScroll) {
			listStartY = height - (visibleBonusRowNum * (fh + 4) - 4) >> 1;
		} else {
			listStartY = height - menuRenderHeight >> 1;
		}
		ty += listStartY;
		// clipRect intersects with the caller's clip, so the list never draws outside either area.
		g.clipRect(listX, y + listStartY, listW, menuRenderHeight);
		listCenterX = listX + (listW >> 1);
		for (int j = 0; j < menus.length; j++) {
			items = menus[j];

			// Only types 1, 4 and 8 highlight the selected item.
			boolean selected = mp.getSelectedItemPosition() == j
					&& (menuPageType == 1
							|| menuPageType == 4 || menuPageType == 8);

			// The glow and page 8 icons use the widest line of the item.
			lineWidth = 0;
			for (int k = 0; k < items.length; k++) {
				lineWidth = Math.max(
						lineWidth,
						sharedFont.charsWidth(items[k], 0,
								items[k].length, true));
			}

			g.setColor(0x000000);
			int ty_text = ty;
			for (int k = 0; k < items.length; k++) {
				if (selected) {
					maxPixelWidth = lineWidth;
					// Pause menus draw the glow from the in-game sheet. Other menus use the main
					// sheet through the short overload.
					if (getGameState() == GameState.PAUSE_MENU) {
						renderSelectionGlow(g, JQ2009Game.mMenuInGameSpac, maxPixelWidth,
								listCenterX - (maxPixelWidth >> 1),
								ty_text, false, false, false);
					} else {
						int dif = 0;
						if (mp.getPageId() == 8) {
							dif = 0;
						}
						renderSelectionGlow(
								g,
								(maxPixelWidth + dif),
								listCenterX - (maxPixelWidth >> 1) - dif,
								ty_text);
					}
				}

				if (mp.getPageId() == 8) {
					// lines starting with ':' or ';' get an 'a' or 'b' softkey-font icon
					if (items[k][0] == ':') {
						// The rest of the line after the marker is centred. The icon sits at the
						// left edge of the widest line's box. An empty line would fail on
						// items[k][0].
						sharedFont.drawChars(g, items[k], 1,
								items[k].length - 1, listCenterX, ty_text,
								17, true);
						getSoftkeyFont().drawChars(
								g,
								"a".toCharArray(),
								0,
								1,
								listCenterX - (lineWidth >> 1),
								ty_text,
								17, false);
					} else if (items[k][0] == ';') {
						sharedFont.drawChars(g, items[k], 1,
								items[k].length - 1, listCenterX, ty_text,
								17, true);
						getSoftkeyFont().drawChars(
								g,
								"b".toCharArray(),
								0,
								1,
								listCenterX - (lineWidth >> 1),
								ty_text,
								17, false);
					} else {
						sharedFont.drawChars(g, items[k], 0, items[k].length,
								listCenterX, ty_text,
								17, true);
					}
				} else {
					sharedFont.drawChars(g, items[k], 0, items[k].length,
							listCenterX, ty_text,
							17, true);
				}
				// Lines within one item are a font height apart, while items advance by full pitch
				// per line. A two-line item with a 12 px font puts lines at 0 and 12 and the next
				// item at 32.
				ty_text += fh;
			}
			ty += items.length * (fh + 4);
		}

		// Resets the clip to the full screen for the arrow and soft-key drawing that follows.
		g.setClip(0, 0, screenWidth, screenHeight);

		if (MenuPageType.isSubType(16384, mp.getMenuPageTypeFull())) {
		}
		g.setColor(0x000000);
	}

	public char[][] wrapMenuText(char[] menuText, char[][] delims,
			int menuPageType, int pageid, int selPos) {

		MenuPageType.isSubType(4096, menuPageType);
		int maxPixelWidth;

		// Pages 47 and 50 wrap to the pause panel interior, less the in-game sheet's left and
		// right border frames. Pages 60, 21, 22, 23, 10, 11 and 12 use the screen less the main
		// sheet's border frames. The rest use the book width.
		if (MainMenu.mMenuSpac != null) {
			if (pageid == 47 || pageid == 50) {
				int keeyw = (JQ2009Game.mMenuInGameSpac.getFrameRect(3)[2] + JQ2009Game.mMenuInGameSpac
						.getFrameRect(1)[2]);
				maxPixelWidth = screenWidth - 40 - keeyw;
			} else if (pageid == 60 || pageid == 21 || pageid == 22
					|| pageid == 23 || pageid == 10 || pageid == 11
					|| pageid == 12) {
				int keeyw = (MainMenu.mMenuSpac.getFrameRect(3)[2] + MainMenu.mMenuSpac
						.getFrameRect(1)[2]);
				maxPixelWidth = screenWidth - keeyw;
			} else {
				maxPixelWidth = MainMenuBookWidth;
			}
		} else {
			maxPixelWidth = MainMenuBookWidth;
		}

		// Text that starts with "Jewel" is formatted by TextHandler, and everything else by Font.
		// Text shorter than five chars throws in the check, the catch ignores it, and Font is
		// used.
		char[] b_text = TextHandler.tokenizeString(menuText, delims);

		try {
			if (menuText[0] == 'J' && menuText[1] == 'e'
					&& menuText[2] == 'w' && menuText[3] == 'e'
					&& menuText[4] == 'l') {
				return TextHandler.formatString(getSharedFont(), b_text,
						maxPixelWidth);
			}
		} catch (RuntimeException e) {

		}

		return Font.formatString(getSharedFont(), b_text,
				maxPixelWidth);

	}

	/**
	 * Draws lines startLine up to endLine, clamped to the array. It returns the block height. The
	 * horizontal anchor bits are kept, and the vertical ones move the top: 3 lines, 12 px font,
	 * lineAdjust 4 give pitch 16 and height 44, so VCENTER moves up 22 and BOTTOM moves up 44.
	 */
	public final int renderTextLines(Graphics g, char[][] lineText,
			int startLine, int endLine, Font f, int anchorX, int anchorY,
			int lineAdjust, int anchor, boolean bold) {
		if (endLine > lineText.length)
			endLine = lineText.length;
		final int hAnchor = anchor & 0xd;
		anchor &= 0x32;
		final int CH = f.getHeight() + lineAdjust;
		final int stringsH = CH * (endLine - startLine) - lineAdjust;
		if (anchor == 32)
			anchorY -= stringsH;
		else if (anchor == 2)
			anchorY -= (stringsH >> 1);

		for (int i = startLine; i < endLine; i++) {
			f.drawChars(g, lineText[i], 0, lineText[i].length, anchorX, anchorY,
					hAnchor | 0x10, bold);
			anchorY += CH;
		}
		return stringsH;
	}

	/**
	 * Uses the main-menu sheet with arrows on, no fade, right alignment.
	 */
	public void renderSelectionGlow(Graphics g, int width, int x, int y) {
		renderSelectionGlow(g, width, x, y, true, false);
	}

	public void renderSelectionGlowPointers(Graphics g, SpacFile spac,
			int width, int x, int y, boolean drawArrows, boolean fade,
			boolean alignRight) {
		if (spac == null)
			return;
		int leftFrame = 10;
		int rightFrame = 12;
		if (spac == MainMenu.mMenuSpac) {
			leftFrame = 16;
			rightFrame = 17;
		}
	}

	public void renderSelectionGlow(Graphics g, int width, int x, int y,
			boolean drawArrows, boolean fade) {

		renderSelectionGlow(g, MainMenu.mMenuSpac, width, x, y, drawArrows, fade, true);
	}

	/**
	 * A null sheet gives a solid rectangle one font height tall. Otherwise it draws a left cap at
	 * x, middle tiles across width and a right cap at x + width. Example: width 70, 16 px tiles
	 * draw 5 tiles (80 px), and the clip cuts them at 70.
	 */
	public void renderSelectionGlow(Graphics g, SpacFile spac, int width,
			int x, int y, boolean drawArrows, boolean fade, boolean alignRight) {
		if (spac == null) {
			g.setColor(0xFFFFFF);
			g.fillRect(x - 0, y, width + 0, getSharedFont().getHeight());
			return;
		}

		int leftFrame = 10;
		int rightFrame = 12;
		int midFrame = 11;
		if (spac == MainMenu.mMenuSpac) {
			leftFrame = 16;
			rightFrame = 17;
			midFrame = 18;
		}
		int bgMidWidth = spac.getFrameRect(midFrame)[2];
		spac.renderFrame(g, leftFrame, -1, x, y);
		int dx = 0;
		// setClip replaces rather than intersects, so the caller's clip (such as the list
		// viewport) is saved here and restored after tiling.
		int _clipx = g.getClipX(), _clipy = g.getClipY(), _cliph = g
				.getClipHeight(), _clipw = g.getClipWidth();
		// tile the middle frame, clipped to the glow width
		g.setClip(x, 0, width, screenHeight);
		while (dx * bgMidWidth < width) {
			spac.renderFrame(g, midFrame, -1, x + dx * bgMidWidth, y);
			dx++;
		}
		g.setClip(_clipx, _clipy, _clipw, _cliph);
		spac.renderFrame(g, rightFrame, -1, x + width, y);
		renderSelectionGlowPointers(g, spac, width, x, y, drawArrows, fade,
				alignRight);

	}

	public int getScrollAreaHeight() {
		return scrollAreaHeight;
	}

	/**
	 * Private, so the stored height changes only in menuRendererPageChanged and renderMenuPage.
	 */
	private void setScrollAreaHeight(int scrollAreaHeight) {
		this.scrollAreaHeight = scrollAreaHeight;
	}

	public abstract int renderTitle(Graphics g, int y);

	protected abstract Image getCommonSplash();
}
