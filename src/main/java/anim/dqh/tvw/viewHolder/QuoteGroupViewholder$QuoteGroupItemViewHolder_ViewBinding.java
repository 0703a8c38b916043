/*
 * Connects a QuoteGroupItemViewHolder to its row. The view with id tv_title_topic is stored as
 * tvDescription and iv_show_full as ivShowFull, and each lookup fails with the quoted field name
 * if its id is missing. unbind() sets both fields to null and throws if called again.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuoteGroupViewholder$QuoteGroupItemViewHolder_ViewBinding implements Unbinder {
  private QuoteGroupViewholder.QuoteGroupItemViewHolder target;

  @UiThread
  public QuoteGroupViewholder$QuoteGroupItemViewHolder_ViewBinding(
      QuoteGroupViewholder.QuoteGroupItemViewHolder target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.ivShowFull = Utils.findRequiredViewAsType(source, R.id.iv_show_full, "field 'ivShowFull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteGroupViewholder.QuoteGroupItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what lets a repeated call be detected.
    this.target = null;

    target.tvDescription = null;
    target.ivShowFull = null;
  }
}
