/*
 * Turns each reader operation into a call on the page's jsApp object and passes it as a JavaScript
 * source string to executeJavaScriptCommand, which a concrete subclass implements. Each method
 * logs, then formats its arguments into the call. Strings pass through escapeToJavaScriptString,
 * which turns them into double-quoted JavaScript literals. Enum values are inserted through their
 * toString inside single quotes, and numbers are formatted with Locale.US so that decimals always
 * use a dot. The class keeps no state, so the order in which the JavaScript side receives calls is
 * the order in which these methods run.
 */
package vn.com.mimenix.reader.render.book;

import java.util.Locale;

import vn.com.mimenix.reader.epub.EPubMetadata;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * Subclasses supply only executeJavaScriptCommand; every operation's command text is built here.
 */
public abstract class AbstractJSBookRenderer implements JSBookRenderer {
    @Override
    public void init(String bookUrl, int chapterCount, EPubMetadata.RenditionLayout layout, EPubMetadata.RenditionOrientation orientation, EPubMetadata.RenditionSpread spread, EPubMetadata.Direction direction) {
        ReaderLogger.debug("AbstractJSBookRenderer", "init");
        // bookUrl is already quoted by the escaper, so %s gets no extra quotes. The four rendition
        // enums are placed inside single quotes without escaping, so their toString text must not
        // contain a quote.
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.init(%s, %d, '%s', '%s', '%s', '%s')", escapeToJavaScriptString(bookUrl), chapterCount, layout, orientation, spread, direction));
    }

    @Override
    public void gotoNextPage() {
        ReaderLogger.debug("AbstractJSBookRenderer", "goto next page");
        executeJavaScriptCommand("jsApp.gotoNextPage()");
    }

    @Override
    public void gotoPreviousPage() {
        ReaderLogger.debug("AbstractJSBookRenderer", "goto previous page");
        executeJavaScriptCommand("jsApp.gotoPreviousPage()");
    }

    @Override
    public void gotoNextChapter() {
        ReaderLogger.debug("AbstractJSBookRenderer", "goto next chapter");
        executeJavaScriptCommand("jsApp.gotoNextChapter()");
    }

    @Override
    public void gotoPreviousChapter() {
        ReaderLogger.debug("AbstractJSBookRenderer", "goto previous chapter");
        executeJavaScriptCommand("jsApp.gotoPreviousChapter()");
    }

    @Override
    public void setBookRenderEventHandler(BookRenderEventHandler bookRenderEventHandler) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set book render event handler");
    }

    @Override
    public void layoutChapter(int chapterIndex, String chapterHref, String chapterMediaType, EPubMetadata.PageSpread spread, String content) {
        ReaderLogger.debug("AbstractJSBookRenderer", "layout chapter");
        // content can be a whole chapter document; the escaper turns its newlines and quotes into
        // escape sequences so that the call stays a single JavaScript statement.
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.layoutChapter(%d, %s, %s, '%s', %s)", chapterIndex, escapeToJavaScriptString(chapterHref), escapeToJavaScriptString(chapterMediaType), spread, escapeToJavaScriptString(content)));
    }

    @Override
    public void renderChapter(int chapterIndex, String chapterHref, String chapterMediaType) {
        ReaderLogger.debug("AbstractJSBookRenderer", "render chapter");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.renderChapter(%d, %s, %s)", chapterIndex, escapeToJavaScriptString(chapterHref), escapeToJavaScriptString(chapterMediaType)));
    }

    @Override
    public void setReaderSize(int viewportWidth, int viewportHeight, int viewportOrientation, int columnGap) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader size");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderSize(%d, %d, %d, %d)", viewportWidth, viewportHeight, viewportOrientation, columnGap));
    }

    @Override
    public void setReaderSizeAndCFI(int viewportWidth, int viewportHeight, int viewportOrientation, int columnGap, String cfi) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader size with cfi");
        // The CFI is passed as a quoted string literal, while the three size values and the gap
        // are plain integers.
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderSizeAndCFI(%d, %d, %d, %d, %s)", viewportWidth, viewportHeight, viewportOrientation, columnGap, escapeToJavaScriptString(cfi)));
    }

    @Override
    public void setReaderTheme(String themeName, String themeColor) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader mode");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderTheme(%s, %s)", escapeToJavaScriptString(themeName), escapeToJavaScriptString(themeColor)));
    }

    @Override
    public void setReaderLineHeight(String lineHeight) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader line height");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderLineHeight(%s)", escapeToJavaScriptString(lineHeight)));
    }

    @Override
    public void setReaderZoom(double zoomValue) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader zoom");
        // %f always prints six decimals with a dot under Locale.US; for example, 1.5 becomes
        // jsApp.setReaderZoom(1.500000).
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderZoom(%f)", zoomValue));
    }

    @Override
    public void setReaderFont(String fontFamily) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader font");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderFont(%s)", escapeToJavaScriptString(fontFamily)));
    }

    @Override
    public void setReaderPageMode(EPubRenderer.PageMode pageMode) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader page mode");
        // The enum constant's toString goes in as a single-quoted string; the same pattern is used
        // for the direction, text-align and highlights modes.
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderPageMode('%s')", pageMode));
    }

    @Override
    public void setReaderDirectionMode(EPubRenderer.DirectionMode directionMode) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader direction mode");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderDirectionMode('%s')", directionMode));
    }

    @Override
    public void setReaderTextAlign(EPubRenderer.TextAlignMode textAlignMode) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader text align");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderTextAlign('%s')", textAlignMode));
    }

    @Override
    public void addHighlight(String id, String startCFI, String endCFI, String color) {
        ReaderLogger.debug("AbstractJSBookRenderer", "add highlight");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.addHighlight(%s, %s, %s, %s)", escapeToJavaScriptString(id), escapeToJavaScriptString(startCFI), escapeToJavaScriptString(endCFI), escapeToJavaScriptString(color)));
    }

    @Override
    public void updateHighlight(String id, String startCFI, String endCFI, String color) {
        ReaderLogger.debug("AbstractJSBookRenderer", "update highlight");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.updateHighlight(%s, %s, %s, %s)", escapeToJavaScriptString(id), escapeToJavaScriptString(startCFI), escapeToJavaScriptString(endCFI), escapeToJavaScriptString(color)));
    }

    @Override
    public void addComment(int chapterIndex, String startCFI, String endCFI, int type) {
        ReaderLogger.debug("AbstractJSBookRenderer", "add addComment");
        // chapterIndex and type are inserted as bare integers, and only the two CFIs are escaped.
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.addComment(%d, %s, %s, %d)", chapterIndex, escapeToJavaScriptString(startCFI), escapeToJavaScriptString(endCFI), type));
    }

    @Override
    public void removeHighlight(String id) {
        ReaderLogger.debug("AbstractJSBookRenderer", "remove highlight");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.removeHighlight(%s)", escapeToJavaScriptString(id)));
    }

    @Override
    public void removeComment(String id) {
        ReaderLogger.debug("AbstractJSBookRenderer", "remove comment");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.removeComment(%s)", escapeToJavaScriptString(id)));
    }

    @Override
    public void getTopicComment(String cpfi) {
        ReaderLogger.debug("AbstractJSBookRenderer", "getTopicComment");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.getTopicComment(%s)", escapeToJavaScriptString(cpfi)));
    }

    @Override
    public void injectCSSLink(String href) {
        ReaderLogger.debug("AbstractJSBookRenderer", "inject CSS link");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.injectCSSLink(%s)", escapeToJavaScriptString(href)));
    }

    @Override
    public void setReaderCSSLink(String href) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set reader CSS link");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderCSSLink(%s)", escapeToJavaScriptString(href)));
    }

    @Override
    public void setReaderHighlightsMode(EPubRenderer.HighlightsMode highlightsMode) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set highlights mode");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setReaderHighlightsMode('%s')", highlightsMode));
    }

    @Override
    public void handleResourceLoaded(String url, String base64) {
        ReaderLogger.debug("AbstractJSBookRenderer", "handle resource loaded event");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.handleResourceLoaded('%s', '%s')", escapeToJavaScriptString(url), escapeToJavaScriptString(base64)));
    }

    @Override
    public void clearSelection() {
        ReaderLogger.debug("AbstractJSBookRenderer", "clear selection");
        executeJavaScriptCommand("jsApp.clearSelection()");
    }

    @Override
    public void setSelectionClassName(String className) {
        ReaderLogger.debug("AbstractJSBookRenderer", "set selection class name");
        executeJavaScriptCommand(String.format(Locale.US, "jsApp.setSelectionClassName('%s')", escapeToJavaScriptString(className)));
    }

    @Override
    public void close() {
        ReaderLogger.debug("AbstractJSBookRenderer", "close");
        // Sends jsApp.close() to the page only; this class releases nothing on the Java side.
        executeJavaScriptCommand("jsApp.close()");
    }

    /**
     * Receives a complete JavaScript expression such as "jsApp.gotoNextPage()". The implementation
     * decides on which view and thread it is evaluated.
     */
    protected abstract void executeJavaScriptCommand(String cmd);

    /**
     * Produces a double-quoted JavaScript string literal for value. For example, it's becomes
     * "it\'s", and a line break becomes \n inside the quotes.
     */
    private String escapeToJavaScriptString(String value) {
        // A null value gives null, which String.format prints as the bare word null, so the
        // JavaScript side receives a null literal, as in jsApp.renderChapter(2, null, null).
        if (value == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                // Both quote kinds are escaped, so the result can be used inside double-quoted or
                // single-quoted JavaScript.
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                // U+2028 and U+2029 count as line terminators in older JavaScript string literals
                // and would end the literal, so they are written as escapes.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                // Backslashes are doubled so that text such as a Windows-style path is not read as
                // escape sequences.
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        // The quotes are added after escaping, so they are the only unescaped double quotes in the
        // result.
        String ret = sb.toString();
        if (!ret.startsWith("\"")) {
            ret = "\"" + ret;
        }
        if (!ret.endsWith("\"")) {
            ret = ret + "\"";
        }
        return ret;
    }
}
