/*
 * On each network broadcast, waits 5 s and then checks whether a chapter's audio is current. If
 * the network is back, it asks for an audio retry with a "retry audio" broadcast. If the network
 * is down and playback has stopped, it polls every 5 s. ISRETRY and numberRetry are static, so all
 * instances share one retry flag and one poll counter.
 */
package anim.dqh.tvw.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import anim.dqh.tvw.service.PlayerUtil;

import com.vn.fa.base.util.NetworkUtil;

public class NetworkChangeReceiverV2 extends BroadcastReceiver {
    public static final String CONNECT_TO_MOBILE = "MOBILE";
    public static final String CONNECT_TO_WIFI = "WIFI";
    public static final String NOT_CONNECT = "NOT_CONNECT";
    /**
     * Set when a retry broadcast goes out. Nothing in this class clears it, so further retries
     * wait for other code to reset it.
     */
    public static boolean ISRETRY;
    /**
     * Counts disconnected polls; reset to 0 only when it reaches 6.
     */
    public static int numberRetry;
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Kept so the delayed runs in checkHandleRetry can check connectivity and broadcast after
     * onReceive has returned.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Checks run 5 s after the broadcast, so a quick drop and return is judged by the state at
        // that later moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(context)) {
                    if (PlayerUtil.getCurrentChapterAudioPlay() != null && !NetworkChangeReceiverV2.ISRETRY) {
                        NetworkChangeReceiverV2.ISRETRY = true;
                        Intent intentRetry = new Intent("retry audio");
                        context.sendBroadcast(intentRetry);
                    }
                } else {
                    if (PlayerUtil.getCurrentChapterAudioPlay() != null && !PlayerUtil.isPlaying()) {
                        checkHandleRetry();
                    }
                }
            }
        }, 5000);
    }

    private void checkHandleRetry() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting from 0, six disconnected polls raise the counter to 6 and the seventh
                // resets it. Polling therefore stops about 35 s after it began unless the network
                // returns.
                if (NetworkChangeReceiverV2.numberRetry < 6) {
                    if (NetworkUtil.isConnected(mContext)) {
                        // Rechecks that audio is still loaded and stopped, since that may have
                        // changed during the wait. A reconnect ends polling without resetting
                        // numberRetry.
                        if (PlayerUtil.getCurrentChapterAudioPlay() != null && !PlayerUtil.isPlaying() && !NetworkChangeReceiverV2.ISRETRY) {
                            NetworkChangeReceiverV2.ISRETRY = true;
                            Intent intentRetry = new Intent("retry audio");
                            mContext.sendBroadcast(intentRetry);
                        }
                    } else {
                        NetworkChangeReceiverV2.numberRetry++;
                        NetworkChangeReceiverV2.this.checkHandleRetry();
                    }
                } else {
                    NetworkChangeReceiverV2.numberRetry = 0;
                }
            }
        }, 5000);
    }
}
