/*
 * Shows a paged grid of collections with a category filter and a random quote as a full-width
 * header row. After a short delay, initView asks the presenter for the filter list, a quote and
 * page one. The presenter answers through the CollectionListLoadView callbacks, which fill the
 * adapter, advance pageNo, and end or empty the list. A filter tag click resets the adapter, page
 * number and empty flag, then loads the quote and first page again for the chosen category.
 * isEmptyData and isAddQuote carry state between the quote and error callbacks, so a list holding
 * only the quote counts as empty.
 */
package anim.dqh.tvw.collectionSreen.listCollection;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.QuoteRandom;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionListFragment extends BaseListFilterFragment implements CollectionListLoadView, OnMoreListener {

    /**
     * Category sent with each list request. It stays null until a tag is chosen; while null, the
     * presenter sends id "0" and an empty type.
     */
    private FilterObject categoryItem;
    private List<FilterObject> listCategory = new ArrayList<>();
    private FaAdapter adapterCollection;
    private QuoteRandom quoteItem;

    //set current page
    private int pageNo = 1;
    /**
     * Set once a failed list request leaves the list empty; a quote arriving afterwards is then
     * not inserted into the empty list.
     */
    private boolean isEmptyData;
    /**
     * Set when the quote was inserted into an empty adapter, so loadError treats an adapter of
     * size one as holding only the quote.
     */
    private boolean isAddQuote;

    @BindView(R.id.tv_empty_title)
    TextView tv_empty_title;

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_fragment_collection);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        // The presenter is attached to this fragment before any request is made, because its
        // responses are delivered back through the attached view.
        basePresenter = new CollectionListPresenter();
        basePresenter.attachView(this);

        adapterCollection = new FaAdapter();
        view_line_filter.setVisibility(View.VISIBLE);
        tv_empty_title.setVisibility(View.GONE);

        listContent.setOnMoreListener(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        // Header rows take size_item_collection_detail spans and other rows take
        // size_item_collection_detail_other. For example, with six columns and other rows of
        // three, two collections share a row and the quote sits alone. When the fragment is
        // detached, resources are not read and the spans fall back to 6 and 3.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Collection item = (Collection) adapterCollection.getItemData(position);
                if (item.getTypeCollection() == Collection.TypeCollection.HEADER_COLLECTION) {
                    return isAdded() ? getResources().getInteger(R.integer.size_item_collection_detail) : 6;
                } else {
                    return isAdded() ? getResources().getInteger(R.integer.size_item_collection_detail_other) : 3;
                }
            }
        });

        listContent.setLayoutManager(manager);

        // The first three requests run 500 ms later and are skipped if the fragment has lost its
        // activity by then. categoryItem is still null, so page one covers all categories.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                ((CollectionListPresenter) basePresenter).loadListFilter(getActivity());
                ((CollectionListPresenter) basePresenter).loadRandomQuote(getActivity());
                ((CollectionListPresenter) basePresenter).loadListCollection(getActivity(), categoryItem, pageNo);
            }
        }, 500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //Get current index
        int firstVisibleItemPosition = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();

        super.onConfigurationChanged(newConfig);

        // A new manager is built because the span-count resource can differ in the new
        // configuration. Unlike the one in initView, this lookup has no fallback for a detached
        // fragment.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Collection item = (Collection) adapterCollection.getItemData(position);
                if (item.getTypeCollection() == Collection.TypeCollection.HEADER_COLLECTION) {
                    return getResources().getInteger(R.integer.size_item_collection_detail);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                }
            }
        });

        listContent.setLayoutManager(manager);
        listContent.setAdapter(adapterCollection);
        //Restore index after the configuration change
        manager.scrollToPosition(firstVisibleItemPosition);

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A list of zero or one item requests no further page, so a list holding only the quote
        // header does not start paging.
        if (overallItemsCount > 1) {
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Vuốt xuống");
            ((CollectionListPresenter) basePresenter).loadListCollection(getActivity(), categoryItem, pageNo);//load data filter
        }
    }

    @Override
    public void loadFilter(List<FilterObject> result) {
        if (result != null && result.size() > 0) {
            // The result list itself becomes the tag list. An "all" entry is prepended whose id 0
            // and empty type match what the presenter sends when no category is set.
            listCategory = (ArrayList) result;
            FilterObject item = new FilterObject();
            item.setId(0);
            item.setType("");
            item.setName("Tất cả");

            listCategory.add(0, item);//add attribute "Tat Ca"

            initKeyFilter(listCategory);
        }
    }

    @Override
    public void loadListCollection(List<Collection> result) {

        // pageNo advances on every response, including empty ones, so the next request asks for
        // the page after this one.
        pageNo++;//Change page

        listContent.showLoading(false);
        if (result != null && result.size() > 0) {

            // Only the first batch attaches the adapter to the list; later batches are appended to
            // the adapter already shown.
            if (adapterCollection.size() == 0) {
                adapterCollection.addAllDataObject((List) result);
                listContent.setAdapter(adapterCollection);

                // A page shorter than 20, the page size the presenter requests, is taken as the
                // last one: a page of 15 ends paging, while a page of 20 keeps it on.
                if (result.size() < 20) {
                    listContent.endData();
                }
            } else {
                adapterCollection.addAllDataObject((List) result);

                if (result.size() < 20) {
                    listContent.endData();
                }
            }
        } else {
            listContent.endData();
        }
    }

    @Override
    public void loadRandomQuote(QuoteRandom result) {

        if (result != null) {
            quoteItem = result;

            // Wraps the quote as a header item, inserted at position 0 so it stays above every
            // collection, including those already loaded.
            Collection collection = new Collection(result, Collection.TypeCollection.HEADER_COLLECTION);

            if (adapterCollection.size() > 0) {

                adapterCollection.insert(collection.getViewBinder(), 0);
                adapterCollection.notifyDataSetChanged();
            } else {
                if (!isEmptyData) {//Check status data is empty ?
                    isAddQuote = true;

                    adapterCollection.insert(collection.getViewBinder(), 0);
                    listContent.setAdapter(adapterCollection);
                }
            }
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {
        // Only a failed list page ends the list or marks it empty; a failed quote or filter
        // request leaves the list as it is.
        if (errorType != WakaRequestFactory.DemoRequestType.GET_LISTCOLLECTION)
            return;
        try {
            if (listContent != null) {
                // The empty-state work runs 100 ms later and checks listContent again, since the
                // view may be gone by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listContent != null) {
                            listContent.endData();
                            listContent.showLoading(false);
                            listContent.showLoadMore(false);
                            // Empty means no items at all, or only the one quote inserted while
                            // the list was empty. For example, an adapter of size 1 with
                            // isAddQuote set shows the empty view and sets isEmptyData.
                            if (adapterCollection.size() < 1 || isAddQuote && adapterCollection.size() == 1) {
                                isEmptyData = true;
                                listContent.showEmptyView(true);
                                tv_empty_title.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 100);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    /**
     * @param listCategory attribute category
     */
    private void initKeyFilter(final List<FilterObject> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        listFilter.setAdapter(new TagAdapter<FilterObject>(listCategory) {

            @Override
            public View getView(FlowLayout parent, int position, FilterObject s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilter, false);
                tv.setText(s.getName());
                return tv;
            }
        });

        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Applying a filter clears everything a previous category left behind (quote,
                // adapter contents, page number and empty flag) before any new request.
                hideFilter();

                quoteItem = null;

                //Get category
                categoryItem = listCategory.get(position);//set current category
                tvFilterName.setText(categoryItem.getName());//Set category's title

                //reset data collection
                adapterCollection.clear();
                // The progress view replaces the cleared list, and paging is switched back on
                // because an earlier last page or error called endData.
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);

                //reset information
                pageNo = 1;
                isEmptyData = false;

                // After the analytics event, the quote is requested before page one. Whichever
                // answers first into the empty adapter attaches it to the list.
                GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click lọc", categoryItem.getName());


                ((CollectionListPresenter) basePresenter).loadRandomQuote(getActivity());

                ((CollectionListPresenter) basePresenter).loadListCollection(getActivity(), categoryItem, pageNo);//load data filter

                // The empty view's text switches to the filtered-result message, so an empty
                // category reads differently from the initial load.
                if (listContent != null) {
                    //Set message content retrieval status when applying filter
                    TextView tvEmptyTitle = (TextView) listContent.getEmptyView().findViewById(R.id.tv_empty_title);
                    tvEmptyTitle.setText(getResources().getString(R.string.label_no_collection_filter));
                }
                return true;
            }
        });
    }

    @Override
    protected void hideFilter() {
        super.hideFilter();
        // Keeps the filter divider line shown after the base class hides the filter panel.
        view_line_filter.setVisibility(View.VISIBLE);
    }
}
