/*
 * Shows a paged grid of magazines for one category, with a tag list for switching to another
 * category. initView reads the category from the arguments, attaches a CategoryMagazinePresenter
 * and asks it for the first page and for the filter categories. The presenter answers through the
 * CategoryMagazineLoadView callbacks below. pageNo, isParent and categoryItem are shared by the
 * first load, onMoreAsked and the tag click, and a page request sends "0" as category id when the
 * chosen name equals Const.CATEGORY_ALL. Each response advances pageNo, so the next scroll request
 * asks for the following page.
 */
package anim.dqh.tvw.magazineScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.Magazine;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryMagazineFragment extends BaseListFilterFragment implements CategoryMagazineLoadView, OnMoreListener {
    private FaAdapter adapter;
    private Category categoryItem;
    private List<Category> listCategory = new ArrayList<>();

    /**
     * True when the chosen category is the "all" entry; page requests then send "0" instead of the
     * category id.
     */
    private boolean isParent;
    /**
     * Next page to request: starts at 1, is advanced in loadListMagazine and is reset to 1 on a
     * tag click.
     */
    private int pageNo = 1;
    private BasePresenter basePresenter;

    @Override
    public void updateTitle() {
        nameFragment = getString(R.string.category_magazine);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The category must be read before the loads below, which use its name and id.
        Bundle data = getArguments();
        if (data != null) {
            categoryItem = (Category) data.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        }
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        basePresenter = new CategoryMagazinePresenter();
        ((CategoryMagazinePresenter) basePresenter).attachView(this);
        listContent.setOnMoreListener(this);

        // Only an exact name match with Const.CATEGORY_ALL sets isParent; it starts false, so any
        // other name keeps the real id.
        if (categoryItem.getName().equals(Const.CATEGORY_ALL)) {
            isParent = true;
        }
        tvFilterName.setText(categoryItem.getName());
        if (isParent) {
            ((CategoryMagazinePresenter) basePresenter).loadListMagazine(getActivity(), "0", pageNo);
        } else {
            ((CategoryMagazinePresenter) basePresenter).loadListMagazine(getActivity(), String.valueOf(categoryItem.getId()), pageNo);
        }
        ((CategoryMagazinePresenter) basePresenter).loadListFilter(getActivity());
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // pageNo was already advanced by the previous response, so this asks for the next page;
        // while the list has no items, nothing is requested.
        if (overallItemsCount > 0) {
            if (isParent) {
                ((CategoryMagazinePresenter) basePresenter).loadListMagazine(getActivity(), "0", pageNo);
            } else {
                ((CategoryMagazinePresenter) basePresenter).loadListMagazine(getActivity(), String.valueOf(categoryItem.getId()), pageNo);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) listContent.getRecyclerView().getLayoutManager();
        // The first visible position is read before the layout manager is replaced, then restored
        // after the swap so the user keeps their place.
        int index = gridLayoutManager.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // The span count comes from R.integer.size_item_grid, which can differ per configuration
        // through resource qualifiers.
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(index);

    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        // A fresh grid layout manager is installed on each resume so the span count matches the
        // current resources.
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(layoutManager);
    }

    @Override
    public void loadListMagazine(List<Magazine> listMagazine) {
        // Counted on every response, including an empty one.
        pageNo++;
        if (listMagazine != null && listMagazine.size() > 0) {
            adapter.addAllDataObject((List) listMagazine, true);
            // Example: the first page of 20 brings the adapter to 20, under 21, so the adapter is
            // attached; later pages take it to 40 and beyond and are only added to the adapter
            // already attached.
            if (adapter.size() < 21) {
                listContent.setAdapter(adapter);
            }
            // A page shorter than the presenter's page size of 20 is taken as the last page, so a
            // page of 15 items stops further loading.
            if (listMagazine.size() < 20) {
                listContent.endData();
            }
        } else {
            listContent.showLoadMore(false);
            listContent.endData();
        }
    }

    @Override
    public void loadFilter(List<Category> listFilter) {
        // Each category is copied with its id, name and subName; listCategory is not cleared here,
        // so another call appends to the entries already there.
        for (int i = 0; i < listFilter.size(); i++) {
            Category category = new Category(listFilter.get(i).getId(), listFilter.get(i).getName(), listFilter.get(i).getSubName());
            listCategory.add(category);
        }
        // The "all" entry goes first and carries the current category's id and subName; choosing
        // it sets isParent, so "0" is sent whatever that id is.
        Category category = new Category(categoryItem.getId(), Const.CATEGORY_ALL, categoryItem.getSubName(), 0, null);
        listCategory.add(0, category);
        initKeyFilter(listCategory);
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        try {
            // A session time-out only raises the time-out event and leaves the list indicators as
            // they are.
            if (requestType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
                sendEventTimeOut();
                return;
            }
            if (listContent != null) {
                listContent.showLoading(false);
                listContent.showLoadMore(false);
                // The empty view shows only when nothing has been loaded, so a failed later page
                // keeps the items already shown.
                if (adapter != null && adapter.size() > 0) {
                    listContent.showEmptyView(false);
                } else {
                    listContent.showEmptyView(true);
                }
            }
        } catch (Exception e) {
            // Any exception here is printed and swallowed.
            e.printStackTrace();
        }
    }

    private void initKeyFilter(final List<Category> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilter.setAdapter(new TagAdapter<Category>(listCategory) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilter, false);
                tv.setText(category.getName());
                return tv;
            }
        });
        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideFilter();
                // categoryItem is replaced with the tapped entry, so later onMoreAsked calls page
                // through this category.
                categoryItem = listCategory.get(position);
                if (categoryItem.getName().equals(Const.CATEGORY_ALL)) {
                    isParent = true;
                } else {
                    isParent = false;
                }
                tvFilterName.setText(categoryItem.getName());
                // Old items are dropped and load-more support is switched back on before the new
                // request, because the previous category may have reached its last page.
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);

                // Restarting at page 1; its response then moves pageNo to 2.
                pageNo = 1;
                if (isParent) {
                    ((CategoryMagazinePresenter) basePresenter).loadListMagazine(getActivity(), "0", pageNo);
                } else {
                    ((CategoryMagazinePresenter) basePresenter).loadListMagazine(getActivity(), String.valueOf(categoryItem.getId()), pageNo);
                }
                return true;
            }
        });
    }

    @Override
    public void emptyData() {
        // With an empty adapter, nothing changes here.
        if (adapter.size() > 0) {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
        }
    }
}
