/*
 * Sends notification requests for the signed-in account and reports each result to the attached
 * view. The four requests are fetch a page of notifications, change one notification's status,
 * delete a set, and mark all read. Each public method builds an ordered parameter map from the
 * stored pre-login record and the device id, then fetches the matching request from the factory
 * singleton and runs it. Each callback maps codes 100 or 101 to a session-timeout error and other
 * failures to the request's own error type. All callbacks call getMvpView(), so they depend on the
 * view the presenter holds when the response arrives.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.notificationScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Notification;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalNotificationPresenter extends BasePresenter<PersonalNotificationLoadView> {

    /**
     * Asks for one page of notifications, page_no as given by the caller and a fixed page size of
     * 15. The secure code is derived from the stored token and user only, so both must already be
     * in the pre-login record.
     */
    public void loadListNotification(Context context, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        final String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "15");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFICATION)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Notification>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Notification>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFICATION);
                    }

                    @Override
                    public void onFinish(VegaObject<List<Notification>> rs) {

                        // Data is checked before the code, so a response that carries data is
                        // shown even if its code is 100 or 101. A non-null but empty list also
                        // goes to loadListNotifi, not to emptyNotifi.
                        if (rs != null && rs.getData() != null) {

                            getMvpView().loadListNotifi(rs.getData());


                        } else if ((rs != null && rs.getCode() == 101) || (rs != null && rs.getCode() == 100)) {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else if (rs != null && rs.getData() == null) {

                            getMvpView().emptyNotifi();
                        } else {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFICATION);
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Sends a new status for the notification named by push_id. The device id goes under the key
     * "device_id" here, while the other requests use "id".
     */
    public void changeStatusNotifi(Context context, int status, String id) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        final String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("status", String.valueOf(status));
        params.put("push_id", id);
        params.put("device_id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHANGESTATUSNOTIFICATION)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHANGESTATUSNOTIFICATION);
                    }

                    @Override
                    public void onFinish(VegaObject rs) {

                        // Success is judged by non-null data, not by the code. A reply with code 0
                        // but no data falls through to the final branch and is reported as an
                        // error.
                        if (rs != null && rs.getData() != null) {
                            // success: nothing to update in the view

                        } else if ((rs != null && rs.getCode() == 101) || (rs != null && rs.getCode() == 100)) {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHANGESTATUSNOTIFICATION);
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Serialises the ids as a JSON array string, so ids "a" and "b" become ["a","b"]. An empty
     * list becomes [].
     */
    private static String getNotifiId(List<String> list) {
        String bodyJson = new Gson().toJson(list);
        return bodyJson;
    }

    /**
     * Sends the ids of the given notifications, in list order, as one JSON array parameter. The
     * list must not be null, since its size is read directly.
     */
    public void deleteNotifi(Context context, final List<Notification> listNotifi) {
        PreLogin preLogin = AccountUtil.getPreLogin();

        List<String> list = new ArrayList<>();
        for (int i=0;i<listNotifi.size();i++) {
            list.add(listNotifi.get(i).getId());
        }

        final String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("notification_ids", getNotifiId(list));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DELETENOTIFICATION)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DELETENOTIFICATION);
                    }

                    @Override
                    public void onFinish(VegaObject rs) {

                        // Unlike the fetch and status requests, success here depends only on code
                        // 0. The whole response is handed to the view, which decides how to update
                        // its list.
                        if (rs != null && rs.getCode() == 0) {
                            getMvpView().deleteNotifi(rs);
                        } else if ((rs != null && rs.getCode() == 101) || (rs != null && rs.getCode() == 100)) {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DELETENOTIFICATION);
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Marks every notification for the account as read. It takes no ids, only the account, secure
     * code, os and device id.
     */
    public void readAllNotifi(Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        final String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_READALLNOTÌICATIOn)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_READALLNOTÌICATIOn);
                    }

                    @Override
                    public void onFinish(VegaObject rs) {

                        // As with delete, code 0 means success whatever the data holds.
                        if (rs != null && rs.getCode() == 0) {
                            getMvpView().readAllNotifi(rs);
                        } else if ((rs != null && rs.getCode() == 101) || (rs != null && rs.getCode() == 100)) {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_READALLNOTÌICATIOn);
                        }
                    }
                })
                .doRequest();
    }
}
