/*
 * Wires the detail fragment's layout into its fields and click handlers, then undoes that wiring.
 * The constructor looks up every required view in the inflated source and assigns it to the
 * matching field on the target. For eight views (back, the five coin images, view-other and share)
 * it also installs a debouncing click listener that calls one target method. Those clickable views
 * are also kept in this object, so unbind() can still reach them after it has nulled the target's
 * fields. unbind() may run only once per instance, and a second call throws.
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
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class GieoqueDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private GieoqueDetailFragment target;

  /**
   * Each view* field keeps an untyped reference to a clickable view only so unbind() can remove
   * its listener, since the target's own field is cleared before that happens.
   */
  private View viewIvCoinThree;

  private View viewIvCoinFour;

  private View viewIvCoinFive;

  private View viewTvViewOther;

  private View viewIvCoinOne;

  private View viewIvCoinTwo;

  private View viewIvBack;

  private View viewTvShare;

  /**
   * Runs on the main thread against the inflated layout; each required lookup throws if its id is
   * missing or the view has a different type, and names the field in the message.
   */
  @UiThread
  public GieoqueDetailFragment_ViewBinding(final GieoqueDetailFragment target, View source) {
    this.target = target;

    View view;
    target.layoutCoin = Utils.findRequiredViewAsType(source, R.id.layoutCoin, "field 'layoutCoin'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", RelativeLayout.class);
    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bgHeader, "field 'bgHeader'", ImageView.class);
    // Clickable views are fetched untyped first and then cast for the field, so the same reference
    // can carry the listener and be stored for unbind().
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backListener'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on back calls backListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backListener();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", LinearLayout.class);
    // Coin images one to five map in order to showCoin1 to showCoin5, each with its own listener
    // and stored view.
    view = Utils.findRequiredView(source, R.id.ivCoinOne, "field 'ivCoinOne' and method 'showCoin1'");
    target.ivCoinOne = Utils.castView(view, R.id.ivCoinOne, "field 'ivCoinOne'", ImageView.class);
    viewIvCoinOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCoin1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCoinTwo, "field 'ivCoinTwo' and method 'showCoin2'");
    target.ivCoinTwo = Utils.castView(view, R.id.ivCoinTwo, "field 'ivCoinTwo'", ImageView.class);
    viewIvCoinTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCoin2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCoinThree, "field 'ivCoinThree' and method 'showCoin3'");
    target.ivCoinThree = Utils.castView(view, R.id.ivCoinThree, "field 'ivCoinThree'", ImageView.class);
    viewIvCoinThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCoin3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCoinFour, "field 'ivCoinFour' and method 'showCoin4'");
    target.ivCoinFour = Utils.castView(view, R.id.ivCoinFour, "field 'ivCoinFour'", ImageView.class);
    viewIvCoinFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCoin4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCoinFive, "field 'ivCoinFive' and method 'showCoin5'");
    target.ivCoinFive = Utils.castView(view, R.id.ivCoinFive, "field 'ivCoinFive'", ImageView.class);
    viewIvCoinFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCoin5();
      }
    });
    // Pointer, slogan and flip image are bound as plain fields with no click handling here.
    target.ivPointer = Utils.findRequiredViewAsType(source, R.id.ivPointer, "field 'ivPointer'", ImageView.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tvSlogan, "field 'tvSlogan'", TextView.class);
    target.ivCoinFlip = Utils.findRequiredViewAsType(source, R.id.ivCoinFlip, "field 'ivCoinFlip'", ImageView.class);
    // View-other and share follow the same pattern as the coins, calling viewOtherListener and
    // shareQueListener.
    view = Utils.findRequiredView(source, R.id.tvViewOther, "field 'tvViewOther' and method 'viewOtherListener'");
    target.tvViewOther = Utils.castView(view, R.id.tvViewOther, "field 'tvViewOther'", TextView.class);
    viewTvViewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOtherListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'shareQueListener'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQueListener();
      }
    });
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'layoutShare'", LinearLayout.class);
    // ivDetailQue is typed as FAImageView, so the layout must declare that class for this cast to
    // succeed.
    target.ivDetailQue = Utils.findRequiredViewAsType(source, R.id.ivDetailQue, "field 'ivDetailQue'", FAImageView.class);
    target.cardThumbQue = Utils.findRequiredViewAsType(source, R.id.cardThumbQue, "field 'cardThumbQue'", CardView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GieoqueDetailFragment target = this.target;
    // The local copy lets the fields below be cleared after this.target is nulled; a second unbind
    // call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCoin = null;
    target.layoutParent = null;
    target.bgHeader = null;
    target.ivBack = null;
    target.layoutHeader = null;
    target.tvName = null;
    target.tvBirthday = null;
    target.layoutInfo = null;
    target.ivCoinOne = null;
    target.ivCoinTwo = null;
    target.ivCoinThree = null;
    target.ivCoinFour = null;
    target.ivCoinFive = null;
    target.ivPointer = null;
    target.tvSlogan = null;
    target.ivCoinFlip = null;
    target.tvViewOther = null;
    target.tvShare = null;
    target.layoutShare = null;
    target.ivDetailQue = null;
    target.cardThumbQue = null;
    target.tvNote = null;

    // Listeners are detached through the stored views, because each anonymous listener holds the
    // target and would otherwise keep it reachable from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCoinOne.setOnClickListener(null);
    viewIvCoinOne = null;
    viewIvCoinTwo.setOnClickListener(null);
    viewIvCoinTwo = null;
    viewIvCoinThree.setOnClickListener(null);
    viewIvCoinThree = null;
    viewIvCoinFour.setOnClickListener(null);
    viewIvCoinFour = null;
    viewIvCoinFive.setOnClickListener(null);
    viewIvCoinFive = null;
    viewTvViewOther.setOnClickListener(null);
    viewTvViewOther = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
