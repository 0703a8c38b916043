// Stand-in for com.google.android.exoplayer2.Timeline (ExoPlayer 2.9 API; only 2.14+ is served, without these classes): the media structure handed to
// Player.EventListener.onTimelineChanged; here a single item with its duration.
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(0);

    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }
}
