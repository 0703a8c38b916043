/*
 * Fetches one page of a magazine's books for the stored account and reports the outcome to the
 * attached view. loadListBook builds the request parameters and signs them with a secure code made
 * from the token, user, magazine id, page number and page size. It then sends a
 * GET_CONTENTMAGAZINE request whose JSON is parsed into VegaObject of a BookObj list. The result
 * is mapped to loadListBook, to a session-timeout error or to a generic error.
 */
package anim.dqh.tvw.magazineScreen.detailList;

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

public class MagazineListBookPresenter extends BasePresenter<MagazineListBookLoadView> {
    public void loadListBook(Context context, int idMagazine, final int pageNo) {
        // The fields of the stored PreLogin are read directly, so a PreLogin must already exist.
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The page size "20" used here must match the page_size parameter below. The fragment also
        // treats any page shorter than 20 as the last one.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(idMagazine), String.valueOf(pageNo), "20");
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("account", preLogin.user);
        param.put("secure_code", secureCode);
        param.put("item_id", String.valueOf(idMagazine));
        param.put("page_no", String.valueOf(pageNo));
        param.put("page_size", "20");
        param.put("os", "android");
        param.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTMAGAZINE)
                .params(param)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request is reported with the same generic type as a response
                        // that has no usable data.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTMAGAZINE);
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> listBook) {
                        if (listBook != null && listBook.getData() != null) {
                            for (int i = 0; i < listBook.getData().size(); i++) {
                                // Each book is tagged BOOK_TOP before the list goes to the view.
                                listBook.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(listBook.getData());
                        } else if (listBook != null && listBook.getCode() == 101
                                || listBook != null && listBook.getCode() == 100) {
                            // With no data, codes 101 and 100 count as a session timeout. Because
                            // && binds tighter than ||, each side checks listBook for null on its
                            // own.
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            // This branch covers a null response and a response with no data and
                            // any other code.
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTMAGAZINE);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }
}
