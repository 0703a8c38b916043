package anim.dqh.tvw.reader.bookOak;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.epub.search.SearchResult;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for an EPUB book: shows the selection popup for highlights and notes, the search
 * panel and results, reading progress, and brightness.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements
		View.OnClickListener, OnClickCommentListener, OnMoreListener {

	private Book book;
	@BindView(R.id.epub_reader_buttom_bar)
	LinearLayout layoutBottomBar;
	@BindView(R.id.sbLocation)
	SeekBar seekBarPercentBook;
	private int mWidthReader;
	private int pageIndex;
	private boolean jumpPageCFI;
	private String pageToSave;

	private String startCFI;

	private int mHeightReader;
	private int mHorizonlPaddingReader;
	private int mVerrticalPaddingReader;

	private ImageView ivNoteGreen;
	private ImageView ivNoteYellow;
	private ImageView ivNoteViolet;
	private ImageView ivNoteShare;
	private ImageView ivNoteRed;
	private ImageView ivNoteComment;
	private ImageView ivShowComment;
	private PopupWindow popupSelector;
	private String noteText;
	private String mCurrentNoteIdClick;
	private List<BookmarkObj> mListBooknote = new ArrayList<>();
	private int MAX_PROGRESS = 100;
	private int mBrightness;

	private Search searchIndex;
	private ArrayList<SearchReader> listSearchReaders;
	private ArrayList<NavPoint> listNavPoint;
	@BindView(R.id.edKeyword)
	EditText edKeyword;
	@BindView(R.id.ic_clear_keyword)
	ImageView icClearKeyword;
	@BindView(R.id.ic_clear_text)
	ImageView icClearText;
	private String noteToCFI;
	private String noteFromCfi;
	private BookRenderer mBookRenderer;
	@BindView(R.id.recycle_search)
	RecyclerView recycleSearch;
	@BindView(R.id.edSearchKeyWord)
	EditText edSearchKeyWord;

	@BindView(R.id.iv_back_search)
	ImageView ivBackSearch;

	@BindView(R.id.iv_selected_search)
	ImageView ivSelectedSearch;

	@BindView(R.id.tvLocation)
	TextView tvPercentBook;
	@BindView(R.id.tv_no_result)
	TextView tvNoResultSearch;
	@BindView(R.id.tv_chapter)
	TextView tvChapter;
	@BindView(R.id.tv_number_result)
	TextView tvNumberSearchResult;

	@BindView(R.id.tv_clear_highlight)
	TextView tvClearHighlight;

	@BindView(R.id.layout_refresh_notify)
	SwipeRefreshLayout layoutRefreshNotify;

	@BindView(R.id.layout_header_reader)
	RelativeLayout layoutHeaderReader;
	@BindView(R.id.layout_search_detail)
	LinearLayout layoutSearchDetail;
	@BindView(R.id.layout_notify_comment_light)
	FrameLayout layoutNotifyCommentLight;
	@BindView(R.id.layout_selector)
    LinearLayout layoutSelector;

	@BindView(R.id.iv_search_reader)
	RelativeLayout ivSearchReader;
	@BindView(R.id.view_black_transparent)
	View viewShadowReader;
	@BindView(R.id.iv_search_key)
	ImageView ivSearchKey;
	@BindView(R.id.layout_setting_font)
	RelativeLayout layoutSettingFont;
	@BindView(R.id.layout_font_reader_light)
	RelativeLayout layoutFontReaderLight;
	@BindView(R.id.layout_search)
	LinearLayout layoutSearch;
	@BindView(R.id.layout_search_reader_light)
	RelativeLayout layoutSearchReaderLight;

	private long mLastClickSearch = 0;

	/**
	 * Builds a new selection popup next to the selected text and shows it. Does nothing while a
	 * popup is already showing.
	 */
	private void showSelectorPopup(int left, int top, int right, int bottom) {
		if (!needReloadPopUp()) {
			return;
		}
		if (layoutSelector != null) {
			layoutSelector.setVisibility(View.VISIBLE);
		}
		// A PopupWindow's content view must have no parent, so the selector is detached from
		// wherever the layout put it.
		if (layoutSelector.getParent() != null) {
			((ViewGroup) layoutSelector.getParent())
					.removeView(layoutSelector);
		}
		int gravity = Gravity.TOP;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int y = 0;
		// In the BOTTOM branch, y is measured up from the screen's bottom edge, so the popup's
		// bottom edge sits at the selection's top. Example: height 1920, top 600 and navigation
		// bar 126 give y = 1446. In the TOP branch, y is measured down from the top edge.
		if (needGravityBottom(top, layoutSelector.getHeight())) {
			int bottomHeight = getNavigationBarHeight(BookOakReaderActivity.this);
			y = height - top + bottomHeight; // kich thuoc man hinh va chieu cao cua component duoi
			gravity = Gravity.BOTTOM;
		} else {
			y = bottom + layoutSelector.getHeight();
			gravity = Gravity.TOP;
		}

		int xpadding = getLefPaddingOfPopup(left, right,
				layoutSelector);
		initViewSelectionPopup(layoutSelector);
		popupSelector = new PopupWindow(layoutSelector);
		popupSelector.setContentView(layoutSelector);
		popupSelector.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupSelector.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupSelector.setOnDismissListener(null);
		popupSelector.setOutsideTouchable(true);
		// Dismissing clears the clicked note id, so the next popup starts with no colour selected.
		// Renderer errors are only logged, so dismissal always finishes.
		popupSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				try {
					mCurrentNoteIdClick = null;
					mBookRenderer.addComment(0, noteFromCfi,
							noteToCFI, 4);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// The background drawable is chosen by side: one for a popup below the selection, the
		// other for one above it.
		if (gravity == Gravity.BOTTOM) {
			popupSelector.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_note_comment));
		} else {
			popupSelector.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_note_comment_up));
		}
		try {
			popupSelector.showAtLocation(
					findViewById(android.R.id.content), gravity | Gravity.LEFT,
					xpadding, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initViewSelectionPopup(View layoutSelector) {
		ivNoteRed =  layoutSelector.findViewById(R.id.iv_note_red);
		ivNoteGreen =  layoutSelector.findViewById(R.id.iv_note_green);
		ivNoteYellow =  layoutSelector.findViewById(R.id.iv_note_yellow);
		ivNoteViolet =  layoutSelector.findViewById(R.id.iv_note_pink);
		ivNoteShare =  layoutSelector.findViewById(R.id.iv_note_share);
		ivNoteComment =  layoutSelector.findViewById(R.id.iv_note_comment);
		ivShowComment =  layoutSelector.findViewById(R.id.iv_show_comment);
		// All colour buttons go back to their normal icon first, so at most one shows as selected.
		resetButtonState();
		if (!StringUtil.isEmpty(mCurrentNoteIdClick)) {
			showButtonSelectionDelete(mCurrentNoteIdClick);
		}

		ivNoteGreen.setOnClickListener(this);
		ivNoteYellow.setOnClickListener(this);
		ivNoteViolet.setOnClickListener(this);
		ivNoteComment.setOnClickListener(this);
		ivNoteRed.setOnClickListener(this);
		ivNoteShare.setOnClickListener(this);
		ivShowComment.setOnClickListener(this);

	}
	private void closeSelectionAndDismisPopup() {
		noteText = "";
		mBookRenderer.clearSelection();
		if (popupSelector != null && popupSelector.isShowing()) {
			popupSelector.dismiss();
		}
	}
	private void dismissPopup() {
		if (popupSelector != null && popupSelector.isShowing()) {
			popupSelector.dismiss();
		}
	}
	private void resetButtonState() {
		ivNoteRed.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_red_nomal));
		ivNoteViolet.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_violet_nomal));
		ivNoteGreen.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_blue_nomal));
		ivNoteYellow.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_yellow_normal));
	}
	/**
	 * colorTag 1 to 4 each mark one button as selected. Any other value, or an unknown id, leaves
	 * every button normal.
	 */
	private void showButtonSelectionDelete(String mNoteId) {
		BookmarkObj note = getNoteByID(mNoteId);
		if (note == null) {
			return;
		}

		switch (note.colorTag) {
			case 1:
				ivNoteRed.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_red_selected));
				break;
			case 2:
				ivNoteGreen.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_blue_selected));
				break;
			case 3:
				ivNoteYellow.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_yellow_selected));
				break;
			case 4:
				ivNoteViolet.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_violet_selected));
				break;
			default:
				break;
		}

	}

	/**
	 * Ids are matched ignoring case. Returns null when nothing matches or the lookup throws.
	 */
	private BookmarkObj getNoteByID(String mId) {
		try {
			for (BookmarkObj note : mListBooknote) {
				if (note.sdk_note_id.equalsIgnoreCase(mId)) {
					return note;
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * A null popupSelector throws here and counts as "not showing", so the first call always
	 * builds a popup.
	 */
	private boolean needReloadPopUp() {
		try {
			return !popupSelector.isShowing();
		} catch (Exception e) {
			return true;
		}

	}

	private void initSizeReader(int orientation) {
		// Taller of header and bottom bar, in dp
		float sizeHeader;
		int mSizeHeader = layoutHeaderReader.getHeight();
		int mSizeBottom = layoutBottomBar.getHeight();
		if (mSizeHeader > mSizeBottom) {
			sizeHeader = mSizeHeader;
		} else {
			sizeHeader = mSizeBottom;
		}
		// Pixels divided by density give dp. For example, 84 px at density 2.0 is 42 dp, which is
		// above 30.
		float sizeStatusBar = sizeHeader
				/ getResources().getDisplayMetrics().density;

		int collParams = 0;
		if (sizeStatusBar != 0.0) {
			if (sizeStatusBar < 30) {
				collParams = -1;
			} else if (sizeStatusBar > 30) {
				collParams = 1;
			} else {
				collParams = 0;
			}
		}

		// Landscape uses half the vertical padding of portrait (15 against 30). Horizontal padding
		// is 30 in both.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mWidthReader = getWidthForReaderLandcape();
			mHeightReader = getHeightForReaderLandscape();
			mVerrticalPaddingReader = 15;
			mHorizonlPaddingReader = 30;
		} else {
			mWidthReader = getWidthForReader();
			mHeightReader = getHeightForReader();
			mVerrticalPaddingReader = 30;
			mHorizonlPaddingReader = 30;
		}
	}

	private void savePageToReturn() {
		pageToSave = mPageCFI;
		jumpPageCFI = true;
	}

	private void updatePage(int page, String chapter) {
		// page is zero-based and the label is one-based, so page 0 with chapter "A" shows "1 -A".
		pageIndex = page + 1;
		if (chapter != null){
			tvChapter.setVisibility(View.VISIBLE);
			tvChapter.setText(pageIndex + " -" + chapter);
		} else tvChapter.setVisibility(View.INVISIBLE);


	}
	private void reloadLocation(int mStartPercent, int mEndPercent) {

		// The start check runs first, so a range of 0 to 100 shows 0. Otherwise integer division
		// takes the midpoint: 40 and 45 give 42.
		if (mStartPercent == 0) {
			mPercent = 0;
			seekBarPercentBook.setProgress(mPercent);
			setTextProcess(mPercent);
		} else if (mEndPercent == MAX_PROGRESS) {

			mPercent = MAX_PROGRESS;
			seekBarPercentBook.setProgress(mPercent);
			setTextProcess(mPercent);
		} else {
			mPercent = (mStartPercent + mEndPercent) / 2;
			seekBarPercentBook.setProgress(mPercent);
			setTextProcess(mPercent);
		}

	}

	private void setTextProcess(int diplayPercent) {

		tvPercentBook.setText(String.valueOf(diplayPercent) + "%");
	}

	private void showSettingPopup() {
		hideMenu();
		hideKeyboard();
		AnimationUtil.rightToShow(layoutSettingFont);
	}
	private void showLayoutSeach() {
		// Hide screen ;
		layoutFontReaderLight.setVisibility(View.INVISIBLE);
		layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
		layoutSearchReaderLight.setVisibility(View.VISIBLE);
		layoutSettingFont.setVisibility(View.GONE);
		layoutRefreshNotify.setVisibility(View.GONE);


		// Active screen ;
		FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("tim_kiem");
		GaUtils.getInstant(this)
				.sendEvent("New Reader", "Click Search", mBookObj.getTitle());
		AnimationUtil.rightToShow(layoutSearch);
		viewShadowReader.setVisibility(View.VISIBLE);
		edSearchKeyWord.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edSearchKeyWord,
				InputMethodManager.SHOW_IMPLICIT);
		edSearchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					// Only an exactly empty field gets the empty-keyword message. Spaces alone
					// fail the trimmed length check and get the 2-character message. A keyword
					// that passes is sent untrimmed.
					if (edSearchKeyWord.getText().toString().equals("")){
						ToastCompat.makeText(BookOakReaderActivity.this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
					} else if (edSearchKeyWord.getText().toString().trim().length() > 1){
						String text = edSearchKeyWord.getText().toString();
						updateListSearch(text);
					}else
						ToastCompat.makeText(BookOakReaderActivity.this, "Từ khóa phải có ít nhất 2 ký tự" , Toast.LENGTH_SHORT).show();

				}
				// Returning false leaves the IME's own handling of the action in place.
				return false;
			}
		});
		edSearchKeyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (edSearchKeyWord.getText().toString().equals(""))
					icClearText.setVisibility(View.INVISIBLE);
				else icClearText.setVisibility(View.VISIBLE);
			}
		});
		icClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edSearchKeyWord.setText("");
			}
		});
		edKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					// A second send within 3000 ms is ignored. The time is stored before the
					// keyword is checked, so a rejected keyword also starts a new 3-second window.
					if (SystemClock.elapsedRealtime() - mLastClickSearch < 3000)
						return false;
					mLastClickSearch = SystemClock.elapsedRealtime();
					if (edKeyword.getText().toString().equals("")){
						ToastCompat.makeText(BookOakReaderActivity.this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
					} else if (edKeyword.getText().toString().trim().length() > 1){
						String text = edKeyword.getText().toString();
						updateListSearch(text);
					}else
						ToastCompat.makeText(BookOakReaderActivity.this, "Từ khóa phải có ít nhất 2 ký tự" , Toast.LENGTH_SHORT).show();

				}
				return false;
			}
		});
		edKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (edKeyword.getText().toString().equals(""))
					icClearKeyword.setVisibility(View.INVISIBLE);
				else icClearKeyword.setVisibility(View.VISIBLE);
			}
		});
		icClearKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edKeyword.setText("");
			}
		});
	}

	private void setBrightnessReader(final int bright) {
		Handler handler = new Handler();
		// Runs 200 ms later on this thread's looper.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// change brightness
				mBrightness = bright;
				// Values below 2 are raised to 2, so window brightness never drops below 2/255
				// (about 0.008). The clamped value is the one saved.
				if (mBrightness < 2) {
					mBrightness = 2;
				}
				WindowManager.LayoutParams layoutParams = getWindow()
						.getAttributes();
				layoutParams.screenBrightness = mBrightness / 255.0f;
				getWindow().setAttributes(layoutParams);
				// save brightness
				ReaderSetting.setCurrentBright(mBrightness);
			}
		}, 200);
	}
	private void updateListSearch(String keyword) {
		showLoading();
		hideKeyboard();
		// Old highlights are removed and the result list emptied before the new query, so results
		// from two searches never mix.
		clearHighLight();
		layoutSearch.setVisibility(View.GONE);
		ivSelectedSearch.setVisibility(View.GONE);
		showListSearch(keyword);
	}

	private void showListSearch(String keyword) {
		searchIndex.setHighlightResult("#", "#", 100);
		try {
			searchIndex.query(keyword, 0.5, handler);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The keyword is copied into the results panel's own field, so it shows what was searched.
		edKeyword.setText(keyword);
	}
	private void updateLayoutSearch() {
		hideLoading();
		viewShadowReader.setVisibility(View.GONE);
		ivSearchReader.setBackgroundResource(0);
		if (layoutSearchDetail.getVisibility() != View.VISIBLE) {
			AnimationUtil.rightToShow(layoutSearchDetail);
		}
		ivBackSearch.setOnClickListener(this);
		ivSearchKey.setOnClickListener(this);
		recycleSearch.setLayoutManager(new LinearLayoutManager(this));

		// The count line is set only when there are results. An empty search shows the no-result
		// label instead.
		if (listSearchReaders.size() > 0) {
			tvNoResultSearch.setVisibility(View.GONE);
			String result = "Tìm được <font color='#1ba085'>" + listSearchReaders.size() +"</font>kết quả";
			tvNumberSearchResult.setText(Html.fromHtml(result));
		} else {
			tvNoResultSearch.setVisibility(View.VISIBLE);
		}

		FaAdapter adapter = new FaAdapter();
		adapter.addAllDataObject((List) listSearchReaders, true);
		recycleSearch.setAdapter(adapter);
		ToastCompat.makeText(BookOakReaderActivity.this, "Tìm được: " + searchIndex.numberOfSearchResult() + " kết quả", Toast.LENGTH_SHORT).show();
		adapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {

				AnimationUtil.hideToRight(layoutSearchDetail);
				tvClearHighlight.setVisibility(View.VISIBLE);
				layoutSearch.setVisibility(View.GONE);
				ivSelectedSearch.setVisibility(View.GONE);
				// The tapped position is looked up in searchIndex, not in the adapter's list. That
				// only works while listSearchReaders keeps the same order as the index's results.
				SearchResult searchResult = searchIndex.getSearchResult(position);
				String cfi = searchResult.getStartCFI();
				mBookRenderer.gotoCFI(cfi);
				hideMenu();
			}
		});
	}
	/**
	 * The chapter title comes from the first nav point whose href maps to the result's spine
	 * document. If none matches, the title is left unset.
	 */
	public SearchReader convertToSearchReader(SearchResult searchResult) {
		SearchReader searchReader = new SearchReader();
		searchReader.setDocumentID(searchResult.getDocumentID());
		searchReader.setTextHighlight(searchResult.getTextHighlight());
		searchReader.setWordCount(searchResult.getWordCount());
		searchReader.setScore(searchResult.getScore());
		searchReader.setStartCFI(searchResult.getStartCFI());
		searchReader.setEndCFI(searchResult.getEndCFI());
		if(listNavPoint.size()>0) {
			for (int i = 0; i < listNavPoint.size(); i++) {
				if (book.getSpineIndexByHref(listNavPoint.get(i).getSrc()) == searchResult.getDocumentID()) {
					searchReader.setTitleChap(listNavPoint.get(i).getLabel());
					break;
				}
			}
		}
		return searchReader;
	}
	/**
	 * Highlights are removed by each result's start CFI. The list is then emptied but kept as the
	 * same object.
	 */
	private void clearHighLight() {
		tvClearHighlight.setVisibility(View.GONE);
		if (listSearchReaders != null) {
			if (listSearchReaders.size() > 0) {
				for (int i = 0; i < listSearchReaders.size(); i++)
					mBookRenderer.removeHighlight(listSearchReaders.get(i).getStartCFI());
			}
			listSearchReaders.clear();
		}
	}


}
