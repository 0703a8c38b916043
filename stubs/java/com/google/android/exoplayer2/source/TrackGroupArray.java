// Stand-in for com.google.android.exoplayer2.source.TrackGroupArray (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): the available tracks, handed
// to Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;
}
