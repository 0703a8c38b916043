/*
 * Shows one free or hot catalogue entry (FreeHotObj) in a list and opens the matching detail
 * screen when it is tapped. newHolder builds a BookFreeItemViewHolder, whose constructor sizes the
 * cover and text widths from the screen width and integer resources. bindViewHolder then fills the
 * title, authors, cover, age label and freelancer badge. It also installs a click listener that
 * chooses a destination activity from getObject_type(). For audio books it first checks
 * PlayerUtil's current playback. Each activity start is followed by an override of the transition
 * animation on the context cast to BaseActivity.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.FreeHotAuthor;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;
import java.util.List;

public class BookFreeViewHolder extends VegaBinderView<FreeHotObj> {

    /**
     * Reassigned on every bind. The click listener reads this field when it fires, not when it is
     * installed, so it uses whichever holder was bound last.
     */
    private BookFreeItemViewHolder holderItem;

    public BookFreeViewHolder(FreeHotObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (BookFreeItemViewHolder) holder;

        // With null data nothing is set, so the holder keeps its previous texts, visibilities and
        // click listener.
        if (data != null) {
            List<FreeHotAuthor> authors = data.getAuthors();
            // With null or empty authors, nameAuthor is cleared.
            if (authors != null && authors.size() > 0) {
                // The names are joined with ", ", for example authors A, B, C give "A, B, C"; a
                // single author gets no separator.
                StringBuilder authorName = new StringBuilder();
                for (int i = 0; i < authors.size(); i++) {
                    authorName.append(authors.get(i).getName());
                    if (i < authors.size() - 1) {
                        authorName.append(", ");
                    }
                }

                holderItem.nameAuthor.setText(authorName.toString());
            } else {
                holderItem.nameAuthor.setText("");
            }

            // The label is matched case-insensitively against 16+, 18+ and 20+. Any other
            // non-empty value leaves the icon visible with whatever image it already had.
            if (!StringUtil.isEmpty(data.label_type)) {
                holderItem.ivLabelBook.setVisibility(View.VISIBLE);
                if (data.label_type.equalsIgnoreCase("16+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_16);
                } else if (data.label_type.equalsIgnoreCase("18+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_18);
                } else if (data.label_type.equalsIgnoreCase("20+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_20);
                }
            } else {
                holderItem.ivLabelBook.setVisibility(View.GONE);
            }

            // Only the exact value 1 shows the freelancer badge; 0 or any other value hides it.
            if (this.data.getIs_freelancer() == 1) {
                holderItem.ivLabelFreelancer.setVisibility(View.VISIBLE);
            } else {
                holderItem.ivLabelFreelancer.setVisibility(View.GONE);
            }


            holderItem.titleBook.setText(data.getObject_name());
            // The same default cover serves as both the placeholder while loading and the fallback
            // on error, drawn with a border of 3.0.
            holderItem.book_thumb
                    .placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default).border(3.0F).loadImage(data.getThumb());

            // For audio books layout_count is left as it was. Only non-audio items hide it
            // explicitly, so a recycled view keeps its previous count visibility on the audio
            // path.
            if (data.getObject_type().equals("audio_book")) {
                holderItem.bg_thumb.setVisibility(View.VISIBLE);
                holderItem.btn_play.setVisibility(View.VISIBLE);
            } else {
                holderItem.layout_count.setVisibility(View.GONE);
                holderItem.bg_thumb.setVisibility(View.GONE);
                holderItem.btn_play.setVisibility(View.GONE);
            }

            // An object type other than audio_book, book, comic or magazine_issue does nothing on
            // click.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (data.getObject_type().equals("audio_book")) {

                        // Only when something is playing, a current chapter exists and its audio
                        // id equals this item's id does the screen open on the playing item. Every
                        // other case passes this item's own data.
                        if (PlayerUtil.isPlaying()) {

                            if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                                // This audio book is the one currently playing: reopen it in its playing state
                                if (data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()) {

                                    Bundle bundle = new Bundle();
                                    // The shared WakaAplication.currentPlay object is passed
                                    // instead of data, together with a flag asking the detail
                                    // screen to show its playing state.
                                    bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                                    bundle.putBoolean("bundle state show play", true);
                                    Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                    intent.putExtras(bundle);
                                    holderItem.getContext().startActivity(intent);
                                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                } else {

                                    // Another audio book is playing, so this item is opened fresh
                                    // under the free-hot key.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle free hot intent", (Serializable) data);
                                    Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                    intent.putExtras(bundle);
                                    holderItem.getContext().startActivity(intent);
                                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                }
                            } else {
                                // Playback is active but there is no current chapter, so the item
                                // is opened as if nothing were playing.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle free hot intent", (Serializable) data);
                                Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                intent.putExtras(bundle);
                                holderItem.getContext().startActivity(intent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }
                        } else {
                            // Nothing is playing, so the audio detail screen opens with this item.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle free hot intent", (Serializable) data);
                            Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }

                    } else if (data.getObject_type().equals("book")) {
                        // A view-content analytics event is logged before navigating; only the
                        // book branch sends one.
                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendViewContent(data.getObject_id(), data.getObject_name(), "", "Kho s\u00e1ch", "from free book", "");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle free hot intent", (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getObject_type().equals("comic")) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle free hot intent", (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getObject_type().equals("magazine_issue")) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle free hot intent", (Serializable) data);
                        // Magazine issues reuse BookDetailActivity, and the extra book-type value
                        // tells it to treat the entry as a magazine.
                        bundle.putSerializable("bundle book type", "magazine");
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }

                }
            });
        }


    }

    /**
     * The reduced layout is used when WakaAplication.isLowDevice is set. Both layouts must contain
     * every id the binding class looks up.
     */
    @Override
    public int getLayoutResource() {
        if (WakaAplication.isLowDevice) {
            return R.layout.item_book_free_low;
        } else {
            return R.layout.item_book_free;
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookFreeItemViewHolder(view);
    }

    /**
     * Non-static, so each holder keeps a reference to its outer BookFreeViewHolder. Its annotated
     * fields are filled by the generated _ViewBinding class.
     */
    public class BookFreeItemViewHolder extends VegaViewHolder {
        @BindView(R.id.img_book_cover)
        FAImageView book_thumb;
        @BindView(R.id.img_background)
        ImageView bg_thumb;
        @BindView(R.id.btnPlay)
        ImageView btn_play;
        @BindView(R.id.tv_title_book)
        TextView titleBook;
        @BindView(R.id.tv_name_author)
        TextView nameAuthor;
        @BindView(R.id.tvTimeOfAudio)
        TextView tv_timeAudio;
        @BindView(R.id.iv_listen_audio)
        ImageView iv_listen_audio;
        @BindView(R.id.ivLabelFreelancer)
        ImageView ivLabelFreelancer;
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;
        @BindView(R.id.layout_item)
        View layout_item;
        @BindView(R.id.frameLayout)
        View layout_img;
        @BindView(R.id.layout_count)
        LinearLayout layout_count;
        @BindView(R.id.tv_viewcount)
        TextView tv_viewcount;

        /**
         * Sizes are computed once per holder, at creation, from the display width at that moment.
         */
        public BookFreeItemViewHolder(View itemView) {
            super(itemView);

            // The holder's context is cast to MainActivity, so this holder can only be created
            // inside that activity.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((MainActivity) getContext()).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // The returned orientation is not used; the size calculation below depends only on the
            // width.
            getScreenOrientation(getContext());

            // mPadding is an integer resource treated as dp and converted to pixels.
            int mPadding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int width = displayMetrics.widthPixels;
            // x is the width after one padding, split across the grid column count. For example,
            // width 1080, mPadding 48 and 3 columns give x = 1032 / 3 = 344.
            float x = (width - mPadding) / (float) getContext().getResources().getInteger(R.integer.size_item_grid);

            // Here the padding is subtracted size_item_padding times. With 4 it would be 1080 -
            // 192 = 888, giving real_width 296.
            float width_content = width - mPadding * getContext().getResources().getInteger(R.integer.size_item_padding);
            float real_width = width_content / (float) getContext().getResources().getInteger(R.integer.size_item_grid);
            // The height keeps a 41 by 28 ratio to real_width: 296 * 41 / 28 = 433.4, truncated to
            // 433.
            int real_height = (int) (real_width * (float) 41 / 28);

            ConstraintLayout.LayoutParams layoutParams;
            // The image frame is x wide, which is wider than real_width whenever size_item_padding
            // is above 1. Its height comes from real_width.
            layoutParams = new ConstraintLayout.LayoutParams((int) x, real_height);

            // New ConstraintLayout params replace the frame's existing ones, so any constraints
            // set in the layout XML are dropped. The title and author widths are set in place on
            // their existing params.
            layout_img.setLayoutParams(layoutParams);
            ((ConstraintLayout.LayoutParams) titleBook.getLayoutParams()).width = (int) real_width;
            ((ConstraintLayout.LayoutParams) nameAuthor.getLayoutParams()).width = (int) real_width;

            // The listen icon is hidden on every holder, and bind never shows it again.
            iv_listen_audio.setVisibility(View.GONE);

        }


    }

    /**
     * Casts the context to BaseActivity. It returns ORIENTATION_SQUARE when the display width
     * equals the height, portrait when the width is smaller and landscape otherwise.
     */
    public int getScreenOrientation(Context context) {
        Display getOrient = (((BaseActivity) context).getWindowManager()
                .getDefaultDisplay());
        int orientation;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }
}
