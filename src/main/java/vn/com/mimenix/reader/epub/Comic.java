/*
 * Contract for an opened comic book: attach a renderer and event handler, ask whether loading
 * failed, read its title, and release it.
 */
package vn.com.mimenix.reader.epub;

import com.google.j2objc.annotations.ObjectiveCName;

import vn.com.mimenix.reader.render.comic.ComicEventHandler;
import vn.com.mimenix.reader.render.comic.ComicRenderer;

@ObjectiveCName("Comic")
public interface Comic {

	@ObjectiveCName("setRenderer:")
	void setRenderer(ComicRenderer comicRenderer);

	@ObjectiveCName("getIsLoadEpubFailed")
	boolean getIsLoadEpubFailed();

	@ObjectiveCName("initComicEventHandler:")
	void initComicEventHandler(ComicEventHandler comicEventHandler);

	@ObjectiveCName("getTitle")
	String getTitle();

	@ObjectiveCName("close")
	void close();

}
