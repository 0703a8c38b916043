package anim.dqh.tvw.reader.book;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.database.DatabaseSetting;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.malinskiy.superrecyclerview.OnMoreListener;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.views.BookWebView;

/**
 * Reader screen for EPUB books. It also hosts the sliding comment panel, the comment badge, event
 * handling for comments and notifications, and CFI range checks for comment anchors.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    @BindView(R.id.bookWebView)
    BookWebView bookWebView;

    private BookRenderer mBookRenderer;
    private Book book;
    private String mCurrentChaptitle;
    private boolean isOpenBook, isLoadingPageSuccess;
    private SlidingUpPanelLayout mLayoutReader;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;
    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;
    private List<CommentObject> listComment = new ArrayList<>();
    private boolean isShowComment, isKeyboardShow, isFirstLoadNotify = true;
    private BookObj mBookOther;

    /**
     * Only owner value 1 needs a package-time check; 0 or anything above 1 goes straight to the
     * access check. Accounts with the migration flag use the per-book V2 check instead of the
     * account-wide one.
     */
    private void checkExpireVip(BookObj bookObj) {
        if (bookObj.getOwner() == 0 || bookObj.getOwner() > 1) {
            checkShowReader(bookObj);
        } else {
            if (!DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId())) {
                if (TaskAction.haveTimeInCurrentPackage()) {
                    checkShowReader(bookObj);
                } else {
                    showVipExpire();
                }
            } else {
                if (TaskAction.haveTimeInCurrentPackageV2(bookObj)) {
                    checkShowReader(bookObj);
                } else {
                    showVipExpire();
                }
            }
        }
    }

    /**
     * Access needs the secure code for (account id, owner) to match the book's hash, ignoring
     * case. Wishlist books skip that match. On failure only a short error toast is shown and the
     * screen stays as it is.
     */
    private void checkShowReader(BookObj bookObj) {
        if (StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(),
                String.valueOf(bookObj.getOwner())).equalsIgnoreCase(bookObj.getHashCode()) || bookObj.isWishlistBook()) {
            Realm realm = RealmUtil.newInstance().getRealm();
            final BookRealm bookRealm = realm.where(BookRealm.class)
                    .equalTo("id", bookObj.getId())
                    .equalTo("userId", AccountUtil.getInstance().getAccountId())
                    .findFirst();
            if (null != bookRealm) {
                // executeTransaction cannot be started inside an open transaction, so in that case
                // last_read is left unchanged rather than failing.
                if (!realm.isInTransaction()) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Setting last_read to 10 above the newest stored read time makes this
                            // book the most recent one for this user.
                            bookRealm.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10L);
                        }
                    });
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", bookObj);
            // The screen reopens as a copy of its own intent, with the book under "bundle book
            // intent" added. Other extras from the current launch are kept.
            Intent intent = new Intent(getIntent());
            intent.putExtras(bundle);
            finish();
            startActivity(intent);
        } else {
            Toast.makeText(this, "Đã có lỗi xảy ra", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch; only the tv_cancel view
     * dismisses it. Failures while building or showing it are swallowed, so the reader stays open.
     */
    private void showVipExpire() {
        try {
            final Dialog dialogConfirm = new Dialog(this);
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_expire_vip);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);


            TextView tvOK = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            dialogConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy() so that anything running during teardown already sees the
        // reader as destroyed.
        isDestroyReader = true;
        super.onDestroy();
    }

    @Override
    public void onCloseReader() {
        super.onCloseReader();
        closeBook();
    }

    /**
     * Each step has its own try so a failing WebView destroy does not skip closing the book.
     * finishAct() is called here only when no book is open; an open book is closed without
     * finishing here.
     */
    private void closeBook() {
        try {
            if (bookWebView != null) {
                bookWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (book != null && isOpenBook) {
                book.close();
            } else {
                finishAct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_book_reader;
    }

    @Override
    public void onClickHide() {
        if (null != mLayoutReader) {
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Popping the back stack does not happen at once. The 500 ms delay lets the comment list come
     * back before the panel's scrollable view is pointed at it and the reply count is broadcast.
     * With an empty back stack the panel just collapses.
     */
    @Override
    public void onBackCommentReply(final int postion, final int number) {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_REPLY, postion, number));
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (null != mLayoutReader) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    public void onBackCommentTopic() {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (null != mLayoutReader) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    public void onKeyBoardShow() {
        // Panel dragging is off while the keyboard is up, so typing a comment does not move the
        // panel.
        isKeyboardShow = true;
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(false);
        }
    }

    @Override
    public void onKeyBoardHide() {
        isKeyboardShow = false;
        // Touch comes back only once the page has loaded, so hiding the keyboard early does not
        // enable the panel.
        if (mLayoutReader != null && isLoadingPageSuccess) {
            mLayoutReader.setTouchEnabled(true);
        }
    }

    @Override
    public void updateNumberComment(CommentObject commentObject, boolean isSendComment) {
        // The renderer gets flag 1 only when is_comment is exactly 1; any other value is passed as
        // 0.
        if (commentObject.getIs_comment() == 1) {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 1);
        } else {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 0);
        }
        // Every cached entry whose start matches, ignoring case, is updated, not just the first
        // one. A sent comment is appended after this loop, so a start that is already cached ends
        // up in the list twice.
        for (int i = 0; i < listComment.size(); i++) {
            if (commentObject.getStart().equalsIgnoreCase(listComment.get(i).getStart())) {
                listComment.get(i).setTotal_comment(commentObject.getTotal_comment());
                listComment.get(i).setIs_comment(commentObject.getIs_comment());
            }
        }
        if (isSendComment) {
            listComment.add(commentObject);
        }
    }

    @Override
    public void updateNumberCommentBook(int number) {
        // Badge sizes: 1–9 small, 10–99 medium, above 99 shown as "99+" with the large background.
        // Zero or negative hides the badge.
        if (number > 0) {
            if (number > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                if (number > 9) {
                    tvNumberCommentBook.setText("" + number);
                    tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_medium);
                } else {
                    tvNumberCommentBook.setText("" + number);
                    tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
                }
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }
        // The total is broadcast in every case, including zero.
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT, number));
    }

    @Override
    public void sendComment() {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan Doanvan", mBookObj.getTitle());
    }

    @Override
    public void handleEvent(Object event) {
        // The checks are separate ifs, not else-if, so each event type is tested on its own.
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES) {
                ((BookReaderPresenter) basePresenter).checkBoughtItem(this, mBookOther);
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                closeBook();
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                Bundle bundle = new Bundle();
                bundle.putInt("bundle position", notifyEvent.getPosition());
                bundle.putSerializable("bundle comment object level one", commentLevelOne);
                showCommentFragmentAnim(new CommentReplyFragment(), bundle);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentReplyFragment) {
                            mLayoutReader.setScrollableView(((CommentReplyFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                CommentObject commentObject = new CommentObject();
                commentObject.setContent_id(mBookObj.getId());
                commentObject.setTitle(mBookObj.getTitle());
                commentObject.setChapter_href(commentLevelOne.getChapter_href());
                commentObject.setChapter_title(mCurrentChaptitle);
                commentObject.setDepcription(commentLevelOne.getContent_topic());
                commentObject.setStart(commentLevelOne.getStart());
                commentObject.setEnd(commentLevelOne.getEnd());
                commentObject.setTypeStatusComment(1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle comment object", commentObject);
                bundle.putBoolean("bundle show comment topic", true);
                showCommentFragment(new CommentBookFragment(), bundle);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC_TAB) {
                // The orientation is read before setPortrait(). Panel touch is enabled only if the
                // screen was already portrait when the event arrived.
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutReader.setTouchEnabled(true);
                } else {
                    mLayoutReader.setTouchEnabled(false);
                }
                setPortrait();
                isShowComment = true;
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                // A positive comment_id opens the reply view for that comment, using comment_id as
                // its id. Otherwise the book comment list opens. The two analytics branches decide
                // "topic" differently: by topic_id in the first, by chapter_href being non-empty
                // in the second.
                if (commentLevelOne.getComment_id() > 0) {
                    if (commentLevelOne.getTopic_id() > 0) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic", "cap2");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap2");
                    }
                    Bundle bundle = new Bundle();
                    commentLevelOne.setId(commentLevelOne.getComment_id());
                    commentLevelOne.setTypeStatusComment(2);
                    bundle.putBoolean("bundle show comment topic", true);
                    bundle.putSerializable("bundle comment object level one", commentLevelOne);
                    showCommentFragment(new CommentReplyFragment(), bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (currentFragment != null && currentFragment instanceof CommentReplyFragment) {
                                mLayoutReader.setScrollableView(((CommentReplyFragment) currentFragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                } else {
                    CommentObject commentObject = new CommentObject();
                    commentObject.setContent_id(mBookObj.getId());
                    commentObject.setTitle(mBookObj.getTitle());
                    commentObject.setChapter_href(commentLevelOne.getChapter_href());
                    commentObject.setChapter_title(mCurrentChaptitle);
                    commentObject.setDepcription(commentLevelOne.getContent_topic());
                    commentObject.setStart(commentLevelOne.getStart());
                    commentObject.setEnd(commentLevelOne.getEnd());
                    commentObject.setTypeStatusComment(2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle comment object", commentObject);
                    bundle.putBoolean("bundle show comment topic", false);
                    if (!StringUtil.isEmpty(commentObject.getChapter_href())) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic", "cap1");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap1");
                    }
                    showCommentFragment(new CommentBookFragment(), bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_READER_NOTIFY) {
                Bundle bundle = (Bundle) notifyEvent.getPayLoad();
                String notify_date = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                // The notify data must have at least two '-'-separated fields, and the second must
                // parse as an integer. It is compared with the open book's id. Anything else
                // throws here.
                String[] arrNotify_data = notify_date.split("-");
                if (mBookObj.getId() == Integer.valueOf(arrNotify_data[1])) {
                    isFirstLoadNotify = true;
                    ((BookReaderPresenter) basePresenter).readCommentNotify(this, bundle.getString(Const.BUNDLE_NOTIFY_DATA));
                } else {
                    // A notification for another book is passed on for display and this reader
                    // finishes.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION, bundle));
                    finish();
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_TOTAL_NOTIFY) {
                Bundle bundle = (Bundle) notifyEvent.getPayLoad();
                String notify_date = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                String[] arrNotify_data = notify_date.split("-");
                if (mBookObj.getId() == Integer.valueOf(arrNotify_data[1])) {
                    ((BookReaderPresenter) basePresenter).getNumberNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type());
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHARE_QUOTE_READER) {
                closeSelectionAndDismisPopup();
                AnimationUtil.hideToRight(layoutShareNote);
            }
        }
    }

    /**
     * Splits a CFI at any of ( / ! : ) and drops empty pieces. For example,
     * "epubcfi(/6/4!/4/2:10)" gives [epubcfi, 6, 4, 4, 2, 10].
     */
    private static final Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)")).trimResults().omitEmptyStrings();

    /**
     * Both ends are inclusive. A test CFI equal to startCfi or endCfi counts as inside.
     */
    public static boolean between(String testCfi, String startCfi, String endCfi) {
        return BookReaderScreen.compare(startCfi, testCfi) <= 0 && BookReaderScreen.compare(testCfi, endCfi) <= 0;
    }

    /**
     * Returns a negative number, zero or a positive number, as a Comparator does.
     */
    public static int compare(String x, String y) {
        return BookReaderScreen.compare(CFI_SPLITTER.splitToList(x), CFI_SPLITTER.splitToList(y));
    }

    // Compares CFI steps one by one, ignoring "[...]" assertions; a shorter step sorts first.
    private static int compare(List<String> x, List<String> y) {
        int length = Math.min(x.size(), y.size());
        for (int i = 0; i < length; i++) {
            String fromPieceX = x.get(i);
            if (fromPieceX.contains("[")) {
                fromPieceX = fromPieceX.substring(0, fromPieceX.indexOf("["));
            }
            String fromPieceY = y.get(i);
            if (fromPieceY.contains("[")) {
                fromPieceY = fromPieceY.substring(0, fromPieceY.indexOf("["));
            }
            // Comparing lengths first orders digit strings by value. For example, "10" > "9",
            // while plain compareTo would put "10" first.
            if (fromPieceX.length() < fromPieceY.length()) {
                return -1;
            }
            if (fromPieceX.length() > fromPieceY.length()) {
                return 1;
            }

            // Pieces of equal length fall back to character order, which for digits matches
            // numeric order.
            int pieceCompare = fromPieceX.compareTo(fromPieceY);
            if (pieceCompare != 0) {
                return pieceCompare;
            }
        }
        // When one list is a prefix of the other, the longer CFI sorts after.
        if (x.size() == y.size()) {
            return 0;
        } else if (x.size() > y.size()) {
            return 1;
        }
        return -1;
    }

    private void showFullScreen() {
        // Navigation hiding runs after the fullscreen flag is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkHideNavigation();
    }

    private void hideFullScreen() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // A value of 0 clears every system UI visibility flag, bringing back the status and
            // navigation bars.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void floatBgButtonSelected(int bgColor) {
    }

    @Override
    public void checkBoughtItem(BoughtItem boughtItem, ComicChapter comicChapter) {
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
