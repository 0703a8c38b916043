/*
 * This is the second step of phone registration. It shows a masked form of the number received
 * under the "Phone" argument, confirms the OTP the user types with the SDK, reports the new
 * account to a stored login callback, and closes the activity. A retry link asks SDKHelper to send
 * the code again and shows a dialog on success. KeyboardHeightProvider is started after layout,
 * gets this fragment as its observer in onResume and is closed in onDestroy. Its height reports
 * hide the logo while the keyboard is up. LoginActivity's loading overlay is shown when a confirm
 * request starts and hidden when it ends.
 */
package anim.dqh.tvw.loginScreen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.KeyboardHeightObserver;
import anim.dqh.tvw.customview.KeyboardHeightProvider;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import vn.com.mimenix.clipvn.api.nhacnew.OnSendOTPListenner;
import vn.com.mimenix.clipvn.api.register.SDKRegisterConfirmEmailPhoneAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.TransportData;

public class RegisterPhoneOtpFragment extends BaseFragment implements KeyboardHeightObserver {

    @BindView(R.id.clear_otp)
    ImageView clearOtp;
    @BindView(R.id.et_otp)
    EditText etOtp;
    @BindView(R.id.layout_insert_otp)
    RelativeLayout layoutInsertOtp;

    @BindView(R.id.tv_otp_send)
    TextView tvOtpSend;
    @BindView(R.id.tv_number_phone)
    TextView tvNumberPhone;
    @BindView(R.id.tv_retry_otp)
    TextView tvRetryOtp;
    @BindView(R.id.layout_retry_otp)
    LinearLayout layoutRetryOtp;

    @BindView(R.id.tv_finish_register)
    TextView tvFinishRegister;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Unmasked number, used by both the confirm and resend requests. It stays null if no arguments
     * were given.
     */
    private String phoneNumber;
    /**
     * Masked text shown on screen and in the resend dialog.
     */
    private String phoneHide;
    private boolean canRetryOtp;
    private KeyboardHeightProvider keyboardHeightProvider;
    private long TIME_INTERVAL = 180000;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_otp_confirm_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("Phone");
            if (!StringUtil.isEmpty(phoneNumber)) {
                // Keeps only the last two characters behind a fixed nine asterisks, whatever the
                // length, so 0912345678 shows as *********78. RegisterPhoneFragment forwards only
                // 9 to 11 characters, so there are two trailing characters to take.
                phoneHide = "*********" + phoneNumber.substring(phoneNumber.length() - 2);
                tvNumberPhone.setText(phoneHide);
            }
        }
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        // Starting the provider is posted to the scroll view, so it runs on a later pass of the UI
        // thread once the view is attached.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        tvFinishRegister.setOnClickListener(confirmOtpListener);
        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (clearOtp != null) {
                        clearOtp.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (clearOtp != null) {
                        clearOtp.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etOtp.setText("");
            }
        });
        tvRetryOtp.setOnClickListener(retryOtpListener);
    }

    private View.OnClickListener confirmOtpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only emptiness is checked here. The OTP's length and content are left to the SDK
            // call.
            if (!StringUtil.isEmpty(etOtp.getText().toString())) {
                doRegisterPhone(phoneNumber, etOtp.getText().toString());
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.empty_otp), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener retryOtpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The resend request uses the unmasked number, while the confirmation dialog shows the
            // masked one.
            SDKHelper.sentRegisterOTP(new OnSendOTPListenner() {
                @Override
                public void onSuccess() {
                    showDialogSendRetrySuccess();
                }

                @Override
                public void onError(String mess) {
                    // Error handling mirrors the confirm flow: hide the overlay and toast any
                    // non-empty message.
                    if (getActivity() != null) {
                        ((LoginActivity) getActivity()).showOrHideLoading(false);
                        if (!StringUtil.isEmpty(mess)) {
                            Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, phoneNumber);
        }
    };

    private void showDialogSendRetrySuccess() {
        // Builds a one-button dialog from popup_confirm_messege. The transparent window background
        // lets the layout's own shape show.
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_messege);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvHeader.setText(getResources().getString(R.string.label_notifi));
        tvOk.setText("OK");
        // The message is HTML so the masked number gets its own colour.
        tvMessage.setText(Html.fromHtml(getResources().getString(R.string.otp_send_to) + " số điện thoại" + "\n<font color='#1ca081'>" + phoneHide + "</font>"));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    private void doRegisterPhone(String phone, String otp) {
        // Sends the number and OTP together. onStart shows the overlay and either outcome hides
        // it.
        SDKRegisterConfirmEmailPhoneAPI confirmEmailPhoneAPI = new SDKRegisterConfirmEmailPhoneAPI(getActivity());
        confirmEmailPhoneAPI.setEmailPhone(phone);
        confirmEmailPhoneAPI.setOtp(otp);
        confirmEmailPhoneAPI.doConfirm(new OnCallbackAPIListener() {
            @Override
            public void onStart() {
                ((LoginActivity) getActivity()).showOrHideLoading(true);
            }

            @Override
            public void onSuccess(VegaIDAccountObject vegaIDAccountObject) {
                // Success handling needs both a live activity and a non-null account object.
                if (getActivity() != null && vegaIDAccountObject != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    // The login callback is fetched from the shared TransportData store under a
                    // fixed key. If nothing is stored there, the account is not reported, but the
                    // activity still finishes.
                    OnVegaIdLoginListener listener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback login interface");
                    if (listener != null) {
                        listener.onLogin("Success", vegaIDAccountObject, SDKHelper.VegaIDLoginType.REGISTER_PHONE);
                    }
                    // Finishing the activity ends the whole login flow, not just this fragment.
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    if (!StringUtil.isEmpty(s)) {
                        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached on each resume, after initView has created the provider.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHeightProvider != null) {
            // Closing here stops the provider that initView started.
            keyboardHeightProvider.close();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Heights above 150 are treated as the keyboard being open, so the logo is hidden to free
        // space. Smaller values, including 0 when the keyboard closes, bring the logo back.
        if (height > 150) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }
    }
}
