/*
 * Finds the phone chapter row's six views by id in the row root and stores them in the holder's
 * fields; unbind nulls the same fields. Unlike the tablet binding, it has no head-line view. The
 * first unbind clears target, so a second call throws.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ComicChapterViewHolder$ComicChapterItemViewHolder_ViewBinding implements Unbinder {
  private ComicChapterViewHolder.ComicChapterItemViewHolder target;

  @UiThread
  public ComicChapterViewHolder$ComicChapterItemViewHolder_ViewBinding(ComicChapterViewHolder.ComicChapterItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view there has a different class.
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvPriceComic = Utils.findRequiredViewAsType(source, R.id.tv_price_comic, "field 'tvPriceComic'", TextView.class);
    target.ivStateRead = Utils.findRequiredViewAsType(source, R.id.iv_state_read, "field 'ivStateRead'", ImageView.class);
    target.tvDateUpload = Utils.findRequiredViewAsType(source, R.id.tv_date_upload, "field 'tvDateUpload'", TextView.class);
    target.layoutInfoChap = Utils.findRequiredViewAsType(source, R.id.layout_info_chap, "field 'layoutInfoChap'", LinearLayout.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicChapterViewHolder.ComicChapterItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvChapterName = null;
    target.tvPriceComic = null;
    target.ivStateRead = null;
    target.tvDateUpload = null;
    target.layoutInfoChap = null;
    target.tvViewCount = null;
  }
}
