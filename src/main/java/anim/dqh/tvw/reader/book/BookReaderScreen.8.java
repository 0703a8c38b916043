package anim.dqh.tvw.reader.book;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.render.book.BookRenderer;

public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener , OnClickCommentListener, OnMoreListener {

    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;
    @BindView(R.id.sbLocation)
    SeekBar seekBarPercentBook;
    @BindView(R.id.tvLocation)
    TextView tvPercentBook;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layout_lock_rotate)
    LinearLayout layoutLockRotate;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.tv_no_result)
    TextView tvNoResultSearch;
    @BindView(R.id.iv_back_search)
    ImageView ivBackSearch;
    @BindView(R.id.iv_search_key)
    ImageView ivSearchKey;
    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    @BindView(R.id.tv_number_result)
    TextView tvNumberSearchResult;
    @BindView(R.id.recycle_search)
    RecyclerView recycleSearch;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.edKeyword)
    EditText edKeyword;
    @BindView(R.id.ic_clear_keyword)
    ImageView icClearKeyword;
    @BindView(R.id.ic_clear_text)
    ImageView icClearText;
    @BindView(R.id.edSearchKeyWord)
    EditText edSearchKeyWord;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_selector)
    LinearLayout layoutSelector;
    private int pageIndex;

    private ArrayList<SearchReader> listSearchReaders;
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private boolean showIndexChap;
    private boolean jumpPageCFI;
    private String pageToSave;
    private String startCFI;
    private String mCurrentNoteIdClick;
    private PopupWindow popupSelector;
    private ImageView ivNoteRed, ivNoteGreen, ivNoteViolet, ivNoteYellow, ivNoteShare, ivNoteComment, ivShowComment;
    private String noteText;
    private String noteFromCfi;
    private String noteToCFI;
    /**
     * Seek bar scale. A progress of 100 marks the end of the book.
     */
    private int MAX_PROGRESS = 100;
    private Search searchIndex;
    private long mLastClickSearch = 0;
    private BookRenderer mBookRenderer;
    private int mHeightReader;
    private int mWidthReader;
    private int mVerrticalPaddingReader;
    private int mHorizonlPaddingReader;
    private int mBrightness;

    private void showMenu() {
        AnimationUtil.bottomToShow(layoutBottomBar);
        AnimationUtil.TopToShow(layoutHeaderReader);
        AnimationUtil.LeftToShow(layoutLockRotate);
        // The audio entry appears only for books with a positive audio id. Otherwise it is removed
        // from layout.
        if (mBookObj != null && mBookObj.getAudio_id() > 0) {
            AnimationUtil.LeftToShow(layoutAudio);
        } else {
            layoutAudio.setVisibility(View.GONE);
        }
        // The chapter index appears only for books with a positive parent id, and only when
        // showIndexChap is set.
        if (mBookObj != null && mBookObj.getParent_xbol_id() > 0 && showIndexChap) {
            AnimationUtil.LeftToShow(layoutIndexChap);
        }

        // The bookmark entry is offered only when getReadingOrientation returns false.
        if (!ReaderSetting.getReadingOrientation(mBookObj)) {
            AnimationUtil.LeftToShow(layoutBookmark);
        }

        // Leaving fullscreen brings the status bar back while the menu is open.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view in the window can supply the token, so this also closes the keyboard opened for
        // edKeyword.
        imm.hideSoftInputFromWindow(edSearchKeyWord.getWindowToken(), 0);

        checkHideNavigation();
    }

    private void showSelectorPopup(final int left, final int top, final int right, final int bottom) {
        // Does nothing while the selector popup is already showing, so repeated selection events
        // don't stack popups.
        if (!needReloadPopUp()) return;
        if (layoutSelector != null) {
            layoutSelector.setVisibility(View.VISIBLE);
        }

        // A view can have only one parent, so the selector layout is detached before a new
        // PopupWindow takes it as content.
        if (layoutSelector.getParent() != null) {
            ((ViewGroup) layoutSelector.getParent()).removeView(layoutSelector);
        }
        int trueHeight = top;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int gravity = Gravity.TOP;
        int y = 0;
        if (needGravityBottom(top, layoutSelector.getHeight())) {
            // The popup is anchored from the bottom edge here, so y is the distance from the
            // screen bottom up to the selection top, plus the navigation bar height. For example,
            // a 1920 px screen, top 800 and a 96 px bar give y = 1216.
            y = (screenHeight - trueHeight) + getNavigationBarHeight(this);
            gravity = Gravity.BOTTOM;

        } else {
            // Anchored from the top, the popup is placed one popup height below the selection's
            // bottom edge.
            y = bottom + layoutSelector.getHeight();
            gravity = Gravity.TOP;
        }
        int x = getLefPaddingOfPopup(left, right, layoutSelector);
        initViewSelectionPopup(layoutSelector);

        popupSelector = new PopupWindow(layoutSelector);
        popupSelector.setContentView(layoutSelector);
        popupSelector.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSelector.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSelector.setOnDismissListener(null);
        popupSelector.setOutsideTouchable(true);

        // Any dismissal, including through closeSelectionAndDismisPopup or dismissPopup, clears
        // the clicked note id. The renderer call's failure is only logged.
        popupSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    mCurrentNoteIdClick = null;
                    mBookRenderer.addComment(0, noteFromCfi, noteToCFI, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        if (gravity == Gravity.BOTTOM) {
            popupSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_note_comment));
        } else {
            popupSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_note_comment_up));
        }
        // A failure to show is only logged. popupSelector is still assigned but not showing, so
        // needReloadPopUp returns true next time.
        try {
            popupSelector.showAtLocation(findViewById(android.R.id.content), gravity | Gravity.LEFT, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewSelectionPopup(View customerView) {
        ivNoteRed = (ImageView) customerView.findViewById(R.id.iv_note_red);
        ivNoteGreen = (ImageView) customerView.findViewById(R.id.iv_note_green);
        ivNoteYellow = (ImageView) customerView.findViewById(R.id.iv_note_yellow);
        // The iv_note_pink view is held in ivNoteViolet and matches colorTag 4.
        ivNoteViolet = (ImageView) customerView.findViewById(R.id.iv_note_pink);

        ivNoteShare = (ImageView) customerView.findViewById(R.id.iv_note_share);
        ivNoteComment = (ImageView) customerView.findViewById(R.id.iv_note_comment);
        ivShowComment = (ImageView) customerView.findViewById(R.id.iv_show_comment);
        resetButtonState();
        // Buttons are reset to their normal icons first, so only the clicked note's color shows as
        // selected.
        if (!StringUtil.isEmpty(mCurrentNoteIdClick)) {
            showButtonSelectionDelete(mCurrentNoteIdClick);
        }
        ivNoteGreen.setOnClickListener(this);
        ivNoteYellow.setOnClickListener(this);
        ivNoteViolet.setOnClickListener(this);
        ivNoteComment.setOnClickListener(this);
        ivNoteRed.setOnClickListener(this);
        ivNoteShare.setOnClickListener(this);
        ivShowComment.setOnClickListener(this);
    }

    /**
     * Clears the stored note text and the renderer's selection before dismissing. dismissPopup
     * only closes the window.
     */
    private void closeSelectionAndDismisPopup() {
        noteText = "";
        mBookRenderer.clearSelection();
        if (popupSelector != null && popupSelector.isShowing()) {
            popupSelector.dismiss();
        }
    }

    private void dismissPopup() {
        if (popupSelector != null && popupSelector.isShowing()) {
            popupSelector.dismiss();
        }
    }

    private void resetButtonState() {
        ivNoteRed.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_red_nomal));
        ivNoteViolet.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_violet_nomal));
        ivNoteGreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_blue_nomal));
        ivNoteYellow.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_yellow_normal));

    }

    private void showButtonSelectionDelete(String mCurrentNoteIdClick) {
        BookmarkObj note = getNoteByID(mCurrentNoteIdClick);
        if (note == null) return;
        // colorTag: 1 red, 2 blue, 3 yellow, 4 violet
        switch (note.colorTag) {
            case 1:
                ivNoteRed.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_red_selected));
                break;
            case 2:
                // colorTag 2 is drawn on ivNoteGreen with the blue icon. Tags outside 1 to 4 leave
                // every button in its normal state.
                ivNoteGreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_blue_selected));
                break;
            case 3:
                ivNoteYellow.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_yellow_selected));
                break;
            case 4:
                ivNoteViolet.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_violet_selected));
                break;
        }

    }

    private BookmarkObj getNoteByID(String mCurrentNoteIdClick) {
        try {
            for (BookmarkObj item : mListBooknote) {
                // Matching ignores case and returns the first hit. If any item has a null
                // sdk_note_id, the exception is swallowed and the lookup returns null, even when a
                // later item would match.
                if (item.sdk_note_id.equalsIgnoreCase(mCurrentNoteIdClick)) {
                    return item;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns true when popupSelector is still null (the exception is swallowed) or when it is not
     * showing.
     */
    private boolean needReloadPopUp() {
        boolean needReload = true;
        try {
            needReload = !popupSelector.isShowing();
        } catch (Exception error) {
        }
        return needReload;
    }

    private void initSizeReader(int orientation) {
        int heightOfHeaderReader = layoutHeaderReader.getHeight();
        int heightOfButtomBar = layoutBottomBar.getHeight();
        int trueMarginReader = heightOfHeaderReader > heightOfButtomBar ? heightOfHeaderReader : heightOfButtomBar;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float margin = trueMarginReader / metrics.density;

        if (margin != 0) {
            if (margin < 30) {

            } else if (margin == 30) {

            } else {

            }
        }
        // In landscape the vertical padding is half the horizontal padding. In portrait it is a
        // fixed 30.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWidthReader = getWidthForReaderLandcape();
            mHeightReader = getHeightForReaderLandscape();
            mVerrticalPaddingReader = getPadding() / 2;
            mHorizonlPaddingReader = getPadding();
        } else {
            mWidthReader = getWidthForReader();
            mHeightReader = getHeightForReader();
            mVerrticalPaddingReader = 30;
            mHorizonlPaddingReader = getPadding();
        }
    }

    /**
     * Remembers the current CFI and raises jumpPageCFI, so the reader can return to this page
     * later.
     */
    private void savePageToReturn() {
        pageToSave = mPageCFI;
        jumpPageCFI = true;
    }

    private void updatePage(int page, String title) {
        // page is zero-based, and the label shows it one-based.
        pageIndex = page + 1;
        if (title != null) {
            tvChapter.setVisibility(View.VISIBLE);
            tvChapter.setText(pageIndex + " -" + title);
        } else {
            // INVISIBLE rather than GONE keeps the chapter label's space in the header.
            tvChapter.setVisibility(View.INVISIBLE);
        }
    }

    private void reloadLocation(int start, int end) {
        int percent = 0;
        if (start == 0) {
            percent = 0;
        } else if (end == MAX_PROGRESS) {
            percent = MAX_PROGRESS;
        } else {
            // Between the two ends the midpoint is shown, using integer division. For example, 40
            // and 50 give 45, and 41 and 44 give 42. A start of 0 wins over an end of 100.
            percent = (start + end) / 2;
        }
        mPercent = percent;
        seekBarPercentBook.setProgress(percent);
        setTextProcess(percent);
    }

    private void setTextProcess(int diplayPercent) {
        tvPercentBook.setText(String.valueOf(diplayPercent) + "%");
    }

    /**
     * Menu and keyboard are closed before the settings panel slides in, so they don't overlap it.
     */
    private void showSettingPopup() {
        hideMenu();
        hideKeyboard();
        AnimationUtil.rightToShow(layoutSettingFont);
    }

    private void showLayoutSeach() {
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        layoutSearchReaderLight.setVisibility(View.VISIBLE);
        layoutRefreshNotify.setVisibility(View.GONE);
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("tim_kiem");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Search", mBookObj.getTitle());
        AnimationUtil.rightToShow(layoutSearch);
        viewShadowReader.setVisibility(View.VISIBLE);
        edSearchKeyWord.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edSearchKeyWord, InputMethodManager.SHOW_IMPLICIT);
        edSearchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (edSearchKeyWord.getText().toString().equals("")) {
                        ToastCompat.makeText(BookReaderScreen.this, BookReaderScreen.this.getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                    } else if (edSearchKeyWord.getText().toString().trim().length() > 1) {
                        String stringKeyWord = edSearchKeyWord.getText().toString();
                        updateListSearch(stringKeyWord);
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this, "Từ khóa phải có ít nhất 2 ký tự", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the IME action to the default handling as well.
                return false;
            }
        });
        edSearchKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edSearchKeyWord.getText().toString().equals("")) {
                    icClearText.setVisibility(View.INVISIBLE);
                } else {
                    icClearText.setVisibility(View.VISIBLE);
                }
            }
        });
        icClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearchKeyWord.setText("");
            }
        });

        edKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // ignore repeated searches within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickSearch < 3000) {
                        return false;
                    }
                    mLastClickSearch = SystemClock.elapsedRealtime();
                    if (edKeyword.getText().toString().equals("")) {
                        ToastCompat.makeText(BookReaderScreen.this, BookReaderScreen.this.getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                    } else if (edKeyword.getText().toString().trim().length() > 1) {
                        String stringKeyWord = edKeyword.getText().toString();
                        updateListSearch(stringKeyWord);
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this, "Từ khóa phải có ít nhất 2 ký tự", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        edKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edKeyword.getText().toString().equals("")) {
                    icClearKeyword.setVisibility(View.INVISIBLE);
                } else {
                    icClearKeyword.setVisibility(View.VISIBLE);
                }
            }
        });
        icClearKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edKeyword.setText("");
            }
        });
    }

    private void setBrightnessReader(final int value) {
        // The change runs 200 ms later on a Handler tied to the calling thread's Looper, and it is
        // saved to ReaderSetting only at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // keep a minimum brightness of 2 (out of 255)
                mBrightness = value;
                if (value < 2) {
                    mBrightness = 2;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // screenBrightness takes a 0 to 1 fraction, so the 0 to 255 value is scaled. For
                // example, 128 gives about 0.502.
                lp.screenBrightness = mBrightness / 255.0f;
                getWindow().setAttributes(lp);
                ReaderSetting.setCurrentBright(mBrightness);
            }
        }, 200);
    }

    private void updateListSearch(String keyWord) {
        // Order matters here. A progress dialog is shown, which updateLayoutSearch later hides,
        // and the keyboard, old highlights and the search panel are cleared before the new query
        // starts.
        showProgressDialog();
        hideKeyboard();
        clearHighLight();
        layoutSearch.setVisibility(View.GONE);
        showListSearch(keyWord);
    }

    private void showListSearch(String keyWord) {
        searchIndex.setHighlightResult("#", "#", 100);
        try {
            searchIndex.query(keyWord, 0.5, handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The keyword is copied into the results header field even when the query throws.
        edKeyword.setText(keyWord);
    }

    /**
     * Requires listSearchReaders to be non-null. Each call builds a new layout manager and adapter
     * for the result list.
     */
    private void updateLayoutSearch() {
        hideProgress();
        viewShadowReader.setVisibility(View.GONE);
        ivSearchReader.setBackgroundResource(0);
        if (layoutSearchDetail.getVisibility() != View.VISIBLE) {
            AnimationUtil.rightToShow(layoutSearchDetail);
        }
        recycleSearch.setLayoutManager(new LinearLayoutManager(this));
        ivBackSearch.setOnClickListener(this);
        ivSearchKey.setOnClickListener(this);
        if (listSearchReaders.size() > 0) {
            tvNoResultSearch.setVisibility(View.GONE);
            // The header count comes from listSearchReaders, while the toast below reports
            // searchIndex.numberOfSearchResult(). The two come from different sources.
            tvNumberSearchResult.setText(Html.fromHtml("Tìm được <font color='#1ba085'>" + listSearchReaders.size() + "</font> kết quả"));

        } else {
            tvNoResultSearch.setVisibility(View.VISIBLE);
        }
        FaAdapter faAdapter = new FaAdapter();
        faAdapter.addAllDataObject((List) listSearchReaders, true);
        recycleSearch.setAdapter(faAdapter);
        ToastCompat.makeText(BookReaderScreen.this, "Tìm được: " + searchIndex.numberOfSearchResult() + " kết quả", Toast.LENGTH_SHORT).show();
        faAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                try {
                    AnimationUtil.hideToRight(layoutSearchDetail);
                    tvClearHighlight.setVisibility(View.VISIBLE);
                    layoutSearch.setVisibility(View.GONE);
                    // pos indexes searchIndex's results directly, so the adapter must list
                    // listSearchReaders in the same order as searchIndex.
                    String cfi = searchIndex.getSearchResult(pos).getStartCFI();
                    mBookRenderer.gotoCFI(cfi);
                    hideMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
