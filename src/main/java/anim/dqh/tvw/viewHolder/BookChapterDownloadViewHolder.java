/*
 * Shows one chapter in a chapter-download list. newHolder creates a holder whose fields are the
 * bound layout views. bindViewHolder colors the chapter name by the chapter's selected flag and
 * then sets its title. The container, divider and read label are bound but not changed here.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BookChapterDownloadViewHolder extends VegaBinderView<BookObj> {

  /**
   * Keeps the holder from the latest bind; each bindViewHolder call replaces it.
   */
  private BookChapterDownloadItemHolder holderItem;

  public BookChapterDownloadViewHolder(BookObj data) {
    super(data);
  }

  @Override
  public BinderViewHolder newHolder(View itemView) {
    return new BookChapterDownloadItemHolder(itemView);
  }

  @Override
  public void bindViewHolder(BinderViewHolder holder, int position) {
    holderItem = (BookChapterDownloadItemHolder) holder;
    // Returns early with no view changes when the data or the cast holder is null.
    if (this.data == null || holderItem == null) {
      return;
    }
    // Both branches set a color, so a recycled row never keeps the previous item's selection
    // color.
    if (data.isSelected()) {
      holderItem.tvNameChapter.setTextColor(holderItem.getContext().getResources().getColor(R.color.font_default_selected));
    } else {
      holderItem.tvNameChapter.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_choise_background));
    }
    // The title is set even when it is empty or null, unlike the chapter index row, which skips
    // empty values.
    holderItem.tvNameChapter.setText(data.getTitle());
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_book_chapter_download;
  }

  public class BookChapterDownloadItemHolder extends VegaViewHolder {

    @BindView(R.id.layout_chapter)
    LinearLayout layoutChapter;
    @BindView(R.id.tv_name_chapter)
    TextView tvNameChapter;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tvRead)
    TextView tvRead;

    public BookChapterDownloadItemHolder(View itemView) {
      super(itemView);
    }
  }
}
