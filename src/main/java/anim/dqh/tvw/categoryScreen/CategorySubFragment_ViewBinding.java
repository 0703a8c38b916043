/*
 * Connects the view fields of CategorySubFragment to the views of an inflated layout and later
 * releases them. The constructor looks up each view by id in source and assigns it to the
 * fragment, and unbind sets the same fields back to null.
 */
package anim.dqh.tvw.categoryScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class CategorySubFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private CategorySubFragment target;

  @UiThread
  public CategorySubFragment_ViewBinding(CategorySubFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field, so a layout missing any of these ids fails here at binding rather than later.
    target.tvFilterPrice = Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'tvFilterPrice'", TextView.class);
    target.ivFilterPrice = Utils.findRequiredViewAsType(source, R.id.iv_filter_price, "field 'ivFilterPrice'", ImageView.class);
    target.layoutFilterPrice = Utils.findRequiredViewAsType(source, R.id.layout_filter_price, "field 'layoutFilterPrice'", FrameLayout.class);
    target.tvFilterTime = Utils.findRequiredViewAsType(source, R.id.tv_filter_time, "field 'tvFilterTime'", TextView.class);
    target.ivFilterTime = Utils.findRequiredViewAsType(source, R.id.iv_filter_time, "field 'ivFilterTime'", ImageView.class);
    target.layoutFilterTime = Utils.findRequiredViewAsType(source, R.id.layout_filter_time, "field 'layoutFilterTime'", FrameLayout.class);
    // viewLineFilter is declared as a plain View, so no type check is needed.
    target.viewLineFilter = Utils.findRequiredView(source, R.id.view_line_filter, "field 'viewLineFilter'");
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", WakaRecyclerView.class);
    target.listFilterPrice = Utils.findRequiredViewAsType(source, R.id.list_filter_price, "field 'listFilterPrice'", TagFlowLayout.class);
    target.listFilterTime = Utils.findRequiredViewAsType(source, R.id.list_filter_time, "field 'listFilterTime'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySubFragment target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that still runs, such as a late presenter callback, sees null
    // fields; loadListBook and loadError check listContent for this.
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
  }
}
