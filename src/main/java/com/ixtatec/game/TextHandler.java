/*
 * Loads localized text files into per-section arrays of strings, looks strings up by packed id,
 * substitutes $n tokens and wraps text to a pixel width. loadLanguageManifest fills the language
 * names and the two-character country codes. loadTextSection puts the current language's code
 * before the file extension, reads the file and keeps only the strings of the requested section.
 * All state is static and shared: sectionBaseOffset is rebuilt by every file load, and
 * loadedTextSections is sized from it on the first load.
 */
package com.ixtatec.game;

import com.ixtatec.game.interfaces.FontInterface;

import java.io.DataInputStream;
import java.util.Vector;

//See comments in TextHandlerInterface for more information.
public final class TextHandler {

	/**
	 * These three characters mark places where formatString may break a line and are never copied
	 * into its output; a break at a soft hyphen adds a visible hyphen.
	 */
	public static final char BREAK_PERMITTED_HERE_CHAR = '\u0082';
	public static final char ZERO_WIDTH_SPACE_CHAR = '\u200B';
	public static final char SOFT_HYPHEN = '\u00AD';
	//A hyphen looks just like a normal - on the screen when drawn
	private static final char HYPHEN = '-';

	public static final int LANGUAGE_UNSELECTED = -1;
	/**
	 * countryCodes is flat, two chars per language, so language i uses indices 2i and 2i+1.
	 */
	private static final int COUNTRY_CODE_LENGTH = 2;

	private static final String LANGUAGE_MANIFEST_FILE_NAME = "/langs.utf8";

	private TextHandler() {
	}

	private static int language = LANGUAGE_UNSELECTED;
	private static char[][] languageNames;
	private static char[] countryCodes;
	private static char[][][] loadedTextSections;

	/**
	 * Global index of the first string of each section, plus a final entry holding the total;
	 * section sizes 3 and 5 give {0, 3, 8}.
	 */
	private static int[] sectionBaseOffset;

	public static void loadTextSection(int sectionIndex, String filename) {
		if (countryCodes != null) {
			// With no language selected, language 0's code is used; "/text.utf8" with code "en"
			// becomes "/texten.utf8". The filename needs a dot, because insert at index -1 throws.
			int languageIndex = (language == LANGUAGE_UNSELECTED ? 0 : language);
			// Insert the selected language into the filename
			filename = new StringBuffer(filename).insert(filename.lastIndexOf('.'), getCountryCode(languageIndex)).toString();
		}

		char[][] text = loadText(filename, sectionIndex);

		if( loadedTextSections == null ) {

			// Sized once, from the section count of the file being loaded at that time.
			loadedTextSections = new char[getTextSectionCount()][][];

		}

		loadedTextSections[sectionIndex] = text;
	}

	public static boolean isTextSectionLoaded(int sectionIndex) {

		return loadedTextSections != null && loadedTextSections[ sectionIndex ] != null;

	}

	/**
	 * File layout: an unsigned byte section count, one short per section giving its string count,
	 * then all strings in UTF form. Returns null if reading fails before text is allocated; a
	 * later failure leaves the remaining entries null.
	 */
	private static char[][] loadText(String filename, int sectionIndex) {
		char[][] text = (char[][])null;
		try {
			DataInputStream dis = IOHandler.getResourceAsDataStream(filename);
			try {
				int sectionCount = dis.readUnsignedByte();
				sectionBaseOffset = new int[ sectionCount + 1 ];

				// Build the cumulative start offset of each section
				int sectionEnd = 0;
				for (int i = 0; i < sectionCount; i++) {
					sectionEnd += dis.readShort();
					sectionBaseOffset[i + 1] = sectionEnd;
				}

				// Discard unwanted leading and trailing strings. This simplifies
				// data structure later.
	
				int startIndex = sectionBaseOffset[sectionIndex];
				int endIndex = sectionBaseOffset[sectionIndex + 1];

				// With offsets {0, 3, 8} and section 1, strings 0 to 2 are read and dropped, and
				// strings 3 to 7 are stored at indices 0 to 4; reading stops at endIndex, so later
				// sections are never read.
				text = new char[endIndex - startIndex][];

				int storeIndex = 0;
				String line;

				for (int readIndex = 0; readIndex < endIndex && (line = dis.readUTF()) != null; readIndex++) {
					if (readIndex >= startIndex) {
						text[storeIndex++] = line.toCharArray();
					}
				}
			} finally {
				dis.close();
			}
		} catch (Exception exception) {}
		return text;
	}

	public static void unloadTextSection(int sectionIndex) {
		if (isTextSectionLoaded(sectionIndex)) {
			loadedTextSections[sectionIndex] = (char[][])null;
		}
	}

	/**
	 * Reflects the most recently loaded file, and is 0 before any load.
	 */
	public static int getTextSectionCount() {
		return sectionBaseOffset == null ? 0 : sectionBaseOffset.length - 1;
	}

	/**
	 * The high 16 bits select the section and the low 16 bits hold a global string index; with
	 * offsets {0, 3, 8}, id 0x00010004 gives section 1, local index 1. Negative or out-of-range
	 * ids return null, but the section must already be loaded.
	 */
	public static char[] getText(int textId) {
		char[] textItem = null;
		if (textId >= 0) {
			int itemId = textId & 0xFFFF;
			int textSection = textId >>> 16;
			int sectionIndex = itemId - sectionBaseOffset[textSection];

			char[][] text = loadedTextSections[textSection];
			if(sectionIndex >= 0 && sectionIndex < text.length) {
				textItem = text[sectionIndex];
			}
		}
		return textItem;
	}

	public static int getLanguage() {
		return language;
	}

	public static void setLanguage(int languageIndex) {
		language = languageIndex;
	}

	public static void loadLanguageManifest() {

		try {

			DataInputStream dis = IOHandler.getResourceAsDataStream(LANGUAGE_MANIFEST_FILE_NAME);

			try {

				// The count is of UTF strings, which come as name and code pairs, so there are
				// count / 2 languages and count chars are enough for two-character codes; only the
				// first two chars of each code are kept.
				short recordsInManifest = dis.readShort();

				// Store language names

				languageNames = new char[recordsInManifest / 2][];

				countryCodes = new char[recordsInManifest];

				for (int i = 0; i < languageNames.length; i++) {

					languageNames[i] = dis.readUTF().toCharArray();

					char[] langCode = dis.readUTF().toCharArray();

					System.arraycopy(langCode, 0, countryCodes, i * COUNTRY_CODE_LENGTH, COUNTRY_CODE_LENGTH);

				}

			} finally {

				dis.close();

			}

		} catch (Exception exception) {

		}

	}

	public static char[] getLanguageName(int index) {

		return languageNames[index];

	}

	public static char[] getCountryCode(int index) {

		// Returns a new two-char array, or null before the manifest is loaded.
		return countryCodes != null ? new char[] { countryCodes[index * COUNTRY_CODE_LENGTH], countryCodes[index * COUNTRY_CODE_LENGTH + 1] } : null;

	}

	public static int getLanguageCount() {

		// Before the manifest is loaded a single language is assumed.
		return languageNames == null ? 1 : languageNames.length;

	}

	/**
	 * Replaces "$n" with tokens[n] and "$$" with one "$". For "Hi $0!" with tokens {"Bob"}: at
	 * index 4, "Hi " is copied, then "Bob", and prevTokenEndOffset becomes 5; the trailing "!"
	 * gives "Hi Bob!". A digit beyond tokens.length throws.
	 */
	public static char[] tokenizeString(char[] inputText, char[][] tokens) {
		// Go through each character of the input string
		if (tokens != null && tokens.length > 0) {
			char c;
			int textLength = inputText.length;
			boolean escaped = false;
			StringBuffer buff = new StringBuffer();
			int prevTokenEndOffset = 0;
			for(int i = 0;i < textLength; i++) {
				c = inputText[i];
				//Check for $
				if(c == '$') {
					if(escaped) {
						int textPartLength = i - prevTokenEndOffset;
						if(textPartLength != 0) {
							buff.append(inputText, prevTokenEndOffset, textPartLength);
						}
						prevTokenEndOffset = i + 1;
					}
					escaped = !escaped;
					continue;
					//check for a digit character directly following an escaping $
				} else if(escaped && (c >= '0' && c <= '9')) {
					int textPartLength = i - 1 - prevTokenEndOffset;
					if(textPartLength != 0) {
						buff.append(inputText, prevTokenEndOffset, textPartLength);
					}
					buff.append(tokens[c - '0']);
					prevTokenEndOffset = i + 1;
				}
				escaped = false;
			}
			// prevTokenEndOffset stays 0 only when no substitution was made, and then the input
			// array itself is returned.
			if(prevTokenEndOffset != 0) {
				int textPartLength = textLength - prevTokenEndOffset;
				if(textPartLength != 0) {
					buff.append(inputText, prevTokenEndOffset, textPartLength);
				}
				inputText = new char[buff.length()];
				buff.getChars(0, buff.length(), inputText, 0);
			}
		}
		return inputText;
	}

	/**
	 * Wraps text into lines no wider than pixelsMaxWidth and always returns at least one line;
	 * empty input gives one empty line. Spaces, newlines and the end of text are candidate breaks.
	 * A fitting candidate records the end of a word; a line that is too wide rewinds to the last
	 * fitting word, looks back for a break mark when there is none, and otherwise splits the word
	 * by width.
	 */
	public static char[][] formatString(FontInterface font, char[] inputText, int pixelsMaxWidth) {
		int textLength = inputText.length;

		Vector lines = new Vector();
		if(textLength == 0) {
			lines.addElement(inputText);
		} else {
			char[] line;
			StringBuffer lineBuffer = new StringBuffer();
			int lineStartOffset = 0; //Need to record start point, so that buffer text can be sliced up into variable length lines
			int previousWordEndOffset = 0;
			int buffWordOffset = 0;
			char c;
			for(int i = 0; i < textLength; i++) {
				c = inputText[i];
				boolean forceBreak = false;
				if(c != '\n' && c != BREAK_PERMITTED_HERE_CHAR && c != ZERO_WIDTH_SPACE_CHAR && c != SOFT_HYPHEN) {
					lineBuffer.append(c); //Ensure the unprintable characters are unprinted
				}
				if(c == ' ' || i == textLength - 1 || c == '\n') {
					int bufferLength = lineBuffer.length();
					//Ignore spaces at the end of a line
					if(c == ' ') {
						// A trailing space is left out of the width check.
						--bufferLength;
					}
					line = new char[bufferLength];
					if(bufferLength != 0) {
						lineBuffer.getChars(0, bufferLength, line, 0);
					}
					if(font.charsWidth(line, 0, bufferLength) > pixelsMaxWidth) {
						// 0 means no word has yet ended on this line at a space that fit.
						if(previousWordEndOffset == 0) {
							boolean breakMade = false;
							int numberOfCharactersToDelete = 0;
							//Try and make a break to prevent going off the line
							for(int j = i; j >= lineStartOffset; j--) {
								if(inputText[j] != BREAK_PERMITTED_HERE_CHAR && inputText[j] != ZERO_WIDTH_SPACE_CHAR && inputText[j] != SOFT_HYPHEN) {
									if(inputText[j] != '\n') {
										++numberOfCharactersToDelete;
									}
								} else {
									boolean isSoftHyphen = inputText[j] == SOFT_HYPHEN;
									int maxWidth = pixelsMaxWidth;
									if(isSoftHyphen) {
										//Check to see if the break will fit once a hyphen has been added to the line
										char[] hyphen = new char[]{HYPHEN};
										int hyphenWidth = font.charsWidth(hyphen, 0, hyphen.length);
										maxWidth -= hyphenWidth;

									}
									if(font.charsWidth(line, 0, lineBuffer.length() - numberOfCharactersToDelete) <= maxWidth) {
										lineBuffer.setLength(lineBuffer.length() - numberOfCharactersToDelete);
										if(isSoftHyphen) {
											lineBuffer.append(HYPHEN);
										}
										// The loop's i++ then resumes just after the break mark.
										i = j; //Continue from the break point
										breakMade = true;
										break;
									}
								}
							}
							//Incredibly long words cause the line to go off the limit, so make sure it doesn't
							if(!breakMade) {
								// At the first prefix that is too wide, the buffer is cut to
								// charsToKeep - 1 chars, which also ends the loop; if 6 chars are
								// too wide, 5 are kept and the next line starts at lineStartOffset
								// + 5.
								for(int charsToKeep = 2; charsToKeep <= lineBuffer.length(); charsToKeep++) {
									int width = font.charsWidth(line, 0, charsToKeep);
									if(width > pixelsMaxWidth) {
										lineBuffer.setLength(charsToKeep - 1);
										i = (lineStartOffset + (charsToKeep - 1)) - 1;
									}
								}
							}
						} else {
							// Cuts the buffer back to the last word that fit, without its space,
							// and moves i to that space so the next line starts at the overflowing
							// word.
							lineBuffer.setLength(buffWordOffset);
							i = previousWordEndOffset;
						}
						forceBreak = true;
					} else if(i == textLength - 1 || c == '\n') {
						forceBreak = true;
					} else {
						previousWordEndOffset = i;
						// The -1 excludes the space just appended.
						buffWordOffset = lineBuffer.length() - 1;
					}
				}
				if(forceBreak) {
					int buffLength = lineBuffer.length();
					line = new char[buffLength];
					if(buffLength != 0) {
						lineBuffer.getChars(0, buffLength, line, 0);
					}
					lineBuffer = new StringBuffer();
					lines.addElement(line);
					previousWordEndOffset = 0;
					buffWordOffset = 0;
					// The next line starts after i, which skips the space or newline that caused
					// the break.
					lineStartOffset = i + 1;
				}
			}
		}
		int lineCount = lines.size();
		char[][] formattedText = new char[lineCount][];
		for(int i = 0; i < lineCount; i++) {
			formattedText[i] = (char[])lines.elementAt(i);
		}
		return formattedText;
	}
}
