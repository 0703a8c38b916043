/*
 * Runs the book reader screen's network calls. Each public method builds an ordered parameter map
 * from the stored login (user, token, account type), the device id and a secure code, sends one
 * request, and passes the result to the view from getMvpView(). That result is either data, a load
 * error tagged with a request type, or a session-timeout event posted on the EventBus. Reading
 * progress is handled apart from this: checkLevelUp compares accumulated reading time with level
 * thresholds kept in static fields of PersonalYourFragment. On a match it calls checkGift, which
 * reports the read time to the server, and on success checkShowGift schedules a delayed gift
 * request. Two instance flags stop the same toasts and gift checks from repeating across calls.
 */
package anim.dqh.tvw.reader.book;

import android.content.Context;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.api.ApiGetLinkChapterDownload;
import anim.dqh.tvw.api.ApiGetLinkDownload;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.AchievementSub;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.model.MapWakaObj;
import anim.dqh.tvw.model.MemberObj;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class BookReaderPresenter extends BasePresenter<BookReaderLoadView> {
    /**
     * Set once the upcoming-level toast has shown, so later checkLevelUp calls at the same point
     * stay silent; cleared when the level is actually reached.
     */
    private boolean isShowToast;
    /**
     * Margin before a level threshold at which the upcoming-level toast fires: with a threshold of
     * 55, a sum of exactly 50 triggers it.
     */
    private static final int TIME_REMAIN = 5;
    /**
     * True once checkGift has been started from checkLevelUp; it blocks further gift checks until
     * a level-up on an item whose isFirst() is true clears it again.
     */
    private boolean mIsGiftChecked;
    /**
     * Holds the timer most recently created by checkShowGift; each call replaces the stored
     * reference with a new Timer.
     */
    private Timer mRequestGiftTimer;

    /**
     * Requests the download link for a book or a chapter and hands the raw string response to the
     * view. The content type must be non-null because it is compared with equalsIgnoreCase below.
     */
    public void getLinkDownLoad(final Context context, final BookObj bookObj) {
        String categoryName = bookObj.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the session token, user, account type, item id and content
        // type, the same values that are sent as parameters below.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(bookObj.getId())
                , bookObj.getContent_type());
        // LinkedHashMap keeps insertion order, so the parameters iterate in exactly the order they
        // are put here.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("account_type", preLogin.account_type);
        hashMap.put("secure_code", secureCode);
        hashMap.put("item_id", String.valueOf(bookObj.getId()));
        hashMap.put("content_type", bookObj.getContent_type());
        hashMap.put("os", "android");
        hashMap.put("app_version", StringUtil.getVesionApp(context));
        hashMap.put("id", DeviceUtil.getDeviceId(context));
        hashMap.put("dev", "1");
        // Content type retail_book_chapter, in any letter case, goes to the chapter download API.
        // Every other type goes to the general download API, which has richer error handling.
        if (bookObj.getContent_type().equalsIgnoreCase("retail_book_chapter")) {
            new ApiGetLinkChapterDownload().params(hashMap).callBack(new FaRequest.RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(String response) {
                    // Only a non-null response reaches the view; there is no else branch, so a
                    // null response leaves the view waiting with no callback.
                    if (response != null) {
                        getMvpView().getLinkDownLoad(response);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A chapter failure always reports a load error tagged GET_DOWNLOADIEMOAK,
                    // while the analytics event is sent only when the exception carries a message.
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DOWNLOADIEMOAK);
                    if (e.getMessage() != null) {
                        GaUtils.getInstant(context).sendEventTechnology(context,
                                "Lấy Url tải sách - Sau API",
                                categoryName + "-" + bookObj.getId() + "-" + "error" + e.getMessage());
                    }
                }
            }).doRequest();
        } else {
            new ApiGetLinkDownload().params(hashMap).callBack(new FaRequest.RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(String response) {
                    // As in the chapter branch, a null response is dropped without any view call.
                    if (response != null) {
                        getMvpView().getLinkDownLoad(response);
                    }
                }

                @Override
                public void onError(final Throwable e) {
                    // The whole error path is wrapped, so an exception thrown while logging or
                    // updating the view falls back to the plain toast in the catch block.
                    try {
                        // Logged-in users get an analytics log, a load error and a long toast
                        // naming the book id. A logged-out user instead triggers appReloadCrash on
                        // the view.
                        if (AccountUtil.getInstance().isLogin()) {
                            // The category name and the error text fall back to fixed strings when
                            // empty, so the analytics call never receives an empty field.
                            FirebaseAnalyticsLogEvent.newInstance(context).sendLoadEpubError(bookObj.getContent_type(),
                                    bookObj.getId(), bookObj.getTitle(), (!StringUtil.isEmpty(bookObj.getCategory_name())) ? bookObj.getCategory_name() : "null category",
                                    (!StringUtil.isEmpty(e.getMessage())) ? e.getMessage() : "lỗi download sách");
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GETDOWNLOADITEM);
                            Toast.makeText(context, (!StringUtil.isEmpty(e.getMessage())) ? "Lỗi gọi link download:" + e.getMessage() + " id:" + bookObj.getId() : "Lỗi gọi link download id:" + bookObj.getId(), Toast.LENGTH_LONG).show();
                        } else {
                            getMvpView().appReloadCrash();
                        }
                        // Runs for both logged-in and logged-out users, but only when the
                        // exception has a message.
                        if (e.getMessage() != null) {
                            GaUtils.getInstant(context).sendEventTechnology(context,
                                    "Lấy Url tải sách - Sau API",
                                    categoryName + "-" + bookObj.getId() + "-" + "error" + e.getMessage());
                        }
                    } catch (Exception e1) {
                        // Fallback toast when the error handling itself threw; it shows the
                        // message if there is one but omits the book id.
                        Toast.makeText(context, (!StringUtil.isEmpty(e.getMessage())) ? "Lỗi gọi link download:" + e.getMessage() : "Lỗi gọi link download", Toast.LENGTH_LONG).show();
                    }

                }
            }).doRequest();
        }
    }

    /**
     * Checks whether the reading time just recorded reaches, or comes close to, the member's next
     * level. Any exception, for example a missing metric or a level index past the end of
     * listLevel, is swallowed by the outer catch and nothing happens.
     */
    public void checkLevelUp(Context context, int readTime, final BookObj bookObj) {
        try {
            // The member and the level list come from static fields of PersonalYourFragment; if
            // either has not been loaded yet, the check returns with no effect.
            MapWakaObj mapWakaObj = PersonalYourFragment.mapWakaObj;
            if (mapWakaObj == null) return;
            MemberObj mMember = mapWakaObj.getMember();
            if (mMember == null) return;
            //User max level = 20
            if (mMember.getCurrent_col() > 19) return;
            String currentTime = readTime + "";
            //.. check level up ...
            String readingTime = (readTime / 60) + mMember.getMetric().getReading_times() + "";
            List<AchievementSub> listLevel = PersonalYourFragment.listLevel;
            if (listLevel == null) return;
            // The threshold entry is looked up by the member's current level index, so entry 0
            // holds the threshold for reaching level 1.
            AchievementSub item = listLevel.get(mMember.getCurrent_col());
            if (item == null) return;


            // At level 0 only an exact match with the threshold counts, and no upcoming-level
            // warning is given for the first level.
            if (mMember.getCurrent_col() == 0) {
                //read_time tích luy = mốc level up 1  -> Lên level 1
                if (Integer.valueOf(readingTime).intValue() == Integer.valueOf(item.getMetric_val()).intValue()) {
                    // The level is raised only on the cached member object; the gift check below
                    // is what sends the read time to the server.
                    mMember.setCurrent_col(mMember.getCurrent_col() + 1);
                    String mess = context.getResources().getString(R.string.label_notifi_appear);
                    ToastCompat.makeText(context, mess, Toast.LENGTH_LONG).show();
                    // The flag stops checkGift from being started twice. checkGift receives
                    // readTime/60, the same truncated value that was added into the sum above.
                    if (!mIsGiftChecked) {
                        checkGift(context, bookObj, readTime / 60);
                        mIsGiftChecked = true;
                    }
                }
            } else {
                //read_time tích luy < mốc level up 2-> Nhắc người dùng sắp đạt level mới
                if (Integer.valueOf(readingTime).intValue() == (Integer.valueOf(item.getMetric_val()).intValue() - TIME_REMAIN)) {
                    // Reached when the sum is exactly TIME_REMAIN below the threshold, for example
                    // threshold 55 and sum 50. The flag makes the toast show only once per
                    // approach.
                    if (!isShowToast) {
                        String mess = context.getResources().getString(R.string.label_notifi_upcoming_level);
                        ToastCompat.makeText(context, mess, Toast.LENGTH_LONG).show();
                        isShowToast = true;
                    }
                } else
                    //read_time tích luyADD read_time đọc mới = mốc level up 2 -> Lên level 2
                    if (Integer.valueOf(readingTime).intValue() == Integer.valueOf(item.getMetric_val()).intValue()) {
                        // Exact equality is required, so a sum that jumps from below the threshold
                        // to above it in one call matches neither branch and no level-up happens.
                        // Clearing the flag lets the next level's warning show.
                        isShowToast = false;
                        //update level
                        mMember.setCurrent_col(mMember.getCurrent_col() + 1);
                        String mess = context.getResources().getString(R.string.label_notifi_congratulation_level_up);
                        // The server's current date is parsed as year-month-day to get the month
                        // number for the gift message. If parsing fails, month stays 0 and the
                        // toast is still shown.
                        String current_date = PersonalYourFragment.mapWakaObj.getCurrent_date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date d = null;
                        int month = 0;
                        try {
                            d = sdf.parse(current_date);
                            // Formats the parsed date again with pattern MM, which
                            // Integer.parseInt turns into a number from 1 to 12.
                            month = Integer.parseInt(new SimpleDateFormat("MM").format(d));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // A first-of-kind achievement swaps in the gift message, filled with the
                        // achievement name and the month. It also clears mIsGiftChecked so the
                        // gift check below runs even if an earlier one already did.
                        if (item.isFirst()) {
                            mess = context.getResources().getString(R.string.label_notifi_give_gift,
                                    item.getAchievement().getAchievement_name(), month);
                            mIsGiftChecked = false;
                        }
                        ToastCompat.makeText(context, mess, Toast.LENGTH_LONG).show();
                        // For other levels the gift check runs only if none has run since the flag
                        // was last cleared.
                        if (!mIsGiftChecked) {
                            checkGift(context, bookObj, readTime / 60);
                            mIsGiftChecked = true;
                        }
                    }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Adds readingTime to the cached member's reading total, then reports that time to the server.
     * The local total is raised before the request is sent, so it stays raised even when the
     * request fails.
     */
    private void checkGift(final Context context, final BookObj bookObj, int readingTime) {
        int time = (PersonalYourFragment.mapWakaObj.getMember().getMetric().getReading_times() + readingTime);
        PersonalYourFragment.mapWakaObj.getMember().getMetric().setReading_times(time);
        // Listen time is "0" and date_read is empty at this point; date_read is filled in only on
        // failure, just before the record is stored offline.
        final ReadingContentOffline readingContentOffline = new ReadingContentOffline(bookObj.getIdString(),
                bookObj.getContent_type(), bookObj.getTitle(),
                String.valueOf(readingTime), "0", "",
                "");
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, content id, content type, read time, date read and
        // device id, with date read still empty here.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user,
                (readingContentOffline.getContent_id()), readingContentOffline.getContent_type(), readingContentOffline.getRead_time(),
                readingContentOffline.getDate_read(), DeviceUtil.getDeviceId(context));
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("content_type", readingContentOffline.getContent_type());
        hashMap.put("content_id", readingContentOffline.getContent_id());
        hashMap.put("content_name", readingContentOffline.getContent_name());
        hashMap.put("secure_code", secure_code);
        hashMap.put("read_time", readingContentOffline.getRead_time());
        hashMap.put("listen_time", readingContentOffline.getListen_time());
        hashMap.put("date_read", readingContentOffline.getDate_read());
        // The version parameter here is a fixed literal, whereas the other methods read the app
        // version from the context.
        hashMap.put("version", "7.6.9");
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_UPDATEREADTIME)
                .params(hashMap).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject response) {
                // The view is told to update the read time on both success and failure, and the
                // FERENCES_READING_TIME preference is cleared in both paths.
                getMvpView().updateReadTime();
                SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_READING_TIME", "");
                // Only a response with code 0 goes on to the delayed gift check.
                if (response != null && response.getCode() == 0) {
                    checkShowGift(context);
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().updateReadTime();
                // On failure the record is stamped with the current time and saved in the Realm
                // store, so the read time is kept locally.
                readingContentOffline.date_read = StringUtil.getTimeNowZ();
                RealmUtil.newInstance().saveReadTimeContent(readingContentOffline);
                SharePreferenceUtils.saveSharedPreferences(context, "FERENCES_READING_TIME", "");
            }
        }).doRequest();
    }

    /**
     * Posts an event asking the personal screen to reload its time, then schedules a single gift
     * request to run after a delay.
     */
    private void checkShowGift(final Context context) {
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.RELOAD_PERSONAL_TIME));
        final PreLogin preLogin = AccountUtil.getPreLogin();
        // The login is read and the secure code built now, so the delayed task uses the login
        // state from scheduling time rather than from when it runs.
        final String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        // A new Timer is created on every call and its reference stored; the task runs once, on
        // that timer's own thread.
        mRequestGiftTimer = new Timer();
        // The delay is 120 seconds, converted to the milliseconds that Timer.schedule expects.
        mRequestGiftTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Refreshes the user mark before asking for the achievement gift.
                TaskAction.getUserMark(context);
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                hashMap.put("account", preLogin.user);
                hashMap.put("secure_code", secure_code);
                hashMap.put("os", "android");
                WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ACHIEVEMENTGIFT)
                        .params(hashMap).dataType(new TypeToken<VegaObject<GiftReceive>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<GiftReceive>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<GiftReceive> response) {
                        if (response != null && response.getData() != null) {
                            // The gift is shown only when the response carries data; errors and
                            // empty responses are ignored without telling the view.
                            getMvpView().showGift(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).doRequest();
            }
        }, TimeUnit.SECONDS.toMillis(120L));
    }


    /**
     * Asks the server whether a comic chapter has been bought, logs the outcome as an analytics
     * event, and passes the result to the view together with the chapter.
     */
    public void checkBoughtItem(final Context ctx, final ComicChapter comicChapter) {
        final String categoryName = comicChapter.getTitle();
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from token, user, content type and chapter id.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user,
                comicChapter.getContent_type(), String.valueOf(comicChapter.getId()));
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("account_type", preLogin.account_type);
        hashMap.put("content_type", comicChapter.getContent_type());
        hashMap.put("item_id", String.valueOf(comicChapter.getId()));
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(hashMap).dataType(new TypeToken<VegaObject<BoughtItem>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<BoughtItem> response) {
                // Data being present counts as success whatever the code; the analytics event then
                // also records the item's isRead flag.
                if (response.getData() != null) {
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx,
                            "Check sách - Sau API",
                            categoryName + "-" + comicChapter.getId() + "-" + response.getCode()
                                    + "-" + response.getMessage() + "-" + response.getData().isRead());
                    getMvpView().checkBoughtItem(response.getData(), comicChapter);
                } else {
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx,
                            "Check sách - Sau API",
                            categoryName + "-" + comicChapter.getId() + "-" + response.getCode()
                                    + "-" + response.getMessage());
                    // Codes 100 and 101 are treated as an expired session and reported with the
                    // SESSSION_TIME_OUT type instead of the check type.
                    if (response.getCode() == 101 || response.getCode() == 100) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT);
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request always reports the check error type, and logs an analytics
                // event only when the exception has a message.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                if (e.getMessage() != null) {
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx,
                            "Check sách - Sau API",
                            categoryName + "-" + comicChapter.getId() + "-" + e.getMessage());
                }
            }
        }).doRequest();
    }


    /**
     * Loads books related to the given book. Each returned book is marked BOOK_OTHER before the
     * list reaches the view.
     */
    public void loadRelatedBook(final BookObj bookObj, final Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // This secure code covers only the token and the user; the book id is sent as a parameter
        // but is not part of it.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(context));
        hashMap.put("book_id", String.valueOf(bookObj.getId()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RELATEBOOK)
                .params(hashMap).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> response) {
                // A non-empty list is delivered whatever the response code.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_OTHER);
                    }
                    getMvpView().getBookRelated(response.getData());
                } else if (response != null) {
                    if (response.getCode() == 101 || response.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEBOOK);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure reports the same request type as a failed response.
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEBOOK);
            }
        }).doRequest();
    }


    /**
     * Loads item info for a book by its id, with the content type fixed to "book".
     */
    public void loadDetailBookOther(final Context ctx, final int id) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(id));
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("account_type", preLogin.account_type);
        hashMap.put("item_id", String.valueOf(id));
        hashMap.put("secure_code", secure_code);
        hashMap.put("content_type", "book");
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMINFO)
                .params(hashMap).dataType(new TypeToken<VegaObject<BookObj>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BookObj>>() {
            // ctx must be a BaseActivity, because the cast is used to show the loading indicator
            // here and to hide it on both finish and error.
            @Override
            public void onStart() {
                ((BaseActivity) ctx).showLoading();
            }

            @Override
            public void onFinish(VegaObject<BookObj> response) {
                ((BaseActivity) ctx).hideLoading();
                // Code 0 passes the data to the view even if that data is null.
                if (response != null && response.getCode() == 0) {
                    getMvpView().getDetailBookOther(response.getData());
                } else {
                    // A null response falls through to the load-error branch rather than the
                    // session-timeout branch.
                    if (response != null && (response.getCode() == 101 || response.getCode() == 100)) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ITEMINFO);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ((BaseActivity) ctx).hideLoading();
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ITEMINFO);
            }
        }).doRequest();
    }

    /**
     * Performs the same ownership check as the chapter overload, but passes only the bought item
     * to the view and shows toasts on failure.
     */
    public void checkBoughtItem(final Context ctx, final BookObj bookObj) {
        final String categoryName = bookObj != null ? bookObj.getTitle() : null;
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user,
                bookObj.getContent_type(), String.valueOf(bookObj.getId()));
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("account_type", preLogin.account_type);
        hashMap.put("content_type", bookObj.getContent_type());
        hashMap.put("item_id", String.valueOf(bookObj.getId()));
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        hashMap.put("app_version", StringUtil.getVesionApp(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM)
                .params(hashMap).dataType(new TypeToken<VegaObject<BoughtItem>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<BoughtItem> response) {
                // Data being present counts as success whatever the code, and the analytics event
                // records the item's isRead flag.
                if (response.getData() != null) {
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx,
                            "Check sách - Sau API",
                            categoryName + "-" + bookObj.getId() + "-" + response.getCode()
                                    + "-" + response.getMessage() + "-" + response.getData().isRead());
                    getMvpView().checkBoughtItem(response.getData());
                } else {
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx,
                            "Check sách - Sau API",
                            categoryName + "-" + bookObj.getId() + "-" + response.getCode()
                                    + "-" + response.getMessage());
                    // Codes 100 and 101 stop after the analytics event: no toast is shown and no
                    // load error reaches the view.
                    if (response.getCode() != 101 && response.getCode() != 100) {
                        // Any other failure code shows the server's message as a short toast
                        // before the load error is reported.
                        ToastCompat.makeText(ctx, response.getMessage(), Toast.LENGTH_SHORT).show();
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM);
                GaUtils.getInstant(ctx).sendEventTechnology(ctx,
                        "Check sách - Sau API",
                        categoryName + "-" + bookObj.getId() + "-" + e.getMessage());
                // A transport failure shows the common error string rather than a server message.
                ToastCompat.makeText(ctx, ctx.getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
            }
        }).doRequest();
    }

    /**
     * Loads one page of comment notifications for a content item, with the page size fixed at 20.
     */
    public void loadListNotify(Context ctx, int content_id, String content_type, int number) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code includes the page number, the page size "20" and "android", so these
        // must stay in step with the parameters below.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(content_id), content_type,
                String.valueOf(number), "20", "android");
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("page_no", String.valueOf(number));
        hashMap.put("page_size", "20");
        hashMap.put("content_id", String.valueOf(content_id));
        hashMap.put("content_type", content_type);
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFYCOMMENT)
                .params(hashMap).dataType(new TypeToken<VegaObject<List<NotifyComment>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<NotifyComment>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<NotifyComment>> response) {
                // Code 0 with a null or empty list is reported as a load error, so through this
                // path the view cannot tell an empty page from a failure.
                if (response != null && response.getCode() == 0) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        getMvpView().getListNotifi(response.getData());
                    } else {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFYCOMMENT);
                    }
                } else if (response != null && response.getCode() == 101 || response != null && response.getCode() == 100) {
                    // The condition groups as (non-null and code 101) or (non-null and code 100)
                    // because && binds tighter than ||; a null response falls to the else branch.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFYCOMMENT);
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTNOTIFYCOMMENT);
            }
        }).doRequest();
    }

    /**
     * Marks a notification as read and passes the returned comment to the view.
     */
    public void readCommentNotify(Context ctx, String idnotify) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, notification id, device id and "android".
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, idnotify, DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("notify_id", idnotify);
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_READCOMMENTNOTIFY)
                .params(hashMap).dataType(new TypeToken<VegaObject<CommentLevelOne>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CommentLevelOne>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<CommentLevelOne> response) {
                // Code 0 without data calls nothing on the view.
                if (response != null && response.getCode() == 0) {
                    if (response.getData() != null) {
                        getMvpView().readNotify(response.getData());
                    }
                } else if (response != null && response.getCode() == 101 || response != null && response.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_READCOMMENTNOTIFY);
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_READCOMMENTNOTIFY);
            }
        }).doRequest();
    }

    /**
     * Fetches the unread notification count for one content item.
     */
    public void getNumberNotify(Context ctx, int content_id, String content_type) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(content_id), content_type, "android");
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("content_id", String.valueOf(content_id));
        hashMap.put("content_type", content_type);
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_TOTALUNREADCONTENT)
                .params(hashMap).dataType(new TypeToken<VegaObject<Integer>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Integer> response) {
                if (response != null && response.getCode() == 0) {
                    // A count is passed on only when the server returned one; code 0 without data
                    // leaves the view untouched.
                    if (response.getData() != null) {
                        getMvpView().getTotalNumber(response.getData());
                    }
                } else if (response != null && response.getCode() == 101 || response != null && response.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_TOTALUNREADCONTENT);
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_TOTALUNREADCONTENT);
            }
        }).doRequest();
    }

    /**
     * Sends the notify-setting request with status "0" and passes the server's integer data to the
     * view as the status.
     */
    public void loadStatusReceiveNotify(Context ctx, final int type) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, type, device id and "android", but not the status.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(type), DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("type", String.valueOf(type));
        hashMap.put("status", "0");
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ONOFFRECEIVENOTIFY)
                .params(hashMap).dataType(new TypeToken<VegaObject<Integer>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Integer> response) {
                if (response != null && response.getCode() == 0) {
                    // Both setting methods share this view callback; here the status argument
                    // comes from the response data.
                    getMvpView().setStatusReceiveNotify(response, type, response.getData());
                } else if (response != null && response.getCode() == 101 || response != null && response.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ONOFFRECEIVENOTIFY);
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ONOFFRECEIVENOTIFY);
            }
        }).doRequest();
    }

    /**
     * Sends the chosen status for the given notify type. On success the view receives the type and
     * status that were sent, not values read from the response.
     */
    public void setStatusReceiveNotify(Context ctx, final int type, final int status) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(type), DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("type", String.valueOf(type));
        hashMap.put("status", String.valueOf(status));
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(ctx));
        // Uses the same request type as loadStatusReceiveNotify; the two differ only in the status
        // parameter and in how the result reaches the view.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ONOFFRECEIVENOTIFY)
                .params(hashMap).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject response) {
                if (response != null && response.getCode() == 0) {
                    getMvpView().setStatusReceiveNotify(response, type, status);
                } else if (response != null && response.getCode() == 101 || response != null && response.getCode() == 100) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                } else {
                    getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ONOFFRECEIVENOTIFY);
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_ONOFFRECEIVENOTIFY);
            }
        }).doRequest();
    }

    /**
     * Loads related books from a separate endpoint and otherwise mirrors loadRelatedBook, handing
     * the results to getBookRelatedForXbol.
     */
    public void loadRelatedForXbol(final BookObj bookObj, final Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("account", preLogin.user);
        hashMap.put("secure_code", secure_code);
        hashMap.put("os", "android");
        hashMap.put("id", DeviceUtil.getDeviceId(context));
        hashMap.put("book_id", String.valueOf(bookObj.getId()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RELATEBOOKXBOL)
                .params(hashMap).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> response) {
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_OTHER);
                    }
                    getMvpView().getBookRelatedForXbol(response.getData());
                } else if (response != null) {
                    if (response.getCode() == 101 || response.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else {
                        // A failed response reports the GET_RELATEBOOK type, while a transport
                        // error reports GET_RELATEBOOKXBOL, so a view keyed on type sees two
                        // different types for this one call.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEBOOK);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_RELATEBOOKXBOL);
            }
        }).doRequest();
    }


}
