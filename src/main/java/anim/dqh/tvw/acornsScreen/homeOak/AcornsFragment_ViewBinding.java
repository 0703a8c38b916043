/*
 * Binds the views of the acorns home screen layout to the matching fields of an AcornsFragment and
 * releases them again. The constructor looks each view up by id under a root view and stores it
 * straight into the fragment's fields. unbind() later sets every one of those fields back to null.
 * The fragment must therefore stop using the fields once unbind() has run, and the two methods
 * must stay in step whenever a field is added or removed.
 */
package anim.dqh.tvw.acornsScreen.homeOak;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoScrollViewPager;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class AcornsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null by unbind(), and that null is how a
   * second unbind() call is detected.
   */
  private AcornsFragment target;

  /**
   * Must run on the UI thread; source is the root of the inflated layout, and every id below is
   * searched for under it, so the layout must contain all of them.
   */
  @UiThread
  public AcornsFragment_ViewBinding(AcornsFragment target, View source) {
    this.target = target;

    // Each lookup with Butter Knife's Utils fails with an IllegalStateException naming the quoted
    // field if the id is not found or the view is not of the given class, so a missing view stops
    // the binding at that line rather than leaving a null field.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // The class argument decides the cast, so R.id.acorns_feature_layout must be an
    // AutoScrollViewPager in the layout, not a plain ViewPager, or binding fails here.
    target.acornsFeatureLayout = Utils.findRequiredViewAsType(source, R.id.acorns_feature_layout, "field 'acornsFeatureLayout'", AutoScrollViewPager.class);
    target.arcornIndicator = Utils.findRequiredViewAsType(source, R.id.arcorn_indicator, "field 'arcornIndicator'", CirclePageIndicator.class);
    target.rlSlideShow = Utils.findRequiredViewAsType(source, R.id.rlSlideShow, "field 'rlSlideShow'", RelativeLayout.class);
    // This list uses the HomeCategoryNotRefresh view type rather than RecyclerView, as does
    // rvListBookFree further down, so the layout must declare that type for both ids.
    target.rvListNewBook = Utils.findRequiredViewAsType(source, R.id.rv_list_new_book, "field 'rvListNewBook'", HomeCategoryNotRefresh.class);
    target.tabViewType = Utils.findRequiredViewAsType(source, R.id.tab_view_type, "field 'tabViewType'", LinearLayout.class);
    target.contener = Utils.findRequiredViewAsType(source, R.id.contener, "field 'contener'", LinearLayout.class);
    target.tabRanking = Utils.findRequiredViewAsType(source, R.id.tab_ranking, "field 'tabRanking'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    target.layoutGiftOak = Utils.findRequiredViewAsType(source, R.id.layout_gift_oak, "field 'layoutGiftOak'", LinearLayout.class);
    target.layoutViewAllRanking = Utils.findRequiredViewAsType(source, R.id.layout_view_all_ranking, "field 'layoutViewAllRanking'", LinearLayout.class);
    target.layoutViewAllType = Utils.findRequiredViewAsType(source, R.id.layout_view_all_type, "field 'layoutViewAllType'", LinearLayout.class);
    target.listFilterType = Utils.findRequiredViewAsType(source, R.id.list_filter_type, "field 'listFilterType'", RecyclerView.class);
    target.rvListBookType = Utils.findRequiredViewAsType(source, R.id.rv_list_book_type, "field 'rvListBookType'", RecyclerView.class);
    target.rvRecruitGroup = Utils.findRequiredViewAsType(source, R.id.rv_recruit_group, "field 'rvRecruitGroup'", RecyclerView.class);
    target.tvRecruitGroup = Utils.findRequiredViewAsType(source, R.id.tv_recruit_group, "field 'tvRecruitGroup'", TextView.class);
    target.tvBeginGroup = Utils.findRequiredViewAsType(source, R.id.tv_begin_group, "field 'tvBeginGroup'", TextView.class);
    target.tvGroupHighlight = Utils.findRequiredViewAsType(source, R.id.tv_group_highlight, "field 'tvGroupHighlight'", TextView.class);
    target.tvViewAllGroup = Utils.findRequiredViewAsType(source, R.id.tv_viewall_group, "field 'tvViewAllGroup'", TextView.class);
    // The field name and the id differ here (layoutViewAllGroup against
    // layoutViewAllGroupHighlight); renaming either one means changing only that side of the line.
    target.layoutViewAllGroup = Utils.findRequiredViewAsType(source, R.id.layoutViewAllGroupHighlight, "field 'layoutViewAllGroup'", LinearLayout.class);
    target.rvListGroupHighlight = Utils.findRequiredViewAsType(source, R.id.rv_list_group_highlight, "field 'rvListGroupHighlight'", RecyclerView.class);
    target.ivHeaderListNotRefresh = Utils.findRequiredViewAsType(source, R.id.iv_header_list_not_refresh, "field 'ivHeaderListNotRefresh'", ImageView.class);
    target.rvListBookFree = Utils.findRequiredViewAsType(source, R.id.rv_list_book_free, "field 'rvListBookFree'", HomeCategoryNotRefresh.class);
    // Another field whose name does not follow its id: rvFilterRanking is bound to
    // list_filter_ranking, and the next line binds rvListItemRanking to rv_list_book_ranking.
    target.rvFilterRanking = Utils.findRequiredViewAsType(source, R.id.list_filter_ranking, "field 'rvFilterRanking'", RecyclerView.class);
    target.rvListItemRanking = Utils.findRequiredViewAsType(source, R.id.rv_list_book_ranking, "field 'rvListItemRanking'", RecyclerView.class);
    target.ivRefreshListFriend = Utils.findRequiredViewAsType(source, R.id.iv_refresh_list_friend, "field 'ivRefreshListFriend'", ImageView.class);
    // The friend thumbnails and the oak banner are FAImageView from the com.fa.loader library, so
    // an ordinary ImageView under these ids would fail the type check.
    target.ivThumbFriendFirst = Utils.findRequiredViewAsType(source, R.id.iv_thumb_friend_first, "field 'ivThumbFriendFirst'", FAImageView.class);
    target.tvNameFriendFirst = Utils.findRequiredViewAsType(source, R.id.tv_name_friend_first, "field 'tvNameFriendFirst'", TextView.class);
    // Each of the two friend blocks gets its own HorizontalInfiniteCycleViewPager, text views and
    // container layout, bound from separate ids with the suffixes _first and _two.
    target.pagerBookFriendFirst = Utils.findRequiredViewAsType(source, R.id.pager_book_friend_first, "field 'pagerBookFriendFirst'", HorizontalInfiniteCycleViewPager.class);
    target.tvNameBookFriendFirst = Utils.findRequiredViewAsType(source, R.id.tv_name_book_friend_first, "field 'tvNameBookFriendFirst'", TextView.class);
    target.layoutFriendFirst = Utils.findRequiredViewAsType(source, R.id.layout_friend_first, "field 'layoutFriendFirst'", LinearLayout.class);
    target.ivThumbFriendTwo = Utils.findRequiredViewAsType(source, R.id.iv_thumb_friend_two, "field 'ivThumbFriendTwo'", FAImageView.class);
    target.tvNameFriendTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_friend_two, "field 'tvNameFriendTwo'", TextView.class);
    target.tvNumberBookFriendTwo = Utils.findRequiredViewAsType(source, R.id.tv_number_book_friend_two, "field 'tvNumberBookFriendTwo'", TextView.class);
    target.tvNumberBookFriendFirst = Utils.findRequiredViewAsType(source, R.id.tv_number_book_friend_first, "field 'tvNumberBookFriendFirst'", TextView.class);
    target.pagerBookFriendTwo = Utils.findRequiredViewAsType(source, R.id.pager_book_friend_two, "field 'pagerBookFriendTwo'", HorizontalInfiniteCycleViewPager.class);
    target.tvNameBookFriendTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_book_friend_two, "field 'tvNameBookFriendTwo'", TextView.class);
    target.layoutFriendTwo = Utils.findRequiredViewAsType(source, R.id.layout_friend_two, "field 'layoutFriendTwo'", LinearLayout.class);
    target.tabRecharge = Utils.findRequiredViewAsType(source, R.id.tab_recharge, "field 'tabRecharge'", LinearLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.layoutGroupView = Utils.findRequiredViewAsType(source, R.id.layout_group_view, "field 'layoutGroupView'", LinearLayout.class);
    target.layoutBookTypeView = Utils.findRequiredViewAsType(source, R.id.layout_book_type_view, "field 'layoutBookTypeView'", LinearLayout.class);
    target.layoutRankingView = Utils.findRequiredViewAsType(source, R.id.layout_ranking_view, "field 'layoutRankingView'", LinearLayout.class);
    target.tvQuoteOak = Utils.findRequiredViewAsType(source, R.id.tv_quote_oak, "field 'tvQuoteOak'", TextView.class);
    target.ivBannerOak = Utils.findRequiredViewAsType(source, R.id.iv_banner_oak, "field 'ivBannerOak'", FAImageView.class);
    // The only lookup without a class argument, so viewSpaceBanner is stored as a plain View with
    // no cast and can be any view type in the layout.
    target.viewSpaceBanner = Utils.findRequiredView(source, R.id.view_space_banner, "field 'viewSpaceBanner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AcornsFragment target = this.target;
    // A second call finds target already null and throws, so unbind() may run only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the fragment, even though
    // the field clearing below still works through the local copy.
    this.target = null;

    // Every field set in the constructor is nulled here so the fragment stops holding views after
    // its view is gone; any code that reads these fields after unbind() gets null.
    target.swipeContainer = null;
    target.acornsFeatureLayout = null;
    target.arcornIndicator = null;
    target.rlSlideShow = null;
    target.rvListNewBook = null;
    target.tabViewType = null;
    target.contener = null;
    target.tabRanking = null;
    target.nestedScrollView = null;
    target.tvViewAll = null;
    target.layoutGiftOak = null;
    target.layoutViewAllRanking = null;
    target.layoutViewAllType = null;
    target.listFilterType = null;
    target.rvListBookType = null;
    target.rvRecruitGroup = null;
    target.tvRecruitGroup = null;
    target.tvBeginGroup = null;
    target.tvGroupHighlight = null;
    target.tvViewAllGroup = null;
    target.layoutViewAllGroup = null;
    target.rvListGroupHighlight = null;
    target.ivHeaderListNotRefresh = null;
    target.rvListBookFree = null;
    target.rvFilterRanking = null;
    target.rvListItemRanking = null;
    target.ivRefreshListFriend = null;
    target.ivThumbFriendFirst = null;
    target.tvNameFriendFirst = null;
    target.pagerBookFriendFirst = null;
    target.tvNameBookFriendFirst = null;
    target.layoutFriendFirst = null;
    target.ivThumbFriendTwo = null;
    target.tvNameFriendTwo = null;
    target.tvNumberBookFriendTwo = null;
    target.tvNumberBookFriendFirst = null;
    target.pagerBookFriendTwo = null;
    target.tvNameBookFriendTwo = null;
    target.layoutFriendTwo = null;
    target.tabRecharge = null;
    target.layoutLoading = null;
    target.layoutGroupView = null;
    target.layoutBookTypeView = null;
    target.layoutRankingView = null;
    target.tvQuoteOak = null;
    target.ivBannerOak = null;
    target.viewSpaceBanner = null;
  }
}
