/*
 * Builds a home-screen section row by inflating a layout that holds a label, a header image, a
 * show-all text and a horizontal FARecyclerview, and exposes setters for these parts. Inflation
 * and view lookup happen only outside edit mode, so every setter needs initLayout to have run
 * first. Click listeners are stored in fields and read at click time, passing the row itself or
 * the header image to the caller. Detaching from the window passes the list to an optional detach
 * listener.
 */
package anim.dqh.tvw.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

public class HomeCategoryItem extends LinearLayout {
    private TextView tvLabel;
    private FARecyclerview hListView;

    private TextView tv_show_full;
    private ImageView iv_Header;
    private onClickCategoryListener mCatagoryListener;
    private onImageClickListener onImageClickListener;
    private Context mContext;
    private int heightItem;
    private View divider_end;
    private View layout_list;
    private View layoutLabelFull;
    private static final String TAG = HomeCategoryItem.class.getSimpleName();

    /**
     * Returns without inflating when the context is null, which leaves every view field null.
     */
    public void initLayout(Context context) {
        if (context == null)
            return;
        LayoutInflater.from(context).inflate(R.layout.home_category_item, this);
        iv_Header = (ImageView) findViewById(R.id.iv_header_list);
        tv_show_full = (TextView) findViewById(R.id.tv_show_full);
        hListView = (FARecyclerview) findViewById(R.id.hlv_book_content);
        hListView.setFocusable(false);
        layoutLabelFull = findViewById(R.id.layoutLabelFull);
        hListView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hListView.setNestedScrollingEnabled(false);
        }

        // The guarded call above applies only on Lollipop and later, while this compat call
        // disables nested scrolling on every API level.
        ViewCompat.setNestedScrollingEnabled(hListView, false);

        hListView.setHorizontalScrollBarEnabled(false);
        tvLabel = (TextView) findViewById(R.id.tv_category_label);
        divider_end = findViewById(R.id.divider_bottom);
    }

    public HomeCategoryItem(Context context) {
        super(context);
        mContext = context;
        // isInEditMode is true in the layout editor preview, where inflation is skipped and the
        // row has no children.
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public HomeCategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    @SuppressLint("NewApi")
    public HomeCategoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public void setLabel(String label) {
        tvLabel.setText(StringUtil.capitalWordInSentences(label));
    }

    public View getImageHeader() {
        if (iv_Header != null)
            return iv_Header;
        return null;
    }

    public void setImageHeader(int resouceID) {
        iv_Header.setVisibility(View.VISIBLE);
        iv_Header.setImageResource(resouceID);
    }

    /**
     * GONE also removes the text from layout space, unlike INVISIBLE.
     */
    public void setHideViewAll() {
        tv_show_full.setVisibility(View.GONE);
    }

    /**
     * A null adapter is ignored and any current adapter stays; load-more is disabled before the
     * adapter is attached.
     */
    public void setAdapter(final FaAdapter mAdapter) {
        if (mAdapter != null) {
            hListView.setCanLoadMore(false);
            hListView.setAdapter(mAdapter);
        }
    }

    public FaAdapter getAdapter() {
        if (hListView.getAdapter() == null) {
            return null;
        }
        // The cast relies on the attached adapter being a FaAdapter, the only type setAdapter here
        // attaches.
        return (FaAdapter) hListView.getAdapter();
    }

    public void setOnClickCategoryListener(onClickCategoryListener mListener) {
        this.mCatagoryListener = mListener;
        // Each call replaces the label area's click listener; the callback reads the field at
        // click time and passes this row, not the clicked view.
        layoutLabelFull.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCatagoryListener.onClickCategory(HomeCategoryItem.this);
            }
        });
    }

    public void setOnImageClickListener(onImageClickListener mListener) {
        this.onImageClickListener = mListener;
        iv_Header.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onImageClickListener.onImageClick(iv_Header);
            }
        });
    }

    public interface onClickCategoryListener {
        void onClickCategory(View v);
    }

    public interface onImageClickListener {
        void onImageClick(View v);
    }

    private OnClickListener onDetachListener = null;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The detach listener's onClick receives the horizontal list, not this row; nothing runs
        // when no listener is set.
        if (getOnDetachListener() != null)
            onDetachListener.onClick(hListView);
    }

    public OnClickListener getOnDetachListener() {
        return onDetachListener;
    }

    public void setOnDetachListener(OnClickListener onDetachListener) {
        this.onDetachListener = onDetachListener;
    }
}
