/*
 * Shows one collection's detail screen: header information, the collection's books, related
 * collections, and a button that adds the collection to or removes it from the user's wishlist.
 * initView reads the collection id from the arguments and asks CollectionDetailPresenter for the
 * detail, the first content page and the related collections. Each result comes back through its
 * own CollectionDetailLoadView callback below. The header is built only on the first detail
 * result, with different views for phone and tablet layouts. statusClick carries a subscribe tap
 * across a login, and an app bar offset listener fades and scales the collapsible header against
 * the compact toolbar.
 */
package anim.dqh.tvw.collectionSreen.detailCollection;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AuthorShort;
import anim.dqh.tvw.model.BookLinked;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.CollectionSeri;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupSummaryCollection;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class CollectionXbolFragment extends BaseFragment implements CollectionDetailLoadView{

    /**
     * Replaced by a new adapter on each non-empty content result.
     */
    private FaAdapter adapterBook;

    @BindView(R.id.tv_name_collection_header)
    TextView tvNameCollectionHeader;
    @BindView(R.id.tv_type_collection_header)
    TextView tvTypeCollectionHeader;
    @BindView(R.id.tv_title_header)
    TextView tvTitleHeader;
    @BindView(R.id.tv_number_chap_header)
    TextView tvNumberChapHeader;
    @BindView(R.id.layout_collap)
    RelativeLayout layoutCollap;

    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.list_book)
    HomeCategoryNotRefresh listBook;

    @BindView(R.id.list_collection_relate)
    HomeCategoryNotRefresh listCollectionRelate;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.iv_background)
    FAImageView ivBackground;

    @BindView(R.id.iv_share_comic)
    ImageView ivShareXbol;

    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_play_toolbar)
    LinearLayout layoutPlayToolbar;

    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.btn_subscribe)
    FloatingActionButton btnSubscribe;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tv_quote)
    TextView tvQuote;
    @BindView(R.id.tv_name_collection)
    TextView tv_name_collection;

    @BindView(R.id.tv_type_collection)
    TextView tv_type_collection;

    @BindView(R.id.tv_name_author)
    TextView tvNameAuthor;

    @BindView(R.id.tv_number_chap)
    TextView tv_number_chap;

    @BindView(R.id.tv_number_view)
    TextView tv_number_view;

    @BindView(R.id.view_line_chap)
    View viewLineChap;

    @BindView(R.id.tv_number_care)
    TextView tvNumberCare;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    /**
     * Created in initView and cast to CollectionDetailPresenter for every request.
     */
    private BasePresenter basePresenter;
    /**
     * True only while the post-login reload is running, so loadDetailCollection hides just the
     * spinner that reload started.
     */
    private boolean isShowLoading;
    /**
     * Read from the "bundle collection id" argument. Stays 0 when there are no arguments.
     */
    private int collectionId;

    /**
     * Null until the first detail result. That null decides whether loadDetailCollection builds
     * the header.
     */
    private CollectionSeri mCollection;

    /**
     * Content page to request. Only page 1 is ever requested here.
     */
    private int pageNo = 1;
    /**
     * 2 means a subscribe tap is waiting for a login to finish. 0 means nothing is pending.
     */
    private int statusClick;

    /**
     * Last non-empty related list, kept so onConfigurationChanged can rebuild the adapter for the
     * new orientation.
     */
    private List<CollectionSeri> listCollectionLoad = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The tablet flag picks the layout, and every view bound above must exist in both layouts.
        if (WakaAplication.isTablet) {
            return R.layout.fragment_collection_xbol_table;
        }
        return R.layout.fragment_collection_xbol;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        basePresenter = new CollectionDetailPresenter();
        basePresenter.attachView(this);
        // Without arguments the fragment asks the activity to go back.
        Bundle bundle = getArguments();
        if (bundle != null) {
            collectionId = bundle.getInt("bundle collection id");
        } else {
            getActivity().onBackPressed();
        }

        showLoading();

        // mCollection is still null at this point, so this call does nothing. The header is built
        // once the first detail arrives.
        initHeader();

        initData();
        initCollap();
    }

    /**
     * Sends three separate requests. Each result arrives through loadDetailCollection,
     * loadListContent or loadCollectionRelated, or through loadError.
     */
    private void initData() {
        ((CollectionDetailPresenter) basePresenter).loadDetailCollection(getActivity(), collectionId);
        ((CollectionDetailPresenter) basePresenter).loadListContent(getActivity(), collectionId, pageNo, 1);
        ((CollectionDetailPresenter) basePresenter).loadCollectionRelate(getActivity(), collectionId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the related adapter for the new orientation. In portrait the last
        // number_remove_collection_horizontal items are dropped: with that integer at 2 and 8
        // items, items 0 to 5 are shown. If the list is no longer than that integer, the adapter
        // stays empty. Landscape shows every item.
        FaAdapter faAdapterRelate = new FaAdapter();
        if (TaskAction.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
            List<IViewBinder> lists = new ArrayList<>();
            if (listCollectionLoad.size() > getResources().getInteger(R.integer.number_remove_collection_horizontal)) {
                for (int i = 0; i < listCollectionLoad.size() - getResources().getInteger(R.integer.number_remove_collection_horizontal); i++) {
                    lists.add(listCollectionLoad.get(i));
                }
                faAdapterRelate.addAllDataObject(lists, true);
            }
        } else {
            faAdapterRelate.addAllDataObject((List) listCollectionLoad, true);
        }
        // The grid is set again so its span count follows the resource value for the current
        // configuration.
        listCollectionRelate.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_list_collection_relate)));
        listCollectionRelate.setAdapter(faAdapterRelate);
    }

    private void initHeader() {
        if (mCollection != null) {
            // Both lists hide their view-all control, and the book list also hides its header.
            listBook.setHideViewAll();
            listBook.hideHeader(true);
            listCollectionRelate.setHideViewAll();
            listCollectionRelate.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_list_collection_relate)));
            listCollectionRelate.setLabel(getString(R.string.label_collection_related));
            // Phones fill the collapsible header and show the brief button. Tablets hide that
            // header and fill the top block instead, with the description parsed as HTML.
            if (!WakaAplication.isTablet) {
                layoutCollap.setVisibility(View.VISIBLE);
                layout_top.setVisibility(View.GONE);
                tvBrief.setVisibility(View.VISIBLE);
                tvNameCollectionHeader.setText(mCollection.getName());
                tvTypeCollectionHeader.setText(mCollection.getCategory_name());
                tvTitleHeader.setText(mCollection.getName());
                // Only the first author is shown. With no authors the view keeps its layout text.
                if (mCollection.getAuthors() != null) {
                    if (mCollection.getAuthors().size() > 0) {
                        tvNameAuthor.setText(mCollection.getAuthors().get(0).getName());
                    }
                }
                tvNumberChapHeader.setText(getString(R.string.label_number_chap) + " " + mCollection.getState_text());
                // The wish count is printed without decimals, then the lowercase care label.
                // actionSubscribe rewrites this text whenever the count changes.
                tvNumberCare.setText(StringUtil.doubleToStringNoDecimal(mCollection.getWish_number()) + " "+ getString(R.string.label_care).toLowerCase());
            } else {
                layoutCollap.setVisibility(View.GONE);
                layout_top.setVisibility(View.VISIBLE);
                tvBrief.setVisibility(View.GONE);
                tvQuote.setText(Html.fromHtml(mCollection.getDescription()));
                tv_name_collection.setText(mCollection.getName());
                tv_type_collection.setText(getString(R.string.label_number_chap) + " " + mCollection.getNumber_chapter());
                tv_number_chap.setText(getString(R.string.text_state) + " " + mCollection.getState_text());
                tv_number_view.setText(mCollection.getView() + " " + getString(R.string.label_care).toLowerCase());
                tvTitle.setText(getString(R.string.text_list));
            }

            // Tablets use the large thumbnail and fall back to the normal one when it is empty.
            // Phones always use the normal thumbnail. The same drawable serves as placeholder and
            // error image.
            if (WakaAplication.isTablet) {
                if (!StringUtil.isEmpty(mCollection.getCollection_thumbnail_large())) {
                    ivBackground.placeholder(R.drawable.bg_audio_player_one)
                            .error(R.drawable.bg_audio_player_one)
                            .loadImage(mCollection.getCollection_thumbnail_large());
                } else {
                    ivBackground.placeholder(R.drawable.bg_audio_player_one)
                            .error(R.drawable.bg_audio_player_one)
                            .loadImage(mCollection.getCollection_thumbnail());
                }
            } else {
                ivBackground.placeholder(R.drawable.bg_audio_player_one)
                        .error(R.drawable.bg_audio_player_one)
                        .loadImage(mCollection.getCollection_thumbnail());
            }
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GaUtils.getInstant(getActivity()).sendEvent("TT XBOL", "Click button", "Close");
                    getActivity().onBackPressed();
                }
            });

            // mCollection is read at click time, so the latest detail is used. Nothing is shared
            // when the detail URL is empty.
            ivShareXbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GaUtils.getInstant(getActivity()).sendEvent("TT XBOL", "Click button", "Chia s\u1ebb");
                    if (!StringUtil.isEmpty(mCollection.getContent_detail_url())) {
                        FirebaseDeepLink.shareLink(getActivity(), mCollection.getContent_detail_url());
                    }
                }
            });

            // A logged-in tap toggles the wishlist at once. Otherwise the tap is held in
            // statusClick and the login prompt is shown.
            btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AccountUtil.getInstance().isLogin()) {
                        checkSubscribeBook();
                    } else {
                        // Subscribe again once the login has finished
                        statusClick = 2;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_subscribe_collection), null);
                    }
                }
            });

            // Opens the summary popup with the current collection.
            tvBrief.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GaUtils.getInstant(getActivity()).sendEvent("TT XBOL", "Click button", "T\u00f3m t\u1eaft");
                    new PopupSummaryCollection(mCollection).show(getActivity().getSupportFragmentManager(), PopupSummaryCollection.class.getName());
                }
            });
        }
    }

    @Override
    public void loadDetailCollection(CollectionSeri collection) {
        // Hides only the spinner started by the login reload. The spinner from initView is hidden
        // by loadListContent or loadError.
        if (isShowLoading) {
            hideLoading();
            isShowLoading = false;
        }

        // The header and its listeners are set up only the first time. Later results just replace
        // mCollection, which the listeners and checkSubscribeBook read.
        if (mCollection == null) {
            mCollection = collection;
            initHeader();
        } else {
            mCollection = collection;
        }

        // is_wished 0 means not subscribed and shows the subscribe icon. Any other value shows the
        // unsubscribe icon.
        if (mCollection.getIs_wished() == 0) {
            btnSubscribe.setImageResource(R.drawable.ic_subscribe_comic);
        } else {
            btnSubscribe.setImageResource(R.drawable.ic_unsubsribe_comic);
        }

        // Finishes a subscribe tap that was held back until login.
        if (statusClick == 2) {
            checkSubscribeBook();
        }
    }

    @Override
    public void loadListContent(List<BookObj> listContentCollection ) {
        // Hides the initView spinner even when the list is empty.
        hideLoading();
        // A null or empty list leaves the book list, the divider and the related list as the
        // layout set them. The related list is made visible only here.
        if (listContentCollection != null && listContentCollection.size() > 0) {
            listBook.setVisibility(View.VISIBLE);
            viewLineChap.setVisibility(View.VISIBLE);
            adapterBook = new FaAdapter();
            adapterBook.addAllDataObject((List) listContentCollection, true);
            // setNumberItem gets 2 on tablets and 1 on phones.
            if (WakaAplication.isTablet) {
                listBook.setNumberItem(2);
            } else {
                listBook.setNumberItem(1);
            }
            listBook.setAdapter(adapterBook);

            listCollectionRelate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        // Each failed request hides only its own section. A failed detail request changes nothing
        // beyond the spinner.
        hideLoading();
        if (type == WakaRequestFactory.DemoRequestType.GET_COLLECTIONDETAIL) {
        } else if (type == WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS) {
            if (listBook != null) {
                listBook.setVisibility(View.GONE);
            }
        } else if (type == WakaRequestFactory.DemoRequestType.GET_RELATECOLLECTION) {
            if (listCollectionRelate != null) {
                listCollectionRelate.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void actionSubscribe(boolean statusFollow) {
        // true means the collection was added. The count changes locally by one instead of being
        // reloaded: 41 becomes 42 on add and 40 on removal.
        if (statusFollow) {
            mCollection.setIs_wished(1);
            mCollection.setWish_number(mCollection.getWish_number() + 1);
            btnSubscribe.setImageResource(R.drawable.ic_unsubsribe_comic);
            tvNumberCare.setText(StringUtil.doubleToStringNoDecimal(mCollection.getWish_number()) + " "+ getString(R.string.label_care).toLowerCase());
            ToastCompat.makeText(getActivity(), getString(R.string.label_add_subcribe_collection), Toast.LENGTH_SHORT).show();
        } else {
            mCollection.setIs_wished(0);
            mCollection.setWish_number(mCollection.getWish_number() - 1);
            tvNumberCare.setText(StringUtil.doubleToStringNoDecimal(mCollection.getWish_number()) + " " + getString(R.string.label_care).toLowerCase());
            btnSubscribe.setImageResource(R.drawable.ic_subscribe_comic);
            ToastCompat.makeText(getActivity(), getString(R.string.label_unlike_success), Toast.LENGTH_SHORT).show();
        }
        // Hiding and then showing the button re-displays it with the image just set.
        btnSubscribe.hide();
        btnSubscribe.show();
    }

    @Override
    public void loadListBook(List<BookObj> listBook) {

    }

    @Override
    public void loadBookLinkedDetail(BookLinked bookLinked) {

    }

    @Override
    public void loadListRelated(List<Collection> listRelate) {

    }

    @Override
    public void loadCollectionRelated(List<CollectionSeri> listRelate) {
        // A null or empty result keeps the previous list and adapter. The portrait trimming works
        // as in onConfigurationChanged.
        if (listRelate != null && listRelate.size() > 0) {
            listCollectionLoad = listRelate;
            FaAdapter faAdapterRelate = new FaAdapter();
            if (TaskAction.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
                List<IViewBinder> lists = new ArrayList<>();
                if (listCollectionLoad.size() > getResources().getInteger(R.integer.number_remove_collection_horizontal)) {
                    for (int i = 0; i < listCollectionLoad.size() - getResources().getInteger(R.integer.number_remove_collection_horizontal); i++) {
                        lists.add(listCollectionLoad.get(i));
                    }
                    faAdapterRelate.addAllDataObject(lists, true);
                }
            } else {
                faAdapterRelate.addAllDataObject((List) listCollectionLoad, true);
            }
            listCollectionRelate.setAdapter(faAdapterRelate);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // Session expiry is handed to BaseFragment's sendEventTimeOut.
        sendEventTimeOut();
    }

    private void initCollap() {
        // Called with the app bar's state and offset as the bar moves.
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout mAppBarLayout, State state, int verticalOffset) {
                // Offset 0 means fully expanded: the compact toolbar is hidden and the header is
                // shown at full size.
                if (verticalOffset != 0) {
                    if (state == State.COLLAPSED) {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0, true);
                    } else if (state == State.EXPANDED) {
                        layoutPlayToolbar.setVisibility(View.GONE);
                        setActionbarAlpha(1, false);
                    } else {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        // Between the two end states the ratio 120 / -offset shrinks as the bar
                        // collapses. Offset -240 gives 0.5, offset -1500 gives 0.08, and offset
                        // -60 gives 2, which setActionbarAlpha clamps to 1.
                        setActionbarAlpha(120 / (float) (-verticalOffset), false);
                    }
                } else {
                    layoutPlayToolbar.setVisibility(View.GONE);
                    setActionbarAlpha(1, false);
                }
            }
        });
    }

    /**
     * When collapsed, the toolbar is fully opaque and the header invisible. Otherwise alpha is
     * clamped to 0..1 and values below 0.1 snap to 0. The header is then scaled and faded by
     * alpha, and the toolbar gets 0.7 minus alpha. Alpha 0.5 gives a half-size, half-opaque header
     * and a toolbar at 0.2. Alpha 0.05 becomes 0, which gives a toolbar at 0.7.
     */
    private void setActionbarAlpha(float alpha, boolean isCollap) {
        if (isCollap) {
            ViewCompat.setAlpha(layoutPlayToolbar, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
        } else {
            alpha = Math.max(Math.min(alpha, 1), 0);
            if (alpha < 0.1) {
                alpha = 0;
            }
            double alphaStatusBar = 0.7 - alpha;
            layoutCollap.setScaleX(alpha);
            layoutCollap.setScaleY(alpha);
            ViewCompat.setAlpha(layoutPlayToolbar, (float) alphaStatusBar);
            ViewCompat.setAlpha(layoutCollap, alpha);
        }
    }

    /**
     * Toggles the wishlist. Not wished sends add_wishlist. Wished sends delete_wishlist, except
     * when the tap came through a login: then it only shows a toast and clears statusClick.
     */
    private void checkSubscribeBook() {
        if (mCollection.getIs_wished() == 0) {
            // Cleared before the request so a later detail reload does not subscribe again.
            statusClick = 0;
            GaUtils.getInstant(getActivity()).sendEvent("TT XBOL", "Click button", "Quan t\u00e2m");
            ((CollectionDetailPresenter) basePresenter).doSubscribe(getActivity(), "add_wishlist", String.valueOf(mCollection.getId()));
        } else {
            if (statusClick == 2) {
                ToastCompat.makeText(getActivity(), getString(R.string.label_not_need_rate_collection), Toast.LENGTH_SHORT).show();
                statusClick = 0;
            } else {
                ((CollectionDetailPresenter) basePresenter).doSubscribe(getActivity(), "delete_wishlist", String.valueOf(mCollection.getId()));
            }
        }
    }

    @Override
    public void handleEvent(Object object) {
        // On login success the detail is reloaded behind its own spinner. loadDetailCollection
        // then checks is_wished again and finishes any pending subscribe.
        if ((object instanceof NotifyEvent)) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) {
                showLoading();
                isShowLoading = true;
                ((CollectionDetailPresenter) basePresenter).loadDetailCollection(getActivity(), collectionId);
            }
        }
    }

}
