/*
 * Runs the second step of password recovery: the user enters a one-time code and a new password
 * twice, and the screen sends a reset request. initViewObject reads the username and the
 * email-or-phone value from the arguments and saves the username. It then calls init to bind the
 * views and fill in the title and message, and listener to wire the handlers. Continue runs
 * isValidate, which copies the trimmed field texts into mOtp, mPass and mRepass, and the reset
 * request then reads those fields, so validation must come first. Resend asks for a new code
 * through VegaIDForgotPasswordNewFlow for the same username.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.api.VegaIDResetPassword;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDFragmentGetPasswordByPhone extends NativeFragmentBaseCheckNetwork {

	private RelativeLayout mROtp, mRNewPass, mRRePass;
	private TextView mTvTitle, mTvContent, mTvMessage, mBtnContinue, mBtnResendOtp;
	private EditText mEtCode, mEtPass, mEtRepass;
	/**
	 * mData is the email or phone value, used both for display and as the reset target; mOtp,
	 * mPass and mRepass are filled only by isValidate.
	 */
	private String mData, mOtp, mPass, mRepass;
	private String mUsername;
	private ImageView mBtnClearTextOtp, mBtnClearTextPass, mBtnClearTextRepass;

	@Override
	protected int getLayoutId() {
		return R.layout.get_password_with_sms;
	}

	@Override
	protected void initViewObject() {
		if (!isAdded()) {
			return;
		}
		if (mAct != null) {
			mAct.setVisibilityBackButton(View.VISIBLE);
		}
		// The arguments must carry both keys, because init calls mData.isEmpty() and so needs a
		// non-null value.
		mUsername = this.getArguments().getString("username");
		PreferenceUtil.saveUserLogin(mAct, mUsername);
		mData = this.getArguments().getString("data after finish request forgot pass");
		init();
		listener();
	}

    @Override
    public void onResume() {
        super.onResume();
    }

	private void listener() {
		mBtnContinue.setOnClickListener(mOnContinue);
		mEtRepass.setOnEditorActionListener(mOnEnterListener);
		mBtnResendOtp.setOnClickListener(mOnResend);
		mEtCode.addTextChangedListener(mOnTextChangeListener);
	}
	
	private void init() {
		mROtp = (RelativeLayout) mRoot.findViewById(R.id.relative_otp);
		mRNewPass = (RelativeLayout) mRoot.findViewById(R.id.relative_new_pass);
		mRRePass = (RelativeLayout) mRoot.findViewById(R.id.relative_re_pass);
		mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_complete_get_pass);
		mTvTitle = (TextView) mRoot.findViewById(R.id.tv_forgot_title);
		mTvMessage = (TextView) mRoot.findViewById(R.id.tv_forgot_message);
		mTvContent = (TextView) mRoot.findViewById(R.id.tv_forgot_content);
		mEtCode = (EditText) mRoot.findViewById(R.id.et_otp);
		mEtPass = (EditText) mRoot.findViewById(R.id.et_pass);
		mEtRepass = (EditText) mRoot.findViewById(R.id.et_repass);
		mBtnClearTextOtp = (ImageView) mRoot.findViewById(R.id.clear_otp);
		mBtnClearTextPass = (ImageView) mRoot.findViewById(R.id.clear_pass);
		mBtnClearTextRepass = (ImageView) mRoot.findViewById(R.id.clear_repass);
		mBtnResendOtp = (TextView) mRoot.findViewById(R.id.resend_otp);
		mAct.setVisibility(mEtCode, mBtnClearTextOtp);
		// Sets the default typeface and masks the text with PasswordTransformationMethod, so both
		// password fields show dots whatever the layout sets.
		mEtPass.setTypeface(Typeface.DEFAULT);
		mEtPass.setTransformationMethod(new PasswordTransformationMethod());
		mEtRepass.setTypeface(Typeface.DEFAULT);
		mEtRepass.setTransformationMethod(new PasswordTransformationMethod());
		mAct.setStatusPassword(mEtPass, mBtnClearTextPass);
		mAct.setStatusPassword(mEtRepass, mBtnClearTextRepass);

		final ScrollView mainScrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
		// Letting the scroll view take focus before its children, together with the touch listener
		// below, moves focus off the fields when empty space is touched; returning false leaves
		// the touch free for scrolling.
		mainScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mainScrollView.setFocusable(true);
		mainScrollView.setFocusableInTouchMode(true);

		mainScrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				v.requestFocusFromTouch();
				return false;
			}
		});
		
		// WAKA builds put the message and the highlighted value into one HTML string in
		// mTvMessage; other builds show the message in mTvMessage and the value on its own in
		// mTvContent.
		if (!mData.isEmpty()) {
			if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
				String message;
				if (VegaUtil.isEmail(mData)) {
					mTvTitle.setText(this.getString(R.string.get_pass_email_title));
					message = this.getString(R.string.get_pass_email_message) + " <font color='#24a282'>" + Utils.showEmail(mData) + "</font>";
				} else {
					mTvTitle.setText(this.getString(R.string.get_pass_sms_title));
					message = this.getString(R.string.get_pass_sms_message) + " <font color='#24a282'>" + Utils.showPhoneNumber(mData, 2) + "</font>";
				}
				// If HTML parsing throws, the same text is rebuilt without the font tag and set as
				// plain text.
				try {
					mTvMessage.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
				} catch (Exception e) {
					if (VegaUtil.isEmail(mData)) {
						message = this.getString(R.string.get_pass_email_message) + Utils.showEmail(mData);
					} else {
						message = this.getString(R.string.get_pass_sms_message) + Utils.showPhoneNumber(mData, 2);
					}
					mTvMessage.setText(message);
				}
			} else {
				if (VegaUtil.isEmail(mData)) {
					mTvTitle.setText(this.getString(R.string.get_pass_email_title));
					mTvMessage.setText(this.getString(R.string.get_pass_email_message));
					mTvContent.setText(Utils.showEmail(mData));
				} else {
					mTvTitle.setText(this.getString(R.string.get_pass_sms_title));
					mTvMessage.setText(this.getString(R.string.get_pass_sms_message));
					mTvContent.setText(Utils.showPhoneNumber(mData, 2));
				}
			}
		}
		
		//Focus EditText
		mEtCode.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs 300 ms after init on the view's queue; skipped if the fragment has no
				// activity by then.
				mEtCode.requestFocusFromTouch();
				if (getActivity() == null) {
					return;
				}
				InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEtCode, 0);
			}
		}, 300);

		if (mEtPass != null) {
			// LengthFilter(20) caps typing at 20 characters, the same upper bound that isValidate
			// checks.
			mEtPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		}
		if (mEtRepass != null) {
			mEtRepass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		}
	}

	/**
	 * WAKA builds use one fixed title; other builds choose the email or SMS title depending on
	 * whether mData looks like an email.
	 */
	@Override
	protected String titleActionBar() {
		if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
			return this.getString(R.string.get_pass_title_camel);
		} else {
			if (VegaUtil.isEmail(mData)) {
				return this.getString(R.string.get_pass_email_title);
			} else {
				return this.getString(R.string.get_pass_sms_title);
			}
		}
	}
	
	/**
	 * Only the code field drives the continue button: any text enables it and empty text disables
	 * it, while the password fields have no effect.
	 */
	private TextWatcher mOnTextChangeListener = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				mBtnContinue.setEnabled(true);
			} else {
				mBtnContinue.setEnabled(false);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Fetches the server time through SDKUtils.setOnTime, then requests a new code for mUsername;
	 * the outcome arrives at mOnGetPasswordListener.
	 */
	private View.OnClickListener mOnResend = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SDKUtils.setOnTime(mAct, new OnTimeListener() {

				@Override
				public void onResult(String timeApi) {
					VegaIDForgotPasswordNewFlow forgotPassword = new VegaIDForgotPasswordNewFlow(mAct);
					forgotPassword.setAccountName(mUsername);
					forgotPassword.setTime(timeApi);
					forgotPassword.setCallbackNew(mOnGetPasswordListener);
					forgotPassword.doGetPass();
				}
			});
		}
	};

	private OnResponseBaseRequestListener mOnGetPasswordListener = new OnResponseBaseRequestListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onResult(int errorCode, String message, String data) {
			if (mAct == null) {
				return;
			}
			mAct.hideProgressDialog();
			// Code 0 counts as the code being sent; any other code shows the server message
			// through showToastError.
			if (errorCode == 0) {
				mAct.showToast(getString(R.string.otp_sent));
            } else {
				mAct.showToastError(errorCode, message);
			}
		}

		@Override
		public void onError(String error) {
			if (mAct == null) {
				return;
			}
			mAct.hideProgressDialog();
			// Transport errors reuse showToastError with the fixed code -404.
			mAct.showToastError(-404, error);
		}
	};

	private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done or Search on the repeat-password keyboard acts like tapping continue; returning
			// true for every action stops the editor's default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
				mBtnContinue.performClick();
			}
			return true;
		}
	};
	
	private View.OnClickListener mOnContinue = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isValidate()) {
				// Disabling the button blocks a second tap. Clearing mEtCode fires the TextWatcher
				// with empty text, which keeps the button disabled. The cleared values survive
				// only because isValidate has already copied them into mOtp and mPass.
				mBtnContinue.setEnabled(false);
				mEtCode.setText("");
				mEtPass.setText("");
				mEtRepass.setText("");
				mAct.showProgressDialog(getString(R.string.loading_please), null);
				// Tags the pending request as "pwd_reset" in the base-class field before it is
				// sent.
				mCheckRequestCurrent = "pwd_reset";
				SDKUtils.setOnTime(mAct, new OnTimeListener() {

					@Override
					public void onResult(String timeApi) {
						VegaIDResetPassword resetPassword = new VegaIDResetPassword(mAct);
						resetPassword.setRequestTag(VegaIDFragmentGetPasswordByPhone.this);
						// Sends the code, the target mData, the server time and the new password;
						// mRepass is used only for the match check.
						resetPassword.setCode(mOtp);
						resetPassword.setMailPhone(mData);
						resetPassword.setTime(timeApi);
						resetPassword.setNewPass(mPass);
						resetPassword.doResetPassword();
					}
				});
			}
		}
	};
	
	/**
	 * Returns false without reading the fields when contextFragment is null. Otherwise it checks,
	 * in order: empty code, empty password, password length outside 6 to 20, empty repeat, and
	 * mismatch. The first failure focuses a field after 300 ms, shows a toast and returns false.
	 * For example, a password of "abc" fails the length check (3 < 6) before the repeat is looked
	 * at, and "  abcdef  " trims to length 6 and passes.
	 */
	public boolean isValidate() {
		if (contextFragment == null) {
			return false;
		}
		//Else check content
		mOtp = mEtCode.getText().toString().trim();
		mPass = mEtPass.getText().toString().trim();
		mRepass = mEtRepass.getText().toString().trim();
		if (mOtp.isEmpty()) {
			mEtCode.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtCode.requestFocusFromTouch();
					if (getActivity() == null) {
						return;
					}
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtCode, 0);
				}
			}, 300);
			mAct.showToast(this.getString(R.string.otp_empty));
			return false;
		} else if (mPass.isEmpty()) {
			mEtPass.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtPass.requestFocusFromTouch();
					if (getActivity() == null) {
						return;
					}
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtPass, 0);
				}
			}, 300);
			mAct.showToast(this.getString(R.string.new_password_empty));
			return false;
		} else if (mPass.length() < 6 || mPass.length() > 20) {
			mEtPass.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtPass.requestFocusFromTouch();
					if (getActivity() == null) {
						return;
					}
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtPass, 0);
				}
			}, 300);
			mAct.showToast(this.getString(R.string.pass_6_to_16));
			return false;
		} else if (mRepass.isEmpty()) {
			mEtRepass.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtRepass.requestFocusFromTouch();
					if (getActivity() == null) {
						return;
					}
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtRepass, 0);
				}
			}, 300);
			mAct.showToast(this.getString(R.string.renew_password_empty));
			return false;
		} else if (!mPass.equals(mRepass)) {
			// A mismatch focuses the first password field, not the repeat field.
			mEtPass.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtPass.requestFocusFromTouch();
					if (getActivity() == null) {
						return;
					}
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtPass, 0);
				}
			}, 300);
			mAct.showToast(this.getString(R.string.password_not_same));
			return false;
		}
		return true;
	}
}
