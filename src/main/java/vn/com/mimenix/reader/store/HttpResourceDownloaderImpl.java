/*
 * Downloads a URL synchronously over an HttpURLConnection wrapped by Firebase Performance
 * Monitoring and buffers the whole body in memory. A 404 status is reported as
 * NotFoundResourceException, a ConnectException whose message mentions an unreachable network as
 * NetworkUnreachableResourceException, and any other IOException as a plain ResourceException. On
 * success the bytes are wrapped in a ByteArrayResource and passed to onDownloaded.
 */
package vn.com.mimenix.reader.store;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpResourceDownloaderImpl implements HttpResourceDownloader {

    @Override
    public void downloadResource(String resourceURL, HttpResourceDownloaderHandler resourceDownloaderHandler) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            URL url = new URL(resourceURL);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // getResponseCode sends the request; only 404 is filtered here, so other error
            // statuses reach getInputStream, which throws an IOException for them and lands in the
            // generic failure path.
            if (connection.getResponseCode() == 404) {
                handleNotFoundResponse(resourceURL, resourceDownloaderHandler);
                return;
            }
            in = new BufferedInputStream(connection.getInputStream());
            out = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte body
            // takes three writes of 1024, 1024 and 452 bytes.
            byte[] temp = new byte[1024];
            int numRead = in.read(temp);
            while (numRead != -1) {
                out.write(temp, 0, numRead);
                numRead = in.read(temp);
            }
            out.flush();
            final byte[] data = out.toByteArray();
            final ByteArrayResource byteArrayResource = new ByteArrayResource(data, 0, data.length);
            connection.disconnect();
            in.close();
            out.close();
            resourceDownloaderHandler.onDownloaded(resourceURL, byteArrayResource);
        } catch (IOException e) {
            String message = "Could not download resource " + resourceURL;
            if (e instanceof ConnectException) {
                if (e.getMessage().contains("Network is unreachable")) {
                    resourceDownloaderHandler.onFailed(new NetworkUnreachableResourceException(message, e));
                    return;
                }
            }
            resourceDownloaderHandler.onFailed(new ResourceException(message, e));
        }
    }

    private void handleNotFoundResponse(final String resourceURL, final HttpResourceDownloaderHandler resourceDownloaderHandler) {
        final String message = "Resource not found. ResourceURL " + resourceURL;
        resourceDownloaderHandler.onFailed(new NotFoundResourceException(message));
    }
}
