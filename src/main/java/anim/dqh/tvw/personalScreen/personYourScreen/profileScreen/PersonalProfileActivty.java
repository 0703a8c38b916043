/*
 * Hosts PersonalProfileFragment below a toolbar that has a back arrow. initView makes the toolbar
 * the action bar, installs the back handler, hides the divider line and puts the profile fragment
 * into layout_content. Back, from the toolbar or the system, finishes the activity with a
 * slide-out animation. A session timeout event does the same after a 200 ms delay.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.profileScreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class PersonalProfileActivty extends BaseActivity {
    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSupportActionBar(toolbar);
        // Passing null installs the default listener, which routes the toolbar arrow to
        // onBackPressed.
        fakeBackButton(null);
        viewLine.setVisibility(View.GONE);
        showDetail(null, new PersonalProfileFragment());
    }

    private void fakeBackButton(View.OnClickListener listener) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(listener));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener listener) {
        // A given listener is used as is; with null, the arrow falls back to onBackPressed.
        if (listener != null) {
            return listener;
        } else {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            };
        }

    }

    public void showDetail(Bundle args, Fragment fragment) {
        FragmentTransactionBuilder builder = new FragmentTransactionBuilder(
                R.id.layout_content, getSupportFragmentManager(), fragment);
        // Replaces whatever is in layout_content and adds the transaction to the back stack; args
        // may be null.
        builder.setAgument(args).setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack()
                .commit();
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so fragment back stack entries are not popped one by one; the whole
        // activity closes with the exit_to_right animation.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }

    @Override
    public void handleEvent(Object event) {
        // Only a NotifyEvent of type SESSIONTIMEOUT is handled; every other event is ignored.
        if (event instanceof NotifyEvent && ((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
            // The Handler is bound to the calling thread's looper, and finish runs 200 ms later
            // with the same exit animation as back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
                }
            }, 200);
        }
    }
}
