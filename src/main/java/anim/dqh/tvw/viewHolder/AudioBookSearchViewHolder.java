/*
 * Shows one audio book as a cell in a search result grid and handles a tap on it. The inner holder
 * sizes the cover frame and text widths from the screen width once, when the view is created. Each
 * bind then fills the title, first author, cover, age label, view count and duration. A tap on a
 * book with an age label posts an event for the host screen; otherwise, with a connection, it
 * opens the book's detail. When the tapped book is the one the player is playing, the detail
 * screen gets the player's current book and an extra flag.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailFragment;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.util.NetworkUtil;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class AudioBookSearchViewHolder extends VegaBinderView<AudioBookObj> {

    private AudioBookSearchItemViewHolder holderItem;

    public AudioBookSearchViewHolder(AudioBookObj data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // Both layouts must carry every id the generated binding looks up, including frameLayout
        // and layout_count.
        if (WakaAplication.isLowDevice)
            return R.layout.item_book_free_low;
        else return R.layout.item_book_free;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new AudioBookSearchItemViewHolder(view);
    }

    /**
     * With non-null data, each bind rewrites the title, cover, label, counts and click listener.
     * The author is written only when the list has at least one entry, and only the first is
     * shown.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int pos) {
        holderItem = (AudioBookSearchItemViewHolder) holder;
        // A null book leaves the recycled views and any earlier listener unchanged.
        if (data == null) return;
        if (data.authors != null && data.authors.size() > 0)
            holderItem.nameAuthor.setText(data.authors.get(0).getName());
        holderItem.titleBook.setText(data.getName());

        holderItem.book_thumb
                .placeholder(R.drawable.ic_waka_book_default)
                .border(3.0F)
                .loadImage(data.getThumb());

        // The match ignores case: "16+" and "18+" get their own icons, and any other non-empty
        // value, for example "21+", gets the 20 icon.
        if (!StringUtil.isEmpty(data.label_type)) {
            holderItem.ivLabelBook.setVisibility(View.VISIBLE);
            if (data.label_type.equalsIgnoreCase("16+")){
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_16);
            }else if (data.label_type.equalsIgnoreCase("18+")){
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_18);
            }else {
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_20);
            }
        } else {
            holderItem.ivLabelBook.setVisibility(View.GONE);
        }
        holderItem.tv_viewcount.setText(StringUtil.doubleToStringNoDecimal(data.getView()));
        holderItem.tv_timeAudio.setText(Converter.timeToString(data.getDuration()));

        // holderItem and data are read when the tap happens, so the holder bound last by this
        // binder is the one used.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labelled books only post an event carrying the book, and the event type tells
                // which host screen is showing the item.
                if (!StringUtil.isEmpty(data.label_type)) {
                    if (holderItem.getContext() instanceof MainActivity) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO_MAIN, data));
                    } else if (holderItem.getContext() instanceof SearchActivity) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO_SEARCH, data));
                    } else
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO, data));
                } else {
                    if (NetworkUtil.isConnected(holderItem.getContext())) {
                        showContentAudio();
                    } else {
                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Three ways to open the detail are checked in order. Inside an open detail activity, a new
     * fragment is shown. Otherwise, if the player is playing this same book, the detail activity
     * starts with the player's current book; else it starts with this book. Starting an activity
     * casts the context to BaseActivity for the slide transition.
     */
    private void showContentAudio() {
        if (holderItem.getContext() instanceof AudioDetailActivity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle audio book intent", data);
            AudioDetailFragment audioDetailFragment = new AudioDetailFragment();
            ((AudioDetailActivity) holderItem.getContext()).showDetailAudio(bundle, audioDetailFragment);
        } else if (PlayerUtil.isPlaying()) {
            // The audio id of the chapter now playing is compared with the book id, and a null
            // chapter goes to the plain path. For example, book 42 with chapter audio id 42 opens
            // the playing book, while 43 does not.
            if (PlayerUtil.getCurrentChapterAudioPlay() != null && data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                // This flag is set only on this path; the other paths send no such entry.
                bundle.putBoolean("bundle state show play", true);
                Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                intent.putExtras(bundle);
                holderItem.getContext().startActivity(intent);
                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle audio book intent", data);
                Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                intent.putExtras(bundle);
                holderItem.getContext().startActivity(intent);
                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle audio book intent", data);
            Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        }
    }

    public class AudioBookSearchItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_title_book)
        TextView titleBook;
        @BindView(R.id.tv_name_author)
        TextView nameAuthor;
        @BindView(R.id.img_book_cover)
        FAImageView book_thumb;
        @BindView(R.id.img_background)
        ImageView bg_thumb;
        @BindView(R.id.btnPlay)
        ImageView btn_play;
        @BindView(R.id.tvTimeOfAudio)
        TextView tv_timeAudio;
        @BindView(R.id.layout_item)
        View layout_item;
        @BindView(R.id.frameLayout)
        View layout_img;
        @BindView(R.id.tv_viewcount)
        TextView tv_viewcount;
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;
        @BindView(R.id.layout_count)
        LinearLayout layout_count;

        /**
         * The fields used below must already be bound when super returns, and the context must be
         * a BaseActivity for the window manager cast. Sizing runs once per inflated view, not on
         * each bind.
         */
        public AudioBookSearchItemViewHolder(final View itemView) {
            super(itemView);
            // Size the cover and text widths to fit the grid columns of the screen
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int screenWidth = displayMetrics.widthPixels;
            // The cover width splits the screen minus one padding among the grid columns. The text
            // width instead subtracts the padding once per size_item_padding unit. With, say, a
            // 1080 px screen, 60 px padding, 3 columns and 2 units, the cover is 340 px and the
            // text 320 px wide.
            float widthOfImage = (float) (screenWidth - padding) / getContext().getResources().getInteger(R.integer.size_item_grid);
            float widthOfTv = (float) (screenWidth - padding * getContext().getResources().getInteger(R.integer.size_item_padding)) / getContext().getResources().getInteger(R.integer.size_item_grid);

            // The frame's height follows the text width at a 41 to 28 ratio, not the cover width:
            // 320 * 41 / 28 is 468.57, cut to 468 px. The new params hold only this width and
            // height and replace the frame's existing ones.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) widthOfImage, (int) (widthOfTv * 41 / 28));
            layout_img.setLayoutParams(params);
            ((ConstraintLayout.LayoutParams) titleBook.getLayoutParams()).width = (int) widthOfTv;
            ((ConstraintLayout.LayoutParams) nameAuthor.getLayoutParams()).width = (int) widthOfTv;
        }
    }
}
