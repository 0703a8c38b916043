/*
 * Shows a book's ratings as a paged list and lets the user add or edit their own rating. initView
 * reads the book from the arguments, attaches a BookRatePresenter and requests page 1. The
 * presenter answers through the BookRateLoadView callbacks: loadListRate, rateBook, loadError and
 * popupDismiss. pageNo is the shared paging state: each list callback advances it, and onMoreAsked
 * requests whatever page it then holds. The rate button opens the presenter's rating popup, and a
 * successful submission comes back through rateBook.
 */
package anim.dqh.tvw.bookDetailScreen.rateBook;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.RateObj;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.List;

public class BookRateFragment extends BaseFragment implements BookRateLoadView, OnMoreListener {

    private FaAdapter                  adapterRate;
    @BindView(R.id.tv_close_rate)
    ImageView                          tvCloseRate;
    @BindView(R.id.layout_header)
    FrameLayout                        layoutHeader;
    @BindView(R.id.view_header)
    View                               viewHeader;
    @BindView(R.id.rv_list_rate)
    FARecyclerview                     rvListRate;
    @BindView(R.id.iv_rate_book)
    ImageView                          ivRateBook;
    private BookRatePresenter          basePresenter;
    private BookObj mBookObj;
    private LinearLayoutManager        layoutManager;
    /**
     * Next page to request, starting at 1. Every call to loadListRate advances it before the items
     * are looked at, so onMoreAsked always asks for the page after the last one received.
     */
    private int                        pageNo = 1;
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rate_book;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        layoutManager = new LinearLayoutManager(this.getActivity());
        // Without a book argument no adapter or presenter is created and no list is requested. The
        // close button below is still wired either way.
        if (bundle != null) {
            mBookObj = (BookObj) bundle.getSerializable("bundle book intent");
            if (mBookObj == null) {
                return;
            }
            adapterRate = new FaAdapter();
            basePresenter = new BookRatePresenter();
            basePresenter.attachView(this);
            rvListRate.setOnMoreListener(this);
            rvListRate.setLayoutManager(layoutManager);
            // First request uses pageNo 1. Later pages are requested only from onMoreAsked.
            basePresenter.loadListRate(getActivity(), mBookObj, pageNo);
        }
        tvCloseRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may already be detached when the click arrives, in which case
                // getActivity returns null and nothing happens.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        ivRateBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePresenter.getDetailRate(getActivity(), mBookObj);
            }
        });
        
    }
    
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The recycler calls this when the user scrolls near the end. A list holding one item or
        // none does not ask for another page.
        if (overallItemsCount > 1) {
            if (mBookObj == null) {
                return;
            }
            basePresenter.loadListRate(getActivity(), mBookObj, pageNo);
        }
    }
    
    @Override
    public void loadListRate(List<RateObj> list) {
        try {
            // Advanced even when the page is empty, so an empty response still moves the counter
            // on.
            pageNo++;
            if (list != null && list.size() > 0) {
                adapterRate.addAllDataObject((List) list, true);
                // The adapter is attached only while it holds at most 20 items, which is one page
                // at the presenter's page size; later pages add to an adapter that is already
                // attached. Example: page 1 brings 20 items, so the size is 20 and the adapter is
                // attached; page 2 brings the size to 40 and it is not re-attached.
                if (adapterRate.size() < 21) {
                    rvListRate.setAdapter(adapterRate);
                }
                // A page shorter than the 20-item page size ends paging. For example, pages of 20
                // and then 7 items stop further requests after the second page.
                if (list.size() < 20) {
                    rvListRate.endData();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void popupDismiss() {
        // setSystemUiVisibility with the light status bar flag needs API 23 (M). It is applied
        // each time the rating popup is dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
    
    @Override
    public void rateBook(RateObj rateObj) {
        // Puts the user's newly saved rating at the top of the list. If the top item carries the
        // same id, it is replaced rather than shown twice.
        try {
            if (adapterRate != null && adapterRate.size() > 0) {
                RateObj rateObj1 = (RateObj) adapterRate.getItemData(0);
                if (rateObj1.getId() == rateObj.getId()) {
                    adapterRate.remove(0);
                }
                adapterRate.insert(rateObj.getViewBinder(), 0);
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else if (adapterRate != null) {
                adapterRate.insert(rateObj.getViewBinder(), 0);
                rvListRate.setAdapter(adapterRate);
                rvListRate.showEmptyView(false);
                rvListRate.showLoadMore(false);
                rvListRate.endData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type, VegaObject vegaObject) {
        // Only list-load failures change the screen: the loading indicators stop, and if nothing
        // has been loaded yet the empty view shows the no-ratings text. Other request types are
        // ignored.
        if (type == WakaRequestFactory.DemoRequestType.GET_LISTRATE) {
            if (rvListRate != null) {
                rvListRate.showLoading(false);
                rvListRate.showLoadMore(false);
                if (adapterRate != null && adapterRate.size() == 0) {
                    rvListRate.showEmptyView(true);
                    TextView tvTitle = rvListRate.getEmptyView()
                            .findViewById(R.id.tv_empty_title);
                    tvTitle.setText(getResources().getString(R.string.empty_rate_book));
                }
            }
        }
        if (type == WakaRequestFactory.DemoRequestType.GET_LISTRATE) {
            if (rvListRate != null) {
                rvListRate.showLoading(false);
                rvListRate.showLoadMore(false);
                if (adapterRate != null && adapterRate.size() == 0) {
                    rvListRate.showEmptyView(true);
                    TextView tvTitle = rvListRate.getEmptyView()
                            .findViewById(R.id.tv_empty_title);
                    tvTitle.setText(getResources().getString(R.string.empty_rate_book));
                }
            }
        }
    }
}
