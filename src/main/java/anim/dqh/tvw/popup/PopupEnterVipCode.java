/*
 * Shows a dialog for entering a VIP coupon code and redeeming it through the VIP-code API; a
 * successful redemption saves the account from the reply. onCreateDialog fixes mVipCode from the
 * arguments or saved state, initView wires the views and prefills the field, and
 * summitPromotionCode validates, sends and handles the reply. Codes starting with an asterisk are
 * refused locally with an alert. Analytics events are sent before the request and after each
 * outcome that carries a message, failures included.
 */
package anim.dqh.tvw.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.api.ApiGetVipCode;
import anim.dqh.tvw.categoryScreen.CategoryWebActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupEnterVipCode extends DialogFragmentBase {

    private EditText editCode;
    private String mVipCode;
    private TextView tvCancel;
    private TextView tvArgree;
    private TextView tvNotify;
    private TextView ivClose;
    private ImageView ivClearText;
    private LinearLayout layoutQuestion;

    public PopupEnterVipCode() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_enter_vipcode;
    }

    /**
     * Places the code in the arguments bundle, where onCreateDialog reads it back.
     */
    public static PopupEnterVipCode newInstance(String vipCode) {
        PopupEnterVipCode f = new PopupEnterVipCode();
        Bundle args = new Bundle();
        args.putString("bundle extra data", vipCode);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The same id is looked up twice, so ivClose and tvCancel are one view; the listener set
        // on it later wins, and both dismiss.
        ivClose = root.findViewById(R.id.tv_cancel);
        editCode = root.findViewById(R.id.edit_code);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvArgree = root.findViewById(R.id.tv_argree);
        tvNotify = root.findViewById(R.id.tv_notify);
        ivClearText = root.findViewById(R.id.iv_clear_text);
        layoutQuestion = root.findViewById(R.id.layout_question);

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field through setText triggers onTextChanged, which hides the clear
                // icon.
                editCode.setText("");
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon when there is at least one character and hides it when the
                // field is empty.
                if (s.length() > 0)
                    ivClearText.setVisibility(View.VISIBLE);
                else
                    ivClearText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Installed before the prefill, so a code such as vip7 passed to newInstance appears as
        // VIP7.
        InputFilter filter = new InputFilter.AllCaps();
        editCode.setFilters(new InputFilter[]{filter});

        editCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyboard's Send key submits here and the action is consumed; other editor
                // actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    summitPromotionCode();
                    return true;
                }
                return false;
            }
        });

        // Fills the field only when a non-empty code was supplied.
        if (!TextUtils.isEmpty(mVipCode)) {
            editCode.setText(mVipCode);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layoutQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog first, then opens the help page: as a web fragment under
                // MainActivity, or otherwise as CategoryWebActivity with the title and address in
                // extras.
                dismiss();
                if (getActivity() instanceof MainActivity) {
                    NavUtils.showWebFragment(getActivity()
                            , "https://books.example/nhan-ma-khuyen-mai-o-dau"
                            , getString(R.string.label_promotion_code));
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("bundle page title", getString(R.string.label_promotion_code));
                    bundle.putString("bundle url webview", "https://books.example/nhan-ma-khuyen-mai-o-dau");
                    Intent intent = new Intent(getActivity(), CategoryWebActivity.class);
                    intent.putExtras(bundle);
                    // The transition call that follows requires the host to be a BaseActivity.
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }
            }
        });
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                summitPromotionCode();
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state, when present, overwrites the value taken from the arguments.
        if (getArguments() != null) {
            mVipCode = getArguments().getString("bundle extra data");
        }

        if (savedInstanceState != null) {
            mVipCode = savedInstanceState.getString("bundle extra data");
        }

        // The code is settled before the base dialog is created.
        return super.onCreateDialog(savedInstanceState);

    }

    private void summitPromotionCode() {
        final String code = editCode.getText().toString();
        // An empty code gets focus, a shake animation and an inline hint instead of a request.
        if (StringUtil.isEmpty(code)) {
            editCode.requestFocus();
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_item);
            editCode.startAnimation(shake);
            tvNotify.setText(getString(R.string.label_empty_code));
        } else if (code.substring(0, 1).equals("*")) {
            // Invalid string
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The alert is built only while the host activity exists and is not finishing, and
                // no request is sent; its OK button just cancels it.
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setMessage(getString(R.string.label_code_is_invalid));
                adb.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }
        } else {
            // Logged before the API call, with the entered code prefixed by code:.
            String contentGaTechnology = "code:" + code;
            GaUtils.getInstant(getContext()).sendEventTechnology(getContext()
                    , "Nhập mã vip - trước API", contentGaTechnology);

            Account account = AccountUtil.getInstance().getAccount();
            // No account means a generic error toast and an early return, before showLoading, so
            // no loading state is left on.
            if (account == null) {
                ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                return;
            }

            showLoading();
            String userId = account.userId;
            // The secure code combines the account's tid and userId with the entered code and is
            // sent as secure_code.
            final String securityCode = StringUtil.getSecureCode(account.tid, account.userId, code);

            // Insertion order is kept, so the parameters go out in the order put below; the
            // entered code is sent as coupon_code.
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("account", userId);
            map.put("os", "android");
            map.put("coupon_code", code);
            map.put("id", DeviceUtil.getDeviceId(getActivity()));
            map.put("secure_code", securityCode);

            new ApiGetVipCode().params(map).callBack(new FaRequest.RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // Hides the keyboard as the request begins; the fragment must still be
                    // attached so getActivity() is non-null.
                    hideKeyboard(getActivity());
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request clears the loading state and, when the error has a message,
                    // logs it to analytics with a FAIL prefix.
                    hideLoading();
                    if (throwable.getMessage() != null)
                        GaUtils.getInstant(getContext()).sendEventTechnology(getContext()
                                , "Nhập mã vip - sau API", "FAIL" + throwable.getMessage());
                }

                @Override
                public void onFinish(String data) {
                    hideLoading();
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int resultCode = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            // Each parsed reply is logged as code-result-message, for example
                            // ABC12-0-<message> for a success.
                            GaUtils.getInstant(getContext()).sendEventTechnology(getContext()
                                    , "Nhập mã vip - sau API", code + "-" + resultCode + "-" + message);
                            // Result 0 saves the account from the whole reply, then posts
                            // UPDATE_ACCOUNT, toasts the message and closes. The save call returns
                            // before the post, so handlers reading AccountUtil run after it.
                            if (resultCode == 0) {
                                AccountUtil.getInstance().saveAccountFromJson(data, "1");
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
                                ToastCompat.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else if (resultCode == 101 || resultCode == 100) {
                                // Results 100 and 101 are treated as an expired session: the
                                // dialog closes and SESSIONTIMEOUT is posted.
                                dismiss();
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            } else {
                                // Any other result keeps the dialog open and shows the server
                                // message under the field.
                                tvNotify.setText(message);
                            }
                        } catch (JSONException e) {
                            // Invalid JSON or a missing code or message key is logged when the
                            // exception has a message, then a generic toast is shown.
                            if (e.getMessage() != null)
                                GaUtils.getInstant(getContext()).sendEventTechnology(getContext()
                                        , "Nhập mã vip - sau API", "FAIL" + e.getMessage());
                            ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null body produces the generic error toast without an analytics event.
                        ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    }
                }
            }).doRequest();
        }
    }

    /**
     * Uses the code field's window token, so the keyboard is hidden for the window that holds this
     * dialog.
     */
    private void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editCode.getWindowToken(), 0);
    }
}
