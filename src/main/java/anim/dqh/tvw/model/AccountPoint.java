package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Point, level and coin balances of the signed-in account as the server reports them; the caller
 * copies each value into the stored Account.
 */
public class AccountPoint implements Serializable {
    private int point;
    private int level;
    private int total_nut;
    private int total_leaf;

    public int getPoint() {
        return point;
    }

    public int getLevel() {
        return level;
    }

    public int getTotal_nut() {
        return total_nut;
    }

    public int getTotal_leaf() {
        return total_leaf;
    }
}
