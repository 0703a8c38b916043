/*
 * Fetches one page of a publisher's books and forwards the result to the attached view. It builds
 * the request parameters from the stored pre-login account, signs them with a secure code and
 * sends a GET_ITEMBYPUBLISHING request. The response is then routed to loadListBook,
 * sessionTimeOut or loadError.
 */
package anim.dqh.tvw.publishingScreen.loadDetail;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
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

public class PublishingDetailPresenter extends BasePresenter<PublishingDetailLoadView> {

    public void loadListBook(Context context, Publishing mPublishing, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, publisher id, page number and the page size "15";
        // that size has to stay equal to the page_size parameter below.
        String secureCode = StringUtil.getSecureCode(preLogin.token,preLogin.user,String.valueOf(mPublishing.getPublisher_id()), String.valueOf(pageNo), "15");
        LinkedHashMap<String, String> strings = new LinkedHashMap<>();
        strings.put("account", preLogin.user);
        strings.put("page_no", String.valueOf(pageNo));
        strings.put("publisher_id", String.valueOf(mPublishing.getPublisher_id()));
        strings.put("page_size", "15");
        strings.put("secure_code",secureCode);
        strings.put("os","android");
        // The device id is read from the given context, so the caller must pass a valid one.
        strings.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMBYPUBLISHING)
                .params(strings)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message may be null and is passed through unchanged.
                        getMvpView().loadError(e.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> object) {
                        // Data takes priority over the code: whenever a list is present, each book
                        // is tagged BOOK_TOP and the list is delivered, even if it is empty.
                        if (object != null && object.getData() != null) {
                            for (int i = 0;i<object.getData().size();i++){
                                object.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(object.getData());
                        } else if((object != null && object.getCode() == 101) || (object != null && object.getCode() == 100)){
                            getMvpView().sessionTimeOut(object.getMessage());
                        }  else {
                            // A null response or any other code without data reaches the view as
                            // an error with an empty message.
                            getMvpView().loadError("");
                        }
                    }
                }).doRequest();
    }
}
