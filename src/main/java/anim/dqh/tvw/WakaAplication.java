/*
 * Application singleton that starts the app's storage, analytics, image loading, download and
 * crash-reporting libraries in onCreate, then holds process-wide state for the reading and audio
 * screens. Other code reaches it through get(), which is only assigned partway through onCreate.
 * Besides plain getters and setters for shared UI state, it owns two countdown timers. newTimer
 * counts listened seconds into timeCount, which logTimePlayer turns into minutes, reports through
 * TaskAction and then clears. newTimerSleep counts down a sleep interval and, when it ends, logs
 * listen time and pauses playback through PlayerUtil. The SQLite helper is built lazily on the
 * first getDbSql call.
 */
package anim.dqh.tvw;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import anim.dqh.tvw.audioScreen.detailScreen.StateAutoPlay;
import anim.dqh.tvw.database.migration.MigrationDatabase;
import anim.dqh.tvw.database.sql.lite.SQliteQueryHelper;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.KeyStoreObject;
import anim.dqh.tvw.model.ReadObj;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.model.SpeedAudioObj;
import anim.dqh.tvw.model.TimerAudioObj;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.FileUtils;
import anim.dqh.tvw.utils.StringUtil;
import anim.dqh.tvw.utils.VegaImageLoader;

import com.crashlytics.android.Crashlytics;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.fa.loader.FALoader;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.vn.fa.base.data.net.request.RequestConfig;
import com.vn.fa.base.util.AnalyticUtil;
import com.vn.fa.base.util.FaLog;
import com.vn.fa.net.ApiService;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import vn.com.mimenix.clipvn.ApplicationBaseVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;

public class WakaAplication extends ApplicationBaseVegaID {

    public boolean requiteUpdate = false;
    /**
     * Assigned in onCreate and returned by get(); stays null until then.
     */
    protected static WakaAplication _instance;
    public static final int DB_VERSION = 3;

    public static String TYPE_LOGIN_VIA_3G_IDENTIFY;
    public static boolean IS_LOGIN_VIA_3G_IDENTIFY = false;

    public static AudioBookObj currentPlay;

    public static boolean CARRIER_MODE_ON = false;
    public SQliteQueryHelper dbSqlite;

    private DataStore _dataStore;
    private StateAutoPlay stateAutoPlayCurrent;
    public static int numberNotifi = 0;
    private CommentLevelOne commentNotify;
    private BookObj lastBookRead;
    public static boolean isTablet = false;
    public static boolean isLowDevice = false; // RAM < 2500 MB
    public static boolean isSuperLowDevice = false; // RAM < 1500 MB
    private boolean isShowNotifyComment = false;
    private boolean isChangeLastRead = false;
    public static boolean isBuyInReader = false;
    private boolean isNetPlusAccount = false;
    /**
     * isEnableFlagVip treats any nonzero value as enabled, not just 1.
     */
    public int FLAGVIP = 0;
    private AppEventsLogger mLogger;
    /**
     * Computed once at class load from the external storage root, giving a hidden .waka/fonts
     * folder under it.
     */
    public static final String FONT_RES_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + ".waka" + File.separator + "fonts";
    /**
     * Seconds counted by newTimer, one per tick; reset to zero whenever that timer is created or
     * cleared.
     */
    public int timeCount = 0;
    public CountDownTimer newTimer;
    /**
     * Remaining sleep time in milliseconds: set from creatNewTimerSleep, lowered by 1000 on each
     * tick, and zeroed when the timer finishes or clearTimerSleep runs.
     */
    private int timeSleep;
    public CountDownTimer newTimerSleep;
    private TimerAudioObj timerCurrent;
    private SpeedAudioObj speedCurrent;
    private String linkDns = "https://SENTRY_KEY_PLACEHOLDER@sentry.example/15";
    private Activity mCurrentActivity = null;

    public static WakaAplication get() {
        return _instance;
    }

    public WakaAplication() {
    }

    public boolean isEnableFlagVip() {
        return this.FLAGVIP != 0;
    }

    public void setCommentNotify(CommentLevelOne commentNotify) {
        this.commentNotify = commentNotify;
    }

    public boolean isNetPlusAccount() {
        return isNetPlusAccount;
    }

    public void setNetPlusAccount(boolean netPlusAccount) {
        isNetPlusAccount = netPlusAccount;
    }

    public CommentLevelOne getCommentNotify() {
        return commentNotify;
    }

    public BookObj getLastBookRead() {
        return lastBookRead;
    }

    public boolean isChangeLastRead() {
        return isChangeLastRead;
    }

    public void setChangeLastRead(boolean changeLastRead) {
        isChangeLastRead = changeLastRead;
    }

    public void setLastBookRead(BookObj lastBookRead) {
        this.lastBookRead = lastBookRead;
    }

    public void setShowNotify(boolean isShow) {
        this.isShowNotifyComment = isShow;
    }

    public boolean getShowNotifyComment() {
        return this.isShowNotifyComment;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public int getTimeSleep() {
        return timeSleep;
    }

    public void setTimeSleep(int timeSleep) {
        this.timeSleep = timeSleep;
    }

    public TimerAudioObj getTimerCurrent() {
        return timerCurrent;
    }

    public void setTimerCurrent(TimerAudioObj timerCurrent) {
        this.timerCurrent = timerCurrent;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm must be initialised before its configuration is built and made the default below.
        Realm.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        Stetho.initializeWithDefaults(this);

        // Schema version 9 together with MigrationDatabase lets a default.realm file written with
        // a lower schema version be upgraded when opened, instead of failing.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("default.realm")
                .schemaVersion(9)
                .migration(new MigrationDatabase()).build();
        Realm.setDefaultConfiguration(config);

        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Both flags come from total device RAM; see checkMemory and checkSuperLowMemory for the
        // cutoffs.
        isLowDevice = checkMemory();
        isSuperLowDevice = checkSuperLowMemory();
        FALoader.type = FALoader.Type.FRESCO;
        initImageLoader();
        Fabric.with(this, new Crashlytics());
        setupGoogleTracking();
        setUpTokenExpired();

        TaskAction.updateResourceAndDownloadFont(this);
        PRDownloaderConfig config1 = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(this, config1);
        // Every call above this line runs while get() still returns null.
        _instance = this;
        _dataStore = new DataStore(this);
        RequestConfig.getInstance().setLogged(true);
        FaLog.init(true);
        AnalyticUtil.getInstance().initSentry(linkDns, getApplicationContext());
        AppEventsLogger.activateApp(this);
        // setDataDirectorySuffix exists only from API 28 and throws if WebView was already used in
        // this process, hence the version check and the catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // secondary processes need their own WebView data directory
                String processName = getProcessName(this);
                // The main process, whose name equals the package name, keeps the default
                // directory; a null or empty name also skips the call.
                if (!getPackageName().equals(processName) && !StringUtil.isEmpty(processName))  {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds this process's name by scanning the running app processes for the entry whose pid
     * matches our own. Returns null for a null context, when no entry matches, or when any
     * exception is thrown, including a null process list.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()){
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true when total RAM is under 2500 MB; for example 2 GiB is 2147483648 bytes, which
     * becomes 2048 MB and counts as a low device.
     */
    private boolean checkMemory() {
        ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        // Bytes to whole megabytes: dividing by 1048576 (1024 × 1024), then dropping the fraction.
        long totalMemo1 = (long) (totalMemory / 1048576.0f);
        String datas = "" + totalMemo1;
        return totalMemo1 < 2500;
    }

    /**
     * Same measurement as checkMemory with a 1500 MB cutoff; 1.5 GiB gives 1536 MB, which is low
     * but not super low.
     */
    private boolean checkSuperLowMemory() {
        ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        long totalMemo1 = (long) (totalMemory / 1048576.0f);
        String datas = "" + totalMemo1;
        return totalMemo1 < 1500;
    }

    public DataStore getDataStore() {
        return _dataStore;
    }

    @Override
    protected void initImageLoader() {
        FALoader.initialize(this);
        VegaImageLoader.init(this,R.drawable.ic_waka_book_default,R.drawable.ic_waka_book_default);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // for all later startup code.
        MultiDex.install(this);
    }

    public String getBaseUrl(){
        return null;
    }

    public boolean isLogging(){
        return true;
    }

    /**
     * Builds a fresh ApiService on every call from getBaseUrl and isLogging, so a subclass can
     * override either of them to change all clients created here.
     */
    public <T> T getApi(Class<T> inter){
        return new ApiService.Builder()
                .baseUrl(getBaseUrl())
                .logging(isLogging())
                .build()
                .create(inter);
    }

    private void setUpTokenExpired() {
        // Any token-expired callback from the SDK logs the user out; status, message and
        // refreshToken are ignored.
        SDKHelper.setOnTokenExpired(new OnTokenExpiredListener() {
            @Override
            public void onToken(int status, String message, TypeRefreshToken refreshToken) {
                //logout
                TaskAction.doLogout(getApplicationContext());
            }
        });
    }

    /**
     * Sends one conversion report each time the application process is created.
     */
    private void setupGoogleTracking() {
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                "CONVERSION_ID_PLACEHOLDER", "CONVERSION_LABEL_PLACEHOLDER", "5000.00", false);
    }

    /**
     * The first call creates the helper with the "WakaNew" name, DB_VERSION and the listed model
     * classes, then runs init; later calls return that same instance.
     */
    public SQliteQueryHelper getDbSql() {
        if (dbSqlite == null) {
            String name = "WakaNew";
            dbSqlite = new SQliteQueryHelper(this, name, DB_VERSION
                    , BookObj.class, Account.class
                    , ReadObj.class, BookmarkObj.class
                    , ReadedContent.class, KeyStoreObject.class
                    , ComicChapter.class, ReadingContentOffline.class);
            dbSqlite.init();
        }
        return dbSqlite;
    }

    public String[] getListDir() {
        return FileUtils.getListDir();
    }

    public void creatNewTimer() {
        timeCount = 0;
        if (this.newTimer != null) {
            this.newTimer.cancel();
            newTimer = null;
        }

        // Runs for 30,000,000 ms (about 8.3 hours) with a tick each 1000 ms, so timeCount works as
        // an elapsed-seconds counter; onFinish does nothing.
        newTimer = new CountDownTimer(3000 * 10000L, 1000) {
            @Override
            public void onTick(long l) {
                timeCount++;
                String d = "" + timeCount;
            }

            @Override
            public void onFinish() {

            }
        };
        newTimer.start();
    }

    public void clearTimer() {
        if (newTimer != null) {
            timeCount = 0;
            newTimer.cancel();
            newTimer = null;
        }

    }

    /**
     * time is in milliseconds; for example 900000 gives a 15-minute sleep timer, and any running
     * sleep timer is cancelled first so only one counts down.
     */
    public void creatNewTimerSleep(int time) {
        timeSleep = time;
        if (this.newTimerSleep != null) {
            this.newTimerSleep.cancel();
            newTimerSleep = null;
        }

        newTimerSleep = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                timeSleep = timeSleep - 1000;
            }

            @Override
            public void onFinish() {
                // Logging is wrapped so that a failure there still lets the pause below run.
                try {
                    logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PlayerUtil.pause();
                timeSleep = 0;
            }
        };
        newTimerSleep.start();
    }

    /**
     * Always cancels the sleep timer and zeroes timeSleep; the chosen TimerAudioObj is dropped
     * only when isNextOrPrevious is true.
     */
    public void clearTimerSleep(boolean isNextOrPrevious) {
        if (newTimerSleep != null) {
            this.newTimerSleep.cancel();
            newTimerSleep = null;
        }
        if (isNextOrPrevious) {
            timerCurrent = null;
        }

        setTimeSleep(0);
    }

    /**
     * Restarts the listen-seconds counter and reports the new chapter with zero seconds and zero
     * minutes.
     */
    public void logStartNewChap(ChapterAudio currentChapterRead) {
        creatNewTimer();
        TaskAction.updateListenTime(this, new ReadingContentOffline(
                        String.valueOf(currentChapterRead.getAudioid())
                        , "audio_book"
                        , currentChapterRead.getAudioBoookName(), "0", "0", null
                        , String.valueOf(currentChapterRead.getFileid()))
                , currentChapterRead, 0, 0);
    }

    public void logTimePlayer(ChapterAudio chapterAudioPlay, long time) {
        // time is the playback position in milliseconds; for example 95400 gives 95 seconds, while
        // a timeCount of 125 gives 2 whole minutes listened.
        long timeSecond = time / 1000;
        int timeMinute = timeCount / 60;
        TaskAction.updateListenTime(this, new ReadingContentOffline(
                        String.valueOf(chapterAudioPlay.getAudioid())
                        , "audio_book"
                        , chapterAudioPlay.getAudioBoookName(), String.valueOf(timeSecond), String.valueOf(timeMinute)
                        , null, String.valueOf(chapterAudioPlay.getFileid()))
                , chapterAudioPlay, (int) timeSecond, timeMinute);
        /*xoa bo dem*/
        clearTimer();
    }

    public SpeedAudioObj getSpeedCurrent() {
        return speedCurrent;
    }

    public void setSpeedCurrent(SpeedAudioObj speedCurrent) {
        this.speedCurrent = speedCurrent;
    }

    public StateAutoPlay getStateAutoPlayCurrent() {
        return stateAutoPlayCurrent;
    }

    public void setStateAutoPlayCurrent(StateAutoPlay stateAutoPlayCurrent) {
        this.stateAutoPlayCurrent = stateAutoPlayCurrent;
    }
}
