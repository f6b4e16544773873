package com.ixtatec.game.jq2009;

import com.ixtatec.game.TextHandler;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class JQ2009Game extends Animations {

	public static final byte[] STORY_IMAGE = {1, 2, 3, 4, 5, 3, 6, 7, 3, 8, 9, 10, 12, 12, 13, 12, 14, 15, 16, 17, 18, 19, 20, 21, 12, 23, 23, 23, 24, 25, 26, 27, 28, 29, 30, 31, 13};
	public static final byte[] STORY_IMAGE2 = {0, 11, 22};

	private byte[] jewelsRemap;
	private boolean[] awards;
	public int cheatShowText;
	private int[] powerups;
	private int currentPowerup;

	private MatchThreeBoard m_board;
	
	private byte[] moves; 

	private int boardStartX, boardStartY;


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
	public static SpacFile mSpecialCursorSpac;

	private int xPos, yPos;

	private int jq2009GameState;
	private boolean fullRedraw;

	public int player;

	private int cpuChosenMove;

	private int[] cpuMoveScores;

	private int endConditionsCodes;

	private boolean stateChangedThisTick;

	private Image backBuffer;
	private Graphics gBuffer;

	public static byte[] levelData;


	public static boolean affectedByPowerup2=false;
	private int cellSize;

	private int borderHeight;

	private int
			bossHudLeftTextX, bossHudLeftTextY, bossHudRightTextX, bossHudRightTextY, hudLeftTextX,
			hudLeftTextY, hudRightTextX, hudRightTextY ;

	private SpacSprite[] JewelsAnimation;
	private SpacSprite[] mEffectAnimation;
	public static SpacSprite mRupertSpacAnimation;
	public static SpacSprite mBossSpacAnimation;
	private SpacSprite[] mPowerupAnimation;
	private SpacSprite mIconAnimation;

	public static int RupertState;
	public static int BossState;
	private byte[] JewelsAnimationXY;
	private int[] EffectAnimationXY;	
	private byte[] powerupMoves;
    public static int iClock=0;
    private static byte PowerupCells1=-1;
	private static byte PowerupCells2=-1;
	public static byte MultiPlayermode=0;
	public static byte MultiPlayer1Win=0;
	public static byte MultiPlayer2Win=0;
	byte[] JewelsType;
	byte soundplay;
	
	protected final boolean processJQ2009GameLoadEvent(int event) {
		switch (event) {
			case 6:
				loadTextSection(2);
				gBuffer = backBuffer.getGraphics();
				break;
			case 7:
				player = 0;
				cpuChosenMove = -1;		
				fullRedraw = true;
				break;
			case 8:
				m_board = new MatchThreeBoard(this,8,8); 
				if (isTutorialEnabled() && getCurrentLevel()==0){
					m_board.setWinnerTile(0,0);
				}else {
					// Picks from 0..length-2. The last remap index is never drawn at random and is
					// set only for MultiPlayermode 2 below. jewelsRemap needs at least two
					// entries, or the modulo divides by zero.
					m_board.setWinnerTile(0, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
					if (getCurrentLevel()<=0)
						while (m_board.getWinnerTile(0)==2)
							m_board.setWinnerTile(0, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
					if (IsJewelsTwoTypes())
					{
						m_board.setWinnerTile(1, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
						// Needs at least three pickable tiles besides the reserved last one;
						// otherwise no value can differ from both tile 2 and slot 0 and this loop
						// never ends.
						while (m_board.getWinnerTile(1)==2 || 
								m_board.getWinnerTile(1)==m_board.getWinnerTile(0))
							m_board.setWinnerTile(1, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
					}
					// Slot 2 always starts equal to slot 0.
					m_board.setWinnerTile(2, m_board.getWinnerTile(0));
				}
				if (MultiPlayermode==2)
					m_board.setWinnerTile(0, jewelsRemap.length-1);
				// find the chapter the current level belongs to
				int levelNumber=getCurrentLevel()+1;
				int chapter=0;
				// The last chapter is the fallback, since the loop stops at count-1. For example,
				// with 12 levels per chapter and current level 13, levelNumber goes 14, then 2,
				// then -10, and the loop breaks at chapter 1.
				for (; chapter < getChaptersCount()-1;chapter++){
					levelNumber-=getChapterLevelCount(chapter);
					if (levelNumber<=0)
						break;
				}
				// The final JewelsType entry is left unchanged.
				for (int i=0; i < JewelsType.length-1;i++)
					JewelsType[i]=(byte)chapter;

				
				// Moves are stored as byte pairs, so this holds up to 256 moves.
				moves = new byte[512];
				loadGameState();
				break;
			case 9:
				cellSize = mCommonLevelSpac.getFrameRect(0)[2];
				borderHeight = mSpecificLevelSpac.getFrameRect(5)[3];
				if (MultiPlayermode==0 && IsJewelsTwoTypes())
				{
					int[] tempRect=mHudSpac.getFrameRect(11);
					// In the boss HUD, the texts sit a quarter of frame 11's width outside its
					// left and right edges. They are centred vertically: a rect at y=10 with h=30
					// and a font of height 14 gives 10 + 8 = 18.
					bossHudLeftTextX = tempRect[0] - (tempRect[2]>>2);
					bossHudLeftTextY = tempRect[1] + ((tempRect[3] - getSharedFont().getHeight()) >>1);
					bossHudRightTextX = tempRect[0] + (tempRect[2]>>2)+tempRect[2];    
					bossHudRightTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >> 1);					
				}
				else
				{
					int[] tempRect=mHudSpac.getFrameRect(4);
					bossHudLeftTextX = tempRect[0] + (tempRect[2]>>1);
					bossHudLeftTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >>1);
					tempRect=mHudSpac.getFrameRect(5);
					bossHudRightTextX = tempRect[0] + (tempRect[2]>>1);
					bossHudRightTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >> 1);
				}

				int boardWidthPixels = (m_board.getWidth() * cellSize);
				int boardHeightPixels = (m_board.getHeight() * cellSize);

					// Centred horizontally. Vertically, the board's bottom sits just above the
					// border and the soft key bar. For example, a 240px screen with 8 cells of
					// 28px gives X = 8.
					boardStartX = (screenWidth - boardWidthPixels) >> 1;
					boardStartY = (screenHeight - boardHeightPixels) - getSoftKeyBarSize() - borderHeight;

				int[] tempRect=mHudSpac.getFrameRect(6);
				hudLeftTextX = tempRect[0];
                hudLeftTextY = tempRect[1];


                tempRect=mHudSpac.getFrameRect(7);
                hudRightTextX = tempRect[0] + (tempRect[2]>>1);
                hudRightTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >> 1);


                TimerHandler.initTimers(12);

				// Only game mode 2 shows the welcome screens: state 1 for the first level, 2 for a
				// chapter's first level, 3 otherwise.
				if (getGameMode() == 2) {
					if (getCurrentLevel()==0)
						setJQ2009GameState(1);
					else if (isFirstLevelInChapter(getCurrentLevel()))
						setJQ2009GameState(2);
					else
						setJQ2009GameState(3);
				} else {
					setJQ2009GameState(4);
				}
				break;
			case 10:
				int chapterNumber = 0;
				try{
					chapterNumber = getChapter(getCurrentLevel()) + 1;
					// Cleared first, so if loading throws, mStorySpac stays null rather than
					// keeping the previous level's story.
					mStorySpac=null;
					// Frames 0-5 are the story border and map images, always loaded. A level's own
					// picture is frame 6 + STORY_IMAGE[level], so STORY_IMAGE[0] = 1 loads frame
					// 7.
					int frameImage[] = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE[getCurrentLevel()] };
					if (isFirstLevelInChapter(getCurrentLevel())) {
						// The chapter image and the level image are added in ascending frame
						// order, whichever is lower first.
						if (6 + STORY_IMAGE2 [chapterNumber - 1] < 6 + STORY_IMAGE [getCurrentLevel()])
								frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE2 [chapterNumber - 1], 6 + STORY_IMAGE [getCurrentLevel()] };
						else
								frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE [getCurrentLevel()], 6 + STORY_IMAGE2 [chapterNumber - 1] };
					} else
							if (isFirstLevelInChapter(getCurrentLevel() + 1)) {
								if (6 + STORY_IMAGE2 [chapterNumber] < 6 + STORY_IMAGE [getCurrentLevel()])
										frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE2 [chapterNumber], 6 + STORY_IMAGE [getCurrentLevel()] };
								else
										frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE [getCurrentLevel()], 6 + STORY_IMAGE2 [chapterNumber] };
							}
					// levelData holds 8 bytes per level, so this is the final level. Frames 38 and
					// 39 are the last two images in the list.
					if (getCurrentLevel() == levelData.length / 8 - 1)
							frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE [getCurrentLevel()], 38, 39 };
					// The 40 is the number of image names in this list; adding an image means
					// changing the count and the STORY_IMAGE tables together.
					mStorySpac = SpacFile.loadSpac(
							"/story.uspac", 
							"/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,/goldenroad.png,/Stage1.png,/Level1-1.png,/Level1-2.png,/Level1-3.png,/Level1-4.png,/Level1-5.png,/Level1-7.png,/Level1-8.png,/Level1-10.png,/Level1-11.png,/Level1-12.png,/Stage1end.png,/Level2-1.png,/Level2-2.png,/Level2-4.png,/Level2-5.png,/Level2-7.png,/Level2-8.png,/Level2-9.png,/Level2-10.png,/Level2-11.png,/Level2-12.png,/Stage2end.png,/Level3-2.png,/Level3-5.png,/Level3-6.png,/Level3-7.png,/Level3-8.png,/Level3-9.png,/Level3-10.png,/Level3-11.png,/Level3-12.png,/Stage3end.png,/Gameend.png", null,40,
							frameImage);

				} catch (Exception e){
					e.printStackTrace();
				}

				if (mCommonLevelSpac == null) {
					// Each language owns a block of three frames (award, lose, win). For example,
					// language 2 gives langId 6 and frames 8, 9 and 10. The block is fixed at the
					// first load, because the spac is static and loaded only while null.
					int langId = (TextHandler.getLanguage() * 3);
					mCommonLevelSpac = SpacFile
							.loadSpac("/commonlevelgraphics.uspac",
									"/tiles.png,/cursor.png,/newaward.png,/youlose.png,/youwin.png,/newawardfrench.png,/youlosefrench.png,/youwinfrench.png,/newawarditalian.png,/youloseitalian.png,/youwinitalian.png,/newawardgerman.png,/youlosegerman.png,/youwingerman.png,/newawardspanish.png,/youlosespanish.png,/youwinspanish.png",
									null, 17, new int[] { 0, 1, 2 + langId, 3 + langId,
											4 + langId });
				}




				if (mSpecificLevelSpac == null) {
					mSpecificLevelSpac =  SpacFile.loadSpac(
							"/specificlevelgraphics.uspac",
							new StringBuffer().

							append("/background").
							append(chapterNumber).
							append(".png").
							append(",").

							append("/borders").
							append(chapterNumber).
							append(".png").
							append(",").

							append("/bckgtile").
							append(chapterNumber).
							append(".png")

							.toString(), null);
				}

				if (mJewelsSpac == null) {
					mJewelsSpac = SpacFile.loadSpac(
							"/jewels.uspac",
							"/jewels.png" + "," + "/jewelssmall.png" + "," + "/coin1.png",
							null);

				}

				mIconAnimation=new SpacSprite(mJewelsSpac,17,true);
				mIconAnimation.setSequence(17, 1, 0, true);

				if (JewelsAnimation==null)
				{
					// Eight jewel sprites, with three bytes each in JewelsAnimationXY (24 in
					// total).
					JewelsAnimation=new SpacSprite[8];    
					for (int i=0; i<8; i++)
					{
						JewelsAnimation[i]=new SpacSprite(mJewelsSpac,0,true);
						JewelsAnimation[i].setSequence(0, 0, 0, true);
					}
				}
				JewelsAnimationXY = new byte[24];				

				if (mPowerupSpac == null) {
					mPowerupSpac = SpacFile.loadSpac(
							"/powerup.uspac",
							"/powerup.png"+ "," +
							"/powerup_1.png",
							null);
				}
				
				if (mPowerupAnimation==null)
				{
					// Slot 0 uses sequence 1, slots 1..n use sequences 6..5+n, and the last slot
					// uses sequence 14.
					mPowerupAnimation=new SpacSprite[powerups.length+2];
					mPowerupAnimation[0]=new SpacSprite(mPowerupSpac,1,true);
					mPowerupAnimation[0].setSequence(1, 0, 0, true);
					for (int i=1; i<powerups.length+1; i++)
					{
						mPowerupAnimation[i]=new SpacSprite(mPowerupSpac,6+(i-1),true);
						mPowerupAnimation[i].setSequence(6+(i-1), 1, 0, true);
					}
					mPowerupAnimation[powerups.length+1]=new SpacSprite(mPowerupSpac,14,true);
					mPowerupAnimation[powerups.length+1].setSequence(14, 1, 0, true);
				}


				
				if (mEffectSpac == null) {
					mEffectSpac = SpacFile.loadSpac(
							"/effect.uspac",
							"/effect1.png"+ "," +
							"/effect2.png"+"," +
							"/effect3.png"+"," +
							"/effect4.png"+"," +
							"/effect5.png"+"," +
							"/effect6.png", 
							null);
					mEffectAnimation=new SpacSprite[10];
					for (int i=0; i<10; i++)
					{
							mEffectAnimation[i]=new SpacSprite(mEffectSpac,0,true);
							mEffectAnimation[i].setSequence(0, 0, 0, true);
					}
				}
				// Three ints for each of the 10 effect sprites.
				EffectAnimationXY = new int[30];
				
				
				if (mHudSpac == null) {
					mHudSpac = SpacFile.loadSpac(
							"/interface.uspac",
							"/interface.png" + "," + 
							"/coin.png"+ "," +							
							"/interface2.png",  
							null);
				}
								
				if (mMenuInGameSpac == null) {
					mMenuInGameSpac = SpacFile.loadSpac(
							"/menuingame.uspac",
							"/menuglow.png" + "," + 
							"/menuingameraster.png" + "," +
							"/storycorners.png" + "," +
							"/storyhoriz.png" + "," +
							"/storyvert.png" + "," +
							"/storyhoriz_2.png" + "," +
							"/storydirt1.png", 			
							null);
				}				
				if (isTutorialEnabled()){
					if (mSpecialCursorSpac == null){
						mSpecialCursorSpac = SpacFile.loadSpac(
								"/specialcursor.uspac",
								"/specialcursor.png" + "," + 
								"/tutorialmessages.png",
								null);
					}
				}

				if (getLevelAI(getCurrentLevel()) != 0) {
					if (mRupertSpac == null) {
						mRupertSpac = SpacFile.loadSpac(
								"/rupert.uspac",
								"/rupert.png", null);						
						mRupertSpacAnimation=new SpacSprite(mRupertSpac,1,true);
						mRupertSpacAnimation.setSequence(1, 1, 0, true);
					}
					// Both states are reset on every level load, even when the sprites were
					// already loaded.
					RupertState=2;
					BossState=2;
		            if (mBossSpac == null) {
						int index[] = new int[1];
						index[0] = getCurrentBossFrame();
						mBossSpac = SpacFile.loadSpac(
								"/boss.uspac",
								"/boss"+(index[0]+1)+".png", null,79,index);
					}									
	                if (mBossSpac!=null)
	                {
	            		mBossSpacAnimation=new SpacSprite(mBossSpac,1,true);
	            		// Each boss uses 7 sequences, and boss n starts at sequence 1 + 7n.
	            		mBossSpacAnimation.setSequence(1+(getCurrentBossFrame()*7), 1, 0, true);
	                }
				}
				((Animations)this).loadAnimationsData();
				break;

			default:
				break;
		}

		return true;
	}

	/**
	 * Counting sort of candidate moves by ascending score, so every score must be in 0..99.
	 * Without a boss powerup, each move is a byte pair in moves; with one, each move is a single
	 * byte in powerupMoves.
	 */
	public final void sortCpuScores() {
		int[] taken = new int[100];
		byte tempCpuMoves[] = new byte[200];
		for (int i = 0; i < cpuMoveScores.length; i++) {
			taken[cpuMoveScores[i]]++;
			if (getBossPowerup()==-1){
				tempCpuMoves[(cpuMoveScores[i] << 1)] = moves[(i << 1)];
				tempCpuMoves[(cpuMoveScores[i] << 1) + 1] = moves[(i << 1) + 1];
			}else{
				tempCpuMoves[cpuMoveScores[i]] = powerupMoves[i];				
			}
		}
		int j = 0;
		for (int i = 0; i < taken.length; i++) {
			if (taken[i] != 0) {
				for (int k = 0; k < taken[i]; k++) {
					if (getBossPowerup()==-1){
						// j counts bytes here, two per move, so j >> 1 is the move's index.
						cpuMoveScores[j >>1] = i;
						moves[j++] = tempCpuMoves[(i << 1)];
						moves[j++] = tempCpuMoves[(i << 1) + 1];
					}else{
						cpuMoveScores[j] = i;
						powerupMoves[j++] = tempCpuMoves[i];						
					}
					
				}
			}
		}
		if (getBossPowerup()!=-1){
			moves[j] = -1;
		}
	}

	/**
	 * Called after sorting, it gives the index of the first non-zero score, or -1 when every score
	 * is zero.
	 */
	public final int firstNonZeroScore() {
		for (int i = 0; i < cpuMoveScores.length; i++) {
			if (cpuMoveScores[i] != 0)
				return i;
		}
		return -1;
	}

	protected final void preRenderJQ2009Game(int timePassed) {
		try {
			stateChangedThisTick = false;
			int state = getJQ2009GameState();
			// Wraps at 20000 to keep the counter bounded. State 11 spawns a falling jewel every
			// fifth tick.
			iClock++;
			if (iClock>20000)			
				iClock=0;
			switch (state) {
				case 0:
					if (wasKeyPressed(21) || wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5)) {

						TimerHandler.resumeTimer(0);
						if (isTwoPlayerMode())
							TimerHandler.resumeTimer(7);
						setJQ2009GameState(7);
					}
					break;

				case 1:
				case 2:
				case 3:	
				case 13:
					preRenderWelcomeScreen();
					break;

				case 4:
					preRenderStartLevel();
					break;
				case 5:
					if (MultiPlayermode != 0 && isTwoPlayerMode())
						updateCharPos((int)TimerHandler.getTimer(7));
					preRenderLevelObjective();
					break;
				case 6:
					preRenderTutorialDialog(timePassed);
					break;
				case 7:
					preRenderGameMain(timePassed);
					break;
				case 8:
					preRenderInLevelAwards();
					break;
				case 10:
					if (wasKeyPressed(21) || wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5)) {
						// With 5 awards, presses raise cheatShowText up to 7. The next press
						// resets it to 0 and resumes play.
						if (cheatShowText-1<awards.length+1) {
							cheatShowText++;
						}
						else {
							cheatShowText=0;
							TimerHandler.resumeTimer(0);
							setJQ2009GameState(7);
						}
					}
					break;
				case 9:
					preRenderEndLevelAwards();
					break;
				case 15:
					preRenderGameEnd();
					break;
				case 11:
				{  
					if (iClock%5==0)
						initAnimation(0, Math.abs(getRandom().nextInt())%screenWidth, Math.abs(getRandom().nextInt())%(screenHeight>>2), new int[] {15, Math.abs(getRandom().nextInt())%jewelsRemap.length});

					updateAnimations(timePassed);
					if (MultiPlayermode==0)
						preRenderLevelWonOrLost(true, timePassed);
					else
					{
						// On a tie, neither win nor loss is drawn, but preRenderLevelWon still
						// runs.
						if (MultiPlayer1Win>MultiPlayer2Win)
						{
							preRenderLevelWonOrLost(true, timePassed);
						}
						else if (MultiPlayer2Win>MultiPlayer1Win)
							preRenderLevelWonOrLost(false, timePassed);						
					}
					preRenderLevelWon();
				}
				break;

				case 12:
					preRenderLevelWonOrLost(false, timePassed);
					preRenderLevelLost();
					break;
				case 14:
					preRenderPowerup(timePassed);
					break;


				default:
					break;
			}
		} catch (Throwable ignoredException) {
		}
	}

	private final void preRenderStartLevel() {
		initRound();
		preRenderChooseAHint();
			setJQ2009GameState(7);
		
	    if (isSoundEnabled()) {

	    	if (getLevelAI(getCurrentLevel()) != 0)
		        playSound(11, 0);
		    else
		        playSound(12, 0);

	    }
	    soundplay=70;
	}

	private final boolean managePowerupAnims() {
	         boolean animComplete = true;
             // Waves are off in two-player mode when the masked end code is exactly 1, and in
             // single player when IsJewelsOnePlayer is true.
             boolean waves=!isTwoPlayerMode() || (endConditionsCodes&0x4007) != 1;
             if (!isTwoPlayerMode() && IsJewelsOnePlayer()){
            	 waves= false;
             }
	    		switch(powerups[currentPowerup])
	    		{
	    		case 0:
                {
	    			// The cursor cell's property is read before the cells are destroyed. Waves
	    			// shift only when it is not 7.
	    			int j=m_board.getIndexedCellProperty(m_board.getCellIndex(xPos, yPos), 0, 7);
	    			if (m_board.destroyAllAnimatedCells(waves,true,false))
	    			{
	    				if (j!=7)
	    					m_board.offsetTheWaves(2, 8, 2);   
	    			}
	    		}	    		
                break;
	    		case 1:
	    		{
	    			int j=m_board.getIndexedCellProperty(m_board.getCellIndex(xPos, yPos), 0, 7);
	    			if (m_board.destroyAllAnimatedCells(waves,true,true))
	    			{
	    				if (j!=7)
	    					m_board.offsetTheWaves(2, 8, 2);   
	    			}
	    		}	    		
                break;
	    		case 2:
                {		    			
	    			affectedByPowerup2=true;	   
	    			m_board.handleCellSelect(PowerupCells1);
	    			m_board.handleCellSelect(PowerupCells2);
	    			// Both stored selections are cleared so the next swap powerup starts with
	    			// none.
	    			PowerupCells1=-1;
		    		PowerupCells2=-1;	    			
	   	    		m_board.unmarkBoard(-1, false);
                }	    		
                break;
	    		case 3:
                {
	    			// Only this powerup can report false, meaning random destruction is still
	    			// running. The other cases count as complete at once.
	    			animComplete=m_board.destroyAnimatedCellsRandomly(5, waves);
                }	    		
                break;
                default:
	    		break;
	    		}
	    	

		return animComplete;
	}

	/**
	 * Returns the 3x3 area around the cell, clipped to the board, as inclusive {startX, startY,
	 * endX, endY}. For cell 0 on an 8-wide board this is {0, 0, 1, 1}.
	 */
	private int[] getBlazeShape(int cellIndex) {
		int cellX = cellIndex % m_board.getWidth();
		int cellY = cellIndex / m_board.getWidth();

		int startX = Math.max(cellX - 1, 0);
		int endX = Math.min(cellX + 1, m_board.getWidth() - 1);
		int startY = Math.max(cellY - 1, 0);
		int endY = Math.min(cellY + 1, m_board.getHeight() - 1);

		return new int[] { startX, startY, endX, endY };
	}

}
