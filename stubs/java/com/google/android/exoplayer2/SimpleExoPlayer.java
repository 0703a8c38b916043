// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2.9 API; only 2.14+ is served, without
// these classes): plays a MediaSource with android.media.MediaPlayer. prepare() loads the source's URI
// (asset:/// URIs from the app's assets, others with the data source's user agent); setPlayWhenReady plays or
// pauses; seek, position, duration, volume and speed (PlaybackParams) go to MediaPlayer; state changes
// (IDLE, BUFFERING, READY, ENDED) and errors reach the listeners on the thread that made the player (or the
// main thread).
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /** C.TIME_UNSET: the duration while it is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;
    private long pendingSeekMs = -1;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new Handler(looper);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public synchronized void prepare(MediaSource mediaSource) {
        if (released) return;
        resetMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        // The content type is always speech here, while the library's default audio attributes
        // leave the content type unknown unless the app sets them.
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onMediaPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) setState(STATE_ENDED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every MediaPlayer error is reported as TYPE_SOURCE here, while the library also
                // reports renderer and unexpected failures with their own types.
                if (mp == mediaPlayer) fail(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE,
                        "MediaPlayer error " + what + "/" + extra, null));
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer || !prepared) return false;
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(STATE_BUFFERING);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(STATE_READY);
                return false;
            }
        });
        setState(STATE_BUFFERING);
        dispatchLoading(true);
        try {
            Uri uri = mediaSource.getUri();
            if ("asset".equals(uri.getScheme())) {
                AssetFileDescriptor fd = context.getAssets().openFd(uri.getPath().replaceFirst("^/", ""));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                Map<String, String> headers = Collections.emptyMap();
                if (mediaSource.getDataSourceFactory() instanceof DefaultDataSourceFactory) {
                    headers = Collections.singletonMap("User-Agent",
                            ((DefaultDataSourceFactory) mediaSource.getDataSourceFactory()).userAgent);
                }
                player.setDataSource(context, uri, headers);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e.getMessage(), e));
        }
    }

    private synchronized void onMediaPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        prepared = true;
        mp.setVolume(volume, volume);
        if (pendingSeekMs >= 0) {
            mp.seekTo((int) pendingSeekMs);
            pendingSeekMs = -1;
        }
        dispatchLoading(false);
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                // Listeners always get a one-item timeline and empty track arrays here, while the
                // library reports the media's actual timeline and track groups.
                listener.onTimelineChanged(new Timeline(1), null, 0);
                listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            }
        });
        if (playWhenReady) startPlayback();
        setState(STATE_READY);
    }

    private void startPlayback() {
        // Below API 23 the chosen speed is dropped and playback starts at normal speed, while the
        // library changes speed on any API level.
        if (Build.VERSION.SDK_INT >= 23 && playbackParameters.speed != 1f) {
            // Setting a non-zero speed also starts a paused MediaPlayer.
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (released) return;
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady && !mediaPlayer.isPlaying()) startPlayback();
            else if (!playWhenReady && mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        if (changed) dispatchState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        if (released) return;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) startPlayback();
            }
        } else {
            pendingSeekMs = positionMs;
        }
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                // Both callbacks are posted at once here, while the library calls onSeekProcessed
                // only after its playback thread has handled the seek.
                listener.onSeekProcessed();
            }
        });
    }

    @Override
    public synchronized void setPlaybackParameters(PlaybackParameters parameters) {
        if (parameters == null) parameters = PlaybackParameters.DEFAULT;
        if (parameters.speed == playbackParameters.speed && parameters.pitch == playbackParameters.pitch) return;
        playbackParameters = parameters;
        // Only the speed reaches MediaPlayer, so pitch never changes, unlike the library, which
        // applies pitch as well.
        if (prepared && !released && Build.VERSION.SDK_INT >= 23 && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed));
        }
        final PlaybackParameters changed = parameters;
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onPlaybackParametersChanged(changed);
            }
        });
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public synchronized void setVolume(float audioVolume) {
        volume = audioVolume;
        if (prepared && !released) mediaPlayer.setVolume(audioVolume, audioVolume);
    }

    @Override
    public synchronized void stop() {
        if (released) return;
        resetMediaPlayer();
        setState(STATE_IDLE);
    }

    @Override
    public synchronized void release() {
        if (released) return;
        resetMediaPlayer();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    @Override
    public synchronized long getDuration() {
        if (!prepared || released) return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (!prepared || released) return pendingSeekMs >= 0 ? pendingSeekMs : 0;
        return mediaPlayer.getCurrentPosition();
    }

    private void resetMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
    }

    private synchronized void fail(final ExoPlaybackException error) {
        resetMediaPlayer();
        playbackState = STATE_IDLE;
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onPlayerError(error);
            }
        });
        dispatchState();
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        dispatchState();
    }

    private void dispatchState() {
        final boolean play = playWhenReady;
        final int state = playbackState;
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onPlayerStateChanged(play, state);
            }
        });
    }

    private void dispatchLoading(final boolean loading) {
        dispatch(new Event() {
            @Override
            public void send(EventListener listener) {
                listener.onLoadingChanged(loading);
            }
        });
    }

    private interface Event {
        void send(EventListener listener);
    }

    private void dispatch(final Event event) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    event.send(listener);
                }
            }
        });
    }
}
