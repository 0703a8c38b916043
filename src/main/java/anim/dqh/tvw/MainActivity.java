/*
 * Hosts the app's main screen: four bottom-bar tabs in a non-swipeable ViewPager, a left drawer
 * filled with server categories plus fixed rows, a toolbar whose contents change per tab, and the
 * bookshelf's search and delete bars. Startup runs as a chain of async requests: initView calls
 * loadData, which checks carrier mode and then checkLogin; a successful auto login goes through
 * autoLoginListener to checkGameOnTarot, the tarot turn checks, checkPopupBanner and finally
 * getListCategory, which builds the drawer. Static flags such as currentPos, isStatusDelete and
 * isSearchStatus are shared with fragments and other screens. Most later changes arrive as
 * NotifyEvent objects in handleEvent. The toolbar is changed either by a direct tab click or
 * through shouldDisplayHomeUp when the fragment back stack changes.
 */
package anim.dqh.tvw;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.acornsScreen.homeOak.AcornsFragment;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.adapter.ViewPagerAdapterMain;
import anim.dqh.tvw.api.ApiGetAccountInfo;
import anim.dqh.tvw.audioScreen.BottomMiniPlayer;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioFragment;
import anim.dqh.tvw.bookShelfScreen.BookShelfNewFragment;
import anim.dqh.tvw.customview.ContinueBookItem;
import anim.dqh.tvw.customview.HamburgerDrawable;
import anim.dqh.tvw.customview.NonSwipeableViewPager;
import anim.dqh.tvw.database.DatabaseSetting;
import anim.dqh.tvw.database.MigrationDatabaseService;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.firebase.notification.NotificationUtils;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.gameScreen.GameHolidayActivity;
import anim.dqh.tvw.homeScreen.HomeFragment;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.AccountNetPlus;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.CheckGameTarotObject;
import anim.dqh.tvw.model.DetailTarotCache;
import anim.dqh.tvw.model.PopupBanner;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.StateClickTarot;
import anim.dqh.tvw.newScreen.NewListFragment;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment;
import anim.dqh.tvw.preventScreen.PreventActivity;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.tarot.view.StartTarotDialog;
import anim.dqh.tvw.tarot.view.TarotActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.FcmSharePreferenceUtil;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.SearchUtil;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;
import anim.dqh.tvw.utils.encryption.AESCrypt;

import butterknife.BindView;
import butterknife.OnClick;

import com.fa.loader.widget.FAImageView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import io.realm.Realm;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.api.login.SDKLoginNormalAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.OnCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnVegaIDAutoLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * Takes bar and view clicks and receives the bookshelf fragment's callbacks (filter, query,
 * select-all, close edit). It forwards bookshelf actions to whichever BookShelfNewFragment is
 * visible in the support fragment manager.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BookShelfNewFragment.OnClickFileterListener {

    @Nullable
    @BindView(R.id.viewPager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.homeView)
    RelativeLayout homeView;
    @BindView(R.id.llBottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.bottom_player)
    BottomMiniPlayer bottomPlayer;
    @BindView(R.id.bt_bar_store)
    LinearLayout tabStore;
    @BindView(R.id.bt_bar_acorns)
    LinearLayout tabAcorns;
    @BindView(R.id.bt_bar_library)
    LinearLayout tabLibrary;
    @BindView(R.id.bt_bar_user)
    LinearLayout tabUser;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_vip)
    ImageView btVip;
    @BindView(R.id.btn_book_manager)
    ImageView btnBookManager;
    @BindView(R.id.iv_deleter_book)
    ImageView ivDeleteBook;
    @BindView(R.id.layout_offline)
    LinearLayout layoutOffline;
    @BindView(R.id.continue_item)
    ContinueBookItem continueBookItem;
    @BindView(R.id.view_line_toolbar)
    View viewLineToolbar;
    @BindView(R.id.view_shadow)
    View viewShadow;
    @BindView(R.id.list_menu)
    RecyclerView listMenu;
    @BindView(R.id.layoutGameHoliday)
    FrameLayout layoutGameHoliday;
    @BindView(R.id.layout_prevent_login)
    LinearLayout layoutPreventLogin;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_header_filter)
    LinearLayout layoutHeaderFilter;
    @BindView(R.id.iv_filter_bookshelf)
    ImageView ivFilterBookshelf;
    @BindView(R.id.layout_filter_bookshelf)
    RelativeLayout layoutFilterBookshelf;
    @BindView(R.id.tv_filter_bookshelf)
    TextView tvFilterBookshelf;
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.ed_search_bookshelf)
    EditText edSearchBookshelf;
    @BindView(R.id.layout_search_bookshelf)
    LinearLayout layoutSearchBookshelf;
    @BindView(R.id.tv_close_search)
    TextView tvCloseSearch;
    @BindView(R.id.iv_back_search_bookshelf)
    ImageView ivBackSearchBookShelf;
    @BindView(R.id.layout_search_result)
    LinearLayout layoutSearchResult;
    @BindView(R.id.tv_result_search)
    TextView tvResultSearch;
    @BindView(R.id.layout_search_detail)
    RelativeLayout layoutSearchDetail;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.layout_toolbar_bookshelf)
    RelativeLayout layoutToolbarBookshelf;
    @BindView(R.id.checkbox_delete_bookshelf)
    CheckBox checkBoxDeleteBookShelf;
    @BindView(R.id.layout_delete_bookshelft)
    RelativeLayout layoutDeleteBookshelf;
    @BindView(R.id.btn_close_setting)
    ImageView btnCloseSetting;
    @BindView(R.id.layout_checkbox)
    LinearLayout layoutCheckBook;
    @BindView(R.id.iv_padding_oak)
    ImageView ivPaddingOak;
    @BindView(R.id.tv_number_notify_bookshelf)
    TextView tvNumberNotifyBookShelf;
    @BindView(R.id.iv_shadow_continue)
    ImageView ivShadowContinue;
    /**
     * Set by other code to ask for the drawer to open once the back stack returns to the home
     * level; shouldDisplayHomeUp and the SHOW_MENU_CATEGORY event consume it and reset it to
     * false.
     */
    public boolean isShowMenu;
    /**
     * When true during REFRESH_FRAGMENT, a logged-in account is kept and carrier mode is switched
     * on directly instead of being re-queried.
     */
    public static boolean isAccount3G;
    /**
     * Tab indices. They are both ViewPager page positions and values of currentPos, so their order
     * must match the pager adapter's pages.
     */
    public static final int STORE = 0;
    public static final int ACORNS = 1;
    public static final int LIBRARY = 2;
    public static final int USER = 3;
    /**
     * Static tab position shared across the app. It is set before a login prompt so that
     * checkCurrentTab can reopen the tab that asked for login, and it is reset to 0 when login
     * fails or the SDK closes.
     */
    public static int currentPos;
    public static int isEnableGiftCode;
    public static boolean isStatusDelete;
    public static boolean isStatusDeleteBookShelf;
    public static boolean isStatusDeleteNotifi;
    public static boolean isSearchStatus;
    /**
     * While true, a back press only posts HIDE_FILTER_FRAGMENT and does not pop the back stack.
     */
    public static boolean isShowFilterFragment;
    /**
     * Cleared on logout and exit. While it is false, REFRESH_FRAGMENT reruns loadData.
     */
    public static boolean isLoginWithServer;
    public static boolean isNetworkError;
    /**
     * Each first-load flag makes a tab's fragment load its data only the first time the tab is
     * opened. They are cleared on logout, session timeout or exit so the next visit loads again.
     */
    public boolean isFirstLoadTabOak;
    public boolean isFirstLoadTabLib;
    private boolean isFirstLoadTabPerson;
    /**
     * Parsed from the launch intent's data in callInfoNetplus and copied onto the account once
     * auto login succeeds.
     */
    private String browerSendlink;
    private String linkBackNetplus;
    private String idNetplus;
    /**
     * Guards setUpViewPager so the adapter is attached only once, whichever startup path reaches
     * it first.
     */
    private boolean isSetupViewPager;
    /**
     * When true, initNavigation inserts the notification row at index 1 as soon as the drawer is
     * built. It is set when login finished before the drawer adapter existed.
     */
    private boolean needAddCategory;
    /**
     * Set by REFRESH_FRAGMENT so that the timeout and failed-auto-login paths skip setUpViewPager.
     */
    private boolean isNotSetupViewPage;
    /**
     * Mirrors the select-all checkbox. The listener compares against it so that setting the
     * checkbox from code does not send the same select or clear call back to the fragment.
     */
    private boolean isSelecteedDeleteAll;
    private ViewPagerAdapterMain pagerAdapterMain;
    private List<Category> listCategory;
    private CategoryListApdater adapterCategory;
    /**
     * False when the activity was opened from a notification whose type is 50. openDialogTarot
     * then never shows the start dialog for this launch.
     */
    private boolean isShowPopUpTarot;
    private StartTarotDialog startTarotDialog;
    private CheckGameTarotObject checkGameTarotObject;
    private ActionBarDrawerToggle toggle;
    /**
     * Static lifecycle markers. isInited is true from initView to onDestroy; isResuming is true
     * only between onResume and onPause and gates delayed navigation.
     */
    private static boolean isInited;
    private View leftDrawer;
    private static boolean isResuming;
    /**
     * Result handler for the login prompt shown by the library and user tabs. Code 4 on success
     * opens PreventActivity sliding up from the bottom; a failed login drops the remembered tab so
     * currentPos points back to the store.
     */
    public WakaLoginImp.LoginListen loginListen = new WakaLoginImp.LoginListen() {
        @Override
        public void onLoginFinish(boolean isLogin, int code) {
            if (isLogin) {
                if (code == 4) {
                    Intent intent = new Intent(MainActivity.this, PreventActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            } else {
                currentPos = 0;
            }
        }
    };
    /**
     * Result handler for the silent auto login done at startup. Code 4 logs out at once. Code 0
     * starts the tarot check chain, copies the launch links onto the account, and runs the Google
     * in-app purchase check on the UI thread. A failed login only asks for the popup banner.
     */
    public WakaLoginImp.LoginListen autoLoginListener = new WakaLoginImp.LoginListen() {
        @Override
        public void onLoginFinish(boolean isLogin, int code) {
            if (isLogin) {
                if (code == 4) {
                    TaskAction.doLogout(MainActivity.this);
                } else if (code == 0) {
                    checkGameOnTarot(true);
                    // The links are copied only for an account of that type that is already logged
                    // in and only when a launch link was parsed, so ordinary launches leave the
                    // account unchanged.
                    if (AccountUtil.getInstance().isLogin() &&
                            AccountUtil.getInstance().isNetPlusAccount()
                            && !StringUtil.isEmpty(browerSendlink)) {
                        AccountUtil.getInstance().getAccount().setBrowerLink(browerSendlink);
                        AccountUtil.getInstance().getAccount().setLinkBackNetplus(linkBackNetplus);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SDKHelper.checkGoogleIAP(MainActivity.this);
                        }
                    });
                }
            } else {
                checkPopupBanner();
            }
        }
    };
    /**
     * Shared by all four bottom-bar tabs and switches on the clicked view's id. The user tab
     * passes false because this is a single tap, not a double tap that should scroll to top.
     */
    private View.OnClickListener barOnClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_bar_store:
                    tabStoreClick();
                    break;
                case R.id.bt_bar_acorns:
                    tabAcornClick();
                    break;
                case R.id.bt_bar_library:
                    tabLibraryClick();
                    break;
                case R.id.bt_bar_user:
                    tabUserClick(false);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isListenOnSleep() {
        // Returning true opts this screen into the base activity's sleep listening.
        return true;
    }

    /**
     * Order matters here: the deeplink check must set isShowPopUpTarot before any tarot request
     * can answer. initToolBar must call setSupportActionBar before initDrawerlayout reads
     * getSupportActionBar. The views must be set up before loadData's callbacks touch the pager
     * and drawer.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SDKHelper.initContext(MainActivity.this);
        // Every push or pop of a fragment re-runs shouldDisplayHomeUp, which keeps the toolbar,
        // drawer lock and bottom bar in step with the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
        MainActivity.isInited = true;
        StringBuilder buildInfo = new StringBuilder();
        buildInfo.append("deviceName:");
        buildInfo.append(Build.MODEL);
        buildInfo.append(" ,deviceMan:");
        buildInfo.append(Build.MANUFACTURER);
        leftDrawer = findViewById(R.id.leftDrawer);
        checkDeeplinkTarot();
        loadInfoAccount(MainActivity.this);
        setStateBar(0);
        initToolBar();
        initDrawerlayout();
        loadData();
        initBottomBar();
        initMiniPlayer();
        // Firebase is initialised before checkRefreshTokenFirebase, which asks FirebaseInstanceId
        // for a token.
        FirebaseApp.initializeApp(MainActivity.this);
        checkRefreshTokenFirebase();
        // Closing the SDK screens resets the remembered tab to the store.
        SDKHelper.setOnCloseSDK(new OnCloseSDKListener() {
            @Override
            public void onClose() {
                currentPos = 0;
            }
        });
        String brightNessValue = ReaderSetting.getCurrentValueBrightDevice(this) + "";
        ReaderSetting.removeCurrentBright();
        TaskAction.setDefaultBgReader();
        // The filter is attached once here, so every later edit of the bookshelf search box passes
        // through it.
        edSearchBookshelf.setFilters(new InputFilter[]{filter});
    }

    public static boolean isInited() {
        return MainActivity.isInited;
    }


    @OnClick(R.id.iv_filter_bookshelf)
    public void showFiler() {
    }

    @OnClick(2131296895)
    public void gameHolidayListener() {
        // Opens the holiday game screen sliding up from the bottom, with the main screen held in
        // place by the second animation.
        startActivity(new Intent(this, GameHolidayActivity.class));
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

    @OnClick(2131296882)
    public void closeGameListener() {
        // Hides the game banner only for this screen's lifetime; checkGameOn can show it again on
        // the next load.
        layoutGameHoliday.setVisibility(View.GONE);
    }

    /**
     * Registers the device for push only when no registration id is stored. It sends the current
     * token with the device id, then stores the token so later launches skip this.
     */
    private void checkRefreshTokenFirebase() {
        if (FcmSharePreferenceUtil.getRegistrationId(this).isEmpty()) {
            String token = FirebaseInstanceId.getInstance().getToken();
            TaskAction.updateNotificationDevice("", "android", DeviceUtil.getDeviceId(this), token);
            FcmSharePreferenceUtil.storeRegistrationId(this, token);
        }
    }

    /**
     * Launch extras are handed to the notification router one second later. By then the startup
     * views and login callbacks have had time to run.
     */
    private void checkIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationUtils.handleNotify(MainActivity.this, bundle);
                }
            }, 1000);
        }
    }

    /**
     * Reads the notification type from the launch extras. An empty type leaves the tarot popup
     * enabled.
     */
    private void checkDeeplinkTarot() {
        isShowPopUpTarot = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String text = bundle.getString(Const.BUNDLE_NOTIFY_TYPE);
            if (!StringUtil.isEmpty(text) && Integer.parseInt(text) == 50) {
                isShowPopUpTarot = false;
            }
        }
    }

    /**
     * Online, the three checks are sent in parallel and checkCarrieMode's callback later runs the
     * login and pager setup. Offline, those steps run at once so the screen still opens with
     * cached content.
     */
    private void loadData() {
        if (NetworkUtil.isConnected(this)) {
            checkCarrieMode();
            checkFlagVip();
            checkGameOn();
        } else {
            clearPhoneNumber();
            checkLogin();
            setUpViewPager();
        }
    }

    /**
     * Shows the holiday game banner only when the server answers code 0 with data equal to 1; any
     * other answer or error leaves it hidden.
     */
    private void checkGameOn() {
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKGAME)
                .dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Integer> data) {
                if (data != null && data.getCode() == 0 && data.getData() == 1) {
                    layoutGameHoliday.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).doRequest();
    }

    /**
     * Stores the tarot config for later use by the drawer rows and the dialog. When the game is
     * on, it resets the daily click flag and runs the logged-in or guest turn check. Whether the
     * request succeeds or fails, it then loads the drawer categories, so the drawer does not wait
     * on tarot.
     */
    private void checkGameOnTarot(boolean isLogin) {
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECK_GAME_TAROT)
                .dataType(new TypeToken<VegaObject<CheckGameTarotObject>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CheckGameTarotObject>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<CheckGameTarotObject> data) {
                if (data != null && data.getCode() == 0) {
                    checkGameTarotObject = data.getData();
                    if (data.getData().getOn() == 1) {
                        checkNextDay();
                        if (isLogin) {
                            checkTurnLogin();
                        } else {
                            checkTurnNotLogin();
                        }
                    }
                }
                getListCategory();
            }

            @Override
            public void onError(Throwable throwable) {
                getListCategory();
            }
        }).doRequest();
    }

    /**
     * Sends the device and app version, signed with a secure code derived from the pre-login token
     * and the same parameters, and stores the returned app mode in WakaAplication.FLAGVIP. A null
     * secure code is sent as an empty string.
     */
    private void checkFlagVip() {
        PreLogin loginObj = AccountUtil.getPreLogin();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(MainActivity.this));
        hashMap.put("id", DeviceUtil.getDeviceId(MainActivity.this));
        String secureCode = StringUtil.getSecureCode(loginObj.token, hashMap);
        if (secureCode != null) {
            hashMap.put("secure_code", secureCode);
        } else {
            hashMap.put("secure_code", "");
        }
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_APPMODE).params(hashMap).
                dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<Integer> data) {
                if (data != null && data.getCode() == 0) {
                    // plusTaskSlideLeft reads this mode through isEnableFlagVip to pick which
                    // fixed rows go into the drawer, so the answer should arrive before the
                    // category list is built.
                    WakaAplication.get().FLAGVIP = data.getData().intValue();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        }).doRequest();
    }

    /**
     * Asks the server whether carrier mode is on, signing the account with the pre-login token.
     * Any answer, even a null one, ends in clearPhoneNumber, checkLogin and setUpViewPager; only
     * data equal to 1 turns CARRIER_MODE_ON on.
     */
    private void checkCarrieMode() {
        final PreLogin loginObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(loginObj.token, loginObj.user);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", loginObj.user);
        hashMap.put("secure_code", secureCode);
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(MainActivity.this));
        hashMap.put("id", DeviceUtil.getDeviceId(MainActivity.this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CARRIERMODE).
                params(hashMap).dataType(new TypeToken<VegaObject<Integer>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<Integer> data) {
                if (data != null) {
                    if (data.getData() != null) {
                        if (data.getData() == 1) {
                            WakaAplication.CARRIER_MODE_ON = true;
                            clearPhoneNumber();
                            checkLogin();
                            setUpViewPager();
                        } else {
                            WakaAplication.CARRIER_MODE_ON = false;
                            clearPhoneNumber();
                            checkLogin();
                            setUpViewPager();
                        }
                    } else {
                        clearPhoneNumber();
                        checkLogin();
                        setUpViewPager();
                    }
                } else {
                    clearPhoneNumber();
                    checkLogin();
                    setUpViewPager();
                }
            }

            // On a timeout only the pager is set up and login is not attempted. On any other error
            // login is attempted but the pager is left to the later login callbacks.
            @Override
            public void onError(Throwable throwable) {
                if (throwable != null && throwable.getMessage() != null) {
                    String message = throwable.getMessage();
                    if (message.equalsIgnoreCase("timeout")) {
                        if (!isNotSetupViewPage) {
                            setUpViewPager();
                        }
                    } else {
                        clearPhoneNumber();
                        checkLogin();
                    }
                } else {
                    clearPhoneNumber();
                    checkLogin();
                }
            }
        }).doRequest();
    }

    /**
     * With the launch extras of that account type, login goes through the partner-info request and
     * a normal SDK login. Otherwise it runs the SDK auto login and sends analytics events before
     * and after the call.
     */
    private void checkLogin() {

        if (WakaAplication.get().isNetPlusAccount() && getIntent().getExtras() != null) {
            callInfoNetplus();
        } else {
            GaUtils.getInstant(this).sendEventTechnology(this, "ĐĂNG NHẬP SDK TỰ ĐỘNG - TRƯỚC API", "");
            SDKHelper.autoLogin(new OnVegaIDAutoLoginListener() {

                @Override
                public void onResult(int errCode, String message, VegaIDAccountObject AccountObj, SDKHelper.VegaIDLoginType loginType) {
                    // Error code 0 means the SDK returned an account. It is then logged into the
                    // backend, and autoLoginListener continues the startup chain.
                    if (errCode == 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(AccountObj.mName);
                        builder.append("-");
                        builder.append(AccountObj.mId);
                        builder.append("-");
                        builder.append(errCode);
                        builder.append("-");
                        builder.append(message);
                        GaUtils.getInstant(MainActivity.this).sendEventTechnology(MainActivity.this, "ĐĂNG NHẬP SDK TỰ ĐỘNG - SAU API", builder.toString());
                        WakaLoginImp.loginWaka(AccountObj, autoLoginListener, MainActivity.this, false, true, false);
                    } else {
                        checkGameOnTarot(false);
                        TaskAction.saveNameMang("");
                        hideProgress();
                        if (!NetworkUtil.isConnected(MainActivity.this) && RealmUtils.getAccountDb() != null) {
                            AccountUtil.getInstance().setAccount(RealmUtils.getAccountDb());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tabLibraryClick();
                                }
                            }, 2000);
                        }
                        if (!isNotSetupViewPage) {
                            setUpViewPager();
                        }
                    }
                    // Runs after either result, so the version check and the launch-notification
                    // routing happen whether or not auto login succeeded.
                    new CheckVersionApp().execute();
                    checkIntentData();
                }

            });
        }
    }

    //Class check version excute off UI Thread
    public class CheckVersionApp extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            TaskAction.checkVersionApp(MainActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * The launch data is a pipe-separated string read by position: 0 is the account name, 1 the
     * account id, 2 the browser link and 4 the back link. For example "n|7|b|x|k" gives name n, id
     * 7, browser link b and back link k. Any exception while parsing or building the request is
     * caught and printed, and login is then not attempted.
     */
    private void callInfoNetplus() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        try {
            currentPos = 0;
            String piData = bundle.getString(Const.BUNDLE_PI_DATA);
            String[] arrays = piData.split("\\|");
            browerSendlink = arrays[2];
            linkBackNetplus = arrays[4];
            idNetplus = arrays[1];
            PreLogin loginObj = AccountUtil.getPreLogin();
            String secureCode = StringUtil.getSecureCode(loginObj.token, loginObj.user, arrays[1], arrays[0], DeviceUtil.getDeviceId(this), "android");
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
            hashMap.put("account", loginObj.user);
            hashMap.put("account_id", arrays[1]);
            hashMap.put("account_name", arrays[0]);
            hashMap.put("secure_code", secureCode);
            hashMap.put("app_version", StringUtil.getVesionApp(this));
            hashMap.put("os", "android");
            hashMap.put("id", DeviceUtil.getDeviceId(this));
            WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_PARTNERINFO).
                    params(hashMap).dataType(new TypeToken<VegaObject<AccountNetPlus>>() {
            }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<AccountNetPlus>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(VegaObject<AccountNetPlus> data) {
                    if (data != null && data.getData() != null) {
                        try {
                            // Spaces in the returned password are turned back into '+' before AES
                            // decryption. A decryption failure is caught, so no login happens.
                            String pass = data.getData().getPassword().replace(" ", "+");
                            doLoginNormal(data.getData().getAccount_name(), AESCrypt.decrypt(pass));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            }).doRequest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs in to the SDK with a decrypted account name and password. On success it reuses the
     * auto-login path: the backend login with autoLoginListener, then the version check and
     * notification routing. On failure it shows the SDK's message as a toast.
     */
    private void doLoginNormal(String account, String pass) {
        new SDKLoginNormalAPI(this).setAccountName(account).setPassword(pass).doLogin(new OnCallbackAPIListener() {
            @Override
            public void onSuccess(VegaIDAccountObject vegaIDAccountObject) {
                try {
                    WakaLoginImp.loginWaka(vegaIDAccountObject, autoLoginListener, MainActivity.this, false, true, false);
                    new CheckVersionApp().execute();
                    checkIntentData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                MainActivity.this.showToastMessage(s);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Signs the account with the pre-login token and asks for a popup banner. The dialog is shown
     * only when the answer carries banner data; errors are ignored.
     */
    private void checkPopupBanner() {
        PreLogin loginObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(loginObj.token, loginObj.user);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", loginObj.user);
        hashMap.put("secure_code", secureCode);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(MainActivity.this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_APPPOPUP).
                params(hashMap).dataType(new TypeToken<VegaObject<PopupBanner>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<PopupBanner>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<PopupBanner> data) {
                if (data != null && data.getData() != null) {
                    showPopupZodiac(data.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        }).doRequest();
    }

    /**
     * Shows the banner full screen. Tapping the image or the detail button dismisses the dialog
     * and passes the banner's type, data, flag and collection name as a notification bundle to
     * NotificationUtils.handleNotify. The banner therefore opens the same screens a push
     * notification with those fields would.
     */
    public void showPopupZodiac(final PopupBanner appPopup) {
        final Dialog dialogZodiac = new Dialog(this, android.R.style.Theme_DeviceDefault);
        dialogZodiac.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogZodiac.setCancelable(true);
        dialogZodiac.setContentView(R.layout.dialog_popup_banner);
        FAImageView img = (FAImageView) dialogZodiac.findViewById(R.id.iv_baner);
        TextView tvCancel = (TextView) dialogZodiac.findViewById(R.id.tv_cancel);
        TextView tvShowDetail = (TextView) dialogZodiac.findViewById(R.id.tv_show_detail);
        // The default banner drawable is used both while loading and when the image URL fails.
        img.placeholder(R.drawable.ic_popup_banner_default).error(R.drawable.ic_popup_banner_default).loadImage(appPopup.getUrl_img());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogZodiac != null) {
                    dialogZodiac.dismiss();
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogZodiac != null) {
                    dialogZodiac.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString(Const.BUNDLE_NOTIFY_TYPE, appPopup.getType());
                    bundle.putString(Const.BUNDLE_NOTIFY_DATA, appPopup.getData());
                    bundle.putString(Const.BUNDLE_NOTIFY_IS_XBOL, String.valueOf(appPopup.getXbol()));
                    bundle.putString(Const.BUNDLE_NOTIFY_IS_COLLECTION_NAME, appPopup.getCollection_name());
                    NotificationUtils.handleNotify(MainActivity.this, bundle);
                }
            }
        });
        tvShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogZodiac != null) {
                    dialogZodiac.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString(Const.BUNDLE_NOTIFY_TYPE, appPopup.getType());
                    bundle.putString(Const.BUNDLE_NOTIFY_DATA, appPopup.getData());
                    bundle.putString(Const.BUNDLE_NOTIFY_IS_XBOL, String.valueOf(appPopup.getXbol()));
                    bundle.putString(Const.BUNDLE_NOTIFY_IS_COLLECTION_NAME, appPopup.getCollection_name());
                    NotificationUtils.handleNotify(MainActivity.this, bundle);
                }
            }
        });

        // A failure while showing the dialog is caught and printed instead of crashing the
        // activity.
        try {
            dialogZodiac.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from several startup branches, so the flag makes it run once. The offscreen limit of
     * 4 keeps all four tab pages alive, which lets the tab click handlers find each tab's fragment
     * among the manager's fragments.
     */
    private void setUpViewPager() {
        if (!isSetupViewPager) {
            pagerAdapterMain = new ViewPagerAdapterMain(this.getResources(), getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapterMain);
            viewPager.setOffscreenPageLimit(4);
            isSetupViewPager = true;
        }
    }

    /**
     * Shows and fills the mini player only when an audio chapter is already playing as the screen
     * opens.
     */
    private void initMiniPlayer() {
        if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
            showMiniPlayer();
            updatebottomMini();
        }
    }

    /**
     * Create bottombar
     */
    private void initBottomBar() {
        if (tabUser != null) {
            tabUser.setOnClickListener(barOnClickLister);
        }
        if (tabLibrary != null) {
            tabLibrary.setOnClickListener(barOnClickLister);
        }
        if (tabStore != null) {
            tabStore.setOnClickListener(barOnClickLister);
        }
        if (tabAcorns != null) {
            tabAcorns.setOnClickListener(barOnClickLister);
        }
    }

    /**
     * Showing returns early when the bar is already visible; otherwise it plays the enter
     * animation and makes the bar visible. Hiding on a non-home back stack plays the exit
     * animation and hides the bar. At home level the bar stays while the mini player is visible.
     */
    public void setShowBottomBar(boolean isShow) {
        if (bottomBar != null) {
            if (isShow) {
                if (bottomBar.getVisibility() == View.VISIBLE) return;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
                bottomBar.startAnimation(animation);
            } else if (canNavigationBack()) {
                if (bottomBar.getVisibility() != View.VISIBLE) return;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_to_bottom);
                bottomBar.startAnimation(animation);
            } else {
                if (bottomBar.getVisibility() != View.VISIBLE) return;
                if (bottomPlayer.getVisibility() == View.VISIBLE)
                    return;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_to_bottom);
                bottomBar.startAnimation(animation);
            }
            // The visibility set here must agree with the early returns above. At home with the
            // mini player visible, both blocks return, so the bar stays shown.
            if (isShow) {
                bottomBar.setVisibility(View.VISIBLE);
            } else if (canNavigationBack()) {
                bottomBar.setVisibility(View.GONE);
            } else {
                if (bottomPlayer.getVisibility() == View.VISIBLE)
                    return;
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets to the store tab: it pops all fragments, closes bookshelf edit or search mode,
     * selects page 0 and restores the toolbar.
     */
    public void tabStoreClick() {
        clearStack();
        clearStackBookshelf();

        viewPager.setCurrentItem(0);
        setStateBar(0);
        currentPos = 0;
        updateToolBarStore();

        viewLineToolbar.setVisibility(View.VISIBLE);
        viewShadow.setVisibility(View.VISIBLE);
        isStatusDelete = false;
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        toolbar.setVisibility(View.VISIBLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // API 23 and up get a white status bar with dark icons from the light-status-bar flag. API
        // 21 and 22 cannot darken the icons, so they use the master colour instead.
        if (Build.VERSION.SDK_INT > 22) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.master_color));
        }

        // Clears the bookshelf fragment's pending read state and tells listeners to leave delete
        // mode, so returning to the library does not reopen a half-finished action.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        for (Fragment mainFragment : fragmentList) {
            if (mainFragment instanceof BookShelfNewFragment) {
                ((BookShelfNewFragment) mainFragment).isClickRead = false;
                ((BookShelfNewFragment) mainFragment).boughtItem = null;
                ((BookShelfNewFragment) mainFragment).bookSelected = null;
            }
        }
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.STOP_DELETE_BOOK));
    }


    /**
     * Opens the acorns tab on page 1 with the drawer locked. The first time, it asks the visible
     * AcornsFragment to load its data.
     */
    public void tabAcornClick() {
        GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Footer", "Hiệu Sồi");
        clearStack();
        clearStackBookshelf();
        viewPager.setCurrentItem(1);
        setStateBar(1);
        currentPos = 1;
        viewLineToolbar.setVisibility(View.VISIBLE);
        viewShadow.setVisibility(View.GONE);
        updateToolBookAcorns();
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        toolbar.setVisibility(View.VISIBLE);
        // Only a fragment that is visible at this moment is loaded. If none is visible yet, the
        // flag is still set and no load happens on this click.
        if (!isFirstLoadTabOak) {
            isFirstLoadTabOak = true;
            List<Fragment> lis = getSupportFragmentManager().getFragments();
            for (Fragment mainFragment : lis) {
                if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof AcornsFragment) {
                    ((AcornsFragment) mainFragment).loadInitData();
                }
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT > 22) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.master_color));
        }
    }

    /**
     * A guest is shown the login prompt, with currentPos set to 2 so that checkCurrentTab reopens
     * the library after LOGIN_SUCCESS. The back stack is cleared but the bookshelf's search or
     * edit bar is kept.
     */
    public void tabLibraryClick() {
        if (!AccountUtil.getInstance().isLogin()) {
            currentPos = 2;
            WakaLoginImp.showLoginWelcome(this, getResources().getString(R.string.action_open_library), loginListen);
        } else {
            GaUtils.getInstant(this).sendEvent("Home", "Click Footer", "Sách của bạn");
            clearStack();
            viewPager.setCurrentItem(2);
            setStateBar(2);
            currentPos = 2;
            viewLineToolbar.setVisibility(View.VISIBLE);
            viewShadow.setVisibility(View.GONE);
            updateToolBookShelf();
            toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
            toolbar.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            if (Build.VERSION.SDK_INT > 22) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            } else if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.master_color));
            }
            // The first visit loads the whole shelf. Later visits only refresh when the last-read
            // book changed, and they clear that flag so the next visit skips the refresh.
            if (!isFirstLoadTabLib) {
                isFirstLoadTabLib = true;
                List<Fragment> lis = getSupportFragmentManager().getFragments();
                for (Fragment mainFragment : lis) {
                    if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                        ((BookShelfNewFragment) mainFragment).loadContent();
                    }
                }
            } else {
                if (WakaAplication.get().isChangeLastRead()) {
                    List<Fragment> lis = getSupportFragmentManager().getFragments();
                    for (Fragment mainFragment : lis) {
                        if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                            ((BookShelfNewFragment) mainFragment).checkLoadFinish();
                        }
                    }
                    WakaAplication.get().setChangeLastRead(false);
                }
            }
        }
    }

    /**
     * Opens the personal tab, or prompts a guest to log in with currentPos set to 3. A double tap
     * also posts SCROLL_TO_TOP.
     */
    public void tabUserClick(boolean isOnDoubleTap) {
        if (!AccountUtil.getInstance().isLogin()) {
            currentPos = 3;
            WakaLoginImp.showLoginWelcome(this, getResources().getString(R.string.action_open_tab_user), loginListen);
        } else {
            clearStack();
            clearStackBookshelf();
            currentPos = 3;
            viewPager.setCurrentItem(3);
            setStateBar(3);
            updateToolBarUser(); // cập nhật nội dung ToolBar
            viewLineToolbar.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
            isStatusDelete = false;
            if (isOnDoubleTap) {
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SCROLL_TO_TOP));
            }
            GaUtils.getInstant(this).sendEvent("Home", "Click Footer", "Cá nhân");
            // The toolbar slides up by its full bottom offset and is then hidden. The user tab
            // draws its own header under the status bar, so the status bar takes the user-toolbar
            // colour and the flags are cleared to give light icons.
            toolbar.animate().translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
            toolbar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_user));
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
            if (!isFirstLoadTabPerson) {
                isFirstLoadTabPerson = true;
                List<Fragment> lis = getSupportFragmentManager().getFragments();
                for (Fragment mainFragment : lis) {
                    if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof PersonalYourFragment) {
                        ((PersonalYourFragment) mainFragment).loadData();
                    }
                }
            }

            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

            for (Fragment mainFragment : fragmentList) {
                if (mainFragment instanceof BookShelfNewFragment) {
                    ((BookShelfNewFragment) mainFragment).isClickRead = false;
                    ((BookShelfNewFragment) mainFragment).boughtItem = null;
                    ((BookShelfNewFragment) mainFragment).bookSelected = null;
                }
            }
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.STOP_DELETE_BOOK));
        }
    }

    public void showViewLineToolbar(boolean flag) {
        viewLineToolbar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Each updateTool method sets the full visible set of toolbar views for one tab. Only the
     * store tab unlocks the drawer; the others lock it closed and drop the navigation icon.
     */
    public void updateToolBarStore() {
        enableSwipDrawer();
        tvActionbarTitle.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
        btVip.setVisibility(View.VISIBLE);
        btnBookManager.setVisibility(View.GONE);
        ivPaddingOak.setVisibility(View.GONE);
        layoutToolbarBookshelf.setVisibility(View.GONE);
        GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Footer", "Kho sách");
    }


    public void updateToolBookAcorns() {
        disableSwipDrawer();
        toolbar.setNavigationIcon(null);
        tvActionbarTitle.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
        btVip.setVisibility(View.GONE);
        btnBookManager.setVisibility(View.GONE);
        ivPaddingOak.setVisibility(View.VISIBLE);
        layoutToolbarBookshelf.setVisibility(View.GONE);
    }

    public void updateToolBookShelf() {
        disableSwipDrawer();
        toolbar.setNavigationIcon(null);
        layoutSearch.setVisibility(View.GONE);
        layoutToolbarBookshelf.setVisibility(View.VISIBLE);
        layoutFilterBookshelf.setVisibility(View.VISIBLE);
        layoutSearchBookshelf.setVisibility(View.VISIBLE);
        btVip.setVisibility(View.GONE);
        ivPaddingOak.setVisibility(View.GONE);
        btnBookManager.setVisibility(View.VISIBLE);
        tvActionbarTitle.setVisibility(View.GONE);
    }

    public void updateToolBarUser() {
        disableSwipDrawer();
        tvActionbarTitle.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(null);
        layoutSearch.setVisibility(View.GONE);
        btVip.setVisibility(View.VISIBLE);
        layoutToolbarBookshelf.setVisibility(View.GONE);
        btnBookManager.setVisibility(View.GONE);
        ivPaddingOak.setVisibility(View.GONE);
        // The personal tab label is shown upper-cased as the title.
        setTitleActionBar(getString(R.string.tab_personal).toUpperCase());
    }

    /**
     * Exactly one tab is marked selected, the one whose constant equals id. Any other value clears
     * all four.
     */
    private void setStateBar(int id) {
        tabStore.setSelected(id == STORE);
        tabAcorns.setSelected(id == ACORNS);
        tabLibrary.setSelected(id == LIBRARY);
        tabUser.setSelected(id == USER);
    }

    @SuppressLint("RestrictedApi")
    private void initDrawerlayout() {
        // The drawer takes 21/24 of the screen width; for example 1080 px gives 1080 * 21 / 24 =
        // 945 px.
        int width = getResources().getDisplayMetrics().widthPixels * 21 / 24;
        DrawerLayout.LayoutParams param = (DrawerLayout.LayoutParams) leftDrawer.getLayoutParams();
        param.width = width;
        leftDrawer.setLayoutParams(param);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Header", "Menu");
            }
        };

        // The hamburger drawable is shown at root level and the back icon once a non-home fragment
        // is pushed. Navigation taps go to onNavigationClickListener instead of the toggle's
        // default, so a tap can either pop or open the drawer.
        toggle.setDrawerIndicatorEnabled(true);
        HamburgerDrawable toggleArrow = new HamburgerDrawable(this);
        toggle.setDrawerArrowDrawable(toggleArrow);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_back);
        toggle.setToolbarNavigationClickListener(onNavigationClickListener);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
    }


    /**
     * Also installs the select-all checkbox listener. It forwards only real changes of
     * isSelecteedDeleteAll to the visible BookShelfNewFragment, selecting all books when checked
     * and clearing the selection when unchecked.
     */
    private void initToolBar() {
        layoutSearch.setOnClickListener(searchListener);
        btVip.setOnClickListener(showRegisterVip);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

        }
        checkBoxDeleteBookShelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (!isSelecteedDeleteAll) {
                        isSelecteedDeleteAll = true;
                        List<Fragment> lis = getSupportFragmentManager().getFragments();
                        for (Fragment mainFragment : lis) {
                            if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                                ((BookShelfNewFragment) mainFragment).onSeletedBookAll();
                            }
                        }
                    }
                } else {
                    if (isSelecteedDeleteAll) {
                        isSelecteedDeleteAll = false;
                        List<Fragment> lis = getSupportFragmentManager().getFragments();
                        for (Fragment mainFragment : lis) {
                            if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                                ((BookShelfNewFragment) mainFragment).onClearSeletedDelete();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Leaves every bookshelf toolbar sub-mode (delete, filter, search) and resets select-all. Any
     * exception is caught so that a tab switch still goes on.
     */
    public void clearStackBookshelf() {
        try {
            onCloseSetting();
            layoutFilterBookshelf.setVisibility(View.GONE);
            tvCloseSearch.setVisibility(View.GONE);
            layoutSearchDetail.setVisibility(View.GONE);
            layoutDeleteBookshelf.setVisibility(View.GONE);
            btnCloseSetting.setVisibility(View.GONE);
            isSelecteedDeleteAll = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the delete bar is showing. It restores the normal bookshelf toolbar, clears
     * isStatusDeleteBookShelf, tells the fragment to close delete mode and unchecks select-all.
     * The bottom bar is shown again in every case.
     */
    @OnClick(R.id.btn_close_setting)
    public void onCloseSetting() {
        try {
            setShowBottomBar(true);
            isSelecteedDeleteAll = false;
            if (layoutDeleteBookshelf.getVisibility() == View.VISIBLE) {
                layoutDeleteBookshelf.setVisibility(View.GONE);
                btnCloseSetting.setVisibility(View.GONE);
                btnBookManager.setVisibility(View.VISIBLE);
                layoutToolbarBookshelf.setVisibility(View.VISIBLE);
                layoutFilterBookshelf.setVisibility(View.VISIBLE);
                isStatusDeleteBookShelf = false;
                List<Fragment> lis = getSupportFragmentManager().getFragments();
                for (Fragment mainFragment : lis) {
                    if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                        ((BookShelfNewFragment) mainFragment).onCloseDelete();
                    }
                }
                // isSelecteedDeleteAll is already false here, so this uncheck does not send a
                // second clear call to the fragment.
                checkBoxDeleteBookShelf.setChecked(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the visible bookshelf fragment to delete its selected books; this screen keeps no
     * selection of its own.
     */
    @OnClick(R.id.iv_deleter_book)
    public void deleteBookShelf() {
        List<Fragment> lis = getSupportFragmentManager().getFragments();
        for (Fragment mainFragment : lis) {
            if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                ((BookShelfNewFragment) mainFragment).onDeleteBookShelf();

            }
        }
    }

    /**
     * Tapping the row around the checkbox toggles it, which runs the checkbox listener as if the
     * box itself had been tapped.
     */
    @OnClick(R.id.layout_checkbox)
    public void onSeletedDeleteAll() {
        if (checkBoxDeleteBookShelf != null) {
            if (checkBoxDeleteBookShelf.isChecked()) {
                checkBoxDeleteBookShelf.setChecked(false);
            } else {
                checkBoxDeleteBookShelf.setChecked(true);
            }
        }
    }

    /**
     * Enters delete mode: the filter and manager button give way to the delete bar and close
     * button, and the bottom bar is hidden. The fragment is then told to show its edit state.
     */
    @OnClick(R.id.btn_book_manager)
    public void showEditBookshelf() {
        try {
            layoutFilterBookshelf.setVisibility(View.GONE);
            layoutDeleteBookshelf.setVisibility(View.VISIBLE);
            btnBookManager.setVisibility(View.GONE);
            btnCloseSetting.setVisibility(View.VISIBLE);
            setShowBottomBar(false);
            List<Fragment> lis = getSupportFragmentManager().getFragments();
            for (Fragment mainFragment : lis) {
                if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                    ((BookShelfNewFragment) mainFragment).showEditBookShelft();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the box and tells the fragment to drop the search results. The text change also
     * fires the watcher, which clears again.
     */
    @OnClick(R.id.iv_clear_text)
    public void clearEdittext() {
        if (edSearchBookshelf != null) {
            edSearchBookshelf.setText("");
        }
        List<Fragment> lis = getSupportFragmentManager().getFragments();
        for (Fragment mainFragment : lis) {
            if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                ((BookShelfNewFragment) mainFragment).clearSearch();
            }
        }
    }

    @OnClick(2131297255)
    public void showSearchBookshelft() {
        try {
            layoutFilterBookshelf.setVisibility(View.GONE);
            layoutSearchDetail.setVisibility(View.VISIBLE);
            tvCloseSearch.setVisibility(View.VISIBLE);
            btnBookManager.setVisibility(View.GONE);
            edSearchBookshelf.requestFocus();
            showSoftKeyboard(edSearchBookshelf);
            List<Fragment> lis = getSupportFragmentManager().getFragments();
            for (Fragment mainFragment : lis) {
                if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                    ((BookShelfNewFragment) mainFragment).isClickRead = false;
                    ((BookShelfNewFragment) mainFragment).bookSelected = null;
                    ((BookShelfNewFragment) mainFragment).boughtItem = null;
                }
            }

            setShowBottomBar(false);
            clearEdittext();
            edSearchBookshelf.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any non-empty text asks for suggestions and shows the clear icon; empty text
                    // clears the results and hides the icon.
                    if (charSequence.length() > 0) {
                        ivClearText.setVisibility(View.VISIBLE);
                        List<Fragment> lis = getSupportFragmentManager().getFragments();
                        for (Fragment mainFragment : lis) {
                            if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                                ((BookShelfNewFragment) mainFragment).onSearchSuggest(charSequence.toString());
                            }
                        }
                    } else {
                        ivClearText.setVisibility(View.GONE);
                        List<Fragment> lis = getSupportFragmentManager().getFragments();
                        for (Fragment mainFragment : lis) {
                            if (mainFragment != null && mainFragment.isVisible() && mainFragment instanceof BookShelfNewFragment) {
                                ((BookShelfNewFragment) mainFragment).clearSearch();
                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edSearchBookshelf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only Done is consumed, so other editor actions keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideSoftKeyboard();
                        summitSearch(edSearchBookshelf.getText().toString());
                        return true;
                    }
                    return false;
                }
            });

            ivBackSearchBookShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layoutSearchResult.setVisibility(View.GONE);
                    layoutSearchDetail.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showSoftKeyboard(EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Sets the shared search flag, saves the query to the bookshelf history and runs the search in
     * the visible bookshelf fragment.
     */
    private void summitSearch(String key) {
        isSearchStatus = true;
        SearchUtil.saveQueryBookShelfToHistory(key);
        List<Fragment> lis = getSupportFragmentManager().getFragments();
        for (Fragment mainFragment : lis) {
            if (mainFragment != null
                    && mainFragment.isVisible()
                    && mainFragment instanceof BookShelfNewFragment) {
                ((BookShelfNewFragment) mainFragment).summitSearchBookShelf(key);

            }
        }
    }

    /**
     * Leaves search mode: it clears the shared flag and the text, restores the filter and manager
     * button, hides the keyboard, shows the bottom bar and tells the fragment to close its search.
     */
    @OnClick(R.id.tv_close_search)
    public void closeSearchBookShelf() {
        try {
            isSearchStatus = false;
            edSearchBookshelf.clearComposingText();
            layoutSearchDetail.setVisibility(View.GONE);
            tvCloseSearch.setVisibility(View.GONE);
            layoutSearchBookshelf.setVisibility(View.VISIBLE);
            layoutFilterBookshelf.setVisibility(View.VISIBLE);
            btnBookManager.setVisibility(View.VISIBLE);
            hideBookshelfKeyboard();
            setShowBottomBar(true);
            edSearchBookshelf.setText("");
            List<Fragment> lis = getSupportFragmentManager().getFragments();
            for (Fragment mainFragment : lis) {
                if (mainFragment != null && mainFragment.isVisible()
                        && mainFragment instanceof BookShelfNewFragment) {
                    ((BookShelfNewFragment) mainFragment).closeSearch();

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void hideBookshelfKeyboard() {
        if (edSearchBookshelf != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edSearchBookshelf.getWindowToken(), 0);
        }
    }

    /**
     * Shows a non-cancelable dialog that only its close text dismisses. For example the message
     * reads: the status label and account, then the package name on the next line, then the expiry
     * label, the time and a closing parenthesis.
     */
    public void showVipDialog(String account, String package_name, String expired_time) {
        final Dialog dialogConfirm = new Dialog(this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.dialog_show_vip_mang);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);
        TextView tvClose = (TextView) dialogConfirm.findViewById(R.id.tv_close_dialog);
        TextView tvMsg = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        tvMsg.setText(getString(R.string.label_status_vip_mang) + " " + account + "\n" + package_name + "\n" + getString(R.string.label_date_expire) + " " + expired_time + ")");
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();

    }

    @Override
    public void onClickFilter(Category category) {
        try {
            tvFilterBookshelf.setVisibility(View.GONE);
            layoutSearchBookshelf.setVisibility(View.VISIBLE);
            btnCloseSetting.setVisibility(View.GONE);
            btnBookManager.setVisibility(View.VISIBLE);

            if (category.getType() > 6) {
                btnBookManager.setVisibility(View.INVISIBLE);
            } else {
                btnBookManager.setVisibility(View.VISIBLE);
            }
            setShowBottomBar(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * True only when the drawer layout exists and the left drawer panel is open.
     */
    public boolean isDrawerOpen() {
        return (drawerLayout != null && drawerLayout.isDrawerOpen(leftDrawer));
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();

    }

    public void openDrawer() {
        drawerLayout.openDrawer(leftDrawer);
    }

    /**
     * Updates toolbar and drawer when the back stack changes
     */
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener =
            new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    shouldDisplayHomeUp();
                }
            };

    /**
     * Taps within 4000 ms of the last accepted tap are ignored. For example, taps at 10000 and
     * 12500 ms count once, and a tap at 14100 ms counts again. A logged-in VIP account whose
     * package is from one of the listed carriers and lasts more than one unit sees its package
     * dialog. Every other case records the VIP event and opens the buy-package screen.
     */
    private View.OnClickListener showRegisterVip = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                return;
            }
            mLastClickBtn = SystemClock.elapsedRealtime();
            if (AccountUtil.getInstance().isLogin() && AccountUtil.getInstance().isVip()) {
                if (AccountUtil.getInstance().getAccount().getPackageName() != null) {
                    String type = null;
                    anim.dqh.tvw.model.Package packageAcc = null;
                    // With several packages, the last one flagged is_waka_vip wins. With exactly
                    // one, that one is used whatever its flag.
                    if (AccountUtil.getInstance().getAccount().getPackageName().size() > 1) {
                        for (int i = 0; i < AccountUtil.getInstance().getAccount().getPackageName().size(); i++) {
                            anim.dqh.tvw.model.Package pk = AccountUtil.getInstance().getAccount().getPackageName().get(i);
                            if (pk.is_waka_vip) {
                                type = AccountUtil.getInstance().getAccount().getPackageName().get(i).owner;
                                packageAcc = pk;
                            }
                        }
                    } else {
                        packageAcc = AccountUtil.getInstance().getAccount().getPackageName().get(0);
                        type = AccountUtil.getInstance().getAccount().getPackageName().get(0).owner;
                    }

                    if (!TextUtils.isEmpty(type) && (type.equalsIgnoreCase("VIETTEL") || type.equalsIgnoreCase("VINAPHONE") || type.equalsIgnoreCase("MOBIFONE") || type.equalsIgnoreCase("VNM"))) {
                        if (packageAcc.duration > 1) {
                            showVipDialog(type, packageAcc.getName(), packageAcc.getExpired_time());
                        } else {
                            GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Header", "VIP");
                            TaskAction.gotoBuyPackage(MainActivity.this, null);
                        }
                    } else {
                        GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Header", "VIP");
                        TaskAction.gotoBuyPackage(MainActivity.this, null);
                    }
                } else {
                    GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Header", "VIP");
                    TaskAction.gotoBuyPackage(MainActivity.this, null);
                }
            } else {
                GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Header", "VIP");
                TaskAction.gotoBuyPackage(MainActivity.this, null);
            }

        }
    };

    /**
     * Opens SearchActivity sliding in from the right while this screen stays still.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                GaUtils.getInstant(MainActivity.this).sendEvent("Home", "Click Header", "Tìm kiếm");
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.enter_from_right, R.anim.alway_stand);
                startActivity(intent, options.toBundle());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * When a non-home fragment is on top, the navigation icon pops it and restores the toolbar
     * line; otherwise it toggles the drawer. syncState is needed after the toggle so the icon
     * matches the drawer state.
     */
    private View.OnClickListener onNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (canNavigationBack()) {
                    getSupportFragmentManager().popBackStack();
                    showViewLineToolbar(true);
                } else {
                    if (isDrawerOpen()) {
                        closeDrawer();
                    } else {
                        openDrawer();
                    }

                    toggle.syncState();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Runs on every back stack change. With a non-home fragment on top, it shows the title, hides
     * search and VIP and locks the drawer. If the toolbar was hidden by the user tab, it is
     * brought back after 100 ms.
     */
    private void shouldDisplayHomeUp() {
        boolean canback = canNavigationBack();
        toggle.setDrawerIndicatorEnabled(!canback);
        if (canback) {
            visibleSearchandVip(false);
            disableSwipDrawer();
            if (toolbar.getVisibility() == View.GONE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
                        toolbar.setVisibility(View.VISIBLE);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                        if (Build.VERSION.SDK_INT > 22) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                        } else if (Build.VERSION.SDK_INT >= 21) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.master_color));
                        }
                    }
                }, 100);
            }

        } else {
            if (currentPos == STORE) {
                visibleSearchandVip(true);
                enableSwipDrawer();
            } else if (currentPos == ACORNS) {
                updateToolBookAcorns();
            } else if (currentPos == LIBRARY) {
                updateToolBookShelf();
            } else {
                updateToolBarUser();
                toolbar.animate().translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
                toolbar.setVisibility(View.GONE);
                getWindow().getDecorView().setSystemUiVisibility(0);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_user));
                }
                viewLineToolbar.setVisibility(View.GONE);
            }
            setShowBottomBar(true);
            // The three tabs below USER need the toolbar, so a toolbar hidden earlier is slid back
            // in 200 ms later, after the pop has settled.
            if (currentPos < USER) {
                if (toolbar.getVisibility() == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
                            toolbar.setVisibility(View.VISIBLE);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                        }
                    }, 200);
                }

            }
            // A pending drawer request is honoured at home except on the library tab, and it is
            // cleared either way.
            if (isShowMenu) {
                if (currentPos != LIBRARY) {
                    openDrawer();
                }
                isShowMenu = false;
            }
        }
    }

    /**
     * Closes the drawer and keyboard first. A shown filter fragment is hidden by event; otherwise
     * the top fragment is popped, or, with an empty stack, the exit handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isShown()) {
            drawerLayout.closeDrawers();
        }
        hideSoftKeyboard();
        if (isShowFilterFragment) {
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_FILTER_FRAGMENT));
        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                int count = fm.getBackStackEntryCount();
                if (count > 0) {
                    fm.popBackStack();
                } else {
                    showAlertDialogExitApp();
                }
            } else {
                showAlertDialogExitApp();
            }
        }
    }

    boolean doubleBackToExitPressedOnce = false;

    /**
     * Backs out of bookshelf edit mode, then bookshelf search mode, before exiting. Exit needs two
     * presses within 2000 ms: the first shows a toast and arms the flag, and a delayed task
     * disarms it. The second resets the tab and first-load state, posts EXIT_APP and finishes.
     */
    private void showAlertDialogExitApp() {
        if (btnCloseSetting != null && btnCloseSetting.getVisibility() == View.VISIBLE) {
            onCloseSetting();
        } else if (tvCloseSearch != null && tvCloseSearch.getVisibility() == View.VISIBLE) {
            closeSearchBookShelf();
        } else {
            if (doubleBackToExitPressedOnce) {
                currentPos = 0;
                isFirstLoadTabOak = false;
                isLoginWithServer = false;
                isFirstLoadTabPerson = false;
                isFirstLoadTabLib = false;
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.EXIT_APP));
                finish();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            ToastCompat.makeText(MainActivity.this, R.string.back_to_exit, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000L);
        }
    }

    @Override
    public TextView getActionBarTextview() {
        return tvActionbarTitle;
    }

    /**
     * True shows search and VIP with no title; false shows the title only. Both cases hide every
     * bookshelf toolbar view.
     */
    private void visibleSearchandVip(boolean flag) {
        tvActionbarTitle.setVisibility(flag ? View.GONE : View.VISIBLE);
        btVip.setVisibility(flag ? View.VISIBLE : View.GONE);
        layoutSearch.setVisibility(flag ? View.VISIBLE : View.GONE);
        layoutToolbarBookshelf.setVisibility(View.GONE);
        layoutFilterBookshelf.setVisibility(View.GONE);
        layoutSearchBookshelf.setVisibility(View.GONE);
        btnBookManager.setVisibility(View.GONE);
    }

    /**
     * Closes any open drawer before locking it, so a drawer cannot stay open behind a locked
     * state.
     */
    public void disableSwipDrawer() {
        drawerLayout.closeDrawers();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableSwipDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toggle.setDrawerIndicatorEnabled(true);
        toggle.syncState();
    }

    /**
     * Locks the drawer and removes the navigation icon. showBackNavigation unlocks it and shows
     * the back icon in place of the hamburger.
     */
    public void hideBackNavigation() {
        drawerLayout.closeDrawers();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setNavigationIcon(null);
    }


    public void showBackNavigation() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
    }

    /**
     * The top back stack entry decides: a name starting with "Home_screen" counts as home level.
     * An empty stack gives index -1 and returns false.
     */
    public boolean canNavigationBack() {
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (index >= 0) {
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
            return !isFragmentTypeHome(backEntry);
        }
        return false;
    }

    protected boolean isFragmentTypeHome(FragmentManager.BackStackEntry entry) {
        return (entry.getName().startsWith("Home_screen"));
    }

    @Override
    public void onQuerryClick(String keyWord) {
        if (edSearchBookshelf != null) {
            hideSoftKeyboard();
            edSearchBookshelf.setText(keyWord);
            summitSearch(keyWord);
            edSearchBookshelf.setSelection(edSearchBookshelf.getText().length());
        }
    }

    /**
     * Flag first, then checkbox: the listener then sees no change and does not call back into the
     * fragment that reported the selection.
     */
    @Override
    public void onUnselected() {
        if (checkBoxDeleteBookShelf != null) {
            isSelecteedDeleteAll = false;
            checkBoxDeleteBookShelf.setChecked(false);
        }
    }

    @Override
    public void onSelectedAll() {
        if (checkBoxDeleteBookShelf != null) {
            isSelecteedDeleteAll = true;
            checkBoxDeleteBookShelf.setChecked(true);
        }
    }

    @Override
    public void onCloseEdit() {
        onCloseSetting();
    }

    /**
     * Requests the drawer categories as the guest account. The secure code is built from the md5
     * of "guest" together with the parameters, and only when a pre-login object exists. A
     * non-empty list hides the offline view and builds the drawer; an empty list or an error shows
     * the offline view.
     */
    private void getListCategory() {

        PreLogin loginObj = AccountUtil.getPreLogin();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("*account", "guest");
        hashMap.put("app_version", StringUtil.getVesionApp(this));
        String secureCode = null;
        if (loginObj != null) {
            secureCode = StringUtil.md5("guest");
            secureCode = StringUtil.getSecureCode(secureCode, hashMap);
        }
        if (secureCode != null) {
            hashMap.put("secure_code", secureCode);
        } else {
            hashMap.put("secure_code", "");
        }
        hashMap.put("id", DeviceUtil.getDeviceId(this));
        hashMap.put("os", "android");
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CATEGORY).params(hashMap)
                .dataType(new TypeToken<VegaObject<List<Category>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<List<Category>> data) {
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    listCategory = data.getData();
                    layoutOffline.setVisibility(View.GONE);
                    initNavigation();

                } else {
                    layoutOffline.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                layoutOffline.setVisibility(View.VISIBLE);
            }
        }).doRequest();

    }

    /**
     * Khởi tạo navigation
     *
     */
    private void initNavigation() {
        // Adds the fixed rows around the server categories, then binds the adapter. A tarot row
        // click opens TarotActivity from the bottom.
        plusTaskSlideLeft(listCategory);
        adapterCategory = new CategoryListApdater(this, listCategory);
        adapterCategory.setOnClickListener(() -> {
            startActivity(new Intent(this, TarotActivity.class));
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        });

        listMenu.setLayoutManager(new LinearLayoutManager(this));
        listMenu.setAdapter(adapterCategory);
        // Used when login finished before this adapter existed, so the notification row is
        // inserted as soon as the list is built.
        if (needAddCategory) {
            listCategory.add(1, new Category(getString(R.string.label_notifi_of_you), Const.CATEGORY_TYPE_NOTIFI));
            adapterCategory.notifyDataSetChanged();
        }
        adapterCategory.notifyDataSetChanged();
    }

    /**
     * Shows the tarot start dialog at most once at a time. It is skipped when a notification of
     * type 50 launched the app or when the tarot was already clicked. The title comes from the
     * server config when one is stored.
     */
    private void openDialogTarot() {
        if (startTarotDialog != null && startTarotDialog.isShowing())
            return;

        if (!isShowPopUpTarot || SharePreferenceUtils.getTarotClick(this).isClick()) return;
        startTarotDialog = new StartTarotDialog(this);
        if (checkGameTarotObject != null) {
            startTarotDialog.setTxtTitle(checkGameTarotObject.getMsg());
        }
        startTarotDialog.setOnClickListener(() -> {
            startTarotDialog.dismiss();
            startActivity(new Intent(this, TarotActivity.class));
            overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        });
        startTarotDialog.show();
    }

    /**
     * Signs the account and type with the pre-login token and asks whether the user has a tarot
     * turn left. Data equal to 1, with the game still on, opens the dialog. The banner check
     * follows on success only; on error nothing more happens.
     */
    public void checkTurnLogin() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", preLogin.user);
        hashMap.put("account_type", preLogin.account_type);
        hashMap.put("secure_code", secureCode);
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECK_TURN).params(hashMap).
                dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<Integer> data) {
                if (data != null && data.getCode() == 0 && data.getData() == 1) {
                    if (checkGameTarotObject != null && checkGameTarotObject.getOn() == 1)
                        openDialogTarot();
                }
                checkPopupBanner();
            }


            @Override
            public void onError(Throwable throwable) {
            }
        }).doRequest();
    }

    /**
     * Guests get the dialog when no tarot reading is cached, or when the cached reading's
     * dd/MM/yyyy date is a different calendar day from today. A date that cannot be parsed is
     * printed and no dialog is shown. The banner check runs in every case.
     */
    public void checkTurnNotLogin() {
        DetailTarotCache detailTarotCache = SharePreferenceUtils.getTarot(MainActivity.this);
        if (detailTarotCache.getDetailTarotObject() == null) {
            openDialogTarot();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date data = format.parse(detailTarotCache.getDate());
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(data);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date());
                if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR) ||
                        calendar1.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR)) {
                    openDialogTarot();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        checkPopupBanner();
    }

    /**
     * Resets the stored tarot-click flag when no click is stored, or when the stored dd/MM/yyyy
     * date falls on another year or day of year than today. This re-arms openDialogTarot for the
     * new day. An unparsable date leaves the flag as it is.
     */
    public void checkNextDay() {
        StateClickTarot click = SharePreferenceUtils.getTarotClick(this);
        if (click == null || click.getDate().isEmpty()) {
            SharePreferenceUtils.saveTarotClick(false, MainActivity.this);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date data = format.parse(click.getDate());
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(data);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date());
                if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR) ||
                        calendar1.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR)) {
                    SharePreferenceUtils.saveTarotClick(false, MainActivity.this);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the drawer's fixed rows around the server categories. For example, server rows [A, B]
     * with the VIP flag off and tarot on end up as [login, gift, tarot, request, empty, A, B,
     * policy, support, info]. With tarot off, request and the empty row move to indices 2 and 3.
     */
    private void plusTaskSlideLeft(List<Category> list) {
        Category fanPage = new Category(getString(R.string.category_fan_page), Const.CATEGORY_TYPE_FANPAGE);
        if (!WakaAplication.get().isEnableFlagVip()) {
            Category chinhSach = new Category(getString(R.string.category_policy), Const.CATEGORY_TYPE_PRIVACY);
            Category guiYeuCau = new Category(getString(R.string.category_send_qa), Const.CATEGORY_TYPE_SUPPORT);
            Category taiChinh = new Category(getString(R.string.category_question), Const.CATEGORY_TYPE_QAW);
            Category thongTin = new Category(getString(R.string.category_appinfo), Const.CATEGORY_TYPE_INFO);
            list.add(chinhSach);
            list.add(guiYeuCau);
            list.add(thongTin);
        } else {
            Category thongTin = new Category(getString(R.string.category_appinfo), Const.CATEGORY_TYPE_INFO);
            list.add(thongTin);
        }
        Category dangNhap = new Category(getString(R.string.label_login), Const.CATEGORY_TYPE_ACCOUNT);
        // Inserted after the trailing rows are appended, so the head inserts at fixed indices 0 to
        // 4 do not move the trailing rows.
        list.add(0, dangNhap);
        Category change = new Category(getString(R.string.point_accumulate_points_to_redeem_gift), Const.CATEGORY_TYPE_CHANGE_GIFT);
        list.add(1, change);
        if (checkGameTarotObject != null && checkGameTarotObject.getOn() == 1) {
            Category tarot = new Category(getString(R.string.view_tarot), Const.CATEGORY_TYPE_VIEW_TAROT);
            list.add(2, tarot);
            list.add(3, new Category(getString(R.string.category_request_book), Const.CATEGORY_TYPE_NONE));
            list.add(4, new Category("", Const.CATEGORY_TYPE_EMPTY));
        } else {
            list.add(2, new Category(getString(R.string.category_request_book), Const.CATEGORY_TYPE_NONE));
            list.add(3, new Category("", Const.CATEGORY_TYPE_EMPTY));
        }
    }


    /**
     * Stores "0" as the phone number, shows a toast only if a user was logged in, drops the
     * account, logs out and clicks the store tab. The back stack is cleared once more after the
     * tab click.
     */
    public void reloadHomeWhenSesionTimeout() {
        TaskAction.savePhoneNumber("0");
        if (AccountUtil.getInstance().isLogin()) {
            ToastCompat.makeText(this, R.string.label_session_time_out, Toast.LENGTH_SHORT).show();
        }
        AccountUtil.getInstance().setAccount(null);
        TaskAction.doLogout(MainActivity.this);
        tabStore.performClick();
        clearStack();

    }


    /**
     * Each pop with a null name and POP_BACK_STACK_INCLUSIVE removes every entry at once. A
     * failing pop is printed and the loop goes on.
     */
    private void clearStack() {

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            int count = fm.getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                try {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Time of the last accepted VIP button tap, from SystemClock.elapsedRealtime. It starts at
     * zero, so the first tap passes unless the device booted less than four seconds earlier.
     */
    private long mLastClickBtn;


    /**
     * Does nothing once the activity is finishing. Otherwise it shows a non-cancelable warning
     * where cancel just dismisses and agree opens the audio detail screen.
     */
    private void showPopupWarningAudio(final AudioBookObj audioBookObj) {
        if (!isFinishing()) {
            final Dialog dialogConfirm = new Dialog(this);
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_warning_read);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvSkip = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogConfirm.dismiss();
                }
            });
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showContentAudio(audioBookObj);
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Passes the audio book as a Serializable extra under "bundle audio book intent" to
     * AudioDetailActivity. That key must match the one the detail screen reads.
     */
    private void showContentAudio(AudioBookObj mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle audio book intent", mode);
        Intent intent = new Intent(MainActivity.this, AudioDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

    /**
     * Reopens the library or user tab remembered before a login prompt. The store and acorns tabs
     * need no reopening.
     */
    private void checkCurrentTab() {
        if (currentPos == LIBRARY) {
            tabLibraryClick();
        } else if (currentPos == USER) {
            tabUserClick(false);
        }
    }

    /**
     * These only set or clear a force-hide flag or refresh the info on the mini player, and do
     * nothing when the view is not bound.
     */
    @Override
    public void hideMiniPlayer() {
        if (bottomPlayer != null) {
            bottomPlayer.setForceHide(true);
        }
    }

    @Override
    public void showMiniPlayer() {
        if (bottomPlayer != null) {
            bottomPlayer.setForceHide(false);
        }

    }

    @Override
    public void updatebottomMini() {
        if (bottomPlayer != null) {
            bottomPlayer.updateInfo();
        }
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            isResuming = true;
            if (listCategory == null || listCategory.size() < 1) {
                getListCategory();
                needAddCategory = AccountUtil.getInstance().isLogin() ? true : false;
            }

            // Forces the English locale into the default and the resource configuration on every
            // resume.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            // A playing audio chapter takes priority over the continue-reading card, so the card
            // and its shadow are hidden.
            if (PlayerUtil.getCurrentChapterAudioPlay() != null && continueBookItem.getVisibility() == View.VISIBLE) {
                continueBookItem.setVisibility(View.GONE);
                ivShadowContinue.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResuming = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Static flags outlive the activity, so they are reset here. Later checks of isInited or
        // isResuming then see the screen as gone.
        MainActivity.isInited = false;
        MainActivity.isResuming = false;
        super.onDestroy();
    }

    /**
     * Fetches the account info signed with the pre-login token and parses the raw JSON by hand.
     * Code 0 copies the package list onto the current account and updates the package time. Codes
     * 100 and 101 post SESSIONTIMEOUT. Parse errors are printed.
     */
    public void loadInfoAccount(Context ctx) {
        PreLogin loginObj = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(loginObj.token, loginObj.user);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("account", loginObj.user);
        hashMap.put("secure_code", secureCode);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        ApiGetAccountInfo apiGetAccountInfo = new ApiGetAccountInfo();
        apiGetAccountInfo.params(hashMap).callBack(new FaRequest.RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String result) {
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        if (code == 0) {
                            Account account = new Gson().fromJson(result, Account.class);
                            AccountUtil.getInstance().getAccount().setPackageName(account.getPackageName());
                            TaskAction.updateTimePackage(ctx);
                        } else if (code == 101 || code == 100) {
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ((BaseActivity) ctx).hideLoading();
            }
        }).doRequest();
    }


    /**
     * Dispatches NotifyEvents by type. Each type is checked with its own if, not an else chain, so
     * every matching branch runs for an event.
     */
    @Override
    public void handleEvent(final Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            NotifyEvent eventNotify = (NotifyEvent) event;
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                TaskAction.loadInfoAccount(this);
            }
            // After login it loads marks and notification counts, starts the Realm migration
            // service if it has not run for this account, saves the account to Realm, and
            // refreshes the home recommendations.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) {
                // Update thông tin đánh dấu
                TaskAction.getUserMark(this);
                // send request notifi count

                TaskAction.loadNotifyCount(this);
                // Shifts the shared drawer selection index up by one when it is above 3; the
                // LOGOUT branch shifts it back down.
                if (CategoryListApdater.currentPosition > 3) {
                    CategoryListApdater.currentPosition = CategoryListApdater.currentPosition + 1;
                }

                if (!DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId())) {
                    startService(new Intent(MainActivity.this, MigrationDatabaseService.class));
                }
                RealmUtils.saveAccountDb(AccountUtil.getInstance().getAccount());
                List<Fragment> list = getSupportFragmentManager().getFragments();
                for (Fragment fragment : list) {
                    if (fragment instanceof HomeFragment) {
                        if (AccountUtil.getInstance().isVip()) {
                            ((HomeFragment) fragment).loadBookRecommend();
                        }
                        ((HomeFragment) fragment).loadSchedule();
                    }
                }

                // After 500 ms, login rows are inserted at index 1. If the notification row is
                // already there, only the account-type row is added above it; otherwise that row
                // and then the notification row are added. Without an adapter, needAddCategory
                // hands the job to initNavigation. The remembered tab then reopens, and the
                // continue card shows the last-read book when no audio is playing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapterCategory != null) {
                            if (listCategory.get(1).getType() == Const.CATEGORY_TYPE_NOTIFI) {
                                if (AccountUtil.getInstance().isNetPlusAccount()) {
                                    listCategory.add(1, new Category(getString(R.string.label_netplus_ebook), Const.CATEGORY_TYPE_NETPLUS));
                                    adapterCategory.notifyDataSetChanged();
                                }
                            } else {
                                if (AccountUtil.getInstance().isNetPlusAccount()) {
                                    listCategory.add(1, new Category(getString(R.string.label_netplus_ebook), Const.CATEGORY_TYPE_NETPLUS));
                                    listCategory.add(2, new Category(getString(R.string.label_notifi_of_you), Const.CATEGORY_TYPE_NOTIFI));
                                    adapterCategory.notifyDataSetChanged();
                                } else {
                                    listCategory.add(1, new Category(getString(R.string.label_notifi_of_you), Const.CATEGORY_TYPE_NOTIFI));
                                    adapterCategory.notifyDataSetChanged();
                                }
                            }
                        } else {
                            needAddCategory = true;
                        }
                        checkCurrentTab();
                        BookObj bookObj = RealmUtil.newInstance().getBookLastRead();
                        if (bookObj != null && continueBookItem != null && PlayerUtil.getCurrentChapterAudioPlay() == null) {
                            WakaAplication.get().setLastBookRead(bookObj);
                            continueBookItem.setVisibility(View.VISIBLE);
                            continueBookItem.setView(bookObj);
                            ivShadowContinue.setVisibility(View.VISIBLE);
                        }

                    }
                }, 500);

                // After one second, when online, an open transaction on the default Realm is
                // cancelled before the read, read-time and listen-time stats are sent.
                Handler update = new Handler(Looper.getMainLooper());
                update.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isConnected(MainActivity.this)) {
                            Realm instance = Realm.getDefaultInstance();
                            if (instance.isInTransaction()) {
                                instance.cancelTransaction();
                            }

                            TaskSync.sendUpdateReadContent(MainActivity.this);
                            TaskSync.sendUpdateReadTimeContent(MainActivity.this);
                            TaskSync.sendUpdateListentTimeContent(MainActivity.this);
                        }
                    }
                }, 1000);
            }

            // Only the card's shadow is hidden here, one second after the event.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.HIDE_CONTINUE_ITEM) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivShadowContinue.setVisibility(View.GONE);
                    }
                }, 1000);

            }
            // Logout resets the tab first-load flags and the badge, returns to the store, hides
            // home recommendations, cancels any open Realm transaction and deletes the stored
            // account.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.LOGOUT) {
                isFirstLoadTabPerson = false;
                isFirstLoadTabLib = false;
                tabStoreClick();
                clearStack();
                isLoginWithServer = false;
                WakaAplication.numberNotifi = 0;
                tvNumberNotifyBookShelf.setVisibility(View.GONE);
                needAddCategory = false;
                if (CategoryListApdater.currentPosition > 3) {
                    CategoryListApdater.currentPosition = CategoryListApdater.currentPosition - 1;
                }
                List<Fragment> list = getSupportFragmentManager().getFragments();
                for (Fragment fragment : list) {
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).hideBookRecommend();
                    }
                }
                Realm instance = Realm.getDefaultInstance();
                if (instance.isInTransaction()) {
                    instance.cancelTransaction();
                }
                RealmUtils.deleteAccountDb();
                // After 500 ms, the login rows at indices 1 and 2 are removed, but only when the
                // list holds more than 22 rows. The continue card and the stored last-read book
                // are then cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listCategory != null && adapterCategory != null && listCategory.size() > 22) {
                            if (WakaAplication.get().isNetPlusAccount()) {
                                listCategory.remove(2);
                            }
                            listCategory.remove(1);
                            adapterCategory.notifyDataSetChanged();
                        }
                        WakaAplication.get().setLastBookRead(null);
                        continueBookItem.setVisibility(View.GONE);
                        ivShadowContinue.setVisibility(View.GONE);
                    }
                }, 500);
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_LIST_NEW) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavUtils.showCategoryAll(MainActivity.this, new NewListFragment(), null, false);
                    }
                }, 500);
            }
            // The audio category opens only if the activity is still between onResume and onPause
            // when the 500 ms delay ends.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_LIST_AUDIO) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResuming) {
                            Bundle args = new Bundle();
                            args.putSerializable(Const.BUNDLE_CATEGORY_INTENT, (Serializable) ((NotifyEvent) event).getPayLoad());
                            NavUtils.showCategoryAll(MainActivity.this, new CategoryAudioFragment(), args, false);
                        }
                    }
                }, 500);
            }
            // With no categories loaded yet, startup is rerun and isNotSetupViewPage is set so the
            // pager is not set up again. A logged-in account flagged isAccount3G keeps carrier
            // mode on; any other account is dropped and carrier mode is queried again. With
            // categories present, loadData reruns only when the server login flag is off.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.REFRESH_FRAGMENT) {
                if (listCategory == null) {
                    isNotSetupViewPage = true;
                    needAddCategory = true;
                    if (AccountUtil.getInstance().isLogin()) {
                        if (isAccount3G) {
                            WakaAplication.CARRIER_MODE_ON = true;
                        } else {
                            AccountUtil.getInstance().setAccount(null);
                            needAddCategory = false;
                            checkCarrieMode();
                        }
                    } else {
                        AccountUtil.getInstance().setAccount(null);
                        needAddCategory = false;
                        checkCarrieMode();
                    }
                    checkFlagVip();
                    getListCategory();
                } else {
                    if (!isLoginWithServer) {
                        loadData();
                    }
                }
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.READ_NOTIFICATION) {
                adapterCategory.notifyDataSetChanged();
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.HIDE_MINI_PLAYER) {
                hideMiniPlayer();
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_MINI_PLAYER) {
                showMiniPlayer();
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_ACCOUNT) {
                adapterCategory.notifyDataSetChanged();
            }

            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                reloadHomeWhenSesionTimeout();
                isFirstLoadTabOak = false;
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.NOT_PREVENT_DEVICE) {
                TaskAction.doLogout(this);
            }

            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION) {
                Bundle bundle = (Bundle) eventNotify.getPayLoad();
                NotificationUtils.handleNotify(this, bundle);
            }

            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.TAROT_NOTIFICATION) {
                startActivity(new Intent(this, TarotActivity.class));
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }

            // The stack is cleared at 300 ms and the library tab is clicked at 1000 ms, so the tab
            // switch lands after the pops finish.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearStack();
                    }
                }, 300);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLibrary.performClick();
                    }
                }, 1000);

            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO_MAIN) {
                final AudioBookObj mode = (AudioBookObj) eventNotify.getPayLoad();
                showPopupWarningAudio(mode);

            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.STOP_SERVICE) {
                stopService(new Intent(MainActivity.this, MigrationDatabaseService.class));
            }

            // Saves the book title to search history only when the book was picked while the
            // search panel was open.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.CLICK_BOOK_IN_BOOKSHELF) {
                BookObj mode = (BookObj) eventNotify.getPayLoad();
                if (layoutSearchDetail.getVisibility() == View.VISIBLE) {
                    SearchUtil.saveQueryBookShelfToHistory(mode.getTitle());
                }
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_MENU_CATEGORY) {
                if (isShowMenu) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!canNavigationBack()) {
                                openDrawer();
                                isShowMenu = false;
                            }
                        }
                    }, 200);
                }
            }
            // The rate-app popup is shown at most once per install. The DataStore flag is set
            // before the popup opens.
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_RATE_APP) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DataStore dataStore = WakaAplication.get().getDataStore();
                        if (!dataStore.getBoolean("IS SHOW RATE APP", false)) {
                            dataStore.putBoolean("IS SHOW RATE APP", true);
                            showPopupRateApp();
                        }
                    }
                }, 1000);

            }
            // The badge shows only for counts above zero. Its background is picked by size: 5
            // gives the small badge with "5", 42 the medium badge with "42", and 150 the large
            // badge with "99+".
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.BUNDLE_NUMBER_NOTIFY) {
                int nunber = (int) eventNotify.getPayLoad();
                tvNumberNotifyBookShelf.setVisibility(nunber > 0 ? View.VISIBLE : View.GONE);
                if (nunber < 10) {
                    tvNumberNotifyBookShelf.setBackgroundResource(R.drawable.ic_number_notify_bookshelf_small);
                    tvNumberNotifyBookShelf.setText(nunber + "");
                } else if (nunber < 100) {
                    tvNumberNotifyBookShelf.setBackgroundResource(R.drawable.ic_number_notify_bookshelf_medium);
                    tvNumberNotifyBookShelf.setText(nunber + "");
                } else {
                    tvNumberNotifyBookShelf.setBackgroundResource(R.drawable.ic_number_notify_bookshelf_large);
                    tvNumberNotifyBookShelf.setText("99+");
                }
            }
            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF) {
                TaskAction.loadTotalNotify(this);
            }

            if (eventNotify.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }
        }
    }


    /**
     * Keeps only letters, digits and space characters in the bookshelf search box. When all input
     * is allowed it returns null, which keeps the input unchanged. Otherwise it returns the kept
     * characters; for example typing "ab#c" inserts "abc". Spans from styled input are copied onto
     * the filtered text.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder checkedInput = new StringBuilder(end - start);
            boolean isCharAllow = true;
            for (int i = start; i < end; i++) {
                char charAllow = source.charAt(i);
                if (isCharAllowed(charAllow)) {
                    checkedInput.append(charAllow);
                } else {
                    isCharAllow = false;
                }
            }
            if (isCharAllow) {
                return null;
            } else {
                if (source instanceof Spanned) {
                    SpannableString ss = new SpannableString(checkedInput);
                    TextUtils.copySpansFrom((Spanned) source, start, checkedInput.length(), null, ss, 0);
                    return ss;
                } else {
                    return checkedInput;
                }
            }
        }

        private boolean isCharAllowed(char c) {
            return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
        }
    };

}
