/*
 * Collects a username for password recovery and submits it as a forgot-password request.
 * initViewObject binds the views in init and then wires listeners; onResume rebuilds the host
 * activity's focus list each time the fragment returns. A Continue click, or Enter from the
 * keyboard, trims and checks the input. It then shows a progress dialog, waits for a time value
 * from SDKUtils.setOnTime, and only then builds and sends the request. The shared mUserName set at
 * click time is read later by the response callback, which opens the phone-based recovery screen
 * on code 0.
 */
package vn.com.mimenix.clipvn.screen.nhac;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentGetPasswordByPhone;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDFragmentForgotPasswordNhac extends NativeFragmentBaseCheckNetwork {

    /**
     * Holds the trimmed input from the latest Continue click; the response callback reads it
     * later, so it always reflects the last submitted value.
     */
    private String mUserName;
    private EditText mEtUsername;
    private RelativeLayout mRUsername;
    private TextView mBtnContinue;
    private ImageView mBtnClearTextEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_forgot_password_nhac;
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.forgot_password_title);
    }

    @Override
    protected void initViewObject() {
        // With no activity nothing is set up; if the fragment is detached, the host activity is
        // closed instead of binding views.
        if (mAct == null) return;
        if (!isAdded()) {
            mAct.finish();
            return;
        }
        if (mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);

        // init must run before listener, because listener dereferences the views that init binds.
        init();
        listener();
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<View> listView = new ArrayList<>();

        // Only views already bound are added; the activity's previous focus list is cleared and
        // replaced on every resume.
        if (mRUsername != null) listView.add(mRUsername);
        if (mBtnContinue != null) listView.add(mBtnContinue);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(listView);

        if (mEtUsername != null) mEtUsername.requestFocus();
    }

    private void listener() {
        ArrayList<View> listView = new ArrayList<>();
        listView.add(mRUsername);
        listView.add(mBtnContinue);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(listView);
        mBtnContinue.setOnClickListener(mOnContinue);
        mAct.setVisibility(mEtUsername, mBtnClearTextEmail);
        mEtUsername.setOnEditorActionListener(mOnEnterListener);
        mRUsername.setOnClickListener(onFocus);
    }

    /**
     * Binds the views and shows the keyboard on the username field after a short delay.
     */
    private void init() {
        mRUsername = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mEtUsername = (EditText) mRoot.findViewById(R.id.et_username);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_forgot_continue);
        mBtnClearTextEmail = (ImageView) mRoot.findViewById(R.id.clear_text_email);
        // The 300 ms delay lets the field be laid out before it takes touch focus and the soft
        // keyboard is requested.
        mEtUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtUsername.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) mEtUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtUsername, 0);
            }
        }, 300);
    }

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME actions arrive with a null event, hence the null check; a hardware Enter counts
            // only on key-down, so one press does not fire Continue twice.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                // Routes through the Continue handler so keyboard submission gets the same empty
                // check and request flow.
                mBtnContinue.performClick();
            }
            return true;// consume the event so Enter does not insert a newline
        }
    };

    private OnResponseBaseRequestListener mOnGetPasswordListener = new OnResponseBaseRequestListener() {

        @Override
        public void onResult(int code, String message, String data) {
            if (mAct == null) return;
            mAct.hideProgressDialog();
            // Only code 0 counts as success; any other code is passed with its message to the
            // error toast.
            if (code == 0) {
                SDKUtils.hideSoftKeyboard(mAct);
                Bundle bundle = new Bundle();
                // These bundle keys are what the next screen receives: the raw response data and
                // the username that was submitted.
                bundle.putString(
                        "data after finish request forgot pass", data);
                bundle.putString("username", mUserName);
                mAct.showDetailScreen(new VegaIDFragmentGetPasswordByPhone(),
                        bundle);
            } else {
                mAct.showToastError(code, message);
            }
        }

        @Override
        public void onError(String message) {
            if (mAct == null) return;
            mAct.hideProgressDialog();
            // Transport-level failures have no server code, so a fixed -404 is passed to the error
            // toast.
            mAct.showToastError(-404, message);
        }

        // Left empty because the progress dialog is already shown before the request starts.
        @Override
        public void onStart() {
        }
    };

    private View.OnClickListener onFocus = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEtUsername.requestFocus();
            mAct.showKeyBoard(mEtUsername);
        }
    };

    private View.OnClickListener mOnContinue = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Trimming makes whitespace-only input count as empty; for example, "  " becomes ""
            // and takes the empty branch.
            mUserName = mEtUsername.getText().toString().trim();

            if (mUserName.isEmpty()) {
                mRUsername.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtUsername.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) mEtUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtUsername, 0);
                    }
                }, 300);
                mAct.showToast(getString(R.string.username_empty));
                return;
            }

            mAct.showProgressDialog(getString(R.string.loading_please), null);
            // Records in the base-class field which request is in flight.
            mCheckRequestCurrent = "forgotpwd";
            // The request needs the time value, so it is built only inside this callback; the
            // progress dialog stays open until mOnGetPasswordListener hides it.
            SDKUtils.setOnTime(mAct, new OnTimeListener() {

                @Override
                public void onResult(String time) {
                    VegaIDForgotPasswordNewFlow forgot = new VegaIDForgotPasswordNewFlow(mAct);
                    forgot.setAccountName(mUserName);
                    forgot.setTime(time);
                    forgot.setCallbackNew(mOnGetPasswordListener);
                    // Tags the request with this fragment.
                    forgot.setAddRequestTag(VegaIDFragmentForgotPasswordNhac.this);
                    forgot.doGetPass();
                }
            });
        }
    };
}
