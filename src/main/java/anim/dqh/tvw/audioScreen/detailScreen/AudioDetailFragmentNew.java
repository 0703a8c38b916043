/*
 * Runs the detail and player screen for one audiobook. It gets the book from its arguments or
 * through AudioDetailPresenter, fills the header, pager, wishlist, read-book and comment controls,
 * and drives the shared player through PlayerUtil. A PlayerHandler loop redraws the elapsed time,
 * the seek bar and the sleep countdown every 100 ms. Two broadcast receivers react to player
 * service actions by refreshing buttons and chapter info, or by leaving the screen. Speed and
 * sleep timer choices live in WakaAplication, and the lists here only mirror and change them.
 * onDestroy decides whether playback goes on behind the mini player or the service is shut down.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.tabAudio.AudioDetailTabAdapter;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.SpeedAudioObj;
import anim.dqh.tvw.model.TimerAudioObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.tabs.TabLayout;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class AudioDetailFragmentNew extends BaseFragment implements AudioDetailLoadView {
    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvNameAudio)
    TextView tvNameAudio;
    @BindView(R.id.imgOption)
    ImageView imgOption;
    @BindView(R.id.ivBackgroundPlayer)
    FAImageView ivBackgroundPlayer;
    @BindView(R.id.layoutBtnPlayer)
    RelativeLayout layoutBtnPlayer;
    @BindView(R.id.tvTimeCurrent)
    TextView tvTimeCurrent;
    @BindView(R.id.seekbarPlayer)
    SeekBar seekbarPlayer;
    @BindView(R.id.tvTimeChapter)
    TextView tvTimeChapter;
    @BindView(R.id.tvTimeRemaining)
    TextView tvTimeRemaining;
    @BindView(R.id.ivClock)
    ImageView ivClock;
    @BindView(R.id.tvNumberComment)
    TextView tvNumberComment;
    @BindView(R.id.imgStatePlay)
    ImageView imgStatePlay;
    @BindView(R.id.ivPrevChapter)
    ImageView ivPrevChapter;
    @BindView(R.id.tabSubscribe)
    LinearLayout tabSubscribe;
    @BindView(R.id.ivPlayAudio)
    ImageView ivPlayAudio;
    @BindView(R.id.ivNextChapter)
    ImageView ivNextChapter;
    @BindView(R.id.pagerTabAudio)
    ViewPager pagerTabAudio;
    @BindView(R.id.tabDots)
    TabLayout tabDots;
    @BindView(R.id.ivSubscribe)
    ImageView ivSubscribe;
    @BindView(R.id.ivReadBook)
    ImageView ivReadBook;
    @BindView(R.id.tabReadBook)
    LinearLayout tabReadBook;
    @BindView(R.id.tvSubsribe)
    TextView tvSubsribe;
    @BindView(R.id.tvReaderBook)
    TextView tvReaderBook;
    @BindView(R.id.ivFilterChapter)
    ImageView ivFilterChapter;
    @BindView(R.id.layoutBottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.rvListTime)
    RecyclerView rvListTime;
    @BindView(R.id.rlOption)
    RelativeLayout rlOption;
    @BindView(R.id.layoutBottomTimer)
    RelativeLayout layoutBottomTimer;
    @BindView(R.id.tvCloseTimer)
    TextView tvCloseTimer;
    @BindView(R.id.layoutHeaderTimer)
    LinearLayout layoutHeaderTimer;
    @BindView(R.id.layoutTimer)
    RelativeLayout layoutTimer;
    @BindView(R.id.layoutTabAudio)
    LinearLayout layoutTabAudio;
    @BindView(R.id.viewPaddingTimer)
    View viewPaddingTimer;
    @BindView(R.id.rvListSpeed)
    RecyclerView rvListSpeed;
    @BindView(R.id.rlSpeed)
    RelativeLayout rlSpeed;
    @BindView(R.id.txtSpeed)
    TextView txtSpeed;
    @BindView(R.id.imgStatePlayTutorial)
    ImageView imgStatePlayTutorial;
    @BindView(R.id.ivReadBookTutorial)
    ImageView ivReadBookTutorial;
    @BindView(R.id.ivClockTutorial)
    ImageView ivClockTutorial;
    @BindView(R.id.ivCommentTutorial)
    ImageView ivCommentTutorial;
    @BindView(R.id.ivSpeedTutorial)
    ImageView ivSpeedTutorial;
    @BindView(R.id.ivFilterChapterTutorial)
    ImageView ivFilterChapterTutorial;
    @BindView(R.id.cslTutorial)
    ConstraintLayout cslTutorial;
    @BindView(R.id.imgContentBookTutorial)
    ImageView imgContentBookTutorial;
    @BindView(R.id.imgContentChapterTutorial)
    ImageView imgContentChapterTutorial;
    @BindView(R.id.imgContentClockTutorial)
    ImageView imgContentClockTutorial;
    @BindView(R.id.imgContentSpeedTutorial)
    ImageView imgContentSpeedTutorial;
    @BindView(R.id.imgContentCommentTutorial)
    ImageView imgContentCommentTutorial;
    @BindView(R.id.imgContentStateTutorial)
    ImageView imgContentStateTutorial;
    @BindView(R.id.blurrView)
    RealtimeBlurView blurrView;
    @BindView(R.id.tabComment)
    FrameLayout tabComment;
    @BindView(R.id.viewHeader)
    View viewHeader;
    @BindView(R.id.ivShadow)
    ImageView ivShadow;
    @BindView(R.id.viewTab)
    @Nullable
    View viewTab;

    @BindView(R.id.lnlShareAudio)
    LinearLayout lnlShareAudio;

    @BindView(R.id.ivShareAudio)
    ImageView ivShareAudio;

    /**
     * Key in the default SharedPreferences. The tutorial overlay runs only while this flag is
     * unset, and checkTutorial sets it as soon as the overlay first shows.
     */
    private final static String TUTORIAL_BOOK = "tutorial book";
    /**
     * What the PlayerHandler message holds. Both TIME_UPDATE_TIME and this are 100, but this one
     * is only a message code.
     */
    private final static int UPDATE_TIME = 100;
    /**
     * Delay in milliseconds between PlayerHandler ticks, so the time labels refresh about ten
     * times a second.
     */
    private final static int TIME_UPDATE_TIME = 100;

    private AudioDetailPresenter basePresenter;
    /**
     * Set in onDestroy and before switching to the reader. PlayerHandler drops its loop once it
     * sees true, so no tick touches views that are going away.
     */
    private boolean isDetached = false;
    private AudioBookObj mAudioBook;
    /**
     * A value of 2 means a subscribe was asked for before login. The next loadDetailAudio then
     * applies it using the freshly loaded wishlist flag.
     */
    private int stateClick;
    /**
     * Read from the arguments. When true, initData shows the passed book directly with auto-play
     * instead of fetching it, and isShowNoNetWork turns off the no-network view.
     */
    private boolean stateShow = false;
    /**
     * Set when the service reports a prepare failure. The next play tap only clears it instead of
     * toggling playback.
     */
    private boolean audio_erro = false;
    /**
     * Together with oldTimeSeek, this is a pending seek stored by loadListStreamingSuccess.
     * updateStateButton applies it 500 ms later and clears it.
     */
    private boolean isSeek;
    private List<TimerAudioObj> listTimer = new ArrayList<>();
    private int currentPos;
    /**
     * Flipped by the sort button. It only picks the sort icon here; the sorting itself is left to
     * whoever handles SORT_LIST_CHAPTER.
     */
    private boolean typeSortDesc;
    private AudioDetailTabAdapter adapterPagerDetail;
    /**
     * Last scroll offset reported for the pager's info page. A value of 0 means that page is at
     * its top, which decides whether the dots and title show after a page switch.
     */
    private int tabInfoY;
    /**
     * Same as tabInfoY, but for page 0, the chapter page.
     */
    private int tabChapterY;
    private FreeHotObj freeHotObj;
    private int audioId;
    private FaAdapter adapterChap;
    private PlayerHandler handler;
    /**
     * First and last entries of the loaded playlist, compared by file id to disable and block the
     * prev and next buttons. They stay null until a non-empty playlist arrives.
     */
    private ChapterAudio chapterFirst, chapterEnd;
    private FaAdapter adapterTime, adapterSpeed;
    private int numberTutorial;
    /**
     * Three-second step timer of the tutorial. Its onFinish fakes a tap on the overlay, which
     * advances one step.
     */
    private CountDownTimer timeStepTutorial;
    private List<SpeedAudioObj> listSpeed = new ArrayList<>();
    private int oldTimeSeek;

    //restrict double click
    private long mLastClickTime;
    private List<ChapterAudio> listChapterPlay = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so fields such as stateShow are set before the
        // base class goes on.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAudioBook = (AudioBookObj) bundle.getSerializable("bundle audio book intent");
            freeHotObj = (FreeHotObj) bundle.getSerializable("bundle free hot intent");
            stateShow = bundle.getBoolean("bundle state show play", false);
            audioId = bundle.getInt("bundle audio id");
        } else {
            // With no arguments there is nothing to show, so the screen is closed.
            getActivity().onBackPressed();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_audio_new;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * A stateShow screen already has its book from the arguments, so the no-network view is shown
     * only for screens that must fetch.
     */
    @Override
    protected boolean isShowNoNetWork() {
        return !stateShow;
    }

    /**
     * Order matters here: the presenter is attached before initData uses it, and the receivers and
     * tick loop start before data arrives so the first broadcasts are not lost. The speed and
     * timer lists are built before checkTutorial.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new AudioDetailPresenter();
        basePresenter.attachView(this);

        adapterChap = new FaAdapter();

        // Both receivers are unregistered in onDestroy.
        getActivity().registerReceiver(songStatusReceiver, getIntentFilterSongStatus());
        IntentFilter filter = new IntentFilter();
        filter.addAction(PlayerService.EXIT_ACTION);
        getContext().registerReceiver(mIntentReceiver, filter);
        // A handler left from an earlier call is reused with its pending ticks removed, so only
        // one update loop runs.
        if (handler != null) {
            handler.removeMessages(UPDATE_TIME);
        } else {
            handler = new PlayerHandler(this);
        }
        handler.sendEmptyMessage(UPDATE_TIME);
        seekbarPlayer.setOnSeekBarChangeListener(onSeekBarChangeListener);
        initData();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics event sent before closing.
                GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách nói", "Click button", "Close");
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        initDataTime();
        initDataSpeed();
        checkTutorial();
    }

    /**
     * If the tutorial was already seen, the overlay is hidden and the play-mode icon is set to
     * match the stored auto-play mode. An unset mode keeps the layout's icon. Otherwise the
     * overlay is shown, the flag is saved, and the step timer plus step 1 start at once.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void checkTutorial() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (prefs.getBoolean(TUTORIAL_BOOK, false)) {
            cslTutorial.setVisibility(View.GONE);
            if (WakaAplication.get().getStateAutoPlayCurrent() != null) {
                switch (WakaAplication.get().getStateAutoPlayCurrent()) {
                    case AUTO_PLAY:
                        imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_auto_play_book));
                        break;
                    case REPLAY_BOOK:
                        imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_book));
                        break;
                    case REPLAY_CHAP:
                        imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_one_chap));
                        break;
                    case NORMAL:
                        imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_play_book));
                        break;
                    default:
                        break;
                }
            }
        } else {
            cslTutorial.setVisibility(View.VISIBLE);
            prefs.edit().putBoolean(TUTORIAL_BOOK, true).apply();
            // CountDownTimer(3000, 1000) calls onFinish after 3 s. onTick does nothing, and
            // tutorial() restarts the timer on each step, so each step lasts 3 s unless the user
            // taps first.
            timeStepTutorial = new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    cslTutorial.performClick();
                }
            };
            timeStepTutorial.start();
            startTutorial();
        }
    }

    /**
     * Marks as selected the first entry whose speed equals the stored current speed, using float
     * ==. For example, a stored 1.2f matches the 1.2f entry exactly because both come from the
     * same literal. With no stored speed, nothing is selected.
     */
    private void checkCurrentSpeed(List<SpeedAudioObj> listChapterAudio) {
        for (SpeedAudioObj speedAudio : listChapterAudio) {
            if (speedAudio != null && WakaAplication.get().getSpeedCurrent() != null && speedAudio.getSpeed() == WakaAplication.get().getSpeedCurrent().getSpeed()) {
                speedAudio.setSelected(true);
                break;
            }
        }
    }

    /**
     * Seven fixed rates, from 0.5 to 1.5. The labels use a decimal comma, and setCurrentSpeed
     * treats exactly 1 as normal speed.
     */
    private void initDataSpeed() {
        SpeedAudioObj speedAudioObj05 = new SpeedAudioObj(0.5f, "0,5x", false);
        SpeedAudioObj speedAudioObj08 = new SpeedAudioObj(0.8f, "0,8x", false);
        SpeedAudioObj speedAudioObj09 = new SpeedAudioObj(0.9f, "0,9x", false);
        SpeedAudioObj speedAudioObj10 = new SpeedAudioObj(1, "1,0x", false);
        SpeedAudioObj speedAudioObj11 = new SpeedAudioObj(1.1f, "1,1x", false);
        SpeedAudioObj speedAudioObj12 = new SpeedAudioObj(1.2f, "1,2x", false);
        SpeedAudioObj speedAudioObj15 = new SpeedAudioObj(1.5f, "1,5x", false);
        listSpeed.add(speedAudioObj05);
        listSpeed.add(speedAudioObj08);
        listSpeed.add(speedAudioObj09);
        listSpeed.add(speedAudioObj10);
        listSpeed.add(speedAudioObj11);
        listSpeed.add(speedAudioObj12);
        listSpeed.add(speedAudioObj15);

        checkCurrentSpeed(listSpeed);
        setUpAdapterSpeed();
    }

    public void setUpAdapterSpeed() {
        rvListSpeed.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapterSpeed = new FaAdapter();
        adapterSpeed.addAllDataObject(listSpeed, true);
        rvListSpeed.setAdapter(adapterSpeed);

        // The clicked row's object is read from listSpeed by adapter position, so both lists must
        // keep the same order.
        adapterSpeed.setOnItemClickListener((view, position) -> {
            handleClickSpeed(listSpeed.get(position), position);
        });
    }

    /**
     * Deselects every row whose speed equals the old current speed, selects the tapped row, then
     * stores and applies the new speed. For example, with 1.0 current, tapping position 6 (1.5)
     * clears row 3, marks row 6, and setCurrentSpeed shows "1,5x" in the green style. With no
     * stored speed, only the passed object is marked.
     */
    public void handleClickSpeed(SpeedAudioObj speedAudio, int position) {
        if (WakaAplication.get().getSpeedCurrent() != null) {
            for (int i = 0; i < listSpeed.size(); i++) {
                if (((SpeedAudioObj) adapterSpeed.getItemData(i)).getSpeed() == WakaAplication.get().getSpeedCurrent().getSpeed()) {
                    ((SpeedAudioObj) adapterSpeed.getItemData(i)).setSelected(false);
                }
            }
            ((SpeedAudioObj) adapterSpeed.getItemData(position)).setSelected(true);
        } else {
            speedAudio.setSelected(true);
        }
        adapterSpeed.notifyDataSetChanged();
        WakaAplication.get().setSpeedCurrent(speedAudio);

        // setCurrentSpeed needs getSpeedCurrent to be non-null, which the line above guarantees.
        setCurrentSpeed();
    }

    /**
     * Durations are in milliseconds: 900000 is 15 × 60 × 1000, which is 15 minutes. The entry with
     * time 0 means no timer, and handleClickTimer treats it as a cancel.
     */
    private void initDataTime() {
        TimerAudioObj timer15m = new TimerAudioObj(900000, "15 phút", false);
        TimerAudioObj timer30m = new TimerAudioObj(1800000, "30 phút", false);
        TimerAudioObj timer60m = new TimerAudioObj(3600000, "60 phút", false);
        TimerAudioObj timer90m = new TimerAudioObj(5400000, "90 phút", false);
        TimerAudioObj timerCancel = new TimerAudioObj(0, "Không hẹn giờ", false);
        listTimer.add(timer15m);
        listTimer.add(timer30m);
        listTimer.add(timer60m);
        listTimer.add(timer90m);
        listTimer.add(timerCancel);
        setUpAdapterTimer();
    }

    /**
     * Builds the sleep-timer list. After 200 ms it marks the entry whose duration equals the
     * stored timer. The remaining-time label is shown only when the stored timer is positive.
     */
    public void setUpAdapterTimer() {
        rvListTime.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapterTime = new FaAdapter();
        adapterTime.addAllDataObject(listTimer, true);
        rvListTime.setAdapter(adapterTime);

        adapterTime.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                handleClickTimer(listTimer.get(position), position);
            }
        });

        // A no-argument Handler posts to the looper of the thread it is made on, here the UI
        // thread, so the adapter refresh runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (WakaAplication.get().getTimerCurrent() != null) {
                    for (int i = 0; i < listTimer.size(); i++) {
                        if (WakaAplication.get().getTimerCurrent().getTime() == listTimer.get(i).getTime()) {
                            listTimer.get(i).setSelected(true);
                            adapterTime.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, 200);

        if (WakaAplication.get().getTimerCurrent() != null && WakaAplication.get().getTimerCurrent().getTime() > 0) {
            tvTimeRemaining.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the selection mark the same way as handleClickSpeed, then stores the choice in
     * WakaAplication. For example, tapping "30 phút" gives 1800000 > 0, which starts a new
     * 30-minute sleep timer, shows the countdown label and a toast. Tapping the 0 entry clears the
     * timer and hides the label.
     */
    public void handleClickTimer(TimerAudioObj timerSleep, int position) {
        if (WakaAplication.get().getTimerCurrent() != null) {
            for (int i = 0; i < listTimer.size(); i++) {
                if (((TimerAudioObj) adapterTime.getItemData(i)).getTime() == WakaAplication.get().getTimerCurrent().getTime()) {
                    ((TimerAudioObj) adapterTime.getItemData(i)).setSelected(false);
                }
            }
            ((TimerAudioObj) adapterTime.getItemData(position)).setSelected(true);
        } else {
            timerSleep.setSelected(true);
        }
        adapterTime.notifyDataSetChanged();
        WakaAplication.get().setTimerCurrent(timerSleep);
        if (timerSleep.getTime() > 0) {
            WakaAplication.get().creatNewTimerSleep(timerSleep.getTime());
            tvTimeRemaining.setVisibility(View.VISIBLE);
            ToastCompat.makeText(getActivity(), getString(R.string.label_time_remaining_start, timerSleep.getTimeString()), Toast.LENGTH_SHORT).show();
        } else {
            WakaAplication.get().clearTimerSleep(false);
            tvTimeRemaining.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stored speed's label and pushes the rate to the player. Exactly 1 gets the white
     * style and any other rate the green one. It dereferences getSpeedCurrent, so callers must
     * make sure one is stored.
     */
    public void setCurrentSpeed() {
        txtSpeed.setText(WakaAplication.get().getSpeedCurrent().getSpeedString());
        PlayerUtil.changeSpeed(WakaAplication.get().getSpeedCurrent().getSpeed());
        if (WakaAplication.get().getSpeedCurrent().getSpeed() == 1) {
            txtSpeed.setTextColor(getResources().getColor(R.color.white));
            txtSpeed.setBackground(getResources().getDrawable(R.drawable.background_white_stroke));
        } else {
            txtSpeed.setTextColor(getResources().getColor(R.color.color_tab_combo));
            txtSpeed.setBackground(getResources().getDrawable(R.drawable.background_green_stroke));
        }
        String logText = "setCurrentSpeed: " + WakaAplication.get().getSpeedCurrent().getSpeed() + PlayerUtil.getSpeedPlay();
    }

    /**
     * Runs on real taps and on the fake taps from the step timer's onFinish. With no timer, the
     * tutorial was never started on this screen, so taps on the overlay do nothing.
     */
    @OnClick(R.id.cslTutorial)
    public void clickTutorial() {
        if (timeStepTutorial == null) {
            return;
        }
        // Cancelling first stops a pending 3-second step from firing a second advance right after
        // a manual tap.
        timeStepTutorial.cancel();

        startTutorial();
    }

    public void startTutorial() {
        numberTutorial++;
        tutorial();
    }

    /**
     * Shows only the hint for the current step. Step 1 is chapter sort, 2 is read book, 3 is
     * clock, 4 is speed and 5 is comments. Steps 6 to 8 show the play-mode button: step 6 uses the
     * layout's image, 7 the replay-chapter image and 8 the auto-play image. All other hints become
     * INVISIBLE, so their space stays reserved.
     */
    public void tutorial() {
        if (numberTutorial == 1) {
            ivFilterChapterTutorial.setVisibility(View.VISIBLE);
            imgContentChapterTutorial.setVisibility(View.VISIBLE);
        } else {
            ivFilterChapterTutorial.setVisibility(View.INVISIBLE);
            imgContentChapterTutorial.setVisibility(View.INVISIBLE);
        }
        if (numberTutorial == 2) {
            ivReadBookTutorial.setVisibility(View.VISIBLE);
            imgContentBookTutorial.setVisibility(View.VISIBLE);
        } else {
            ivReadBookTutorial.setVisibility(View.INVISIBLE);
            imgContentBookTutorial.setVisibility(View.INVISIBLE);
        }
        if (numberTutorial == 3) {
            ivClockTutorial.setVisibility(View.VISIBLE);
            imgContentClockTutorial.setVisibility(View.VISIBLE);
        } else {
            ivClockTutorial.setVisibility(View.INVISIBLE);
            imgContentClockTutorial.setVisibility(View.INVISIBLE);
        }
        if (numberTutorial == 4) {
            ivSpeedTutorial.setVisibility(View.VISIBLE);
            imgContentSpeedTutorial.setVisibility(View.VISIBLE);
        } else {
            ivSpeedTutorial.setVisibility(View.INVISIBLE);
            imgContentSpeedTutorial.setVisibility(View.INVISIBLE);
        }
        if (numberTutorial == 5) {
            ivCommentTutorial.setVisibility(View.VISIBLE);
            imgContentCommentTutorial.setVisibility(View.VISIBLE);
        } else {
            ivCommentTutorial.setVisibility(View.INVISIBLE);
            imgContentCommentTutorial.setVisibility(View.INVISIBLE);
        }
        if (numberTutorial == 6 || numberTutorial == 7 || numberTutorial == 8) {
            imgStatePlayTutorial.setVisibility(View.VISIBLE);
            imgContentStateTutorial.setVisibility(View.VISIBLE);
            if (numberTutorial == 7) {
                imgStatePlayTutorial.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_one_chap));
                imgContentStateTutorial.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_one_chap));
            }
            if (numberTutorial == 8) {
                imgStatePlayTutorial.setImageDrawable(getResources().getDrawable(R.drawable.ic_auto_play_book));
                imgContentStateTutorial.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_auto_play));
            }
        } else {
            imgStatePlayTutorial.setVisibility(View.INVISIBLE);
            imgContentStateTutorial.setVisibility(View.INVISIBLE);
        }
        // Restarting the timer gives each step a fresh 3 s before it advances on its own.
        timeStepTutorial.start();
        // Step 9 has no hint, so the overlay is removed and the timer just restarted above is
        // cancelled, which ends the sequence.
        if (numberTutorial == 9) {
            cslTutorial.setVisibility(View.GONE);
            timeStepTutorial.cancel();
        }
    }

    /**
     * The bound id is a raw resource value; the body closes the sleep-timer panel.
     */
    @OnClick(2131297784)
    public void hideTimer() {
        layoutTimer.setVisibility(View.GONE);
    }

    @OnClick(2131297782)
    public void hideOption() {
        rlOption.setVisibility(View.GONE);
    }

    @OnClick(2131297783)
    public void hideSpeed() {
        rlSpeed.setVisibility(View.GONE);
    }

    /**
     * The adapter is built inside post() because it needs layoutBottom's measured height, which is
     * 0 before layout. Two offscreen pages keep the neighbouring tab pages alive. The page
     * listener uses the saved scroll offset of the page being shown: dots only at offset 0, and
     * the title from 300 (chapter page) or 200 (info page).
     */
    private void initPager(AudioBookObj audioBookObj, boolean isAutoPlay) {
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                int heightItem = layoutBottom.getHeight();
                adapterPagerDetail = new AudioDetailTabAdapter(audioBookObj, heightItem, isAutoPlay, getActivity().getSupportFragmentManager());
                pagerTabAudio.setAdapter(adapterPagerDetail);
                pagerTabAudio.setOffscreenPageLimit(2);
                tabDots.setupWithViewPager(pagerTabAudio, true);
            }
        });
        pagerTabAudio.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabDots.setVisibility(tabChapterY == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvNameAudio.setVisibility(tabChapterY > 300 ? View.VISIBLE : View.GONE);
                } else {
                    tabDots.setVisibility(tabInfoY == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvNameAudio.setVisibility(tabInfoY > 200 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * When logged in, the host activity opens comments for this book at once. Otherwise they open
     * only after a successful login. Both paths cast the host to AudioDetailActivity.
     */
    @OnClick(R.id.tabComment)
    public void showCommentListener() {
        if (getActivity() == null) {
            return;
        }
        if (AccountUtil.getInstance().isLogin()) {
            ((AudioDetailActivity) getActivity()).showComment(mAudioBook);
        } else {
            WakaLoginImp.showLoginWelcome(getActivity(), "Bình luận audio", new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean isSuccess, int errorCode) {
                    if (isSuccess) {
                        ((AudioDetailActivity) getActivity()).showComment(mAudioBook);
                    }
                }
            });
        }
    }

    /**
     * The timer panel opens only when a book is current and the current chapter's first profile
     * file is not the bundled money_please.mp3 asset. Otherwise a toast asks the user to play
     * content first.
     */
    @OnClick(2131297667)
    public void timerAudioListener() {
        if (WakaAplication.currentPlay != null && PlayerUtil.getCurrentChapterAudioPlay() != null && !PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
            layoutTimer.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "Vui lòng nghe nội dung để thực hiện hẹn giờ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Below API 23 only an "unsupported" toast is shown. From 23 up, the same current-chapter
     * check as the timer gates the speed panel.
     */
    @OnClick(2131297672)
    public void speedAudioListener() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (WakaAplication.currentPlay != null && PlayerUtil.getCurrentChapterAudioPlay() != null && !PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                rlSpeed.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity(), "Vui lòng nghe nội dung để thực hiện tăng tốc", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Tính năng không tương thích với thiết bị của bạn", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only stores the seek request; updateStateButton performs it on the next state refresh.
     */
    public void loadListStreamingSuccess(int oldTime, boolean isReload) {
        this.oldTimeSeek = oldTime;
        this.isSeek = isReload;
    }

    /**
     * Called when a page scrolls back to its top: that page's offset resets to 0, the dots return
     * and the title hides.
     */
    public void scrollIsTop(boolean isTabChapter) {
        if (isTabChapter) {
            tabChapterY = 0;
        } else {
            tabInfoY = 0;
        }
        tabDots.setVisibility(View.VISIBLE);
        tvNameAudio.setVisibility(View.GONE);
    }

    /**
     * Past the threshold (100 on the chapter page, 200 on the info page) the title is shown. Below
     * it, only its alpha changes, from threshold / -y. For example, y = 50 on the chapter page
     * gives -2, which setActionbarAlpha clamps to 0, leaving the title at alpha 0.8. The dots hide
     * while scrolling.
     */
    public void scrollToDown(int y, boolean isChangeScroll) {
        if (isChangeScroll) {
            tabChapterY = y;
            if (y > 100) {
                tvNameAudio.setVisibility(View.VISIBLE);
            } else {
                setActionbarAlpha(100f / -y);
            }
        } else {
            tabInfoY = y;
            if (y > 200) {
                tvNameAudio.setVisibility(View.VISIBLE);
            } else {
                setActionbarAlpha(200f / -y);
            }
        }
        String scrollText = "" + y;
        tabDots.setVisibility(View.INVISIBLE);
    }

    /**
     * Alpha changes only strictly between 0 and the threshold (300 on the chapter page, 200 on the
     * info page). For example, y = 150 on the chapter page gives 300 / -150 = -2, which is clamped
     * to 0, so the alpha is 0.8.
     */
    public void scrollToTop(int y, boolean isChangeScroll) {
        if (isChangeScroll) {
            tabChapterY = y;
            if (y > 0 && y < 300) {
                setActionbarAlpha(300f / -y);
            }
        } else {
            tabInfoY = y;
            if (y > 0 && y < 200) {
                setActionbarAlpha(200f / -y);
            }
        }
        String scrollText = "" + y;
        tabDots.setVisibility(View.INVISIBLE);
    }

    /**
     * The ratio is clamped to [0, 255], then anything above 1 becomes 1 and anything below 0.1
     * becomes 0. The title alpha is 0.8 minus that value, except that 1 gives full opacity. For
     * example, 0.5 gives alpha 0.3, 2 gives 1, and 0.05 gives 0.8.
     */
    private void setActionbarAlpha(float alphaRatio) {
        alphaRatio = Math.min(alphaRatio, 255f);
        alphaRatio = Math.max(alphaRatio, 0f);
        float alpha = alphaRatio;
        if (alphaRatio > 1) {
            alpha = 1;
        }
        if (alphaRatio < (float) 0.1) {
            alpha = 0;
        }
        ViewCompat.setAlpha(tvNameAudio, (float) (0.8 - alpha));
        if (alpha == 1) {
            ViewCompat.setAlpha(tvNameAudio, 1);
        }
    }

    /**
     * Called on each PlayerHandler tick. It skips when there is no chapter, when the chapter is
     * the money_please.mp3 asset, or when the total or current time is 0; the zero-total check
     * keeps the division below from dividing by zero. Any exception is only printed, so one bad
     * tick does not stop the loop.
     */
    private void updateTime() {
        try {
            if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
                return;
            }

            if (PlayerUtil.getTotalTime() == 0 || PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3") || PlayerUtil.getCurrentTime() == 0) {
                return;
            }

            long currentTime = PlayerUtil.getCurrentTime();
            tvTimeCurrent.setText(Converter.convertTimeToString(currentTime));
            tvTimeChapter.setText(Converter.convertTimeToString(PlayerUtil.getTotalTime()));
            // The seek bar uses parts per thousand. For example, 30000 of 120000 gives 1000 ×
            // 30000 / 120000 = 250. onStopTrackingTouch maps this back.
            seekbarPlayer.setProgress((int) (1000f * currentTime / PlayerUtil.getTotalTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown label is updated only while a positive sleep timer is stored; the remaining
     * time itself comes from WakaAplication.
     */
    private void updateTimeSleep() {
        try {
            if (WakaAplication.get().getTimerCurrent() == null || WakaAplication.get().getTimerCurrent().getTime() <= 0) {
                return;
            }
            tvTimeRemaining.setText(Converter.convertTimeToString(WakaAplication.get().getTimeSleep()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the same filter can be built without an instance. It covers four PlayerService
     * actions plus the "update mini player" broadcast that songStatusReceiver handles.
     */
    public static IntentFilter getIntentFilterSongStatus() {
        IntentFilter i = new IntentFilter();
        i.addAction(PlayerService.PLAYSTATE_CHANGED);
        i.addAction(PlayerService.SONG_END);
        i.addAction(PlayerService.SONG_PREPARING);
        i.addAction(PlayerService.SONG_PREPARE_FAIL);
        i.addAction("update mini player");
        return i;
    }

    /**
     * The play button's selected state mirrors isPlaying. A pending seek from
     * loadListStreamingSuccess runs 500 ms later and then clears itself, so it happens only once.
     */
    private void updateStateButton() {
        if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
            return;
        }
        if (PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
            return;
        }
        if (!PlayerUtil.isPlaying()) {
            ivPlayAudio.setSelected(false);
        } else {
            ivPlayAudio.setSelected(true);
        }

        if (isSeek) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerUtil.seek(oldTimeSeek * 1000);
                    isSeek = false;
                }
            }, 500);
        }
    }

    /**
     * For the money_please.mp3 asset chapter, the player UI is reset to zero. For a real chapter,
     * it refreshes the button, restarts the tick loop and greys out prev or next when the current
     * file id equals chapterFirst's or chapterEnd's. The title is set in both cases.
     */
    private void updateInfo() {
        try {
            if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
                return;
            }
            if (PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                ivPlayAudio.setSelected(false);
                seekbarPlayer.setProgress(0);
                tvTimeCurrent.setText("00:00");
                tvTimeChapter.setText("00:00");
            } else {
                updateStateButton();
                ChapterAudio chapterAudio = PlayerUtil.getCurrentChapterAudioPlay();
                if (chapterAudio == null) {
                    return;
                }

                // The loop is restarted here because a prepare failure removes all ticks, and a
                // newly prepared chapter needs them again.
                if (handler != null) {
                    handler.removeMessages(UPDATE_TIME);
                } else {
                    handler = new PlayerHandler(this);
                }
                handler.sendEmptyMessage(UPDATE_TIME);

                if (chapterFirst != null && chapterFirst.getFileid() == chapterAudio.getFileid()) {
                    ivPrevChapter.setImageResource(R.drawable.ic_prev_chapter_audio_disable);
                } else {
                    ivPrevChapter.setImageResource(R.drawable.ic_prev_chapter_audio);
                }

                if (chapterEnd != null && chapterEnd.getFileid() == chapterAudio.getFileid()) {
                    ivNextChapter.setImageResource(R.drawable.ic_next_chapter_audio_disable);
                } else {
                    ivNextChapter.setImageResource(R.drawable.ic_next_chapter_audio);
                }
            }
            tvNameAudio.setText(mAudioBook.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks stop while the thumb is dragged so updateTime cannot move it. On release, progress is
     * scaled back: for example, 500 on a 600000 total seeks to 500 × 600000 / 1000 = 300000. Ticks
     * resume only if a chapter is loaded.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (handler != null) {
                handler.removeMessages(UPDATE_TIME);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ChapterAudio chapterAudio = PlayerUtil.getCurrentChapterAudioPlay();
            PlayerUtil.seek(seekBar.getProgress() * PlayerUtil
                    .getTotalTime() / 1000);
            if (chapterAudio != null && handler != null) {
                handler.sendEmptyMessage(UPDATE_TIME);
            }
        }
    };

    /**
     * Preparing, song-end and "update mini player" actions redraw the full info, and a play-state
     * change redraws only the button once the player is initialized. A prepare failure logs the
     * play time, sets audio_erro, pauses and stops the tick loop. The first if is separate from
     * the else-if chain, but each action matches only one branch.
     */
    protected BroadcastReceiver songStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().intern();
            if ("update mini player".equals(action)) {
                updateInfo();
            }
            if (PlayerService.SONG_PREPARING.equals(action)) {
                updateInfo();
            } else if (PlayerService.PLAYSTATE_CHANGED.equals(action)) {
                if (!PlayerUtil.playerIsInit()) {
                    return;
                }
                updateStateButton();
            } else if (PlayerService.SONG_END.equals(action)) {
                updateInfo();
            } else if (PlayerService.SONG_PREPARE_FAIL.equals(action)) {
                try {
                    WakaAplication.get().logTimePlayer(PlayerUtil
                            .getCurrentChapterAudioPlay(), PlayerUtil
                            .getCurrentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audio_erro = true;
                PlayerUtil.pause();
                updateStateButton();
                if (handler != null) {
                    handler.removeMessages(UPDATE_TIME);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    /**
     * When the service broadcasts EXIT_ACTION, the player is unbound and the screen closes.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PlayerService.EXIT_ACTION.equals(action)) {
                PlayerUtil.unbindAll();
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * No-op; this screen does not show related items.
     */
    @Override
    public void loadRelate(AudioBookObj audioBookObj) {
    }

    @Override
    public void loadListRelate(List<AudioBookObj> listAudioBackObj) {
    }

    @Override
    public void loadWakaNew(List<NewObject> listNew) {
    }

    /**
     * Called with fetched details, or directly from initData when stateShow is set. It stores the
     * book, builds the pager, loads the cover with a default image, and wires sharing, which does
     * nothing without a detail URL. It then sets the wishlist and read-book styles from
     * in_wistlist == 1 and epub_id > 0, runs any subscribe pending from login, sets the comment
     * badge, and requests the chapter list.
     */
    @Override
    public void loadDetailAudio(AudioBookObj audioBook, boolean isAutoPlay) {
        mAudioBook = audioBook;
        initPager(audioBook, isAutoPlay);
        ivBackgroundPlayer.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(audioBook.getThumb());
        tvNameAudio.setText(mAudioBook.getTitle());

        lnlShareAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách nói", "Click button", "Chia sẻ");
                if (!StringUtil.isEmpty(mAudioBook.content_detail_url)) {
                    FirebaseDeepLink.shareLink(getActivity(), mAudioBook.content_detail_url);
                }
            }
        });

        if (mAudioBook.getIn_wistlist() == 1) {
            ivSubscribe.setImageResource(R.drawable.ic_favorite_green);
            tvSubsribe.setTextColor(getResources().getColor(R.color.font_default_selected));
        } else {
            ivSubscribe.setImageResource(R.drawable.ic_favorite_audio_default);
            tvSubsribe.setTextColor(getResources().getColor(R.color.white));
        }

        if (mAudioBook.getEpub_id() > 0) {
            ivReadBook.setImageResource(R.drawable.ic_read_book);
            tvReaderBook.setTextColor(getResources().getColor(R.color.white));
        } else {
            ivReadBook.setImageResource(R.drawable.ic_read_book_disable);
            tvReaderBook.setTextColor(getResources().getColor(R.color.color_read_book_disable));
        }
        // stateClick 2 means the user tapped subscribe before logging in. If the fresh data shows
        // the book is already in the wishlist, only a toast is shown, so it is not removed by
        // mistake.
        if (stateClick == 2) {
            if (mAudioBook.getIn_wistlist() == 1) {
                ToastCompat.makeText(getActivity(), getString(R.string.has_subscribe_audio), Toast.LENGTH_SHORT).show();
            } else {
                checkSubscribeBook();
            }
        }
        setNumberCommentBook(mAudioBook.getTotal_comment());

        basePresenter.loadListChapter(getActivity(), mAudioBook.getId());
        // Applied only when a current speed is stored (see setCurrentSpeed).
        if (WakaAplication.get().getSpeedCurrent() != null) {
            setCurrentSpeed();
        }
    }

    /**
     * The badge shows "99+" for counts over 99, the number on the large background for 10 to 99,
     * and the small one for 1 to 9; it hides at 0 or below. For example, 150 gives "99+" and 42
     * gives "42" large. The count is also written back, and if this book is
     * WakaAplication.currentPlay it replaces that object so the shared copy has the new count.
     */
    public void setNumberCommentBook(int numberComment) {
        if (numberComment > 0) {
            if (numberComment > 99) {
                tvNumberComment.setText("99+");
                tvNumberComment.setBackgroundResource(R.drawable.bg_number_comment_audio_large);
            } else if (numberComment > 9) {
                tvNumberComment.setText(numberComment + "");
                tvNumberComment.setBackgroundResource(R.drawable.bg_number_comment_audio_large);
            } else {
                tvNumberComment.setText(numberComment + "");
                tvNumberComment.setBackgroundResource(R.drawable.bg_number_comment_audio);
            }
            tvNumberComment.setVisibility(View.VISIBLE);

        } else {
            tvNumberComment.setVisibility(View.GONE);
        }
        mAudioBook.setTotal_comment(numberComment);
        if (WakaAplication.currentPlay != null && WakaAplication.currentPlay.getId() == mAudioBook.getId()) {
            WakaAplication.currentPlay = mAudioBook;
        }
    }

    /**
     * The book id comes from the passed book first, then the free-hot object's object id, then the
     * raw id argument. Bundle.getInt returns 0 when that key is missing.
     */
    private void initData() {
        if (mAudioBook != null) {
            if (!stateShow) {
                basePresenter.loadDetailAudio(getActivity(), mAudioBook.getId());
            } else {
                loadDetailAudio(mAudioBook, true);
            }
        } else {
            if (freeHotObj != null) {
                basePresenter.loadDetailAudio(getActivity(), freeHotObj.getObject_id());
            } else {
                basePresenter.loadDetailAudio(getActivity(), audioId);
            }
        }
    }

    /**
     * The options panel needs a current book and chapter; otherwise a toast asks the user to play
     * content first.
     */
    @OnClick(R.id.imgOption)
    public void showOption() {
        if (WakaAplication.currentPlay != null && PlayerUtil.getCurrentChapterAudioPlay() != null) {
            rlOption.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "Vui lòng nghe nội dung để thực hiện tính năng", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Repeated taps are ignored for 3 s, measured with elapsedRealtime so clock changes do not
     * matter. For example, taps at 10.0 s and 12.5 s run only the first. It then needs a host
     * activity, a network connection and a positive epub_id before asking for the book's details.
     */
    @OnClick(R.id.tabReadBook)
    public void playReadBookListener() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastCompat.makeText(getActivity(), getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mAudioBook == null || mAudioBook.getEpub_id() <= 0) {
            ToastCompat.makeText(getActivity(), "Chưa có nội dung ebook cho cuốn sách nói này. Waka sẽ cập nhật sớm nhất!", Toast.LENGTH_SHORT).show();
            return;
        }
        basePresenter.loadDetailBook(getActivity(), mAudioBook.getEpub_id());
    }

    /**
     * The purchase check runs only for a logged-in user, right away or after a successful login.
     */
    @Override
    public void loadDetailBook(BookObj bookObj) {
        if (AccountUtil.getInstance().isLogin()) {
            basePresenter.checkBoughtBook(getActivity(), bookObj);
        } else {
            WakaLoginImp.showLoginWelcome(getActivity(), getString(R.string.label_login), new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean isSuccess, int errorCode) {
                    if (isSuccess) {
                        basePresenter.checkBoughtBook(getActivity(), bookObj);
                    }
                }
            });
        }
    }

    /**
     * A readable book gets the bought item's bit code and owner, then needs write permission
     * before the stop-audio dialog; a denial does nothing. An unreadable book with a price above 0
     * opens BookDetailActivity, and this screen closes itself 500 ms later. Otherwise the server's
     * message is shown.
     */
    @Override
    public void checkBoughtBook(BoughtItem boughtItem, BookObj bookObj) {
        if (boughtItem.isRead()) {
            bookObj.setBit_code(boughtItem.getBit_code());
            bookObj.setOwner(boughtItem.getOwner());
            if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                showDialogStopAudio(bookObj);
            } else {
                ((BaseActivity) getActivity()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void onAccepted() {
                        showDialogStopAudio(bookObj);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                ((BaseActivity) getActivity()).checkRequestPermission();
            }
        } else {
            if (boughtItem.getOur_price() > 0) {
                Bundle bundle = new Bundle();
                // Books with a parent_xbol_id above 0 open by their first chapter id, and all
                // others by their own id.
                if (bookObj.getParent_xbol_id() > 0) {
                    bundle.putSerializable("bundle book id", bookObj.getFirst_chapter_id());
                } else {
                    bundle.putSerializable("bundle book id", bookObj.getId());
                }
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }, 500);
            } else {
                ToastCompat.makeText(getActivity(), boughtItem.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose. Cancel
     * only closes it, and Agree opens the reader.
     */
    private void showDialogStopAudio(BookObj bookObj) {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_stop_audio);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);

        TextView tvCancle = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", bookObj);
                bundle.putBoolean("bundle show notify comment", false);
                Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                // If audio is loaded, the play time is logged, isDetached stops the tick loop, the
                // service is told to exit, the player is unbound, the current book is cleared and
                // this screen closes. With nothing loaded, this screen stays under the reader.
                if (getActivity() != null && PlayerUtil.getCurrentChapterAudioPlay() != null) {
                    WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(),
                            PlayerUtil.getCurrentTime());
                    isDetached = true;
                    getActivity().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    PlayerUtil.unbindAll();
                    WakaAplication.currentPlay = null;
                    getActivity().onBackPressed();
                }
            }
        });
        dialogConfirm.show();
    }

    /**
     * With no chapter loaded, a logged-out user gets the login prompt and nothing else happens. On
     * the money_please.mp3 asset chapter, a VIP user triggers PLAY_A_CHAPTER and others get the
     * buy-package flow. For a real chapter, the first tap after a prepare failure only clears
     * audio_erro. Later taps log analytics and toggle playback.
     */
    @OnClick(R.id.ivPlayAudio)
    public void playPauseListener() {
        if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
            currentPos = 0;
            if (!AccountUtil.getInstance().isLogin()) {
                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_play_audio), null);
                return;
            }
        } else {
            if (PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                if (AccountUtil.getInstance().isVip()) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.PLAY_A_CHAPTER));
                } else {
                    TaskAction.checkShowBuyPackage(getActivity(), null);
                }
            } else {
                if (audio_erro) {
                    audio_erro = false;
                } else {
                    if (PlayerUtil.isPlaying()) {
                        GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách nói", "Click button", "Pause");
                    } else {
                        GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách nói", "Click button", "Play");
                    }
                    PlayerUtil.toggle();
                }
            }
        }
    }

    /**
     * After login, the subscribe is not sent at once: stateClick = 2 and a detail reload make
     * loadDetailAudio decide from the fresh wishlist flag.
     */
    @OnClick(R.id.tabSubscribe)
    public void subScribeAudioListener() {
        if (AccountUtil.getInstance().isLogin()) {
            checkSubscribeBook();
        } else {
            WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_subscribe_book), new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean isSuccess, int errorCode) {
                    if (isSuccess) {
                        stateClick = 2;
                        basePresenter.loadDetailAudio(getActivity(), mAudioBook.getId());
                    }
                }
            });
        }
    }

    /**
     * in_wistlist 0 sends add_wishlist, and any other value sends delete_wishlist. It does nothing
     * without a loaded book.
     */
    private void checkSubscribeBook() {
        if (mAudioBook == null) {
            return;
        }
        if (mAudioBook.in_wistlist == 0) {
            basePresenter.doSubscribe(getActivity(), "add_wishlist", String.valueOf(mAudioBook.getId()), mAudioBook.content_type);
        } else {
            basePresenter.doSubscribe(getActivity(), "delete_wishlist", String.valueOf(mAudioBook.getId()), mAudioBook.content_type);
        }
    }

    /**
     * Returns early when the fragment is no longer added, since getResources and getString need an
     * attached fragment. It then updates the flag, icon and text colour, shows a toast, and
     * refreshes WakaAplication.currentPlay if it is the same book.
     */
    @Override
    public void actionSubscribe(boolean isSubscribe) {
        if (!isAdded()) {
            return;
        }
        if (isSubscribe) {
            mAudioBook.setIn_wistlist(1);
            ivSubscribe.setImageResource(R.drawable.ic_favorite_green);
            tvSubsribe.setTextColor(getResources().getColor(R.color.font_default_selected));
            ToastCompat.makeText(getActivity(), getString(R.string.label_add_subcribe_audio), Toast.LENGTH_SHORT).show();
        } else {
            mAudioBook.setIn_wistlist(0);
            ivSubscribe.setImageResource(R.drawable.ic_favorite_audio_default);
            tvSubsribe.setTextColor(getResources().getColor(R.color.white));
            ToastCompat.makeText(getActivity(), getString(R.string.label_unlike_audio_success), Toast.LENGTH_SHORT).show();
        }
        if (WakaAplication.currentPlay != null && WakaAplication.currentPlay.getId() == mAudioBook.getId()) {
            WakaAplication.currentPlay = mAudioBook;
        }
    }

    /**
     * Flips the sort flag and icon, then posts SORT_LIST_CHAPTER on the default EventBus for its
     * subscribers to act on.
     */
    @OnClick(R.id.ivFilterChapter)
    public void sortListChapterListener() {
        if (typeSortDesc) {
            typeSortDesc = false;
            ivFilterChapter.setImageResource(R.drawable.ic_sort_chapter_audio_desc);
        } else {
            typeSortDesc = true;
            ivFilterChapter.setImageResource(R.drawable.ic_sort_chapter_audio_asc);
        }
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SORT_LIST_CHAPTER));
    }

    @OnClick(R.id.imgStatePlay)
    public void changeStatePlay() {
        // Cycles AUTO_PLAY → REPLAY_BOOK → REPLAY_CHAP → NORMAL → AUTO_PLAY, and the icon shows
        // the new mode. An unset mode is left as it is.
        if (WakaAplication.get().getStateAutoPlayCurrent() != null) {
            switch (WakaAplication.get().getStateAutoPlayCurrent()) {
                case AUTO_PLAY:
                    imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_book));
                    WakaAplication.get().setStateAutoPlayCurrent(StateAutoPlay.REPLAY_BOOK);
                    break;
                case REPLAY_BOOK:
                    imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay_one_chap));
                    WakaAplication.get().setStateAutoPlayCurrent(StateAutoPlay.REPLAY_CHAP);
                    break;
                case REPLAY_CHAP:
                    imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_play_book));
                    WakaAplication.get().setStateAutoPlayCurrent(StateAutoPlay.NORMAL);
                    break;
                case NORMAL:
                    imgStatePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_auto_play_book));
                    WakaAplication.get().setStateAutoPlayCurrent(StateAutoPlay.AUTO_PLAY);
                    break;
                default:
                    break;
            }
        }

        // After the mode change, the next button's icon is worked out again against chapterEnd.
        ChapterAudio chapterAudio = PlayerUtil.getCurrentChapterAudioPlay();
        if (chapterAudio == null) {
            return;
        }
        // chapterEnd is set only once a non-empty playlist has arrived; before that the icon stays
        // enabled.
        if (chapterEnd != null && chapterEnd.getFileid() == chapterAudio.getFileid()) {
            ivNextChapter.setImageResource(R.drawable.ic_next_chapter_audio_disable);
        } else {
            ivNextChapter.setImageResource(R.drawable.ic_next_chapter_audio);
        }
    }

    @OnClick(R.id.ivNextChapter)
    public void nextChapterListener() {
        // Nothing happens on the last chapter, or when no chapter is loaded. Before chapterEnd is
        // set, the tap is allowed.
        if (PlayerUtil.getCurrentChapterAudioPlay() == null || (chapterEnd != null && PlayerUtil.getCurrentChapterAudioPlay().getFileid() == chapterEnd.getFileid())) {
            return;
        }
        PlayerUtil.next();
    }

    @OnClick(R.id.ivPrevChapter)
    public void prevChapterListener() {
        // Nothing happens on the first chapter, or when no chapter is loaded. Before
        // chapterFirst is set, the tap is allowed.
        if (PlayerUtil.getCurrentChapterAudioPlay() == null || (chapterFirst != null && PlayerUtil.getCurrentChapterAudioPlay().getFileid() == chapterFirst.getFileid())) {
            return;
        }
        PlayerUtil.back();
    }

    /**
     * The tick loop is stopped first so no tick runs against views that are being torn down. The
     * money_please.mp3 asset chapter is always stopped and unbound. A playing real chapter goes on
     * behind the mini player. A paused one makes the service exit, hides the mini player, and
     * unbinds only if the host activity reports it is destroyed. Both receivers are then
     * unregistered.
     */
    @Override
    public void onDestroy() {
        isDetached = true;
        if (handler != null) {
            handler.removeMessages(UPDATE_TIME);
            handler.removeCallbacksAndMessages(null);
        }
        // The tutorial's step timer taps the overlay, whose views are unbound from here on.
        if (timeStepTutorial != null) {
            timeStepTutorial.cancel();
        }

        if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
            if (PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_MINI_PLAYER));
                PlayerUtil.stop();
                PlayerUtil.unbindAll();
                WakaAplication.currentPlay = null;
            } else {
                if (PlayerUtil.isPlaying()) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_MINI_PLAYER));
                } else {
                    getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_MINI_PLAYER));
                    if (((AudioDetailActivity) getActivity()).isDestroy()) {
                        PlayerUtil.unbindAll();
                    }
                    WakaAplication.currentPlay = null;
                }
            }
        }
        // unregisterReceiver throws if the receiver is not registered, so each call is guarded on
        // its own and a failure does not skip super.onDestroy.
        try {
            getActivity().unregisterReceiver(songStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getContext().unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * STOP_AUDIO stops the player and resets the controls to zero. SHOW_BUY_PACKAGE opens the
     * buy-package flow. Other events are ignored.
     */
    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = ((NotifyEvent) event);
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.STOP_AUDIO) {
                PlayerUtil.stop();
                ivPlayAudio.setSelected(false);
                seekbarPlayer.setProgress(0);
                tvTimeCurrent.setText("00:00");
                tvTimeChapter.setText("00:00");
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_BUY_PACKAGE) {
                TaskAction.checkShowBuyPackage(getActivity(), null);
            }
        }
    }

    /**
     * Replaces the playlist and records its first and last chapters for the prev and next checks.
     * With a single chapter both are the same, so both buttons grey out. An empty list leaves the
     * earlier bounds unchanged.
     */
    @Override
    public void loadListStreaming(ListChapterAudioBookObj listChapterAudio) {
        listChapterPlay = listChapterAudio.getPlaylist();
        if (listChapterPlay.size() > 0) {
            chapterFirst = listChapterPlay.get(0);
            chapterEnd = listChapterPlay.get(listChapterPlay.size() - 1);
        }
    }

    @Override
    public void sessionTimeOut(String errorMessage) {
        // A session timeout goes to the base class's handler.
        sendEventTimeOut();
    }

    @Override
    public void loadCheckVip(int resultVip, int type) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorCode) {

    }

    /**
     * Static with a WeakReference, so queued messages do not keep a closed fragment in memory.
     * When the fragment is gone or isDetached is set, all its messages are removed and the loop
     * ends.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<AudioDetailFragmentNew> songPlayerRfc;

        public PlayerHandler(AudioDetailFragmentNew detailAudioBookScreen) {
            songPlayerRfc = new WeakReference<AudioDetailFragmentNew>(detailAudioBookScreen);
        }

        @Override
        public void handleMessage(Message msg) {
            final AudioDetailFragmentNew songPlayer = songPlayerRfc.get();
            if (songPlayer == null || songPlayer.isDetached) {
                this.removeCallbacksAndMessages(null);
                return;
            }
            if (msg.what == UPDATE_TIME) {
                // Removing any queued tick before reposting keeps at most one UPDATE_TIME pending,
                // even when updateInfo or the seek listener also sent one.
                removeMessages(UPDATE_TIME);
                songPlayer.updateTime();
                songPlayer.updateTimeSleep();
                // Reposting itself after 100 ms keeps the loop running until it is removed or the
                // fragment is detached.
                sendEmptyMessageDelayed(UPDATE_TIME, TIME_UPDATE_TIME);
            }
        }
    }
}
