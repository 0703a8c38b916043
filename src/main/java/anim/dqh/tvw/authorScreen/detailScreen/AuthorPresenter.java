/*
 * Loads an author's details, the author's books, related authors and the follow state, and reports
 * each result back to the attached AuthorLoadView. Every method follows the same path. It reads
 * the user's PreLogin and derives a secure code from the token and the request values. It then
 * puts the parameters into an ordered map, sends the request through WakaRequestFactory and
 * dispatches the response in onFinish. For every request type, a response with no data and code
 * 100 or 101 becomes sessionTimeOut. Only the author detail, book and related-author requests turn
 * other failures into loadError with their own request type.
 */
package anim.dqh.tvw.authorScreen.detailScreen;

import android.content.Context;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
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

public class AuthorPresenter extends BasePresenter<AuthorLoadView> {

    /**
     * load data detail of author
     *
     * @param ctx
     * @param author_id
     */
    public void loadDetailAuthor(Context ctx, int author_id) {

        // The token is never put into the parameters; it only feeds the secure code computed
        // below.
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String account = preLogin.user;
        String accountType = preLogin.account_type;
        // The secure code covers token, account, account type and author id in this order, so
        // changing a sent value without changing this call gives a mismatched code.
        String securitycode = StringUtil.getSecureCode(token, account, accountType, String.valueOf(author_id));

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", account);
        params.put("secure_code", securitycode);
        params.put("author_id", String.valueOf(author_id));
        params.put("account_type", accountType);

        // The anonymous TypeToken subclass carries the full generic type VegaObject<Author>, which
        // plain Class objects cannot express, so the response body can be parsed into it.
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_AUTHORINFO).params(params).dataType(new TypeToken<VegaObject<Author>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Author>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable error) {
                // Passing the request type lets the view tell which of the screen's calls failed.
                getMvpView().loadError(DemoRequestType.GET_AUTHORINFO);
            }

            @Override
            public void onFinish(VegaObject<Author> data2Call) {
                // A null data field is treated as a failure, and the response code then picks
                // between session expiry and a plain error.
                if (data2Call.getData() != null) {
                    getMvpView().loadDetailAuthor(data2Call.getData());

                } else {
                    // 100 and 101 mean the session is no longer valid
                    if (data2Call.getCode() == 101 || data2Call.getCode() == 100) {
                        getMvpView().sessionTimeOut(data2Call.getMessage());
                    } else {
                        getMvpView().loadError(DemoRequestType.GET_AUTHORINFO);
                    }

                }
            }
        }).doRequest();

    }

    /**
     * load Book of Detail Author
     *
     * @param ctx
     * @param author
     * @param currenPage
     */
    public void loadListBook(Context ctx, Author author, int currenPage) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        String account = preLogin.user;
        String account_type = preLogin.account_type;
        // The page number and the fixed size "15" are part of the secure code, so they must match
        // the page_no and page_size values put below.
        String secureCode = StringUtil.getSecureCode(preLogin.token, account, account_type, String.valueOf(author.getAuthor_id()), String.valueOf(currenPage), "15");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", account);
        params.put("account_type", account_type);
        params.put("page_no", String.valueOf(currenPage));
        params.put("page_size", "15");
        params.put("author_id", String.valueOf(author.getAuthor_id()));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        // The device id comes from DeviceUtil and needs a non-null Context.
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_BOOKBYAUTHOR).params(params).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable error) {

                getMvpView().loadError(DemoRequestType.GET_BOOKBYAUTHOR);

            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> data2Call) {
                // Unlike the other methods, this one checks data2Call itself for null as well as
                // its data.
                if (data2Call != null && data2Call.getData() != null) {
                    for (int i = 0; i < data2Call.getData().size(); i++) {
                        // Every book is tagged BOOK_TOP before the view sees it; for example, a
                        // page of 3 books reaches loadListBook with all 3 marked.
                        data2Call.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);

                    }
                    getMvpView().loadListBook(data2Call.getData());

                } else {
                    // Codes 100 and 101 mean the session is no longer valid, as in
                    // loadDetailAuthor.
                    if (data2Call.getCode() == 101 || data2Call.getCode() == 100) {
                        getMvpView().sessionTimeOut(data2Call.getMessage());
                    } else {
                        getMvpView().loadError(DemoRequestType.GET_BOOKBYAUTHOR);
                    }

                }
            }

        }).doRequest();
    }

    /**
     * load other Author (not Current)
     *
     * @param ctx
     * @param mAuthor
     */
    public void loadListAuthor(Context ctx, Author mAuthor) {
        // With no Context the method returns without any request or callback, because the Context
        // is needed below for the app version, resources and device id.
        if (ctx == null) {
            return;
        }
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String account = preLogin.user;
        // This secure code covers only token, account and author id; the account type is neither
        // included nor sent.
        String securitycode = StringUtil.getSecureCode(token, account, String.valueOf(mAuthor.getAuthor_id()));

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", account);
        params.put("item_id", String.valueOf(mAuthor.getAuthor_id()));
        // The related-items request is keyed by item_id and content_type "author", so it asks for
        // items related to this author.
        params.put("content_type", "author");
        params.put("secure_code", securitycode);
        params.put("app_version", StringUtil.getVesionApp(ctx));
        // The page size comes from the integer resource size_item_load_api, so it can differ
        // between resource configurations; it is not part of the secure code.
        int page_size = ctx.getResources().getInteger(R.integer.size_item_load_api);
        params.put("page_size", String.valueOf(page_size));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_RELATEITEM).params(params).dataType(new TypeToken<VegaObject<List<Author>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Author>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable error) {

                getMvpView().loadError(DemoRequestType.GET_RELATEITEM);

            }

            @Override
            public void onFinish(VegaObject<List<Author>> data2Call) {
                if (data2Call != null && data2Call.getData() != null) {

                    // The author list is passed on unchanged, with no tagging as done for books.
                    getMvpView().loadOtherAuthor(data2Call.getData());

                } else {
                    if (data2Call.getCode() == 101 || data2Call.getCode() == 100) {
                        getMvpView().sessionTimeOut(data2Call.getMessage());
                    } else {
                        getMvpView().loadError(DemoRequestType.GET_RELATEITEM);
                    }

                }
            }

        }).doRequest();
    }

    /**
     * check subscribe
     *
     * @param ctx
     * @param contentID
     * @param followStatus
     */
    public void doSubscribe(Context ctx, final int contentID, final int followStatus) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String account = preLogin.user;
        // The secure code covers contentID, the fixed content type "author" and followStatus,
        // matching the content_id, content_type and follow_status parameters below.
        String secureCode = StringUtil.getSecureCode(preLogin.token, account, String.valueOf(contentID), "author", String.valueOf(followStatus));

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", account);
        params.put("content_type", "author");
        params.put("content_id", String.valueOf(contentID));
        params.put("follow_status", String.valueOf(followStatus));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("secure_code", secureCode);

        // The raw VegaObject is requested because only the response code is read.
        WakaRequestFactory.getInstance().getRequest(DemoRequestType.GET_UPDATEFOLLOW).params(params).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable error) {
                getMvpView().loadError(DemoRequestType.GET_UPDATEFOLLOW);
            }

            @Override
            public void onFinish(VegaObject data2Call) {
                // Code 0 is success. A followStatus of 0 reports false, and any other value
                // reports true; for example, followStatus 1 yields doSubscribe(true).
                if (data2Call != null && data2Call.getCode() == 0) {
                    if (followStatus == 0) {
                        getMvpView().doSubscribe(false);
                    } else {
                        getMvpView().doSubscribe(true);
                    }
                } else {
                    // Failure codes other than 100 and 101 produce no callback on the view here.
                    if (data2Call.getCode() == 101 || data2Call.getCode() == 100) {
                        getMvpView().sessionTimeOut(data2Call.getMessage());
                    }
                }
            }

        }).doRequest();

    }

}
