package anim.dqh.tvw.reader.bookOak;

import android.content.Context;
import android.content.res.Configuration;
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
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AnimationUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.util.NetworkUtil;

import me.drakeet.support.toast.ToastCompat;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for books drawn by BookRenderer. It maps hardware keys to page turns and handles
 * the toolbar, font, spacing, search, index, bookmark, note and comment buttons.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    /**
     * Compared against SystemClock.elapsedRealtime(), which counts from boot. Starting at 0 lets
     * the first debounced click through unless the device has been up for less than 4 s.
     */
    private long mLastClickBtn = 0;

    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;

    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;

    @BindView(R.id.edKeyword)
    EditText edKeyword;

    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;

    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;

    private BookRenderer mBookRenderer;

    private BookChapter mBookChapter;
    private String startCFI;
    private String endCFI;
    private CountDownTimer timeStepTutorial;
    private String contentComment;

    private ImageView ivFontSpaceMin;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    private ImageView ivFontSpaceNormal;
    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    private ImageView ivFontSpaceMax;

    @BindView(R.id.iv_index_tutorial)
    ImageView ivIndexTutorial;

    @BindView(R.id.tv_tutorial_index)
    ImageView tvTutorialIndex;

    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;

    private String mCurrentNoteIdClick;
    private boolean needShowCommentPopup;
    private String noteText;
    private String lineCurrent;

    // Shows the audio and chapter index layouts, then starts the tutorial after a short delay
    private void showCaseTutorial() {
        // The 1000 ms delay runs on the Handler of the calling thread. The audio and chapter index
        // layouts are made visible before the tutorial starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutAudio.setVisibility(View.VISIBLE);
                layoutIndexChap.setVisibility(View.VISIBLE);
                showTutorial();
            }
        }, 1000);
    }

    private void showTutorial() {
        isShowTutorial = true;
        // The tutorial starts at step 2, and isShowTutorial marks it as running.
        stepTutorial = 2;
        // Opens the menu first if the bottom bar is hidden, so the bar is visible while the
        // tutorial overlay is up.
        if (layoutBottomBar.getVisibility() != View.VISIBLE) {
            showMenu();
        }
        layoutTutorial.setVisibility(View.VISIBLE);
        ivIndexTutorial.setVisibility(View.VISIBLE);
        tvTutorialIndex.setVisibility(View.VISIBLE);
        // Advances the tutorial automatically after three seconds
        timeStepTutorial = new CountDownTimer(3000, 1000) {
            @Override
            public void onFinish() {
                setPortrait();
                layoutTutorial.performClick();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down, page down and soft left turn back a page, but only while no music is
        // playing. With music active the method returns false, so the volume key keeps adjusting
        // volume. When no renderer exists the key is still consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                if (mBookRenderer != null) {
                    mBookRenderer.gotoPreviousPage();
                }
                return true;
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                if (mBookRenderer != null) {
                    mBookRenderer.gotoNextPage();
                }
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Reading state is saved before super.onPause(), so it is stored every time the screen
        // leaves the foreground.
        saveReadDb();

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_increase_size:
                // All debounced buttons share mLastClickBtn, so a click within 4000 ms of any
                // earlier debounced click is dropped, not only a repeat of the same button. This
                // covers font size, previous font, search and line spacing.
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                // The progress indicator depends on device and orientation. Tablets in portrait
                // hide the main spinner, phones in landscape show the horizontal bar, and every
                // other case shows the main spinner. orientationReader is read fresh on each
                // click, so a rotation since the last click is taken into account.
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                increaseFontSize();

                break;
            case R.id.tv_decrease_size:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                decreaseFontSize();

                break;
            case R.id.tv_next_font:
                isReloadPage = true;
                final int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                smoothScroller.setTargetPosition(position);
                orientationReader = getScreenOrientation();
                // The padding view below the font list is shown only on phones in landscape.
                if (WakaAplication.isTablet || orientationReader != Configuration.ORIENTATION_LANDSCAPE) {
                    viewPaddingListFontHori.setVisibility(View.GONE);
                } else {
                    viewPaddingListFontHori.setVisibility(View.VISIBLE);
                }
                AnimationUtil.bottomToShow(layoutSelectFont);
                layoutManagerFont.startSmoothScroll(smoothScroller);
                // Only on the first opening of the font list, the scroll to the current font is
                // repeated after 200 ms. `position` is final so the delayed runnable can use the
                // value captured at click time. Clearing isFirstShowFont inside the runnable means
                // a second tap within those 200 ms also schedules a repeat.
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
            case R.id.tv_pre_font:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                setPreFont(ReaderSetting.getCurrentFont(mBookChapter));
                break;

            case R.id.iv_back_index:
                AnimationUtil.hideToRight(layoutIndexDetail);
                break;

            // The keyboard is hidden and search highlights are cleared before the search panel
            // slides out.
            case R.id.iv_back_search:
                hideKeyboard();
                clearHighLight();
                AnimationUtil.hideToRight(layoutSearchDetail);
                break;
            case R.id.iv_search_key:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                // Only an exactly empty keyword is rejected with a toast. Any other text,
                // including spaces only, is passed to updateListSearch.
                if (edKeyword.getText().toString().equals("")) {
                    ToastCompat.makeText(this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                } else {
                    updateListSearch(edKeyword.getText().toString());
                }
                break;
            case R.id.iv_lock_reader:
                lockRotate();
                break;
            case R.id.iv_back_reader:
                onBackPressed();
                break;

            case R.id.iv_back_other:
                onBackPressed();
                break;
            case R.id.iv_index_reader:
                showIndex();

                break;
            case R.id.iv_search_reader:
                showLayoutSeach();
                break;

            case R.id.iv_bookmark:
                toggleBookmark();
                break;
            case R.id.iv_show_comment:
                // Comments need a connection. Offline, only a toast is shown and no analytics
                // event is sent.
                if (NetworkUtil.isConnected(this)) {
                    FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_book's_page", "other", "topic", "cap1");
                    showComment(startCFI, endCFI, contentComment);
                    GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Bình luận");
                    FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("binh_luan");
                } else {
                    ToastCompat.makeText(this, getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_clear_highlight:
                clearHighLight();
                break;

            case R.id.iv_font_reader:
                showSettingPopup();
                break;
            case R.id.iv_note_comment:
                // With no note selected, a new note is created with style 1, the same one the red
                // button uses. needShowCommentPopup is set before toggleNote(1) so it is already
                // true when that note is handled. With a note selected, its comment popup opens
                // directly.
                if(mCurrentNoteIdClick == null){
                    needShowCommentPopup = true;
                    toggleNote(1);
                }else {
                    showCommentPopUp(mCurrentNoteIdClick);
                }

                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Ghi chú");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("ghi_chu");
                // Runs on both paths, so the text selection and its popup always close after a
                // comment tap.
                closeSelectionAndDismisPopup();

                break;
            case R.id.iv_note_green:
                // Note style codes used here: 1 red, 2 green, 3 yellow, 4 pink.
                toggleNote(2);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Xanh");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_pink:
                toggleNote(4);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Tím");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_red:
                toggleNote(1);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Hồng");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_share:
                doShareNote(noteText);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Chia sẻ");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("chia_se");
                break;

            case R.id.iv_note_yellow:
                toggleNote(3);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Vàng");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.layout_next_book:
                showOtherBook();
                break;
            case R.id.tv_font_space_min:
                lineCurrent = ReaderSetting.getLineSpace();
                // Tapping the spacing that is already selected ends here, before the debounce
                // check, so it neither reloads the page nor starts a new 4000 ms window. The same
                // holds for 1.2 to 1.5 below.
                if ("1.1".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min_selected);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                // Joining a string with a double gives "gian_dong_1.1". The other spacing cases
                // send 1.2 to 1.5 the same way.
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.1);
                // The selected icon is switched above before the new spacing is applied, so
                // exactly one of the five icons shows the selected drawable.
                setSpaceLine("1.1");
                break;
            case R.id.tv_font_space_min_x2:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.2".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2_selected);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.2);
                setSpaceLine("1.2");
                break;
            case R.id.tv_font_space_normal:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.3".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.3);
                setSpaceLine("1.3");
                break;
            case R.id.tv_font_space_medium:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.4".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium_selected);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.4);
                setSpaceLine("1.4");
                break;
            case R.id.tv_font_space_max:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.5".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max_selected);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.5);
                setSpaceLine("1.5");
                break;
        }
    }

    /**
     * True until the font list has been opened once; see the delayed second scroll in onClick.
     */
    private boolean isFirstShowFont = true;

    private RecyclerView.SmoothScroller smoothScroller;
    private LinearLayoutManager layoutManagerFont;

    private int orientationReader;
    /**
     * Set before any font or spacing change so that the pages are laid out again afterwards.
     */
    private boolean isReloadPage;
    private boolean isShowTutorial;
    private int stepTutorial;
}
