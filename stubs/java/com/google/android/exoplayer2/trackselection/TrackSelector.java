// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelector (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): picks the tracks to play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
