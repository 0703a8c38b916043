/*
 * Turns a package document's spine into an ordered list of Chapter objects and a matching list of
 * resolved URLs for comic renderer subclasses. init stores the container and package and lets the
 * subclass create resourceServer. It then builds chapters in spine order, resolves their hrefs
 * through that server, and lets the subclass set up images. close shuts the server down.
 */
package vn.com.mimenix.reader.render.comic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.reader.epub.Chapter;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.cfi.CFIHelper;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.render.ResourceServer;

public abstract class AbstractComicRenderer implements ComicRenderer {

    protected EPubContainer ePubContainer;
    protected PackageDocument packageDocument;
    protected ResourceServer resourceServer;

    protected List<Chapter> chapters = new ArrayList<>();
    protected List<String> chapterURLs = new ArrayList<>();

    protected ComicEventHandler comicEventHandler;
    protected ComicRenderEventHandler comicRenderEventHandler;

    // path to resources folder
    protected String resourceDirectory;

    @Override
    public void init(EPubContainer ePubContainer, PackageDocument packageDocument) {
        this.ePubContainer = ePubContainer;
        this.packageDocument = packageDocument;

        // Must run first: the subclass sets resourceServer here, and the URL loop below calls it.
        initResourceServer();

        // Manifest items indexed by id so each spine idref is found without a scan; a repeated id
        // keeps the last item put.
        Map<String, PackageDocument.ManifestItem> temp = new HashMap<>();
        for (PackageDocument.ManifestItem item : packageDocument
                .getManifest().getItems()) {
            temp.put(item.getId(), item);
        }

        int spineIndex = packageDocument.getSpine().getIndex();
        int chapterIndex = 0;
        for (PackageDocument.SpineItemRef itemRef : packageDocument.getSpine().getItemRefs()) {
            // Each idref must name a manifest item, since item is used below without a null check.
            PackageDocument.ManifestItem item = temp.get(itemRef.getIdRef());

            // chapterIndex counts spine entries from zero, so the third itemref gets 2, combined
            // with the spine's own index and the idref.
            String cfi = CFIHelper.calculateChapterCFI(spineIndex, chapterIndex, itemRef.getIdRef());

            Chapter chapter = new Chapter.Builder()
                    .id(item.getId())
                    .href(item.getHref())
                    .linear(itemRef.isLinear())
                    .size(1.0)
                    .cfi(cfi)
                    .mediaType(item.getMediaType())
                    .pageSpread(itemRef.getPageSpread())
                    .build();
            chapters.add(chapter);

            chapterIndex++;
        }

        // Fills chapterURLs so it stays index-aligned with chapters; neither list is cleared, so a
        // second init call appends.
        for (Chapter chapter : chapters) {
            chapterURLs.add(resourceServer.resolve(chapter.getHref(), false));
        }

        initImages();
    }

    @Override
    public void close() {
        resourceServer.close();
    }

    protected abstract void initResourceServer();
    protected abstract void initImages();
}
