package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TimerAudioObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;

/**
 * One sleep-timer choice in the player's timer list: its label, bold with a tick when selected.
 * The tap is handled by the adapter's item click listener.
 */
public class TimerAudioViewHolder extends VegaBinderView<TimerAudioObj> {

    public TimerAudioViewHolder(TimerAudioObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        SpeedAudioViewHolder.AudioOptionItemViewHolder holderItem = (SpeedAudioViewHolder.AudioOptionItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.bind(data.getTimeString(), data.isSelected());
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new SpeedAudioViewHolder.AudioOptionItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_audio_option;
    }
}
