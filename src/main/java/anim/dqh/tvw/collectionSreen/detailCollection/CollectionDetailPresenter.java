/*
 * Fetches a collection's or linked-book set's details, contents and related items from the server
 * and passes each result to a CollectionDetailLoadView. It also adds a collection to the wishlist
 * or removes it. Every public method follows the same path: it reads the stored login through
 * AccountUtil, builds a secure code from the token, the user and request values, fills an
 * insertion-ordered parameter map, and sends one request through the WakaRequestFactory singleton.
 * Each request carries a Gson type that says how to parse the VegaObject reply. Most callbacks
 * send data to a view method, codes 100 or 101 to sessionTimeOut, and thrown failures to loadError
 * keyed by request type. The presenter declares no fields, so calls share nothing but the login
 * and device lookups, and replies reach the view through getMvpView at reply time.
 */
package anim.dqh.tvw.collectionSreen.detailCollection;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookLinked;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.CollectionSeri;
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

import static anim.dqh.tvw.WakaRequestFactory.DemoRequestType.GET_BOOKLINKEDDETAIL;
import static anim.dqh.tvw.WakaRequestFactory.DemoRequestType.GET_BOOKLINKEDITEMS;
import static anim.dqh.tvw.WakaRequestFactory.DemoRequestType.GET_COLLECTIONDETAIL;
import static anim.dqh.tvw.WakaRequestFactory.DemoRequestType.GET_RELATECOLLECTION;
import static anim.dqh.tvw.WakaRequestFactory.DemoRequestType.GET_RELATEITEM;

/**
 * Each method is one self-contained request; no result is cached, so calling a load method again
 * always sends a new request.
 */
public class CollectionDetailPresenter extends BasePresenter<CollectionDetailLoadView> {

    /**
     * Takes no arguments; every input arrives with each load call.
     */
    public CollectionDetailPresenter() {
    }

    /**
     * Requests one collection's detail by id and passes the parsed CollectionSeri to the view's
     * loadDetailCollection; the context is used only for the device id and app version.
     */
    public void loadDetailCollection(final Context context, int collectionID) {
        // The stored login gives the account name sent as "account" and the token, which is passed
        // only to getSecureCode and never put in the parameters.
        PreLogin login = AccountUtil.getPreLogin();
        // Built from the token, the user and the id as text, the same text later sent as
        // collection_id; for collectionID 57 both use "57", so keep them derived from the same
        // value.
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(collectionID));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("collection_id", String.valueOf(collectionID));
        params.put("secure_code", secure);
        params.put("os", "android");
        // "id" carries the device identifier, not the collection; the collection goes under
        // collection_id.
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));

        // Gson's TypeToken captures the generic VegaObject<CollectionSeri> type through an
        // anonymous subclass, which a plain class literal cannot express because of erasure.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_COLLECTIONDETAIL)
                .params(params)
                .dataType(new TypeToken<VegaObject<CollectionSeri>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<CollectionSeri>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<CollectionSeri> loginResponseVegaResponse) {
                        // A non-null payload is shown even if a code is also set; otherwise codes
                        // 100 and 101 go to sessionTimeOut with the server message, and any other
                        // code reports loadError for GET_COLLECTIONDETAIL.
                        if (loginResponseVegaResponse.getData() != null) {
                          getMvpView().loadDetailCollection(loginResponseVegaResponse.getData());
                        } else if (loginResponseVegaResponse.getCode() == 101 ||
                                loginResponseVegaResponse.getCode() == 100)
                            getMvpView().sessionTimeOut(loginResponseVegaResponse.getMessage());
                        else
                            getMvpView().loadError(GET_COLLECTIONDETAIL);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown failure is reported with the same request type as a reply that
                        // has no data and no code 100 or 101, so the view sees both cases the same
                        // way.
                        getMvpView().loadError(GET_COLLECTIONDETAIL);
                    }
                })
                .doRequest();
    }

    //    load detail book linked
    public void loadDetailBookLinked(final Context context, int bookLinkedID) {
        // Uses the same parameter set as loadDetailCollection but sends GET_BOOKLINKEDDETAIL; the
        // linked-book id goes under the collection_id key and into the secure code the same way.
        PreLogin login = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(bookLinkedID));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("collection_id", String.valueOf(bookLinkedID));
        params.put("secure_code", secure);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKLINKEDDETAIL)
                .params(params)
                .dataType(new TypeToken<VegaObject<BookLinked>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookLinked>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<BookLinked> booklinked) {
                        // Non-null data goes to loadBookLinkedDetail as a BookLinked; codes 100
                        // and 101 go to sessionTimeOut with the server message.
                        if (booklinked.getData() != null) {
                            getMvpView().loadBookLinkedDetail(booklinked.getData());
                        } else if (booklinked.getCode() == 101 ||
                                booklinked.getCode() == 100)
                            getMvpView().sessionTimeOut(booklinked.getMessage());
                        else
                            getMvpView().loadError(GET_COLLECTIONDETAIL);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(GET_BOOKLINKEDDETAIL);
                    }
                })
                .doRequest();
    }

    //    load all content of collection
    public void loadListContent(final Context context, int collectionID, int pageIndex, final int sizeListBook) {
        // Fetches one page of a collection's items with a fixed page size of 2000, tags each book
        // by sizeListBook and passes the list to loadListContent.
        PreLogin login = AccountUtil.getPreLogin();
        // The secure code covers the collection id, the page number and the page size "2000" that
        // is also sent as page_size; keep the two literals equal.
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(collectionID), String.valueOf(pageIndex), "2000");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        // account_type is sent here but is not passed to getSecureCode.
        params.put("account_type", login.account_type);
        params.put("collection_id", String.valueOf(collectionID));
        params.put("secure_code", secure);
        params.put("page_no", String.valueOf(pageIndex));
        params.put("page_size", "2000");
        // sort is fixed at "0" in every item-list request in this class.
        params.put("sort", "0");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> booklinked) {
                        if (booklinked.getData() != null) {
                            // sizeListBook picks the display type: exactly 1 tags every returned
                            // book BOOK_XBOL, and any other value, including 0 or a negative
                            // number, tags them BOOK_TOP. With sizeListBook 1 and three books, all
                            // three become BOOK_XBOL. The tags are set on the parsed objects
                            // before the view receives that same list.
                            if (sizeListBook == 1) {
                                for (int i = 0; i < booklinked.getData().size(); i++) {
                                    booklinked.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_XBOL);
                                }
                            } else {
                                for (int i = 0; i < booklinked.getData().size(); i++) {
                                    booklinked.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                                }
                            }

                            getMvpView().loadListContent(booklinked.getData());
                        } else if (booklinked.getCode() == 101 ||
                                booklinked.getCode() == 100)
                            getMvpView().sessionTimeOut(booklinked.getMessage());
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS);
                    }
                })
                .doRequest();
    }

    /**
     * Fetches one page of 20 items of the given content_type from a collection and passes them to
     * the view's loadListBook.
     */
    public void loadListBook(Context context, int collectionID, String contentType, int pageIndex, final int sizeListBook) {
        PreLogin login = AccountUtil.getPreLogin();
        // The page size here is "20", again used both in the secure code and as page_size;
        // contentType is sent but is not part of the secure code.
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(collectionID), String.valueOf(pageIndex), "20");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("account_type", login.account_type);
        params.put("collection_id", String.valueOf(collectionID));
        params.put("secure_code", secure);
        params.put("content_type", contentType);
        params.put("page_no", String.valueOf(pageIndex));
        params.put("page_size", "20");
        params.put("sort", "0");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> booklinked) {
                        if (booklinked.getData() != null) {
                            // Each book is tagged BOOK_TOP before the list reaches the view; an
                            // empty list still reaches loadListBook, so the view must handle the
                            // no-items case.
                            for (int i = 0; i < booklinked.getData().size(); i++) {
                                booklinked.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(booklinked.getData());
                        } else if (booklinked.getCode() == 101 ||
                                booklinked.getCode() == 100)
                            getMvpView().sessionTimeOut(booklinked.getMessage());
                        else
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS);
                    }
                })
                .doRequest();
    }

    /**
     * Pages through a linked-book set's items, 20 per page, with GET_BOOKLINKEDITEMS; results go
     * to the same loadListBook view method, so the view receives both kinds of list the same way.
     */
    public void loadListBookLinked(final Context context, int bookLinkedID, int pageIndex, int sizeListBook) {
        PreLogin login = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(bookLinkedID), String.valueOf(pageIndex), "20");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("account_type", login.account_type);
        // The linked-book id is sent under collection_id, as in loadDetailBookLinked.
        params.put("collection_id", String.valueOf(bookLinkedID));
        params.put("secure_code", secure);
        params.put("page_no", String.valueOf(pageIndex));
        params.put("page_size", "20");
        params.put("sort", "0");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKLINKEDITEMS)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> booklinked) {
                        // Non-null data is tagged BOOK_TOP and passed to loadListBook; codes 100
                        // and 101 go to sessionTimeOut.
                        if (booklinked.getData() != null) {
                            for (int i = 0; i < booklinked.getData().size(); i++) {
                                booklinked.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadListBook(booklinked.getData());
                        } else if (booklinked.getCode() == 101 ||
                                booklinked.getCode() == 100)
                            getMvpView().sessionTimeOut(booklinked.getMessage());
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(GET_BOOKLINKEDITEMS);
                    }
                })
                .doRequest();
    }


    //load list collection realted
    public void loadListRelate(final Context context, int collectionID) {
        // Fetches related collections through GET_RELATEITEM, with content_type "collection" and
        // the id sent as item_id rather than collection_id.
        PreLogin login = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(collectionID));
        // The page size comes from the size_item_load_api_collection integer resource, so it
        // follows the resource configuration, and only page 1 is requested.
        int sizeRelate = context.getResources().getInteger(R.integer.size_item_load_api_collection);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("item_id", String.valueOf(collectionID));
        params.put("content_type", "collection");
        params.put("secure_code", secure);
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("page_no", "1");
        params.put("page_size", String.valueOf(sizeRelate));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(GET_RELATEITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Collection>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Collection>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Collection>> response) {
                        // A null response returns without touching the view; a reply without data
                        // reaches sessionTimeOut only for code 101, and any other code ends
                        // without a view call.
                        if (response == null || response.getData() == null) {
                            if (response != null) {
                                if (response.getCode() == 101) {
                                    getMvpView().sessionTimeOut(response.getMessage());
                                }
                            }
                            return;
                        }
                        getMvpView().loadListRelated(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(GET_RELATEITEM);
                    }
                })
                .doRequest();
    }

    /**
     * Fetches related collections through GET_RELATECOLLECTION, sending the id as collection_id
     * and parsing a list of CollectionSeri instead of Collection.
     */
    public void loadCollectionRelate(final Context context, final int collectionID) {
        PreLogin login = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(login.token, login.user, String.valueOf(collectionID));
        // Uses the same resource-driven page size as loadListRelate, first page only.
        int sizeRelate = context.getResources().getInteger(R.integer.size_item_load_api_collection);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("collection_id", String.valueOf(collectionID));
        params.put("secure_code", secure);
        params.put("page_no", "1");
        params.put("page_size", String.valueOf(sizeRelate));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(GET_RELATECOLLECTION)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<CollectionSeri>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<CollectionSeri>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<CollectionSeri>> collectionSeriVegaResponse) {
                        // Each branch checks for a null response; data goes to
                        // loadCollectionRelated, codes 101 or 100 to sessionTimeOut, and any other
                        // reply without data ends without a view call.
                        if (collectionSeriVegaResponse != null && collectionSeriVegaResponse.getData() != null) {
                            getMvpView().loadCollectionRelated(collectionSeriVegaResponse.getData());
                        } else if ((collectionSeriVegaResponse != null
                                && collectionSeriVegaResponse.getCode() == 101) ||
                                (collectionSeriVegaResponse != null
                                        && collectionSeriVegaResponse.getCode() == 100)) {

                            getMvpView().sessionTimeOut(collectionSeriVegaResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(GET_RELATECOLLECTION);
                    }
                })
                .doRequest();
    }

    /**
     * Adds or removes a wishlist entry: action "delete_wishlist" selects GET_DELETEWISHLIST, and
     * any other value selects GET_ADDWISHLIST. The reply is parsed as a raw VegaObject, so only
     * its code and message are read.
     */
    public void doSubscribe(final Context context, final String action, String item_id) {
        PreLogin login = AccountUtil.getPreLogin();
        // Unlike the load methods, account_type goes into the secure code here, placed between the
        // user and item_id.
        String secure = StringUtil.getSecureCode(login.token, login.user, login.account_type, item_id);

        WakaRequestFactory.DemoRequestType request;
        // equals is called on the literal, so a null action falls through to the add branch
        // without an exception.
        if ("delete_wishlist".equals(action)) {
            request = WakaRequestFactory.DemoRequestType.GET_DELETEWISHLIST;
        } else {
            request = WakaRequestFactory.DemoRequestType.GET_ADDWISHLIST;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", login.user);
        params.put("account_type", login.account_type);
        // content_type is fixed to "book_collection" for both add and remove.
        params.put("content_type", "book_collection");
        params.put("item_id", item_id);
        params.put("secure_code", secure);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(request)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        // A null reply is dropped with no view call and no toast.
                        if (vegaObject == null) return;
                        if (vegaObject.getCode() == 101 ||
                                vegaObject.getCode() == 100) {
                            getMvpView().sessionTimeOut(vegaObject.getMessage());
                        } else {
                            // The final action captured by the callback is checked again:
                            // "delete_wishlist" reports actionSubscribe(false), and anything else
                            // reports true. Any code other than 100 or 101 counts as done.
                            if ("delete_wishlist".equals(action)) {
                                getMvpView().actionSubscribe(false);
                            } else {
                                getMvpView().actionSubscribe(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown failure shows a short toast with the label_rate_error string on
                        // the passed context instead of calling the view, so actionSubscribe is
                        // not called in that case.
                        ToastCompat.makeText(context, context.getString(R.string.label_rate_error), Toast.LENGTH_SHORT).show();
                    }
                })
                .doRequest();
    }
}
