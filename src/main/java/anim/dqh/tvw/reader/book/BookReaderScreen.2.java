package anim.dqh.tvw.reader.book;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.util.NetworkUtil;
import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    private String categoryName;
    private boolean isShowTutorial;

    @BindView(R.id.iv_audio_tutorial)
    ImageView ivAudioTutorial;
    @BindView(R.id.iv_background_tutorial)
    ImageView ivBackgroundTutorial;
    @BindView(R.id.iv_bookmark_tutorial)
    ImageView ivBookMarkTutorial;
    @BindView(R.id.iv_font_tutorial)
    ImageView ivFontTutorial;
    @BindView(R.id.iv_indexchap_tutorial)
    ImageView ivIndexChapTutorial;
    @BindView(R.id.iv_index_tutorial)
    ImageView ivIndexTutorial;
    @BindView(R.id.iv_lock_tutorial)
    ImageView ivLockTutorial;
    @BindView(R.id.iv_notify_tutorial)
    ImageView ivNotifyTutorial;
    @BindView(R.id.iv_search_tutorial)
    ImageView ivSearchTutorial;

    @BindView(R.id.layout_comment_tutorial)
    FrameLayout layoutCommentTutorial;
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;

    private int stepTutorial;
    private CountDownTimer timeStepTutorial;
    @BindView(R.id.tv_tutorial_audio)
    ImageView tvTutorialAudio;

    @BindView(R.id.tv_tutorial_bookmark)
    ImageView tvTutorialBookmark;
    @BindView(R.id.tv_tutorial_comment)
    ImageView tvTutorialComment;

    @BindView(R.id.tv_tutorial_font)
    ImageView tvTutorialFont;
    @BindView(R.id.tv_tutorial_index)
    ImageView tvTutorialIndex;
    @BindView(R.id.tv_tutorial_indexchap)
    ImageView tvTutorialIndexchap;
    @BindView(R.id.tv_tutorial_lock)
    ImageView tvTutorialLock;
    @BindView(R.id.tv_tutorial_notify)
    ImageView tvTutorialNotify;
    @BindView(R.id.tv_tutorial_search)
    ImageView tvTutorialSearch;

    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE blocks screenshots and screen recording of the book pages. It is set before
        // super.onCreate so the window carries the flag from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // WebView allows only one data directory per process. Any secondary process must set its
        // own suffix before the first WebView is created in that process, so this runs ahead of
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = getProcessName(this);
                // The equals check comes first because equals(null) is false. A null or empty name
                // then falls through to isEmpty, so no suffix is set for it.
                if (!getPackageName().equals(processName) && !StringUtil.isEmpty(processName)) {
                    // Not the main process: give WebView its own data directory
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the name of the process with this pid, or null when context is null, nothing
     * matches, or the lookup throws.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }

        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // getRunningAppProcesses can return null; the resulting NullPointerException is caught
            // below and the method returns null.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Remote WebView inspection is turned on only for builds with the debuggable flag.
        if (0 != (getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        SDKHelper.initContext(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // categoryName is never null; it is empty when there is no book or no title.
        if (mBookObj != null && mBookObj.getTitle() != null) {
            categoryName = mBookObj.getTitle();
        } else {
            categoryName = "";
        }
    }

    @Override
    protected void startReadBook() {
        super.startReadBook();
        // The content view is built before the settings popup, which reads values from it.
        initContentView();

        initViewSettingPopup();
        // After the reader is destroyed nothing is synced or rendered, so callbacks never touch a
        // torn-down screen.
        if (!isDestroyReader) {
            // Online, the bookmark and note sync waits for sendDelayControl to succeed. Offline,
            // the locally stored lists are used instead.
            if (NetworkUtil.isConnected(this)) {
                TaskSync.sendDelayControl(this, mBookObj, new TaskSync.OnSendDelayListener() {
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

    private List<BookObj> arrBookOther = new ArrayList<>();

    private long mLastClickOther = 0;

    /**
     * Advances the tutorial by one step on each tap. stepTutorial 0 means no tutorial is running,
     * and a null timer means the tap is ignored. Steps 2 to 13 each hide the current hint, show
     * the next one and restart the timer. Any other non-zero value closes the tutorial.
     */
    private View.OnClickListener showTutorialStep = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (timeStepTutorial == null) return;
            timeStepTutorial.cancel();
            if (stepTutorial != 0) {
                switch (stepTutorial) {
                    case 2:
                        ivIndexTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialIndex.setVisibility(View.GONE);
                        ivFontTutorial.setVisibility(View.VISIBLE);
                        tvTutorialFont.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 3:
                        ivFontTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialFont.setVisibility(View.GONE);
                        ivSearchTutorial.setVisibility(View.VISIBLE);
                        tvTutorialSearch.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 4:
                        ivSearchTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialSearch.setVisibility(View.GONE);
                        ivNotifyTutorial.setVisibility(View.VISIBLE);
                        tvTutorialNotify.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 5:
                        ivNotifyTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialNotify.setVisibility(View.GONE);
                        layoutCommentTutorial.setVisibility(View.VISIBLE);
                        tvTutorialComment.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 6:
                        layoutCommentTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialComment.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.VISIBLE);
                        tvTutorialIndexchap.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 7:
                        tvTutorialIndexchap.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.INVISIBLE);
                        ivAudioTutorial.setVisibility(View.VISIBLE);
                        tvTutorialAudio.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 8:
                        ivAudioTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialAudio.setVisibility(View.GONE);
                        ivBookMarkTutorial.setVisibility(View.VISIBLE);
                        tvTutorialBookmark.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 9:
                        ivBookMarkTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialBookmark.setVisibility(View.GONE);
                        ivLockTutorial.setVisibility(View.VISIBLE);
                        tvTutorialLock.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 10:
                        ivLockTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialLock.setVisibility(View.GONE);
                        // Steps 10 to 13 only swap the background image; all hint overlays are
                        // already hidden by then.
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_color);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 11:
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_share);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 12:
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_note);
                        stepTutorial++;
                        timeStepTutorial.start();
                        // isShowTutorial is cleared here, before the final close, so the flag is
                        // already false during the last two images.
                        isShowTutorial = false;
                        break;
                    case 13:
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_show_comment);
                        stepTutorial++;
                        timeStepTutorial.start();
                        isShowTutorial = false;
                        break;
                    default:
                        // Closing resets the step to 0, so further taps do nothing until a
                        // tutorial is started again.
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

    private void showCommentFragment(Fragment blockFragment, Bundle moreinfo) {
        try {
            blockFragment.setArguments(moreinfo);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each fragment replaces whatever is in dragView. The back stack entry is named after
            // the fragment class, so Back returns to the previous one.
            fragmentTransaction.replace(R.id.dragView, blockFragment);
            fragmentTransaction.addToBackStack(blockFragment.getClass().getName());
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showCommentFragment but with slide animations. It does not catch
     * IllegalStateException, so callers must only use it while the state is not yet saved.
     */
    private void showCommentFragmentAnim(Fragment blockFragment, Bundle moreinfo) {
        blockFragment.setArguments(moreinfo);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,   // enter, exit
                R.anim.enter_from_left, R.anim.exit_to_right);  // popEnter, popExit
        fragmentTransaction.replace(R.id.dragView, blockFragment);
        fragmentTransaction.addToBackStack(blockFragment.getClass().getName());
        fragmentTransaction.commit();
    }

    private void initViewSettingPopup() {
        initViewFontSetting();
        infloatCurrentValue();
    }

    /**
     * Server lists replace the in-memory lists, and the Realm copy is rebuilt in the background.
     * Rendering starts right away, whether the sync succeeds or fails.
     */
    private void syncBookMarkAndNote() {
        String title = mBookObj != null ? mBookObj.getTitle() : null;
        GaUtils.getInstant(this).sendEventTechnology(this, "Load bookmark - Trước API", title + "-" + mBookObj.getId());
        GaUtils.getInstant(this).sendEventTechnology(this, "Load note - Trước API", title + "-" + mBookObj.getId());
        TaskSync.syncDataWithServer(this, mBookObj, new TaskSync.OnSyncBookMarkAndNoteListener() {
            @Override
            public void onSyncSuccess(List<BookmarkObj> listBookmark, List<BookmarkObj> listNote) {
                mListBooknote = listNote;
                mListBookmark = listBookmark;
                // The delete runs at 300 ms and the inserts at 1200 ms. The old bookmarks are
                // therefore removed before the server copies are written. Shortening the gap could
                // let the delete remove the fresh data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().deleteAllBookMark(mBookObj);
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mListBooknote and mListBookmark are read when the runnable runs, not
                        // when it is posted, so any later reassignment is what gets stored.
                        RealmUtil.newInstance().addAllNote(mBookObj, mListBooknote);
                        RealmUtil.newInstance().addAllBookMark(mBookObj, mListBookmark);
                    }
                }, 1200);
                initRenderReadBook();
            }

            @Override
            public void onSyncFail() {
                initRenderReadBook();
            }
        });
    }

    private void onCreateWhenNoConnection() {
        mListBookmark = RealmUtil.newInstance().getListBookMark(mBookObj);
        mListBooknote = RealmUtil.newInstance().getListNote(mBookObj);
        getTotalNumber(mBookObj.getTotal_unread());
        // Rendering waits 500 ms after the local lists are loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRenderReadBook();
            }
        }, 500);
    }

}
