/*
 * Wires the five view fields of a SearchBookViewHolder.SearchBookItemViewHolder to children of a
 * row view, including the audio badge ivAudio, and clears them again. The constructor looks up
 * each child by R.id and stores it in the holder. unbind nulls the fields and the holder
 * reference, so a second call fails.
 */
package anim.books.reader.viewHolder.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class SearchBookViewHolder$SearchBookItemViewHolder_ViewBinding implements Unbinder {
  private SearchBookViewHolder.SearchBookItemViewHolder target;

  @UiThread
  public SearchBookViewHolder$SearchBookItemViewHolder_ViewBinding(SearchBookViewHolder.SearchBookItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the stated class, which names the
    // field in its message.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBookViewHolder.SearchBookItemViewHolder target = this.target;
    // Reached on a repeated unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.ivAudio = null;
    target.cardImage = null;
    target.tvTitle = null;
    target.tvNameAuthor = null;
  }
}
