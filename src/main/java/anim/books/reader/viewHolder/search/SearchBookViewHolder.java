/*
 * Shows one book-like search result row, with a cover, an audio badge, a title and an author, and
 * routes a tap to a detail screen chosen by content type. bindViewHolder fills the views from the
 * inherited SearchItem data, then sets a click listener. On click, the content type is compared
 * case-insensitively against book, audio_book, comic, magazine and book_retail. Book, comic and
 * magazine taps also store the title through SearchUtil.saveQueryToHistory. For audio books,
 * shared player state in PlayerUtil and WakaAplication.currentPlay decides whether the screen
 * opens on the current playback or on the item id.
 */
package anim.books.reader.viewHolder.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.SearchItem;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.SearchUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class SearchBookViewHolder extends VegaBinderView<SearchItem> {

  /**
   * Replaced on each bind; the click listener reads it at tap time.
   */
  private SearchBookItemViewHolder holderItem;

  public SearchBookViewHolder(SearchItem data) {
    super(data);
  }

  @Override
  public BinderViewHolder newHolder(View view) {
    return new SearchBookItemViewHolder(view);
  }

  @Override
  public void bindViewHolder(BinderViewHolder viewHolder, int position) {

    holderItem = (SearchBookItemViewHolder) viewHolder;
    if (data == null) return;
    if (holderItem == null) return;

    // Covers only the work done at bind time; the click listener runs later, outside this try.
    try {
      holderItem.ivThumb.placeholder(R.drawable.ic_waka_book_default)
          .error(R.drawable.ic_waka_book_default)
          .loadImage(data.getThumb());

      // The literal comes first, so a null content type hides the badge instead of throwing.
      if ("audio_book".equalsIgnoreCase(data.getContent_type())) {
        holderItem.ivAudio.setVisibility(View.VISIBLE);
      } else {
        holderItem.ivAudio.setVisibility(View.GONE);
      }

      holderItem.tvTitle.setText(!StringUtil.isEmpty(data.getTitle()) ? data.getTitle() : "");
      holderItem.tvNameAuthor.setText(!StringUtil.isEmpty(data.getAuthor()) ? data.getAuthor() : "");

      holderItem.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A type outside the five checked below does nothing on tap. The branches use different
          // bundle keys and put methods, so each target screen must read its own key.
          if (data.getContent_type().equalsIgnoreCase("book")) {

            // Records the tapped title as a past search query before leaving.
            SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book id", data.getId());
            Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

          } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
            // The player is checked first. If it is playing and the item's id matches the current
            // chapter's audioid, the screen resumes that playback. A different id, or no playback
            // at all, opens the screen by id.
            if (PlayerUtil.isPlaying()) {
              if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                // Example: the item id is 42 and the playing chapter's audioid is 42, so the
                // screen gets WakaAplication.currentPlay with "bundle state show play" set to
                // true, not the id.
                if (data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()) {

                  Bundle bundle = new Bundle();
                  // Sends the shared currently playing object, not one built from the search
                  // result.
                  bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                  bundle.putBoolean("bundle state show play", true);
                  Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                  intent.putExtras(bundle);
                  holderItem.getContext().startActivity(intent);
                  ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                } else {
                  Bundle bundle = new Bundle();
                  bundle.putInt("bundle audio id", data.getId());
                  Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                  intent.putExtras(bundle);
                  holderItem.getContext().startActivity(intent);
                  ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
              }

            } else {
              // With nothing playing, the screen opens by id, just as in the mismatched-id case.
              Bundle bundle = new Bundle();
              bundle.putInt("bundle audio id", data.getId());
              Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
              intent.putExtras(bundle);
              holderItem.getContext().startActivity(intent);
              ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }

          } else if (data.getContent_type().equalsIgnoreCase("comic")) {
            // Comics send the id under "bundle item id" to ComicDetailActivity.
            SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle item id", data.getId());
            Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

          } else if (data.getContent_type().equalsIgnoreCase("magazine")) {
            SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
            // Magazines reach BookDetailActivity like books, but as a minimal BookObj holding only
            // id, thumb and content type, plus the type string. Their screen slides in from the
            // right, not from the bottom.
            BookObj bookObj = new BookObj();
            bookObj.setId(data.getId());
            bookObj.setThumb(data.getThumb());
            bookObj.setContent_type(data.getContent_type());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", bookObj);
            bundle.putSerializable("bundle book type", data.getContent_type());
            Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);

          } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
            // Retail books skip the search history and send an int id to BookOakDetailActivity
            // under the same key that plain books use.
            Bundle bundle = new Bundle();
            bundle.putInt("bundle book id", data.getId());
            Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
          }
        }
      });
    } catch (Exception e) {
      // Any failure while filling the row is only printed, which can leave the row partly bound
      // and without a listener.
      e.printStackTrace();
    }

  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_book_search;
  }

  /**
   * Holds the row's views; the matching _ViewBinding class fills each annotated field by R.id.
   */
  public class SearchBookItemViewHolder extends VegaViewHolder {

    @BindView(R.id.iv_thumb)
    FAImageView ivThumb;
    @BindView(R.id.iv_audio)
    ImageView   ivAudio;
    @BindView(R.id.card_image)
    CardView    cardImage;
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_name_author)
    TextView    tvNameAuthor;

    public SearchBookItemViewHolder(View view) {
      super(view);
    }
  }
}
