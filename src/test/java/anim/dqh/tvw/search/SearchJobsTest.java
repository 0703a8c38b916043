/*
 * Exercises SearchActivity end to end: the search home with its recommendations and typed
 * suggestions, a submitted query's tabbed results, opening a result's detail, a tab with no
 * results, and the query history kept in DataStore. openSearch launches MainActivity, taps its
 * search entry and opens the SearchActivity that the tap started; it can also submit a query.
 * shown returns whichever fragment is in layout_content. The history test reads the
 * NUMBER_SEARCH_HISTORY and SEARCH_VALUE keys directly.
 */
package anim.dqh.tvw.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.SearchContent;
import anim.dqh.tvw.search.fragment.SearchFragment;
import anim.dqh.tvw.search.fragment.SearchResultAudioBookFragment;
import anim.dqh.tvw.search.fragment.SearchResultBookFragment;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.SearchUtil;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

/** Part 8: search from the toolbar's search button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private SearchActivity search;

    /**
     * With a null submit, the search home stays on screen. Otherwise setQuery with submit true
     * fires the search, and two seconds pass so the results can arrive.
     */
    private void openSearch(String submit) {
        MainActivity main = AppStart.launch();
        AppStart.tap(main.findViewById(R.id.layout_search));
        search = (SearchActivity) AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(1));
        if (submit != null) {
            ((SearchView) search.findViewById(R.id.my_search)).setQuery(submit, true);
            AppStart.idle(Duration.ofSeconds(2));
        }
    }

    private Fragment shown() {
        return search.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    @Test
    public void searchHomeShowsRecommendationsAndSuggestionsInTheirOrderAndIgnoresAnEmptyQuery() {
        openSearch(null);
        assertTrue(((HomeCategoryNotRefresh) search.findViewById(R.id.list_recommend)).getAdapter().getItemCount() > 0);
        SearchView bar = search.findViewById(R.id.my_search);
        // Passing false types the letter without submitting it, and that is what fills the
        // suggestion list.
        bar.setQuery("a", false);
        AppStart.idle(Duration.ofSeconds(1));
        FARecyclerview suggest = search.findViewById(R.id.list_suggest);
        assertTrue(AppStart.visibleTexts(suggest).contains("Chuyện kể bên hiên nhà"));
        List<String> types = new ArrayList<>();
        for (int i = 0; i < suggest.getAdapter().getItemCount(); i++) {
            types.add(((SearchContent) ((FaAdapter) suggest.getAdapter()).getItemData(i)).getContent_type());
        }
        // assertEquals on lists compares position by position. So the suggestions must come back
        // grouped by content type in exactly this order, not merely include these types.
        assertEquals("books, retail books, other contents, combos, collections, authors, reviews",
                Arrays.asList("book", "book", "book", "book", "book_retail", "comic", "comboebook",
                        "collection", "collection", "author", "author", "author", "reviews"), types);
        AppStart.tap(suggest.getRecyclerView().getChildAt(0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // assertEquals on Objects needs the extra to be an Integer; a Long holding 101 would not
        // be equal.
        assertEquals(101, detail.getSerializableExtra("bundle book id"));

        bar.setQuery("", true);
        AppStart.idle(Duration.ofMillis(500));
        assertEquals(View.GONE, suggest.getVisibility());
        assertTrue("an empty query opens no results", shown() instanceof SearchFragment);
        // The count of 1 comes from tapping the suggestion earlier; the empty submit adds nothing.
        assertEquals("only the tapped suggestion is kept", 1, WakaAplication.get().getDataStore().getInt("NUMBER_SEARCH_HISTORY", 0));
    }

    @Test
    public void aSearchShowsCombinedBoxesAndEveryTypedTabThenStaysAsAHistoryTag() {
        openSearch("a");
        View results = shown().getView();
        assertTrue(AppStart.visibleTexts(results).containsAll(Arrays.asList("Sách điện tử", "Chuyện kể bên hiên nhà")));
        ViewPager pager = results.findViewById(R.id.viewpager_search);
        TextView count = results.findViewById(R.id.text_notify_result);
        // Page 0 holds the combined boxes checked above, and pages 1 to 8 are the typed tabs
        // looped over below.
        assertEquals(9, pager.getAdapter().getCount());
        for (int tab = 1; tab < 9; tab++) {
            pager.setCurrentItem(tab);
            AppStart.idle(Duration.ofMillis(700));
            // Each tab's counter must begin with a positive whole number with no leading zero,
            // followed by a space. Text such as "0 ..." fails.
            assertTrue(pager.getAdapter().getPageTitle(tab) + ": " + count.getText(), count.getText().toString().matches("[1-9]\\d* .*"));
        }
        // Going back from the results returns to the search home, where the submitted query now
        // appears among the history words.
        search.onBackPressed();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(AppStart.visibleTexts(search.findViewById(R.id.list_search_word)).contains("a"));
    }

    @Test
    public void aResultOpensItsDetailAndIsThenRecentlyViewed() {
        openSearch("hiên nhà");
        Fragment bookTab = shown().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchResultBookFragment).findFirst().get();
        WakaRecyclerView books = bookTab.getView().findViewById(R.id.list_item);
        assertEquals(1, books.getAdapter().getItemCount());
        // the books' tab (third) is opened from the tab strip before its result is tapped
        AppStart.tap(((ViewGroup) ((ViewGroup) shown().getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2));
        AppStart.drawFor(search, Duration.ofSeconds(1));
        AppStart.tap(books.getRecyclerView().getChildAt(0));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        BookDetailActivity book = (BookDetailActivity) AppStart.open(detail);
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(book.getWindow().getDecorView()).contains("Chuyện kể bên hiên nhà"));
        // Opening the detail records exactly one viewed item.
        assertEquals(1, WakaAplication.get().getDataStore().getInt("NUMBER_VIEW_HISTORY", 0));
    }

    @Test
    public void aTabThatFindsNothingShowsItsEmptyViewAndNoSpinner() {
        openSearch("hiên nhà");
        ((ViewPager) shown().getView().findViewById(R.id.viewpager_search)).setCurrentItem(4, false);
        AppStart.idle(Duration.ofMillis(700));
        Fragment audioTab = shown().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchResultAudioBookFragment).findFirst().get();
        WakaRecyclerView audio = audioTab.getView().findViewById(R.id.list_item);
        AppStart.seen(audio.getEmptyView());
        // Any ProgressBar among the list's children must be hidden once the empty view is showing.
        for (int i = 0; i < audio.getChildCount(); i++) {
            assertTrue("no spinner", !(audio.getChildAt(i) instanceof ProgressBar) || !audio.getChildAt(i).isShown());
        }
    }

    @Test
    public void historyKeepsOneCopyOfAQueryAndDropsTheOldestAtTheCap() {
        DataStore store = WakaAplication.get().getDataStore();
        // The empty string and the repeated q5 add no entry, so q1 to q10 fill the ten slots.
        // SEARCH_VALUE10 still holds q10, which shows the repeated query is not moved to the
        // newest slot.
        for (String q : new String[]{"", "q1", "q2", "q3", "q4", "q5", "q6", "q7", "q8", "q9", "q10", "q5"}) {
            SearchUtil.saveQueryToHistory(WakaAplication.get(), q);
        }
        assertEquals(10, store.getInt("NUMBER_SEARCH_HISTORY", 0));
        assertEquals("q10", store.getString("SEARCH_VALUE10", ""));
        // At the cap of ten, q11 drops the oldest entry: q2 to q11 then fill slots 1 to 10.
        SearchUtil.saveQueryToHistory(WakaAplication.get(), "q11");
        assertEquals(10, store.getInt("NUMBER_SEARCH_HISTORY", 0));
        assertEquals("q2", store.getString("SEARCH_VALUE1", ""));
        assertEquals("q11", store.getString("SEARCH_VALUE10", ""));
    }
}
