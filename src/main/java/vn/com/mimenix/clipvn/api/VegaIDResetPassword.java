/*
 * Sets a new password with an OTP through pwd_reset, and the result drives the UI of the given
 * NativeActivityBase. On a server answer it hides the progress dialog, tells the change-password
 * listener on NativeVegaID the code, shows a toast and chooses the next screen. The constructor
 * requires a NativeActivityBase because its dialog, toast and navigation methods are called
 * directly.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnVegaIDChangePasswordListener;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * POST pwd_reset with email_phone, otp and data = 3DES(CLIENT_KEY|email_phone|otp|
 * MD5(new password)|ip|CLIENT_SECRET). On success a logged-in user's caller hears
 * CHANGE_PASSWORD; otherwise the login page comes back.
 */
public class VegaIDResetPassword {
    private final NativeActivityBase mAct;
    private AddRequestTag mTag;
    private String mTime, mCode = "", mMailPhone = "", mNewPass = "";

    public VegaIDResetPassword(NativeActivityBase act) {
        mAct = act;
    }

    public void setRequestTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setCode(String code) {
        mCode = code == null ? "" : code.trim();
    }

    public void setMailPhone(String mailPhone) {
        // Unlike the code, the contact is not trimmed, so surrounding spaces are sent as typed.
        // The password is also kept as given, so spaces in it count.
        mMailPhone = mailPhone == null ? "" : mailPhone;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setNewPass(String newPass) {
        mNewPass = newPass == null ? "" : newPass;
    }

    public void doResetPassword() {
        SDKApiUtil.useAccountServer();
        // The new password enters the request only as its MD5 hash in the array; it is not among
        // the named parameters.
        SDKApiUtil.request(mAct, "pwd_reset", SDKApiUtil.params(mAct, mTime, "",
                new String[]{mMailPhone, mCode, VegaUtil.MD5(mNewPass)}, "email_phone", mMailPhone, "otp", mCode), mTag,
                new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(int code, String message, String data) {
                        mAct.hideProgressDialog();
                        // The listener hears every server answer, success or error, before any
                        // toast. It does not hear transport failures, which go to onError.
                        OnVegaIDChangePasswordListener listener = NativeVegaID.getInstance().mChangePasswordListener;
                        if (listener != null) {
                            listener.onResult(code, message);
                        }
                        // A non-zero code leaves the current screen in place after the error
                        // toast.
                        if (code != 0) {
                            mAct.showToastError(code, message);
                            return;
                        }
                        mAct.showToast(message);
                        // With a logged-in account inside the home activity, home is told
                        // CHANGE_PASSWORD. Otherwise, for example when resetting before login, the
                        // login fragment replaces the content.
                        if (NativeVegaID.getInstance().mAccount != null && mAct instanceof VegaIDActivityHome) {
                            ((VegaIDActivityHome) mAct).onAccountChanged(message, SDKHelper.VegaIDUpdateAccountType.CHANGE_PASSWORD);
                        } else {
                            mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mAct.hideProgressDialog();
                        // A transport failure is shown as -404, and the change-password listener
                        // is not told.
                        mAct.showToastError(-404, message);
                    }
                });
    }
}
