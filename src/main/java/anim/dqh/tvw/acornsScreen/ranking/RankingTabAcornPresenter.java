/*
 * Fetches three paged acorn rankings (books, users and groups) for the attached
 * RankingAcornLoadView. Each load method reads the stored PreLogin account and signs a fixed
 * sequence of values with StringUtil.getSecureCode. It puts the same values, plus app version,
 * platform and device id, into an ordered parameter map and fires an asynchronous request through
 * WakaRequestFactory, typed so the reply decodes into a VegaObject wrapping a list. The callback
 * then tags and delivers the items, posts a SESSIONTIMEOUT event on codes 100 or 101, or reports
 * loadError with the request type.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.UserAcorns;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankingTabAcornPresenter extends BasePresenter<RankingAcornLoadView> {

    /**
     * Requests one page of top books for filter_id; page_no goes out as its decimal string, so
     * page 3 is sent as "3" with a page size of "20".
     */
    public void loadBookTop(Context context, String filter_id, int page_no) {
        String page_size = String.valueOf(20);
        PreLogin account = AccountUtil.getPreLogin();
        // The signed sequence is token, user, filter_id, account_type, "book", page_no and
        // page_size, in this order; the token is signed but never sent, and the other values must
        // equal those put in the map below, so a change to one parameter needs the same change
        // here.
        String secure_code = StringUtil.getSecureCode(account.token, account.user, filter_id, account.account_type, "book", String.valueOf(page_no), page_size);

        // LinkedHashMap keeps insertion order, so parameters reach the request in the order they
        // are put here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("account_type", account.account_type);
        params.put("content_type", "book");
        params.put("filter_id", filter_id);
        params.put("secure_code", secure_code);
        params.put("page_no", String.valueOf(page_no));
        params.put("page_size", page_size);

        // Client details are appended after the signed values; none of these three enter the
        // secure code.
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        // The anonymous TypeToken subclass keeps the full generic type that erasure would lose, so
        // the reply decodes into BookObj items.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKRANKINGOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Success is decided by code 0 alone, and the loop then reads getData()
                        // directly.
                        if (result != null && result.getCode() == 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Each book is marked as a top book of type BOOK_TOP_ACORN before
                                // delivery, so the view receives items already tagged.
                                result.getData().get(i).setTopBook(true);
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP_ACORN);
                            }
                            getMvpView().loadBookTop(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            // On a non-null result, codes 100 and 101 both count as an expired
                            // session: an event is posted on the default EventBus instead of
                            // calling the view.
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKRANKINGOAK);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport or parsing failures end here and are reported like unexpected
                        // codes, with the request type so the view can tell which load failed.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKRANKINGOAK);
                    }
                }).doRequest();
    }

    /**
     * Requests one page of top users; unlike loadBookTop it sends no content_type.
     */
    public void loadPersonTop(Context context, String filter_id, int page_no) {
        PreLogin account = AccountUtil.getPreLogin();
        // Signed order is token, user, filter_id, account_type, page_no and "20", without the
        // "book" value used for books.
        String secure_code = StringUtil.getSecureCode(account.token, account.user, filter_id, account.account_type, String.valueOf(page_no), "20");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("account_type", account.account_type);
        params.put("filter_id", filter_id);
        params.put("secure_code", secure_code);
        params.put("page_no", String.valueOf(page_no));
        params.put("page_size", "20");

        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERRANKINGOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<UserAcorns>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<UserAcorns>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<UserAcorns>> result) {
                        // Success depends on the data, not the code: a non-empty list is delivered
                        // whatever the code, while a null or empty list falls to the session check
                        // and otherwise to loadError, so code 0 with zero users ends in loadError.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            getMvpView().loadPersonTop(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERRANKINGOAK);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_USERRANKINGOAK);
                    }
                }).doRequest();
    }

    /**
     * Signed and parameterised the same way as loadPersonTop.
     */
    public void loadGroupTop(Context context, String filter_id, int page_no) {
        PreLogin account = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(account.token, account.user, filter_id, account.account_type, String.valueOf(page_no), "20");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("account_type", account.account_type);
        params.put("filter_id", filter_id);
        params.put("secure_code", secure_code);
        params.put("page_no", String.valueOf(page_no));
        params.put("page_size", "20");

        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_GROUPRANKINGOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<GroupTranslateObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<GroupTranslateObject>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<GroupTranslateObject>> result) {
                        // Any non-null list counts as success, even an empty one, and each group
                        // is tagged GROUP_TOP; only a null list reaches the code checks.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeGroup(GroupTranslateObject.TypeGroup.GROUP_TOP);
                            }
                            getMvpView().loadGroupTop(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPRANKINGOAK);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPRANKINGOAK);
                    }
                }).doRequest();
    }
}
