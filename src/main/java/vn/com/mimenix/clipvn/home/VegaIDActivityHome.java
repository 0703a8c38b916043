/*
 * Activity that picks the first SDK page from an intent extra, moves D-pad focus through a list of
 * views the pages supply, and reports login or account changes to a listener fetched from
 * TransportData before finishing. onCreate shows the first page through backHomeScreenContent on a
 * fresh start only. setViewIdFocus appends to the focus list, so clearArrViewIdFocus must run
 * first when a page replaces it; dispatchKeyEvent then walks that list. onLogin and
 * onAccountChanged both read the CALLBACK object, call it when it is of a matching listener type
 * and then finish the activity.
 */
package vn.com.mimenix.clipvn.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.OnVegaIDLoginGameListener;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateEmailOrPhoneFragment;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateNickNameFragment;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.TransportData;

/**
 * The SDK's screen. The "screen show" extra picks the first page: "show account information"
 * (account menu), "verify" (phone or e-mail update), "screen show" (password change by code),
 * otherwise the login page. The caller's listener comes through TransportData under
 * "put callback interface" and is told the outcome before the screen closes.
 */
public class VegaIDActivityHome extends NativeActivityBase {
    public static final String SCREEN_SHOW = "screen show";
    public static final String CALLBACK = "put callback interface";
    private final ArrayList<View> mArrViewIdFocus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning when savedInstanceState is non-null keeps the restored fragment stack instead
        // of adding a second first page on top of it.
        if (isFinishing() || savedInstanceState != null) {
            return;
        }
        // A missing intent or extra gives null, which matches no case below and falls through to
        // the login page.
        String screen = getIntent() == null ? null : getIntent().getStringExtra(SCREEN_SHOW);
        Fragment first;
        if ("show account information".equals(screen)) {
            // isShowHistory is reset only on the account-menu path; the other pages leave it as it
            // was.
            NativeVegaID.getInstance().isShowHistory = false;
            first = new AccountMenuFragment();
        } else if ("verify".equals(screen)) {
            first = new VegaIDUpdateEmailOrPhoneFragment();
        } else if ("screen show".equals(screen)) {
            first = new VegaIDFragmentForgotPasswordNewFlow();
        } else {
            // Only the NHAC service gets its own login page; WAKA, CLIP and a null mServiceOTT all
            // get VegaIDFragmentLogin.
            first = NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC ? new VegaIDFragmentLoginNhac() : new VegaIDFragmentLogin();
        }
        backHomeScreenContent(first, null);
    }

    public void clearArrViewIdFocus() {
        mArrViewIdFocus.clear();
    }

    /**
     * The views D-pad up and down move the focus between, in order.
     */
    public void setViewIdFocus(ArrayList<View> views) {
        // Nothing is removed or de-duplicated, so a view added twice appears twice in the walk
        // order.
        mArrViewIdFocus.addAll(views);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // Only key-down presses of up or down are handled here; key-up events and every other key
        // go straight to the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_DPAD_UP)) {
            // Example: with views [A, B, C] and focus inside B, down focuses C and up focuses A;
            // on C, down has no next index, the loop breaks and the system's own focus search
            // handles the key.
            for (int i = 0; i < mArrViewIdFocus.size(); i++) {
                // The first listed view holding focus wins; hasFocus is also true when one of the
                // view's children has focus.
                if (mArrViewIdFocus.get(i) != null && mArrViewIdFocus.get(i).hasFocus()) {
                    int next = key == KeyEvent.KEYCODE_DPAD_DOWN ? i + 1 : i - 1;
                    // A null neighbour is not skipped over: the key then falls back to the normal
                    // handling.
                    if (next >= 0 && next < mArrViewIdFocus.size() && mArrViewIdFocus.get(next) != null) {
                        mArrViewIdFocus.get(next).requestFocus();
                        return true;
                    }
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tells the caller's account listener what changed, then closes the SDK screen.
     */
    public void onAccountChanged(String message, SDKHelper.VegaIDUpdateAccountType type) {
        // The listener is read at call time; any other object type, or none at all, is ignored and
        // the activity still finishes.
        Object callback = TransportData.getInstant().getObject(CALLBACK);
        if (callback instanceof OnVegaIDShowAccountInfoListener) {
            ((OnVegaIDShowAccountInfoListener) callback).onChanged(message, NativeVegaID.getInstance().mAccount, type);
        }
        // The account reported above is the SDK-wide current one from NativeVegaID, not one passed
        // in by the caller.
        finish();
    }

    /**
     * Hands a logged-in account to the caller's login listener, then closes the SDK screen.
     */
    public void onLogin(String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType type) {
        Object callback = TransportData.getInstant().getObject(CALLBACK);
        // OnVegaIdLoginListener is checked first; the game listener gets code 0 along with the
        // same message, account and type.
        if (callback instanceof OnVegaIdLoginListener) {
            ((OnVegaIdLoginListener) callback).onLogin(message, account, type);
        } else if (callback instanceof OnVegaIDLoginGameListener) {
            ((OnVegaIDLoginGameListener) callback).onLogin(0, message, account, type);
        }
        finish();
    }

    /**
     * The account page: nickname, phone or e-mail, password and logout.
     */
    public static class AccountMenuFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout menu = new LinearLayout(inflater.getContext());
            menu.setOrientation(LinearLayout.VERTICAL);
            // Assumes the fragment is hosted by VegaIDActivityHome; the reference is captured once
            // here for the logout click.
            final VegaIDActivityHome home = (VegaIDActivityHome) getActivity();
            // Only the nickname page gets the "type login" = "update" argument; the other two
            // pages get none.
            Bundle nickname = new Bundle();
            nickname.putString("type login", "update");
            addItem(menu, "Cập nhật nickname", new VegaIDUpdateNickNameFragment(), nickname);
            addItem(menu, "Cập nhật số điện thoại / email", new VegaIDUpdateEmailOrPhoneFragment(), null);
            addItem(menu, "Đổi mật khẩu", new VegaIDFragmentForgotPasswordNewFlow(), null);
            Button logout = new Button(inflater.getContext());
            logout.setText("Đăng xuất");
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doLogout runs before onAccountChanged, which then reports LOGOUT to the
                    // listener and finishes the activity.
                    SDKHelper.doLogout();
                    home.onAccountChanged("Đăng xuất", SDKHelper.VegaIDUpdateAccountType.LOGOUT);
                }
            });
            menu.addView(logout);
            return menu;
        }

        private void addItem(LinearLayout menu, String text, final Fragment screen, final Bundle arguments) {
            Button item = new Button(menu.getContext());
            item.setText(text);
            // Each button reuses the one fragment instance made in onCreateView, so tapping an
            // entry twice passes that same instance to showDetailScreen.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the menu's "phone / e-mail" entry takes either
                    if (screen instanceof VegaIDUpdateEmailOrPhoneFragment) {
                        // mVerifyType is set only here; the other entries leave it as it was.
                        NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE;
                    }
                    ((VegaIDActivityHome) getActivity()).showDetailScreen(screen, arguments);
                }
            });
            menu.addView(item);
        }
    }
}
