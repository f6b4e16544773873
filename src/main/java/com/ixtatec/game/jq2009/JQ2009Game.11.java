package com.ixtatec.game.jq2009;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.jq2009.config.DefaultConstants;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;

public abstract class JQ2009Game extends Animations {
	private MatchThreeBoard m_board;
	private int boardStartY;
	private SpacFile mJewelsSpac;
	private static SpacFile mHudSpac;
	public static SpacFile mSpecialCursorSpac;
	private boolean fullRedraw;
	public int player;
	private boolean twoPlayerMode;
	private int endConditionsCodes;
	private int playerJewels, playerJewels2;
	private int cpuJewels, cpuJewels2;
	private int Round;
	public static long gameStartTime = -1;
	public static byte MultiPlayermode = 0;
	private boolean stateChangedThisTick;
	private Graphics gBuffer;
	private byte fullPlayer;
	public static byte[] levelData;

	// score
	private int score;
	private int gameScore;
	private int cellSize;
	private int borderHeight;
	private int bossHudLeftTextX, bossHudLeftTextY, bossHudRightTextX,
			bossHudRightTextY, hudLeftTextX, hudLeftTextY, hudRightTextX,
			hudRightTextY;

	private boolean refreshHudCenter;

	private boolean refreshHud;

	private boolean renderCoinPointer;

	private int hudRect[], hudCenterRect[];

	private byte jewelsRemap[];

	private int[] powerups;

	protected final void renderHud(final Graphics g, final boolean playmode) {
		Graphics graphics = gBuffer;
		int centerX = screenWidth >> 1;
		int centerY = (boardStartY - borderHeight) >> 1;

		if (isTwoPlayerMode()) {
			centerY += cellSize >> 1;
		}
		Font f = getSoftkeyFont();
		int playerJewels2Player = 0;
		int playerJewels2CPU = 0;
		int cpuJewels2Player = 0;
		int cpuJewels2CPU = 0;

		if (MultiPlayermode != 0)
			refreshHud = true;
		if (refreshHud || fullRedraw || refreshHudCenter) {

			if (fullPlayer != 0 || fullRedraw) {
				renderBgPart(graphics, getUpperRect());
			}
			if (playmode) {

				int width = 0, playerJewelsToWin = 0, percentageJewelsToWin = 0, cpuJewelsToWin = 0, percentageJewelsToCPU = 0;
				if ((refreshHud || fullRedraw) && !IsJewelsTwoTypes())
					mHudSpac.renderFrame(graphics, 0, -1, centerX, centerY);

				int playerJewelsPlayer = playerJewels;
				int playerJewelsCPU = cpuJewels;
				// True only when, of the bits in 0x4007, bit 0 alone is set; the same test picks
				// the race-to-count HUD here and in renderRoundPart.
				if ((this.endConditionsCodes & 0x4007) == 1) {
					if (MultiPlayermode != 1) {
						playerJewelsPlayer = playerJewels;
						playerJewelsToWin = playerJewels2;
						playerJewelsCPU = cpuJewels;
						cpuJewelsToWin = cpuJewels2;
						if (IsJewelsTwoTypes()) {

							// Two jewel types split each side's half disc into two 90-degree
							// quarters, so each count is scaled to 90. With a target of 30 and 15
							// collected, the arc is 15*90/30 = 45. getJewelsToWinCount must not
							// return 0.
							percentageJewelsToWin = playerJewels
									* (90)
									/ getJewelsToWinCount(0);
							percentageJewelsToCPU = cpuJewels
									* (90)
									/ getJewelsToWinCount(0);
							playerJewels2Player = playerJewels2
									* (90)
									/ getJewelsToWinCount(1);
							playerJewels2CPU = cpuJewels2
									* (90)
									/ getJewelsToWinCount(1);
						} else {
							// A single jewel type gets the whole 180-degree half. With a target of
							// 30 and 10 collected, the arc is 10*180/30 = 60.
							percentageJewelsToWin = playerJewels
									* (180)
									/ getJewelsToWinCount(0);
							percentageJewelsToCPU = cpuJewels
									* (180)
									/ getJewelsToWinCount(0);

						}
					} else {

						playerJewelsPlayer = playerJewels;
						playerJewelsCPU = cpuJewels;
						if (player == 0) {
							// This is a 30000 ms countdown turned into degrees. At 7500 ms it
							// gives 180*22500/30000 = 135. Past 30000 ms the result goes negative.
							percentageJewelsToWin = (int) (180L * (30000L - TimerHandler
									.getTimer(0)) / 30000L);
							percentageJewelsToCPU = 180;
						} else {
							percentageJewelsToWin = 0;
							percentageJewelsToCPU = (int) (180L * (30000L - TimerHandler
									.getTimer(0)) / 30000L);
						}

					}

				} else {

					// Board share mode counts cards 0, 1 and 2 on the board. The HUD numbers are
					// percentages of the total, and the arcs are degrees of a full 360. With
					// 10/20/10 the player shows 25 and gets a 90-degree arc. The board must hold
					// at least one of the three, or the total is 0.
					int cards[] = new int[3], cardsCounts[] = new int[cards.length];
					cards[0] = 0;
					cards[1] = 1;
					cards[2] = 2;
					m_board.boardHealth(cards, cardsCounts, null);
					int playerOnBoard = cardsCounts[0];
					int middleOnBoard = cardsCounts[1];
					int enemyOnBoard = cardsCounts[2];
					playerJewelsPlayer = (int) ((100 * playerOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
					playerJewelsCPU = (int) ((100 * enemyOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
					percentageJewelsToWin = (int) ((360 * playerOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
					percentageJewelsToCPU = (int) ((360 * enemyOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
				}

				if (this.refreshHudCenter || fullRedraw || refreshHud) {
					refreshHudCenter = false;

					renderRoundPart(graphics, centerX, centerY,
							percentageJewelsToWin, percentageJewelsToCPU,
							playerJewels2Player, playerJewels2CPU);
				}
				if (refreshHud || fullRedraw) {

					char[] data;
					centerY += 2;
					// player sau enemy jewels in total
					if (IsJewelsTwoTypes()) {

						// This cast needs the runtime object to be a PauseMenu, otherwise it
						// throws ClassCastException. The same applies to every getOkSoftKey call
						// below.
						if ((this.endConditionsCodes & 0x4007) == 1
								&& playerJewelsToWin >= getJewelsToWinCount(1))
							data = ((PauseMenu) this).getOkSoftKey();
						else
							data = Integer.toString(
									getJewelsToWinCount(1) - playerJewelsToWin)
									.toCharArray();
						f.drawChars(graphics, data, 0, data.length, centerX
								+ bossHudLeftTextX, centerY
								+ ((f.getHeight() / 2) + bossHudLeftTextY)
								+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
								| Graphics.HCENTER);

						if ((this.endConditionsCodes & 0x4007) == 1
								&& cpuJewelsToWin >= getJewelsToWinCount(1))
							data = ((PauseMenu) this).getOkSoftKey();
						else
							data = Integer.toString(
									getJewelsToWinCount(1) - cpuJewelsToWin)
									.toCharArray();
						f.drawChars(graphics, data, 0, data.length, centerX
								+ bossHudRightTextX, centerY
								+ ((f.getHeight() / 2) + bossHudRightTextY)
								+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
								| Graphics.HCENTER);

						// The single-type counters below are drawn one row higher, by half a font
						// height plus 2, so they clear the second-type row.
						centerY -= f.getHeight() / 2 + 2;
					}
					// Multiplayer mode 1 shows raw counts. Other modes show how many are still
					// needed, or the OK text once the target is reached.
					if (MultiPlayermode == 1)
						data = Integer.toString(playerJewelsPlayer)
								.toCharArray();
					else if ((this.endConditionsCodes & 0x4007) == 1
							&& playerJewelsPlayer >= getJewelsToWinCount(0))
						data = ((PauseMenu) this).getOkSoftKey();
					else
						data = Integer.toString(
								Math.abs((getJewelsToWinCount(0) - playerJewelsPlayer)))
								.toCharArray();
					f.drawChars(graphics, data, 0, data.length, centerX
							+ bossHudLeftTextX, centerY
							+ (((0) + bossHudLeftTextY))
							+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
							| Graphics.HCENTER);

					if (MultiPlayermode == 1)
						data = Integer.toString(playerJewelsCPU).toCharArray();
					else if ((this.endConditionsCodes & 0x4007) == 1
							&& playerJewelsCPU >= getJewelsToWinCount(0))
						data = ((PauseMenu) this).getOkSoftKey();
					else
						data = Integer.toString(
								Math.abs(getJewelsToWinCount(0) - playerJewelsCPU))
								.toCharArray();
					f.drawChars(graphics, data, 0, data.length, centerX
							+ bossHudRightTextX, centerY
							+ ((0) + bossHudRightTextY)
							+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
							| Graphics.HCENTER);

				}
			} else {
				mHudSpac.renderFrame(graphics, 1, -1, centerX, centerY);
				char[][] readyString = new char[1][], coinString = new char[1][];

				// Frame rects are read as x, y, width, height. Index 2 is the width.
				int iconW = mHudSpac.getFrameRect(6)[2], strWidth2;

				coinString[0] = Integer.toString(getCoins()).toCharArray();

				strWidth2 = f.charsWidth(coinString[0], 0, coinString[0].length);

				int[] starRect = mHudSpac.getFrameRect(8); // star's frame

				if (isTutorialEnabled() && renderCoinPointer) {
					mSpecialCursorSpac.renderFrame(graphics, 26, -1, centerX
							+ hudLeftTextX + (iconW >> 1) - (-strWidth2 - 2 >> 1),
							(centerY + hudLeftTextY + getSharedFont().getHeight()));
				}

				int extraX = 0;
				if (IsJewelsOnePlayer()) {
					char[] data;
					if (playerJewels >= getJewelsToWinCount(0))
						data = ((PauseMenu) this).getOkSoftKey();

					else
						data = Integer.toString(
								(getJewelsToWinCount(0) - playerJewels))
								.toCharArray();
					f.drawChars(graphics, data, 0, data.length, centerX
							+ hudLeftTextX
							+ (iconW >> 1) + (iconW >> 2) + (strWidth2 >> 1)
							- 4, centerY
							+ hudLeftTextY
							+ (((hudRect[3] - getSharedFont().getHeight()) >> 1) + 0),
							Graphics.HCENTER);
				} else
					extraX = mHudSpac.getFrameRect(8)[2] / 2;
				f.drawChars(graphics, coinString[0], 0, coinString[0].length,
						centerX + hudLeftTextX + (iconW >> 1) - (iconW >> 3)
								- (strWidth2 + starRect[2] + 2 >> 1)
								+ extraX, centerY
								+ hudLeftTextY
								+ (((hudRect[3] - getSharedFont().getHeight()) >> 1) + 0),
						Graphics.LEFT);

				mHudSpac.renderFrame(
						graphics,
						8,
						-1,
						centerX + hudLeftTextX + (iconW >> 1) - (iconW >> 3)
								- (-strWidth2 + starRect[2] - 2 >> 1)
								+ extraX, centerY + 0 + (-starRect[3] >> 1));

				int cscore = getScore();
				// Game mode 0 leaves the current score out of the total. In mode 2, states 11 and
				// 12 leave the game score out.
				if (getGameMode() == 0)
					cscore = 0;
				int gscore = getGameScore();

				if ((getJQ2009GameState() == 12 || getJQ2009GameState() == 11)
						&& getGameMode() == 2)
					gscore = 0;
				readyString[0] = Integer.toString(gscore + cscore)
						.toCharArray();
				f.drawChars(graphics, readyString[0], 0, readyString[0].length,
						centerX + hudRightTextX, centerY + hudRightTextY + 0,
						Graphics.HCENTER);
			}
			// The flag is cleared only when a redraw happened. A non-zero MultiPlayermode sets it
			// again at the top of every call, so those modes redraw the HUD each frame.
			refreshHud = false;
		}
	}

	private final void renderRoundPart(final Graphics graphics, int centerX,
			int centerY, int percentageJewelsToWin_lowerbound,
			int percentageJewelsToCPU_lowerbound,
			int percentageJewels2ToWin_lowerbound,
			int percentageJewels2ToCPU_lowerbound) {
		final int screenSizeW = screenWidth;
		final int screenSizeH = screenHeight;

		// Resets the clip to the full screen so the arcs are not cut by a clip left over from
		// earlier drawing.
		graphics.setClip(0, 0, screenSizeW, screenSizeH);

		int[] rect;
		if (IsJewelsTwoTypes()) {
			rect = mHudSpac.getFrameRect(11);
			rect[0] += 0;
			rect[1] += 0;
			rect[2] += 0;
			rect[3] += 0;
		} else
			rect = mHudSpac.getFrameRect(3);
		{
			// A dark disc, inset 1 px on each side, is drawn first so the arcs below paint over a
			// cleared dial.
			graphics.setColor(0x130A17);
			graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
					rect[2] - 2, rect[3] - 2, 0, 360);
			if (IsJewelsTwoTypes()) {
				int[] percentage_361 = new int[4];

				// A completed quarter is clamped to 90 and takes colour index 6. Otherwise the arc
				// is cut by 3 degrees once above 4, so 50 draws as 47.
				if (percentageJewelsToWin_lowerbound >= 90) {
					percentageJewelsToWin_lowerbound = 90;
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[6];
				} else {
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[m_board.getWinnerTile(0)];
					if (percentageJewelsToWin_lowerbound > 4)
						percentageJewelsToWin_lowerbound -= 3;
				}
				if (percentageJewels2ToWin_lowerbound >= 90) {
					percentageJewels2ToWin_lowerbound = 90;
					percentage_361[1] = DefaultConstants.TIMER_PLAYER_COLOUR[6];
				} else {

					percentage_361[1] = DefaultConstants.TIMER_PLAYER_COLOUR[m_board.getWinnerTile(1)];
					if (percentageJewels2ToWin_lowerbound > 4)
						percentageJewels2ToWin_lowerbound -= 3;
				}

				if (percentageJewelsToCPU_lowerbound >= 90) {
					percentageJewelsToCPU_lowerbound = 90;
					percentage_361[2] = DefaultConstants.TIMER_CPU_COLOUR[6];
				} else {
					percentage_361[2] = DefaultConstants.TIMER_CPU_COLOUR[m_board.getWinnerTile(0)];

					if (percentageJewelsToCPU_lowerbound > 4)
						percentageJewelsToCPU_lowerbound -= 3;
				}
				if (percentageJewels2ToCPU_lowerbound >= 90) {
					percentageJewels2ToCPU_lowerbound = 90;
					percentage_361[3] = DefaultConstants.TIMER_CPU_COLOUR[6];

				} else {
					percentage_361[3] = DefaultConstants.TIMER_CPU_COLOUR[m_board.getWinnerTile(1)];
					if (percentageJewels2ToCPU_lowerbound > 4)
						percentageJewels2ToCPU_lowerbound -= 3;

				}
				// With fillArc, 0 degrees is 3 o'clock and positive angles turn counter-clockwise.
				// The player quarters grow either way from 9 o'clock and the CPU quarters grow
				// either way from 3 o'clock.
				graphics.setColor(percentage_361[0]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -180, -(percentageJewelsToWin_lowerbound));
				graphics.setColor(percentage_361[1]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -180, (percentageJewels2ToWin_lowerbound));
				graphics.setColor(percentage_361[2]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, 0, (percentageJewelsToCPU_lowerbound));
				graphics.setColor(percentage_361[3]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, 0, -(percentageJewels2ToCPU_lowerbound));
			} else {
				int[] percentage_361 = new int[2];
				if ((this.endConditionsCodes & 0x4007) == 1) {
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[m_board.getWinnerTile(0)];
					percentage_361[1] = DefaultConstants.TIMER_CPU_COLOUR[m_board.getWinnerTile(0)];
				} else {
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[5];
					percentage_361[1] = DefaultConstants.TIMER_CPU_COLOUR[5];
				}
				// Both arcs start at 6 o'clock. The player arc runs clockwise up the left side and
				// the CPU arc runs counter-clockwise up the right, each up to 180 degrees.
				graphics.setColor(percentage_361[0]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -90,
						-(percentageJewelsToWin_lowerbound));
				graphics.setColor(percentage_361[1]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -90, (percentageJewelsToCPU_lowerbound));
			}

		}

		{
			int endX = 0, iconW2 = 0, strWidth2 = 0, iconH = 0;

			if ((MultiPlayermode != 2)
					&& ((this.endConditionsCodes & 0x4007) == 1)) {
				if (IsJewelsTwoTypes())
					mHudSpac.renderFrame(graphics, 11, -1, centerX, centerY);
				else
					mHudSpac.renderFrame(graphics, 9, -1, centerX, centerY);
				int JQFindex = 0;
				int yJE = 0;

				yJE = centerY;
				if (IsJewelsTwoTypes()) {
					// jewel frames of both winning tiles, offset by their jewel type
					int index2 = (83 + (getJewelsType(m_board.getWinnerTile(1)) * (jewelsRemap.length - 1)))
							+ m_board.getWinnerTile(1);
					JQFindex = (83 + (getJewelsType(m_board.getWinnerTile(0)) * (jewelsRemap.length - 1)))
							+ m_board.getWinnerTile(0);

					rect = mJewelsSpac.getFrameRect(index2);
					yJE = centerY + rect[3] / 2 + 2 + rect[1];
					mJewelsSpac.renderFrame(graphics, index2, -1, centerX
							- rect[0] - (rect[2] >> 1),
							(yJE + (0) - rect[1] - (rect[3] >> 1)));
					yJE = centerY - rect[3] / 2 - 2 + rect[1];

				}

				int frameIndex = jewelsRemap[m_board.getWinnerTile(0)];
				if (!IsJewelsTwoTypes()) {
				}

				// A non-zero JQFindex means the two-type branch already chose the frame.
				if (JQFindex > 0) {
					frameIndex = JQFindex;
				} else {
					byte jewelsType = getJewelsType(m_board.getWinnerTile(0));
					if (jewelsType > 0) {
						// With a remap length of 7, type 2 and remap value 3, this gives 25 + 6 +
						// 25 + 3 = 59.
						frameIndex = 25 + jewelsRemap.length - 1 + (jewelsType - 1)
								* 25 + jewelsRemap[m_board.getWinnerTile(0)];
					}
				}
				rect = mJewelsSpac.getFrameRect(frameIndex);
				mJewelsSpac.renderFrame(graphics, frameIndex, -1, centerX
						- rect[0] - (rect[2] >> 1),
						(yJE + (IsJewelsTwoTypes() ? 0 : 0) - rect[1] - (rect[3] >> 1)));

			} else {

				Font f = getDigitFont();
				mHudSpac.renderFrame(graphics, 9, -1, centerX, centerY);
				String hudString = "";

				if (MultiPlayermode != 3 && MultiPlayermode != 2) {
					// rounds left
					char[] roundChars = Integer.toString(
							(levelData[getCurrentLevel() * 8 + 2]
									- (Round / 2))).toCharArray();
					f.drawChars(graphics, roundChars, 0, roundChars.length,
							centerX, (centerY - (f.getHeight() / 2)),
							Graphics.TOP | Graphics.HCENTER);
				} else {
					boolean renderString = true;
					// gameStartTime of -1 means the clock has not started.
					if (gameStartTime == -1)
						hudString = "0:00";
					else {
						int mCurrentTick = 0;
						mCurrentTick = (int) TimerHandler.getTimer(0) / 1000;
						// The display stops at 599 s (9:59) and from then on blinks, hidden on
						// even seconds. The format is m:ss, so 125 s shows "2:05".
						if (mCurrentTick > 599) {
							if ((mCurrentTick % 2) == 0) {
								renderString = false;
							}
							mCurrentTick = 599;
						}
						hudString = new StringBuffer().append(
								mCurrentTick / 60).append(":").toString();
						if ((mCurrentTick % 60) < 10) {
							hudString = new StringBuffer().append(hudString)
									.append("0").toString();
						}
						hudString = new StringBuffer().append(hudString)
								.append(mCurrentTick % 60).toString();
					}
					if (renderString)
						f.drawChars(graphics, hudString.toCharArray(), 0,
								hudString.length(), centerX,
								(centerY - (f.getHeight() / 2)) + (0),
								Graphics.TOP | Graphics.HCENTER);
				}
			}

		}
	}

	protected final void renderTimer(final Graphics graphics) {
		SpacFile spac;
		int centerX = screenWidth >> 1;
		int centerY = (boardStartY - borderHeight) >> 1;
		spac = mHudSpac;

		// Elapsed time is mapped onto 352 degrees of the level length, which is byte 2 times 60000
		// ms. At 60000 ms of a 2-minute level this gives 176. Byte 2 must not be 0.
		int timeToIncrease = 352
				* (int) TimerHandler.getTimer(0)
				/ (levelData[getCurrentLevel() * 8 + 2] * 60000);
		int Current_Index = 0;
		// flash during the last quarter of the level time
		if ((int) ((levelData[getCurrentLevel() * 8 + 2] * 60000) - TimerHandler
				.getTimer(0)) < (levelData[getCurrentLevel() * 8 + 2] * 15000)) {
			// Timer 2 steps through five colours at 150 ms each. Reaching 750 ms resets it, so the
			// cycle repeats.
			Current_Index = (int) TimerHandler.getTimer(2) / 150;
			switch (Current_Index) {
			case 0:
				graphics.setColor(0xAE0000);
				break;
			case 1:
				graphics.setColor(0x5DFF00);
				break;
			case 2:
				graphics.setColor(0xFFFFFF);

				break;
			case 3:
				graphics.setColor(0x5DFF00);
				break;
			case 4:
				graphics.setColor(0xAE0000);
				break;
			default:
				TimerHandler.resetTimer(2);
				graphics.setColor(0xAE0000);
				break;
			}
		} else
			graphics.setColor(0x5DFF00);
		graphics.fillArc(hudCenterRect[0] + 1, hudCenterRect[1] + 1,
				hudCenterRect[2] - 2, hudCenterRect[3] - 2, 0, 360);

		graphics.setColor(0x130A17);
		// The dark arc starts at 94 degrees and sweeps clockwise over the elapsed part. The extra
		// 8 degrees make it reach 360 when timeToIncrease hits 352.
		graphics.fillArc(hudCenterRect[0] + 1, hudCenterRect[1] + 1,
				hudCenterRect[2] - 2, hudCenterRect[3] - 2, 94,
				-(timeToIncrease + 8));

		if (IsJewelsOnePlayer()) {
			spac.renderFrame(graphics, 10, -1, centerX, centerY);
			int firstElseIndex;
			firstElseIndex = centerY;
			int jewelIndex = jewelsRemap[m_board.getWinnerTile(0)];
			byte jewelsType = getJewelsType(m_board.getWinnerTile(0));
			if (jewelsType > 0) {
				jewelIndex = 25 + jewelsRemap.length - 1
						+ (jewelsType - 1) * 25
						+ jewelsRemap[m_board.getWinnerTile(0)];
			}

			{
				int rect[];

				rect = mJewelsSpac.getFrameRect(jewelIndex);
				mJewelsSpac.renderFrame(graphics, jewelIndex, -1, centerX - rect[0]
						- (rect[2] >> 1),
						(firstElseIndex - rect[1] - (rect[3] >> 1)));
			}
		} else
			spac.renderFrame(graphics, 2, -1, centerX, centerY);
		if (isTutorialEnabled()) {
			changeSpritePosition(4, centerX,
					centerY + (hudCenterRect[3] >> 1));
			if (getTutorialStep() == 4) {
			}
		}
	}

	public void renderMain(final Graphics g) {
		try {
			// A state change this tick forces the background and HUD to redraw in full.
			if (stateChangedThisTick)
				fullRedraw = true;

			// The draw order sets the layering: background, board and HUD go to the back buffer
			// first, and the live overlays come after the blit.
			renderBackground(g);
			renderBoard(g, true);
			renderHud(g, twoPlayerMode);
			renderBackbuffer(g);

			if (getJQ2009GameState() == 7) {
				{
					final char[] posSoftkey, negSoftkey;
					posSoftkey = getPositiveSoftkey();
					negSoftkey = getNegativeSoftkey();
					// The positive soft key shows only outside multiplayer, past level 0, and for
					// player 0.
					if (MultiPlayermode <= 0 && getCurrentLevel() != 0
							&& player == 0)
						renderSoftKeys(g, posSoftkey, negSoftkey);
					else
						renderSoftKeys(g, null, negSoftkey);
				}
			}

			renderMovingJewels(g);
			if (!twoPlayerMode)
				renderTimer(g);

			// Cleared after the timer so every full-redraw step has run. If an exception is thrown
			// before this point, the flag stays set and the next frame redraws everything.
			fullRedraw = false;
			JewelCoinsEffects(g);
			renderSelectedJewel(g);
			Effects(g);
			if (getJQ2009GameState() != 9
					&& getJQ2009GameState() != 8) {
				renderAnimations(g);
			}
			renderCursor(g);

			renderBlacBoxes(g);

		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	public final void renderBlacBoxes(final Graphics g) {
	}

	private final int getPowerupsMaxWidth() {
		int w = 0;
		for (int i = 0; i < 4; i++) {
			// Reads exactly four entries of powerups. Each entry offsets text id 38.
			final char[] str = getText(38 + powerups[i]);
			int temp = getSharedFont().charsWidth(str, 0, str.length, true);
			if (w < temp) {
				w = temp;
			}
		}
		return w;
	}

	private final char[][] getPowerupItemsTexts() {
		// Line count is the powerup level plus 2 below 3, else plus 1. So levels 2 and 3 both give
		// 4 lines, taken in order from text id 38.
		final char[][] lines = new char[getPowerupsLevel(getCurrentLevel())
				+ ((getPowerupsLevel(getCurrentLevel()) < 3) ? 2 : 1)][];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = getText(38 + i);
		}
		return lines;
	}
}
