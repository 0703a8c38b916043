/*
 * Binds the views of a book reader layout to fields of a BookReaderScreen and releases them later.
 * The constructor first lets the parent binding fill its own fields from the same view tree, then
 * finds each id in that tree, checks the view against the expected class and stores it in the
 * screen's field. A missing id or a view of the wrong class stops construction with an
 * IllegalStateException. unbind reverses the work: it drops the held target, nulls each field the
 * constructor set, then calls the parent's unbind, and it may succeed only once per binding.
 */
package anim.dqh.tvw.reader.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.reader.WakaReaderScreen_ViewBinding;

import butterknife.internal.Utils;

import com.ortiz.touchview.TouchImageView;
import com.vn.fa.base.widget.FARecyclerview;

import vn.com.mimenix.reader.render.views.BookWebView;

/**
 * Subclassing the parent reader binding lets one object cover the parent's fields and the
 * book-screen fields below, so the screen keeps a single binding and calls unbind on it once.
 */
public class BookReaderScreen_ViewBinding extends WakaReaderScreen_ViewBinding {
  /**
   * Holds the screen that was bound so unbind can clear its fields. A null value means unbind has
   * already run, and the null check in unbind relies on that.
   */
  private BookReaderScreen target;

  /**
   * Convenience entry point for binding straight from the screen object, with no separate root
   * view passed in; UI-thread only, like the main constructor.
   */
  @UiThread
  public BookReaderScreen_ViewBinding(BookReaderScreen target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content. This only works after the layout has been set on the window; called earlier,
    // the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main binding constructor, usable with any root view that contains the reader layout. It must
   * run on the UI thread because it reads the view hierarchy and writes view references into the
   * screen.
   */
  @UiThread
  public BookReaderScreen_ViewBinding(BookReaderScreen target, View source) {
    // Java requires the parent constructor to run first. It receives the same target and root, so
    // the parent's fields and this class's fields come from one view tree.
    super(target, source);

    // Stored before any lookup runs, so a later unbind can clear the fields. If a lookup below
    // throws, construction aborts and no binding object is returned to the caller.
    this.target = target;

    // Each lookup searches source for the id, throws IllegalStateException if it is absent, then
    // checks and casts the view to the given class, also throwing on a mismatch. The quoted field
    // text only feeds the error message; for example, a missing bookWebView id yields a message
    // naming field 'bookWebView'.
    target.bookWebView = Utils.findRequiredViewAsType(source, R.id.bookWebView, "field 'bookWebView'", BookWebView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    // The id sbLocation feeds a field with a different name. The error message quotes the field
    // name seekBarPercentBook, so a failure here is reported under that name rather than under the
    // id.
    target.seekBarPercentBook = Utils.findRequiredViewAsType(source, R.id.sbLocation, "field 'seekBarPercentBook'", SeekBar.class);
    target.tvPercentBook = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvPercentBook'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    // The view found under this id must be a LinearLayout or a subclass, or binding fails at this
    // line before any later field is set.
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.epub_reader_buttom_bar, "field 'layoutBottomBar'", LinearLayout.class);
    target.ivBackReader = Utils.findRequiredViewAsType(source, R.id.iv_back_reader, "field 'ivBackReader'", ImageView.class);
    // The class check is against RelativeLayout, not ImageView, so the layout element with this id
    // must be a RelativeLayout or a subclass whatever the field's prefix suggests. The same holds
    // for the font and search entries just below.
    target.ivIndexReader = Utils.findRequiredViewAsType(source, R.id.iv_index_reader, "field 'ivIndexReader'", RelativeLayout.class);
    target.ivFontReader = Utils.findRequiredViewAsType(source, R.id.iv_font_reader, "field 'ivFontReader'", RelativeLayout.class);
    target.ivSearchReader = Utils.findRequiredViewAsType(source, R.id.iv_search_reader, "field 'ivSearchReader'", RelativeLayout.class);
    target.ivLockReader = Utils.findRequiredViewAsType(source, R.id.iv_lock_reader, "field 'ivLockReader'", ImageView.class);
    target.ivBackgroundWeb = Utils.findRequiredViewAsType(source, R.id.iv_background_web, "field 'ivBackgroundWeb'", ImageView.class);
    target.layoutNotifyComment = Utils.findRequiredViewAsType(source, R.id.layout_notify_comment, "field 'layoutNotifyComment'", FrameLayout.class);
    target.tvNumberNotify = Utils.findRequiredViewAsType(source, R.id.tv_number_notify, "field 'tvNumberNotify'", TextView.class);
    target.ivNotifyTutorial = Utils.findRequiredViewAsType(source, R.id.iv_notify_tutorial, "field 'ivNotifyTutorial'", ImageView.class);
    // Checked as ImageView even though the field name starts with tv. The layout must supply an
    // ImageView here, and the same applies to the other tvTutorial fields further down.
    target.tvTutorialNotify = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_notify, "field 'tvTutorialNotify'", ImageView.class);
    target.ivFontSpaceMinx2 = Utils.findRequiredViewAsType(source, R.id.tv_font_space_min_x2, "field 'ivFontSpaceMinx2'", ImageView.class);
    target.ivFontSpaceMedium = Utils.findRequiredViewAsType(source, R.id.tv_font_space_medium, "field 'ivFontSpaceMedium'", ImageView.class);
    target.layoutHeaderReader = Utils.findRequiredViewAsType(source, R.id.layout_header_reader, "field 'layoutHeaderReader'", RelativeLayout.class);
    target.ivBookMark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivBookMark'", ImageView.class);
    target.layoutBookmark = Utils.findRequiredViewAsType(source, R.id.layout_bookmark, "field 'layoutBookmark'", LinearLayout.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
    target.ivIndexChap = Utils.findRequiredViewAsType(source, R.id.ivIndexChap, "field 'ivIndexChap'", ImageView.class);
    target.layoutIndexChap = Utils.findRequiredViewAsType(source, R.id.layoutIndexChap, "field 'layoutIndexChap'", LinearLayout.class);
    target.layoutLockRotate = Utils.findRequiredViewAsType(source, R.id.layout_lock_rotate, "field 'layoutLockRotate'", LinearLayout.class);
    // findRequiredView returns a plain View with no class check, so any view type under this id is
    // accepted. A missing id still throws.
    target.viewShadowReader = Utils.findRequiredView(source, R.id.view_black_transparent, "field 'viewShadowReader'");
    target.edSearchKeyWord = Utils.findRequiredViewAsType(source, R.id.edSearchKeyWord, "field 'edSearchKeyWord'", EditText.class);
    target.icClearText = Utils.findRequiredViewAsType(source, R.id.ic_clear_text, "field 'icClearText'", ImageView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.ivBackSearch = Utils.findRequiredViewAsType(source, R.id.iv_back_search, "field 'ivBackSearch'", ImageView.class);
    target.edKeyword = Utils.findRequiredViewAsType(source, R.id.edKeyword, "field 'edKeyword'", EditText.class);
    target.icClearKeyword = Utils.findRequiredViewAsType(source, R.id.ic_clear_keyword, "field 'icClearKeyword'", ImageView.class);
    target.ivSearchKey = Utils.findRequiredViewAsType(source, R.id.iv_search_key, "field 'ivSearchKey'", ImageView.class);
    target.tvClearHighlight = Utils.findRequiredViewAsType(source, R.id.tv_clear_highlight, "field 'tvClearHighlight'", TextView.class);
    // Only the view is bound here; whatever adapter or layout manager the list needs is attached
    // elsewhere, so this field holds a bare RecyclerView until then.
    target.recycleSearch = Utils.findRequiredViewAsType(source, R.id.recycle_search, "field 'recycleSearch'", RecyclerView.class);
    target.tvNumberSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_number_result, "field 'tvNumberSearchResult'", TextView.class);
    target.tvNoResultSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResultSearch'", TextView.class);
    target.layoutSearchDetail = Utils.findRequiredViewAsType(source, R.id.layout_search_detail, "field 'layoutSearchDetail'", LinearLayout.class);
    target.ivBackIndex = Utils.findRequiredViewAsType(source, R.id.iv_back_index, "field 'ivBackIndex'", ImageView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.listFilterType = Utils.findRequiredViewAsType(source, R.id.list_filter_tab, "field 'listFilterType'", RecyclerView.class);
    // Only the ViewPager is found here; its adapter is not set by this binding.
    target.pagerIndex = Utils.findRequiredViewAsType(source, R.id.pager_index, "field 'pagerIndex'", ViewPager.class);
    target.layoutSelector = Utils.findRequiredViewAsType(source, R.id.layout_selector, "field 'layoutSelector'", LinearLayout.class);
    target.layoutIndexDetail = Utils.findRequiredViewAsType(source, R.id.layout_index_detail, "field 'layoutIndexDetail'", LinearLayout.class);
    target.ivIndexTutorial = Utils.findRequiredViewAsType(source, R.id.iv_index_tutorial, "field 'ivIndexTutorial'", ImageView.class);
    target.ivFontTutorial = Utils.findRequiredViewAsType(source, R.id.iv_font_tutorial, "field 'ivFontTutorial'", ImageView.class);
    target.ivSearchTutorial = Utils.findRequiredViewAsType(source, R.id.iv_search_tutorial, "field 'ivSearchTutorial'", ImageView.class);
    target.ivLockTutorial = Utils.findRequiredViewAsType(source, R.id.iv_lock_tutorial, "field 'ivLockTutorial'", ImageView.class);
    target.layoutCommentTutorial = Utils.findRequiredViewAsType(source, R.id.layout_comment_tutorial, "field 'layoutCommentTutorial'", FrameLayout.class);
    // These tutorial fields run from here to tvTutorialAudio and are all checked as ImageView.
    // Replacing any of them in the layout with a TextView would make binding throw at that line.
    target.tvTutorialIndex = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_index, "field 'tvTutorialIndex'", ImageView.class);
    target.tvTutorialFont = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_font, "field 'tvTutorialFont'", ImageView.class);
    target.tvTutorialSearch = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_search, "field 'tvTutorialSearch'", ImageView.class);
    target.tvTutorialLock = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_lock, "field 'tvTutorialLock'", ImageView.class);
    target.tvTutorialComment = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_comment, "field 'tvTutorialComment'", ImageView.class);
    target.ivBookMarkTutorial = Utils.findRequiredViewAsType(source, R.id.iv_bookmark_tutorial, "field 'ivBookMarkTutorial'", ImageView.class);
    target.tvTutorialBookmark = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_bookmark, "field 'tvTutorialBookmark'", ImageView.class);
    target.ivIndexChapTutorial = Utils.findRequiredViewAsType(source, R.id.iv_indexchap_tutorial, "field 'ivIndexChapTutorial'", ImageView.class);
    target.tvTutorialIndexchap = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_indexchap, "field 'tvTutorialIndexchap'", ImageView.class);
    target.ivAudioTutorial = Utils.findRequiredViewAsType(source, R.id.iv_audio_tutorial, "field 'ivAudioTutorial'", ImageView.class);
    target.tvTutorialAudio = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_audio, "field 'tvTutorialAudio'", ImageView.class);
    target.ivBackgroundTutorial = Utils.findRequiredViewAsType(source, R.id.iv_background_tutorial, "field 'ivBackgroundTutorial'", ImageView.class);
    target.layoutTutorial = Utils.findRequiredViewAsType(source, R.id.layout_tutorial, "field 'layoutTutorial'", FrameLayout.class);
    target.layoutShareNote = Utils.findRequiredViewAsType(source, R.id.layout_share_note, "field 'layoutShareNote'", LinearLayout.class);
    // The field name uses underscores and the quoted text repeats it exactly, so error messages
    // name it as written.
    target.tv_phone_support = Utils.findRequiredViewAsType(source, R.id.tv_phone_support, "field 'tv_phone_support'", TextView.class);
    target.layoutNextBook = Utils.findRequiredViewAsType(source, R.id.layout_next_book, "field 'layoutNextBook'", LinearLayout.class);
    target.layoutOtherBookUnXbol = Utils.findRequiredViewAsType(source, R.id.layout_other_book_unXbol, "field 'layoutOtherBookUnXbol'", RelativeLayout.class);
    target.tvFilterSort = Utils.findRequiredViewAsType(source, R.id.tvFilterSort, "field 'tvFilterSort'", TextView.class);
    target.ivBackOtherXbol = Utils.findRequiredViewAsType(source, R.id.ivBackOtherXbol, "field 'ivBackOtherXbol'", ImageView.class);
    // The class check is against the library's FARecyclerview type, so a plain RecyclerView under
    // this id would fail the cast check and throw.
    target.rvListOtherBook = Utils.findRequiredViewAsType(source, R.id.list_other_book, "field 'rvListOtherBook'", FARecyclerview.class);
    target.ivBackOther = Utils.findRequiredViewAsType(source, R.id.iv_back_other, "field 'ivBackOther'", ImageView.class);
    target.tvTitleBookOther = Utils.findRequiredViewAsType(source, R.id.tv_title_book_other, "field 'tvTitleBookOther'", TextView.class);
    target.tvTitleAuthorOther = Utils.findRequiredViewAsType(source, R.id.tv_title_author_other, "field 'tvTitleAuthorOther'", TextView.class);
    // The field name and the id share the same spelling, and the quoted text repeats the field
    // name, so a failure is reported under that spelling.
    target.scrollViewDepcription = Utils.findRequiredViewAsType(source, R.id.sv_depcription, "field 'scrollViewDepcription'", NestedScrollView.class);
    target.tvVoteOther = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVoteOther'", TextView.class);
    target.tvPriceBookOther = Utils.findRequiredViewAsType(source, R.id.tv_price_book, "field 'tvPriceBookOther'", TextView.class);
    target.tvInfoBookOther = Utils.findRequiredViewAsType(source, R.id.tv_info_book, "field 'tvInfoBookOther'", TextView.class);
    target.tvButtonReadOther = Utils.findRequiredViewAsType(source, R.id.tv_button_read, "field 'tvButtonReadOther'", TextView.class);
    target.tvHeaderOther = Utils.findRequiredViewAsType(source, R.id.tv_header_other, "field 'tvHeaderOther'", TextView.class);
    target.layoutInfoBookOther = Utils.findRequiredViewAsType(source, R.id.layout_info_book_other, "field 'layoutInfoBookOther'", RelativeLayout.class);
    target.dimBg = Utils.findRequiredViewAsType(source, R.id.dimBg, "field 'dimBg'", FrameLayout.class);
    target.layoutCommentBook = Utils.findRequiredViewAsType(source, R.id.layout_comment_book, "field 'layoutCommentBook'", FrameLayout.class);
    target.tvNumberCommentBook = Utils.findRequiredViewAsType(source, R.id.tv_number_comment_book, "field 'tvNumberCommentBook'", TextView.class);
    target.ivCloseImage = Utils.findRequiredViewAsType(source, R.id.iv_close_image, "field 'ivCloseImage'", ImageView.class);
    // The check is against the third-party TouchImageView, so the layout must declare that class,
    // not a plain ImageView, under this id.
    target.ivImageScale = Utils.findRequiredViewAsType(source, R.id.iv_image_scale, "field 'ivImageScale'", TouchImageView.class);
    // Bound as a plain WebView, unlike the BookWebView at the top of the constructor, so only the
    // standard WebView API is available through this field without a further cast.
    target.webAnchor = Utils.findRequiredViewAsType(source, R.id.web_anchor, "field 'webAnchor'", WebView.class);
    target.layoutImageScale = Utils.findRequiredViewAsType(source, R.id.layout_image_scale, "field 'layoutImageScale'", FrameLayout.class);
    // Untyped lookup again, like the shadow view: only the id's presence is checked, not the
    // view's class. The same applies to the other plain View fields further down.
    target.viewSpaceWhite = Utils.findRequiredView(source, R.id.view_space_white, "field 'viewSpaceWhite'");
    target.layoutSettingFont = Utils.findRequiredViewAsType(source, R.id.layout_setting_font, "field 'layoutSettingFont'", RelativeLayout.class);
    target.viewWhiteFont = Utils.findRequiredView(source, R.id.view_white_font, "field 'viewWhiteFont'");
    target.rvListBackgroundFont = Utils.findRequiredViewAsType(source, R.id.rv_list_background, "field 'rvListBackgroundFont'", RecyclerView.class);
    target.tvCloseShareQuote = Utils.findRequiredViewAsType(source, R.id.tv_close_background_share, "field 'tvCloseShareQuote'", TextView.class);
    target.tvContinueShare = Utils.findRequiredViewAsType(source, R.id.tv_continue_share, "field 'tvContinueShare'", TextView.class);
    target.rvBackgroundShare = Utils.findRequiredViewAsType(source, R.id.rv_background, "field 'rvBackgroundShare'", FARecyclerview.class);
    target.layoutBackgroundShare = Utils.findRequiredViewAsType(source, R.id.layout_background_share, "field 'layoutBackgroundShare'", RelativeLayout.class);
    target.ivBackgroundShare = Utils.findRequiredViewAsType(source, R.id.iv_background_share, "field 'ivBackgroundShare'", ImageView.class);
    // The refresh container is bound separately from the list inside it, bound next, so code can
    // use both without its own lookup.
    target.layoutRefreshNotify = Utils.findRequiredViewAsType(source, R.id.layout_refresh_notify, "field 'layoutRefreshNotify'", SwipeRefreshLayout.class);
    target.rvListNotify = Utils.findRequiredViewAsType(source, R.id.rv_list_notify, "field 'rvListNotify'", RecyclerView.class);
    target.layoutParentNotify = Utils.findRequiredViewAsType(source, R.id.layout_parent_notify, "field 'layoutParentNotify'", RelativeLayout.class);
    target.tvEmptyNotify = Utils.findRequiredViewAsType(source, R.id.tv_empty_notify, "field 'tvEmptyNotify'", TextView.class);
    target.layoutLoadingProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress_loading, "field 'layoutLoadingProgress'", RelativeLayout.class);
    target.ivBackgroundLoading = Utils.findRequiredViewAsType(source, R.id.iv_background_loading, "field 'ivBackgroundLoading'", ImageView.class);
    target.layoutFontReaderLight = Utils.findRequiredViewAsType(source, R.id.layout_font_reader_light, "field 'layoutFontReaderLight'", RelativeLayout.class);
    target.layoutSearchReaderLight = Utils.findRequiredViewAsType(source, R.id.layout_search_reader_light, "field 'layoutSearchReaderLight'", RelativeLayout.class);
    target.layoutNotifyCommentLight = Utils.findRequiredViewAsType(source, R.id.layout_notify_comment_light, "field 'layoutNotifyCommentLight'", FrameLayout.class);
    target.tvNumberNotifyLight = Utils.findRequiredViewAsType(source, R.id.tv_number_notify_light, "field 'tvNumberNotifyLight'", TextView.class);
    // The view must be a ToggleButton or a subclass, so the field can use ToggleButton methods
    // with no further cast.
    target.toggleNotify = Utils.findRequiredViewAsType(source, R.id.toggle_notify_full, "field 'toggleNotify'", ToggleButton.class);
    target.rvListFont = Utils.findRequiredViewAsType(source, R.id.rv_list_font, "field 'rvListFont'", RecyclerView.class);
    target.viewSpaceFont = Utils.findRequiredView(source, R.id.view_space_font, "field 'viewSpaceFont'");
    target.layoutSelectFont = Utils.findRequiredViewAsType(source, R.id.layout_select_font, "field 'layoutSelectFont'", RelativeLayout.class);
    target.tvSizeSimple = Utils.findRequiredViewAsType(source, R.id.tv_size_simple, "field 'tvSizeSimple'", TextView.class);
    // Two ProgressBar fields are bound under different ids, this one and the horizontal one below,
    // and each is checked on its own.
    target.loadingFontReader = Utils.findRequiredViewAsType(source, R.id.loading_font, "field 'loadingFontReader'", ProgressBar.class);
    target.layoutSizeOption = Utils.findRequiredViewAsType(source, R.id.layout_size_option, "field 'layoutSizeOption'", RelativeLayout.class);
    target.layoutSpacingOption = Utils.findRequiredViewAsType(source, R.id.layout_spacing_option, "field 'layoutSpacingOption'", RelativeLayout.class);
    target.layoutSelectFontOption = Utils.findRequiredViewAsType(source, R.id.layout_select_font_option, "field 'layoutSelectFontOption'", RelativeLayout.class);
    target.layoutNotifyOption = Utils.findRequiredViewAsType(source, R.id.layout_mode_setting_notify, "field 'layoutNotifyOption'", LinearLayout.class);
    target.layoutLoadingHori = Utils.findRequiredViewAsType(source, R.id.layout_loading_hori, "field 'layoutLoadingHori'", FrameLayout.class);
    target.progressLoadingHori = Utils.findRequiredViewAsType(source, R.id.loading_font_hori, "field 'progressLoadingHori'", ProgressBar.class);
    target.viewPaddingListFontHori = Utils.findRequiredView(source, R.id.view_padding_list_font_hori, "field 'viewPaddingListFontHori'");
    target.layoutOtherXbol = Utils.findRequiredViewAsType(source, R.id.layout_other_xbol, "field 'layoutOtherXbol'", RelativeLayout.class);
    // The id mixes case and underscores. Lookups go through the generated R.id constant, so the
    // id's spelling only matters where it is declared in the layout.
    target.rvListOtherXbol = Utils.findRequiredViewAsType(source, R.id.rv_listOther_xbol, "field 'rvListOtherXbol'", FARecyclerview.class);
    target.layoutListChapterDownload = Utils.findRequiredViewAsType(source, R.id.layoutListChapterDownload, "field 'layoutListChapterDownload'", RelativeLayout.class);
    target.tvNameBookDownload = Utils.findRequiredViewAsType(source, R.id.tvNameBookDownload, "field 'tvNameBookDownload'", TextView.class);
    target.rvListDownload = Utils.findRequiredViewAsType(source, R.id.rvListDownload, "field 'rvListDownload'", FARecyclerview.class);
    // Last lookup. When this returns, every field named in this constructor holds a view of the
    // checked class, or the constructor has already thrown.
    target.ivBackListDownload = Utils.findRequiredViewAsType(source, R.id.ivBackListDownload, "field 'ivBackListDownload'", ImageView.class);
  }

  /**
   * Releases the view references so the screen does not keep the view tree reachable through these
   * fields after it is torn down. It must run on the same binding that did the binding.
   */
  @Override
  public void unbind() {
    // Copied into a local first because the field is nulled next, and the clearing below still
    // needs the screen reference.
    BookReaderScreen target = this.target;
    // A second call finds the field already null and throws, so calling unbind twice is a
    // programming error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the state is marked as unbound even if something
    // later in the method fails.
    this.target = null;

    // Each field the constructor assigned is set back to null here, in the same order. A field
    // added to the constructor needs a matching line here, or it keeps its view after unbind.
    target.bookWebView = null;
    target.tvBookTitle = null;
    target.seekBarPercentBook = null;
    target.tvPercentBook = null;
    target.tvChapter = null;
    target.layoutBottomBar = null;
    target.ivBackReader = null;
    target.ivIndexReader = null;
    target.ivFontReader = null;
    target.ivSearchReader = null;
    target.ivLockReader = null;
    target.ivBackgroundWeb = null;
    target.layoutNotifyComment = null;
    target.tvNumberNotify = null;
    target.ivNotifyTutorial = null;
    target.tvTutorialNotify = null;
    target.ivFontSpaceMinx2 = null;
    target.ivFontSpaceMedium = null;
    target.layoutHeaderReader = null;
    target.ivBookMark = null;
    target.layoutBookmark = null;
    target.ivAudio = null;
    target.layoutAudio = null;
    target.ivIndexChap = null;
    target.layoutIndexChap = null;
    target.layoutLockRotate = null;
    target.viewShadowReader = null;
    target.edSearchKeyWord = null;
    target.icClearText = null;
    target.layoutSearch = null;
    target.ivBackSearch = null;
    target.edKeyword = null;
    target.icClearKeyword = null;
    target.ivSearchKey = null;
    target.tvClearHighlight = null;
    target.recycleSearch = null;
    target.tvNumberSearchResult = null;
    target.tvNoResultSearch = null;
    target.layoutSearchDetail = null;
    target.ivBackIndex = null;
    target.tvTitleBook = null;
    target.listFilterType = null;
    target.pagerIndex = null;
    target.layoutSelector = null;
    target.layoutIndexDetail = null;
    target.ivIndexTutorial = null;
    target.ivFontTutorial = null;
    target.ivSearchTutorial = null;
    target.ivLockTutorial = null;
    target.layoutCommentTutorial = null;
    target.tvTutorialIndex = null;
    target.tvTutorialFont = null;
    target.tvTutorialSearch = null;
    target.tvTutorialLock = null;
    target.tvTutorialComment = null;
    target.ivBookMarkTutorial = null;
    target.tvTutorialBookmark = null;
    target.ivIndexChapTutorial = null;
    target.tvTutorialIndexchap = null;
    target.ivAudioTutorial = null;
    target.tvTutorialAudio = null;
    target.ivBackgroundTutorial = null;
    target.layoutTutorial = null;
    target.layoutShareNote = null;
    target.tv_phone_support = null;
    target.layoutNextBook = null;
    target.layoutOtherBookUnXbol = null;
    target.tvFilterSort = null;
    target.ivBackOtherXbol = null;
    target.rvListOtherBook = null;
    target.ivBackOther = null;
    target.tvTitleBookOther = null;
    target.tvTitleAuthorOther = null;
    target.scrollViewDepcription = null;
    target.tvVoteOther = null;
    target.tvPriceBookOther = null;
    target.tvInfoBookOther = null;
    target.tvButtonReadOther = null;
    target.tvHeaderOther = null;
    target.layoutInfoBookOther = null;
    target.dimBg = null;
    target.layoutCommentBook = null;
    target.tvNumberCommentBook = null;
    target.ivCloseImage = null;
    target.ivImageScale = null;
    target.webAnchor = null;
    target.layoutImageScale = null;
    target.viewSpaceWhite = null;
    target.layoutSettingFont = null;
    target.viewWhiteFont = null;
    target.rvListBackgroundFont = null;
    target.tvCloseShareQuote = null;
    target.tvContinueShare = null;
    target.rvBackgroundShare = null;
    target.layoutBackgroundShare = null;
    target.ivBackgroundShare = null;
    target.layoutRefreshNotify = null;
    target.rvListNotify = null;
    target.layoutParentNotify = null;
    target.tvEmptyNotify = null;
    target.layoutLoadingProgress = null;
    target.ivBackgroundLoading = null;
    target.layoutFontReaderLight = null;
    target.layoutSearchReaderLight = null;
    target.layoutNotifyCommentLight = null;
    target.tvNumberNotifyLight = null;
    target.toggleNotify = null;
    target.rvListFont = null;
    target.viewSpaceFont = null;
    target.layoutSelectFont = null;
    target.tvSizeSimple = null;
    target.loadingFontReader = null;
    target.layoutSizeOption = null;
    target.layoutSpacingOption = null;
    target.layoutSelectFontOption = null;
    target.layoutNotifyOption = null;
    target.layoutLoadingHori = null;
    target.progressLoadingHori = null;
    target.viewPaddingListFontHori = null;
    target.layoutOtherXbol = null;
    target.rvListOtherXbol = null;
    target.layoutListChapterDownload = null;
    target.tvNameBookDownload = null;
    target.rvListDownload = null;
    target.ivBackListDownload = null;

    // Called after this class's fields are cleared, so the parent's own cleanup runs last. Leaving
    // it out would skip whatever the parent's unbind releases for the fields it bound.
    super.unbind();
  }
}
