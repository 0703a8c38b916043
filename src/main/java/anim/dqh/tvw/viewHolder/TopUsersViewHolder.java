/*
 * Shows one top-user entry: an avatar, a display name and the name of the user's gift, in an item
 * whose width is a fixed fraction of the screen. The list framework builds the item view from
 * getLayoutResource, wraps it through newHolder, then calls bindViewHolder, which reads the
 * TopUsers given to the constructor. The last bound holder is kept in holderItem. The item
 * holder's constructor sizes the row once, so a rebind reuses that width and only refreshes the
 * text and image.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TopUsers;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class TopUsersViewHolder extends VegaBinderView<TopUsers> {
    private TopUserItemViewHolder holderItem;

    public TopUsersViewHolder(TopUsers data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast throws if the framework passes a holder not built by newHolder; the null check
        // below covers only a null holder.
        holderItem = (TopUserItemViewHolder) holder;
        if (holderItem != null && data != null) {
            // The avatar label is the full name unless StringUtil.isEmpty reports it empty, in
            // which case the username is used.
            SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(),
                    !StringUtil.isEmpty(data.getFullname()) ? data.getFullname() : data.getUsername(), holderItem.ivThumbAccount);
            // Name display rule: a non-null, non-empty full name wins; otherwise a username that
            // passes the e-mail check is shown masked; anything else is shown as is.
            if (data.getFullname() != null && !data.getFullname().equals(""))
                holderItem.tvNameAccount.setText(data.getFullname());
            else if (StringUtil.isEmailValid(data.getUsername())) {
                // mask the last three characters of the e-mail's local part
                String[] s = data.getUsername().split("@");
                String str = s[0].substring(0, Math.max(0, s[0].length() - 3));
                // Continuing the example, the text becomes "al***@x.com".
                holderItem.tvNameAccount.setText(str + "***" + "@" + s[1]);
            } else {
                holderItem.tvNameAccount.setText(data.getUsername());
            }
            // Requires data.getGift() to be non-null; the guard above checks only the holder and
            // data.
            holderItem.tvNameTitle.setText(data.getGift().getName());
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TopUserItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_top_user;
    }

    /**
     * Item holder whose fields are filled by the matching _ViewBinding class.
     */
    public class TopUserItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb_account)
        ImageView ivThumbAccount;
        @BindView(R.id.tv_name_account)
        TextView tvNameAccount;
        @BindView(R.id.tv_name_title)
        TextView tvNameTitle;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public TopUserItemViewHolder(View itemView) {
            super(itemView);
            // Runs inside the constructor, so layoutItem must already be bound when super returns,
            // and the context must be a BaseActivity or the cast throws.
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthItem = getContext().getResources().getInteger(R.integer.size_item_top_ranking_horizental);
            // Example: a 1080 px wide screen and a resource value of 3 give 360.0, truncated to
            // 360 px below.
            float widthScreenWithMargin = ((float) metrics.widthPixels / widthItem);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutItem.getLayoutParams();
            // Only the existing params object is changed; the item is not yet laid out, so the new
            // width is used at its first layout.
            params.width = (int) widthScreenWithMargin;
        }
    }
}
