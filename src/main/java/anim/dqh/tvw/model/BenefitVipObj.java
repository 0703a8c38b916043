package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Banner describing the VIP benefits, with separate images for phones and tablets.
 */
public class BenefitVipObj implements Serializable {
    private String image_url;
    private String image_url_tablet;

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_tablet() {
        return image_url_tablet;
    }
}
