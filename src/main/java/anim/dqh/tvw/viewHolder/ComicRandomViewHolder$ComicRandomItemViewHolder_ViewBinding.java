/*
 * Connects the six views of a random-comic grid cell to the fields of a
 * ComicRandomViewHolder.ComicRandomItemViewHolder, and releases them later. The constructor finds
 * each view by id under the source root and casts it to its field's type. unbind drops the holder
 * reference and every field, and works once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class ComicRandomViewHolder$ComicRandomItemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which is how a second
   * unbind is caught.
   */
  private ComicRandomViewHolder.ComicRandomItemViewHolder target;

  @UiThread
  public ComicRandomViewHolder$ComicRandomItemViewHolder_ViewBinding(ComicRandomViewHolder.ComicRandomItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws and names the field when the id is missing or the view has the
    // wrong type. Both layouts this holder inflates must therefore contain all six ids.
    target.imgBookCover = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'imgBookCover'", FAImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicRandomViewHolder.ComicRandomItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBookCover = null;
    target.frameLayout = null;
    target.tvTitleBook = null;
    target.tvNameAuthor = null;
    target.ivLabelBook = null;
    target.layoutItem = null;
  }
}
