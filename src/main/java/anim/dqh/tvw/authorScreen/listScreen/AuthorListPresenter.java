/*
 * Requests the author filter keywords and pages of authors for the list screen and reports them to
 * the attached AuthorListLoadView. Both methods build their parameters with a secure code from the
 * user's PreLogin, send them through WakaRequestFactory and dispatch the response in onFinish.
 * Codes 100 and 101 become sessionTimeOut, and other failed responses produce no callback. Each
 * loadListAuthor call takes a number from nextListRequest, and its onFinish reaches the view only
 * while isLatestListRequest accepts that number.
 */
package anim.dqh.tvw.authorScreen.listScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.KeyWord;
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

public class AuthorListPresenter extends BasePresenter<AuthorListLoadView> {
    /**
     * load Danh Sách Bộ Lọc
     *
     * @param ctx
     */
    public void loadFilter(Context ctx) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String account = preLogin.user;
        // This secure code covers only the token and account.
        String securitycode = StringUtil.getSecureCode(token, account);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("secure_code", securitycode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_AUTHORFILTER).params(params).dataType(new TypeToken<VegaObject<List<KeyWord>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<KeyWord>>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable error) {
                // The exception message is passed on as the error text.
                getMvpView().loadError(error.getMessage());
            }

            @Override
            public void onFinish(VegaObject<List<KeyWord>> data2Call) {
                if (data2Call != null && data2Call.getData() != null) {
                    getMvpView().loadFilter(data2Call.getData());
                } else {
                    // 100 and 101 mean the session is no longer valid
                    if (data2Call.getCode() == 101 || data2Call.getCode() == 100) {
                        getMvpView().sessionTimeOut(data2Call.getMessage());
                    }
                }
            }

        }).doRequest();
    }

    /**
     * load Danh Sách Author
     *
     * @param ctx
     * @param keyWord
     * @param pageNo
     */
    public void loadListAuthor(Context ctx, String keyWord, final int pageNo) {
        // The number is taken before the request so the callback can check it later with
        // isLatestListRequest.
        final int requestNo = nextListRequest();

        PreLogin preLogin = AccountUtil.getPreLogin();
        String account = preLogin.user;
        // The secure code covers the page number and the fixed size "24" but not the filter
        // keyword.
        String securitycode = StringUtil.getSecureCode(preLogin.token, account, String.valueOf(pageNo), "24");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        // A null keyword, or one equal to the literal compared here, sends no filter parameter.
        if (keyWord != null && !keyWord.equals("T\u1ea5t c\u1ea3")) {
            params.put("filter", keyWord);
        }
        params.put("secure_code", securitycode);
        params.put("page_no", String.valueOf(pageNo));
        // A page size of 24 matches the fragment's checks of fewer than 24 for the last page and
        // fewer than 25 for the first attach.
        params.put("page_size", "24");
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_LISTAUTHOR).params(params).dataType(new TypeToken<VegaObject<List<Author>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Author>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable error) {
                getMvpView().loadError(error.getMessage());
            }

            @Override
            public void onFinish(VegaObject<List<Author>> data2Call) {
                // A response for a request number that isLatestListRequest rejects is dropped, so
                // it neither increases the fragment's page nor adds rows.
                if (!isLatestListRequest(requestNo)) {
                    return;
                }
                if (data2Call != null && data2Call.getData() != null) {
                    getMvpView().loadListAuthor(data2Call.getData());
                } else {
                    // Only codes 100 and 101 reach the view; other failed responses leave the list
                    // as it is.
                    if (data2Call.getCode() == 101 || data2Call.getCode() == 100) {
                        getMvpView().sessionTimeOut(data2Call.getMessage());
                    }
                }
            }

        }).doRequest();
    }
}
