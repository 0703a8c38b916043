/*
 * Connects each view field of the nested item holder to its view in the inflated item layout, and
 * later releases those references. The constructor finds every view by resource id under the given
 * source view and stores it in the holder's matching field. unbind nulls the same fields and drops
 * the holder, and it can succeed only once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookFreeOakViewHolder$BookFreeOakItemViewHolder_ViewBinding implements Unbinder {
  private BookFreeOakViewHolder.BookFreeOakItemViewHolder target;

  @UiThread
  public BookFreeOakViewHolder$BookFreeOakItemViewHolder_ViewBinding(
      BookFreeOakViewHolder.BookFreeOakItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has another class, so a layout missing any of these ids cannot be bound.
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.imgBookCover = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'imgBookCover'", FAImageView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", CardView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", RelativeLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.tvLabelBook = Utils.findRequiredViewAsType(source, R.id.tv_label_book, "field 'tvLabelBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFreeOakViewHolder.BookFreeOakItemViewHolder target = this.target;
    // A second call finds target already null and throws, which keeps the release single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShadow = null;
    target.imgBookCover = null;
    target.layoutImage = null;
    target.tvTitleBook = null;
    target.tvNameAuthor = null;
    target.frameLayout = null;
    target.layoutItem = null;
    target.tvLabelBook = null;
  }
}
