/*
 * ButterKnife binding for PreventStepTwoFragment: the constructor finds each required view in the
 * inflated layout and assigns it to the matching field, and unbind nulls every one of those
 * fields. Once unbound, the fragment holds no views after its view is gone. viewNotifi and
 * viewDevice are bound as plain View, and the other fields are cast to their widget types.
 */
package anim.dqh.tvw.preventScreen;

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

import com.fa.loader.widget.FAImageView;

public class PreventStepTwoFragment_ViewBinding implements Unbinder {
  private PreventStepTwoFragment target;

  /**
   * Each lookup is required: an id missing from the layout, or a view of another class for the
   * typed lookups, makes binding fail with an exception. A layout change that drops or retypes one
   * of these ids therefore fails here, when the view is created.
   */
  @UiThread
  public PreventStepTwoFragment_ViewBinding(PreventStepTwoFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNumberDevice = Utils.findRequiredViewAsType(source, R.id.tv_number_device, "field 'tvNumberDevice'", TextView.class);
    target.layoutNotifi = Utils.findRequiredViewAsType(source, R.id.layout_notifi, "field 'layoutNotifi'", LinearLayout.class);
    target.viewNotifi = Utils.findRequiredView(source, R.id.view_notifi, "field 'viewNotifi'");
    target.listDeviceRecycleView = Utils.findRequiredViewAsType(source, R.id.list_device, "field 'listDeviceRecycleView'", RecyclerView.class);
    target.viewDevice = Utils.findRequiredView(source, R.id.view_device, "field 'viewDevice'");
    target.ivYourDevice = Utils.findRequiredViewAsType(source, R.id.iv_your_device, "field 'ivYourDevice'", FAImageView.class);
    target.tvYourDevice = Utils.findRequiredViewAsType(source, R.id.tv_your_device, "field 'tvYourDevice'", TextView.class);
    target.tvTimeLogin = Utils.findRequiredViewAsType(source, R.id.tv_time_login, "field 'tvTimeLogin'", TextView.class);
    target.tvArgree = Utils.findRequiredViewAsType(source, R.id.tv_argree, "field 'tvArgree'", TextView.class);
    target.layoutYourDevice = Utils.findRequiredViewAsType(source, R.id.layout_your_device, "field 'layoutYourDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreventStepTwoFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNumberDevice = null;
    target.layoutNotifi = null;
    target.viewNotifi = null;
    target.listDeviceRecycleView = null;
    target.viewDevice = null;
    target.ivYourDevice = null;
    target.tvYourDevice = null;
    target.tvTimeLogin = null;
    target.tvArgree = null;
    target.layoutYourDevice = null;
  }
}
