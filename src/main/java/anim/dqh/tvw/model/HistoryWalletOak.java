package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.HistoryWalletOakViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * One line of the acorn wallet history: a top-up, or (buyContent) a purchase of content;
 * leaf marks amounts counted in leaves rather than acorns.
 */
public class HistoryWalletOak implements IViewBinder, Serializable {
    private String title;
    private int amount;
    private String created_time;
    private boolean buyContent;
    private boolean leaf;

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreated_time() {
        return created_time;
    }

    public boolean isBuyContent() {
        return buyContent;
    }

    public void setBuyContent(boolean buyContent) {
        this.buyContent = buyContent;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    @Override
    public DataBinder getViewBinder() {
        return new HistoryWalletOakViewHolder(this);
    }
}
