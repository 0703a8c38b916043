/*
 * Fetches the personal screen's data from the server and passes each result to the attached
 * PersonalYourLoadView: event chart, reading trend, today's reading statistics, profile,
 * notification count, recommended books and library pages. Every load method builds an ordered
 * parameter map from the stored login, the fixed os value and the device id. It picks a Gson
 * TypeToken for the expected response and sends one request through the WakaRequestFactory
 * singleton. Its callback passes data to a matching view method or reports a request type to
 * loadError. The methods share no state and can be called in any order; results come back only
 * through the callbacks.
 */
package anim.dqh.tvw.personalScreen.personYourScreen;

import android.content.Context;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.MapWakaObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.Profile;
import anim.dqh.tvw.model.StatisticsReadToday;
import anim.dqh.tvw.model.TrendObj;
import anim.dqh.tvw.object.NewNumber;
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
 * Holds no fields of its own; each callback sends its outcome through getMvpView(), the view that
 * BasePresenter holds when the callback runs.
 */
public class PersonalYourPresenter extends BasePresenter<PersonalYourLoadView> {

    /**
     * load event chart data
     */
    public void loadEventChart(Context mCxt) {
        // The login snapshot supplies the account name sent as a parameter and the token that
        // StringUtil.getSecureCode mixes into the secure code; the token itself is never put into
        // the parameters.
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        // LinkedHashMap keeps the parameters in insertion order: account, secure_code, os, id.
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("secure_code", secureCode);
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mCxt));
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<MapWakaObj>,
        // which a plain class literal would erase, and dataType hands it to the request as the
        // response shape.
        Type type = new TypeToken<VegaObject<MapWakaObj>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_EVENTCHARTINFO)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<MapWakaObj>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<MapWakaObj> result) {
                        // Data present always wins, whatever the code. With no data, code 101 or
                        // 100 maps to SESSSION_TIME_OUT; any other case, including a null result,
                        // reports GET_EVENTCHARTINFO. Because && binds tighter than ||, the
                        // condition reads as (non-null and 101) or (non-null and 100).
                        if (result != null && result.getData() != null)
                            getMvpView().loadEventChart(result.getData());
                        else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100)
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_EVENTCHARTINFO);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown failure reports the same request type as the no-data case, so
                        // the view cannot tell the two apart from the argument alone.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_EVENTCHARTINFO);
                    }
                })
                .doRequest();
    }




    /**
     * load read statistics trend
     */
    public void loadEventReadStatis(Context mCxt) {
        // Same login and parameter setup as loadEventChart; only the request type and the expected
        // response shape differ.
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("secure_code", secureCode);
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mCxt));
        // The payload is a list, so the token names List<TrendObj> inside VegaObject.
        Type type = new TypeToken<VegaObject<List<TrendObj>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_EVENTREADSTATIS)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TrendObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<TrendObj>> result) {
                        if (result != null && result.getData() != null) {
                            // Each trend item receives the total list length through
                            // setNumberTrend; with three items, each gets 3. An empty list skips
                            // the loop and still goes to loadEventTrend.
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTrendType(result.getData().get(i).getTrendType());
                                result.getData().get(i).setNumberTrend(result.getData().size());
                            }
                            getMvpView().loadEventTrend(result.getData());

                        }
                        else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100)
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_EVENTCHARTINFO);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_EVENTCHARTINFO);
                    }
                })
                .doRequest();
    }




// get data todayread
    public void loadTodayRead(final Context mCxt) {
        // Builds the same four parameters as the other single-object loads; mCxt is only read here
        // to get the device id.
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("secure_code", secureCode);
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mCxt));
        Type type = new TypeToken<VegaObject<StatisticsReadToday>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_TODAYREADSTATIC)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<StatisticsReadToday>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<StatisticsReadToday> result) {
                        // Same three-way outcome as loadEventChart, with GET_TODAYREADSTATIC as
                        // the fallback error type for a null result, no data, or any code other
                        // than 101 and 100.
                        if (result != null && result.getData() != null)
                            getMvpView().loadTodayRead(result.getData());
                        else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100)
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_TODAYREADSTATIC);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_TODAYREADSTATIC);
                    }
                })
                .doRequest();
    }


    /**
     * load userprofile
     */
    public void loadUserProfile(Context mCxt) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("secure_code", secureCode);
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mCxt));
        // The profile arrives wrapped in VegaObject, so getData() unwraps the Profile handed to
        // the view.
        Type type = new TypeToken<VegaObject<Profile>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_USERPROFILE)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<Profile>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Profile> result) {
                        // Profile data goes straight to loadUserProfile; with no data, code 101 or
                        // 100 means SESSSION_TIME_OUT and anything else reports GET_USERPROFILE.
                        if (result != null && result.getData() != null)
                            getMvpView().loadUserProfile(result.getData());
                        else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100)
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERPROFILE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERPROFILE);
                    }
                })
                .doRequest();

    }


    /**
     * load number noti
     */
    public void loadNotifyCount(Context mCxt) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("secure_code", secureCode);
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mCxt));
        // The token names NewNumber directly, with no VegaObject wrapper, so the parsed response
        // itself is the count object and its getCode comes from NewNumber.
        Type type = new TypeToken<NewNumber>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_NEWNOTIFICOUNT)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<NewNumber>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(NewNumber result) {
                        // Any non-null result goes to loadNumberNoti whatever its code, so only a
                        // null result reaches the final branch and reports GET_NEWNOTIFICOUNT.
                        if (result != null)
                            getMvpView().loadNumberNoti(result);
                        else if (result != null && (result.getCode() == 101 || result.getCode() == 100))
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_NEWNOTIFICOUNT);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown failure reports GET_NEWNOTIFICOUNT, the same as a null result.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_NEWNOTIFICOUNT);
                    }
                })
                .doRequest();
    }


    public void loadListRecommed(Context mContext) {
        // Without a Context neither the page size resource nor the device id can be read, so the
        // call returns at once and the view is never told anything.
        if (mContext == null)
            return;
        // The page size comes from the size_item_load_api integer resource and is used twice, in
        // the secure code and as page_size, so the two always carry the same value.
        final String size_item = String.valueOf(mContext.getResources().getInteger(R.integer.size_item_load_api));
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // This overload mixes the page number "1" and the page size into the secure code after
        // token and user; the same two values are sent below as page_no and page_size.
        final String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, "1", size_item);
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("secure_code", secureCode);
        // content_type is sent empty and content_id as "0"; this method always requests page 1, so
        // no later pages of recommendations are fetched here.
        mParams.put("content_type", "");
        mParams.put("content_id", "0");
        mParams.put("page_no", "1");
        mParams.put("page_size", size_item);
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mContext));
        Type type = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData() != null) {
                            // Every recommended book is marked BOOK_TOP and flagged as a for-you
                            // book before the list reaches the view; an empty list is passed on as
                            // it is.
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                                result.getData().get(i).setBookForYou(true);
                            }
                            getMvpView().loadListRecommed(result.getData());
                        }
                        else if (result != null && result.getCode() == 101)
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT);
                        }



                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any thrown failure reports GET_RECOMMENDCONTEMT, the same as the no-data
                        // fallback.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT);
                    }
                })
                .doRequest();
    }



    /**
     * load data library
     */
    public void loadListLibrary(final Context mCxt, final String type_id, final String content_type, final int pageID) {
        // Returns without a callback when there is no Context, as loadListRecommed does.
        if (mCxt == null)
            return;
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, account type, type_id and content_type but not the
        // page number, so moving between pages changes only page_no.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, type_id, content_type);
        final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("account", preLogin.user);
        mParams.put("account_type", preLogin.account_type);
        mParams.put("type", type_id);
        mParams.put("content_type", content_type);
        mParams.put("secure_code", secureCode);
        // pageID is turned into text by concatenation, so 2 becomes "2"; the page size is read
        // again from the resource on each call.
        mParams.put("page_no", "" + pageID);
        mParams.put("page_size", String.valueOf(mCxt.getResources().getInteger(R.integer.size_item_load_api)));
        mParams.put("os", "android");
        mParams.put("id", DeviceUtil.getDeviceId(mCxt));
        Type type = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData() != null) {
                            // Library books are marked BOOK_TOP but, unlike the recommendations,
                            // are not flagged as for-you books.
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListLibrary(result.getData());
                        }
                        else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100)
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown failure reports GET_LISTLIBRARY. The page that was asked for is
                        // not passed on, so the view has to track pageID itself if it needs it.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY);
                    }
                })
                .doRequest();
    }

}
