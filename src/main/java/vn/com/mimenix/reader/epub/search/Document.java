package vn.com.mimenix.reader.epub.search;

import java.io.IOException;
import java.util.Collection;

import vn.com.mimenix.reader.epub.search.tokenizer.TokenHandler;

/**
 * The searchable text of one spine item, built from text chunks that each carry the CFI of the
 * text node they came from.
 */
public interface Document {

    void setHandler(HighlightHandler handler);

    void clear();

    /**
     * Text from from to to, widened by the highlight handler's context and formatted by it.
     */
    String getHighlightText(int from, int to);

    void append(String text, String cfi);

    /**
     * Reports every word of the text to the handler, with its word index and character offset.
     */
    void tokenizer(TokenHandler handler) throws IOException;

    /**
     * CFI of the character at fromIndex + length, or null when that offset is outside the text.
     */
    String getCFIByIndex(int fromIndex, int length);

    int getDocumentID();

    /**
     * Plain substring search, ignoring case and accents.
     */
    Collection<? extends SearchResult> searchWithoutIndex(String header, HighlightHandler handler);
}
