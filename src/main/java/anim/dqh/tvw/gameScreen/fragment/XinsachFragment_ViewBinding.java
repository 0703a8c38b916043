/*
 * Connects XinsachFragment's annotated fields to the views with matching ids under the given root,
 * checking that each is present and of the expected class. It also sends ivShare clicks to
 * shareLinkListener through a debouncing listener. unbind nulls every field and removes that click
 * listener, and a second call throws IllegalStateException.
 */
package anim.dqh.tvw.gameScreen.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class XinsachFragment_ViewBinding implements Unbinder {
  private XinsachFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View viewIvShare;

  @UiThread
  public XinsachFragment_ViewBinding(final XinsachFragment target, View source) {
    this.target = target;

    View view;
    target.ivQueboi = Utils.findRequiredViewAsType(source, R.id.ivQueboi, "field 'ivQueboi'", ImageView.class);
    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bgHeader, "field 'bgHeader'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", FrameLayout.class);
    target.tvNoteShake = Utils.findRequiredViewAsType(source, R.id.tvNoteShake, "field 'tvNoteShake'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", RelativeLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", FAImageView.class);
    target.layoutQue = Utils.findRequiredViewAsType(source, R.id.layoutQue, "field 'layoutQue'", RelativeLayout.class);
    target.ivBgQue = Utils.findRequiredViewAsType(source, R.id.ivBgQue, "field 'ivBgQue'", ImageView.class);
    target.tvWelcomeRead = Utils.findRequiredViewAsType(source, R.id.tvWelcomeRead, "field 'tvWelcomeRead'", TextView.class);
    target.rvListBook = Utils.findRequiredViewAsType(source, R.id.rvListBook, "field 'rvListBook'", RecyclerView.class);
    target.layoutBook = Utils.findRequiredViewAsType(source, R.id.layoutBook, "field 'layoutBook'", LinearLayout.class);
    // Found as a plain View first so the same reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'shareLinkListener'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
    // share chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLinkListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XinsachFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above instead of running
    // twice.
    this.target = null;

    target.ivQueboi = null;
    target.bgHeader = null;
    target.ivCircle = null;
    target.ivBack = null;
    target.layoutHeader = null;
    target.tvNoteShake = null;
    target.tvGuide = null;
    target.layoutParent = null;
    target.ivResult = null;
    target.layoutQue = null;
    target.ivBgQue = null;
    target.tvWelcomeRead = null;
    target.rvListBook = null;
    target.layoutBook = null;
    target.ivShare = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps the
    // fragment alive.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
