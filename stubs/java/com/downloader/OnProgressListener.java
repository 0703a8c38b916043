// Stand-in for com.downloader.OnProgressListener (PRDownloader by MindOrks, not served by any registry): a download callback, run on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
