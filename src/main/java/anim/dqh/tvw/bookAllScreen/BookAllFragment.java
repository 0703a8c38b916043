/*
 * Paged, filterable book list screen whose data source is chosen by the "type" string from the
 * fragment arguments. initView attaches a BookAllPresenter, then after a short delay asks it for
 * the first page and the filter tags; the presenter answers through the BookAllLoadView callbacks,
 * which append to the adapter and advance pageNo. Scrolling to the end calls onMoreAsked for the
 * next page, and tapping a filter tag clears the list, resets pageNo to 1 and reloads. The type
 * chooses the presenter method, the layout (a linear list for "newOak", a grid otherwise) and the
 * filter icons.
 */
package anim.dqh.tvw.bookAllScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.utils.AnimationUtil;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class BookAllFragment extends BaseListFilterFragment implements BookAllLoadView, OnMoreListener {
    /**
     * Selects the data source, title and layout; "freeHot" and "newOak" are compared exactly in
     * some places and ignoring case in others.
     */
    private String type;
    /**
     * Current free-hot filter; null until a tag is tapped, so the first free-hot request goes out
     * without one.
     */
    private FilterObject filterObject;
    /**
     * Current category filter; null until a tag is tapped.
     */
    private Category categoryItem;
    /**
     * Next page to request, starting at 1; every page callback increments it, even when the page
     * is empty.
     */
    private int pageNo = 1;
    private FaAdapter adapter;
    private BasePresenter basePresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().onBackPressed();
        } else {
            // Read before super.initView so the base class setup can already use it, for example
            // through updateTitle.
            type = bundle.getString("bundle string key");
        }
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        basePresenter = new BookAllPresenter();
        basePresenter.attachView(this);
        listContent.setOnMoreListener(this);
        if ("newOak".equals(type)) {
            ivFilter.setImageResource(R.drawable.ic_show_filter_oak);
        }
        // Loads are posted 100 ms later, and the runnable returns early if the fragment has lost
        // its activity in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                if ("freeHot".equals(type)) {
                    ((BookAllPresenter) basePresenter).loadListFreeHot(getActivity(), filterObject, pageNo);
                    ((BookAllPresenter) basePresenter).loadFilterFreeHot(getActivity());
                } else if ("newOak".equalsIgnoreCase(type)) {
                    // Only the "newOak" type switches to a single-column list; the other types
                    // keep the layout set up by the base class.
                    listContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((BookAllPresenter) basePresenter).loadListBookNewAcorn(getActivity(), type, categoryItem, pageNo);
                    ((BookAllPresenter) basePresenter).loadFilterNewOak(getActivity());
                } else if ("freeOak".equalsIgnoreCase(type)) {
                    ((BookAllPresenter) basePresenter).loadListBookFreeOak(getActivity(), type, categoryItem, pageNo);
                    ((BookAllPresenter) basePresenter).loadFilterFreeOak(getActivity());
                } else {
                    ((BookAllPresenter) basePresenter).loadListBook(getActivity(), type, categoryItem, pageNo);
                    ((BookAllPresenter) basePresenter).loadListFilter(getActivity(), type);
                }
            }
        }, 100);
    }

    private String name;

    @Override
    public void updateTitle() {
        // Any type not matched here, "freeHot" included, gets the label_book_free title.
        if ("newest".equals(type)) {
            name = getResources().getString(R.string.label_book_new);
        } else if ("feature".equals(type)) {
            name = getResources().getString(R.string.label_book_advice);
        } else if ("readcount".equals(type)) {
            name = getResources().getString(R.string.label_book_top);
        } else if ("newOak".equalsIgnoreCase(type)) {
            name = getResources().getString(R.string.label_book_acorn_new);
        } else if ("freeOak".equalsIgnoreCase(type)) {
            name = getResources().getString(R.string.label_free_now);
        } else {
            name = getResources().getString(R.string.label_book_free);
        }
        // Stored in nameFragment because the analytics events in this class use it as their screen
        // name.
        nameFragment = name;
        super.updateTitle();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A next page is requested only when something is already listed, and it uses the same
        // type branches as the first load.
        if (overallItemsCount > 0) {
            if ("freeHot".equals(type)) {
                ((BookAllPresenter) basePresenter).loadListFreeHot(getActivity(), filterObject, pageNo);
            } else if ("newOak".equals(type)) {
                ((BookAllPresenter) basePresenter).loadListBookNewAcorn(getActivity(), type, categoryItem, pageNo);
            } else if ("freeOak".equalsIgnoreCase(type)) {
                ((BookAllPresenter) basePresenter).loadListBookFreeOak(getActivity(), type, categoryItem, pageNo);
            } else {
                ((BookAllPresenter) basePresenter).loadListBook(getActivity(), type, categoryItem, pageNo);
            }
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Vuốt xuống");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if ("newOak".equals(type)) {
            listContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            // The first visible position is read before the layout manager is replaced, so the
            // user stays at the same item after the span count changes. This cast expects a
            // GridLayoutManager for every type except "newOak".
            int firstVisiableItem = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
            super.onConfigurationChanged(newConfig);
            // The column count comes from the size_item_grid resource, which can differ between
            // orientations.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
            listContent.setLayoutManager(layoutManager);
            layoutManager.scrollToPosition(firstVisiableItem);
        }
    }

    @Override
    public void loadListFilter(List<Category> listCategory) {
        if (listCategory != null && listCategory.size() > 0) {
            // Adds an id-0 "Tất cả" entry at the head of the presenter's list, which shifts every
            // real category to position + 1. A null or empty list leaves the tag view as it was.
            listCategory.add(0, new Category(0, "Tất cả", "Tất cả", 0, null));
            initKeyFilter(listCategory);
        }
    }

    @Override
    public void loadListBook(List<BookObj> listBook) {
        // Counted before the size check, so an empty response still moves on to the next page
        // number.
        pageNo++;
        if (listBook != null && listBook.size() > 0) {
            // The second argument is passed as true, which appends this page to the items already
            // held.
            adapter.addAllDataObject((List) listBook, true);
            // The adapter is attached only while it holds one page or less. For example, a first
            // page of 21 gives size 21 and attaches it, and a second page brings it to 42 and
            // skips this step.
            if (adapter.size() < 22) {
                listContent.setAdapter(adapter);
            }
            // A page shorter than 21 items is taken as the last one. For example, 21, 21 and then
            // 5 stops paging after the third response.
            if (listBook.size() < 21) {
                listContent.endData();
            }
        } else if (listContent != null) {
            listContent.endData();
        }
    }

    @Override
    public void loadListRecommed(List<BookObj> result) {

    }

    @Override
    public void loadFilterFreeHot(List<FilterObject> listCategory) {
        if (listCategory != null && listCategory.size() > 0) {
            // Synthetic first tag with id 0 and an empty type; choosing it sends this object as
            // the filter.
            FilterObject list = new FilterObject();
            list.setId(0);
            list.setType("");
            list.setName("Tất cả");
            listCategory.add(0, list);
            initFilterFreeHot(listCategory);
        }
    }

    @Override
    public void loadListFreeHot(List<FreeHotObj> listFree) {
        pageNo++;
        if (listFree != null && listFree.size() > 0) {
            adapter.addAllDataObject((List) listFree, true);
            if (adapter.size() < 22) {
                listContent.setAdapter(adapter);
            }
            if (listFree.size() < 21) {
                listContent.endData();
            }
        } else if (listContent != null) {
            listContent.endData();
        }
    }

    @Override
    public void loadListWeekly(List<BookObj> listBook) {

    }

    /**
     * Turns off both loading indicators and shows the empty view; errorMessage itself is never
     * displayed.
     */
    @Override
    public void loadError(String errorMessage) {
        if (listContent != null) {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
            listContent.showEmptyView(true);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // The message is not used; only the base class timeout event is sent.
        sendEventTimeOut();
    }

    private void initKeyFilter(final List<Category> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Each tag is a freshly inflated item_search_word TextView showing the category name, and
        // the list's positions match the tag positions.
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
                // Closes the panel, stores the chosen category, clears the loaded items and shows
                // progress before the reload. supportLoadMore(true) is needed because an earlier
                // short page may have called endData.
                hideFilter();
                categoryItem = listCategory.get(position);
                tvFilterName.setText(categoryItem.getName());
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                // Reset so that the reload starts again from the first page of the new category.
                pageNo = 1;
                GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click lọc", categoryItem.getName());
                if ("newOak".equals(type)) {
                    FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendChonTheLoai(categoryItem.getName(), "from C1 detail");
                    ((BookAllPresenter) basePresenter).loadListBookNewAcorn(getActivity(), type, categoryItem, pageNo);
                } else if ("freeOak".equalsIgnoreCase(type)) {
                    FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendChonTheLoai(categoryItem.getName(), "from C1 detail");
                    ((BookAllPresenter) basePresenter).loadListBookFreeOak(getActivity(), type, categoryItem, pageNo);
                } else {
                    ((BookAllPresenter) basePresenter).loadListBook(getActivity(), type, categoryItem, pageNo);
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Same tag flow as initKeyFilter but for free-hot filters: a tap stores filterObject and
     * reloads the free-hot list from page 1, with no Firebase event.
     */
    private void initFilterFreeHot(final List<FilterObject> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        listFilter.setAdapter(new TagAdapter<FilterObject>(listCategory) {
            @Override
            public View getView(FlowLayout parent, int position, FilterObject filterObject) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilter, false);
                tv.setText(filterObject.getName());
                return tv;
            }
        });

        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideFilter();
                filterObject = listCategory.get(position);
                tvFilterName.setText(filterObject.getName());
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click lọc", filterObject.getName());
                ((BookAllPresenter) basePresenter).loadListFreeHot(getActivity(), filterObject, pageNo);
                return true;
            }
        });
    }

    @Override
    protected void hideFilter() {
        AnimationUtil.hideToTop(listFilter);
        listFilter.setVisibility(View.GONE);
        // Puts back the "show" icon, with its oak variant for "newOak", and clears isShow so the
        // base class knows the panel is closed.
        ivFilter.setImageResource("newOak".equals(type) ? R.drawable.ic_show_filter_oak : R.drawable.ic_show_filter);
        isShow = false;
    }

    @Override
    protected void showFilter() {
        // Opening sends an analytics event, and the icon changes to the "close" variant while the
        // panel is visible.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Lọc");
        AnimationUtil.TopToShow(listFilter);
        listFilter.setVisibility(View.VISIBLE);
        ivFilter.setImageResource("newOak".equals(type) ? R.drawable.ic_close_filter_oak : R.drawable.ic_close_filter);
        isShow = true;
    }
}
