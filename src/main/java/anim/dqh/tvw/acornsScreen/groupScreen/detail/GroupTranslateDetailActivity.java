/*
 * Hosts a GroupTranslateDetailFragment on a full screen. It hides the navigation bar in immersive
 * sticky mode, hides the action bar, and places the fragment with the intent extras as its
 * arguments, closing itself if there are none. It also closes on back press with the
 * exit_to_bottom animation, and in response to some NotifyEvent types delivered through
 * handleEvent.
 */
package anim.dqh.tvw.acornsScreen.groupScreen.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class GroupTranslateDetailActivity extends BaseActivity {

    private int currentApiVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so currentApiVersion is set before onWindowFocusChanged
        // reads it; otherwise it would stay 0 and the flags would never be reapplied.
        checkHideNavigation();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            GroupTranslateDetailFragment fragment = new GroupTranslateDetailFragment();
            showDetailGroup(bundle, fragment);
        } else {
            // Without extras there is nothing to show, so the activity closes at once.
            finish();
        }
    }

    public void checkHideNavigation() {
        currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {

                }
            });
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags each time the window regains focus, so the navigation bar hides
        // again after another window has taken focus.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            );
        }
    }

    @Override
    protected boolean hideSoftNavigation() {
        return true;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    public void showDetailGroup(Bundle bundle, Fragment fragment) {
        // REPLACE swaps out whatever is in layout_content. The back-stack entry is never popped by
        // onBackPressed, which finishes the activity instead.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment).setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack().commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes outright instead of popping the fragment back stack; the transition override
        // must come after finish to apply to this exit.
        finish();
        overridePendingTransition(anim.dqh.tvw.R.anim.alway_stand, anim.dqh.tvw.R.anim.exit_to_bottom);
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION ||
                    notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // A Handler bound to the calling thread's looper closes the activity after 200 ms
                // instead of at once.
                Handler handle = new Handler();
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
        }
    }
}
