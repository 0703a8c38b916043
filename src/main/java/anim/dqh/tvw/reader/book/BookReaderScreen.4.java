package anim.dqh.tvw.reader.book;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Book reader that opens the comment panel from notifications, mirrors the notify setting on its
 * toggle and pages the notification list.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    private SlidingUpPanelLayout mLayoutReader;
    private boolean isShowComment;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    private int pageNoNotify = 1;
    private String mCurrentChaptitle;
    private int numberCommentBook;

    @Override
    public void readNotify(CommentLevelOne comment) {
        // The unread count is refreshed only when online; the panel still opens offline.
        if (NetworkUtil.isConnected(this)) {
            ((BookReaderPresenter)basePresenter).getNumberNotify(this, mBookObj.getId(), mBookObj.getContent_type());
        }
        viewShadowReader.setVisibility(View.GONE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        // Touch is decided from the orientation before setPortrait() runs, so a landscape entry
        // keeps the panel from being dragged.
        if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            mLayoutReader.setTouchEnabled(false);
        } else {
            mLayoutReader.setTouchEnabled(true);
        }
        setPortrait();
        isShowComment = true;
        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // A positive comment_id opens that comment's reply thread; otherwise the book-level
        // comment list opens, anchored to the notification's chapter and start/end range.
        if (comment.getComment_id() > 0) {
            if (comment.getTopic_id() > 0) {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "topic", "cap2");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "nontopic", "cap2");
            }
            Bundle bundle = new Bundle();
            // The reply fragment receives this object with its id set to comment_id, so the thread
            // it shows is the one the notification points at.
            comment.setId(comment.getComment_id());
            comment.setTypeStatusComment(3);
            bundle.putBoolean("bundle show comment topic", true);
            bundle.putSerializable("bundle comment object level one", comment);
            showCommentFragment(new CommentReplyFragment(), bundle);
            // wait for the fragment to be attached before wiring its list to the sliding panel
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Another fragment may occupy dragView by the time this runs, so the panel is
                    // wired only when the type matches.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentReplyFragment) {
                        CommentReplyFragment replyFragment = (CommentReplyFragment) fragment;
                        mLayoutReader.setScrollableView(replyFragment.getRecycleView().getRecyclerView());
                    }
                }
            }, 500L);
        } else {
            CommentObject chapter = new CommentObject();
            chapter.setContent_id(mBookObj.getId());
            chapter.setTitle(mBookObj.getTitle());
            chapter.setChapter_href(comment.getChapter_href());
            chapter.setChapter_title(mCurrentChaptitle);
            chapter.setDepcription(comment.getContent_topic());
            chapter.setStart(comment.getStart());
            chapter.setEnd(comment.getEnd());
            chapter.setTypeStatusComment(3);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle comment object", chapter);
            bundle.putBoolean("bundle show comment topic", false);
            // Here topic versus nontopic follows whether a chapter href is present, not topic_id
            // as in the reply branch.
            if (!StringUtil.isEmpty(chapter.getChapter_href())) {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "topic", "cap1");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "nontopic", "cap1");
            }
            showCommentFragment(new CommentBookFragment(), bundle);
            // Same 500 ms wait as the reply branch; if the fragment is not attached by then, the
            // panel gets no scrollable view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentBookFragment) {
                        CommentBookFragment bookFragment = (CommentBookFragment) fragment;
                        mLayoutReader.setScrollableView(bookFragment.getRecycleView().getRecyclerView());
                    }
                }
            }, 500L);
        }
    }

    @Override
    public void setStatusReceiveNotify(VegaObject response, int typeNotify, int statusReceiveNotify) {
        // Only typeNotify 0 logs the reader status; any other type just syncs the toggle. A status
        // of 0 unchecks it, and any other value checks it.
        if (typeNotify == 0) {
            if (statusReceiveNotify == 0) {
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("less");
                toggleNotify.setChecked(false);
            }
            else {
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("full");
                toggleNotify.setChecked(true);
            }
        } else {
            if (statusReceiveNotify == 0) {
                toggleNotify.setChecked(false);
            } else {
                toggleNotify.setChecked(true);
            }
        }
    }

    @Override
    public void appReloadCrash() {
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // An empty list never triggers a load-more request.
        if (overallItemsCount > 0) {
            ((BookReaderPresenter)basePresenter).loadListNotify(this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
        }
    }
    /**
     * Buckets the book's comment count into a single analytics label, with upper bounds inclusive.
     * For example, 0 or a negative count takes the first label, 5 the second, 12 the (10,15]
     * label, and 101 or more the last.
     */
    private void addGaUtil() {
        if (numberCommentBook<1){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Chưa có bình luận");
        }else if (numberCommentBook <= 5){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Ít bình luận");
        }else if (numberCommentBook >5 && numberCommentBook <=10){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 5 bình luận");
        }else if (numberCommentBook > 10 && numberCommentBook <=15){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 10 bình luận");
        }else if (numberCommentBook > 15 && numberCommentBook <= 20){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 15 bình luận");
        }else if (numberCommentBook > 20 && numberCommentBook <= 30){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 20 bình luận");
        }else if (numberCommentBook > 30 && numberCommentBook <= 40){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 30 bình luận");
        }else if (numberCommentBook > 40 && numberCommentBook <= 50){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 40 bình luận");
        }else if (numberCommentBook >50 && numberCommentBook <= 100){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 50 bình luận");
        }else {
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Nhiều  bình luận");
        }
    }
}
