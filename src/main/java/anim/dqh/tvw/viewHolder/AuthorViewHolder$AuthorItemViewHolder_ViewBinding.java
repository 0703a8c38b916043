/*
 * Binds the author grid cell's five view fields to views found by id in the source view and clears
 * them on unbind, as a ButterKnife Unbinder. Field names and ids differ: nameAuthor comes from
 * tv_title_book, bookCount from tv_name_author, book_thumb from img_book_cover and layout_img from
 * frameLayout. A missing id stops the constructor with an exception naming the field, and unbind
 * throws if it is run a second time.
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

public class AuthorViewHolder$AuthorItemViewHolder_ViewBinding implements Unbinder {
  private AuthorViewHolder.AuthorItemViewHolder target;

  @UiThread
  public AuthorViewHolder$AuthorItemViewHolder_ViewBinding(
      AuthorViewHolder.AuthorItemViewHolder target, View source) {
    this.target = target;

    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'nameAuthor'", TextView.class);
    target.bookCount = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'bookCount'", TextView.class);
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    // findRequiredView returns a plain View with no class check, matching the two fields declared
    // as View.
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorViewHolder.AuthorItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameAuthor = null;
    target.bookCount = null;
    target.book_thumb = null;
    target.layout_item = null;
    target.layout_img = null;
  }
}
