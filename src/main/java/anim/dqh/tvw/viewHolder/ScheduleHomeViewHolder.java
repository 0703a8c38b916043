/*
 * Shows one schedule entry in a list row (weekday, day of month, title, chapter) and decides what
 * a tap on that row does. Depending on the entry, a tap opens a book detail screen, opens a
 * collection detail screen, or starts a subscribe flow that needs a network connection and a
 * logged-in account. In the subscribe flow, a confirmation dialog leads to a signed wishlist
 * request, and success updates the entry in memory so the next tap shows when the user subscribed.
 * A separate chain goes local shelf lookup, then item info request, then bought-item check, then
 * storage permission, then the reader screen. Every step reaches its Context through the holder
 * saved at the last bind.
 */
package anim.dqh.tvw.viewHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ScheduleObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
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

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class ScheduleHomeViewHolder extends VegaBinderView<ScheduleObj> {
    /**
     * Reassigned on every bind. Dialogs, request callbacks and the reading chain all take their
     * Context from it, so they use whichever holder was bound most recently.
     */
    private ScheduleHomeItemViewHolder holderItem;

    public ScheduleHomeViewHolder(ScheduleObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        // The cast holds because newHolder below always creates a ScheduleHomeItemViewHolder for
        // this binder.
        holderItem = (ScheduleHomeItemViewHolder) holder;
        if(data!=null){
            holderItem.tv_date_name.setText(data.getDate_of_week());
            holderItem.tv_date_number.setText(data.getDate_of_month());
            holderItem.tv_book_name.setText(data.getTitle());
            holderItem.tv_book_chapter.setText(data.getChapter());
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branches are checked in order. A positive book id wins, then an xbol
                    // collection, and only entries with neither reach the subscribe flow.
                    if (data.getBook_id()>0) {
                        Bundle args = new Bundle();
                        args.putSerializable("bundle book id", data.getBook_id());
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(args);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }else   if (data.isIs_xbol()==1 && data.getCollection_id()>0) {
                        Bundle args = new Bundle();
                        args.putInt("bundle collection id", data.getCollection_id());
                        args.putInt("bundle collection xbol", 1);
                        Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                        intent.putExtras(args);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }else {
                        // Connectivity is checked first, so offline users get only a toast and
                        // never see the login prompt.
                        if(NetworkUtil.isConnected(holderItem.getContext())){
                            if (AccountUtil.getInstance().isLogin()) {
                                // A value of 0 means not yet subscribed, so the user is offered
                                // the subscribe dialog. Any other value shows the subscription
                                // time instead.
                                if(data.getIs_susbcribe() == 0){
                                    showPopupFollow(data);
                                }else{
                                    showPopupInfoFollow(data);
                                }
                            } else {
                                WakaLoginImp.showLoginWelcome(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.action_subscribe_book), new WakaLoginImp.LoginListen() {
                                    @Override
                                    public void onLoginFinish(boolean isSuccess, int mode) {
                                        // After a successful login the subscribe dialog is offered
                                        // straight away, without re-reading is_susbcribe. A failed
                                        // or cancelled login does nothing.
                                        if (isSuccess) {
                                            showPopupFollow(data);
                                        }
                                    }
                                });
                            }
                        }else{
                            Toast.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_internet),Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

        }
    }

    /**
     * Shows a one-button dialog reporting when the entry was subscribed. The button only closes
     * the dialog.
     */
    private void showPopupInfoFollow(final ScheduleObj data){
        final Dialog dialogConfirm = new Dialog(holderItem.getContext());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_messege);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_message = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

        try {
            // With no stored time no dialog appears. A string without a space, or with too few
            // parts, throws an index exception, which the catch swallows, so again nothing is
            // shown.
            if(!StringUtil.isEmpty(data.getTime_subscribe())){
                String[] stringListTime = data.getTime_subscribe().split(" ");
                String[] time = stringListTime[1].split(":");
                String[] date = stringListTime[0].split("-");
                // The input is expected in the form subscribeBook writes, "dd-MM-yyyy HH:mm:ss".
                // Splitting on the space, then on ":" and "-", turns it into "HH giờ mm phút ngày
                // dd/MM/yyyy". The seconds are dropped.
                String s = time[0] + " giờ "+time[1]+" phút ngày "+date[0]+"/"+date[1]+"/"+date[2];
                tv_message.setText(holderItem.getContext().getResources().getString(R.string.info_subscribe_book, s));
                tv_argree.setText(holderItem.getContext().getResources().getString(R.string.label_close));
                tv_argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogConfirm.dismiss();
                    }
                });
                dialogConfirm.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm the subscription. Confirming closes the dialog and then sends the
     * request.
     */
    private void showPopupFollow(final ScheduleObj data){

        final Dialog dialogConfirm = new Dialog(holderItem.getContext());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_messege);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_message = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tv_message.setText(holderItem.getContext().getResources().getString(R.string.label_follow_book_schedule));
        tv_argree.setText(holderItem.getContext().getResources().getString(R.string.action_subscribe_book));
        tv_argree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
                // This passes the schedule entry's own id, not its book id, as the item to
                // subscribe.
                subscribeBook(holderItem.getContext(),data.getId());
            }
        });
        dialogConfirm.show();
    }

    /**
     * Sends the wishlist request with content_type "schedule". The saved login supplies the
     * account fields, and the secure code is built from the token, user, account type and item id.
     */
    private void subscribeBook(final Context ctx, int id){
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(id));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", "schedule");
        params.put("item_id", String.valueOf(id));
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        // A bare VegaObject is enough here because onFinish reads only the code and the message.
        Type type = new TypeToken<VegaObject>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ADDWISHLIST)
                .params(params)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        if(ctx!=null) {
                            ToastCompat.makeText(ctx, ctx.getString(R.string.label_rate_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish( VegaObject result) {
                        // Code 0 means success. Updating the bound entry in memory makes the next
                        // tap on the row take the info-popup branch, and it writes the time in the
                        // same format showPopupInfoFollow parses.
                        if(result!=null && result.getCode()==0){
                            data.setIs_susbcribe(1);
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            data.setTime_subscribe(format.format(new Date()));
                        }else{
                            // A null result, or a failure with an empty message, ends silently.
                            // Only failures that carry a message show a toast.
                            if(result!=null && !StringUtil.isEmpty(result.getMessage())) {
                                ToastCompat.makeText(ctx, result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).doRequest();
    }

    /**
     * Requests item info for id and passes the result on to checkBougntItem. typeBook overrides
     * the default content type "book" only when it is non-empty.
     */
    public void loadDetailBook(final Context ctx, int id, String typeBook){
        String type = "book";
        if(!StringUtil.isEmpty(typeBook)){
            type = typeBook;
        }
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(id));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", String.valueOf(id));
        params.put("secure_code", secure_code);
        params.put("content_type", type);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        // Unlike subscribeBook, this request also sends the app version.
        params.put("app_version",StringUtil.getVesionApp(ctx));

        Type bookObject = new TypeToken<VegaObject<BookObj>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(params)
                .dataType(bookObject)
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity)ctx).showLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseActivity)ctx).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<BookObj> result) {
                        // result is dereferenced without a null check. Only a missing data payload
                        // takes the else branch.
                        if(result.getData()!=null){
                            checkBougntItem((BookObj) result.getData());
                        }else{
                            ((BaseActivity)ctx).hideLoading();
                            // Codes 100 and 101 are treated as an expired session, which is
                            // broadcast as a SESSIONTIMEOUT event on the default EventBus.
                            if(result.getCode()==101 || result.getCode()==100){
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }
                }).doRequest();
    }


    /**
     * Looks up a local copy of book_id. A copy with a file path is opened directly or refreshed
     * from the server depending on its owner value. Without such a copy, the server is asked for
     * the item only when online.
     */
    private void checkBookFromShelf(int book_id){
        BookObj bookObj = RealmUtil.newInstance().getBookFromId(book_id);
        if(bookObj!=null && !StringUtil.isEmpty(bookObj.getBook_path())){
            // Owner 1 (or any negative value) reloads the details through the server. For example,
            // owner 0 or 2 skips this branch and opens the reader with the local copy.
            if(bookObj.getOwner() != 0 && bookObj.getOwner() <= 1){
                loadDetailBook(holderItem.getContext(), data.getBook_id(), "book");
            }else{
                // The local BookObj is passed to the reader as is, with no server request.
                Bundle args = new Bundle();
                args.putSerializable("bundle book intent", bookObj);
                Intent intent = new Intent(holderItem.getContext(), BookReaderScreen.class);
                intent.putExtras(args);
                holderItem.getContext().startActivity(intent);
                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        }else{
            // An entry that is missing, or stored without a book path, can only be fetched from
            // the server, so offline users get a toast.
            if(NetworkUtil.isConnected(holderItem.getContext())){
                loadDetailBook(holderItem.getContext(), data.getBook_id(), "book");
            }else{
                Toast.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_not_internet),Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Asks the server whether the account may read this book. A readable book goes to the reader
     * through checkPermission, otherwise the book detail screen opens with the full BookObj.
     */
    private void checkBougntItem( final BookObj bookObj) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // This secure code is built from the book's content type where the other requests use the
        // account type, and account_type is still sent as a parameter.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id",  DeviceUtil.getDeviceId(holderItem.getContext()));
        params.put("app_version",StringUtil.getVesionApp(holderItem.getContext()));

        Type type = new TypeToken<VegaObject<BoughtItem>>() {
        }.getType();
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(params)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ((BaseActivity)holderItem.getContext()).hideLoading();

                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> result) {
                        ((BaseActivity)holderItem.getContext()).hideLoading();
                        // When isRead() is false the detail screen opens with the BookObj in the
                        // extras, whereas the row click above passes only a book id.
                        if (result.getData()!=null) {
                            if (result.getData().isRead()) {
                                checkPermission(bookObj);
                            } else {
                                Bundle args = new Bundle();
                                args.putSerializable("bundle book intent", bookObj);
                                Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                                intent.putExtras(args);
                                holderItem.getContext().startActivity(intent);
                                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                            }
                        }else{
                            // As in loadDetailBook, codes 100 and 101 trigger the session-timeout
                            // event. Other codes without data end silently after hiding the
                            // loading indicator.
                            if(result.getCode()==101 || result.getCode()==100){
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }
                }).doRequest();
    }

    private void checkPermission(final BookObj bookObj){
        // If write-storage permission is already granted, the reader opens at once. Otherwise the
        // callback is registered before checkRequestPermission runs, so the activity has it ready
        // when the user answers.
        if(((BaseActivity) holderItem.getContext()).checkWriteExternalPermission()) {
            Bundle args = new Bundle();
            args.putSerializable("bundle book intent", bookObj);
            Intent intent = new Intent(holderItem.getContext(), BookReaderScreen.class);
            intent.putExtras(args);
            holderItem.getContext().startActivity(intent);
            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

        }else{
            ((BaseActivity) holderItem.getContext()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                // This opens the same reader screen with the same extras as the already-granted
                // branch.
                @Override
                public void onAccepted() {
                    Bundle args = new Bundle();
                    args.putSerializable("bundle book intent", bookObj);
                    Intent intent = new Intent(holderItem.getContext(), BookReaderScreen.class);
                    intent.putExtras(args);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                }

                // On denial nothing opens and no message is shown.
                @Override
                public void onDenied() {

                }
            });
            ((BaseActivity) holderItem.getContext()).checkRequestPermission();
        }
    }


    @Override
    public BinderViewHolder newHolder(View view) {
        // Each row view is wrapped in the inner holder type that bindViewHolder casts to.
        return new ScheduleHomeItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        // The row layout must contain the four TextView ids bound in the inner holder. Binding
        // fails on a layout that lacks any of them.
        return R.layout.item_home_schedule;
    }

    /**
     * An inner, non-static class, so each holder also keeps a reference to the binder that created
     * it. Its four fields are filled and cleared by the generated binding class.
     */
    public class ScheduleHomeItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_date_name) TextView tv_date_name;
        @BindView(R.id.tv_date_number) TextView tv_date_number;
        @BindView(R.id.tv_book_name) TextView tv_book_name;
        @BindView(R.id.tv_chapter) TextView tv_book_chapter;
        public ScheduleHomeItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
