/*
 * Builds signed parameter maps for the comment requests, sends them through WakaRequestFactory,
 * and routes each reply to the attached CommentLoadView. Each method reads the stored PreLogin
 * account and signs a call-specific subset of its parameters into secure_code. It fills a
 * LinkedHashMap, which keeps insertion order, and gives the request a Gson TypeToken for decoding.
 * In onFinish, code 0 means success, while codes 100 and 101 post a SESSIONTIMEOUT event on
 * EventBus instead of calling the view. Transport failures go to loadError with an empty message.
 * getMvpView() must still return the view when a callback arrives.
 */
package anim.dqh.tvw.reader.fragment;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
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

import org.greenrobot.eventbus.EventBus;

public class CommentPresenter extends BasePresenter<CommentLoadView> {

    /**
     * Fetches one page of comments for a text range of a chapter. The page size is fixed at 20, so
     * pageno selects a block of 20. The signature covers token, user, content_id, chapter_href and
     * the start and end positions, but not content type or page number.
     */
    public void loadCommentTopic(final Context ctx, String starCFI, String toCFI, String content_id, String content, String chapter_href, int pageno) {
        String secure_code = null;
        // preLogin is dereferenced at once, so a missing account fails here with a
        // NullPointerException before any request is built.
        PreLogin preLogin = AccountUtil.getPreLogin();
        secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, content_id, chapter_href, starCFI, toCFI);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("content_id", content_id);
        // When content is empty the content_type key is left out entirely rather than sent as an
        // empty value; the same rule holds in both send methods.
        if (!StringUtil.isEmpty(content))
            hashMap.put("content_type", content);
        hashMap.put("chapter_href", chapter_href);
        hashMap.put("start", starCFI);
        hashMap.put("end", toCFI);
        hashMap.put("page_no", String.valueOf(pageno));
        hashMap.put("page_size", "20");
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));

        // The anonymous TypeToken subclass keeps the generic type VegaObject<CommentObject> at
        // runtime, so Gson can decode the nested data.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMMENTTOPIC).params(hashMap)
                .dataType(new TypeToken<VegaObject<CommentObject>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CommentObject>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                // Every network failure reports an empty message; the view tells requests apart
                // only by the type argument.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTCOMMENTTOPIC, "");
            }

            @Override
            public void onFinish(VegaObject<CommentObject> result) {
                // Code 0 with a non-empty comment list goes to loadCommentTopic. Code 0 with null
                // data, or with a null or empty list, goes to loadCommentEmpty. Any other code
                // except 100 and 101, and a null result, produce no callback.
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null) {
                        if (result.getData().getComments() != null && result.getData().getComments().size() > 0)
                            getMvpView().loadCommentTopic(result.getData(), result.getData().getComments());
                        else
                            getMvpView().loadCommentEmpty();
                    } else
                        getMvpView().loadCommentEmpty();
                } else if (result != null && result.getCode() == 101 || (result != null && result.getCode() == 100)) {
                    // Only an event is posted here; the view gets no callback, so any loading
                    // state it shows stays as it is.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                }
            }
        }).doRequest();
    }

    /**
     * Posts a new comment on a text range. comment_id is fixed at "0", whereas sendCommentReply
     * passes a caller-supplied id to the same GET_ADDCOMMENT request. The comment text is part of
     * the signature, but content_topic is not.
     */
    public void sendCommentBook(final Context ctx, String starCFI, String toCFI, final String content_id, String content, final String chapter_href, String comment, String content_topic) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, content_id, chapter_href, starCFI, toCFI, comment);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("comment_id", "0");
        hashMap.put("msg", comment);
        hashMap.put("content_id", content_id);
        if (!StringUtil.isEmpty(content))
            hashMap.put("content_type", content);
        hashMap.put("chapter_href", chapter_href);
        hashMap.put("start", starCFI);
        hashMap.put("end", toCFI);
        hashMap.put("os", "android");
        // content_topic is sent only by this method and goes unsigned.
        hashMap.put("content_topic", content_topic);
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ADDCOMMENT).
                params(hashMap).dataType(new TypeToken<VegaObject<CommentLevelOne>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CommentLevelOne>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ADDCOMMENT, "");
            }

            @Override
            public void onFinish(VegaObject<CommentLevelOne> result) {
                // Code 0 hands the created comment to sendComment. Any other non-null result
                // outside 100 and 101 reports the server message, or "" when it is empty. A null
                // result produces no callback.
                if (result != null && result.getCode() == 0) {
                    getMvpView().sendComment(result.getData());
                } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else if (result != null)
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ADDCOMMENT, !StringUtil.isEmpty(result.getMessage()) ? result.getMessage() : "");
            }
        }).doRequest();
    }

    /**
     * Fetches one page of 20 replies under a comment. Only token, user and comment_id are signed
     * here, so page_no is not covered by secure_code.
     */
    public void loadCommentReply(final Context ctx, String comment_id, int page_no) {
        String secure_code = null;
        PreLogin preLogin = AccountUtil.getPreLogin();
        secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, comment_id);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("comment_id", comment_id);
        hashMap.put("page_no", String.valueOf(page_no));
        hashMap.put("page_size", "20");
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMMENTREPLY).params(hashMap)
                .dataType(new TypeToken<VegaObject<CommentObject>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CommentObject>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTCOMMENTREPLY, "");
            }

            @Override
            public void onFinish(VegaObject<CommentObject> result) {
                if (result != null && result.getCode() == 0) {
                    // Unlike loadCommentTopic, an empty but non-null list still goes to
                    // loadCommentReply. For example, a reply page with 0 comments yields
                    // loadCommentReply with an empty list. Only null data or a null list yields
                    // loadCommentEmpty.
                    if (result.getData() != null && result.getData().getComments() != null) {
                        getMvpView().loadCommentReply(result.getData(), result.getData().getComments());
                    } else
                        getMvpView().loadCommentEmpty();
                } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                }
            }
        }).doRequest();
    }

    /**
     * Adds a reply to the comment named by comment_id. It signs the same values as
     * sendCommentBook, so comment_id itself is outside the signature, and it sends no
     * content_topic.
     */
    public void sendCommentReply(final Context ctx, String starCFI, String toCFI, final String content_id, String content, final String chapter_href, String comment_id, String comment) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, content_id, chapter_href, starCFI, toCFI, comment);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("comment_id", comment_id);
        hashMap.put("msg", comment);
        hashMap.put("content_id", content_id);
        if (!StringUtil.isEmpty(content))
            hashMap.put("content_type", content);
        hashMap.put("chapter_href", chapter_href);
        hashMap.put("start", starCFI);
        hashMap.put("end", toCFI);
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ADDCOMMENT).
                params(hashMap).dataType(new TypeToken<VegaObject<CommentLevelOne>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CommentLevelOne>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ADDCOMMENT, "");
            }

            @Override
            public void onFinish(VegaObject<CommentLevelOne> result) {
                if (result != null && result.getCode() == 0) {
                    // Replies arrive at the same sendComment callback as top-level comments, so
                    // the view cannot tell from the callback which request produced the result.
                    getMvpView().sendComment(result.getData());
                } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else if (result != null)
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ADDCOMMENT, !StringUtil.isEmpty(result.getMessage()) ? result.getMessage() : "");
            }
        }).doRequest();
    }

    /**
     * Sends an update of the given type for item_id. The signature covers item_id, type, the
     * device id and the literal "android"; message is sent but not signed.
     */
    public void updateComment(Context ctx, String item_id, final String type, final String message) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, item_id, type, DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("item_id", item_id);
        hashMap.put("type", type);
        hashMap.put("msg", message);
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATECOMMENT).
                params(hashMap).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_UPDATECOMMENT, "");
            }

            @Override
            public void onFinish(VegaObject result) {
                if (result != null && result.getCode() == 0) {
                    // On success the view gets the whole envelope, together with the type and
                    // message that were sent, because the response itself is not parsed further.
                    getMvpView().updateComment(result, type, message);
                } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else if (result != null) {
                    // Rejections pass type as the first argument, with the server message or an
                    // empty string as the second.
                    getMvpView().updateCommentError(type, !StringUtil.isEmpty(result.getMessage()) ? result.getMessage() : "");
                }
            }
        }).doRequest();
    }

}
