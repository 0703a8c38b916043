/*
 * Looks up every view the tarot detail screen uses in a given source view hierarchy and stores
 * each one in a field of the DetailTarotFragment target. It also attaches click listeners that
 * forward taps on five views to fragment methods. The constructor does all the binding in one pass
 * on the UI thread, and unbind reverses it by clearing the target's fields and detaching the
 * listeners. The two calls form a pair: unbind may run only once per binding, because it nulls the
 * target reference that it checks first.
 */
package anim.dqh.tvw.tarot.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.ContinueBookTarotItem;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import eightbitlab.com.blurview.BlurView;

/**
 * Implements Unbinder so the fragment can hold this object and release its views through unbind
 * without knowing the individual fields.
 */
public class DetailTarotFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private DetailTarotFragment target;

  /**
   * The five View fields below keep the clickable views so unbind can detach their listeners;
   * btnBackView is the only later route to the back button, since the target has no field for it.
   */
  private View imgTarotView;

  private View btnShareView;

  private View imgDecryptionView;

  private View btnReadBookView;

  private View btnBackView;

  @UiThread
  public DetailTarotFragment_ViewBinding(final DetailTarotFragment target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click method, so the same instance is cast
    // into the field, remembered for unbind and given a listener.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.topBlurView = Utils.findRequiredViewAsType(source, R.id.topBlurView, "field 'topBlurView'", BlurView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain View first and then cast, because the uncast reference is also needed for
    // the listener and for clearing it in unbind.
    view = Utils.findRequiredView(source, R.id.imgTarot, "field 'imgTarot' and method 'clickTarot'");
    target.imgTarot = Utils.castView(view, R.id.imgTarot, "field 'imgTarot'", ImageView.class);
    imgTarotView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // main thread has processed the re-enable it posts after a click, so a fast double tap calls
    // clickTarot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not the field, so it
        // keeps calling the fragment until the listener itself is removed in unbind.
        target.clickTarot();
      }
    });
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.lnlPlay = Utils.findRequiredViewAsType(source, R.id.lnlPlay, "field 'lnlPlay'", ConstraintLayout.class);
    target.cslFlip = Utils.findRequiredViewAsType(source, R.id.cslFlip, "field 'cslFlip'", ConstraintLayout.class);
    target.cslDetail = Utils.findRequiredViewAsType(source, R.id.cslDetail, "field 'cslDetail'", ConstraintLayout.class);
    target.nstDetail = Utils.findRequiredViewAsType(source, R.id.nstDetail, "field 'nstDetail'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'shareTarot'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTarot();
      }
    });
    target.groupDescription = Utils.findRequiredViewAsType(source, R.id.groupDescription, "field 'groupDescription'", Group.class);
    view = Utils.findRequiredView(source, R.id.imgDecryption, "field 'imgDecryption' and method 'clickDecryption'");
    target.imgDecryption = Utils.castView(view, R.id.imgDecryption, "field 'imgDecryption'", ImageView.class);
    imgDecryptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDecryption();
      }
    });
    target.cslBook = Utils.findRequiredViewAsType(source, R.id.cslBook, "field 'cslBook'", CardView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtQuote = Utils.findRequiredViewAsType(source, R.id.txtQuote, "field 'txtQuote'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", AppCompatImageView.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.imgBook, "field 'imgBook'", FAImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", FAImageView.class);
    target.ratingWork = Utils.findRequiredViewAsType(source, R.id.ratingWork, "field 'ratingWork'", RatingBar.class);
    target.ratingLove = Utils.findRequiredViewAsType(source, R.id.ratingLove, "field 'ratingLove'", RatingBar.class);
    target.ratingMoney = Utils.findRequiredViewAsType(source, R.id.ratingMoney, "field 'ratingMoney'", RatingBar.class);
    target.ratingHealth = Utils.findRequiredViewAsType(source, R.id.ratingHealth, "field 'ratingHealth'", RatingBar.class);
    target.txtOverView = Utils.findRequiredViewAsType(source, R.id.txtOverView, "field 'txtOverView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnReadBook, "field 'btnReadBook' and method 'readBook'");
    target.btnReadBook = Utils.castView(view, R.id.btnReadBook, "field 'btnReadBook'", TextView.class);
    btnReadBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readBook();
      }
    });
    target.txtWork = Utils.findRequiredViewAsType(source, R.id.txtWork, "field 'txtWork'", TextView.class);
    target.txtLove = Utils.findRequiredViewAsType(source, R.id.txtLove, "field 'txtLove'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txtMoney, "field 'txtMoney'", TextView.class);
    target.txtHealth = Utils.findRequiredViewAsType(source, R.id.txtHealth, "field 'txtHealth'", TextView.class);
    target.continueTarotItem = Utils.findRequiredViewAsType(source, R.id.continueTarotItem, "field 'continueTarotItem'", ContinueBookTarotItem.class);
    target.guideline1 = Utils.findRequiredViewAsType(source, R.id.guideline1, "field 'guideline1'", Guideline.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    target.guideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'guideline3'", Guideline.class);
    target.guideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guideline4'", Guideline.class);
    target.guideline5 = Utils.findRequiredViewAsType(source, R.id.guideline5, "field 'guideline5'", Guideline.class);
    target.guideline9 = Utils.findRequiredViewAsType(source, R.id.guideline9, "field 'guideline9'", Guideline.class);
    target.guideline10 = Utils.findRequiredViewAsType(source, R.id.guideline10, "field 'guideline10'", Guideline.class);
    // The back button is looked up only for its click handler, and no field on the target receives
    // it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backGameListener'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backGameListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTarotFragment target = this.target;
    // Guards against a second unbind: the first call nulls this.target, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the binding stops holding the fragment.
    this.target = null;

    // Every field set in the constructor is reset here in the same order, so the fragment keeps no
    // views after unbind; a field added to the constructor needs a matching reset.
    target.root = null;
    target.topBlurView = null;
    target.recyclerView = null;
    target.imgTarot = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.lnlPlay = null;
    target.cslFlip = null;
    target.cslDetail = null;
    target.nstDetail = null;
    target.btnShare = null;
    target.groupDescription = null;
    target.imgDecryption = null;
    target.cslBook = null;
    target.txtMessage = null;
    target.txtName = null;
    target.txtQuote = null;
    target.imgAvatar = null;
    target.imgBook = null;
    target.imgBackground = null;
    target.ratingWork = null;
    target.ratingLove = null;
    target.ratingMoney = null;
    target.ratingHealth = null;
    target.txtOverView = null;
    target.btnReadBook = null;
    target.txtWork = null;
    target.txtLove = null;
    target.txtMoney = null;
    target.txtHealth = null;
    target.continueTarotItem = null;
    target.guideline1 = null;
    target.guideline2 = null;
    target.guideline3 = null;
    target.guideline4 = null;
    target.guideline5 = null;
    target.guideline9 = null;
    target.guideline10 = null;

    // Removing each listener drops the anonymous listener, and with it the captured fragment, from
    // the view, and nulling the stored view lets the binding release it too.
    imgTarotView.setOnClickListener(null);
    imgTarotView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    imgDecryptionView.setOnClickListener(null);
    imgDecryptionView = null;
    btnReadBookView.setOnClickListener(null);
    btnReadBookView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
