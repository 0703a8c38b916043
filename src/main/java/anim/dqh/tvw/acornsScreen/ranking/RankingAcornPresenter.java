/*
 * Fetches the list of ranking filter tabs for the signed-in account and passes it to the attached
 * view. loadRankingFilter builds the request parameters, including a secure code derived from the
 * stored token and user name. The callback marks every returned tab as a ranking filter before
 * calling loadFilterRanking. A response without data but with code 100 or 101 posts a
 * session-timeout event instead. Any other response without data, and any request failure, reports
 * GET_FILTERRANKINGOAK through loadError.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankingAcornPresenter extends BasePresenter<RankingAcornLoadView> {

    public void loadRankingFilter(final Context mContext) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureKey = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureKey);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(mContext));
        // The type token tells the request which generic type to parse the response body into.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FILTERRANKINGOAK).params(params)
                .dataType(new TypeToken<VegaObject<List<FilterTypeAcorn>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<FilterTypeAcorn>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<FilterTypeAcorn>> result) {
                if (result != null && result.getData() != null) {
                    for (int i=0;i<result.getData().size();i++){
                        // Each tab is tagged as a ranking filter before the list reaches the view,
                        // which shows the tabs in its filter row.
                        result.getData().get(i).setTypeFilter(FilterTypeAcorn.TypeFilter.FILTER_RANKING);
                    }
                    getMvpView().loadFilterRanking(result.getData());

                } else if (result != null && result.getCode()==101 || result != null && result.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_FILTERRANKINGOAK);
                }
            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_FILTERRANKINGOAK);
            }
        }).doRequest();

    }
}
