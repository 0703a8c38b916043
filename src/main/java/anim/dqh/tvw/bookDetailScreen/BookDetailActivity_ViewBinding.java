/*
 * ButterKnife binding for BookDetailActivity: the constructor finds the sliding panel by id in the
 * source view and stores it in the activity's field, and unbind clears that field. A binding can
 * be unbound once only.
 */
package anim.dqh.tvw.bookDetailScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a SlidingUpPanelLayout.
    target.mLayoutReader = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayoutReader'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutReader = null;
  }
}
