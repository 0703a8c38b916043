/*
 * Shows a comic as a scrolling list of page images and keeps a current page index in step with
 * that list. Each page change is reported to the comic event handler as the chapter's full CFI.
 * setComicEventHandler must run before initImages, because it creates the render event handler
 * that initImages hands to the list and then fires. Page moves come from the go-to methods here or
 * from the list through ComicRenderEventHandlerImpl.onPageChanged, and both paths update
 * currentPage. Resource errors from the local HTTP server become DRM or resource failures sent to
 * the same handler.
 */
package vn.com.mimenix.reader.render;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.epub.Chapter;
import vn.com.mimenix.reader.epub.cfi.CFIHelper;
import vn.com.mimenix.reader.render.comic.AbstractComicRenderer;
import vn.com.mimenix.reader.render.comic.ComicEventHandler;
import vn.com.mimenix.reader.render.comic.ComicRenderEventHandler;
import vn.com.mimenix.reader.render.views.ComicListView;
import vn.com.mimenix.reader.store.NetworkUnreachableResourceException;
import vn.com.mimenix.reader.store.NotFoundResourceException;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.utils.ReaderLogger;

public class ComicBookRenderer extends AbstractComicRenderer {
    private ComicListView listView;
    private Activity activity;
    /**
     * Index into chapters of the page being shown. It starts at 0 and is changed by the go-to
     * methods, gotoCFI and the list's page-changed callback.
     */
    private int currentPage;

    public ComicBookRenderer(ComicListView listView, String resourceDirectory) {
        this.listView = listView;
        this.resourceDirectory = resourceDirectory;
        // The list's context is cast to Activity so that image setup can be posted to the UI
        // thread. A context that is not an Activity throws ClassCastException here.
        activity = (Activity) listView.getContext();
    }

    @Override
    protected void initImages() {
        ReaderLogger.debug("ComicRendererImpl", "image sources: " + Arrays.toString(chapterURLs.toArray()));
        // The adapter and handler are set on the UI thread because they touch views. onRenderReady
        // fires only after the adapter is in place.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ComicListView.ImageAdapter adapter = new ComicListView.ImageAdapter(listView.getContext(), chapterURLs);
                listView.setAdapter(adapter);
                listView.setComicRenderEventHandler(comicRenderEventHandler);
                comicRenderEventHandler.onRenderReady();
            }
        });
    }

    @Override
    public void setComicEventHandler(ComicEventHandler comicEventHandler) {
        this.comicEventHandler = comicEventHandler;
        this.comicRenderEventHandler = new ComicRenderEventHandlerImpl();
    }

    @Override
    public void gotoNextPage() {
        // With 5 chapters, a call at page 4 does nothing. Otherwise the index is pre-incremented,
        // so the scroll target, currentPage and the reported chapter all agree.
        if (currentPage < chapters.size() - 1) {
            listView.smoothScrollToPosition(++currentPage);

            Chapter chapter = chapters.get(currentPage);
            comicEventHandler.onPageChanged(chapter.getFullCFI());

        }
    }

    @Override
    public void gotoPreviousPage() {
        // Mirrors gotoNextPage: at page 0 the call does nothing, and otherwise the list,
        // currentPage and the reported CFI all move back one.
        if (currentPage > 0) {
            listView.smoothScrollToPosition(--currentPage);

            Chapter chapter = chapters.get(currentPage);
            comicEventHandler.onPageChanged(chapter.getFullCFI());
        }
    }

    @Override
    public void gotoCFI(String fullCFI) {
        // A negative position is ignored and leaves currentPage unchanged. setSelection jumps
        // without animation, and no onPageChanged is sent from here.
        int position = CFIHelper.getChapterPosition(fullCFI, chapters.size());
        if (position >= 0) {
            listView.setSelection(position);
            currentPage = position;
        }
    }

    @Override
    public void close() {
        super.close();

        // The image loader's memory cache is cleared after the base close, so page bitmaps are not
        // kept once the book is closed.
        if (ImageLoader.getInstance() != null) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    protected void initResourceServer() {
        // Resources are served over a local HTTP server backed by the ePub container. Load
        // failures are routed to comicEventHandler through ResourceExceptionHandlerImpl.
        resourceServer = new LocalHttpResourceServer(ePubContainer);
        ((AbstractResourceServer) resourceServer).setResourceExceptionHandler(new ResourceExceptionHandlerImpl());
    }

    private class ComicRenderEventHandlerImpl implements ComicRenderEventHandler {

        @Override
        public void onLoadResourceRequest(String resourceHref) {
            // The list view loads images from chapterURLs itself, so a resource request through
            // this path throws.
            throw new UnsupportedOperationException("Only support javascript renderer (see JSComicRenderer)");
        }

        @Override
        public void onRenderReady() {
            ReaderLogger.debug("ComicRendererImpl - ComicRenderEventHandlerImpl", "on render ready event");
            comicEventHandler.onRenderReady();
        }

        @Override
        public void onUserTapped(double screenX, double screenY) {
            comicEventHandler.onUserTapped(screenX, screenY);
        }

        @Override
        public void onPageChanged(int pageIndex) {
            // The index comes from the list. chapters.get throws IndexOutOfBoundsException if it
            // is out of range, after currentPage has already been set.
            currentPage = pageIndex;

            Chapter chapter = chapters.get(pageIndex);
            comicEventHandler.onPageChanged(chapter.getFullCFI());
        }
    }

    private class ResourceExceptionHandlerImpl implements ResourceExceptionHandler {
        @Override
        public void onException(ResourceException e, String resourcePath) {
            // Checked in order: DRM errors give a DRMFailure built from the reason, then
            // network-unreachable, then not-found, and anything else becomes UNDEFINED.
            if (e instanceof DRMException) {
                DRMException drmException = (DRMException) e;
                DRMFailure failure = DRMFailure.valueOf(drmException.getReason());
                comicEventHandler.onDRMFailure(failure);
            } else if (e instanceof NetworkUnreachableResourceException) {
                ResourceFailure failure = ResourceFailure.valueOf(resourcePath, ResourceFailure.Reason.RESOURCE_NETWORK_UNREACHABLE);
                comicEventHandler.onResourceFailure(failure);
            } else if (e instanceof NotFoundResourceException) {
                ResourceFailure failure = ResourceFailure.valueOf(resourcePath, ResourceFailure.Reason.RESOURCE_NOT_FOUND);
                comicEventHandler.onResourceFailure(failure);
            } else {
                ResourceFailure failure = ResourceFailure.valueOf(resourcePath, ResourceFailure.Reason.UNDEFINED);
                comicEventHandler.onResourceFailure(failure);
            }
        }
    }

}
