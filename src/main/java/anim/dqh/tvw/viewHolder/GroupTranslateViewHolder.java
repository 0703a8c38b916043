/*
 * Renders one translation group in a list row and handles taps on that row. bindViewHolder fills
 * the name, a round avatar, the word total, the join date and the description. It then decides
 * whether the description is cut to three lines with a show-more toggle. Tapping the description
 * or the toggle switches between the full and short text. Tapping the row opens the group's detail
 * screen with the group object in the extras. The bound holder is kept in holderItem, and the
 * click listeners read it and data when they fire.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.groupScreen.detail.GroupTranslateDetailActivity;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class GroupTranslateViewHolder extends VegaBinderView<GroupTranslateObject> {
    /**
     * Holds the most recently bound holder, so the showFullDescription listener and the row click
     * handler act on it when they fire.
     */
    private GroupTranslateItemViewHolder holderItem;

    public GroupTranslateViewHolder(GroupTranslateObject data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast requires newHolder to have created this holder, which is why newHolder returns
        // a GroupTranslateItemViewHolder.
        holderItem = (GroupTranslateItemViewHolder) holder;
        if (holderItem != null && data != null) {
            if (!StringUtil.isEmpty(data.getName())) {
                holderItem.tvNameGroup.setText(data.getName());
            }
            // If the thumbnail is missing or fails to load, the default avatar is shown both while
            // loading and on error.
            holderItem.ivThumbGroup.placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .loadImage(data.getThumb());
            // The word total is formatted with no decimal part and placed between a fixed label
            // and a unit.
            holderItem.tvNumberBook.setText("Đã dịch: " + StringUtil.doubleToStringNoDecimal(data.getTotal_word()) + " chữ");
            try {
                // The created time is expected as a date, a space, then a time, with the date in
                // year-month-day order. For example, a value shaped like YYYY-MM-DD hh:mm:ss
                // becomes DD/MM/YYYY. If the date has fewer than three dash-separated parts, the
                // join text is not set. Any exception, including a null time, is caught and only
                // printed.
                String timeRoot = data.getCreated_time();
                String[] tempTime = timeRoot.split(" ");
                if (tempTime.length > 0) {
                    String timeCreate = tempTime[0];
                    String[] tempTime2 = timeCreate.split("-");
                    if (tempTime2.length > 2) {
                        timeCreate = tempTime2[2] + "/" + tempTime2[1] + "/" + tempTime2[0];
                        holderItem.tvTimeJoin.setText("Gia nhập Bookora: " + timeCreate);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // With a description, its HTML is converted to styled text with trailing whitespace
            // trimmed. Without one, the text is cleared and the divider's padding is reset to
            // zero.
            if (!StringUtil.isEmpty(data.getDescription())) {
                holderItem.tvDepcription.setVisibility(View.VISIBLE);
                CharSequence cs = StringUtil.trimTrailingWhitespace(Html.fromHtml(data.getDescription()));
                holderItem.tvDepcription.setText(cs);
            } else {
                holderItem.tvDepcription.setText("");
                holderItem.ivShowMore.setVisibility(View.INVISIBLE);
                holderItem.ivLine.setPadding(0, 0, 0, 0);
            }
            // The stored line count decides the collapsed layout. More than three lines shows the
            // toggle and caps the text at three lines. Otherwise the toggle is GONE. This check
            // runs after the description branch, so it sets the toggle's final visibility.
            if (data.getLineCount() > 3) {
                holderItem.ivShowMore.setVisibility(View.VISIBLE);
                holderItem.tvDepcription.setMaxLines(3);
                holderItem.tvDepcription.setPadding(0, 0, 0, 0);

            } else {
                holderItem.ivShowMore.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(data.getDescription())) {
                    // A short but non-empty description gets bottom padding equal to the
                    // dimen_height_title integer resource, converted from dp to pixels.
                    holderItem.tvDepcription.setPadding(
                            0,
                            0,
                            0,
                            Converter.dpiToPx(holderItem.getContext(),
                                    holderItem.getContext().getResources().getInteger(R.integer.dimen_height_title)));
                } else {
                    holderItem.tvDepcription.setPadding(0, 0, 0, 0);
                }
            }

            // The description text and the toggle icon share one listener, so tapping either one
            // expands or collapses the description.
            holderItem.tvDepcription.setOnClickListener(showFullDescription);
            holderItem.ivShowMore.setOnClickListener(showFullDescription);

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(holderItem.getContext(), GroupTranslateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The group object is passed under the key "bundle group translate" as a
                    // Serializable. The cast throws if the model does not implement Serializable.
                    bundle.putSerializable("bundle group translate", (Serializable) data);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                }
            });

        }
    }

    /**
     * isShow records whether the description is expanded. It starts false and is flipped by each
     * tap on the description or the toggle.
     */
    private boolean isShow;
    private View.OnClickListener showFullDescription = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When expanding, the line cap is lifted and the HTML text is set again, and the icon
            // becomes the collapse image. When collapsing, the three-line cap and the show-full
            // icon come back.
            if (!isShow) {
                isShow = true;
                holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
                if (!StringUtil.isEmpty(data.getDescription())) {
                    CharSequence cs = StringUtil.trimTrailingWhitespace(Html.fromHtml(data.getDescription()));
                    holderItem.tvDepcription.setText(cs);
                }
                holderItem.ivShowMore.setImageResource(R.drawable.ic_collap_description);
            } else {
                isShow = false;
                holderItem.ivShowMore.setImageResource(R.drawable.ic_show_full);
                holderItem.tvDepcription.setMaxLines(3);
            }
        }
    };

    @Override
    public BinderViewHolder newHolder(View view) {
        return new GroupTranslateItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_group_translate;
    }

    public class GroupTranslateItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb_group)
        FAImageView ivThumbGroup;
        @BindView(R.id.tv_name_group)
        TextView tvNameGroup;
        @BindView(R.id.tv_number_book)
        TextView tvNumberBook;
        @BindView(R.id.tv_time_join)
        TextView tvTimeJoin;
        @BindView(R.id.tv_depcription)
        AutoResizeJustifyTextView tvDepcription;
        @BindView(R.id.iv_show_more)
        ImageView ivShowMore;
        @BindView(R.id.imageView6)
        View ivLine;

        public GroupTranslateItemViewHolder(View view) {
            super(view);
            // The thumbnail is made circular when the holder is built, not on each bind, because
            // the holder is reused across rows.
            ivThumbGroup.circle(true);
        }
    }
}
