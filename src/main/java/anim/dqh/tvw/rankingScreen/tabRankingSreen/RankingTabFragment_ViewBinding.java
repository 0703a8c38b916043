/*
 * Fills the eight @BindView fields of RankingTabFragment from the inflated view and clears them on
 * unbind. The constructor looks up each view by its id, and ButterKnife's findRequiredViewAsType
 * throws if a view is absent or of another type, naming the field in its message. unbind nulls the
 * stored target before clearing the fields, so a second unbind throws instead of running twice.
 */
package anim.dqh.tvw.rankingScreen.tabRankingSreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class RankingTabFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards.
   */
  private RankingTabFragment target;

  @UiThread
  public RankingTabFragment_ViewBinding(RankingTabFragment target, View source) {
    this.target = target;

    // The field name string appears only in the exception message when the lookup fails.
    target.recylerTop = Utils.findRequiredViewAsType(source, R.id.recyler_top, "field 'recylerTop'", FARecyclerview.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", TextView.class);
    target.tvTimeRead = Utils.findRequiredViewAsType(source, R.id.tv_time_read, "field 'tvTimeRead'", TextView.class);
    target.tvTimeListen = Utils.findRequiredViewAsType(source, R.id.tv_time_listen, "field 'tvTimeListen'", TextView.class);
    target.ivShowProfile = Utils.findRequiredViewAsType(source, R.id.iv_show_profile, "field 'ivShowProfile'", ImageView.class);
    target.layoutPosition = Utils.findRequiredViewAsType(source, R.id.layout_position, "field 'layoutPosition'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingTabFragment target = this.target;
    // A second unbind reaches this line because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerTop = null;
    target.tvPosition = null;
    target.ivThumb = null;
    target.tvNameAccount = null;
    target.tvTimeRead = null;
    target.tvTimeListen = null;
    target.ivShowProfile = null;
    target.layoutPosition = null;
  }
}
