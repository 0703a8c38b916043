/*
 * Asks for and confirms one-time codes when buying a package or a content item, and passes each
 * outcome to the attached PopupOtpLoadView. Each public method reads the stored PreLogin, builds a
 * secure_code from its token, user and the request's identifying values, fills an ordered
 * parameter map and sends a request made by WakaRequestFactory. Each callback casts the Context to
 * BaseActivity to show or hide progress, so callers must pass a BaseActivity. Codes 100 and 101
 * are handled as session expiry, and any other result that carries a message is shown as a short
 * toast.
 */
package anim.dqh.tvw.popup.otp;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.OtpString;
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

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields; each call reads account data fresh and returns results only through
 * getMvpView() or EventBus.
 */
public class PopupOtpPresenter extends BasePresenter<PopupOtpLoadView> {


    /**
     * Confirms the code the user typed for a package order; getSecureCode receives token, user,
     * idPackage, orderNo and otp in that order, so changing that list changes the secure_code
     * value sent.
     */
    public void sendOTPPackage(final Context ctx, String idPackage, final String phone, String orderNo, String otp) {
        // The result is dereferenced without a check, so a stored pre-login must exist before this
        // is called.
        PreLogin mPreLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(mPreLogin.token, mPreLogin.user, idPackage, orderNo, otp);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPreLogin.user);
        params.put("secure_code", secureCode);
        params.put("phone_number", phone);
        params.put("os", "android");
        params.put("otp_code", otp);
        params.put("order_no", orderNo);
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("package_id", idPackage);
        params.put("app_version", StringUtil.getVesionApp(ctx));
        // Only this request sends dev; the other three methods leave it out.
        params.put("dev", "1");
        // The same request type is later passed to loadError, which lets the view tell which call
        // failed.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SENDOTPBUYPACKAGE)
                .params(params).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<OtpString>>() {
            // A Context that is not a BaseActivity throws ClassCastException here, before any
            // request result arrives.
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) ctx).hideProgress();
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SENDOTPBUYPACKAGE);
            }

            @Override
            public void onFinish(VegaObject<OtpString> result) {
                ((BaseActivity) ctx).hideProgress();
                // Code 0 is success, and the whole VegaObject, not just its data, goes to sendOtp.
                if (result != null && result.getCode() == 0) {
                    getMvpView().sendOtp(result);
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                } else if (result != null && result.getMessage() != null) {
                    ToastCompat.makeText(ctx, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * Confirms the code for a content purchase; contentType sits between id and orderNo in the
     * secure code input.
     */
    public void sendOTPContent(final Context ctx, String id, String phone, String contentType, String orderNo, String otp) {
        PreLogin mPreLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(mPreLogin.token, mPreLogin.user, id, contentType, orderNo, otp);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPreLogin.user);
        params.put("secure_code", secureCode);
        params.put("content_id", id);
        params.put("content_type", contentType);
        params.put("otp_code", otp);
        params.put("order_no", orderNo);
        // phone_number is added only when non-empty, while the package confirmation always sends
        // it.
        if (!StringUtil.isEmpty(phone)) {
            params.put("phone_number", phone);
        }
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SENDOTPBUYCONTENT)
                .params(params).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<OtpString>>() {
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) ctx).hideProgress();
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SENDOTPBUYCONTENT);
            }

            @Override
            public void onFinish(VegaObject<OtpString> result) {
                ((BaseActivity) ctx).hideProgress();
                if (result != null && result.getCode() == 0) {
                    getMvpView().sendOtp(result);
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                } else if (result != null && result.getCode() == 401) {
                    getMvpView().sendOtp(result);
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BALANCE_NOT_ENOUGH));
                } else if (result != null && result.getMessage() != null) {
                    ToastCompat.makeText(ctx, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * Asks for a new code for a package; apart from token and user, only idPackage goes into the
     * secure code.
     */
    public void refreshOTPPackage(final Context ctx, String phone, String idPackage) {
        PreLogin mPreLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(mPreLogin.token, mPreLogin.user, idPackage);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPreLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("phone_number", phone);
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("package_id", idPackage);
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_OTPTOBUYPACKAGE).params(params).dataType(new TypeToken<VegaObject<OtpString>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<OtpString>>() {
            // onStart and both completion callbacks call hideLoading, so this request opens no
            // progress dialog of its own.
            @Override
            public void onStart() {
                ((BaseActivity) ctx).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) ctx).hideLoading();
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_OTPTOBUYPACKAGE);
            }

            @Override
            public void onFinish(VegaObject<OtpString> result) {
                ((BaseActivity) ctx).hideLoading();
                // Success is judged by non-null data, not by code; for example, a result with code
                // 101 that still carries data goes to refreshOtp.
                if (result != null && result.getData() != null) {
                    getMvpView().refreshOtp(result.getData());
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    // Here session expiry is posted as a SESSIONTIMEOUT event rather than sent to
                    // loadError.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else if (result != null && result.getMessage() != null) {
                    ToastCompat.makeText(ctx, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * Asks for a new code for a content item, taking id and content type from mBook, which must be
     * non-null.
     */
    public void refreshOTPContent(final Context ctx, BookObj mBook, String phone) {
        PreLogin mPreLogin = AccountUtil.getPreLogin();
        String id = mBook.getIdString();
        String type = mBook.getContent_type();
        String secureCode = StringUtil.getSecureCode(mPreLogin.token, mPreLogin.user, id, type);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", mPreLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("content_type", type);
        params.put("content_id", id);
        params.put("id", DeviceUtil.getDeviceId(ctx));
        if (!StringUtil.isEmpty(phone)) {
            params.put("phone_number", phone);
        }
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_OTPTOBUYCONTENT).params(params).dataType(new TypeToken<VegaObject<OtpString>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<OtpString>>() {
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showProgressDialog();
            }

            // On failure only the progress dialog is hidden; the view gets no callback.
            @Override
            public void onError(Throwable e) {
                ((BaseActivity) ctx).hideProgress();
            }

            @Override
            public void onFinish(VegaObject<OtpString> result) {
                ((BaseActivity) ctx).hideProgress();
                // Checks run in the same order as in refreshOTPPackage: data first, then codes 101
                // and 100, then message.
                if (result != null && result.getData() != null) {
                    getMvpView().refreshOtp(result.getData());
                } else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else if (result != null && result.getMessage() != null) {
                    ToastCompat.makeText(ctx, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

}
