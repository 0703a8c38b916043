/*
 * Turns a bitmap into a shareable content Uri. savebitmap writes it as a JPEG in a hidden
 * .waka/sharenote folder on external storage, and getImageUri wraps that file through a
 * FileProvider. getBitmapFromView renders a measured View into a new bitmap, which FBShareImpl
 * then passes to getImageUri.
 */
package anim.dqh.tvw.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareUtils {
    public static final String FOLDER_SHARE_NOTE = "sharenote";

    /**
     * Convenience overload that uses FBShareImpl's timestamped default file name.
     */
    public static Uri getImageUri(Activity inContext, Bitmap inImage) {
        return getImageUri(inContext, inImage, FBShareImpl.genFileNameShare(FBShareImpl.FILE_NAME));
    }

    /**
     * A null file from savebitmap is turned into a NullPointerException so callers can detect a
     * failed write. Any exception from getUriForFile, such as the IllegalArgumentException it
     * raises for a file outside the provider's configured paths, is rethrown unchanged. The
     * authority string must match the FileProvider declared for the app.
     */
    public static Uri getImageUri(Activity inContext, Bitmap inImage, String fileNameSave) throws NullPointerException{
        Uri uri;
        try {
        File pathNote = savebitmap(inContext, inImage, fileNameSave );
        if (pathNote == null){
            throw new NullPointerException("File save bitmap is NULL");
        }
            uri = FileProvider.getUriForFile(inContext, "anim.dqh.tvw.provider", pathNote);
        } catch (Exception e) {
            throw e;
        }
        return uri;
    }

    public static File savebitmap(Activity context,
                                  Bitmap capturedImage, String fileName) {
        // For example, waka_share_note_<millis>.jpeg ends up at <external
        // storage>/.waka/sharenote/waka_share_note_<millis>.jpeg. The mkdirs result is not
        // checked; if the folder cannot be made, opening the stream fails with an IOException and
        // null is returned.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".waka" + File.separator + FOLDER_SHARE_NOTE;
        File direct = new File(path);
        if (!direct.exists()) {
            direct.mkdirs();
        }
        path = path + File.separator + fileName;
        File pathNote = new File(path);
        OutputStream imageFileOS = null;
        try {
            imageFileOS = new FileOutputStream(pathNote);
            // Quality 100 is the highest JPEG setting, and an existing file of the same name is
            // overwritten.
            capturedImage.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    imageFileOS);
            imageFileOS.flush();
            imageFileOS.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return pathNote;
    }

// Function used for create bitmap
  public static Bitmap getBitmapFromView(View view) {
    // The size comes from the view's measured dimensions, so the view must already be measured; a
    // zero width or height makes Bitmap.createBitmap throw IllegalArgumentException.
    if (view == null){
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
        view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    return bitmap;
  }
}
