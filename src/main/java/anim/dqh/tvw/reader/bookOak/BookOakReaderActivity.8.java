package anim.dqh.tvw.reader.bookOak;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.util.NetworkUtil;
import java.util.ArrayList;
import java.util.List;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.views.BookWebView;

public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;


    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.layout_lock_rotate)
    LinearLayout layoutLockRotate;
    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;
    @BindView(R.id.bookWebView)
    BookWebView bookWebView;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.iv_selected_notify)
    ImageView ivSelectedNotify;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    @BindView(R.id.rv_list_background)
    RecyclerView rvListBackgroundFont;
    private FaAdapter adapterBgFont = new FaAdapter();
    private List<BgReaderObject> listBackgrounFont = new ArrayList<>();
    private int postionBackgroundFont;
    private PopupWindow mPopupSetting;
    private PopupWindow popupSelector;
    private double mCurrentFontSize;

    @BindView(R.id.iv_background_web)
    ImageView ivBackgroundWeb;
    @BindView(R.id.iv_background_loading)
    ImageView ivBackgroundLoading;

    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    private boolean isShowMenu;

    private BookRenderer mBookRenderer;
    private BookObj mBookParent;
    private List<LoadingLoadMore> list = new ArrayList<>();
    private BookChapter mBookChapter;
    @BindView(R.id.edSearchKeyWord)
    EditText edSearchKeyWord;

    /**
     * Renderer settings are applied at once. The reader CSS, the background list and the choice of
     * background wait for the delayed block.
     */
    private void updateLastSetting() {
        ((BookReaderPresenter) basePresenter).loadStatusReceiveNotify(this, 1);
        String currentFont = ReaderSetting.getCurrentFont(mBookParent);
        mBookRenderer.injectCSSLink("/static-resources/book/css/reader-fonts.css");
        // An empty font name is passed as null.
        mBookRenderer.setReaderFont(StringUtil.isEmpty(currentFont) ? null : currentFont);
        String lineSpace = ReaderSetting.getLineSpace();
        mBookRenderer.setReaderLineHeight(lineSpace);
        // A true orientation setting means scrolling and false means pagination. The tap handling
        // and the bookmark bar use the same rule.
        if (ReaderSetting.getReadingOrientation(mBookParent))
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
        else
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);
        mBookRenderer.setReaderPageMode(EPubRenderer.PageMode.ONE_COLUMN);
        mBookRenderer.setReaderTextAlign(EPubRenderer.TextAlignMode.JUSTIFY);
        mBookRenderer.setReaderZoom(mCurrentFontSize);
        // This block runs 1000 ms later on this thread's looper. listBackgrounFont is replaced
        // inside it, and the selection helpers scan that field, so they must run after the
        // assignment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader.css");
                rvListBackgroundFont.setLayoutManager(new LinearLayoutManager(BookOakReaderActivity.this, LinearLayoutManager.HORIZONTAL, false));
                if (mBookChapter.isShowWatermark()) {
                    listBackgrounFont = RealmUtil.newInstance().getListBackgroundFontWaterMark();
                } else {
                    listBackgrounFont = RealmUtil.newInstance().getListBackgroundFont();
                }
                List list = listBackgrounFont;
                adapterBgFont.addAllDataObject(list, true);
                rvListBackgroundFont.setAdapter(adapterBgFont);

                //WebView backGround Transparent
                bookWebView.setBackgroundColor(Color.TRANSPARENT);
                int idBackgroundColor = ReaderSetting.getIdBackgroundColor();

                BgReaderObject objectBgWhite = RealmUtil.newInstance().getBackgroundFontForID(7082);

                BgReaderObject objectBgDark = RealmUtil.newInstance().getBackgroundFontForID(7081);


                // With the id 99999, the background is chosen by watermark and first-open state
                // instead of by lookup. Only the non-watermark first open shows objectBgWhite.
                // Later opens take a random one.
                if (idBackgroundColor == 99999) {
                    if (mBookChapter.isShowWatermark()) {
                        setBackgroundReaderForBg(objectBgDark);
                        setSelectedBackgrounFont(objectBgDark.getId());
                        // The first-open flag is also cleared on the watermark path, so a later
                        // open without a watermark skips the objectBgWhite case.
                        if (ReaderSetting.getFirstOpenReader()) {
                            ReaderSetting.saveFirstOpenReader();
                        }
                    } else {
                        if (ReaderSetting.getFirstOpenReader()) {
                            setBackgroundReaderForBg(objectBgWhite);
                            setSelectedBackgrounFont(objectBgWhite.getId());
                            ReaderSetting.saveFirstOpenReader();
                        }
                        else {
                            BgReaderObject backgroundSetting = RealmUtil.newInstance().getBackgroundFontRandom();
                            if (backgroundSetting != null) {
                                setBackgroundReaderForBg(backgroundSetting);
                                setSelectedBackgrounFont(backgroundSetting.getId());
                            } else {
                                setBackgroundReaderForBg(objectBgWhite);
                                setSelectedBackgrounFont(objectBgWhite.getId());
                            }
                        }
                    }

                } else {
                    BgReaderObject backgroundSetting = RealmUtil.newInstance().getBackgroundFontForID(idBackgroundColor);
                    // With a watermark, a saved background is kept only if its show_watermark is
                    // 1. Otherwise objectBgDark is applied and its id is saved, so the next open
                    // takes the first branch here.
                    if (mBookChapter.isShowWatermark()) {
                        if (backgroundSetting.getShow_watermark() == 1) {
                            setBackgroundReaderForBg(backgroundSetting);
                            setSelectedBackgrounFont(backgroundSetting.getId());
                        } else {
                            setBackgroundReaderForBg(objectBgDark);
                            setSelectedBackgrounFont(objectBgDark.getId());
                            ReaderSetting.saveIdBackground(objectBgDark.getId());
                        }

                    } else {
                        // If no background matches the saved id, none is applied here.
                        if (backgroundSetting != null) {
                            // An is_vip of 0 is free. Otherwise access is checked online with the
                            // account's VIP state and offline with
                            // TaskAction.isVipInCurrentPackageV2(). Users who fail the check get a
                            // random background, or objectBgWhite if none is returned. That
                            // fallback is not saved, so the stored id is retried next time.
                            if (backgroundSetting.getIs_vip() == 0) {
                                setBackgroundReaderForBg(backgroundSetting);
                                setSelectedBackgrounFont(backgroundSetting.getId());
                            } else {
                                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                                    if (AccountUtil.getInstance().isVip()) {
                                        setBackgroundReaderForBg(backgroundSetting);
                                        setSelectedBackgrounFont(backgroundSetting.getId());
                                    } else {
                                        BgReaderObject backgroundSettingRandom = RealmUtil.newInstance().getBackgroundFontRandom();
                                        if (backgroundSettingRandom != null) {
                                            setBackgroundReaderForBg(backgroundSettingRandom);
                                            setSelectedBackgrounFont(backgroundSettingRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(objectBgWhite);
                                            setSelectedBackgrounFont(objectBgWhite.getId());
                                        }
                                    }
                                } else {
                                    if (TaskAction.isVipInCurrentPackageV2()) {
                                        setBackgroundReaderForBg(backgroundSetting);
                                        setSelectedBackgrounFont(backgroundSetting.getId());
                                    } else {
                                        BgReaderObject backgroundSettingRandom = RealmUtil.newInstance().getBackgroundFontRandom();
                                        if (backgroundSettingRandom != null) {
                                            setBackgroundReaderForBg(backgroundSettingRandom);
                                            setSelectedBackgrounFont(backgroundSettingRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(objectBgWhite);
                                            setSelectedBackgrounFont(objectBgWhite.getId());
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }, 1000);
        // The click listener is set at once, before the delayed block fills the adapter, so taps
        // only find data once that block has run.
        adapterBgFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                BgReaderObject object = (BgReaderObject) adapterBgFont.getItemData(position);
                // A tap on the item that is already selected does nothing.
                if (object != null && !object.isSelected()) {
                    if (object.getIs_vip() == 0) {
                        setBackgroundReaderForBg(object);
                        setUnSelectedBackgrounFont(position);
                        ReaderSetting.saveIdBackground(object.getId());
                        FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderBackgroundStatus("nonvip");
                    } else {
                        if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                            if (AccountUtil.getInstance().isVip()) {
                                setBackgroundReaderForBg(object);
                                setUnSelectedBackgrounFont(position);
                                ReaderSetting.saveIdBackground(object.getId());
                            } else {
                                // The selection and the saved id stay unchanged for non-VIP users.
                                Toast.makeText(BookOakReaderActivity.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }
                            // The "vip" event is logged whether or not the switch was allowed. The
                            // offline branch logs nothing.
                            FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderBackgroundStatus("vip");
                        } else {
                            if (TaskAction.isVipInCurrentPackageV2()) {
                                setBackgroundReaderForBg(object);
                                setUnSelectedBackgrounFont(position);
                                ReaderSetting.saveIdBackground(object.getId());
                            } else {
                                Toast.makeText(BookOakReaderActivity.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * This only sets flags. It never clears an earlier selection, and every item whose id matches
     * is marked.
     */
    private void setSelectedBackgrounFont(int id) {
        try {
            for (int i = 0; i < listBackgrounFont.size(); i++) {
                if (id == listBackgrounFont.get(i).getId()) {
                    listBackgrounFont.get(i).setSelected(true);
                    adapterBgFont.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This clears every selected item and records the last one cleared, so both rows can be
     * redrawn. If nothing was selected, postionBackgroundFont keeps its earlier value. An
     * out-of-range position throws, and the exception is caught and only printed.
     */
    private void setUnSelectedBackgrounFont(int postion) {
        try {
            for (int i = 0; i < listBackgrounFont.size(); i++) {
                if (listBackgrounFont.get(i).isSelected()) {
                    postionBackgroundFont = i;
                    listBackgrounFont.get(i).setSelected(false);
                }
            }
            listBackgrounFont.get(postion).setSelected(true);
            adapterBgFont.notifyItemChanged(postion);
            adapterBgFont.notifyItemChanged(postionBackgroundFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBackgroundReaderForBg(BgReaderObject object) {
        try {
            if (object.isTypeFontColor()) {
                ivBackgroundWeb.setImageBitmap(null);
                ivBackgroundWeb.setBackgroundColor(object.getFontBgColor());
                ivBackgroundLoading.setImageBitmap(null);
                ivBackgroundLoading.setBackgroundColor(object.getFontBgColor());
                // The theme background is fully transparent so the image views behind the
                // transparent WebView show through. Only the font colour comes from the object.
                mBookRenderer.setReaderTheme("#00000000", object.getFont_color());
            } else {
                Bitmap bittmap;
                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. A 1080x1920 image
                // then takes about 4.1 MB instead of 8.3 MB. inDither reduces banding from the
                // smaller colour range.
                if (WakaAplication.isSuperLowDevice) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    bittmap = BitmapFactory.decodeFile(object.getBackgroundPath(), options);
                } else {
                    bittmap = BitmapFactory.decodeFile(object.getBackgroundPath());
                }
                // Both image views get the same Bitmap. decodeFile returns null for a file it
                // cannot decode, which leaves both views empty.
                ivBackgroundWeb.setImageBitmap(bittmap);
                ivBackgroundWeb.setBackgroundColor(Color.TRANSPARENT);
                ivBackgroundLoading.setImageBitmap(bittmap);
                ivBackgroundLoading.setBackgroundColor(Color.TRANSPARENT);
                mBookRenderer.setReaderTheme("#00000000", object.getFont_color());
            }
            // Watermark colour is applied only for chapters that show a watermark.
            if (mBookChapter.isShowWatermark()) {
                showColorWatermark(object.getColor_watermark());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values other than 0, 1 and 2 leave the current watermark image as it is.
     */
    private void showColorWatermark(int position) {
        if (position == 0) {
            ivWatermark.setImageResource(R.drawable.watermark_one);
        } else if (position == 1) {
            ivWatermark.setImageResource(R.drawable.watermark_two);
        } else if (position == 2) {
            ivWatermark.setImageResource(R.drawable.watermark_three);
        }
    }

    private void setLayoutCurrentBgColor(int currentBgColor) {
        try {
            mBookRenderer.setReaderTheme(ReaderSetting.getHexBgColor(currentBgColor), ReaderSetting.getHexTextColor(this, currentBgColor));
            ReaderSetting.saveFirstOpenReader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A bgColor of 0 or less falls back to the saved setting, which must parse as an int. Values
     * outside 1 to 4 leave the CSS unchanged.
     */
    private void updateLoading(int bgColor) {
        if (bgColor <= 0)
            bgColor = Integer.valueOf(ReaderSetting.getCurrentBackgroundColor());
        switch (bgColor) {
            case 1:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader.css");
                break;
            case 2:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader_xam.css");
                break;
            case 3:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader_sapia.css");
                break;
            case 4:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader_black.css");
                break;
        }
    }


    /**
     * Side taps turn pages only for books in pagination mode. In every case they return early, so
     * they never toggle the menu.
     */
    private void doClickOnReader(double x, double y) {
        if (inLeftSide(this, x)) {
            if(mBookParent.isBook()){
                if (!ReaderSetting.getReadingOrientation(mBookParent))
                    mBookRenderer.gotoPreviousPage();
            }

            return;
        }
        if (inRightSide(this, x)) {
            if(mBookParent.isBook()){
                if (!ReaderSetting.getReadingOrientation(mBookParent)) {
                    mBookRenderer.gotoNextPage();
                }
            }

            return;
        }
        // Centre taps do not toggle the menu while the selector popup is showing.
        if (!(popupSelector != null && popupSelector.isShowing())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleMenuButton();
                }
            });
        }

    }

    protected void hideMenu() {
        AnimationUtil.hideToBottom(layoutBottomBar);
        AnimationUtil.hideToTop(layoutHeaderReader);
        AnimationUtil.hideToLeft(layoutLockRotate);
        layoutRefreshNotify.setVisibility(View.GONE);
        ivSelectedNotify.setVisibility(View.GONE);
        // The bookmark bar is animated only in pagination mode, matching showMenu.
        if (!ReaderSetting.getReadingOrientation(mBookParent))
            AnimationUtil.hideToLeft(layoutBookmark);
        layoutAudio.setVisibility(View.GONE);
        layoutIndexChap.setVisibility(View.GONE);
        viewShadowReader.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.GONE);
        layoutSettingFont.setVisibility(View.GONE);
        ivSearchReader.setBackgroundResource(0);
        layoutFontReaderLight.setVisibility(View.GONE);
        layoutNotifyCommentLight.setVisibility(View.GONE);
        layoutSearchReaderLight.setVisibility(View.GONE);
        hideKeyboard();
        if (mPopupSetting != null && mPopupSetting.isShowing()) {
            mPopupSetting.dismiss();
        }
        // the Surface Duo gets a different window flag than other devices
        if (Build.MODEL.toUpperCase().contains("Surface Duo".toUpperCase()) && Build.MANUFACTURER.toUpperCase().equals("microsoft".toUpperCase())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        checkHideNavigation();

    }

    /**
     * The visibility of the bottom bar decides the state. isShowMenu only mirrors it.
     */
    protected void toggleMenuButton() {
        if (layoutBottomBar.getVisibility() == View.VISIBLE) {
            isShowMenu = false;
            hideMenu();
        } else {
            isShowMenu = true;
            showMenu();
        }
    }

    private boolean isMenuShow() {
        return layoutBottomBar.getVisibility() == View.VISIBLE;
    }

    private void showMenu() {
        AnimationUtil.bottomToShow(layoutBottomBar);
        AnimationUtil.TopToShow(layoutHeaderReader);
        AnimationUtil.LeftToShow(layoutLockRotate);
        if (!ReaderSetting.getReadingOrientation(mBookParent))
            AnimationUtil.LeftToShow(layoutBookmark);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The search field's window token is used, so the keyboard is hidden whichever field
        // opened it.
        imm.hideSoftInputFromWindow(edSearchKeyWord.getWindowToken(), 0);
        checkHideNavigation();
    }
}
