/*
 * A list item for a load-more row that picks one of two view holders from a flag fixed at
 * construction.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.LoadMoreOakViewHolder;
import anim.dqh.tvw.viewHolder.LoadMoreViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class LoadingLoadMore implements IViewBinder {
    private boolean isOak;
    public LoadingLoadMore(boolean isOak) {
        this.isOak = isOak;
    }

    @Override
    public DataBinder getViewBinder() {
        // When true, the result is LoadMoreOakViewHolder. Otherwise it is LoadMoreViewHolder. A
        // new holder is made on each call.
        if(isOak){
            return new LoadMoreOakViewHolder(this);
        }else
            return new LoadMoreViewHolder(this);
    }
}
