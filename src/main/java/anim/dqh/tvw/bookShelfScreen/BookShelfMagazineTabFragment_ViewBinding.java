/*
 * Binds the three view fields of BookShelfMagazineTabFragment to views found by id in the inflated
 * layout, and later clears them. The constructor fails at once if an id is missing or has the
 * wrong type. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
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

public class BookShelfMagazineTabFragment_ViewBinding implements Unbinder {
  private BookShelfMagazineTabFragment target;

  @UiThread
  public BookShelfMagazineTabFragment_ViewBinding(BookShelfMagazineTabFragment target,
      View source) {
    this.target = target;

    target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfMagazineTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberSearch = null;
    target.rvListBook = null;
    target.layoutRefresh = null;
  }
}
