/*
 * Search index that plugs a concrete indexer and helpers into the abstract base. Queries from the
 * main thread run on one background thread held in queryThread, while queries from other threads
 * run inline. stop() calls the base stop, waits for that thread, then clears the index.
 */
package vn.com.mimenix.reader.epub;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import vn.com.mimenix.reader.epub.search.AbstractSearchIndex;
import vn.com.mimenix.reader.epub.search.DocumentHelperImpl;
import vn.com.mimenix.reader.epub.search.IndexerImpl;
import vn.com.mimenix.reader.epub.search.SearchHandler;
import vn.com.mimenix.reader.epub.search.SearchHelperImpl;
import vn.com.mimenix.reader.epub.search.tokenizer.StandardTokenizer;
import vn.com.mimenix.reader.epub.search.tokenizer.Tokenizer;

public class AsyncSearchIndex extends AbstractSearchIndex {

    /**
     * Fair, so waiting threads acquire it in arrival order; lock and unLock ignore the key, so
     * every key shares this one lock.
     */
    private final Lock indexLock = new ReentrantLock(true);
    private Thread queryThread;

    public AsyncSearchIndex() {
        index = new IndexerImpl();
        helper = new SearchHelperImpl();
        documentHelper = new DocumentHelperImpl();
    }

    @Override
    protected void lock(String key) {
        indexLock.lock();
    }

    @Override
    protected void unLock(String key) {
        indexLock.unlock();
    }

    @Override
    public void query(final String content, final double maxPercentage,
                      final SearchHandler handler) throws IOException {
        // While an earlier query thread is alive, a new query is dropped and its handler is never
        // called.
        if (queryThread != null && queryThread.isAlive()) {
            return;
        }
        if (isOnMainThread()) {
            queryThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AsyncSearchIndex.super.query(content, maxPercentage,
                                handler);
                    } catch (IOException e) {
                        // An IOException on the worker has no caller to reach, so the handler is
                        // told the search finished instead.
                        handler.onFinish();
                    }
                }
            });
            queryThread.start();            // Run in thread
        } else {
            super.query(content, maxPercentage, handler);
            queryThread = null;
        }
    }

    @Override
    public void stop() throws InterruptedException {
        super.stop();
        if (queryThread != null && queryThread.isAlive()) {
            queryThread.join();
        }
        // Clearing follows the join, so a background query started here has ended before the index
        // is cleared.
        super.clear();
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public Tokenizer getTokenizer() {
        return new StandardTokenizer();
    }
}
