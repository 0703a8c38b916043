/*
 * Shows the type detail fragment under a visible toolbar whose back arrow acts like the back key.
 * It closes at once if the intent has no extras. A back press always finishes the activity with an
 * exit to the right, even when the back stack has entries. Incoming NotifyEvents close it either
 * after a 200 ms delay (session timeout) or immediately (message action or offline-book change).
 */
package anim.dqh.tvw.acornsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.typeScreen.TypeDetailFragmentOak;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class TypeBookDetailActivity extends BaseActivity {

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // toolbar is a field inherited from BaseActivity and is used as the support action bar
        // here.
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        final Bundle mBundle = intent.getExtras();

        // Passing null picks the default listener, which calls onBackPressed.
        fakeBackButton(null);

        // Without extras the fragment would get no arguments, so the activity finishes instead of
        // showing it.
        if (mBundle != null) {
            showCategory(mBundle, new TypeDetailFragmentOak());
        } else {
            finish();
        }
    }

    private void fakeBackButton(View.OnClickListener listener) {
        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.toolbar.setNavigationOnClickListener(getBackClickListener(listener));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener listener) {
        // A caller-supplied listener wins; with null, a navigation tap behaves exactly like the
        // back key.
        return (listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    public void showCategory(final Bundle bundle, Fragment fragment) {
        // This adds a back stack entry, but onBackPressed below finishes without popping, so the
        // entry never becomes a separate back step.
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment).setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // finish comes first so that overridePendingTransition sets the closing animation.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }

    @Override
    public void handleEvent(final Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // On session timeout the close waits 200 ms and slides out to the bottom, unlike
                // the right-side exit of a back press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

            }
            // This is a separate if rather than else, so every event is tested against both
            // branches; a given type matches at most one of them.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }

    }
}
