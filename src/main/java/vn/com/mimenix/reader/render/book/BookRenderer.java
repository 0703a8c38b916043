/*
 * Declares what a book renderer offers on top of EPubRenderer. It is set up from an EPub
 * container, its package document and a navigation document, and moves by CFI, percentage, href or
 * a chapter step. It holds layout and styling settings, bookmark and note collections, highlight
 * and comment ranges given by CFIs, an event handler and fallback paths. Page mode, highlights,
 * text align and direction each come in both an enum and an int form. Most members carry an
 * ObjectiveCName giving their Objective-C selector.
 */
package vn.com.mimenix.reader.render.book;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.epub.xml.NavigationDocument;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.render.EPubRenderer;

@ObjectiveCName("BookRenderer")
public interface BookRenderer extends EPubRenderer {

    /**
     * Takes the container and its package document; it has no ObjectiveCName, so its Objective-C
     * name follows j2objc's default naming.
     */
    void init(EPubContainer ePubContainer, PackageDocument packageDocument);

    @ObjectiveCName("setNavigationDocument:")
    void setNavigationDocument(NavigationDocument navigationDocument);

    @ObjectiveCName("gotoCFI:")
    void gotoCFI(String cfi);

    @ObjectiveCName("gotoPercent:")
    void gotoPercent(double chapterPercent);

    @ObjectiveCName("gotoHref:")
    void gotoHref(String href);

    @ObjectiveCName("gotoPreviousChapter")
    void gotoPreviousChapter();

    @ObjectiveCName("gotoNextChapter")
    void gotoNextChapter();

    @ObjectiveCName("setReaderPageMode:")
    void setReaderPageMode(PageMode pageMode);

    /**
     * Int form of setReaderPageMode; highlights mode, text align and direction mode repeat this
     * pairing, each with a getter that takes an int and returns the matching enum type.
     */
    @ObjectiveCName("setReaderPageModeInt:")
    void setReaderPageModeInt(int pageMode);

    @ObjectiveCName("getReaderPageMode:")
    PageMode getReaderPageMode(int pageMode);

    @ObjectiveCName("setReaderSize:height:verticalGap:horizontalGap:")
    void setReaderSize(int width, int height, int verticalGap, int horizontalGap);

    /**
     * Combines setReaderSize with a starting CFI in one call; the selector labels that argument
     * startCFI.
     */
    @ObjectiveCName("setReaderSizeAndCFI:height:verticalGap:horizontalGap:startCFI:")
    void setReaderSizeAndCFI(int width, int height, int verticalGap, int horizontalGap, String cfi);

    @ObjectiveCName("setReaderHighlightsModeInt:")
    void setReaderHighlightsModeInt(int highlightsMode);

    @ObjectiveCName("getReaderHighlightMode:")
    HighlightsMode getReaderHighlightMode(int highlightsMode);

    @ObjectiveCName("setReaderTextAlignInt:")
    void setReaderTextAlignInt(int align);

    @ObjectiveCName("getReaderTextAlignMode:")
    TextAlignMode getReaderTextAlignMode(int align);

    @ObjectiveCName("setReaderDirectionModeInt:")
    void setReaderDirectionModeInt(int directionMode);

    @ObjectiveCName("getReaderDirectionMode:")
    DirectionMode getReaderDirectionMode(int directionMode);

    @ObjectiveCName("injectCSSLink:")
    void injectCSSLink(String link);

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

    @ObjectiveCName("setReaderCSSLink:")
    void setReaderCSSLink(String cssLink);

    @ObjectiveCName("setReaderTheme:textColor:")
    void setReaderTheme(String bgColor, String textColor);

    /**
     * Declared without ObjectiveCName, unlike the members around it.
     */
    void setReaderSelectionClass(String selectionClass);

    @ObjectiveCName("setBookmarkCollection:")
    void setBookmarkCollection(BookmarkCollection bookmarkCollection);

    @ObjectiveCName("setNoteCollection:")
    void setNoteCollection(NoteCollection noteCollection);

    /**
     * Highlights are addressed by a String key across add, update and remove, with each range
     * given as a start and end CFI.
     */
    @ObjectiveCName("addHighlight:fromCFI:toCFI:color:")
    void addHighlight(String key, String startCFI, String endCFI, String color);

    @ObjectiveCName("updateHighlight:fromCFI:toCFI:color:")
    void updateHighlight(String key, String startCFI, String endCFI, String color);

    @ObjectiveCName("removeHighlight:")
    void removeHighlight(String key);

    /**
     * The comment key here is an int, while removeComment and getTopicComment take a String key.
     */
    @ObjectiveCName("addComment:fromCFI:toCFI:commentMode:")
    void addComment(int key, String startCFI, String endCFI, int commentMode);

    @ObjectiveCName("removeComment:")
    void removeComment(String key);

    /**
     * Returns void, so whatever it produces does not come back through the return value.
     */
    @ObjectiveCName("getTopicComment:")
    void getTopicComment(String key);

    @ObjectiveCName("clearSelection")
    void clearSelection();

    @ObjectiveCName("setBookEventHandler:")
    void setBookEventHandler(BookEventHandler bookEventHandler);

    /**
     * The three fallback setters share one shape, a type and a path, and their selectors label the
     * second argument body.
     */
    @ObjectiveCName("setUndefinedFallback:body:")
    void setUndefinedFallback(String type, String fallbackPath);

    @ObjectiveCName("setNetworkFallback:body:")
    void setNetworkFallback(String type, String fallbackPath);

    @ObjectiveCName("setDRMFallback:body:")
    void setDRMFallback(String type, String fallbackPath);

}
