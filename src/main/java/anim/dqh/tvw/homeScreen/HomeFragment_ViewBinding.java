/*
 * Connects HomeFragment's view fields to views found by id in the source layout and wires two
 * click handlers: view_all_ranking calls viewAllRanking and layout_title_comic calls onShowFull.
 * The two clicked views are kept in fields so unbind can detach their listeners. Binding happens
 * once, in the constructor. unbind clears every field and listener and must be called only once.
 */
package anim.dqh.tvw.homeScreen;

import android.view.View;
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
import anim.dqh.tvw.customview.HomeCategoryItem;
import anim.dqh.tvw.customview.HomeCategoryItemAudio;
import anim.dqh.tvw.customview.HomeCategoryItemWeekly;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.HomeCategoryScheduleItem;
import anim.dqh.tvw.customview.HomeCategoryWithRefresh;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener from the view_all_ranking view.
   */
  private View view7f090830;

  /**
   * Kept only so unbind can remove the click listener from the layout_title_comic view.
   */
  private View view7f0903fe;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for both click-bound views; each value is saved to its own field before the next
    // lookup overwrites it.
    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws at bind time, and
    // the quoted field name appears in the message.
    target.homeFeatureLayout = Utils.findRequiredViewAsType(source, R.id.home_feature_layout, "field 'homeFeatureLayout'", AutoScrollViewPager.class);
    target.homeIndicator = Utils.findRequiredViewAsType(source, R.id.home_indicator, "field 'homeIndicator'", CirclePageIndicator.class);
    target.rlSlideShow = Utils.findRequiredViewAsType(source, R.id.rlSlideShow, "field 'rlSlideShow'", RelativeLayout.class);
    target.hlvBookNewest = Utils.findRequiredViewAsType(source, R.id.hlv_book_newest, "field 'hlvBookNewest'", HomeCategoryItem.class);
    // The id hlv_book_free is bound to the field hlvFreeHot, so field and id names do not match
    // here.
    target.hlvFreeHot = Utils.findRequiredViewAsType(source, R.id.hlv_book_free, "field 'hlvFreeHot'", HomeCategoryWithRefresh.class);
    target.hlvAudioBook = Utils.findRequiredViewAsType(source, R.id.hlv_audio_book, "field 'hlvAudioBook'", HomeCategoryItemAudio.class);
    target.hlvBookStore = Utils.findRequiredViewAsType(source, R.id.hlv_bookstore, "field 'hlvBookStore'", HomeCategoryItem.class);
    target.hlvBookWeeklyUpdate = Utils.findRequiredViewAsType(source, R.id.hlv_book_weekly_update, "field 'hlvBookWeeklyUpdate'", HomeCategoryItemWeekly.class);
    target.hlvSchedule = Utils.findRequiredViewAsType(source, R.id.hlv_schedule, "field 'hlvSchedule'", HomeCategoryScheduleItem.class);
    target.hlv_book_top = Utils.findRequiredViewAsType(source, R.id.hlv_book_top, "field 'hlv_book_top'", HomeCategoryNotRefresh.class);
    target.layoutComic = Utils.findRequiredViewAsType(source, R.id.layout_comic, "field 'layoutComic'", LinearLayout.class);
    target.hlv_collection = Utils.findRequiredViewAsType(source, R.id.hlv_collection, "field 'hlv_collection'", HomeCategoryNotRefresh.class);
    target.hlv_book_advice = Utils.findRequiredViewAsType(source, R.id.hlv_book_advice, "field 'hlv_book_advice'", HomeCategoryNotRefresh.class);
    target.layoutRanking = Utils.findRequiredViewAsType(source, R.id.layout_ranking, "field 'layoutRanking'", LinearLayout.class);
    target.pagerComic = Utils.findRequiredViewAsType(source, R.id.pagerComic, "field 'pagerComic'", HorizontalInfiniteCycleViewPager.class);
    target.rvListCombo = Utils.findRequiredViewAsType(source, R.id.rv_list_combo, "field 'rvListCombo'", RecyclerView.class);
    // The id tv_title_topic feeds the field tvDescriptionComic; the names differ.
    target.tvDescriptionComic = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescriptionComic'", TextView.class);
    target.tvAuthorQuote = Utils.findRequiredViewAsType(source, R.id.tv_author_quote, "field 'tvAuthorQuote'", TextView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.recyleRecommend = Utils.findRequiredViewAsType(source, R.id.recyle_recommend, "field 'recyleRecommend'", HomeCategoryNotRefresh.class);
    target.tvRankingMonth = Utils.findRequiredViewAsType(source, R.id.tv_ranking_month, "field 'tvRankingMonth'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // Looked up without a type first because the view serves both a field and a click method, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.view_all_ranking, "field 'viewAllRanking' and method 'viewAllRanking'");
    target.viewAllRanking = Utils.castView(view, R.id.view_all_ranking, "field 'viewAllRanking'", TextView.class);
    view7f090830 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // viewAllRanking once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllRanking();
      }
    });
    target.tvRankingBook = Utils.findRequiredViewAsType(source, R.id.tv_ranking_book, "field 'tvRankingBook'", TextView.class);
    target.layoutRankingBook = Utils.findRequiredViewAsType(source, R.id.layout_ranking_book, "field 'layoutRankingBook'", LinearLayout.class);
    target.tvRankingStory = Utils.findRequiredViewAsType(source, R.id.tv_ranking_story, "field 'tvRankingStory'", TextView.class);
    target.layoutRankingStory = Utils.findRequiredViewAsType(source, R.id.layout_ranking_story, "field 'layoutRankingStory'", LinearLayout.class);
    target.tvRankingAudio = Utils.findRequiredViewAsType(source, R.id.tv_ranking_audio, "field 'tvRankingAudio'", TextView.class);
    target.layoutRankingAudio = Utils.findRequiredViewAsType(source, R.id.layout_ranking_audio, "field 'layoutRankingAudio'", LinearLayout.class);
    target.rvListBookRanking = Utils.findRequiredViewAsType(source, R.id.rv_list_book_ranking, "field 'rvListBookRanking'", RecyclerView.class);
    target.layoutRankingHome = Utils.findRequiredViewAsType(source, R.id.layout_ranking_home, "field 'layoutRankingHome'", LinearLayout.class);
    // This view gets no field, only a click binding to onShowFull.
    view = Utils.findRequiredView(source, R.id.layout_title_comic, "method 'onShowFull'");
    view7f0903fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFull();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // a reference.
    HomeFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no views once its layout is gone.
    target.homeFeatureLayout = null;
    target.homeIndicator = null;
    target.rlSlideShow = null;
    target.hlvBookNewest = null;
    target.hlvFreeHot = null;
    target.hlvAudioBook = null;
    target.hlvBookStore = null;
    target.hlvBookWeeklyUpdate = null;
    target.hlvSchedule = null;
    target.hlv_book_top = null;
    target.layoutComic = null;
    target.hlv_collection = null;
    target.hlv_book_advice = null;
    target.layoutRanking = null;
    target.pagerComic = null;
    target.rvListCombo = null;
    target.tvDescriptionComic = null;
    target.tvAuthorQuote = null;
    target.tvQuote = null;
    target.swipeContainer = null;
    target.recyleRecommend = null;
    target.tvRankingMonth = null;
    target.nestedScrollView = null;
    target.viewAllRanking = null;
    target.tvRankingBook = null;
    target.layoutRankingBook = null;
    target.tvRankingStory = null;
    target.layoutRankingStory = null;
    target.tvRankingAudio = null;
    target.layoutRankingAudio = null;
    target.rvListBookRanking = null;
    target.layoutRankingHome = null;

    // The listeners are detached from the saved views so those views stop referring to the target.
    view7f090830.setOnClickListener(null);
    view7f090830 = null;
    view7f0903fe.setOnClickListener(null);
    view7f0903fe = null;
  }
}
