package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * A gift received while reading: its type (21 is a VIP code), the value (a code or a book) and a
 * text to show.
 */
public class GiftReceive implements Serializable {
    private int giftType;
    private String giftValue;
    private String giftDescription;

    public int getGiftType() {
        return giftType;
    }

    public String getGiftValue() {
        return giftValue;
    }

    public String getGiftDescription() {
        return giftDescription;
    }
}
