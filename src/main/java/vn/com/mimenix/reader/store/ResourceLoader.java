/*
 * Source-independent loading contract implemented over files, zip archives and HTTP; results go to
 * a ResourceLoaderHandler either as a Resource or as decoded text, and close ends use of the
 * loader.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("ResourceLoader")
public interface ResourceLoader {
    @ObjectiveCName(value = "loadResourceWithURI:mimeType:handler:")
    void loadResource(String url, String mimeType, ResourceLoaderHandler<Resource> resourceLoaderHandler);
    @ObjectiveCName(value = "loadResourceAsTextWithURI:mimeType:handler:")
    void loadResourceAsText(String url, String mimeType, ResourceLoaderHandler<String> resourceLoaderHandler);
    @ObjectiveCName(value = "close")
    void close();
}
