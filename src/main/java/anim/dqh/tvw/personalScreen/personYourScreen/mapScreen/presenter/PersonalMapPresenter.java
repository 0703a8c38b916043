/*
 * Fetches two lists for the personal map screen, a top-user ranking and event gifts, and hands
 * each to the attached PersonalMapLoadView. Both methods build the same signed parameter set from
 * the stored login and device id, then fire an asynchronous request through WakaRequestFactory.
 * The callback picks the view method: data goes to the matching load method, response codes 100 or
 * 101 become a session-timeout error, and anything else becomes an error tagged with the request's
 * own type. A view must be attached before the callbacks run, since they call getMvpView()
 * directly.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.presenter;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.EventGift;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.TopChart;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.loadView.PersonalMapLoadView;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class PersonalMapPresenter  extends BasePresenter<PersonalMapLoadView> {


    public void loadListReward(Context context) {

        // Assumes a stored login exists; its token and user fields are read straight away, so a
        // null result would throw here.
        PreLogin user = AccountUtil.getPreLogin();

        // The secure code is derived from the session token and account name and travels with
        // every request as "secure_code".
        String secureCode = StringUtil.getSecureCode(user.token, user.user);
        // A LinkedHashMap keeps the parameters in insertion order: account, secure_code, os, id.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("account", user.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        // The anonymous TypeToken subclass keeps the full generic type VegaObject<List<TopChart>>
        // so the response can be parsed into typed objects.
        WakaRequestFactory.getInstance().getRequest(
                WakaRequestFactory.DemoRequestType.GET_TOPUSER).params(params).dataType(
                new TypeToken<VegaObject<List<TopChart>>>() {
                }.getType()).callBack(
                new FaRequest.RequestCallBack<VegaObject<List<TopChart>>>() {
                    @Override
                    public void onError(Throwable error) {
                        // Transport failures always report GET_TOPUSER, never a session timeout.
                        getMvpView().loadError(
                                WakaRequestFactory.DemoRequestType.GET_TOPUSER);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<TopChart>> data) {
                        // Any non-null payload counts as success, including an empty list.
                        if (data != null && data.getData() != null) {
                            getMvpView().loadListReward(data.getData());
                        } else {
                            // With no payload, codes 101 and 100 route to SESSSION_TIME_OUT; a
                            // null response or any other code, for example 0, falls through to the
                            // GET_TOPUSER error.
                            if ((data != null && data.getCode() == 101) || (data != null && data.getCode() == 100)) {
                                getMvpView().loadError(
                                        WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                            } else getMvpView().loadError(
                                    WakaRequestFactory.DemoRequestType.GET_TOPUSER);
                        }
                    }

                }).doRequest();
    }

    /**
     * Same flow as loadListReward with the GET_EVENTGIFT request, parsed as a list of EventGift
     * and delivered to loadListEvent.
     */
    public void loadListEvent(Context context) {

        PreLogin user = AccountUtil.getPreLogin();

        String secureCode = StringUtil.getSecureCode(user.token, user.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("account", user.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(
                WakaRequestFactory.DemoRequestType.GET_EVENTGIFT).params(params).dataType(
                new TypeToken<VegaObject<List<EventGift>>>() {
                }.getType()).callBack(
                new FaRequest.RequestCallBack<VegaObject<List<EventGift>>>() {
                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(
                                WakaRequestFactory.DemoRequestType.GET_EVENTGIFT);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<EventGift>> data) {
                        if (data != null && data.getData() != null) {
                            getMvpView().loadListEvent(data.getData());
                        } else {
                            // Same code check as above, so an expired session is reported the same
                            // way for both lists.
                            if ((data != null && data.getCode() == 101) || (data != null && data.getCode() == 100)) {
                                getMvpView().loadError(
                                        WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                            } else getMvpView().loadError(
                                    WakaRequestFactory.DemoRequestType.GET_EVENTGIFT);
                        }
                    }

                }).doRequest();
    }
}
