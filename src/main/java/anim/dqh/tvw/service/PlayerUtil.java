/*
 * Keeps one process-wide binding to PlayerService in static fields and forwards player calls to
 * it. openListSong either plays at once through the bound service, or parks the list and position
 * and binds. onServiceConnected then plays the parked request. Each getter and control checks
 * sService first and logs and swallows a RemoteException. unbindAll resets all the shared state,
 * so the next openListSong binds again.
 */
package anim.dqh.tvw.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import anim.dqh.tvw.model.ChapterAudio;

import java.util.List;

/**
 * Client side of the audio player. openListSong starts and binds PlayerService (through the
 * application context, so the binding outlives the screen that asked for it) and plays the list;
 * every other call goes to the bound service and answers "nothing playing" (null, false, 0) while
 * no service is bound. unbindAll drops the binding; the service then stops unless it is playing.
 */
public class PlayerUtil {
    /**
     * Null until onServiceConnected, and null again after a disconnect or unbindAll.
     */
    private static IMediaPlaybackService sService;
    /**
     * Set as soon as a bind is requested, before the connection arrives, so a second openListSong
     * in between only replaces the pending request instead of binding twice.
     */
    private static ServiceConnection sConnection;
    /**
     * unbindService has to be called on the same context that bound, so that context is kept here.
     */
    private static Context sBoundContext;
    private static List<ChapterAudio> sPendingList;
    private static int sPendingPosition;

    /**
     * Plays listChapter from index position, binding the service first when needed.
     */
    public static void openListSong(List<ChapterAudio> listChapter, int position, Context context) {
        if (sService != null) {
            try {
                // If this call throws, control falls through and the request is parked as pending.
                // With a connection already present no new bind starts, so it plays only at a
                // later onServiceConnected.
                sService.openList(listChapter, position);
                return;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // With no bound service and no context nothing can bind, so the request is dropped.
        if (context == null) {
            return;
        }
        // Kept until the connection arrives; a newer request replaces an older one.
        sPendingList = listChapter;
        sPendingPosition = position;
        if (sConnection == null) {
            // The application context is used so the binding is not tied to the calling screen's
            // lifetime.
            bindToService(context.getApplicationContext());
        }
    }

    private static void bindToService(Context appContext) {
        Intent intent = new Intent(appContext, PlayerService.class);
        // Started as well as bound, so playback goes on after the screens unbind.
        appContext.startService(intent);
        sConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                sService = IMediaPlaybackService.Stub.asInterface(binder);
                // asInterface gives null for a binder of another kind; then nothing plays, but the
                // pending list is still cleared below.
                if (sService != null && sPendingList != null) {
                    try {
                        sService.openList(sPendingList, sPendingPosition);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared even when openList failed, so a later reconnect does not replay an old
                // request.
                sPendingList = null;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // sConnection stays registered, so if the system reconnects the same binding,
                // onServiceConnected sets sService again.
                sService = null;
            }
        };
        sBoundContext = appContext;
        // When bindService returns false no callback will come, so both fields are reset and the
        // next openListSong tries again; the service started above stays started.
        if (!appContext.bindService(intent, sConnection, Context.BIND_AUTO_CREATE)) {
            sConnection = null;
            sBoundContext = null;
        }
    }

    public static void unbindAll() {
        if (sConnection != null && sBoundContext != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection it does not know;
                // catching it lets the reset below always run.
                sBoundContext.unbindService(sConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        sConnection = null;
        sBoundContext = null;
        sService = null;
        sPendingList = null;
    }

    public static ChapterAudio getCurrentChapterAudioPlay() {
        if (sService == null) return null;
        try {
            return sService.getCurrentChapterAudio();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<ChapterAudio> getListChapterAudioPlay() {
        if (sService == null) return null;
        try {
            return sService.getCurrentListPlay();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isPlaying() {
        if (sService == null) return false;
        try {
            return sService.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean playerIsInit() {
        if (sService == null) return false;
        try {
            return sService.playerIsInit();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Position in the current chapter, in milliseconds.
     */
    public static int getCurrentTime() {
        if (sService == null) return 0;
        try {
            // The long is cut to int, which holds up to 2,147,483,647 ms, about 24.8 days, before
            // wrapping.
            return (int) sService.getPosition();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Length of the current chapter, in milliseconds (0 while unknown).
     */
    public static int getTotalTime() {
        if (sService == null) return 0;
        try {
            return (int) sService.getDuration();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void pause() {
        if (sService == null) return;
        try {
            sService.pause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (sService == null) return;
        try {
            sService.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void toggle() {
        if (sService == null) return;
        try {
            sService.toggle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void next() {
        if (sService == null) return;
        try {
            sService.next();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * back maps to the service's prev.
     */
    public static void back() {
        if (sService == null) return;
        try {
            sService.prev();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param position milliseconds from the start of the current chapter
     */
    public static void seek(long position) {
        if (sService == null) return;
        try {
            sService.seek(position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void changeSpeed(float speed) {
        if (sService == null) return;
        try {
            sService.changeSpeed(speed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static float getSpeedPlay() {
        // Here 0f means that no service is bound, not a playback speed.
        if (sService == null) return 0f;
        try {
            return sService.getSpeedPlay();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0f;
        }
    }
}
