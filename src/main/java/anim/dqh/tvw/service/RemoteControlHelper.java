package anim.dqh.tvw.service;

import android.media.AudioManager;

/**
 * Registers a RemoteControlClientCompat with the audio manager, so the lock screen and remote
 * controls show and drive the current chapter.
 */
public class RemoteControlHelper {

    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        if (audioManager == null || client == null) return;
        audioManager.registerRemoteControlClient(client.getActualRemoteControlClientObject());
    }
}
