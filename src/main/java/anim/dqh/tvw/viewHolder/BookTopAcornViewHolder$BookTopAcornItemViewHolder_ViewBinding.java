/*
 * Connects the top-chart item holder to the ten views of its row layout and releases them again.
 * The constructor finds each view by id in the source view, checks its widget type and assigns it
 * to the matching holder field. A missing or mistyped view makes the lookup throw, so the layout
 * must contain all ten ids.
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

public class BookTopAcornViewHolder$BookTopAcornItemViewHolder_ViewBinding implements Unbinder {
  private BookTopAcornViewHolder.BookTopAcornItemViewHolder target;

  @UiThread
  public BookTopAcornViewHolder$BookTopAcornItemViewHolder_ViewBinding(
      BookTopAcornViewHolder.BookTopAcornItemViewHolder target, View source) {
    this.target = target;

    target.ivBookAcorns = Utils.findRequiredViewAsType(source, R.id.iv_book_acorns, "field 'ivBookAcorns'", FAImageView.class);
    target.tvTopPosition = Utils.findRequiredViewAsType(source, R.id.tv_top_position, "field 'tvTopPosition'", TextView.class);
    target.cardIvAcorn = Utils.findRequiredViewAsType(source, R.id.card_iv_acorn, "field 'cardIvAcorn'", CardView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvTypeBook = Utils.findRequiredViewAsType(source, R.id.tv_type_book, "field 'tvTypeBook'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.tvNumberChar = Utils.findRequiredViewAsType(source, R.id.tv_number_char, "field 'tvNumberChar'", TextView.class);
    target.tvPresentBook = Utils.findRequiredViewAsType(source, R.id.tv_present_book, "field 'tvPresentBook'", TextView.class);
    target.tvLabelBook = Utils.findRequiredViewAsType(source, R.id.tv_label_book, "field 'tvLabelBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field first, so a later unbind call fails at the
    // check below instead of clearing the fields twice.
    BookTopAcornViewHolder.BookTopAcornItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference leaves the holder with no pointers to the row's views once it
    // is unbound.
    target.ivBookAcorns = null;
    target.tvTopPosition = null;
    target.cardIvAcorn = null;
    target.tvTitleBook = null;
    target.tvNameAuthor = null;
    target.tvTypeBook = null;
    target.tvNumberChap = null;
    target.tvNumberChar = null;
    target.tvPresentBook = null;
    target.tvLabelBook = null;
  }
}
