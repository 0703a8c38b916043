/*
 * Represents one entry of an open ZipFile as a Resource, reading the entry's bytes only when
 * asBinary is called; readZipEntry is shared with ZipResourceLoader for text loading.
 */
package vn.com.mimenix.reader.store;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipEntryResource implements Resource {
    /**
     * Held by reference, so the ZipFile must still be open when asBinary runs, since reading goes
     * through it.
     */
    ZipFile zipFile;
    ZipEntry zipEntry;

    public ZipEntryResource(ZipFile zipFile, ZipEntry zipEntry) {
        this.zipFile = zipFile;
        this.zipEntry = zipEntry;
    }


    @Override
    public ByteArrayRange asBinary() {
        try {
            byte[] binary = readZipEntry(zipFile, zipEntry);
            return new ByteArrayRange(binary);
        } catch (Exception e) {
            throw new ResourceException(e);
        }
    }

    @Override
    public long getContentLength() {
        return (int)zipEntry.getSize();
    }

    static byte[] readZipEntry(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        // Sizes the buffer from the entry's declared uncompressed size and loops because read may
        // return fewer bytes than requested.
        int remaining = (int)zipEntry.getSize();
        byte[] binary = new byte[remaining];
        InputStream inputStream = zipFile.getInputStream(zipEntry);
        int offset=0;
        int numRead;
        for (; remaining > 0; remaining -= numRead) {
            numRead = inputStream.read(binary, offset, remaining);
            offset+=numRead;
        }
        if (inputStream!=null) inputStream.close();
        return binary;
    }
}
