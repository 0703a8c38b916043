/*
 * Manages the app's book files on external storage, which are kept per user under
 * Const.SAVE_PATH/<userId>/. getListDir lists the "_drm" files there. If the per-user folder is
 * missing, it first moves those files out of the shared Const.SAVE_PATH folder. getBookPathFromDir
 * matches a book against the listing held by the application object and builds its full path. The
 * remaining methods compute cover image paths, file MD5 hashes, existence and deletion, and folder
 * and partition sizes in whole megabytes. Most paths need AccountUtil to hold an account with a
 * user id.
 */
package anim.dqh.tvw.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.BookObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtils {
    private static final String TAG = "FileUtils: ";

    public static String[] getListDir() {

        try {
            // The trailing separator matters, because file names are appended directly to this
            // path during migration.
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + Const.SAVE_PATH + File.separator
                    + AccountUtil.getInstance().getAccount().getUserId() + File.separator;

            File dir = new File(dirPath);
            if (!dir.exists()) {
                // Migration runs only when the per-user folder does not exist yet, and it creates
                // that folder, so later calls skip it.
                syncFileOldFolderToNewFolder(dirPath);
            }
            return dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains("_drm");
                }
            });
        } catch (Exception ex) {
            // Failures while building the path or migrating, such as having no account, give an
            // empty array.
            return new String[0];
        }

    }

    private static void syncFileOldFolderToNewFolder(String newFolder) {

        String oldPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Const.SAVE_PATH + File.separator;

        File oldFolder = new File(oldPath);

        File newFolderFile = new File(newFolder);
        newFolderFile.mkdirs();

        // If the old folder is missing, list returns null and the loop throws, which getListDir
        // turns into an empty array. The per-user folder already exists by then, so the migration
        // is not retried.
        String[] fileNames = oldFolder.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains("_drm");
            }
        });
        for (int i = 0; i < fileNames.length; i++) {
            try {
                InputStream fis = new FileInputStream(oldPath + fileNames[i]);
                OutputStream fos = new FileOutputStream(newFolder + fileNames[i]);
                byte[] buf = new byte[1024];
                int i2;
                // Copies in 1 KB chunks. The original is deleted only if copying and closing
                // finish without an IOException, so a failed copy leaves it in place.
                while ((i2 = fis.read(buf)) > 0) {
                    fos.write(buf, 0, i2);
                }
                fis.close();
                fos.close();

                // delete file
                new File(oldPath + fileNames[i]).delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getBookPathFromDir(BookObj book) {
        try {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + Const.SAVE_PATH + File.separator
                    + AccountUtil.getInstance().getAccount().getUserId() + File.separator;

            String[] listDir = WakaAplication.get().getListDir();
            if (listDir != null && listDir.length > 0) {
                for (String aListDir : listDir) {
                    // A book matches when the file name starts with prefix + id + "_" + file
                    // version. The first match in listing order wins, and no match returns "".
                    if (aListDir
                            .startsWith(book.getpreFixFile() + book.getIdString()
                                    + "_" + book.getFile_version())) {
                        return dirPath + aListDir;
                    }
                }
            }
            return "";
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            return "";
        }
    }

    public static String getImagerPath(BookObj book) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + Const.SAVE_PATH + File.separator + "COVER";
        // Non-book items get an extra subfolder named by content type, giving
        // COVER/<type>/<id>.jpg, while books use COVER/<id>.jpg. The folder is created on demand,
        // so the returned path is ready to write.
        if (!book.isBook()) {
            dirPath = dirPath + File.separator + book.getContent_type();
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir + File.separator + book.getIdString() + ".jpg";
    }

    public static String getMd5OfFile(String filePath) {
        String returnVal = "";
        try {
            InputStream input = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest md5Hash = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // Reads 1 KB blocks until read returns -1, which ends the loop.
            while (numRead != -1) {
                numRead = input.read(buffer);
                if (numRead > 0) {
                    md5Hash.update(buffer, 0, numRead);
                }
            }
            input.close();

            byte[] md5Bytes = md5Hash.digest();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Adding 0x100 puts every byte in 256–511, which is three hex digits, and dropping
                // the first digit keeps a zero-padded pair. For example, 0x0a gives 266, then
                // "10a", then "0a". The result is 32 hex characters, or "" if the file cannot be
                // read.
                returnVal += Integer.toString(
                        (md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return returnVal;
    }

    public static void deleteFile(String _path) {
        try {
            File file = new File(_path);
            // The boolean from delete is ignored, so callers cannot tell whether anything was
            // removed.
            file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports whether the path exists; an exception while checking counts as absent.
     */
    public static boolean exit(String path) {
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static long getFileSize(File path) {
        // Only immediate children are summed, so subfolders add only their own File.length and not
        // their contents.
        if (!path.isDirectory()) {
            return path.length();
        }
        long size = 0;
        File[] listFiles = path.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                size += file.length();
            }
        }
        return size;
    }

    public static int getBookDataSize() {
        if (AccountUtil.getInstance().isLogin()) {
            // Dividing by 1048576 converts bytes to megabytes, and the cast truncates, so
            // 5,500,000 bytes gives 5. Logged-out users get 0 without any filesystem access.
            return (int) (getFileSize(getDataDirectory()) / 1048576f);
        }
        return 0;
    }

    public static int getAvailableStorage() {
        // Measures the internal data partition, not the external storage where the books live.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        stat.restat(Environment.getDataDirectory().getPath());
        long bytesAvailable =
                (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                        ? stat.getBlockSizeLong() * stat.getAvailableBlocksLong() : (long) stat
                        .getBlockSize() * stat.getAvailableBlocks();
        return (int) (bytesAvailable / 1048576f);
    }

    public static File getDataDirectory() {
        // The folder name here is the literal ".waka". A null account throws NullPointerException.
        Account accout = AccountUtil.getInstance().getAccount();
        String mBookDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + ".waka" + File.separator + accout.getUserId() + File.separator;
        return new File(mBookDataPath);
    }

    public static int getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        stat.restat(Environment.getDataDirectory().getPath());
        long bytesAvailable = 0;
        try {
            bytesAvailable = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                    ? stat.getBlockSizeLong() * stat.getBlockCountLong() : stat.getBlockSize() * stat
                    .getBlockCount();
        } catch (Exception ignored) {
        }
        return (int) (bytesAvailable / 1048576f);
    }
}
