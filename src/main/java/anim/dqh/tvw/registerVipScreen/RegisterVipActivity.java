/*
 * Hides the action bar, mini player and continue item, and initialises SDKHelper with this
 * activity. It then puts a RegisterVipFragment carrying the intent extras into layout_content. It
 * also closes itself on session-timeout, message-action and exit-app events.
 */
package anim.dqh.tvw.registerVipScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Hosts the VIP package purchase screen (RegisterVipFragment) in layout_content, passing this
 * activity's extras (the book that led here, if any) as its arguments. Back pops a stacked screen
 * first, then closes with a slide to the bottom.
 */
public class RegisterVipActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        hideMiniPlayer();
        hideContinueItem();
        SDKHelper.initContext(this);
        // REPLACE puts the fragment in place of whatever layout_content holds, instead of stacking
        // a second one.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), new RegisterVipFragment())
                .setAgument(getIntent().getExtras())
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A stacked screen is popped and the activity stays open. Only with an empty back stack
        // does the code below close it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return;
        }
        hideSoftKeyboard();
        finish();
        // Called right after finish so this closing uses these two animations instead of the
        // default.
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // Timeout closes after 200 ms, posted on a Handler tied to the current thread's
                // looper, with the same closing animation as back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            // A separate if rather than an else, but one event has one type, so at most one of
            // these branches runs.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }
        }
    }
}
