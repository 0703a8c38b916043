/*
 * Shows one author as a grid cell and opens that author's detail when the cell is tapped.
 * bindViewHolder fills the name, the book count and the avatar from the bound Author and sets the
 * click handler. What the tap does depends on the host: inside AuthorDetalActivity it shows a new
 * AuthorDetailFragment, and elsewhere it starts AuthorDetalActivity with the author in its extras.
 * The holder's constructor sizes the image box and the two text widths from the screen width and
 * integer resources.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetailFragment;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class AuthorViewHolder extends VegaBinderView<Author> {

    public AuthorViewHolder(Author data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, final int position) {
        final AuthorItemViewHolder holderItem = (AuthorItemViewHolder) holder;
        if (data != null) {
            holderItem.nameAuthor.setText(data.getAuthor_name());
            // The book count is followed by a space and the label_piece_of string.
            holderItem.bookCount.setText(data.getTotal_book() + " " + holderItem.getContext().getResources().getString(R.string.label_piece_of));
            // An avatar of exactly one space counts as none and shows the default drawable without
            // loading; any other value, empty included, goes to loadImage.
            if (" ".equals(data.getAvatar())) {
                holderItem.book_thumb.setImageResource(R.drawable.ic_waka_book_default);
            } else {
                holderItem.book_thumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3f).loadImage(data.getAvatar());
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each branch sends its own analytics event before it navigates.
                    if (holderItem.getContext() instanceof AuthorDetalActivity) {
                        GaUtils.getInstant(holderItem.getContext()).sendEvent("Tác giả", "Click button", "Chọn tác giả khác");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle author intent", (Serializable) data);
                        AuthorDetalActivity authorDetail = (AuthorDetalActivity) holderItem.getContext();
                        authorDetail.showDetailAuthor(bundle, new AuthorDetailFragment());

                    } else {
                        GaUtils.getInstant(holderItem.getContext()).sendEvent("Danh sách tác giả", "Click button", "Chọn tác giả");
                        Bundle bundle = new Bundle();
                        // The key matches the one in the branch above, so both paths pass the
                        // author under the same name.
                        bundle.putSerializable("bundle author intent", (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), AuthorDetalActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        // The context must be a BaseActivity; the slide-in transition is applied
                        // right after startActivity.
                        BaseActivity activity = (BaseActivity) holderItem.getContext();
                        activity.overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }

                }
            });

        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new AuthorItemViewHolder(itemView);
    }

    public class AuthorItemViewHolder extends VegaViewHolder {

        @BindView(R.id.img_book_cover)
        FAImageView book_thumb;
        @BindView(R.id.tv_title_book)
        TextView nameAuthor;
        @BindView(R.id.tv_name_author)
        TextView bookCount;
        @BindView(R.id.layout_item)
        View layout_item;
        @BindView(R.id.frameLayout)
        View layout_img;

        /**
         * Requires a BaseActivity context for the display metrics. For example, with a 1080 px
         * screen, dimen 60 px, size_item_grid 3 and size_item_padding 2, the image box is (1080 -
         * 60) / 3 = 340 px wide and (1080 - 120) / 3 = 320 px tall, and both text views get a
         * width of 320 px.
         */
        public AuthorItemViewHolder(View view) {
            super(view);
            itemView.setClickable(true);
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // dimen_height_title is read as an integer in dp and converted to pixels.
            int dimen = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            float layout_width = (metrics.widthPixels - dimen) / (float) getContext().getResources().getInteger(R.integer.size_item_grid);
            float layout_width_title = (float) (metrics.widthPixels - dimen * getContext().getResources().getInteger(R.integer.size_item_padding))
                    / (float) getContext().getResources().getInteger(R.integer.size_item_grid);
            // The image box takes layout_width as its width and layout_width_title as its height.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) layout_width, (int) layout_width_title);
            layout_img.setLayoutParams(layoutParams);
            // Only the width on each text view's existing ConstraintLayout params is changed; the
            // views keep the same params object.
            ConstraintLayout.LayoutParams paramsTitle = ((ConstraintLayout.LayoutParams) nameAuthor.getLayoutParams());
            paramsTitle.width = (int) layout_width_title;
            ConstraintLayout.LayoutParams paramsCount = ((ConstraintLayout.LayoutParams) bookCount.getLayoutParams());
            paramsCount.width = (int) layout_width_title;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_grid;
    }
}
