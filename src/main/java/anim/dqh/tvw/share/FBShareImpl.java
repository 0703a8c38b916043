package anim.dqh.tvw.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.BroadcastShareQuote;

import java.util.ArrayList;

import me.drakeet.support.toast.ToastCompat;

/**
 * facebook share impl
 */

public class FBShareImpl implements IShareOnline {
  /**
   * Base name and extension joined by genFileNameShare; the extension matches the JPEG format that
   * ShareUtils.savebitmap writes.
   */
  public static final String FILE_NAME = "waka_share_note";
  public static final String EXTENSION_FILE = ".jpeg";
  /**
   * Host activity: it supplies the window, the resources and the chooser launch, and it provides
   * the progress dialog when it is a BaseActivity.
   */
  private final Activity context;
  private static final String TAG = FBShareImpl.class.getSimpleName();

  // Timestamp suffix to avoid duplicate files
  public static String genFileNameShare(String nameFileWithOutExtension) {
    // For example FILE_NAME becomes waka_share_note_<current millis>.jpeg; two calls in the same
    // millisecond give the same name, and the later save overwrites the earlier file.
    return nameFileWithOutExtension + "_" + System.currentTimeMillis()  + EXTENSION_FILE;
  }

  public FBShareImpl(Activity context) {
    this.context = context;
  }

  /**
   * The progress dialog is only shown when the host is a BaseActivity; for any other Activity this
   * method and closeDialog do nothing.
   */
  private void showDialog() {
    if (context != null && context instanceof BaseActivity) {
      ((BaseActivity) context).showProgressDialog();
    }
  }

  private void closeDialog() {
    if (context != null && context instanceof BaseActivity) {
      ((BaseActivity) context).hideProgress();
    }
  }

  @Override
  public void shareContent(NoteShare noteShare, View draw) {
    showDialog();
    DisplayMetrics metrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    float scale = context.getResources().getDimension(R.dimen.size_note_share);
    View viewSource = draw;
    // The view is captured only when it is non-null; with a null view the dialog opened above is
    // closed and nothing is shared.
    if (viewSource != null) {
      shareBitmap(context, draw);
    } else {
      closeDialog();
    }
  }

  /**
   * Shares a ready bitmap without the BroadcastShareQuote callback, so the chooser starts on any
   * API level and the dialog closes right after the launch.
   */
  @Override
  public void shareContentBitmap(NoteShare noteShare, Bitmap bitmap) {
    showDialog();
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    // This check runs after the dialog is shown, so the early return has to close it again.
    if (bitmap == null) {
      showToastError(context);
      closeDialog();
      return;
    }
    Uri uri;
    // getImageUri throws NullPointerException when the file could not be written, and that is the
    // only failure caught here.
    try {
      uri = ShareUtils.getImageUri(context, bitmap, genFileNameShare(FILE_NAME));
    } catch (NullPointerException e) {
      showToastError(context);
      closeDialog();
      return;
    }
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    try {
      // ActivityNotFoundException is caught in case nothing can handle the chooser intent; the
      // error toast is shown instead.
      context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.label_title_share_note_intent)));
      closeDialog();
    } catch (android.content.ActivityNotFoundException ex) {
      showToastError(context);
      ex.printStackTrace();
      closeDialog();
    }

  }

  /**
   * Captures the view, forces it to 1920x1125, saves it and opens a chooser that reports the
   * chosen target to BroadcastShareQuote.
   */
  private void shareBitmap(Activity mContext, View captureLayout) {

    ArrayList<String> listOnline = new ArrayList<String>();
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    // Capture the view as a bitmap
    Bitmap bitmap = ShareUtils.getBitmapFromView(captureLayout);
    // The capture is stretched to exactly 1920x1125 whatever the view's aspect ratio, so a
    // 1080x1080 view comes out wider than tall; filtering is on for smoother scaling.
    bitmap = Bitmap.createScaledBitmap(bitmap, 1920, 1125, true);
    if (bitmap == null) {
      showToastError(context);
      closeDialog();
      return;
    }
    Uri uri;
    try {
      uri = ShareUtils.getImageUri(mContext, bitmap, genFileNameShare(FILE_NAME));
    } catch (NullPointerException e) {
      showToastError(context);
      closeDialog();
      return;
    }
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    try {
      // The dialog is closed before the chooser starts, so it is not left on screen behind the
      // chooser.
      closeDialog();
      Intent intent = new Intent(mContext, BroadcastShareQuote.class);
      // setPackage limits the broadcast to this app.
      intent.setPackage(context.getPackageName());
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every share and
      // refreshes its extras instead of creating a new one each time.
      PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      // The three-argument createChooser that takes an IntentSender exists only from API 22. Below
      // that level this method ends after closing the dialog, without opening a chooser. The
      // system sends the chosen component to the IntentSender, which delivers the broadcast.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        mContext.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.label_title_share_note_intent), pi.getIntentSender()));
      }
    } catch (android.content.ActivityNotFoundException ex) {
      showToastError(context);
      ex.printStackTrace();
      closeDialog();
    }
  }

  /**
   * Same save, callback and chooser steps as shareBitmap, but for a bitmap that is already built,
   * so no capture or scaling is done.
   */
  private void shareWithBitmap(Activity mContext, Bitmap bitmap) {

    ArrayList<String> listOnline = new ArrayList<String>();
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    if (bitmap == null) {
      showToastError(context);
      closeDialog();
      return;
    }
    Uri uri;
    try {
      uri = ShareUtils.getImageUri(mContext, bitmap, genFileNameShare(FILE_NAME));
    } catch (NullPointerException e) {
      showToastError(context);
      closeDialog();
      return;
    }
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    try {
      closeDialog();
      Intent intent = new Intent(mContext, BroadcastShareQuote.class);
      intent.setPackage(context.getPackageName());
      PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        mContext.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.label_title_share_note_intent), pi.getIntentSender()));
      }
    } catch (android.content.ActivityNotFoundException ex) {
      showToastError(context);
      ex.printStackTrace();
      closeDialog();
    }
  }

  /**
   * Returns a copy scaled by 2 on both axes through the matrix, so 500x300 becomes 1000x600. It
   * also recycles bm, so the caller must not use bm afterwards.
   */
  public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
    int width = bm.getWidth();
    int height = bm.getHeight();
    // create a matrix for the manipulation
    Matrix matrix = new Matrix();
    matrix.postScale(2, 2);
    // recreate the new Bitmap
    Bitmap resizedBitmap = Bitmap.createBitmap(
        bm, 0, 0, width, height, matrix, false);
    bm.recycle();
    return resizedBitmap;
  }

  /**
   * Sets a solid colour background on viewNote according to idThumb and returns the same view. If
   * loading or setting the drawable throws, it shows the error toast and returns null.
   */
  private View createView(Context context, View viewNote, int idThumb,
                          int idFont, String quoteContent) {

    try {
      Drawable rs = ContextCompat.getDrawable(context,
          R.drawable.backgroud_color_red);

      // 1 gives red, 2 green, 3 yellow and 4 violet; any other value keeps the red default loaded
      // above.
      if (idThumb == 1) {
        rs = ContextCompat.getDrawable(context,
            R.drawable.backgroud_color_red);
      } else if (idThumb == 2) {
        rs = ContextCompat.getDrawable(context,
            R.drawable.backgroud_color_green);
      } else if (idThumb == 4) {
        rs = ContextCompat.getDrawable(context,
            R.drawable.backgroud_color_violet);
      } else if (idThumb == 3) {
        rs = ContextCompat.getDrawable(context,
            R.drawable.backgroud_color_yellow);
      }

      viewNote.setBackgroundDrawable(rs);
      return viewNote;
    } catch (Exception ex) {
      ex.getMessage();
      showToastError(context);
    }
    return null;
  }

  /**
   * Short toast with the shared label_error_common string, shown through ToastCompat instead of
   * the platform Toast.
   */
  private void showToastError(Context context) {
    ToastCompat.makeText(context, context.getResources().getString(R.string.label_error_common),
        Toast.LENGTH_SHORT).show();

  }
}
