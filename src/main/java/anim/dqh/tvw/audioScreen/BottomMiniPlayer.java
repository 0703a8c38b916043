/*
 * Shows a compact player bar for the chapter PlayerUtil is currently playing, with a cover,
 * titles, a circular progress ring and play, next, back and close buttons. While the view is
 * attached, player broadcasts drive updateInfo and updateStateButton, and a weakly referenced
 * handler polls the play position every 500 ms to move the ring. Button taps reach PlayerUtil
 * after a short delay, a tap on the bar opens AudioDetailActivity, and the close button stops the
 * service and hides the bar. The shared isDetached flag, set by the close button, the attach
 * callbacks and updateInfo, decides whether polling goes on.
 */
package anim.dqh.tvw.audioScreen;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.customview.CircularSeekBar;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.ProfileAudio;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;

import com.fa.loader.widget.FAImageView;

import java.lang.ref.WeakReference;

public class BottomMiniPlayer extends RelativeLayout {

    protected TextView tvSub;
    protected TextView title;
    private FAImageView cover;
    protected ChapterAudio lastSongView;
    private FAImageView ivBlur;
    /**
     * Delay in milliseconds between two progress polls of PlayerHanlder.
     */
    private static final int TIME_UPDATE_TIME = 500;
    protected ImageButton btPlayPause;
    protected ImageButton btBack;
    protected ImageButton btNext;
    protected ImageButton btClose;
    /**
     * While true, the bar stays hidden even when a chapter is playing; it is set through
     * setForceHide.
     */
    protected boolean forceHide = false;
    /**
     * Each button gets its own handler, created on its first tap, so its pending action can be
     * cancelled on its own.
     */
    Handler myHandlerBack, myHandlerNext, myHandlerToggle;

    /**
     * Handles the actions from getIntentFilterSongStatus; it is registered in onAttachedToWindow
     * and removed in onDetachedFromWindow.
     */
    protected BroadcastReceiver songStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no current chapter or an empty play list, the bar hides and the action is
            // ignored.
            if (PlayerUtil.getCurrentChapterAudioPlay() == null || PlayerUtil.getListChapterAudioPlay() == null || PlayerUtil.getListChapterAudioPlay().size() == 0) {
                setVisibility(GONE);
                return;
            }
            String action = intent.getAction().intern();
            // Any other action makes the bar visible again unless forceHide is set. This includes
            // SONG_PREPARE_FAIL, which has no branch below.
            if (PlayerUtil.getCurrentChapterAudioPlay() != null && !forceHide)
                setVisibility(VISIBLE);
            // This is a separate check, so this action refreshes the info once and matches none of
            // the branches below.
            if ("update mini player".equals(action)) {
                updateInfo();
            }
            if (PlayerService.SONG_PREPARING.equals(action)) {
                updateInfo();
            } else if (PlayerService.PLAYSTATE_CHANGED.equals(action)) {
                updateStateButton();
            } else if (PlayerService.SONG_END.equals(action)) {
                updateInfo();
            }
        }
    };
    private CircularSeekBar seekBar;
    /**
     * True when the view is off screen or closed; PlayerHanlder stops polling when it sees this.
     */
    private boolean isDetached = false;
    /**
     * Uptime of the last tap on the bar, used by the 600 ms double-tap guard.
     */
    private long mLastClickTime = 0;
    private static final long MIN_CLICK_INTERVAL = 600;
    /**
     * Message code for the progress poll, not a time value; the interval is TIME_UPDATE_TIME.
     */
    private static final int UPDATE_TIME = 100;

    /**
     * All four constructors end in init, so the layout and listeners exist whichever path creates
     * the view.
     */
    @TargetApi(21)
    public BottomMiniPlayer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    public BottomMiniPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BottomMiniPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomMiniPlayer(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mini_player, this);
        title = (TextView) findViewById(R.id.tv_song_title);
        tvSub = (TextView) findViewById(R.id.tv_song_singer);
        cover = (FAImageView) findViewById(R.id.img_cover_album);
        seekBar = (CircularSeekBar) findViewById(R.id.song_progress);
        ivBlur = (FAImageView) findViewById(R.id.bg_blur);
        btClose = (ImageButton) findViewById(R.id.bt_close_audio);
        btPlayPause = (ImageButton) findViewById(R.id.bt_play_pause);
        btNext = (ImageButton) findViewById(R.id.bt_next_player);
        btBack = (ImageButton) findViewById(R.id.bt_back_player);
        btPlayPause.setOnClickListener(onClickListener);
        btNext.setOnClickListener(onClickListener);
        btBack.setOnClickListener(onClickListener);
        cover.circle(true);
        btClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listened time is logged before unbinding, while PlayerUtil still reports the
                // current chapter and position.
                try {

                    if(PlayerUtil.getCurrentChapterAudioPlay()!=null){
                        WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(),PlayerUtil.getCurrentTime());
                    }
                    // Setting isDetached makes the handler drop its queued polls on its next
                    // message.
                    isDetached = true;
                    getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    PlayerUtil.unbindAll();
                    WakaAplication.currentPlay = null;

                    setVisibility(GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        findViewById(R.id.layout_mini_player).setOnClickListener(onClickListener);
        // Progress is kept in thousandths of the chapter length, which matches the ×1000 scale in
        // updateSeekBar.
        seekBar.setMax(1000);
    }

    protected OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any tap while nothing is playing hides the bar and does nothing else.
            if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
                setVisibility(GONE);
                return;
            }
            switch (v.getId()) {
                case R.id.layout_mini_player:
                    // Debounce for the bar itself. A first tap at uptime 5000, with the last tap
                    // at 0, gives 5000 ms and opens the details; a second tap at 5400 gives 400
                    // ms, which is at most 600, so it is dropped. The stamp updates even on
                    // dropped taps, so taps every 400 ms are all dropped after the first.
                    long currentClickTime = SystemClock.uptimeMillis();
                    long elapsedTime = currentClickTime - mLastClickTime;
                    mLastClickTime = currentClickTime;
                    if (elapsedTime <= MIN_CLICK_INTERVAL) {
                        return;
                    }
                    showPlayerDetail();
                    break;
                case R.id.bt_play_pause:
                    if (myHandlerToggle == null) {
                        myHandlerToggle = new Handler();
                    }
                    // Each tap cancels the pending toggle and posts it again 300 ms later, so
                    // three taps within 300 ms of each other give one toggle after the last tap.
                    myHandlerToggle.removeCallbacks(runToggle);
                    myHandlerToggle.postDelayed(runToggle, 300L);
                    break;
                case R.id.bt_next_player:
                    if (myHandlerNext == null) {
                        myHandlerNext = new Handler();
                    }
                    // Next and back use the same trailing 300 ms debounce, each on its own
                    // handler.
                    myHandlerNext.removeCallbacks(runNext);
                    myHandlerNext.postDelayed(runNext, 300L);
                    break;
                case R.id.bt_back_player:
                    if (myHandlerBack == null) {
                        myHandlerBack = new Handler();
                    }
                    myHandlerBack.removeCallbacks(runBack);
                    myHandlerBack.postDelayed(runBack, 300L);
                    break;
            }
        }
    };


    Runnable runNext = new Runnable() {
        @Override
        public void run() {
            PlayerUtil.next();
        }
    };
    Runnable runBack = new Runnable() {
        @Override
        public void run() {
            PlayerUtil.back();
        }
    };
    Runnable runToggle = new Runnable() {
        @Override
        public void run() {
            PlayerUtil.toggle();
        }
    };

    protected void updateStateButton() {
        // The button is selected while the player is not playing and unselected during playback.
        if (!PlayerUtil.isPlaying()) {
            btPlayPause.setSelected(true);
        } else {
            btPlayPause.setSelected(false);
        }
    }

    private void updateSeekBar() {
        if (PlayerUtil.getCurrentChapterAudioPlay() == null)
            return;
        // For a chapter whose first profile is this asset file, the ring is not moved.
        if (((ProfileAudio) PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0)).getFile().equals("asset:///money_please.mp3")) {
            return;
        }
        long mPlayPos = PlayerUtil.getCurrentTime();
        // The ratio of position to length is scaled to 0..1000. For example, 30000 of 120000 ms
        // gives 0.25 × 1000 = 250.
        seekBar.setProgress((int) (((float) mPlayPos / PlayerUtil.getTotalTime()) * 1000));

    }

    /**
     * Holds the view only weakly, so queued polls do not keep a removed view in memory.
     */
    private static class PlayerHanlder extends Handler {
        private WeakReference<BottomMiniPlayer> songPlayerRfc;

        public PlayerHanlder(BottomMiniPlayer bottomPlayerLayout) {
            songPlayerRfc = new WeakReference<BottomMiniPlayer>(bottomPlayerLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            BottomMiniPlayer bottomPlayer = songPlayerRfc.get();
            // Once the view is gone or detached, every queued message is cleared, which ends the
            // poll loop until updateInfo or onAttachedToWindow posts again.
            if (bottomPlayer == null || bottomPlayer.isDetached) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (msg.what == UPDATE_TIME) {
                // Removes duplicate queued polls, so only one loop runs even if several starts
                // were posted.
                removeMessages(UPDATE_TIME);
                bottomPlayer.updateSeekBar();
                sendEmptyMessageDelayed(UPDATE_TIME, TIME_UPDATE_TIME);
            }
        }
    }

    public void updateInfo() {
        ChapterAudio song = PlayerUtil.getCurrentChapterAudioPlay();
        if (song == null) {
            setVisibility(GONE);
            return;
        }
        // For this asset, the bar shows a selected button and an empty ring, and returns before
        // the texts, cover and polling are set.
        if (((ProfileAudio) PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0)).getFile().equals("asset:///money_please.mp3")) {
            btPlayPause.setSelected(true);
            seekBar.setProgress(0);
            return;
        }

        updateStateButton();
        lastSongView = song;
        seekBar.setProgress(0);
        // Reuses the single handler, clearing queued polls before one new immediate poll starts
        // the loop.
        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
        } else {
            hanlder = new PlayerHanlder(this);
        }
        // Without a window token, the first poll sees isDetached and stops, so polling only runs
        // on an attached view.
        isDetached = getWindowToken() == null;
        hanlder.sendEmptyMessage(UPDATE_TIME);
        title.setText(song.getAudioBoookName());
        tvSub.setText(Html.fromHtml(song.getName()));
        title.setSelected(true);
        cover.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default)
                .loadImage(song.getImage());
        ivBlur.setImageResource(R.drawable.bg_audio_player_one);
    }

    /**
     * Created on the first full updateInfo and null until then, so onAttachedToWindow starts no
     * polling before that.
     */
    private PlayerHanlder hanlder;

    public void setForceHide(boolean forceHide) {
        // Hiding wins over playback; turning it off shows the bar only when a chapter is current.
        this.forceHide = forceHide;
        if (forceHide) {
            setVisibility(View.GONE);
        } else if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Includes SONG_PREPARE_FAIL, which only affects visibility in the receiver.
     */
    public static IntentFilter getIntentFilterSongStatus() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerService.PLAYSTATE_CHANGED);
        intentFilter.addAction(PlayerService.SONG_END);
        intentFilter.addAction(PlayerService.SONG_PREPARING);
        intentFilter.addAction(PlayerService.SONG_PREPARE_FAIL);
        intentFilter.addAction("update mini player");
        return intentFilter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and paired with the unregister in onDetachedFromWindow.
        getContext().registerReceiver(songStatusReceiver, getIntentFilterSongStatus());
        // Cleared before posting, so the handler does not stop the resumed loop straight away.
        isDetached = false;
        if (hanlder != null) {
            hanlder.sendEmptyMessage(UPDATE_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        isDetached = true;
        // unregisterReceiver throws when the receiver is not registered, so that failure is only
        // printed.
        try {
            getContext().unregisterReceiver(songStatusReceiver);


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Passes the book currently playing and a flag to show the player. The cast below needs this
     * view to live in a BaseActivity context.
     */
    private void showPlayerDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
        bundle.putBoolean("bundle state show play", true);
        Intent intent = new Intent(getContext(), AudioDetailActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
        ((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }


}
