package anim.dqh.tvw.firebase.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.tarot.view.TarotActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Push notifications: generateNotification shows a pushed message as a system notification that
 * reopens the app with the message's fields; handleNotify opens the screen a notification, a deep
 * link or a promo banner points to, from its type and data.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "push_notification";

    /**
     * Types carried in BUNDLE_NOTIFY_TYPE (deep links use the same numbers).
     */
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_CATEGORY = 3;
    private static final int TYPE_NEWS = 4;
    private static final int TYPE_COLLECTION = 11;
    private static final int TYPE_COMIC = 17;
    private static final int TYPE_PACKAGE = 19;
    private static final int TYPE_AUDIO = 24;
    private static final int TYPE_BOOK_RETAIL = 31;
    private static final int TYPE_COMMENT = 37;
    private static final int TYPE_TAROT = 50;

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Shows title and message of the pushed bundle; a tap opens the main screen with the bundle
     * as extras, which it passes to handleNotify.
     */
    public void generateNotification(Bundle bundle) {
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        if (StringUtil.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_waka_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(requestCode, builder.build());
    }

    /**
     * Opens what the bundle's type and data point to. Unknown types with a web address as data
     * open it in the in-app web page; anything else is ignored.
     */
    public static void handleNotify(Context ctx, Bundle bundle) {
        if (ctx == null || bundle == null) return;
        String type = bundle.getString(Const.BUNDLE_NOTIFY_TYPE);
        String data = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
        if (StringUtil.isEmpty(type)) return;
        int typeNotify;
        try {
            typeNotify = Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (bundle.containsKey("message") && AccountUtil.getInstance().isLogin() && !StringUtil.isEmpty(data)) {
            // Pushed messages (they carry "message") are counted when opened.
            TaskAction.logClickNotification(ctx, data);
        }
        try {
            if (typeNotify == Const.GIFT_CODE) {
                TaskAction.showVipCode(ctx, data);
            } else if (typeNotify == TYPE_TAROT) {
                ctx.startActivity(new Intent(ctx, TarotActivity.class));
            } else if (typeNotify == TYPE_PACKAGE) {
                ctx.startActivity(new Intent(ctx, RegisterVipActivity.class));
            } else if (typeNotify == TYPE_COMMENT) {
                openComment(ctx, bundle, data);
            } else if (StringUtil.isEmpty(data)) {
                return;
            } else if (typeNotify == TYPE_BOOK) {
                TaskAction.goDetailBook(ctx, Integer.parseInt(data.trim()), "book");
            } else if (typeNotify == TYPE_BOOK_RETAIL) {
                TaskAction.goDetailBook(ctx, Integer.parseInt(data.trim()), "book_retail");
            } else if (typeNotify == TYPE_CATEGORY) {
                TaskAction.gotoCategory(ctx, data.trim());
            } else if (typeNotify == TYPE_NEWS) {
                TaskAction.loadAndShowNew(ctx, data.trim());
            } else if (typeNotify == TYPE_COLLECTION) {
                TaskAction.gotoCollection(ctx, Integer.parseInt(data.trim()), parseInt(bundle.getString(Const.BUNDLE_NOTIFY_IS_XBOL)));
            } else if (typeNotify == TYPE_COMIC) {
                TaskAction.goDetailComic(ctx, Integer.parseInt(data.trim()));
            } else if (typeNotify == TYPE_AUDIO) {
                TaskAction.goDetailAudio(ctx, Integer.parseInt(data.trim()));
            } else if (data.startsWith("http")) {
                NavUtils.showWebFragment(ctx, data, bundle.getString(Const.BUNDLE_NOTIFY_TITLE, ""));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply to the user's comment; data is "<something>-<book id>[-...]". An open reader takes it
     * itself; otherwise the book opens with its comment notifications shown.
     */
    private static void openComment(Context ctx, Bundle bundle, String data) {
        if (StringUtil.isEmpty(data)) return;
        if (WakaAplication.get().getCurrentActivity() instanceof WakaReaderScreen) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_READER_NOTIFY, bundle));
            return;
        }
        String[] parts = data.split("-");
        if (parts.length < 2) return;
        String contentType = bundle.getString(Const.BUNDLE_NOTIFY_CONTENT_TYPE);
        TaskAction.goDetailBook(ctx, Integer.parseInt(parts[1].trim()),
                "book_retail".equalsIgnoreCase(contentType) ? "book_retail" : "book");
    }

    private static int parseInt(String value) {
        if (StringUtil.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
