/*
 * Builds and sends the three requests behind the collection list screen: filter categories, one
 * page of collections, and a random quote. Each request carries the account from the stored
 * pre-login info, a secure code derived from its token and user, the os, and the device id. Each
 * callback turns the response into one call on the attached view. Data goes to the matching load
 * method, and response codes 100 or 101 go to sessionTimeOut. Other outcomes report the request
 * type to loadError, except that a quote response with neither data nor those codes reports
 * nothing.
 */
package anim.dqh.tvw.collectionSreen.listCollection;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class CollectionListPresenter extends BasePresenter<CollectionListLoadView> {

    /**
     * Get all attribute
     *
     * @param ctx
     */
    public void loadListFilter(Context ctx) {
        PreLogin info = AccountUtil.getPreLogin();
        // Here the secure code is computed from the token and user only, while the list request
        // also passes the page number and page size into it.
        String secureCode = StringUtil.getSecureCode(info.token, info.user);

        LinkedHashMap<String, String> para = new LinkedHashMap<>();
        para.put("account", info.user);
        para.put("secure_code", secureCode);
        para.put("os", "android");
        para.put("id", DeviceUtil.getDeviceId(ctx));


        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_COLLECTIONCATEGORY).
                params(para).
                dataType(new TypeToken<VegaObject<List<FilterObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<FilterObject>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable error) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_COLLECTIONCATEGORY);

            }

            @Override
            public void onFinish(VegaObject<List<FilterObject>> body) {
                if (body != null && body.getData() != null) {
                    getMvpView().loadFilter(body.getData());
                } else if (body != null && body.getCode() == 101 || body != null && body.getCode() == 100) {
                    getMvpView().sessionTimeOut(body.getMessage());
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_COLLECTIONCATEGORY);
                }
            }
        }).doRequest();
    }

    /**
     * Collection
     *
     * @param ctx
     * @param category
     */
    public void loadListCollection(Context ctx, FilterObject category, int pageNo) {
        // The number is taken before the request is sent and checked in onFinish. A response for
        // which isLatestListRequest is false is dropped without touching the view.
        final int requestNo = nextListRequest();

        PreLogin info = AccountUtil.getPreLogin();

        // Page size 20 is also the threshold the fragment uses to detect the last page.
        String pageSize = "20";
        String cateId = "0";
        String cateType = "";
        // Without a category, id "0" and an empty type are sent, the same values as the fragment's
        // "all" tag.
        if (category != null) {
            cateId = String.valueOf(category.getId());
            cateType = category.getType();
        }

        String secureCode = StringUtil.getSecureCode(info.token, info.user, String.valueOf(pageNo), pageSize);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", info.user);
        params.put("category_id", cateId);
        params.put("category_type", cateType);
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", pageSize);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOLLECTION).params(params).
                dataType(new TypeToken<VegaObject<List<Collection>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Collection>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable error) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTCOLLECTION);

            }

            @Override
            public void onFinish(VegaObject<List<Collection>> body) {
                if (!isLatestListRequest(requestNo)) {
                    return;
                }
                if (body != null && body.getData() != null) {
                    getMvpView().loadListCollection(body.getData());
                } else if (body != null && body.getCode() == 101 || body != null && body.getCode() == 100) {
                    getMvpView().sessionTimeOut(body.getMessage());
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTCOLLECTION);
                }
            }
        }).doRequest();
    }

    /**
     * Get quote random
     *
     * @param ctx
     */
    public void loadRandomQuote(Context ctx) {
        PreLogin info = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(info.token, info.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", info.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RANDOMQUOTE).params(params).
                dataType(new TypeToken<VegaObject<QuoteRandom>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<QuoteRandom>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable error) {
                // Reported with its own type, which the fragment's loadError ignores, so a failed
                // quote leaves the list unchanged.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RANDOMQUOTE);
            }

            @Override
            public void onFinish(VegaObject<QuoteRandom> body) {
                // A body with neither data nor code 100 or 101 is ignored, so the fragment gets no
                // header and its error state is unchanged.
                if (body != null && body.getData() != null) {
                    getMvpView().loadRandomQuote(body.getData());
                } else if (body != null && (body.getCode() == 101 || body.getCode() == 100)) {
                    getMvpView().sessionTimeOut(body.getMessage());
                }
            }
        }).doRequest();

    }
}
