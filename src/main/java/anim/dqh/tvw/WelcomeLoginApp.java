/*
 * Shows a welcome screen asking the user to agree before logging in. An optional action name from
 * the intent extras is shown in tvNameFunction. Agreeing calls WakaLoginImp.showLogin with a
 * callback read from TransportData. Cancel, the back icon and the back key all report an
 * unfinished login to that callback and close the screen with an exit animation.
 */
package anim.dqh.tvw;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import vn.com.mimenix.clipvn.util.TransportData;

public class WelcomeLoginApp extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_name_function)
    TextView tvNameFunction;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_argree)
    TextView tvArgree;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private String nameAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a non-empty value replaces the label text; a missing key or an empty string
            // leaves the layout's own text.
            nameAction = bundle.getString("bundle string key");
            if(!StringUtil.isEmpty(nameAction )){
                tvNameFunction.setText(nameAction);
            }
        }
        tvWelcome.setText(Html.fromHtml(getResources().getString(R.string.label_welcome_login_waka) + " <font'><b>Waka</font"));
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is looked up on each click, so one stored after the screen opened
                // is still picked up. When none is stored, showLogin receives a null listener.
                WakaLoginImp.LoginListen loginListen = (WakaLoginImp.LoginListen) TransportData.getInstant().getObject("put callback welcome interface");
                if (loginListen != null){
                    WakaLoginImp.showLogin(WelcomeLoginApp.this,loginListen);
                }else {
                    WakaLoginImp.showLogin(WelcomeLoginApp.this,null);
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public boolean noFlagLimit() {
        return false;
    }

    /**
     * Default back handling runs first, then finishActivity notifies the callback and applies the
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity(){
        WakaLoginImp.LoginListen loginListen = (WakaLoginImp.LoginListen) TransportData.getInstant().getObject("put callback welcome interface");
        if (loginListen != null){
            // Reports a login that did not finish, with code 99, before the screen closes.
            loginListen.onLoginFinish(false,99);
        }
        finish();
        overridePendingTransition(R.anim.alway_stand,R.anim.exit_to_bottom);
    }
}
