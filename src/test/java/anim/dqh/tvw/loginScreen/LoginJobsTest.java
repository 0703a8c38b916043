/*
 * Drives the login screen end to end under Robolectric, from the main screen's personal tab
 * through the welcome prompt to LoginActivity and on to sign-in, registration, device limits,
 * password recovery and the account SDK's menu. Each test starts signed out, fills fields, taps
 * views and lets the main looper run for fixed durations so that server replies arrive before it
 * asserts. Results are read from toasts, started intents, finishing state and the AccountUtil
 * singleton. openLogin stores the launched MainActivity and WelcomeLoginApp in fields, so any step
 * that looks for screens started from them must run after it in the same test.
 */
package anim.dqh.tvw.loginScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WelcomeLoginApp;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.popup.PopupLogout;
import anim.dqh.tvw.preventScreen.PreventActivity;
import anim.dqh.tvw.utils.AccountUtil;
import stubs.server.StandInServer;
import vn.com.mimenix.clipvn.NativeVegaID;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Public so other test classes that run openLogin on their own instance can reach the main
     * screen it launched.
     */
    public MainActivity main;
    /**
     * Screens that follow a sign-in with a device problem, such as the prevent screen and the OTP
     * popup, are started from this activity, not from the login screen.
     */
    private WelcomeLoginApp welcome;

    @Before
    public void signedOut() {
        // Clearing the account makes the personal tab open the welcome prompt, and makes each
        // isLogin assertion depend only on the test's own steps.
        AccountUtil.getInstance().setAccount(null);
    }

    /** Personal tab -> "log in to continue" prompt -> login screen. */
    public LoginActivity openLogin() {
        main = AppStart.launch();
        AppStart.tap(main.findViewById(R.id.bt_bar_user));
        // getNextStartedActivity takes the intent that the tap on the user tab queued, and
        // AppStart.open turns it into a running activity.
        welcome = (WelcomeLoginApp) AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.tap(welcome.findViewById(R.id.tv_argree));
        LoginActivity login = (LoginActivity) AppStart.open(shadowOf(welcome).getNextStartedActivity());
        // Lets the login screen finish laying out before callers look up its fields.
        AppStart.idle(Duration.ofMillis(300));
        return login;
    }

    /**
     * Static and typed as Activity so it can be called without an instance on any screen with
     * these ids. It overwrites both fields and makes no assertions, leaving callers to check
     * toasts or account state, and its three-second idle gives the server time to answer.
     */
    public static void signIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppStart.tap(login.findViewById(R.id.btn_login));
        AppStart.idle(Duration.ofSeconds(3));
    }

    /**
     * The password field starts masked, and the eye button switches it to plain text before the
     * sign-in succeeds.
     */
    @Test
    public void signInShowsTheAccountInThePersonalTab() {
        LoginActivity login = openLogin();
        EditText password = login.findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        AppStart.tap(login.findViewById(R.id.clear_text_pass));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        signIn(login, "0912345678", "matkhau123");
        // A successful sign-in closes the login screen, and the main screen then moves its pager
        // to index 3, the fourth page.
        assertTrue(login.isFinishing());
        assertTrue(AccountUtil.getInstance().isLogin());
        AppStart.idle(Duration.ofSeconds(2));
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The message is the list of visible texts, so a failure shows what the screen held
        // instead of the expected display name.
        assertTrue(AppStart.visibleTexts(main.getWindow().getDecorView()).toString(),
                AppStart.visibleTexts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Bạn Đọc")));
    }

    /**
     * Both attempts reuse one login screen, and each check reads only the latest toast, so the
     * order matters: an empty password first, then a wrong one.
     */
    @Test
    public void emptyFieldOrWrongPasswordIsAnswered() {
        LoginActivity login = openLogin();
        signIn(login, "bandoc", "");
        assertEquals("Bạn chưa nhập mật khẩu", ShadowToast.getTextOfLatestToast());
        signIn(login, "bandoc", "sai-mat-khau");
        assertEquals("Mật khẩu không đúng", ShadowToast.getTextOfLatestToast());
        // After the refusals the screen stays open and no account is stored.
        assertTrue(!login.isFinishing() && !AccountUtil.getInstance().isLogin());
    }

    /**
     * Only the hand-off is checked: each button starts an activity for result, and no result is
     * delivered back to the login screen.
     */
    @Test
    public void googleAndFacebookHandOverToTheirSdks() {
        LoginActivity login = openLogin();
        AppStart.tap(login.findViewById(R.id.tv_loginGooglePlus));
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT",
                shadowOf(login).getNextStartedActivityForResult().intent.getAction());
        AppStart.tap(login.findViewById(R.id.tv_LoginButton));
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Two registration forms are run in turn, username first and then phone. On each, unticking
     * the terms box must block Register, and only the phone form is completed, using the OTP that
     * StandInServer last sent to that number.
     */
    @Test
    public void registerWithPhoneAndOtpSignsIn() {
        LoginActivity login = openLogin();
        AppStart.tap(login.findViewById(R.id.btn_register));
        AppStart.idle(Duration.ofMillis(300));
        ((EditText) login.findViewById(R.id.et_register_username)).setText("bandocmoi");
        ((EditText) login.findViewById(R.id.et_register_password)).setText("matkhau999");
        ((EditText) login.findViewById(R.id.et_register_repassword)).setText("matkhau999");
        // The username form's refusal text comes from a string resource, while the phone form's is
        // checked as a literal.
        untickTermsAndRegister(login, R.id.btn_register, login.getString(R.string.not_agree_term));
        AppStart.tap(login.findViewById(R.id.btn_register_phone));
        AppStart.idle(Duration.ofMillis(300));
        ((EditText) login.findViewById(R.id.et_register_phone)).setText("0977000111");
        View terms = untickTermsAndRegister(login, R.id.btn_register_phone, "Bạn chưa đồng ý điều khoản sử dụng");
        // Ticking the box again is required before the phone Register tap can go through.
        AppStart.tap(terms);
        assertTrue(terms.isSelected());
        AppStart.tap(login.findViewById(R.id.btn_register_phone));
        AppStart.idle(Duration.ofSeconds(2));
        ((EditText) login.findViewById(R.id.et_otp)).setText(StandInServer.lastOtp("0977000111"));
        AppStart.tap(login.findViewById(R.id.tv_finish_register));
        AppStart.idle(Duration.ofSeconds(3));
        assertTrue(login.isFinishing());
        assertTrue(AccountUtil.getInstance().isLogin());
        // The stored account takes the mobile number used to register.
        assertEquals("0977000111", AccountUtil.getInstance().getAccount().getMobile());
    }

    /** A tap on the ticked terms box unticks it, its look changes, and Register refuses with the terms message. */
    private static View untickTermsAndRegister(Activity login, int register, String message) {
        View terms = login.findViewById(R.id.btn_dieukhoan);
        // getCurrent returns the drawable the background shows in its present state. Comparing by
        // identity after the tap proves the look changed. This relies on the box starting ticked.
        Drawable ticked = terms.getBackground().getCurrent();
        AppStart.tap(terms);
        assertFalse(terms.isSelected());
        assertNotSame(ticked, terms.getBackground().getCurrent());
        AppStart.tap(login.findViewById(register));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        return terms;
    }

    /**
     * This account's sign-in is answered with the device-limit screen, started from the welcome
     * activity kept by openLogin.
     */
    @Test
    public void deviceLimitLeadsToPreventScreenAndKickingADevice() {
        signIn(openLogin(), "nhieumay", "matkhau456");
        PreventActivity prevent = (PreventActivity) AppStart.open(shadowOf(welcome).getNextStartedActivity());
        AppStart.idle(Duration.ofMillis(500));
        assertTrue(AppStart.visibleTexts(prevent.getWindow().getDecorView()).contains("Nhiều Máy"));
        AppStart.tap(prevent.findViewById(R.id.tv_yes));
        AppStart.idle(Duration.ofSeconds(2));
        // the device list's back button returns to the question, which leads to the list again
        AppStart.tap(prevent.getSupportFragmentManager().findFragmentById(R.id.layout_content).getView().findViewById(R.id.iv_back));
        AppStart.idle(Duration.ofSeconds(1));
        AppStart.tap(prevent.findViewById(R.id.tv_yes));
        AppStart.idle(Duration.ofSeconds(2));
        RecyclerView list = prevent.findViewById(R.id.list_device);
        // The server lists five devices for this account; picking the first one and agreeing signs
        // in and closes the prevent screen.
        assertEquals(5, list.getAdapter().getItemCount());
        AppStart.tap(list.findViewHolderForAdapterPosition(0).itemView);
        AppStart.idle(Duration.ofMillis(300)); // a device picked, the bar with the agree button shows
        AppStart.tap(prevent.findViewById(R.id.tv_argree));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(prevent.isFinishing());
        assertTrue(AccountUtil.getInstance().isLogin());
    }

    @Test
    public void overFiveDevicesLogsOutTheOldestByOtp() {
        signIn(openLogin(), "nammay", "matkhau321");
        // The two taps target different dialogs: ShadowDialog.getLatestDialog is read again after
        // the first one, so it finds the dialog that replaced it.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue));
        AppStart.idle(Duration.ofMillis(300));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue));
        AppStart.idle(Duration.ofSeconds(2));
        // The OTP popup is a fragment added to the welcome activity under this tag, so it is
        // looked up there rather than on the login screen.
        View otp = welcome.getSupportFragmentManager().findFragmentByTag("PopupOtpVerifyFragment").getView();
        ((EditText) otp.findViewById(R.id.etOtp)).setText(StandInServer.lastOtp("0966777888"));
        AppStart.tap(otp.findViewById(R.id.tvArgree));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        assertTrue(AccountUtil.getInstance().isLogin());
        assertEquals("Năm Máy", AccountUtil.getInstance().getAccountDisplay());
    }

    /**
     * The recovery form reuses the username field, sends an OTP to the account's phone, and takes
     * the new password twice. Signing in afterwards on the same screen proves it was stored.
     */
    @Test
    public void forgotPasswordByOtpSetsANewPassword() {
        LoginActivity login = openLogin();
        AppStart.tap(login.findViewById(R.id.btn_forgot_password));
        AppStart.idle(Duration.ofMillis(300));
        // The blurred overlay must not be visible while the recovery form is open.
        assertFalse(login.findViewById(R.id.tvBlurBackground).isShown());
        ((EditText) login.findViewById(R.id.et_username)).setText("quenmatkhau");
        AppStart.tap(login.findViewById(R.id.btn_forgot_continue));
        AppStart.idle(Duration.ofSeconds(2));
        ((EditText) login.findViewById(R.id.et_otp)).setText(StandInServer.lastOtp("0933222111"));
        ((EditText) login.findViewById(R.id.et_pass)).setText("matkhaumoi1");
        ((EditText) login.findViewById(R.id.et_repass)).setText("matkhaumoi1");
        AppStart.tap(login.findViewById(R.id.btn_complete_get_pass));
        AppStart.idle(Duration.ofSeconds(2));
        signIn(login, "quenmatkhau", "matkhaumoi1");
        assertTrue(AccountUtil.getInstance().isLogin());
    }

    /**
     * StandInServer expires access tokens just before saving, so the nickname only reaches the
     * display name if the save survives the server's refusal of the old token.
     */
    @Test
    public void accountInfoEditsTheNicknameAfterATokenRefreshThenLogOut() {
        Activity sdk = openAccountMenu("doiten", "matkhau789");
        clickText(sdk.getWindow().getDecorView(), "Cập nhật nickname");
        AppStart.idle(Duration.ofMillis(300));
        ((EditText) sdk.findViewById(R.id.et_nickname)).setText("BanDocMoi");
        StandInServer.expireAccessTokens();
        // On this SDK screen, btn_login is the nickname form's save button.
        AppStart.tap(sdk.findViewById(R.id.btn_login));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(sdk.isFinishing());
        assertEquals("BanDocMoi", AccountUtil.getInstance().getAccountDisplay());
        AppStart.tap(main.findViewById(R.id.layout_logout));
        AppStart.idle(Duration.ofMillis(300));
        PopupLogout popup = (PopupLogout) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupLogout).findFirst().get();
        AppStart.tap(popup.getView().findViewById(R.id.tv_logout));
        AppStart.idle(Duration.ofSeconds(1));
        // Logging out through the popup must clear both the in-memory account and the one kept in
        // Realm.
        assertTrue(!AccountUtil.getInstance().isLogin() && RealmUtils.getAccountDb() == null);
    }

    /**
     * The saved email is read back from NativeVegaID's account, not from AccountUtil.
     */
    @Test
    public void accountInfoSetsANewEmail() {
        Activity sdk = openAccountMenu("bandoc", "matkhau123");
        clickText(sdk.getWindow().getDecorView(), "Cập nhật số điện thoại / email");
        AppStart.idle(Duration.ofMillis(300));
        ((EditText) sdk.findViewById(R.id.et_phone_number)).setText("bandoc.moi@mail.example");
        AppStart.tap(sdk.findViewById(R.id.btn_complete));
        AppStart.idle(Duration.ofSeconds(2));
        assertTrue(sdk.isFinishing());
        assertEquals("bandoc.moi@mail.example", NativeVegaID.getInstance().mAccount.mEmail);
    }

    /** Signs in, then opens the account SDK's menu from the personal tab's account management. */
    private Activity openAccountMenu(String user, String password) {
        signIn(openLogin(), user, password);
        AppStart.idle(Duration.ofSeconds(1));
        AppStart.tap(main.findViewById(R.id.layout_account_header));
        AppStart.idle(Duration.ofSeconds(1));
        AppStart.tap(main.findViewById(R.id.layout_manager_account));
        // The account SDK's menu is an activity started from the main screen, so it is built from
        // main's queued intent.
        Activity sdk = AppStart.open(shadowOf(main).getNextStartedActivity());
        AppStart.idle(Duration.ofMillis(300));
        return sdk;
    }

    /**
     * Walks the view tree depth first and taps every TextView whose text equals the given string
     * exactly. It does not stop at the first match, so duplicate labels are all tapped.
     * contentEquals compares the contents of any CharSequence, styled text included.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            AppStart.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
