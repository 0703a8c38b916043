/*
 * A card view that shows a book's cover, a background image and a quote, and binds its "continue"
 * label so a tap opens the screen that fits the book's content type. A tap first needs
 * write-storage permission. Book or magazine items whose owner value is 1 or negative are checked
 * with the server first, and the reply is written to Realm. That reply then opens the reader,
 * offers a purchase dialog, or posts a session-timeout event on EventBus. A retail purchase goes
 * through the payment SDK, and a successful payment repeats the server check. `init` runs in every
 * constructor, so the child views exist before `setView`.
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
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import java.net.URLDecoder;
import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * All five fields are filled by `init` from the inflated layout and stay null if the layout lacks
 * the matching id.
 */
public class ContinueBookTarotItem extends RelativeLayout {
    private FAImageView imgBackground;
    private TextView txtQuote;
    private FAImageView ivThumBook;
    private TextView tvNameBook;
    private TextView tvContinueRead;

    @TargetApi(21)
    public ContinueBookTarotItem(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ContinueBookTarotItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ContinueBookTarotItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContinueBookTarotItem(final Context context) {
        super(context);
        init();
    }

    /**
     * Inflates with `this` as the root, so the layout's views become children of this
     * RelativeLayout and `findViewById` can find them right away.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_read_continue_tarot, this);
        imgBackground = findViewById(R.id.imgBackground);
        txtQuote = findViewById(R.id.txtQuote);

        ivThumBook = findViewById(R.id.iv_thumb_book);
        tvNameBook = findViewById(R.id.tv_name_book);
        tvContinueRead = findViewById(R.id.tv_continue_read);
    }

    /**
     * `isLogin` only changes the label text, and `timerTextCol` only picks the quote colour.
     * `background` and `quote` are shown as given.
     */
    public void setView(BookObj bookObj, String background, String quote, int timerTextCol, boolean isLogin) {
        BookObj finalBookObj = bookObj;
        // During a forced sync, a book that belongs to a parent xbol (id > 0) is replaced by the
        // last book stored locally for that xbol. The cover and click target then come from that
        // record, not from the argument.
        if (TaskSync.getSyncForceUpdate() && (bookObj.getParent_xbol_id() > 0)) {
            finalBookObj = RealmUtil.newInstance().getBookLastInXbol(bookObj.getParent_xbol_id());
        }
        // Both placeholder and error fall back to the same default book drawable, so a missing or
        // failed thumb still shows a cover.
        ivThumBook.placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .loadImage(finalBookObj.getThumb());
        imgBackground.placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .loadImage(background);
        txtQuote.setText(quote);
        // The label differs only by login state; the click behaviour bound below is the same
        // either way.
        if (isLogin) {
            tvContinueRead.setText("Đọc tiếp");
        } else {
            tvContinueRead.setText("Đọc ngay");
        }
        // Values 1, 2 and 3 pick fixed quote colours; any other value, such as 0 or 4, uses the
        // default colour.
        switch (timerTextCol) {
            case 1:
                txtQuote.setTextColor(Color.parseColor("#4a4c7d"));
                break;
            case 2:
                txtQuote.setTextColor(Color.parseColor("#1c1b11"));
                break;
            case 3:
                txtQuote.setTextColor(Color.parseColor("#caedff"));
                break;
            default:
                txtQuote.setTextColor(Color.parseColor("#2f2849"));
                break;
        }
        // Binding is done last, so the listener captures the same resolved book whose cover was
        // just loaded.
        playBook(finalBookObj);
    }


    /**
     * Each call replaces the previous click listener on the label, so only the latest book is
     * opened. Any exception thrown inside the handler is caught and ignored, and the tap then does
     * nothing.
     */
    public void playBook(BookObj finalBookObj) {
        tvContinueRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The view's context must be a BaseActivity; every navigation below casts it
                    // the same way to start activities and set the enter animation.
                    if (((BaseActivity) tvContinueRead.getContext()).checkWriteExternalPermission()) {
                        // Content types are matched case-insensitively, so "Book" and "BOOK" both
                        // take this branch; an unmatched type does nothing.
                        if (finalBookObj.getContent_type().equalsIgnoreCase("book") || finalBookObj.getContent_type().equalsIgnoreCase("magazine")) {
                            // Owner 0 or any value above 1 opens the reader at once. For example,
                            // owner 1 falls to the server check, while owner 2 reads directly.
                            if (finalBookObj.getOwner() == 0 || finalBookObj.getOwner() > 1) {
                                checkShowReader(finalBookObj);
                                // Clears the app-wide last-read book and raises the change flag
                                // after the reader has been started.
                                WakaAplication.get().setLastBookRead(null);
                                WakaAplication.get().setChangeLastRead(true);
                            } else {
                                checkBoughtItem(finalBookObj, tvContinueRead.getContext());
                            }
                        } else if (finalBookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                            WakaAplication.get().setLastBookRead(null);
                            // Looks up the newest stored chapter; if none is found, nothing opens,
                            // but the last-read book has already been cleared.
                            BookChapter bc = RealmUtil.newInstance().getBookChapterNew(finalBookObj);
                            if (bc != null) {
                                // The chapter carries its parent book and thumb inside the
                                // serialized extra, so the reader gets them without another
                                // lookup.
                                bc.parent = finalBookObj;
                                bc.thumb = finalBookObj.getThumb();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", bc);
                                Intent intent = new Intent(tvContinueRead.getContext(), BookOakReaderActivity.class);
                                intent.putExtras(bundle);
                                tvContinueRead.getContext().startActivity(intent);
                                ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }
                        } else if (finalBookObj.getContent_type().equalsIgnoreCase("comic")) {
                            WakaAplication.get().setLastBookRead(null);
                            WakaAplication.get().setChangeLastRead(true);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", finalBookObj);
                            Intent intent = new Intent(tvContinueRead.getContext(), ComicDetailActivity.class);
                            intent.putExtras(bundle);
                            tvContinueRead.getContext().startActivity(intent);
                            ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else if (finalBookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                            WakaAplication.get().setLastBookRead(null);
                            WakaAplication.get().setChangeLastRead(true);
                            Bundle bundle = new Bundle();
                            // Audio detail receives only the numeric id, not the serialized book
                            // object used by the other screens.
                            bundle.putInt("bundle audio id", finalBookObj.getId());
                            Intent intent = new Intent(tvContinueRead.getContext(), AudioDetailActivity.class);
                            intent.putExtras(bundle);
                            tvContinueRead.getContext().startActivity(intent);
                            ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }
                    } else {
                        ((BaseActivity) tvContinueRead.getContext()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                            // Runs the same dispatch as the granted path once the activity reports
                            // the permission was accepted. It is registered before
                            // `checkRequestPermission` so the callback is in place when the result
                            // arrives.
                            @Override
                            public void onAccepted() {
                                if (finalBookObj.getContent_type().equalsIgnoreCase("book") || finalBookObj.getContent_type().equalsIgnoreCase("magazine")) {
                                    if (finalBookObj.getOwner() == 0 || finalBookObj.getOwner() > 1) {
                                        checkShowReader(finalBookObj);
                                        WakaAplication.get().setLastBookRead(null);
                                        WakaAplication.get().setChangeLastRead(true);
                                    } else {
                                        checkBoughtItem(finalBookObj, tvContinueRead.getContext());
                                    }
                                } else if (finalBookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                                    WakaAplication.get().setLastBookRead(null);
                                    BookChapter bc = RealmUtil.newInstance().getBookChapterNew(finalBookObj);
                                    if (bc != null) {
                                        bc.parent = finalBookObj;
                                        bc.thumb = finalBookObj.getThumb();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", bc);
                                        Intent intent = new Intent(tvContinueRead.getContext(), BookOakReaderActivity.class);
                                        intent.putExtras(bundle);
                                        tvContinueRead.getContext().startActivity(intent);
                                        ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }
                                } else if (finalBookObj.getContent_type().equalsIgnoreCase("comic")) {
                                    WakaAplication.get().setLastBookRead(null);
                                    WakaAplication.get().setChangeLastRead(true);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", finalBookObj);
                                    Intent intent = new Intent(tvContinueRead.getContext(), ComicDetailActivity.class);
                                    intent.putExtras(bundle);
                                    tvContinueRead.getContext().startActivity(intent);
                                    ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                } else if (finalBookObj.getContent_type().equalsIgnoreCase("audio_book")) {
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

                            // A denied permission leaves the tap with no effect.
                            @Override
                            public void onDenied() {

                            }
                        });
                        ((BaseActivity) tvContinueRead.getContext()).checkRequestPermission();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /*CHECK BOUGHTITEM*/
    private void checkBoughtItem(final BookObj bookObj, final Context context) {
        // Reads the stored login; the token and user name feed both the request and its secure
        // code.
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from token, user, content type and item id. Changing any of the
        // parameters below without changing this would send mismatched values.
        String secure = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));
        // LinkedHashMap keeps the parameters in insertion order when they are handed to the
        // request.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("account", preLogin.user);
        param.put("account_type", preLogin.account_type);
        param.put("content_type", bookObj.getContent_type());
        param.put("item_id", String.valueOf(bookObj.getId()));
        param.put("secure_code", secure);
        param.put("os", "android");
        param.put("id", DeviceUtil.getDeviceId(context));
        param.put("app_version", StringUtil.getVesionApp(context));
        // The anonymous TypeToken keeps the generic type `VegaObject<BoughtItem>`, which erasure
        // would otherwise lose, so the response is parsed into BoughtItem.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM).params(param).dataType(new TypeToken<VegaObject<BoughtItem>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            // Both the loading indicator and its removal in onFinish and onError cast the passed
            // context to BaseActivity.
            @Override
            public void onStart() {
                ((BaseActivity) context).showLoading();
            }


            @Override
            public void onFinish(VegaObject<BoughtItem> bookVegaObject) {
                ((BaseActivity) context).hideLoading();
                // Code 0 with data is the only success case; code 0 without data falls to the
                // error toast.
                if (bookVegaObject.getCode() == 0 && bookVegaObject.getData() != null) {
                    // The server's bit code and owner are stored in Realm first, then the owner is
                    // copied onto the in-memory book so later taps see it.
                    updateBitCode(bookVegaObject.getData().getBit_code(), bookVegaObject.getData().getOwner(), bookObj);
                    bookObj.setOwner(bookVegaObject.getData().getOwner());
                    // When the server allows reading, the reader opens and the last-read state is
                    // reset as in the direct path.
                    if (bookVegaObject.getData().isRead()) {
                        checkShowReader(bookObj);
                        WakaAplication.get().setLastBookRead(null);
                        WakaAplication.get().setChangeLastRead(true);
                    } else {
                        // The server price is copied onto the book before any purchase dialog is
                        // shown.
                        bookObj.setOur_price(bookVegaObject.getData().getOur_price());
                        // Type 0 shows the xvip invitation, type 1 offers retail only, and type 2
                        // offers package and retail. Any other type shows nothing.
                        if (bookVegaObject.getData().getType() == 0) {
                            showDialogRegister(context, true, true, bookObj, bookVegaObject.getData());
                        } else if (bookVegaObject.getData().getType() == 1) {
                            showDialogRegister(context, false, false, bookObj, bookVegaObject.getData());
                        } else if (bookVegaObject.getData().getType() == 2) {
                            showDialogRegister(context, true, false, bookObj, bookVegaObject.getData());
                        }
                    }
                } else if (bookVegaObject.getCode() == 101 || bookVegaObject.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    // Shows the server message, or a fixed fallback text when the message is
                    // empty.
                    Toast.makeText(context, !StringUtil.isEmpty(bookVegaObject.getMessage()) ? bookVegaObject.getMessage() : "Đã có lỗi xảy ra, vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ((BaseActivity) context).hideLoading();
                // Without a local book path the user only gets the not-connected notice. With a
                // path, `checkExpireVip` decides from local data whether the book can open
                // offline.
                if (StringUtil.isEmpty(bookObj.getBook_path())) {
                    ToastCompat.makeText(context, context.getResources().getString(R.string.label_not_connected), ToastCompat.LENGTH_SHORT).show();
                } else {
                    checkExpireVip(bookObj);
                }
            }
        }).doRequest();
    }

    /**
     * `isNeedXvip` is checked before `isShowPackage`. Type 0 passes (true, true) and gets the xvip
     * text with Retail hidden. Type 2 passes (true, false): Cancel is hidden and the layout's
     * message is kept. Type 1 passes (false, false) and gets the retail text with Package hidden.
     */
    private void showDialogRegister(final Context context, boolean isShowPackage, final boolean isNeedXvip, final BookObj bookObj, final BoughtItem data) {
        // A null context would make the Dialog constructor fail, so no dialog is shown.
        if (context == null) {
            return;
        }
        final Dialog dialogConfirm = new Dialog(context);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_buy_package_and_retail);
        // The animation style is set on the window attributes before `show`, so it applies to this
        // dialog's enter and exit.
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets the popup layout draw its own shape.
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogConfirm.setCancelable(true);
        TextView tvMessage = dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvBuyRetail = dialogConfirm.findViewById(R.id.tv_buy_retail);
        TextView tvBuyPackage = dialogConfirm.findViewById(R.id.tv_buy_package);
        View viewRetail = dialogConfirm.findViewById(R.id.view_retail);

        if (isNeedXvip) {
            tvMessage.setText(getResources().getString(R.string.label_invite_buy_xvip, data.getPackage_name()));
            tvCancel.setVisibility(View.VISIBLE);
            tvBuyRetail.setVisibility(View.GONE);
        } else if (isShowPackage) {
            tvCancel.setVisibility(View.GONE);
            tvBuyPackage.setVisibility(View.VISIBLE);
            tvBuyRetail.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setText(getResources().getString(R.string.label_invite_buy_retail));
            tvCancel.setVisibility(View.VISIBLE);
            tvBuyPackage.setVisibility(View.GONE);
            tvBuyRetail.setVisibility(View.VISIBLE);
            viewRetail.setVisibility(View.VISIBLE);
        }
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        // Retail purchase casts the context to BaseActivity, so the dialog must come from one; the
        // dialog closes after the payment call starts.
        tvBuyRetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buyBookRetail((BaseActivity) context, bookObj, data);
                dialogConfirm.dismiss();
            }
        });
        tvBuyPackage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the package button checks connectivity. When offline it shows a common
                // error and still dismisses the dialog below.
                if (!NetworkUtil.isConnected(context)) {
                    ToastCompat.makeText(context, getResources().getString(R.string.label_error_common), ToastCompat.LENGTH_SHORT).show();
                } else {
                    // For xvip, RegisterVipActivity receives the book, the xvip flag and the
                    // server's bought data. Otherwise the package flow is left to `TaskAction`.
                    if (isNeedXvip) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", bookObj);
                        bundle.putBoolean("bundle type xvip", true);
                        bundle.putSerializable("bundle bought intent", data);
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
        dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        dialogConfirm.show();
    }

    /*BUY RETAIL*/
    public void buyBookRetail(final Activity context, final BookObj bookObj, BoughtItem data) {
        // The product sent to payment uses the book id as a string, the fixed type "2" and the
        // book title.
        SDKProductObject productObject = new SDKProductObject();
        productObject.setProductId(bookObj.getId() + "");
        productObject.setProductType("2");
        productObject.setProductName(bookObj.getTitle());
        // Price, compare amount and fee come from the server's BoughtItem, not from the book, so
        // they match the latest check.
        productObject.setProductRequestPrice(data.getOur_price());
        productObject.setAmountCompare(data.getAmount_compare());
        productObject.setFee(data.getFee());
        productObject.setHasSub(false);

        // When the app's VIP flag is on, the purchase display mode is set to 2 before payment
        // starts; the callback sets it back to 0.
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }

        SDKHelper.callGoogle(context, productObject, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int i, String s, SDKHelper.VegaIDPaymentWay vegaIDPaymentWay, int i1) {
                // Resetting first means the mode does not leak into later payments, whatever this
                // one returned.
                SDKHelper.setEnableShowPurchase(0);
                // The SDK's message arrives URL-encoded and is decoded before display.
                String message = URLDecoder.decode(s);
                // Result 0 counts as paid. The book is marked owner 2 so later taps open it
                // directly, and the server check then decides whether the reader opens now.
                if (i == 0) {
                    bookObj.setOwner(2);
                    checkBoughtItem(bookObj, context);
                }
                // The decoded message is shown for success and failure alike.
                if (context != null) {
                    ToastCompat.makeText(context, message, ToastCompat.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Used when the server cannot be reached. Owner 0 or above 1 opens the reader, and other
     * owners need remaining package time.
     */
    private void checkExpireVip(BookObj bookObj) {
        if (bookObj.getOwner() == 0 || (bookObj.getOwner() > 1)) {
            checkShowReader(bookObj);
        } else {
            // A per-account migration flag picks the check. Before migration the account-wide
            // package time is used; after it, the book-aware V2 check is used. Either failure
            // posts the expiry popup event with the book.
            if (!DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId())) {
                if (TaskAction.haveTimeInCurrentPackage()) {
                    checkShowReader(bookObj);
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, bookObj));
                }
            } else {
                if (TaskAction.haveTimeInCurrentPackageV2(bookObj)) {
                    checkShowReader(bookObj);
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE, null, bookObj));
                }
            }
        }
    }

    /**
     * Opens the book reader with the whole book serialized. It uses the label's context, so the
     * view must still be attached to a BaseActivity.
     */
    private void checkShowReader(BookObj bookObj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", bookObj);
        Intent intent = new Intent(tvContinueRead.getContext(), BookReaderScreen.class);
        intent.putExtras(bundle);
        tvContinueRead.getContext().startActivity(intent);
        ((BaseActivity) tvContinueRead.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

    // update bit code
    private void updateBitCode(final int bitCode, final int owner, final BookObj bookObj) {
        // Uses the default Realm on the calling thread; the response callback is expected to run
        // where Realm access is allowed.
        Realm realmLocal = Realm.getDefaultInstance();
        // The record must match both the book id and the current account id, so one user's copy
        // never changes another's.
        final BookRealm bookRealm = realmLocal.where(BookRealm.class)
                .equalTo("id", Integer.valueOf(bookObj.getId()))
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .findFirst();

        // Without a stored record nothing is saved; only the in-memory owner changes in the
        // caller.
        if (bookRealm != null) {
            // Setters on a managed Realm object must run inside a write transaction; both fields
            // are written in one transaction so they change together.
            realmLocal.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    bookRealm.setBit_code(bitCode);
                    bookRealm.setOwner(owner);
                }
            });
        }
    }
}
