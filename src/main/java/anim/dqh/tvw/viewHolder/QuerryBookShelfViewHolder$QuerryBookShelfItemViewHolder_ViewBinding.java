/*
 * Connects a QuerryBookShelfItemViewHolder to its row by looking up the tv_querry_bookshelf text
 * view and storing it in tvQuerryBookshelf. A layout without that id makes construction fail with
 * an error that names the field. unbind() releases the view and may run only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuerryBookShelfViewHolder$QuerryBookShelfItemViewHolder_ViewBinding implements Unbinder {
  private QuerryBookShelfViewHolder.QuerryBookShelfItemViewHolder target;

  @UiThread
  public QuerryBookShelfViewHolder$QuerryBookShelfItemViewHolder_ViewBinding(
      QuerryBookShelfViewHolder.QuerryBookShelfItemViewHolder target, View source) {
    this.target = target;

    target.tvQuerryBookshelf = Utils.findRequiredViewAsType(source, R.id.tv_querry_bookshelf, "field 'tvQuerryBookshelf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuerryBookShelfViewHolder.QuerryBookShelfItemViewHolder target = this.target;
    // Setting target to null first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuerryBookshelf = null;
  }
}
