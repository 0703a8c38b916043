/*
 * Collects a phone number for registration, checks its length and the terms-of-use toggle, then
 * asks the registration SDK to send an OTP to that number. initView wires the views that the
 * binding class fills in: a clear icon that follows whether the field is empty, the terms toggle,
 * a label that opens the terms page in LoginActivity's web fragment, and a button that goes back.
 * The isAgreeTerm flag is shared between the toggle listener and the register listener. When the
 * request succeeds, the number is passed under the "Phone" key to RegisterPhoneOtpFragment, which
 * reads it back under that same key.
 */
package anim.dqh.tvw.loginScreen;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import vn.com.mimenix.clipvn.api.register.OnRegisterMailPhoneListener;
import vn.com.mimenix.clipvn.api.register.SDKRegisterMailPhoneAPI;

public class RegisterPhoneFragment extends BaseFragment {

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.clear_text_phone)
    ImageView clearTextPhone;

    @BindView(R.id.btn_register_phone)
    TextView btnRegisterPhone;
    @BindView(R.id.btn_dieukhoan)
    Button btnDieukhoan;
    @BindView(R.id.tv_dieukhoan)
    TextView tvDieukhoan;
    @BindView(R.id.btn_register_no_phone)
    TextView btnRegisterNoPhone;

    /**
     * Starts true to match the toggle being selected in initView. termUseListener flips the flag
     * and the button's selected state together, so the two stay in step.
     */
    private boolean isAgreeTerm = true;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_register_by_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btnDieukhoan.setSelected(true);
        // The label is built as HTML so the trailing words get the link colour. The whole
        // TextView, not just those words, opens the terms page.
        tvDieukhoan.setText(Html.fromHtml(getString(R.string.agree_terms_of_use) + "<font color='#5195d4'> điều khoản</font> sử dụng"));
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field has text. The null checks skip the
                // change once the binding has cleared the view field.
                if (s.length() > 0) {
                    if (clearTextPhone != null) {
                        clearTextPhone.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (clearTextPhone != null) {
                        clearTextPhone.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearTextPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged with length 0, which hides the icon
                // again.
                etRegisterPhone.setText("");
            }
        });
        btnRegisterPhone.setOnClickListener(registerPhoneListener);
        btnRegisterNoPhone.setOnClickListener(registerNoPhoneListener);
        btnDieukhoan.setOnClickListener(termUseListener);
        tvDieukhoan.setOnClickListener(showTermUseListener);
    }

    private View.OnClickListener termUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isAgreeTerm) {
                isAgreeTerm = false;
                btnDieukhoan.setSelected(false);
            } else {
                isAgreeTerm = true;
                btnDieukhoan.setSelected(true);
            }
        }
    };

    private View.OnClickListener showTermUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                ((LoginActivity) getActivity()).showWebFragment(getActivity(), getResources().getString(R.string.url_term_of_use), getResources().getString(R.string.label_term_of_use));
            }
        }
    };

    private View.OnClickListener registerNoPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                // Leaving phone registration goes back the same way the system back key would.
                getActivity().onBackPressed();
            }
        }
    };

    private View.OnClickListener registerPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only lengths 9 to 11 pass. For example, 0912345678 has 10 characters and goes on,
            // while 8 or 12 characters get the format toast. Only the character count is checked,
            // not whether the characters are digits.
            if (etRegisterPhone.getText().toString().length() >= 12 || etRegisterPhone.getText().toString().length() <= 8) {
                Toast.makeText(getActivity(), "Số điện thoại không đúng định dạng", Toast.LENGTH_SHORT).show();
                return;
            }
            // Length is checked before the terms flag, so a bad number gets the format message
            // even when the terms are unchecked.
            if (isAgreeTerm) {
                if (getActivity() != null) {
                    getOtpRegister(etRegisterPhone.getText().toString());
                }
            } else {
                Toast.makeText(getActivity(), "Bạn chưa đồng ý điều khoản sử dụng", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The SDK calls onStart and then onSuccess or onFail, and these callbacks show and hide
     * LoginActivity's loading overlay.
     */
    private void getOtpRegister(final String phoneNumber) {
        if (getActivity() != null) {
            SDKRegisterMailPhoneAPI register = new SDKRegisterMailPhoneAPI(getActivity());
            register.setEmailPhone(phoneNumber);
            register.doRegisterPhone(new OnRegisterMailPhoneListener() {
                @Override
                public void onSuccess(String mess) {
                    // The activity may be gone by the time the reply arrives, so the callback
                    // checks for it before touching the UI.
                    if (getActivity() != null) {
                        ((LoginActivity) getActivity()).showOrHideLoading(false);
                        Bundle bundle = new Bundle();
                        // This key must match the one RegisterPhoneOtpFragment reads in initView.
                        bundle.putString("Phone", phoneNumber);
                        ((LoginActivity) getActivity()).showFragment(new RegisterPhoneOtpFragment(), bundle);
                    }
                }

                @Override
                public void onFail(int i, String mess) {
                    if (getActivity() != null) {
                        ((LoginActivity) getActivity()).showOrHideLoading(false);
                        // An empty server message produces no toast, but the overlay is still
                        // hidden.
                        if (!StringUtil.isEmpty(mess)) {
                            Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onStart() {
                    ((LoginActivity) getActivity()).showOrHideLoading(true);
                }
            });
        }
    }
}
