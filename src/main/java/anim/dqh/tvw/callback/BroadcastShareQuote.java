/*
 * Broadcast receiver whose onReceive returns without reading its context or intent.
 */
package anim.dqh.tvw.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastShareQuote extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
