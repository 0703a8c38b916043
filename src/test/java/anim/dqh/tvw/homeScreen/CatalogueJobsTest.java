/*
 * Robolectric tests of the catalogue screens: book, comic, collection and author details, category
 * and drawer lists, magazines, and comic filters. Each test reaches a screen through TaskAction or
 * NavUtils, as the app does. It then picks up what opened with StoreJobsTest's next for an
 * activity or shown for the visible fragment, and checks it through joined visible texts, taps and
 * toasts. signedIn is public so other test classes can start from a signed-in main activity. The
 * assertions depend on the server's fixed data, such as books 101, 102, 103 and 105 and comic 201.
 */
package anim.dqh.tvw.homeScreen;

import static anim.dqh.tvw.homeScreen.StoreJobsTest.next;
import static anim.dqh.tvw.homeScreen.StoreJobsTest.rows;
import static anim.dqh.tvw.homeScreen.StoreJobsTest.shown;
import static anim.dqh.tvw.homeScreen.StoreJobsTest.tapFirstItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.search.DrawerJobsTest;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.authorScreen.listScreen.AuthorListFragment;
import anim.dqh.tvw.bookDetailScreen.rateBook.BookRateFragment;
import anim.dqh.tvw.categoryScreen.CategoryLoveFragment;
import anim.dqh.tvw.categoryScreen.CategorySubLoveFragment;
import anim.dqh.tvw.categoryScreen.CategorySubFragment;
import anim.dqh.tvw.comicScreen.categoryScreen.CategoryComicFragment;
import anim.dqh.tvw.comicScreen.listTypeScreen.ComicListFilterFragment;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.magazineScreen.CategoryMagazineFragment;
import anim.dqh.tvw.magazineScreen.detailList.MagazineListBookFragment;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.newScreen.NewDetailActivity;
import anim.dqh.tvw.newScreen.NewListFragment;
import anim.dqh.tvw.popup.PopupRateBook;
import anim.dqh.tvw.popup.PopupSummaryComic;
import anim.dqh.tvw.publishingScreen.loadDetail.PublishingDetailFragment;
import anim.dqh.tvw.publishingScreen.loadList.PublishingListFragment;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.reviewScreen.ReviewDetailActivity;
import anim.dqh.tvw.reviewScreen.ReviewListFragment;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.NavUtils;
import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/** Catalogue screens (drawer lists, categories) and the details they lead to. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    /** Starts the program and signs in as the server's reader with the app's own login call. */
    public static MainActivity signedIn() {
        final MainActivity main = AppStart.launch();
        // Logs in through the SDK's normal login API with the server's reader account; on success
        // the account is passed to WakaLoginImp.loginWaka, the app's own handover after a login.
        new SDKLoginNormalAPI(main).setAccountName("bandoc").setPassword("matkhau123").doLogin(new OnCallbackAPIListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(VegaIDAccountObject account) {
                WakaLoginImp.loginWaka(account, null, main, false, false, false);
            }
            @Override public void onFail(int code, String message) {
                // A refused login throws AssertionError with the server's message from this
                // callback.
                throw new AssertionError(message);
            }
        });
        AppStart.idle(Duration.ofSeconds(2));
        // After two seconds the account must be signed in; otherwise the helper fails here rather
        // than leaving callers to fail later.
        assertTrue("signed in", AccountUtil.getInstance().isLogin());
        return main;
    }

    static String texts(Activity activity) {
        // The texts of the activity's whole window, joined by StoreJobsTest.texts.
        return StoreJobsTest.texts(activity.getWindow().getDecorView());
    }

    static String toastAfter(int id, Activity on) {
        AppStart.tap(on.findViewById(id));
        AppStart.idle(Duration.ofSeconds(2));
        // Robolectric keeps the last toast shown, so if the tap shows none this returns an earlier
        // toast; callers comparing the text rely on the tap showing one.
        return ShadowToast.getTextOfLatestToast();
    }


    @Test
    public void bookDetailShowsTheBookAndLeadsToItsAuthor() {
        MainActivity main = AppStart.launch();
        // Book 101 is opened without signing in.
        TaskAction.goDetailBook(main, 101, "book");
        Activity detail = next(main);
        // The expected run holds the title, author, rating and price label in this order.
        assertTrue(texts(detail), texts(detail).contains("Chuyện kể bên hiên nhà|Nguyễn Minh Khang|4.5|Free"));
        assertEquals("its comments", "1", ((TextView) detail.findViewById(R.id.tv_comment_book)).getText().toString());
        // its long description stands folded under the show-more art; a tap opens it whole, another folds it again
        TextView description = detail.findViewById(R.id.tv_title_topic);
        // The folded height, the baseline that both later height checks compare against.
        int folded = description.getHeight();
        // Drawables are compared by getConstantState, because each getDrawable call returns a new
        // Drawable object while images from the same resource share one constant state.
        assertEquals(detail.getDrawable(R.drawable.ic_showmore_book).getConstantState(), readMoreArt(detail));
        AppStart.tap(detail.findViewById(R.id.iv_read_more));
        AppStart.drawFor(detail, Duration.ofMillis(300));
        assertTrue(folded + " then " + description.getHeight(), description.getHeight() > folded);
        assertEquals(detail.getDrawable(R.drawable.ic_collapse_book_detail).getConstantState(), readMoreArt(detail));
        AppStart.tap(detail.findViewById(R.id.iv_read_more));
        AppStart.drawFor(detail, Duration.ofMillis(300));
        // Folding again restores exactly the first height.
        assertEquals(folded, description.getHeight());
        assertEquals(detail.getDrawable(R.drawable.ic_showmore_book).getConstantState(), readMoreArt(detail));
        AppStart.tap(detail.findViewById(R.id.layout_author));
        assertTrue(next(detail) instanceof AuthorDetalActivity);
        // The inner list of the recommend block on the detail screen.
        RecyclerView related = detail.findViewById(R.id.list_recommend).findViewById(R.id.hlv_book_not_refresh);
        assertTrue("the book itself is left out", !StoreJobsTest.texts(related).contains("Chuyện kể bên hiên nhà"));
        // A tap on the first related book loads that book into the same detail activity, so its
        // title view changes.
        AppStart.tap(related.getChildAt(0));
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals("Những con đường mùa hạ", ((TextView) detail.findViewById(R.id.tv_title_book)).getText().toString());
        TaskAction.goDetailBook(main, 103, "book"); // priced, and no package holds it: sold retail only
        Activity retail = next(main);
        // Book 103 shows the retail buy button and none of the read-with-package text.
        assertTrue(texts(retail), retail.findViewById(R.id.tv_buy_retail).isShown() && !texts(retail).contains("Read book with"));
        assertTrue("a description that fits shows no show-more", readMoreArt(retail) == null);
    }

    /** The art of a book detail's show-more toggle as a person sees it: null when it is not shown or draws nothing. */
    static Object readMoreArt(Activity detail) {
        ImageView more = detail.findViewById(R.id.iv_read_more);
        // The constant state is returned rather than the drawable, so callers can assertEquals it
        // against a resource's; isShown also requires every ancestor to be visible.
        return more.isShown() && more.getDrawable() != null ? more.getDrawable().getConstantState() : null;
    }

    @Test
    public void bookDetailSubscribesCommentsAndReadingAPaidBookLeadsToPackages() {
        MainActivity main = signedIn();
        // Book 102 is a paid book, opened by a signed-in account.
        TaskAction.goDetailBook(main, 102, "book");
        FragmentActivity detail = (FragmentActivity) next(main);
        // a book already in the signed-in account's wishlist (the server's table) asks before it is removed; another is added
        boolean inWishlist = stubs.server.StandInServer.stored("wishlist").asList().stream().anyMatch(w -> w.getAsJsonObject().get("item_id").getAsString()
                .equals("102") && w.getAsJsonObject().get("account").getAsString().equals(AccountUtil.getInstance().getAccountId()));
        // The expected outcome depends on the server's wishlist read above: a new entry gives the
        // added toast, and an existing one opens a removal dialog, so the test holds whatever
        // state earlier tests left.
        String toast = toastAfter(R.id.tv_subscribe_book, detail);
        if (!inWishlist) assertEquals(detail.getString(R.string.label_add_subcribe), toast);
        else assertTrue(AppStart.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(detail.getString(R.string.label_alert_un_like_book)));
        toastAfter(R.id.tv_comment_book, detail);
        // The comment button opens CommentBookFragment inside the detail activity; its toast is
        // not checked.
        assertTrue(detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommentBookFragment));
        detail.onBackPressed(); // closing the comments leaves the book shown
        AppStart.drawFor(detail, Duration.ofSeconds(1));
        assertTrue(texts(detail), detail.findViewById(R.id.tv_read_book).isShown());
        AppStart.tap(detail.findViewById(R.id.tv_read_book));
        // Without a package, Read starts RegisterVipActivity instead of a reader.
        assertTrue("unpaid: no reader", next(detail) instanceof RegisterVipActivity);
        toastAfter(R.id.tv_vote_book, detail);
        // The vote button opens BookRateFragment in the same activity; get() throws if it is
        // missing.
        Fragment rates = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookRateFragment).findFirst().get();
        // FARecyclerview wraps the RecyclerView, which is reached with getRecyclerView.
        RecyclerView list = ((FARecyclerview) rates.getView().findViewById(R.id.rv_list_rate)).getRecyclerView();
        assertTrue(firstRow(list).contains("Nhẹ nhàng"));
        // The rate icon opens a dialog where the text is typed and then sent.
        AppStart.tap(rates.getView().findViewById(R.id.iv_rate_book));
        AppStart.idle(Duration.ofSeconds(2));
        Dialog rate = ShadowDialog.getLatestDialog();
        ((EditText) rate.findViewById(R.id.et_comment_rate)).setText("Đánh giá mới");
        AppStart.tap(rate.findViewById(R.id.tv_send_rate));
        AppStart.idle(Duration.ofSeconds(2));
        // The new rating takes the first row without reopening the panel.
        assertTrue("a new rating shows at once", firstRow(list).contains("Đánh giá mới"));
    }

    @Test
    public void aLockedBooksDetailShowsNoReadButton() {
        MainActivity main = signedIn();
        TaskAction.goDetailBook(main, 105, "book"); // the server's book awaiting its licence
        Activity detail = next(main);
        // The title shows together with the licence block.
        assertTrue(texts(detail), texts(detail).contains("Tiếng gió đồi thông") && detail.findViewById(R.id.layout_license).isShown());
        assertFalse("no Read button", detail.findViewById(R.id.tv_read_book).isShown());
        assertFalse("no Buy button", detail.findViewById(R.id.tv_buy_retail).isShown());
    }

    /** A layout pass of a list at 1080 px wide and the given height, so that it binds the rows that fit. */
    static void layOut(RecyclerView list, int height) {
        // EXACTLY specs force the list to 1080 px wide and the given height whatever its parents
        // allow, so it lays out and binds every row that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** The text of a rating list's first row after a layout pass, as the panel (no height of its own yet) would draw it. */
    static String firstRow(RecyclerView list) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // this pass must come before the lookup.
        layOut(list, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void categoryListsItsBooksAndThePriceFilterNarrowsThem() {
        MainActivity main = AppStart.launch();
        // Category 11 with no child categories.
        TaskAction.gotoCategory(main, new Category(11, "Văn học", "", 0, null));
        Fragment list = shown(main);
        assertTrue(list instanceof CategorySubFragment);
        // The row count before filtering, compared after the filter.
        int all = rows(list.getView());
        AppStart.tap(list.getView().findViewById(R.id.layout_filter_price));
        AppStart.idle(Duration.ofMillis(200)); // the tags open and are laid out
        // The third price tag (index 2), the one the assertion's message calls paid only.
        AppStart.tap(((ViewGroup) list.getView().findViewById(R.id.list_filter_price)).getChildAt(2));
        AppStart.idle(Duration.ofSeconds(2));
        // all > 1 makes sure the filter really removed rows instead of starting from one.
        assertTrue(all + " then paid only", all > 1 && rows(list.getView()) == 1);
    }

    @Test
    public void aCategoryLeftAtOnceLeavesTheStoreShown() {
        MainActivity main = AppStart.launch();
        // A parent category with an empty child list, then a leaf category with null children.
        for (Category category : new Category[] {new Category(1, "Tất cả", "Văn học", 0, new java.util.ArrayList<Category>()),
                new Category(11, "Văn học", "", 0, null)}) {
            TaskAction.gotoCategory(main, category);
            // Commits the category's fragment at once, so the pop that follows removes it instead
            // of finding the back stack still empty.
            main.getSupportFragmentManager().executePendingTransactions();
            main.getSupportFragmentManager().popBackStackImmediate(); // back before its first page is asked for
        }
        AppStart.idle(Duration.ofSeconds(1));
        // A second later, whatever loads the categories had started must not have covered the home
        // fragment.
        assertTrue(StoreJobsTest.home(main).isVisible());
    }

    @Test
    public void collectionDetailSubscribesAndAuthorDetailFollows() {
        MainActivity main = signedIn();
        TaskAction.gotoCollection(main, 1, 0);
        Activity collection = next(main);
        assertTrue(texts(collection).contains("Văn học Việt đương đại"));
        // The first tap subscribes.
        assertEquals(collection.getString(R.string.label_add_subcribe_collection_normal), toastAfter(R.id.btnSubscribe, collection));
        TaskAction.gotoCollection(main, 1, 0);
        collection = next(main);
        // Reopening loads the collection as subscribed, so the same button now unsubscribes.
        assertEquals("reopened subscribed, a tap unsubscribes", collection.getString(R.string.label_unlike_collection_success),
                toastAfter(R.id.btnSubscribe, collection));
        TaskAction.gotoAuthor(main, 1);
        Activity author = next(main);
        // The list in the author screen's first fragment.
        RecyclerView books = ((FARecyclerview) ((FragmentActivity) author).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.layout_content)).getRecyclerView();
        layOut(books, 3840); // room for the other authors after the books
        TextView follow = author.findViewById(R.id.btn_care);
        // Checks a book by this author, another author's name, and the button label before
        // following.
        assertTrue(texts(author), texts(author).contains("Biệt đội mèo hoang") && texts(author).contains("Lê Thu Hà") && "Theo dõi".equals(follow.getText().toString()));
        toastAfter(R.id.btn_care, author);
        // The same button shows the unfollow label after the tap.
        assertEquals("Bỏ theo dõi", follow.getText().toString());
        TaskAction.gotoAuthor(main, 1);
        // A fresh author screen starts with label_uncare, so the follow outlives the screen.
        assertEquals("reopened followed", author.getString(R.string.label_uncare), ((TextView) next(main).findViewById(R.id.btn_care)).getText().toString());
    }

    @Test
    public void anXbolCollectionsRelatedGridLabelsItWithItsChapters() {
        MainActivity main = AppStart.launch();
        TaskAction.gotoCollection(main, 3, 1);
        View related = next(main).findViewById(R.id.list_collection_relate);
        // The related grid labels the entry with a chapter count such as 3/10. The message prints
        // StoreJobsTest.texts, while the check uses visibleTexts.
        assertTrue(StoreJobsTest.texts(related), AppStart.visibleTexts(related).contains("3/10"));
    }

    @Test
    public void comicDetailListsChaptersAndRatingItSendsTheRate() {
        MainActivity main = signedIn();
        TaskAction.goDetailComic(main, 201);
        FragmentActivity detail = (FragmentActivity) next(main);
        assertTrue(texts(detail).contains("Chương 2"));
        // Here the subscribe button leads to PopupRateBook, found by its class name as fragment
        // tag.
        toastAfter(R.id.btn_subscribe, detail);
        DialogFragment popup = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(PopupRateBook.class.getName());
        ((RatingBar) popup.getView().findViewById(R.id.popup_rate_bar)).setRating(4);
        AppStart.tap(popup.getView().findViewById(R.id.popup_rate_btn));
        AppStart.idle(Duration.ofSeconds(2));
        // Sending four stars shows the success toast.
        assertEquals(detail.getString(R.string.label_rate_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comicSummaryStaysWhenTheDeviceTurns() {
        MainActivity main = AppStart.launch();
        TaskAction.goDetailComic(main, 201);
        FragmentActivity detail = (FragmentActivity) next(main);
        // The brief text opens the summary popup.
        AppStart.tap(detail.findViewById(R.id.tv_brief));
        AppStart.idle(Duration.ofMillis(300));
        // Recreating the activity acts like turning the device; the popup is found by tag in the
        // new activity, so the fragment manager restored it.
        detail = (FragmentActivity) AppStart.recreate(detail);
        View summary = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(PopupSummaryComic.class.getName())).getView();
        assertTrue(StoreJobsTest.texts(summary), StoreJobsTest.texts(summary).contains("Ba chú mèo hoang rủ nhau đi tìm con cá vàng bị mất."));
    }

    @Test
    public void drawerListsLeadToTheirDetails() {
        MainActivity main = AppStart.launch();
        // Parallel arrays: list i must open detail i.
        Fragment[] lists = {new AuthorListFragment(), new ReviewListFragment(), new NewListFragment(), new PublishingListFragment()};
        Class<?>[] details = {AuthorDetalActivity.class, ReviewDetailActivity.class, NewDetailActivity.class, PublishingDetailFragment.class};
        for (int i = 0; i < lists.length; i++) {
            NavUtils.showCategoryAll(main, lists[i], null, false);
            // tapFirstItem reports whether a first row was there to tap.
            assertTrue(details[i] + " list", tapFirstItem(shown(main).getView()));
            // PublishingDetailFragment opens as a fragment in the main activity; the others open
            // as activities.
            Object opened = details[i].getName().endsWith("Fragment") ? shown(main) : next(main);
            assertTrue(details[i] + " opens", details[i].isInstance(opened));
            if (opened instanceof ReviewDetailActivity) { // the other reviews (after the review's own header) leave it out
                FaAdapter reviews = (FaAdapter) ((FARecyclerview) ((FragmentActivity) opened).getSupportFragmentManager()
                        .getFragments().get(0).getView().findViewById(R.id.layout_content)).getAdapter();
                // Two items: the review's own header at 0 and one other review at 1.
                assertEquals(2, reviews.getItemCount());
                assertTrue(!((ReviewObject) reviews.getItemData(1)).getReview_title().equals(((ReviewObject) reviews.getItemData(0)).getReview_title()));
            }
            if (opened instanceof ReviewDetailActivity || opened instanceof NewDetailActivity) { // back at the top, then the header, then the list; back closes it
                View page = ((FragmentActivity) opened).getSupportFragmentManager().getFragments().get(0).getView();
                Rect back = new Rect(), header = new Rect(), list = new Rect();
                page.findViewById(R.id.iv_back).getGlobalVisibleRect(back);
                page.findViewById(R.id.layout_collap).getGlobalVisibleRect(header);
                page.findViewById(R.id.layout_content).getGlobalVisibleRect(list);
                // On-screen rectangles: back must start in the top quarter of the page, and back,
                // header and list must follow one another from top to bottom.
                assertTrue(details[i] + " " + back + header + list, back.top < page.getHeight() / 4 && back.bottom <= header.top && header.bottom <= list.top);
                TextView title = page.findViewById(R.id.layout_collap).findViewById(R.id.tv_title_new);
                // The title is not empty and is the first visible text on the page.
                assertTrue(title.length() > 0 && title.getText().toString().equals(AppStart.visibleTexts(page).get(0)));
                AppStart.tap(page.findViewById(R.id.iv_back));
                assertTrue(details[i] + " closes", ((Activity) opened).isFinishing());
            }
            // Pops the list so the next one starts from the store.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void magazinesAndComicsBrowse() {
        MainActivity main = AppStart.launch();
        // This category opens the magazine fragment, as the assertion checks.
        TaskAction.gotoCategory(main, new Category(41, "Khoa học", "", 5, null));
        Fragment magazines = shown(main);
        assertTrue(magazines instanceof CategoryMagazineFragment && rows(magazines.getView()) > 0);
        // Opens magazine 1's list of issues.
        TaskAction.gotoDetailMagazine(main, 1, "Khoa học Trẻ");
        Fragment issue = shown(main);
        assertTrue(issue instanceof MagazineListBookFragment && rows(issue.getView()) > 0);
        assertTrue(tapFirstItem(issue.getView())); // the issue's detail: a magazine's description is shown whole, with no show-more
        Activity detail = next(main);
        assertTrue(texts(detail), texts(detail).contains("Khoa học Trẻ số 1"));
        assertTrue("a magazine shows no show-more", readMoreArt(detail) == null);
        // The comic categories list, opened from the drawer helper.
        NavUtils.showCategoryAll(main, new CategoryComicFragment(), null, false);
        assertTrue(StoreJobsTest.texts(shown(main).getView()).contains("Biệt đội mèo hoang"));
    }

    @Test
    public void aComicTagPickedWhileTheLastOneLoadsListsOnlyTheNewOnesComics() {
        MainActivity main = AppStart.launch();
        NavUtils.showDetailFragment(main, new ComicListFilterFragment(), null);
        Fragment comics = shown(main);
        ViewGroup tags = comics.getView().findViewById(R.id.list_filter);
        AppStart.tap(comics.getView().findViewById(R.id.layout_filter));
        AppStart.idle(Duration.ofMillis(500)); // the tags open and are laid out
        AppStart.tap(tags.getChildAt(0)); // every category; before its page comes, the adventure tag
        // The filter is reopened, and the second tag is picked before the first tag's page
        // arrives.
        AppStart.tap(comics.getView().findViewById(R.id.layout_filter));
        AppStart.tap(tags.getChildAt(1));
        AppStart.idle(Duration.ofSeconds(2));
        // One row: the first tag's late answer neither replaces the list nor adds to it.
        assertEquals("the adventure comic once", 1, rows(comics.getView()));
        ((OnMoreListener) comics).onMoreAsked(1, 1, 0); // the list asks for more as a person scrolls to its end
        AppStart.idle(Duration.ofSeconds(1));
        // The next page asks for page 2 of category 21, the tag picked last, not the first one.
        assertEquals("2", stubs.server.StandInServer.lastRequest("getListComicByType").get("page_no"));
        assertEquals("21", stubs.server.StandInServer.lastRequest("getListComicByType").get("category_id"));
    }

    @Test
    public void loveStoryCategoriesFromTheDrawerListTheirBooks() {
        MainActivity main = AppStart.launch();
        // Opens the love-story group and then its all entry from the drawer.
        DrawerJobsTest.tap(main, "Ngôn tình");
        DrawerJobsTest.tap(main, "Tất cả");
        Fragment all = shown(main);
        assertTrue(all instanceof CategoryLoveFragment);
        assertEquals(1, rows(all.getView()));
        // the tags stand in the filter panel: it opens on its label, and closing it reloads with the tag tapped
        ViewGroup tags = all.getView().findViewById(R.id.list_filter);
        // The tags start hidden, inside the closed panel.
        assertFalse(tags.isShown());
        AppStart.tap(all.getView().findViewById(R.id.layout_filter));
        AppStart.idle(Duration.ofMillis(500));
        AppStart.tap(tags.getChildAt(1));
        // The tag's label, read after the tap, is what the filter name must show.
        String tag = AppStart.visibleTexts(tags.getChildAt(1)).get(0);
        AppStart.tap(all.getView().findViewById(R.id.layout_filter));
        AppStart.idle(Duration.ofSeconds(2));
        assertFalse(tags.isShown());
        assertEquals(tag, ((TextView) all.getView().findViewById(R.id.tv_filter_name)).getText().toString());
        assertEquals(1, rows(all.getView()));
        // Back to the drawer's list, then into the modern love-story sub-category.
        main.getSupportFragmentManager().popBackStackImmediate();
        DrawerJobsTest.tap(main, "Ngôn tình hiện đại");
        Fragment sub = shown(main);
        assertTrue(sub instanceof CategorySubLoveFragment);
        assertEquals(1, rows(sub.getView()));
        AppStart.tap(sub.getView().findViewById(R.id.layout_filter_status)); // the filters stand above the list
        // Tapping the status filter label shows its tag list.
        assertTrue(sub.getView().findViewById(R.id.list_filter_status).isShown());
    }
}
