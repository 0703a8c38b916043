/*
 * Strips accents for matching while keeping string length fixed.
 */
package vn.com.mimenix.reader.epub.search;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class SearchHelperImpl implements SearchHelper {

    public String oldUnAccent(String word) {
        String temp = Normalizer.normalize(word, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(temp).replaceAll("").replace('đ', 'd');
    }

    @Override
    public String unAccent(String word) {
        String unAccentedWord = oldUnAccent(word);
        // Length must match so offsets stay aligned: a precomposed 'é' becomes 'e', but 'e' plus a
        // combining accent would shrink, so it is returned unchanged.
        if (unAccentedWord.length() != word.length()) return word;
        return unAccentedWord;
    }
}
