package vn.com.mimenix.reader.sdk;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.drm.DRMSessionHandler;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.Comic;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.comic.ComicRenderer;

/**
 * this interface include methods to operate on reader such as importEpub, openBook, etc.
 */
@ObjectiveCName("ReaderSDK")
public interface ReaderSDK<BR extends BookRenderer, CR extends ComicRenderer, BV, CV> {

  /**
   * access EPub container from bookURI, load its encryption resource and create a DRM session
   * for the book; the result is notified to the session-handler.
   *
   * @param bookURI epub's uri address.
   * @param identifier identifier of book.
   * @param sessionHandler handle response from imported process.
   * @return true if the epub can be loaded, otherwise false.
   */
  @ObjectiveCName("importEPub:identifier:sessionHandler:")
  boolean importEPub(String bookURI, String identifier,
                     DRMSessionHandler sessionHandler);

  /**
   * initialize logger for the sdk.
   */
  @ObjectiveCName("initReaderLogger")
  void initReaderLogger();

  /**
   * parse epub from bookUri and return Book
   */
  @ObjectiveCName("openBook:identifier:")
  Book openBook(String bookURI, String identifier);

  /**
   * parse epub from bookUri and return Comic
   */
  @ObjectiveCName("openComic:identifier:")
  Comic openComic(String bookURI, String identifier);

  /**
   * create book-renderer instance to work with Text-EPub.
   *
   * @param bookView view to hold content to render
   * @param width width of the view
   * @param height height of the view
   * @param verticalGap vertical-gap around the edge of container
   * @param horizontalGap horizontal-gap around the edge of container
   * @return renderer for the book
   */
  @ObjectiveCName("createBookRenderer:width:height:verticalGap:horizontalGap:")
  BR createBookRenderer(BV bookView, int width, int height,
                        int verticalGap, int horizontalGap);

  /**
   * create comic-renderer instance to work with Comic-EPub.
   *
   * @param comicView view to hold content to render
   * @param width width of the view
   * @param height height of the view
   * @return renderer for the comic
   */
  @ObjectiveCName("createComicRenderer:width:height:")
  CR createComicRenderer(CV comicView, int width, int height);
}
