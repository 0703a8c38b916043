/*
 * Callback that receives the new connection state each time NetworkStatusReceiver gets a
 * broadcast.
 */
package com.vn.fa.base.callback;

import com.vn.fa.base.receiver.NetworkStatusReceiver;

public interface OnNetWorkStatusChanged {
    void onStatusChanged(NetworkStatusReceiver.NetWorkConnectionStatus status);
}
