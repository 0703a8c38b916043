/*
 * Normalizes text for matching by removing its accents.
 */
package vn.com.mimenix.reader.epub.search;

public interface SearchHelper {
    String unAccent(String text);
}
