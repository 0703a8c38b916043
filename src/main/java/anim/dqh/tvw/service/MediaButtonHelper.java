package anim.dqh.tvw.service;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Routes the headset / Bluetooth media buttons to the given receiver.
 */
public class MediaButtonHelper {

    public static void registerMediaButtonEventReceiverCompat(AudioManager audioManager, ComponentName receiver) {
        if (audioManager == null || receiver == null) return;
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
