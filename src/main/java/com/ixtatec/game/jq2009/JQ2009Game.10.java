package com.ixtatec.game.jq2009;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;

public abstract class JQ2009Game extends Animations
{

    private int lastChapterPage;

    private int[] awardsScores;

    private boolean[] awards;

    private int[] currentAwards;

    public int currentAwardCount;

    public int cheatShowText;

    private static SpacFile mCommonLevelSpac;

    public static SpacFile mMenuInGameSpac;

    public static SpacFile mStorySpac;

    public static SpacFile mSkbarSpac;

    private int currentLevel;

    private int jq2009GameState;

    private boolean fullRedraw;

    private boolean twoPlayerMode;

    private int score;

    private char[][] storyTextLines;

    private int storyTextLineIndex;

    private int storyTextPageHeight;

    private Font storyFont;

    private char[][] popUpTextLines;

    private int popUpFrame;

    private boolean tutorialRepaintMain;

    private int tutorialText;

    public static byte MultiPlayermode = 0;

    public static byte MultiPlayerChallenge = 1;

    public static byte MultiPlayer1Win = 0;

    public static byte MultiPlayer2Win = 0;

    private byte fullPlayer;

    protected final void renderJQ2009Game( Graphics g )
    {
        try
        {
            // Any exception thrown while drawing is caught and dropped below, so the frame stays
            // partly drawn and nothing is reported.
            int state = getJQ2009GameState();
            switch ( state )
            {
                case 0:
                case 5:
                {
                    // Set on every frame in these states, then the main view is drawn with the
                    // pop-up dialog over it.
                    fullRedraw = true;
                    renderMain( g );
                    {
                        renderInGameDialog( g, popUpTextLines, ( int ) TimerHandler.getTimer( 4 ), popUpFrame );
                    }
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 13:
                case 15:
                {
                    int y;
                    int backIcon;
                    int left;
                    int right;
                    int pageHeight;
                    int top;
                    boolean nextPage;
                    int buttony;
                    int nextText;
                    renderPageBg( g );
                    y = 0;
                    storyFont.getHeight();
                    backIcon = -1;
                    y += mStorySpac.getFrameRect( 0 )[3];
                    // The heading shows the chapter and the level within that chapter, both
                    // counted from 1.
                    if ( state == 3 ) // Chapter and level heading
                    {
                        int chapter = getChapter( getCurrentLevel() );
                        char[][] f = {Integer.toString( chapter + 1 ).toCharArray(), null};
                        int n2 = getCurrentLevel();
                        // Subtracting the level counts of earlier chapters gives the level within
                        // the chapter, e.g. counts 5 and 5 with current level 7 give chapter 1 and
                        // n2 = 2, shown as "2" and "3".
                        for ( int i = 0; i < chapter; i++ )
                        {
                            n2 -= getChapterLevelCount( i );
                        }
                        f[1] = Integer.toString( n2 + 1 ).toCharArray();
                        char[] chapterTextChars = TextHandler.tokenizeString( getText( 144 ), f );
                        char[][] chapterTextLines = Font.formatString( storyFont, chapterTextChars, screenWidth - 20 );
                        renderTextLines( g, chapterTextLines, 0, chapterTextLines.length, storyFont, screenWidth >> 1, y, 2, 17, true );
                        y += storyFont.getHeight();
                    }
                    switch ( state )
                    {
                        case 1:
                            backIcon = 51 + getChapter( getCurrentLevel() );
                            break;
                        case 2:
                            backIcon = 11 + getChapter( getCurrentLevel() );
                            break;
                        case 3:
                            backIcon = 14 + getCurrentLevel();
                            break;
                        case 13:
                        {
                            if ( getChapter( getCurrentLevel() - 1 ) < getChaptersCount() - 1 )
                            {
                                backIcon = 51 + getChapter( getCurrentLevel() );
                            }
                            else if ( lastChapterPage == 0 )
                            {
                                backIcon = 54;
                            }
                            else
                            {
                                backIcon = 55;
                            }
                            break;
                        }
                    }
                    if ( backIcon > -1 )
                    {
                        int[] frameRect;
                        frameRect = mStorySpac.getFrameRect( backIcon );
                        mStorySpac.renderFrame( g, backIcon, -1, screenWidth >> 1, y - frameRect[1] );
                        y += frameRect[3];
                    }
                    // Height left for text between the heading, the bottom frame 2 and the soft
                    // key bar.
                    top = screenHeight - y - getSoftKeyBarSize() - mStorySpac.getFrameRect( 2 )[3];
                    y += 2;
                    // left is a vertical position: the centre of the text area, y plus half the
                    // free height.
                    right = ( top >> 1 );
                    left = ( y + right );
                    int midleft = 0;
                    int midright = 0;
                    if ( mStorySpac != null )
                    {
                        midleft = mStorySpac.getFrameRect( 3 )[2];
                        midright = mStorySpac.getFrameRect( 1 )[2];
                    }
                    // The shift applies to the whole difference, since >> binds looser than minus;
                    // e.g. width 240, sides 10 and 20 give 10 + 105 = 115, the centre between the
                    // side frames.
                    nextText = midleft + ( screenWidth - midleft - midright >> 1 );
                    boolean sckenabled;
                    if ( state != 2 )
                    {
                        pageHeight = top;
                        // Each line takes font height plus 2 pixels, e.g. 200 / (18 + 2) = 10
                        // lines.
                        storyTextPageHeight = pageHeight / ( 2 + storyFont.getHeight() );
                        nextPage = storyTextLineIndex > 0;
                        sckenabled = storyTextLineIndex + storyTextPageHeight < storyTextLines.length;
                        // Once the text scrolls, one font height is kept free for the arrows, e.g.
                        // (200 - 18) / 20 = 9 lines; the flags are then recomputed for the smaller
                        // page.
                        if ( nextPage || sckenabled )
                        {
                            // Leave room for the scroll arrows
                            storyTextPageHeight = ( top - storyFont.getHeight() ) / ( 2 + storyFont.getHeight() );
                            nextPage = storyTextLineIndex > 0;
                            sckenabled = storyTextLineIndex + storyTextPageHeight < storyTextLines.length;
                        }
                    }
                    else
                    {
                        // State 2 keeps the page height from an earlier frame instead of
                        // recomputing it.
                        nextPage = storyTextLineIndex > 0;
                        sckenabled = storyTextLineIndex + storyTextPageHeight < storyTextLines.length;
                    }
                    // Render the current story text page
                    renderTextLines( g, storyTextLines, storyTextLineIndex, storyTextLineIndex + storyTextPageHeight, storyFont, nextText, left, 2, 3, true );
                    pageHeight = ( storyFont.getHeight() + 2 ) * storyTextPageHeight;
                    // The arrows sit half a text block above and below the centre line.
                    if ( nextPage )
                    {
                        buttony = left - ( pageHeight >> 1 );
                        mSkbarSpac.renderFrame( g, ( 0 ), -1, screenWidth >> 1, buttony );
                    }
                    if ( sckenabled )
                    {
                        buttony = left + ( pageHeight >> 1 );
                        mSkbarSpac.renderFrame( g, ( 1 ), -1, screenWidth >> 1, buttony );
                    }
                    char[] pk = getPositiveSoftkey();
                    char[] nk = null;
                    // The negative soft key is shown only when the text can scroll.
                    if ( nextPage || sckenabled )
                    {
                        nk = getNegativeSoftkey();
                    }
                    renderSoftKeys( g, pk, nk );
                    break;
                }
                case 6:
                    if ( tutorialRepaintMain )
                    {
                        renderMain( g );
                    }
                    renderInGameDialog( g, ( Font.formatString( getSharedFont(), getText( tutorialText ), screenWidth - 20 ) ), ( int ) TimerHandler.getTimer( 4 ), -1 );
                    break;
                case 7:
                {
                    renderMain( g );

                    break;
                }
                case 8:
                case 9:
                {
                    // Award dialog for the most recent award
                    int award = currentAwards[currentAwardCount - 1];
                    // Title and description ids are offset by the award index; text 103 takes the
                    // award's score as its token.
                    String s = "" + new String( getText( 85 + award ) ) + "\n"
                            + new String( getText( 49 + award ) ) + "\n"
                            + new String( getText( 103 ) );
                    char[][] args = new char[1][];
                    args[0] = Integer.toString( awardsScores[award] ).toCharArray();
                    char[] awardChars = TextHandler.tokenizeString( s.toCharArray(), args );
                    char[][] awardLines = Font.formatString( getSharedFont(), awardChars, screenWidth - 20 );
                    renderMain( g );
                    renderInGameDialog( g, awardLines, ( int ) TimerHandler.getTimer( 4 ), 31 + TextHandler.getLanguage() );
                    break;
                }
                case 10:
                {
                    char[][] args = null;
                    String s;
                    // cheatShowText counts from 1; values past the award count show text 131304
                    // with no token and no icon.
                    if ( cheatShowText - 1 < awards.length )
                    {
                        String head = new String( getText( 85 + ( cheatShowText - 1 ) ) ) + "\n"
                                + new String( getText( 49 + ( cheatShowText - 1 ) ) ) + "\n";
                        s = head + new String( getText( 103 ) );
                        args = new char[1][];
                        args[0] = Integer.toString( awardsScores[cheatShowText - 1] ).toCharArray();
                    }
                    else
                    {
                        s = new String( getText( 131304 ) );
                    }
                    char[] cheatChars = TextHandler.tokenizeString( s.toCharArray(), args );
                    char[][] cheatLines = Font.formatString( getSharedFont(), cheatChars, screenWidth - 20 );
                    renderMain( g );
                    renderInGameDialog( g, cheatLines, ( int ) TimerHandler.getTimer( 4 ),
                            cheatShowText - 1 < awards.length ? 31 + TextHandler.getLanguage() : -1 );
                    break;
                }
                case 11:
                case 12:
                {
                    // Level won (11) or lost (12)
                    char[][] args = null;
                    int icon = -1;
                    String s;
                    if ( state == 11 )
                    {
                        if ( MultiPlayermode == 0 )
                        {
                            icon = 41 + TextHandler.getLanguage();
                            // Text 143 is added only in modes 0 and 2; mode 2 shows the level
                            // score, other modes the game score.
                            boolean showTotal = getGameMode() == 2 || getGameMode() == 0;
                            int levelScore = getScore();
                            if ( getGameMode() != 2 )
                            {
                                levelScore = getGameScore();
                            }
                            args = new char[1][];
                            args[0] = Integer.toString( levelScore ).toCharArray();
                            s = new String( getText( 131305 ) ) + "\n"
                                    + new String( getText( 131306 ) ) + "\n"
                                    + ( showTotal ? new String( getText( 143 ) ) : "" );
                        }
                        else if ( MultiPlayer1Win > MultiPlayer2Win )
                        {
                            args = new char[3][];
                            args[0] = Integer.toString( 1 ).toCharArray();
                            args[1] = Integer.toString( MultiPlayer1Win ).toCharArray();
                            args[2] = Integer.toString( MultiPlayerChallenge ).toCharArray();
                            s = new String( getText( 126 ) );
                        }
                        else if ( MultiPlayer2Win > MultiPlayer1Win )
                        {
                            args = new char[3][];
                            args[0] = Integer.toString( 2 ).toCharArray();
                            args[1] = Integer.toString( MultiPlayer2Win ).toCharArray();
                            args[2] = Integer.toString( MultiPlayerChallenge ).toCharArray();
                            s = new String( getText( 126 ) );
                        }
                        else
                        {
                            // Draw
                            args = new char[3][];
                            // On a draw the tokens are the shared win count, the challenge count
                            // and the rounds not won, e.g. 3 - 1 - 1 = 1.
                            args[0] = Integer.toString( MultiPlayer1Win ).toCharArray();
                            args[1] = Integer.toString( MultiPlayerChallenge ).toCharArray();
                            args[2] = Integer.toString( MultiPlayerChallenge - MultiPlayer1Win - MultiPlayer2Win ).toCharArray();
                            s = new String( getText( 127 ) );
                        }
                    }
                    else
                    {
                        icon = 36 + TextHandler.getLanguage();
                        s = new String( getText( 131307 ) ) + "\n" + new String( getText( 131308 ) );
                    }
                    char[] resultChars = TextHandler.tokenizeString( s.toCharArray(), args );
                    char[][] resultLines = Font.formatString( getSharedFont(), resultChars, screenWidth - 20 );
                    fullPlayer = 1;
                    renderMain( g );
                    renderInGameDialog( g, resultLines, ( int ) TimerHandler.getTimer( 4 ), icon );
                    break;
                }
                case 14:
                    renderPowerups( g );
                    break;
            }
        }
        catch ( Throwable x )
        {
        }
    }

    private final void renderDialog( Graphics g, int px, int py, int width, int height, char[][] space )
    {
        // The fill reaches 2 pixels above and below the dialog so the border frames overlap it.
        g.setColor( 0x00f7e4cb );
        g.fillRect( px, py - 2, width, height + 4 );

        if ( mMenuInGameSpac != null )
        {
            int tile = 0;
            int frameRect[] = mMenuInGameSpac.getFrameRect( 13 );
            // One tile more than width / tile width covers the right edge, e.g. 240 / 32 + 1 = 8
            // tiles, 256 pixels.
            for ( tile = 0; tile < ( width / frameRect[2] + 1 ); tile++ )
            {
                mMenuInGameSpac.renderFrame( g, 13, -1, px + tile * frameRect[2], py );
            }

            frameRect = mMenuInGameSpac.getFrameRect( 14 );
            for ( tile = 0; tile < ( width / frameRect[2] + 1 ); tile++ )
            {
                mMenuInGameSpac.renderFrame( g, 14, -1, px + tile * frameRect[2], py + height + frameRect[3] );
            }
        }

        // space is null while the dialog is still opening, so only the box is drawn.
        if ( space != null )
        {
            renderTextLines( g, space, 0, space.length, getBaseFont(), px + ( width >> 1 ), py + ( height >> 1 ), 0, 3, true );
        }
    }

    private final void renderInGameDialog( Graphics g, char[][] text, int timer, int icon )
    {
        final int th = getSharedFont().getHeight();
        int width = screenWidth;
        // Half a line shorter than the text so that centring leaves no empty last line.
        int height = th * text.length - ( th >> 1 );
        int px = 0;
        int py = screenHeight - getSoftKeyBarSize();
        // The dialog's bottom sits at 75% of the area above the soft key bar, e.g. (320 - 20)
        // gives 300 - 75 = 225, minus height.
        py -= py * 25 / 100;
        py -= height;

        int iconOpenHeight = 10;
        int iconHoldTime = 200;
        int iconCloseTime = 300;

        if ( icon >= 0 )
        {
            // If the icon's top, 20 pixels above the dialog plus the frame's y offset, would fall
            // above the screen, the dialog is pushed down by that amount.
            int delta = py - iconOpenHeight;
            delta -= 10;
            delta += mCommonLevelSpac.getFrameRect( icon )[1];
            if ( delta < 0 )
            {
                py = py - delta;
            }
        }

        // For the first 200 timer units the box grows linearly from its centre; near 0 the height
        // is negative, and no text or soft keys are shown.
        if ( timer < iconHoldTime )
        {
            // Dialog opening animation
            py += ( height >> 1 );
            height = timer * th * text.length / iconHoldTime - ( th >> 1 );
            py -= ( height >> 1 );
            renderDialog( g, px, py, width, height, null );
            renderSoftKeys( g, null, null );
        }
        else
        {
            int openIcon = py - iconOpenHeight;
            if ( icon >= 0 )
            {
                openIcon -= 10;
                // The icon rises from 10 to 20 pixels above the dialog over 300 timer units, then
                // stays there.
                if ( timer - iconHoldTime < iconCloseTime )
                {
                    int delta = py - iconOpenHeight;
                    delta -= 10 * ( timer - iconHoldTime ) / iconCloseTime;
                    openIcon = delta;
                }
                mCommonLevelSpac.renderFrame( g, icon, -1, screenWidth >> 1, openIcon );
            }

            renderDialog( g, px, py, width, height, text );
            char[] pk;
            char[] nk = null;
            pk = getPositiveSoftkey();
            nk = getNegativeSoftkey();
            renderSoftKeys( g, pk, nk );
        }
    }

    private void renderBgPart( Graphics g, int[] rect )
    {
        // The clip is saved and restored so that redrawing one background rectangle leaves later
        // drawing unclipped; rect holds x, y, width, height.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.setClip( rect[0], rect[1], rect[2], rect[3] );
        renderBgImage( g );
        // Characters are redrawn over the background only in two-player mode.
        if ( twoPlayerMode )
        {
            renderCharacters( g );
        }
        g.setClip( cx, cy, cw, ch );
    }
}
