/*
 * Lists this profile's resource packs as comma-separated path strings. PACK_0 names .uspac
 * archives, PACK_1 the PNG images including per-language variants, and PACK_2 a large font pair
 * and a splash image.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class SmallHeapSmallJarSmallScreenMediumPerformanceResources extends DefaultResources {
    
    // ===================================================
    // Interface.
    // ===================================================
    
    public static final String PACK_0                         = "/boss.uspac,/commonlevelgraphics.uspac,/specificlevelgraphics.uspac,/jewels.uspac,/rupert.uspac,/interface.uspac";
    
    /**
     * The + joins literals that the compiler folds into one constant. Each piece ends with a comma
     * so the next piece's first path stays a separate entry.
     */
    public static final String PACK_1                         = 
        "/boss1.png,/boss2.png,/boss3.png,/boss4.png,/boss5.png,/boss6.png,/boss7.png,/boss8.png,/boss9.png,/boss10.png,/tiles.png,/cursor.png,/newaward.png,/youlose.png,/youwin.png," +
        "/newawardfrench.png,/youlosefrench.png,/youwinfrench.png,/newawarditalian.png,/youloseitalian.png,/youwinitalian.png," +
        "/newawardgerman.png,/youlosegerman.png,/youwingerman.png,/newawardspanish.png,/youlosespanish.png,/youwinspanish.png," +
        "/background1.png,/borders1.png,/bckgtile1.png,/jewels.png,/jewelssmall.png,/coin1.png,/rupert.png,/interface.png," +
        "/coin.png,/interface2.png";
    
    public static final String PACK_2                         = "/proportionalplainlarge.font,/proportionalplainlarge.png,/iplay.png,";
    
}
