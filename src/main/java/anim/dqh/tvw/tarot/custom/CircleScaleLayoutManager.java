package anim.dqh.tvw.tarot.custom;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items (tarot cards) on the top of a wheel: each card is angleInterval degrees further
 * round a circle of the given radius and turned by its angle, and the card at the top is scaled
 * by centerScale. Scrolling turns the wheel.
 */
public class CircleScaleLayoutManager extends ViewPagerLayoutManager {
    private static final float MAX_VISIBLE_ANGLE = 90f;
    private int radius;
    private float angleInterval = 20f;
    private float centerScale = 1.2f;

    public CircleScaleLayoutManager(Context context) {
        super(RecyclerView.HORIZONTAL);
        radius = context.getResources().getDisplayMetrics().widthPixels;
        setMoveSpeed(1f / 20f);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setAngleInterval(int angleInterval) {
        this.angleInterval = angleInterval;
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    @Override
    protected float getInterval() {
        return angleInterval;
    }

    @Override
    protected float getMaxVisibleOffset() {
        return MAX_VISIBLE_ANGLE;
    }

    @Override
    protected void layoutItem(View item, float angle) {
        int width = getDecoratedMeasuredWidth(item);
        int height = getDecoratedMeasuredHeight(item);
        double radians = Math.toRadians(angle);
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + (int) (radius * Math.sin(radians));
        int top = getPaddingTop() + (int) (radius * (1 - Math.cos(radians)));
        int left = centerX - width / 2;
        layoutDecorated(item, left, top, left + width, top + height);
        item.setRotation(angle);
        float closeness = Math.max(0f, 1f - Math.abs(angle) / angleInterval);
        float scale = 1f + (centerScale - 1f) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
