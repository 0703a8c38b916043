package anim.dqh.tvw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.messaging.RemoteMessage;

import anim.dqh.tvw.database.DatabaseSetting;
import anim.dqh.tvw.database.MigrationDatabaseService;
import anim.dqh.tvw.database.SyncDatabaseService;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.fcm.WakaFirebaseMessagingService;
import anim.dqh.tvw.homeScreen.CatalogueJobsTest;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.splash.SplashActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import com.vn.fa.base.util.DeviceUtil;
import anim.dqh.tvw.utils.FcmSharePreferenceUtil;
import io.realm.Realm;

import stubs.server.StandInServer;
import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * A fresh launch shows four pager pages and no AlertDialog, so the version check, sent with
     * app_version 5.0.0, asked for no update.
     */
    @Test
    public void startBuildsTheTabsGatesLoginFetchesFontsAndExitsOnSecondBack() {
        MainActivity main = AppStart.launch();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        // (the start's other dialogs, the tarot offer and the promo banner, are no AlertDialog)
        assertTrue("no update asked for this version", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        assertEquals("5.0.0", StandInServer.lastRequest("checkVersionInfo").get("app_version"));
        // For a guest, the library tab starts the login welcome screen instead of switching pages.
        AppStart.tap(main.findViewById(R.id.bt_bar_library));
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeLoginApp.class.getName(), gate.getComponent().getClassName());
        android.app.Activity welcome = AppStart.open(gate);
        AppStart.tap(welcome.findViewById(R.id.iv_back)); // a guest who would rather not log in closes the gate
        assertTrue(welcome.isFinishing());
        // a first start on a fresh device (WakaAplication.onCreate makes this call): the reader's page is copied
        // out of the assets, and the font pack downloads into its css folder at once
        deleteAll(new File(WakaAplication.FONT_RES_FOLDER));
        TaskAction.updateResourceAndDownloadFont(main);
        // Two seconds of looper time let the download finish before the files are checked.
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(new File(WakaAplication.FONT_RES_FOLDER + "/book/webview.html").isFile());
        assertTrue(new File(WakaAplication.FONT_RES_FOLDER + "/book/css/minion").list().length > 0);
        // The first back only shows the exit toast and keeps the activity; only a second back
        // finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Depth-first delete: children go before their folder, since File.delete does not remove a
     * non-empty directory. listFiles returns null for a plain file or a missing path, which ends
     * the recursion there.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        file.delete();
    }

    /**
     * Lowering the installed versionName before launch makes the version check treat this build as
     * retired.
     */
    @Test
    public void retiredVersionGetsTheForcedUpdateDialog() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        MainActivity main = AppStart.launch();
        // Takes the first AlertDialog among the shown dialogs; get throws if none was shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        // The dialog's message names the installed version that was set above.
        assertTrue(shadowOf(dialog).getView().toString(), ((TextView) shadowOf(dialog).getView()).getText().toString().contains("1.0.0"));
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(WakaAplication.get().requiteUpdate);
        // The positive button opens the store page for the package but leaves the dialog up. Only
        // the negative button then finishes the main activity, after a short idle.
        AppStart.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Uri.parse("https://store.example/app/anim.dqh.tvw"), shadowOf(main).getNextStartedActivity().getData());
        assertTrue("a forced update stays", dialog.isShowing());
        AppStart.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppStart.idle(Duration.ofMillis(200));
        assertTrue(main.isFinishing());
    }

    /**
     * onNewToken stores the token in the app's preferences. A message of type 1 with data 102 then
     * becomes a notification, and its content intent leads to the book detail for id 102.
     */
    @Test
    public void pushTokenIsRegisteredAndAMessageOpensItsBook() {
        MainActivity main = AppStart.launch();
        WakaFirebaseMessagingService service = Robolectric.setupService(WakaFirebaseMessagingService.class);
        service.onNewToken("push-token-1");
        assertEquals("push-token-1", FcmSharePreferenceUtil.getRegistrationId(main));
        Bundle data = new Bundle();
        data.putString("title", "Sách mới");
        data.putString("message", "\"Những con đường mùa hạ\" đã có trên kệ.");
        data.putString("type", "1");
        data.putString("data", "102");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sách mới", shown.extras.getString(Notification.EXTRA_TITLE));
        // Launches the pending intent's saved intent, as a tap on the notification would.
        MainActivity tapped = (MainActivity) AppStart.open(shadowOf(shown.contentIntent).getSavedIntent());
        AppStart.idle(Duration.ofMillis(1500));
        Intent opened = shadowOf(tapped).getNextStartedActivity();
        assertEquals("anim.dqh.tvw.bookDetailScreen.BookDetailActivity", opened.getComponent().getClassName());
        // The book id arrives as a Serializable integer under the key "bundle book id".
        assertEquals(102, opened.getExtras().getSerializable("bundle book id"));
    }

    @Test
    public void shareLinkFallsBackToTheLongLinkWhenShorteningFails() {
        MainActivity main = AppStart.launch();
        FirebaseDeepLink.shareLink(main, "https://reader.example/doc-sach/101/chuyen-ke.html");
        AppStart.idle(Duration.ofSeconds(3));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://reader.example/doc-sach/101/chuyen-ke.html"));
    }

    @Test
    public void partnerLinkSignsInWithTheDecryptedPasswordAndMigratesTheUser() {
        AppStart.launch();
        // Besides type and data, the link carries a pi parameter whose fields are separated by
        // encoded pipes; following it signs in the account checked below.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/?type=1&data=101"
                + "&pi=np_bandoc%7C77%7Chttps://netplus.example/lien-ket%7Cx%7Chttps://netplus.example/quay-lai"))
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        AppStart.idle(Duration.ofSeconds(1));
        MainActivity main = (MainActivity) AppStart.open(shadowOf(splash).getNextStartedActivity());
        AppStart.idle(Duration.ofSeconds(4));
        assertTrue(AccountUtil.getInstance().isLogin());
        assertEquals("bandoc", AccountUtil.getInstance().getAccount().account);
        Intent migration;
        do { // the ad-id binds of the analytics SDK come first
            migration = shadowOf(main).getNextStartedService();
        } while (migration.getComponent() == null);
        assertEquals(MigrationDatabaseService.class.getName(), migration.getComponent().getClassName());
        // Robolectric only records started services, so the migration service is built and given
        // one command by hand. After that, the migration flag for the signed-in account is set.
        Robolectric.buildService(MigrationDatabaseService.class, migration).create().startCommand(0, 1);
        assertTrue(DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId()));
    }

    @Test
    public void failedAutoLoginGetsThePromoBannerOpeningThePackages() {
        // a saved session of an account over five devices: the next start's auto login is refused (code 6)
        new SDKLoginNormalAPI(AppStart.launch()).setAccountName("nammay").setPassword("matkhau321").doLogin(new OnCallbackAPIListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(VegaIDAccountObject account) { }
            // Throwing here makes the test fail at once if the first sign-in does not succeed.
            @Override public void onFail(int code, String message) { throw new AssertionError(message); }
        });
        AppStart.idle(Duration.ofSeconds(2));
        MainActivity main = AppStart.launch();
        // Waits up to 5 s (50 polls of 100 ms) for the banner dialog to appear.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) AppStart.idle(Duration.ofMillis(100));
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        // Tapping the banner's detail link closes the banner and starts the packages screen.
        AppStart.tap(banner.findViewById(R.id.tv_show_detail));
        assertFalse(banner.isShowing());
        assertEquals(RegisterVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceLoggedOutFromAnotherTimesOutToTheStore() throws Exception {
        MainActivity main = CatalogueJobsTest.signedIn();
        ViewPager pager = main.findViewById(R.id.viewPager);
        AppStart.tap(main.findViewById(R.id.bt_bar_library));
        // Once signed in, the library tab switches to page 2 instead of opening the login gate.
        assertEquals(2, pager.getCurrentItem());
        // the account's other device logs this one out; the next account request answers code 101
        new URL("http://beta.api.service.example/logoutDevice?account=" + AccountUtil.getInstance().getAccountId()
                + "&devices=" + DeviceUtil.getDeviceId(main)).openStream().close();
        // The account request answers code 101, which signs the user out. The loop waits up to 5 s
        // for that, then the timeout toast and the return to page 0 are checked.
        TaskAction.loadInfoAccount(main);
        for (int i = 0; i < 50 && AccountUtil.getInstance().isLogin(); i++) AppStart.idle(Duration.ofMillis(100));
        assertEquals(main.getString(R.string.label_session_time_out), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtil.getInstance().isLogin());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void legacySqliteAccountMovesToRealm() {
        // An account saved through the app's old SQLite helper, as an earlier install would have
        // left it.
        Account old = new Account();
        old.setUserId("5001");
        old.account = "docgiacu";
        WakaAplication.get().getDbSql().insert(old);
        // One command of the sync service moves the account: Realm then holds it and the SQLite
        // table is empty.
        Robolectric.buildService(SyncDatabaseService.class).create().startCommand(0, 1);
        assertEquals("docgiacu", RealmUtils.getAccountDb().account);
        assertTrue(WakaAplication.get().getDbSql().get(Account.class).isEmpty());
        // the move and the read closed the Realm instances they opened, so one open takes one close
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        assertTrue(realm.isClosed());
    }
}
