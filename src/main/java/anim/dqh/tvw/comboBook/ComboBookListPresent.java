/*
 * Sends the combo requests through WakaRequestFactory and passes the results to the attached
 * ComboBookLoadView. attachView must be called before any load method, because the callbacks use
 * getMvpView. Each request carries the account and a secure_code built by StringUtil.getSecureCode
 * from the token, the user and request-specific values. It also carries the platform and the
 * device id. Gson TypeToken captures the generic result type so the response can be parsed into
 * VegaObject with a list or a single ComboBook. Errors are reported through loadError with a
 * request type.
 */
package anim.dqh.tvw.comboBook;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class ComboBookListPresent extends BasePresenter<ComboBookLoadView> {

    /**
     * Requests the list of combo tabs. A stored pre-login record with token and user is required,
     * because its fields are read directly.
     */
    public void loadListCombo(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, DeviceUtil.getDeviceId(ctx), "android");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        Type type = new TypeToken<VegaObject<List<ComboBook>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMBO)
                .params(params)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComboBook>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTCOMBO);
                    }

                    @Override
                    public void onFinish(VegaObject<List<ComboBook>> result) {
                        // An empty list is not forwarded, so the view gets no callback at all in
                        // that case.
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadListCombo(result.getData());
                        }
                    }
                })
                .doRequest();


    }

    /**
     * Requests one page of books for a combo price. The page size of 20 is part of both the secure
     * code and the parameters, and it must match the 20 that ComboBookListDetailFragment checks
     * against.
     */
    public void loadListDetailCombo(Context ctx, int price, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The signed values follow the order price, page number, page size.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(price), String.valueOf(pageNo), "20");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("price", String.valueOf(price));
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "20");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        Type type = new TypeToken<VegaObject<List<ComboBook>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTDETAILCOMBOBOOK)
                .params(params)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComboBook>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTDETAILCOMBOBOOK);
                    }

                    @Override
                    public void onFinish(VegaObject<List<ComboBook>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadListDetailCombo(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Requests the details of one combo by id. Here a result is forwarded only when the response
     * code is 0.
     */
    public void loadDetailComboBook(Context ctx, int idCombo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(idCombo));

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secure_code);
        params.put("combo_id", String.valueOf(idCombo));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        Type type = new TypeToken<VegaObject<ComboBook>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_DETAILCOMBOBOOK)
                .params(params)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<ComboBook>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTDETAILCOMBOBOOK);
                    }

                    @Override
                    public void onFinish(VegaObject<ComboBook> result) {
                        if (result != null && result.getCode() == 0) {
                            getMvpView().loadDetailComboBook(result.getData());
                        }
                    }
                })
                .doRequest();
    }
}
