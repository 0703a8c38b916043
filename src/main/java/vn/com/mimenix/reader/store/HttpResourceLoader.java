/*
 * Adapts an HttpResourceStore to the ResourceLoader contract by turning store callbacks into
 * ResourceLoaderHandler callbacks. loadResource forwards the resource unchanged, while
 * loadResourceAsText takes the resource's bytes and decodes them as UTF-8. Store failures pass
 * through as they are, and close delegates to the store.
 */
package vn.com.mimenix.reader.store;

import java.io.UnsupportedEncodingException;

import vn.com.mimenix.reader.utils.ReaderLogger;

public class HttpResourceLoader implements ResourceLoader {

    private HttpResourceStore resourceStore;

    public HttpResourceLoader(HttpResourceStore resourceStore) {
        this.resourceStore = resourceStore;
    }

    @Override
    public void loadResource(String absoluteURI, String mimeType, ResourceLoaderHandler<Resource> handler) {
        this.resourceStore.loadResource(absoluteURI, new HttpResourceLoaderHandler() {
            @Override
            public void onLoaded(String resourceURL, Resource resource) {
                // Reports the caller's absoluteURI rather than the URL the store hands back.
                handler.onLoaded(absoluteURI, mimeType, resource);
            }

            @Override
            public void onFailed(ResourceException exception) {
                handler.onFailed(exception);
            }
        });
    }

    @Override
    public void loadResourceAsText(String absoluteURI, String mimeType, ResourceLoaderHandler<String> handler) {
        this.resourceStore.loadResource(absoluteURI, new HttpResourceLoaderHandler() {
            @Override
            public void onLoaded(String resourceURL, Resource resource) {
                try {
                    ByteArrayRange byteArrayRange = resource.asBinary();
                    // Decodes only the span from position over length, so a range viewing part of
                    // a larger array yields just that part.
                    String content = new String(byteArrayRange.getBytes(), byteArrayRange.getPosition(), byteArrayRange.getLength(), "UTF-8");
                    ReaderLogger.debug("HttpResourceLoader", "content is loaded with uri: " + resourceURL);
                    // Unlike loadResource, this reports the URL from the store callback.
                    handler.onLoaded(resourceURL, mimeType, content);
                } catch (UnsupportedEncodingException e) {
                    ReaderLogger.debug("HttpResourceLoader", "missing encoded content with uri: " + resourceURL);
                    handler.onFailed(new ResourceException("Resource is not encoded using UTF-8", e));
                }
            }

            @Override
            public void onFailed(ResourceException exception) {
                handler.onFailed(exception);
            }
        });
    }

    @Override
    public void close() {
        resourceStore.close();
    }
}
