/*
 * Fills the five view fields of a grid bookstore cell holder from its inflated layout, and sets
 * them back to null on unbind. The holder class declares these fields with @BindView.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookStoreGridViewHolder$BookStoreItemGridViewHolder_ViewBinding implements Unbinder {
  private BookStoreGridViewHolder.BookStoreItemGridViewHolder target;

  @UiThread
  public BookStoreGridViewHolder$BookStoreItemGridViewHolder_ViewBinding(BookStoreGridViewHolder.BookStoreItemGridViewHolder target,
      View source) {
    this.target = target;

    target.tvNameBookstore = Utils.findRequiredViewAsType(source, R.id.tv_name_bookstore, "field 'tvNameBookstore'", TextView.class);
    // The field tvDescription is bound to the view with id tv_title_topic.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.ivBookstoreThumb = Utils.findRequiredViewAsType(source, R.id.iv_bookstore_thumb, "field 'ivBookstoreThumb'", FAImageView.class);
    // The cast to CardView is checked here. The holder's constructor depends on this view existing
    // when it reads the view's layout params.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreGridViewHolder.BookStoreItemGridViewHolder target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameBookstore = null;
    target.tvDescription = null;
    target.ivBookstoreThumb = null;
    target.cardView = null;
    target.layout_item = null;
  }
}
