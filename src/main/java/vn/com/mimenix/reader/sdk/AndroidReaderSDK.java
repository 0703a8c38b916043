package vn.com.mimenix.reader.sdk;

import android.webkit.WebView;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.DRMSessionHandler;
import vn.com.mimenix.reader.drm.LicenseStore;
import vn.com.mimenix.reader.drm.ReaderDRM;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.Comic;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.EPubParser;
import vn.com.mimenix.reader.epub.xml.EncryptionDocument;
import vn.com.mimenix.reader.render.ComicBookRenderer;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.WebBookRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.comic.ComicRenderer;
import vn.com.mimenix.reader.render.views.ComicListView;
import vn.com.mimenix.reader.store.NetworkUnreachableResourceException;
import vn.com.mimenix.reader.store.NotFoundResourceException;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;
import vn.com.mimenix.reader.xml.ReaderSAXException;

/**
 * Android binding of ReaderSDK: WebView for text books, ComicListView for comics.
 */
public class AndroidReaderSDK implements ReaderSDK<BookRenderer, ComicRenderer,
    WebView, ComicListView> {

  ReaderFactory readerFactory;
  private String ePubDirectory;
  private String resourceDirectory;

  /**
   * ePubDirectory is the base for relative book URIs, both here and in the factory.
   * resourceDirectory is handed to the renderers.
   */
  public AndroidReaderSDK(LicenseStore store,
                          String ePubDirectory,
                          String resourceDirectory) {
    // init properties.
    this.ePubDirectory = ePubDirectory;
    this.resourceDirectory = resourceDirectory;
    readerFactory = new ReaderFactoryImpl(this.ePubDirectory, store);
    // init reader-logger.
    this.initReaderLogger();
  }

  /**
   * init logger for sdk; every message is discarded.
   */
  @Override
  public void initReaderLogger() {
    ReaderLogger.initLogger(new ReaderLogger.Logger() {
      @Override public void debug(String tag, String message) {
      }

      @Override public void debug(String tag, String message, Throwable e) {
      }

      @Override public void info(String tag, String message) {
      }

      @Override public void info(String tag, String message, Throwable e) {
      }

      @Override public void verbose(String tag, String message) {
      }

      @Override public void verbose(String tag, String message, Throwable e) {
      }
    });
  }

  /**
   * import epub from uri address. The status of importing will be notified to listener
   * methods in session-handler (success, failure, etc) so take
   * callback authority with session-handler.
   *
   * @param bookURI (String) epub's uri address.
   * @param identifier (String) identifier of book.
   * @param sessionHandler (DRMSessionHandler) handle response from imported process.
   *
   * @return true if uri is parsed (can import). otherwise false.
   */
  public boolean importEPub(String bookURI,
                            final String identifier,
                            final DRMSessionHandler sessionHandler) {
    // format bookURI to full-path.
    final String _bookURI = (bookURI.startsWith("http") || bookURI.startsWith("/"))
        ? bookURI
        : ePubDirectory + "/" + bookURI;
    // create epub-container from bookURI.
    final EPubContainer container = readerFactory.createEPubContainer(_bookURI,
        new EPubContainer.MimeTypeResolver() {
          @Override
          public String resolve(String uri) {
            return "application/xhtml+xml";
          }
        });
    // check if passed uri can be loaded.
    if (container.getIsLoadEpubFailed()) {
        return false;
    }
    // load encryption-resource.
    container.loadEncryptionResource(new ResourceLoaderHandler() {

      @Override public void onLoaded(String uri,
                                     String resourceName,
                                     Object object) {
        // The loader delivers the file text. A non-String object would throw ClassCastException
        // here.
        this.handleEncryptionLoaded(uri, resourceName, (String) object);
      }

      // The container is closed on each path that ends the import: load failure, parse success and
      // parse failure.
      @Override public void onFailed(ResourceException e) {
        // close epub.
        container.close();
        // handle exception.
        importEPub_handleResourceException(e, sessionHandler,
            "META-INF/encryption.xml");
      }

      /***
       * handler that is called after encryption-resource is loaded.
       *
       * @param uri (String) uri address of epub.
       * @param resourceName (String) resource's name.
       * @param content (String) loaded content.
       */
      public void handleEncryptionLoaded(String uri, String resourceName, String content) {
        ReaderLogger.debug("AndroidReaderSDK", "encryption resource is loaded");
        EPubParser ePubParser = readerFactory.getEPubParser();
        ePubParser.parseEncryption(content, new EPubParser.DocumentParserHandler() {
          @Override
          public void onParsed(Object object) {
            // The container is closed before the DRM session starts because only the parsed
            // encryption document is needed from now on. The session reports its result straight
            // to sessionHandler.
            this.handleEncryptionDocument((EncryptionDocument) object);
          }

          public void handleEncryptionDocument(EncryptionDocument document) {
            // close epub.
            container.close();
            // check-license from document.
            ReaderDRM readerDRM = readerFactory.getReaderDRM();
            readerDRM.createSession(identifier, document, sessionHandler);
          }

          // Malformed encryption.xml is reported as a resource failure, not a DRM failure.
          @Override public void onFailed(final ReaderSAXException e) {
            // close epub.
            container.close();
            // create a resource-failure-obj to notify.
            ResourceFailure resourceFailure = ResourceFailure.valueOf("META-INF/encryption.xml",
                ResourceFailure.Reason.SAX_INVALID_XML_CONTENT);
            sessionHandler.onResourceFailure(resourceFailure);
          }
        });
      }
    });
    return true;
  }

  /**
   * return a book-obj derived from EPub for rendering content.
   *
   * @param bookURI (String) uri-address of epub.
   * @param identifier (String) unique book-id.
   *
   * @return (Book) book-instance to read.
   */
  public Book openBook(String bookURI, String identifier) {
    return readerFactory.createBook(bookURI, identifier);
  }


  /**
   * return a comic-obj derived from EPub for rendering content.
   *
   * @param bookURI (String) uri-address of epub.
   * @param identifier (String) unique book-id.
   *
   * @return (Comic) comic-instance to read.
   */
  public Comic openComic(String bookURI, String identifier) {
    return readerFactory.createComic(bookURI, identifier);
  }

  /**
   * return a book-renderer-obj work with text-format of epub.
   *
   * @param webView a view to render content on.
   * @param width (int) width of the view.
   * @param height (int) height of the view.
   * @param verticalGap (int) vertical-gap around the edge of container.
   * @param horizontalGap (int) horizontal-gap around the edge of container.
   *
   * @return (BookRenderer) renderer for the book.
   */
  @Override
  public BookRenderer createBookRenderer(WebView webView,
                                         int width,
                                         int height,
                                         int verticalGap,
                                         int horizontalGap) {
    return new WebBookRenderer.Builder()
        .setWebView(webView)
        .setResourcePath(resourceDirectory)
        .setWidth(width)
        .setHeight(height)
        .setBottomMargin(verticalGap)
        .setTopMargin(horizontalGap)
        .build();
  }

  /**
   * return a comic-renderer-obj work with comic-format of epub.
   *
   * @param comicView a view to render content on.
   * @param width (int) width of the view.
   * @param height (int) height of the view.
   *
   * @return (ComicRenderer) renderer for the comic.
   */
  @Override
  public ComicRenderer createComicRenderer(ComicListView comicView,
                                           int width,
                                           int height) {
    return new ComicBookRenderer(comicView, resourceDirectory);
  }

  /**
   * dispatch the resource-exception to the handler matching its type.
   *
   * @param e import-exception: either resource-not-found, network-unreachable or drm-exception.
   * @param responseHandler (DRMSessionHandler) handler-response.
   * @param prohibitedPath (String) if caught the resource-exception, pass this prohibited-path
   * to resource-failure notifying.
   */
  final void importEPub_handleResourceException(ResourceException e,
                                                DRMSessionHandler responseHandler,
                                                String prohibitedPath) {
    // handle special-case.
    if (e instanceof NotFoundResourceException) {
      this.importEPub_handleNotFoundResourceException((NotFoundResourceException) e,
          responseHandler);
    } else if (e instanceof NetworkUnreachableResourceException) {
      this.importEPub_handleNetworkUnreachableResourceException(
          (NetworkUnreachableResourceException) e, responseHandler, prohibitedPath);
    } else if (e instanceof DRMException) {
      this.importEPub_handleDRMException((DRMException) e, responseHandler);
    } else {
      this.importEPub_handleOtherResourceException(e, responseHandler, prohibitedPath);
    }
  }

  /**
   * handle with DRMException.
   *
   * @param e (DRMException) exception.
   * @param responseHandler get callbacks.
   */
  private void importEPub_handleDRMException(DRMException e,
                                             DRMSessionHandler responseHandler) {
    ReaderLogger.debug("AndroidReaderSDK", "handle drm-exception", e);
    // The three known reasons map one-to-one. Any other reason becomes UNDEFINED.
    switch (e.getReason()) {
      case NETWORK_UNREACHABLE:
        responseHandler.onDRMFailure(
            DRMFailure.valueOf(DRMFailureReason.NETWORK_UNREACHABLE));
        break;
      case FAILED_TO_CONNECT_TO_SERVER:
        responseHandler.onDRMFailure(
            DRMFailure.valueOf(DRMFailureReason.FAILED_TO_CONNECT_TO_SERVER));
        break;
      case UNAUTHORIZED_USER:
        responseHandler.onDRMFailure(
            DRMFailure.valueOf(DRMFailureReason.UNAUTHORIZED_USER));
        break;
      default:
        responseHandler.onDRMFailure(DRMFailure.valueOf(DRMFailureReason.UNDEFINED));
    }
  }

  /**
   * handle with NotFoundResourceException.
   *
   * @param e (NotFoundResourceException) exception.
   * @param responseHandler get callbacks.
   */
  private void importEPub_handleNotFoundResourceException(NotFoundResourceException e,
                                                          DRMSessionHandler responseHandler) {
    ReaderLogger.debug("AndroidReaderSDK", "handle not-found-resource-exception", e);
    // A missing resource is reported as success, not failure. For encryption.xml that fits EPUB,
    // where a container without that file has no encrypted resources.
    responseHandler.onLicensesReceived();
  }

  /**
   * handle with NetworkUnreachableResourceException.
   *
   * @param e (NetworkUnreachableResourceException) exception.
   * @param responseHandler handle callbacks.
   * @param prohibitedPath prohibited-path of resource in epub.
   */
  private void importEPub_handleNetworkUnreachableResourceException(
      NetworkUnreachableResourceException e,
      DRMSessionHandler responseHandler,
      String prohibitedPath) {
    ReaderLogger.debug("AndroidReaderSDK", "handle network-unreachable-resource-exception", e);
    // prohibitedPath names the resource in the failure so the handler can tell which file could
    // not be fetched.
    ResourceFailure resourceFailure = ResourceFailure.valueOf(prohibitedPath,
        ResourceFailure.Reason.RESOURCE_NETWORK_UNREACHABLE);
    responseHandler.onResourceFailure(resourceFailure);
  }

  /**
   * mark as undefined status.
   *
   * @param e (ResourceException) resourceException
   * @param responseHandler handle callbacks.
   * @param prohibitedPath prohibited-path of resource in epub.
   */
  private void importEPub_handleOtherResourceException(ResourceException e,
                                                             DRMSessionHandler responseHandler,
                                                             String prohibitedPath) {
    ReaderLogger.debug("AndroidReaderSDK", "handle other resource exception", e);
    ResourceFailure resourceFailure = ResourceFailure.valueOf(prohibitedPath,
        ResourceFailure.Reason.UNDEFINED);
    responseHandler.onResourceFailure(resourceFailure);
  }
}
