/*
 * Loads and edits a user's bookshelf over the network and passes the results to a
 * BookShelfLoadView: the user's content, deleted content, book, audiobook and collection
 * wishlists, item deletion and a bought-item check. Each method reads the logged-in PreLogin and
 * derives a secure code from its token, its user and some of the parameters it sends. It fills an
 * ordered parameter map with account, paging and device fields, then builds a request through
 * WakaRequestFactory with a Gson type for the response and a callback. The callback routes the
 * result to the view, to EventBus or to the activity's progress indicator. A missing payload with
 * code 100 or 101 is treated as an expired session.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.content.Context;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.task.TaskAction;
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

/**
 * Has no fields of its own; the only shared state is the view returned by getMvpView(), which
 * every callback reports to except deleteListBook's error and timeout paths.
 */
public class BookShelfPresenter extends BasePresenter<BookShelfLoadView> {

    /**
     * Requests one page of 50 user content items newer than mLastTime. The secure code covers only
     * token, user and mLastTime, so page_no and page_size are sent but not signed here, unlike
     * loadContentOak.
     */
    public void loadContentUser(Context context, final int pageNo, String mLastTime) {
        PreLogin portalLogin = AccountUtil.getPreLogin();
        // The signed time and the last_time parameter are the same value, so they must stay in
        // step if either changes.
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, mLastTime);
        // A LinkedHashMap keeps keys in the order they are put, so the parameters come out in the
        // sequence written below.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("last_time", mLastTime);
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(50));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        // The anonymous TypeToken subclass keeps the full generic type VegaObject<List<BookObj>>
        // at runtime, so Gson can decode the list elements as BookObj.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTUSER).params
                (params).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                // The request type is passed so the view can tell which of its loads failed.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTUSER);
            }
            @Override
            public void onFinish(VegaObject<List<BookObj>> data) {
                // Any non-null payload is delivered whatever the code is; pageNo is passed along
                // so the view knows which page the list belongs to.
                if (data.getData() != null) {
                    getMvpView().loadContentUser(data.getData(),pageNo);
                } else {
                    // With no payload, codes 100 and 101 become a session timeout; any other code
                    // tells the view there is nothing new.
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    } else {
                        getMvpView().loadEmptyUpdate();
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Same flow as loadContentUser but with 30 items per page, and the signature also covers the
     * page number and the page size. For pageNo 2 the code is getSecureCode(token, user,
     * mLastTime, "2", "30"), so the "30" here and the page_size value below must change together.
     */
    public void loadContentOak(Context context, final int pageNo, String mLastTime) {
        PreLogin portalLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, mLastTime, String.valueOf(pageNo), "30");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("last_time", mLastTime);
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "30");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTOAK).params(params).dataType
                (new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTOAK);
            }
            @Override
            public void onFinish(VegaObject<List<BookObj>> data) {
                if (data.getData() != null) {
                    getMvpView().loadContentOak(data.getData(),pageNo);
                } else {
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    } else {
                        getMvpView().loadEmptyUpdate();
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Fetches items deleted since mLastTimeDelete as a single page 1 of up to 1000 entries. Only
     * the token, the user and the time are signed.
     */
    public void loadContentDelete(Context context, String mLastTimeDelete) {
        PreLogin portalLogin = AccountUtil.getPreLogin();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, mLastTimeDelete);
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("last_time", mLastTimeDelete);
        params.put("page_no", "1");
        params.put("page_size", "1000");
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTDELETE).params
                (params).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTDELETE);
            }
            @Override
            public void onFinish(VegaObject<List<BookObj>> data) {
                if (data.getData() != null) {
                    getMvpView().loadContentDeleted(data.getData());
                } else {
                    // There is no else branch here: a missing payload with any code other than 100
                    // or 101 makes no call to the view.
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Asks the server to remove the given items from a list. The early return on an empty list
     * also keeps convertToId from reading element 0 of an empty list.
     */
    public void deleteListBook(final Context context, boolean checkType, final List<BookObj> id) {
        if (id.size() <= 0) {
            return;
        }

        PreLogin portalLogin = AccountUtil.getPreLogin();
        // The signature covers only the token and the user; the item ids and content_type are sent
        // unsigned.
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Unlike the load methods, account here is portalLogin.user rather than the AccountUtil
        // account id, and account_type and app_version are added.
        params.put("account", portalLogin.user);
        params.put("account_type", portalLogin.account_type);
        // When checkType is false the content_type key is left out entirely rather than sent
        // empty.
        if (checkType) {
            params.put("content_type", "all");
        }
        params.put("item_id", convertToId(id));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DELETEFROMLIST).params(params).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                // A failed request only hides the progress indicator, and only when the context is
                // a BaseActivity; the view is not told.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgress();
                }

            }
            @Override
            public void onFinish(VegaObject data) {
                // Code 0 means success: the notification total is reloaded through TaskAction
                // before the view is told that the deletion finished.
                if (data.getCode() == 0) {
                    TaskAction.loadTotalNotify(context);
                    getMvpView().deleteListBook();
                } else {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideProgress();
                    }
                    // A session timeout is broadcast on the default EventBus as a NotifyEvent
                    // instead of going to the view.
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Joins items as id@content_type pairs separated by "|". For example, items 5 (book) and 9
     * (audio_book) give "5@book|9@audio_book". The list must not be empty, since get(0) would
     * throw IndexOutOfBoundsException.
     */
    public String convertToId(List<BookObj> list) {
        String id;
        id = list.get(0).getId() + "@" + list.get(0).getContent_type();
        if (list.size() > 1) {
            // Starts at index 1 because element 0 is already in id without a leading separator.
            for (int i = 1; i < list.size(); i++) {
                id = id + "|" + list.get(i).getId() + "@" + list.get(i).getContent_type();
            }
        }
        return id;
    }

    /**
     * Loads one page of 21 wishlisted books, signed with the page number and "21", which must
     * match page_size.
     */
    public void loadBookWishlist(Context context, final int pageNo) {
        final PreLogin portalLogin = AccountUtil.getPreLogin();
        final String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, String.valueOf(pageNo), "21");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "21");
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK).params(params).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                // Network errors are shown as an empty wishlist, not as a load error.
                getMvpView().loadEmptyData(WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK);
            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> data) {
                if (data.getData() != null) {
                    // Before the list reaches the view, each item is marked as wishlisted and
                    // given a hash code computed from the current account id and the item's owner.
                    for (int j = 0; j < data.getData().size(); j++) {
                        data.getData().get(j).setWishlistBook(true);
                        data.getData().get(j).setHashCode(StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(data.getData().get(j).getOwner())));
                    }
                    getMvpView().loadWishlistBook(data.getData());

                } else {
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    } else {
                        getMvpView().loadEmptyData(WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Calls the same GET_WISHLISTBOOK endpoint as loadBookWishlist but adds
     * content_type=audio_book and decodes the items as AudioBookObj. The content type is not part
     * of the signature.
     */
    public void loadAudiokWishlist(Context context, final int pageNo) {
        final PreLogin portalLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, String.valueOf(pageNo), "21");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "21");
        params.put("content_type", "audio_book");
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK).params(params).dataType(new TypeToken<VegaObject<List<AudioBookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<AudioBookObj>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are reported under GET_WISHLISTBOOK, the same type loadBookWishlist
                // uses, so the view cannot tell these two apart by type.
                getMvpView().loadEmptyData(WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK);
            }

            @Override
            public void onFinish(VegaObject<List<AudioBookObj>> data) {
                if (data.getData() != null) {
                    // Flags and hashes each audiobook the same way loadBookWishlist does for
                    // books.
                    for (int j = 0; j < data.getData().size(); j++) {
                        data.getData().get(j).setWishlistBook(true);
                        data.getData().get(j).setHashCode(StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(data.getData().get(j).getOwner())));
                    }
                    getMvpView().loadWishlistAudio(data.getData());

                } else {
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    } else {
                        getMvpView().loadEmptyData(WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Loads one page of 21 wishlisted collections. Unlike the book and audiobook wishlists, the
     * items are handed to the view without any per-item marking.
     */
    public void loadCollectionWishlist(Context context, final int pageNo) {
        final PreLogin portalLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, String.valueOf(pageNo), "21");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", "21");
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_WISHLISTCOLLECTION).params(params).dataType(new TypeToken<VegaObject<List<Collection>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Collection>>>() {

            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                // As with the other wishlists, a failure shows up in the view as empty data.
                getMvpView().loadEmptyData(WakaRequestFactory.DemoRequestType.GET_WISHLISTCOLLECTION);
            }

            @Override
            public void onFinish(VegaObject<List<Collection>> data) {
                if (data.getData() != null) {
                    getMvpView().loadWishlistCollection(data.getData());
                } else {
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    } else {
                        getMvpView().loadEmptyData(WakaRequestFactory.DemoRequestType.GET_WISHLISTCOLLECTION);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Asks whether the account owns the given item, identified by its content type and id.
     */
    public void checkBoughtItem(Context context, BookObj bookObj) {
        String book = null;
        if (bookObj != null) {
            book = bookObj.getTitle();
        }
        final PreLogin portalLogin = AccountUtil.getPreLogin();
        // The signed content type and item id are the same values sent as content_type and item_id
        // below.
        String secureCode = StringUtil.getSecureCode(portalLogin.token, portalLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", portalLogin.user);
        params.put("account_type", portalLogin.account_type);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));

        // The response carries a single BoughtItem, not a list.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM).params(params).dataType(new TypeToken<VegaObject<BoughtItem>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {

            @Override
            public void onStart() {

            }
            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
            }

            @Override
            public void onFinish(VegaObject<BoughtItem> data) {
                // A payload goes to the view. Without one, codes 100 and 101 are broadcast as a
                // session timeout on EventBus, and any other code is reported to the view as a
                // GET_CHECKBOUGHTITEM error.
                if (data.getData() != null) {
                    getMvpView().checkBoughtItem(data.getData());
                } else {
                    if (data.getCode() == 101 || data.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                    }
                }
            }
        }).doRequest();
    }
}
