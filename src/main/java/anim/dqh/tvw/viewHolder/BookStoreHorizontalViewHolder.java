/*
 * Shows a BookStore as a horizontal list item with a thumbnail, a title with its count, and an
 * HTML description. Every tap opens the store detail fragment. The adapter gets the layout from
 * getLayoutResource, creates the holder through newHolder, and then calls bindViewHolder. Unlike
 * the grid version, this holder does no size calculation, so the item size comes entirely from the
 * layout.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.bookStoreScreen.detailScreen.BookStoreDetailFragment;
import anim.dqh.tvw.model.BookStore;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookStoreHorizontalViewHolder extends VegaBinderView<BookStore> {

    /**
     * Each bind overwrites this field, and the click listener reads it when the click happens.
     */
    private BookStoreHomeItemViewHolder holderItem;

    public BookStoreHorizontalViewHolder(BookStore data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (BookStoreHomeItemViewHolder) holder;
        // The holder is checked for null along with data, so a missing holder or item skips
        // binding entirely.
        if(data != null && holderItem != null){
            holderItem.ivBookstoreThumb.placeholder(R.drawable.ic_waka_default_collection).
                error(R.drawable.ic_waka_default_collection).
                loadImage(data.getImage_url());

            holderItem.tvNameBookstore.setText(data.getTitle() + " (" + data.getNum_items() + " sách)");
            holderItem.tvDescription.setText(Html.fromHtml(data.getOther_description() != null ?  data.getOther_description() : ""));

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cast throws unless the BookStore instance is Serializable.
                    bundle.putSerializable("bundle book store intent", (Serializable) data);
                    NavUtils.showDetailFragment(holderItem.getContext(), new BookStoreDetailFragment(), bundle);
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        // The application's low-device flag chooses between the lighter layout and the normal
        // layout.
        return (WakaAplication.isLowDevice) ? R.layout.item_bookstore_horizontal_low : R.layout.item_bookstore_horizontal;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BookStoreHomeItemViewHolder(itemView);
    }

    public class BookStoreHomeItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_name_bookstore) TextView tvNameBookstore;
        @BindView(R.id.tv_title_topic) TextView tvDescription;
        @BindView(R.id.iv_bookstore_thumb) FAImageView ivBookstoreThumb;
        @BindView(R.id.cardView) View cardView;

        public BookStoreHomeItemViewHolder(View view) {
            super(view);
        }
    }
}
