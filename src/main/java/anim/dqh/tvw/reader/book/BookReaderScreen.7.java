package anim.dqh.tvw.reader.book;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.CenterLayoutManager;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.adapter.BookIndexAdapter;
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
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.views.BookWebView;

/**
 * Reader screen that shows epub content through BookRenderer in a BookWebView, with index,
 * bookmark, note, comment and background panels.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener
        , OnMoreListener
{
    @BindView(R.id.bookWebView)
    BookWebView bookWebView;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    private ArrayList<NavPoint> listNavPoint;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.pager_index)
    ViewPager pagerIndex;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.iv_back_index)
    ImageView ivBackIndex;
    @BindView(R.id.list_filter_tab)
    RecyclerView listFilterType;
    @BindView(R.id.rv_list_background)
    RecyclerView rvListBackgroundFont;
    private BookRenderer mBookRenderer;
    private FaAdapter adapterFilter;
    private BookIndexAdapter adapterIndex;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    private NavPoint mNavPoint;
    //content for book
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private String mChapterHref = "";
    private PopupWindow popupSelector;
    private PopupWindow mPopupSetting;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layout_lock_rotate)
    LinearLayout layoutLockRotate;
    private boolean isShowMenu;
    private double mCurrentFontSize;
    @BindView(R.id.iv_background_web)
    ImageView ivBackgroundWeb;
    @BindView(R.id.iv_background_loading)
    ImageView ivBackgroundLoading;
    private FaAdapter adapterBgFont = new FaAdapter();
    private List<BgReaderObject> listBackgrounFont = new ArrayList<>();
    private int postionBackgroundFont;
    private int postionFilterType;

    /**
     * Jumps to the CFI, then closes the index panel and the menu so the target page is visible.
     * mBookRenderer must already exist.
     */
    public void gotoCFI(String CFI) {
        mBookRenderer.gotoCFI(CFI);
        AnimationUtil.hideToRight(layoutIndexDetail);
        hideMenu();
    }

    /**
     * Tab index equals pager page index. The adapter must not offer more pages than listTab holds,
     * or listTab.get(pos) throws.
     */
    private void initIndexPage() {
        List<FilterTypeAcorn> listTab = new ArrayList<>();
        listTab.add(new FilterTypeAcorn("1", "MỤC LỤC", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("2", "DẤU TRANG", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("3", "GHI CHÚ", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("4", "BÌNH LUẬN", FilterTypeAcorn.TypeFilter.FILTER_INDEX));

        adapterFilter = new FaAdapter();
        adapterFilter.addAllDataObject(listTab, true);

        CenterLayoutManager lm = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listFilterType.setLayoutManager(lm);

        listFilterType.setAdapter(adapterFilter);
        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Tab state changes only in onPageSelected, so taps and swipes share one selection
                // path. Tapping the current tab does nothing.
                if (listTab.get(pos).isSelected()) {
                    return;
                }

                pagerIndex.setCurrentItem(pos);
                lm.scrollToPosition(pos);
            }
        });

        // The adapter receives the chapter, href and both lists as they are at this call. mBookObj
        // must already be set.
        adapterIndex = new BookIndexAdapter(
                getBaseContext(),
                getSupportFragmentManager(),
                mNavPoint,
                mChapterHref,
                mListBookmark,
                mListBooknote,
                mBookObj.getId(),
                mBookObj.getContent_type()
        );
        pagerIndex.setAdapter(adapterIndex);

        tvTitleBook.setText(mBookObj.getTitle());
        ivBackIndex.setOnClickListener(this);

        pagerIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int pos) {
                FilterTypeAcorn item = listTab.get(pos);

                // postionFilterType ends up holding the last tab that was cleared. If no tab was
                // selected yet, which is the case before the 200 ms initial selection, it keeps
                // its previous value.
                if (!item.isSelected()) {
                    for (int i = 0; i < listTab.size(); i++) {
                        if (listTab.get(i).isSelected()) {
                            postionFilterType = i;
                            listTab.get(i).setSelected(false);
                        }
                    }

                    item.setSelected(true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapterFilter.notifyItemChanged(pos);
                            adapterFilter.notifyItemChanged(postionFilterType);
                            lm.scrollToPosition(pos);
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab 0 is marked selected only after 200 ms. A page change before then selects a tab
        // without clearing any other.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listTab.get(0).setSelected(true);
                adapterFilter.notifyItemChanged(0);
            }
        }, 200);
    }

    /**
     * Flattens the navigation tree depth first, each node before its children and then its next
     * sibling. For example, A with children A1 and A2 followed by B gives A, A1, A2, B. Recursion
     * depth equals nesting depth. listNavPoint must be non-null.
     */
    private void fillFolder(NavPoint node) {
        while (node != null) {
            listNavPoint.add(node);
            this.fillFolder(node.getFirstChild());

            node = node.getNextSibling();
        }
    }

    //bind data
    private void updateLastSetting() {
        ((BookReaderPresenter) basePresenter).loadStatusReceiveNotify(this, 1);

        // Reapplies saved font, spacing, direction, alignment, zoom and background settings to the
        // renderer.
        String font = ReaderSetting.getCurrentFont(mBookObj);
        mBookRenderer.injectCSSLink("/static-resources/book/css/reader-fonts.css");
        // An empty saved font is passed as null rather than as an empty string.
        mBookRenderer.setReaderFont(StringUtil.isEmpty(font) ? null : font);

        String lineSpace = ReaderSetting.getLineSpace();
        mBookRenderer.setReaderLineHeight(lineSpace);

        // The same flag (true means scrolling) also disables tap paging in doClickOnReader and
        // keeps the bookmark panel in hideMenu.
        boolean isScroll = ReaderSetting.getReadingOrientation(mBookObj);
        if (isScroll) {
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
        } else {
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);
        }

        mBookRenderer.setReaderPageMode(EPubRenderer.PageMode.ONE_COLUMN);

        if (mBookObj.isBook()) {
            mBookRenderer.setReaderTextAlign(EPubRenderer.TextAlignMode.JUSTIFY);
        } else {
            // Returning true marks the long press as handled, so no default long-press action of
            // the web view runs for non-book content.
            bookWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            bookWebView.setLongClickable(false);
            bookWebView.setHapticFeedbackEnabled(false);
        }

        if (mBookObj.isBook()) {
            mBookRenderer.setReaderZoom(mCurrentFontSize);
        }

        // This block runs 1000 ms later on the main looper. Until then listBackgrounFont is empty,
        // so a background tap or a setSelectedBackgrounFont call in that window matches nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader.css");

                rvListBackgroundFont.setLayoutManager(new LinearLayoutManager(BookReaderScreen.this, LinearLayoutManager.HORIZONTAL, false));

                listBackgrounFont = RealmUtil.newInstance().getListBackgroundFont();
                adapterBgFont.addAllDataObject(listBackgrounFont, true);
                rvListBackgroundFont.setAdapter(adapterBgFont);

                // The web view and the theme background "#00000000" are both transparent, so the
                // image views behind the text supply the visible background.
                if (mBookObj.isBook()) {
                    bookWebView.setBackgroundColor(Color.TRANSPARENT);

                    int idBackgroundColor = ReaderSetting.getIdBackgroundColor();
                    // The fallback row loaded here is dereferenced with no null check on several
                    // paths below, so a background with this id must exist in Realm before this
                    // runs.
                    BgReaderObject bgReaderObject = RealmUtil.newInstance().getBackgroundFontForID(7082);

                    // For this saved id, the first open shows the fallback and records that the
                    // first open happened; later opens pick a random background, using the
                    // fallback if Realm returns none.
                    if (idBackgroundColor == 99999) {
                        if (ReaderSetting.getFirstOpenReader()) {
                            setBackgroundReaderForBg(bgReaderObject);
                            setSelectedBackgrounFont(bgReaderObject.getId());

                            ReaderSetting.saveFirstOpenReader();
                        } else {
                            BgReaderObject bgReaderObject1 = RealmUtil.newInstance().getBackgroundFontRandom();
                            if (bgReaderObject1 != null) {
                                setBackgroundReaderForBg(bgReaderObject1);
                                setSelectedBackgrounFont(bgReaderObject1.getId());
                            } else {
                                setBackgroundReaderForBg(bgReaderObject);
                                setSelectedBackgrounFont(bgReaderObject.getId());
                            }
                        }
                    } else {
                        // A saved id that is found is applied directly if it is not VIP. A VIP
                        // background needs a VIP account when online, or isVipInCurrentPackageV2
                        // when offline; otherwise a random background, or the fallback, is shown
                        // instead. The saved id is never rewritten here. If the saved id is not
                        // found in Realm, no background is applied.
                        BgReaderObject bgReaderObject1 = RealmUtil.newInstance().getBackgroundFontForID(idBackgroundColor);
                        if (bgReaderObject1 != null) {
                            if (bgReaderObject1.getIs_vip() == 0) {
                                setBackgroundReaderForBg(bgReaderObject1);
                                setSelectedBackgrounFont(bgReaderObject1.getId());
                            } else {
                                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                                    if (AccountUtil.getInstance().isVip()) {
                                        setBackgroundReaderForBg(bgReaderObject1);
                                        setSelectedBackgrounFont(bgReaderObject1.getId());
                                    } else {
                                        BgReaderObject bgReaderRandom = RealmUtil.newInstance().getBackgroundFontRandom();
                                        if (bgReaderRandom != null) {
                                            setBackgroundReaderForBg(bgReaderRandom);
                                            setSelectedBackgrounFont(bgReaderRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(bgReaderObject);
                                            setSelectedBackgrounFont(bgReaderObject.getId());
                                        }
                                    }
                                } else {
                                    if(TaskAction.isVipInCurrentPackageV2()) {
                                        setBackgroundReaderForBg(bgReaderObject1);
                                        setSelectedBackgrounFont(bgReaderObject1.getId());
                                    } else {
                                        BgReaderObject bgReaderRandom = RealmUtil.newInstance().getBackgroundFontRandom();

                                        if (bgReaderRandom != null) {
                                            setBackgroundReaderForBg(bgReaderRandom);
                                            setSelectedBackgrounFont(bgReaderRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(bgReaderObject);
                                            setSelectedBackgrounFont(bgReaderObject.getId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, 1000);

        // Null and already selected items are ignored. The id is saved only when the background is
        // actually applied. A refused VIP tap shows a toast and leaves the current selection as it
        // is. The "vip" event is sent for every online VIP tap, applied or not; offline VIP taps
        // send no event.
        adapterBgFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                BgReaderObject bgReaderObject = (BgReaderObject) adapterBgFont.getItemData(pos);

                if (bgReaderObject != null && !bgReaderObject.isSelected()) {
                    if (bgReaderObject.getIs_vip() == 0) {
                        setBackgroundReaderForBg(bgReaderObject);
                        setUnSelectedBackgrounFont(pos);

                        ReaderSetting.saveIdBackground(bgReaderObject.getId());

                        FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderBackgroundStatus("nonvip");
                    } else {
                        if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                            if (AccountUtil.getInstance().isVip()) {
                                setBackgroundReaderForBg(bgReaderObject);
                                setUnSelectedBackgrounFont(pos);

                                ReaderSetting.saveIdBackground(bgReaderObject.getId());
                            } else {
                                Toast.makeText(BookReaderScreen.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }

                            FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderBackgroundStatus("vip");
                        } else {
                            if(TaskAction.isVipInCurrentPackageV2()) {
                                setBackgroundReaderForBg(bgReaderObject);
                                setUnSelectedBackgrounFont(pos);

                                ReaderSetting.saveIdBackground(bgReaderObject.getId());
                            } else {
                                Toast.makeText(BookReaderScreen.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks matching items as selected without clearing the others, so callers must start from a
     * list with no selection. Exceptions are swallowed.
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
     * Clears every selected item and remembers the last one cleared so that row is redrawn. If
     * none was selected, postionBackgroundFont keeps its earlier value. An out-of-range pos is
     * caught here and nothing is redrawn.
     */
    private void setUnSelectedBackgrounFont(int pos) {
        try {
            for (int i = 0; i < listBackgrounFont.size(); i++) {
                if (listBackgrounFont.get(i).isSelected()) {
                    postionBackgroundFont = i;
                    listBackgrounFont.get(i).setSelected(false);
                }
            }

            listBackgrounFont.get(pos).setSelected(true);

            adapterBgFont.notifyItemChanged(pos);
            adapterBgFont.notifyItemChanged(postionBackgroundFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Image backgrounds are decoded from disk on every call. RGB_565 stores 2 bytes per pixel
     * instead of the default 4, so a 1080x1920 image takes about 4.1 MB instead of about 8.3 MB.
     * decodeFile returns null for an unreadable file, which leaves the image views empty.
     */
    private void setBackgroundReaderForBg(BgReaderObject bgReaderObject) {
        try {
            if (bgReaderObject.isTypeFontColor()) {
                ivBackgroundWeb.setImageBitmap(null);
                ivBackgroundWeb.setBackgroundColor(bgReaderObject.getFontBgColor());
                ivBackgroundLoading.setImageBitmap(null);
                ivBackgroundLoading.setBackgroundColor(bgReaderObject.getFontBgColor());
                mBookRenderer.setReaderTheme("#00000000", bgReaderObject.getFont_color());
            } else {
                Bitmap bitmap;

                if (WakaAplication.isSuperLowDevice) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    bitmap = BitmapFactory.decodeFile(bgReaderObject.getBackgroundPath(), options);
                } else {
                    bitmap = BitmapFactory.decodeFile(bgReaderObject.getBackgroundPath());
                }

                ivBackgroundWeb.setImageBitmap(bitmap);
                // Color.alpha(0x00) evaluates to 0, which as a colour is fully transparent, so
                // only the bitmap shows.
                ivBackgroundWeb.setBackgroundColor(Color.alpha(0x00));
                ivBackgroundLoading.setImageBitmap(bitmap);
                ivBackgroundLoading.setBackgroundColor(Color.alpha(0x00));

                mBookRenderer.setReaderTheme("#00000000", bgReaderObject.getFont_color());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also records the first open as done, like the Realm-based path does.
     */
    private void setLayoutCurrentBgColor(int idBgColor) {
        try {
            mBookRenderer.setReaderTheme(ReaderSetting.getHexBgColor(idBgColor), ReaderSetting.getHexTextColor(this, idBgColor));
            ReaderSetting.saveFirstOpenReader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left and right zones turn pages only for books in pagination mode. The middle toggles the
     * menu unless the selection popup is showing. The toggle is posted to the UI thread because it
     * changes views.
     */
    private void doClickOnReader(double xRate, double yRate) {
        if (inLeftSide(this, xRate)) {
            if (mBookObj.isBook() && !ReaderSetting.getReadingOrientation(mBookObj)) {
                mBookRenderer.gotoPreviousPage();
            }
        } else if (inRightSide(this, xRate)) {
            if (mBookObj.isBook() && !ReaderSetting.getReadingOrientation(mBookObj)) {
                mBookRenderer.gotoNextPage();
            }
        } else if (popupSelector == null || !popupSelector.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleMenuButton();
                }
            });
        }
    }

    /**
     * Menu state is read from the bottom bar's visibility, not from isShowMenu.
     */
    private boolean isMenuShow() {
        return layoutBottomBar.getVisibility() == View.VISIBLE;
    }

    protected void toggleMenuButton() {
        if (isMenuShow()) {
            isShowMenu = false;
            hideMenu();
        } else {
            isShowMenu = true;
            showMenu();
        }
    }

    protected void hideMenu() {
        AnimationUtil.hideToBottom(layoutBottomBar);
        AnimationUtil.hideToTop(layoutHeaderReader);

        layoutRefreshNotify.setVisibility(View.GONE);

        // The bookmark panel is hidden only in pagination mode.
        if (!ReaderSetting.getReadingOrientation(mBookObj)) {
            AnimationUtil.hideToLeft(layoutBookmark);
        }
        AnimationUtil.hideToLeft(layoutIndexChap);
        AnimationUtil.hideToLeft(layoutLockRotate);
        AnimationUtil.hideToLeft(layoutAudio);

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

        // Surface Duo gets an unrestricted layout instead of fullscreen
        if (Build.MODEL.toUpperCase().contains("Surface Duo".toUpperCase()) && Build.MANUFACTURER.toUpperCase().equals("microsoft".toUpperCase())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        checkHideNavigation();
    }


}
