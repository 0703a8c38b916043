/*
 * Lower-level comic callbacks: readiness, a request to load a resource by item id, page changes as
 * an int visible spine index rather than a CFI, and taps with screen coordinates.
 */
package vn.com.mimenix.reader.render.comic;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("ComicRenderEventHandler")
public interface ComicRenderEventHandler {

    @ObjectiveCName("onRenderReady")
    void onRenderReady();

    @ObjectiveCName("onLoadResourceRequestWithItemId:")
    void onLoadResourceRequest(String itemId);

    @ObjectiveCName("onPageChangedWithVisibleIndex:")
    void onPageChanged(int visibleSpineIndex);

    @ObjectiveCName("onUserTappedWithScreenX:screenY:")
    void onUserTapped(double screenX, double screenY);

}
