/*
 * Shows one comic's detail screen: a header, a paged chapter list and a block of related comics,
 * all loaded through ComicDetailPresenter, which reports back through the ComicDetailLoadView
 * callbacks. Opening a chapter goes through a chain: login, a purchase check, the write-storage
 * permission, stopping any audio that is playing, and an optional content warning, before
 * ComicReaderScreen starts. statusClick holds an action that is waiting for login, and
 * comicChapterClick holds the tapped chapter, so later callbacks can resume either one. initView
 * attaches the presenter before any request is made. The detail request goes out first, the
 * chapter pages follow, and the related list is requested only after a short final page.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.bookDetailScreen.BookDetailFragment;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.FreeHotAuthor;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupRateBook;
import anim.dqh.tvw.popup.PopupSummaryComic;
import anim.dqh.tvw.reader.comic.ComicReaderScreen;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.AutoResizeImageView;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

/**
 * Receives presenter results as ComicDetailLoadView, permission results from the host
 * BaseActivity, and "load more" requests from the chapter list through OnMoreListener.
 */
public class ComicDetailFragment extends BaseFragment implements ComicDetailLoadView, BaseActivity.PermissionCallBack, OnMoreListener {

    /**
     * The views below are bound by ButterKnife to the ids in fragment_detail_comic.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_collap)
    RelativeLayout layoutCollap;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;

    @BindView(R.id.iv_background)
    AutoResizeImageView ivBackground;
    /**
     * One list shows the chapters, then a related-comics header row, then the related comics, all
     * through adapterChap.
     */
    @BindView(R.id.list_chap)
    FARecyclerview listChap;
    @BindView(R.id.iv_share_comic)
    ImageView ivShareComic;

    @BindView(R.id.tv_type_comic)
    TextView tvTypeComic;
    @BindView(R.id.tv_name_comic)
    TextView tvNameComic;
    @BindView(R.id.tv_name_author)
    TextView tvNameAuthor;
    @BindView(R.id.tv_number_chap)
    TextView tvNumberChap;
    @BindView(R.id.tv_rating)
    TextView tvRating;

    /**
     * Compact bar that is visible while the app bar is collapsed or partly collapsed, and gone
     * when it is fully expanded.
     */
    @BindView(R.id.layout_play_toolbar)
    LinearLayout layoutPlayToolbar;
    /**
     * Its icon shows whether the comic is in the wishlist; loadDetailComic sets it from
     * getIn_wistlist().
     */
    @BindView(R.id.btn_subscribe)
    FloatingActionButton btnSubscribe;

    @BindView(R.id.tv_brief)
    TextView tvBrief;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Shared adapter whose rows are ComicChapter, QuoteRandom and BookObj items; getSpanSize and
     * the click listener choose their behaviour by the row's type.
     */
    private FaAdapter adapterChap;
    private BasePresenter basePresenter;
    /**
     * Starts as the object passed in the arguments, if any, and is replaced by the fully loaded
     * comic in loadDetailComic; most later paths dereference it.
     */
    private BookObj mComic;
    /**
     * Chapter the user last tapped. It is kept so that login, purchase, permission and stop-audio
     * callbacks can open the same chapter later.
     */
    private ComicChapter comicChapterClick;
    /**
     * Second source of the comic id and header data, used when no BookObj was passed.
     */
    private FreeHotObj freeHotObj;
    /**
     * Next chapter page to request. It starts at 1 and goes up by one on each loadListChapter
     * callback, including an empty one.
     */
    private int pageNo = 1;
    /**
     * Last fallback id, used when neither mComic nor freeHotObj is set; Bundle.getInt returns 0
     * when the key is missing.
     */
    private int idComic;

    // 0: no pending action, 1: read chapter after login, 2: subscribe after login
    private int statusClick;
    /**
     * Related comics from the last non-empty loadComicRelated result.
     */
    private List<BookObj> listBookRecommend = new ArrayList<>();

    /**
     * Set to the comic's title in loadDetailComic and used as part of the analytics event labels.
     */
    private String categoryName;
    private String contentCategory;
    /**
     * Set after the related list has been retried once, so a second failure is not retried again.
     */
    private boolean reloadReleate;
    /**
     * elapsedRealtime of the last accepted share tap; any tap within 4000 ms of it is ignored.
     */
    private long mLastClickShare = 0;
    /**
     * elapsedRealtime of the last accepted list tap; any tap within 2000 ms of it is ignored.
     */
    private long mLastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_comic;
    }

    /**
     * The presenter must be attached before initData sends requests. The LinearLayoutManager set
     * below is replaced by the GridLayoutManager at the end of this method.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new ComicDetailPresenter();
        basePresenter.attachView(this);
        adapterChap = new FaAdapter();

        listChap.setLayoutManager(new LinearLayoutManager(getActivity()));
        listChap.setVerticalScrollBarEnabled(false);
        listChap.setOnMoreListener(this);

        // The ids are used in this order everywhere: mComic first, then freeHotObj, then idComic.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mComic = (BookObj) bundle.getSerializable("bundle book intent");
            freeHotObj = (FreeHotObj) bundle.getSerializable("bundle free hot intent");
            idComic = bundle.getInt("bundle item id");
        } else {
            getActivity().onBackPressed();
        }
        // The spinner stays until the first loadDetailComic, loadListChapter or loadError callback
        // calls hideLoading.
        showLoading();
        initHeader();
        initData();
        initCollap();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Close");
                getActivity().onBackPressed();
            }
        });

        ivShareComic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an accepted tap at 10000 ms blocks a tap at 12500 ms (2500 < 4000), and
                // a tap at 14000 ms goes through.
                if (SystemClock.elapsedRealtime() - mLastClickShare < 4000) {
                    return;
                }
                mLastClickShare = SystemClock.elapsedRealtime();
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Chia s\u1ebb");
                // Sharing happens only when the comic has a non-empty content_detail_url;
                // otherwise the tap is still logged but does nothing else.
                if (mComic != null && !StringUtil.isEmpty(mComic.content_detail_url)) {
                    FirebaseDeepLink.shareLink(getActivity(), mComic.content_detail_url);
                }
            }
        });

        // The grid's span count comes from a resource, so a row that spans the full count fills
        // the width.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows and chapters span the whole row, while related books span
                // size_item_collection each. For example, with a span count of 6 and a collection
                // size of 2, three related books would sit on each row.
                Object object = adapterChap.getItemData(position);
                if (object instanceof QuoteRandom) {
                    return getResources().getInteger(R.integer.size_item_collection_detail);
                } else if (object instanceof ComicChapter) {
                    return getResources().getInteger(R.integer.size_item_collection_detail);
                } else if (object instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection);
                }

                return getResources().getInteger(R.integer.size_item_collection);
            }
        });
        listChap.setLayoutManager(manager);
    }

    /**
     * The detail request is sent at once. The first chapter page is posted 300 ms later on the
     * current thread's looper, and the runnable returns if the fragment has detached from its
     * activity by then.
     */
    private void initData() {
        if (mComic != null) {
            ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), mComic.getId());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    ((ComicDetailPresenter) basePresenter).loadListChapter(getActivity(), mComic.getId(), pageNo);
                }
            }, 300);
        } else if (freeHotObj != null) {
            ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), freeHotObj.getObject_id());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    ((ComicDetailPresenter) basePresenter).loadListChapter(getActivity(), freeHotObj.getObject_id(), pageNo);
                }
            }, 300);

        } else {
            ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), idComic);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    ((ComicDetailPresenter) basePresenter).loadListChapter(getActivity(), idComic, pageNo);
                }
            }, 300);
        }
    }


    /**
     * Maps the app bar's state and offset to the compact bar's visibility and to the scale and
     * alpha of the header. An offset of 0 means the bar is fully expanded.
     */
    private void initCollap() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                if (offset != 0) {
                    if (state == State.COLLAPSED) {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0, true);
                    } else if (state == State.EXPANDED) {
                        layoutPlayToolbar.setVisibility(View.GONE);
                        setActionbarAlpha(1f, false);
                    } else {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        // While the bar is in between states, the header fraction is 120 /
                        // -offset. For example, offset -240 gives 0.5, offset -60 gives 2 (clamped
                        // to 1 later), and offset -1500 gives 0.08 (snapped to 0).
                        setActionbarAlpha(120f / (-offset), false);
                    }
                } else {
                    layoutPlayToolbar.setVisibility(View.GONE);
                    setActionbarAlpha(1f, false);
                }

            }
        });

    }

    /**
     * When collapsed, the compact bar is fully opaque and the header is invisible. Otherwise
     * percent is clamped to 0..1, any value below 0.1 becomes 0, and the header is scaled and
     * faded by percent while the compact bar gets 0.7 - percent; percent 0.5, for example, gives
     * the bar 0.2.
     */
    private void setActionbarAlpha(float percent, boolean isCollap) {
        if (isCollap) {
            ViewCompat.setAlpha(layoutPlayToolbar, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
        } else {
            percent = Math.max(Math.min(percent, 1.0f), 0f);
            if (percent < 0.1) {
                percent = 0;
            }
            layoutCollap.setScaleY(percent);

            layoutCollap.setScaleX(percent);
            ViewCompat.setAlpha(layoutPlayToolbar, (float) (0.7 - percent));

            ViewCompat.setAlpha(layoutCollap, percent);
        }
    }

    /**
     * Rebinds every row when the adapter has items; an empty adapter is left as it is.
     */
    public void onResume() {
        super.onResume();
        if (adapterChap != null && adapterChap.size() > 0) {
            adapterChap.notifyDataSetChanged();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        VegaBindAdapter adapter = new FaAdapter();
        if (WakaAplication.isTablet) {
            if (TaskAction.getScreenOrientation(getContext()) == 1) {
                List<IViewBinder> list = new ArrayList<>();
                if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                    for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                        list.add(listBookRecommend.get(i));
                    }
                    adapter.addAllDataObject(list, true);
                }
            } else {
                adapter.addAllDataObject(listBookRecommend, true);
            }
        } else {
            adapter.addAllDataObject(listBookRecommend, true);
        }
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * The offsets assume getCategoriesString() joins the category names with ", " in list order.
     * For "Action, Drama", Action covers 0..6, the next start is 6 + 2 = 8, and Drama covers
     * 8..13. If the string is shorter than these computed offsets, setSpan throws.
     */
    private void setSpanClickCategories(BookObj obj) {
        List<Category> listCategories = obj.getListCategories();
        obj.getCategoriesString();
        SpannableString ss = new SpannableString(obj.getCategoriesString());
        int startIndex = 0;
        int lastIndex = 0;
        for (int i = 0; i < listCategories.size(); i++) {
            final Category category = listCategories.get(i);
            // Each category object is tagged as a comic category while its span is built.
            category.setType(Const.CATEGORY_TYPE_COMIC);
            lastIndex = startIndex + category.getName().length();
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The spans only restyle the names as white text without underline.
                    // LinkMovementMethod delivers taps to them, and the transparent highlight
                    // hides the selection colour on press.
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(false);
                }
            }, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // skip the ", " separator between category names
            startIndex = lastIndex + 2;
        }

        tvTypeComic.setText(ss);
        tvTypeComic.setMovementMethod(LinkMovementMethod.getInstance());
        tvTypeComic.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Runs twice: once from initView with the arguments, and again from loadDetailComic with the
     * loaded comic, which then always takes the first branch. The host activity must be a
     * BaseActivity, because this registers as its permission callback.
     */
    private void initHeader() {

        ((BaseActivity) getActivity()).setCallBackPermission(this);

        if (mComic != null) {
            tvNameComic.setText(mComic.getTitle());
            tvTitle.setText(mComic.getTitle());
            tvNameAuthor.setText(StringUtil.getAuthorsString(mComic.getAuthors_json()));
            tvNumberChap.setText(getString(R.string.label_number_chap_comic) + " " + mComic.getState_text());
            String rate = getContext().getResources().getString(R.string.label_score_vote) + " " + mComic.getAvg_rate_value() + "/5";
            // Html.fromHtml parses the markup, but joining the result with + turns it into a plain
            // String, so any styling from the markup is not shown.
            tvRating.setText(Html.fromHtml(rate) + " (" + mComic.total_rate_count + " vote)");

            setSpanClickCategories(mComic);

            ivBackground
                    .placeholder(R.drawable.bg_audio_player_one)
                    .error(R.drawable.bg_audio_player_one)
                    .loadImage(mComic.getThumb());

            btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is not logged in, statusClick 2 lets loadDetailComic run
                    // checkSubscribeBook once the login event reloads the detail.
                    if (AccountUtil.getInstance().isLogin()) {
                        statusClick = 0;
                        checkSubscribeBook();
                    } else {
                        statusClick = 2;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_subscribe_comic), null);
                    }
                }
            });

            tvBrief.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "T\u00f3m t\u1eaft");
                    PopupSummaryComic popupSummaryComic = new PopupSummaryComic(mComic);
                    popupSummaryComic.show(getActivity().getSupportFragmentManager(), PopupSummaryComic.class.getName());
                }
            });
        } else if (freeHotObj != null) {
            // A free-hot object fills only the title, the authors and the thumbnail. For example,
            // the authors A, B, C become "A, B, C". The subscribe and brief listeners are set only
            // after the detail arrives and takes the mComic branch.
            List<FreeHotAuthor> authors = freeHotObj.getAuthors();
            if (authors != null && authors.size() > 0) {
                StringBuilder authorStr = new StringBuilder();
                for (int i = 0; i < authors.size(); i++) {
                    FreeHotAuthor author = authors.get(i);
                    authorStr.append(author.getName());
                    if (i < authors.size() - 1)
                        authorStr.append(", ");
                }
                tvNameAuthor.setText(authorStr.toString());
            }
            tvTitle.setText(freeHotObj.getObject_name());
            tvNameComic.setText(freeHotObj.getObject_name());

            ivBackground
                    .placeholder(R.drawable.bg_audio_player_one)
                    .error(R.drawable.bg_audio_player_one)
                    .loadImage(freeHotObj.getThumb());
        }

    }

    /**
     * Asks for page pageNo of the same id, chosen in the same order as initData. The request is
     * skipped while the list is empty; pageNo itself moves forward in loadListChapter.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (overallItemsCount > 0) {
            if (mComic != null) {
                ((ComicDetailPresenter) basePresenter).loadListChapter(getActivity(), mComic.getId(), pageNo);
            } else if (freeHotObj != null) {
                ((ComicDetailPresenter) basePresenter).loadListChapter(getActivity(), freeHotObj.getObject_id(), pageNo);
            } else {
                ((ComicDetailPresenter) basePresenter).loadListChapter(getActivity(), idComic, pageNo);
            }
        }
    }

    /**
     * Replaces mComic with the full detail and redraws the header and rating. It then resumes any
     * action left waiting for login: subscribe when statusClick is 2 and an account exists, or the
     * purchase check of comicChapterClick when statusClick is 1.
     */
    @Override
    public void loadDetailComic(BookObj obj) {
        hideLoading();
        mComic = obj;
        initHeader();
        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventViewContent("" + mComic.getId());
        FacebookEventLog.newInstance(getActivity()).sendEventViewContent(mComic.getContent_type(), mComic.getIdString(), mComic.getTitle(), "Vn");

        // An in_wistlist of 0 shows the subscribe icon; any other value shows the unsubscribe
        // icon.
        if (mComic.getIn_wistlist() == 0) {
            btnSubscribe.setImageResource(R.drawable.ic_subscribe_comic);
        } else {
            btnSubscribe.setImageResource(R.drawable.ic_unsubsribe_comic);
        }

        String rate = getContext().getResources().getString(R.string.label_score_vote) + " " + mComic.getAvg_rate_value() + "/5";
        tvRating.setText(Html.fromHtml(rate) + " (" + mComic.total_rate_count + " vote)");

        if (statusClick == 2 && AccountUtil.getInstance().getAccount() != null) {
            checkSubscribeBook();
        }

        if (mComic != null) {
            categoryName = mComic.getTitle();
        } else {
            categoryName = "";
        }

        if (statusClick == 1) {
            GaUtils.getInstant(getContext()).sendEventTechnology(getContext(), "Check s\u00e1ch - Tr\u01b0\u1edbc API", categoryName + "-" + mComic.getId());
            ((ComicDetailPresenter) basePresenter).checkBoughtItem(getActivity(), comicChapterClick);
        }

    }

    /**
     * Treats 30 as the page size. The adapter is attached only while it holds at most 30 rows,
     * which is the first page; later pages are appended to the attached adapter. For example, a
     * first page of 30 rows is attached, and a second page of 12 rows makes 42 and then, since 12
     * < 30, ends paging and requests the related list.
     */
    @Override
    public void loadListChapter(final List<ComicChapter> list) {
        hideLoading();
        pageNo++;
        // A null or empty page still advances pageNo, but it neither ends paging nor requests the
        // related list.
        if (list != null && list.size() > 0) {
            listChap.setVisibility(View.VISIBLE);
            adapterChap.addAllDataObject(list, true);
            if (adapterChap.size() < 31) {
                listChap.setAdapter(adapterChap);
            }

            if (list.size() < 30) {
                listChap.endData();
                if (mComic != null) {
                    ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), mComic.getId());
                } else if (freeHotObj != null) {
                    ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), freeHotObj.getObject_id());
                } else {
                    ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), idComic);
                }
            }

            // Links each chapter to its parent comic and parent id 300 ms later, and only when
            // mComic is set by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mComic != null) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setParent(mComic);
                            list.get(i).setParent_id(String.valueOf(mComic.getId()));
                        }
                    }
                }
            }, 300);

            // The listener is set again on every non-empty page, with the same behaviour each
            // time.
            adapterChap.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Object item = adapterChap.getItemData(position);
                    if (item instanceof ComicChapter) {
                        comicChapterClick = (ComicChapter) adapterChap.getItemData(position);

                        GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Ch\u1ecdn chap");

                        // LOCKED chapters only show a toast. Other chapters go to the purchase
                        // check when the user is logged in; otherwise they set statusClick 1 and
                        // open the login prompt.
                        if (comicChapterClick.getContent_status().equalsIgnoreCase("LOCKED")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.label_notify_comic_pending_copyright), Toast.LENGTH_SHORT).show();
                        } else {
                            if (AccountUtil.getInstance().isLogin()) {
                                statusClick = 0;
                                GaUtils.getInstant(getContext()).sendEventTechnology(getContext(), "Check s\u00e1ch - Tr\u01b0\u1edbc API", mComic != null ? (categoryName + "-" + mComic.getId()) : "");
                                ((ComicDetailPresenter) basePresenter).checkBoughtItem(getActivity(), comicChapterClick);
                            } else {
                                statusClick = 1;
                                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_comic), null);
                            }
                        }
                    } else if (item instanceof BookObj) {
                        // A related comic opens in a new detail fragment through the host, which
                        // must be a ComicDetailActivity; tablets get ComicDetailTabletFragment.
                        BookObj bookClick = (BookObj) adapterChap.getItemData(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", bookClick);
                        if (getActivity() != null) {
                            if (WakaAplication.isTablet) {
                                ((ComicDetailActivity) getActivity()).showDetailComic(bundle, new ComicDetailTabletFragment());
                            } else {
                                ((ComicDetailActivity) getActivity()).showDetailComic(bundle, new ComicDetailFragment());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends a header row and then the related books after the chapters. On a tablet where
     * getScreenOrientation returns 1, the last number_remove_book_horizontal books are dropped;
     * with 10 books and a value of 2, for example, the first 8 are shown. The header is added
     * before that check, so it appears even when no books are added.
     */
    @Override
    public void loadComicRelated(List<BookObj> listBook) {
        if (listBook != null && listBook.size() > 0) {
            listBookRecommend = listBook;
            List<IViewBinder> list = new ArrayList<>();
            list.add(new QuoteRandom("", getString(R.string.label_comic_related)));
            adapterChap.addAllDataObject(list);

            if (WakaAplication.isTablet) {
                if (TaskAction.getScreenOrientation(getContext()) == 1) {
                    List<IViewBinder> trimmedBookRecommend = new ArrayList<>();
                    if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                        for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                            trimmedBookRecommend.add(listBookRecommend.get(i));
                        }
                        adapterChap.addAllDataObject(trimmedBookRecommend, true);
                    }
                } else {
                    adapterChap.addAllDataObject(listBookRecommend, true);
                }
            } else {
                adapterChap.addAllDataObject(listBookRecommend, true);
            }
        }
    }

    /**
     * A BoughtItem that is not readable sends the user to buy a package; handleEvent later opens
     * comicChapterClick on a purchase event. A readable chapter clears a pending statusClick of 1,
     * then needs the write permission (onAccepted continues once it is granted), then stops any
     * playing audio, then shows the warning if label_type is set, before the reader opens.
     */
    @Override
    public void checkBoughtItem(BoughtItem item, final ComicChapter itemBook) {
        if (item.isRead()) {
            if (statusClick == 1)
                statusClick = 0;
            if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                if (PlayerUtil.isPlaying()) {
                    showDialogStopAudio();
                } else {
                    if (!StringUtil.isEmpty(mComic.label_type)) {
                        showPopupWarning(itemBook);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", itemBook);
                        Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            } else {
                ((BaseActivity) getActivity()).checkRequestPermission();
            }
        } else {
            TaskAction.gotoBuyPackage(getActivity(), itemBook);
        }
    }

    /**
     * Non-cancelable confirmation: Agree opens itemBook in ComicReaderScreen with the bottom-entry
     * animation, and Cancel only closes the dialog. Nothing is shown while the activity is
     * finishing.
     */
    private void showPopupWarning(final ComicChapter itemBook) {
        if (!getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_warning_read);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);

            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", itemBook);
                    Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * A chapter-content error hides the list and shows a toast. A related-list error is retried
     * once, and reloadReleate stops further retries. Any other type only hides the spinner.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        hideLoading();

        if (type == WakaRequestFactory.DemoRequestType.GET_CONTENTCOMIC) {
            if (listChap != null) {
                listChap.setVisibility(View.GONE);
            }
            ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
        } else if (type == WakaRequestFactory.DemoRequestType.GET_RELATEITEM) {
            if (!reloadReleate) {
                if (mComic != null) {
                    ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), mComic.getId());
                } else if (freeHotObj != null) {
                    ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), freeHotObj.getObject_id());
                } else {
                    ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), idComic);
                }
                reloadReleate = true;
            }
        }
    }

    /**
     * Runs once the permission is granted and repeats the readable-chapter steps for
     * comicChapterClick: stop audio, warning, or reader. It does nothing when mComic is null.
     */
    @Override
    public void onAccepted() {
        if (PlayerUtil.isPlaying()) {
            showDialogStopAudio();
        } else {
            if (mComic != null) {
                if (!StringUtil.isEmpty(mComic.label_type)) {
                    showPopupWarning(comicChapterClick);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", comicChapterClick);
                    Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            }
        }
    }

    @Override
    public void onDenied() {

    }

    /**
     * Reloads the detail after subscribing or unsubscribing, so in_wistlist and the icon catch up;
     * the spinner is hidden by loadDetailComic.
     */
    @Override
    public void actionSubscribe(boolean isSub) {
        if (isSub) {
            ToastCompat.makeText(getActivity(), getString(R.string.label_add_subcribe_comic), Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.makeText(getActivity(), getString(R.string.label_unlike_success), Toast.LENGTH_SHORT).show();
        }
        showLoading();
        ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), mComic.getId());
    }


    @Override
    public void sessionTimeOut(String mgs) {
        sendEventTimeOut();
    }

    /**
     * If the comic is not in the wishlist, a rating popup opens, and the add happens through
     * mOutSideListener. If it is already in the wishlist, a subscribe that was waiting for login
     * (statusClick 2) only shows a toast and clears the flag, while a direct tap asks for
     * confirmation before delete_wishlist.
     */
    private void checkSubscribeBook() {
        if (mComic.getIn_wistlist() == 0) {
            GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Ch\u1ea5m \u0111i\u1ec3m");
            statusClick = 0;
            DialogFragment dialogFragment = null;
            try {
                dialogFragment = new PopupRateBook(mComic, getResources().getStringArray(R.array.RateBookValue), mOutSideListener);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback popup, used if building the first one throws, gets no
                // mOutSideListener, so choosing in it does not call doSubscribe from here.
                dialogFragment = new PopupRateBook(mComic);
            }
            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getName());
        } else {
            if (statusClick == 2) {
                ToastCompat.makeText(getActivity(), getString(R.string.label_not_need_rate_comic), Toast.LENGTH_SHORT).show();
                statusClick = 0;
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getActivity().getString(R.string.label_cancel))
                            .setMessage(getActivity().getString(R.string.label_alert_un_like_comic))
                            .setNegativeButton(getActivity().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setPositiveButton(getActivity().getString(R.string.label_argree), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((ComicDetailPresenter) basePresenter).doSubscribe(getActivity(), "delete_wishlist", String.valueOf(mComic.id), mComic.content_type);
                                }
                            }).create();

                    alertDialog.show();
                }

            }
        }
    }

    /**
     * Adds the comic to the wishlist when the popup reports isCLicked; the result comes back in
     * actionSubscribe.
     */
    private BookDetailFragment.OnClickOutSide mOutSideListener = new BookDetailFragment.OnClickOutSide() {
        @Override
        public void onClickOutSideListener(boolean isCLicked) {
            if (isCLicked) {
                ((ComicDetailPresenter) basePresenter).doSubscribe(getActivity(), "add_wishlist", String.valueOf(mComic.getId()), mComic.getContent_type());
            }
        }
    };

    /**
     * A login or rating event reloads the detail, and loadDetailComic then resumes any action
     * stored in statusClick. A retail or package purchase with getIdBundle() of 0 opens
     * comicChapterClick after 500 ms, through the permission and audio checks; only the retail
     * purchase shows a toast.
     */
    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent notify = (NotifyEvent) object;
            if (notify.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS || notify.getTypeEvent() == NotifyEvent.TypeEvent.RATE_BOOK) {
                showLoading();
                ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), mComic.getId());
            }
            if ((notify.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS
                    || notify.getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) && notify.getIdBundle() == 0) {
                if (notify.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS) {
                    ToastCompat.makeText(getActivity(), getString(R.string.label_buy_chapter_retail_success), Toast.LENGTH_SHORT).show();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                            if (PlayerUtil.isPlaying()) {
                                showDialogStopAudio();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", comicChapterClick);
                                Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }
                        } else {
                            ((BaseActivity) getActivity()).checkRequestPermission();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Agree saves the current playback position (any failure is only printed), broadcasts
     * PlayerService.EXIT_ACTION, unbinds the player, and clears currentPlay before it opens the
     * chapter or its warning. The dialog is closed 200 ms after the reader starts.
     */
    private void showDialogStopAudio() {
        if (!getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_stop_audio);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);

            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    PlayerUtil.unbindAll();
                    WakaAplication.currentPlay = null;

                    if (mComic == null) {
                        return;
                    }

                    if (!StringUtil.isEmpty(mComic.label_type)) {
                        showPopupWarning(comicChapterClick);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", comicChapterClick);
                        Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogConfirm != null) {
                                dialogConfirm.dismiss();
                            }
                        }
                    }, 200);


                }
            });
            dialogConfirm.show();
        }
    }
}
