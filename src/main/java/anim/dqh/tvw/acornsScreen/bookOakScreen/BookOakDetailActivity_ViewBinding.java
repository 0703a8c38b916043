/*
 * Binds the sliding panel view found under a root view into the activity's mLayoutReader and
 * clears that field again on unbind. The one-argument constructor uses the window's decor view as
 * the root. unbind nulls target before clearing, so a second call throws.
 */
package anim.dqh.tvw.acornsScreen.bookOakScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookOakDetailActivity_ViewBinding implements Unbinder {
  private BookOakDetailActivity target;

  @UiThread
  public BookOakDetailActivity_ViewBinding(BookOakDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookOakDetailActivity_ViewBinding(BookOakDetailActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a SlidingUpPanelLayout.
    target.mLayoutReader = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayoutReader'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOakDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutReader = null;
  }
}
