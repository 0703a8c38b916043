/*
 * Shows one review under a collapsing header, with a staggered grid of related reviews beneath it.
 * The review either comes whole in the arguments or, when only an id is given, is fetched through
 * ReviewPresenter and arrives in loadDetailReview. In both cases initHeader fills the header views
 * and initData puts a header row in the adapter and requests the first related page. Related pages
 * arrive in loadReviewRelate, and onMoreAsked asks for further pages, with pageNo shared between
 * the two. An app bar offset listener fades the small title against the expanded header.
 */
package anim.dqh.tvw.reviewScreen;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

public class ReviewDetailFragment extends BaseFragment implements ReviewLoadView, OnMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share_author)
    ImageView ivShareAuthor;
    @BindView(R.id.tv_title_new)
    TextView tvTitleNew;
    @BindView(R.id.tv_count_view)
    TextView tvCountView;
    @BindView(R.id.tv_date_new)
    TextView tvDateNew;
    @BindView(R.id.layout_content)
    FARecyclerview listNewRelate;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private BasePresenter basePresenter;
    private FaAdapter adapter;
    /**
     * Used only when the arguments carry no serialized review, to fetch that review by id.
     */
    private int reviewId;
    private ReviewObject reviewItem;
    /**
     * Next related page to request; starts at 1 and advances only after a non-empty page.
     */
    private int pageNo = 1;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    /**
     * Time of the last accepted share click, in elapsedRealtime milliseconds; 0 lets the first
     * click through.
     */
    private long mLastClickShare = 0;

    /**
     * Uses the review title as the screen name once a review is known; otherwise nameFragment
     * keeps its previous value.
     */
    @Override
    public void updateTitle() {
        if (reviewItem != null) {
            nameFragment = reviewItem.getReview_title();
        }
        super.updateTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_new;
    }

    @Override
    protected void initView(Bundle view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            reviewItem = (ReviewObject) bundle.getSerializable(Const.BUNDLE_REVIEW_INTENT);
            reviewId = bundle.getInt("bundle review id");
        } else
            getActivity().onBackPressed();
        super.initView(view);
        basePresenter = new ReviewPresenter();
        basePresenter.attachView(this);

        adapter = new FaAdapter();
        // The column count is read from the size_item_new resource integer rather than fixed in
        // code.
        listNewRelate.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.size_item_new), StaggeredGridLayoutManager.VERTICAL));
        listNewRelate.setupMoreListener(this);
        initCollap();

        // With the full review in hand the screen renders at once; otherwise the header and list
        // wait for loadDetailReview.
        if (reviewItem != null) {
            initHeader();
            initData();
        } else {
            ((ReviewPresenter) basePresenter).loadDetailReview(getActivity(), reviewId);
        }

    }

    /**
     * The header row is a fresh ReviewObject typed HEADER_REVIEW that carries only content, title
     * and created time, so the adapter shows it as the first cell. Related reviews are appended
     * after it, and the first related page is requested here.
     */
    private void initData() {
        if (reviewItem != null) {
            List<IViewBinder> item = new ArrayList<>();
            ReviewObject item0 = new ReviewObject();
            item0.setTypeRevieww(ReviewObject.TypeReview.HEADER_REVIEW);
            item0.setContent(reviewItem.getContent());
            item0.setReview_title(reviewItem.getReview_title());

            item0.setCreated_time(reviewItem.getCreated_time());
            item.add(0, item0);
            adapter.addAllDataObject(item);
            listNewRelate.setAdapter(adapter);
            ((ReviewPresenter) basePresenter).loadReviewRelate(getActivity(), reviewItem, pageNo);
        }
    }

    private void initCollap() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int newOffset) {
                if (newOffset != 0) {
                    if (state == State.COLLAPSED) {
                        // Collapsed
                        tvTitle.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0, true);
                    } else if (state == State.EXPANDED) {
                        // Expanded
                        tvTitle.setVisibility(View.GONE);
                        setActionbarAlpha(1, false);
                    } else {
                        // Idle
                        tvTitle.setVisibility(View.VISIBLE);
                        // Between the two ends alpha shrinks as the bar scrolls further. For
                        // example, offset -160 gives 80/160 = 0.5, and offset -1000 gives 0.08.
                        setActionbarAlpha(80f / -newOffset, false);
                    }
                } else {
                    // Expanded
                    tvTitle.setVisibility(View.GONE);
                    setActionbarAlpha(1, false);
                }
            }
        });
    }

    /**
     * When collapsed, the small title is made fully opaque and the header layout is hidden.
     * Otherwise alpha is clamped to 0..255, values under 0.1 become 0, and the title gets 0.8
     * minus alpha. For example, 0.5 gives title 0.3 and header 0.5, while 0.08 snaps to 0, giving
     * title 0.8 and a hidden header.
     */
    private void setActionbarAlpha(float alpha, boolean isCollap) {
        if (isCollap) {
            ViewCompat.setAlpha(tvTitle, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
        } else {
            alpha = Math.max(Math.min(alpha, 255f), 0);
            if (alpha < 0.1) alpha = 0;
            ViewCompat.setAlpha(tvTitle, (float) (0.8 - alpha));
            ViewCompat.setAlpha(layoutCollap, alpha);
        }
    }

    private void initHeader() {
        if (reviewItem != null) {
            tvTitle.setText(reviewItem.getReview_title());
            tvTitleNew.setText(reviewItem.getReview_title());
            tvCountView.setText("" + reviewItem.getView());
            tvDateNew.setText(StringUtil.getCreatedTimeString(reviewItem.getCreated_time()));

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            // INVISIBLE rather than GONE keeps the icon's space in the layout; the click listener
            // below is attached either way.
            if (reviewItem.getContent_detail_url() != null && !reviewItem.getContent_detail_url().equalsIgnoreCase("")) {
                ivShareAuthor.setVisibility(View.VISIBLE);
            } else ivShareAuthor.setVisibility(View.INVISIBLE);
            ivShareAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preventing multiple clicks, using threshold of 4 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickShare < 4000) {
                        return;
                    }
                    // elapsedRealtime is monotonic, so changing the wall clock cannot shorten the
                    // 4-second window.
                    mLastClickShare = SystemClock.elapsedRealtime();

                    GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Chia sẻ");
                    FirebaseDeepLink.shareLink(getActivity(), reviewItem.getContent_detail_url());
                }
            });

        }
    }

    @Override
    public void loadListReview(List<ReviewObject> result) {

    }

    /**
     * A non-empty page advances pageNo and is appended after the header row, and a page shorter
     * than 9 items ends load-more. A null or empty result does nothing beyond hiding the progress
     * indicator.
     */
    @Override
    public void loadReviewRelate(List<ReviewObject> result) {
        ((BaseActivity) getActivity()).hideProgress();
        if (result != null && result.size() > 0) {
            pageNo++;
            adapter.addAllDataObject((List) result);
            if (result.size() < 9) {
                listNewRelate.endData();
            }
        }
    }

    @Override
    public void loadError(String message) {
    }

    /**
     * Runs after the id-only fetch; initData also starts the first request for related reviews.
     */
    @Override
    public void loadDetailReview(ReviewObject reviewObject) {
        this.reviewItem = reviewObject;
        initData();
        initHeader();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The header row counts as one item, so more pages are requested only once at least one
        // related review is in the adapter.
        if (overallItemsCount > 1) {
            ((ReviewPresenter) basePresenter).loadReviewRelate(getActivity(), reviewItem, pageNo);
        }
    }
}
