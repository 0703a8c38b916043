/*
 * Shows one combo's details: a collapsing header with name, price and cover image, a grid list,
 * and a buy button. The list holds the description, the combo's books and a trailing empty item.
 * initView sets up the grid and the header scroll behavior, then asks ComboBookListPresent for the
 * detail by id. The presenter answers through loadDetailComboBook, which fills mComboBook, the
 * list and the header. Buying passes through a two-second click guard and an optional login before
 * SDKHelper.callGoogle; on success its callback posts BUY_COMBO_SUCCESS on the EventBus and hides
 * the button.
 */
package anim.dqh.tvw.comboBook.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.comboBook.ComboBookListPresent;
import anim.dqh.tvw.comboBook.ComboBookLoadView;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

public class ComboDetailFragment extends BaseFragment implements ComboBookLoadView {
	@BindView(R.id.tool_bar_combo)
	Toolbar toolBarCombo;
	@BindView(R.id.iv_background)
	FAImageView ivBackground;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_share_combo)
	ImageView ivShareCombo;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_name_combo)
	TextView tvNameCombo;
	@BindView(R.id.tv_price_combo)
	TextView tvPriceCombo;
	@BindView(R.id.layout_collap)
	RelativeLayout layoutCollap;
	@BindView(R.id.layout_header)
	CollapsingToolbarLayout layoutHeader;
	@BindView(R.id.app_bar_layout)
	AppBarLayout appBarLayout;
	@BindView(R.id.rv_list_book)
	FARecyclerview rvListBook;
	@BindView(R.id.tv_buy_combo)
	TextView tvBuyCombo;
	@BindView(R.id.layout_buy_combo)
	LinearLayout layoutBuyCombo;
	@BindView(R.id.coordinator_layout)
	CoordinatorLayout coordinatorLayout;

	/**
	 * adapterBook is created only when arguments exist; mComboBook starts from the arguments and
	 * is overwritten by the loaded detail.
	 */
	private FaAdapter adapterBook;
	private ComboBook mComboBook;
	private ComboBookListPresent basePresenter;
	private int idComboEbook;
	/**
	 * Time of the last accepted buy click, taken from SystemClock.elapsedRealtime, for the
	 * two-second guard; the starting value of 0 lets the first click through.
	 */
	private long mLastClickBtn = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_combo_detail;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// The presenter is attached before the request so its result can come back through the
		// ComboBookLoadView methods below.
		basePresenter = new ComboBookListPresent();
		basePresenter.attachView(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Either a serialized ComboBook or a plain id may be passed; Bundle.getInt yields 0
			// when the id key is absent.
			mComboBook = (ComboBook) bundle.getSerializable("bundle extra data");
			idComboEbook = bundle.getInt("bundle book id");
			adapterBook = new FaAdapter();
			rvListBook.setVerticalScrollBarEnabled(false);
			GridLayoutManager man2 = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
			// Items are sized by type. A QuoteRandom spans size_item_collection_detail, the same
			// count the grid uses, so it fills a whole row. A BookObj takes
			// size_item_collection_detail_book spans, and anything else takes
			// size_item_collection.
			man2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int pos) {
					Object obj = adapterBook.getItemData(pos);
					if (obj instanceof QuoteRandom) {
						return getResources().getInteger(R.integer.size_item_collection_detail);
					} else if (obj instanceof BookObj) {
						return getResources().getInteger(R.integer.size_item_collection_detail_book);
					}
					return getResources().getInteger(R.integer.size_item_collection);
				}
			});
			rvListBook.setLayoutManager(man2);

			initCollap();
			// The combo object's id is preferred; the separate id is used only when no object was
			// passed.
			if (mComboBook != null) {
				basePresenter.loadDetailComboBook(getActivity(), mComboBook.getId());
			} else {
				basePresenter.loadDetailComboBook(getActivity(), idComboEbook);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
		super.onConfigurationChanged(newConfig);
		// On tablets the grid is rebuilt so the span count and sizes are read again from resources
		// for the new configuration; this lookup also gives Collection items their own span size.
		if (WakaAplication.isTablet) {
			GridLayoutManager man2 = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
			man2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int pos) {
					Object obj = adapterBook.getItemData(pos);
					if (obj instanceof QuoteRandom) {
						return getResources().getInteger(R.integer.size_item_collection_detail);
					} else if (obj instanceof BookObj) {
						return getResources().getInteger(R.integer.size_item_collection_detail_book);
					} else if (obj instanceof Collection) {
						return getResources().getInteger(R.integer.size_item_collection_detail_other);
					}
					return getResources().getInteger(R.integer.size_item_collection);
				}
			});
			rvListBook.setLayoutManager(man2);
		}
	}

	private void initDescription() {
		// The description is wrapped in a combo-type QuoteRandom with an empty first argument and
		// added before any books, so it heads the list. The adapter is attached here and the list
		// is put into its loading state.
		QuoteRandom quoteRandom = new QuoteRandom("", mComboBook.getDescription());
		List<IViewBinder> listQuoteRandom = new ArrayList<IViewBinder>();
		quoteRandom.setTypeQuote(QuoteRandom.TypeQuote.TYPE_QUOTE_COMBO);
		listQuoteRandom.add(quoteRandom);
		adapterBook.addAllDataObject(listQuoteRandom);
		rvListBook.setAdapter(adapterBook);
		rvListBook.showLoading(true);

	}

	private void initCollap() {
		appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
				// Offset 0 means fully expanded; collapsing gives negative offsets, so -offset
				// grows as the header scrolls away.
				if (offset != 0) {
					if (state == AppBarOnScrollListerner.State.COLLAPSED) {
						tvTitle.setVisibility(View.VISIBLE);
						setActionbarAlpha(0, true);
					} else if (state == AppBarOnScrollListerner.State.EXPANDED) {
						tvTitle.setVisibility(View.GONE);
						setActionbarAlpha(1, false);
					} else {
						tvTitle.setVisibility(View.VISIBLE);
						//Lấy điểm rẽ offset là 120
						int offsetDis = 120;
						// 120 divided by the scrolled distance: at offset -240 alpha is 0.5, and
						// at -60 it is 2, which setActionbarAlpha clamps to 1.
						float alpha = (float) offsetDis / (float) -offset;
						setActionbarAlpha(alpha, false);

					}
				} else {
					tvTitle.setVisibility(View.GONE);
					setActionbarAlpha(1, false);
				}
			}
		});
	}

	private void setActionbarAlpha(float alpha, boolean isCollap) {
		// When collapsed, the title is fully opaque and the header content fully transparent, with
		// no scaling.
		if (isCollap) {
			ViewCompat.setAlpha(tvTitle, 1f);
			ViewCompat.setAlpha(layoutCollap, 0f);
		} else {
			// Alpha is clamped to 0..1 and values under 0.1 snap to 0. For example, offset -1500
			// gives 0.08, which becomes 0 and scales the header content to nothing. The title gets
			// 0.7 minus that alpha, so at 0.5 it shows at 0.2.
			alpha = Math.max(Math.min(alpha, 1f), 0.0f);
			if (alpha < 0.1) {
				alpha = 0;
			}
			layoutCollap.setScaleX(alpha);
			layoutCollap.setScaleY(alpha);
			ViewCompat.setAlpha(tvTitle, (float) (0.7 - alpha));
			ViewCompat.setAlpha(layoutCollap, alpha);
		}
	}

	@Override
	public void loadError(WakaRequestFactory.DemoRequestType demoType) {
	}

	@Override
	public void loadListCombo(List<ComboBook> result) {

	}

	@Override
	public void loadDetailComboBook(ComboBook result) {
		// Order matters: the description goes in first, then the header is bound from the new
		// combo, then the books and the trailing empty item are appended.
		mComboBook = result;
		initDescription();
		initHeader();
		// With a null result or no books, only the description and header are shown, and endData
		// is not called.
		if (result != null && result.getList() != null && result.getList().size() > 0) {
			for (BookObj bookObj : result.getList()) {
				// Each book is tagged BOOK_COMBO before it reaches the adapter.
				bookObj.setTypeBook(BookObj.TypeBook.BOOK_COMBO);
			}
			// The buy bar is hidden when is_bought is 1 and shown for any other value.
			layoutBuyCombo.setVisibility(result.getIs_bought() == 1 ? View.GONE : View.VISIBLE);
			List<BookObj> listBook = result.getList();
			adapterBook.addAllDataObject(listBook);
			// An empty-type QuoteRandom is appended after the books, so it ends the list.
			QuoteRandom quoteRandom = new QuoteRandom("", "");
			List<IViewBinder> listQuoteRandom = new ArrayList<IViewBinder>();
			quoteRandom.setTypeQuote(QuoteRandom.TypeQuote.TYPE_EMPTY);
			listQuoteRandom.add(quoteRandom);
			adapterBook.addAllDataObject(listQuoteRandom);

			rvListBook.endData();
		}
	}

	@Override
	public void loadListDetailCombo(List<ComboBook> result) {

	}

	private void initHeader() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		if (mComboBook != null) {
			// The name is set only when it is non-empty; otherwise the layout's own text stays.
			if (!StringUtil.isEmpty(mComboBook.getName())) {
				tvTitle.setText(mComboBook.getName());
				tvNameCombo.setText(mComboBook.getName());
			}
			// The price line is HTML: the original price without decimals, then the promotion
			// percent inside a colored font tag. For example, 100000 and 20 render as that price
			// followed by -20% in the highlight color.
			tvPriceCombo.setText(Html.fromHtml("Giá gốc: " + StringUtil.doubleToStringNoDecimal(mComboBook.getOriginal_price()) + "đ<font color='#fcb813'> -" + mComboBook.getPromotion_percent() + "%</font>"));
			tvBuyCombo.setText(getResources().getString(R.string.buy_combo_with_price) + " " + StringUtil.doubleToStringNoDecimal(mComboBook.getPromotion_price()) + "Đ");
			ivBackground.placeholder(R.drawable.bg_audio_player_one)
					.error(R.drawable.bg_audio_player_one)
					.loadImage(mComboBook.getThumb());
			ivShareCombo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sharing does nothing when the combo has no content_detail_url.
					if (!StringUtil.isEmpty(mComboBook.getContent_detail_url())) {
						FirebaseDeepLink.shareLink(getActivity(), mComboBook.getContent_detail_url());
					}
				}
			});

			tvBuyCombo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks within 2000 ms of the last accepted one are ignored, so a quick
					// double tap starts only one purchase.
					if (SystemClock.elapsedRealtime() - mLastClickBtn < 2000) {
						return;
					}
					mLastClickBtn = SystemClock.elapsedRealtime();
					if (AccountUtil.getInstance().isLogin()) {
						buySDKCombo();
					} else {
						// When logged out, the purchase resumes only if the login flow reports
						// success.
						WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_buy_combo),
								new WakaLoginImp.LoginListen() {
									@Override
									public void onLoginFinish(boolean isSuccess, int codeCallback) {
										if (isSuccess) {
											buySDKCombo();
										}
									}
								});
					}

				}
			});
		}

	}

	private void buySDKCombo() {
		FirebaseAnalyticsLogEvent.newInstance(getActivity()).selectCombo(mComboBook.getName());
		SDKProductObject object = new SDKProductObject();
		// The product id is the combo id as text. The request uses the promotion price, not the
		// original price, and hasSub is false.
		object.setProductId(mComboBook.getId() + "");
		object.setProductType("9");
		object.setProductName(mComboBook.getName());
		object.setProductRequestPrice(mComboBook.getPromotion_price());
		object.setAmountCompare(mComboBook.getAmount_compare());
		object.setFee(mComboBook.getFee());
		object.setHasSub(false);
		// setEnableShowPurchase is set to 2 only when the VIP flag is on, and reset to 0 at the
		// start of every payment callback.
		if (WakaAplication.get().isEnableFlagVip()) {
			SDKHelper.setEnableShowPurchase(2);
		}
		SDKHelper.callGoogle(getActivity(), object, new OnVegaIdPaymentListener() {
			@Override
			public void onPayment(int i, String s, SDKHelper.VegaIDPaymentWay vegaIDPaymentWay, int i1) {
				SDKHelper.setEnableShowPurchase(0);
				// The message is URL-decoded before it is shown.
				String message = URLDecoder.decode(s);
				// Result 0 is taken as success: it logs the purchase, notifies other listeners
				// through BUY_COMBO_SUCCESS, and hides the buy button. The toast follows for every
				// result.
				if (i == 0) {

					FirebaseAnalyticsLogEvent.newInstance(getActivity()).buyCombo(mComboBook.getName());
					EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_COMBO_SUCCESS));
					tvBuyCombo.setVisibility(View.GONE);
				}
				// The toast is skipped when the fragment is no longer attached to an activity.
				if (getActivity() != null)
					ToastCompat.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			}
		});
	}

}
