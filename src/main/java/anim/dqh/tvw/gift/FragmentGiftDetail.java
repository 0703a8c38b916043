/*
 * Shows the detail of one point-gift item passed in the fragment arguments and lets the user act
 * on it. initView reads the gift, attaches a GiftChangePointPresenter and asks it for the item's
 * detail; loadGiftDetail merges the reply into the gift, and updateData fills the header, dates,
 * description and the single action button. What that button does depends on whether the item is
 * still to be redeemed with points or already redeemed, and on its numeric type: it can call the
 * presenter, open a VIP-code popup, copy to the clipboard, open an account screen or go back. A
 * share button checks storage permission, renders the page into a bitmap and hands it to a system
 * chooser, while an app bar listener fades the header content as it collapses.
 */
package anim.dqh.tvw.gift;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.gift.giftChangePoint.GiftChangePointLoadView;
import anim.dqh.tvw.gift.giftChangePoint.GiftChangePointPresenter;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.model.MarkIntroduction;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.popup.PopupEnterVipCode;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.share.ShareUtils;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.model.VegaObject;

import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.projectbase.customview.CircularImageView;

/**
 * Implements the presenter's view interface, so the presenter reports results by calling back into
 * the methods below. The host must be MyPointActivity, because initView casts the activity to it
 * to hide its toolbar.
 */
public class FragmentGiftDetail extends BaseFragment implements GiftChangePointLoadView {
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_thumb_bg)
    ImageView ivThumbBg;
    @BindView(R.id.iv_avatar)
    CircularImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_change_gift)
    TextView tvChangeGift;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.layout_content_parent)
    CoordinatorLayout layoutContentParent;
    @BindView(R.id.tv_code_card)
    TextView tvCodeCard;
    @BindView(R.id.tv_serial)
    TextView tvSerial;
    @BindView(R.id.exp_change_point)
    TextView expChangePoint;
    @BindView(R.id.exp_change_point_center)
    TextView expChangePointCenter;
    @BindView(R.id.exp_use)
    TextView expUse;
    @BindView(R.id.one)
    LinearLayout one;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.view_left)
    TextView view_left;
    @BindView(R.id.view_right)
    TextView view_right;


    /**
     * Permission-explanation dialog builder, created on first use by showAlertAcceptPermission and
     * reused on later calls, so its buttons are wired only once.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * The gift being shown, read from the fragment arguments in initView. loadGiftDetail
     * overwrites some of its fields in place, and every later read, including the click handler,
     * sees those updates.
     */
    private GiftPoint pointGift;
    private PreLogin preLogin;
    /**
     * Account snapshot taken in initView. The type-4 action uses it to choose between opening
     * account info and showing the mail dialog, so a login made after this fragment opened is not
     * seen here.
     */
    private Account account;
    private GiftChangePointPresenter presenter;

    private boolean isShareClick;

    /**
     * Request code passed with the storage permission request.
     */
    private static final int REQUEST_READ_WRITE_STORAGE = 112;

    /**
     * Prefix for the shared image file; genFileNameShare appends a timestamp and EXTENSION_FILE.
     */
    public static final String FILE_NAME = "waka_share_gift";
    public static final String EXTENSION_FILE = ".jpeg";

    private View view;

    /**
     * Time of the last accepted share, in elapsedRealtime milliseconds, used by initShare to drop
     * repeated taps within one second.
     */
    private long mLastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The arguments must hold a GiftPoint under BUNDLE_GIFT_POINT. It is read before init
        // because init sends its id to the presenter.
        pointGift = (GiftPoint) getArguments().getSerializable(Const.BUNDLE_GIFT_POINT);
        preLogin = AccountUtil.getPreLogin();
        account = AccountUtil.getInstance().getAccount();
        presenter = new GiftChangePointPresenter();
        // The presenter is attached before init issues the detail request, so its reply has a view
        // to call back.
        presenter.attachView(this);
        init();
        ((MyPointActivity) getActivity()).isShowToolbar(false);
        // On tablets the two side text views are made visible; on phones they are removed from the
        // layout with GONE.
        if (WakaAplication.isTablet) {
            view_left.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.VISIBLE);
        } else {
            view_left.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the header is sized and the app bar listener registered before the detail
     * request goes out, and the close and share handlers are wired last. The action button gets
     * its handler only later, in updateData.
     */
    private void init() {
        setLayoutParam(layoutHeader);
        initCollap();
        presenter.getRedeemItemDetail(getContext(), pointGift.getId());
        initOnclick();
    }

    /**
     * Gives the header a 2:1 aspect from the screen width in pixels. For example, a
     * 1080-pixel-wide screen yields 1080 * 8 / 16 = 540 pixels of height, and integer division
     * drops any fraction.
     */
    private void setLayoutParam(RelativeLayout layoutHeader) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int widthScreen = displaymetrics.widthPixels;
        int height = widthScreen * 8 / 16;
        ViewGroup.LayoutParams layoutParams = layoutHeader.getLayoutParams();
        layoutParams.width = widthScreen;
        layoutParams.height = height;
        layoutHeader.setLayoutParams(layoutParams);
        layoutHeader.requestLayout();
    }

    /**
     * Fades the header content as the app bar scrolls, where i is the vertical offset: 0 when
     * fully open and negative while collapsing.
     */
    private void initCollap() {
        appbarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                // Offset 0 forces full opacity. Otherwise a collapsed bar hides the content, an
                // expanded one shows it fully, and in between the alpha is 80 / -i. An offset of
                // -160 gives 0.5, and an offset of -1000 gives 0.08, which setActionbarAlpha turns
                // into 0.
                if (i != 0) {
                    if (state == State.COLLAPSED) {
                        setActionbarAlpha(0, true);
                    } else if (state == State.EXPANDED) {
                        setActionbarAlpha(1.0f, false);
                    } else {
                        setActionbarAlpha(80 / (float) (-i), false);
                    }
                } else {
                    setActionbarAlpha(1.0f, false);
                }
            }
        });
    }

    /**
     * Applies an alpha to layoutContent. A collapsed call sets 0 directly; otherwise the value is
     * clamped to the range 0..255, and any result under 0.1 is snapped to 0 so a nearly invisible
     * header is fully hidden.
     */
    private void setActionbarAlpha(float alpha, boolean isCollap) {
        float MIN_ALPHA = 0F;
        float MAX_ALPHA = 255F;

        if (isCollap) {
            ViewCompat.setAlpha(layoutContent, 0);
        } else {
            float clampedAlpha = Math.max(Math.min(alpha, MAX_ALPHA), MIN_ALPHA);
            ViewCompat.setAlpha(layoutContent, clampedAlpha < 0.1 ? 0 : clampedAlpha);
        }
    }

    /**
     * The list, change, mark, error, session, wallet and verify callbacks are left empty. This
     * screen reacts only to loadGiftDetail and checkBoughtItem.
     */
    @Override
    public void loadGiftChangePoint(List<GiftPoint> listGiftpoint) {

    }

    /**
     * Copies only the description, the received flag and the used-expiry time from the fetched
     * detail onto the argument gift, then redraws. Title, point, type, code and the other dates
     * keep their argument values. A null reply leaves the screen as first inflated, since
     * updateData runs nowhere else in this class.
     */
    @Override
    public void loadGiftDetail(GiftPoint listGiftpoint) {
        if (listGiftpoint != null) {
            pointGift.setDescription(listGiftpoint.getDescription());
            pointGift.setReceived(listGiftpoint.isReceived());
            pointGift.setUsed_expired_time(listGiftpoint.getUsed_expired_time());
            updateData();
        }
    }

    @Override
    public void changeGift(VegaObject<Gift> result) {

    }

    @Override
    public void loadMarkIntroduction(List<MarkIntroduction> results) {

    }

    @Override
    public void loadError(String mMessage) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {

    }

    @Override
    public void sessionTimeOut(String message) {

    }

    @Override
    public void loadgetWalletHistory(List<HistoryWalletPoint> listHistoryWalletPoint) {

    }

    @Override
    public void updateVerifyAccount(VegaObject resultVerifyAcc) {

    }

    /**
     * Handles the result of a book lookup. A readable item opens BookReaderScreen with the book in
     * the extras, but only once the host reports write permission; without it the host is asked to
     * request permission and the reader is not opened here. Items that cannot be read go to
     * TaskAction.checkShowBuyPackage whether or not the account is VIP.
     */
    @Override
    public void checkBoughtItem(BoughtItem boughtItem, BookObj mBookObj) {
        if (boughtItem.isRead()) {
            if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", mBookObj);
                Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // The enter-from-bottom transition is applied right after startActivity, so it
                // animates this launch.
                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            } else {
                ((BaseActivity) getActivity()).checkRequestPermission();
            }
        } else if (AccountUtil.getInstance().isVip()) {
            String namePacket = ((anim.dqh.tvw.model.Package) AccountUtil.getInstance().getAccount().getPackageName().get(0)).owner;
            TaskAction.checkShowBuyPackage(getActivity(), mBookObj);
        } else {
            TaskAction.checkShowBuyPackage(getActivity(), mBookObj);
        }
    }

    /**
     * Fills the screen from pointGift and binds the action button. When both dates exist they are
     * split between expChangePoint and expUse; when only one exists it goes to the single centre
     * line expChangePointCenter.
     */
    private void updateData() {
        if (pointGift != null) {
            if (ivAvatar != null) {
                ivAvatar.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(pointGift.getTitle());
            tvPoint.setText(StringUtil.doubleToStringNoDecimal(pointGift.getPoint()) + " " + getString(R.string.label_point));
            // The card code and serial lines appear only for redeemed type-3 gifts and only for
            // non-empty values; otherwise they keep their layout visibility.
            if (pointGift.getType() == 3 && pointGift.getTypeGift() == GiftPoint.TypeGift.TYPE_GIFT_CHANGED) {
                if (!StringUtil.isEmpty(pointGift.getCode())) {
                    tvCodeCard.setVisibility(View.VISIBLE);
                    tvCodeCard.setText(getResources().getString(R.string.label_card_code) + " " + pointGift.getCode());
                }
                if (!StringUtil.isEmpty(pointGift.getSerial())) {
                    tvSerial.setVisibility(View.VISIBLE);
                    tvSerial.setText(getResources().getString(R.string.label_serial) + " " + pointGift.getSerial());
                }
            }
            // For a gift still to be redeemed with points, status 2 shows only the start time.
            // Otherwise, with expiry A and redeem time B both set, expChangePoint shows the start
            // label with B and expUse shows the deadline with A. With only an expiry, the centre
            // line shows it; when the expiry is empty, the centre line shows the start time under
            // the deadline label.
            if (pointGift.getTypeGift() == GiftPoint.TypeGift.TYPE_GIFT_CHANGE_POINT) {
                if (pointGift.getStatus() == 2) {
                    expChangePointCenter.setText(getString(R.string.label_start_time_change_gift) + ": " + pointGift.getStart_time());
                    expChangePointCenter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_time_changed), null, null, null);
                } else {
                    if (!TextUtils.isEmpty(pointGift.getExpired_time()) && !TextUtils.isEmpty(pointGift.getRedeem_time())) {
                        expChangePoint.setText(getString(R.string.label_start_time_change_gift) + " " + pointGift.getRedeem_time());
                        expChangePoint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_date_change_gift), null, null, null);
                        expUse.setText(getString(R.string.label_deadline) + " " + pointGift.getExpired_time());
                        expUse.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_deadline), null, null, null);
                    } else {
                        if (!TextUtils.isEmpty(pointGift.getExpired_time())) {
                            expChangePointCenter.setText(getString(R.string.label_deadline) + " " + pointGift.getExpired_time());
                            expChangePointCenter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_time_changed), null, null, null);
                        } else {
                            expChangePointCenter.setText(getString(R.string.label_deadline) + " " + pointGift.getStart_time());
                            expChangePointCenter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_time_changed), null, null, null);
                        }
                    }
                }
            } else {
                // Redeemed gifts use the use-by date and the redeem time. When both are present
                // they are split across two lines; otherwise the centre line shows the use-by date
                // if set, else the redeem time.
                if (!TextUtils.isEmpty(pointGift.getUsed_expired_time()) && !TextUtils.isEmpty(pointGift.getRedeem_time())) {
                    expUse.setText(getString(R.string.label_hsd) + " " + pointGift.getUsed_expired_time());
                    expUse.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_deadline), null, null, null);
                    expChangePoint.setText(getString(R.string.label_time_change) + " " + pointGift.getRedeem_time());
                    expChangePoint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_date_change_gift), null, null, null);
                } else {
                    if (!TextUtils.isEmpty(pointGift.getUsed_expired_time())) {
                        expChangePointCenter.setText(getString(R.string.label_hsd) + " " + pointGift.getUsed_expired_time());
                        expChangePointCenter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_deadline), null, null, null);
                    } else {
                        expChangePointCenter.setText(getString(R.string.label_time_change) + " " + pointGift.getRedeem_time());
                        expChangePointCenter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_date_change_gift), null, null, null);
                    }
                }
            }
        }
        // These run outside the null check above, so pointGift must be non-null. A missing
        // description or avatar is skipped like an empty one.
        if (!TextUtils.isEmpty(pointGift.getDescription())) {
            tvContent.setText(Html.fromHtml(pointGift.getDescription()));
        }
        if (!TextUtils.isEmpty(pointGift.getAvatar())) {
            loadImageAvatar(ivThumbBg, pointGift.getAvatar());
            loadImageAvatar(ivAvatar, pointGift.getAvatar());
        }
        // The button label follows the same split as the click handler below: status decides it
        // for gifts still to be redeemed, and the numeric type decides it for redeemed ones. A
        // redeemed gift of any type other than 1, 2, 3, 4 or 6 keeps whatever label the layout
        // had.
        if(pointGift.getTypeGift() == GiftPoint.TypeGift.TYPE_GIFT_CHANGE_POINT) {
            if (pointGift.getStatus() == 2){
                tvChangeGift.setText("COMING SOON");
            }else {
                tvChangeGift.setText("đổi ngay");
            }
        }else {
            if (pointGift.getType() == 1)
                tvChangeGift.setText("đọc sách");
            else if (pointGift.getType() == 2)
                tvChangeGift.setText("nhập mã vip: " + pointGift.getCode());
            else if (pointGift.getType() == 3)
                tvChangeGift.setText("Sao chép");
            else if (pointGift.getType() == 4)
                tvChangeGift.setText("Gửi thông tin nhận quà");
            else if (pointGift.getType() == 6)
                tvChangeGift.setText("Đóng");
        }
        // The listener is set again on each updateData call, replacing the previous one, and it
        // reads pointGift at click time.
        tvChangeGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gifts still to be redeemed: status 2 makes the tap do nothing. If isReceived is
                // set, type 1 only shows a toast and other types ask for confirmation before
                // presenter.changeGift; if it is not set, changeGift is called at once. Type and
                // id go to the presenter as strings built by concatenation.
                if (pointGift.getTypeGift() == GiftPoint.TypeGift.TYPE_GIFT_CHANGE_POINT) {
                    if (pointGift.getStatus() != 2) {
                        if (pointGift.isReceived()) {
                            if (pointGift.getType() == 1) {
                                ToastCompat.makeText(getContext(), getString(R.string.label_only_change_gift), Toast.LENGTH_SHORT).show();
                            } else {
                                // The dialog is built only while the host activity is alive, since
                                // showing a dialog on a finishing activity fails.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                            .setTitle(getString(R.string.notify))
                                            .setMessage(getString(R.string.text_noti_channge_gift))
                                            .setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(getString(R.string.label_argree), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (pointGift != null)
                                                        presenter.changeGift(getContext(), pointGift.getType() + "", pointGift.getId() + "", pointGift.getTitle());
                                                }
                                            })
                                            .create().show();
                                }
                            }
                        } else {
                            presenter.changeGift(getContext(), pointGift.getType() + "", pointGift.getId() + "", pointGift.getTitle());
                        }
                    }
                } else {
                    // Redeemed gifts: type 1 asks the presenter for book info by the gift code,
                    // type 2 opens the VIP-code popup prefilled with the code, type 3 copies the
                    // code, type 4 collects account details, and type 6 goes back.
                    if (pointGift.getType() == 1)
                        presenter.getBookInfo(getContext(), pointGift.getCode() + "", "book");
                    else if (pointGift.getType() == 2) {
                        if (!getActivity().isFinishing())
                            ((BaseActivity) getContext()).showDialog(PopupEnterVipCode.newInstance(String.valueOf(pointGift.getCode())));
                    } else if (pointGift.getType() == 3) {
                        // Copies only a non-empty code, labelled with the coupon label, and
                        // confirms with a toast; an empty code makes the tap do nothing.
                        if (pointGift != null && pointGift.getCode() != null && !pointGift.getCode().isEmpty()) {
                            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText(getString(R.string.label_code_coupon), pointGift.getCode());
                            clipboardManager.setPrimaryClip(clipData);
                            ToastCompat.makeText(getContext(), getString(R.string.label_copy), Toast.LENGTH_SHORT).show();
                        }
                    } else if (pointGift.getType() == 4) {
                        // With a context and an account snapshot, the account info screen opens;
                        // otherwise, while the activity is alive, a dialog asks the user to send
                        // their details by mail.
                        if (getContext() != null && account != null) {
                            WakaLoginImp.showAccount(new OnVegaIDShowAccountInfoListener() {
                                @Override
                                public void onChanged(String s, VegaIDAccountObject vegaIDAccountObject, SDKHelper.VegaIDUpdateAccountType type) {
                                    // A password change or logout ends the local session through
                                    // logoutDevice. Any other change first refreshes the stored
                                    // account from the returned object, when present, and then
                                    // lets updateAcc react to the type.
                                    if (type != SDKHelper.VegaIDUpdateAccountType.CHANGE_PASSWORD && type != SDKHelper.VegaIDUpdateAccountType.LOGOUT) {
                                        if (vegaIDAccountObject != null) {
                                            AccountUtil.getInstance().convertVegaIDAccountObject(vegaIDAccountObject);
                                        }
                                        updateAcc(type);
                                    } else {
                                        logoutDevice();
                                    }
                                }
                            });
                        } else if (getActivity() != null && !getActivity().isFinishing()) {
                            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getContext());
                            alertDialog.setTitle(R.string.notify)
                                    .setMessage("Mời bạn gửi thông tin tài khoản và phần quà đã đổi đến hòm mail: support@giftshop.example để nhận quà sớm nhất nhé!")
                                    .setPositiveButton(R.string.label_close, null);
                            alertDialog.show();
                        }
                    } else if (pointGift.getType() == 6) {
                        getActivity().onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Waits 500 ms on the looper of the calling thread before logging out and setting the
     * REFRESH_LIBRARY flag to 1 in the data store.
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

    /**
     * Only email and phone changes trigger a server update of verification status; logout routes
     * to logoutDevice, and the remaining types do nothing.
     */
    private void updateAcc(SDKHelper.VegaIDUpdateAccountType type) {
        if (type == SDKHelper.VegaIDUpdateAccountType.LOGOUT) {
            logoutDevice();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_AVATAR) {

        } else if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_EMAIL) {
            updateVerifyAccount();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CHANGE_PHONE) {
            updateVerifyAccount();
        } else if (type == SDKHelper.VegaIDUpdateAccountType.CONNECT_SOCIAL) {

        } else if (type == SDKHelper.VegaIDUpdateAccountType.CANCEL_CONNECT) {

        } else if (type == SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO) {

        } else if (type == SDKHelper.VegaIDUpdateAccountType.UPDATE_IDENTITY) {

        }
    }

    /**
     * Sends the current account's email and mobile verification statuses, as strings, to the
     * presenter. It reads the account afresh rather than the snapshot field, so the values reflect
     * the conversion done just before.
     */
    private void updateVerifyAccount() {
        String verify_email_status = String.valueOf(AccountUtil.getInstance().getAccount().verify_email_status);
        String verify_mobile_status = String.valueOf(AccountUtil.getInstance().getAccount().verify_mobile_status);
        presenter.updateVerifyAccount(getActivity(), verify_email_status, verify_mobile_status);
    }

    /**
     * Puts text in exactly one of the two date lines, showing that line and hiding the other:
     * isShow true picks expChangePoint, and false picks expChangePointCenter.
     */
    private void setValueForTextView(String conten, boolean isShow) {
        if (isShow) {
            expChangePoint.setText(conten);
            expChangePoint.setVisibility(View.VISIBLE);
            expChangePointCenter.setVisibility(View.GONE);
        } else {
            expChangePointCenter.setText(conten);
            expChangePointCenter.setVisibility(View.VISIBLE);
            expChangePoint.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the URL with Picasso into a 110 by 110 center-cropped image and shows the default
     * collection drawable while loading and on failure. Both the background and the round avatar
     * use it.
     */
    private void loadImageAvatar(ImageView idView, String urlAvatar) {
        Picasso.with(getContext())
                .load(urlAvatar)
                .placeholder(R.drawable.ic_waka_default_collection)
                .error(R.drawable.ic_waka_default_collection)
                .resize(110, 110)
                .centerCrop()
                .into(idView);
    }

    /**
     * Close pops the fragment back stack; share runs the permission check, and any exception it
     * throws is discarded.
     */
    private void initOnclick() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    processCheckRequestPermission();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * There are three outcomes. If permission is granted, sharing starts at once; if it is not
     * granted and there is no rationale to show, it is requested from the system; if a rationale
     * is due, the explanation dialog opens. The rationale check returns false both before the
     * first request and after the user chose not to be asked again, so both cases take the request
     * path.
     */
    public void processCheckRequestPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissionRedPhoneState();
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showAlertAcceptPermission();
                }
            }
        } else {
            initShare();
        }
    }

    /**
     * Drops taps less than a second after the last accepted one. A tap at 5000 ms after one at
     * 4400 ms is ignored, while one at 5400 ms goes through and becomes the new reference.
     */
    private void initShare() {
        try {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            isShareClick = true;
            shareImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareImage() {
        Bitmap icon = loadBitmapFromView(layoutContentParent);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri mIcon = null;
        try {
            String fileName = genFileNameShare(FILE_NAME);
            mIcon = ShareUtils.getImageUri(getActivity(), icon, fileName);
        } catch (NullPointerException e) {
            ToastCompat.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, mIcon);
        try {
            startActivity(Intent.createChooser(share, getResources().getString(R.string.title_share_image)));
        } catch (ActivityNotFoundException ex) {

        }
    }

    private void requestPermissionRedPhoneState() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_READ_WRITE_STORAGE);
    }

    /**
     * Builds a fresh drawing cache of layoutContentParent and returns its bitmap; the cache is
     * destroyed first so an earlier capture is not reused. The bitmap belongs to the view's cache,
     * so it stays valid only until that cache is destroyed or rebuilt.
     */
    public Bitmap loadBitmapFromView(View v) {
        layoutContentParent.destroyDrawingCache();
        layoutContentParent.setDrawingCacheEnabled(false);
        layoutContentParent.buildDrawingCache(false);
        Bitmap bitmap = layoutContentParent.getDrawingCache();
        return bitmap;
    }

    /**
     * Appends the current epoch milliseconds and EXTENSION_FILE. For example, the prefix
     * waka_share_gift at 12345 ms gives waka_share_gift_12345.jpeg, so successive shares get
     * distinct names unless two fall in the same millisecond.
     */
    public static String genFileNameShare(String nameFileWithOutExtension) {
        return nameFileWithOutExtension + "_" +
                System.currentTimeMillis() + EXTENSION_FILE;
    }

    /**
     * The positive button carries the cancel label and only closes the dialog. The negative button
     * carries the agree label and opens this app's system details screen, where storage access can
     * be granted. The builder is kept, so each call shows a new dialog with the same setup.
     */
    private void showAlertAcceptPermission() {
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(getActivity());
            mBuilder.setTitle(R.string.notify).setMessage(R.string.request_permission_to_read_and_write_share)
                    .setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(getString(R.string.label_argree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.cancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    });
        }
        mBuilder.show();
    }
}
