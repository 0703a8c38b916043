/*
 * Binds a Comic (not a BookObj) to a grid cell with title, authors and cover, always using
 * item_book_grid. The framework calls getLayoutResource, then newHolder to create and size a
 * ComicItemViewHolder, then bindViewHolder to fill it. The holder sizes itself once from the
 * screen width, using a fixed three columns.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Comic;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class ComicViewHolder extends VegaBinderView<Comic> {

    private ComicItemViewHolder holderItem;

    public ComicViewHolder(Comic mComic) {
        super(mComic);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (ComicItemViewHolder) holder;
        // A null Comic leaves the cell showing its previous content.
        if (data == null){
            return;
        }

        holderItem.titleBook.setText(data.getTitle());
        holderItem.nameAuthor.setText(StringUtil.getAuthorsString(data.getAuthors_json()));
        holderItem.book_thumb.placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .border(3.0f)
                .loadImage(data.getThumb());

        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new ComicItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        // No low-device variant here, so item_book_grid must hold the five ids the binding needs.
        return R.layout.item_book_grid;
    }

    public class ComicItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_title_book)
        TextView titleBook;
        @BindView(R.id.tv_name_author)
        TextView nameAuthor;
        @BindView(R.id.img_book_cover)
        FAImageView book_thumb;
        @BindView(R.id.layout_item)
        View layout_item;
        @BindView(R.id.frameLayout)
        View layout_img;

        public ComicItemViewHolder(View v) {
            super(v);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int lengColTitle = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            // Three columns and four gutters are fixed here rather than read from resources. With
            // width 1080 and lengColTitle 30, the text width is (1080-120)/3 = 320.0 and the frame
            // width is (1080-30)/3 = 350.
            float widthViewTitle = (displayMetrics.widthPixels - lengColTitle*4)/3.0f;
            // The frame height is 320*41/28, which truncates to 468, derived from the text width
            // rather than the frame width.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams((int) ((displayMetrics.widthPixels - lengColTitle)/3.0f), (int) (widthViewTitle * 41/28));
            layout_img.setLayoutParams(lp);
            ((ConstraintLayout.LayoutParams)titleBook.getLayoutParams()).width = (int) widthViewTitle;
            ((ConstraintLayout.LayoutParams)nameAuthor.getLayoutParams()).width = (int) widthViewTitle;
        }
    }
}
