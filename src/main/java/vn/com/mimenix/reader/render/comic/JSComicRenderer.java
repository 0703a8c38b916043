/*
 * Lower-level comic rendering contract driven by plain strings. Chapters are given as a book URI
 * and a list of chapter ids, resources are answered by item id and URL, and positions are set by
 * CFI. Events go to a ComicRenderEventHandler.
 */
package vn.com.mimenix.reader.render.comic;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.List;

import vn.com.mimenix.reader.render.EPubRenderer;

@ObjectiveCName("JSComciRenderer")
public interface JSComicRenderer extends EPubRenderer {

    @ObjectiveCName("initChaptersWithURI:chapterIds:")
    void initChapters(String bookURI, List<String> chapterIds);

    @ObjectiveCName("gotoCFI:")
    void gotoCFI(String cfi);

    @ObjectiveCName("handleResourceLoadedWithItemId:itemURL:")
    void handleResourceLoaded(String itemId, String itemURL);

    @ObjectiveCName("setComicRenderEventHandler:")
    void setComicRenderEventHandler(ComicRenderEventHandler comicRenderEventHandler);

    @ObjectiveCName("setPlaceholderImage:")
    void setPlaceholderImage(String image);

}
