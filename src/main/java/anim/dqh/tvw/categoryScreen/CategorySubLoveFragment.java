/*
 * Shows one category's books in a grid, with price, time and status filters shown as tag strips,
 * and pages through results fetched by CategoryLoadPresenter. The category comes from the fragment
 * arguments. Every request sends it along with pageNo and the three chosen filter objects, which
 * stay null until the user picks a tag. Results return through loadListBook, which adds them to
 * one shared FaAdapter and advances pageNo, while onMoreAsked asks for the next page as the user
 * scrolls. Choosing a different tag clears the adapter and reloads from page 1, and opening one
 * filter strip closes the other two.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Receives presenter results through the CategoryLoadView callbacks and scroll-to-end requests
 * through OnMoreListener.
 */
public class CategorySubLoveFragment extends BaseFragment implements CategoryLoadView,
        OnMoreListener {

    /**
     * List widget that also drives the progress indicator, empty view and load-more callbacks used
     * below.
     */
    @BindView(R.id.list_content)
    WakaRecyclerView listContent;
    @BindView(R.id.layout_filter_price)
    RelativeLayout layoutFilterPrice;
    @BindView(R.id.layout_filter_status)
    RelativeLayout layoutFilterStatus;
    @BindView(R.id.layout_filter_time)
    RelativeLayout layoutFilterTime;
    @BindView(R.id.tv_filter_price)
    TextView tvFilterPrice;
    @BindView(R.id.tv_filter_status)
    TextView tvFilterStatus;
    @BindView(R.id.tv_filter_time)
    TextView tvFilterTime;
    @BindView(R.id.iv_filter_price)
    ImageView ivFilterPrice;
    @BindView(R.id.iv_filter_status)
    ImageView ivFilterStatus;
    @BindView(R.id.iv_filter_time)
    ImageView ivFilterTime;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_current_status)
    TextView tvCurrentStatus;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.view_line_filter)
    View viewLineFilter;
    /**
     * Tag strips for the three filters; each is hidden or shown only through the hide and show
     * helpers, which keep the matching isShow flag in step.
     */
    @BindView(R.id.list_filter_price)
    TagFlowLayout listFilterPrice;
    @BindView(R.id.list_filter_status)
    TagFlowLayout listFilterStatus;
    @BindView(R.id.list_filter_time)
    TagFlowLayout listFilterTime;

    /**
     * Single adapter for the whole session: pages are appended to it, and it is cleared whenever a
     * filter changes.
     */
    private FaAdapter adapter;
    /**
     * Declared as the base type but built as CategoryLoadPresenter, so every load call casts it
     * back.
     */
    private BasePresenter basePresenter;
    private Category categoryItem;
    /**
     * Null until the user taps a tag in that strip, so the first load and any unchanged filter
     * send null to the presenter.
     */
    private FilterChildObject filterPrice, filterTime, filterStatus;
    /**
     * Index of the selected tag in each list; the default 0 matches the first entry, which is
     * built already selected.
     */
    private int positionPriceSelected ,positionTimeSelected, positionStatusSelected;
    private List<FilterChildObject> listPrice = new ArrayList<>();
    private List<FilterChildObject> listTime = new ArrayList<>();
    private List<FilterChildObject> listStatus = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, is reset to 1 on a filter change, and goes up by one
     * with every response.
     */
    private int pageNo = 1;
    /**
     * True while the matching tag strip is open; the header click listener reads these to decide
     * between opening and closing.
     */
    private boolean isShowPrice, isShowTime, isShowStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_sub_love;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The category is read before the base setup runs, so it is already set when the title or
        // the first request needs it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryItem = (Category) bundle.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        }
        super.initView(savedInstanceState);
        setHasOptionsMenu(true);
        listContent.setVerticalScrollBarEnabled(false);
        listContent.setHorizontalScrollBarEnabled(false);

        adapter = new FaAdapter();
        basePresenter = new CategoryLoadPresenter();
        basePresenter.attachView(this);
        listContent.setOnMoreListener(this);
        // Column count comes from a resource, so it can vary with screen configuration;
        // onConfigurationChanged reads it again.
        listContent.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));

        layoutFilterPrice.setOnClickListener(onClickListener);
        layoutFilterTime.setOnClickListener(onClickListener);
        layoutFilterStatus.setOnClickListener(onClickListener);
        // The filter lists are filled here, before the first request, so each selected-position
        // index points at a real item.
        loadFilterPrice();
        loadFilterTime();
        loadFilterStatus();

        // The first page is requested 500 ms later, with every filter still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the request if the fragment has been detached during the delay, since the
                // presenter call needs the activity.
                if (getActivity() == null)
                    return;
                ((CategoryLoadPresenter) basePresenter).loadListBookSubLove(getActivity(), categoryItem,
                        pageNo, filterPrice, filterTime, filterStatus);
            }
        }, 500);
    }

    @Override
    public void updateTitle() {
        if (categoryItem != null) {
            // With no category, nameFragment keeps whatever value it already had.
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
        // The first visible position is taken before the layout manager is replaced, so the scroll
        // position can be restored afterwards; the cast holds because initView always installs a
        // grid.
        RecyclerView.LayoutManager lm = listContent.getRecyclerView().getLayoutManager();
        int scrollPosition = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // A new grid is built so the span count is read again from resources for the new
        // configuration.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(mLayoutManager);
        mLayoutManager.scrollToPosition(scrollPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearch();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSearch() {
        // The analytics category falls back to an empty string when no title has been set.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment
                : "", "Click button", "Search");
        startActivity(new Intent(getActivity(), SearchActivity.class),
                ActivityOptions.makeCustomAnimation(getActivity(),
                        R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    private void loadFilterPrice() {
        // Only the first entry is built selected; position 0 in positionPriceSelected relies on
        // that.
        listPrice.add(new FilterChildObject("Tất cả", "0", true));
        listPrice.add(new FilterChildObject("Miễn phí", "2"));
        listPrice.add(new FilterChildObject("Có phí", "1"));

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilterPrice.setAdapter(new TagAdapter<FilterChildObject>(listPrice) {

            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject s) {
                // Each tag view is rebuilt from the item's selected flag, so notifyDataChanged is
                // enough to repaint the highlight after a click.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilterPrice, false);
                tv.setText(s.getFillter_name());
                if (listPrice.get(position).isSelected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilterPrice.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag that is already selected returns false and triggers no reload.
                if (position == positionPriceSelected) {
                    return false;
                }
                // The old selection is cleared before the new one is set, so exactly one item in
                // the list stays marked selected.
                listPrice.get(positionPriceSelected).setSelected(false);
                listPrice.get(position).setSelected(true);
                positionPriceSelected = position;
                listFilterPrice.getAdapter().notifyDataChanged();

                // The chosen item is stored and passed with the other two filters, so filters
                // combine rather than replace each other.
                filterPrice = listPrice.get(position);
                hideFilterPrice();
                // Old results are dropped and the list is set back to loading with load-more
                // enabled, because a previous short page may have ended the data.
                adapter.clear();
                tvCurrentPrice.setText(filterPrice.getFillter_name());
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                // Reset before the request because loadListBook will advance it once the first
                // page arrives.
                pageNo = 1;
                ((CategoryLoadPresenter) basePresenter).loadListBookSubLove(getActivity(), categoryItem,
                        pageNo, filterPrice, filterTime, filterStatus);
                return true;
            }
        });
    }

    private void loadFilterTime() {
        // Same flow as the price strip: the first entry starts selected, and picking another tag
        // reloads from page 1.
        listTime.add(new FilterChildObject("Tất cả", "0", true));
        listTime.add(new FilterChildObject("Cũ -> Mới", "1"));
        listTime.add(new FilterChildObject("Mới -> Cũ", "0"));

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilterTime.setAdapter(new TagAdapter<FilterChildObject>(listTime) {

            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilterPrice, false);
                tv.setText(s.getFillter_name());
                if (listTime.get(position).isSelected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilterTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position == positionTimeSelected) {
                    return false;
                }
                listTime.get(positionTimeSelected).setSelected(false);
                listTime.get(position).setSelected(true);
                positionTimeSelected = position;
                listFilterTime.getAdapter().notifyDataChanged();

                filterTime = listTime.get(position);
                hideFilterTime();
                adapter.clear();
                tvCurrentTime.setText(filterTime.getFillter_name());
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                ((CategoryLoadPresenter) basePresenter).loadListBookSubLove(getActivity(), categoryItem,
                        pageNo, filterPrice, filterTime, filterStatus);
                return true;
            }
        });
    }

    private void loadFilterStatus() {
        // Same flow as the price strip, using this list's own filter ids.
        listStatus.add(new FilterChildObject("Tất cả", "3", true));
        listStatus.add(new FilterChildObject("Đang ra", "1"));
        listStatus.add(new FilterChildObject("Hoàn", "2"));

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilterStatus.setAdapter(new TagAdapter<FilterChildObject>(listStatus) {

            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilterPrice, false);
                tv.setText(s.getFillter_name());
                if (listStatus.get(position).isSelected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilterStatus.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position == positionStatusSelected) {
                    return false;
                }
                listStatus.get(positionStatusSelected).setSelected(false);
                listStatus.get(position).setSelected(true);
                positionStatusSelected = position;
                listFilterStatus.getAdapter().notifyDataChanged();

                filterStatus = listStatus.get(position);
                hideFilterStatus();
                adapter.clear();
                tvCurrentStatus.setText(filterStatus.getFillter_name());
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                ((CategoryLoadPresenter) basePresenter).loadListBookSubLove(getActivity(), categoryItem,
                        pageNo, filterPrice, filterTime, filterStatus);
                return true;
            }
        });
    }

    /**
     * Called with each page the presenter returns; a null or empty list adds nothing, and when
     * nothing has been loaded yet it shows the empty view and stops load-more.
     */
    @Override
    public void loadListBook(List<BookObj> list) {
        // Advanced even when the response is empty, so each later load-more asks for the page
        // after the one just returned.
        pageNo ++;
        if (list != null && list.size() > 0 && listContent != null) {
            adapter.addAllDataObject((List) list, true);
            // The adapter is attached only while the total is at most 20. For example, a first
            // page of 20 gives a size of 20 and attaches it, while a second page raises the size
            // to 40 and skips this step.
            if (adapter.size() < 21) {
                listContent.setAdapter(adapter);
            }
            // A page shorter than 20 is taken as the last one. For example, 20 items keep
            // load-more active, while 7 items call endData.
            if (list.size() < 20) {
                listContent.endData();
            }
        } else if (listContent != null && adapter.size() == 0) {
            listContent.setAdapter(adapter);
            listContent.endData();
            listContent.showEmptyView(true);
        }
    }

    @Override
    public void loadError(String message) {
        if (listContent != null) {
            // On failure both indicators are hidden; pageNo is not changed, so the next load-more
            // asks for the same page again.
            listContent.showLoading(false);
            listContent.showLoadMore(false);
            // The empty view appears only when nothing has loaded yet, so a failure while loading
            // more pages keeps the rows already shown.
            if (adapter != null && adapter.size() == 0) {
                listContent.showEmptyView(true);
            }
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // Session expiry is passed to the base fragment's timeout handling, and the list state is
        // left as it is.
        sendEventTimeOut();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Asks only once the list holds items, so the initial load is not sent twice; pageNo was
        // already advanced by the last response.
        if (numberOfItems > 0) {
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment != null ? nameFragment
                    : "", "Click button", "Vuốt xuống");
            ((CategoryLoadPresenter) basePresenter).loadListBookSubLove(getActivity(), categoryItem,
                    pageNo, filterPrice, filterTime, filterStatus);
        }
    }

    /**
     * Closing a strip swaps the arrow icon and dims the label of the current choice.
     */
    private void hideFilterPrice() {
        listFilterPrice.setVisibility(View.GONE);
        ivFilterPrice.setImageResource(R.drawable.ic_show_filter);
        tvCurrentPrice.setTextColor(getResources().getColor(R.color.font_default_unselected));
        isShowPrice = false;
    }

    private void hideFilterTime() {
        listFilterTime.setVisibility(View.GONE);
        ivFilterTime.setImageResource(R.drawable.ic_show_filter);
        tvCurrentTime.setTextColor(getResources().getColor(R.color.font_default_unselected));
        isShowTime = false;
    }

    private void hideFilterStatus() {
        listFilterStatus.setVisibility(View.GONE);
        ivFilterStatus.setImageResource(R.drawable.ic_show_filter);
        tvCurrentStatus.setTextColor(getResources().getColor(R.color.font_default_unselected));
        isShowStatus = false;
    }

    /**
     * Opening a strip shows the close icon and highlights the label of the current choice.
     */
    private void showFilterTime() {
        listFilterTime.setVisibility(View.VISIBLE);
        ivFilterTime.setImageResource(R.drawable.ic_close_filter);
        tvCurrentTime.setTextColor(getResources().getColor(R.color.color_tab_combo));
        isShowTime = true;
    }

    private void showFilterPrice() {
        listFilterPrice.setVisibility(View.VISIBLE);
        ivFilterPrice.setImageResource(R.drawable.ic_close_filter);
        tvCurrentPrice.setTextColor(getResources().getColor(R.color.color_tab_combo));
        isShowPrice = true;
    }

    private void showFilterStatus() {
        listFilterStatus.setVisibility(View.VISIBLE);
        ivFilterStatus.setImageResource(R.drawable.ic_close_filter);
        tvCurrentStatus.setTextColor(getResources().getColor(R.color.color_tab_combo));
        isShowStatus = true;
    }

    /**
     * The three headers act as an accordion: tapping an open header closes it, and tapping a
     * closed one first closes the other two, so at most one strip is open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_filter_price) {
                if (isShowPrice) {
                    hideFilterPrice();
                } else {
                    hideFilterTime();
                    hideFilterStatus();
                    showFilterPrice();
                }
            } else if (view.getId() == R.id.layout_filter_status) {
                if (isShowStatus) {
                    hideFilterStatus();
                } else {
                    hideFilterTime();
                    hideFilterPrice();
                    showFilterStatus();
                }
            } else {
                // Any view that is not the price or status header is treated as the time header,
                // since only these three layouts get this listener.
                if (isShowTime) {
                    hideFilterTime();
                } else {
                    hideFilterPrice();
                    hideFilterStatus();
                    showFilterTime();
                }
            }
        }
    };
}
