/*
 * Loads each section of the acorn home screen from the server and passes the parsed results to the
 * attached AcornsLoadView. Every public method follows the same path. It reads the stored PreLogin
 * and builds a secure code from its token and user plus some request-specific values. It fills an
 * ordered parameter map with account, secure code, os and device id, asks WakaRequestFactory for a
 * request of one DemoRequestType, declares the Gson type to parse into, attaches a callback and
 * sends it. The callback either tags the returned items and hands the list to one view method, or
 * reports a request type to loadError. No method reads state written by another, so they do not
 * depend on being called in any order.
 */
package anim.dqh.tvw.acornsScreen.homeOak;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.FriendAccount;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.model.UserAcorns;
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
 * Every callback below writes to the view that getMvpView() returns, which comes from
 * BasePresenter. Each load method starts its own request and has its own callback, so several can
 * be in flight at once.
 */
public class AcornPresenter extends BasePresenter<AcornsLoadView> {

    /**
     * Requests a random quote. The secure code is built from token, user, device id and the
     * literal "android", which are the same values later sent as account, id and os. In the
     * callback, result code 0 shows the quote, codes 100 or 101 are treated as an expired session,
     * and anything else reports GET_QUOTERANDOMOAK.
     */
    public void loadQuote(Context act) {
        // Session values saved at login. The token is only folded into the secure code and is
        // never put into the parameter map on its own.
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(pre.token,
                pre.user,
                DeviceUtil.getDeviceId(act),
                "android");
        // LinkedHashMap keeps the parameters in the order they are put, unlike a plain HashMap.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        // The anonymous TypeToken subclass keeps the generic type VegaObject<QuoteRandom> at
        // runtime, so Gson can parse the nested data field into a QuoteRandom. The final doRequest
        // call sends the request configured by the calls before it.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_QUOTERANDOMOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<QuoteRandom>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<QuoteRandom>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<QuoteRandom> result) {
                        // Only code 0 counts as success here. The parsed data object is then
                        // handed to the view as it is.
                        if (result != null && result.getCode() == 0) {
                            getMvpView().loadQuoteOak(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            // Reached for a null result or any other code. For example, code 1
                            // ends in loadError(GET_QUOTERANDOMOAK).
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_QUOTERANDOMOAK);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Network and parsing failures report the same type as an unknown result
                        // code, so the view receives identical calls for both.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_QUOTERANDOMOAK);
                    }
                })
                .doRequest();
    }


    /**
     * Follows the same flow as loadQuote, with the same secure-code inputs and parameters, but
     * against GET_BANNEROAKSTORE. It parses a single SlideShow and passes it to the view's
     * loadBannerOak.
     */
    public void loadBannerOak(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(pre.token,
                pre.user,
                DeviceUtil.getDeviceId(act),
                "android");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BANNEROAKSTORE)
                .params(map)
                .dataType(new TypeToken<VegaObject<SlideShow>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<SlideShow>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<SlideShow> result) {
                        // Uses the same three-way split as loadQuote: code 0 shows the banner,
                        // codes 100 or 101 mean session timeout, and anything else reports
                        // GET_BANNEROAKSTORE.
                        if (result != null && result.getCode() == 0) {
                            getMvpView().loadBannerOak(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BANNEROAKSTORE);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A transport or parse failure reports the banner request type, the same
                        // as an unknown code.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BANNEROAKSTORE);
                    }
                })
                .doRequest();
    }

    /**
     * Fetches page 1 of the newest books in category 0, with a page size of three. Unlike the
     * quote and banner calls, the secure code here is built from token, user and the category id,
     * without the device id.
     */
    public void loadBookAcornNew(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        // The same "0" is also written literally as category_id in the map below. Changing one
        // without the other makes the signed category differ from the sent one.
        String category_id = "0";
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                category_id);

        // Asks the server for pages of three books.
        String page_size = String.valueOf(3);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("content_type", "book");
        map.put("secure_code", secure);
        map.put("category_id", "0");
        map.put("page_no", "1");
        map.put("page_size", page_size);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKNEWOAKSTORE)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Success is judged by non-null data alone, and the result code is not
                        // checked. An empty list therefore still reaches the view whatever code
                        // came with it.
                        if (result != null && result.getData() != null) {
                            // Tags every book with BOOK_NEW_ACORN in place. The same list object
                            // is then given to the view, so the view sees the tags.
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_NEW_ACORN);
                            }
                           getMvpView().loadBookAcornNew(result.getData());
                        } else {
                            // A null result or null data reports GET_BOOKNEWOAKSTORE.
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKNEWOAKSTORE);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKNEWOAKSTORE);
                    }
                })
                .doRequest();
    }

    /**
     * Loads the ranking filter options. The secure code is built from token and user only, and the
     * map carries just account, secure code, os and device id.
     */
    public void loadRankingFilter(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FILTERRANKINGOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<FilterTypeAcorn>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FilterTypeAcorn>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<FilterTypeAcorn>> result) {
                        // Null data reports an error. An empty list passes through and reaches the
                        // view as empty.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Tags each filter FILTER_RANKING before the list is handed to
                                // loadFilterRankingOak.
                                result.getData().get(i).setTypeFilter(FilterTypeAcorn.TypeFilter.FILTER_RANKING);
                            }
                            getMvpView().loadFilterRankingOak(result.getData());

                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_FILTERRANKINGOAK);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_FILTERRANKINGOAK);
                    }
                })
                .doRequest();
    }

    /**
     * Loads page 1 of ranked books for the given filter_id, with a page size of three. The secure
     * code covers token, user, filter_id, account_type, "book", "1" and page_size. The last three
     * match the content_type, page_no and page_size values placed in the map.
     */
    public void loadBookTop(Context act, String filter_id) {
        // Computed once and used both in the signed values and as the page_size parameter, so the
        // two always agree.
        String page_size = String.valueOf(3);
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                filter_id,
                pre.account_type,
                "book",
                "1",
                page_size);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("account_type", pre.account_type);
        map.put("content_type", "book");
        map.put("filter_id", filter_id);
        map.put("secure_code", secure);
        map.put("page_no", "1");
        map.put("page_size", page_size);
        // app_version comes from StringUtil.getVesionApp. It is sent but is not one of the signed
        // values.
        map.put("app_version", StringUtil.getVesionApp(act));
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKRANKINGOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // A null result, null data or an empty list leads to no view call at all,
                        // not even loadError. Only onError reports a problem for this request.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Each book is flagged as a top book and typed BOOK_TOP_ACORN
                                // before the list is shown.
                                result.getData().get(i).setTopBook(true);
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP_ACORN);
                            }
                            getMvpView().loadBookTop(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failures report GET_BOOKRANKINGOAK. This is the only error path this
                        // method has.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKRANKINGOAK);
                    }
                })
                .doRequest();
    }

    /**
     * Loads page 1 of ranked users for filter_id, with a page size of three. The literals "1" and
     * "3" appear both among the signed values and as page_no and page_size in the map, so each
     * pair must change together to keep them equal.
     */
    public void loadPersonTop(Context act, String filter_id) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                filter_id,
                pre.account_type,
                "1",
                "3");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("account_type", pre.account_type);
        map.put("filter_id", filter_id);
        map.put("secure_code", secure);
        map.put("page_no", "1");
        map.put("page_size", "3");
        map.put("app_version", StringUtil.getVesionApp(act));
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERRANKINGOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<UserAcorns>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<UserAcorns>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<UserAcorns>> result) {
                        // The users are passed on without any tag. Null or empty data ends the
                        // callback without a view call.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            getMvpView().loadPersonTop(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only request failures report GET_USERRANKINGOAK.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERRANKINGOAK);
                    }
                })
                .doRequest();
    }

    /**
     * Uses the same parameters and signing as loadPersonTop, against GET_GROUPRANKINGOAK, and
     * parses the result as a list of GroupTranslateObject.
     */
    public void loadGroupTop(Context act, String filter_id) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                filter_id,
                pre.account_type,
                "1",
                "3");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("account_type", pre.account_type);
        map.put("filter_id", filter_id);
        map.put("secure_code", secure);
        map.put("page_no", "1");
        map.put("page_size", "3");
        map.put("app_version", StringUtil.getVesionApp(act));
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_GROUPRANKINGOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<GroupTranslateObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<GroupTranslateObject>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<GroupTranslateObject>> result) {
                        // Only null data is excluded, so an empty list still reaches the view's
                        // loadGroupTop. The code does not check for emptiness here, unlike
                        // loadPersonTop.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Every group in this list is typed GROUP_TOP, which is different
                                // from the GROUP_HIGHLIGHT tag set by loadGroupHighlight.
                                result.getData().get(i).setTypeGroup(GroupTranslateObject.TypeGroup.GROUP_TOP);
                            }
                            getMvpView().loadGroupTop(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPRANKINGOAK);
                    }
                })
                .doRequest();
    }

    /**
     * Loads the list of group types, signed with token and user only.
     */
    public void loadFilterType(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_GROUPTYPEOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<GroupListType>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<GroupListType>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<GroupListType>> result) {
                        // Non-null data is tagged and shown, even when the list is empty. Null
                        // data or a null result ends without a view call.
                        if (result != null && result.getData() != null) {

                            for (int i = 0; i < result.getData().size(); i++) {
                                // Marks each type TYPE_HOME before loadFilterType receives the
                                // list.
                                result.getData().get(i).setTypeGroup(GroupListType.TypeGroup.TYPE_HOME);
                            }

                            getMvpView().loadFilterType(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPTYPEOAK);
                    }
                })
                .doRequest();
    }

    /**
     * Loads page 1 of books of the given type in category 0, with a page size of three. The values
     * signed after token and user are type, "0", "book", "1" and "3". They appear in the map as
     * type, category_id, content_type, page_no and page_size.
     */
    public void loadBookFilter(Context act, String type) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                type,
                "0",
                "book",
                "1",
                "3");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("type", type);
        map.put("content_type", "book");
        map.put("category_id", "0");
        map.put("secure_code", secure);
        map.put("page_no", "1");
        map.put("page_size", "3");
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKFORTYPEOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Books from this request get the same BOOK_TOP_ACORN tag as loadBookTop.
                        // However, setTopBook is not called here, so that flag keeps whatever
                        // value parsing gave it.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP_ACORN);
                            }
                            // An empty or missing list skips this call.
                            getMvpView().loadBookFilter(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKFORTYPEOAK);
                    }
                })
                .doRequest();
    }

    /**
     * Loads the user's friend accounts, signed with token and user only.
     */
    public void loadListFriendBook(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTFRIENDBOOK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<FriendAccount>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FriendAccount>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<FriendAccount>> result) {
                        // The list is passed unchanged to loadFilterFriendBook. Null data produces
                        // no view call, while an empty list is still delivered.
                        if (result != null && result.getData() != null) {
                            getMvpView().loadFilterFriendBook(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTFRIENDBOOK);
                    }
                })
                .doRequest();
    }

    /**
     * Fetches FilterTypeAcorn items from GET_FILTERBENIFITGROUP and hands them to the view's
     * loadFilterRecruit. Unlike loadRankingFilter, no TypeFilter tag is set on them.
     */
    public void loadBenefitGroup(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FILTERBENIFITGROUP)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<FilterTypeAcorn>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FilterTypeAcorn>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<FilterTypeAcorn>> result) {
                        // Only a null result or null data is filtered out, and neither case calls
                        // loadError.
                        if (result != null && result.getData() != null) {
                            getMvpView().loadFilterRecruit(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_FILTERBENIFITGROUP);
                    }
                })
                .doRequest();
    }

    /**
     * Loads page 1 of highlighted groups, with a page size of five. The literals "1" and "5" are
     * both signed and sent as page_no and page_size.
     */
    public void loadGroupHighlight(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                "1",
                "5");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("page_no", "1");
        map.put("page_size", "5");
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_GROUPHIGHLIGHT)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<GroupTranslateObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<GroupTranslateObject>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<GroupTranslateObject>> result) {
                        // This is the only list callback that checks for result code 0. It also
                        // requires at least one group before tagging.
                        if (result != null && result.getCode() == 0 && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Tags every group GROUP_HIGHLIGHT.
                                result.getData().get(i).setTypeGroup(GroupTranslateObject.TypeGroup.GROUP_HIGHLIGHT);
                            }
                            // Sets hideLine on the last group only. With five groups, that is
                            // index 4. The size check above ensures the index is never -1.
                            result.getData().get(result.getData().size() - 1).setHideLine(true);
                            getMvpView().loadGroupHighlight(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Request failures report GET_GROUPHIGHLIGHT. A non-zero code or an empty
                        // list ends without a view call.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPHIGHLIGHT);
                    }
                })
                .doRequest();
    }

    /**
     * Loads page 1 of free books, with a page size of nine. The secure code is built from token,
     * user, "1" and "9" plus two further literal values. app_version is put last in the map and is
     * not among the signed values.
     */
    public void loadBookFree(Context act) {
        PreLogin pre = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(
                pre.token,
                pre.user,
                "1",
                "9",
                "0",
                "");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre.user);
        map.put("secure_code", secure);
        map.put("page_no", "1");
        map.put("page_size", "9");
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(act));
        map.put("app_version", StringUtil.getVesionApp(act));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKFREEOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Null or empty data ends the callback without a view call.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Tags every book BOOK_FREE_OAK before loadBookFree receives the
                                // list.
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_FREE_OAK);
                            }
                            getMvpView().loadBookFree(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Transport or parse failures report GET_BOOKFREEOAK.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKFREEOAK);
                    }
                })
                .doRequest();
    }
}
