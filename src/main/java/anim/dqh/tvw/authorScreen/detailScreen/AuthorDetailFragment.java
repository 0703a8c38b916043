/*
 * Shows one author's detail screen: a collapsing header with name, avatar, description, follower
 * count and a follow button, and a staggered grid of the author's books loaded page by page, then
 * other authors. initView creates an AuthorPresenter and requests the author's details, using the
 * serialized Author from the arguments or only an id. The presenter answers through
 * loadDetailAuthor, loadListBook, loadOtherAuthor, doSubscribe and loadError. The header and first
 * book page are built once: at once when an Author was passed, otherwise on the first detail
 * callback. statusClick remembers a follow tap made while logged out, so it can run again after
 * login reloads the details.
 */
package anim.dqh.tvw.authorScreen.detailScreen;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class AuthorDetailFragment extends BaseFragment implements AuthorLoadView, OnMoreListener {
    private final static String TAG = "AuthorDetailFragment";
    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    @BindView(R.id.iv_share_author)
    ImageView ivShareAuthor;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name_author)
    TextView tvNameAuthor;
    @BindView(R.id.tv_title_topic)
    TextView tvDescription;
    @BindView(R.id.iv_author_thumb)
    FAImageView ivAuthorThumb;
    @BindView(R.id.tv_view_more)
    TextView tvViewMore;
    @BindView(R.id.tv_number_care)
    TextView tvNumberCare;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    @BindView(R.id.btn_care)
    TextView buttonSubscribe;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_content)
    FARecyclerview layoutContent;
    /**
     * Null until the arguments or the first detail callback supply it, and most handlers
     * dereference it without a check.
     */
    private Author mAuthor;
    private FaAdapter adapter;
    /**
     * Always an AuthorPresenter, so every call casts it.
     */
    private BasePresenter basePresenter;
    /**
     * Next book page to request; starts at 1 and goes up on every loadListBook callback, even an
     * empty one.
     */
    private int pageNo = 1;
    /**
     * Non-null once other authors have arrived; loadError uses this to avoid requesting them
     * twice.
     */
    private List<Author> authorList;
    /**
     * 2 means follow was tapped while logged out; checkSubscribeAuthor resets it to 0.
     */
    private int statusClick;
    private int lineTextNameAuthor;
    /**
     * Uptime of the last accepted share tap; share taps within 4000 ms of it are ignored.
     */
    private long mLastClickShare = 0;
    /**
     * Author id taken from the arguments; used for the detail request only when no Author object
     * was passed.
     */
    private int idAuthor;

    /**
     * Picks the tablet layout when the app flags the device as a tablet.
     */
    @Override
    protected int getLayoutId() {
        return WakaAplication.isTablet ? R.layout.fragment_detail_author_tablet : R.layout.fragment_detail_author;
    }

    /**
     * Sets up the presenter, adapter, grid and header, starts the detail request, and wires the
     * back and share buttons.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        basePresenter = new AuthorPresenter();
        basePresenter.attachView(this);
        adapter = new FaAdapter();
        if (getArguments() != null) {
            mAuthor = (Author) getArguments().getSerializable("bundle author intent");
            idAuthor = getArguments().getInt("bundle author id");
        } else {
            getActivity().onBackPressed();
        }

        showLoading();
        layoutContent.setVerticalScrollBarEnabled(false);
        // The span count comes from a resource integer so it can vary by configuration;
        // orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        layoutContent.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.size_author_detail), 1));
        layoutContent.setupMoreListener(this);
        layoutContent.showEmptyView(false);
        initCollap();
        // With a passed Author the header and first book page appear at once and the detail
        // request only refreshes follow data; with only an id, loadDetailAuthor builds them when
        // the response arrives.
        if (mAuthor != null) {
            initHeader();
            initData();
            ((AuthorPresenter) basePresenter).loadDetailAuthor(getActivity(), mAuthor.getAuthor_id());
        } else {
            ((AuthorPresenter) basePresenter).loadDetailAuthor(getActivity(), idAuthor);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Tác giả", "Click button", "Close");
                getActivity().onBackPressed();
            }
        });

        ivShareAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if the last accepted tap was at 10000 ms, a tap at 12500 ms gives
                // 2500 < 4000 and is dropped, while a tap at 14200 ms is accepted and becomes the
                // new mark.
                if (SystemClock.elapsedRealtime() - mLastClickShare < 4000) {
                    return;
                } else {
                    mLastClickShare = SystemClock.elapsedRealtime();
                }
                GaUtils.getInstant(getActivity()).sendEvent("Tác giả", "Click button", "Chia sẻ");
                if (mAuthor != null) {
                    if (!StringUtil.isEmpty(mAuthor.author_url))
                        FirebaseDeepLink.shareLink(getActivity(), mAuthor.author_url);
                }
            }
        });
    }

    /**
     * Puts a header BookObj first, carrying the label and the author's total book count in its
     * rate-count field. It then attaches the adapter and requests the first page with pageNo.
     */
    private void initData() {

        List<IViewBinder> temp = new ArrayList<>();
        BookObj bookObj = new BookObj();
        bookObj.setTitle(getResources().getString(R.string.label_piece_of));
        bookObj.setTotal_rate_count(mAuthor.getTotal_book());
        bookObj.setTypeBook(BookObj.TypeBook.BOOK_HEADER);
        temp.add(0, bookObj);
        adapter.addAllDataObject(temp);
        layoutContent.setAdapter(adapter);
        ((AuthorPresenter) basePresenter).loadListBook(getActivity(), mAuthor, pageNo);

    }

    private void initCollap() {
        // Turns the app bar's scroll offset into how visible the big header block and the small
        // toolbar title are.
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                // An offset of 0 means the bar is fully expanded, so the title is hidden whatever
                // state is reported.
                if (i != 0) {
                    if (state == State.COLLAPSED) {
                        tvTitle.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0.0f, true);
                    } else if (state == State.EXPANDED) {
                        tvTitle.setVisibility(View.GONE);
                        setActionbarAlpha(1.0f, false);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        // The offset is negative while scrolling up, so alpha = 120 / -i. For i =
                        // -240 that gives 0.5; i = -100 gives 1.2, which setActionbarAlpha clamps
                        // to 1; i = -1500 gives 0.08, which snaps to 0.
                        setActionbarAlpha(120 / -(float) i, false);
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                    setActionbarAlpha(1.0f, false);
                }
            }
        });
    }

    /**
     * When collapsed, the title is opaque and the header block hidden. Otherwise alpha is clamped
     * to [0, 1], values below 0.1 become 0, the header block is scaled and faded by alpha, and the
     * title gets 0.7 - alpha; for alpha 0.5 the title is 0.2.
     */
    private void setActionbarAlpha(float alpha, boolean isCollap) {
        if (isCollap) {
            ViewCompat.setAlpha(tvTitle, 1);
            ViewCompat.setAlpha(layoutCollap, 0.0f);
        } else {
            alpha = Math.max(Math.min(alpha, 1.0f), 0.0f);
            if (alpha < 0.1) {
                alpha = 0.0f;
            }
            layoutCollap.setScaleY(alpha);
            layoutCollap.setScaleX(alpha);
            ViewCompat.setAlpha(tvTitle, (float) (0.7 - alpha));
            ViewCompat.setAlpha(layoutCollap, alpha);
        }
    }


    /**
     * Fills the header from mAuthor and wires its buttons. Any exception is printed and the
     * remaining header steps are skipped.
     */
    private void initHeader() {
        try {
            tvTitle.setText(mAuthor.getAuthor_name());
            tvNameAuthor.setText(mAuthor.getAuthor_name());
            if (!WakaAplication.isTablet) {
                // getLineCount only reflects the text after layout, so the check waits 300 ms. A
                // one-line name leaves room for three description lines; a longer name allows two.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The bound views are nulled on unbind, so the delayed task may find the
                        // screen already gone.
                        if (tvNameAuthor != null) {
                            lineTextNameAuthor = tvNameAuthor.getLineCount();
                            if (lineTextNameAuthor == 1) {
                                tvDescription.setMaxLines(3);
                            } else {
                                tvDescription.setMaxLines(2);
                            }
                        }
                    }
                }, 300);
            }

            // Avatar strings shorter than 2 characters show the default drawable directly; a null
            // avatar goes through the loader with the same placeholder and error image.
            if (mAuthor.getAvatar() != null && mAuthor.getAvatar().length() < 2) {
                ivAuthorThumb.setImageResource(R.drawable.ic_waka_book_default);
            } else {
                ivAuthorThumb.placeholder(R.drawable.ic_waka_book_default)
                        .error(R.drawable.ic_waka_book_default)
                        .border((float) 3)
                        .loadImage(mAuthor.getAvatar());
            }

            if (!StringUtil.isEmpty(mAuthor.getDescription())) {
                tvDescription.setText(Html.fromHtml(mAuthor.getDescription()));
            }
            // With no description, placeholder text is shown and "view more" is hidden. INVISIBLE
            // keeps the layout space.
            if (StringUtil.isEmpty(mAuthor.getDescription())) {
                tvViewMore.setVisibility(View.INVISIBLE);
                tvDescription.setText(getString(R.string.label_data_being_update));
            } else if (mAuthor.getDescription().length() < 25) {
                // Descriptions under 25 characters, counted on the raw HTML, also hide "view
                // more".
                tvViewMore.setVisibility(View.INVISIBLE);
            }

            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupDescription(mAuthor.getDescription());
                }
            });

            // A logged-in user toggles the follow at once. Otherwise statusClick 2 records the tap
            // and the login prompt opens; the tap is handled after login reloads the details.
            buttonSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountUtil.getInstance().isLogin()) {
                        checkSubscribeAuthor();
                    } else {
                        statusClick = 2;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_subscribe_author), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout manager is rebuilt so the grid picks up the span count for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutContent.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.size_author_detail), 1));
    }

    /**
     * Skipped when the activity is finishing. The dialog cannot be cancelled, so only the close
     * view dismisses it.
     */
    private void showPopupDescription(String description) {

        if (!getActivity().isFinishing()) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_info_author);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            TextView tvDescription = (TextView) dialog.findViewById(R.id.tv_title_topic);
            View viewClick = dialog.findViewById(R.id.layout_close);
            tvDescription.setText(Html.fromHtml(description));
            viewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks for more only when the list holds more than the header item; pageNo was already
     * advanced by the previous loadListBook.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (overallItemsCount > 1)
            ((AuthorPresenter) basePresenter).loadListBook(getActivity(), mAuthor, pageNo);
    }

    /**
     * On the first non-null author with nothing passed in, builds the header and book list. Later
     * results only replace mAuthor, so the header text stays but the follow count and button are
     * refreshed. View events are logged on every call.
     */
    @Override
    public void loadDetailAuthor(Author author) {
        hideLoading();

        if (author != null) {
            if (mAuthor == null) {
                mAuthor = author;
                initHeader();
                initData();
            } else {
                mAuthor = author;
            }

            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventViewContent(mAuthor.getAuthor_id() + "");
            FacebookEventLog.newInstance(getActivity()).sendEventViewContent("Tác giả", mAuthor.getAuthor_id() + "", mAuthor.getAuthor_name(), "");

            tvNumberCare.setText(mAuthor.getTotal_follow() + "");
            // A follow_status of 0 shows the follow style; any other value shows the unfollow
            // style.
            if (mAuthor.getFollow_status() == 0) {
                buttonSubscribe.setText(getString(R.string.label_care));
                buttonSubscribe.setTextColor(getResources().getColor(R.color.color_btn_all));
                buttonSubscribe.setBackgroundResource(R.drawable.background_button_subscribe);
            } else {
                buttonSubscribe.setText(getString(R.string.label_uncare));
                buttonSubscribe.setTextColor(getResources().getColor(R.color.color_button_unsubscribe));
                buttonSubscribe.setBackgroundResource(R.drawable.background_button_unsubscribe);
            }

            // subscribe requested before login
            if (statusClick == 2) {
                checkSubscribeAuthor();
            }
        }
    }

    /**
     * Shows the progress dialog, which doSubscribe, loadError or sessionTimeOut hides. Not
     * following sends a subscribe with 1. Following plus a pending tap means the replayed tap
     * finds the author already followed, so nothing is sent. Otherwise it sends an unsubscribe
     * with 0.
     */
    private void checkSubscribeAuthor() {
        ((BaseActivity) getActivity()).showProgressDialog();
        if (mAuthor.getFollow_status() == 0) {
            statusClick = 0;
            GaUtils.getInstant(getActivity()).sendEvent("Tác giả", "Click button", "Quan tâm");
            ((AuthorPresenter) basePresenter).doSubscribe(getActivity(), mAuthor.getAuthor_id(), 1);

        } else {
            if (statusClick == 2) { // status click = 2 thì k thực hiện action
                statusClick = 0;
                ((BaseActivity) getActivity()).hideProgress();
            } else {
                ((AuthorPresenter) basePresenter).doSubscribe(getActivity(), mAuthor.getAuthor_id(), 0);
            }
        }
    }

    /**
     * Pages are treated as 15 items: a null page or one with fewer items ends paging and requests
     * other authors. For example, 15 books keep load-more on, while 7 books end it.
     */
    @Override
    public void loadListBook(List<BookObj> bookObjs) {
        hideLoading();
        pageNo++;
        if (bookObjs != null && bookObjs.size() > 0) {
            adapter.addAllDataObject((List) bookObjs);
        }
        if (bookObjs == null || bookObjs.size() < 15) {
            if (layoutContent != null) {
                layoutContent.endData();
                ((AuthorPresenter) basePresenter).loadListAuthor(getActivity(), mAuthor);
            }
        }

    }

    /**
     * true marks the author followed and adds 1 to the count; false marks them not followed and
     * subtracts 1. The button is restyled to match either way.
     */
    @Override
    public void doSubscribe(boolean bo) {
        ((BaseActivity) getActivity()).hideProgress();
        if (bo) {
            mAuthor.setFollow_status(1);
            mAuthor.setTotal_follow(mAuthor.getTotal_follow() + 1);
            tvNumberCare.setText(mAuthor.getTotal_follow() + "");
            buttonSubscribe.setText(getString(R.string.label_uncare));
            buttonSubscribe.setTextColor(getResources().getColor(R.color.color_button_unsubscribe));
            buttonSubscribe.setBackgroundResource(R.drawable.background_button_unsubscribe);
        } else {
            mAuthor.setFollow_status(0);
            mAuthor.setTotal_follow(mAuthor.getTotal_follow() - 1);
            tvNumberCare.setText(mAuthor.getTotal_follow() + "");
            buttonSubscribe.setText(getString(R.string.label_care));
            buttonSubscribe.setTextColor(getResources().getColor(R.color.color_btn_all));
            buttonSubscribe.setBackgroundResource(R.drawable.background_button_subscribe);
        }
    }

    /**
     * Inserts a header Author at index 0 of the received list, which authorList also refers to,
     * appends it after the books and stops load-more.
     */
    @Override
    public void loadOtherAuthor(List<Author> authors) {
        if (authors != null && authors.size() > 0) {
            authorList = authors;
            Author authorTitle = new Author(getString(R.string.label_author_another), Author.TypeAuthor.TYPE_HEADER);
            authors.add(0, authorTitle);
            adapter.addAllDataObject((List) authors, true);
            layoutContent.endData();
        }
    }

    /**
     * If the book request fails, the spinners stop and other authors are still requested when none
     * have loaded, so that section can appear. Any error hides the progress dialog while attached.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        if (type == WakaRequestFactory.DemoRequestType.GET_BOOKBYAUTHOR) {
            if (layoutContent != null) {
                layoutContent.showLoading(false);
                layoutContent.showLoadMore(false);
            }
            if (authorList == null)
                ((AuthorPresenter) basePresenter).loadListAuthor(getActivity(), mAuthor);

        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgress();
        }

    }

    /**
     * Hides any progress dialog, then calls sendEventTimeOut.
     */
    @Override
    public void sessionTimeOut(String mess) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgress();
        }
        sendEventTimeOut();
    }

    /**
     * After a successful login the details are reloaded with the new session, and that callback
     * runs any follow tap made before login.
     */
    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent && ((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) {
            ((AuthorPresenter) basePresenter).loadDetailAuthor(getActivity(), mAuthor.getAuthor_id());
        }
    }
}
