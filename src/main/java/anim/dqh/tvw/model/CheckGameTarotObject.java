/*
 * Carries a message string and an integer on value, each read and written through a matching
 * getter and setter.
 */
package anim.dqh.tvw.model;

public class CheckGameTarotObject {
    private String msg;
    private int on;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }
}
