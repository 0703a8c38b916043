// Stand-in for PRDownloader's DownloadRequestBuilder (PRDownloader by MindOrks, not served by any registry; the
// library keeps it in com.downloader.request, the callers only chain it): build() makes the request.
package com.downloader;

public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
