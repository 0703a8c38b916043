/*
 * Shows one top-level comment with its paged replies and a reply composer, and handles edits and
 * moderation of those replies. initView reads the parent comment from the arguments, attaches a
 * CommentPresenter and asks it for the first page. The presenter answers through loadCommentReply,
 * loadCommentEmpty, sendComment, updateComment and loadError, which update the adapter, the reply
 * count and the send button. KeyboardHeightProvider reports keyboard heights, and the send bar is
 * lifted above the keyboard. A row's NotifyEvent opens a bottom-sheet menu, which stores the
 * target comment and its position in fields that updateComment later reads. The host activity must
 * implement OnClickCommentListener to receive hide, back, keyboard and sent notifications.
 */
package anim.dqh.tvw.reader.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.callback.KeyboardHeightObserver;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.KeyboardHeightProvider;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class CommentReplyFragment extends BaseFragment implements CommentLoadView, OnMoreListener, KeyboardHeightObserver {

    /**
     * True after the edit item in the bottom sheet is chosen, so the send button calls
     * updateComment with "update" instead of posting a new reply; it is set back to false when the
     * "update" callback arrives.
     */
    private boolean isSendEditComment;


    @BindView(R.id.rv_comment_reply)
    FARecyclerview rvCommentReply;

    /**
     * Holds the reply rows, plus one placeholder "no reply" row when there are none; it is
     * attached to the recycler view on the first load or when the list empties.
     */
    private FaAdapter adapterComment;

    private LinearLayoutManager layoutManager;

    /**
     * Snaps its target to the top of the list; used to scroll to position 0 after a new reply is
     * inserted.
     */
    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * Tapping either side padding view runs hideComment.
     */
    @BindView(R.id.view_padding_left)
    View viewPaddingLeft;

    @BindView(R.id.view_padding_right)
    View viewPaddingRight;


    @BindView(R.id.layout_reply_header)
    LinearLayout layoutReplyHeader;

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.layout_send_comment)
    LinearLayout layoutSendComment;

    @BindView(R.id.tvDepcription)
    TextView tvDepcription;

    @BindView(R.id.tv_number_comment)
    TextView tvNumberComment;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.ed_comment_reply)
    EditText edCommentReply;

    @BindView(R.id.iv_send_reply)
    ImageView ivSendReply;

    @BindView(R.id.iv_back_comment)
    ImageView ivBackComment;

    @BindView(R.id.loading_comment)
    ProgressBar loadingComment;

    @BindView(R.id.imageView3)
    ImageView imageView3;

    @BindView(R.id.layout_parent_reply_comment)
    RelativeLayout layoutParentReply;

    @BindView(R.id.layout_comment_header)
    RelativeLayout layoutCommentHeader;

    /**
     * Replaced by each loaded page, so it holds only the latest page and not the whole accumulated
     * list.
     */
    private List<CommentLevelOne> listComment = new ArrayList<>();

    /**
     * The top-level comment passed in the arguments; its id is the parent id for paging and for
     * new replies, and its type status chooses the analytics labels in sendComment.
     */
    private CommentLevelOne commentLevelOne;

    /**
     * The server's copy of the parent, refreshed with each loaded page; sendComment reads it for
     * analytics labels and skips those labels while it is still null.
     */
    private CommentObject commentParent;

    /**
     * Total reply count taken from the server on each page, then adjusted locally: plus one on
     * send, minus one on delete or hide. It is reported back to the host on back.
     */
    private int numberComment;

    /**
     * Position of the parent comment in the host's list, from the arguments; it is returned
     * unchanged through onBackCommentReply.
     */
    private int postion;

    /**
     * When the arguments set it, the back button is hidden.
     */
    private boolean canBackComment;

    /**
     * Rebuilt on every keyboard height change and applied to the send bar.
     */
    private RelativeLayout.LayoutParams layoutParamsSend;

    private BasePresenter basePresenter;

    /**
     * Next page to request; it starts at 1 and advances once per page delivered to
     * loadCommentReply, so onMoreAsked always asks for the following page.
     */
    private int pageNo = 1;

    private OnClickCommentListener mCallbackHide;

    /**
     * Comment chosen in the bottom sheet; its id is sent when an edit is submitted.
     */
    private CommentLevelOne mCurrentCommentEdit;

    /**
     * Adapter position chosen in the bottom sheet; updateComment changes the row at this index
     * when the server confirms an action.
     */
    private int positionCurrentComment;

    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * Time of the last accepted send tap, from elapsedRealtime; a tap less than 1500 ms after it
     * is ignored.
     */
    private long mLastClickTime = 0;


    /**
     * Navigation bar height measured once in initView.
     */
    private int heghtSoftPress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_comment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the host activity has implemented the callback interface
        // If not, it throws an exception

        try {
            mCallbackHide = (OnClickCommentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Keys read: "bundle comment object level one" for the parent, "bundle position" for its
        // position and "bundle show comment topic" to hide the back button.
        Bundle args = getArguments();
        // The presenter is attached before the first load so that its callbacks reach this
        // fragment.
        basePresenter = new CommentPresenter();
        basePresenter.attachView(this);
        adapterComment = new FaAdapter();
        heghtSoftPress = getSoftButtonsBarHeight(getActivity());
        // Created here but only started after layout (see the posted runnable below), and
        // connected to this fragment as observer in onResume.
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        if (args != null) {
            commentLevelOne = (CommentLevelOne) args.getSerializable("bundle comment object level one");
            postion = args.getInt("bundle position");
            canBackComment = args.getBoolean("bundle show comment topic", false);

            // Besides the header, this sets the layout manager, the scroller and all click
            // listeners, so the rest of the screen depends on the arguments being present.
            initHeaderComment();
        }
        // load data reply
        ((CommentPresenter) basePresenter).loadCommentReply(getActivity(), String.valueOf(commentLevelOne.getId()), pageNo);
        // A true flag hides the back arrow; the host then controls back through clickBackComment.
        if (canBackComment) ivBackComment.setVisibility(View.GONE);

        // View.post defers start until the root layout is attached and its queued messages run.
        layoutParentReply.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        // The filter applies to both typed and pasted text.
        edCommentReply.setFilters(new InputFilter[]{filter});

        // Because && binds tighter than ||, either book-detail host qualifies; there the composer
        // and its divider image are hidden, so new replies cannot be written on that screen.
        if (getActivity() != null && getActivity() instanceof BookDetailActivity || (getActivity() != null && getActivity() instanceof BookOakDetailActivity)) {
            layoutSendComment.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        }
    }

    // Rejects surrogate characters (emoji) and other symbols
    InputFilter filter = new InputFilter() {
        // Returning "" drops the whole inserted chunk as soon as one character is a surrogate or
        // OTHER_SYMBOL; returning null accepts the input unchanged. Pasting "ab" plus an emoji
        // inserts nothing, because the emoji's surrogate halves are found.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };


    private boolean isShowKeyboard;

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Heights above 150 count as a shown keyboard; smaller values, including 0, count as
        // hidden.
        if (height > 150) {
            isShowKeyboard = true;
            layoutParamsSend = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int softButtonsHeight = 0;
            // The navigation bar height is added because it also covers the bottom of the screen.
            // A keyboard of 800 with a bar of 126 gives a bottom margin of 926, so the bar sits
            // just above the keyboard.
            softButtonsHeight = getSoftButtonsBarHeight(getActivity());
            if (softButtonsHeight > 0) {
                height = height + softButtonsHeight;
            }
            layoutParamsSend.setMargins(0, 0, 0, height);
            if (layoutSendComment != null && layoutParamsSend != null)
                layoutSendComment.setLayoutParams(layoutParamsSend);
            // The host is told that the keyboard opened, after the send bar has moved.
            if (mCallbackHide != null)
                mCallbackHide.onKeyBoardShow();
        } else {
            // With the keyboard hidden, the margin goes back to 0 and the bar rests on the
            // parent's bottom edge.
            isShowKeyboard = false;
            layoutParamsSend = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSend.setMargins(0, 0, 0, 0);
            layoutParamsSend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (layoutSendComment != null && layoutParamsSend != null)
                layoutSendComment.setLayoutParams(layoutParamsSend);
            if (mCallbackHide != null)
                mCallbackHide.onKeyBoardHide();
        }
    }


    /**
     * Gives the host access to the reply list.
     */
    public FARecyclerview getRecycleView() {
        return rvCommentReply;
    }

    /**
     * Full measured height of the description text, stored 200 ms after its first global layout;
     * it stays 0 until then.
     */
    private int expandWebHeight = 0;

    /**
     * Starting cap of 250, replaced by eight line heights in the 400 ms runnable before any
     * comparison is made.
     */
    private int collapseWebHeight = 250;

    @BindView(R.id.scrollDepcription)
    NestedScrollView scrollDepscription;

    private void initHeaderComment() {
        // The user's own avatar is set up only for a logged-in user.
        SDKHelper.setupAvatar(getActivity(), commentLevelOne.getAvatar(), commentLevelOne.getName(), ivThumb);
        if (AccountUtil.getInstance().isLogin())
            SDKHelper.setupAvatar(getActivity(), AccountUtil.getInstance().getAccount().getThumb(), AccountUtil.getInstance().getAccountDisplay(), ivAvatar);
        tvTime.setText(commentLevelOne.getCreated_time());
        tvDepcription.setText(commentLevelOne.getMsg());


        tvDepcription.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener removes itself on the first layout, then stores the measured height after a
        // further 200 ms.
        tvDepcription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure you call it only once :
                try {
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the misspelled, deprecated name.
                    if (Build.VERSION.SDK_INT > 15) {
                        tvDepcription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvDepcription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tvDepcription != null)
                                expandWebHeight = tvDepcription.getMeasuredHeight();
                        }
                    }, 200);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


       // Runs at 400 ms, after the 200 ms measurement, so that expandWebHeight is normally set.
       // Long text gets a box of eight lines plus 18 px and scrolls inside the NestedScrollView;
       // shorter text gets its full height. With a line height of 40 the cap is 320: text of 500
       // gives a box of 338, text of 200 gives 200.
       new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams layoutParams;
                    // An integer resource taken as dp and converted to pixels; it becomes the top
                    // margin, and twice its value the right margin.
                    int space = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_space));
                    collapseWebHeight = tvDepcription.getLineHeight() * 8;
                    if (expandWebHeight > collapseWebHeight) {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, collapseWebHeight + 18);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_thumb);
                        layoutParams.setMargins(0, space, space * 2, 0);
                        scrollDepscription.setLayoutParams(layoutParams);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, expandWebHeight);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_thumb);
                        layoutParams.setMargins(0, space, space * 2, 0);
                        scrollDepscription.setLayoutParams(layoutParams);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 400);


        // The recycler calls onMoreAsked when the user nears the end of the list, until endData is
        // called.
        rvCommentReply.setOnMoreListener(this);
        tvName.setText(commentLevelOne.getName());
        rvCommentReply.setVerticalScrollBarEnabled(false);
        ivBackComment.setOnClickListener(backComment);
        // SNAP_TO_START aligns the target row with the top of the list instead of just bringing it
        // into view.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManager(getActivity());
        rvCommentReply.setLayoutManager(layoutManager);
        ivSendReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a tap within 1500 ms of the last accepted one is dropped. The button
                // is disabled at once and enabled again on empty text, on no network, or in the
                // sendComment, updateComment("update") and loadError callbacks.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                ivSendReply.setEnabled(false);
                mLastClickTime = SystemClock.elapsedRealtime();
                // Whitespace-only text counts as empty, and the trimmed text is what gets sent.
                if (edCommentReply.getText().toString().trim().length() > 0) {
                    if (getActivity() != null) {
                        if (NetworkUtil.isConnected(getActivity())) {
                            // Edit mode sends the edited comment's id with type "update"; the
                            // result arrives in updateComment.
                            if (isSendEditComment) {
                                ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(mCurrentCommentEdit.getId()), "update", edCommentReply.getText().toString().trim());
                            } else {
                                // send data comment
                                if (commentLevelOne.getContent_chapter_id() > 0) {
                                    ((CommentPresenter) basePresenter).sendCommentReply(getActivity(), commentLevelOne.getStart(), commentLevelOne.getEnd(), commentLevelOne.getContent_chapter_id() + "", commentLevelOne.getContent_type(), commentLevelOne.getChapter_href(), String.valueOf(commentLevelOne.getId()), edCommentReply.getText().toString().trim());
                                } else {
                                    ((CommentPresenter) basePresenter).sendCommentReply(getActivity(), commentLevelOne.getStart(), commentLevelOne.getEnd(), commentLevelOne.getContent_id() + "", "", commentLevelOne.getChapter_href(), String.valueOf(commentLevelOne.getId()), edCommentReply.getText().toString().trim());
                                }
                            }
                            // The spinner replaces the send button until a presenter callback
                            // restores it.
                            loadingComment.setVisibility(View.VISIBLE);
                            ivSendReply.setVisibility(View.GONE);
                        } else {
                            ivSendReply.setEnabled(true);
                            ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A short toast tells the user that nothing was written, and the button is
                    // enabled again.
                    Toast.makeText(getActivity(), "Bạn chưa viết phản hồi ", Toast.LENGTH_SHORT).show();
                    ivSendReply.setEnabled(true);
                }
            }
        });

        // Leaving the field closes the keyboard.
        edCommentReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


        viewPaddingLeft.setOnClickListener(hideComment);
        viewPaddingRight.setOnClickListener(hideComment);

        // Tapping any reply row closes the keyboard.
        adapterComment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                hideKeyboard(edCommentReply);
            }
        });
    }

    /**
     * The first tap outside closes a shown keyboard; only a tap while the keyboard is already
     * closed asks the host to hide the panel.
     */
    private View.OnClickListener hideComment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowKeyboard) {
                if (edCommentReply != null)
                    hideKeyboard(edCommentReply);
            } else {
                mCallbackHide.onClickHide();
            }
        }
    };

    /**
     * Reports the parent's position and the current reply count, so the host can update that
     * parent's row.
     */
    private View.OnClickListener backComment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallbackHide.onBackCommentReply(postion, numberComment);
        }
    };


    /**
     * Same report as the back arrow, for back presses that the host handles itself.
     */
    public void clickBackComment() {
        mCallbackHide.onBackCommentReply(postion, numberComment);
    }


    /**
     * A load is requested only when the list already has items; pageNo was advanced by the
     * previous page.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (overallItemsCount > 0) {
            ((CommentPresenter) basePresenter).loadCommentReply(getActivity(), String.valueOf(commentLevelOne.getId()), pageNo);
        }
    }

    /**
     * Shows the count label and a single placeholder row at index 0, and endData stops further
     * load-more requests.
     */
    @Override
    public void loadCommentEmpty() {
        tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ")  Phản hồi" : "(0)  Phản hồi");
        CommentLevelOne commentLevelOne = new CommentLevelOne();
        commentLevelOne.setTypeComment(CommentLevelOne.TypeComment.COMMENT_NONE_REPLY);
        adapterComment.insert(commentLevelOne.getViewBinder(), 0);
        rvCommentReply.setAdapter(adapterComment);
        rvCommentReply.endData();
    }

    /**
     * Each page refreshes the header from the server's parent and appends its rows as
     * COMMENT_REPLY. The adapter is attached only while it holds fewer than 21 items, in practice
     * on the first page; later pages rely on it already being attached. A page with fewer than 20
     * rows ends paging. For example, a first page of 20 rows attaches the adapter and keeps paging
     * on; a second page of 7 gives 27 items, skips the attach and calls endData.
     */
    @Override
    public void loadCommentReply(CommentObject commentObject, List<CommentLevelOne> commentLevelOnes) {
        try {
            commentParent = commentObject;
            SDKHelper.setupAvatar(getActivity(), commentObject.getAvatar(), commentObject.getName(), ivThumb);
            tvDepcription.setText(commentObject.getMsg());
            tvName.setText(commentObject.getName());
            // pageNo advances before the rows are added, so a later failure inside this try still
            // moves paging forward.
            pageNo++;
            numberComment = commentObject.getTotal_comment();
            for (CommentLevelOne commentLevelOne : commentLevelOnes) {
                commentLevelOne.setTypeComment(CommentLevelOne.TypeComment.COMMENT_REPLY);
            }
            tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ")  Phản hồi" : "(0)  Phản hồi");
            listComment = commentLevelOnes;
            adapterComment.addAllDataObject(commentLevelOnes, true);
            if (adapterComment.size() < 21) {
                rvCommentReply.setAdapter(adapterComment);
            }
            if (commentLevelOnes.size() < 20) {
                rvCommentReply.endData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Dispatches on the action type echoed by the presenter and works on the row at
     * positionCurrentComment.
     */
    @Override
    public void updateComment(VegaObject data, String type, String message) {
        try {
            // Pinning marks the row "top" and moves it to index 0.
            if ("set_top".equalsIgnoreCase(type)) {
                CommentLevelOne comment = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                comment.setStatus("top");
                adapterComment.remove(positionCurrentComment);
                adapterComment.insert(comment.getViewBinder(), 0);
                adapterComment.notifyDataSetChanged();
            } else if ("remove_top".equalsIgnoreCase(type)) {
                CommentLevelOne comment = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                comment.setStatus("normal");
                adapterComment.notifyItemChanged(positionCurrentComment);
            } else if ("update".equalsIgnoreCase(type)) {

                // The edit action showed the composer even on book-detail hosts, so it is hidden
                // there again.
                if (getActivity() != null && getActivity() instanceof BookDetailActivity || (getActivity() != null && getActivity() instanceof BookOakDetailActivity)) {
                    layoutSendComment.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                }
                loadingComment.setVisibility(View.GONE);
                ivSendReply.setVisibility(View.VISIBLE);
                if (ivSendReply != null)
                    ivSendReply.setEnabled(true);
                isSendEditComment = false;
                edCommentReply.setText("");
                hideKeyboard(edCommentReply);
                CommentLevelOne comment = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                comment.setMsg(message);
                adapterComment.notifyItemChanged(positionCurrentComment);
            } else if ("delete".equalsIgnoreCase(type)) {
                adapterComment.remove(positionCurrentComment);
                numberComment--;
                tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ")  Phản hồi" : "(0)  Phản hồi");
                if (numberComment == 0) {
                    CommentLevelOne commentLevelOne = new CommentLevelOne();
                    commentLevelOne.setTypeComment(CommentLevelOne.TypeComment.COMMENT_NONE_REPLY);
                    adapterComment.insert(commentLevelOne.getViewBinder(), 0);
                    rvCommentReply.setAdapter(adapterComment);
                    rvCommentReply.endData();
                }
                adapterComment.notifyDataSetChanged();
            } else if ("hide".equalsIgnoreCase(type)) {
                CommentLevelOne comment = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                comment.setStatus("hide");
                adapterComment.notifyItemChanged(positionCurrentComment);
                numberComment--;
                tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ")  Phản hồi" : "(0)  Phản hồi");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Receives the reply created by the server. The parent's type status picks the analytics
     * source: 0 menu, 1 book page, 2 category, anything else notification. getIs_comment of 0 on
     * the parent is logged as "other", any other value as "owner", and an empty chapter_href as
     * "nontopic".
     */
    @Override
    public void sendComment(CommentLevelOne commentLevelOnes) {
        try {
            if (commentLevelOne.getTypeStatusComment() == 0) {
                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_menu", "owner", "nontopic", "cap2");
            } else if (commentLevelOne.getTypeStatusComment() == 1) {
                if (commentParent != null) {
                    if (commentParent.getIs_comment() == 0) {
                        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_book's_page", "other", "topic", "cap2");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_book's_page", "owner", "topic", "cap2");
                    }
                }
            } else if (commentLevelOne.getTypeStatusComment() == 2) {
                // As in the other branches, nothing is logged when commentParent is null.
                if (commentParent != null) {
                    if (StringUtil.isEmpty(commentParent.getChapter_href())) {
                        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_category", "owner", "nontopic", "cap2");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_category", "owner", "topic", "cap2");
                    }
                }
            } else {
                if (commentParent != null) {
                    if (!StringUtil.isEmpty(commentParent.getChapter_href())) {
                        if (commentParent.getIs_comment() == 0) {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "other", "topic", "cap2");
                        } else {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "owner", "topic", "cap2");
                        }
                    } else {
                        if (commentParent != null) {
                            if (commentParent.getIs_comment() == 0) {
                                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "other", "nontopic", "cap2");
                            } else {
                                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "owner", "nontopic", "cap2");
                            }
                        }
                    }
                }
            }

            loadingComment.setVisibility(View.GONE);
            ivSendReply.setVisibility(View.VISIBLE);
            if (ivSendReply != null)
                ivSendReply.setEnabled(true);
            // The new reply is marked as the user's own, so showEditDialog offers edit on it to a
            // non-admin.
            commentLevelOnes.setIs_comment(1);
            edCommentReply.setText("");
            hideKeyboard(edCommentReply);
            // With a count of 0, row 0 is the placeholder, which is removed before the real reply
            // goes in.
            if (numberComment == 0) {
                adapterComment.remove(0);
            }
            numberComment++;
            tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ")  Phản hồi" : "(0)  Phản hồi");
            commentLevelOnes.setTypeComment(CommentLevelOne.TypeComment.COMMENT_REPLY);
            if (mCallbackHide != null) {
                mCallbackHide.sendComment();
            }
            // The row is inserted 500 ms later at index 0, after the keyboard was asked to close,
            // and the list then scrolls smoothly to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapterComment.insert(commentLevelOnes.getViewBinder(), 0);
                    adapterComment.notifyDataSetChanged();
                    smoothScroller.setTargetPosition(0);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            }, 500);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Topic-level loads are not used by this reply screen.
     */
    @Override
    public void loadCommentTopic(CommentObject commentObject, List<CommentLevelOne> commentLevelOne) {
    }

    /**
     * Only shows the non-empty message; the spinner and send button are left as they are.
     */
    @Override
    public void updateCommentError(String type, final String message) {
        if (!StringUtil.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private Dialog mBottomSheetDialog;

    /**
     * SHOW_POPUP_EDIT events from rows carry the comment as payload and its adapter position.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_POPUP_EDIT) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                showEditDialog(commentLevelOne, notifyEvent.getPosition());
            }
        }
    }

    /**
     * The target is stored before the early return, so a second event while a sheet is open still
     * replaces the comment and position that the open sheet's edit and update results use. Admins
     * see edit and delete only on admin-written comments, and hide only on comments that are not
     * their own, with reply hidden on admin-written ones. Other users see edit only on their own
     * comments; the layout defaults decide their other items.
     */
    private void showEditDialog(final CommentLevelOne commentData, int positionDelete) {
        mCurrentCommentEdit = commentData;
        positionCurrentComment = positionDelete;
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) return;
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.popup_edit_comment);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView tvCancel = mBottomSheetDialog.findViewById(R.id.tv_cancel);
        TextView tvEditComment = mBottomSheetDialog.findViewById(R.id.tv_edit_comment);
        TextView tvHideComment = mBottomSheetDialog.findViewById(R.id.tv_hide_comment);
        TextView tvDeleteComment = mBottomSheetDialog.findViewById(R.id.tv_delele_comment);
        TextView tvReplyComment = mBottomSheetDialog.findViewById(R.id.tv_reply_comment);
        View viewEditComment = mBottomSheetDialog.findViewById(R.id.view_edit_comment);
        View viewHideComment = mBottomSheetDialog.findViewById(R.id.view_hide_comment);

        // The role is compared without regard to case.
        if (AccountUtil.getInstance().getAccount().getRole().equalsIgnoreCase("admin")) {
            tvEditComment.setVisibility(commentData.getIs_admin_comment() == 1 ? View.VISIBLE : View.GONE);
            viewEditComment.setVisibility(commentData.getIs_admin_comment() == 1 ? View.VISIBLE : View.GONE);
            tvDeleteComment.setVisibility(commentData.getIs_admin_comment() == 1 ? View.VISIBLE : View.GONE);
            viewHideComment.setVisibility(commentData.getIs_comment() == 0 ? View.VISIBLE : View.GONE);

            if(commentData.getIs_admin_comment() == 1){
                tvReplyComment.setVisibility(View.GONE);
            }else {
                tvHideComment.setVisibility(commentData.getIs_comment() == 0 ? View.VISIBLE : View.GONE);
            }

        } else {
            tvEditComment.setVisibility(commentData.getIs_comment() == 1 ? View.VISIBLE : View.GONE);
            viewEditComment.setVisibility(commentData.getIs_comment() == 1 ? View.VISIBLE : View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        // Loads the text into the composer, puts the cursor at the end, focuses it and switches on
        // edit mode; the send button then submits the update.
        tvEditComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSendComment.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);

                edCommentReply.setText(commentData.getMsg());
                SDKHelper.setupAvatar(getActivity(), commentData.getAvatar(), AccountUtil.getInstance().getAccountDisplay(), ivAvatar);
                edCommentReply.setSelection(edCommentReply.getText().length());
                edCommentReply.requestFocus();
                isSendEditComment = true;
                mBottomSheetDialog.dismiss();
            }
        });

        // Delete is sent at once, with no confirmation; hide goes through showPopupDelete.
        tvDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(commentData.getId()), "delete", commentData.getMsg());
                mBottomSheetDialog.dismiss();
            }
        });
        tvHideComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupDelete(commentData, mBottomSheetDialog);
            }
        });

        mBottomSheetDialog.show();
    }


    /**
     * The confirmation cannot be cancelled by back or outside taps. Agree sends "hide" and closes
     * both dialogs; cancel closes only the confirmation and leaves the bottom sheet open.
     */
    private void showPopupDelete(final CommentLevelOne commentData, final Dialog mBottomSheetDialog) {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_delete);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);

        TextView tvMessage = dialogConfirm.findViewById(R.id.tv_message);
        TextView tvAgree = dialogConfirm.findViewById(R.id.tv_argree);
        TextView tvCancel = dialogConfirm.findViewById(R.id.tv_cancel);
        tvMessage.setText(getResources().getString(R.string.are_you_hide_comment));
        tvAgree.setText(getActivity().getResources().getString(R.string.label_argree));

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(commentData.getId()), "hide", commentData.getMsg());
                    dialogConfirm.dismiss();
                    mBottomSheetDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }

    /**
     * Restores the send button and hides the spinner after any failed request, then shows the
     * message if there is one.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType demoRequestType, String message) {
        try {
            if (ivSendReply != null)
                ivSendReply.setEnabled(true);
            loadingComment.setVisibility(View.GONE);
            ivSendReply.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(message))
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the view's window token and clears isShowKeyboard, so the next tap on a padding view
     * hides the panel instead.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        isShowKeyboard = false;
    }


    /**
     * Together with onResume, this means onKeyboardHeightChanged only runs while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (keyboardHeightProvider != null)
            // stop receiving keyboard height changes while paused
            keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (keyboardHeightProvider != null)
            keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    /**
     * Closes the provider when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHeightProvider != null)
            keyboardHeightProvider.close();
    }

    /**
     * Returns the pixel height of the system navigation bar, or 0 when there is none or below API
     * 17. A real height of 2340 and a usable height of 2214 give 126.
     */
    @SuppressLint("NewApi")
    public int getSoftButtonsBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        int VERSION_CODES = android.os.Build.VERSION.SDK_INT;
        if (VERSION_CODES >= 17) {
            /*
             * API 17 or higher: the navigation bar height is the difference
             * between the real and the usable display height.
             */
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            // Equal heights, when no bar takes space, give 0.
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return navigationBarHeight;
    }
}
