/*
 * Generated view binding for a schedule row: the constructor finds the four required TextViews
 * inside the source view and stores them in the holder's fields, and unbind clears them again.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScheduleHomeViewHolder$ScheduleHomeItemViewHolder_ViewBinding implements Unbinder {
  private ScheduleHomeViewHolder.ScheduleHomeItemViewHolder target;

  @UiThread
  public ScheduleHomeViewHolder$ScheduleHomeItemViewHolder_ViewBinding(
      ScheduleHomeViewHolder.ScheduleHomeItemViewHolder target, View source) {
    this.target = target;

    target.tv_date_name = Utils.findRequiredViewAsType(source, R.id.tv_date_name, "field 'tv_date_name'", TextView.class);
    target.tv_date_number = Utils.findRequiredViewAsType(source, R.id.tv_date_number, "field 'tv_date_number'", TextView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    // The chapter field is filled from the view with id tv_chapter, not from an id that matches
    // the field name.
    target.tv_book_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tv_book_chapter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleHomeViewHolder.ScheduleHomeItemViewHolder target = this.target;
    // Only the first unbind succeeds; it nulls target, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date_name = null;
    target.tv_date_number = null;
    target.tv_book_name = null;
    target.tv_book_chapter = null;
  }
}
