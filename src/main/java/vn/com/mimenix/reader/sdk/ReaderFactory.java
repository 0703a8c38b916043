/*
 * Declares the factory that the SDK uses to build EPub containers, books, comics, parsers, DRM
 * handlers, license storage access and search objects. The ObjectiveCName annotations fix the
 * selector names used when the interface is translated with j2objc.
 */
package vn.com.mimenix.reader.sdk;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.drm.LicenseStore;
import vn.com.mimenix.reader.drm.ReaderDRM;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.Comic;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.epub.search.Search;

/**
 * createSearchIndex and createSearchString carry no selector annotation, unlike the other methods.
 */
@ObjectiveCName("ReaderFactory")
public interface ReaderFactory {

  @ObjectiveCName("createEPubContainer:mimeTypeResolver:")
  EPubContainer createEPubContainer(String bookURI,
                                    EPubContainer.MimeTypeResolver mimeTypeResolver);

  @ObjectiveCName("createBook:identifier:")
  Book createBook(String bookURI, String identifier);

  @ObjectiveCName("createComic:identifier:")
  Comic createComic(String bookURI, String identifier);

  @ObjectiveCName("getLicenseStore")
  LicenseStore getLicenseStore();

  @ObjectiveCName("getEPubParser")
  EPubParser getEPubParser();

  @ObjectiveCName("getReaderDRM")
  ReaderDRM getReaderDRM();

  Search createSearchIndex();
  Search createSearchString();

}
