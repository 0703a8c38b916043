/*
 * Hosts the news list screen. It shows the base toolbar with a back icon and places a
 * NewListFragment into layout_content, with the intent's extras, possibly null, as its arguments.
 * Back from either the toolbar icon or the system finishes the activity with a slide-right exit; a
 * session timeout finishes it after 200 ms with a slide-down exit.
 */
package anim.dqh.tvw.newScreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class NewListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle saveIntanse) {
        super.initView(saveIntanse);

        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();

        // Passing null makes the toolbar icon call this activity's onBackPressed.
        fakeBackButton(null);

        showListNew(extras, new NewListFragment());

    }

    private void fakeBackButton(final View.OnClickListener backListener) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(backListener));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(final View.OnClickListener backListener) {
        // A supplied listener is used as it is; only null gets the default that calls
        // onBackPressed.
        return backListener != null ? backListener :
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                };
    }

    public void showListNew(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Finishes without popping the fragment back stack; the exit animation is set after finish
        // so it applies to this closing.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }


    @Override
    public void handleEvent(Object data) {
        if (data instanceof NotifyEvent) {
            NotifyEvent notifyevent = (NotifyEvent) data;

            if (notifyevent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // Unlike the detail screen, every other event type is ignored here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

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
