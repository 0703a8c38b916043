/*
 * Builds a home-screen section that shows a titled header row above a non-scrolling grid of items,
 * three columns by default. initLayout inflates the layout and caches the views that every other
 * method works on. Callers may then change the column count or layout manager, hide the header or
 * the grid, recolor the item area, and attach an adapter and listeners. Detaching from the window
 * hands the grid to an optional detach listener.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.adapter.FaAdapter;

public class HomeCategoryNotRefresh extends LinearLayout {
	private static final String TAG = HomeCategoryNotRefresh.class.getSimpleName();
	private Context mContext;
	private RecyclerView hListView;
	private ImageView iv_Header;
	private View layoutLabelFull;
	private TextView tv_show_full, tvLabel;
	private View.OnClickListener onDetachListener = null;

	private View divider_end, divider_end_space;

	private onClickCategoryListener mCatagoryListener;
	private onImageClickListener onImageClickListener;
	private View layout_item;
	private View layoutLabel;
	private TextView tvLabelNumber, tv_refresh;
	private int heightItem;
	/**
	 * Layout previews skip initLayout, so all view fields stay null there.
	 */
	public HomeCategoryNotRefresh(Context context) {
		super(context);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	public HomeCategoryNotRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	@SuppressLint("NewApi")
	public HomeCategoryNotRefresh(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}
	}

	/**
	 * Inflating into this view makes the layout's children reachable by findViewById; a null
	 * context returns before any view is looked up.
	 */
	public void initLayout(Context context) {
		if(context == null){
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.home_category_not_refresh, this);
		iv_Header = (ImageView) findViewById(R.id.iv_header_list_not_refresh);
		tv_show_full = (TextView) findViewById(R.id.tv_show_full_not_refresh);
		hListView = findViewById(R.id.hlv_book_not_refresh);
		hListView.setFocusable(false);
		layoutLabelFull = findViewById(R.id.layoutLabelFullNotRefresh);

		// Nested scrolling is turned off directly on API 21 and later and again through
		// ViewCompat, so the grid does not take part in nested scrolling inside a scrolling
		// parent.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			hListView.setNestedScrollingEnabled(false);
		}
		ViewCompat.setNestedScrollingEnabled(hListView, false);
		// Three columns until setNumberItem or setLayoutManage replaces the manager.
		hListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		tvLabel = findViewById(R.id.tv_category_label_not_refresh);
		divider_end = findViewById(R.id.divider_bottom_not_refresh);
		layout_item = findViewById(R.id.layout_item_not_refresh);
	}

	/**
	 * Installs a fresh GridLayoutManager with number columns; for example, 4 gives four items per
	 * row. GridLayoutManager throws IllegalArgumentException for a span count below 1.
	 */
	public void setNumberItem(int number) {
		hListView.setLayoutManager(new GridLayoutManager(getContext(), number));
	}

	public void hideHeader(boolean isHide) {
		layoutLabelFull.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	public void hideListItem(boolean isHide) {
		hListView.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	/**
	 * Overrides the View method so the color goes to the inner item layout rather than this
	 * section; the argument is a color int, not a resource id.
	 */
	@Override
	public void setBackgroundColor(int colorId) {
		layout_item.setBackgroundColor(colorId);
	}

	public void setLabel(String title) {
		tvLabel.setText(StringUtil.capitalWordInSentences(title));
	}

	/**
	 * Passes the color int straight to setTextColor on the view-all label.
	 */
	public void setColorViewAll(int color) {
		tv_show_full.setTextColor(color);
	}

	public void setLayoutManage(RecyclerView.LayoutManager layoutManage) {
		hListView.setLayoutManager(layoutManage);
	}

	/**
	 * No load-more setting is touched here; a null adapter is ignored and the current one stays.
	 */
	public void setAdapter(FaAdapter adapter) {
		if (adapter != null) {
			hListView.setAdapter(adapter);
		}
	}

	/**
	 * The cast holds because the grid only receives adapters through setAdapter or stays empty.
	 */
	public FaAdapter getAdapter() {
		if (hListView.getAdapter() == null) {
			return null;
		} else {
			return (FaAdapter) hListView.getAdapter();
		}
	}

	public void setImageHeader(int resouceID) {
		iv_Header.setVisibility(View.VISIBLE);
		iv_Header.setImageResource(resouceID);
	}

	public void setHideViewAll() {
		tv_show_full.setVisibility(View.GONE);
	}

	/**
	 * The listener is read at tap time and receives this section view.
	 */
	public void setOnClickCategoryListener(onClickCategoryListener listener) {
		mCatagoryListener = listener;
		layoutLabelFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCatagoryListener.onClickCategory(HomeCategoryNotRefresh.this);
			}
		});
	}

	public void setOnImageClickListener(onImageClickListener listener) {
		onImageClickListener = listener;
		iv_Header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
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

	/**
	 * Hands the grid to the detach listener once this section leaves the window, if a listener is
	 * set.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (getOnDetachListener() != null) {
			onDetachListener.onClick(hListView);
		}
	}

	public View.OnClickListener getOnDetachListener() {
		return onDetachListener;
	}

	public void setOnDetachListener(View.OnClickListener onDetachListener) {
		this.onDetachListener = onDetachListener;
	}
}
