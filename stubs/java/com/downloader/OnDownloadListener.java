// Stand-in for com.downloader.OnDownloadListener (PRDownloader by MindOrks, not served by any registry):
// the end of a download, reported on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
