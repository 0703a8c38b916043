/*
 * Downloads the resource at one URL into a local file on a background thread, and reports start,
 * percentage progress and completion to an optional listener on the UI thread. The link, target
 * path and listener are fixed in the constructor, and doInBackground ignores its varargs and reads
 * the stored link. Failures are not thrown. The caught exception becomes the task result, so
 * onPostExecute hands the listener either null on success or that exception.
 */
package anim.dqh.tvw.reader.asyntask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class AsyncTaskDownload extends AsyncTask<String, String, Exception> {
    private String savePath;
    private String link;
    private OnDownloadFileLister listener;
    private Context mContext;

    public AsyncTaskDownload(Context context, String link, String savePath, OnDownloadFileLister listener) {
        this.savePath = savePath;
        this.link = link;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null)
            listener.onDownloadStart();
    }

    @Override
    protected Exception doInBackground(String... aurl) {
        try {
            URL url = new URL(link);
            URLConnection connection = url.openConnection();
            // Gzip is requested explicitly, so the code must decompress the body itself whenever
            // the response reports gzip content encoding.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.connect();
            boolean gzip = "gzip".equalsIgnoreCase(connection.getContentEncoding());
            InputStream in = new BufferedInputStream(gzip
                    ? new GZIPInputStream(connection.getInputStream()) : connection.getInputStream(), 8192);

            // With gzip the reported length is the compressed size and can't measure decompressed
            // bytes, so -1 turns progress off; a server that sends no length also yields -1.
            int lengthOfFile = gzip ? -1 : connection.getContentLength();

            OutputStream output = new FileOutputStream(savePath);

            byte[] data = new byte[1024];
            long total = 0;
            int count;
            while ((count = in.read(data)) != -1) {
                total += count;
                // Example: after 512 of 2048 bytes, (512*100)/2048 = 25 is published as "25".
                // Because total is a long, total*100 can't overflow for large files.
                if (lengthOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            in.close();
        } catch (Exception e) {
            if (e.getMessage() != null)
                e.getMessage();
            // The exception travels as the result value to onPostExecute.
            return e;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        if (listener != null)
            listener.onDownloadProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (listener != null)
            listener.onDownloadComplete(e);

    }

    public interface OnDownloadFileLister {
        void onDownloadStart();

        void onDownloadProgress(int progress);

        void onDownloadComplete(Exception e);
    }
}
