/*
 * Attaches BookShelfWishlistAudioFragment's three view fields to views found by id under a given
 * root, and clears them again on unbind. Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong type. The description string passed with each lookup names the field in that
 * error.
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

public class BookShelfWishlistAudioFragment_ViewBinding implements Unbinder {
  private BookShelfWishlistAudioFragment target;

  @UiThread
  public BookShelfWishlistAudioFragment_ViewBinding(BookShelfWishlistAudioFragment target,
      View source) {
    this.target = target;

    target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfWishlistAudioFragment target = this.target;
    // unbind may run only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberSearch = null;
    target.rvListBook = null;
    target.layoutRefresh = null;
  }
}
