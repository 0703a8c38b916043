/*
 * Decorator around another EPubContainer that keeps loaded Resources in a synchronized map, while
 * passing container, package and encryption loads and all settings straight through. Lookups strip
 * the base URI from the requested uri. A miss delegates to the inner container and stores the
 * result under the uri that container reports back. loadResourceAsText is built on the cached
 * loadResource and decodes the bytes as UTF-8. After close the map is null, and loadResource
 * returns without ever calling the handler.
 */
package vn.com.mimenix.reader.epub;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.reader.store.InvalidUTF8ResourceException;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;
import vn.com.mimenix.reader.utils.ResourceHelper;

public class CachedEPubContainer implements EPubContainer {
  private EPubContainer ePubContainer;

  private Map<String, Resource> resources = Collections.synchronizedMap(new HashMap<String, Resource>());

  public CachedEPubContainer(EPubContainer ePubContainer) {
    this.ePubContainer = ePubContainer;
  }

  public EPubContainer.MimeTypeResolver getMimeTypeResolver() {
    return ePubContainer.getMimeTypeResolver();
  }

  public void setMimeTypeResolver(EPubContainer.MimeTypeResolver mimeTypeResolver) {
    ePubContainer.setMimeTypeResolver(mimeTypeResolver);
  }

  public String getBaseURI() {
    return ePubContainer.getBaseURI();
  }

  public boolean getIsLoadEpubFailed() {
    return ePubContainer.getIsLoadEpubFailed();
  }

  public void setIsLoadEpubFailed(boolean isLoadEpubFailed) {
    ePubContainer.setIsLoadEpubFailed(isLoadEpubFailed);
  }

  public void loadContainerResource(ResourceLoaderHandler<String> handler) {
    ePubContainer.loadContainerResource(handler);
  }

  public void loadPackageResource(String uri, ResourceLoaderHandler<String> handler) {
    ePubContainer.loadPackageResource(uri, handler);
  }

  public void loadEncryptionResource(ResourceLoaderHandler<String> handler) {
    ePubContainer.loadEncryptionResource(handler);
  }

  public void loadResource(final String uri1, final ResourceLoaderHandler<Resource> handler) {
    // The parameter is copied so the base prefix can be stripped without reassigning a final
    // parameter.
    String uri = uri1;
    // Cache keys are relative to the base URI
    if (uri.startsWith(getBaseURI())) {
      uri = uri.substring(getBaseURI().length());
    }
    // Read once into a local so that a close running at the same time cannot null the field
    // between the check and the lookup.
    Map<String, Resource> resources = this.resources;
    if (resources == null)
      return;
    Resource resource = resources.get(uri);
    // Resolved from the relative uri and used only on a cache hit; on a miss the inner container
    // reports its own MIME type.
    String mimeType = ePubContainer.getMimeTypeResolver().resolve(uri);
    if (resource != null) {
      ReaderLogger.debug("CachedEPubContainer", "hit resource " + uri);

      handler.onLoaded(uri, mimeType, resource);
    } else {
      ePubContainer.loadResource(uri, new ResourceLoaderHandler<Resource>() {

        @Override
        public void onLoaded(String uri, String mimeType, Resource data) {
          // Stored under the uri passed to this callback by the inner container, which can differ
          // from the relative key used for lookups.
          CachedEPubContainer.this.resources.put(uri, data);

          handler.onLoaded(uri, mimeType, data);
        }

        @Override
        public void onFailed(ResourceException exception) {
          handler.onFailed(exception);
        }
      });
    }

  }

  /**
   * Only the bytes are cached. Each call decodes them again, and invalid UTF-8 is reported through
   * onFailed as an InvalidUTF8ResourceException.
   */
  public void loadResourceAsText(final String uri, final ResourceLoaderHandler<String> handler) {
    loadResource(uri, new ResourceLoaderHandler<Resource>() {
      @Override
      public void onLoaded(String uri, String mimeType, Resource data) {
        try {
          String text = ResourceHelper.castAsUTF8String(data);
          handler.onLoaded(uri, mimeType, text);
        } catch (InvalidUTF8ResourceException exception) {
          handler.onFailed(exception);
        }
      }

      @Override
      public void onFailed(ResourceException exception) {
        handler.onFailed(exception);
      }
    });
  }

  /**
   * After clearing and nulling the map, loadResource returns silently for every later call. The
   * inner container is closed last.
   */
  public void close() {
    if (resources != null)
      this.resources.clear();
    this.resources = null;
    this.ePubContainer.close();
  }
}
