/*
 * Loads the category filter groups, and pages of books for one type and category, for a
 * ListTypeBookLoadView. Both methods sign values with the stored account's token, send them with
 * platform and device id through WakaRequestFactory, and decode the reply into a VegaObject list.
 * Groups are tagged TYPE_LIST and books BOOK_TYPE before they reach the view, while codes 100 and
 * 101 post a SESSIONTIMEOUT event instead. Book loads carry a request number, and a reply that
 * isLatestListRequest rejects is dropped.
 */
package anim.dqh.tvw.acornsScreen.typeScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.model.PreLogin;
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

public class TypeBookListPresenter extends BasePresenter<ListTypeBookLoadView> {

    public void loadGroupFilter(Context context) {
        PreLogin account = AccountUtil.getPreLogin();
        // Only token and user are signed, and unlike the ranking loads no app_version is sent.
        String secure_code = StringUtil.getSecureCode(account.token, account.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("secure_code", secure_code);

        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_GROUPTYPEOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<GroupListType>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<GroupListType>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<GroupListType>> result) {
                        // A non-null list is delivered even when empty, each group tagged
                        // TYPE_LIST first.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeGroup(GroupListType.TypeGroup.TYPE_LIST);
                            }
                            getMvpView().loadListFilter(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPTYPEOAK);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_GROUPTYPEOAK);
                    }
                }).doRequest();
    }

    public void loadListBook(Context context, String type, Category category, int page_no) {
        // Taken before the request is sent and captured by the callback, so onFinish can check it
        // with isLatestListRequest.
        final int requestNo = nextListRequest();
        // Without a category the id defaults to "0"; a category with id 12 is sent and signed as
        // "12".
        String category_id = "0";
        if (category != null)
            category_id = String.valueOf(category.getId());

        PreLogin account = AccountUtil.getPreLogin();
        // Signed order is token, user, type, category_id, "book", page_no and "20"; these must
        // equal the values sent below.
        String secure_code = StringUtil.getSecureCode(account.token, account.user, type, category_id, "book", String.valueOf(page_no), "20");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("type", type);
        params.put("content_type", "book");
        params.put("category_id", category_id);
        params.put("secure_code", secure_code);
        params.put("page_no", String.valueOf(page_no));
        params.put("page_size", "20");

        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKFORTYPEOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // A reply for which isLatestListRequest returns false is dropped before
                        // any branch, so it neither reaches the view nor posts a session event.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        // Any non-null list, even an empty one, is tagged BOOK_TYPE item by item
                        // and delivered.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TYPE);
                            }
                            getMvpView().loadBookFilter(result.getData());
                        } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BOOKFORTYPEOAK);
                    }
                }).doRequest();
    }
}
