/*
 * Hosts a single news detail screen. When the launching intent carries extras, they are handed
 * unchanged as arguments to a new NewDetailFragment placed into layout_content; with no extras the
 * activity closes at once. Back presses and some NotifyEvent types close it, a session timeout
 * doing so after a short delay with a slide-down exit.
 */
package anim.dqh.tvw.newScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class NewDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle saveIntanse) {
        super.initView(saveIntanse);
        // The detail fragment draws its own title bar with a back icon, so the action bar is
        // hidden whenever one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showDetailNew(extras, new NewDetailFragment());
        } else {
            finish();
        }
    }

    public void showDetailNew(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of popping the fragment back stack; the exit animation is set
        // after finish so it applies to this closing.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public void handleEvent(Object data) {
        if (data instanceof NotifyEvent) {
            NotifyEvent notifyevent = (NotifyEvent) data;

            if (notifyevent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // The Handler is bound to the current thread's looper, and the activity closes 200
                // ms later, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

            }

            // Either of these two event types closes the screen immediately, without the exit
            // animation.
            if (notifyevent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || notifyevent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }
}
