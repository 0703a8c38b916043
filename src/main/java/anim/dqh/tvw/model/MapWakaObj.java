package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

/**
 * The reading map: the member's own state, the achievements and how many members take part.
 * current_date is the server's date.
 */
public class MapWakaObj implements Serializable {
    private MemberObj member;
    private List<Achievement> achievement;
    private int total_member;
    private String current_date;

    public MemberObj getMember() {
        return member;
    }

    public List<Achievement> getAchievement() {
        return achievement;
    }

    public int getTotal_member() {
        return total_member;
    }

    public String getCurrent_date() {
        return current_date;
    }
}
