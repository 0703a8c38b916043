/*
 * Wires the item holder's seven view fields to the views with matching ids inside the given source
 * view, and clears them again on unbind, in the Unbinder form that ButterKnife uses. The
 * constructor fills each field in turn and stops with an exception as soon as a required view is
 * missing or has another class. unbind nulls every field and the stored target, so the holder
 * keeps no references to its row views afterwards. Each binding can be cleared only once.
 */
package anim.dqh.tvw.viewHolder;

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

public class AudioBookVerticalViewHolder$AudioBookVerticalItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private AudioBookVerticalViewHolder.AudioBookVerticalItemHolder target;

  @UiThread
  public AudioBookVerticalViewHolder$AudioBookVerticalItemHolder_ViewBinding(
      AudioBookVerticalViewHolder.AudioBookVerticalItemHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is absent from source or
    // the view is not a FAImageView.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", FAImageView.class);
    target.cardThumb = Utils.findRequiredViewAsType(source, R.id.cardThumb, "field 'cardThumb'", CardView.class);
    target.tvNameAudio = Utils.findRequiredViewAsType(source, R.id.tvNameAudio, "field 'tvNameAudio'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tvNameAuthor, "field 'tvNameAuthor'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tvNumberChap, "field 'tvNumberChap'", TextView.class);
    target.ivStateSubscribe = Utils.findRequiredViewAsType(source, R.id.ivStateSubscribe, "field 'ivStateSubscribe'", ImageView.class);
    target.tvNumberListen = Utils.findRequiredViewAsType(source, R.id.tvNumberListen, "field 'tvNumberListen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBookVerticalViewHolder.AudioBookVerticalItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.cardThumb = null;
    target.tvNameAudio = null;
    target.tvNameAuthor = null;
    target.tvNumberChap = null;
    target.ivStateSubscribe = null;
    target.tvNumberListen = null;
  }
}
