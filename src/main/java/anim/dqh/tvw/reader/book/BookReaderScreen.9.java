package anim.dqh.tvw.reader.book;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookOtherChapter;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.model.VegaObject;
import java.util.ArrayList;
import java.util.List;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.bookmark.Bookmark;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.search.SearchResult;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for EPUB books. It handles bookmarks, search highlights, the chapter index, font
 * stepping, rotation lock and the scrolling-mode and notification confirmations.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    private Book book;
    private String categoryName;

    @BindView(R.id.iv_bookmark)
    ImageView ivBookMark;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    private ImageView ivNextFont;
    private ImageView ivPreFont;
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layoutListChapterDownload)
    RelativeLayout layoutListChapterDownload;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBookUnXbol;
    @BindView(R.id.layout_other_xbol)
    RelativeLayout layoutOtherXbol;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;

    private List<BookObj> listChapterDownload;
    private ArrayList<NavPoint> listNavPoint;
    private List<BookOtherChapter> listOtherChapter;
    private ArrayList<SearchReader> listSearchReaders;

    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;

    private BookRenderer mBookRenderer;
    private BookmarkCollection mBookmarkCollections;
    private String mChapterCfi;
    private String mChapterTitle;
    /**
     * Flipped on every tap of the bookmark button, and it drives that button's icon.
     */
    private boolean mHasBookmark;
    private String mSampleText;
    private int orientationReader;

    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    private ToggleButton toggleReadingMode;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;

    /**
     * Kept newest first, because doAddBookmark inserts at the head.
     */
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private String mChapterHref = "";
    private List<BookObj> arrBookOther = new ArrayList<>();


    public SearchReader convertToSearchReader(SearchResult searchResult) {
        SearchReader searchReader = new SearchReader();
        searchReader.setDocumentID(searchResult.getDocumentID());
        searchReader.setTextHighlight(searchResult.getTextHighlight());
        searchReader.setWordCount(searchResult.getWordCount());
        searchReader.setScore(searchResult.getScore());
        searchReader.setStartCFI(searchResult.getStartCFI());
        searchReader.setEndCFI(searchResult.getEndCFI());
        // The title comes from the first nav point whose href maps to the result's spine index.
        // With no match it stays unset. listNavPoint must be non-null before this is called.
        if (listNavPoint.size() > 0) {
            for (int i = 0; i < listNavPoint.size(); i++) {
                if (book.getSpineIndexByHref(listNavPoint.get(i).getSrc()) == searchResult.getDocumentID()) {
                    searchReader.setTitleChap(listNavPoint.get(i).getLabel());
                    break;
                }
            }
        }

        return searchReader;
    }

    private void clearHighLight() {
        try {
            // Hidden first, so the button disappears even if removing the highlights fails.
            tvClearHighlight.setVisibility(View.GONE);
            if (listSearchReaders != null) {
                if (listSearchReaders.size() > 0) {
                    for (int i = 0; i < listSearchReaders.size(); i++) {
                        // Highlights are keyed by their start CFI. An exception anywhere stops the
                        // loop and skips the clear below, so the remaining highlights and entries
                        // stay in place.
                        mBookRenderer.removeHighlight(listSearchReaders.get(i).getStartCFI());
                    }
                }
                listSearchReaders.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showIndex() {
        // Closes the keyboard and every other panel so only the index stays visible.
        hideKeyboard();
        layoutSearchDetail.setVisibility(View.GONE);
        layoutRefreshNotify.setVisibility(View.GONE);
        //ẩn background xám của màn đọc
        viewShadowReader.setVisibility(View.GONE);
        //ẩn bottom sheet chức năng
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        //ẩn bottom sheet font
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        //ẩn bottom sheet notify
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the current chapter href with the index event. It stays "" until a chapter
                // has been set.
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_INDEX, mChapterHref));
                AnimationUtil.rightToShow(layoutIndexDetail);
            }
        });
        // Drops any active text selection when the index opens.
        mBookRenderer.clearSelection();
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("muc_luc");
    }

    private void showOtherChap() {
        setPortrait();
        // Other chapters take priority, and downloaded chapters show only when that list is null
        // or empty. If both are empty nothing opens, but the screen is still forced to portrait.
        if (listOtherChapter != null && listOtherChapter.size() > 0) {
            AnimationUtil.rightToShow(layoutOtherXbol);
        } else {
            if (listChapterDownload != null && listChapterDownload.size() > 0)
                AnimationUtil.rightToShow(layoutListChapterDownload);
        }
    }

    private void showOtherBook() {
        setPortrait();
        if (arrBookOther != null && arrBookOther.size() > 0) {
            AnimationUtil.rightToShow(layoutOtherBookUnXbol);
        }
    }

    private void lockRotate() {
        // A stored true means rotation is currently locked, so this tap unlocks it. Otherwise the
        // current orientation is locked in.
        boolean isLock = ReaderSetting.getLockRotate();
        int orientation = getScreenOrientation();
        if (isLock) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "On");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("lock");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
            setAutoRotate();
            ReaderSetting.saveLockRotate(false);

        } else {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "Off");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
            // 1 is handled as portrait; any other value locks landscape.
            if (orientation == 1) {
                setPortrait();
            } else {
                setLandScape();
            }
            ReaderSetting.saveLockRotate(true);
        }

    }

    private void toggleBookmark() {
        if (!mHasBookmark) {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doAddBookmark();
                GaUtils.getInstant(this).sendEvent("New Reader", "Click Bookmark", mBookObj.getTitle());
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("bookmark");
            }
        } else {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doRemoveBookmark();
            }
        }

        // The flag and icon flip on every tap, including when mPageCFI is empty and nothing was
        // added or removed.
        mHasBookmark = !mHasBookmark;
        updateBookmarkButton(mHasBookmark);

    }

    /**
     * Function remove the current bookmark
     */
    private void doRemoveBookmark() {
        // Removes the renderer bookmarks in the current page range only. mListBookmark and the
        // database are not touched here.
        mBookmarkCollections.removeBookmarks(mPageCFI, mEndCFI);
    }

    /**
     * Function to add the current bookmark
     */
    private void doAddBookmark() {
        Bookmark bookmark;
        try {
            if (!TextUtils.isEmpty(mChapterTitle)) {
                bookmark = Bookmark.valueOf(mPageCFI, mChapterTitle);
            } else {
                bookmark = Bookmark.valueOf(mPageCFI, mBookObj.getTitle());
            }
            mBookmarkCollections.addBookmark(bookmark);
        } catch (Exception e) {
            // If the renderer rejects the bookmark, nothing is added to the list, the database or
            // the server.
            return;
        }

        BookmarkObj item = new BookmarkObj();
        item.created_time = StringUtil.getCurrentTimeFormat();
        item.cfi = mPageCFI;

        item.text_sample = mSampleText;
        item.chapter_cfi = mChapterCfi;
        // The renderer bookmark falls back to the book title, but the stored item keeps an empty
        // chapter title instead.
        if (!StringUtil.isEmpty(mChapterTitle)) {
            item.chapter_title = mChapterTitle;
        } else {
            item.chapter_title = "";
        }

        // Inserted at index 0 so the list stays newest first. Listeners are notified before the
        // server sync finishes.
        mListBookmark.add(0, item);
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));

        // sync with the server, then save into database
        TaskSync.addBookMark(this, mBookObj, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject vegaObject) {
                // The server answers with a list of IDs and only the first one is used. An empty
                // list would throw here, before anything is saved.
                List<Integer> listID = (List<Integer>) vegaObject.getData();
                int cururentID = listID.get(0);
                // item is the same object already inserted into mListBookmark, so the listed entry
                // also receives the server ID.
                item.bookmark_id = String.valueOf(cururentID);
                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookObj.getId()));
            }

            @Override
            public void onSyncFail() {
                // Marks the bookmark as not yet pushed. It is still stored locally, but without a
                // bookmark_id.
                item.status_action = 1;
                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookObj.getId()));
                if (mBookObj != null && item != null) {
                    GaUtils.getInstant(BookReaderScreen.this).sendEventTechnology(BookReaderScreen.this, "Đẩy bookmark - Sau API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-OFFLINE");
                }
            }
        });


    }


    private void updateBookmarkButton(boolean hasBookmark) {
        try {
            // A failed drawable lookup is swallowed, and the icon keeps its previous state.
            Drawable bookmarkIcon = hasBookmark ? getResources().getDrawable(R.drawable.ic_bookmark_reader_selected)
                    : getResources().getDrawable(R.drawable.ic_bookmark_reader);
            ivBookMark.setImageDrawable(bookmarkIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogConfirm() {
        // A dialog cannot be shown for a finishing activity because its window token is no longer
        // valid.
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_off_bookmark);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The dialog is not cancelable, so one of the two buttons always runs and leaves the
        // toggle in a definite state.
        dialog.setCancelable(false);
        TextView tvAgree = (TextView) dialog.findViewById(R.id.tv_argree);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling unchecks the toggle, so scrolling mode is not entered.
                dialog.dismiss();
                toggleReadingMode.setChecked(false);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Called before the renderer switches to scrolling mode and the setting is saved.
                savePageToReturn();
                toggleReadingMode.setChecked(true);
                layoutBookmark.setVisibility(View.GONE);
                // The orientation captured when scrolling mode is accepted decides which loader is
                // shown.
                orientationReader = getScreenOrientation();
                // Tablets in portrait hide the loader and phones in landscape show the horizontal
                // one. Every other case shows the standard loader.
                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }

                mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
                GaUtils.getInstant(BookReaderScreen.this).sendEvent("New Reader", "Click Cuontrang", "On");
                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderStatus("cuon_trang");
                ReaderSetting.saveReadingOrientation(true);
            }
        });

        dialog.show();
    }

    private void showDialogConfirmOffNotify() {
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the bookmark popup layout with its message replaced.
        dialog.setContentView(R.layout.popup_off_bookmark);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tvAgree = (TextView) dialog.findViewById(R.id.tv_argree);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvMessage.setText(getResources().getString(R.string.label_confirm_off_notify));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling keeps notifications on by re-checking the toggle.
                toggleNotify.setChecked(true);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookReaderScreen.this, 0, 0);
            }
        });

        dialog.show();
    }

    /**
     * Steps one place back through the same order as setNextFont, toward bookerly. At bookerly, or
     * with an unknown name, nothing changes besides the tool event.
     */
    private void setPreFont(String font) {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh fontname");
        if (font.equalsIgnoreCase("icieldomainetext")) {
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");
        } else if (font.equalsIgnoreCase("typewriter")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (font.equalsIgnoreCase("trixi")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (font.equalsIgnoreCase("quicksand")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");
        } else if (font.equalsIgnoreCase("helvetica")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");
        } else if (font.equalsIgnoreCase("times new roman")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");
        } else if (font.equalsIgnoreCase("roboto")) {
            // notos is reported to analytics as "default", and times new roman goes to Firebase
            // with underscores.
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");
        } else if (font.equalsIgnoreCase("notos")) {
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");
        } else if (font.equalsIgnoreCase("minion")) {
            setFontType("bookerly");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "bookerly");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("bookerly");
            // Mirrors the max icon in setNextFont: the min icon marks the start of the order.
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);
        }
    }

    /**
     * Fonts are ordered bookerly, minion, notos, roboto, times new roman, helvetica, quicksand,
     * trixi, typewriter, icieldomainetext, and this steps one place toward icieldomainetext. From
     * the last font, or from a name not in the list, only the tool event is sent. Matching ignores
     * case, and font must not be null.
     */
    private void setNextFont(String font) {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh font name");
        if (font.equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");
        } else if (font.equalsIgnoreCase("minion")) {
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");
        } else if (font.equalsIgnoreCase("notos")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");
        } else if (font.equalsIgnoreCase("roboto")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");
        } else if (font.equalsIgnoreCase("times new roman")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");
        } else if (font.equalsIgnoreCase("helvetica")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (font.equalsIgnoreCase("quicksand")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (font.equalsIgnoreCase("trixi")) {
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");
        } else if (font.equalsIgnoreCase("typewriter")) {
            setFontType("icieldomainetext");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "icieldomainetext");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("icieldomainetext");
            // Swaps to the max icon at the end of the order. setPreFont restores the normal icon
            // when it leaves icieldomainetext.
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);

        }
    }

}
