/*
 * Shows one search word as a plain text row. The adapter takes the layout and a new holder from
 * this binder, then bindViewHolder copies the word into the holder's text view.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.SearchWord;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class SearchWordViewHolder extends VegaBinderView<SearchWord> {
    private SearchWordItemViewHolder holderItem;

    public SearchWordViewHolder(SearchWord data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new SearchWordItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_search_word;
    }

    @Override
    public void bindViewHolder(@NonNull BinderViewHolder holder, int position) {
        this.holderItem = (SearchWordItemViewHolder) holder;
        // Only data is null-checked; the holder is cast without a check, so it must come from
        // newHolder. A null word simply leaves the text empty.
        if (data != null) {
            holderItem.tv_search.setText(data.getWordSearch());
        }
    }

    public class SearchWordItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_search_word)
        TextView tv_search;

        public SearchWordItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
