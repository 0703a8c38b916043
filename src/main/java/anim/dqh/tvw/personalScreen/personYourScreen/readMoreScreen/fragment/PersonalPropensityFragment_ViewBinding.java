/*
 * Binds the views of PersonalPropensityFragment's layout to that fragment's fields, and releases
 * them again. The constructor looks up each view by id under the given root and stores it straight
 * into a fragment field. ButterKnife's findRequired helpers fail at bind time if a view is missing
 * or has the wrong type. unbind nulls exactly the same fields, so the two lists must be kept in
 * step: a field in only one of them is either never set or stays referenced after unbinding.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalPropensityFragment_ViewBinding implements Unbinder {
  private PersonalPropensityFragment target;

  @UiThread
  public PersonalPropensityFragment_ViewBinding(PersonalPropensityFragment target, View source) {
    // The target is kept so that unbind can find the fields later and can tell that a second call
    // is one too many.
    this.target = target;

    // The quoted field description is used only in the exception message raised when the id is not
    // found under source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listPopularChar, "field 'mRecyclerView'", RecyclerView.class);
    target.trendCustomView = Utils.findRequiredViewAsType(source, R.id.trend_custom_view, "field 'trendCustomView'", RelativeLayout.class);
    target.trendCenterLine = Utils.findRequiredView(source, R.id.trend_center_line, "field 'trendCenterLine'");
    target.trendCustomViewParent = Utils.findRequiredViewAsType(source, R.id.trend_custom_view_parent, "field 'trendCustomViewParent'", FrameLayout.class);
    target.trendLineHalf = Utils.findRequiredView(source, R.id.trend_custom_line_half, "field 'trendLineHalf'");
    target.trendLineMax = Utils.findRequiredView(source, R.id.trend_custom_line_max, "field 'trendLineMax'");
    target.trendCurrentDate = Utils.findRequiredViewAsType(source, R.id.trend_current_date, "field 'trendCurrentDate'", TextView.class);
    // This field is filled from the trend_total_time_active_label id, not from a date id, so
    // layout edits must keep that pairing.
    target.trendCurrentDateLabel = Utils.findRequiredViewAsType(source, R.id.trend_total_time_active_label, "field 'trendCurrentDateLabel'", TextView.class);
    target.trendTotalTimeActivate = Utils.findRequiredViewAsType(source, R.id.trend_total_time_active, "field 'trendTotalTimeActivate'", TextView.class);
    target.trendTimeRead = Utils.findRequiredViewAsType(source, R.id.trend_time_read, "field 'trendTimeRead'", TextView.class);
    target.trendTimeListen = Utils.findRequiredViewAsType(source, R.id.trend_time_listen, "field 'trendTimeListen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPropensityFragment target = this.target;
    // Because target is cleared before any field is nulled, every call after the first throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.trendCustomView = null;
    target.trendCenterLine = null;
    target.trendCustomViewParent = null;
    target.trendLineHalf = null;
    target.trendLineMax = null;
    target.trendCurrentDate = null;
    target.trendCurrentDateLabel = null;
    target.trendTotalTimeActivate = null;
    target.trendTimeRead = null;
    target.trendTimeListen = null;
  }
}
