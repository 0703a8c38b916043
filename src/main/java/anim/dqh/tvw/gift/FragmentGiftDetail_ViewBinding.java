/*
 * Connects FragmentGiftDetail's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id inside the given root and assigns it to the matching
 * field. unbind then sets every one of those fields back to null, so the fragment stops holding
 * the views. The two steps must run in that order, each once.
 */
package anim.dqh.tvw.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import vn.com.mimenix.projectbase.customview.CircularImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FragmentGiftDetail by id, as ButterKnife generates it.
 */
public class FragmentGiftDetail_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private FragmentGiftDetail target;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source, or a
   * view has another type, the lookup fails with an error naming the field from the description
   * string. Fields assigned before the failing lookup stay set.
   */
  @UiThread
  public FragmentGiftDetail_ViewBinding(FragmentGiftDetail target, View source) {
    this.target = target;

    // Each id is searched under source, so source must be the root that contains the whole gift
    // detail layout.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.ivThumbBg = Utils.findRequiredViewAsType(source, R.id.iv_thumb_bg, "field 'ivThumbBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvChangeGift = Utils.findRequiredViewAsType(source, R.id.tv_change_gift, "field 'tvChangeGift'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.layoutContentParent = Utils.findRequiredViewAsType(source, R.id.layout_content_parent, "field 'layoutContentParent'", CoordinatorLayout.class);
    target.tvCodeCard = Utils.findRequiredViewAsType(source, R.id.tv_code_card, "field 'tvCodeCard'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tvSerial'", TextView.class);
    target.expChangePoint = Utils.findRequiredViewAsType(source, R.id.exp_change_point, "field 'expChangePoint'", TextView.class);
    target.expChangePointCenter = Utils.findRequiredViewAsType(source, R.id.exp_change_point_center, "field 'expChangePointCenter'", TextView.class);
    target.expUse = Utils.findRequiredViewAsType(source, R.id.exp_use, "field 'expUse'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.view_left = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'view_left'", TextView.class);
    target.view_right = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'view_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGiftDetail target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as spent before any field is touched.
    this.target = null;

    // Nulling each field lets the fragment outlive its views without keeping them; the fields must
    // not be read again until a new binding is made.
    target.layoutContent = null;
    target.layoutHeader = null;
    target.ivThumbBg = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvPoint = null;
    target.tvChangeGift = null;
    target.tvContent = null;
    target.appbarLayout = null;
    target.layoutContentParent = null;
    target.tvCodeCard = null;
    target.tvSerial = null;
    target.expChangePoint = null;
    target.expChangePointCenter = null;
    target.expUse = null;
    target.one = null;
    target.nestedScrollview = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.ivClose = null;
    target.ivShare = null;
    target.view_left = null;
    target.view_right = null;
  }
}
