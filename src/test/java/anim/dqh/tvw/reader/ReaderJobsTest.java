package anim.dqh.tvw.reader;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.io.ByteStreams;
import com.vn.fa.base.widget.FARecyclerview;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.ContinueBookItem;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.homeScreen.CatalogueJobsTest;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import stubs.server.StandInServer;
import vn.com.mimenix.reader.epub.Comic;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.render.views.ComicListView;

@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    /** Signs in as the server's reader through the account SDK and the app's own login call. */
    public static MainActivity startSignedIn() {
        // The app's folder on external storage is a constant fixed by the first test of this JVM; a later test's
        // fresh storage needs it made, as the app's first run made it on the device.
        new File(Environment.getExternalStorageDirectory(), ".waka").mkdirs();
        return CatalogueJobsTest.signedIn();
    }

    /** Opens the detail of a book from the store and taps "read"; returns the reader it opens. */
    public static ActivityController<BookReaderScreen> openReader(MainActivity main, int bookId) throws Exception {
        TaskAction.goDetailBook(main, bookId, "book");
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(detail).getNextStartedActivity();
        if (read == null) {
            AppStart.tap(detail.findViewById(R.id.tv_read_book));
            read = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull("the reader starts", read);
        ActivityController<BookReaderScreen> reader = Robolectric.buildActivity(BookReaderScreen.class, read).setup();
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(field(reader.get(), "isOpenBook")); i++) {
            AppStart.idle(Duration.ofMillis(500));
        }
        AppStart.idle(Duration.ofSeconds(2));
        return reader;
    }

    /** What the reader page's script would send to the app through its "android" bridge. */
    static void js(Activity reader, String event) throws Exception {
        WebView web = reader.findViewById(R.id.bookWebView);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class);
        call.setAccessible(true);
        call.invoke(bridge, event);
        AppStart.idle(Duration.ofSeconds(2));
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    private static final String PAGE = "[\"onPageChanged\",{\"chapterIndex\":1,\"newPageStartPercent\":0.5,"
            + "\"newPageEndPercent\":0.6,\"newPageStartCFI\":\"/4/2/4/1:0\",\"newPageEndCFI\":\"/4/2/4/1:20\","
            + "\"newPageTextSample\":\"Buổi chợ\",\"pageNumber\":3}]";

    /** 3.1, 3.2, 3.6, 3.21, 3.22: download, open, bookmark, close; a later start resumes there. */
    @Test
    public void readsABookAndALaterStartResumesAtThePageWithItsBookmark() throws Exception {
        MainActivity main = startSignedIn();
        ActivityController<BookReaderScreen> screen = openReader(main, 101);
        BookReaderScreen reader = screen.get();
        BookObj book = (BookObj) field(reader, "mBookObj");
        assertTrue("the file is downloaded", new File(book.book_path).isFile());
        assertEquals(2, ((List<?>) field(reader, "listNavPoint")).size());
        WebView web = reader.findViewById(R.id.bookWebView);
        WebResourceResponse chapter = shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, "http://localhost/epub-resources/OEBPS/chap2.xhtml");
        assertTrue(new String(ByteStreams.toByteArray(chapter.getData()), UTF_8).contains("Buổi chợ phiên"));
        // the reader's page, its script and the style sheets the reader names, from where the app's start copied them
        for (String file : new String[] {"webview.html", "js/jsapp.js", "css/reader.css", "css/reader_xam.css",
                "css/reader_sapia.css", "css/reader_black.css", "css/reader-fonts.css"}) {
            WebResourceResponse page = shadowOf(web).getWebViewClient()
                    .shouldInterceptRequest(web, "http://localhost/static-resources/book/" + file);
            assertNotNull(file, page.getData());
        }
        assertTrue(new String(ByteStreams.toByteArray(shadowOf(web).getWebViewClient().shouldInterceptRequest(web,
                "http://localhost/static-resources/book/js/jsapp.js").getData()), UTF_8).contains("var jsApp"));

        AppStart.tap(reader.findViewById(R.id.iv_search_reader));
        EditText box = reader.findViewById(R.id.edSearchKeyWord);
        box.setText("sương");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Tìm được 1 kết quả", ((TextView) reader.findViewById(R.id.tv_number_result)).getText().toString());

        showPage(reader);
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.iv_bookmark));
        AppStart.idle(Duration.ofSeconds(2));
        reader.onBackPressed();
        assertEquals(View.GONE, reader.findViewById(R.id.layout_search_detail).getVisibility());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        screen.pause().stop().destroy();
        AppStart.idle(Duration.ofSeconds(2));

        assertEquals("the position is stored", "/4/2/4/1:0", RealmUtil.newInstance().getReadRealm(book).getCfi());
        // a bookmark removed here and on another device: the server no longer knows it and answers code 1
        BookmarkObj gone = new BookmarkObj();
        gone.cfi = "/4/2/2/1:0";
        gone.bookmark_id = "9999";
        gone.created_time = "2024-01-01 08:00:00";
        gone.status_action = TaskSync.STATUS_NEED_DELETE;
        RealmUtil.newInstance().saveBookMark(gone, book.getIdString());
        MainActivity later = AppStart.launch();
        BookReaderScreen again = openReader(later, 101).get();
        assertEquals("/4/2/4/1:0", field(again, "mPageCFI"));
        List<BookmarkObj> marks = (List<BookmarkObj>) field(again, "mListBookmark");
        assertEquals("/4/2/4/1:0", marks.get(0).cfi);
    }

    /** The page script shows the first page; the first-read tutorial is tapped through. */
    static void showPage(BookReaderScreen reader) throws Exception {
        js(reader, "[\"onJSRenderLoaded\"]");
        js(reader, "[\"onJSRenderReady\"]");
        js(reader, PAGE);
        View tutorial = reader.findViewById(R.id.layout_tutorial);
        for (int i = 0; i < 10 && tutorial.getVisibility() != View.VISIBLE; i++) {
            AppStart.idle(Duration.ofMillis(500));
        }
        for (int i = 0; i < 20 && tutorial.getVisibility() == View.VISIBLE; i++) {
            AppStart.tap(tutorial);
            AppStart.idle(Duration.ofMillis(100)); // the next hint is laid out before it is tapped
        }
        assertEquals("the first-read tutorial is tapped through", View.GONE, tutorial.getVisibility());
    }

    /** A tap on the page's middle, as the page script reports it: it shows the reader's bars (or hides them). */
    static void tapPage(Activity reader) throws Exception {
        js(reader, "[\"onUserTapped\",{\"screenX\":" + reader.getResources().getConfiguration().screenWidthDp / 2
                + ",\"screenY\":200}]");
    }

    /** Book 101 opened by a signed-in reader, its first page shown. */
    static BookReaderScreen reading() throws Exception {
        BookReaderScreen reader = openReader(startSignedIn(), 101).get();
        showPage(reader);
        return reader;
    }

    /** 3.5: the contents panel lists the chapters; a tap on one goes there. */
    @Test
    public void theContentsPanelListsTheChaptersAndATapGoesToOne() throws Exception {
        BookReaderScreen reader = reading();
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.iv_index_reader));
        AppStart.idle(Duration.ofSeconds(1));
        View contents = reader.findViewById(R.id.layout_index_detail);
        assertTrue(AppStart.visibleTexts(contents).containsAll(List.of("Chương 1: Xóm nhỏ ven sông", "Chương 2: Buổi chợ phiên")));
        AppStart.tap(contents.findViewWithTag(((NavPoint) ((List<?>) field(reader, "listNavPoint")).get(1)).getSrc()));
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.bookWebView)).getLastLoadedUrl().contains("chap2.xhtml"));
    }

    /** 3.8: the settings panel enlarges the type and widens the lines, and keeps both. */
    @Test
    public void theSettingsPanelEnlargesTheTypeAndWidensTheLines() throws Exception {
        BookReaderScreen reader = reading();
        double size = ReaderSetting.getCurrentFontSize();
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.iv_font_reader));
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.layout_setting_font).getVisibility());
        AppStart.tap(reader.findViewById(R.id.tv_increase_size));
        AppStart.idle(Duration.ofSeconds(5));
        AppStart.tap(reader.findViewById(R.id.tv_font_space_max));
        assertTrue(ReaderSetting.getCurrentFontSize() > size);
        assertEquals("1.5", ReaderSetting.getLineSpace());
        // every font of the list shows its sample and can be chosen
        RecyclerView fonts = reader.findViewById(R.id.rv_list_font);
        for (int i = 0; i < fonts.getAdapter().getItemCount(); i++) {
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the list takes one tap in four seconds
            AppStart.tap(reader.findViewById(R.id.tv_next_font)); // opens the font list, which a choice closes
            fonts.scrollToPosition(i);
            AppStart.idle(Duration.ofMillis(500));
            View row = fonts.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) row.findViewById(R.id.tv_name_font)).getText().toString();
            AppStart.tap(row);
            assertEquals(ReaderSetting.getFontReader(name), ReaderSetting.getCurrentFont(null));
        }
    }

    private static final String SELECTED = "[\"onTextSelected\",{\"text\":\"Buổi chợ phiên\",\"fromCFI\":\"#epubcfi(/6/4!/4/2/1:0)\","
            + "\"toCFI\":\"#epubcfi(/6/4!/4/2/1:14)\",\"offsetLeft\":10,\"offsetTop\":100,\"offsetRight\":200,\"offsetBottom\":120,"
            + "\"screenX\":50,\"screenY\":110,\"commentText\":\"Buổi chợ phiên\",\"commentFromCFI\":\"#epubcfi(/6/4!/4/2/1:0)\","
            + "\"commentToCFI\":\"#epubcfi(/6/4!/4/2/1:14)\"}]";

    /** 3.6, 3.9: a selected passage marked yellow is kept as a note under the server's id; another is shared as a quote card. */
    @Test
    public void aSelectedPassageIsKeptAsANoteAndSharedAsAQuote() throws Exception {
        BookReaderScreen reader = reading();
        js(reader, SELECTED);
        AppStart.tap((View) field(reader, "ivNoteYellow"));
        AppStart.idle(Duration.ofSeconds(2));
        BookmarkObj note = ((List<BookmarkObj>) field(reader, "mListBooknote")).get(0);
        assertEquals("Buổi chợ phiên", note.text_sample);
        assertFalse(note.note_id == null || note.note_id.isEmpty());
        js(reader, SELECTED);
        AppStart.tap((View) field(reader, "ivNoteShare"));
        AppStart.idle(Duration.ofSeconds(1));
        View card = reader.findViewById(R.id.layout_share_note);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Buổi chợ phiên", ((TextView) card.findViewById(R.id.textContent)).getText().toString());
    }

    /** 3.11: the reader's comment button opens the book's comments from the server; a passage's first comment shows at once and opens its reply panel. */
    @Test
    public void theCommentButtonShowsTheBooksComments() throws Exception {
        BookReaderScreen reader = reading();
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.layout_comment_book));
        AppStart.idle(Duration.ofSeconds(3));
        Fragment panel = reader.getSupportFragmentManager().findFragmentById(R.id.dragView);
        assertTrue(panel instanceof CommentBookFragment);
        assertTrue(AppStart.visibleTexts(panel.getView()).contains("Chương đầu rất hấp dẫn!"));
        js(reader, SELECTED);
        AppStart.tap((View) field(reader, "ivShowComment"));
        AppStart.idle(Duration.ofSeconds(3));
        AppStart.drawFor(reader, Duration.ofSeconds(1)); // the panel slides up as the screen draws
        View passage = reader.getSupportFragmentManager().findFragmentById(R.id.dragView).getView();
        ((EditText) passage.findViewById(R.id.ed_comment)).setText("Bình luận đầu tiên");
        AppStart.tap(passage.findViewById(R.id.iv_send_comment));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(passage).contains("Bình luận đầu tiên"));
        Map<String, String> sent = StandInServer.lastRequest("addComment");
        assertEquals("OEBPS/chap2.xhtml", sent.get("chapter_href")); // a comment on the passage, not on the book
        assertEquals("#epubcfi(/6/4!/4/2/1:0)", sent.get("start"));
        assertEquals("#epubcfi(/6/4!/4/2/1:14)", sent.get("end"));
        assertTrue("the passage gets its marker", ((List<?>) field(reader, "listComment")).stream()
                .anyMatch(c -> "#epubcfi(/6/4!/4/2/1:0)".equals(((CommentObject) c).getStart())));
        AppStart.tap(passage.findViewById(R.id.iv_reply));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.dragView) instanceof CommentReplyFragment);
        // a tap on the passage's marker lists its comment; another passage of the chapter lists none
        js(reader, "[\"onCommentClicked\",{\"fromCFI\":\"#epubcfi(/6/4!/4/2/1:0)\",\"toCFI\":\"#epubcfi(/6/4!/4/2/1:14)\",\"content\":\"Buổi chợ phiên\"}]");
        assertTrue(AppStart.visibleTexts(reader.getSupportFragmentManager().findFragmentById(R.id.dragView).getView()).contains("Bình luận đầu tiên"));
        js(reader, "[\"onCommentClicked\",{\"fromCFI\":\"#epubcfi(/6/4!/4/4/1:0)\",\"toCFI\":\"#epubcfi(/6/4!/4/4/1:9)\",\"content\":\"Người bán\"}]");
        assertFalse(AppStart.visibleTexts(reader.getSupportFragmentManager().findFragmentById(R.id.dragView).getView()).contains("Bình luận đầu tiên"));
    }

    /** 3.10: leaving a book read for over a minute sends its reading time and position to the server. */
    @Test
    public void leavingABookSendsItsReadingTimeAndPosition() throws Exception {
        ActivityController<BookReaderScreen> screen = openReader(startSignedIn(), 101);
        showPage(screen.get());
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        js(screen.get(), PAGE); // a page turn keeps the count running past its one-minute stop
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        screen.pause();
        Map<String, String> time = null;
        for (int i = 0; i < 20 && (time == null || !"101".equals(time.get("content_id"))); i++) {
            AppStart.idle(Duration.ofMillis(500));
            time = StandInServer.lastRequest("updateReadTime");
        }
        assertEquals("101", time.get("content_id"));
        assertEquals("1", time.get("read_time"));
        assertEquals("/4/2/4/1:0", StandInServer.lastRequest("updateContentRead").get("cfi"));
    }

    /** 3.12: the bell counts an unread reply; its list shows it, and a tap marks it read and opens the comments. */
    @Test
    public void theBellListsAReplyAndATapOpensTheComments() throws Exception {
        BookReaderScreen reader = reading();
        assertEquals("1", ((TextView) reader.findViewById(R.id.tv_number_notify)).getText().toString());
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.layout_notify_comment));
        AppStart.idle(Duration.ofSeconds(2));
        RecyclerView list = reader.findViewById(R.id.rv_list_notify);
        assertTrue(AppStart.visibleTexts(list).contains("Minh Anh đã trả lời bình luận của bạn"));
        View panel = reader.findViewById(R.id.layout_refresh_notify);
        assertTrue("the list starts below the top bar", panel.getTop() >= reader.findViewById(R.id.layout_header_reader).getBottom());
        assertNotNull("the list hides the page", panel.getBackground());
        AppStart.tap(list.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("71", StandInServer.lastRequest("readCommentNotify").get("notify_id"));
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.dragView) instanceof CommentBookFragment);
    }

    /** 3.13: at the book's end, an unbought related book leads a reader without VIP to the VIP offer, with that book. */
    @Test
    public void anUnboughtRelatedBookAtTheEndLeadsToTheVipOffer() throws Exception {
        BookReaderScreen reader = reading();
        js(reader, PAGE.replace("0.6", "0.9995"));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.layout_next_book).getVisibility());
        AppStart.tap(reader.findViewById(R.id.layout_next_book)); // the related books' panel
        AppStart.idle(Duration.ofSeconds(1));
        TextView title = reader.findViewById(R.id.tv_title_book_other);
        for (int i = 0; i < 10 && !title.getText().toString().equals("Những con đường mùa hạ"); i++) {
            AppStart.idle(Duration.ofMillis(300));
        }
        assertEquals("Những con đường mùa hạ", title.getText().toString());
        com.vn.fa.base.adapter.FaAdapter related = (com.vn.fa.base.adapter.FaAdapter) field(reader, "adapterListOther");
        for (int i = 0; i < related.size(); i++) {
            assertFalse("the book is not among its own related ones", ((BookObj) related.getItemData(i)).getId() == 101);
        }
        assertFalse("the reader has no VIP package", anim.dqh.tvw.utils.AccountUtil.getInstance().isVip());
        AppStart.tap(reader.findViewById(R.id.tv_button_read));
        AppStart.idle(Duration.ofSeconds(2));
        Intent offer = shadowOf(reader).getNextStartedActivity();
        assertEquals(RegisterVipActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(102, ((BookObj) offer.getSerializableExtra("bundle book intent")).getId());
    }

    /** 3.3: a series' volume lists the volumes; a tap on the next one downloads and opens it in the reader. */
    @Test
    public void aSeriesVolumeListsItsVolumesAndATapOpensTheNext() throws Exception {
        BookReaderScreen reader = openReader(startSignedIn(), 701).get();
        showPage(reader);
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.layoutIndexChap)); // the series' volumes
        AppStart.idle(Duration.ofSeconds(1));
        RecyclerView volumes = ((FARecyclerview) reader.findViewById(R.id.rv_listOther_xbol)).getRecyclerView();
        assertEquals(2, volumes.getAdapter().getItemCount());
        AppStart.tap(volumes.findViewHolderForAdapterPosition(1).itemView);
        AppStart.idle(Duration.ofSeconds(2));
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(702, ((BookObj) next.getSerializableExtra("bundle book intent")).getId());
        BookReaderScreen second = Robolectric.buildActivity(BookReaderScreen.class, next).setup().get();
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(field(second, "isOpenBook")); i++) {
            AppStart.idle(Duration.ofMillis(500));
        }
        assertEquals(Boolean.TRUE, field(second, "isOpenBook"));
    }

    /**
     * 3.14: when the series list fails three times (volume 703's answers an error), the volumes on the phone are listed;
     * a tap passes the local licence check and reopens the reader on that volume.
     */
    @Test
    public void withoutTheSeriesListTheDownloadedVolumesOpenAfterTheLocalCheck() throws Exception {
        MainActivity main = startSignedIn();
        openReader(main, 701).pause().stop().destroy();
        BookReaderScreen reader = openReader(main, 703).get();
        showPage(reader);
        assertEquals(reader.getString(R.string.choise_a_chapter_download, "Mùa nước nổi "),
                ((TextView) reader.findViewById(R.id.tvNameBookDownload)).getText().toString());
        tapPage(reader);
        AppStart.tap(reader.findViewById(R.id.layoutIndexChap)); // the volumes on the phone
        AppStart.idle(Duration.ofSeconds(1));
        RecyclerView downloaded = ((FARecyclerview) reader.findViewById(R.id.rvListDownload)).getRecyclerView();
        assertEquals(2, downloaded.getAdapter().getItemCount());
        AppStart.tap(downloaded.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(701, ((BookObj) next.getSerializableExtra("bundle book intent")).getId());
    }

    /** 3.17: after reading, the next sign-in shows the resume bar; "read on" reopens the book. */
    @Test
    public void theResumeBarReopensTheBookLastRead() throws Exception {
        MainActivity main = startSignedIn();
        AppStart.tap(main.findViewById(R.id.bt_bar_library));
        AppStart.idle(Duration.ofSeconds(3));
        ActivityController<BookReaderScreen> screen = openReader(main, 101);
        showPage(screen.get());
        for (int i = 0; i < 3 && !screen.get().isFinishing(); i++) {
            screen.get().onBackPressed();
        }
        screen.pause().stop().destroy();
        MainActivity later = startSignedIn();
        ContinueBookItem bar = (ContinueBookItem) field(later, "continueBookItem");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(AppStart.visibleTexts(bar).contains("Chuyện kể bên hiên nhà"));
        AppStart.tap(bar.findViewById(R.id.tv_continue_read));
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(later).getNextStartedActivity();
        assertEquals(BookReaderScreen.class.getName(), read.getComponent().getClassName());
    }

    /** 3.4, 3.18, 3.25: a book sealed by encryption.xml asks the licence server, which refuses; its pages show the refusal. */
    @Test
    public void aSealedBookAsksForALicenceAndShowsTheRefusal() throws Exception {
        BookReaderScreen reader = openReader(startSignedIn(), 104).get();
        js(reader, "[\"onJSRenderLoaded\"]");
        js(reader, "[\"onJSRenderReady\"]");
        WebView web = reader.findViewById(R.id.bookWebView);
        // The WebView asks for pages off the main thread, which meanwhile answers the licence request.
        java.util.concurrent.FutureTask<WebResourceResponse> page = new java.util.concurrent.FutureTask<>(() -> shadowOf(web)
                .getWebViewClient().shouldInterceptRequest(web, "http://localhost/epub-resources/OEBPS/chap1.xhtml"));
        new Thread(page).start();
        for (int i = 0; i < 20 && !page.isDone(); i++) {
            AppStart.idle(Duration.ofMillis(500));
        }
        String shown = new String(ByteStreams.toByteArray(page.get().getData()), UTF_8);
        assertTrue(shown, shown.contains("drm-fallback") && shown.contains(reader.getString(R.string.label_notice_unauthorized)));
        // the opening's key sync (DRMTool, the book as <id>_<version>_<type>) got its key, which the licence server refused
        assertNotNull(StandInServer.lastRequest("drm.example"));
    }

    /** 3.15, 3.26: a comic's chapter tapped on its detail opens in the comic reader, its pages rendered. */
    @Test
    public void readsAComicChapterFromItsDetail() throws Exception {
        MainActivity main = startSignedIn();
        TaskAction.goDetailComic(main, 201);
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(3));
        RecyclerView chapters = ((FARecyclerview) detail.findViewById(R.id.list_chap)).getRecyclerView();
        AppStart.tap(chapters.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the comic reader starts", read);
        Activity reader = AppStart.open(read);
        AppStart.idle(Duration.ofSeconds(4));
        assertEquals(true, field(reader, "isOpenBook"));
        assertFalse(((Comic) field(reader, "comic")).getIsLoadEpubFailed());
        android.widget.ListAdapter pages = ((ComicListView) reader.findViewById(R.id.comicListView)).getAdapter();
        assertEquals("3.26: the chapter's pages are rendered", 2, pages.getCount());
        assertTrue(((String) pages.getItem(0)).endsWith("page-1.png"));
        assertNull("the first chapter has no previous one", field(reader, "mPreviousChapter"));
        AppStart.tap(reader.findViewById(R.id.ic_next_chapter));
        AppStart.idle(Duration.ofSeconds(4));
        assertEquals("the next arrow opens the next chapter", 2002, ((ComicChapter) field(reader, "mCurrentComicChapter")).getId());
    }

    /** 3.16: an acorn book's unbought chapter does not open (answered unpaid); its bought one opens in the chapter reader. */
    @Test
    public void readsAnAcornBookChapterFromItsDetail() throws Exception {
        MainActivity main = startSignedIn();
        TaskAction.goDetailBook(main, 501, "book_retail");
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(3));
        RecyclerView chapters = detail.findViewById(R.id.list_content);
        assertEquals(2, chapters.getAdapter().getItemCount());
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the detail's own "read now" may already have opened the chapter last read
        }
        AppStart.tap(chapters.findViewHolderForAdapterPosition(1).itemView);
        AppStart.idle(Duration.ofSeconds(2));
        assertNull("an unbought chapter does not open", shadowOf(detail).getNextStartedActivity());
        AppStart.tap(chapters.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the chapter reader starts", read);
        Activity reader = AppStart.open(read);
        AppStart.idle(Duration.ofSeconds(4));
        assertEquals(true, field(reader, "isOpenBook"));
        assertNotNull(field(reader, "book"));
    }
}
