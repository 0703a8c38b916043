/*
 * Registration screen for a username and password account. initView wires the form's views to the
 * listener fields declared above it. The register listener validates the three inputs in a fixed
 * order and, only when every check passes, doRegisterAccount calls the registration SDK. The SDK
 * callbacks drive the host LoginActivity's loading indicator, hand the parsed account to a login
 * callback kept in TransportData, and close the activity on success. A KeyboardHeightProvider is
 * started after layout, gets this fragment as its observer in onResume and is closed in onDestroy,
 * and its height reports hide or show the logo. Every cast of getActivity() assumes the host is a
 * LoginActivity.
 */
package anim.dqh.tvw.loginScreen;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import com.google.gson.Gson;

import vn.com.mimenix.clipvn.api.register.OnRegisterListener;
import vn.com.mimenix.clipvn.api.register.SDKRegisterUsernamePasswordAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.TransportData;

public class RegisterAccountFragment extends BaseFragment implements KeyboardHeightObserver {
    @BindView(R.id.relative_username)
    RelativeLayout relativeUserName;
    @BindView(R.id.relative_password)
    RelativeLayout relativePassword;

    @BindView(R.id.et_register_username)
    EditText edRegisterUserName;
    @BindView(R.id.clear_register_username)
    ImageView ivClearUserName;
    @BindView(R.id.et_register_password)
    EditText edRegisterPassword;
    @BindView(R.id.et_register_repassword)
    EditText edRegisterRePassword;
    @BindView(R.id.clear_register_pass)
    ImageView ivClearRegisterPass;
    @BindView(R.id.clear_register_repass)
    ImageView ivClearRegisterRePass;
    @BindView(R.id.btn_back_login)
    TextView tvBackLogin;
    @BindView(R.id.btn_register_phone)
    TextView tvRegisterPhone;
    @BindView(R.id.btn_register)
    TextView tvRegisterAccount;
    @BindView(R.id.tv_dieukhoan)
    TextView tvTermUse;
    @BindView(R.id.btn_dieukhoan)
    Button btnTermUse;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Starts true, matching initView, which marks the terms button selected; it is toggled only by
     * termUseListener and is the last check before registering.
     */
    private boolean isAgreeTerm = true;
    /**
     * False means the password field is masked; showHidePassListener flips it together with the
     * eye icon.
     */
    private boolean isShowPass;
    /**
     * False means the confirmation field is masked; showHideRePassListener flips it together with
     * its eye icon.
     */
    private boolean isShowRePass;

    /**
     * Created in initView, given its observer in onResume and closed in onDestroy; it is null
     * before initView, which is why the lifecycle methods check it.
     */
    private KeyboardHeightProvider keyboardHeightProvider;

    private View.OnClickListener backLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The fragment may be detached when the click arrives, in which case getActivity() is
            // null and nothing happens.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    };

    private View.OnClickListener termUserListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the terms page in the host's web fragment, taking the URL and the title from
            // string resources.
            if (getActivity() != null) {
                ((LoginActivity) getActivity()).showWebFragment(getActivity(), getResources().getString(R.string.url_term_of_use), getResources().getString(R.string.label_term_of_use));
            }
        }
    };

    private View.OnClickListener showHidePassListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the field: masked becomes visible (plain variation, eye open), and visible
            // becomes masked (text class plus password variation, eye closed).
            if (!isShowPass) {
                isShowPass = true;
                // Without the text class the password transformation is not applied, so the text shows
                edRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivClearRegisterPass.setImageResource(R.drawable.ic_eye_open_1);
                // Puts the cursor back at the end after the input type change; skipped when the
                // field is empty.
                if (edRegisterPassword.getText().length() > 0) {
                    edRegisterPassword.setSelection(edRegisterPassword.getText().length());
                }
            } else {
                isShowPass = false;
                edRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Restores the default font for the masked text, since the password input type may
                // switch it.
                edRegisterPassword.setTypeface(Typeface.DEFAULT);
                ivClearRegisterPass.setImageResource(R.drawable.ic_eye_close_1);
                if (edRegisterPassword.getText().length() > 0) {
                    edRegisterPassword.setSelection(edRegisterPassword.getText().length());
                }
            }
        }
    };

    private View.OnClickListener showHideRePassListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same toggle as showHidePassListener, applied to the confirmation field with its own
            // icon and flag.
            if (!isShowRePass) {
                isShowRePass = true;
                // Without the text class the password transformation is not applied, so the text shows
                edRegisterRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivClearRegisterRePass.setImageResource(R.drawable.ic_eye_open_1);
                if (edRegisterRePassword.getText().length() > 0) {
                    edRegisterRePassword.setSelection(edRegisterRePassword.getText().length());
                }
            } else {
                isShowRePass = false;
                edRegisterRePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edRegisterRePassword.setTypeface(Typeface.DEFAULT);
                ivClearRegisterRePass.setImageResource(R.drawable.ic_eye_close_1);
                if (edRegisterRePassword.getText().length() > 0) {
                    edRegisterRePassword.setSelection(edRegisterRePassword.getText().length());
                }
            }
        }
    };

    private View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks run in this order, and the first failure shows its toast and stops:
            // username empty, contains a space, has special characters, length at most 5; password
            // empty, contains a space, length at most 5; confirmation empty, confirmation
            // different; password equal to the username ignoring case; terms not accepted. For
            // example, "abc12" has 5 characters and fails the length check, while "Alice1" with
            // password "alice1" passes both length checks but is rejected as the same as the
            // username.
            if (!StringUtil.isEmpty(edRegisterUserName.getText().toString())) {
                if (edRegisterUserName.getText().toString().contains(" ")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.not_space_in_user), Toast.LENGTH_SHORT).show();
                } else if (StringUtil.checkSpecialCharacterCount(edRegisterUserName.getText().toString())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.not_special_in_user), Toast.LENGTH_SHORT).show();
                } else if (edRegisterUserName.getText().length() > 5) {
                    if (!StringUtil.isEmpty(edRegisterPassword.getText().toString())) {
                        if (edRegisterPassword.getText().toString().contains(" ")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.not_space_in_pass), Toast.LENGTH_SHORT).show();
                        } else if (edRegisterPassword.getText().length() > 5) {
                            if (!StringUtil.isEmpty(edRegisterRePassword.getText().toString())) {
                                // Exact, case-sensitive comparison of the password and its
                                // confirmation.
                                if (edRegisterPassword.getText().toString().equals(edRegisterRePassword.getText().toString())) {
                                    if (!edRegisterUserName.getText().toString().equalsIgnoreCase(edRegisterPassword.getText().toString())) {
                                        if (isAgreeTerm) {
                                            // Only path that reaches the network call; the raw
                                            // field text is passed without trimming.
                                            doRegisterAccount(edRegisterUserName.getText().toString(), edRegisterPassword.getText().toString());
                                        } else {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.not_agree_term), Toast.LENGTH_SHORT).show();
                                        }
                                    } else
                                        Toast.makeText(getActivity(), getResources().getString(R.string.pass_cannot_sameas_username), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.repass_not_true), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.empty_repassword), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.pass_great_than_5), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.username_great_than_5), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener termUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Keeps the button's selected state in step with isAgreeTerm, which the register check
            // reads.
            if (isAgreeTerm) {
                isAgreeTerm = false;
                btnTermUse.setSelected(false);
            } else {
                isAgreeTerm = true;
                btnTermUse.setSelected(true);
            }
        }
    };

    private View.OnClickListener registerPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the phone-number registration screen through the host activity.
            if (getActivity() != null) {
                ((LoginActivity) getActivity()).showFragment(new RegisterPhoneFragment(), null);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Matches the initial isAgreeTerm value of true.
        btnTermUse.setSelected(true);
        // Builds the terms label from a string resource plus an inline HTML fragment coloured with
        // a font tag; tapping the label opens the terms page through termUserListener.
        tvTermUse.setText(Html.fromHtml(getString(R.string.agree_terms_of_use) + "<font color='#5195d4'> điều khoản</font> sử dụng"));

        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        // start() is posted to the scroll view so that it runs once the view is attached to a
        // window, rather than during initView.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        edRegisterUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the username field has text; the null checks
                // cover calls made after the views are unbound.
                if (s.length() > 0) {
                    if (ivClearUserName != null) {
                        ivClearUserName.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivClearUserName != null) {
                        ivClearUserName.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivClearUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides this icon again.
                edRegisterUserName.setText("");
            }
        });

        edRegisterRePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key on the confirmation field runs the same validation as
                // tapping the register button; returning true consumes that action, and any other
                // action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    tvRegisterAccount.performClick();
                    return true;
                }
                return false;
            }
        });
        // The icons next to the two password fields act as show/hide toggles, not clear buttons.
        ivClearRegisterPass.setOnClickListener(showHidePassListener);
        ivClearRegisterRePass.setOnClickListener(showHideRePassListener);
        tvBackLogin.setOnClickListener(backLoginListener);
        tvRegisterPhone.setOnClickListener(registerPhone);
        btnTermUse.setOnClickListener(termUseListener);
        tvRegisterAccount.setOnClickListener(registerListener);
        tvTermUse.setOnClickListener(termUserListener);
    }

    private void doRegisterAccount(String userName, String pass) {
        SDKRegisterUsernamePasswordAPI sdkRegisterUsernamePasswordAPI = new SDKRegisterUsernamePasswordAPI(getActivity());
        // The email-or-phone value is always an empty string here. In the callbacks, onStart shows
        // the host's loading indicator, and onSuccess or onFail then hides it.
        sdkRegisterUsernamePasswordAPI.setUsername(userName).setPassword(pass).setEmailOrPhone("").doRegister(new OnRegisterListener() {
            @Override
            public void onSuccess(String s) {
                // Each callback checks getActivity() because the fragment may be detached by the
                // time the SDK responds.
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    // An empty response hides the loading indicator but leaves the screen open
                    // with no message.
                    if (!StringUtil.isEmpty(s)) {
                        // Parses the response JSON into the account object that is passed to the
                        // login callback.
                        VegaIDAccountObject vegaIDAccountObject = new Gson().fromJson(s, VegaIDAccountObject.class);
                        // The login callback is looked up in the shared TransportData store under
                        // this string key; if nothing is stored there, the activity still
                        // finishes.
                        OnVegaIdLoginListener onVegaIdLoginListener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback login interface");
                        if (onVegaIdLoginListener != null) {
                            onVegaIdLoginListener.onLogin("Success", vegaIDAccountObject, SDKHelper.VegaIDLoginType.REGISTER_USERNAME);
                        }
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    // A failure with an empty message hides the loading indicator without a toast;
                    // errorCode is not used.
                    if (!StringUtil.isEmpty(message)) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStart() {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the host's title each time the fragment resumes.
        if (getActivity() != null) {
            ((LoginActivity) getActivity()).updateTitle(getString(R.string.label_register_now));
        }
        // The observer is registered on every resume, while initView only creates and starts the
        // provider.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the provider started in initView.
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Hides the logo while the reported keyboard height exceeds 150; for example, 600 hides it
        // and 0 shows it again. The orientation argument is ignored.
        ivLogo.setVisibility(height > 150 ? View.GONE : View.VISIBLE);
    }
}
