/*
 * Shows the signed-in user's account screen: avatar, user id, subscribed packages, an optional
 * Netplus section, an optional profile row, and links to account management, transaction history
 * and logout. initView creates the presenter and adapter, captures the current tokens, starts the
 * profile request when the gift-code flag is on, and renders the account once. onResume renders it
 * again after a 500 ms delay and, when online, also calls the presenter's loadInfoAccount and
 * callInfoNetplus. loadInfoAccount reads everything from the AccountUtil singleton, so any code
 * that changes that account can call it again to refresh the screen. Account-management and
 * history callbacks go through updateAcc, which picks a logout, an avatar reload, a verify-status
 * update or a full re-render.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.infoAccountScreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.Profile;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.personalScreen.personYourScreen.profileScreen.PersonalProfileFragment;
import anim.dqh.tvw.popup.PopupLogout;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * Implements the presenter's view contract: the presenter reports back through loadInfoAccount,
 * loadError, cancelPackage and updateVerifyAccount.
 */
public class PersonalInfoFragment extends BaseFragment implements PersonalInfoLoadView {

    @BindView(R.id.recycle_package)
    RecyclerView recyclePackage;
    @BindView(R.id.layout_logout)
    LinearLayout layoutLogout;
    @BindView(R.id.layout_manager_account)
    LinearLayout layoutManagerAccount;
    @BindView(R.id.layout_view_deal)
    LinearLayout layoutViewDeal;
    @BindView(R.id.layout_history_netplus)
    LinearLayout layoutHistoryNetplus;
    @BindView(R.id.layout_netplus)
    LinearLayout layoutNetplus;

    @BindView(R.id.tv_member_netplus)
    TextView tvMemberNetplus;
    @BindView(R.id.tv_name_account)
    TextView tvNameAccount;
    @BindView(R.id.tv_status_package)
    TextView tvStatusPackage;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;

    @BindView(R.id.layout_register)
    LinearLayout layoutRegister;
    @BindView(R.id.layout_register_vip)
    LinearLayout layoutRegisterVip;
    @BindView(R.id.tv_register_vip)
    TextView tvRegisterVip;
    @BindView(R.id.view_line_history)
    View viewLineHistory;
    @BindView(R.id.view_line_manager)
    View viewLineManager;
    @BindView(R.id.view_line_profile)
    View viewLineProfile;
    @BindView(R.id.iv_thumb_account)
    ImageView ivThumbAccount;
    @BindView(R.id.layout_view_profile)
    LinearLayout layoutViewProfile;
    /**
     * Kept for the fragment's lifetime; loadInfoAccount clears it and refills it on every render
     * instead of creating a new adapter.
     */
    private FaAdapter adapterPackage;
    /**
     * Declared as the base type, but initView always assigns a PersonalInfoPresenter, so the casts
     * at each use rely on that assignment having happened first.
     */
    private BasePresenter basePresenter;

    /**
     * Captured in initView only when logged in; loadInfoAccount writes these two tokens back onto
     * the account when both are non-empty.
     */
    private String mAccessToken;
    private String mRefreshToken;
    /**
     * Read from the "bundle position" argument and copied to MainActivity.currentPos on every
     * resume; it stays 0 when no arguments were passed.
     */
    private int positionClick;
    /**
     * Set only by a failed profile response; it is never reset, so later clicks keep showing the
     * error toast until a successful response sets mProfile.
     */
    private boolean isProfileError;
    private String profileMessage;
    /**
     * Null until the profile request returns code 0; the profile row's click handler checks it
     * first.
     */
    private Profile mProfile;

    @Override
    public void updateTitle() {
        // Assigned before the base call so the base method sees this screen's label.
        nameFragment = getString(R.string.label_info_user);
        super.updateTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).currentPos = positionClick;
        updateTitle();
        // A logged-out user gets a session-timeout event, and the delayed reload below is skipped.
        if (!AccountUtil.getInstance().isLogin()) {
            sendEventTimeOut();
            return;
        }

        if (getActivity() != null) {
            ((MainActivity) getActivity()).showViewLineToolbar(true);
        }

        // The runnable fires 500 ms later, when the fragment may already be detached, so it checks
        // getActivity again before touching views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    if (NetworkUtil.isConnected(getActivity())) {
                        loadInfoAccount();
                        ((PersonalInfoPresenter) basePresenter).callInfoNetplus(getActivity());
                        ((PersonalInfoPresenter) basePresenter).loadInfoAccount(getActivity());
                    } else {
                        // Offline, the screen is still redrawn from the locally held account,
                        // without any presenter calls.
                        loadInfoAccount();
                    }
                }
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which matches the field's default.
            positionClick = bundle.getInt("bundle position");
        }
        super.initView(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is attached before the first presenter call further down in this method.
        basePresenter = new PersonalInfoPresenter();
        basePresenter.attachView(this);
        adapterPackage = new FaAdapter();
        recyclePackage.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclePackage.setNestedScrollingEnabled(false);

        if (AccountUtil.getInstance().isLogin()) {
            mAccessToken = AccountUtil.getInstance().getAccount().getmAccessToken();
            mRefreshToken = AccountUtil.getInstance().getAccount().getmRefreshToken();
        }

        // The profile row is shown, and its request started, only when the flag equals exactly 1;
        // any other value hides the row and sends no request.
        if(MainActivity.isEnableGiftCode == 1) {
            layoutViewProfile.setVisibility(View.VISIBLE);
            loadUserProfile(getActivity());
        } else {
            layoutViewProfile.setVisibility(View.GONE);
        }

        // The first render follows the same online/offline split as onResume, but without the
        // Netplus call.
        if (NetworkUtil.isConnected(getActivity())) {
            loadInfoAccount();
            ((PersonalInfoPresenter) basePresenter).loadInfoAccount(getActivity());
        } else {
            loadInfoAccount();
        }

        // There are three outcomes. A loaded profile opens PersonalProfileFragment with the
        // profile as a serializable argument. A recorded server error shows its message. Otherwise
        // the request is still pending or ended in onError, which records nothing, and a generic
        // retry toast is shown.
        layoutViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mProfile != null) {
                    GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Hồ sơ");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle profile object", mProfile);
                    NavUtils.showCategoryAll(getActivity(), new PersonalProfileFragment(), bundle, false);
                } else if(isProfileError == true) {
                    Toast.makeText(getActivity(), profileMessage, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Xin thử lại trong giây lát", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Assumes a stored PreLogin exists. The account name and token feed StringUtil.getSecureCode,
     * and the result goes with the device id and OS into the GET_USERPROFILE request.
     */
    public void loadUserProfile(final Context ctx) {
        PreLogin prelogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(prelogin.token, prelogin.user);

        // A LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", prelogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERPROFILE)
                .params(params)
                .dataType(new TypeToken<VegaObject<Profile>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Profile>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Profile> data) {
                        // Code 0 is success and stores the payload.
                        if(data != null && data.getCode() == 0) {
                            mProfile = data.getData();
                        } else if (data != null && data.getCode() == 101 || data != null && data.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        } else {
                            // Any other code, or a null response, marks the profile as failed. The
                            // message is replaced only when the server sent one, so an earlier
                            // message can survive.
                            isProfileError = true;
                            if(data != null && data.getMessage() != null) {
                                profileMessage = data.getMessage();
                            }
                        }
                    }

                    // Network failures leave mProfile and isProfileError unchanged, so a later
                    // click falls through to the generic retry toast.
                    @Override
                    public void onError(Throwable error) {

                    }
                })
                .doRequest();
    }

    @Override
    public void loadInfoAccount() {

        // With no account there is nothing to render, and the click listeners stay unbound.
        if (AccountUtil.getInstance().getAccount() == null) {
            return;
        }
        // Overwrites whatever tokens the current account object holds with the ones captured in
        // initView, and only when both captured values are non-empty.
        if (!StringUtil.isEmpty(mAccessToken) && !StringUtil.isEmpty(mRefreshToken)) {
            AccountUtil.getInstance().getAccount().setmAccessToken(mAccessToken);
            AccountUtil.getInstance().getAccount().setmRefreshToken(mRefreshToken);
        }

        // This only ever shows the section; nothing here hides it again, so once shown it stays
        // visible for this view's lifetime.
        if (AccountUtil.getInstance().isNetPlusAccount()) {
            layoutNetplus.setVisibility(View.VISIBLE);
        }
        // Logging in by 3G identification or having the VIP flag hides both management links and
        // their dividers; in every other case all four are shown.
        if (WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY || WakaAplication.get().isEnableFlagVip()) {
            layoutManagerAccount.setVisibility(View.GONE);
            layoutViewDeal.setVisibility(View.GONE);
            viewLineHistory.setVisibility(View.GONE);
            viewLineManager.setVisibility(View.GONE);
        } else {
            layoutManagerAccount.setVisibility(View.VISIBLE);
            layoutViewDeal.setVisibility(View.VISIBLE);
            viewLineHistory.setVisibility(View.VISIBLE);
            viewLineManager.setVisibility(View.VISIBLE);
        }
        Account mAccount = AccountUtil.getInstance().getAccount();
        // A non-null, non-empty package list replaces the register-VIP button with the list; null
        // or empty shows the button instead.
        if (mAccount.getPackageName() != null && mAccount.getPackageName().size() > 0) {
            layoutRegisterVip.setVisibility(View.GONE);
            recyclePackage.setVisibility(View.VISIBLE);
            List<Package> mListPackage = mAccount.getPackageName();
            adapterPackage.clear();
            // Marks each package with the PACKAGE_INFO type in place, changing the objects held by
            // the account itself, before they go to the adapter.
            for (int i = 0; i < mListPackage.size(); i++) {
                mListPackage.get(i).setTypePackage(Package.TypePackage.PACKAGE_INFO);
            }
            adapterPackage.addAllDataObject(mListPackage, true);
            recyclePackage.setAdapter(adapterPackage);
        } else {
            layoutRegisterVip.setVisibility(View.VISIBLE);
            recyclePackage.setVisibility(View.GONE);
        }
        // Avatar and user-id setup are guarded so that a failure there still lets the update event
        // and the listener binding below run.
        try {
            SDKHelper.setupAvatar(getActivity(), AccountUtil.getInstance().getAccount().getThumb(), AccountUtil.getInstance().getAccountDisplay(), ivThumbAccount);
            tvAccountId.setText("UserID: " + mAccount.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other screens are told the account changed after every render, including renders
        // triggered from onResume.
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
        // Listeners are rebound on each render; setOnClickListener replaces the previous listener,
        // so handlers do not pile up.
        initLister();
    }

    private void initLister() {
        layoutRegisterVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskAction.checkShowBuyPackage(getActivity(), null);
            }
        });
        layoutManagerAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GaUtils.getInstant(getActivity()).sendEvent("Hôm nay", "Change tab", "Quản lý thông tin");
                WakaLoginImp.showAccount(new OnVegaIDShowAccountInfoListener() {
                    @Override
                    public void onChanged(String key, VegaIDAccountObject vegaIDAccountObject, SDKHelper.VegaIDUpdateAccountType type) {
                        // A password change or logout ends the session at once and returns before
                        // the returned account object is converted.
                        if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_PASSWORD || type == SDKHelper.VegaIDUpdateAccountType.LOGOUT) {
                            logoutDevice();
                            return;
                        }
                        if (vegaIDAccountObject != null) {
                            // Copies the SDK's updated account data into the AccountUtil account
                            // before updateAcc reacts to the change type.
                            AccountUtil.getInstance().convertVegaIDAccountObject(vegaIDAccountObject);
                        }
                        updateAcc(type);
                    }
                });
            }
        });
        layoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hôm nay", "Change tab", "Đăng xuất");
                // The logout popup is shown only while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    ((MainActivity) getActivity()).showDialog(new PopupLogout());
                }
            }
        });
        layoutViewDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hôm nay", "Change tab", "Xem lịch sử giao dịch");
                WakaLoginImp.showHistory(new OnVegaIDShowAccountInfoListener() {
                    @Override
                    public void onChanged(String key, VegaIDAccountObject vegaIDAccountObject, SDKHelper.VegaIDUpdateAccountType type) {
                        // Unlike the management callback, there is no password check here, but a
                        // LOGOUT type still reaches logoutDevice through updateAcc.
                        if (vegaIDAccountObject != null) {
                            AccountUtil.getInstance().convertVegaIDAccountObject(vegaIDAccountObject);
                        }
                        updateAcc(type);
                    }
                });
            }
        });

        tvMemberNetplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupInfoNetplus();
            }
        });

        layoutHistoryNetplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskAction.gotoNetplus(getActivity());
            }
        });

    }

    private void showPopupInfoNetplus() {
        Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_info_netplus);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the close icon is the only way to dismiss it.
        dialogConfirm.setCancelable(false);
        ImageView ivClose = (ImageView) dialogConfirm.findViewById(R.id.iv_close);
        TextView tvSeriCode = (TextView) dialogConfirm.findViewById(R.id.tv_seri_code);
        TextView tvClassCode = (TextView) dialogConfirm.findViewById(R.id.tv_class_code);
        TextView tvEmail = (TextView) dialogConfirm.findViewById(R.id.tv_email);
        TextView tvPhone = (TextView) dialogConfirm.findViewById(R.id.tv_phone);
        TextView tvEmailHotLine = (TextView) dialogConfirm.findViewById(R.id.tv_email_hotline);

        // Each contact field shows "N/A" when its value is empty. If the user is logged out or has
        // no Netplus data, the fields keep whatever the layout defines.
        if (AccountUtil.getInstance().isLogin()) {
            if (AccountUtil.getInstance().getAccount().getAccountNetPlus() != null) {
                tvSeriCode.setText(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getAccountNetPlus().getAccount_name()) ? AccountUtil.getInstance().getAccount().getAccountNetPlus().getAccount_name() : "N/A");
                tvClassCode.setText(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getAccountNetPlus().getClass_code()) ? AccountUtil.getInstance().getAccount().getAccountNetPlus().getClass_code() : "N/A");
                tvEmail.setText(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getAccountNetPlus().getEmail()) ? AccountUtil.getInstance().getAccount().getAccountNetPlus().getEmail() : "N/A");
                tvPhone.setText(!StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getAccountNetPlus().getMobile()) ? AccountUtil.getInstance().getAccount().getAccountNetPlus().getMobile() : "N/A");
                // The Netplus email and hotline are joined with an HTML line break and parsed, so
                // they appear on two lines.
                tvEmailHotLine.setText(Html.fromHtml("<font>" + AccountUtil.getInstance().getAccount().getAccountNetPlus().getEmail_netplus() + "<br>"
                        + AccountUtil.getInstance().getAccount().getAccountNetPlus().getHotline_netplus()));
            }
        }


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }

    /**
     * Email and phone changes both lead to the same verify-status update. The social-connect and
     * identity types do nothing.
     */
    private void updateAcc(SDKHelper.VegaIDUpdateAccountType type) {
        if (type == SDKHelper.VegaIDUpdateAccountType.LOGOUT) {
            logoutDevice();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_AVATAR) {
            loadAvatar();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_EMAIL) {
            updateVerifyAccount();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_PHONE) {
            updateVerifyAccount();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CONNECT_SOCIAL || type == SDKHelper.VegaIDUpdateAccountType.CANCEL_CONNECT) {

        } else if (type == SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO) {
            // A general info update re-renders the whole screen from the converted account.
            loadInfoAccount();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.UPDATE_IDENTITY) {

        }
    }

    /**
     * With an account, the avatar is redrawn and other screens are notified. Without one, the
     * default avatar is set as the view background.
     */
    private void loadAvatar() {
        try {
            if (AccountUtil.getInstance().getAccount() != null) {
                SDKHelper.setupAvatar(getActivity(), AccountUtil.getInstance().getAccount().getThumb(), AccountUtil.getInstance().getAccountDisplay(), ivThumbAccount);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
            } else {
                if (getActivity() != null) {
                    ivThumbAccount.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_avatar_default));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateVerifyAccount() {
        // Both verify statuses are sent to the presenter as strings, together with the current
        // mobile and email; an account must exist at this point.
        String verifyEmail = String.valueOf(AccountUtil.getInstance().getAccount().verify_email_status);
        String verifyPhone = String.valueOf(AccountUtil.getInstance().getAccount().verify_mobile_status);
        ((PersonalInfoPresenter) basePresenter).updateVerifyAccount(getActivity(), verifyEmail, verifyPhone, AccountUtil.getInstance().getAccount().mobile, AccountUtil.getInstance().getAccount().email);

    }

    /**
     * After a 500 ms delay, logs out and stores 1 under REFRESH_LIBRARY in the app data store.
     */
    private void logoutDevice() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskAction.doLogout(getActivity());
                WakaAplication.get().getDataStore().putLong("REFRESH_LIBRARY", 1);
            }
        }, 500);

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        // Only a session timeout is acted on; every other failed request type is ignored.
        if (requestType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            sendEventTimeOut();
        }
    }

    /**
     * Presenter callback with no handling on this screen.
     */
    @Override
    public void cancelPackage(VegaObject data) {

    }

    /**
     * Presenter callback; the screen does not change after a verify-status update.
     */
    @Override
    public void updateVerifyAccount(VegaObject data) {

    }

    /**
     * Base handling runs first. The only NotifyEvent type checked here is SHOW_CANCEL_PACKAGE, and
     * it triggers nothing extra.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            NotifyEvent.TypeEvent typeCopy = ((NotifyEvent) object).getTypeEvent();
            if (typeCopy == NotifyEvent.TypeEvent.SHOW_CANCEL_PACKAGE) {
            }
        }
    }


    /**
     * Called because initView enables the options menu; it inflates the menu_invisible resource
     * into the toolbar menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_invisible, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * No item is handled here; every selection is passed to the base fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
