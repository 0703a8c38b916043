package vn.com.mimenix.reader.epub.bookmark;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.mimenix.reader.epub.cfi.CFIHelper;
import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * Keeps bookmarks sorted ascending by CFIHelper.compare, with no two entries comparing equal.
 * After close(), the mutators do nothing.
 */
@ObjectiveCName("BookmarkCollection")
public class BookmarkCollection {

    private List<Bookmark> bookmarks;
    private Boolean closed = false;
    private BookmarkEventHandler bookmarkEventHandler;

    public BookmarkCollection() {
        bookmarks = new ArrayList<Bookmark>();
    }

    /**
     * Set bookmark handler
     *
     * @param bookmarkEventHandler bookmark handler
     */
    @ObjectiveCName("setBookmarkEventHandler:")
    public void setBookmarkEventHandler(BookmarkEventHandler bookmarkEventHandler) {
        this.bookmarkEventHandler = bookmarkEventHandler;
    }

    /**
     * Load bookmark into collection
     *
     * @param bookmark the bookmark to load
     */
    @ObjectiveCName("loadBookmark:")
    public void loadBookmark(Bookmark bookmark) {
        if (closed) {
            return;
        }
        ReaderLogger.debug("BookmarkCollection", "load bookmark " + bookmark);
        String cfi = bookmark.getCFI();
        int index = 0;
        // A linear scan counts the entries that sort before cfi and stops at the first one after
        // it. This keeps the list ordered.
        for (Bookmark b : bookmarks) {
            int c = CFIHelper.compare(cfi, b.getCFI());
            if (c == 0) //exist bookmark
            {
                // A bookmark at the same position is ignored, with no event.
                return;
            } else if (c > 0) {
                index++;
            } else {
                break;
            }
        }
        bookmarks.add(index, bookmark);
    }

    /**
     * Add bookmark to collection
     *
     * @param bookmark the bookmark to add
     */
    @ObjectiveCName("addBookmark:")
    public void addBookmark(Bookmark bookmark) {
        if (closed) {
            return;
        }
        ReaderLogger.debug("BookmarkCollection", "add bookmark " + bookmark);
        String cfi = bookmark.getCFI();
        int index = 0;
        for (Bookmark b : bookmarks) {
            int c = CFIHelper.compare(cfi, b.getCFI());
            if (c == 0) //exist bookmark
            {
                return;
            } else if (c > 0) {
                index++;
            } else {
                break;
            }
        }
        // The event fires only after the list has changed, and only when a handler is set.
        bookmarks.add(index, bookmark);
        if (bookmarkEventHandler != null) {
            bookmarkEventHandler.onBookmarkAdded(bookmark);
        }
    }

    /**
     * Remove bookmark
     *
     * @param cfi the bookmark location on epub document
     */
    @ObjectiveCName("removeBookmark:")
    public void removeBookmark(String cfi) {
        if (closed) {
            return;
        }
        Bookmark removeItem = null;
        for (Bookmark b : bookmarks) {
            // The match here is a case-insensitive string match, not CFIHelper.compare. Only the
            // first match is removed, and the event carries the argument cfi.
            if (b.getCFI().equalsIgnoreCase(cfi)) {
                removeItem = b;
                break;
            }
        }
        if (removeItem != null) {
            bookmarks.remove(removeItem);
            if (bookmarkEventHandler != null) {
                bookmarkEventHandler.onBookmarkRemoved(cfi);
            }
        }
    }

    /**
     * Delete all bookmarks in page
     *
     * @param startCfi cfi of page start location
     * @param endCfi   cfi of page end location
     */
    @ObjectiveCName("removeBookmarks:toCFI:")
    public void removeBookmarks(String startCfi, String endCfi) {
        if (closed) {
            return;
        }
        List<Bookmark> removeItems = new ArrayList<Bookmark>();
        // Matches are gathered first because removing while iterating with for-each would throw
        // ConcurrentModificationException. One removal event then fires per bookmark.
        for (Bookmark b : bookmarks) {
            if (CFIHelper.between(b.getCFI(), startCfi, endCfi)) {
                removeItems.add(b);
            }
        }
        for (Bookmark b : removeItems) {
            bookmarks.remove(b);
            if (bookmarkEventHandler != null) {
                bookmarkEventHandler.onBookmarkRemoved(b.getCFI());
            }
        }
        removeItems.clear();
    }

    /**
     * Check exist bookmark on page
     *
     * @param startCfi cfi of page start location
     * @param endCfi   cfi of page end location
     * @return true if exist bookmark on page
     */
    @ObjectiveCName("hasBookmarks:toCFI:")
    public boolean hasBookmarks(String startCfi, String endCfi) {
        for (Bookmark b : bookmarks) {
            if (CFIHelper.between(b.getCFI(), startCfi, endCfi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the collection's bookmarks
     *
     * @return an unmodifiable view of the bookmarks
     */
    @ObjectiveCName("getBookmarks")
    public List<Bookmark> getBookmarks() {
        // A read-only view: it reflects later adds and removes, but cannot modify the collection.
        return Collections.unmodifiableList(bookmarks);
    }

    /**
     * Release data
     */
    @ObjectiveCName("close")
    public void close() {
        // The flag is set before the list is dropped, so later mutators return early instead of
        // touching a null list.
        closed = true;
        if (bookmarks != null) {
            bookmarks.clear();
        }
        bookmarks = null;
    }
}
