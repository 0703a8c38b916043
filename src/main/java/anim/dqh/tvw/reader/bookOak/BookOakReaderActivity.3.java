package anim.dqh.tvw.reader.bookOak;

import android.os.Bundle;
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
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for a book. It handles seek-bar jumps, the sliding comment panel, and a paged list
 * of comment notifications. Page requests go through the BookReaderPresenter held in
 * basePresenter. Results come back via getTotalNumber, getListNotifi and readNotify.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    private BookRenderer mBookRenderer;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.sbLocation)
    SeekBar seekBarPercentBook;
    private String mFont;
    private BookObj mBookParent;
    private SlidingUpPanelLayout mLayoutReader;
    @BindView(R.id.iv_index_reader)
    RelativeLayout ivIndexReader;
    @BindView(R.id.iv_font_reader)
    RelativeLayout ivFontReader;
    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    @BindView(R.id.iv_back_reader)
    ImageView ivBackReader;
    @BindView(R.id.iv_back_other)
    ImageView ivBackOther;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layout_notify_comment)
    FrameLayout layoutNotifyComment;
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;
    @BindView(R.id.layout_next_book)
    LinearLayout layoutNextBook;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    @BindView(R.id.view_space_white)
    View viewSpaceWhite;
    @BindView(R.id.view_white_font)
    View viewWhiteFont;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.tv_number_notify)
    TextView tvNumberNotify;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.layout_parent_notify)
    RelativeLayout layoutParentNotify;
    @BindView(R.id.layout_comment_book)
    FrameLayout layoutCommentBook;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookMark;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.tv_empty_notify)
    TextView tvEmptyNotify;
    private boolean isLandCape;
    private boolean isShowComment;
    private int numberNotifyComment;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    private boolean isKeyboardShow;
    private String mCurrentChaptitle;

    private boolean isLoading;
    private int pageNoNotify = 1;
    private int MAX_PROGRESS = 100;

    private FaAdapter adapterNotify = new FaAdapter();
    @BindView(R.id.rv_list_notify)
    RecyclerView rvListNotify;


    private BookChapter mBookChapter;

    /**
     * Expects mBookParent and mBookChapter to be set before this runs, because both are read here
     * without null checks.
     */
    private void initContentView() {

        tvBookTitle.setText(mBookParent.getTitle());

        if (ReaderSetting.getLockRotate()) {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
        } else {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
        }

        mFont = ReaderSetting.getCurrentFont(mBookChapter);

        rvListNotify.setLayoutManager(new LinearLayoutManager(this));

        // Only book content keeps the chapter font. Any other content type stores an empty font
        // setting.
        String currentFont = mBookParent.isBook() ? mFont : "";
        ReaderSetting.setCurrentFont(currentFont);

        seekBarPercentBook.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // -1 means the user has not dragged yet. Progress changes made from code never update
            // it, so releasing the thumb without dragging does not jump.
            int mProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                if (fromuser) {
                    mProgress = progress;
                    setTextProcess(mProgress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mProgress != -1 && mBookRenderer != null) {


                    // Progress is scaled to a 0..1 fraction. For example, 37 / MAX_PROGRESS (100)
                    // = 0.37 of the book.
                    double percent = (double) mProgress / (double) MAX_PROGRESS;
                    // If gotoPercent throws, the exception is only printed, and the menu stays
                    // open with the orientation unchanged.
                    try {
                        mBookRenderer.gotoPercent(percent);
                        hideMenu();
                        // auto rotate or not.
                        checkOrientationScreen();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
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
        tvClearHighlight.setOnClickListener(this);
        ivBackOther.setOnClickListener(this);
        layoutNextBook.setOnClickListener(this);


        layoutTutorial.setOnClickListener(showTutorialStep);

        layoutCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening comments needs a connection. Offline, only a toast is shown.
                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                    showComment("", "", "");
                    FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_menu", "owner", "nontopic", "cap1");
                    addGaUtil();
                } else {
                    ToastCompat.makeText(BookOakReaderActivity.this, BookOakReaderActivity.this.getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLayoutReader = findViewById(R.id.sliding_layout);
        mLayoutReader.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                String msgDebug = "onPanelSlide, offset " + slideOffset;
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                String msgDebug = "onPanelStateChanged " + newState;
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    hideKeyboard();
                    isShowComment = false;
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        // Pops once per back-stack entry, so the panel reopens with an empty
                        // fragment stack after every collapse.
                        int count = fm.getBackStackEntryCount();
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                fm.popBackStack();
                            }
                        }

                    }

                    if (isLandCape) {
                        setLandScape();

                    }
                    //auto rotate screen
                    if (!ReaderSetting.getLockRotate()) {
                        // Auto-rotation is re-applied 800 ms after the collapse, and only when the
                        // rotation lock setting is off.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setAutoRotate();

                            }
                        }, 800);
                    }
                }
            }


        });

        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the faded area first closes the keyboard. Only a tap while the keyboard
                // is hidden collapses the panel.
                if (isKeyboardShow) {
                    hideKeyboard();

                } else {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }

            }
        });

        viewSpaceWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        viewWhiteFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the header menu showing, this tap closes the whole menu. Otherwise it
                // closes only the font panel and its spinner.
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    loadingFontReader.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });

        viewSpaceWhite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        layoutNotifyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                    // Tapping the notification button toggles the list. If the list is visible it
                    // is hidden; otherwise it is shown.
                    if (layoutRefreshNotify != null && layoutRefreshNotify.getVisibility() == View.VISIBLE) {
                        AnimationUtil.hideToRight(layoutRefreshNotify);
                        viewShadowReader.setVisibility(View.GONE);
                        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
                    } else {
                        showListNotify();
                        // The first page is requested only until getListNotifi has run once. After
                        // that, reopening shows the list already loaded.
                        if (isFirstLoadNotify){
                            ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);
                        }
                    }
                } else {
                    Toast.makeText(BookOakReaderActivity.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutRefreshNotify.setEnabled(true);
        layoutRefreshNotify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                    // The spinner is stopped right away instead of waiting for the reply. Paging
                    // restarts from page 1 on an emptied adapter, and the badge count is fetched
                    // again.
                    layoutRefreshNotify.setRefreshing(false);
                    adapterNotify.clear();
                    pageNoNotify = 1;
                    ((BookReaderPresenter) basePresenter).getNumberNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type());
                    ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);
                } else {
                    Toast.makeText(BookOakReaderActivity.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutParentNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        // This single placeholder is the footer appended while a further page is loading.
        // getListNotifi removes it again.
        list.add(new LoadingLoadMore(true));

        // load the next page once the last item becomes visible
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvListNotify.getLayoutManager();
        rvListNotify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Despite its name, totalItemCount holds the last visible position. The next page
                // is requested when the last adapter item is on screen.
                int totalItemCount = layoutManager.findLastVisibleItemPosition();

                // loadingM starts true, so no paging happens before the first page arrives. It
                // also blocks repeat requests while one is pending, and isEndData stops paging for
                // good until a refresh.
                if (!loadingM && !isEndData && totalItemCount == (adapterNotify.size() - 1)) {
                    loadingM = true;
                    isLoading = true;
                    loadMoreNotify();
                }

            }
        });

    }

    private boolean loadingM = true;
    private boolean isEndData;

    private void loadMoreNotify() {
        // Appends the loading footer before the request. pageNoNotify was already advanced by the
        // previous getListNotifi, so this asks for the next page.
        adapterNotify.addAllDataObject((List) list);
        ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);

    }

    private List<LoadingLoadMore> list = new ArrayList<>();
    private boolean isFirstLoadNotify = true;
    private void showListNotify() {
        FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderFunction("thong_bao");
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.VISIBLE);
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        viewShadowReader.setVisibility(View.VISIBLE);
        layoutSettingFont.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.GONE);
        hideKeyboard();

        AnimationUtil.rightToShow(layoutRefreshNotify);


        adapterNotify.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                NotifyComment notifyComment = (NotifyComment) adapterNotify.getItemData(pos);
                ((BookReaderPresenter) basePresenter).readCommentNotify(BookOakReaderActivity.this, notifyComment.getId());
                // Only an item whose status_unread is 0 is changed to 1 and redrawn. A read
                // request is sent for every tapped item either way.
                if (notifyComment.getStatus_unread() == 0) {
                    notifyComment.setStatus_unread(1);
                    adapterNotify.notifyItemChanged(pos);
                }
                layoutRefreshNotify.setVisibility(View.GONE);
                layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
                viewShadowReader.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void getTotalNumber(int total) {
        // The badge shows values 1..99 as-is and anything larger as "99+" on a wider background;
        // 150, for example, shows "99+". A total of 0 or less hides the badge.
        numberNotifyComment = total;
        if (numberNotifyComment > 0) {
            if (numberNotifyComment > 99) {
                tvNumberNotify.setText("99+");
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberNotify.setText(numberNotifyComment + "");
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberNotify.setVisibility(View.VISIBLE);
        } else {
            tvNumberNotify.setVisibility(View.GONE);
        }

    }

    @Override
    public void getListNotifi(List<NotifyComment> list) {
        isFirstLoadNotify = false;
        tvEmptyNotify.setVisibility(View.GONE);
        // isLoading means the footer placeholder is the last item. It must be removed before the
        // new page is added, or it would end up between pages.
        if (isLoading) {
            isLoading = false;
            adapterNotify.remove(adapterNotify.size() - 1);
            adapterNotify.notifyItemChanged(adapterNotify.size());
        }
        if (list != null) {
            // A null list leaves the page number unchanged, so the same page is requested on the
            // next scroll.
            adapterNotify.addAllDataObject((List) list, true);
            if (pageNoNotify == 1) {
                // The adapter is attached only with the first page. Later pages are appended to
                // the adapter already attached.
                rvListNotify.setAdapter(adapterNotify);
            }

            // A page shorter than 20 items ends paging. A page of exactly 20 leads to one more
            // request, which may come back empty.
            if (list.size() < 20) {
                isEndData = true;
            }

            pageNoNotify++;

        }

        // Reset even when the list is null, so scrolling can trigger another request.
        loadingM = false;
    }

    @Override
    public void readNotify(final CommentLevelOne comment) {
        if (NetworkUtil.isConnected(this)) {
            ((BookReaderPresenter) basePresenter).getNumberNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type());
        }

        // Dragging the panel by touch stays enabled only when getScreenOrientation() returns 1.
        // The screen is then forced to portrait either way.
        if (getScreenOrientation() != 1) {
            mLayoutReader.setTouchEnabled(false);
        } else {
            mLayoutReader.setTouchEnabled(true);
        }
        setPortrait();

        isShowComment = true;
        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        // A positive comment_id opens the reply thread of that comment. Otherwise a comment screen
        // is built from the content, chapter and text range in the notification.
        if (comment.getComment_id() > 0) {

            if (comment.getTopic_id() > 0) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "topic", "cap2");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "nontopic", "cap2");
            }

            Bundle bundle = new Bundle();

            // The reply screen reads the comment by its id, so id is replaced with comment_id
            // before the object is passed on.
            comment.setId(comment.getComment_id());
            comment.setTypeStatusComment(3);

            bundle.putBoolean("bundle show comment topic", true);
            bundle.putSerializable("bundle comment object level one", comment);

            CommentReplyFragment commentReplyFragment = new CommentReplyFragment();
            showCommentFragment(commentReplyFragment, bundle);

            // The panel's scrollable view is looked up in dragView after 500 ms rather than taken
            // from the new instance. If another fragment holds dragView by then, nothing is set.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentReplyFragment) {
                        mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                    }

                }
            }, 500);
        } else {

            CommentObject object = new CommentObject();

            object.setContent_id(comment.getContent_chapter_id());
            object.setTitle(mBookParent.getTitle());
            // The content type comes from mBookChapter, not from the notification, so mBookChapter
            // must not be null here.
            object.setContent_type(mBookChapter.getContent_type());
            object.setBook_parent(mBookParent);
            object.setChapter_href(comment.getChapter_href());
            object.setChapter_title(mCurrentChaptitle);
            object.setDepcription(comment.getContent_topic());
            object.setStart(comment.getStart());
            object.setEnd(comment.getEnd());

            object.setTypeStatusComment(3);

            Bundle bundle = new Bundle();

            bundle.putSerializable("bundle comment object", object);

            bundle.putBoolean("bundle show comment topic", false);

            // A non-empty chapter_href is logged as a topic comment, and an empty one as nontopic.
            if (!StringUtil.isEmpty(object.getChapter_href())) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "topic", "cap1");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "nontopic", "cap1");
            }


            CommentBookFragment commentBookFragment = new CommentBookFragment();
            showCommentFragment(commentBookFragment, bundle);


            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentBookFragment) {
                        mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                    }

                }
            }, 500);

        }
    }

    @Override
    public void setStatusReceiveNotify(VegaObject object, int type, int status) {
        // Only type 0 sends the analytics status event. For every type, status 0 unchecks the
        // toggle and any other value checks it.
        if (type == 0) {
            if (status == 0) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("less");
                toggleNotify.setChecked(false);

            } else {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("full");
                toggleNotify.setChecked(true);

            }
        } else {
            if (status == 0) {
                toggleNotify.setChecked(false);

            } else {
                toggleNotify.setChecked(true);

            }
        }


    }

    @Override
    public void appReloadCrash() {
        // A reload after a crash is reported app-wide as a session timeout through EventBus.
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
    }
}
