/*
 * Issues the network requests behind the audio-book detail screen and forwards each parsed result
 * to the attached AudioDetailLoadView. Every method follows one pattern. It reads the saved
 * pre-login account, builds a secure code from its token, user and request-specific values, and
 * fills an insertion-ordered parameter map. It then takes a request of the matching type from the
 * factory singleton, sets the generic type the response wrapper is parsed into, and starts the
 * request with a callback. Most callbacks route codes 100 and 101 to session-timeout handling, and
 * several report failures through loadError tagged with the request type. These methods keep no
 * fields of their own, and callbacks use getMvpView() directly, so the view should stay attached
 * until they run.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class AudioDetailPresenter extends BasePresenter<AudioDetailLoadView> {

    /**
     * Fetches item info for one audio book, with content_type audio_book. The secure code takes
     * token, user, account type and the id as a string. The parameter id carries the device id,
     * while the book id goes in item_id.
     */
    public void loadDetailAudio(final Context ctx, int idAudioBook) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, note.account_type, idAudioBook + "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("account_type", note.account_type);
        params.put("item_id", idAudioBook + "");
        params.put("secure_code", token);
        params.put("content_type", "audio_book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        // The anonymous TypeToken subclass keeps the full generic type at run time, which erasure
        // would otherwise lose, so the parser can build the nested AudioBookObj.
        Type token2 = new TypeToken<VegaObject<AudioBookObj>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<AudioBookObj>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<AudioBookObj> result) {
                // Here success means the data is present, and the result is shown with
                // isOpenDetail false. With no data, only codes 100 and 101 reach the view; any
                // other code produces no view call.
                if (result.getData() != null) {
                    getMvpView().loadDetailAudio(result.getData(), false);
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        getMvpView().sessionTimeOut(result.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                // The failure is reported first. The no-connection toast is added only when
                // NetworkUtil reports the device offline, so failures while connected show no
                // toast.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ITEMINFO);
                if(!NetworkUtil.isConnected(ctx)){
                    ToastCompat.makeText(ctx,ctx.getResources().getString(R.string.label_not_internet),Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * Fetches the chapter list used for streaming. Unlike the item-info request, the secure code
     * omits account type, and the request sends no account_type, content_type or app_version.
     */
    public void loadListChapter(final Context ctx, int idAudioBook) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, idAudioBook + "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("item_id", idAudioBook + "");
        params.put("secure_code", token);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        Type token2 = new TypeToken<VegaObject<ListChapterAudioBookObj>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTAUDIO).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<ListChapterAudioBookObj>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<ListChapterAudioBookObj> result) {
                if (result.getData() != null) {
                    getMvpView().loadListStreaming(result.getData());
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        getMvpView().sessionTimeOut(result.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTAUDIO);

                if(!NetworkUtil.isConnected(ctx)){
                    ToastCompat.makeText(ctx,ctx.getResources().getString(R.string.label_not_internet),Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }


    /**
     * Requests related audio books, with page_size read from the size_item_load_api integer
     * resource. On error the view gets only loadError, with no connection toast.
     */
    public void loadRelateAudio(Context ctx, int idAudioBook) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, idAudioBook + "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("item_id", idAudioBook + "");
        params.put("secure_code", token);
        params.put("page_size", ctx.getResources().getInteger(R.integer.size_item_load_api) + "");
        params.put("os", "android");
        params.put("app_version", StringUtil.getVesionApp(ctx));
        params.put("id", DeviceUtil.getDeviceId(ctx));
        Type token2 = new TypeToken<VegaObject<List<AudioBookObj>>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RELATEAUDIO).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<List<AudioBookObj>>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<List<AudioBookObj>> result) {
                // A non-null list goes to loadListRelate even when it is empty. Only a non-empty
                // list also passes its first element to loadRelate, so an empty reply never
                // reaches get(0).
                if (result.getData() != null) {
                    getMvpView().loadListRelate(result.getData());
                    if (!result.getData().isEmpty()) {
                        getMvpView().loadRelate(result.getData().get(0));
                    }
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        getMvpView().sessionTimeOut(result.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEAUDIO);
            }
        }).doRequest();
    }


    /**
     * Adds or removes a wishlist entry for the given id and content type. Only delete_wishlist,
     * compared ignoring case, selects removal. For example, "DELETE_WISHLIST" picks
     * GET_DELETEWISHLIST, while "add" or any other text picks GET_ADDWISHLIST.
     */
    public void doSubscribe(final Context ctx, final String action, final String id, final String type) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, note.account_type, id);
        final WakaRequestFactory.DemoRequestType demoRequestType;
        if (action.equalsIgnoreCase("delete_wishlist")) {
            demoRequestType = WakaRequestFactory.DemoRequestType.GET_DELETEWISHLIST;
        } else {
            demoRequestType = WakaRequestFactory.DemoRequestType.GET_ADDWISHLIST;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("account_type", note.account_type);
        params.put("content_type", type);
        params.put("item_id", id);
        params.put("secure_code", token);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        // The raw wrapper type is enough because the callback reads only the code and the message,
        // never the data.
        Type token2 = new TypeToken<VegaObject>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(demoRequestType).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject result) {
                // Code 0 reports the new state through actionSubscribe: false after a delete, true
                // after an add. Codes 100 and 101 go to sessionTimeOut, and any other code
                // produces no view call.
                if (result != null) {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        getMvpView().sessionTimeOut(result.getMessage());
                    }
                    if (result.getCode() == 0) {
                        if (action.equalsIgnoreCase("delete_wishlist")) {
                            getMvpView().actionSubscribe(false);
                        } else {
                            getMvpView().actionSubscribe(true);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                // A failure only shows the label_rate_error toast. The view is not told, so its
                // wishlist state stays as it was.
                if (ctx != null) {
                    ToastCompat.makeText(ctx, ctx.getString(R.string.label_rate_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * Requests page 1 of the GET_LISTNEW list with a page size of 1. The secure code is built from
     * token, user and two "1" strings, the same values sent as page_no and page_size.
     */
    public void loadWakaNew(Context ctx) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, "1", "1");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("secure_code", token);
        params.put("os", "android");
        params.put("page_no", "1");
        params.put("page_size", "1");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        Type token2 = new TypeToken<VegaObject<List<NewObject>>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTNEW).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<List<NewObject>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<List<NewObject>> result) {
                // The list is passed on as returned, so the view receives it even when it is
                // empty.
                if (result.getData() != null) {
                    getMvpView().loadWakaNew(result.getData());
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        getMvpView().sessionTimeOut(result.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNEW);
            }
        }).doRequest();
    }


    /**
     * Asks whether the user may listen to one chapter. The audio id goes in item_id and the file
     * id in chapter_id, and the secure code takes them in that order. isPosition is not sent; it
     * is only handed back to loadCheckVip so the view can match the answer to the caller's
     * position.
     */
    public void checkVipAudio(final Context ctx, ChapterAudio audio, final int isPosition) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user,  audio.getAudioid() + "", audio.getFileid() + "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("chapter_id", audio.getFileid() + "");
        params.put("item_id", audio.getAudioid() + "");
        params.put("secure_code", token);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        Type token2 = new TypeToken<VegaObject<Integer>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKLISTENRIGHT).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<Integer> result) {
                // Success is judged here by code 0, not by the presence of data, and the Integer
                // data is unboxed into loadCheckVip's int parameter. Codes 100 and 101 are posted
                // as a SESSIONTIMEOUT NotifyEvent on the default EventBus instead of calling the
                // view. Every other code is reported as a failed listen-right check.
                if (result.getCode() == 0) {
                    getMvpView().loadCheckVip(result.getData(), isPosition);
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKLISTENRIGHT);
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKLISTENRIGHT);

            }
        }).doRequest();
    }


    /**
     * Loads item info for a book with content_type book. It uses the same GET_ITEMINFO request
     * type as loadDetailAudio but parses into BookObj. ctx must be a BaseActivity, because each
     * callback casts it to show or hide the loading indicator.
     */
    public void loadDetailBook(final Context ctx, int idBook) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, note.account_type, idBook + "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("account_type", note.account_type);
        params.put("item_id", idBook + "");
        params.put("secure_code", token);
        params.put("content_type", "book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        Type token2 = new TypeToken<VegaObject<BookObj>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {

            @Override
            public void onStart() {
                ((BaseActivity) ctx).showLoading();
            }

            // Loading is hidden before any branching, so the indicator clears whatever code comes
            // back.
            @Override
            public void onFinish(VegaObject<BookObj> result) {
                ((BaseActivity) ctx).hideLoading();
                // Code 0 passes the data to loadDetailBook as is. Codes 100 and 101 go to
                // sessionTimeOut, and other codes produce no view call.
                if (result.getCode() == 0) {
                    getMvpView().loadDetailBook(result.getData());
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        getMvpView().sessionTimeOut(result.getMessage());
                    }
                }

            }

            // A failed request only hides the loading indicator; the view receives no callback.
            @Override
            public void onError(Throwable t) {
                ((BaseActivity) ctx).hideLoading();
            }
        }).doRequest();
    }

    /**
     * Checks whether the user already owns the given book. The secure code uses the item's content
     * type and id instead of the account type, though account_type is still sent. item is captured
     * so the view gets the book back together with the result.
     */
    public void checkBoughtBook(final Context ctx, final BookObj item) {
        PreLogin note = AccountUtil.getPreLogin();
        String token = StringUtil.getSecureCode(note.token, note.user, item.getContent_type(), item.getId() + "");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", note.user);
        params.put("account_type", note.account_type);
        params.put("content_type", item.getContent_type());
        params.put("item_id", item.getId() + "");
        params.put("secure_code", token);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        Type token2 = new TypeToken<VegaObject<BoughtItem>>() {}.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM).params(params).dataType(token2).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<BoughtItem> result) {
                // Code 0 forwards the BoughtItem with the original book. Any other code shows the
                // server message as a toast when it is non-empty, with no separate handling for
                // 100 or 101.
                if (result != null && result.getCode() == 0) {
                    getMvpView().checkBoughtBook(result.getData(), item);
                } else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
                    ToastCompat.makeText(ctx, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Transport errors are ignored here: no toast and no view call.
            @Override
            public void onError(Throwable t) {

            }
        }).doRequest();
    }
}
