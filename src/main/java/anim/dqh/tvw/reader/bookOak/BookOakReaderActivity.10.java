package anim.dqh.tvw.reader.bookOak;
import android.app.Dialog;
import android.content.res.Configuration;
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
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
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
import vn.com.mimenix.reader.epub.bookmark.Bookmark;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;

public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    /**
     * Set only when scrolling mode is confirmed in the dialog.
     */
    private int orientationReader;
    private boolean mHasBookmark;
    private BookmarkCollection mBookmarkCollections;
    // layout detail index
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    // Layout other read
    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBook;
    // Layout setting font
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    private ImageView ivNextFont, ivPreFont;
    private ToggleButton toggleReadingMode;
    // layout Bookmark
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    // option font
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookMark;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    private BookObj mBookParent;
    private BookChapter mBookChapter;
    private String mChapterCfi, mChapterTitle;
    private String mSampleText;
    private String categoryName;
    /**
     * Bookmarks added in this session, newest first.
     */
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private String mChapterHref = "";
    private BookRenderer mBookRenderer;

    /**
     * Hides every other panel before the index slides in, so only one side panel is visible at a
     * time.
     */
    private void showIndex() {
        hideKeyboard();
        layoutSettingFont.setVisibility(View.GONE);
        layoutSearchDetail.setVisibility(View.GONE);
        layoutRefreshNotify.setVisibility(View.GONE);
        viewShadowReader.setVisibility(View.GONE);
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("muc_luc");
        // Clears any text selection so it does not stay active under the index panel.
        mBookRenderer.clearSelection();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index update carries mChapterHref, which is an empty string until a chapter
                // sets it.
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_INDEX, mChapterHref));
                AnimationUtil.rightToShow(layoutIndexDetail);
            }
        });
    }

    private void showOtherBook() {
        // The other-books panel always forces portrait, whatever the rotation lock says.
        AnimationUtil.rightToShow(layoutOtherBook);
        setPortrait();
    }

    private void lockRotate() {
        // The saved value is read before it is inverted. A locked screen is released to
        // auto-rotate, and an unlocked one is pinned to its current orientation.
        boolean lockRotate = ReaderSetting.getLockRotate();
        int orientation = getScreenOrientation();
        if (lockRotate) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "On");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("lock");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
            setAutoRotate();
            ReaderSetting.saveLockRotate(false);
        } else {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "Off");
            // The selected icon marks the locked state.
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPortrait();
            } else {
                setLandScape();
            }
            ReaderSetting.saveLockRotate(true);
        }
    }

    /**
     * The flag and icon flip on every call, but a bookmark is only added or removed when mPageCFI
     * is non-empty, so with an empty CFI the button changes state while the collection does not.
     */
    private void toggleBookmark() {
        if (!mHasBookmark) {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doAddBookmark();
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("bookmark");
                GaUtils.getInstant(this).sendEvent("New Reader", "Click Bookmark", mBookParent.getTitle());
            }
        } else {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doRemoveBookmark();
            }
        }
        mHasBookmark = !mHasBookmark;
        updateBookmarkButton(mHasBookmark);
    }

    /**
     * Removes every bookmark between the page start and end CFIs, but only from the renderer's
     * collection. mListBookmark and the stored records are not changed here.
     */
    private void doRemoveBookmark() {
        mBookmarkCollections.removeBookmarks(mPageCFI, mEndCFI);
    }

    /**
     * Adds the bookmark to the renderer's collection first. If building or adding it throws, the
     * method returns before any BookmarkObj exists, so nothing is listed, stored or synced.
     */
    private void doAddBookmark() {
        try {
            Bookmark bookmark;
            if (!TextUtils.isEmpty(mChapterTitle)) {
                // When a chapter title is known, the bookmark label comes from
                // mBookChapter.getName(), not from mChapterTitle. Otherwise the book title is
                // used.
                bookmark = Bookmark.valueOf(mPageCFI, mBookChapter.getName());
            } else {
                bookmark = Bookmark.valueOf(mPageCFI, mBookParent.getTitle());
            }
            mBookmarkCollections.addBookmark(bookmark);
        } catch (Exception e) {
            return;
        }
        final BookmarkObj item = new BookmarkObj();
        item.created_time = StringUtil.getCurrentTimeFormat();
        item.cfi = mPageCFI;
        item.chapter_id = mBookChapter.getId();
        item.text_sample = mSampleText;
        item.chapter_cfi = mChapterCfi;

        if (!StringUtil.isEmpty(mChapterTitle)) {
            item.chapter_title = mChapterTitle;
        } else {
            item.chapter_title = "";
        }
        // Inserted at index 0, so mListBookmark stays newest first.
        mListBookmark.add(0, item);
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));
        TaskSync.addBookMark(this, mBookChapter, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject response) {
                // Expects the response data to be a list of integers whose first element is the
                // new id. An empty list or another data type throws here.
                int bookmarkId = ((List<Integer>) response.getData()).get(0);
                item.bookmark_id = String.valueOf(bookmarkId);
                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookParent.getId()));
            }

            @Override
            public void onSyncFail() {
                // status_action is set to 1 only on this path. After a successful sync the item is
                // stored with its server bookmark_id and the default status_action.
                item.status_action = 1;
                RealmUtil.newInstance().saveBookMark(item,
                        String.valueOf(mBookParent.getId()));
                if (mBookParent != null && item != null) {
                    GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this,
                            "Đẩy bookmark - Sau API",
                            categoryName + "-" + mBookParent.getId() + "-"
                                    + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-OFFLINE");
                }
            }
        });
    }

    /**
     * Any failure loading the drawable is printed, and the icon keeps its previous image.
     */
    private void updateBookmarkButton(boolean bookmarked) {
        try {
            Drawable icon;
            if (bookmarked) {
                icon = getResources().getDrawable(R.drawable.ic_bookmark_reader_selected);
            } else {
                icon = getResources().getDrawable(R.drawable.ic_bookmark_reader);
            }
            ivBookMark.setImageDrawable(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not shown while the activity is finishing, since a dialog on a finishing window can fail to
     * attach.
     */
    private void showDialogConfirm() {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_off_bookmark);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Not cancelable, so the dialog can only close through one of its two buttons, and
            // each sets the toggle explicitly.
            dialog.setCancelable(false);
            TextView tvOk = (TextView) dialog.findViewById(R.id.tv_argree);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    toggleReadingMode.setChecked(false);
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    toggleReadingMode.setChecked(true);
                    layoutBookmark.setVisibility(View.GONE);
                    orientationReader = getScreenOrientation();
                    // Picks the indicator shown while the renderer switches to scrolling. A tablet
                    // in portrait hides the regular one, a phone in landscape shows the horizontal
                    // bar, and every other case shows the regular one.
                    if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                        loadingFontReader.setVisibility(View.GONE);
                    } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                        progressLoadingHori.setVisibility(View.VISIBLE);
                    } else
                        loadingFontReader.setVisibility(View.VISIBLE);
                    mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
                    GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Cuontrang", "On");
                    FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("cuon_trang");
                    // Persisted so that scrolling mode is the saved reading mode.
                    ReaderSetting.saveReadingOrientation(true);
                }
            });
            dialog.show();
        }
    }

    /**
     * Steps one font back in the fixed order bookerly, minion, notos, roboto, times new roman,
     * helvetica, quicksand, trixi, typewriter, icieldomainetext. Names are compared ignoring case.
     * For bookerly, or a name not in the list, only the first analytics event is sent. A null name
     * throws.
     */
    private void setPreFont(String mDefaultFont) {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh fontname");
        if (mDefaultFont.equalsIgnoreCase("icieldomainetext")) {
            // Leaving the last font in this direction restores the normal next-font icon.
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");
        } else if (mDefaultFont.equalsIgnoreCase("typewriter")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (mDefaultFont.equalsIgnoreCase("trixi")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (mDefaultFont.equalsIgnoreCase("quicksand")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");
        } else if (mDefaultFont.equalsIgnoreCase("helvetica")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");
        } else if (mDefaultFont.equalsIgnoreCase("times new roman")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");
        } else if (mDefaultFont.equalsIgnoreCase("roboto")) {
            setFontType("notos");
            // notos is reported to analytics as "default".
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");

        } else if (mDefaultFont.equalsIgnoreCase("notos")) {
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");

        } else if (mDefaultFont.equalsIgnoreCase("minion")) {
            setFontType("bookerly");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "bookerly");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("bookerly");
            // Reaching bookerly, the end of this direction, switches to the pre-font icon that
            // marks the limit.
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);

        }
    }

    /**
     * Mirror of setPreFont, stepping the other way. icieldomainetext has no branch, so it is the
     * end, and unknown names only send the first analytics event.
     */
    private void setNextFont(String mDefaultFont) {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh font name");
        if (mDefaultFont.equalsIgnoreCase("bookerly")) {
            // Leaving bookerly restores the normal pre-font icon.
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");

        } else if (mDefaultFont.equalsIgnoreCase("minion")) {
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");

        } else if (mDefaultFont.equalsIgnoreCase("notos")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");

        } else if (mDefaultFont.equalsIgnoreCase("roboto")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");

        } else if (mDefaultFont.equalsIgnoreCase("times new roman")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");

        } else if (mDefaultFont.equalsIgnoreCase("helvetica")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (mDefaultFont.equalsIgnoreCase("quicksand")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (mDefaultFont.equalsIgnoreCase("trixi")) {
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");

        } else if (mDefaultFont.equalsIgnoreCase("typewriter")) {
            setFontType("icieldomainetext");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "icieldomainetext");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("icieldomainetext");
            // Reaching icieldomainetext switches to the next-font icon that marks the limit.
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);
        }
    }
}
