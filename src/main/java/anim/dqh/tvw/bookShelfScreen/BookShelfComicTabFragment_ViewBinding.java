/*
 * Binds BookShelfComicTabFragment's views: the constructor finds three required views in source by
 * id and assigns them to the target's fields, and unbind nulls those fields and drops the target.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class BookShelfComicTabFragment_ViewBinding implements Unbinder {
  private BookShelfComicTabFragment target;

  @UiThread
  public BookShelfComicTabFragment_ViewBinding(BookShelfComicTabFragment target, View source) {
    this.target = target;

    target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfComicTabFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberSearch = null;
    target.rvListBook = null;
    target.layoutRefresh = null;
  }
}
