/*
 * Hosts the category audio list screen and closes itself in response to back presses and certain
 * app events. When the view is initialised it puts a back arrow on the toolbar that behaves like
 * the back button. If the launching intent carries extras, it passes them as arguments to a new
 * CategoryAudioFragment shown in the content container; with no extras the activity finishes at
 * once. Event handling closes the screen after a 200 ms delay on session timeout, and immediately
 * on two other notification types.
 */
package anim.dqh.tvw.audioScreen.listScreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class CategoryAudioActivity extends BaseActivity {

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        // Passing null makes the arrow fall back to onBackPressed, so the toolbar arrow and the
        // hardware back key both finish the screen with the same slide-out animation.
        fakeBackButton(null);
        if (bundle != null) {
            showCategory(bundle, new CategoryAudioFragment());
        } else {
            this.finish();
        }

    }

    private void fakeBackButton(View.OnClickListener backClick) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(backClick));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener backClick) {
        // A caller-supplied listener wins; with null, a default listener that calls onBackPressed
        // is built.
        return backClick != null ? backClick : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
    }

    /**
     * The bundle becomes the fragment's arguments, which is where CategoryAudioFragment reads the
     * starting Category. REPLACE swaps out whatever fragment occupies layout_content.
     */
    public void showCategory(Bundle bundle, Fragment fragment) {
        FragmentTransactionBuilder fragmentTransactionBuilder = new FragmentTransactionBuilder(R.id.layout_content,
                this.getSupportFragmentManager(), fragment).setAgument(bundle);
        fragmentTransactionBuilder.setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack().commit();
    }

    /**
     * Back finishes the whole activity instead of popping the fragment back stack entry added by
     * showCategory.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }


    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // The finish on session timeout is posted 200 ms later and uses the exit-to-bottom
                // animation, unlike the immediate finish for the other two event types below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CategoryAudioActivity.this.finish();
                        CategoryAudioActivity.this.overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                this.finish();
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

}
