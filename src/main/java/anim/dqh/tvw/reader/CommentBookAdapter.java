/*
 * RecyclerView adapter over a list owned by the caller. Each row is the platform's one-line list
 * layout, and its text1 view gets the comment's title when the row is bound.
 */
package anim.dqh.tvw.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.model.CommentObject;

import java.util.List;

/**
 * Plain list of comments, one row per comment showing its title. The list is read as it is, so
 * changes to it show after notifyDataSetChanged.
 */
public class CommentBookAdapter extends RecyclerView.Adapter<CommentBookAdapter.CommentViewHolder> {

    private final Context mContext;
    private final List<CommentObject> listComment;

    public CommentBookAdapter(Context context, List<CommentObject> listComment) {
        this.mContext = context;
        this.listComment = listComment;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was given a null one, so inflation
        // still works.
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Reads by position with no null check. A null list gives a count of 0, so this is never
        // reached then.
        holder.tvTitle.setText(listComment.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return listComment == null ? 0 : listComment.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        CommentViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the text view inside simple_list_item_1.
            tvTitle = itemView.findViewById(android.R.id.text1);
        }
    }
}
