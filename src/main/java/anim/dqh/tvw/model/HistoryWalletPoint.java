package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.HistoryWalletPointViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * One line of the point history: what earned or spent the points, how many and when.
 */
public class HistoryWalletPoint implements IViewBinder, Serializable {
    private String title;
    private int point;
    private String created_time;

    public String getTitle() {
        return title;
    }

    public int getPoint() {
        return point;
    }

    public String getCreated_time() {
        return created_time;
    }

    @Override
    public DataBinder getViewBinder() {
        return new HistoryWalletPointViewHolder(this);
    }
}
