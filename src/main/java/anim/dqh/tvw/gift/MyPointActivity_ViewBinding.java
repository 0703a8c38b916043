/*
 * Connects MyPointActivity's back and share buttons, title, container and toolbar to its views,
 * and clears those fields in unbind.
 */
package anim.dqh.tvw.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of MyPointActivity by id, as ButterKnife generates it.
 */
public class MyPointActivity_ViewBinding implements Unbinder {
  private MyPointActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public MyPointActivity_ViewBinding(MyPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPointActivity_ViewBinding(MyPointActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field name and the id differ here; the description string names the field in any lookup
    // error.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container_all, "field 'layoutContainer'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointActivity target = this.target;
    // Throws if unbind has already run; otherwise the reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tv_title = null;
    target.layoutContainer = null;
    target.btnShare = null;
    target.toolbar = null;
  }
}
