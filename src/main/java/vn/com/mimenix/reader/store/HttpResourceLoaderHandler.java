/*
 * Callback between HttpResourceStore and its callers, carrying either the loaded resource with its
 * URL or a ResourceException.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("HttpResourceLoaderHandler")
public interface HttpResourceLoaderHandler {

    @ObjectiveCName(value = "onLoadedWithURI:resource:")
    void onLoaded(String resourceURL, Resource resource);

    @ObjectiveCName(value = "onFailed:")
    void onFailed(ResourceException exception);
}
