package vn.com.mimenix.reader.epub.bookmark;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * Called after the collection has changed. loadBookmark never fires onBookmarkAdded.
 */
@ObjectiveCName("BookmarkEventHandler")
public interface BookmarkEventHandler {

    /**
     * Event handler for adding bookmark
     *
     * @param bookmark just added bookmark
     */
    @ObjectiveCName("onBookmarkAdded:")
    void onBookmarkAdded(Bookmark bookmark);

    /**
     * Event handler for removing bookmark
     *
     * @param cfi cfi of removed bookmark
     */
    @ObjectiveCName("onBookmarkRemoved:")
    void onBookmarkRemoved(String cfi);
}
