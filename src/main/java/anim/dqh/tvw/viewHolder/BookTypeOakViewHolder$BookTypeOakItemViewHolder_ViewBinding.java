/*
 * Connects the oak book row holder to its views. The constructor looks up each child of the
 * inflated row by layout id and assigns it to the matching holder field, and unbind sets those
 * fields back to null. Calls must come as one construction followed by at most one unbind, because
 * a second unbind finds the target already cleared and throws IllegalStateException.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookTypeOakViewHolder$BookTypeOakItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and nulled by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private BookTypeOakViewHolder.BookTypeOakItemViewHolder target;

  @UiThread
  public BookTypeOakViewHolder$BookTypeOakItemViewHolder_ViewBinding(
      BookTypeOakViewHolder.BookTypeOakItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time when the id is absent from the row or the view is
    // not of the given class. The quoted text names the field in that error, so a layout change
    // that drops or retypes a view fails here.
    target.ivBookAcorns = Utils.findRequiredViewAsType(source, R.id.iv_book_acorns, "field 'ivBookAcorns'", FAImageView.class);
    target.cardIvAcorn = Utils.findRequiredViewAsType(source, R.id.card_iv_acorn, "field 'cardIvAcorn'", CardView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvTypeBook = Utils.findRequiredViewAsType(source, R.id.tv_type_book, "field 'tvTypeBook'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvNumberChar = Utils.findRequiredViewAsType(source, R.id.tv_number_char, "field 'tvNumberChar'", TextView.class);
    target.tvDepcription = Utils.findRequiredViewAsType(source, R.id.tvDepcription, "field 'tvDepcription'", AutoResizeJustifyTextView.class);
    target.ivShowFull = Utils.findRequiredViewAsType(source, R.id.iv_show_full, "field 'ivShowFull'", ImageView.class);
    // This field is a plain View, so the lookup needs no type check.
    target.viewPadding = Utils.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.tvLabelBook = Utils.findRequiredViewAsType(source, R.id.tv_label_book, "field 'tvLabelBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTypeOakViewHolder.BookTypeOakItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the holder no longer refers to the row views once the binding is
    // released.
    target.ivBookAcorns = null;
    target.cardIvAcorn = null;
    target.tvTitleBook = null;
    target.tvNameAuthor = null;
    target.tvTypeBook = null;
    target.tvNumberChap = null;
    target.tvNumberChar = null;
    target.tvDepcription = null;
    target.ivShowFull = null;
    target.viewPadding = null;
    target.tvLabelBook = null;
  }
}
