/*
 * Connects the wishlist book fragment's three view fields to an inflated layout and later releases
 * them. The constructor looks up each view by id, and unbind nulls the fields so the fragment's
 * null checks on rvListBook can skip results that arrive after the view is gone.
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

public class BookShelftWishlistBookFragment_ViewBinding implements Unbinder {
  private BookShelftWishlistBookFragment target;

  @UiThread
  public BookShelftWishlistBookFragment_ViewBinding(BookShelftWishlistBookFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, and the quoted field
    // name is used in that message.
    target.tvNumberSearch = Utils.findRequiredViewAsType(source, R.id.tv_number_search, "field 'tvNumberSearch'", TextView.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rv_list_book, "field 'rvListBook'", FARecyclerview.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelftWishlistBookFragment target = this.target;
    // Because target is cleared first, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberSearch = null;
    target.rvListBook = null;
    target.layoutRefresh = null;
  }
}
