/*
 * Binds the fragment's view fields for ButterKnife. The constructor looks up each required view by
 * id in the inflated layout and assigns it, casting the three list widgets to their custom types.
 * unbind clears those fields so the fragment no longer holds the views.
 */
package anim.dqh.tvw.comicScreen.categoryScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.HomeCategoryItem;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryComicFragment_ViewBinding implements Unbinder {
  private CategoryComicFragment target;

  @UiThread
  public CategoryComicFragment_ViewBinding(CategoryComicFragment target, View source) {
    this.target = target;

    target.listComicNew = Utils.findRequiredViewAsType(source, R.id.list_comic_new, "field 'listComicNew'", HomeCategoryItem.class);
    target.listComicHot = Utils.findRequiredViewAsType(source, R.id.list_comic_hot, "field 'listComicHot'", HomeCategoryItem.class);
    target.listComicRd = Utils.findRequiredViewAsType(source, R.id.list_comic_rd, "field 'listComicRd'", HomeCategoryNotRefresh.class);
    target.viewLineUpdate = Utils.findRequiredView(source, R.id.view_line_update, "field 'viewLineUpdate'");
    target.viewComicHot = Utils.findRequiredView(source, R.id.view_comic_hot, "field 'viewComicHot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryComicFragment target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listComicNew = null;
    target.listComicHot = null;
    target.listComicRd = null;
    target.viewLineUpdate = null;
    target.viewComicHot = null;
  }
}
