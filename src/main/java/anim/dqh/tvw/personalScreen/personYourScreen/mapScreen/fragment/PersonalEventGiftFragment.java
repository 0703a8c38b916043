/*
 * Shows the user's gift events in one list. initView creates a PersonalMapPresenter, attaches this
 * fragment to it and requests the events. The loadListEvent callback drops events without gifts
 * and binds the rest to the RecyclerView through an FaAdapter. The error and reward callbacks are
 * left empty.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.EventGift;
import anim.dqh.tvw.model.TopChart;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.loadView.PersonalMapLoadView;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.presenter.PersonalMapPresenter;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class PersonalEventGiftFragment extends BaseFragment implements PersonalMapLoadView {
    /**
     * Held as the base type, so it is cast to PersonalMapPresenter to reach loadListEvent.
     */
    private BasePresenter basePresenter;
    @BindView(R.id.list_item)
    RecyclerView listItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_gift;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new PersonalMapPresenter();
        basePresenter.attachView(this);
        ((PersonalMapPresenter) basePresenter).loadListEvent(getActivity());
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType reqType) {

    }

    @Override
    public void loadListEvent(List<EventGift> listGift) {
        // An empty list leaves the RecyclerView with no layout manager or adapter. A list that
        // only becomes empty after filtering still gets an empty adapter.
        if (listGift.size() > 0) {
            // Drop events that have no gifts
            for (int i = 0; i < listGift.size(); i++) {
                if (listGift.get(i).getGifts() != null) {
                    if (listGift.get(i).getGifts().size() == 0) {
                        listGift.remove(i);
                        // Stepping back after a remove makes the next pass re-check index i, where
                        // the following event has shifted. With two gift-less events at 0 and 1,
                        // both get removed.
                        i--;
                    }
                }else{
                    listGift.remove(i);
                    i--;
                }
            }
            listItem.setLayoutManager(new LinearLayoutManager(getActivity()));
            listItem.setNestedScrollingEnabled(false);
            VegaBindAdapter adapter = new FaAdapter();
            adapter.addAllDataObject(listGift, true);
            listItem.setAdapter(adapter);
        }
    }

    @Override
    public void loadListReward(List<TopChart> listRanking) {

    }
}
