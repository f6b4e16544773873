package com.ixtatec.game.jq2009;
import com.ixtatec.game.spac.SpacFile;
import javax.microedition.lcdui.Image;

public abstract class JQ2009Game extends Animations {

	public boolean fillWhite;

	private byte[] jewelsRemap;
	private boolean[] awards;
	public boolean coinsUsedInStory;
	public int totalJewelsMatched;
	public int totalCoinsUsed;
	public int totalMaxStreak;
	public int totalMatch4;
	public int totalMatch5;
	private int boardFailureCounter;
	private int matchStreak;
	public int match4Count;
	public int match5Count;
	private boolean matchMulti6, matchMulti7;
	private boolean unlockLevels;
	private boolean unlockAwards;
	private int powerUpState;
	/**
	 * the playing board
	 */
	private MatchThreeBoard m_board;
	/**
	 * x position of upper/left(origin) of board
	 */
	private int boardStartX;
	/**
	 * y position of upper/left(origin) of board
	 */
	private int boardStartY;

	public static SpacFile mMenuInGameSpac;

	private boolean selected;
	private boolean fullRedraw;
	public int player;
	/**
	 * if player1 is human player
	 */
	private boolean player1Human;
	/**
	 * if player2 is human player
	 */
	private boolean player2Human;
	private Image backBuffer;

	public static byte[] levelData;

	private int cellSize;
	/**
	 * determines if the hud center rectangle should be repainted
	 */
	private boolean refreshHudCenter;
	/**
	 * determines if the hud rectangle should be repainted
	 */
	private boolean refreshHud;
	/**
	 * determines if the turn of the player must be displayed
	 */
	private boolean notDisplayYourTurn;
	/**
	 * determines if the main tutorial menu should be repainted during tutorial
	 */
	private boolean tutorialRepaintMain;
	private int specialMenuItemWidth;
	private int[] hudRect;
	private int[] hudCenterRect;
	private boolean drawAnimatedTile;
	int m_boardWidth, m_boardHeight;

	public final int getTileX(final int index) {
		// Board cells are row-major. With width 8, index 19 is column 3, row 2, so x = boardStartX
		// + 3 * cellSize.
		return boardStartX + (index % m_board.getWidth()) * cellSize;
	}

	public final int getTileY(final int index) {
		return boardStartY + (index / m_board.getWidth()) * cellSize;
	}

	/**
	 * Width of the in-game power-up menu.
	 */
	protected int getPowerupMenuWidth() {
		// Adds the third entry (the width) of frame rects 3 and 1 to the extra item width.
		return mMenuInGameSpac.getFrameRect(3)[2]
				+ mMenuInGameSpac.getFrameRect(1)[2] + specialMenuItemWidth;
	}

	/**
	 * Clear Key Handler
	 *
	 * @param gameState
	 */
	public final void processGameClrKey(final int gameState) {
		switch (gameState) {
			case 1:
			case 12:
			case 13:
			case 15:
				((PauseMenu) this).setGameState(3);
				break;

			case 2:
				// Level 0 goes to state 1 instead of state 3.
				if (getCurrentLevel() == 0) {
					setJQ2009GameState(1);
				} else {
					((PauseMenu) this).setGameState(3);
				}
				break;
			case 3:
				// The first level of a chapter goes to state 2 instead of state 3.
				if (isFirstLevelInChapter(getCurrentLevel())) {
					setJQ2009GameState(2);
				} else {
					((PauseMenu) this).setGameState(3);
				}
				break;
			case 11:
				// levelData holds 8 bytes per level; 80 bytes give levels 0..9. Only on the last
				// level is the current level moved one past it.
				if (getCurrentLevel() == (levelData.length / 8) - 1) {
					setCurrentLevel(getCurrentLevel() + 1);
				}
				((PauseMenu) this).setGameState(3);
				break;
			default:
				pauseJQ2009Game();
		}
	}

	/**
	 * Marks the hud (or only its center) for repaint when the given
	 * rectangle intersects it.
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public final void refreshHudIfIntersected(final int x, final int y,
											  final int width, final int height) {
		// Rects are {x, y, width, height}. A hit on the whole hud also marks its center. The
		// center is checked on its own only when hudCenterRect exists.
		if (intersectRects(x, y, width, height, hudRect[0], hudRect[1],
				hudRect[2], hudRect[3])) {
			refreshHud = true;
			refreshHudCenter = true;
		} else if (hudCenterRect != null
				&& intersectRects(x, y, width, height, hudCenterRect[0],
				hudCenterRect[1], hudCenterRect[2], hudCenterRect[3])) {
			refreshHudCenter = true;
		}

	}

	public void setAwards(final boolean[] awards) {
		this.awards = awards;
	}

	public boolean[] getAwards() {
		return awards;
	}

	public int getBoardFailureCounter() {
		return boardFailureCounter;
	}

	public void setBoardFailureCounter(final int boardFailureCounter) {
		this.boardFailureCounter = boardFailureCounter;
	}

	/**
	 * Functions used to reset various variables.
	 */
	public void resetAwards() {
		// awards must be set before this call. The lifetime totals are left alone; resetStats
		// clears those.
		for (int i = 0; i < getAwards().length; i++) {
			getAwards()[i] = false;
		}
		match4Count = 0;
		match5Count = 0;
		matchStreak = 0;
		setBoardFailureCounter(0);
		coinsUsedInStory = false;
	}

	public void resetStats() {
		totalJewelsMatched = 0;
		totalCoinsUsed = 0;
		totalMaxStreak = 0;
		totalMatch4 = 0;
		totalMatch5 = 0;
	}

	public void setUnlockLevels(final boolean unlockLevels) {
		this.unlockLevels = unlockLevels;
	}

	public boolean isUnlockLevels() {
		return unlockLevels;
	}

	public void setUnlockAwards(final boolean unlockAwards) {
		this.unlockAwards = unlockAwards;
	}

	public boolean isUnlockAwards() {
		return unlockAwards;
	}

	public void setFullRedraw(final boolean fullRedraw) {
		this.fullRedraw = fullRedraw;
	}

	public void setFillWhite(final boolean fillWhite) {
		this.fillWhite = fillWhite;
	}

	protected abstract void setUserName(char[] user);

	public void setTutorialRepaintMain(final boolean tutorialRepaintMain) {
		this.tutorialRepaintMain = tutorialRepaintMain;
	}

	public boolean isDrawAnimatedTile() {
		return drawAnimatedTile;
	}

	public void setDrawAnimatedTile(final boolean drawAnimatedTile) {
		this.drawAnimatedTile = drawAnimatedTile;
	}

	public boolean isYourTurn() {
		return notDisplayYourTurn;
	}

	public void setYourTurn(final boolean yourTurn) {
		this.notDisplayYourTurn = yourTurn;
	}

	public Image getBackBuffer() {
		return backBuffer;
	}

	public void setBackBuffer(final Image backBuffer) {
		this.backBuffer = backBuffer;
	}

	public final void deselectCells() {
		m_board.deselectCells();
		// Keeps the local selection flag in step with the board.
		selected = false;
	}

	public void setMatchMultiSix(final boolean b) {
		matchMulti6 = b;
	}

	public void setMatchMultiSeven(final boolean b) {
		matchMulti7 = b;
	}

	public int getPowerUpState() {
		return powerUpState;
	}

	public MatchThreeBoard getM_board() {
		return m_board;
	}

	/**
	 * @return if it is the turn of the human controlled player
	 */
	public final boolean isPlayersTurn() {
		// player is 0 or 1. Any other value is never the human's turn.
		return (player == 0 && player1Human) || (player == 1 && player2Human);
	}

	public int getCellType(final int cellValue) {
		// The type is the low 3 bits (0..7). Throughout the target searches, 7 acts as a cell that
		// breaks runs.
		return (cellValue & 0x7) >> 0;
	}

	public int getCellState(final int cellValue) {
		return (cellValue & 0x60) >> 5;
	}

	public int setCellType(final int cellValue, final int cellType) {
		// Clears the low 3 bits, then inserts the type. For example, value 0x2D with type 2 gives
		// 0x28 | 2 = 0x2A.
		return (cellValue | 0x7) ^ 0x7 | ((cellType << 0) & 0x7);
	}

	public int setCellState(final int cellValue, final int cellState) {
		return (cellValue | 0x18) ^ 0x18 | ((cellState << 3) & 0x18);
	}

	/**
	 * Chooses the cell index to hit with the hammer, preferring cells that
	 * complete the most matches; -1 when none is found.
	 */
	public int getHammerTarget(final int[] cells, final int type1,
							   final int type1Count, final int type2, final int type2Count) {
		int typeHorz = -1;
		boolean horzTriplet = false;
		boolean vertTriplet = false;
		int match4IndexUnlocked = -1;
		int greatPointCount = 0;
		// Candidate capacity is cells.length / 3 distinct indices. Repeated hits on one index only
		// raise its score.
		int[] greatPoints = new int[cells.length / 3];
		int[] greatPoints_scores = new int[cells.length / 3];
		// Rows are scanned right to left, bottom row first. A cell whose index is at the row's
		// last column starts a fresh run, so runs never carry across rows. Type 7 breaks any run.
		// A run may only start on an allowed type: any type when both filters are -1, otherwise
		// type1 or type2 with a count above 0.
		for (int i = cells.length - 1; i >= 0; i--) {
			if (getCellType(cells[i]) == 7) {
				vertTriplet = false;
				horzTriplet = false;
			} else if ((i % m_boardWidth) == (m_boardWidth - 1)) {
				if (((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0))
						|| ((getCellType(cells[i]) == type2) && (type2Count > 0))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				} else {
					horzTriplet = false;
				}
			} else {
				if (horzTriplet == true) {
					if (getCellType(cells[i]) != typeHorz) {
						// A pair broke here. If the cells left of and above i both hold typeHorz,
						// i becomes a candidate: removing i lets the upper cell fall into line
						// with the pair.
						if (((i % m_boardWidth) > 0)
								&& (i >= m_boardWidth)
								&& (getCellType(cells[i - 1]) == typeHorz)
								&& (getCellType(cells[i - m_boardWidth]) == typeHorz)) {
							greatPointCount = createGreatPoint(i, greatPointCount,
									greatPoints, greatPoints_scores);
						}
					} else {
						// Two equal cells side by side (i and i+1). The first such pair found is
						// kept as the fallback when no candidate scores.
						if (match4IndexUnlocked == -1) {
							match4IndexUnlocked = i;
						}
						if (((i % m_boardWidth) > 0)
								&& (i >= m_boardWidth)
								&& (getCellType(cells[i - 1]) != 7)
								&& (getCellType(cells[i - 1 - m_boardWidth]) == typeHorz)) {
							greatPointCount = createGreatPoint(i - 1,
									greatPointCount, greatPoints, greatPoints_scores);
						}
						if (((i % m_boardWidth) < (m_boardWidth - 2))
								&& (i >= m_boardWidth)
								&& (getCellType(cells[i + 2]) != 7)
								&& (getCellType(cells[i + 2 - m_boardWidth]) == typeHorz)) {
							greatPointCount = createGreatPoint(i + 2,
									greatPointCount, greatPoints, greatPoints_scores);
						}
					}
					horzTriplet = false;
				} else if ((((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0)) || ((getCellType(cells[i]) == type2) && (type2Count > 0)))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				}
			}
		}
		// Columns are scanned right to left, each from the bottom row up. Here j+1 is the cell
		// checked just before j.
		for (int i = m_boardWidth - 1; i >= 0; i--) {
			for (int j = m_boardHeight - 1; j >= 0; j--) {
				if (getCellType(cells[((j * m_boardWidth) + i)]) == 7) {
					vertTriplet = false;
				} else if (j == (m_boardHeight - 1)) {
					if (((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					} else {
						vertTriplet = false;
					}
				} else {
					if (vertTriplet == true) {
						if (getCellType(cells[((j * m_boardWidth) + i)]) == typeHorz) {
							if (match4IndexUnlocked == -1) {
								match4IndexUnlocked = ((j * m_boardWidth) + i);
							}
							if ((j > 1)
									&& (getCellType(cells[(((j - 1) * m_boardWidth) + i)]) != 7)
									&& (getCellType(cells[(((j - 2) * m_boardWidth) + i)]) == typeHorz)) {
								greatPointCount = createGreatPoint(
										(((j - 1) * m_boardWidth) + i), greatPointCount,
										greatPoints, greatPoints_scores);
							}
							if ((j < (m_boardHeight - 3))
									&& (getCellType(cells[(((j + 2) * m_boardWidth) + i)]) != 7)
									&& (getCellType(cells[(((j + 3) * m_boardWidth) + i)]) == typeHorz)) {
								greatPointCount = createGreatPoint(
										(((j + 2) * m_boardWidth) + i), greatPointCount,
										greatPoints, greatPoints_scores);
							}
						}
						vertTriplet = false;
					} else if ((((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0)) || ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0)))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					}
				}
			}
		}
		// Fallback order: first pair found, then the highest-index cell of an allowed type, then
		// -1.
		if (greatPointCount == 0) {
			if (match4IndexUnlocked > -1) {
				return match4IndexUnlocked;
			}
			if ((type1 > -1) || (type2 > -1)) {
				for (int i = cells.length - 1; i >= 0; i--) {
					if ((((getCellType(cells[i]) == type1) && (type1Count > 0)) || ((getCellType(cells[i]) == type2) && (type2Count > 0)))) {
						return i;
					}
				}
			}
			return -1;
		} else {
			int max_i = -1;
			// A strict > while walking down keeps the earliest-recorded candidate on ties in
			// score.
			for (int i = greatPointCount - 1; i >= 0; i--) {
				if ((max_i == -1) || (greatPoints_scores[i] > greatPoints_scores[max_i])) {
					max_i = i;
				}
			}
			return greatPoints[max_i];
		}
	}

	/**
	 * No type filter: every non-7 type may start a run.
	 */
	public int getHammerTarget(final int[] cells) {
		return getHammerTarget(cells, -1, 0, -1, 0);
	}

	/**
	 * Returns the new candidate count, which the caller must store. An index seen before gains 1
	 * in greatCounts. A new one is appended with count 1, so the arrays need a free slot.
	 */
	public int createGreatPoint(final int greatPointIndexToCreate,
								int greatPointCount, final int[] greatPoints, final int[] greatCounts) {
		int w;
		for (w = greatPointCount - 1; w >= 0; w--) {
			if (greatPoints[w] == greatPointIndexToCreate) {
				greatCounts[w]++;
				break;
			}
		}
		if (w == -1) {
			greatPoints[greatPointCount] = greatPointIndexToCreate;
			greatCounts[greatPointCount] = 1;
			greatPointCount++;
		}
		return greatPointCount;
	}

	/**
	 * Fills select with the two cell indices chosen for the whirlwind,
	 * leaving -1 in both when nothing is found.
	 */
	public void getWhirlWindTarget(final int[] cells, final int[] select,
								   final int type1, final int type1Count, final int type2, int type2Count) {
		int typeHorz = -1;
		boolean horzTriplet = false;
		boolean vertTriplet = false;
		int greatPointCount = 0;
		// Same capacity rule as the hammer search: at most cells.length / 3 distinct entries.
		int[][] greatPoints = new int[cells.length / 3][4];
		int mirror_score = 0, max_i = 0;
		// Both slots start at -1, so callers see -1 when nothing is chosen.
		select[0] = -1;
		select[1] = -1;
		for (int i = cells.length - 1; i >= 0; i--) {
			if (getCellType(cells[i]) == 7) {
				vertTriplet = false;
				horzTriplet = false;
			}
			if ((i % m_boardWidth) == (m_boardWidth - 1)) {
				if (((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0))
						|| ((getCellType(cells[i]) == type2) && (type2Count > 0))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				} else {
					horzTriplet = false;
				}
			} else {
				if (horzTriplet == true) {
					if (getCellType(cells[i]) != typeHorz) {
						int type1_x = getCellType(cells[i]);
						int matchingType1 = typeHorz;
						if (((i % m_boardWidth) > 0) && (getCellType(cells[i - 1]) == typeHorz)) {
							greatPointCount = createGreatPoint(i, type1_x, matchingType1, greatPointCount, greatPoints);

						}
					} else {
						int type2_x = -1;
						if ((i % m_boardWidth) < (m_boardWidth - 2)) {
							type2_x = getCellType(cells[i + 2]);
							if (type2_x != 7) {
								greatPointCount = createGreatPoint(i + 2, type2_x, typeHorz, greatPointCount, greatPoints);
							}
						}
						if ((i % m_boardWidth) > 0) {
							type2_x = getCellType(cells[i - 1]);
							if (type2_x != 7) {
								greatPointCount = createGreatPoint(i - 1, type2_x, typeHorz, greatPointCount, greatPoints);
							}
						}
					}
					horzTriplet = false;
				} else if ((((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0)) || ((getCellType(cells[i]) == type2) && (type2Count > 0)))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				}
			}
		}
		for (int i = m_boardWidth - 1; i >= 0; i--) {
			for (int j = m_boardHeight - 1; j >= 0; j--) {
				if (getCellType(cells[((j * m_boardWidth) + i)]) == 7) {
					vertTriplet = false;
				} else if (j == (m_boardHeight - 1)) {
					if (((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					} else {
						vertTriplet = false;
					}
				} else {
					if (vertTriplet == true) {
						if (getCellType(cells[((j * m_boardWidth) + i)]) != typeHorz) {
							int type1_x = getCellType(cells[((j * m_boardWidth) + i)]);
							int matchingType1 = typeHorz;
							if ((j > 0)
									&& (getCellType(cells[(((j - 1) * m_boardWidth) + i)]) == typeHorz)) {
								greatPointCount = createGreatPoint((j * m_boardWidth) + i, type1_x, matchingType1, greatPointCount, greatPoints);
							}
						} else {
							int type2_x = -1;
							if (j > 0) {
								type2_x = getCellType(cells[(((j - 1) * m_boardWidth) + i)]);
								if (type2_x != 7) {
									greatPointCount = createGreatPoint(((j - 1) * m_boardWidth) + i, type2_x, typeHorz, greatPointCount, greatPoints);
								}
							}
							if (j < (m_boardHeight - 2)) {
								type2_x = getCellType(cells[(((j + 2) * m_boardWidth) + i)]);
								if (type2_x != 7) {
									greatPointCount = createGreatPoint(((j + 2) * m_boardWidth) + i, type2_x, typeHorz, greatPointCount, greatPoints);
								}
							}
						}
						vertTriplet = false;
					} else if ((((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0)) || ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0)))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					}
				}
			}
		}
		if (greatPointCount == 0) {
			if ((type1 > -1) && (type2 > -1)) {
				// A filtered search that finds nothing is retried once unfiltered. That retry
				// passes -1 for both types and so never recurses again.
				getWhirlWindTarget(cells, select, -1, 0, -1, 0);
			}
		} else {
			mirror_score = 0;
			int max_score = 0;
			for (int i = greatPointCount - 1; i >= 0; i--) {
				if (greatPoints[i][3] > max_score) {
					max_i = i;
					max_score = greatPoints[i][3];
				}
				for (int k = i - 1; k >= 0; k--) {
					// The two cells must differ by neither 1 nor one row width. Index pairs one
					// apart on the ends of adjacent rows are excluded too.
					if ((Math.abs(greatPoints[i][0] - greatPoints[k][0]) != 1)
							&& (Math.abs(greatPoints[i][0] - greatPoints[k][0]) != m_boardWidth)) {

						int matching = 0;
						// Entry k holds the type that entry i completes, or entry i holds the type
						// that entry k completes. The score is 2 * hits + 1 of the entry being
						// completed; for example, 3 hits give 7.
						if (greatPoints[k][1] == greatPoints[i][2]) {
							matching += (greatPoints[i][3] * 2) + 1;
						} else if (greatPoints[k][2] == greatPoints[i][1]) {
							matching += (greatPoints[k][3] * 2) + 1;
						}
						if (matching > mirror_score) {
							select[0] = greatPoints[i][0];
							select[1] = greatPoints[k][0];

						}
					}
				}
			}
			if (mirror_score == 0) {
				// Picks the highest-index cell holding the type that the top-scoring entry
				// completes, excluding cells at index distance 1 or one row width.
				for (int t = (cells.length - 1); t >= 0; t--) {
					if ((getCellType(cells[t]) == greatPoints[max_i][2])
							&& (Math.abs(t - greatPoints[max_i][0]) != 1)
							&& (Math.abs(t - greatPoints[max_i][0]) != m_boardWidth)) {

						select[0] = t;
						select[1] = greatPoints[max_i][0];
						return;
					}
				}
				if ((type1 > -1) && (type2 > -1)) {
					getWhirlWindTarget(cells, select, -1, 0, -1, 0);
				}
			}
		}
	}

	/**
	 * Entries are {cell index, type at that cell, type it would complete, hit count}. An entry is
	 * keyed by index and completed type together, so one cell can hold several entries.
	 */
	public int createGreatPoint(final int greatPointIndexToCreate, final int type1, final int type2,
								int greatPointCount, final int[][] greatPoints) {
		int w;
		for (w = greatPointCount - 1; w >= 0; w--) {
			if ((greatPoints[w][0] == greatPointIndexToCreate) && (greatPoints[w][2] == type2)) {
				greatPoints[w][3]++;
				break;
			}
		}
		if (w == -1) {
			greatPoints[greatPointCount][0] = greatPointIndexToCreate;
			greatPoints[greatPointCount][1] = type1;
			greatPoints[greatPointCount][2] = type2;
			greatPoints[greatPointCount][3] = 1;
			greatPointCount++;
		}
		return greatPointCount;
	}

	public int getBreakColorTarget(final int[] cells) {
		return getBreakColorTarget(cells, -1, 0, -1, 0);
	}

	public int getBreakColorTarget(final int[] cells, final int type1,
								   int type1Count, final int type2, int type2Count) {
		int type1_index = -1;
		int type2_index = -1;
		int type1_count = 0;
		int type2_count = 0;
		// Only the occurrence count and the highest index of each requested type are taken. The
		// loop changes only the local copy of type1Count.
		if (type1 > -1 && type1Count > 0) {
			for (int i = cells.length - 1; i >= 0; i--) {
				if (getCellType(cells[i]) == type1) {
					if (type1_index == -1) {
						type1_index = i;
					}
					type1Count = type1Count - 1;
					type1_count++;
				}
			}
		}
		if (type2 > -1 && type2Count > 0) {
			for (int i = cells.length - 1; i >= 0; i--) {
				if (getCellType(cells[i]) == type2) {
					if (type2_index == -1) {
						type2_index = i;
					}
					type2Count = type2Count - 1;
					type2_count++;
				}
			}
		}
		if (type1 <= -1 && type2 <= -1) {
			// count of each jewel type and the first index where it occurs
			int[] n = new int[jewelsRemap.length];
			int[] n_index = new int[n.length];
			int x = 0;
			for (int i = n.length - 1; i >= 0; i--) {
				n[i] = 0;
				n_index[i] = -1;
			}
			for (int i = cells.length - 1; i >= 0; i--) {
				x = getCellType(cells[i]);
				if (x < n.length) {
					if (x >= 0) {
						n[x]++;
						if (n_index[x] == -1) {
							n_index[x] = i;
						}
					}
				}
			}
			int max_i = -1;
			// A strict > over a descending loop gives ties to the higher type number. If that type
			// has no cells, -1 is returned.
			for (int i = n.length - 1; i >= 0; i--) {
				if (max_i == -1) {
					max_i = i;
					continue;
				}
				if (n[i] > n[max_i]) {
					max_i = i;
				}
			}
			return n_index[max_i];
		} else {
			// Ties go to type2. A type that is not requested counts 0, so its index (-1) is
			// returned only when the other type has no cells either.
			if (type1_count > type2_count) {
				return type1_index;
			} else {
				return type2_index;
			}
		}
	}
}
