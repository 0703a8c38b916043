/*
 * Takes a username, asks the server which contacts the account has, picks how a one-time password
 * is sent, requests it, and then opens the OTP fragment. The continue button checks the text
 * locally and then calls checkUserVerify. That method sends the name to SDKHelper.checkPhone and
 * parses the JSON reply into a DetectPhoneModel. The model's email and mobile choose the route: a
 * chooser dialog, a direct getOtpForget call, or a cannot-recover dialog. getOtpForget drives the
 * host activity's loading overlay and, on success, pushes ForgotPassOtpFragment with its data in a
 * bundle. Every activity call casts to LoginActivity, so this fragment must be hosted there.
 */
package anim.dqh.tvw.loginScreen;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.DetectPhoneModel;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.Gson;

import vn.com.mimenix.clipvn.api.forgotpassword.SDKForgotPasswordAPI;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnForgotPasswordAPIListener;
import vn.com.mimenix.clipvn.api.nhacnew.OnCheckPhoneListenner;
import vn.com.mimenix.clipvn.home.SDKHelper;

public class ForgotPasswordFragment extends BaseFragment {

  @BindView(R.id.et_username)
  EditText etUserName;
  @BindView(R.id.clear_text_email)
  ImageView ivClearUserName;
  @BindView(R.id.btn_forgot_continue)
  TextView tvContinue;

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() != null) {
      ((LoginActivity) getActivity()).updateTitle(getString(R.string.forgot_password_title));
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    etUserName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon only while the field has text; the null checks only guard against
        // the icon field being null.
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
        // Emptying the text fires onTextChanged with length 0, which hides this icon.
        etUserName.setText("");

      }
    });
    tvContinue.setOnClickListener(forgotContinueListener);
  }

  private View.OnClickListener forgotContinueListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Empty input shows the empty-username toast. Otherwise more than 5 characters are needed:
      // "abcde" (5) shows the too-short toast, "abcdef" (6) goes on to the server check. The text
      // is not trimmed, so spaces count.
      if (!StringUtil.isEmpty(etUserName.getText().toString())) {
        if (etUserName.getText().toString().length() > 5) {
          if (getActivity() != null) {
            checkUserVerify(etUserName.getText().toString());
          }
        } else {
          Toast.makeText(getActivity(), getResources().getString(R.string.username_great_than_5), Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(getActivity(), getResources().getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
      }
    }
  };

  /**
   * typeVerify is passed to the SDK unchanged; in this class "1" is used for the mobile route and
   * "2" for the email route. All three arguments are carried on to the OTP fragment as they are.
   */
  private void getOtpForget(final String userName, final String typeVerify, final DetectPhoneModel detectPhoneModel) {
    SDKForgotPasswordAPI sdkForgotPasswordAPI = new SDKForgotPasswordAPI(getActivity());
    sdkForgotPasswordAPI.setUsername(userName)
        .setVerifyType(typeVerify)
        .doRequestFindPassword(new OnForgotPasswordAPIListener() {
          @Override
          public void onStart() {
            // Turns on the activity-wide overlay; only onSuccess or onFail turn it off again.
            if (getActivity() != null) {
              ((LoginActivity) getActivity()).showOrHideLoading(true);
            }

          }

          @Override
          public void onSuccess(String account) {
            if (getActivity() != null) {
              // account is the destination the SDK returns and is stored under "PhoneEmail". The
              // receiving fragment must read these keys by exactly these strings.
              Bundle bundle = new Bundle();
              bundle.putString("PhoneEmail", account);
              bundle.putString("UserName", userName);
              bundle.putString("TypeVerify", typeVerify);
              // putSerializable accepts DetectPhoneModel only because that type is Serializable.
              bundle.putSerializable("DetectPhoneModel", detectPhoneModel);
              ((LoginActivity) getActivity()).showOrHideLoading(false);
              ((LoginActivity) getActivity()).showFragment(new ForgotPassOtpFragment(), bundle);
            }

          }

          @Override
          public void onFail(int code, String message) {
            if (getActivity() != null) {
              ((LoginActivity) getActivity()).showOrHideLoading(false);
              // Uses the common error text when the server message is empty.
              Toast.makeText(getActivity(), StringUtil.isEmpty(message) ? getResources().getString(R.string.label_error_common) : message, Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  private void checkUserVerify(final String username) {
    OnCheckPhoneListenner onCheckPhoneListenner = new OnCheckPhoneListenner() {
      @Override
      public void onExistAccount(String msg) {
        if (getActivity() == null) {
          return;
        }
        // Gson returns null for empty input, and a null model falls through to the cannot-recover
        // dialog.
        DetectPhoneModel detectPhoneModel = new Gson().fromJson(msg, DetectPhoneModel.class);
        // Route table: email and mobile both set → chooser dialog; mobile only → type "1"; email
        // only → type "2"; neither, or no model → cannot-recover dialog.
        if (detectPhoneModel != null && !StringUtil.isEmpty(detectPhoneModel.getEmail()) && !StringUtil.isEmpty(detectPhoneModel.getMobile())) {
          showDialogOption(detectPhoneModel, username);
        } else if (detectPhoneModel != null && !StringUtil.isEmpty(detectPhoneModel.getMobile()) && StringUtil.isEmpty(detectPhoneModel.getEmail())) {
          getOtpForget(username, "1", detectPhoneModel);
        } else if (detectPhoneModel != null && StringUtil.isEmpty(detectPhoneModel.getMobile()) && !StringUtil.isEmpty(detectPhoneModel.getEmail())) {
          getOtpForget(username, "2", detectPhoneModel);
        } else {
          showDialogNoVerify();
        }

      }

      @Override
      public void onNotExistAccount(String msg) {
        // Both failure callbacks only show the server text; no dialog opens and the loading
        // overlay is never touched during this check.
        showToastMessage(msg);
      }

      @Override
      public void onError(String msg) {
        showToastMessage(msg);
      }


    };
    SDKHelper.checkPhone(onCheckPhoneListenner, username);
  }

  /**
   * Uses the shared confirm popup. With no contact to send a code to, the flow stops and the user
   * stays on this screen.
   */
  private void showDialogNoVerify() {
    final Dialog dialogConfirm = new Dialog(getActivity());
    dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogConfirm.setContentView(R.layout.popup_confirm_messege);
    dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    // A transparent window background lets the popup layout draw its own background in place of
    // the default dialog frame.
    dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
    TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
    TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

    tvHeader.setText(getResources().getString(R.string.label_notifi));
    tvAgree.setText("OK");
    tvMessage.setText(getResources().getString(R.string.cannot_recovery_account));

    tvAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogConfirm.dismiss();
      }
    });

    dialogConfirm.show();
  }

  /**
   * Each option shows a label plus the destination, for example the phone label, a space, then the
   * mobile number. Tapping it requests the code by that route and closes the dialog.
   */
  private void showDialogOption(final DetectPhoneModel detectPhoneModel, final String username) {
    final Dialog dialogConfirm = new Dialog(getActivity());
    dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogConfirm.setContentView(R.layout.popup_show_option_forget);
    dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    TextView tvPhoneAddress = (TextView) dialogConfirm.findViewById(R.id.tv_phone_address);
    TextView tvEmailAddress = (TextView) dialogConfirm.findViewById(R.id.tv_email_address);


    tvPhoneAddress.setText(getResources().getString(R.string.send_otp_to_phone) + " " + detectPhoneModel.getMobile());
    tvEmailAddress.setText(getResources().getString(R.string.send_otp_to_email) + " " + detectPhoneModel.getEmail());

    tvPhoneAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The request starts before dismiss; its callbacks check getActivity, not the dialog, so
        // closing the dialog does not cancel them.
        getOtpForget(username, "1", detectPhoneModel);
        dialogConfirm.dismiss();
      }
    });
    tvEmailAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getOtpForget(username, "2", detectPhoneModel);
        dialogConfirm.dismiss();
      }
    });
    dialogConfirm.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.native_fragment_input_mail_forgot_pass;
  }

}
