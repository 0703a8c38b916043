/*
 * Accumulates one spine item's text in chunks, each tagged with the CFI where it starts, and maps
 * character offsets back to CFIs. append records each chunk's start offset and its CFI minus the
 * shared base prefix. tokenizer feeds normalized words to a handler. searchWithoutIndex scans the
 * lowercased, unaccented text and has each SearchResult build its highlight and CFIs through
 * getHighlightText and getCFIByIndex. The handler field must be set before getHighlightText runs;
 * SearchResult.buildOutput sets it first.
 */
package vn.com.mimenix.reader.epub.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.com.mimenix.reader.epub.search.tokenizer.StandardTokenizer;
import vn.com.mimenix.reader.epub.search.tokenizer.TokenHandler;
import vn.com.mimenix.reader.epub.search.tokenizer.Tokenizer;

public class DocumentImpl implements Document {
    StringBuilder textContent;
    int documentID;
    /**
     * Chunk start offsets in append order, so the list ascends; getCFIByIndex depends on that
     * order.
     */
    private List<CFIIndex> cfiMap;
    SearchHelper helper;
    HighlightHandler handler;
    String baseCfi;

    @Override
    public void setHandler(HighlightHandler handler) {
        this.handler = handler;
    }

    class CFIIndex {
        private int index;
        private String cfi;

        public CFIIndex(int index, String cfi, String baseCfi) {
            this.index = index;
            // String.replace removes every occurrence of the base prefix; getCFIByIndex puts it
            // back in front.
            this.cfi = cfi.replace(baseCfi, "");
        }

    }

    public DocumentImpl(int documentID, String basecfi) {
        this.documentID = documentID;
        this.baseCfi = basecfi;
        cfiMap = new ArrayList<>();
        helper = new SearchHelperImpl();
        clear();
    }

    @Override
    public void clear() {
        cfiMap.clear();
        textContent = new StringBuilder();
    }

    @Override
    public String getHighlightText(int from, int to) {
        if (from > to) {
            int tmp = to;
            to = from;
            from = tmp;
        }

        int fw = handler.getHighlightStart(from, to);
        int lw = handler.getHighlightEnd(from, to);
        if (fw <= 0) fw = 0;
        // An end past the text is pulled back to the last index, one below the length.
        if (lw > textContent.length()) lw = textContent.length() - 1;

        // Head and tail are empty when the window does not reach past the match; from 10, to 15
        // with a window of 5 to 25 gives head characters 5-9 and tail characters 15-24.
        String textHead = fw < from ? textContent.substring(fw, from) : "";
        String textTail = lw > to ? textContent.substring(to, lw) : "";

        String textHighlight = handler.onHighlightText(textHead,
                textContent.substring(from, to), textTail);

        return textHighlight;
    }

    @Override
    public void append(String text, String cfi) {
        // create base Cfi
        if (baseCfi.equals("")) {
            if (cfi.indexOf("!") > 0) {
                baseCfi = cfi.substring(0, cfi.indexOf("!"));
            }
        }

        cfiMap.add(new CFIIndex(textContent.length(), cfi, baseCfi));
        textContent.append(text);
    }

    @Override
    public void tokenizer(TokenHandler handler) throws IOException {
        Tokenizer tokenizer = new StandardTokenizer();
        // Offsets passed on point into the lowercased, unaccented copy, and token indexes count
        // words from 0.
        tokenizer.setInput(helper.unAccent(textContent.toString().toLowerCase()));

        int tokenIndex = 0;
        while (tokenizer.incrementToken()) {
            handler.onFoundToken(tokenIndex,
                    tokenizer.getCharTermAttribute().toString(),
                    tokenizer.getOffsetAttribute().getStartOffset());
            tokenIndex++;
        }
    }

    @Override
    public String getCFIByIndex(int fromIndex, int length) {

        // Offset 0 and offsets past the end of the text have no CFI.
        if (fromIndex == 0) return null;
        else if (fromIndex > textContent.length()) return null;

        int before = textContent.length();
        int id = 0;
        // With chunks starting at 0 and 20, offset 12 breaks at the second chunk and uses the
        // first with offset 12; offset 25 runs to the end and uses the chunk at 20 with offset 5.
        for (CFIIndex item : cfiMap) {
            // An offset that starts a chunk is expressed as one past the previous character, so 20
            // becomes the first chunk with offset 20.
            if (item.index == fromIndex) return getCFIByIndex(fromIndex - 1, 1);
            if (item.index > fromIndex && fromIndex > before) break;
            before = item.index;
            id++;
        }

        return addOffSetToTextCfi(baseCfi + cfiMap.get(id - 1).cfi,
                fromIndex - before + length);
    }

    @Override
    public int getDocumentID() {
        return documentID;
    }

    private String addOffSetToTextCfi(String cfi, int offset) {
        if (cfi == null) return null;
        // Every ')' in the CFI gets the character offset placed before it.
        return cfi.replace(")", ":" + offset + ")");
    }

    @Override
    public Collection<? extends SearchResult> searchWithoutIndex(String header,
                                                                 HighlightHandler handler) {
        List<SearchResult> searchResults = new ArrayList<>();

        String text = helper.unAccent(header.toLowerCase());
        int lengthOfText = text.length();
        // unAccent returns text of its input's length, so match indexes line up with the
        // lowercased text.
        int index = helper.unAccent(textContent.toString().toLowerCase()).indexOf(text, 0);
        // An empty query yields no results.
        while (index >= 0 && lengthOfText > 0) {
            SearchResult newSearchResult = new SearchResult.Builder()
                    .setDocumentID(documentID)
                    .setFrom(index)
                    .setTo(index)
                    .setLengthOfLastWord(lengthOfText).setScore(0).createSearchResult();
            newSearchResult.buildOutput(this, handler);
            searchResults.add(newSearchResult);
            // Searching resumes after the match, so matches never overlap: 'an' in 'banana' is
            // found at 1 and 3.
            index = helper.unAccent(textContent.toString().toLowerCase())
                    .indexOf(text, index + lengthOfText);
        }

        return searchResults;
    }
}
