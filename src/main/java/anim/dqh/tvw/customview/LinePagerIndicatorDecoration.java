/*
 * getItemOffsets reserves a 16dp strip under every item. onDrawOver then draws into that strip
 * after the items: a centred row of grey 16dp lines, one per adapter item and 4dp apart, with the
 * active colour over the first visible item's line. The highlight is split by how far that item
 * has scrolled left, so it shifts smoothly to the next line during a swipe. Only a
 * LinearLayoutManager with an adapter is drawn for.
 */
package anim.dqh.tvw.customview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one short line per item under a horizontal, page-snapping RecyclerView, and highlights
 * the line of the visible page, sliding with the scroll.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * The system display density, read once when the class loads, scales every size below.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int colorActive = Color.parseColor("#1ca081");
    private final int colorInactive = Color.parseColor("#d6d6d6");
    private final int indicatorHeight = (int) (DP * 16);
    private final float indicatorStrokeWidth = DP * 2;
    private final float indicatorItemLength = DP * 16;
    private final float indicatorItemPadding = DP * 4;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Paint paint = new Paint();

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(indicatorStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int itemCount = parent.getAdapter().getItemCount();
        if (itemCount <= 0) return;
        float totalLength = indicatorItemLength * itemCount;
        // Gaps fall only between lines, so n lines need n-1 gaps.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * indicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // For example, 3 items at density 2 give 3×32 + 2×8 = 112 px, so on a 1080 px list the row
        // starts at 484 px.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;
        // The lines sit on the middle of the reserved strip at the bottom.
        float indicatorPosY = parent.getHeight() - indicatorHeight / 2f;

        paint.setColor(colorInactive);
        float itemWidth = indicatorItemLength + indicatorItemPadding;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            c.drawLine(start, indicatorPosY, start + indicatorItemLength, indicatorPosY, paint);
            start += itemWidth;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) return;
        View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null || activeChild.getWidth() == 0) return;
        // This is the fraction of the first visible item already scrolled off to the left: 0 when
        // the item is aligned, near 1 as it leaves. The accelerate-decelerate curve then eases it.
        float progress = interpolator.getInterpolation(activeChild.getLeft() * -1 / (float) activeChild.getWidth());

        paint.setColor(colorActive);
        float highlightStart = indicatorStartX + itemWidth * activePosition;
        float partialLength = indicatorItemLength * progress;
        // The current line is lit from partialLength to its end, and the next line from its start
        // up to partialLength, so the two lit parts always add up to one line length. For example,
        // at progress 0.25 with 32 px lines, 24 px is lit on the current line and 8 px on the
        // next.
        c.drawLine(highlightStart + partialLength, indicatorPosY, highlightStart + indicatorItemLength, indicatorPosY, paint);
        // The last item has no next line to fill.
        if (activePosition < itemCount - 1) {
            highlightStart += itemWidth;
            c.drawLine(highlightStart, indicatorPosY, highlightStart + partialLength, indicatorPosY, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
