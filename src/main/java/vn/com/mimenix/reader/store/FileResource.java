/*
 * Wraps a file on disk as a Resource; the file is read only when asBinary is called, and content
 * length comes from the file system.
 */
package vn.com.mimenix.reader.store;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

public class FileResource implements Resource {

    private File file;

    public FileResource(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public ByteArrayRange asBinary() throws ResourceException{
        try {
            // Reads the whole file into memory; an IOException becomes an unchecked
            // ResourceException.
            byte[] bytes = Files.toByteArray(file);
            return new ByteArrayRange(bytes);
        } catch (IOException ioe) {
            throw new ResourceException(ioe);
        }
    }

    @Override
    public long getContentLength() {
        return file.length();
    }
}
