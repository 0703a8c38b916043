/*
 * Binds RechargeFragment's five annotated view fields to views under the given root and clears
 * them again on unbind. The constructor looks each one up by id and type, failing at bind time if
 * a view is absent or of another type; unbind sets the fields to null and refuses a second call.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvListPackage = Utils.findRequiredViewAsType(source, R.id.list_package, "field 'rvListPackage'", RecyclerView.class);
    target.rvEndowPackage = Utils.findRequiredViewAsType(source, R.id.rv_endow_package, "field 'rvEndowPackage'", RecyclerView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history_payment, "field 'layoutHistory'", LinearLayout.class);
    target.tvNumberOak = Utils.findRequiredViewAsType(source, R.id.tv_number_oak, "field 'tvNumberOak'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.ivClose = null;
    target.rvListPackage = null;
    target.rvEndowPackage = null;
    target.layoutHistory = null;
    target.tvNumberOak = null;
  }
}
