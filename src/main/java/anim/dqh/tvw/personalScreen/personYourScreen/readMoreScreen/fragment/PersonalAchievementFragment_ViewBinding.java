/*
 * Butter Knife view binding for the achievement fragment. The constructor finds the list view by
 * id in the inflated layout and assigns it to the fragment's field. unbind clears that field and
 * drops the fragment reference, so the binding can be cleared only once.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalAchievementFragment_ViewBinding implements Unbinder {
  private PersonalAchievementFragment target;

  @UiThread
  public PersonalAchievementFragment_ViewBinding(PersonalAchievementFragment target,
      View source) {
    this.target = target;

    // Butter Knife's required-view lookup fails if the layout lacks this id or the view is not a
    // WakaRecyclerView.
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'recycleList'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAchievementFragment target = this.target;
    // A second unbind finds the target already null and throws, which enforces single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleList = null;
  }
}
