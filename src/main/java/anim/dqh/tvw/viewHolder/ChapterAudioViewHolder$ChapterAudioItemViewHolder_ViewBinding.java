/*
 * Looks up the chapter name view of a ChapterAudioItemViewHolder from its item view, and clears it
 * on unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChapterAudioViewHolder$ChapterAudioItemViewHolder_ViewBinding implements Unbinder {
  private ChapterAudioViewHolder.ChapterAudioItemViewHolder target;

  @UiThread
  public ChapterAudioViewHolder$ChapterAudioItemViewHolder_ViewBinding(
      ChapterAudioViewHolder.ChapterAudioItemViewHolder target, View source) {
    this.target = target;

    // Throws if tv_chapter_name is missing from source or is not a TextView.
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterAudioViewHolder.ChapterAudioItemViewHolder target = this.target;
    // Target is cleared before the field, so unbinding twice throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
  }
}
