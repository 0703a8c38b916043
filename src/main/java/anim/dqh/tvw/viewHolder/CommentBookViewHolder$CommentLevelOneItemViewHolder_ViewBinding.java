/*
 * Looks up each of the ten views of a level-one comment row inside the given source view and
 * stores it into the matching package-visible field of the holder, so the binder code can read
 * them directly. The constructor must run before those fields are used, and unbind reverses it by
 * nulling every field. A lookup fails with an exception when an id is missing or its view has
 * another type. Unbinding is allowed once, because the stored target is cleared on the first call.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Pairs one CommentLevelOneItemViewHolder with its views; the holder fields it writes must stay
 * package-visible for these assignments to compile.
 */
public class CommentBookViewHolder$CommentLevelOneItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private CommentBookViewHolder.CommentLevelOneItemViewHolder target;

  /**
   * Must run on the UI thread, since it touches views.
   */
  @UiThread
  public CommentBookViewHolder$CommentLevelOneItemViewHolder_ViewBinding(
      CommentBookViewHolder.CommentLevelOneItemViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error message if the id is absent
    // or the view is not of the given class.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumberRep = Utils.findRequiredViewAsType(source, R.id.tv_number_rep, "field 'tvNumberRep'", TextView.class);
    target.ivReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivShowFull = Utils.findRequiredViewAsType(source, R.id.iv_showFull, "field 'ivShowFull'", ImageView.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin_comment, "field 'ivPin'", ImageView.class);
    target.tvDepcription = Utils.findRequiredViewAsType(source, R.id.tv_depcription, "field 'tvDepcription'", TextView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBookViewHolder.CommentLevelOneItemViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvNumberRep = null;
    target.ivReply = null;
    target.ivEdit = null;
    target.ivShowFull = null;
    target.ivPin = null;
    target.tvDepcription = null;
    target.layoutComment = null;
  }
}
