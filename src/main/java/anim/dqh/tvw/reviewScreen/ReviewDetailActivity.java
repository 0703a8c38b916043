/*
 * Hosts the review detail screen. initView hides any action bar and passes the launching intent's
 * extras, as arguments, to a new ReviewDetailFragment, or finishes at once when there are no
 * extras. Back presses and some events routed to handleEvent close the screen, some of them with a
 * slide-to-bottom exit animation.
 */
package anim.dqh.tvw.reviewScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class ReviewDetailActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showDetailReview(bundle, new ReviewDetailFragment());
        } else
            finish();
    }

    /**
     * Replaces whatever sits in the content layout with the given fragment and records the change
     * on the back stack; the bundle becomes the fragment's arguments.
     */
    public void showDetailReview(Bundle bundle, Fragment fm) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fm)
                .setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack().commit();
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so that closing uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public void handleEvent(Object o) {
        if (o instanceof NotifyEvent) {
            NotifyEvent notifiEvent = (NotifyEvent) o;
            // token expired
            if (notifiEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // A session timeout waits 200 ms before closing with the exit animation; the
                // Handler posts to the looper of the thread that handles the event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }

            // These two events close the screen at once, with no custom animation.
            if (notifiEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || notifiEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

}
