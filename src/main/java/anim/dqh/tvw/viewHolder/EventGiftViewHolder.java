/*
 * Shows one EventGift as a row with the gift name as a title and a nested vertical list of its
 * gifts. The adapter framework calls getLayoutResource to inflate item_event_gift, then newHolder
 * to wrap the view in EventGiftItemViewHolder, whose fields the matching binding class fills. It
 * then calls bindViewHolder with the data passed to the constructor.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.EventGift;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.List;

public class EventGiftViewHolder extends VegaBinderView<EventGift> {

    public EventGiftViewHolder(EventGift data) {
        super(data);
    }

    public class EventGiftItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_title_bonus)      TextView        tvTitleBonus;
        @BindView(R.id.recycle_top)         RecyclerView    recycleTop;
        @BindView(R.id.layout_item)         LinearLayout    layoutItem;


        public EventGiftItemViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Last holder bound; overwritten on every bindViewHolder call, so it points to whichever row
     * this data was most recently shown in.
     */
    private EventGiftItemViewHolder holderItem;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (EventGiftItemViewHolder) holder;

        if(holderItem != null && this.data != null){
            holderItem.tvTitleBonus.setText(this.data.getName());

            // A new layout manager and a new FaAdapter are built on every bind, so rebinding a
            // recycled row replaces the nested list instead of reusing it.
            holderItem.recycleTop.setLayoutManager(new LinearLayoutManager(holderItem.getContext()));
            VegaBindAdapter adapter = new FaAdapter();
            // The raw List cast lets the typed gift list be handed to the adapter's object-list
            // method.
            adapter.addAllDataObject((List) this.data.getGifts(),true);
            holderItem.recycleTop.setAdapter(adapter);
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new EventGiftItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_event_gift;
    }
}
