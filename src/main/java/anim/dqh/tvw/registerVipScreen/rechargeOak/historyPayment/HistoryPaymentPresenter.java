/*
 * Fetches pages of wallet history from the server and routes each answer to the attached
 * HistoryPaymentLoadView. Both loaders read the signed-in account from AccountUtil and build an
 * ordered parameter map holding a secure code, a fixed page size of 20 and the device id. They
 * send it through WakaRequestFactory with a Gson type for a VegaObject wrapping a list of
 * HistoryWalletOak. A code of 0 with rows passes the rows on; 0 without rows, a null result or
 * another code reports an error; and 100 or 101 report a session timeout.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.HistoryWalletOak;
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

public class HistoryPaymentPresenter extends BasePresenter<HistoryPaymentLoadView> {

    /**
     * A type of "0" sends rows to loadHistoryRecharge, and any other value sends them to
     * loadHistoryBuyContent; pageNo counts from 1.
     */
    public void loadHistoryPayment(final Context activity, final String type, final int pageNo) {
        // A stored PreLogin is required, because its token and user are read directly.
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code takes the same page number and page size as the page_no and page_size
        // parameters below, for example "2" and "20" for page 2.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, pageNo + "", "20", DeviceUtil.getDeviceId(activity), "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("type", type);
        params.put("page_no", String.valueOf(pageNo));
        // The page size is fixed at 20, and the fragment treats any shorter page as the last one.
        params.put("page_size", "20");
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(activity));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_HISTORYPAYMENTOAK)
                .params(params).dataType(new TypeToken<VegaObject<List<HistoryWalletOak>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<HistoryWalletOak>>>() {
            @Override
            public void onError(Throwable error) {
                // The request kind is reported so the view can stop its loading and load-more
                // indicators.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_HISTORYPAYMENTOAK);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<HistoryWalletOak>> result) {
                if (result != null && result.getCode() == 0) {
                    // An empty list is reported as an error rather than as an empty page, so the
                    // view never receives zero rows from here.
                    if (result.getData() != null && result.getData().size() > 0) {
                        if (type.equalsIgnoreCase("0")) {
                            getMvpView().loadHistoryRecharge(result.getData());
                        } else {
                            getMvpView().loadHistoryBuyContent(result.getData());
                        }
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_HISTORYPAYMENTOAK);
                    }
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_HISTORYPAYMENTOAK);
                }
            }
        }).doRequest();
    }

    /**
     * Leaf history: rows for type "bonus" go to loadHistoryRecharge and all others, such as
     * "vote", go to loadHistoryBuyContent; every row is first flagged as leaf.
     */
    public void loadHistoryLeaf(final Context activity, final String type, final int pageNo) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // Unlike loadHistoryPayment, this secure code is built from the type rather than from the
        // page number and page size.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, type, DeviceUtil.getDeviceId(activity), "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("type", type);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "20");
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(activity));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_HISTORYDONATELEAF)
                .params(params).dataType(new TypeToken<VegaObject<List<HistoryWalletOak>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<HistoryWalletOak>>>() {
            @Override
            public void onError(Throwable error) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_HISTORYDONATELEAF);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<HistoryWalletOak>> result) {
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        for(int i = 0; i < result.getData().size(); i++){
                            result.getData().get(i).setLeaf(true);
                        }
                        if (type.equalsIgnoreCase("bonus")) {
                            getMvpView().loadHistoryRecharge(result.getData());
                        } else {
                            getMvpView().loadHistoryBuyContent(result.getData());
                        }
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_HISTORYDONATELEAF);
                    }
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                } else {
                    // Other codes report GET_HISTORYPAYMENTOAK, which the fragment's loadError
                    // handles the same way as GET_HISTORYDONATELEAF.
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_HISTORYPAYMENTOAK);
                }
            }
        }).doRequest();
    }
}
