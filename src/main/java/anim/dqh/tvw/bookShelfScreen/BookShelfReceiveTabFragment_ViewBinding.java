/*
 * Binds the fragment's three view fields to views looked up by id in the given root view, and sets
 * them back to null on unbind.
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

public class BookShelfReceiveTabFragment_ViewBinding implements Unbinder {
  private BookShelfReceiveTabFragment target;

  @UiThread
  public BookShelfReceiveTabFragment_ViewBinding(BookShelfReceiveTabFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, quoting the field name, when the view is
    // missing or has the wrong type.
    target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfReceiveTabFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberSearch = null;
    target.rvListBook = null;
    target.layoutRefresh = null;
  }
}
