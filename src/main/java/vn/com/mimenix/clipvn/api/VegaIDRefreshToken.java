/*
 * Renews an expired session through SDKRefreshToken and then repeats the wallet deduction with the
 * amount, description, reference and salt given to the constructor. On refresh failure it hides
 * the activity's progress dialog when there is one and shows an error toast. After a successful
 * refresh, any type other than "deduct" does nothing.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.api_billing.VegaIDDeduct;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * Renews the session after an expired-token answer, then repeats the call that got it
 * ("deduct": the wallet deduction).
 */
public class VegaIDRefreshToken {
    private final Activity mAct;
    private final AddRequestTag mTag;
    private final String mVxu, mDescription, mReference, mSalt, mType;

    public VegaIDRefreshToken(Activity act, AddRequestTag tag, String vxu, String description, String reference,
                              String salt, String type) {
        mAct = act;
        mTag = tag;
        mVxu = vxu;
        mDescription = description;
        mReference = reference;
        mSalt = salt;
        mType = type;
    }

    public void doRefreshToken() {
        new SDKRefreshToken(mAct).doRefreshToken(new OnRefreshTokenListener() {
            @Override
            public void onSuccess() {
                // Comparing from the literal keeps a null mType from throwing; null simply matches
                // nothing.
                if ("deduct".equals(mType)) {
                    new VegaIDDeduct(mAct, mTag, mVxu, mDescription, mReference, mSalt).doDeduct();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Only a NativeActivityBase has a progress dialog to hide. Other activities get
                // only the toast.
                if (mAct instanceof NativeActivityBase) {
                    ((NativeActivityBase) mAct).hideProgressDialog();
                }
                Utils.showToastError(mAct, code, message);
            }
        });
    }
}
