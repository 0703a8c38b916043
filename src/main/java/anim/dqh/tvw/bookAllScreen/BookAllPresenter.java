/*
 * Builds and sends the network requests behind the book listing screens. Each public method reads
 * the stored pre-login account and derives a secure code from its token and user, plus page or
 * category fields for some endpoints. It then fills an ordered parameter map that includes the
 * device id and the platform name, and fires a request through the shared request factory with a
 * Gson type token describing the expected response. Callbacks forward the data to the attached
 * view, and a response with no data and code 100 or 101 becomes a session timeout. The four paged
 * list loaders stamp each call with a number from nextListRequest and drop any response that fails
 * isLatestListRequest for that number.
 */
package anim.dqh.tvw.bookAllScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.FreeHotObj;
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

/**
 * Presenter for BookAllLoadView. Each method is one request whose result arrives asynchronously
 * through getMvpView, so a view must be attached before any of them is called.
 */
public class BookAllPresenter extends BasePresenter<BookAllLoadView> {
    public BookAllPresenter() {
    }

    /**
     * Function: load list Filter of book
     */
    public void loadListFilter(Context context, String contentType) {
        // Expects a stored pre-login: its token and user feed both the secure code and the account
        // parameter.
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("type", contentType);
        params.put("id", DeviceUtil.getDeviceId(context));
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<List<Category>>
        // at runtime, which erasure would otherwise lose, so Gson can build the nested list.
        Type type = new TypeToken<VegaObject<List<Category>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTCATEGORY)
                .params(params)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures pass the throwable's message straight to the view.
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<Category>> res) {
                        // With data present the categories go to the view. Otherwise only the
                        // session codes produce a view call.
                        if (res != null && res.getData() != null) {
                            getMvpView().loadListFilter(res.getData());
                        } else {
                            // Example: null data with code 101 calls sessionTimeOut with the
                            // server message, while null data with code 200 calls nothing at all.
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }

                });
        request.doRequest();
    }

    /**
     * Function: load list Book
     */
    public void loadListBook(Context context, String typeView, Category categoryItem, int numberPage) {
        // The number is taken before the request is sent and captured as final for the callback,
        // so each response can be matched to the call that made it.
        final int requestNo = nextListRequest();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String secureCode = StringUtil.getSecureCode(token, preLogin.user);
        // Without a category the request sends an empty category id and category type 0, unlike
        // the acorn and oak loaders, which default the id to "0".
        String categoryId = "";
        int type = 0;
        if (categoryItem != null) {
            categoryId = String.valueOf(categoryItem.getId());
            type = categoryItem.getType();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("page_no", String.valueOf(numberPage));
        // Page size is fixed at 21. BookWeeklyFragment relies on the same count and treats a
        // shorter page as the end of the data.
        params.put("page_size", "21");
        params.put("category_id", categoryId);
        params.put("category_type", String.valueOf(type));
        params.put("type", typeView);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        Type typeData = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCONTENT)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                       getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> res) {
                        // A response whose number isLatestListRequest rejects is discarded before
                        // it can reach the view.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        if (res != null && res.getData() != null) {
                            for (int i = 0; i < res.getData().size(); i++) {
                                // Each book is tagged BOOK_TOP before handing over. The other list
                                // loaders tag with their own TypeBook value, and the view receives
                                // all of them through the same loadListBook method.
                                res.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            } else {
                                // Unlike the other loaders, a failure without a session code still
                                // reports an error here, with an empty message.
                                getMvpView().loadError("");
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Function: load list Filter of book of Oak New
     */
    public void loadFilterNewOak(Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String secureCode = StringUtil.getSecureCode(token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        Type typeData = new TypeToken<VegaObject<List<Category>>>() {
        }.getType();
        // A different endpoint from loadListFilter, but the result goes to the same view method,
        // so the view cannot tell which filter set arrived.
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKNEWCATEGORIES)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<Category>> res) {
                        if (res != null && res.getData() != null) {
                            getMvpView().loadListFilter(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Function: load list Filter of book of Oak Free
     */
    public void loadFilterFreeOak(Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String secureCode = StringUtil.getSecureCode(token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        Type typeData = new TypeToken<VegaObject<List<Category>>>() {
        }.getType();
        // Also delivered through loadListFilter; only the request type differs from
        // loadFilterNewOak.
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FILTERFREEOAK)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<Category>> res) {
                        if (res != null && res.getData() != null) {
                            getMvpView().loadListFilter(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Function: load list book new Oak
     */
    public void loadListBookNewAcorn(Context context, String contentType, Category categoryItem, int numberPage) {
        final int requestNo = nextListRequest();
        // The category id defaults to "0" when no category is chosen. It is computed before the
        // secure code because it is one of that code's inputs.
        String categoryId = "0";
        if (categoryItem != null) {
            categoryId = String.valueOf(categoryItem.getId());
        }
        PreLogin preLogin = AccountUtil.getPreLogin();
        // This endpoint's secure code also covers the category id, so it uses the same string that
        // is sent as category_id.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, categoryId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        // content_type is always sent as the fixed value "book".
        params.put("content_type", "book");
        params.put("secure_code", secureCode);
        params.put("category_id", categoryId);
        params.put("page_no", String.valueOf(numberPage));
        params.put("page_size", "21");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        Type typeData = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKNEWOAKSTORE)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> res) {
                        // Responses from superseded calls are ignored.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        if (res != null && res.getData() != null) {
                            for (int i = 0; i < res.getData().size(); i++) {
                                // Each book is tagged BOOK_NEW_ACORN before it is delivered.
                                res.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_NEW_ACORN);
                            }
                            getMvpView().loadListBook(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Function: load list book Oak Free
     */
    public void loadListBookFreeOak(Context context, String contentType, Category categoryItem, int numberPage) {
        final int requestNo = nextListRequest();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String categoryId = "0";
        if (categoryItem != null) {
            categoryId = String.valueOf(categoryItem.getId());
        }
        // The secure code covers the page number, the size "21", the category id and an empty
        // string. The page and size strings match those sent as page_no and page_size.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(numberPage), "21", categoryId, "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("category_id", categoryId);
        params.put("page_no", String.valueOf(numberPage));
        params.put("page_size", "21");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        // Besides the secure code, this endpoint also receives the app version.
        params.put("app_version", StringUtil.getVesionApp(context));
        Type typeData = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKFREEOAK)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> res) {
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        // An empty list is treated like missing data. Unless the code is 100 or
                        // 101, nothing reaches the view, so an empty page produces no callback.
                        if (res != null && res.getData() != null && res.getData().size() > 0) {
                            for (int i = 0; i < res.getData().size(); i++) {
                                // Each book is tagged BOOK_FREE_OAK before it is delivered.
                                res.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_FREE_OAK);
                            }
                            getMvpView().loadListBook(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }

                });
        request.doRequest();
    }

    /**
     * Function: load list Filter of free hot
     */
    public void loadFilterFreeHot(Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String secureCode = StringUtil.getSecureCode(token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        // account_type from the pre-login is also sent, as it is by loadListFreeHot.
        params.put("account_type", preLogin.account_type);
        params.put("id", DeviceUtil.getDeviceId(context));

        // Filters here are FilterObject rather than Category, so they go through loadFilterFreeHot
        // instead of loadListFilter.
        Type typeData = new TypeToken<VegaObject<List<FilterObject>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FREEHOT_CATEGORY)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FilterObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                       getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<FilterObject>> res) {
                        if (res != null && res.getData() != null) {
                            getMvpView().loadFilterFreeHot(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * Function: load list book free hot
     */
    public void loadListFreeHot(Context context, FilterObject categoryItem, int numberPage) {
        final int requestNo = nextListRequest();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String categoryId = "0";
        String categoryType = "";
        // The secure code uses only the page number and size, so it is computed before the
        // category is resolved and does not depend on it.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(numberPage), "21");
        if (categoryItem != null) {
            categoryId = String.valueOf(categoryItem.getId());
            // FilterObject supplies its type as a string. Without a filter the request sends id
            // "0" and an empty type.
            categoryType = categoryItem.getType();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("page_no", String.valueOf(numberPage));
        params.put("page_size", "21");
        params.put("secure_code", secureCode);
        params.put("category_id", categoryId);
        params.put("category_type", categoryType);
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        Type typeData = new TypeToken<VegaObject<List<FreeHotObj>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FREEHOT)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FreeHotObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                      getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<FreeHotObj>> res) {
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        if (res != null && res.getData() != null) {
                            // FreeHotObj items are passed on as they arrive, with no TypeBook
                            // tagging.
                            getMvpView().loadListFreeHot(res.getData());
                        } else {
                            if (res != null && (res.getCode() == 101 || res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }


                });
        request.doRequest();
    }

    /**
     * Function: load book new weekly
     */
    public void loadBookWeekly(Context context, int numberPage) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // There is no request numbering here, so every response that arrives is passed to the
        // view, including late ones.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(numberPage), "21");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(numberPage));
        params.put("page_size", "21");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        Type typeData = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_WEEKLYUPDATE)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> res) {
                        if (res != null && res.getData() != null) {
                            for (int i = 0; i < res.getData().size(); i++) {
                                // Weekly books are tagged BOOK_GRID and delivered through
                                // loadListWeekly.
                                res.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_GRID);
                            }
                            getMvpView().loadListWeekly(res.getData());
                        } else {
                            if ((res != null && res.getCode() == 101) || (res != null && res.getCode() == 100)) {
                                getMvpView().sessionTimeOut(res.getMessage());
                            }
                        }
                    }
                });
        request.doRequest();
    }

    /**
     * function: load book recommend
     */
    public void loadListRecommed(Context context, int pageNo) {
        // A null context ends the call before any request is built. This is the only loader that
        // checks for it.
        if (context == null) return;
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(pageNo), "21");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        // The recommendation endpoint is asked for an empty content type and content id "0".
        params.put("content_type", "");
        params.put("content_id", "0");
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "21");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        Type typeData = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT)
                .params(params)
                .dataType(typeData)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors are reported. The result branch below, however, has no
                        // failure path.
                        getMvpView().loadError(t.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> res) {
                        // No else branch: a response without data, even one with code 100 or 101,
                        // produces no view call.
                        if (res != null && res.getData() != null) {
                            for (int i = 0; i < res.getData().size(); i++) {
                                res.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_GRID);
                                // Besides the grid tag, each recommended book is flagged as
                                // for-you.
                                res.getData().get(i).setBookForYou(true);
                            }
                            getMvpView().loadListRecommed(res.getData());
                        }
                    }
                });
        request.doRequest();
    }
}
