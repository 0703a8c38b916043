/*
 * Runs a background Android service that plays the chapters of an audio book through ExoPlayer. It
 * keeps the current chapter list, the current index and a snapshot of the previous ones. Commands
 * arrive from the binder stub, from two broadcast receivers and from start intents sent by the
 * notification buttons. They all end in play, pause, next, prev, seek or openList, which move the
 * index and pass a stream URL to prepareSourceInBg, where a background task rebuilds the player
 * and starts it. Chapters outside the free zone first go through a server listen-right check, and
 * a denied check plays a bundled asset clip instead. Player state goes out as sticky broadcasts
 * and as an ongoing foreground notification that a handler refreshes every five seconds, and
 * playback errors trigger chapter-list reloads with bounded retry counts.
 */
package anim.dqh.tvw.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.StateAutoPlay;
import anim.dqh.tvw.customview.NetworkChangeReceiverV2;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ProfileAudio;
import anim.dqh.tvw.object.AutoPlayEvent;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class PlayerService extends Service {
    /**
     * Counts player errors since the last STATE_READY or STATE_ENDED; the fifth error makes
     * onPlayerError give up, release the player and fall back to autoRefresh. Static, so the count
     * is shared by every instance of the service in the process.
     */
    private static int numberRequest = 0;
    /**
     * Playback position, taken from PlayerUtil.getCurrentTime, at the last player error; the
     * recovery path in the player listener seeks back to it once the rebuilt player is ready and
     * then resets it to 0.
     */
    private static int timePlayError = 0;
    private AudioManager mAudioManager;
    /**
     * Key of the string extra that carries a command; the CMD values below are compared against
     * that extra, while the ACTION strings are compared against the intent action.
     */
    public static final String CMDNAME = "command";
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String CMDPAUSE = "pause";
    public static final String CMDSTOP = "stop";
    public static final String CMDNEXT = "next";
    public static final String CMDPREVIOUS = "previous";
    public static final String CMDEXITS = "exit";
    public static final String CMDDONOTPLAY = "Do not play this song";
    public static final String CMDPLAYNOW = "Play this song";
    /**
     * Action of the notification's content intent; onStartCommand routes it to notifcationClick,
     * which opens MainActivity when no BaseActivity is running.
     */
    public static String ACTION_NOTIFY_CLICK = "musicservicecommand.notifyClick";
    /**
     * Set by onPlayerError and cleared by the listener once recovery has seeked back to
     * timePlayError; while set, a failed chapter-list reload pauses playback and broadcasts
     * SONG_PREPARE_FAIL.
     */
    public static boolean ISPLAYERERROR;
    /**
     * Created in onCreate as a partial lock with reference counting off, so a single release
     * undoes any earlier acquires.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Replaced by a fresh MultiPlayer for every stream prepared in PrepareSource, and set to null
     * in cancelRequest after release; most callers check for null and for isInitialized before
     * using it.
     */
    private MultiPlayer mPlayer;
    /**
     * Drives the five-second notification progress loop; started in onCreate, onBind and onRebind,
     * and emptied by exitPlayerRemote, onUnbind and cancelRequest.
     */
    private PlayerHanlder hanlder;
    /**
     * Used as the message code of the progress loop, not as a delay; the loop interval is
     * TIME_UPDATE_TIME.
     */
    private static final int UPDATE_TIME = 1000;
    /**
     * Index into mListSongPlay of the chapter being played, or -1 when nothing is open;
     * getCurrentChapter treats any value outside 0 to size-1 as no chapter.
     */
    private int indexCurrentSong = -1;
    /**
     * indexLastSong and listLastSongPlay hold a snapshot taken before each chapter change, which
     * the CMDDONOTPLAY command restores.
     */
    private int indexLastSong = -1;
    /**
     * History of indexes opened since the last openList, appended on every change; openList starts
     * a new list and exitPlayerRemote clears it.
     */
    private List<Integer> mListSongPlayed;
    private List<ChapterAudio> mListSongPlay;
    private List<ChapterAudio> listLastSongPlay;

    /**
     * The start id of the latest onStartCommand; stopSelf(int) with it stops the service only if
     * no newer start request has arrived.
     */
    private int mServiceStartId = -1;
    /**
     * True while a client is bound (between onBind or onRebind and onUnbind); the delayed idle
     * check does not stop the service while it is set.
     */
    private boolean mServiceInUse = false;
    /**
     * When true, the weak-reference handlers drop their queued messages and PrepareSource skips
     * its work.
     */
    private boolean isDestroy = false;

    private TimeOffHandler timeOffHandler;
    protected static final String LOGTAG = PlayerService.class.getName();
    private static int numberRefresh = 0;
    private static int numberError = 0;
    /**
     * Interval in milliseconds of the notification progress loop and the delay between autoRefresh
     * attempts.
     */
    private static final int TIME_UPDATE_TIME = 5000;
    public static final int PLAYBACKSERVICE_STATUS = 1;
    /**
     * Set when a transient audio-focus loss pauses active playback, so that regaining focus
     * resumes it; user pause commands clear it. It also keeps the service alive in onUnbind and in
     * the idle check.
     */
    private boolean mPausedByTransientLossOfFocus = false;
    /**
     * The binder handed to clients; ServiceStub holds this service only weakly.
     */
    private final IBinder mBinder = new ServiceStub(this);
    /**
     * Actions registered on mIntentReceiver in onCreate; the notification buttons also send
     * several of them straight to onStartCommand through service PendingIntents.
     */
    public static String SERVICECMD = "musicservicecommand";
    public static String TOGGLEPAUSE_ACTION = "musicservicecommand.togglepause";
    public static String PAUSE_ACTION = "musicservicecommand.pause";
    public static String NEXT_ACTION = "musicservicecommand.next";
    public static String PLAYSTATE_CHANGED = "playstatechanged";
    public static String PREVIOUS_ACTION = "musicservicecommand.previous";
    public static String EXIT_ACTION = "musicservicecommand.exit";
    public static String NEXT_SHUFFLE_ACTION = "musicservicecommand.nextshuffle.shuffle";
    public static String NEXT_REPEATE_ACTION = "musicservicecommand.nextshuffle.repeate";


    /**
     * Actions of the sticky state broadcasts; notifyChange removes the conflicting sticky ones
     * before each send, so late receivers see only the latest state.
     */
    public static String SONG_END = "endsong";
    public static String SONG_STOP_SERVICE = "songstopserice";
    public static String SONG_PREPARING = "preparingsong";
    public static String SONG_PREPARE_FAIL = "preparefail";

    /**
     * Settings key and never-sleep value for the Wi-Fi sleep policy, chosen by API level in
     * onCreate; mCurrentWifiSetting keeps the user's previous value for cancelRequest to restore,
     * with -1 meaning nothing to restore.
     */
    private String WIFI_SLEEP_POLICY;
    private int WIFI_SLEEP_POLICY_NEVER;
    private int mCurrentWifiSetting;

    /**
     * Two minutes: the delay before the idle check in PlayerServiceHandler decides whether to stop
     * the service.
     */
    private static final int IDLE_DELAY = 2 * 60 * 1000;
    /**
     * Message codes for mMediaplayerHandler; OFF_MUSIC is the code cleared from timeOffHandler in
     * cancelRequest.
     */
    private static final int RELEASE_WAKELOCK = 2;
    private static final int FOCUSCHANGE = 4;
    private static final int FADEDOWN = 5;
    private static final int FADEUP = 6;
    private static final int TRACK_ENDED = 1;
    private static final int SERVER_DIED = 3;
    private static final int OFF_MUSIC = 980;
    /**
     * Last URL handed to prepareSourceInBg from play or checkVipNew; the STATE_ENDED branch
     * compares it with the asset clip URL to choose between pausing and advancing.
     */
    private String urlPlaying;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {
            // Focus changes are posted to mMediaplayerHandler rather than handled here, so they
            // are processed in order with the other player messages on the main-thread queue.
            mMediaplayerHandler.obtainMessage(FOCUSCHANGE, i, 0)
                    .sendToTarget();
        }
    };
    /**
     * Created with no explicit looper while the service is constructed, so it runs on the main
     * thread. It handles ducking, pausing on SERVER_DIED, wake-lock release, advancing at the end
     * of a track, and audio-focus changes.
     */
    private Handler mMediaplayerHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case FADEDOWN:
                    // FADEDOWN ducks to 20% volume and FADEUP restores full volume; each is a
                    // single step, not a ramp.
                    if (mPlayer != null)
                        mPlayer.setVolume(0.2f);
                    break;

                case FADEUP:
                    if (mPlayer != null)
                        mPlayer.setVolume(1f);
                    break;

                case SERVER_DIED:
                    pause();
                    break;

                case RELEASE_WAKELOCK:
                    mWakeLock.release();
                    break;

                case TRACK_ENDED:
                    // At the end of a track, the last chapter goes to handleFinishPlay and any
                    // other chapter to handleNextPlay. Example: with 3 chapters and index 2, 3-1
                    // equals 2, so handleFinishPlay decides by the auto-play state.
                    if (mListSongPlay.size() - 1 == getIndexCurrentSong()) {
                        handleFinishPlay();
                    } else {
                        handleNextPlay();
                    }
                    break;
                case FOCUSCHANGE:

                    switch (msg.arg1) {
                        // When ducking is allowed, a pending FADEUP is removed first so that it
                        // cannot restore full volume after the duck.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            mMediaplayerHandler.removeMessages(FADEUP);
                            mMediaplayerHandler.sendEmptyMessage(FADEDOWN);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // The flag is set only when something was playing, so regaining focus
                            // later does not start a chapter the user had paused.
                            if (isPlaying()) {
                                mPausedByTransientLossOfFocus = true;
                            }
                            pause();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // After a permanent loss the flag is cleared only when playback was
                            // active, so regaining focus later does not resume it; the pause
                            // happens either way.
                            if (isPlaying()) {
                                mPausedByTransientLossOfFocus = false;
                            }
                            pause();
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // Resumes only what a transient loss paused; in every other case
                            // regaining focus just cancels any pending duck and restores full
                            // volume.
                            if (!isPlaying() && mPausedByTransientLossOfFocus) {
                                mPausedByTransientLossOfFocus = false;
                                play();
                            } else {
                                mMediaplayerHandler.removeMessages(FADEDOWN);
                                mMediaplayerHandler.sendEmptyMessage(FADEUP);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the "retry audio" broadcast. When the player has not reached STATE_READY since its
     * last end or error, it reloads the chapter list of the first chapter's book, and the reload
     * reopens the list at indexCurrentSong.
     */
    private BroadcastReceiver mRetryAudioReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            try {
                String testb = "NetworkConnect" + checkPlaying;
                // checkPlaying is true between STATE_READY and the next end or error, so a retry
                // while audio is flowing is ignored.
                if (checkPlaying) {
                    return;
                } else {
                    if (mListSongPlay != null && mListSongPlay.size() > 0) {
                        String image = mListSongPlay.get(0).getImage();
                        String audioName = mListSongPlay.get(0).getAudioBoookName();
                        loadListChapter(PlayerService.this, mListSongPlay.get(0).getAudioid(),
                                timePlayError, image, audioName);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Dispatches commands that arrive as broadcasts; each branch accepts either the command extra
     * or the matching action. Unlike onStartCommand, it does not refuse playback while the reader
     * screen is showing.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String command = intent.getStringExtra(CMDNAME);

            if (CMDNEXT.equals(command) || NEXT_ACTION.equals(action)) {
                next();
            } else if (CMDPREVIOUS.equals(command)
                    || PREVIOUS_ACTION.equals(action)) {
                prev();
            } else if (CMDEXITS.equals(command) || EXIT_ACTION.equals(action)) {
                exitPlayerRemote();
            } else if (CMDTOGGLEPAUSE.equals(command)
                    || TOGGLEPAUSE_ACTION.equals(action)) {
                if (isPlaying()) {
                    pause();
                    mPausedByTransientLossOfFocus = false;
                } else {
                    play();
                }
            } else if (CMDPAUSE.equals(command)
                    || PAUSE_ACTION.equals(action)) {
                pause();
                mPausedByTransientLossOfFocus = false;
            } else if (CMDSTOP.equals(command)) {
                pause();
                mPausedByTransientLossOfFocus = false;
                // Stop here means pause and rewind to 0; the player and its source stay prepared,
                // so play resumes from the start.
                seek(0);
            } else if (CMDDONOTPLAY.equals(command)) {
                // Restore the song and list that were playing before
                indexCurrentSong = indexLastSong;
                // Only the index and list reference are swapped back; the player keeps its current
                // source and mListSongPlayed is not touched, so nothing replays until another
                // command.
                mListSongPlay = listLastSongPlay;
            }
        }
    };

    /**
     * Idle check posted IDLE_DELAY after each start command, and after an unbind while a track end
     * is pending. It holds the service weakly so a queued message does not keep a dead service
     * reachable.
     */
    private static class PlayerServiceHandler extends Handler {
        private WeakReference<PlayerService> playerServiceReference;

        public PlayerServiceHandler(PlayerService service) {
            playerServiceReference = new WeakReference<PlayerService>(
                    service);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerService service = playerServiceReference.get();
            if (service == null || service.isDestroy) {
                removeCallbacksAndMessages(null);
                return;
            }

            // Stops only when nothing is playing, playback was not paused by a focus loss, no
            // client is bound and no TRACK_ENDED is waiting; otherwise the service stays until the
            // next check is posted.
            if (!service.isPlaying() && !service.mPausedByTransientLossOfFocus
                    && !service.mServiceInUse
                    && !service.mMediaplayerHandler.hasMessages(TRACK_ENDED)) {
                service.stopSelf(service.mServiceStartId);
            }
        }

    }

    /**
     * Call service next song
     */

    private void mNext() {
        // Runs 300 ms after next() through the debounce runnable. It moves one chapter forward,
        // regardless of the auto-play state, and logs listening time for the chapter being left;
        // at the last index it only refreshes the snapshot.
        if (mListSongPlay == null) {
            return;
        }

        if (mListSongPlay.size() == 0)
            return;

        if (mPlayer == null) {
            return;
        }

        // The snapshot is taken before the bounds check, so even a no-op advance overwrites the
        // previous snapshot.
        indexLastSong = indexCurrentSong;
        listLastSongPlay = mListSongPlay;
        if (mListSongPlay != null
                && indexCurrentSong < mListSongPlay.size() - 1) {
            ++indexCurrentSong;
            // indexLastSong now names the chapter being left, so its listening time is logged
            // before the new chapter starts.
            WakaAplication.get().logTimePlayer(mListSongPlay.get(indexLastSong), PlayerUtil.getCurrentTime());
            play(mListSongPlay.get(indexCurrentSong));
            mListSongPlayed.add(indexCurrentSong);
        }
    }

    /**
     * Call service next song
     */
    private void handleNextPlay() {
        // Advance used at a natural track end when the current chapter is not the last one; the
        // last chapter is handled by handleFinishPlay instead.
        if (mListSongPlay == null) {
            return;
        }

        if (mListSongPlay.size() == 0)
            return;

        if (mPlayer == null) {
            return;
        }

        if (indexCurrentSong < mListSongPlay.size() - 1) {

            indexLastSong = indexCurrentSong;
            listLastSongPlay = mListSongPlay;
            WakaAplication.get().logTimePlayer(mListSongPlay.get(indexCurrentSong), PlayerUtil.getCurrentTime());
            // Auto-play state decides the step: REPLAY_CHAP keeps the index so the same chapter
            // plays again, and every other state moves forward by one. Example: at index 2 of 5 in
            // REPLAY_CHAP, chapter 2 restarts.
            switch (WakaAplication.get().getStateAutoPlayCurrent()) {
                case NORMAL:
                    indexCurrentSong++;
                    break;
                case AUTO_PLAY:
                    indexCurrentSong++;
                    break;
                case REPLAY_CHAP:
                    indexCurrentSong += 0;
                    break;
                case REPLAY_BOOK:
                    indexCurrentSong++;
                    break;
            }
            play(mListSongPlay.get(indexCurrentSong));
            mListSongPlayed.add(indexCurrentSong);
        }
    }

    /**
     * myHandler and run debounce next(): each call drops the pending run and posts a new one, so
     * taps within 300 ms of each other collapse into a single mNext. myHandler is created on the
     * thread of the first caller.
     */
    Handler myHandler;
    Runnable run = new Runnable() {
        @Override
        public void run() {
            mNext();
        }
    };

    private void next() {
        if (myHandler == null) {
            myHandler = new Handler();
        }
        myHandler.removeCallbacks(run);
        myHandler.postDelayed(run, 300);

    }

    /**
     * Call service previous song
     */
    private void prev() {
        // Moves back one chapter under the service lock, without debounce; at index 0 only the
        // snapshot changes and nothing restarts.
        synchronized (this) {

            if (mListSongPlay == null) {
                return;
            }

            if (mListSongPlay.size() == 0)
                return;

            if (mPlayer == null) {
                return;
            }

            indexLastSong = indexCurrentSong;
            listLastSongPlay = mListSongPlay;
            if (indexCurrentSong > 0) {
                indexCurrentSong--;
                play(mListSongPlay.get(indexCurrentSong));
                mListSongPlayed.add(indexCurrentSong);
            }
        }
    }

    /**
     * Check is playing or not
     *
     * @return true or false
     */
    public boolean isPlaying() {
        // Reports the player's play-when-ready request rather than audible output, so it is also
        // true while buffering; false when no player exists or none is initialized.
        synchronized (this) {
            return mPlayer != null && mPlayer.isPlaying();
        }
    }

    /**
     * Pause player
     */
    private void pause() {
        // Acts only on an initialized player. It clears play-when-ready, broadcasts
        // PLAYSTATE_CHANGED, marks the remote control paused and logs listening time. Exceptions
        // such as an out-of-range index are swallowed, and the notification icon is refreshed in
        // every case.
        synchronized (this) {
            try {
                if (mPlayer != null && mPlayer.isInitialized()) {
                    mPlayer.pause();
                    notifyChange(PLAYSTATE_CHANGED);
                    if (mRemoteControlClientCompat != null) {
                        mRemoteControlClientCompat
                                .setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                    }
                    WakaAplication.get().logTimePlayer(mListSongPlay.get(indexCurrentSong), PlayerUtil.getCurrentTime());
                }
            } catch (Exception e) {
            }
            updateNotifiTogle();
        }
    }

    /**
     * Handle event play finish
     */
    private void handleFinishPlay() {
        // Decides what happens after the last chapter ends. NORMAL pauses like pause(). AUTO_PLAY
        // posts an AutoPlayEvent for another component to act on. REPLAY_CHAP restarts the same
        // chapter. REPLAY_BOOK restarts at index 0; example: 10 chapters ending at index 9 jump
        // back to index 0.
        synchronized (this) {
            try {
                if (mPlayer != null && mPlayer.isInitialized()) {

                    switch (WakaAplication.get().getStateAutoPlayCurrent()) {
                        case NORMAL:
                            mPlayer.pause();
                            notifyChange(PLAYSTATE_CHANGED);
                            if (mRemoteControlClientCompat != null) {
                                mRemoteControlClientCompat
                                        .setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                            }
                            WakaAplication.get().logTimePlayer(mListSongPlay.get(indexCurrentSong), PlayerUtil.getCurrentTime());
                            break;

                        case AUTO_PLAY:

                            EventBus.getDefault().post(new AutoPlayEvent());
                            break;
                        case REPLAY_CHAP:
                            indexLastSong = indexCurrentSong;
                            listLastSongPlay = mListSongPlay;
                            WakaAplication.get().logTimePlayer(mListSongPlay.get(indexCurrentSong), PlayerUtil.getCurrentTime());
                            play(mListSongPlay.get(indexCurrentSong));
                            mListSongPlayed.add(indexCurrentSong);
                            break;
                        case REPLAY_BOOK:
                            indexLastSong = indexCurrentSong;
                            listLastSongPlay = mListSongPlay;
                            WakaAplication.get().logTimePlayer(mListSongPlay.get(indexCurrentSong), PlayerUtil.getCurrentTime());
                            indexCurrentSong = 0;
                            play(mListSongPlay.get(indexCurrentSong));
                            mListSongPlayed.add(indexCurrentSong);
                            break;
                    }
                }
            } catch (Exception e) {

            }
            updateNotifiTogle();
        }
    }

    /**
     * Start player
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void play() {

        // Requests audio focus on every call; focus changes then come back through
        // mAudioFocusListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Request audio focus for playback
            mAudioManager.requestAudioFocus(mAudioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        // Resume path for a prepared player. If the duration is known and the position has reached
        // it, the chapter replays when it is the only one or the state is NORMAL, and otherwise
        // next() runs. Example: duration 60000, position 60000, 5 chapters, AUTO_PLAY gives
        // next().
        if (mPlayer != null && mPlayer.isInitialized()) {

            final long duration = mPlayer.duration();
            // A duration of 0 or below (unknown) skips the end-of-track test and simply resumes.
            if (duration > 0) {
                if (mPlayer.position() >= duration) {

                    if (mListSongPlay.size() == 1) {
                        play(mListSongPlay.get(indexCurrentSong));
                    } else {
                        if (WakaAplication.get().getStateAutoPlayCurrent() == StateAutoPlay.NORMAL) {
                            play(mListSongPlay.get(indexCurrentSong));
                        } else {
                            next();
                        }
                    }

                } else {
                    mPlayer.start();
                }

            } else {
                mPlayer.start();
            }
            // Refreshes the notification icon, re-registers a remote-control client with the
            // current chapter's metadata, and broadcasts the new state.
            updateNotifiTogle();
            updateRemoteControl(getCurrentChapter());
            notifyChange(PLAYSTATE_CHANGED);
        } else {

            // With no prepared player, the chapter list is fetched again for the first chapter's
            // book; the response reopens the list at indexCurrentSong, which prepares and starts
            // that chapter.
            if (mListSongPlay != null && mListSongPlay.size() > 0) {
                String image = mListSongPlay.get(0).getImage();
                String audioName = mListSongPlay.get(0).getAudioBoookName();
                loadListChapter(this, mListSongPlay.get(0).getAudioid(),
                        timePlayError, image, audioName);


            }


        }


    }

    /**
     * Create cropped bitmap from bitmap
     *
     * @param bmp    bitmap
     * @param radius dimension of bitmap
     * @return bitmap after was cropped
     */
    public static Bitmap getCroppedBitmap(Bitmap bmp, int radius) {
        // Produces a square bitmap whose side is the given radius, clipped to a circle. It first
        // scales the source so its shorter side equals radius, keeping the aspect ratio, and then
        // copies the top-left radius-by-radius area. Example: 500x400 with radius 1000 has factor
        // 0.4, is scaled to 1250x1000, and keeps the left 1000 columns.
        Bitmap sbmp;
        if (bmp.getWidth() != radius || bmp.getHeight() != radius) {
            float smallest = Math.min(bmp.getWidth(), bmp.getHeight());
            float factor = smallest / radius;
            sbmp = Bitmap.createScaledBitmap(bmp,
                    (int) (bmp.getWidth() / factor),
                    (int) (bmp.getHeight() / factor), false);
        } else {
            sbmp = bmp;
        }

        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, radius, radius);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // The output starts fully transparent; an opaque circle is drawn, and SRC_IN then keeps
        // bitmap pixels only where the circle has alpha, so the circle's colour never shows.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // Integer division halves radius, so for an odd radius the circle sits slightly off
        // centre; the small offsets nudge the edge by a fraction of a pixel.
        canvas.drawCircle(radius / 2 + 0.7f, radius / 2 + 0.7f,
                radius / 2 + 0.1f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sbmp, rect, rect, paint);

        return output;
    }

    /**
     * Create notify when a song start playing
     */

    private Bitmap bitmap;
    /**
     * bitmap and bitmapCircle cache the last thumbnail and its circle crop, so a rebuild with the
     * same Bitmap object reuses the crop instead of redrawing 1000x1000 pixels.
     */
    private Bitmap bitmapCircle;
    @SuppressLint("NewApi")
    private void notifyStartPlaySong(Bitmap bitmap) {
        // Builds a fresh notification for the current chapter with two custom layouts and posts it
        // under id 1. startForeground reuses id 1 later, so each update replaces this notification
        // instead of adding one. Returns quietly when there is no current chapter.
        ChapterAudio chapterAudio = getCurrentChapter();
        if (chapterAudio == null) {
            return;
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder's initial channel id is replaced below on Android 8 and later by the
        // chapter's book id.
        notificationCompat = new NotificationCompat.Builder(this, "-" + "134");
        remoteView = new RemoteViews(getPackageName(), R.layout.notification_remote_music);
        bigRemoteView = new RemoteViews(getPackageName(),
                R.layout.notification_big_remote_music);
        remoteView.setTextViewText(R.id.remote_song_name_tv, chapterAudio.getAudioBoookName());
        remoteView.setTextViewText(R.id.remote_singer_name_tv,
                chapterAudio.getName());
        bigRemoteView.setTextViewText(R.id.remote_song_name_tv, chapterAudio.getAudioBoookName());
        bigRemoteView.setTextViewText(R.id.remote_singer_name_tv, chapterAudio.getName());

        // The icon shows pause while playing and play otherwise, so tapping it sends the toggle
        // that inverts the current state.
        if (isPlaying()) {
            remoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_pause_mini_player_notifi);
            bigRemoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_pause_mini_player_notifi);
        } else {
            remoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_play_mini_player_notifi);
            bigRemoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_play_mini_player_notifi);
        }
        // Three cases: the first thumbnail crops and caches it; the same Bitmap object reuses the
        // cached crop; a different one replaces the cache. A null bitmap (failed download) leaves
        // the layout's default image.
        if (bitmap != null) {

            if (this.bitmap == null) {
                this.bitmap = bitmap;
                this.bitmapCircle = getCroppedBitmap(bitmap, 1000);
                remoteView.setImageViewBitmap(R.id.remote_thumb_albums,
                        getCroppedBitmap(this.bitmap, 1000));
                bigRemoteView.setImageViewBitmap(R.id.remote_thumb_albums,
                        getCroppedBitmap(this.bitmap, 1000));
            } else if (this.bitmap == bitmap) {
                remoteView.setImageViewBitmap(R.id.remote_thumb_albums, this.bitmapCircle);
                bigRemoteView.setImageViewBitmap(R.id.remote_thumb_albums, this.bitmapCircle);
            } else {
                this.bitmap = bitmap;
                this.bitmapCircle = getCroppedBitmap(bitmap, 1000);
                remoteView.setImageViewBitmap(R.id.remote_thumb_albums,
                        getCroppedBitmap(this.bitmap, 1000));
                bigRemoteView.setImageViewBitmap(R.id.remote_thumb_albums,
                        getCroppedBitmap(this.bitmap, 1000));
            }
        }

        // All four button PendingIntents use request code 0 with FLAG_UPDATE_CURRENT; their
        // differing actions make them distinct, so they do not overwrite each other. Each one
        // starts this service, so taps arrive in onStartCommand.
        intent = new Intent(TOGGLEPAUSE_ACTION);
        intent.setComponent(serviceName);
        pendingIntent = PendingIntent.getService(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.remote_play_bt, pendingIntent);
        bigRemoteView.setOnClickPendingIntent(R.id.remote_play_bt, pendingIntent);

        intent = new Intent(NEXT_ACTION);
        intent.setComponent(serviceName);
        pendingIntent = PendingIntent.getService(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.remote_next_bt, pendingIntent);
        bigRemoteView
                .setOnClickPendingIntent(R.id.remote_next_bt, pendingIntent);

        intent = new Intent(PREVIOUS_ACTION);
        intent.setComponent(serviceName);
        pendingIntent = PendingIntent.getService(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.remote_rewind_bt,
                pendingIntent);
        bigRemoteView.setOnClickPendingIntent(R.id.remote_rewind_bt,
                pendingIntent);

        intent = new Intent(EXIT_ACTION);
        intent.setComponent(serviceName);
        pendingIntent = PendingIntent.getService(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.remote_exit, pendingIntent);
        bigRemoteView.setOnClickPendingIntent(R.id.remote_exit, pendingIntent);

        notificationCompat.setSmallIcon(R.drawable.ic_waka_notification);
        notificationCompat.setTicker(chapterAudio.getAudioBoookName());
        notificationCompat.setContentText(chapterAudio.getName());
        notificationCompat.setAutoCancel(false);
        notificationCompat.setPriority(Notification.PRIORITY_DEFAULT);
        notificationCompat.setContentTitle(chapterAudio.getAudioBoookName());
        notificationCompat.setOngoing(true);
        notificationCompat.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(chapterAudio.getAudioBoookName());
        notificationCompat.setStyle(bigTextStyle);

        // From Android 8 a channel is required; one low-importance channel is created per book id,
        // and creating one that already exists again keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = String.valueOf(chapterAudio.getAudioid());
            CharSequence name = getString(R.string.app_name);
            notificationCompat.setChannelId(NOTIFICATION_CHANNEL_ID);
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }

        notice = notificationCompat.build();
        // The custom RemoteViews replace the built standard layout; the same view objects stay in
        // remoteView and bigRemoteView, which the update methods later change before re-posting
        // notice.
        notice.contentView = remoteView;
        notice.bigContentView = bigRemoteView;
        // The content click is sent to the service rather than an activity, so notifcationClick
        // can skip opening MainActivity when an app screen is already running.
        intent = new Intent(ACTION_NOTIFY_CLICK);
        intent.setComponent(serviceName);
        pendingIntent = PendingIntent.getService(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notice.contentIntent = pendingIntent;

        notificationManager.notify(1, notice);

        notifyChange(PLAYSTATE_CHANGED);

    }

    /**
     * notice, remoteView and bigRemoteView persist between calls: updateNotifiTogle and
     * updateNotifiProgress change these views and re-post the same notice, which carries them.
     */
    Notification notice;
    Intent intent = null;
    RemoteViews remoteView;
    RemoteViews bigRemoteView;
    PendingIntent pendingIntent = null;
    NotificationCompat.Builder notificationCompat;
    NotificationManager notificationManager;
    /**
     * Handler for the delayed idle check; onStartCommand, onBind, onRebind and cancelRequest clear
     * its queue before or instead of posting.
     */
    private Handler mDelayedStopHandler = new PlayerServiceHandler(this);
    private void updateNotifiTogle() {
        // No effect until the first notification has been built. Afterwards it swaps the
        // play/pause icon and re-posts through startForeground, which also keeps the service in
        // the foreground while paused.
        if (remoteView != null && bigRemoteView != null) {
            if (isPlaying()) {
                remoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_pause_mini_player_notifi);
                bigRemoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_pause_mini_player_notifi);
            } else {
                remoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_play_mini_player_notifi);
                bigRemoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_play_mini_player_notifi);
            }
            try {
                startForeground(1, notice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateNotifiProgress() {
        // Runs every five seconds from PlayerHanlder and skips when there are no views or no
        // current chapter. During the asset clip it shows only the play icon; otherwise it sets
        // progress to current/total*100. Example: 30000 of 120000 ms gives 25.
        try {
            if (remoteView == null || bigRemoteView == null) {
                return;
            }

            if (PlayerUtil.getCurrentChapterAudioPlay() == null
                    || PlayerUtil.getListChapterAudioPlay() == null
                    || PlayerUtil.getListChapterAudioPlay().size() == 0) {
                return;
            }
            if (PlayerUtil.getCurrentChapterAudioPlay() != null) {

                if (PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                    remoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_play_mini_player_notifi);
                    bigRemoteView.setImageViewResource(R.id.remote_play_bt, R.drawable.ic_play_mini_player_notifi);
                    try {
                        startForeground(1, notice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                long length = PlayerUtil.getCurrentTime();
                long t = PlayerUtil.getTotalTime();
                String te = "" + (int) ((float) length / t * 100f);
                // With a total of 0, the float division gives Infinity or NaN, and the int cast
                // turns these into Integer.MAX_VALUE or 0; any exception is printed and the tick
                // is skipped.
                remoteView.setProgressBar(R.id.progressAudio, 100, (int) ((float) length / PlayerUtil.getTotalTime() * 100f), false);
                bigRemoteView.setProgressBar(R.id.progressAudio, 100, (int) ((float) length / PlayerUtil.getTotalTime() * 100f), false);
                startForeground(1, notice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyStartPlaySong() {
        // Entry point used once a source is set: it starts the thumbnail download, and the
        // notification is built only when that finishes. A chapter with an empty image URL
        // therefore gets no new notification.
        if (getCurrentChapter() == null) {
            return;
        }
        updateThumbNotify(getCurrentChapter().getImage());
    }

    private String urlThumbShow;

    private void updateThumbNotify(String urlBitmap) {
        // urlThumbShow records the newest requested URL. A download that finishes after a newer
        // request is dropped, so a slow image from an earlier chapter cannot replace the current
        // one. The task runs on AsyncTask's default serial executor.
        if (!TextUtils.isEmpty(urlBitmap)) {
            urlThumbShow = urlBitmap;
            AsyncTask<String, Void, Bitmap> updateAsync = new AsyncTask<String, Void, Bitmap>() {
                String urlLoad;

                @Override
                protected Bitmap doInBackground(String... urls) {
                    urlLoad = urls[0];
                    Bitmap myBitmap = getBitmapFromURL(urls[0]);

                    if (isCancelled()) {
                        return null;
                    }

                    return myBitmap;

                }

                @Override
                protected void onPostExecute(Bitmap result) {

                    if (!TextUtils.isEmpty(urlLoad) && urlLoad.equals(urlThumbShow)) {
                        notifyStartPlaySong(result);
                    }

                }
            };

            updateAsync.execute(urlBitmap);

        }

    }

    /**
     * Blocking HTTP download, so it must run off the main thread. Returns null on an IOException
     * or when the data cannot be decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {

            HttpURLConnection connection = (HttpURLConnection) new URL(src)
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Cancel notification
     *
     * @param what action of the sticky broadcast to remove
     */
    private void cancelNotify(String what) {
        // Removes the sticky broadcast with the given action so that receivers registered later no
        // longer see it; exceptions are printed and ignored.
        try {
            removeStickyBroadcast(new Intent(what));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Notify broadcast when player's status change
     */
    private void notifyChange(final String what) {
        // Sends a sticky broadcast after removing the sticky states that conflict with it.
        // PLAYSTATE_CHANGED clears preparing and fail; SONG_PREPARING clears fail and playstate;
        // SONG_END clears all three; SONG_PREPARE_FAIL clears none. Example: sending
        // SONG_PREPARING then PLAYSTATE_CHANGED leaves only PLAYSTATE_CHANGED sticky.
        try {
            Intent intent = new Intent(what);
            if (PLAYSTATE_CHANGED.equalsIgnoreCase(what)) {
                Intent intentA = new Intent(SONG_PREPARING);
                removeStickyBroadcast(intentA);
                Intent intentF = new Intent(SONG_PREPARE_FAIL);
                removeStickyBroadcast(intentF);
            }
            if (SONG_PREPARING.equals(what)) {
                Intent intentF = new Intent(SONG_PREPARE_FAIL);
                removeStickyBroadcast(intentF);
                Intent intentP = new Intent(PLAYSTATE_CHANGED);
                removeStickyBroadcast(intentP);
            }

            if (SONG_END.equals(what)) {
                Intent intentF = new Intent(SONG_PREPARE_FAIL);
                removeStickyBroadcast(intentF);
                Intent intentP = new Intent(PLAYSTATE_CHANGED);
                removeStickyBroadcast(intentP);
                Intent intentA = new Intent(SONG_PREPARING);
                removeStickyBroadcast(intentA);
            }

            sendStickyBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Seek to special point
     *
     * @param position Long
     */
    private void seek(long position) {
        // Takes a position in milliseconds; ignored until a player is initialized.
        synchronized (this) {
            if (mPlayer != null && mPlayer.isInitialized()) {
                mPlayer.seek(position);
            }
            return;
        }
    }

    /**
     * The float becomes the PlaybackParameters speed of the current player; ignored until a player
     * is initialized. The player listener also reapplies the app's stored speed on every state
     * change.
     */
    private void changeSpeed(float position) {
        synchronized (this) {
            if (mPlayer != null && mPlayer.isInitialized()) {
                mPlayer.changeSpeed(position);
            }
            return;
        }
    }

    /**
     * Returns 0 when no player is ready, a value no real playback speed takes.
     */
    private float getSpeedPlay() {
        if (mPlayer != null && mPlayer.isInitialized()) {
            return mPlayer.getSpeedPlay();
        }
        return 0;
    }

    private void openList(List<ChapterAudio> listSong, int initPosition,
                          boolean isPlayCollection) {
        // Opens a new list at initPosition and starts that chapter. A null or empty list, or a
        // position outside 0 to size-1, returns without change; example: size 3 with position 3
        // returns. The remote-control client is dropped first, even on those early returns.
        synchronized (this) {
            mRemoteControlClientCompat = null;
            if (listSong == null) {
                return;
            }

            if (listSong.size() == 0 || initPosition < 0
                    || initPosition >= listSong.size()) {

                return;
            }
            indexLastSong = indexCurrentSong;
            listLastSongPlay = mListSongPlay;
            mListSongPlayed = new ArrayList<Integer>();
            // The list object passed in becomes the playing list itself, so later inserts and
            // exitPlayerRemote's clear act on the caller's list too. isPlayCollection is not read.
            mListSongPlay = listSong;

            final ChapterAudio chapterAudio = listSong.get(initPosition);
            indexCurrentSong = initPosition;
            if (mListSongPlayed == null) {
                mListSongPlayed = new ArrayList<Integer>();
            }
            mListSongPlayed.add(indexCurrentSong);
            notifyChange(SONG_PREPARING);
            play(chapterAudio);

        }
    }

    /**
     * Two-argument form used by the stub, by loadListChapter and by the insert methods; it passes
     * false for the collection flag.
     */
    private void openList(List<ChapterAudio> listSong, int initPosition) {
        openList(listSong, initPosition, false);
    }

    /**
     * Play song at position
     *
     * @param i index song need play
     */
    private void openSongAt(int i) {
        // Jumps to chapter i of the current list without touching listLastSongPlay. A null list or
        // an out-of-range i throws inside the try and is ignored, leaving the state unchanged.
        try {
            ChapterAudio chapterAudio = mListSongPlay.get(i);
            if (chapterAudio != null) {
                indexLastSong = indexCurrentSong;
                indexCurrentSong = i;
                mListSongPlayed.add(i);
                play(chapterAudio);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Update remote control
     *
     * @param chapterAudio chapter shown on the remote control
     */
    private void updateRemoteControl(ChapterAudio chapterAudio) {
        // On every call it registers the media-button receiver and a new
        // RemoteControlClientCompat, then publishes the playing state, the transport buttons and
        // metadata. The artist is the chapter name, the title is the book name and the duration
        // comes from getDuration, which is 0 when no player is ready.
        if (chapterAudio == null) {
            return;
        }

        MediaButtonHelper
                .registerMediaButtonEventReceiverCompat(mAudioManager,
                        mMediaButtonReceiverComponent);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mMediaButtonReceiverComponent);
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0,
                mediaButtonIntent, 0);
        mRemoteControlClientCompat = new RemoteControlClientCompat(
                mediaPendingIntent);
        RemoteControlHelper.registerRemoteControlClient(mAudioManager,
                mRemoteControlClientCompat);

        if (mRemoteControlClientCompat != null) {
            mRemoteControlClientCompat
                    .setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            if (mRemoteControlClientCompat != null) {
                mRemoteControlClientCompat
                        .setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                                | RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                                | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                                | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
                RemoteControlClientCompat.MetadataEditorCompat metaData = mRemoteControlClientCompat
                        .editMetadata(true);

                metaData.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
                        chapterAudio.getName());
                metaData.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
                        chapterAudio.getAudioBoookName());
                metaData.putLong(
                        MediaMetadataRetriever.METADATA_KEY_DURATION,
                        getDuration());

                metaData.apply();

            }

        }

    }

    /**
     * Connectivity receiver registered in onCreate for CONNECTIVITY_ACTION and unregistered in
     * cancelRequest.
     */
    NetworkChangeReceiverV2 receiver;
    IntentFilter intentFilter;

    private void play(ChapterAudio chapterAudio) {
        // Only the first profile's file is used, so each chapter needs at least one profile. An
        // empty file broadcasts the failure and skips ahead. Free-zone chapters start at once;
        // others wait for checkVipNew's server answer.
        if (!chapterAudio.getListProfile().get(0).getFile().isEmpty()) {

            if (chapterAudio.getZone().equals("free")) {
                urlPlaying = chapterAudio.getListProfile().get(0).getFile();

                prepareSourceInBg(chapterAudio.getListProfile().get(0).getFile());
                notifyChange(SONG_PREPARING);
                if (WakaAplication.currentPlay != null) {
                    // Book details are fetched only when the chapter belongs to a different book
                    // from WakaAplication.currentPlay, so moving between chapters of one book
                    // sends no extra request.
                    if (chapterAudio.getAudioid() != WakaAplication.currentPlay.getId()) {
                        loadDetailAudio(this, String.valueOf(chapterAudio.getAudioid()));
                    }
                } else {
                    loadDetailAudio(this, String.valueOf(chapterAudio.getAudioid()));
                }

            } else {
                checkVipNew(chapterAudio);
            }

        } else {
            notifyChange(PlayerService.SONG_PREPARE_FAIL);
            next();
        }
    }

    /**
     * Fetches book details with signed account parameters; the secure code is built from token,
     * user, account type and item id. A successful response replaces WakaAplication.currentPlay,
     * and errors are ignored.
     */
    private void loadDetailAudio(final Context ctx, final String audioID) {
        PreLogin prelogin = AccountUtil.getPreLogin();
        String token = prelogin.token;
        String account = prelogin.user;
        String account_type = prelogin.account_type;
        String itemId = audioID;
        String secureCode = StringUtil.getSecureCode(token, account, account_type, itemId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("account_type", account_type);
        params.put("item_id", itemId);
        params.put("secure_code", secureCode);
        params.put("content_type", "audio_book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        // The anonymous TypeToken subclass keeps the full generic type at runtime so Gson can
        // parse the nested response.
        Type type = new TypeToken<VegaObject<AudioBookObj>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(params).dataType(type).callBack(new FaRequest.RequestCallBack<VegaObject<AudioBookObj>>() {
            @Override
            public void onFinish(VegaObject<AudioBookObj> response) {
                if (response.getData() != null) {
                    AudioBookObj audioBookObj = response.getData();
                    WakaAplication.currentPlay = audioBookObj;
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onStart() {

            }

        }).doRequest();
    }


    /**
     * Asks the server whether the account may play this paid chapter; the secure code is built
     * from token, user, book id and chapter id. The answer decides between the asset clip, a
     * session-timeout event or the real stream, and nothing plays until it arrives.
     */
    private void checkVipNew(final ChapterAudio chapterAudio) {
        PreLogin prelogin = AccountUtil.getPreLogin();
        String TOKEN = prelogin.token;
        String account = prelogin.user;
        String item = String.valueOf(chapterAudio.getAudioid());
        String chapter = String.valueOf(chapterAudio.getFileid());
        String secureCode = StringUtil.getSecureCode(TOKEN, account, item, chapter);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("chapter_id", String.valueOf(chapterAudio.getFileid()));
        params.put("item_id", String.valueOf(chapterAudio.getAudioid()));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(this));
        Type type = new TypeToken<VegaObject<Integer>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKLISTENRIGHT)
                .params(params).dataType(type).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Integer> object) {
                // Data 0 means no right to listen. Unless the chapter is flagged noPlayBuy, the
                // asset clip plays and a buy prompt is posted; a flagged chapter only has its flag
                // cleared and plays nothing. Null data would throw when unboxed to compare with 0.
                if (object.getData() == 0) {
                    numberError = 0;
                    if (!chapterAudio.isNoPlayBuy()) {
                        urlPlaying = "asset:///money_please.mp3";
                        prepareSourceInBg("asset:///money_please.mp3");
                        if (indexCurrentSong > 0) {
                            // Putting the clip first in the chapter's profile list makes later
                            // checks that read the first profile treat this chapter as the
                            // paid-clip case. The branch below removes it again once the right is
                            // granted. The insert is skipped at index 0.
                            mListSongPlay.get(indexCurrentSong).getListProfile().add(0, new ProfileAudio(99, "asset:///money_please.mp3", "Money"));
                        }

                        notifyChange(PlayerService.SONG_PREPARING);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_BUY_PACKAGE));
                    } else {
                        chapterAudio.setNoPlayBuy(false);
                    }

                } else if (object.getCode() == 100 || object.getCode() == 101) {
                    // Codes 100 and 101 post a session-timeout event, and the chapter is not
                    // started.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    // Strips a previously inserted clip profile so that the real file is first
                    // again before it is prepared.
                    if (chapterAudio.getListProfile().get(0).getFile().equalsIgnoreCase("asset:///money_please.mp3")) {
                        chapterAudio.getListProfile().remove(0);
                    }
                    prepareSourceInBg(chapterAudio.getListProfile().get(0).getFile());
                    urlPlaying = chapterAudio.getListProfile().get(0).getFile();
                    notifyChange(SONG_PREPARING);
                    loadDetailAudio(PlayerService.this, String.valueOf(chapterAudio.getAudioid()));
                }


            }

            @Override
            public void onError(Throwable throwable) {
                // Each failure broadcasts SONG_PREPARE_FAIL and skips to the next chapter while
                // numberError is under 3. Only a zero-right answer resets the count, so after
                // three skips further failures stop advancing; a toast appears when offline.
                notifyChange(SONG_PREPARE_FAIL);
                if (numberError < 3) {
                    ++numberError;
                    next();
                }

                if (!NetworkUtil.isConnected(PlayerService.this)) {
                    ToastCompat.makeText(PlayerService.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * lastStreamNeedPlay holds the latest URL requested while a PrepareSource runs; a newer
     * request overwrites it, so only the last one waits. isPrepareSource is set from the
     * background thread and cleared in onPostExecute.
     */
    private String lastStreamNeedPlay = null;

    private boolean isPrepareSource = false;
    private PrepareSource prepareSource;

    /**
     * Starts preparation on the thread pool, so it does not queue behind the serial thumbnail
     * downloads, unless one is already running, in which case the URL is parked. A chapter start
     * is logged for every non-clip URL, including a parked one.
     */
    private void prepareSourceInBg(String streamUrl) {
        if (isPrepareSource) {
            lastStreamNeedPlay = streamUrl;
        } else {
            prepareSource = new PrepareSource(this);
            if (Build.VERSION.SDK_INT >= 11)
                prepareSource.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, streamUrl);
            else
                prepareSource.execute(streamUrl);
        }
        if (!streamUrl.equals("asset:///money_please.mp3")) {
            if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                WakaAplication.get().logStartNewChap(PlayerUtil.getCurrentChapterAudioPlay());
            }
        }

    }
    /**
     * True from STATE_READY until the next end or error; the retry receiver does nothing while it
     * is set.
     */
    boolean checkPlaying = false;

    /**
     * Get duration of current file is playing
     *
     * @return Duration of current file
     */
    private long getDuration() {
        // Returns 0 when the player is not initialized, or when mPlayer is null, since the
        // exception is caught. ExoPlayer reports a negative unset value while the length is
        // unknown, which play() treats like no duration.
        synchronized (this) {
            try {
                if (!mPlayer.isInitialized()) {
                    return 0;
                } else {
                    return mPlayer.duration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;

        }
    }

    /**
     * mMediaButtonReceiverComponent targets MediaRemoteReceiver for media-button registration;
     * serviceName addresses this service in every notification PendingIntent.
     */
    private ComponentName mMediaButtonReceiverComponent;
    private RemoteControlClientCompat mRemoteControlClientCompat;
    private ComponentName serviceName;

    @Override
    public void onCreate() {
        // Setup order matters: the wake lock and serviceName come before anything that builds
        // intents; the player gets its message handler before any source is set; receivers are
        // registered once here and unregistered once in cancelRequest.
        super.onCreate();
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                .getName());
        mWakeLock.setReferenceCounted(false);

        serviceName = new ComponentName(getApplicationContext(),
                PlayerService.class);

        mPlayer = new MultiPlayer();
        mPlayer.setHandler(mMediaplayerHandler);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiverV2();
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(PlayerService.SERVICECMD);
        commandFilter.addAction(PlayerService.TOGGLEPAUSE_ACTION);
        commandFilter.addAction(PlayerService.PAUSE_ACTION);
        commandFilter.addAction(PlayerService.NEXT_ACTION);
        commandFilter.addAction(PlayerService.PREVIOUS_ACTION);
        commandFilter.addAction(PlayerService.EXIT_ACTION);
        commandFilter.addAction(PlayerService.CMDDONOTPLAY);
        commandFilter.addAction(PlayerService.CMDPLAYNOW);
        commandFilter.addAction(PlayerService.NEXT_SHUFFLE_ACTION);
        commandFilter.addAction(PlayerService.NEXT_REPEATE_ACTION);

        // The receiver branches compare CMDDONOTPLAY against the command extra, so a broadcast
        // sent with that action still needs the extra to restore the snapshot.
        registerReceiver(mIntentReceiver, commandFilter);
        registerReceiver(mRetryAudioReceiver, new IntentFilter(
                "retry audio"));
        registerReceiver(receiver, intentFilter);
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            WIFI_SLEEP_POLICY = Settings.Global.WIFI_SLEEP_POLICY;
            WIFI_SLEEP_POLICY_NEVER = Settings.Global.WIFI_SLEEP_POLICY_NEVER;
        } else {
            WIFI_SLEEP_POLICY = Settings.System.WIFI_SLEEP_POLICY;
            WIFI_SLEEP_POLICY_NEVER = Settings.System.WIFI_SLEEP_POLICY_NEVER;
        }

        // Saves the user's Wi-Fi sleep policy for cancelRequest to restore; a missing setting
        // stores -1, which turns the restore off.
        try {
            mCurrentWifiSetting = Settings.System.getInt(getContentResolver(),
                    WIFI_SLEEP_POLICY);
        } catch (Settings.SettingNotFoundException e1) {
            e1.printStackTrace();
            mCurrentWifiSetting = -1;
        }

        // From Android 6 the write is attempted only when WRITE_SETTINGS has been granted. A
        // failed write discards the saved value, so a policy that was never changed is not written
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                boolean bl = Settings.System.putInt(
                        getContentResolver(),
                        WIFI_SLEEP_POLICY,
                        WIFI_SLEEP_POLICY_NEVER);
                if (bl == false) {
                    mCurrentWifiSetting = -1;
                }
            }
        } else {
            boolean bl = Settings.System.putInt(
                    getContentResolver(), WIFI_SLEEP_POLICY,
                    WIFI_SLEEP_POLICY_NEVER);
            if (bl == false) {
                mCurrentWifiSetting = -1;
            }
        }

        // Starts the progress loop at once; removing a pending tick first keeps only one tick
        // queued.
        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
        } else {
            hanlder = new PlayerHanlder(this);
        }
        hanlder.sendEmptyMessage(UPDATE_TIME);

        mMediaButtonReceiverComponent = new ComponentName(this,
                MediaRemoteReceiver.class);
        // setNeverSleepPolicy writes the never-sleep value once more, without saving a previous
        // value.
        setNeverSleepPolicy();
    }

    /**
     * Set never sleep policy when dim alarm screen
     */
    private void setNeverSleepPolicy() {
        // Writes through Settings.System with the Settings.Global key on every API level, since
        // both branches are the same; any exception, such as from missing write permission, is
        // printed and ignored.
        try {
            final ContentResolver theResolver = this.getContentResolver();
            if (Build.VERSION.SDK_INT <= 16) {

                Settings.System.putInt(theResolver,
                        Settings.Global.WIFI_SLEEP_POLICY,
                        Settings.Global.WIFI_SLEEP_POLICY_NEVER);

            } else {
                Settings.System.putInt(theResolver,
                        Settings.Global.WIFI_SLEEP_POLICY,
                        Settings.Global.WIFI_SLEEP_POLICY_NEVER);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public void loadListChapter(final Context ctx, int audioId,
                                final int timeSeek, final String image, final String audioName) {
        // Fetches a book's chapter list with signed parameters; the secure code is built from
        // token, user and item id. The recovery paths call it with the first chapter's book id,
        // and its success reopens playback.
        final PreLogin preLogin = AccountUtil.getPreLogin();
        final String TOKEN = preLogin.token;
        String account = preLogin.user;
        String itemId = String.valueOf(audioId);
        String secureCode = StringUtil.getSecureCode(TOKEN, account, itemId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("item_id", itemId);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        Type type = new TypeToken<VegaObject<ListChapterAudioBookObj>>() {
        }.getType();
        WakaRequestFactory
                .getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTAUDIO)
                .params(params)
                .dataType(type)
                .callBack(
                        new FaRequest.RequestCallBack<VegaObject<ListChapterAudioBookObj>>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // On failure the retry flag is cleared so a later connectivity
                                // change can try again; during error recovery playback is paused
                                // through SERVER_DIED and the failure is broadcast.
                                NetworkChangeReceiverV2.ISRETRY = false;
                                if (ISPLAYERERROR) {
                                    mMediaplayerHandler.sendEmptyMessage(SERVER_DIED);

                                    notifyChange(SONG_PREPARE_FAIL);
                                }

                            }

                            @Override
                            public void onFinish(
                                    VegaObject<ListChapterAudioBookObj> response) {
                                // Every chapter gets the image and book name passed in, since the
                                // response chapters are used with those fields set. The list
                                // reopens at indexCurrentSong, so recovery resumes the same
                                // chapter; an index of -1 (after exit) or beyond the new list
                                // makes openList return without playing.
                                if (response.getData() != null) {
                                    List<ChapterAudio> listChapterAudio = new ArrayList<>();
                                    for (int i = 0; i < response.getData().getPlaylist().size(); i++) {
                                        ChapterAudio ca = response.getData().getPlaylist().get(i);
                                        ca.setImage(image);
                                        ca.setAudioBoookName(audioName);
                                        listChapterAudio.add(ca);
                                    }
                                    openList(listChapterAudio, indexCurrentSong);
                                }
                            }

                            @Override
                            public void onStart() {

                            }
                        }).doRequest();
    }

    /**
     * Declares no behaviour of its own; cancelRequest clears OFF_MUSIC and all other messages from
     * timeOffHandler when it is non-null.
     */
    static class TimeOffHandler extends Handler {

    }

    /**
     * Binder stub that forwards each call to the service through a weak reference, so a client
     * holding the binder does not keep a destroyed service reachable. When the service is gone,
     * each call returns a default such as 0, null, false or -1. Calls from another process arrive
     * on binder threads, and many of the service methods they reach take the service lock.
     */
    static class ServiceStub extends IMediaPlaybackService.Stub {
        WeakReference<PlayerService> mService;

        public ServiceStub(PlayerService service) {
            mService = new WeakReference<PlayerService>(service);
        }

        public void openList(List<ChapterAudio> listChapterAudio,
                             int initPosition) throws RemoteException {
            if (mService.get() != null) {
                mService.get().openList(listChapterAudio, initPosition);
            }

        }

        /**
         * Forwards to openSongAt, which ignores an out-of-range index.
         */
        public void openChapterAudioAt(int i) throws RemoteException {
            if (mService.get() != null) {
                mService.get().openSongAt(i);
            }

        }

        public long getDuration() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getDuration();
            }
            return 0;
        }

        public long getPosition() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getPosition();
            }
            return 0;

        }

        public ChapterAudio getCurrentChapterAudio() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getCurrentChapter();
            }
            return null;
        }

        public List<ChapterAudio> getCurrentListPlay() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getCurrentListPlay();
            }
            return null;
        }

        public boolean isPlaying() throws RemoteException {
            return mService.get() != null && mService.get().isPlaying();
        }

        /**
         * Forwards to the service's stop, which stops the player, drops foreground state and marks
         * the remote control as buffering.
         */
        public void stop() throws RemoteException {
            if (mService.get() != null) {
                mService.get().stop();
            }

        }

        public void pause() throws RemoteException {
            if (mService.get() != null) {
                mService.get().pause();
            }

        }

        public void play() throws RemoteException {
            if (mService.get() != null) {
                mService.get().play();
            }

        }

        /**
         * Forwards to toggle, which refuses to start playback without a network connection.
         */
        public void toggle() throws RemoteException {
            if (mService.get() != null) {
                mService.get().toggle();
            }

        }

        public void changeSpeed(float speed) throws RemoteException {
            if (mService.get() != null) {
                mService.get().changeSpeed(speed);
            }
        }


        public float getSpeedPlay() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getSpeedPlay();
            }
            return 0f;
        }

        public void prev() throws RemoteException {
            if (mService.get() != null) {
                mService.get().prev();
            }

        }

        /**
         * Forwards to the debounced next, so the advance happens about 300 ms later on the
         * handler's thread.
         */
        public void next() throws RemoteException {
            if (mService.get() != null) {
                mService.get().next();
            }

        }

        public void handleFinishPlay() throws RemoteException {
            if (mService.get() != null) {
                mService.get().handleFinishPlay();
            }

        }

        public void seek(long pos) throws RemoteException {
            if (mService.get() != null) {
                mService.get().seek(pos);
            }

        }

        public void addToPlaylist(ChapterAudio chapterAudio, int position)
                throws RemoteException {
            if (mService.get() != null) {
                mService.get().addToPlaylist(chapterAudio, position);
            }

        }

        public void removeFromPlayList(int position) throws RemoteException {
            if (mService.get() != null) {
                mService.get().removeFromPlayList(position);
            }
        }

        public void setListChapterAudio(List<ChapterAudio> listChapterAudio)
                throws RemoteException {
            if (mService.get() != null) {
                mService.get().setListSong(listChapterAudio);
            }
        }

        /**
         * playCollectionRadio, isPlayCollection and openArtistSongs do nothing and return fixed
         * values.
         */
        public void playCollectionRadio(String collectionNameId)
                throws RemoteException {
        }

        public boolean isPlayCollection() throws RemoteException {
            return false;
        }

        /**
         * Returns -1 when the service is gone, the same value the service uses for no chapter
         * open.
         */
        public int getIndexCurrentChapterAudio() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getIndexCurrentSong();
            }
            return -1;
        }

        public boolean insertToNowPlaying(ChapterAudio chapterAudio)
                throws RemoteException {
            return mService.get() != null && mService.get().insertToNowPlaying(chapterAudio);
        }

        public void openArtistSongs(String artistId) throws RemoteException {

        }

        public boolean playerIsInit() throws RemoteException {
            return mService.get() != null && mService.get().playerIsInit();
        }

        @Override
        public boolean insertListChapterAudioToNowPlaying(
                List<ChapterAudio> listChapterAudio) throws RemoteException {
            // Forwards to insertListSongToNowPlaying, which adds the chapters after the current
            // one or opens them as a new list.
            return mService.get() != null && mService.get().insertListSongToNowPlaying(listChapterAudio);
        }

        @Override
        public void setTimeOffMusic(int miniutes) throws RemoteException {
            // Forwards to setTimeOffMusic, whose body is empty, so the timer request has no
            // effect.
            if (mService.get() != null) {
                mService.get().setTimeOffMusic(miniutes);
            }
        }

        @Override
        public int getTimeBeforeMusicOff() throws RemoteException {
            if (mService.get() != null) {
                return mService.get().getTimeBeforeMusicOff();
            }
            return 0;
        }

    }

    /**
     * Wraps one SimpleExoPlayer for one stream; PrepareSource builds a new instance per stream and
     * releases the old one. mIsInitialized becomes true in setDataSource and false after stop or a
     * fifth player error.
     */
    private class MultiPlayer {
        private boolean mIsInitialized;
        private SimpleExoPlayer mMediaPlayer;

        private Handler mHandler;
        BandwidthMeter bandwidthMeter;
        TrackSelector trackSelector;
        TrackSelection.Factory trackSelectionFactory;
        DefaultBandwidthMeter defaultBandwidthMeter;
        DataSource.Factory dataSourceFactory;
        ExtractorsFactory extractorsFactory;
        Player.EventListener eventListener;



        public MultiPlayer() {

            // Adaptive track selection driven by a bandwidth meter; the data-source factory below
            // serves both the HLS streams and the asset URL.
            bandwidthMeter = new DefaultBandwidthMeter();
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            // 2. Create the player

            mMediaPlayer = ExoPlayerFactory.newSimpleInstance(PlayerService.this, trackSelector);

            mIsInitialized = false;

            defaultBandwidthMeter = new DefaultBandwidthMeter();
            dataSourceFactory = new DefaultDataSourceFactory(PlayerService.this, Util.getUserAgent(PlayerService.this, "ExoPlayerSample"), defaultBandwidthMeter);
            extractorsFactory = new DefaultExtractorsFactory();

            // A single listener shared by the player's events: it tracks readiness for the retry
            // logic, turns the end of a track into TRACK_ENDED, and runs the error recovery.
            eventListener = new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object o, int i) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

                }

                @Override
                public void onLoadingChanged(boolean b) {
                    String onLoading = "onLoading:" + b;
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int status) {
                    // Reapplies the app's stored speed on every state change, so a newly built
                    // player takes the speed chosen earlier.
                    if (WakaAplication.get().getSpeedCurrent() != null)
                        changeSpeed(WakaAplication.get().getSpeedCurrent().getSpeed());
                    String statusReady = "status:" + status;

                    if (status == Player.STATE_READY) {


                        // Reaching READY resets the error count and marks audio as flowing, which
                        // silences the retry receiver.
                        numberRequest = 0;
                        checkPlaying = true;
                    }

                    if (status == Player.STATE_ENDED) {
                        numberRequest = 0;
                        checkPlaying = false;
                        // The paid clip only pauses at its end and does not advance; a normal
                        // chapter posts TRACK_ENDED so the handler picks what plays next, and
                        // SONG_END is broadcast.
                        if (urlPlaying.equals("asset:///money_please.mp3")) {
                            synchronized (this) {
                                try {
                                    if (mPlayer != null && mPlayer.isInitialized()) {
                                        mPlayer.pause();
                                        notifyChange(PLAYSTATE_CHANGED);
                                        if (mRemoteControlClientCompat != null) {
                                            mRemoteControlClientCompat
                                                    .setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            mMediaplayerHandler.sendEmptyMessage(TRACK_ENDED);
                            notifyChange(SONG_END);
                        }

                    }

                    // Completes error recovery: on the first state change of the rebuilt player
                    // that wants to play and is not idle, it seeks back to the saved position and
                    // clears the recovery flags. Example: an error at 42000 ms resumes the
                    // reloaded chapter at 42000.
                    if (playWhenReady && status != Player.STATE_IDLE && ISPLAYERERROR) {
                        seek(timePlayError);
                        timePlayError = 0;
                        ISPLAYERERROR = false;
                        NetworkChangeReceiverV2.ISRETRY = false;

                    }

                }

                @Override
                public void onRepeatModeChanged(int i) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean b) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    String error = "error :" + e.getMessage();
                    NetworkChangeReceiverV2.ISRETRY = false;
                    checkPlaying = false;
                    ISPLAYERERROR = true;
                    try {
                        ++numberRequest;
                        timePlayError = PlayerUtil.getCurrentTime();
                        if (numberRequest < 5) {
                            int timeUpdate = PlayerUtil.getCurrentTime();
                            if (mListSongPlay != null && mListSongPlay.size() > 0) {
                                String testb = "retry :" + numberRequest;
                                String image = mListSongPlay.get(0).getImage();
                                String audioName = mListSongPlay.get(0).getAudioBoookName();

                                loadListChapter(PlayerService.this, mListSongPlay.get(0).getAudioid(), timeUpdate, image, audioName);
                            }
                        } else {
                            numberRequest = 0;
                            mMediaplayerHandler.sendEmptyMessage(SERVER_DIED);

                            notifyChange(SONG_PREPARE_FAIL);


                            mIsInitialized = false;
                            mMediaPlayer.release();
                            autoRefresh();
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            };

        }

        public void setDataSource(String path) {
            BaseMediaSource mediaSource = null;
            // The bundled clip is a plain file, so it uses the extractor source; any other URL is
            // treated as HLS.
            if (path.equals("asset:///money_please.mp3")) {
                mediaSource = new ExtractorMediaSource(Uri.parse(path),
                        dataSourceFactory, extractorsFactory, null, null);
            } else {
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(path));
            }


            // play-when-ready is set before preparation ends, so playback starts by itself once
            // ready. mIsInitialized becomes true at once, before readiness, and
            // notifyStartPlaySong starts the thumbnail and notification.
            mMediaPlayer.addListener(eventListener);
            mMediaPlayer.prepare(mediaSource);

            mMediaPlayer.setPlayWhenReady(true);

            mIsInitialized = true;
            notifyStartPlaySong();

        }

        /**
         * Check player is prepare to play or not
         *
         * @return Player is initialized return true, otherwise return false
         */
        public boolean isInitialized() {
            return mIsInitialized;
        }

        /**
         * Check player is playing or not
         *
         * @return Player is playing return true, otherwise false
         */
        public boolean isPlaying() {
            // True when a source is set and playback is requested; also true while buffering or
            // after the end of a track until paused.
            return isInitialized() && mMediaPlayer.getPlayWhenReady();

        }

        /**
         * Start player
         */
        public void start() {
            try {
                mMediaPlayer.setPlayWhenReady(true);
            } catch (Exception e) {
            }
        }

        /**
         * Stop player
         */
        public void stop() {
            // Stop also removes the foreground notification; exceptions from the player are
            // ignored.
            try {
                mMediaPlayer.stop();

            } catch (Exception e) {

            }

            mIsInitialized = false;
            stopForeground(true);

        }

        /**
         * Release resource
         */
        public void release() {
            // The player cannot be used after this call; only building a new MultiPlayer restores
            // playback.
            stop();
            mMediaPlayer.release();
        }

        /**
         * Pause player
         */
        public void pause() {

            try {
                // Pause only clears play-when-ready, so the buffered source and position stay and
                // start() resumes in place.
                mMediaPlayer.setPlayWhenReady(false);
            } catch (Exception e) {

            }
        }

        public void changeSpeed(float currentPosition) {
            PlaybackParameters playbackParameters = new PlaybackParameters(currentPosition);
            mMediaPlayer.setPlaybackParameters(playbackParameters);
        }

        public float getSpeedPlay() {
            return mMediaPlayer.getPlaybackParameters().speed;
        }

        /**
         * Threands for execute message
         *
         * @param handle Handle
         */
        public void setHandler(Handler handle) {
            mHandler = handle;
        }

        /**
         * Get player duration
         *
         * @return Player duration
         */
        public long duration() {
            return mMediaPlayer.getDuration();

        }

        /**
         * Get player position in milesecond
         *
         * @return Player position in milisecond.
         */
        public long position() {
            // Position in milliseconds within the current source.
            return mMediaPlayer.getCurrentPosition();

        }

        /**
         * Seek player to special time
         *
         * @param whereto time you want to player seek to
         * @return time player seek to.
         */
        public long seek(long whereto) {
            try {
                // The position is cast to int, so values above Integer.MAX_VALUE milliseconds
                // wrap; any exception returns 0 instead of the requested position.
                mMediaPlayer.seekTo((int) whereto);
                return whereto;
            } catch (Exception e) {
                return 0;
            }

        }

        /**
         * Set volume for player
         *
         * @param vol volume level
         */
        public void setVolume(float vol) {
            try {
                // Takes a gain from 0 to 1; the handler uses 0.2 for ducking and 1 for full
                // volume.
                mMediaPlayer.setVolume(vol);
            } catch (Exception e) {
            }

        }

    }

    /**
     * Prepares one stream off the main thread, holding the service weakly. When the service is
     * alive, not destroyed and has a player, it swaps in a new player under the service lock and
     * starts the chapter. Example: URLs A, B and C requested quickly: A runs, B is parked then
     * replaced by C, and C is prepared after A; B is skipped.
     */
    private static class PrepareSource extends AsyncTask<String, Void, Void> {
        private WeakReference<PlayerService> serviceRfc;

        public PrepareSource(PlayerService playerService) {
            serviceRfc = new WeakReference<PlayerService>(playerService);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            PlayerService service = serviceRfc.get();
            if (service != null && !service.isDestroy && !isCancelled() && service.mPlayer != null) {
                service.isPrepareSource = true;
                String streamURL = params[0];
                synchronized (service) {
                    service.mPlayer.release();
                    service.mPlayer = service.new MultiPlayer();

                    service.mPlayer.setDataSource(streamURL);

                    // play() is skipped when a newer URL is waiting, since that URL replaces this
                    // player right after; the duration stored here may still be the unknown value
                    // because preparation is asynchronous.
                    if (service.mPlayer.isInitialized() && !isCancelled() && TextUtils.isEmpty(service.lastStreamNeedPlay)
                            && service.getCurrentChapter() != null) {
                        service.getCurrentChapter().duration = service.getDuration();
                        service.play();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread: it clears the busy flag and then starts the parked URL,
            // which must be read before it is cleared here.
            PlayerService service = serviceRfc.get();
            if (service != null) {
                service.isPrepareSource = false;
                if (!TextUtils.isEmpty(service.lastStreamNeedPlay)) {
                    service.prepareSourceInBg(service.lastStreamNeedPlay);
                    service.lastStreamNeedPlay = null;
                }
            }
        }

    }

    /**
     * Self-rescheduling loop that refreshes notification progress every TIME_UPDATE_TIME. Removing
     * pending ticks before each refresh keeps only one queued even when it is started from several
     * places. It stops itself once the service is gone or flagged destroyed.
     */
    private static class PlayerHanlder extends Handler {
        private WeakReference<PlayerService> songPlayerRfc;

        public PlayerHanlder(PlayerService songPlayerService) {
            songPlayerRfc = new WeakReference<PlayerService>(
                    songPlayerService);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerService songPlayService = songPlayerRfc.get();
            if (songPlayService == null || songPlayService.isDestroy) {
                removeCallbacksAndMessages(null);
                return;
            }

            if (msg.what == UPDATE_TIME) {

                removeMessages(UPDATE_TIME);
                songPlayService.updateNotifiProgress();
                sendEmptyMessageDelayed(UPDATE_TIME, TIME_UPDATE_TIME);
            }
        }
    }

    /**
     * Returns null when no list is open or the index is outside 0 to size-1, including -1 after
     * exit.
     */
    public ChapterAudio getCurrentChapter() {
        synchronized (this) {
            if (mListSongPlay == null) {
                return null;
            }
            if (indexCurrentSong == -1
                    || indexCurrentSong >= mListSongPlay.size())
                return null;
            if (indexCurrentSong < 0) {
                return null;
            }
            return mListSongPlay.get(indexCurrentSong);
        }
    }

    /**
     * With no list it opens a one-chapter list and starts it; otherwise it inserts after the
     * current chapter without interrupting playback. With index -1 that is position 0. An
     * exception returns false.
     */
    public boolean insertToNowPlaying(ChapterAudio song) {

        synchronized (PlayerService.this) {

            try {
                if (mListSongPlay == null) {
                    List<ChapterAudio> listSong = new ArrayList<ChapterAudio>();
                    listSong.add(song);
                    openList(listSong, 0);
                } else {
                    mListSongPlay.add(indexCurrentSong + 1, song);
                }
            } catch (Exception e) {
                return false;
            }

        }
        return true;

    }

    /**
     * Same rule as insertToNowPlaying for a whole list. A null list with no list open makes
     * openList return quietly, and this method still reports true.
     */
    public boolean insertListSongToNowPlaying(
            List<ChapterAudio> listChapterAudio) {
        synchronized (PlayerService.this) {

            try {
                if (mListSongPlay == null) {
                    openList(listChapterAudio, 0);
                } else {
                    mListSongPlay.addAll(indexCurrentSong + 1, listChapterAudio);
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    private int getIndexCurrentSong() {
        synchronized (this) {
            return indexCurrentSong;
        }
    }

    /**
     * Position in milliseconds, or 0 when no player is ready; a null mPlayer throws inside the try
     * and also gives 0.
     */
    public long getPosition() {
        synchronized (this) {
            try {
                if (!mPlayer.isInitialized()) {
                    return 0;
                }

                return mPlayer.position();
            } catch (Exception e) {

            }
            return 0;
        }
    }

    /**
     * Returns the live list object, so changes made by the caller change what plays next.
     */
    public List<ChapterAudio> getCurrentListPlay() {
        return mListSongPlay;
    }

    /**
     * Stops the player, which also drops foreground state, broadcasts the change and marks the
     * remote control as buffering; the player must be rebuilt through prepareSourceInBg before it
     * plays again.
     */
    public void stop() {
        synchronized (this) {
            if (mPlayer != null && mPlayer.isInitialized()) {
                mPlayer.stop();
                notifyChange(PLAYSTATE_CHANGED);
                if (mRemoteControlClientCompat != null) {
                    mRemoteControlClientCompat
                            .setPlaybackState(RemoteControlClient.PLAYSTATE_BUFFERING);
                }
            }
        }
    }

    public boolean playerIsInit() {
        synchronized (this) {
            return mPlayer != null && mPlayer.isInitialized();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Kept for the idle check and onUnbind, so stopSelf(int) ignores the stop if a newer
            // start has arrived.
            mServiceStartId = startId;
            if (intent != null) {
                String action = intent.getAction();

                String command = intent.getStringExtra(CMDNAME);

                // Next, previous and resume are refused with a toast while the current activity is
                // the reader screen; pause, stop and exit are allowed at all times.
                if (CMDNEXT.equals(command) || NEXT_ACTION.equals(action)) {
                    if (WakaAplication.get().getCurrentActivity() != null && WakaAplication.get().getCurrentActivity() instanceof WakaReaderScreen) {
                        ToastCompat.makeText(this, getResources().getString(R.string.cannot_play_audio_with_read_book), Toast.LENGTH_SHORT).show();
                    } else {
                        next();
                    }
                } else if (CMDPREVIOUS.equals(command)
                        || PREVIOUS_ACTION.equals(action)) {
                    if (WakaAplication.get().getCurrentActivity() != null && WakaAplication.get().getCurrentActivity() instanceof WakaReaderScreen) {
                        ToastCompat.makeText(this, getResources().getString(R.string.cannot_play_audio_with_read_book), Toast.LENGTH_SHORT).show();
                    } else {
                        prev();
                    }
                } else if (CMDTOGGLEPAUSE.equals(command)
                        || TOGGLEPAUSE_ACTION.equals(action)) {
                    if (isPlaying()) {
                        pause();
                        mPausedByTransientLossOfFocus = false;

                    } else {
                        if (WakaAplication.get().getCurrentActivity() != null && WakaAplication.get().getCurrentActivity() instanceof WakaReaderScreen) {
                            ToastCompat.makeText(this, getResources().getString(R.string.cannot_play_audio_with_read_book), Toast.LENGTH_SHORT).show();
                        } else {
                            play();
                        }
                    }
                } else if (CMDPAUSE.equals(command)
                        || PAUSE_ACTION.equals(action)) {
                    pause();
                    mPausedByTransientLossOfFocus = false;
                } else if (CMDSTOP.equals(command)) {
                    pause();
                    mPausedByTransientLossOfFocus = false;
                    seek(0);
                } else if (CMDEXITS.equals(command) || EXIT_ACTION.equals(action)) {
                    exitPlayerRemote();
                    // The exit broadcast also reaches this service's own mIntentReceiver, so
                    // exitPlayerRemote runs a second time on the already cleared state.
                    Intent exitIntent = new Intent(EXIT_ACTION);
                    sendBroadcast(exitIntent);
                } else if (ACTION_NOTIFY_CLICK.equals(action)) {
                    notifcationClick();
                }
            }

            // Each command re-arms the idle check two minutes ahead, replacing any earlier one.
            mDelayedStopHandler.removeCallbacksAndMessages(null);
            Message msg = mDelayedStopHandler.obtainMessage();
            mDelayedStopHandler.sendMessageDelayed(msg, IDLE_DELAY);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which the null check above handles.
        return START_STICKY;
    }

    private void notifcationClick() {
        // Opens the main screen only when no BaseActivity is running; the flags are needed because
        // the start comes from a service context.
        if (!BaseActivity.isRunning) {
            Intent goToMain = getIntentResumeFromFromBackground();
            goToMain.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMain);

        }

    }

    private Intent getIntentResumeFromFromBackground() {
        return new Intent(this, MainActivity.class);
    }

    /**
     * Ends the session: it logs listening time unless the paid clip was playing, empties the
     * lists, resets both indexes, stops the progress loop, pauses and removes the notification.
     * The player stays prepared. clear() empties the list objects themselves, which may be the
     * ones passed to openList.
     */
    public void exitPlayerRemote() {
        try {
            if (!mListSongPlay.get(indexCurrentSong).getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                WakaAplication.get().logTimePlayer(mListSongPlay.get(indexCurrentSong), getPosition());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mListSongPlay != null) {
            mListSongPlay.clear();
        }

        if (mListSongPlayed != null) {
            mListSongPlayed.clear();
        }

        if (listLastSongPlay != null) {
            listLastSongPlay.clear();
        }

        indexCurrentSong = -1;
        indexLastSong = -1;

        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
            hanlder.removeCallbacksAndMessages(null);
        }

        try {
            // pause() refreshes the notification through startForeground, so stopForeground has to
            // come after it to leave the notification removed; its logging fails on index -1 and
            // is swallowed.
            pause();
            stopForeground(true);
            mPausedByTransientLossOfFocus = false;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding cancels any pending idle stop, restarts the progress loop and marks the service
        // in use so the idle check leaves it running.
        mDelayedStopHandler.removeCallbacksAndMessages(null);

        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
        } else {
            hanlder = new PlayerHanlder(this);
        }
        hanlder.sendEmptyMessage(UPDATE_TIME);

        mServiceInUse = true;
        mAudioManager.registerMediaButtonEventReceiver(new ComponentName(
                this.getPackageName(), MediaRemoteReceiver.class
                .getName()));
        return mBinder;
    }

    public void autoRefresh() {
        // Retry loop after a fifth player error, one step every five seconds. While offline it
        // reschedules until the shared count reaches 4; online under that count, it resets the
        // count and reloads the chapter list if nothing plays. Example: offline at checks 1 to 3
        // reschedules; check 4 ends the loop and shows a toast only if still offline.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    ++numberRefresh;
                    if (!NetworkUtil.isConnected(PlayerService.this) || numberRefresh >= 4) {
                        if (numberRefresh < 4) {
                            autoRefresh();
                        } else if (!NetworkUtil.isConnected(PlayerService.this)) {
                            ToastCompat.makeText(PlayerService.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (mListSongPlay != null) {
                            numberRefresh = 0;
                            if (!PlayerUtil.isPlaying()) {
                                String image = mListSongPlay.get(0).getImage();
                                String audioName = mListSongPlay.get(0).getAudioBoookName();
                                loadListChapter(PlayerService.this, mListSongPlay.get(0).getAudioid(),
                                        timePlayError, image, audioName);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, TIME_UPDATE_TIME);

    }

    @Override
    public void onRebind(Intent intent) {
        // Same setup as onBind, for clients that bind again after onUnbind returned true.
        mDelayedStopHandler.removeCallbacksAndMessages(null);
        mServiceInUse = true;
        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
        } else {
            hanlder = new PlayerHanlder(this);
        }
        hanlder.sendEmptyMessage(UPDATE_TIME);

    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Playback, or a focus-caused pause, keeps the service running. A pending track end
        // schedules an idle check instead of stopping now. Otherwise the progress loop stops and
        // stopSelf runs with the latest start id. Returning true asks the system to call onRebind
        // for later binds.
        mServiceInUse = false;
        final boolean isPlaying = isPlaying();
        if (isPlaying || mPausedByTransientLossOfFocus) {
        } else if (mMediaplayerHandler.hasMessages(TRACK_ENDED)) {
            Message msg = mDelayedStopHandler.obtainMessage();
            mDelayedStopHandler.sendMessageDelayed(msg, IDLE_DELAY);
            return true;
        } else {
            if (hanlder != null) {
                hanlder.removeMessages(UPDATE_TIME);
                hanlder.removeCallbacksAndMessages(null);
            }
            stopSelf(mServiceStartId);
        }
        return true;
    }

    private void toggle() {
        // Does nothing when no chapter is current; resuming requires a network connection and logs
        // a chapter start, while pausing needs neither.
        if (getCurrentChapter() != null) {
            if (isPlaying()) {
                pause();
            } else {
                if (NetworkUtil.isConnected(this)) {
                    play();
                    if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                        WakaAplication.get().logStartNewChap(PlayerUtil.getCurrentChapterAudioPlay());
                    }
                } else {
                    ToastCompat.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy so the receivers, handlers and player are released
        // while the service is still valid.
        cancelRequest();
        super.onDestroy();

    }

    private void cancelRequest() {


        // Only a task in the RUNNING state is cancelled, and the parked URL is dropped so
        // onPostExecute starts nothing.
        if (prepareSource != null && prepareSource.getStatus() == AsyncTask.Status.RUNNING) {
            prepareSource.cancel(true);
        }
        lastStreamNeedPlay = null;
        if (mRemoteControlClientCompat != null) {
            mRemoteControlClientCompat
                    .setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
        }

        mAudioManager
                .unregisterMediaButtonEventReceiver(new ComponentName(this
                        .getPackageName(), MediaRemoteReceiver.class
                        .getName()));

        mAudioManager.abandonAudioFocus(mAudioFocusListener);
        cancelNotify(PLAYSTATE_CHANGED);
        cancelNotify(SONG_PREPARING);

        // The user's Wi-Fi sleep policy is written back only when onCreate saved it; from Android
        // 6 only with the write permission.
        if (mCurrentWifiSetting != -1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    Settings.System.putInt(getContentResolver(),
                            WIFI_SLEEP_POLICY, mCurrentWifiSetting);
                }
            } else {
                Settings.System.putInt(getContentResolver(),
                        WIFI_SLEEP_POLICY, mCurrentWifiSetting);
            }
        }

        stopForeground(true);

        // Each receiver was registered once in onCreate; unregistering one that is not registered
        // throws, so this block must run only once per service.
        unregisterReceiver(mRetryAudioReceiver);

        unregisterReceiver(mIntentReceiver);
        unregisterReceiver(receiver);

        if (mMediaplayerHandler != null) {
            mMediaplayerHandler.removeCallbacksAndMessages(null);
            mDelayedStopHandler.removeCallbacksAndMessages(null);
        }
        if (timeOffHandler != null) {
            timeOffHandler.removeMessages(OFF_MUSIC);
            timeOffHandler.removeCallbacksAndMessages(null);
        }
        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
            hanlder.removeCallbacksAndMessages(null);
        }

        // Release and null the player last, after the handlers are emptied, so no queued message
        // reaches a released player.
        if (mPlayer != null) {
            try {
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mWakeLock.release();
    }

    /**
     * addToPlaylist, removeFromPlayList, setTimeOffMusic and setListSong have empty bodies, so the
     * stub calls that reach them change nothing.
     */
    public void addToPlaylist(ChapterAudio chapterAudio, int position) {

    }

    public void removeFromPlayList(int position) {

    }

    public void setTimeOffMusic(int position) {

    }

    /**
     * Returns 0 in every case, so clients see no pending stop timer.
     */
    public int getTimeBeforeMusicOff() {
        return 0;
    }

    public void setListSong(List<ChapterAudio> listSong) {

    }

    /**
     * Empty body; no code in the service calls it.
     */
    public void openRadio(String collectionName) {

    }
}
