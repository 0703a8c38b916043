/*
 * Builds the login form in code, checks that both fields are filled and sends the name and
 * password through SDKLoginNormalAPI. The callback shows a progress dialog on start. On success it
 * hides the dialog and hands the account to VegaIDActivityHome.onLogin as a normal login, or
 * finishes any other host activity. On failure it shows the error. The forgot-password link opens
 * VegaIDFragmentForgotPasswordNewFlow as a detail screen. The fields are created only in
 * onCreateView, so initViewObject, which wires the clicks, has to run after it or it meets null
 * views.
 */
package vn.com.mimenix.clipvn.screen;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * The SDK's login page: user name and password, and a link to the forgot-password page.
 */
public class VegaIDFragmentLogin extends NativeFragmentBaseCheckNetwork {
    private EditText mEtUsername, mEtPassword;
    private Button mBtnLogin;
    private TextView mBtnForgot;

    @Override
    protected int getLayoutId() {
        // There is no layout resource, because onCreateView builds the view tree in code.
        return 0;
    }

    @Override
    protected String titleActionBar() {
        return "Đăng nhập";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, used for both the padding and the link's spacing; at density
        // 2.0 this gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        mEtUsername = new EditText(inflater.getContext());
        mEtUsername.setHint("Tên đăng nhập");
        mEtUsername.setSingleLine(true);
        mEtPassword = new EditText(inflater.getContext());
        mEtPassword.setHint("Mật khẩu");
        mEtPassword.setSingleLine(true);
        // TYPE_CLASS_TEXT combined with the password variation masks the characters as they are
        // typed.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnLogin = new Button(inflater.getContext());
        mBtnLogin.setText("Đăng nhập");
        mBtnForgot = new TextView(inflater.getContext());
        mBtnForgot.setText("Quên mật khẩu?");
        mBtnForgot.setPadding(0, padding, 0, padding);
        root.addView(mEtUsername);
        root.addView(mEtPassword);
        root.addView(mBtnLogin);
        root.addView(mBtnForgot);
        mRoot = root;
        return root;
    }

    @Override
    protected void initViewObject() {
        mBtnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAct can be null when the fragment has no activity, and the click is then
                // ignored.
                if (mAct != null) {
                    mAct.showDetailScreen(new VegaIDFragmentForgotPasswordNewFlow(), null);
                }
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user name is trimmed; the password is sent exactly as typed, so leading
                // or trailing spaces in it count.
                String username = mEtUsername.getText().toString().trim();
                String password = mEtPassword.getText().toString();
                if (username.isEmpty() || password.isEmpty()) {
                    mAct.showToast("Bạn chưa nhập tên đăng nhập hoặc mật khẩu");
                    return;
                }
                // Records in the inherited mCheckRequestCurrent which request is in progress, set
                // before the call starts.
                mCheckRequestCurrent = "authorize/login";
                new SDKLoginNormalAPI(mAct).setAccountName(username).setPassword(password).doLogin(new OnCallbackAPIListener() {
                    @Override
                    public void onStart() {
                        if (mAct != null) mAct.showProgressDialog("Đang đăng nhập...", null);
                    }

                    @Override
                    public void onSuccess(VegaIDAccountObject account) {
                        // An answer can arrive after the fragment has lost its activity; it is
                        // then dropped.
                        if (mAct == null) return;
                        // The dialog is hidden before either branch so it does not stay on screen
                        // after the login ends.
                        mAct.hideProgressDialog();
                        // Only VegaIDActivityHome receives the account; any other host just
                        // closes.
                        if (mAct instanceof VegaIDActivityHome) {
                            ((VegaIDActivityHome) mAct).onLogin("Success", account, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        } else {
                            mAct.finish();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (mAct == null) return;
                        mAct.hideProgressDialog();
                        // The code and message are passed on from the API callback unchanged.
                        mAct.showToastError(code, message);
                    }
                });
            }
        });
    }
}
