/*
 * Lists bookmarks with chapter title, creation time and optional sample text. A tap moves the
 * hosting reader to the bookmark's cfi, and taps on entries without a cfi do nothing. In
 * BookOakReaderActivity the chapter is first sought in Realm. If it is missing and the device is
 * online, checkDetailChapter asks the server for the chapter and posts the result on EventBus. If
 * it is missing and the device is offline, a no-connection toast appears. Other hosts are cast to
 * BookReaderScreen and jump directly.
 */
package anim.dqh.tvw.reader.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.book.viewHolder.BookmarkViewholder;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewholder> {

    private final List<BookmarkObj> bookmarkList;
    private final Context mContext;

    public BookmarkAdapter(Context context, List<BookmarkObj> listBM) {
        this.bookmarkList = listBM;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BookmarkViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reader_bookmark,
                parent, false);
        return new BookmarkViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewholder holder, final int position) {
        holder.chaptertitle.setText(bookmarkList.get(position).chapter_title);
        holder.tvTime.setText(bookmarkList.get(position).getCreatedTime());
        // The literal text "NULL", in any case, is treated as absent just like an empty sample.
        // The shown sample is trimmed.
        if (!StringUtil.isEmpty(bookmarkList.get(position).text_sample) && !bookmarkList.get(position).text_sample.equalsIgnoreCase("NULL")) {
            holder.tvSample.setText(bookmarkList.get(position).text_sample.trim());
            holder.tvSample.setVisibility(View.VISIBLE);
        } else {
            holder.tvSample.setVisibility(View.GONE);
        }
        // The click handler uses the position from this bind to read the list when the tap
        // happens.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the notes adapter, there is no end_cfi fallback here, so a bookmark
                // without a cfi ignores taps.
                if (!StringUtil.isEmpty(bookmarkList.get(position).cfi)) {
                    if (mContext instanceof BookOakReaderActivity) {
                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterId(bookmarkList.get(position).chapter_id);
                        if (bookChapter != null) {
                            ((BookOakReaderActivity) mContext).gotoCFI(bookmarkList.get(position).cfi, bookChapter);
                        } else {
                            // The network is checked before calling the server, so offline taps
                            // show a message and send no request.
                            if (NetworkUtil.isConnected(mContext)) {
                                checkDetailChapter(bookmarkList.get(position).chapter_id);
                            } else {
                                ToastCompat.makeText(mContext, mContext.getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        ((BookReaderScreen) mContext).gotoCFI(bookmarkList.get(position).cfi);
                    }
                }

            }
        });
    }

    /**
     * The argument actually carries the bookmark's chapter_id, which is sent as item_id.
     */
    private void checkDetailChapter(int position) {
        // A stored pre-login with a token and user is required, since both are read without a null
        // check.
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is derived from the token, the user and the same item id string that
        // goes into item_id.
        String code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(position));
        // LinkedHashMap keeps insertion order, so the parameters reach the request builder in the
        // order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // account
        params.put("account", preLogin.user);
        // item_id
        params.put("item_id", String.valueOf(position));
        params.put("secure_code", code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(mContext));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DETAILCHAPTEROAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<BookChapter>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookChapter>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<BookChapter> result) {
                        // Code 0 with data posts the chapter, and code 100 or 101 posts a
                        // session-timeout event. Any other code, and code 0 without data, post
                        // nothing.
                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                BookChapter bookChapter = result.getData();
                                // The fetched chapter goes out through EventBus instead of
                                // gotoCFI, so this adapter never makes the jump itself after a
                                // fetch.
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, bookChapter));
                            }
                        } else if (result.getCode() == 101 || result.getCode() == 100) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                })
                .doRequest();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return bookmarkList != null ? bookmarkList.size() : 0;
    }

}
