/*
 * Looks up seven views of WelcomeLoginApp by id and stores them in its fields, then sets them back
 * to null on unbind. The fields are filled in order, so a missing or mistyped view throws at its
 * line and leaves the later fields unset.
 */
package anim.dqh.tvw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** The view binding ButterKnife generates for WelcomeLoginApp's @BindView fields (every view required). */
public class WelcomeLoginApp_ViewBinding implements Unbinder {
  private WelcomeLoginApp target;

  @UiThread
  public WelcomeLoginApp_ViewBinding(WelcomeLoginApp target) {
    // Searches the whole decor view, so it works only after the activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeLoginApp_ViewBinding(WelcomeLoginApp target, View source) {
    this.target = target;

    // Each lookup passes the field name, so the thrown error names the field whose view was not
    // found.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    target.tvNameFunction = Utils.findRequiredViewAsType(source, R.id.tv_name_function, "field 'tvNameFunction'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvArgree = Utils.findRequiredViewAsType(source, R.id.tv_argree, "field 'tvArgree'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeLoginApp target = this.target;
    // target is nulled before the fields, so a repeated call fails at this check instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivLogo = null;
    target.tvWelcome = null;
    target.tvNameFunction = null;
    target.tvMessage = null;
    target.tvArgree = null;
    target.tvCancel = null;
  }
}
