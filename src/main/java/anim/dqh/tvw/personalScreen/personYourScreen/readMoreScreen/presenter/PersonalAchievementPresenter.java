/*
 * Loads three parts of a user's achievement data for the attached view: a summary list, a best
 * result and a gift list. Each load method signs the session token and user name into a secure
 * code, sends it with the account, OS tag and device id, and parses the reply into a VegaObject.
 * Replies go to the matching view callback. Codes 100 and 101 with no data become a
 * SESSSION_TIME_OUT error, and transport failures report the method's own request type. The
 * presenter holds no fields and each method builds its own parameters, so the calls can be made in
 * any order.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.presenter;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AchievementObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReadBookMaxObject;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.loadView.PersonalAchievementLoadView;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Personal Achievement Presenter.
 */

public class PersonalAchievementPresenter extends BasePresenter<PersonalAchievementLoadView> {


    /**
     * Sends an empty event_id, which is not part of the secure code; only token and user are
     * signed.
     */
    public void loadAchievementsSummary(final Context context) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pre.token,
                pre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", pre.user);
        params.put("secure_code", secure_code);
        params.put("event_id", "");
        params.put("os", "android");
        // The context is used only to read the device id.
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ACHIEVEMENTSUMMARY)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<AchievementObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AchievementObject>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Reports its own request type so the view can tell which of the three
                        // loads failed.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ACHIEVEMENTSUMMARY);
                    }

                    @Override
                    public void onFinish(VegaObject<List<AchievementObject>> result) {
                        // Present data, even an empty list, takes precedence over the code check,
                        // so a timeout code is honoured only when data is null.
                        if (result != null && result.getData() != null) {
                            getMvpView().loadAchievementsSummary(result.getData());
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERGIFT);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * Uses the same parameters as the summary minus event_id, and expects a single
     * ReadBookMaxObject rather than a list.
     */
    public void loadBestAchievement(final Context context) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pre.token,
                pre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", pre.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BESTACHIEVEMENT)
                .params(params)
                .dataType(new TypeToken<VegaObject<ReadBookMaxObject>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ReadBookMaxObject>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BESTACHIEVEMENT);
                    }

                    @Override
                    public void onFinish(VegaObject<ReadBookMaxObject> result) {
                        if (result != null && result.getData() != null) {
                            getMvpView().loadBestAchievement(result.getData());
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            // The same timeout rule as the summary: codes 100 or 101 count only
                            // when data is missing.
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERGIFT);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }


    /**
     * Unlike the fragment's own GET_USERGIFTS call, this uses GET_USERGIFT and passes the list to
     * the view instead of rendering it.
     */
    public void loadUserGifts(final Context context) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pre.token,
                pre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", pre.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERGIFT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<AchievementObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AchievementObject>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERGIFT);
                    }

                    @Override
                    public void onFinish(VegaObject<List<AchievementObject>> result) {
                        if (result != null && result.getData() != null) {
                            getMvpView().loadUserGifts(result.getData());
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            // Any reply without data and without code 100 or 101, including a null
                            // reply, is reported as a GET_USERGIFT error.
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERGIFT);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }
}
