/*
 * Sends the two device requests of this flow for the pre-login account held by AccountUtil: one
 * fetches the account's devices, the other logs out a chosen set. Both send the account name, a
 * secure code derived from the name and its MD5, os "android" and this device's id. Results go
 * from the request callbacks to the attached PreventLoadView. That view must be attached before
 * either call, since each callback calls getMvpView.
 */
package anim.dqh.tvw.preventScreen;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.DeviceObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class PreventPresenter extends BasePresenter<PreventLoadView> {

    /**
     * A result whose data is null produces no view call; a request error calls loadError with
     * GET_LISTDEVICE.
     */
    public void loadListDevice(Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Both inputs come from preLogin.user, so a null PreLogin here throws before any request
        // is sent.
        String secureCode = StringUtil.getSecureCode(StringUtil.md5(preLogin.user), preLogin.user);
        LinkedHashMap<String, String> objectHashMap = new LinkedHashMap<>();
        objectHashMap.put("account", preLogin.user);
        objectHashMap.put("secure_code", secureCode);
        objectHashMap.put("os", "android");
        objectHashMap.put("id", DeviceUtil.getDeviceId(context));
        // LinkedHashMap keeps the parameters in the order they were put.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTDEVICE)
                .params(objectHashMap)
                .dataType(new TypeToken<VegaObject<List<DeviceObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<DeviceObj>>>() {

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTDEVICE);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<DeviceObj>> result) {
                        if (result.getData() != null) {
                            getMvpView().loadListdevice(result.getData());
                        }
                    }
                }).doRequest();
    }

    /**
     * Sends the IMEIs of the given devices as one JSON array string in the "devices" parameter,
     * plus the app version, which the list request does not send.
     */
    public void logoutDevice(Context context, List<DeviceObj> list) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(StringUtil.md5(preLogin.user), preLogin.user);

        // JSON array of the selected devices' IMEIs
        String listDevice = "[";
        // Example: IMEIs A and B give ["A","B"]; a comma follows every element but the last, and
        // the closing bracket is added after the last.
        for (int i = 0; i < list.size(); i++) {
            listDevice = listDevice + "\"" + list.get(i).getImei() + "\"";
            if (i == list.size() - 1) {
                listDevice = listDevice + "]";
            } else {
                listDevice = listDevice + ",";
            }
        }

        LinkedHashMap<String, String> objectHashMap = new LinkedHashMap<>();
        objectHashMap.put("account", preLogin.user);
        objectHashMap.put("secure_code", secureCode);
        objectHashMap.put("devices", listDevice);
        objectHashMap.put("os", "android");
        objectHashMap.put("id", DeviceUtil.getDeviceId(context));
        objectHashMap.put("app_version", StringUtil.getVesionApp(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LOGOUTDEVICE)
                .params(objectHashMap)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTDEVICE);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Code 0 is treated as success and calls the view's logoutDevice; any
                        // other code shows the server's message as a toast; a null result does
                        // nothing.
                        if (result != null && result.getCode() == 0) {
                            getMvpView().logoutDevice();
                        } else if (result != null) {
                            ToastCompat.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).doRequest();

    }
}
