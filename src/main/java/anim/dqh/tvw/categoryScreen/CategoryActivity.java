/*
 * Toolbar-backed activity that hosts one category fragment. initView needs intent extras: it
 * passes them as arguments to a new CategorySubFragment placed in layout_content, and finishes at
 * once when there are none. Back navigation, from the toolbar or the system, finishes the activity
 * with an exit-to-right transition instead of popping the fragment back stack. Bus events also
 * close the screen: a session timeout after a 200 ms delay with an exit-to-bottom animation, and
 * two other event types immediately.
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

public class CategoryActivity extends BaseActivity {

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
        Bundle b = getIntent().getExtras();
        // Installed before the fragment is shown; passing null selects the default listener, which
        // routes through onBackPressed.
        fakeBackButton(null);
        if (b != null) {
            showCategory(b, new CategorySubFragment());
        } else {
            finish();
        }
    }

    private void fakeBackButton(View.OnClickListener listener) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(listener));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener listener) {
        View.OnClickListener res;
        // A caller-supplied listener wins; otherwise clicks go to onBackPressed, so the toolbar
        // and system back share one exit path.
        if (listener != null) {
            res = listener;
        } else {
            res = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            };
        }
        return res;
    }

    public void showCategory(Bundle b, Fragment fm) {
        // Replaces whatever is in layout_content, attaches b as the fragment's arguments and
        // records the transaction on the back stack.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fm)
                .setAgument(b)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Finishing directly closes the whole screen, so the back-stack entry added by
        // showCategory is never popped on its own.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }

    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // The no-argument Handler posts to the calling thread's Looper; finish and the
                // exit-to-bottom animation run 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            // Checked separately from the timeout branch; these two types finish at once with the
            // default transition.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || event.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }
}
