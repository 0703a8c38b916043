package anim.dqh.tvw.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import anim.dqh.tvw.model.ChapterAudio;

import java.util.List;

/**
 * Calls a bound client makes on PlayerService. The player runs in the app's own process, so the
 * binder is handed over as it is (no parcelling): asInterface returns the local Stub.
 */
public interface IMediaPlaybackService extends IInterface {

    void openList(List<ChapterAudio> listChapterAudio, int initPosition) throws RemoteException;

    long getDuration() throws RemoteException;

    long getPosition() throws RemoteException;

    ChapterAudio getCurrentChapterAudio() throws RemoteException;

    List<ChapterAudio> getCurrentListPlay() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void toggle() throws RemoteException;

    void changeSpeed(float speed) throws RemoteException;

    float getSpeedPlay() throws RemoteException;

    void prev() throws RemoteException;

    void next() throws RemoteException;

    void seek(long pos) throws RemoteException;

    boolean playerIsInit() throws RemoteException;

    boolean insertListChapterAudioToNowPlaying(List<ChapterAudio> listChapterAudio) throws RemoteException;

    void setTimeOffMusic(int minutes) throws RemoteException;

    int getTimeBeforeMusicOff() throws RemoteException;

    abstract class Stub extends Binder implements IMediaPlaybackService {
        private static final String DESCRIPTOR = "anim.dqh.tvw.service.IMediaPlaybackService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service object behind a binder returned by PlayerService.onBind, or null for a
         * binder of another kind.
         */
        public static IMediaPlaybackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMediaPlaybackService) {
                return (IMediaPlaybackService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
