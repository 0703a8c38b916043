/*
 * Shows one ranking tab's leaderboard as a list that loads more pages as it scrolls. initView
 * reads the FilterTypeAcorn passed by RankingAcornAdapter. Based on the tab's type, it asks the
 * presenter for page 1 of top books (0), people (1) or groups (any other value), and onMoreAsked
 * requests the next page of the same kind. Each load callback advances pageNo and appends the
 * items. It also attaches the adapter while the list holds only its first page, and it stops
 * paging when a page returns fewer than 20 items.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import android.os.Bundle;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.UserAcorns;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;

import java.util.List;

public class RankingTabAcornFragment extends BaseFragment implements RankingAcornLoadView ,OnMoreListener {
    @BindView(R.id.list_item)
    WakaRecyclerView rvListItem;
    private RankingTabAcornPresenter basePresenter;
    private FaAdapter adapter;
    private FilterTypeAcorn typeTab;
    /**
     * Next page to request. It starts at 1 and rises by one on every load callback, even one that
     * brings no items.
     */
    private int pageNo=1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle arguments=getArguments();
        adapter=new FaAdapter();
        basePresenter = new RankingTabAcornPresenter();
        basePresenter.attachView(this);
        rvListItem.setOnMoreListener(this);
        if (arguments!=null){
            // Uses the key RankingAcornAdapter writes; with no arguments or no tab, nothing is
            // loaded.
            typeTab= (FilterTypeAcorn) arguments.getSerializable("bundle tab ranking");
            if (typeTab!=null){
                if (typeTab.getType()==0){
                    basePresenter.loadBookTop(getActivity(),String.valueOf(typeTab.getFilter_id()),pageNo);
                }else if (typeTab.getType()==1){
                    basePresenter.loadPersonTop(getActivity(),String.valueOf(typeTab.getFilter_id())  ,pageNo);
                }else{
                    basePresenter.loadGroupTop(getActivity(),String.valueOf(typeTab.getFilter_id()),pageNo);
                }
            }
        }
    }

    @Override
    public void loadFilterRanking(List<FilterTypeAcorn> result) {

    }

    @Override
    public void loadBookTop(List<BookObj> result) {
        pageNo++;
        if (result!=null && result.size()>0){
            adapter.addAllDataObject(result,true);
            // The adapter is attached only while it holds 20 or fewer items. A first page of 20
            // attaches it, and a second page that brings it to 40 just adds to the adapter already
            // attached.
            if (adapter.size()<21) {
                rvListItem.setAdapter(adapter);
            }
            // A short page ends paging; for example, a page of 7 items means no further page is
            // asked for.
            if (result.size()<20){
                rvListItem.endData();
            }
        }
    }

    @Override
    public void loadPersonTop(List<UserAcorns> result) {
        pageNo++;
        if (result!=null && result.size()>0){
            adapter.addAllDataObject(result,true);
            if (adapter.size()<21) {
                rvListItem.setAdapter(adapter);
            }
            if (result.size()<20){
                rvListItem.endData();
            }
        }
    }

    @Override
    public void loadGroupTop(List<GroupTranslateObject> result) {
        pageNo++;
        if (result!=null && result.size()>0){
            adapter.addAllDataObject(result,true);
            if (adapter.size()<21) {
                rvListItem.setAdapter(adapter);
            }
            if (result.size()<20){
                rvListItem.endData();
            }
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No further page is asked for while the list is empty.
        if (overallItemsCount>0) {
            if (typeTab.getType() == 0) {
                basePresenter.loadBookTop(getActivity(),String.valueOf(typeTab.getFilter_id()) ,pageNo);
            } else if (typeTab.getType()==1) {
                basePresenter.loadPersonTop(getActivity(), String.valueOf(typeTab.getFilter_id()) ,pageNo);
            } else {
                basePresenter.loadGroupTop(getActivity(),String.valueOf(typeTab.getFilter_id()) ,pageNo);
            }
        }

    }
}
