/*
 * Runs the two network requests for one leaderboard tab and passes their results to the attached
 * RankingTabLoadView. Both send the same account, secure_code, os and device id parameters, with
 * secure_code derived from the stored token and user, plus leaderboard_id. Replies with data go to
 * the view; codes 100 and 101 are reported as SESSSION_TIME_OUT, and other empty replies and
 * transport errors as the request's own type. Callbacks use getMvpView, so attachView has to run
 * before either load.
 */
package anim.dqh.tvw.rankingScreen.tabRankingSreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.TopUsers;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class RankingTabPresenter  extends BasePresenter<RankingTabLoadView> {

    /**
     * pageNo comes from the caller; RankingTabFragment starts at 1 and advances it per received
     * page.
     */
    public void loadLeaderboard(Context context, int pageNo , int leaderBoardId){
        final  PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("page_no", String.valueOf(pageNo));
        // Fixed at 20; RankingTabFragment treats any page shorter than this as the last one.
        params.put("page_size", String.valueOf(20));
        params.put("leaderboard_id", String.valueOf(leaderBoardId));
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LEADERBOARD).params(params)
                .dataType(new TypeToken<VegaObject<List<TopUsers>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TopUsers>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<TopUsers>> vegaObjectList) {
                        if (vegaObjectList != null && vegaObjectList.getData() != null) {
                            // Every returned user is marked TYPE_RANKING_NORMAL so the list shows
                            // them as ordinary rows; the fragment later builds the one special row
                            // itself.
                            for (int i =0 ; i < vegaObjectList.getData().size() ; i++){
                                vegaObjectList.getData().get(i).setTypeTop(TopUsers.TypeTop.TYPE_RANKING_NORMAL);
                            }
                            getMvpView().loadLeaderboard(vegaObjectList.getData());
                        } else {
                            // Code 100 or 101 is reported as a session timeout; an empty reply
                            // with any other code, or a null reply, as a leaderboard failure.
                            if((vegaObjectList != null && vegaObjectList.getCode() == 101) ||  (vegaObjectList != null && vegaObjectList.getCode() == 100)) {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                            }else {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LEADERBOARD);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures are reported like an empty reply, under
                        // GET_LEADERBOARD.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LEADERBOARD);
                    }
                })
                .doRequest();

    }

    /**
     * Fetches the signed-in user's own entry for one leaderboard; it sends no paging parameters.
     */
    public void loadLeaderPosition(Context context,int leaderBoardId ){
        final  PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("leaderboard_id", String.valueOf(leaderBoardId));
        params.put("id",DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LEADERBOARDPOSITION).params(params)
                .dataType(new TypeToken<VegaObject<TopUsers>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<TopUsers>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<TopUsers> vegaObject) {
                        if (vegaObject != null && vegaObject.getData() != null) {
                            getMvpView().loadLeaderPosition(vegaObject.getData());
                        } else {
                            // Same code handling as loadLeaderboard, but other failures are tagged
                            // GET_LEADERBOARDPOSITION.
                            if((vegaObject != null && vegaObject.getCode() == 101) ||  (vegaObject != null && vegaObject.getCode() == 100)) {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                            }else {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LEADERBOARDPOSITION);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LEADERBOARDPOSITION);
                    }
                })
                .doRequest();
    }
}
