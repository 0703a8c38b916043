/*
 * Declares the low-level events that the JavaScript book renderer reports back to Java. They cover
 * page and selection geometry, taps and swipes, clicks on links, images, highlights, comments and
 * footnotes, and readiness. They also include requests for the host to supply chapters or
 * resources. Compared with BookEventHandler, the events carry raw positions, CFIs, chapter indexes
 * and URLs instead of resolved resources. Every member and the nested enum have @ObjectiveCName
 * names for J2ObjC output.
 */
package vn.com.mimenix.reader.render.book;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("BookRenderEventHandler")
public interface BookRenderEventHandler {
    /**
     * The selector labels the Java startPercent, endPercent, startCFI, endCFI and textSample as
     * newPageStartPercent, newPageEndPercent, newPageStartCFI, newPageEndCFI and
     * newPageTextSample.
     */
    @ObjectiveCName("onPageChanged:newPageStartPercent:newPageEndPercent:newPageStartCFI:newPageEndCFI:newPageTextSample:pageNumber:")
    void onPageChanged(int chapterIndex, double startPercent, double endPercent, String startCFI, String endCFI, String textSample, int pageNumber);

    @ObjectiveCName("onTextSelected:fromCFI:toCFI:screenX:screenY:offsetLeft:offsetTop:offsetRight:offsetBottom:commentText:commentFromCFI:commentToCFI:")
    void onTextSelected(String selectedText, String fromCFI, String toCFI, double screenX, double screenY,
                        double offsetLeft, double offsetTop, double offsetRight, double offsetBottom, String commentText,
                        String commentFromCFI, String commentToCFI);

    @ObjectiveCName("onHighlightClicked:screenX:screenY:startCFI:endCFI:contentComment:")
    void onHighlightClicked(String id, double screenX, double screenY, String startCFI, String endCFI, String content);

    @ObjectiveCName("onCommentClicked:toCFI:content:")
    void onCommentClicked(String startCFI, String endCFI, String content);

    @ObjectiveCName("onFootnoteClicked:htmlContent:screenX:screenY:")
    void onFootnoteClicked(String href, String html, double screenX, double screenY);

    @ObjectiveCName("onImageClicked:naturalWidth:naturalHeight:screenX:screenY:")
    void onImageClicked(String url, int naturalWidth, int naturalHeight, double screenX, double screenY);

    @ObjectiveCName("onAnchorClicked:")
    void onAnchorClicked(String url);

    @ObjectiveCName("onUserTapped:screenY:")
    void onUserTapped(double screenX, double screenY);

    /**
     * Unlike BookEventHandler.onTextSelectedEnd, this event carries the last screen position of
     * the selection gesture.
     */
    @ObjectiveCName("onTextSelectedEnd:lastScreenY:")
    void onTextSelectedEnd(double lastScreenX, double lastScreenY);

    /**
     * Given its own Objective-C name so the nested enum does not clash with other generated types.
     */
    @ObjectiveCName("BookRenderEventHandler_SwipeDirection")
    enum SwipeDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    @ObjectiveCName("onUserSwiped:")
    void onUserSwiped(SwipeDirection direction);

    @ObjectiveCName("onJSRenderReady")
    void onJSRenderReady();

    @ObjectiveCName("onJSRenderLoaded")
    void onJSRenderLoaded();

    @ObjectiveCName("onCallBackEvent:eventCallBack:")
    void onCallBackEvent(int type, String idTopic);

    /**
     * The renderer asks the host for a chapter by index and href; the host is expected to answer
     * through the JSBookRenderer layout and render calls.
     */
    @ObjectiveCName("onRenderChapterRequest:address:")
    void onRenderChapterRequest(int chapterIndex, String requestedChapterHref);

    /**
     * Asks the host to load one resource by name; the result can be passed back through
     * handleResourceLoaded on the renderer.
     */
    @ObjectiveCName("onLoadResourceRequest:")
    void onLoadResourceRequest(String requestedResource);

    @ObjectiveCName("onChapterRendered:")
    void onChapterRendered(int chapterIndex);
}
