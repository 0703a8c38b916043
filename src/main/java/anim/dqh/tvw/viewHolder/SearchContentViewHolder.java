/*
 * Shows one mixed search suggestion as a row with a bracketed type label and a name, and opens the
 * matching detail screen when the row is tapped. The list adapter asks this binder for the layout
 * and a new item holder, then calls bindViewHolder. That method fills the two text views by
 * content type and installs a click listener. The listener records analytics and usually saves the
 * shown text to search history. It then starts the detail activity with the item id in a bundle,
 * plays a transition on the hosting BaseActivity, and finally posts an event asking the search
 * suggestions to hide.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.comboBook.detail.ComboDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.magazineScreen.detailList.MagazineListBookActivity;
import anim.dqh.tvw.model.SearchContent;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reviewScreen.ReviewDetailActivity;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.SearchUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Binder for a single SearchContent item. The content type string decides both the label shown and
 * the screen opened, with collection as the fallback for any type not matched.
 */
public class SearchContentViewHolder extends VegaBinderView<SearchContent> {
    /**
     * Holder most recently bound by this binder; the click listener reads it at click time.
     */
    private SearchContentItemViewHolder holderItem;

    public SearchContentViewHolder(SearchContent data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new SearchContentItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_search_content;
    }

    @Override
    public void bindViewHolder(@NonNull BinderViewHolder holder, int position) {
        // The cast assumes the adapter built the holder through newHolder; a holder of another
        // type throws ClassCastException here.
        this.holderItem = (SearchContentItemViewHolder) holder;
        if (holderItem != null && data != null) {
            // Type checks run in order and ignore case, so 'BOOK' still counts as book. A type of
            // book_retail does not match this first branch because equality is tested, not a
            // prefix.
            if (data.getContent_type().equalsIgnoreCase("book")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_book_upcase) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_audio_book) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else if (data.getContent_type().equalsIgnoreCase("comic")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_comic) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_book_oak) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else if (data.getContent_type().equalsIgnoreCase("magazine")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_magazine) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else if (data.getContent_type().endsWith("comboebook")) {
                holderItem.tvTypeSearch.setText("(Combo Ebook)");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else if (data.getContent_type().equalsIgnoreCase("author")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_author) + ")");
                holderItem.tvNameSearch.setText(data.getAuthor());
            } else if (data.getContent_type().equalsIgnoreCase("reviews")) {
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.catorery_review) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            } else {
                // Any other type, including an empty string, is shown as a collection and opens
                // the collection screen on click.
                holderItem.tvTypeSearch.setText("(" + holderItem.getContext().getResources().getString(R.string.label_collection) + ")");
                holderItem.tvNameSearch.setText(data.getTitle());
            }

            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows. It reads the holderItem field rather than the parameter, so it acts
            // through whichever holder this binder bound last.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fixed analytics event is sent on every tap, before the type decides where
                    // to go.
                    GaUtils.getInstant(holderItem.getContext()).sendEvent("T\u00ecm ki\u1ebfm","Click button","Click to Suggestion");
                    // Each branch except book_retail and reviews saves the query to history. Each
                    // builds a bundle with the item id, starts the detail activity and then plays
                    // its transition. The transition calls cast the context to BaseActivity, so
                    // these rows must live inside such an activity.
                    if (data.getContent_type().equalsIgnoreCase("book")) {
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
                        Bundle bundle = new Bundle();
                        // The book id is stored with putSerializable here, while combo and retail
                        // books use putInt under the same key.
                        bundle.putSerializable("bundle book id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
                        // For audio, if the player is playing and its current chapter belongs to
                        // this audio id, the detail screen gets the live playback object and a
                        // flag to show the player, not just an id.
                        if (PlayerUtil.isPlaying()) {
                            if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                                // Example: while audio 42 is playing, tapping result 42 reopens
                                // the playing item; tapping result 7 opens audio 7 by id.
                                if (data.getId() == (PlayerUtil.getCurrentChapterAudioPlay().getAudioid())) {
                                    Bundle bundle = new Bundle();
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
                            // Nothing is playing, so the audio opens by id. When the player is
                            // playing but reports no current chapter, neither inner branch runs
                            // and no screen opens, though history and the hide event still follow.
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle audio id", data.getId());
                            Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }
                        // Audio saves history after navigation, while the other branches save it
                        // first.
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
                    } else if (data.getContent_type().equalsIgnoreCase("comic")) {
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle item id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("comboebook")) {
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
                        Bundle bundle = new Bundle();
                        // Combo details receive the id under the same key as book details.
                        bundle.putInt("bundle book id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), ComboDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("magazine")) {
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle item id", data.getId());
                        // Magazines also pass the title, and slide in from the right instead of
                        // from the bottom.
                        bundle.putString("bundle item name", data.getTitle());
                        Intent intent = new Intent(holderItem.getContext(), MagazineListBookActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("author")) {
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getAuthor());
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle author id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), AuthorDetalActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
                        // Retail books and reviews open without saving the query to history.
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle book id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("reviews")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle review id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), ReviewDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else {
                        SearchUtil.saveQueryToHistory(holderItem.getContext(), data.getTitle());
                        // short_content selects the value passed as 'bundle collection xbol':
                        // exactly 1 passes 1, and any other value, such as 0 or 2, passes 0.
                        if (data.getShort_content() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle collection id", data.getId());
                            bundle.putInt("bundle collection xbol", 1);
                            Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle collection id", data.getId());
                            bundle.putInt("bundle collection xbol", 0);
                            Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }
                    }
                    // This is posted after every branch, including the audio case that opens
                    // nothing, so the suggestion list hides on any tap.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_SEARCH_SUGGEST));
                }
            });

        }
    }

    /**
     * Non-static inner holder whose annotated text views are assigned by the matching ViewBinding
     * class from the given root view; they stay null until that binding runs.
     */
    public class SearchContentItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_type_search)
        TextView tvTypeSearch;
        @BindView(R.id.tv_name_search)
        TextView tvNameSearch;

        public SearchContentItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
