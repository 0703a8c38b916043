/*
 * Turns media-button key broadcasts into the command broadcasts PlayerService listens for.
 * onReceive keeps only the first press of a key and maps its key code to a command name.
 * sendCommand wraps that name in a SERVICECMD intent limited to this app's package. Handled keys
 * end an ordered broadcast, and other keys are left for other receivers.
 */
package anim.dqh.tvw.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the media buttons (headset, Bluetooth, lock screen) and passes them to the running
 * PlayerService as its command broadcasts.
 */
public class MediaRemoteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the first ACTION_DOWN counts; acting on the ACTION_UP or on repeats while the
        // button is held would send the command again, for example toggling twice.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                sendCommand(context, PlayerService.CMDTOGGLEPAUSE);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Play only starts playback and never pauses it. PlayerUtil.isPlaying also answers
                // false when no service is bound, so Play then sends a toggle.
                if (!PlayerUtil.isPlaying()) {
                    sendCommand(context, PlayerService.CMDTOGGLEPAUSE);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                sendCommand(context, PlayerService.CMDPAUSE);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                sendCommand(context, PlayerService.CMDSTOP);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                sendCommand(context, PlayerService.CMDNEXT);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                sendCommand(context, PlayerService.CMDPREVIOUS);
                break;
            default:
                // Returning here skips abortBroadcast, so keys not handled here still reach other
                // receivers.
                return;
        }
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    private static void sendCommand(Context context, String command) {
        Intent intent = new Intent(PlayerService.SERVICECMD);
        intent.putExtra(PlayerService.CMDNAME, command);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
