/*
 * Shows comic pages as a vertical ListView that the user can double-tap to zoom to 2x and then
 * drag to pan. Touch events first go to the ListView for normal scrolling, then to a gesture
 * detector for taps, and then to manual drag tracking. The drag tracking keeps the pan offset
 * inside the scaled bounds. dispatchDraw applies the shared offset and scale to every child, so
 * the gesture, touch and draw code all work on the same position and scale fields. A scroll
 * listener and the tap handler report page changes and taps to an optional event handler, and the
 * nested adapter binds image URIs to rows.
 */
package vn.com.mimenix.reader.render.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import vn.com.mimenix.reader.R;
import vn.com.mimenix.reader.render.comic.ComicRenderEventHandler;

public class ComicListView extends ListView {

  /**
   * Optional, and may stay null: every callback checks it before use.
   */
  private ComicRenderEventHandler comicRenderEventHandler;

  public ComicListView(Context context) {
    super(context);
    this.tapGestureDetector = new GestureDetector(context, new GestureListener());
    this.setOnScrollListener(new ScrollListener());
  }

  public ComicListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.tapGestureDetector = new GestureDetector(context, new GestureListener());
    this.setOnScrollListener(new ScrollListener());
  }

  public ComicListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.tapGestureDetector = new GestureDetector(context, new GestureListener());
    this.setOnScrollListener(new ScrollListener());
  }

  public void setComicRenderEventHandler(ComicRenderEventHandler eventHandler) {
    this.comicRenderEventHandler = eventHandler;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measured size is stored so that onDoubleTap can work out the pan limits for the current
    // zoom.
    readerWidth = MeasureSpec.getSize(widthMeasureSpec);
    readerHeight = MeasureSpec.getSize(heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  // The ‘active pointer’ is the one currently moving our object.
  private int mActivePointerId = INVALID_POINTER_ID;
  private static final int INVALID_POINTER_ID = -1;
  private GestureDetector tapGestureDetector;

  private float mLastTouchX;
  private float mLastTouchY;
  /**
   * The pan offset in pixels. It is always zero or negative because the move handler clamps it
   * between maxPositionX/Y and 0.
   */
  private float mPositionX;
  private float mPositionY;
  private float mScaleFactor = 1.f;
  private float readerWidth;
  private float readerHeight;
  /**
   * The most negative offset allowed, computed as size minus size times scale. It is 0 at 1x zoom,
   * so no panning is possible there.
   */
  private float maxPositionX = 0;
  private float maxPositionY = 0;

  private class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      return super.onDown(e);
    }

    @Override public boolean onContextClick(MotionEvent e) {
      return super.onContextClick(e);
    }

    /**
     * Only a confirmed single tap, not the first tap of a double tap, is passed on as view
     * coordinates.
     */
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
      if (comicRenderEventHandler != null) {
        comicRenderEventHandler.onUserTapped(e.getX(), e.getY());
      }
      return super.onSingleTapConfirmed(e);
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
      // Toggles between 1x and 2x zoom. Zooming in centres the offset on the negated tap point,
      // for example a tap at x=300 gives mPositionX=-300. Scroll friction is doubled while zoomed
      // and restored when zooming out.
      if (mScaleFactor != 2.f) {
        mScaleFactor = 2.f;
        mPositionX = -e.getX();
        mPositionY = -e.getY();
        setFriction(ViewConfiguration.getScrollFriction() * 2);
      } else {
        mPositionX = 0.f;
        mPositionY = 0.f;
        mScaleFactor = 1.f;
        setFriction(ViewConfiguration.getScrollFriction());
      }
      // For example, with width 1080 at 2x the limit is 1080-2160=-1080, so the horizontal offset
      // may range from -1080 to 0. At 1x both limits fall back to 0.
      maxPositionX = readerWidth - (readerWidth * mScaleFactor);
      maxPositionY = readerHeight - (readerHeight * mScaleFactor);
      invalidate();
      return super.onDoubleTap(e);
    }
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    // The ListView's own handling runs first, so vertical list scrolling keeps working while this
    // method also tracks panning.
    super.onTouchEvent(event);
    final int action = event.getAction();
    tapGestureDetector.onTouchEvent(event);
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        final float x = event.getX();
        final float y = event.getY();

        // Remember where we started (for dragging)
        mLastTouchX = x;
        mLastTouchY = y;
        // Save the ID of this pointer (for dragging)
        mActivePointerId = event.getPointerId(0);
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        // Find the index of the active pointer and fetch its position
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(pointerIndex);
        final float y = event.getY(pointerIndex);

        // Calculate the distance moved
        final float dx = x - mLastTouchX;
        final float dy = y - mLastTouchY;

        mPositionX += dx;
        mPositionY += dy;

        // Remember this touch position for the next move event
        mLastTouchX = x;
        mLastTouchY = y;

        // Clamping keeps the scaled content covering the view. The offset never goes past 0, which
        // would reveal a gap at the left or top, and never below the max limit, which would reveal
        // one at the right or bottom.
        if (mPositionX > 0) {
          mPositionX = 0;
        } else if (mPositionX < maxPositionX) {
          mPositionX = maxPositionX;
        }

        if (mPositionY > 0) {
          mPositionY = 0;
        } else if (mPositionY < maxPositionY) {
          mPositionY = maxPositionY;
        }

        invalidate();
        break;
      }

      case MotionEvent.ACTION_UP: {
        mActivePointerId = INVALID_POINTER_ID;
        break;
      }

      case MotionEvent.ACTION_CANCEL: {
        mActivePointerId = INVALID_POINTER_ID;
        break;
      }

      case MotionEvent.ACTION_POINTER_UP: {
        // The masked bits of the action hold the index of the pointer that lifted.
        final int pointerIndex =
            (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
          // This was our active pointer going up. Choose a new
          // active pointer and adjust accordingly.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          mLastTouchX = event.getX(newPointerIndex);
          mLastTouchY = event.getY(newPointerIndex);
          mActivePointerId = event.getPointerId(newPointerIndex);
        }
        break;
      }
    }
    // Returning true keeps this view receiving the rest of the gesture.
    return true;
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    canvas.translate(mPositionX, mPositionY);
    canvas.scale(mScaleFactor, mScaleFactor);
    canvas.restore();
  }

  @Override protected void dispatchDraw(@NonNull Canvas canvas) {
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    // At 1x any leftover offset is dropped, so unzoomed content is always drawn at the origin.
    if (mScaleFactor == 1.f) {
      mPositionX = 0;
      mPositionY = 0;
    }
    // Translating before scaling means children are scaled around the top-left corner and then
    // shifted by the pan offset. Because this happens between save and restore, the transform
    // applies only to the children drawn here.
    canvas.translate(mPositionX, mPositionY);
    canvas.scale(mScaleFactor, mScaleFactor);
    super.dispatchDraw(canvas);
    canvas.restore();
    invalidate();
  }

  private class ScrollListener implements OnScrollListener {
    int firstVisibleItem, visibleItemCount;
    int scrollState;

    /**
     * A page change is reported only when scrolling settles. It uses the first visible position
     * recorded by the most recent onScroll call.
     */
    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
      this.scrollState = scrollState;
      if (isScrolledIdle() && comicRenderEventHandler != null) {
        comicRenderEventHandler.onPageChanged(firstVisibleItem);
      }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
      this.visibleItemCount = visibleItemCount;
      this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * Requiring at least one visible item stops an idle state on an empty list from reporting
     * position 0.
     */
    private boolean isScrolledIdle() {
      return (visibleItemCount > 0) && (scrollState == SCROLL_STATE_IDLE);
    }
  }

  public static class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUris;

    /**
     * Each new adapter initialises the shared ImageLoader singleton with default settings before
     * any row is bound.
     */
    public ImageAdapter(Context context, List<String> imageUris) {
      this.context = context;
      this.imageUris = imageUris;
      ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
      ImageLoader.getInstance().init(configuration);
    }

    @Override public int getCount() {
      return imageUris.size();
    }

    @Override public Object getItem(int position) {
      return imageUris.get(position);
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    private static class ViewHolder {
      private ImageView imageView;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Reuses recycled rows through the ViewHolder tag, so the image view is looked up only when
      // a row is first inflated.
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.image_item, null);
        holder.imageView = convertView.findViewById(R.id.imageView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // Each bind asks for the current global options, so a later setGlobalOptions call affects
      // rows bound after it.
      String url = imageUris.get(position);
      ImageLoader.getInstance()
          .displayImage(url, holder.imageView, ComicDisplayImageOptions.getGlobalOptions());
      return convertView;
    }
  }
}
