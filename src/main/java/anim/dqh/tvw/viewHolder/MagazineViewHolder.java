/*
 * Displays a magazine as a grid cell and opens it on tap. newHolder builds a
 * MagazineItemViewHolder whose constructor sizes the cover frame and the title width from the
 * screen width. bindViewHolder fills in the title and cover image and sets a click listener. When
 * the holder's context is a SearchActivity, the click starts BookDetailActivity; otherwise it
 * shows a MagazineListBookFragment through NavUtils.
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
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.magazineScreen.detailList.MagazineListBookFragment;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Magazine;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class MagazineViewHolder extends VegaBinderView<Magazine> {

    public MagazineViewHolder(Magazine data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new MagazineItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_grid;
    }

    private MagazineItemViewHolder holderItem;

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (MagazineItemViewHolder) holder;
        if (data != null) {

            holderItem.titleBook.setText(data.getTitle());
            // The default book drawable is used both while the image loads and when loading fails,
            // with a 3.0 border.
            holderItem.book_thumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default)
                    .border(3.0F).loadImage(data.getThumb());
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside search the magazine is opened as a book detail. A BookObj carrying
                    // only the id, the thumb and a content type of magazine is passed, along with
                    // the same type under a separate key.
                    if (holderItem.getContext() instanceof SearchActivity) {
                        BookObj book = new BookObj();
                        book.setId(data.getId());
                        book.setThumb(data.getThumb());
                        book.setContent_type("magazine");
                        Bundle b = new Bundle();
                        b.putSerializable("bundle book intent", book);
                        b.putSerializable("bundle book type", "magazine");
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(b);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                    } else {
                        // Outside search, the magazine's id and title are handed to
                        // MagazineListBookFragment under the item id and item name keys.
                        Bundle b = new Bundle();
                        b.putInt("bundle item id", data.getId());
                        b.putString("bundle item name", data.getTitle());
                        NavUtils.showDetailFragment(holderItem.getContext(), new MagazineListBookFragment(), b);
                    }
                }
            });
        }
    }

    public class MagazineItemViewHolder extends VegaViewHolder {
        @BindView(R.id.frameLayout)
        View layout_img;
        @BindView(R.id.layout_item)
        View layout_item;
        @BindView(R.id.img_book_cover)
        FAImageView book_thumb;
        @BindView(R.id.tv_title_book)
        TextView titleBook;
        @BindView(R.id.tv_name_author)
        TextView nameAuthor;

        /**
         * The sizing below relies on the bound views being set once super(itemView) returns, and
         * on the context being a BaseActivity.
         */
        public MagazineItemViewHolder(View itemView) {
            super(itemView);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The author line is hidden in every magazine cell, and bindViewHolder never shows it
            // again.
            nameAuthor.setVisibility(View.GONE);

            int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int screenWidth = displayMetrics.widthPixels;
            // The cell width divides the screen width, minus one padding, by the column count. The
            // title width a instead subtracts the padding size_item_padding times, and the frame
            // height keeps a 28:41 ratio to a. For example, screenWidth 1080, padding 48, 3
            // columns and size_item_padding 2 give w = 1032/3 = 344, a = 984/3 = 328 and h =
            // (int)(328*41/28) = 480.
            int w = (int) ((float) (screenWidth - padding) / getContext().getResources().getInteger(R.integer.size_item_grid));
            float a = (screenWidth - padding * getContext().getResources().getInteger(R.integer.size_item_padding)) / ((float) getContext().getResources().getInteger(R.integer.size_item_grid));
            int h = (int) (a * 41.0f / 28.0f);

            ConstraintLayout.LayoutParams wrapParam = new ConstraintLayout.LayoutParams(w, h);
            layout_img.setLayoutParams(wrapParam);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleBook.getLayoutParams();
            // Only the title's width changes; its other constraints stay as the layout defined
            // them.
            lp.width = (int) a;
        }
    }
}
