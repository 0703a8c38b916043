/*
 * A FARecyclerview that sends a page number instead of a raw offset. When a SecureCode generator
 * is set, it adds a "secure_code" entry built from that page and the limit to the request params
 * it gets from the superclass.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.fa.adapter.multipleviewtype.ListBindAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.Map;

public class WakaRecyclerView extends FARecyclerview {

    private SecureCode genSecureCode;

    public WakaRecyclerView(Context context) {
        super(context);
    }

    public WakaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        if (getGenSecureCode() != null) {
            // The code is generated from getOffset, so it matches the page number that is sent,
            // not the offset field.
            params.put("secure_code", getGenSecureCode().getSecureCode(getOffset(), getLimit()));
        }
        return params;
    }

    @Override
    public int getOffset() {
        ListBindAdapter adapter = this.adapter;
        if (adapter != null && adapter.size() > 0) {
            // While the offset field is 0, page 1 is returned even if the adapter already holds
            // items.
            if (offset == 0) {
                return 1;
            } else {
                // Integer division, e.g. limit 20 with 40 items gives 40/20+1 = 3, and 45 items
                // also gives 3.
                return (adapter.size() / getLimit()) + 1;
            }
        }
        return 1;
    }

    public SecureCode getGenSecureCode() {
        return genSecureCode;
    }

    public void setGenSecureCode(SecureCode genSecureCode) {
        this.genSecureCode = genSecureCode;
    }

    /**
     * Supplies the secure code for a page and limit pair.
     */
    public interface SecureCode {
        String getSecureCode(int page, int limit);
    }
}
