/*
 * Shows one book store: an auto-scrolling slide banner, a collapsible list of category filters, a
 * paged grid of books, and buttons to buy or read about the store's VIP package. initView reads
 * the BookStore from the arguments, attaches a BookStoreDetailPresenter, and asks it for slides,
 * filters and the first page of books. The presenter answers through the BookStoreDetailLoadView
 * callbacks. Paging is driven by pageNo and categoryItem, which the load-more callback, the filter
 * tap handler and loadListBook share. Buying goes through a login check and then a payment SDK,
 * whose success is posted on the EventBus.
 */
package anim.dqh.tvw.bookStoreScreen.detailScreen;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.adapter.SlideShowAdapter;
import anim.dqh.tvw.customview.AutoScrollViewPager;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookStore;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.net.URLDecoder;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

public class BookStoreDetailFragment extends BaseFragment implements BookStoreDetailLoadView, OnMoreListener {

    @BindView(R.id.tool_bar_bookstore)
    Toolbar toolBarBookstore;
    @BindView(R.id.bookstore_feature_layout)
    AutoScrollViewPager bookstoreFeatureLayout;
    @BindView(R.id.bookstore_indicator)
    CirclePageIndicator bookstoreIndicator;
    @BindView(R.id.rlSlideShow)
    RelativeLayout rlSlideShow;
    @BindView(R.id.tv_buy_saigonvip)
    TextView tvBuySaigonvip;
    @BindView(R.id.tv_info_package)
    TextView tvInfoPackage;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.list_content)
    FARecyclerview listContent;
    @BindView(R.id.list_filter)
    TagFlowLayout listFilter;
    @BindView(R.id.layout_filter)
    LinearLayout layout_filter;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    /**
     * True while the filter tag list is visible. showFilter and hideFilter set it together with
     * the list visibility and icon, and showHideFilter reads it to pick which one to call.
     */
    private boolean isShow;
    private FaAdapter adapterBook;
    private BookStore mBookStore;

    /**
     * Next page to request. It starts at 1, loadListBook raises it after every response including
     * empty ones, and a filter tap resets it to 1; for example, the first response moves it to 2,
     * so the next load-more asks for page 2.
     */
    private int pageNo = 1;
    private SlideShowAdapter slideAdapter;
    /**
     * Selected filter category; it is null for the first load and stays null until a tag is
     * tapped.
     */
    private Category categoryItem;

    /**
     * Declared as BasePresenter, so each call site casts it to BookStoreDetailPresenter.
     */
    private BasePresenter basePresenter;

    private View.OnClickListener showHideFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShow) {
                hideFilter();
            } else {
                showFilter();
            }
        }
    };

    /**
     * Sets nameFragment from the store title before calling super, so the base update and the
     * search analytics event use the store's name. Without a store, the existing name is kept.
     */
    @Override
    public void updateTitle() {
        if (mBookStore != null) {
            nameFragment = mBookStore.getTitle();
        }
        super.updateTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager field is null once the binding is cleared, hence the check; auto-scroll
        // restarts on every resume.
        if (bookstoreFeatureLayout != null) {
            bookstoreFeatureLayout.startAutoScroll();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_bookstore;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initCollap and the loads at the end of this method dereference mBookStore, so the
        // arguments must carry a BookStore under this key.
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            mBookStore = (BookStore) bundleData.getSerializable("bundle book store intent");
        }

        super.initView(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the search action.
        setHasOptionsMenu(true);

        basePresenter = new BookStoreDetailPresenter();
        // Attached before any load so the presenter's callbacks reach this fragment.
        basePresenter.attachView(this);

        adapterBook = new FaAdapter();
        listContent.setOnMoreListener(this);
        listContent.setVerticalScrollBarEnabled(false);
        // The column count comes from a resource integer, so it can differ between configurations.
        listContent.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));

        // Wires the filter toggle and the buy and info buttons; it reads the store title, so it
        // must run after mBookStore is set.
        initCollap();

        ((BookStoreDetailPresenter) basePresenter).loadSlideShow(getActivity(), mBookStore.getId());
        ((BookStoreDetailPresenter) basePresenter).loadListFilter(getActivity(), mBookStore.getId());
        ((BookStoreDetailPresenter) basePresenter).loadListBook(getActivity(), categoryItem, mBookStore.getId(), pageNo);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before the layout manager is replaced, because the
        // new manager starts at the top. The position is then restored, so the grid keeps its
        // place when the column count changes.
        int scrollPosition = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(mLayoutManager);
        mLayoutManager.scrollToPosition(scrollPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            showSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void showSearch() {

        // An empty label is sent when nameFragment is null.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment == null ? "" : nameFragment, "Click button", "Search");

        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent, ActivityOptions
                .makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    private void initCollap() {
        layout_filter.setOnClickListener(showHideFilter);

        tvBuySaigonvip.setText("Mua gói " + mBookStore.getTitle());
        // A logged-in user buys directly, unless logged in through 3G identification, which only
        // shows a refusal popup. A guest sees the login prompt, and the purchase starts only if
        // login succeeds.
        tvBuySaigonvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountUtil.getInstance().isLogin()) {
                    if (WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY) {
                        showPopupCannotPayment();
                    } else {
                        buyPerchanSDK(mBookStore.getPackage_vip(), getActivity());
                    }
                } else {
                    WakaLoginImp.showLoginWelcome(getActivity(), "Mua gói " + mBookStore.getTitle(),
                            new WakaLoginImp.LoginListen() {
                                @Override
                                public void onLoginFinish(boolean isSuccess, int registerCode) {
                                    if (isSuccess) {
                                        buyPerchanSDK(mBookStore.getPackage_vip(), getActivity());
                                    }
                                }
                            });
                }
            }
        });

        tvInfoPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupInfoVipStore();
            }
        });
    }

    /**
     * Shows the store's VIP description, rendered as HTML, in a dialog. Its register button closes
     * the dialog and then runs the same login-then-buy flow as the buy button.
     */
    private void showPopupInfoVipStore() {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.dialog_show_info_vip_bookstore);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView tvHeader = dialogConfirm.findViewById(R.id.tv_header);
        TextView tvMessage = dialogConfirm.findViewById(R.id.tv_message);
        ImageView ivClose = dialogConfirm.findViewById(R.id.iv_close);
        TextView tvRegisterNow = dialogConfirm.findViewById(R.id.tv_register_now);

        tvHeader.setText(getString(R.string.label_vip_bookstore_popup, mBookStore.getTitle()));
        tvMessage.setText(Html.fromHtml(mBookStore.getDescription()));

        tvRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                if (AccountUtil.getInstance().isLogin()) {
                    if (WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY) {
                        // Show popup khong cho thanh toan khi login 3G identify
                        showPopupCannotPayment();
                    } else {
                        buyPerchanSDK(mBookStore.getPackage_vip(), getActivity());
                    }
                } else {
                    WakaLoginImp.showLoginWelcome(getActivity(), "Mua gói " + mBookStore.getTitle(), new WakaLoginImp.LoginListen() {
                        @Override
                        public void onLoginFinish(boolean isSuccess, int registerCode) {
                            if (isSuccess) {
                                buyPerchanSDK(mBookStore.getPackage_vip(), getActivity());
                            }
                        }
                    });
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }

    /**
     * A non-cancelable dialog with a transparent background: back and outside taps are ignored, so
     * only the agree button closes it.
     */
    private void showPopupCannotPayment() {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_messege);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvMessage.setText(getResources().getString(R.string.label_3g_not_payment));
        tvAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Does nothing when the package or context is null. Otherwise it copies the package's id,
     * type, name, price and comparison amount into an SDK product, turning id and type into
     * strings, and starts the payment; the callback below handles the outcome.
     */
    private void buyPerchanSDK(anim.dqh.tvw.model.Package packet, final Context context) {
        if (packet != null && context != null) {
            SDKProductObject product;
            product = new SDKProductObject();
            product.setProductId(packet.getId() + "");
            product.setProductType(packet.getItemmType() + "");
            product.setProductName(packet.getItemname());
            product.setProductRequestPrice(packet.getItemMount());
            product.setHasSub(false);
            product.setAmountCompare(packet.getAmount_compare());
            // With the VIP flag on, the SDK purchase display setting is set to 2 before paying; a
            // successful payment sets it back to 0.
            if (WakaAplication.get().isEnableFlagVip()) {
                SDKHelper.setEnableShowPurchase(2);
            }
            SDKHelper.callGoogle(getActivity(), product, new OnVegaIdPaymentListener() {
                @Override
                public void onPayment(final int returnCode, final String message,
                                      SDKHelper.VegaIDPaymentWay type, int typePayment) {
                    try {
                        // A null message makes decode throw, and the catch below swallows it, so
                        // neither the event nor the toast appears.
                        final String mess = URLDecoder.decode(message);
                        // Return code 0 is the success case. Any other code only shows the decoded
                        // message as a toast, and only when the fragment still has an activity and
                        // the message is not empty.
                        if (returnCode == 0) {
                            // Payment thành công
                            SDKHelper.setEnableShowPurchase(0);
                            // The success event, carrying the decoded message, is posted to
                            // EventBus after a 2000 ms delay rather than at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent
                                            .TypeEvent.BUY_PACKAGE_SUCCESS, mess));
                                }
                            }, 2000L);
                        } else if (getActivity() != null && !StringUtil.isEmpty(mess)) {
                            ToastCompat.makeText(getActivity(), mess, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Keeps the list visibility, the icon and isShow in step; showFilter is its mirror.
     */
    protected void hideFilter() {
        listFilter.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.ic_show_filter_oak);
        isShow = false;
    }

    protected void showFilter() {
        listFilter.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_close_filter_oak);
        isShow = true;
    }

    /**
     * The counts passed in are not used; the page requested is pageNo, which loadListBook advanced
     * after the previous response.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        ((BookStoreDetailPresenter) basePresenter).loadListBook(getActivity(), categoryItem, mBookStore.getId(), pageNo);
    }

    /**
     * With the VIP flag on, the banner is hidden whatever the result. Otherwise it is shown only
     * for a non-empty list, and a null or empty list leaves its visibility unchanged.
     */
    @Override
    public void loadSlideView(List<SlideShow> result) {
        if (!WakaAplication.get().isEnableFlagVip()) {
            if (result != null && result.size() > 0) {
                rlSlideShow.setVisibility(View.VISIBLE);
                slideAdapter = new SlideShowAdapter(getActivity(), result);
                setupSlideHome();
                if (bookstoreFeatureLayout != null) {
                    bookstoreFeatureLayout.setAdapter(slideAdapter);
                    // Slides advance every 4000 ms, and auto-scroll stops while the user touches
                    // the pager.
                    bookstoreFeatureLayout.setInterval(4000L);
                    bookstoreFeatureLayout.setSlideBorderMode(1);
                    bookstoreFeatureLayout.setStopScrollWhenTouch(true);
                    bookstoreIndicator.setViewPager(bookstoreFeatureLayout);
                    bookstoreIndicator.setRealPages(result.size());
                }

                // The indicator is made visible only for two or more slides; with one slide its
                // visibility is left as it was.
                if (result.size() > 1) {
                    if (bookstoreIndicator != null) {
                        bookstoreIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            rlSlideShow.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the fragment is added: it clears the pager padding and moves the pager one
     * page past its current item, for example from 0 to 1.
     */
    private void setupSlideHome() {
        if (isAdded()) {
            bookstoreFeatureLayout.setPadding(0, 0, 0, 0);
            int firstItem = bookstoreFeatureLayout.getCurrentItem();
            bookstoreFeatureLayout.setCurrentItem(firstItem + 1);
        }
    }

    @Override
    public void loadListFilter(List<Category> listCategory) {
        // A null or empty category list leaves the filter area as it was.
        if (listCategory != null && listCategory.size() > 0) {
            initKeyFilter(listCategory);
        }
    }

    /**
     * Each category becomes a tag inflated from item_search_word that shows its name. The list is
     * final because the tap handler indexes it by the tapped position.
     */
    private void initKeyFilter(final List<Category> listCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(BookStoreDetailFragment.this.getActivity());
        listFilter.setAdapter(new TagAdapter<Category>(listCategory) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word, listFilter, false);
                tv.setText(category.getName());
                return tv;
            }
        });

        // A tap selects that category and restarts paging. The filter closes, the grid is cleared
        // and shows progress, load-more is re-enabled after any earlier endData, and pageNo goes
        // back to 1 before the reload so the new category starts at its first page. Returning true
        // marks the tap as handled.
        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideFilter();
                categoryItem = listCategory.get(position);
                tvFilterName.setText(categoryItem.getName());
                adapterBook.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                pageNo = 1;
                ((BookStoreDetailPresenter) basePresenter).loadListBook(getActivity(), categoryItem, mBookStore.getId(), pageNo);
                return true;
            }
        });
    }

    @Override
    public void loadListBook(List<BookObj> listBook) {
        // Raised before the size check, so even an empty response moves on to the next page
        // number.
        pageNo++;
        if (listBook != null && listBook.size() > 0) {
            adapterBook.addAllDataObject((List) listBook, true);
            // The adapter is set on the list only while it holds fewer than 22 items, which
            // happens after a first page of at most 21. For example, 21 items and then 21 more
            // gives 42, so the second page is added to the adapter without setting it again.
            if (adapterBook.size() < 22) {
                listContent.setAdapter(adapterBook);
            }
            // A page shorter than 21 items is taken as the last one, e.g. 15 items ends load-more.
            // An empty page also ends load-more, below.
            if(listBook.size() < 21){
                listContent.endData();
            }
        } else {
            // A null or empty page stops loading and load-more. The empty view appears only if
            // nothing was loaded before, so a late empty page keeps the existing books on screen.
            listContent.showLoading(false);
            listContent.endData();
            if (adapterBook.size() == 0) {
                listContent.showEmptyView(true);
            }
        }
    }

    /**
     * Only store-content errors are handled; any other error type is ignored. listContent is
     * checked because unbind nulls it, so an error that arrives late is dropped. The empty view
     * appears only if no book has been loaded.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {
        if (errorType == WakaRequestFactory.DemoRequestType.GET_STORECONTENT) {
            if (listContent != null) {
                listContent.showLoading(false);
                listContent.showLoadMore(false);
                if (adapterBook != null) {
                    if (adapterBook.size() == 0) {
                        listContent.showEmptyView(true);
                    }
                }
            }
        }
    }

}
