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

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.io.ByteStreams;
import com.vn.fa.base.widget.FARecyclerview;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.homeScreen.CatalogueJobsTest;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.task.TaskAction;
import vn.com.mimenix.reader.epub.Comic;

@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    /** Signs in as the server's reader through the account SDK and the app's own login call. */
    static MainActivity startSignedIn() {
        // The app's folder on external storage is a constant fixed by the first test of this JVM; a later test's
        // fresh storage needs it made, as the app's first run made it on the device.
        new File(Environment.getExternalStorageDirectory(), ".waka").mkdirs();
        return CatalogueJobsTest.signedIn();
    }

    /** Opens the detail of a book from the store and taps "read"; returns the reader it opens. */
    static ActivityController<BookReaderScreen> openReader(MainActivity main, int bookId) throws Exception {
        TaskAction.goDetailBook(main, bookId, "book");
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(detail).getNextStartedActivity();
        if (read == null) {
            detail.findViewById(R.id.tv_read_book).performClick();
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

    /** 3.1, 3.2, 3.6, 3.21, 3.22 and issue 4: download, open, bookmark, close; a later start resumes there. */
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

        reader.findViewById(R.id.iv_search_reader).performClick();
        EditText box = reader.findViewById(R.id.edSearchKeyWord);
        box.setText("sương");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Tìm được 1 kết quả", ((TextView) reader.findViewById(R.id.tv_number_result)).getText().toString());

        js(reader, "[\"onJSRenderLoaded\"]");
        js(reader, "[\"onJSRenderReady\"]");
        js(reader, PAGE);
        View tutorial = reader.findViewById(R.id.layout_tutorial);
        for (int i = 0; i < 10 && tutorial.getVisibility() != View.VISIBLE; i++) {
            AppStart.idle(Duration.ofMillis(500));
        }
        for (int i = 0; i < 20 && tutorial.getVisibility() == View.VISIBLE; i++) {
            tutorial.performClick();
        }
        assertEquals("the first-read tutorial is tapped through", View.GONE, tutorial.getVisibility());
        reader.findViewById(R.id.iv_bookmark).performClick();
        AppStart.idle(Duration.ofSeconds(2));
        reader.onBackPressed();
        assertEquals(View.GONE, reader.findViewById(R.id.layout_search_detail).getVisibility());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        screen.pause().stop().destroy();
        AppStart.idle(Duration.ofSeconds(2));

        assertEquals("the position is stored", "/4/2/4/1:0", RealmUtil.newInstance().getReadRealm(book).getCfi());
        MainActivity later = AppStart.launch();
        BookReaderScreen again = openReader(later, 101).get();
        assertEquals("/4/2/4/1:0", field(again, "mPageCFI"));
        List<BookmarkObj> marks = (List<BookmarkObj>) field(again, "mListBookmark");
        assertEquals("/4/2/4/1:0", marks.get(0).cfi);
    }

    /** 3.15: a comic's chapter tapped on its detail opens in the comic reader. */
    @Test
    public void readsAComicChapterFromItsDetail() throws Exception {
        MainActivity main = startSignedIn();
        TaskAction.goDetailComic(main, 201);
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(3));
        RecyclerView chapters = ((FARecyclerview) detail.findViewById(R.id.list_chap)).getRecyclerView();
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the comic reader starts", read);
        Activity reader = AppStart.open(read);
        AppStart.idle(Duration.ofSeconds(4));
        assertEquals(true, field(reader, "isOpenBook"));
        assertFalse(((Comic) field(reader, "comic")).getIsLoadEpubFailed());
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
        chapters.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.idle(Duration.ofSeconds(2));
        assertNull("an unbought chapter does not open", shadowOf(detail).getNextStartedActivity());
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle(Duration.ofSeconds(2));
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the chapter reader starts", read);
        Activity reader = AppStart.open(read);
        AppStart.idle(Duration.ofSeconds(4));
        assertEquals(true, field(reader, "isOpenBook"));
        assertNotNull(field(reader, "book"));
    }
}
