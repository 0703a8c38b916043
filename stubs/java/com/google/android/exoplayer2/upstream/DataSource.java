// Stand-in for com.google.android.exoplayer2.upstream.DataSource (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): where media bytes come from.
// Only its Factory is named by the callers; the player reads media through android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
