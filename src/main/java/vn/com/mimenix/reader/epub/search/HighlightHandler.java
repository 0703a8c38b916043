/*
 * Lets callers choose a context window around a match and format it.
 */
package vn.com.mimenix.reader.epub.search;

public interface HighlightHandler {
    String onHighlightText(String textHead, String text, String textTail);

    int getHighlightStart(int from, int to);

    int getHighlightEnd(int from, int to);

}
