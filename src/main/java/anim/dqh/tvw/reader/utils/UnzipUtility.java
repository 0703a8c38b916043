/*
 * Unpacks a zip file into a directory by streaming its entries one at a time. unzip walks the
 * archive, checks where each entry resolves and creates folders. It hands each file entry to
 * extractFile, which copies the bytes through one buffer shared by all entries.
 */
package anim.dqh.tvw.reader.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a folder, keeping its directory structure and overwriting files
 * that are already there.
 */
public class UnzipUtility {

    private static final int BUFFER_SIZE = 8192;

    /**
     * Extracts zipFilePath into destDirectory, which is created when missing. Entries that would
     * land outside destDirectory (names with "..") are refused with an IOException.
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        // If a missing folder cannot be created, the call ends before the archive is opened.
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("Cannot create " + destDirectory);
        }
        // The trailing separator keeps a sibling such as /data/out2 from passing as inside
        // /data/out.
        String destPath = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            for (ZipEntry entry = zipIn.getNextEntry(); entry != null; entry = zipIn.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named ../x lands outside
                // destPath and is refused. Entries before it stay extracted.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // The result of mkdirs is ignored. If it failed, writing a file inside that
                    // folder throws later.
                    file.mkdirs();
                } else {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // Copies only the current entry: the zip stream's read returns -1 at the end
                    // of each entry, not at the end of the archive.
                    extractFile(zipIn, file, buffer);
                }
                zipIn.closeEntry();
            }
        } finally {
            // In finally, so the archive is closed even when an entry is refused or a write fails.
            zipIn.close();
        }
    }

    private void extractFile(InputStream in, File file, byte[] buffer) throws IOException {
        // FileOutputStream truncates an existing file, which is how existing files get
        // overwritten.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
    }
}
