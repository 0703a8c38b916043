/*
 * Connects BookRateFragment's annotated view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each id under source and fails if a view is missing
 * or has the wrong type. unbind nulls those fields and works only once per binding.
 */
package anim.dqh.tvw.bookDetailScreen.rateBook;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class BookRateFragment_ViewBinding implements Unbinder {
  private BookRateFragment target;

  @UiThread
  public BookRateFragment_ViewBinding(BookRateFragment target, View source) {
    this.target = target;

    target.tvCloseRate = Utils.findRequiredViewAsType(source, R.id.tv_close_rate, "field 'tvCloseRate'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    // view_header is bound as a plain View, so no type check is made for it.
    target.viewHeader = Utils.findRequiredView(source, R.id.view_header, "field 'viewHeader'");
    target.rvListRate = Utils.findRequiredViewAsType(source, R.id.rv_list_rate, "field 'rvListRate'", FARecyclerview.class);
    target.ivRateBook = Utils.findRequiredViewAsType(source, R.id.iv_rate_book, "field 'ivRateBook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRateFragment target = this.target;
    // target is cleared just below, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCloseRate = null;
    target.layoutHeader = null;
    target.viewHeader = null;
    target.rvListRate = null;
    target.ivRateBook = null;
  }
}
