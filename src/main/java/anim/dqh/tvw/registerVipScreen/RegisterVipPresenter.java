/*
 * Fetches VIP package lists and VIP benefit details for the current user and submits VIP coupon
 * codes, passing each outcome to the attached RegisterVipLoadView. Every request is built the same
 * way: read the stored login, derive a secure code from its token and user, and fill an ordered
 * parameter map with account and device data. It then fires an asynchronous request whose callback
 * maps the response to a view method. Codes 100 and 101 are reported as SESSSION_TIME_OUT, and
 * other failures as the type of the request that failed. Callbacks call getMvpView() directly, so
 * a view must be attached when they arrive.
 */
package anim.dqh.tvw.registerVipScreen;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.api.ApiGetVipCode;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BenefitVipObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PackageContent;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVipPresenter extends BasePresenter<RegisterVipLoadView> {


    /**
     * Requests the general package list for no particular content; ipsName is added to the
     * parameters only when it is non-empty.
     */
    public void loadListGroup(Context ctx, String ipsName) {
        final PreLogin preLogin = AccountUtil.getPreLogin();

        // The secure code mixes the login token and user with the same "3" that is sent below as
        // service_id.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, "3");

        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        if(!StringUtil.isEmpty(ipsName))
        params.put("ispName", ipsName);
        params.put("service_id","3");
        params.put("package_owner","1");
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGE2)
                .params(params)
                .dataType(new TypeToken<VegaObject<PackageContent>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<PackageContent>>() {
                    @Override
                    public void onError(Throwable t) {
                        // Transport failures are reported as the list request's own type, which
                        // keeps them distinct from a session timeout.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGE2);
                    }

                    @Override
                    public void onFinish(VegaObject<PackageContent> result) {
                        // Data is checked before the code. A response with data and code 101 still
                        // loads the packages, while one with no data and code 100 maps to
                        // SESSSION_TIME_OUT. A null result or any other code falls through to the
                        // generic error.
                        if(result != null && result.getData() != null){
                            getMvpView().loadGroupPackage(result.getData());
                        }else if((result != null && result.getCode() == 101)|| (result != null && result.getCode() == 100)){
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        }else{
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTPACKAGE2);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }
    /**
     * Content-specific variant: the secure code and parameters also carry the book's id and
     * content type, and isXvip selects the VIP package endpoint instead of the standard list.
     * mBook must be non-null, since its getters run before any request is made.
     */
    public void loadListGroup(Context ctx, String ipsName, BookObj mBook, boolean isXvip) {
        final PreLogin preLogin = AccountUtil.getPreLogin();

        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, "3", mBook.getIdString(), mBook.getContent_type());

        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("service_id","3");
        params.put("content_id", String.valueOf(mBook.getId()));
        params.put("content_type", mBook.getContent_type());
        if(!StringUtil.isEmpty(ipsName))
            params.put("ispName", ipsName);
        params.put("package_owner","1");
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory.DemoRequestType requestType = !isXvip ? WakaRequestFactory.DemoRequestType.GET_LISTPACKAGE2 : WakaRequestFactory.DemoRequestType.GET_LISTPACKAGEVIP;
        // Captured by the callback so that both transport and generic errors report the endpoint
        // actually called, for example GET_LISTPACKAGEVIP when isXvip is true.
        final  WakaRequestFactory.DemoRequestType typeRequest = requestType;
        WakaRequestFactory.getInstance().getRequest(requestType)
                .params(params)
                .dataType(new TypeToken<VegaObject<PackageContent>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<PackageContent>>() {
                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(typeRequest);
                    }

                    @Override
                    public void onFinish(VegaObject<PackageContent> result) {
                        if(result != null && result.getData() != null){
                            getMvpView().loadGroupPackage(result.getData());
                        }else if((result != null && result.getCode() == 101)|| (result != null && result.getCode() == 100)){
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        }else{
                            getMvpView().loadError(typeRequest);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();
    }

    /**
     * Fetches benefit details, with a secure code derived from token and user alone, without the
     * extra values the package requests add.
     */
    public void loadBenefitVip(Context ctx){
        final PreLogin preLogin = AccountUtil.getPreLogin();

        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);

        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_VIPBENEFITADV)
                .params(params)
                .dataType(new TypeToken<VegaObject<BenefitVipObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BenefitVipObj>>() {
                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_VIPBENEFITADV);
                    }

                    @Override
                    public void onFinish(VegaObject<BenefitVipObj> result) {
                        // Unlike the package lists, success here means code 0 rather than non-null
                        // data, so a code-0 response without data still reaches loadBennefitVip
                        // with null.
                        if(result != null && result.getCode() == 0){
                            getMvpView().loadBennefitVip(result.getData());
                        }else if((result != null && result.getCode() == 101)|| (result != null && result.getCode() == 100)){
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                        }else{
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_VIPBENEFITADV);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }).doRequest();

    }

    /**
     * Submits a coupon code for the stored account and hands the raw response text to the view.
     * Analytics events are sent before the call and again afterwards with the outcome.
     */
    public void sendVipCode(final Context ctx, String code) {
        GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Nhập mã vip - trước API", "code:" +  code);

        Account account = AccountUtil.getInstance().getAccount();
        // Without a stored account nothing is sent and the view is never called; only the pre-call
        // analytics event has been recorded.
        if (account == null) return;

        // Unlike the other requests, this secure code covers the coupon code itself and uses the
        // account's tid and userId rather than the pre-login token.
        String secureCode = StringUtil.getSecureCode(account.tid, account.userId, code);


        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("account", account.userId);
        params.put("os", "android");
        params.put("coupon_code", code);
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("secure_code", secureCode);


        new ApiGetVipCode()
                .params(params)
                .callBack(new FaRequest.RequestCallBack<String>() {
            // ctx must be a BaseActivity, because the progress dialog is shown here and hidden in
            // both onError and onFinish through this cast.
            @Override
            public void onStart() {
                ((BaseActivity)ctx).showProgressDialog();
            }

            @Override
            public void onError(Throwable t) {
                ((BaseActivity)ctx).hideProgress();
                // A transport error only hides the progress dialog and logs analytics; the view
                // receives no callback.
                if(t.getMessage() != null)
                GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Nhập mã vip - sau API",  "FAIL"+t.getMessage());

            }

            @Override
            public void onFinish(String result) {
                ((BaseActivity)ctx).hideProgress();
                if (result != null) {
                try {
                    // Parsing serves only the analytics event. For example, coupon ABC answered
                    // with code 1 logs "ABC-1-" followed by the message. A JSON failure is logged,
                    // but the raw result still reaches the view below.
                    JSONObject object = new JSONObject(result);
                    int code1 = object.getInt("code");
                    String mess = object.getString("message");
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Nhập mã vip - sau API",  code+"-"+code1+"-"+mess);

                } catch (JSONException e) {
                    e.printStackTrace();

                    if(e.getMessage() != null)
                        GaUtils.getInstant(ctx).sendEventTechnology(ctx, "Nhập mã vip - sau API",  "FAIL"+e.getMessage());

                }
                }
                // A null body shows the common error toast instead of calling the view.
                if(result != null){
                    getMvpView().sendVipCode(result);
                }else{
                    ToastCompat.makeText(ctx,ctx.getResources().getString(R.string.label_error_common),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }
}
