/*
 * Exercises the personal tab and the screens reached from it: profile, favourites, reading stats
 * and achievements, map, notifications, leaderboard, partner membership, the tarot card opened
 * from a push, and the holiday games. Most tests sign in through ShelfJobsTest.signedIn or through
 * LoginJobsTest's flow, and the @After hook signs out so the AccountUtil singleton does not carry
 * into the next test. The tap helpers open a screen in MainActivity's homeView container, wait for
 * its data, and capture the fragment's class name with its visible texts as one string. They then
 * pop the back stack so the tab is ready for the next step.
 */
package anim.dqh.tvw.personalScreen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.io.ByteStreams;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.widget.FARecyclerview;

import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.bookShelfScreen.ShelfJobsTest;
import anim.dqh.tvw.firebase.notification.NotificationUtils;
import anim.dqh.tvw.gameScreen.GameHolidayActivity;
import anim.dqh.tvw.popup.PopupChangePoint;
import anim.dqh.tvw.popup.PopupLogout;
import anim.dqh.tvw.popup.PopupSavePoint;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    private MainActivity main;

    @After
    public void signOut() {
        // Runs after every test, including tests that already logged out themselves.
        ShelfJobsTest.signOutLast();
    }

    /**
     * The list's toString, so a screen with no visible text reads as "[]", which the wait loop in
     * tap checks for.
     */
    private static String texts(View view) {
        return AppStart.visibleTexts(view).toString();
    }

    /**
     * Needs main to be set by the test first.
     */
    private String tap(int id) {
        return tap(main.findViewById(id));
    }

    /** Taps a view of the personal tab and returns the screen it shows (then goes back). */
    private String tap(View view) {
        AppStart.tap(view);
        AppStart.idle(Duration.ofSeconds(2));
        // Reads whatever fragment now fills homeView, so it assumes the tap placed the new screen
        // there.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.homeView);
        // A list that the server fills may come later on a busy machine.
        for (int i = 0; i < 16 && texts(shown.getView()).equals("[]"); i++) {
            AppStart.idle(Duration.ofMillis(500));
        }
        // The simple class name leads the string, so callers can use startsWith to check which
        // screen opened.
        String seen = shown.getClass().getSimpleName() + texts(shown.getView());
        // Returns to the personal tab. This assumes the screen was added to the back stack;
        // otherwise nothing is popped.
        main.getSupportFragmentManager().popBackStackImmediate();
        return seen;
    }

    @Test
    public void personalTabLeadsToAccountProfileFavouritesStatsAndMap() {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        assertTrue(texts(ShelfJobsTest.fragment(main, anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment.class).getView())
                .contains("Bạn Đọc"));
        // The account header opens the profile, whose texts include the user id.
        assertTrue(tap(R.id.layout_account_header).contains("UserID: 1001"));
        // This screen is opened by hand rather than through tap, because several of its views are
        // checked before it is popped.
        AppStart.tap(main.findViewById(R.id.btn_view_more));
        AppStart.idle(Duration.ofSeconds(2));
        View about = main.getSupportFragmentManager().findFragmentById(R.id.homeView).getView();
        // Polls up to 8 s for the followed book's title view, which only exists once the server's
        // list is bound.
        for (int i = 0; i < 16 && about.findViewById(R.id.tv_title_book) == null; i++) {
            AppStart.idle(Duration.ofMillis(500)); // the followed books come from the server
        }
        assertTrue(texts(about), texts(about).contains("Về bạn") && texts(about).contains("Thử thách"));
        assertEquals("Bạn đọc", AppStart.seen((TextView) about.findViewById(R.id.tv_name_account)).getText().toString());
        TextView years = AppStart.seen((TextView) about.findViewById(R.id.tv_year)), unit = AppStart.seen((TextView) about.findViewById(R.id.tv_label_year));
        // Window coordinates of both views: equal y and a larger x for the unit put it on the same
        // row, to the right of the number.
        int[] number = new int[2], word = new int[2];
        years.getLocationInWindow(number);
        unit.getLocationInWindow(word);
        assertEquals("2 năm", years.getText() + " " + unit.getText());
        assertTrue("the unit stands beside its number", word[1] == number[1] && word[0] > number[0]);
        assertEquals("Những con đường mùa hạ", AppStart.seen((TextView) about.findViewById(R.id.tv_title_book)).getText().toString());
        main.getSupportFragmentManager().popBackStackImmediate();
        // The favourites entry is the header row inside the recyle_care list, not a direct child
        // of the tab.
        String favourites = tap(main.findViewById(R.id.recyle_care).findViewById(R.id.layoutLabelFullNotRefresh));
        assertTrue(favourites, favourites.contains("Những con đường mùa hạ"));
        String stats = tap(R.id.layout_trend);
        assertTrue(stats, stats.contains("Hôm nay") && stats.contains("Xu hướng") && stats.contains("Thành tích"));
        String map = tap(R.id.map_waka);
        assertTrue(map, map.startsWith("PersonalMapFragment") && map.contains("Bản đồ") && map.contains("Sự kiện"));
        // The map must show the listed person and prize and must leave out one label that is
        // checked for absence.
        assertTrue(map, map.contains("Trần Văn An") && map.contains("Sách in có chữ ký") && !map.contains("Sự kiện chưa có quà"));
    }

    /** An item of the achievements tab of the reading stats (shown again after each back), once that tab is tapped. */
    private View achievement(int position) {
        AppStart.idle(Duration.ofSeconds(2));
        // Selects the tab whose label matches, whatever its index. The first idle lets the
        // previous pop settle.
        TabLayout tabs = main.findViewById(R.id.tab_persional);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Thành tích".contentEquals(tabs.getTabAt(i).getText())) {
                AppStart.tap(tabs.getTabAt(i).view);
            }
        }
        // Drawing for a second lets the pager finish sliding, so the achievement list is laid out
        // and holds view holders.
        AppStart.drawFor(main, Duration.ofSeconds(1)); // the pager slides to it
        RecyclerView list = ((FARecyclerview) main.findViewById(R.id.homeView).findViewById(R.id.list_item)).getRecyclerView();
        // The item at the given position must already be laid out, or no holder is found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each tap on an achievement opens its card and then pops back to the stats screen, so
     * achievement is called again before every use to re-select the tab and find a fresh item
     * view.
     */
    @Test
    public void achievementsAndGiftsOpenTheirCards() {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        AppStart.tap(main.findViewById(R.id.layout_trend));
        AppStart.idle(Duration.ofSeconds(1));
        TabLayout tabs = main.findViewById(R.id.tab_persional);
        // Opening the stats from layout_trend selects the trend tab first.
        assertEquals("the trend opens on its tab", "Xu hướng", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertTrue("the target card counts in Vietnamese", AppStart.visibleTexts(achievement(0)).contains("Tổng số: 1 lần trong tháng 06"));
        String target = tap(achievement(0));
        assertTrue(target, target.startsWith("PersonalTargetedFragment") && target.contains("Mọt sách chăm chỉ 06/2026"));
        assertTrue("the gift's date reads in Vietnamese", texts(achievement(1)).contains("30 tháng 06 2026"));
        assertTrue("the gift card counts in Vietnamese", AppStart.visibleTexts(achievement(1)).contains("Tổng số: 1 lần trong tháng 06"));
        String gift = tap(achievement(1));
        assertTrue(gift, gift.startsWith("PersonalUserGiftFragment") && gift.contains("Huy hiệu Đọc xuyên hè"));
        assertTrue("the share card dates the gift", gift.contains("T.3 ngày 30/06/2026"));
    }

    @Test
    public void logoutFromAccountInfo() throws Exception {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        AppStart.tap(main.findViewById(R.id.layout_account_header));
        AppStart.idle(Duration.ofSeconds(1));
        // Read before logging out, so the user and token of the session being ended are still at
        // hand.
        PreLogin session = AccountUtil.getPreLogin();
        AppStart.tap(main.findViewById(R.id.layout_logout));
        AppStart.idle(Duration.ofMillis(300));
        AppStart.tap(ShelfJobsTest.fragment(main, PopupLogout.class).getView().findViewById(R.id.tv_logout));
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse(AccountUtil.getInstance().isLogin());
        // the server ended that session: its token no longer signs a request
        String answer = new String(ByteStreams.toByteArray(new URL("http://beta.api.service.example/getAccountInfo?account="
                + session.user + "&secure_code=" + StringUtil.getSecureCode(session.token, session.user)
                + "&id=" + DeviceUtil.getDeviceId(main)).openStream()), UTF_8);
        assertTrue(answer, answer.contains("\"code\":100"));
    }

    @Test
    public void partnerMemberSeesItsNetPlusDetailsAndPage() {
        // A fresh LoginJobsTest instance is used only to run its sign-in flow; its main field then
        // holds the activity that the flow launched.
        anim.dqh.tvw.loginScreen.LoginJobsTest flow = new anim.dqh.tvw.loginScreen.LoginJobsTest();
        anim.dqh.tvw.loginScreen.LoginJobsTest.signIn(flow.openLogin(), "hocvien", "matkhau654");
        main = flow.main;
        AppStart.tap(main.findViewById(R.id.layout_account_header));
        AppStart.idle(Duration.ofSeconds(1));
        // The partner block shows only for this member account.
        assertTrue(main.findViewById(R.id.layout_netplus).isShown());
        AppStart.tap(main.findViewById(R.id.tv_member_netplus));
        // The member tap opens a dialog card showing the class code and the support number.
        String card = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(card, card.contains("LOP-9A") && card.contains("1900 6000"));
        AppStart.tap(main.findViewById(R.id.layout_history_netplus));
        Intent page = shadowOf(main).getNextStartedActivity();
        // Logging out before the intent assertions leaves the account signed out even when one of
        // them fails.
        anim.dqh.tvw.task.TaskAction.doLogout(main);
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://netplus.example/lich-su-hoc", page.getDataString());
    }

    @Test
    public void notificationsListAndReadAllClearsTheCounter() {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        // The badge shows the unread count that the server returned at sign-in.
        assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.tv_number_notifi)).getText().toString());
        AppStart.tap(main.findViewById(R.id.layout_notifi));
        AppStart.idle(Duration.ofSeconds(2));
        String list = texts(main.findViewById(R.id.homeView));
        assertTrue(list, list.contains("Sách mới") && list.contains("Sách nói mới"));
        AppStart.tap(main.findViewById(R.id.tv_read_all));
        AppStart.idle(Duration.ofSeconds(2));
        // Reading all resets the app-wide counter to zero and hides the read-all bar.
        assertEquals(0, WakaAplication.numberNotifi);
        assertTrue(!main.findViewById(R.id.layout_read_all).isShown());
        // deleting (the menu's items are clicked as the toolbar would): a row is picked, and the popup asks and agrees
        shadowOf(main).clickMenuItem(R.id.action_setting_notifi);
        AppStart.idle(Duration.ofMillis(500));
        RecyclerView rows = ((FARecyclerview) main.findViewById(R.id.homeView).findViewById(R.id.list_item)).getRecyclerView();
        // The row count is taken before deleting, so the check after confirming expects exactly
        // one fewer.
        int before = rows.getAdapter().getItemCount();
        AppStart.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle(Duration.ofMillis(500));
        shadowOf(main).clickMenuItem(R.id.action_delete_notifi);
        AppStart.idle(Duration.ofMillis(500));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()), texts(ask.getWindow().getDecorView()).contains("Are you sure you want to delete? This cannot be undone."));
        AppStart.tap(ask.findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse(ask.isShowing());
        assertEquals(before - 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void leaderboardListsTheReaders() {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        AppStart.tap(main.findViewById(R.id.tv_view_ranking));
        // The leaderboard is a separate activity started from the main screen.
        Activity ranking = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        String seen = texts(ranking.getWindow().getDecorView());
        assertTrue(seen, seen.contains("Tuần này") && seen.contains("Trần Văn An"));
        // this week's second reader has no full name and a two-letter username: it is masked whole
        assertEquals("***", ((android.widget.TextView) ranking.findViewById(R.id.tv_name_top_two)).getText().toString());
        // the signed-in account's own row: its place on this week's board (5th), not on the month's (3rd)
        assertEquals("05", ((android.widget.TextView) ranking.findViewById(R.id.tv_position)).getText().toString());
        AppStart.tap(ranking.findViewById(R.id.iv_back));
        assertTrue("its back button closes it", ranking.isFinishing());
    }

    /** Opens the tarot from its notification and taps the card. */
    private static FragmentActivity tarot(MainActivity from) {
        // A push bundle with only a type is enough for handleNotify to start the tarot activity,
        // which is then built from the queued intent.
        Bundle push = new Bundle();
        push.putString(Const.BUNDLE_NOTIFY_TYPE, "50");
        NotificationUtils.handleNotify(from, push);
        FragmentActivity tarot = (FragmentActivity) AppStart.open(shadowOf(from).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(texts(tarot.getWindow().getDecorView()).contains("Chạm vào lá bài để lật"));
        AppStart.tap(tarot.findViewById(R.id.imgTarot));
        // Three seconds let the card flip and its text load.
        AppStart.idle(Duration.ofSeconds(3));
        return tarot;
    }

    @Test
    public void tarotNotificationOpensTheCardAndItsReading() {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        // Gives every data source an empty MediaInfo, so ShadowMediaPlayer can prepare whatever
        // sound the screen plays instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        FragmentActivity tarot = tarot(main);
        String seen = texts(tarot.getWindow().getDecorView());
        assertTrue(seen, seen.contains("Lá bài Mặt Trời"));
        // Both rectangles are in screen coordinates. The check fails if the quote is not visible
        // at all or if it overlaps the picture.
        Rect quote = new Rect(), picture = new Rect();
        tarot.findViewById(R.id.txtQuote).getGlobalVisibleRect(quote);
        tarot.findViewById(R.id.imgBackground).getGlobalVisibleRect(picture);
        assertFalse("the card's picture lies clear of the book's quote", quote.isEmpty() || Rect.intersects(quote, picture));
        AppStart.tap(tarot.findViewById(R.id.imgDecryption));
        AppStart.idle(Duration.ofMillis(300));
        // With 120 points against a price of 50, the exchange popup is shown rather than the
        // save-points one.
        View change = ShelfJobsTest.fragment(tarot.getSupportFragmentManager(), PopupChangePoint.class).getView();
        assertTrue(texts(change), texts(change).contains("120 điểm") && texts(change).contains("50 điểm"));
        AppStart.tap(change.findViewById(R.id.txtChange));
        AppStart.idle(Duration.ofSeconds(3));
        // the account's points pay for the reading, which opens, and opens again for this account
        assertEquals("Đổi điểm thành công", ShadowToast.getTextOfLatestToast());
        // Once paid, the reading text shows and the unlock button hides.
        assertTrue(tarot.findViewById(R.id.txtWork).isShown() && !tarot.findViewById(R.id.imgDecryption).isShown());
        // Opening the card again checks that the paid reading persists for this account.
        tarot = tarot(main);
        assertTrue(texts(tarot.getWindow().getDecorView()).contains("Công việc thuận lợi."));
        AppStart.tap(tarot.findViewById(R.id.btnReadBook));
        // The read-book button starts an activity carrying the card's book id, 101.
        assertEquals(101, shadowOf(tarot).getNextStartedActivity().getIntExtra("bundle book id", 0));
        // an account with 45 points is refused the card's 50: the reading stays locked
        ShelfJobsTest.signOutLast();
        anim.dqh.tvw.loginScreen.LoginJobsTest flow = new anim.dqh.tvw.loginScreen.LoginJobsTest();
        anim.dqh.tvw.loginScreen.LoginJobsTest.signIn(flow.openLogin(), "nhieumay", "matkhau456");
        main = flow.main;
        // Loads the account's points, as the personal tab would; without this call the tarot
        // screen would have no balance to compare with.
        anim.dqh.tvw.task.TaskAction.getUserMark(main); // its points, as the personal tab loads them
        tarot = tarot(main);
        AppStart.tap(tarot.findViewById(R.id.imgDecryption));
        AppStart.idle(Duration.ofMillis(300));
        // 45 is less than 50, so the save-points popup is shown instead of the exchange one.
        View save = ShelfJobsTest.fragment(tarot.getSupportFragmentManager(), PopupSavePoint.class).getView();
        assertTrue(texts(save), texts(save).contains("45 điểm") && texts(save).contains("50 điểm"));
        assertTrue(tarot.findViewById(R.id.imgDecryption).isShown() && !tarot.findViewById(R.id.txtWork).isShown());
        // the device turns with the popup open: it comes back with the same points, and its button closes it
        tarot = (FragmentActivity) AppStart.recreate(tarot);
        save = ShelfJobsTest.fragment(tarot.getSupportFragmentManager(), PopupSavePoint.class).getView();
        assertTrue(texts(save), texts(save).contains("45 điểm") && texts(save).contains("50 điểm"));
        AppStart.tap(save.findViewById(R.id.txtCancel));
        AppStart.idle(Duration.ofMillis(300));
        // After cancelling, no save-points popup remains among the fragments.
        assertFalse(tarot.getSupportFragmentManager().getFragments().stream().anyMatch(PopupSavePoint.class::isInstance));
        // Ends the second account's session; the @After hook then signs out the account that
        // remains.
        anim.dqh.tvw.task.TaskAction.doLogout(main);
        AppStart.idle(Duration.ofSeconds(1));
    }

    /**
     * The exchange popup must survive a recreate with the same two amounts, and its button must
     * still dismiss it.
     */
    @Test
    public void tarotExchangePopupKeepsItsPointsWhenTheDeviceTurns() {
        main = ShelfJobsTest.signedIn(R.id.bt_bar_user);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        FragmentActivity tarot = tarot(main);
        AppStart.tap(tarot.findViewById(R.id.imgDecryption));
        AppStart.idle(Duration.ofMillis(300));
        tarot = (FragmentActivity) AppStart.recreate(tarot);
        View change = ShelfJobsTest.fragment(tarot.getSupportFragmentManager(), PopupChangePoint.class).getView();
        assertTrue(texts(change), texts(change).contains("120 điểm") && texts(change).contains("50 điểm"));
        // its exchange button still closes it
        AppStart.tap(change.findViewById(R.id.txtChange));
        AppStart.idle(Duration.ofMillis(300));
        assertFalse(tarot.getSupportFragmentManager().getFragments().stream().anyMatch(PopupChangePoint.class::isInstance));
    }

    @Test
    public void fortuneNeedsANameAndABirthday() {
        main = AppStart.launch();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The games activity is started directly with an explicit intent; no sign-in is needed.
        FragmentActivity game = (FragmentActivity) AppStart.open(new Intent(main, GameHolidayActivity.class));
        AppStart.tap(game.findViewById(R.id.tvGieoque));
        AppStart.idle(Duration.ofSeconds(1));
        View form = game.getSupportFragmentManager().findFragmentById(R.id.fragmentGame).getView();
        AppStart.tap(form.findViewById(R.id.tvGieoque));
        // With both fields empty, the name check is the one that answers.
        assertEquals("Bạn chưa nhập tên", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etName)).setText("Bạn Đọc");
        ((EditText) form.findViewById(R.id.etBirthday)).setText("01/01/2000");
        AppStart.tap(form.findViewById(R.id.tvGieoque));
        AppStart.idle(Duration.ofSeconds(2));
        Fragment reading = game.getSupportFragmentManager().findFragmentById(R.id.fragmentGame);
        // A valid name and birthday replace the form with the reading, which repeats the birthday.
        assertTrue(reading instanceof anim.dqh.tvw.gameScreen.fragment.GieoqueDetailFragment);
        assertTrue(texts(reading.getView()).contains("01/01/2000"));
        // the reading's back button returns to the form, the form's to the games
        AppStart.tap(reading.getView().findViewById(R.id.ivBack));
        AppStart.idle(Duration.ofSeconds(1));
        Fragment again = game.getSupportFragmentManager().findFragmentById(R.id.fragmentGame);
        assertTrue(again instanceof anim.dqh.tvw.gameScreen.fragment.GieoqueFragment);
        AppStart.tap(again.getView().findViewById(R.id.ivBack));
        AppStart.idle(Duration.ofSeconds(1));
        // After the form's back button, the game container is empty and the games menu shows
        // again.
        assertEquals(null, game.getSupportFragmentManager().findFragmentById(R.id.fragmentGame));
    }

    @Test
    public void threeShakesRevealTheSuggestedBook() throws InterruptedException {
        main = AppStart.launch();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        FragmentActivity game = (FragmentActivity) AppStart.open(new Intent(main, GameHolidayActivity.class));
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager has no accelerometer until one is added, so the shake
        // screen would have nothing to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        AppStart.tap(game.findViewById(R.id.tvXinsach));
        AppStart.idle(Duration.ofSeconds(1));
        View result = game.findViewById(R.id.ivResult);
        // Alternates x between +30 and −30 with gravity on z, at most 40 times, and stops as soon
        // as the result image shows.
        for (int i = 0; i < 40 && !result.isShown(); i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{i % 2 == 0 ? 30f : -30f, 0f, 9.8f}).build());
            ShadowSystemClock.advanceBy(Duration.ofMillis(150));
            Thread.sleep(150); // ShakeListener times the moves by the wall clock, which the shadow clock leaves alone
            // Runs any work that the listener posted to the main thread before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.isShown());
        // The revealed result names the suggested book.
        assertTrue(texts(game.getWindow().getDecorView()).contains("Chuyện kể bên hiên nhà"));
        AppStart.tap(game.findViewById(R.id.ivBack)); // back to the games
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(null, game.getSupportFragmentManager().findFragmentById(R.id.fragmentGame));
    }

    /**
     * Sends three pushes in turn: no type, a non-numeric type, and an unknown type with data that
     * is not a link. None of them may start an activity.
     */
    @Test
    public void notificationDispatchIgnoresEmptyOrUnknownTypes() {
        main = AppStart.launch();
        Bundle push = new Bundle();
        NotificationUtils.handleNotify(main, push);
        push.putString(Const.BUNDLE_NOTIFY_TYPE, "abc");
        NotificationUtils.handleNotify(main, push);
        push.putString(Const.BUNDLE_NOTIFY_TYPE, "999");
        push.putString(Const.BUNDLE_NOTIFY_DATA, "khong-phai-link");
        NotificationUtils.handleNotify(main, push);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
