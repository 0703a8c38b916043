/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout and keeps that row in step
 * with a ViewPager. setViewPager must be called first: it stores the pager, registers a page
 * listener and fills the tabs through notifyDataSetChanged. While the pager scrolls, the listener
 * records the page and fraction in currentPosition and currentPositionOffset. scrollToChild uses
 * them to keep the tab centred, and onDraw uses them to slide the underline between two tabs. A
 * page selection recolours the titles, and onMeasure gives each tab a minimum width of an equal
 * share before the scroll view measures.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tab titles for a ViewPager (titles from the adapter's getPageTitle). A tap selects the
 * page, and an underline follows the pager while it scrolls; the selected title is highlighted.
 * Few tabs share the width equally; many tabs make the row scroll.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * SELECTED_COLOR serves both the underline paint and the selected title; NORMAL_COLOR serves
     * the other titles.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#1ca081");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * This is the scroll view's single child and holds only TextViews made by addTab, which
     * updateTabStyles and onMeasure rely on when they cast its children.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    /**
     * The page listener and notifyDataSetChanged write these two fields, and onDraw reads them:
     * the page at the left of the current scroll, and how far (0 up to but not including 1) the
     * pager has moved toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, which paints
        // the divider and the underline.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(16);
        indicatorPaint.setColor(SELECTED_COLOR);
        dividerPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    /**
     * Converts density-independent pixels to pixels, truncated; for example, 16 at density 2.625
     * gives 42.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * This must be called before notifyDataSetChanged or any tap, since both read pager. It throws
     * when the pager has no adapter, and each call adds another page listener.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, a tab width of 200 and a positionOffset of 0.5 scroll the strip 100
                // px past the centring point of the current tab, so the strip drifts toward the
                // next tab as the page moves.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    scrollToChild(position, (int) (positionOffset * tab.getWidth()));
                }
                // Redraws so that onDraw moves the underline to the new offset.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Only colour and weight change here; position and offset come from
                // onPageScrolled.
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter, so a changed count or title is picked up; tab i
        // opens page i when tapped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Posted because tab positions and widths are known only after the next layout; before
        // then, scrollToChild would read zero sizes.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when the tab was made, and rebuilding the tabs keeps it
                // matched to the page index.
                pager.setCurrentItem(position);
            }
        });
        // The width starts as WRAP_CONTENT, and onMeasure raises it to a minimum share.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each tab is at least an equal share of the width, so few tabs fill the row and many
        // tabs scroll.
        int count = tabsContainer.getChildCount();
        if (count > 0) {
            // For example, 1080 px across 3 tabs gives each tab at least 360 px. A tab whose text
            // needs more keeps its wider width, and the row then scrolls.
            int minWidth = MeasureSpec.getSize(widthMeasureSpec) / count;
            for (int i = 0; i < count; i++) {
                TextView tab = (TextView) tabsContainer.getChildAt(i);
                // The width is set only when it changes, because setMinWidth asks for a new
                // layout, and doing that on every pass would keep scheduling one.
                if (tab.getMinWidth() != minWidth) {
                    tab.setMinWidth(minWidth);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) return;
        // Centres the tab plus the offset: left 600, width 200 and strip 400 give 600 - 100 = 500.
        // A negative result is clamped to 0 for tabs near the start.
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Draws a one-pixel divider along the bottom edge, across the whole tab row.
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, dividerPaint);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) return;
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        View nextTab = tabsContainer.getChildAt(currentPosition + 1);
        // Blends the two tabs' edges linearly: offset 0.25, current tab 0..200 and next tab
        // 200..400 give an underline from 50 to 250. The last tab has no next tab and keeps its
        // own edges.
        if (currentPositionOffset > 0f && nextTab != null) {
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
