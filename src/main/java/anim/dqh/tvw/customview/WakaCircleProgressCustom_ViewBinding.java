/*
 * Butter Knife binding that looks up the views of a WakaCircleProgressCustom by resource id,
 * stores them in the target's fields, and clears those fields again on unbind. Every lookup is
 * required, so the constructor throws if an id is missing from the source hierarchy or the view
 * there has another type. The constructor must run after the target's layout has been inflated.
 * unbind may be called only once per binding.
 */
package anim.dqh.tvw.customview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.txusballesteros.widgets.FitChart;

public class WakaCircleProgressCustom_ViewBinding implements Unbinder {
  private WakaCircleProgressCustom target;

  @UiThread
  public WakaCircleProgressCustom_ViewBinding(WakaCircleProgressCustom target) {
    // With no separate source, the lookups search the target view itself as the root.
    this(target, target);
  }

  @UiThread
  public WakaCircleProgressCustom_ViewBinding(WakaCircleProgressCustom target, View source) {
    this.target = target;
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    // Several field names differ from their ids, as here, where tvTimeRead comes from txtTimeRead.
    // Renaming a layout id means changing the id argument, not the field.
    target.tvTimeRead = Utils.findRequiredViewAsType(source, R.id.txtTimeRead, "field 'tvTimeRead'", TextView.class);
    target.tvTimeListen = Utils.findRequiredViewAsType(source, R.id.txtTimeListenBook, "field 'tvTimeListen'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.txtRead, "field 'tvRead'", TextView.class);
    target.tvListen = Utils.findRequiredViewAsType(source, R.id.txtListen, "field 'tvListen'", TextView.class);
    // The class argument sets the expected type, so this view must be a FitChart, not a TextView.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circularprogressbar, "field 'progressBar'", FitChart.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WakaCircleProgressCustom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the check above.
    this.target = null;

    // Dropping the target's view references means they are not held after unbinding.
    target.tvIntro = null;
    target.tvTimeRead = null;
    target.tvTimeListen = null;
    target.tvRead = null;
    target.tvListen = null;
    target.progressBar = null;
    target.tvPercent = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
  }
}
