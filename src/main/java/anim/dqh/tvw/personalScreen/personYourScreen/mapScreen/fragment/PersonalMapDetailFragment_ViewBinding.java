/*
 * Fills PersonalMapDetailFragment's five view fields from the inflated view and sets them back to
 * null on unbind. After unbinding, the fragment's methods must not touch them.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.MapWakaView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalMapDetailFragment_ViewBinding implements Unbinder {
  private PersonalMapDetailFragment target;

  @UiThread
  public PersonalMapDetailFragment_ViewBinding(PersonalMapDetailFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view has another
    // type, so a layout change must keep all five ids and types.
    target.tvDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tvDateMonth'", TextView.class);
    target.mapWaka = Utils.findRequiredViewAsType(source, R.id.map_waka, "field 'mapWaka'", MapWakaView.class);
    target.listLevelTitle = Utils.findRequiredViewAsType(source, R.id.listLevelTitle, "field 'listLevelTitle'", RecyclerView.class);
    target.tvLabelBonus = Utils.findRequiredViewAsType(source, R.id.tv_label_bonus, "field 'tvLabelBonus'", TextView.class);
    target.recycleTopUser = Utils.findRequiredViewAsType(source, R.id.recycle_top_user, "field 'recycleTopUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMapDetailFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateMonth = null;
    target.mapWaka = null;
    target.listLevelTitle = null;
    target.tvLabelBonus = null;
    target.recycleTopUser = null;
  }
}
