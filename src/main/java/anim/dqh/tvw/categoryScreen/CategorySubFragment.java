/*
 * Shows a paged grid of books for one category, with two tag lists that narrow the results by
 * price and by time order. Setup binds the grid, builds both tag lists and, after a short delay,
 * asks CategoryLoadPresenter for the first page; the presenter answers through loadListBook,
 * loadError or sessionTimeOut. The fields pageNo, filterPrice and filterTime are shared by the
 * first load, each tag tap and each load-more request, so every request carries the current page
 * and both current filters. A tag tap empties the list and starts again from page 1, while each
 * delivered result moves pageNo on by one.
 */
package anim.dqh.tvw.categoryScreen;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterChildObject;
import anim.dqh.tvw.search.SearchActivity;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CategorySubFragment extends BaseFragment implements CategoryLoadView, OnMoreListener {
    @BindView(R.id.tv_filter_price)
    TextView tvFilterPrice;
    @BindView(R.id.iv_filter_price)
    ImageView ivFilterPrice;
    @BindView(R.id.layout_filter_price)
    FrameLayout layoutFilterPrice;
    @BindView(R.id.tv_filter_time)
    TextView tvFilterTime;
    @BindView(R.id.iv_filter_time)
    ImageView ivFilterTime;
    @BindView(R.id.layout_filter_time)
    FrameLayout layoutFilterTime;
    @BindView(R.id.view_line_filter)
    View viewLineFilter;
    @BindView(R.id.list_content)
    WakaRecyclerView listContent;
    @BindView(R.id.list_filter_price)
    TagFlowLayout listFilterPrice;
    @BindView(R.id.list_filter_time)
    TagFlowLayout listFilterTime;
    /**
     * Holds every row loaded so far across pages; it is emptied on each filter change.
     */
    private FaAdapter adapter;
    private BasePresenter basePresenter;
    /**
     * 1-based page to request next. It is reset to 1 on a filter change and raised by one in
     * loadListBook.
     */
    private int pageNo = 1;
    private Category categoryItem;
    /**
     * Both stay null until the user taps a tag, so the first request sends null for both filters.
     */
    private FilterChildObject filterPrice, filterTime;
    /**
     * Flags for whether each tag list is open. onClickListener reads them to toggle, and the show
     * and hide methods keep them in step with the views.
     */
    private boolean isShowPrice, isShowTime;
    /**
     * Shared by both header layouts. A tap on an open list closes it; otherwise the other list is
     * closed first, so at most one list is open and both can share viewLineFilter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_filter_price) {
                if (isShowPrice) {
                    hideFilterPrice();
                } else {
                    hideFilterTime();
                    showFilterPrice();
                }
            } else {
                if (isShowTime) {
                    hideFilterTime();
                } else {
                    hideFilterPrice();
                    showFilterTime();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_detail;
    }

    @Override
    protected void initView(Bundle state) {
        // Arguments are read before super.initView, so categoryItem is already set while the base
        // setup runs.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            categoryItem = (Category) mBundle.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        }
        super.initView(state);
        setHasOptionsMenu(true);
        listContent.setVerticalScrollBarEnabled(false);
        listContent.setHorizontalScrollBarEnabled(false);
        // The adapter is created empty here and attached to the grid only in loadListBook, once
        // data arrives.
        adapter = new FaAdapter();
        basePresenter = new CategoryLoadPresenter();
        // Attaching this fragment lets the presenter deliver results to loadListBook, loadError
        // and sessionTimeOut.
        basePresenter.attachView(this);
        listContent.setOnMoreListener(this);
        // The span count comes from a resource integer, so it can differ by configuration;
        // onConfigurationChanged reads it again.
        listContent.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        layoutFilterPrice.setOnClickListener(onClickListener);
        layoutFilterTime.setOnClickListener(onClickListener);
        loadFilterPrice();
        loadFilterTime();

        // The first page is requested after 500 ms, and the getActivity check skips the request if
        // the fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                ((CategoryLoadPresenter) basePresenter).loadListBookSub(getActivity(), categoryItem,
                        pageNo, filterPrice,
                        filterTime);
            }
        }, 500);
    }

    @Override
    public void updateTitle() {
        if (categoryItem != null) {
            // nameFragment is also the first argument of every GaUtils event sent here, with an
            // empty string used when it is null.
            nameFragment = categoryItem.getName();
        }
        super.updateTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read from the old layout manager before it is replaced.
        // For example, with item 14 at the top, the new grid, built with the span count for the
        // new configuration, is scrolled back to item 14.
        GridLayoutManager layoutManager = (GridLayoutManager) listContent.getRecyclerView().getLayoutManager();
        int currentPosition = layoutManager.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(mGridLayoutManager);
        mGridLayoutManager.scrollToPosition(currentPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            showSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void showSearch() {
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment == null ? "" : nameFragment, "Click button", "Search");
        Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
        startActivity(searchIntent, ActivityOptions.makeCustomAnimation(
                getActivity(), R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    /**
     * Builds the price tags. The second argument of each FilterChildObject is its type, which the
     * click handler compares with "2" and "1" to pick the event. The list is final so the listener
     * reads the same entries the adapter shows.
     */
    private void loadFilterPrice() {
        final List<FilterChildObject> listPrice = new ArrayList<>();
        listPrice.add(new FilterChildObject("Chọn Giá", "0"));
        listPrice.add(new FilterChildObject("Miễn phí", "2"));
        listPrice.add(new FilterChildObject("Có phí", "1"));

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilterPrice.setAdapter(new TagAdapter<FilterChildObject>(listPrice) {
            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilterPrice, false);
                tv.setText(category.getFillter_name());
                return tv;
            }
        });
        listFilterPrice.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Picking a price starts the query over: rows are emptied, progress shown, load
                // more turned back on in case endData turned it off, and pageNo reset to 1 before
                // the presenter is asked.
                filterPrice = listPrice.get(position);
                tvFilterPrice.setText(filterPrice.getFillter_name());
                hideFilterPrice();
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                // Type "0" sends no event but still reloads.
                if (filterPrice.getFillter_type().equals("2")) {
                    GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment : "", "Click button", "Miễn phí");
                } else if (filterPrice.getFillter_type().equals("1")) {
                    GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment : "", "Click button", "Có phí");
                }
                ((CategoryLoadPresenter) basePresenter).loadListBookSub(getActivity(), categoryItem,
                        pageNo, filterPrice,
                        filterTime);
                return true;
            }
        });
    }

    /**
     * Same pattern as loadFilterPrice, for time order; the click handler sends an event only for
     * types "0" and "1".
     */
    private void loadFilterTime() {
        final List<FilterChildObject> listTime = new ArrayList<>();
        listTime.add(new FilterChildObject("Thời gian", "0"));
        listTime.add(new FilterChildObject("Cũ -> Mới", "1"));
        listTime.add(new FilterChildObject("Mới -> Cũ", "0"));

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilterTime.setAdapter(new TagAdapter<FilterChildObject>(listTime) {
            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilterPrice, false);
                tv.setText(category.getFillter_name());
                return tv;
            }
        });
        listFilterTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same reset as a price tap. The stored filterPrice is kept and sent along, so the
                // two filters combine.
                filterTime = listTime.get(position);
                tvFilterTime.setText(filterTime.getFillter_name());
                hideFilterTime();
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                if (filterTime.getFillter_type().equals("0")) {
                    GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment : "", "Click button", "Mới -> Cũ");
                } else if (filterTime.getFillter_type().equals("1")) {
                    GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment : "", "Click button", "Cũ -> Mới");
                }
                ((CategoryLoadPresenter) basePresenter).loadListBookSub(getActivity(), categoryItem,
                        pageNo, filterPrice,
                        filterTime);
                return true;
            }
        });
    }

    /**
     * Handles one page from the presenter. pageNo is raised on every call, empty or not, so the
     * next load-more asks for the page after the one just answered; loadError does not raise it,
     * so a retry asks for the same page again.
     */
    @Override
    public void loadListBook(List<BookObj> listData) {
        pageNo += 1;
        // The listContent checks cover results that arrive after unbind has set the field to null.
        if (listData != null && listData.size() > 0 && listContent != null) {
            adapter.addAllDataObject((List) listData, true);
            // The adapter is attached only while it holds the first page. With 20 rows from page
            // 1, the size is 20, below 21, so it is set; after page 2 the size is 40 and the
            // attached adapter just shows the added rows.
            if (adapter.size() < 21) {
                listContent.setAdapter(adapter);
            }

            // A page shorter than 20 rows is taken as the last one. For example, 12 rows end
            // loading, while exactly 20 leave load more on and a later empty page ends it through
            // the else branch.
            if (listData.size() < 20) {
                listContent.endData();
            }
        } else if (listContent != null) {
            listContent.showLoading(false);
            // The empty view appears only when nothing has been loaded at all; an empty later page
            // keeps the rows already shown.
            if (adapter.size() == 0) {
                listContent.showEmptyView(true);
            }
            listContent.endData();
        }
    }

    @Override
    public void loadError(String msgError) {
        // Only the indicators are hidden. pageNo and the rows stay as they were, so a new
        // load-more asks for the same page.
        if (listContent != null) {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    /**
     * Requests pageNo, which loadListBook has already advanced. Nothing is requested when the list
     * has no items, so page 1 is left to the first load or a filter tap.
     */
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (numberOfItems > 0) {
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment : "", "Click button", "Vuốt xuống");
            ((CategoryLoadPresenter) basePresenter).loadListBookSub(getActivity(), categoryItem,
                    pageNo, filterPrice,
                    filterTime);
        }
    }

    /**
     * Each show and hide method sets the list visibility, the header icon and the flag together.
     * viewLineFilter is hidden by either hide method, which works because opening one list always
     * hides the other first.
     */
    private void hideFilterPrice() {
        listFilterPrice.setVisibility(View.GONE);
        viewLineFilter.setVisibility(View.GONE);
        ivFilterPrice.setImageResource(R.drawable.ic_show_filter);
        isShowPrice = false;
    }

    private void hideFilterTime() {
        listFilterTime.setVisibility(View.GONE);
        viewLineFilter.setVisibility(View.GONE);
        ivFilterTime.setImageResource(R.drawable.ic_show_filter);
        isShowTime = false;
    }

    private void showFilterTime() {
        listFilterTime.setVisibility(View.VISIBLE);
        viewLineFilter.setVisibility(View.VISIBLE);
        ivFilterTime.setImageResource(R.drawable.ic_close_filter);
        isShowTime = true;
    }

    private void showFilterPrice() {
        listFilterPrice.setVisibility(View.VISIBLE);
        viewLineFilter.setVisibility(View.VISIBLE);
        ivFilterPrice.setImageResource(R.drawable.ic_close_filter);
        isShowPrice = true;
    }
}
