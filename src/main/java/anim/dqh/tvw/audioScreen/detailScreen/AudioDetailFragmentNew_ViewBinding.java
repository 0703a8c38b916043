/*
 * Binds the views of an inflated layout to fields of an AudioDetailFragmentNew and sends clicks on
 * fifteen of those views to the fragment's no-argument handler methods. The constructor looks up
 * each view by resource id inside the given root view. It casts the view to the declared field
 * type and stores it on the target, and where a handler is named it attaches a debouncing click
 * listener that calls that handler. This class keeps its own reference to each view that gets a
 * listener, so unbind can later null the fragment's fields and detach every listener. The
 * constructor must run on the UI thread after inflation, and unbind may succeed only once.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements Unbinder so the owner can release every binding with one call. Its only state is the
 * target and the fifteen listener-bearing views, and unbind nulls all of them.
 */
public class AudioDetailFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind. A null value here is what marks the
   * binding as already released.
   */
  private AudioDetailFragmentNew target;

  /**
   * These View fields are kept apart from the fragment's fields so their listeners can still be
   * removed after unbind has nulled the fragment's fields. Four of them have no fragment field at
   * all.
   */
  private View imgOptionView;

  private View imgStatePlayView;

  private View ivPlayAudioView;

  private View ivNextChapterView;

  private View ivPrevChapterView;

  private View ivFilterChapterView;

  private View tabReadBookView;

  private View tabSubscribeView;

  private View tabCommentView;

  private View tvCloseTimerView;

  private View cslTutorialView;

  /**
   * This and the three fields below belong to views that exist here only to carry a click
   * listener; the fragment holds no reference to them.
   */
  private View tvCloseOptionView;

  private View tvCloseSpeedView;

  private View tabClockView;

  private View tabSpeedView;

  /**
   * The target parameter is final because every anonymous listener below captures it. A missing
   * required id, or a view whose class does not match the field type, makes the lookup throw
   * IllegalStateException with the quoted description, so the layout and the fragment's field
   * types must agree.
   */
  @UiThread
  public AudioDetailFragmentNew_ViewBinding(final AudioDetailFragmentNew target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that gets a click listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted string is used only to
    // describe the binding in the error message when the lookup or cast fails.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivShareAudio = Utils.findRequiredViewAsType(source, R.id.ivShareAudio, "field 'ivShareAudio'", ImageView.class);
    // For click-bound views, finding and casting are split. The raw View is kept in imgOptionView
    // so its listener can be removed later, and the description names both the field and the
    // method so a failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.imgOption, "field 'imgOption' and method 'showOption'");
    target.imgOption = Utils.castView(view, R.id.imgOption, "field 'imgOption'", ImageView.class);
    imgOptionView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs showOption once. The clicked view p0 is ignored because
    // the handlers take no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOption();
      }
    });
    // Same split pattern. Clicks on imgStatePlay reach changeStatePlay, and the view is kept in
    // imgStatePlayView for unbinding.
    view = Utils.findRequiredView(source, R.id.imgStatePlay, "field 'imgStatePlay' and method 'changeStatePlay'");
    target.imgStatePlay = Utils.castView(view, R.id.imgStatePlay, "field 'imgStatePlay'", ImageView.class);
    imgStatePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatePlay();
      }
    });
    target.lnlShareAudio = Utils.findRequiredViewAsType(source, R.id.lnlShareAudio, "field 'lnlShareAudio'", LinearLayout.class);
    target.rlOption = Utils.findRequiredViewAsType(source, R.id.rlOption, "field 'rlOption'", RelativeLayout.class);
    target.pagerTabAudio = Utils.findRequiredViewAsType(source, R.id.pagerTabAudio, "field 'pagerTabAudio'", ViewPager.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.seekbarPlayer = Utils.findRequiredViewAsType(source, R.id.seekbarPlayer, "field 'seekbarPlayer'", SeekBar.class);
    target.tvTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tvTimeCurrent, "field 'tvTimeCurrent'", TextView.class);
    target.tvTimeChapter = Utils.findRequiredViewAsType(source, R.id.tvTimeChapter, "field 'tvTimeChapter'", TextView.class);
    // The play control follows the same pattern, with playPauseListener as its handler.
    view = Utils.findRequiredView(source, R.id.ivPlayAudio, "field 'ivPlayAudio' and method 'playPauseListener'");
    target.ivPlayAudio = Utils.castView(view, R.id.ivPlayAudio, "field 'ivPlayAudio'", ImageView.class);
    ivPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPauseListener();
      }
    });
    // The next and previous chapter buttons below each get their own debounced handler.
    view = Utils.findRequiredView(source, R.id.ivNextChapter, "field 'ivNextChapter' and method 'nextChapterListener'");
    target.ivNextChapter = Utils.castView(view, R.id.ivNextChapter, "field 'ivNextChapter'", ImageView.class);
    ivNextChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextChapterListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPrevChapter, "field 'ivPrevChapter' and method 'prevChapterListener'");
    target.ivPrevChapter = Utils.castView(view, R.id.ivPrevChapter, "field 'ivPrevChapter'", ImageView.class);
    ivPrevChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevChapterListener();
      }
    });
    // ivClock gets no listener here. The timer handler is wired to tabClock further down.
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", ImageView.class);
    // Clicks on ivFilterChapter call sortListChapterListener. The handler name differs from the
    // field name, so search by handler when tracing this button.
    view = Utils.findRequiredView(source, R.id.ivFilterChapter, "field 'ivFilterChapter' and method 'sortListChapterListener'");
    target.ivFilterChapter = Utils.castView(view, R.id.ivFilterChapter, "field 'ivFilterChapter'", ImageView.class);
    ivFilterChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortListChapterListener();
      }
    });
    target.layoutBtnPlayer = Utils.findRequiredViewAsType(source, R.id.layoutBtnPlayer, "field 'layoutBtnPlayer'", RelativeLayout.class);
    // Unlike the other lookups, this uses plain findViewById and is not required. If the layout
    // has no R.id.viewTab, the field is simply null and nothing throws, so code that reads viewTab
    // must handle null.
    target.viewTab = source.findViewById(R.id.viewTab);
    // tabReadBook, tabSubscribe and tabComment are stored as LinearLayout, LinearLayout and
    // FrameLayout. A change to their container type in the layout must match the fragment's field
    // types, or the cast fails at bind time.
    view = Utils.findRequiredView(source, R.id.tabReadBook, "field 'tabReadBook' and method 'playReadBookListener'");
    target.tabReadBook = Utils.castView(view, R.id.tabReadBook, "field 'tabReadBook'", LinearLayout.class);
    tabReadBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playReadBookListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabSubscribe, "field 'tabSubscribe' and method 'subScribeAudioListener'");
    target.tabSubscribe = Utils.castView(view, R.id.tabSubscribe, "field 'tabSubscribe'", LinearLayout.class);
    tabSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subScribeAudioListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabComment, "field 'tabComment' and method 'showCommentListener'");
    target.tabComment = Utils.castView(view, R.id.tabComment, "field 'tabComment'", FrameLayout.class);
    tabCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommentListener();
      }
    });
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tvNumberComment, "field 'tvNumberComment'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txtSpeed, "field 'txtSpeed'", TextView.class);
    target.layoutTabAudio = Utils.findRequiredViewAsType(source, R.id.layoutTabAudio, "field 'layoutTabAudio'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
    target.ivBackgroundPlayer = Utils.findRequiredViewAsType(source, R.id.ivBackgroundPlayer, "field 'ivBackgroundPlayer'", FAImageView.class);
    target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurrView, "field 'blurrView'", RealtimeBlurView.class);
    target.tvNameAudio = Utils.findRequiredViewAsType(source, R.id.tvNameAudio, "field 'tvNameAudio'", TextView.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.ivSubscribe, "field 'ivSubscribe'", ImageView.class);
    target.tvSubsribe = Utils.findRequiredViewAsType(source, R.id.tvSubsribe, "field 'tvSubsribe'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    // viewPaddingTimer and viewHeader are bound as plain View because no cast type is given.
    target.viewPaddingTimer = Utils.findRequiredView(source, R.id.viewPaddingTimer, "field 'viewPaddingTimer'");
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tvTimeRemaining, "field 'tvTimeRemaining'", TextView.class);
    target.layoutHeaderTimer = Utils.findRequiredViewAsType(source, R.id.layoutHeaderTimer, "field 'layoutHeaderTimer'", LinearLayout.class);
    target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
    target.rvListTime = Utils.findRequiredViewAsType(source, R.id.rvListTime, "field 'rvListTime'", RecyclerView.class);
    target.rvListSpeed = Utils.findRequiredViewAsType(source, R.id.rvListSpeed, "field 'rvListSpeed'", RecyclerView.class);
    // tvCloseTimer is both a TextView field and a click target that calls hideTimer.
    view = Utils.findRequiredView(source, R.id.tvCloseTimer, "field 'tvCloseTimer' and method 'hideTimer'");
    target.tvCloseTimer = Utils.castView(view, R.id.tvCloseTimer, "field 'tvCloseTimer'", TextView.class);
    tvCloseTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideTimer();
      }
    });
    target.layoutBottomTimer = Utils.findRequiredViewAsType(source, R.id.layoutBottomTimer, "field 'layoutBottomTimer'", RelativeLayout.class);
    target.layoutTimer = Utils.findRequiredViewAsType(source, R.id.layoutTimer, "field 'layoutTimer'", RelativeLayout.class);
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rlSpeed, "field 'rlSpeed'", RelativeLayout.class);
    target.ivReadBook = Utils.findRequiredViewAsType(source, R.id.ivReadBook, "field 'ivReadBook'", ImageView.class);
    target.tvReaderBook = Utils.findRequiredViewAsType(source, R.id.tvReaderBook, "field 'tvReaderBook'", TextView.class);
    // Any click on the cslTutorial container calls clickTutorial. The tutorial image fields bound
    // after it get no listeners of their own.
    view = Utils.findRequiredView(source, R.id.cslTutorial, "field 'cslTutorial' and method 'clickTutorial'");
    target.cslTutorial = Utils.castView(view, R.id.cslTutorial, "field 'cslTutorial'", ConstraintLayout.class);
    cslTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTutorial();
      }
    });
    target.ivFilterChapterTutorial = Utils.findRequiredViewAsType(source, R.id.ivFilterChapterTutorial, "field 'ivFilterChapterTutorial'", ImageView.class);
    target.imgContentChapterTutorial = Utils.findRequiredViewAsType(source, R.id.imgContentChapterTutorial, "field 'imgContentChapterTutorial'", ImageView.class);
    target.imgStatePlayTutorial = Utils.findRequiredViewAsType(source, R.id.imgStatePlayTutorial, "field 'imgStatePlayTutorial'", ImageView.class);
    target.imgContentStateTutorial = Utils.findRequiredViewAsType(source, R.id.imgContentStateTutorial, "field 'imgContentStateTutorial'", ImageView.class);
    target.ivReadBookTutorial = Utils.findRequiredViewAsType(source, R.id.ivReadBookTutorial, "field 'ivReadBookTutorial'", ImageView.class);
    target.imgContentBookTutorial = Utils.findRequiredViewAsType(source, R.id.imgContentBookTutorial, "field 'imgContentBookTutorial'", ImageView.class);
    target.ivClockTutorial = Utils.findRequiredViewAsType(source, R.id.ivClockTutorial, "field 'ivClockTutorial'", ImageView.class);
    target.imgContentClockTutorial = Utils.findRequiredViewAsType(source, R.id.imgContentClockTutorial, "field 'imgContentClockTutorial'", ImageView.class);
    target.ivSpeedTutorial = Utils.findRequiredViewAsType(source, R.id.ivSpeedTutorial, "field 'ivSpeedTutorial'", ImageView.class);
    target.imgContentSpeedTutorial = Utils.findRequiredViewAsType(source, R.id.imgContentSpeedTutorial, "field 'imgContentSpeedTutorial'", ImageView.class);
    target.ivCommentTutorial = Utils.findRequiredViewAsType(source, R.id.ivCommentTutorial, "field 'ivCommentTutorial'", ImageView.class);
    target.imgContentCommentTutorial = Utils.findRequiredViewAsType(source, R.id.imgContentCommentTutorial, "field 'imgContentCommentTutorial'", ImageView.class);
    // From here on, four views get a listener but no fragment field, so the description names only
    // the method. A failed lookup reports the missing handler binding.
    view = Utils.findRequiredView(source, R.id.tvCloseOption, "method 'hideOption'");
    tvCloseOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCloseSpeed, "method 'hideSpeed'");
    tvCloseSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSpeed();
      }
    });
    // tabClock carries the timer handler timerAudioListener. The ivClock field bound earlier is
    // separate from this listener.
    view = Utils.findRequiredView(source, R.id.tabClock, "method 'timerAudioListener'");
    tabClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timerAudioListener();
      }
    });
    // tabSpeed calls speedAudioListener. It is the last binding, so the constructor either
    // completes all bindings or throws before returning.
    view = Utils.findRequiredView(source, R.id.tabSpeed, "method 'speedAudioListener'");
    tabSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedAudioListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the optional viewTab. After
    // unbind, fragment code that touches these fields sees null.
    target.ivClose = null;
    target.ivShareAudio = null;
    target.imgOption = null;
    target.imgStatePlay = null;
    target.lnlShareAudio = null;
    target.rlOption = null;
    target.pagerTabAudio = null;
    target.ivShadow = null;
    target.seekbarPlayer = null;
    target.tvTimeCurrent = null;
    target.tvTimeChapter = null;
    target.ivPlayAudio = null;
    target.ivNextChapter = null;
    target.ivPrevChapter = null;
    target.ivClock = null;
    target.ivFilterChapter = null;
    target.layoutBtnPlayer = null;
    target.viewTab = null;
    target.tabReadBook = null;
    target.tabSubscribe = null;
    target.tabComment = null;
    target.tvNumberComment = null;
    target.txtSpeed = null;
    target.layoutTabAudio = null;
    target.layoutBottom = null;
    target.ivBackgroundPlayer = null;
    target.blurrView = null;
    target.tvNameAudio = null;
    target.tabDots = null;
    target.ivSubscribe = null;
    target.tvSubsribe = null;
    target.layoutHeader = null;
    target.viewPaddingTimer = null;
    target.tvTimeRemaining = null;
    target.layoutHeaderTimer = null;
    target.viewHeader = null;
    target.rvListTime = null;
    target.rvListSpeed = null;
    target.tvCloseTimer = null;
    target.layoutBottomTimer = null;
    target.layoutTimer = null;
    target.rlSpeed = null;
    target.ivReadBook = null;
    target.tvReaderBook = null;
    target.cslTutorial = null;
    target.ivFilterChapterTutorial = null;
    target.imgContentChapterTutorial = null;
    target.imgStatePlayTutorial = null;
    target.imgContentStateTutorial = null;
    target.ivReadBookTutorial = null;
    target.imgContentBookTutorial = null;
    target.ivClockTutorial = null;
    target.imgContentClockTutorial = null;
    target.ivSpeedTutorial = null;
    target.imgContentSpeedTutorial = null;
    target.ivCommentTutorial = null;
    target.imgContentCommentTutorial = null;

    // Each anonymous listener captures target. If a view outlived the binding with its listener
    // still attached, the view would keep the fragment reachable and a click could still call its
    // handler. These calls do not check for null; they rely on the constructor having completed,
    // which sets all fifteen fields.
    imgOptionView.setOnClickListener(null);
    imgOptionView = null;
    imgStatePlayView.setOnClickListener(null);
    imgStatePlayView = null;
    ivPlayAudioView.setOnClickListener(null);
    ivPlayAudioView = null;
    ivNextChapterView.setOnClickListener(null);
    ivNextChapterView = null;
    ivPrevChapterView.setOnClickListener(null);
    ivPrevChapterView = null;
    ivFilterChapterView.setOnClickListener(null);
    ivFilterChapterView = null;
    tabReadBookView.setOnClickListener(null);
    tabReadBookView = null;
    tabSubscribeView.setOnClickListener(null);
    tabSubscribeView = null;
    tabCommentView.setOnClickListener(null);
    tabCommentView = null;
    tvCloseTimerView.setOnClickListener(null);
    tvCloseTimerView = null;
    cslTutorialView.setOnClickListener(null);
    cslTutorialView = null;
    // The four views with no fragment field are reachable only through these references, so
    // clearing them here is the only place their listeners are removed.
    tvCloseOptionView.setOnClickListener(null);
    tvCloseOptionView = null;
    tvCloseSpeedView.setOnClickListener(null);
    tvCloseSpeedView = null;
    // The timer and speed tab listeners are removed last. All fifteen View fields are null once
    // unbind returns.
    tabClockView.setOnClickListener(null);
    tabClockView = null;
    tabSpeedView.setOnClickListener(null);
    tabSpeedView = null;
  }
}
