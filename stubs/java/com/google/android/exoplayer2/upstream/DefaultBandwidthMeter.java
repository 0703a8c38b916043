// Stand-in for com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): with no transfers of
// its own to measure it reports the library's initial estimate (1 Mbit/s).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    @Override
    public long getBitrateEstimate() {
        return 1000000L;
    }
}
