/*
 * Binds the three views of PersonalNotificationFragment in the ButterKnife style. The constructor
 * looks up each required view by id and assigns it to the fragment's field. unbind() clears those
 * fields, and a second call throws IllegalStateException because the target has already been set
 * to null.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.notificationScreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalNotificationFragment_ViewBinding implements Unbinder {
  private PersonalNotificationFragment target;

  @UiThread
  public PersonalNotificationFragment_ViewBinding(PersonalNotificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another class; the
    // quoted field name is used in that error message.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
    target.tvReadAll = Utils.findRequiredViewAsType(source, R.id.tv_read_all, "field 'tvReadAll'", TextView.class);
    target.layoutReadAll = Utils.findRequiredViewAsType(source, R.id.layout_read_all, "field 'layoutReadAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind() call throw.
    this.target = null;

    target.listItem = null;
    target.tvReadAll = null;
    target.layoutReadAll = null;
  }
}
