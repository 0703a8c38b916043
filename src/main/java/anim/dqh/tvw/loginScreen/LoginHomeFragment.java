/*
 * Drives the login screen hosted by LoginActivity, offering three routes to an account: username
 * and password through SDKLoginNormalAPI, Facebook, and Google. Both social routes share a
 * two-step chain: the token is first sent to VegaIDGetInforUserSocialAPI to fetch a user string,
 * and that string plus the token then goes to SDKLoginSocialAPI with the matching LoginSocialType.
 * A successful login hides the activity's loading indicator, reports the account to the
 * OnVegaIdLoginListener kept in TransportData, and finishes the activity. initView must run before
 * any listener fires, since it creates the Facebook CallbackManager and the Google client and
 * wires the click handlers.
 */
package anim.dqh.tvw.loginScreen;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import vn.com.mimenix.clipvn.api.VegaIDGetInforUserSocialAPI;
import vn.com.mimenix.clipvn.api.general.LoginSocialType;
import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import vn.com.mimenix.clipvn.api.login.SDKLoginSocialAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.OnRequestSocialListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.TransportData;
import vn.com.mimenix.vegagoogle.GetTokenListen;
import vn.com.mimenix.vegagoogle.GooglePlusGetToken;

public class LoginHomeFragment extends BaseFragment {
    @BindView(R.id.btn_fast_play)
    TextView btnFastPlay;
    @BindView(R.id.btn_forgot_password)
    TextView btnForgotPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_loginFacebook)
    LoginButton btnLoginFacebook;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    /**
     * Created in initView and shared between the Facebook LoginButton callback registration and
     * onActivityResult, which forwards non-Google results to it.
     */
    private CallbackManager callbackManager;
    @BindView(R.id.clear_text_pass)
    ImageView clearTextPass;
    @BindView(R.id.clear_text_user)
    ImageView clearTextUser;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_username)
    EditText etUsername;
    /**
     * Tracks the eye-icon toggle state for the password field; starts false, and each tap on
     * clearTextPass flips it.
     */
    private boolean isShowPass;
    /**
     * Built in initView; in this class it is only used to sign out after the Google profile
     * request fails.
     */
    private GoogleSignInClient mGoogleSignInClient;
    @BindView(R.id.relative_password)
    RelativeLayout relativePassword;
    @BindView(R.id.relative_username)
    RelativeLayout relativeUsername;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_LoginButton)
    TextView tvLoginButton;
    @BindView(R.id.tv_loginGooglePlus)
    TextView tvLoginGooglePlus;
    @BindView(R.id.username_logo)
    ImageView usernameLogo;
    @BindView(R.id.username_logo1)
    ImageView usernameLogo1;
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.view1)
    TextView view1;

    /**
     * Click handler for the tvLoginButton text view, which stands in front of the Facebook
     * LoginButton.
     */
    private OnClickListener loginFBListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null
                    && !accessToken.isExpired();
            // A still-valid cached token skips the Facebook login dialog and goes straight to the
            // backend; otherwise the click is forwarded to btnLoginFacebook, whose registered
            // callback in initView continues the flow.
            if (isLoggedIn) {
                doLoginFacebook(accessToken.getToken());
            } else {
                btnLoginFacebook.performClick();
            }
        }
    };

    private OnClickListener loginGGListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                // The GooglePlusGetToken instance lives on LoginActivity, not on this fragment, so
                // it is created once and reused across clicks and fragment instances.
                GooglePlusGetToken googlePlusGetToken = ((LoginActivity) getActivity()).doToken;
                if (googlePlusGetToken == null) {
                    ((LoginActivity) getActivity()).doToken = new GooglePlusGetToken(getActivity());
                }
                ((LoginActivity) getActivity()).doToken.getToken(new GetTokenListen() {
                    // Cancel and failure give no feedback; only the three-argument success
                    // callback starts a login.
                    @Override
                    public void onCancelGetToken() {

                    }

                    @Override
                    public void onGetTokenFail() {

                    }

                    @Override
                    public void onGetTokenSuccess(String token, String accountid, String email) {
                        // Only the token is used; accountid and email are dropped because
                        // doLoginGG fetches the user data itself.
                        doLoginGG(token);
                    }

                    @Override
                    public void onGetTokenSuccess(final String token) {

                    }
                });
            }

        }
    };

    private OnClickListener loginAppListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Username is checked before password, so with both empty only the missing-username
            // toast appears; doLoginNormal runs only when both are non-empty.
            if (!StringUtil.isEmpty(etUsername.getText().toString())) {
                if (!StringUtil.isEmpty(etPassword.getText().toString())) {
                    doLoginNormal(etUsername.getText().toString(), etPassword.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Bạn chưa nhập mật khẩu", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Bạn chưa nhập tên đăng nhập", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private OnClickListener showRegisterListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The register and forgot-password screens replace this one through
            // LoginActivity.showFragment, with null passed as the second argument.
            if (getActivity() != null) {
                ((LoginActivity) getActivity()).showFragment(new RegisterAccountFragment(), null);
            }
        }
    };
    private OnClickListener showForgotListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                ((LoginActivity) getActivity()).showFragment(new ForgotPasswordFragment(), null);
            }
        }
    };

    /**
     * Runs after the views are bound, since every listener below dereferences bound fields.
     */
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        callbackManager = CallbackManager.Factory.create();
        btnRegister.setOnClickListener(showRegisterListener);
        btnForgotPassword.setOnClickListener(showForgotListener);
        // Reads back the username stored by doLoginNormal after a successful login, so a returning
        // user finds it pre-filled.
        String userName = SharePreferenceUtils.getSharedPreferences(getActivity(), "userName");
        if(!StringUtil.isEmpty(userName)){
            etUsername.setText(userName);
            // Puts the cursor after the restored text, e.g. a 5-character name gives selection
            // index 5.
            etUsername.setSelection(userName.length());
            clearTextUser.setVisibility(View.VISIBLE);
        }
        // The ID token requested here is what handleSignInResult later passes to doLoginGG.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getActivity().getString(R.string.default_web_client_id))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        etUsername.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon whenever the field has text; the null checks guard against
                // the watcher firing after the bound views have been cleared.
                if (s.length() > 0) {
                    if (clearTextUser != null) {
                        clearTextUser.setVisibility(View.VISIBLE);
                    }
                } else if (clearTextUser != null) {
                    clearTextUser.setVisibility(View.GONE);
                }
            }
        });
        clearTextUser.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Setting empty text triggers onTextChanged with length 0, which in turn hides
                // this icon.
                etUsername.setText("");
            }
        });
        clearTextPass.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // First tap (isShowPass false) sets the variation-only input type and the open-eye
                // icon; the next tap restores TYPE_CLASS_TEXT with the password variation, resets
                // the typeface and shows the closed-eye icon.
                if (!isShowPass) {
                    isShowPass = true;
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    clearTextPass.setImageResource(R.drawable.ic_eye_open_1);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // any existing text.
                    if (etPassword.getText().length() > 0) {
                        etPassword.setSelection(etPassword.getText().length());
                        return;
                    }
                    return;
                }
                isShowPass = false;
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setTypeface(Typeface.DEFAULT);
                clearTextPass.setImageResource(R.drawable.ic_eye_close_1);
                if (etPassword.getText().length() > 0) {
                    etPassword.setSelection(etPassword.getText().length());
                }
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key on the password field submits through the same path as
                // tapping btnLogin; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnLogin.performClick();
                    return true;
                }
                return false;
            }
        });
        btnLogin.setOnClickListener(loginAppListener);
        // Asks Facebook for email permission, and setFragment makes the login result arrive in
        // this fragment's onActivityResult, where callbackManager dispatches it to the callback
        // below.
        btnLoginFacebook.setReadPermissions("email");
        btnLoginFacebook.setFragment(LoginHomeFragment.this);
        tvLoginButton.setOnClickListener(loginFBListener);
        btnLoginFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    // The token is re-read from AccessToken's current value rather than from
                    // loginResult, and the backend login only starts when it is non-null and
                    // unexpired.
                    com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
                    boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                    if (isLoggedIn) {
                        doLoginFacebook(accessToken.getToken());
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // Facebook errors show a generic error string; cancellation shows nothing.
                Toast.makeText(getContext(), getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
            }
        });
        tvLoginGooglePlus.setOnClickListener(loginGGListener);
    }

    /**
     * Unpacks a Google sign-in result and hands its ID token to doLoginGG; a null account is
     * silently ignored.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; the catch reports its message in
            // a toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                doLoginGG(account.getIdToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First exchanges the Google token for a user string, then logs in with both; each callback
     * checks getActivity because the fragment may have been detached while the request ran.
     */
    private void doLoginGG(final String token) {
        VegaIDGetInforUserSocialAPI vegaIDGetInforUserSocialAPI = new VegaIDGetInforUserSocialAPI(getActivity());
        vegaIDGetInforUserSocialAPI.setToken(token).doRequestToGoogle(new OnRequestSocialListener() {
            @Override
            public void onFailed(String message) {
                if(getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    // On failure the Google session is signed out, so a later attempt does not
                    // reuse the same account automatically; the completion listener does nothing.
                    mGoogleSignInClient.signOut()
                            .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                                public void onComplete(@NonNull Task<Void> task) {
                                }
                            });
                }
            }

            @Override
            public void onSuccess(String user) {
                if (getActivity() != null) {
                    SDKLoginSocialAPI sdkLoginSocialAPI = new SDKLoginSocialAPI(getActivity());
                    // SDKLoginSocialAPI receives the original token plus the user string from the
                    // first request, tagged as GOOGLE.
                    sdkLoginSocialAPI.setSocialToken(token).setLoginType(LoginSocialType.GOOGLE).setUserInfor(user).doLoginSocial(new OnCallbackAPIListener() {
                        @Override
                        public void onStart() {
                            if (getActivity() != null) {
                                ((LoginActivity) getActivity()).showOrHideLoading(true);
                            }
                        }

                        @Override
                        public void onSuccess(VegaIDAccountObject vegaIDAccountObject) {
                            try {
                                if (getActivity() != null) {
                                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                                    // The outer login listener is looked up by this exact key in
                                    // TransportData; if nothing was stored under it, the login
                                    // still finishes the activity without notifying anyone.
                                    OnVegaIdLoginListener onVegaIdLoginListener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback login interface");
                                    if (onVegaIdLoginListener != null) {
                                        onVegaIdLoginListener.onLogin("Success", vegaIDAccountObject, SDKHelper.VegaIDLoginType.LOGIN_GOOGLE);
                                    }
                                    // Finishing LoginActivity ends the whole login flow after a
                                    // social login succeeds.
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            // The loading indicator is hidden before the message check, so an
                            // empty message still clears the spinner without a toast.
                            if (getActivity() != null) {
                                ((LoginActivity) getActivity()).showOrHideLoading(false);
                                if (!StringUtil.isEmpty(msg)) {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same two-step chain as doLoginGG with LoginSocialType.FACEBOOK and LOGIN_FACEBOOK; its
     * onFailed for the profile request is empty.
     */
    private void doLoginFacebook(final String token) {
        VegaIDGetInforUserSocialAPI vegaIDGetInforUserSocialAPI = new VegaIDGetInforUserSocialAPI(getActivity());
        vegaIDGetInforUserSocialAPI.setToken(token).doRequestToFacebook(new OnRequestSocialListener() {
            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccess(String user) {
                if (getActivity() != null) {
                    SDKLoginSocialAPI sdkLoginSocialAPI = new SDKLoginSocialAPI(getActivity());
                    sdkLoginSocialAPI.setSocialToken(token).setLoginType(LoginSocialType.FACEBOOK).setUserInfor(user).doLoginSocial(new OnCallbackAPIListener() {
                        @Override
                        public void onStart() {
                            if (getActivity() != null) {
                                ((LoginActivity) getActivity()).showOrHideLoading(true);
                            }
                        }

                        @Override
                        public void onSuccess(VegaIDAccountObject vegaIDAccountObject) {
                            try {
                                if (getActivity() != null) {
                                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                                    // call back lại bên ngoài
                                    OnVegaIdLoginListener onVegaIdLoginListener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback login interface");
                                    if (onVegaIdLoginListener != null) {
                                        onVegaIdLoginListener.onLogin("Success", vegaIDAccountObject, SDKHelper.VegaIDLoginType.LOGIN_FACEBOOK);
                                    }
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            if (getActivity() != null) {
                                ((LoginActivity) getActivity()).showOrHideLoading(false);
                                if (!StringUtil.isEmpty(msg)) {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Resets the activity title each time this screen returns to the foreground, e.g. after going
     * back from the register or forgot-password screen.
     */
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((LoginActivity) getActivity()).updateTitle(getString(R.string.label_login));
        }
    }

    /**
     * Sends the typed credentials to SDKLoginNormalAPI; callbacks toggle the activity's loading
     * indicator and guard on getActivity for the detached case.
     */
    private void doLoginNormal(final String UserName, String PassWord) {
        SDKLoginNormalAPI sdkLoginNormalAPI = new SDKLoginNormalAPI(getContext());
        sdkLoginNormalAPI.setAccountName(UserName).setPassword(PassWord).doLogin(new OnCallbackAPIListener() {
            public void onStart() {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(true);
                }
            }

            public void onSuccess(VegaIDAccountObject vegaIDAccountObject) {
                try {
                    if (getActivity() != null) {
                        ((LoginActivity) getActivity()).showOrHideLoading(false);
                        // With a null account the spinner is hidden but the activity stays open,
                        // no listener is notified and the username is not saved.
                        if (vegaIDAccountObject != null) {
                            // call back lại bên ngoài
                            OnVegaIdLoginListener onVegaIdLoginListener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback login interface");
                            if (onVegaIdLoginListener != null) {
                                onVegaIdLoginListener.onLogin("Success", vegaIDAccountObject, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                            }
                            // Saving under "userName" is what initView reads back to pre-fill the
                            // field next time.
                            SharePreferenceUtils.saveSharedPreferences(getActivity(), "userName", UserName);
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFail(int errno, String msg) {
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).showOrHideLoading(false);
                    // Failure text is shown through BaseFragment's showToastMessage rather than a
                    // direct Toast as in the social flows.
                    showToastMessage(msg);
                }
            }
        });
    }

    /**
     * Routes activity results: request code 69 is parsed as a Google sign-in result, and every
     * other code goes to the Facebook CallbackManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 69) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Layout inflated for this fragment; it must contain every id bound in
     * LoginHomeFragment_ViewBinding.
     */
    protected int getLayoutId() {
        return R.layout.layout_fragment_login;
    }
}
