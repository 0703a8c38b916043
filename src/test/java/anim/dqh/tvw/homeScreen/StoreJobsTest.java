/*
 * Drives the store tab under Robolectric. Each test launches MainActivity (or a signed-in one from
 * CatalogueJobsTest), taps views through AppStart and runs the looper with AppStart.idle. It then
 * reads back either the fragment in the homeView container or the activity started next. The
 * static helpers find the HomeFragment and the fragment shown after a tap, and they count or tap
 * list rows by walking the view tree recursively. Expected texts and counts come from the server's
 * JSON answers, so editing those answers changes what the tests expect.
 */
package anim.dqh.tvw.homeScreen;

import static anim.dqh.tvw.registerVipScreen.VipJobsTest.UNPAID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.bookAllScreen.BookAllFragment;
import anim.dqh.tvw.bookAllScreen.BookWeeklyFragment;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.bookRecommendScreen.BookRecommendFragment;
import anim.dqh.tvw.bookStoreScreen.detailScreen.BookStoreDetailFragment;
import anim.dqh.tvw.bookStoreScreen.listScreen.BookStoreListFragment;
import anim.dqh.tvw.collectionSreen.listCollection.CollectionListFragment;
import anim.dqh.tvw.comboBook.ComboBookListFragment;
import anim.dqh.tvw.comboBook.detail.ComboDetailActivity;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.homeScreen.ranking.RankingHomeFragment;
import anim.dqh.tvw.utils.NavUtils;
import stubs.server.StandInServer;

/** The store tab (HomeFragment), the lists its sections' "see all" open, bookstores and combos. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * The HomeFragment is searched for among the fragments the activity's manager holds. If none
     * is attached, get() throws NoSuchElementException and the test stops at this point.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /** Lets a tap's screen load; returns what the main screen shows over the tabs. */
    static Fragment shown(MainActivity main) {
        // Idling first lets the tap's fragment transaction commit and its server answers arrive,
        // so the container is read after the new screen has replaced the old one.
        AppStart.idle(Duration.ofSeconds(2));
        return main.getSupportFragmentManager().findFragmentById(R.id.homeView);
    }

    /** Opens the activity a screen started, as the system would. */
    static Activity next(Activity from) {
        AppStart.idle(Duration.ofSeconds(1));
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is returned once; a null here means the tap started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opens", intent);
        Activity opened = AppStart.open(intent);
        AppStart.idle(Duration.ofSeconds(2));
        return opened;
    }

    static String texts(View view) {
        // The '|' separator keeps the order of the visible texts, so an assertion can check that
        // one text comes right after another, as a title followed by its author.
        return String.join("|", AppStart.visibleTexts(view));
    }

    /** Rows the lists under view hold. */
    static int rows(View view) {
        // Adapter items are counted, not laid-out children, so rows scrolled off screen count too;
        // a RecyclerView without an adapter adds 0.
        int n = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                ? ((RecyclerView) view).getAdapter().getItemCount() : 0;
        // The recursion sums nested lists as well: a list of 10 items holding a row with 5 more
        // gives 15. Views that are not ViewGroups end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += rows(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /** Taps the first item shown in a list under view (a pager's pages off screen are passed over). */
    static boolean tapFirstItem(View view) {
        // getGlobalVisibleRect is false for a pager page laid out off screen, so only a visible
        // list is tapped. The view itself is checked before its children, so an outer list wins
        // over a list nested inside it.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0 && view.getGlobalVisibleRect(new Rect())) {
            AppStart.tap(((RecyclerView) view).getChildAt(0));
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapFirstItem(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storeHomeShowsItsSectionsFromTheServer() {
        MainActivity main = AppStart.launch();
        AppStart.idle(Duration.ofSeconds(2));
        String texts = texts(home(main).getView());
        // Joined with '|', this checks that the author's text directly follows the title in the
        // view order.
        assertTrue(texts, texts.contains("Chuyện kể bên hiên nhà|Nguyễn Minh Khang"));
        assertTrue("combo, quote, schedule", texts.contains("Combo mùa hè") && texts.contains("Chương 3")
                && texts.contains("Mỗi cuốn sách là một ô cửa nhỏ mở ra thế giới."));
        // the "New books" row shows several books side by side within the screen's width
        RecyclerView newest = ((com.vn.fa.base.widget.FARecyclerview) home(main).getView().findViewById(R.id.hlv_book_newest)
                .findViewById(R.id.hlv_book_content)).getRecyclerView();
        // A child counts when its right edge fits within the list's width; more than one such
        // child means several books sit side by side.
        int inView = 0;
        for (int i = 0; i < newest.getChildCount(); i++) {
            inView += newest.getChildAt(i).getRight() <= newest.getWidth() ? 1 : 0;
        }
        assertTrue(inView + " new books in view", inView > 1);
        // the slide in view is tapped and opens its target (slides.json: book 101, or the second slide's link)
        ViewPager slides = home(main).getView().findViewById(R.id.home_feature_layout);
        View slide = null;
        // middle is the centre of what the pager shows, in scrolled coordinates. The page whose
        // left..right span holds it is the slide in view: with width 480 scrolled to 480, middle
        // is 720, so the page spanning 480–960 is chosen.
        for (int i = 0, middle = slides.getScrollX() + slides.getWidth() / 2; i < slides.getChildCount(); i++) {
            View page = slides.getChildAt(i);
            slide = page.getLeft() <= middle && middle < page.getRight() ? page : slide;
        }
        AppStart.tap(slide);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The slide in view may be either one, so the test accepts the book id extra or the second
        // slide's link as the data string.
        assertTrue(String.valueOf(opened), opened != null && (opened.getIntExtra("bundle book id", 0) == 101
                || "https://reader.example/sach-noi-cho-be".equals(opened.getDataString())));
    }

    @Test
    public void seeAllOfEachSectionOpensItsList() {
        MainActivity main = AppStart.launch();
        home(main).loadBookRecommend(); // as MainActivity does once signed in
        AppStart.idle(Duration.ofSeconds(2));
        // Each row gives the section's view, the "see all" view inside it and the fragment class
        // it must open. For the ranking and combo sections the section is its own tap target, so
        // the id appears twice.
        Object[][] sections = {{R.id.hlv_book_newest, R.id.layoutLabelFull, BookAllFragment.class},
                {R.id.hlv_book_weekly_update, R.id.layoutLabelFullWeekly, BookWeeklyFragment.class},
                {R.id.recyle_recommend, R.id.layoutLabelFullNotRefresh, BookRecommendFragment.class},
                {R.id.hlv_collection, R.id.layoutLabelFullNotRefresh, CollectionListFragment.class},
                {R.id.view_all_ranking, R.id.view_all_ranking, RankingHomeFragment.class},
                {R.id.layout_title_comic, R.id.layout_title_comic, ComboBookListFragment.class}};
        for (Object[] s : sections) {
            AppStart.tap(home(main).getView().findViewById((int) s[0]).findViewById((int) s[1]));
            Fragment list = shown(main);
            assertTrue(s[2] + " opens", ((Class<?>) s[2]).isInstance(list));
            assertTrue(s[2] + " lists", rows(list.getView()) > 0);
            // Popping back to the store tab lets the next section be found on the home fragment
            // again.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void bookAllListsFilterByCategory() {
        MainActivity main = AppStart.launch();
        AppStart.tap(home(main).getView().findViewById(R.id.hlv_book_newest).findViewById(R.id.layoutLabelFull));
        View list = shown(main).getView();
        int all = rows(list);
        assertTrue(texts(list).contains("Kỹ năng sống"));
        // Tapping the third filter tag must narrow the list without emptying it.
        AppStart.tap(((ViewGroup) list.findViewById(R.id.list_filter)).getChildAt(2));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(all + " then " + rows(list), rows(list) > 0 && rows(list) < all);
    }

    @Test
    public void bookstoreListLeadsToABookstoresBooks() {
        MainActivity main = AppStart.launch();
        // showCategoryAll puts the list on screen directly, without going through a section tap.
        NavUtils.showCategoryAll(main, new BookStoreListFragment(), null, false);
        assertTrue(tapFirstItem(shown(main).getView()));
        Fragment store = shown(main);
        assertTrue(store instanceof BookStoreDetailFragment);
        assertTrue(rows(store.getView()) > 0);
    }

    @Test
    public void aBookLinkedStoresCollectionTakesASubscribeTap() {
        MainActivity main = CatalogueJobsTest.signedIn();
        NavUtils.showCategoryAll(main, new BookStoreListFragment(), null, false);
        RecyclerView stores = ((WakaRecyclerView) shown(main).getView().findViewById(R.id.list_item)).getRecyclerView();
        for (int i = 0; i < stores.getChildCount(); i++) {
            // Only the row holding this store's name is tapped. If that row is absent, nothing
            // starts and next() fails on the null intent.
            if (texts(stores.getChildAt(i)).contains("Nhà sách Bình Minh")) { // stores.json: type_store 1
                AppStart.tap(stores.getChildAt(i));
            }
        }
        Activity collection = next(main);
        // The subscribe tap runs inside the collection's own activity, so its texts are read from
        // that activity's window, not from main.
        AppStart.tap(collection.findViewById(R.id.btnSubscribe));
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(texts(collection.getWindow().getDecorView()).contains("Văn học Việt đương đại"));
    }

    @Test
    public void combosListByPriceAndAComboOpens() {
        MainActivity main = AppStart.launch();
        NavUtils.showCategoryAll(main, new ComboBookListFragment(), null, false);
        View list = shown(main).getView();
        assertTrue(texts(list).contains("Combo thiếu nhi"));
        assertTrue(tapFirstItem(list.findViewById(R.id.viewpager_combo)));
        Activity combo = next(main);
        assertTrue(combo instanceof ComboDetailActivity);
        assertTrue(texts(combo.getWindow().getDecorView()).contains("Combo"));
    }

    @Test
    public void aSeeAllListLoadsItsNextPageAtItsEnd() {
        MainActivity main = AppStart.launch();
        AppStart.tap(home(main).getView().findViewById(R.id.hlv_book_free).findViewById(R.id.layoutLabelFullRefresh));
        View free = shown(main).getView();
        RecyclerView list = ((WakaRecyclerView) free.findViewById(R.id.list_content)).getRecyclerView();
        // Scrolling to 20 loads page 2, so 21 + 5 = 26 items. Scrolling on to 25, the last item,
        // must not ask for a page 3, so the count stays at 26.
        for (int end : new int[] {20, 25}) {
            list.scrollToPosition(end);
            AppStart.idle(Duration.ofSeconds(2));
            assertEquals("21 a page: page 2 holds the last 5, no more after", 26, list.getAdapter().getItemCount());
        }
        // The second filter tag reloads the list for that category. Scrolling to 20 afterwards
        // must leave 22 items, the category's total.
        AppStart.tap(((ViewGroup) free.findViewById(R.id.list_filter)).getChildAt(1));
        AppStart.idle(Duration.ofSeconds(2));
        list.scrollToPosition(20);
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("the category's books alone (free_hot.json)", 22, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedQuoteLeavesACategorysCollectionShown() throws InterruptedException {
        MainActivity main = AppStart.launch();
        NavUtils.showCategoryAll(main, new CollectionListFragment(), null, false);
        View list = shown(main).getView();
        ViewGroup tags = list.findViewById(R.id.list_filter);
        AppStart.tap(tags.getChildAt(3)); // a category without collections: the quote alone
        AppStart.idle(Duration.ofSeconds(2));
        // The server's getRandomQuote call answers with a failure until it is switched back in the
        // finally block, so later steps see it succeed again.
        StandInServer.fail("getRandomQuote", true);
        try {
            AppStart.tap(list.findViewById(R.id.layout_filter));
            AppStart.idle(Duration.ofMillis(200)); // the tags open and are laid out
            AppStart.tap(tags.getChildAt(2)); // one collection; the quote fails
            // Sleeping on the real clock, unlike idling the looper, gives the background calls
            // time to finish, and it is why the method declares InterruptedException.
            Thread.sleep(1000); // both answers are in before the screen takes them
            AppStart.idle(Duration.ofSeconds(1));
        } finally {
            StandInServer.fail("getRandomQuote", false);
        }
        WakaRecyclerView collections = list.findViewById(R.id.list_content);
        // The collection still shows and the empty view stays hidden, even though the quote failed
        // in the same load.
        assertEquals(1, collections.getAdapter().getItemCount());
        assertFalse("no \"no collections\" over it", collections.getEmptyView().isShown());
    }

    @Test
    public void theCollectionListLabelsEachCollectionWithItsCount() {
        MainActivity main = AppStart.launch();
        NavUtils.showCategoryAll(main, new CollectionListFragment(), null, false);
        RecyclerView grid = ((WakaRecyclerView) shown(main).getView().findViewById(R.id.list_content)).getRecyclerView();
        List<String> labels = new ArrayList<>();
        // Only laid-out children are read, and hidden labels are skipped, so the list holds the
        // visible counts in screen order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_number_book);
            if (label != null && label.isShown()) {
                labels.add(label.getText().toString());
            }
        }
        assertEquals("the xbol collection (3) as well", Arrays.asList("2", "2", "3"), labels);
    }

    @Test
    public void rankingListsBooksThenAudioOfAPeriod() {
        MainActivity main = AppStart.launch();
        AppStart.tap(home(main).getView().findViewById(R.id.view_all_ranking));
        View ranking = shown(main).getView();
        // The first tab lists books alone: a book title is shown, while the story and the audio
        // titles are not.
        assertTrue(texts(ranking).contains("Những con đường mùa hạ") && !texts(ranking).contains("Chuyện cổ tích buổi tối")
                && !texts(ranking).contains("Khoa học Trẻ số 1"));
        // Switching to the story tab reloads the same pager, so the texts are read again from the
        // same ranking view after idling.
        AppStart.tap(ranking.findViewById(R.id.layout_ranking_store));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue("the story tab ranks the stories", texts(ranking).contains("Chuyện kể bên hiên nhà") && !texts(ranking).contains("Biệt đội mèo hoang"));
        assertTrue(tapFirstItem(ranking.findViewById(R.id.pager_book)));
        // The started intent's component is compared by class name with BookDetailActivity.
        assertEquals("a story opens its book", BookDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppStart.tap(ranking.findViewById(R.id.layout_ranking_audio));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(texts(ranking).contains("Chuyện cổ tích buổi tối"));
    }

    @Test
    public void buyingABookstorePackOrAComboEndsUnpaid() {
        MainActivity main = CatalogueJobsTest.signedIn();
        NavUtils.showCategoryAll(main, new BookStoreListFragment(), null, false);
        tapFirstItem(shown(main).getView());
        // The buy button belongs to the first bookstore's detail screen. Its purchase ends in the
        // UNPAID toast text shared from VipJobsTest.
        AppStart.tap(shown(main).getView().findViewById(R.id.tv_buy_saigonvip));
        AppStart.idle(Duration.ofSeconds(3));
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        NavUtils.showCategoryAll(main, new ComboBookListFragment(), null, false);
        tapFirstItem(shown(main).getView().findViewById(R.id.viewpager_combo));
        Activity combo = next(main);
        // Resetting the toasts keeps the bookstore's earlier toast from passing the combo's
        // assertion.
        ShadowToast.reset();
        AppStart.tap(combo.findViewById(R.id.tv_buy_combo));
        AppStart.idle(Duration.ofSeconds(3));
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        // The buy button staying visible shows that the combo was not marked as bought.
        assertTrue("still for sale", combo.findViewById(R.id.tv_buy_combo).isShown());
    }
}
