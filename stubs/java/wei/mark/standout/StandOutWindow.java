// Stand-in for wei.mark.standout.StandOutWindow (StandOut floating-window library by pingpongboss, never
// published): a Service that shows floating windows over other apps. show/closeAll/getCloseIntent send intents
// to the subclass service; it builds a Window per id, fills it through createAndAttachView, adds it to the
// WindowManager with getParams, and keeps a persistent notification whose tap sends
// getPersistentNotificationIntent.
package wei.mark.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {

    public static final String ACTION_SHOW = "SHOW";
    public static final String ACTION_CLOSE = "CLOSE";
    public static final String ACTION_CLOSE_ALL = "CLOSE_ALL";
    private static final String CHANNEL = "standout";

    private final SparseArray<Window> mWindows = new SparseArray<>();
    private WindowManager mWindowManager;

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).putExtra("id", id).setAction(ACTION_SHOW));
    }

    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
    }

    public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).putExtra("id", id).setAction(ACTION_CLOSE);
    }

    public abstract String getAppName();

    public abstract int getAppIcon();

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    public int getFlags(int id) {
        return 0;
    }

    public String getPersistentNotificationMessage(int id) {
        return "";
    }

    public Intent getPersistentNotificationIntent(int id) {
        return null;
    }

    public final Window getWindow(int id) {
        return mWindows.get(id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra("id", 0);
            // Only the show, close and close-all actions are handled, and any other action does
            // nothing, unlike StandOut, which also answers hide, restore and send-data intents.
            if (ACTION_SHOW.equals(intent.getAction())) {
                show(id);
            } else if (ACTION_CLOSE.equals(intent.getAction())) {
                close(id);
            } else if (ACTION_CLOSE_ALL.equals(intent.getAction())) {
                while (mWindows.size() > 0) close(mWindows.keyAt(0));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        while (mWindows.size() > 0) close(mWindows.keyAt(0));
        super.onDestroy();
    }

    private void show(int id) {
        if (mWindows.get(id) != null) return;
        Window window = new Window(this, id, getFlags(id));
        createAndAttachView(id, window);
        StandOutLayoutParams params = getParams(id, window);
        window.setLayoutParams(params);
        mWindowManager.addView(window, params);
        mWindows.put(id, window);
        startForeground(getClass().hashCode() + id, buildNotification(id));
    }

    private void close(int id) {
        Window window = mWindows.get(id);
        if (window == null) return;
        mWindows.remove(id);
        mWindowManager.removeView(window);
        if (mWindows.size() == 0) {
            stopForeground(true);
            stopSelf();
        }
    }

    private Notification buildNotification(int id) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getAppName(), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(getAppIcon()).setContentTitle(getAppName())
                .setContentText(getPersistentNotificationMessage(id)).setOngoing(true);
        Intent intent = getPersistentNotificationIntent(id);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getService(this, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /** Window layout parameters of a floating window: position (x, y) from the top left and a drag threshold. */
    public class StandOutLayoutParams extends WindowManager.LayoutParams {

        public int threshold;

        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH | FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            if (Utils.isSet(getFlags(id), StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE)) {
                flags |= FLAG_NOT_FOCUSABLE;
            }
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos;
            y = ypos;
            threshold = 10;
        }
    }
}
