/*
 * Connects a BookRankingHomeItemHolder to its ranking-row layout. The constructor finds eight
 * views by id and stores them in the holder's fields, covering the shadow, thumbnail, rank badge,
 * thumbnail frame, title, author, view count and freelancer label. unbind clears the target and
 * each of those fields. Every lookup is required, so any layout used with this holder must contain
 * all eight ids with matching view types.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookRankingHomeViewHolder$BookRankingHomeItemHolder_ViewBinding implements Unbinder {
  private BookRankingHomeViewHolder.BookRankingHomeItemHolder target;

  @UiThread
  public BookRankingHomeViewHolder$BookRankingHomeItemHolder_ViewBinding(
      BookRankingHomeViewHolder.BookRankingHomeItemHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is of another
    // type, so binding never leaves one of these fields null.
    target.ivShadown = Utils.findRequiredViewAsType(source, R.id.iv_shadown, "field 'ivShadown'", ImageView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.tvTopPosition = Utils.findRequiredViewAsType(source, R.id.tv_top_position, "field 'tvTopPosition'", TextView.class);
    target.layoutThumb = Utils.findRequiredViewAsType(source, R.id.layout_thumb, "field 'layoutThumb'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvNumberView = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tvNumberView'", TextView.class);
    target.ivLabelFreelancer = Utils.findRequiredViewAsType(source, R.id.ivLabelFreelancer, "field 'ivLabelFreelancer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingHomeViewHolder.BookRankingHomeItemHolder target = this.target;
    // Guards against a double unbind. The target is cleared before the fields, so a failure can
    // only come from the first check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShadown = null;
    target.ivThumb = null;
    target.tvTopPosition = null;
    target.layoutThumb = null;
    target.tvTitle = null;
    target.tvNameAuthor = null;
    target.tvNumberView = null;
    target.ivLabelFreelancer = null;
  }
}
