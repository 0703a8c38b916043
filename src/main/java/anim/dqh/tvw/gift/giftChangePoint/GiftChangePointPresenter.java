/*
 * Runs the gift and point-redemption screens. Each public request method builds an ordered map of
 * form fields, sends one request through the shared request factory and passes the parsed result
 * to the attached view. The map usually holds the stored pre-login user, a secure code made from
 * token and user plus request-specific values, the device id and "os". A successful redemption in
 * changeGift opens a dialog whose action depends on the returned gift type. The read action chains
 * getBookInfo into checkBoughtItem, and the send-info action opens an account screen whose
 * callback can re-sync verification status or log the device out. Callbacks cast the given Context
 * to BaseActivity, so callers must pass such an activity.
 */
package anim.dqh.tvw.gift.giftChangePoint;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.model.MarkIntroduction;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupEnterVipCode;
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

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Presenter bound to a GiftChangePointLoadView; requests built with container(this) are attached
 * to it, while updateVerifyAccount, checkBoughtItem, getRedeemItemDetail and acceptGiftBook are
 * sent without that call.
 */
public class GiftChangePointPresenter extends BasePresenter<GiftChangePointLoadView> {

    /**
     * Loads one page of point gifts of the given type; idd is sent as the "for_test" field and
     * pageNo is passed through unchanged.
     */
    public void loadListGiftChangePoint(final Context context, final String type, int idd, String pageNo) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Only token and user go into the secure code here; several requests below fold their
        // extra field values into it as well.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("page_no", pageNo);
        // Page size is fixed at nine items per request, so paging depends only on pageNo.
        mapParam.put("page_size", "9");
        mapParam.put("account", preLogin.user);
        mapParam.put("type", type);
        mapParam.put("secure_code", secure_code);
        mapParam.put("os", "android");
        mapParam.put("id", DeviceUtil.getDeviceId(context));
        // Concatenating with an empty string turns the int into text, for example 1 becomes "1".
        mapParam.put("for_test", idd + "");

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_REDEEMITEMS)
                .params(mapParam)
                .dataType(new TypeToken<VegaObject<List<GiftPoint>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<GiftPoint>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reports the throwable's message to the view, then hides the loading
                        // indicator shown by the caller.
                        getMvpView().loadError(t.getMessage());
                        ((BaseActivity) context).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<GiftPoint>> object) {
                        ((BaseActivity) context).hideLoading();
                        // An empty list still counts as data and reaches the view; only a missing
                        // body or missing data takes the error branch.
                        if (object != null && object.getData() != null) {
                            // type must not be null, since equals is called on it. "0" marks every
                            // item as still redeemable; any other value marks them as already
                            // redeemed.
                            if (type.equals("0")) {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    // The tag is set on each item in place before the same list is
                                    // handed to the view, so the view can tell the two lists
                                    // apart.
                                    object.getData().get(i).setTypeGift(GiftPoint.TypeGift.TYPE_GIFT_CHANGE_POINT);
                                }
                                getMvpView().loadGiftChangePoint(object.getData());
                            } else {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    object.getData().get(i).setTypeGift(GiftPoint.TypeGift.TYPE_GIFT_CHANGED);
                                }
                                getMvpView().loadGiftChangePoint(object.getData());
                            }
                        } else {
                            // A response without data is reported through loadError using the
                            // server's message.
                            getMvpView().loadError(object.getMessage());
                        }
                    }
                })
                .container(this).doRequest();
    }

    /**
     * Redeems the item with the given id; title is carried through to the result dialog unchanged.
     */
    public void changeGift(final Context context, String type, String id, final String title) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        final LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        mapParam.put("type", type);
        mapParam.put("secure_code", secure_code);
        mapParam.put("item_id", id);
        mapParam.put("os", "android");
        mapParam.put("id", DeviceUtil.getDeviceId(context));


        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.POST_REDEEMITEM).params(mapParam)
                .dataType(new TypeToken<VegaObject<Gift>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Gift>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity) context).showProgressDialog();
                    }

                    @Override
                    public void onFinish(VegaObject<Gift> object) {
                        ((BaseActivity) context).hideProgress();
                        // Success needs a body, result code 0 and a gift payload; anything else
                        // goes to the failure dialog.
                        if (object != null && object.getCode() == 0 && object.getData() != null) {
                            // Sets the static MyPointActivity.isRefreshGift flag before the view
                            // is told about the redeemed gift.
                            MyPointActivity.isRefreshGift = true;
                            getMvpView().changeGift(object);
                            // The view update above has already happened, so an exception while
                            // building or showing the dialog is only printed and does not undo it.
                            try {
                                // The dialog is skipped when the activity is finishing. The
                                // returned gift code is passed twice, as the code and as idBook,
                                // so for type 1 that code becomes the item id later sent by
                                // getBookInfo.
                                if (!((BaseActivity) context).isFinishing())
                                    showDialog(context, object.getMessage(), object.getData().getCode(), object.getData().getType(), title, object.getData().getCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure, a plain message dialog with the server text is shown,
                            // but only while the activity is still alive.
                            if (!(((BaseActivity) context)).isFinishing())
                                showNotiFailed(context, object.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseActivity) context).hideProgress();
                    }
                })
                .container(this).doRequest();
    }

    /**
     * Sends the account's email and mobile verification flags; both flags are also part of the
     * secure code, so they must match the values sent as fields.
     */
    public void updateVerifyAccount(final Context ctx, final String verifyEmail, final String verifyPhone) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, verifyEmail, verifyPhone);

        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        mapParam.put("secure_code", secure_code);
        mapParam.put("verify_email_status", verifyEmail);
        mapParam.put("verify_mobile_status", verifyPhone);

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATEVERIFYSTATUS).params(mapParam)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        // Any response with data is passed whole to the view. Codes 101 and 100
                        // without data are reported as a session timeout, and other responses
                        // without data produce no callback at all.
                        if (object != null && object.getData() != null) {
                            getMvpView().updateVerifyAccount(object);

                        } else if ((object != null && object.getCode() == 101) || (object != null && object.getCode() == 100)) {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network error is reported with the request-type constant instead of
                        // the throwable's message.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_UPDATEVERIFYSTATUS);
                    }
                }).doRequest();
    }

    /**
     * First step of the "read book" flow: fetches the item's details and, on success, checks
     * purchase status via checkBoughtItem.
     */
    public void getBookInfo(final Context context, String item_id, String content_type) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code here covers token, user, account type and item id, in that order.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, item_id);

        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        // This key is sent exactly as written, including its characters, since the map is passed
        // straight to the request.
        mapParam.put(" account_type", preLogin.account_type);
        mapParam.put("item_id", item_id);
        mapParam.put("content_type", content_type);
        mapParam.put("secure_code", secure_code);
        mapParam.put("id", DeviceUtil.getDeviceId(context));
        mapParam.put("app_version", StringUtil.getVesionApp(context));
        mapParam.put("os", "android");

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEM_INFO).params(mapParam).dataType(new TypeToken<VegaObject<BookObj>>() {
        }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<BookObj> objectFaRequest) {
                        // A missing body or missing book data ends the flow with loadError, and
                        // checkBoughtItem is not called.
                        if (objectFaRequest == null || objectFaRequest.getData() == null) {
                            getMvpView().loadError(objectFaRequest.getMessage());
                        } else {
                            String titleBook = objectFaRequest.getData().getTitle();
                            // Logs a tracking event with title and id before the purchase check,
                            // so each check appears as a before/after pair together with the event
                            // sent in checkBoughtItem.
                            GaUtils.getInstant(context).sendEventTechnology(context, "Check sách - Trước API", titleBook + "-" + objectFaRequest.getData().getId());
                            // Chains into the purchase check with the freshly fetched BookObj
                            // instead of the original id, so the check uses the server's content
                            // type.
                            checkBoughtItem(context, objectFaRequest.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(t.getMessage());
                    }
                }).container(this).doRequest();
    }

    /**
     * Checks whether the account owns the given book; the secure code combines token, user,
     * content type and the id as text.
     */
    public void checkBoughtItem(final Context ctx, final BookObj item) {

        // Title is captured once because the tracking events in every callback branch include it.
        final String titleBook = item.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, item.getContent_type(), String.valueOf(item.getId()));

        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        mapParam.put("account_type", preLogin.account_type);
        mapParam.put("content_type", item.getContent_type());
        mapParam.put("item_id", String.valueOf(item.getId()));
        mapParam.put("secure_code", secure_code);
        mapParam.put("os", "android");
        mapParam.put("id", DeviceUtil.getDeviceId(ctx));
        mapParam.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM).params(mapParam)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> objectFaRequest) {
                        ((BaseActivity) ctx).hideProgress();
                        if (objectFaRequest.getData() != null) {
                            // The tracking event records title, id, result code, message and the
                            // read flag, joined with dashes, before the view gets both the result
                            // and the book.
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Check sách - Sau API", titleBook + "-" + item.getId() + "-" + objectFaRequest.getCode() + "-" + objectFaRequest.getMessage() + "-:" + objectFaRequest.getData().isRead());
                            getMvpView().checkBoughtItem(objectFaRequest.getData(), item);
                        } else {
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Check sách - Sau API", titleBook + "-" + item.getId() + "-" + objectFaRequest.getCode() + "-" + objectFaRequest.getMessage());
                            // Codes 101 and 100 go to sessionTimeOut with the server message, for
                            // example code 101 with no data; any other code without data goes to
                            // loadError with the request constant.
                            if (objectFaRequest.getCode() == 101 || objectFaRequest.getCode() == 100)
                                getMvpView().sessionTimeOut(objectFaRequest.getMessage());
                            else
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view is always told about the error; the tracking event is sent only
                        // when the throwable carries a message.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                        if (t.getMessage() != null)
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Check sách - Sau API", titleBook + "-" + item.getId() + "-" +
                                    t.getMessage());
                    }
                }).doRequest();
    }

    /**
     * Fetches one redeemable gift's detail; the int id is sent as text, for example 42 becomes
     * "42".
     */
    public void getRedeemItemDetail(final Context ctx, int id) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        mapParam.put("item_id", id + "");
        mapParam.put("secure_code", secure_code);
        mapParam.put("os", "android");
        mapParam.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_REDEEM_ITEM_DETAIL).params(mapParam).
                dataType(new TypeToken<VegaObject<GiftPoint>>() {
                }.getType())

                .callBack(new FaRequest.RequestCallBack<VegaObject<GiftPoint>>() {
                    @Override
                    public void onStart() {

                    }

                    // Network errors are ignored, so the view receives nothing in that case.
                    @Override
                    public void onError(Throwable t) {


                    }

                    @Override
                    public void onFinish(VegaObject<GiftPoint> object) {
                        ((BaseActivity) ctx).hideProgress();
                        if (object != null && object.getData() != null)
                            getMvpView().loadGiftDetail(object.getData());
                    }
                }).doRequest();
    }

    /**
     * Builds the redemption result dialog. type picks the positive button's label and action: 1
     * opens the book flow, 2 opens the code-entry popup, 3 copies the code, 4 opens the account
     * screen. For any other type the label is null, but the listener is still attached.
     */
    public void showDialog(final Context context, String message, final String code, final int type, final String titleBook, final String idBook) {
        // The account is read once when the dialog is built; the type 4 branch checks this
        // captured value, not a fresh one.
        final Account account = AccountUtil.getInstance().getAccount();
        AlertDialog.Builder builder;
        // On API 21 and above the platform material alert theme is used; older devices get the
        // default dialog style.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(R.string.notify)
                .setMessage(message)
                .setPositiveButton(type == (1) ? "Đọc sách" : type == (2) ? "Nhập mã VIP" : type == (3) ? "Sao chép" : type == (4) ? "Gửi thông tin nhận quà" : null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (type == (1)) {
                            arg0.dismiss();
                            // idBook is sent as the item id with content type "book", starting the
                            // getBookInfo to checkBoughtItem chain.
                            getBookInfo(context, "" + idBook, "book");
                        } else if (type == (2)) {
                            arg0.dismiss();
                            // The popup is shown only if the activity is not finishing, because
                            // showing it on a dying activity would fail.
                            if (!(((BaseActivity) context)).isFinishing())
                                ((BaseActivity) context).showDialog(PopupEnterVipCode.newInstance(String.valueOf(code)));
                        } else if (type == (3)) {
                            arg0.dismiss();
                            // Nothing is copied and no toast appears when the code is null or
                            // empty.
                            if (code != null && !code.isEmpty()) {
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The code goes to the primary clipboard as plain text with a
                                // fixed label.
                                ClipData clip = ClipData.newPlainText("Code coupon", code);
                                clipboard.setPrimaryClip(clip);
                                ToastCompat.makeText(context, "\u0110\u00e3 sao ch\u00e9p", Toast.LENGTH_SHORT).show();
                            }
                        } else if (type == 4) {
                            arg0.dismiss();
                            // The account screen opens only when both a context and a stored
                            // account exist; otherwise a failure dialog with a string resource is
                            // shown.
                            if (context != null && account != null) {
                                WakaLoginImp.showAccount(new OnVegaIDShowAccountInfoListener() {
                                    @Override
                                    public void onChanged(String s, VegaIDAccountObject vegaIDAccountObject, SDKHelper.VegaIDUpdateAccountType vegaIDUpdateAccountType) {
                                        // Password changes and logouts both end in logoutDevice.
                                        // Any other change first copies the returned account
                                        // object into local storage when present, then lets
                                        // updateAcc decide what else to do.
                                        if (vegaIDUpdateAccountType != SDKHelper.VegaIDUpdateAccountType.CHANGE_PASSWORD && vegaIDUpdateAccountType != SDKHelper.VegaIDUpdateAccountType.LOGOUT) {
                                            if (vegaIDAccountObject != null) {
                                                AccountUtil.getInstance().convertVegaIDAccountObject(vegaIDAccountObject);
                                            }
                                            updateAcc(vegaIDUpdateAccountType, context);
                                        } else {
                                            logoutDevice(context);
                                        }
                                    }
                                });
                            } else {
                                try {
                                    if (!(((BaseActivity) context)).isFinishing()) {
                                        showNotiFailed(context, context.getString(R.string.label_sent_infor_form_mail));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Types outside 1 to 4 fall here and open the code-entry popup with
                            // the code, just like type 2.
                            arg0.dismiss();
                            if (!(((BaseActivity) context)).isFinishing())
                                ((BaseActivity) context).showDialog(PopupEnterVipCode.newInstance(code));
                        }
                    }
                });
        // The negative button only dismisses the dialog and starts no request.
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }


    /**
     * Logs out, then stores 1 under "REFRESH_LIBRARY" in the app data store.
     */
    private void logoutDevice(Context context) {
        TaskAction.doLogout(context);
        WakaAplication.get().getDataStore().putLong("REFRESH_LIBRARY", 1L);
    }

    /**
     * Only LOGOUT, CHANGE_EMAIL and CHANGE_PHONE trigger work here; avatar, social, info, identity
     * and cancel-connect changes fall into empty branches.
     */
    private void updateAcc(SDKHelper.VegaIDUpdateAccountType vegaIDUpdateAccountType, Context context) {
        if (vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.LOGOUT) {
            logoutDevice(context);
        } else if (vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.CHANGE_AVATAR) {

        } else if (vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.CHANGE_EMAIL) {
            // Email and phone changes both resend the current verification flags, since either
            // change can alter them.
            updateVerifyAccount(context);
        } else if (vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.CHANGE_PHONE) {
            updateVerifyAccount(context);
        } else if (vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.CONNECT_SOCIAL
                || vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO
                || vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.UPDATE_IDENTITY) {

        } else if (vegaIDUpdateAccountType == SDKHelper.VegaIDUpdateAccountType.CANCEL_CONNECT) {

        }
    }

    private void updateVerifyAccount(Context context) {
        // Reads both flags from the stored account and turns them into text; the account must not
        // be null, because its fields are read directly.
        updateVerifyAccount(context, String.valueOf(AccountUtil.getInstance().getAccount().verify_email_status)
                , String.valueOf(AccountUtil.getInstance().getAccount().verify_mobile_status));
    }

    /**
     * Shows a plain notice dialog whose only button is a close label with no listener, which just
     * dismisses it.
     */
    private void showNotiFailed(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.notify)
                .setMessage(message)
                .setPositiveButton(R.string.label_close, null);
        alert.show();
    }


    /*-Goto-Detail-Book----------------------------------------------------------------------------*/
    public static void gotoDetailItem(final Context context, final BookObj bookObj) {
        // Only "book" and unrecognised content types open a screen; the comic_issue branch reads
        // the account but navigates nowhere.
        Bundle bundle = new Bundle();
        String content_type = bookObj.getContent_type();
        if ("book".equalsIgnoreCase(content_type)) {
            // The id is turned into text and parsed back to an int, for example 123 becomes "123"
            // and then 123; a value that does not parse as an int would throw
            // NumberFormatException.
            TaskAction.goDetailBook(context, Integer.parseInt("" + bookObj.getId()), "book");
        } else if ("audio_book".equalsIgnoreCase(content_type)) {
            // audio books open nothing here
        } else if ("comic".equalsIgnoreCase(content_type)) {
            // comics open nothing here
        } else if ("comic_issue".equalsIgnoreCase(content_type)) {
            if (bookObj.getOur_price() == 0) {
                Account acc = AccountUtil.getInstance().getAccount();
            } else {
                Account acc = AccountUtil.getInstance().getAccount();
                if (acc != null && acc.getPackageName() != null) {
                    acc.getPackageName().size();
                }
            }
        } else {
            // Any unknown content type is opened as a book with the same id.
            TaskAction.goDetailBook(context, Integer.parseInt("" + bookObj.getId()), "book");
        }
    }

    /*-Lịch-sử-giao-dịch---------------------------------------------------------------------------*/
    public void getWalletHistory(final Context context, String pageNo) {
        // Loads one page of the point transaction history, nine entries per page, keyed by account
        // and device.
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        mapParam.put("page_no", pageNo);
        mapParam.put("page_size", "9");
        mapParam.put("os", "android");
        mapParam.put("secure_code", secure_code);
        mapParam.put("id", DeviceUtil.getDeviceId(context));
        // On success the list goes to the view; a network error is ignored and gives the view no
        // callback.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_WALLET_HISTORE).params(mapParam).dataType(new TypeToken<VegaObject<List<HistoryWalletPoint>>>() {
        }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HistoryWalletPoint>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<HistoryWalletPoint>> objectFaRequest) {
                        // A missing body or missing data is reported with the server message
                        // instead of the list.
                        if (objectFaRequest == null || objectFaRequest.getData() == null) {
                            getMvpView().loadError(objectFaRequest.getMessage());
                        } else {

                            getMvpView().loadgetWalletHistory(objectFaRequest.getData());

                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).container(this).doRequest();
    }

    /*-Hướng-dẫn-kiếm-điểm-------------------------------------------------------------------------*/
    public void getMarkIntroduction(final Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        // Same account, device, os and secure-code fields as the other requests, built with
        // RequestUtil.buildPara from ParaItem entries instead of individual put calls.
        LinkedHashMap<String, String> mapParam = RequestUtil.buildPara(ParaItem.buildItem("account", preLogin.user), ParaItem.buildItem("id", DeviceUtil.getDeviceId(context)),
                ParaItem.buildItem("os", "android"), ParaItem.buildItem("secure_code", secure_code));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_MARK_INTRODUCTION).params(mapParam).dataType(new TypeToken<VegaObject<List<MarkIntroduction>>>() {
        }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<MarkIntroduction>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<MarkIntroduction>> objectFaRequest) {
                        // The earning guide reaches the view only when data is present; missing
                        // data and network errors are both silent.
                        if (objectFaRequest != null && objectFaRequest.getData() != null) {
                            getMvpView().loadMarkIntroduction(objectFaRequest.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).container(this).doRequest();
    }

    /*chấp-nhận-tặng-quà-cho-sách-----------------------------------------------------------------*/
    public void acceptGiftBook(final Context ctx, String bookObjID) {
        // Accepts a gifted book by its content id; there is no view callback, only an event on
        // success.
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("account", preLogin.user);
        mapParam.put("content_id", bookObjID);
        mapParam.put("secure_code", secure_code);
        mapParam.put("os", "android");
        mapParam.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CREATECONTENTUSER).params(mapParam).dataType(new TypeToken<VegaObject>() {
        }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject objectFaRequest) {
                        // Result code 0 means the gift was accepted and posts ACCEPT_GIFT_BOOK on
                        // the default EventBus for any subscriber; any other code, and any network
                        // error, is silent.
                        if (objectFaRequest != null && objectFaRequest.getCode() == 0) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.ACCEPT_GIFT_BOOK));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }
}
