/*
 * Binds the fields of a BookShelfViewHolder.BookShelfItemViewHolder to views looked up by ID under
 * a root view, and clears them again. The constructor fills every field at once through
 * Utils.findRequiredViewAsType. unbind nulls the same fields and the stored target, so the pair
 * runs once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookShelfViewHolder$BookShelfItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it stays non-null from construction until the first unbind,
   * and unbind uses that to detect a second call.
   */
  private BookShelfViewHolder.BookShelfItemViewHolder target;

  @UiThread
  public BookShelfViewHolder$BookShelfItemViewHolder_ViewBinding(BookShelfViewHolder.BookShelfItemViewHolder target, View source) {
    // The target is kept only so that unbind can reach the same holder later.
    this.target = target;

    // The quoted string only names the field in the exception that findRequiredViewAsType raises
    // when the ID is absent under source or the view is of another class.
    target.ivThumbBook = Utils.findRequiredViewAsType(source, R.id.iv_thumb_book, "field 'ivThumbBook'", FAImageView.class);
    target.imgBackgroundShadow = Utils.findRequiredViewAsType(source, R.id.img_background_shadow, "field 'imgBackgroundShadow'", ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.tvTimeOfAudio = Utils.findRequiredViewAsType(source, R.id.tvTimeOfAudio, "field 'tvTimeOfAudio'", TextView.class);
    target.ivCloudBook = Utils.findRequiredViewAsType(source, R.id.iv_cloud_book, "field 'ivCloudBook'", ImageView.class);
    target.ivDeleteBook = Utils.findRequiredViewAsType(source, R.id.iv_delete_book, "field 'ivDeleteBook'", ImageView.class);
    target.ivBookRetail = Utils.findRequiredViewAsType(source, R.id.iv_book_retail, "field 'ivBookRetail'", ImageView.class);
    target.progressRead = Utils.findRequiredViewAsType(source, R.id.progressRead, "field 'progressRead'", ProgressBar.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", FrameLayout.class);
    target.tvNameBook = Utils.findRequiredViewAsType(source, R.id.tv_name_book, "field 'tvNameBook'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.checkDeleteBook = Utils.findRequiredViewAsType(source, R.id.check_delete_book, "field 'checkDeleteBook'", CheckBox.class);
    target.layoutNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layoutNotify'", LinearLayout.class);
    target.tvNumberNotify = Utils.findRequiredViewAsType(source, R.id.tv_number_notify, "field 'tvNumberNotify'", TextView.class);
    target.tvLabelBook = Utils.findRequiredViewAsType(source, R.id.tv_label_book, "field 'tvLabelBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfViewHolder.BookShelfItemViewHolder target = this.target;
    // The first unbind sets target to null, so any later call ends here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference releases the item's views from the holder after unbinding.
    target.ivThumbBook = null;
    target.imgBackgroundShadow = null;
    target.btnPlay = null;
    target.tvTimeOfAudio = null;
    target.ivCloudBook = null;
    target.ivDeleteBook = null;
    target.ivBookRetail = null;
    target.progressRead = null;
    target.layoutItem = null;
    target.tvNameBook = null;
    target.tvNameAuthor = null;
    target.checkDeleteBook = null;
    target.layoutNotify = null;
    target.tvNumberNotify = null;
    target.tvLabelBook = null;
  }
}
