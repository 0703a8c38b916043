/*
 * Shows one book in a combo grid and opens that book's detail screen when the row is tapped. The
 * holder's constructor sizes the cell, cover, title and subtitle from the screen width and grid
 * column count. bindViewHolder fills in the text and cover image and installs a click listener.
 * Taps closer together than 3 seconds are ignored through a timestamp kept on this binder. A
 * "book_retail" content type opens one detail activity, and any other type opens the general one
 * with the type passed along.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookComboViewHolder extends VegaBinderView<BookObj> {

  private BookComboItemViewHolder holderItem;
  /**
   * Time of the last accepted tap, in elapsedRealtime milliseconds. It lives on this binder and is
   * shared by every listener it installs.
   */
  private long mLastClickTime = 0;

  public BookComboViewHolder(BookObj data) {
    super(data);
  }

  @Override
  public BinderViewHolder newHolder(View itemView) {
    return new BookComboItemViewHolder(itemView);
  }

  @Override
  public void bindViewHolder(BinderViewHolder holder, int position) {
    holderItem = (BookComboItemViewHolder) holder;
    if (this.data == null || holderItem == null) {
      return;
    }

    // An empty title leaves the text view unchanged.
    if (! StringUtil.isEmpty(data.getTitle())) {
      holderItem.titleBook.setText(data.getTitle());
    }

    // The same default drawable is shown while the cover loads and if loading fails, inside a
    // border of width 3.
    holderItem.book_thumb
          .placeholder(R.drawable.ic_waka_book_default)
          .error(R.drawable.ic_waka_book_default)
          .border(3f)
          .loadImage(data.getThumb());

    // The subtitle shows the category name, or a fixed placeholder string when the category is
    // empty.
    if (! StringUtil.isEmpty(data.getCategory_name())) {
      holderItem.nameAuthor.setText(data.getCategory_name());
    } else {
      holderItem.nameAuthor.setText("Đang cập nhật");
    }

    // The listener is replaced on every bind and reads the binder's current data and holderItem at
    // click time.
    holderItem.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap at 12500 ms after one accepted at 10000 ms gives 2500 < 3000 and is dropped.
        // Because mLastClickTime starts at 0, the first tap passes once uptime is at least 3000
        // ms.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
          return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        // The content type is compared by calling equalsIgnoreCase on it, so it must be non-null
        // here.
        if (data.getContent_type().equalsIgnoreCase("book_retail")) {
          Bundle bundle = new Bundle();
          // The book is passed as a Serializable extra, so BookObj must be castable to
          // Serializable.
          bundle.putSerializable("bundle book intent", (Serializable) data);
          Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
          intent.putExtras(bundle);
          holderItem.getContext().startActivity(intent);
          ((BaseActivity)holderItem.getContext()).overridePendingTransition(anim.dqh.tvw.R.anim.enter_from_bottom, anim.dqh.tvw.R.anim.alway_stand);
        } else {
          Bundle bundle = new Bundle();
          bundle.putSerializable("bundle book intent", (Serializable) data);
          // Only the non-retail path also passes the content type as a separate extra.
          bundle.putSerializable("bundle book type", data.getContent_type());
          Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
          intent.putExtras(bundle);
          holderItem.getContext().startActivity(intent);
          ((BaseActivity)holderItem.getContext()).overridePendingTransition(anim.dqh.tvw.R.anim.enter_from_bottom, anim.dqh.tvw.R.anim.alway_stand);
        }
      }
    });
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_book_combo;
  }

  public class BookComboItemViewHolder extends VegaViewHolder {

    public BookComboItemViewHolder(View itemView) {
      super(itemView);
      // The context must be a BaseActivity to read the display metrics.
      DisplayMetrics metrics = new DisplayMetrics();
      ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int heightTitle = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
      // With width 1080 px, heightTitle 120 px and 3 columns, the cell is (1080 - 90) / 3 = 330
      // px. The card is then 330 - 30 - 120 = 180 px wide and 180 * 140 / 96 = 262.5 px tall,
      // truncated to 262.
      float w_item_grid = (metrics.widthPixels - 3.0f * heightTitle / 4.0f) / (float) getContext().getResources().getInteger(R.integer.size_item_grid);
      float w_card = w_item_grid - (float) heightTitle / 4.0f - (float) (heightTitle);
      float h_card = w_card * 140 / 96;

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) w_card, (int) h_card);
      // The image container's fields must already be bound when super returns, since they are used
      // right after it.
      layout_img.setLayoutParams(params);

      // This cast requires the item root to be laid out by a GridLayoutManager.
      GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) layout_item.getLayoutParams();
      layoutParams.width = (int) w_item_grid;

      // Title and subtitle are given the card's width so their text wraps under the cover.
      LinearLayout.LayoutParams layoutParams_1 = (LinearLayout.LayoutParams) titleBook.getLayoutParams();
      layoutParams_1.width = (int) w_card;
      LinearLayout.LayoutParams layoutParams_2 = (LinearLayout.LayoutParams) nameAuthor.getLayoutParams();
      layoutParams_2.width = (int) w_card;
    }

    @BindView(R.id.frameLayout)
    View layout_img;
    @BindView(R.id.img_book_cover)
    FAImageView book_thumb;
    @BindView(R.id.tv_title_book)
    TextView titleBook;
    @BindView(R.id.tv_name_author)
    TextView nameAuthor;
    @BindView(R.id.layout_item)
    View layout_item;
  }
}
