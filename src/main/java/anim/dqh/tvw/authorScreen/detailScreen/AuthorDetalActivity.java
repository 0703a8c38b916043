/*
 * Hosts AuthorDetailFragment full-screen. It hides the action bar, passes the launching intent's
 * extras to the fragment as arguments, and finishes at once when there are none. Back, a session
 * timeout and a few other bus events close the whole activity instead of popping the fragment.
 */
package anim.dqh.tvw.authorScreen.detailScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class AuthorDetalActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.hide();
        }
        Bundle data = getIntent().getExtras();
        if (data != null){
            showDetailAuthor(data, new AuthorDetailFragment());
        }else {
            finish();
        }
    }

    /**
     * Replaces whatever fragment is in layout_content and adds it to the back stack.
     */
    public void showDetailAuthor(Bundle b, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(b)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    /**
     * Finishes directly instead of popping the back stack, sliding the screen out toward the
     * bottom.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // On session timeout the activity closes after 200 ms, with the same exit animation as
            // back.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                },200);
            }
            // These events close the activity at once, without the custom exit animation.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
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
