package anim.dqh.tvw.model;

/**
 * The day's tarot reading kept in preferences, with the date ("dd/MM/yyyy") it was drawn.
 */
public class DetailTarotCache {
    private String date;
    private DetailTarotObject detailTarotObject;

    public DetailTarotCache(String date, DetailTarotObject detailTarotObject) {
        this.date = date;
        this.detailTarotObject = detailTarotObject;
    }

    public String getDate() {
        return date;
    }

    public DetailTarotObject getDetailTarotObject() {
        return detailTarotObject;
    }
}
