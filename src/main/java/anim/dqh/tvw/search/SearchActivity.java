/*
 * Hosts the search flow: it fills the content area with either the search input screen or, when
 * started with a keyword extra, the tabbed results screen, and it swaps those fragments into
 * R.id.layout_content. onBackPressed pops pushed fragments first. From results opened by a
 * keyword, back saves the query and returns to the input screen. Otherwise back closes the
 * activity after a short delay. handleEvent responds to app-wide NotifyEvent messages by closing,
 * opening other screens after delays, toggling the mini player, or showing a confirmation dialog
 * before an audio book's detail screen.
 */
package anim.dqh.tvw.search;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioActivity;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.newScreen.NewListFragment;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.search.fragment.SearchFragment;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.SearchUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import java.io.Serializable;

public class SearchActivity extends BaseActivity {

  /**
   * Query taken from the "bundle keyword" extra; onBackPressed reuses it to save history and to
   * prefill the search input screen.
   */
  private String keyWord;
    /**
     * Set only when results were opened straight from a keyword extra; onBackPressed clears it
     * after the first back press, so the next back press leaves the activity.
     */
    private boolean isSearchFromBookShelf;
    /**
     * Starts true and is cleared on the first SESSIONTIMEOUT event, so repeated timeouts schedule
     * finish() only once.
     */
    private boolean isFisrtSession = true;

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        // A non-empty "bundle keyword" extra goes straight to results and is re-sent under "bundle
        // search key", the key SearchResultFragment reads; a missing bundle or an empty keyword
        // opens the input screen with no arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if(!StringUtil.isEmpty(bundle.getString("bundle keyword"))){
                keyWord = bundle.getString("bundle keyword");
                isSearchFromBookShelf = true;
                Bundle bundle1 = new Bundle();
                bundle1.putString("bundle search key",bundle.getString("bundle keyword"));
                showSearchFragment(new SearchResultFragment(),bundle1);
            }else {
                showSearchFragment(new SearchFragment(),null);
            }
        }else {
            showSearchFragment(new SearchFragment(),null);
        }

    }


    /**
     * Replaces the content area through the builder with the given arguments; a null bundle is
     * passed on as is.
     */
    public void showSearchFragment(Fragment frag, Bundle data) {
        new FragmentTransactionBuilder(
                R.id.layout_content, getSupportFragmentManager(), frag)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .setAgument(data).commit();
    }

    /**
     * Unlike showSearchFragment, this adds a back stack entry named after the fragment's class, so
     * onBackPressed pops back to the previous screen; any exception is printed and swallowed,
     * leaving the current fragment in place.
     */
    public void showFragmentFull(Bundle data, Fragment f) {
        try {
            f.setArguments(data);
            FragmentTransaction fT = getSupportFragmentManager().beginTransaction();
            fT.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
            fT.replace(R.id.layout_content, f);
            fT.addToBackStack(f.getClass().getName());
            fT.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragManager = getSupportFragmentManager();
        // Popping pushed fragments takes priority over the keyword and exit handling below.
        if (fragManager.getBackStackEntryCount() > 0)
            fragManager.popBackStack();
        else {
          // Example: opened with keyword "x", the first back saves "x" to history and shows the
          // input screen with "x"; the flag is now false, so a second back closes the activity.
          if(isSearchFromBookShelf){
              SearchUtil.saveQueryToHistory(this,keyWord);
              Bundle bundle = new Bundle();
              bundle.putString("bundle search key",keyWord);
              showSearchFragment(new SearchFragment(),bundle);
              isSearchFromBookShelf = false;
          }else {
              hideSoftKeyboard();
              // Hides the keyboard first, then finishes 100 ms later with the slide-right exit
              // animation.
              new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      finish();
                      overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_right);
                  }
              }, 100);
          }
        }
    }
    @Override
    public void handleEvent(Object event) {
        // Each event type is checked by its own if rather than else-if, so the checks run one
        // after another against the same event.
        if (event instanceof NotifyEvent) {
            NotifyEvent evt = (NotifyEvent) event;
            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT&&isFisrtSession) {
               isFisrtSession = false;
                // finish() runs 200 ms later with the slide-down exit animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

            }
            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_LIST_AUDIO) {
                // After 500 ms the payload is sent to CategoryAudioActivity under
                // Const.BUNDLE_CATEGORY_INTENT; it is cast to Serializable inside the delayed
                // task, so a payload of another type fails only when the task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, (Serializable) evt.getPayLoad());
                        Intent intent = new Intent(SearchActivity.this, CategoryAudioActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right,R.anim.alway_stand);

                    }
                }, 500);
            }

            // Both of these event types close the search screen at once, with no delay or
            // animation.
            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || evt.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }

            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.HIDE_MINI_PLAYER) {
                hideMiniPlayer();
            }

            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_MINI_PLAYER) {
                showMiniPlayer();
            }
            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }
            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO_SEARCH) {
                // The payload is cast to AudioBookObj before the dialog is built.
                showPopupWarningAudio((AudioBookObj) evt.getPayLoad());
            }
            if (evt.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_LIST_NEW) {
                // Opens the full list of NewListFragment items through NavUtils 700 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavUtils.showCategoryAll(SearchActivity.this,new NewListFragment(),null,false);
                    }
                }, 700);

            }
        }
    }

    /**
     * Skipped while the activity is finishing. The dialog cannot be cancelled by back or outside
     * touch, so only the two buttons dismiss it. Agree opens the book's detail screen; cancel just
     * closes the dialog.
     */
    private void showPopupWarningAudio(AudioBookObj objParent) {
        if (!isFinishing()) {
            final Dialog dialogConfirm;
            dialogConfirm = new Dialog(this);
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_warning_read);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);
            TextView tvCancel = dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvAgree = dialogConfirm.findViewById(R.id.tv_argree);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContentAudio(objParent);
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }
    /**
     * Sends the book to AudioDetailActivity under "bundle audio book intent" and slides the new
     * screen up from the bottom.
     */
    private void showContentAudio(AudioBookObj data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle audio book intent", data);
        Intent intent = new Intent(this, AudioDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

}
