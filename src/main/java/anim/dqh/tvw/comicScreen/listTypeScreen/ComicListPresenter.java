/*
 * Builds and sends the comic list and comic category requests, and reports the results to an
 * attached ComicListLoadView. Each method reads the saved login, computes a secure code from the
 * token, the user and some request values, fills an ordered parameter map, and sends it through
 * WakaRequestFactory with a Gson type for the response. onFinish tags each returned book before
 * passing the list to the view. It reports code 101 as a session timeout, and for categories code
 * 100 as well. onError passes the exception message to loadError. Only the filtered list request
 * discards stale responses.
 */
package anim.dqh.tvw.comicScreen.listTypeScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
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

public class ComicListPresenter extends BasePresenter<ComicListLoadView> {

    /**
     * Requests one page of 30 comics of the given type. The caller passes pageNo in and tracks
     * paging itself.
     */
    public void loadListComic(Context ctx, String type, final int pageNo) {
        PreLogin logined = AccountUtil.getPreLogin();
        // The secure code covers the token, user, type, page number and page size, which are the
        // same values sent below, so any change must be made to both together.
        String secureCode = StringUtil.getSecureCode(logined.token, logined.user, type, String.valueOf(pageNo), String.valueOf(30));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", logined.user);
        params.put("filter_type", type);
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(pageNo));
        // A page size of 30 is the value the fragments compare against to detect the last page.
        params.put("page_size", String.valueOf(30));
        params.put("os", "android");
        // The device id is sent with every request under the key id.
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMICTYPE)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> vegaObject) {
                        if (vegaObject != null && vegaObject.getData() != null) {
                            // Each book is tagged COMIC_GRID in place on the response's own list
                            // objects before the list reaches the view.
                            for (int i = 0; i < vegaObject.getData().size(); i++) {
                                vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_GRID);
                            }
                            getMvpView().loadListComic(vegaObject.getData());
                        } else if (vegaObject != null && vegaObject.getCode() == 101) {
                            getMvpView().sessionTimeOut(vegaObject.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the exception message reaches the view.
                        getMvpView().loadError(throwable.getMessage());
                    }
                }).doRequest();
    }

    public void loadListComicFilter(Context ctx, Category categoryItem, final int pageNo) {
        // The number taken before sending is compared in onFinish through isLatestListRequest, and
        // a response that fails that check is discarded. onError does not make this check.
        final int requestNo = nextListRequest();
        PreLogin logined = AccountUtil.getPreLogin();
        // The secure code uses the fixed filter "random", which matches filter_type below;
        // category_id is not part of the code.
        String secureCode = StringUtil.getSecureCode(logined.token, logined.user, "random", String.valueOf(pageNo), String.valueOf(30)
        );
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // A null category, or one with id 0, leaves out category_id and so requests the unfiltered
        // list.
        if (categoryItem != null && categoryItem.getId() != 0) {
            params.put("category_id", String.valueOf(categoryItem.getId()));
        }
        params.put("account", logined.user);
        params.put("filter_type", "random");
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(30));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMICTYPE)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> vegaObject) {
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        if (vegaObject != null && vegaObject.getData() != null) {
                            for (int i = 0; i < vegaObject.getData().size(); i++) {
                                // These books are tagged COMIC_RANDOM instead of COMIC_GRID.
                                vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_RANDOM);
                            }
                            getMvpView().loadListComic(vegaObject.getData());
                        } else if (vegaObject != null && vegaObject.getCode() == 101) {
                            getMvpView().sessionTimeOut(vegaObject.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(throwable.getMessage());
                    }
                }).doRequest();
    }

    public void loadFilter(Context ctx) {
        PreLogin logined = AccountUtil.getPreLogin();
        // The category request signs only the token and the user.
        String secureCode = StringUtil.getSecureCode(logined.token, logined.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", logined.user);
        // app_version is sent with this request but not with the list requests.
        params.put("app_version", StringUtil.getVesionApp(ctx));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_COMIC_CATEGORY)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Category>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Category>> vegaObject) {
                        if (vegaObject != null && vegaObject.getData() != null) {
                            getMvpView().loadFilter(vegaObject.getData());
                        } else if ((vegaObject != null && vegaObject.getCode() == 101) || (vegaObject != null && vegaObject.getCode() == 100)) {
                            getMvpView().sessionTimeOut(vegaObject.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(throwable.getMessage());
                    }
                }).doRequest();
    }
}
