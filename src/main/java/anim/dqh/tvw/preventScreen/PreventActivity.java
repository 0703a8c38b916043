/*
 * Hosts a two-step screen: it hides the action bar and mini player and shows PreventFragment in
 * R.id.layout_content, and its fragments push the next step and recolor the status bar through the
 * public methods here. Back navigation pops fragments while more than one entry is on the back
 * stack. When only the first entry is left, back signs the user out of the SDK, the account store
 * and Facebook. It then reports a failed login with code 99 to the callback stored in
 * TransportData under "put callback prevent interface" and closes. PreventStepTwoFragment reports
 * success through the same key.
 */
package anim.dqh.tvw.preventScreen;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.utils.AccountUtil;

import com.facebook.login.LoginManager;
import com.vn.fa.base.helper.FragmentTransactionBuilder;

import me.drakeet.support.toast.ToastCompat;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.TransportData;

public class PreventActivity extends BaseActivity {

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        hideMiniPlayer();
        // The intent extras become the first fragment's arguments; showFragment adds this fragment
        // to the back stack, so it counts as one entry, which is why onBackPressed treats a count
        // of 1 as the first step.
        showFragment(getIntent().getExtras(), new PreventFragment());

    }

    public void setStatusColor(int colorId) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from API 21, so older devices keep their status bar color
        // while the window flags above are still applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }

    public void showFragment(Bundle bundle, Fragment libBaseFragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), libBaseFragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    /**
     * Unlike showFragment, this adds slide animations and names the back-stack entry after the
     * fragment's class; an IllegalStateException from the transaction is caught and shown as a
     * generic error toast.
     */
    public void showPreventFragment(Bundle bundle, Fragment fragment) {
        try {
            fragment.setArguments(bundle);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            ft.replace(R.id.layout_content, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToastCompat.makeText(this, getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // Example: with step one and step two stacked (count 2), back returns to step one; with
        // only step one (count 1), the sign-out branch runs.
        if (count > 1) {
            fragmentManager.popBackStack();
            return;
        } else {
            SDKHelper.doLogout();
            AccountUtil.getInstance().setAccount(null);
            LoginManager.getInstance().logOut();
            WakaLoginImp.LoginListen loginListen = (WakaLoginImp.LoginListen) TransportData.getInstant().getObject("put callback prevent interface");
            if (loginListen != null) {
                loginListen.onLoginFinish(false, 99);
            }
            finish();
            overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
        }

    }
}
