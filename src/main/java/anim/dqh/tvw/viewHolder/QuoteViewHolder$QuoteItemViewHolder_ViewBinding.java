/*
 * Connects the single quote view of a QuoteViewHolder.QuoteItemViewHolder to the view with id
 * tv_quote in the item layout, and nulls it on unbind. unbind throws if it is called a second
 * time, because the first call clears target.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuoteViewHolder$QuoteItemViewHolder_ViewBinding implements Unbinder {
  private QuoteViewHolder.QuoteItemViewHolder target;

  @UiThread
  public QuoteViewHolder$QuoteItemViewHolder_ViewBinding(QuoteViewHolder.QuoteItemViewHolder target, View source) {
    this.target = target;

    // The lookup requires the view to be an AutoResizeJustifyTextView, not just any TextView.
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", AutoResizeJustifyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteViewHolder.QuoteItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuote = null;
  }
}
