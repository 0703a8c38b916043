/*
 * Sends the comic detail screen's network requests and passes each reply to the attached
 * ComicDetailLoadView. Each request reads the stored PreLogin and builds a secure code from its
 * token, user and request-specific values. It fills an ordered parameter map and sends it through
 * the request factory, with a Gson TypeToken describing the VegaObject reply envelope. Replies
 * carrying data go to the matching view method, codes 100 and 101 go to sessionTimeOut, and most
 * failures go to loadError with the request type.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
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

import me.drakeet.support.toast.ToastCompat;

public class ComicDetailPresenter extends BasePresenter<ComicDetailLoadView> {
    /**
     * The secure code here combines token, user, account_type and the comic id. LinkedHashMap
     * keeps the parameters in the order they are put.
     */
    public void loadDetailComic(Context context, int idComic){
        PreLogin preLogin = AccountUtil.getPreLogin();
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(idComic));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", String.valueOf(idComic));
        params.put("secure_code", securecode);
        params.put("content_type", "comic");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<BookObj>, so
        // Gson can build the nested BookObj instead of a plain map.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(params)
                .dataType(new TypeToken<VegaObject<BookObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ITEMINFO);
                    }
                    @Override
                    public void onFinish(VegaObject<BookObj> o) {
                        // Data present goes to the view; a missing payload with code 100 or 101
                        // goes to sessionTimeOut; a missing payload with any other code produces
                        // no view call at all.
                        if (o.getData() != null) {
                            getMvpView().loadDetailComic(o.getData());
                        } else if (o.getCode() == 101 || o.getCode() == 100) {
                            getMvpView().sessionTimeOut(o.getMessage());
                        }
                    }
                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * The page size "30" appears both in the secure code and in page_size, so changing one needs
     * the other. Example: comic 12, page 2 gives secure-code inputs (token, user, "12", "2",
     * "30"). Unlike the detail request, account_type is not sent or signed here.
     */
    public void loadListChapter(Context context,int idComic, int page) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String mSecurecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(idComic), String.valueOf(page), "30");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("item_id", String.valueOf(idComic));
        params.put("secure_code", mSecurecode);
        params.put("page_no", String.valueOf(page));
        params.put("page_size", "30");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTCOMIC)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<ComicChapter>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComicChapter>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTAUDIO);
                    }
                    @Override
                    public void onFinish(VegaObject<List<ComicChapter>> o) {
                        // Phone and tablet requests both deliver through loadListChapter, so the
                        // view cannot tell which request a list came from.
                        if (o.getData() != null) {
                            getMvpView().loadListChapter(o.getData());
                        } else if (o.getCode() == 101 || o.getCode() == 100) {
                            getMvpView().sessionTimeOut(o.getMessage());
                        }
                    }
                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * Same endpoint and callbacks as loadListChapter, but the page size is "500" in both the
     * secure code and page_size. With 120 chapters, the phone request needs pages 1 to 4 of 30
     * each, while this one gets all 120 in page 1.
     */
    public void loadListChapterTablet(Context context,int idComic, int page) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String mSecurecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(idComic), String.valueOf(page), "500");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("item_id", String.valueOf(idComic));
        params.put("secure_code", mSecurecode);
        params.put("page_no", String.valueOf(page));
        params.put("page_size", "500");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTCOMIC)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<ComicChapter>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComicChapter>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CONTENTAUDIO);
                    }
                    @Override
                    public void onFinish(VegaObject<List<ComicChapter>> o) {
                        if (o.getData() != null) {
                            getMvpView().loadListChapter(o.getData());
                        } else if (o.getCode() == 101 || o.getCode() == 100) {
                            getMvpView().sessionTimeOut(o.getMessage());
                        }
                    }
                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }
    /**
     * Nothing is sent when context is null, because the page size resource, app version and device
     * id all come from it. The secure code covers only token, user and the comic id.
     */
    public void loadListRelate(Context context, int id){
        if(context!=null) {
            PreLogin preLogin = AccountUtil.getPreLogin();
            String mSecurecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(id));
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("account", preLogin.user);
            params.put("item_id", String.valueOf(id));
            params.put("content_type", "comic");
            params.put("secure_code", mSecurecode);
            // The page size comes from the integer resource size_item_load_api, so it can differ
            // per resource configuration.
            params.put("page_size", String.valueOf(context.getResources().getInteger(R.integer.size_item_load_api)));
            params.put("app_version", StringUtil.getVesionApp(context));
            params.put("os", "android");
            params.put("id", DeviceUtil.getDeviceId(context));
            WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RELATEITEM)
                    .params(params)
                    .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEITEM);
                        }

                        @Override
                        public void onFinish(VegaObject<List<BookObj>> response) {
                            try {
                                if (response != null && response.getData() != null) {
                                    // Each related BookObj is tagged COMIC_RANDOM in place before
                                    // the list goes to the view.
                                    for (int i = 0; i < response.getData().size(); i++) {
                                        response.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_RANDOM);
                                    }
                                    getMvpView().loadComicRelated(response.getData());

                                } else if (response != null && response.getCode() == 101 || response != null && response.getCode() == 100) {
                                    getMvpView().sessionTimeOut(response.getMessage());
                                } else {
                                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEITEM);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEITEM);

                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    }).doRequest();
        }
    }

    /**
     * Only the exact action "delete_wishlist" selects the delete request; any other action,
     * including null, adds to the wishlist, because equals is called on the literal. type is sent
     * as content_type, and the secure code uses token, user, account_type and id.
     */
    public void doSubscribe(Context context,final String action, String id, String type) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String mSecurecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, id);
        WakaRequestFactory.DemoRequestType demoRequestType = WakaRequestFactory.DemoRequestType.GET_ADDWISHLIST;
        if ("delete_wishlist".equals(action)) {
            demoRequestType = WakaRequestFactory.DemoRequestType.GET_DELETEWISHLIST;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", type);
        params.put("item_id", id);
        params.put("secure_code",  mSecurecode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(demoRequestType)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Failure shows the label_rate_error toast instead of calling loadError,
                        // and only when context is non-null.
                        if (context != null) {
                            ToastCompat.makeText(context, context.getString(R.string.label_rate_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(VegaObject o) {
                        // A null reply is ignored. Codes 100 and 101 mean session timeout; every
                        // other code is treated as done, and actionSubscribe gets false after a
                        // delete and true after an add.
                        if (o != null) {
                            if (o.getCode() == 101 || o.getCode() == 100) {
                                getMvpView().sessionTimeOut(o.getMessage());
                            } else {
                                if ("delete_wishlist".equals(action)) {
                                    getMvpView().actionSubscribe(false);
                                } else {
                                    getMvpView().actionSubscribe(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * The secure code and parameters use the chapter's own content_type and id, not the comic's.
     * The title is captured once as categoryName for the event labels. Each outcome sends a
     * GaUtils technology event before or after the view callback.
     */
    public void checkBoughtItem(final Context context, final ComicChapter item) {
        final String categoryName = item.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, item.getContent_type(), String.valueOf(item.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", item.getContent_type());
        params.put("item_id", String.valueOf(item.getId()));
        params.put("secure_code", securecode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // loadError is always reported; the event follows only when the throwable
                        // carries a message.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                        if(throwable.getMessage()!=null){
                            GaUtils.getInstant(context).sendEventTechnology(context,"Check sách - Sau API",categoryName+"-"+item.getId()+"-"+throwable.getMessage());
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> o) {
                        if (o.getData() != null) {
                            // The event text joins title, id, code, message and isRead. Title "Ch
                            // 1", id 55, code 0, message "ok" and isRead true give "Ch
                            // 1-55-0-ok-:true".
                            GaUtils.getInstant(context).sendEventTechnology(context,"Check sách - Sau API",categoryName+"-"+item.getId()+"-"+o.getCode()+"-"+o.getMessage() +"-:"+o.getData().isRead());

                            getMvpView().checkBoughtItem(o.getData(),item);
                        } else {
                            GaUtils.getInstant(context).sendEventTechnology(context,"Check sách - Sau API",categoryName+"-"+item.getId()+"-"+o.getCode()+"-"+o.getMessage());

                            // With no payload, codes 100 and 101 mean session timeout and every
                            // other code becomes a GET_CHECKBOUGHTITEM error, after the event
                            // above is sent.
                            if (o.getCode() == 101 || o.getCode() == 100) {
                                getMvpView().sessionTimeOut(o.getMessage());
                            } else {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }
}
