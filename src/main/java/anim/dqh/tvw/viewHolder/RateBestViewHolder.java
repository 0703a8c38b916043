package anim.dqh.tvw.viewHolder;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.RateObj;

/**
 * A featured rating on the book detail screen: same content as RateViewHolder in the compact
 * card layout of that screen.
 */
public class RateBestViewHolder extends RateViewHolder {

    public RateBestViewHolder(RateObj data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_rate_best;
    }
}
