// Stand-in for com.downloader.OnCancelListener (PRDownloader by MindOrks, not served by any registry): a download callback, run on the main thread.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
