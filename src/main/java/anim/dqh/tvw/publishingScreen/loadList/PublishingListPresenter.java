/*
 * Fetches one page of publishers and forwards the result to the attached view. It builds
 * parameters from the stored pre-login account and signs them with a secure code. It then sends a
 * GET_LISTPUBLISHING request and routes the response to loadListPublishing, sessionTimeOut or
 * loadError.
 */
package anim.dqh.tvw.publishingScreen.loadList;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.Publishing;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class PublishingListPresenter extends BasePresenter<PublishingListLoadView> {

    public void loadListPublishing(Context context, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, page number and the page size "20"; that size has to
        // match the page_size parameter below.
        String secureCode = StringUtil.getSecureCode(preLogin.token,preLogin.user, String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> strings = new LinkedHashMap<>();
        strings.put("account", preLogin.user);
        strings.put("page_no", String.valueOf(pageNo));
        strings.put("page_size", "20");
        strings.put("secure_code",secureCode);
        strings.put("os","android");
        strings.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTPUBLISHING)
                .params(strings)
                .dataType(new TypeToken<VegaObject<List<Publishing>>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Publishing>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().loadError(e.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<Publishing>> object) {
                        // Whenever a list is present it is delivered, even if empty, regardless of
                        // the response code.
                        if (object != null && object.getData() != null) {
                            getMvpView().loadListPublishing(object.getData());
                        } else if((object != null && object.getCode() == 101) || (object != null && object.getCode() == 100)){
                            getMvpView().sessionTimeOut(object.getMessage());
                        }  else {
                            // A null response or any other code without data becomes an error with
                            // an empty message.
                            getMvpView().loadError("");
                        }
                    }
                }).doRequest();
    }
}
