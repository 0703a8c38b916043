/*
 * Finds each view the reader screen needs inside an inflated hierarchy, stores it into the
 * matching field of the activity, and later sets those same fields back to null. Construction
 * first lets the parent binding fill the fields it handles, then does one required lookup per
 * field here. A missing id, or a view whose class does not fit, throws at construction, and the
 * exception text names the field. The target reference kept in this object is its only state: it
 * connects the lookups to unbind and records whether the bindings are still live. Binding must run
 * after the layout is inflated and before any bound field is read, and unbind may run only once.
 */
package anim.dqh.tvw.reader.bookOak;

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
 * Extends the parent binding so that the parent's views and this screen's views share one bind and
 * unbind lifecycle, with the parent's work done first on bind and last on unbind.
 */
public class BookOakReaderActivity_ViewBinding extends WakaReaderScreen_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is what makes unbind
   * reject a second call.
   */
  private BookOakReaderActivity target;

  /**
   * Convenience entry point for an activity that has already set its content view.
   */
  @UiThread
  public BookOakReaderActivity_ViewBinding(BookOakReaderActivity target) {
    // Searches from the window's decor view, so the content view must already be set; before that
    // the ids are not in the hierarchy and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains every id used below, not only the decor view; each lookup
   * searches under this root.
   */
  @UiThread
  public BookOakReaderActivity_ViewBinding(BookOakReaderActivity target, View source) {
    // The parent binds its own fields before any lookup here, so they are already set when this
    // constructor continues, though no line below reads them.
    super(target, source);

    // Kept so unbind can reach the same activity; if any lookup below throws, the constructor
    // fails and no binding object is returned to be unbound.
    this.target = target;

    // Each typed lookup finds the view by id under source and casts it to the given class,
    // throwing when the id is absent or the class does not fit; the quoted text is used only to
    // name the field in that error. For example, a plain WebView declared in the layout at this id
    // would fail the BookWebView check here instead of at first use.
    target.bookWebView = Utils.findRequiredViewAsType(source, R.id.bookWebView, "field 'bookWebView'", BookWebView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    // The ids here differ from the field names, so renaming either the field or the layout id
    // means editing this line as well.
    target.seekBarPercentBook = Utils.findRequiredViewAsType(source, R.id.sbLocation, "field 'seekBarPercentBook'", SeekBar.class);
    target.tvPercentBook = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvPercentBook'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    // The class argument must be the layout element's own class or a superclass of it; switching
    // this element to another layout type needs the field's declared type and this argument
    // changed together.
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.epub_reader_buttom_bar, "field 'layoutBottomBar'", LinearLayout.class);
    target.ivBackReader = Utils.findRequiredViewAsType(source, R.id.iv_back_reader, "field 'ivBackReader'", ImageView.class);
    // Bound as RelativeLayout, like the two lookups after it, so the layout must declare
    // RelativeLayout or a subclass at these ids whatever the field names suggest.
    target.ivIndexReader = Utils.findRequiredViewAsType(source, R.id.iv_index_reader, "field 'ivIndexReader'", RelativeLayout.class);
    target.ivFontReader = Utils.findRequiredViewAsType(source, R.id.iv_font_reader, "field 'ivFontReader'", RelativeLayout.class);
    target.ivSearchReader = Utils.findRequiredViewAsType(source, R.id.iv_search_reader, "field 'ivSearchReader'", RelativeLayout.class);
    target.ivLockReader = Utils.findRequiredViewAsType(source, R.id.iv_lock_reader, "field 'ivLockReader'", ImageView.class);
    target.layoutHeaderReader = Utils.findRequiredViewAsType(source, R.id.layout_header_reader, "field 'layoutHeaderReader'", RelativeLayout.class);
    target.ivBookMark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivBookMark'", ImageView.class);
    target.layoutBookmark = Utils.findRequiredViewAsType(source, R.id.layout_bookmark, "field 'layoutBookmark'", LinearLayout.class);
    target.layoutLockRotate = Utils.findRequiredViewAsType(source, R.id.layout_lock_rotate, "field 'layoutLockRotate'", LinearLayout.class);
    target.ivBackgroundWeb = Utils.findRequiredViewAsType(source, R.id.iv_background_web, "field 'ivBackgroundWeb'", ImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
    target.ivIndexChap = Utils.findRequiredViewAsType(source, R.id.ivIndexChap, "field 'ivIndexChap'", ImageView.class);
    target.layoutIndexChap = Utils.findRequiredViewAsType(source, R.id.layoutIndexChap, "field 'layoutIndexChap'", LinearLayout.class);
    // The selection-marker views in this run are all ImageView, so each id must point at an image
    // view in the layout.
    target.ivSelectedSettingFont = Utils.findRequiredViewAsType(source, R.id.iv_selected_setting_font, "field 'ivSelectedSettingFont'", ImageView.class);
    target.ivSelectedIndex = Utils.findRequiredViewAsType(source, R.id.iv_selected_index, "field 'ivSelectedIndex'", ImageView.class);
    target.ivSelectedSearch = Utils.findRequiredViewAsType(source, R.id.iv_selected_search, "field 'ivSelectedSearch'", ImageView.class);
    target.ivSelectedNotify = Utils.findRequiredViewAsType(source, R.id.iv_selected_notify, "field 'ivSelectedNotify'", ImageView.class);
    target.ivSelectedComment = Utils.findRequiredViewAsType(source, R.id.iv_selected_comment, "field 'ivSelectedComment'", ImageView.class);
    // The id text starts with tv_ while the cast is to ImageView; the check follows the element's
    // class in the layout, not the spelling of the id.
    target.ivFontSpaceMinx2 = Utils.findRequiredViewAsType(source, R.id.tv_font_space_min_x2, "field 'ivFontSpaceMinx2'", ImageView.class);
    target.ivFontSpaceMedium = Utils.findRequiredViewAsType(source, R.id.tv_font_space_medium, "field 'ivFontSpaceMedium'", ImageView.class);
    // FrameLayout here, while most containers above are LinearLayout or RelativeLayout; each
    // container's class argument must match its own element.
    target.layoutNotifyComment = Utils.findRequiredViewAsType(source, R.id.layout_notify_comment, "field 'layoutNotifyComment'", FrameLayout.class);
    target.tvNumberNotify = Utils.findRequiredViewAsType(source, R.id.tv_number_notify, "field 'tvNumberNotify'", TextView.class);
    target.ivNotifyTutorial = Utils.findRequiredViewAsType(source, R.id.iv_notify_tutorial, "field 'ivNotifyTutorial'", ImageView.class);
    // Bound as ImageView, as are the other tvTutorial fields further down, so these ids must hold
    // image views rather than text views.
    target.tvTutorialNotify = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_notify, "field 'tvTutorialNotify'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // Untyped lookup: the field gets a plain View with no class check, so any view class at this
    // id is accepted; the same holds for the other findRequiredView calls below.
    target.viewShadowReader = Utils.findRequiredView(source, R.id.view_black_transparent, "field 'viewShadowReader'");
    // Two separate EditText fields are bound, this one and edKeyword below, each from its own id,
    // so both must exist in the layout.
    target.edSearchKeyWord = Utils.findRequiredViewAsType(source, R.id.edSearchKeyWord, "field 'edSearchKeyWord'", EditText.class);
    target.icClearText = Utils.findRequiredViewAsType(source, R.id.ic_clear_text, "field 'icClearText'", ImageView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.ivBackSearch = Utils.findRequiredViewAsType(source, R.id.iv_back_search, "field 'ivBackSearch'", ImageView.class);
    target.edKeyword = Utils.findRequiredViewAsType(source, R.id.edKeyword, "field 'edKeyword'", EditText.class);
    target.icClearKeyword = Utils.findRequiredViewAsType(source, R.id.ic_clear_keyword, "field 'icClearKeyword'", ImageView.class);
    target.ivSearchKey = Utils.findRequiredViewAsType(source, R.id.iv_search_key, "field 'ivSearchKey'", ImageView.class);
    target.tvClearHighlight = Utils.findRequiredViewAsType(source, R.id.tv_clear_highlight, "field 'tvClearHighlight'", TextView.class);
    // Bound as the AndroidX RecyclerView; the layout element must be that class or a subclass of
    // it.
    target.recycleSearch = Utils.findRequiredViewAsType(source, R.id.recycle_search, "field 'recycleSearch'", RecyclerView.class);
    target.tvNumberSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_number_result, "field 'tvNumberSearchResult'", TextView.class);
    target.tvNoResultSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResultSearch'", TextView.class);
    target.layoutSearchDetail = Utils.findRequiredViewAsType(source, R.id.layout_search_detail, "field 'layoutSearchDetail'", LinearLayout.class);
    target.ivBackIndex = Utils.findRequiredViewAsType(source, R.id.iv_back_index, "field 'ivBackIndex'", ImageView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.listFilterType = Utils.findRequiredViewAsType(source, R.id.list_filter_tab, "field 'listFilterType'", RecyclerView.class);
    // ViewPager from the AndroidX viewpager package; a ViewPager2 element at this id would fail
    // the cast, since it is not a subclass.
    target.pagerIndex = Utils.findRequiredViewAsType(source, R.id.pager_index, "field 'pagerIndex'", ViewPager.class);
    target.layoutSelector = Utils.findRequiredViewAsType(source, R.id.layout_selector, "field 'layoutSelector'", LinearLayout.class);
    target.layoutIndexDetail = Utils.findRequiredViewAsType(source, R.id.layout_index_detail, "field 'layoutIndexDetail'", LinearLayout.class);
    // The tutorial overlay views from here on are required like the rest, so they must be present
    // in the layout even when they stay hidden.
    target.ivIndexTutorial = Utils.findRequiredViewAsType(source, R.id.iv_index_tutorial, "field 'ivIndexTutorial'", ImageView.class);
    target.ivFontTutorial = Utils.findRequiredViewAsType(source, R.id.iv_font_tutorial, "field 'ivFontTutorial'", ImageView.class);
    target.ivSearchTutorial = Utils.findRequiredViewAsType(source, R.id.iv_search_tutorial, "field 'ivSearchTutorial'", ImageView.class);
    target.ivLockTutorial = Utils.findRequiredViewAsType(source, R.id.iv_lock_tutorial, "field 'ivLockTutorial'", ImageView.class);
    target.layoutCommentTutorial = Utils.findRequiredViewAsType(source, R.id.layout_comment_tutorial, "field 'layoutCommentTutorial'", FrameLayout.class);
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
    // The field name keeps underscores, unlike its neighbours; the quoted text repeats it as
    // written, so an error message names it the same way.
    target.tv_phone_support = Utils.findRequiredViewAsType(source, R.id.tv_phone_support, "field 'tv_phone_support'", TextView.class);
    target.layoutNextBook = Utils.findRequiredViewAsType(source, R.id.layout_next_book, "field 'layoutNextBook'", LinearLayout.class);
    // The id is used exactly as spelled in the resources, so the layout must match it character
    // for character.
    target.layoutOtherBook = Utils.findRequiredViewAsType(source, R.id.layout_other_book_unXbol, "field 'layoutOtherBook'", RelativeLayout.class);
    // Cast to the library class FARecyclerview, so a plain RecyclerView at this id fails the
    // check; rvBackgroundShare further down has the same requirement.
    target.listOtherBook = Utils.findRequiredViewAsType(source, R.id.list_other_book, "field 'listOtherBook'", FARecyclerview.class);
    target.ivBackOther = Utils.findRequiredViewAsType(source, R.id.iv_back_other, "field 'ivBackOther'", ImageView.class);
    target.tvTitleBookOther = Utils.findRequiredViewAsType(source, R.id.tv_title_book_other, "field 'tvTitleBookOther'", TextView.class);
    target.tvTitleAuthorOther = Utils.findRequiredViewAsType(source, R.id.tv_title_author_other, "field 'tvTitleAuthorOther'", TextView.class);
    // Bound as NestedScrollView from AndroidX core; a plain ScrollView element would fail the
    // cast.
    target.scrollViewDepcription = Utils.findRequiredViewAsType(source, R.id.sv_depcription, "field 'scrollViewDepcription'", NestedScrollView.class);
    target.tvVoteOther = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVoteOther'", TextView.class);
    target.tvPriceBookOther = Utils.findRequiredViewAsType(source, R.id.tv_price_book, "field 'tvPriceBookOther'", TextView.class);
    target.tvInfoBookOther = Utils.findRequiredViewAsType(source, R.id.tv_info_book, "field 'tvInfoBookOther'", TextView.class);
    target.tvButtonReadOther = Utils.findRequiredViewAsType(source, R.id.tv_button_read, "field 'tvButtonReadOther'", TextView.class);
    target.tvHeaderOther = Utils.findRequiredViewAsType(source, R.id.tv_header_other, "field 'tvHeaderOther'", TextView.class);
    target.layoutInfoBookOther = Utils.findRequiredViewAsType(source, R.id.layout_info_book_other, "field 'layoutInfoBookOther'", RelativeLayout.class);
    // Several views in this block are FrameLayouts used as containers; each is looked up by its
    // own id, so any two fields only share a view if their ids do.
    target.dimBg = Utils.findRequiredViewAsType(source, R.id.dimBg, "field 'dimBg'", FrameLayout.class);
    target.layoutCommentBook = Utils.findRequiredViewAsType(source, R.id.layout_comment_book, "field 'layoutCommentBook'", FrameLayout.class);
    target.tvNumberCommentBook = Utils.findRequiredViewAsType(source, R.id.tv_number_comment_book, "field 'tvNumberCommentBook'", TextView.class);
    target.ivCloseImage = Utils.findRequiredViewAsType(source, R.id.iv_close_image, "field 'ivCloseImage'", ImageView.class);
    // Cast to TouchImageView from its library; a standard ImageView element here would not pass
    // the check.
    target.ivImageScale = Utils.findRequiredViewAsType(source, R.id.iv_image_scale, "field 'ivImageScale'", TouchImageView.class);
    // A platform WebView bound separately from the BookWebView at the top; both ids must be
    // present under source.
    target.webAnchor = Utils.findRequiredViewAsType(source, R.id.web_anchor, "field 'webAnchor'", WebView.class);
    target.layoutImageScale = Utils.findRequiredViewAsType(source, R.id.layout_image_scale, "field 'layoutImageScale'", FrameLayout.class);
    // Untyped lookup, so this field holds a plain View and the layout may use any view class at
    // this id.
    target.viewSpaceWhite = Utils.findRequiredView(source, R.id.view_space_white, "field 'viewSpaceWhite'");
    target.layoutSettingFont = Utils.findRequiredViewAsType(source, R.id.layout_setting_font, "field 'layoutSettingFont'", RelativeLayout.class);
    target.viewWhiteFont = Utils.findRequiredView(source, R.id.view_white_font, "field 'viewWhiteFont'");
    target.rvListBackgroundFont = Utils.findRequiredViewAsType(source, R.id.rv_list_background, "field 'rvListBackgroundFont'", RecyclerView.class);
    target.tvCloseShareQuote = Utils.findRequiredViewAsType(source, R.id.tv_close_background_share, "field 'tvCloseShareQuote'", TextView.class);
    target.tvContinueShare = Utils.findRequiredViewAsType(source, R.id.tv_continue_share, "field 'tvContinueShare'", TextView.class);
    // Same FARecyclerview requirement as listOtherBook; the element at this id must be that class
    // or a subclass.
    target.rvBackgroundShare = Utils.findRequiredViewAsType(source, R.id.rv_background, "field 'rvBackgroundShare'", FARecyclerview.class);
    target.layoutBackgroundShare = Utils.findRequiredViewAsType(source, R.id.layout_background_share, "field 'layoutBackgroundShare'", RelativeLayout.class);
    target.ivBackgroundShare = Utils.findRequiredViewAsType(source, R.id.iv_background_share, "field 'ivBackgroundShare'", ImageView.class);
    // Bound as SwipeRefreshLayout; the list bound on the next line is a separate lookup by its own
    // id, not derived from this container.
    target.layoutRefreshNotify = Utils.findRequiredViewAsType(source, R.id.layout_refresh_notify, "field 'layoutRefreshNotify'", SwipeRefreshLayout.class);
    target.rvListNotify = Utils.findRequiredViewAsType(source, R.id.rv_list_notify, "field 'rvListNotify'", RecyclerView.class);
    target.layoutParentNotify = Utils.findRequiredViewAsType(source, R.id.layout_parent_notify, "field 'layoutParentNotify'", RelativeLayout.class);
    target.tvEmptyNotify = Utils.findRequiredViewAsType(source, R.id.tv_empty_notify, "field 'tvEmptyNotify'", TextView.class);
    target.layoutLoadingProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress_loading, "field 'layoutLoadingProgress'", RelativeLayout.class);
    target.ivBackgroundLoading = Utils.findRequiredViewAsType(source, R.id.iv_background_loading, "field 'ivBackgroundLoading'", ImageView.class);
    // Some views in this block have twins with the suffix Light; every one of them is required, so
    // both variants must exist in the layout.
    target.layoutFontReaderLight = Utils.findRequiredViewAsType(source, R.id.layout_font_reader_light, "field 'layoutFontReaderLight'", RelativeLayout.class);
    target.layoutSearchReaderLight = Utils.findRequiredViewAsType(source, R.id.layout_search_reader_light, "field 'layoutSearchReaderLight'", RelativeLayout.class);
    target.layoutNotifyCommentLight = Utils.findRequiredViewAsType(source, R.id.layout_notify_comment_light, "field 'layoutNotifyCommentLight'", FrameLayout.class);
    target.tvNumberNotifyLight = Utils.findRequiredViewAsType(source, R.id.tv_number_notify_light, "field 'tvNumberNotifyLight'", TextView.class);
    // ToggleButton, so the layout element must be a ToggleButton or one of its subclasses.
    target.toggleNotify = Utils.findRequiredViewAsType(source, R.id.toggle_notify_full, "field 'toggleNotify'", ToggleButton.class);
    target.rvListFont = Utils.findRequiredViewAsType(source, R.id.rv_list_font, "field 'rvListFont'", RecyclerView.class);
    target.viewSpaceFont = Utils.findRequiredView(source, R.id.view_space_font, "field 'viewSpaceFont'");
    target.layoutSelectFont = Utils.findRequiredViewAsType(source, R.id.layout_select_font, "field 'layoutSelectFont'", RelativeLayout.class);
    target.tvSizeSimple = Utils.findRequiredViewAsType(source, R.id.tv_size_simple, "field 'tvSizeSimple'", TextView.class);
    // One of two ProgressBar fields; the other, progressLoadingHori, is bound from its own id
    // below.
    target.loadingFontReader = Utils.findRequiredViewAsType(source, R.id.loading_font, "field 'loadingFontReader'", ProgressBar.class);
    target.layoutSizeOption = Utils.findRequiredViewAsType(source, R.id.layout_size_option, "field 'layoutSizeOption'", RelativeLayout.class);
    target.layoutSpacingOption = Utils.findRequiredViewAsType(source, R.id.layout_spacing_option, "field 'layoutSpacingOption'", RelativeLayout.class);
    target.layoutSelectFontOption = Utils.findRequiredViewAsType(source, R.id.layout_select_font_option, "field 'layoutSelectFontOption'", RelativeLayout.class);
    target.layoutNotifyOption = Utils.findRequiredViewAsType(source, R.id.layout_mode_setting_notify, "field 'layoutNotifyOption'", LinearLayout.class);
    target.layoutLoadingHori = Utils.findRequiredViewAsType(source, R.id.layout_loading_hori, "field 'layoutLoadingHori'", FrameLayout.class);
    target.progressLoadingHori = Utils.findRequiredViewAsType(source, R.id.loading_font_hori, "field 'progressLoadingHori'", ProgressBar.class);
    // Untyped lookup like viewShadowReader; no class check is applied.
    target.viewPaddingListFontHori = Utils.findRequiredView(source, R.id.view_padding_list_font_hori, "field 'viewPaddingListFontHori'");
    // Last lookup; unbind clears the same fields in the same order, so a field added here also
    // needs its own null assignment there or it will keep its view after unbinding.
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
  }

  /**
   * Releases the views bound here and then lets the parent release its own; valid only once per
   * binding.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are released.
    BookOakReaderActivity target = this.target;
    // A second call sees null and throws, so a caller must ensure unbind runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that, once this method returns, the binding holds no reference to the
    // activity.
    this.target = null;

    // Setting each view field to null drops the activity's references to its view hierarchy; code
    // that reads these fields after unbind gets null.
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
    target.layoutHeaderReader = null;
    target.ivBookMark = null;
    target.layoutBookmark = null;
    target.layoutLockRotate = null;
    target.ivBackgroundWeb = null;
    target.ivAudio = null;
    target.layoutAudio = null;
    target.ivIndexChap = null;
    target.layoutIndexChap = null;
    target.ivSelectedSettingFont = null;
    target.ivSelectedIndex = null;
    target.ivSelectedSearch = null;
    target.ivSelectedNotify = null;
    target.ivSelectedComment = null;
    target.ivFontSpaceMinx2 = null;
    target.ivFontSpaceMedium = null;
    target.layoutNotifyComment = null;
    target.tvNumberNotify = null;
    target.ivNotifyTutorial = null;
    target.tvTutorialNotify = null;
    target.layoutHeader = null;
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
    target.layoutOtherBook = null;
    target.listOtherBook = null;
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
    target.ivWatermark = null;

    // The parent releases its fields last, the reverse of construction, where the parent bound
    // first.
    super.unbind();
  }
}
