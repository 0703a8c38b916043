/*
 * Fetches one page of library books for a given type and content type and hands it to the attached
 * view. The secure code covers the user, token, account type, type and content type, so a change
 * to any of these changes the code. The offset argument is sent as page_no, with a fixed page size
 * of 21. Every returned book is tagged BOOK_TOP before delivery. Codes 100 or 101 with no data are
 * reported as a session timeout.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.personalfavorete;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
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

public class PersonalFavoritePresenter extends BasePresenter<PersonalFavoriteLoadView> {

    public void loadListLibrary(final Context context , final String type, String contentType, final int offset) {
        // With a null context the call returns without any request and without notifying the view.
        if (context == null){
            return;
        }

        PreLogin preLogin = AccountUtil.getPreLogin();

        final String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, type,contentType);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("type", type);
        params.put("content_type",contentType);
        params.put("secure_code", secure_code);
        params.put("page_no", ""+offset);
        params.put("page_size", "21");
        params.put("os","android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY);
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> rs) {

                        // A non-null empty list is still delivered as a page, which lets the
                        // screen end paging.
                        if (rs != null && rs.getData() != null) {

                            for (int i = 0; i < rs.getData().size(); i++) {
                                // The tag is set on the returned objects themselves before the
                                // view receives them.
                                rs.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListLibrary(rs.getData());

                        } else if ((rs != null && rs.getCode() == 101) || (rs != null && rs.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);

                        } else {

                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY);
                        }
                    }
                })
                .doRequest();
    }
}
