// Stand-in for com.google.android.exoplayer2.source.MediaSource (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): the media a player prepares.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}
