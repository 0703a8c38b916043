/*
 * Renders one book as a row of a ranked chart: cover, title, author, chapter and character counts,
 * category, an optional label badge and, for top books, a rank badge taken from the list position.
 * bindViewHolder fills every view on each call and resets those that have no value, so recycled
 * rows carry nothing over. It then installs two listeners. A tap on the row sends analytics events
 * and opens the oak detail screen with the whole book; a tap on the present-book text opens a
 * description capped at twelve lines.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookTopAcornViewHolder extends VegaBinderView<BookObj> {
    private BookTopAcornItemViewHolder holderItem;
    /**
     * Elapsed-realtime milliseconds of the last accepted row tap. Every row bound from this object
     * shares it, and it starts at zero so the first tap passes.
     */
    private long mLastClickTime = 0;
    public BookTopAcornViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new BookTopAcornItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_top_acorn;
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        BookTopAcornItemViewHolder holder = (BookTopAcornItemViewHolder) viewHolder;
        // Stored so the listeners read, at tap time, the holder this object bound last.
        holderItem = holder;
        if (data != null && holder != null) {
            // The cover loads from the book's thumb, with the default book drawable shown while
            // loading and on error.
            holderItem.ivBookAcorns.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(data.getThumb());
            // Title, author and category are set when non-empty. Otherwise the TextView is
            // cleared, so a reused row shows no text from the previous item.
            if (!StringUtil.isEmpty(data.getTitle())) {
                holderItem.tvTitleBook.setText(data.getTitle());
            } else {
                holderItem.tvTitleBook.setText("");
            }
            if (!StringUtil.isEmpty(data.getAuthor())) {
                holderItem.tvNameAuthor.setText(data.getAuthor());
            } else {
                holderItem.tvNameAuthor.setText("");
            }
            // Both counts are doubles formatted without decimals, with a unit word appended after
            // a space.
            holderItem.tvNumberChap.setText(StringUtil.doubleToStringNoDecimal(data.getChapter_number()) + " ch\u01b0\u01a1ng");

            holderItem.tvNumberChar.setText(StringUtil.doubleToStringNoDecimal(data.getTotal_text()) + " ch\u1eef");

            if (!StringUtil.isEmpty(data.getCategory_name())) {
                holderItem.tvTypeBook.setText(data.getCategory_name());
            } else {
                holderItem.tvTypeBook.setText("");
            }


            if (!StringUtil.isEmpty(data.getLabel())) {
                holderItem.tvLabelBook.setVisibility(View.VISIBLE);
                holderItem.tvLabelBook.setText(data.getLabel());
                // Type codes 0 to 4 each pick their own badge background; any other code,
                // negatives included, falls back to the plain text badge.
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
                // With no label the badge is hidden and emptied, so a recycled row does not show
                // the previous label.
                holderItem.tvLabelBook.setVisibility(View.GONE);
                holderItem.tvLabelBook.setText("");
            }


            if (data.isTopBook()) {
                // Integer addition runs before string concatenation, so position 0 shows "1" and
                // position 4 shows "5".
                holderItem.tvTopPosition.setText(position + 1 + "");
                if (position == 0) {
                    holderItem.tvTopPosition.setVisibility(View.VISIBLE);
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_one);
                } else if (position == 1) {
                    holderItem.tvTopPosition.setVisibility(View.VISIBLE);
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_two);
                } else if (position == 2) {
                    holderItem.tvTopPosition.setVisibility(View.VISIBLE);
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_three);
                } else {
                    // Positions 3 to 8, shown as ranks 4 to 9, use background_top_n. Position 9
                    // and beyond (rank 10 up), or a negative position, use background_top_nn.
                    if (position > 2 && position < 9) {
                        holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_n);
                        holderItem.tvTopPosition.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_nn);
                        holderItem.tvTopPosition.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Non-top rows clear the rank text, reset the background to the first-place
                // drawable and hide the badge, undoing whatever a recycled row had.
                holderItem.tvTopPosition.setText("");
                holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_one);
                holderItem.tvTopPosition.setVisibility(View.GONE);
            }
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore repeated clicks within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Two analytics events are sent before navigating: one through GaUtils, and
                    // one view-content event with the book's id, title and category.
                    GaUtils.getInstant(holderItem.getContext()).sendEvent("Hi\u1ec7u S\u1ed3i", "Click S\u00e1ch", "B\u1ea3ng x\u1ebfp h\u1ea1ng");
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext())
                            .sendViewContent(data.getId(), data.getTitle(), data.getCategory_name(), "Hi\u1ec7u s\u1ed3i", "from chart", "");
                    Bundle bundle = new Bundle();
                    // The whole BookObj travels in the intent, so it must be Serializable at
                    // runtime or this cast throws.
                    bundle.putSerializable("bundle book intent", (Serializable) data);
                    Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            });
            holderItem.tvPresentBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The description is capped at twelve lines of the author text's line height;
                    // a 48 px line height gives 576 px.
                    int heightMaxDescription = holderItem.tvNameAuthor.getLineHeight() * 12;
                    TaskAction.showDescriptionBook(holderItem.getContext(), data, heightMaxDescription);
                }
            });
        }

    }

    /**
     * Holds the ten row views that the matching ViewBinding class assigns by id.
     */
    public class BookTopAcornItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_book_acorns)
        FAImageView ivBookAcorns;
        @BindView(R.id.tv_top_position)
        TextView tvTopPosition;
        @BindView(R.id.card_iv_acorn)
        CardView cardIvAcorn;
        @BindView(R.id.tv_title_book)
        TextView tvTitleBook;
        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;
        @BindView(R.id.tv_type_book)
        TextView tvTypeBook;
        @BindView(R.id.tv_number_chap)
        TextView tvNumberChap;
        @BindView(R.id.tv_number_char)
        TextView tvNumberChar;
        @BindView(R.id.tv_present_book)
        TextView tvPresentBook;
        @BindView(R.id.tv_label_book)
        TextView tvLabelBook;
        public BookTopAcornItemViewHolder(View view) {
            super(view);
        }
    }
}
