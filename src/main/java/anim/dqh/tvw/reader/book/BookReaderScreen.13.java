package anim.dqh.tvw.reader.book;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.OnSwipeTouchListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookOtherChapter;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.popup.PopupShowGiftBook;
import anim.dqh.tvw.popup.PopupShowGiftCode;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class BookReaderScreen extends WakaReaderScreen implements
		View.OnClickListener, OnClickCommentListener, OnMoreListener {
	@BindView(R.id.epub_reader_buttom_bar)
	LinearLayout layoutBottomBar;
	@BindView(R.id.view_black_transparent)
	View viewShadowReader;
	@BindView(R.id.layout_search)
	LinearLayout layoutSearch;
	@BindView(R.id.layout_next_book)
	LinearLayout layoutNextBook;
	// search next book
	@BindView(R.id.list_other_book)
	FARecyclerview rvListOtherBook;
	@BindView(R.id.rv_listOther_xbol)
	FARecyclerview rvListOtherXbol;
	@BindView(R.id.tvFilterSort)
	TextView tvFilterSort;
	@BindView(R.id.layout_info_book_other)
	RelativeLayout layoutInfoBookOther;
	@BindView(R.id.tv_button_read)
	TextView tvButtonReadOther;
	@BindView(R.id.tv_title_book_other)
	TextView tvTitleBookOther;
	@BindView(R.id.tv_info_book)
	TextView tvInfoBookOther;
	@BindView(R.id.tv_price_book)
	TextView tvPriceBookOther;
	@BindView(R.id.iv_back_other)
	ImageView ivBackOther;
	@BindView(R.id.layout_other_book_unXbol)
	RelativeLayout layoutOtherBookUnXbol;
	@BindView(R.id.tv_header_other)
	TextView tvHeaderOther;
	@BindView(R.id.tv_vote)
	TextView tvVoteOther;
	@BindView(R.id.tv_title_author_other)
	TextView tvTitleAuthorOther;
	@BindView(R.id.layout_refresh_notify)
	SwipeRefreshLayout layoutRefreshNotify;
	@BindView(R.id.layout_notify_comment_light)
	FrameLayout layoutNotifyCommentLight;
	private double percentBook;

	private BookObj mBookOther;
	private SlidingUpPanelLayout mLayoutReader;
	private String mChapterHref = "";

	private List<BookObj> arrBookOther = new ArrayList<>();
	/**
	 * True after an odd number of sort toggles, while the chapter list is in reversed order.
	 */
	private boolean isStateDescSort;
	private String mCurrentChaptitle;
	private List<BookOtherChapter> listOtherChapter;
	private FaAdapter adapterListOther;
	private FaAdapter adapterListOtherXbol;
	private boolean isXbol;
	private boolean showIndexChap;
	private int positionScroll;
	private boolean isLoadBookOther;
	private int numberErrorOther;
	/**
	 * Width of one item in the other-book list, in px. It turns mAllPixels into an item index.
	 */
	private float mItemWidth;
	private int mAllPixels;
	private boolean isLandCape;
	private boolean isShowComment;
	/**
	 * Time of the last accepted tap on another chapter, from elapsedRealtime, used for the
	 * 3-second guard.
	 */
	private long mLastClickOther = 0;

	/**
	 * Does nothing when there is no book or its audio id is not above zero. When online it opens
	 * the audio screen and closes this reader.
	 */
	private void showAudio() {
		if (mBookObj != null && mBookObj.getAudio_id() > 0) {
			if (NetworkUtil.isConnected(this)) {
				Bundle bundle = new Bundle();
				bundle.putInt("bundle audio id", mBookObj.getAudio_id());
				Intent intent = new Intent(this, AudioDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_from_bottom,
						R.anim.alway_stand);
				finishAct();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.label_not_internet),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showComment(final String fromCFI, final String endCFI,
			final String description) {
		FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction(
				"binh_luan");
		layoutSearch.setVisibility(View.GONE);
		layoutRefreshNotify.setVisibility(View.GONE);
		layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
		viewShadowReader.setVisibility(View.GONE);
		// Waits 200 ms before switching the panel, then a further 500 ms so the comment fragment
		// is attached. Its inner list can then be handed to the panel as the scrollable view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// check orientationLandcape
				if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
					mLayoutReader.setTouchEnabled(false);
					isLandCape = true;
				} else {
					isLandCape = false;
					mLayoutReader.setTouchEnabled(true);
				}
				// check portrait or landcape to show comment
				setPortrait();
				isShowComment = true;
				mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

				CommentObject commentObject = new CommentObject();
				commentObject.setContent_id(mBookObj.getId());
				commentObject.setTitle(mBookObj.getTitle());
				// An empty start CFI means the comment is not tied to a selection. The chapter
				// href is then left blank and the type is 0. Otherwise it takes the current
				// chapter href and type 1.
				if (StringUtil.isEmpty(fromCFI)) {
					commentObject.setChapter_href("");
					commentObject.setTypeStatusComment(0);
				} else {
					commentObject.setChapter_href(mChapterHref);
					commentObject.setTypeStatusComment(1);
				}
				commentObject.setChapter_title(mCurrentChaptitle);
				commentObject.setDepcription(description);
				commentObject.setStart(fromCFI);
				commentObject.setEnd(endCFI);
				// show comment
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle comment object",
						commentObject);
				showCommentFragment(new CommentBookFragment(), bundle);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Fragment mFragment = getSupportFragmentManager()
								.findFragmentById(R.id.dragView);
						if (mFragment != null
								&& mFragment instanceof CommentBookFragment) {
							mLayoutReader.setScrollableView(((CommentBookFragment) mFragment)
									.getRecycleView().getRecyclerView());
						}
					}
				}, 500);

				if (layoutBottomBar.getVisibility() == View.VISIBLE) {
					hideMenu();
				}
				closeSelectionAndDismisPopup();
			}
		}, 200);
	}

	@Override
	public void showGift(GiftReceive mGift) {
		if (mGift.getGiftType() == 21) {
			showPopupGiftBook(mGift);
		} else {
			showPopupGiftCode(mGift);
		}
	}

	@Override
	public void updateReadTime() {
		// Starts a fresh reading-time count from now.
		mTotalReadTimeSecond = 0;
		mTotalReadTimeMilli = 0L;
		mStartTimes = Calendar.getInstance().getTimeInMillis();
	}

	private void showPopupGiftBook(GiftReceive mGift) {
		PopupShowGiftBook mPopupShowGiftBook = new PopupShowGiftBook(mGift);
		mPopupShowGiftBook.show(getSupportFragmentManager(),
				PopupShowGiftBook.class.getName());
	}

	private void showPopupGiftCode(GiftReceive mGift) {
		PopupShowGiftCode mPopupShowGiftCode = new PopupShowGiftCode(mGift);
		mPopupShowGiftCode.show(getSupportFragmentManager(),
				PopupShowGiftCode.class.getName());
	}

	@Override
	public void getBookRelated(List<BookObj> arrBookOther) {
		isLoadBookOther = true;
		numberErrorOther = 0;
		// show view search next book
		if (WakaAplication.isTablet) {
			// The panel shows only near the end of the book. Tablets use a lower threshold (0.994)
			// than phones (0.9989). The book must also be a book, the device online, and the book
			// either outside an xbol or the first related entry without a chapter list.
			if (percentBook > 0.994
					&& ((mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && mBookObj
							.getParent_xbol_id() == 0) || (mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && arrBookOther
							.get(0).getList_chapter() == null))) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		} else {
			if (percentBook > 0.9989
					&& ((mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && mBookObj
							.getParent_xbol_id() == 0) || (mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && arrBookOther
							.get(0).getList_chapter() == null))) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		}

		// check xbol
		if (mBookObj.getParent_xbol_id() > 0
				&& arrBookOther.get(0).getList_chapter() != null
				&& arrBookOther.get(0).getList_chapter().size() > 0) {
			isXbol = true;
			showIndexChap = true;
			adapterListOtherXbol = new FaAdapter();
			LinearLayoutManager mManager = new LinearLayoutManager(this);
			rvListOtherXbol.setLayoutManager(mManager);
			// Marks the chapter that is the book now open. If several match, positionScroll keeps
			// the last one, and the list is scrolled there at the end.
			for (int i = 0; i < arrBookOther.get(0).getList_chapter().size(); i++) {
				if (arrBookOther.get(0).getList_chapter().get(i).getBook_id() == mBookObj
						.getId()) {
					arrBookOther.get(0).getList_chapter().get(i)
							.setSelected(true);
					positionScroll = i;

				}
			}

			listOtherChapter = arrBookOther.get(0).getList_chapter();
			List<BookOtherChapter> mListChapter = arrBookOther.get(0)
					.getList_chapter();
			adapterListOtherXbol.addAllDataObject((List) mListChapter, true);
			rvListOtherXbol.setAdapter(adapterListOtherXbol);
			adapterListOtherXbol
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onClick(View v, int position) {
							BookOtherChapter mItem = (BookOtherChapter) adapterListOtherXbol
									.getItemData(position);
							// Tapping the chapter already being read only shows a notice.
							if (mItem.getBook_id() == mBookObj.getId()) {
								ToastCompat.makeText(BookReaderScreen.this,
										"Bạn đang đọc nội dung này",
										Toast.LENGTH_SHORT).show();
							} else {
								// Ignores taps on other chapters within 3 seconds of the last
								// accepted one. elapsedRealtime is used because it does not move
								// with wall-clock changes.
								if (SystemClock.elapsedRealtime()
										- mLastClickOther < 3000) {
									return;
								}
								mLastClickOther = SystemClock
										.elapsedRealtime();
								((BookReaderPresenter) basePresenter).loadDetailBookOther(
										BookReaderScreen.this,
										mItem.getBook_id());
							}
						}
					});
			mManager.scrollToPosition(positionScroll);
		} else {
			isXbol = false;
			setupUnxbol(arrBookOther);
		}

		layoutOtherBookUnXbol.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeTop() {
			}

			// Swiping right closes the other-book panel and turns auto-rotate back on, unless the
			// reader has rotation locked.
			public void onSwipeRight() {
				AnimationUtil.hideToRight(layoutOtherBookUnXbol);
				if (!ReaderSetting.getLockRotate()) {
					setAutoRotate();
				}
			}

			public void onSwipeLeft() {
			}

			public void onSwipeBottom() {
			}
		});

	}

	private void setupUnxbol(List<BookObj> arrBookOther) {
		// list of other books
		for (int z = 0; z < 100; z++) {
			for (int i = 0; i < arrBookOther.size(); i++) {
				BookObj mBook = new BookObj();
				mBook.setId(arrBookOther.get(i).getId());
				mBook.setTitle(arrBookOther.get(i).getTitle());
				mBook.setUpdated_time(arrBookOther.get(i).getUpdated_time());
				mBook.setBook_path(arrBookOther.get(i).getBook_path());
				mBook.setAudio_id(arrBookOther.get(i).getAudio_id());
				mBook.setAuthor(arrBookOther.get(i).getAuthor());
				mBook.setDescription(arrBookOther.get(i).getDescription());
				mBook.setRate_value(arrBookOther.get(i).getRate_value());
				mBook.setTotal_rate_count(arrBookOther.get(i)
						.getTotal_rate_count());
				mBook.setAvg_rate_value(arrBookOther.get(i).getAvg_rate_value());
				mBook.setOur_price(arrBookOther.get(i).getOur_price());
				mBook.setThumb(arrBookOther.get(i).getThumb());
				mBook.setDuration(arrBookOther.get(i).getDuration());
				mBook.setBought(arrBookOther.get(i).isBought());
				mBook.setOwner(arrBookOther.get(i).getOwner());
				mBook.setBought(arrBookOther.get(i).isBought());
				mBook.setContent_type(arrBookOther.get(i).getContent_type());
				mBook.setFile_version(arrBookOther.get(i).getFile_version());
				mBook.setBit_code(arrBookOther.get(i).getBit_code());
				mBook.setTypeBook(BookObj.TypeBook.BOOK_OTHER);
				mBook.setStatus_xbol(arrBookOther.get(i).getStatus_xbol());
				mBook.setParent_xbol_id(arrBookOther.get(i).getParent_xbol_id());

				this.arrBookOther.add(mBook);
			}

		}

		rvListOtherBook.setLayoutManager(new LinearLayoutManager(this,
				RecyclerView.HORIZONTAL, false));
		rvListOtherBook.setVerticalScrollBarEnabled(false);
		rvListOtherBook.setHorizontalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rvListOtherBook.setNestedScrollingEnabled(false);
		}
		adapterListOther = new FaAdapter();
		adapterListOther.addAllDataObject((List) this.arrBookOther, true);

		rvListOtherBook.setAdapter(adapterListOther);
		mItemWidth = getResources()
				.getDimension(R.dimen.size_width_item_other);
		rvListOtherBook.getRecyclerView().addOnScrollListener(
				new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						synchronized (this) {
							if (newState == RecyclerView.SCROLL_STATE_IDLE) {
								calculatePositionAndScroll(recyclerView);
							}
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// mAllPixels is the list's horizontal offset, kept only by summing dx
						// here. Any scroll that does not pass through this listener leaves it out
						// of step with the real position.
						mAllPixels = mAllPixels + dx;
					}
				});

		adapterListOther.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(View v, int position) {
				scrollListToPosition(rvListOtherBook.getRecyclerView(),
						position);
			}
		});

		// Posted 50 ms later instead of run at once, so the snap to the first item runs after the
		// adapter set above has had a chance to lay out.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollListToPosition(rvListOtherBook.getRecyclerView(), 0);
			}
		}, 50);

		setColorThemeOtherBook();
	}

	private void sortListChapOther() {
		if (listOtherChapter != null) {
			adapterListOtherXbol.clear();
			if (!isStateDescSort) {
				isStateDescSort = true;
				tvFilterSort.setText(getString(R.string.label_hot));
				tvFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_sort_desc_chap, 0);
				// Reverses the shared chapter list in place, which is the same list held by the
				// first related book. Two toggles restore the first order.
				Collections.reverse(listOtherChapter);
				List<BookOtherChapter> mListChapter = (listOtherChapter);
				adapterListOtherXbol.addAllDataObject((List) mListChapter, true);
				rvListOtherXbol.setAdapter(adapterListOtherXbol);

			} else {
				isStateDescSort = false;
				tvFilterSort.setText(getString(R.string.label_oldest));
				tvFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_sort_asc_chap, 0);
				Collections.reverse(listOtherChapter);
				List<BookOtherChapter> mListChapter = (listOtherChapter);
				adapterListOtherXbol.addAllDataObject((List) mListChapter, true);
				rvListOtherXbol.setAdapter(adapterListOtherXbol);
			}

		}
	}

	@Override
	public void getDetailBookOther(BookObj book) {
		// A null book is ignored. The book is stored before the bought check so the result can be
		// matched to it.
		if (book != null) {
			mBookOther = book;
			((BookReaderPresenter) basePresenter).checkBoughtItem(this, book);
		}
	}

	/**
	 * For xbol books the next-book panel needs only the percentBook threshold, with no network or
	 * chapter check, and always uses the horizontal list.
	 */
	@Override
	public void getBookRelatedForXbol(List<BookObj> arrBookOther) {
		// show view search next book
		if (WakaAplication.isTablet) {
			if (percentBook > 0.994) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		} else {
			if (percentBook > 0.9989) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		}

		// list of other books
		setupUnxbol(arrBookOther);
	}

	private void setColorThemeOtherBook() {
		try {
			int mClrTheme = ReaderSetting.getCurrentBackgroundColor();
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.setMargins(
					(int) getResources().getDimension(
							R.dimen.padding_height_title), 0, (int) getResources().getDimension(
							R.dimen.padding_height_title), 0);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tvButtonReadOther.setLayoutParams(lp1);
			int landcape = getScreenOrientation();
			// An odd background colour value picks the light panel colours, and an even one picks
			// the dark set. Any exception while styling is printed and the panel keeps its old
			// look.
			if ((mClrTheme % 2) == 1) {
				layoutOtherBookUnXbol
						.setBackgroundColor(getResources()
								.getColor(
										R.color.background_parent_book_other_white));
				ivBackOther.setImageResource(R.drawable.ic_back);
				tvHeaderOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvTitleBookOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvInfoBookOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvPriceBookOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvVoteOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvTitleAuthorOther.setTextColor(getResources().getColor(
						R.color.color_name_author));

				if (landcape == Configuration.ORIENTATION_PORTRAIT) {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_white);
				} else {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_white_land);
				}

			} else {
				layoutOtherBookUnXbol
						.setBackgroundColor(getResources()
								.getColor(
										R.color.background_parent_book_other_black));
				ivBackOther.setImageResource(R.drawable.ic_back_other_white);
				tvHeaderOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvTitleBookOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvInfoBookOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvPriceBookOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvHeaderOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvVoteOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvTitleAuthorOther.setTextColor(getResources().getColor(
						R.color.color_author_theme_black));

				// check info book other
				if (landcape == Configuration.ORIENTATION_PORTRAIT) {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_black);
				} else {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_black_land);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void calculatePositionAndScroll(RecyclerView recyclerView) {
		int expectedPosition;
		// Snaps to the nearest whole item. With an item width of 200 px and a summed offset of 450
		// px, 450 / 200 = 2.25 rounds to item 2, so the list is pulled back by 50 px to 400.
		expectedPosition = Math.round(mAllPixels / mItemWidth);
		// If value is equals to -1, the list is currently scrolling left.
		if (expectedPosition == -1) {
			expectedPosition = 0;
		} else if (expectedPosition >= recyclerView.getAdapter()
				.getItemCount() - 2) {
			expectedPosition--;
		}
		scrollListToPosition(recyclerView, expectedPosition);
	}

	private void scrollListToPosition(RecyclerView recyclerView,
			int expectedPosition) {
		try {
			float targetScrollPos = expectedPosition * mItemWidth;
			float missingPx = targetScrollPos - mAllPixels;
			// The smooth scroll below fires more onScrolled calls and then another idle state,
			// which runs this snap again. Skipping the zero case is what ends that loop once the
			// list sits on an item.
			if (missingPx != 0) {
				recyclerView.smoothScrollBy((int) missingPx, 0);
			}
			setValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
