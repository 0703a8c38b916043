/*
 * Handles Firebase Cloud Messaging callbacks for the app. When the token changes, it reports the
 * token to a server task together with the device id and stores it in preferences. When a data
 * message arrives, it copies a fixed set of keys into a Bundle and shows a notification built from
 * it. For one notification type it also reloads the notify total and posts an EventBus event.
 */
package anim.dqh.tvw.firebase.fcm;

import android.os.Bundle;

import androidx.annotation.NonNull;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.firebase.notification.NotificationUtils;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.FcmSharePreferenceUtil;
import anim.dqh.tvw.utils.HelperUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vn.fa.base.util.DeviceUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WakaFirebaseMessagingService extends FirebaseMessagingService {
    public final static String TAG = WakaFirebaseMessagingService.class.getName();
    /**
     * Replaced with a new NotificationUtils, built from the application context, on every data
     * message.
     */
    private NotificationUtils mNotificationUtil;

    public WakaFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(@NonNull String refreshedToken) {
        super.onNewToken(refreshedToken);
        sendRegistrationToServer(refreshedToken);

    }

    private void sendRegistrationToServer(String token) {
        // The first argument is sent as an empty string and the platform as "android", along with
        // the device id and the new token.
        TaskAction.updateNotificationDevice("", "android", DeviceUtil.getDeviceId(this), token);
        FcmSharePreferenceUtil.storeRegistrationId(this, token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String remoteMessageLog = "remoteMessage: " + remoteMessage.getFrom();
        try {
            // Messages without a data payload are skipped, because only the data map drives the
            // notification.
            if (remoteMessage.getData().size() > 0) {
                String dataPayloadLog = "Data Payload: " + remoteMessage.getData().toString();
                Map<String, String> data = remoteMessage.getData();
                Bundle bundle = new Bundle();
                // Each key is copied whether or not it exists, so a missing key puts a null value
                // into the bundle.
                bundle.putString("title", data.get("title"));
                bundle.putString("message", data.get("message"));
                bundle.putString("url_img", data.get("url_img"));
                bundle.putString(Const.BUNDLE_NOTIFY_BOOK_ID, data.get(Const.BUNDLE_NOTIFY_BOOK_ID));
                bundle.putString(Const.BUNDLE_NOTIFY_CONTENT_TYPE, data.get(Const.BUNDLE_NOTIFY_CONTENT_TYPE));
                bundle.putString(Const.BUNDLE_NOTIFY_TYPE, data.get(Const.BUNDLE_NOTIFY_TYPE));
                bundle.putString(Const.BUNDLE_NOTIFY_DATA, data.get(Const.BUNDLE_NOTIFY_DATA));
                bundle.putString(Const.BUNDLE_PARENT_ID, data.get(Const.BUNDLE_PARENT_ID));
                bundle.putString(Const.BUNDLE_NOTIFY_TITLE, data.get(Const.BUNDLE_NOTIFY_TITLE));
                bundle.putString(Const.BUNDLE_NOTIFY_IS_XBOL, data.get(Const.BUNDLE_NOTIFY_IS_XBOL));
                bundle.putString(Const.BUNDLE_NOTIFY_IS_COLLECTION_NAME, data.get(Const.BUNDLE_NOTIFY_IS_COLLECTION_NAME));

                mNotificationUtil = new NotificationUtils(getApplicationContext());
                mNotificationUtil.generateNotification(bundle);
                // Runs only after the notification has been shown. If the type key is missing,
                // data.get returns null and equalsIgnoreCase throws. The catch below then swallows
                // it, so the notification stays shown but the total is not reloaded.
                if (data.get(Const.BUNDLE_NOTIFY_TYPE).equalsIgnoreCase("37")) {
                    // Both branches do the same reload and post. This happens when the app is in
                    // the foreground, or when it is in the background but still running.
                    if (!HelperUtils.isAppIsInBackground(getApplicationContext())) {
                        TaskAction.loadTotalNotify(this);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_TOTAL_NOTIFY, bundle));
                    } else {
                        if (HelperUtils.isAppRunning(getApplicationContext())) {
                            TaskAction.loadTotalNotify(this);
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_TOTAL_NOTIFY, bundle));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while copying or dispatching is only printed, so the exception does not
            // leave this method.
            e.printStackTrace();
        }
    }
}
