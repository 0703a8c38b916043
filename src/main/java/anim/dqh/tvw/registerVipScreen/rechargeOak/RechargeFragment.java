/*
 * Shows two lists of oak-nut packages, a vertical list of regular packages and a horizontal paged
 * list of endow packages, and starts a payment for a tapped regular package. initView runs the
 * setup only for a logged-in user: it attaches a RechargePresenter, whose two requests call back
 * into loadListPackage and loadListEndowPackage. Each of those builds a description and a line
 * count for every package before handing the list to its adapter. A tap on a regular package
 * passes a two-second click guard and, if needed, a login prompt; showSDKPayment then hands the
 * package to SDKHelper and reacts to the payment result by notifying the app and closing.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.LinePagerIndicatorDecoration;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.PackageOak;
import anim.dqh.tvw.model.PromotionPackage;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment.HistoryPaymentOakFragment;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.net.URLDecoder;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

public class RechargeFragment extends BaseFragment implements RechargeLoadView {

    private RechargePresenter basePresenter;
    private FaAdapter adapter, adapterEndow;
    /**
     * Set in onCreate from the "open from home" argument; showSDKPayment uses it to pick the
     * source value sent with the purchase analytics event.
     */
    private boolean openFromHome;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.list_package)
    RecyclerView rvListPackage;
    @BindView(R.id.rv_endow_package)
    RecyclerView rvEndowPackage;
    @BindView(R.id.layout_history_payment)
    LinearLayout layoutHistory;
    @BindView(R.id.tv_number_oak)
    TextView tvNumberOak;

    /**
     * Running line counters used while building descriptions; each is reset to zero after every
     * package, so one package's count never carries into the next.
     */
    private int numberLine = 0;
    private int numberLineEndow = 0;
    /**
     * Time of the last accepted tap on a regular package, in elapsedRealtime milliseconds; taps
     * within 2000 ms after it are dropped.
     */
    private long mLastClickBtn = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; with no arguments openFromHome stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            openFromHome = bundle.getBoolean("open from home", false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_oak;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A logged-out user gets a toast and the activity finishes, so none of the presenter,
        // adapters or listeners below are set up.
        if (AccountUtil.getInstance().isLogin()) {
            basePresenter = new RechargePresenter();
            basePresenter.attachView(this);
            adapter = new FaAdapter();
            adapterEndow = new FaAdapter();
            // Nested scrolling is off for the package list, so it does not pass nested scroll
            // events to a scrolling parent.
            ViewCompat.setNestedScrollingEnabled(rvListPackage, false);
            rvListPackage.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvEndowPackage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Both requests run asynchronously; their results arrive later in loadListPackage and
            // loadListEndowPackage, which attach the adapters to the lists.
            basePresenter.loadListPackage(getActivity());
            basePresenter.loadListEndowPackage(getActivity());
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            });
            layoutHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RechargeActivity) getActivity()).showDetailPackage(null, new HistoryPaymentOakFragment());
                }
            });
            // The balance is filled in after one second, and only if an account is loaded and the
            // fragment is still attached, since getResources needs an attached fragment. A
            // negative total is shown as 0; otherwise the total is printed without decimals,
            // followed by the nut label.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AccountUtil.getInstance().getAccount() != null && isAdded()) {
                        if (AccountUtil.getInstance().getAccount().getTotal_nut() < 0) {
                            tvNumberOak.setText("0" + " " + getResources().getString(R.string.label_oak_nut));
                        } else {
                            tvNumberOak.setText(StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " " + getResources().getString(R.string.label_oak_nut));
                        }
                    }
                }
            }, 1000);
        } else {
            if (getActivity() != null) {
                ToastCompat.makeText(getActivity(), "Bạn cần đăng nhập để thực hiện tính năng này", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    /**
     * Builds each endow package's description from its promotions, two lines per promotion: the
     * promotion text, then the action name prefixed with an asterisk. For one promotion with text
     * P and action A, the description is "P\n*A\n" and the line count is 2; a second promotion
     * adds two more lines after them. Each package is also tagged TYPE_ENDOW before the list goes
     * to the horizontal adapter.
     */
    @Override
    public void loadListEndowPackage(List<PackageOak> oakData) {
        if (oakData != null && oakData.size() > 0) {
            for (int i = 0; i < oakData.size(); i++) {
                String description = "";
                for (int j = 0; j < oakData.get(i).getPromotion().size(); j++) {
                    StringBuilder builder = new StringBuilder();
                    String promotionText = ((PromotionPackage) oakData.get(i).getPromotion().get(j)).getPromotion_text() + "\n";
                    if (!StringUtil.isEmpty(promotionText)) {
                        description = builder.append(description).append(promotionText).toString();
                        numberLineEndow = numberLineEndow + 1;
                    }
                    String bonusText = "*" + ((PromotionPackage) oakData.get(i).getPromotion().get(j)).getAction_name() + "\n";
                    if (!StringUtil.isEmpty(bonusText)) {
                        description = builder.append(bonusText).toString();
                        numberLineEndow = numberLineEndow + 1;
                    }
                }
                oakData.get(i).setLineCount(numberLineEndow);
                oakData.get(i).setDescription(description);
                oakData.get(i).setTypePackage(PackageOak.TypePackage.TYPE_ENDOW);
                numberLineEndow = 0;
            }
            adapterEndow.addAllDataObject((List) oakData, true);
            rvEndowPackage.setAdapter(adapterEndow);
            // The PagerSnapHelper makes the horizontal list settle on one package at a time, and
            // the decoration draws a page indicator for it.
            final SnapHelper startSnapHelper = new PagerSnapHelper();
            startSnapHelper.attachToRecyclerView(rvEndowPackage);
            rvEndowPackage.addItemDecoration(new LinePagerIndicatorDecoration());
            adapterEndow.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // A logged-out tap opens the login prompt, and the payment starts only if that
                    // login succeeds.
                    if (AccountUtil.getInstance().isLogin()) {
                        showSDKEndowPayment(pos);
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_payment_oak), new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isLogin, int Error) {
                                if (isLogin) {
                                    showSDKEndowPayment(pos);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Joins each package's promotion texts, one per line, into its description and stores how many
     * lines that took. For promotions X and Y the description is "X\nY\n" with a line count of 2;
     * a package with no promotions gets an empty description and a count of 0.
     */
    @Override
    public void loadListPackage(List<PackageOak> oakData) {
        if (oakData != null && oakData.size() > 0) {
            for (int i = 0; i < oakData.size(); i++) {
                String description = "";
                for (int j = 0; j < oakData.get(i).getPromotion().size(); j++) {
                    StringBuilder builder = new StringBuilder();
                    String promotionText = ((PromotionPackage) oakData.get(i).getPromotion().get(j)).getPromotion_text() + "\n";
                    if (!StringUtil.isEmpty(promotionText)) {
                        description = builder.append(description).append(promotionText).toString();
                        numberLine = numberLine + 1;
                    }
                }
                oakData.get(i).setLineCount(numberLine);
                oakData.get(i).setDescription(description);
                numberLine = 0;
            }
            adapter.addAllDataObject((List) oakData, true);
            rvListPackage.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // A tap within two seconds of the last accepted one is ignored. After a tap at
                    // 10,000 ms, a tap at 11,500 ms returns here, while one at 12,100 ms is
                    // accepted and becomes the new mark.
                    if (SystemClock.elapsedRealtime() - mLastClickBtn < 2000) {
                        return;
                    }
                    mLastClickBtn = SystemClock.elapsedRealtime();
                    // Same login gate as the endow list: a logged-out tap opens the login prompt
                    // and pays only after a successful login.
                    if (AccountUtil.getInstance().isLogin()) {
                        showSDKPayment(pos);
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_payment_oak), new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isLogin, int Error) {
                                if (isLogin) {
                                    showSDKPayment(pos);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
    }

    /**
     * Reads the package at the tapped position from the regular adapter. The product sent to
     * SDKHelper carries the service id as a string, the name, price, comparison amount and fee,
     * and the user's current nut total, with no subscription. The whole package is also passed to
     * SDKHelper as Gson JSON.
     */
    private void showSDKPayment(int position) {
        final PackageOak packageOak = (PackageOak) adapter.getItemData(position);
        SDKProductObject object = new SDKProductObject();
        object.setProductId("" + packageOak.getService_id());
        object.setProductType("8");
        object.setProductName(packageOak.getName());
        object.setProductRequestPrice(packageOak.getPrice());
        object.setNumSoi(AccountUtil.getInstance().getAccount().getTotal_nut());
        object.setAmountCompare(packageOak.getAmount_compare());
        object.setFee(packageOak.getFee());
        object.setHasSub(false);
        SDKHelper.setDataPromotionSoi(new Gson().toJson(packageOak));
        // When the VIP flag is on, show-purchase mode 2 is set for this call; the result callback
        // sets it back to 0 whatever the outcome.
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogle(getActivity(), object, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int resultCode, String rawMessage, SDKHelper.VegaIDPaymentWay vegaIDPaymentWay, int extra) {
                try {
                    SDKHelper.setEnableShowPurchase(0);
                    // The result message is URL-decoded once, then used both for the success event
                    // and for the toast.
                    final String mess = URLDecoder.decode(rawMessage);
                    // Result code 0 counts as success. An analytics event is sent with a source
                    // chosen by openFromHome, and half a second later BUY_PACKAGE_SUCCESS is
                    // posted with the message and the activity finishes.
                    if (resultCode == 0) {
                        if (openFromHome == true) {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendNapSoi(packageOak.getPrice(), packageOak.getName(), "dương", "home");
                        } else {
                            FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendNapSoi(packageOak.getPrice(), packageOak.getName(), "bằng 0", "content");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS, mess));
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 500);
                    }
                    // Any non-empty message is shown as a toast, on success and on failure alike.
                    if (getActivity() != null && !StringUtil.isEmpty(mess)) {
                        Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any failure while handling the result, including the decode, is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSDKEndowPayment(int position) {
    }
}
