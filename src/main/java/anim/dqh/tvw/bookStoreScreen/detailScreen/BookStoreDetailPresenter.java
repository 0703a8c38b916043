/*
 * Builds signed requests for one store's detail screen and fetches three things for it: its slide
 * show, its category filters and a page of its books. Each load method reads the saved pre-login
 * account and derives a secure code from its token and user. It sends them with the store id, os
 * and device id through WakaRequestFactory. Results and failures go back to the attached
 * BookStoreDetailLoadView, and response codes 100 and 101 are reported as a session timeout. Book
 * pages carry a request number so that only the newest book request reaches the view.
 */
package anim.dqh.tvw.bookStoreScreen.detailScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class BookStoreDetailPresenter extends BasePresenter<BookStoreDetailLoadView> {

    /**
     * Only a non-empty slide list reaches the view; an empty or null list with any code other than
     * 100 or 101 produces no view callback at all, so the screen is left as it was.
     */
    public void loadSlideShow(Context context, final int storeId) {
        PreLogin preObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preObj.token, preObj.user);
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        attrs.put("account", preObj.user);
        attrs.put("store_id", storeId + "");
        attrs.put("secure_code", secureCode);
        attrs.put("os", "android");
        attrs.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SLIDESTORE)
                .params(attrs).dataType(new TypeToken<VegaObject<List<SlideShow>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<SlideShow>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Transport failures are tagged with this load's own request type, so the view can
                // tell which of the three loads failed.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SLIDESTORE);
            }

            @Override
            public void onFinish(VegaObject<List<SlideShow>> vegaObject) {
                if (vegaObject != null && vegaObject.getData() != null && vegaObject.getData().size() > 0) {
                    getMvpView().loadSlideView(vegaObject.getData());
                } else if (vegaObject != null && vegaObject.getCode() == 101 || vegaObject != null && vegaObject.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                }
            }
        }).doRequest();
    }

    public void loadListFilter(Context context, int storeID) {
        PreLogin preObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preObj.token, preObj.user);
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        attrs.put("account", preObj.user);
        attrs.put("secure_code", secureCode);
        attrs.put("os", "android");
        attrs.put("store_id", "" + storeID);
        attrs.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_STORECATEGORY)
                .params(attrs).dataType(new TypeToken<VegaObject<List<Category>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_STORECATEGORY);
            }

            @Override
            public void onFinish(VegaObject<List<Category>> vegaObject) {
                // Unlike the slide show, an empty but non-null category list still goes to the
                // view, so the view must cope with zero filters.
                if (vegaObject != null && vegaObject.getData() != null) {
                    getMvpView().loadListFilter(vegaObject.getData());
                } else if (vegaObject != null && vegaObject.getCode() == 101 || vegaObject != null && vegaObject.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                }
            }
        }).doRequest();
    }

    public void loadListBook(Context context, Category category, int storeID, int pageNo) {
        // The number is taken before the request goes out and captured by the callback, so if
        // another book request starts first, this one's response is dropped at the check in
        // onFinish.
        final int requestNo = nextListRequest();
        PreLogin preObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preObj.token, preObj.user);
        // With no category the request still sends the category_id key, holding an empty value.
        String idCategory = "";
        if (category != null)
            idCategory = String.valueOf(category.getId());
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        attrs.put("account", preObj.user);
        attrs.put("page_no", String.valueOf(pageNo));
        // Page number and size go as strings, so pageNo 3 is sent as "3" together with a fixed
        // "21".
        attrs.put("page_size", "21");
        attrs.put("category_id", idCategory);
        attrs.put("secure_code", secureCode);
        attrs.put("store_id", "" + storeID);
        attrs.put("os", "android");
        attrs.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_STORECONTENT)
                .params(attrs).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_STORECONTENT);
            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> vegaObject) {
                // A stale response is ignored entirely, including the session and empty-data
                // errors that arrive through onFinish, so an old result cannot replace a newer
                // list.
                if (!isLatestListRequest(requestNo)) {
                    return;
                }
                if (vegaObject != null && vegaObject.getData() != null) {
                    // Every returned book is tagged BOOK_TOP before the list is handed over, so
                    // the view receives them already typed.
                    for (int i = 0; i < vegaObject.getData().size(); i++) {
                        vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                    }
                    getMvpView().loadListBook(vegaObject.getData());
                } else if (vegaObject != null && vegaObject.getCode() == 101 || vegaObject != null && vegaObject.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_STORECONTENT);
                }
            }
        }).doRequest();
    }
}
