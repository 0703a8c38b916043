/*
 * ButterKnife binding for PersonalAchievementEmptyFragment: the constructor finds the single
 * no-data text view and stores it in the fragment, and unbind sets it back to null. A second
 * unbind throws IllegalStateException.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.TextView;
import anim.dqh.tvw.R;

public class PersonalAchievementEmptyFragment_ViewBinding implements Unbinder {
  private PersonalAchievementEmptyFragment target;

  @UiThread
  public PersonalAchievementEmptyFragment_ViewBinding(PersonalAchievementEmptyFragment target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAchievementEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.tvNoData = null;
  }
}
