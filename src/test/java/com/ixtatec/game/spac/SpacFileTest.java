/*
 * Checks SpacFile against a small test resource: frame bounds read from its data, sequence
 * playback through SpacSprite, where sections land when a frame is drawn, which image slots a
 * partial load fills, and null for a missing resource. Each drawing check renders one frame into a
 * fresh 10x8 image and compares pixel colours. Game.start runs once before the tests.
 */
package com.ixtatec.game.spac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixtatec.jq2009.Game;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SpacFile's rules, through /spactest/test.uspac: frames f0 = red.png at (0,0), f1 = blue.png at
 * (1,2), f2 = red at (0,0) and blue at (4,0), each 4x4; sequence 0 plays f1 then f0.
 */
public class SpacFileTest {
    private static final String IMAGES = "/spactest/red.png,/spactest/blue.png";
    private static final int WHITE = 0xFFFFFF, RED = 0xFF0000, BLUE = 0x0000FF;

    @BeforeClass
    public static void startEmulator() throws Exception {
        Game.start();
    }

    /**
     * Renders a frame at (x, y) into a new 10x8 mutable image, which MIDP fills with white, and
     * returns its pixels row by row with alpha masked off, so pixel (column, row) is rgb[row * 10
     * + column]. The area argument, -1, is ignored by renderFrame.
     */
    private static int[] draw(SpacFile spac, int frame, int x, int y) {
        Image image = Image.createImage(10, 8);
        spac.renderFrame(image.getGraphics(), frame, -1, x, y);
        int[] rgb = new int[10 * 8];
        image.getRGB(rgb, 0, 10, 0, 0, 10, 8);
        for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xFFFFFF;
        return rgb;
    }

    @Test
    public void framesAndSequencesAreReadFromTheData() {
        SpacFile spac = SpacFile.loadSpac("/spactest/test.uspac", IMAGES, null);
        assertArrayEquals(new int[] { 1, 2, 4, 4 }, spac.getFrameRect(1));
        // Each getFrameRect call builds a new array, so writing into one result leaves the next
        // call's result unchanged.
        spac.getFrameRect(1)[0] = 99;
        assertEquals(1, spac.getFrameRect(1)[0]);
        SpacSprite sprite = new SpacSprite(spac, 0, true);
        assertEquals(1, sprite.getFrameIndex());
        sprite.updateSprite(150);
        assertEquals(0, sprite.getFrameIndex());
    }

    @Test
    public void sectionsAreDrawnAtTheAnchorPlusTheirOffset() {
        // Frame 1 is a 4x4 blue section at offset (1,2); with the anchor at (2,1) it covers
        // columns 3 to 6 and rows 3 to 6, so (3,3) and (6,6) are blue while (2,2) and (7,7) stay
        // white.
        int[] rgb = draw(SpacFile.loadSpac("/spactest/test.uspac", IMAGES, null), 1, 2, 1);
        assertEquals(WHITE, rgb[2 * 10 + 2]);
        assertEquals(BLUE, rgb[3 * 10 + 3]);
        assertEquals(BLUE, rgb[6 * 10 + 6]);
        assertEquals(WHITE, rgb[7 * 10 + 7]);
    }

    @Test
    public void onlyTheSlotsNamedInImageIdsAreLoaded() {
        // Only slot 1 (blue) is loaded, so frame 2's red section at (0,0) is skipped and pixel 0
        // stays white, while its blue section shows at pixel 4.
        int[] rgb = draw(SpacFile.loadSpac("/spactest/test.uspac", IMAGES, null, 2, new int[] { 1 }), 2, 0, 0);
        assertEquals(WHITE, rgb[0]);
        assertEquals(BLUE, rgb[4]);
        // one name for a larger table: the k-th name fills slot imageIds[k]
        rgb = draw(SpacFile.loadSpac("/spactest/test.uspac", "/spactest/blue.png", null, 79, new int[] { 0 }), 2, 0, 0);
        // One name against 79 slots means names.length differs from imageCount, so slot 0 gets
        // names[0], the blue image; the red-slot section at (0,0) draws blue, and slot 1 stays
        // null, leaving (4,0) white.
        assertEquals(BLUE, rgb[0]);
        assertEquals(WHITE, rgb[4]);
    }

    @Test
    public void aMissingFileGivesNull() {
        assertNull(SpacFile.loadSpac("/spactest/missing.uspac", IMAGES, null));
    }
}
