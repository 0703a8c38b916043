/*
 * Runs the second step of password recovery. It shows where a one-time code was sent, collects
 * that code plus a new password typed twice, and submits them to a remote reset API. The arguments
 * supply the user name, contact, verify type and DetectPhoneModel; typeVerify "1" picks the
 * model's mobile number and "2" its email. The resend link asks for a new code and may replace
 * phoneEmail with the account the server returns, which the confirm call later sends. Every
 * network callback drives the host LoginActivity's loading indicator, so the fragment must live in
 * a LoginActivity. A KeyboardHeightProvider reports keyboard height so the logo hides while the
 * keyboard is up.
 */
package anim.dqh.tvw.loginScreen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.KeyboardHeightObserver;
import anim.dqh.tvw.customview.KeyboardHeightProvider;
import anim.dqh.tvw.model.DetectPhoneModel;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import vn.com.mimenix.clipvn.api.forgotpassword.SDKConfirmResetPasswordAPI;
import vn.com.mimenix.clipvn.api.forgotpassword.SDKForgotPasswordAPI;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnConfirmResetPasswordAPIListener;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnForgotPasswordAPIListener;

public class ForgotPassOtpFragment extends BaseFragment implements KeyboardHeightObserver {
    @BindView(R.id.tv_forgot_title)
    TextView tvForgotTitle;
    @BindView(R.id.tv_forgot_message)
    TextView tvForgotMessage;
    @BindView(R.id.tv_forgot_content)
    TextView tvForgotContent;
    @BindView(R.id.et_otp)
    EditText etOtp;
    @BindView(R.id.clear_otp)
    ImageView clearOtp;
    @BindView(R.id.et_pass)
    EditText etPass;
    /**
     * Despite its name, clearPass toggles password visibility (see showHidePassListener).
     * clearRepass does the same for the repeat field.
     */
    @BindView(R.id.clear_pass)
    ImageView clearPass;
    @BindView(R.id.et_repass)
    EditText etRepass;
    @BindView(R.id.clear_repass)
    ImageView clearRepass;
    @BindView(R.id.btn_complete_get_pass)
    TextView btnCompleteGetPass;

    /**
     * typeVerify is compared with "1" and "2"; phoneEmail is the contact sent with the
     * confirmation and can be replaced by a resend.
     */
    private String userName, phoneEmail, typeVerify;
    private DetectPhoneModel detectPhoneModel;
    /**
     * Current visibility of each password field. Both start false (hidden), and each flips on
     * every tap of its eye icon.
     */
    private boolean isShowPass, isShowRePass;
    @BindView(R.id.resend_otp)
    TextView resendOtp;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    private KeyboardHeightProvider keyboardHeightProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.get_password_with_sms;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userName = bundle.getString("UserName");
            phoneEmail = bundle.getString("PhoneEmail");
            typeVerify = bundle.getString("TypeVerify");
            detectPhoneModel = (DetectPhoneModel) bundle.getSerializable("DetectPhoneModel");
            // When a bundle is given it must contain TypeVerify, since equals is called on it. If
            // neither branch matches, for example the model lacks the chosen contact, the layout's
            // default texts stay.
            if (typeVerify.equals("1") && detectPhoneModel != null && !StringUtil.isEmpty(detectPhoneModel.getMobile())) {
                tvForgotMessage.setText(getResources().getString(R.string.label_get_pass_sms_message));
                tvForgotContent.setText(detectPhoneModel.getMobile());
            } else if (typeVerify.equals("2") && detectPhoneModel != null && !StringUtil.isEmpty(detectPhoneModel.getEmail())) {
                tvForgotMessage.setText(getResources().getString(R.string.label_get_otp_pass_email));
                tvForgotContent.setText(detectPhoneModel.getEmail());
            }
        }
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        // Posting defers start until after initView returns and the view hierarchy is attached.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the code field has text. Emptying it through the
                // icon triggers this callback with length 0, which hides the icon again.
                if (charSequence.length() > 0) {
                    if (clearOtp != null)
                        clearOtp.setVisibility(View.VISIBLE);
                } else {
                    if (clearOtp != null)
                        clearOtp.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etOtp.setText("");
            }
        });
        btnCompleteGetPass.setOnClickListener(checkConfirmOtpListener);
        resendOtp.setOnClickListener(retryOtpLisneter);
        clearPass.setOnClickListener(showHidePassListener);
        clearRepass.setOnClickListener(showHideRePassListener);
    }

    /**
     * Switches between plain and masked input and swaps the eye icon. Changing the input type can
     * move the cursor, so it is put back at the end of any existing text.
     */
    private View.OnClickListener showHidePassListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isShowPass) {
                isShowPass = true;
                etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                clearPass.setImageResource(R.drawable.ic_eye_open_1);
                if (etPass.getText().length() > 0) {
                    etPass.setSelection(etPass.getText().length());
                }
            } else {
                isShowPass = false;
                etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Resetting the typeface keeps the masked field in the same font as the visible
                // state.
                etPass.setTypeface(Typeface.DEFAULT);
                clearPass.setImageResource(R.drawable.ic_eye_close_1);
                if (etPass.getText().length() > 0) {
                    etPass.setSelection(etPass.getText().length());
                }
            }
        }
    };

    private View.OnClickListener showHideRePassListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isShowRePass) {
                isShowRePass = true;
                etRepass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                clearRepass.setImageResource(R.drawable.ic_eye_open_1);
                if (etRepass.getText().length() > 0) {
                    etRepass.setSelection(etRepass.getText().length());
                }
            } else {
                isShowRePass = false;
                etRepass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etRepass.setTypeface(Typeface.DEFAULT);
                clearRepass.setImageResource(R.drawable.ic_eye_close_1);
                if (etRepass.getText().length() > 0) {
                    etRepass.setSelection(etRepass.getText().length());
                }
            }
        }
    };

    private View.OnClickListener retryOtpLisneter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getOtpRetry(userName, typeVerify, detectPhoneModel);
        }
    };

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: code present,
     * password present, no spaces, longer than 5 characters, repeat present, repeat equal.
     * Example: password "abc12" (5 chars) gets the pass_great_than_5 toast, while "abc123" goes on
     * to the repeat checks.
     */
    private View.OnClickListener checkConfirmOtpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!StringUtil.isEmpty(etOtp.getText().toString())) {
                if (!StringUtil.isEmpty(etPass.getText().toString())) {
                    if (!etPass.getText().toString().contains(" ")) {
                        if (etPass.getText().length() > 5) {
                            if (!StringUtil.isEmpty(etRepass.getText().toString())) {
                                if (etPass.getText().toString().equals(etRepass.getText().toString())) {
                                    confirmOtp(etPass.getText().toString(), etOtp.getText().toString());
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.repass_not_true), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.empty_repassword_new), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.pass_great_than_5), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.not_space_in_pass), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.empty_otp), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void getOtpRetry(String userName, String verifyType, DetectPhoneModel detectPhoneModel) {
        SDKForgotPasswordAPI forgotPasswordAPI = new SDKForgotPasswordAPI(getActivity());
        // Requests a new code for the stored user name and verify type. Each callback checks
        // getActivity so no UI is touched once the fragment is detached.
        forgotPasswordAPI.setUsername(userName).setVerifyType(verifyType).doRequestFindPassword(new OnForgotPasswordAPIListener() {
            @Override
            public void onStart() {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(true);
                }
            }

            @Override
            public void onSuccess(String account) {
                if (getActivity() != null) {
                    // An empty account leaves phoneEmail as it came from the arguments.
                    if (!StringUtil.isEmpty(account)) {
                        phoneEmail = account;
                    }
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    showDialogSendRetrySuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    // Falls back to the generic error text when the server gives no message.
                    Toast.makeText(getActivity(), StringUtil.isEmpty(message) ? getResources().getString(R.string.label_error_common) : message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a one-button dialog naming the contact the new code went to. The contact is read from
     * detectPhoneModel by typeVerify, not from phoneEmail. Html.fromHtml renders the font tag as
     * coloured text.
     */
    private void showDialogSendRetrySuccess() {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_messege);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvHeader, tvMessage, tvArgee;
        tvHeader = dialogConfirm.findViewById(R.id.tv_header);
        tvMessage = dialogConfirm.findViewById(R.id.tv_message);
        tvArgee = dialogConfirm.findViewById(R.id.tv_argree);
        tvHeader.setText(getResources().getString(R.string.label_notifi));
        tvArgee.setText("OK");
        if (typeVerify.equals("1")) {
            tvMessage.setText(Html.fromHtml(getResources().getString(R.string.otp_send_to) + " số điện thoại\n<font color='#1ca081'>" + detectPhoneModel.getMobile() + "</font>"));
        } else {
            tvMessage.setText(Html.fromHtml(getResources().getString(R.string.otp_send_to) + " email\n<font color='#1ca081'>" + detectPhoneModel.getEmail() + "</font>"));
        }
        tvArgee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Sends the code, contact, verify type and new password. On success the LoginActivity takes
     * over through forgetPassSuccess.
     */
    private void confirmOtp(String password, String otp) {
        SDKConfirmResetPasswordAPI forgotPasswordAPI = new SDKConfirmResetPasswordAPI(getActivity());
        forgotPasswordAPI.setOtp(otp).setEmailPhone(phoneEmail).setVerifyType(typeVerify).setPassword(password).doConfirm(new OnConfirmResetPasswordAPIListener() {
            @Override
            public void onStart() {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(true);
                }
            }

            @Override
            public void onSuccess(String aVegaIDAccountObject) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    ((LoginActivity) getActivity()).forgetPassSuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    // A failure with an empty message only hides the loading indicator and shows
                    // no toast, unlike the resend failure, which falls back to a generic text.
                    if (!StringUtil.isEmpty(message)) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached on each resume. The provider itself is created in initView and
        // closed in onDestroy.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Heights above 150 count as an open keyboard. A reported 700 hides the logo to save
        // space, and 0 shows it again.
        if (height > 150) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }
    }
}
