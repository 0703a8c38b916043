/*
 * Links a special trend item holder's three fields to the views with ids pb, parent_pb and
 * layout_item, and clears them again. pb is looked up without a type check, while parent_pb and
 * layout_item must be a FrameLayout and a LinearLayout. unbind nulls all three and the stored
 * holder, so a second call throws.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrendSpecialViewHolder$TrendSpecialItemViewHolder_ViewBinding implements Unbinder {
  private TrendSpecialViewHolder.TrendSpecialItemViewHolder target;

  @UiThread
  public TrendSpecialViewHolder$TrendSpecialItemViewHolder_ViewBinding(
      TrendSpecialViewHolder.TrendSpecialItemViewHolder target, View source) {
    this.target = target;

    // Only the id's presence is checked, so any View type is accepted for progressBar.
    target.progressBar = Utils.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.progressParent = Utils.findRequiredViewAsType(source, R.id.parent_pb, "field 'progressParent'", FrameLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendSpecialViewHolder.TrendSpecialItemViewHolder target = this.target;
    // A repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressParent = null;
    target.layoutItem = null;
  }
}
