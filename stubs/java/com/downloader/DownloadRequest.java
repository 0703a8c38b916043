// Stand-in for PRDownloader's DownloadRequest (PRDownloader by MindOrks, not served by any registry; the
// library keeps it in com.downloader.request, the callers only chain it): one download of url into
// dirPath/fileName. It is written to fileName.temp and renamed when complete; a resumed download asks the
// server for the rest with a Range header.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    static final Map<Integer, DownloadRequest> PAUSED = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final File tempFile;
    private int downloadId;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.tempFile = new File(dirPath, fileName + ".temp");
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // Each start takes the next number from a counter, so starting the same url and file twice
        // gives two ids; PRDownloader derives the id from the url, directory and file name, so the
        // same download keeps its id.
        downloadId = IDS.incrementAndGet();
        submit();
        return downloadId;
    }

    void pause() {
        paused = true;
    }

    void resume() {
        PAUSED.remove(downloadId);
        paused = false;
        submit();
    }

    void cancel() {
        cancelled = true;
        if (PAUSED.remove(downloadId) != null) {
            tempFile.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCancelListener != null) onCancelListener.onCancel();
                }
            });
        }
    }

    private void submit() {
        RUNNING.put(downloadId, this);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    private void execute() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            }
        });
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            long downloaded = tempFile.exists() ? tempFile.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(PRDownloader.sConfig.connectTimeout);
            connection.setReadTimeout(PRDownloader.sConfig.readTimeout);
            connection.setRequestProperty("User-Agent", PRDownloader.sConfig.userAgent);
            if (downloaded > 0) connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            final int code = connection.getResponseCode();
            if (code >= 400) {
                // A stale partial file the server cannot continue is dropped so a retry starts over.
                if (code == 416) tempFile.delete();
                finishWithError(new Error(true, code));
                return;
            }
            // A server that ignores the Range header sends the whole file again.
            if (code != HttpURLConnection.HTTP_PARTIAL) downloaded = 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : length + downloaded;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(tempFile, downloaded > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled || paused) break;
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = System.currentTimeMillis();
                    if (onProgressListener != null && now - lastReport >= 100) {
                        lastReport = now;
                        final Progress progress = new Progress(downloaded, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (onProgressListener != null) onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            RUNNING.remove(downloadId);
            if (cancelled) {
                tempFile.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCancelListener != null) onCancelListener.onCancel();
                    }
                });
            } else if (paused) {
                PAUSED.put(downloadId, this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onPauseListener != null) onPauseListener.onPause();
                    }
                });
            } else {
                file.delete();
                if (!tempFile.renameTo(file)) throw new java.io.IOException("Cannot rename " + tempFile + " to " + file);
                final Progress progress = new Progress(downloaded, total < 0 ? downloaded : total);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onProgressListener != null) onProgressListener.onProgress(progress);
                        if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
                    }
                });
            }
        } catch (Exception e) {
            finishWithError(new Error(false, 0));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void finishWithError(final Error error) {
        RUNNING.remove(downloadId);
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) onDownloadListener.onError(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
