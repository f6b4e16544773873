/*
 * Gives a menu screen phone-keypad text entry and digit-only number entry, both driven by calling
 * updateKeyEntry or updateNumberEntry once per tick with the elapsed time.
 * enableTextEntryFunctionality must run first, since it builds the key tables and empty buffers
 * that every other method reads. Text entry uses multi-tap: repeated presses of one key within a
 * countdown cycle the last character, and when the countdown runs out the character is committed.
 * Each edit, and each cursor blink, reports through keyEntryTextChanged, and subclasses also
 * handle the up and down keys.
 */
package com.ixtatec.game.menu;

import com.ixtatec.game.jq2009.TouchableHandler;

public abstract class TextEntry extends TouchableHandler {

    /**
     * Milliseconds a multi-tap key stays open for further cycling or a case toggle.
     */
    private static final int KEY_ENTRY_TIME = 2000;
    /**
     * Marks that no multi-tap key is active; currentKey holds it outside a cycle window.
     */
    private static final int NO_KEY = -1;

    /**
     * Indexed by key code: 0 to 9 are digit keys, 10 is null because that code toggles case, and
     * 11 enters an underscore.
     */
    char[][] keyCharacters;

    char[] keyNumbers;

    char[] QWERTY_CHARACTERS;

    public static final int CURSOR_FLASH_DURATION = 500;

    private char[] keyEntryText;
    private char[] numberEntryText;


    /**
     * Time in milliseconds until the character being cycled is committed; 0 means nothing is
     * pending.
     */
    private int keyEntryCountdown = 0;
    private int currentKey;
    /**
     * Index into keyCharacters[currentKey] of the character now shown as the last one in the text.
     */
    private int currentKeyPressCount;
    /**
     * True while the last character can still be cycled; it holds the cursor blink and makes
     * isTextEntryInputReady false.
     */
    private boolean changingCharacter;
    
    private int flashCountdown;
    private boolean cursorVisible;
    private boolean lowercase;

    private static final int DEFAULT_MAXIMUM_NUMBER_LENGTH = 10;
    private int maximumNumberLength;

    private static final int DEFAULT_MAXIMUM_TEXT_LENGTH = 15;
    private int maximumTextLength;
    
    /**
     * Enable the usage of text entry.
     */
    public final void enableTextEntryFunctionality()
    {
    	keyNumbers = "0123456789".toCharArray();
    	keyCharacters =  new char[][] {
    			"0".toCharArray(),
    	        "1".toCharArray(),
    	        "abc2".toCharArray(),
    	        "def3".toCharArray(),
    	        "ghi4".toCharArray(),
    	        "jkl5".toCharArray(),
    	        "mno6".toCharArray(),
    	        "pqrs7".toCharArray(),
    	        "tuv8".toCharArray(),
    	        "wxyz9".toCharArray(),
    	        null,
    	        "_".toCharArray()
    	    };
    	// Buffers are replaced, never resized, on each edit, so length is always the exact
    	// character count.
    	keyEntryText = new char[0];  // this stores the entered text
        numberEntryText = new char[0];  // this stores the entered number
        currentKey = NO_KEY;
        setMaximumNumberLength(DEFAULT_MAXIMUM_NUMBER_LENGTH);
        setMaximumTextLength(DEFAULT_MAXIMUM_TEXT_LENGTH);
    }
    

    public final char[] getTextEntryText()
    {
        return keyEntryText;
    }

    public final void setTextEntryText(char[] text)
    {
        keyEntryText = text;
    }
    
    public final char[] getNumberEntryText()
    {
        return numberEntryText;
    }

    public final void setNumberEntryText(char[] text)
    {
        numberEntryText = text;
    }

    public final boolean isTextEntryInputReady()
    {
        // Reports false while a multi-tap character is still open, even when there is room.
        return (!changingCharacter && keyEntryText.length < this.getMaximumTextLength());
    }
    
    public final boolean isNumberEntryInputReady()
    {
        return (numberEntryText.length < this.getMaximumNumberLength());
    }
    
    public final boolean isCursorVisible()
    {
        return (cursorVisible);
    }

    /**
     * Deletes the last character of the entry text.
     *
     * @return true if a character was deleted, otherwise false if there was no text to delete.
     */
    public final boolean deleteTextEntryCharacter()
    {
        boolean deletedCharacter = false;

        if (keyEntryText.length != 0)
        {
            char[] text = new char[keyEntryText.length - 1];
            System.arraycopy(keyEntryText, 0, text, 0, keyEntryText.length - 1);
            keyEntryText = text;
            keyEntryTextChanged();

            deletedCharacter = true;
            // Clearing the active key means the next press starts a new character rather than
            // cycling the deleted one.
            currentKeyPressCount = 0;
            currentKey = NO_KEY;
        }

        return (deletedCharacter);
    }


    public final boolean deleteNumberEntryCharacter()
    {
        boolean deletedCharacter = false;
        
        if (numberEntryText.length != 0)
        {        	
            char[] text = new char[numberEntryText.length - 1];
            System.arraycopy(numberEntryText, 0, text, 0, numberEntryText.length - 1);
            numberEntryText = text;
            keyEntryTextChanged();

            deletedCharacter = true;
        }

        return (deletedCharacter);
    }
    
    protected final void updateKeyEntry(final int deltaTime)
    {
        if (!changingCharacter)
        {
            // The blink clock runs only when no character is being cycled, toggling every 500 ms.
            if ((flashCountdown -= deltaTime) < 0)
            {
                flashCountdown = CURSOR_FLASH_DURATION;
                cursorVisible = !cursorVisible;

                keyEntryTextChanged();
            }
        }

        // Key 10 toggles between lower and upper case
        if (wasKeyPressed(10))
        {
            // Case toggling works only within an open multi-tap window, and it rewrites the open
            // character in the new case.
            if (currentKey >= 0)
            {
                lowercase = !lowercase;

                if (changingCharacter)
                {
                	setCharacter(keyCharacters[currentKey][currentKeyPressCount]);
                }

                // The toggle restarts the countdown, so the user gets a full 2000 ms to keep
                // cycling.
                keyEntryCountdown = KEY_ENTRY_TIME;
            }
        }
        else if (wasKeyPressed(15))
        {
            keyEntryTextUpPressed();
        }
        else if (wasKeyPressed(16))
        {
            keyEntryTextDownPressed();
        }
        else if (wasKeyPressed(17))
        {
            deleteTextEntryCharacter();
        }
        else
        {
            for (int i = 0; i < keyCharacters.length; ++i)
            {
                // Each pass of this loop handles one key per index, but only one branch above runs
                // per tick.
                if (wasKeyPressed(0 + i))
                {
                    // Cycle through the characters for this key
                    if (currentKey == i && keyCharacters[i].length > 1)
                    {
                        // Example: four presses of key 2 give indices 0,1,2,3 ('a','b','c','2'),
                        // and a fifth wraps to (3+1)%4=0, giving 'a' again.
                        currentKeyPressCount = (currentKeyPressCount + 1) % keyCharacters[i].length;
                        setCharacter(keyCharacters[i][currentKeyPressCount]);
                    }
                    else if (keyEntryText.length < this.getMaximumTextLength())
                    {
                        currentKey = i;
                        currentKeyPressCount = 0;
                        changingCharacter = true;
                        addCharacter(keyCharacters[i][0]);
                        keyEntryTextChanged();
                    }

                    // Keys with a single character get a countdown of 1, so they commit on the
                    // next tick with any positive deltaTime.
                    keyEntryCountdown = keyCharacters[i].length > 1 ? KEY_ENTRY_TIME : 1;
                }
            }

            if (keyEntryCountdown > 0)
            {
                // On expiry the character is committed, and the cursor is shown at once with a
                // fresh blink period.
                if ((keyEntryCountdown -= deltaTime) <= 0)
                {
                    keyEntryCountdown = 0;
                    currentKey = NO_KEY;

                    flashCountdown = CURSOR_FLASH_DURATION;
                    cursorVisible = true;

                    currentKeyPressCount = 0;
                    changingCharacter = false;

                    keyEntryTextChanged();
                }
            }
        }
    }
       
    protected final void updateNumberEntry(final int deltaTime)
    {
        if (!changingCharacter)
        {
            if ((flashCountdown -= deltaTime) < 0)
            {
                flashCountdown = CURSOR_FLASH_DURATION;
                cursorVisible = !cursorVisible;

                keyEntryTextChanged();
            }
        }


        if (wasKeyPressed(15))
        {
            keyEntryTextUpPressed();
        }
        else if (wasKeyPressed(16))
        {
            keyEntryTextDownPressed();
        }
        else if (wasKeyPressed(17))
        {
            deleteNumberEntryCharacter();
        }
        else if (numberEntryText.length < this.getMaximumNumberLength())
        {
            for (int i = 0; i < keyNumbers.length; ++i)
            {
                if (wasKeyPressed(0 + i))
                {

                    addNumber(keyNumbers[i]);

                    keyEntryTextChanged();
                }
            }

        }
    }

    /**
     * Adds the given charContainer to the entry text -- meant for arcade style keypads.
     *
     * @param charContainer
     */
    private void addCharacterArcade(final char charContainer)
    {
        // Appends the character as given, with no case mapping and no change notification.
        char[] text = new char[keyEntryText.length + 1];
        System.arraycopy(keyEntryText, 0, text, 0, keyEntryText.length);
        text[keyEntryText.length] = charContainer;
        keyEntryText = text;
    }
    
    /**
     * Sets the last character in the current entry to the specified character -- meant for arcade style keypads.
     *
     * @param charContainer
     */
    private void setCharacterArcade(final char charContainer)
    {
        // Requires non-empty text, because it overwrites the last slot.
        keyEntryText[keyEntryText.length - 1] = charContainer;
        keyEntryTextChanged();
    }
    
    /**
     * Resets the text and the multi-tap key, but leaves the number text alone and sends no change
     * notification.
     */
    final void clearKeyEntry()
    {
        keyEntryText = new char[0];  // this stores the entered text
        currentKey = NO_KEY;
        currentKeyPressCount = 0;
    }


    /**
     * Precondition: the text is non-empty. lowercase defaults to false, so letters come out upper
     * case unless toggled, and digits and '_' are unchanged by toUpperCase.
     */
    private void setCharacter(final char characterIndex)
    {   
        keyEntryText[keyEntryText.length - 1] = (lowercase) ? characterIndex : Character.toUpperCase(characterIndex);
        keyEntryTextChanged();
    }

    private void addCharacter(final char characterIndex)
    {
        // Copies into a new array one longer, leaving arrays handed out earlier by
        // getTextEntryText unchanged.
        char[] text = new char[keyEntryText.length + 1];
        System.arraycopy(keyEntryText, 0, text, 0, keyEntryText.length);
        text[keyEntryText.length] = (lowercase) ? characterIndex : Character.toUpperCase(characterIndex);
        keyEntryText = text;
    }
    
    private void addNumber(final char n)
    {
        char[] text = new char[numberEntryText.length + 1];
        System.arraycopy(numberEntryText, 0, text, 0, numberEntryText.length);
        text[numberEntryText.length] = n;
        numberEntryText = text;
    }

    /**
     * Called after every text or number edit and every cursor blink change, so implementations can
     * redraw.
     */
    public abstract void keyEntryTextChanged();

    public abstract void keyEntryTextUpPressed();

    public abstract void keyEntryTextDownPressed();


    protected final int getMaximumNumberLength()
    {
        return (maximumNumberLength);
    }

    protected final void setMaximumNumberLength(final int length)
    {
        maximumNumberLength = length;
    }
    
    protected final int getMaximumTextLength()
    {
        return (maximumTextLength);
    }

    protected final void setMaximumTextLength(final int length)
    {
    	maximumTextLength = length;
    }

}
