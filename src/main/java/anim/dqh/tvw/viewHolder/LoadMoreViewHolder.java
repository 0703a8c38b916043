/*
 * Represents a load-more placeholder row. It inflates item_layout_loadmore and wraps it in a bare
 * LoadMoreItemViewHolder, so the row shows only the layout's static content.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.LoadingLoadMore;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class LoadMoreViewHolder extends VegaBinderView<LoadingLoadMore> {

    public LoadMoreViewHolder(LoadingLoadMore data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new LoadMoreItemViewHolder(v);
    }

    /**
     * Nothing to bind here. The LoadingLoadMore data is never read, so the row looks the same at
     * every position.
     */
    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_layout_loadmore;
    }

    public class LoadMoreItemViewHolder extends VegaViewHolder {

        public LoadMoreItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
