/*
 * Wires a reader search-result holder to its layout. The constructor finds the chapter-title and
 * excerpt text views by id in the given root view and stores them on the holder, and unbind sets
 * both back to null.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchReaderViewHolder$SearchReaderItemViewHolder_ViewBinding implements Unbinder {
  private SearchReaderViewHolder.SearchReaderItemViewHolder target;

  @UiThread
  public SearchReaderViewHolder$SearchReaderItemViewHolder_ViewBinding(
      SearchReaderViewHolder.SearchReaderItemViewHolder target, View source) {
    this.target = target;

    target.tvTitleChapter = Utils.findRequiredViewAsType(source, R.id.tv_title_chapter, "field 'tvTitleChapter'", TextView.class);
    target.tvSearchReader = Utils.findRequiredViewAsType(source, R.id.tv_search_reader, "field 'tvSearchReader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchReaderViewHolder.SearchReaderItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleChapter = null;
    target.tvSearchReader = null;
  }
}
