/*
 * Loads entries of one open ZipFile, accepting either bare entry names or paths prefixed by the
 * archive path. loadResource returns a lazy ZipEntryResource, loadResourceAsText reads and UTF-8
 * decodes the entry at once, and close closes the shared ZipFile, after which those resources can
 * no longer be read.
 */
package vn.com.mimenix.reader.store;

import com.google.common.base.Charsets;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceLoader implements ResourceLoader {

    private String zipPath;
    private ZipFile zipFile;

    public ZipResourceLoader(String zipPath, ZipFile zipFile) {
        this.zipPath = zipPath;
        this.zipFile = zipFile;
    }


    @Override
    public void loadResource(String url, String mimeType, ResourceLoaderHandler<Resource> resourceLoaderHandler) {
        String resourceUrl = url;
        // Strips the archive path plus one separator character; with zipPath /books/a.epub, the
        // url /books/a.epub/OEBPS/ch1.xhtml becomes the entry name OEBPS/ch1.xhtml.
        if (resourceUrl.startsWith(zipPath))
            resourceUrl = resourceUrl.substring(zipPath.length()+1);
        ZipEntry zipEntry = zipFile.getEntry(resourceUrl);
        if (zipEntry != null) {
            resourceLoaderHandler.onLoaded(url, mimeType, new ZipEntryResource(zipFile, zipEntry));
        } else {
            resourceLoaderHandler.onFailed(new NotFoundResourceException(resourceUrl + " could not be found."));
        }
    }

    @Override
    public void loadResourceAsText(String url, String mimeType, ResourceLoaderHandler<String> resourceLoaderHandler) {
        String resourceUrl = url;
        if (resourceUrl.startsWith(zipPath)) {
            resourceUrl = resourceUrl.substring(zipPath.length() + 1);
        }
        ZipEntry zipEntry = zipFile.getEntry(resourceUrl);
        if (zipEntry != null) {
            try {
                byte[] binary = ZipEntryResource.readZipEntry(zipFile, zipEntry);
                String content = new String(binary, Charsets.UTF_8);
                // Unlike loadResource, which reports the caller's url, this reports the stripped
                // entry name.
                resourceLoaderHandler.onLoaded(resourceUrl, mimeType, content);
            }  catch (Exception e) {
                resourceLoaderHandler.onFailed(new ResourceException(resourceUrl + " could not be loaded.", e));
            }
        } else {
            resourceLoaderHandler.onFailed(new NotFoundResourceException(resourceUrl + " could not be found."));
        }
    }

    @Override
    public void close() {
        try {
            zipFile.close();
        } catch (IOException ignored) {

        }
    }
}
