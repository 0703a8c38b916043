/*
 * Loads an EPUB asynchronously as a chain of callbacks. initBookEventHandler loads and parses
 * container.xml, then the package document it names, then encryption.xml, which may open a DRM
 * session, then the navigation document. Finally the container is wrapped in a cache and onLoaded
 * is reported. Each step starts the next one from its success callback, so packageDocument,
 * encryptionDocument, navigationDocument and ePubContainer fill in that order and are only
 * complete once onLoaded fires. Load and parse errors become ResourceFailure events on the stored
 * BookEventHandler. A failed encryption load and any navigation failure still lead to onLoaded;
 * every other failure ends the chain.
 */
package vn.com.mimenix.reader.epub;

import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMSession;
import vn.com.mimenix.reader.drm.DRMSessionHandler;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.epub.xml.ContainerDocument;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.epub.xml.NavigationDocument;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.book.BookEventHandler;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.sdk.ReaderFactory;
import vn.com.mimenix.reader.store.NetworkUnreachableResourceException;
import vn.com.mimenix.reader.store.NotFoundResourceException;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;
import vn.com.mimenix.reader.xml.ReaderSAXException;

public class BookImpl implements Book {
  /**
   * When null at construction, this is filled from the package metadata identifier, and it is then
   * used as the DRM session identifier.
   */
  private String identifier;

  private EncryptionDocument encryptionDocument;
  private PackageDocument packageDocument;
  private NavigationDocument navigationDocument;

  private Search search;

  private NoteCollection noteCollection = new NoteCollection();
  private BookmarkCollection bookmarkCollection = new BookmarkCollection();
  private EPubParser ePubParser;
  /**
   * Replaced during loading: it is wrapped in a DRMEPubContainer when a DRM session is created,
   * and then in a CachedEPubContainer by finishParseBook.
   */
  private EPubContainer ePubContainer;
  private ReaderFactory readerFactory;

  private BookRenderer bookRenderer;
  private BookEventHandler bookEventHandler;

  public BookImpl(final String baseURI, String identifier, final ReaderFactory readerFactory) {
    this.identifier = identifier;
    // The resolver reads this object's packageDocument field, so until the package is parsed it
    // answers "application/xhtml+xml" for every uri.
    EPubContainer.MimeTypeResolver mimeTypeResolver = new MimeTypeResolverImpl();
    this.readerFactory = readerFactory;
    this.ePubParser = readerFactory.getEPubParser();
    this.ePubContainer = readerFactory.createEPubContainer(baseURI, mimeTypeResolver);
  }

  /**
   * The search is created only on the first call, and the scopeMode of later calls is ignored. It
   * is initialised with the container and package at that moment, so calling before onLoaded
   * passes a null package and the uncached container.
   */
  public Search getSearchIndex(String scopeMode) {
    if (this.search == null) {
      Search search;
      // Case-insensitive: "TEXT" also selects the string search. A null scopeMode throws
      // NullPointerException on the first call.
      if (scopeMode.equalsIgnoreCase("text"))
        search = readerFactory.createSearchString();
      else
        search = readerFactory.createSearchIndex();

      this.search = search;
      this.search.init(this.ePubContainer, this.packageDocument);
    }
    return this.search;
  }

  public BookmarkCollection getBookmarkCollection() {
    return bookmarkCollection;
  }

  public NoteCollection getNoteCollection() {
    return noteCollection;
  }

  public boolean getIsLoadEpubFailed() {
    return this.ePubContainer.getIsLoadEpubFailed();
  }

  /**
   * These three navigation getters return null until the navigation document is parsed, or when
   * the book has none.
   */
  public NavPoint getTocNav() {
    return (navigationDocument != null) ? navigationDocument.getTocNav() : null;
  }

  public NavPoint getPageListNav() {
    return (navigationDocument != null) ? navigationDocument.getPageListNav() : null;
  }

  public NavPoint getLandmarksNav() {
    return (navigationDocument != null) ? navigationDocument.getLandmarksNav() : null;
  }

  public void initBookEventHandler(BookEventHandler bookEventHandler) {
    // Stored before loading starts because every failure and success callback in the chain reports
    // to this handler.
    this.bookEventHandler = bookEventHandler;
    this.ePubContainer.loadContainerResource(new ResourceLoaderHandler<String>() {
      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        ePubParser.parseContainer(data, new EPubParser.DocumentParserHandler<ContainerDocument>() {
          public void onParsed(ContainerDocument containerDocument) {
            loadAndParsePackageResource(containerDocument);
          }

          public void onFailed(ReaderSAXException exception) {
            handleReaderSAXException(exception, "META-INF/container.xml");
          }
        });
      }

      @Override
      public void onFailed(ResourceException exception) {
        handleResourceException(exception, "META-INF/container.xml");
      }
    });
  }

  /**
   * Pushes the current parsed state into the renderer, so it should be called after onLoaded.
   * Otherwise the renderer receives null documents and the uncached container.
   */
  public void setRenderer(BookRenderer bookRenderer) {
    ReaderLogger.debug("BookImpl", "set renderer");
    this.bookRenderer = bookRenderer;

    this.bookRenderer.setBookmarkCollection(bookmarkCollection);
    this.bookRenderer.setNoteCollection(noteCollection);
    this.bookRenderer.setNavigationDocument(navigationDocument);
    this.bookRenderer.init(ePubContainer, packageDocument);
    this.bookRenderer.setBookEventHandler(bookEventHandler);
  }

  /**
   * Both this method and getTitle dereference packageDocument, so they throw NullPointerException
   * before the package is parsed or after close.
   */
  public boolean isRightToLeft() {
    return "rtl".equals(packageDocument.getDir());
  }

  public String getTitle() {
    return packageDocument.getMainTitle();
  }

  /**
   * Drops the parsed documents, closes the collections, renderer and container, and stops any
   * search. An InterruptedException from stop is ignored. onClosed is reported last, and it
   * requires initBookEventHandler to have been called.
   */
  public void close() {
    this.encryptionDocument = null;
    this.packageDocument = null;
    this.navigationDocument = null;
    if (noteCollection != null) {
      noteCollection.close();
    }
    if (bookmarkCollection != null) {
      bookmarkCollection.close();
    }
    if (bookRenderer != null) {
      bookRenderer.close();
    }
    this.ePubContainer.close();
    if (this.search != null) {
      try {
        this.search.stop();
      } catch (InterruptedException ie) {
      }
      this.search = null;
    }
    bookEventHandler.onClosed();
  }

  private void loadAndParsePackageResource(final ContainerDocument containerDocument) {
    // The root file path comes from container.xml and is loaded relative to the container's base
    // URI.
    final String packageURI = containerDocument.getMainRootFile().getFullPath();

    ePubContainer.loadPackageResource(packageURI, new ResourceLoaderHandler<String>() {
      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        ePubParser.parsePackage(data, new EPubParser.DocumentParserHandler<PackageDocument>() {
          public void onParsed(PackageDocument packageDocument) {
            // Manifest hrefs are rewritten first, so the identifier lookup, MIME resolution and
            // later loads all see resolved hrefs.
            loadAndParsePackageResource_updatePackageDocument(packageDocument, packageURI);
            // An identifier passed to the constructor takes precedence over the package metadata.
            if (identifier == null) {
              identifier = packageDocument.getMetadata().getIdentifier().getContent();
            }
            loadAndParseEncryptionResource();
          }

          public void onFailed(ReaderSAXException exception) {
            handleReaderSAXException(exception, packageURI);
          }
        });
      }

      @Override
      public void onFailed(ResourceException exception) {
        handleResourceException(exception, packageURI);
      }
    });
  }

  public int getSpineIndexByHref(String uri) {
    if (packageDocument != null) {
      // Find the manifest id of the item whose href ends the given uri
      String idref = "";
      for (PackageDocument.ManifestItem item : packageDocument.getManifest().getItems()) {
        String itemUri = (item.getHref() == null) ? "" : item.getHref();
        // Items with an empty or null href are skipped, because endsWith("") is true for every
        // uri. The first manifest item whose href ends the uri wins.
        if (!itemUri.equals("") && uri.endsWith(item.getHref())) {
          idref = item.getId();
          break;
        }
      }
      // The result is the item's position among the spine itemrefs. For example, with manifest id
      // "c1" href "OEBPS/ch1.xhtml" and spine [cover, c1], a uri ending in "OEBPS/ch1.xhtml"
      // returns 1.
      int index = 0;
      for (PackageDocument.SpineItemRef itemRef : packageDocument.getSpine().getItemRefs()) {
        String currentIdRef = itemRef.getIdRef();
        if (currentIdRef.equals(idref)) {
          return index;
        }
        index++;
      }
    }
    return -1;
  }

  private void loadAndParsePackageResource_updatePackageDocument(PackageDocument packageDocument, String packageURI) {
    // Stored before the hrefs are rewritten. The manifest items are changed in place, so the
    // stored document sees the resolved hrefs.
    this.packageDocument = packageDocument;

    for (PackageDocument.ManifestItem item : packageDocument.getManifest().getItems()) {
      // Each href is resolved against the package document's URI, so manifest paths no longer
      // depend on where the package file sits.
      String uri = EPubURIResolver.resolve(packageURI, item.getHref());
      item.setHref(uri);
    }
  }

  private void loadAndParseNavigationResource() {
    final PackageDocument.ManifestItem navItem = packageDocument.getNavItem();
    if (navItem != null) {
      final String navItemResourceURI = navItem.getHref();
      ReaderLogger.debug("BookImpl", "load and parse navigation resource: " + navItemResourceURI);
      ePubContainer.loadResourceAsText(navItemResourceURI, new ResourceLoaderHandler<String>() {

        @Override
        public void onLoaded(String uri, String mimeType, String data) {
          // Parses with the manifest's media type for the nav item, not the type reported by the
          // loader.
          loadAndParseNavigationResource_parseNavigation(navItemResourceURI, navItem.getMediaType(), data);
        }

        @Override
        public void onFailed(ResourceException exception) {
          ReaderLogger.debug("BookImpl", exception.getMessage());

          handleResourceException(exception, navItem.getHref());

          // The book still finishes loading without navigation, after the failure has been
          // reported.
          finishParseBook();
        }
      });
    } else {
      ReaderLogger.debug("BookImpl", "Book does not define navigation item");
      // A package without a nav item is not an error; loading completes with a null
      // navigationDocument.
      finishParseBook();
    }
  }

  private void loadAndParseNavigationResource_parseNavigation(final String navItemResourceURI, String mediaType,
      String data) {
    ePubParser.parseNavigation(navItemResourceURI, mediaType, data,
        new EPubParser.DocumentParserHandler<NavigationDocument>() {
      public void onParsed(NavigationDocument navigationDocument) {
        BookImpl.this.navigationDocument = navigationDocument;
        finishParseBook();
      }

      public void onFailed(ReaderSAXException exception) {
        BookImpl.this.handleReaderSAXException(exception, navItemResourceURI);

        // A malformed navigation document is reported but does not stop the book from loading.
        finishParseBook();
      }
    });
  }

  private void loadAndParseEncryptionResource() {
    ReaderLogger.debug("BookImpl", "load and parse encryption resource");

    ePubContainer.loadEncryptionResource(new ResourceLoaderHandler<String>() {

      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        ePubParser.parseEncryption(data, new EPubParser.DocumentParserHandler<EncryptionDocument>() {
          public void onParsed(EncryptionDocument encryptionDocument) {
            BookImpl.this.encryptionDocument = encryptionDocument;
            // The DRM session is requested here, and navigation loading starts as soon as
            // createSession returns. ePubContainer is only swapped for the DRM wrapper when
            // onCreated fires.
            BookImpl.this.initDRMBookSession();

            BookImpl.this.loadAndParseNavigationResource();
          }

          public void onFailed(ReaderSAXException exception) {
            // An invalid encryption.xml is reported and ends the chain, so onLoaded is never sent.
            handleReaderSAXException(exception, "META-INF/encryption.xml");
          }
        });
      }

      @Override
      public void onFailed(ResourceException exception) {
        // A missing or unreadable encryption.xml is treated as an unencrypted book: no DRM session
        // is created and loading continues.
        ReaderLogger.debug("BookImpl", exception.getMessage());

        BookImpl.this.loadAndParseNavigationResource();
      }
    });
  }

  private void initDRMBookSession() {
    ReaderLogger.debug("BookImpl", "init DRM book session");

    readerFactory.getReaderDRM().createSession(identifier, encryptionDocument, new DRMSessionHandler() {

      @Override
      public void onCreated(DRMSession session) {
        // Wraps whatever container is current, so a later finishParseBook caches resources served
        // through the DRM wrapper.
        BookImpl.this.ePubContainer = new DRMEPubContainer(ePubContainer, session);
      }

      @Override
      public void onDRMFailure(DRMFailure failure) {
        BookImpl.this.bookEventHandler.onDRMFailure(failure);
      }

      @Override
      public void onResourceFailure(ResourceFailure failure) {
        BookImpl.this.bookEventHandler.onResourceFailure(failure);
      }

      @Override
      public void onLicensesReceived() {
        BookImpl.this.bookEventHandler.onLicensesReceived();
      }

      @Override
      public void onKeyRequested(String keyId, String keyStatus, String reason, LicenseUpdater licenseUpdater) {
        // keyStatus is not forwarded; the handler receives only the key id, reason and updater.
        BookImpl.this.bookEventHandler.onLicenseRequested(keyId, reason, licenseUpdater);
      }
    });
  }

  private void finishParseBook() {
    ReaderLogger.debug("BookImpl", "finish to parse book");

    // The cache wraps the current container, which is the DRM wrapper when a session was already
    // created, and is what the renderer and search receive afterwards.
    this.ePubContainer = new CachedEPubContainer(ePubContainer);

    bookEventHandler.onLoaded();
  }

  /**
   * Maps exception types to failure reasons: not-found and network-unreachable get their own
   * reasons, and any other ResourceException is reported as UNDEFINED.
   */
  private void handleResourceException(ResourceException exception, String uri) {
    if (exception instanceof NotFoundResourceException) {
      handleNotFoundResourceException((NotFoundResourceException) exception, uri);
    } else if (exception instanceof NetworkUnreachableResourceException) {
      handleNetworkUnreachableResourceException((NetworkUnreachableResourceException) exception, uri);
    } else {
      handleOtherResourceException(exception, uri);
    }
  }

  private void handleNotFoundResourceException(NotFoundResourceException exception, String uri) {
    ReaderLogger.debug("BookImpl", "handle not-found-resource-exception", exception);
    ResourceFailure failure = ResourceFailure.valueOf(uri, ResourceFailure.Reason.RESOURCE_NOT_FOUND);
    bookEventHandler.onResourceFailure(failure);
  }

  private void handleNetworkUnreachableResourceException(NetworkUnreachableResourceException exception, String uri) {
    ReaderLogger.debug("BookImpl", "handle network-unreachable-resource-exception", exception);
    ResourceFailure failure = ResourceFailure.valueOf(uri, ResourceFailure.Reason.RESOURCE_NETWORK_UNREACHABLE);
    bookEventHandler.onResourceFailure(failure);
  }

  private void handleOtherResourceException(ResourceException exception, String uri) {
    ReaderLogger.debug("BookImpl", "handle other resource exception", exception);
    ResourceFailure failure = ResourceFailure.valueOf(uri, ResourceFailure.Reason.UNDEFINED);
    bookEventHandler.onResourceFailure(failure);
  }

  private void handleReaderSAXException(ReaderSAXException exception, String uri) {
    ReaderLogger.debug("BookImpl", "handle sax exception", exception);
    // Parse errors are reported against the URI of the document that failed to parse.
    ResourceFailure failure = ResourceFailure.valueOf(uri, ResourceFailure.Reason.SAX_INVALID_XML_CONTENT);
    bookEventHandler.onResourceFailure(failure);
  }

  private class MimeTypeResolverImpl implements EPubContainer.MimeTypeResolver {

    /**
     * Returns the media type of the first manifest item whose href ends the uri. For example,
     * "OEBPS/img/a.png" against an item with href "OEBPS/img/a.png" and type "image/png" gives
     * "image/png"; with no match it returns "application/xhtml+xml".
     */
    public String resolve(String uri) {
      if (packageDocument != null) {
        for (PackageDocument.ManifestItem item : packageDocument.getManifest().getItems()) {
          if (uri.endsWith(item.getHref())) {
            return item.getMediaType();
          }
        }
      }
      return "application/xhtml+xml";
    }
  }
}
