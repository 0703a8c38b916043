package anim.dqh.tvw.reader.book;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AnimationUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.util.NetworkUtil;

import me.drakeet.support.toast.ToastCompat;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for books: routes menu, note, font and search clicks, handles hardware page keys,
 * and receives comment and load-more callbacks.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    @BindView(R.id.iv_index_tutorial)
    ImageView ivIndexTutorial;
    @BindView(R.id.tv_tutorial_index)
    ImageView tvTutorialIndex;
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;
    /**
     * Tutorial state. showTutorial sets isShowTutorial and resets stepTutorial to 2 on every call.
     */
    private boolean isShowTutorial;
    private int stepTutorial;
    private CountDownTimer timeStepTutorial;

    /**
     * Shows the tutorial overlay over an open menu, then advances it once after 3 seconds by
     * clicking the overlay itself.
     */
    private void showTutorial() {
        isShowTutorial = true;
        stepTutorial = 2;
        // Opens the menu first when the bottom bar is hidden, so the tutorial is drawn over a
        // visible bottom bar.
        if (layoutBottomBar.getVisibility() != View.VISIBLE) {
            showMenu();
        }
        layoutTutorial.setVisibility(View.VISIBLE);
        ivIndexTutorial.setVisibility(View.VISIBLE);
        tvTutorialIndex.setVisibility(View.VISIBLE);
        // One 3000 ms countdown with an empty onTick, used only as a delay. Each call replaces the
        // reference held in timeStepTutorial.
        timeStepTutorial = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // setPortrait runs before the click, so whatever the overlay's click listener does
                // happens after the portrait request.
                setPortrait();
                layoutTutorial.performClick();
            }

        }.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Page-down, soft-left and volume-down go back one page. Page-up, soft-right and volume-up
        // go forward one page.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: // lui 1 trang
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_SOFT_LEFT:
                AudioManager audioManagerDown = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Page turns only while no music is playing. Otherwise false is returned, so the
                // key keeps its usual handling, for example changing the volume.
                if (!audioManagerDown.isMusicActive()) {
                    if (mBookRenderer != null) {
                        mBookRenderer.gotoPreviousPage();
                    }
                    // The key is consumed even when mBookRenderer is null, so no volume change
                    // happens while the renderer is absent.
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP: // tien 1 trang
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_SOFT_RIGHT:
                AudioManager audioManagerUp = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (!audioManagerUp.isMusicActive()) {
                    if (mBookRenderer != null) {
                        mBookRenderer.gotoNextPage();

                    }

                } else {
                    return false;
                }
                return true;
        }

        // Keys not listed above fall through to the base screen.
        return super.onKeyDown(keyCode, event);
    }

    private boolean needShowCommentPopup;
    @BindView(R.id.ivBackListDownload)
    ImageView ivBackListDownload;
    @BindView(R.id.ivBackOtherXbol)
    ImageView ivBackOtherXbol;
    @BindView(R.id.tvFilterSort)
    TextView tvFilterSort;
    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;

    @BindView(R.id.edKeyword)
    EditText edKeyword;

    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    private ImageView ivFontSpaceMax;
    private ImageView ivFontSpaceMin;
    private ImageView ivFontSpaceNormal;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;
    private BookRenderer mBookRenderer;
    private String mCurrentNoteIdClick;
    private String noteText;
    private RecyclerView.SmoothScroller smoothScroller;
    private boolean isReloadPage;
    /**
     * Cleared only by the delayed second scroll in tv_next_font, so that extra scroll runs the
     * first time the font list is shown.
     */
    private boolean isFirstShowFont = true;

    private LinearLayoutManager layoutManagerFont;
    private String lineCurrent;

    private int orientationReader;
    private String startCFI, endCFI, contentComment;


    /**
     * Debounce timestamps from SystemClock.elapsedRealtime, which changes of the wall clock do not
     * affect. Search has its own 3000 ms window. Font, size and line-spacing buttons share one
     * 4000 ms window.
     */
    private long mLastClickSearch = 0;
    private long mLastClickBtn = 0;

    @Override
    protected void onPause() {
        // Reading state is saved before super.onPause runs.
        saveReadDb();
        String readTimeText = "" + mTotalReadTimeSecond;
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back_reader:
                onBackPressed();
                break;
            case R.id.iv_bookmark:
                toggleBookmark();
                break;
            case R.id.iv_font_reader:
                showSettingPopup();

                break;
            case R.id.iv_search_reader:
                showLayoutSeach();
                break;
            case R.id.iv_audio:
                showAudio();

                break;
            case R.id.iv_index_reader:
                showIndex();
                break;
            case R.id.ivBackOtherXbol:
                onBackPressed();
                break;
            case R.id.layout_next_book:
                showOtherBook();
                break;
            case R.id.iv_back_other:
                onBackPressed();
                break;
            case R.id.layoutIndexChap:

                showOtherChap();
                break;
            case R.id.tvFilterSort:
                sortListChapOther();

                break;
            case R.id.ivBackListDownload:

                onBackPressed();
                break;
            case R.id.iv_back_index:
                AnimationUtil.hideToRight(layoutIndexDetail);
                break;
            case R.id.iv_back_search:
                // The keyboard is hidden and highlights are cleared before the search panel slides
                // away, so no search highlight stays on the page.
                hideKeyboard();
                clearHighLight();
                layoutSearchReaderLight.setVisibility(View.INVISIBLE);

                AnimationUtil.hideToRight(layoutSearchDetail);
                break;
            case R.id.iv_search_key:
                // The timestamp is updated before the keyword is checked, so a tap with an empty
                // or too-short keyword also starts the 3 s window.
                if (SystemClock.elapsedRealtime() - mLastClickSearch < 3000) {
                    return;
                }
                mLastClickSearch = SystemClock.elapsedRealtime();
                // An empty field gets its own message. Whitespace-only or one-character input
                // fails the trimmed check below. For example, "  a " is rejected, while " ab"
                // passes and is searched untrimmed as " ab".
                if (edKeyword.getText().toString().equals("")) {
                    ToastCompat.makeText(BookReaderScreen.this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                } else {
                    if (edKeyword.getText().toString().trim().length() > 1) {
                        updateListSearch(edKeyword.getText().toString());
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this, "Từ khóa phải có ít nhất 2 ký tự", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tv_clear_highlight:

                clearHighLight();
                break;
            case R.id.tv_pre_font:
                // All font, size and spacing buttons share mLastClickBtn, so a tap on any of them
                // blocks every other one for 4 s.
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                setPreFont(ReaderSetting.getCurrentFont(mBookObj));
                break;
            case R.id.tv_next_font:
                // scroll the font list to the currently selected font
                isReloadPage = true;
                // Scrolls the font picker to the current font's position in the font list.
                final int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                smoothScroller.setTargetPosition(position);
                AnimationUtil.bottomToShow(layoutSelectFont);


                orientationReader = getScreenOrientation();
                // The padding view is shown only on non-tablets when getScreenOrientation returns
                // 2.
                if (WakaAplication.isTablet || orientationReader != 2) {
                    viewPaddingListFontHori.setVisibility(View.GONE);
                } else {
                    viewPaddingListFontHori.setVisibility(View.VISIBLE);
                }
                layoutManagerFont.startSmoothScroll(smoothScroller);
                // The first time the list is shown, the same scroll is repeated after 200 ms.
                if (isFirstShowFont) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirstShowFont = false;
                            smoothScroller.setTargetPosition(position);
                            layoutManagerFont.startSmoothScroll(smoothScroller);
                        }
                    }, 200);
                }

                break;
            case R.id.tv_decrease_size:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                decreaseFontSize();
                break;
            case R.id.tv_increase_size:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                increaseFontSize();

                break;
            case R.id.tv_font_space_min: {
                lineCurrent = ReaderSetting.getLineSpace();
                // Re-tapping the spacing already in use returns before the debounce check, so it
                // neither consumes the 4 s window nor reloads the page. The same order is used for
                // 1.2, 1.3, 1.4 and 1.5.
                if ("1.1".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                // Which progress bar appears depends on device type and orientation value: tablet
                // with 1, non-tablet with 2, or any other case.
                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                // Exactly one spacing icon gets its selected drawable: min for 1.1, min_x2 for
                // 1.2, normal for 1.3, medium for 1.4, max for 1.5.
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min_selected);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                // The spacing value is passed as a string equal to the one compared against
                // ReaderSetting.getLineSpace. The analytics label carries the same number.
                setSpaceLine("1.1");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_1.1");
            }
            break;
            case R.id.tv_font_space_min_x2:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.2".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2_selected);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.2");
                setSpaceLine("1.2");
                break;
            case R.id.tv_font_space_max:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.5".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max_selected);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.5");
                setSpaceLine("1.5");
                break;

            case R.id.tv_font_space_medium: {
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.4".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium_selected);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.4");
                setSpaceLine("1.4");
            }
            break;
            case R.id.tv_font_space_normal: {
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.3".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.3");
                setSpaceLine("1.3");
            }
            break;
            case R.id.iv_note_yellow:

                // Each colour button passes its own code to toggleNote: yellow 3, green 2, pink 4,
                // red 1.
                toggleNote(3);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Vàng");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_green:

                toggleNote(2);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Xanh");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_pink:

                toggleNote(4);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Tím");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_red:

                toggleNote(1);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Hồng");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_share:


                doShareNote(noteText);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Chia sẻ");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("chia_se");
                break;
          
            case R.id.iv_note_comment:
               

                // With no note selected, the flag is set first and a note with code 1 is created.
                // Any code that reads needShowCommentPopup during that creation sees it already
                // true. With a note selected, its popup opens directly.
                if (mCurrentNoteIdClick == null) {
                    needShowCommentPopup = true;
                    toggleNote(1);
                } else {
                    showCommentPopUp(mCurrentNoteIdClick);
                }

                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Ghi chú");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("ghi_chu");
                // The selection and popup are closed in both branches, after analytics has been
                // sent.
                closeSelectionAndDismisPopup();
                break;
            case R.id.iv_show_comment:

                // Comments open only with a network connection. Offline, a toast is shown and no
                // analytics are sent.
                if (NetworkUtil.isConnected(this)) {
                    showComment(startCFI, endCFI, contentComment);
                    FirebaseAnalyticsLogEvent.newInstance(this)
                            .sendViewComment("from_book's_page", "owner", "topic", "cap1");
                    GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Bình luận");
                    FirebaseAnalyticsLogEvent.newInstance(this)
                            .sendNewReaderBoidoanvan("binh_luan");
                } else {
                    ToastCompat.makeText(this, getString(R.string.label_not_internet), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.iv_lock_reader:
                lockRotate();

                break;
        }
    }

}
