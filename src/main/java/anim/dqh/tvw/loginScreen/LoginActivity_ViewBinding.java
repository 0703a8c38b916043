/*
 * Looks up twelve views of LoginActivity and stores each in the activity's matching field, then
 * nulls them all on unbind. The one-argument constructor searches the window's decor view, so it
 * works only after the activity's content view is set; the two-argument form takes any root. A
 * binding clears its fields once, and a second unbind throws.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** The view binding ButterKnife generates for LoginActivity's @BindView fields (every view required). */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view spans the whole window, including the content set by setContentView, so
    // before that call the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, so the layout must hold all twelve
    // ids with exactly these types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'tittle'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.btnCloseNhac = Utils.findRequiredViewAsType(source, R.id.btnCloseNhac, "field 'btnCloseNhac'", ImageView.class);
    target.btnRules = Utils.findRequiredViewAsType(source, R.id.btn_rules, "field 'btnRules'", TextView.class);
    target.btnIntro = Utils.findRequiredViewAsType(source, R.id.btn_intro, "field 'btnIntro'", TextView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.backNavigationFake = Utils.findRequiredViewAsType(source, R.id.back_navigation_fake, "field 'backNavigationFake'", ImageView.class);
    target.closeNavigationFake = Utils.findRequiredViewAsType(source, R.id.close_navigation_fake, "field 'closeNavigationFake'", ImageView.class);
    target.progressLoadLayout = Utils.findRequiredViewAsType(source, R.id.progress_load_layout, "field 'progressLoadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing this.target before the fields makes any later unbind throw rather than touch the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tittle = null;
    target.container = null;
    target.btnCloseNhac = null;
    target.btnRules = null;
    target.btnIntro = null;
    target.btnHelp = null;
    target.footer = null;
    target.textTitle = null;
    target.backNavigationFake = null;
    target.closeNavigationFake = null;
    target.progressLoadLayout = null;
  }
}
