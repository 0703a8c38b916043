/*
 * Builds the reader's working objects from a base directory and a license store.
 * createEPubContainer chooses a resource loader from the form of the URI and wraps it in an
 * asynchronous container. Books and comics receive this factory so they can build their own
 * containers and parsers. One HTTP resource store is created in the constructor and shared by
 * every HTTP container. Parsers, DRM objects and search objects are created new on each call.
 */
package vn.com.mimenix.reader.sdk;

import java.io.IOException;
import java.util.zip.ZipFile;

import vn.com.mimenix.reader.drm.DRMSessionFactoryImpl;
import vn.com.mimenix.reader.drm.LicenseStore;
import vn.com.mimenix.reader.drm.ReaderDRM;
import vn.com.mimenix.reader.drm.ReaderDRMImpl;
import vn.com.mimenix.reader.epub.AsyncEPubContainer;
import vn.com.mimenix.reader.epub.AsyncSearchIndex;
import vn.com.mimenix.reader.epub.AsyncSearchString;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.BookImpl;
import vn.com.mimenix.reader.epub.Comic;
import vn.com.mimenix.reader.epub.ComicImpl;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.epub.EPubParserImpl;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.store.FileResourceLoader;
import vn.com.mimenix.reader.store.HttpResourceDownloaderImpl;
import vn.com.mimenix.reader.store.HttpResourceLoader;
import vn.com.mimenix.reader.store.HttpResourceStore;
import vn.com.mimenix.reader.store.HttpResourceStoreImpl;
import vn.com.mimenix.reader.store.ZipResourceLoader;
import vn.com.mimenix.reader.utils.ReaderLogger;
import vn.com.mimenix.reader.xml.ReaderSAXParserImpl;

public class ReaderFactoryImpl implements ReaderFactory {

  private final String baseDirectory;
  private final LicenseStore licenseStore;
  /**
   * Created once and shared by every HTTP-backed container this factory creates.
   */
  private final HttpResourceStore resourceStore;

  public ReaderFactoryImpl(String baseURL, LicenseStore ls) {
    this.baseDirectory = baseURL;
    this.licenseStore = ls;
    this.resourceStore = new HttpResourceStoreImpl();
    this.resourceStore.setHttpResourceDownloader(new HttpResourceDownloaderImpl());
  }

  public EPubContainer createEPubContainer(String bookURI, EPubContainer.MimeTypeResolver mimeTypeResolver) {
    ReaderLogger.debug("ReaderFactoryImpl", "create EPub container with bookURI: " + bookURI);
    EPubContainer ePubContainer;
    // URIs starting with "http" are fetched remotely. Names ending in ".epub" are read as zip
    // archives, and anything else is read as an unpacked directory of files.
    if (bookURI.startsWith("http")) {
      HttpResourceLoader resourceLoader = new HttpResourceLoader(this.resourceStore);
      ePubContainer = new AsyncEPubContainer(bookURI, resourceLoader);
    } else if (bookURI.endsWith(".epub")) {
      // Relative paths are resolved against the base directory. For example, base "/data" with
      // "books/a.epub" gives "/data/books/a.epub", while "/sd/a.epub" is used unchanged.
      String epubAbsolutePath = (bookURI.startsWith("/") ? bookURI : baseDirectory.concat("/").concat(bookURI));
      try {
        ZipFile zipFile = new ZipFile(epubAbsolutePath);
        ZipResourceLoader resourceLoader = new ZipResourceLoader(epubAbsolutePath, zipFile);
        ePubContainer = new AsyncEPubContainer(epubAbsolutePath, resourceLoader);
      } catch (IOException e) {
        // A zip that cannot be opened is rethrown unchecked, so callers get no container for it.
        throw new RuntimeException(e);
      }
    } else {
      String epubAbsolutePath = (bookURI.startsWith("/") ? bookURI : baseDirectory.concat("/").concat(bookURI));
      FileResourceLoader resourceLoader = new FileResourceLoader(epubAbsolutePath);
      ePubContainer = new AsyncEPubContainer(epubAbsolutePath, resourceLoader);
    }

    // The resolver is attached after the loader is chosen, so all three kinds of container carry
    // it.
    ePubContainer.setMimeTypeResolver(mimeTypeResolver);
    return ePubContainer;
  }

  public Book createBook(String bookUri, String identifier) {
    // Passing this factory lets the book create its own containers and parsers with the same base
    // directory and store.
    return new BookImpl(bookUri, identifier, this);
  }

  @Override
  public Comic createComic(String bookUri, String identifier) {
    return new ComicImpl(bookUri, identifier, this);
  }

  @Override
  public LicenseStore getLicenseStore() {
    return licenseStore;
  }

  @Override
  public EPubParser getEPubParser() {
    // Each call returns a fresh parser with its own SAX parser.
    return new EPubParserImpl(new ReaderSAXParserImpl());
  }

  @Override
  public ReaderDRM getReaderDRM() {
    // Each call builds a new DRM handler over the shared license store.
    DRMSessionFactoryImpl sessionFactory = new DRMSessionFactoryImpl();
    return new ReaderDRMImpl(licenseStore, sessionFactory);
  }

  @Override
  public Search createSearchIndex() {
    return new AsyncSearchIndex();
  }

  @Override
  public Search createSearchString() {
    return new AsyncSearchString();
  }

}
