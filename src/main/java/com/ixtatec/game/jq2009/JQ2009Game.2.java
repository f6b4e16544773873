package com.ixtatec.game.jq2009;

import com.ixtatec.game.PackHandler;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;

import java.io.DataInputStream;
import javax.microedition.lcdui.Image;

public abstract class JQ2009Game extends Animations {

	private final int TENTH = 10;
	private final int AI8_USE_POWERUP = 5;
	private final int AI6_USE_POWERUP = 4;
	private final int AI2_USE_POWERUP = 7;
	private final int AI_WHO_MATCH_MORE = 6;

	public boolean fillWhite = false;
	private byte[] tutorialEmptyMoves = new byte[4];// tutorials data

	private int lastChapterPage = 0;
	private byte[] cellRemap = new byte[] { 2, 0, 1, 16 };
	private byte[] jewelsRemap = new byte[] { 0, 1, 2, 3, 4, 5 };
	private byte[] hazardRemap = new byte[] { 3, 4 };
	private int[] awardsScores;
	private int[] backgroundTiles;
	private int[][] animationZones;
	private boolean[] awards = new boolean[18];
	private int[] currentAwards = new int[5];
	private int[] charPos = new int[16];
	private int[] powerups = new int[] { 0, 1, 2, 3 };
	private MatchThreeBoard m_board;// actual game play
	private int[] movingCells = new int[121];
	private boolean selected;// whether a cell is currently selected
	private boolean fullRedraw = true;
	private int[] hintChoice = new int[2];
	private boolean player1Human = true;
	private boolean creditForMatches = true;
	private int endConditionsCodes = 8;
	private int playerJewels;
	private int playerJewels2;
	private int cpuJewels;
	private int cpuJewels2;
	private int gameSubstate;
	private short[] boardData;
	private byte[] distributions;
	/**
	 * Static, so all instances share the loaded level table, while the one-level backup in
	 * levelData2 is per instance.
	 */
	public static byte[] levelData;// data
	public byte[] levelData2;
	public short[][] aiParams;
	private short[] chapterData;
	/**
	 * Starts at half the screen height. The cast requires the runtime object to be a
	 * ScreenSizeHandler, and it runs before the constructor body.
	 */
	private int bgEffectY = ((ScreenSizeHandler) this).screenHeight >> 1;
	private byte[] backgroundRemap = new byte[] { 13, 14, 15, 16 };
	private int currentZone;// animations
	private SpacSprite cursorAnimation;
	private SpacSprite flameAnimation;
	private SpacSprite hammerAnimation;
	private SpacSprite[] JewelsAnimation;
	private SpacSprite[] mEffectAnimation;
	private SpacSprite[] tileAnimations;
	public static SpacSprite mRupertSpacAnimation;
	public static SpacSprite mBossSpacAnimation;

	private SpacSprite[] mPowerupAnimation;
	private SpacSprite mIconAnimation;
	public static int RupertState;
	public static int BossState;
	private byte[] JewelsAnimationXY;
	private int[] EffectAnimationXY;

	private int gameMode;
	private int bossPowerup;
	private byte[] powerupMoves;
	private int bossMovesCount;
	private int bossPowerupsCount;
	private int tutorialStep = -1;
	private boolean[] tutorials = new boolean[] { true, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true };
	private boolean specialMatches = false;
	private boolean tutorialTime = true;
	private boolean notDisplayYourTurn = false;
	private int tutorialTextPositionX;
	private int tutorialTextPositionY;
	private boolean tutorialTextClear = true;
	private int[][] tutorialMoves;
	private boolean tutorialMode;
	private boolean tutorialRenderDialog;
	private boolean tutorialRepaintMain;
	private boolean tutorialEnabled;
	private int tutorialText = -1;
	private int tutorialCurrentStep;
	private boolean renderCoinPointer;
	private int specialMenuItemWidth;
	private boolean timeWarningIssued;
	private int[] hudRect;
	private int[] hudCenterRect;
	private boolean drawMarked;
	private boolean drawAnimatedTile;
	public static int iClock;
	private static byte wonAnimationTimes = 3;
	private static byte PowerupCells1 = -1;
	private static byte PowerupCells2 = -1;
	private static byte bossPowerup2X = 0;
	private static byte bossPowerup2Y = 0;
	private static byte bossPowerup3X = 0;
	private static byte bossPowerup3Y = 0;
	public static long gameStartTime = -1L;
	public static long gamePauseTime = -1L;
	public static long gameTutorialTime = -1L;
	public static byte gameTutorialshow = 0;

	    //multiplayer
	    public static byte MultiPlayermode = 0;
	    public static byte MultiPlayerChallenge = 1;
		public static byte MultiPlayerChallenge2 = 0;
	    public static byte MultiPlayer1Win = 0;
	    public static byte MultiPlayer2Win = 0;
	    public static boolean MultiPlayerEnd = false;	    
	    public static int MultiPlayer1Time = 0;
	    public static int MultiPlayer2Time = 0;	    
	    public static boolean MultiPlayer1Ready = false;
	    public static boolean MultiPlayer2Ready = false;	    
	    public static boolean MultiPlayerGame3Note = false;
	    public static boolean MultiPlayerEnd2 = false;
	    
	    public static byte[] MultiPlayerModeTyte = { 1, 2, 3, 1, 2, 3 };
	    public static boolean MultiPlayer1move = true;
	    public static boolean MultiPlayer2move = true;	    
	    public static boolean MultiPlayerTimeReady = false;
	    public static boolean MultiPlayerReadyGo = false;
	    public static boolean BossPowerup = true;
	    public static boolean isPreRenderMP = true;        
        
	    public static final byte gameWinShow = 5;

	private byte fullPlayer = 0;
	byte[] JewelsType = new byte[6];
	byte soundplay = 40;
	byte bossPower = -1;
	byte[] winjewels2;
	private static Image imgPad_left = null;
	private static Image imgPad_right = null;
	private static int storyCoins;
	private static int levelCoins;
	private static int levelCPUCoins;
	int m_boardWidth = 8;
	int m_boardHeight = 8;

	public JQ2009Game() {
		charPos = new int[16];
	}

	public final int[] getPowerups() {
		return powerups;
	}

	public final void setPowerup(int index, int value) {
		powerups[index] = value;
	}

	/**
	 * levelData2 is a one-level backup: slot 0 holds the saved level index, or -1 when empty;
	 * slots 1 to 8 hold its 8 level bytes and slot 9 its winjewels2 count. This writes the backup
	 * back and marks it empty, and does nothing if it is already empty.
	 */
	public void loadData2ToData()
	{
    	if(levelData2[0]==-1)
    		return;
    	
    	levelData[levelData2[0]*8+0]=levelData2[1];
    	levelData[levelData2[0]*8+1]=levelData2[2];
    	levelData[levelData2[0]*8+2]=levelData2[3];
    	levelData[levelData2[0]*8+3]=levelData2[4];
    	levelData[levelData2[0]*8+4]=levelData2[5];
    	levelData[levelData2[0]*8+5]=levelData2[6];
    	levelData[levelData2[0]*8+6]=levelData2[7];
    	levelData[levelData2[0]*8+7]=levelData2[8];
    	winjewels2[levelData2[0]]=levelData2[9];
    	
    	levelData2[0]=-1;
	}
	
	public void loadDataToData2(int level)
	{
		// Only one level can be held at a time, so a pending backup is restored before it is
		// overwritten; otherwise that level's changes would become permanent.
		if(levelData2[0]!=-1)
    		loadData2ToData();
		
    	// The index is stored as a byte, so only levels up to 127 fit.
    	levelData2[0]=(byte)level;
    	levelData2[1]=levelData[level*8+0];
    	levelData2[2]=levelData[level*8+1];
    	levelData2[3]=levelData[level*8+2];
    	levelData2[4]=levelData[level*8+3];
    	levelData2[5]=levelData[level*8+4];
    	levelData2[6]=levelData[level*8+5];
    	levelData2[7]=levelData[level*8+6];
    	levelData2[8]=levelData[level*8+7];
		levelData2[9]=winjewels2[level];
	}
	
	/**
	 * Reads /data.bin as one sequential stream of ints, so every read below must stay in file
	 * order. A 16-int header gives the sizes; any exception is swallowed, which leaves every array
	 * after the failing read unassigned.
	 */
	public void loadData() {		
		try {
			DataInputStream playerSettingsStream = PackHandler.getResourceAsDataStream("/data.bin");
			int[] integers = new int[16];
			
			// define array size
			for(int i=0;i<integers.length;i++){
				integers[i]=playerSettingsStream.readInt();
			}
			
			// for chapter data slots
			chapterData = new short[integers[11]];
			
			for(int i=0;i<integers[11];i++){
				chapterData[i]=(short)playerSettingsStream.readInt();
			}
					
			distributions = new byte[jewelsRemap.length];	

			// Each level keeps exactly 8 bytes in levelData, whatever the per-level record length
			// integers[0] in the file is, so that record length must be at least 8.
			levelData = new byte[integers[1] * 8];
			levelData2 = new byte[10];
			levelData2[0]=-1;
			winjewels2= new byte[integers[1]];
			

			for(int i = 0; i < integers[1]; i++){
				
			
				int[] bytes = new int[integers[0]];
				
				for (int j = 0; j < bytes.length; j++) {							
					bytes[j] = (int) playerSettingsStream.readInt();
				}
				levelData[i * 8 + 0] =  (byte) bytes[0];
				levelData[i * 8 + 1] =  (byte) bytes[1];
				levelData[i * 8 + 2] =  (byte) (bytes[2] + 0);
				levelData[i * 8 + 3] =  (byte) bytes[3];
				levelData[i * 8 + 4] =  (byte) bytes[4];	
				// Values above 100 pack two counts: 305 stores 3 in winjewels2 and 5 in slot 5 of
				// the level.
				if( bytes[5]>100)
					winjewels2[i]=(byte) (bytes[5]/100);
				levelData[i * 8 + 5] =  (byte) (bytes[5]%100);
				levelData[i * 8 + 6] =  (byte) bytes[6];
				levelData[i * 8 + 7] =  (byte) bytes[7];
				if(levelData[i *8 + 4] == 0){
					levelData[i * 8 + 2] =  (byte) (levelData[i *8 + 2 ] + 0);
				}	
				}			
			
				
				// integers[4] rows of integers[3] AI parameters each.
				aiParams = new short[integers[4]][integers[3]];
				
				for (int i = 0; i < integers[4]; i++) {
					for (int j = 0; j < integers[3]; j++) {
						aiParams[i][j] = (short)playerSettingsStream.readInt();
					}
				}
			
				// Flat board layout of integers[8] * integers[6] * integers[7] cells.
				boardData = new short[integers[8] * integers[6] * integers[7]];
			
				for (int i = 0; i < boardData.length; i++) {
					boardData[i] = (short)playerSettingsStream.readInt();
				}
	            			
				// Each zone is stored as its length followed by that many ints.
				animationZones=new int[integers[13]][];
			
				for(int i=0;i<animationZones.length;i++){
					int count=playerSettingsStream.readInt();
					animationZones[i]=new int[count];				
					for(int j=0;j<count;j++){
						animationZones[i][j]=playerSettingsStream.readInt();
					}			
				}
				 
				awardsScores=new int[playerSettingsStream.readInt()];			
				for(int i=0;i<awardsScores.length;i++){
					awardsScores[i]=playerSettingsStream.readInt();
				}			
				
				backgroundTiles=new int[playerSettingsStream.readInt()];			
				for(int i=0;i<backgroundTiles.length;i++){
					backgroundTiles[i]=playerSettingsStream.readInt();
				}							

				// skipped block
				int unlockedCount=playerSettingsStream.readInt();
	            
				for(int i=0;i<unlockedCount;i++){
					playerSettingsStream.readInt();
				}

				tutorialMoves=new int[playerSettingsStream.readInt()][];
	            
				for(int i=0;i<tutorialMoves.length;i++){
					// Every tutorial move is exactly 4 ints.
					tutorialMoves[i]=new int[4];
					for(int j=0;j<tutorialMoves[i].length;j++){
						tutorialMoves[i][j]=playerSettingsStream.readInt(); 
					}				  
				}				
	            	            
			} catch (Exception e) {
			}
		}

	/**
	 * Returns the powerups level for given level.
	 * 
	 * @param level
	 *            requested level.
	 * 
	 * @return appropriate powerups level.
	 */
	public int getPowerupsLevel(int level) {
		// Thresholds at levels 12, 20 and 29: level 15 gives 1, level 29 gives 3, and a negative
		// level gives -1.
		if (level >= 29) {
			return 3;
		} else if (level >= 20) {
			return 2;
		} else if (level >= 12) {
			return 1;
		} else if (level >= 0) {
			return 0;
		} else {
			return -1;
		}
	}
	
	
	
	/**
	 * Returns the chapter corresponding to the given story level.
	 * 
	 * @param level
	 *            given story level.
	 * 
	 * @return the chapter corresponding to the given story level, or -1.
	 */
	public int getChapter(int level) {
		// chapterData holds the level count of each chapter. With {5, 10}, levels 0 to 4 give 0,
		// levels 5 to 14 give 1, and level 15 or above gives -1.
		int delta = 0;

		for (int i = 0; i < chapterData.length; i++) {
			delta += chapterData[i];

			if (level < delta) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the nr. of story-mode chapters.
	 * 
	 * @return the nr. of story-mode chapters.
	 */
	public int getChaptersCount() {
		return chapterData.length;
	}

	/**
	 * Returns the nr. of levels of a given chapter.
	 * 
	 * @param chapterIndex
	 *            index of chapter.
	 * 
	 * @return the nr. of levels of a given chapter.
	 */
	public int getChapterLevelCount(int chapterIndex) {
		return chapterData[chapterIndex];
	}

	/**
	 * Returns the total nr. of story-mode levels.
	 * 
	 * @return the total nr. of story-mode levels.
	 */
	public int getStoryLevelsCount() {
		int result = 0;

		for (int i = 0; i < chapterData.length; i++) {
			result += chapterData[i];
		}

		return result;
	}

	/**
	 * Tells whether the given story level is the first in chapter or not.
	 * 
	 * @param level
	 *            story level to be checked.
	 * 
	 * @return whether the given story level is the first in chapter or not.
	 */
	public boolean isFirstLevelInChapter(int level) {
		boolean result = false;

		// Levels past the last chapter are never a chapter start. Each chapter's start is compared
		// before its count is added, so with {5, 10} both 0 and 5 return true.
		if (level < getStoryLevelsCount()) {
			int start = 0;

			for (int i = 0; i < chapterData.length; i++) {
				if (level == start) {
					result = true;
					break;
				} else {
					start += chapterData[i];
				}
			}
		}

		return result;
	}

	/**
	 * Sets the substate of the game and notifies the change.
	 * 
	 * @param substate
	 *            new substate.
	 */
	private final void setSubstate(int substate) {
		int oldSubstate = gameSubstate;
		// The new value is stored before notifying, so substateChanged and getSubstate already see
		// the new substate.
		gameSubstate = substate;
		substateChanged(oldSubstate, gameSubstate);
	}

	/**
	 * Reacts to a change of the game substate.
	 * 
	 * @param oldSubstate
	 *            previous substate.
	 * @param newSubstate
	 *            new substate.
	 */
	private final void substateChanged(int oldSubstate, int newSubstate) {
		switch (newSubstate) {
		case 0:
			TimerHandler.resumeTimer(0);
			break;

		case 7:
			TimerHandler.resetTimer(10);
			break;

		// Clears any selection and restarts from zone 0. This needs animationZones from loadData,
		// since it indexes zone 0 directly.
		case 12:
			m_board.deselectCells();
			selected = false;
			TimerHandler.resetTimer(3);
			currentZone = 0;
			m_board.destroyAnimatedZone(animationZones[currentZone]);
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * Returns the current substate of the game. This represents the various
	 * modes in which the game can be during its progress.
	 */
	private final int getSubstate() {
		return gameSubstate;
	}

	/**
	 * Returns the end conditions codes.
	 * 
	 * @return the end conditions codes.
	 */
	public final int getEndConditionCodes() {
		return endConditionsCodes;
	}

	/**
	 * Sets the new end conditions codes.
	 * 
	 * @param value
	 *            new end conditions codes.
	 */
	public final void setEndConditionCodes(int value) {
		endConditionsCodes = value;
	}

	/**
	 * True only when the level has a non-zero target for the second jewel counter.
	 */
	public final boolean IsJewelsTwoTypes() {
		if (getJewelsToWinCount(1) > 0)
			return true;
		return false;
	}
	
	public final boolean IsJewelsOnePlayer() {
		if (getJewelsToWinCount(0) > 0)
			return true;
		return false;
	}

	/**
	 * Returns the nr. of jewels collected by the player.
	 * 
	 * @param ifPlayer
	 *            index of the jewels counter.
	 * 
	 * @return the nr. of jewels collected by the player.
	 */
	public final int getPlayerJewels(int ifPlayer) {
		if (ifPlayer == 0)
			return playerJewels;
		else
			return playerJewels2;
	}

	/**
	 * Sets the nr. of jewels collected by the player, capped at the nr. of
	 * jewels needed to win.
	 * 
	 * @param ifPlayer
	 *            index of the jewels counter.
	 * @param value
	 *            new nr. of jewels.
	 */
	public final void setPlayerJewels(int ifPlayer, int value) {
		if (ifPlayer == 0) {
			playerJewels = value;
			// The count is capped at the target, so a surplus from a large match is dropped. With
			// a target of 10, setting 13 stores 10.
			if (playerJewels > getJewelsToWinCount(0)) {
				playerJewels = getJewelsToWinCount(0);
			}
		}

		else {
			playerJewels2 = value;
			if (playerJewels2 > getJewelsToWinCount(1)) {
				playerJewels2 = getJewelsToWinCount(1);
			}
		}
	}

	/**
	 * Sets the nr. of jewels collected by the CPU, capped at the nr. of jewels
	 * needed to win.
	 * 
	 * @param ifPlayer
	 *            index of the jewels counter.
	 * @param value
	 *            new nr. of jewels.
	 */
	public final void setCpuJewels(int ifPlayer, int value) {
		if (ifPlayer == 0) {
			cpuJewels = value;
			// Same cap as for the player, using the same targets for slots 0 and 1.
			if (cpuJewels > getJewelsToWinCount(0)) {
				cpuJewels = getJewelsToWinCount(0);
			}
		}

		else {
			cpuJewels2 = value;
			if (cpuJewels2 > getJewelsToWinCount(1)) {
				cpuJewels2 = getJewelsToWinCount(1);
			}
		}
	}

	/**
	 * Returns the nr. of jewels collected by the CPU.
	 * 
	 * @param cpu
	 *            index of the jewels counter.
	 * 
	 * @return the nr. of jewels collected by the CPU.
	 */
	public final int getCpuJewels(int cpu) {
		if (cpu == 0) {
			return cpuJewels;
		} else
			return cpuJewels2;
	}

	/**
	 * Returns the jewel type stored at the given index.
	 * 
	 * @param index
	 *            index in the jewel types.
	 * 
	 * @return the jewel type.
	 */
	public final byte getJewelsType(int index) {
		return JewelsType[index];
	}

	/**
	 * Returns the AI level of a given level.
	 * 
	 * @param level
	 *            given level.
	 * @return the AI level of a given level.
	 */
	public final int getLevelAI(int level) {
		// Slot 1 of the level's 8-byte record.
		return levelData[level * 8 + 1];
	}

	/**
	 * Returns the number of the frame related to the current level, to be
	 * rendered during game.
	 * 
	 * @return the number of the frame related to the current level
	 */
	public final int getCurrentBossFrame() {
		// Slot 4 is stored 1-based, and 0 or below is clamped to frame 0. A value of 3 gives frame
		// 2.
		int frame = levelData[getCurrentLevel() * 8 + 4] - 1;
		if (frame < 0) {
			frame = 0;
		}
		return frame;
	}

	

}
