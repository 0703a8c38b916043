package vn.com.mimenix.reader.epub.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.reader.epub.search.tokenizer.Token;
import vn.com.mimenix.reader.epub.search.tokenizer.Tokenizer;

/**
 * Search through a word index. Each spine item is tokenized once it is loaded, and a query is
 * matched word by word: runs of consecutive query words found next to each other in the text form
 * one result. A result is kept when its run covers at least minimumMatch of the query's words;
 * longer runs score higher and come first.
 */
public abstract class AbstractSearchIndex extends AbstractSearchString {

    protected SearchHelper helper;

    @Override
    protected void onDocumentLoaded(int spineIndex) throws IOException {
        index.endDocument(spineIndex);
    }

    @Override
    protected Collection<? extends SearchResult> search(String header, double minimumMatch) throws IOException {
        List<String> words = new ArrayList<>();
        Tokenizer tokenizer = getTokenizer();
        tokenizer.setInput(helper.unAccent(header.toLowerCase()));
        while (tokenizer.incrementToken()) {
            words.add(tokenizer.getCharTermAttribute().toString());
        }
        tokenizer.close();

        List<SearchResult> runs = new ArrayList<>();
        // Open runs, keyed by document ID and word index of their last word.
        Map<String, SearchResult> open = new HashMap<>();
        for (int k = 0; k < words.size() && !stopped; k++) {
            Map<String, SearchResult> next = new HashMap<>();
            Token token = index.getToken(words.get(k));
            if (token != null) {
                token.sort();
                token.resetIterator();
                for (Token.TokenDocument document = token.next(); document != null; document = token.next()) {
                    document.resetIterator();
                    for (EPubPosition position = document.next(); position != null; position = document.next()) {
                        SearchResult word = new SearchResult.Builder()
                                .setDocumentID(document.getDocumentID())
                                .setFrom(position.getStartIndex())
                                .setTo(position.getStartIndex())
                                .setLengthOfLastWord(words.get(k).length())
                                .setScore(SearchResult.SEARCH_RESULT_PRIORITY_HIGH)
                                .createSearchResult();
                        SearchResult run = open.get(document.getDocumentID() + "_" + (position.getWordIndex() - 1));
                        if (run != null) {
                            run.updateToEPubPosition(word);
                            run.addScore(SearchResult.SEARCH_RESULT_PRIORITY_HIGH);
                        } else {
                            run = word;
                            runs.add(run);
                        }
                        run.updateTermFrequent(document.getTermCount());
                        next.put(document.getDocumentID() + "_" + position.getWordIndex(), run);
                    }
                }
            }
            open = next;
        }

        List<SearchResult> results = new ArrayList<>();
        for (SearchResult run : runs) {
            if (run.getWordCount() >= minimumMatch * words.size()) {
                run.buildOutput(index.getDocumentByID(run.getDocumentID()), highlightHandler);
                results.add(run);
            }
        }
        // Higher scores first; equal scores go by document, then in the order found.
        Collections.sort(results, new Comparator<SearchResult>() {
            @Override
            public int compare(SearchResult o1, SearchResult o2) {
                if (o1.getScore() != o2.getScore()) {
                    return o2.getScore() - o1.getScore();
                }
                return o1.getDocumentID() - o2.getDocumentID();
            }
        });
        return results;
    }
}
