package anim.dqh.tvw.object;

/**
 * Answer of the unread-notification count request: a status code (0 on success) and the count.
 */
public class NewNumber {
    private int code;
    private int total;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }
}
