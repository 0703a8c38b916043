/*
 * Connects a NewItemViewHolder to its layout. The constructor looks up the thumbnail, title, date,
 * view count and item container in the source view, casting each to its declared type. unbind
 * nulls those five fields and the kept target, and calling it a second time throws
 * IllegalStateException.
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

public class NewViewHolder$NewItemViewHolder_ViewBinding implements Unbinder {
  private NewViewHolder.NewItemViewHolder target;

  @UiThread
  public NewViewHolder$NewItemViewHolder_ViewBinding(NewViewHolder.NewItemViewHolder target, View source) {
    this.target = target;

    target.ivThumbNew = Utils.findRequiredViewAsType(source, R.id.iv_thumb_new, "field 'ivThumbNew'", FAImageView.class);
    target.tvTitleNew = Utils.findRequiredViewAsType(source, R.id.tv_title_new, "field 'tvTitleNew'", TextView.class);
    target.tvDateNew = Utils.findRequiredViewAsType(source, R.id.tv_date_new, "field 'tvDateNew'", TextView.class);
    target.tvCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tvCountView'", TextView.class);
    // layoutItem must be a LinearLayout. Any missing or mistyped view makes the lookup fail with
    // an exception that names the field.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewViewHolder.NewItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbNew = null;
    target.tvTitleNew = null;
    target.tvDateNew = null;
    target.tvCountView = null;
    target.layoutItem = null;
  }
}
