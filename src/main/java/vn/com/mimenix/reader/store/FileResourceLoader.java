/*
 * Loads local files and reports results through a handler callback on the calling thread.
 * loadResource only checks that the file exists and hands back a lazy FileResource, while
 * loadResourceAsText reads the whole file and decodes it as UTF-8. A missing file goes to onFailed
 * with NotFoundResourceException in both paths.
 */
package vn.com.mimenix.reader.store;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import vn.com.mimenix.reader.utils.ReaderLogger;

public class FileResourceLoader implements ResourceLoader {

    /**
     * Used only in the close debug message; paths given to the load methods are used as passed,
     * not resolved against it.
     */
    private String directoryPath;

    public FileResourceLoader(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    @Override
    public void loadResource(final String filePath, final String mimeType, ResourceLoaderHandler<Resource> resourceLoaderHandler) {
        final File file = new File(filePath);
        if (file.exists()) {
            resourceLoaderHandler.onLoaded(filePath, mimeType, new FileResource(file));
        } else {
            resourceLoaderHandler.onFailed(new NotFoundResourceException(filePath + " could not be found"));
        }
    }

    @Override
    public void loadResourceAsText(final String filePath, final String mimeType, ResourceLoaderHandler<String> resourceLoaderHandler) {
        File file = new File(filePath);
        if (file.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                // The buffer is sized from the file length cast to int and filled in a loop, since
                // one read may return fewer bytes than asked; a 10-byte file read as 6 then 4 ends
                // with remaining 0 and offset 10.
                int remaining = (int) file.length();
                byte[] bytes = new byte[remaining];
                int offset = 0;
                int numRead;
                for (; remaining > 0; remaining -= numRead) {
                    numRead = is.read(bytes, offset, remaining);
                    offset += numRead;
                }
                String str = new String(bytes, Charsets.UTF_8);
                resourceLoaderHandler.onLoaded(filePath, mimeType, str);

            } catch (IOException ioe) {
                resourceLoaderHandler.onFailed(new ResourceException("Could not load content from file " + filePath, ioe));
            } finally {
                // Closing in finally releases the stream after success or a read failure; a close
                // error is only printed, not sent to the handler.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            resourceLoaderHandler.onFailed(new NotFoundResourceException(filePath + " could not be found"));
        }

    }

    @Override
    public void close() {
        ReaderLogger.debug("FileResourceLoader", "close with directory path " + directoryPath);
    }
}
