/*
 * Presenter that builds signed parameter maps for a book-detail screen and passes the parsed
 * replies to the attached view. Each network method reads the stored login from AccountUtil and
 * derives a secure_code from the token, the user and a few request-specific fields. It fills a
 * LinkedHashMap with account and device fields and asks WakaRequestFactory for the matching
 * request type, with a Gson TypeToken naming the VegaObject payload to parse. Callbacks hand data
 * to getMvpView(), turn codes 100 and 101 into a session timeout in most methods, and report other
 * failures through loadError tagged with the request type. showPopupMessage and buyBookRetail stay
 * local, driving a Dialog and the payment SDK instead.
 */
package anim.dqh.tvw.bookDetailScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.PackageContent;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.RateObj;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * Bound to a BookDetailLoadView and holding no fields of its own, so each call carries its state
 * in its arguments and its anonymous callback, and results reach the screen only through
 * getMvpView().
 */
public class BookDetailPresenter extends BasePresenter<BookDetailLoadView> {

    /**
     * load chi tiết của sách
     */
    public void loadDetailBook(final Context ctx, final int itemId, String type) {

        // When StringUtil.isEmpty reports the type empty, "book" is used, and the same value is
        // sent as content_type; for example a null or "" type sends content_type=book, while
        // "magazine" passes through unchanged.
        final String contentType = StringUtil.isEmpty(type) ? "book" : type;
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The hash inputs are the same token-independent values sent below as account,
        // account_type and item_id, so a change to one of those params must be matched here or the
        // two will disagree.
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(itemId));
        // LinkedHashMap iterates in insertion order, so the parameters are handed to the request
        // in exactly the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", String.valueOf(itemId));
        params.put("secure_code", secureString);
        params.put("content_type", contentType);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<BookObj> at
        // runtime, which Gson needs to build the nested BookObj despite type erasure.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(params)
                .dataType(new TypeToken<VegaObject<BookObj>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {

            // The Context is cast to BaseActivity here and in the other two callbacks, so callers
            // must pass a BaseActivity or every stage throws ClassCastException.
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                ((BaseActivity) ctx).hideLoading();
                // Loading is hidden before the view is told, so the spinner does not outlive a
                // failed request.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ITEMINFO);
            }

            @Override
            public void onFinish(VegaObject<BookObj> response) {
                ((BaseActivity) ctx).hideLoading();
                // Non-null data wins whatever the code is. Only when data is null are codes 100
                // and 101 treated as a session timeout; any other code with null data reaches
                // neither branch, and the view gets no callback.
                if (response.getData() != null) {
                    getMvpView().loadDetailBook(response.getData());

                } else if (response.getCode() == 101 || response.getCode() == 100) {
                    getMvpView().sessionTimeOut(response.getMessage());
                }
            }
        }).doRequest();
    }

    public void loadRecommed(final Context ctx, int itemId, String itemType) {

        // Magazines skip the request entirely: the view receives the same loadError it would get
        // for a failed recommendation fetch.
        if ("magazine".equals(itemType)) {
            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT);
            return;
        }

        PreLogin preLogin = AccountUtil.getPreLogin();
        int page = 1;
        // Only page 1 is ever requested, sized by the integer resource size_item_load_api.
        int pageSize = ctx.getResources().getInteger(R.integer.size_item_load_api);
        // Unlike the item-info calls, this hash uses the page number and size instead of the item
        // id; with a resource value of 10 the last two inputs are "1" and "10".
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(page), String.valueOf(pageSize));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureString);
        // content_type is fixed to "book" here whatever itemType was, since only the magazine case
        // is filtered above.
        params.put("content_type", "book");
        params.put("content_id", String.valueOf(itemId));
        params.put("page_no", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT);
            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> response) {
                // Every returned book is marked BOOK_TOP and flagged as a recommendation in place,
                // before the list is handed to the view, so the view receives already-tagged
                // objects.
                if (response != null && response.getData() != null) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                        response.getData().get(i).setBookRecomend(true);
                    }
                    getMvpView().loadBookRecommend(response.getData());
                } else if (response.getCode() == 101 || response.getCode() == 100) {
                    getMvpView().sessionTimeOut(response.getMessage());
                } else {
                    // Any other outcome, such as null data with a code other than 100 or 101, is
                    // reported as a recommendation error.
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT);
                }
            }
        }).doRequest();
    }

    /**
     * load list new
     */
    public void loadWakaNew(final Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        int page = 1;
        // Page 1 with page size 1 asks for at most one news entry; the same two values feed the
        // secure code.
        int pageSize = 1;
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(page), String.valueOf(pageSize));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("page_no", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTNEW)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<NewObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<NewObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNEW);
            }

            @Override
            public void onFinish(VegaObject<List<NewObject>> response) {
                // Same rule as the item-info call: data is forwarded when present, codes 100/101
                // trigger a timeout, and any other null-data reply produces no view callback.
                if (response.getData() != null) {
                    getMvpView().loadWakaNew(response.getData());
                } else if (response.getCode() == 101 || response.getCode() == 100) {
                    getMvpView().sessionTimeOut(response.getMessage());
                }
            }
        }).doRequest();
    }

    /**
     * Builds a one-off dialog from popup_message_book showing the model title as header and
     * des_content as body. A new Dialog is created on every call, and nothing here dismisses it.
     */
    public void showPopupMessage(Context ctx, BookObj model, String des_content) {
        final Dialog subscriptionDialog = new Dialog(ctx);
        // The title feature must be removed before setContentView, because Dialog rejects window
        // feature requests once content has been set.
        subscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subscriptionDialog.setContentView(R.layout.popup_message_book);
        subscriptionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        subscriptionDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        TextView tv_message, tv_header;
        tv_message = (TextView) subscriptionDialog
                .findViewById(R.id.tv_message);
        tv_header = (TextView) subscriptionDialog
                .findViewById(R.id.tv_header);
        // An empty or null title is shown as an empty header rather than passing null to setText.
        tv_header.setText(StringUtil.isEmpty(model.getTitle()) ? "" : model.getTitle());
        tv_message.setText(des_content);
        subscriptionDialog.show();
    }

    /**
     * Lấy thông tin bình chọn nhiều nhất
     */
    public void loadBestRate(final Context ctx, String itemId) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // This hash mixes the item id with the device id and the literal "android", matching the
        // book_id, id and os params put below.
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, itemId, DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        // String.valueOf on a String argument returns it unchanged; a null itemId is sent as the
        // text "null" while getSecureCode receives the raw null.
        params.put("book_id", String.valueOf(itemId));
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BESTVOTE)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<RateObj>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<RateObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BESTVOTE);
            }

            @Override
            public void onFinish(VegaObject<List<RateObj>> response) {
                // Success here is decided by code 0 rather than by data presence, so loadBestVote
                // can receive a null list when the server answers code 0 with no data.
                if (response != null && response.getCode() == 0) {
                    getMvpView().loadBestVote(response.getData());
                } else if (response.getCode() == 101 || response.getCode() == 100) {
                    getMvpView().sessionTimeOut(response.getMessage());
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BESTVOTE);
                }
            }
        }).doRequest();
    }

    /**
     * Signs the same four values as loadDetailBook but sends no content_type, and asks the
     * GRT_COLLECTIONBYITEM endpoint for the collections tied to one item.
     */
    public void loadCollection(final Context ctx, int itemId) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(itemId));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", String.valueOf(itemId));
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GRT_COLLECTIONBYITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Collection>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Collection>>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GRT_COLLECTIONBYITEM);
            }

            @Override
            public void onFinish(VegaObject<List<Collection>> response) {
                // A non-null list goes to the view's loadXbol, the session codes to
                // sessionTimeOut, and everything else to a collection error.
                if (response.getData() != null) {
                    getMvpView().loadXbol(response.getData());
                } else if (response.getCode() == 101 || response.getCode() == 100) {
                    getMvpView().sessionTimeOut(response.getMessage());
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GRT_COLLECTIONBYITEM);
                }
            }
        }).doRequest();
    }

    public void doSubscribe(final Context ctx, String actionType, final String item_id, String content_type) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, item_id);

        WakaRequestFactory.DemoRequestType type;
        // The comparison ignores case, so "DELETE_WISHLIST" also deletes; every other value,
        // including unknown ones, adds to the wishlist.
        if (actionType.equalsIgnoreCase("delete_wishlist")) {
            type = WakaRequestFactory.DemoRequestType.GET_DELETEWISHLIST;
        } else {
            type = WakaRequestFactory.DemoRequestType.GET_ADDWISHLIST;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", content_type);
        params.put("item_id", item_id);
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(type)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request only shows a short toast with label_rate_error; the view's
                // state is not touched.
                if (ctx != null) {
                    ToastCompat.makeText(ctx, ctx.getString(R.string.label_rate_error), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFinish(VegaObject response) {
                if (response != null) {
                    // Session codes are checked first. Any other reply, whatever its code, tells
                    // the view true for an add and false for a delete.
                    if (response.getCode() == 101 || response.getCode() == 100) {
                        getMvpView().sessionTimeOut(response.getMessage());
                    } else {
                        // actionType is read inside this anonymous callback, so it must stay
                        // effectively final in the method body.
                        if (actionType.equalsIgnoreCase("delete_wishlist")) {
                            getMvpView().actionSubscribe(false);
                        } else {
                            getMvpView().actionSubscribe(true);
                        }
                    }
                }
            }
        }).doRequest();
    }

    /**
     * luôn luôn get từ api mà ko lưu cache
     */
    public void checkBoughtItem(final Context ctx, final BookObj bookObj) {

        // The title is read null-safely only for the analytics label below; the request itself
        // dereferences bookObj directly, so callers must pass a non-null book.
        String categoryName = null;
        if (bookObj != null) {
            categoryName = bookObj.getTitle();
        }
        // Copied into a final local so the anonymous callback can capture it.
        final String finalCategoryName = categoryName;

        PreLogin preLogin = AccountUtil.getPreLogin();
        // This hash uses content type and item id in place of the account type used by the
        // item-info calls.
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The view is told first, then an analytics event records the title, book id and
                // exception message, e.g. "Title-42-timeout"; a missing title appears as
                // "null-42-timeout".
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Check sách - Sau API", finalCategoryName + "-" + bookObj.getId() + "-" + throwable.getMessage());

            }

            @Override
            public void onFinish(VegaObject<BoughtItem> response) {
                if (response.getData() != null) {
                    // The success label also carries code, message and the read flag, e.g.
                    // "Title-42-0-OK-true", and is sent before the view receives the BoughtItem.
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Check sách - Sau API", finalCategoryName + "-" + bookObj.getId() + "-" + response.getCode() + "-" + response.getMessage() + "-" + response.getData().isRead());
                    getMvpView().checkBoughtItem(response.getData());
                } else {
                    // Null data is logged with code and message, then split into a session timeout
                    // for 100/101 or a bought-check error otherwise.
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Check sách - Sau API", finalCategoryName + "-" + bookObj.getId() + "-" + response.getCode() + "-" + response.getMessage());
                    if (response.getCode() == 101 || response.getCode() == 100) {
                        getMvpView().sessionTimeOut(response.getMessage());
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Builds a single, non-subscription product from the book id (as text), title and the
     * BoughtItem's price, compare amount and fee, with product type "2", and starts the SDK
     * payment flow for it.
     */
    public void buyBookRetail(final Activity context, BookObj bookObj, BoughtItem boughtItem) {
        SDKProductObject sdkProductObject = new SDKProductObject();
        sdkProductObject.setProductId(bookObj.getId() + "");
        sdkProductObject.setProductType("2");
        sdkProductObject.setProductName(bookObj.getTitle());
        sdkProductObject.setProductRequestPrice(boughtItem.getOur_price());
        sdkProductObject.setAmountCompare(boughtItem.getAmount_compare());
        sdkProductObject.setFee(boughtItem.getFee());
        sdkProductObject.setHasSub(false);

        // The purchase display setting is raised to 2 only when the app's VIP flag is on; the
        // listener resets it to 0 on every result, so the change lasts for this one payment.
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogleForce(context, sdkProductObject, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int status, String message, SDKHelper.VegaIDPaymentWay paymentWay, int paymentMethod) {
                SDKHelper.setEnableShowPurchase(0);
                // The SDK message is URL-decoded before display; this URLDecoder.decode overload
                // uses the platform default charset and turns '+' into a space.
                String decodedMessage = URLDecoder.decode(message);
                // Only status 0 counts as a purchase. The decoded message is toasted for any
                // status, success or not, whenever it is non-empty.
                if (status == 0) {
                    getMvpView().buyBookSuccess();
                }
                if (context != null && !StringUtil.isEmpty(decodedMessage)) {
                    ToastCompat.makeText(context,
                            decodedMessage,
                            Toast.LENGTH_LONG).show();
                }
            }
        }, false);
    }

    public void loadListPackageVip(final Context ctx, BookObj modelItem) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The hash inputs are the fixed service id "3", the book's id string and its content type,
        // matching the service_id, content_id and content_type params below.
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, "3", modelItem.getIdString(), modelItem.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("service_id", "3");
        params.put("content_id", String.valueOf(modelItem.getId()));
        params.put("content_type", modelItem.getContent_type());
        params.put("package_owner", "1");
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEVIP)
                .params(params)
                .dataType(new TypeToken<VegaObject<PackageContent>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<PackageContent>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEVIP);
            }

            @Override
            public void onFinish(VegaObject<PackageContent> response) {
                // Non-null payload goes to loadGroupPackage as a PackageContent grouping.
                if (response != null && response.getData() != null) {
                    getMvpView().loadGroupPackage(response.getData());

                } else if ((response != null) && (response.getCode() == 101) || ((response != null) && (response.getCode() == 100))) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEVIP);
                }
            }
        }).doRequest();
    }

    /**
     * Same GET_ITEMINFO request and signature as loadDetailBook, but content_type is always "book"
     * and the result goes to loadDetailChapterNewest instead.
     */
    public void loadDetailChapterNewest(final Context ctx, int itemId) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(itemId));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", String.valueOf(itemId));
        params.put("secure_code", secureString);
        params.put("content_type", "book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(params)
                .dataType(new TypeToken<VegaObject<BookObj>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {

            @Override
            public void onStart() {
                ((BaseActivity) ctx).showLoading();
            }

            // A failure only hides the loading indicator; the view receives no error callback.
            @Override
            public void onError(Throwable throwable) {
                ((BaseActivity) ctx).hideLoading();
            }

            @Override
            public void onFinish(VegaObject<BookObj> response) {
                ((BaseActivity) ctx).hideLoading();
                // Data goes to the chapter callback; with null data only codes 100 and 101 reach
                // the view.
                if (response.getData() != null) {
                    getMvpView().loadDetailChapterNewest(response.getData());

                } else if (response.getCode() == 101 || response.getCode() == 100) {
                    getMvpView().sessionTimeOut(response.getMessage());
                }
            }
        }).doRequest();
    }

    /**
     * Repeats the bought-item check of checkBoughtItem with the same parameters, but sends no
     * analytics and stays silent on errors, session codes and empty replies.
     */
    public void checkBoughtNewest(final Context ctx, final BookObj itemModel) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureString = StringUtil.getSecureCode(preLogin.token, preLogin.user, itemModel.getContent_type(), String.valueOf(itemModel.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", itemModel.getContent_type());
        params.put("item_id", String.valueOf(itemModel.getId()));
        params.put("secure_code", secureString);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFinish(VegaObject<BoughtItem> response) {

                if (response != null) {
                    if (response.getData() != null) {
                        // The original BookObj is passed back with the result so the view can tie
                        // the purchase state to the book it asked about.
                        getMvpView().checkBoughtNewest(response.getData(), itemModel);
                    }
                }
            }
        }).doRequest();
    }
}
