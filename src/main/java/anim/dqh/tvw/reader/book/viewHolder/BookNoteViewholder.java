/*
 * Holds one book-note list row: the constructor looks up its three text views by id once, so an
 * adapter can fill them on each bind without searching again.
 */
package anim.dqh.tvw.reader.book.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

public class BookNoteViewholder extends RecyclerView.ViewHolder {
    public final TextView tvBookSample;
    public final TextView tvBookComment;
    public final TextView tvBookTime;
    public final View layout;

    public BookNoteViewholder(View itemView) {
        super(itemView);
        tvBookSample = (TextView) itemView.findViewById(R.id.tv_booknote_sample);
        tvBookComment = (TextView) itemView.findViewById(R.id.tv_booknote_comment);
        tvBookTime = (TextView) itemView.findViewById(R.id.tv_booknote_time);
        // The whole row view is kept so a click listener or background can be set on the entire
        // item, not just one text view.
        layout = itemView;
    }
}
