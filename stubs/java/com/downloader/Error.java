// Stand-in for com.downloader.Error (PRDownloader by MindOrks, not served by any registry): why a download
// failed, either an HTTP error status from the server or a connection/file failure.
package com.downloader;

public class Error {
    private final boolean isServerError;
    private final boolean isConnectionError;
    private final int responseCode;

    Error(boolean isServerError, int responseCode) {
        this.isServerError = isServerError;
        this.isConnectionError = !isServerError;
        this.responseCode = responseCode;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
