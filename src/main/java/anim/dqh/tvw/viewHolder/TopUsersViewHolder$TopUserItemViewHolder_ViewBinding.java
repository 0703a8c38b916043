/*
 * Links the four view fields of a top-user item holder to the views with matching ids inside a
 * source view, and clears them again. The constructor fills the holder's fields through
 * ButterKnife's Utils, which throws if an id is absent or the view has a different type. unbind
 * nulls those fields and drops the stored holder, so it can succeed only once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopUsersViewHolder$TopUserItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private TopUsersViewHolder.TopUserItemViewHolder target;

  @UiThread
  public TopUsersViewHolder$TopUserItemViewHolder_ViewBinding(
      TopUsersViewHolder.TopUserItemViewHolder target, View source) {
    this.target = target;

    target.ivThumbAccount = Utils.findRequiredViewAsType(source, R.id.iv_thumb_account, "field 'ivThumbAccount'", ImageView.class);
    target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", TextView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUsersViewHolder.TopUserItemViewHolder target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbAccount = null;
    target.tvNameAccount = null;
    target.tvNameTitle = null;
    target.layoutItem = null;
  }
}
