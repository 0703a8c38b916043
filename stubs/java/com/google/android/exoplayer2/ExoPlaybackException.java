// Stand-in for com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): a playback failure, here
// made from android.media.MediaPlayer's error codes.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    ExoPlaybackException(int type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }
}
