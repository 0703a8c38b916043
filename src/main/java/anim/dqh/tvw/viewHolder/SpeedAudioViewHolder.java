package anim.dqh.tvw.viewHolder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.SpeedAudioObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * One playback speed in the player's speed list: its label, bold with a tick when selected. The
 * tap is handled by the adapter's item click listener.
 */
public class SpeedAudioViewHolder extends VegaBinderView<SpeedAudioObj> {

    public SpeedAudioViewHolder(SpeedAudioObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        AudioOptionItemViewHolder holderItem = (AudioOptionItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.bind(data.getSpeedString(), data.isSelected());
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new AudioOptionItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_audio_option;
    }

    /**
     * A row of the player's option lists (speed, sleep timer).
     */
    public static class AudioOptionItemViewHolder extends VegaViewHolder {
        TextView tvOption;
        ImageView ivSelected;

        public AudioOptionItemViewHolder(View view) {
            super(view);
            tvOption = view.findViewById(R.id.tv_option);
            ivSelected = view.findViewById(R.id.iv_selected);
        }

        void bind(String label, boolean selected) {
            tvOption.setText(label);
            tvOption.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tvOption.setSelected(selected);
            ivSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
