/*
 * Shows one book in a list row: cover, title, author, chapter and character counts, category, an
 * optional label and an HTML description that collapses to three lines. The list framework gets
 * the row from getLayoutResource and newHolder, then calls bindViewHolder, which fills the views
 * and stores the holder in holderItem. The showFullDescription listener reads that field and the
 * isShowFull flag, so it acts on the most recently bound holder. Tapping the row logs analytics
 * events and opens BookOakDetailActivity with the book in the extras.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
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

public class BookTypeOakViewHolder extends VegaBinderView<BookObj> {

    /**
     * True while the description is expanded. It starts false, so the first tap on the description
     * expands it.
     */
    private boolean isShowFull;
    /**
     * Time of the last accepted row tap, taken from SystemClock.elapsedRealtime in milliseconds.
     */
    private long mLastClickTime = 0;


    public BookTypeOakViewHolder(BookObj data) {
        super(data);
    }

    /**
     * Holder from the latest bind, used by showFullDescription after binding has returned.
     */
    private BookTypeOakItemViewHolder holderItem;


    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // Any exception during binding is caught below and only printed, so a failure stops the
        // bind partway and leaves the remaining views as they were.
        try {
            BookTypeOakItemViewHolder holderItem = (BookTypeOakItemViewHolder) holder;
            this.holderItem = holderItem;
            // With no data the holder is still recorded, but no view is written.
            if (data == null || holderItem == null) return;
            // The default book drawable shows while the thumbnail loads and stays if loading
            // fails.
            holderItem.ivBookAcorns
                    .placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(data.getThumb());
            // Title, author and category are written when non-empty. Otherwise the view is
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
            holderItem.tvNumberChap.setText(StringUtil.doubleToStringNoDecimal(data.getChapter_number()) + " ch\u01b0\u01a1ng");
            holderItem.tvNumberChar.setText(StringUtil.doubleToStringNoDecimal(data.getTotal_text()) + " ch\u1eef");
            if (!StringUtil.isEmpty(data.getCategory_name())) {
                holderItem.tvTypeBook.setText(data.getCategory_name());
            } else {
                holderItem.tvTypeBook.setText("");
            }
            // The label appears only when its text is non-empty. type_label values 0 to 4 each
            // pick their own background, and any other value, for example 7, falls back to the
            // plain text background.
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
                // Hidden and emptied so a reused row drops the previous item's label.
                holderItem.tvLabelBook.setVisibility(View.GONE);
                holderItem.tvLabelBook.setText("");
            }

            // The description is unescaped, wrapped in an HTML page with a justified div and a
            // font color, and parsed by Html.fromHtml into styled text. Trailing whitespace is
            // then trimmed before display. When the description is empty this block is skipped and
            // the description views are not touched.
            if (!StringUtil.isEmpty(data.getDescription())) {
                String fontStart = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">";
                String fontEnd = "<font color='#333333'>";
                String htmlEnd = "</font>";
                String htmlEnd2 = "</div></body></html>";
                String text = StringUtil.getStringValue(data.getDescription());
                text = StringUtil.unescapeHtml3(text);
                text = fontStart + fontEnd + text + htmlEnd + htmlEnd2;
                Spanned results = Html.fromHtml(text);
                CharSequence trimmed = StringUtil.trimTrailingWhitespace(results);
                holderItem.tvDepcription.setText(trimmed);
                // The line count comes from the data object, not from measuring the view. A count
                // of 5 clamps the text to 3 lines and shows the toggle icon in place of the
                // spacer. A count of 3 or less hides the icon and shows the spacer.
                if (data.getLineCount() > 3) {
                    holderItem.tvDepcription.setMaxLines(3);
                    holderItem.ivShowFull.setVisibility(View.VISIBLE);
                    holderItem.viewPadding.setVisibility(View.GONE);
                } else {
                    holderItem.ivShowFull.setVisibility(View.GONE);
                    holderItem.viewPadding.setVisibility(View.VISIBLE);
                }
            }
            // Tapping the description runs the expand and collapse toggle below.
            holderItem.tvDepcription.setOnClickListener(showFullDescription);

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated taps within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    // The time is recorded before navigating. After an accepted tap at 10000 ms, a
                    // tap at 12500 ms is dropped (2500 < 3000) and one at 13000 ms opens the
                    // screen again.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    GaUtils.getInstant(holderItem.getContext()).sendEvent("Hi\u1ec7u S\u1ed3i", "Click S\u00e1ch", "Th\u1ec3 lo\u1ea1i truy\u1ec7n");


                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext())
                            .sendViewContent(data.getId(), data.getTitle(), data.getCategory_name(), "Hi\u1ec7u s\u1ed3i", "from genre book", "");

                    Bundle bundle = new Bundle();
                    // The whole BookObj goes into the extras as a Serializable under this fixed
                    // key.
                    bundle.putSerializable("bundle book intent", data);
                    Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                    intent.putExtras(bundle);
                    // The holder's context starts the activity and, cast to BaseActivity, sets the
                    // enter animation for the transition.
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Flips isShowFull on each tap. Expanding removes the line limit, swaps the icon to the
     * collapse drawable and adds bottom padding. Collapsing restores 3 lines, the show-full icon
     * and zero padding.
     */
    private View.OnClickListener showFullDescription = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowFull) {
                isShowFull = true;
                holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
                holderItem.ivShowFull.setImageResource(R.drawable.ic_collap_description);
                // The padding height is an integer resource read as dp and converted to pixels
                // with Converter.dpiToPx.
                holderItem.tvDepcription.setPadding(0, 0, 0, Converter.dpiToPx(holderItem.getContext(), holderItem.getContext().getResources().getInteger(R.integer.dimen_height_title)));
            } else {
                isShowFull = false;
                holderItem.ivShowFull.setImageResource(R.drawable.ic_show_full);
                holderItem.tvDepcription.setMaxLines(3);
                holderItem.tvDepcription.setPadding(0, 0, 0, 0);
            }
        }
    };

    @Override
    public BinderViewHolder newHolder(View root) {
        return new BookTypeOakItemViewHolder(root);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.item_book_type_oak;
    }

    /**
     * Non-static inner holder whose package-private view fields are assigned by the generated
     * binding class for this type.
     */
    public class BookTypeOakItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_book_acorns)
        FAImageView ivBookAcorns;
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
        @BindView(R.id.tv_label_book)
        TextView tvLabelBook;

        @BindView(R.id.tvDepcription)
        AutoResizeJustifyTextView tvDepcription;
        @BindView(R.id.iv_show_full)
        ImageView ivShowFull;

        @BindView(R.id.view_padding)
        View viewPadding;


        public BookTypeOakItemViewHolder(View itemView) {
            super(itemView);
        }

    }

}
