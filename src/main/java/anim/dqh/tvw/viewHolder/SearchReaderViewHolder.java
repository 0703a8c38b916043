/*
 * Shows one in-book search hit as an optional chapter title above an excerpt in which the matched
 * keyword gets a background highlight. The excerpt arrives with the keyword wrapped in '#' marks.
 * bindViewHolder strips the marks and colours the match found at the marked position.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.SearchReader;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchReaderViewHolder extends VegaBinderView<SearchReader> {
    public SearchReaderItemViewHolder holderItem;

    public SearchReaderViewHolder(SearchReader data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new SearchReaderItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_search_reader;
    }

    @Override
    public void bindViewHolder(@NonNull BinderViewHolder holder, int position) {
        this.holderItem = (SearchReaderItemViewHolder) holder;
        if (holderItem != null && data != null) {
            // An empty chapter title hides the title view entirely with GONE, so it takes no
            // space.
            if(!data.getTitleChap().equals("")){
                holderItem.tvTitleChapter.setVisibility(View.VISIBLE);
                holderItem.tvTitleChapter.setText(data.getTitleChap());
            }else{
                holderItem.tvTitleChapter.setVisibility(View.GONE);
            }
            String string = data.getTextHighlight();
            // Example: 'a the #cat# sat z' splits into five words, and dropping the first and last
            // gives part1 'the #cat# sat '. Splitting that on '#' yields start 4 and keyword
            // 'cat', so tmp 'the cat sat ' is highlighted from 4 to 7.
            String[] parts = string.split(" ");
            String part1 = "";
            for(int i=1;i<parts.length-1;i++){
                part1 = part1 + parts[i] + " ";
            }
            String[] arrKeyword = part1.split("#");
            int start = arrKeyword[0].length();
            String tmp = part1.replace("#","");
            Spannable spannable = new SpannableString(tmp);
            try{
                int color = Color.parseColor("#24A282");
                // The keyword is quoted so regex characters in it match literally. A text without
                // '#' has no arrKeyword[1]; the exception is caught, and the excerpt is shown
                // unhighlighted.
                Pattern pattern = Pattern.compile(Pattern.quote(arrKeyword[1]),Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(tmp);
                while(matcher.find()){
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
                    // Only a match starting exactly where the marked keyword was is coloured, so
                    // earlier or later repeats of the same word stay plain.
                    if(matcher.start()==start){
                        spannable.setSpan(backgroundColorSpan,matcher.start(),matcher.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            holderItem.tvSearchReader.setText(spannable);
        }
    }

    public class SearchReaderItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_title_chapter)
        TextView tvTitleChapter;
        @BindView(R.id.tv_search_reader)
        TextView tvSearchReader;

        public SearchReaderItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
