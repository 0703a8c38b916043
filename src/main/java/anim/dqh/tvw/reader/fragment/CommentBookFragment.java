/*
 * Shows a paged list of comments for a whole book or for a quoted passage, and lets the user post
 * new comments and pin, unpin, edit, hide or delete existing ones. initView reads a CommentObject
 * from the arguments, builds the header and starts the keyboard height provider. It then asks
 * CommentPresenter for page pageNo, and results come back through the CommentLoadView callbacks
 * such as loadCommentTopic, sendComment, updateComment and loadError. Before items reach the
 * adapter, each text is laid out in a hidden TextView so the row can know its collapsed and
 * expanded heights. numberComment is the running total that loads, sends, deletes, hides and
 * reply-count events all adjust and push to the host through OnClickCommentListener. The edit
 * popup stores its target in mCurrentCommentEdit and positionCurrentComment, which updateComment
 * reads when the result arrives.
 */
package anim.dqh.tvw.reader.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseActivity;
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
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Serves as the presenter's view, the list's load-more listener and the keyboard height observer;
 * host callbacks go through mCallbackHide, so the hosting activity is expected to implement
 * OnClickCommentListener.
 */
public class CommentBookFragment extends BaseFragment implements CommentLoadView, OnMoreListener, KeyboardHeightObserver {
    @BindView(R.id.view_shadow)
    View viewShadow;
    @BindView(R.id.layout_fragment_parent)
    RelativeLayout layoutFragmentParent;
    @BindView(R.id.rv_comment_lever_one)
    FARecyclerview rvCommentLeverOne;
    @BindView(R.id.tv_number_comment)
    TextView tvNumberComment;
    @BindView(R.id.iv_back_comment)
    ImageView ivBackComment;
    @BindView(R.id.view_padding_left)
    View viewPaddingLeft;
    @BindView(R.id.view_padding_right)
    View viewPaddingRight;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.scrollDepcription)
    NestedScrollView scrollDepcription;
    @BindView(R.id.tv_depcription_comment)
    TextView tvDepcriptionComment;
    @BindView(R.id.layout_text_select)
    LinearLayout layoutTextSelect;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.tv_title_chapter)
    TextView tvTitleChapter;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.loading_comment)
    ProgressBar loadingComment;
    @BindView(R.id.iv_send_comment)
    ImageView ivSendComment;
    @BindView(R.id.layout_comment_bottom)
    LinearLayout layoutCommentBottom;
    private List<CommentLevelOne> listComment = new ArrayList<>();
    private CommentObject commentObject;
    private CommentObject commentObjectParent;
    private OnClickCommentListener mCallbackHide;
    private FaAdapter adapterComment;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 1 and is raised by one each time a page arrives in loadCommentTopic, so the next
     * onMoreAsked request asks for the following page.
     */
    private int pageNo = 1;
    /**
     * Total comment count shown in the header; it starts from the server's total and is then
     * changed locally by sendComment, delete, hide and reply-count events without a reload.
     */
    private int numberComment;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Navigation bar height taken once in initView; onKeyboardHeightChanged measures it again on
     * each change rather than reading this field.
     */
    private int heghtSoftPress;
    /**
     * Decides what a tap on the side padding does: close the keyboard if true, otherwise ask the
     * host to hide the panel.
     */
    private boolean isShowKeyboard;
    private RecyclerView.SmoothScroller smoothScroller;
    private BasePresenter basePresenter;
    /**
     * While true, the send button updates mCurrentCommentEdit instead of posting a new comment;
     * the edit action sets it and a successful "update" result clears it.
     */
    private boolean isSendEditComment;
    private CommentLevelOne mCurrentCommentEdit;
    private Dialog mBottomSheetDialog;
    /**
     * Adapter position passed in with the SHOW_POPUP_EDIT event; updateComment looks the item up
     * by this index, so the list must not shift between the action and its result.
     */
    private int positionCurrentComment;
    /**
     * Read from the arguments; controls the back arrow and, for book comments, whether rows get
     * the detail flag in loadCommentTopic.
     */
    private boolean canBackCommentBook;
    private int widthLayout;
    /**
     * True when the comment object has no description, meaning comments on the whole book rather
     * than on a quoted passage; it picks which host count callback is used.
     */
    private boolean isCommentBook;
    /**
     * Hidden TextViews added to the parent layout only to measure comment text; the delayed task
     * in loadCommentTopic removes them all and empties the list.
     */
    private List<TextView> listTextComment = new ArrayList<>();
    /**
     * elapsedRealtime of the last accepted send tap, used for the 1500 ms debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Rejects the whole inserted chunk if any char in it is OTHER_SYMBOL or SURROGATE, by
     * returning "" in place of the source; returning null keeps the input as typed. Pasting "hi"
     * followed by an emoji inserts nothing, since the emoji's surrogate chars each report
     * SURROGATE.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Full measured height of the description text, written 200 ms after its first layout and read
     * by the 400 ms sizing task.
     */
    private int expandWebHeight = 0;
    /**
     * Replaced by eight line heights in the sizing task before it is compared, so 250 is only the
     * starting value.
     */
    private int collapseWebHeight = 250;
    /**
     * Rebuilt on every keyboard change and on pause; it is the bottom-aligned layout of the input
     * bar with a bottom margin equal to the keyboard height.
     */
    private RelativeLayout.LayoutParams layoutParamsSend;

    public FARecyclerview getRecycleView() {
        return rvCommentLeverOne;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbackHide = (OnClickCommentListener) context;
        } catch (ClassCastException e) {
            e.getMessage();
        }
    }

    @Override
    protected void initView(Bundle savedState) {
        super.initView(savedState);
        adapterComment = new FaAdapter();
        basePresenter = new CommentPresenter();
        basePresenter.attachView(this);
        // Difference between real and usable screen height, see getSoftButtonsBarHeight.
        heghtSoftPress = getSoftButtonsBarHeight(getActivity());
        if (getArguments() != null) {
            commentObject = (CommentObject) getArguments().getSerializable("bundle comment object");
            canBackCommentBook = getArguments().getBoolean("bundle show comment topic", false);
            // An empty description means book-level comments; any description text means a topic
            // on a quoted passage, whose header shows that text.
            if (StringUtil.isEmpty(commentObject.getDepcription())) {
                isCommentBook = true;
            } else {
                isCommentBook = false;
            }
            initHeaderComment();
        }
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        // Posted to the parent view so start runs on the UI thread once the view is attached and
        // laid out, rather than while initView is still building it.
        layoutFragmentParent.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        // Same id and type choice as onMoreAsked: with a parent book, a chapter href plus a start
        // position means passage comments keyed by the content's own id and type; otherwise the
        // parent book's id and type are used. Without a parent book the content id is used and an
        // empty type goes out as "".
        if (commentObject.getBook_parent() != null) {
            if (!StringUtil.isEmpty(commentObject.getChapter_href()) && !StringUtil.isEmpty(commentObject.getStart())) {
                ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                        commentObject.getStart(), commentObject.getEnd(),
                        String.valueOf(commentObject.getContent_id()), commentObject.getContent_type(), commentObject.getChapter_href(), pageNo);
            } else {
                ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                        commentObject.getStart(), commentObject.getEnd(),
                        String.valueOf(commentObject.getBook_parent().getId()), commentObject.getBook_parent().getContent_type(), commentObject.getChapter_href(), pageNo);
            }
        } else {
            if (!StringUtil.isEmpty(commentObject.getContent_type())) {
                ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                        commentObject.getStart(), commentObject.getEnd(),
                        String.valueOf(commentObject.getContent_id()), commentObject.getContent_type(), commentObject.getChapter_href(), pageNo);
            } else {
                ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                        commentObject.getStart(), commentObject.getEnd(),
                        String.valueOf(commentObject.getContent_id()), "", commentObject.getChapter_href(), pageNo);
            }
        }

        // The back arrow is shown only when the arguments allow returning to a topic list.
        if (canBackCommentBook) {
            ivBackComment.setVisibility(View.VISIBLE);
        } else {
            ivBackComment.setVisibility(View.GONE);
        }
        // Returning is handled by the host, not by this fragment.
        ivBackComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbackHide.onBackCommentTopic();
            }
        });
        // Attaches the symbol filter above so emoji and other symbol chars never reach the input
        // text.
        edComment.setFilters(new InputFilter[]{filter});

        // Inside either book detail screen the input bar and its shadow start hidden; the edit
        // action shows them again, and a finished "update" hides them once more.
        if ((getActivity() != null && getActivity() instanceof BookDetailActivity) || (getActivity() != null && getActivity() instanceof BookOakDetailActivity)) {
            layoutCommentBottom.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_book;
    }

    /**
     * Heights above 150 px count as an open keyboard; anything lower counts as closed. When open,
     * the input bar is pinned to the bottom with a bottom margin of keyboard height plus
     * navigation bar height, so with height 800 and a 126 px bar the margin is 926. When closed
     * the margin is reset to 0, and the host is told in both cases.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (height > 150) {
            layoutParamsSend = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int heightBot = getSoftButtonsBarHeight(getActivity());
            if (heightBot > 0) {
                height = height + heightBot;
            }
            layoutParamsSend.setMargins(0, 0, 0, height);

            // The observer can fire while the bound views are not available, so the bar is only
            // moved when it exists.
            if (layoutCommentBottom != null && layoutParamsSend != null) {
                layoutCommentBottom.setLayoutParams(layoutParamsSend);
            }
            isShowKeyboard = true;
            if (mCallbackHide != null) {
                mCallbackHide.onKeyBoardShow();
            }
        } else {
            layoutParamsSend = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSend.setMargins(0, 0, 0, 0);
            layoutParamsSend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (layoutCommentBottom != null && layoutParamsSend != null) {
                layoutCommentBottom.setLayoutParams(layoutParamsSend);
            }
            isShowKeyboard = false;
            if (mCallbackHide != null) {
                mCallbackHide.onKeyBoardHide();
            }
        }
    }

    /**
     * Stores the screen width that the measuring TextViews use, shows the user's avatar only when
     * logged in with a thumbnail, and wires the list, its load-more listener and the send, focus
     * and padding handlers.
     */
    private void initHeaderComment() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        widthLayout = metrics.widthPixels;

        if (AccountUtil.getInstance().isLogin() && AccountUtil.getInstance().getAccount() != null
                && !StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getThumb())) {
            SDKHelper.setupAvatar(getActivity(), AccountUtil.getInstance().getAccount().getThumb(), AccountUtil.getInstance().getAccountDisplay(), ivAvatar);
        }

        // This fragment supplies further pages through onMoreAsked.
        rvCommentLeverOne.setOnMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        rvCommentLeverOne.setVerticalScrollBarEnabled(false);
        rvCommentLeverOne.setLayoutManager(layoutManager);
        // SNAP_TO_START makes the scroll to position 0 after sending align the new comment with
        // the top of the list.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // Topic mode shows the quoted passage, book title and chapter title; book mode hides that
        // block.
        if (!isCommentBook) {
            initDepcription();
            tvTitleBook.setText(commentObject.getTitle());
            tvTitleChapter.setText("- " + commentObject.getChapter_title());
        } else {
            layoutTextSelect.setVisibility(View.GONE);
        }

        ivSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1500 ms of the last accepted tap are dropped. The button is then
                // disabled; the empty-text and offline branches re-enable it at once, and a sent
                // request is re-enabled by sendComment, the "update" result or loadError.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                ivSendComment.setEnabled(false);
                mLastClickTime = SystemClock.elapsedRealtime();
                if (edComment.getText().toString().trim().length() > 0) {
                    if (getActivity() != null) {
                        if (NetworkUtil.isConnected(getActivity())) {
                            // Edit mode sends "update" with the edited comment's id and trimmed
                            // text. A new comment uses the content id and type; unlike loading, a
                            // parent book does not switch it to the parent's id, and an empty type
                            // is sent as "".
                            if (isSendEditComment) {
                                ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(mCurrentCommentEdit.getId()), "update", edComment.getText().toString().trim());
                            } else {
                                if (commentObject.getBook_parent() != null) {
                                    ((CommentPresenter) basePresenter).sendCommentBook(getActivity(),
                                            commentObject.getStart(), commentObject.getEnd(),
                                            String.valueOf(commentObject.getContent_id()), commentObject.getContent_type(),
                                            commentObject.getChapter_href(), edComment.getText().toString().trim(), commentObject.getDepcription());
                                } else {
                                    if (!StringUtil.isEmpty(commentObject.getContent_type())) {
                                        ((CommentPresenter) basePresenter).sendCommentBook(getActivity(),
                                                commentObject.getStart(), commentObject.getEnd(),
                                                String.valueOf(commentObject.getContent_id()), commentObject.getContent_type(),
                                                commentObject.getChapter_href(), edComment.getText().toString().trim(), commentObject.getDepcription());
                                    } else {
                                        ((CommentPresenter) basePresenter).sendCommentBook(getActivity(),
                                                commentObject.getStart(), commentObject.getEnd(),
                                                String.valueOf(commentObject.getContent_id()), "", commentObject.getChapter_href(),
                                                edComment.getText().toString().trim(), commentObject.getDepcription());
                                    }
                                }
                            }

                            // The spinner takes the send button's place until a result or error
                            // callback restores it.
                            loadingComment.setVisibility(View.VISIBLE);
                            ivSendComment.setVisibility(View.GONE);
                        } else {
                            ivSendComment.setEnabled(true);
                            ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    ivSendComment.setEnabled(true);
                    Toast.makeText(getActivity(), "Bạn chưa viết bình luận", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Losing focus closes the keyboard so it does not stay open over the list.
        edComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(view);
                }
            }
        });

        // Both side padding views share hideComment, so a tap beside the panel behaves the same on
        // either side.
        viewPaddingLeft.setOnClickListener(hideComment);
        viewPaddingRight.setOnClickListener(hideComment);

    }

    /**
     * A first tap with the keyboard open only closes the keyboard; a tap with it closed asks the
     * host to hide the comment panel.
     */
    private View.OnClickListener hideComment = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowKeyboard) {
                if (ivSendComment != null) {
                    hideKeyboard(edComment);
                }
            } else {
                mCallbackHide.onClickHide();
            }
        }
    };

    /**
     * Sets the passage text and font, reads its full height after the first layout, then sizes the
     * scroll box 400 ms later. With a line height of 40 px the cap is 320 px: a 900 px text gets a
     * 330 px scrollable box, while a 200 px text gets exactly 200 px.
     */
    private void initDepcription() {
        tvDepcriptionComment.setText(commentObject.getDepcription());
        Typeface noto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerif-Medium.ttf");
        tvDepcriptionComment.setTypeface(noto);
        tvDepcriptionComment.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Removes itself on the first call, so the height is read only once.
        tvDepcriptionComment.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // removeOnGlobalLayoutListener exists from Jelly Bean; older releases
                            // only have the removeGlobalOnLayoutListener spelling.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tvDepcriptionComment.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                tvDepcriptionComment.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            // Waits a further 200 ms before reading the measured height, and skips
                            // the read if the view is gone.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvDepcriptionComment != null) {
                                        CommentBookFragment.this.expandWebHeight = tvDepcriptionComment.getMeasuredHeight();
                                    }
                                }
                            }, 200);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

        // Relies on the first layout and the 200 ms read above having finished within 400 ms;
        // before that expandWebHeight is still 0 and the else branch uses that value.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    collapseWebHeight = tvDepcriptionComment.getLineHeight() * 8;
                    // The extra 10 px added to the capped height leaves a little room below the
                    // eighth line.
                    if (expandWebHeight > collapseWebHeight) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, collapseWebHeight + 10);
                        scrollDepcription.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, expandWebHeight);
                        scrollDepcription.setLayoutParams(lp);
                        scrollDepcription.setScrollbarFadingEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 400);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // More pages are requested only once the list already holds items. Without a parent book,
        // an empty content type is sent as "".
        if (numberOfItems > 0) {
            // pageNo was already raised when the previous page arrived, so this asks for the next
            // page with the same id and type rules as initView.
            if (commentObject.getBook_parent() != null) {
                if (!StringUtil.isEmpty(commentObject.getChapter_href()) && !StringUtil.isEmpty(commentObject.getStart())) {
                    ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                            commentObject.getStart(), commentObject.getEnd(),
                            String.valueOf(commentObject.getContent_id()), commentObject.getContent_type(), commentObject.getChapter_href(), pageNo);
                } else {
                    ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                            commentObject.getStart(), commentObject.getEnd(),
                            String.valueOf(commentObject.getBook_parent().getId()), commentObject.getBook_parent().getContent_type(), commentObject.getChapter_href(), pageNo);
                }
            } else {
                ((CommentPresenter) basePresenter).loadCommentTopic(getActivity(),
                        commentObject.getStart(), commentObject.getEnd(),
                        String.valueOf(commentObject.getContent_id()), StringUtil.isEmpty(commentObject.getContent_type()) ? "" : commentObject.getContent_type(), commentObject.getChapter_href(), pageNo);
            }

        }
    }

    /**
     * For each page: advances pageNo, takes the server total, updates the header and the host,
     * tags each item, and lays its text out in a hidden TextView to record heights. After 500 ms
     * the measuring views are removed and the page is appended. Everything runs in one try block,
     * so a failure stops the remaining steps but pageNo has already moved on.
     */
    @Override
    public void loadCommentTopic(final CommentObject mCommentObject, final List<CommentLevelOne> listComment) {
        try {
            pageNo++;
            // The total comes from the server's object for every page, which replaces any local
            // count kept since the last page.
            numberComment = mCommentObject.getTotal_comment();
            this.commentObjectParent = mCommentObject;
            if (this.tvNumberComment != null) {
                tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ") Bình luận" : "(0) Bình luận");
            }

            // Book mode reports only the number; topic mode passes the whole server object so the
            // host can update the matching passage.
            if (isCommentBook) {
                mCallbackHide.updateNumberCommentBook(numberComment);
            } else {
                mCallbackHide.updateNumberComment(mCommentObject, false);
            }

            // Width the row text gets: screen width minus 40 dp padding on each side minus three
            // title heights. At density 3 on a 1080 px screen, with an integer resource of 40,
            // that is 1080 − 240 − 360 = 480 px.
            int paddingLayout = Converter.dpiToPx(getContext(), 40);
            int heightTitle = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            float textWidth = widthLayout - paddingLayout * 2 - heightTitle * 3;
            for (final CommentLevelOne commentLevelOne : listComment) {
                final TextView tvComment = new TextView(getActivity());

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        (int) textWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                tvComment.setLayoutParams(params);

                tvComment.setText(commentLevelOne.getMsg().trim());

                // Items under a parent book take the content type and the page's status type;
                // without one, only "audio_book" is copied onto the item.
                if (commentObject.getBook_parent() != null) {
                    commentLevelOne.setContent_type(commentObject.getContent_type());
                    commentLevelOne.setTypeStatusComment(mCommentObject.getTypeStatusComment());
                } else {
                    if ("audio_book".equalsIgnoreCase(commentObject.getContent_type())) {
                        commentLevelOne.setContent_type(commentObject.getContent_type());
                    }
                }

                // Book comments opened directly, not from a topic list, get the detail flag.
                if (!canBackCommentBook && isCommentBook) {
                    commentLevelOne.setShowDetailComment(true);
                }

                // The measuring view has to be attached to be laid out; it is set INVISIBLE below,
                // which still lays it out but does not draw it.
                layoutFragmentParent.addView(tvComment);

                listTextComment.add(tvComment);

                tvComment.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        tvComment.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    } else {
                                        tvComment.getViewTreeObserver()
                                                .removeGlobalOnLayoutListener(this);
                                    }
                                    // Collapsed height is three lines, expanded height the full
                                    // measured height, and the line count is kept too; all three
                                    // are stored on the item for its row.
                                    commentLevelOne.setCollapseWebHeight(tvComment.getLineHeight() * 3);
                                    commentLevelOne.setExpandWebHeight(tvComment.getMeasuredHeight());
                                    commentLevelOne.setLineCount(tvComment.getLineCount());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                tvComment.setVisibility(View.INVISIBLE);
            }

            // The 500 ms wait gives the measuring views a layout pass before their items reach the
            // adapter; the loop then removes every pending measuring view, including any added by
            // sendComment.
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < listTextComment.size(); i++) {
                        if (layoutFragmentParent != null) {
                            layoutFragmentParent.removeView(listTextComment.get(i));
                        }
                    }
                    listTextComment.clear();

                    adapterComment.addAllDataObject(listComment, true);
                    // The adapter is attached only while it holds under 21 items, which covers the
                    // first page of up to 20; later pages only append to the attached adapter.
                    if (rvCommentLeverOne != null && adapterComment.size() < 21) {
                        rvCommentLeverOne.setAdapter(adapterComment);
                    }

                    // A page of fewer than 20 items is taken as the last one, so the list stops
                    // asking for more.
                    if (rvCommentLeverOne != null && listComment.size() < 20) {
                        rvCommentLeverOne.endData();
                    }
                }
            }, 500);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The target and position are recorded before the already-open check, so a second event while
     * the popup is open still changes which comment the next result applies to.
     */
    private void showEditDialog(final CommentLevelOne mCommentObject, final int position) {
        this.mCurrentCommentEdit = mCommentObject;
        this.positionCurrentComment = position;

        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) return;
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.popup_edit_comment);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvCancel = (TextView) mBottomSheetDialog.findViewById(R.id.tv_cancel);
        TextView tvPinComment = (TextView) mBottomSheetDialog.findViewById(R.id.tv_pin_comment);
        TextView tvRemovePin = (TextView) mBottomSheetDialog.findViewById(R.id.tv_remove_pin);
        TextView tvEditComment = (TextView) mBottomSheetDialog.findViewById(R.id.tv_edit_comment);
        TextView tvHideComment = (TextView) mBottomSheetDialog.findViewById(R.id.tv_hide_comment);
        TextView tvDeleteComment = (TextView) mBottomSheetDialog.findViewById(R.id.tv_delele_comment);
        TextView tvReplyComment = (TextView) mBottomSheetDialog.findViewById(R.id.tv_reply_comment);

        View viewPinComment = mBottomSheetDialog.findViewById(R.id.view_pin_comment);
        View viewRemovePin = mBottomSheetDialog.findViewById(R.id.view_remove_pin);
        View viewEditComment = mBottomSheetDialog.findViewById(R.id.view_edit_comment);
        View viewHideComment = mBottomSheetDialog.findViewById(R.id.view_hide_comment);

        // For an admin: pin shows unless the comment is already "top" and unpin only when it is;
        // edit and delete show when is_admin_comment is 1; hide and reply show when is_comment is
        // 0 on other comments. Other users see edit and reply only when is_comment is 1, and the
        // remaining options keep the layout's own visibility.
        if (AccountUtil.getInstance().getAccount().getRole().equalsIgnoreCase("admin")) {
            tvPinComment.setVisibility("top".equalsIgnoreCase(mCommentObject.getStatus()) ? View.GONE : View.VISIBLE);
            viewPinComment.setVisibility("top".equalsIgnoreCase(mCommentObject.getStatus()) ? View.GONE : View.VISIBLE);

            tvRemovePin.setVisibility("top".equalsIgnoreCase(mCommentObject.getStatus()) ? View.VISIBLE : View.GONE);
            viewRemovePin.setVisibility("top".equalsIgnoreCase(mCommentObject.getStatus()) ? View.VISIBLE : View.GONE);

            tvEditComment.setVisibility(mCommentObject.getIs_admin_comment() == 1 ? View.VISIBLE : View.GONE);
            viewEditComment.setVisibility(mCommentObject.getIs_admin_comment() == 1 ? View.VISIBLE : View.GONE);

            tvDeleteComment.setVisibility(mCommentObject.getIs_admin_comment() == 1 ? View.VISIBLE : View.GONE);
            viewHideComment.setVisibility(mCommentObject.getIs_comment() == 0 ? View.VISIBLE : View.GONE);

            if (mCommentObject.getIs_admin_comment() == 1) {
                tvReplyComment.setVisibility(View.GONE);
                tvHideComment.setVisibility(View.GONE);
            } else {
                tvHideComment.setVisibility(mCommentObject.getIs_comment() == 0 ? View.VISIBLE : View.GONE);
                tvReplyComment.setVisibility(mCommentObject.getIs_comment() == 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            tvEditComment.setVisibility(mCommentObject.getIs_comment() == 1 ? View.VISIBLE : View.GONE);
            viewEditComment.setVisibility(mCommentObject.getIs_comment() == 1 ? View.VISIBLE : View.GONE);
            tvReplyComment.setVisibility(mCommentObject.getIs_comment() == 1 ? View.VISIBLE : View.GONE);
        }


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        tvReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reply is handled by whichever EventBus subscriber handles COMMENT_LEVEL_ONE,
                // passed the row position and the comment.
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE, position, mCommentObject));
                mBottomSheetDialog.dismiss();
            }
        });

        tvPinComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(mCommentObject.getId()), "set_top", mCommentObject.getMsg());
                mBottomSheetDialog.dismiss();
            }
        });

        tvEditComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing brings back the input bar even in the book detail screens where initView
                // hid it, fills in the old text with the cursor at its end, opens the keyboard and
                // switches the send button into update mode.
                layoutCommentBottom.setVisibility(View.VISIBLE);
                viewShadow.setVisibility(View.VISIBLE);
                edComment.setText(mCommentObject.getMsg());
                SDKHelper.setupAvatar(getActivity(), mCommentObject.getAvatar(), AccountUtil.getInstance().getAccountDisplay(), ivAvatar);
                edComment.setSelection(edComment.getText().length());
                edComment.requestFocus();
                showSoftKeyboard(edComment);
                isSendEditComment = true;
                mBottomSheetDialog.dismiss();
            }
        });

        tvRemovePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(mCommentObject.getId()), "remove_top", mCommentObject.getMsg());
                mBottomSheetDialog.dismiss();
            }
        });

        tvDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(mCommentObject.getId()), "delete", mCommentObject.getMsg());
                mBottomSheetDialog.dismiss();
            }
        });

        tvHideComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding goes through a confirmation popup, which closes this sheet as well once
                // the user agrees.
                showPopupDelete(mCommentObject, mBottomSheetDialog);
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Confirmation popup that back and outside taps cannot close; agreeing sends "hide" for the
     * comment and dismisses both the popup and the options sheet.
     */
    private void showPopupDelete(final CommentLevelOne mCommentObject, final Dialog mBottomSheetDialog) {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_delete);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);

        TextView tvMsg = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);

        tvMsg.setText(getResources().getString(R.string.are_you_hide_comment));
        tvArgree.setText(getActivity().getResources().getString(R.string.label_argree));

        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((CommentPresenter) basePresenter).updateComment(getActivity(), String.valueOf(mCommentObject.getId()), "hide", mCommentObject.getMsg());
                    dialogConfirm.dismiss();
                    mBottomSheetDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Shows the current count and puts a COMMENT_NONE placeholder at position 0; endData stops
     * further page requests.
     */
    @Override
    public void loadCommentEmpty() {
        if (tvNumberComment != null) {
            tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ") Bình luận" : "(0) Bình luận");
        }
        try {
            CommentLevelOne commentNone = new CommentLevelOne();
            commentNone.setTypeComment(CommentLevelOne.TypeComment.COMMENT_NONE);
            adapterComment.insert(commentNone.getViewBinder(), 0);
            rvCommentLeverOne.setAdapter(adapterComment);
            rvCommentLeverOne.endData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCommentReply(CommentObject mCommentObject, List<CommentLevelOne> listComment) {

    }

    /**
     * Receives the comment that was just posted: restores the send button, clears the input, adds
     * one to the total, tells the host, measures the text, inserts the row at the top after 200 ms
     * and scrolls there after 700 ms.
     */
    @Override
    public void sendComment(final CommentLevelOne commentSubmit) {
        try {

            // The content type is copied only under a parent book or when the source object has a
            // type.
            if (commentObject.getBook_parent() != null || !StringUtil.isEmpty(commentObject.getContent_type())) {
                commentSubmit.setContent_type(commentObject.getContent_type());
            }

            if (AccountUtil.getInstance().getAccount().getThumb() != null && !AccountUtil.getInstance().getAccount().getThumb().equalsIgnoreCase(commentSubmit.getAvatar())) {
                Toast.makeText(getActivity(), "Avatar bị khác", Toast.LENGTH_SHORT).show();
                commentSubmit.getAvatar();
            }

            // is_comment 1 marks the comment as the user's own, which is what the popup checks to
            // offer edit and reply to non-admins.
            commentSubmit.setIs_comment(1);

            // Picks the analytics labels from typeStatusComment 0, 1, 2 or other, and for topics
            // from whether the parent had is_comment 0, meaning another user's topic, or not.
            if (commentObject.getTypeStatusComment() == 0) {
                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_menu", "owner", "nontopic", "cap1");
            } else if (commentObject.getTypeStatusComment() == 1) {
                if (commentObjectParent != null) {
                    if (commentObjectParent.getIs_comment() == 0) {
                        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_book's_page", "other", "topic", "cap1");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_book's_page", "owner", "topic", "cap1");
                    }
                }
            } else if (commentObject.getTypeStatusComment() == 2) {
                if (StringUtil.isEmpty(commentObject.getDepcription())) {
                    FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_category", "owner", "nontopic", "cap1");
                } else {
                    FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_category", "owner", "topic", "cap1");

                }
            } else {
                if (!StringUtil.isEmpty(commentObject.getDepcription())) {
                    if (commentObjectParent != null) {
                        if (commentObjectParent.getIs_comment() == 0) {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "other", "topic", "cap1");
                        } else {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "owner", "topic", "cap1");
                        }
                    }
                } else {
                    if (commentObjectParent != null) {
                        if (commentObjectParent.getIs_comment() == 0) {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "other", "nontopic", "cap1");

                        } else {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendTypeAComment("from_notification", "owner", "nontopic", "cap1");
                        }
                    }

                }
            }

            loadingComment.setVisibility(View.GONE);
            ivSendComment.setVisibility(View.VISIBLE);
            if (ivSendComment != null) {
                ivSendComment.setEnabled(true);
            }

            edComment.setText("");
            hideKeyboard(edComment);

            // With a count of 0 the list holds only the placeholder at position 0, so it is
            // removed before the new row is inserted.
            if (numberComment == 0) {
                adapterComment.remove(0);
            }

            if (mCallbackHide != null) {
                mCallbackHide.sendComment();
            }

            numberComment++;
            tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ") Bình luận" : "(0) Bình luận");

            if (isCommentBook) {
                mCallbackHide.updateNumberCommentBook(numberComment);
            } else {
                // Topic mode updates the known parent object; when no parent exists yet, a new one
                // is built from the comment's start and end, reported with true, and kept as the
                // parent for later counts.
                if (commentObjectParent != null) {
                    commentObjectParent.setTotal_comment(numberComment);
                    commentObjectParent.setIs_comment(1);
                    mCallbackHide.updateNumberComment(commentObjectParent, false);
                } else {
                    CommentObject commentNew = new CommentObject();
                    commentNew.setStart(commentSubmit.getStart());
                    commentNew.setEnd(commentSubmit.getEnd());
                    commentNew.setTotal_comment(numberComment);
                    commentNew.setIs_comment(1);
                    mCallbackHide.updateNumberComment(commentNew, true);
                    this.commentObjectParent = commentNew;
                }
            }

            // Same measuring width as in loadCommentTopic, so the row's stored heights match the
            // rows loaded from the server.
            int paddingLayout = Converter.dpiToPx(getContext(), 40);
            int heightTitle = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            float textWidth = widthLayout - paddingLayout * 2 - heightTitle * 3;

            final TextView tvComment = new TextView(getActivity());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    (int) textWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvComment.setLayoutParams(params);
            tvComment.setText(commentSubmit.getMsg());

            tvComment.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    tvComment.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                } else {
                                    tvComment.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }

                                commentSubmit.setCollapseWebHeight(tvComment.getLineHeight() * 3);
                                commentSubmit.setExpandWebHeight(tvComment.getMeasuredHeight());
                                commentSubmit.setLineCount(tvComment.getLineCount());

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

            layoutFragmentParent.addView(tvComment);
            listTextComment.add(tvComment);

            tvComment.setVisibility(View.INVISIBLE);

            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Inserts straight into the binder list and notifies the whole range so every
                    // row below shifts and redraws.
                    adapterComment.getBinderList().add(0, commentSubmit.getViewBinder());
                    adapterComment.notifyItemInserted(0);
                    adapterComment.notifyItemRangeChanged(0, adapterComment.getBinderList().size());
                }
            }, 200);

            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after the 200 ms insert so position 0 already holds the new comment
                    // when scrolling starts.
                    smoothScroller.setTargetPosition(0);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            }, 700);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateCommentError(String typeUpdateComment, String msg) {
        if (!StringUtil.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * BUNDLE_NUMBER_REPLY carries a reply count for the row at the event's position, and the
     * difference is added to the total: total 10, row had 2, event says 5, new total 13. Negative
     * counts and unchanged counts are ignored. SHOW_POPUP_EDIT opens the options sheet for the row
     * in the payload.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            final NotifyEvent event = (NotifyEvent) object;
            switch (event.getTypeEvent()) {
                case BUNDLE_NUMBER_REPLY:
                    int numReply = event.getIdBundle();
                    CommentLevelOne currentComment = (CommentLevelOne) adapterComment.getItemData(event.getPosition());
                    if (numReply >= 0 && numReply != currentComment.getTotal_comment()) {
                        numberComment = numberComment + (numReply - currentComment.getTotal_comment());
                        tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ") Bình luận" : "(0) Bình luận");
                        this.commentObjectParent.setTotal_comment(numberComment);
                        this.commentObjectParent.setIs_comment(1);
                        if (isCommentBook) {
                            mCallbackHide.updateNumberCommentBook(numberComment);
                        } else {
                            if (commentObjectParent != null) {
                                mCallbackHide.updateNumberComment(commentObjectParent, false);
                            }
                        }
                        currentComment.setTotal_comment(numReply);
                        adapterComment.notifyItemChanged(event.getPosition());
                    }
                    break;
                case SHOW_POPUP_EDIT:
                    showEditDialog((CommentLevelOne) event.getPayLoad(), event.getPosition());
                default:
                    break;
            }
        }
    }

    /**
     * Hides the keyboard using the given view's window token and clears isShowKeyboard at once,
     * without waiting for the height observer.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        isShowKeyboard = false;
    }


    /**
     * Puts the send button back in place of the spinner and enables it, so a failed request can be
     * sent again; the message is shown only when not empty.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType mType, String msg) {
        try {
            if (ivSendComment != null) {
                ivSendComment.setEnabled(true);
            }
            if (loadingComment != null) {
                loadingComment.setVisibility(View.GONE);
            }
            if (ivSendComment != null) {
                ivSendComment.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(msg)) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies a finished comment action to the row at positionCurrentComment, according to the
     * type string the request was sent with.
     */
    @Override
    public void updateComment(VegaObject response, final String type, String messageNew) {
        try {
            // A pinned comment is marked "top" and moved to position 0.
            if ("set_top".equalsIgnoreCase(type)) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                commentLevelOne.setStatus("top");
                adapterComment.remove(positionCurrentComment);
                adapterComment.insert(commentLevelOne.getViewBinder(), 0);
                adapterComment.notifyDataSetChanged();
            } else if ("remove_top".equalsIgnoreCase(type)) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                commentLevelOne.setStatus("normal");
                adapterComment.notifyItemChanged(positionCurrentComment);
            } else if ("update".equalsIgnoreCase(type)) {
                if ((getActivity() != null && getActivity() instanceof BookDetailActivity) || (getActivity() != null && getActivity() instanceof BookOakDetailActivity)) {
                    layoutCommentBottom.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.GONE);
                }

                loadingComment.setVisibility(View.GONE);
                ivSendComment.setVisibility(View.VISIBLE);
                if (ivSendComment != null) {
                    ivSendComment.setEnabled(true);
                }

                isSendEditComment = false;

                edComment.setText("");
                hideKeyboard(edComment);

                CommentLevelOne commentLevelOne = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                commentLevelOne.setMsg(messageNew);
                adapterComment.notifyItemChanged(positionCurrentComment);
            } else if ("delete".equalsIgnoreCase(type)) {
                adapterComment.remove(positionCurrentComment);

                // A deleted comment takes its replies with it: total 10 minus a comment with 3
                // replies gives 6. When this reaches 0 the placeholder row is put back and paging
                // ends.
                numberComment = numberComment - 1 - mCurrentCommentEdit.getTotal_comment();
                tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ") Bình luận" : "(0) Bình luận");
                if (isCommentBook) {
                    mCallbackHide.updateNumberCommentBook(numberComment);
                }

                if (numberComment == 0) {
                    CommentLevelOne commentNone = new CommentLevelOne();
                    commentNone.setTypeComment(CommentLevelOne.TypeComment.COMMENT_NONE);
                    adapterComment.insert(commentNone.getViewBinder(), 0);

                    rvCommentLeverOne.setAdapter(adapterComment);
                    rvCommentLeverOne.endData();
                }
                adapterComment.notifyDataSetChanged();
            } else if ("hide".equalsIgnoreCase(type)) {
                // A hidden comment keeps its row but gets status "hide", and the total drops by
                // the same amount as a delete.
                CommentLevelOne commentLevelOne = (CommentLevelOne) adapterComment.getItemData(positionCurrentComment);
                commentLevelOne.setStatus("hide");

                adapterComment.notifyItemChanged(positionCurrentComment);

                numberComment = numberComment - 1 - mCurrentCommentEdit.getTotal_comment();
                tvNumberComment.setText(numberComment > 0 ? "(" + numberComment + ") Bình luận" : "(0) Bình luận");
                if (isCommentBook) {
                    mCallbackHide.updateNumberCommentBook(numberComment);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops keyboard updates while paused and puts the input bar back at the bottom with no
     * margin, telling the host the keyboard is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(null);
        }
        if (edComment != null) {
            hideKeyboard(edComment);
            layoutParamsSend = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsSend.setMargins(0, 0, 0, 0);
            layoutParamsSend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (layoutCommentBottom != null && layoutParamsSend != null) {
                layoutCommentBottom.setLayoutParams(layoutParamsSend);
            }
            isShowKeyboard = false;
            if (mCallbackHide != null) {
                mCallbackHide.onKeyBoardHide();
            }
        }
    }

    /**
     * Re-attaches this fragment as observer, undoing what onPause cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    /**
     * Closes the provider that initView started through the posted task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    /**
     * Navigation bar height as real screen height minus usable height: 2340 real and 2214 usable
     * gives 126. Before API 17 there is no getRealMetrics, so it returns 0.
     */
    @SuppressLint("NewApi")
    public int getSoftButtonsBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * SHOW_IMPLICIT asks the input method to show the keyboard for the focused field as an
     * implicit request.
     */
    private void showSoftKeyboard(EditText mMessageText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mMessageText, InputMethodManager.SHOW_IMPLICIT);
    }

}
