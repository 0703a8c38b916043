// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelection (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): a chosen track; only
// its Factory is named by the callers.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
