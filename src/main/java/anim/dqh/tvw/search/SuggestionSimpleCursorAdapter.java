/*
 * Fills the rows of a search suggestion list from a cursor over the suggestion columns. newView
 * inflates a row once and stores its text views in a holder on the view's tag; bindView reuses
 * that holder to write the title, the author for book suggestions, and a category label. The
 * adapter registers a content observer on the cursor so the list follows data changes.
 */
package anim.dqh.tvw.search;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

public class SuggestionSimpleCursorAdapter extends CursorAdapter {
    private static final String TAG = "SuggestionSimpleCursorAdapter: ";
    private Context ctx;
    private LayoutInflater inflater;

    public SuggestionSimpleCursorAdapter(Context context, Cursor c) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe the cursor for content changes.
        super(context, c,CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.ctx = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Rows come from newView, which always stores a ClassHolder in the tag, so this cast holds
        // for views this adapter made.
        ClassHolder holder = (ClassHolder) view.getTag();

//this will reset previous colors
        final int INDEX_SUGGEST = cursor.getColumnIndex(SuggestionsDatabase.FIELD_SUGGESTION_TITLE);
        // Rows are reused, so the background is reset on every bind.
        holder.layout.setBackgroundColor(Color.WHITE);
        // An empty title falls back to a fixed placeholder text.
        String dataSuggest = StringUtil.isEmpty(cursor.getString(INDEX_SUGGEST)) ? "Không có giá trị" : cursor.getString(INDEX_SUGGEST);
        holder.suggest.setText(dataSuggest);
        final String dataType = cursor.getString(cursor.getColumnIndex(SuggestionsDatabase.FIELD_SUGGESTION_TYPE));
        // The author line is shown only for "suggestion_book" rows, matched ignoring case; it is
        // hidden otherwise so reused rows drop old author text.
        if(dataType.equalsIgnoreCase("suggestion_book")){
            holder.suggest_author.setVisibility(View.VISIBLE);
        }else {
            holder.suggest_author.setVisibility(View.GONE);
        }
        if(dataType.equalsIgnoreCase("suggestion_book")){
            final int INDEX_AUTHOR = cursor.getColumnIndex(SuggestionsDatabase.FIELD_SUGGESTION_AUTHOR);
            String dataAuthorSuggest = StringUtil.isEmpty(cursor.getString(INDEX_AUTHOR)) ? "Không có tác giả" : cursor.getString(INDEX_AUTHOR);
            // With no author the line is set to empty text, and otherwise the author is prefixed
            // with " - ".
            holder.suggest_author.setText(StringUtil.isEmpty(cursor.getString(INDEX_AUTHOR)) ? "" :" - " + dataAuthorSuggest);
        }else if(dataType.equalsIgnoreCase("SUGGESTION_AUTHOR")){
            holder.suggest_category.setText(" (Tác giả)");
        }else {
            holder.suggest_category.setText(" (Tuyển tập)");
        }

        // This switch always sets the category text, so its result replaces whatever the branches
        // above wrote there; unmatched content types leave it blank.
        String typeContent = cursor.getString(cursor.getColumnIndex(SuggestionsDatabase.FIELD_SUGGESTION_CONTENT_TYPE));
        switch (typeContent){
            case SuggestionsDatabase.BOOK:
                holder.suggest_category.setText(" (Sách)" );
                break;
            case SuggestionsDatabase.COMIC:
                holder.suggest_category.setText(" (Truyện Tranh)" );
                break;
            case SuggestionsDatabase.MAGAZINE:
                holder.suggest_category.setText(" (Tạp Chí)" );
                break;
            case SuggestionsDatabase.AUDIO_BOOK:
                holder.suggest_category.setText(" (Sách nói)" );
                break;
            case "SUGGESTION_AUTHOR":
                holder.suggest_category.setText(" (Tác giả)" );
                break;
            case "SUGGESTION_COLLECTION":
                holder.suggest_category.setText(" (Tuyển tập)" );
                break;
            default:
                holder.suggest_category.setText("" );
                break;

        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        ClassHolder holder = new ClassHolder();
        // Inflated without a parent; the holder goes into the tag so bindView avoids repeated
        // findViewById calls.
        View v = inflater.inflate(R.layout.item_suggestion, null);
        holder.suggest = (TextView) v.findViewById(R.id.tv_suggestion_title);
        holder.suggest_author = (TextView) v.findViewById(R.id.tv_suggestion_author);
        holder.suggest_category = (TextView) v.findViewById(R.id.tv_suggestion_category);
        holder.layout = v.findViewById(R.id.layout_suggestion);
        v.setTag(holder);
        return v;
    }


    /**
     * Caches one row's views between newView and bindView.
     */
    private class ClassHolder {
        public TextView suggest;
        public TextView suggest_author;
        public TextView suggest_category;
        View layout;
    }
}
