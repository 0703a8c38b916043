/*
 * Connects a BookDetailFragment to the views of its inflated layout, and later releases them. The
 * constructor looks up each view by resource id in the source view, casts it to the field's
 * declared type and assigns it directly to the fragment's field. It then attaches a debounced
 * click listener to the newest-chapter text view, which calls the fragment's readChapterNewest.
 * The binding keeps two pieces of state: the fragment and that one clickable view. unbind clears
 * every field and the listener; calling it a second time throws.
 */
package anim.dqh.tvw.bookDetailScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the bindings through
 * unbind. The fragment fields it writes must not be private, since they are assigned directly from
 * this class.
 */
public class BookDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its marker that the
     * bindings are already cleared.
     */
    private BookDetailFragment target;

    /**
     * A separate reference to the clickable view, because unbind nulls target.tvReadNewest but
     * still needs the view to detach its listener.
     */
    private View viewReadNewest;

    /**
     * Runs on the UI thread. Every lookup is required: if source lacks an id, or the view at that
     * id is of another class, the call throws and the fragment is left partly bound, with the
     * earlier fields already set.
     */
    @UiThread
    public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
        this.target = target;

        // Each description string, such as "field 'toolBarAuthor'", goes into the exception
        // message that names the failing field, so renaming a field means updating its string too.
        target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivShareAudio = Utils.findRequiredViewAsType(source, R.id.iv_share_audio, "field 'ivShareAudio'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivThumbBook = Utils.findRequiredViewAsType(source, R.id.iv_thumb_book, "field 'ivThumbBook'", FAImageView.class);
        target.tvSubcribeBook = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_book, "field 'tvSubcribeBook'", TextView.class);
        target.tvCommentBook = Utils.findRequiredViewAsType(source, R.id.tv_comment_book, "field 'tvCommentBook'", TextView.class);
        target.tvVoteBook = Utils.findRequiredViewAsType(source, R.id.tv_vote_book, "field 'tvVoteBook'", TextView.class);
        target.ratingBook = Utils.findRequiredViewAsType(source, R.id.rating_book, "field 'ratingBook'", RatingBar.class);
        target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
        target.tvPriceBook = Utils.findRequiredViewAsType(source, R.id.tv_price_book, "field 'tvPriceBook'", TextView.class);
        target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurr_view, "field 'blurrView'", RealtimeBlurView.class);
        target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // The id here is tv_title_topic while the field is tvDescription. The description text
        // therefore lives in the view with that id, and renaming that id in the layout must be
        // mirrored here.
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", AutoResizeJustifyTextView.class);
        target.ivReadMore = Utils.findRequiredViewAsType(source, R.id.iv_read_more, "field 'ivReadMore'", ImageView.class);
        target.tvNameAudio = Utils.findRequiredViewAsType(source, R.id.tv_name_audio, "field 'tvNameAudio'", TextView.class);
        target.tvReadBook = Utils.findRequiredViewAsType(source, R.id.tv_read_book, "field 'tvReadBook'", TextView.class);
        target.tvWakaNew = Utils.findRequiredViewAsType(source, R.id.tv_waka_new, "field 'tvWakaNew'", TextView.class);
        target.layoutWakaNew = Utils.findRequiredViewAsType(source, R.id.layout_waka_new, "field 'layoutWakaNew'", LinearLayout.class);
        // findRequiredView does no type check, so viewNew accepts any View subclass, as do
        // viewPaddingRetail, viewLineNetplus and viewRate below.
        target.viewNew = Utils.findRequiredView(source, R.id.view_new, "field 'viewNew'");
        target.tvTypeBook = Utils.findRequiredViewAsType(source, R.id.tv_type_book, "field 'tvTypeBook'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
        target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
        target.layoutCollection = Utils.findRequiredViewAsType(source, R.id.layout_collection, "field 'layoutCollection'", LinearLayout.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.layoutAuthor = Utils.findRequiredViewAsType(source, R.id.layout_author, "field 'layoutAuthor'", LinearLayout.class);
        // listRecommend here and rvListRate below both expect the custom HomeCategoryNotRefresh
        // class, so the layout must declare that class at these ids or the cast fails.
        target.listRecommend = Utils.findRequiredViewAsType(source, R.id.list_recommend, "field 'listRecommend'", HomeCategoryNotRefresh.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.backgroundBook = Utils.findRequiredViewAsType(source, R.id.background_book, "field 'backgroundBook'", FAImageView.class);
        target.layoutInfoBook = Utils.findRequiredViewAsType(source, R.id.layout_info_book, "field 'layoutInfoBook'", LinearLayout.class);
        target.layoutWave = Utils.findRequiredViewAsType(source, R.id.layout_wave, "field 'layoutWave'", LinearLayout.class);
        target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
        target.layoutLicense = Utils.findRequiredViewAsType(source, R.id.layout_license, "field 'layoutLicense'", LinearLayout.class);
        target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
        target.ivLabelFreelancer = Utils.findRequiredViewAsType(source, R.id.iv_label_freelancer, "field 'ivLabelFreelancer'", ImageView.class);
        target.tvBuyRetail = Utils.findRequiredViewAsType(source, R.id.tv_buy_retail, "field 'tvBuyRetail'", TextView.class);
        target.layoutReadBook = Utils.findRequiredViewAsType(source, R.id.layout_read_book, "field 'layoutReadBook'", LinearLayout.class);
        target.viewPaddingRetail = Utils.findRequiredView(source, R.id.view_padding_retail, "field 'viewPaddingRetail'");
        target.layoutNetPlus = Utils.findRequiredViewAsType(source, R.id.layout_netplus, "field 'layoutNetPlus'", LinearLayout.class);
        target.viewLineNetplus = Utils.findRequiredView(source, R.id.view_line_netplus, "field 'viewLineNetplus'");
        target.tvNumberView = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tvNumberView'", TextView.class);
        target.layoutRankingBook = Utils.findRequiredViewAsType(source, R.id.layout_ranking_book, "field 'layoutRankingBook'", LinearLayout.class);
        target.tvPositionRanking = Utils.findRequiredViewAsType(source, R.id.tv_position_ranking, "field 'tvPositionRanking'", TextView.class);
        target.tvPositionRankingDetail = Utils.findRequiredViewAsType(source, R.id.tv_position_ranking_detail, "field 'tvPositionRankingDetail'", TextView.class);
        target.rvListRate = Utils.findRequiredViewAsType(source, R.id.rv_listRate, "field 'rvListRate'", HomeCategoryNotRefresh.class);
        target.viewRate = Utils.findRequiredView(source, R.id.view_rate, "field 'viewRate'");
        target.ivServiceAgreement = Utils.findRequiredViewAsType(source, R.id.iv_service_agreement, "field 'ivServiceAgreement'", ImageView.class);
        target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
        target.tvStatusCollection = Utils.findRequiredViewAsType(source, R.id.tv_status_collection, "field 'tvStatusCollection'", TextView.class);
        target.layoutChapterNewest = Utils.findRequiredViewAsType(source, R.id.layout_chapter_newest, "field 'layoutChapterNewest'", LinearLayout.class);
        target.tvNameChapterNewest = Utils.findRequiredViewAsType(source, R.id.tv_name_chapter_newest, "field 'tvNameChapterNewest'", TextView.class);
        // Looked up untyped first, so the same View can be both cast into the field and given the
        // click handler. The description names the method too, so a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.tv_read_newest, "field 'tvReadNewest' and method 'readChapterNewest'");
        // castView checks that the view is a TextView and throws with this description if it is
        // not.
        target.tvReadNewest = Utils.castView(view, R.id.tv_read_newest, "field 'tvReadNewest'", TextView.class);
        viewReadNewest = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until the main thread runs the re-enable task it posts. A fast double tap therefore
        // calls readChapterNewest only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor's final target parameter, not this.target, so it
                // would still reach the fragment after this.target is nulled; unbind detaches the
                // listener to stop that.
                target.readChapterNewest();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above and throws instead of repeating
        // the work.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree, so the fragment
        // can outlive its views without holding them. Any code that reads these fields after
        // unbind sees null.
        target.toolBarAuthor = null;
        target.tvTitle = null;
        target.ivShareAudio = null;
        target.ivBack = null;
        target.ivThumbBook = null;
        target.tvSubcribeBook = null;
        target.tvCommentBook = null;
        target.tvVoteBook = null;
        target.ratingBook = null;
        target.tvTitleBook = null;
        target.tvAuthor = null;
        target.tvVote = null;
        target.tvPriceBook = null;
        target.blurrView = null;
        target.layoutCollap = null;
        target.layoutHeader = null;
        target.appBarLayout = null;
        target.tvDescription = null;
        target.ivReadMore = null;
        target.tvNameAudio = null;
        target.tvReadBook = null;
        target.tvWakaNew = null;
        target.layoutWakaNew = null;
        target.viewNew = null;
        target.tvTypeBook = null;
        target.tvDate = null;
        target.layoutCategory = null;
        target.tvCollectionName = null;
        target.layoutCollection = null;
        target.tvAuthorName = null;
        target.layoutAuthor = null;
        target.listRecommend = null;
        target.nestedScrollView = null;
        target.coordinatorLayout = null;
        target.backgroundBook = null;
        target.layoutInfoBook = null;
        target.layoutWave = null;
        target.cardImage = null;
        target.layoutLicense = null;
        target.ivLabelBook = null;
        target.ivLabelFreelancer = null;
        target.tvBuyRetail = null;
        target.layoutReadBook = null;
        target.viewPaddingRetail = null;
        target.layoutNetPlus = null;
        target.viewLineNetplus = null;
        target.tvNumberView = null;
        target.layoutRankingBook = null;
        target.tvPositionRanking = null;
        target.tvPositionRankingDetail = null;
        target.rvListRate = null;
        target.viewRate = null;
        target.ivServiceAgreement = null;
        target.tvServiceAgreement = null;
        target.tvStatusCollection = null;
        target.layoutChapterNewest = null;
        target.tvNameChapterNewest = null;
        target.tvReadNewest = null;

        // Removing the listener matters because it captures the fragment. Without this step, the
        // view would keep the fragment reachable through its click handler.
        viewReadNewest.setOnClickListener(null);
        viewReadNewest = null;
    }
}
