/*
 * Shows the monthly map of achievement tiers and the ranking lists. initView attaches a
 * PersonalMapPresenter and, only when arguments exist, reads the MapWakaObj, fills the month
 * header, the four-tier map and the level list, then requests rewards. changePercent turns tier
 * member counts into whole percentages and writes them onto the Achievement objects. Both the map
 * labels and the reversed level list display those objects. loadListReward shows the bonus label
 * and binds the charts that have top users.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.MapWakaView;
import anim.dqh.tvw.model.Achievement;
import anim.dqh.tvw.model.EventGift;
import anim.dqh.tvw.model.MapWakaObj;
import anim.dqh.tvw.model.TopChart;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.loadView.PersonalMapLoadView;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.presenter.PersonalMapPresenter;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class PersonalMapDetailFragment extends BaseFragment implements PersonalMapLoadView {


    @BindView(R.id.tv_date_month)
    TextView tvDateMonth;
    @BindView(R.id.map_waka)
    MapWakaView mapWaka;
    @BindView(R.id.listLevelTitle)
    RecyclerView listLevelTitle;

    @BindView(R.id.tv_label_bonus)
    TextView tvLabelBonus;
    @BindView(R.id.recycle_top_user)
    RecyclerView recycleTopUser;


    private BasePresenter basePresenter;
    /**
     * Read from the arguments in initView; changePercent takes the overall member count from it.
     */
    private MapWakaObj mapWakaObj;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle arguments = getArguments();
        basePresenter = new PersonalMapPresenter();
        basePresenter.attachView(this);
        // Without arguments, neither the map content nor the reward list is loaded. With arguments
        // but no stored map, only the month header is set.
        if (arguments != null) {
            mapWakaObj = (MapWakaObj) arguments.getSerializable("bundle map waka");
            initContentView();
            ((PersonalMapPresenter) basePresenter).loadListReward(getActivity());
        }
    }

    private void initContentView() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and is shown as 3.
        int month = now.get(Calendar.MONTH) + 1;
        tvDateMonth.setText(getString(R.string.label_month).toUpperCase() + " " + month + "/" + year);
        if (mapWakaObj != null) {
            // Must run before setUpLevel, because it fills in the percentages on the Achievement
            // objects that the level list also shows.
            setUpMapWaka(mapWakaObj);
            setUpLevel();
        }

    }

    private void setUpLevel() {
        listLevelTitle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listLevelTitle.setNestedScrollingEnabled(false);
        List<Achievement> listAchievement = mapWakaObj.getAchievement();
        // Copying before reversing keeps the stored list in its original order, lowest tier at 0.
        // The copy holds the same Achievement objects, so it shows the percentages changePercent
        // set.
        List<Achievement> listChangePosition = new ArrayList<>(listAchievement);
        Collections.reverse(listChangePosition);
        VegaBindAdapter adapter = new FaAdapter();
        adapter.addAllDataObject(listChangePosition, true);
        listLevelTitle.setAdapter(adapter);
    }

    private void setUpMapWaka(MapWakaObj mapWakaObj) {
        if (mapWakaObj == null) {
            return;
        }
        List<Achievement> listAchievement = mapWakaObj.getAchievement();
        // Expects at least four achievements, with index 3 as the top tier. With fewer, a get call
        // throws and the catch leaves the remaining labels as they were.
        try {
            changePercent(listAchievement);
            mapWaka.getTvPercentTop1().setText(listAchievement.get(3).getPercent() + "%");
            mapWaka.getTvPercentTop2().setText(listAchievement.get(2).getPercent() + "%");
            mapWaka.getTvPercentTop3().setText(listAchievement.get(1).getPercent() + "%");
            mapWaka.getTvPercentTop4().setText(listAchievement.get(0).getPercent() + "%");

            mapWaka.getTvTop1().setText(listAchievement.get(3).getAchievement_name());
            mapWaka.getTvTop2().setText(listAchievement.get(2).getAchievement_name());
            mapWaka.getTvTop3().setText(listAchievement.get(1).getAchievement_name());
            mapWaka.getTvTop4().setText(listAchievement.get(0).getAchievement_name());
            mapWaka.setYouAreHere(mapWakaObj.getMember().getCurrent_col());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tiers that round to 0% have their members folded into the next tier; the lowest tier takes the remainder
    private void changePercent(List<Achievement> listAchievement) {
        try {
            // Counts are taken as floats so the divisions below keep their fractions until
            // Math.round.
            float totalMember = (float) mapWakaObj.getTotal_member();
            float top1Members = (float) listAchievement.get(3).getTotal_member();
            float top2Members = (float) listAchievement.get(2).getTotal_member();
            float top3Members = (float) listAchievement.get(1).getTotal_member();

            // Example: 1000 members with tiers of 4, 30 and 200. top1Percent rounds to 0,
            // top2Members becomes 34 and rounds to 3, top3Percent is 20, and top4Percent is 77.
            int top1Percent = Math.round((top1Members) / totalMember * 100);
            if (top1Percent == 0) top2Members += top1Members;
            int top2Percent = Math.round(top2Members / totalMember * 100);
            if (top2Percent == 0) {
                if (top1Percent == 0) top3Members += (top2Members + top1Members);
                else top3Members += top2Members;
            }
            int top3Percent = Math.round(top3Members / totalMember * 100);
            // Taken by subtraction, so the four values always add up to 100 however the others
            // round.
            int top4Percent = 100 - top1Percent - top2Percent - top3Percent;
            // Results go back onto the same Achievement objects, with the lowest tier at index 0
            // and the top tier at index 3.
            listAchievement.get(0).setPercent(top4Percent);
            listAchievement.get(1).setPercent(top3Percent);
            listAchievement.get(2).setPercent(top2Percent);
            listAchievement.get(3).setPercent(top1Percent);
        } catch (Exception e) {
            // On any failure, the percentages are left as they came and only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType reqType) {

    }

    @Override
    public void loadListReward(List<TopChart> listRanking) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Not incremented here, unlike the header, so the bonus label shows the zero-based month,
        // one lower than the header's; in March it reads 2.
        int month = now.get(Calendar.MONTH);
        // The label becomes visible on every callback, even when no chart survives the filter.
        tvLabelBonus.setVisibility(View.VISIBLE);
        tvLabelBonus.setText(getString(R.string.label_list_bonus) +" "+ (month) + "/" + year);
        if (listRanking.size() > 0) {

            // Drop charts that have no top users
            for (int i = 0; i < listRanking.size(); i++) {
                if (listRanking.get(i).getTop_users() != null) {
                    if (listRanking.get(i).getTop_users().size() == 0) {
                        listRanking.remove(i);
                        i--;
                    }
                }else {
                    listRanking.remove(i);
                    i--;
                }
            }
            recycleTopUser.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycleTopUser.setNestedScrollingEnabled(false);
            VegaBindAdapter adapter = new FaAdapter();
            adapter.addAllDataObject(listRanking, true);
            recycleTopUser.setAdapter(adapter);
        }
    }

    @Override
    public void loadListEvent(List<EventGift> listEvent) {

    }
}
