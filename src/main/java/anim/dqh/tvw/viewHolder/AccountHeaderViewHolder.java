/*
 * Binds the drawer's account row from the shared AccountUtil singleton; the row's Category
 * supplies only the logged-out label. populate reads the login state each time the row is bound,
 * and onClick checks it again at tap time, so the tap follows the current state even if the row
 * was bound before a login or logout. The tap path drives the drawer, the user tab and the login
 * listener of MainActivity, so it needs the row to sit inside that activity.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * First row of the drawer menu. Logged in, it shows the account's avatar, name and points and a
 * tap opens the user tab; logged out, it shows the row's label ("log in") and a tap starts the
 * login.
 */
public class AccountHeaderViewHolder extends BaseViewHolder<Category> {
    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvPoint;
    private CategoryListApdater adapter;

    public AccountHeaderViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        this.adapter = adapter;
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvName = itemView.findViewById(R.id.tv_name);
        tvPoint = itemView.findViewById(R.id.tv_point);
    }

    @Override
    public void populate(Category category) {
        // The account is read only when isLogin is true and getAccount is non-null; any other case
        // falls to the logged-out look.
        if (AccountUtil.getInstance().isLogin() && AccountUtil.getInstance().getAccount() != null) {
            Account account = AccountUtil.getInstance().getAccount();
            String display = AccountUtil.getInstance().getAccountDisplay();
            tvName.setText(display);
            tvPoint.setVisibility(View.VISIBLE);
            // Points are rounded and grouped by thousands before the label is appended, e.g.
            // 12345.6 gives "12,346 " followed by the point label.
            tvPoint.setText(StringUtil.doubleToStringNoDecimal(account.getPoint()) + " "
                    + itemView.getContext().getString(R.string.label_point));
            SDKHelper.setupAvatar(itemView.getContext(), account.getThumb(), display, ivAvatar);
        } else {
            // This branch resets the point text and the avatar because a recycled holder may still
            // show an earlier logged-in binding.
            tvName.setText(category.getName());
            tvPoint.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
    }

    @Override
    public void onClick(View view) {
        // Any context other than MainActivity ends the tap with nothing done, because closeDrawer,
        // tabUserClick and loginListen are reached only through that activity.
        if (!(view.getContext() instanceof MainActivity)) return;
        final MainActivity activity = (MainActivity) view.getContext();
        // The drawer closes first on both paths, before the user tab or the login opens.
        activity.closeDrawer();
        if (AccountUtil.getInstance().isLogin()) {
            GaUtils.getInstant(activity).sendEvent("Menu", "Click button", "Tài khoản");
            activity.tabUserClick(false);
        } else {
            GaUtils.getInstant(activity).sendEvent("Menu", "Click button", "Đăng nhập");
            WakaLoginImp.showLogin(activity, activity.loginListen);
        }
    }
}
