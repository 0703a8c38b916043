/*
 * Binds four views from the inflated layout into the chapter fragment's fields and clears them
 * again on unbind. The constructor is annotated to run on the UI thread with the root view, and
 * unbind may run only once per binding.
 */
package anim.dqh.tvw.audioScreen.detailScreen.tabAudio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class AudioTabChapterFragment_ViewBinding implements Unbinder {
  private AudioTabChapterFragment target;

  @UiThread
  public AudioTabChapterFragment_ViewBinding(AudioTabChapterFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is absent from the layout, naming the field in the
    // message.
    target.ivThumbAudio = Utils.findRequiredViewAsType(source, R.id.ivThumbAudio, "field 'ivThumbAudio'", FAImageView.class);
    target.rvListChapter = Utils.findRequiredViewAsType(source, R.id.rvListChapter, "field 'rvListChapter'", RecyclerView.class);
    target.layoutNestedChapter = Utils.findRequiredViewAsType(source, R.id.layoutNestedChapter, "field 'layoutNestedChapter'", NestedScrollView.class);
    target.viewPaddingBottom = Utils.findRequiredView(source, R.id.viewPaddingBottom, "field 'viewPaddingBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioTabChapterFragment target = this.target;
    // A second unbind throws, because target is cleared first and the fields are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbAudio = null;
    target.rvListChapter = null;
    target.layoutNestedChapter = null;
    target.viewPaddingBottom = null;
  }
}
