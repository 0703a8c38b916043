/*
 * Hosts a book detail screen in layout_content and a sliding-up comment panel whose dragView
 * container shows comment lists and reply threads. initView places the detail fragment from the
 * intent extras and wires the panel so that collapsing it pops comment entries and hides it.
 * showComment and the events in handleEvent push comment screens, and every back-stack entry
 * pushed here is named by its fragment class so the panel listener and onBackPressed can recognise
 * it. After each comment transaction, a 500 ms delayed task finds the fragment now in dragView and
 * hands its RecyclerView to the panel as the scrollable view. The navigation bar is kept hidden in
 * immersive sticky mode, first 200 ms after creation and again whenever the window regains focus.
 */
package anim.dqh.tvw.bookDetailScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.categoryScreen.CategoryWebFragment;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.utils.DataStore;

import butterknife.BindView;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class BookDetailActivity extends BaseActivity implements OnClickCommentListener {
    /**
     * Bound by annotation and assigned again with findViewById in initView. Every panel call below
     * goes through this field, so it must be set before showComment or any comment event runs.
     */
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayoutReader;
    /**
     * Stays 0 until the delayed checkHideNavigation first runs, about 200 ms after onCreate, so
     * onWindowFocusChanged applies no flags before then.
     */
    private int currentApiVersion;
    /**
     * Book set by showComment. The topic-comment event reads its id and title and is ignored while
     * it is still null.
     */
    private BookObj mBookObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkHideNavigation();
            }
        }, 200);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Extras are forwarded unchanged as the detail fragment's arguments. With no extras the
        // activity finishes, but finish does not return, so the panel setup below still runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showDetailBook(bundle, new BookDetailFragment());
        } else {
            finish();
        }
        SDKHelper.initContext(this);
        mLayoutReader = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mLayoutReader.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Collapsing or anchoring the panel pops the comment screens from the top of the
                // back stack. Entries pushed by showFragment and showWebFragment into
                // layout_content are kept. Each popBackStack call is queued, so the loop walks the
                // entries read once from the top down.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        int count = fm.getBackStackEntryCount();
                        if (count > 0) {
                            // Worked example: with the stack [CategoryWebFragment,
                            // CommentBookFragment, CommentReplyFragment], count is 3. i=2 pops the
                            // reply entry, i=1 pops the list entry, and i=0 meets the web entry
                            // and stops.
                            for (int i = count - 1; i >= 0; i--) {
                                String name = fm.getBackStackEntryAt(i).getName();
                                if (!CommentBookFragment.class.getName().equals(name) && !CommentReplyFragment.class.getName().equals(name)) {
                                    break;
                                }
                                fm.popBackStack();
                            }
                        }
                    }
                    // Because the panel is hidden after every collapse, showComment must make it
                    // visible again before expanding it.
                    if (mLayoutReader != null) {
                        if (mLayoutReader.getVisibility() == View.VISIBLE) {
                            mLayoutReader.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // A tap on the faded area collapses the panel. The state listener above then pops the
        // comment screens and hides the panel.
        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    /**
     * Opens the panel on the whole-book comment list. It uses type 0 and empty chapter,
     * description and range fields, unlike the topic list built in handleEvent, which uses type 1.
     * Any exception, including one from a null bookObj, is printed and the remaining steps are
     * skipped.
     */
    public void showComment(BookObj bookObj) {
        try {
            this.mBookObj = bookObj;
            mLayoutReader.setVisibility(View.VISIBLE);
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            CommentObject commentObject = new CommentObject();
            commentObject.setContent_id(mBookObj.getId());
            commentObject.setTitle(mBookObj.getTitle());
            commentObject.setChapter_href("");
            commentObject.setTypeStatusComment(0);
            commentObject.setChapter_title("");
            commentObject.setDepcription("");
            commentObject.setStart("");
            commentObject.setEnd("");
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle comment object", commentObject);
            showCommentFragment(new CommentBookFragment(), bundle);
            // commit does not run the transaction at once, so the new fragment is looked up 500 ms
            // later. Its RecyclerView becomes the panel's scrollable view so that list scrolling
            // and panel dragging share the touch gesture.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentBookFragment) {
                        mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in dragView and names the entry by fragment class, the name the panel
     * listener and onBackPressed match on. An IllegalStateException from committing after state is
     * saved is printed, and the transaction is dropped.
     */
    private void showCommentFragment(Fragment fragment, Bundle bundle) {
        try {
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.dragView, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a hidden navigation bar in immersive sticky mode on API 19 and later, where that
     * flag exists. The visibility listener registered here does nothing.
     */
    public void checkHideNavigation() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= 19) {
            final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {

                }
            });
        }
    }

    /**
     * Reapplies the same flags each time the window regains focus. It does nothing while
     * currentApiVersion is still 0, before checkHideNavigation has first run.
     */
    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (currentApiVersion >= 19) {
            if (hasFocus) {
                final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    @Override
    protected boolean hideSoftNavigation() {
        return true;
    }

    /**
     * Replaces layout_content without a back-stack entry, so the detail screen is the base level
     * from which a back press with an empty stack finishes the activity.
     */
    public void showDetailBook(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .commit();
    }

    /**
     * Adds the fragment over layout_content instead of replacing it, so the screen beneath stays
     * in place. The new screen slides in from the bottom and slides out on pop, and its entry is
     * named by its class. An IllegalStateException on commit is printed and ignored.
     */
    public void showFragment(Fragment fragment, Bundle bundle) {
        try {
            FragmentTransactionBuilder fragmentTransactionBuilder = new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                    .setAgument(bundle)
                    .setAnim(R.anim.enter_from_bottom, R.anim.alway_stand)
                    .setAnimPop(R.anim.alway_stand, R.anim.exit_to_bottom)
                    .setBacktackTag(fragment.getClass().getName())
                    .setType(FragmentTransactionBuilder.TransactionType.ADD);
            fragmentTransactionBuilder.addToBackStack();
            fragmentTransactionBuilder.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showCommentFragment but uses horizontal slide animations, reversed on pop, and
     * does not catch the commit exception. Its caller, handleEvent, catches it instead.
     */
    private void showCommentFragmentAnim(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(R.id.dragView, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    /**
     * Replaces the current screen in layout_content with a web page and adds a back-stack entry,
     * so back returns to the previous screen. The fragment manager comes from the given context,
     * which must be an AppCompatActivity or the cast throws ClassCastException.
     */
    public void showWebFragment(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle page title", title);
        bundle.putString("bundle url webview", url);
        CategoryWebFragment fragment = new CategoryWebFragment();
        FragmentTransactionBuilder fragmentTransactionBuilder = new FragmentTransactionBuilder(R.id.layout_content,
                ((AppCompatActivity) context).getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setAnim(R.anim.enter_from_right, R.anim.exit_to_left)
                .setAnimPop(R.anim.enter_from_left, R.anim.exit_to_right)
                .setBacktackTag(CategoryWebFragment.class.getName())
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
        fragmentTransactionBuilder.addToBackStack();
        fragmentTransactionBuilder.commit();
    }

    /**
     * Chooses what to do by back-stack depth. With the stack [CommentBookFragment], count is 1, so
     * the entry is popped, the panel collapses, and the system UI is reset and then hidden again.
     * With [CommentBookFragment, CommentReplyFragment], count is 2 and the visible reply screen
     * handles back itself. With an empty stack, the activity finishes and slides out to the
     * bottom.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                finish();
                overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
            } else {
                int count = fragmentManager.getBackStackEntryCount();
                if (count > 0) {
                    // With more than one entry, back is delegated to the visible comment screen
                    // instead of popping directly. If neither comment fragment is visible, the
                    // top entry is popped directly.
                    if (count > 1) {
                        boolean handled = false;
                        // getFragments covers both containers, and every visible comment fragment
                        // found receives the back press, not only the first one.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment != null && fragment.isVisible() && fragment instanceof CommentReplyFragment) {
                                ((CommentReplyFragment) fragment).clickBackComment();
                                handled = true;
                            } else if (fragment != null && fragment.isVisible() && fragment instanceof CommentBookFragment) {
                                onBackCommentTopic();
                                handled = true;
                            }
                        }
                        if (!handled) {
                            fragmentManager.popBackStack();
                        }
                    } else {
                        // A single entry is the last stacked screen, so popping it also collapses
                        // the panel in case that entry was a comment screen.
                        fragmentManager.popBackStack();
                        if (mLayoutReader != null) {
                            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        // On API 23 and later the visibility is first cleared to 0, and then
                        // checkHideNavigation sets the immersive flags again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setSystemUiVisibility(0);
                        }
                        checkHideNavigation();
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each event type is tested in its own if, not an else-if chain. Any exception raised while
     * handling, such as a failed payload cast, is printed and swallowed.
     */
    @Override
    public void handleEvent(Object object) {
        try {
            if (object instanceof NotifyEvent) {
                NotifyEvent mNotifyEvent = (NotifyEvent) object;

                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                    // A session timeout finishes the activity after 200 ms, while the
                    // display-message and offline events below finish it at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                        }
                    }, 200);
                }
                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                        || mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
                // The event's idBundle value is used as the new total comment count shown on the
                // detail screen.
                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT) {
                    updateNumberCommentBook(mNotifyEvent.getIdBundle());
                }
                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_RATE_APP) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The stored flag is set before the popup is shown, so the rating
                            // popup appears at most once while that flag persists.
                            DataStore dataStore = WakaAplication.get().getDataStore();
                            boolean isShow = dataStore.getBoolean("IS SHOW RATE APP", false);
                            if (!isShow) {
                                dataStore.putBoolean("IS SHOW RATE APP", true);
                                showPopupRateApp();
                            }
                        }
                    }, 500);

                }
                // Opens the reply thread for a first-level comment, whose payload must be a
                // CommentLevelOne, along with its list position. The reply screen replaces the
                // list in dragView, so popping it brings the list back.
                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                    CommentLevelOne commentLevelOne = (CommentLevelOne) mNotifyEvent.getPayLoad();
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle position", mNotifyEvent.getPosition());
                    bundle.putSerializable("bundle comment object level one", commentLevelOne);
                    showCommentFragmentAnim(new CommentReplyFragment(), bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentReplyFragment) {
                                mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                }
                // A topic list needs the book from showComment. Without it the method returns,
                // which also skips the EXIT_APP check below.
                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                    if (mBookObj == null) {
                        return;
                    }
                    CommentLevelOne commentLevelOne = (CommentLevelOne) mNotifyEvent.getPayLoad();
                    CommentObject commentObject = new CommentObject();
                    commentObject.setContent_id(mBookObj.getId());
                    commentObject.setTitle(mBookObj.getTitle());
                    commentObject.setChapter_href(commentLevelOne.getChapter_href());
                    commentObject.setChapter_title("");
                    commentObject.setDepcription(commentLevelOne.getContent_topic());
                    commentObject.setStart(commentLevelOne.getStart());
                    commentObject.setEnd(commentLevelOne.getEnd());
                    // Type 1 and the topic flag, together with the chapter, description and range
                    // taken from the comment, set this list apart from the whole-book list built
                    // in showComment.
                    commentObject.setTypeStatusComment(1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle comment object", commentObject);
                    bundle.putBoolean("bundle show comment topic", true);
                    showCommentFragment(new CommentBookFragment(), bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                }
                if (mNotifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyBoardShow() {

    }

    @Override
    public void onKeyBoardHide() {

    }

    @Override
    public void sendComment() {

    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void updateNumberComment(CommentObject commentObject, boolean isSendComent) {

    }

    /**
     * Collapsing triggers the panel listener, which pops the comment entries and hides the panel.
     */
    @Override
    public void onClickHide() {
        if (mLayoutReader != null) {
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Pops the top back-stack entry. 500 ms later it broadcasts BUNDLE_NUMBER_REPLY with the
     * position and number so subscribers can update that comment, then gives the comment list's
     * RecyclerView back to the panel. If the back stack is empty, the panel only collapses.
     */
    @Override
    public void onBackCommentReply(final int position, final int number) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The event is posted only after the delay, when the pop has run and
                            // the list is the fragment in dragView again.
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_REPLY, position, number));
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                } else {
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    /**
     * Works like onBackCommentReply without the event. It pops the top entry and, 500 ms later,
     * rebinds the scrollable view if a comment list is in dragView. If nothing is stacked, it
     * collapses the panel.
     */
    @Override
    public void onBackCommentTopic() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                } else {
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a visible BookDetailFragment is updated. While the detail screen is not visible, for
     * example after a web page has replaced it, the count is not applied.
     */
    @Override
    public void updateNumberCommentBook(int number) {
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    if (fragment instanceof BookDetailFragment)
                        ((BookDetailFragment) fragment).setTotalComment(number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout must contain layout_content, sliding_layout and dragView, the container ids this
     * activity looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }
}
