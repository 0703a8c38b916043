/*
 * Builds a labelled row holding a horizontal list. Outside the layout editor, each constructor
 * inflates the layout into this LinearLayout and sets up a horizontal FARecyclerview with nested
 * scrolling turned off. It also writes the current month and year into the label. Callers then
 * pass in a FaAdapter through setAdapter and can hide the list, toggle the "show full" view or
 * smooth-scroll to a position. hideListView, setAdapter and getAdapter use hListView without a
 * null check, so they rely on initLayout having run.
 */
package anim.dqh.tvw.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.R;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.Calendar;

/**
 * 
 * @description 包含label和分类listview
 * 
 */
public class HomeCategoryScheduleItem extends LinearLayout {

    private static final String TAG = HomeCategoryScheduleItem.class.getSimpleName();

    private FARecyclerview hListView;

    private TextView tvLabel;

    private Context mContext;
    private int heightItem;


    public HomeCategoryScheduleItem(Context context) {
        super(context);
        mContext = context;
        // isInEditMode is true in the layout editor preview. Skipping inflation there leaves
        // hListView and tvLabel null.
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public HomeCategoryScheduleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    @SuppressLint("NewApi")
    public HomeCategoryScheduleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    /**
     * Inflates home_category_schedule with this view as the root, so the findViewById calls below
     * resolve among its new children. A null context returns before anything is assigned.
     */
    public void initLayout(Context context) {
        if (context == null) return;

        LayoutInflater.from(context).inflate(R.layout.home_category_schedule, this);

        hListView = (FARecyclerview) findViewById(R.id.list_schedule);
        hListView.setFocusable(false);
        hListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Turns nested scrolling off directly on API 21 and later, and again through ViewCompat
        // below, so the list does not take part in a parent's nested scroll.
        if(Build.VERSION.SDK_INT >= 21) {
            hListView.setNestedScrollingEnabled(false);
        }

        ViewCompat.setNestedScrollingEnabled(hListView, false);

        tvLabel = (TextView) findViewById(R.id.tv_time_ranking);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added. When MONTH returns 3, the label ends in
        // "4/" followed by the year.
        int mon = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        tvLabel.setText(getResources().getString(R.string.label_schedule_month) + " " + mon + "/" + year);

    }

    public void hideListView(boolean isHide) {
        hListView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * A null adapter is ignored and any adapter already attached stays. Load-more is switched off
     * before the new adapter is attached.
     */
    public void setAdapter(final FaAdapter adapter) {
        if (adapter != null) {
            hListView.setCanLoadMore(false);

            hListView.setAdapter(adapter);
        }
    }

    public FaAdapter getAdapter() {
        // Returns null when no adapter is attached. Otherwise it casts, so the attached adapter is
        // expected to be a FaAdapter.
        return hListView.getAdapter() == null ? null : (FaAdapter) hListView.getAdapter();
    }

    /**
     * The view is looked up on every call and nothing happens if the layout lacks it. INVISIBLE
     * keeps the space it takes, unlike GONE.
     */
    public void showLabelShowAll(boolean showLabelShowFull) {
        View viewLabelShowFull = HomeCategoryScheduleItem.this.findViewById(R.id.tv_show_full);
        if (viewLabelShowFull != null) {
            viewLabelShowFull.setVisibility(showLabelShowFull ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void scrollToPosition(int position) {
        // The null check covers the layout editor case, where initLayout was skipped.
        if(hListView != null)
            hListView.getRecyclerView().smoothScrollToPosition(position);
    }
}
