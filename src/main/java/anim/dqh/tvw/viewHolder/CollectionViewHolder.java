/*
 * Binds one Collection to a grid cell. The holder sizes the cell from the screen width when it is
 * created. bindViewHolder then loads the thumbnail and picks the count label's drawable and text
 * from the xbol flag, the completion state and the counts. It also sets a click that opens the
 * collection's detail view. The adapter asks this binder for its holder through newHolder and for
 * its layout through getLayoutResource, and the nested holder keeps the bound views.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionNormalFragment;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionXbolFragment;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class CollectionViewHolder extends VegaBinderView<Collection> {
    /**
     * Holder from the latest bindViewHolder call, read by the image callback and the click
     * listener created there.
     */
    private CollectionItemViewHolder holderItem;

    public CollectionViewHolder(Collection data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, final int position) {
        // The adapter must pass a holder built by newHolder, otherwise this cast throws
        // ClassCastException.
        holderItem = (CollectionItemViewHolder) holder;

        // With null data nothing is bound, so the holder keeps whatever it showed before.
        if (data != null) {
            // The title text appears only when the thumbnail fails to load; on success it is
            // hidden and the image alone represents the collection.
            holderItem.iv_thumb.callback(new FAImageView.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    holderItem.tvTitleCollection.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holderItem.tvTitleCollection.setVisibility(View.VISIBLE);
                    holderItem.tvTitleCollection.setText(data.getCollection_name());
                }
            })
                    .placeholder(R.drawable.ic_waka_default_collection)
                    .error(R.drawable.ic_waka_default_collection)
                    .border(3)
                    .loadImage(data.getCollection_thumb());

            // For xbol collections, a completed one shows only the complete badge with empty text.
            // Otherwise, with no chapter total and fewer than 100 books, the plain label shows the
            // count. With a chapter total, the text reads count/total, e.g. 12/40 with the 12 in a
            // colored font.
            if (data.getIs_xbol() == 1) {
                if (data.isIs_complete()) {
                    holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_label_complete));
                    holderItem.tvNumberBook.setText("");
                } else {
                    holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_background_label_collection_xbol));
                    // A zero chapter total with a count of 100 or more leaves only the xbol
                    // background applied here and sets no text.
                    if (data.getNumber_chaper() == 0) {
                        if (data.getCollection_count() < 100) {
                            holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_background_label_collection));
                            holderItem.tvNumberBook.setText(data.getCollection_count() + "");
                        }
                    } else {
                        holderItem.tvNumberBook.setText(Html.fromHtml("<font color='#1ba085'>"+data.getCollection_count() + "</font>" + "/" + data.getNumber_chaper()));
                    }
                }
                holderItem.tvNumberBook.setVisibility(View.VISIBLE);
            } else {
                // Non-xbol labels always show the count: 37 gets the plain background and 150 gets
                // the xbol one.
                holderItem.tvNumberBook.setVisibility(View.VISIBLE);
                if (data.getCollection_count() < 100) {
                    holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_background_label_collection));
                } else {
                    holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_background_label_collection_xbol));
                }
                holderItem.tvNumberBook.setText(data.getCollection_count() + "");
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside the detail screen the fragment is swapped in place, using
                    // CollectionXbolFragment or CollectionNormalFragment according to the xbol
                    // flag. Anywhere else, a new CollectionDetailActivity is started.
                    if (holderItem.getContext() instanceof CollectionDetailActivity) {
                        Bundle bundle = new Bundle();
                        // Both branches put the same two keys, so the detail view gets the id and
                        // xbol flag whichever path is taken.
                        bundle.putInt("bundle collection id", data.getCollection_id());
                        bundle.putInt("bundle collection xbol", data.getIs_xbol());
                        if (data.getIs_xbol() == 1)
                            ((CollectionDetailActivity) holderItem.getContext()).showDetailCollection(bundle, new CollectionXbolFragment());
                        else
                            ((CollectionDetailActivity) holderItem.getContext()).showDetailCollection(bundle, new CollectionNormalFragment());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle collection id", data.getCollection_id());
                        bundle.putInt("bundle collection xbol", data.getIs_xbol());

                        // The cast that follows startActivity requires the holder's context to be
                        // a BaseActivity, so that the bottom-enter transition can be applied.
                        Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new CollectionItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_collection;
    }

    /**
     * Keeps the four bound views and sizes the cell in its constructor, so every holder gets the
     * same size whatever data it later shows.
     */
    public class CollectionItemViewHolder extends VegaViewHolder {
        @BindView(R.id.layout_item)
        FrameLayout layout_item;

        @BindView(R.id.iv_thumb)
        FAImageView iv_thumb;
        @BindView(R.id.tv_number_book)
        TextView tvNumberBook;
        @BindView(R.id.tv_title_collection)
        TextView tvTitleCollection;

        public CollectionItemViewHolder(View itemView) {
            super(itemView);

            // Sample values: widthPixels 1080, title dimension 48 px, 3 items and padding factor
            // 4. Cell width is (1080-48)/3 = 344, image width is (1080-48*4)/3 = 296, and image
            // height is 296*250/465, about 159. The context must be a BaseActivity.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            float heightScreen = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));

            float widthScreen = displayMetrics.widthPixels - heightScreen;


            widthScreen = widthScreen / getContext().getResources().getInteger(R.integer.size_item_collection);
            float widthItemImage = (displayMetrics.widthPixels - (heightScreen * getContext().getResources().getInteger(R.integer.size_item_padding_collection))) / getContext().getResources().getInteger(R.integer.size_item_collection);

            // Keeps the thumbnail at a 465:250 width-to-height ratio.
            float heightItemImage = widthItemImage * 250 / 465;

            // The frame takes the cell width from widthScreen, but its height comes from the
            // narrower image width.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) widthScreen, (int) heightItemImage);
            layout_item.setLayoutParams(param);

            // Only the width field of the existing params object is changed, making the title as
            // wide as the image.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvTitleCollection.getLayoutParams();
            params.width = (int) widthItemImage;
        }
    }
}
