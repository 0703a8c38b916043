/*
 * Builds a tablet home-screen section: a titled header row above a non-scrolling item grid that
 * starts with three columns. initLayout inflates the tablet layout and caches its views, which
 * every other method assumes are present. Changing the column count swaps the grid for a vertical
 * staggered grid, where each column stacks items at their own heights. The caller sets header and
 * grid visibility and the item-area color. Detaching from the window hands the grid to an optional
 * detach listener.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.adapter.FaAdapter;

public class HomeCategoryNotRefreshTablet extends LinearLayout {
	private static final String TAG = HomeCategoryNotRefreshTablet.class.getSimpleName();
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
	 * Layout previews skip initLayout and leave every view field null.
	 */
	public HomeCategoryNotRefreshTablet(Context context) {
		super(context);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	public HomeCategoryNotRefreshTablet(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	@SuppressLint("NewApi")
	public HomeCategoryNotRefreshTablet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}
	}

	/**
	 * Inflation into this view lets the lookups below find the layout's children; a null context
	 * returns before any lookup.
	 */
	public void initLayout(Context context) {
		if(context == null){
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.home_category_not_refresh_tablet, this);
		iv_Header = (ImageView) findViewById(R.id.iv_header_list);
		tv_show_full = (TextView) findViewById(R.id.tv_show_full);
		hListView = findViewById(R.id.hlv_book);
		hListView.setFocusable(false);
		layoutLabelFull = findViewById(R.id.layoutLabelFull);

		// Nested scrolling is disabled directly on API 21 and later and through ViewCompat, so the
		// grid does not take part in nested scrolling inside a scrolling parent.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			hListView.setNestedScrollingEnabled(false);
		}
		ViewCompat.setNestedScrollingEnabled(hListView, false);
		// Three equal columns until setNumberItem or setLayoutManage replaces the manager.
		hListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		tvLabel = (TextView) findViewById(R.id.tv_category_label);
		divider_end = findViewById(R.id.divider_bottom);
		tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		layout_item = findViewById(R.id.layout_item);
	}

	/**
	 * Replaces the grid with a vertical StaggeredGridLayoutManager of number spans. For example, 2
	 * gives two columns whose items keep their own heights instead of lining up in rows. A span
	 * count below 1 throws IllegalArgumentException.
	 */
	public void setNumberItem(int number) {
		hListView.setLayoutManager(new StaggeredGridLayoutManager(number, StaggeredGridLayoutManager.VERTICAL));
	}

	public void hideHeader(boolean isHide) {
		layoutLabelFull.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	public void hideListItem(boolean isHide) {
		hListView.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	/**
	 * Colors the inner item layout instead of this section; the argument is a color int.
	 */
	@Override
	public void setBackgroundColor(int colorId) {
		layout_item.setBackgroundColor(colorId);
	}

	public void setLabel(String title) {
		tvLabel.setText(StringUtil.capitalWordInSentences(title));
	}

	public void setLayoutManage(RecyclerView.LayoutManager layoutManage) {
		hListView.setLayoutManager(layoutManage);
	}

	/**
	 * A null adapter is ignored and the current one stays attached.
	 */
	public void setAdapter(FaAdapter adapter) {
		if (adapter != null) {
			hListView.setAdapter(adapter);
		}
	}

	/**
	 * The cast holds because adapters arrive only through setAdapter, which takes FaAdapter.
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
	 * The listener is read at tap time and receives this section, not the tapped row.
	 */
	public void setOnClickCategoryListener(onClickCategoryListener listener) {
		mCatagoryListener = listener;
		layoutLabelFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCatagoryListener.onClickCategory(HomeCategoryNotRefreshTablet.this);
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
	 * Passes the grid to the detach listener after the platform detach work; nothing happens
	 * without a listener.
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
