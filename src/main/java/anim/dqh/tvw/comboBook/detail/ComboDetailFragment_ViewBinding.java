/*
 * Binds ComboDetailFragment's view fields to views found by id in the given layout and clears them
 * again on unbind. The constructor must run before the fragment touches any of these fields, and
 * unbind may run only once per binding.
 */
package anim.dqh.tvw.comboBook.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.base.widget.FARecyclerview;

public class ComboDetailFragment_ViewBinding implements Unbinder {
  private ComboDetailFragment target;

  @UiThread
  public ComboDetailFragment_ViewBinding(ComboDetailFragment target, View source) {
    this.target = target;

    // Ids and types here must match the @BindView annotations and the views in the layout; a
    // mismatch throws at bind time.
    target.toolBarCombo = Utils.findRequiredViewAsType(source, R.id.tool_bar_combo, "field 'toolBarCombo'", Toolbar.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", FAImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShareCombo = Utils.findRequiredViewAsType(source, R.id.iv_share_combo, "field 'ivShareCombo'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNameCombo = Utils.findRequiredViewAsType(source, R.id.tv_name_combo, "field 'tvNameCombo'", TextView.class);
    target.tvPriceCombo = Utils.findRequiredViewAsType(source, R.id.tv_price_combo, "field 'tvPriceCombo'", TextView.class);
    target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", RelativeLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
    target.tvBuyCombo = Utils.findRequiredViewAsType(source, R.id.tv_buy_combo, "field 'tvBuyCombo'", TextView.class);
    target.layoutBuyCombo = Utils.findRequiredViewAsType(source, R.id.layout_buy_combo, "field 'layoutBuyCombo'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call fail with
    // IllegalStateException instead of clearing the fields twice.
    ComboDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set back to null so the fragment holds no references to the destroyed
    // view hierarchy.
    target.toolBarCombo = null;
    target.ivBackground = null;
    target.tvTitle = null;
    target.ivShareCombo = null;
    target.ivBack = null;
    target.tvNameCombo = null;
    target.tvPriceCombo = null;
    target.layoutCollap = null;
    target.layoutHeader = null;
    target.appBarLayout = null;
    target.rvListBook = null;
    target.tvBuyCombo = null;
    target.layoutBuyCombo = null;
    target.coordinatorLayout = null;
  }
}
