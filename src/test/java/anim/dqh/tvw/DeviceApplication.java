package anim.dqh.tvw;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.view.View;
import android.view.WindowManagerGlobal;

/**
 * The app as it starts on a device without Play services (robolectric.properties): the ad-id service that the Facebook
 * SDK binds to in the Application's onCreate is not there, so its install report does not wait for it forever and hold
 * a background thread that later downloads need. It has a phone's memory class, by which the image loader sizes the
 * images it decodes (comic pages). Its windows are hidden when a test ends: else a frame that one of them had asked for
 * would draw it, with the graphics of the ended test, in the next.
 */
public class DeviceApplication extends WakaAplication {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryClass(256);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.getRootView(name).setVisibility(View.GONE);
        }
        super.onTerminate();
    }
}
