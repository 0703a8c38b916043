/*
 * Shows one author search result as a list row, with a thumbnail and a title, and opens the author
 * detail screen on tap. newHolder wraps an inflated item_search_author view in a
 * SearchAuthorItemHolder. bindViewHolder fills that holder from the inherited SearchItem data and
 * attaches the click listener.
 */
package anim.books.reader.viewHolder.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.model.SearchItem;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class SearchAuthorViewHolder extends VegaBinderView<SearchItem> {

  /**
   * Overwritten on every bind; the click listener reads this field when tapped, not when it was
   * set.
   */
  private SearchAuthorItemHolder holderItem;

  public SearchAuthorViewHolder(SearchItem data) {
    super(data);
  }


  @Override
  public BinderViewHolder newHolder(View view) {
    return new SearchAuthorItemHolder(view);
  }

  @Override
  public void bindViewHolder(BinderViewHolder viewHolder, int position) {
    holderItem = (SearchAuthorItemHolder) viewHolder;
    // Without an item nothing is drawn and no listener is set.
    if (data == null) return;
    if (holderItem == null) return;

    // The default collection drawable shows while the image loads and stays if loading fails.
    holderItem.ivThumb.placeholder(R.drawable.ic_waka_default_collection)
        .error(R.drawable.ic_waka_default_collection)
        .loadImage(data.getThumb());

    // A title that StringUtil.isEmpty rejects becomes an empty string, so the row never shows an
    // earlier item's text.
    holderItem.tvTitle.setText(!StringUtil.isEmpty(data.getTitle()) ? data.getTitle() : "");

    holderItem.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The id goes under the key "bundle author id", which AuthorDetalActivity must read. The
        // cast after startActivity requires the context to be a BaseActivity; otherwise it throws
        // ClassCastException.
        bundle.putInt("bundle author id", data.getId());
        Intent intent = new Intent(holderItem.getContext(), AuthorDetalActivity.class);
        intent.putExtras(bundle);
        holderItem.getContext().startActivity(intent);
        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
      }
    });
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_search_author;
  }

  /**
   * Holds the row's views; the matching _ViewBinding class fills each annotated field from its
   * R.id.
   */
  public class SearchAuthorItemHolder extends VegaViewHolder {

    @BindView(R.id.iv_thumb)
    FAImageView ivThumb;
    @BindView(R.id.card_image)
    CardView    cardImage;
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_number_book)
    TextView    tvNumberBook;

    public SearchAuthorItemHolder(View view) {
      super(view);
    }
  }
}
