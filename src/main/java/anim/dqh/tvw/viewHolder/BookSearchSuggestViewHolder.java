/*
 * Shows one book suggestion as a cover image with an optional age-label badge, and opens the book
 * detail screen when the row is tapped. The adapter gets the row layout from getLayoutResource,
 * wraps the inflated view with newHolder, and then calls bindViewHolder with that holder. The
 * inner holder sizes the cover card from the screen width when it is constructed. bindViewHolder
 * then loads the cover image, sets the badge and attaches the click handler.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookSearchSuggestViewHolder extends VegaBinderView<BookObj> {

    /**
     * Each bind overwrites this field. The click listener reads the field when the click happens,
     * so it uses the holder that was bound most recently.
     */
    private BookSearchSuggestItemViewHolder holderItem;
    /**
     * Stored per binder, in milliseconds of elapsedRealtime. Its start value of 0 lets the first
     * click through once the device has been up for more than 3000 ms.
     */
    private long mLastClickTime = 0;
    public BookSearchSuggestViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (BookSearchSuggestItemViewHolder) holder;
        if(data != null){
            holderItem.book_thumb.placeholder(R.drawable.ic_waka_book_default).
                    error(R.drawable.ic_waka_book_default).border(3).loadImage(data.getThumb());
            // Any non-empty label shows the badge. "16+" and "18+" are matched ignoring case, and
            // every other non-empty value gets the third drawable.
            if(!StringUtil.isEmpty(data.label_type)){
                holderItem.ivLabelBook.setVisibility(View.VISIBLE);
                if(data.label_type.equalsIgnoreCase("16+"))
                    holderItem.ivLabelBook.setBackgroundResource(R.drawable.ic_label_search_16);
                else if(data.label_type.equalsIgnoreCase("18+"))
                    holderItem.ivLabelBook.setBackgroundResource(R.drawable.ic_label_search_18);
                else
                    holderItem.ivLabelBook.setBackgroundResource(R.drawable.ic_label_search_20);
            }else{
                // The badge has to be hidden explicitly, because a recycled row can still show the
                // badge from an earlier book.
                holderItem.ivLabelBook.setVisibility(View.GONE);
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click within 3000 ms of the last accepted click is dropped. For example,
                    // after an accepted click at 10000 ms, a click at 12500 ms returns early and a
                    // click at 13000 ms goes through.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    Bundle bundle = new Bundle();
                    // The cast throws ClassCastException unless the BookObj instance is
                    // Serializable.
                    bundle.putSerializable("bundle book intent", (Serializable) data);
                    Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        // A static flag in the application class chooses between the low-device layout and the
        // normal layout.
        return (WakaAplication.isLowDevice) ? R.layout.item_book_search_suggest_low : R.layout.item_book_search_suggest;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BookSearchSuggestItemViewHolder(itemView);
    }



    public class BookSearchSuggestItemViewHolder extends VegaViewHolder {

        @BindView(R.id.img_book_cover) FAImageView book_thumb;
        @BindView(R.id.iv_label_book) ImageView ivLabelBook;
        @BindView(R.id.frameLayout) View layout_img;
        @BindView(R.id.cardThumb) View cardThumb;

        public BookSearchSuggestItemViewHolder(View view) {
            super(view);

            // The constructor sets the card size once, when the holder is created, so every bind
            // reuses it.
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int mWidthPixels = metrics.widthPixels;
            int mPadding = Converter.dpiToPx(getContext(),getContext().getResources().getInteger(R.integer.dimen_height_title));
            // Division binds tighter than the trailing subtraction. With widthPixels 1080,
            // mPadding 48 and a column count of 3, the width is (1080-48)/3-48 = 296 and the
            // height is 296*102/70 = 431.
            float size_item = (float) (mWidthPixels - mPadding) / getContext().getResources().getInteger(R.integer.size_item_search_suggest) - mPadding ;

            // The cast requires cardThumb's parent to be a FrameLayout. The params object is
            // changed in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)cardThumb.getLayoutParams();
            layoutParams.width = (int)size_item;
            layoutParams.height = (int)(size_item * 102 /70);
        }
    }
}
