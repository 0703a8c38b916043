/*
 * Declares the events that the reader reports to the application: page changes, text selection,
 * clicks on images, anchors, highlights, comments and footnotes, taps, the DRM license exchange,
 * failures and lifecycle steps. Each method carries an @ObjectiveCName selector, so
 * J2ObjC-generated Objective-C code sees stable names. Several selectors label their parameters
 * differently from the Java names; for example, startXPath and endXPath appear as startCFI and
 * endCFI.
 */
package vn.com.mimenix.reader.render.book;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.store.Resource;

@ObjectiveCName("BookEventHandler")
public interface BookEventHandler {

    /**
     * pageNumber and chapterIndex come last. hasAnnotation is exposed to Objective-C under the
     * label bookmarked.
     */
    @ObjectiveCName("onPageChanged:chapterTitle:startCFI:endCFI:textSample:startPercent:endPercent:bookmarked:pageNumber:chapterIndex:")
    void onPageChanged(String chapterId, String chapterTitle, String startXPath, String endXPath, String textSample, double startPercent, double endPercent, boolean hasAnnotation, int pageNumber, int chapterIndex);

    /**
     * The selector has no label for the first argument, so chapterId follows onTextSelected
     * directly. The last three arguments are the text and range of any existing comment at the
     * selection.
     */
    @ObjectiveCName("onTextSelected:fromCFI:toCFI:screenX:screenY:offsetLeft:offsetTop:offsetRight:offsetBottom:commentText:commentFromCFI:commentToCFI:")
    void onTextSelected(String chapterId, String startCFI, String endCFI, double centerX, double centerY, double rectsLeft, double rectsTop, double rectsRight, double rectsBottom, String commentText, String commentCfi, String commentTextCfi);

    /**
     * Unlike the render-level image event, this one carries the resolved Resource rather than just
     * a URL.
     */
    @ObjectiveCName("onImageClicked:resource:naturalWidth:naturalHeight:screenX:screenY:")
    void onImageClicked(String id, Resource resource, int naturalWidth, int naturalHeight, double screenX, double screenY);

    @ObjectiveCName("onAnchorClicked:")
    void onAnchorClicked(String url);

    /**
     * The licenseUpdater argument is the object the implementation uses to supply the license
     * asked for by the drm and webKey values.
     */
    @ObjectiveCName("onLicenseRequested:keyRequest:licenseUpdater:")
    void onLicenseRequested(String drm, String webKey, LicenseUpdater licenseUpdater);

    @ObjectiveCName("onLicensesReceived")
    void onLicensesReceived();

    @ObjectiveCName("onLoaded")
    void onLoaded();

    @ObjectiveCName("onRenderReady")
    void onRenderReady();

    @ObjectiveCName("onRequestLoadChapter")
    void onRequestLoadChapter();

    @ObjectiveCName("onUserTapped:screenY:")
    void onUserTapped(double screenX, double screenY);

    @ObjectiveCName("onTextSelectedEnd")
    void onTextSelectedEnd();

    @ObjectiveCName("onDRMFailure:")
    void onDRMFailure(DRMFailure failure);

    /**
     * Resource failures arrive here, separately from DRM failures.
     */
    @ObjectiveCName("onResourceFailure:")
    void onResourceFailure(ResourceFailure failure);

    @ObjectiveCName("onClosed")
    void onClosed();

    @ObjectiveCName("onHighlightClicked:screenX:screenY:startCFI:endCFI:contentComment:")
    void onHighlightClicked(String id, double screenX, double screenY, String startCFI, String endCFI, String content);

    @ObjectiveCName("onCommentClicked:toCFI:content:")
    void onCommentClicked(String startCFI, String endCFI, String content);

    @ObjectiveCName("onFootnoteClicked:htmlContent:screenX:screenY:")
    void onFootnoteClicked(String id, String htmlContent, double screenX, double screenY);

    /**
     * The selector labels the second argument eventCallBack, while the Java name is idTopic.
     */
    @ObjectiveCName("onCallBackEvent:eventCallBack:")
    void onCallBackEvent(int type, String idTopic);
}
