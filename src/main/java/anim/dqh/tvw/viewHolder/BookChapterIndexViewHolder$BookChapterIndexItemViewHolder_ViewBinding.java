/*
 * Binds the single chapter-title text view of the chapter-index row holder from the row view and
 * clears it on unbind. A second unbind throws because target is already null.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookChapterIndexViewHolder$BookChapterIndexItemViewHolder_ViewBinding implements Unbinder {
  private BookChapterIndexViewHolder.BookChapterIndexItemViewHolder target;

  @UiThread
  public BookChapterIndexViewHolder$BookChapterIndexItemViewHolder_ViewBinding(
      BookChapterIndexViewHolder.BookChapterIndexItemViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an error naming tvTitleChapter if the ID is missing or the view is not
    // a TextView.
    target.tvTitleChapter = Utils.findRequiredViewAsType(source, R.id.tv_title_chapter, "field 'tvTitleChapter'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookChapterIndexViewHolder.BookChapterIndexItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the field makes any repeat unbind hit the exception above.
    this.target = null;

    target.tvTitleChapter = null;
  }
}
