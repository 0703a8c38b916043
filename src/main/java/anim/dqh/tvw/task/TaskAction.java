/*
 * Static helpers for an Android reading and listening app, grouped around a few shared resources.
 * Most methods send a signed request: they build a secure code from the stored login
 * (AccountUtil.getPreLogin) and the request fields, put the fields in a LinkedHashMap, and send it
 * through WakaRequestFactory. The callbacks then write results into AccountUtil, DataStore
 * preferences or Realm and post NotifyEvent messages on EventBus. Some calls chain into others:
 * loadInfoAccount runs updateTimePackage and getUserMark, and getUserMark runs getRoleComment;
 * goDetailBook can go through loadDetailBook and checkBoughtOpenBook to the reader. The other
 * helpers start screens with a slide-up animation, copy reader assets and build folders under
 * external storage, show small dialogs, and read back the package expiry times that
 * updateTimePackage stores.
 */
package anim.dqh.tvw.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.api.ApiGetAccountInfo;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailFragment;
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioFragment;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.bookAllScreen.BookAllFragment;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.categoryScreen.CategoryAllFragment;
import anim.dqh.tvw.categoryScreen.CategorySubFragment;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.comicScreen.categoryScreen.CategoryComicFragment;
import anim.dqh.tvw.comicScreen.categoryScreen.CategoryComicSubFragment;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.magazineScreen.CategoryMagazineFragment;
import anim.dqh.tvw.magazineScreen.detailList.MagazineListBookFragment;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.AccountPoint;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookOtherChapter;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.model.RoleComment;
import anim.dqh.tvw.model.UpdateApp;
import anim.dqh.tvw.model.UserPackage;
import anim.dqh.tvw.newScreen.NewDetailActivity;
import anim.dqh.tvw.object.NewNumber;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupEnterVipCode;
import anim.dqh.tvw.preventScreen.PreventActivity;
import anim.dqh.tvw.reader.asyntask.AsyncTaskDownload;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.utils.UnzipUtility;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.facebook.login.LoginManager;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class TaskAction {

    /**
     * mDialog and mBuilder are shared by every showUpdateDialog call. While they are non-null, the
     * same builder and dialog are reused. The dismiss listener sets both back to null, so the next
     * update check builds them again with the new text.
     */
    private static AlertDialog mDialog;
    private static final String TAG = TaskAction.class.getSimpleName();
    private static AlertDialog.Builder mBuilder;

    /**
     * Sends the device's push registration and FCM token to the server and ignores the reply. All
     * three callbacks are empty, so a failure is neither retried nor reported. The secure code is
     * computed over idDevice, idDevicereg, typeDevice and idDevice again, in that order, so
     * swapping the arguments changes the code.
     */
    public static void updateNotificationDevice(String idDevicereg, String typeDevice, String idDevice,
            final String token) {

        String secure_code = StringUtil.getSecureCode(idDevice, idDevicereg, typeDevice, idDevice);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("secure_code", secure_code);
        params.put("registration_id", idDevicereg);
        params.put("os", typeDevice);
        params.put("id", idDevice);
        params.put("fcm_token", token);

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATENOTIFICATIONDEVICE)
                .params(params).dataType(new TypeToken<VegaObject>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onFinish(VegaObject data) {

                    }

                    @Override public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Asks the server whether this app version should be updated. The secure code uses only the
     * device id and fixed values, so the check works before anyone logs in. When the reply carries
     * data, showUpdateDialog decides whether anything appears. Errors and data-less replies do
     * nothing.
     */
    public static void checkVersionApp(final Context atc) {
        final String idDeviceregis = DeviceUtil.getDeviceId(atc);
        String secure_code = StringUtil.getSecureCode(idDeviceregis, idDeviceregis,
                "guest", "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("device_id", DeviceUtil.getDeviceId(atc));
        params.put("secure_code", secure_code);
        params.put("app_version", StringUtil.getVesionApp(atc)); // version App
        params.put("os", "android"); // os
        params.put("os_version", Build.VERSION.RELEASE); // os_version
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKVERSIONAPP)
                .params(params).dataType(new TypeToken<VegaObject<UpdateApp>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<UpdateApp>>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject<UpdateApp> data) {

                        if (data.getData() != null) {
                            showUpdateDialog(atc, data.getData());
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Shows the update prompt described by the server reply, in either an optional or a required
     * form.
     */
    private static void showUpdateDialog(final Context atc, final UpdateApp mUpdate) {
        // The gift-code flag is copied before the is_show check, so it is refreshed even when the
        // server asks for no dialog.
        MainActivity.isEnableGiftCode = mUpdate.isShow_bonus_user();
        if (!mUpdate.getIs_show()) {
            return;
        }
        String cancel = atc.getString(R.string.cancel);
        TextView textView = new TextView(atc);
        int padding = Converter.dipToPx(atc, 20);
        textView.setPadding(padding, padding, padding, padding);
        // LinkMovementMethod makes links inside the HTML description clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(Html.fromHtml(mUpdate.getDescription()));
        // Title, text view and positive label are fixed only when the builder is first created.
        // The positive listener is null here because it is replaced after the dialog is shown.
        if (mBuilder == null) {

            mBuilder =
                    new AlertDialog.Builder(atc).setTitle(atc.getString(R.string.notify))
                            .setView(textView)
                            .setPositiveButton(atc.getString(R.string.label_update), null);
        }
        DialogInterface.OnClickListener onclick = null;
        // A required update makes the dialog non-cancelable and sets the application's
        // requiteUpdate flag. It also turns the negative button into an exit button that clears
        // the account and finishes the activity, which requires atc to be a MainActivity. For an
        // optional update, the negative button is a plain cancel with no listener, so it only
        // closes the dialog.
        if (mUpdate.getRequire_update()) {
            WakaAplication.get().requiteUpdate = true;
            mBuilder.setCancelable(false);
            cancel = atc.getString(R.string.label_exit);
            onclick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AccountUtil.getInstance().setAccount(null);
                    ((MainActivity)atc).finish();
                }
            };
        }
        mBuilder.setNegativeButton(cancel, onclick);
        // The dialog is created once per builder lifetime. A later call that still finds mDialog
        // non-null reuses it instead of creating a new one.
        if (mDialog == null) {
            mDialog = mBuilder.create();

        }
        // The positive button exists only after the dialog is shown, so its listener is replaced
        // inside the show listener, which must be set before show(). A View listener installed
        // this way stops the dialog from closing itself on click, which lets a required update
        // stay on screen after the store opens.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Only an optional update closes the dialog here. A required one
                                // keeps it up, so the user cannot get past it without updating or
                                // exiting.
                                if (!mUpdate.getRequire_update()) {
                                    mDialog.dismiss();
                                }
                                // The store URL opens with ACTION_VIEW. If no app can handle it,
                                // the exception is printed and the dialog stays as it was.
                                try {
                                    Intent intent =
                                            new Intent(Intent.ACTION_VIEW, Uri
                                                    .parse(mUpdate.getStore_url()));
                                    atc.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                        });

            }
        });

        // show() can throw when the context's window is no longer valid. The exception is printed
        // and the method carries on to set the dismiss listener.
        if (mDialog != null && !mDialog.isShowing()) {

            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing both statics on dismiss is what lets the next update check build a fresh dialog
        // instead of reusing one with the old text and buttons.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                mBuilder = null;
                mDialog = null;
            }
        });

    }

    /**
     * Returns true when the account has a package that covers this book and still has time left,
     * judged by the device clock. A package covers the book when their bit codes share at least
     * one set bit. Its expiry is the device time stored at the last server check plus the
     * remaining milliseconds stored then. For example, with a check at local time 1,000,000, a
     * stored remainder of 600,000 and a current time of 1,200,000, the sum 1,600,000 is later than
     * now, so the result is true.
     */
    public static boolean haveTimeInCurrentPackageV2(BookObj mBook) {
        long mTotalTimeRemindMillisecond;
        if (AccountUtil.getInstance().getAccount().getPackageName() != null
                && AccountUtil.getInstance().getAccount().getPackageName().size() > 0) {
            List<Package> mPackage =
                    AccountUtil.getInstance().getAccount().getPackageName();
            for (int i = 0; i < mPackage.size(); i++) {
                // Bit-code test, for example: book 6 (binary 110) and package 4 (binary 100) give
                // 6 & 4 = 4, which is above 0, so the package counts. Book 6 and package 1 give 0,
                // so that package is skipped.
                if ((mBook.getBit_code() & mPackage.get(i).getBit_code()) > 0) {
                    long mTotalmilisecond;
                    DataStore dataStore = WakaAplication.get().getDataStore();
                    // Keys are the constant, a space, then the package id, as written by
                    // updateTimePackage. A package never stored reads 0 for both values, so the
                    // sum is 0, which is never later than the current time.
                    long mTimeLocalWhenCheck = dataStore.getSharedPre().getLong(
                            Const.PACKAGE_TIME_LOCAL_WHEN_CHECK + " " + mPackage.get(i).getId(), 0);
                    mTotalmilisecond =
                            dataStore.getSharedPre().getLong(
                                    Const.PACKAGE_TIME_REMAIN + " " + mPackage.get(i).getId(), 0);
                    mTotalTimeRemindMillisecond = mTotalmilisecond + mTimeLocalWhenCheck;
                    if ((System.currentTimeMillis()) < mTotalTimeRemindMillisecond) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same expiry sum as haveTimeInCurrentPackageV2, but without the bit-code filter. It returns
     * true as soon as any package of the account still has time left, and false when the account
     * has no package list.
     */
    public static boolean isVipInCurrentPackageV2() {
        long mTotalTimeRemindMillisecond;
        if (AccountUtil.getInstance().getAccount().getPackageName() != null
                && AccountUtil.getInstance().getAccount().getPackageName().size() > 0) {
            List<Package> mPackage =
                    AccountUtil.getInstance().getAccount().getPackageName();
            for (int i = 0; i < mPackage.size(); i++) {
                long mTotalmilisecond;
                DataStore dataStore = WakaAplication.get().getDataStore();
                long mTimeLocalWhenCheck = dataStore.getSharedPre().getLong(
                        Const.PACKAGE_TIME_LOCAL_WHEN_CHECK + " " + mPackage.get(i).getId(), 0);
                mTotalmilisecond =
                        dataStore.getSharedPre().getLong(
                                Const.PACKAGE_TIME_REMAIN + " " + mPackage.get(i).getId(), 0);
                mTotalTimeRemindMillisecond = mTotalmilisecond + mTimeLocalWhenCheck;
                if ((System.currentTimeMillis()) < mTotalTimeRemindMillisecond) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes a lowercase, accent-free form of s for matching. NFD splits accented letters into a
     * base letter plus combining marks, which the pattern then removes. For example, "Đường"
     * becomes "Đuong", then "đuong" after lowercasing, then "duong".
     */
    public static String unAccent(String s) {
        try {
            String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            // The stroke letter đ has no NFD decomposition, so it survives the mark removal.
            // Lowercasing runs first, so an uppercase Đ has already become đ, and the final
            // replace maps it to d.
            return pattern.matcher(temp).replaceAll("").toLowerCase().replaceAll("Đ", "D").replace(
                    "đ", "d");
        } catch (Exception e) {
            // Any exception returns the input unchanged. A null s makes normalize throw a
            // NullPointerException, which is caught here, so the result is null.
            return s;
        }

    }

    /**
     * Older single-value form of the time check, reading the unkeyed remaining-time and check-time
     * entries. updateTimePackage writes these only when the server returns no packages, and then
     * it stores a remainder of 0. The sum then equals the check time, which the current time has
     * already reached, so the result is false. Entries never written also give false.
     */
    public static boolean haveTimeInCurrentPackage() {
        long mTotalmilisecond;
        long mTotalTimeRemindMillisecond;
        DataStore dataStore = WakaAplication.get().getDataStore();
        mTotalmilisecond = dataStore.getSharedPre().getLong(Const.PACKAGE_TIME_REMAIN, 0);
        long mTimeLocalWhenCheck =
                dataStore.getSharedPre().getLong(Const.PACKAGE_TIME_LOCAL_WHEN_CHECK, 0);
        mTotalTimeRemindMillisecond = mTotalmilisecond + mTimeLocalWhenCheck;
        if ((System.currentTimeMillis()) < mTotalTimeRemindMillisecond) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens a link with ACTION_VIEW. An empty link does nothing. A link no app can open has its
     * exception printed and nothing else happens.
     */
    public static void gotoLink(Context mContext, String mLink) {
        if (!StringUtil.isEmpty(mLink)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a bare Category from a numeric id, with empty strings for its other two fields, and
     * hands it to the Category overload. A non-numeric id makes Integer.valueOf throw
     * NumberFormatException, which is not caught here.
     */
    public static void gotoCategory(Context mContext, String idCategory) {
        Category cate = new Category(Integer.valueOf(idCategory), "", "");
        gotoCategory(mContext, cate);
    }

    /**
     * Picks the fragment for a category by its type and opens it through NavUtils.showCategoryAll,
     * passing the category in the bundle under BUNDLE_CATEGORY_INTENT.
     */
    public static void gotoCategory(Context mContext, Category cate) {
        if (cate.getType() == Const.CATEGORY_TYPE_AUDIO_BOOK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, cate);
            NavUtils.showCategoryAll(mContext, new CategoryAudioFragment(), bundle, false);
        } else if (cate.getType() == Const.CATEGORY_TYPE_MAGAZINE) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, cate);
            NavUtils.showCategoryAll(mContext, new CategoryMagazineFragment(), bundle, false);
        } else if (cate.getType() == Const.CATEGORY_TYPE_COMIC) {
            // A comic category whose name equals CATEGORY_ALL opens the full comic list with a
            // null bundle. Any other comic category opens its sub-list with the category attached.
            if (cate.getName().equals(Const.CATEGORY_ALL)) {
                NavUtils.showCategoryAll(mContext, new CategoryComicFragment(), null,
                        false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, cate);
                NavUtils.showCategoryAll(mContext, new CategoryComicSubFragment(), bundle,
                        false);
            }
        } else {
            // Every type not matched above takes this branch. CATEGORY_ALL picks the
            // all-categories fragment and any other name picks the sub-category fragment; both
            // receive the category.
            if (cate.getName().equals(Const.CATEGORY_ALL)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, cate);
                NavUtils.showCategoryAll(mContext, new CategoryAllFragment(), bundle, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, cate);
                NavUtils.showCategoryAll(mContext, new CategorySubFragment(), bundle, false);
            }
        }
    }

    /**
     * Tells the server this device is logging out, signed with the stored token and user. The
     * reply is ignored, and local state is cleared separately in doLogout.
     */
    public static void logoutServer(Context ctx) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token,
                mPre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("secure_code", secure_code);
        params.put("account", mPre.user);
        params.put("account_type", mPre.account_type);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LOGOUT)
                .params(params).dataType(new TypeToken<VegaObject>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onFinish(VegaObject data) {
                    }

                    @Override public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Clears every local trace of the login: stops audio playback, signs out of the bundled SDK
     * and the Facebook login, drops the account and resets the stored phone and network name. The
     * logout event is posted last, so subscribers already see the cleared state.
     */
    public static void doLogout(Context ctx) {
        try {
            // Playback is stopped only when a chapter is loaded. The broadcast asks the player
            // service to exit before all bindings are released. Any exception here is printed so
            // the rest of the logout still runs.
            ChapterAudio chap = PlayerUtil.getCurrentChapterAudioPlay();
            if (chap != null) {
                ctx.sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                PlayerUtil.unbindAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SDKHelper.doLogout();

        LoginManager.getInstance().logOut();
        AccountUtil.getInstance().setAccount(null);
        // "0" and "" are the same defaults that getPhoneNumber and getNameMang return, so after
        // logout those getters read as if nothing had been saved.
        TaskAction.savePhoneNumber("0");
        TaskAction.saveNameMang("");
        WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY = false;
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.LOGOUT));
    }

    /**
     * Sends a star rating for a book, with an analytics event recording the click and star count
     * first. A success toast and a RATE_BOOK event carrying the book id follow any non-null reply;
     * the reply code is not checked. A network error shows the failure toast instead.
     */
    public static void rateBook(final Context ctx, final BookObj mBook, int rateStar) {

        try {
            GaUtils.getInstant(ctx).sendEvent("Chi ti\u1ebft s\u00e1ch", "Click \u0111\u00e1nh gi\u00e1 s\u00e1ch",
                    String.valueOf(rateStar));
            PreLogin mPre = AccountUtil.getPreLogin();
            // The secure code covers token, user, book id and star value in that order. These must
            // match the item_id and rate_value params sent below.
            String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                    String.valueOf(mBook.id),
                    String.valueOf(rateStar));
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("account", mPre.user);
            params.put("content_type", mBook.content_type);
            params.put("item_id", String.valueOf(mBook.id));
            params.put("secure_code", secure_code);
            params.put("rate_value", String.valueOf(rateStar));
            params.put("os", "android");
            params.put("id", DeviceUtil.getDeviceId(ctx));
            params.put("app_version", StringUtil.getVesionApp(ctx));

            WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RATEBOOK)
                    .params(params)
                    .dataType(new TypeToken<VegaObject>() {}.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                        @Override
                        public void onError(Throwable e) {
                            ToastCompat.makeText(ctx, ctx.getString(R.string.label_rate_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish(VegaObject data) {

                            if (data != null) {
                                ToastCompat.makeText(ctx,ctx.getString(R.string.label_rate_success),
                                        Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.RATE_BOOK, mBook.getId()));
                            }

                        }

                        @Override
                        public void onStart() {
                        }
                    }).doRequest();
        } catch (Exception e) {
            // Any exception while building or sending the request, such as a missing login or book
            // field, is printed and the rating is dropped silently.
            e.printStackTrace();
        }

    }

    public static void updateTimePackage(Context ctx) {
        final DataStore dataStore = WakaAplication.get().getDataStore();
        // The device time is taken when the request is sent, not when the reply arrives. The
        // network delay therefore counts as time already used.
        final long mTimeLocalWhenCheck = System.currentTimeMillis();
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token,
                mPre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("secure_code", secure_code);
        params.put("account", mPre.user);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_USERPACKAGEV2).params(params)
                .dataType(new TypeToken<VegaObject<UserPackage>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<UserPackage>>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject<UserPackage> data) {
                        if (data != null && data.getData() != null) {
                            long mTimeCurrent =
                                    StringUtil.parseTimeToMilisecond(data.getData()
                                            .getCurrent_time());
                            List<Package> mListPackage = data.getData().getPackages();
                            long mTimeUse = 0;
                            if (mListPackage != null && mListPackage.size() > 0) {
                                for (int i = 0; i < mListPackage.size(); i++) {
                                    // Remaining time uses the server's own clock, for example an
                                    // expiry of 12:00 and a server time of 10:00 give 7,200,000
                                    // ms. An already expired package gives a negative remainder,
                                    // which makes the later sum fall before the check time, so it
                                    // reads as expired.
                                    mTimeUse =
                                            mListPackage.get(i).getLongExpTime() - mTimeCurrent;
                                    // Per-package keys are the constant, a space and the package
                                    // id, which is the format haveTimeInCurrentPackageV2 and
                                    // isVipInCurrentPackageV2 read back.
                                    dataStore.putLong(Const.PACKAGE_TIME_LOCAL_WHEN_CHECK + " "
                                            + mListPackage.get(i).getId(), mTimeLocalWhenCheck);
                                    dataStore.putLong(Const.PACKAGE_TIME_REMAIN + " "
                                            + mListPackage.get(i).getId(), mTimeUse);

                                }
                            } else {
                                // With no package list, or no data at all, only the unkeyed pair
                                // is written, with a remainder of 0, so haveTimeInCurrentPackage
                                // returns false.
                                dataStore.putLong(Const.PACKAGE_TIME_REMAIN, 0);
                                dataStore.putLong(Const.PACKAGE_TIME_LOCAL_WHEN_CHECK, mTimeLocalWhenCheck);
                            }
                        } else {
                            dataStore.putLong(Const.PACKAGE_TIME_REMAIN, 0);
                            dataStore.putLong(Const.PACKAGE_TIME_LOCAL_WHEN_CHECK, mTimeLocalWhenCheck);
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    };

    /**
     * Reloads the account profile and, on success, refreshes everything derived from it. onError
     * only hides the loading indicator of ctx, which must be a BaseActivity.
     */
    public static void loadInfoAccount(final Context ctx) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        new ApiGetAccountInfo().params(params).callBack(new FaRequest.RequestCallBack<String>() {

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) ctx).hideLoading();
            }

            @Override
            public void onFinish(String data) {
                if (data != null) {
                    try {
                        JSONObject jsonBody = new JSONObject(data);
                        int codeRequest = jsonBody.getInt("code");
                        // Code 0 runs these steps in order. saveAccountFromJson goes first because
                        // updateTimePackage, the Realm save and getUserMark all read the freshly
                        // stored account. getUserMark in turn calls getRoleComment.
                        if (codeRequest == 0) {

                            AccountUtil.getInstance().saveAccountFromJson(data);
                            TaskAction.updateTimePackage(ctx);
                            RealmUtils.saveAccountDb(AccountUtil.getInstance().getAccount());
                            TaskAction.getUserMark(ctx);

                        } else if (codeRequest == 101 || codeRequest == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onStart() {
            }
        }).doRequest();

    }

    /**
     * Reports that a notification was opened. The account id stands in both the first and second
     * places of the secure code, and the notification id goes in the campain_info field. The reply
     * is ignored.
     */
    public static void logClickNotification(Context ctx, String mIdNotify) {
        String mAcount = AccountUtil.getInstance().getAccountId();
        String secure_code = StringUtil.getSecureCode(mAcount,
                mAcount, mIdNotify);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("secure_code", secure_code);
        params.put("account", mAcount);
        params.put("campain_info", mIdNotify);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LOGCLICKNOTIFICATION)
                .params(params).dataType(new TypeToken<VegaObject>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Marks a comment notification as read and stores the returned comment on the application
     * object. Codes 101 and 100 post SESSIONTIMEOUT; other codes and network errors are ignored.
     */
    public static void readCommentNotify(Context ctx, String mNotifyId) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                mNotifyId, DeviceUtil.getDeviceId(ctx),
                "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("notify_id", mNotifyId);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_READCOMMENTNOTIFY)
                .params(params).dataType(new TypeToken<VegaObject<CommentLevelOne>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<CommentLevelOne>>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject<CommentLevelOne> data) {
                        if (data != null && data.getCode() == 0) {
                            if (data.getData() != null) {

                                WakaAplication.get().setCommentNotify(data.getData());

                            }
                        } else if (data != null && data.getCode() == 101 || data != null && data.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Opens a book by id, with the type matched case-insensitively. "book" goes either straight to
     * the reader chain or to the detail screen. "book_retail" goes to the retail detail screen.
     * Any other type does nothing. Both detail screens receive the read-now and
     * show-notify-comment flags set to true.
     */
    public static void goDetailBook(Context ctx, int mIdBook, String mType) {
        if (mType.equalsIgnoreCase("book")) {
            // A logged-in account with this partner value skips the detail screen. loadDetailBook
            // fetches the item and, if it is readable, opens the reader directly.
            if (AccountUtil.getInstance().isLogin()
                    && "myviettel".equalsIgnoreCase(AccountUtil.getInstance()
                    .account.getPartner())) {
                loadDetailBook(ctx, mIdBook);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book id", mIdBook);
                bundle.putSerializable("bundle book type", mType);
                bundle.putBoolean("bundle book read now", true);
                bundle.putBoolean("bundle show notify comment", true);
                Intent mI = new Intent(ctx, BookDetailActivity.class);
                mI.putExtras(bundle);
                ctx.startActivity(mI);
                ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom,
                        R.anim.alway_stand);
            }

        } else if (mType.equalsIgnoreCase("book_retail")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book id", mIdBook);
            bundle.putSerializable("bundle book type", mType);
            bundle.putBoolean("bundle book read now", true);
            bundle.putBoolean("bundle show notify comment", true);
            Intent mI = new Intent(ctx, BookOakDetailActivity.class);
            mI.putExtras(bundle);
            ctx.startActivity(mI);
            ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom,
                    R.anim.alway_stand);
        }
    }

    /**
     * First step of the direct-reading chain. It fetches the book's full data, then hands it to
     * checkBoughtOpenBook. A failed or empty reply ends the chain without any message.
     */
    private static void loadDetailBook(final Context ctx, final int idBook) {

        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                mPre.account_type, String.valueOf(idBook));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("account_type", mPre.account_type);
        params.put("item_id", String.valueOf(idBook));
        params.put("secure_code", secure_code);
        params.put("content_type", "book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO).params(params)
                .dataType(new TypeToken<VegaObject<BookObj>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onFinish(VegaObject<BookObj> data) {
                        if (data != null && data.getData() != null) {
                            checkBoughtOpenBook(ctx, data.getData());
                        }
                    }

                    @Override public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Asks whether the account may read this book. Only a reply whose isRead() is true opens
     * BookReaderScreen with the book attached. If storage write permission is missing, a callback
     * is registered first and the permission is requested after it. The registration must come
     * first so the result can reach the callback.
     */
    private static void checkBoughtOpenBook(final Context ctx, final BookObj bookObj) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                bookObj.getContent_type(), String.valueOf(bookObj.getId()));

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("account_type", mPre.account_type);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(params).dataType(new TypeToken<VegaObject<BoughtItem>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onFinish(VegaObject<BoughtItem> data) {
                        if (data != null && data.getData() != null && data.getData().isRead()) {
                            if (((BaseActivity) ctx).checkWriteExternalPermission()) {
                                Bundle mBudle = new Bundle();
                                mBudle.putSerializable("bundle book intent", bookObj);
                                Intent mI = new Intent(ctx, BookReaderScreen.class);
                                mI.putExtras(mBudle);
                                ctx.startActivity(mI);
                                ((BaseActivity) ctx).overridePendingTransition(
                                        R.anim.enter_from_bottom,
                                        R.anim.alway_stand);
                            } else {
                                ((BaseActivity) ctx).setCallBackPermission(
                                        new BaseActivity.PermissionCallBack() {
                                            @Override
                                            public void onAccepted() {
                                                Bundle mBudle = new Bundle();
                                                mBudle.putSerializable("bundle book intent",
                                                        bookObj);
                                                Intent mI = new Intent(ctx, BookReaderScreen.class);
                                                mI.putExtras(mBudle);
                                                ctx.startActivity(mI);
                                                ((BaseActivity) ctx).overridePendingTransition(
                                                        R.anim.enter_from_bottom,
                                                        R.anim.alway_stand);
                                            }

                                            // A denied permission opens nothing, and the user
                                            // stays on the current screen.
                                            @Override
                                            public void onDenied() {

                                            }
                                        });
                                ((BaseActivity) ctx).checkRequestPermission();
                            }

                        }
                    }

                    @Override public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Loads a news item by notification id and opens its detail screen. A progress dialog on ctx,
     * which must be a BaseActivity, is shown at start and hidden on both finish and error. The
     * detail screen is opened with whatever data came back.
     */
    public static void loadAndShowNew(final Context ctx, String idNotifi) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                idNotifi);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("secure_code", secure_code);
        params.put("account", mPre.user);
        params.put("item_id", idNotifi);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_NEWDETAIL).params(params)
                .dataType(new TypeToken<VegaObject<NewObject>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<NewObject>>() {

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) ctx).hideProgress();
                    }

                    @Override
                    public void onFinish(VegaObject<NewObject> data) {
                        ((BaseActivity) ctx).hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Const.BUNDLE_NEW_INTENT, data.getData());
                        Intent intent = new Intent(ctx, NewDetailActivity.class);
                        intent.putExtras(bundle);
                        ctx.startActivity(intent);
                        ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom,
                                R.anim.alway_stand);
                    }

                    @Override
                    public void onStart() {
                        ((BaseActivity) ctx).showProgressDialog();
                    }
                }).doRequest();
    }

    /**
     * Opens the full book list fragment with the fixed bundle string "feature".
     */
    public static void gotoFeatureBook(Context ctx, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle string key", "feature");
        NavUtils.showCategoryAll(ctx, new BookAllFragment(), bundle, false);
    }

    /**
     * Opens a collection's detail screen with its id and is_xbol flag in the bundle. The
     * transition call casts context to BaseActivity.
     */
    public static void gotoCollection(Context context, int idCollection, int is_xbol) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle collection id", idCollection);
        bundle.putInt("bundle collection xbol", is_xbol);
        Intent intent = new Intent(context, CollectionDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.enter_from_bottom,
                R.anim.alway_stand);
    }

    /**
     * Opens an author's detail screen by id with the same slide-up transition, which requires a
     * BaseActivity context.
     */
    public static void gotoAuthor(Context mContext, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle author id", id);
        Intent intent = new Intent(mContext, AuthorDetalActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        ((BaseActivity) mContext).overridePendingTransition(R.anim.enter_from_bottom,
                R.anim.alway_stand);
    }

    /**
     * Shows the VIP code popup only when all three conditions hold: someone is logged in, ctx is a
     * MainActivity, and that activity is not finishing. Otherwise the call does nothing.
     */
    public static void showVipCode(Context ctx, String vipCode) {
        if (AccountUtil.getInstance().isLogin()) {
            if (ctx instanceof MainActivity) {
                MainActivity act = (MainActivity) ctx;
                if (!act.isFinishing()) {
                    act.showDialog(PopupEnterVipCode.newInstance(String.valueOf(vipCode)));
                }
            }
        }
    }

    /**
     * Opens a magazine's book list as a fragment, passing its id and title.
     */
    public static void gotoDetailMagazine(Context context, int idItem, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle item id", idItem);
        bundle.putString("bundle item name", title);
        NavUtils.showCategoryAll(context,
                new MagazineListBookFragment(), bundle, false);
    }

    /**
     * Opens a comic's detail screen by id with the slide-up transition.
     */
    public static void goDetailComic(Context context, int idComic) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle item id", idComic);
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.enter_from_bottom,
                R.anim.alway_stand);
    }

    /**
     * Inside AudioDetailActivity, the detail fragment is swapped in place instead of stacking
     * another copy of the activity. From anywhere else, a new AudioDetailActivity starts. Both
     * paths store the id under the same bundle key.
     */
    public static void goDetailAudio(Context ctx, int id) {

        if (ctx instanceof AudioDetailActivity) {
            AudioDetailActivity act = (AudioDetailActivity) ctx;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle audio id", id);
            act.showDetailAudio(bundle, new AudioDetailFragment());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle audio id", id);
            Intent intent = new Intent(ctx, AudioDetailActivity.class);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
            ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom,
                    R.anim.alway_stand);
        }

    }

    /**
     * Decides between the package purchase screen and a login first. A logged-in user, or a guest
     * with any of the three stored carrier phone numbers, goes straight to purchase. Anyone else
     * must log in, and the listener below then chooses the next screen.
     */
    public static void checkShowBuyPackage(final Context ctx, final BookObj bookObj) {
        if (AccountUtil.getInstance().isLogin()) {
            gotoBuyPackage(ctx, bookObj);
        } else {
            DataStore dataStore = WakaAplication.get().getDataStore();
            String phoneViettel = dataStore.getString(Const.PHONE_NUMBER_VIETTEL, "");
            String phoneVinaphone = dataStore.getString(Const.PHONE_NUMBER_VINAPHONE, "");
            String phoneMobiphone = dataStore.getString(Const.PHONE_NUMBER_MOBIPHONE, "");
            if (!TextUtils.isEmpty(phoneViettel)){
                gotoBuyPackage(ctx, bookObj);
            }else if (!TextUtils.isEmpty(phoneVinaphone) ||
                    !TextUtils.isEmpty(phoneMobiphone)){
                gotoBuyPackage(ctx, bookObj);
            }
            else {
                WakaLoginImp.showLogin(ctx, new WakaLoginImp.LoginListen() {
                    @Override public void onLoginFinish(boolean success, int isUseGif) {
                        if (success) {
                            // A login result of 4 opens PreventActivity instead of any purchase
                            // screen.
                            if (isUseGif == 4) {
                                Intent mIntent = new Intent(ctx, PreventActivity.class);
                                ctx.startActivity(mIntent);

                                ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom,
                                        R.anim.alway_stand);
                            } else if (AccountUtil.getInstance().isVip()) {
                                // For a VIP account only the first package is examined. If its
                                // owner matches either of the two carrier names (ignoring case),
                                // MainActivity shows the current subscription instead of a
                                // purchase screen. Any other owner leads to the purchase screen.
                                Package mPackage = (Package) AccountUtil.getInstance().getAccount().getPackageName().get(0);
                                String owner = ((Package) AccountUtil.getInstance().getAccount().getPackageName().get(0)).owner;
                                if (!TextUtils.isEmpty(owner) && (owner.equalsIgnoreCase("VIETTEL") || owner
                                        .equalsIgnoreCase("VINAPHONE"))){
                                    ((MainActivity)ctx).showVipDialog(owner,mPackage.getName(), mPackage.getExpired_time());
                                }else {
                                    if (bookObj != null){
                                        gotoBuyPackage(ctx, bookObj);
                                    }else {
                                        gotoBuyPackage(ctx, null);
                                    }
                                }
                            } else {
                                if (bookObj != null){
                                    gotoBuyPackage(ctx, bookObj);
                                }else {
                                    gotoBuyPackage(ctx, null);
                                }
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Starts the package purchase screen. bookObj may be null; it is passed through as the book
     * the purchase is for.
     */
    public static void gotoBuyPackage(Context ctx, BookObj bookObj) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("bundle book intent", bookObj);
        Intent mIntent = new Intent(ctx, RegisterVipActivity.class);
        mIntent.putExtras(mBundle);
        ctx.startActivity(mIntent);
        ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom,
                R.anim.alway_stand);
    }

    /**
     * Refreshes the account's points, level, total_nut and total_leaf from the server. It then
     * fetches the comment role with no listener and posts UPDATE_ACCOUNT, so subscribers redraw
     * from the updated account. Errors leave the account unchanged.
     */
    public static void getUserMark(final Context context) {
        final PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token,
                mPre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("secure_code", secure_code);
        params.put("account", mPre.user);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_USERMARK).params(params)
                .dataType(new TypeToken<VegaObject<AccountPoint>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<AccountPoint>>() {

                    @Override
                    public void onError(Throwable e) {

                        e.getMessage();
                        String message = "onError" + e.getMessage();
                    }

                    @Override
                    public void onFinish(VegaObject<AccountPoint> data) {
                        if (data != null && data.getData() != null) {
                            AccountUtil.getInstance().getAccount()
                                    .setPoint(data.getData().getPoint());
                            AccountUtil.getInstance().getAccount()
                                    .setLevel(data.getData().getLevel());
                            AccountUtil.getInstance().getAccount()
                                    .setTotal_nut(data.getData().getTotal_nut());
                            AccountUtil.getInstance().getAccount()
                                    .setTotal_leaf(data.getData().getTotal_leaf());
                            TaskAction.getRoleComment(context, null, 0);
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Refreshes only total_nut on the stored account and posts UPDATE_ACCOUNT. The other point
     * fields are left as they are, and errors change nothing.
     */
    public static void getNumberOak(final Context context) {
        final PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("secure_code", secure_code);
        params.put("account", mPre.user);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_NUMBEROAK).params(params)
                .dataType(new TypeToken<VegaObject<AccountPoint>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<AccountPoint>>() {

                    @Override public void onError(Throwable e) {

                        e.getMessage();
                        String message = "onError" + e.getMessage();
                    }

                    @Override public void onFinish(VegaObject<AccountPoint> data) {
                        if (data != null && data.getData() != null) {
                            AccountUtil.getInstance().getAccount().setTotal_nut(data.getData().getTotal_nut());
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
                        }

                    }

                    @Override public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Loads the unread notification total into the static WakaAplication.numberNotifi before
     * posting READ_NOTIFICATION. Subscribers can therefore read the new count when the event
     * arrives.
     */
    public static void loadNotifyCount(final Context ctx) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_NEWNOTIFICOUNT)
                .params(params)
                .dataType(new TypeToken<NewNumber>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<NewNumber>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(NewNumber data) {
                        if (data != null) {
                            WakaAplication.numberNotifi = data.getTotal();
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.READ_NOTIFICATION));
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Reports listening progress for an audio chapter. On a network error or any non-zero code,
     * roc gets the current time as date_read and is saved to Realm, so the progress is kept
     * locally. Success posts RELOAD_PERSONAL_TIME instead.
     */
    public static void updateListenTime(final Context ctx, final ReadingContentOffline roc, ChapterAudio content, int currentTime,
                                        int timeListen) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                String.valueOf(content.getAudioid()), String.valueOf
                        (timeListen));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("secure_code", secure_code);
        params.put("content_id", String.valueOf(content.getAudioid()));
        params.put("content_type", "audio_book");
        params.put("content_name", content.getAudioBoookName());
        params.put("current_time", String.valueOf(currentTime));
        params.put("listen_time", String.valueOf(timeListen));
        // date_listen is sent empty.
        params.put("date_listen", "");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("current_chapter_id", String.valueOf(content.getFileid()));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATELISTENTIME)
                .params(params).dataType(new TypeToken<VegaObject>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onError(Throwable e) {
                        roc.date_read = StringUtil.getTimeNow();
                        RealmUtil.newInstance().saveListenTimeContent(roc);
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        if (data != null && data.getCode() == 0) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.RELOAD_PERSONAL_TIME));
                        } else {
                            roc.date_read = StringUtil.getTimeNow();
                            RealmUtil.newInstance().saveListenTimeContent(roc);
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Copies the bundled reader resources into FONT_RES_FOLDER on every call, even offline. Then,
     * only when online and the css/minion path is still missing, it downloads the reader font.
     * Once that path exists, later calls skip the download.
     */
    public static void updateResourceAndDownloadFont(final Context context) {

        TaskAction.updateResource(context);

        if (!NetworkUtil.isConnected(context)) {
            return;
        }
        String fontPath =
                WakaAplication.FONT_RES_FOLDER
                        + File.separator + "book" + File.separator + "css" + File.separator
                        + "minion";
        File file = new File(fontPath);
        if (!file.exists()) {
            startDownloadFont(context);
            // download font
        }
    }

    /**
     * Downloads the font archive into book/css under FONT_RES_FOLDER, unzips it into the same
     * folder and deletes the archive. The completion steps run whether or not the download
     * reported an exception. A failed unzip is ignored, so the archive is deleted either way and
     * the next online call tries again.
     */
    private static void startDownloadFont(final Context context) {
        final String path = WakaAplication.FONT_RES_FOLDER
                + File.separator + "book" + File.separator + "css";

        final String fileToSave =
                path + File.separator
                        + Const.FILE_NAME_FONT;

        AsyncTaskDownload asyncTaskDownload = new AsyncTaskDownload(context,
                Const.LINK_FONT_READER, fileToSave, new AsyncTaskDownload.OnDownloadFileLister() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadComplete(Exception e) {
                try {
                    UnzipUtility unzipUtility = new UnzipUtility();
                    unzipUtility.unzip(fileToSave, path);
                } catch (Exception ex) {
                }
                File file = new File(fileToSave);
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e1) {
                    }
                }

            }
        });
        asyncTaskDownload.execute();
    }

    /**
     * Copies the ReaderResource asset tree into FONT_RES_FOLDER, overwriting files already there.
     * The success flag from copyAssetFolder is not checked.
     */
    public static void updateResource(Context context) {
        final String destPathResource = WakaAplication.FONT_RES_FOLDER;
        copyAssetFolder(context.getAssets(), "ReaderResource", destPathResource);
    }

    /**
     * Recursively copies an asset folder to a file-system path and returns true only if every file
     * copy succeeded. A failed file does not stop the walk, because each result is combined into
     * res. An exception such as a failed listing returns false for that folder.
     */
    private static boolean copyAssetFolder(AssetManager assetManager,
                                           String fromAssetPath, String toPath) {
        try {
            String[] files = assetManager.list(fromAssetPath);
            File file = new File(toPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            boolean res = true;
            for (String name : files) {
                // Entries whose names contain a dot are copied as files. Entries without a dot are
                // walked as folders, for example "ReaderResource/book" is entered and "reader.css"
                // inside it is copied.
                if (name.contains(".")) {
                    res &= copyAsset(assetManager, fromAssetPath + "/" + name, toPath
                            + "/" + name);
                } else {
                    res &= copyAssetFolder(assetManager, fromAssetPath + "/" + name,
                            toPath
                                    + "/" + name);
                }
            }
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies one asset to toPath and returns false on any exception after printing it.
     */
    private static boolean copyAsset(AssetManager assetManager,
                                     String fromAssetPath, String toPath) {
        try {
            InputStream in = assetManager.open(fromAssetPath);
            // Some asset listings name the files of subfolders too ("book/css/reader.css"), so the
            // file's folder is made first.
            new File(toPath).getParentFile().mkdirs();
            // FileOutputStream truncates an existing file, so a fresh asset copy replaces any
            // earlier version of the same file.
            new File(toPath).createNewFile();
            OutputStream out = new FileOutputStream(toPath);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Streams in to out in 1024-byte chunks and writes only the count actually read, so the last
     * short chunk adds no padding. The caller closes both streams.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns the shared .waka folder under external storage, with a trailing separator. mkdir
     * creates just that one level, and its result is not checked.
     */
    public static String genBackgroundDirectionFolder() {
        String svPath2 = "";
        svPath2 = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".waka" + File.separator;
        File file = new File(svPath2);
        file.mkdir();
        return svPath2;
    }

    /**
     * Returns the folder for the logged-in user, .waka/<userId>/, with a trailing separator.
     * requireNonNull throws a NullPointerException with the message "Account Null" when no account
     * is stored. mkdir creates only the last level, and the path is returned whether or not it was
     * made.
     */
    public static String genEpubDirectionFolder() {
        String svPath2 = "";
        Account account = AccountUtil.getInstance().getAccount();

        Objects.requireNonNull(account, "Account Null");
        svPath2 = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".waka" + File.separator
                + account.getUserId() + File.separator;
        File file = new File(svPath2);
        file.mkdir();
        return svPath2;
    }

    /**
     * Returns a per-book folder inside the user's folder, for example user 42 and book "7" give
     * .waka/42/7/.
     */
    public static String genEpubOakDirectionFolder(String idBook) {
        String svPath2 = "";
        Account account = AccountUtil.getInstance().getAccount();

        Objects.requireNonNull(account, "Account Null");
        svPath2 = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".waka" + File.separator
                + account.getUserId() + File.separator;
        File file = new File(svPath2);
        if (!file.exists()) {
            file.mkdir();
        }
        // getPath() drops the trailing separator of the user folder, so one separator is added
        // before the book id and another after it.
        svPath2 = file.getPath() + File.separator + idBook + File.separator;
        File fileOak = new File(svPath2);
        fileOak.mkdir();
        return svPath2;
    }

    /**
     * Returns the user's folder without a trailing separator, unlike genEpubDirectionFolder.
     * mkdirs creates .waka too, and it also returns false when the folder already exists, which
     * leads to a harmless mkdir retry.
     */
    public static String genEpubDirectionFolderSDKEpub() {

        String path;
        Account account = AccountUtil.getInstance().getAccount();

        Objects.requireNonNull(account, "Account Null");
        path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".waka" + File.separator
                + account.getUserId();
        File file = new File(path);

        if(!file.mkdirs()) {
            file.mkdir();
        }

        return path;
    }

    /**
     * Same as genEpubDirectionFolderSDKEpub with the book id appended, for example .waka/42/7,
     * without a trailing separator.
     */
    public static String genEpubOakDirectionFolderSDKEpub(BookObj bookObj) {
        String path = "";
        Account account = AccountUtil.getInstance().getAccount();

        Objects.requireNonNull(account, "Account Null");
        path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".waka" + File.separator
                + account.getUserId() + File.separator + bookObj.getId();
        File file = new File(path);

        if (!file.mkdirs()) {
            file.mkdir();
        }

        return path;
    }

    /**
     * Makes sure the user's folder exists, as in genEpubDirectionFolderSDKEpub. It then returns
     * FONT_RES_FOLDER, not the user path.
     */
    public static String genResourceDirectionSDK() {
        String path = "";
        Account account = AccountUtil.getInstance().getAccount();

        Objects.requireNonNull(account, "Account Null");
        path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ".waka"
                + File.separator + account.getUserId();
        File file = new File(path);
        boolean success = file.mkdirs();
        if (!success) {
            file.mkdir();
        }

        return WakaAplication.FONT_RES_FOLDER;
    }

    /**
     * Removes a book from the user's library on the server. Only code 0 deletes the local file at
     * book_path and the Realm record, refreshes the unread total and posts
     * DELETE_BOOK_MANAGER_SUCCESS with the book. Codes 101 and 100 post SESSIONTIMEOUT. The
     * progress dialog is used only when ctx is a BaseActivity.
     */
    public static void deleteBook(final Context ctx, final BookObj book) {
        if (ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).showProgressDialog();
        }

        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                mPre.account_type, String.valueOf(book.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("account_type", mPre.account_type);
        params.put("content_type", book.getContent_type());
        params.put("item_id", String.valueOf(book.getId()));
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_DELETECONTENTFROMLIBRARY)
                .params(params).dataType(new TypeToken<VegaObject>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onError(Throwable e) {
                        if (ctx instanceof BaseActivity) {
                            ((BaseActivity) ctx).hideProgress();
                        }
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        if (ctx instanceof BaseActivity) {
                            ((BaseActivity) ctx).hideProgress();
                        }

                        if (data.getCode() == 0) {
                            removeBook(book.getBook_path());
                            RealmUtil.newInstance().deleteBookRealm(book);
                            loadTotalNotify(ctx);
                            EventBus.getDefault().post(
                                    new NotifyEvent(NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS,
                                            book));
                        } else if (data.getCode() == 101 || data.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * Deletes the file at pathBook. File.delete returns false rather than throwing when nothing
     * was deleted, and that result is discarded. A null path throws in the File constructor and is
     * printed.
     */
    public static void removeBook(String pathBook) {
        try {
            String rs = "" + new File(pathBook).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Classifies the default display of ctx, which must be a BaseActivity: 3 for square, 1 when
     * width is less than height, 2 otherwise. For example, 1080 by 1920 gives 1 and 1920 by 1080
     * gives 2.
     */
    public static int getScreenOrientation(Context ctx) {
        Display getOrient =
                ((BaseActivity) ctx).getWindowManager().getDefaultDisplay();

        int mOrientation = 0;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            mOrientation = 3;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                mOrientation = 1;
            } else {
                mOrientation = 2;
            }
        }
        return mOrientation;
    }

    /**
     * Counts calls in DataStore and returns true only on the third. For example, a stored 2
     * becomes 3 and returns true, while the fourth and later calls return false. The counter is
     * never reset here, so the popup can show once per install.
     */
    public static boolean isShowPopupApp() {
        boolean isShowPopup = false;
        DataStore dataStore = WakaAplication.get().getDataStore();
        int numberReadApp = dataStore.getInt("NUMBER READ APP", 0) + 1;
        dataStore.putInt("NUMBER READ APP", numberReadApp);
        if (numberReadApp == 3) {
            isShowPopup = true;
        }
        return isShowPopup;
    }

    /**
     * Stores the phone number string; doLogout resets it to "0". A failing write is printed and
     * ignored.
     */
    public static void savePhoneNumber(String phoneNumber) {
        DataStore dataStore = WakaAplication.get().getDataStore();

        try {
            dataStore.putString("SAVE PHONE NUMBER", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved phone number, or "0" when none was saved or reading fails. ctx is not
     * used.
     */
    public static String getPhoneNumber(Context ctx) {
        String phoneNumber = "0";
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            phoneNumber = dataStore.getString("SAVE PHONE NUMBER", "0");
        } catch (Exception e) {
        }
        return phoneNumber;
    }

    /**
     * Stores a network name under its own key, although the parameter is named phoneNumber.
     * doLogout resets it to an empty string.
     */
    public static void saveNameMang(String phoneNumber) {
        DataStore dataStore = WakaAplication.get().getDataStore();

        try {
            dataStore.putString("SAVE NAME MANG", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved network name, or an empty string when none was saved or reading fails.
     */
    public static String getNameMang(Context ctx) {
        String nameMang = "";
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            nameMang = dataStore.getString("SAVE NAME MANG", "");
        } catch (Exception e) {
        }
        return nameMang;
    }

    /**
     * Base64-encodes the UTF-8 bytes of the input. Base64.DEFAULT wraps long output and ends with
     * a newline, so "abc" gives "YWJj" plus a newline. Only UnsupportedEncodingException is
     * caught, so a null input throws a NullPointerException.
     */
    public static String encodeBase64(final String stringNeedToEncode) {
        String encoded = "";
        try {
            byte[] data = stringNeedToEncode.getBytes("UTF-8");
            encoded = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Shows a title-less dialog with the book's title and its description rendered as HTML. The
     * transparent window background lets the layout's own shape show.
     */
    public static void showDescriptionBook(Context context, BookObj book, int heightThumb) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_info_book_oak);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvHeader = (TextView)dialog.findViewById(R.id.tv_header);
        NestedScrollView scrollDepcription = (NestedScrollView)dialog.findViewById(R.id.scrollDepcription);
        TextView tvDescription = (TextView)dialog.findViewById(R.id.tv_depcription);

        // The scroll area's height is set to heightThumb pixels, so descriptions longer than that
        // scroll inside it.
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightThumb);
        scrollDepcription.setLayoutParams(params);
        // Entities in the description are unescaped before it is wrapped in the HTML shell, so the
        // markup they encode is parsed by Html.fromHtml.
        String string1 = StringUtil.unescapeHtml3(StringUtil.getStringValue(book.description));
        String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"
                + "</head><body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">";
        html += "<font color='#333333'>";
        html += string1;
        html += "</font>";
        html += "</div></body></html>";
        tvDescription.setText(Html.fromHtml(html));
        tvHeader.setText(book.getTitle());
        dialog.show();
    }

    /**
     * Decodes image bytes into a Bitmap. decodeByteArray returns null when the bytes are not a
     * decodable image, and a null array throws at bytes.length.
     */
    public static Bitmap byteToBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the four built-in reader backgrounds to Realm with fixed ids and colors. None is VIP,
     * and all show a watermark. Three of them use a different watermark color index on tablets
     * than on phones.
     */
    public static void setDefaultBgReader() {
        BgReaderObject bgWhite = new BgReaderObject();
        bgWhite.setId(7081);
        bgWhite.setFont_color("#231f20");
        bgWhite.setTypeBackground(0);
        bgWhite.setTypeFontColor(true);
        bgWhite.setFontBgColor(Color.parseColor("#f8f9f9"));
        bgWhite.setShow_watermark(1);
        bgWhite.setColor_watermark(0);
        bgWhite.setIs_vip(0);
        RealmUtil.newInstance().saveBgReader(bgWhite);

        BgReaderObject bgSepia = new BgReaderObject();
        bgSepia.setId(7082);
        bgSepia.setFont_color("#5b4636");
        bgSepia.setTypeBackground(0);
        bgSepia.setTypeFontColor(true);
        bgSepia.setIs_vip(0);
        bgSepia.setShow_watermark(1);
        if(WakaAplication.isTablet){
            bgSepia.setColor_watermark(0);
        }else{ 
            bgSepia.setColor_watermark(1);
        }
        bgSepia.setFontBgColor(Color.parseColor("#f4ecd8"));
        RealmUtil.newInstance().saveBgReader(bgSepia);

        BgReaderObject bgGrey = new BgReaderObject();
        bgGrey.setId(7083);
        bgGrey.setFont_color("#d1d3d5");
        bgGrey.setTypeBackground(0);
        bgGrey.setTypeFontColor(true);
        bgGrey.setIs_vip(0);
        bgGrey.setShow_watermark(1);
        if(WakaAplication.isTablet){
            bgGrey.setColor_watermark(1);         
        }else{
            bgGrey.setColor_watermark(2);
        }
        bgGrey.setFontBgColor(Color.parseColor("#515354"));
        RealmUtil.newInstance().saveBgReader(bgGrey);

        BgReaderObject bgDark = new BgReaderObject();
        bgDark.setId(7084);
        bgDark.setFont_color("#f8f9f9");
        bgDark.setTypeBackground(0);
        bgDark.setTypeFontColor(true);
        bgDark.setIs_vip(0);
        bgDark.setShow_watermark(1);
        if(WakaAplication.isTablet){
            bgDark.setColor_watermark(1);         
        }else{
            bgDark.setColor_watermark(0);
        }
        bgDark.setFontBgColor(Color.parseColor("#231f20"));
        RealmUtil.newInstance().saveBgReader(bgDark);
    }

    /**
     * Loads the user's unread total and posts it as BUNDLE_NUMBER_NOTIFY. Codes 101 and 100 post
     * SESSIONTIMEOUT, and other codes and errors are ignored.
     */
    public static void loadTotalNotify(final Context ctx) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_TOTALUNREADByUSER)
                .params(params).dataType(new TypeToken<VegaObject<Integer>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject<Integer> data) {
                        if (data != null && data.getCode() == 0) {
                            if (data.getData() != null) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_NOTIFY, data.getData()));
                            }
                        } else if (data != null && data.getCode() == 101 || data != null && data.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Loads the comment role and status into the logged-in account. When a listener is given, it
     * is told the login finished successfully, passing isUseGift, after a network error, any code
     * other than 0, 100 or 101, or a stored role. A failed role fetch therefore does not block the
     * login. Session-timeout codes post SESSIONTIMEOUT without calling the listener.
     */
    public static void getRoleComment(final Context context, final WakaLoginImp.LoginListen loginListen, final int isUseGift) {
        PreLogin mPre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(mPre.token, mPre.user,
                DeviceUtil.getDeviceId(context), "android");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPre.user);
        params.put("secure_code", secure_code);
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ROLECOMMENT)
                .params(params).dataType(new TypeToken<VegaObject<RoleComment>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<RoleComment>>() {

                    @Override
                    public void onError(Throwable e) {
                        if (loginListen != null) {
                            loginListen.onLoginFinish(true, isUseGift);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<RoleComment> data) {
                        if (data != null && data.getCode() == 0) {
                            // With code 0 but no data, or when nobody is logged in anymore,
                            // nothing is stored and the listener is not called.
                            if (data.getData() != null && AccountUtil.getInstance().isLogin()) {
                                AccountUtil.getInstance().getAccount().setRole(data.getData().getRole());
                                AccountUtil.getInstance().getAccount().setStatusComment(data.getData().getStatus());
                                if (loginListen != null) {
                                    loginListen.onLoginFinish(true, isUseGift);
                                }
                            }
                        } else if (data != null && data.getCode() == 101 || data != null && data.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else {
                            if (loginListen != null) {
                                loginListen.onLoginFinish(true, isUseGift);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                }).doRequest();
    }

    /**
     * Sends a NetPlus account back to its browser or link. The stored browser name picks the app.
     * The first name opens the decoded return link in that browser's package. The other two names
     * only launch their browser, and any other name does nothing. If the chosen app is missing or
     * fails to start, the catch falls back to opening netplus_link.
     */
    public static void gotoNetplus(Context context) {
        if(AccountUtil.getInstance().isNetPlusAccount()){
            if(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getBrowerLink())){
                try{
                    if(AccountUtil.getInstance().getAccount().getBrowerLink().equals("Chrome")){
                        String link = AccountUtil.getInstance().getAccount().getLinkBackNetplus();

                        if(link.contains("%3A%2F%2F")){
                            link = link.replace("%3A%2F%2F", "://");
                        }
                        if(link.contains("%2F")){
                            link = link.replace("%2F", "/");
                        }

                        Intent intent = new Intent();
                        intent.setPackage("com.android.chrome");
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(link);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }else if(AccountUtil.getInstance().getAccount().getBrowerLink().equals("Firefox")){
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox");
                        context.startActivity(launchIntent);
                    }else if(AccountUtil.getInstance().getAccount().getBrowerLink().equals("Opera")){
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.opera.browser");
                        context.startActivity(launchIntent);
                    }
                }catch (Exception e){
                    // Fallback path. It is taken only when netplus_link is not empty; otherwise
                    // the failure ends silently.
                    if(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getNetplus_link())){
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountUtil.getInstance().getAccount().getNetplus_link()));
                        context.startActivity(mIntent);
                    }
                }
            }else{
                if(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getNetplus_link())){
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountUtil.getInstance().getAccount().getNetplus_link()));
                    context.startActivity(mIntent);
                }
            }
        }
    }

    /**
     * Chapter version of showDescriptionBook. It uses a ScrollView layout, shows the chapter name
     * as header and renders the chapter description in the same HTML shell, inside a box
     * heightThumb pixels tall.
     */
    public static void showDescChapter(Context context, BookOtherChapter chapter, int heightThumb) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_info_chapter);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvHeader = (TextView)dialog.findViewById(R.id.tv_header);
        ScrollView scrollDepcription = (ScrollView)dialog.findViewById(R.id.scrollDepcription);
        TextView tvDescription = (TextView)dialog.findViewById(R.id.tv_depcription);
        tvDescription.setSelected(true);

        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightThumb);
        scrollDepcription.setLayoutParams(params);
        String string1 = StringUtil.unescapeHtml3(StringUtil.getStringValue(chapter.getDesc()));
        String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"
                + "</head><body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">";
        html += "<font color='#333333'>";
        html += string1;
        html += "</font>";
        html += "</div></body></html>";
        tvDescription.setText(Html.fromHtml(html));
        tvHeader.setText(chapter.getName());
        dialog.show();
    }

    /**
     * Shows the support popup with the call-center and hotline numbers from string resources, each
     * after a bold label.
     */
    public static void showPopupSupport(Context ctx) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_support_vip);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCallCenterNumber = (TextView)dialog.findViewById(R.id.tv_call_center_number);
        TextView tvHotlineNumber = (TextView)dialog.findViewById(R.id.tv_hotline_number);

        tvCallCenterNumber.setText(Html.fromHtml("<font color='#231f20'><b>Tổng đài:</b></font> "
                + ctx.getResources().getString(R.string.detail_contact_center_number)));
        tvHotlineNumber.setText(Html.fromHtml("<font color='#231f20'><b>Hotline:</b></font> "
                + ctx.getResources().getString(R.string.detail_hotline_number)));
        dialog.show();
    }
}
