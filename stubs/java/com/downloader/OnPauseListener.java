// Stand-in for com.downloader.OnPauseListener (PRDownloader by MindOrks, not served by any registry): a download callback, run on the main thread.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
