/*
 * Fetches one page of book stores for the list screen. loadBookStore signs the request with the
 * saved account's secure code and sends the page number, a page size of 15, the os and the device
 * id. On success it tags every store as BOOKSTORE_GRID before passing the list to the attached
 * view. A session timeout is not sent to the view but posted on the EventBus as a NotifyEvent,
 * which a handleEvent such as BookshelfManagerActivity's answers by closing the screen.
 */
package anim.dqh.tvw.bookStoreScreen.listScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookStore;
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

public class BookStoreListPresenter  extends BasePresenter<BookStoreListLoadView> {
    public void loadBookStore(Context context, final int pageNo) {
        PreLogin preObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preObj.token, preObj.user);
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        attrs.put("account", preObj.user);
        attrs.put("secure_code", secureCode);
        attrs.put("page_no", pageNo + "");
        // The list fragment treats a page shorter than 15 as the last one, so this size and that
        // check must change together.
        attrs.put("page_size", "15");
        attrs.put("os", "android");
        attrs.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTSTORE)
                .params(attrs).dataType(new TypeToken<VegaObject<List<BookStore>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookStore>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTSTORE);
            }

            @Override
            public void onFinish(VegaObject<List<BookStore>> vegaObject) {
                // An empty or null list with a code other than 100 or 101 causes no callback, so
                // the fragment keeps its pageNo and adds nothing.
                if (vegaObject != null && vegaObject.getData() != null && vegaObject.getData().size() > 0) {

                    for (int i =0; i< vegaObject.getData().size(); i++){
                        vegaObject.getData().get(i).setTypeStore(BookStore.TypeStore.BOOKSTORE_GRID);
                    }
                    getMvpView().loadListBookStore(vegaObject.getData());
                } else if (vegaObject != null && vegaObject.getCode() == 101 || vegaObject != null && vegaObject.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                }
            }
        }).doRequest();
    }
}
