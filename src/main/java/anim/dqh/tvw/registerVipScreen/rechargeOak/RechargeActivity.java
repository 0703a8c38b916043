/*
 * Hosts the oak-nut recharge screen: on setup it hides the action bar, mini player and continue
 * item, puts a RechargeFragment into layout_content, posts a STOP_AUDIO event and hands itself to
 * SDKHelper. Fragments reach the container in two ways. showPackage replaces the current one
 * without a back-stack entry, while showDetailPackage pushes an entry that onBackPressed pops
 * before it closes the activity. Each resume reloads the account info, and two bus event types
 * close the screen.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.task.TaskAction;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class RechargeActivity extends BaseActivity {
    private Bundle bundle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        hideMiniPlayer();
        hideContinueItem();
        // The intent extras, if any, become the fragment's arguments; RechargeFragment reads its
        // "open from home" flag from them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showPackage(bundle, new RechargeFragment());
        } else {
            showPackage(null, new RechargeFragment());
        }
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.STOP_AUDIO));
        SDKHelper.initContext(this);
    }

    public void showPackage(Bundle argument, Fragment fragment) {
        new FragmentTransactionBuilder(
                R.id.layout_content,
                getSupportFragmentManager(),
                fragment)
                .setAgument(argument)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .commit();
    }

    /**
     * Pushes a detail screen onto the back stack with slide animations for enter, exit, pop-enter
     * and pop-exit. An IllegalStateException, such as one thrown when a commit comes after the
     * activity saved its state, is only printed, and the screen is then not shown.
     */
    public void showDetailPackage(Bundle data, Fragment fragment) {
        try {
            fragment.setArguments(data);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.layout_content, fragment);
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Screens pushed by showDetailPackage are popped first, so back only leaves the activity
        // from the root fragment.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            hideSoftKeyboard();
            // Finishing waits 100 ms after hiding the keyboard, then the screen slides out to the
            // bottom while the one beneath stays still.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RechargeActivity.this.finish();
                    RechargeActivity.this.overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            }, 100);
        }
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaskAction.loadInfoAccount(this);
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
