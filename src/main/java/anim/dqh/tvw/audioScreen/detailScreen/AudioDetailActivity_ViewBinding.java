/*
 * Puts the sliding_layout view into AudioDetailActivity.mLayoutReader. The one-argument
 * constructor searches the activity's decor view, and binding fails if the view is missing or has
 * another type. unbind clears the field; a second call throws because the target was already
 * cleared.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target, View source) {
    this.target = target;

    target.mLayoutReader = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayoutReader'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutReader = null;
  }
}
