/*
 * Builds a home-screen section for audio books: a titled header row, a horizontally scrolling list
 * filled by an adapter the caller supplies, and a featured panel for one highlighted audio book.
 * Construction inflates the layout and caches its child views, so every setter assumes initLayout
 * has already run. Callers then set the label, header image, adapter and listeners. Taps on the
 * header row and header image go to caller listeners, and taps on the featured panel open the
 * audio detail screen. Detaching from the window hands the inner list to an optional detach
 * listener.
 */
package anim.dqh.tvw.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

public class HomeCategoryItemAudio extends LinearLayout {
	private static final String TAG = HomeCategoryItemAudio.class.getSimpleName();
	private Context mContext;
	private FARecyclerview hListView;
	private ImageView iv_Header;
	private View layoutLabelFull;
	private TextView tv_show_full, tvLabel;
	private View.OnClickListener onDetachListener = null;

	private View divider_end;

	private onClickCategoryListener mCatagoryListener;
	private onImageClickListener onImageClickListener;
	private RelativeLayout layoutBest;

	private TextView tvNameBest;

	private TextView tvDescriptionBest;

	private TextView tvListenNow;

	private FAImageView ivThumbBest;

	private TextView tvViewCount;

	private TextView tvTimeOfAudio;

	private CardView cardThumb;

	/**
	 * Layout previews run in edit mode, where inflation is skipped and every view field stays
	 * null.
	 */
	public HomeCategoryItemAudio(Context context) {
		super(context);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	public HomeCategoryItemAudio(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}

	}

	@SuppressLint("NewApi")
	public HomeCategoryItemAudio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		if (!isInEditMode()) {
			initLayout(context);
		}
	}

	/**
	 * Inflating with this view as the parent makes the layout's children children of this
	 * LinearLayout, so the findViewById calls below can find them; a null context returns early
	 * and leaves every view field null.
	 */
	public void initLayout(Context context) {
		if(context == null){
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.home_category_audio, this);
		iv_Header = (ImageView) findViewById(R.id.iv_header_list_audio);
		tv_show_full = (TextView) findViewById(R.id.tv_show_full_audio);
		hListView = (FARecyclerview) findViewById(R.id.hlv_audio_new);
		hListView.setFocusable(false);
		layoutLabelFull = findViewById(R.id.layoutLabelFullAudio);
		// Horizontal and not reversed, so items run left to right in adapter order.
		hListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// Nested scrolling is turned off by the platform call on API 21 and later and again
		// through ViewCompat for all levels, so the list does not take part in nested scrolling
		// inside an enclosing scroll parent.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			hListView.setNestedScrollingEnabled(false);
		}
		ViewCompat.setNestedScrollingEnabled(hListView, false);
		hListView.setHorizontalScrollBarEnabled(false);
		tvLabel = (TextView) findViewById(R.id.tv_category_label_audio);
		divider_end = findViewById(R.id.divider_bottom_audio);
		layoutBest = (RelativeLayout) findViewById(R.id.layout_best);
		tvNameBest = (TextView) findViewById(R.id.tv_name_best);
		tvDescriptionBest = (TextView) findViewById(R.id.tv_description_best);
		tvListenNow = (TextView) findViewById(R.id.tv_listen_now);
		ivThumbBest = (FAImageView) findViewById(R.id.iv_thumb_best);
		tvViewCount = (TextView) findViewById(R.id.tv_viewcount);
		tvTimeOfAudio = (TextView) findViewById(R.id.tvTimeOfAudio);
		cardThumb = findViewById(R.id.card_thumb);
	}

	public void setLabel(String title) {
		tvLabel.setText(StringUtil.capitalWordInSentences(title));
	}

	/**
	 * Returns the header image, or null when initLayout did not run.
	 */
	public View getImageHeader() {
		if (iv_Header != null) {
			return iv_Header;
		} else {
			return null;
		}
	}

	/**
	 * Fills and shows the featured panel from one AudioBookObj. The description is parsed as HTML,
	 * the view count is formatted with no decimals, and the duration goes through
	 * Converter.timeToString. The thumbnail shows the default book drawable while loading and on
	 * error.
	 */
	public void initBestAudio(final AudioBookObj bestAudio){
		layoutBest.setVisibility(VISIBLE);
		tvNameBest.setText(bestAudio.getTitle());
		tvDescriptionBest.setText(Html.fromHtml(bestAudio.getDescription()));
		ivThumbBest.placeholder(R.drawable.ic_waka_book_default)
				.error(R.drawable.ic_waka_book_default).loadImage(bestAudio.getThumb());
		tvViewCount.setText(StringUtil.doubleToStringNoDecimal(bestAudio.getView()));
		tvTimeOfAudio.setText(Converter.timeToString(bestAudio.getDuration()));
		// The listen-now label and the thumbnail card both open AudioDetailActivity with the book
		// id under the extra key "bundle audio id". getContext() must be a BaseActivity or the
		// cast throws ClassCastException.
		tvListenNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("bundle audio id", bestAudio.getId());
				Intent intent = new Intent(getContext(), AudioDetailActivity.class);
				// Keep the next two calls in this order: overridePendingTransition applies to the
				// activity start made just before it, giving the slide-up enter animation.
				intent.putExtras(bundle);
				((BaseActivity) getContext()).startActivity(intent);
				((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_bottom,
						R.anim.alway_stand);
			}
		});
		// Same navigation as the listen-now label, so tapping the thumbnail also opens the detail
		// screen for this book.
		cardThumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("bundle audio id", bestAudio.getId());
				Intent intent = new Intent(getContext(), AudioDetailActivity.class);
				intent.putExtras(bundle);
				((BaseActivity) getContext()).startActivity(intent);
				((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_bottom,
						R.anim.alway_stand);
			}
		});
	}

	/**
	 * Makes the header image visible on each call, then sets its drawable from the resource id.
	 */
	public void setImageHeader(int resouceID) {
		iv_Header.setVisibility(View.VISIBLE);
		iv_Header.setImageResource(resouceID);
	}

	public void setHideViewAll() {
		tv_show_full.setVisibility(View.GONE);
	}

	/**
	 * A null adapter is ignored and the current one stays attached; setCanLoadMore(false) is
	 * called before each attach.
	 */
	public void setAdapter(FaAdapter adapter) {
		if (adapter != null) {
			hListView.setCanLoadMore(false);
			hListView.setAdapter(adapter);
		}
	}

	/**
	 * The cast holds because adapters reach the list only through setAdapter, which takes
	 * FaAdapter; returns null while none has been set.
	 */
	public FaAdapter getAdapter() {
		if (hListView.getAdapter() == null) {
			return null;
		} else {
			return (FaAdapter) hListView.getAdapter();
		}
	}

	/**
	 * The click handler reads mCatagoryListener when the header row is tapped, so a later call
	 * swaps the listener. It passes this whole section view, not the tapped row.
	 */
	public void setOnClickCategoryListener(onClickCategoryListener listener) {
		mCatagoryListener = listener;
		layoutLabelFull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCatagoryListener.onClickCategory(HomeCategoryItemAudio.this);
			}
		});
	}

	/**
	 * Reports the header image view itself on tap; the stored listener is read at click time.
	 */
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
	 * After the platform detach work, hands the inner list to the detach listener so its owner can
	 * act on it once this section leaves the window; nothing happens when no listener is set.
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
