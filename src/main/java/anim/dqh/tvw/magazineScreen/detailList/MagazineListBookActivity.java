/*
 * Shows one magazine's book list inside a single fragment. On setup it gives the toolbar a back
 * arrow. It then places a new MagazineListBookFragment, carrying the launch extras as its
 * arguments, into the content container, or closes at once when no extras arrived. Back presses
 * and the listed event types all end in finish, each with its own exit animation.
 */
package anim.dqh.tvw.magazineScreen.detailList;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class MagazineListBookActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        // Passing null makes the arrow fall back to a listener that calls onBackPressed, so a tap
        // on it gets the same slide-right exit as the system back key.
        fakeBackButton(null);
        if (bundle != null) {
            showMagazineListFragment(bundle, new MagazineListBookFragment());
        } else {
            // Without extras the fragment would have no magazine id or name to load, so the screen
            // closes instead of showing an empty list.
            finish();
        }
    }

    private void fakeBackButton(View.OnClickListener onClickListener) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(getBackClickListener(onClickListener));
    }

    @NonNull
    private View.OnClickListener getBackClickListener(View.OnClickListener backClickListener) {
        if (backClickListener != null) {
            return backClickListener;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
    }

    /**
     * The bundle becomes the fragment's arguments, which its onCreate reads. REPLACE swaps out
     * whatever sits in layout_content.
     */
    public void showMagazineListFragment(Bundle bundle, Fragment f) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), f).setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack().commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        // This runs right after finish so the animation applies to this exit. The leaving screen
        // slides right while the one below stays in place.
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
    }

    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // On session timeout the close waits 200 ms and then slides the screen down rather
                // than right.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            // This is a separate if, not else-if, so both checks run on every NotifyEvent.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || event.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

}
