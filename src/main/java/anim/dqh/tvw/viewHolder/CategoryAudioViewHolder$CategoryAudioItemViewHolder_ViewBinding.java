/*
 * Connects the audio category row holder to its two views. The constructor finds the name text and
 * the layout by id and stores them in the holder, and unbind sets both back to null. Only one
 * unbind is allowed per binding, because a second throws IllegalStateException once the target is
 * cleared.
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

public class CategoryAudioViewHolder$CategoryAudioItemViewHolder_ViewBinding implements Unbinder {
  private CategoryAudioViewHolder.CategoryAudioItemViewHolder target;

  @UiThread
  public CategoryAudioViewHolder$CategoryAudioItemViewHolder_ViewBinding(
      CategoryAudioViewHolder.CategoryAudioItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, with the quoted field name
    // in the message.
    target.tvNameCategory = Utils.findRequiredViewAsType(source, R.id.tv_name_category, "field 'tvNameCategory'", TextView.class);
    target.layoutReadEpub = Utils.findRequiredViewAsType(source, R.id.layout_read_epub, "field 'layoutReadEpub'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAudioViewHolder.CategoryAudioItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameCategory = null;
    target.layoutReadEpub = null;
  }
}
