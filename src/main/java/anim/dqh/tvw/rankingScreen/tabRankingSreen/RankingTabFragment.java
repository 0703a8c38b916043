/*
 * Shows one leaderboard tab: reads a TabRanking from its arguments, attaches a RankingTabPresenter
 * to itself and asks it for page 1 of top users and for the signed-in user's own entry. The
 * presenter answers through the RankingTabLoadView methods. The first page's top three are folded
 * into one special row, later pages are appended as the list scrolls via onMoreAsked, and paging
 * stops once a page returns fewer than 20 users. Session timeouts are forwarded on EventBus as a
 * NotifyEvent.
 */
package anim.dqh.tvw.rankingScreen.tabRankingSreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.TabRanking;
import anim.dqh.tvw.model.TopUsers;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.personalScreen.personYourScreen.profileScreen.PersonalProfileActivty;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class RankingTabFragment extends BaseFragment implements RankingTabLoadView, OnMoreListener {
    @BindView(R.id.recyler_top)
    FARecyclerview recylerTop;
    private FaAdapter adapter;
    private TabRanking tabRanking;
    private BasePresenter basePresenter;
    /**
     * Next page to request; it advances only when a page arrives in loadLeaderboard, so a request
     * sent before the previous reply uses the same number.
     */
    private int pageNo = 1;

    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_name_account)
    TextView tvNameAccount;
    @BindView(R.id.tv_time_read)
    TextView tvTimeRead;
    @BindView(R.id.tv_time_listen)
    TextView tvTimeListen;
    @BindView(R.id.iv_show_profile)
    ImageView ivShowProfile;
    @BindView(R.id.layout_position)
    LinearLayout layoutPosition;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    /**
     * True until the first page arrives; decides whether the top-three row is built and the
     * adapter attached.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        adapter = new FaAdapter();
        basePresenter = new RankingTabPresenter();
        // The presenter's callbacks call back into this fragment, so it must be attached before
        // any load is started.
        basePresenter.attachView(this);
        recylerTop.setOnMoreListener(this);
        // With no arguments nothing is loaded and tabRanking stays null.
        if (bundle != null) {
            tabRanking = (TabRanking) bundle.getSerializable("bundle tab ranking");
            ((RankingTabPresenter) basePresenter).loadLeaderboard(getActivity(), pageNo, tabRanking.getId());
            ((RankingTabPresenter) basePresenter).loadLeaderPosition(getActivity(),tabRanking.getId());
        }

    }

    @Override
    public void onMoreAsked(int numberOfItems, int itemsBeforeMore, int maxLastVisiblePosition) {
        // More pages are asked for only once the list already holds items.
        if (numberOfItems > 0) {
            ((RankingTabPresenter) basePresenter).loadLeaderboard(getActivity(), pageNo, tabRanking.getId());
        }
    }

    @Override
    public void loadLeaderboard(List<TopUsers> listTop) {
        pageNo++;
        if (isFirstLoad) {
            List<TopUsers> listTopSpecial = new ArrayList<>();
            // Copies the first three users into the special row; a 20-user first page thus becomes
            // 1 special row plus 17 normal rows, 18 in all.
            for (int i = 0; i < 3; i++) {
                listTopSpecial.add(listTop.get(i));
            }
            TopUsers topUsers = new TopUsers();
            topUsers.setListTopSpecial(listTopSpecial);
            topUsers.setTypeTop(TopUsers.TypeTop.TYPE_RANKING_SPECIAL);
            // Removes indexes 2, 1, 0 in that order so each removal does not shift the ones still
            // to remove.
            listTop.remove(2);
            listTop.remove(1);
            listTop.remove(0);
            listTop.add(0, topUsers);
            adapter.addAllDataObject((List) listTop, true);
            // The adapter is attached to the list only here, after the first page has been
            // reshaped.
            recylerTop.setAdapter(adapter);
            isFirstLoad = false;
        } else {
            adapter.addAllDataObject((List) listTop, true);
            // 20 is the page_size the presenter sends, so a shorter page marks the end and endData
            // stops further onMoreAsked calls; the first page is not checked this way.
            if (listTop.size() < 20) {
                recylerTop.endData();
            }
        }
    }

    @Override
    public void loadLeaderPosition(TopUsers topUsers) {

        // Position 0 is treated as no rank: the position bar is not filled and its visibility is
        // not changed.
        if (topUsers.getPosition() != 0) {
            layoutPosition.setVisibility(View.VISIBLE);
            tvPosition.setText(StringUtil.doubleToStringNoDecimal(topUsers.getPosition()));
            if (topUsers.getFullname() != null && !topUsers.getFullname().equals("")) {
                tvNameAccount.setText(topUsers.getFullname());
            } else {
                if (StringUtil.isEmailValid(topUsers.getUsername())) {
                    // Mask the last three characters of the e-mail's local part
                    String[] emails = topUsers.getUsername().split("@");
                    String emais = emails[0].substring(0, Math.max(0, emails[0].length() - 3)) + "***";
                    tvNameAccount.setText(emais + "@" + emails[1]);
                } else {
                    tvNameAccount.setText(topUsers.getUsername());
                }
            }
            // The avatar label uses the full name when present, otherwise the username.
            SDKHelper.setupAvatar(getActivity(),topUsers.getAvatar(),!StringUtil.isEmpty(topUsers.getFullname()) ? topUsers.getFullname() : topUsers.getUsername(),ivThumb);
            // This overwrites the text set above: positions up to 999 are zero-padded to two
            // digits (7 gives "07", 42 gives "42"), larger ones use doubleToStringNoDecimal.
            if(topUsers.getPosition() > 999 ){
                tvPosition.setText(StringUtil.doubleToStringNoDecimal(topUsers.getPosition()));
            }else {
                tvPosition.setText(String.format("%02d", topUsers.getPosition()));
            }
            tvTimeListen.setText(StringUtil.doubleToStringNoDecimal(topUsers.getMetric().getListening_times()));
            tvTimeRead.setText(StringUtil.doubleToStringNoDecimal(topUsers.getMetric().getReading_times()));
            // Tapping your own position opens the personal profile screen, sliding in from the
            // right.
            layoutPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GaUtils.getInstant(getActivity()).sendEvent("BXH", "Click button", "Vị trí của tôi");
                    Intent intent = new Intent(getActivity(), PersonalProfileActivty.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }
            });
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType demoRequestType) {
        // Only a session timeout is acted on; leaderboard and position failures are ignored here.
        if (demoRequestType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
        }
    }
}
