/*
 * Links a trend item holder's three fields to the views with ids pb, parent_pb and layout_item
 * inside a source view, and clears them again. The lookup for pb takes no type, so any View is
 * accepted, while the other two must be a FrameLayout and a LinearLayout. unbind nulls the fields
 * and the stored holder, so it can succeed only once.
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

public class TrendNormalViewHolder$TrendNormalItemViewHolder_ViewBinding implements Unbinder {
  private TrendNormalViewHolder.TrendNormalItemViewHolder target;

  @UiThread
  public TrendNormalViewHolder$TrendNormalItemViewHolder_ViewBinding(
      TrendNormalViewHolder.TrendNormalItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView checks only that the id exists; the field is a plain View.
    target.progressBar = Utils.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.progressParent = Utils.findRequiredViewAsType(source, R.id.parent_pb, "field 'progressParent'", FrameLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendNormalViewHolder.TrendNormalItemViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressParent = null;
    target.layoutItem = null;
  }
}
