/*
 * Shows a news item as a list row and opens its detail on tap. newHolder makes a NewItemViewHolder
 * that sets the row width to a fraction of the screen. bindViewHolder fills in the title, view
 * count, formatted creation time and thumbnail, then sets a click listener. Inside
 * NewDetailActivity the tap asks that activity to show a NewDetailFragment; from any other screen
 * it starts NewDetailActivity with a bottom-entry transition. Both paths pass the item under
 * Const.BUNDLE_NEW_INTENT.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.newScreen.NewDetailActivity;
import anim.dqh.tvw.newScreen.NewDetailFragment;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class NewViewHolder extends VegaBinderView<NewObject> {
    public NewViewHolder(NewObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new NewItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_new;
    }

    private NewItemViewHolder holderItem;

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (NewItemViewHolder) holder;
        if (data != null) {

            holderItem.tvTitleNew.setText(data.getNews_name());
            // Appending an empty string turns the count into text, so setText is not given an int,
            // which it would treat as a resource id.
            holderItem.tvCountView.setText(data.getNum_view() + "");
            holderItem.tvDateNew.setText(StringUtil.getCreatedTimeString(data.getCreated_time()));
            // The default news drawable is shown while the thumbnail loads and when loading fails.
            holderItem.ivThumbNew.placeholder(R.drawable.ic_waka_new_default).error(R.drawable.ic_waka_new_default)
                    .border(3.0F).loadImage(data.getThumb());
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holderItem.getContext() instanceof NewDetailActivity) {
                        Bundle b = new Bundle();
                        // The cast requires the NewObject to be Serializable; if it is not, the
                        // cast throws ClassCastException when the row is tapped.
                        b.putSerializable(Const.BUNDLE_NEW_INTENT, (Serializable) data);
                        ((NewDetailActivity) holderItem.getContext()).showDetailNew(b, new NewDetailFragment());
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable(Const.BUNDLE_NEW_INTENT, (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), NewDetailActivity.class);
                        intent.putExtras(b);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });
        }
    }

    public class NewItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb_new)
        FAImageView ivThumbNew;
        @BindView(R.id.tv_title_new)
        TextView tvTitleNew;
        @BindView(R.id.tv_date_new)
        TextView tvDateNew;
        @BindView(R.id.tv_count_view)
        TextView tvCountView;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public NewItemViewHolder(View itemView) {
            super(itemView);

            // Reading the display metrics needs the context to be a BaseActivity.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // ssw is the screen width divided by size_item_new, for example 1080 / 2 = 540 px.
            // Casting the params requires layoutItem's parent to be a LinearLayout.
            float ssw = ((float) displayMetrics.widthPixels / (float) getContext().getResources().getInteger(R.integer.size_item_new));

            ((LinearLayout.LayoutParams) layoutItem.getLayoutParams()).width = (int) (ssw);
        }
    }
}
