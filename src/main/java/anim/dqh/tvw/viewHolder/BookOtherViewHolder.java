/*
 * Shows one BookObj as a book cover in a card and switches the card between a selected and an
 * unselected look. The framework inflates getLayoutResource, wraps the view with newHolder, and
 * then calls bindViewHolder with the BookObj held in data. Binding sets the card colour from the
 * reader background setting and loads the thumbnail. It then rebuilds the card's and the image's
 * layout parameters, elevation and radius, and plays a scale animation. Every branch sets all of
 * these, so a recycled view keeps nothing from the item it showed before.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.reader.ReaderSetting;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BookOtherViewHolder extends VegaBinderView<BookObj> {

    /**
     * Last holder passed to bindViewHolder. It is replaced on every bind.
     */
    private BookOtherItemViewHolder holderItem;

    public BookOtherViewHolder(BookObj obj) {
        super(obj);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        // A null holder casts to null and is caught by the check below, which leaves the views
        // untouched.
        holderItem = ((BookOtherItemViewHolder) vh);

        if (holderItem == null || data == null) return;
        // Odd setting values give a white card and even ones the dark theme card, e.g. 3 gives
        // white and 2 gives dark. In Java, a negative odd value gives -1 for % 2, so it also takes
        // the dark branch.
        if ((ReaderSetting.getCurrentBackgroundColor() % 2) == 1) {
            holderItem.ivCardViewBook.setCardBackgroundColor(holderItem.getContext().getResources().getColor(R.color.white));
        } else {
            holderItem.ivCardViewBook.setCardBackgroundColor(holderItem.getContext().getResources().getColor(R.color.color_background_card_theme_black));
        }
        holderItem.book_thumb.placeholder(R.drawable.ic_waka_default_collection).error(R.drawable.ic_waka_book_default).loadImage(data.getThumb());
        // A selected book gets a centred, raised card. An unselected one gets a flat card pinned
        // left or right according to isLeftPadding.
        if (data.isSelected()) {
            RelativeLayout.LayoutParams layoutParamsCardView = new RelativeLayout.LayoutParams(
                    (int) holderItem.getContext().getResources().getDimension(R.dimen.size_width_book_other),
                    (int) holderItem.getContext().getResources().getDimension(R.dimen.size_height_book_other)

            );
            // -1 is RelativeLayout.TRUE, the same value the one-argument addRule calls use.
            layoutParamsCardView.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParamsCardView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsCardView.setMargins(0, 0, 0, (int) holderItem.getContext().getResources().getDimension(R.dimen.padding_botton_book_other));
            layoutParamsCardView.addRule(RelativeLayout.END_OF);

            // Elevation and corner radius both come from the same size_card_eleven dimension. The
            // unselected branches reset both to 0.
            holderItem.ivCardViewBook.setCardElevation((int) holderItem.getContext().getResources().getDimension(R.dimen.size_card_eleven));
            holderItem.ivCardViewBook.setRadius((int) holderItem.getContext().getResources().getDimension(R.dimen.size_card_eleven));
            holderItem.ivCardViewBook.setLayoutParams(layoutParamsCardView);

            FrameLayout.LayoutParams layoutParamsThumbImage = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            // Insets the thumbnail inside the selected card by size_padding_shadow on all four
            // sides. The unselected branches set these margins back to 0.
            layoutParamsThumbImage.setMargins(
                    (int) holderItem.getContext().getResources().getDimension(R.dimen.size_padding_shadow),
                    (int) holderItem.getContext().getResources().getDimension(R.dimen.size_padding_shadow),
                    (int) holderItem.getContext().getResources().getDimension(R.dimen.size_padding_shadow),
                    (int) holderItem.getContext().getResources().getDimension(R.dimen.size_padding_shadow)
            );
            holderItem.book_thumb.setLayoutParams(layoutParamsThumbImage);
            // scale_in_item is played for selection and scale_out_item for the other cases. Since
            // every bind starts an animation, rebinding an unchanged item replays it.
            Animation animMin = AnimationUtils.loadAnimation(holderItem.getContext(), R.anim.scale_in_item);
            holderItem.ivCardViewBook.startAnimation(animMin);
            // With fill-after set, the card keeps the animation's final transform after it ends,
            // instead of snapping back to its layout size.
            animMin.setFillAfter(true);
        } else {
            // Unselected cards differ only in the parent edge they align to (left here, right in
            // the else branch). Both use a bottom margin of padding_size_18dp.
            if (data.isLeftPadding()) {
                RelativeLayout.LayoutParams layoutParamsCardView = new RelativeLayout.LayoutParams(
                        (int) holderItem.getContext().getResources().getDimension(R.dimen.size_width_book_other),
                        (int) holderItem.getContext().getResources().getDimension(R.dimen.size_height_book_other)

                );
                layoutParamsCardView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                layoutParamsCardView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsCardView.setMargins(0, 0, 0, (int) holderItem.getContext().getResources().getDimension(R.dimen.padding_size_18dp));

                holderItem.ivCardViewBook.setCardElevation(0);
                holderItem.ivCardViewBook.setRadius(0);
                holderItem.ivCardViewBook.setLayoutParams(layoutParamsCardView);

                FrameLayout.LayoutParams layoutParamsThumbImage = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                layoutParamsThumbImage.setMargins(0, 0, 0, 0);
                holderItem.book_thumb.setLayoutParams(layoutParamsThumbImage);
                Animation animMin = AnimationUtils.loadAnimation(holderItem.getContext(), R.anim.scale_out_item);
                holderItem.ivCardViewBook.startAnimation(animMin);
                animMin.setFillAfter(true);
            } else {
                RelativeLayout.LayoutParams layoutParamsCardView = new RelativeLayout.LayoutParams(
                        (int) holderItem.getContext().getResources().getDimension(R.dimen.size_width_book_other),
                        (int) holderItem.getContext().getResources().getDimension(R.dimen.size_height_book_other)

                );
                layoutParamsCardView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                layoutParamsCardView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsCardView.setMargins(0, 0, 0, (int) holderItem.getContext().getResources().getDimension(R.dimen.padding_size_18dp));

                holderItem.ivCardViewBook.setCardElevation(0);
                holderItem.ivCardViewBook.setRadius(0);
                holderItem.ivCardViewBook.setLayoutParams(layoutParamsCardView);

                FrameLayout.LayoutParams layoutParamsThumbImage = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                layoutParamsThumbImage.setMargins(0, 0, 0, 0);
                holderItem.book_thumb.setLayoutParams(layoutParamsThumbImage);
                Animation animMin = AnimationUtils.loadAnimation(holderItem.getContext(), R.anim.scale_out_item);
                holderItem.ivCardViewBook.startAnimation(animMin);
                animMin.setFillAfter(true);
            }

        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        // The holder's view fields are filled by the generated BookOtherItemViewHolder binding
        // class from this view.
        return new BookOtherItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_other;
    }

    /**
     * Inner, non-static holder whose two fields are set by the generated view binding.
     * bindViewHolder needs both fields to be non-null.
     */
    public class BookOtherItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_book)
        FAImageView book_thumb;

        @BindView(R.id.cardview_book)
        CardView ivCardViewBook;

        public BookOtherItemViewHolder(View view) {
            super(view);
        }
    }
}
