/*
 * Lets a signed-in user enter a new phone number or email, with the mode taken from the shared
 * NativeVegaID singleton's mVerifyType. initViewObject binds the views, sets the title, logo and
 * hint, prefills the field from the stored account, and then wires the listeners. With no stored
 * account it sends the user back to a login screen instead. Typing enables the continue button,
 * and Done or Enter clicks it. A click runs isValidate, which stores the trimmed input in
 * mEmailOrPhone, then fetches the server time and sends a VegaIDChangeMobile or VegaIDChangeEmail
 * request built from that value.
 */
package vn.com.mimenix.clipvn.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDUpdateEmailOrPhoneFragment extends NativeFragmentBaseCheckNetwork {
    private TextView mTvTitle, mBtnContinue;
    private ImageView mBtnClearText, mImgLogo;
    /**
     * Trimmed input captured by isValidate. The click handler and its asynchronous callbacks read
     * it after the text field itself has been cleared.
     */
    private String mEmailOrPhone;
    private EditText mEtEmailOrPhone;
    private RelativeLayout mREmailOrPhone;

    @Override
    protected String titleActionBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_update_email_or_phone_fragment;
    }

    @Override
    protected void initViewObject() {
        // initView must run first, because listener attaches handlers to the views that initView
        // looks up.
        initView();
        listener();
    }

    private void listener() {
        mEtEmailOrPhone.setOnEditorActionListener(mOnEnterListener);
        mBtnContinue.setOnClickListener(mOnUpdateListener);
        mEtEmailOrPhone.addTextChangedListener(mOnTextChangeListener);
    }

    private void initView() {
        // Views are bound and configured only while the fragment is attached and the host activity
        // reference is set; otherwise nothing here runs.
        if (isAdded() && mAct != null) {

            if (mAct.getSupportActionBar() != null) {
                mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            if (mAct != null) {
                mAct.setVisibilityBackButton(View.VISIBLE);
            }

            mTvTitle = mRoot.findViewById(R.id.update_title);
            mBtnClearText = mRoot.findViewById(R.id.clear_phone_number);
            mImgLogo = mRoot.findViewById(R.id.update_logo);
            mBtnContinue = mRoot.findViewById(R.id.btn_complete);
            mEtEmailOrPhone = mRoot.findViewById(R.id.et_phone_number);
            mREmailOrPhone = mRoot.findViewById(R.id.relative_phone);

            ((VegaIDActivityHome) getActivity()).setVisibility(mEtEmailOrPhone, mBtnClearText);

            if (NativeVegaID.getInstance().mAccount != null) {
                String mMail = NativeVegaID.getInstance().mAccount.mEmail;
                String mPhone = NativeVegaID.getInstance().mAccount.mMobile;
                // PHONE mode shows the phone title, phone icon and phone hint, and prefills the
                // current mobile only when it is non-empty.
                if (NativeVegaID.getInstance().mVerifyType == SDKHelper.VegaIDVerifyType.PHONE) {
                    mTvTitle.setText(getString(R.string.confirm_update_phone_title));
                    mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
                    mEtEmailOrPhone.setHint(getString(R.string.input_phone_hint));
                    if (!mPhone.isEmpty()) {
                        mEtEmailOrPhone.setText(mPhone);
                    }
                } else if (NativeVegaID.getInstance().mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL) {
                    mTvTitle.setText(getString(R.string.confirm_update_mail_title));
                    mImgLogo.setImageResource(R.drawable.email_logo);
                    mEtEmailOrPhone.setHint(R.string.input_email_hint);
                    if (!mMail.isEmpty()) {
                        mEtEmailOrPhone.setText(mMail);
                    }
                } else if (NativeVegaID.getInstance().mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE) {
                    mTvTitle.setText(getString(R.string.update_phone_or_mail_title));
                    mImgLogo.setImageResource(R.drawable.email_logo);
                    mEtEmailOrPhone.setHint(R.string.input_phone_or_email_hint);
                    if (!mPhone.isEmpty()) {
                        mEtEmailOrPhone.setText(mPhone);
                        mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
                    } else if (!mMail.isEmpty()) {
                        mEtEmailOrPhone.setText(mMail);
                        mImgLogo.setImageResource(R.drawable.email_logo);
                    } else {
                        mImgLogo.setImageResource(R.drawable.email_logo);
                    }
                }

             } else {
                // Without an account this screen cannot work, so the content is replaced by a
                // login screen; the NHAC service gets its own login variant.
                if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                    mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
                } else {
                    mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
                }
            }

            // Focus and the keyboard are posted 300 ms later on the row view, so they run after
            // this setup has returned.
            mREmailOrPhone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtEmailOrPhone.requestFocus();
                    mAct.showKeyBoard(mEtEmailOrPhone);
                }
            }, 300L);
        }
    }

    /**
     * Checks the input against the current verify type. On the first failure it shows a toast,
     * refocuses the field after 300 ms and returns false. For example, "   " trims to "" and gets
     * the empty-input toast for the active mode. A verify type matching none of the three branches
     * skips every check.
     */
    private boolean isValidate() {
        mEmailOrPhone = mEtEmailOrPhone.getText().toString().trim();
        if (NativeVegaID.getInstance().mVerifyType == SDKHelper.VegaIDVerifyType.PHONE) {
            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.phone_empty));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300L);
                return false;
            } else if (!VegaUtil.isPhone(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.error_phone_format));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300L);
                return false;
            }
        } else if (NativeVegaID.getInstance().mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL) {
            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_empty));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300L);
                return false;
            } else if (!VegaUtil.isEmail(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.error_mail_format));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300L);
                return false;
            }
        } else if (NativeVegaID.getInstance().mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE) {
            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_phone_empty));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300L);
                return false;
            } else if (!VegaUtil.isPhone(mEmailOrPhone) && !VegaUtil.isEmail(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.mail_phone_format_error));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300L);
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the continue button enabled only while the field holds at least one character, so
     * clearing the field after a submit also disables the button.
     */
    private TextWatcher mOnTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0) {
                mBtnContinue.setEnabled(true);
            } else {
                mBtnContinue.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
            // The IME Done action or a hardware Enter key-down takes the same path as tapping
            // continue. Every editor action is consumed because true is returned.
            if (id == EditorInfo.IME_ACTION_DONE ||
                    keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                mBtnContinue.performClick();
            }
            return true;
        }
    };

    private View.OnClickListener mOnUpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is cleared only after validation. mEmailOrPhone already holds the value,
            // so the request below still uses what the user typed.
            if (isValidate()) {
                mBtnContinue.setEnabled(false);
                mEtEmailOrPhone.setText("");

                // Phone is tested first, so input that passes both checks goes down the mobile
                // path.
                if (VegaUtil.isPhone(mEmailOrPhone)) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    // The progress dialog is shown first. The request is built only inside the
                    // callback, because it needs the server time that SDKUtils.setOnTime delivers.
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String serverTime) {
                            VegaIDChangeMobile mChangeMobile = new VegaIDChangeMobile(mAct);
                            mChangeMobile.setMobile(mEmailOrPhone);
                            // The identity card from the stored account travels with the new
                            // mobile number.
                            mChangeMobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            mChangeMobile.setFlag();
                            mChangeMobile.setTime(serverTime);
                            mChangeMobile.setResendStatus(false);
                            mChangeMobile.doChangePhone();
                        }
                    });
                }else if (VegaUtil.isEmail(mEmailOrPhone)) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String serverTime) {
                            VegaIDChangeEmail mChangeEmail = new VegaIDChangeEmail(mAct);
                            // The email request carries the same identity card, the new address
                            // and the server time, with resend off.
                            mChangeEmail.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            mChangeEmail.setFlag();
                            mChangeEmail.setNewMail(mEmailOrPhone);
                            mChangeEmail.setTime(serverTime);
                            mChangeEmail.setResendStatus(false);
                            mChangeEmail.doChangeMail();
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onResume() {
        // Replaces the host activity's focus list with this screen's row and continue button,
        // clearing the previous list first. It then refocuses the field, but only when the views
        // and activity exist, since initView may have skipped binding them.
        super.onResume();
        ArrayList<View> mArrViewIdFocus = new ArrayList<>();
        mArrViewIdFocus.add(mREmailOrPhone);
        mArrViewIdFocus.add(mBtnContinue);
        ((VegaIDActivityHome)getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome)getActivity()).setViewIdFocus(mArrViewIdFocus);
        if (mEtEmailOrPhone != null && mAct != null) {
            mEtEmailOrPhone.requestFocus();
            mAct.showKeyBoard(mEtEmailOrPhone);
        }
    }
}
