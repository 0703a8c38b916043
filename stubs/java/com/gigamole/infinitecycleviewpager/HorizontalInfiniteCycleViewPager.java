// Stand-in for com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager (InfiniteCycleViewPager,
// not served by any registry): a ViewPager that repeats its adapter's pages without end, scales the side pages
// down to a minimum scale, can show several pages at once (setWidthScaleItem), and maps its position back to
// the adapter's item with getRealItem.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private static final int CYCLES = 1000;

    private PagerAdapter mRealAdapter;
    private float mMinPageScale = 0.55f;
    private boolean mCustomWidthScale;
    private int mWidthScaleItem = 1;

    public HorizontalInfiniteCycleViewPager(Context context) {
        this(context, null);
    }

    /**
     * The library reads its icvp_ XML attributes here (icvp_min_page_scale, icvp_scroll_duration
     * and the like), but this stub hands attrs only to ViewPager and ignores them, so the scale
     * settings come from the setters alone.
     */
    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Pages shown several at a time keep their size; a single centred page scales its neighbours.
                float scale = mCustomWidthScale ? 1f : 1f - (1f - mMinPageScale) * Math.min(1f, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public void setMinPageScale(float minPageScale) {
        mMinPageScale = minPageScale;
        requestLayout();
    }

    public void isCustomWidthScaleItem(boolean custom) {
        mCustomWidthScale = custom;
    }

    public void setWidthScaleItem(int itemsOnScreen) {
        mWidthScaleItem = Math.max(1, itemsOnScreen);
    }

    private int realCount() {
        return mRealAdapter == null ? 0 : mRealAdapter.getCount();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mRealAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new CycleAdapter());
        int count = realCount();
        if (count > 1) {
            super.setCurrentItem(count * (CYCLES / 2), false);
        }
    }

    /** The adapter position of the current page. */
    public int getRealItem() {
        int count = realCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    /** Moves to the given adapter item, staying in the current cycle. */
    @Override
    public void setCurrentItem(int item) {
        int count = realCount();
        if (count > 1 && item < count) {
            item = getCurrentItem() - getRealItem() + item;
        }
        super.setCurrentItem(item);
    }

    private class CycleAdapter extends PagerAdapter {

        CycleAdapter() {
            mRealAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int count = realCount();
            return count > 1 ? count * CYCLES : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mRealAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return mRealAdapter.instantiateItem(container, position % realCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mRealAdapter.destroyItem(container, position % realCount(), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mRealAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mRealAdapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return mCustomWidthScale ? 1f / mWidthScaleItem : mRealAdapter.getPageWidth(position % realCount());
        }
    }
}
