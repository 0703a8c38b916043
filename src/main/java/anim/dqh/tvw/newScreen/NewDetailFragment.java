/*
 * Shows one news item taken from the fragment arguments: a header row built from its fields, then
 * a paged grid of related items fetched through NewPresenter. initView reads the item, attaches
 * the presenter, sets up a grid where the header spans a full row, fills the header views and the
 * app bar listener, then requests page 1. Each non-empty page received in loadNewRelate advances
 * pageNo and is appended to the shared adapter, and onMoreAsked requests the next one. Scrolling
 * the app bar cross-fades the small title against the collapsible header area.
 */
package anim.dqh.tvw.newScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.NewObject;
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

public class NewDetailFragment extends BaseFragment implements NewLoadView, OnMoreListener {
    private FaAdapter adapter;
    private BasePresenter basePresenter;
    /**
     * Next page of related items to request; it starts at 1 and advances only when a non-empty
     * page arrives, so an empty response leaves the next request on the same page.
     */
    private int pageNo = 1;

    @BindView(R.id.layout_content)
    FARecyclerview listNewRelate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_new)
    TextView tvTitleNew;
    @BindView(R.id.tv_count_view)
    TextView tvCountView;
    @BindView(R.id.tv_date_new)
    TextView tvDateNew;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share_author)
    ImageView ivShareAuthor;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    private NewObject newItem;
    /**
     * elapsedRealtime of the last accepted share tap; 0 lets the first tap through once the device
     * has been up more than 4 s.
     */
    private long mLastClickShare = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_new;
    }

    @Override
    public void updateTitle() {
        // The news name becomes the title when the item is known; otherwise nameFragment is left
        // as it was before the base class applies it.
        if (newItem != null) {
            nameFragment = newItem.getNews_name();
        }
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle saveInstance) {

        // Without arguments the host is asked to go back, but the rest of initView still runs with
        // newItem null; the header, data and analytics steps each skip on that null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            newItem = (NewObject) bundle.getSerializable(Const.BUNDLE_NEW_INTENT);
        } else {
            getActivity().onBackPressed();
        }

        super.initView(saveInstance);

        basePresenter = new NewPresenter();
        basePresenter.attachView(this);

        adapter = new FaAdapter();

        // The lookup gives the header row the full size_span_new span count and every other row
        // size_span_new_item spans; with 2 and 1, for example, the header fills a row and related
        // items sit two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_span_new));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every adapter item is cast to NewObject, so only NewObject entries may go into
                // this adapter.
                NewObject object = (NewObject) adapter.getItemData(position);
                if (object.getTypeNew() == NewObject.TypeNew.HEADER_NEW) {
                    return getResources().getInteger(R.integer.size_span_new);
                }
                return getResources().getInteger(R.integer.size_span_new_item);
            }
        });

        listNewRelate.setLayoutManager(gridLayoutManager);
        listNewRelate.setupMoreListener(this);
        initHeader();
        initCollap();
        initData();

        // View-content analytics events are sent each time initView runs, keyed by the news id.
        if (newItem != null) {
            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventViewContent(newItem.getNews_id());
            FacebookEventLog.newInstance(getActivity()).sendEventViewContent("Tin tức", newItem.getNews_id(), newItem.getNews_name(), "");
        }
    }

    private void initData() {
        if (newItem != null) {

            // A separate header NewObject copies only content, name, created time and description,
            // and is tagged HEADER_NEW so the span lookup gives it a full row. It goes in first so
            // it stays at position 0 above related items appended later.
            List<IViewBinder> listIviewBinder = new ArrayList<>();

            NewObject object = new NewObject();
            object.setTypeNew(NewObject.TypeNew.HEADER_NEW);

            object.setContent(newItem.getContent());
            object.setNews_name(newItem.getNews_name());
            object.setCreated_time(newItem.getCreated_time());
            object.setDescription(newItem.getDescription());
            listIviewBinder.add(0, object);

            adapter.addAllDataObject(listIviewBinder);
            // The adapter is attached only after the header is in it; then page pageNo, 1 on the
            // first call, of related items is requested.
            listNewRelate.setAdapter(adapter);

            ((NewPresenter) basePresenter).loadNewRelate(getActivity(), newItem, pageNo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before the base handler runs. A fresh
        // GridLayoutManager, with the span count for the new configuration and the same lookup,
        // then replaces the old one, and the saved position is scrolled back to so the reader
        // keeps their place.
        int deviceFirstVisiblePosition = ((GridLayoutManager) listNewRelate.getRecyclerView().getLayoutManager())
                .findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_span_new));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                NewObject object = (NewObject) adapter.getItemData(position);
                if (object.getTypeNew() == NewObject.TypeNew.HEADER_NEW) {
                    return getResources().getInteger(R.integer.size_span_new);
                }
                return getResources().getInteger(R.integer.size_span_new_item);
            }
        });
        listNewRelate.setLayoutManager(gridLayoutManager);

        gridLayoutManager.scrollToPosition(deviceFirstVisiblePosition);

    }

    private void initCollap() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int vertical) {
                // A nonzero vertical chooses the state. Collapsed shows the title opaque and hides
                // the header area, while expanded or a zero vertical hides the title. In between,
                // alpha is 80 / -vertical: -160 gives 0.5, so title 0.3 and header 0.5; -1000
                // gives 0.08, which becomes 0, leaving title 0.8 and header hidden.
                if (vertical != 0) {
                    if (state == State.COLLAPSED) {
                        tvTitle.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0.0f, true);
                    } else if (state == State.EXPANDED) {
                        tvTitle.setVisibility(View.GONE);
                        setActionbarAlpha(1.0f, false);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        setActionbarAlpha(80f / -vertical, false);
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                    setActionbarAlpha(1.0F, false);
                }
            }
        });
    }

    /**
     * With opaque set, the small title is shown fully and the collapsible area hidden. Otherwise f
     * is clamped to 0..255 and values under 0.1 become 0; the area takes that alpha and the title
     * 0.8 minus it, so the two fade against each other.
     */
    private void setActionbarAlpha(float f, boolean opaque) {
        if (opaque) {
            ViewCompat.setAlpha(tvTitle, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
            return;
        }
        float alpha = Math.max(Math.min(f, 255), 0);
        // very small values are treated as fully transparent
        if (alpha < 0.1) {
            alpha = 0;
        }
        ViewCompat.setAlpha(tvTitle, (float) (0.8 - alpha));
        ViewCompat.setAlpha(layoutCollap, alpha);
    }

    private void initHeader() {
        if (newItem != null) {
            tvTitle.setText(newItem.getNews_name());
            tvTitleNew.setText(newItem.getNews_name());
            // Appending an empty string turns the view count into its decimal text.
            tvCountView.setText(newItem.getNum_view() + "");
            tvDateNew.setText(StringUtil.getCreatedTimeString(newItem.getCreated_time()));


            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            ivShareAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 4000 ms of the last accepted one are ignored, so rapid repeats
                    // send no extra analytics event or share.
                    if ((SystemClock.elapsedRealtime() - mLastClickShare) < 4000L) {
                        return;
                    }
                    mLastClickShare = SystemClock.elapsedRealtime();
                    GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Chia sẻ");
                    FirebaseDeepLink.shareLink(getActivity(), newItem.getLinkShare());
                }
            });
        }
    }

    @Override
    public void loadNewRelate(List<NewObject> result) {
        ((BaseActivity) getActivity()).hideProgress();
        if (result != null && result.size() > 0) {
            pageNo++;
            adapter.addAllDataObject((List) result);
            // A page shorter than 9, the page size NewPresenter requests for related news, ends
            // paging. A null or empty page neither advances pageNo nor ends the list.
            if (result.size() < 9) {
                listNewRelate.endData();
            }
        }
    }

    @Override
    public void loadListNew(List<NewObject> result) {

    }

    @Override
    public void loadError(String error) {
    }

    @Override
    public void sessionTimeOut(String message) {
        // A session-timeout reply is forwarded through the base fragment's sendEventTimeOut.
        sendEventTimeOut();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // numberOfItems greater than 1 skips the request while only the header row is present;
        // page 1 is requested from initData.
        if (numberOfItems > 1) {
            ((NewPresenter) basePresenter).loadNewRelate(getActivity(), newItem, pageNo);
        }
    }
}
