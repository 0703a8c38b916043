/*
 * Loads the first page of recommended books for a today screen. It signs token, user, page number
 * and page size together, sends them with fixed content values, tags every returned book as
 * BOOK_TOP and passes the list to the view. A session timeout and transport failures go to
 * loadError.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.presenter;

import android.content.Context;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.loadView.PersonalTodayLoadView;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Personal Today Presenter.
 */

public class PersonalTodayPresenter extends BasePresenter<PersonalTodayLoadView> {

    public void loadListRecommed(final Context context) {
        PreLogin pre = AccountUtil.getPreLogin();
        // Signs "1" and the page size, the same values sent below as page_no and page_size. Both
        // are read from size_item_advice, so the signed and sent sizes stay equal.
        String secure_code = StringUtil.getSecureCode(pre.token,
                pre.user, "1", String.valueOf(context.getResources().getInteger(R.integer.size_item_advice)));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", pre.user);
        params.put("secure_code", secure_code);
        // Fixed values; this method always asks for page 1 with the same content_type and
        // content_id.
        params.put("content_type", "");
        params.put("content_id", "0");
        params.put("page_no", "1");
        params.put("page_size", String.valueOf(context.getResources().getInteger(R.integer.size_item_advice)));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A transport failure reports GET_RECOMMENDCONTEMT so the view knows which
                        // request failed.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT);
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData() != null) {
                            // Each book is tagged in place before the list reaches the view; for
                            // example, a reply of 5 books delivers 5 BOOK_TOP items.
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListRecomend(result.getData());
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }
}
