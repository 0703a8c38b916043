/*
 * Connects a GroupTranslateListFragment to the views of its inflated layout. The constructor looks
 * up each required view in the source view by id and stores it in a field of the fragment, and
 * unbind clears those fields again. The constructor needs the layout to exist already, and unbind
 * may be called only once per binding.
 */
package anim.dqh.tvw.acornsScreen.groupScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupTranslateListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private GroupTranslateListFragment target;

  @UiThread
  public GroupTranslateListFragment_ViewBinding(GroupTranslateListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
    // type, fails here instead of leaving a null field.
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    target.viewLineFilter = Utils.findRequiredView(source, R.id.view_line_filter, "field 'viewLineFilter'");
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", WakaRecyclerView.class);
    target.listItemFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'listItemFilter'", RecyclerView.class);
    target.layoutDetailFilter = Utils.findRequiredViewAsType(source, R.id.layout_detail_filter, "field 'layoutDetailFilter'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTranslateListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call to unbind hits the check above.
    this.target = null;

    target.tvFilterName = null;
    target.ivFilter = null;
    target.layoutFilter = null;
    target.viewLineFilter = null;
    target.listContent = null;
    target.listItemFilter = null;
    target.layoutDetailFilter = null;
    target.layoutParent = null;
    target.viewShadow = null;
  }
}
