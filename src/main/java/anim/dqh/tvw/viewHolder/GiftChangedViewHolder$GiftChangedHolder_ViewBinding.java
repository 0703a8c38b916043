/*
 * Links the row widgets of the redeemed-gifts list to the fields of a GiftChangedHolder and
 * releases them later. Construction resolves each id under source into the matching field. unbind
 * nulls the fields and its own target, so the same binding cannot be unbound twice.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.AutoResizeImageView;

public class GiftChangedViewHolder$GiftChangedHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder. It is set to null by unbind, and the next unbind call checks for that.
   */
  private GiftChangedViewHolder.GiftChangedHolder target;

  @UiThread
  public GiftChangedViewHolder$GiftChangedHolder_ViewBinding(GiftChangedViewHolder.GiftChangedHolder target,
      View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class makes ButterKnife throw, and the
    // quoted field name appears in the error.
    target.tvCurrentChange = Utils.findRequiredViewAsType(source, R.id.tv_current_change, "field 'tvCurrentChange'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.tvChangeGift = Utils.findRequiredViewAsType(source, R.id.tv_change_gift, "field 'tvChangeGift'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", AutoResizeImageView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
  }

  /**
   * Call once, before the holder's views are thrown away.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftChangedViewHolder.GiftChangedHolder target = this.target;
    // Repeated unbinding throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references frees the row's views even if the holder object is still referenced
    // elsewhere.
    target.tvCurrentChange = null;
    target.tvLimit = null;
    target.tvTitle = null;
    target.tvPoint = null;
    target.tvExp = null;
    target.tvChangeGift = null;
    target.ivThumb = null;
    target.layoutParent = null;
    target.layout_container = null;
  }
}
