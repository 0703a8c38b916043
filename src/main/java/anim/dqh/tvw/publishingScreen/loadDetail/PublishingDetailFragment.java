/*
 * Shows the books of one publisher in a paged grid. initView takes the Publishing from the
 * fragment arguments and shows its book total. It then attaches a PublishingDetailPresenter and
 * asks for page 1. The presenter answers through loadListBook, loadError or sessionTimeOut. Each
 * non-empty page is appended to the shared adapter and advances pageNo, so the next onMoreAsked
 * request fetches the following page. A page shorter than 15 items ends paging.
 */
package anim.dqh.tvw.publishingScreen.loadDetail;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Publishing;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.List;

public class PublishingDetailFragment extends BaseFragment implements PublishingDetailLoadView, OnMoreListener {

    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.list_item)
    FARecyclerview listItem;
    /**
     * Set from the fragment arguments in initView; if no arguments are present it stays null and
     * none of the list setup or loading runs.
     */
    private Publishing mPublishing;
    private BasePresenter basePresenter;
    private FaAdapter adapter;
    /**
     * Page to request next, starting at 1; loadListBook advances it only after a non-empty page
     * arrives.
     */
    private int pageNo = 1;

    @Override
    public void updateTitle() {
        // Without a publisher, nameFragment keeps whatever value it already had when the base
        // class applies it.
        if(mPublishing!=null) nameFragment = mPublishing.getPublisher_name();
        super.updateTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publishing_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The key must match the one the caller used; a stored value that is not a Publishing
            // makes this cast throw ClassCastException.
            mPublishing = (Publishing) bundle.getSerializable("bundle publishing intent");
            super.initView(savedInstanceState);
            // The total is shown with no decimals and followed by the lowercased label, e.g. a
            // total of 1234 gives "1234 " plus the label.
            tvBookCount.setText(StringUtil.doubleToStringNoDecimal(mPublishing.getTotal()) +
                    " " + getResources().getString(R.string.label_piece_of).toLowerCase());
            basePresenter = new PublishingDetailPresenter();
            basePresenter.attachView(this);
            adapter = new FaAdapter();
            // Column count comes from an integer resource, so it can differ between
            // configurations.
            listItem.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
            listItem.setVerticalScrollBarEnabled(false);
            listItem.setOnMoreListener(this);
            ((PublishingDetailPresenter) basePresenter).loadListBook(getActivity(),mPublishing,pageNo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearch();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent, ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before the layout manager is replaced, so the same
        // item can be scrolled back into view afterwards.
        int pos = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // A fresh manager re-reads the column count for the new configuration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(gridLayoutManager);
        gridLayoutManager.scrollToPosition(pos);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With no items loaded yet, because the first page is still pending or failed, no further
        // page is requested.
        if(overallItemsCount>0){
            ((PublishingDetailPresenter) basePresenter).loadListBook(getActivity(),mPublishing,pageNo);
        }
    }

    @Override
    public void loadListBook(List<BookObj> result) {
        // A null or empty page changes nothing: pageNo is not advanced and paging is not ended.
        if (result != null && result.size() > 0) {
            pageNo++;
            adapter.addAllDataObject((List) result);
            // The adapter is attached only while it holds at most 15 items, which is after the
            // first page; later pages grow the already attached adapter. E.g. pages of 15 then 15
            // give sizes 15 (attached) and 30 (not re-attached).
            if (adapter.size() < 16) {
                listItem.setAdapter(adapter);
            }
            // A page shorter than the requested size of 15 is taken as the last one, so load-more
            // stops.
            if (result.size() < 15) {
                listItem.endData();
            }
        }
    }

    @Override
    public void loadError(String errorMessage) {
        try {
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showEmptyView(true);
                listItem.showLoadMore(false);
            }
            ((TextView) listItem.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.label_no_book));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }
}
