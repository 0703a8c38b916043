/*
 * Binds one SearchBox into a titled row that holds a horizontal RecyclerView of its items. Each
 * bind builds a fresh FaAdapter from the box's list and attaches it with a new horizontal
 * LinearLayoutManager. The inner list therefore never carries items over from a box bound earlier.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.SearchBox;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * One box of the combined search result: the kind of content as title and its items in a
 * horizontal list (each item shows and opens itself).
 */
public class SearchBoxViewHolder extends VegaBinderView<SearchBox> {

    public SearchBoxViewHolder(SearchBox data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        SearchBoxItemViewHolder holderItem = (SearchBoxItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getTitle());
        // A new adapter on each bind drops the items of whatever box this recycled row showed
        // before.
        FaAdapter adapter = new FaAdapter();
        // A null list leaves the adapter empty, giving a title with no items.
        if (data.getList() != null) {
            adapter.addAllDataObject(data.getList(), false);
        }
        holderItem.listContent.setLayoutManager(new LinearLayoutManager(holderItem.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With nested scrolling disabled, the horizontal list does not take part in nested
        // scrolling with its parent list.
        holderItem.listContent.setNestedScrollingEnabled(false);
        holderItem.listContent.setAdapter(adapter);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new SearchBoxItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_search_box;
    }

    public static class SearchBoxItemViewHolder extends VegaViewHolder {
        TextView tvTitle;
        RecyclerView listContent;

        public SearchBoxItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            listContent = view.findViewById(R.id.list_content);
        }
    }
}
