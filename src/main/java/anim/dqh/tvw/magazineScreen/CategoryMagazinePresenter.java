/*
 * Sends the magazine-screen requests and routes each parsed response to the attached
 * CategoryMagazineLoadView. Each method builds an ordered parameter map from the stored PreLogin:
 * account, a secure code derived from token and user, os and device id. It sends the map through
 * WakaRequestFactory and has Gson parse the body into a VegaObject. In onFinish, non-null data
 * goes to the matching view method, result codes 100 or 101 become a session time-out, and the
 * page methods report emptyData otherwise. onError reports the request type that failed, and
 * loadListMagazine also ignores a finished response that isLatestListRequest rejects.
 */
package anim.dqh.tvw.magazineScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.Magazine;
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

public class CategoryMagazinePresenter extends BasePresenter<CategoryMagazineLoadView> {
    public void loadListFilter(Context context) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The filter request signs only the token and user, with no page fields.
        String securityCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", securityCode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(context));

        // The anonymous TypeToken subclass keeps the generic type VegaObject<List<Category>> at
        // runtime so Gson can parse into it.
        Type dataType = new TypeToken<VegaObject<List<Category>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_MAGAZINECATEGORY)
                .params(map)
                .dataType(dataType)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Category>> result) {
                        if (result != null && result.getData() != null) {
                            getMvpView().loadFilter(result.getData());
                        } else {
                            // Without data, only codes 100 and 101 reach the view; a null result
                            // or any other code leaves the view unnotified, unlike in the page
                            // methods.
                            if ((result != null && result.getCode() == 101) ||
                                    (result != null && result.getCode() == 100)) {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // This request type is not a time-out, so the fragment's loadError just
                        // hides the loading indicators.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_MAGAZINECATEGORY);
                    }
                })
                .doRequest();
    }

    /**
     * Requests a page of magazines under GET_ITEMINMAGAZINE, with no category_id.
     */
    public void loadAllMagazine(Context context, int pageNo) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The page number and the page size "20" are signed here and also sent below, so both
        // places must change together.
        String securityCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(context));
        map.put("secure_code", securityCode);
        map.put("page_no", String.valueOf(pageNo));
        map.put("page_size", "20");

        Type dataType = new TypeToken<VegaObject<List<Magazine>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINMAGAZINE)
                .params(map)
                .dataType(dataType)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Magazine>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Magazine>> result) {
                        if (result != null && result.getData() != null) {
                            getMvpView().loadListMagazine(result.getData());
                        } else if ((result != null && result.getCode() == 101) ||
                                (result != null && result.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            // A null result, or a result with no data and any other code, is
                            // reported as emptyData.
                            getMvpView().emptyData();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ITEMINMAGAZINE);
                    }
                })
                .doRequest();
    }

    public void loadListMagazine(Context context, String categoryId, int pageNo) {
        // The request number is taken before sending and checked when the response arrives.
        final int requestNo = nextListRequest();
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String securityCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(context));
        // categoryId is sent as given; the fragment passes "0" for its "all" entry.
        map.put("category_id", categoryId);
        map.put("secure_code", securityCode);
        map.put("page_no", String.valueOf(pageNo));
        // A page size of 20 matches the fragment, which treats any shorter page as the last one.
        map.put("page_size", "20");

        Type dataType = new TypeToken<VegaObject<List<Magazine>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTMAGAZINES)
                .params(map)
                .dataType(dataType)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Magazine>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Magazine>> result) {
                        // When isLatestListRequest rejects this request's number, the response is
                        // dropped without touching the view.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        if (result != null && result.getData() != null) {
                            getMvpView().loadListMagazine(result.getData());
                        } else if ((result != null && result.getCode() == 101) ||
                                (result != null && result.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            getMvpView().emptyData();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The failure is reported as GET_LISTMAGAZINES, which the fragment handles
                        // by hiding the loading indicators and showing the empty view if the list
                        // is still empty.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTMAGAZINES);
                    }
                })
                .doRequest();
    }

}
