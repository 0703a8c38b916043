package anim.dqh.tvw.reader.bookOak;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.ortiz.touchview.TouchImageView;
import com.vn.fa.base.util.NetworkUtil;
import java.util.ArrayList;
import java.util.List;

public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    @BindView(R.id.iv_index_tutorial)
    ImageView ivIndexTutorial;
    @BindView(R.id.tv_tutorial_index)
    ImageView tvTutorialIndex;
    @BindView(R.id.iv_indexchap_tutorial)
    ImageView ivIndexChapTutorial;
    @BindView(R.id.tv_tutorial_indexchap)
    ImageView tvTutorialIndexchap;
    @BindView(R.id.iv_font_tutorial)
    ImageView ivFontTutorial;
    @BindView(R.id.tv_tutorial_font)
    ImageView tvTutorialFont;
    @BindView(R.id.iv_search_tutorial)
    ImageView ivSearchTutorial;
    @BindView(R.id.tv_tutorial_search)
    ImageView tvTutorialSearch;
    @BindView(R.id.iv_notify_tutorial)
    ImageView ivNotifyTutorial;
    @BindView(R.id.tv_tutorial_notify)
    ImageView tvTutorialNotify;
    @BindView(R.id.iv_audio_tutorial)
    ImageView ivAudioTutorial;
    @BindView(R.id.tv_tutorial_audio)
    ImageView tvTutorialAudio;
    @BindView(R.id.iv_bookmark_tutorial)
    ImageView ivBookMarkTutorial;
    @BindView(R.id.tv_tutorial_bookmark)
    ImageView tvTutorialBookmark;
    @BindView(R.id.iv_lock_tutorial)
    ImageView ivLockTutorial;
    @BindView(R.id.tv_tutorial_lock)
    ImageView tvTutorialLock;
    @BindView(R.id.iv_background_tutorial)
    ImageView ivBackgroundTutorial;
    @BindView(R.id.tv_tutorial_comment)
    ImageView tvTutorialComment;
    @BindView(R.id.layout_comment_tutorial)
    FrameLayout layoutCommentTutorial;
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;
    @BindView(R.id.web_anchor)
    WebView webAnchor;
    @BindView(R.id.iv_image_scale)
    TouchImageView ivImageScale;
    @BindView(R.id.layout_image_scale)
    FrameLayout layoutImageScale;
    @BindView(R.id.iv_close_image)
    ImageView ivCloseImage;

    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private BookChapter mBookChapter;
    private BookObj mBookParent;
    private long mLastClickNextPrev = 0;
    private long mLastClickBtn = 0;
    private boolean isFirstShowFont = true;

    private boolean isShowTutorial;
    private int stepTutorial;
    private CountDownTimer timeStepTutorial;
    private String categoryName;
    private List<BookObj> arrBookOther = new ArrayList<>();

    // Advances the tutorial overlay by one step on each tap; step 0 means no tutorial is running
    private View.OnClickListener showTutorialStep = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a timer, taps on the overlay are ignored and the tutorial cannot advance.
            if (timeStepTutorial == null) return;
            timeStepTutorial.cancel();
            // Once the default branch resets the step to 0, further taps do nothing. The switch
            // starts at 2, so a step of 1 or any value above 13 closes the overlay on the next
            // tap.
            if (stepTutorial != 0) {
                switch (stepTutorial) {
                    case 2: {
                        // Each step hides the current highlight and label and shows the next pair.
                        // Icons go INVISIBLE and keep their layout slot, while labels go GONE and
                        // take no space.
                        ivIndexTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialIndex.setVisibility(View.GONE);
                        ivFontTutorial.setVisibility(View.VISIBLE);
                        tvTutorialFont.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        // The countdown restarts for every step, so its duration applies to each
                        // step rather than to the whole tutorial.
                        timeStepTutorial.start();
                        break;
                    }

                    case 3: {
                        ivFontTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialFont.setVisibility(View.GONE);
                        ivSearchTutorial.setVisibility(View.VISIBLE);
                        tvTutorialSearch.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 4: {
                        ivSearchTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialSearch.setVisibility(View.GONE);
                        ivNotifyTutorial.setVisibility(View.VISIBLE);
                        tvTutorialNotify.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 5: {
                        ivNotifyTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialNotify.setVisibility(View.GONE);
                        layoutCommentTutorial.setVisibility(View.VISIBLE);
                        tvTutorialComment.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 6: {
                        layoutCommentTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialComment.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.VISIBLE);
                        tvTutorialIndexchap.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 7: {
                        tvTutorialIndexchap.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.INVISIBLE);
                        ivAudioTutorial.setVisibility(View.VISIBLE);
                        tvTutorialAudio.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 8: {
                        ivAudioTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialAudio.setVisibility(View.GONE);
                        ivBookMarkTutorial.setVisibility(View.VISIBLE);
                        tvTutorialBookmark.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 9: {
                        ivBookMarkTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialBookmark.setVisibility(View.GONE);
                        ivLockTutorial.setVisibility(View.VISIBLE);
                        tvTutorialLock.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 10: {
                        ivLockTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialLock.setVisibility(View.GONE);
                        // Steps 10 to 13 change only the background drawable instead of toggling
                        // views.
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_color);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 11: {
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_share);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 12: {
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_note);
                        stepTutorial++;
                        timeStepTutorial.start();
                        // From this step isShowTutorial is false, although the overlay stays
                        // visible until a later tap reaches the default branch.
                        isShowTutorial = false;
                        break;
                    }
                    case 13: {
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_show_comment);
                        stepTutorial++;
                        timeStepTutorial.start();
                        isShowTutorial = false;
                        break;
                    }
                    default:
                        // Closing the tutorial hides the overlay, clears the step and puts the
                        // menu, orientation and auto-rotation back into reader mode.
                        layoutTutorial.setVisibility(View.GONE);
                        stepTutorial = 0;
                        timeStepTutorial.cancel();
                        isShowTutorial = false;
                        hideMenu();
                        checkOrientationScreen();
                        setAutoRotate();
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Block screenshots and screen recording of the reader
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // This runs before super.onCreate, so the window is already flagged when the base
            // class's onCreate runs.
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ivCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the image zoom by hiding all four of its views together.
                webAnchor.setVisibility(View.GONE);
                ivCloseImage.setVisibility(View.GONE);
                ivImageScale.setVisibility(View.GONE);
                layoutImageScale.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void startReadBook() {
        super.startReadBook();
        // Requires mBookObj to be a BookChapter; any other type throws ClassCastException here.
        mBookChapter = (BookChapter) mBookObj;
        mBookParent = mBookChapter.parent;
        // categoryName is never null; it is empty when there is no parent or title. It is used in
        // analytics labels.
        if (mBookParent != null && mBookParent.getTitle() != null)
            categoryName = mBookParent.getTitle();
        else categoryName = "";
        if (mBookParent != null && !StringUtil.isEmpty(mBookParent.getCategory_name())) {
            ReaderSetting.saveCategoryLastVisit(mBookParent.getCategory_name());
        }
        RealmUtil.newInstance().saveBookChapterRealm(mBookChapter, mBookParent.getIdString());
        // The content view and settings popup are built before any sync. Rendering is deferred
        // until the online or offline path below calls initRenderReadBook.
        initContentView();
        initViewSettingPopup();

        // Skips sync and rendering once the reader has been torn down.
        if (!isDestroyReader) {
            if (NetworkUtil.isConnected(this)) {
                TaskSync.sendDelayControl(this, mBookParent, new TaskSync.OnSendDelayListener() {
                    @Override
                    public void onSyncSuccess() {
                        syncBookMarkAndNote();
                    }
                });
            } else {
                onCreateWhenNoConnection();
            }
        }

    }

    private void showCommentFragment(Fragment commentFragment, Bundle bundle) {
        try {
            commentFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Replaces whatever is in dragView. The back-stack entry is named by the fragment
            // class, so Back returns to the previous content.
            ft.replace(R.id.dragView, commentFragment);
            ft.addToBackStack(commentFragment.getClass().getName());
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCommentFragmentAnim(Fragment commentFragment, Bundle bundle) {
        try {
            commentFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit, so Back plays the
            // reverse slide.
            ft.setCustomAnimations(anim.dqh.tvw.R.anim.enter_from_right, anim.dqh.tvw.R.anim.exit_to_left, anim.dqh.tvw.R.anim.enter_from_left, anim.dqh.tvw.R.anim.exit_to_right);
            ft.replace(R.id.dragView, commentFragment);
            ft.addToBackStack(commentFragment.getClass().getName());
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncBookMarkAndNote() {
        // Both events go out before the API call, labelled as "categoryName-parentId", for example
        // "Title-42".
        GaUtils.getInstant(this).sendEventTechnology(this, "Load bookmark - Trước API", categoryName + "-" + mBookParent.getId());
        GaUtils.getInstant(this).sendEventTechnology(this, "Load note - Trước API", categoryName + "-" + mBookParent.getId());
        TaskSync.syncDataOakWithServer(this, mBookParent, new TaskSync.OnSyncBookMarkAndNoteListener() {
            @Override
            public void onSyncSuccess(List<BookmarkObj> listBookmark, List<BookmarkObj> listNote) {
                mListBooknote = listNote;
                mListBookmark = listBookmark;
                // Both runnables are queued on the calling thread's looper, and only the delays
                // order them. The delete at 300 ms runs before the insert at 1200 ms, so the
                // server lists replace the stored bookmarks. If the insert delay were not longer
                // than the delete delay, freshly added bookmarks could be wiped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().deleteAllBookMark(mBookParent);
                    }
                }, 300);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().addAllNote(mBookParent, mListBooknote);
                        RealmUtil.newInstance().addAllBookMark(mBookParent, mListBookmark);
                    }
                }, 1200);
                // Rendering starts at once from the in-memory lists and does not wait for the
                // delayed database writes.
                initRenderReadBook();
            }

            @Override
            public void onSyncFail() {
                // On failure the lists keep their previous contents, which start out empty, and
                // reading still begins.
                initRenderReadBook();
            }
        });
    }

    private void onCreateWhenNoConnection() {
        // Offline, bookmarks and notes come only from local storage, and rendering starts after
        // 500 ms.
        mListBookmark = RealmUtil.newInstance().getListBookMark(mBookParent);
        mListBooknote = RealmUtil.newInstance().getListNote(mBookParent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRenderReadBook();
            }
        }, 500);
    }



    private void initViewSettingPopup() {
        // Font settings are set up before infloatCurrentValue runs.
        initViewFontSetting();
        infloatCurrentValue();
    }

}
