// Stand-in for com.google.android.exoplayer2.upstream.BandwidthMeter (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): bandwidth estimate used for
// adaptive track choice; android.media.MediaPlayer adapts HLS itself.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
