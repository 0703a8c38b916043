/*
 * Drives DRM license retrieval for the reader SDK and backs the SDK's license store with Realm.
 * syncDrmKeyStore gets the shared SDK through getSDK and imports a book with a session handler.
 * When a key is requested, it calls the app's key API, posts the returned key to URL_DRM on a
 * worker thread, and passes the reply to the LicenseUpdater. getSDK and getOakSDK share one static
 * SDK instance and use isSDKOak to track which folder layout built it. The LicenseStore reads and
 * writes KeyStoreRealm rows matched on user, book, key id, version and content type, with a
 * SharedPreferences copy of a key as fallback.
 */
package anim.dqh.tvw.reader.drm;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.KeyStoreRealm;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.DrmKeyObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.util.DeviceUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.net.ConnectException;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.DRMSession;
import vn.com.mimenix.reader.drm.DRMSessionHandler;
import vn.com.mimenix.reader.drm.LicenseStore;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.sdk.AndroidReaderSDK;
import vn.com.mimenix.reader.utils.ReaderLogger;

public class DRMTool {
    /**
     * Key id that DRMCheck.isSync queries for. The license store itself matches whatever key id
     * the SDK passes in.
     */
    public static final String DRM_KEY = "DRM_KEY";
    private static final String TAG = "DRMTool";
    /**
     * Endpoint that receives the key from the key API as plain text and answers with the license
     * text handed to the SDK.
     */
    public static final String URL_DRM = "https://drm.example/";
    /**
     * True when the cached sdk was built by getOakSDK from a book's own folder. getSDK clears it
     * and rebuilds the SDK; getOakSDK sets it and rebuilds.
     */
    public static boolean isSDKOak = false;
    /**
     * Single SDK instance shared by both getters. It is replaced whenever the requested layout
     * differs from the one isSDKOak records.
     */
    public static AndroidReaderSDK sdk;

    /**
     * Callbacks for syncDrmKeyStore. onStart comes before any work. onFinish(true) follows when
     * the SDK reports licenses received. onFinish(false) follows a DRM or resource failure, or an
     * exception while starting the import.
     */
    public interface OnGetDRMToolListener {
        void onFinish(boolean result);

        void onStart();
    }

    public static void syncDrmKeyStore(final Context context, final BookObj bookObject, final OnGetDRMToolListener listener) {
        // The title is read null-safely for analytics labels. However, bookObject.book_path below
        // dereferences the book, so a null book ends in the catch block once an SDK is available.
        final String titleBook = bookObject != null ? bookObject.getTitle() : "";
        if (listener != null) {
            listener.onStart();
        }
        try {
            AndroidReaderSDK androidReaderSDK = getSDK(context);
            // Without an SDK, because folder generation failed, the method returns after onStart
            // alone and the listener gets no onFinish.
            if (androidReaderSDK == null) {
                return;
            }
            // The combined id is passed as the SDK's book id. The LicenseStore later splits that
            // same id back into book, version and content type.
            androidReaderSDK.importEPub(bookObject.book_path, bookObject.getIdCombineVersion(), new DRMSessionHandler() {
                @Override
                public void onCreated(DRMSession session) {
                    ReaderLogger.debug("DRMSessionHandler", "on created");
                    session.fetchAllKeys();
                }

                @Override
                public void onDRMFailure(DRMFailure failure) {
                    ReaderLogger.debug("DRMSessionHandler", "on DRM failure " + failure);
                    if (bookObject != null) {
                        GaUtils.getInstant(context).sendEventTechnology(context, " Lấy lại DRM key - Sau API", titleBook + "-" + bookObject.getId() + "-KEY:-FAIL:" + failure);
                    }
                    OnGetDRMToolListener onGetDRMToolListener = listener;
                    if (onGetDRMToolListener != null) {
                        onGetDRMToolListener.onFinish(false);
                    }
                }

                @Override
                public void onResourceFailure(ResourceFailure failure) {
                    ReaderLogger.debug("DRMSessionHandler", "on resource failure " + failure);
                    if (failure != null) {
                        GaUtils.getInstant(context).sendEventTechnology(context, " Lấy lại DRM key - Sau API", " -" + bookObject.getId() + "- -" + failure.toString());
                    }
                    OnGetDRMToolListener onGetDRMToolListener = listener;
                    if (onGetDRMToolListener != null) {
                        onGetDRMToolListener.onFinish(false);
                    }
                }

                @Override
                public void onLicensesReceived() {
                    OnGetDRMToolListener onGetDRMToolListener = listener;
                    if (onGetDRMToolListener != null) {
                        onGetDRMToolListener.onFinish(true);
                    }
                }

                @Override
                public void onKeyRequested(final String requestId, String bookId, final String keyRequest, final LicenseUpdater licenseUpdater) {
                    GaUtils.getInstant(context).sendEventTechnology(context, " Lấy lại DRM key - Truoc API", " -" + bookId + "-KEY:" + keyRequest);
                    PreLogin prelogin = AccountUtil.getPreLogin();
                    // Built from the pre-login token and user, the book, its content type, the
                    // request id and the key request. The same values, except the token, are also
                    // sent as plain parameters below.
                    String code = StringUtil.getSecureCode(prelogin.token, prelogin.user, bookId, bookObject.getContent_type(), requestId, keyRequest);
                    // LinkedHashMap iterates in insertion order, so the parameters keep the order
                    // in which they are put.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("account", prelogin.user);
                    map.put("secure_code", code);
                    map.put("content_id", bookId);
                    map.put("content_type", bookObject.getContent_type());
                    map.put("request_id", requestId);
                    map.put("request_key", keyRequest);
                    map.put("os", "android");
                    map.put("app_version", StringUtil.getVesionApp(context));
                    map.put("id", DeviceUtil.getDeviceId(context));
                    WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DRMKEY).params(map).dataType(new TypeToken<DrmKeyObject>() {
                    }.getType()).callBack(new FaRequest.RequestCallBack<DrmKeyObject>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure of the key API call itself is reported to the SDK for this
                            // request id as UNDEFINED.
                            licenseUpdater.onDRMFailure(requestId, DRMFailureReason.UNDEFINED);
                        }

                        @Override
                        public void onFinish(final DrmKeyObject result) {
                            if (result != null) {
                                // The blocking OkHttp execute runs on a new thread, so the thread
                                // delivering the key API callback is not held while the license
                                // server answers.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String key = result.getDrm_key();
                                            MediaType mediaType = MediaType.parse("text/plain");
                                            RequestBody body = RequestBody.create(mediaType, key);
                                            Request request = new Request.Builder().url(DRMTool.URL_DRM).post(body).build();
                                            OkHttpClient client = new OkHttpClient();
                                            Response response = client.newCall(request).execute();
                                            // Only status 200 counts as success, and its body is
                                            // the license text. Any other status, for example 401
                                            // or 500, is reported as UNAUTHORIZED_USER.
                                            if (response.code() == 200) {
                                                String keyRespone = response.body().string();
                                                licenseUpdater.onLicenseReceived(requestId, keyRespone);
                                                GaUtils.getInstant(context).sendEventTechnology(context, " Lấy lại DRM key - Sau API", titleBook + "-" + bookObject.getId() + "-KEY:" + "-SUCCESS" + response.code() + "-" + response.message());
                                                return;
                                            }
                                            licenseUpdater.onDRMFailure(requestId, DRMFailureReason.UNAUTHORIZED_USER);
                                        } catch (Exception e) {
                                            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                                                GaUtils.getInstant(context).sendEventTechnology(context, " Lấy lại DRM key - Sau API", titleBook + "-" + bookObject.getId() + "-KEY:-FAIL:" + e.getMessage());
                                            }
                                            // Only a ConnectException whose message contains
                                            // "Failed to connect to" maps to
                                            // FAILED_TO_CONNECT_TO_SERVER. Every other exception
                                            // becomes UNDEFINED.
                                            if ((e instanceof ConnectException) && e.getMessage().contains("Failed to connect to")) {
                                                licenseUpdater.onDRMFailure(requestId, DRMFailureReason.FAILED_TO_CONNECT_TO_SERVER);
                                            } else {
                                                licenseUpdater.onDRMFailure(requestId, DRMFailureReason.UNDEFINED);
                                            }
                                        }
                                    }
                                }).start();
                            } else {
                                // With no key object, the failure is reported with a fixed message
                                // string in the request-id argument.
                                licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                            }
                        }
                    }).doRequest();
                }
            });
        } catch (Exception e) {
            // Any exception while getting the SDK or starting the import ends with
            // onFinish(false).
            e.printStackTrace();
            if (listener != null) {
                listener.onFinish(false);
            }
        }
    }

    /**
     * Returns the shared SDK built with the default EPUB folder. For example, after getOakSDK has
     * set isSDKOak, the first getSDK clears the flag and builds a new instance, and a second
     * getSDK returns that same instance. A NullPointerException from either folder generator
     * yields null and leaves sdk unchanged.
     */
    public static AndroidReaderSDK getSDK(Context context) {
        String epubFolder;
        String resourceFolder;
        if (isSDKOak) {
            isSDKOak = false;
            try {
                epubFolder = TaskAction.genEpubDirectionFolderSDKEpub();
            } catch (NullPointerException e) {
                return null;
            }
            try {
                resourceFolder = TaskAction.genResourceDirectionSDK();
            } catch (NullPointerException e2) {
                return null;
            }
            sdk = new AndroidReaderSDK(getStoreLicent(context), epubFolder, resourceFolder);
            return sdk;
        }
        if (sdk == null) {
            try {
                epubFolder = TaskAction.genEpubDirectionFolderSDKEpub();
            } catch (NullPointerException e3) {
                return null;
            }
            try {
                resourceFolder = TaskAction.genResourceDirectionSDK();
            } catch (NullPointerException e4) {
                return null;
            }
            sdk = new AndroidReaderSDK(getStoreLicent(context), epubFolder, resourceFolder);
        }
        return sdk;
    }

    /**
     * Returns the shared SDK built with the folder generated for bookObj. When isSDKOak is already
     * set and sdk exists, the cached instance is returned whatever book is passed. Otherwise the
     * flag is set and a new instance replaces sdk.
     */
    public static AndroidReaderSDK getOakSDK(Context context, BookObj bookObj) {
        String epubOakDirection;
        String resourceDirection;
        String epubOakDirection2;
        String resourceDirection2;
        if (isSDKOak) {
            if (sdk == null) {
                try {
                    epubOakDirection2 = TaskAction.genEpubOakDirectionFolderSDKEpub(bookObj);
                } catch (NullPointerException e) {
                    return null;
                }
                try {
                    resourceDirection2 = TaskAction.genResourceDirectionSDK();
                } catch (NullPointerException e2) {
                    return null;
                }
                sdk = new AndroidReaderSDK(getStoreLicent(context), epubOakDirection2, resourceDirection2);
            }
        } else {
            isSDKOak = true;
            try {
                epubOakDirection = TaskAction.genEpubOakDirectionFolderSDKEpub(bookObj);
            } catch (NullPointerException e3) {
                return null;
            }
            try {
                resourceDirection = TaskAction.genResourceDirectionSDK();
            } catch (NullPointerException e4) {
                return null;
            }
            sdk = new AndroidReaderSDK(getStoreLicent(context), epubOakDirection, resourceDirection);
        }
        return sdk;
    }

    private static LicenseStore getStoreLicent(final Context context) {
        // The account id is read once, so a store built under one account keeps querying that
        // account's rows for as long as it is used.
        final String userID = AccountUtil.getInstance().getAccountId();
        return new LicenseStore() {
            @Override
            public String getLicense(String idCombineVersion, String keyID) {
                try {
                    String version = DRMCheck.parseVersion(idCombineVersion);
                    String bookId = DRMCheck.parseBookid(idCombineVersion);
                    String contentType = DRMCheck.parseContentType(idCombineVersion);
                    RealmResults<KeyStoreRealm> realmResults = Realm.getDefaultInstance().where(KeyStoreRealm.class).equalTo("userId", userID).equalTo("bookId", Integer.valueOf(Integer.parseInt(bookId))).equalTo("keyId", keyID).equalTo("version", version).equalTo("content_type", contentType).findAll();
                    if (realmResults != null && realmResults.size() > 0) {
                        return realmResults.get(0).getKey();
                    }
                    String key = SharePreferenceUtils.getSharedPreferences(context, "KEY_DRM_SHAREPRE");
                    if (!StringUtil.isEmpty(key)) {
                        return key;
                    }
                    return null;
                } catch (Exception e) {
                    String key2 = SharePreferenceUtils.getSharedPreferences(context, "KEY_DRM_SHAREPRE");
                    if (!StringUtil.isEmpty(key2)) {
                        return key2;
                    }
                    return null;
                }
            }

            @Override
            public boolean hasLicense(String idCombineVersion, String keyID) {
                String version = DRMCheck.parseVersion(idCombineVersion);
                String bookId = DRMCheck.parseBookid(idCombineVersion);
                String contentType = DRMCheck.parseContentType(idCombineVersion);
                try {
                    RealmResults<KeyStoreRealm> realmResults = Realm.getDefaultInstance().where(KeyStoreRealm.class).equalTo("userId", userID).equalTo("bookId", Integer.valueOf(Integer.parseInt(bookId))).equalTo("keyId", keyID).equalTo("version", version).equalTo("content_type", contentType).findAll();
                    if (realmResults != null && realmResults.size() > 0) {
                        SharePreferenceUtils.saveSharedPreferences(context, "KEY_DRM_SHAREPRE", realmResults.get(0).getKey());
                        KeyStoreRealm keyStoreRealm = realmResults.get(0);
                        keyStoreRealm.getKey();
                        return keyStoreRealm.isRightKey();
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void storeLicense(String idCombineVersion, final String keyID, String key) {
                // An empty key is ignored, and the key must be non-null or this check throws.
                if (key.isEmpty()) {
                    return;
                }
                final String version = DRMCheck.parseVersion(idCombineVersion);
                final String bookid = DRMCheck.parseBookid(idCombineVersion);
                GaUtils.getInstant(context).sendEventTechnology(context, "DRM key - Trước check reader", " -" + bookid + "-KEY:");
                final String content_type = DRMCheck.parseContentType(idCombineVersion);
                // Unmanaged object holding the values to write; its fields are copied into the
                // Realm row inside the transaction.
                final KeyStoreRealm license = new KeyStoreRealm(userID, Integer.parseInt(bookid), keyID, key, version, content_type);
                try {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<KeyStoreRealm> realmResults = realm.where(KeyStoreRealm.class).equalTo("userId", userID).equalTo("bookId", Integer.valueOf(Integer.parseInt(bookid))).equalTo("keyId", keyID).equalTo("version", version).equalTo("content_type", content_type).findAll();
                    KeyStoreRealm realmExp = null;
                    if (realmResults != null && realmResults.size() > 0) {
                        realmExp = realmResults.get(0);
                    }
                    // Inserts a new row when none matches, and otherwise updates the key of the
                    // first match. Storing twice under the same five-part identity therefore
                    // updates instead of adding a row.
                    if (realmExp == null) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm2) {
                                KeyStoreRealm key2 = realm2.createObject(KeyStoreRealm.class);
                                key2.setUserId(license.getUserId());
                                key2.setBookId(license.getBookId());
                                key2.setContent_type(license.getContent_type());
                                key2.setKey(license.getKey());
                                key2.setKeyId(license.getKeyId());
                                key2.setVersion(license.getVersion());
                                GaUtils.getInstant(context).sendEventTechnology(context, "DRM key - Sau check reader", " -" + bookid + "-KEY:" + "-FAIL");
                            }
                        });
                    } else {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm2) {
                                // Re-runs the same query inside the transaction and updates only
                                // the key of the first match, since the other fields already equal
                                // the query values.
                                RealmResults<KeyStoreRealm> realmResults2 = realm2.where(KeyStoreRealm.class).equalTo("userId", userID).equalTo("bookId", Integer.valueOf(Integer.parseInt(bookid))).equalTo("keyId", keyID).equalTo("version", version).equalTo("content_type", content_type).findAll();
                                if (realmResults2 != null && realmResults2.size() > 0) {
                                    KeyStoreRealm keyStoreRealm = realmResults2.get(0);
                                    keyStoreRealm.setKey(license.getKey());
                                    GaUtils.getInstant(context).sendEventTechnology(context, "DRM key - Sau check reader", " -" + bookid + "-KEY:" + "-SUCCESS");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void removeLicense(String idCombineVersion, String keyID) {
                // An empty key id is ignored. Deletion by the five-part identity is left to
                // RealmUtil, and any failure is only printed.
                if (keyID.isEmpty()) {
                    return;
                }
                String version = DRMCheck.parseVersion(idCombineVersion);
                String bookId = DRMCheck.parseBookid(idCombineVersion);
                String contentType = DRMCheck.parseContentType(idCombineVersion);
                try {
                    RealmUtil.newInstance().deleteKeyRealm(userID, Integer.parseInt(bookId), keyID, version, contentType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
