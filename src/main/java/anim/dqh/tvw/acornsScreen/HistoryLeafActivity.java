/*
 * Hosts a payment-history fragment full screen, passing the launching intent's extras to it as
 * arguments. A back press first unwinds the fragment back stack. Only when the stack is empty does
 * it hide the keyboard and finish after a short delay, sliding out to the bottom. The activity
 * also closes itself on two kinds of NotifyEvent.
 */
package anim.dqh.tvw.acornsScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment.HistoryPaymentOakFragment;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class HistoryLeafActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme has no action bar, so the hide is
        // guarded.
        if (actionBar != null) actionBar.hide();

        hideMiniPlayer();

        showPackage(getIntent().getExtras(), new HistoryPaymentOakFragment());
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // The first fragment is committed without a back stack entry, so the count starts at 0 and
        // the first back press with nothing pushed goes to the finish branch.
        if (count > 0) {
            fragmentManager.popBackStack();
        } else {
            hideSoftKeyboard();
            // finish waits 100 ms after the keyboard hide; overridePendingTransition must follow
            // finish for the exit animation to apply.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            }, 100);
        }
    }

    @Override
    public void handleEvent(final Object event) {
        // Events that are not a NotifyEvent are ignored.
        if (event instanceof NotifyEvent) {
            final NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    public void showPackage(final Bundle bundle, Fragment fragment) {
        // REPLACE puts the fragment into layout_content without adding a back stack entry.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE).commit();
    }

}
