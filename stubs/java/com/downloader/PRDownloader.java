// Stand-in for com.downloader.PRDownloader (PRDownloader by MindOrks, not served by any registry): downloads a
// URL to dirPath/fileName over HTTP on a background thread, reporting start, progress, pause, cancel,
// completion and errors on the main thread. A paused download resumes from its partial file.
package com.downloader;

import android.content.Context;

public final class PRDownloader {

    static PRDownloaderConfig sConfig = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        sConfig = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.RUNNING.get(downloadId);
        if (request != null) request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequest.PAUSED.get(downloadId);
        if (request != null) request.resume();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.RUNNING.get(downloadId);
        if (request == null) request = DownloadRequest.PAUSED.get(downloadId);
        if (request != null) request.cancel();
    }
}
