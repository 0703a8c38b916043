package vn.com.mimenix.reader.render.book;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.reader.drm.DRMException;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.epub.Chapter;
import vn.com.mimenix.reader.epub.EPubContainer;
import vn.com.mimenix.reader.epub.EPubMetadata;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.cfi.CFIHelper;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.note.Note;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.epub.note.NoteEventHandler;
import vn.com.mimenix.reader.epub.xml.NavigationDocument;
import vn.com.mimenix.reader.epub.xml.PackageDocument;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.ResourceServer;
import vn.com.mimenix.reader.store.ByteArrayResource;
import vn.com.mimenix.reader.store.NetworkUnreachableResourceException;
import vn.com.mimenix.reader.store.NotFoundResourceException;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.store.ResourceException;
import vn.com.mimenix.reader.store.ResourceLoaderHandler;
import vn.com.mimenix.reader.utils.ByteArrayHelper;
import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * Abstract book renderer.
 *
 */
@ObjectiveCName("AbstractBookRenderer")
public abstract class AbstractBookRenderer implements BookRenderer {

	/**
	 * Set by init and read later: initChapters takes the manifest and spine from it,
	 * initJSRenderer takes the rendition metadata, and onImageClicked searches its manifest.
	 */
	protected PackageDocument packageDocument;
	/**
	 * Only initChapters reads this, so chapter titles are filled only if it was set through
	 * setNavigationDocument before init.
	 */
	protected NavigationDocument navigationDocument;
	/**
	 * Loads chapter and item bytes asynchronously through ResourceLoaderHandler callbacks; its
	 * base URI is also passed to the JS renderer in initJSRenderer.
	 */
	protected EPubContainer ePubContainer;
	/**
	 * Read in onChapterRendered to replay a chapter's notes, so it must be set before the script
	 * reports any rendered chapter.
	 */
	protected NoteCollection noteCollection;
	/**
	 * Read in onPageChanged, so it must be set before the script reports page changes.
	 */
	protected BookmarkCollection bookmarkCollection;
	
	/**
	 * Host callbacks; the failure handlers and onImageClicked's fallback report through it or
	 * through the bridge's own copy of it.
	 */
	protected BookEventHandler bookEventHandler;
	/**
	 * Bridge handed to the JS renderer; setBookEventHandler creates a new one on every call.
	 */
	protected BookRenderEventHandler bookRenderEventHandler;
	protected NoteEventHandler noteEventHandler;
	
	/**
	 * Almost every public method delegates here, so setJsBookRenderer must run before them,
	 * including setBookEventHandler.
	 */
	protected JSBookRenderer jsBookRenderer;
	/**
	 * Chapters and items are looked up here first with resolve; a null result means the resource
	 * has not been served yet and must be loaded from the container.
	 */
	protected ResourceServer resourceServer;
	
	/**
	 * These three pages stay null until a set*Fallback call builds them or a get*FallbackResource
	 * call builds the default text on first use.
	 */
	protected Resource drmFallbackResource;
	protected Resource undefinedFallbackResource;
	protected Resource networkFallbackResource;
	
	/**
	 * Starts at PAGINATION, the same mode that getReaderDirectionMode returns for unknown ints;
	 * only setReaderDirectionMode changes it.
	 */
	protected EPubRenderer.DirectionMode readerDirectionMode = EPubRenderer.DirectionMode.PAGINATION;
	
	/**
	 * Holds one entry per spine itemref in spine order, so a list index is the spine index used by
	 * renderChapter, the JS renderer and the percent maths.
	 */
	protected List<Chapter> chapters = new ArrayList<>();
	/**
	 * Manifest items keyed by id and filled by initChapters; if an id appears twice, the later
	 * item replaces the earlier one.
	 */
	protected Map<String, PackageDocument.ManifestItem> manifestItems = new HashMap<>();
	
	/**
	 * Set once by close; after that, renderChapter returns without doing anything.
	 */
	protected boolean renderIsClosed = false;
	
	/**
	 * The int setters translate the int and then call the typed setter, so they share its null
	 * check and side effects, such as storing readerDirectionMode.
	 */
	@Override
	public void setReaderPageModeInt(int mode) {
		setReaderPageMode(getReaderPageMode(mode));
	}
	
	@Override
	public void setReaderDirectionModeInt(int mode) {
		setReaderDirectionMode(getReaderDirectionMode(mode));
	}
	
	@Override
	public void setReaderTextAlignInt(int mode) {
		setReaderTextAlign(getReaderTextAlignMode(mode));
	}

	@Override
	public void setReaderHighlightsModeInt(int mode) {
		setReaderHighlightsMode(getReaderHighlightMode(mode));
	}
	
	/**
	 * Maps 2 to TWO_COLUMN and 3 to THREE_COLUMN; every other int, including 0, 1 and negatives,
	 * gives ONE_COLUMN.
	 */
	@Override
	public EPubRenderer.PageMode getReaderPageMode(int mode){
		EPubRenderer.PageMode pMode = EPubRenderer.PageMode.ONE_COLUMN;
		switch(mode){
			case 2:
				{
					pMode = EPubRenderer.PageMode.TWO_COLUMN; 
				}
				break;
			case 3:
				{
					pMode = EPubRenderer.PageMode.THREE_COLUMN; 
				}
				break;
		}	
		return pMode;		
	}	
	
	/**
	 * Only 0 turns highlights OFF; any other value, for example 1 or -1, gives ON.
	 */
	@Override
	public EPubRenderer.HighlightsMode getReaderHighlightMode(int mode){
		return mode == 0?EPubRenderer.HighlightsMode.OFF:EPubRenderer.HighlightsMode.ON; 
			
	}

	/**
	 * Maps 0 to LEFT, 1 to RIGHT and 2 to JUSTIFY; DEFAULT is returned only for other ints such as
	 * 3 or -1, so 0 does not mean default here.
	 */
	@Override
	public EPubRenderer.TextAlignMode getReaderTextAlignMode(int mode){
		EPubRenderer.TextAlignMode aMode = EPubRenderer.TextAlignMode.DEFAULT;
		switch(mode){
		case 0:
			{
				aMode = EPubRenderer.TextAlignMode.LEFT; 
			}
			break;
		case 1:
			{
				aMode = EPubRenderer.TextAlignMode.RIGHT; 
			}
			break;
		case 2:
			{
				aMode = EPubRenderer.TextAlignMode.JUSTIFY; 
			}
			break;
		}
		return aMode;		
	}
	
	/**
	 * Maps 1 to SCROLLING and 2 to READABILITY; 0 and every other int give PAGINATION.
	 */
	@Override
	public EPubRenderer.DirectionMode getReaderDirectionMode(int mode){
		EPubRenderer.DirectionMode dMode = EPubRenderer.DirectionMode.PAGINATION;
		switch(mode){
			case 1:
				{
					dMode = EPubRenderer.DirectionMode.SCROLLING;
				}	
				break;
				case 2:
				{
					dMode = EPubRenderer.DirectionMode.READABILITY;
				}
				break;
		}
		return dMode;
	}
	
	/**
	 * Sets the book event handler.
	 *
	 * @param bookEventHandler book event handler
	 */
	@Override
	public void setBookEventHandler(BookEventHandler bookEventHandler) {
		// jsBookRenderer must already be set, because the new bridge is handed to it at once; the
		// bridge keeps its own reference to the handler passed in here.
		this.bookEventHandler = bookEventHandler;
		this.bookRenderEventHandler = new BookRenderEventHandlerImpl(bookEventHandler);
		jsBookRenderer.setBookRenderEventHandler(bookRenderEventHandler);
	}
	
	/**
	 * Sets the js book renderer.
	 *
	 * @param jsBookRenderer js book renderer
	 */
	protected void setJsBookRenderer(JSBookRenderer jsBookRenderer) {
		this.jsBookRenderer = jsBookRenderer;
	}

	/**
	 * Go to href.
	 *
	 * @param href the href
	 */
	@Override
	public void gotoHref(String href) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(href));
		
		ReaderLogger.debug("AbstractBookRenderer", "go to href: " + href);
		
		// Both this path and each chapter href are lower-cased, so the match ignores case.
		String srcFullPath = href.toLowerCase();
		
		// The first chapter in spine order whose href is a substring of the target wins; if no
		// chapter matches, the call does nothing.
		for (int i = 0; i < chapters.size(); i++) {
			String chapterFullPath = chapters.get(i).getHref().toLowerCase();
			if (srcFullPath.contains(chapterFullPath)) {
				String cfi = "::first";
				// A '#' at index 0 fails the > 0 test, so an anchor-only href would keep
				// "::first". For example, "Text/Ch2.xhtml#sec1" matches chapter "text/ch2.xhtml"
				// and renders it with the location "#sec1", taken from the original-case href.
				int anchorPosition = href.indexOf('#');
				if (anchorPosition > 0) {
					cfi = href.substring(anchorPosition); // substring includes the "#" char
				}
				
				renderChapter(i, cfi);
				return;
			}
		}
	}

	/**
	 * Go to percent.
	 *
	 * @param percent the percent [0, 1]
	 */
	@Override
	public void gotoPercent(double percent) {
		// Outside [0, 1], Preconditions throws IllegalArgumentException before anything is
		// rendered.
		Preconditions.checkArgument(percent >= 0 && percent <= 1);
		
		ReaderLogger.debug("AbstractBookRenderer", "goto percent: " + percent);
		
		// Every chapter is given the same share of the book, as onPageChanged does in reverse. For
		// example, with 4 chapters and percent 0.6 the share is 0.25, the chapter is (int) 2.4 =
		// 2, and the in-chapter value is (0.6 - 0.5) / 0.25 = 0.4, which gives "#percent(0.4)".
		double chapterSize = 1.0 / chapters.size();
		// Without this case, percent 1 would compute chapter index chapters.size(), one past the
		// end; with 4 chapters it gives chapter 3 at (1 - 0.75) / 0.25 = 1.0.
		int chapterNumber = (percent == 1) ? chapters.size() - 1 : (int) (percent / chapterSize);
		double chapterSpinePercent = (percent - (chapterNumber * chapterSize)) / chapterSize; 
		
		String cfi = "#percent(" + chapterSpinePercent + ")";
		renderChapter(chapterNumber, cfi);
	}

	/**
	 * Sets the drm fallback.
	 *
	 * @param headContent  head content
	 * @param bodyContent  body content
	 */
	@Override
	public void setDRMFallback(String headContent, String bodyContent) {
		// Replaces any earlier DRM page and registers the new bytes with the server;
		// resourceServer must exist, which is the case once init has run.
		initDRMFallbackResource(headContent, bodyContent);
		resourceServer.loadFallbackResource(ResourceServer.FallbackType.DRM, "application/xhtml+xml", drmFallbackResource);
	}

	/**
	 * Sets the undefined fallback.
	 *
	 * @param headContent  head content
	 * @param bodyContent  body content
	 */
	@Override
	public void setUndefinedFallback(String headContent, String bodyContent) {
		// Same as setDRMFallback, but it builds the undefined-failure page and registers it under
		// the UNDEFINED type.
		initUndefinedFallbackResource(headContent, bodyContent);
		resourceServer.loadFallbackResource(ResourceServer.FallbackType.UNDEFINED, "application/xhtml+xml", undefinedFallbackResource);
	}

	/**
	 * Sets the network fallback.
	 *
	 * @param headContent  head content
	 * @param bodyContent  body content
	 */
	@Override
	public void setNetworkFallback(String headContent, String bodyContent) {
		// Same as setDRMFallback, but it builds the network-failure page and registers it under
		// the NETWORK type.
		initNetworkFallbackResource(headContent, bodyContent);
		resourceServer.loadFallbackResource(ResourceServer.FallbackType.NETWORK, "application/xhtml+xml", networkFallbackResource);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#init(vn.com.mimenix.reader.epub.EPubContainer, vn.com.mimenix.reader.epub.xml.PackageDocument)
	 */
	@Override
	public void init(EPubContainer ePubContainer, PackageDocument packageDocument) {
		// Both fields must be set before initChapters reads the package document.
		this.ePubContainer = ePubContainer;
		this.packageDocument = packageDocument;
		
		// Chapters and manifestItems are built before the subclass sets up the resource server.
		initChapters();
		initResourceServer();
		 
		// If no set*Fallback call came first, each getter builds a default placeholder page here,
		// so all three fallback types are registered after init.
		resourceServer.loadFallbackResource(ResourceServer.FallbackType.DRM, "application/xhtml+xml", getDrmFallbackResource());
		resourceServer.loadFallbackResource(ResourceServer.FallbackType.NETWORK, "application/xhtml+xml", getNetworkFallbackResource());
		resourceServer.loadFallbackResource(ResourceServer.FallbackType.UNDEFINED, "application/xhtml+xml", getUndefinedFallbackResource());
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#gotoNextPage()
	 */
	@Override
	public void gotoNextPage() {
		// Page and chapter stepping is handled entirely on the script side; it can ask for another
		// chapter back through onRenderChapterRequest.
		jsBookRenderer.gotoNextPage();
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#gotoPreviousPage()
	 */
	@Override
	public void gotoPreviousPage() {
		jsBookRenderer.gotoPreviousPage();
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#gotoNextChapter()
	 */
	@Override
	public void gotoNextChapter() {
		jsBookRenderer.gotoNextChapter();
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#gotoPreviousChapter()
	 */
	@Override
	public void gotoPreviousChapter() {
		jsBookRenderer.gotoPreviousChapter();
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#gotoCFI(java.lang.String)
	 */
	@Override
	public void gotoCFI(String cfi) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(cfi));
		
		ReaderLogger.debug("AbstractBookRenderer", "goto cfi: " + cfi);
		
		// CFIHelper is given the chapter count and returns -1 when it cannot place the CFI within
		// the book.
		int chapterNumber = CFIHelper.getChapterPosition(cfi, chapters.size());
		if (chapterNumber == -1) {
			// goto first chapter, and ignore current cfi
			cfi = "::first";
			renderChapter(0, cfi);			
		} else {
			renderChapter(chapterNumber, cfi);
		}
	}
	
	/**
	 * Render chapter.
	 *
	 * @param spineIndex the spine index
	 * @param cfi the cfi
	 */
	protected void renderChapter(int spineIndex, String cfi) {
		// Stops rendering requests that arrive after close, including ones from gotoHref,
		// gotoPercent, gotoCFI and script requests.
		if (renderIsClosed) {
			return;
		}
		
		// An index outside the list, such as -1 or chapters.size(), is replaced by 0, so a bad
		// request shows the first chapter.
		if (spineIndex < 0 || spineIndex > chapters.size() - 1) {
			spineIndex = 0;
		}
		
		final Chapter chapterTmp = chapters.get(spineIndex);
		// Final copies are needed because the anonymous loader callback below captures them.
		final int ci = spineIndex;
		final String address = cfi;
		
		// The false flag is passed as given; a non-null URL means the chapter is already served
		// and can be rendered at once.
		String url = resourceServer.resolve(chapterTmp.getHref(), false);
		if (url != null) {
			jsBookRenderer.renderChapter(spineIndex, url, cfi);
		} else {
			// The chapter is loaded asynchronously; onLoaded registers the bytes with the server
			// and only then renders, using the captured index and location.
			ePubContainer.loadResource(chapterTmp.getHref(), new ResourceLoaderHandler<Resource>() {

				@Override
				public void onLoaded(String resourceId, String mediaType, Resource resource) {
					String url = resourceServer.loadResource(resourceId, mediaType, true, false, resource);
					jsBookRenderer.renderChapter(ci, url, address);
				}

				@Override
				public void onFailed(ResourceException exception) {
					// The captured href lets the failure handlers report which resource failed and
					// render a fallback page at this spine index.
					handleResourceException(exception, ci, chapterTmp.getHref());
				}
			});
		}
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderSize(int, int, int, int)
	 */
	@Override
	public void setReaderSize(int pageIndex, int spineIndex, int width, int height) {
		// Passed through without checks; the script decides what the page and spine indices mean.
		jsBookRenderer.setReaderSize(pageIndex, spineIndex, width, height);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderSizeAndCFI(int, int, int, int, java.lang.String)
	 */
	@Override
	public void setReaderSizeAndCFI(int pageIndex, int spineIndex, int width, int height, String cfi) {
		jsBookRenderer.setReaderSizeAndCFI(pageIndex, spineIndex, width, height, cfi);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderTheme(java.lang.String, java.lang.String)
	 */
	@Override
	public void setReaderTheme(String color, String style) {
		// Both values must be non-null and non-empty, or IllegalArgumentException is thrown before
		// the script is called.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(color));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(style));
		jsBookRenderer.setReaderTheme(color, style);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderLineHeight(java.lang.String)
	 */
	@Override
	public void setReaderLineHeight(String lineHeight) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(lineHeight));
		jsBookRenderer.setReaderLineHeight(lineHeight);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderZoom(double)
	 */
	@Override
	public void setReaderZoom(double zoom) {
		// The zoom must lie in [0.1, 10]; for example, 0.05 or 12 throws IllegalArgumentException.
		Preconditions.checkArgument(zoom >= 0.1 && zoom <= 10);
		jsBookRenderer.setReaderZoom(zoom);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderFont(java.lang.String)
	 */
	@Override
	public void setReaderFont(String fontFamily) {
		// Unlike the other string setters, this one does no check, so a null or empty font family
		// is passed to the script as it is.
		jsBookRenderer.setReaderFont(fontFamily);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderPageMode(vn.com.mimenix.reader.render.EPubRenderer.PageMode)
	 */
	@Override
	public void setReaderPageMode(EPubRenderer.PageMode pageMode) {
		Preconditions.checkNotNull(pageMode);
		jsBookRenderer.setReaderPageMode(pageMode);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderDirectionMode(vn.com.mimenix.reader.render.EPubRenderer.DirectionMode)
	 */
	@Override
	public void setReaderDirectionMode(EPubRenderer.DirectionMode directionMode) {
		Preconditions.checkNotNull(directionMode);
		// The mode is stored before delegating, so the field holds the last requested mode even if
		// the script call fails.
		readerDirectionMode = directionMode;
		jsBookRenderer.setReaderDirectionMode(directionMode);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderTextAlign(vn.com.mimenix.reader.render.EPubRenderer.TextAlignMode)
	 */
	@Override
	public void setReaderTextAlign(EPubRenderer.TextAlignMode textAlignMode) {
		Preconditions.checkNotNull(textAlignMode);
		jsBookRenderer.setReaderTextAlign(textAlignMode);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderHighlightsMode(vn.com.mimenix.reader.render.EPubRenderer.HighlightsMode)
	 */
	@Override
	public void setReaderHighlightsMode(EPubRenderer.HighlightsMode highlightsMode) {
		Preconditions.checkNotNull(highlightsMode);
		jsBookRenderer.setReaderHighlightsMode(highlightsMode);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#addHighlight(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void addHighlight(String id, String startCfi, String endCfi, String color) {
		// All four values must be non-empty; the id is the key that updateHighlight and
		// removeHighlight use later.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(startCfi));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(endCfi));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(color));
		jsBookRenderer.addHighlight(id, startCfi, endCfi, color);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#addComment(int, java.lang.String, java.lang.String, int)
	 */
	@Override
	public void addComment(int cmtID, String cfi, String cmtText, int isTopic) {
		// Only the comment text is checked; the cfi may be null or empty when it reaches the
		// script.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(cmtText));
		jsBookRenderer.addComment(cmtID, cfi, cmtText, isTopic);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#updateHighlight(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void updateHighlight(String id, String startCfi, String endCfi, String color) {
		// Same checks as addHighlight; the note handler also calls the script's update method
		// directly, without these checks.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(startCfi));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(endCfi));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(color));
		jsBookRenderer.updateHighlight(id, startCfi, endCfi, color);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#removeHighlight(java.lang.String)
	 */
	@Override
	public void removeHighlight(String id) {
		// Removes by id; NoteEventHandlerImpl calls the script directly for removed notes instead
		// of using this method.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(id));
		jsBookRenderer.removeHighlight(id);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#removeComment(java.lang.String)
	 */
	@Override
	public void removeComment(String cmtId) {
		// Requires a non-empty comment id before delegating to the script.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(cmtId));
		jsBookRenderer.removeComment(cmtId);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#getTopicComment(java.lang.String)
	 */
	@Override
	public void getTopicComment(String topicId) {
		// Requires a non-empty topic id; the result is not returned here, since the method returns
		// nothing and only asks the script.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(topicId));
		jsBookRenderer.getTopicComment(topicId);
	}	
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#injectCSSLink(java.lang.String)
	 */
	@Override
	public void injectCSSLink(String href) {
		// Requires a non-empty href, which is passed unchanged to the script to inject as a
		// stylesheet link.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(href));
		jsBookRenderer.injectCSSLink(href);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderCSSLink(java.lang.String)
	 */
	@Override
	public void setReaderCSSLink(String href) {
		// Requires a non-empty href, which is passed unchanged to the script as the reader's
		// stylesheet link.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(href));
		jsBookRenderer.setReaderCSSLink(href);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setReaderSelectionClass(java.lang.String)
	 */
	@Override
	public void setReaderSelectionClass(String selectClass) {
		// The value is passed on under the script's setSelectionClassName method.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(selectClass));
		jsBookRenderer.setSelectionClassName(selectClass);
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#clearSelection()
	 */
	@Override
	public void clearSelection() {
		jsBookRenderer.clearSelection();
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#close()
	 */
	@Override
	public void close() {
		// The flag is set first, so renderChapter calls made from here on return at once;
		// callbacks that are already waiting in the container are not covered by this check.
		this.renderIsClosed = true;
		resourceServer.close();
		jsBookRenderer.close();
	}

	/**
	 * Load resource.
	 *
	 * @param itemId item id
	 */
	protected void loadResource(final String itemId) {
		// itemId must be a key in manifestItems, because the lookup result is used directly; the
		// served-or-load logic matches renderChapter, but the result goes to handleResourceLoaded.
		PackageDocument.ManifestItem item = manifestItems.get(itemId);
		String url = resourceServer.resolve(item.getHref(), false);
		if (url != null) {
			jsBookRenderer.handleResourceLoaded(itemId, url);
		} else {
			ePubContainer.loadResource(item.getHref(), new ResourceLoaderHandler<Resource>() {

				@Override
				public void onLoaded(String resourceId, String mimeType, Resource resource) {
					String url = resourceServer.loadResource(resourceId, mimeType, true, false, resource);
					jsBookRenderer.handleResourceLoaded(itemId, url);
				}

				@Override
				public void onFailed(ResourceException exception) {
					
				}
			});
		}
	}
	
	/**
	 * Inits the renderer.
	 */
	private void initJSRenderer() {
		// Runs only from the bridge's onJSRenderLoaded, after init has set packageDocument and
		// chapters.
		ReaderLogger.debug("AbstractBookRenderer", "init javascript renderer");

		PackageDocument.Metadata metadata = packageDocument.getMetadata();
		PackageDocument.Spine spine = packageDocument.getSpine();
		String epubBaseUrl = ePubContainer.getBaseURI();
		// The spine item count sent to the script equals chapters.size(), because initChapters
		// adds one chapter per itemref.
		int numberSpine = spine.getItemRefs().size();
		EPubMetadata.Direction direction = spine.getDirection();
		EPubMetadata.RenditionLayout renditionLayout = metadata.getRenditionLayout();
		EPubMetadata.RenditionOrientation orientationType = metadata.getRenditionOrientation();
		EPubMetadata.RenditionSpread spreadType = metadata.getRenditionSpread();

		jsBookRenderer.init(epubBaseUrl, numberSpine, renditionLayout, orientationType, spreadType, direction);
		
		ReaderLogger.debug("AbstractBookRenderer", "call javascript renderer to layout all chapters");
		
		// The counter sends each chapter with its spine index, in the same order that the script
		// is later asked to render by index.
		int i = 0;
		for (Chapter chapter : chapters) {
			String chapterBaseCFI = chapter.getBaseCFI();
			String chapterId = chapter.getId();
			String chapterType = chapter.getMediaType();
			EPubMetadata.PageSpread pageSpreadType = chapter.getPageSpread();
			jsBookRenderer.layoutChapter(i, chapterId, chapterBaseCFI, pageSpreadType, chapterType);
			i++;
		}
	}
	
	/**
	 * Inits the chapters.
	 */
	private void initChapters() {
		// A later manifest item with the same id overwrites an earlier one in the map.
		for (PackageDocument.ManifestItem item : packageDocument.getManifest().getItems()) {
			manifestItems.put(item.getId(), item);
		}

		// i is the spine's own index and j is the itemref position; CFIHelper combines them with
		// the idref into each chapter's base CFI.
		int i = packageDocument.getSpine().getIndex();
		int j = 0;
		for (PackageDocument.SpineItemRef itemRef : packageDocument.getSpine().getItemRefs()) {
			// Each itemref's idref must name a manifest item, because item.getId() is called on
			// the lookup result.
			PackageDocument.ManifestItem item = manifestItems.get(itemRef.getIdRef());
			String baseCFI = CFIHelper.calculateChapterCFI(i, j, itemRef.getIdRef());
			
			// Each chapter gets size 1.0, which matches the equal share that gotoPercent and
			// onPageChanged give every chapter.
			Chapter chapterTmp = new Chapter.Builder()
										.id(item.getId())
										.href(item.getHref())
										.linear(itemRef.isLinear())
										.size(1.0)
										.cfi(baseCFI)
										.mediaType(item.getMediaType())
										.pageSpread(itemRef.getPageSpread())
										.build();
			
			chapters.add(chapterTmp);
			j++;
		}
		
		if (navigationDocument != null) { // chapter titles come from the navigation document when present
			initChapters_updateChapterTitle(navigationDocument.getTocNav());		
		}
		
		ReaderLogger.debug("AbstractBookRenderer", "initChapters   Numberchapter: " + chapters.size());
	}
	
	/**
	 * Inits the chapters_update chapter title.
	 *
	 * @param headTocNav  head toc nav
	 */
	private void initChapters_updateChapterTitle(NavPoint headTocNav) {
		// A null node ends this branch of the walk, which also covers a document with no TOC nav.
		if (headTocNav == null) {
			return;
		}
		
		// Here the href must equal the nav point src exactly, with no case folding and no
		// substring test. If several nav points share a src, the one visited last sets the title.
		for (int i = 0; i < chapters.size(); i++) {
			Chapter chapter = chapters.get(i);
			if (chapter.getHref().equals(headTocNav.getSrc())) {
				chapter.setTitle(headTocNav.getLabel());
				break;
			}
		}
		
		// The walk visits the first child before the next sibling. Siblings are also reached by
		// recursion, so stack depth grows with the number of entries at a level as well as with
		// nesting.
		initChapters_updateChapterTitle(headTocNav.getFirstChild());
		initChapters_updateChapterTitle(headTocNav.getNextSibling());
	}

	/**
	 * Handle resource exception.
	 *
	 * @param exception the exception
	 * @param chapterIndex the chapter index
	 * @param href the href
	 */
	private void handleResourceException(ResourceException exception, int chapterIndex, String href) {
		// DRMException is tested first, then not-found, then network-unreachable, so a subtype of
		// more than one of these is handled by the first test it passes.
		if (exception instanceof DRMException) {
			handleDRMException((DRMException) exception, chapterIndex);
		} else if (exception instanceof NotFoundResourceException) {
			handleNotFoundResourceException((NotFoundResourceException) exception, chapterIndex, href);
		} else if (exception instanceof NetworkUnreachableResourceException) {
			handleNetworkUnreachableResourceException((NetworkUnreachableResourceException) exception, chapterIndex, href);
		} else {
			// Any other exception type is only reported as UNDEFINED, and no fallback page is
			// rendered.
			ResourceFailure resourceFailure = ResourceFailure.valueOf(href, ResourceFailure.Reason.UNDEFINED);
			bookEventHandler.onResourceFailure(resourceFailure);
		}
	}

	/**
	 * Handle drm exception.
	 *
	 * @param exception the exception
	 * @param chapterIndex the chapter index
	 */
	private void handleDRMException(DRMException exception, int chapterIndex) {
		ReaderLogger.debug("AbstractBookRenderer", "handle DRM exception", exception);
		
		// FAILED_TO_CONNECT_TO_SERVER and NETWORK_UNREACHABLE both show the network fallback page,
		// UNAUTHORIZED_USER shows the DRM page, and every other reason shows the undefined page.
		// Each case renders that page at the chapter's base CFI under the failed spine index and
		// then reports the matching DRMFailure.
		switch (exception.getReason()) {
		case FAILED_TO_CONNECT_TO_SERVER:
			Resource networkFallbackResource = getNetworkFallbackResource();
			String networkFallbackUrl = resourceServer.loadFallbackResource(ResourceServer.FallbackType.NETWORK, "application/xhtml+xml", networkFallbackResource);
			String networkChapterCFI = chapters.get(chapterIndex).getBaseCFI();
			jsBookRenderer.renderChapter(chapterIndex, networkFallbackUrl, networkChapterCFI);
			DRMFailure failConnect = DRMFailure.valueOf(DRMFailureReason.FAILED_TO_CONNECT_TO_SERVER);
			bookEventHandler.onDRMFailure(failConnect);
			break;
			
		case NETWORK_UNREACHABLE:
			Resource drmFallbackResource = getNetworkFallbackResource();
			String drmFallbackUrl = resourceServer.loadFallbackResource(ResourceServer.FallbackType.NETWORK, "application/xhtml+xml", drmFallbackResource);
			String drmChapterCFI = chapters.get(chapterIndex).getBaseCFI();
			jsBookRenderer.renderChapter(chapterIndex, drmFallbackUrl, drmChapterCFI);
			DRMFailure failNetwork = DRMFailure.valueOf(DRMFailureReason.NETWORK_UNREACHABLE);
			bookEventHandler.onDRMFailure(failNetwork);
			break;
			
		case UNAUTHORIZED_USER:
			Resource undefinedFallbackResource = getDrmFallbackResource();
			String undefinedFallbackUrl = resourceServer.loadFallbackResource(ResourceServer.FallbackType.DRM, "application/xhtml+xml", undefinedFallbackResource);
			String undefinedChapterCFI = chapters.get(chapterIndex).getBaseCFI();
			jsBookRenderer.renderChapter(chapterIndex, undefinedFallbackUrl, undefinedChapterCFI);
			DRMFailure failUnauthorised = DRMFailure.valueOf(DRMFailureReason.UNAUTHORIZED_USER);
			bookEventHandler.onDRMFailure(failUnauthorised);
			break;
			
		default:
			Resource unauthorizedFallbackResource = getUndefinedFallbackResource();
			String unauthorizedFallbackUrl = resourceServer.loadFallbackResource(ResourceServer.FallbackType.UNDEFINED, "application/xhtml+xml", unauthorizedFallbackResource);
			String unauthorizedChapterCFI = chapters.get(chapterIndex).getBaseCFI();
			jsBookRenderer.renderChapter(chapterIndex, unauthorizedFallbackUrl, unauthorizedChapterCFI);
			DRMFailure failUndefined = DRMFailure.valueOf(DRMFailureReason.UNDEFINED);
			bookEventHandler.onDRMFailure(failUndefined);
			break;
		}
	}

	/**
	 * Handle not found resource exception.
	 *
	 * @param exception the exception
	 * @param chapterIndex the chapter index
	 * @param href the href
	 */
	private void handleNotFoundResourceException(NotFoundResourceException exception, int chapterIndex, String href) {
		// Shows the undefined fallback page in place of the missing chapter, then reports
		// RESOURCE_NOT_FOUND together with the chapter href.
		ReaderLogger.debug("AbstractBookRenderer", "handle not-found-resource exception", exception);

		Resource resource = getUndefinedFallbackResource();
		String url = resourceServer.loadFallbackResource(ResourceServer.FallbackType.UNDEFINED, "application/xhtml+xml", resource);
		String chapterCFI = chapters.get(chapterIndex).getBaseCFI();
		jsBookRenderer.renderChapter(chapterIndex, url, chapterCFI);

		ResourceFailure resourceFailure = ResourceFailure.valueOf(href, ResourceFailure.Reason.RESOURCE_NOT_FOUND);
		bookEventHandler.onResourceFailure(resourceFailure);
	}

	/**
	 * Handle network unreachable resource exception.
	 *
	 * @param exception the exception
	 * @param chapterIndex the chapter index
	 * @param href the href
	 */
	private void handleNetworkUnreachableResourceException(NetworkUnreachableResourceException exception, int chapterIndex, String href) {
		// Shows the network fallback page in place of the chapter, then reports
		// RESOURCE_NETWORK_UNREACHABLE together with the chapter href.
		ReaderLogger.debug("AbstractBookRenderer", "handle network-unreachable-resource exception", exception);

		Resource resource = getNetworkFallbackResource();
		String url = resourceServer.loadFallbackResource(ResourceServer.FallbackType.NETWORK, "application/xhtml+xml", resource);
		String chapterCFI = chapters.get(chapterIndex).getBaseCFI();
		jsBookRenderer.renderChapter(chapterIndex, url, chapterCFI);

		ResourceFailure resourceFailure = ResourceFailure.valueOf(href, ResourceFailure.Reason.RESOURCE_NETWORK_UNREACHABLE);
		bookEventHandler.onResourceFailure(resourceFailure);
	}
	
	/**
	 * Inits the drm fallback resource.
	 *
	 * @param headContent  head content
	 * @param bodyContent  body content
	 */
	private void initDRMFallbackResource(String headContent, String bodyContent) {
		// A null head or body becomes empty, and both are inserted as raw markup without escaping;
		// the body id 'drm-fallback' tells this page apart from the other two.
		StringBuilder builder = new StringBuilder();
		
		builder.append("<?xml version='1.0' encoding='UTF-8'?>\n")
			   .append("<html xmlns='http://www.w3.org/1999/xhtml'>\n")
			   .append("\t<head>").append(headContent == null ? "" : headContent).append("</head>\n")
			   .append("\t<body id='drm-fallback'>\n").append(bodyContent == null ? "" : bodyContent).append("\t</body>\n")
			   .append("</html>");

		String html = builder.toString();
		drmFallbackResource = new ByteArrayResource(ByteArrayHelper.getBytesFromUTF8Content(html));
	}
	
	/**
	 * Gets the drm fallback resource.
	 *
	 * @return the drm fallback resource
	 */
	private Resource getDrmFallbackResource() {
		// Built only on first use when setDRMFallback has not been called; after that, the same
		// resource object is returned.
		if (drmFallbackResource == null) {
			StringBuilder builder = new StringBuilder();
			
			builder.append("<?xml version='1.0' encoding='UTF-8'?>\n")
					.append("<html xmlns='http://www.w3.org/1999/xhtml'>\n")
					.append("\t<head></head>\n")
					.append("\t<body id='drm-fallback'>\n")
					.append("\t\t<p>DRM Fallback Content</p>\n")
					.append("\t</body>\n").append("</html>");

			byte[] data = ByteArrayHelper.getBytesFromUTF8Content(builder.toString());
			drmFallbackResource = new ByteArrayResource(data);
		}
		
		return drmFallbackResource;
	}
	
	/**
	 * Inits the undefined fallback resource.
	 *
	 * @param headContent  head content
	 * @param bodyContent  body content
	 */
	private void initUndefinedFallbackResource(String headContent, String bodyContent) {
		// Same layout as the DRM page, but with body id 'undefined-fallback'; it overwrites any
		// earlier undefined page.
		StringBuilder builder = new StringBuilder();
		
		builder.append("<?xml version='1.0' encoding='UTF-8'?>\n")
			   .append("<html xmlns='http://www.w3.org/1999/xhtml'>\n")
			   .append("\t<head>").append(headContent == null ? "" : headContent).append("</head>\n")
			   .append("\t<body id='undefined-fallback'>\n").append(bodyContent == null ? "" : bodyContent).append("\t</body>\n")
			   .append("</html>");

		String html = builder.toString();
		undefinedFallbackResource = new ByteArrayResource(ByteArrayHelper.getBytesFromUTF8Content(html));
	}
	
	/**
	 * Gets the undefined fallback resource.
	 *
	 * @return the undefined fallback resource
	 */
	private Resource getUndefinedFallbackResource() {
		// Builds a default placeholder only when setUndefinedFallback has not supplied a page.
		if (undefinedFallbackResource == null) {
			StringBuilder builder = new StringBuilder();
			
			builder.append("<?xml version='1.0' encoding='UTF-8'?>\n")
					.append("<html xmlns='http://www.w3.org/1999/xhtml'>\n")
					.append("\t<head></head>\n")
					.append("\t<body id='undefined-fallback'>\n")
					.append("\t\t<p>Undefined Fallback Content</p>\n")
					.append("\t</body>\n").append("</html>");

			byte[] data = ByteArrayHelper.getBytesFromUTF8Content(builder.toString());
			undefinedFallbackResource = new ByteArrayResource(data);
		}
		
		return undefinedFallbackResource;
	}
	
	/**
	 * Inits the network fallback resource.
	 *
	 * @param headContent  head content
	 * @param bodyContent  body content
	 */
	private void initNetworkFallbackResource(String headContent, String bodyContent) {
		// Same layout as the DRM page, but with body id 'network-fallback'; it overwrites any
		// earlier network page.
		StringBuilder builder = new StringBuilder();
		
		builder.append("<?xml version='1.0' encoding='UTF-8'?>\n")
			   .append("<html xmlns='http://www.w3.org/1999/xhtml'>\n")
			   .append("\t<head>").append(headContent == null ? "" : headContent).append("</head>\n")
			   .append("\t<body id='network-fallback'>\n").append(bodyContent == null ? "" : bodyContent).append("\t</body>\n")
			   .append("</html>");
		
		String html = builder.toString();
		networkFallbackResource = new ByteArrayResource(ByteArrayHelper.getBytesFromUTF8Content(html));
	}
	
	/**
	 * Gets the network fallback resource.
	 *
	 * @return the network fallback resource
	 */
	private Resource getNetworkFallbackResource() {
		// Builds a default placeholder only when setNetworkFallback has not supplied a page.
		if (networkFallbackResource == null) {
			StringBuilder builder = new StringBuilder();
			
			builder.append("<?xml version='1.0' encoding='UTF-8'?>\n")
					.append("<html xmlns='http://www.w3.org/1999/xhtml'>\n")
					.append("\t<head></head>\n")
					.append("\t<body id='network-fallback'>\n")
					.append("\t\t<p>Network Fallback Content</p>\n")
					.append("\t</body>\n").append("</html>");

			byte[] data = ByteArrayHelper.getBytesFromUTF8Content(builder.toString());
			networkFallbackResource = new ByteArrayResource(data);
		}
		
		return networkFallbackResource;
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setNavigationDocument(vn.com.mimenix.reader.epub.xml.NavigationDocument)
	 */
	@Override
	public void setNavigationDocument(NavigationDocument doc) {
		// Only initChapters reads this, so it has no effect on titles if it is called after init.
		this.navigationDocument = doc;
	}

	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setBookmarkCollection(vn.com.mimenix.reader.epub.bookmark.BookmarkCollection)
	 */
	@Override
	public void setBookmarkCollection(BookmarkCollection bookmarkCollection) {
		this.bookmarkCollection = bookmarkCollection;
	}
	
	/* (non-Javadoc)
	 * @see vn.com.mimenix.reader.render.book.BookRenderer#setNoteCollection(vn.com.mimenix.reader.epub.note.NoteCollection)
	 */
	@Override
	public void setNoteCollection(NoteCollection noteCollection) {
		// Each call creates and registers a new NoteEventHandlerImpl, so later note changes in
		// this collection are mirrored as highlights in the script.
		this.noteCollection = noteCollection;
		
		noteEventHandler = new NoteEventHandlerImpl();
		this.noteCollection.registerNoteEventHandler(noteEventHandler, true);
	}
	
	/**
	 * Inits the resource server.
	 */
	protected abstract void initResourceServer();
	
	/**
	 * The Class BookRenderEventHandlerImpl.
	 */
	private class BookRenderEventHandlerImpl implements BookRenderEventHandler {
		
		/** The book event handler. */
		private BookEventHandler bookEventHandler;
		
		/**
		 * Instantiates a new book render event handler impl.
		 */
		BookRenderEventHandlerImpl(BookEventHandler bookEventHandler) {
			// Turns script events into host callbacks and renderer actions. It uses the handler
			// given here, so a later setBookEventHandler call works through a new bridge.
			this.bookEventHandler = bookEventHandler;
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onJSRenderLoaded()
		 */
		@Override
		public void onJSRenderLoaded() {
			// The chapters can be laid out only once the script reports that it has loaded.
			ReaderLogger.debug("AbstractBookRenderer - BookRenderEventHandler", "on js render loaded");
			initJSRenderer();
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onJSRenderReady()
		 */
		@Override
		public void onJSRenderReady() {
			// Forwarded to the handler this bridge was built with.
			bookEventHandler.onRenderReady();
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onUserTapped(double, double)
		 */
		@Override
		public void onUserTapped(double x, double y) {
			bookEventHandler.onUserTapped(x, y);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onUserSwiped(vn.com.mimenix.reader.render.book.BookRenderEventHandler.SwipeDirection)
		 */
		@Override
		public void onUserSwiped(SwipeDirection swipeDirection) {
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onImageClicked(java.lang.String, int, int, double, double)
		 */
		@Override
		public void onImageClicked(final String src, final int origWidth, final int origHeight, final double screenX, final double screenY) {
			// Manifest items are searched in manifest order, and the first one whose href is a
			// substring of the clicked src is loaded and sent to the host with the click data.
			boolean fullPathFound = false;
			for (PackageDocument.ManifestItem item : packageDocument.getManifest().getItems()) {
				if (src.contains(item.getHref())) {
					fullPathFound = true;
					ePubContainer.loadResource(item.getHref(), new ResourceLoaderHandler<Resource>() {

						@Override
						public void onLoaded(String href, String mimeType, Resource resource) {
							bookEventHandler.onImageClicked(src, resource, origWidth, origHeight, screenX, screenY);
						}

						@Override
						public void onFailed(ResourceException exception) {
							ReaderLogger.debug("AbstractBookRenderer - BookRenderEventHandlerImpl", "failed to load resource from " + src, exception);
							// If the image bytes cannot be loaded, the click is reported as a
							// plain tap at the same screen position.
							bookEventHandler.onUserTapped(screenX, screenY);
						}
					});
					
					break;
				}
			}
			
			// A src that matches no manifest item is also treated as a plain tap.
			if (!fullPathFound) {
				bookEventHandler.onUserTapped(screenX, screenY);
			}
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onPageChanged(int, double, double, java.lang.String, java.lang.String, java.lang.String, int)
		 */
		@Override
		public void onPageChanged(int spineIndex, double previousPercent, double nextPercent, String previousCFI, String nextCFI, String currentFirstWord, int totalPage) {
			// Converts in-chapter percentages to whole-book ones, giving each chapter an equal
			// share. For example, with 4 chapters, spine index 2 and nextPercent 0.5: 0.25 * 2 +
			// 0.5 * 0.25 = 0.625.
			Chapter chapter = chapters.get(spineIndex);
			// The bookmark collection's answer for the two CFIs is passed to the host unchanged as
			// isSavedCFI.
			boolean isSavedCFI = bookmarkCollection.hasBookmarks(previousCFI, nextCFI);
			
			double spineSize = 1.0 / chapters.size();
			double previousPercentToBook = (spineSize * spineIndex) + (previousPercent * spineSize);
			double nextPercentToBook = (spineSize * spineIndex) + (nextPercent * spineSize);

			bookEventHandler.onPageChanged(chapter.getHref(), chapter.getTitle(), previousCFI, nextCFI,
					currentFirstWord, previousPercentToBook, nextPercentToBook, isSavedCFI, totalPage, spineIndex);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onLoadResourceRequest(java.lang.String)
		 */
		@Override
		public void onLoadResourceRequest(String itemId) {
			// Served through loadResource, which answers the script with handleResourceLoaded once
			// a URL exists.
			loadResource(itemId);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onTextSelected(java.lang.String, java.lang.String, java.lang.String, double, double, double, double, double, double, java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		public void onTextSelected(String selection, String startCFI, String endCFI, double leftX, double rightX, double topY, double bottomY,
				double windowLeftX, double windowRightX, String comments, String isComments, String topic) {
			bookEventHandler.onTextSelected(selection, startCFI, endCFI, leftX, rightX, topY, bottomY, windowLeftX, windowRightX, comments, isComments, topic);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onTextSelectedEnd(double, double)
		 */
		@Override
		public void onTextSelectedEnd(double leftX, double bottomY) {
			// The host's callback takes no arguments, so the selection end coordinates are not
			// passed on.
			bookEventHandler.onTextSelectedEnd();
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onHighlightClicked(java.lang.String, double, double, java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		public void onHighlightClicked(String id, double leftX, double bottomY, String selectionText, String startCFI, String endCFI) {
			bookEventHandler.onHighlightClicked(id, leftX, bottomY, selectionText, startCFI, endCFI);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onCommentClicked(java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		public void onCommentClicked(String isTopic, String id, String text) {
			bookEventHandler.onCommentClicked(isTopic, id, text);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onAnchorClicked(java.lang.String)
		 */
		@Override
		public void onAnchorClicked(String href) {
			// A case-sensitive substring test decides whether a link stays inside the book; if it
			// does, gotoHref repeats the search without case to choose the chapter.
			for (Chapter chapter : chapters) {
				if (href.contains(chapter.getHref())) {
					gotoHref(href);
					return;
				}
			}
			
			// Links that match no chapter href are handed to the host.
			bookEventHandler.onAnchorClicked(href);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onRenderChapterRequest(int, java.lang.String)
		 */
		@Override
		public void onRenderChapterRequest(int spinePosition, String cfi) {
			// The host is notified before rendering starts; renderChapter still clamps an
			// out-of-range position to 0.
			bookEventHandler.onRequestLoadChapter();
			renderChapter(spinePosition, cfi);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onChapterRendered(int)
		 */
		@Override
		public void onChapterRendered(int spineIndex) {
			// A newly rendered chapter carries no highlights, so every note stored under its base
			// CFI is added again here each time the chapter is rendered.
			Chapter chapter = chapters.get(spineIndex);

			for (Note note : noteCollection.getNotesOfChapter(chapter.getBaseCFI())) {
				jsBookRenderer.addHighlight(note.getId(), note.getFromCFI(), note.getToCFI(), note.getColor());
			}
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onFootnoteClicked(java.lang.String, java.lang.String, double, double)
		 */
		@Override
		public void onFootnoteClicked(String id, String content, double leftX, double bottomY) {
			bookEventHandler.onFootnoteClicked(id, content, leftX, bottomY);
		}
		
		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.render.book.BookRenderEventHandler#onCallBackEvent(int, java.lang.String)
		 */
		@Override
		public void onCallBackEvent(int eventCode, String data) {
			bookEventHandler.onCallBackEvent(eventCode, data);
		}
	}
	
	/**
	 * The Class NoteEventHandlerImpl.
	 */
	private class NoteEventHandlerImpl implements NoteEventHandler {

		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.epub.note.NoteEventHandler#onNoteAdded(vn.com.mimenix.reader.epub.note.Note)
		 */
		@Override
		public void onNoteAdded(Note note) {
			// Mirrors note collection changes onto the script's highlights, using the note id as
			// the highlight id.
			jsBookRenderer.addHighlight(note.getId(), note.getFromCFI(), note.getToCFI(), note.getColor());			
		}

		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.epub.note.NoteEventHandler#onNoteUpdated(vn.com.mimenix.reader.epub.note.Note)
		 */
		@Override
		public void onNoteUpdated(Note note) {
			// Changes the script highlight that has the same id as the updated note.
			jsBookRenderer.updateHighlight(note.getId(), note.getFromCFI(), note.getToCFI(), note.getColor());				
		}

		/* (non-Javadoc)
		 * @see vn.com.mimenix.reader.epub.note.NoteEventHandler#onNoteRemoved(java.lang.String)
		 */
		@Override
		public void onNoteRemoved(String noteId) {
			// Removes the script highlight that has the id of the removed note.
			jsBookRenderer.removeHighlight(noteId);				
		}
	}
	
	
}
