package com.ixtatec.game.jq2009;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.jq2009.config.DefaultConstants;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game controller class and main game engine class.
 */
public abstract class JQ2009Game extends Animations {

	private byte[] jewelsRemap;

	private int[] backgroundTiles;

	public int crntLevelJewelsMatched;
	private int crntLevelCoinsUsed;
	private int crntLevelMaxStreak;
	public int crntLevelMatch4;
	public int crntLevelMatch5;
	public boolean coinsUsedInLevel;
	public int totalJewelsMatched;
	public int totalCoinsUsed;
	public int totalMaxStreak;
	public int totalMatch4;
	public int totalMatch5;
	private int matchStreak;
	public int match4Count;
	public int match5Count;

	private int levelAwardPoints;

	private int[] powerups;

	private MatchThreeBoard m_board;
	private byte[] moves;
	private int boardStartX;
	private int boardStartY;

	private static SpacFile mCommonLevelSpac;
	private static SpacFile mSpecificLevelSpac;
	private static SpacFile mRupertSpac;
	private static SpacFile mBossSpac;
	private static SpacFile mHudSpac;

	private int currentLevel;
	private int xPos;
	private int yPos;

	private boolean selected;
	private boolean fullRedraw;
	public int player;

	private boolean player1Human;
	private boolean player2Human;

	private boolean waitForNextMove;

	private boolean twoPlayerMode;
	private boolean creditForMatches;

	private int p1Score;
	private int p2Score;

	private int endConditionsCodes;

	private int playerJewels;
	private int playerJewels2;

	private int cpuJewels;
	private int cpuJewels2;

	private int Round;

	private Image backBuffer;
	private Graphics gBuffer;
	private short[] boardData;

	private byte[] distributions;
	public static byte[] levelData;
	public short[][] aiParams;
	private boolean affectedByPowerup;
	public static boolean affectedByPowerup2 = false;

	private byte[] backgroundRemap;

	private int cellSize;

	private int borderHeight;

	private boolean refreshHud;
	private boolean refreshMiddleRect;

	private boolean levelObjectiveShown;

	private SpacSprite cursorAnimation;
	private SpacSprite hammerAnimation;
	private SpacSprite[] tileAnimations;

	public static SpacSprite mRupertSpacAnimation;
	public static SpacSprite mBossSpacAnimation;

	private int gameMode;

	private boolean tutorialRenderDialog;
	private int tutorialCurrentStep;

	private boolean timeWarningIssued;

	private int[] hudRect;
	private int[] hudCenterRect;

	private boolean drawMarked;
	private boolean drawAnimatedTile;

	private static byte wonAnimationTimes = 3;

	public static long gameStartTime = -1l;
	public static long gamePauseTime = -1l;

	public static byte MultiPlayermode = 0;
	public static byte MultiPlayerChallenge = 1;
	public static byte MultiPlayerChallenge2 = 0;
	public static boolean MultiPlayer1Ready = false;
	public static boolean MultiPlayer2Ready = false;
	public static boolean MultiPlayerEnd2 = false;
	public static byte[] MultiPlayerModeTyte = { 1, 2, 3, 1, 2, 3 };
	public static boolean MultiPlayer1move = true;
	public static boolean MultiPlayer2move = true;
	public static boolean MultiPlayerTimeReady = false;
	public static boolean MultiPlayerReadyGo = false;
	public static boolean BossPowerup = true;
	public static boolean isPreRenderMP = true;

	private byte fullPlayer;
	
	 byte  bossPower;
	 byte [] winjewels2;

	/**
	 * Initializes the state of the board, the players and the HUD for a new
	 * round of the current level.
	 */
	public void initRound() {
		MainMenu.meunSound = true;

		bossPower = -1;
		setMatchMultiSix(false);
		setMatchMultiSeven(false);
		int x;
		int crntLevel = getCurrentLevel();
		// CPU story coins grow with the level. Level 33 gives 33*2/3 = 22 and level 20 gives 20/2
		// = 10.
		if (crntLevel > 30) {
			setCPUStoryCoins(crntLevel * 2 / 3);
		} else {
			setCPUStoryCoins(crntLevel / 2);
		}
		isPreRenderMP = true;

		BossPowerup = true;

		gamePauseTime = -1;
		MultiPlayer1move = true;
		MultiPlayer2move = true;
		if (MultiPlayermode != 0) {
			if (MultiPlayerChallenge == 1) {
				MultiPlayermode = (byte) (Math.abs(((Animations) this)
						.getRandom().nextInt()) % 3 + 1);
			} else {
				MultiPlayermode = MultiPlayerModeTyte[MultiPlayerChallenge2];
			}
			gameStartTime = -1;
			MultiPlayerReadyGo = false;
			MultiPlayerTimeReady = false;
			MultiPlayer1Ready = false;
			MultiPlayer2Ready = false;
			MultiPlayerEnd2 = false;
			// This runs before the multiplayer overrides below write into levelData. The
			// single-player branch calls loadData2ToData instead.
			loadDataToData2(crntLevel);

			if (MultiPlayermode == 1) {
				// The winner tile is drawn from every jewel type except the last. On levels at or
				// below 0 it is redrawn until it is not type 2.
				m_board.setWinnerTile(0, Math.abs(((Animations) this)
						.getRandom().nextInt()) % (jewelsRemap.length - 1));
				if (getCurrentLevel() <= 0) {
					while (m_board.getWinnerTile(0) == 2) {
						m_board
								.setWinnerTile(
										0,
										Math
												.abs(((Animations) this)
														.getRandom()
														.nextInt())
												% (jewelsRemap.length - 1));
					}
				}
				m_board.setWinnerTile(2, m_board.getWinnerTile(0));
			} else if (MultiPlayermode == 2)
				m_board.setWinnerTile(0, jewelsRemap.length - 1);
			
			switch (MultiPlayermode) {
			case 1:
			case 2:

				if (MultiPlayermode == 1) {
					// Each level takes 8 bytes in levelData. Offset 0 is passed to loadBoard as
					// the board. Offset 3 is the frequency of the last jewel type. A positive
					// offset 6 makes player 1 move first.
					levelData[(crntLevel * 8 + 3)] = 0;
					levelData[(crntLevel * 8 + 5)] = (byte) 99;
				} else {
					levelData[(crntLevel * 8 + 3)] = 0;
					levelData[(crntLevel * 8 + 5)] = (byte) 3;
				}
				levelData[(crntLevel * 8 + 1)] = 2;
				levelData[(crntLevel * 8 + 6)] = 0;
				winjewels2[crntLevel] = 0;

				break;
			case 3:
				levelData[(crntLevel * 8 + 3)] = 0;
				levelData[(crntLevel * 8 + 1)] = 7;
				levelData[(crntLevel * 8 + 2)] = 5;
				levelData[(crntLevel * 8 + 5)] = 0;
				levelData[(crntLevel * 8 + 6)] = 0;
				winjewels2[crntLevel] = 0;

				break;
			}
		} else {
			loadData2ToData();
		}

		int _x = m_board.getWidth() * m_board.getHeight();
		for (x = 0; x < _x; x++) {
			m_board.clearTileOffset(x);
		}

		m_board.resetSomeFlags();
		drawMarked = true;
		drawAnimatedTile = true;
		resetLevelStats();
		setBossMovesCount(0);
		setBossPowerupsCount(0);
		setBossPowerup(-1);
		levelAwardPoints = 0;
		match4Count = 0;
		match5Count = 0;
		matchStreak = 0;
		levelObjectiveShown = false;

		tutorialRenderDialog = false;
		if (gameMode == 2) {
			setCoins(getStoryCoins());
		} else {
			setCoins(0);
		}
		coinsUsedInLevel = false;

		refreshHud = true;
		refreshMiddleRect = true;

		timeWarningIssued = false;
		affectedByPowerup = false;
		affectedByPowerup2 = false;
		playerJewels = 0;
		cpuJewels = 0;

		playerJewels2 = 0;
		cpuJewels2 = 0;

		Round = 0;

		// Powerup slots up to getPowerupsLevel hold their own index, and the rest hold -1. Level 1
		// gives {0, 1, -1, -1}.
		for (x = 0; x < 4; x++) {
			if (x <= getPowerupsLevel(crntLevel))
				powerups[x] = 0 + x;
			else
				powerups[x] = -1;
		}
		resetDistributions();
		if (getCurrentLevel() <= 0 && MultiPlayermode == 0) {
			distributions[2] = 0;
		}
		// This must be set before loadBoard so the initial board uses this level's frequency for
		// the last jewel type.
		distributions[(jewelsRemap.length - 1)] = levelData[(crntLevel * 8 + 3)];
		m_board.loadBoard(boardData, levelData[(crntLevel * 8 + 0)],
				distributions, jewelsRemap.length);
		if (crntLevel == 0 || crntLevel == 1) {
			setTutorialMode(true);
			tutorialCurrentStep = crntLevel;
		}

		p1Score = 0;
		p2Score = 0;

		wonAnimationTimes = 3;
		creditForMatches = true;

		fullRedraw = true;

		int levelAI = getLevelAI(crntLevel);

		twoPlayerMode = levelAI != 0;

		player1Human = true;

		if (MultiPlayermode > 0) {
			player2Human = true;
		} else
			player2Human = false;
		player = 0;

		if (twoPlayerMode) {
			if (levelData[(getCurrentLevel() * 8 + 6)] > 0) {
				player = 1;
				setBossMovesCount(getBossMovesCount() + 1);
			} else
				player = 0;
			setCharPos(0, -18, 9, true, 0, 0,
					false);
			setCharPos(0, 0, 9, false, 0, 500,
					false);
			setCharPos(1, 18 * 2
					+ ((ScreenSizeHandler) this).screenWidth, 9, true, 0, 0,
					false);
			setCharPos(1, 18
					+ ((ScreenSizeHandler) this).screenWidth, 9, false, 0,
					500, false);
			TimerHandler.resetTimer(7);
			TimerHandler.resetTimer(8);
			m_board.setAI(levelAI - 1);
		}

		// Bit 0x2000 is cleared and 0x08 is set. Two-player levels also clear bits 0x4007 and then
		// OR in the AI's end conditions.
		endConditionsCodes &= 0xFFFFDFFF;
		endConditionsCodes |= 0x08;
		if (twoPlayerMode) {
			endConditionsCodes &= 0xFFFFBFF8;
			endConditionsCodes |= aiParams[levelAI - 1][4];
		}
		// Hardcoded tutorial levels keep their loaded board, and so does level 11 in single
		// player.
		if (!isTutorialHardcodedLevel(getCurrentLevel())) {
			if (MultiPlayermode != 0 || getCurrentLevel() != 11) {
				m_board.generateLevelBoard();
			}
		}

		// Mode 2 applies the last jewel's frequency of 40 only after the board is generated, so
		// the starting board uses frequency 0 and later refills use 40.
		if (MultiPlayermode == 2) {
			levelData[(crntLevel * 8 + 3)] = 40;
			distributions[(jewelsRemap.length - 1)] = levelData[(crntLevel * 8 + 3)];
			m_board.setTileFrequency(distributions, jewelsRemap.length);
			m_board.setIndexedCellProperty(35, jewelsRemap.length - 1, 0x00, 7);
		}

		m_board.markCellsAsVirgin();
		m_board.anyMovesLeft(moves);

		waitForNextMove = false;
		m_board.m_swapInProgress = false;

		// start the cursor on the first active cell from the board centre
		int temp = m_board.getCellIndex(m_board.getWidth() >> 1, m_board
				.getHeight() >> 1);
		int activeCell = m_board.getActiveCell(temp, 0, true);

		// This converts the cell index to a column and row, with the board width as the row
		// length.
		xPos = activeCell % m_board.getWidth();
		yPos = activeCell / m_board.getWidth();

		TimerHandler.resetTimer(0);
		TimerHandler.resetTimer(1);
		TimerHandler.resetTimer(2);
		TimerHandler.resetTimer(6);
		TimerHandler.resetTimer(3);

		setGameScore(0);
		setMatchScore(0);
		selected = false;
		m_board.deselectCells();

		startBeginLevelAnimation();

		resetAnimations();

		m_board.resetTutorialHighlight();
		tileAnimations = new SpacSprite[m_board.getWidth()
				* m_board.getHeight()];
		
		cursorAnimation = new SpacSprite(mCommonLevelSpac,
				5, true);
		cursorAnimation.setPlaybackMode(1);
		
		hammerAnimation = new SpacSprite(mCommonLevelSpac,
				8, true);
		hammerAnimation.setPlaybackMode(1);
		m_board.resetTileSpeeds();
		calculateSpecialMenuItemWidth();
		if (isTwoPlayerMode()) {
			hudRect = mHudSpac
					.getFrameRect(0);
			hudRect[0] = (((ScreenSizeHandler) this).screenWidth >> 1)
					+ hudRect[0];
			// The subtraction binds before the shift, so this is half of (boardStartY -
			// borderHeight). The two-player HUD sits half a cell lower.
			hudRect[1] = (boardStartY - borderHeight >> 1) + hudRect[1]
					+ (cellSize >> 1);

			hudCenterRect = mHudSpac
					.getFrameRect(3);
			hudCenterRect[0] = (((ScreenSizeHandler) this).screenWidth >> 1)
					+ hudCenterRect[0];
			hudCenterRect[1] = (boardStartY - borderHeight >> 1) + hudCenterRect[1]
					+ (cellSize >> 1);
		} else {
			hudRect = mHudSpac.getFrameRect(1);
			hudRect[0] = (((ScreenSizeHandler) this).screenWidth >> 1)
					+ hudRect[0];
			hudRect[1] = (boardStartY - borderHeight >> 1) + hudRect[1];

			hudCenterRect = mHudSpac.getFrameRect(2);
			hudCenterRect[0] = (((ScreenSizeHandler) this).screenWidth >> 1)
					+ hudCenterRect[0];
			hudCenterRect[1] = (boardStartY - borderHeight >> 1) + hudCenterRect[1];
		}
		if (MultiPlayermode != 0 && getCurrentLevel() == 11)
			m_board.setIndexedCellProperty(44, 0, 5,
					96);

		// Outside game mode 2 the coins end up as 3, or 5 after level 23, which overrides the
		// earlier setCoins(0).
		if (getGameMode() != 2) {
			if (crntLevel > 23) {
				setCoins(5);
			} else {
				setCoins(3);
			}
		}

	}

	public void resetLevelStats() {
		crntLevelJewelsMatched = 0;
		crntLevelCoinsUsed = 0;
		crntLevelMaxStreak = 0;
		crntLevelMatch4 = 0;
		crntLevelMatch5 = 0;
	}

	public void applyStats() {
		totalJewelsMatched += crntLevelJewelsMatched;
		totalCoinsUsed += crntLevelCoinsUsed;
		totalMatch4 += crntLevelMatch4;
		totalMatch5 += crntLevelMatch5;
		// Counts add up across levels, but the total streak keeps only the highest single-level
		// value.
		if (crntLevelMaxStreak > totalMaxStreak) {
			totalMaxStreak = crntLevelMaxStreak;
		}
	}

	// clear == true ANDs the bits in as a mask, otherwise ORs them in
	private void setTileBits(int tileIndex, int bits, boolean clear) {
		// A -1 index, meaning off the tile grid, is ignored.
		if (tileIndex != -1)

			if (clear)
				backgroundTiles[tileIndex] &= bits;
			else
				backgroundTiles[tileIndex] |= bits;
	}

	private void setTileBits(int x, int y, int bits, boolean clear) {
		setTileBits(getTileIndex(x, y), bits, clear);
	}

	private int getTileIndex(int x, int y) {
		// The tile grid starts two cells left of the board and three cells above it, with 12 tiles
		// per row. With cellSize 20 and boardStartX 40, x=45 falls in column 2.
		x = x - (boardStartX - (cellSize << 1));
		y = y - (boardStartY - 3 * cellSize);
		int column = x / cellSize;
		int row = y / cellSize;
		int index = column + 12 * row;
		// Indexes outside backgroundTiles give -1, and callers treat -1 as "no tile".
		if (index >= 0 && index < backgroundTiles.length)
			return index;
		return -1;
	}

	private int getTileBits(int x, int y) {
		int tileIndex = getTileIndex(x, y);
		return tileIndex != -1 ? backgroundTiles[tileIndex] : -1;
	}

	static void setClip(Graphics g, int x, int y, int width, int height, int x2, int y2,
			int width2, int height2) {
		// The test compares doubled centre distances with summed sizes. For x=0, width=10, x2=10,
		// width2=5 it gives |-20+10-5| = 15 >= 15, so rectangles that only touch edges count as
		// disjoint and get an empty clip.
		if (Math.abs(2 * (x - x2) + width - width2) >= width + width2
				|| Math.abs(2 * (y - y2) + height - height2) >= height + height2) {
			g.setClip(0, 0, 0, 0);
			return;
		}

		int[] clip = { 0, 0, 0, 0 };

		// Otherwise the clip becomes the intersection of both rectangles on each axis.
		if (x < x2) {
			clip[0] = x2;
			if (x + width < x2 + width2)
				clip[2] = width - (x2 - x);
			else
				clip[2] = width2;
		} else {
			clip[0] = x;
			if (x + width < x2 + width2)
				clip[2] = width;
			else
				clip[2] = width2 - (x - x2);
		}
		if (y < y2) {
			clip[1] = y2;
			if (y + height < y2 + height2)
				clip[3] = height - (y2 - y);
			else
				clip[3] = height2;
		} else {
			clip[1] = y;
			if (y + height < y2 + height2)
				clip[3] = height;
			else
				clip[3] = height2 - (y - y2);
		}

		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	private final void renderBackgroundAndCharactersIfIntersects(Graphics g,
			int x, int y, int width, int height) {
		int[] frame = mSpecificLevelSpac.getFrameRect(0);
		if (intersectRects(x, y, width, height, 0, boardStartY + cellSize
				- frame[3], frame[2], frame[3]))
			renderBgImage(g);

		if (isTwoPlayerMode()) {

			// This narrows the clip to the board plus one frame-7 border width on each side,
			// intersected with the current clip.
			setClip(
					g,
					g.getClipX(),
					g.getClipY(),
					g.getClipWidth(),
					g.getClipHeight(),
					boardStartX - mSpecificLevelSpac.getFrameRect(7)[2],
					0,
					(m_board.getWidth() * cellSize + mSpecificLevelSpac
							.getFrameRect(7)[2] * 2),
					((ScreenSizeHandler) this).screenHeight);

			int[] a = mBossSpac.getFrameRect(0
					+ getCurrentBossFrame());
			if (intersectRects(x, y, width, height, getCharX(1) + a[0],
					getCharY(1) + a[1], a[2], a[3])) {
			mBossSpacAnimation
					.renderSprite(
							g,
							getCharX(1),
							getCharY(1)
							);
			}

			// Rupert is drawn after the boss, so Rupert appears on top where they overlap.
			a = mRupertSpac.getFrameRect(0);
			if (intersectRects(x, y, width, height, getCharX(0) + a[0],
					getCharY(0) + a[1], a[2], a[3])) {
			mRupertSpacAnimation
					.renderSprite(
							g,
							getCharX(0),
							getCharY(0));
			}
		
		}
	}

	private final void renderTile(Graphics g, int x, int y, boolean redrawAll,
			boolean fillEmpty) {
		int cellProperties = getTileBits(x, y);

		// Bit 0x10 marks a tile as needing a redraw, and the low four bits index backgroundRemap.
		// A tile is drawn when redrawAll is set or it is marked.
		if (cellProperties != -1 && (redrawAll || (cellProperties & 0x10) != 0)) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			int x1 = x;
			int y1 = y;

			int w1 = cellSize;
			int h1 = cellSize;

			int left = Math.max(x, clipX);
			int top = Math.max(y, clipY);

			int visibleWidth = Math.min(x + cellSize, clipX + clipW) - left;
			int visibleHeight = Math.min(y + cellSize, clipY + clipH) - top;

			// The redraw mark is cleared before drawing, so each tile is drawn once until it is
			// marked again.
			setTileBits(x, y, 0xFFFFFFEF, true);
			// The clip is narrowed to the visible part of this cell, so the background image and
			// characters drawn over it stay inside the cell. The caller's clip is put back
			// afterwards.
			g.setClip(left, top, visibleWidth, visibleHeight);
			mSpecificLevelSpac.renderFrame(g,
					backgroundRemap[cellProperties & 0x0F], -1, x, y);

			renderBackgroundAndCharactersIfIntersects(g, left, top, visibleWidth, visibleHeight);
			renderInactiveCellBorder(g, x, y, true);

			g.setClip(clipX, clipY, clipW, clipH);
		} else if (fillEmpty) {
			 if (backgroundRemap[0] > 0) {
				 mSpecificLevelSpac.renderFrame(g,
				 backgroundRemap[0], -1, x, y); // draw background tile
			 }
		}
	}

	private final void renderTiles(Graphics g, int x, int y, int width,
			int height, boolean redrawAll, boolean fillEmpty) {
		if (width <= 0 || height <= 0)
			return;

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		g.setClip(x, y, width, height);
		int u1 = x;
		int v1 = y;

		int u2 = x + width;
		int v2 = y + height;

		// This snaps the start to the tile grid. With grid origin 0 and cellSize 20, x=45 becomes
		// 40, so partly covered tiles are drawn whole.
		u1 -= (u1 - (boardStartX - (cellSize << 1))) % cellSize;

		// The row start is snapped only when fillEmpty is false; filled rows start at y as given.
		if (!fillEmpty)
			v1 -= (v1 - boardStartY + 3 * cellSize) % cellSize;
		for (int v = v1; v < v2; v += cellSize) {
			for (int u = u1; u < u2; u += cellSize) {
				renderTile(g, u, v, redrawAll, fillEmpty);
			}
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}

	private final void renderBgImage(Graphics g) {
		int frameRect[] = mSpecificLevelSpac.getFrameRect(0);
		mSpecificLevelSpac.renderFrame(g, 0, -1,
				((((ScreenSizeHandler) this).screenWidth - frameRect[2]) / 2),
				0);
	}

	public final void renderBackground(Graphics g) {


		Graphics gBuffer = this.gBuffer;
		int backgroundHeight = 3 * cellSize;
		int v2 = (m_board.getHeight() - 3) * cellSize;
		int boardWidth = m_board.getWidth() * cellSize;

		// Nothing is drawn unless fullPlayer is nonzero or a full redraw is pending.
		if (fullPlayer != 0 || fullRedraw) {
			if (fullRedraw) {
				gBuffer
						.setColor(DefaultConstants.BG_COLOR[getChapter(getCurrentLevel())]);
				gBuffer.fillRect(0, 0, ((ScreenSizeHandler) this).screenWidth,
						((ScreenSizeHandler) this).screenHeight);
			}
			refreshMiddleRect = false;
			renderBgPart(gBuffer, getMiddleRect());

			int[] backTiles = mSpecificLevelSpac.getFrameRect(0);

			// This fills the strip between the bottom of the background image and the board. If
			// the image reaches the board, only the border band above the board is filled.
			if (boardStartY > backTiles[3]) {
				renderTiles(gBuffer, 0, backTiles[3], ((ScreenSizeHandler) this).screenWidth, boardStartY
						- backTiles[3], twoPlayerMode || fullRedraw, false);
			} else {
				renderTiles(gBuffer, 0, boardStartY - borderHeight,
						((ScreenSizeHandler) this).screenWidth, borderHeight,
						twoPlayerMode || fullRedraw, false);
			}

			// The first three board rows on each side are fully redrawn in two-player mode;
			// otherwise only marked tiles are redrawn.
			renderTiles(gBuffer, 0, boardStartY, boardStartX, backgroundHeight,
					twoPlayerMode || fullRedraw, false);
			renderTiles(gBuffer, boardStartX + boardWidth, boardStartY,
					((ScreenSizeHandler) this).screenWidth
							- (boardStartX + boardWidth), backgroundHeight,
					twoPlayerMode || fullRedraw, false);
			
			// v2 covers the board rows after the first three.
			renderTiles(gBuffer, 0, boardStartY + backgroundHeight, boardStartX,
					v2, fullRedraw, false);
			renderTiles(gBuffer, boardStartX + boardWidth, boardStartY
					+ backgroundHeight, ((ScreenSizeHandler) this).screenWidth
					- (boardStartX + boardWidth), v2, fullRedraw, false);

			// The bottom strip stops above the soft key bar.
			renderTiles(gBuffer, 0, boardStartY + backgroundHeight + v2,
					((ScreenSizeHandler) this).screenWidth, ((ScreenSizeHandler) this).screenHeight
							- (boardStartY + backgroundHeight + v2 + (getSoftKeyBarSize())),
					fullRedraw, false);

			// When the background image is narrower than the screen by more than 2 pixels, the
			// side bands next to it are filled with the empty-tile frame.
			if (backTiles[2] < ((ScreenSizeHandler) this).screenWidth - 2) {
				renderTiles(gBuffer, 0, 0,
						(((ScreenSizeHandler) this).screenWidth - backTiles[2]) >> 1, backTiles[3],
						fullRedraw, true);
				renderTiles(
						gBuffer,
						((ScreenSizeHandler) this).screenWidth - ((((ScreenSizeHandler) this).screenWidth - backTiles[2]) >> 1),
						0,
						(((ScreenSizeHandler) this).screenWidth - backTiles[2]) >> 1, backTiles[3],
						fullRedraw, true);
			}
		}
	}

	public void renderBackbuffer(Graphics g) {
		g.drawImage(backBuffer, 0, 0, 0);
	}

	/*
	 * for story mode
	 */
	public int getStoryCurrentLevel(){
		return currentLevel;
	}
	public void setStoryCurrentLevel(int currentLevel){
		 this.currentLevel = currentLevel;	
	}

}
