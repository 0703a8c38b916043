/*
 * Binds the views of one free-book list item into the fields of a BookFreeItemViewHolder and
 * clears them again. The constructor looks up each view by resource id under the source view and
 * stores it in the target. unbind nulls the same thirteen fields. It can succeed only once per
 * binding: a second call finds target already null and throws.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookFreeViewHolder$BookFreeItemViewHolder_ViewBinding implements Unbinder {
  private BookFreeViewHolder.BookFreeItemViewHolder target;

  @UiThread
  public BookFreeViewHolder$BookFreeItemViewHolder_ViewBinding(
      BookFreeViewHolder.BookFreeItemViewHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView* methods throw when the id is absent under source. The
    // quoted field name is used in that error message, so a layout missing any of these ids fails
    // here.
    target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'nameAuthor'", TextView.class);
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    target.bg_thumb = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'bg_thumb'", ImageView.class);
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btn_play'", ImageView.class);
    target.tv_timeAudio = Utils.findRequiredViewAsType(source, R.id.tvTimeOfAudio, "field 'tv_timeAudio'", TextView.class);
    target.iv_listen_audio = Utils.findRequiredViewAsType(source, R.id.iv_listen_audio, "field 'iv_listen_audio'", ImageView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.ivLabelFreelancer = Utils.findRequiredViewAsType(source, R.id.ivLabelFreelancer, "field 'ivLabelFreelancer'", ImageView.class);
    // layout_item and layout_img are fetched as plain View with no cast. layout_img is bound to
    // R.id.frameLayout, so the field name and the id do not match.
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
    target.tv_viewcount = Utils.findRequiredViewAsType(source, R.id.tv_viewcount, "field 'tv_viewcount'", TextView.class);
    target.layout_count = Utils.findRequiredViewAsType(source, R.id.layout_count, "field 'layout_count'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFreeViewHolder.BookFreeItemViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind call hit this check instead
    // of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBook = null;
    target.nameAuthor = null;
    target.book_thumb = null;
    target.bg_thumb = null;
    target.btn_play = null;
    target.tv_timeAudio = null;
    target.iv_listen_audio = null;
    target.ivLabelBook = null;
    target.ivLabelFreelancer = null;
    target.layout_item = null;
    target.layout_img = null;
    target.tv_viewcount = null;
    target.layout_count = null;
  }
}
