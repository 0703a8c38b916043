package anim.dqh.tvw;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;

/**
 * The app as it starts on a device without Play services (robolectric.properties): the ad-id service that the Facebook
 * SDK binds to in the Application's onCreate is not there, so its install report does not wait for it forever and hold
 * a background thread that later downloads need. It has a phone's memory class, by which the image loader sizes the
 * images it decodes (comic pages).
 */
public class DeviceApplication extends WakaAplication {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryClass(256);
        super.onCreate();
    }
}
