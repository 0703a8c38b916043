/*
 * Ranking user that chooses its own row layout: getViewBinder returns a special, normal or plain
 * holder according to typeTop. typeTop and listTopSpecial are the only fields with setters, so
 * they are the ones assigned after the object is built. The other fields are read-only.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.TopRankingNormalViewHolder;
import anim.dqh.tvw.viewHolder.TopRankingSpecialViewHolder;
import anim.dqh.tvw.viewHolder.TopUsersViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A user of a ranking. TYPE_RANKING_SPECIAL is the podium row that shows listTopSpecial (the
 * first three); TYPE_RANKING_NORMAL the other rows; unset is a user of a chart with its gift.
 */
public class TopUsers implements IViewBinder, Serializable {
    private int position;
    private String username;
    private String fullname;
    private String avatar;
    private MetricObj metric;
    private Gift gift;
    private List<TopUsers> listTopSpecial;
    /**
     * Null until setTypeTop is called. Null stands for the plain chart-user case, so the enum has
     * no value for it.
     */
    private TypeTop typeTop;

    public int getPosition() {
        return position;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public MetricObj getMetric() {
        return metric;
    }

    public Gift getGift() {
        return gift;
    }

    public List<TopUsers> getListTopSpecial() {
        return listTopSpecial;
    }

    public void setListTopSpecial(List<TopUsers> listTopSpecial) {
        this.listTopSpecial = listTopSpecial;
    }

    public TypeTop getTypeTop() {
        return typeTop;
    }

    public void setTypeTop(TypeTop typeTop) {
        this.typeTop = typeTop;
    }

    @Override
    public DataBinder getViewBinder() {
        // Comparing with == means a null typeTop fails both checks without throwing and falls
        // through to TopUsersViewHolder.
        if (typeTop == TypeTop.TYPE_RANKING_SPECIAL) {
            return new TopRankingSpecialViewHolder(this);
        } else if (typeTop == TypeTop.TYPE_RANKING_NORMAL) {
            return new TopRankingNormalViewHolder(this);
        }
        return new TopUsersViewHolder(this);
    }

    /**
     * Has only two values. Any row not set to one of them uses the plain holder.
     */
    public enum TypeTop {
        TYPE_RANKING_NORMAL,
        TYPE_RANKING_SPECIAL
    }
}
