/*
 * Connects AudioTabInfoFragment's annotated view fields to views in the inflated layout and wires
 * the ranking row's click to showRankingAudio; unbind undoes both. Every lookup is required:
 * Butter Knife throws, naming the field, when an id is missing or the view has the wrong type. The
 * constructor must run before the fragment reads its view fields, and unbind may run only once.
 */
package anim.dqh.tvw.audioScreen.detailScreen.tabAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioTabInfoFragment_ViewBinding implements Unbinder {
  private AudioTabInfoFragment target;

  /**
   * Kept so unbind can remove the click listener set on the ranking row.
   */
  private View view7f09035b;

  @UiThread
  public AudioTabInfoFragment_ViewBinding(final AudioTabInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvNameAudio = Utils.findRequiredViewAsType(source, R.id.tvNameAudio, "field 'tvNameAudio'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tvNameAuthor, "field 'tvNameAuthor'", TextView.class);
    target.tvPositionRanking = Utils.findRequiredViewAsType(source, R.id.tvPositionRanking, "field 'tvPositionRanking'", TextView.class);
    target.tvPositionRankingDetail = Utils.findRequiredViewAsType(source, R.id.tvPositionRankingDetail, "field 'tvPositionRankingDetail'", TextView.class);
    // One lookup of the ranking row serves both the layoutRankingAudio field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.layoutRankingAudio, "field 'layoutRankingAudio' and method 'showRankingAudio'");
    target.layoutRankingAudio = Utils.castView(view, R.id.layoutRankingAudio, "field 'layoutRankingAudio'", LinearLayout.class);
    view7f09035b = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap opens one ranking screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRankingAudio();
      }
    });
    target.tvScoreVote = Utils.findRequiredViewAsType(source, R.id.tvScoreVote, "field 'tvScoreVote'", TextView.class);
    target.ratingBook = Utils.findRequiredViewAsType(source, R.id.ratingBook, "field 'ratingBook'", RatingBar.class);
    target.tvNumberVote = Utils.findRequiredViewAsType(source, R.id.tvNumberVote, "field 'tvNumberVote'", TextView.class);
    target.tvNumberListen = Utils.findRequiredViewAsType(source, R.id.tvNumberListen, "field 'tvNumberListen'", TextView.class);
    target.tvDescriptionAudio = Utils.findRequiredViewAsType(source, R.id.tvDescriptionAudio, "field 'tvDescriptionAudio'", AutoResizeJustifyTextView.class);
    target.ivReadMore = Utils.findRequiredViewAsType(source, R.id.ivReadMore, "field 'ivReadMore'", ImageView.class);
    target.tvNameRecommend = Utils.findRequiredViewAsType(source, R.id.tvNameRecommend, "field 'tvNameRecommend'", TextView.class);
    target.rvListRecommend = Utils.findRequiredViewAsType(source, R.id.rvListRecommend, "field 'rvListRecommend'", RecyclerView.class);
    target.layoutNestedChapter = Utils.findRequiredViewAsType(source, R.id.layoutNestedChapter, "field 'layoutNestedChapter'", NestedScrollView.class);
    // Bound as a plain View with no cast, since the fragment only changes its layout params.
    target.viewPaddingBottom = Utils.findRequiredView(source, R.id.viewPaddingBottom, "field 'viewPaddingBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioTabInfoFragment target = this.target;
    // The target is cleared first, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameAudio = null;
    target.tvNameAuthor = null;
    target.tvPositionRanking = null;
    target.tvPositionRankingDetail = null;
    target.layoutRankingAudio = null;
    target.tvScoreVote = null;
    target.ratingBook = null;
    target.tvNumberVote = null;
    target.tvNumberListen = null;
    target.tvDescriptionAudio = null;
    target.ivReadMore = null;
    target.tvNameRecommend = null;
    target.rvListRecommend = null;
    target.layoutNestedChapter = null;
    target.viewPaddingBottom = null;

    // Removing the listener stops the ranking row from holding a reference to the fragment after
    // unbind.
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
  }
}
