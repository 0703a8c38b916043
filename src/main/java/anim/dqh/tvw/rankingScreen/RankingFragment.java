/*
 * Shows the top-level ranking screen: it picks the phone or tablet layout, requests the list of
 * leaderboard tabs, and on success fills the ViewPager with a RankingAdapter page per TabRanking
 * and links the TabLayout to it. The share button captures the pager into a bitmap on the next
 * draw, saves it through ShareUtils and opens a share chooser. A reply with code 100 or 101 posts
 * a SESSIONTIMEOUT NotifyEvent on EventBus, which RankingActivity answers by closing. Back, share
 * and page changes each send an analytics event through GaUtils.
 */
package anim.dqh.tvw.rankingScreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.TabRanking;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.share.ShareUtils;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankingFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share_author)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_ranking)
    TabLayout tabRanking;
    @BindView(R.id.pager_ranking)
    ViewPager pagerRanking;
    /**
     * Prefix for shared screenshots; genFileNameShare appends "_" plus the current millisecond
     * time and ".jpeg".
     */
    public static final String FILE_NAME = "waka_share_ranking";

    private RankingAdapter adapter;
    /**
     * Starts at 0, and elapsedRealtime counts from boot, so the first tap passes unless the device
     * booted less than 4 s ago.
     */
    private long mLastClickShare = 0;

    @Override
    protected int getLayoutId() {
        if (WakaAplication.isTablet) {
            return R.layout.fragment_ranking_tablet;
        }
        return R.layout.fragment_ranking;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setHasOptionsMenu(true);
        // The request is asynchronous, so the pager has no adapter until the callback in
        // loadLeaderBoard succeeds.
        loadLeaderBoard();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaUtils.getInstant(getActivity()).sendEvent("BXH", "Click button", "Back");
                // Delegates to the activity, which for RankingActivity finishes with the
                // exit-to-bottom animation.
                getActivity().onBackPressed();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent continuous click, interval 4 sec
                if (SystemClock.elapsedRealtime() - mLastClickShare < 4000) {
                    return;
                }
                // The time is stored before the permission check, so a tap that only asks for
                // permission also starts the 4 s lockout.
                mLastClickShare = SystemClock.elapsedRealtime();

                // Without write permission this tap only requests it; no share is started by it.
                if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                    GaUtils.getInstant(getActivity()).sendEvent("BXH", "Click button", "Chia sẻ");
                    shareImage();
                } else {
                    ((BaseActivity) getActivity()).checkRequestPermission();
                }
            }
        });
        pagerRanking.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 logs one label and every other page logs the second, so with more than
                // two tabs all later pages share that label.
                if (position==0){
                    GaUtils.getInstant(getActivity()).sendEvent("BXH", "Click button", "Mọt sách");
                }
                else {
                    GaUtils.getInstant(getActivity()).sendEvent("BXH", "Click button", "Mọt truyện");

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
    /**
     * Each call yields a new name, e.g. "waka_share_ranking_<millis>.jpeg", so successive shares
     * do not reuse one file name.
     */
    public static String genFileNameShare(String fileName) {
        return fileName + "_" + System.currentTimeMillis() + ".jpeg";
    }

    public void shareImage(){
        // The capture waits for the next pre-draw pass; the listener removes itself first so each
        // shareImage call captures once.
        pagerRanking.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                pagerRanking.getViewTreeObserver().removeOnPreDrawListener(this);
                pagerRanking.setDrawingCacheEnabled(false);
                pagerRanking.buildDrawingCache();
                // The bitmap is whatever the pager currently shows, i.e. the visible ranking page.
                Bitmap bm = pagerRanking.getDrawingCache();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                Uri screenshotUri = null;
                // A NullPointerException from getImageUri is caught and leaves the Uri null; the
                // intent is still sent with a null EXTRA_STREAM.
                try {
                    screenshotUri = ShareUtils.getImageUri(getActivity(), bm, genFileNameShare(FILE_NAME));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                try {
                    // With no app able to take the share, the ActivityNotFoundException is
                    // swallowed and nothing is shown.
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.label_share_image)));
                } catch (ActivityNotFoundException ex) {

                }
                // Returning true lets the pending frame draw as usual.
                return true;
            }
        });
    }

    /**
     * Requests the tab list; the LinkedHashMap keeps the parameters in insertion order, and
     * secure_code is derived from the stored token and user.
     */
    public void loadLeaderBoard(){
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(getActivity()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTLEADERBOARD).params(params)
                .dataType(new TypeToken<VegaObject<List<TabRanking>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TabRanking>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<TabRanking>> vegaObjectList) {
                        if (vegaObjectList != null && vegaObjectList.getData() != null) {
                            // The child fragment manager makes each tab page a fragment nested
                            // inside this one.
                            adapter = new RankingAdapter(getChildFragmentManager(),vegaObjectList.getData());
                            pagerRanking.setAdapter(adapter);
                            // setupWithViewPager builds one tab per adapter page, using the
                            // adapter's page titles.
                            tabRanking.setupWithViewPager(pagerRanking);
                        } else {
                            // Only codes 100 and 101 are acted on; any other empty reply, like
                            // onError, leaves the pager empty with no message.
                            if((vegaObjectList != null && vegaObjectList.getCode() == 101) ||  (vegaObjectList != null && vegaObjectList.getCode() == 100)) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                })
                .doRequest();
    }
}
