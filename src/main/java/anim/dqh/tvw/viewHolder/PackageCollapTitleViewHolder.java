/*
 * Binds the toggle row of a package list, built from one Package that acts as the toggle plus the
 * package list passed to the constructor. The label shows one of two texts depending on the
 * toggle's collapse flag. A tap flips that flag on the toggle and on the packages from index 2 up
 * to, but not including, the last one, then redraws the whole adapter.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Package;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PackageCollapTitleViewHolder extends VegaBinderView<Package> {
    private PackageCollapItemViewHolder holderItem;
    /**
     * The constructor replaces this with the caller's list, not a copy. The flag changes made
     * below are therefore visible to whoever holds that list.
     */
    private List<Package> listPackage = new ArrayList<>();

    public PackageCollapTitleViewHolder(Package data, List<Package> packages) {
        super(data);
        this.listPackage = packages;

    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new PackageCollapItemViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (PackageCollapItemViewHolder) holder;
        if (holderItem == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // A true flag shows the expand label and a false flag the collapse label.
        if (data.isCollap) {
            holderItem.tvCollapTitle.setText("Xem thêm gói");
        } else {
            holderItem.tvCollapTitle.setText("Rút gọn");
        }
        holderItem.tvCollapTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isCollap()) {
                    // The analytics event is sent only when expanding.
                    GaUtils.getInstant(holderItem.getContext()).sendEvent("Thanh toán", "Click button", "Xem thêm gói");
                    data.setCollap(false);
                    // Example: with 6 packages, indexes 2, 3 and 4 change, while 0, 1 and the last
                    // one keep their flag. With 3 or fewer packages, no list item changes.
                    for (int i = 2; i < listPackage.size() - 1; i++) {
                        listPackage.get(i).setCollap(false);
                    }
                    // A full redraw makes the adapter bind its rows again with the new flags.
                    getAdapter().notifyDataSetChanged();
                } else {
                    data.setCollap(true);
                    for (int i = 2; i < listPackage.size() - 1; i++) {
                        listPackage.get(i).setCollap(true);
                    }
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_collap_title;
    }

    public class PackageCollapItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_collap_title)
        TextView tvCollapTitle;

        public PackageCollapItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
