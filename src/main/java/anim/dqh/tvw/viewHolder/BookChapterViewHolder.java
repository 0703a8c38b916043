/*
 * Binds a BookChapter into the chapter-index row layout, reusing the item holder type of
 * BookChapterIndexViewHolder instead of declaring one of its own.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;

/**
 * Chapter row of a book's detail list: the chapter's name, or its title when it has none.
 */
public class BookChapterViewHolder extends VegaBinderView<BookChapter> {

    public BookChapterViewHolder(BookChapter data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        BookChapterIndexViewHolder.BookChapterIndexItemViewHolder holderItem = (BookChapterIndexViewHolder.BookChapterIndexItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        // A null or empty name falls back to the title: a name of "" with the title "Chương 1"
        // shows "Chương 1".
        holderItem.tvTitleChapter.setText(!StringUtil.isEmpty(data.getName()) ? data.getName() : data.getTitle());
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        // BookChapterIndexItemViewHolder is an inner class, so it needs an enclosing
        // BookChapterIndexViewHolder; one is built from this data only to create the item holder.
        return new BookChapterIndexViewHolder(data).new BookChapterIndexItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_chapter_index;
    }
}
