/*
 * Paged book grid for one category, with a row of filter tags. initView reads the category from
 * arguments, builds tags from its children with an extra all-books tag at index 0, and 500 ms
 * later asks CategoryLoadPresenter for page 1. Tapping a tag swaps the active category and
 * restarts at page 1; reaching the end of the list asks for the next page. The presenter answers
 * through loadListBook, loadError and sessionTimeOut, and loadListBook advances pageNo so it names
 * the next page to fetch.
 */
package anim.dqh.tvw.categoryScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryAllFragment extends BaseListFilterFragment implements CategoryLoadView, OnMoreListener {
    /**
     * Filter tags: one entry per child of the starting category, plus the all-books entry inserted
     * at index 0.
     */
    private List<Category> listCategory = new ArrayList<>();
    private BasePresenter basePresenter;
    private FaAdapter adapter;
    /**
     * Category whose books are currently requested; it starts as the argument category and is
     * replaced by each tapped tag.
     */
    private Category categoryItem;
    /**
     * One-based page to request next; reset to 1 on a filter change and incremented in
     * loadListBook.
     */
    private int pageNo = 1;
    /**
     * Layout manager state captured in onSaveInstanceState and handed back in onViewStateRestored;
     * it is held only in this field, not written into the Bundle.
     */
    private Parcelable recyclerViewState;

    @Override
    public void updateTitle() {
        // Needs categoryItem to be set; after a tag tap the title comes from that tag's category.
        nameFragment = categoryItem.getSubName();
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before super.initView so categoryItem is set during base setup; without arguments
        // it stays null, and loadFilter below dereferences it.
        Bundle b = getArguments();
        if (b != null) {
            categoryItem = (Category) b.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        }
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        basePresenter = new CategoryLoadPresenter();
        basePresenter.attachView(this);
        // End-of-list requests from the list arrive in onMoreAsked.
        listContent.setOnMoreListener(this);
        loadFilter();
        // The first page is requested 500 ms later; the activity check skips the call if the
        // fragment is detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                ((CategoryLoadPresenter) basePresenter).loadListBook(getActivity(), categoryItem, pageNo);
            }
        }, 500);
    }

    private void loadFilter() {
        // Each child is copied into a new Category built from its id, name and subName only.
        for (int i = 0; i < categoryItem.getChildrenFake().size(); i++) {
            Category category = new Category(categoryItem.getChildrenFake().get(i).getId(), categoryItem.getChildrenFake().get(i).getName(), categoryItem.getChildrenFake().get(i).getSubName());
            listCategory.add(category);
        }
        // The all-books tag reuses the parent's id and subName, so choosing it requests the parent
        // category again.
        Category categoryAll = new Category(categoryItem.getId(), "Tất cả", categoryItem.getSubName(), 0, null);
        // Inserted at index 0 after the children are added, so with three children the tags read
        // all, child 1, child 2, child 3.
        listCategory.add(0, categoryAll);
        initKeyFilter(listCategory);
    }

    private void initKeyFilter(final List<Category> listKey) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilter.setAdapter(new TagAdapter<Category>(listKey) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                // Each tag is inflated from item_search_word and shows only the category name.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilter, false);
                tv.setText(category.getName());
                return tv;
            }
        });
        //click vào từ khóa
        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideFilter();
                // The tapped tag becomes the active category, so later onMoreAsked pages also use
                // it.
                categoryItem = listKey.get(position);
                tvFilterName.setText(categoryItem.getName());
                // Clearing the items and setting pageNo to 1 before the request makes the new
                // category start from an empty list at its first page, with load-more enabled
                // again.
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                //gửi sự kiện lọc theo thể loại sách
                GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click lọc", categoryItem.getName());
                ((CategoryLoadPresenter) basePresenter).loadListBook(getActivity(), categoryItem, pageNo);
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captured after super so the grid's scroll state can be reapplied in onViewStateRestored.
        recyclerViewState = listContent.getRecyclerView().getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Applies the state captured in onSaveInstanceState to the current layout manager.
        listContent.getRecyclerView().getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Save current scroll position
        int firstVisibleItemPos = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // Create a new manager
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        // Set the manager on the recycler view
        listContent.setLayoutManager(linearLayoutManager);
        // Scroll to previous position
        linearLayoutManager.scrollToPosition(firstVisibleItemPos);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Asks for pageNo only when items already exist, so the first page always comes from
        // initView or a tag tap.
        if (overallItemsCount > 0) {
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Vuốt xuống");
            ((CategoryLoadPresenter) basePresenter).loadListBook(getActivity(), categoryItem, pageNo);
        }
    }

    @Override
    public void loadListBook(List<BookObj> listBook) {
        // Incremented on every callback, empty pages included; after page 1 arrives the next
        // request is for page 2.
        pageNo++;
        if (listBook != null && listBook.size() > 0 && listContent != null) {
            adapter.addAllDataObject((List) listBook, true);
            // The adapter is attached only while it holds at most 20 items, which is the first
            // page after a start or a tag tap; later pages append to the adapter already attached.
            if (adapter.size() < 21)
                listContent.setAdapter(adapter);
            // A page shorter than the 20 the presenter asks for is treated as the last one; e.g.
            // 13 books ends paging.
            if (listBook.size() < 20)
                listContent.endData();
        } else if (listBook != null && listContent != null) {
            listContent.endData();
            listContent.showLoading(false);
            listContent.showLoadMore(false);
            listContent.showEmptyView(adapter.size() == 0);
        }
    }

    @Override
    public void loadError(String msg) {
        // Any exception while adjusting the view is printed and not rethrown.
        try {
            if (listContent != null) {
                listContent.showLoading(false);
                listContent.showLoadMore(false);
                // Books already loaded stay visible; the empty view appears only when nothing has
                // loaded.
                if (adapter != null && adapter.size() > 0)
                    listContent.showEmptyView(false);
                else
                    listContent.showEmptyView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionTimeOut(String msg) {
        // Hands the timeout to the base fragment's sendEventTimeOut; the message is not used.
        sendEventTimeOut();
    }
}
