/*
 * Shows the book detail fragment in layout_content and overlays a sliding-up panel whose dragView
 * hosts comment screens. showComment expands the panel with the book-level comment list.
 * NotifyEvents from the bus then push reply screens or chapter-topic lists on top, each as a back
 * stack entry. Back presses, reply and topic callbacks, or a panel collapse unwind those entries.
 * In this class only comment transactions add back stack entries, so the entry count tells how
 * many comment screens are stacked. After each push or pop, a task delayed by 500 ms hands the top
 * fragment's RecyclerView to the panel so that dragging and list scrolling coordinate.
 */
package anim.dqh.tvw.acornsScreen.bookOakScreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;

import butterknife.BindView;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class BookOakDetailActivity extends BaseActivity implements OnClickCommentListener {
    /**
     * Set by showComment and read again by the topic-comment handler for its book and title, so
     * showComment must have run before a COMMENT_LEVEL_ONE_TOPIC event arrives.
     */
    private BookObj mBookObj;
    /**
     * Filled by the view binding and then assigned again in initView by findViewById on the same
     * id.
     */
    @BindView(R.id.sliding_layout) SlidingUpPanelLayout mLayoutReader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This also sets currentApiVersion; until the delayed call runs, the field is 0, so
        // onWindowFocusChanged reapplies nothing during the first 200 ms.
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
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        Intent intent = getIntent();
        final Bundle mBundle = intent.getExtras();
        // Missing extras close the activity instead of showing a detail fragment without
        // arguments.
        if (mBundle != null) {
            showDetailBook(mBundle, new BookOakDetailFragment());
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
                // On collapse or anchor, every comment screen is dropped: with a book list and a
                // reply stacked, the count is 2, so popBackStack is queued twice and dragView is
                // left empty. The panel is then hidden until showComment shows it again.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    FragmentManager manager = getSupportFragmentManager();
                    if (manager != null) {
                        final int backStack = manager.getBackStackEntryCount();
                        if (backStack > 0) {
                            for (int i = 0; i < backStack; i++) {
                                manager.popBackStack();
                            }
                        }
                    }
                    if (mLayoutReader != null && mLayoutReader.getVisibility() == View.VISIBLE) {
                        mLayoutReader.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Tapping the faded area outside the panel collapses it, which clears the comment stack
        // through the listener above.
        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

        });

    }

    public void showComment(BookObj bookObj) {
        try {
            mBookObj = bookObj;

            // Visibility has to be restored first because the collapse listener sets the panel to
            // GONE.
            mLayoutReader.setVisibility(View.VISIBLE);
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            // Book-level comments use an empty content type, content id 0 and status 0; the
            // chapter-topic variant in handleEvent uses "retail_book_chapter", the chapter id and
            // status 1.
            CommentObject commentObject = new CommentObject();
            // Comment cho bình luận của truyện
            commentObject.setContent_type("");
            commentObject.setContent_id(0);
            commentObject.setBook_parent(mBookObj);
            commentObject.setTitle(mBookObj.getTitle());
            commentObject.setChapter_href("");
            commentObject.setTypeStatusComment(0);
            commentObject.setChapter_title("");
            commentObject.setDepcription("");
            commentObject.setStart("");
            commentObject.setEnd("");

            final Bundle bundle = new Bundle();
            bundle.putSerializable("bundle comment object", commentObject);
            showCommentFragment(new CommentBookFragment(), bundle);

            // Fragment commits run asynchronously, so the lookup waits 500 ms for the new fragment
            // and its list to exist before wiring the panel's scrollable view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null) {
                        if (fragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                        }
                    }
                }
            }, 500);
        } catch (Exception ex) {
            // Any failure, such as a null bookObj throwing at getTitle after the panel is already
            // expanded, is only logged.
            ex.printStackTrace();
        }
    }


    // ẩn navigation bar
    private int currentApiVersion;

    /**
     * Hides the navigation bar in sticky immersive mode on API 19 and above; below that,
     * currentApiVersion keeps onWindowFocusChanged from applying the flags either.
     */
    public void checkHideNavigation() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                }
            });
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus, so the navigation bar
        // hides again after it has been shown.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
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

    public void showDetailBook(final Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment)
                .setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE).commit();
    }

    /**
     * Replaces the dragView content and names the back stack entry after the fragment class. An
     * IllegalStateException, which commit throws after the state has been saved, is logged instead
     * of crashing.
     */
    private void showCommentFragment(Fragment fragment, Bundle bundle) {
        try {
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.dragView, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for reply screens: they enter from the right, and when popped the list below slides
     * back in from the left.
     */
    private void showCommentFragmentAnim(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(R.id.dragView, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void onKeyBoardShow() {
    }

    @Override
    public void onKeyBoardHide() {
    }


    @Override
    protected boolean hideSoftNavigation() {
        return true;
    }


    /**
     * Three cases. With no entries, the activity finishes and slides to the bottom. With one
     * comment screen, it is popped and the panel collapsed. With more, the visible fragment
     * decides: a reply calls its own clickBackComment, and a comment list goes through
     * onBackCommentTopic. For example, a book list under a reply gives count 2 and only the reply
     * is visible.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager manager = getSupportFragmentManager();

            if (manager != null) {
                final int backStack = manager.getBackStackEntryCount();
                if (backStack > 0) {
                    if (backStack > 1) {
                        final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fragmentList) {
                            // isVisible excludes fragments whose views were replaced lower in the
                            // stack, so only the top screen reacts.
                            if (fragment != null && fragment.isVisible() && fragment instanceof CommentReplyFragment) {
                                final CommentReplyFragment commentReplyFragment = (CommentReplyFragment) fragment;
                                commentReplyFragment.clickBackComment();
                            } else if (fragment != null && fragment.isVisible() && fragment instanceof CommentBookFragment) {
                                onBackCommentTopic();
                            }
                        }
                    } else {
                        manager.popBackStack();
                        if (mLayoutReader != null) {
                            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            } else {
                finish();
                overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleEvent(final Object event) {
        try {
            // Each event type is checked with its own if, so one event is compared against every
            // branch.
            if (event instanceof NotifyEvent) {
                final NotifyEvent notifyEvent = (NotifyEvent) event;
                if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
                        || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                    finish();
                }
                if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                        }
                    }, 200);
                }
                if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT) {
                    // The new total comment count arrives in the event's idBundle field.
                    int number = notifyEvent.getIdBundle();
                    updateNumberCommentBook(number);
                }
                if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                    CommentLevelOne comment = (CommentLevelOne) notifyEvent.getPayLoad();

                    final Bundle bundle = new Bundle();
                    // The row position travels with the reply screen; onBackCommentReply later
                    // posts it back with the reply count.
                    bundle.putInt("bundle position", notifyEvent.getPosition());
                    bundle.putSerializable("bundle comment object level one", comment);

                    showCommentFragmentAnim(new CommentReplyFragment(), bundle);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null) {
                                if (fragment instanceof CommentReplyFragment) {
                                    mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                                }
                            }
                        }
                    }, 500);
                }
                if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                    final CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                    // A chapter-topic list is built from the tapped level-one comment's chapter
                    // id, link, topic text and start and end values, attached to the book from
                    // showComment.
                    final CommentObject commentObject = new CommentObject();
                    // Comment cho bình luận được gợi ý từ đoạn văn trong chương
                    commentObject.setContent_type("retail_book_chapter");
                    commentObject.setContent_id(commentLevelOne.getContent_chapter_id());
                    commentObject.setBook_parent(mBookObj);
                    commentObject.setTitle(mBookObj.getTitle());
                    commentObject.setChapter_href(commentLevelOne.getChapter_href());
                    commentObject.setChapter_title("");
                    commentObject.setDepcription(commentLevelOne.getContent_topic());
                    commentObject.setStart(commentLevelOne.getStart());
                    commentObject.setTypeStatusComment(1);
                    commentObject.setEnd(commentLevelOne.getEnd());

                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle comment object", commentObject);
                    // The extra boolean distinguishes this topic list from the book-level list
                    // pushed by showComment.
                    bundle.putBoolean("bundle show comment topic", true);

                    showCommentFragment(new CommentBookFragment(), bundle);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null) {
                                if (fragment instanceof CommentBookFragment) {
                                    mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                                }
                            }
                        }
                    }, 500);
                }
                if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                    finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClickHide() {
        // Collapsing here triggers the panel listener, which pops all comment screens and hides
        // the panel.
        if (mLayoutReader != null) {
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Pops the reply screen. After 500 ms it posts BUNDLE_NUMBER_REPLY with the row position and
     * reply count so the list underneath can update that row, then rebinds the panel's scroll
     * view. With an empty stack it collapses the panel instead.
     */
    @Override
    public void onBackCommentReply(final int position, final int number) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                final int backStackEntry = manager.getBackStackEntryCount();
                if (backStackEntry > 0) {
                    manager.popBackStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_REPLY, position, number));

                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null) {
                                if (fragment instanceof CommentBookFragment) {
                                    mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                                }
                            }
                        }
                    }, 500);
                } else {
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as onBackCommentReply but without posting a count: it pops the top comment screen and
     * rebinds scrolling to a comment list, or collapses the panel when nothing is stacked.
     */
    @Override
    public void onBackCommentTopic() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                final int backStackEntry = manager.getBackStackEntryCount();
                if (backStackEntry > 0) {
                    manager.popBackStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null) {
                                if (fragment instanceof CommentBookFragment) {
                                    mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                                }
                            }
                        }
                    }, 500);
                } else {
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateNumberComment(CommentObject comment, boolean isSendComment) {

    }

    /**
     * Only a visible BookOakDetailFragment gets the new total, so a hidden instance keeps its old
     * count.
     */
    @Override
    public void updateNumberCommentBook(int number) {
        try {
            final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment.isVisible() && fragment instanceof BookOakDetailFragment) {
                    final BookOakDetailFragment bookDetailFragment = (BookOakDetailFragment) fragment;
                    bookDetailFragment.setTotalComment(number);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendComment() {

    }
}
