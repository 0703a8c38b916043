/*
 * Shows a paged grid of books for one category, filtered by four rows of tags (sub-category,
 * status, price, time). A tag click only marks its choice, stores it and sets isReloadList; the
 * list is cleared and reloaded from page 1 only when the filter panel is closed in hideFilter. The
 * first page is requested 500 ms after initView, and later pages through onMoreAsked. Every
 * request goes to CategoryLoadPresenter, whose answers come back through the CategoryLoadView
 * callbacks loadListBook and loadError. categoryItem must come from the arguments before the
 * filters are built or the title is set, since both read it.
 */
package anim.dqh.tvw.categoryScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterChildObject;
import anim.dqh.tvw.utils.AnimationUtil;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryLoveFragment extends BaseListFilterFragment implements CategoryLoadView, OnMoreListener {

    @BindView(R.id.list_filter_status)
    TagFlowLayout listFilterStatus;
    @BindView(R.id.list_filter_price)
    TagFlowLayout listFilterPrice;
    @BindView(R.id.list_filter_time)
    TagFlowLayout listFilterTime;
    @BindView(R.id.layout_filter_detail)
    LinearLayout layoutFilterDetail;

    /**
     * Category whose books are listed; replaced by the chosen sub-category tag, and read for the
     * title and every request.
     */
    private Category categoryItem;

    private FaAdapter adapter;
    private Parcelable recyclerViewState;
    private BasePresenter basePresenter;

    /**
     * Index of the tag now marked selected in each row, so a click can unmark it; 0 matches the
     * first entry of each list, which is built already selected.
     */
    private int positionTypeSelected = 0;
    private int positionTimeSelected = 0;
    private int positionPriceSelected = 0;
    private int positionStatusSelected = 0;

    private List<Category> listCategory = new ArrayList<>();
    private List<FilterChildObject> listStatus = new ArrayList<>();
    private List<FilterChildObject> listPrice = new ArrayList<>();
    private List<FilterChildObject> listTime = new ArrayList<>();

    /**
     * Null until a tag in that row is clicked, and passed to the presenter as it stands, null
     * included.
     */
    private FilterChildObject filterStatus;
    private FilterChildObject filterPrice;
    private FilterChildObject filterTime;

    /**
     * Set by any tag click and cleared by hideFilter once it has started the reload.
     */
    private boolean isReloadList;
    /**
     * Next page to request, counted from 1; loadListBook advances it on every answer, empty ones
     * included.
     */
    private int pageNo = 1;
    private boolean isStoryLove;

    @Override
    public void updateTitle() {
        // nameFragment must be set before super runs; it is also the event category sent from
        // onMoreAsked.
        this.nameFragment = categoryItem.getSubName();
        super.updateTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_category_all_fragment;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Arguments are read first because loadFilter and the delayed load both dereference
        // categoryItem.
        if(getArguments() != null){
            categoryItem = (Category) getArguments().getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        }

        super.initView(saveInstanceState);
        adapter = new FaAdapter();
        basePresenter = new CategoryLoadPresenter();
        // The presenter is attached to this view before any load is started, so its answers can
        // reach loadListBook and loadError.
        basePresenter.attachView(this);
        listContent.setOnMoreListener(this);
        loadFilter();
        loadFilterStatus();
        loadFilterPrice();
        loadFilterTime();
        // The Handler is bound to the thread running initView; the first page is asked for half a
        // second later, and skipped if the fragment has left its activity by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                ((CategoryLoadPresenter)basePresenter).loadListBookLove(getActivity(), categoryItem, pageNo, filterStatus, filterPrice, filterTime);
            }
        }, 500);
    }

    /**
     * Copies each child into a new Category holding only id, name and subName, then puts a
     * selected entry for the parent at index 0. With three children the list has four tags, and
     * child i sits at index i + 1.
     */
    private void loadFilter() {
        for (int i = 0; i < categoryItem.getChildrenFake().size(); i++) {
            Category category = new Category(categoryItem.getChildrenFake().get(i).getId(), categoryItem.getChildrenFake().get(i).getName(), categoryItem.getChildrenFake().get(i).getSubName());
            listCategory.add(category);
        }
        // This entry keeps the parent's id, so picking it later returns the requests to the whole
        // category.
        Category all = new Category(categoryItem.getId(), "Tất cả", categoryItem.getSubName(), 0, null);
        all.setSelected(true);
        listCategory.add(0, all);

        initKeyFilter(listCategory);
    }

    /**
     * Sets up the category filter tags.
     */
    private void initKeyFilter(final List<Category> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        listFilter.setAdapter(new TagAdapter<Category>(listCategory) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilter, false);
                tv.setText(category.getName());
                if (listCategory.get(position).isSelected()) {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The old choice is unmarked before the new one is marked; clicking the tag
                // already selected leaves it selected and still asks for a reload.
                listCategory.get(positionTypeSelected).setSelected(false);
                listCategory.get(position).setSelected(true);
                positionTypeSelected = position;
                listFilter.getAdapter().notifyDataChanged();

                // From here on the chosen entry stands for the category in the title and in every
                // request.
                categoryItem = listCategory.get(position);
                isReloadList = true;
                pageNo = 1;
                return true;
            }
        });
    }


    /**
     * The second value of each entry is what the presenter receives through filterStatus; the
     * first entry is built selected to match positionStatusSelected = 0.
     */
    private void loadFilterStatus() {
        listStatus.add(new FilterChildObject("Tất cả", "3", true));
        listStatus.add(new FilterChildObject("Đang ra", "1"));
        listStatus.add(new FilterChildObject("Hoàn", "2"));
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        listFilterStatus.setAdapter(new TagAdapter<FilterChildObject>(listStatus) {
            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilterPrice, false);
                tv.setText(category.getFillter_name());
                if (listStatus.get(position).isSelected()) {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilterStatus.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                listStatus.get(positionStatusSelected).setSelected(false);
                listStatus.get(position).setSelected(true);
                positionStatusSelected = position;
                listFilterStatus.getAdapter().notifyDataChanged();

                // Only the choice is recorded; nothing is fetched until hideFilter runs.
                filterStatus = listStatus.get(position);
                isReloadList = true;
                pageNo = 1;
                return true;
            }
        });
    }

    /**
     * Same pattern as the status row, stored in filterPrice.
     */
    private void loadFilterPrice() {
        listPrice.add(new FilterChildObject("Tất cả", "0", true));
        listPrice.add(new FilterChildObject("Miễn phí", "2"));
        listPrice.add(new FilterChildObject("Có phí", "1"));
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        listFilterPrice.setAdapter(new TagAdapter<FilterChildObject>(listPrice) {
            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilterPrice, false);
                tv.setText(category.getFillter_name());
                if (listPrice.get(position).isSelected()) {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilterPrice.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                listPrice.get(positionPriceSelected).setSelected(false);
                listPrice.get(position).setSelected(true);
                positionPriceSelected = position;
                listFilterPrice.getAdapter().notifyDataChanged();

                filterPrice = listPrice.get(position);
                isReloadList = true;
                pageNo = 1;
                return true;
            }
        });
    }

    /**
     * Same pattern as the status row, stored in filterTime.
     */
    private void loadFilterTime() {
        listTime.add(new FilterChildObject("Tất cả", "0", true));
        listTime.add(new FilterChildObject("Cũ -> Mới", "1"));
        listTime.add(new FilterChildObject("Mới -> Cũ", "0"));

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        listFilterTime.setAdapter(new TagAdapter<FilterChildObject>(listTime) {
            @Override
            public View getView(FlowLayout parent, int position, FilterChildObject category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilterPrice, false);
                tv.setText(category.getFillter_name());
                if (listTime.get(position).isSelected()) {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.background_item_filter_selected);
                } else {
                    tv.setTextColor(CategoryLoveFragment.this.getResources().getColor(R.color.color_name_author));
                    tv.setBackgroundResource(R.drawable.background_item_search_word);
                }
                return tv;
            }
        });
        listFilterTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                listTime.get(positionTimeSelected).setSelected(false);
                listTime.get(position).setSelected(true);
                positionTimeSelected = position;
                listFilterTime.getAdapter().notifyDataChanged();

                filterTime = listTime.get(position);
                isReloadList = true;
                pageNo = 1;
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The layout manager's scroll state is held in a field, not in outState, so it lasts only
        // while this fragment instance does.
        super.onSaveInstanceState(outState);
        // Save list scroll state
        recyclerViewState = listContent.getRecyclerView().getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Hands the held scroll state back to the layout manager once the view state has been
        // restored.
        super.onViewStateRestored(savedInstanceState);
        // Restore list scroll state
        listContent.getRecyclerView().getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before super runs and before the layout manager is
        // swapped, so the new grid can return there.
        GridLayoutManager layoutManager = (GridLayoutManager) listContent.getRecyclerView().getLayoutManager();
        int currentScrollPosition = layoutManager.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // The span count comes from the size_item_grid integer resource, read again after the
        // configuration change.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), this.getResources().getInteger(R.integer.size_item_grid));

        listContent.setLayoutManager(llm);
        llm.scrollToPosition(currentScrollPosition);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Only asks for more once the list holds items; the next page number is whatever
        // loadListBook last advanced it to.
        if(overallItemsCount > 0){
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Vuốt xuống");
            ((CategoryLoadPresenter)basePresenter).loadListBookLove(getActivity(), categoryItem, pageNo, filterStatus, filterPrice, filterTime);
        }
    }

    @Override
    public void loadListBook( List<BookObj> listBook) {
        // Advanced first, so a later call asks for the page after this one whatever this answer
        // held.
        pageNo++;
        if (listBook != null && listBook.size() > 0) {
            if(listContent != null){
                adapter.addAllDataObject((List) listBook, true);
                // Items are added to the adapter first; it is attached to the list only while it
                // holds 20 items or fewer, which is the first page. A first page of 20 gives size
                // 20, so it is attached; a second page brings it to 40 and the already attached
                // adapter just grows.
                if (adapter.size() < 21) {
                    listContent.setAdapter(adapter);
                }
                // A page shorter than 20 is taken as the last one: a page of 13 items calls
                // endData, and no more pages are asked for.
                if(listBook.size() < 20){
                    listContent.endData();
                }
            }
        } else if (listContent != null && adapter.size() == 0) {
            // Nothing loaded for the current filters: attach the empty adapter and show the empty view.
            listContent.setAdapter(adapter);
            listContent.showEmptyView(true);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // The message is ignored; handling is left to sendEventTimeOut.
        sendEventTimeOut();
    }

    @Override
    public void loadError(String message) {
        // Both loading indicators are turned off, and the empty view shows only when nothing has
        // been loaded yet, so items already on screen stay visible after an error.
        try {
            if (listContent != null) {
                listContent.showLoading(false);
                listContent.showLoadMore(false);
                if (adapter != null && adapter.size() > 0) {
                    listContent.showEmptyView(false);
                } else
                    listContent.showEmptyView(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void hideFilter() {
        // Collapses the filter panel and switches the toggle icon back to its show state.
        AnimationUtil.hideToTop(layoutFilterDetail);
        layoutFilterDetail.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.ic_show_filter);
        isShow = false;

        // Reload only if a tag changed since the last hide. pageNo goes back to 1 here too, as a
        // page of the old filters that came back while the panel was open has advanced it since
        // the click.
        if (isReloadList) {
            // The bar shows the chosen category's name, since categoryItem was replaced on the tag
            // click.
            tvFilterName.setText(categoryItem.getName());
            isReloadList = false;
            pageNo = 1;
            adapter.clear();
            listContent.showProgress();
            listContent.showEmptyView(false);
            // Load-more is turned on again because the last page under the old filters may have
            // called endData.
            listContent.supportLoadMore(true);
            ((CategoryLoadPresenter)basePresenter).loadListBookLove(getActivity(), categoryItem, pageNo, filterStatus, filterPrice, filterTime);
        }
    }

    @Override
    protected void showFilter() {
        // Expands the filter panel and switches the toggle icon to its close state; nothing is
        // reloaded until it is hidden again.
        AnimationUtil.TopToShow(layoutFilterDetail);
        layoutFilterDetail.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_close_filter);
        isShow = true;
    }

}
