/*
 * Comic renderer contract on top of EPubRenderer: set up from a container and its package
 * document, move to a CFI, and register the ComicEventHandler that receives its events.
 */
package vn.com.mimenix.reader.render.comic;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.render.EPubRenderer;

@ObjectiveCName("ComicRenderer")
public interface ComicRenderer extends EPubRenderer {

    @ObjectiveCName("initWithEPubContainer:packageDocument:")
    void init(EPubContainer ePubContainer, PackageDocument packageDocument);

    @ObjectiveCName("gotoCFI:")
    void gotoCFI(String cfi);

    @ObjectiveCName("setComicEventHandler:")
    void setComicEventHandler(ComicEventHandler comicEventHandler);

}
