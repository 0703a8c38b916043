/*
 * Renders a reflowable book inside a WebView that runs a JavaScript renderer page. Requests under
 * two localhost prefixes are intercepted and served locally. epub-resources are loaded from the
 * ePub container, blocking until the asynchronous load completes. static-resources are read from
 * the base directory on disk, and only files that resolve inside that directory are served. Java
 * drives JavaScript by loading "javascript:" URLs on the UI thread. JavaScript calls back through
 * the "android" interface with a JSON array of event name and arguments, which is dispatched to
 * the book render event handler.
 */
package vn.com.mimenix.reader.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.reader.concurrent.CompletableFuture;
import vn.com.mimenix.reader.concurrent.FutureTask;
import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.render.book.AbstractBookRenderer;
import vn.com.mimenix.reader.render.book.AbstractJSBookRenderer;
import vn.com.mimenix.reader.render.book.BookEventHandler;
import vn.com.mimenix.reader.render.book.BookRenderEventHandler;
import vn.com.mimenix.reader.store.NetworkUnreachableResourceException;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ReaderLogger;

public class WebBookRenderer extends AbstractBookRenderer {

    /**
     * Both prefixes are recognised in shouldInterceptRequest and answered there with locally built
     * responses, so URLs under them do not go through normal WebView loading.
     */
    private static final String EPUB_RESOURCE_PREFIX = "http://localhost/epub-resources/";
    private static final String STATIC_RESOURCE_PREFIX = "http://localhost/static-resources/";
    private Activity activity;
    private WebView webView;
    private String baseDirectory;
    /**
     * Set when JavaScript reports onJSRenderLoaded. It lets setBookEventHandler replay the sizing
     * and loaded callback if JavaScript finished before a handler was set.
     */
    private boolean jsRenderLoaded;
    private int readerWidth;
    private int readerHeight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * Reached only through Builder. A trailing slash is ensured so static paths can be appended
     * directly: "/data/res" becomes "/data/res/".
     */
    private WebBookRenderer(WebView webView, String baseDirectory,
                            int readerWidth, int readerHeight, int paddingTop, int paddingBottom) {
        this.activity = (Activity) webView.getContext();
        this.webView = webView;

        if (baseDirectory.endsWith("/")) {
            this.baseDirectory = baseDirectory;
        } else {
            this.baseDirectory = baseDirectory + "/";
        }

        this.readerHeight = readerHeight;
        this.readerWidth = readerWidth;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        // WebView setup is posted to the UI thread and may run after the constructor returns. The
        // JavaScript renderer is installed immediately so commands can be queued.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initWebView();
            }
        });

        setJsBookRenderer(new JSBookRenderer());
    }

    @Override
    public void setBookEventHandler(BookEventHandler bookEventHandler) {
        super.setBookEventHandler(bookEventHandler);
        // If JavaScript already loaded while no handler existed, handleJsRenderLoaded skipped the
        // callback, and this replays it. The padding is passed bottom first, then top, matching
        // handleJsRenderLoaded.
        if (jsRenderLoaded) {
            jsBookRenderer.setReaderSize(readerWidth, readerHeight, paddingBottom, paddingTop);
            bookRenderEventHandler.onJSRenderLoaded();
        }
    }

    @Override
    protected void initResourceServer() {
        resourceServer = new ResourceServerImpl();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // With caching off, each resource load goes through shouldInterceptRequest again instead
        // of being served from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Below KitKat, console messages from the page are forwarded to the logger. Returning true
        // marks each message as handled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    ReaderLogger.debug("JSConsole", consoleMessage.message());
                    return true;
                }
            });
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The fragment is cut off before matching: ".../epub-resources/ch1.xhtml#n3"
                // becomes ".../epub-resources/ch1.xhtml". A '#' at index 0 is left in place.
                int hashTagPosition = url.indexOf('#');
                if (hashTagPosition > 0) {
                    url = url.substring(0, hashTagPosition);
                }
                if (url.startsWith(EPUB_RESOURCE_PREFIX)) {
                    return loadEpubResource(url);
                }
                if (url.startsWith(STATIC_RESOURCE_PREFIX)) {
                    return loadStaticResource(url);
                }
                // Null lets the WebView load any other URL in its normal way.
                return null;
            }

            private WebResourceResponse loadEpubResource(String url) {
                // Strips the prefix, so ".../epub-resources/OEBPS/a.css" gives "OEBPS/a.css", and
                // the MIME type comes from the container's resolver for that path.
                final String path = url.substring(EPUB_RESOURCE_PREFIX.length());
                final String mimeType = ePubContainer.getMimeTypeResolver().resolve(path);

                // Wraps the callback-based container load in a future. get below blocks the
                // WebView's request thread until onLoaded completes it or onFailed fails it.
                CompletableFuture<Resource, ResourceException> future = CompletableFuture.start(new FutureTask<Resource, ResourceException>() {
                    @Override
                    public void execute(final CompletableFuture<Resource, ResourceException> resultFuture) {
                        ePubContainer.loadResource(path, new ResourceLoaderHandler() {
                            @Override
                            public void onLoaded(String epubName, String uri, Object res) {
                                completeLoad(epubName, uri, (Resource) res);
                            }

                            public void completeLoad(String epubName, String uri, Resource res) {
                                resultFuture.complete(res);
                            }

                            @Override
                            public void onFailed(ResourceException e) {
                                resultFuture.fail(e);
                            }
                        });
                    }
                });

                try {
                    // The whole resource is read into memory, and UTF-8 is declared for every MIME
                    // type.
                    Resource resource = future.get();
                    ByteArrayInputStream in = new ByteArrayInputStream(resource.asBinary().getBytes());
                    return new WebResourceResponse(mimeType, "UTF-8", in);
                } catch (ResourceException e) {
                    ReaderLogger.debug("ResourceServerImpl", "resource exception here", e);
                    return fallbackResponse(path, e);
                } catch (InterruptedException e) {
                    return new WebResourceResponse("text/html", "UTF-8", null);
                }

            }

            private WebResourceResponse loadStaticResource(String url) {
                // Both the base directory and the requested file are made canonical, so a request
                // such as "../secret" resolves outside the base and gets an empty response.
                final String resourcePath = url.substring(STATIC_RESOURCE_PREFIX.length());
                try {
                    String mimeType = resolveMimeType(resourcePath);
                    File baseDir = new File(baseDirectory).getCanonicalFile();
                    File resourceFile = new File(baseDirectory + resourcePath).getCanonicalFile();
                    String basePath = baseDir.getPath();
                    // A separator is added so that a base of "/data/res" does not accept
                    // "/data/resX/a.css" by prefix match.
                    if (!basePath.endsWith(File.separator)) {
                        basePath = basePath + File.separator;
                    }
                    if (!resourceFile.getPath().startsWith(basePath)) {
                        return new WebResourceResponse("text/html", "UTF-8", null);
                    }
                    // The open stream is handed to the WebView, which reads it. A missing file or
                    // any other exception yields an empty text/html response.
                    FileInputStream in = new FileInputStream(resourceFile);
                    return new WebResourceResponse(mimeType, "UTF-8", in);
                } catch (Exception e) {
                    return new WebResourceResponse("text/html", "UTF-8", null);
                }
            }

            // Picks fallback page content and reports the failure. UNAUTHORIZED_USER uses the DRM
            // fallback. NETWORK_UNREACHABLE and FAILED_TO_CONNECT_TO_SERVER use the network
            // fallback. Other DRM reasons use the undefined fallback, and all of these send a
            // DRMFailure. Non-DRM exceptions send a ResourceFailure, using the network fallback
            // for NetworkUnreachableResourceException and the undefined fallback otherwise.
            private WebResourceResponse fallbackResponse(String path, ResourceException e) {
                ByteArrayInputStream data;
                if (e instanceof DRMException) {
                    DRMException drmException = (DRMException) e;
                    switch (drmException.getReason()) {
                        case UNAUTHORIZED_USER:
                            data = new ByteArrayInputStream(drmFallbackResource.asBinary().getBytes());
                            DRMFailure drmFailure = DRMFailure.valueOf(drmException.getReason());
                            bookEventHandler.onDRMFailure(drmFailure);
                            break;
                        case NETWORK_UNREACHABLE:
                        case FAILED_TO_CONNECT_TO_SERVER:
                            data = new ByteArrayInputStream(networkFallbackResource.asBinary().getBytes());
                            DRMFailure networkUnreachableFailure = DRMFailure.valueOf(drmException.getReason());
                            bookEventHandler.onDRMFailure(networkUnreachableFailure);
                            break;
                        default:
                            data = new ByteArrayInputStream(undefinedFallbackResource.asBinary().getBytes());
                            DRMFailure undefinedFailure = DRMFailure.valueOf(drmException.getReason());
                            bookEventHandler.onDRMFailure(undefinedFailure);
                            break;
                    }
                } else if (e instanceof NetworkUnreachableResourceException) {
                    data = new ByteArrayInputStream(networkFallbackResource.asBinary().getBytes());
                    ResourceFailure resourceFailure = ResourceFailure.valueOf(path, ResourceFailure.Reason.RESOURCE_NETWORK_UNREACHABLE);
                    bookEventHandler.onResourceFailure(resourceFailure);
                } else {
                    data = new ByteArrayInputStream(undefinedFallbackResource.asBinary().getBytes());
                    ResourceFailure resourceFailure = ResourceFailure.valueOf(path, ResourceFailure.Reason.UNDEFINED);
                    bookEventHandler.onResourceFailure(resourceFailure);
                }

                // The response is always text/html, even when the requested resource was an image
                // or stylesheet.
                return new WebResourceResponse("text/html", "UTF-8", data);
            }

            // Maps by case-sensitive suffix, so "cover.PNG" falls through to the text/html
            // default.
            private String resolveMimeType(String url) {
                if (url.endsWith(".css")) {
                    return "text/css";
                } else if (url.endsWith(".js")) {
                    return "text/javascript";
                } else if (url.endsWith(".jpg")) {
                    return "image/jpeg";
                } else if (url.endsWith(".png")) {
                    return "image/png";
                } else if (url.endsWith(".svg")) {
                    return "image/svg";
                } else if (url.endsWith(".ttf")) {
                    return "font/truetype";
                } else if (url.endsWith(".otf")) {
                    return "font/opentype";
                } else if (url.endsWith(".eot")) {
                    return "application/vnd.ms-fontobject";
                } else if (url.endsWith(".woff")) {
                    return "application/x-font-woff";
                }
                return "text/html";
            }
        });

        // Exposes JSCallback to page scripts as window.android, so JavaScript sends events with
        // android.call(jsonText).
        webView.addJavascriptInterface(new JSCallback(), "android");

        // The renderer page is itself loaded through the static prefix, so it is read from
        // baseDirectory + "book/webview.html".
        webView.loadUrl(STATIC_RESOURCE_PREFIX.concat("book/webview.html"));
    }

    public static class Builder {
        private WebView webView;
        private int width;
        private int height;
        private int topMargin;
        private int bottomMargin;
        private String resourcePath;

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
            return this;
        }

        /**
         * Requires a WebView, a non-empty resource path, height > topMargin >= 0 and width >
         * bottomMargin >= 0. Height 800 with topMargin 40 passes; topMargin 800 throws
         * IllegalArgumentException. The margins become paddingTop and paddingBottom.
         */
        public WebBookRenderer build() {
            Preconditions.checkNotNull(webView);
            Preconditions.checkArgument(!Strings.isNullOrEmpty(resourcePath));
            Preconditions.checkArgument(this.height > this.topMargin && this.topMargin >= 0);
            Preconditions.checkArgument(this.width > this.bottomMargin && this.bottomMargin >= 0);
            return new WebBookRenderer(webView, resourcePath, width, height, topMargin, bottomMargin);
        }
    }

    private class ResourceServerImpl implements ResourceServer {

        @Override
        public String resolve(String resourceName, boolean fallback) {

            // Drops the container base URI plus one following character. With base "OEBPS", the
            // name "OEBPS/ch1.xhtml" becomes the prefix plus "ch1.xhtml", and other names are
            // appended unchanged.
            return new StringBuilder().append(EPUB_RESOURCE_PREFIX)
                    .append(resourceName.startsWith(ePubContainer.getBaseURI()) ? resourceName.substring(ePubContainer.getBaseURI().length() + 1) : resourceName)
                    .toString();
        }

        @Override
        public void close() {
            // do nothing here
        }

        @Override
        public String loadFallbackResource(FallbackType type, String reason, Resource resource) {
            // Fallback pages are addressed under the epub prefix, so they are fetched through
            // loadEpubResource like any other resource.
            switch (type) {
                case DRM:
                    return EPUB_RESOURCE_PREFIX + "drm-fallback.xhtml";
                case NETWORK:
                    return EPUB_RESOURCE_PREFIX + "network-fallback.xhtml";
                default:
                    return EPUB_RESOURCE_PREFIX + "undefined-fallback.xhtml";
            }
        }

        @Override
        public String loadResource(String baseName, String relativePath, boolean loadFromOPF, boolean webBaseURI, Resource resource) {
            // The result depends only on baseName, mapped through resolve.
            return resolve(baseName, true);
        }
    }

    private class JSBookRenderer extends AbstractJSBookRenderer {

        @Override
        protected void executeJavaScriptCommand(final String command) {
            ReaderLogger.debug("BookRendererImpl - JSBookRenderImpl", "execute javascript command " + command);
            // WebView calls must run on the UI thread, so each command is posted there. Any
            // exception from loadUrl is dropped without logging.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView != null) {
                            webView.loadUrl("javascript:" + command);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    @SuppressWarnings("unused")
    private class JSCallback {

        /**
         * Runs on the WebView's JavaScript bridge thread, not the UI thread. Malformed JSON or any
         * handler exception is printed and swallowed, so JavaScript receives no error.
         */
        @JavascriptInterface
        public void call(String arrayText) {
            ReaderLogger.debug("BookRendererImpl - JavaScriptCallback", "call with object: " + arrayText);
            try {
                JSONArray data = new JSONArray(arrayText);
                dispatchEvent(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dispatchEvent(JSONArray array) throws JSONException {
            // Element 0 is the event name, and element 1 is the argument object for every event
            // except onJSRenderLoaded and onJSRenderReady. For example,
            // ["onAnchorClicked",{"href":"ch2.xhtml"}] reaches handleAnchorClicked. Unknown names
            // are ignored.
            String eventName = array.getString(0);
            switch (eventName) {
                case "onTextSelected":
                    handleTextSelected(array.getJSONObject(1));
                    break;
                case "onJSRenderLoaded":
                    handleJsRenderLoaded();
                    break;
                case "onUserSwiped":
                    handleUserSwiped(array.getJSONObject(1));
                    break;
                case "onUserTapped":
                    handleUserTapped(array.getJSONObject(1));
                    break;
                case "onRenderChapterRequest":
                    handleRenderChapterRequest(array.getJSONObject(1));
                    break;
                case "onChapterRendered":
                    handleChapterRendered(array.getJSONObject(1));
                    break;
                case "onImageClicked":
                    handleImageClicked(array.getJSONObject(1));
                    break;
                case "onAnchorClicked":
                    handleAnchorClicked(array.getJSONObject(1));
                    break;
                case "onJSRenderReady":
                    handleJsRenderReady();
                    break;
                case "onCallBackEvent":
                    handleCallBackEvent(array.getJSONObject(1));
                    break;
                case "onFootnoteClicked":
                    handleFootnoteClicked(array.getJSONObject(1));
                    break;
                case "onCommentClicked":
                    handleCommentClicked(array.getJSONObject(1));
                    break;
                case "onHighlightClicked":
                    handleHighlightClicked(array.getJSONObject(1));
                    break;
                case "onTextSelectedEnd":
                    handleTextSelectedEnd(array.getJSONObject(1));
                    break;
                case "onPageChanged":
                    handlePageChanged(array.getJSONObject(1));
                    break;
                case "onLoadResourceRequest":
                    handleLoadResourceRequest(array.getJSONObject(1));
                    break;
                default:
                    // unknown events are ignored
                    break;
            }
        }

        private void handleJsRenderLoaded() {
            // The flag is set and the size is sent even when no handler exists yet;
            // setBookEventHandler then fires the loaded callback later.
            jsRenderLoaded = true;
            jsBookRenderer.setReaderSize(readerWidth, readerHeight, paddingBottom, paddingTop);
            if (bookRenderEventHandler != null) {
                bookRenderEventHandler.onJSRenderLoaded();
            }
        }

        private void handleJsRenderReady() {
            bookRenderEventHandler.onJSRenderReady();
        }

        private void handlePageChanged(JSONObject args) throws JSONException {
            // Every key is required. A missing one throws JSONException, which call catches, so
            // the event is dropped.
            int chapterIndex = args.getInt("chapterIndex");
            double fromOffset = args.getDouble("newPageStartPercent");
            double toOffset = args.getDouble("newPageEndPercent");
            String fromCFI = args.getString("newPageStartCFI");
            String toCFI = args.getString("newPageEndCFI");
            String textSample = args.getString("newPageTextSample");
            int pageNumber = args.getInt("pageNumber");

            bookRenderEventHandler.onPageChanged(chapterIndex, fromOffset, toOffset, fromCFI, toCFI, textSample, pageNumber);
        }

        private void handleLoadResourceRequest(JSONObject args) throws JSONException {
            String id = args.getString("itemId");
            bookRenderEventHandler.onLoadResourceRequest(id);
        }

        private void handleTextSelected(JSONObject args) throws JSONException {
            String text = args.getString("text");
            String fromCFI = args.getString("fromCFI");
            String toCFI = args.getString("toCFI");
            double offsetLeft = args.getDouble("offsetLeft");
            double offsetTop = args.getDouble("offsetTop");
            double offsetRight = args.getDouble("offsetRight");
            double offsetBottom = args.getDouble("offsetBottom");
            double screenX = args.getDouble("screenX");
            double screenY = args.getDouble("screenY");
            String commentText = args.getString("commentText");
            String commentFromCFI = args.getString("commentFromCFI");
            String commentToCFI = args.getString("commentToCFI");
            // The handler receives the screen coordinates before the four offsets, in a different
            // order from how they are read here.
            bookRenderEventHandler.onTextSelected(text, fromCFI, toCFI, screenX, screenY, offsetLeft, offsetTop, offsetRight, offsetBottom, commentText, commentFromCFI, commentToCFI);
        }

        private void handleTextSelectedEnd(JSONObject args) throws JSONException {
            double screenX = args.getDouble("lastScreenX");
            double screenY = args.getDouble("lastScreenY");
            bookRenderEventHandler.onTextSelectedEnd(screenX, screenY);
        }

        private void handleHighlightClicked(JSONObject args) throws JSONException {

            String highlightId = args.getString("highlightId");
            // JSON keys startCFI, endCFI and contentComment supply fromCFI, toCFI and commentText.
            // The handler takes the screen position before the CFIs.
            String fromCFI = args.getString("startCFI");
            String toCFI = args.getString("endCFI");
            String commentText = args.getString("contentComment");
            double screenX = args.getDouble("screenX");
            double screenY = args.getDouble("screenY");
            bookRenderEventHandler.onHighlightClicked(highlightId, screenX, screenY, fromCFI, toCFI, commentText);
        }

        private void handleCommentClicked(JSONObject args) throws JSONException {

            String fromCFI = args.getString("fromCFI");
            String toCFI = args.getString("toCFI");
            String commentText = args.getString("content");
            bookRenderEventHandler.onCommentClicked(fromCFI, toCFI, commentText);
        }

        private void handleCallBackEvent(JSONObject args) throws JSONException {

            // The string under "eventCallBack" is passed to the handler as its cfi argument,
            // together with the integer type.
            String cfi = args.getString("eventCallBack");
            int actionType = args.getInt("type");
            bookRenderEventHandler.onCallBackEvent(actionType, cfi);
        }

        private void handleAnchorClicked(JSONObject args) throws JSONException {
            String href = args.getString("href");
            bookRenderEventHandler.onAnchorClicked(href);
        }

        private void handleRenderChapterRequest(JSONObject args) throws JSONException {
            int chapterIndex = args.getInt("chapterIndex");
            String address = args.getString("address");
            bookRenderEventHandler.onRenderChapterRequest(chapterIndex, address);
        }

        private void handleChapterRendered(JSONObject args) throws JSONException {
            int chapterIndex = args.getInt("chapterIndex");
            bookRenderEventHandler.onChapterRendered(chapterIndex);
        }

        private void handleImageClicked(JSONObject args) throws JSONException {
            String imageUrl = args.getString("src");
            double screenX = args.getDouble("screenX");
            double screenY = args.getDouble("screenY");
            // Height is read before width, but the handler receives width first.
            int imageHeight = args.getInt("naturalHeight");
            int imageWidth = args.getInt("naturalWidth");
            bookRenderEventHandler.onImageClicked(imageUrl, imageWidth, imageHeight, screenX, screenY);
        }

        private void handleFootnoteClicked(JSONObject args) throws JSONException {
            String src = args.getString("src");
            String htmlContent = args.getString("htmlContent");
            double screenX = args.getDouble("screenX");
            double screenY = args.getDouble("screenY");
            bookRenderEventHandler.onFootnoteClicked(src, htmlContent, screenX, screenY);
        }

        private void handleUserSwiped(JSONObject args) throws JSONException {
            // The direction string must match a SwipeDirection constant name exactly. Otherwise
            // valueOf throws IllegalArgumentException, which call catches.
            BookRenderEventHandler.SwipeDirection direction = BookRenderEventHandler.SwipeDirection.valueOf(args.getString("direction"));
            bookRenderEventHandler.onUserSwiped(direction);
        }

        private void handleUserTapped(JSONObject args) throws JSONException {
            double screenX = args.getDouble("screenX");
            double screenY = args.getDouble("screenY");
            bookRenderEventHandler.onUserTapped(screenX, screenY);
        }
    }

}
