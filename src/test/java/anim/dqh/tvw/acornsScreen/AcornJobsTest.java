/*
 * Tests the acorn tab and its books: opening the tab, the ranking, translator group and book type
 * lists, and the acorn book detail with following and donating. It also tests the package-time
 * rules that decide whether a book can be read. Small helpers tap a view, idle the looper and
 * count the rows of every RecyclerView in the fragment pushed into the home container. List
 * screens are checked by that count and by their visible texts. The last test calls TaskAction's
 * package checks directly, using values stored in the app's DataStore.
 */
package anim.dqh.tvw.acornsScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.acornsScreen.homeOak.AcornsFragment;
import com.vn.fa.widget.RecyclerViewWrapper;
import anim.dqh.tvw.homeScreen.CatalogueJobsTest;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.utils.DataStore;

@RunWith(RobolectricTestRunner.class)
public class AcornJobsTest {
    /**
     * Taps the bottom bar's acorn button and returns the AcornsFragment's view; get throws if that
     * fragment was not added within the 2 s idle.
     */
    static View acornTab(MainActivity main) {
        AppStart.tap(main.findViewById(R.id.bt_bar_acorns));
        AppStart.idle(Duration.ofSeconds(2));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AcornsFragment).findFirst().get().getView();
    }

    /** Rows the lists of the screen a tap put on top hold. */
    static int rowsAfterTap(MainActivity main, View tapped) {
        AppStart.tap(tapped);
        AppStart.idle(Duration.ofSeconds(2));
        return rows(shown(main));
    }

    /**
     * The view of the fragment currently in the home container, where tapped list screens are
     * pushed.
     */
    static View shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeView).getView();
    }

    /**
     * Accepts a RecyclerView itself or the one inside a RecyclerViewWrapper; any other view fails
     * with a ClassCastException.
     */
    static RecyclerView rv(View v) {
        return v instanceof RecyclerView ? (RecyclerView) v : ((RecyclerViewWrapper) v).getRecyclerView();
    }

    /**
     * Sums the adapter item counts of every RecyclerView in the tree under v, nested ones
     * included, and counts a list with no adapter as 0. Only rows already bound as child views add
     * their nested lists. A 3-item list whose three bound rows each hold a 2-item list counts 3 +
     * 2 + 2 + 2 = 9.
     */
    static int rows(View v) {
        int n = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount() : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += rows(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void acornTabShowsNewBooksGroupsAndQuote() {
        View tab = acornTab(AppStart.launch());
        assertTrue(AppStart.visibleTexts(tab).containsAll(Arrays.asList("Hành trình phương Bắc", "Nhóm dịch Phương Bắc",
                "Đường xa bắt đầu từ một bước chân.")));
        assertFalse("a new book's row shows no update time it is not given", AppStart.visibleTexts(tab).contains("Time update"));
    }

    @Test
    public void rankingTabListsTheRankedBooks() {
        MainActivity main = AppStart.launch();
        assertTrue(rowsAfterTap(main, acornTab(main).findViewById(R.id.tab_ranking)) >= 2);
    }

    @Test
    public void translatorGroupsListAndGroupDetail() {
        MainActivity main = AppStart.launch();
        assertTrue(rowsAfterTap(main, acornTab(main).findViewById(R.id.layoutViewAllGroupHighlight)) >= 2);
        assertFalse("a group's row shows no score it is not given", AppStart.visibleTexts(shown(main)).contains("Score"));
        // Taps the first group's row. The group screen is its own activity, opened here from the
        // started intent.
        AppStart.tap(rv(shown(main).findViewById(R.id.list_content)).getChildAt(0));
        Activity group = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(group.getWindow().getDecorView()).containsAll(Arrays.asList("Nhóm dịch Phương Bắc",
                "Nhóm dịch truyện dài kỳ.", "Hành trình phương Bắc")));
        AppStart.tap(group.findViewById(R.id.iv_back));
        assertTrue("its back button closes it", group.isFinishing());
    }

    @Test
    public void bookTypesListAndBooksOfAType() {
        MainActivity main = AppStart.launch();
        assertTrue(rowsAfterTap(main, acornTab(main).findViewById(R.id.tab_view_type)) >= 1);
        // each type's row counts the books its list then holds
        assertTrue(AppStart.visibleTexts(shown(main)).containsAll(Arrays.asList("Phiêu lưu (1)", "Tình cảm (1)")));
        // The type's title row opens the full list of that type's books.
        AppStart.tap(shown(main).findViewById(R.id.layout_title_full));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(shown(main)).containsAll(Arrays.asList("Tất cả", "Hành trình phương Bắc")));
        // Exactly one row: this type holds one book.
        assertEquals(1, rows(shown(main)));
        // another type lists its own books (a tap on its category tag)
        main.onBackPressed();
        AppStart.idle(Duration.ofSeconds(1));
        // The category tags of the second type row sit in list_filter; its first tag lists that
        // category's books of the type.
        AppStart.tap(((ViewGroup) rv(shown(main).findViewById(R.id.list_item)).getChildAt(1).findViewById(R.id.list_filter)).getChildAt(0));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(shown(main)).contains("Tiếng chuông chiều"));
        assertFalse(AppStart.visibleTexts(shown(main)).contains("Hành trình phương Bắc"));
        // a category with none of the type's books ends its list: no spinner is left turning
        main.onBackPressed();
        AppStart.idle(Duration.ofSeconds(1));
        AppStart.tap(((ViewGroup) rv(shown(main).findViewById(R.id.list_item)).getChildAt(1).findViewById(R.id.list_filter)).getChildAt(1));
        AppStart.idle(Duration.ofSeconds(2));
        ViewGroup list = shown(main).findViewById(R.id.list_content);
        // A ProgressBar may remain among the list's children, but none may still be shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(list.getChildAt(i) instanceof ProgressBar && list.getChildAt(i).isShown());
        }
    }

    @Test
    public void acornBookDetailShowsTheBook() {
        MainActivity main = AppStart.launch();
        // Opens book 501 as a retail book; the detail screen's intent is then launched by hand.
        TaskAction.goDetailBook(main, 501, "book_retail");
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(AppStart.visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Hành trình phương Bắc",
                "Phạm Quốc Bảo", "2 chương", "Update 2024-06-01 08:00:00")));
        assertFalse("the book and its newest chapter count their words", AppStart.visibleTexts(detail.getWindow().getDecorView()).contains("0 chữ"));
        AppStart.tap(detail.findViewById(R.id.iv_back));
        assertTrue("its back button closes it", detail.isFinishing());
    }

    @Test
    public void followingAnAcornBookAndDonatingLeaves() {
        MainActivity main = CatalogueJobsTest.signedIn();
        TaskAction.goDetailBook(main, 501, "book_retail");
        Activity detail = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        // Following needs the signed-in account from signedIn; the confirmation text names the
        // book.
        AppStart.tap(detail.findViewById(R.id.tv_follow_book));
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(AppStart.visibleTexts(detail.getWindow().getDecorView()).contains("Bạn đã theo dõi sách Hành trình phương Bắc"
                + " thành công. Chúng tôi sẽ thông báo khi có chương mới nhất"));
        // Keeps the leaves count text so it can be compared after the refused donation.
        TextView leaves = detail.findViewById(R.id.tv_appoint);
        String before = leaves.getText().toString();
        AppStart.tap(leaves);
        AppStart.idle(Duration.ofSeconds(2));
        Dialog donate = ShadowDialog.getLatestDialog();
        // the account's own leaves, as the server's accounts table holds them
        assertTrue(AppStart.visibleTexts(donate.getWindow().getDecorView()).containsAll(Arrays.asList("Bạn hiện có: 2 Lá Xanh", "1 lá")));
        // Picks the first donation amount, then confirms in the dialog that follows it.
        AppStart.tap(rv(donate.findViewById(R.id.rv_list_donate)).getChildAt(0));
        AppStart.idle(Duration.ofMillis(300));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        // the server refuses the donation: the book's count stays
        assertEquals(before, leaves.getText().toString());
    }

    /**
     * Drives the package checks without any UI. The account holds one package with id 7 and bit
     * code 1. Each check reads a time pair from the DataStore under the constant key followed by a
     * space and the package id, for example PACKAGE_TIME_REMAIN + " 7".
     */
    @Test
    public void packageTimeRulesFollowTheStoredRemainingTime() {
        DataStore store = WakaAplication.get().getDataStore();
        Package vip = new Package();
        vip.setId(7);
        vip.setBit_code(1);
        Account account = new Account();
        account.setPackageName(new ArrayList<>(Arrays.asList(vip)));
        AccountUtil.getInstance().setAccount(account);
        BookObj covered = new BookObj();
        covered.setBit_code(1);
        BookObj other = new BookObj();
        other.setBit_code(2);
        // With nothing stored yet, neither check finds time.
        assertFalse(TaskAction.isVipInCurrentPackageV2());
        assertFalse(TaskAction.haveTimeInCurrentPackage());

        long now = System.currentTimeMillis();
        store.putLong(Const.PACKAGE_TIME_LOCAL_WHEN_CHECK + " 7", now);
        // 3_600_000 ms is one hour left, checked just now.
        store.putLong(Const.PACKAGE_TIME_REMAIN + " 7", 3_600_000);
        assertTrue(TaskAction.isVipInCurrentPackageV2());
        // Against that package, the book with bit code 1 passes and the one with bit code 2 does
        // not.
        assertTrue(TaskAction.haveTimeInCurrentPackageV2(covered));
        assertFalse(TaskAction.haveTimeInCurrentPackageV2(other));

        // an expired package stores a negative remaining time
        store.putLong(Const.PACKAGE_TIME_REMAIN + " 7", -1);
        assertFalse(TaskAction.isVipInCurrentPackageV2());
        assertFalse(TaskAction.haveTimeInCurrentPackageV2(covered));

        // the unkeyed pair, written when the account has no packages
        store.putLong(Const.PACKAGE_TIME_LOCAL_WHEN_CHECK, now);
        // A stored zero counts as no time; an hour counts as time left.
        store.putLong(Const.PACKAGE_TIME_REMAIN, 0);
        assertFalse(TaskAction.haveTimeInCurrentPackage());
        store.putLong(Const.PACKAGE_TIME_REMAIN, 3_600_000);
        assertTrue(TaskAction.haveTimeInCurrentPackage());
    }
}
