/*
 * A thin wrapper over TextHandler: text is looked up by numeric id and loaded by section from a
 * single UTF-8 resource. The language count decides whether language options are offered.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.TextHandler;

public abstract class TextManager extends Connectivity {

    
    public static final int SHARED_TEXT_SECTION = 0;

    public static final int MENU_TEXT_SECTION = 1;

    public static final int GAME_TEXT_SECTION = 2;    
    
    public final char[] getText(int id) {
        return TextHandler.getText(id);
    }
    
    public void loadTextSection(int section) {
        
        // Load the text section
        TextHandler.loadTextSection( section, "/text_.utf8");

    }
    
    public boolean isMultiLanguage() {
        // True only with two or more languages, so a count of one or zero hides the options.
        boolean multiLanguage = TextHandler.getLanguageCount() > 1;
        return multiLanguage;
    }
    
    public boolean showMultiLanguageOptions() {
        
        boolean showOptions = isMultiLanguage();
        return showOptions;
    }
}
