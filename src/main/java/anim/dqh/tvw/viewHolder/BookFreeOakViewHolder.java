/*
 * Shows one book as a cell of a free-books list and opens that book's detail screen when the cell
 * is tapped. The list framework gets the layout and a new holder from this binder, then calls
 * bindViewHolder with that holder. The holder sizes its cover frame and text widths once, from the
 * screen width. Binding then fills the title, category, label and cover from the BookObj given at
 * construction, and a tap logs analytics before starting the detail activity with the book
 * attached. Sizing and the tap both cast the holder's context to BaseActivity, so it must be one.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookFreeOakViewHolder extends VegaBinderView<BookObj> {

    private BookFreeOakItemViewHolder holderItem;
    /**
     * This is the elapsed-realtime stamp of the last accepted tap, kept per binder. Zero means no
     * tap yet, so the first tap passes once the device has been up for at least three seconds.
     */
    private long mLastClickTime = 0;

    public BookFreeOakViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the cell filled only up to
        // that point. The click handler runs later, outside this try.
        try {
            holderItem = (BookFreeOakItemViewHolder) holder;
            if (data != null && holderItem != null) {
                // set Title book
                if (!StringUtil.isEmpty(data.getTitle())) {
                    // An empty title clears the view, so a reused cell shows no text from the
                    // previous item. The category below behaves the same way.
                    holderItem.tvTitleBook.setText(data.getTitle());
                } else {
                    holderItem.tvTitleBook.setText("");
                }

                // set Category book
                if (!StringUtil.isEmpty(data.getCategory_name())) {
                    holderItem.tvNameAuthor.setText(data.getCategory_name());
                } else {
                    holderItem.tvNameAuthor.setText("");
                }

                // The label shows only when it is non-empty. type_label picks the background:
                // codes 0 to 4 each select their own drawable, and any other value uses the plain
                // text one. Without a label the view is hidden and emptied, so a reused cell keeps
                // no stale label.
                if (!StringUtil.isEmpty(data.getLabel())) {
                    holderItem.tvLabelBook.setVisibility(View.VISIBLE);
                    holderItem.tvLabelBook.setText(data.getLabel());
                    if (data.getType_label() == 0) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_18_oak_small);
                    } else if (data.getType_label() == 1) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_hot_oak_small);
                    } else if (data.getType_label() == 2) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_sale_oak_small);
                    } else if (data.getType_label() == 3) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_trend_oak_small);
                    } else if (data.getType_label() == 4) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_new_oak_small);
                    } else {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_text_oak_small);
                    }
                } else {
                    holderItem.tvLabelBook.setVisibility(View.GONE);
                    holderItem.tvLabelBook.setText("");
                }

                // set cover book
                holderItem.imgBookCover
                        .placeholder(R.drawable.ic_waka_book_default)
                        .error(R.drawable.ic_waka_book_default)
                        .border(3f)
                        .loadImage(data.getThumb());

                // open book detail, ignoring repeated clicks within 3 seconds
                holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // elapsedRealtime is monotonic, so clock changes cannot reopen the window.
                        // For example, if the last tap was accepted at 10000 ms, a tap at 12000
                        // gives 2000 < 3000 and is dropped, while a tap at 13500 gives 3500 and
                        // proceeds. The stamp is updated only on accepted taps, so dropped taps do
                        // not extend the window.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        GaUtils.getInstant(holderItem.getContext()).sendEvent("Hiệu Sồi", "Click Sách", "Đang miễn phí");

                        //** LOG EVENT VIEW CONTENT
                        FirebaseAnalyticsLogEvent firebaseAnalyticsLogEvent = FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext());
                        firebaseAnalyticsLogEvent.sendViewContent(
                                data.getId(),
                                data.getTitle(),
                                data.getCategory_name(),
                                "Hiệu sồi",
                                "from free book",
                                "");

                        Bundle bundle = new Bundle();
                        // The cast requires BookObj to be Serializable, and any reader of the
                        // extra must use this exact key string.
                        bundle.putSerializable("bundle book intent", (Serializable) data);
                        Intent mIntent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                        mIntent.putExtras(bundle);
                        // The transition override comes right after startActivity so it applies to
                        // this launch, and it needs the context to be a BaseActivity.
                        holderItem.getContext().startActivity(mIntent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BookFreeOakItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_free_oak;
    }

    public class BookFreeOakItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_shadow)
        ImageView ivShadow;
        @BindView(R.id.img_book_cover)
        FAImageView imgBookCover;
        @BindView(R.id.layout_image)
        CardView layoutImage;
        @BindView(R.id.tv_title_book)
        TextView tvTitleBook;
        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;
        @BindView(R.id.frameLayout)
        RelativeLayout frameLayout;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.tv_label_book)
        TextView tvLabelBook;

        public BookFreeOakItemViewHolder(View itemView){
            super(itemView);
            // set width / height for view
            DisplayMetrics outMetrics = new DisplayMetrics();
            BaseActivity baseActivity = (BaseActivity) getContext();
            baseActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // padding is the dimen_height_title integer taken as dp and converted to pixels. It is
            // subtracted once for the cover width, and it is multiplied by size_item_padding for
            // the text width.
            int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));

            int widthScreen = outMetrics.widthPixels - padding;

            int titleSpace = getContext().getResources().getInteger(R.integer.size_item_padding);

            float withView = widthScreen;
            // The cover width is the screen width minus padding, split over size_item_grid
            // columns. For example, with 1080 px, 60 px padding and 3 columns, (1080 - 60) / 3 =
            // 340.
            withView = withView / ((float) getContext().getResources().getInteger(R.integer.size_item_grid));

            float heightScreen = outMetrics.widthPixels - (padding * titleSpace);
            float heightView = heightScreen;
            // With the same numbers and a size_item_padding of 2, the text width is (1080 - 120) /
            // 3 = 320, truncated to int when it is applied.
            heightView = heightView / ((float) getContext().getResources().getInteger(R.integer.size_item_grid));

            // The frame keeps a 28:50 width-to-height ratio. A width of 340 gives 340 * 50 / 28 ≈
            // 607.1, which is cast to 607.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) withView, (int) (withView * 50 / 28));
            // The title and category params are changed in place and cast to RelativeLayout
            // params, so both views must sit inside a RelativeLayout.
            frameLayout.setLayoutParams(params);
            ((RelativeLayout.LayoutParams) tvTitleBook.getLayoutParams()).width = (int) heightView;
            ((RelativeLayout.LayoutParams) tvNameAuthor.getLayoutParams()).width = (int) heightView;
        }
    }
}
