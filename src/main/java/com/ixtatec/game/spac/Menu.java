package com.ixtatec.game.spac;

public final class Menu {
    /** The source image file "<code>/menuglow.png</code>". */
    public static final String SOURCE_IMAGE_MENUGLOW_PNG = "/menuglow.png";
    
    /** The source image file "<code>/menupointers.png</code>". */
    public static final String SOURCE_IMAGE_MENUPOINTERS_PNG = "/menupointers.png";
    
    /** The source image file "<code>/menubg1.png</code>". */
    public static final String SOURCE_IMAGE_MENUBG1_PNG = "/menubg1.png";
    
    /** The source image file "<code>/menubg2.png</code>". */
    public static final String SOURCE_IMAGE_MENUBG2_PNG = "/menubg2.png";
    
    /** The source image file "<code>/menubg3.png</code>". */
    public static final String SOURCE_IMAGE_MENUBG3_PNG = "/menubg3.png";
    
    /** The source image file "<code>/storycorners.png</code>". */
    public static final String SOURCE_IMAGE_STORYCORNERS_PNG = "/storycorners.png";
    
    /** The source image file "<code>/storydirt1.png</code>". */
    public static final String SOURCE_IMAGE_STORYDIRT1_PNG = "/storydirt1.png";
    
    /** The source image file "<code>/storyhoriz.png</code>". */
    public static final String SOURCE_IMAGE_STORYHORIZ_PNG = "/storyhoriz.png";
    
    /** The source image file "<code>/storyvert.png</code>". */
    public static final String SOURCE_IMAGE_STORYVERT_PNG = "/storyvert.png";
    
    /** The source image files. */
    public static final String SOURCE_IMAGES = "/menuglow.png,/menupointers.png,/menubg1.png,/menubg2.png,/menubg3.png,/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png";
    
    // Section indices:
    /** Index of the identifier <code>12</code>. */
    public static final int SECTION_12 = 0;
    /** Index of the identifier <code>13</code>. */
    public static final int SECTION_13 = 1;
    /** Index of the identifier <code>14</code>. */
    public static final int SECTION_14 = 2;
    /** Index of the identifier <code>7</code>. */
    public static final int SECTION_7 = 3;
    /** Index of the identifier <code>8</code>. */
    public static final int SECTION_8 = 4;
    /** Index of the identifier <code>15</code>. */
    public static final int SECTION_15 = 5;
    /** Index of the identifier <code>16</code>. */
    public static final int SECTION_16 = 6;
    /** Index of the identifier <code>33</code>. */
    public static final int SECTION_33 = 7;
    /** Index of the identifier <code>34</code>. */
    public static final int SECTION_34 = 8;
    /** Index of the identifier <code>35</code>. */
    public static final int SECTION_35 = 9;
    /** Index of the identifier <code>36</code>. */
    public static final int SECTION_36 = 10;
    /** Index of the identifier <code>37</code>. */
    public static final int SECTION_37 = 11;
    /** Index of the identifier <code>38</code>. */
    public static final int SECTION_38 = 12;
    /** Index of the identifier <code>39</code>. */
    public static final int SECTION_39 = 13;
    /** Index of the identifier <code>40</code>. */
    public static final int SECTION_40 = 14;
    /** Index of the identifier <code>42</code>. */
    public static final int SECTION_42 = 15;
    /** Index of the identifier <code>41</code>. */
    public static final int SECTION_41 = 16;
    /** Index of the identifier <code>43</code>. */
    public static final int SECTION_43 = 17;
    /** Index of the identifier <code>18</code>. */
    public static final int SECTION_18 = 18;
    
    // Frame indices:
    /** Index of the identifier <code>BOARD</code>. */
    public static final int FRAME_BOARD = -1;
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
    /** Index of the identifier <code>BACKGROUND</code>. */
    public static final int FRAME_BACKGROUND = 10;
    /** Index of the identifier <code>BACKGROUND2</code>. */
    public static final int FRAME_BACKGROUND2 = 11;
    /** Index of the identifier <code>BACKGROUND3</code>. */
    public static final int FRAME_BACKGROUND3 = 12;
    /** Index of the identifier <code>BACKGROUND4</code>. */
    public static final int FRAME_BACKGROUND4 = 13;
    /** Index of the identifier <code>ARROW_LEFT</code>. */
    public static final int FRAME_ARROW_LEFT = 14;
    /** Index of the identifier <code>ARROW_RIGHT</code>. */
    public static final int FRAME_ARROW_RIGHT = 15;
    /** Index of the identifier <code>GLOW_LEFT</code>. */
    public static final int FRAME_GLOW_LEFT = 16;
    /** Index of the identifier <code>GLOW_RIGHT</code>. */
    public static final int FRAME_GLOW_RIGHT = 17;
    /** Index of the identifier <code>GLOW_MIDDLE</code>. */
    public static final int FRAME_GLOW_MIDDLE = 18;
    /** Index of the identifier <code>ARROW_LEFT_1</code>. */
    public static final int FRAME_ARROW_LEFT_1 = 19;
    /** Index of the identifier <code>ARROW_LEFT_2</code>. */
    public static final int FRAME_ARROW_LEFT_2 = 20;
    /** Index of the identifier <code>ARROW_RIGHT_1</code>. */
    public static final int FRAME_ARROW_RIGHT_1 = 21;
    /** Index of the identifier <code>ARROW_RIGHT_2</code>. */
    public static final int FRAME_ARROW_RIGHT_2 = 22;
    
    // Sequence indices:
    /** Index of the identifier <code>ARROW_LEFT</code>. */
    public static final int ANIMATION_ARROW_LEFT = 0;
    /** Index of the identifier <code>ARROW_RIGHT</code>. */
    public static final int ANIMATION_ARROW_RIGHT = 1;
    
    /** Delay for sequence <code>ARROW_LEFT</code>. */
    public static final int ANIMATION_ARROW_LEFT_DURATION = 300;
    
    /** Delay for sequence <code>ARROW_RIGHT</code>. */
    public static final int ANIMATION_ARROW_RIGHT_DURATION = 300;
    
    /** Heap size used in project Spac */
    public static final int SPAC_HEAPSIZE = 364;
    /** Number of sections used in project Spac */
    public static final int NUM_SECTIONS = 19;
    /** Number of frames used in project Spac */
    public static final int NUM_FRAMES = 23;
    /** Number of sequences used in project Spac */
    public static final int NUM_SEQUENCES = 2;
    
    /** Soft key bar frame. */
    public static final int FRAME_SOFTKEYBAR = -1;
}
