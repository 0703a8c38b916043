/*
 * Shows one suggested book as a tappable thumbnail and sends a tap to the screen that fits its
 * content type. The binder object creates an item holder for the row layout, and the holder's
 * constructor sizes the thumbnail card from the screen width. bindViewHolder loads the cover image
 * and installs a click listener. That listener reads the bound data and the holder bound most
 * recently, throttles repeated taps, and either starts a detail activity or, inside a book detail
 * screen, swaps in a new detail fragment.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailFragment;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookSuggestGameViewHolder extends VegaBinderView<BookObj> {
    private BookSuggestGameItemHolder holderItem;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. Every row bound from this
     * object shares it, and starting at zero lets the first tap through.
     */
    private long mLastClickTime = 0;
    public BookSuggestGameViewHolder(BookObj data) {
        super(data);
    }
    @Override
    public BinderViewHolder newHolder(View v) {
        return new BookSuggestGameItemHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_suggest_game;
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        BookSuggestGameItemHolder holder = (BookSuggestGameItemHolder) viewHolder;
        // Kept in a field because the click listener reads holderItem when the tap happens, not
        // when the row is bound, so it uses whichever holder this object bound last.
        holderItem = holder;
        if (data != null && holder != null) {
            holderItem.ivThumb.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default).border(3).loadImage(data.getThumb());
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore repeated clicks within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Branch order matters: comic and audio_book are matched first, and any other
                    // item tapped inside a BookDetailActivity then opens in place. So a
                    // book_retail item there shows the fragment rather than BookOakDetailActivity.
                    // Matching ignores case, so COMIC also opens the comic screen.
                    if (data.getContent_type().equalsIgnoreCase("comic")) {
                        Bundle b = new Bundle();
                        b.putSerializable("bundle item id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                        intent.putExtras(b);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
                        Bundle b = new Bundle();
                        b.putSerializable("bundle audio id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                        intent.putExtras(b);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (holderItem.getContext() instanceof BookDetailActivity) {
                        // Logs an analytics event that carries the book's category before the
                        // detail fragment is shown in the current activity.
                        GaUtils.getInstant(holderItem.getContext()).
                                sendEvent("Chi ti\u1ebft s\u00e1ch", "Click C\u00f3 th\u1ec3 b\u1ea1n th\u00edch", data.getCategory_name());
                        Bundle b = new Bundle();
                        b.putSerializable("bundle book intent", (Serializable) data);
                        ((BookDetailActivity) holderItem.getContext()).showDetailBook(b, new BookDetailFragment());
                    } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
                        Bundle b = new Bundle();
                        b.putSerializable("bundle book intent", (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                        intent.putExtras(b);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                    } else {
                        // Fallback for every other content type; the type string is passed along
                        // with the book so the detail screen receives it.
                        Bundle b = new Bundle();
                        b.putSerializable("bundle book intent", (Serializable) data);
                        b.putSerializable("bundle book type", data.getContent_type());
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(b);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });
        }


    }

    public class BookSuggestGameItemHolder extends VegaViewHolder {
        @BindView(R.id.ivThumb)
        FAImageView ivThumb;
        @BindView(R.id.cardThumb)
        CardView cardThumb;

        public BookSuggestGameItemHolder(View view) {
            super(view);
            // Size the thumbnail from the screen width, keeping a 96:140 aspect ratio
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int marginTop = Converter.dpiToPx(getContext(), 16);
            int marginHoz = Converter.dpiToPx(getContext(), 20);
            // Subtracts two outer margins of 16 dp and one 20 dp gap per size_item_book_game, then
            // divides the rest by size_padding_book_game. For example, on a 1080 px wide screen at
            // 3x density the margins are 48 and 60 px; if the two integers were 2 and 3, width =
            // (1080 - 96 - 120) / 3 = 288 px.
            float width = (float) (
                    metrics.widthPixels - marginTop * 2
                            - marginHoz * (getContext().getResources().getInteger(R.integer.size_item_book_game)))
                    / getContext().getResources().getInteger(R.integer.size_padding_book_game);
            // cardThumb is read right after super(view), so it must already be bound by then. Its
            // parent must also use FrameLayout.LayoutParams, or this cast fails.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardThumb.getLayoutParams();

            layoutParams.width = (int) width;
            // Keeps the 96:140 ratio: a 288 px width gives 140 * 288 / 96 = 420 px, and both sizes
            // are truncated to whole pixels.
            layoutParams.height = (int) (140 * width / 96);

        }
    }
}
