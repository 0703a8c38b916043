/*
 * Contract for a URL-keyed resource store that fetches through a downloader set with
 * setHttpResourceDownloader, with removeResource, hasResource and close managing what it keeps.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("HttpResourceStore")
public interface HttpResourceStore {

    @ObjectiveCName(value = "loadResourceWithURI:resourceLoaderHandler:")
    void loadResource(String resourceURL, HttpResourceLoaderHandler resourceLoaderHandler);

    @ObjectiveCName(value = "setHttpResourceDownloader:")
    void setHttpResourceDownloader(HttpResourceDownloader httpResourceLoader);

    @ObjectiveCName(value = "removeResourceWithURI:")
    void removeResource(String resourceURL);

    @ObjectiveCName(value = "hasResourceWithURI:")
    boolean hasResource(String resourceURL);

    @ObjectiveCName(value = "close")
    void close();

}
