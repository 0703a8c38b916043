/*
 * Fetches the filter list, pages of translation groups and pages of books in one group from the
 * server, and passes each result to the attached GroupTranslateLoadView. Every request is built
 * the same way: the stored login supplies the account and a secure code, the device id and
 * "android" are added, a Gson TypeToken tells the request how to parse the VegaObject wrapper, and
 * a callback sorts the reply. A reply with usable data goes to the matching view method. A reply
 * with code 100 or 101 posts a SESSIONTIMEOUT event instead. Other failures and thrown errors call
 * loadError with the request type.
 */
package anim.dqh.tvw.acornsScreen.groupScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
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

import org.greenrobot.eventbus.EventBus;

public class GroupTranslatePresenter extends BasePresenter<GroupTranslateLoadView> {
    public void loadFilter(final Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Only the token and the user feed this secure code; the list requests below also feed
        // their paging values into theirs.
        String passInput = StringUtil.getSecureCode(preLogin.token, preLogin.user);

        LinkedHashMap<String, String> hm = new LinkedHashMap<>();
        hm.put("account", preLogin.user);
        hm.put("secure_code", passInput);
        hm.put("os", "android");
        hm.put("id", DeviceUtil.getDeviceId(context));

        // The anonymous subclass keeps the full generic type at run time, so the response is
        // parsed into a list of FilterTypeAcorn rather than into raw maps.
        Type type = new TypeToken<VegaObject<List<FilterTypeAcorn>>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_FILTERGROUP)
                .params(hm).dataType(type).callBack(new FaRequest.RequestCallBack<VegaObject<List<FilterTypeAcorn>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<FilterTypeAcorn>> result) {
                if (result != null && result.getData() != null) {
                    // Tags every filter as a group-list filter before handing the list on; an
                    // empty list still reaches loadFilter.
                    for (int i = 0; i < result.getData().size(); i++) {
                        result.getData().get(i).setTypeFilter(FilterTypeAcorn.TypeFilter.FILTER_GROUP_LIST);
                    }
                    getMvpView().loadFilter(result.getData());
                } else {
                    // Reached when the reply or its data is null; a null reply falls through to
                    // loadError.
                    if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(DemoRequestType.GET_FILTERGROUP);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Network or parsing failures report the same request type as a bad reply, so the
                // view cannot tell the two apart.
                getMvpView().loadError(DemoRequestType.GET_FILTERGROUP);
            }
        }).doRequest();
    }

    public void loadListGroup(final Context context, String typeFilter, int page_number) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The page number and the literal "20" go into the secure code as well as into the page_no
        // and page_size parameters, so each pair must be changed together.
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(page_number), "20");

        LinkedHashMap<String, String> hm = new LinkedHashMap<>();
        hm.put("account", preLogin.user);
        hm.put("secure_code", securecode);
        hm.put("page_no", String.valueOf(page_number));
        hm.put("page_size", "20");
        hm.put("type", typeFilter);
        hm.put("os", "android");
        hm.put("id", DeviceUtil.getDeviceId(context));

        Type type = new TypeToken<VegaObject<List<GroupTranslateObject>>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_GROUPHIGHLIGHT)
                .params(hm).dataType(type).callBack(new FaRequest.RequestCallBack<VegaObject<List<GroupTranslateObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<GroupTranslateObject>> result) {
                // Unlike the other two requests, an empty list here counts as a failure and is not
                // passed to loadListGroup.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    getMvpView().loadListGroup(result.getData());
                } else {

                    if (result != null) {

                        if (result.getCode() == 101 || result.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else {
                            getMvpView().loadError(DemoRequestType.GET_GROUPHIGHLIGHT);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(DemoRequestType.GET_GROUPHIGHLIGHT);
            }
        }).doRequest();
    }

    public void loadListBook(final Context context, int group_id, int page_number) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The group id, page number and page size "20" all feed the secure code, in that order
        // after the token and user; each must match the value put in the map.
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(group_id), String.valueOf(page_number), "20");

        LinkedHashMap<String, String> hm = new LinkedHashMap<>();
        hm.put("account", preLogin.user);
        hm.put("group_id", String.valueOf(group_id));
        hm.put("page_no", String.valueOf(page_number));
        hm.put("page_size", "20");
        hm.put("secure_code", securecode);
        hm.put("os", "android");
        hm.put("id", DeviceUtil.getDeviceId(context));

        Type type = new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_BOOKINGROUP)
                .params(hm).dataType(type).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> result) {
                if (result != null && result.getData() != null) {
                    // Marks each item with BookObj.TypeBook.BOOK_TYPE before delivery; an empty
                    // list is still delivered.
                    for (int i = 0; i < result.getData().size(); i++) {
                        result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TYPE);
                    }

                    getMvpView().loadListBook(result.getData());
                } else {
                    if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(DemoRequestType.GET_BOOKINGROUP);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(DemoRequestType.GET_BOOKINGROUP);
            }
        }).doRequest();
    }
}
