/*
 * Lists saved highlight notes in a RecyclerView. Each row shows the sampled text painted in the
 * note's own color, the optional note text and the creation time. Tapping a row moves the hosting
 * reader to the note's location. The host context decides how: BookOakReaderActivity needs the
 * chapter found in local Realm storage first, and shows a toast about the undownloaded chapter
 * when it is missing, while any other host is cast to BookReaderScreen.
 */
package anim.dqh.tvw.reader.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.book.viewHolder.BookNoteViewholder;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.utils.StringUtil;

import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class BookNoteAdapter extends RecyclerView.Adapter<BookNoteViewholder> {

    private final List<BookmarkObj> bookmarkList;
    private final Context mContext;

    public BookNoteAdapter(Context context, List<BookmarkObj> listBM) {
        this.bookmarkList = listBM;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BookNoteViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reader_note,
                parent, false);
        return new BookNoteViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookNoteViewholder holder, int position) {
        BookmarkObj item = bookmarkList.get(position);
        SpannableString dfd = new SpannableString(item.text_sample);
        // The span covers the whole sample, from 0 to its length. getColor must return a string
        // that Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
        // IllegalArgumentException.
        dfd.setSpan(new BackgroundColorSpan(Color.parseColor(item.getColor())), 0, dfd.length(), 0);
        holder.tvBookSample.setText(dfd);
        // Both branches set visibility because recycled holders keep the state of their previous
        // row; GONE also frees the empty row's space.
        if (!StringUtil.isEmpty(item.text_note)) {
            holder.tvBookComment.setVisibility(View.VISIBLE);
            holder.tvBookComment.setText(item.text_note);
        } else {
            holder.tvBookComment.setVisibility(View.GONE);
        }
        holder.tvBookTime.setText(item.getCreatedTime());
        // A new listener is attached on every bind and captures this row's item, so a recycled
        // view never jumps to an older note.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BookOakReaderActivity) {
                    // The start cfi is preferred. When it is empty, the end_cfi is used, and the
                    // chapter is still looked up by chapter_id in both cases.
                    if (!StringUtil.isEmpty(item.cfi)) {
                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterId(item.chapter_id);
                        if (bookChapter != null) {
                            ((BookOakReaderActivity) mContext).gotoCFI(item.cfi, bookChapter);
                        } else {
                            ToastCompat.makeText(mContext, "Bạn chưa tải chap này!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterId(item.chapter_id);
                        if (bookChapter != null) {
                            ((BookOakReaderActivity) mContext).gotoCFI(item.end_cfi, bookChapter);
                        } else {
                            ToastCompat.makeText(mContext, "Bạn chưa tải chap này!", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    // The same cfi-then-end_cfi choice is made here without a chapter lookup, and
                    // the context must be a BookReaderScreen or the cast throws
                    // ClassCastException.
                    if (!StringUtil.isEmpty(item.cfi)) {
                        ((BookReaderScreen) mContext).gotoCFI(item.cfi);
                    } else {
                        ((BookReaderScreen) mContext).gotoCFI(item.end_cfi);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return bookmarkList != null ? bookmarkList.size() : 0;
    }

}
