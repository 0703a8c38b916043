/*
 * Caches downloaded resources in memory by URL so a URL is fetched again only after leaving the
 * cache; a hit answers loadResource at once, a miss goes through the downloader and stores the
 * result on success. Failures are not cached, so a later call retries the download.
 */
package vn.com.mimenix.reader.store;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class HttpResourceStoreImpl implements HttpResourceStore {

    private HttpResourceDownloader resourceDownloader;
    /**
     * Entries stay until removeResource or close drops them; a failed download never adds one.
     */
    private Map<String, Resource> resources = new HashMap<>();

    @Override
    public void setHttpResourceDownloader(HttpResourceDownloader resourceDownloader) {
        this.resourceDownloader = resourceDownloader;
    }

    @Override
    public boolean hasResource(String resourceURL) {
        return resources.containsKey(resourceURL);
    }

    @Override
    public void loadResource(final String resourceURL, final HttpResourceLoaderHandler resourceLoaderHandler) {
        if (resources.containsKey(resourceURL)) {
            resourceLoaderHandler.onLoaded(resourceURL, resources.get(resourceURL));
        } else {
            // Throws NullPointerException on a cache miss when no downloader has been set; cache
            // hits do not need one.
            Preconditions.checkNotNull(resourceDownloader);
            resourceDownloader.downloadResource(resourceURL, new HttpResourceDownloaderHandler() {
                @Override
                public void onDownloaded(String resourceURL, Resource resource) {
                    // Keyed by the URL the downloader reports, which HttpResourceDownloaderImpl
                    // passes back unchanged.
                    resources.put(resourceURL, resource);
                    resourceLoaderHandler.onLoaded(resourceURL, resource);
                }

                @Override
                public void onFailed(ResourceException exception) {
                    resourceLoaderHandler.onFailed(exception);
                }
            });
        }
    }

    @Override
    public void removeResource(String resourceURL) {
        resources.remove(resourceURL);
    }

    @Override
    public void close() {
        resources.clear();
    }
}
