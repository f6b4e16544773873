package com.ixtatec.game.spac;

public final class Menuingame {
    /** The source image file "<code>/menuglow.png</code>". */
    public static final String SOURCE_IMAGE_MENUGLOW_PNG = "/menuglow.png";
    
    /** The source image file "<code>/menuingameraster.png</code>". */
    public static final String SOURCE_IMAGE_MENUINGAMERASTER_PNG = "/menuingameraster.png";
    
    /** The source image file "<code>/storycorners.png</code>". */
    public static final String SOURCE_IMAGE_STORYCORNERS_PNG = "/storycorners.png";
    
    /** The source image file "<code>/storyhoriz.png</code>". */
    public static final String SOURCE_IMAGE_STORYHORIZ_PNG = "/storyhoriz.png";
    
    /** The source image file "<code>/storyvert.png</code>". */
    public static final String SOURCE_IMAGE_STORYVERT_PNG = "/storyvert.png";
    
    /** The source image file "<code>/storyhoriz_2.png</code>". */
    public static final String SOURCE_IMAGE_STORYHORIZ_2_PNG = "/storyhoriz_2.png";
    
    /** The source image file "<code>/storydirt1.png</code>". */
    public static final String SOURCE_IMAGE_STORYDIRT1_PNG = "/storydirt1.png";
    
    /** The source image files. */
    public static final String SOURCE_IMAGES = "/menuglow.png,/menuingameraster.png,/storycorners.png,/storyhoriz.png,/storyvert.png,/storyhoriz_2.png,/storydirt1.png";
    
    // Section indices:
    /** Index of the identifier <code>182</code>. */
    public static final int SECTION_182 = 0;
    /** Index of the identifier <code>201</code>. */
    public static final int SECTION_201 = 1;
    /** Index of the identifier <code>202</code>. */
    public static final int SECTION_202 = 2;
    /** Index of the identifier <code>177</code>. */
    public static final int SECTION_177 = 3;
    /** Index of the identifier <code>29</code>. */
    public static final int SECTION_29 = 4;
    /** Index of the identifier <code>31</code>. */
    public static final int SECTION_31 = 5;
    /** Index of the identifier <code>22</code>. */
    public static final int SECTION_22 = 6;
    /** Index of the identifier <code>23</code>. */
    public static final int SECTION_23 = 7;
    /** Index of the identifier <code>24</code>. */
    public static final int SECTION_24 = 8;
    /** Index of the identifier <code>25</code>. */
    public static final int SECTION_25 = 9;
    /** Index of the identifier <code>26</code>. */
    public static final int SECTION_26 = 10;
    /** Index of the identifier <code>27</code>. */
    public static final int SECTION_27 = 11;
    /** Index of the identifier <code>28</code>. */
    public static final int SECTION_28 = 12;
    /** Index of the identifier <code>159</code>. */
    public static final int SECTION_159 = 13;
    /** Index of the identifier <code>160</code>. */
    public static final int SECTION_160 = 14;
    /** Index of the identifier <code>15</code>. */
    public static final int SECTION_15 = 15;
    
    // Frame indices:
    /** Index of the identifier <code>MENU_UP</code>. */
    public static final int FRAME_MENU_UP = 0;
    /** Index of the identifier <code>MENU_RIGHT</code>. */
    public static final int FRAME_MENU_RIGHT = 1;
    /** Index of the identifier <code>MENU_DOWN</code>. */
    public static final int FRAME_MENU_DOWN = 2;
    /** Index of the identifier <code>MENU_LEFT</code>. */
    public static final int FRAME_MENU_LEFT = 3;
    /** Index of the identifier <code>MENU_LEFT2</code>. */
    public static final int FRAME_MENU_LEFT2 = 4;
    /** Index of the identifier <code>MENU_LEFT_UP</code>. */
    public static final int FRAME_MENU_LEFT_UP = 5;
    /** Index of the identifier <code>MENU_RIGHT_UP</code>. */
    public static final int FRAME_MENU_RIGHT_UP = 6;
    /** Index of the identifier <code>MENU_LEFT_DOWN</code>. */
    public static final int FRAME_MENU_LEFT_DOWN = 7;
    /** Index of the identifier <code>MENU_RIGHT_DOWN</code>. */
    public static final int FRAME_MENU_RIGHT_DOWN = 8;
    /** Index of the identifier <code>MENU_BG</code>. */
    public static final int FRAME_MENU_BG = 9;
    /** Index of the identifier <code>GLOW_LEFT</code>. */
    public static final int FRAME_GLOW_LEFT = 10;
    /** Index of the identifier <code>GLOW_MIDDLE</code>. */
    public static final int FRAME_GLOW_MIDDLE = 11;
    /** Index of the identifier <code>GLOW_RIGHT</code>. */
    public static final int FRAME_GLOW_RIGHT = 12;
    /** Index of the identifier <code>IGMESSAGE_UP</code>. */
    public static final int FRAME_IGMESSAGE_UP = 13;
    /** Index of the identifier <code>IGMESSAGE_DOWN</code>. */
    public static final int FRAME_IGMESSAGE_DOWN = 14;
    /** Index of the identifier <code>RASTER</code>. */
    public static final int FRAME_RASTER = 15;
    /** Index of the identifier <code>PW_UP</code>. */
    public static final int FRAME_PW_UP = -1;
    /** Index of the identifier <code>PW_LEFT</code>. */
    public static final int FRAME_PW_LEFT = -1;
    /** Index of the identifier <code>PW_RIGHT</code>. */
    public static final int FRAME_PW_RIGHT = -1;
    /** Index of the identifier <code>UP_LEFT</code>. */
    public static final int FRAME_UP_LEFT = -1;
    /** Index of the identifier <code>DOWN_LEFT</code>. */
    public static final int FRAME_DOWN_LEFT = -1;
    /** Index of the identifier <code>LEFT_UP</code>. */
    public static final int FRAME_LEFT_UP = -1;
    /** Index of the identifier <code>RIGHT_UP</code>. */
    public static final int FRAME_RIGHT_UP = -1;
    /** Index of the identifier <code>UP_RIGHT</code>. */
    public static final int FRAME_UP_RIGHT = -1;
    /** Index of the identifier <code>UP_MID</code>. */
    public static final int FRAME_UP_MID = -1;
    /** Index of the identifier <code>DOWN_RIGHT</code>. */
    public static final int FRAME_DOWN_RIGHT = -1;
    /** Index of the identifier <code>DOWN_MID</code>. */
    public static final int FRAME_DOWN_MID = -1;
    /** Index of the identifier <code>LEFT_DOWN</code>. */
    public static final int FRAME_LEFT_DOWN = -1;
    /** Index of the identifier <code>LEFT_MID</code>. */
    public static final int FRAME_LEFT_MID = -1;
    /** Index of the identifier <code>RIGHT_MID</code>. */
    public static final int FRAME_RIGHT_MID = -1;
    /** Index of the identifier <code>RIGHT_DOWN</code>. */
    public static final int FRAME_RIGHT_DOWN = -1;
    /** Index of the identifier <code>PW_UP_LEFT</code>. */
    public static final int FRAME_PW_UP_LEFT = -1;
    /** Index of the identifier <code>PW_UP_RIGHT</code>. */
    public static final int FRAME_PW_UP_RIGHT = -1;
    /** Index of the identifier <code>PW_UP_MIDDLE</code>. */
    public static final int FRAME_PW_UP_MIDDLE = -1;
    
    /** Heap size used in project Spac */
    public static final int SPAC_HEAPSIZE = 256;
    /** Number of sections used in project Spac */
    public static final int NUM_SECTIONS = 16;
    /** Number of frames used in project Spac */
    public static final int NUM_FRAMES = 16;
    /** Number of sequences used in project Spac */
    public static final int NUM_SEQUENCES = 0;
}
