package anim.dqh.tvw.task;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.api.ApiGetLinkDownload;
import anim.dqh.tvw.database.table.ComicChapterRealm;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.reader.asyntask.AsyncTaskDownload;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.FileUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import io.realm.Realm;

import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadComicTask {

    private Context context;

    /**
     * Set by the API callback and read when the download completes, so the downloaded file is
     * checked against the checksum of the latest link request.
     */
    private String checkSum;
    private String linkDownload;

    private View.OnClickListener mListener;
    private BookObj mBookObj;

    public ReadComicTask(Context context, ComicChapter mBook,
                         View.OnClickListener mListener) {
        super();
        this.context = context;
        this.mListener = mListener;
        this.mBookObj = mBook;
        // Work starts inside the constructor, so the fields above must already be assigned; the
        // async callbacks read context, mListener and mBookObj.
        doReadBook(mBook);
    }

    private void doReadBook(ComicChapter mBook) {
        Realm realm = Realm.getDefaultInstance();
        // Matches on both chapter id and user id, so each account keeps its own record; a
        // logged-out user is looked up under "guest".
        ComicChapterRealm fistComic = realm.where(ComicChapterRealm.class).
                equalTo("id", mBook.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
        String bookPath = "";
        if (fistComic != null) {
            bookPath = fistComic.realmGet$book_path();
        }
        if (!StringUtil.isEmpty(bookPath)) {
            mBook.book_path = bookPath;
            // A stored path is reused unless a newer version exists and the device is online;
            // offline, the old local copy is read.
            if (mBook.haveNewVersionBook() && NetworkUtil.isConnected(context)) {
                if (!StringUtil.isEmpty(mBook.book_path) && mBook.book_path.contains("assets://")) {
                    downloadBook(mBook, mBook.book_path);

                } else {
                    getLinkDownLoad(context, mBook);
                }
            } else {
                checkDrmDataBase(mBook);
            }
        } else {
            if (!StringUtil.isEmpty(mBook.book_path)
                    && mBook.book_path.contains("assets://")) {
                downloadBook(mBook, mBook.book_path);
            } else {
                getLinkDownLoad(context, mBook);
            }

        }
    }

    public void getLinkDownLoad(Context activity, final BookObj mBookInfo) {
        PreLogin pre_login = AccountUtil.getPreLogin();
        // The secure code is derived from the same user, type, item id and content type values
        // that are sent as request parameters below.
        String secure_code = StringUtil.getSecureCode(pre_login.token, pre_login.user,
                pre_login.account_type, String.valueOf(mBookInfo.getId()), mBookInfo.getContent_type());
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", pre_login.user);
        map.put("account_type", pre_login.account_type);
        map.put("secure_code", secure_code);
        map.put("item_id", String.valueOf(mBookInfo.getId()));
        map.put("content_type", mBookInfo.getContent_type());
        map.put("os", "android");

        map.put("app_version", StringUtil.getVesionApp(activity));
        map.put("id", DeviceUtil.getDeviceId(activity));
        map.put("dev", "1");
        new ApiGetLinkDownload().params(map).callBack(new FaRequest.RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String result) {
                if (result != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // getString throws if either key is missing; the catch below then swallows
                        // it, so no download starts and the listener is never called.
                        linkDownload = jsonObject.getString(Const.KEY_FILE_PATH);
                        checkSum = jsonObject.getString(Const.CHECK_SUM);
                        // Downloads the field mBookObj, which the constructor set to the chapter
                        // being read.
                        downloadBook(mBookObj, linkDownload);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable cause) {
            }
        }).doRequest();

    }

    public String getFileName(BookObj mBook, String fileName) {
        return mBook.getpreFixFile() + fileName;
    }

    private void downloadBook(final BookObj mBookObj, final String book_path) {
        TaskAction.updateResourceAndDownloadFont(context);
        // Keeps only the text after the last "/": "x/y/ch1.zip" gives "ch1.zip"; with no "/" the
        // index is -1 and the whole path is used.
        final String fileName = book_path.substring(book_path
                .lastIndexOf("/") + 1);

        final String savePath = TaskAction.genEpubDirectionFolder();
        AsyncTaskDownload task = new AsyncTaskDownload(context, book_path, savePath
                + getFileName(mBookObj, fileName), new AsyncTaskDownload.OnDownloadFileLister() {

            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(Exception exception) {
                // Hashes the same path the download was written to; the exception argument is not
                // inspected, so a failed download shows up only as a checksum mismatch.
                String md5 = FileUtils.getMd5OfFile(savePath
                        + getFileName(mBookObj, fileName));
                if (checkSum.equals(md5)) {
                    // The book is marked encrypted, stamped with the download time, and repointed
                    // to the new file before the DRM sync reads it.
                    mBookObj.encrypt = 1;
                    mBookObj.time_download = System.currentTimeMillis();
                    savePath(getFileName(mBookObj, fileName), savePath);
                    checkDrmDataBase(mBookObj);
                } else {
                    showDownloadError();
                }

            }

            @Override
            public void onDownloadProgress(int percentage) {
            }
        });
        task.execute();

    }

    private void savePath(String fileName, String savePath) {
        // Writes to the field mBookObj, not to the downloadBook parameter of the same name.
        mBookObj.book_path = savePath + fileName;
    }

    private void showDownloadError() {
        ToastCompat.makeText(context,
                "Có lỗi trong quá trình tải sách", Toast.LENGTH_SHORT).show();
    }

    private void checkDrmDataBase(final BookObj mBookObj) {
        DRMTool.syncDrmKeyStore(context, mBookObj,
                new DRMTool.OnGetDRMToolListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(boolean haveNewKeyStore) {
                        // Reading starts whether or not a new key store was obtained.
                        startReadBook();
                    }
                });
    }

    private void startReadBook() {
        // Passes a null view, so the listener must not depend on its argument.
        mListener.onClick(null);
    }
}
