/*
 * Looks up each view the tablet chapter row holder needs, by resource id inside the row's root
 * view, and stores it in the holder's fields. unbind then sets those fields back to null. The
 * constructor must run before unbind, and unbind works only once: a second call finds target
 * already null and throws.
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

public class ComicChapterTabletViewHolder$ComicChapterItemTabletViewHolder_ViewBinding implements Unbinder {
  private ComicChapterTabletViewHolder.ComicChapterItemTabletViewHolder target;

  @UiThread
  public ComicChapterTabletViewHolder$ComicChapterItemTabletViewHolder_ViewBinding(ComicChapterTabletViewHolder.ComicChapterItemTabletViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the quoted field if the id is absent from
    // the layout or the view has another class, so the layout must contain every one of these ids.
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvPriceComic = Utils.findRequiredViewAsType(source, R.id.tv_price_comic, "field 'tvPriceComic'", TextView.class);
    target.ivStateRead = Utils.findRequiredViewAsType(source, R.id.iv_state_read, "field 'ivStateRead'", ImageView.class);
    target.tvDateUpload = Utils.findRequiredViewAsType(source, R.id.tv_date_upload, "field 'tvDateUpload'", TextView.class);
    target.layoutInfoChap = Utils.findRequiredViewAsType(source, R.id.layout_info_chap, "field 'layoutInfoChap'", LinearLayout.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
    // This field is typed as a plain View, so no class check is made for it beyond the view
    // existing.
    target.viewLineHead = Utils.findRequiredView(source, R.id.view_line_head, "field 'viewLineHead'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicChapterTabletViewHolder.ComicChapterItemTabletViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields, so any later unbind call fails at the null
    // check above.
    this.target = null;

    target.tvChapterName = null;
    target.tvPriceComic = null;
    target.ivStateRead = null;
    target.tvDateUpload = null;
    target.layoutInfoChap = null;
    target.tvViewCount = null;
    target.viewLineHead = null;
  }
}
