/*
 * Contract for collecting text per spine item, tokenizing each finished document into a shared
 * word table, and searching across every stored document.
 */
package vn.com.mimenix.reader.epub.search;

import java.io.IOException;
import java.util.Collection;

import vn.com.mimenix.reader.epub.search.tokenizer.Token;

public interface Indexer {

    void clear();

    void appendDocument(int spineItemIndex, String text, String cfi);

    Document getDocumentByID(int spineItemIndex);

    void endDocument(int spineItemIndex) throws IOException;

    boolean hasDocument(int spineItemIndex);

    int getDocumentCount();

    Token getToken(String token);

    Collection<? extends SearchResult> searchFullText(String header, HighlightHandler handler);
}
