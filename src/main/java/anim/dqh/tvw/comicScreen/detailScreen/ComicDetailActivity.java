/*
 * Shows one comic's detail screen. On creation it hides the action bar, then puts a tablet or
 * phone detail fragment into R.id.layout_content with the launching intent's extras as its
 * arguments, or closes at once if there are no extras. Back presses and certain NotifyEvents close
 * the activity, mostly with a slide-out animation, instead of popping fragments.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class ComicDetailActivity extends BaseActivity{
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        // The fragments are built from these extras, so without them there is nothing to show and
        // the activity finishes.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // WakaAplication.isTablet is a static flag; it alone picks the layout variant.
            if(WakaAplication.isTablet) {
                showDetailComic(bundle, new ComicDetailTabletFragment());
            }else {
                showDetailComic(bundle, new ComicDetailFragment());
            }
        }else {
            finish();
        }
    }

    /**
     * REPLACE swaps out whatever is in layout_content. The transaction joins the back stack, but
     * onBackPressed below finishes the activity without calling super, so a back press does not
     * pop it.
     */
    public void showDetailComic(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .addToBackStack()
                .commit();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition runs right after finish so the exit animation applies to this
        // closing activity.
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent e = (NotifyEvent) (event);
            // The 200 ms delay runs on a Handler bound to the calling thread's looper, so the
            // close happens later on that thread.
            if (e.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);

                    }
                }, 200);
            }
            // These two event types close the activity at once, without the custom exit animation.
            if(e.getTypeEvent()== NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || e.getTypeEvent()== NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE){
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
        return true;
    }
}
