/*
 * Tests the search tokenizer and the full-text index. It checks the tokenizer's words, numbers and
 * start offsets, then builds an index from two text pieces of one chapter, each with its own CFI,
 * closed by endDocument. The index is then searched without accents, giving CFI ranges and
 * excerpts that the HighlightHandler cuts and marks.
 */
package vn.com.mimenix.reader.epub.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import vn.com.mimenix.reader.epub.search.tokenizer.StandardTokenizer;

public class SearchTest {
    @Test
    public void tokenizerSplitsWordsAndNumbersWithTheirOffsets() throws Exception {
        StandardTokenizer tokenizer = new StandardTokenizer();
        tokenizer.setInput("Xóm nhỏ, năm 2024!");
        List<String> out = new ArrayList<>();
        while (tokenizer.incrementToken()) {
            out.add(tokenizer.getCharTermAttribute() + "@" + tokenizer.getOffsetAttribute().getStartOffset());
        }
        // Offsets count from the start of the input and punctuation is dropped: 'nhỏ' starts at 4
        // after 'Xóm ', and ', ' pushes 'năm' to 9.
        assertEquals(Arrays.asList("Xóm@0", "nhỏ@4", "năm@9", "2024@13"), out);
    }

    @Test
    public void indexFindsAWordAcrossAccentsAndGivesItsCfi() throws Exception {
        Indexer index = new IndexerImpl();
        index.appendDocument(1, "Buổi chợ phiên họp sớm. ", "epubcfi(/6/4!/4/2/1)");
        index.appendDocument(1, "Người bán rau đến từ sông.", "epubcfi(/6/4!/4/4/1)");
        index.endDocument(1);
        // Lookups ignore Vietnamese accents, so 'cho' finds 'chợ'.
        assertNotNull(index.getToken("cho"));
        assertNull(index.getToken("pho"));
        HighlightHandler marks = new HighlightHandler() {
            @Override public String onHighlightText(String head, String text, String tail) {
                return head + "#" + text + "#" + tail;
            }
            @Override public int getHighlightStart(int from, int to) {
                return from - 5;
            }
            @Override public int getHighlightEnd(int from, int to) {
                return to + 5;
            }
        };
        List<SearchResult> found = new ArrayList<>(index.searchFullText("song", marks));
        assertEquals(1, found.size());
        // Offsets are counted within the piece's own text: in 'Người bán rau đến từ sông.' the
        // match runs from 21 to 25, just past its last letter.
        assertEquals("epubcfi(/6/4!/4/4/1:21)", found.get(0).getStartCFI());
        assertEquals("epubcfi(/6/4!/4/4/1:25)", found.get(0).getEndCFI());
        assertEquals("n từ #sông#", found.get(0).getTextHighlight());
        // a word that opens the chapter's text is found too
        assertEquals("#Buổi# chợ ", index.searchFullText("buoi", marks).iterator().next().getTextHighlight());
    }
}
