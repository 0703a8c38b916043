/*
 * Tests audio books end to end: the category list, the detail screen and its tabs, and the player
 * that PlayerUtil drives through a PlayerService bound by hand. Before each test the service is
 * built and set as the bind target, ShadowMediaPlayer reports every file as chapterMs long, and
 * the server's stored listening position is reset. After each test playback stops and binds are
 * dropped. playFor signs in, sets the auto-play mode and opens the player. Other helpers then
 * listen, tap and poll the playing chapter while the looper idles, so chapter changes, seeks,
 * speed, the sleep timer, the notification and listen-time uploads are seen as they happen.
 */
package anim.dqh.tvw.audioScreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.StateAutoPlay;
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioFragment;
import anim.dqh.tvw.homeScreen.CatalogueJobsTest;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import com.google.gson.JsonObject;
import butterknife.internal.DebouncingOnClickListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import stubs.server.StandInServer;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/** Audio books (part 4): the store's audio book 301 with chapters "Phần 1", "Phần 2" and the unbought "Phần 3". */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    /**
     * Length in ms that every media file reports. It is static because the media-info lambda reads
     * it each time it is asked, so setting it before play sets the chapter length.
     */
    private static int chapterMs;
    /**
     * The one service instance that every bind of PlayerService receives during the test.
     */
    private PlayerService service;
    /**
     * Set only by playFor; tests that read main or player call playFor first.
     */
    private MainActivity main;
    private ActivityController<AudioDetailActivity> player;

    /**
     * Robolectric runs no service: the bind of PlayerUtil reaches a PlayerService built here; media files last chapterMs.
     * ButterKnife's click guard is re-armed, as a looper reset between tests drops the message that re-arms it.
     */
    @Before
    public void wireService() {
        // Starts from no bound player before the new service is wired in.
        PlayerUtil.unbindAll();
        // each test listens to book 301 for the first time (the server keeps where the last listen stopped)
        StandInServer.reset("listening");
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Default of half a second per chapter, for tests that never call playFor.
        chapterMs = 500;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The first MediaInfo argument is the duration reported for any source, the second the
        // preparation delay in ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(chapterMs, 10));
        service = Robolectric.buildService(PlayerService.class).create().get();
        // Binds to PlayerService now get this service's binder, since Robolectric would not start
        // the service itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
    }

    @After
    public void stopPlayer() {
        // Stops playback and drops binds so no player state leaks into the next test.
        PlayerUtil.stop();
        PlayerUtil.unbindAll();
    }

    /**
     * Starts the detail of audio 301 from main, then builds that activity from the started intent
     * through setup, so it is created, started and resumed.
     */
    static ActivityController<AudioDetailActivity> openAudio(MainActivity main) {
        TaskAction.goDetailAudio(main, 301);
        return Robolectric.buildActivity(AudioDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Signs in, sets the play mode and opens the full player of book 301; returns once a chapter (of ms) plays. */
    AudioDetailActivity playFor(int ms, StateAutoPlay mode) {
        // Set before launch so the first chapter file played reports this length.
        chapterMs = ms;
        main = AppStart.launch();
        new SDKLoginNormalAPI(main).setAccountName("bandoc").setPassword("matkhau123").doLogin(new OnCallbackAPIListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(VegaIDAccountObject account) {
                // On SDK success the app's own login step runs, setting the app's account as a
                // real sign-in would.
                WakaLoginImp.loginWaka(account, null, main, true, false, false);
            }
            @Override public void onFail(int code, String message) { throw new AssertionError(message); }
        });
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue("signed in", AccountUtil.getInstance().isLogin());
        WakaAplication.get().setStateAutoPlayCurrent(mode);
        player = openAudio(main);
        AudioDetailActivity detail = player.get();
        // Waits up to 5 s for playback to start and returns either way; the callers' assertions
        // show whether it did.
        for (int i = 0; i < 50 && !PlayerUtil.isPlaying(); i++) AppStart.idle(Duration.ofMillis(100));
        return detail;
    }

    /** The chapters heard, in order, while time passes. */
    static List<String> listen(Duration duration) {
        List<String> heard = new ArrayList<>();
        // Loops on wall-clock time, and each pass idles 100 ms of looper time. A name is added
        // only when it differs from the last one added, so samples 1, 1, 2, 2, 3 give [1, 2, 3].
        for (long end = System.currentTimeMillis() + duration.toMillis(); System.currentTimeMillis() < end; ) {
            String name = playing();
            if (name != null && (heard.isEmpty() || !heard.get(heard.size() - 1).equals(name))) heard.add(name);
            AppStart.idle(Duration.ofMillis(100));
        }
        return heard;
    }

    /** A tap, then time for what it starts (a chapter change waits for the listen-right check). */
    static void tap(Activity activity, int id) {
        AppStart.tap(activity.findViewById(id));
        AppStart.idle(Duration.ofMillis(1500));
    }

    static void tapRow(Activity activity, int list, int row) {
        AppStart.idle(Duration.ofMillis(300));
        // Finds the row by adapter position after 300 ms, once the list has laid it out;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        AppStart.tap(((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(row).itemView);
        AppStart.idle(Duration.ofMillis(1500));
    }

    /** The chapter playing once it is the one expected, or after 5 s the one playing then. */
    static String playingSoon(String expected) {
        // At most 25 polls of 200 ms, which gives the 5 s of the doc above.
        for (int i = 0; i < 25 && !expected.equals(playing()); i++) {
            AppStart.idle(Duration.ofMillis(200));
        }
        return playing();
    }

    static String playing() {
        // null while no chapter is loaded in the player.
        return PlayerUtil.getCurrentChapterAudioPlay() == null ? null : PlayerUtil.getCurrentChapterAudioPlay().getName();
    }

    /** Opens an audio category's list from the program's start, by the event the app posts for it. */
    static Fragment openCategory(Category category) {
        MainActivity main = AppStart.launch();
        // Posts the event the app posts to show an audio category, then finds the list fragment by
        // type, or null if none was added.
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_LIST_AUDIO, category));
        AppStart.idle(Duration.ofSeconds(2));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryAudioFragment).findFirst().orElse(null);
    }

    @Test
    public void categoryListShowsTheAudioBooks() {
        Fragment list = openCategory(new Category(31, "Thiếu nhi", ""));
        assertTrue("the list shows", list != null && list.isVisible());
        assertTrue(AppStart.visibleTexts(list.getView()).contains("Chuyện cổ tích buổi tối"));
    }

    @Test
    public void aCategoryWithoutAudioBooksSaysSo() {
        Fragment list = openCategory(new Category(32, "Kỹ năng sống", ""));
        // The empty state is the fragment's own no_data string.
        assertTrue(AppStart.visibleTexts(list.getView()).contains(list.getString(R.string.no_data)));
    }

    @Test
    public void detailShowsInfoAndChaptersAndStaysAfterTheComments() {
        AudioDetailActivity detail = openAudio(CatalogueJobsTest.signedIn()).get();
        AppStart.idle(Duration.ofSeconds(2));
        // The comments tab puts its fragment in the drag view; back returns to the detail, which
        // is drawn for a second before its texts are read.
        tap(detail, R.id.tabComment);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.dragView) instanceof CommentBookFragment);
        detail.onBackPressed();
        AppStart.drawFor(detail, Duration.ofSeconds(1));
        String texts = AppStart.visibleTexts(detail.getWindow().getDecorView()).toString();
        for (String shown : new String[]{"Chuyện cổ tích buổi tối", "Lê Thu Hà", "Những câu chuyện ngắn", "Phần 1", "Phần 3"})
            assertTrue(shown + " in " + texts, texts.contains(shown));
        // the audio is not among its own related ones
        RecyclerView related = detail.findViewById(R.id.rvListRecommend);
        for (int i = 0; related.getAdapter() != null && i < related.getAdapter().getItemCount(); i++) {
            // Reads the adapter's data rather than laid-out rows, so related books off screen are
            // checked as well.
            Object item = ((com.vn.fa.base.adapter.FaAdapter) related.getAdapter()).getItemData(i);
            assertFalse("the audio is not among its own related ones", ((anim.dqh.tvw.model.AudioBookObj) item).getId() == 301);
        }
    }

    @Test
    public void anAudioChosenInTheWarningOpensWithItsTabs() {
        AudioDetailActivity detail = openAudio(CatalogueJobsTest.signedIn()).get();
        AppStart.idle(Duration.ofSeconds(2));
        anim.dqh.tvw.model.AudioBookObj chosen = new anim.dqh.tvw.model.AudioBookObj();
        chosen.setId(301);
        // what a labelled audio book's row posts when tapped
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO, chosen));
        AppStart.idle(Duration.ofMillis(500));
        // Agreeing in the warning dialog reopens the detail for the chosen audio, which must show
        // its tabs again.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        assertNotNull("the detail with its tabs", detail.findViewById(R.id.tabComment));
        tap(detail, R.id.tabComment);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.dragView) instanceof CommentBookFragment);
    }

    @Test
    public void chaptersResumeAndPlayOnUntilTheUnboughtOneAsksToBuy() {
        // With 500 ms chapters in auto play, 5 s covers all three. The third is unbought, so its
        // file is a placeholder asset and the packages screen is started.
        AudioDetailActivity detail = playFor(500, StateAutoPlay.AUTO_PLAY);
        assertEquals(Arrays.asList("Phần 1", "Phần 2", "Phần 3"), listen(Duration.ofSeconds(5)));
        assertEquals("asset:///money_please.mp3", PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile());
        assertEquals(RegisterVipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAChapterPlaysIt() {
        // 60 s chapters keep the first chapter playing while the tap is handled.
        AudioDetailActivity detail = playFor(60000, StateAutoPlay.AUTO_PLAY);
        tapRow(detail, R.id.rvListChapter, 1);
        assertEquals("Phần 2", playingSoon("Phần 2"));
    }

    @Test
    public void fullPlayerSkipsSeeksAndChangesSpeed() {
        AudioDetailActivity detail = playFor(60000, StateAutoPlay.AUTO_PLAY);
        tap(detail, R.id.ivNextChapter);
        assertEquals("Phần 2", playingSoon("Phần 2"));
        tap(detail, R.id.ivPrevChapter);
        assertEquals("Phần 1", playingSoon("Phần 1"));
        SeekBar seek = detail.findViewById(R.id.seekbarPlayer);
        // Sets progress, then ends the drag as a user would. The position is then polled for up to
        // 3 s until it reaches 30000 ms.
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        for (int i = 0; i < 15 && PlayerUtil.getCurrentTime() < 30000; i++) {
            AppStart.idle(Duration.ofMillis(200));
        }
        assertTrue("at " + PlayerUtil.getCurrentTime(), PlayerUtil.getCurrentTime() >= 30000);
        tap(detail, R.id.tabSpeed);
        // The first speed row is 0.5x, and its label shows a decimal comma.
        tapRow(detail, R.id.rvListSpeed, 0);
        assertEquals(0.5f, PlayerUtil.getSpeedPlay(), 0.001f);
        assertEquals("0,5x", ((TextView) detail.findViewById(R.id.txtSpeed)).getText().toString());
    }

    @Test
    public void serviceShowsANotificationAndFollowsMediaButtons() {
        playFor(60000, StateAutoPlay.AUTO_PLAY);
        AppStart.idle(Duration.ofSeconds(2));
        // The service's notification is posted under id 1.
        android.app.Notification shown = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
        assertNotNull(shown);
        // the shade shows the collapsed view 64 dp high: each of its buttons stands inside that height
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.widget.FrameLayout shade = new android.widget.FrameLayout(app);
        shade.addView(shown.contentView.apply(app, shade));
        float dp = app.getResources().getDisplayMetrics().density;
        // The RemoteViews are inflated into a FrameLayout, then measured exactly at 360 dp by 64
        // dp scaled by density; at density 2 that is 720 by 128 px.
        shade.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (64 * dp), View.MeasureSpec.EXACTLY));
        shade.layout(0, 0, shade.getMeasuredWidth(), shade.getMeasuredHeight());
        for (int id : new int[]{R.id.remote_rewind_bt, R.id.remote_play_bt, R.id.remote_next_bt, R.id.remote_exit}) {
            View button = shade.findViewById(id);
            android.graphics.Rect place = new android.graphics.Rect();
            button.getDrawingRect(place);
            // Moves the button's drawing rect into the frame's coordinates so it can be compared
            // with the frame's size.
            shade.offsetDescendantRectToMyCoords(button, place);
            assertTrue(place + " in the 64 dp view", place.height() > 0 && place.bottom <= shade.getHeight()
                    && place.right <= shade.getWidth());
        }
        // A media button broadcast carrying a pause key press must stop playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        AppStart.idle(Duration.ofMillis(500));
        assertFalse(PlayerUtil.isPlaying());
    }

    @Test
    public void closingThePlayerLeavesTheMiniPlayerOnMain() {
        AudioDetailActivity detail = playFor(60000, StateAutoPlay.AUTO_PLAY);
        // The tutorial overlay shows on first use; the 4 s idle below outlasts its 3 s step.
        assertTrue("the first-use tutorial shows", detail.findViewById(R.id.cslTutorial).isShown());
        tap(detail, R.id.ivClose);
        assertTrue(detail.isFinishing());
        player.pause().stop().destroy(); // as the system ends a finished activity
        AppStart.idle(Duration.ofSeconds(4)); // past the tutorial's 3 s step
        assertTrue(PlayerUtil.isPlaying());
        View bar = main.findViewById(R.id.bottom_player);
        assertTrue(bar.isShown());
        // The mini player on main names the chapter still playing after the full player closed.
        assertTrue(AppStart.visibleTexts(bar).contains("Phần 1"));
    }

    @Test
    public void listenTimeIsSentWhenAChapterEnds() {
        // Registered before playFor, so the probe also counts the upload when the first chapter
        // ends.
        Probe probe = new Probe();
        EventBus.getDefault().register(probe);
        playFor(500, StateAutoPlay.AUTO_PLAY);
        AppStart.idle(Duration.ofSeconds(2));
        EventBus.getDefault().unregister(probe);
        assertTrue("uploads " + probe.uploads, probe.uploads >= 1);
        // what the app sent, and the server stored: the audio book's chapter that had played
        java.util.Map<String, String> sent = StandInServer.lastRequest("updateListenTime");
        assertEquals("301", sent.get("content_id"));
        // Which chapter was sent last depends on how far playback got in the time allowed; the
        // server's stored row must name the same one.
        assertTrue(sent.toString(), Arrays.asList("3001", "3002", "3003").contains(sent.get("current_chapter_id")));
        JsonObject kept = StandInServer.stored("listening").get(0).getAsJsonObject();
        assertEquals(sent.get("current_chapter_id"), kept.get("current_chapter_id").getAsString());
    }

    @Test
    public void playModeButtonCyclesTheAutoPlayState() {
        AudioDetailActivity detail = playFor(60000, StateAutoPlay.AUTO_PLAY);
        // Four taps starting from AUTO_PLAY pass through the three other states and back to it.
        StateAutoPlay[] seen = new StateAutoPlay[4];
        for (int i = 0; i < 4; i++) {
            tap(detail, R.id.imgStatePlay);
            seen[i] = WakaAplication.get().getStateAutoPlayCurrent();
        }
        assertArrayEquals(new StateAutoPlay[]{StateAutoPlay.REPLAY_BOOK, StateAutoPlay.REPLAY_CHAP, StateAutoPlay.NORMAL,
                StateAutoPlay.AUTO_PLAY}, seen);
    }

    @Test
    public void openingAReaderWhileListeningAsksToStopTheAudio() {
        playFor(60000, StateAutoPlay.AUTO_PLAY);
        TaskAction.goDetailBook(main, 101, "book");
        Activity book = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        // Starting to read a book while audio plays asks first; agreeing stops the audio.
        tap(book, R.id.tv_read_book);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        AppStart.tap(ask.findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse(PlayerUtil.isPlaying());
    }

    @Test
    public void sleepTimerPausesWhenItRunsOut() {
        // A one-hour chapter means playback can only stop because of the timer. The first timer
        // row runs out between 14 and 16 minutes of looper time.
        AudioDetailActivity detail = playFor(3600000, StateAutoPlay.AUTO_PLAY);
        tap(detail, R.id.tabClock);
        tapRow(detail, R.id.rvListTime, 0);
        assertTrue(detail.findViewById(R.id.tvTimeRemaining).isShown());
        // idleMainLooper advances the main looper's clock by that much, running every message due
        // in it.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertTrue(PlayerUtil.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertFalse(PlayerUtil.isPlaying());
    }

    @Test
    public void replayChapterModePlaysTheSameChapterAgain() {
        // A 500 ms chapter in replay-chapter mode: over 3 s only the first chapter is ever heard,
        // and it is still playing afterwards.
        playFor(500, StateAutoPlay.REPLAY_CHAP);
        assertEquals(Arrays.asList("Phần 1"), listen(Duration.ofSeconds(3)));
        assertTrue(PlayerUtil.isPlaying());
    }

    /** Counts the accepted listen-time uploads (RELOAD_PERSONAL_TIME follows each answer of code 0). */
    public static class Probe {
        int uploads;

        @Subscribe
        public void on(NotifyEvent event) {
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.RELOAD_PERSONAL_TIME) uploads++;
        }
    }
}
