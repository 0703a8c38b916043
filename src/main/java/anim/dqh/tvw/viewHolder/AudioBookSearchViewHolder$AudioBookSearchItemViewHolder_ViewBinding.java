/*
 * Binds the eleven view fields of the search grid item holder to views found by id in an inflated
 * item, and clears them on unbind. Every lookup is required, so either layout used for this item
 * must hold all these ids with the listed view types. layout_img and layout_item accept any view,
 * while layout_count must be a LinearLayout.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class AudioBookSearchViewHolder$AudioBookSearchItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private AudioBookSearchViewHolder.AudioBookSearchItemViewHolder target;

    /**
     * A missing id, or a view of another class, stops construction with an error that names the
     * field.
     */
    @UiThread
    public AudioBookSearchViewHolder$AudioBookSearchItemViewHolder_ViewBinding(AudioBookSearchViewHolder.AudioBookSearchItemViewHolder target, View source) {
        this.target = target;

        target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
        target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'nameAuthor'", TextView.class);
        target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
        target.bg_thumb = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'bg_thumb'", ImageView.class);
        target.btn_play = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btn_play'", ImageView.class);
        target.tv_timeAudio = Utils.findRequiredViewAsType(source, R.id.tvTimeOfAudio, "field 'tv_timeAudio'", TextView.class);
        target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
        target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
        target.tv_viewcount = Utils.findRequiredViewAsType(source, R.id.tv_viewcount, "field 'tv_viewcount'", TextView.class);
        target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
        target.layout_count = Utils.findRequiredViewAsType(source, R.id.layout_count, "field 'layout_count'", LinearLayout.class);
    }

    /**
     * Clearing the holder reference first makes a second unbind throw rather than null the fields
     * again, and the holder must not touch these views afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        AudioBookSearchViewHolder.AudioBookSearchItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBook = null;
        target.nameAuthor = null;
        target.book_thumb = null;
        target.bg_thumb = null;
        target.btn_play = null;
        target.tv_timeAudio = null;
        target.layout_item = null;
        target.layout_img = null;
        target.tv_viewcount = null;
        target.ivLabelBook = null;
        target.layout_count = null;
    }
}
