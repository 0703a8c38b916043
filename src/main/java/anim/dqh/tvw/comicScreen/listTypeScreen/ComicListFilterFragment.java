/*
 * Shows a paged grid of random comics, with a tag strip for choosing a category. initView creates
 * the adapter and a ComicListPresenter, then requests page 1 with no category and also requests
 * the category list. The presenter answers through loadListComic, loadFilter, loadError or
 * sessionTimeOut. Scrolling near the end calls onMoreAsked, which requests the page held in
 * pageNo, and pageNo advances on each loadListComic callback. Tapping a tag resets the adapter and
 * pageNo to 1 and then requests page 1 for that category.
 */
package anim.dqh.tvw.comicScreen.listTypeScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.R;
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

public class ComicListFilterFragment extends BaseListFilterFragment implements ComicListLoadView, OnMoreListener {

    private FaAdapter adapter;
    private List<Category> listCategory = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is incremented on every result callback, including
     * empty ones.
     */
    private int pageNo = 1;
    private BasePresenter basePresenter;
    /**
     * Selected category. It stays null until a tag is tapped, and while it is null the presenter
     * omits category_id.
     */
    private Category categoryItem;
    /**
     * Holds only the most recent page, because each non-empty result replaces it.
     */
    private List<BookObj> listBookLoaded = new ArrayList<>();

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_comic_random);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The presenter is attached before either request is sent, so its callbacks reach this
        // view.
        adapter = new FaAdapter();
        basePresenter = new ComicListPresenter();
        basePresenter.attachView(this);
        listContent.setOnMoreListener(this);
        ((ComicListPresenter) basePresenter).loadListComicFilter(getActivity(), categoryItem, pageNo);
        ((ComicListPresenter) basePresenter).loadFilter(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read from the old manager before super runs. After the
        // column count is reloaded for the new configuration, the list scrolls back to that
        // position.
        int pos = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);

        LinearLayoutManager layoutManager;
        int column;
        column = getResources().getInteger(R.integer.size_item_grid);
        layoutManager = new GridLayoutManager(getActivity(), column);

        listContent.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(pos);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No further page is requested while the list is empty; the first page comes from initView
        // or a tag tap.
        if (overallItemsCount > 0) {
            ((ComicListPresenter) basePresenter).loadListComicFilter(getActivity(), categoryItem, pageNo);
        }
    }

    @Override
    public void loadListComic(List<BookObj> listComic) {
        pageNo++;
        if (listComic != null && listComic.size() > 0) {
            listBookLoaded = listComic;
            adapter.addAllDataObject((List) listComic);
            // The size stays under 31 only after the first page, because pages hold 30 items, so
            // the adapter is attached once. For example, 30 items gives size 30 and the adapter is
            // set; 30 more gives 60 and the call is skipped, since the attached adapter already
            // shows the added items.
            if (adapter.size() < 31) {
                listContent.setAdapter(adapter);
            }
            // A page with fewer than 30 items is treated as the last one and stops load-more.
            if (listComic.size() < 30) {
                listContent.endData();
            }
        } else {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
            listContent.endData();
        }
    }

    @Override
    public void loadFilter(List<Category> listFilter) {
        if (listFilter != null && listFilter.size() > 0) {
            listCategory = listFilter;
            // An entry with id 0 is placed first. Choosing it sends no category_id, which matches
            // the initial load.
            Category category = new Category(0, "Tất cả", "Truyện tranh", 6, null);
            // The entry is inserted into the very list received from the presenter, and that list
            // is kept as listCategory.
            listCategory.add(0, category);
            initKeyFilter(listCategory);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (listContent != null) {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    private void initKeyFilter(final List<Category> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilter.setAdapter(new TagAdapter<Category>(listCategory) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilter, false);
                tv.setText(category.getName());
                return tv;
            }
        });
        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideFilter();
                // The tapped position indexes listCategory, which holds the id-0 entry at position
                // 0.
                categoryItem = listCategory.get(position);
                tvFilterName.setText(categoryItem.getName());
                // The adapter is cleared, load-more is re-enabled and pageNo is reset before the
                // request, so the new category starts from page 1 on an empty grid.
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                ((ComicListPresenter) basePresenter).loadListComicFilter(getActivity(), categoryItem, pageNo);
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is reapplied each time the fragment is shown again.
        if (!hidden) {
            updateTitle();
        }
    }
}
