/*
 * Binds one bookshelf entry (a BookObj) to a grid cell and decides what a tap on it does. The
 * inner holder sizes the cell from the screen width when it is created; bindViewHolder then fills
 * in the cover, title and author, and sets per-content-type overlays, badges and read progress,
 * several read from Realm. Click handling depends on two static flags shared through MainActivity:
 * in the single-delete mode a tap leaves that mode, in the multi-select mode it toggles the
 * checkbox, and otherwise it opens a detail or reader screen. Books and magazines go through
 * checkBoughtItem (server check) or checkExpireVip (offline) before checkShowReader. Those helpers
 * read the fields bookClick and holderItem left by the latest bind and click, and report results
 * to other screens as EventBus NotifyEvents.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.database.DatabaseSetting;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.reader.comic.ComicReaderScreen;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import io.realm.Realm;

import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps a single BookObj given to the constructor and held in the inherited field data; the same
 * instance supplies the layout id, creates the holder and binds it.
 */
public class BookShelfViewHolder extends VegaBinderView<BookObj> {

    public class BookShelfItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb_book)
        FAImageView ivThumbBook;

        @BindView(R.id.img_background_shadow)
        ImageView imgBackgroundShadow;

        @BindView(R.id.btnPlay)
        ImageView btnPlay;

        @BindView(R.id.tvTimeOfAudio)
        TextView tvTimeOfAudio;

        @BindView(R.id.iv_cloud_book)
        ImageView ivCloudBook;

        @BindView(R.id.iv_delete_book)
        ImageView ivDeleteBook;

        @BindView(R.id.iv_book_retail)
        ImageView ivBookRetail;

        @BindView(R.id.progressRead)
        ProgressBar progressRead;

        @BindView(R.id.layout_item)
        FrameLayout layoutItem;

        @BindView(R.id.tv_name_book)
        TextView tvNameBook;

        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;

        @BindView(R.id.check_delete_book)
        CheckBox checkDeleteBook;

        @BindView(R.id.layout_notify)
        LinearLayout layoutNotify;

        @BindView(R.id.tv_number_notify)
        TextView tvNumberNotify;

        @BindView(R.id.tv_label_book)
        TextView tvLabelBook;

        public BookShelfItemViewHolder(View itemView) {
            super(itemView);

            // The holder's context is cast to BaseActivity here. Any other context type fails with
            // ClassCastException, since the window manager of that activity supplies the display
            // metrics.
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // dimen_height_title is read as an integer in dp and converted to pixels; it is the
            // horizontal space taken off the screen width in both cell formulas below.
            int heightStatus = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int screenwidth = metrics.widthPixels;
            int size_item_padding = getContext().getResources().getInteger(R.integer.size_item_padding);
            int size_item_grid = getContext().getResources().getInteger(R.integer.size_item_grid);
            // Cell width is the remaining width divided by the column count. Example: a 1080 px
            // wide screen, heightStatus 120 px and size_item_grid 3 give w = (1080 - 120) / 3 =
            // 320.
            float w = (float) (screenwidth - (heightStatus)) / size_item_grid;
            // Narrower width used for the height and for the text. It subtracts heightStatus
            // size_item_padding times. Example: with size_item_padding 2, the values above give
            // (1080 - 240) / 3 = 280.
            float h_padding = (float) (screenwidth - heightStatus * size_item_padding) / size_item_grid;

            // Height keeps a 28:41 width-to-height ratio against h_padding. Example: 41 * 280 / 28
            // = 410, so the cell becomes 320 x 410 px after the int casts.
            float mHeight = (41 * h_padding / 28);

            // These LinearLayout params only apply if layoutItem's parent in item_bookshelf is a
            // LinearLayout, and the same holds for the two text views below.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (w), (int) (mHeight));
            layoutItem.setLayoutParams(params1);

            ((LinearLayout.LayoutParams) tvNameBook.getLayoutParams()).width = (int) h_padding;
            ((LinearLayout.LayoutParams) tvNameAuthor.getLayoutParams()).width = (int) h_padding;
        }
    }

    /**
     * Reset to the bound book's title on each bind and used only as a prefix in the analytics
     * labels.
     */
    private String categoryName;

    /**
     * Book that the last accepted-path click resolved to. For an entry with parent_xbol_id > 0 it
     * is the latest book of that group from Realm, and otherwise it is data itself.
     * checkBoughtItem's error path, checkExpireVip's callers, updateBitCode and checkShowReader
     * all read it.
     */
    private BookObj bookClick;
    /**
     * elapsedRealtime of the last click that passed the two-second gate below; it is kept per
     * instance, so each book entry is gated on its own.
     */
    private long mLastClickTime = 0;

    /**
     * Replaced on each bindViewHolder call. The listeners and helper methods read this field when
     * they run, to get the views and the Context they start activities from.
     */
    private BookShelfItemViewHolder holderItem;

    /**
     * Stores the book in the inherited field data; nothing is bound until bindViewHolder is called
     * with a holder.
     */
    public BookShelfViewHolder(BookObj data) {
        super(data);
    }

    /**
     * Fills the holder from data and installs the listeners again. The content-type branches set
     * the visibility of the overlays they handle explicitly, because a recycled holder keeps
     * whatever a previous item left. The position is captured by the checkbox listener and sent
     * with its selection events.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, final int position) {
        // The holder passed in must be a BookShelfItemViewHolder, as created by newHolder.
        holderItem = (BookShelfItemViewHolder) holder;
        // With a null holder or null data nothing is bound and no listener is replaced.
        if (holderItem != null && data != null) {
            categoryName = data.getTitle();

            // The same default drawable is shown while the thumbnail loads and when loading fails.
            holderItem.ivThumbBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(data.getThumb());

            holderItem.tvNameBook.setText(data.getTitle());
            holderItem.tvNameAuthor.setText(data.getAuthor());

            // getContent_type() must be non-null, since equalsIgnoreCase is called on it. Branches
            // are tried in the order audio_book, comic, book_retail; anything else, such as book
            // or magazine, takes the last branch.
            if (data.getContent_type().equalsIgnoreCase("audio_book")) {//audiobook
                // Audio entries show the shadow, play button and duration, and hide the download
                // badge, progress bar and retail badge.
                holderItem.imgBackgroundShadow.setVisibility(View.VISIBLE);
                holderItem.btnPlay.setVisibility(View.VISIBLE);
                holderItem.tvTimeOfAudio.setVisibility(View.VISIBLE);
                holderItem.tvTimeOfAudio.setText(Converter.timeToString(data.getDuration()));

                holderItem.ivCloudBook.setVisibility(View.GONE);
                holderItem.progressRead.setVisibility(View.GONE);
                holderItem.ivBookRetail.setVisibility(View.GONE);
            } else if (data.getContent_type().equalsIgnoreCase("comic")) {//truyen tranh
                //check cloud
                ComicChapter comicChapterNew = RealmUtil.newInstance().getComicChapterNew(data);
                // The download badge shows only when RealmUtil finds no chapter for this comic;
                // any chapter found hides it.
                if (comicChapterNew != null)
                    holderItem.ivCloudBook.setVisibility(View.GONE);
                else
                    holderItem.ivCloudBook.setVisibility(View.VISIBLE);

                holderItem.imgBackgroundShadow.setVisibility(View.GONE);
                holderItem.btnPlay.setVisibility(View.GONE);

                holderItem.tvTimeOfAudio.setVisibility(View.GONE);
                holderItem.tvTimeOfAudio.setVisibility(View.GONE);
                holderItem.progressRead.setVisibility(View.GONE);
                holderItem.ivBookRetail.setVisibility(View.GONE);
            } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {//sach hieu soi
                //check cloud
                BookChapter bookChapterNew = RealmUtil.newInstance().getBookChapterPathNew(data);
                // Same badge rule as for comics, using the chapter lookup for book_retail entries.
                if (bookChapterNew != null)
                    holderItem.ivCloudBook.setVisibility(View.GONE);
                else
                    holderItem.ivCloudBook.setVisibility(View.VISIBLE);


                holderItem.imgBackgroundShadow.setVisibility(View.GONE);
                holderItem.btnPlay.setVisibility(View.GONE);

                holderItem.tvTimeOfAudio.setVisibility(View.GONE);
                holderItem.tvTimeOfAudio.setVisibility(View.GONE);
                holderItem.progressRead.setVisibility(View.GONE);
                holderItem.ivBookRetail.setVisibility(View.GONE);

                // type_label picks the label background: 0 to 4 each map to their own drawable,
                // and any other value falls back to the text style. Example: type_label 7 with
                // label text gives ic_label_text_oak_small.
                if (!StringUtil.isEmpty(data.getLabel())) {
                    holderItem.tvLabelBook.setVisibility(View.VISIBLE);
                    holderItem.tvLabelBook.setText(data.getLabel());

                    if (data.getType_label() == 0)
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_18_oak_small);
                    else if (data.getType_label() == 1)
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_hot_oak_small);
                    else if (data.getType_label() == 2)
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_sale_oak_small);
                    else if (data.getType_label() == 3)
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_trend_oak_small);
                    else if (data.getType_label() == 4)
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_new_oak_small);
                    else
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_text_oak_small);
                } else {
                    // Text is cleared as well as hidden so a recycled cell does not carry over an
                    // old label.
                    holderItem.tvLabelBook.setVisibility(View.GONE);
                    holderItem.tvLabelBook.setText("");
                }
            } else {//con lai
                // This branch covers every type not matched above, so the label is never shown for
                // them.
                holderItem.tvLabelBook.setVisibility(View.GONE);
                holderItem.tvLabelBook.setText("");

                holderItem.progressRead.setVisibility(View.VISIBLE);

                holderItem.imgBackgroundShadow.setVisibility(View.GONE);
                holderItem.btnPlay.setVisibility(View.GONE);

                holderItem.tvTimeOfAudio.setVisibility(View.GONE);
                holderItem.tvTimeOfAudio.setVisibility(View.GONE);

                // Realm instance from RealmUtil used by the two queries in this branch.
                Realm realm = RealmUtil.newInstance().getRealm();
                //check cloud
                if (data.getParent_xbol_id() > 0) {
                    try {
                        BookObj bookObjLast = RealmUtil.newInstance().getBookLastInXbol(data.getParent_xbol_id());
                        if (bookObjLast != null) {
                            if (!StringUtil.isEmpty(bookObjLast.getBook_path())) {
                                holderItem.ivCloudBook.setVisibility(View.GONE);
                            } else {
                                holderItem.ivCloudBook.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holderItem.ivCloudBook.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        holderItem.ivCloudBook.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Standalone books first look for this account's local BookRealm row; its
                    // book_path decides the badge when the row exists.
                    BookRealm bookRealmItem = realm.where(BookRealm.class)
                            .equalTo("id", data.getId())
                            .equalTo("userId", AccountUtil.getInstance().getAccountId())
                            .findFirst();
                    if (bookRealmItem != null) {
                        if (!StringUtil.isEmpty(bookRealmItem.getBook_path())) {
                            holderItem.ivCloudBook.setVisibility(View.GONE);
                        } else {
                            holderItem.ivCloudBook.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no local row, the badge depends on data itself. Example: book_path
                        // set and haveNewVersionBook() true shows the badge; book_path set and
                        // false hides it; an empty path always shows it.
                        if (StringUtil.isEmpty(data.getBook_path())) {
                            holderItem.ivCloudBook.setVisibility(View.VISIBLE);
                        } else {
                            if (data.haveNewVersionBook())
                                holderItem.ivCloudBook.setVisibility(View.VISIBLE);
                            else
                                holderItem.ivCloudBook.setVisibility(View.GONE);
                        }
                    }
                }

                //progress
                ReadRealm readRealm = realm.where(ReadRealm.class)
                        .equalTo("userId", AccountUtil.getInstance().getAccountId())
                        .equalTo("bookId", data.getId())
                        .findFirst();
                // globalPercent is parsed as a float and rounded. Example: "37.6" gives 38, and an
                // empty string leaves 0. When no ReadRealm row exists for this account and book,
                // setProgress is not called.
                if (readRealm != null) {
                    int progress = 0;
                    if (!TextUtils.isEmpty(readRealm.getGlobalPercent())) {
                        float newProgress = Float.valueOf(readRealm.getGlobalPercent());
                        progress = Math.round(newProgress);
                    }

                    holderItem.progressRead.setProgress(progress);
                }

                //book retail
                if (data.getOwner() > 1)
                    holderItem.ivBookRetail.setVisibility(View.VISIBLE);
                else
                    holderItem.ivBookRetail.setVisibility(View.GONE);
            }

            // isStatusDelete is a static flag shared by every cell. Each bind either starts the
            // shake animation or clears any animation the recycled cell was still running.
            if (MainActivity.isStatusDelete) {
                holderItem.ivDeleteBook.setVisibility(View.VISIBLE);

                Animation anim = AnimationUtils.loadAnimation(holderItem.getContext(), R.anim.shake_bookshelf_delete);
                holderItem.layoutItem.startAnimation(anim);
            } else {
                holderItem.layoutItem.clearAnimation();

                holderItem.ivDeleteBook.setVisibility(View.GONE);
            }

            // The selection checkbox appears only in the multi-select deletion mode.
            if (MainActivity.isStatusDeleteBookShelf)
                holderItem.checkDeleteBook.setVisibility(View.VISIBLE);
            else
                holderItem.checkDeleteBook.setVisibility(View.GONE);

            // The unread badge is hidden in both delete modes. Otherwise it shows when
            // total_unread > 0 and uses the large background above 99. Example: 120 gives text
            // "120" on the large drawable, 5 the standard one, and 0 hides the badge.
            if (MainActivity.isStatusDelete || MainActivity.isStatusDeleteBookShelf)
                holderItem.layoutNotify.setVisibility(View.GONE);
            else {
                holderItem.layoutNotify.setVisibility(data.getTotal_unread() > 0 ? View.VISIBLE : View.GONE);

                holderItem.tvNumberNotify.setText(data.getTotal_unread() + "");

                int number = data.getTotal_unread();
                int res = number > 99 ? R.drawable.background_number_notify_comment_large : R.drawable.background_number_notify_comment;
                holderItem.tvNumberNotify.setBackgroundResource(res);
            }

            // The listener is attached before the checked state is restored below, so a state
            // change caused by that restore also reaches it. It records and posts anything only
            // while the multi-select deletion mode is on.
            holderItem.checkDeleteBook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (MainActivity.isStatusDeleteBookShelf) {
                        // Selection is stored on the model, which is what the setChecked call
                        // below restores from on the next bind.
                        data.setSelected(isChecked);

                        if (isChecked)
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF, position, data));
                        else
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF, position, data));
                    }
                }
            });

            // setChecked only calls the listener when the state actually changes, so rebinding an
            // item whose checkbox already matches posts nothing.
            if (data.isSelected())
                holderItem.checkDeleteBook.setChecked(true);
            else
                holderItem.checkDeleteBook.setChecked(false);

            // A long press toggles the single-delete mode and reports the new state through
            // sendEvent; other cells pick up the flag when they are bound again.
            holderItem.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (MainActivity.isStatusDelete) {
                        MainActivity.isStatusDelete = false;

                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.STOP_DELETE_BOOK));
                    } else {
                        MainActivity.isStatusDelete = true;

                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK));
                    }
                    // Returning true consumes the long press, so Android does not also
                    // deliver the click when the finger lifts.
                    return true;
                }
            });

            // The message depends on owner (2 or more picks the price text, anything lower the
            // free text). The removal itself is left to whichever subscriber handles DELETE_BOOK.
            holderItem.ivDeleteBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message = "";
                    if (data.getOwner() >= 2)
                        message = holderItem.getContext().getResources().getString(R.string.label_delete_book_price);
                    else
                        message = holderItem.getContext().getResources().getString(R.string.label_delete_book_free);

                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.DELETE_BOOK, message, data));
                }
            });

            // Order matters: leaving single-delete mode comes first, then checkbox toggling in
            // multi-select mode, and only with both modes off does the item open.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivity.isStatusDelete) {
                        MainActivity.isStatusDelete = false;

                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.STOP_DELETE_BOOK));
                    } else if (MainActivity.isStatusDeleteBookShelf) {
                        // Toggling the checkbox here goes through its change listener, which
                        // updates data and posts the selection event.
                        if (holderItem.checkDeleteBook.isChecked())
                            holderItem.checkDeleteBook.setChecked(false);
                        else
                            holderItem.checkDeleteBook.setChecked(true);
                    } else {
                        // bookClick is resolved before the debounce check, so a click that gets
                        // ignored still updates it.
                        if (data.getParent_xbol_id() > 0) {
                            bookClick = RealmUtil.newInstance().getBookLastInXbol(data.getParent_xbol_id());

                            if (bookClick == null)
                                bookClick = data;
                        } else {
                            bookClick = data;
                        }

                        // A click within 2000 ms of the last accepted one returns early without
                        // updating mLastClickTime. Example: accepted at 10,000 ms, a click at
                        // 11,500 is ignored and one at 12,100 is accepted.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000)
                            return;
                        mLastClickTime = SystemClock.elapsedRealtime();

                        // With the storage permission already granted, the open happens now.
                        // Otherwise the same dispatch is registered as a permission callback and
                        // the permission is requested.
                        if (((BaseActivity) holderItem.getContext()).checkWriteExternalPermission()) {
                            GaUtils.getInstant(holderItem.getContext()).sendEvent(
                                    "Sách của bạn",
                                    "Click Action",
                                    "Chọn sách");

                            // Book and magazine are tested on bookClick's type, while the comic,
                            // book_retail and audio_book branches test data's type.
                            if (bookClick.getContent_type().equalsIgnoreCase("book") || bookClick.getContent_type().equalsIgnoreCase("magazine")) {
                                if (NetworkUtil.isConnected(holderItem.getContext())) {
                                    GaUtils.getInstant(holderItem.getContext()).sendEventTechnology(holderItem.getContext(), "Check sách - Trước API", categoryName + "-" + bookClick.getId());

                                    // An owner that is non-zero and at most 1 (1, or any negative
                                    // value) and wishlist books both need the server check; every
                                    // other owner opens through checkShowReader directly.
                                    if (bookClick.getOwner() != 0 && bookClick.getOwner() <= 1) {//vip
                                        checkBoughtItem(bookClick);
                                    } else if (bookClick.isWishlistBook()) {
                                        checkBoughtItem(bookClick);
                                    } else {
                                        checkShowReader();
                                    }
                                } else {
                                    // Offline, a book can only open if a local book_path exists,
                                    // and checkExpireVip then decides whether it may.
                                    if (StringUtil.isEmpty(bookClick.getBook_path())) {
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                                    } else {
                                        //check VIP
                                        checkExpireVip(bookClick);
                                    }
                                }
                            } else if (data.getContent_type().equalsIgnoreCase("comic")) {//truyen tranh
                                // Online, a comic opens its detail screen with the whole BookObj.
                                // Offline, the chapter RealmUtil returns opens straight in the
                                // reader, with parent and parent_id linking it back to the comic.
                                if (NetworkUtil.isConnected(holderItem.getContext())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", data);

                                    Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                                    intent.putExtras(bundle);
                                    holderItem.getContext().startActivity(intent);

                                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                } else {
                                    ComicChapter chapter = RealmUtil.newInstance().getComicChapterNew(data);
                                    if (chapter != null) {
                                        chapter.parent = data;
                                        chapter.parent_id = data.getIdString();

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", chapter);

                                        Intent intent = new Intent(holderItem.getContext(), ComicReaderScreen.class);
                                        intent.putExtras(bundle);
                                        holderItem.getContext().startActivity(intent);

                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    } else {
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Logged after both the online and offline paths, including when
                                // the offline path only shows the not-downloaded toast.
                                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),
                                        "Truyen_tranh",
                                        "allow",
                                        MainActivity.isSearchStatus ? "search" : "shelf");
                            } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
                                // While audio is playing, the book is not opened;
                                // STOP_AUDIO_BOOKSHELF is posted with the book instead.
                                if (PlayerUtil.isPlaying()) {
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.STOP_AUDIO_BOOKSHELF, data));//audio
                                } else {
                                    if (NetworkUtil.isConnected(holderItem.getContext())) {
                                        // Online uses getBookChapterNew and offline
                                        // getBookChapterPathNew. Either chapter opens in
                                        // BookOakReaderActivity with parent and thumb copied from
                                        // data.
                                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterNew(data);
                                        if (bookChapter != null) {
                                            bookChapter.parent = data;
                                            bookChapter.thumb = data.getThumb();

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", bookChapter);

                                            Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                            intent.putExtras(bundle);
                                            holderItem.getContext().startActivity(intent);

                                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterPathNew(data);
                                        if (bookChapter != null) {
                                            bookChapter.parent = data;
                                            bookChapter.thumb = data.getThumb();

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", bookChapter);

                                            Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                            intent.putExtras(bundle);
                                            holderItem.getContext().startActivity(intent);

                                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),
                                        "Sach_hieu_soi",
                                        "allow",
                                        MainActivity.isSearchStatus ? "search" : "shelf");
                            } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
                                // Audiobooks need a connection; offline only a toast is shown and
                                // no analytics event is logged.
                                if (NetworkUtil.isConnected(holderItem.getContext())) {
                                    if (PlayerUtil.isPlaying()) {
                                        // If the chapter now playing belongs to this audiobook,
                                        // the detail screen gets the current play object and the
                                        // show-play flag. Any other audiobook is opened by id, the
                                        // same as when nothing is playing.
                                        if ((PlayerUtil.getCurrentChapterAudioPlay() != null && data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid())) {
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
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("bundle audio id", data.getId());

                                        Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                        intent.putExtras(bundle);
                                        holderItem.getContext().startActivity(intent);
                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }

                                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),
                                            "Sach_noi",
                                            "allow",
                                            MainActivity.isSearchStatus ? "search" : "shelf");
                                } else {
                                    ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            ((BaseActivity) holderItem.getContext()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                                // Runs after the permission is granted and repeats the dispatch
                                // above; it reads bookClick and holderItem as they are at that
                                // later moment.
                                @Override
                                public void onAccepted() {
                                    GaUtils.getInstant(holderItem.getContext()).sendEvent(
                                            "Sách của bạn",
                                            "Click Action",
                                            "Chọn sách");

                                    if (bookClick.getContent_type().equalsIgnoreCase("book") || bookClick.getContent_type().equalsIgnoreCase("magazine")) {
                                        if (NetworkUtil.isConnected(holderItem.getContext())) {
                                            GaUtils.getInstant(holderItem.getContext()).sendEventTechnology(holderItem.getContext(), "Check sách - Trước API", categoryName + "-" + bookClick.getId());

                                            if (bookClick.getOwner() != 0 && bookClick.getOwner() <= 1) {//vip
                                                checkBoughtItem(bookClick);
                                            } else if (bookClick.isWishlistBook()) {
                                                checkBoughtItem(bookClick);
                                            } else {
                                                checkShowReader();
                                            }
                                        } else {
                                            if (StringUtil.isEmpty(bookClick.getBook_path())) {
                                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                                            } else {
                                                //check VIP
                                                checkExpireVip(bookClick);
                                            }
                                        }
                                    } else if (data.getContent_type().equalsIgnoreCase("comic")) {//truyen tranh
                                        if (NetworkUtil.isConnected(holderItem.getContext())) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", data);

                                            Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                                            intent.putExtras(bundle);
                                            holderItem.getContext().startActivity(intent);

                                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            ComicChapter chapter = RealmUtil.newInstance().getComicChapterNew(data);
                                            if (chapter != null) {
                                                chapter.parent = data;
                                                chapter.parent_id = data.getIdString();

                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("bundle book intent", chapter);

                                                Intent intent = new Intent(holderItem.getContext(), ComicReaderScreen.class);
                                                intent.putExtras(bundle);
                                                holderItem.getContext().startActivity(intent);

                                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                            } else {
                                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),
                                                "Truyen_tranh",
                                                "allow",
                                                MainActivity.isSearchStatus ? "search" : "shelf");
                                    } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
                                        if (PlayerUtil.isPlaying()) {
                                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.STOP_AUDIO_BOOKSHELF, data));//audio
                                        } else {
                                            if (NetworkUtil.isConnected(holderItem.getContext())) {
                                                BookChapter bookChapter = RealmUtil.newInstance().getBookChapterNew(data);
                                                if (bookChapter != null) {
                                                    bookChapter.parent = data;
                                                    bookChapter.thumb = data.getThumb();

                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("bundle book intent", bookChapter);

                                                    Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                                    intent.putExtras(bundle);
                                                    holderItem.getContext().startActivity(intent);

                                                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                                } else {
                                                    ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                BookChapter bookChapter = RealmUtil.newInstance().getBookChapterPathNew(data);
                                                if (bookChapter != null) {
                                                    bookChapter.parent = data;
                                                    bookChapter.thumb = data.getThumb();

                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("bundle book intent", bookChapter);

                                                    Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                                    intent.putExtras(bundle);
                                                    holderItem.getContext().startActivity(intent);

                                                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                                } else {
                                                    ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),
                                                "Sach_hieu_soi",
                                                "allow",
                                                MainActivity.isSearchStatus ? "search" : "shelf");
                                    } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
                                        if (NetworkUtil.isConnected(holderItem.getContext())) {
                                            if (PlayerUtil.isPlaying()) {
                                                if ((PlayerUtil.getCurrentChapterAudioPlay() != null && data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid())) {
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
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("bundle audio id", data.getId());

                                                Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                                intent.putExtras(bundle);
                                                holderItem.getContext().startActivity(intent);
                                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                            }

                                            FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),
                                                    "Sach_noi",
                                                    "allow",
                                                    MainActivity.isSearchStatus ? "search" : "shelf");
                                        } else {
                                            ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                // Denial does nothing: no toast, and the click is simply dropped.
                                @Override
                                public void onDenied() {

                                }
                            });

                            ((BaseActivity) holderItem.getContext()).checkRequestPermission();
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether the account may read bookObj. All four callers pass bookClick, so
     * bookObj and bookClick are the same object here. AccountUtil.getPreLogin() must be non-null,
     * since its token, user and account_type are read directly. A loading indicator is shown on
     * start and hidden in both onError and onFinish.
     */
    private void checkBoughtItem(BookObj bookObj) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the session token, user, content type and item id, the
        // same values that are sent alongside it.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));

        // LinkedHashMap keeps the parameters in insertion order when they are passed to the
        // request.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("account_type", preLogin.account_type);
        map.put("content_type", bookObj.getContent_type());
        map.put("item_id", String.valueOf(bookObj.getId()));
        map.put("secure_code", secureCode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(holderItem.getContext()));
        map.put("app_version", StringUtil.getVesionApp(holderItem.getContext()));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(map)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity) holderItem.getContext()).showLoading();
                    }

                    // A failed request falls back to the offline rule: a local book_path goes on
                    // to checkExpireVip, and otherwise the not-connected toast is shown.
                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseActivity) holderItem.getContext()).hideLoading();

                        // The error is logged to analytics only when it carries a message.
                        if (throwable.getMessage() != null)
                            GaUtils.getInstant(holderItem.getContext()).sendEventTechnology(holderItem.getContext(), "Check sách - Sau API", categoryName + "-" + bookObj.getId() + "-" + throwable.getMessage());

                        if (StringUtil.isEmpty(bookClick.getBook_path())) {
                            ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                        } else {
                            //check VIP
                            checkExpireVip(bookClick);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> result) {
                        ((BaseActivity) holderItem.getContext()).hideLoading();


                        // Only code 0 with a data payload counts as success. The returned owner is
                        // written to the local row and to the in-memory book before the read
                        // decision, so checkShowReader logs and checks the new owner.
                        if (result.getCode() == 0 && result.getData() != null) {
                            updateBitCode(result.getData().getBit_code(), result.getData().getOwner());

                            bookObj.setOwner(result.getData().getOwner());

                            // A readable book goes straight to checkShowReader. Otherwise the
                            // price is stored on the book and a "not_allow" event is logged, and
                            // SHOW_POPUP_MESSAGE carries the server data and the book to whichever
                            // screen shows the prompt.
                            if (result.getData().isRead()) {
                                GaUtils.getInstant(holderItem.getContext()).sendEventTechnology(holderItem.getContext(), "Check sách - Sau API", categoryName + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData().isRead());
                                //show trang doc
                                checkShowReader();
                            } else {
                                bookObj.setOur_price(result.getData().getOur_price());

                                //send Action tu sach
                                if (bookObj.getContent_type().equalsIgnoreCase("book")) {
                                    //FIREBASE
                                    if (MainActivity.isSearchStatus)
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookObj.getTitle(),
                                                "Sach_vip",
                                                "not_allow",
                                                "search");
                                    else
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookObj.getTitle(),
                                                "Sach_vip",
                                                "not_allow",
                                                "shelf");
                                } else {
                                    //FIREBASE
                                    if (MainActivity.isSearchStatus)
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookObj.getTitle(),
                                                "Tap_chi",
                                                "not_allow",
                                                "search");
                                    else
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookObj.getTitle(),
                                                "Tap_chi",
                                                "not_allow",
                                                "shelf");
                                }


                                GaUtils.getInstant(holderItem.getContext()).sendEventTechnology(holderItem.getContext(), "Check sách - Sau API", categoryName + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage() + "-" + result.getData().isRead());
                                //show popUp thong bao
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_MESSAGE, result.getData(), bookObj));
                            }
                        } else {
                            GaUtils.getInstant(holderItem.getContext()).sendEventTechnology(holderItem.getContext(), "Check sách - Sau API", categoryName + "-" + bookObj.getId() + "-" + result.getCode() + "-" + result.getMessage());
                            // Codes 100 and 101 are treated as an expired session. Any other
                            // failure posts its message if there is one. Example: code 5 with a
                            // message posts SHOW_ERROR_MESSAGE, and code 5 without one posts
                            // nothing.
                            if (result.getCode() == 101 || result.getCode() == 100) {
                                //Time Out Session
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            } else {
                                if (result.getMessage() != null)
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_ERROR_MESSAGE, result.getMessage()));
                            }
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Saves the server's bit code and owner to this account's BookRealm row for bookClick. When no
     * such row exists, nothing is written.
     */
    private void updateBitCode(final int bitCode, final int owner) {
        final Realm realm = Realm.getDefaultInstance();

        final BookRealm bookRealm = realm.where(BookRealm.class)
                .equalTo("id", bookClick.getId())
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .findFirst();
        if (bookRealm != null) {
            // Realm managed objects can only be changed inside a write transaction, which
            // executeTransaction opens and commits around the two setters.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setBit_code(bitCode);
                    bookRealm.setOwner(owner);
                }
            });
        }
    }

    /**
     * Offline gate for opening a book. An owner that is non-zero and at most 1 needs remaining
     * package time, and which check applies depends on the account's migration flag; the V2 check
     * also receives the book. With no time left SHOW_POPUP_EXPIRE is posted, and any other owner
     * value (0, 2, 3, ...) goes straight to checkShowReader.
     */
    private void checkExpireVip(BookObj bookObj) {
        if (bookObj.getOwner() != 0 && bookObj.getOwner() <= 1) {
            if (!DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId())) {
                //check status user
                if (TaskAction.haveTimeInCurrentPackage()) {//status vip
                    checkShowReader();
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, bookObj));
                }
            } else {
                if (TaskAction.haveTimeInCurrentPackageV2(bookObj)) {
                    checkShowReader();
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, bookObj));
                }
            }
        } else {
            checkShowReader();
        }
    }

    /**
     * Final step before opening. It logs an analytics label chosen by type, owner and
     * search-versus-shelf, and posts CLICK_BOOK_IN_BOOKSHELF with data. If audio is playing it
     * posts STOP_AUDIO_BOOKSHELF instead of opening anything. Otherwise books and magazines must
     * pass the hash check before BookReaderScreen starts.
     */
    private void checkShowReader() {
        if (bookClick.getContent_type().equalsIgnoreCase("book")) {
            if (MainActivity.isSearchStatus) {
                // Owner picks the label: 0, 2 and 1 each have their own, and any other value (for
                // example 3 or -1) gets the fourth.
                if (bookClick.getOwner() == 0)
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_mien_phi",
                            "allow",
                            "search");
                else if (bookClick.getOwner() == 2)
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_mua_le",
                            "allow",
                            "search");
                else if (bookClick.getOwner() == 1)
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_vip",
                            "allow",
                            "search");
                else
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_duoc_tang",
                            "allow",
                            "search");

            } else {
                if (bookClick.getOwner() == 0)
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_mien_phi",
                            "allow",
                            "shelf");
                else if (bookClick.getOwner() == 2)
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_mua_le",
                            "allow",
                            "shelf");
                else if (bookClick.getOwner() == 1)
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_vip",
                            "allow",
                            "shelf");
                else
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                            "Sach_duoc_tang",
                            "allow",
                            "shelf");
            }
        } else {
            // Every non-book type shares one label here, differing only in search versus shelf.
            if (MainActivity.isSearchStatus)
                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                        "Tap_chí",
                        "allow",
                        "search");
            else
                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(bookClick.getTitle(),
                        "Tap_chí",
                        "allow",
                        "shelf");
        }


        // Posted before the audio check, so it goes out even when the reader is not opened.
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.CLICK_BOOK_IN_BOOKSHELF, data));
        if (PlayerUtil.isPlaying()) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.STOP_AUDIO_BOOKSHELF, bookClick));//audio
        } else {
            if (bookClick.getContent_type().equalsIgnoreCase("book") || bookClick.getContent_type().equalsIgnoreCase("magazine")) {//sach va tap chi
                // The secure code of the account id and current owner must equal the book's hash
                // code, ignoring case. A wishlist book skips the comparison, and a failed check
                // only shows a toast.
                if (StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(bookClick.getOwner())).equalsIgnoreCase(bookClick.getHashCode()) || bookClick.isWishlistBook()) {
                    Realm realm = RealmUtil.newInstance().getRealm();
                    final BookRealm bookRealm = realm.where(BookRealm.class)
                            .equalTo("id", data.getId())
                            .equalTo("userId", AccountUtil.getInstance().getAccountId())
                            .findFirst();
                    if (bookRealm != null) {
                        // executeTransaction cannot be nested, so the last_read update is skipped
                        // if this Realm is already inside a transaction.
                        if (!realm.isInTransaction()) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // last_read becomes 10 more than the value getTimeReadNewest
                                    // returns, which puts this row above that value.
                                    bookRealm.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                                }
                            });
                        }
                    }


                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", bookClick);

                    Intent intent = new Intent(holderItem.getContext(), BookReaderScreen.class);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);

                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                } else {
                    Toast.makeText(holderItem.getContext(), "Đã có lỗi xảy ra", Toast.LENGTH_SHORT).show();
                }
            } else if (data.getContent_type().equalsIgnoreCase("comic")) {//truyen tranh
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", data);

                Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                intent.putExtras(bundle);
                holderItem.getContext().startActivity(intent);

                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        }
    }

    /**
     * Every bookshelf entry uses the same item layout, whatever its content type.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.item_bookshelf;
    }

    /**
     * The holder constructor runs the cell sizing, so each newly created holder computes its size
     * from the current display metrics.
     */
    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookShelfItemViewHolder(view);
    }
}
