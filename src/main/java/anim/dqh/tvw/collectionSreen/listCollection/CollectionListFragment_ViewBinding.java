/*
 * Extends the base filter-list binding with the empty-title view of the collection list fragment.
 * The base constructor binds its own fields first. unbind clears this class's field and its
 * target, then lets the base class clear the rest; a second call throws.
 */
package anim.dqh.tvw.collectionSreen.listCollection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import anim.dqh.tvw.BaseListFilterFragment_ViewBinding;
import anim.dqh.tvw.R;

import butterknife.internal.Utils;

public class CollectionListFragment_ViewBinding extends BaseListFilterFragment_ViewBinding {
  private CollectionListFragment target;

  @UiThread
  public CollectionListFragment_ViewBinding(CollectionListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tv_empty_title = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tv_empty_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_title = null;

    super.unbind();
  }
}
