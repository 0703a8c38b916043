/*
 * Connects the ten view fields of BookshelfManagerFragment to views looked up by id in a source
 * view, and clears them again on unbind. The constructor must run on the UI thread. Each lookup
 * uses ButterKnife's findRequiredViewAsType, which throws if the id is missing or has the wrong
 * type.
 */
package anim.dqh.tvw.bookshelfManagerScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookshelfManagerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this marks the binding as cleared.
   */
  private BookshelfManagerFragment target;

  @UiThread
  public BookshelfManagerFragment_ViewBinding(BookshelfManagerFragment target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.progressApp = Utils.findRequiredViewAsType(source, R.id.progress_app, "field 'progressApp'", ProgressBar.class);
    target.tvPercentApp = Utils.findRequiredViewAsType(source, R.id.tv_percent_app, "field 'tvPercentApp'", TextView.class);
    target.progressUse = Utils.findRequiredViewAsType(source, R.id.progress_use, "field 'progressUse'", ProgressBar.class);
    target.tvTotalUse = Utils.findRequiredViewAsType(source, R.id.tv_total_use, "field 'tvTotalUse'", TextView.class);
    target.tvSizeAppSpace = Utils.findRequiredViewAsType(source, R.id.tv_size_app_space, "field 'tvSizeAppSpace'", TextView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
    target.tvAppData = Utils.findRequiredViewAsType(source, R.id.tv_app_data, "field 'tvAppData'", TextView.class);
    target.tvBookData = Utils.findRequiredViewAsType(source, R.id.tv_book_data, "field 'tvBookData'", TextView.class);
    target.recycleBookshelf = Utils.findRequiredViewAsType(source, R.id.recycle_bookshelf, "field 'recycleBookshelf'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshelfManagerFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views after they are
    // released.
    target.ivClose = null;
    target.progressApp = null;
    target.tvPercentApp = null;
    target.progressUse = null;
    target.tvTotalUse = null;
    target.tvSizeAppSpace = null;
    target.tvNumberBook = null;
    target.tvAppData = null;
    target.tvBookData = null;
    target.recycleBookshelf = null;
  }
}
