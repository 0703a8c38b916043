/*
 * Full-screen host for the ranking home fragment. It shows a back icon in the toolbar, hides the
 * divider line, and places a new RankingHomeFragment in layout_content with the intent extras as
 * its arguments. The back action and certain bus events close the screen, each with its own exit
 * animation.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class RankingHomeActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        fakeBackButton(null);
        showCategory(bundle, new RankingHomeFragment());
    }

    /**
     * A null listener gives a default that calls onBackPressed, so the toolbar icon and the back
     * key close the screen the same way.
     */
    private void fakeBackButton(View.OnClickListener listener) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(listener));
        viewLine.setVisibility(View.GONE);
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener listener) {
        return listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
    }

    public void showCategory(Bundle bundle, Fragment fragment) {
        FragmentTransactionBuilder builder = new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment);
        // The transaction uses REPLACE with addToBackStack. Because onBackPressed below finishes
        // without calling super, the back key closes the activity rather than popping this entry.
        builder.setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack().commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notify = (NotifyEvent) event;
            if (notify.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // On session timeout the screen finishes after a 200 ms delay and slides out to
                // the bottom. The two events below finish it at once, with no custom animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            if (notify.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || notify.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
