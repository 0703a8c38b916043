/*
 * Binds one TopChart to a list row, showing its name as a title and its top users in a nested
 * RecyclerView, and hiding the whole row when there are no users. newHolder wraps an inflated view
 * in TopChartItemViewHolder, and bindViewHolder casts its holder argument back to that type before
 * filling it. The latest bound holder is kept in holderItem.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.TopChart;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.List;

public class TopChartViewHolder extends VegaBinderView<TopChart> {

    public TopChartViewHolder(TopChart data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // Any holder not made by newHolder fails this cast with a ClassCastException.
        holderItem = (TopChartItemViewHolder) holder;
        if (holderItem == null || data == null)
            return;

        holderItem.tvTitleBonus.setText(data.getName());
        // Visibility is set on both branches, so a reused row that was hidden for an empty chart
        // shows again when bound to a chart with users.
        if (data.getTop_users() != null && data.getTop_users().size() > 0) {
            holderItem.itemView.setVisibility(View.VISIBLE);
            boolean isTablet = WakaAplication.isTablet;
            // Tablets get a single horizontally scrolling row of users; other devices get a
            // three-column vertical grid.
            if (isTablet) {
                holderItem.recycleTop.setLayoutManager(new LinearLayoutManager(holderItem.getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                holderItem.recycleTop.setLayoutManager(new GridLayoutManager(holderItem.getContext(), 3));
            }
            // A new layout manager and a new adapter are built on every bind rather than reused
            // from an earlier bind.
            VegaBindAdapter adapter = new FaAdapter();
            // The raw List cast lets the typed user list go into the adapter's object-based add
            // method.
            adapter.addAllDataObject((List) data.getTop_users(), true);
            holderItem.recycleTop.setAdapter(adapter);
        } else {
            holderItem.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_top_chart;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TopChartItemViewHolder(view);
    }

    public class TopChartItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_title_bonus)
        TextView tvTitleBonus;
        @BindView(R.id.recycle_top)
        RecyclerView recycleTop;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public TopChartItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Overwritten on each bind, so it refers only to the holder bound most recently.
     */
    private TopChartItemViewHolder holderItem;

}
