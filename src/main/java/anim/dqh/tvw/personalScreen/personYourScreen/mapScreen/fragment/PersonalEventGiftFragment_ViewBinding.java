/*
 * Fills PersonalEventGiftFragment's listItem from the inflated view and clears it again on unbind.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalEventGiftFragment_ViewBinding implements Unbinder {
  private PersonalEventGiftFragment target;

  @UiThread
  public PersonalEventGiftFragment_ViewBinding(PersonalEventGiftFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the layout lacks list_item or if that view is not a
    // RecyclerView.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalEventGiftFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
