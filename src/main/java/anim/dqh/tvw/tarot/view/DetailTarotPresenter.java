/*
 * Sends three tarot requests through WakaRequestFactory and reports their results to the attached
 * DetailTarotLoadView. Each method reads the stored PreLogin and builds a secure code from its
 * token and user, plus one more value for two of the three requests. It then posts an ordered
 * parameter map with a Gson TypeToken naming the expected VegaObject payload. Each onFinish picks
 * one view method from the response code and data. Errors are ignored except in changeGift, which
 * also drives a progress dialog through the caller's activity.
 */
package anim.dqh.tvw.tarot.view;

import android.content.Context;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.model.DetailTarotObject;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

public class DetailTarotPresenter extends BasePresenter<DetailTarotLoadView> {

    /**
     * Requests the tarot detail for the stored account, signed with a secure code over token, user
     * and account type.
     */
    public void getDetailTarot(Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("secure_code", secure_code);
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DETAIL_TAROT)
                .params(params)
                .dataType(new TypeToken<VegaObject<DetailTarotObject>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<DetailTarotObject>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<DetailTarotObject> dataReponse) {
                        // Present data wins regardless of code; without data, codes 100 and 101 go
                        // to sessionTimeOut and any other code produces no callback, so the view
                        // stays as it was.
                        if (dataReponse.getData() != null) {
                            getMvpView().loadDetailTarot(dataReponse.getData());
                        } else if (dataReponse.getCode() == 101 || dataReponse.getCode() == 100) {
                            getMvpView().sessionTimeOut(dataReponse.getMessage());
                        }
                    }

                    // Network failures are dropped, so the view gets no callback for them.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                })
                .doRequest();
    }

    /**
     * Redeems the item id of the given type for the stored account; context must be a
     * BaseActivity, since every callback casts it to show or hide the progress dialog.
     */
    public void changeGift(Context context, String type, String id, String title) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("type", type);
        params.put("secure_code", secure_code);
        params.put("item_id", id);
        // Device id and platform travel with the request alongside the item.
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_REDEEMITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<Gift>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Gift>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity) context).showProgressDialog();

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseActivity) context).hideProgress();
                        getMvpView().changeGiftFail();
                    }

                    @Override
                    public void onFinish(VegaObject<Gift> dataReponse) {
                        ((BaseActivity) context).hideProgress();
                        // Success needs all three conditions: a response, code 0 and non-null
                        // data. Anything else is reported as a failure.
                        if (dataReponse != null && dataReponse.getCode() == 0 && dataReponse.getData() != null) {
                            // Static flag shared with MyPointActivity, set only on a successful
                            // redemption.
                            MyPointActivity.isRefreshGift = true;
                            getMvpView().changeGift(dataReponse);
                        } else if (dataReponse == null) {
                            // A missing response is reported as a plain failure, the same as a
                            // network error.
                            getMvpView().changeGiftFail();
                        } else {
                            // A response with a non-zero code or no data shows the server's
                            // message, skipped when the activity is already finishing.
                            if (!((BaseActivity) context).isFinishing())
                                getMvpView().showNotiFailed(dataReponse.getMessage());
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Sends content_id, as decimal text such as "42" for 42, both as a parameter and inside the
     * secure code, to the map-result endpoint.
     */
    public void mapResult(int content_id) {
        String content_id_text = String.valueOf(content_id);
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, content_id_text);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_id", content_id_text);
        params.put("secure_code", secure_code);
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_MAP_RESULT_GAME)
                .params(params)
                .dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Integer> dataReponse) {
                        // Only code 0 reaches the view; the Integer payload is not read, and other
                        // codes or errors end silently.
                        if (dataReponse != null && dataReponse.getCode() == 0) {
                            getMvpView().handleMapResult();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                })
                .doRequest();
    }
}
