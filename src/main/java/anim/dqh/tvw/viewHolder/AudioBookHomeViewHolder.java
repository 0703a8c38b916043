/*
 * Shows one audio book on a home list row and handles a tap on it. The binder picks a separate
 * layout when WakaAplication.isLowDevice is set and builds the inner holder from the inflated
 * view. It then fills the title, first author, cover, age label, freelancer badge, view count and
 * duration from the book. A tap on a book with an age label only posts an event for the hosting
 * screen. Otherwise, when the network is up, the tap opens the book's detail, either inside an
 * already open detail activity or by starting one. The holder last bound is kept in a field and
 * read again when the tap comes.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailFragment;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.search.SearchActivity;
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

public class AudioBookHomeViewHolder extends VegaBinderView<AudioBookObj> {

    private AudioBookItemViewHolder holderItem;

    public AudioBookHomeViewHolder(AudioBookObj data) {
        super(data);
    }

    /**
     * Both layouts must contain every id the generated binding looks up, since that binding
     * requires all of them.
     */
    @Override
    public int getLayoutResource() {
        if (WakaAplication.isLowDevice) return R.layout.item_audio_book_low;
        else return R.layout.item_audio_book;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new AudioBookItemViewHolder(view);
    }

    /**
     * With non-null data, each bind rewrites the title, cover, labels, counts and click listener.
     * The author text is written only when at least one author exists, and only the first author
     * is shown.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int pos) {
        holderItem = (AudioBookItemViewHolder) holder;
        // A null book leaves the views and any earlier listener as they were.
        if (data == null) return;
        if (data.authors != null && data.authors.size() > 0)
            holderItem.nameAuthor.setText(data.authors.get(0).getName());

        holderItem.titleBook.setText(data.getName());

        holderItem.book_thumb
                .placeholder(R.drawable.ic_waka_book_default)
                .border(3.0F)
                .loadImage(data.getThumb());
        // Case is ignored, so "18+" picks the 18 icon, and any other non-empty value, such as
        // "20+", falls through to the 20 icon.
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

        // Only the value 1 shows the badge; 0 or any other number hides it.
        if ( data.getIs_freelancer()==1){
            holderItem.ivLabelFreelancer.setVisibility(View.VISIBLE);
        } else {
            holderItem.ivLabelFreelancer.setVisibility(View.GONE);
        }

        holderItem.tv_viewcount.setText(StringUtil.doubleToStringNoDecimal(data.getView()));
        holderItem.tv_timeAudio.setText(Converter.timeToString(data.getDuration()));

        // The listener reads the holderItem field and data when the tap happens, not when the
        // listener was set.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labelled books are not opened here. The event carries the book, and its type
                // names the host screen (Main, Search or any other) so a subscriber there can act
                // on it.
                if (!StringUtil.isEmpty(data.label_type)) {
                    if (holderItem.getContext() instanceof MainActivity) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO_MAIN, data));
                    } else if (holderItem.getContext() instanceof SearchActivity) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO_SEARCH, data));
                    } else
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_WARNING_AUDIO, data));
                } else {
                    // Without a connection the user only gets a short toast and nothing opens.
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
     * Inside a detail activity, an analytics event is logged and the book is shown by handing a
     * new fragment to that activity. From any other screen a new detail activity starts, and the
     * context must be a BaseActivity for the transition cast.
     */
    private void showContentAudio() {
        if (holderItem.getContext() instanceof AudioDetailActivity) {
            GaUtils.getInstant(holderItem.getContext()).sendEvent(
                    "Chi ti\u1ebft s\u00e1ch n\u00f3i",
                    "Click button",
                    "Ch\u1ecdn s\u00e1ch n\u00f3i kh\u00e1c");

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle audio book intent", data);
            AudioDetailFragment audioDetailFragment = new AudioDetailFragment();
            ((AudioDetailActivity) holderItem.getContext()).showDetailAudio(bundle, audioDetailFragment);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle audio book intent", data);
            Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        }
    }

    public class AudioBookItemViewHolder extends VegaViewHolder {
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
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;
        @BindView(R.id.ivLabelFreelancer)
        ImageView ivLabelFreelancer;
        @BindView(R.id.layout_item)
        View layout_item;
        @BindView(R.id.tv_viewcount)
        TextView tv_viewcount;

        public AudioBookItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
