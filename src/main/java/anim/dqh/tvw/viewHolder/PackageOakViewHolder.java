/*
 * Shows one PackageOak purchase offer as a row. The row has a title built from the nut count, a
 * price, two optional brief lines, and a view-more control that expands the description.
 * getLayoutResource supplies item_package_oak, newHolder wraps the row in
 * PackageOakItemViewHolder, and bindViewHolder fills it. The click listener reads the holder
 * through the holderItem field, so it acts on whichever holder this binder bound last.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.PackageOak;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PackageOakViewHolder extends VegaBinderView<PackageOak> {

    private PackageOakItemViewHolder holderItem;

    public PackageOakViewHolder(PackageOak data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_oak;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // Any exception during binding, including a failed cast or a null from the model, is
        // printed and swallowed. The row may then be left partly filled instead of the list
        // failing.
        try {
            holderItem = (PackageOakItemViewHolder) holder;
            if (holderItem != null && data != null) {
                // StringUtil.doubleToStringNoDecimal formats the double getters for display; the
                // text around them is fixed, with " vnđ" after the price.
                holderItem.tvNamePackage.setText("Gói " + StringUtil.doubleToStringNoDecimal(data.getNut()) + " Hạt Sồi");
                holderItem.tvPricePackage.setText(StringUtil.doubleToStringNoDecimal(data.getPrice()) + " vnđ");
                // An empty brief sets empty text and hides the view so the row collapses; a
                // non-empty brief is shown as given.
                holderItem.tvDescription.setText(!StringUtil.isEmpty(data.getBrief_level_1()) ? data.getBrief_level_1() : "");
                holderItem.tvDescription.setVisibility(!StringUtil.isEmpty(data.getBrief_level_1()) ? View.VISIBLE : View.GONE);
                holderItem.tvLeaf.setText(!StringUtil.isEmpty(data.getBrief_level_2()) ? data.getBrief_level_2() : "");
                holderItem.tvLeaf.setVisibility(!StringUtil.isEmpty(data.getBrief_level_2()) ? View.VISIBLE : View.GONE);
                // Only descriptions over three lines get the view-more control: a getLineCount of
                // 4 shows it, and 3 hides it.
                if (data.getLineCount() > 3) {
                    holderItem.tvViewMore.setVisibility(View.VISIBLE);
                } else {
                    holderItem.tvViewMore.setVisibility(View.GONE);
                }
                holderItem.tvViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The line cap is lifted first so that the full, trimmed description can
                        // render in tvDescription, replacing the brief text. The control then
                        // hides itself, so the row expands only once per bind.
                        holderItem.tvDescription.setMaxLines(Integer.MAX_VALUE);
                        holderItem.tvDescription.setText(data.getDescription().trim());
                        holderItem.tvViewMore.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PackageOakItemViewHolder(itemView);
    }

    public class PackageOakItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_price_package)
        TextView tvPricePackage;

        @BindView(R.id.tv_name_package)
        TextView tvNamePackage;

        @BindView(R.id.tv_number_acorn)
        TextView tvNumberAcorn;

        @BindView(R.id.tv_title_topic)
        TextView tvDescription;

        @BindView(R.id.tv_title_leaf)
        TextView tvLeaf;

        @BindView(R.id.tv_view_more)
        TextView tvViewMore;

        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public PackageOakItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
