/*
 * Hosts the ranking screen: on init it hides the action bar and puts a new RankingFragment into
 * R.id.layout_content, handing it the launching intent's extras as arguments. Back presses and
 * SESSIONTIMEOUT NotifyEvents both close the activity with the same exit animation, the timeout
 * case after a 200 ms delay.
 */
package anim.dqh.tvw.rankingScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class RankingActivity extends BaseActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Bundle bundle = getIntent().getExtras();
        // getExtras() may be null when the intent carries no extras, so the fragment can receive
        // null arguments.
        showDetail(bundle, new RankingFragment());

    }

    public void showDetail(Bundle bundle, Fragment fragment) {
        // REPLACE swaps out whatever fragment holds layout_content, and the transaction is also
        // put on the back stack.
        new FragmentTransactionBuilder(
                R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // finish() comes before overridePendingTransition so the stand-still/exit-to-bottom pair
        // applies to this closing.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    public void handleEvent(Object o) {
        if (o instanceof NotifyEvent && ((NotifyEvent) o).getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
            // Only SESSIONTIMEOUT events act; the activity then closes 200 ms later rather than at
            // once, with the same animation as a back press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            }, 200);
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
