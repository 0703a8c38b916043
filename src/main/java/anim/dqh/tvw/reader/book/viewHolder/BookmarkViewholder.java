/*
 * Holds one bookmark list row: the constructor looks up the chapter title, sample and time text
 * views once, so each bind can fill them directly.
 */
package anim.dqh.tvw.reader.book.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

public class BookmarkViewholder extends RecyclerView.ViewHolder {

    public final TextView tvSample;
    public final TextView tvTime;
    public final TextView chaptertitle;
    public final View container;

    public BookmarkViewholder(View itemView) {
        super(itemView);
        chaptertitle = (TextView) itemView.findViewById(R.id.tv_bookmark_chapter_title);
        tvSample = (TextView) itemView.findViewById(R.id.tv_bookmark_sample);
        tvTime = (TextView) itemView.findViewById(R.id.tv_bookmark_time);
        // The row view itself, for handling clicks on the whole item.
        container = itemView;
    }
}
