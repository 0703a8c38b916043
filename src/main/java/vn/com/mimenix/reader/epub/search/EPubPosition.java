/*
 * Pairs a word's ordinal among tokens with its character offset in the full text, read only
 * through getters.
 */
package vn.com.mimenix.reader.epub.search;

public class EPubPosition {
    private int wordIndex;
    private int fullTextIndex;

    public EPubPosition(int wordIndex, int fullTextIndex) {
        this.wordIndex = wordIndex;
        this.fullTextIndex = fullTextIndex;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public int getStartIndex() {
        return fullTextIndex;
    }
}
