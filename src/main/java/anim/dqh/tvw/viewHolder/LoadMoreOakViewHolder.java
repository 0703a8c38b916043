/*
 * Same empty load-more row as LoadMoreViewHolder, but inflated from the item_layout_loadmore_oak
 * layout instead.
 */
package anim.dqh.tvw.viewHolder;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.LoadingLoadMore;

public class LoadMoreOakViewHolder extends LoadMoreViewHolder {


    public LoadMoreOakViewHolder(LoadingLoadMore data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_layout_loadmore_oak;
    }

}
