/*
 * Robolectric tests of the bookshelf screen. Each test signs in through CatalogueJobsTest.signedIn
 * and opens the library tab, then checks how the owned books are spread over the shelf's tabs, how
 * search moves between tabs, and what deleting, long-pressing and opening a book do. The static
 * helpers signedIn, fragment, texts, shelf and tab are shared with other test classes. signedIn
 * records the activity in the static last, and the @After method logs that account out and resets
 * the server's library table, so one test's sign-in and deletions do not reach the next. The
 * assertions rely on the server's fixed data, such as book titles and ids 101 and 102.
 */
package anim.dqh.tvw.bookShelfScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;

@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {
    /**
     * The activity signed in most recently, kept statically so signOutLast can log it out; null
     * when no sign-in is pending. Tests that sign in some other way assign it directly.
     */
    static MainActivity last;

    /** Signs out as the app does: the account is kept in statics, which outlive a test. */
    @org.junit.After
    public void signOut() {
        signOutLast();
        // the server keeps a shelf deletion: the next test's shelf starts from the data again
        stubs.server.StandInServer.reset("library");
    }

    public static void signOutLast() {
        // A test that never signed in makes this a no-op. Clearing last afterwards keeps a second
        // call from logging out twice.
        if (last != null) {
            anim.dqh.tvw.task.TaskAction.doLogout(last);
            // Gives the logout's queued work a second through AppStart.idle before the next test
            // begins.
            AppStart.idle(Duration.ofSeconds(1));
            last = null;
        }
    }

    /** Signs in (CatalogueJobsTest.signedIn) and taps a tab that needs an account. */
    public static MainActivity signedIn(int tab) {
        MainActivity main = anim.dqh.tvw.homeScreen.CatalogueJobsTest.signedIn();
        // Recorded before the tab tap, so signOut still logs out if the tap or a later assertion
        // fails.
        last = main;
        // tab is the view id of a bottom-bar button, such as R.id.bt_bar_library.
        AppStart.tap(main.findViewById(tab));
        AppStart.idle(Duration.ofSeconds(1));
        return main;
    }

    public static <T> T fragment(MainActivity main, Class<T> type) {
        return fragment(main.getSupportFragmentManager(), type);
    }

    public static <T> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        // Returns the first attached fragment that is an instance of type, cast to it; isInstance
        // also matches subclasses. get() throws NoSuchElementException when none matches, so a
        // missing tab fails the test here.
        return fm.getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    static String texts(androidx.fragment.app.Fragment f) {
        // The texts AppStart.visibleTexts finds under the fragment's view, turned into one string
        // so tests can check them with contains.
        return AppStart.visibleTexts(f.getView()).toString();
    }

    static BookShelfNewFragment shelf() {
        MainActivity main = signedIn(R.id.bt_bar_library);
        // Two more seconds after signedIn's one, so the shelf's books have loaded before its tab
        // fragments are read.
        AppStart.idle(Duration.ofSeconds(2));
        return fragment(main, BookShelfNewFragment.class);
    }

    /** A tap on a shelf tab. */
    static void tab(BookShelfNewFragment shelf, int page) {
        // Taps the tab's own view, as a person would, instead of setting the pager's item; page
        // counts from 0, and an index past the last tab gives null from getTabAt and throws.
        AppStart.tap(((com.google.android.material.tabs.TabLayout) shelf.getView().findViewById(R.id.tab_bookshelf)).getTabAt(page).view);
        // Lets the activity draw for half a second so the chosen page's rows are laid out before
        // they are looked up.
        AppStart.drawFor(shelf.getActivity(), Duration.ofMillis(500));
    }

    @Test
    public void shelfSortsTheOwnedBooksIntoItsTabs() {
        BookShelfNewFragment shelf = shelf();
        androidx.fragment.app.FragmentManager tabs = shelf.getChildFragmentManager();
        // The shelf's tab fragments live in its child fragment manager, not the activity's; each
        // is checked for a title that the server's data puts in that tab.
        assertTrue(texts(fragment(tabs, BookShelftVipTabFragment.class)).contains("Những con đường mùa hạ"));
        assertTrue(texts(fragment(tabs, BookShelfRetailTabFragment.class)).contains("Sống chậm giữa phố đông"));
        assertTrue(texts(fragment(tabs, BookShelftFreeTabFragment.class)).contains("Chuyện kể bên hiên nhà"));
        assertTrue(texts(fragment(tabs, BookShelfComicTabFragment.class)).contains("Biệt đội mèo hoang"));
        assertTrue(texts(fragment(tabs, BookShelfAudioTabFragment.class)).contains("Chuyện cổ tích buổi tối"));
        assertTrue(texts(fragment(tabs, BookShelftWishlistBookFragment.class)).contains("Những con đường mùa hạ"));
        // The retail title must be missing from the VIP tab, so each tab filters its books rather
        // than showing them all; the wishlist tab may still repeat a VIP title.
        assertFalse(texts(fragment(tabs, BookShelftVipTabFragment.class)).contains("Sống chậm giữa phố đông"));
    }

    @Test
    public void searchMovesToTheTabOfTheFirstMatch() {
        BookShelfNewFragment shelf = shelf();
        androidx.viewpager.widget.ViewPager pager = shelf.getView().findViewById(R.id.viewpager_bookshelf);
        shelf.summitSearchBookShelf("Sống chậm");
        // A retail title moves the pager to page 2, a comic title to page 4, and a free title to
        // page 5.
        assertEquals(2, pager.getCurrentItem());
        shelf.summitSearchBookShelf("mèo hoang");
        assertEquals(4, pager.getCurrentItem());
        shelf.summitSearchBookShelf("Chuyện kể");
        assertEquals(5, pager.getCurrentItem());
        // A suggestion query filters the tabs' lists, and each tab reports its own count: 1 in the
        // comic tab, 0 in the free tab.
        shelf.onSearchSuggest("mèo hoang");
        AppStart.idle(Duration.ofMillis(500));
        assertTrue(texts(fragment(shelf.getChildFragmentManager(), BookShelfComicTabFragment.class)).contains("1 kết quả"));
        assertTrue(texts(fragment(shelf.getChildFragmentManager(), BookShelftFreeTabFragment.class)).contains("0 kết quả"));
    }

    @Test
    public void deleteRemovesTheSelectedBooks() {
        BookShelfNewFragment shelf = shelf();
        Activity main = shelf.getActivity();
        // Page 5 is the free tab, which holds the single free book.
        tab(shelf, 5);
        // In order: open the book manager, tick the select-all checkbox, press delete, with 300 ms
        // after each tap.
        for (int id : new int[]{R.id.btn_book_manager, R.id.checkbox_delete_bookshelf, R.id.iv_deleter_book}) {
            AppStart.tap(main.findViewById(id));
            AppStart.idle(Duration.ofMillis(300));
        }
        // The delete waits for confirmation in a dialog; only tapping its agree view carries it
        // out.
        AppStart.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        assertFalse(texts(fragment(shelf.getChildFragmentManager(), BookShelftFreeTabFragment.class)).contains("Chuyện kể bên hiên nhà"));
        // The delete reaches the local database as well: the free list read through RealmUtil is
        // empty.
        assertTrue(anim.dqh.tvw.database.RealmUtil.newInstance().getListBookFree().isEmpty());
        // Tapped only if still shown, so the checks below hold whether or not the delete already
        // left edit mode.
        if (main.findViewById(R.id.btn_close_setting).isShown()) {
            AppStart.tap(main.findViewById(R.id.btn_close_setting));
        }
        // A static flag on MainActivity; it must be cleared once edit mode has closed.
        assertFalse(MainActivity.isStatusDeleteBookShelf);
        // selecting all again finds nothing to delete: the deleted book is not offered twice
        for (int id : new int[]{R.id.btn_book_manager, R.id.checkbox_delete_bookshelf, R.id.iv_deleter_book}) {
            AppStart.tap(main.findViewById(id));
            AppStart.idle(Duration.ofMillis(300));
        }
        assertEquals("Bạn chưa chọn cuốn sách nào để xóa", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Closes edit mode before the test ends.
        AppStart.tap(main.findViewById(R.id.btn_close_setting));
    }

    /** A finger held on a view past the long-press time, then lifted. */
    static void longPress(Activity activity, android.view.View view) {
        AppStart.seen(view);
        // Both events carry this down time, because MotionEvent expects a gesture's ACTION_UP to
        // share the downTime of its ACTION_DOWN.
        long down = android.os.SystemClock.uptimeMillis();
        // Touch at (1, 1) inside the view with no meta state. The one-second idle before the up
        // event is longer than the default long-press timeout of 500 ms, so the view's long-click
        // handler fires.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppStart.idle(Duration.ofSeconds(1));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        AppStart.drawFor(activity, Duration.ofMillis(300));
    }

    @Test
    public void longPressOnABookStartsAndEndsEditing() {
        BookShelfNewFragment shelf = shelf();
        tab(shelf, 5);
        androidx.recyclerview.widget.RecyclerView list = ((com.vn.fa.base.widget.FARecyclerview) fragment(shelf.getChildFragmentManager(),
                BookShelftFreeTabFragment.class).getView().findViewById(R.id.rv_list_book)).getRecyclerView();
        // The first long press on the first row shows its delete icon and the second hides it
        // again; the holder is looked up afresh each time.
        longPress(shelf.getActivity(), list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_book).isShown());
        longPress(shelf.getActivity(), list.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_book).isShown());
    }

    @Test
    public void openingAVipBookWithoutVipOffersThePackage() {
        BookShelfNewFragment shelf = shelf();
        // Page 0 is the VIP tab.
        tab(shelf, 0);
        androidx.recyclerview.widget.RecyclerView list = ((com.vn.fa.base.widget.FARecyclerview) fragment(shelf.getChildFragmentManager(),
                BookShelftVipTabFragment.class).getView().findViewById(R.id.rv_list_book)).getRecyclerView();
        AppStart.tap(list.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle(Duration.ofSeconds(2));
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the licence check answers "not owned": the package offer shows and no reader opens
        assertTrue(popup.isShowing() && popup.findViewById(R.id.tv_buy_package).isShown());
        // the offer names the VIP package the book belongs to
        assertEquals(shelf.getString(R.string.label_invite_buy_xvip, "Gói hội viên"),
                ((android.widget.TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        // No activity was started, so no reader opened.
        assertEquals(null, shadowOf(shelf.getActivity()).getNextStartedActivity());
        // the check answers the account's owner: the book stays a VIP one, not moved to the free tab
        assertTrue(anim.dqh.tvw.database.RealmUtil.newInstance().getListBookFree().stream().noneMatch(b -> b.getId() == 102));
    }

    @Test
    public void storageManagerShowsTheSizeOfADownloadedBook() throws Exception {
        // Assigning last here lets signOut log this account out after the test, as with signedIn.
        MainActivity main = last = anim.dqh.tvw.reader.ReaderJobsTest.startSignedIn();
        // Reading book 101 first gives the manager a downloaded book to show.
        anim.dqh.tvw.reader.ReaderJobsTest.openReader(main, 101);
        Activity manager = AppStart.open(new android.content.Intent(main, anim.dqh.tvw.bookshelfManagerScreen.BookshelfManagerActivity.class));
        AppStart.idle(Duration.ofSeconds(2));
        String shown = AppStart.visibleTexts(manager.getWindow().getDecorView()).toString();
        // shown is the failure message, so a failing run prints all the visible text; the expected
        // part is the size followed by the start of the read label.
        assertTrue(shown, shown.contains("2 KB, read "));
    }
}
