/*
 * Builds a home-screen section for a weekly book list: a titled header row above a horizontally
 * scrolling list whose adapter the caller supplies. The constructors inflate the layout and cache
 * the child views. Each setter then works on those cached views, so none may be called when
 * inflation was skipped. Taps on the header row and header image go to caller listeners, and
 * detaching from the window hands the inner list to an optional detach listener.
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

public class HomeCategoryItemWeekly extends LinearLayout {
	private static final String TAG = HomeCategoryItemWeekly.class.getSimpleName();
	private Context mContext;
	private FARecyclerview hListView;
	private ImageView iv_Header;
	private View layoutLabelFull;
	private TextView tv_show_full, tvLabel;
	private View.OnClickListener onDetachListener = null;

	private View divider_end;

	private onClickCategoryListener mCatagoryListener;
	private onImageClickListener onImageClickListener;
	private int heightItem;
	private View layout_list;
	/**
	 * In layout previews initLayout is skipped, leaving every view field null.
	 */
	public HomeCategoryItemWeekly(Context context) {
		super(context);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	public HomeCategoryItemWeekly(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	@SuppressLint("NewApi")
	public HomeCategoryItemWeekly(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}
	}

	/**
	 * Inflating with this view as parent attaches the layout's children here, which lets the
	 * findViewById calls below resolve them; a null context returns before any lookup.
	 */
	public void initLayout(Context context) {
		if(context == null){
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.home_category_item_weekly, this);
		iv_Header = (ImageView) findViewById(R.id.iv_header_list_weekly);
		tv_show_full = (TextView) findViewById(R.id.tv_show_full_weekly);
		hListView = (FARecyclerview) findViewById(R.id.hlv_book_weekly);
		hListView.setFocusable(false);
		layoutLabelFull = findViewById(R.id.layoutLabelFullWeekly);
		// A horizontal manager makes the list scroll sideways. Nested scrolling is disabled by the
		// API 21 call and again through ViewCompat, so the list does not join the nested scrolling
		// of an enclosing scroll parent.
		hListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			hListView.setNestedScrollingEnabled(false);
		}
		ViewCompat.setNestedScrollingEnabled(hListView, false);
		hListView.setHorizontalScrollBarEnabled(false);
		tvLabel = (TextView) findViewById(R.id.tv_category_label_weekly);
		divider_end = findViewById(R.id.divider_bottom_weekly);

	}

	public void setLabel(String title) {
		tvLabel.setText(StringUtil.capitalWordInSentences(title));
	}

	public View getImageHeader() {
		if (iv_Header != null) {
			return iv_Header;
		} else {
			return null;
		}
	}

	/**
	 * Shows the header image on every call before setting its drawable.
	 */
	public void setImageHeader(int resouceID) {
		iv_Header.setVisibility(View.VISIBLE);
		iv_Header.setImageResource(resouceID);
	}

	public void setHideViewAll() {
		tv_show_full.setVisibility(View.GONE);
	}

	/**
	 * Null is ignored and the current adapter stays; setCanLoadMore(false) is called before each
	 * attach.
	 */
	public void setAdapter(FaAdapter adapter) {
		if (adapter != null) {
			hListView.setCanLoadMore(false);
			hListView.setAdapter(adapter);
		}
	}

	/**
	 * The cast holds because the list only receives adapters through setAdapter, which takes
	 * FaAdapter.
	 */
	public FaAdapter getAdapter() {
		if (hListView.getAdapter() == null) {
			return null;
		} else {
			return (FaAdapter) hListView.getAdapter();
		}
	}

	/**
	 * The listener is read when the header row is tapped and receives this section, not the row.
	 */
	public void setOnClickCategoryListener(onClickCategoryListener listener) {
		mCatagoryListener = listener;
		layoutLabelFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCatagoryListener.onClickCategory(HomeCategoryItemWeekly.this);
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
	 * Forwards the detach to the optional listener, passing the inner list as the view argument.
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
