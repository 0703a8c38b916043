/*
 * Shows a dialog that asks for a one-time code sent to a phone number, submits it through the
 * attached presenter to finish either a single book purchase or a package purchase, and lets the
 * user request a new code. Arguments read in initView fill the fields that choose which of those
 * two branches runs, and the presenter answers through the PopupOtpLoadView callbacks. A
 * three-minute countdown keeps the resend button disabled. When a new code arrives, the stored
 * order number is replaced and the countdown restarts. A successful result logs the purchase and
 * posts an EventBus notice before the dialog closes.
 */
package anim.dqh.tvw.popup.otp;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.OtpString;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.DialogFragmentBase;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.concurrent.TimeUnit;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class PopupOtpFragment extends DialogFragmentBase implements PopupOtpLoadView {

    private ImageView ivClose;
    private TextView tvTitle;
    private EditText editOtp;
    private TextView tvContinue, tvRefreshOtp, tvTimeCountDown;
    /**
     * Set once from the arguments; orderNo is also replaced by each refreshed code, so later
     * submits send the latest order.
     */
    private String idPackage, phoneNumber, orderNo;
    private BasePresenter basePresenter;
    private BookObj bookObj;
    /**
     * Chooses between the book flow, which needs bookObj, and the package flow, which uses
     * idPackage instead.
     */
    private boolean isBuyBook;
    private ImageView ivClearText;
    private int pricePackage;
    /**
     * In the book flow, true passes phoneNumber to the presenter and false passes an empty string
     * in its place.
     */
    private boolean isNotAuthenticated;
    private int durationPackage;

    /**
     * Countdown length in milliseconds: 60 * 3 * 1000 = 180000, three minutes. It is declared
     * above countDownTimer, so it is already set when that field's initializer runs.
     */
    private long TIME_INTERVAL = 60 * 3 * 1000;

    public PopupOtpFragment() {
        // style 1: no title
        setStyle(1, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_send_otp;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The presenter is attached before any listener can call it; every later call casts it
        // back to PopupOtpPresenter.
        basePresenter = new PopupOtpPresenter();
        basePresenter.attachView(this);

        Bundle mArgs = getArguments();

        GaUtils.getInstant(getActivity()).sendEvent("Thanh toán", "Click Gói Telco", "Confirm OTP");

        // Missing keys leave the defaults: false for the flags, 0 for the ints, and null for the
        // strings and bookObj.
        if (mArgs != null) {
            idPackage = mArgs.getString("bundle package id");
            phoneNumber = mArgs.getString("bundle phone number");
            orderNo = mArgs.getString("bundle otp order");
            bookObj = (BookObj) mArgs.getSerializable("bundle book intent");
            isBuyBook = mArgs.getBoolean("bundle is buy book");
            pricePackage = mArgs.getInt("bundle price package");
            isNotAuthenticated = mArgs.getBoolean("bundle not authenticated", false);
            durationPackage = mArgs.getInt("bundle duration package");
        }

        ivClose = (ImageView) root.findViewById(R.id.iv_close);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        editOtp = (EditText) root.findViewById(R.id.edit_otp);
        tvContinue = (TextView) root.findViewById(R.id.tv_continue);
        tvRefreshOtp = (TextView) root.findViewById(R.id.tv_refresh_otp);
        tvTimeCountDown = (TextView) root.findViewById(R.id.tv_time_countdown);
        ivClearText = (ImageView) root.findViewById(R.id.iv_clear_text);

        // Must come after the findViewById calls because it touches tvRefreshOtp; resend stays
        // disabled until the countdown's onFinish.
        inactiveCountDownTimer();

        countDownTimer.start();

        tvTitle.setText(String.format(getString(R.string.label_title_otp), StringUtil.getPhoneNumberHide(phoneNumber)));

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOtp.setText("");
            }
        });

        editOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds text.
                if (s.length() > 0) {
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editOtp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Returning true consumes it even when the field
                // is empty, while any other action returns false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String valueOTP = editOtp.getText().toString();
                    if (StringUtil.isEmpty(valueOTP)) {
                        // An empty code is never submitted; the field shakes instead.
                        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_item);
                        editOtp.startAnimation(shake);
                    } else {
                        hideKeyboard(getActivity());

                        // Book flow sends the content id and type, with the phone only when not
                        // authenticated; package flow sends the package id and phone. The continue
                        // button below routes the same way.
                        if (isBuyBook) {
                            if (isNotAuthenticated) {
                                ((PopupOtpPresenter) basePresenter).sendOTPContent(getActivity(),
                                        bookObj.getIdString(), phoneNumber, bookObj.getContent_type(), orderNo, valueOTP);
                            } else {
                                ((PopupOtpPresenter) basePresenter).sendOTPContent(getActivity(),
                                        bookObj.getIdString(), "", bookObj.getContent_type(), orderNo, valueOTP);
                            }
                        } else {
                            ((PopupOtpPresenter) basePresenter).sendOTPPackage(getActivity(), idPackage, phoneNumber, orderNo, valueOTP);
                        }


                    }
                    return true;
                }
                return false;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String valueOTP = editOtp.getText().toString();
                if (StringUtil.isEmpty(valueOTP)) {
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_item);
                    editOtp.startAnimation(shake);
                } else {
                    hideKeyboard(getActivity());

                    if (isBuyBook) {
                        if (isNotAuthenticated) {
                            ((PopupOtpPresenter) basePresenter).sendOTPContent(getActivity(),
                                    bookObj.getIdString(), phoneNumber, bookObj.getContent_type(), orderNo, valueOTP);
                        } else {
                            ((PopupOtpPresenter) basePresenter).sendOTPContent(getActivity(),
                                    bookObj.getIdString(), "", bookObj.getContent_type(), orderNo, valueOTP);
                        }
                    } else {
                        ((PopupOtpPresenter) basePresenter).sendOTPPackage(getActivity(), idPackage, phoneNumber, orderNo, valueOTP);
                    }
                }
            }
        });

        tvRefreshOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a new code using the same book or package routing; the new order number
                // comes back through refreshOtp.
                if (isBuyBook) {
                    if (isNotAuthenticated) {
                        ((PopupOtpPresenter) basePresenter).refreshOTPContent(getActivity(), bookObj, phoneNumber);
                    } else {
                        ((PopupOtpPresenter) basePresenter).refreshOTPContent(getActivity(), bookObj, "");
                    }
                } else {
                    ((PopupOtpPresenter) basePresenter).refreshOTPPackage(getActivity(), phoneNumber, idPackage);
                }
            }
        });
    }

    /**
     * Called from the countdown's onFinish to re-enable resend and give it the active color.
     */
    private void activeCountDownTimer() {
        tvRefreshOtp.setEnabled(true);
        tvRefreshOtp.setTextColor(getResources().getColor(R.color.master_color));
    }

    /**
     * Disables resend and switches it to the inactive color; runs at startup and after each
     * refreshed code, just before the countdown restarts.
     */
    protected void inactiveCountDownTimer() {
        tvRefreshOtp.setEnabled(false);
        tvRefreshOtp.setTextColor(getResources().getColor(R.color.color_title_book));
    }

    @Override
    public void sendOtp(VegaObject objectView) {
        // Code 0 means success; any other code only does the same phone update and then closes the
        // dialog.
        if (objectView.getCode() == 0) {
            // The phone is passed to SDKHelper only when the login did not come from 3G
            // identification and a number was supplied.
            if (!WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY && !StringUtil.isEmpty(phoneNumber)) SDKHelper.updatePhoneWaka(phoneNumber);

            ToastCompat.makeText(getActivity(), getString(R.string.label_payment_success), Toast.LENGTH_SHORT).show();
            if (isBuyBook) {
                FirebaseAnalyticsLogEvent.newInstance(getActivity())
                        .sendEventPurchase(bookObj.our_price);

                FacebookEventLog.newInstance(getActivity())
                        .sendEventPurchase(bookObj.getIdString(), "Mua lẻ sách " + bookObj.getTitle() + " " + bookObj.our_price,
                                bookObj.our_price);

                // isBuyInReader is cleared before posting, so the in-reader notice fires once per
                // purchase that set the flag.
                if (WakaAplication.isBuyInReader) {
                    WakaAplication.isBuyInReader = false;
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES));
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS));
                }

            } else {
                // Zero or negative prices are logged as 0. For example, a pricePackage of -5 logs
                // 0, and the label then omits the price.
                FirebaseAnalyticsLogEvent.newInstance(getActivity())
                        .sendEventPurchase(pricePackage > 0 ? pricePackage : 0);

                FacebookEventLog.newInstance(getActivity())
                        .sendEventPurchase(idPackage, pricePackage > 0 ? "VIETTEL " + pricePackage : "VIETTEL"
                                , pricePackage > 0 ? pricePackage : 0);

                // Account info is reloaded only after a package purchase; the book branch does not
                // reload it.
                TaskAction.loadInfoAccount(getActivity());

                if (WakaAplication.isBuyInReader) {
                    WakaAplication.isBuyInReader = false;
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES));
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS));
                }
            }

            dismiss();
        } else {
            if (!WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY && !StringUtil.isEmpty(phoneNumber)) SDKHelper.updatePhoneWaka(phoneNumber);

            dismiss();
        }
    }

    @Override
    public void refreshOtp(OtpString objectView) {
        ToastCompat.makeText(getActivity(), getString(R.string.label_alert_send_otp_success), Toast.LENGTH_SHORT).show();

        inactiveCountDownTimer();

        // Later submits must send this new order number, not the one read from the arguments.
        orderNo = objectView.getOrder_no();
        // start() runs again from the full three minutes; the null check covers a callback that
        // arrives after onDestroy has cleared the timer.
        if (countDownTimer != null) countDownTimer.start();

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        // A session timeout is posted on the event bus whether or not the fragment is attached.
        // Other errors show a toast only while attached, because getString needs an attached
        // context.
        if (requestType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
        } else {
            if (isAdded()) {
                ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destroy; nulling the field lets
        // refreshOtp skip the restart.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the code field's window token, so the keyboard is hidden for the dialog's window.
        inputMethodManager.hideSoftInputFromWindow(editOtp.getWindowToken(), 0);
    }

    /**
     * Created along with the fragment object and ticks once per second; it touches views only
     * after initView starts it.
     */
    protected CountDownTimer countDownTimer = new CountDownTimer(TIME_INTERVAL, 1000) {
        public void onTick(long millisUntilFinished) {
            // Shows the remaining time as (mm:ss). For example, 125000 ms gives 2 minutes and 125
            // - 120 = 5 seconds, so (02:05).
            tvTimeCountDown.setText("" + String.format("(%02d:%02d)",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            -  TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            ));

        }

        public void onFinish() {
            // When time runs out, the countdown text is cleared and resend becomes available.
            tvTimeCountDown.setText("");
            activeCountDownTimer();
        }
    };
}
