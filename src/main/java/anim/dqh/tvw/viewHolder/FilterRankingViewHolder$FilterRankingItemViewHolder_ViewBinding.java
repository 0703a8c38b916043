/*
 * Looks up the thumbnail, tab-name and tab container views of a ranking filter tab and stores them
 * on the holder; unbind sets the three fields back to null. A missing id or a view of the wrong
 * class makes the constructor throw.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class FilterRankingViewHolder$FilterRankingItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind.
   */
  private FilterRankingViewHolder.FilterRankingItemViewHolder target;

  @UiThread
  public FilterRankingViewHolder$FilterRankingItemViewHolder_ViewBinding(FilterRankingViewHolder.FilterRankingItemViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
    target.layoutItemTab = Utils.findRequiredViewAsType(source, R.id.layout_item_tab, "field 'layoutItemTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterRankingViewHolder.FilterRankingItemViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvTabName = null;
    target.layoutItemTab = null;
  }
}
