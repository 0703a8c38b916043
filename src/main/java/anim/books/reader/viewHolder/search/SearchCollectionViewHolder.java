/*
 * Shows one search result as a list row with a thumbnail and an optional title; tapping the row
 * opens a detail screen chosen by the item's content type. newHolder builds the inner holder,
 * which sizes the thumbnail card from the screen width as soon as it is created. bindViewHolder
 * then fills that holder from the outer item data and sets the click handler. The holder reads the
 * outer data field, so the item must already be set through the constructor when the holder is
 * created.
 */
package anim.books.reader.viewHolder.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.comboBook.detail.ComboDetailActivity;
import anim.dqh.tvw.model.SearchItem;
import anim.dqh.tvw.reviewScreen.ReviewDetailActivity;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class SearchCollectionViewHolder extends VegaBinderView<SearchItem> {
    /**
     * Holds the holder bound most recently; the click handler reads this field at tap time rather
     * than a local copy.
     */
    private SearchCollectionItemHolder holderItem;

    public SearchCollectionViewHolder(SearchItem data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new SearchCollectionItemHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        holderItem = (SearchCollectionItemHolder) binderViewHolder;
        // Nothing is drawn when either is null; a holder of any other type would already have
        // failed the cast above.
        if (data != null && holderItem != null) {
            try {
                holderItem.ivThumb.placeholder(R.drawable.ic_waka_default_collection)
                        .error(R.drawable.ic_waka_default_collection)
                        .loadImage(data.getThumb());

                // Collection items show only the image, so the title is hidden; every other type
                // shows it, or an empty string when StringUtil.isEmpty reports the title as empty.
                if ("book_collection".equalsIgnoreCase(data.getContent_type()))
                    holderItem.tvTitle.setVisibility(View.GONE);
                else {
                    holderItem.tvTitle.setVisibility(View.VISIBLE);
                    holderItem.tvTitle.setText(StringUtil.isEmpty(data.getTitle()) ? "" : data.getTitle());
                }

                // The handler runs at tap time, outside the surrounding try, and casts the
                // holder's context to BaseActivity to apply the slide-up transition after each
                // start.
                holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("book_collection".equalsIgnoreCase(data.getContent_type())) {
                            // Only an is_xbol value of exactly 1 passes 1; any other value, such
                            // as 0 or 2, passes 0 under the same key.
                            if (data.getIs_xbol() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle collection id", data.getId());
                                bundle.putInt("bundle collection xbol", 1);
                                Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                                intent.putExtras(bundle);
                                holderItem.getContext().startActivity(intent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom,
                                        R.anim.alway_stand);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle collection id", data.getId());
                                bundle.putInt("bundle collection xbol", 0);
                                Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                                intent.putExtras(bundle);
                                holderItem.getContext().startActivity(intent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom,
                                        R.anim.alway_stand);
                            }

                        } else if ("combo".equalsIgnoreCase(data.getContent_type())) {
                            Bundle bundle = new Bundle();
                            // The id goes in as a boxed Serializable, unlike the int extras in the
                            // other branches.
                            bundle.putSerializable("bundle book id", data.getId());
                            Intent intent = new Intent(holderItem.getContext(), ComboDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom,
                                    R.anim.alway_stand);
                        } else {
                            // Any content type other than book_collection or combo, including
                            // null, opens the review screen.
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle review id", data.getId());
                            Intent intent = new Intent(holderItem.getContext(), ReviewDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom,
                                    R.anim.alway_stand);
                        }
                    }
                });
            } catch (Exception e) {
                // A failure here is only logged, so the row can stay partly bound, for example
                // with the image set but no click handler.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_search_collection;
    }

    public class SearchCollectionItemHolder extends VegaViewHolder {

        @BindView(R.id.iv_thumb)
        FAImageView ivThumb;
        @BindView(R.id.card_image)
        CardView cardImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        /**
         * cardImage and tvTitle must already be set when super returns, and the outer data must be
         * non-null, because both are used below.
         */
        public SearchCollectionItemHolder(View itemView) {
            super(itemView);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // titleWidth is converted with Converter.dpiToPx and then subtracted twice: once from
            // the screen width and again from each item's share of it.
            int titleWidth = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int widthCollection = displayMetrics.widthPixels - titleWidth;
            // Example: a screen 1080 px wide, titleWidth 48 and size_item_collection 2 give
            // widthCollection 1032, widthItem 1032/2 - 48 = 468 and heightImage 77*468/156 = 231.
            float widthItem = ((float) widthCollection / (float) getContext().getResources().getInteger(R.integer.size_item_collection)) - titleWidth;
            // thumbnail keeps a 156:77 width-to-height ratio
            float heightImage = (77.0f * widthItem) / 156.0f;
            // Combo thumbnails get a square card of widthItem by widthItem, while all other types
            // use the 156:77 height; both float sizes are truncated to int.
            if ("combo".equalsIgnoreCase(data.getContent_type())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) widthItem, (int) widthItem);
                cardImage.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) widthItem, (int) heightImage);
                cardImage.setLayoutParams(layoutParams);
            }
            // The title's existing params object is changed in place so that the title's width
            // matches the card's width.
            LinearLayout.LayoutParams layoutParamsPosition = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            layoutParamsPosition.width = (int) widthItem;
        }

    }
}
