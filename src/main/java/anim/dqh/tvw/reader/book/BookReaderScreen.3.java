package anim.dqh.tvw.reader.book;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.ortiz.touchview.TouchImageView;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.util.NetworkUtil;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;
import vn.com.mimenix.reader.render.book.BookRenderer;

public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    @BindView(R.id.rv_list_notify)
    RecyclerView rvListNotify;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_parent_notify)
    RelativeLayout layoutParentNotify;
    @BindView(R.id.tv_empty_notify)
    TextView tvEmptyNotify;
    @BindView(R.id.iv_index_reader)
    RelativeLayout ivIndexReader;
    @BindView(R.id.tv_number_notify)
    TextView tvNumberNotify;
    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    @BindView(R.id.layout_notify_comment)
    FrameLayout layoutNotifyComment;
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;
    @BindView(R.id.ivBackListDownload)
    ImageView ivBackListDownload;
    @BindView(R.id.layout_comment_book)
    FrameLayout layoutCommentBook;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;

    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.iv_back_reader)
    ImageView ivBackReader;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookMark;
    @BindView(R.id.iv_back_other)
    ImageView ivBackOther;
    @BindView(R.id.sbLocation)
    SeekBar seekBarPercentBook;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.view_space_white)
    View viewSpaceWhite;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layout_image_scale)
    FrameLayout layoutImageScale;
    @BindView(R.id.iv_close_image)
    ImageView ivCloseImage;
    @BindView(R.id.iv_image_scale)
    TouchImageView ivImageScale;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.iv_font_reader)
    RelativeLayout ivFontReader;
    @BindView(R.id.layout_next_book)
    LinearLayout layoutNextBook;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.ivBackOtherXbol)
    ImageView ivBackOtherXbol;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    @BindView(R.id.view_white_font)
    View viewWhiteFont;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.tvFilterSort)
    TextView tvFilterSort;

    private int numberNotifyComment;
    private boolean isShowComment;
    private boolean isKeyboardShow;
    private BookRenderer mBookRenderer;

    private SlidingUpPanelLayout mLayoutReader;
    private int MAX_PROGRESS = 100; //Max number progress Seekbar Percent
    private String mFont;
    private boolean isLandCape;

    private void initContentView() {
        try {
            // For items with a parent id, only the text before the first "-" is shown, e.g. "Title
            // - Part 2" shows "Title ". If the split yields no element or anything throws, the
            // catch falls back to the full title.
            if (mBookObj.getParent_xbol_id() > 0) {
                String[] ss = mBookObj.getTitle().split("-");
                tvBookTitle.setText(ss[0]);
            } else tvBookTitle.setText(mBookObj.getTitle());
        } catch (Exception e) {
            tvBookTitle.setText(mBookObj.getTitle());
        }

        ReaderSetting.saveBookLastRead(mBookObj.getTitle());
        if (!StringUtil.isEmpty(mBookObj.getCategory_name())) ReaderSetting.saveCategoryLastVisit(mBookObj.getCategory_name());
        if (ReaderSetting.getLockRotate()) ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected); else ivLockReader.setImageResource(R.drawable.ic_reader_lock);

        //Set Layout manager cho rvList
        rvListNotify.setLayoutManager(new LinearLayoutManager(this));
        //Init current font
        mFont = ReaderSetting.getCurrentFont(mBookObj);
        // Items that are not books store an empty font instead of the resolved one.
        ReaderSetting.setCurrentFont(mBookObj.isBook() ? mFont : "");

        seekBarPercentBook.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // -1 means the user has not dragged yet, so a release without a drag does not jump.
            // Only user changes are recorded.
            int mProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mProgress = progress;
                    setTextProcess(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mProgress != -1 && mBookRenderer != null) {
                    // Converts the 0..MAX_PROGRESS bar value to a fraction, e.g. 37 becomes 0.37.
                    double diplayPercent = (double) mProgress / (double) MAX_PROGRESS;
                    try {
                        mBookRenderer.gotoPercent(diplayPercent);
                        hideMenu();
                        checkOrientationScreen();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        ivFontReader.setOnClickListener(this);
        ivSearchReader.setOnClickListener(this);
        ivLockReader.setOnClickListener(this);
        ivIndexReader.setOnClickListener(this);
        ivBackReader.setOnClickListener(this);
        ivBookMark.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        tvClearHighlight.setOnClickListener(this);
        ivBackOther.setOnClickListener(this);
        ivBackOtherXbol.setOnClickListener(this);
        layoutNextBook.setOnClickListener(this);
        layoutIndexChap.setOnClickListener(this);
        tvFilterSort.setOnClickListener(this);
        layoutTutorial.setOnClickListener(showTutorialStep);
        ivBackListDownload.setOnClickListener(this);

        ivCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCloseImage.setVisibility(View.GONE);
                ivImageScale.setVisibility(View.GONE);
                layoutImageScale.setVisibility(View.GONE);
            }
        });

        layoutCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                    showComment("", "", "");
                    FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendViewComment("from_menu", "owner", "nontopic", "cap1");
                    addGaUtil();
                } else ToastCompat.makeText(BookReaderScreen.this, getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
            }
        });

        mLayoutReader = findViewById(R.id.sliding_layout);
        mLayoutReader.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                String s = "onPanelSlide, offset " + slideOffset;
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                String s = "onPanelStateChanged " + newState;
                // On collapse, the keyboard is hidden, every back-stack fragment is popped, and
                // landscape is restored if the screen was in it.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    hideKeyboard();
                    isShowComment = false;
                    FragmentManager fragManager = getSupportFragmentManager();
                    if(fragManager != null) {
                        int count = fragManager.getBackStackEntryCount();
                        if (count > 0) for (int i = 0; i < count; i++)  fragManager.popBackStack();
                    }
                    //Handle landscape
                    if (isLandCape) BookReaderScreen.this.setLandScape();
                    // Auto-rotate is re-enabled 800 ms later, and only when rotation is not
                    // locked.
                    if (!ReaderSetting.getLockRotate()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {setAutoRotate();}
                        }, 800);
                    }
                }
            }
        });

        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on the fade closes the keyboard. Only a tap with the keyboard
                // hidden collapses the panel.
                if (isKeyboardShow) hideKeyboard(); else mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        viewSpaceWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });

        viewWhiteFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the header menu is visible the tap closes the menu. Otherwise it closes
                // the font panel and hides both of its loading indicators.
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) hideMenu();
                else {
                    loadingFontReader.setVisibility(View.GONE);
                    progressLoadingHori.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });

        viewSpaceWhite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        layoutNotifyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                    // Toggles the notification list: a visible list is slid out, otherwise it is
                    // shown. The first page is requested only until a page has been received.
                    if (layoutRefreshNotify != null && layoutRefreshNotify.getVisibility() == View.VISIBLE) {
                        AnimationUtil.hideToRight(layoutRefreshNotify);
                        viewShadowReader.setVisibility(View.GONE);
                        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
                    } else {
                        showListNotify();
                        if (isFirstLoadNotify) {
                            ((BookReaderPresenter) basePresenter).loadListNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
                        }
                    }
                } else {
                    Toast.makeText(BookReaderScreen.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutRefreshNotify.setEnabled(true);
        layoutRefreshNotify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the list, restarts at page 1 and reloads both the unread count
                // and the first page.
                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                    layoutRefreshNotify.setRefreshing(false);
                    adapterNotify.clear();
                    pageNoNotify = 1;
                    ((BookReaderPresenter) basePresenter).getNumberNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type());
                    ((BookReaderPresenter) basePresenter).loadListNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
                } else {
                    Toast.makeText(BookReaderScreen.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutParentNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });

        // Set Listener cho viewLoadMore RecycleView
        list.add(new LoadingLoadMore(false));
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvListNotify.getLayoutManager();
        rvListNotify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Both flags are set before the request so later scroll events at the bottom do
                // not send duplicate requests. The trigger is the last visible row being the last
                // adapter row.
                if (!loadingM && !isEndData && lastVisibleItem == adapterNotify.size() - 1) {
                    loadingM = true;
                    isLoading = true;
                    loadMoreNotify();
                }
            }
        });
    }

    private List<LoadingLoadMore> list = new ArrayList<>();

    /**
     * Appends the shared footer list, which holds one LoadingLoadMore. getListNotifi removes that
     * footer again when the page arrives.
     */
    private void loadMoreNotify() {
        adapterNotify.addAllDataObject(list);
        ((BookReaderPresenter) basePresenter).loadListNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
    }

    private FaAdapter adapterNotify = new FaAdapter();
    private boolean isFirstLoadNotify = true;
    private int pageNoNotify = 1;
    /**
     * Starts true so the scroll listener cannot request page 2 before page 1 has loaded.
     */
    private boolean loadingM = true;// khong cho phep loadMore
    private boolean isEndData;
    private boolean isLoading;

    private void showListNotify() {
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("thong_bao");
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.VISIBLE);
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        viewShadowReader.setVisibility(View.VISIBLE);
        layoutSearch.setVisibility(View.GONE);
        hideKeyboard();
        AnimationUtil.rightToShow(layoutRefreshNotify);
        // The listener is set again on every open and replaces the previous one.
        adapterNotify.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                NotifyComment itemData = (NotifyComment) adapterNotify.getItemData(pos);
                ((BookReaderPresenter) basePresenter).readCommentNotify(BookReaderScreen.this, itemData.getId());
                // Marks the row locally by changing status_unread from 0 to 1 and redraws only
                // that row, without reloading the list.
                if (itemData.getStatus_unread() == 0) {
                    itemData.setStatus_unread(1);
                    adapterNotify.notifyItemChanged(pos);
                }
                layoutRefreshNotify.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void getTotalNumber(int totalNumber) {
        this.numberNotifyComment = totalNumber;
        // Badge ranges: 0 or less hides it, 1-9 uses the small background, 10-99 the medium one,
        // and above 99 shows "99+" on the large one.
        if (totalNumber > 0) {
            if (totalNumber > 99) {
                tvNumberNotify.setText("99+");
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else if (totalNumber > 9) {
                tvNumberNotify.setText("" + totalNumber);
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book_medium);
            } else {
                tvNumberNotify.setText("" + totalNumber);
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberNotify.setVisibility(View.VISIBLE);
        } else tvNumberNotify.setVisibility(View.GONE);
    }

    @Override
    public void getListNotifi(List<NotifyComment> result) {
        isFirstLoadNotify = false;
        tvEmptyNotify.setVisibility(View.GONE);
        // A load-more request appended the LoadingLoadMore footer as the last row, so it is
        // removed before the new page is added. Pull-to-refresh and the first open never set
        // isLoading, so nothing is removed on those paths.
        if(isLoading) {
            isLoading = false;
            adapterNotify.remove(adapterNotify.size() - 1);
            adapterNotify.notifyItemChanged(adapterNotify.size());
        }
        if (result != null) {
            adapterNotify.addAllDataObject(result, true);
            // The adapter is attached only when page 1 arrives. Later pages are appended to the
            // same adapter.
            if (pageNoNotify == 1) rvListNotify.setAdapter(adapterNotify);
            // A page with fewer than 20 items is taken as the last page, and scrolling stops
            // asking for more. An empty page, or a null result, leaves pageNoNotify unchanged.
            if (result.size() < 20) isEndData = true;
            pageNoNotify++;
        }
        // This is the only place that clears loadingM. Until the first page arrives, scrolling
        // cannot trigger a load-more.
        loadingM = false;
    }
}
