/*
 * Resolves paths relative to the book root against a base URI and hands them to a ResourceLoader,
 * relaying each loader result or failure unchanged to the caller's handler. The container, package
 * and encryption documents are always loaded as text with the fixed type "content/xml". Other
 * resources take their MIME type from a MimeTypeResolver, so setMimeTypeResolver must be called
 * before loadResource or loadResourceAsText, or those calls throw NullPointerException. close
 * releases the underlying loader.
 */
package vn.com.mimenix.reader.epub;

import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoader;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;

public abstract class AbstractEPubContainer implements EPubContainer {
  /**
   * The constructor guarantees a trailing "/", but the field is public and can be reassigned
   * afterwards without that check.
   */
  public String baseURI;
  /**
   * Defaults to false. This class only stores and returns it; the value is set through
   * setIsLoadEpubFailed.
   */
  protected boolean isLoadEpubFailed;

  /**
   * Both paths are relative to baseURI and are resolved against it on every load.
   */
  private static final String CONTAINER_RELATIVE_URI = "META-INF/container.xml";
  private static final String ENCRYPTION_RELATIVE_URI = "META-INF/encryption.xml";

  protected ResourceLoader resourceLoader;

  protected MimeTypeResolver mimeTypeResolver;

  public AbstractEPubContainer(final String baseURI, final ResourceLoader resourceLoader) {
    // Normalises the base so it always ends with a slash: "books/a" is stored as "books/a/", and
    // "books/a/" is kept as is. A null baseURI throws NullPointerException here.
    if (!baseURI.endsWith("/")) {
      this.baseURI = baseURI.concat("/");
    } else {
      this.baseURI = baseURI;
    }
    this.resourceLoader = resourceLoader;
  }

  public boolean getIsLoadEpubFailed() {
    return this.isLoadEpubFailed;
  }

  public void setIsLoadEpubFailed(boolean isLoadEpubFailed) {
    this.isLoadEpubFailed = isLoadEpubFailed;
  }

  public void setMimeTypeResolver(final MimeTypeResolver mimeTypeResolver) {
    this.mimeTypeResolver = mimeTypeResolver;
  }

  public MimeTypeResolver getMimeTypeResolver() {
    return this.mimeTypeResolver;
  }

  public String getBaseURI() {
    return this.baseURI;
  }

  /**
   * The wrapping handler forwards the loader's own uri and mimeType, so the caller sees the
   * resolved absolute URI rather than the relative path.
   */
  public void loadContainerResource(final ResourceLoaderHandler<String> handler) {
    final String uri = EPubURIResolver.resolve(baseURI, CONTAINER_RELATIVE_URI);
    resourceLoader.loadResourceAsText(uri, "content/xml", new ResourceLoaderHandler<String>() {

      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        handler.onLoaded(uri, mimeType, data);
      }

      @Override
      public void onFailed(ResourceException exception) {
        handler.onFailed(exception);
      }
    });
  }

  /**
   * uri is the package path as named by the container document, taken relative to baseURI.
   */
  public void loadPackageResource(final String uri, final ResourceLoaderHandler<String> handler) {
    final String resourceURI = EPubURIResolver.resolve(baseURI, uri);
    resourceLoader.loadResourceAsText(resourceURI, "content/xml", new ResourceLoaderHandler<String>() {

      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        handler.onLoaded(uri, mimeType, data);
      }

      @Override
      public void onFailed(ResourceException exception) {
        handler.onFailed(exception);
      }
    });
  }

  /**
   * A missing encryption file reaches the handler as an ordinary onFailed; deciding what that
   * means is left to the caller.
   */
  public void loadEncryptionResource(final ResourceLoaderHandler<String> handler) {
    final String uri = EPubURIResolver.resolve(baseURI, ENCRYPTION_RELATIVE_URI);
    resourceLoader.loadResourceAsText(uri, "content/xml", new ResourceLoaderHandler<String>() {

      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        handler.onLoaded(uri, mimeType, data);
      }

      @Override
      public void onFailed(ResourceException exception) {
        handler.onFailed(exception);
      }
    });
  }

  public void loadResource(final String uri, final ResourceLoaderHandler<Resource> handler) {
    // The MIME type is looked up with the caller's relative uri, before it is resolved against
    // baseURI.
    final String mimeType = this.mimeTypeResolver.resolve(uri);
    final String resourceURI = EPubURIResolver.resolve(baseURI, uri);
    resourceLoader.loadResource(resourceURI, mimeType, new ResourceLoaderHandler<Resource>() {

      @Override
      public void onLoaded(String uri, String mimeType, Resource resource) {
        handler.onLoaded(uri, mimeType, resource);
      }

      @Override
      public void onFailed(ResourceException exception) {
        handler.onFailed(exception);
      }
    });
  }

  public void loadResourceAsText(final String uri, final ResourceLoaderHandler<String> handler) {
    final String mimeType = mimeTypeResolver.resolve(uri);
    final String resourceURI = EPubURIResolver.resolve(baseURI, uri);
    resourceLoader.loadResourceAsText(resourceURI, mimeType, new ResourceLoaderHandler<String>() {

      @Override
      public void onLoaded(String uri, String mimeType, String data) {
        handler.onLoaded(uri, mimeType, data);
      }

      @Override
      public void onFailed(ResourceException exception) {
        handler.onFailed(exception);
      }
    });
  }

  /**
   * Closing the container closes the shared loader, so any later load through this container uses
   * a closed loader.
   */
  public void close() {
    ReaderLogger.debug("AbstractEPubContainer", "close resource loader");
    resourceLoader.close();
  }
}
