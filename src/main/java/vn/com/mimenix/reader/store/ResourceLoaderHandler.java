/*
 * Generic callback for ResourceLoader, receiving the URL, MIME type and loaded value of type T on
 * success, or a ResourceException on failure.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("ResourceLoaderHandler")
public interface ResourceLoaderHandler<T> {
    @ObjectiveCName(value = "onLoadedWithURI:mimeType:resource:")
    void onLoaded(String resourceURL, String mimeType, T resource);
    @ObjectiveCName(value = "onFailed:")
    void onFailed(ResourceException exception);
}
