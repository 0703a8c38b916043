/*
 * ButterKnife binding for PreventFragment: the constructor looks up each required view in the
 * inflated layout and assigns it to the fragment's field. unbind nulls those fields so the
 * fragment holds no views after its view is destroyed.
 */
package anim.dqh.tvw.preventScreen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class PreventFragment_ViewBinding implements Unbinder {
  private PreventFragment target;

  @UiThread
  public PreventFragment_ViewBinding(PreventFragment target, View source) {
    this.target = target;

    target.ivThumbAccount = Utils.findRequiredViewAsType(source, R.id.iv_thumb_account, "field 'ivThumbAccount'", FAImageView.class);
    target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreventFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbAccount = null;
    target.tvNameAccount = null;
    target.tvNo = null;
    target.tvYes = null;
  }
}
