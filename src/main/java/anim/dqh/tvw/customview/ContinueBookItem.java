/*
 * Shows the last opened item as a card that lets the user resume it. setView fills the thumbnail,
 * title, subtitle, button styling and progress bar according to the item's content type, then
 * calls playBook to attach the resume click. That click routes each content type to its reader or
 * detail screen. Books and magazines with a restricted owner value first go through
 * checkBoughtItem, which stores the server's bit code and owner, then either opens the reader or
 * offers a purchase dialog. Dismissing or resuming clears the application's last-read item and
 * hides the card, so setView must run before the button does anything.
 */
package anim.dqh.tvw.customview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.database.DatabaseSetting;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * Keeps no book field; the item being resumed lives only in the click listener that playBook
 * installs, so each setView call replaces it.
 */
public class ContinueBookItem extends RelativeLayout {

    /**
     * All view fields are bound once in init from layout_read_continue and reused by every later
     * setView call.
     */
    private FAImageView ivThumBook;
    private TextView tvNameBook;
    private TextView tvAuthor;
    private TextView tvContinueRead;
    private ImageView ivClosePopup;
    private ProgressBar progressRead;

    /**
     * Every constructor ends in init, so the child views exist whether the card is built in code
     * or inflated from XML.
     */
    public ContinueBookItem(Context context) {
        super(context);
        init();
    }

    public ContinueBookItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContinueBookItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, so this overload is
     * marked for that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContinueBookItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates with this view as the root, so the layout's children attach directly to the card
     * and findViewById can see them.
     */
    private void init() {
        LayoutInflater inflater =  LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_read_continue,  this);
        ivThumBook = (FAImageView) findViewById(R.id.iv_thumb_book);
        tvNameBook = (TextView) findViewById(R.id.tv_name_book);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvContinueRead = (TextView) findViewById(R.id.tv_continue_read);
        ivClosePopup = (ImageView) findViewById(R.id.iv_close_popup);
        progressRead = (ProgressBar) findViewById(R.id.progressRead);
        ivThumBook.circle(true);
        ivClosePopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the last-read item and setting the change flag tells the application
                // the card was dismissed; the event lets subscribers react to the card going away.
                WakaAplication.get().setLastBookRead(null);
                WakaAplication.get().setChangeLastRead(true);
                setVisibility(View.GONE);

                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_CONTINUE_ITEM));
            }
        });
    }

    /**
     * Resolves which item to show, fills the views for its content type, and finally hands the
     * resolved item to playBook so the click acts on the same object that is displayed.
     */
    public void setView(BookObj book) {

        // Under a forced sync every content type is shown. An item with a parent id above 0 is
        // swapped for the latest stored book of that parent, and only the text before the first
        // dash is shown, e.g. "Volume A-Part 3" shows "Volume A".
        if (TaskSync.getSyncForceUpdate()) {
            try {
                if (book.getParent_xbol_id() > 0) {
                    book = RealmUtil.newInstance().getBookLastInXbol(book.getParent_xbol_id());
                    String title[] = book.getTitle().split("-");
                    tvNameBook.setText(title[0]);
                } else {
                    tvNameBook.setText(book.getTitle());
                }
            } catch (Exception e) {
                // Any exception from the lookup or the split falls back to the full title of the
                // item as it stands at that point.
                tvNameBook.setText(book.getTitle());
            }
        } else {
            // Without a forced sync, items of type "book" are not shown: the card hides, posts
            // HIDE_CONTINUE_ITEM, and returns before any click listener is attached.
            if (book.getContent_type().equalsIgnoreCase("book")) {
                setVisibility(View.GONE);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_CONTINUE_ITEM));
                return;
            } else {
                tvNameBook.setText(book.getTitle());
            }
        }

        // The same default drawable is used while loading and when the image fails.
        ivThumBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(book.getThumb());

        // This Realm is used only by the book branch to read saved progress.
        Realm mRealm = RealmUtil.newInstance().getRealm();
        if (book.getContent_type().equalsIgnoreCase("book")) {
            tvAuthor.setText(book.getAuthor());
            tvContinueRead.setCompoundDrawablePadding(0);
            tvContinueRead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvContinueRead.setText("Đọc tiếp");
            progressRead.setVisibility(View.VISIBLE);

            int percent = 0;
            // Progress is looked up by both the current account id and the book id, so one
            // account's record is not shown for another.
            ReadRealm readRealm = mRealm.where(ReadRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", book.getId()).findFirst();
            if (readRealm != null) {
                // globalPercent is stored as text; it is parsed as a float and rounded, e.g.
                // "42.6" gives 43, while empty text gives 0. With no record the bar keeps whatever
                // progress it already had.
                progressRead.setProgress(!TextUtils.isEmpty(readRealm.getGlobalPercent()) ? Math.round(Float.valueOf(readRealm.getGlobalPercent())) : percent);
            }

        } else if (book.getContent_type().equalsIgnoreCase("audio_book")) {
            // Audio gets a play icon on the left with 12 pixels of padding, and the bar is reset
            // and hidden because no progress is tracked for audio here.
            tvContinueRead.setCompoundDrawablePadding(12);
            tvContinueRead.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_continue, 0, 0, 0);
            tvContinueRead.setText("Nghe tiếp");
            progressRead.setProgress(0);
            progressRead.setVisibility(View.GONE);

            tvAuthor.setText(book.getAuthor());

        } else if (book.getContent_type().equalsIgnoreCase("comic")) {

            // The subtitle is the title of the newest stored chapter, or empty text if that title
            // is empty; with no stored chapter the subtitle keeps its previous text.
            BookObj chapter = RealmUtil.newInstance().getComicChapterNew(book);
            if (chapter != null) {
                tvAuthor.setText(!StringUtil.isEmpty(chapter.getTitle()) ? chapter.getTitle() : "");
            }

            tvContinueRead.setCompoundDrawablePadding(0);
            tvContinueRead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvContinueRead.setText("Đọc tiếp");

            progressRead.setProgress(0);
            progressRead.setVisibility(View.GONE);

        } else {
            // Every other content type uses the newest stored chapter's title as subtitle, falling
            // back to the author when that title is empty.
            BookObj chapter = RealmUtil.newInstance().getBookChapterNew(book);
            if (chapter != null) {
                tvAuthor.setText(!StringUtil.isEmpty(chapter.getTitle()) ? chapter.getTitle() : book.getAuthor());
            }

            tvContinueRead.setCompoundDrawablePadding(0);
            tvContinueRead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvContinueRead.setText("Đọc tiếp");

            progressRead.setProgress(0);
            progressRead.setVisibility(View.GONE);
        }

        // Passes the possibly swapped item, so the click resumes the same book whose title and
        // thumbnail were just set.
        playBook(book);

    }

    /**
     * Replaces any earlier click listener on the button. The view's context must be a BaseActivity
     * because of the casts; any exception during the click, including a failed cast, is caught and
     * only hides the card.
     */
    public void playBook(BookObj finalBookObj) {
        tvContinueRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Routing runs at once when write permission is already held; otherwise the
                    // same routing is deferred to the permission callback below.
                    if (((BaseActivity) tvContinueRead.getContext()).checkWriteExternalPermission()) {
                        // For books and magazines an owner value that is nonzero and at most 1,
                        // e.g. 1, needs a server check before reading; 0 or values from 2 up open
                        // the reader directly.
                        if ((finalBookObj.getContent_type().equalsIgnoreCase("book") || finalBookObj.getContent_type().equalsIgnoreCase("magazine"))) {

                            if (finalBookObj.getOwner() != 0 && finalBookObj.getOwner() <= 1) {
                                checkBoughtItem(finalBookObj, tvContinueRead.getContext());
                            } else {
                                checkShowReader(finalBookObj);
                                setVisibility(View.GONE);
                                WakaAplication.get().setLastBookRead(null);
                                WakaAplication.get().setChangeLastRead(true);
                            }

                        } else if (finalBookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                            // Retail books hide the card and clear the last-read item without
                            // setting the change flag.
                            setVisibility(View.GONE);
                            WakaAplication.get().setLastBookRead(null);

                            // The reader is given the newest stored chapter, with its parent and
                            // thumbnail copied from the item so it has the book context; with no
                            // stored chapter nothing opens, though the card is already hidden.
                            BookChapter bookObj = RealmUtil.newInstance().getBookChapterNew(finalBookObj);
                            if (bookObj != null) {
                                bookObj.parent = finalBookObj;
                                bookObj.thumb = bookObj.parent.getThumb();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", bookObj);
                                Intent intent = new Intent(tvContinueRead.getContext(), BookOakReaderActivity.class);
                                intent.putExtras(bundle);
                                tvContinueRead.getContext().startActivity(intent);
                                ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }

                        } else if (finalBookObj.getContent_type().equalsIgnoreCase("comic")) {
                            // Comics open the detail screen with the whole serialized item.
                            setVisibility(View.GONE);
                            WakaAplication.get().setLastBookRead(null);
                            WakaAplication.get().setChangeLastRead(true);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", finalBookObj);
                            Intent intent = new Intent(tvContinueRead.getContext(), ComicDetailActivity.class);
                            intent.putExtras(bundle);
                            tvContinueRead.getContext().startActivity(intent);
                            ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else if (finalBookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                            // Audio books pass only the item id to the detail screen.
                            setVisibility(View.GONE);
                            WakaAplication.get().setLastBookRead(null);
                            WakaAplication.get().setChangeLastRead(true);
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle audio id", finalBookObj.getId());
                            Intent intent = new Intent(tvContinueRead.getContext(), AudioDetailActivity.class);
                            intent.putExtras(bundle);
                            tvContinueRead.getContext().startActivity(intent);
                            ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }
                    } else {
                        ((BaseActivity) tvContinueRead.getContext()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                            // Runs the same routing as the branch above once permission is
                            // granted, using the same captured item.
                            @Override
                            public void onAccepted() {
                                if ((finalBookObj.getContent_type().equalsIgnoreCase("book") || finalBookObj.getContent_type().equalsIgnoreCase("magazine"))) {

                                    if (finalBookObj.getOwner() != 0 && finalBookObj.getOwner() <= 1) {
                                        checkBoughtItem(finalBookObj, tvContinueRead.getContext());
                                    } else {
                                        checkShowReader(finalBookObj);
                                        setVisibility(View.GONE);
                                        WakaAplication.get().setLastBookRead(null);
                                        WakaAplication.get().setChangeLastRead(true);
                                    }

                                } else if (finalBookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                                    setVisibility(View.GONE);
                                    WakaAplication.get().setLastBookRead(null);

                                    BookChapter bookObj = RealmUtil.newInstance().getBookChapterNew(finalBookObj);
                                    if (bookObj != null) {
                                        bookObj.parent = finalBookObj;
                                        bookObj.thumb = bookObj.parent.getThumb();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", bookObj);
                                        Intent intent = new Intent(tvContinueRead.getContext(), BookOakReaderActivity.class);
                                        intent.putExtras(bundle);
                                        tvContinueRead.getContext().startActivity(intent);
                                        ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }

                                } else if (finalBookObj.getContent_type().equalsIgnoreCase("comic")) {
                                    setVisibility(View.GONE);
                                    WakaAplication.get().setLastBookRead(null);
                                    WakaAplication.get().setChangeLastRead(true);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", finalBookObj);
                                    Intent intent = new Intent(tvContinueRead.getContext(), ComicDetailActivity.class);
                                    intent.putExtras(bundle);
                                    tvContinueRead.getContext().startActivity(intent);
                                    ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                } else if (finalBookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                                    setVisibility(View.GONE);
                                    WakaAplication.get().setLastBookRead(null);
                                    WakaAplication.get().setChangeLastRead(true);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("bundle audio id", finalBookObj.getId());
                                    Intent intent = new Intent(tvContinueRead.getContext(), AudioDetailActivity.class);
                                    intent.putExtras(bundle);
                                    tvContinueRead.getContext().startActivity(intent);
                                    ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                }
                            }

                            // On denial nothing opens and the card stays visible.
                            @Override
                            public void onDenied() {

                            }
                        });
                        ((BaseActivity) tvContinueRead.getContext()).checkRequestPermission();
                    }
                } catch(Exception e){
                    // Any failure during the click leaves the card hidden rather than showing an
                    // error.
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks the server whether the current account may read this item; the reply decides between
     * opening the reader, offering a purchase, or ending the session.
     */
    private void checkBoughtItem(final BookObj bookObj, final Context context) {

        // The stored pre-login data supplies the token, user and account type for the request.
        PreLogin preLogin = AccountUtil.getPreLogin();

        // The secure code is computed from the token plus the same user, content type and item id
        // that are sent below.
        String secure = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("secure_code", secure);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));

        // The anonymous TypeToken subclass keeps the generic VegaObject<BoughtItem> type at
        // runtime, which a plain class literal would lose, so Gson can parse the reply.
        Type type = new TypeToken<VegaObject<BoughtItem>>() {
        }.getType();

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM).
                params(params).dataType(type).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            // The loading indicator shown here is hidden again in both onError and onFinish.
            @Override
            public void onStart() {
                ((BaseActivity) context).showLoading();
            }

            // When the request fails, an item with a non-empty book path can still be opened after
            // the package-time check in checkExpireVip; otherwise a not-connected toast is shown.
            @Override
            public void onError(Throwable error) {
                ((BaseActivity) context).hideLoading();
                if (!StringUtil.isEmpty(bookObj.getBook_path())) {
                    checkExpireVip(bookObj);
                } else {
                    ToastCompat.makeText(context, context.getResources().getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                }
            }

            // A success needs code 0 and non-null data; the returned bit code and owner are saved
            // to Realm and the in-memory owner is updated before deciding what to show.
            @Override
            public void onFinish(VegaObject<BoughtItem> result) {
                ((BaseActivity) context).hideLoading();
                if (result.getCode() == 0 && result.getData() != null) {

                    updateBitCode(result.getData().getBit_code(), result.getData().getOwner(), bookObj);
                    bookObj.setOwner(result.getData().getOwner());

                    // A readable item opens the reader and clears the card exactly like the
                    // unrestricted path in playBook.
                    if (result.getData().isRead()) {
                        checkShowReader(bookObj);
                        setVisibility(View.GONE);
                        WakaAplication.get().setLastBookRead(null);
                        WakaAplication.get().setChangeLastRead(true);
                    } else {
                        bookObj.setOur_price(result.getData().getOur_price());
                        // Type 0 shows the package-only dialog (showVip and isXvip true), type 1
                        // the retail-only dialog, and type 2 package plus retail; any other type
                        // value shows nothing.
                        if (result.getData().getType() == 0) {
                            showDialogRegister(context, true, true, bookObj, result.getData());
                        } else if (result.getData().getType() == 1) {
                            showDialogRegister(context, false, false, bookObj, result.getData());
                        } else if (result.getData().getType() == 2) {
                            showDialogRegister(context, true, false, bookObj, result.getData());
                        }
                    }
                } else if (result.getCode() == 101 || result.getCode() == 100) {
                    // Codes 100 and 101 broadcast a session timeout instead of a toast.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    // Other replies show the server's message, or a fixed fallback text when the
                    // message is empty.
                    Toast.makeText(context, !StringUtil.isEmpty(result.getMessage()) ? result.getMessage() : "Đã có lỗi xảy ra, vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
                }
            }
        }).doRequest();
    }

    /**
     * Builds a purchase dialog. isXvip takes precedence over showVip; the price set on the item in
     * checkBoughtItem is already in place when a button is tapped.
     */
    private void showDialogRegister(final Context context, boolean showVip, final boolean isXvip, final BookObj bookObj, final BoughtItem boughtData) {
        if (context != null) {
            final Dialog dialogConfirm = new Dialog(context);
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_buy_package_and_retail);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(true);

            TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvBuyRetail = (TextView) dialogConfirm.findViewById(R.id.tv_buy_retail);
            TextView tvBuyPackage = (TextView) dialogConfirm.findViewById(R.id.tv_buy_package);
            View viewRetail = dialogConfirm.findViewById(R.id.view_retail);

            // Package-only layout: the message names the package, cancel is shown and the retail
            // button is hidden.
            if (isXvip) {
                tvMessage.setText(getResources().getString(R.string.label_invite_buy_xvip, boughtData.getPackage_name()));
                tvCancel.setVisibility(VISIBLE);
                tvBuyRetail.setVisibility(GONE);

            } else if (showVip) {
                // Package plus retail: cancel is hidden and both buy buttons show, while the
                // message keeps the layout's default text.
                tvCancel.setVisibility(GONE);
                tvBuyPackage.setVisibility(VISIBLE);
                tvBuyRetail.setVisibility(VISIBLE);
            } else {
                // Retail only: the package button is hidden and the retail button and its
                // separator view are shown.
                tvMessage.setText(getResources().getString(R.string.label_invite_buy_retail));
                tvCancel.setVisibility(VISIBLE);
                tvBuyPackage.setVisibility(GONE);
                tvBuyRetail.setVisibility(VISIBLE);
                viewRetail.setVisibility(VISIBLE);
            }

            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogConfirm.dismiss();

                }
            });

            // Starts the retail payment and closes the dialog; the outcome arrives later in the
            // payment callback.
            tvBuyRetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyBookRetail((BaseActivity) context, bookObj, boughtData);
                    dialogConfirm.dismiss();
                }
            });

            tvBuyPackage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks connectivity before leaving the dialog; the dialog is dismissed
                    // whether or not the network is available.
                    if (!NetworkUtil.isConnected(context)) {
                        ToastCompat.makeText(context, getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    } else {
                        // Package-only dialogs open RegisterVipActivity with the item, the flag
                        // and the server data; the combined dialog hands off to
                        // TaskAction.checkShowBuyPackage instead.
                        if (isXvip) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", bookObj);
                            bundle.putBoolean("bundle type xvip", true);
                            bundle.putSerializable("bundle bought intent", boughtData);
                            Intent intent = new Intent(context, RegisterVipActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            ((BaseActivity) context).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else {
                            TaskAction.checkShowBuyPackage(context, bookObj);
                        }
                    }
                    dialogConfirm.dismiss();
                }
            });
            // Cancelling only closes the dialog; no state changes.
            dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {

                }
            });

            dialogConfirm.show();

        }

    }

    /**
     * Describes the item to the payment SDK using its id as a string, its title, and the price,
     * comparison amount and fee from the server's reply, with no subscription.
     */
    public void buyBookRetail(final Activity context, final BookObj bookObj, BoughtItem boughtData) {
        SDKProductObject product = new SDKProductObject();
        product.setProductId("" + bookObj.getId());
        product.setProductType("2");
        product.setProductName(bookObj.getTitle());
        product.setProductRequestPrice(boughtData.getOur_price());
        product.setAmountCompare(boughtData.getAmount_compare());
        product.setFee(boughtData.getFee());
        product.setHasSub(false);
        // When the application's VIP flag is on, the SDK purchase mode is set to 2 for this call;
        // the callback sets it back to 0 on every outcome.
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogle(context, product, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int statusCode, String message, SDKHelper.VegaIDPaymentWay paymentWay, int paymentStatus) {
                SDKHelper.setEnableShowPurchase(0);
                // The SDK message is URL-decoded before it is shown.
                message = URLDecoder.decode(message);
                // On status 0 the owner is set to 2 and checkBoughtItem runs again, so the reader
                // opens only if the server now reports the item as readable.
                if (statusCode == 0) {  // payment success
                    bookObj.setOwner(2);
                    checkBoughtItem(bookObj, context);
                }
                // The decoded message is toasted for every status, success or failure.
                if (context != null) {
                    ToastCompat.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Offline fallback for a downloaded item. Owner 0 or values above 1 open the reader directly;
     * otherwise the account's migration flag chooses between the global package-time check and the
     * per-book V2 check.
     */
    private void checkExpireVip(BookObj book) {
        if (book.getOwner() == 0 || book.getOwner() > 1) {
            checkShowReader(book);
        } else {
            boolean flagIsMigration = DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId());

            if (!flagIsMigration) {
                if (TaskAction.haveTimeInCurrentPackage()) {
                    checkShowReader(book);
                } else {
                    // Without remaining package time the reader is not opened; an expiry event
                    // carrying the item is posted instead.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, book));
                }
            } else {
                if (TaskAction.haveTimeInCurrentPackageV2(book)) {
                    checkShowReader(book);
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, book));
                }
            }
        }
    }

    /**
     * Opens the book reader with the serialized item; the button's context must be a BaseActivity
     * for the transition call.
     */
    private void checkShowReader(BookObj book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", book);
        Intent intent = new Intent(tvContinueRead.getContext(), BookReaderScreen.class);
        intent.putExtras(bundle);
        tvContinueRead.getContext().startActivity(intent);
        ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

    /**
     * Writes the server's bit code and owner into the stored book row for this id and the current
     * account.
     */
    private void updateBitCode(final int bitCode, final int owner, final BookObj bookObj) {
        // Uses the default Realm here, not the instance from RealmUtil used elsewhere in this
        // view.
        Realm mRealm = Realm.getDefaultInstance();
        final BookRealm bookRealm = mRealm.where(BookRealm.class).equalTo("id", bookObj.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();

        // Only an existing row is updated; when none is stored nothing is saved. The change runs
        // inside a transaction because Realm objects can only be modified in a write transaction.
        if (bookRealm != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setBit_code(bitCode);
                    bookRealm.setOwner(owner);
                }
            });
        }
    }
}
