/*
 * Turns NetworkUtil's connectivity check into a two-value status and passes it to a single
 * listener on each broadcast. getNetworkStatus can also read the current state on demand.
 */
package com.vn.fa.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.util.NetworkUtil;

/**
 * Registered for CONNECTIVITY_ACTION, reports each change to its listener as CONNECTED or
 * DISCONNECTED.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    public enum NetWorkConnectionStatus {
        CONNECTED, DISCONNECTED
    }

    private final OnNetWorkStatusChanged listener;

    public NetworkStatusReceiver(OnNetWorkStatusChanged listener) {
        this.listener = listener;
    }

    public static NetWorkConnectionStatus getNetworkStatus(Context context) {
        // A null context, or a context without a connectivity service, reads as DISCONNECTED.
        return NetworkUtil.isConnected(context) ? NetWorkConnectionStatus.CONNECTED : NetWorkConnectionStatus.DISCONNECTED;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener, broadcasts are ignored.
        if (listener != null) {
            listener.onStatusChanged(getNetworkStatus(context));
        }
    }
}
