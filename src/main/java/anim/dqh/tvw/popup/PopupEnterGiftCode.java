/*
 * Shows a dialog where the user types a code and submits it to the gift-code API, with the outcome
 * shown in place or as a toast. A code can be prefilled through newInstance. onCreateDialog copies
 * it from the arguments or saved state into mVipCode before the base dialog is built, and initView
 * puts it into the field after installing the upper-case filter. summitPromotionCode checks the
 * input and the signed-in account, builds the request parameters and handles the reply in its
 * callback, where a session-timeout result is posted on EventBus.
 */
package anim.dqh.tvw.popup;

import android.app.Dialog;
import android.content.Context;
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
import anim.dqh.tvw.api.ApiGetGiftCode;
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

public class PopupEnterGiftCode extends DialogFragmentBase {

    private EditText editCode;
    private String mVipCode;
    private TextView tvCancel;
    private TextView tvArgree;
    private TextView tvNotify;
    private TextView ivClose;
    private ImageView ivClearText;
    private LinearLayout layoutQuestion;

    public PopupEnterGiftCode() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_enter_gift_code;
    }

    /**
     * Puts the code in the arguments bundle so it survives recreation of the fragment.
     */
    public static PopupEnterGiftCode newInstance(String vipCode) {
        PopupEnterGiftCode f = new PopupEnterGiftCode();
        Bundle args = new Bundle();
        args.putString("bundle extra data", vipCode);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // ivClose and tvCancel are looked up with the same id, so both refer to one view; the
        // click handler set on it later replaces the earlier one, and both only dismiss.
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
                // Clearing the text also fires onTextChanged with length 0, which hides this icon
                // again.
                editCode.setText("");
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (s.length() > 0)
                    ivClearText.setVisibility(View.VISIBLE);
                else
                    ivClearText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        layoutQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before navigating to the help page.
                dismiss();
                // Inside MainActivity the help page opens as a web fragment; any other host gets
                // CategoryWebActivity, with the title and a fixed page address passed as extras.
                if (getActivity() instanceof MainActivity) {
                    NavUtils.showWebFragment(getActivity()
                            , "https://books.example/tin-tuc/them-ban-them-vui-them-qua-gia-tri-nKl0W.html"
                            , getString(R.string.label_promotion_code));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle page title", getString(R.string.label_promotion_code));
                    bundle.putString("bundle url webview", "https://books.example/tin-tuc/them-ban-them-vui-them-qua-gia-tri-nKl0W.html");
                    Intent intent = new Intent(getActivity(), CategoryWebActivity.class);
                    intent.putExtras(bundle);
                    // The following cast requires the host to be a BaseActivity; it applies a
                    // slide-in-from-right transition to the started activity.
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }
            }
        });
        // AllCaps upper-cases letters as they enter the field, including text passed to setText,
        // so typing or prefilling abc12 yields ABC12; the prefill below therefore comes after this
        // filter is installed.
        InputFilter filter = new InputFilter.AllCaps();
        editCode.setFilters(new InputFilter[]{filter});

        editCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Send action submits and is consumed; other actions return false so the
                // editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    summitPromotionCode();
                    return true;
                }
                return false;
            }
        });

        // mVipCode was set in onCreateDialog; a null or empty value leaves the field blank.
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
        // Arguments are read first and then overridden by the saved state whenever
        // savedInstanceState is non-null.
        if (getArguments() != null) {
            mVipCode = getArguments().getString("bundle extra data");
        }

        if (savedInstanceState != null) {
            mVipCode = savedInstanceState.getString("bundle extra data");
        }

        // mVipCode is assigned before this call, so it is ready when the base class builds the
        // dialog.
        return super.onCreateDialog(savedInstanceState);

    }

    private void summitPromotionCode() {
        final String code = editCode.getText().toString();
        // Empty input focuses and shakes the field and shows a hint, and no request is sent.
        if (StringUtil.isEmpty(code)) {
            editCode.requestFocus();
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_item);
            editCode.startAnimation(shake);
            tvNotify.setText(getString(R.string.label_empty_phone_number));
        } else {
            // An analytics event records the entered code before the request is made.
            String contentGaTechnology = "code:" + code;
            GaUtils.getInstant(getContext()).sendEventTechnology(getContext()
                    , "Nhập mã vip - trước API", contentGaTechnology);

            Account account = AccountUtil.getInstance().getAccount();
            // Without a signed-in account a generic error toast is shown and nothing is sent; the
            // check precedes showLoading, so no loading state is left on.
            if (account == null) {
                ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                return;
            }

            showLoading();
            String tid = account.tid;
            String userId = account.userId;
            // The secure code is derived from the account's tid and userId together with the
            // entered code, and goes out as secure_code.
            final String securityCode = StringUtil.getSecureCode(tid, userId, code);

            // LinkedHashMap keeps the parameters in insertion order; the entered code is sent
            // under the phone_number key.
            final LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("account", account.userId);
            map.put("os", "android");
            map.put("phone_number", code);
            map.put("id", DeviceUtil.getDeviceId(getActivity()));
            map.put("secure_code", securityCode);

            new ApiGetGiftCode().params(map).callBack(new FaRequest.RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // The fragment must still be attached here, since hideKeyboard reads a system
                    // service from getActivity().
                    hideKeyboard(getActivity());
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request only clears the loading state; no message is shown.
                    hideLoading();
                }

                @Override
                public void onFinish(String data) {

                    hideLoading();
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // This int named code shadows the entered code string for the rest of
                            // the block and holds the server's result.
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");

                            // Result 0 toasts the server message and closes the dialog. Results
                            // 100 and 101 close the dialog and post SESSIONTIMEOUT. Any other
                            // result shows the server message under the field and keeps the dialog
                            // open.
                            if (code == 0) {
                                ToastCompat.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else if (code == 101 || code == 100) {
                                dismiss();
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));

                            } else {
                                tvNotify.setText(message);
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not valid JSON or lacks the code or
                            // message key; the user sees a generic error toast.
                            ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null reply body also gets the generic error toast.
                        ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    }
                }
            }).doRequest();
        }
    }

    /**
     * Hides the soft keyboard using the code field's window token.
     */
    private void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editCode.getWindowToken(), 0);
    }
}
