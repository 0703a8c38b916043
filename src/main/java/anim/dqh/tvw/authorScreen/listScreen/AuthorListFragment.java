/*
 * Shows a paged grid of authors with a row of filter tags, driven by AuthorListPresenter. initView
 * attaches the presenter and asks for the filter keywords and the first page. Tag clicks reset the
 * list and restart at page 1 with the chosen keyword, and scrolling near the end asks for the page
 * held in pageNo. Each list result increases pageNo and either appends authors or ends paging,
 * while failures and empty first loads show an empty view.
 */
package anim.dqh.tvw.authorScreen.listScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.KeyWord;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AuthorListFragment extends BaseListFilterFragment implements AuthorListLoadView,OnMoreListener {
    /**
     * Filled by loadFilter with the returned keywords followed by Const.CATEGORY_ALL; it is never
     * cleared here.
     */
    private List<String> keyFilter = new ArrayList<>();
    private FaAdapter adapter;
    private BasePresenter basePresenter;
    /**
     * Stays null until a tag is clicked, and the presenter sends no filter parameter when it is
     * null.
     */
    private String keyWord;
    /**
     * Holds the next page to request; it starts at 1 and is increased each time loadListAuthor
     * receives a result.
     */
    private int pageNo = 1;


    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.catogory_author);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle mInstance) {
        super.initView(mInstance);
        basePresenter = new AuthorListPresenter();
        // The view is attached before either request is made, so the callbacks have a view to
        // report to.
        basePresenter.attachView(this);
        adapter = new FaAdapter();
        listContent.setOnMoreListener(this);
        ((AuthorListPresenter)basePresenter).loadFilter(getActivity());
        ((AuthorListPresenter) basePresenter).loadListAuthor(getActivity(),keyWord,pageNo);

    }

    private void initSearchWord(final List<String> listFilter){
        final List<String> listWord = listFilter;
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        this.listFilter.setAdapter(new TagAdapter<String>(listWord) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View convertView = null;
                // The Const.CATEGORY_ALL tag uses its own layout; every other keyword uses
                // item_key_filter.
                if (s.equals(Const.CATEGORY_ALL)) {
                    convertView = mInflater.inflate(R.layout.item_key_word_all, AuthorListFragment.this.listFilter, false);
                    TextView tvSearchWord = (TextView) convertView.findViewById(R.id.tv_search_word);
                    tvSearchWord.setText(s);

                } else {
                    convertView = mInflater.inflate(R.layout.item_key_filter, AuthorListFragment.this.listFilter, false);
                    TextView tv = (TextView) convertView.findViewById(R.id.tv_key);
                    tv.setText(s);
                }
                return convertView;
            }
        });
        this.listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                keyWord = listWord.get(position);
                hideFilter();
                tvFilterName.setText(keyWord);
                // Clearing the adapter, resetting pageNo to 1 and re-enabling load more must
                // happen together, or the new filter would continue from the old page count.
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                ((AuthorListPresenter) basePresenter).loadListAuthor(getActivity(),keyWord,pageNo);
                return true;
            }
        });
    }

    @Override
    public void loadFilter(List<KeyWord> listFilter) {
        if (listFilter != null && listFilter.size() > 0) {

            for (int i = 0; i < listFilter.size(); i++) {
                keyFilter.add(listFilter.get(i).getKeyWord());
            }
            keyFilter.add(Const.CATEGORY_ALL);

            initSearchWord(keyFilter);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load more is only triggered once something is already in the list.
        if (overallItemsCount > 0) {
            GaUtils.getInstant(getActivity()).sendEvent("Danh s\u00e1ch t\u00e1c gi\u1ea3", "Click button", "Vu\u1ed1t xu\u1ed1ng");
            ((AuthorListPresenter) basePresenter).loadListAuthor(getActivity(),keyWord,pageNo);
        }
    }

    @Override
    public void loadListAuthor(List<Author> listAuthor) {
        // pageNo increases on every result, including empty ones; for example, after page 1
        // arrives the next request asks for page 2.
        pageNo++;
        if (listAuthor != null && listAuthor.size() > 0 && listContent != null) {
            adapter.addAllDataObject((List) listAuthor, true);
            // The adapter is attached only while it holds fewer than 25 items, which is after the
            // first page of at most 24; for example, a second page brings it to 48, and those rows
            // are appended to the adapter that is already set.
            if (adapter.size() < 25) {
                listContent.setAdapter(adapter);
            }
            // A page shorter than the page size of 24 is the last one; for example, 10 authors
            // ends paging.
            if (listAuthor.size() < 24) {
                listContent.endData();
            }
        } else if (listContent != null) {
            listContent.endData();
            // An empty result when nothing is shown yet falls through to the empty view.
            if (adapter.size() == 0) {
                loadError(null);
            }
        }
    }

    @Override
    public void loadError(String textError) {
        // The textError argument is not used; the same no-author label is always shown.
        if (listContent != null) {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
            listContent.showEmptyView(true);
            ((TextView) (listContent.getEmptyView().findViewById(R.id.tv_empty_title))).setText(getResources().getString(R.string.label_no_author));
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GridLayoutManager layoutManager = (GridLayoutManager) listContent.getRecyclerView().getLayoutManager();
        // The first visible position is read before the configuration change replaces the layout.
        int currenPos = layoutManager.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // The column count is read again from size_item_grid, and the saved position is restored
        // on the new manager.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(currenPos);
    }
}
