/*
 * Binds a Category to an audio category row. The list framework gets the row from
 * getLayoutResource and newHolder. bindViewHolder then stores the holder, writes the category name
 * and sets a row click listener that shows a short Click toast through ToastCompat. The holder
 * field is replaced on every bind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Category;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import me.drakeet.support.toast.ToastCompat;

public class CategoryAudioViewHolder extends VegaBinderView<Category> {

    /**
     * Holder from the latest bind; the click listener reads it for its context.
     */
    private CategoryAudioItemViewHolder holderItem;

    public CategoryAudioViewHolder(Category data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (CategoryAudioItemViewHolder) holder;
        // Null data returns after the holder is stored, leaving the name text and click listener
        // from the previous bind in place.
        if (data == null) {
            return;
        }

        holderItem.tvNameCategory.setText(data.getName());

        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastCompat.makeText(holderItem.getContext(), "Click", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public BinderViewHolder newHolder(View root) {
        return new CategoryAudioViewHolder.CategoryAudioItemViewHolder(root);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_audio_category;
    }

    /**
     * Non-static inner holder whose fields are assigned by the generated binding class.
     */
    public class CategoryAudioItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_name_category)
        TextView tvNameCategory;
        @BindView(R.id.layout_read_epub)
        LinearLayout layoutReadEpub;

        public CategoryAudioItemViewHolder(View itemView) {
            super(itemView);
        }

    }

}
