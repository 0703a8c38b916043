package anim.dqh.tvw.object;

import com.vn.fa.base.model.VegaObject;

/**
 * A server answer that also carries the total number of matches, of which data holds one page.
 */
public class WakaVegaObject<T> extends VegaObject<T> {
    private int total;

    public int getTotal() {
        return total;
    }
}
