/*
 * Runs a forgot-password screen where the user enters an account name and taps Continue. If the
 * shared NativeVegaID singleton holds a user-list listener, the name goes to that listener and the
 * screen waits for a "VegaIDSDK.requestForgotPass" broadcast; otherwise the request is sent at
 * once. The broadcast receiver reads candidate names from the same singleton. Zero or one name
 * sends the request directly, and several names show a selectable list over a dimmed background.
 * The request first obtains a time string, then calls the forgot-password API, and on success
 * opens the phone-based get-password screen. onDestroy unregisters the receiver and clears the
 * singleton's listener and list.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.adapter.NativeRecyclerViewAdapter;
import vn.com.mimenix.clipvn.api.VegaIDForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.customview.CustomLinearLayoutManager;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.OnUserItemListener;
import vn.com.mimenix.clipvn.object.UserObject;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDFragmentForgotPasswordNewFlow extends NativeFragmentBaseCheckNetwork {
    private EditText mEtUsername;
    private TextView mBtnContinue;
    private RelativeLayout mRUsername;
    private ImageView mBtnClearTextEmail;
    /**
     * The account name sent to the API: taken from the text field on Continue, replaced by the
     * single or selected name from the list, then read by callForgotPass and put into the success
     * bundle.
     */
    private String mUserName;
    private RecyclerView mUserRecyleView;
    private TextView mBlurBackground;
    /**
     * Created with the fragment so it exists when init registers it; onDestroy unregisters it and
     * sets it to null, so a repeated onDestroy skips the unregister call.
     */
    private UserListReceiver mUserListReceiver = new UserListReceiver();

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_input_mail_forgot_pass;
    }

    @Override
    protected void initViewObject() {
        // If the fragment is not attached, neither init nor listener runs and every view field
        // stays null.
        if (!isAdded()) {
            return;
        }

        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }

        // init must come first because listener dereferences the views that init looks up.
        init();
        listener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAct == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        final ArrayList<Object> list = new ArrayList<>();
        if (mRUsername != null) {
            list.add(mRUsername);
        }
        if (mBtnContinue != null) {
            list.add(mBtnContinue);
        }
    }

    private void listener() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(this.mRUsername);
        list.add(this.mBtnContinue);
        this.mBtnContinue.setOnClickListener(this.mOnContinue);
        this.mAct.setVisibility(this.mEtUsername, this.mBtnClearTextEmail);
        this.mEtUsername.setOnEditorActionListener(this.mOnEnterListener);
        this.mRUsername.setOnClickListener(this.onFocus);
        mBlurBackground.setOnClickListener(mOnTouchBlurBackround);
    }


    private void init() {
        mRUsername = mRoot.findViewById(R.id.relative_username);
        mEtUsername = mRoot.findViewById(R.id.et_username);
        mBtnContinue = mRoot.findViewById(R.id.btn_forgot_continue);
        mBtnClearTextEmail = mRoot.findViewById(R.id.clear_text_email);
        mUserRecyleView = mRoot.findViewById(R.id.rvUserList);
        mBlurBackground = mRoot.findViewById(R.id.tvBlurBackground);

        ScrollView scrollView = mRoot.findViewById(R.id.scrollview);
        // Letting the ScrollView itself take focus, together with the touch listener below, makes
        // a tap anywhere in it pull focus off the text field; returning false leaves the touch to
        // normal scrolling.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });

        // Runs 300 ms after init through the view's handler, focusing the field and opening the
        // soft keyboard.
        mEtUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtUsername.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) mEtUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtUsername, 0);
            }
        }, 300);

        // Only this action reaches the receiver; from API 26 on it is registered with
        // RECEIVER_NOT_EXPORTED so broadcasts from other apps are not delivered.
        IntentFilter firstFilter = new IntentFilter("VegaIDSDK.requestForgotPass");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAct.registerReceiver(mUserListReceiver, firstFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mAct.registerReceiver(mUserListReceiver, firstFilter);
        }
    }

    private class UserListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            // The intent's contents are ignored; the names come from the singleton's
            // mForgetPassUserList, and if that is null or empty showPopup falls back to the typed
            // name.
            showPopup(NativeVegaID.getInstance().mForgetPassUserList);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAct != null && mUserListReceiver != null) {
            mAct.unregisterReceiver(mUserListReceiver);
            mUserListReceiver = null;
        }
        // Resets the shared singleton so a later screen starts with no listener and no stale
        // names; the list is cleared before being dropped, which also empties it for any other
        // holder of the same reference.
        NativeVegaID.getInstance().mNeedUserListListener = null;
        if(NativeVegaID.getInstance().mForgetPassUserList != null) {
            NativeVegaID.getInstance().mForgetPassUserList.clear();
            NativeVegaID.getInstance().mForgetPassUserList = null;
        }
    }

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Search or Done on the soft keyboard, or a hardware Enter key-down, takes the same
            // path as tapping Continue; returning true consumes every editor action, including
            // ones that match nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnContinue.performClick();
            } else if (event != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    mBtnContinue.performClick();
                }
            }
            return true;
        }
    };
    private OnResponseBaseRequestListener mOnGetPasswordListener = new OnResponseBaseRequestListener() {
        @Override
        public void onResult(int error, String message, String data) {
            // With no host activity the result is dropped.
            if (mAct == null) return;
            mAct.hideProgressDialog();
            // Error 0 means success: the raw response data and the chosen name are passed in a
            // bundle to VegaIDFragmentGetPasswordByPhone.
            if (error == 0) {
                SDKUtils.hideSoftKeyboard(mAct);

                final Bundle bundle = new Bundle();
                bundle.putString("data after finish request forgot pass", data);
                bundle.putString("username", mUserName);
                mAct.showDetailScreen(new VegaIDFragmentGetPasswordByPhone(), bundle);

            } else {
                // On a non-zero code the message is shown and the field is refocused with the
                // keyboard forced open so the user can correct the name.
                mAct.showToastError(error, message);
                if (mEtUsername != null) {
                    mEtUsername.requestFocus();
                    ((InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String message) {
            if (mAct == null) return;
            mAct.hideProgressDialog();
            // onError carries no code, so the fixed value -404 is passed along with the message.
            mAct.showToastError(-404, message);
        }
    };
    private View.OnClickListener onFocus = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEtUsername.requestFocus();
            mAct.showKeyBoard(mEtUsername);
        }
    };
    private View.OnClickListener mOnTouchBlurBackround = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideUserList();
        }
    };

    private void hideUserList() {
        // One fade-out instance drives both views over 300 ms; they are set to GONE only when it
        // ends, so the fade stays visible until then.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mUserRecyleView.setVisibility(View.GONE);
                mBlurBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBlurBackground.startAnimation(fadeOut);
        mUserRecyleView.startAnimation(fadeOut);
    }

    private void showUserList() {
        // The views are made VISIBLE when the fade starts, since a GONE view would not show the
        // animation.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBlurBackground.setVisibility(View.VISIBLE);
                mUserRecyleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBlurBackground.startAnimation(fadeIn);
        mUserRecyleView.startAnimation(fadeIn);
    }

    private void showPopup(ArrayList<String> userName) {
        // Closes the progress dialog that Continue opened while waiting for the broadcast.
        mAct.hideProgressDialog();
        // Example: null or [] sends the trimmed typed text; ["a"] sends "a" with no list;
        // ["a","b"] builds a header, two name rows and a cancel row, four items in all.
        if (userName == null || userName.size() == 0) {
            mUserName = mEtUsername.getText().toString().trim();
            callForgotPass();
        } else if (userName.size() == 1) {
            mUserName = userName.get(0);
            callForgotPass();
        } else {
            ((InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtUsername.getWindowToken(), 0);
            final RecyclerView.LayoutManager layoutManager = mUserRecyleView.getLayoutManager();
            if (layoutManager != null) {
                // Clears rows from any earlier popup held by the previous layout manager before a
                // new one is set.
                layoutManager.removeAllViews();
            }


            final ArrayList<Object> ulist = new ArrayList<Object>();
            UserObject tempObject;

            // add header item
            tempObject = new UserObject(null, false, new OnUserItemListener() {
                @Override
                public void onSelect(String username) {
                }
            });
            tempObject.setViewType(1);
            ulist.add(tempObject);

            // add user name list
            for (String userCheck : userName) {
                // Selecting a name row fades the list out, stores that name and sends the request.
                UserObject userObject = new UserObject(userCheck, false, new OnUserItemListener() {
                    @Override
                    public void onSelect(String username) {
                        hideUserList();
                        mUserName = username;
                        callForgotPass();
                    }
                });

                // set hide line the last item
                if (userName.indexOf(userCheck) == userName.size() - 1) {
                    userObject.setHideLine(true);
                }

                userObject.setViewType(3);
                ulist.add(userObject);
            }

            // add cancel view
            tempObject = new UserObject(null, false, new OnUserItemListener() {
                @Override
                public void onSelect(String username) {
                    hideUserList();
                }
            });

            // Cancel row (view type 2) only fades the list out, leaving the typed name and no
            // request sent.
            tempObject.setViewType(2);
            ulist.add(tempObject);


            // A fresh layout manager and adapter are set each time the popup is built.
            mUserRecyleView.setLayoutManager(new CustomLinearLayoutManager(getActivityBase()));

            // With no item animator, rows appear without change animations.
            mUserRecyleView.setItemAnimator(null);

            NativeRecyclerViewAdapter userRecyclerAdapter = new NativeRecyclerViewAdapter(getActivityBase(), ulist);
            if(mUserRecyleView != null) {
                mUserRecyleView.setAdapter(userRecyclerAdapter);
            }

            showUserList();
        }
    }

    private View.OnClickListener mOnContinue = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mUserName = mEtUsername.getText().toString().trim();
            // Empty after trimming: refocus the field after 300 ms, show a toast and send nothing.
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

            // let the host app look up matching user names first, if it asked to
            if (NativeVegaID.getInstance().mNeedUserListListener != null){
                // The progress dialog stays up until showPopup runs, which happens only when the
                // broadcast arrives.
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                NativeVegaID.getInstance().mNeedUserListListener.onResult(mUserName);
            }
            else {
                callForgotPass();
            }
        }
    };

    private void callForgotPass() {
        mAct.showProgressDialog(getString(R.string.loading_please), null);
        // Marks the inherited current-request field with "forgotpwd" before the request starts.
        mCheckRequestCurrent = "forgotpwd";
        // The API call is built only inside the time callback; it gets the account name, that time
        // string, the result listener and this fragment as its request tag.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                final VegaIDForgotPasswordNewFlow api = new VegaIDForgotPasswordNewFlow(mAct);
                api.setAccountName(mUserName);
                api.setTime(time);
                api.setCallbackNew(mOnGetPasswordListener);
                api.setAddRequestTag(VegaIDFragmentForgotPasswordNewFlow.this);
                api.doGetPass();
            }
        });
    }

    @Override
    protected String titleActionBar() {
        // The WAKA private type gets its own title string; every other type uses the upper-case
        // title.
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
            return getString(R.string.forgot_password_title_camen);
        }
        return getString(R.string.forgot_password_title_upcase);
    }
}
