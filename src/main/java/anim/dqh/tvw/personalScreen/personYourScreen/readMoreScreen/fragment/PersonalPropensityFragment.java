/*
 * Draws a horizontally scrolling daily activity chart with a fixed centre line marking the
 * selected day. The trend list from the arguments is copied and tagged as chart items. The scale
 * is derived from the largest minute value, and max and half labels are placed beside their guide
 * lines. After layout, the list is padded at both ends so any day can be centred. mAllPixels
 * tracks the scroll offset, and when scrolling stops the nearest day is snapped under the centre
 * line and its date and times are shown. The selected position is stored on the first day object
 * so a rebuilt chart restores it.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TrendObj;
import anim.dqh.tvw.model.TrendValue;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalPropensityFragment extends BaseFragment
{

	public PersonalPropensityFragment() {
	}


	@BindView(R.id.listPopularChar)
	RecyclerView mRecyclerView;
	@BindView(R.id.trend_center_line)
	View trendCenterLine;
	@BindView(R.id.trend_custom_view)
	RelativeLayout trendCustomView;
	@BindView(R.id.trend_custom_view_parent)
	FrameLayout trendCustomViewParent;
	@BindView(R.id.trend_current_date)
	TextView trendCurrentDate;
	@BindView(R.id.trend_time_read)
	TextView trendTimeRead;
	@BindView(R.id.trend_time_listen)
	TextView trendTimeListen;
	@BindView(R.id.trend_total_time_active)
	TextView trendTotalTimeActivate;
	@BindView(R.id.trend_total_time_active_label)
	TextView trendCurrentDateLabel;
	@BindView(R.id.trend_custom_line_half)
	View trendLineHalf;
	@BindView(R.id.trend_custom_line_max)
	View trendLineMax;

	private FaAdapter adapter;
	/**
	 * Width given to each of the two padding items. It is set equal to mPadding, so a padding item
	 * fills exactly the space beside a centred item.
	 */
	private float mFirstItemWidth;
	private float mItemWidth;
	/**
	 * Gap between the list's left edge and a centred item, (list width - item width) / 2. For
	 * example, a width of 1080 and an item width of 120 give 480.
	 */
	private float mPadding;
	private boolean mAlreadyLoaded;
	private int mFinalWidth;

	/**
	 * Adapter position of the item currently marked selected. It is deselected on the next
	 * setValue call.
	 */
	private int indexOldItem;
	private String mValueHalf;
	private String mValueMax;

	private View view;
	/**
	 * Working list shown by the adapter. It gets the padding items added, while mainObject keeps
	 * the argument list as received.
	 */
	private ArrayList<TrendObj> trendObjList = new ArrayList<>();
	private ArrayList<TrendObj> mainObject = new ArrayList<>();
	/**
	 * Running horizontal scroll offset, summed from each onScrolled dx and reset to zero by
	 * setReloadDefault.
	 */
	private int mAllPixels;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_propensity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			// With no arguments or a null list, trendObjList stays empty and createView draws
			// nothing.
			mainObject = (ArrayList<TrendObj>) b.getSerializable("bundle list trend");
			trendObjList = new ArrayList<>();
			if(mainObject!= null) {
				trendObjList.addAll(mainObject);
			}
		}
		// Tags every real day as a chart item, which distinguishes them from the padding items
		// inserted later.
		for (int i = 0; i < trendObjList.size(); i++) {
			trendObjList.get(i).setTrendType(TrendObj.TrendType.CHART_TYPE);
		}
		createView();
	}


	//ve view chinh

	private void createView() {
		if (trendObjList != null && trendObjList.size() > 0) {
			// Sets mValueMax and mValueHalf and pushes the chosen scale into every item before any
			// label is created.
			getValueLabel();
			if (trendCustomViewParent != null && mValueMax != null && mValueHalf != null && getActivity() != null) {
				final TextView maxValue = getValueTextView(mValueMax, false);
				trendCustomViewParent.addView(maxValue);
				if (maxValue != null) {
					// The listener stays registered, so on every layout pass the label is
					// re-centred on the max guide line: y = line y - half the label height. For
					// example, a line at 200 and a label height of 40 place the label at 180.
					maxValue.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							try {
								int halfViewHeight = maxValue.getHeight() / 2;
								float a = trendLineMax.getY() - halfViewHeight;
								maxValue.setY(a);
							} catch (Exception e) {
								maxValue.setVisibility(View.GONE);
							}
						}
					});
				}

				final TextView halfValue = getValueTextView(mValueHalf, true);
				halfValue.setBackgroundResource(R.drawable.ic_background_minute);
				trendCustomViewParent.addView(halfValue);
				// Same vertical centring as the max label, but aligned to the half-scale guide
				// line.
				halfValue.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						try {
							int halfViewHeight = halfValue.getHeight() / 2;
							float a = trendLineHalf.getY() - halfViewHeight;
							halfValue.setY(a);
						} catch (Exception e) {
							halfValue.setVisibility(View.GONE);
						}
					}
				});


			}
			if (trendCustomView == null) {
				return;
			}
			trendCustomView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// Removing the listener first makes this one-shot: the sizing and list setup
					// run once, at the first draw with a measured height.
					trendCustomView.getViewTreeObserver().removeOnPreDrawListener(this);
					int height = trendCustomView.getMeasuredHeight();
					ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(1, height - 20);
					FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) params;
					params1.gravity = Gravity.CENTER_HORIZONTAL;
					trendCenterLine.setLayoutParams(params);
					mRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
					initView();
					return true;
				}
			});
		}
	}

	//custom view thoi gian

	private TextView getValueTextView(String inputTime, boolean half) {
		// Builds an end-aligned label with a 50 px end margin. The half label gets white text,
		// shown over its background drawable, and the max label uses the title colour. Returns
		// null when the fragment has no activity.
		if (getActivity() != null) {
			TextView valueText = new TextView(getActivity());
			if (half) {
				valueText.setTextColor(getResources().getColor(R.color.white));
			} else {
				valueText.setTextColor(getResources().getColor(R.color.color_title_book));
			}
			valueText.setTextSize(14.0f);
			FrameLayout.LayoutParams paramsValue = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			paramsValue.setMargins(0, 0, 50, 0);
			paramsValue.gravity = Gravity.END;
			valueText.setLayoutParams(paramsValue);
			valueText.setText(inputTime);
			valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
			if (half) {
				valueText.setPadding(0, 0, 20, 0);
			} else {
				valueText.setPadding(0, 0, 20, 0);
			}
			valueText.setTextSize(15.0f);
			return valueText;
		}
		return null;
	}


	/**
	 * Distinct from the lifecycle initView(Bundle). This overload reveals the chart views and
	 * builds the horizontal list.
	 */
	private void initView() {
		trendCenterLine.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.VISIBLE);
		getRecyclerview();
	}

	/**
	 * Clears the scroll geometry and selection index so offsets computed later start from zero.
	 */
	private void setReloadDefault() {
		mFinalWidth = 0;
		mItemWidth = 0.0f;
		mFirstItemWidth = 0.0f;
		mPadding = 0.0f;
		mAllPixels = 0;
		indexOldItem = 0;
	}

	private void getRecyclerview() {
		setReloadDefault();
		mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (mRecyclerView != null) {
					mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
					// Width and item size are read at pre-draw, the first point where the measured
					// width is known.
					mFinalWidth = mRecyclerView.getMeasuredWidth();
					mItemWidth = getResources().getDimension(R.dimen.waka_popular_chart_bottom_height);
					mPadding = (mFinalWidth - mItemWidth) / 2;
					mFirstItemWidth = mPadding;
					mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
							super.onScrollStateChanged(recyclerView, newState);
							synchronized (this) {
								if (newState == RecyclerView.SCROLL_STATE_IDLE) {
									// Snaps to the nearest day only once scrolling has fully
									// stopped. The snap's own smooth scroll ends in another idle
									// state, which runs setValue again with the settled offset.
									calculatePositionAndScroll(recyclerView);
								}
							}
						}

						@Override
						public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
							super.onScrolled(recyclerView, dx, dy);
							mAllPixels += dx;
						}
					});
					TrendObj paddingObjectFirst = trendObjList.get(0);
					// Adds the padding item once, at both the start and the end, as the same
					// instance. The type check on the first element skips this when the list is
					// already padded.
					if (paddingObjectFirst.getTrendType() != TrendObj.TrendType.TYPE_PADDING) {
						TrendObj object = new TrendObj();
						object.setTrendType(TrendObj.TrendType.TYPE_PADDING);
						object.setPaddingWidth((int) mFirstItemWidth);
						trendObjList.add(0, object);
						trendObjList.add(object);
					}
					// After padding, index 1 is the first real day, the same object as
					// mainObject's first element, where setSaveCurrentSelected stores the last
					// selection. A stored 0 means nothing was saved, so today is selected instead.
					if (trendObjList.get(1).getOldPositionSelected() != 0) {
						trendObjList.get(trendObjList.get(1).getOldPositionSelected()).setSelected(true);
					} else {
						trendObjList.get(getTodayPosition(trendObjList)).setSelected(true);
					}
					adapter = new FaAdapter();
					List objectList = trendObjList;
					adapter.addAllDataObject(objectList, true);
					mRecyclerView.setAdapter(adapter);
					adapter.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onClick(View v, int pos) {
							// Scroll position p centres adapter item p + 1 because of the leading
							// padding item, so a tap on pos scrolls to pos - 1.
							scrollListToPosition(mRecyclerView, pos - 1);
						}
					});
					// The 300 ms delay gives the new adapter time to lay out before the initial
					// scroll to the saved day or today.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							if (trendObjList.get(1).getOldPositionSelected() != 0) {
								scrollListToPosition(mRecyclerView, trendObjList.get(1).getOldPositionSelected() - 1);
							} else {
								scrollListToPosition(mRecyclerView, getTodayPosition(trendObjList) - 1);
							}
						}
					}, 300);
				}
				return true;

			}
		});
	}

	private void calculatePositionAndScroll(RecyclerView recyclerView) {
		// Because mFirstItemWidth equals mPadding, this reduces to round(mAllPixels / mItemWidth).
		// For example, an offset of 250 with an item width of 120 gives round(2.08) = 2.
		int expectedPosition = Math.round((mAllPixels + mPadding - mFirstItemWidth) / mItemWidth);
		if (expectedPosition == -1) {
			expectedPosition = 0;
		} else if (expectedPosition >= recyclerView.getAdapter().getItemCount() - 2) {
			expectedPosition--;
		}
		scrollListToPosition(recyclerView, expectedPosition);
	}

	private void scrollListToPosition(final RecyclerView recyclerView, int expectedPosition) {
		try {
			// Target offset is p * mItemWidth, since the other two terms cancel. For p = 2, a
			// width of 120 and a current offset of 250, missingPx is 240 - 250 = -10, a 10 px
			// scroll left.
			float targetScrollPos = expectedPosition * mItemWidth + mFirstItemWidth - mPadding;
			float missingPx = targetScrollPos - mAllPixels;
			if (missingPx != 0) {
				recyclerView.smoothScrollBy((int) missingPx, 0);
			}
			// Runs right away with the current offset. When called from calculatePositionAndScroll
			// at idle, the offset is already settled.
			setValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//build read/listen text for an item

	private String getReadAndListenValue(TrendObj item, String type) {
		String value;
		// Returns a two-line HTML snippet: the minute count, then the value and the type label in
		// separate colours. A null item or null values render as 0.
		if (item != null && item.values != null) {
			String time = "";
			if (type.equals(getString(R.string.label_read))) {
				time = String.valueOf(item.values.getReading_times());
			} else {
				time = String.valueOf(item.values.getListening_times());
			}
			value = "<font color=#000000>" + time + " " + getString(R.string.label_minute) + "</font><br /><font color=#f2f2f2>" + time + " </font><font color=#929292>" + type + "</font>";
		} else {
			value = "<font color=#000000>0 " + getString(R.string.label_minute) + "</font><br /><font color=#f2f2f2>0 </font><font color=#929292>" + type + "</font>";
		}
		return value;

	}

	//get today position
	private int getTodayPosition(List<TrendObj> arrayList) {
		// The loop stops before the last element, the trailing padding item. With no day marked
		// today, index 1 is returned, which is the first real day.
		for (int i = 0; i < arrayList.size() - 1; i++) {
			if (arrayList.get(i).isIs_today()) {
				return i;
			}
		}
		return 1;
	}

	//set value
	private void setValue() {
		try {
			// Same nearest-position rounding as calculatePositionAndScroll, plus 1 to skip the
			// leading padding item. An offset of 240 with width 120 gives adapter index 3.
			int currentItem = Math.round((mAllPixels + mPadding - mFirstItemWidth) / mItemWidth) + 1;

			String value = "curent Item: " + currentItem + " - old Item: " + indexOldItem;

			((TrendObj) adapter.getItemData(indexOldItem)).setSelected(false);
			((TrendObj) adapter.getItemData(currentItem)).setSelected(true);
			trendCurrentDate.setText(((TrendObj) adapter.getItemData(currentItem)).getCurrentDate());

			if (((TrendObj) adapter.getItemData(currentItem)).values != null) {
				trendTotalTimeActivate.setText(String.valueOf(((TrendObj) adapter.getItemData(currentItem)).total_point));
				trendTimeRead.setText(Html.fromHtml(getReadAndListenValue((TrendObj) adapter.getItemData(currentItem), getString(R.string.label_read))));
				trendTimeListen.setText(Html.fromHtml(getReadAndListenValue((TrendObj) adapter.getItemData(currentItem), getString(R.string.label_listen))));
			} else {
				trendTotalTimeActivate.setText("0");
				trendTimeRead.setText(Html.fromHtml(getReadAndListenValue(null, getString(R.string.label_read))));
				trendTimeListen.setText(Html.fromHtml(getReadAndListenValue(null, getString(R.string.label_listen))));
			}

			// Both the new and the previous item are refreshed so their selected state redraws.
			adapter.notifyItemChanged(currentItem);
			adapter.notifyItemChanged(indexOldItem);

			indexOldItem = currentItem;

			// Stores the selection for the next build. Any failure in this block, such as an index
			// with no item, is caught and only printed.
			setSaveCurrentSelected();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setSaveCurrentSelected() {
		// mainObject's first element is the same instance that trendObjList holds at index 1 once
		// padding is in place. The stored value is what getRecyclerview reads back to restore the
		// selection.
		mainObject.get(0).setOldPositionSelected(indexOldItem);
	}


	private void getValueLabel() {
		// With no item or no values, the largest activity counts as 0, which falls into the fixed
		// 60-minute scale.
		int maxActiveTime = getItemReadMax(trendObjList) != null && getItemReadMax(trendObjList).values != null ? getItemReadMax(trendObjList).values.getMinute() : 0;
		int max = 60;
		if (maxActiveTime <= max) {
			mValueHalf = isAdded() ? getString(R.string.label_half_hour) : "30 phút";
			mValueMax = isAdded() ? getString(R.string.label_max_hour) : "60 phút";
		} else {
			// Rounds the peak up to a whole multiple of 60 minutes. A peak of 130 gives 2 with
			// remainder 10, so 3: the half label is 90 and the max is 180.
			int test = maxActiveTime / max;
			int rest = maxActiveTime % max;
			if (rest > 0) {
				test++;
			}
			mValueHalf = (test * 30) + " " + (isAdded() ? getString(R.string.label_minute) : "phút");
			max = test * max;
			mValueMax = max + " " + (isAdded() ? getString(R.string.label_minute) : "phút");
		}
		// Every item, padding included if present, gets the same scale ceiling so all days are
		// drawn against one maximum.
		for (TrendObj trendObj : trendObjList) {
			trendObj.setMaxProcess(max);
		}
	}


	/**
	 * Returns the item with the most minutes, or null for a null or empty list. It starts from the
	 * first item. If the first has no values, any later item with more than 0 minutes replaces it.
	 * Ties keep the earlier item, and the result can have null values when no item has any.
	 */
	public TrendObj getItemReadMax(List<TrendObj> pArrLst) {
		if (pArrLst != null && pArrLst.size() != 0) {
			TrendObj max = pArrLst.get(0);

			for (int i = 0; i < pArrLst.size(); i++) {
				if (pArrLst.get(i) != null && pArrLst.get(i).values != null) {
					TrendValue trendValue = pArrLst.get(i).values;
					if (trendValue != null) {
						if (max.values == null) {
							if (trendValue.getMinute() > 0) {
								max = pArrLst.get(i);
							}
						} else {
							if (trendValue.getMinute() > max.values.getMinute()) {
								max = pArrLst.get(i);
							}
						}
					}
				}
			}

			return max;
		} else {
			return null;
		}
	}

}
