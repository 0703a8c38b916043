/*
 * Public contract of an opened book, exported to Objective-C under the selector names given in the
 * annotations. A caller starts loading with initBookEventHandler, which reports progress and
 * failures to that handler. Once the book is loaded, it can attach a renderer, read the navigation
 * trees and title, open a search and finally call close.
 */
package vn.com.mimenix.reader.epub;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.render.book.BookEventHandler;
import vn.com.mimenix.reader.render.book.BookRenderer;

@ObjectiveCName("Book")
public interface Book {
  @ObjectiveCName("getTitle")
  String getTitle();

  @ObjectiveCName("isRightToLeft")
  boolean isRightToLeft();

  @ObjectiveCName("getTocNav")
  NavPoint getTocNav();

  @ObjectiveCName("getPageListNav")
  NavPoint getPageListNav();

  @ObjectiveCName("getLandmarksNav")
  NavPoint getLandmarksNav();

  @ObjectiveCName("getNoteCollection")
  NoteCollection getNoteCollection();

  @ObjectiveCName("getBookmarkCollection")
  BookmarkCollection getBookmarkCollection();

  /**
   * type selects the search kind; in BookImpl "text" gives a string search and anything else an
   * index search.
   */
  @ObjectiveCName("getSearchIndex:")
  Search getSearchIndex(String type);

  /**
   * In BookImpl this returns -1 when no spine entry matches.
   */
  @ObjectiveCName("getSpineIndexByHref:")
  int getSpineIndexByHref(String uri);

  /**
   * In BookImpl this also starts the asynchronous load, so it must come before the other calls.
   */
  @ObjectiveCName("initBookEventHandler:")
  void initBookEventHandler(BookEventHandler handler);

  @ObjectiveCName("setRenderer:")
  void setRenderer(BookRenderer renderer);

  @ObjectiveCName("close")
  void close();

  @ObjectiveCName("getIsLoadEpubFailed")
  boolean getIsLoadEpubFailed();
}
