/*
 * Shows a dialog where the user enters a one-time code, then uses it either to verify a phone
 * number for the signed-in account or to force sign-in on this device. initView reads the
 * arguments bundle, which sets the mode flag and the account, phone and OTP type, and wires the
 * submit, IME-send and resend actions. In verify mode, checkAccountInfo runs an auto-login,
 * confirms the code with verityOtp, and then calls kickDevice with an empty code. Otherwise
 * kickDevice sends the typed code directly. kickDevice parses the JSON reply, saves the account,
 * posts login events and decides whether to dismiss the dialog or finish the host activity.
 */
package anim.dqh.tvw.popup.otp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WelcomeLoginApp;
import anim.dqh.tvw.api.ApiKickDevice;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.OtpString;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.DialogFragmentBase;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.facebook.login.LoginManager;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.verify.ConfirmOtpRequest;
import vn.com.mimenix.clipvn.api.verify.VerifyAccountRequest;
import vn.com.mimenix.clipvn.api.verify.onResultListener;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIDAutoLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.TransportData;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Implements PopupOtpLoadView so the PopupOtpPresenter attached in initView can call back into it.
 * Of those callbacks, only loadError does any work here.
 */
public class PopupOtpVerifyFragment extends DialogFragmentBase implements PopupOtpLoadView {

    private TextView tvContinue;

    private EditText editOtp;

    private TextView tvNotify;

    private TextView tvRefreshOtp;

    /**
     * Supplies the email shown in email mode, and the refresh token, access token and id copied
     * into the saved account after a successful kick. It is read without a null check on both
     * paths.
     */
    private VegaIDAccountObject vegaIDAccountObject;

    private ImageView ivClearText;

    /**
     * Shown masked in the prompt and sent as the mail/phone field of the confirm and resend
     * requests.
     */
    private String phoneNumber;

    /**
     * Picks the flow: true verifies a phone before kicking, false kicks with the typed code. It
     * also selects "8787" versus "0" inside kickDevice.
     */
    private boolean isVerifyAccount;

    /**
     * Gets onLoginFinish(false, 99) when the kick response is null or is not valid JSON. This is
     * separate from the listener kickDevice reads from TransportData.
     */
    private WakaLoginImp.LoginListen loginListen;

    private TextView tvTimeCountDown;

    /**
     * Three minutes in milliseconds: 60 * 3 * 1000 = 180000. It is the length of countDownTimer.
     */
    private long TIME_INTERVAL = 60 * 3 * 1000;

    private BasePresenter basePresenter;

    /**
     * Its userId is sent as the account and is also hashed with md5 into the token for the secure
     * code. getOtpKick and kickDevice dereference it without a null check.
     */
    private Account accountKick;

    /**
     * The value "sms", in any case, gives the masked-phone prompt; any other value, null included,
     * gives the email prompt. It is also sent as "type" and feeds the secure code in getOtpKick.
     */
    private String typeOtp;

    public PopupOtpVerifyFragment(){
        // Removes the dialog title bar; a theme of 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE,0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.popup_otp_verify;
    }

    @Override
    protected void initView(Bundle saveInstance) {
        super.initView(saveInstance);
        // Attaches this fragment as the presenter's view, so presenter results arrive through the
        // PopupOtpLoadView methods.
        basePresenter = new PopupOtpPresenter();
        basePresenter.attachView(this);
        Bundle mBundle = getArguments();
        // With no arguments, every field keeps its default: isVerifyAccount is false and the
        // strings are null. That selects the kick flow and the email prompt.
        if(mBundle != null){
            vegaIDAccountObject = (VegaIDAccountObject) mBundle.getSerializable("bundle extra data");
            phoneNumber = mBundle.getString("bundle phone number");
            isVerifyAccount = mBundle.getBoolean("isVerifyAccount");
            accountKick = (Account) mBundle.getSerializable("bundle account");
            typeOtp = mBundle.getString("bundle type otp");
        }

        tvNotify = (TextView) root.findViewById(R.id.tvNotify);
        editOtp = (EditText) root.findViewById(R.id.etOtp);
        tvContinue = (TextView) root.findViewById(R.id.tvArgree);
        tvRefreshOtp = (TextView) root.findViewById(R.id.tvRetryOtp);
        // Verify mode always shows the masked phone. Kick mode shows the phone only for typeOtp
        // "sms"; for example, "email" shows vegaIDAccountObject.mEmail instead.
        if(!isVerifyAccount){
            if("sms".equalsIgnoreCase(typeOtp)){
                tvNotify.setText(Html.fromHtml(getString(R.string.label_title_otp_verify) + " <font><b>" + StringUtil.getPhoneNumberHide(phoneNumber) + "</font>"));
            }else {
                tvNotify.setText(Html.fromHtml(getString(R.string.label_title_otp_email_verify) + " <font><b>" + vegaIDAccountObject.mEmail + "</font>"));
            }

        }else {
            tvNotify.setText(Html.fromHtml(getString(R.string.label_title_otp_verify) + " <font><b>" + StringUtil.getPhoneNumberHide(phoneNumber) + "</font>"));
        }

        // Built as HTML so the trailing resend phrase alone is coloured #1ca081 through the font
        // tag.
        tvRefreshOtp.setText(Html.fromHtml("Chưa nhận được mã?<font color='#1ca081'> Gửi lại OTP</font>"));


        editOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // Treats the keyboard's send action the same as tapping tvContinue. It returns true only
        // for IME_ACTION_SEND, so other actions keep their default handling.
        editOtp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String otp = editOtp.getText().toString();
                    // Empty input plays a shake animation and sends nothing.
                    if (StringUtil.isEmpty(otp)) {
                        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_item);
                        editOtp.startAnimation(shake);
                    } else {
                        // Hides the keyboard before the network call, so it does not cover the
                        // toasts that follow.
                        hideKeyboard(getActivity());
                        if(isVerifyAccount){
                            checkAccountInfo(otp);
                        }else {
                            kickDevice(otp);
                        }
                    }
                    return true;
                }
                return false;
            }
        });



        // Same submit logic as the IME send action: shake on empty input, otherwise route by
        // isVerifyAccount.
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = editOtp.getText().toString();
                if(StringUtil.isEmpty(otp)){
                    Animation shake = AnimationUtils.loadAnimation(getActivity(),R.anim.shake_item);
                    editOtp.startAnimation(shake);
                }else{
                    hideKeyboard(getActivity());
                    if(isVerifyAccount){
                        checkAccountInfo(otp);
                    }else {
                        kickDevice(otp);
                    }

                }
            }
        });

        // Resend asks for a new code. Verify mode requests a confirmation OTP for phoneNumber;
        // kick mode requests a kick-device OTP of type typeOtp.
        tvRefreshOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isVerifyAccount){
                    getOTPConfirm(phoneNumber);
                }else {
                    getOtpKick();

                }
            }
        });

    }


    /**
     * Auto-logs in first to see whether the account already has a mobile number. Only an account
     * with an empty mMobile goes on to verify the code. An account that has one gets a toast, a
     * REFRESH_LIST_PACKAGE event and a dismissed dialog. A non-zero errorcode does nothing.
     */
    private void checkAccountInfo(final String otp){
        SDKHelper.autoLogin(new OnVegaIDAutoLoginListener() {
            @Override
            public void onResult(int errorcode, String errorMsg, VegaIDAccountObject account, SDKHelper.VegaIDLoginType typeLogin) {
                if(errorcode == 0){
                    if(StringUtil.isEmpty(account.mMobile)) {
                        verityOtp(otp);
                    }else {
                        ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_account_verify_another_phone), Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_LIST_PACKAGE));
                        dismiss();
                    }
                }
            }
        });
    }


    /**
     * Builds the parameters in a LinkedHashMap, so they keep insertion order. The secure code
     * combines md5(userId), userId, typeOtp and "android", and the device id identifies this
     * install.
     */
    private void getOtpKick(){

        String token = StringUtil.md5(accountKick.userId);
        String secureCode = StringUtil.getSecureCode(token, accountKick.userId, typeOtp, "android");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", accountKick.userId);
        map.put("type", typeOtp);
        map.put("secure_code", secureCode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(getActivity()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_OTPKICKDEVICE)
                .params(map).dataType(new TypeToken<VegaObject>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject result) {
                // Code 0 shows the sent-OTP toast; any other code shows the server's message.
                if (result.getCode() == 0) {
                    ToastCompat.makeText(getActivity(), getString(R.string.label_alert_send_otp_success), Toast.LENGTH_SHORT).show();
                } else {
                    ToastCompat.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        }).doRequest();
    }

    /**
     * The identity number falls back to "" when either the current VegaID account or its identity
     * card is null.
     */
    private void getOTPConfirm(String phoneNumber) {
        new VerifyAccountRequest(getActivity())
                .setMailPhone(phoneNumber)
                .setIdentityNumber(NativeVegaID.getInstance().mAccount != null && NativeVegaID.getInstance().mAccount.mIdentity_Card != null ? NativeVegaID.getInstance().mAccount.mIdentity_Card : "")
                .setTime(VegaUtil.getCurrentTime())
                .setListener(new onResultListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int error_code, String messageError, String token) {
                        if (error_code == 0) {
                            ToastCompat.makeText(getActivity(), getString(R.string.label_alert_send_otp_success), Toast.LENGTH_SHORT).show();
                        } else {
                            ToastCompat.makeText(getActivity(), messageError, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }).doRequest();
    }

    /**
     * Sends the typed code as the new code with an empty old code. On success it records the phone
     * with updatePhoneWaka, then calls kickDevice with an empty OTP, which then carries the "8787"
     * value because isVerifyAccount is true.
     */
    private void verityOtp(final String otp) {
        new ConfirmOtpRequest(getActivity())
                .setIdentityNumber(NativeVegaID.getInstance().mAccount != null && NativeVegaID.getInstance().mAccount.mIdentity_Card != null ? NativeVegaID.getInstance().mAccount.mIdentity_Card : "")
                .setMailPhone(phoneNumber)
                .setNewCode(otp)
                .setOldCode("")
                .setRequestTime(VegaUtil.getCurrentTime())
                .setOnListener(new onResultListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int error_code, String messageError, String data) {
                        if (error_code == 0) {
                            SDKHelper.updatePhoneWaka(phoneNumber);
                            kickDevice("");
                        } else {
                            // A failed confirmation shows the server message, and the dialog stays
                            // open.
                            ToastCompat.makeText(getActivity(), messageError, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }).doConfirm();
    }

    /**
     * Posts the kick-device request and turns its JSON reply into login state. The response's code
     * field picks one of four branches: 0, 6, 4 or any other value.
     */
    private void kickDevice(String otp) {
        String token = StringUtil.md5(accountKick.userId);
        // The third secure-code argument and force_kickout come from the same flag. Verify mode
        // sends "8787" in both places and kick mode sends "0".
        String secureCode = StringUtil.getSecureCode(token, accountKick.userId, isVerifyAccount ? "8787" : "0", "android");


        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", accountKick.userId);
        map.put("otp_code", otp);
        map.put("secure_code", secureCode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(getActivity()));
        map.put("force_kickout", !isVerifyAccount ? "0" : "8787");


        new ApiKickDevice().params(map)
                .callBack(new FaRequest.RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int mCode = jsonObject.optInt("code");
                                String mMessage = jsonObject.optString("message");
                                // Reads the login listener stored in TransportData under this key.
                                // It may be null, so each use checks it first.
                                WakaLoginImp.LoginListen listen = (WakaLoginImp.LoginListen) TransportData.getInstant().getObject("put callback otp interface");
                                if (mCode == 0) {

                                    // Even with code 0, a status of 500 reports failure code 99 to
                                    // the listener and saves no account, although the dialog is
                                    // still dismissed below.
                                    int status = jsonObject.optInt("status");
                                    if(status== 500){
                                        if (listen != null) {
                                            listen.onLoginFinish(false, 99);
                                        }
                                    }else {
                                        // Saves the account from the whole response body, then
                                        // overwrites its tokens and id with those from
                                        // vegaIDAccountObject.
                                        AccountUtil.getInstance().saveAccountFromJson(result, "1");
                                        if (AccountUtil.getInstance().isNetPlusAccount()) {
                                            WakaAplication.get().setNetPlusAccount(true);
                                        }
                                        TaskAction.updateTimePackage(getActivity());
                                        AccountUtil.getInstance().getAccount().setmRefreshToken(vegaIDAccountObject.mRefresh_Token);
                                        AccountUtil.getInstance().getAccount().setmAccessToken(vegaIDAccountObject.mAccess_Token);
                                        AccountUtil.getInstance().getAccount().setmId(vegaIDAccountObject.mId);
                                        // isLogin after saving decides the outcome. On success it
                                        // sets the server-login flag, loads the comment role,
                                        // posts LOGIN_SUCCESS and shows a welcome toast; otherwise
                                        // it shows an error and clears the account.
                                        if (AccountUtil.getInstance().isLogin()) {
                                            MainActivity.isLoginWithServer = true;
                                            TaskAction.getRoleComment(getActivity(), listen, mCode);
                                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.LOGIN_SUCCESS));
                                            ToastCompat.makeText(getActivity(), getActivity().getResources().getString(R.string.label_welcome_user) + " " + AccountUtil.getInstance().getAccountDisplay(), Toast.LENGTH_LONG).show();

                                        } else {
                                            ToastCompat.makeText(getActivity(), getActivity().getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                                            AccountUtil.getInstance().setAccount(null);
                                        }
                                    }
                                    dismiss();
                                } else if (mCode == 6) {
                                    ToastCompat.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
                                    if (listen != null) {
                                        listen.onLoginFinish(false, mCode);
                                        LoginManager.getInstance().logOut();
                                    }
                                } else if(mCode ==4){
                                    ToastCompat.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
                                }else {
                                    // Any other code reports failure, logs out of the Facebook
                                    // session, and shows the message when it is non-empty.
                                    if (listen != null) {
                                        listen.onLoginFinish(false, mCode);
                                        LoginManager.getInstance().logOut();
                                    }
                                    if(!StringUtil.isEmpty(mMessage)){
                                        ToastCompat.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
                                    }

                                }
                                // Runs for every parsed response, whatever the code.
                                DRMTool.sdk = null;
                                // Finishes a WelcomeLoginApp host for every code except 4 and 6.
                                // For example, code 0 there dismisses the dialog and then closes
                                // the activity.
                                if (mCode != 4 && mCode != 6 && getActivity() instanceof WelcomeLoginApp)
                                    getActivity().finish();
                            } catch (JSONException e) {
                                // A body that is not valid JSON reports failure code 99 through
                                // loginListen.
                                if (loginListen != null)
                                    loginListen.onLoginFinish(false, 99);
                            }
                        } else {
                            if (loginListen != null)
                                loginListen.onLoginFinish(false, 99);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }


    /**
     * Runs when the countdown ends. It re-enables the resend text and sets its colour to
     * master_color.
     */
    private void activeCountDownTimer() {
        tvRefreshOtp.setEnabled(true);
        tvRefreshOtp.setTextColor(getResources().getColor(R.color.master_color));

    }

    /**
     * With time interval countdown
     */
    protected CountDownTimer countDownTimer = new CountDownTimer(TIME_INTERVAL, 1000) {
        public void onTick(long millisUntilFinished) {
            // Formats the remaining time as minutes and leftover seconds. For example, 125000 ms
            // gives 2 minutes and 125 - 120 = 5 seconds, shown as "(02:05)".
            tvTimeCountDown.setText("" + String.format("(%02d:%02d)", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

        }

        public void onFinish() {
            // Clears the countdown label before re-enabling resend.
            tvTimeCountDown.setText("");
            activeCountDownTimer();
        }
    };

    @Override
    public void sendOtp(VegaObject vegaObject) {

    }

    @Override
    public void refreshOtp(OtpString otpString) {

    }

    /**
     * Cancelling with back or an outside tap also closes a WelcomeLoginApp host, so the user is
     * not left on that screen.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() instanceof WelcomeLoginApp)
            getActivity().finish();
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {
        // A session timeout is broadcast as SESSIONTIMEOUT for other components to handle. Other
        // errors show a toast only while the fragment is added, because getString needs an
        // attached context.
        if(errorType==WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT){
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
        }else {
            if(isAdded())
                ToastCompat.makeText(getActivity(),getString(R.string.label_error_common),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its callbacks stop touching views after destruction, then drops the
        // reference.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private void hideKeyboard(Context context) {
        // Uses editOtp's window token, so it works only while that view is attached. The context
        // must be non-null.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editOtp.getWindowToken(), 0);
    }


}
