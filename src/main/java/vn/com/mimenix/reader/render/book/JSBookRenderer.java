/*
 * A rendering contract that gets the book as plain values instead of container objects. Book-wide
 * settings arrive at init, then layout and render calls identify each chapter by index, and
 * resources are answered by item id and URL. It repeats BookRenderer's page mode, size, style,
 * highlight and comment members. It has no gotoCFI, gotoPercent or gotoHref, no bookmark or note
 * collections, no int-form setters and no fallbacks. Events go to a BookRenderEventHandler.
 */
package vn.com.mimenix.reader.render.book;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.EPubMetadata;
import vn.com.mimenix.reader.render.EPubRenderer;

@ObjectiveCName("JSBookRenderer")
public interface JSBookRenderer extends EPubRenderer {

    /**
     * Takes the book as a URI string with its chapter count and the rendition layout, orientation,
     * spread and direction from EPubMetadata, where BookRenderer.init takes a container and
     * package document.
     */
    @ObjectiveCName("initWithBookURI:totalChapters:renditionLayout:renditionOrientation:renditionSpread:direction:")
    void init(String bookURI, int totalChapters, EPubMetadata.RenditionLayout renditionLayout,
              EPubMetadata.RenditionOrientation renditionOrientation, EPubMetadata.RenditionSpread renditionSpread,
              EPubMetadata.Direction direction);

	/**
	 * Per-chapter setup keyed by chapterIndex, carrying that chapter's id, CFI, page spread and
	 * MIME type.
	 */
	@ObjectiveCName("layoutChapter:chapterId:chapterCFI:pageSpread:mimeType:")
    void layoutChapter(int chapterIndex, String chapterId, String chapterCFI,
                       EPubMetadata.PageSpread pageSpread, String mimeType);

    /**
     * Names the chapter by both index and URL, together with a CFI position.
     */
    @ObjectiveCName("renderChapter:chapterURL:cfi:")
    void renderChapter(int chapterIndex, String chapterURL, String cfi);

    /**
     * Receives an item id paired with the URL where that item can be loaded.
     */
    @ObjectiveCName("handleResourceLoaded:itemURL:")
    void handleResourceLoaded(String itemId, String itemURL);

    @ObjectiveCName("gotoNextChapter")
    void gotoNextChapter();

    @ObjectiveCName("gotoPreviousChapter")
    void gotoPreviousChapter();

    @ObjectiveCName("setBookRenderEventHandler:")
    void setBookRenderEventHandler(BookRenderEventHandler bookRenderEventHandler);

    @ObjectiveCName("setReaderPageMode:")
    void setReaderPageMode(PageMode pageMode);

    @ObjectiveCName("setReaderSize:height:verticalGap:horizontalGap:")
    void setReaderSize(int width, int height, int verticalGap, int horizontalGap);

    @ObjectiveCName("setReaderSizeAndCFI:height:verticalGap:horizontalGap:startCFI:")
    void setReaderSizeAndCFI(int width, int height, int verticalGap, int horizontalGap, String cfi);

    @ObjectiveCName("setReaderFont:")
    void setReaderFont(String fontPath);

    @ObjectiveCName("setReaderLineHeight:")
    void setReaderLineHeight(String lineHeight);

    @ObjectiveCName("setReaderTextAlign:")
    void setReaderTextAlign(TextAlignMode textAlign);

    @ObjectiveCName("setReaderHighlightsMode:")
    void setReaderHighlightsMode(HighlightsMode highlightsMode);

    @ObjectiveCName("setReaderDirectionMode:")
    void setReaderDirectionMode(DirectionMode directionMode);

    @ObjectiveCName("setReaderZoom:")
    void setReaderZoom(double zoom);

    /**
     * Same selector as BookRenderer.setReaderCSSLink, though the parameter here is named cssLinks.
     */
    @ObjectiveCName("setReaderCSSLink:")
    void setReaderCSSLink(String cssLinks);

    @ObjectiveCName("setReaderTheme:textColor:")
    void setReaderTheme(String bgColor, String textColor);

    @ObjectiveCName("injectCSSLink:")
    void injectCSSLink(String link);

    /**
     * Counterpart of BookRenderer.setReaderSelectionClass under a different method name and
     * selector.
     */
    @ObjectiveCName("setSelectionClassName:")
    void setSelectionClassName(String selectionClassName);

    @ObjectiveCName("addHighlight:fromCFI:toCFI:color:")
    void addHighlight(String key, String startCFI, String endCFI, String color);

    @ObjectiveCName("updateHighlight:fromCFI:toCFI:color:")
    void updateHighlight(String key, String startCFI, String endCFI, String color);

    @ObjectiveCName("removeHighlight:")
    void removeHighlight(String key);

    @ObjectiveCName("addComment:fromCFI:toCFI:commentMode:")
    void addComment(int key, String startCFI, String endCFI, int commentMode);

    @ObjectiveCName("removeComment:")
    void removeComment(String key);

    @ObjectiveCName("getTopicComment:")
    void getTopicComment(String key);

    @ObjectiveCName("clearSelection")
    void clearSelection();

}
