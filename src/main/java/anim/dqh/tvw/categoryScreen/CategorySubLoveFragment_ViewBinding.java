/*
 * Wires the filter bar and content views of a CategorySubLoveFragment to its fields, and later
 * releases them. The constructor looks up each view by id in the given root and assigns it to the
 * fragment, one field per view. It covers three filter groups (price, time and status), each with
 * a label, an image, a container layout, a tag list and a current-value text, plus a divider and
 * the content list. unbind must be called once, after the views are no longer needed, and it
 * clears every field the constructor set, so the fragment drops its view references.
 */
package anim.dqh.tvw.categoryScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class CategorySubLoveFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private CategorySubLoveFragment target;

  @UiThread
  public CategorySubLoveFragment_ViewBinding(CategorySubLoveFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has another class, so a layout change shows up here rather than as a later null.
    target.tvFilterPrice = Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'tvFilterPrice'", TextView.class);
    target.ivFilterPrice = Utils.findRequiredViewAsType(source, R.id.iv_filter_price, "field 'ivFilterPrice'", ImageView.class);
    target.layoutFilterPrice = Utils.findRequiredViewAsType(source, R.id.layout_filter_price, "field 'layoutFilterPrice'", RelativeLayout.class);
    target.tvFilterTime = Utils.findRequiredViewAsType(source, R.id.tv_filter_time, "field 'tvFilterTime'", TextView.class);
    target.ivFilterTime = Utils.findRequiredViewAsType(source, R.id.iv_filter_time, "field 'ivFilterTime'", ImageView.class);
    target.layoutFilterTime = Utils.findRequiredViewAsType(source, R.id.layout_filter_time, "field 'layoutFilterTime'", RelativeLayout.class);
    // The divider needs no cast, so it is kept as a plain View.
    target.viewLineFilter = Utils.findRequiredView(source, R.id.view_line_filter, "field 'viewLineFilter'");
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", WakaRecyclerView.class);
    target.listFilterPrice = Utils.findRequiredViewAsType(source, R.id.list_filter_price, "field 'listFilterPrice'", TagFlowLayout.class);
    target.listFilterTime = Utils.findRequiredViewAsType(source, R.id.list_filter_time, "field 'listFilterTime'", TagFlowLayout.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvFilterStatus = Utils.findRequiredViewAsType(source, R.id.tv_filter_status, "field 'tvFilterStatus'", TextView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tvCurrentStatus'", TextView.class);
    target.ivFilterStatus = Utils.findRequiredViewAsType(source, R.id.iv_filter_status, "field 'ivFilterStatus'", ImageView.class);
    target.layoutFilterStatus = Utils.findRequiredViewAsType(source, R.id.layout_filter_status, "field 'layoutFilterStatus'", RelativeLayout.class);
    target.listFilterStatus = Utils.findRequiredViewAsType(source, R.id.list_filter_status, "field 'listFilterStatus'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySubLoveFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so the binder itself no longer holds the fragment.
    this.target = null;

    target.tvFilterPrice = null;
    target.ivFilterPrice = null;
    target.layoutFilterPrice = null;
    target.tvFilterTime = null;
    target.ivFilterTime = null;
    target.layoutFilterTime = null;
    target.viewLineFilter = null;
    target.listContent = null;
    target.listFilterPrice = null;
    target.listFilterTime = null;
    target.tvCurrentPrice = null;
    target.tvCurrentTime = null;
    target.tvFilterStatus = null;
    target.tvCurrentStatus = null;
    target.ivFilterStatus = null;
    target.layoutFilterStatus = null;
    target.listFilterStatus = null;
  }
}
