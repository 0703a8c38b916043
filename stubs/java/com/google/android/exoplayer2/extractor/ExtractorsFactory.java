// Stand-in for com.google.android.exoplayer2.extractor.ExtractorsFactory (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): the container formats a
// source may read. android.media.MediaPlayer picks the format itself, so this carries nothing.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
