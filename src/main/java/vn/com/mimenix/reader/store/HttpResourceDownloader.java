/*
 * Declares the callback-style contract for fetching a URL; the result or failure arrives through
 * an HttpResourceDownloaderHandler rather than a return value.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("HttpResourceDownloader")
public interface HttpResourceDownloader {
    @ObjectiveCName(value = "downloadResourceWithURL:handler:")
    void downloadResource(String resourceURL, HttpResourceDownloaderHandler resourceDownloaderHandler);
}
