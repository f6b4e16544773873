/*
 * Keeps a match-three grid as one packed int per cell, with tile type, owner health, block level
 * and one-bit flags in fixed bit fields, plus a neighbour table built once in initBoard. A pick
 * goes through handleCellSelect into two doSwap calls; findRows flags runs; destroyTiles or
 * destroyAllAnimatedCells clears them; repeated fillBoard passes drop tiles and spawn new ones at
 * virgin cells. On each call, updateOffsets eases the pixel offsets of moving tiles back to zero
 * and marks cells to redraw. startEvaluation switches every cell read and write to a scratch copy,
 * used for CPU scoring and level generation, until stopEvaluation switches back. anyMovesLeft
 * lists possible swaps, and scores, sounds and animations are passed to the game object.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.util.TimerHandler;

public class MatchThreeBoard
{
	/**
	 * Largest random shake amplitude used by setBoardShake: each coordinate gets nextInt()%3 minus
	 * 1, which with Java's signed remainder gives -3 to 1 pixels.
	 */
	public static final int MAX_SHAKE_RANGE=3;
	/**
	 * Cap on coin tiles kept on the board: the new-tile code rerolls a coin once
	 * restrictedTileTypeCount has reached 5.
	 */
	public static final int MAX_RESTRICTED_TILES_COUNT=5;
	/**
	 * generateLevelBoard keeps regenerating until anyMovesLeft records at least this many move
	 * pairs, that is 8 bytes in the move buffer.
	 */
	public static final int MINIMUM_MOVES_ALLOWED=4;
	/**
	 * Bytes per stored move: the two cell indices written by storeMove.
	 */
	public static final int MOVE_STRUCTURE_SIZE=2;
	/**
	 * PLAYER (0), NEUTRAL (1) and CPU (2) are values of the two-bit health field; clearing a cell
	 * can set it to the clearer's value, and 3 is CELL_INACTIVE.
	 */
	public static final int PLAYER=0;
	public static final int NEUTRAL=1;
	public static final int CPU=2;
	public static final boolean SUPPORTCPU=true;
	/**
	 * Tile weights are scaled so they sum to about this value, and getNextTile rolls a number from
	 * 0 to 999 against them.
	 */
	public static final int CHANCE_CONSTANT=1000;
	/**
	 * Run lengths: 3 in a line makes a match, and findRows passes runs of 4 or more to
	 * processSpecialMatches.
	 */
	public static final int DEFAULT_MIN_ROW_LENGTH=3;
	public static final int DEFAULT_MEDIUM_ROW_LENGTH=4;
	public static final int DEFAULT_MAX_ROW_LENGTH=5;
	/**
	 * findRows compares its count of matched cells with these: 6 and 7 earn 500 and 1000 outside
	 * two-player mode, and the 100 and 200 rewards go to counts of 4 and 5.
	 */
	public static final int MULTI_MATCH_1_AMOUNT=6;
	public static final int MULTI_MATCH_2_AMOUNT=7;
	public static final int MULTI_MATCH_1_REWARD=500;
	public static final int MULTI_MATCH_2_REWARD=1000;
	public static final int MULTI_MATCH_3_REWARD=100;
	public static final int MULTI_MATCH_4_REWARD=200;
	
	/**
	 * Board size when none is given; with 11x11 the 121 cell indices still fit the signed bytes
	 * used for adjacency, moves and selections, which hold up to 127.
	 */
	public static final int DEFAULT_BOARD_WIDTH=11;
	public static final int DEFAULT_BOARD_HEIGHT=11;
	public static final int CELL_INDEX_NONE=-1;
	/**
	 * Each cell owns eight adjacency slots in the order of the CELL_ADJ_ indices below; only the
	 * first four (left, right, up, down) are legal swap directions.
	 */
	public static final int CELL_ADJ_SIZE=8;
	public static final int CELL_ADJ_VALID_SWAP_DIRECTIONS=4;
	public static final int CELL_ADJ_LEFT=0;
	public static final int CELL_ADJ_RIGHT=1;
	public static final int CELL_ADJ_UP=2;
	public static final int CELL_ADJ_DOWN=3;
	public static final int CELL_ADJ_DIAG_UP_LEFT=4;
	public static final int CELL_ADJ_DIAG_UP_RIGHT=5;
	public static final int CELL_ADJ_DIAG_DOWN_RIGHT=6;
	public static final int CELL_ADJ_DIAG_DOWN_LEFT=7;
	/**
	 * Value 7 in the three-bit tile field marks an empty cell, so real tile types stay below 7.
	 */
	public static final int CELL_NO_TILE=7;
	/**
	 * Health value 3 marks a cell outside the playing area; filling, counting, marking and move
	 * search skip such cells.
	 */
	public static final int CELL_INACTIVE=3;
	public static final int CELL_NOT_BLOCKED=0;
	public static final int TRUE=1;
	public static final int FALSE=0;
	
	/**
	 * Bit positions of the fields packed into each int of m_boardCells; each pairs with the
	 * CELL_MASK_ constant of the same name, e.g. health lives in bits 3-4 and the section number
	 * in bits 12-14.
	 */
	public static final int CELL_BITSHIFT_TILE_TYPE=0;
	public static final int CELL_BITSHIFT_HEALTH=3;
	public static final int CELL_BITSHIFT_BLOCK=5;
	public static final int CELL_BITSHIFT_IN_ROW_H=8;
	public static final int CELL_BITSHIFT_IN_ROW_V=9;
	public static final int CELL_BITSHIFT_VIRGIN=10;
	public static final int CELL_BITSHIFT_DIRTY=11;
	public static final int CELL_BITSHIFT_SECTION=12;
	public static final int CELL_BITSHIFT_REPLACEABLE=15;
	public static final int CELL_BITSHIFT_BORDER=16;
	public static final int CELL_BITSHIFT_MARKED=20;
	public static final int CELL_BITSHIFT_ANIMATED=21;
	public static final int CELL_BITSHIFT_MULTI_MATCH=22;
	public static final int CELL_BITSHIFT_GREEN=23;
	public static final int CELL_BITSHIFT_TUTORIAL=24;
	public static final int CELL_BITSHIFT_BLUE_SPECIAL_MATCH=25;
	public static final int CELL_BITSHIFT_SHIFT_ANIM=26;
	public static final int CELL_BITSHIFT_SHIFT_RESET=27;
	
	/**
	 * A mask selects a field's bits before they are shifted down; setting a field clears these
	 * bits and ORs in (value<<shift)&mask, so values wider than the field are cut to its width.
	 */
	public static final int CELL_MASK_TILE_TYPE=0x7;
	public static final int CELL_MASK_HEALTH=0x18;
	public static final int CELL_MASK_BLOCK=0x60;
	public static final int CELL_MASK_IN_ROW_H=0x100;
	public static final int CELL_MASK_IN_ROW_V=0x200;
	public static final int CELL_MASK_VIRGIN=0x400;
	public static final int CELL_MASK_DIRTY=0x800;
	public static final int CELL_MASK_SECTION=0x7000;
	public static final int CELL_MASK_BORDER=0xf0000; 
	public static final int CELL_MASK_REPLACEABLE=0x8000;
	public static final int CELL_MASK_MARKED=0x100000;
	public static final int CELL_MASK_ANIMATED=0x200000;
	public static final int CELL_MASK_MULTI_MATCH=0x400000;
	public static final int CELL_MASK_GREEN=0x800000;
	public static final int CELL_MASK_TUTORIAL=0x1000000;
	public static final int CELL_MASK_BLUE_SPECIAL_MATCH=0x2000000;
	public static final int CELL_MASK_SHIFT_ANIM=0x4000000;
	public static final int CELL_MASK_SHIFT_RESET=0x8000000;
	
	/**
	 * m_tileOffsets stores an x,y pair per cell, so a cell's x offset sits at index*2 and its y
	 * offset at index*2+1.
	 */
	public static final int SCREEN_COORD_SIZE=2;
	public static final int COORD_X_OFFSET=0;
	public static final int COORD_Y_OFFSET=1;
	public static final int DOWN_STEP=2;
	/**
	 * tileSpeeds keeps three slots per cell: x speed, y speed and a step counter at slot DOWN_STEP
	 * (2). DOWN_STEP is also used as a speed value of 2 pixels per update.
	 */
	public static final int TILE_SPEEDS_COUNT=3;	  
	public static final int SWAPPING_CELLS_COUNT=2;
	public static final int WAS_RANDOM_GENERATED=128;
	
	/**
	 * Raw tile type numbers; the game maps them to jewel art through getJewelsRemap, and
	 * TILE_TYPE_COIN is the type counted in restrictedTileTypeCount.
	 */
	public static final int TILE_TYPE_RED=0;
	public static final int TILE_TYPE_GREEN=1;
	public static final int TILE_TYPE_WHITE=2;
	public static final int TILE_TYPE_PURPLE=3;
	public static final int TILE_TYPE_BLUE=4;
	public static final int TILE_TYPE_COIN=5;
	
	/**
	 * Levels for the two-bit block field; destroyTiles and the animated-cell routines lower a
	 * blocked cell by one level instead of removing its tile.
	 */
	public static final int BLOCKED_ONCE=1;
	public static final int BLOCKED_TWICE=2;
	
	/**
	 * Points per removed jewel, and extra points per cell whose health is lowered, both in the
	 * non-read path of destroyTiles.
	 */
	public static final int SCORE_SIMPLE_JEWEL=5;
	public static final int SCORE_TILE_MARKED=45;

	/**
	 * The section count stays 1 until loadBoard sets it to one more than the highest section
	 * number it finds.
	 */
	private  int m_boardWidth = DEFAULT_BOARD_WIDTH, m_boardHeight = DEFAULT_BOARD_HEIGHT, m_boardSections = 1;
	
	private  int m_boardCellArraySize, m_boardAdjacencyArraySize;   
	
	/**
	 * Pixel displacement of each cell's drawn tile from its grid position, eased to zero by
	 * updateOffsets.
	 */
	private  short m_tileOffsets[];
	private  boolean m_offsetsAllZero; // Quick way to determine when the user is allowed to perform actions

	/**
	 * Live board: one packed int per cell, indexed col + row*width.
	 */
	public  int m_boardCells[];
	/**
	 * Scratch copy of the board used while evaluationMode is on; every cell getter and setter then
	 * reads and writes this array instead of m_boardCells.
	 */
	private  int m_evaluationCells[];

	/**
	 * Built once in initBoard, holding CELL_INDEX_NONE where a neighbour would lie off the board.
	 */
	private  byte m_boardCellAdjacency[]; // Left, Right, Up, Down, Up-Left, Up-Right, Down-Right, Down-Left

    /**
     * Per-type spawn weights, scaled by setTileFrequency to sum near CHANCE_CONSTANT.
     */
    private  short tileFrequency[];
	/**
	 * Switches all cell access to m_evaluationCells; startEvaluation turns it on and
	 * stopEvaluation turns it off.
	 */
	private  boolean evaluationMode;

	/**
	 * Result of an evaluation: doStats adds to it and stopEvaluation replaces it.
	 */
	private int cpuScoring;

	/**
	 * The selected cells: slot 0 is the first pick and slot 1 the swap target, CELL_INDEX_NONE
	 * when empty.
	 */
	private byte []m_swappingCells = new byte[2];
	
	/**
	 * First cell of the last finished swap attempt, kept after doSwap clears the selection.
	 */
	private byte temSwaping;
	  
	  protected int aiMode;
	  /**
	   * Copy of one row of game.aiParams made by setAI, read through the index constants
	   * MOVES_IT_CAN_CHECK to TILE_WEIGHTING.
	   */
	  public short []weightings;
	  private JQ2009Game game;
	  
	 	public   boolean m_swapInProgress;
	  /**
	   * Counts winnerTile3 tiles cleared by the CPU during an evaluation; stopEvaluation returns
	   * it when the end-condition code is 1.
	   */
	  private int evaluationCpuJewels;
	  /**
	   * Tile types whose clearing is credited to the player or CPU jewel counters.
	   */
	  private int winnerTile, winnerTile2;
	  private int winnerTile3;
	  /**
	   * Set by doSwap when the first selected cell is empty after the swap; such a swap is kept
	   * without a match.
	   */
	  private boolean existSuspendedCells;
	  /**
	   * Step counter used by destroyCellsOfRandomly to spread destructions over several calls.
	   */
	  private int currentStep;
	  /**
	   * Rectangle (start col, start row, end col, end row) used by the short offsetTheWaves
	   * overload.
	   */
	  private int []shockWaveRect;
	  /**
	   * Updates left before a shock wave counts as finished; set to the wave intensity and lowered
	   * by one in each updateOffsets call.
	   */
	  private int shockWaveOffset;
	  /**
	   * Raised whenever a cell's animated flag is set in live mode; cleared by the destruction
	   * routines.
	   */
	  private boolean anyAnimatedCells;
	  /**
	   * Bitmask of tile types that formed runs of 4 or more, or NO_SPECIAL.
	   */
	  private int specialMatchType;
	  private boolean shiftAnimStarted;
	  /**
	   * Three bytes per cell: x speed, y speed and step counter; a zero speed means updateOffsets
	   * uses its default step.
	   */
	  private byte tileSpeeds[];
	  /**
	   * Number of coin tiles on the board, kept current by setIndexedCellProperty whenever a tile
	   * type changes to or from a coin.
	   */
	  private int restrictedTileTypeCount;
	  /**
	   * Coin count saved by startEvaluation and restored by stopEvaluation, since evaluation edits
	   * change the count.
	   */
	  private int tempRestrictedTileTypeCount;
	  
	  /**
	   * Indices into weightings; TILE_WEIGHTING is the start of the per-cell tile weights read by
	   * doStats.
	   */
	  public static final int MOVES_IT_CAN_CHECK=0;     
	  public static final int OTHER_TERITORY_WEIGHTING=1;
	  public static final int TERITORY_WEIGHTING=2;
	  public static final int CPU_DIFFICULTY=3;
	  public static final int GAME_MODE=4;
	  public static final int TILE_WEIGHTING=5;
	  
	  /**
	   * Bit flags choosing which edges offsetTheWave pushes; the shorter overloads pass all four.
	   */
	  public static final int MOVE_LEFT=1;
	  public static final int MOVE_UP=2;
	  public static final int MOVE_RIGHT=4;
	  public static final int MOVE_DOWN=8;
		
	  /**
	   * Base number of random same-coloured cells marked for a run of 4.
	   */
	  public final static int COMBO_PROCESSED_NUM=2;
	  
	  public final static int NO_SPECIAL=-1;
	  /**
	   * Minimum timer value that destroyCellsOfRandomly waits for between calls that do work.
	   */
	  public final static int DESTROY_RANDOM_TIME=150;

	  
	  /**
	   * Builds a default-size board with no game object, so initBoard does not pick a winner tile.
	   */
	  public MatchThreeBoard(){
		  initBoard();
	  }
    /**
     * Stores the game and size before initBoard, since initBoard sizes every array from the width
     * and height; both selection slots then start empty.
     */
    public MatchThreeBoard(JQ2009Game game,int boardWidth, int boardHeight)
    {

    		this.game = game;
        m_boardWidth = boardWidth;
        m_boardHeight = boardHeight;

        initBoard();
        m_swappingCells[0]= -1;
        m_swappingCells[1]= -1;
        
    }
    
    /**
     * Index 0 and 1 set the two winner tiles; any other index sets winnerTile3, which only the CPU
     * evaluation count in destroyTiles reads.
     */
    public final void setWinnerTile(int i,int tile){
    	if(i==0)
    		winnerTile=tile;
    	else if(i==1)
    		winnerTile2=tile;
    	else 
    		winnerTile3=tile;
    	
    }
    
    /**
     * Index 0 returns the first winner tile and any other index the second; winnerTile3 is never
     * returned here.
     */
    public final int getWinnerTile(int i){
    		if(i==0)
    			return winnerTile;	
    		else
    			return winnerTile2;
    }
    
    
    
   /**
    * Allocates every per-cell array from the current width and height and resets each cell to
    * empty, health 0 and dirty; the adjacency table that all other methods walk is filled here
    * once.
    */
   public final void initBoard(){
	   restrictedTileTypeCount=0;
	   specialMatchType=-1;
	   shockWaveRect=new int[4];
	   existSuspendedCells=false;
	   m_offsetsAllZero = true; // We can guarantee theres no offset going on yet

	   // Without a game the winner tile is left as it was. The tile is picked modulo the jewel
	   // remap length minus one.
	   if(game!=null)
	   winnerTile=Math.abs(game.getRandom().nextInt())% (game.getJewelsRemap().length-1);
	
	   int row, col, index;

	   m_boardCellArraySize = m_boardWidth*m_boardHeight;
	   m_boardAdjacencyArraySize = m_boardCellArraySize*8; // 8 adjacent indices per main board cell
	   
	   m_boardCells = new int[m_boardCellArraySize]; // Each cell packs its properties into the bits of an int
	   m_evaluationCells = new int[m_boardCellArraySize];
	   m_boardCellAdjacency = new byte[m_boardAdjacencyArraySize]; // 8 adjacent cell indices per cell
	   
	   m_tileOffsets = new short[m_boardCellArraySize*2]; // both screen coordinates (x and y)
	   
	   tileSpeeds=new byte[m_boardCellArraySize * TILE_SPEEDS_COUNT];
	   
	   for(row = 0; row < m_boardHeight; row ++)
	  {
	      for(col = 0; col < m_boardWidth; col ++)
	      {
	          // Cells are numbered row by row: on an 11-wide board, col 1 row 1 is index 12.
	          index = col + row*m_boardWidth;
	          m_boardCells[index] = 0;
	          setIndexedCellProperty( index, CELL_NO_TILE, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
	          setIndexedCellProperty(index, 0, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
	          setIndexedCellProperty(index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY); // We do this for the initial render

	          // Straight neighbours are -1 when they would leave the row or the board. For index
	          // 12 on an 11-wide board: left 11, right 13, up 1, down 23; for index 11 (col 0) the
	          // left candidate 10 lies in the row above, so it is -1.
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_LEFT] = (byte)(((index - 1) < (row*m_boardWidth))?-1:(index - 1));
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_RIGHT] = (byte)(((index + 1) >= ((row + 1)*m_boardWidth))?-1:(index + 1));
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_UP] = (byte)(((row - 1) < 0)?-1:index - m_boardWidth);
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_DOWN] = (byte)(((row + 1) >= m_boardHeight)?-1:index + m_boardWidth);

	          // A diagonal exists only when both of its straight neighbours exist, and is the up
	          // or down neighbour plus or minus one; for index 12 this gives 0, 2, 22 and 24.
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_DIAG_UP_LEFT] = (byte)(((m_boardCellAdjacency[(index*8) + CELL_ADJ_LEFT]>-1)&&(m_boardCellAdjacency[(index*8) + CELL_ADJ_UP]>-1))?(m_boardCellAdjacency[(index*8) + CELL_ADJ_UP]-1):-1);
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_DIAG_UP_RIGHT] = (byte)(((m_boardCellAdjacency[(index*8) + CELL_ADJ_RIGHT]>-1)&&(m_boardCellAdjacency[(index*8) + CELL_ADJ_UP]>-1))?(m_boardCellAdjacency[(index*8) + CELL_ADJ_UP]+1):-1);
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_DIAG_DOWN_LEFT] = (byte)(((m_boardCellAdjacency[(index*8) + CELL_ADJ_LEFT]>-1)&&(m_boardCellAdjacency[(index*8) + CELL_ADJ_DOWN]>-1))?(m_boardCellAdjacency[(index*8) + CELL_ADJ_DOWN]-1):-1);
	          m_boardCellAdjacency[(index*8) + CELL_ADJ_DIAG_DOWN_RIGHT] = (byte)(((m_boardCellAdjacency[(index*8) + CELL_ADJ_RIGHT]>-1)&&(m_boardCellAdjacency[(index*8) + CELL_ADJ_DOWN]>-1))?(m_boardCellAdjacency[(index*8) + CELL_ADJ_DOWN]+1):-1);
	      }
	  }
  }

	// Convert (x,y) = (col,row) to the start index of the cell's adjacency entries
	public  int getAdjacencyStartIndex (int col, int row)
	{
	    return (col + row*m_boardWidth)*8;
	}


	// Convert (x,y) = (col,row) to index
	public  int getCellIndex (int col, int row)
	{
	    // Off-board coordinates return CELL_INDEX_NONE, which setIndexedCellProperty ignores.
	    if((col > CELL_INDEX_NONE)&&(col < m_boardWidth)&&(row > CELL_INDEX_NONE)&&(row < m_boardHeight))
	    {
	        return (col + row*m_boardWidth); // The we return the 1D index which is M*Row + Col
	    }
	    else return CELL_INDEX_NONE;
	}

	
	/**
	 * Copies the cell's eight neighbour indices into the caller's buffer, which needs at least 8
	 * entries; off-board coordinates return false and leave the buffer alone.
	 */
	public  boolean getAdjacentCells(int col, int row, byte cellIndexBuffer[])
	{
		if((col > CELL_INDEX_NONE)&&(col < m_boardWidth)&&(row > CELL_INDEX_NONE)&&(row < m_boardHeight))
		{
			System.arraycopy(m_boardCellAdjacency, getAdjacencyStartIndex(col, row), cellIndexBuffer, 0, CELL_ADJ_SIZE);
			return true;
		}

	    return false;
	}

	// This checks whether two given cells are up, down , left or right of each other
	public  boolean isValidSwap(int cellIndex1, int cellIndex2)
	{
	    int i;

	    for(i = 0; i < CELL_ADJ_VALID_SWAP_DIRECTIONS; i ++)
	    {
	        // Only the first four adjacency slots are tested, so diagonal neighbours are refused.
	        if(m_boardCellAdjacency[cellIndex1*8 + i] == cellIndex2) return true;
	    }
	    return false;
	}

	// Get boolean values for various status flags from a given board cell
	// Returns CELL_INDEX_NONE (-1) if the cell is not in range
	public  int getCellProperties(int col, int row)
	{
	    int cellIndex = getCellIndex(col, row);
	    if(cellIndex > CELL_INDEX_NONE)
	    {
	    	// Returns the whole packed int from whichever array is active.
	    	if(evaluationMode){
	    		 return m_evaluationCells[cellIndex]; // Note - The function code may return multiple bits of data by combining the bitwise OR => The caller is responsible for doing bitwise ANDing the result
	    	}else
	    		 return m_boardCells[cellIndex]; // Note - The function code may return multiple bits of data by combining the bitwise OR => The caller is responsible for doing bitwise ANDing the result
	    }
	    else  return CELL_INDEX_NONE;
	}
    
    /**
     * Reads one field of a cell from the array chosen by evaluationMode; the index must be a real
     * cell, since -1 is not checked here.
     */
    public final int getIndexedCellProperty(int index, int shift, int mask)
    {
    		if(evaluationMode)
    			return getCellProperty(m_evaluationCells[index], shift, mask);
    		else
    			return  getCellProperty(m_boardCells[index], shift, mask);
    }
    
    public final   int getCellProperty(int value, int shift, int mask)
    {
	      // Masks first, then shifts down: a cell value 0x0813 with the health mask 0x18 gives
	      // 0x10>>3 = 2.
	      return  (value&mask)>>shift;
    }
  
    public final  int getShiftedValue(int buf,int shift, int mask, int val){
		// & binds before ^ and |, so this reads ((buf|mask)^mask) | ((val<<shift)&mask): the field
		// is cleared, then val is placed. E.g. buf 0x1F, shift 3, mask 0x18, val 1 gives 0x07|0x08
		// = 0x0F.
		return (buf|mask)^mask|(val<<shift)&mask;
    }
    
   /**
    * Writes one field of a cell in the active array; index -1 is ignored, so callers can pass
    * missing neighbours. Values wider than the field are cut by the mask.
    */
   public final  void setIndexedCellProperty(int index, int value, int shift, int mask)
    {
	    	if(index!=-1){
	    				// Keep track of how many coins are on the board
	    				if(shift==CELL_BITSHIFT_TILE_TYPE){
	    					// The old type is read before the write, so the count moves only on a
	    					// real switch: coin to non-coin lowers it, non-coin to coin raises it,
	    					// and rewriting the same type leaves it.
	    					if(value!=TILE_TYPE_COIN&&getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)==TILE_TYPE_COIN)
	    						restrictedTileTypeCount--;
	    					if(value==TILE_TYPE_COIN&&getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=TILE_TYPE_COIN)
	    						restrictedTileTypeCount++;
	    				}
	    				if(evaluationMode){
	    					// The field is cleared first because OR alone could only add bits.
	    					m_evaluationCells[index]=(m_evaluationCells[index]|mask)^mask;
	    					m_evaluationCells[index]|=(value<<shift)&mask;
	    					}
	    				else{
	    					// Only live-mode writes raise anyAnimatedCells, so evaluation runs
	    					// never mark the live board as animating.
	    					if(shift==CELL_BITSHIFT_ANIMATED&&value==TRUE)
	    						setAnyAnimatedCells(true);
	    					
	    					m_boardCells[index]=(m_boardCells[index]|mask)^mask;
	    					m_boardCells[index]|=(value<<shift)&mask;
	    				}
	    	}
   }
   
    /**
     * A cell counts as moving only in live mode and only while either offset is nonzero, so
     * evaluation runs never wait on animations.
     */
    public boolean isMoving(int index){
    		if(index!=-1)
    			return evaluationMode==false&&(m_tileOffsets[index<<1]!=0||m_tileOffsets[(index<<1)+1]!=0);
    		else 
    			return false;
    }
    
    /**
     * Copies the cell's x and y offsets into offsets[0] and offsets[1]; off-board coordinates
     * return false.
     */
    public boolean getCellOffsets(int col,int row, short[]offsets){
    		int index=getCellIndex(col, row);
    		if(index!=-1){
    				offsets[COORD_X_OFFSET]=m_tileOffsets[(index*2)+COORD_X_OFFSET];
    				offsets[COORD_Y_OFFSET]=m_tileOffsets[(index*2)+COORD_Y_OFFSET];
    				return true;
    		}
    		return false;
    }


	/**
	 * Shortcut that scales the offset by the tile size and replaces any existing offset.
	 */
	public void setTileOffsets(int cellIndex, int direction, int offSet,int targetCell)
	{
		setTileOffsets(cellIndex, direction, offSet, true, false, targetCell);
	}

	
    /**
     * Places a tile away from its cell so updateOffsets can slide it home. With scaleFlag the
     * offset counts whole tiles, otherwise pixels. Offsets change only in live mode.
     */
    public void setTileOffsets(int cellIndex, int direction, int offSet, boolean scaleFlag, boolean additive,int targetCell)
    {
    	  int tileSize=game.getTileSize();
    	  int amount=offSet;
    	  if(scaleFlag)
    		  amount*=tileSize;
    	  short ai=m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET];
    	  short ao=m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET];

    	  if(!evaluationMode){
    	  // Direction -1 with a target cell means the two cells need not be neighbours; the tile
    	  // is drawn at the target's position. E.g. width 11, tile 20 px, cell 12 and target 14
    	  // give x=(3-1)*20=40 and y=0.
    	  if(targetCell!=CELL_INDEX_NONE&&direction==-1){
    		  int x=(targetCell%getWidth()-cellIndex%getWidth())*tileSize;
    		  int y=(targetCell/getWidth()-cellIndex/getWidth())*tileSize;
    		  
    		  m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short)x;
              m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short)y;
    	  }else
    		  switch(direction){
    		  
    		  	// Each offset points toward the named neighbour: for CELL_ADJ_UP the tile is drawn
    		  	// one step above (y=-amount) and falls as updateOffsets brings y back to zero.
    		  	case CELL_ADJ_LEFT: m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short)(-amount);break;
    		  	case CELL_ADJ_UP:m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short) (-amount);break;
    		  	case CELL_ADJ_RIGHT:m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short) amount;break;
    		  	case CELL_ADJ_DOWN:m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short) amount;break;
    		  	case CELL_ADJ_DIAG_UP_LEFT:m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short)-amount;m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short)-amount;break;
    		  	case CELL_ADJ_DIAG_UP_RIGHT:m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short)amount;m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short)-amount;break;
    		  	case CELL_ADJ_DIAG_DOWN_RIGHT:m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short)amount;m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short)amount;break;
    		  	case CELL_ADJ_DIAG_DOWN_LEFT:m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=(short)-amount;m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=(short)amount;break;
 	 	     }
    		  
    		  // Marks motion as in progress so input waits, even when the direction left the
    		  // offsets unchanged.
    		  m_offsetsAllZero = false;
    		  
    		  // With additive, the offset the cell had before this call is added to the new one.
    		  if(additive){
    			  m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]+=ai;
    			  m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]+=ao;
    		  }
    	  }
    }
    
    /**
     * Nudges two neighbouring cells toward each other by hintOffset pixels to hint at a swap. The
     * index difference picks the axis: -1 or 1 is horizontal, larger gaps mean the cells are a row
     * apart. The nudge eases back at 2 pixels per update through the DOWN_STEP speed.
     */
    public void setHintOffsets(int cellOne,int cellTwo,int hintOffset){
      int sect=cellOne-cellTwo;
	  if (sect== -1) {
	   // Swapping cell 1 to the right
		  m_tileOffsets[(cellOne<<1)+COORD_X_OFFSET]+=(short)hintOffset;
		  m_tileOffsets[(cellTwo<<1)+COORD_X_OFFSET]+=(short)-hintOffset;
		  setTileSpeedOrStep(cellOne, DOWN_STEP, COORD_X_OFFSET);
		  setTileSpeedOrStep(cellTwo, DOWN_STEP, COORD_X_OFFSET);
	  } else if (sect== 1) {
		  // Swapping cell 1 to the left
		  m_tileOffsets[(cellOne<<1)+COORD_X_OFFSET]+=(short)-hintOffset;
		  m_tileOffsets[(cellTwo<<1)+COORD_X_OFFSET]+=(short)hintOffset;
		  setTileSpeedOrStep(cellOne, DOWN_STEP, COORD_X_OFFSET);
		  setTileSpeedOrStep(cellTwo, DOWN_STEP, COORD_X_OFFSET);
	  } else if (sect<-1) {
			 // Swapping cell 1 down
		  m_tileOffsets[(cellOne<<1)+COORD_Y_OFFSET]+=(short)hintOffset;
		  m_tileOffsets[(cellTwo<<1)+COORD_Y_OFFSET]+=(short)-hintOffset;
		  setTileSpeedOrStep(cellOne, DOWN_STEP, COORD_Y_OFFSET);
		  setTileSpeedOrStep(cellTwo, DOWN_STEP, COORD_Y_OFFSET);
	  } else if (sect>1) {
		  // Swapping cell 1 up
		  m_tileOffsets[(cellOne<<1)+COORD_Y_OFFSET]+=(short)-hintOffset;
		  m_tileOffsets[(cellTwo<<1)+COORD_Y_OFFSET]+=(short)hintOffset;
		  setTileSpeedOrStep(cellOne, DOWN_STEP, COORD_Y_OFFSET);
		  setTileSpeedOrStep(cellTwo, DOWN_STEP, COORD_Y_OFFSET);
	  }
  }  

    /**
     * Snaps the cell's tile back to its grid position at once.
     */
    public void clearTileOffset(int cellIndex){
    		m_tileOffsets[(cellIndex<<1)+COORD_X_OFFSET]=0;
    		m_tileOffsets[(cellIndex<<1)+COORD_Y_OFFSET]=0;
	  }
	  
   
	/**
	 * Gives every cell a random offset of -3 to 1 pixels per axis (see MAX_SHAKE_RANGE);
	 * updateOffsets then eases each back to zero.
	 */
	public void setBoardShake() {
		for (int i = 0; i < m_tileOffsets.length>>1; i++) {
			m_tileOffsets[(i<<1)+COORD_X_OFFSET] = (short) ((game.getRandom().nextInt()%MAX_SHAKE_RANGE) - (MAX_SHAKE_RANGE>>1));
			m_tileOffsets[(i<<1)+COORD_Y_OFFSET] = (short)((game.getRandom().nextInt()%MAX_SHAKE_RANGE) - (MAX_SHAKE_RANGE>>1));
		}

	}
	  
	  /**
	   * Returns the cell's x offset if positive, else its y offset if positive, else 0; negative
	   * offsets give 0.
	   */
	  public  int getHintOffset(int cellToMove){
		 
		  if(m_tileOffsets[(cellToMove<<1)+COORD_X_OFFSET]>0)
			  return m_tileOffsets[(cellToMove<<1)+COORD_X_OFFSET];
		  else if(m_tileOffsets[(cellToMove<<1)+COORD_Y_OFFSET]>0)
			  return m_tileOffsets[(cellToMove<<1)+COORD_Y_OFFSET];
		  
		  return 0;
	  }
  

	/**
	 * Marks a moving cell dirty, plus the neighbours its displaced tile overlaps, and asks the
	 * game to redraw any HUD area over them. Returns whether the cell was moving.
	 */
	public  boolean setDirtyBits(int cellIndex)
	{
		int myOffSetIndex = cellIndex<<1;
		int upIndex, rightIndex, leftIndex, downIndex ,upLeftIndex, upRightIndex;
		boolean offsetMoving=false;
		
		if(isMoving(cellIndex))
		{
		    setIndexedCellProperty(cellIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY); // This tile has an offset so mark it as dirty so it gets re-rendered
		    offsetMoving=true;
		}
		

		upIndex = m_boardCellAdjacency[(cellIndex*8) + CELL_ADJ_UP];
		upLeftIndex = m_boardCellAdjacency[(cellIndex*8) + CELL_ADJ_DIAG_UP_LEFT];
		upRightIndex = m_boardCellAdjacency[(cellIndex*8) + CELL_ADJ_DIAG_UP_RIGHT];
		leftIndex = m_boardCellAdjacency[(cellIndex*8) + CELL_ADJ_LEFT];
		rightIndex = m_boardCellAdjacency[(cellIndex*8) + CELL_ADJ_RIGHT];
		downIndex = m_boardCellAdjacency[(cellIndex*8) + CELL_ADJ_DOWN];
	
	
	  if (offsetMoving) {  // If the track piece has an offset
        // A negative y offset draws the tile over the cell above, so that cell is redrawn; a
        // sideways part also dirties the matching diagonal and side cells.
        if(m_tileOffsets[myOffSetIndex+COORD_Y_OFFSET] < 0) {
        	setIndexedCellProperty( upIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY); // Then the one above it has to become dirty
	        
	        game.refreshHudIfIntersected(game.getTileX(upIndex),game.getTileY(upIndex),game.getTileSize(),game.getTileSize());
	       
	     if(m_tileOffsets[myOffSetIndex+COORD_X_OFFSET] < 0) { // Then the one up and to the left has to become dirty
	        	setIndexedCellProperty( upLeftIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	        	game.refreshHudIfIntersected(game.getTileX(upLeftIndex),game.getTileY(upLeftIndex),game.getTileSize(),game.getTileSize());
	        	setIndexedCellProperty(leftIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	        	game.refreshHudIfIntersected(game.getTileX(leftIndex),game.getTileY(leftIndex),game.getTileSize(),game.getTileSize());
	    } else if(m_tileOffsets[myOffSetIndex+COORD_X_OFFSET] > 0) { // Then the one up and to the right has to become dirty
	        setIndexedCellProperty( upRightIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	        game.refreshHudIfIntersected(game.getTileX(upRightIndex),game.getTileY(upRightIndex),game.getTileSize(),game.getTileSize());
	        
	        setIndexedCellProperty(rightIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	        game.refreshHudIfIntersected(game.getTileX(rightIndex),game.getTileY(rightIndex),game.getTileSize(),game.getTileSize());
	    } 
	  
        }else if(m_tileOffsets[myOffSetIndex+COORD_Y_OFFSET] > 0) { // Dirty the cell below
            setIndexedCellProperty( downIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
            game.refreshHudIfIntersected(game.getTileX(downIndex),game.getTileY(downIndex),game.getTileSize(),game.getTileSize());
	     }else if(m_tileOffsets[myOffSetIndex+COORD_X_OFFSET] < 0) { // Dirty the cell to the left
	           setIndexedCellProperty(leftIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	           game.refreshHudIfIntersected(game.getTileX(leftIndex),game.getTileY(leftIndex),game.getTileSize(),game.getTileSize());
	           
	     }else if(m_tileOffsets[myOffSetIndex+COORD_X_OFFSET] > 0) { // Dirty the cell to the right
	  	   setIndexedCellProperty(rightIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	  	   game.refreshHudIfIntersected(game.getTileX(rightIndex),game.getTileY(rightIndex),game.getTileSize(),game.getTileSize());
	  	    
	     } 
	}

	  return offsetMoving;
	}

	// Updates the tile offsets by either subtracting or adding the amount given in offSetDelta to the tile offset
	// This keeps getting called until all the tile offsets (for x and y coords) reach zero
	// Returns true if no tile was moving during this update
	public  boolean updateOffsets(int x, int y) 

	{
				// x and y are the default steps per call; a nonzero entry in tileSpeeds overrides
				// them for that cell and axis.
				int coordArrayIndex = 0, speedIndex = 0;
				int dirtyFlagsSet = 0;
				int tileOffSetChange0;
				int tileOffSetChange1;
				
				// The shock-wave counter falls by one per call, so a wave of intensity 3 stays
				// active for three updates.
				if(shockWaveOffset>0){
					shockWaveOffset--;
				}
				for(; coordArrayIndex < m_tileOffsets.length; coordArrayIndex += SCREEN_COORD_SIZE)
				{
					tileOffSetChange0=x;
					tileOffSetChange1=y;
					if(tileSpeeds[speedIndex+COORD_X_OFFSET]>0)
						tileOffSetChange0=tileSpeeds[speedIndex+COORD_X_OFFSET];
					
					if(tileSpeeds[speedIndex+COORD_Y_OFFSET]>0)
						tileOffSetChange1=tileSpeeds[speedIndex+COORD_Y_OFFSET];
            
					// Dirty marking runs before the move, so a cell counts as moving on the call
					// that brings it to zero; m_offsetsAllZero becomes true only on the next call.
					if(setDirtyBits(coordArrayIndex/2)){
				            dirtyFlagsSet++;
					}
        
					// E.g. an x offset of 20 with step 6 goes 14, 8, 2 and then 0 rather than -4.
					if(m_tileOffsets[coordArrayIndex+COORD_X_OFFSET] > 0) // Our formula is that if the offset is +ve then we will subtract from it to move it towards zero.
					{
						m_tileOffsets[coordArrayIndex+COORD_X_OFFSET] -= tileOffSetChange0;
						if(m_tileOffsets[coordArrayIndex+COORD_X_OFFSET] < 0)
						{
							m_tileOffsets[coordArrayIndex+COORD_X_OFFSET] = 0; // we don't want to overshoot the offset so we set it directly to zero
						}
					}
					else
						if(m_tileOffsets[coordArrayIndex+COORD_X_OFFSET] < 0) // Our formula is that if the offset is -ve then we will add to it to move it towards zero.
						{ 
							m_tileOffsets[coordArrayIndex+COORD_X_OFFSET] += tileOffSetChange0;
							if(m_tileOffsets[coordArrayIndex+COORD_X_OFFSET]>0)
							{
								m_tileOffsets[coordArrayIndex+COORD_X_OFFSET]= 0; // we don't want to overshoot the offset so we set it directly to zero
							}
						}


					if(m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] < 0)
					{ 								
						// A newly spawned tile in a virgin cell, falling at speed DOWN_STEP, is
						// pulled to -10 pixels, which shortens its drop.
						if(getIndexedCellProperty(coordArrayIndex/2,CELL_BITSHIFT_VIRGIN,CELL_MASK_VIRGIN)==TRUE&&m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET]<-10&&tileSpeeds[speedIndex+COORD_Y_OFFSET]==DOWN_STEP){
							m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] =-10;
						}
						 m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] += tileOffSetChange1;
						
						if(m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] > 0)
	           		    {
	        		      m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] = 0; // we don't want to overshoot the offset so we set it to zero directly
	        		    }
					}

					 if(m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] > 0)
					 {
						m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET] -= tileOffSetChange1;
					    if(m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET]< 0)
	           		    {
	          			   m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET]= 0; // we don't want to overshoot the offset so we set it to zero directly
	           		    }
					 }

					 	// Once an axis settles, its custom speed is cleared so the next motion
					 	// uses the default step; the step counter slot is left alone.
					 	if(m_tileOffsets[coordArrayIndex+COORD_Y_OFFSET]==0){
					 		tileSpeeds[speedIndex+COORD_Y_OFFSET]=0;
					 		
					 	}
					 	if(m_tileOffsets[coordArrayIndex+COORD_X_OFFSET]==0){
					 		tileSpeeds[speedIndex+COORD_X_OFFSET]=0;
					 		
					 	}
	                
					 speedIndex+=TILE_SPEEDS_COUNT;
			}
				
			// True when no cell was moving at the start of this call; handleCellSelect accepts
			// picks only then or while a hint is shown.
			m_offsetsAllZero =! (dirtyFlagsSet>0);
	
			return m_offsetsAllZero;
	}
	

	public  final int getWidth(){ return(m_boardWidth);}
	public  final int getHeight(){ return(m_boardHeight);}

	

		/**
		 * Clears both selection slots.
		 */
		public  void deselectCells() {

			if (m_swappingCells[1] != CELL_INDEX_NONE) {
				m_swappingCells[1] = CELL_INDEX_NONE;
			}
			
			if (m_swappingCells[0] != CELL_INDEX_NONE) {
				m_swappingCells[0] = CELL_INDEX_NONE;
			}

		}

		
		/**
		 * Converts coordinates first; an off-board pick arrives as CELL_INDEX_NONE and clears the
		 * selection.
		 */
		public boolean handleCellSelect(int col,int row){
			return handleCellSelect(getCellIndex(col, row));
		}
		
		
		// This handles a board coordinate pick on a cell
		public boolean handleCellSelect(int cellIndex) {
			
		   // Picks are ignored while tiles move unless a hint is shown; the result is false only
		   // when the pick cleared the selection.
		   boolean selectResult=true;
		   
			if (m_offsetsAllZero||game.hintShown) {
				// Blocked cells and off-board picks cancel the whole selection.
				if ((cellIndex != CELL_INDEX_NONE )&&getIndexedCellProperty(cellIndex, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED) {
					// First pick: only a cell holding a tile is taken. A second pick next to it
					// becomes the swap target; any other second pick replaces the first.
					if (m_swappingCells[0] == CELL_INDEX_NONE) {
					   if(getIndexedCellProperty(cellIndex, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE){
						m_swappingCells[0] = (byte)cellIndex;
						if (m_swappingCells[1] != CELL_INDEX_NONE) {
							m_swappingCells[1] = CELL_INDEX_NONE;
						}
				    }else{
				    	selectResult=false;
				    	deselectCells();
				    }
				}
			else {
						// With the power-up flag set any cell can be the target; doSwap then uses
						// target offsets, since the cells need not be neighbours.
						if(JQ2009Game.affectedByPowerup2){
					     m_swappingCells[1] = (byte)cellIndex;
						}else if (isValidSwap(m_swappingCells[0], cellIndex)) {
								m_swappingCells[1] = (byte)cellIndex;
						}
						else {
							m_swappingCells[0] = (byte)cellIndex;
						
						}
					}
				} else{
					selectResult=false;
					deselectCells();
				}
			}
			
			return selectResult;	
			
		}
	
  
	  /**
	   * Returns which adjacency slot (0-7) of c1 holds c2, or -1 when they are not neighbours or
	   * either is missing.
	   */
	  public  int getCellAdjacencyIndex(int c1, int c2){
		  if(c1!=CELL_INDEX_NONE&&c2!=CELL_INDEX_NONE)
			  for(int i=0;i<CELL_ADJ_SIZE;i++)
				  if(m_boardCellAdjacency[c1*8+i]==c2)
					  return i;
		  
		  return -1;
		  
      }
	  
	 
	// This does the main swap operation selected by the user
	public  boolean doSwap(boolean search)
	{
		// Works over two calls. The first swaps the tile types and starts the slide animation; a
		// later call, once both tiles have stopped, checks for matches and either keeps the swap
		// or swaps back. Returns true only when that second call keeps it.
		boolean retVal = false;
		if(m_swappingCells[0]!=CELL_INDEX_NONE&&m_swappingCells[1]!=CELL_INDEX_NONE)
		{	
			int tempForSwap;
			// Read before anything changes; in the second call it is the type now in the first
			// cell, used to swap back.
			tempForSwap=getIndexedCellProperty(m_swappingCells[0], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
		    
			if(m_swapInProgress==false&&!isMoving(m_swappingCells[0])&&!isMoving(m_swappingCells[1]))
		    { 
            setIndexedCellProperty(m_swappingCells[0], getIndexedCellProperty(m_swappingCells[1], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE), CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            setIndexedCellProperty(m_swappingCells[1], tempForSwap, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            setIndexedCellProperty(m_swappingCells[0], getIndexedCellProperty(m_swappingCells[1], CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY), CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
            setIndexedCellProperty(m_swappingCells[1], tempForSwap, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            //setting up the swapping display animation
            setTileOffsets(m_swappingCells[0],this.getCellAdjacencyIndex(m_swappingCells[0], m_swappingCells[1]), 1,m_swappingCells[1]);
            setTileOffsets(m_swappingCells[1],this.getCellAdjacencyIndex(m_swappingCells[1], m_swappingCells[0]),1,m_swappingCells[0]);
            m_swapInProgress = true;
		    }else if(m_swapInProgress==true&&!isMoving(m_swappingCells[0])&&!isMoving(m_swappingCells[1]))
		    {
		    		// If the first cell is empty after the swap, a tile was moved into a hole, and
		    		// the swap is kept without a match.
		    		existSuspendedCells=getIndexedCellProperty(m_swappingCells[0], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)==CELL_NO_TILE;	
		    		// The single | makes findRows run on both cells, so runs through either are
		    		// flagged even when the first already matched.
		    		if(findRows(m_swappingCells[0], true,search)|findRows(m_swappingCells[1], true,search)||existSuspendedCells)
		            {
		             retVal = true;
		            }
		            else 
		            {
		            		// With no match the types are swapped back and animated; under the
		            		// power-up the move is kept and the flag is cleared.
		            		if(!JQ2009Game.affectedByPowerup2){
		            		 setIndexedCellProperty(m_swappingCells[0], getIndexedCellProperty(m_swappingCells[1], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE), CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
		            		 setIndexedCellProperty(m_swappingCells[1], tempForSwap, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
		            		 //setting up the swapping display animation
		            	    setTileOffsets(m_swappingCells[0],this.getCellAdjacencyIndex(m_swappingCells[0], m_swappingCells[1]), 1,m_swappingCells[1]);
		                    setTileOffsets(m_swappingCells[1],this.getCellAdjacencyIndex(m_swappingCells[1], m_swappingCells[0]),1,m_swappingCells[0]);
		                    if(game.isSoundEnabled())
		                    	game.playSound(SoundConstants.ILLEGAL_SOUND,0);
		            	
		            		}else{
		            			retVal=true;
		            			JQ2009Game.affectedByPowerup2=false;
		            		}
		            }
		            
		            	// Both outcomes end the swap and clear the selection, so the next pick
		            	// starts fresh.
		            	temSwaping=m_swappingCells[0];
			            m_swappingCells[0] = CELL_INDEX_NONE;
			            m_swappingCells[1] = CELL_INDEX_NONE;
			            m_swapInProgress = false;
		    }
	     
		}

		return retVal;
	}
	
	public  boolean isSwapInProgress(){
		return m_swapInProgress;
	}
	
   
   // Destroys the cells flagged as in a row, updating block, health, jewel, coin and score counters
   public boolean destroyTiles(boolean scoring,boolean read,boolean destroy,boolean animate)
   {
		boolean destroyed=false;
		int i;
		// read chooses the path: with read, scoring picks player (true) or CPU (false)
		// bookkeeping; without read the normal scoring path runs. destroy gates the jewel, health
		// and score changes and, outside read mode, block loss; animate defers tile removal to the
		// animated flag.
		int endCondition = game.getEndConditionCodes();
		  
			for(i = 0; i < m_boardCellArraySize; i ++)
			{
				
				if(getIndexedCellProperty( i, CELL_BITSHIFT_IN_ROW_H, CELL_MASK_IN_ROW_H) == TRUE || getIndexedCellProperty( i, CELL_BITSHIFT_IN_ROW_V, CELL_MASK_IN_ROW_V) == TRUE)
				{
					// Both run flags are cleared first, so a cell in a horizontal and a vertical
					// run is handled once.
					setIndexedCellProperty( i, FALSE, CELL_BITSHIFT_IN_ROW_H, CELL_MASK_IN_ROW_H);
					setIndexedCellProperty( i, FALSE, CELL_BITSHIFT_IN_ROW_V, CELL_MASK_IN_ROW_V);
					
				    int curVal= getIndexedCellProperty(i, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
				    int health= getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
				    int tileType=getIndexedCellProperty( i, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
				    
				    if(read){
				    if(scoring){
					    // A blocked cell keeps its tile and loses one block level; an unblocked
					    // one is removed or flagged for animation.
					    if(curVal==CELL_NOT_BLOCKED)
							{
							    JQ2009Game.playerAddJewels++;
							    if(animate)
							    	setIndexedCellProperty(i,TRUE, CELL_BITSHIFT_ANIMATED, CELL_MASK_ANIMATED);
							    else
							     setIndexedCellProperty( i, CELL_NO_TILE, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
							    
							    if(!evaluationMode)
						    		 game.crntLevelJewelsMatched++;
							    
							    // With end-condition code 1 (bits masked with 0x4007), jewels of
							    // the winner types are credited; otherwise the cell's health
							    // becomes PLAYER and its change is animated by prior health: 1
							    // plays animation 0, 2 plays animation 4.
							    if((endCondition&0x4007)==1&&health!=CELL_INACTIVE&&destroy){
							    		if(tileType==winnerTile)
							    			   game.setPlayerJewels(0, game.getPlayerJewels(0)+1);
							    		else if(tileType==winnerTile2)
							    			   game.setPlayerJewels(1, game.getPlayerJewels(1)+1);
							    }
							  
							    // Coins go to the game's coin count when destroy is set, else to
							    // the CPU story coin count.
							    if(game.getJewelsRemap()[tileType]==TILE_TYPE_COIN&&health!=CELL_INACTIVE){
							    	 if(destroy)
							    	         game.setCoins(game.getCoins()+1);
							    	 else
							    		 JQ2009Game.setCPUStoryCoins(JQ2009Game.getCPUCoins()+1);
							    }
							    
							    if(health!=CELL_INACTIVE&&destroy&&(endCondition&0x4007)!=1 ){
							    	 	setIndexedCellProperty(i, PLAYER, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
							    		 if(game.getAnimAt(i)==null){
							    			  if(health==1){
							    				    game.startTileAnim(i,0,false);
							    			  }
							    			  else if(health==2)
							    				  game.startTileAnim(i,4,false);
							    		 }
							    	}
							}
							else 
								setIndexedCellProperty(i, curVal-1, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
				    	}
					    else
					    {
							if(curVal==CELL_NOT_BLOCKED)
						    { 
								JQ2009Game.cpuAddJewels++;
								if(animate)
							    	setIndexedCellProperty(i,TRUE, CELL_BITSHIFT_ANIMATED, CELL_MASK_ANIMATED);
							    else
							     setIndexedCellProperty( i, CELL_NO_TILE, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
							  
							    if(destroy){
							    if((endCondition&0x4007)==1&&health!=CELL_INACTIVE){
							    	    if(evaluationMode){
							    	    	if(tileType==winnerTile3)
							    	    		evaluationCpuJewels++;
							    	    }
							    	    else if(tileType==winnerTile)
							    				       game.setCpuJewels(0, game.getCpuJewels(0)+1);
							    		else if(tileType==winnerTile2)
							    				       game.setCpuJewels(1, game.getCpuJewels(1)+1);
							    }
							    
							    // The CPU takes the cell unless it is inactive or already CPU;
							    // under end-condition code 2 a PLAYER cell is also left alone, and
							    // code 1 skips this step.
							    if(health!=CELL_INACTIVE&&((endCondition&0x4007)==2&&health!=PLAYER&&health!=CPU||(endCondition&0x4007)!=2&&(endCondition&0x4007)!=1)&&health!=CPU){
							    	 	setIndexedCellProperty(i, CPU, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
							    	 	if( game.getAnimAt(i)==null)
							    	 	{
							    	 		// Animations start only in live mode: 1 for a cell of
							    	 		// health 1 and 2 for a cell of health 0.
							    	 		if(health==1&&!evaluationMode){
							    	 		  game.startTileAnim(i,1,false);
							    	 		}
							    	 		else if(health==0&&!evaluationMode)
							    	 		   game.startTileAnim(i,2,false);
							    	 	}
							    	}
							    }
							}else
							  setIndexedCellProperty(i, curVal-1, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
							 }
				    }
					else
				    if(curVal==CELL_NOT_BLOCKED){
				    		
				    		int pointsGained=0;
				    		
				    		if(animate)
				        	setIndexedCellProperty(i,TRUE, CELL_BITSHIFT_ANIMATED, CELL_MASK_ANIMATED);
				                    else
			               setIndexedCellProperty( i, CELL_NO_TILE, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
			                
                    if(!evaluationMode)
                    	 game.crntLevelJewelsMatched++;
                   
				   // Non-read path: in one-player games only winner-tile jewels are counted;
				   // otherwise a cell with health above 0 drops one level and gives 45 points.
				   if(game.IsJewelsOnePlayer()){
					   if(destroy)
					    if(health!=CELL_INACTIVE&&destroy)
						   if(tileType==winnerTile)
							       game.setPlayerJewels(0, game.getPlayerJewels(0)+1);
				   }else{
					   if(health>0&&health!=CELL_INACTIVE&&destroy){
					  		setIndexedCellProperty(i,health-1, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
					  		game.setMatchScore(game.getMatchScore()+SCORE_TILE_MARKED);
					  		pointsGained+=SCORE_TILE_MARKED;
					  		if( game.getAnimAt(i)==null)
		    	 				game.startTileAnim(i,0,false);
					   }
					   
				   }
                             
				 if(tileType!=CELL_NO_TILE&&game.getJewelsRemap()[tileType]==TILE_TYPE_COIN&&health!=CELL_INACTIVE)
					  {
					  if(destroy)
					         game.setCoins(game.getCoins()+1);
					  else
						  JQ2009Game.setCPUStoryCoins(JQ2009Game.getCPUCoins()+1);

					  }
			  // Each real jewel adds 5 points, so outside one-player games a jewel in a cell of
			  // health 2 shows a floating 50.
			  if(health!=CELL_INACTIVE&&tileType!=CELL_NO_TILE&&destroy){
				  game.setMatchScore(game.getMatchScore()+SCORE_SIMPLE_JEWEL);
				  pointsGained+=SCORE_SIMPLE_JEWEL;
			  }    
					  
			 if(pointsGained!=0)
				 game.initFloatingText(i, pointsGained,0);
			 
			  }
			  else
				if(destroy)
				 setIndexedCellProperty(i, curVal-1, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
				
			// Any flagged cell, blocked or not, makes the result true and is redrawn.
			destroyed=true;
			setIndexedCellProperty( i, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY); 
			
			}
		}
     					
		return destroyed;
   } 
	/**
	 * Runs of 4 or more record their tile type in specialMatchType and mark extra random cells of
	 * that colour: 2 + (total-4)%3, so 4 gives 2, 5 gives 3, 6 gives 4 and 7 gives 2 again.
	 */
	private final void processSpecialMatches(int index,int direction, int countStart,int countEnd){
		int total=1+countStart+countEnd;
		int winnerType =getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);

	    if(total>=DEFAULT_MEDIUM_ROW_LENGTH){
		setSpecialMatchType(winnerType);
		int comboAmount=COMBO_PROCESSED_NUM+(total-DEFAULT_MEDIUM_ROW_LENGTH)%3;
		byte occur[] =getCellsOfColor(getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE));
		// The amount is capped by the same-coloured cells outside the run; e.g. 7 cells of the
		// colour and a run of 5 leave at most 2.
		if(occur!=null&&(occur.length-(countStart+countEnd+1))<(comboAmount)){
			comboAmount=occur.length-(countStart+countEnd+1);
		}
		
		processCombo(index, comboAmount,direction,countStart,countEnd);
	    }  
	}
	
	// Marks random cells of the matched colour for destruction
	private final void processCombo(int index,int comboAmount, int direction, int countStart,int countEnd){
		// Each picked cell gets the blue special-match and marked flags with tile animation 3; the
		// destroy timer restarts, so random destruction waits its full delay.
		byte[] comboList=generateRandomCellOfColor(comboAmount,index,direction,countStart,countEnd);
		if(comboList!=null){
			int winnerTileType=-1;
			int tileAnim=3;
				for(int i=0;i<comboList.length;i++){
					int markedRow=comboList[i]/m_boardWidth;
					int markedCol=comboList[i]%m_boardWidth;
					setRowFlag(markedRow, markedCol, markedCol , CELL_BITSHIFT_BLUE_SPECIAL_MATCH,CELL_MASK_BLUE_SPECIAL_MATCH, TRUE, true, tileAnim, false);
					setRowFlag(markedRow, markedCol, markedCol , CELL_BITSHIFT_MARKED,CELL_MASK_MARKED, TRUE, true, tileAnim, false);
				}
				TimerHandler.resetTimer(Timers.TIMER_DESTROY_RANDOM);
		}
	}
	
	/**
	 * Returns up to comboAmount random cells of the colour at index that lie outside the run, or
	 * null when the run holds every cell of that colour, since the pick loop could then never
	 * finish.
	 */
	private final byte[] generateRandomCellOfColor(int comboAmount, int index, int direction, int countStart,int countEnd){
		
		byte occur[] =getCellsOfColor(getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE));
		if(countStart+countEnd+1==occur.length){
			return null;
		}
		
		if(occur!=null){
			int selectedIndex=-1;
			byte selectionOccur[] = new byte[  Math.min(occur.length,comboAmount) ];
			for(int i=0;i<selectionOccur.length;i++){
				// Pick a cell that is not part of the match and was not picked yet
				do{
					selectedIndex=Math.abs(game.getRandom().nextInt())%(occur.length);
				}while(isMatched(index,direction,countStart,countEnd,occur[selectedIndex])||(occur[selectedIndex]&0x80)!=0);
				selectionOccur[i]=occur[selectedIndex];
                // Bit 0x80 marks the entry as taken in this local list, which works while cell
                // indices stay below 128; the result received the value before the bit was set.
                occur[selectedIndex]|=0x80;
			}
		
			return selectionOccur;
		}
		return null;		
	}
	
	/**
	 * Tells whether currentIndex lies in the run of start cells before and end cells after
	 * realIndex. direction is a run mask, not an adjacency slot; for CELL_MASK_IN_ROW_V the loop
	 * steps a whole row. E.g. width 11, index 30, start 1, end 1, vertical tests 19, 30 and 41.
	 */
	private final boolean isMatched(int realIndex,int direction, int start, int end,int currentIndex){
		 if(realIndex==-1)
			 return false;
		int s=0,e=0;
		if(direction==CELL_MASK_IN_ROW_V){
			s=realIndex-m_boardWidth*start;
			e=realIndex+m_boardWidth*end;
		}else{
			s=realIndex-start;
			e=realIndex+end;
		}
		
			for(int i=s;i<=e;i++){
				if(currentIndex==i)
					return true;
				else if(direction==CELL_MASK_IN_ROW_V)
					i+=m_boardWidth-1;
				
			}
			
			return false;
		
	}
	
    /**
     * Flags the runs of 3 or more through a cell and returns true if there are any. Each axis is
     * skipped when the cell is already flagged for it, so a cell reached twice is not counted
     * twice. With animate the matched cells are counted for bonuses, and runs of 4 or more spawn
     * special marks unless the cell is a coin.
     */
    public  boolean findRows(int cellToCheck,boolean look, boolean animate)
    { 
    	 boolean retVal = false;
         int v;
         int t;
         int total;
         int tripples=0;
   
         boolean isCoin=getIndexedCellProperty(cellToCheck, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)==TILE_TYPE_COIN;
 
        if(getIndexedCellProperty( cellToCheck, CELL_BITSHIFT_IN_ROW_H, CELL_MASK_IN_ROW_H) == FALSE)
        {
            v = findRow(cellToCheck, CELL_ADJ_LEFT) ; // Count how many in a row for each direction
            t = findRow(cellToCheck, CELL_ADJ_RIGHT);
            total = 1 + v + t;
      
            if(total >= DEFAULT_MIN_ROW_LENGTH){ // If we find three or more in a row for our horizontal direction then we set the horizontal in-a-row flag to true for each cell having the same colour
            	tripples+=animate?total:0;
            	if(animate&&!isCoin)
            		processSpecialMatches(cellToCheck,CELL_MASK_IN_ROW_H,v,t);
            	setIndexedCellProperty(cellToCheck, TRUE, CELL_BITSHIFT_IN_ROW_H, CELL_MASK_IN_ROW_H);
                setInRow(cellToCheck, CELL_ADJ_LEFT); // This process also checks that we don't go over an empty cell
                setInRow(cellToCheck, CELL_ADJ_RIGHT);
                retVal = true; // returnVal becomes true to indicate we have at least a horizontal match
            }
        }


        if(getIndexedCellProperty(cellToCheck, CELL_BITSHIFT_IN_ROW_V, CELL_MASK_IN_ROW_V) == FALSE)
        {
            v = findRow(cellToCheck, CELL_ADJ_UP); 
            t = findRow(cellToCheck, CELL_ADJ_DOWN);
            total = 1 + v + t;

            if(total >= DEFAULT_MIN_ROW_LENGTH){
            	tripples+=animate?total:0;
            	if(retVal)
            		tripples--; // the checked cell was already counted horizontally
            	if(animate&&!isCoin)
            		processSpecialMatches(cellToCheck,CELL_MASK_IN_ROW_V,v,t);
                setIndexedCellProperty(cellToCheck, TRUE, CELL_BITSHIFT_IN_ROW_V, CELL_MASK_IN_ROW_V);                        
                setInRow(cellToCheck, CELL_ADJ_UP);
                setInRow(cellToCheck, CELL_ADJ_DOWN);
                retVal = true;
            }
        }
     
            // The count covers both axes with the shared cell counted once: an L of two 3-runs
            // gives 3+3-1 = 5 and scores like a 5-run. Counts of 6 and 7 set the multi-match flags
            // and, outside two-player mode, add 500 or 1000.
            if(tripples==MULTI_MATCH_1_AMOUNT){
            	if(!game.isTwoPlayerMode())
            	game.setGameScore(game.getGameScore()+MULTI_MATCH_1_REWARD);
            	game.setMatchMultiSix(true);
            }
            
            if(tripples==MULTI_MATCH_2_AMOUNT){
            	if(!game.isTwoPlayerMode())
            	game.setGameScore(game.getGameScore()+MULTI_MATCH_2_REWARD);
            	game.setMatchMultiSeven(true);
            }
            
            
            // Counts of 4 and 5 raise crntLevelMatch4 or crntLevelMatch5 always, and match4Count
            // or match5Count only when game.player is 0; outside two-player mode they add 100 or
            // 200 with floating text one tile up.
            if(tripples==4){
            	if(game.player==0)
            		game.match4Count++;
            	game.crntLevelMatch4++;
            	if(!game.isTwoPlayerMode()){
            	game.setGameScore(game.getGameScore()+MULTI_MATCH_3_REWARD);
            	game.initFloatingText(cellToCheck, MULTI_MATCH_3_REWARD,-game.getTileSize());
            	}
            }
            
            if(tripples==5){
            	if(game.player==0)
            	  game.match5Count++;
            	game.crntLevelMatch5++;
            	if(!game.isTwoPlayerMode()){
            	 game.setGameScore(game.getGameScore()+MULTI_MATCH_4_REWARD);
              	 game.initFloatingText(cellToCheck, MULTI_MATCH_4_REWARD,-game.getTileSize());
            	}
            }
            
        return retVal;
    }
    
    /**
     * Appends a move pair at index and returns the next write position, ending the list with -1 if
     * room is left. A null buffer or no room for two bytes returns index unchanged; e.g. in a
     * 512-byte buffer index 510 is written and returns 512 with no terminator.
     */
    public int storeMove(byte buffer[],int index,int cellA, int cellB){
    	
    	if(buffer==null)
    		return index;
    	
    	if(index>(buffer.length-MOVE_STRUCTURE_SIZE))
    	  return index;
    	
    	buffer[index++]=(byte)cellA;
    	buffer[index++]=(byte)cellB;
       
    	if(index<buffer.length)
    	 buffer[index]=CELL_INDEX_NONE;
    	 
    	return index;
    }
    
    
    
    /**
     * Lists swaps that would make a run into buffer as pairs of cell indices ended by -1, and
     * tracks per section whether any exists. If a section has none and the board has no fillable
     * hole, its replaceable cells are flagged for removal and the result is false; otherwise the
     * stored pairs are shuffled and the result is true.
     */
    public  boolean anyMovesLeft(byte buffer[])
    {
    	boolean[] sections=new boolean[m_boardSections];
        int totalMoves=0; // write position in the move buffer
        int i;
       
       for(i=0;i<sections.length;i++)
    	   sections[i]=false;
       
       // Marks the list empty up front, so callers see -1 when no move is found.
       if(buffer!=null)
    	   buffer[0]=-1;
       
        // Rows are scanned from the bottom up, each from left to right.
        for(int linePos=m_boardHeight -1; linePos > -1; linePos --)
        {
            for(int crnt = 0; crnt < m_boardWidth; crnt ++)
            {
            	int cellIndex=getCellIndex(crnt, linePos);
            	int type=getIndexedCellProperty(cellIndex, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            	int health=getIndexedCellProperty(cellIndex, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
            	// Empty and inactive cells cannot take part in a move themselves.
            	if(type==CELL_NO_TILE||health==CELL_INACTIVE)
            		continue;
            	
            	int adj=cellIndex*8;
            	int section=getIndexedCellProperty(cellIndex, CELL_BITSHIFT_SECTION, CELL_MASK_SECTION);
            	int upPos=m_boardCellAdjacency[adj+CELL_ADJ_UP];
            	int downPos=m_boardCellAdjacency[adj+CELL_ADJ_DOWN];
            	int leftPos=m_boardCellAdjacency[adj+CELL_ADJ_LEFT];
            	int rightPos=m_boardCellAdjacency[adj+CELL_ADJ_RIGHT];
            	int upRef=CELL_NO_TILE;
            	int downRef=CELL_NO_TILE;
            	int leftRef=CELL_NO_TILE;
            	int rightRef=CELL_NO_TILE;
            	if(upPos!=CELL_INDEX_NONE)
            		upRef=getIndexedCellProperty(upPos, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            	if(downPos!=CELL_INDEX_NONE)
            		downRef=getIndexedCellProperty(downPos, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            	if(leftPos!=CELL_INDEX_NONE)
            		leftRef=getIndexedCellProperty(leftPos, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            	if(rightPos!=CELL_INDEX_NONE)
            		rightRef=getIndexedCellProperty(rightPos, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
            	
            	// Moving a neighbour into this cell completes a line through it
            	if(getIndexedCellProperty(cellIndex, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            		if(downRef==upRef&&downRef!=CELL_NO_TILE){
            			// When the cells above and below share a type, a matching side neighbour
            			// swapped in completes a vertical run of three.
            			if(leftRef==upRef&&getIndexedCellProperty(leftPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, cellIndex, leftPos);
            			}
            			if(rightRef==upRef&&getIndexedCellProperty(rightPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, cellIndex, rightPos);
            			}
            		}
            		// Likewise with left and right equal: an up or down neighbour of that type
            		// could move in for a horizontal run.
            		if(leftRef==rightRef&&leftRef!=CELL_NO_TILE){
            			if(leftRef==upRef&&getIndexedCellProperty(upPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, cellIndex, upPos);
            			}
            			if(rightRef==downRef&&getIndexedCellProperty(downPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, cellIndex, downPos);
            			}
            		}
            	}
            	
            	// Vertical pair: look for a tile that can move into the cell below or two above
            	if(type==upRef&&type!=CELL_NO_TILE){
            		// The cell and the one above match, so the cell below is the gap; a matching
            		// tile below, left or right of that gap, swapped into it, makes three.
            		if(downPos!=CELL_INDEX_NONE&&downRef!=CELL_NO_TILE&&getIndexedCellProperty(downPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            			int next=m_boardCellAdjacency[downPos*8+CELL_ADJ_DOWN];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, downPos, next);
            			}
            			next=m_boardCellAdjacency[downPos*8+CELL_ADJ_LEFT];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, downPos, next);
            			}
            			next=m_boardCellAdjacency[downPos*8+CELL_ADJ_RIGHT];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, downPos, next);
            			}
            		}
            		// At the other end the gap is two cells above; it must be active and
            		// unblocked, and the candidates sit above, left and right of it.
            		int upUpPos=CELL_INDEX_NONE;
            		if(upPos!=CELL_INDEX_NONE&&upRef!=CELL_NO_TILE)
            			upUpPos=m_boardCellAdjacency[upPos*8+CELL_ADJ_UP];
            		if(upUpPos!=CELL_INDEX_NONE&&getIndexedCellProperty(upUpPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED&&getIndexedCellProperty(upUpPos, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
            			int next=m_boardCellAdjacency[upUpPos*8+CELL_ADJ_UP];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, upUpPos, next);
            			}
            			next=m_boardCellAdjacency[upUpPos*8+CELL_ADJ_LEFT];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, upUpPos, next);
            			}
            			next=m_boardCellAdjacency[upUpPos*8+CELL_ADJ_RIGHT];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, upUpPos, next);
            			}
            		}
            	}
            	
            	// Horizontal pair: look for a tile that can move into the cell to the right or two to the left
            	if(type==leftRef&&type!=CELL_NO_TILE){
            		// Horizontal version: the cell and its left neighbour match, the gap is to the
            		// right or two to the left, and candidates sit beyond or beside it.
            		if(rightPos!=CELL_INDEX_NONE&&rightRef!=CELL_NO_TILE&&getIndexedCellProperty(rightPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            			int next=m_boardCellAdjacency[rightPos*8+CELL_ADJ_RIGHT];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, rightPos, next);
            			}
            			next=m_boardCellAdjacency[rightPos*8+CELL_ADJ_UP];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, rightPos, next);
            			}
            			next=m_boardCellAdjacency[rightPos*8+CELL_ADJ_DOWN];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, rightPos, next);
            			}
            		}
            		int leftLeftPos=CELL_INDEX_NONE;
            		if(leftPos!=CELL_INDEX_NONE&&leftRef!=CELL_NO_TILE)
            			leftLeftPos=m_boardCellAdjacency[leftPos*8+CELL_ADJ_LEFT];
            		if(leftLeftPos!=CELL_INDEX_NONE&&getIndexedCellProperty(leftLeftPos, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED&&getIndexedCellProperty(leftLeftPos, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
            			int next=m_boardCellAdjacency[leftLeftPos*8+CELL_ADJ_LEFT];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, leftLeftPos, next);
            			}
            			next=m_boardCellAdjacency[leftLeftPos*8+CELL_ADJ_UP];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, leftLeftPos, next);
            			}
            			next=m_boardCellAdjacency[leftLeftPos*8+CELL_ADJ_DOWN];
            			if(next!=CELL_INDEX_NONE&&type==getIndexedCellProperty(next, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)&&getIndexedCellProperty(next, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
            				sections[section]=true;
            				totalMoves=storeMove(buffer, totalMoves, leftLeftPos, next);
            			}
            		}
            	}
            }
        }
        
        // Stays true only if every section has a move or the board still has holes that can be
        // filled.
        boolean defaultMore=true;
        		
        	for(i=0;i<sections.length;i++){
        		if(sections[i]==false){
                       // Empty cells that can still be filled mean the board is still settling, so
                       // the check stops and keeps the result true; that call stores its moves
                       // from position 0 of the buffer.
                       if(areThereEmptyTiles(buffer,0))
                    	   break;
                       // A section without moves gets its replaceable cells flagged for destruction
                       for(int linePos = m_boardHeight-1; linePos > -1; linePos--)
                    	   for(int crnt = 0; crnt < m_boardWidth; crnt ++){
                    		   int cellIndex=getCellIndex(crnt, linePos);
                    		   int sect=-1;
                    		   if(cellIndex!=CELL_INDEX_NONE&&(getIndexedCellProperty(cellIndex, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) !=  CELL_INACTIVE)&&(getIndexedCellProperty(cellIndex, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE)) 
                    			   sect=getIndexedCellProperty(cellIndex, CELL_BITSHIFT_SECTION,  CELL_MASK_SECTION);
                    		   
                    		   if(sect==i&&getIndexedCellProperty(cellIndex,  CELL_BITSHIFT_REPLACEABLE, CELL_MASK_REPLACEABLE)!=0)
                    			   setIndexedCellProperty(cellIndex,TRUE, CELL_BITSHIFT_IN_ROW_H, CELL_MASK_IN_ROW_H);
                    	   }
                       // The flagged cells are removed by the next destroyTiles pass, and
                       // refilling then changes the section.
                       defaultMore=false;
        		}                	 
        	}                   
       
        if(defaultMore){
        	// Shuffle the stored moves
        	int half=totalMoves>>1;
        		for(i=0;i<totalMoves;i+=2){
        			// Each pair is swapped with a random pair. totalMoves is a byte count, so half
        			// is the pair count: 6 bytes give 3 pairs and swap slots 0, 2 or 4. With no
        			// moves the loop runs zero times, so the remainder by zero is never reached.
        			int swInd=Math.abs(game.getRandom().nextInt()%half)<<1;
        			byte temp=buffer[i];
        			buffer[i]=buffer[swInd];
        			buffer[swInd]=temp;
        			temp=buffer[i+1];
        			buffer[i+1]=buffer[swInd+1];
        			buffer[swInd+1]=temp;
        		}
        }
        
        return defaultMore;
    }
    
    /**
     * Runs findRows over a lattice of cells and returns true if any run was flagged; scoring and
     * read are passed on as findRows' look and animate arguments.
     */
    public  boolean findAllRows(boolean scoring,boolean read)
    {
		boolean
		retVal = false;
		int row = m_boardHeight-1;
		int index = 0;
		
		int restrictionMatch=0;
		
		// Only every third cell of a row needs checking, shifted by one on each row
		for(; row>-1; row --)
		{
			for(; index < m_boardWidth; )
			{
				retVal|=findRows(getCellIndex(index, row),scoring,read);
				index+=3;
			}
			restrictionMatch++;
			
			if(restrictionMatch>=3)
				restrictionMatch=0;
		    // The bottom row checks columns 0, 3, 6, 9, the next 1, 4, 7, 10, the next 2, 5, 8,
		    // then the cycle repeats. A horizontal run of 3 covers every column residue in its
		    // row, and a vertical run of 3 spans three rows with different offsets, so one of its
		    // cells is always checked.
		    index=restrictionMatch;
		}
		
		return retVal;
	}
    
    // Counts how many cells in the given direction have the same tile type as center
    public  int findRow(int center,int direction)
    {
    	int tiletypeOrIndex=getIndexedCellProperty(center, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
    	int adjIndex=center*8;
		int runLength=0;

		// An empty centre never counts; otherwise the walk follows one direction while types match
		// and excludes the centre. E.g. types A A [A] B give 2 to the left and 0 to the right.
		if(tiletypeOrIndex != CELL_NO_TILE)
		{
			while(m_boardCellAdjacency[adjIndex+direction]!=CELL_INDEX_NONE&&getIndexedCellProperty(m_boardCellAdjacency[adjIndex+direction], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)==tiletypeOrIndex) {
				adjIndex=m_boardCellAdjacency[adjIndex+direction]*8;
           		runLength ++;
			}
		
		}
	
		return runLength;
    } 
    
   
	/**
	 * Sets the horizontal or vertical run flag on each same-type cell in the given direction,
	 * stopping at the first other type or the board edge; the caller flags the centre. Diagonal
	 * directions walk but flag nothing.
	 */
	public void setInRow( int index, int direction){
		
		int centerCellType=getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
		index *= 8; // Our calculations require us to multiply index by NUM_ADJACENTS (i.e 8)
	
		for(;(m_boardCellAdjacency[(index + direction)  ] != CELL_INDEX_NONE)&&
			(getIndexedCellProperty(m_boardCellAdjacency[index + direction],  CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)==centerCellType);
			index  = m_boardCellAdjacency[index + direction  ] * 8)  // the latter multiplies by NUM_ADJACENTS (8)
	    {
	    	if(direction<=CELL_ADJ_RIGHT)
	       	  setIndexedCellProperty(m_boardCellAdjacency[index + direction  ], TRUE, CELL_BITSHIFT_IN_ROW_H, CELL_MASK_IN_ROW_H);
	       	else if(direction<=CELL_ADJ_DOWN)
	       		setIndexedCellProperty(m_boardCellAdjacency[index + direction], TRUE, CELL_BITSHIFT_IN_ROW_V, CELL_MASK_IN_ROW_V);
	    }
    }
    
    /**
     * Runs one fill pass. Rows go bottom to top, so a cell that gave its tile down is refilled
     * from its own upper neighbour later in the same pass. Each row starts at the middle: on width
     * 11, columns 5 down to 0, then 6 up to 10. Returns true in live mode while anything changed
     * or still moves.
     */
    public boolean fillBoard(boolean generateNew){
    		int leftCol, rightCol, row;
		boolean retVal=false;
		int c=(m_boardWidth>>1)+1;	
		for( row = m_boardHeight-1;  row > -1; row --)
		{
	
		 leftCol = c-1;
		 rightCol = c;
	
		 for(leftCol = m_boardWidth>>1;  leftCol > -1; leftCol -- )
		 {
		  retVal|=fillCell(getCellIndex(leftCol, row),generateNew);
		 }
	
		 for(rightCol = c;   rightCol < m_boardWidth; rightCol ++)
		 {
		  retVal|=fillCell(getCellIndex(rightCol, row),generateNew);
		 }
		}
		
		return !evaluationMode&&(m_offsetsAllZero==false||retVal);
    }
    
   
    // Fills an empty cell with the tile above it, or with a new tile at the top of a column
    public boolean fillCell(int index, boolean generateNew )
    {
        // Returns true when the cell changed or is waiting on a moving tile above.
        int upTiletypeOrIndex, downTiletypeOrIndex, crntTileType;
        boolean retVal = false,waiting=false,falling=false;

            downTiletypeOrIndex = m_boardCellAdjacency[(index*8) + CELL_ADJ_DOWN];
            upTiletypeOrIndex = m_boardCellAdjacency[(index*8) + CELL_ADJ_UP]; // First get the index adjacent to cell on the top
            crntTileType =getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
      
        if(crntTileType==CELL_NO_TILE)
            {
        	if(getIndexedCellProperty(index, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
        		// An empty active cell takes the tile of an active, unblocked upper neighbour once
        		// that tile has stopped, and draws it one tile up so it falls; a moving upper tile
        		// makes the cell wait.
        		if(upTiletypeOrIndex != CELL_INDEX_NONE&&getIndexedCellProperty(upTiletypeOrIndex, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) != CELL_INACTIVE&&getIndexedCellProperty(upTiletypeOrIndex, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
        			int upType=getIndexedCellProperty(upTiletypeOrIndex, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
        			if(upType!=CELL_NO_TILE){
        				if(!isMoving(upTiletypeOrIndex)){
        					setIndexedCellProperty( upTiletypeOrIndex, CELL_NO_TILE , CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
        					setIndexedCellProperty( index, upType , CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
        					setTileOffsets(index, CELL_ADJ_UP, 1,-1);
        					retVal = true;
        				}else
        					waiting=true;
        			}
        		}else if(generateNew&&!retVal&&!waiting&&getIndexedCellProperty(index, CELL_BITSHIFT_VIRGIN, CELL_MASK_VIRGIN)==TRUE){
        			// New tiles appear only when there is no usable cell above and the cell is
        			// virgin, that is a spawn cell set by markCellsAsVirgin.
        			int new_type = getNextTile();
        			// Rerolls while a coin would land in a blocked cell or the board already holds
        			// 5 coins.
        			while((getIndexedCellProperty(index, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)!=CELL_NOT_BLOCKED)&&(new_type==TILE_TYPE_COIN)||(new_type==TILE_TYPE_COIN&&restrictedTileTypeCount>=MAX_RESTRICTED_TILES_COUNT))
        				new_type =getNextTile(); // Get random new tile

        			// Place the new tile in the spot
        			setIndexedCellProperty( index, new_type, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
        			setTileOffsets(index, CELL_ADJ_UP, 1,-1);
        			retVal = true;
        		}
        	}
            }else if(!evaluationMode&&isMoving(index)&&getIndexedCellProperty(index, CELL_BITSHIFT_SHIFT_ANIM, CELL_MASK_SHIFT_ANIM)==TRUE){
            	// A tile still sliding with the shift-animation flag set counts as falling.
            	falling=true;
            }
        
        // A coin that reached the bottom of its column is collected
        if(crntTileType==TILE_TYPE_COIN&&(downTiletypeOrIndex==CELL_INDEX_NONE||getIndexedCellProperty(downTiletypeOrIndex, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)==CELL_INACTIVE)
        		&&!areThereActiveTilesUnderneath(downTiletypeOrIndex)&&!isMoving(index)){
        	// E.g. a stopped coin in the last row, or above only inactive cells, is emptied and
        	// animation 3 plays at its cell.
        	retVal=true;
        	setIndexedCellProperty( index, CELL_NO_TILE, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
        	if(!evaluationMode)
        		game.initAnimation(3, game.getTileX(index), game.getTileY(index),game.getMJewelsSpac(), game.getJewelsRemap()[5]);
        }
		    	
		    	if(!evaluationMode){
		    		
		    		// After a landing the shift-animation flag gives a small bounce: on each idle
		    		// call the step counter k (0, 1, 2) sets a downward offset of 3*k pixels at
		    		// speed 3, and after step 2 the flag and counter are cleared. Any change, wait
		    		// or fall instead sets the flag and restarts the counter at 0.
		    		if(!retVal&&!waiting&&!falling){
		    			if(getIndexedCellProperty(index, CELL_BITSHIFT_SHIFT_ANIM, CELL_MASK_SHIFT_ANIM)==TRUE){
		    				 byte steps=getTileSpeedOrStep(index,DOWN_STEP);
		    				 if(steps<3){
		    					 setTileSpeedOrStep(index,3, COORD_Y_OFFSET);
		    					 setTileOffsets(index,CELL_ADJ_DOWN,3*steps,false,false,-1);
					    		  retVal=true;
					    		  if(steps+1<3)
		    						 setTileSpeedOrStep(index,steps+1,DOWN_STEP);
		    					  else{
		    						  setIndexedCellProperty(index,0,CELL_BITSHIFT_SHIFT_ANIM,CELL_MASK_SHIFT_ANIM);
		    						  setTileSpeedOrStep(index,0,DOWN_STEP);
		    					  }
		    				}
		    			}
		    		}else {
		    			setIndexedCellProperty(index,1,CELL_BITSHIFT_SHIFT_ANIM,CELL_MASK_SHIFT_ANIM);
		    			setTileSpeedOrStep(index,0,DOWN_STEP);
		    		}
		    }
		    
		    if(retVal)
		    	setIndexedCellProperty( index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
		    	
		    return retVal||waiting;
     }
    
    /**
     * Scales the weights to sum about 1000: 2, 1, 1 become 500, 250, 250, while 1, 1, 1 become 333
     * each, 1 short, which getNextTile gives to the last type. Only the first numFrequencies
     * entries count, capped at the table length.
     */
    public  void setTileFrequency(byte[] frequencyTable, int numFrequencies){
        int totalAmount=0;
        if(numFrequencies>frequencyTable.length)
        	     numFrequencies=frequencyTable.length;
        
        for(int i=0;i<numFrequencies;i++)
        	    totalAmount+=frequencyTable[i];
        
        tileFrequency=new short[numFrequencies];
        
        for(int i=0;i<tileFrequency.length;i++)
        	tileFrequency[i]=(short)((frequencyTable[i]*CHANCE_CONSTANT)/totalAmount);
        
      }
     
    public  int getNextTile(){
    
        int next=-1;
        int ran=0;
   
       if(next==-1){
    	     ran=Math.abs(game.getRandom().nextInt()%CHANCE_CONSTANT);
    	     
    	     // The comma update increments next before subtracting, so ran loses the weight of the
    	     // new index. The walk stops at the last type, which also takes any rounding
    	     // shortfall. Example: weights 500, 250, 250 and ran 600 leave 100 after type 0 and
    	     // -150 after type 1, giving type 1; a roll of 0 gives type 0.
    	     for(;ran>=0&&next<tileFrequency.length-1;next++,ran-=tileFrequency[next]){}
    	     
    	     next%=tileFrequency.length;
       }
       
       return next;
    }
    
	
    /**
     * Active means a real index whose health is not CELL_INACTIVE.
     */
    public boolean isCellActive(int index){
    		   if(index!=CELL_INDEX_NONE&&getIndexedCellProperty(index,CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) !=  CELL_INACTIVE)
    			   return true;
    		   
    		   return false;
    	   
       }
    
    public boolean isCellActive(int col,int row){
  		   int index=getCellIndex(col, row);
  		   if(index!=CELL_INDEX_NONE&&getIndexedCellProperty(index,CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) !=  CELL_INACTIVE)
  			   return true;
  		   
  		   return false;
  	   
     }
    
    /**
     * For each active cell and each states entry, a negative entry adds the cell's health to data,
     * and any other entry counts cells whose health equals it. With data2, the same tally of the
     * other array goes into data2 by briefly flipping evaluationMode.
     */
    public void boardHealth(int []states,int[]data,int []data2){
              int i;
              int j;
              int h;
              
              boolean evaluation= data2!=null;
              
              int startCell=0;
            for(i=0;i<m_boardHeight*m_boardWidth;i++,startCell++){
            		h=getIndexedCellProperty(startCell, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
            		// inactive cells are skipped
            		if(h!=CELL_INACTIVE){
            			for(j=0;j<states.length;j++)
            				  if(states[j]<0)
            					  data[j]+=h;
            				   else if(h==states[j])
            					  data[j]++;
            		}
            		
            		if(evaluation){
            			// The flip is undone before the next cell so later reads use the right
            			// array.
            			evaluationMode=!evaluationMode;
                		h=getIndexedCellProperty(startCell, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
                		if(h!=CELL_INACTIVE){
                			for(j=0;j<states.length;j++)
                				  if(states[j]<0)
                					  data2[j]+=h;
                				   else if(h==states[j])
                					   data2[j]++;
                		}
            			evaluationMode=!evaluationMode;
            		}
            }
    }
   
    
    /**
     * Sums block levels over active cells; e.g. two cells blocked twice and one once give 5.
     */
    public int boardLocked(){
    		int locked=0;
        int startCell=0;
        int h;
    		
    		for(int r=0;r<m_boardHeight;r++)
    			for(int c=0;c<m_boardWidth;c++,startCell++)
    				if(getIndexedCellProperty(startCell, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE&&(h=getIndexedCellProperty(startCell, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK))!=0)
    					locked+=h;
    		return locked;
    	    
    }
    
    /**
     * Loads board number boardset from a table of one short per cell, stored board after board;
     * for 11x11, board 2 starts at entry 242.
     */
    public  boolean loadBoard(short boarData[],int boardset, byte freqdata[], int numfreq)
    {
        int cellIndex = 0, row = 0, col = 0, index = m_boardHeight*m_boardWidth*boardset, crntData, block, type, health;
        int lastSection=0;
        
        setTileFrequency(freqdata, numfreq);
    
        for(row = 0; row < m_boardHeight; row ++)
        {
            for(col =0; col < m_boardWidth; col ++)
            {
                crntData = boarData[cellIndex + index];
                // Extract the data in the currentBoardData
                type = 7&(crntData>>4);
                health = 7&(crntData>>7);
                block = 3&(crntData>>10);
                int section=0xf&(crntData>>12);
                boolean replaceable=(section&1)==0?false:true;
                section=section>>1;
                int border=0xf&(crntData);
                
                setIndexedCellProperty( cellIndex, health, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
                
                // Inactive cells are forced unblocked and empty, and get no section or replaceable
                // value.
                if(health==CELL_INACTIVE){
                	   setIndexedCellProperty(cellIndex, CELL_NOT_BLOCKED, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
                	   setIndexedCellProperty( cellIndex, CELL_NO_TILE , CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
                }else{
                 setIndexedCellProperty(cellIndex, block, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
                 setIndexedCellProperty( cellIndex, type , CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);  // Index by jewel
                 if(section>lastSection)
                	 lastSection=section; 
                 setIndexedCellProperty( cellIndex, section , CELL_BITSHIFT_SECTION, CELL_MASK_SECTION); 
                 setIndexedCellProperty(cellIndex, replaceable?1:0, CELL_BITSHIFT_REPLACEABLE, CELL_MASK_REPLACEABLE);
                }
                setIndexedCellProperty( cellIndex, border,  CELL_BITSHIFT_BORDER, CELL_MASK_BORDER);
                
               setIndexedCellProperty( cellIndex, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
               cellIndex ++;
            }
        }
        
        // The count sizes the per-section array in anyMovesLeft, so sections are numbered from 0.
        m_boardSections=lastSection+1;
        return true;
    }

    /**
     * Copies the chosen parameter row so later reads do not go through game.aiParams.
     */
    public  final void setAI(int weightingIndex){ 
      
    	aiMode=weightingIndex;
        weightings=new short[game.aiParams[aiMode].length];
          
        System.arraycopy(game.aiParams[aiMode], 0, weightings, 0, game.aiParams[aiMode].length);
  }
  
    /**
     * Adds a run's weighted length to cpuScoring during evaluation. Weights start at index*3 +
     * TILE_WEIGHTING, one per length 3, 4 and 5; longer runs are split. E.g. length 7 first adds
     * weightings[index*3+6]*4 for the part of 4, then weightings[index*3+5]*7.
     */
    public  void doStats(int index,int rowLength){
    	
    int base=index*3;
    int offset=rowLength-DEFAULT_MIN_ROW_LENGTH;
    if(offset>2){
    	   doStats(index, rowLength-3);
    	   offset=0;
    }
    
    if(evaluationMode)
  	    cpuScoring+=weightings[base+offset+TILE_WEIGHTING]*rowLength; 
   }
       
    /**
     * Copies the live board into the evaluation array and switches to it, saving the coin count
     * and zeroing both scores; stopEvaluation must follow.
     */
    public  void startEvaluation( ){
    	tempRestrictedTileTypeCount=restrictedTileTypeCount;
    	System.arraycopy(m_boardCells, 0, m_evaluationCells, 0, m_boardCells.length);
    	evaluationMode=true;
    	evaluationCpuJewels=0;
    	cpuScoring=0;
    	
    }
    
    /**
     * Leaves evaluation mode, restores the coin count and returns the score. For end-condition
     * code 1 it is the winner-tile count; otherwise CPU cells gained minus player cells gained
     * against the live board, e.g. 3 more CPU cells and 1 fewer player cell give 3-(-1) = 4.
     */
    public  int stopEvaluation( ){
    	restrictedTileTypeCount=tempRestrictedTileTypeCount;
    	   if((game.getEndConditionCodes()&0x4007)==1){
        	   evaluationMode=false;
        	cpuScoring=evaluationCpuJewels;   
       }else{
           int [] pjl=new int[2],pjr=new int[2];
    	   // evaluationMode is switched off only after this call, so during an evaluation pjl
    	   // tallies the evaluation array and pjr the live one, for healths 0 (player) and 2
    	   // (CPU).
    	   boardHealth(new int[] {0,2}, pjl, pjr);
    	   int playerHealth=pjl[0];
    	   int cpuHealth=pjl[1];
    	   int playerGained=playerHealth-pjr[0];
    	   int cpuGained=cpuHealth-pjr[1];
    	   evaluationMode=false;
    	   cpuScoring=cpuGained-playerGained;
       }
     return cpuScoring;
    }
    
    /**
     * Reads the CPU_DIFFICULTY slot.
     */
    public int getDifficulty(){
    	return weightings[3];
    }
    
   /**
    * Puts random tiles in active cells: all of them, or with dontChange only the empty ones.
    * Returns true if any cell was written.
    */
   public final boolean generateABoard(boolean dontChange ){
	   	int nt;
	   	boolean changed=false;
		int i;
		for(i=0;i<m_evaluationCells.length;i++)
			if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
				int tt=getIndexedCellProperty(i, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
				if(tt==CELL_NO_TILE&&dontChange==true||!dontChange){
			    nt=getNextTile();
					byte comp=m_boardCellAdjacency[(i*8)+CELL_ADJ_DOWN];
		                boolean mustNotGenerateACoin=false;
		                // A coin is refused when no active cell lies below, since fillCell would
		                // collect it at once.
		                if(nt==TILE_TYPE_COIN){
		                	     if( comp==CELL_INDEX_NONE||getIndexedCellProperty(comp, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) ==  CELL_INACTIVE)
		                		     mustNotGenerateACoin=!areThereActiveTilesUnderneath(comp);
		                }
		                
		                // Blocked cells, read from m_boardCells, a full coin quota or a bottom
		                // cell make a coin roll again.
		                boolean ecz=getCellProperty(m_boardCells[i],CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)!=0;
				                    
				     while(((ecz)&&(nt==TILE_TYPE_COIN))||((nt==TILE_TYPE_COIN)&&(restrictedTileTypeCount>=MAX_RESTRICTED_TILES_COUNT||mustNotGenerateACoin)))
		                           	     nt=getNextTile(); // Get random new tile
		      
				     setIndexedCellProperty( i, nt, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);	
				     changed=true;
				 
		      }
	       
		}
			
			return changed;

   }
       
   /**
    * Builds a start board in evaluation mode: random tiles, then removal and refilling of runs
    * until none remain, repeated until at least 4 moves exist. The result replaces the live board,
    * keeping the live block levels.
    */
   public  final void generateLevelBoard()
   {
        int done;
        int i;
        byte [] possibleMoves=new byte[512];
        startEvaluation();         // set up all

        do{
            generateABoard(false);
                      
            try{
	                   	 findAllRows(false,false); // make sure that there isnt some winning line on the original board
                      	}catch(Exception e){
                      
	                	}  
                       
                       // Each pass clears flagged runs without animation and refills only the
                       // emptied cells, so the loop ends once a refill creates no run.
                       while(destroyTiles( true,true,false,false)){
                           	 generateABoard(true);
                           	 findAllRows(false,false);
                    }
                 
                 anyMovesLeft(possibleMoves);
                 
                  // Scans to the -1 end marker; fewer than 8 bytes means fewer than 4 moves and
                  // another try.
                  for( i=0;i<possibleMoves.length&&possibleMoves[i]!=-1;i++);
                    done=i<MINIMUM_MOVES_ALLOWED*MOVE_STRUCTURE_SIZE?1:0;
             
        }while(done!=0);
        
        // stopEvaluation restores the coin count saved before generation, but the new board's
        // count is the true one, so it is put back afterwards.
        int r=restrictedTileTypeCount;
        
        stopEvaluation();
        
        restrictedTileTypeCount=r;
    
        // Block levels of the live board are copied into the generated cells before these become
        // the live board.
        reloadFlags(m_boardCells, m_evaluationCells, CELL_MASK_BLOCK|CELL_MASK_VIRGIN);
        System.arraycopy(m_evaluationCells, 0, m_boardCells, 0, m_evaluationCells.length);
   }

	public boolean existSuspendedCells() {
		return existSuspendedCells;
	}

	public void setSuspendedCells(boolean existSuspendedCells) {
		this.existSuspendedCells = existSuspendedCells;
	}
	
	/**
	 * Copies selected fields from src into dest for each cell. A field is copied only when its
	 * whole mask is in mask; the fields handled are block, tile type, section, replaceable and
	 * health.
	 */
	private  final void reloadFlags(int src[],int dest[],int mask){
         int i;
         for(i=0;i<src.length;i++){
        			int cp;
        	        if((CELL_MASK_BLOCK&mask)==CELL_MASK_BLOCK){
        	               cp=getCellProperty(src[i],CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
        	               dest[i]&=~CELL_MASK_BLOCK;
        	               dest[i]|=getShiftedValue(dest[i],CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK,cp);
        	        }
        	        
        	        if((CELL_MASK_TILE_TYPE&mask)==CELL_MASK_TILE_TYPE){
        	    	   cp=getCellProperty(src[i],CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
        	    	   dest[i]&=~CELL_MASK_TILE_TYPE;
        	    	   dest[i]|=getShiftedValue(dest[i],CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE,cp);
        	        }
        	     
        	        if((CELL_MASK_SECTION&mask)==CELL_MASK_SECTION){
           	    	   cp=getCellProperty(src[i],CELL_BITSHIFT_SECTION, CELL_MASK_SECTION);
           	    	   dest[i]&=~CELL_MASK_SECTION;
           	    	   dest[i]|=getShiftedValue(dest[i],CELL_BITSHIFT_SECTION, CELL_MASK_SECTION,cp);
           	        }
        	  
        	        if((CELL_MASK_REPLACEABLE&mask)==CELL_MASK_REPLACEABLE){
              	    	   cp=getCellProperty(src[i],CELL_BITSHIFT_REPLACEABLE, CELL_MASK_REPLACEABLE);
              	    	   dest[i]&=~CELL_MASK_REPLACEABLE;
              	    	   dest[i]|=getShiftedValue(dest[i],CELL_BITSHIFT_REPLACEABLE, CELL_MASK_REPLACEABLE,cp);
              	        }
        	  
        	        if((CELL_MASK_HEALTH&mask)==CELL_MASK_HEALTH){
           	    	   cp=getCellProperty(src[i],CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
           	    	   dest[i]&=~CELL_MASK_HEALTH;
           	    	   dest[i]|=getShiftedValue(dest[i],CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH,cp);
           	        }
         }
     }
	
	/**
	 * Marks the top active cell of each column as a spawn cell for fillCell. Cells are scanned top
	 * row first and bit col of block remembers finished columns, so at most one cell per column is
	 * marked.
	 */
	public final  void markCellsAsVirgin(){
		int i=0,block=0;
		for(i=0;i<m_boardCells.length;i++){
			if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE)
			if((block&(1<<(i%m_boardWidth)))==0)
				if(!areThereActiveTilesAbove(i)){
		    		setIndexedCellProperty(i, TRUE, CELL_BITSHIFT_VIRGIN, CELL_MASK_VIRGIN);
					block|=(1<<(i%m_boardWidth));	
				}
		}
	}
	
	/**
	 * Walks from a cell in the given direction until an active cell is found.
	 * @param cellIndex from where the search starts
	 * @param direction as in into which adjacent cells are we walking 
	 * @param includeCell whether the start cell itself is checked first
	 * @return the index of the first active cell, or CELL_INDEX_NONE
	 */
	public final int getActiveCell(int cellIndex,int direction,boolean includeCell){
		int k=m_boardCellAdjacency[( cellIndex*CELL_ADJ_SIZE)+direction];
		if(includeCell)
			k=cellIndex;
		
		while(k!=CELL_INDEX_NONE&&getIndexedCellProperty(k, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)==CELL_INACTIVE){
			k=m_boardCellAdjacency[(k*CELL_ADJ_SIZE)+direction];
		}
		
		return k;
	}
	
	
	/**
	 * Applies a flag to every active cell whose tile type is colour.
	 */
	public final void setColorsFlag(int colour,int bitShift, int mask, int value, boolean dirty,int tileAnim,boolean removeFlag){
		setFlagUponFilter( bitShift,  mask,  value, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE,
				colour, true,dirty,tileAnim,removeFlag);
		
	}
    
	/**
	 * Marks every tile of one colour; animation 3 plays only in live mode and only without
	 * noAnimation. The empty type is ignored.
	 */
	public final void markAllColors(int colour, boolean noAnimation){
		if(colour==CELL_NO_TILE)
			   return;
		
		int animID=-1;
		
		if(!evaluationMode&&!noAnimation)
			animID=3;
		
		setColorsFlag(colour,CELL_BITSHIFT_MARKED,CELL_MASK_MARKED,TRUE,!evaluationMode,animID,false);
	}

	/**
	 * Sets a field on the active cells of one column from startRow to endRow inclusive, optionally
	 * marking them dirty and starting an animation. Bad ranges return at once; an off-board endRow
	 * makes end -1, so nothing is set.
	 */
	public final void setColumnFlag(int col, int startRow,  int endRow, int bitShift, int mask, int value, boolean dirty,int tileAnim,boolean removeFlag){
		if(startRow>endRow||col<0||col>=m_boardWidth)
			return;

		int start=getCellIndex(col, startRow);
		int end=getCellIndex(col, endRow);

		for(int i=start;i<=end;i+=m_boardWidth){
			if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
				setIndexedCellProperty(i, value, bitShift, mask);
				if(dirty)
					setIndexedCellProperty(i, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
	            	
				if(tileAnim>=0)
				    game.startTileAnim(i, tileAnim, removeFlag);
			}
		}
	}

	/**
	 * Row version of setColumnFlag with the same rules; an off-board endCol makes end -1 and
	 * nothing is set, so markRow clamps first.
	 */
	public final void setRowFlag(int row, int startCol, int endCol, int bitShift, int mask,int value,boolean dirty,int tileAnim,boolean removeFlag){
		if(startCol>endCol||row<0||row>=m_boardHeight)
			return;

		int start=getCellIndex(startCol, row);
		int end=getCellIndex(endCol, row);

		for(int i=start;i<=end;i++){
			if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
				setIndexedCellProperty(i, value, bitShift, mask);
				if(dirty)
					setIndexedCellProperty(i, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);

				if(tileAnim>=0)
				    game.startTileAnim(i, tileAnim, removeFlag);
    	
			}
		}
	}
    
	/**
	 * Clamps the columns to the board, then marks them with animation 3 and dirty flags in live
	 * mode, and with neither in evaluation.
	 */
	public final void markRow(int row, int startCol, int endCol){
		if(row>=m_boardHeight||row<0)
			return;	
		
		int animID=-1;
		
		if(!evaluationMode)
			animID=3;
		
		setRowFlag(row, Math.max(0, startCol), Math.min(m_boardWidth-1, endCol), CELL_BITSHIFT_MARKED,CELL_MASK_MARKED, TRUE, !evaluationMode,animID,false);
	}
	
	/**
	 * Column version of markRow.
	 */
	public final void markColumn(int col, int startRow , int endRow){
		if(col>=m_boardWidth||col<0)
			return;
		
		int animID=-1;
		
		if(!evaluationMode)
			animID=3;
		
		setColumnFlag(col, Math.max(0, startRow), Math.min(m_boardHeight-1, endRow), CELL_BITSHIFT_MARKED, CELL_MASK_MARKED, TRUE,!evaluationMode,animID,false);
	}
	
	
	/**
	 * Clears the marked flag on every active marked cell, redrawing in live mode and starting
	 * animID when it is 0 or more.
	 */
	public final void unmarkBoard(int animID,boolean removeAfter){
		setFlagUponFilter( CELL_BITSHIFT_MARKED, CELL_MASK_MARKED, 0, CELL_BITSHIFT_MARKED, CELL_MASK_MARKED,
				TRUE, true,!evaluationMode,animID,removeAfter);
	}
	
	/**
	 * Turns every active marked cell into an animated one, which in live mode also raises
	 * anyAnimatedCells.
	 */
	public final void prepareAnimFromMarked(){
		setFlagUponFilter( CELL_BITSHIFT_ANIMATED, CELL_MASK_ANIMATED, TRUE, CELL_BITSHIFT_MARKED, CELL_MASK_MARKED,
				TRUE, true,false,-1,false);
		
	}
	
	
	/**
	 * Removes every animated cell: clears marked and animated, then lowers a block level or
	 * empties the cell with particles. With scoring, winner tiles go to the player or CPU by whose
	 * turn it is; with newAnimations the cell goes to the mover and animates by its old health.
	 * Returns true if any tile was removed.
	 */
	public final boolean destroyAllAnimatedCells(boolean newAnimations,boolean scoring,boolean markNotRequired){
		
		boolean allCellsDestroyed=false;
		int health;
		
		for(int i=0;i<m_boardCells.length;i++){
			if(getIndexedCellProperty(i, CELL_BITSHIFT_ANIMATED, CELL_MASK_ANIMATED)==TRUE){
				int block=getIndexedCellProperty(i, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
				int type=getIndexedCellProperty(i, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
				// CELL_NOT_BLOCKED is 0, so these clear the one-bit flags.
				setIndexedCellProperty(i, CELL_NOT_BLOCKED,CELL_BITSHIFT_MARKED,CELL_MASK_MARKED);
				setIndexedCellProperty(i, CELL_NOT_BLOCKED,CELL_BITSHIFT_ANIMATED,CELL_MASK_ANIMATED);
				
				if(!evaluationMode)
				  setIndexedCellProperty( i, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
				
				if(block!=CELL_NOT_BLOCKED)
					setIndexedCellProperty(i, block-1, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
				else {
					allCellsDestroyed=true;
					setIndexedCellProperty( i, CELL_NO_TILE , CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
				
					if(!evaluationMode){
						if(type!=CELL_NO_TILE)
				  	       game.initParticlesOnCell(i, type);
					}
					if(scoring){
						boolean cpu=game.isCPUsTurn2();
						
						if(type==winnerTile){
							if(cpu)
					 	         game.setCpuJewels(0, game.getCpuJewels(0)+1);
							else
							   game.setPlayerJewels(0, game.getPlayerJewels(0)+1);
						}else if(type==winnerTile2){
							if(cpu)
					 	       game.setCpuJewels(1, game.getCpuJewels(1)+1);
							else
							   game.setPlayerJewels(1, game.getPlayerJewels(1)+1);
						}
					}
					
					if(newAnimations){
						health=getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
						boolean done=game.isCPUsTurn();
						
						if(done)
						  setIndexedCellProperty(i,2, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
						else
						 setIndexedCellProperty(i,0, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
						
						if(!evaluationMode&&game.getAnimAt(i)==null){
						   int k=getTileAnim(health, done);	 
						   
						   if(k!=-1)
							 game.startTileAnim(i, k, false);
						}
					}
				}
			}
		}
		
		setAnyAnimatedCells(false);
		return allCellsDestroyed;
	}
	
	/**
	 * Animation for a cell taken by the CPU (done) or the player: health 1 gives 1 or 0, health 0
	 * gives 2 only for the CPU, health 2 gives 4 only for the player; -1 means none, as for a cell
	 * the mover already owns.
	 */
	private final int getTileAnim(int health,boolean done){
		int explodeTile=-1;
		
		if(health==1)
		    	{
		    	if(done)
		    		explodeTile=1;
		    	else
		    		explodeTile=0;
		    	}
		    else if(health==0)
		    {
		    	if(done)
		    	    explodeTile=2;
		    }else if(health==2)
		    {
		    	if(!done)
		    		explodeTile=4;
		    }
			return explodeTile;
	}
	
	/**
	 * True as soon as one active cell is marked.
	 */
	public final boolean areThereMarked(){
		
		for(int i=0;i<m_boardCells.length;i++)
			if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE)
		    if(getIndexedCellProperty(i, CELL_BITSHIFT_MARKED, CELL_MASK_MARKED)==TRUE)
			 return true;
		
		return false;
	}
	
	/**
	 * Collects cell indices where a field equals value (lookTrue) or differs from it, optionally
	 * only active cells. Returns a trimmed array, or null when nothing matches, so callers test
	 * for null.
	 */
	private final byte[] getCellsOf(int cellPropertyBitShift, int cellPropertyMask, int value, boolean activeCell,boolean lookTrue){
		
		byte occur[]=new byte[m_boardCells.length];
	    int c=0;
		int k;
		
		for(int i=0;i<m_boardCells.length;i++){
	    	k=getIndexedCellProperty(i, cellPropertyBitShift, cellPropertyMask);
            if(k==value&&lookTrue||(k!=value&&!lookTrue))
        	    if(activeCell){
            	  if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE)
            		    occur[c++]=(byte)i;
        	    }else
        		    occur[c++]=(byte)i;
            
	    }
		if(c>0){
			byte trimmedOccur[]=new byte[c];
			System.arraycopy(occur, 0, trimmedOccur, 0, trimmedOccur.length);
			return trimmedOccur;
		}
		return null;
	}
	
	/**
	 * Cells whose health is not CELL_INACTIVE; the health test is itself the filter, so activeCell
	 * is off.
	 */
	public final byte[] getActiveCells(){
		return getCellsOf(CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH, CELL_INACTIVE, false,false);
	}
	
	/**
	 * Active cells not owned by the CPU.
	 */
	public final byte[] getNonCPUCells(){
		return getCellsOf(CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH, CPU, true,false);
	}
	
	private final byte[] getCellsOfColor(int colour){
		return getCellsOf(CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE, colour, true,true);
	}
	

    /**
     * Destroys animated cells over several calls, starting ownership animations when animate is
     * set.
     */
    public final boolean destroyAnimatedCellsRandomly(int amount, boolean animate){
    	return destroyCellsOfRandomly(amount,CELL_BITSHIFT_ANIMATED,CELL_MASK_ANIMATED,animate,true);
    }
	 
    /**
     * Destroys cells carrying the given flag over several calls spaced by the destroy timer.
     * amount is the number of calls to spread them over; -1 destroys one per call. Returns false
     * while more remain or a shock wave runs, and true when done or nothing is flagged.
     */
    public final boolean destroyCellsOfRandomly(int amount,int bitShift, int mask, boolean newAnimations,boolean awardJewels){
    	 if(TimerHandler.getTimer(Timers.TIMER_DESTROY_RANDOM)<=DESTROY_RANDOM_TIME)
    		   return false;
    	
    	 TimerHandler.resetTimer(Timers.TIMER_DESTROY_RANDOM);
    		
    	int selectedIndex=-1;
    	byte occur[] =getCellsOf(bitShift,mask,TRUE,true,true);
    
    	if(occur==null){
    		if(CELL_BITSHIFT_ANIMATED==bitShift)
    			setAnyAnimatedCells(false);
    		return true;
    	}
    	
    	if(amount==-1){
    		amount=occur.length;
    		currentStep=0;
    	}
 
    	int k=amount-currentStep;
    	int r=occur.length;
    	
    	// Cells per call: with k calls left and r cells, the larger of r/k and r%k. E.g. amount 5,
    	// first call, 12 cells: max(2, 2) = 2. With -1, amount equals r each time, so k = r and
    	// one cell goes per call.
    	int toCheck=Math.max(r/k, r%(k));
    	
        for(int i=0;i<toCheck;i++){
    		do{
    			// Retries until it hits an entry not taken in this call; bit 0x80 in the local
    			// list marks taken ones.
    			selectedIndex=Math.abs(game.getRandom().nextInt())%occur.length;
    		}while((occur[selectedIndex]&0x80)!=0);
        	
    		int type=getIndexedCellProperty(occur[selectedIndex], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
    		setIndexedCellProperty(occur[selectedIndex],CELL_NOT_BLOCKED, CELL_BITSHIFT_MARKED, CELL_MASK_MARKED);
    		setIndexedCellProperty(occur[selectedIndex],CELL_NOT_BLOCKED, bitShift, mask);
    		setIndexedCellProperty( occur[selectedIndex], TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    		int mp=getIndexedCellProperty(occur[selectedIndex], CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
    		if(mp!=CELL_NOT_BLOCKED){
    			setIndexedCellProperty(occur[selectedIndex],mp-1, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK);
    		}else{
    			setIndexedCellProperty( occur[selectedIndex], CELL_NO_TILE , CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
    			if(type!=CELL_NO_TILE){
    				// A removed tile sends a one-ring shock wave around its cell: 3 pixels, active
    				// for three updates.
    				offsetTheWaves(occur[selectedIndex]%m_boardWidth,occur[selectedIndex]/m_boardWidth, occur[selectedIndex]%m_boardWidth,occur[selectedIndex]/m_boardWidth,1,3, 2);
    		   	}
    			
    		  if(type!=CELL_NO_TILE)
    	  	     game.initParticlesOnCell(occur[selectedIndex], type);
			  	
			  if(awardJewels){
				 boolean cpu=game.isCPUsTurn2(); 
					
			  	  if(type==winnerTile){
			  			if(cpu)
			  				  game.setCpuJewels(0, game.getCpuJewels(0)+1);
			  			else
			  					   game.setPlayerJewels(0, game.getPlayerJewels(0)+1);
			  	  }else if(type==winnerTile2){
			  			if(cpu)
			  				  game.setCpuJewels(1, game.getCpuJewels(1)+1);
			  			else
			  					   game.setPlayerJewels(1, game.getPlayerJewels(1)+1);
			  	  }
			  }
				
    		  if(newAnimations){
    			int health=getIndexedCellProperty(occur[selectedIndex], CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
    			boolean done=game.isCPUsTurn();
    			
    			if(done)
    			   setIndexedCellProperty(occur[selectedIndex],2, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
    			else
    			   setIndexedCellProperty(occur[selectedIndex],0, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);	
    			
    			if(game.getAnimAt(occur[selectedIndex])==null){
    			   int explodeTile=getTileAnim(health, done);	 
    			   if(explodeTile!=-1){
    		          game.startTileAnim(occur[selectedIndex], explodeTile, false);
    			   }
    		   }
    		}
    		}
    		 
    		occur[selectedIndex]|=0x80;
    	}
        
        // Continues on later calls while steps remain and this call did not take every cell. E.g.
        // three flagged cells with -1: the first two calls return false, and the third finds
        // currentStep 0 equal to amount-1 and finishes.
        if(currentStep!=(amount-1)&&toCheck!=occur.length){
        	currentStep++;
        	return false;
        }
        
        currentStep=0;
        
        // The caller waits until the wave from the last removal has died out.
        if(isAnyShockWaveActive())
        	return false;
        
        if(CELL_BITSHIFT_ANIMATED==bitShift)
        	setAnyAnimatedCells(false);
        
        return true;
    }
    
    /**
     * Sets a field on each active cell whose filter field equals filterValue, or differs from it
     * when activeCell is false; can also mark cells dirty and start tileAnim when it is 0 or more.
     */
    private final void setFlagUponFilter(int cellProperty,int mask, int value, int filterCell, int filterMask,int filterValue, boolean activeCell,boolean dirty,int tileAnim, boolean removeFlag){
    	int k;
    	for(int i=0;i<m_boardCells.length;i++){
	    	    if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)==CELL_INACTIVE)
	    		      continue;
    		
    	    	k=getIndexedCellProperty(i, filterCell, filterMask);
            if(k==filterValue&&activeCell||(k!=filterValue&&!activeCell)){
      
        	    setIndexedCellProperty(i, value, cellProperty, mask);
                
        	    if(dirty)
                	setIndexedCellProperty(i, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
            	
            	if(tileAnim>=0)
        		    game.startTileAnim(i, tileAnim, removeFlag);
            	
            }
	    }
    }

    /**
     * Neighbour of index in one adjacency slot, or CELL_INDEX_NONE; the getters below name each
     * slot.
     */
    public  final int getAdjIndex(int adjacency,int index){
    	return m_boardCellAdjacency[index*CELL_ADJ_SIZE+adjacency];
    }
    
    public final int getLeftIndex(int index){
    	return getAdjIndex(CELL_ADJ_LEFT, index);
    }
    
    public final int getRightIndex(int index){
    	return getAdjIndex(CELL_ADJ_RIGHT, index);
    }
    
    public final int getUpIndex(int index){
    	return getAdjIndex(CELL_ADJ_UP, index);
    } 
    
    public final int getBottomIndex(int index){
    	return getAdjIndex(CELL_ADJ_DOWN, index);
    }

    public final int getUpLeftIndex(int index){
    	return getAdjIndex(CELL_ADJ_DIAG_UP_LEFT, index);
    }
    
    public final int getUpRightIndex(int index){
    	return getAdjIndex(CELL_ADJ_DIAG_UP_RIGHT, index);
    }
    
    public final int getDownLeftIndex(int index){
    	return getAdjIndex(CELL_ADJ_DIAG_DOWN_LEFT, index);
    }
    
    public final int getDownRightIndex(int index){
    	return getAdjIndex(CELL_ADJ_DIAG_DOWN_RIGHT, index);
    }
    
    
    /**
     * Offsets all active unblocked cells of a row by v pixels, unscaled, toward direction, with y
     * speed 5 for the way back.
     */
    public final void offsetTheLine(int direction,int v,int line){
    		int start=getWidth()*line;
    		int end=start+getWidth();
    		for(int i=start;i<end;i++){
    			if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE&&getIndexedCellProperty(i, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
    				 setTileOffsets(i, direction, v,false,false,-1);
    			     setTileSpeedOrStep(i, 5, COORD_Y_OFFSET);
    			}
    		}
    }
    
    /**
     * True if any active cell in the row still has an offset.
     */
    public final boolean isLineMoving(int line){
    	  int start=getWidth()*line;
		  int end=start+getWidth();
		  for(int i=start;i<end;i++){
			 if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE)
			   if(isMoving(i))
				 return true;
		  }
		  
    		return false;
    }
    
    
    /**
     * Applies offsetTheLine to every row.
     */
    public final void offsetTheBoard(int direction, int v){
    	for(int i=0;i<getHeight();i++)
    		offsetTheLine( direction, v,  i);
    }
    
    /**
     * Empties the listed active cells at once with particles, clearing marked and animated; block
     * levels and scores are not touched.
     */
    public final void destroyAnimatedZone(int []affectedCells){
    	int type;
    	for(int i=0;i<affectedCells.length;i++){
    		if(getIndexedCellProperty(affectedCells[i], CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE){
    			type=getIndexedCellProperty(affectedCells[i], CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE);
    			if(type!=CELL_NO_TILE){
    				game.initParticlesOnCell(affectedCells[i], type);
                setIndexedCellProperty(affectedCells[i],CELL_NOT_BLOCKED, CELL_BITSHIFT_MARKED, CELL_MASK_MARKED);
                setIndexedCellProperty(affectedCells[i],CELL_NOT_BLOCKED, CELL_BITSHIFT_ANIMATED, CELL_MASK_ANIMATED);
    			setIndexedCellProperty(affectedCells[i], CELL_NO_TILE,CELL_BITSHIFT_TILE_TYPE,CELL_MASK_TILE_TYPE);
    			setIndexedCellProperty( affectedCells[i], TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    			}
    		}
    	}
    }
    
    /**
     * Removes tutorial highlights, setting the shift-reset flag and redrawing each formerly
     * highlighted cell.
     */
    public void resetTutorialHighlight(){
    	for(int i=0;i<m_boardCells.length;i++){
    		if(getIndexedCellProperty( i, CELL_BITSHIFT_TUTORIAL,CELL_MASK_TUTORIAL)==TRUE){
    			setIndexedCellProperty(i, FALSE, CELL_BITSHIFT_TUTORIAL, CELL_MASK_TUTORIAL);
    			setIndexedCellProperty(i, TRUE, CELL_BITSHIFT_SHIFT_RESET,  CELL_MASK_SHIFT_RESET);
    			setIndexedCellProperty( i, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    		}
    	}
    }
    
    /**
     * Highlights the cells given as {col, row} pairs; off-board pairs are skipped.
     */
    public void setTutorialHighlight(int [][]cells){
    	
    	for(int i=0;i<cells.length;i++){
    		int index=getCellIndex(cells[i][0], cells[i][1]);
    		
    		if(index!=CELL_INDEX_NONE){
    		  setIndexedCellProperty(index, TRUE, CELL_BITSHIFT_TUTORIAL, CELL_MASK_TUTORIAL);
    		  setIndexedCellProperty( index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    		}
    	}
    	
    }
    
    /**
     * Counts active cells holding a tile.
     */
    public final  int getJewelsCount(){
    	
    	int jewels=0;
                 
    	for(int i=0;i<m_boardCells.length;i++)
    		if(getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH)!=CELL_INACTIVE)
    			if(getIndexedCellProperty(i, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE)
    	    		    jewels++;
	     	                  
        	return jewels;
        
       }
    
    /**
     * Uses the rectangle stored by setShockWaveRect.
     */
    public final void offsetTheWaves(int waves,int intensity,int reductionIntensity){
    	offsetTheWaves(shockWaveRect[0], shockWaveRect[1], shockWaveRect[2], shockWaveRect[3], waves, intensity, reductionIntensity);
    }
    
    public final void offsetTheWaves(int startCol,int startRow,int endCol, int endRow,int waves,int intensity,int reductionIntensity){
    	offsetTheWaves(startCol, startRow, endCol, endRow, waves, intensity, reductionIntensity, MOVE_LEFT|MOVE_UP|MOVE_RIGHT|MOVE_DOWN);
    }
    
    /**
     * Sends waves rings outward from a rectangle: ring i lies i+1 cells outside it and is pushed
     * by intensity minus i*reductionIntensity pixels. E.g. cell (5,5), waves 2, intensity 6,
     * reduction 2: the ring (4,4)-(6,6) moves 6 pixels and (3,3)-(7,7) moves 4.
     */
    public final void offsetTheWaves(int startCol,int startRow,int endCol, int endRow,int waves,int intensity,int reductionIntensity,int flags){
    
    	// shockWaveOffset counts down in updateOffsets, so isAnyShockWaveActive stays true for
    	// intensity updates.
    	shockWaveOffset=intensity;
    	int crnt=intensity;
    	for(int i=0;i<waves;i++,startCol--,startRow--,endCol++,endRow++,crnt-=reductionIntensity){
    		offsetTheWave(startCol,startRow,endCol,endRow, crnt, flags);
    	}
    }
    
    // Pushes the tiles on the border of the given rectangle outwards
    public final void offsetTheWave(int startCol,int startRow,int endCol, int endRow,int intensity,int flags){
    	
    	// The rectangle grows by one so the pushed cells are those just outside it; edges off the
    	// board are skipped and the rest are clipped.
    	startCol--;
    	startRow--;
    	endCol++;
    	endRow++;
    	
    	int index;
    	int start,end;
    	// The top edge moves up, the right edge right, the bottom edge down and the left edge
    	// left, only for active unblocked cells with tiles. A corner lies on two edges, and each
    	// straight direction sets one axis only, so corners move diagonally.
    	if((flags&MOVE_UP)!=0)
    		if(startRow>=0){
    			start=Math.max(startCol, 0);
    			end=Math.min(endCol,m_boardWidth-1);
    			index=getCellIndex(start, startRow);
    				for(int i=start;i<=end;i++){
    					if((getIndexedCellProperty(index, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) != CELL_INACTIVE&&getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE)){
    					   if(getIndexedCellProperty(index, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
    				  	    setTileOffsets(index, CELL_ADJ_UP, intensity,false,false,-1);
    				        setTileSpeedOrStep(index, DOWN_STEP, COORD_Y_OFFSET);
    				        setIndexedCellProperty( index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    					   }
    					}
    					index++;	
    				}
        }
    	
    	
    	if((flags&MOVE_RIGHT)!=0)
    		 if(endCol<m_boardWidth){
    			start=Math.max(startRow, 0);
    			end=Math.min(endRow,m_boardHeight-1);
    			index=getCellIndex(endCol, start);
    				for(int i=start;i<=end;i++){
    					if((getIndexedCellProperty(index, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) != CELL_INACTIVE&&getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE)){
    						   if(getIndexedCellProperty(index, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
    				  	    setTileOffsets(index, CELL_ADJ_RIGHT, intensity,false,false,-1);
    				        setTileSpeedOrStep(index, DOWN_STEP, COORD_X_OFFSET);
    				        setIndexedCellProperty( index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    						   }
    					}
    					index+=m_boardWidth;
    				}
      }
    	
    	
    	// The bottom and left edges are walked backwards, right to left and bottom to top.
    	if((flags&MOVE_DOWN)!=0){
    		 if(endRow<m_boardHeight){
    			end=Math.min(endCol,m_boardWidth-1);	
    			start=Math.max(startCol,0);
    			index=getCellIndex(end, endRow);
    				for(int i=end;i>=start;i--){
    					if((getIndexedCellProperty(index, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) != CELL_INACTIVE&&getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE) ){
    						   if(getIndexedCellProperty(index, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
    				  	    setTileOffsets(index, CELL_ADJ_DOWN, intensity,false,false,-1);
    				        setTileSpeedOrStep(index, DOWN_STEP, COORD_Y_OFFSET);
    				        setIndexedCellProperty( index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    						   }
    					}
    					index--;
    				}
    	     }
    		}
    		
    	
    	if((flags&MOVE_LEFT)!=0)
    		 if(startCol>=0){
    			end=Math.min(endRow,m_boardHeight-1);	
    			start=Math.max(startRow,0);
    			index=getCellIndex(startCol, end);
    				for(int i=end;i>=start;i--){
    					if((getIndexedCellProperty(index, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH) != CELL_INACTIVE&&getIndexedCellProperty(index, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE) ){
    						   if(getIndexedCellProperty(index, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
    				  	    setTileOffsets(index, CELL_ADJ_LEFT, intensity,false,false,-1);
    				        setTileSpeedOrStep(index, DOWN_STEP, COORD_X_OFFSET);
    				        setIndexedCellProperty( index, TRUE, CELL_BITSHIFT_DIRTY, CELL_MASK_DIRTY);
    						   }
    					}
    					index-=m_boardWidth;
    				}
      	     }
    }
    
    /**
     * Stores the rectangle as start col, start row, end col, end row.
     */
    public void setShockWaveRect(int sc, int sr, int ec, int er){
    	shockWaveRect[0]=sc;
    	shockWaveRect[1]=sr;
    	shockWaveRect[2]=ec;
    	shockWaveRect[3]=er;
    }
    
    public final boolean isAnyShockWaveActive(){
    	return shockWaveOffset>0;
    }

	public boolean isAnyAnimatedCells() {
		return anyAnimatedCells;
	}

	public void setAnyAnimatedCells(boolean anyAnimatedCells) {
		this.anyAnimatedCells = anyAnimatedCells;
	}

	public int getSpecialMatchType() {
		return specialMatchType;
	}

	/**
	 * NO_SPECIAL resets; any other value is a tile type added as bit 1<<type. E.g. types 1 then 3
	 * give 0b1010 = 10.
	 */
	public void setSpecialMatchType(int specialMatchType) {
		if(specialMatchType==NO_SPECIAL)
			   this.specialMatchType=specialMatchType;
		else{
		   if(this.specialMatchType==NO_SPECIAL)
			  this.specialMatchType=0;
		
		this.specialMatchType|=(1<<specialMatchType);
		}
	}
	
	public final boolean isShiftAnimStarted() {
		return shiftAnimStarted;
	}
	
	public final void setShiftAnimStarted(boolean shiftAnimStarted) {
		this.shiftAnimStarted = shiftAnimStarted;
	}

	
	/**
	 * A fresh zeroed array, so every cell falls back to the default step and its step counter
	 * restarts.
	 */
	public final void resetTileSpeeds(){
		tileSpeeds=new byte[m_boardCellArraySize *  TILE_SPEEDS_COUNT];
	}
	
	/**
	 * cord picks the slot: 0 is x speed, 1 y speed and 2 (DOWN_STEP) the step counter.
	 */
	public final void setTileSpeedOrStep(int cellIndex, int speed,int cord){
		tileSpeeds[cellIndex*TILE_SPEEDS_COUNT + cord]=(byte)speed;
	}
	
	public final byte getTileSpeedOrStep(int cellIndex, int cord){
		return tileSpeeds[cellIndex
		             *  TILE_SPEEDS_COUNT + cord];
	}

	public final boolean isEvaluationMode() {
		return evaluationMode;
	}

	
   /**
    * True if any active empty cell has a neighbour, in any of the 8 directions, holding a tile and
    * unblocked; each such pair is stored from index in buffer when one is given.
    */
   public  final boolean areThereEmptyTiles(byte buffer[],int index){
	    boolean crnt=false;
	   
		for(int i=0;i<m_boardCells.length;i++){
			int state=getIndexedCellProperty(i, CELL_BITSHIFT_HEALTH, CELL_MASK_HEALTH);
			if(state!=CELL_INACTIVE&&getIndexedCellProperty(i, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)==CELL_NO_TILE){
				for(int k=0;k<CELL_ADJ_SIZE;k++){
					int neighbour=getAdjIndex(k, i);
					if(neighbour!=CELL_INDEX_NONE&&getIndexedCellProperty(neighbour, CELL_BITSHIFT_TILE_TYPE, CELL_MASK_TILE_TYPE)!=CELL_NO_TILE&&getIndexedCellProperty(neighbour, CELL_BITSHIFT_BLOCK, CELL_MASK_BLOCK)==CELL_NOT_BLOCKED){
						if(buffer!=null&&index<buffer.length)
							   index=storeMove(buffer, index,i, neighbour);
						
						crnt=true;
					}
					
				}
			}
			
		}
		
		return crnt;
	}
   
   
   /**
    * Looks from cellIndex itself downward through inactive cells for an active one.
    */
   private  final boolean areThereActiveTilesUnderneath(int cellIndex){
	   
	   if(cellIndex==CELL_INDEX_NONE)
		   return false;
	   
	   return getActiveCell(cellIndex,CELL_ADJ_DOWN,true)!=CELL_INDEX_NONE;
   }
   
   /**
    * Looks upward from the cell above cellIndex.
    */
   private  final boolean areThereActiveTilesAbove(int cellIndex){
	   
	   if(cellIndex==CELL_INDEX_NONE)
		   return false;
	   
	   return getActiveCell(cellIndex,CELL_ADJ_UP,false)!=CELL_INDEX_NONE;
	 
   }

   /**
    * Clears the transient per-cell flags on every cell, active or not.
    */
   public final void resetSomeFlags(){
	   for(int i=0;i<m_boardCells.length;i++){
		   	    setIndexedCellProperty(i,FALSE,CELL_BITSHIFT_MARKED,CELL_MASK_MARKED);
  	    		setIndexedCellProperty(i,FALSE,CELL_BITSHIFT_ANIMATED,CELL_MASK_ANIMATED);
  	    		setIndexedCellProperty(i, FALSE, CELL_BITSHIFT_BLUE_SPECIAL_MATCH, CELL_MASK_BLUE_SPECIAL_MATCH);
  	    		setIndexedCellProperty(i, FALSE, CELL_BITSHIFT_SHIFT_ANIM, CELL_MASK_SHIFT_ANIM);
  	    		setIndexedCellProperty(i, FALSE, CELL_BITSHIFT_SHIFT_RESET, CELL_MASK_SHIFT_RESET);
  	    		setIndexedCellProperty(i, FALSE, CELL_BITSHIFT_VIRGIN, CELL_MASK_VIRGIN);
	   }
   }
   
   /**
    * Returns the internal array, so changes by the caller change the selection.
    */
   public final byte[] getSwappingCells() {
	  return m_swappingCells;
   }
   
   /**
    * First cell of the last swap that doSwap finished checking.
    */
   public byte getTemSwaping(){
	   return temSwaping;
   }
    		
}
