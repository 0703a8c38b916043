/*
 * Fetches the two oak package lists from the server for RechargeFragment. Each request is built
 * from the saved login and the device id, and its response is parsed into a list of PackageOak.
 * Both callbacks share one rule: code 0 with a non-empty list goes to the view, and codes 100 and
 * 101 post a SESSIONTIMEOUT event instead. Anything else, including a network error, an empty list
 * or a null response, reports loadError with that request's type.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.PackageOak;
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

public class RechargePresenter extends BasePresenter<RechargeLoadView> {

    /**
     * Requests the endow packages; unlike the regular list below, its secure code mixes token,
     * user, device id and platform.
     */
    public void loadListEndowPackage(Context context) {
        // Both requests need a saved login: its token and user feed the secure code and the
        // account parameter.
        PreLogin loginWaka = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(loginWaka.token, loginWaka.user, DeviceUtil.getDeviceId(context), "android");
        // LinkedHashMap keeps the parameters in insertion order when the request is built.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("account", loginWaka.user);
        data.put("secure_code", secureCode);
        data.put("os", "android");
        data.put("id", DeviceUtil.getDeviceId(context));
        // The response is parsed as a VegaObject wrapping a list of PackageOak; the anonymous
        // TypeToken keeps that generic type at runtime for Gson.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTENDOWOAK)
                .params(data)
                .dataType(new TypeToken<VegaObject<List<PackageOak>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<PackageOak>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTENDOWOAK);
                    }

                    @Override
                    public void onFinish(VegaObject<List<PackageOak>> response) {
                        if (response != null && response.getCode() == 0) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                getMvpView().loadListEndowPackage(response.getData());
                            } else {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTENDOWOAK);
                            }
                        } else if ((response != null && response.getCode() == 101) || (response != null && response.getCode() == 100)) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTENDOWOAK);
                        }

                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * Requests the regular packages for service id 1 and sends the app version; the secure code
     * here is built from token and user only.
     */
    public void loadListPackage(Context context) {
        PreLogin loginWaka = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(loginWaka.token, loginWaka.user);
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("account", loginWaka.user);
        data.put("service_id", "1");
        data.put("app_version", StringUtil.getVesionApp(context));
        data.put("secure_code", secureCode);
        data.put("os", "android");
        data.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEOAK)
                .params(data)
                .dataType(new TypeToken<VegaObject<List<PackageOak>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<PackageOak>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEOAK);
                    }

                    @Override
                    public void onFinish(VegaObject<List<PackageOak>> response) {
                        if (response != null && response.getCode() == 0) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                getMvpView().loadListPackage(response.getData());
                            } else {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEOAK);
                            }
                        } else if ((response != null && response.getCode() == 101) || (response != null && response.getCode() == 100)) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEOAK);
                        }

                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }
}
