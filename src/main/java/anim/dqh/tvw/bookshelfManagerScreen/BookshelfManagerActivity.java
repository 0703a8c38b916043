/*
 * Hosts the bookshelf manager screen: it hides the action bar, shows BookshelfManagerFragment in
 * layout_content, and closes itself on back press or when certain NotifyEvents arrive through
 * handleEvent.
 */
package anim.dqh.tvw.bookshelfManagerScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class BookshelfManagerActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        showDetail(null, new BookshelfManagerFragment());
    }

    public void showDetail(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * Back finishes the whole activity rather than popping the fragment back stack that showDetail
     * fills, and plays the exit animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public void handleEvent(Object obj) {
        if (obj instanceof NotifyEvent) {
            NotifyEvent eventBus = (NotifyEvent) obj;
            if (eventBus.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // On a session timeout the finish is delayed by 200 ms on a Handler bound to the
                // calling thread's looper, then played with the same exit animation as back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BookshelfManagerActivity.this.finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            // These two event types close the screen at once, without the exit animation.
            if (eventBus.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || eventBus.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }
}
