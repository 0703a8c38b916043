/*
 * Connects MainActivity's view fields and click handlers to the views in its layout, using
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id, casts it,
 * stores it on the activity, and for clickable views attaches a debouncing listener that calls an
 * activity method. It also keeps a private reference to every view that has a listener, so that
 * unbind() can detach them. The binding must be built after the activity's layout is in place, and
 * unbind() may run only once.
 */
package anim.dqh.tvw;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.audioScreen.BottomMiniPlayer;
import anim.dqh.tvw.customview.ContinueBookItem;
import anim.dqh.tvw.customview.NonSwipeableViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance binds exactly one activity. The target field doubles as the "still bound" flag that
 * unbind() checks.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() sets it to null so that a second unbind()
   * call fails.
   */
  private MainActivity target;

  /**
   * These private copies hold the views whose listeners unbind() must clear, even when the
   * activity's own field for that view has already been set to null.
   */
  private View btnBookManagerView;
  private View layoutSearchBookshelfView;
  private View layoutCheckBookView;
  private View ivDeleteBookView;
  private View btnCloseSettingView;
  private View ivFilterBookshelfView;
  private View tvCloseSearchView;
  private View ivClearTextView;
  /**
   * ivGameHoliday and ivCloseGame have no field on the activity, so these two references are the
   * only handles unbind() has to detach their listeners.
   */
  private View ivGameHolidayView;
  private View ivCloseGameView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up from the window's decor view, which searches the whole window hierarchy.
    // setContentView must therefore have run already, or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, the view is fetched untyped first with a description naming both the
    // field and the handler method. A missing view then yields an error message that mentions
    // both.
    view = Utils.findRequiredView(source, R.id.btn_book_manager, "field 'btnBookManager' and method 'showEditBookshelf'");
    // castView checks the view against ImageView and throws IllegalStateException with this
    // description if the layout uses an incompatible widget.
    target.btnBookManager = Utils.castView(view, R.id.btn_book_manager, "field 'btnBookManager'", ImageView.class);
    btnBookManagerView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a re-enable
    // step, so a rapid double tap calls showEditBookshelf once. In ButterKnife that gate is shared
    // by all its debouncing listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditBookshelf();
      }
    });
    // viewPager is the only optional lookup. If the layout lacks R.id.viewPager, the field is set
    // to null instead of throwing, so activity code must check it before use.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.homeView = Utils.findRequiredViewAsType(source, R.id.homeView, "field 'homeView'", RelativeLayout.class);
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tvActionbarTitle, "field 'tvActionbarTitle'", TextView.class);
    target.btVip = Utils.findRequiredViewAsType(source, R.id.bt_vip, "field 'btVip'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.layoutPreventLogin = Utils.findRequiredViewAsType(source, R.id.layout_prevent_login, "field 'layoutPreventLogin'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.listMenu = Utils.findRequiredViewAsType(source, R.id.list_menu, "field 'listMenu'", RecyclerView.class);
    target.layoutOffline = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'layoutOffline'", LinearLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.layoutToolbarBookshelf = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_bookshelf, "field 'layoutToolbarBookshelf'", RelativeLayout.class);
    target.layoutFilterBookshelf = Utils.findRequiredViewAsType(source, R.id.layout_filter_bookshelf, "field 'layoutFilterBookshelf'", RelativeLayout.class);
    target.layoutHeaderFilter = Utils.findRequiredViewAsType(source, R.id.layout_header_filter, "field 'layoutHeaderFilter'", LinearLayout.class);
    // The same find, cast, remember, and listen sequence repeats for each clickable view. The
    // handler method is called with no arguments, and the clicked view passed to doClick is
    // ignored.
    view = Utils.findRequiredView(source, R.id.layout_search_bookshelf, "field 'layoutSearchBookshelf' and method 'showSearchBookshelft'");
    target.layoutSearchBookshelf = Utils.castView(view, R.id.layout_search_bookshelf, "field 'layoutSearchBookshelf'", LinearLayout.class);
    layoutSearchBookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchBookshelft();
      }
    });
    // Looked up by the id layout_delete_bookshelft as written. The id must match the layout
    // resource exactly for this required lookup to succeed.
    target.layoutDeleteBookshelf = Utils.findRequiredViewAsType(source, R.id.layout_delete_bookshelft, "field 'layoutDeleteBookshelf'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_checkbox, "field 'layoutCheckBook' and method 'onSeletedDeleteAll'");
    target.layoutCheckBook = Utils.castView(view, R.id.layout_checkbox, "field 'layoutCheckBook'", LinearLayout.class);
    layoutCheckBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeletedDeleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_deleter_book, "field 'ivDeleteBook' and method 'deleteBookShelf'");
    target.ivDeleteBook = Utils.castView(view, R.id.iv_deleter_book, "field 'ivDeleteBook'", ImageView.class);
    ivDeleteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteBookShelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_setting, "field 'btnCloseSetting' and method 'onCloseSetting'");
    target.btnCloseSetting = Utils.castView(view, R.id.btn_close_setting, "field 'btnCloseSetting'", ImageView.class);
    btnCloseSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter_bookshelf, "field 'ivFilterBookshelf' and method 'showFiler'");
    target.ivFilterBookshelf = Utils.castView(view, R.id.iv_filter_bookshelf, "field 'ivFilterBookshelf'", ImageView.class);
    ivFilterBookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFiler();
      }
    });
    target.tvFilterBookshelf = Utils.findRequiredViewAsType(source, R.id.tv_filter_bookshelf, "field 'tvFilterBookshelf'", TextView.class);
    target.ivPaddingOak = Utils.findRequiredViewAsType(source, R.id.iv_padding_oak, "field 'ivPaddingOak'", ImageView.class);
    target.layoutSearchDetail = Utils.findRequiredViewAsType(source, R.id.layout_search_detail, "field 'layoutSearchDetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close_search, "field 'tvCloseSearch' and method 'closeSearchBookShelf'");
    target.tvCloseSearch = Utils.castView(view, R.id.tv_close_search, "field 'tvCloseSearch'", TextView.class);
    tvCloseSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearchBookShelf();
      }
    });
    target.edSearchBookshelf = Utils.findRequiredViewAsType(source, R.id.ed_search_bookshelf, "field 'edSearchBookshelf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'clearEdittext'");
    target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    ivClearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdittext();
      }
    });
    target.layoutSearchResult = Utils.findRequiredViewAsType(source, R.id.layout_search_result, "field 'layoutSearchResult'", LinearLayout.class);
    target.ivBackSearchBookShelf = Utils.findRequiredViewAsType(source, R.id.iv_back_search_bookshelf, "field 'ivBackSearchBookShelf'", ImageView.class);
    target.tvResultSearch = Utils.findRequiredViewAsType(source, R.id.tv_result_search, "field 'tvResultSearch'", TextView.class);
    target.checkBoxDeleteBookShelf = Utils.findRequiredViewAsType(source, R.id.checkbox_delete_bookshelf, "field 'checkBoxDeleteBookShelf'", CheckBox.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'bottomBar'", LinearLayout.class);
    target.tabStore = Utils.findRequiredViewAsType(source, R.id.bt_bar_store, "field 'tabStore'", LinearLayout.class);
    target.tabAcorns = Utils.findRequiredViewAsType(source, R.id.bt_bar_acorns, "field 'tabAcorns'", LinearLayout.class);
    target.tabLibrary = Utils.findRequiredViewAsType(source, R.id.bt_bar_library, "field 'tabLibrary'", LinearLayout.class);
    target.tabUser = Utils.findRequiredViewAsType(source, R.id.bt_bar_user, "field 'tabUser'", LinearLayout.class);
    // viewLineToolbar and viewShadow are bound as plain View with no cast, so any widget type with
    // these ids is accepted.
    target.viewLineToolbar = Utils.findRequiredView(source, R.id.view_line_toolbar, "field 'viewLineToolbar'");
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    target.bottomPlayer = Utils.findRequiredViewAsType(source, R.id.bottom_player, "field 'bottomPlayer'", BottomMiniPlayer.class);
    target.continueBookItem = Utils.findRequiredViewAsType(source, R.id.continue_item, "field 'continueBookItem'", ContinueBookItem.class);
    target.tvNumberNotifyBookShelf = Utils.findRequiredViewAsType(source, R.id.tv_number_notify_bookshelf, "field 'tvNumberNotifyBookShelf'", TextView.class);
    target.ivShadowContinue = Utils.findRequiredViewAsType(source, R.id.iv_shadow_continue, "field 'ivShadowContinue'", ImageView.class);
    target.layoutGameHoliday = Utils.findRequiredViewAsType(source, R.id.layoutGameHoliday, "field 'layoutGameHoliday'", FrameLayout.class);
    // This view is bound only for its click handler and is not stored on the activity. Its
    // description therefore names just the method.
    view = Utils.findRequiredView(source, R.id.ivGameHoliday, "method 'gameHolidayListener'");
    ivGameHolidayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameHolidayListener();
      }
    });
    // Like ivGameHoliday, the close button exists here only to route clicks to closeGameListener.
    view = Utils.findRequiredView(source, R.id.ivCloseGame, "method 'closeGameListener'");
    ivCloseGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGameListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so callers must invoke unbind() at most
    // once, typically when the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets marks the binding as cleared even if a later step
    // throws. Any retry then fails fast instead of repeating partial work.
    this.target = null;

    // Clears every activity field this binding assigned, so the activity no longer holds views
    // from the destroyed layout. viewPager is included even though it may already be null.
    target.btnBookManager = null;
    target.viewPager = null;
    target.homeView = null;
    target.tvActionbarTitle = null;
    target.btVip = null;
    target.toolbar = null;
    target.layoutToolbar = null;
    target.layoutPreventLogin = null;
    target.drawerLayout = null;
    target.listMenu = null;
    target.layoutOffline = null;
    target.layoutSearch = null;
    target.layoutToolbarBookshelf = null;
    target.layoutFilterBookshelf = null;
    target.layoutHeaderFilter = null;
    target.layoutSearchBookshelf = null;
    target.layoutDeleteBookshelf = null;
    target.layoutCheckBook = null;
    target.ivDeleteBook = null;
    target.btnCloseSetting = null;
    target.ivFilterBookshelf = null;
    target.tvFilterBookshelf = null;
    target.ivPaddingOak = null;
    target.layoutSearchDetail = null;
    target.tvCloseSearch = null;
    target.edSearchBookshelf = null;
    target.ivClearText = null;
    target.layoutSearchResult = null;
    target.ivBackSearchBookShelf = null;
    target.tvResultSearch = null;
    target.checkBoxDeleteBookShelf = null;
    target.bottomBar = null;
    target.tabStore = null;
    target.tabAcorns = null;
    target.tabLibrary = null;
    target.tabUser = null;
    target.viewLineToolbar = null;
    target.viewShadow = null;
    target.bottomPlayer = null;
    target.continueBookItem = null;
    target.tvNumberNotifyBookShelf = null;
    target.ivShadowContinue = null;
    target.layoutGameHoliday = null;

    // Each anonymous listener captures the activity. Removing it breaks the view-to-activity
    // reference, so a view that outlives the activity cannot keep it in memory or call handlers on
    // it.
    btnBookManagerView.setOnClickListener(null);
    btnBookManagerView = null;
    layoutSearchBookshelfView.setOnClickListener(null);
    layoutSearchBookshelfView = null;
    layoutCheckBookView.setOnClickListener(null);
    layoutCheckBookView = null;
    ivDeleteBookView.setOnClickListener(null);
    ivDeleteBookView = null;
    btnCloseSettingView.setOnClickListener(null);
    btnCloseSettingView = null;
    ivFilterBookshelfView.setOnClickListener(null);
    ivFilterBookshelfView = null;
    tvCloseSearchView.setOnClickListener(null);
    tvCloseSearchView = null;
    ivClearTextView.setOnClickListener(null);
    ivClearTextView = null;
    // These two are cleared the same way. Because the activity has no fields for them, this is the
    // only place their listeners are removed.
    ivGameHolidayView.setOnClickListener(null);
    ivGameHolidayView = null;
    ivCloseGameView.setOnClickListener(null);
    ivCloseGameView = null;
  }
}
