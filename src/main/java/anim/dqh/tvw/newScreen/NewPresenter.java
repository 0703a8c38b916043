/*
 * Fetches news pages for its attached NewLoadView: loadNewRelate asks for 9 items related to one
 * news item, and loadListNew asks for 15 items of the general list. Each builds an ordered
 * parameter map from the stored login, page number, device id and a secure code computed over the
 * same values. It then issues a request from WakaRequestFactory that parses a VegaObject wrapping
 * a list of NewObject. Results, errors and session-timeout codes go back through the view
 * callbacks.
 */
package anim.dqh.tvw.newScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.NewObject;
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

public class NewPresenter extends BasePresenter<NewLoadView> {

    public void loadNewRelate(final Context context, NewObject detailNew, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();

        // The secure code is computed from the token, user, news id, page number and the page size
        // "9" that are also sent below.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, detailNew.getNews_id(), String.valueOf(pageNo), "9");

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", preLogin.user);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "9");

        params.put("item_id", detailNew.getNews_id());

        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTNEWRELATE).params(params).dataType(new TypeToken<VegaObject<List<NewObject>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<NewObject>>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable errorException) {
                // Only the exception message is passed on, and Throwable.getMessage may be null.
                getMvpView().loadError(errorException.getMessage());
            }

            @Override
            public void onFinish(VegaObject<List<NewObject>> dataResponse) {
                // Data present wins whatever the code is. With no data, code 101 or 100 counts as
                // a session timeout, and a null response or any other code calls no view method.
                if (dataResponse != null && dataResponse.getData() != null) {
                    getMvpView().loadNewRelate(dataResponse.getData());
                } else if (dataResponse != null && dataResponse.getCode() == 101 || dataResponse != null && dataResponse.getCode() == 100) {
                    getMvpView().sessionTimeOut(dataResponse.getMessage());
                }
            }
        }).doRequest();
    }

    public void loadListNew(final Context context, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();

        // Same scheme as the related request, but without an item id and with page size "15".
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(pageNo), "15");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", preLogin.user);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "15");

        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTNEW).params(params).dataType(new TypeToken<VegaObject<List<NewObject>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<NewObject>>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable errorException) {
                getMvpView().loadError(errorException.getMessage());
            }

            @Override
            public void onFinish(VegaObject<List<NewObject>> dataResponse) {
                // Same outcome rules as loadNewRelate: with a null response, or no data under
                // another code, the view gets no callback.
                if (dataResponse != null && dataResponse.getData() != null) {
                    getMvpView().loadListNew(dataResponse.getData());
                } else if (dataResponse != null && dataResponse.getCode() == 101 || dataResponse != null && dataResponse.getCode() == 100) {
                    getMvpView().sessionTimeOut(dataResponse.getMessage());
                }
            }
        }).doRequest();
    }
}
