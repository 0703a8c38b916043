package vn.com.mimenix.reader.epub.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.search.tokenizer.StandardTokenizer;
import vn.com.mimenix.reader.epub.search.tokenizer.Tokenizer;
import vn.com.mimenix.reader.epub.xml.PackageDocument;

/**
 * Search by plain substring over the book's text, ignoring case and accents. The spine items are
 * read into the indexer on the first query and kept for later ones. Subclasses choose the indexer
 * and document helper, and guard the indexer with lock and unLock.
 */
public abstract class AbstractSearchString implements Search {

    protected static final String INDEX_KEY = "index";

    protected Indexer index;
    protected DocumentHelperImpl documentHelper;

    protected EPubContainer ePubContainer;
    protected PackageDocument packageDocument;
    /**
     * Set by stop; a running query checks it between spine items and returns what it has.
     */
    protected volatile boolean stopped;

    private final List<SearchResult> searchResults = new ArrayList<>();
    private String preTag = "";
    private String postTag = "";
    private int textNumber;

    /**
     * Wraps each match in the tags, with textNumber characters of context split between both
     * sides, e.g. "...the #cat# sat..." for tags "#".
     */
    protected final HighlightHandler highlightHandler = new HighlightHandler() {
        @Override
        public String onHighlightText(String textHead, String text, String textTail) {
            return textHead + preTag + text + postTag + textTail;
        }

        @Override
        public int getHighlightStart(int from, int to) {
            return from - textNumber / 2;
        }

        @Override
        public int getHighlightEnd(int from, int to) {
            return to + textNumber / 2;
        }
    };

    protected abstract void lock(String key);

    protected abstract void unLock(String key);

    @Override
    public void init(EPubContainer epubContainer, PackageDocument packageDocument) {
        this.ePubContainer = epubContainer;
        this.packageDocument = packageDocument;
    }

    /**
     * Replaces the previous results, then calls onFound once per result and onFinish at the end.
     */
    @Override
    public void query(String header, double minimumMatch, SearchHandler handler) throws IOException {
        stopped = false;
        List<SearchResult> found = new ArrayList<>();
        lock(INDEX_KEY);
        try {
            loadDocuments();
            if (!stopped && header != null) {
                found.addAll(search(header, minimumMatch));
            }
        } finally {
            unLock(INDEX_KEY);
        }
        synchronized (searchResults) {
            searchResults.clear();
            searchResults.addAll(found);
        }
        for (int i = 0; i < found.size(); i++) {
            handler.onFound();
        }
        handler.onFinish();
    }

    /**
     * Results for the query, in document order.
     */
    protected Collection<? extends SearchResult> search(String header, double minimumMatch) throws IOException {
        return index.searchFullText(header, highlightHandler);
    }

    /**
     * Called once a spine item's text is in the indexer.
     */
    protected void onDocumentLoaded(int spineIndex) throws IOException {
    }

    private void loadDocuments() throws IOException {
        if (packageDocument == null) {
            return;
        }
        int count = packageDocument.getSpine().getItemRefs().size();
        for (int i = 0; i < count && !stopped; i++) {
            if (!index.hasDocument(i)
                    && documentHelper.appendDocument(ePubContainer, packageDocument, i, index)
                    && index.hasDocument(i)) {
                onDocumentLoaded(i);
            }
        }
    }

    @Override
    public void stop() throws InterruptedException {
        stopped = true;
    }

    /**
     * Drops the loaded text and the results.
     */
    public void clear() {
        lock(INDEX_KEY);
        try {
            index.clear();
        } finally {
            unLock(INDEX_KEY);
        }
        synchronized (searchResults) {
            searchResults.clear();
        }
    }

    @Override
    public Tokenizer getTokenizer() {
        return new StandardTokenizer();
    }

    @Override
    public SearchResult getSearchResult(int index) {
        synchronized (searchResults) {
            return searchResults.get(index);
        }
    }

    @Override
    public int numberOfSearchResult() {
        synchronized (searchResults) {
            return searchResults.size();
        }
    }

    @Override
    public void setHighlightResult(String preTag, String postTag, int textNumber) {
        this.preTag = preTag;
        this.postTag = postTag;
        this.textNumber = textNumber;
    }
}
