/*
 * Shows the VIP package list, lets the user choose a package and buys it through the SDKHelper
 * payment flow. initView creates the presenter, reads the optional book and xvip arguments, then
 * asks for package groups and benefit info; the presenter answers through loadGroupPackage,
 * loadBennefitVip, sendVipCode or loadError. The chosen package reaches handleEvent as a
 * NotifyEvent payload and is kept in mPackageSelected. The register button then calls
 * buyPerchanSDK, logging in first if needed. A successful payment is posted on the EventBus as a
 * NotifyEvent after 500 ms, and handleEvent reacts to it with a toast and by leaving the screen.
 */
package anim.dqh.tvw.registerVipScreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BenefitVipObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.GroupPackage;
import anim.dqh.tvw.model.PackageContent;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.adapter.FaAdapter;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * Implements RegisterVipLoadView so the attached presenter can deliver package, benefit, VIP-code
 * and error results back to this fragment.
 */
public class RegisterVipFragment extends BaseFragment implements RegisterVipLoadView {

    @BindView(R.id.rvListPackage)
    RecyclerView rvListPackage;

    @BindView(R.id.tvInfoPackage)
    TextView tvInfoPackage;
    @BindView(R.id.checkboxAutoRenew)
    CheckBox checkboxAutoRenew;

    @BindView(R.id.tvRegisterVip)
    TextView tvRegisterVip;
    @BindView(R.id.tvTermOfUse)
    TextView tvTermOfUse;
    @BindView(R.id.ivCloseVip)
    ImageView ivCloseVip;
    @BindView(R.id.tvBenefitVip)
    TextView tvBenefitVip;
    @BindView(R.id.tvHeaderVip)
    TextView tvHeaderVip;
    @BindView(R.id.layoutHeader)
    FrameLayout layoutHeader;
    @BindView(R.id.tvSupport)
    TextView tvSupport;


    /**
     * Created and attached in initView before any load request, so presenter callbacks always have
     * a view to reach.
     */
    private RegisterVipPresenter basePresenter;
    private FaAdapter adapter;
    private RegisterBannerAdapter bannerAdapter;

    /**
     * Mirrors the auto-renew checkbox and is passed as the last argument of callGoogleForce.
     * AUTO_FOCUS_PACKAGE_POPULAR forces it to true.
     */
    private boolean isAutoRenew;
    /**
     * Stays null until handleEvent receives CHECK_SHOW_BUY_PACKAGE or AUTO_FOCUS_PACKAGE_POPULAR;
     * while it is null the register button only shows a toast.
     */
    private anim.dqh.tvw.model.Package mPackageSelected;
    /**
     * Read from the fragment arguments. When it is non-null, loadListGroup gets the book and
     * isXvip, and the header names the shortest package.
     */
    private BookObj bookObj;
    private boolean isXvip;
    /**
     * Set by loadBennefitVip; while it is null or empty the benefit button does nothing.
     */
    private String linkImageBenefit;
    private long TIME_INTERVAL = 10000;
    /**
     * Fallback for the purchase progress: 10000 ms in 1000 ms ticks, and only onFinish acts,
     * hiding the progress if no payment callback has cancelled the timer within 10 s.
     */
    protected CountDownTimer countDownTimer = new CountDownTimer(TIME_INTERVAL, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_vip;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new RegisterVipPresenter();
        basePresenter.attachView(this);
        adapter = new FaAdapter();
        // The keys must match those used by the code that opens this fragment. Without arguments,
        // bookObj stays null and isXvip stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookObj = (BookObj) bundle.getSerializable("bundle book intent");
            isXvip = bundle.getBoolean("bundle type xvip", false);
        }
        // The loading state is cleared in loadGroupPackage, or in loadError only for
        // GET_LISTPACKAGE2.
        showLoading();
        checkPackageOwner();
        initListener();

        ivCloseVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Closing goes through the activity's back handling rather than removing the
                    // fragment directly.
                    getActivity().onBackPressed();
                }
            }
        });
        tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    TaskAction.showPopupSupport(getActivity());
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initListener() {
        // Side margin for the register button: 160 dp on tablets and 16 dp otherwise, converted to
        // pixels. At density 2.0 that is 320 px or 32 px; the int cast truncates fractions.
        int dpi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WakaAplication.isTablet ? 160 : 16, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams llLP0 = (LinearLayout.LayoutParams) tvRegisterVip.getLayoutParams();
        llLP0.setMargins(dpi, 0, dpi, 0); //substitute parameters for left, top, right, bottom
        tvRegisterVip.setLayoutParams(llLP0);

        // Builds one HTML string so the second label is drawn in the given colour after the first.
        String html = getString(R.string.label_before_term_use) + " <font color='#fea100'>" + getString(R.string.label_term_use_vip) + "</font>";
        tvTermOfUse.setText(Html.fromHtml(html));
        tvTermOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the policy page with an ACTION_VIEW intent. Any exception, such as no app
                // able to handle the intent, is only printed.
                try {
                    String viewIntent = "https://vendor.example/policy-android-app";
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(viewIntent));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        checkboxAutoRenew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAutoRenew = true;
                } else {
                    isAutoRenew = false;
                }
            }
        });

        tvRegisterVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no package chosen, a toast is shown. A logged-out user goes through the
                // login popup first; mPackageSelected is read again when login finishes, so a
                // package chosen in the meantime is the one bought.
                if (mPackageSelected != null) {
                    if (AccountUtil.getInstance().isLogin()) {
                        buyPerchanSDK(mPackageSelected, getActivity());
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), "Mua Vip", new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isSuccess, int error_core) {
                                if (isSuccess) {
                                    buyPerchanSDK(mPackageSelected, getActivity());
                                }
                            }
                        });
                    }
                } else
                    ToastCompat.makeText(getActivity(), "Bạn chưa chọn gói VIP nào", Toast.LENGTH_LONG).show();
            }
        });
        tvBenefitVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown only once the benefit URL has arrived and the fragment is
                // attached.
                if (getActivity() != null && !StringUtil.isEmpty(linkImageBenefit)) {
                    showBenefitVip(getActivity(), linkImageBenefit);
                }
            }
        });


    }

    /**
     * Builds a title-less dialog with a transparent background and sizes its image from the screen
     * width before loading the URL. getContext() is cast to BaseActivity to read the display
     * metrics.
     */
    private void showBenefitVip(Context mActivity, String linkBenefit) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_benefit_vip);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        FAImageView faImageView = (FAImageView) dialog.findViewById(R.id.ivBenefitVip);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int titleHeight = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));

        int width = displayMetrics.widthPixels;
        // Landscape uses two thirds of the screen width; portrait uses the width minus two title
        // heights. For example, 1080 px with a 150 px title gives 1080 - 300 = 780 px.
        int width1 = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? width * 2 / 3 : width - titleHeight * 2;
        // Height keeps the image ratio: 328:400 on phones, 570:320 on tablets. For example, 960 px
        // on a phone gives 960 * 400 / 328 ≈ 1170 px, and 1280 px on a tablet gives ≈ 718 px. The
        // int cast below truncates.
        float height1 = !WakaAplication.isTablet ? width1 * 400.0f / 328 : width1 * 320.0f / 570.0f;

        // The existing layout params are changed in place before dialog.show(), so the first
        // layout of the image already uses the new size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) faImageView.getLayoutParams();
        layoutParams.width = width1;
        layoutParams.height = (int) height1;


        faImageView.loadImage(linkBenefit);
        dialog.show();
    }

    /**
     * Picks the loadListGroup variant by whether a book was passed, using the value from
     * TaskAction.getNameMang. The benefit info is requested in both cases.
     */
    private void checkPackageOwner() {
        String mang = TaskAction.getNameMang(getActivity());
        if (bookObj != null) {
            basePresenter.loadListGroup(getActivity(), mang, bookObj, isXvip);
        } else {
            basePresenter.loadListGroup(getActivity(), mang);
        }
        basePresenter.loadBenefitVip(getActivity());
    }


    /**
     * Returns silently when the package or context is null. Otherwise it logs check-out events,
     * builds the SDK product, shows a non-dismissable progress, starts the fallback timer and
     * starts the payment. Exceptions during setup are only printed, which can leave the progress
     * to the timer.
     */
    private void buyPerchanSDK(final anim.dqh.tvw.model.Package aPackage, Context context) {
        if (aPackage == null || context == null) {
            return;
        }

        try {
            // For type SAIGON the event label is the package type plus price; for any other type
            // it is the owner plus price.
            if (aPackage.getType_package().equalsIgnoreCase("SAIGON")) {
                FirebaseAnalyticsLogEvent.newInstance(context).sendEventCheckOut(aPackage.price);
                FacebookEventLog.newInstance(context).sendEventCheckOut(aPackage.getId(), aPackage.getType_package() + " " + aPackage.price, aPackage.price);
            } else {
                FirebaseAnalyticsLogEvent.newInstance(context).sendEventCheckOut(aPackage.price);
                FacebookEventLog.newInstance(context).sendEventCheckOut(aPackage.getId(), aPackage.getOwner() + " " + aPackage.price, aPackage.price);
            }

            SDKProductObject vegaSKDObject = new SDKProductObject();
            // Id and item type are turned into strings by concatenating them with an empty string.
            vegaSKDObject.setProductId(aPackage.getId() + "");
            vegaSKDObject.setProductType(aPackage.getItemmType() + "");
            vegaSKDObject.setProductName(aPackage.getItemname());
            vegaSKDObject.setProductRequestPrice(aPackage.getItemMount());
            vegaSKDObject.setAmountCompare(aPackage.getAmount_compare());
            vegaSKDObject.setFee(aPackage.getFee());

            // Only SAIGON packages set hasSub to false; other types keep whatever default the SDK
            // object has.
            if (aPackage.getType_package().equalsIgnoreCase("SAIGON")) {
                vegaSKDObject.setHasSub(false);
            }

            // Raised to 2 only when the flag is enabled; the payment callback always sets it back
            // to 0.
            if (WakaAplication.get().isEnableFlagVip()) {
                SDKHelper.setEnableShowPurchase(2);
            }

            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showProgressNotDismis();
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            SDKHelper.callGoogleForce(getActivity(), vegaSKDObject, new OnVegaIdPaymentListener() {
                @Override
                public void onPayment(int result, final String message, SDKHelper.VegaIDPaymentWay vegaPaymentWay, int paymentStatus) {
                    // The progress is hidden and the timer cancelled first, so the 10 s fallback
                    // never fires after a real answer. Any exception, such as a detached fragment
                    // making getActivity() null, is printed and skips the rest.
                    try {
                        ((BaseActivity) getActivity()).hideProgress();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        SDKHelper.setEnableShowPurchase(0);
                        // The single-argument URLDecoder.decode uses the platform default charset.
                        final String mess = URLDecoder.decode(message);

                        // Result 0 means success. It logs purchase events with the same label rule
                        // as check-out; any other result shows the decoded message if it is not
                        // empty.
                        if (result == 0) {
                            if (aPackage.getType_package().equalsIgnoreCase("SAIGON")) {
                                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventPurchase(aPackage.price);
                                FacebookEventLog.newInstance(getActivity()).sendEventPurchase(aPackage.getId(), aPackage.getType_package() + " " + aPackage.price, aPackage.price);
                            } else {
                                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventPurchase(aPackage.price);
                                FacebookEventLog.newInstance(getActivity()).sendEventPurchase(aPackage.getId(), aPackage.getOwner() + " " + aPackage.price, aPackage.price);
                            }
                            // Posts the outcome after 500 ms. The isBuyInReader flag is cleared
                            // before posting, so one purchase yields either the reader event or
                            // the package event, never both.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (WakaAplication.isBuyInReader) {
                                        WakaAplication.isBuyInReader = false;
                                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, mess));
                                    } else {
                                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS, mess));
                                    }
                                }
                            }, 500);
                        } else {
                            if (getActivity() != null && !StringUtil.isEmpty(mess)) {
                                ToastCompat.makeText(getActivity(), mess, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, isAutoRenew);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Hides loading, sorts the first group's packages by duration and shows every group in the
     * list. Empty content gives a common error toast. Exceptions, for example a null content list,
     * are printed and leave the list empty.
     */
    @Override
    public void loadGroupPackage(PackageContent packageContent) {
        try {
            hideLoading();
            // Sort package by Duration
            if (packageContent.getContent().size() > 0) {
                List<anim.dqh.tvw.model.Package> lisPackage = packageContent.getContent().get(0).getList();
                if (lisPackage.size() > 0) {
                    // Ascending by duration through subtraction, which stays correct for small day
                    // counts. Durations 30, 7, 365 become 7, 30, 365.
                    Collections.sort(lisPackage, new Comparator<anim.dqh.tvw.model.Package>() {
                        @Override
                        public int compare(anim.dqh.tvw.model.Package pagk1, anim.dqh.tvw.model.Package pagk2) {


                            return pagk1.getDuration() - pagk2.getDuration();
                        }
                    });
                }
                // With a book, the header names the shortest package after sorting; for durations
                // 7, 30, 365, convertNamePackage(7) is used.
                if (bookObj != null && lisPackage.size() > 0) {
                    String name = convertNamePackage(lisPackage.get(0).duration);
                    tvHeaderVip.setText(getResources().getString(R.string.please_register_package_from, name));
                }
                rvListPackage.setLayoutManager(new LinearLayoutManager(getActivity()));
                final List<GroupPackage> list = packageContent.getContent();

                // The adapter receives all groups, while only the first group was sorted.
                adapter.addAllDataObject(list, true);
                rvListPackage.setAdapter(adapter);
            } else {
                hideLoading();
                ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_error_common), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadBennefitVip(BenefitVipObj object) {
        // Tablets get the tablet image URL, which matches the tablet ratio used in showBenefitVip.
        if (WakaAplication.isTablet) {
            linkImageBenefit = object.getImage_url_tablet();
        } else {
            linkImageBenefit = object.getImage_url();
        }
    }

    /**
     * Parses the response JSON for code and message. A missing key or bad JSON throws
     * JSONException and shows the common error toast.
     */
    @Override
    public void sendVipCode(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            final int code = jsonObject.getInt("code");
            final String message = jsonObject.getString("message");
            // Code 0 saves the account from the same JSON, posts UPDATE_ACCOUNT and toasts the
            // message. Code 101 posts SESSIONTIMEOUT. Any other code shows the message in a
            // dialog, only while the activity is live.
            if (code == 0) {
                // response success
                AccountUtil.getInstance().saveAccountFromJson(result, "1");
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
                ToastCompat.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else if (code == 101) {
                //sessionTimeOut
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage(message);
                    alertDialog.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
                }
            }
        } catch (JSONException e) {
            ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Session timeouts go to sendEventTimeOut. Only GET_LISTPACKAGE2 errors clear loading and
     * toast, and the toast needs the fragment to be added. Other request types are ignored.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        try {
            if (type == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
                sendEventTimeOut();
            } else {
                if (type == WakaRequestFactory.DemoRequestType.GET_LISTPACKAGE2) {
                    hideLoading();
                    if (isAdded())
                        ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_error_common), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each event type is tested by its own if, so one event runs every branch whose type matches.
     * Non-NotifyEvent objects are ignored, and exceptions such as a payload of the wrong class are
     * printed.
     */
    @Override
    public void handleEvent(Object object) {
        try {
            if (object != null && object instanceof NotifyEvent) {
                // Retail and package success toast a message, then leave through back handling.
                // Package success prefers the event message and falls back to the payment-success
                // string when it is null.
                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS || ((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                    if (getActivity() != null) {
                        if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS) {
                            ToastCompat.makeText(getActivity(), getString(R.string.label_buy_book_retail_success), Toast.LENGTH_LONG).show();
                        } else {
                            String message = ((NotifyEvent) object).getMessage();
                            if (message != null) {
                                ToastCompat.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            } else {
                                ToastCompat.makeText(getActivity(), getString(R.string.label_payment_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                        getActivity().onBackPressed();
                    }
                }
                // A purchase made from the reader finishes the whole activity with an
                // exit-to-bottom animation instead of going back.
                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES && getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }

                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES && getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }

                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.SHOW_LOGIN_TO_REGISTER) {
                    // The payload must be a Package. The purchase runs only if login succeeds.
                    final anim.dqh.tvw.model.Package packageRegister = (anim.dqh.tvw.model.Package) ((NotifyEvent) object).getPayLoad();
                    WakaLoginImp.showLoginWelcome(getActivity(), "Mua Vip", new WakaLoginImp.LoginListen() {
                        @Override
                        public void onLoginFinish(boolean isSuccess, int error_core) {
                            if (isSuccess) {
                                buyPerchanSDK(packageRegister, getActivity());
                            }
                        }
                    });
                }

                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.CHECK_SHOW_BUY_PACKAGE) {
                    // The selection is stored before getBrief is called, so a null payload leaves
                    // mPackageSelected null and the NullPointerException is caught below.
                    mPackageSelected = (anim.dqh.tvw.model.Package) ((NotifyEvent) object).getPayLoad();
                    tvInfoPackage.setText(mPackageSelected.getBrief());
                }
                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.AUTO_FOCUS_PACKAGE_POPULAR) {
                    mPackageSelected = (anim.dqh.tvw.model.Package) ((NotifyEvent) object).getPayLoad();
                    // The field is set directly as well as through the checkbox, because
                    // setChecked only notifies the listener when the checked state actually
                    // changes.
                    isAutoRenew = true;
                    checkboxAutoRenew.setChecked(true);
                    tvInfoPackage.setText(mPackageSelected.getBrief());
                }
                if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.BALANCE_NOT_ENOUGH) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Số dư trong tài khoản không đủ để thực hiện giao dịch này", Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the exact day counts 7, 30, 90 and 365 to their names; any other value, such as 60,
     * gets the generic name. Each returned name starts with a space.
     */
    private String convertNamePackage(int duration) {
        if (duration == 7)
            return " WakaVIP Tuần";
        else if (duration == 30)
            return " WakaVIP Tháng";
        else if (duration == 90)
            return " WakaVIP Quý";
        else if (duration == 365)
            return " WakaVIP Năm";
        else
            return " WakaVIP";
    }
}
