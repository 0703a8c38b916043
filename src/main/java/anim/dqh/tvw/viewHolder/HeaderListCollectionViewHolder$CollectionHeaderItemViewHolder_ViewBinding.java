/*
 * Connects a CollectionHeaderItemViewHolder to its layout. The constructor looks up the author and
 * quote TextViews in the source view and stores them in the holder's fields. unbind clears them
 * again. The binding keeps the holder in target until unbind, which may run only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeaderListCollectionViewHolder$CollectionHeaderItemViewHolder_ViewBinding implements Unbinder {
  private HeaderListCollectionViewHolder.CollectionHeaderItemViewHolder target;

  @UiThread
  public HeaderListCollectionViewHolder$CollectionHeaderItemViewHolder_ViewBinding(
      HeaderListCollectionViewHolder.CollectionHeaderItemViewHolder target, View source) {
    this.target = target;

    // A missing view, or a view of another type, makes the lookup fail with an exception that
    // names the field.
    target.tvAuthorQuote = Utils.findRequiredViewAsType(source, R.id.tv_author_quote, "field 'tvAuthorQuote'", TextView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderListCollectionViewHolder.CollectionHeaderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorQuote = null;
    target.tvQuote = null;
  }
}
