/*
 * First step: shows the stored account's display name and round avatar with No and Yes buttons. No
 * clears the stored account and calls the activity's back handling, which on this first step signs
 * out and closes. Yes pushes PreventStepTwoFragment through PreventActivity.showPreventFragment.
 * If no account is stored, the host activity is finished at once.
 */
package anim.dqh.tvw.preventScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.AccountUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;

public class PreventFragment extends BaseFragment {

    @BindView(R.id.tv_name_account)
    TextView tvNameAccount;
    @BindView(R.id.iv_thumb_account)
    FAImageView ivThumbAccount;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_yes)
    TextView tvYes;

    public PreventFragment() {
    }

    @Override
    public void onResume() {
        // The color is set again each time this step resumes, because step two sets the status bar
        // to white; the cast requires this fragment to be hosted by PreventActivity.
        super.onResume();
        ((PreventActivity) getActivity()).setStatusColor(R.color.color_btn_all);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prevent_step_one;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvNameAccount.setText(AccountUtil.getInstance().getAccountDisplay());
        ivThumbAccount.circle(true);
        if (AccountUtil.getInstance().getAccount() != null) {
            ivThumbAccount.callback(new FAImageView.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    ivThumbAccount.setImageResource(R.drawable.ic_avatar_default);
                }
            }).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).loadImage(AccountUtil.getInstance().getAccount().getThumb());
        } else {
            // Without an account there is no thumbnail to load, so the screen is closed.
            getActivity().finish();
        }

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is cleared before onBackPressed, which with one back-stack entry
                // clears it again, signs out and finishes.
                AccountUtil.getInstance().setAccount(null);
                getActivity().onBackPressed();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PreventActivity) getActivity()).showPreventFragment(null, new PreventStepTwoFragment());
            }
        });
    }
}
