/*
 * Connects BaseListFilterFragment's view fields to views found in an inflated layout, and releases
 * them again. The constructor looks up each id in source and assigns the view to the matching
 * field on target; unbind clears those fields and may be called only once per binding.
 */
package anim.dqh.tvw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class BaseListFilterFragment_ViewBinding implements Unbinder {
  private BaseListFilterFragment target;

  @UiThread
  public BaseListFilterFragment_ViewBinding(BaseListFilterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all seven views.
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layout_filter'", LinearLayout.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.listFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'listFilter'", TagFlowLayout.class);
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", WakaRecyclerView.class);
    // This field is a plain View, so no type check is needed.
    target.view_line_filter = Utils.findRequiredView(source, R.id.view_line_filter, "field 'view_line_filter'");
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.tvFilterName = null;
    target.layout_filter = null;
    target.ivFilter = null;
    target.listFilter = null;
    target.listContent = null;
    target.view_line_filter = null;
    target.layoutParent = null;
  }
}
