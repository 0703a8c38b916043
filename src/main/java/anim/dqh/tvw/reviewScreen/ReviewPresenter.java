/*
 * Fetches reviews for the review screens through WakaRequestFactory requests: a paged list, one
 * review by id, and the reviews related to a given one. Each call builds parameters from the
 * stored pre-login account, a secure code derived from its token and account, the platform and the
 * device id. It then delivers the parsed data to the attached ReviewLoadView. Server codes 100 and
 * 101 without data post a SESSIONTIMEOUT event on the default EventBus instead, and request errors
 * go to loadError. attachView must run before a request so that the callbacks have a view to call.
 */
package anim.dqh.tvw.reviewScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReviewObject;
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

public class ReviewPresenter extends BasePresenter<ReviewLoadView> {
    /**
     * Requests one page of 15 reviews; pageNo is sent as given, and the caller is responsible for
     * advancing it.
     */
    public void loadListReview(final Context context, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String _account = preLogin.user;
        String secure_code = StringUtil.getSecureCode(preLogin.token, _account);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("account", _account);
        linkedHashMap.put("page_no", String.valueOf(pageNo));
        linkedHashMap.put("page_size", "15");
        linkedHashMap.put("secure_code", secure_code);
        linkedHashMap.put("os", "android");
        linkedHashMap.put("id", DeviceUtil.getDeviceId(context));
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // parse the wrapped list.
        Type dataType = new TypeToken<VegaObject<List<ReviewObject>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTREVIEW);
        request.params(linkedHashMap).dataType(dataType).callBack(new FaRequest.RequestCallBack<VegaObject<List<ReviewObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<ReviewObject>> result) {
                if (result != null && result.getData() != null) {
                    getMvpView().loadListReview(result.getData());
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    // && binds tighter than ||, so the condition reads (non-null and code 101) or
                    // (non-null and code 100). A null response, or one with null data and any
                    // other code, reaches the view not at all.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the throwable's message is passed on, and that message may be null.
                getMvpView().loadError(throwable.getMessage());
            }
        }).doRequest();
    }

    /**
     * Fetches a single review by id, sent as its decimal string.
     */
    public void loadDetailReview(final Context context, int reviewId) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String _account = preLogin.user;
        String secure_code = StringUtil.getSecureCode(preLogin.token, _account);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("account", _account);
        linkedHashMap.put("review_id", "" + reviewId);
        linkedHashMap.put("secure_code", secure_code);
        linkedHashMap.put("os", "android");
        linkedHashMap.put("id", DeviceUtil.getDeviceId(context));
        Type dataType = new TypeToken<VegaObject<ReviewObject>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DETAILREVIEW);
        request.params(linkedHashMap).dataType(dataType).callBack(new FaRequest.RequestCallBack<VegaObject<ReviewObject>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<ReviewObject> result) {
                if (result != null && result.getData() != null) {
                    getMvpView().loadDetailReview(result.getData());
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(throwable.getMessage());
            }
        }).doRequest();
    }

    /**
     * Fetches the reviews related to reviewItem, identified by its review id string, so reviewItem
     * must not be null.
     */
    public void loadReviewRelate(Context context, ReviewObject reviewItem, int pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("account", preLogin.user);
        linkedHashMap.put("review_id", reviewItem.getReview_id());
        linkedHashMap.put("secure_code", secure_code);
        linkedHashMap.put("os", "android");
        linkedHashMap.put("id", DeviceUtil.getDeviceId(context));
        Type dataType = new TypeToken<VegaObject<List<ReviewObject>>>() {
        }.getType();
        FaRequest request = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTREVIEWRELATE);
        request.params(linkedHashMap).dataType(dataType).callBack(new FaRequest.RequestCallBack<VegaObject<List<ReviewObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<ReviewObject>> result) {
                // Data takes precedence over the code: a result with data is delivered even if its
                // code is 100 or 101.
                if (result != null && result.getData() != null) {
                    getMvpView().loadReviewRelate(result.getData());
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(throwable.getMessage());
            }
        }).doRequest();
    }
}
