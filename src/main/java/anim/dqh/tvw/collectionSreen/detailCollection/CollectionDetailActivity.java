/*
 * Shows the details of one collection full screen, without an action bar. initView passes the
 * whole intent bundle as arguments to one of two fragments chosen by the xbol flag, or finishes
 * when there are no extras. Back and a session timeout both close it with a slide-down exit, and
 * some other bus events close it at once.
 */
package anim.dqh.tvw.collectionSreen.detailCollection;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class CollectionDetailActivity extends BaseActivity {

    private int collectionId;
    private int isXbol;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            collectionId = bundle.getInt("bundle collection id");
            isXbol = bundle.getInt("bundle collection xbol");
            // getInt yields 0 for an absent key, so only an explicit 1 picks the xbol fragment;
            // any other value, such as 0 or 2, gets the normal one.
            if (isXbol == 1) {
                showDetailCollection(bundle, new CollectionXbolFragment());
            } else {
                showDetailCollection(bundle, new CollectionNormalFragment());
            }
        } else {
            finish();
        }
    }

    public void showDetailCollection(Bundle bundle, Fragment fragment) {

        // Replaces the content container and adds the change to the back stack.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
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
                // The finish is posted 200 ms later through a Handler on the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION ||
                    notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }
}
