/*
 * Hosts the tarot screen: after its layout loads it hides the action bar and decides which flags
 * the DetailTarotFragment is opened with. That choice rests on login state, a server turn check
 * and a cached tarot result. Logged-in users go through GET_CHECK_TURN and possibly
 * GET_MAP_RESULT_GAME, while others are judged only from the cache in shared preferences. Every
 * opened fragment comes from openDetailTarotFragment, and in the server paths a failed or non-zero
 * response opens none. Separately, the activity keeps the navigation bar hidden in immersive mode.
 */
package anim.dqh.tvw.tarot.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.DetailTarotCache;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class TarotActivity extends BaseActivity {
    /**
     * Stays 0 until checkHideNavigation runs, so focus changes in the first 200 ms do not reapply
     * the immersive flags.
     */
    private int currentApiVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Handler handler = new Handler();
        // The hide is delayed 200 ms after creation and runs once on the main thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkHideNavigation();
            }
        }, 200);
    }

    public void checkHideNavigation() {
        currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {

            // Immersive mode hides the navigation bar until the user swipes it back;
            // onWindowFocusChanged hides it again whenever the window regains focus.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                }
            });
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tarot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Login state picks the path: a server turn check, or a purely local check of the cached
        // result.
        if (AccountUtil.getInstance().isLogin())
            checkTurnLogin();
        else
            checkTurnNotLogin();
    }

    private void checkTurnLogin() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code =
                StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("secure_code", secure_code);
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECK_TURN)
                .params(params)
                .dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Integer> dataReponse) {
                        // With code 0, data 1 goes on to checkMapResult and any other value opens
                        // the fragment with both flags true.
                        if (dataReponse != null && dataReponse.getCode() == 0) {
                            if (dataReponse.getData() == 1)
                                checkMapResult();
                            else
                                openDetailTarotFragment(true, true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                })
                .doRequest();
    }

    private void checkTurnNotLogin() {
        DetailTarotCache cache = SharePreferenceUtils.getTarot(this);
        // No cached tarot object opens the fragment with both flags false.
        if (cache.getDetailTarotObject() == null) {
            openDetailTarotFragment(false, false);
            return;
        }
        // The cached date is compared by calendar day: a differing year or day of year opens the
        // fragment unflipped, so a result cached yesterday, or on the same day of an earlier year,
        // is not reused.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date myDate = null;
        try {
            myDate = formatter.parse(cache.getDate());

            Calendar myCal = Calendar.getInstance();
            myCal.setTime(myDate);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());
            if (myCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR) ||
                    myCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)) {
                openDetailTarotFragment(false, false);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        openDetailTarotFragment(true, false);
    }

    /**
     * Runs the same cache and date checks as checkTurnNotLogin but with the login flag set, and a
     * same-day cache is then confirmed with the server before opening flipped.
     */
    private void checkMapResult() {
        DetailTarotCache cache = SharePreferenceUtils.getTarot(this);
        if (cache.getDetailTarotObject() == null) {
            openDetailTarotFragment(false, true);
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date myDate = null;
        try {
            myDate = formatter.parse(cache.getDate());

            Calendar myCal = Calendar.getInstance();
            myCal.setTime(myDate);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());
            if (myCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR) ||
                    myCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)) {
                openDetailTarotFragment(false, true);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only reached for a same-day or unparseable cache whose tarot object is non-null; its
        // content id signs and parameterises the request as in DetailTarotPresenter.mapResult.
        int content_id = cache.getDetailTarotObject().getContent().getContent_id();
        String content_id_text = String.valueOf(content_id);
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, content_id_text);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_id", content_id_text);
        params.put("secure_code", secure_code);
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_MAP_RESULT_GAME)
                .params(params)
                .dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Integer> dataReponse) {
                        // Only code 0 opens the fragment; any other response or an error leaves
                        // the screen without one.
                        if (dataReponse != null && dataReponse.getCode() == 0) {
                            openDetailTarotFragment(true, true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                })
                .doRequest();
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    /**
     * Flags are set on the new fragment before the transaction commits, so they are in place
     * before its lifecycle starts; replace swaps out any fragment already in frContent.
     */
    public void openDetailTarotFragment(boolean isFlip, boolean isLogin) {
        DetailTarotFragment fragment = new DetailTarotFragment();
        fragment.setFlip(isFlip);
        fragment.setLogin(isLogin);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frContent, fragment)
                .commit();
    }
}
