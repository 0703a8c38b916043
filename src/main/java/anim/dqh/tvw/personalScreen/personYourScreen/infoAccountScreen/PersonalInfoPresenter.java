/*
 * Sends three account requests for the personal info screen and routes their outcomes to the
 * attached view or to shared account state. Each method reads the stored user and token from
 * AccountUtil's pre-login data and derives a secure code from an ordered array of values. It then
 * puts the parameters into an insertion-ordered map and fires an asynchronous request. Response
 * code 0 means success, while 100 or 101 are reported to the view as a session timeout;
 * callInfoNetplus instead writes its result into the logged-in account and tells the view nothing.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.infoAccountScreen;

import android.content.Context;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.api.ApiGetAccountInfo;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.AccountNetPlus;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoLoadView> {

  /**
   * Loads the account's package name. On success it copies the name into the shared account, calls
   * TaskAction.updateTimePackage and only then the view's loadInfoAccount, so the view sees the
   * new value when notified.
   */
  public void loadInfoAccount(Context ctx) {
    PreLogin preLogin = AccountUtil.getPreLogin();
    String stAccount = preLogin.user;
    String stToken = preLogin.token;

    // Token comes before user here; this array order is exactly what getSecureCode receives.
    String hashCode[] = {stToken, stAccount};
    String secure_code = StringUtil.getSecureCode(hashCode);
    LinkedHashMap params = new LinkedHashMap<>();
    params.put("account", stAccount);
    params.put("secure_code", secure_code);
    params.put("os", "android");
    params.put("id", DeviceUtil.getDeviceId(ctx));

    new ApiGetAccountInfo().params(params).callBack(new FaRequest.RequestCallBack<String>() {

      @Override public void onStart() {

      }

      // On failure only the activity's loading indicator is hidden and the view gets no loadError.
      // ctx must be a BaseActivity or the cast throws.
      @Override public void onError(Throwable throwable) {
        ((BaseActivity) ctx).hideLoading();
      }

      // The raw string is parsed twice: first as a JSONObject to read code, then by Gson into
      // Account only when code is 0. A missing code field or malformed JSON ends in the catch and
      // is only logged. Any other code, such as 5, does nothing.
      @Override public void onFinish(String result) {
        if (result != null) {
          try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
              Gson gson = new Gson();
              Account account = gson.fromJson(result, Account.class);
              AccountUtil.getInstance().getAccount().setPackageName(account.getPackageName());
              TaskAction.updateTimePackage(ctx);
              getMvpView().loadInfoAccount();
            }else  if(code == 101 || code == 100){
              getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }).doRequest();
  }

  public void updateVerifyAccount(Context ctx, String verify_email_status,
      String verify_mobile_status, String mobile, String email) {
    PreLogin preLogin = AccountUtil.getPreLogin();
    String stAccount = preLogin.user;
    String stToken = preLogin.token;

    // Both status strings join token and user in the code, while mobile and email are sent as
    // parameters but left out of it.
    String hashCode[] = {stToken, stAccount, verify_email_status, verify_mobile_status};
    String secure_code = StringUtil.getSecureCode(hashCode);
    LinkedHashMap params = new LinkedHashMap<>();
    params.put("account", stAccount);
    params.put("secure_code", secure_code);
    params.put("verify_email_status", verify_email_status);
    params.put("verify_mobile_status", verify_mobile_status);
    params.put("mobile", mobile);
    params.put("email", email);

    WakaRequestFactory.getInstance()
        .getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATEVERIFYSTATUS)
        .params(params)
        .dataType(new TypeToken<VegaObject>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject>() {

          @Override public void onStart() {

          }

          // Unlike loadInfoAccount, a failed request here is reported to the view with this
          // request's own type.
          @Override public void onError(Throwable throwable) {
            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_UPDATEVERIFYSTATUS);
          }

          @Override public void onFinish(VegaObject result) {
            // A null result, or any code other than 0, 100 and 101, is ignored.
            if(result!= null&& result.getCode()==0){
              getMvpView().updateVerifyAccount(result);
            }else  if((result!= null &&result.getCode()== 101 )|| (result!= null && result.getCode() ==100)){
              getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
            }
          }
        })
        .doRequest();
  }
  /**
   * call info netplus
   */
  public void callInfoNetplus(Context context) {
    // Without a login there is no account to read the netplus id from, so nothing is sent.
    if (!AccountUtil.getInstance().isLogin()) {
      return;
    }
    PreLogin preLogin = AccountUtil.getPreLogin();
    String stAccount = preLogin.user;
    String stToken = preLogin.token;
    // Six values in fixed order: token, user, netplus id as text, account name, device id and the
    // literal os name. The account_id, account_name, id and os parameters repeat the same values.
    String hashCode[] = {
        stToken, stAccount, String.valueOf(AccountUtil.getInstance().getAccount().getNetplus_id()),
        AccountUtil.getInstance().getAccount().account, DeviceUtil.getDeviceId(context), "android"
    };
    String secure_code = StringUtil.getSecureCode(hashCode);

    LinkedHashMap params = new LinkedHashMap<>();
    params.put("account", stAccount);
    params.put("account_id", String.valueOf(AccountUtil.getInstance().getAccount().getNetplus_id()));
    params.put("account_name", AccountUtil.getInstance().getAccount().account);
    params.put("secure_code", secure_code);
    params.put("app_version", StringUtil.getVesionApp(context));
    params.put("os", "android");
    params.put("id", DeviceUtil.getDeviceId(context));

    WakaRequestFactory.getInstance()
        .getRequest(WakaRequestFactory.DemoRequestType.GET_PARTNERINFO)
        .params(params)
        .dataType(new TypeToken<VegaObject<AccountNetPlus>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<AccountNetPlus>>() {

          @Override public void onStart() {

          }

          // Failures are dropped, so neither the view nor the account is told.
          @Override public void onError(Throwable throwable) {

          }

          @Override public void onFinish(VegaObject<AccountNetPlus> result) {
            if (result != null && result.getData() != null) {
              try {
                // Login is checked again because the response arrives later and the login state
                // may have changed since the request. Exceptions from the setter are only logged.
                if (AccountUtil.getInstance().isLogin()) {
                  AccountUtil.getInstance().getAccount().setAccountNetPlus(result.getData());
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        })
        .doRequest();
  }
}
