/*
 * Draws one category tab on a home screen. The width of each tab is fixed when its holder is
 * built, so four tabs fill the screen width minus side padding. On each bind, the tab gets its
 * thumbnail and name, and the selected tab is colored and given an underline drawable.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class GroupTypeHomeViewHolder extends VegaBinderView<GroupListType> {
    private GroupTypeHomeItemViewHolder holderItem;

    public GroupTypeHomeViewHolder(GroupListType data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (GroupTypeHomeItemViewHolder) holder;
        if (data != null && holderItem!=null) {
            // The thumbnail uses one drawable as a placeholder and a different one on error.
            holderItem.ivThumb.placeholder(R.drawable.ic_type_for_male).error(R.drawable.ic_type_book)
                    .loadImage(data.getThumb());
            holderItem.tvTabName.setText(data.getName());
            // The selection flag decides the style. A selected tab gets the accent color and a
            // bottom compound drawable. An unselected tab gets the label color and no drawables,
            // which clears any underline left from an earlier bind of a reused holder.
            if (data.isSelected()) {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_base_acorns));
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_ranking_acorn));
            } else {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.book_detail_label_color));
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new GroupTypeHomeItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tab_home_acorns;
    }

    public class GroupTypeHomeItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb)
        FAImageView ivThumb;
        @BindView(R.id.tv_tab_name)
        TextView tvTabName;
        @BindView(R.id.layout_item_tab)
        LinearLayout layoutItem;


        public GroupTypeHomeItemViewHolder(View view) {
            super(view);
            ivThumb.circle(true);
            // The holder's context is cast to BaseActivity to read the display metrics, so this
            // holder must be created inside a BaseActivity or the cast throws.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            width -= padding * 2;
            // Both side paddings are removed from the screen width and the rest is split into
            // four. For example, a 1080 px screen with 48 px padding gives (1080 - 96) / 4 = 246
            // px per tab.
            float sizeItem = (float) width / 4;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutItem.getLayoutParams();
            layoutParams.width = (int) sizeItem;
        }
    }
}
