/*
 * Shows the detail screen for either a collection or a book-linked set, chosen by the "bundle
 * booklinked" argument. It has a collapsing header, a subscribe button and a grid listing a
 * description entry, pages of books and then related collections. initView attaches a
 * CollectionDetailPresenter and requests the detail. The detail callback fills the header, adds
 * the description entry and asks for the first page of books. Later pages come through
 * onMoreAsked, and a short page ends paging and requests related collections. On tablets, a
 * rotation swaps between adapterBook and adapterRotate, which hold the full and the trimmed
 * related list.
 */
package anim.dqh.tvw.collectionSreen.detailCollection;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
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
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookLinked;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.CollectionSeri;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class CollectionNormalFragment extends BaseFragment implements CollectionDetailLoadView, OnMoreListener {
    @BindView(R.id.iv_back)
    ImageView              ivBack;
    @BindView(R.id.tool_bar_author)
    Toolbar                toolBarAuthor;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.app_bar_layout)
    AppBarLayout           appBarLayout;
    @BindView(R.id.iv_background)
    FAImageView            ivBackground;
    @BindView(R.id.iv_share_comic)
    ImageView              ivShareComic;
    @BindView(R.id.tv_name_collection)
    TextView               tvNameCollection;
    @BindView(R.id.tv_number_chap)
    TextView               tvNumberChap;
    @BindView(R.id.tv_number_view)
    TextView               tvNumberView;
    @BindView(R.id.tv_type_collection)
    TextView               tvTypeCollection;
    @BindView(R.id.layout_collap)
    RelativeLayout         layoutCollap;
    @BindView(R.id.tv_title)
    TextView               tvTitle;
    @BindView(R.id.list_content)
    FARecyclerview         listContent;
    @BindView(R.id.layout_play_toolbar)
    LinearLayout           layoutPlayToolbar;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout      coordinatorLayout;
    @BindView(R.id.btnSubscribe)
    FloatingActionButton   btnSubscribe;
    /**
     * Typed as BasePresenter, so every request casts it to CollectionDetailPresenter, the class
     * initView creates.
     */
    private BasePresenter   basePresenter;
    private FaAdapter       adapterBook;
    /**
     * Page number sent with the next book request; starts at 1 and is increased by loadListBook on
     * every response, even an empty one.
     */
    private int pageNo       = 1;
    private int collectionId = 0;
    /**
     * Only ever 0 or 2; 2 marks a subscribe tap that first needed a login, and checkSubscribeBook
     * resets it to 0.
     */
    private int statusClick;
    /**
     * Stays null until loadDetailCollection receives a detail; checkSubscribeBook does nothing
     * while it is null.
     */
    private CollectionSeri mCollection;
    /**
     * Set only in initHeader from the collection detail, so requests made before the header was
     * built send null.
     */
    private String         contentType;
    private BookLinked mBookLinked;
    /**
     * Read from the arguments; decides whether the book-linked or the collection presenter calls
     * are used for the detail and for paging.
     */
    private boolean    isBookLinked;

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout, which is why initHeader leaves the name and count views
        // unset there.
        return WakaAplication.isTablet ? R.layout.fragment_collection_nomal_tablet : R.layout.fragment_collection_nomal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new CollectionDetailPresenter();
        basePresenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            collectionId = bundle.getInt("bundle collection id");
            isBookLinked = bundle.getBoolean("bundle booklinked", false);
        } else {
            // With no arguments the activity goes back, but the setup below still runs with
            // collectionId 0.
            getActivity().onBackPressed();
        }
        adapterBook = new FaAdapter();
        listContent.setOnMoreListener(this);
        listContent.setVerticalScrollBarEnabled(false);
        // The detail request is made before the layout manager is set; its response drives the
        // header and the first book page.
        initData();
        initCollap();
        // The span count and every span size come from integer resources, so one row can hold one
        // full-width entry or several books or collections.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span size depends on the item type: the description and header quotes take the
                // whole row, and books, related collections and anything else use their own
                // resource widths.
                Object object = adapterBook.getItemData(position);
                if (object instanceof QuoteRandom) {
                    return getResources().getInteger(R.integer.size_item_collection_detail);
                } else if (object instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (object instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection);
                }
            }
        });
        listContent.setLayoutManager(layoutManager);
    }

    private void initData() {
        if (isBookLinked) {
            ((CollectionDetailPresenter) basePresenter).loadDetailBookLinked(getActivity(), collectionId);
        } else {
            ((CollectionDetailPresenter) basePresenter).loadDetailCollection(getActivity(), collectionId);
        }
    }

    @OnClick(R.id.btnSubscribe)
    public void subscribeCollectionListener() {
        if (AccountUtil.getInstance().isLogin()) {
            checkSubscribeBook();
        } else {
            // After a successful login the detail is reloaded with statusClick 2.
            // loadDetailCollection then runs checkSubscribeBook instead of rebuilding the list, so
            // the tap that started the login is completed.
            WakaLoginImp.showLoginWelcome(getActivity(), getString(R.string.label_login), new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean bol, int statusCode) {
                    if (bol) {
                        statusClick = 2;
                        ((CollectionDetailPresenter) basePresenter).loadDetailCollection(getActivity(), collectionId);
                    }
                }
            });
        }
    }

    private void checkSubscribeBook() {
        if (mCollection == null) {
            return;
        }
        // Not yet wished sends add_wishlist. Already wished after a login-triggered tap only shows
        // a toast, since the user meant to subscribe. Already wished after a normal tap sends
        // delete_wishlist.
        if (mCollection.getIs_wished() == 0) {
            statusClick = 0;
            // Sends an analytics event only for the add case.
            GaUtils.getInstant(getActivity()).sendEvent("TT XBOL", "Click button", "Quan t\u00e2m");
            ((CollectionDetailPresenter) basePresenter).doSubscribe(getActivity(), "add_wishlist", String.valueOf(mCollection.getId()));
        } else if (statusClick == 2) {
            ToastCompat.makeText(getActivity(), getString(R.string.label_not_need_rate_collection), Toast.LENGTH_SHORT).show();
            statusClick = 0;
        } else {
            ((CollectionDetailPresenter) basePresenter).doSubscribe(getActivity(), "delete_wishlist", String.valueOf(mCollection.getId()));
        }
    }

    @Override
    public void actionSubscribe(boolean isSubscribe) {
        // Updating is_wished locally makes the next tap send the opposite request without
        // reloading the detail.
        if (isSubscribe) {
            mCollection.setIs_wished(1);
            btnSubscribe.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_bg_subscribe_collection)));
            btnSubscribe.setImageResource(R.drawable.ic_unsubscribe_collection_normal);
            ToastCompat.makeText(getActivity(), getString(R.string.label_add_subcribe_collection_normal), Toast.LENGTH_SHORT).show();
        } else {
            mCollection.setIs_wished(0);
            btnSubscribe.setImageResource(R.drawable.ic_subscribe_comic);
            btnSubscribe.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            ToastCompat.makeText(getActivity(), getString(R.string.label_unlike_collection_success), Toast.LENGTH_SHORT).show();
        }
        // Hiding and then showing the button runs its hide and show transitions around the new
        // icon and tint.
        btnSubscribe.hide();
        btnSubscribe.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before the super call and the manager swap, so the
        // list can return to the same item afterwards.
        int firstVisiblePosition = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild the grid; on phones the existing manager and adapter are kept.
        if (WakaAplication.isTablet) {
            // The span count is read again after the configuration change, so an
            // orientation-specific resource value takes effect.
            GridLayoutManager manager1 = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
            manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object object;
                    // Picks the same adapter that the code below attaches, so each position is
                    // looked up in the list actually on screen.
                    if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                        if (adapterRotate.size() > 0) {
                            if (adapterBook.size() > adapterRotate.size()) {
                                object = adapterRotate.getItemData(position);
                            } else {
                                object = adapterBook.getItemData(position);
                            }
                        } else {
                            object = adapterBook.getItemData(position);
                        }
                    } else {
                        if (adapterRotate.size() > 0) {
                            if (adapterBook.size() > adapterRotate.size()) {
                                object = adapterBook.getItemData(position);
                            } else {
                                object = adapterRotate.getItemData(position);
                            }
                        } else {
                            object = adapterBook.getItemData(position);
                        }
                    }

                    if (object instanceof QuoteRandom) {
                        return getResources().getInteger(R.integer.size_item_collection_detail);
                    } else if (object instanceof BookObj) {
                        return getResources().getInteger(R.integer.size_item_collection_detail_book);
                    } else if (object instanceof Collection) {
                        return getResources().getInteger(R.integer.size_item_collection_detail_other);
                    } else {
                        return getResources().getInteger(R.integer.size_item_collection);
                    }
                }
            });

            listContent.setLayoutManager(manager1);
            // Portrait always shows the smaller adapter and landscape the larger one. For example,
            // if related collections loaded in portrait, adapterBook holds the trimmed list and
            // adapterRotate the full one, so landscape switches to adapterRotate. While
            // adapterRotate is empty, because related collections have not loaded, the current
            // adapter stays.
            if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                if (adapterRotate.size() > 0) {
                    if (adapterBook.size() > adapterRotate.size()) {
                        listContent.setAdapter(adapterRotate);
                    } else {
                        listContent.setAdapter(adapterBook);
                    }
                }
            } else {
                if (adapterRotate.size() > 0) {
                    if (adapterBook.size() > adapterRotate.size()) {
                        listContent.setAdapter(adapterBook);
                    } else {
                        listContent.setAdapter(adapterRotate);
                    }
                }
            }
            // Scrolls to the saved position; the swap or new span sizes can place that item
            // elsewhere.
            manager1.scrollToPosition(firstVisiblePosition);
        }
    }

    /**
     * Runs once a detail arrives, and only then, because it reads mBookLinked or mCollection.
     */
    private void initHeader() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // On phones the header text views are filled; on tablets only the title and the background
        // are set, and the name, count and views go into the description entry instead.
        if (isBookLinked) {
            tvTitle.setText(mBookLinked.getTitle());
            if (!WakaAplication.isTablet) {
                tvNameCollection.setText(mBookLinked.getTitle());
                // A book-linked set always shows total_book as its count.
                tvNumberChap.setText(mBookLinked.getTotal_book() + " " + getResources().getString(R.string.label_book));
                tvNumberView.setText(StringUtil.doubleToStringNoDecimal(mBookLinked.getNumber_view()) + " " + getString(R.string.label_number_view));
            }
            ivBackground.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mBookLinked.getCollection_thumb());
            ivShareComic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtil.isEmpty(mBookLinked.getLink())) {
                        FirebaseDeepLink.shareLink(getActivity(), mBookLinked.getLink());
                    }
                }
            });
        } else {
            // A null collection leaves the header unset, and contentType stays null.
            if (mCollection != null) {
                contentType = mCollection.getContent_type();
                tvTitle.setText(mCollection.getName());
                if (!WakaAplication.isTablet) {
                    tvNameCollection.setText(mCollection.getName());
                    tvTypeCollection.setText(mCollection.getCategory_name());
                    // A zero chapter count falls back to the current count; for example
                    // number_chapter 0 and current_number_chapter 12 show "12" followed by the
                    // book label.
                    if (mCollection.getNumber_chapter() == 0) {
                        tvNumberChap.setText(mCollection.getCurrent_number_chapter() + " " + getResources().getString(R.string.label_book));
                    } else {
                        tvNumberChap.setText(mCollection.getNumber_chapter() + " " + getResources().getString(R.string.label_book));
                    }
                    tvNumberView.setText(StringUtil.doubleToStringNoDecimal(mCollection.getView()) + " " + getString(R.string.label_number_view));
                    ivBackground.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mCollection.getCollection_thumbnail());
                } else {
                    // Tablets prefer the large thumbnail and use the normal one only when the
                    // large URL is empty.
                    if (StringUtil.isEmpty(mCollection.getCollection_thumbnail_large())) {
                        ivBackground.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mCollection.getCollection_thumbnail());
                    } else {
                        ivBackground.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mCollection.getCollection_thumbnail_large());
                    }

                }


                ivShareComic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing happens only when a detail URL is present; otherwise the tap
                        // does nothing.
                        if (!StringUtil.isEmpty(mCollection.getContent_detail_url())) {
                            FirebaseDeepLink.shareLink(getActivity(), mCollection.getContent_detail_url());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadDetailCollection(CollectionSeri collection) {
        // A null response is ignored. The header is built and the list is started only when the
        // response is not the reload that follows a login.
        if (collection != null) {
            mCollection = collection;
            if (statusClick != 2) {
                initHeader();
                descriptionCollection();
            } else {
                checkSubscribeBook();
            }
            // The button look is set from is_wished on every detail response, including the reload
            // after login.
            if (mCollection.getIs_wished() == 1) {
                btnSubscribe.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_bg_subscribe_collection)));
                btnSubscribe.setImageResource(R.drawable.ic_unsubscribe_collection_normal);
            } else {
                btnSubscribe.setImageResource(R.drawable.ic_subscribe_comic);
                btnSubscribe.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
        }
    }

    public void descriptionCollection() {
        // Unlike the header, the count here always uses current_number_chapter.
        String numberView = StringUtil.doubleToStringNoDecimal(mCollection.getView()) + " " + getString(R.string.label_number_view);
        String chapCount = mCollection.getCurrent_number_chapter() + " " + getResources().getString(R.string.label_book);
        QuoteRandom quoteRandom;
        // Tablets pack name, count, views and category into the description entry; phones show
        // only the description text.
        if (WakaAplication.isTablet) {
            quoteRandom = new QuoteRandom(mCollection.getDescription(), mCollection.getName(), chapCount, numberView, mCollection.getCategory_name());
        } else {
            quoteRandom = new QuoteRandom("", mCollection.getDescription());
        }
        List<IViewBinder> list = new ArrayList<>();
        quoteRandom.setTypeQuote(QuoteRandom.TypeQuote.TYPE_QUOTE);
        list.add(quoteRandom);
        // The description is added as the first item, and the first book page is requested only
        // after it, so pages follow it in the grid.
        adapterBook.addAllDataObject(list);
        listContent.setAdapter(adapterBook);
        listContent.showLoading(true);
        ((CollectionDetailPresenter) basePresenter).loadListBook(getActivity(), collectionId, contentType, pageNo, 0);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A count of 1 means only the description entry is present; no page is requested then,
        // because the first page is requested right after that entry is added.
        if (overallItemsCount > 1) {
            if (isBookLinked) {
                ((CollectionDetailPresenter) basePresenter).loadListBookLinked(getActivity(), collectionId, pageNo, 0);
            } else {
                ((CollectionDetailPresenter) basePresenter).loadListBook(getActivity(), collectionId, contentType, pageNo, 0);
            }
        }
    }

    @Override
    public void loadListBook(List<BookObj> listContent) {
        // Counting the page before checking its size means an empty or failed-short page still
        // advances pageNo.
        pageNo++;
        if (listContent != null && listContent.size() > 0) {
            adapterBook.addAllDataObject((List) listContent);
        }
        // A page shorter than 20 items, including an empty or null one, is taken as the last
        // one, so paging ends and the related collections are requested once.
        if (listContent == null || listContent.size() < 20) {
            // Without listContent the related collections are not requested.
            if (this.listContent != null) {
                this.listContent.endData();
                ((CollectionDetailPresenter) basePresenter).loadListRelate(getActivity(), collectionId);
            }
        }
    }


    @Override
    public void loadListRelated(List<Collection> listRelate) {
        List<IViewBinder> list;
        list = new ArrayList<>();
        // Adds a header entry with the related-collections label before the related items.
        list.add(new QuoteRandom("", getString(R.string.label_collection_related)));
        adapterBook.addAllDataObject(list);
        // adapterRotate is filled from adapterBook's items at this point, so both adapters start
        // with the same entries and differ only in the related collections added below.
        adapterRotate.addAll(adapterBook.getBinderList());
        if (listRelate != null && listRelate.size() > 0) {
            // The loop copies all but the last two related collections; with 5 items, indices 0 to
            // 2 go into listCollectionLoad, and with 2 or fewer nothing is copied.
            for (int i = 0; i < listRelate.size() - 2; i++) {
                listCollectionLoad.add(listRelate.get(i));
            }
            // On tablets the adapter on screen in the current orientation gets the list meant for
            // it: portrait gets the trimmed list and landscape the full one. The other adapter
            // gets the other list for use after rotation.
            if (WakaAplication.isTablet) {
                if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    List<Collection> listCollectionLoad1 = listCollectionLoad;
                    adapterBook.addAllDataObject((List) listCollectionLoad1, true);
                    adapterRotate.addAllDataObject((List) listRelate, true);
                } else {
                    adapterBook.addAllDataObject((List) listRelate, true);
                    List<Collection> listCollectionLoad1 = listCollectionLoad;
                    adapterRotate.addAllDataObject((List) listCollectionLoad1, true);
                }
            } else {
                // Phones always show the full related list and never use adapterRotate.
                adapterBook.addAllDataObject((List) listRelate, true);
            }
        }
    }

    /**
     * Trimmed related list built by loadListRelated for tablet portrait.
     */
    private List<Collection> listCollectionLoad = new ArrayList<>();
    /**
     * Second adapter for tablets, swapped in by onConfigurationChanged after rotation.
     */
    private FaAdapter        adapterRotate      = new FaAdapter();

    @Override
    public void loadListContent(List<BookObj> listContent) {

    }

    @Override
    public void loadCollectionRelated(List<CollectionSeri> listRelate) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        // A failed detail request still starts book paging with the current contentType.
        if (requestType == WakaRequestFactory.DemoRequestType.GET_COLLECTIONDETAIL) {
            ((CollectionDetailPresenter) basePresenter).loadListBook(getActivity(), collectionId, contentType, pageNo, 0);
        } else if (requestType == WakaRequestFactory.DemoRequestType.GET_COLLECTIONITEMS) {
            // A failed page ends paging and moves on to related collections, but only if the
            // adapter already holds items.
            if (adapterBook != null && adapterBook.size() > 0) {
                if (listContent != null) {
                    listContent.endData();
                    listContent.showLoadMore(false);
                    ((CollectionDetailPresenter) basePresenter).loadListRelate(getActivity(), collectionId);
                }
            }
        } else if (requestType == WakaRequestFactory.DemoRequestType.GET_RELATEITEM) {

        } else if (requestType == WakaRequestFactory.DemoRequestType.GET_RANDOMQUOTE) {

        }

    }

    @Override
    public void loadBookLinkedDetail(BookLinked bookLinked) {
        // Book-linked counterpart of loadDetailCollection plus descriptionCollection; it builds
        // the header and description entry and then requests the first book-linked page.
        mBookLinked = bookLinked;
        initHeader();
        String numberView = StringUtil.doubleToStringNoDecimal(mBookLinked.getNumber_view()) + " " + getString(R.string.label_number_view);
        String chapCount = mBookLinked.getTotal_book() + " " + getResources().getString(R.string.label_book);
        QuoteRandom quoteRandom;
        if (WakaAplication.isTablet) {
            // A book-linked set has no category, so an empty one is passed.
            quoteRandom = new QuoteRandom(mBookLinked.getDescription(), mBookLinked.getTitle(), chapCount, numberView, "");
        } else {
            quoteRandom = new QuoteRandom("", mBookLinked.getDescription());
        }
        List<IViewBinder> list = new ArrayList<>();
        quoteRandom.setTypeQuote(QuoteRandom.TypeQuote.TYPE_QUOTE);
        list.add(quoteRandom);
        adapterBook.addAllDataObject(list);
        listContent.setAdapter(adapterBook);
        listContent.showLoading(true);
        ((CollectionDetailPresenter) basePresenter).loadListBookLinked(getActivity(), collectionId, pageNo, 0);
    }

    @Override
    public void sessionTimeOut(String error) {
        // A session timeout is passed to the base fragment's timeout handling.
        sendEventTimeOut();
    }

    private void initCollap() {
        // Toggles the compact play toolbar and fades the expanded header as the app bar collapses
        // and expands.
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                // An offset of 0 means fully expanded, handled the same as the EXPANDED state.
                if (offset != 0) {
                    if (state == State.COLLAPSED) {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0, true);
                    } else if (state == State.EXPANDED) {
                        layoutPlayToolbar.setVisibility(View.GONE);
                        setActionbarAlpha(1, false);
                    } else {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        // While between states the fade value is 120 divided by the scrolled
                        // distance; for example offset -240 gives 0.5, and offsets from 0 to -120
                        // give 1 or more, which setActionbarAlpha caps at 1.
                        setActionbarAlpha(120.f / -offset, false);
                    }
                } else {
                    layoutPlayToolbar.setVisibility(View.GONE);
                    setActionbarAlpha(1, false);
                }
            }
        });
    }

    /**
     * When collapsed, only the play toolbar shows; otherwise offset sets both the scale and alpha
     * of the expanded header and the alpha of the toolbar.
     */
    private void setActionbarAlpha(float offset, boolean isCollap) {
        if (isCollap) {
            ViewCompat.setAlpha(layoutPlayToolbar, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
        } else {
            // The value is clamped to 0 to 1, and values under 0.1 drop to 0 so the header
            // vanishes fully; for example 0.05 becomes 0.
            offset = Math.max(Math.min(offset, 1), 0);
            if (offset < 0.1) {
                offset = 0;
            }
            layoutCollap.setScaleX(offset);
            layoutCollap.setScaleY(offset);
            // The toolbar alpha runs opposite to the header; a header value of 0.5 gives the
            // toolbar 0.2, and 0 gives 0.7.
            ViewCompat.setAlpha(layoutPlayToolbar, (float) (0.7 - offset));
            ViewCompat.setAlpha(layoutCollap, offset);
        }
    }
}
