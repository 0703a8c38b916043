/*
 * String search that plugs an indexer and a document helper into the abstract base and moves
 * main-thread queries onto one background thread. All lock keys share one fair ReentrantLock.
 * stop() calls the base stop and then waits for the running query thread.
 */
package vn.com.mimenix.reader.epub;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import vn.com.mimenix.reader.epub.search.AbstractSearchString;
import vn.com.mimenix.reader.epub.search.DocumentHelperImpl;
import vn.com.mimenix.reader.epub.search.IndexerImpl;
import vn.com.mimenix.reader.epub.search.SearchHandler;

public class AsyncSearchString extends AbstractSearchString {

    private final Lock indexLock = new ReentrantLock(true);
    private Thread queryThread;

    public AsyncSearchString() {
        index = new IndexerImpl();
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
    public void query(final String content, final double i,
                      final SearchHandler handler)
            throws IOException {
        // A query that arrives while the previous thread is alive is ignored, and its handler is
        // not called.
        if (queryThread != null && queryThread.isAlive()) {
            return;
        }
        if (isOnMainThread()) {
            queryThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AsyncSearchString.super.query(content, i, handler);
                    } catch (IOException e) {
                        // On the worker an IOException becomes onFinish, since there is no caller
                        // for it to propagate to.
                        handler.onFinish();
                    }
                }
            });
            queryThread.start();            // Run in thread
        } else {
            super.query(content, i, handler);
        }
    }

    @Override
    public void stop() throws InterruptedException {
        super.stop();
        if (queryThread != null && queryThread.isAlive()) {
            // join blocks the caller, so stop() returns only after the background query has
            // exited.
            queryThread.join();
        }
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
