/*
 * Shows one audio chapter row and keeps its highlight in step with the player. bindViewHolder
 * writes the title, then ties a broadcast receiver to the row's attach state so the receiver is
 * registered only while the row is attached. Each player broadcast runs updateMarkSongPlay. That
 * method recolours the row and swaps the free-chapter icon, depending on whether this chapter is
 * the one PlayerUtil reports as playing. holderItem is shared between binding and that callback,
 * so the callback writes to the holder bound last.
 */
package anim.dqh.tvw.viewHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class ChapterAudioViewHolder extends VegaBinderView<ChapterAudio> {

    private ChapterAudioItemViewHolder holderItem;

    public ChapterAudioViewHolder(ChapterAudio data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (ChapterAudioItemViewHolder) holder;
        if (data != null) {
            if (!data.isVip()) {
                // Non-VIP titles get five leading spaces. The icon span covers the first three
                // (end index 3 is exclusive), leaving two spaces between the icon and the name.
                SpannableString spannedText = new SpannableString("     " + data.getName() + " " + data.getChapter_name());
                ImageSpan imageSpan = new ImageSpan(holderItem.getContext(), R.drawable.ic_free_default, ImageSpan.ALIGN_BASELINE);
                spannedText.setSpan(imageSpan, 0, 3, 0);
                holderItem.tvChapterName.setText(spannedText);
            } else
                holderItem.tvChapterName.setText(data.getName() + " " + data.getChapter_name());
        }
        // A recycled holder may still carry the listener of an earlier binding, possibly from
        // another ChapterAudioViewHolder. It is removed, and if the row is attached now, its
        // detach callback is run by hand to unregister that binding's receiver.
        if (holderItem.attachListener != null) {
            holderItem.itemView.removeOnAttachStateChangeListener(holderItem.attachListener);
            if (holderItem.itemView.getWindowToken() != null)
                holderItem.attachListener.onViewDetachedFromWindow(holderItem.itemView);
        }
        holderItem.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                IntentFilter filter = new IntentFilter();

                filter.addAction(PlayerService.PLAYSTATE_CHANGED);
                filter.addAction(PlayerService.SONG_END);
                filter.addAction(PlayerService.SONG_PREPARING);
                filter.addAction(PlayerService.SONG_PREPARE_FAIL);
                v.getContext().registerReceiver(receiver, filter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered, for example after a manual detach. The catch only logs it.
                    v.getContext().unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Attach callbacks fire only on later changes, so a row that is already attached registers
        // the new receiver straight away.
        holderItem.itemView.addOnAttachStateChangeListener(holderItem.attachListener);
        if (holderItem.itemView.getWindowToken() != null)
            holderItem.attachListener.onViewAttachedToWindow(holderItem.itemView);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ChapterAudioItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_audio_chapter;
    }

    public class ChapterAudioItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;

        View.OnAttachStateChangeListener attachListener;

        public ChapterAudioItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * There is one receiver per binder object. The attach listener built in bindViewHolder
     * captures it, which is how an old listener unregisters the right receiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMarkSongPlay();
        }
    };

    private void updateMarkSongPlay() {
        if (data == null)
            return;
        ChapterAudio currentPlay = PlayerUtil.getCurrentChapterAudioPlay();
        // The playing chapter gets base_color and the selected free icon. VIP chapters change
        // colour only, and their text stays as bound.
        if (currentPlay != null && currentPlay.getFileid() == data.getFileid()) {
            holderItem.tvChapterName.setTextColor(holderItem.tvChapterName.getContext().getResources().getColor(R.color.base_color));
            if (!data.isVip()) {
                SpannableString spannedText = new SpannableString("     " + data.getName() + " " + data.getChapter_name());
                ImageSpan imageSpan = new ImageSpan(holderItem.getContext(), R.drawable.ic_free_selected, ImageSpan.ALIGN_BASELINE);
                spannedText.setSpan(imageSpan, 0, 3, 0);
                holderItem.tvChapterName.setText(spannedText);
            }
        } else {
            // Any other chapter, or no chapter playing, gets the default icon and white text. Text
            // colour is set only here, when a broadcast arrives, not in bindViewHolder.
            if (!data.isVip()) {
                SpannableString spannedText = new SpannableString("     " + data.getName() + " " + data.getChapter_name());
                ImageSpan imageSpan = new ImageSpan(holderItem.getContext(), R.drawable.ic_free_default, ImageSpan.ALIGN_BASELINE);
                spannedText.setSpan(imageSpan, 0, 3, 0);
                holderItem.tvChapterName.setText(spannedText);
            }
            holderItem.tvChapterName.setTextColor(holderItem.tvChapterName.getContext().getResources().getColor(R.color.white));
        }
    }

}
