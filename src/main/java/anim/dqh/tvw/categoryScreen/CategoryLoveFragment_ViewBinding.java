/*
 * Binds the four filter views of CategoryLoveFragment by id after the base class binds its own,
 * and clears them on unbind.
 */
package anim.dqh.tvw.categoryScreen;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import anim.dqh.tvw.BaseListFilterFragment_ViewBinding;
import anim.dqh.tvw.R;

import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class CategoryLoveFragment_ViewBinding extends BaseListFilterFragment_ViewBinding {
  private CategoryLoveFragment target;

  @UiThread
  public CategoryLoveFragment_ViewBinding(CategoryLoveFragment target, View source) {
    // Base-class fields are bound first, then this fragment's four views.
    super(target, source);

    this.target = target;

    // Each lookup requires the view to exist with the given type, and names the field in the
    // failure message.
    target.listFilterStatus = Utils.findRequiredViewAsType(source, R.id.list_filter_status, "field 'listFilterStatus'", TagFlowLayout.class);
    target.listFilterPrice = Utils.findRequiredViewAsType(source, R.id.list_filter_price, "field 'listFilterPrice'", TagFlowLayout.class);
    target.listFilterTime = Utils.findRequiredViewAsType(source, R.id.list_filter_time, "field 'listFilterTime'", TagFlowLayout.class);
    target.layoutFilterDetail = Utils.findRequiredViewAsType(source, R.id.layout_filter_detail, "field 'layoutFilterDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryLoveFragment target = this.target;
    // A second unbind finds target already cleared and fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFilterStatus = null;
    target.listFilterPrice = null;
    target.listFilterTime = null;
    target.layoutFilterDetail = null;

    // This fragment's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
