/*
 * Keeps a list of short-lived on-screen animations (particle bursts, rising point numbers, sprites
 * with optional hint boxes, and falling frames), then advances and draws them each game frame. The
 * Vector elements holds them in pairs: an int[] header laid out by AnimationStructure, followed by
 * a type-specific data object, so every walk over it steps by two. initAnimation and its overloads
 * append pairs, updateAnimations moves them and removes finished ones through clearAnimation, and
 * renderAnimations draws what remains. Hint box sizes are computed during update and read during
 * render.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.EffectsHandler;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.image.TransformableImage;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class Animations extends PauseMenu {
  /**
   * Type codes kept in each header's ANIMATION_TYPE slot; they choose the update and render
   * branch.
   */
  public static final int PARTICLE = 0;
  public static final int FLOATING_TEXT = 1;
  public static final int SPRITE = 2;
  public static final int FALLING_FRAME = 3;

  /**
   * Slots of the Object[] data used by sprites; falling frames use the same layout, with slot 1
   * holding a one-element int[] instead of hint text.
   */
  public static final int SPRITE_SPAC_INDEX = 0;
  public static final int SPRITE_TEXT_INDEX = 1;
  public static final int SPRITE_DATA_COUNT = 2;

  public static final int SPRITE_TO_HINT_DIST_PX = 3;

  public static final int ANIMATION_ELEMENTS_COUNT = 2;
  public static final int FALLING_FRAME_DATA_COUNT = 2;

  /**
   * Slots of a floating text's int[] data: movement per update, the number shown, and the updates
   * left.
   */
  public static final int FLOATING_DX = 0;
  public static final int FLOATING_DY = 1;
  public static final int FLOATING_POINTS = 2;
  public static final int FLOATING_FRAMES = 3;
  public static final int FLOATING_STRUCTURE_SIZE = 4;

  public static final int FLOATING_TEXT_FRAMES = 10;

  /**
   * Slots of the int[] {magnitude, color} passed when creating a particle burst; magnitude is how
   * many particles the burst has.
   */
  public static final int PARTICLES_MAGNITUDE = 0;
  public static final int PARTICLES_COLOR = 1;

  /**
   * Rows of the int[][] particle table: the first five rows hold one entry per particle, and the
   * last two are one-element arrays shared by the whole burst.
   */
  public static final int PARTICLES_X = 0;
  public static final int PARTICLES_Y = 1;
  public static final int PARTICLES_DX = 2;
  public static final int PARTICLES_DY = 3;
  public static final int PARTICLES_FRAMES = 4;
  public static final int PARTICLES_COLOR_INDEX = 5;
  public static final int PARTICLES_FRAME_DELAY = 6;
  public static final int PARTICLES_STRUCTURE_SIZE = 7;

  /**
   * A particle advances one frame every PARTICLE_FRAME_DELAY updates and is drawn while its frame
   * is below PARTICLE_FRAMES. From frame GRAVITY_FRAME on, it gains PARTICLE_GRAVITY of downward
   * speed per update. MAX_PARTICLES caps live bursts, not single particles.
   */
  public static final int PARTICLE_FRAME_DELAY = 5;
  public static final int PARTICLE_SPEED = 6;
  public static final int PARTICLE_GRAVITY = 3;
  public static final int PARTICLE_FRAMES = 4;
  public static final int GRAVITY_FRAME = 1;
  public static final int MAX_PARTICLES = 20;

  /**
   * Its width in the shared font is the padding kept on each side of the hint text.
   */
  public static final String EIGHT = "8";

  public abstract SpacFile getSpecialCursorSpac();

  /**
   * Header int[] at each even index and its data at the next odd index; every loop and removal
   * here depends on this pairing.
   */
  private Vector elements = new Vector();
  private int floatingTextCount;

  /**
   * Hint box size, set in updateAnimations and read in renderAnimations. One pair is shared by all
   * hinted sprites, so the last one updated sets it, and it stays 0 until an update has handled a
   * hinted sprite.
   */
  private int tutorialHintBoxWidth;
  private int tutorialHintBoxHeight;
  /**
   * Counts live PARTICLE animations for the MAX_PARTICLES cap. It is raised in initParticles,
   * lowered in clearAnimation and zeroed in resetAnimations.
   */
  private int particlesCount;
  private TransformableImage particleImage;

  /**
   * Starts a sprite with no hint text.
   */
  protected final void initSpriteAnimation(SpacFile spac, int seq, int frame, int x, int y, int id) {
    initSpriteAnimation(spac, seq, frame, x, y, id, null);
  }

  /**
   * Does nothing if any animation of any type already has this id; animations made through the
   * overloads without an id carry id 0. The sprite is set to the given sequence and frame before
   * its pair is added.
   */
  protected final void initSpriteAnimation(SpacFile spac, int seq, int frame, int x, int y, int id, char[] hint) {
    if(findAnimation(id) != -1) return;
    Object[] data = new Object[SPRITE_DATA_COUNT];
    data[SPRITE_TEXT_INDEX] = hint;
    SpacSprite sprite = new SpacSprite(spac, 0, true);
    sprite.setSequence(seq, frame, 0, true);
    data[SPRITE_SPAC_INDEX] = sprite;
    initAnimation(SPRITE, id, x, y, data);
  }

  /**
   * Builds the Object[] layout that FALLING_FRAME rendering reads: the sprite in slot 0 and the
   * count wrapped in a one-element int[] in slot 1, with id 0.
   */
  protected final void initAnimation(int type, int x, int y, SpacSprite spac, int particleCount) {
    Object[] data = new Object[ANIMATION_ELEMENTS_COUNT];
    data[SPRITE_SPAC_INDEX] = spac;
    data[SPRITE_TEXT_INDEX] = new int[] {particleCount};
    initAnimation(type, x, y, data);
  }

  protected final void initAnimation(int type, int x, int y, Object data) {
    initAnimation(type, 0, x, y, data);
  }

  /**
   * The header is appended first, then the type branch turns the caller's data into its stored
   * form, and that is appended after it. The particle cap is checked before anything is added, so
   * a refused burst leaves no half pair.
   */
  protected final void initAnimation(int type, int id, int x, int y, Object data) {
    // check to make sure we aren't trying to create too many particles.
    if((type == PARTICLE) && (particlesCount >= MAX_PARTICLES)) {
      return;
    }

    int[] animation = new int[AnimationStructure.ANIMATION_SIZE];
    animation[AnimationStructure.ANIMATION_TYPE] = type;
    animation[AnimationStructure.ANIMATION_X] = x;
    animation[AnimationStructure.ANIMATION_Y] = y;
    animation[AnimationStructure.ANIMATION_ID] = id;
    elements.addElement(animation);

    switch(type) {
      case PARTICLE: {
        data = initParticles(animation, data);
        break;
      }
      case FLOATING_TEXT: {
        data = initFloatingText(animation, data);
        break;
      }
      case FALLING_FRAME: {
          // Reads the fifth of eight values kept per level. When it equals 2, the CPU gains a
          // coin, both characters switch sequence and state, and both jewel adjustments are set to
          // -6.
          if(JQ2009Game.levelData[getCurrentLevel()*8+4] == 2) {
          // award the cpu a coin
          JQ2009Game.setCPUStoryCoins(JQ2009Game.getCPUCoins()+1);

          JQ2009Game.mRupertSpacAnimation.setSequence(5, 0, 0, true);
          JQ2009Game.mBossSpacAnimation.setSequence(70, 0, 0, true);

          JQ2009Game.RupertState = 3;
          JQ2009Game.BossState = 4;

          JQ2009Game.cpuAddJewels = -6;
          JQ2009Game.playerAddJewels = -6;
        }
        // This sound plays for every falling frame, whether or not the level check matched.
        playSound(SoundConstants.FALLING_COIN_SOUND, 0);
        break;
      }
    }

    // Null data becomes an empty char array, so every header still gets a data slot and the pairs
    // stay aligned.
    if(data == null) {
      data = new char[0];
    }
    elements.addElement(data);
  }

  /**
   * Expects data to be an Integer holding the points to show. The text then rises one pixel per
   * update; starting from 10 frames, it is removed on the 11th update, when the count reaches -1,
   * having risen 11 pixels.
   */
  private final Object initFloatingText(int[] animation, Object data) {
    // increment the floating text count
    floatingTextCount++;

    // create the floating text container
    int[] floatingText = new int[FLOATING_STRUCTURE_SIZE];
    floatingText[FLOATING_DX] = 0;
    floatingText[FLOATING_DY] = -1;
    floatingText[FLOATING_FRAMES] = FLOATING_TEXT_FRAMES;
    floatingText[FLOATING_POINTS] = ((Integer) data).intValue();
    data = floatingText;

    return data;
  }

  /**
   * Expects data as int[] {magnitude, color} and returns the int[][] particle table in its place.
   * A magnitude of 0 gives empty rows, and such a burst is removed on its first update.
   */
  private final Object initParticles(int[] animation, Object data) {
    particlesCount++;
    final int magnitude = ((int[]) data)[PARTICLES_MAGNITUDE];
    final int color = ((int[]) data)[PARTICLES_COLOR];

    // create the particle container
    // this will hold the value for each particle:
    // x, y, velocity-x, velocity-y, frame
    int[][] particles = new int[PARTICLES_STRUCTURE_SIZE][];
    particles[PARTICLES_X] = new int[magnitude];
    particles[PARTICLES_Y] = new int[magnitude];
    particles[PARTICLES_DX] = new int[magnitude];
    particles[PARTICLES_DY] = new int[magnitude];
    particles[PARTICLES_FRAMES] = new int[magnitude];
    particles[PARTICLES_COLOR_INDEX] = new int[] {color};
    particles[PARTICLES_FRAME_DELAY] = new int[] {0};

    // setup the particles
    for(int i = 0; i < magnitude; i++) {
      // Moving back by 3 centres the 7x7 particle image on the given point.
      particles[PARTICLES_X][i] = animation[AnimationStructure.ANIMATION_X]-3;
      particles[PARTICLES_Y][i] = animation[AnimationStructure.ANIMATION_Y]-3;
      // Java's % keeps the sign of the dividend, so each velocity falls between -5 and 5; for
      // example, nextInt() returning -13 gives -1.
      particles[PARTICLES_DX][i] = getRandom().nextInt() % 6;
      particles[PARTICLES_DY][i] = getRandom().nextInt() % 6;
      particles[PARTICLES_FRAMES][i] = 0;
    }
    data = particles;
    
	return data;
  }

  /**
   * Takes a header index as returned by findAnimation; -1 is ignored.
   */
  protected final void clearAnimation(final int index) {
    if(index == -1) return;

    if(((int[]) elements.elementAt(index))[AnimationStructure.ANIMATION_TYPE] == PARTICLE) {
      particlesCount--;
    }
    // The data slot goes first because removing the header first would shift the data down into
    // index, and the second call would then take the next animation's header.
    elements.removeElementAt(index + 1);
    elements.removeElementAt(index);
  }

  /**
   * Advances each animation one step and removes those that report they are done.
   */
  protected final void updateAnimations(final int iGameTime) {
    boolean deadElement = false;
    Object data = null;
    int i;
    int[] animation = null;
    for(i = 0; i < elements.size(); i += 2) {
      deadElement = false;
      animation = (int[]) elements.elementAt(i);
      data = elements.elementAt(i + 1);

      switch(animation[AnimationStructure.ANIMATION_TYPE]) {
        case PARTICLE: {
          deadElement = updateParticles(iGameTime, animation, data);
          break;
        }

        case FLOATING_TEXT: {
          deadElement = updateFloatingText(animation, data);
          break;
        }

        case SPRITE: {
          final Object[] spriteData = (Object[]) data;
          final SpacSprite sprite = (SpacSprite) spriteData[SPRITE_SPAC_INDEX];
          sprite.updateSprite(iGameTime);

          SpacFile spac = sprite.getSpac();
          int[] frame = spac.getFrameRect(sprite.getFrameIndex());

          if(spriteData[SPRITE_TEXT_INDEX] != null) {
            Font font = getSharedFont();
            char[] hint = (char[]) spriteData[SPRITE_TEXT_INDEX];
            int hintWidth = font.charsWidth(hint, 0, hint.length, true);
            int lWidth = font.charsWidth(EIGHT.toCharArray(), 0, 1, true);

            // Frames 27, 28 and 29 of the special cursor file are the box's left edge, middle tile
            // and right edge; slot 2 of a frame rect is its width and slot 3 its height.
            int l = getSpecialCursorSpac().getFrameRect(27)[2];
            int m = getSpecialCursorSpac().getFrameRect(28)[2];
            int r = getSpecialCursorSpac().getFrameRect(29)[2];
            int h = getSpecialCursorSpac().getFrameRect(27)[3];
            // The width starts as the two edge widths and grows one middle at a time until it
            // reaches the hint width plus one '8' on each side. For example, with edges 4 and 4,
            // middle 6, hint 30 and '8' 5, the target is 40, so 8 becomes 44 after six middles.
            int hintInfoBoxWidth = l + r;
            int hintInfoBoxHeight = h;
            int mRuns = 0;

            // make sure the string fits with whitespace inside
            while(hintInfoBoxWidth < (hintWidth + (lWidth << 1))) {
              hintInfoBoxWidth += m;
              mRuns++;
            }

            this.tutorialHintBoxWidth = hintInfoBoxWidth;
            this.tutorialHintBoxHeight = hintInfoBoxHeight;
          }
          break;
        }

        // Falls 5 pixels per update and is removed on the first update that starts with y at or
        // past getHeight().
        case FALLING_FRAME: {
          if(animation[AnimationStructure.ANIMATION_Y] < getHeight()) {
            animation[AnimationStructure.ANIMATION_Y] += 5;
          }
          else {
            deadElement = true;
          }
          break;
        }
      }

      // After removal, the next pair slides into index i, so stepping back by 2 lets the loop's i
      // += 2 visit it.
      if(deadElement) {
        clearAnimation(i);
        i -= 2;
      }
    }
  }

  /**
   * Draws in list order, so later animations cover earlier ones; the clip is reset to the full
   * screen because particle drawing narrows it.
   */
  protected final void renderAnimations(Graphics g) {
	g.setClip(0,0, screenWidth, screenHeight);
    for(int i = 0; i < elements.size(); i += 2) {
      int[] animation = (int[]) elements.elementAt(i);
      Object data = elements.elementAt(i + 1);

      switch(animation[AnimationStructure.ANIMATION_TYPE]) {
        case PARTICLE: {
          renderParticles(g, animation, data);
          break;
        }
        case FLOATING_TEXT: {
          renderFloatingText(g, animation, data);
          break;
        }
        case SPRITE: {
          Object[] spriteData = (Object[]) data;
          SpacSprite sprite = (SpacSprite) spriteData[SPRITE_SPAC_INDEX];
          sprite.renderSprite(g, animation[AnimationStructure.ANIMATION_X], animation[AnimationStructure.ANIMATION_Y]);

          if(spriteData[SPRITE_TEXT_INDEX] != null) {
        	  // The box is centred on the sprite's x and clamped left first, then right, so a box
        	  // wider than the screen ends at screenWidth minus its width. For example, with
        	  // screen 176, box 44 and x 170: 148 plus 44 gives 192, so the box moves to 132.
        	  int xPos = animation[AnimationStructure.ANIMATION_X]-(tutorialHintBoxWidth/2);
              if(xPos < 0) xPos = 0;
        	  if((xPos+tutorialHintBoxWidth) > screenWidth) xPos = (screenWidth - tutorialHintBoxWidth);
        	  int yPos = 0;
              // Ids 6 and 10 place the box above the sprite, lifted by the box height plus the
              // bottom of cursor frame 24; every other id places it just below that frame's
              // bottom.
              if((animation[AnimationStructure.ANIMATION_ID] == 6) || (animation[AnimationStructure.ANIMATION_ID] == 10)) 
          		yPos = (animation[AnimationStructure.ANIMATION_Y]- (JQ2009Game.mSpecialCursorSpac.getFrameRect(24)[3] + JQ2009Game.mSpecialCursorSpac.getFrameRect(24)[1] + JQ2009Game.mSpecialCursorSpac.getFrameRect(27)[3]));
        	  else yPos = (animation[AnimationStructure.ANIMATION_Y]+ (JQ2009Game.mSpecialCursorSpac.getFrameRect(24)[3] + JQ2009Game.mSpecialCursorSpac.getFrameRect(24)[1]));
              
              int boxXPos = xPos;
              int boxYPos = yPos;
              
              char[] hint = (char[]) spriteData[SPRITE_TEXT_INDEX];
              int hintWidth = getSharedFont().charsWidth(hint, 0, hint.length, true);
              SpacFile tabSpac = getSpecialCursorSpac();
              int areaSPAC = -1;

              int hL = tabSpac.getFrameRect(27)[2];
              int hM = tabSpac.getFrameRect(28)[2];
              int hR = tabSpac.getFrameRect(29)[2];
              int hH = tabSpac.getFrameRect(27)[3];

              // Middles are laid after the left edge while one more middle plus the right edge
              // still falls short of the box width. Because the width was built from these same
              // frame widths, this lays as many middles as the update added, and the text is then
              // centred in the box both ways.
              int hFitCount = 0;
              int hX;
              int hY;

              hY = boxYPos;

              // draw the left edge of the box
              tabSpac.renderFrame(g, 27, areaSPAC, boxXPos, hY);

              // draw the middles of the box
              while ((hL + hFitCount * hM + hR) < tutorialHintBoxWidth) {
                hX = hL + hFitCount * hM;
                tabSpac.renderFrame(g, 28,
                                    areaSPAC, boxXPos + hX,
                                    hY);

                hFitCount++;
              }

              // draw the right edge of the box
              tabSpac.renderFrame(g, 29,
                                  areaSPAC, boxXPos + tutorialHintBoxWidth - hR, hY);

              // draw the font
              getSharedFont().drawChars(g, hint, 0, hint.length, 
                            xPos + (tutorialHintBoxWidth-hintWidth)/2,
                            yPos + (hH - getSharedFont().getHeight())/2,
                            Graphics.TOP | Graphics.LEFT, true);
            
          }
          break;
        }
        case FALLING_FRAME: {
        	g.setClip(0,0, screenWidth, screenHeight);
            Object[] spriteData = (Object[]) data;
            SpacSprite sprite = (SpacSprite) spriteData[SPRITE_SPAC_INDEX];
            int alpha = ((int[]) spriteData[SPRITE_TEXT_INDEX])[0];
            // Draws the falling sprite at its current position.
            sprite.renderSprite(g, animation[AnimationStructure.ANIMATION_X], animation[AnimationStructure.ANIMATION_Y]);
            break;
        }
      }
    }
  }

  /**
   * Reports done once the frame count has dropped below zero.
   */
  private boolean updateFloatingText(int[] animation, Object data) {
    boolean deadElement = false;
    int[] floatingText = (int[]) data;
    animation[AnimationStructure.ANIMATION_X] += floatingText[FLOATING_DX];
    animation[AnimationStructure.ANIMATION_Y] += floatingText[FLOATING_DY];
    floatingText[FLOATING_FRAMES]--;
    if(floatingText[FLOATING_FRAMES] < 0) {
      deadElement = true;
    }
    return deadElement;
  }

  /**
   * Each call moves every particle, alive or not, and the shared delay counter advances frames
   * once every 5 calls. For example, call 5 takes frames to 1, gravity adds 3 to dy from call 6
   * on, and call 20 takes frames to 4, which ends the burst.
   */
  private final boolean updateParticles(final int iGameTime, final int[] animation, final Object data) {
    // note, we need to send back the dead element flag - it is true initially
    // and only set to false if one of the particles are still alive.
    boolean deadElement = true;

    // get the particle frame delay
    final int[][] particles = (int[][])data;
    particles[PARTICLES_FRAME_DELAY][0]++;
    final boolean frameTick = (particles[PARTICLES_FRAME_DELAY][0] >= PARTICLE_FRAME_DELAY);
    if(frameTick) {
      particles[PARTICLES_FRAME_DELAY][0] = 0;
    }

    for(int i = 0; i < particles[PARTICLES_X].length; i++) {
      particles[PARTICLES_X][i] += particles[PARTICLES_DX][i];
      particles[PARTICLES_Y][i] += particles[PARTICLES_DY][i];
      if(particles[PARTICLES_FRAMES][i] >= GRAVITY_FRAME) {
        particles[PARTICLES_DY][i] += PARTICLE_GRAVITY;
      }
      if(frameTick) {
        particles[PARTICLES_FRAMES][i]++;
      }
      // The burst stays while any particle's frame is below PARTICLE_FRAMES.
      if(particles[PARTICLES_FRAMES][i] < PARTICLE_FRAMES) {
        deadElement = false;
      }
    }

    return deadElement;
  }

  /**
   * Returns true when no animation of the given type is unfinished, including when there are none
   * of that type. A particle counts as unfinished while its frame is at most PARTICLE_FRAMES, and
   * a floating text while its count is at least 0. Other types have no case here, so they always
   * count as finished.
   */
  public boolean isAnimFinished(int type) {
    boolean finished = true;

    for(int i = 0; i < elements.size(); i += 2) {
      int[] animation = (int[]) elements.elementAt(i);
      Object data = elements.elementAt(i + 1);

      if(type == animation[AnimationStructure.ANIMATION_TYPE]) {
        switch(type) {
          case PARTICLE: {
            int[][] particles = (int[][]) data;
            for(int j = 0; j < particles[PARTICLES_X].length; j++) {
              if(particles[PARTICLES_FRAMES][j] <= PARTICLE_FRAMES) {
                finished = false;
              }
            }
            break;
          }
          case FLOATING_TEXT: {
            int[] floatingText = (int[]) data;
            if(floatingText[FLOATING_FRAMES] >= 0) {
              finished = false;
            }
            break;
          }
        }
      }
    }

    return finished;
  }

  /**
   * Shows the points as decimal text in the digit font, wrapped to the screen width, centred
   * horizontally on x with its top at y.
   */
  protected final void renderFloatingText(Graphics g, int[] animation, Object data) {
    final Font font = getDigitFont();
    g.setClip(0, 0, screenWidth, screenHeight); 
    int[] floatingText = (int[]) data;

    int x = animation[AnimationStructure.ANIMATION_X];
    int y = animation[AnimationStructure.ANIMATION_Y];
    final int value = floatingText[FLOATING_POINTS];

    // format and render the amount of points
    char[][] lines = Font.formatString(font, ("" + value).toCharArray(), screenWidth);
    renderTextLines(g, lines, 0, lines.length, font, x, y, 0, Graphics.HCENTER | Graphics.TOP, false);
  }

  /**
   * The image holds PARTICLE_FRAMES rows per colour, so the row is color*4 + frame, drawn shifted
   * up by row*7 under a 7x7 clip at the particle. For example, colour 2 and frame 1 give row 9,
   * drawn at y-63.
   */
  protected final void renderParticles(final Graphics g, final int[] animation, final Object data) {
    int[][] particles = (int[][])data;
    // particles are square 7x7 frames stacked vertically in the image
    final int width = 7;
    final int height = 7;
    final int yOff = particles[PARTICLES_COLOR_INDEX][0]*PARTICLE_FRAMES;
    for(int i = 0; i < particles[PARTICLES_X].length; i++) {
      final int x = particles[PARTICLES_X][i];
      final int y = particles[PARTICLES_Y][i];
      final int frame = particles[PARTICLES_FRAMES][i];

      // do not render unused particles
      if(frame < PARTICLE_FRAMES) {
        
    	// Particles lying wholly off screen are skipped.
    	if(particles[PARTICLES_X][i]+width > 0 && particles[PARTICLES_X][i] < screenWidth && particles[PARTICLES_Y][i]+height > 0 && particles[PARTICLES_Y][i] < (screenHeight)) {
        	g.setClip(x, y, width, height);
            particleImage.drawImage(g, x, y-((frame+yOff)*height));
        }
        
      }
    }
    // Restores the full-screen clip that the per-particle clips narrowed.
    g.setClip(0,0, screenWidth, screenHeight);
  }

  /**
   * Loads the particle strip once; if loading throws, the image stays null and the next call tries
   * again.
   */
  protected final void loadAnimationsData() {
    // setup the particle image    	
    if(particleImage == null) {
      try {
    	  particleImage = new TransformableImage("/particle.png");
      } 
      catch(Exception e) { }
    }
  }

  /**
   * Drops every pair and zeroes the particle cap counter.
   */
  protected final void resetAnimations() {
    elements.removeAllElements();
    particlesCount = 0;
  }

  /**
   * Supplies the random numbers for particle velocities.
   */
  protected abstract Random getRandom();

  protected abstract Font getDigitFont();

  protected abstract Font getSoftkeyFont();

  /**
   * Used by renderFloatingText to draw the formatted lines of points.
   */
  public abstract int renderTextLines(Graphics g, char[][] lines, int firstIndex, int lastIndex, Font font, int x, int y, int width, int alignment, boolean bUseHorizontalMargin); 

  public abstract void setDirtyRect(int x, int y, int width, int height);
  
  /**
   * Returns the even header index of the first animation with this id, of any type, or -1.
   */
  public int findAnimation(int id) {
    for(int i = 0; i < elements.size(); i += 2) {
      int[] animation = (int[]) elements.elementAt(i);
      if(animation[AnimationStructure.ANIMATION_ID] == id) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Removes the first animation with this id; its data must be an Object[], as for sprites and
   * falling frames, or the cast fails.
   */
  public void stopSpriteAnimation(int id) {
    int index = -1;
    if((index = findAnimation(id)) < 0) return;

    int[] animation = (int[]) elements.elementAt(index);

    Object[] spriteData = (Object[]) elements.elementAt(index + 1);
    SpacSprite sprite = (SpacSprite) spriteData[SPRITE_SPAC_INDEX];
    SpacFile spac = sprite.getSpac();
    int[] frame = spac.getFrameRect(sprite.getFrameIndex());

    clearAnimation(index);
  }

  /**
   * Moves the first animation with this id; the next update and render use the new position.
   */
  public void changeSpritePosition(int id, int x, int y) {
    int index = -1;
    if((index = findAnimation(id)) == -1) return;

    int[] animation = (int[]) elements.elementAt(index);
    animation[AnimationStructure.ANIMATION_X] = x;
    animation[AnimationStructure.ANIMATION_Y] = y;
  }
}
