/*
 * Fills one list row with a book's thumbnail, label badge, title, author, category, latest-chapter
 * name and chapter and character counts. It also handles two taps on the row. Tapping the row
 * opens the book detail screen. Tapping "read now" runs the storage permission, login and network
 * checks before opening the book's latest chapter in the reader. Online, checkBoughtItem asks the
 * server whether the chapter may be read, and checkDataBought then opens the reader, offers a
 * purchase dialog (whose confirm runs buyChapterBook and then buyChapterSuccess), or offers a
 * recharge dialog. Offline, the reader opens only if a stored chapter record for the current
 * account has a book path. The later methods take their context from holderItem, so they depend on
 * bindViewHolder having run first.
 */
package anim.dqh.tvw.viewHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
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

public class BookAcornNewViewHolder extends VegaBinderView<BookObj> {
    /**
     * The holder from the most recent bind. checkDataBought and buyChapterSuccess read their
     * context from it rather than from a parameter.
     */
    private BookAcornNewItemViewHolder holderItem;
    /**
     * Elapsed-realtime time of the last accepted row click. Starting at 0 lets the first click
     * through once the device has been up for more than 3000 ms.
     */
    private long mLastClickTime = 0L;

    public BookAcornNewViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast relies on the holder having been created by newHolder below.
        this.holderItem = (BookAcornNewItemViewHolder) holder;
        if (data != null && holderItem != null) {
            try {
                // With no thumbnail URL, no load is started and the image view keeps whatever it
                // showed before.
                if (!StringUtil.isEmpty(data.getThumb())) {
                    holderItem.ivBookAcorns.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(data.getThumb());
                }
                if (!StringUtil.isEmpty(data.getCategory_name())) {
                    holderItem.tvTypeBook.setText(data.getCategory_name());
                } else {
                    // The text is set to empty instead of left alone, so an empty category never
                    // shows text from an earlier binding.
                    holderItem.tvTypeBook.setText("");
                }
                if (!StringUtil.isEmpty(data.getLabel())) {
                    holderItem.tvLabelBook.setVisibility(View.VISIBLE);
                    holderItem.tvLabelBook.setText(data.getLabel());
                    // type_label picks the badge background. Values 0 to 4 each map to their own
                    // drawable, and any other value falls back to the plain text badge. For
                    // example, type_label 2 selects the sale badge and 7 selects the text badge.
                    if (data.getType_label() == 0) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_18_oak_small);
                    } else if (data.getType_label() == 1) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_hot_oak_small);
                    } else if (data.getType_label() == 2) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_sale_oak_small);
                    } else if (data.getType_label() == 3) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_trend_oak_small);
                    } else if (data.getType_label() == 4) {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_new_oak_small);
                    } else {
                        holderItem.tvLabelBook.setBackgroundResource(R.drawable.ic_label_text_oak_small);
                    }
                } else {
                    // With no label text, the badge is hidden and its text cleared.
                    holderItem.tvLabelBook.setVisibility(View.GONE);
                    holderItem.tvLabelBook.setText("");
                }
                if (!StringUtil.isEmpty(data.getTitle())) {
                    holderItem.tvTitleBook.setText(data.getTitle());
                } else {
                    holderItem.tvTitleBook.setText("");
                }
                if (!StringUtil.isEmpty(data.getAuthor())) {
                    holderItem.tvNameAuthor.setText(data.getAuthor());
                } else {
                    holderItem.tvNameAuthor.setText("");
                }
                // The chapter name is set only when the book has a latest chapter with a non-empty
                // name. Otherwise the view is left untouched.
                if (data.getChapter_new() != null && !StringUtil.isEmpty(data.getChapter_new().getName())) {
                    holderItem.tvCurrentChap.setText(data.getChapter_new().getName());
                }

                // Both counts are formatted by doubleToStringNoDecimal, and a unit word is
                // appended to each.
                holderItem.tvNumberChap.setText(StringUtil.doubleToStringNoDecimal(data.getChapter_number()) + " chương");
                holderItem.tvNumberChar.setText(StringUtil.doubleToStringNoDecimal(data.getTotal_text()) + " chữ");

            } catch (Exception E) {
                // Any failure while filling the views is only logged. The views set before it keep
                // their values, and the click listeners below are still attached.
                E.printStackTrace();
            }

            // The listener is set on every bind, so it always acts on the data of this binder.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ignore repeated clicks within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Both analytics events are sent before the detail screen is started.
                    GaUtils.getInstant(holderItem.getContext()).sendEvent("Hiệu Sồi", "Click Sách", "Truyện mới nhất");
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext()).sendViewContent(data.getId(), data.getTitle(), data.getCategory_name(), "Hiệu sồi", "from new  book", "");
                    Bundle bundle = new Bundle();
                    // The whole book goes to the detail screen under the key "bundle book intent".
                    // The reader intents below use the same key, but for a chapter.
                    bundle.putSerializable("bundle book intent", data);
                    Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            });

            holderItem.tvReadNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If the storage permission is already granted, the flow continues at
                        // once. Otherwise the else branch registers a callback and requests the
                        // permission.
                        if (((BaseActivity) holderItem.getContext()).checkWriteExternalPermission()) {
                            if (AccountUtil.getInstance().isLogin()) {
                                // The latest chapter is the one that will be opened. The parent
                                // book and its thumbnail are attached before the chapter is handed
                                // to the purchase check or the reader.
                                BookChapter bookChapter = data.getChapter_new();
                                bookChapter.setParent(data);
                                bookChapter.setThumb(data.getThumb());
                                if (NetworkUtil.isConnected(holderItem.getContext())) {
                                    // Online, the server decides whether the chapter may be read,
                                    // through checkBoughtItem and its callback.
                                    checkBoughtItem(holderItem.getContext(), bookChapter, data.getId(), bookChapter.getId());
                                } else {
                                    // Offline, the stored chapter record is looked up by both the
                                    // chapter id and the current account id. A record without a
                                    // book path counts as not available.
                                    BookChapterRealm bookChapterRealm = Realm.getDefaultInstance().where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                    if (bookChapterRealm != null && !StringUtil.isEmpty(bookChapterRealm.realmGet$book_path())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", bookChapter);
                                        //intent to activity reader
                                        Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                        intent.putExtras(bundle);
                                        holderItem.getContext().startActivity(intent);
                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    } else {
                                        // The no-internet message is shown when no usable stored
                                        // chapter exists.
                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A user who is not logged in gets the login prompt. Its callback
                                // repeats the same chapter, network and offline steps only when
                                // login succeeds, and does nothing otherwise.
                                WakaLoginImp.showLoginWelcome(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.action_read_book), (isLogin, code) -> {
                                    if (isLogin) {
                                        BookChapter bookChapter = data.getChapter_new();
                                        bookChapter.setParent(data);
                                        bookChapter.setThumb(data.getThumb());
                                        if (NetworkUtil.isConnected(holderItem.getContext())) {
                                            checkBoughtItem(holderItem.getContext(), bookChapter, data.getId(), bookChapter.getId());
                                        } else {
                                            BookChapterRealm bookChapterRealm = Realm.getDefaultInstance().where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                            if (bookChapterRealm != null && !StringUtil.isEmpty(bookChapterRealm.realmGet$book_path())) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("bundle book intent", bookChapter);
                                                //intent to activity reader
                                                Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                                intent.putExtras(bundle);
                                                holderItem.getContext().startActivity(intent);
                                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                            } else {
                                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            ((BaseActivity) holderItem.getContext()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                                // This callback is registered on the activity before
                                // checkRequestPermission is called below. On acceptance it runs
                                // the same login and network flow as the branch where permission
                                // was already granted.
                                @Override
                                public void onAccepted() {
                                    if (AccountUtil.getInstance().isLogin()) {
                                        BookChapter bookChapter = data.getChapter_new();
                                        bookChapter.setParent(data);
                                        bookChapter.setThumb(data.getThumb());
                                        if (NetworkUtil.isConnected(holderItem.getContext())) {
                                            checkBoughtItem(holderItem.getContext(), bookChapter, data.getId(), bookChapter.getId());
                                        } else {
                                            BookChapterRealm bookChapterRealm = Realm.getDefaultInstance().where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                            if (bookChapterRealm != null && !StringUtil.isEmpty(bookChapterRealm.realmGet$book_path())) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("bundle book intent", bookChapter);
                                                //intent to activity reader
                                                Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                                intent.putExtras(bundle);
                                                holderItem.getContext().startActivity(intent);
                                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                            } else {
                                                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        // This is the same login-then-read step as above, used
                                        // when the permission has just been granted but the user
                                        // is not logged in.
                                        WakaLoginImp.showLoginWelcome(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.action_read_book), (isLogin, code) -> {
                                            if (isLogin) {
                                                BookChapter bookChapter = data.getChapter_new();
                                                bookChapter.setParent(data);
                                                bookChapter.setThumb(data.getThumb());
                                                if (NetworkUtil.isConnected(holderItem.getContext())) {
                                                    checkBoughtItem(holderItem.getContext(), bookChapter, data.getId(), bookChapter.getId());
                                                } else {
                                                    BookChapterRealm bookChapterRealm = Realm.getDefaultInstance().where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                                    if (bookChapterRealm != null && !StringUtil.isEmpty(bookChapterRealm.realmGet$book_path())) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("bundle book intent", bookChapter);
                                                        //intent to activity reader
                                                        Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                                                        intent.putExtras(bundle);
                                                        holderItem.getContext().startActivity(intent);
                                                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                                    } else {
                                                        ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                            ((BaseActivity) holderItem.getContext()).checkRequestPermission();
                        }

                    } catch (Exception e) {
                        // A failure anywhere in the read flow, including a null latest chapter or
                        // a context that is not a BaseActivity, is only logged.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether the current account may read the given chapter. A loading indicator
     * is shown when the request starts and hidden on error or finish. When the result has data,
     * checkDataBought decides what happens next. When it has no data and code 100 or 101, a
     * session-timeout event is posted. Any other outcome ends silently.
     */
    public void checkBoughtItem(Context context, BookChapter bookChapter, int book_id, int chapter_id) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the login token, the user, the book id and the chapter id,
        // so it has to be computed again for each chapter.
        String safeCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(book_id), String.valueOf(chapter_id));
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("book_id", String.valueOf(book_id));
        map.put("chapter_id", String.valueOf(chapter_id));
        map.put("secure_code", safeCode);
        map.put("os", "android");
        // The device id is sent under the key "id".
        map.put("id", DeviceUtil.getDeviceId(context));

        // The TypeToken carries the full generic type VegaObject<BoughtItem> to the parser, which
        // a plain class literal cannot do because of type erasure.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk).params(map)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity) context).showLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseActivity) context).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> result) {
                        ((BaseActivity) context).hideLoading();
                        // The data payload decides the flow. The response code is looked at only
                        // when there is no data.
                        if (result.getData() != null) {
                            checkDataBought(result.getData(), bookChapter);
                        } else {
                            // Codes 100 and 101 are treated as an expired session. The event goes
                            // out on the default EventBus to whatever subscribes to it.
                            if (result.getCode() == 101 || result.getCode() == 100) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }
                }).doRequest();
    }

    /**
     * If the chapter may already be read, the reader opens directly. Otherwise a purchase dialog
     * is shown when the balance is strictly greater than the chapter price, and a recharge dialog
     * is shown in every other case.
     */
    public void checkDataBought(BoughtItem dataBought, BookChapter bookChapter) {
        if (dataBought.isRead()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", bookChapter);
            //intent to activity reader
            Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
            intent.putExtras(bundle);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        } else {
            // The comparison is strict. A balance of 50 against a price of 50 shows the recharge
            // dialog, while a balance of 51 shows the purchase dialog.
            if (AccountUtil.getInstance().getAccount().getTotal_nut() > bookChapter.getOur_price()) {
                Dialog dialogConfirm = new Dialog(holderItem.getContext());
                // The window title is removed and a custom layout with its animation style is
                // used. A ColorDrawable of 0 is fully transparent, so only the layout's own
                // background is visible.
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_buy_chapter);
                WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView tvChapterTitle = (TextView) dialogConfirm.findViewById(R.id.tv_chapter_title);
                TextView tvPriceChap = (TextView) dialogConfirm.findViewById(R.id.tv_price_chap);
                TextView tvMyAcorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

                TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
                // The header shows the title of the book bound to this row, and the line below it
                // shows the chapter name.
                tvHeader.setText(data.getTitle());
                tvChapterTitle.setText(bookChapter.getName());
                // Html.fromHtml renders the font tag, so only the number and unit are drawn in the
                // accent colour.
                tvPriceChap.setText(Html.fromHtml("Giá: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(bookChapter.getOur_price()) + " Hạt sồi</font>"));
                tvMyAcorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi</font>"));

                tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming starts the purchase and closes the dialog at once, without
                        // waiting for the server's answer.
                        buyChapterBook(holderItem.getContext(), bookChapter, data.getId(), bookChapter.getId());
                        dialogConfirm.dismiss();
                    }
                });
                dialogConfirm.show();
            } else {
                // Recharge dialog, shown when the balance does not exceed the price.
                Dialog dialogConfirm = new Dialog(holderItem.getContext());
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_recharge_oak);
                WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView tvChapterTitle = (TextView) dialogConfirm.findViewById(R.id.tv_chapter_title);
                TextView tvNumberOakToBuy = (TextView) dialogConfirm.findViewById(R.id.tv_number_oak_to_buy);
                TextView tvMyAcorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
                tvChapterTitle.setText(bookChapter.getName());
                tvNumberOakToBuy.setText(Html.fromHtml("Để đọc chương này bạn cần trả: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(bookChapter.getOur_price()) + " Hạt sồi</font>"));
                tvMyAcorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi</font>"));
                tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming opens the recharge screen. Nothing here runs the purchase
                        // again after the user returns.
                        Intent intent = new Intent(holderItem.getContext(), RechargeActivity.class);
                        holderItem.getContext().startActivity(intent);
                        dialogConfirm.dismiss();
                    }
                });
                dialogConfirm.show();
            }
        }
    }

    /**
     * Sends the purchase request for the chapter, with the same parameters and secure code as
     * checkBoughtItem but a different request type. Unlike the check, it shows no loading
     * indicator and ignores request errors. Code 0 leads to buyChapterSuccess, and codes 100 or
     * 101 post a session-timeout event.
     */
    public void buyChapterBook(Context context, BookChapter bookChapter, int book_id, int chapter_id) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String safeCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(book_id), String.valueOf(chapter_id));
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("book_id", String.valueOf(book_id));
        map.put("chapter_id", String.valueOf(chapter_id));
        map.put("secure_code", safeCode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK)
                .params(map)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        // Code 0 marks a successful purchase, and only then is the reader opened.
                        if (result.getCode() == 0) {
                            buyChapterSuccess(result, bookChapter);
                        } else {
                            if (result.getCode() == 101 || result.getCode() == 100) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }
                }).doRequest();
    }


    /**
     * On code 0, refreshes the account info and then opens the purchased chapter in the reader.
     * For any other code, it shows the server's message when one is present. Failures are logged.
     */
    public void buyChapterSuccess(VegaObject result, BookChapter bookChapter) {
        try {
            if (result.getCode() == 0) {
                // The account info is reloaded first, so the stored balance can reflect the
                // purchase.
                TaskAction.loadInfoAccount(holderItem.getContext());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", bookChapter);
                //intent to activity reader
                Intent intent = new Intent(holderItem.getContext(), BookOakReaderActivity.class);
                intent.putExtras(bundle);
                holderItem.getContext().startActivity(intent);
                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            } else {
                if (result.getMessage() != null) {
                    Toast.makeText(holderItem.getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Creates the holder type that bindViewHolder casts to.
     */
    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookAcornNewItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        // The row layout whose ids the holder's fields are bound to.
        return R.layout.item_new_book_acorns;
    }

    /**
     * Holds the row's child views. Its fields are filled by id in the matching _ViewBinding class.
     */
    public class BookAcornNewItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_label_book)
        TextView tvLabelBook;
        @BindView(R.id.iv_book_acorns)
        FAImageView ivBookAcorns;
        @BindView(R.id.tv_title_book)
        TextView tvTitleBook;
        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;
        @BindView(R.id.tv_type_book)
        TextView tvTypeBook;
        @BindView(R.id.tv_number_chap)
        TextView tvNumberChap;
        @BindView(R.id.tv_number_char)
        TextView tvNumberChar;
        @BindView(R.id.tv_current_chap)
        TextView tvCurrentChap;
        @BindView(R.id.tv_time_update)
        TextView tvTimeUpdate;
        @BindView(R.id.tv_read_now)
        TextView tvReadNow;

        public BookAcornNewItemViewHolder(View convertView) {
            super(convertView);
        }
    }
}
