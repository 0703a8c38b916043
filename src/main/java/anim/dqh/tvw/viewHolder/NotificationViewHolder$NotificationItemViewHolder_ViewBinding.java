/*
 * Connects the seven view fields of NotificationViewHolder.NotificationItemViewHolder to views
 * found inside a row's root view, and later clears them again. The constructor looks up each view
 * by resource id and casts it to the field's type. unbind clears the fields once and rejects any
 * later call.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.AutoResizeImageView;

public class NotificationViewHolder$NotificationItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private NotificationViewHolder.NotificationItemViewHolder target;

  @UiThread
  public NotificationViewHolder$NotificationItemViewHolder_ViewBinding(
      NotificationViewHolder.NotificationItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is absent under source or
    // the view has a different type, and the quoted field name appears in the message.
    target.ivThumbNotifi = Utils.findRequiredViewAsType(source, R.id.iv_thumb_notifi, "field 'ivThumbNotifi'", AutoResizeImageView.class);
    target.tvTitleNotifi = Utils.findRequiredViewAsType(source, R.id.tv_title_notifi, "field 'tvTitleNotifi'", TextView.class);
    // tvDescription is bound to the tv_title_topic id, so the description text in the layout must
    // carry that id.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.tvTimeNotifi = Utils.findRequiredViewAsType(source, R.id.tv_time_notifi, "field 'tvTimeNotifi'", TextView.class);
    target.checkNotifi = Utils.findRequiredViewAsType(source, R.id.check_delete_notifi, "field 'checkNotifi'", CheckBox.class);
    target.layoutNotifi = Utils.findRequiredViewAsType(source, R.id.layout_notifi, "field 'layoutNotifi'", LinearLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewHolder.NotificationItemViewHolder target = this.target;
    // The second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbNotifi = null;
    target.tvTitleNotifi = null;
    target.tvDescription = null;
    target.tvTimeNotifi = null;
    target.checkNotifi = null;
    target.layoutNotifi = null;
    target.layoutItem = null;
  }
}
