/*
 * Hosts a single web page fragment under a toolbar whose back icon closes the activity. initView
 * needs intent extras: with them it hands the whole bundle to a new CategoryWebFragment as its
 * arguments, and without them it finishes at once. Back finishes the activity with a slide-right
 * exit, and certain bus events passed to handleEvent close it as well.
 */
package anim.dqh.tvw.categoryScreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class CategoryWebActivity extends BaseActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        // Passing null selects the default listener, which routes the icon through onBackPressed.
        fakeBackButton(null);
        if (bundle != null) {
            showCategory(bundle, new CategoryWebFragment());
        } else {
            finish();
        }
    }

    private void fakeBackButton(View.OnClickListener onClickListener) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(onClickListener));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            return onClickListener;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    public void showCategory(Bundle bundle, Fragment fragment) {
        // Replaces whatever is in layout_content and records the change on the back stack; the
        // bundle becomes the fragment's arguments.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, the fragment back stack is never popped here and the
        // activity ends in one step.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // A session timeout closes the screen 200 ms later, sliding down instead of right.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

            }
            // Both checks run on the same event, so these two types finish immediately without the
            // custom exit animation.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION ||
                    notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }
}
