/*
 * Keeps all of QuoteViewHolder's behavior and only swaps the row layout for item_quote_combo.
 */
package anim.dqh.tvw.viewHolder;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.QuoteRandom;

public class QuoteComboViewHolder extends QuoteViewHolder {
    public QuoteComboViewHolder(QuoteRandom data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_quote_combo;
    }
}
