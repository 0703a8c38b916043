/*
 * Binds the input fragment's thirteen views from its inflated layout into the fragment's fields
 * and clears them again on unbind. No click listeners are set here, because GieoqueFragment
 * attaches its own in initView, so unbind has only fields to clear.
 */
package anim.dqh.tvw.gameScreen.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GieoqueFragment_ViewBinding implements Unbinder {
  private GieoqueFragment target;

  /**
   * Runs on the main thread against the inflated layout; each lookup throws if its id is missing
   * or holds a different view type.
   */
  @UiThread
  public GieoqueFragment_ViewBinding(GieoqueFragment target, View source) {
    this.target = target;

    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bgHeader, "field 'bgHeader'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", FrameLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.ivName, "field 'ivName'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.ivClearName, "field 'ivClearName'", ImageView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", RelativeLayout.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.ivBirthday, "field 'ivBirthday'", ImageView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
    target.ivShowPick = Utils.findRequiredViewAsType(source, R.id.ivShowPick, "field 'ivShowPick'", ImageView.class);
    target.layoutBirthday = Utils.findRequiredViewAsType(source, R.id.layoutBirthday, "field 'layoutBirthday'", RelativeLayout.class);
    target.tvGieoque = Utils.findRequiredViewAsType(source, R.id.tvGieoque, "field 'tvGieoque'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GieoqueFragment target = this.target;
    // Keeping a local copy and nulling this.target first makes a second unbind throw rather than
    // repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its destroyed views; the text watcher
    // in GieoqueFragment null-checks ivClearName for this state.
    target.bgHeader = null;
    target.ivBack = null;
    target.layoutHeader = null;
    target.tvIntro = null;
    target.ivName = null;
    target.etName = null;
    target.ivClearName = null;
    target.layoutName = null;
    target.ivBirthday = null;
    target.etBirthday = null;
    target.ivShowPick = null;
    target.layoutBirthday = null;
    target.tvGieoque = null;
  }
}
