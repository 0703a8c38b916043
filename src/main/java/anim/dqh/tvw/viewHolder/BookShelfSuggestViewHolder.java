/*
 * Shows one bookshelf suggestion row as a title with a content-type prefix, and sends a tap on it
 * to the right screen for books, magazines, comics, retail books and audiobooks. bindViewHolder
 * sets the label and attaches a click listener. The listener first checks storage permission, then
 * branches on content type and network state. VIP book and magazine access goes through a server
 * check in checkBoughtItem, which may store a new bit code before handing off to checkShowReader,
 * while offline local copies go through checkExpireVip instead. Outcomes that need another
 * screen's help are posted as NotifyEvent messages on the default EventBus.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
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
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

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
 * Every method here reads the item through data, which comes from the base class; the constructor
 * hands the BookObj to it.
 */
public class BookShelfSuggestViewHolder extends VegaBinderView<BookObj> {

    /**
     * Non-static inner holder for one row; its single field is filled by the matching binding
     * class, which looks the view up in the row layout.
     */
    public class BookShelfSuggestItemViewHolder extends VegaViewHolder{
        /**
         * Set by the binding constructor and nulled by unbind, so it is only safe to touch between
         * those two calls.
         */
        @BindView(R.id.tv_querry_bookshelf) TextView tvQuerryBookshelf;



        public BookShelfSuggestItemViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Overwritten on every bind. The click listener and all helper methods take their Context from
     * it, and that Context is cast to BaseActivity for loading, permission and transition calls.
     */
    private BookShelfSuggestItemViewHolder holderItem;

    public BookShelfSuggestViewHolder(BookObj data) {
        super(data);
    }


    /**
     * Elapsed-realtime timestamp in milliseconds of the last accepted tap, shared by every click
     * on rows bound through this instance; it starts at 0, so a first tap is accepted once the
     * clock has passed 2000 ms.
     */
    private long mLastClickTime = 0;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast assumes newHolder created the holder; a holder of another type would throw
        // ClassCastException here, before the null check.
        holderItem = (BookShelfSuggestItemViewHolder) holder;

        // With no holder or no item there is nothing to label or make clickable, so the row keeps
        // whatever text and listener it had before.
        if (holderItem == null || data == null) {
            return;
        }

        // Picks a prefix by content type, compared case-insensitively, then appends the title
        // inside a font tag and renders it through Html.fromHtml; a type outside the five listed
        // leaves the previous text unchanged.
        try {
            if (data.getContent_type().equalsIgnoreCase("book")){
                // For books the prefix depends on owner: 0, 1 and 2 each get their own label, and
                // any other value, negative ones included, falls to the last label.
                if (data.getOwner() == 0)
                    holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Sách miễn phí) <font color='#333333'>"+data.getTitle()+"</font>"));
                else if (data.getOwner() == 1)
                    holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Sách VIP) <font color='#333333'>"+data.getTitle()+"</font>"));
                else if (data.getOwner() == 2)
                    holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Sách mua lẻ) <font color='#333333'>"+data.getTitle()+"</font>"));
                else holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Sách được tặng) <font color='#333333'>"+data.getTitle()+"</font>"));
            }else if (data.getContent_type().equalsIgnoreCase("audio_book")){
                holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Sách nói) <font color='#333333'>"+data.getTitle()+"</font>"));
            }else if (data.getContent_type().equalsIgnoreCase("magazine")){
                holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Tạp chí) <font color='#333333'>"+data.getTitle()+"</font>"));

            }else if (data.getContent_type().equalsIgnoreCase("book_retail")){
                holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Sách hiệu Sồi) <font color='#333333'>"+data.getTitle()+"</font>"));

            }else if (data.getContent_type().equalsIgnoreCase("comic")){
                holderItem.tvQuerryBookshelf.setText(Html.fromHtml("(Truyện tranh) <font color='#333333'>"+data.getTitle()+"</font>"));

            }
        }catch (Exception e){
            // A null content type throws NullPointerException on equalsIgnoreCase; it is caught
            // here, so the text stays unchanged but the click listener below is still attached.
            e.printStackTrace();
        }


        // A new listener replaces any earlier one on the reused row view, so a tap always acts on
        // the item of the latest bind.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Ignores taps within two seconds of the last accepted one, e.g. last at 10000 ms
                // and now at 11500 ms gives 1500 < 2000, so the tap is dropped and no second
                // screen or request starts.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                // The timestamp is stored before the permission check, so a tap that only triggers
                // the permission dialog still starts the two-second window.
                mLastClickTime = SystemClock.elapsedRealtime();

                // With permission already granted the routing runs at once; otherwise the same
                // routing is wrapped in a callback that runs after the user accepts.
                if (((BaseActivity)holderItem.getContext()).checkWriteExternalPermission()){
                    GaUtils.getInstant(holderItem.getContext()).sendEvent("Sách của bạn", "Click Action", "Chọn sách");
                    // Books and magazines share one path. Online they go through the purchase
                    // check or straight to the reader; offline they rely on a downloaded file.
                    if (data.getContent_type().equalsIgnoreCase("book") || data.getContent_type().equalsIgnoreCase("magazine")){
                        if (NetworkUtil.isConnected(holderItem.getContext())){
                            // owner 1, or any negative value, passes this test and needs a server
                            // check before reading; owner 0 or anything above 1 opens directly.
                            if (data.getOwner() != 0 && data.getOwner() <= 1){// sách VIP
                                checkBoughtItem(data);

                            }else {// sách free, mua lẻ hoặc sách đc tặng
                                checkShowReader();
                            }

                        }else {// thiết bị không có net
                            // Offline reading needs a local file path. Without one the user is
                            // told there is no connection, and with one the VIP expiry is checked
                            // locally in place of the server check.
                            if (StringUtil.isEmpty(data.getBook_path())) {
                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();

                            }else{// sách local có thể đọc bình thường
                                checkExpireVip(data);

                            }
                        }
                    }else if (data.getContent_type().equalsIgnoreCase("comic")){
                        // Online, a comic opens its detail screen with the whole BookObj. Offline,
                        // it can only open the reader on a chapter already stored in the local
                        // database.
                        if (NetworkUtil.isConnected(holderItem.getContext())){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent",data);
                            Intent mInent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                            mInent.putExtras(bundle);
                            holderItem.getContext().startActivity(mInent);
                            ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                        }else {
                            // The stored chapter gets parent and parent_id filled from the item
                            // before it is serialized, so the reader receives them with the
                            // chapter.
                            ComicChapter comicChapter = RealmUtil.newInstance().getComicChapterNew(data);
                            if (comicChapter != null) {
                                comicChapter.parent = data;
                                comicChapter.parent_id = data.getIdString();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", comicChapter);
                                Intent mInent = new Intent(holderItem.getContext(), ComicReaderScreen.class);
                                mInent.putExtras(bundle);
                                holderItem.getContext().startActivity(mInent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }else {
                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();

                            }
                        }
                        // Logged once the comic branch is done, whether a screen opened or the
                        // not-downloaded toast showed; the last argument records whether search
                        // mode was active.
                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Truyen_tranh","allow",!MainActivity.isSearchStatus? "shelf" : "search");

                    }else if(data.getContent_type().equalsIgnoreCase("book_retail")){
                        if (NetworkUtil.isConnected(holderItem.getContext())){
                            // Retail books open their reader in both network states, looking up a
                            // stored chapter by one query online and by a path query offline; the
                            // parent and thumb are copied onto the chapter before it is passed.
                            BookChapter bookChapter = RealmUtil.newInstance().getBookChapterNew(data);
                            if (bookChapter != null) {
                                bookChapter.parent = data;
                                bookChapter.thumb = data.getThumb();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", bookChapter);
                                Intent mInent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                mInent.putExtras(bundle);
                                holderItem.getContext().startActivity(mInent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }else {
                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();

                            }

                        }else{
                            // Offline the path-based lookup is used, and a miss shows the same
                            // not-downloaded message as the online branch.
                            BookChapter book_path = RealmUtil.newInstance().getBookChapterPathNew(data);
                            if (book_path != null) {
                                book_path.parent = data;
                                book_path.thumb = data.getThumb();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", book_path);
                                Intent mInent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                mInent.putExtras(bundle);
                                holderItem.getContext().startActivity(mInent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }else {
                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();

                            }
                        }
                        // Like the comic case, this event is sent whether or not the reader
                        // opened.
                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_hieu_soi","allow",!MainActivity.isSearchStatus? "shelf" : "search");


                    }else if (data.getContent_type().equalsIgnoreCase("audio_book")){
                        if (NetworkUtil.isConnected(holderItem.getContext())){
                            // When audio is playing and the tapped item is the one currently
                            // playing, the detail screen gets the live play object plus a
                            // show-play flag. Otherwise it gets only the audio id and loads the
                            // rest itself.
                            if (PlayerUtil.isPlaying()){
                                // The null check comes first because no current chapter may be set
                                // even while the player reports playing; ids are compared as ints.
                                if (PlayerUtil.getCurrentChapterAudioPlay() != null && data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()){
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                                    bundle.putBoolean("bundle state show play", true);
                                    Intent mInent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                    mInent.putExtras(bundle);
                                    holderItem.getContext().startActivity(mInent);
                                    ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                                }else{
                                    // A different audiobook is playing, so only the id is passed
                                    // and the current playback object is not reused.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("bundle audio id", data.getId());
                                    Intent mInent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                    mInent.putExtras(bundle);
                                    holderItem.getContext().startActivity(mInent);
                                    ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                                }
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle audio id", data.getId());
                                Intent mInent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                mInent.putExtras(bundle);
                                holderItem.getContext().startActivity(mInent);
                                ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                            }
                            // Unlike the comic and retail branches, the audiobook event is logged
                            // only when online, since the offline case opens nothing.
                            FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_noi","allow",!MainActivity.isSearchStatus? "shelf" : "search");

                        }else {
                            // Audiobooks have no offline path here; without a connection only a
                            // toast is shown.
                            ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();

                        }

                    }

                }else {
                    ((BaseActivity)holderItem.getContext()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                        // Runs after the user grants permission and repeats the granted-path
                        // routing step for step, so a change to one copy must be made to both.
                        @Override
                        public void onAccepted() {
                            GaUtils.getInstant(holderItem.getContext()).sendEvent("Sách của bạn", "Click Action", "Chọn sách");
                            if (data.getContent_type().equalsIgnoreCase("book") || data.getContent_type().equalsIgnoreCase("magazine")){
                                if (NetworkUtil.isConnected(holderItem.getContext())){
                                    if (data.getOwner() != 0 && data.getOwner() <= 1){// sách VIP
                                        checkBoughtItem(data);

                                    }else {// sách free, mua lẻ hoặc sách đc tặng
                                        checkShowReader();
                                    }

                                }else {// thiết bị không có net
                                    if (StringUtil.isEmpty(data.getBook_path())) {
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();

                                    }else{// sách local có thể đọc bình thường
                                        checkExpireVip(data);

                                    }
                                }
                            }else if (data.getContent_type().equalsIgnoreCase("comic")){
                                if (NetworkUtil.isConnected(holderItem.getContext())){
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent",data);
                                    Intent mInent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                                    mInent.putExtras(bundle);
                                    holderItem.getContext().startActivity(mInent);
                                    ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                                }else {
                                    ComicChapter comicChapter = RealmUtil.newInstance().getComicChapterNew(data);
                                    if (comicChapter != null) {
                                        comicChapter.parent = data;
                                        comicChapter.parent_id = data.getIdString();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", comicChapter);
                                        Intent mInent = new Intent(holderItem.getContext(), ComicReaderScreen.class);
                                        mInent.putExtras(bundle);
                                        holderItem.getContext().startActivity(mInent);
                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }else {
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();

                                    }
                                }
                                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Truyen_tranh","allow",!MainActivity.isSearchStatus? "shelf" : "search");

                            }else if(data.getContent_type().equalsIgnoreCase("book_retail")){
                                if (NetworkUtil.isConnected(holderItem.getContext())){
                                    BookChapter bookChapter = RealmUtil.newInstance().getBookChapterNew(data);
                                    if (bookChapter != null) {
                                        bookChapter.parent = data;
                                        bookChapter.thumb = data.getThumb();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", bookChapter);
                                        Intent mInent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                        mInent.putExtras(bundle);
                                        holderItem.getContext().startActivity(mInent);
                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }else {
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();

                                    }
                                }else{
                                    BookChapter book_path = RealmUtil.newInstance().getBookChapterPathNew(data);
                                    if (book_path != null) {
                                        book_path.parent = data;
                                        book_path.thumb = data.getThumb();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", book_path);
                                        Intent mInent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                        mInent.putExtras(bundle);
                                        holderItem.getContext().startActivity(mInent);
                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }else {
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();

                                    }

                                }
                                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_hieu_soi","allow",!MainActivity.isSearchStatus? "shelf" : "search");

                            }else if (data.getContent_type().equalsIgnoreCase("audio_book")){
                                if (NetworkUtil.isConnected(holderItem.getContext())){
                                    if (PlayerUtil.isPlaying()){
                                        if (PlayerUtil.getCurrentChapterAudioPlay() != null && data.getId() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()){
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                                            bundle.putBoolean("bundle state show play", true);
                                            Intent mInent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                            mInent.putExtras(bundle);
                                            holderItem.getContext().startActivity(mInent);
                                            ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                                        }else{
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("bundle audio id", data.getId());
                                            Intent mInent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                            mInent.putExtras(bundle);
                                            holderItem.getContext().startActivity(mInent);
                                            ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                                        }
                                    }else{
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("bundle audio id", data.getId());
                                        Intent mInent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                                        mInent.putExtras(bundle);
                                        holderItem.getContext().startActivity(mInent);
                                        ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                                    }
                                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_noi","allow",!MainActivity.isSearchStatus? "shelf" : "search");

                                }else {
                                    ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();

                                }

                            }

                        }

                        // Denial does nothing: no message is shown and the tap is simply lost.
                        @Override
                        public void onDenied() {

                        }
                    });
                    ((BaseActivity)holderItem.getContext()).checkRequestPermission();

                }




            }



        });
    }


    /**
     * Asks the server whether the account may read this VIP item, showing the activity's loading
     * state during the request. Callers pass data itself, so bookObj and data are the same object
     * here.
     */
    private void checkBoughtItem(BookObj bookObj) {
        PreLogin login = AccountUtil.getPreLogin();
        String content_type = bookObj.getContent_type();
        int bookid = bookObj.getId();
        // The secure code is derived from the login token, user, content type and item id, so each
        // item gets its own code and a different id changes the code.
        String secure_code = StringUtil.getSecureCode(login.token, login.user, content_type, String.valueOf(bookid));
        // LinkedHashMap keeps insertion order, so the parameters reach the request in exactly the
        // order they are put below.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("account", login.user);
        maps.put("account_type", login.account_type);
        maps.put("content_type", content_type);
        maps.put("item_id", String.valueOf(bookid));
        maps.put("secure_code", secure_code);
        maps.put("os", "android");
        maps.put("id", DeviceUtil.getDeviceId(holderItem.getContext()));
        maps.put("app_version", StringUtil.getVesionApp(holderItem.getContext()));
        // The request result is parsed as VegaObject<BoughtItem> through the TypeToken, and the
        // callbacks below run the rest of the flow.
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(maps)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity)holderItem.getContext()).showLoading();
                    }

                    // A failed request falls back to the same rule as offline reading: a local
                    // file goes through the expiry check, and no file shows the no-connection
                    // toast.
                    @Override
                    public void onError(Throwable error) {
                        ((BaseActivity)holderItem.getContext()).hideLoading();

                        error.getMessage();
                        if (StringUtil.isEmpty(data.getBook_path())) {
                            ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();

                        }else{// sách local có thể đọc bình thường
                            checkExpireVip(data);

                        }
                    }


                    @Override
                    public void onFinish(VegaObject<BoughtItem> vegaObject) {
                        ((BaseActivity)holderItem.getContext()).hideLoading();

                        // Code 0 with data means the check ran; isRead decides between opening the
                        // reader and showing a purchase popup.
                        if (vegaObject.getCode() == 0 && vegaObject.getData() != null){
                            // The returned bit code is saved to the local book record before
                            // either outcome, so it is stored even when reading is refused.
                            updateBitCode(vegaObject.getData().getBit_code());
                            // When reading is allowed, checkShowReader logs the allow event and
                            // opens the item.
                            if (vegaObject.getData().isRead()){
                                checkShowReader();

                            }else{
                                // Refusal is logged as not_allow, with the category chosen by
                                // content type (anything other than book is logged as a magazine)
                                // and the source chosen by search mode.
                                if (data.getContent_type().equalsIgnoreCase("book")){
                                    if (MainActivity.isSearchStatus){
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_vip","not_allow","search");

                                    }else {
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_vip","not_allow","shelf");

                                    }
                                }else {
                                    if (MainActivity.isSearchStatus){
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Tap_chi","not_allow","search");

                                    }else {
                                        FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Tap_chi","not_allow","shelf");

                                    }
                                }

                                // The server price is copied onto the item so the popup posted
                                // next can show it.
                                bookObj.setOur_price(vegaObject.getData().getOur_price());

                                // The BoughtItem goes into the popup event only when it carries a
                                // VIP package; otherwise the event carries null plus the item.
                                if (vegaObject.getData().getPackage_vip() != null)
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_MESSAGE, vegaObject.getData(), bookObj));
                                else EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_MESSAGE, null, bookObj));

                            }

                        }else if (vegaObject.getCode() == 101 || vegaObject.getCode() == 100) {
                            // Codes 100 and 101 are treated as an expired session and handed to
                            // whoever listens for SESSIONTIMEOUT.
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));

                        }else {
                            // Any other code posts the server message as an error, and nothing is
                            // posted when the message is null.
                            if (vegaObject.getMessage() != null)
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_ERROR_MESSAGE, vegaObject.getMessage()));
                        }

                    }
                })
                .doRequest();
    }
    /**
     * Writes the server bit code into the local book record for this item and current account, if
     * such a record exists.
     */
    private void updateBitCode(int bitCode){
        Realm mRealm = Realm.getDefaultInstance();
        // The record is matched on both item id and account id, so each account's copy of a book
        // is updated separately.
        BookRealm realmDownLoad = mRealm.where(BookRealm.class).equalTo("id", Integer.valueOf(data.getId())).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
        if (realmDownLoad != null) {
            // Realm allows changes to managed objects only inside a transaction, so the setter
            // runs in executeTransaction; no record means no write at all.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmDownLoad.setBit_code(bitCode);

                }
            });
        }
    }


    /**
     * Decides whether a locally stored copy may open without asking the server, based on owner and
     * the remaining package time.
     */
    private void checkExpireVip(BookObj bookObj){
        // Owner 0 or anything above 1 needs no subscription time and opens directly; owner 1, or a
        // negative owner, reaches the package check.
        if (data.getOwner() == 0 || data.getOwner() > 1) {
            checkShowReader();
        }else{
            // A migration flag stored per account picks the package check: without it a general
            // current-package check is used, and with it a check that also takes this item.
            if (!DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId())){
                if (TaskAction.haveTimeInCurrentPackage()){
                    checkShowReader();
                }else{
                    // An expired package does not open the reader; the item is posted with
                    // SHOW_POPUP_EXPIRE for the expiry popup.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, bookObj));
                }

            }else{
                if(TaskAction.haveTimeInCurrentPackageV2(data)){
                    checkShowReader();
                }else{
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, bookObj));
                }
            }

        }

    }
    /**
     * Last step before opening: logs an allow event, tells listeners the item was clicked, and
     * either stops audio or starts the matching screen.
     */
    private void checkShowReader(){
        // Books are logged by owner, tested in the order 0, 2, 1, with any other value logged
        // under the last category; every other type is logged under one fixed category.
        if (data.getContent_type().equalsIgnoreCase("book")){
            if (MainActivity.isSearchStatus){
                if (data.getOwner() == 0) FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_mien_phi","allow","search");
                else if (data.getOwner() == 2) FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_mua_le","allow","search");
                else if (data.getOwner() == 1) FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_vip","allow","search");
                else FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_duoc_tang","allow","search");
            }else {
                if (data.getOwner() == 0) FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_mien_phi","allow","shelf");
                else if (data.getOwner() == 2) FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_mua_le","allow","shelf");
                else if (data.getOwner() == 1) FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_vip","allow","shelf");
                else FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Sach_duoc_tang","allow","shelf");

            }
        }else {
            if (MainActivity.isSearchStatus){
                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Tap_chí","allow","search");

            }else{
                FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendTuSach(data.getTitle(),"Tap_chí","allow","shelf");

            }
        }

        // Posted every time, before the playing check, so listeners learn of the click even when
        // no screen opens here.
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.CLICK_BOOK_IN_BOOKSHELF, data));
        // While audio is playing, this method opens no reader itself and only posts
        // STOP_AUDIO_BOOKSHELF with the item.
        if (PlayerUtil.isPlaying()){
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.STOP_AUDIO_BOOKSHELF, data));

        }else{
            if (data.getContent_type().equalsIgnoreCase("book") || data.getContent_type().equalsIgnoreCase("magazine")){
                // A code is rebuilt from the current account id and the owner value and compared
                // with the item's stored hash code, ignoring case.
                String hashCode = StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(), String.valueOf(data.getOwner()));

                // Only a matching code opens BookReaderScreen, so an item whose owner or account
                // does not fit its stored hash gets the generic error toast.
                if (hashCode.equalsIgnoreCase(data.getHashCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", data);
                    Intent mInent = new Intent(holderItem.getContext(), BookReaderScreen.class);
                    mInent.putExtras(bundle);
                    holderItem.getContext().startActivity(mInent);
                    ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }else{
                    Toast.makeText(holderItem.getContext(), "Đã có lỗi xảy ra", Toast.LENGTH_SHORT).show();
                }

            }else if (data.getContent_type().equalsIgnoreCase("comic")){
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", data);
                Intent mInent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                mInent.putExtras(bundle);
                holderItem.getContext().startActivity(mInent);
                ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }

        }


    }

    /**
     * Called by the adapter to wrap an inflated row view in the item holder that bindViewHolder
     * later casts to.
     */
    @Override public BinderViewHolder newHolder(View itemView) {
        return new BookShelfSuggestItemViewHolder(itemView);
    }

    /**
     * The row layout inflated for this binder; it must contain tv_querry_bookshelf, or the binding
     * constructor fails.
     */
    @Override public int getLayoutResource() {
        return R.layout.item_querry_bookshelf;
    }

}
