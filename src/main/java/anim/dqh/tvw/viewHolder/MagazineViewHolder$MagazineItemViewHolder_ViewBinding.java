/*
 * Connects a MagazineItemViewHolder to its layout. The constructor finds the title, author, cover
 * image, item container and image frame views in the source view and assigns them to the holder.
 * unbind nulls them and the held target, so a second unbind throws because target is already null.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class MagazineViewHolder$MagazineItemViewHolder_ViewBinding implements Unbinder {
  private MagazineViewHolder.MagazineItemViewHolder target;

  @UiThread
  public MagazineViewHolder$MagazineItemViewHolder_ViewBinding(MagazineViewHolder.MagazineItemViewHolder target,
      View source) {
    this.target = target;

    target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'nameAuthor'", TextView.class);
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    // layout_img is bound to the view with id frameLayout. This view and layout_item are looked up
    // as plain View, with no type check.
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineViewHolder.MagazineItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBook = null;
    target.nameAuthor = null;
    target.book_thumb = null;
    target.layout_item = null;
    target.layout_img = null;
  }
}
