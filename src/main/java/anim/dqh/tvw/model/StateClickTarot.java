package anim.dqh.tvw.model;

/**
 * Whether the tarot was opened today, with the date ("dd/MM/yyyy") of that state. Read back
 * from "{}" the date is empty.
 */
public class StateClickTarot {
    private String date = "";
    private boolean click;

    public StateClickTarot() {
    }

    public StateClickTarot(String date, boolean click) {
        this.date = date;
        this.click = click;
    }

    public String getDate() {
        return date;
    }

    public boolean isClick() {
        return click;
    }
}
