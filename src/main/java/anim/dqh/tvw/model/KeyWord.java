/*
 * Wraps one keyword string, which is null until setKeyWord is called.
 */
package anim.dqh.tvw.model;

public class KeyWord {
    private String key;

    public String getKeyWord() {
        return key;
    }

    public void setKeyWord(String key) {
        this.key = key;
    }
}
