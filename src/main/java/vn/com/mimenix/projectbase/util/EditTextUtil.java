/*
 * Static helpers for text fields: resetting typefaces, checking for empty input with an optional
 * toast, showing or hiding the soft keyboard, reacting to Enter, and measuring text width and
 * height. The keyboard helper keeps a Handler in the view's tag, so later show and hide calls on
 * the same view share it.
 */
package vn.com.mimenix.projectbase.util;

import android.app.Service;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.R;

public class EditTextUtil {

  /**
   * Each field gets Typeface.DEFAULT. A null entry inside the array throws, while a null or empty
   * array does nothing.
   */
  public static void fixFontPasswordType(EditText... arrEds) {
    if (arrEds != null 
        && arrEds.length > 0) {
      for (int i = 0; i < arrEds.length; i++) {
        arrEds[i].setTypeface(Typeface.DEFAULT);
      }
    }
  }
  
  /**
   * Only zero-length text counts as empty, so spaces count as input. A null or empty msg still
   * returns true but shows no toast.
   */
  public static boolean isEmpty(EditText editText, String msg, final ActivitiBase activitiBase) {
    if (TextUtils.isEmpty(editText.getText().toString())) {
      if (!TextUtils.isEmpty(msg)) {
        activitiBase.showToast(msg);
      }
      return true;
    }
    return false;
  }

  public static boolean isEmpty(EditText editText, @StringRes int id, final ActivitiBase activitiBase) {
    return isEmpty(editText,editText.getContext().getString(id),activitiBase);
  }
  
  
  /**
   * Showing posts the work to a new Handler on the calling thread, which must have a Looper, and
   * stores that Handler under the tag for later hide calls. Hiding closes the keyboard through the
   * view's window token.
   */
  private static void setImeVisibility(final boolean visible,final EditText edt) {
    
    final Runnable runable =new Runnable() {
      public void run() {
        InputMethodManager imm = (InputMethodManager) edt.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        if(imm!=null){
          imm.showSoftInput(edt, 0, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
            }
          });
          imm.showSoftInput(edt,  0);
        }        
      }
    };

    if (visible) {
      Handler mHanler = new Handler();
      edt.setTag(R.string.tag_handler_edit_text, mHanler);

      mHanler.post(runable);
    } else {
      if (edt.getTag(R.string.tag_handler_edit_text) != null || edt.getTag(R.string.tag_handler_edit_text) instanceof Handler) {
        ((Handler) edt.getTag(R.string.tag_handler_edit_text)).removeCallbacks(runable);
      }
      InputMethodManager imm = (InputMethodManager) edt.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
      }
    }
  }
  
  
  public static void setOnEnterListener(EditText edt, final EnterListener enterListener) {
    edt.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN fires, so a press calls the listener once, not twice. Returning
            // false lets the EditText still handle the Enter key itself.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
              if (enterListener != null) {
                enterListener.onEnterPress();
              }
            }
            return false;
        }
    });
  }

  /**
   * Measures the pixel width of the text at the view's text size.
   */
  public static int getLineCount(TextView textView, String editFilterName) {
    Rect boundsText = new Rect();
    // A fresh Paint copies only the text size, not the view's typeface, so the width can differ
    // from what the view actually draws.
    Paint textPaint = new Paint();
    textPaint.setTextSize(textView.getTextSize());
    textPaint.getTextBounds(editFilterName, 0, editFilterName.length(), boundsText);
    return (int) Math.ceil(boundsText.width());
  }
  
  /**
   * Replaces the view's text with source, then measures it at most width pixels wide with
   * unlimited height, and returns the height in pixels.
   */
  public static int getHeight(final CharSequence source,final TextView textView,final int width){
    textView.setText(source, TextView.BufferType.SPANNABLE);
    textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    return textView.getMeasuredHeight();
  }
  
  
  public interface EnterListener {
    public void onEnterPress();
  }
}
