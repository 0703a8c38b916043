/*
 * Stores, for one term, the places where it occurs: a list of per-document entries, each holding
 * (word index, position) pairs. addTokenIndex appends an occurrence to the entry with the matching
 * document ID, or creates that entry. sort orders the documents by ID and each document's pairs by
 * word index. Both levels offer a cursor: resetIterator starts it, and next returns elements until
 * it returns null.
 */
package vn.com.mimenix.reader.epub.search.tokenizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import vn.com.mimenix.reader.epub.search.EPubPosition;

public class Token {
    private String token;
    private List<TokenDocument> tokenDocuments;
    private Iterator<TokenDocument> iterator;

    public Token(String token) {
        this.token = token;
        this.tokenDocuments = new ArrayList<>();
        this.iterator = null;
    }

    public String getToken() {
        return token;
    }

    /**
     * Appends without checking for repeats, so an occurrence added twice is stored twice.
     */
    public void addTokenIndex(int documentID, int wordIndex, int position) {
        boolean added = false;
        for (TokenDocument tokenDocument : tokenDocuments) {
            if (tokenDocument.getDocumentID() == documentID) {
                added = true;
                tokenDocument.addEPubPosition(wordIndex, position);
            }
        }

        if (!added) {
            TokenDocument tokenDocument = new TokenDocument(documentID);
            tokenDocument.addEPubPosition(wordIndex, position);
            tokenDocuments.add(tokenDocument);
        }
    }

    public void clear() {
        for (TokenDocument tokenDocument : tokenDocuments) {
            tokenDocument.clear();
        }
        tokenDocuments.clear();
    }

    /**
     * Must be called before next. Adding a document after this makes the following next call throw
     * ConcurrentModificationException.
     */
    public void resetIterator() {
        this.iterator = tokenDocuments.iterator();
    }

    public void sort() {
        for (TokenDocument document : tokenDocuments)
            document.sort();

        Collections.sort(tokenDocuments, new Comparator<TokenDocument>() {
            @Override
            public int compare(TokenDocument o1, TokenDocument o2) {
                return o1.getDocumentID() - o2.getDocumentID();
            }
        });
    }

    /**
     * Returns null both before resetIterator has been called and after the last document.
     */
    public TokenDocument next() {
        if (iterator != null && iterator.hasNext())
            return iterator.next();
        else
            return null;
    }

    /**
     * Inner class with a private constructor; here entries are created only through addTokenIndex.
     */
    public class TokenDocument {
        int documentID;
        List<EPubPosition> ePubPositions;
        Iterator<EPubPosition> iterator;

        private TokenDocument(int documentID) {
            this.documentID = documentID;
            ePubPositions = new ArrayList<>();
        }

        private void addEPubPosition(int wordIndex, int position) {
            ePubPositions.add(new EPubPosition(wordIndex, position));
        }

        public int getDocumentID() {
            return documentID;
        }

        public void clear() {
            ePubPositions.clear();
        }

        public void resetIterator() {
            iterator = ePubPositions.iterator();
        }

        public EPubPosition next() {
            if (iterator != null && iterator.hasNext())
                return iterator.next();
            else
                return null;
        }

        private List<EPubPosition> getEPubPosition() {
            return ePubPositions;
        }

        private void addEPubPositions(Collection<? extends EPubPosition> components) {
            ePubPositions.addAll(components);
        }

        /**
         * Sorts ascending by word index. Ties keep their insertion order because Collections.sort
         * is stable.
         */
        public void sort() {
            Collections.sort(ePubPositions, new Comparator<EPubPosition>() {
                @Override
                public int compare(EPubPosition o1, EPubPosition o2) {
                    return o1.getWordIndex() - o2.getWordIndex();
                }
            });
        }

        /**
         * Number of stored occurrences in this document, duplicates included.
         */
        public int getTermCount() {
            return ePubPositions.size();
        }
    }
}
