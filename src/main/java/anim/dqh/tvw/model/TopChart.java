/*
 * Ranking chart that is its own list row: getViewBinder wraps it in a TopChartViewHolder, and
 * top_users carries the chart's users, each of which can be a row too.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.TopChartViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A ranking chart and its top users.
 */
public class TopChart implements IViewBinder, Serializable {
    private String name;
    private List<TopUsers> top_users;

    public String getName() {
        return name;
    }

    public List<TopUsers> getTop_users() {
        return top_users;
    }

    @Override
    public DataBinder getViewBinder() {
        return new TopChartViewHolder(this);
    }
}
