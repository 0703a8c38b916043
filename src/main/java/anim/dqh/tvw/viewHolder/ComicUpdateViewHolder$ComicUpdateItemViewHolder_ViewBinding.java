/*
 * Connects the six views of an updated-comic row to the fields of a
 * ComicUpdateViewHolder.ComicUpdateItemViewHolder, and clears them on unbind. Lookups go by id
 * under the source root, with a cast to each field's type. unbind works once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class ComicUpdateViewHolder$ComicUpdateItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing the holder again.
   */
  private ComicUpdateViewHolder.ComicUpdateItemViewHolder target;

  @UiThread
  public ComicUpdateViewHolder$ComicUpdateItemViewHolder_ViewBinding(
      ComicUpdateViewHolder.ComicUpdateItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws and names the field if the id is absent or the view type differs. Both
    // update layouts must contain every id.
    target.ivThumbComic = Utils.findRequiredViewAsType(source, R.id.iv_thumb_comic, "field 'ivThumbComic'", FAImageView.class);
    target.tvNameComic = Utils.findRequiredViewAsType(source, R.id.tv_name_comic, "field 'tvNameComic'", TextView.class);
    target.tvNameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'tvNameAuthor'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicUpdateViewHolder.ComicUpdateItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbComic = null;
    target.tvNameComic = null;
    target.tvNameAuthor = null;
    target.tvChapter = null;
    target.tvVote = null;
    target.layoutItem = null;
  }
}
