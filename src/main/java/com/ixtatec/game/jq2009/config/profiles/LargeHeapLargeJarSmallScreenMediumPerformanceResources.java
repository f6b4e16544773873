/*
 * Adds nothing, so this profile uses the DefaultResources values unchanged.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class LargeHeapLargeJarSmallScreenMediumPerformanceResources extends DefaultResources {
    
}
