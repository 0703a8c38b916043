/*
 * Shows one entry in a book's chapter index. bindViewHolder writes the chapter's name, or its
 * title when the name is empty, into the holder's single text view. It then colors that text by
 * the chapter's selected flag. newHolder supplies the holder, and getLayoutResource names the row
 * layout it expects.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BookChapterIndexViewHolder extends VegaBinderView<BookChapter> {

  /**
   * Keeps the most recently bound holder; each bind overwrites it.
   */
  private BookChapterIndexItemViewHolder holderItem;

  public BookChapterIndexViewHolder(BookChapter data) {
    super(data);
  }

  @Override
  public void bindViewHolder(BinderViewHolder holder, int position) {
    holderItem = (BookChapterIndexItemViewHolder) holder;

    // Returns before touching the view when either the holder or the chapter is null.
    if (holderItem == null || data == null) {
      return;
    }

    // The name wins over the title. When both are empty, no text is set and the view keeps
    // whatever text it had before.
    if (! StringUtil.isEmpty(data.getName())) {
      holderItem.tvTitleChapter.setText(data.getName());
    } else if (! StringUtil.isEmpty(data.getTitle())) {
      holderItem.tvTitleChapter.setText(data.getTitle());
    }

    // Selected chapters use the base color; all others use the book-title color, so every bind
    // resets the color.
    if (this.data.isSelected()) {
      holderItem.tvTitleChapter.setTextColor(holderItem.getContext().getResources().getColor(R.color.base_color));
    } else {
      holderItem.tvTitleChapter.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_title_book));
    }
  }

  @Override
  public BinderViewHolder newHolder(View itemView) {
    return new BookChapterIndexItemViewHolder(itemView);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_chapter_index;
  }

  public class BookChapterIndexItemViewHolder extends VegaViewHolder {

    @BindView(R.id.tv_title_chapter)
    TextView tvTitleChapter;

    public BookChapterIndexItemViewHolder(View itemView) {
      super(itemView);
    }
  }
}
