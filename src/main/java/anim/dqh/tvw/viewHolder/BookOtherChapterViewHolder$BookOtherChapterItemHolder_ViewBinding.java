/*
 * Attaches the views of a chapter row to the fields of its holder through ButterKnife's lookup
 * helpers, and nulls them again on unbind. Typed lookups check the class of each view. viewLine is
 * fetched with the untyped lookup because its field is a plain View. boundBinder is not among the
 * bound fields, so unbind leaves it untouched. Unbinding twice throws, since target is cleared on
 * the first call.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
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

public class BookOtherChapterViewHolder$BookOtherChapterItemHolder_ViewBinding implements Unbinder {
  private BookOtherChapterViewHolder.BookOtherChapterItemHolder target;

  @UiThread
  public BookOtherChapterViewHolder$BookOtherChapterItemHolder_ViewBinding(
      BookOtherChapterViewHolder.BookOtherChapterItemHolder target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent from source; the quoted text only names the field in
    // that error.
    target.tvNameVip = Utils.findRequiredViewAsType(source, R.id.tvNameVip, "field 'tvNameVip'", TextView.class);
    target.tvNameChapter = Utils.findRequiredViewAsType(source, R.id.tv_name_chapter, "field 'tvNameChapter'", TextView.class);
    target.ivInfoChap = Utils.findRequiredViewAsType(source, R.id.ivInfoChap, "field 'ivInfoChap'", ImageView.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progressDownload, "field 'progressDownload'", ProgressBar.class);
    target.ivStatusDownload = Utils.findRequiredViewAsType(source, R.id.ivStatusDownload, "field 'ivStatusDownload'", ImageView.class);
    target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layoutDownload, "field 'layoutDownload'", FrameLayout.class);
    target.layoutChapter = Utils.findRequiredViewAsType(source, R.id.layout_chapter, "field 'layoutChapter'", LinearLayout.class);
    target.ivStatusDowloadComplete = Utils.findRequiredViewAsType(source, R.id.ivStatusDowloadComplete, "field 'ivStatusDowloadComplete'", ImageView.class);
    // The untyped lookup accepts any View subclass.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOtherChapterViewHolder.BookOtherChapterItemHolder target = this.target;
    // Stops a second unbind after target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameVip = null;
    target.tvNameChapter = null;
    target.ivInfoChap = null;
    target.progressDownload = null;
    target.ivStatusDownload = null;
    target.layoutDownload = null;
    target.layoutChapter = null;
    target.ivStatusDowloadComplete = null;
    target.viewLine = null;
  }
}
