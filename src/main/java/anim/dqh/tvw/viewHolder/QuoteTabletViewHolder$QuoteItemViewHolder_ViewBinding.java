/*
 * Wires the six text views of a QuoteTabletViewHolder.QuoteItemViewHolder to their views in an
 * inflated item layout, and releases them again. The constructor looks up each view by id in
 * source and stores it in the matching holder field. unbind nulls the same fields and clears
 * target, so it can run only once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuoteTabletViewHolder$QuoteItemViewHolder_ViewBinding implements Unbinder {
  private QuoteTabletViewHolder.QuoteItemViewHolder target;

  @UiThread
  public QuoteTabletViewHolder$QuoteItemViewHolder_ViewBinding(QuoteTabletViewHolder.QuoteItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView, rather than leaving
    // the field null; the quoted field name describes the failing field.
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", TextView.class);
    target.tv_name_collection = Utils.findRequiredViewAsType(source, R.id.tv_name_collection, "field 'tv_name_collection'", TextView.class);
    target.tv_type_collection = Utils.findRequiredViewAsType(source, R.id.tv_type_collection, "field 'tv_type_collection'", TextView.class);
    target.tv_number_chap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tv_number_chap'", TextView.class);
    target.tv_number_view = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tv_number_view'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteTabletViewHolder.QuoteItemViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuote = null;
    target.tv_name_collection = null;
    target.tv_type_collection = null;
    target.tv_number_chap = null;
    target.tv_number_view = null;
    target.tvTitle = null;
  }
}
