/*
 * Tracks the device's connection type in static fields, updated on each broadcast and by every
 * getNetworkStatus call that finds an active network. Static checks let other code read this
 * without a receiver instance. The context from the last broadcast is cached so isConnected can
 * query live state; before any broadcast it falls back to the stored status, which starts as off.
 * checkHandleRetry polls like the loop in NetworkChangeReceiverV2, using this class's own static
 * flag and counter.
 */
package anim.dqh.tvw.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import anim.dqh.tvw.service.PlayerUtil;

import com.vn.fa.base.util.NetworkUtil;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkStatusReceiver.class.getSimpleName();

    public static boolean ISRETRY;
    /**
     * The last non-null context seen by onReceive; null until the first broadcast.
     */
    static Context context;
    public final static int CONNECTION_TYPE_OFF = 0;
    public final static int CONNECTION_TYPE_WIFI = 1;
    public final static int CONNECTION_TYPE_3G = 2;
    /**
     * The last stored status, one of the CONNECTION_TYPE values, written by getNetworkStatus as a
     * side effect.
     */
    public static int networkStatus = 0;
    public static int numberRetry;

    @Override
    public void onReceive(final Context context, Intent intent) {
        getNetworkStatus(context);
        networkStatus = getNetworkStatus(context);

        // Only a non-null context replaces the cached one, so isConnected keeps the last usable
        // one.
        if (context != null) {
            NetworkStatusReceiver.context = context;
        }
    }

    private void checkHandleRetry() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Up to six disconnected polls run 5 s apart; then the counter resets and polling
                // stops.
                if (numberRetry < 6) {
                    if (NetworkUtil.isConnected(context)) {
                        if (PlayerUtil.getCurrentChapterAudioPlay() != null && !PlayerUtil.isPlaying() && !ISRETRY) {
                            ISRETRY = true;
                            Intent intentRetry = new Intent("retry audio");
                            context.sendBroadcast(intentRetry);
                        }
                    } else {
                        numberRetry++;
                        checkHandleRetry();
                    }
                } else {
                    numberRetry = 0;
                }
            }
        }, 5000);
    }


    /**
     * Prefers a live query through the cached context; without one, it reports the last stored
     * status.
     */
    public static boolean isConnected() {
        if (context != null) {
            return getNetworkStatus(context) != CONNECTION_TYPE_OFF;
        } else {
            return networkStatus != CONNECTION_TYPE_OFF;
        }
    }

    public static boolean isHaveNetwork(Context context) {
        return getNetworkStatus(context) != CONNECTION_TYPE_OFF;
    }

    /**
     * Any connected network that is not Wi-Fi, mobile or otherwise, is reported as
     * CONNECTION_TYPE_3G.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // With no active network this returns off without writing networkStatus, so the field
        // keeps its old value unless the caller stores the result.
        if (activeNetwork == null)
            return CONNECTION_TYPE_OFF;

        if (activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                networkStatus = CONNECTION_TYPE_WIFI;
            } else {
                networkStatus = CONNECTION_TYPE_3G;
            }
        } else {
            networkStatus = CONNECTION_TYPE_OFF;
        }
        return networkStatus;
    }

}
