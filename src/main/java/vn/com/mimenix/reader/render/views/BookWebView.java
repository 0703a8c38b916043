package vn.com.mimenix.reader.render.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that the book renderer draws EPUB pages into. Layouts declare it by this class name, and
 * the reader screens hand it to the SDK's createBookRenderer, which sets it up.
 */
public class BookWebView extends WebView {

  public BookWebView(Context context) {
    super(context);
  }

  public BookWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BookWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
