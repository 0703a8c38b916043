/*
 * Binds a BookOtherChapter to one chapter row and runs that chapter's download when its download
 * area is tapped. The row shows a completed tick when a BookRealm with a path exists for the book
 * id and the current account. A tap with no stored path starts a chain of callbacks:
 * loadDetailBook fetches item info, checkBoughtItem checks reading rights, getLinkDownLoad gets
 * the file path, downloadBook fetches the file, and checkDrm syncs the DRM key before Realm saves.
 * Row updates go through holderItem and isHolderBound, since the holder may be recycled meanwhile.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.api.ApiGetLinkDownload;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookOtherChapter;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BookOtherChapterViewHolder extends VegaBinderView<BookOtherChapter> {

    /**
     * Download and DRM callbacks read this field when they fire. They update it only while it is
     * still bound to this chapter.
     */
    private BookOtherChapterItemHolder holderItem;

    /**
     * Returns true only while the holder last stored in holderItem still names this binder as its
     * owner. When a recycled holder is bound to another chapter, that bind overwrites boundBinder,
     * so late callbacks from this chapter stop touching the row.
     */
    private boolean isHolderBound() {
        return holderItem != null && holderItem.boundBinder == this;
    }

    public BookOtherChapterViewHolder(BookOtherChapter data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_chapter_other;
    }

    @Override
    public BinderViewHolder newHolder(View convertView) {
        return new BookOtherChapterItemHolder(convertView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
       holderItem = (BookOtherChapterItemHolder)holder;
       if (data != null && holderItem != null){
           // Claims the holder before any view is filled; isHolderBound compares against this
           // value.
           holderItem.boundBinder = this;
           holderItem.tvNameChapter.setText(data.getName());
           // Only the last row hides its divider. With 5 items, position 4 gets INVISIBLE, which
           // keeps the line's space in the layout. The else branch restores the divider because
           // holders are reused.
           if (position == getAdapter().getItemCount() - 1){
               holderItem.viewLine.setVisibility(View.INVISIBLE);
           }else {
               holderItem.viewLine.setVisibility(View.VISIBLE);
           }
           // Both branches set a colour, so a reused holder never keeps the previous chapter's
           // selection colour.
           if (data.isSelected()){
               holderItem.tvNameChapter.setTextColor(holderItem.getContext().getResources().getColor(R.color.font_default_selected));
           }else{
               holderItem.tvNameChapter.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_choise_background));
           }
           // Synchronous Realm lookup on the binding thread. Because it matches both the book id
           // and the account id, a copy downloaded under another account does not count as
           // downloaded.
           BookRealm book = RealmUtil.newInstance().getRealm().where(BookRealm.class)
                   .equalTo("id", data.getBook_id())
                   .equalTo("userId", AccountUtil.getInstance().getAccountId())
                   .findFirst();
           String bookPath;
           if (book!= null){
               bookPath = book.getBook_path();
           }else {
               bookPath = "";
           }

           // Without a stored path, the tick appears only for the selected chapter; with a path,
           // it always appears.
           if (StringUtil.isEmpty(bookPath)) {
               if (data.isSelected()){
                   holderItem.ivStatusDowloadComplete.setVisibility(View.VISIBLE);
               }else {
                   holderItem.ivStatusDowloadComplete.setVisibility(View.GONE);
               }
           } else {
               holderItem.ivStatusDowloadComplete.setVisibility(View.VISIBLE);
           }
           // The path is captured at bind time, so the click handler decides from this snapshot
           // until the row is bound again.
           final String finalScanPath = bookPath;
           holderItem.layoutDownload.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (StringUtil.isEmpty(finalScanPath)) {
                       // Starts the request chain; every later step receives the context taken
                       // from the holder at click time.
                       loadDetailBook(holderItem.getContext(),data.getBook_id());
                   } else {
                       ToastCompat.makeText(holderItem.getContext(), "Bạn đã tải phần này rồi", Toast.LENGTH_SHORT).show();
                   }
               }
           });
           holderItem.ivInfoChap.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Ten line heights plus 10; with a 40-pixel line height this passes 410.
                   int lines = holderItem.tvNameChapter.getLineHeight() * 10 + 10;
                   TaskAction.showDescChapter(holderItem.getContext(),data,lines);
               }
           });


       }
    }

    /**
     * Builds the parameters in a LinkedHashMap so they keep this insertion order. The context must
     * be a BaseActivity, since the callbacks cast it to show or hide the loading indicator.
     */
    private void loadDetailBook(Context ctx, int itemID) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(itemID));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("item_id", String.valueOf(itemID));
        params.put("secure_code", secureCode);
        params.put("content_type", "book");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));

        WakaRequestFactory
                .getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(params)
                .dataType(new TypeToken<VegaObject<BookObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity)ctx).showLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        ((BaseActivity)ctx).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<BookObj> rs) {
                        ((BaseActivity)ctx).hideLoading();
                        // Code 0 continues with the returned book, and codes 100 and 101 post a
                        // session-timeout event. Any other code, or a null result, ends the chain
                        // without feedback.
                        if (rs != null) {
                            if (rs.getCode() == 0) {
                                checkBoughtItem(ctx, rs.getData());
                            } else if (rs.getCode() == 101 || rs.getCode() == 100) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Unlike loadDetailBook, the secure code here is built from the book's content type instead of
     * the account type. It uses the id and content type from the item-info response.
     */
    public void checkBoughtItem(Context ctx, BookObj bookObj) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, bookObj.getContent_type(), String.valueOf(bookObj.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastCompat.makeText(ctx,ctx.getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> rs) {
                        if (rs != null) {
                            if (rs.getCode() == 0) {
                                // With reading rights, the chain goes on to fetch the download
                                // link. Otherwise a toast asks for a VIP upgrade and the
                                // buy-package flow is opened.
                                if (rs.getData().isRead()) {
                                    BookOtherChapterViewHolder.this.getLinkDownLoad(ctx, bookObj);
                                } else {
                                    Toast.makeText(ctx,ctx.getResources().getString(R.string.upgrade_vip_to_download), Toast.LENGTH_SHORT).show();
                                    TaskAction.checkShowBuyPackage(ctx,bookObj);

                                }
                            }
                        }
                    }
                })
                .doRequest();
    }
    /**
     * The secure code here takes five parts, adding the content type after the item id, and the
     * request carries an extra dev flag. Errors reaching onError are dropped without feedback.
     */
    public void getLinkDownLoad(final Context context, BookObj bookObj) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(bookObj.getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("account_type", preLogin.account_type);
        params.put("secure_code", secureCode);
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("content_type", bookObj.getContent_type());
        params.put("os", "android");
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("dev", "1");
        new ApiGetLinkDownload().params(params).callBack(new FaRequest.RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String rs) {
                // The response is a raw JSON string. If the file-path key is missing, getString
                // throws JSONException, which is only printed, so no download starts.
                if (rs != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(rs);
                        String path_book = jsonObject.getString(Const.KEY_FILE_PATH);
                        downloadBook(context, bookObj, path_book);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        }).doRequest();

    }
    private void downloadBook(final Context context, final BookObj bookObj, String url) {
        // The file name is everything after the last slash: for "a/b/book.epub" it is "book.epub".
        // A URL with no slash is used whole, because lastIndexOf returns -1.
        String savePath = TaskAction.genEpubDirectionFolder();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        PRDownloader.download(url, savePath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Download callbacks update holderItem only while it is still bound to
                        // this chapter.
                        if (isHolderBound()) {
                            holderItem.ivStatusDownload.setImageResource(R.drawable.ic_downloading);
                        }
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        long progressValue = progress.currentBytes;
                        long progressMax = progress.totalBytes;

                        String total = progressMax + "";
                        String value = progressValue + "";
                        // Integer percent of bytes received; 250 of 1000 bytes gives 25.
                        int percentCount = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        if (isHolderBound()) {
                            holderItem.progressDownload.setProgress(percentCount);
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The saved path is savePath followed directly by fileName, with no
                        // separator added here. The book is marked encrypted and stamped with the
                        // completion time. Its reading position and read percentage are reset
                        // before the DRM step.
                        bookObj.book_path = savePath + fileName;
                        bookObj.encrypt = 1;
                        bookObj.time_download = System.currentTimeMillis();
                        bookObj.setCfi("");
                        bookObj.setRead_percentages("0");
                        // Nothing is written to Realm yet; that waits for a successful DRM sync.
                        checkDrm(context, bookObj);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if (isHolderBound()) {
                            holderItem.ivStatusDownload.setImageResource(R.drawable.ic_download);
                            holderItem.progressDownload.setProgress(0);
                        }
                        // The error toast uses the captured context, so it appears even after the
                        // row was rebound.
                        ToastCompat.makeText(context, context.getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * onFinish is not assumed to run on the main thread, so view updates and Realm saves are
     * posted through runOnUiThread on the context, which must then be a BaseActivity. On failure
     * nothing is saved and the row is left as it was.
     */
    private void checkDrm(Context context, BookObj bookObj) {
        DRMTool.syncDrmKeyStore(context, bookObj, new DRMTool.OnGetDRMToolListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isHolderBound()) {
                                holderItem.ivStatusDowloadComplete.setVisibility(View.VISIBLE);
                                holderItem.ivStatusDownload.setImageResource(R.drawable.ic_download);
                                holderItem.progressDownload.setProgress(0);
                            }
                            // The saves run whether or not the row is still bound, so the download
                            // is recorded even if the list has moved on. The book record is saved
                            // before the read record.
                            RealmUtil.newInstance().saveBookRealm(bookObj);
                            RealmUtil.newInstance().saveReadRealm(bookObj);
                        }
                    });
                }
            }
        });
    }

    public class BookOtherChapterItemHolder extends VegaViewHolder {
        @BindView(R.id.tvNameVip)
        TextView tvNameVip;
        @BindView(R.id.tv_name_chapter)
        TextView tvNameChapter;
        @BindView(R.id.ivInfoChap)
        ImageView ivInfoChap;
        @BindView(R.id.progressDownload)
        ProgressBar progressDownload;
        @BindView(R.id.ivStatusDownload)
        ImageView ivStatusDownload;
        @BindView(R.id.layoutDownload)
        FrameLayout layoutDownload;
        @BindView(R.id.layout_chapter)
        LinearLayout layoutChapter;
        @BindView(R.id.ivStatusDowloadComplete)
        ImageView ivStatusDowloadComplete;
        @BindView(R.id.view_line)
        View viewLine;
        /**
         * Set in bindViewHolder to the binder that last filled this holder. It is not a bound
         * view, so the generated unbind never clears it.
         */
        BookOtherChapterViewHolder boundBinder;

        public BookOtherChapterItemHolder(View itemView) {
            super(itemView);
        }
    }
}
