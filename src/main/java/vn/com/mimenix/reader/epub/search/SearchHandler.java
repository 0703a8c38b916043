/*
 * Callbacks a search makes when it finds results and when it finishes.
 */
package vn.com.mimenix.reader.epub.search;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("SearchHandler")
public interface SearchHandler {
    @ObjectiveCName("onFound")
    void onFound();

    @ObjectiveCName("onFinish")
    void onFinish();
}
