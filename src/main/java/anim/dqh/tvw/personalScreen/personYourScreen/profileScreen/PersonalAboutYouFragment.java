/*
 * Shows the signed-in user's reading profile and a grid of wishlisted books. initView takes a
 * Profile from the fragment arguments and fills the views at once through initContent; with no
 * arguments it calls loadUserProfile, whose callback stores mProfile and then calls initContent.
 * It always requests page 1 of the "wishlist"/"all" library list. The response is marked BOOK_TOP,
 * kept in listBookCare and shown through adapterLibrary. On a tablet in portrait the last
 * number_remove_book_horizontal books are left out. onConfigurationChanged rebuilds a new adapter
 * from listBookCare with the same trim, applied in portrait on any device.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.profileScreen;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.Profile;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalAboutYouFragment extends BaseFragment {

    @BindView(R.id.background_account)
    FAImageView backgroundAccount;

    @BindView(R.id.tv_name_account)
    TextView tvNameAccount;

    @BindView(R.id.tv_month)
    TextView tvMonth;

    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.tv_label_month)
    TextView tvLabelMonth;

    @BindView(R.id.tv_label_year)
    TextView tvLabelYear;

    @BindView(R.id.tv_number_time)
    TextView tvNumberTime;

    @BindView(R.id.blurr_view)
    RealtimeBlurView blurrView;

    @BindView(R.id.tv_number_volume)
    TextView tvNumberVolume;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;

    @BindView(R.id.tv_user_description)
    TextView tvUserDescription;

    @BindView(R.id.profile_layout)
    FrameLayout profileLayout;

    @BindView(R.id.iv_shadow)
    ImageView ivShadow;

    @BindView(R.id.tv_save_money)
    TextView tvSaveMoney;

    @BindView((R.id.recyle_care))
    HomeCategoryNotRefresh recyleCare;

    /**
     * Adapter for the wishlist grid; it is created in initView before the list request is sent,
     * because the request callback clears and fills it.
     */
    private FaAdapter adapterLibrary;
    /**
     * Set either from the fragment arguments or by the profile request; initContent reads it.
     */
    private Profile mProfile;
    /**
     * Last wishlist page returned by the server, kept so onConfigurationChanged can rebuild the
     * grid without a new request.
     */
    private List<BookObj> listBookCare = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_you;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keyed by the literal "bundle profile object"; a caller must store a Profile under
            // exactly this key, or mProfile stays null and initContent stops at its first access.
            mProfile = (Profile) bundle.getSerializable("bundle profile object");
            initContent();
        } else
            loadUserProfile(getActivity());
        // Must exist before loadListLibrary below, since that request's callback clears and fills
        // this adapter.
        adapterLibrary = new FaAdapter();
        recyleCare.setLabel(getResources().getString(R.string.label_book_care));
        recyleCare.setHideViewAll();
        // Column count comes from the size_item_grid integer resource, so layout qualifiers can
        // change it per device.
        recyleCare.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        loadListLibrary(getActivity(), "wishlist", "all", 1);
        // Hides the host's bottom bar when the host is MainActivity; in other hosts the call is
        // skipped.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setShowBottomBar(false);
    }

    @Override
    protected boolean showBottomBar() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new adapter is built on each change rather than reusing adapterLibrary, so the books
        // shown match only the new orientation.
        FaAdapter adapterCare = new FaAdapter();
        if (TaskAction.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
            List<IViewBinder> lisBookShow = new ArrayList<>();
            // In portrait the last N books are dropped, where N is number_remove_book_horizontal;
            // with 12 books and N = 2, items 0 to 9 are shown. When the list has N or fewer books,
            // nothing is added and the grid is empty.
            if (listBookCare.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                for (int i = 0; i < listBookCare.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                    lisBookShow.add(listBookCare.get(i));
                }
                adapterCare.addAllDataObject(lisBookShow, true);
            }
        } else {
            adapterCare.addAllDataObject((List) listBookCare, true);
        }
        // Resets the grid's item count to the column resource, which may differ in the new
        // configuration.
        recyleCare.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        recyleCare.setAdapter(adapterCare);
    }

    public void loadListLibrary(Context context, String typeLibrary, String typeContent, final int pageNo) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the session token, user, account type and the two library
        // filters, so those same filter values must also be sent below.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, typeLibrary, typeContent);
        // LinkedHashMap keeps the parameters in insertion order when the request is built.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("type", typeLibrary);
        params.put("content_type", typeContent);
        params.put("secure_code", secureCode);
        params.put("page_no", pageNo + "");
        // Page size is read from a resource, not passed in, so every caller gets the same page
        // length.
        params.put("page_size", String.valueOf(context.getResources().getInteger(R.integer.size_item_load_api)));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        // The anonymous subclass keeps the generic type VegaObject<List<BookObj>> at runtime, so
        // the response can be parsed into that shape.
        TypeToken dataType = new TypeToken<VegaObject<List<BookObj>>>() {
        };

        FaRequest req = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY);
        req.params(params).dataType(dataType.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> responseObject) {
                if (responseObject != null && responseObject.getData() != null) {
                    for (int i = 0; i < responseObject.getData().size(); i++) {
                        // Each book is marked BOOK_TOP before it goes into the adapter, so the
                        // grid lays it out with that book type.
                        responseObject.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                    }
                    // Replaces the stored list with this response rather than adding to it, so
                    // only the requested page is kept.
                    listBookCare = responseObject.getData();
                    adapterLibrary.clear();
                    // The portrait trim here applies only on tablets; phones always show the whole
                    // list.
                    if (WakaAplication.isTablet) {
                        if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                            List<IViewBinder> lisBookShow = new ArrayList<>();
                            if (listBookCare.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                                for (int i = 0; i < listBookCare.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                                    lisBookShow.add(listBookCare.get(i));
                                }
                                adapterLibrary.addAllDataObject(lisBookShow, true);
                            }
                        } else {
                            adapterLibrary.addAllDataObject((List) listBookCare, true);
                        }
                    } else {
                        adapterLibrary.addAllDataObject((List) listBookCare, true);
                    }
                    recyleCare.setAdapter(adapterLibrary);
                    recyleCare.setVisibility(View.VISIBLE);
                } else if (responseObject != null && responseObject.getCode() == 101 || responseObject != null && responseObject.getCode() == 100) {
                    sendEventTimeOut();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).doRequest();
    }

    private void initContent() {
        // A null view, a null profile or a null nested field throws NullPointerException; the
        // catch stops filling at that point, and the views already set keep their values.
        try {
            tvNameAccount.setText(mProfile.getAccount_name());
            // The background image comes from the stored account's thumbnail, not from the
            // profile.
            backgroundAccount.loadImage(AccountUtil.getInstance().getAccount().getThumb());

            tvNumberTime.setText(StringUtil.doubleToStringNoDecimal(mProfile.getTotal_reading_time()));
            tvNumberVolume.setText(StringUtil.doubleToStringNoDecimal(mProfile.getTotal_book().intValue()));
            // On API 19 and lower the blur overlay is hidden and the image is stretched with
            // FIT_XY.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                blurrView.setVisibility(View.GONE);
                backgroundAccount.setScaleType(ImageView.ScaleType.FIT_XY);
            } else blurrView.setVisibility(View.VISIBLE);
            if (mProfile.getTotal_money() != null) {
                // Total money arrives as a string and is parsed as an int before formatting; when
                // it is null the view shows "0".
                int strigbuild = Integer.parseInt(mProfile.getTotal_money());
                tvTotalMoney.setText(StringUtil.doubleToStringNoDecimal(strigbuild));
            } else tvTotalMoney.setText("0");

            tvSaveMoney.setText(StringUtil.doubleToStringNoDecimal(mProfile.getSave_money()));
            // Replaces the "@username" placeholder in the profile's idiom text with the account's
            // display name.
            tvUserDescription.setText(mProfile.getIdiom().replace("@username", AccountUtil.getInstance().getAccountDisplay()));
            // The two slots tvYear and tvMonth show the two largest non-zero units of the
            // duration, relabeled as needed. For example, year 0, month 3, day 5 shows "3" with
            // the month label and "5" with the day label. When the second unit is zero, its slot
            // and label are hidden. When year, month and day are all zero, "1" with the day label
            // is shown.
            if (mProfile.getDuration_time().getYear() > 0) {
                tvYear.setText(mProfile.getDuration_time().getYear() + "");
                if (mProfile.getDuration_time().getMonth() > 0) {
                    tvMonth.setText(mProfile.getDuration_time().getMonth() + "");
                } else {
                    tvMonth.setVisibility(View.GONE);
                    tvLabelMonth.setVisibility(View.GONE);
                }
            } else {
                if (mProfile.getDuration_time().getMonth() > 0) {
                    tvYear.setText(mProfile.getDuration_time().getMonth() + "");
                    tvLabelYear.setText(getString(R.string.label_month));
                    if (mProfile.getDuration_time().getDay() > 0) {
                        tvMonth.setText(mProfile.getDuration_time().getDay() + "");
                        tvLabelMonth.setText(getString(R.string.label_day));
                    } else {
                        tvMonth.setVisibility(View.GONE);
                        tvLabelMonth.setVisibility(View.GONE);
                    }

                } else {
                    if (mProfile.getDuration_time().getDay() > 0) {
                        tvYear.setText(mProfile.getDuration_time().getDay() + "");
                        tvLabelYear.setText(getString(R.string.label_day));
                        if (mProfile.getDuration_time().getHour() > 0) {
                            tvMonth.setText(mProfile.getDuration_time().getHour() + "");
                            tvLabelMonth.setText(getString(R.string.label_hour));
                        } else {
                            tvMonth.setVisibility(View.GONE);
                            tvLabelMonth.setVisibility(View.GONE);
                        }
                    } else {
                        tvYear.setText("1");
                        tvLabelYear.setText(getString(R.string.label_day));
                    }
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public void loadUserProfile(Context context) {
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // Unlike the library request, the secure code here covers only the token and the user.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        TypeToken dataType = new TypeToken<VegaObject<Profile>>() {

        };

        FaRequest req = WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERPROFILE);
        req.params(params).dataType(dataType.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Profile>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Profile> responseObject) {
                // mProfile and the views are updated only when data is present; a null or empty
                // response leaves the screen as it was.
                if (responseObject != null && responseObject.getData() != null) {
                    mProfile = responseObject.getData();
                    initContent();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).doRequest();
    }

}
