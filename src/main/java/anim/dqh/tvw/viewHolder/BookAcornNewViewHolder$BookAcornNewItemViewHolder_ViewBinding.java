/*
 * Connects each view field of a BookAcornNewItemViewHolder to its child view inside the given root
 * view, and clears those fields again on unbind. The constructor looks up every view by resource
 * id and casts it to the field's type. unbind nulls both the target reference and every field. A
 * second unbind call throws, because the first one has already cleared the target.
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

public class BookAcornNewViewHolder$BookAcornNewItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, and a null value means
   * the bindings have already been cleared.
   */
  private BookAcornNewViewHolder.BookAcornNewItemViewHolder target;

  @UiThread
  public BookAcornNewViewHolder$BookAcornNewItemViewHolder_ViewBinding(
      BookAcornNewViewHolder.BookAcornNewItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found under source or the view is of another
    // type. The quoted field name is only used in that failure message.
    target.ivBookAcorns = Utils.findRequiredViewAsType(source, R.id.iv_book_acorns, "field 'ivBookAcorns'", FAImageView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvTypeBook = Utils.findRequiredViewAsType(source, R.id.tv_type_book, "field 'tvTypeBook'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvNumberChar = Utils.findRequiredViewAsType(source, R.id.tv_number_char, "field 'tvNumberChar'", TextView.class);
    target.tvCurrentChap = Utils.findRequiredViewAsType(source, R.id.tv_current_chap, "field 'tvCurrentChap'", TextView.class);
    target.tvTimeUpdate = Utils.findRequiredViewAsType(source, R.id.tv_time_update, "field 'tvTimeUpdate'", TextView.class);
    target.tvReadNow = Utils.findRequiredViewAsType(source, R.id.tv_read_now, "field 'tvReadNow'", TextView.class);
    target.tvLabelBook = Utils.findRequiredViewAsType(source, R.id.tv_label_book, "field 'tvLabelBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAcornNewViewHolder.BookAcornNewItemViewHolder target = this.target;
    // Guards against a second unbind. Without it, a repeated call would fail later with a less
    // clear error when dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even if a later line fails, this binding can no
    // longer be unbound twice.
    this.target = null;

    target.ivBookAcorns = null;
    target.tvTitleBook = null;
    target.tvNameAuthor = null;
    target.tvTypeBook = null;
    target.tvNumberChap = null;
    target.tvNumberChar = null;
    target.tvCurrentChap = null;
    target.tvTimeUpdate = null;
    target.tvReadNow = null;
    target.tvLabelBook = null;
  }
}
