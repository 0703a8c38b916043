package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * A promotion attached to an acorn pack.
 */
public class PromotionPackage implements Serializable {
    private String promotion_text;
    private String action_name;

    public String getPromotion_text() {
        return promotion_text;
    }

    public String getAction_name() {
        return action_name;
    }
}
