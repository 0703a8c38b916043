/*
 * Receives the outcome of a download: either the resource for the requested URL or a
 * ResourceException describing the failure.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("HttpResourceDownloaderHandler")
public interface HttpResourceDownloaderHandler {
    @ObjectiveCName(value = "onDownloadedWithURL:resource:")
    void onDownloaded(String resourceURL, Resource resource);

    @ObjectiveCName(value = "onFailed:")
    void onFailed(ResourceException exception);
}
