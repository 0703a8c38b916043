/*
 * Fills the chapter-download row holder's fields, a chapter-name text, a container, a divider line
 * and a read label, by looking up their IDs in the row view. unbind releases them again. unbind
 * works once; a repeat call throws because target is already null.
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

public class BookChapterDownloadViewHolder$BookChapterDownloadItemHolder_ViewBinding implements Unbinder {
  private BookChapterDownloadViewHolder.BookChapterDownloadItemHolder target;

  @UiThread
  public BookChapterDownloadViewHolder$BookChapterDownloadItemHolder_ViewBinding(
      BookChapterDownloadViewHolder.BookChapterDownloadItemHolder target, View source) {
    this.target = target;

    target.tvNameChapter = Utils.findRequiredViewAsType(source, R.id.tv_name_chapter, "field 'tvNameChapter'", TextView.class);
    target.layoutChapter = Utils.findRequiredViewAsType(source, R.id.layout_chapter, "field 'layoutChapter'", LinearLayout.class);
    // viewLine is declared as a plain View, so it is looked up without a type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookChapterDownloadViewHolder.BookChapterDownloadItemHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first ensures that only the first unbind gets past the null check.
    this.target = null;

    target.tvNameChapter = null;
    target.layoutChapter = null;
    target.viewLine = null;
    target.tvRead = null;
  }
}
