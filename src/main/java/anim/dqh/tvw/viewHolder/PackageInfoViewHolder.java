/*
 * Shows one Package as a package-status row with a register control in a multi-view-type list.
 * getLayoutResource names the row layout, newHolder wraps an inflated row in the inner holder, and
 * bindViewHolder fills that holder from data. The holder from the latest bind is kept in
 * holderItem, which the row's click listener also reads when tapped.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.task.TaskAction;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.ArrayList;

public class PackageInfoViewHolder extends VegaBinderView<Package> {

    private PackageInfoItemViewHolder holderItem;

    public PackageInfoViewHolder(Package data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_info;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast throws ClassCastException for any holder that was not created by newHolder of
        // this class.
        holderItem = (PackageInfoItemViewHolder) holder;
        if (holderItem != null && data != null) {
            String _owner = data.owner;
            String _alias = data.alias;
            // instanceof is false for null as well as for a non-ArrayList value, so a missing
            // carrier_sms list takes the else branch: the register layout is hidden and the
            // package name is appended to alias in the status text.
            if (data.getCarrier_sms() instanceof ArrayList) {
                if (data.is_waka_vip) {
                    holderItem.tvRegisterVip.setText(R.string.label_buy_more_vip);
                } else {
                    holderItem.tvRegisterVip.setText(R.string.label_buy_more_store);
                }
                // label_vip_infomation is a format string filled with the alias (alias plus name
                // in the other branch) and expired_time.
                holderItem.tvStatusPackage.setText(holderItem.getContext().getResources().getString(R.string.label_vip_infomation, _alias, data.expired_time));
                holderItem.layoutRegister.setVisibility(View.VISIBLE);
            } else {
                holderItem.tvRegisterVip.setText(holderItem.getContext().getResources().getString(R.string.label_cancal_vip));
                holderItem.layoutRegister.setVisibility(View.GONE);
                holderItem.tvStatusPackage.setText(holderItem.getContext().getResources().getString(R.string.label_vip_infomation, _alias + " " + data.name, data.expired_time));
            }
            // The listener is set in both branches but re-tests carrier_sms at click time; in the
            // else branch the layout is GONE, so it is not normally tappable. A click logs an
            // analytics event through GaUtils and then calls TaskAction.checkShowBuyPackage with a
            // null second argument.
            holderItem.layoutRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getCarrier_sms() instanceof ArrayList) {
                        GaUtils.getInstant(holderItem.getContext()).sendEvent("Tài khoản", "Click function", "Mua thêm VIP");
                        TaskAction.checkShowBuyPackage(holderItem.getContext(), null);
                    }
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PackageInfoItemViewHolder(itemView);
    }

    /**
     * Non-static inner holder whose package-private fields are set and cleared by
     * PackageInfoViewHolder$PackageInfoItemViewHolder_ViewBinding.
     */
    public class PackageInfoItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_status_package)
        TextView tvStatusPackage;

        @BindView(R.id.tv_register_vip)
        TextView tvRegisterVip;

        @BindView(R.id.layout_register)
        LinearLayout layoutRegister;

        public PackageInfoItemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
