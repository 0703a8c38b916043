/*
 * Connects PersonalTodayFragment's two annotated view fields to views in an inflated layout. The
 * constructor looks each one up by id through Utils.findRequiredViewAsType, which fails if a view
 * is absent or of another type. unbind clears both fields and drops the target so the views are no
 * longer held.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.WakaCircleProgressCustom;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalTodayFragment_ViewBinding implements Unbinder {
  private PersonalTodayFragment target;

  @UiThread
  public PersonalTodayFragment_ViewBinding(PersonalTodayFragment target, View source) {
    this.target = target;

    target.circleReadBook = Utils.findRequiredViewAsType(source, R.id.circleReadBook, "field 'circleReadBook'", WakaCircleProgressCustom.class);
    target.recycleBook = Utils.findRequiredViewAsType(source, R.id.recycle_book, "field 'recycleBook'", HomeCategoryNotRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTodayFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleReadBook = null;
    target.recycleBook = null;
  }
}
