/*
 * Displays one PackageLeaf as a row that shows only its name, using layout item_package_leaf.
 * newHolder wraps the row in PackageLeafItemViewHolder, and bindViewHolder copies data.getName()
 * into that holder's text view.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.PackageLeaf;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PackageLeafViewHolder extends VegaBinderView<PackageLeaf> {

    private PackageLeafItemViewHolder holderItem;

    public PackageLeafViewHolder(PackageLeaf data) {
        super(data);
    }


    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PackageLeafItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (PackageLeafItemViewHolder) holder;
        // With a null data or holder the text is left unchanged, so a recycled row keeps whatever
        // name it showed before.
        if (data != null && holderItem != null) {
            holderItem.tvNamePackage.setText(data.getName());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_leaf;
    }

    /**
     * Non-static inner holder; its tvNamePackage is set through the package-private field by the
     * matching ViewBinding class.
     */
    public class PackageLeafItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_name_package)
        TextView tvNamePackage;

        public PackageLeafItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
