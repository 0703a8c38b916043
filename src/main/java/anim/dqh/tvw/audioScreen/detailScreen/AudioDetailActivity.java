/*
 * Hosts an audiobook detail screen: the detail fragment sits in layout_content, while comments sit
 * in a sliding-up panel whose dragView container holds a CommentBookFragment or, stacked on top of
 * it, a CommentReplyFragment. Comment fragments and fragments added through showFragment share one
 * back stack. Collapsing or anchoring the panel pops every entry and hides the panel, while
 * onBackPressed walks the stack one level at a time. handleEvent sends each NotifyEvent type to
 * closing the screen, a warning popup, a comment level or a comment-count update, and the EventBus
 * AutoPlayEvent subscriber reloads the detail fragment with the book given to setAudioRelate.
 * AudioDetailCallback scroll and streaming calls are passed on to the AudioDetailFragmentNew
 * currently in layout_content.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.object.AutoPlayEvent;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.utils.DataStore;

import butterknife.BindView;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioDetailActivity extends BaseActivity implements AudioDetailCallback,
        OnClickCommentListener {

    /**
     * Book whose comments were last opened through showComment. It stays null until then, and
     * COMMENT_LEVEL_ONE_TOPIC events are ignored while it is null.
     */
    private AudioBookObj audioBookObj;
    /**
     * Stays 0 until checkHideNavigation runs, so onWindowFocusChanged does not hide the navigation
     * bar before that first call.
     */
    private int currentApiVersion;
    /**
     * Book loaded when an AutoPlayEvent arrives; it is set only through setAudioRelate.
     */
    private AudioBookObj audioRelate;
    /**
     * Raised in onDestroy before the superclass runs, so isDestroy reports true during the rest of
     * teardown.
     */
    private boolean isDestroy;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayoutReader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    protected boolean hideSoftNavigation() {
        return true;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 200 ms delay hides the navigation bar once the window is up, and it also records
        // currentApiVersion for onWindowFocusChanged.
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
        hideMiniPlayer();

        Bundle extras = getIntent().getExtras();
        // The extras are passed unchanged as the detail fragment's arguments. Without them the
        // activity finishes, but the panel setup below still runs.
        if (extras != null) {
            showDetailAudio(extras, new AudioDetailFragmentNew());
        } else {
            finish();
        }


        // Looks up the same view that the sliding_layout binding targets, so mLayoutReader holds
        // that view here whatever else has set it.
        mLayoutReader = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mLayoutReader.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // Collapsed or anchored both count as the user leaving the comments, so everything
                // stacked for the panel is dropped.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null) {
                        int num = fragmentManager.getBackStackEntryCount();
                        if (num > 0) {
                            // Each popBackStack call queues one pop, so calling it once per
                            // counted entry empties the stack. With a comment list plus a reply
                            // open, two pops are queued. Entries that showFragment added to
                            // layout_content are popped as well.
                            for (int i = 0; i < num; i++) {
                                fragmentManager.popBackStack();
                            }
                        }

                    }
                    // The panel stays hidden until showComment makes it visible again.
                    if (mLayoutReader != null && mLayoutReader.getVisibility() == View.VISIBLE) {
                        mLayoutReader.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Tapping the faded area collapses the panel, which goes through the listener above and
        // clears the comment stack.
        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }


    /**
     * Opens the comment panel for a whole book and remembers the book so that later topic events
     * can build their request from it.
     */
    public void showComment(AudioBookObj audioBookObj) {
        try {
            this.audioBookObj = audioBookObj;
            mLayoutReader.setVisibility(View.VISIBLE);
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            CommentObject commentObject = new CommentObject();
            commentObject.setContent_id(audioBookObj.getId());
            commentObject.setTitle(audioBookObj.getTitle());
            commentObject.setContent_type(audioBookObj.getContent_type());
            commentObject.setChapter_href("");
            // Type 0 with empty chapter, description and range fields marks a whole-book request,
            // while the topic path uses 1 and fills those fields.
            commentObject.setTypeStatusComment(0);
            commentObject.setChapter_title("");
            commentObject.setDepcription("");
            commentObject.setStart("");
            commentObject.setEnd("");

            Bundle bundle = new Bundle();
            // Uses the same key as the topic path in handleEvent, so CommentBookFragment receives
            // its request the same way in both cases.
            bundle.putSerializable("bundle comment object", commentObject);
            showCommentFragment(new CommentBookFragment(), bundle);

            // The commit only runs later, so the 500 ms wait lets the fragment build its list
            // before the panel is told which view scrolls. If the fragment is not there yet, the
            // panel keeps its previous scrollable view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentBookFragment) {
                        View rootView = ((CommentBookFragment) fragment).getRecycleView().getRecyclerView();
                        mLayoutReader.setScrollableView(rootView);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides a fragment up over layout_content and puts it on the back stack, tagged with its
     * class name. It can then be dismissed by back or by collapsing the panel, which pops every
     * entry.
     */
    public void showFragment(Fragment fragment, Bundle bundle) {
        try {
            FragmentTransactionBuilder builder = new FragmentTransactionBuilder(R.id.layout_content,
                    getSupportFragmentManager(), fragment)
                    .setAgument(bundle)
                    .setAnim(R.anim.enter_from_bottom, R.anim.alway_stand)
                    .setAnimPop(R.anim.alway_stand, R.anim.exit_to_bottom)
                    .setBacktackTag(fragment.getClass().getName())
                    .setType(FragmentTransactionBuilder.TransactionType.ADD);

            builder.addToBackStack();
            builder.commit();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught, which is what a commit throws once the
            // activity state has been saved; the fragment is then simply not shown.
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in dragView and records the change on the back stack, so popping one
     * entry brings back the previous comment view.
     */
    private void showCommentFragment(Fragment fragment, Bundle bundle) {
        try {
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.dragView, fragment);
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onKeyBoardShow() {
    }

    /**
     * Puts the hidden navigation bar back once the keyboard is closed.
     */
    @Override
    public void onKeyBoardHide() {
        checkHideNavigation();
    }

    /**
     * Also stores the SDK level in currentApiVersion, which onWindowFocusChanged needs before it
     * will hide anything.
     */
    public void checkHideNavigation() {
        // kiem tra api cua device
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // neu ma tu 4.4 tro len
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            // khai bao bien view
            View decorView = getWindow().getDecorView();
            // khai bao option an navigation (immersive sticky)
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            // gan option cho phan view
            decorView.setSystemUiVisibility(uiOptions);

            // An empty listener replaces any earlier one, so visibility changes trigger nothing
            // here.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // khong lang nghe
                }
            });

        }
    }

    /**
     * Runs on every focus gain, so the flags are applied again after a dialog such as the warning
     * popup closes.
     */
    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /*
        neu ma device tu 4.4 tro len va thiet bi lay focus ve
        thi an phan navigation di
         */
        if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT && hasFocus) {

            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Runs on the main thread and reopens the detail screen for audioRelate. The replace adds no
     * back-stack entry, so back does not return to the previous book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AutoPlayEvent event) {
        if (event != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle audio book intent", audioRelate);
            showDetailAudio(bundle, new AudioDetailFragmentNew());
        }
    }

    /**
     * Replaces the detail fragment in layout_content without a back-stack entry, so only one
     * detail fragment exists there at a time.
     */
    public void showDetailAudio(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle)
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .commit();
    }

    /**
     * Same as showCommentFragment but with horizontal slide animations, used when a reply view is
     * pushed over the comment list.
     */
    private void showCommentFragmentAnim(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.dragView, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Back is handled by depth. With two or more entries a reply or topic view is stacked, so the
     * visible comment fragment closes itself. With exactly one entry the comment list is popped
     * and the panel collapsed. With none the activity closes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            int numberStack = fragmentManager.getBackStackEntryCount();
            if (numberStack > 1) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // For a list plus a reply (two entries), the visible CommentReplyFragment runs
                // clickBackComment. A visible CommentBookFragment goes through onBackCommentTopic,
                // which pops one entry.
                for (Fragment fragment1 : fragments) {
                    if (fragment1 != null && fragment1.isVisible() && fragment1 instanceof CommentReplyFragment) {
                        ((CommentReplyFragment) fragment1).clickBackComment();
                    } else if (fragment1 != null && fragment1.isVisible() && fragment1 instanceof CommentBookFragment) {
                        onBackCommentTopic();
                    }
                }
            } else if (numberStack > 0) {
                fragmentManager.popBackStack();
                if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // On API 23 and above the flags are cleared first, and checkHideNavigation then
                // applies the hidden-navigation flags again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                checkHideNavigation();
            } else {
                // The exit animation slides the screen down, matching the enter_from_bottom used
                // for added fragments.
                finish();
                overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
        }
    }

    @Override
    public void handleEvent(Object event) {
        // The checks are independent ifs, so a single event can take more than one branch.
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // CHANGE_SHOW_BOOKOFFLINE also matches the next check, so it finishes at once and the
            // delayed finish still runs 200 ms later.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT ||
                    notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
            // The payload must be an AudioBookObj; any other type throws ClassCastException here.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO) {
                final AudioBookObj audioBookObj = (AudioBookObj) notifyEvent.getPayLoad();
                showPopupWarningAudio(audioBookObj);
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT) {
                // The total comment count arrives in the id field.
                int totalComment = notifyEvent.getIdBundle();
                updateNumberCommentBook(totalComment);
            }
            // The stored flag is set before the popup opens, so the rate prompt appears at most
            // once for as long as that stored value stays true.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_RATE_APP) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DataStore dataStore = WakaAplication.get().getDataStore();
                        boolean isShowRateApp = dataStore.getBoolean("IS SHOW RATE APP", false);
                        if (!isShowRateApp) {
                            dataStore.putBoolean("IS SHOW RATE APP", true);
                            showPopupRateApp();
                        }

                    }
                }, 500);
            }
            //clickCommentLevelOne
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                CommentLevelOne commentPopUp = (CommentLevelOne) notifyEvent.getPayLoad();
                Bundle bundle = new Bundle();
                bundle.putInt("bundle position", notifyEvent.getPosition());
                bundle.putSerializable("bundle comment object level one", commentPopUp);
                showCommentFragmentAnim(new CommentReplyFragment(), bundle);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragment != null && fragment instanceof CommentReplyFragment) {
                            View rootView = ((CommentReplyFragment) fragment).getRecycleView().getRecyclerView();
                            mLayoutReader.setScrollableView(rootView);
                        }
                    }
                }, 500);
            }
            // Opens a topic-scoped comment list built from the last book given to showComment plus
            // the payload's chapter link, topic text and start/end range.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                if (audioBookObj == null) {
                    return;
                }
                CommentLevelOne commentPopUp = (CommentLevelOne) notifyEvent.getPayLoad();
                CommentObject commentObject = new CommentObject();
                commentObject.setContent_id(audioBookObj.getId());
                commentObject.setTitle(audioBookObj.getTitle());
                commentObject.setChapter_href(commentPopUp.getChapter_href());
                commentObject.setChapter_title("");
                commentObject.setDepcription(commentPopUp.getContent_topic());
                commentObject.setStart(commentPopUp.getStart());
                commentObject.setEnd(commentPopUp.getEnd());
                // Type 1 plus the show-topic flag separate this request from the whole-book one
                // built in showComment.
                commentObject.setTypeStatusComment(1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle comment object", commentObject);
                bundle.putBoolean("bundle show comment topic", true);
                showCommentFragment(new CommentBookFragment(), bundle);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragment instanceof CommentBookFragment) {
                            View rootView = ((CommentBookFragment) fragment).getRecycleView().getRecyclerView();
                            mLayoutReader.setScrollableView(rootView);
                        }
                    }
                }, 500);
            }
        }
    }


    /**
     * Does nothing if the activity is finishing. The dialog cannot be cancelled, so only its two
     * buttons close it.
     */
    private void showPopupWarningAudio(final AudioBookObj audioBookObj) {
        if (isFinishing()) {
            return;
        }
        final Dialog dialogConfirm = new Dialog(this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_warning_read);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);
        final TextView tv_cancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        final TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        tv_argree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreeing opens the book from the event payload in place of the current detail
                // fragment.
                showContentAudio(audioBookObj);
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Records an analytics event, then replaces the detail fragment with one for the given book.
     */
    private void showContentAudio(AudioBookObj data) {
        GaUtils.getInstant(this).sendEvent("Chi tiết sách nói", "Click button", "Chọn sách nói khác");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle audio book intent", data);
        showDetailAudio(bundle, new AudioDetailFragmentNew());
    }


    /**
     * Passes the call to the fragment in layout_content; if no fragment is there, the call is
     * dropped.
     */
    @Override
    public void loadStreamingSuccess(int oldTimeSeek, boolean isSeek) {
        AudioDetailFragmentNew adfn = (AudioDetailFragmentNew) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (adfn != null) {
            adfn.loadListStreamingSuccess(oldTimeSeek, isSeek);
        }
    }

    /**
     * Passes the call to the detail fragment in the same way as loadStreamingSuccess.
     */
    @Override
    public void scrollIsTop(boolean isTabChapter) {
        AudioDetailFragmentNew adfn = (AudioDetailFragmentNew) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (adfn != null) {
            adfn.scrollIsTop(isTabChapter);
        }
    }

    /**
     * Passes the scroll position and tab flag to the detail fragment unchanged.
     */
    @Override
    public void scrollToDown(int scrollY, boolean isTabChapter) {
        AudioDetailFragmentNew adfn = (AudioDetailFragmentNew) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (adfn != null) {
            adfn.scrollToDown(scrollY, isTabChapter);
        }
    }

    /**
     * Same as scrollToDown, for upward scrolling.
     */
    @Override
    public void scrollToTop(int scrollY, boolean isTabChapter) {
        AudioDetailFragmentNew adfn = (AudioDetailFragmentNew) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (adfn != null) {
            adfn.scrollToTop(scrollY, isTabChapter);
        }
    }

    /**
     * Collapsing goes through the panel listener, which empties the comment stack and hides the
     * panel.
     */
    @Override
    public void onClickHide() {
        if (mLayoutReader != null) {
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Pops the reply view. After 500 ms it posts BUNDLE_NUMBER_REPLY with the comment's position
     * and new reply count, and points the panel's scrolling at the comment list that was brought
     * back. With an empty stack it only collapses the panel.
     */
    @Override
    public void onBackCommentReply(final int position, final int number) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.
                                    BUNDLE_NUMBER_REPLY, position, number));
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment instanceof CommentBookFragment) {
                                View rootView = ((CommentBookFragment) fragment).getRecycleView().getRecyclerView();
                                mLayoutReader.setScrollableView(rootView);
                            }
                        }
                    }, 500);
                } else if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pop-and-rebind sequence as onBackCommentReply, without posting a reply count.
     */
    @Override
    public void onBackCommentTopic() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment instanceof CommentBookFragment) {
                                View rootView = ((CommentBookFragment) fragment).getRecycleView().getRecyclerView();
                                mLayoutReader.setScrollableView(rootView);
                            }
                        }
                    }, 500);
                } else if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateNumberComment(CommentObject commentObject, boolean isSendComent) {

    }

    /**
     * Shows the count on the detail fragment in layout_content, if one is there.
     */
    @Override
    public void updateNumberCommentBook(int number) {
        AudioDetailFragmentNew audioDetailFragmentNew = (AudioDetailFragmentNew) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (audioDetailFragmentNew != null) {
            audioDetailFragmentNew.setNumberCommentBook(number);
        }
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * True only after onDestroy has started.
     */
    public boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public void sendComment() {
    }

    /**
     * Sets the book that the next AutoPlayEvent will open.
     */
    public void setAudioRelate(AudioBookObj audioRelate) {
        this.audioRelate = audioRelate;
    }
}
