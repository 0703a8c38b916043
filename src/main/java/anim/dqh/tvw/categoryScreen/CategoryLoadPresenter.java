/*
 * Builds and sends paged book-list requests for a category on behalf of a CategoryLoadView. Each
 * of the four load methods reads the saved login, derives secure_code from token, user, account
 * type, category id, page number and the fixed page size 20, fills an ordered parameter map, and
 * issues a GET_ITEMBYCAT request parsed as a VegaObject holding a List of BookObj. The variants
 * differ in optional filters (status as is_full, price as price_filter, time as sort), in
 * parameter order and in how they treat an unhandled response. Results go back through
 * loadListBook, sessionTimeOut or loadError, and onFinish forwards nothing unless
 * isLatestListRequest accepts the number the call took from nextListRequest.
 */
package anim.dqh.tvw.categoryScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterChildObject;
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

public class CategoryLoadPresenter extends BasePresenter<CategoryLoadView> {

    //lấy danh sách sách của all
    public void loadListBook(final Context ctx, Category category, int pageNo) {
        // The number is taken before the request is sent and captured by the callback, so onFinish
        // can check this call's own number against isLatestListRequest.
        final int requestNo = nextListRequest();
        // The saved login is read without a null check, so it must exist before any load; its
        // token is sent only inside secure_code, never as a parameter.
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The last three inputs mirror category_id, page_no and page_size below; e.g. category 12,
        // page 3 gives "12", "3", "20" in both places, so changing one side without the other
        // makes them disagree.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(category.getId()), String.valueOf(pageNo), "20");
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // account and account_type come from the same login that produced secure_code.
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("category_id", String.valueOf(category.getId()));
        // This variant sends no filters; content_type is always book.
        params.put("content_type", "book");
        params.put("page_no", String.valueOf(pageNo));
        // The page size 20 here is also the threshold the fragment uses to detect the last page.
        params.put("page_size", "20");
        params.put("secure_code", secure_code);
        params.put("os", "android");
        // The device id from DeviceUtil is sent next to os=android.
        params.put("id", DeviceUtil.getDeviceId(ctx));
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<List<BookObj>>
        // so Gson can parse the response into it.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMBYCAT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    //lỗi
                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view without the request-number check that onFinish
                        // applies.
                        getMvpView().loadError(e.getMessage());
                    }

                    //lấy thành công danh sách sách
                    @Override
                    public void onFinish(VegaObject<List<BookObj>> response) {
                        // A response this check rejects returns before any view call.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        // Data wins over the code: the code is looked at only when the body has no
                        // data list.
                        if (response != null && response.getData() != null) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Each received book is marked BOOK_TOP in place before the list
                                // is handed on, so the view gets tagged objects.
                                response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(response.getData());
                        } else if (response != null && response.getCode() == 101) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        } else if (response != null && response.getCode() == 100) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        }
                    }
                }).doRequest();
    }

    //lấy danh sách sách của all tủ sách
    public void loadListBookLove(final Context ctx, Category category, int pageNo, FilterChildObject status, FilterChildObject price, FilterChildObject time) {
        // Same flow as loadListBook plus three filters, each falling back to a default when its
        // FilterChildObject is null.
        final int requestNo = nextListRequest();
        // Filter values come from getFillter_type; e.g. status null, price of type "1", time null
        // gives is_full=3, price_filter=1, sort=0.
        String is_full = status != null ? status.getFillter_type() : "3";
        String price_filter = price != null ? price.getFillter_type() : "0";
        String time_filter = time != null ? time.getFillter_type() : "0";
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Filters are not part of secure_code; only category id, page number and page size are.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type,
                String.valueOf(category.getId()), String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("category_id", String.valueOf(category.getId()));
        params.put("content_type", "book");
        params.put("is_full", is_full);
        params.put("price_filter", price_filter);
        // The time filter is sent under the name sort.
        params.put("sort", time_filter);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "20");
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMBYCAT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    //lỗi
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().loadError(e.getMessage());
                    }

                    //lấy thành công danh sách sách theo yêu thích
                    @Override
                    public void onFinish(VegaObject<List<BookObj>> response) {
                        // Responses the request-number check rejects are dropped here, as in
                        // loadListBook.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        // Books are marked BOOK_TOP in place before the view receives them.
                        if (response != null && response.getData() != null) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(response.getData());
                        } else if (response != null && response.getCode() == 101) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        } else if (response != null && response.getCode() == 100) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        } else {
                            // Unlike loadListBook, any other response, such as a null body or an
                            // unknown code, is reported as loadError with an empty message.
                            getMvpView().loadError("");
                        }
                    }
                }).doRequest();
    }

    //lấy danh sách sách của sub
    public void loadListBookSub(final Context ctx, Category category, int pageNo, FilterChildObject price, FilterChildObject time) {
        // Variant with price and time filters but no is_full; its parameters are put in a
        // different order from loadListBook, and the LinkedHashMap keeps that order.
        final int requestNo = nextListRequest();
        // A null price or time filter is sent as "0".
        String price_filter = price != null ? price.getFillter_type() : "0";
        String time_filter = time != null ? time.getFillter_type() : "0";
        PreLogin preLogin = AccountUtil.getPreLogin();
        // secure_code uses the same inputs as the other variants; the filters are not included.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type,
                String.valueOf(category.getId()), String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("price_filter", price_filter);
        params.put("sort", time_filter);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "20");
        params.put("secure_code", secure_code);
        params.put("category_id", String.valueOf(category.getId()));
        params.put("content_type", "book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        // Same endpoint and response type as the other three methods; only the parameters differ.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMBYCAT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    //lỗi
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().loadError(e.getMessage());
                    }

                    //lấy thành công danh sách sách
                    @Override
                    public void onFinish(VegaObject<List<BookObj>> response) {
                        // Responses the request-number check rejects are dropped before any view
                        // call.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        // The data list, when present, is tagged BOOK_TOP and forwarded whatever
                        // the code.
                        if (response != null && response.getData() != null) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(response.getData());
                        } else if (response != null && response.getCode() == 101) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        } else if (response != null && response.getCode() == 100) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        }
                    }
                }).doRequest();
    }

    //lấy danh sách sách của sub tủ sách
    public void loadListBookSubLove(final Context ctx, Category category, int pageNo, FilterChildObject price, FilterChildObject time, FilterChildObject status) {
        // Combines loadListBookSub's parameter order with loadListBookLove's status filter and its
        // loadError fallback.
        final int requestNo = nextListRequest();
        String price_filter = price != null ? price.getFillter_type() : "0";
        String time_filter = time != null ? time.getFillter_type() : "0";
        // A missing status sends is_full as "3", matching loadListBookLove.
        String is_full = status != null ? status.getFillter_type() : "3";
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Status, price and time stay outside secure_code, as in the other variants.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type,
                String.valueOf(category.getId()), String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("price_filter", price_filter);
        params.put("sort", time_filter);
        // is_full is placed after sort here, while loadListBookLove puts it before price_filter.
        params.put("is_full", is_full);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "20");
        params.put("secure_code", secure_code);
        params.put("category_id", String.valueOf(category.getId()));
        params.put("content_type", "book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMBYCAT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    //lỗi
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().loadError(e.getMessage());
                    }

                    //lấy thành công danh sách sách theo yêu thích
                    @Override
                    public void onFinish(VegaObject<List<BookObj>> response) {
                        // Responses the request-number check rejects return before any view call.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        // With data present, each book is tagged BOOK_TOP and the list goes to
                        // loadListBook.
                        if (response != null && response.getData() != null) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(response.getData());
                        } else if (response != null && response.getCode() == 101) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        } else if (response != null && response.getCode() == 100) {
                            getMvpView().sessionTimeOut(response.getMessage());
                        } else {
                            // Any response not handled above, null included, reaches loadError
                            // with an empty message.
                            getMvpView().loadError("");
                        }
                    }
                }).doRequest();
    }
}
