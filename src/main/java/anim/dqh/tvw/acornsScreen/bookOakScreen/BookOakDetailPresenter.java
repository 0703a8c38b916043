/*
 * Runs the book detail screen's server calls and builds the confirm dialogs that start some of
 * them. The calls cover book detail, chapter pages, chapter purchase checks and buys, follow and
 * auto-renew changes, the leaf package list and leaf donation. Each call reads the stored
 * PreLogin, derives secure_code from the token, the user and call-specific values, adds os and
 * device id, and sends the parameters through WakaRequestFactory with a Gson TypeToken for the
 * generic result. Results go back to the view through getMvpView(), while codes 100 or 101 post a
 * SESSIONTIMEOUT event on EventBus. The dialog chains are donate list to confirm to donateLeaf,
 * renew or unrenew to renewBook, and unfollow to subscribeBook.
 */
package anim.dqh.tvw.acornsScreen.bookOakScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.DonateLeafPackage;
import anim.dqh.tvw.model.PackageLeaf;
import anim.dqh.tvw.model.PaddingHalfObj;
import anim.dqh.tvw.model.PaddingTranparentObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookOakDetailPresenter extends BasePresenter<BookOakDetailLoadview> {
    /**
     * Time of the last accepted tap on a donate package, from SystemClock.elapsedRealtime(). It is
     * a presenter field, so the 3000 ms throttle spans every donate dialog this presenter opens.
     * It starts at 0, so the first tap passes once the device has been up for 3 seconds.
     */
    private long mLastClick = 0;

    /**
     * Fetches one book and hands it to loadDetailBook on the view. Success is judged by non-null
     * data, not by the code.
     */
    public void loadDetailBook(Context ctx, int book_id) {
        PreLogin pl = AccountUtil.getPreLogin();
        // The secure code here covers only token, user and book id; os and device id are sent but
        // not folded into it.
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id));
        // LinkedHashMap keeps keys in insertion order, so the parameters reach the request in the
        // order they are put below.
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("book_id", String.valueOf(book_id));
        lkmap.put("secure_code", secure_code);
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<BookObj> at
        // runtime so Gson can parse the nested BookObj.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DETAILBOOKOAk)
                .params(lkmap).dataType(new TypeToken<VegaObject<BookObj>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DETAILBOOKOAk);
            }

            @Override
            public void onFinish(VegaObject<BookObj> result) {
                // A non-null data payload counts as success whatever the code is.
                if (result.getData() != null) {
                    getMvpView().loadDetailBook(result.getData());
                } else {
                    // Only codes 100 and 101 are acted on; any other code with null data gives the
                    // view no callback at all.
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Sends a follow or unfollow request for the book; action is passed through unchanged, and
     * showPopupUnFollow sends 0. The view receives the raw result together with the same action so
     * it knows which change succeeded.
     */
    public void subscribeBook(Context ctx, int book_id, int action) {
        PreLogin pl = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id));
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("book_id", String.valueOf(book_id));
        lkmap.put("action", String.valueOf(action));
        lkmap.put("secure_code", secure_code);
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SUBSCRIBEBOOKOAK)
                .params(lkmap).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SUBSCRIBEBOOKOAK);
            }

            @Override
            public void onFinish(VegaObject result) {
                // Code 0 is success; for other codes, only 100 and 101 lead anywhere (session
                // timeout), and the rest are dropped.
                if (result.getCode() == 0) {
                    getMvpView().actionSubscribe(result, action);
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Turns auto-renew on or off for the book; showPopupRenew passes 1 and showPopupUnRenew passes
     * 0.
     */
    public void renewBook(Context ctx, int book_id, int action) {
        PreLogin pl = AccountUtil.getPreLogin();
        // Unlike subscribeBook, this secure code also covers action, device id and "android", in
        // that order. Each value must equal what is sent in the map below.
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id), String.valueOf(action)
                , DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("book_id", String.valueOf(book_id));
        // The action travels under the key "type" here, not "action".
        lkmap.put("type", String.valueOf(action));
        lkmap.put("secure_code", secure_code);
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_AUTORENEWBOOK)
                .params(lkmap).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_AUTORENEWBOOK);
            }

            @Override
            public void onFinish(VegaObject result) {
                if (result.getCode() == 0) {
                    // On code 0 the view gets the result plus the requested action, so it can tell
                    // a switch-on from a switch-off.
                    getMvpView().renewBook(result, action);
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Loads one page of chapters for the book, filtered by filter_id, with a fixed page size of
     * 20.
     */
    public void loadListChapter(Context ctx, int book_id, String filter_id, int pageNo) {
        PreLogin pl = AccountUtil.getPreLogin();
        // Page number and the fixed size "20" are part of the secure code. Changing page_size
        // below without changing this value gives a mismatched pair.
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id), filter_id
                , String.valueOf(pageNo), "20");
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("book_id", String.valueOf(book_id));
        lkmap.put("filter_id", filter_id);
        lkmap.put("secure_code", secure_code);
        lkmap.put("page_no", String.valueOf(pageNo));
        lkmap.put("page_size", "20");
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LOADLISTCHAPBOOKOAK)
                .params(lkmap).dataType(new TypeToken<VegaObject<List<BookChapter>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookChapter>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LOADLISTCHAPBOOKOAK);
            }

            @Override
            public void onFinish(VegaObject<List<BookChapter>> result) {
                // Success is judged by non-null data. An empty list still counts as success and
                // goes to the view.
                if (result.getData() != null) {
                    getMvpView().loadListChapter(result.getData());
                } else {
                    // Unlike loadDetailBook, any other code with null data here reports loadError,
                    // so the view can leave its loading state.
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }else{
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LOADLISTCHAPBOOKOAK);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Asks whether the user already owns a chapter. bookChapter is not sent; it is only carried
     * through to the view callback so the view knows which row was asked about.
     */
    public void checkBoughtItem(Context ctx, BookChapter bookChapter, int book_id, int chapter_id) {
        PreLogin pl = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id), String.valueOf(chapter_id));
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("book_id", String.valueOf(book_id));
        lkmap.put("chapter_id", String.valueOf(chapter_id));
        lkmap.put("secure_code", secure_code);
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk)
                .params(lkmap).dataType(new TypeToken<VegaObject<BoughtItem>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            // ctx must be a BaseActivity or this cast throws as soon as the request starts. The
            // spinner shown here is hidden in both onError and onFinish.
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showLoading();
            }

            @Override
            public void onError(Throwable t) {
                ((BaseActivity) ctx).hideLoading();
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk);
            }

            @Override
            public void onFinish(VegaObject<BoughtItem> result) {
                ((BaseActivity) ctx).hideLoading();
                if (result.getData() != null) {
                    // The server's BoughtItem and the original chapter are returned together.
                    getMvpView().checkBoughtItem(result.getData(), bookChapter);
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }else{
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Buys one chapter. Like checkBoughtItem it sends book and chapter ids, but success is code 0
     * instead of non-null data, and no loading spinner is shown.
     */
    public void buyChapterBook(Context ctx, BookChapter bookChapter, int book_id, int chapter_id) {
        PreLogin pl = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id), String.valueOf(chapter_id));
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("book_id", String.valueOf(book_id));
        lkmap.put("chapter_id", String.valueOf(chapter_id));
        lkmap.put("secure_code", secure_code);
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK)
                .params(lkmap).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK);
            }

            @Override
            public void onFinish(VegaObject result) {
                if (result.getCode() == 0) {
                    // bookChapter is passed back so the view can update the bought row.
                    getMvpView().buyChapterBook(result, bookChapter);
                } else {
                    if (result.getCode() == 101 || result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }else{
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Shows the confirm dialog for switching auto-renew on, titled with the book name. Only the
     * agree button is wired; it sends renew action 1 and then closes the dialog.
     */
    public void showPopupRenew(final Context context, final BookObj book) {
        final Dialog dialogConfirm = new Dialog(context);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_subcribe_renew);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvHeader.setText(book.getTitle());
        tvMessage.setText(context.getResources().getString(R.string.label_subcribe_renew));
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before dismiss. Its callbacks go to the presenter's view,
                // not the dialog, so closing the dialog does not cut it short.
                renewBook(context, book.getId(), 1);
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Same dialog pattern as showPopupRenew, with a different layout and message and a wired
     * cancel button. Agree sends renew action 0.
     */
    public void showPopupUnRenew(final Context context, final BookObj book) {
        final Dialog dialogConfirm = new Dialog(context);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_subcribe_unrenew);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvHeader.setText(book.getTitle());
        tvMessage.setText(context.getResources().getString(R.string.label_unsub_renew));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renewBook(context, book.getId(), 0);
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Confirm dialog for unfollowing a book; agree calls subscribeBook with action 0, and cancel
     * only closes the dialog.
     */
    public void showPopupUnFollow(final Context context, final BookObj book) {
        final Dialog dialogConfirm = new Dialog(context);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_unfollow_book_oak);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvMessage.setText(context.getResources().getString(R.string.label_alert_un_like_book_oak));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeBook(context, book.getId(), 0);
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Shows a short Snackbar with the string resource label_funtion_dev, restyled with a custom
     * background, text colour and centred text.
     */
    public void showFunctionMessage(Context context, View view) {
        Snackbar snackbar = Snackbar.make(view, context.getResources().getString(R.string.label_funtion_dev), Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        // Finds the Snackbar's own text view by its resource id so its colour and alignment can be
        // changed; the Snackbar API offers no direct setter for these.
        TextView txtContent = (TextView) sbView.findViewById(anim.dqh.tvw.R.id.snackbar_text);
        txtContent.setTextColor(context.getResources().getColor(R.color.book_detail_label_color));
        sbView.setBackgroundResource(R.drawable.background_snackbar_message);
        txtContent.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }

    /**
     * Builds the donate dialog: the book's leaf totals, the user's own balance and a grid of leaf
     * packages. Tapping a package opens showPopupConfirm, and the buy-leaf link opens
     * RechargeActivity.
     */
    public void showDonateLeaf(final Context context, BookObj book, final DonateLeafPackage donateLeafPackage) {
        final Dialog dialogDonate = new Dialog(context);
        dialogDonate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDonate.setContentView(R.layout.popup_donate_leaf);
        dialogDonate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogDonate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvNameBook = (TextView) dialogDonate.findViewById(R.id.tv_name_book);
        TextView tvLeafBook = (TextView) dialogDonate.findViewById(R.id.tv_leaf_book);
        TextView tvNumberDonate = (TextView) dialogDonate.findViewById(R.id.tv_number_donate);
        TextView tvLeafAccount = (TextView) dialogDonate.findViewById(R.id.tv_leaf_account);
        LinearLayout layoutPackageLeaf = (LinearLayout) dialogDonate.findViewById(R.id.layout_package_leaf);
        LinearLayout layoutBuyLeaf = (LinearLayout) dialogDonate.findViewById(R.id.layout_buy_leaf);
        FARecyclerview rvDonate = (FARecyclerview) dialogDonate.findViewById(R.id.rv_list_donate);
        TextView tvBuyLeaf = (TextView) dialogDonate.findViewById(R.id.tv_buy_leaf);

        tvNameBook.setText(book.getTitle());
        // Leaf totals are doubles shown through doubleToStringNoDecimal, followed by the unit
        // label from resources.
        tvLeafBook.setText(StringUtil.doubleToStringNoDecimal(book.getTotal_leaf()) + " " + context.getResources().getString(R.string.leaf_green));
        tvNumberDonate.setText(StringUtil.doubleToStringNoDecimal(book.getTotal_leaf_vote()) + " " + context.getResources().getString(R.string.person_donate_leaf));
        // The user's balance is put into a hardcoded HTML string and rendered with Html.fromHtml,
        // so the font tag colours the number.
        tvLeafAccount.setText(Html.fromHtml("Bạn hiện có: <font color='#808285'>" + StringUtil.doubleToStringNoDecimal(donateLeafPackage.getTotal_leaf()) + " Lá Xanh</font>"));


        // A null or empty package list shows the buy-leaf layout instead of the grid.
        if (donateLeafPackage.getList() != null && donateLeafPackage.getList().size() > 0) {
            final FaAdapter adapter = new FaAdapter();
            adapter.addAllDataObject((List) donateLeafPackage.getList(), true);
            // pad the last grid row so a short row of packages is centred
            int remainder = donateLeafPackage.getList().size() % 3;
            // Trace for 7 packages: remainder 1, so a 2-span blank is inserted before item 6 and
            // another is appended, and the last row reads blank, item, blank. For 5 packages:
            // remainder 2, so a 1-span half pad goes before item 3 and a 2-span blank is appended;
            // row two is half, item, item (5 of 6 spans), and the blank wraps to its own row.
            // Three or fewer packages get no padding.
            if (donateLeafPackage.getList().size() > 3) {
                if (remainder == 1) {
                    adapter.insert(new PaddingTranparentObj().getViewBinder(), donateLeafPackage.getList().size() - 1);
                    adapter.add(new PaddingTranparentObj().getViewBinder());
                } else if (remainder == 2) {
                    adapter.insert(new PaddingHalfObj().getViewBinder(), donateLeafPackage.getList().size() - 2);
                    adapter.add(new PaddingTranparentObj().getViewBinder());
                }
            }
            layoutPackageLeaf.setVisibility(View.VISIBLE);
            // Six spans per row. Packages take 2 each, so three fit on a row, and the 1-span half
            // pad shifts a two-item row by half a package.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span is chosen from the type of the item data at that position. Unknown
                    // types fall back to 2, the same as a package.
                    Object obj = adapter.getItemData(position);
                    if (obj instanceof PackageLeaf) {
                        return 2;
                    } else if (obj instanceof PaddingHalfObj) {
                        return 1;
                    } else if (obj instanceof PaddingTranparentObj) {
                        return 2;
                    }
                    return 2;
                }
            });
            rvDonate.setLayoutManager(gridLayoutManager);
            rvDonate.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // Taps within 3000 ms of the last accepted tap are ignored without moving
                    // mLastClick. Example: accepted at 10000, a tap at 12000 is dropped, and one
                    // at 13000 passes.
                    if (SystemClock.elapsedRealtime() - mLastClick < 3000) {
                        return;
                    }
                    mLastClick = SystemClock.elapsedRealtime();
                    Object object = adapter.getItemData(pos);
                    // Pad cells hold no PackageLeaf, so taps on them do nothing beyond using up
                    // the throttle window.
                    if (object instanceof PackageLeaf) {
                        showPopupConfirm(context, book.getId(), (PackageLeaf) object, dialogDonate);
                    }
                }
            });
        } else {
            // With no packages to show, only the buy-leaf section is made visible.
            layoutBuyLeaf.setVisibility(View.VISIBLE);
        }
        // The buy-leaf link is wired in both branches, so it is active whether or not packages are
        // listed.
        tvBuyLeaf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
                dialogDonate.dismiss();
            }
        });
        // Every way the donate dialog closes (buy-leaf, the confirm dialog closing, back) ends in
        // hideDonateLead on the view.
        dialogDonate.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getMvpView().hideDonateLead();
            }
        });
        dialogDonate.show();
    }

    /**
     * Confirm step for donating one package. It takes the donate dialog so that closing this
     * dialog also closes the donate dialog.
     */
    private void showPopupConfirm(final Context ctx, final int book_id, final PackageLeaf packageLeaf, final Dialog dialogDonate) {
        final Dialog dialogConfirm = new Dialog(ctx);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_show_message);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        // The message is a hardcoded string ending with the package name and a question mark.
        tvMessage.setText("Bạn có chắc chắn muốn bình chọn cho truyện này với " + packageLeaf.getName() + "?");
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The donation request starts before this dialog is dismissed. Dismissal then also
                // closes the donate dialog through the listener below.
                donateLeaf(ctx, book_id, packageLeaf.getId());
                dialogConfirm.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        // Runs on agree, cancel or back alike, so the donate dialog never stays open behind a
        // finished confirm.
        dialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogDonate.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Donates one leaf package to the book. The secure code covers book id, leaf id, device id and
     * "android", the same shape as renewBook.
     */
    public void donateLeaf(Context ctx, int book_id, int leaf_id) {
        PreLogin pl = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user, String.valueOf(book_id), String.valueOf(leaf_id)
                , DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("secure_code", secure_code);
        lkmap.put("book_id", String.valueOf(book_id));
        lkmap.put("leaf_id", String.valueOf(leaf_id));
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DONATELEAF)
                .params(lkmap).dataType(new TypeToken<VegaObject<PackageLeaf>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<PackageLeaf>>() {
            // ctx must be a BaseActivity for the loading spinner; it is hidden again on both error
            // and finish.
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showLoading();
            }

            @Override
            public void onError(Throwable t) {
                ((BaseActivity) ctx).hideLoading();
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DONATELEAF);
            }

            @Override
            public void onFinish(VegaObject<PackageLeaf> result) {
                ((BaseActivity) ctx).hideLoading();
                // Unlike most calls here, a null result is checked for. A null result, or any code
                // other than 0, 100 or 101, ends in loadError.
                if (result != null && result.getCode() == 0) {
                    getMvpView().donateLeaf(result.getData());
                } else {
                    // && binds tighter than ||, so this reads as (non-null and 101) or (non-null
                    // and 100).
                    if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DONATELEAF);
                    }
                }
            }
        }).doRequest();
    }

    /**
     * Fetches the user's leaf balance and the package list that showDonateLeaf renders. The secure
     * code here covers only token and user.
     */
    public void loadListLeaf(Context ctx) {
        PreLogin pl = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pl.token, pl.user);
        LinkedHashMap<String, String> lkmap = new LinkedHashMap<>();
        lkmap.put("account", pl.user);
        lkmap.put("secure_code", secure_code);
        lkmap.put("os", "android");
        lkmap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTDONATELEAF)
                .params(lkmap).dataType(new TypeToken<VegaObject<DonateLeafPackage>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<DonateLeafPackage>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTDONATELEAF);
            }

            @Override
            public void onFinish(VegaObject<DonateLeafPackage> result) {
                if (result != null && result.getCode() == 0) {
                    // On code 0 the data is passed on even if it is null; showDonateLeaf reads its
                    // list and total without a null check on the package itself.
                    getMvpView().loadListLeaf(result.getData());
                } else {
                    if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTDONATELEAF);
                    }
                }
            }
        }).doRequest();
    }
}
