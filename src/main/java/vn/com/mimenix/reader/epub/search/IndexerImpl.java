/*
 * Keeps one DocumentImpl per spine index and a table of distinct words across them. appendDocument
 * creates a document on the first text for an index and appends to it; endDocument then tokenizes
 * that document and adds each word's document, word index and offset to its Token. searchFullText
 * does not consult the word table: it scans each document's text, in the order the documents were
 * first added.
 */
package vn.com.mimenix.reader.epub.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.com.mimenix.reader.epub.search.tokenizer.Token;
import vn.com.mimenix.reader.epub.search.tokenizer.TokenHandler;

public class IndexerImpl implements Indexer {
    private List<Document> documents;
    private List<Token> tokens;

    public IndexerImpl() {
        documents = new ArrayList<>();
        tokens = new ArrayList<>();
    }

    @Override
    public void clear() {
        for (int i = 0; i < tokens.size(); i++) {
            tokens.get(i).clear();
        }
        tokens.clear();
        for (int i = 0; i < documents.size(); i++) {
            documents.get(i).clear();
        }
        documents.clear();
    }

    @Override
    public void appendDocument(int spineItemIndex, String text, String cfi) {
        Document document = getDocumentByID(spineItemIndex);
        if (document == null) {
            // New documents start with an empty base CFI, so the first appended CFI containing '!'
            // sets it.
            documents.add(document = new DocumentImpl(spineItemIndex, ""));
        }
        document.append(text, cfi);
    }

    @Override
    public Document getDocumentByID(int spineItemIndex) {
        // Lookup is a linear scan; the first document with a matching ID wins, and null means none
        // has been added.
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).getDocumentID() == spineItemIndex) {
                return documents.get(i);
            }
        }
        return null;
    }

    @Override
    public void endDocument(final int documentID) throws IOException {
        final Document document = getDocumentByID(documentID);

        // Ending an unknown document does nothing; ending one twice passes its words to
        // addTokenIndex again.
        if (document == null) return;
        document.tokenizer(new TokenHandler() {
            @Override
            public void onFoundToken(int index, String word, int offset) {

                Token token = IndexerImpl.this.getToken(word);
                if (token == null) {
                    // The first occurrence of a word creates its Token; getToken compares exact
                    // strings, and words arrive lowercased and unaccented.
                    tokens.add(token = new Token(word));
                }

                token.addTokenIndex(documentID, index, offset);
            }
        });
    }

    @Override
    public Token getToken(String header) {
        for (int i = 0; i < tokens.size(); i++) {
            if (tokens.get(i).getToken().equals(header)) {
                return tokens.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean hasDocument(int spineItemIndex) {
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).getDocumentID() == spineItemIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection<? extends SearchResult> searchFullText(String header, HighlightHandler handler) {
        List<SearchResult> searchResults = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            // Results stay grouped by document, documents in insertion order.
            searchResults.addAll(documents.get(i).searchWithoutIndex(header, handler));
        }

        return searchResults;
    }

    @Override
    public int getDocumentCount() {
        return documents.size();
    }
}
