/*
 * Shows the tablet detail screen for one comic, with a header, a description that can be expanded,
 * a chapter list and a grid of related comics. It acts as the view for a ComicDetailPresenter.
 * initView starts the detail, related and chapter requests, and the presenter answers through
 * loadDetailComic, loadListChapter, loadComicRelated, checkBoughtItem, actionSubscribe and
 * loadError. The statusClick and comicChapterClick fields remember an action that was blocked by
 * login or by the storage permission. After login the refreshed detail resumes that action, and
 * after the permission is granted onAccepted resumes it. A collapsing app bar drives the alpha and
 * scale of the header views.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.bookDetailScreen.BookDetailFragment;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.HomeCategoryNotRefreshTablet;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.FreeHotAuthor;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupRateBook;
import anim.dqh.tvw.reader.comic.ComicReaderScreen;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.CollapseExpandAnim;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class ComicDetailTabletFragment extends BaseFragment implements ComicDetailLoadView
        , BaseActivity.PermissionCallBack {

    @BindView(R.id.tv_name_comic)
    TextView tvNameComic;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.card_image)
    CardView cardImage;
    @BindView(R.id.iv_thumb_book)
    FAImageView ivThumbBook;
    @BindView(R.id.tv_name_author)
    TextView tvNameAuthor;
    @BindView(R.id.tv_number_chap)
    TextView tvNumberChap;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.iv_subscribe)
    ImageView ivSubscribe;
    @BindView(R.id.iv_label_book)
    ImageView ivLabelBook;
    @BindView(R.id.tv_type_comic)
    TextView tvTypeComic;
    @BindView(R.id.list_chap)
    HomeCategoryNotRefreshTablet listChap;
    @BindView(R.id.tv_title_topic)
    TextView tvDescription;
    @BindView(R.id.tv_read_more)
    TextView tvReadMore;
    @BindView(R.id.list_comic_relate)
    HomeCategoryNotRefresh listComicRelate;
    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share_comic)
    ImageView ivShareComic;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.background_book)
    FAImageView backgroundBook;
    @BindView(R.id.blurr_view)
    RealtimeBlurView blurrView;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.layout_info_comic)
    LinearLayout layoutInfoComic;
    @BindView(R.id.layout_wave)
    LinearLayout layoutWave;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.view_line_chap)
    View viewLineChap;

    /**
     * Adapter for the chapter list; it is rebuilt on every loadListChapter call and is null until
     * the first non-empty chapter list arrives.
     */
    private FaAdapter adapterChap;
    private BasePresenter basePresenter;
    /**
     * Comic being shown; it starts from the arguments (possibly null) and is replaced by the full
     * object each time loadDetailComic runs.
     */
    private BookObj mComic;
    /**
     * Alternative source of id, title, authors and thumbnail, used only when no BookObj was passed
     * in the arguments.
     */
    private FreeHotObj freeHotObj;
    /**
     * Chapter the user last tapped; the purchase check, the post-purchase open, onAccepted and the
     * stop-audio dialog all open the reader with this chapter.
     */
    private ComicChapter comicChapterClick;
    private String categoryName;
    private int idComic;
    /**
     * Pending action carried across login: 1 means a chapter tap waits for login, 2 means a
     * subscribe tap waits for login, and 0 means nothing is pending. loadDetailComic reads it
     * after the detail is reloaded.
     */
    private int statusClick;   //0:normal, 1: read ,2:subcribe

    /**
     * Page passed to loadListChapterTablet; nothing in this class changes it, so only page 1 is
     * requested.
     */
    private int pageNo = 1;
    /**
     * Full height of the description in pixels, captured by the global layout listener in
     * initDescription; it stays 0 until that listener runs.
     */
    private int expandWebHeight = 0;
    /**
     * Height of the collapsed description; the 250 default is overwritten with lines × line height
     * + 10 once initDescription's delayed task runs.
     */
    private int collapseWebHeight = 250;
    /**
     * elapsedRealtime of the last accepted share tap, used to drop repeated taps.
     */
    private long mLastClickShare = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_comic_tablet;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new ComicDetailPresenter();
        basePresenter.attachView(this);
        if (getArguments() != null) {
            mComic = (BookObj) getArguments().getSerializable("bundle book intent");
            freeHotObj = (FreeHotObj) getArguments().getSerializable("bundle free hot intent");
            idComic = getArguments().getInt("bundle item id");
        } else {
            // Without arguments the screen is closed, but execution continues into the following
            // calls with every source null and idComic left at 0.
            getActivity().onBackPressed();
        }
        showLoading();
        initHeader();
        initData();
        initCollap();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Close");
                getActivity().onBackPressed();
            }
        });
        ivShareComic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated share clicks within 4 seconds
                if (SystemClock.elapsedRealtime() - mLastClickShare < 4000) {
                    return;
                }
                mLastClickShare = SystemClock.elapsedRealtime();
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Chia s\u1ebb");
                // Sharing needs a detail URL, so a tap made before the detail loads, or on a comic
                // without a URL, only sends the analytics event.
                if (mComic != null && !StringUtil.isEmpty(mComic.content_detail_url)) {
                    FirebaseDeepLink.shareLink(getActivity(),mComic.content_detail_url);
                }
            }
        });
    }

    /**
     * Picks the comic id from the first available source, in this order: mComic, then freeHotObj,
     * then the bare idComic. It asks for detail and related items at once. The chapter list is
     * delayed by 300 ms, and the check for a null activity drops that request if the fragment has
     * been detached by then.
     */
    private void initData() {
        if (mComic != null) {
            ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), (mComic.getId()));
            ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), (mComic.getId()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    ((ComicDetailPresenter) basePresenter).loadListChapterTablet(getActivity(), mComic.getId(), pageNo);
                }
            }, 300);

        } else if (freeHotObj != null) {
            ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), freeHotObj.getObject_id());
            ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), (freeHotObj.getObject_id()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    ((ComicDetailPresenter) basePresenter).loadListChapterTablet(getActivity(), freeHotObj.getObject_id(), pageNo);
                }
            }, 300);

        } else {
            ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), idComic);
            ((ComicDetailPresenter) basePresenter).loadListRelate(getActivity(), idComic);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;
                    ((ComicDetailPresenter) basePresenter).loadListChapterTablet(getActivity(), idComic, pageNo);
                }
            }, 300);
        }
    }


    private void initCollap() {
        // Maps the app bar's collapse state to the header's visibility and alpha. The title text
        // appears as the bar collapses, and the comic info fades out.
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // An offset of 0 means the bar is fully open, so everything is reset to fully
                // visible no matter which state is reported.
                if (verticalOffset != 0) {
                    if (state == State.COLLAPSED) {
                        tvTitle.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0, true);
                    } else if (state == State.EXPANDED) {
                        tvTitle.setVisibility(View.GONE);
                        setActionbarAlpha(1, false);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        // In the intermediate state the alpha is 200 divided by the scrolled
                        // distance. For example, an offset of -400 gives 0.5 and an offset of -100
                        // gives 2, which setActionbarAlpha then caps at 1.
                        setActionbarAlpha((float) 200 / -verticalOffset, false);
                    }
                } else {
                    setActionbarAlpha(1, false);
                    ViewCompat.setAlpha(layoutInfoComic, 1);
                }
            }
        });
    }

    /**
     * When iscollap is true the alpha argument is ignored: the title is shown and the collapsible
     * block is hidden. Otherwise the alpha is clamped to the range 0 to 1 and drives the block's
     * scale and opacity and the title's inverse opacity.
     */
    private void setActionbarAlpha(float alpha, boolean iscollap) {
        if (iscollap) {
            ViewCompat.setAlpha(tvTitle, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
        } else {
            // After the cap at 1 below, this clamp only matters for negative input, which becomes
            // 0.
            alpha = Math.max(Math.min(alpha, 255), 0);
            if (alpha > 1) {
                alpha = 1;
            }
            // Values under 0.1 snap to 0 so the block disappears fully instead of lingering
            // faintly.
            if (alpha < 0.1) {
                alpha = 0;
            }
            layoutCollap.setScaleX(alpha);
            layoutCollap.setScaleY(alpha);
            // The title fades in as the block fades out. For example, alpha 0.5 gives the title
            // 0.3, and alpha 0 gives the title 0.8.
            ViewCompat.setAlpha(tvTitle, (float) (0.8 - alpha));
            ViewCompat.setAlpha(layoutCollap, alpha);
            if (alpha == 1) {
                ViewCompat.setAlpha(layoutWave, 1);
                ViewCompat.setAlpha(ivSubscribe, 1);
                ViewCompat.setAlpha(layoutInfoComic, 1);
            } else {
                // Below full visibility, the wave, subscribe button and info block use half the
                // alpha, so 0.6 becomes 0.3.
                ViewCompat.setAlpha(layoutWave, alpha / 2);
                ViewCompat.setAlpha(ivSubscribe, alpha / 2);
                ViewCompat.setAlpha(layoutInfoComic, alpha / 2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing chapter rows on return, so they can reflect any state changed while
        // another screen was open.
        if (adapterChap != null && adapterChap.size() > 0) {
            adapterChap.notifyDataSetChanged();
        }
    }

    /**
     * Builds span ranges over getCategoriesString(). This assumes that string is the category
     * names in list order, separated by ", ". For example, "Action, Drama" gives [0,6) for Action,
     * then start 6+2=8 and [8,13) for Drama. Each category is also tagged as a comic category as a
     * side effect.
     */
    private void setSpanClickCategories(BookObj object) {
        List<Category> listCategories = object.getListCategories();
        String text = object.getCategoriesString();
        SpannableString spannableString = new SpannableString(object.getCategoriesString());
        int startSelect = 0;
        for (int i = 0; i < listCategories.size(); i++) {
            Category category = listCategories.get(i);
            category.setType(Const.CATEGORY_TYPE_COMIC);
            int endSellect = startSelect + category.getName().length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(false);
                }

            };

            spannableString.setSpan(clickableSpan, startSelect, endSellect, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // skip the ", " separator between categories
            startSelect = endSellect + 2;
        }
        tvTypeComic.setText(getString(R.string.label_type) + ": " + spannableString);
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the press colour.
        tvTypeComic.setMovementMethod(LinkMovementMethod.getInstance());
        tvTypeComic.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Runs twice: once from initView with the argument data and again from loadDetailComic with
     * the full comic. Each call therefore reapplies the labels, the layout manager and the
     * listeners.
     */
    private void initHeader() {
        listChap.setHideViewAll();
        listChap.hideHeader(false);
        listComicRelate.setHideViewAll();
        listComicRelate.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        listComicRelate.setLabel(getString(R.string.label_comic_related));
        ((BaseActivity) getActivity()).setCallBackPermission(this);
        // The live blur is used only above API 19; older devices instead stretch the background
        // image to fill.
        if (Build.VERSION.SDK_INT > 19) {
            blurrView.setVisibility(View.VISIBLE);
        } else {
            blurrView.setVisibility(View.GONE);
            backgroundBook.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (mComic != null) {
            tvNameComic.setText(mComic.getTitle());
            tvTitle.setText(mComic.getTitle());
            tvNameAuthor.setText(getString(R.string.label_author) + ": " + StringUtil.getAuthorsString(mComic.getAuthors_json()));
            tvNumberChap.setText(getString(R.string.label_number_chap_comic) + " " + mComic.getState_text());
            String fullContentText = getContext().getResources().getString(R.string.label_score_vote) + " " + mComic.getAvg_rate_value() + "/5";
            tvRating.setText(Html.fromHtml(fullContentText) + " (" + mComic.total_rate_count + " vote)");
            setSpanClickCategories(mComic);

            ivThumbBook.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mComic.getThumb());
            backgroundBook.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mComic.getThumb());
            // With a login, subscribe acts now. Without one, statusClick is set to 2 so the detail
            // reload after login can resume the subscribe through loadDetailComic.
            ivSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AccountUtil.getInstance().isLogin()) {
                        statusClick = 0;
                        checkSubscribeBook();
                    } else {
                        statusClick = 2;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_subscribe_comic), null);
                    }
                }
            });

        } else if (freeHotObj != null) {
            List<FreeHotAuthor> authors = freeHotObj.getAuthors();
            // Joins author names with ", " and no trailing separator, for example "A, B, C". If
            // the list is empty or null, the author label is left unchanged.
            if (authors != null && authors.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < authors.size(); i++) {
                    builder.append(authors.get(i).getName());
                    if (i < authors.size() - 1) {
                        builder.append(", ");
                    }
                }
                tvNameAuthor.setText(builder.toString());
            }
            tvTitle.setText(freeHotObj.getObject_name());
            tvNameComic.setText(freeHotObj.getObject_name());
            ivThumbBook.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(freeHotObj.getThumb());
            backgroundBook.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(freeHotObj.getThumb());
        }
    }

    /**
     * Keeps the description setup to the first detail load, because later reloads (after
     * subscribe, login or rating) would otherwise add new layout listeners and reset the collapse.
     */
    private boolean needLoadDescription = true;

    /**
     * Measuring the text needs two steps. A one-shot global layout listener records the full
     * height, and a task 100 ms later fixes the collapsed height and line limit and then runs
     * setupWebContent, which compares the two heights. If layout has not finished within those 100
     * ms, expandWebHeight is still 0 and setupWebContent does nothing.
     */
    private void initDescription() {
        String contentDes = StringUtil.getStringValue(mComic.description);
        contentDes = StringUtil.unescapeHtml3(contentDes);

        // The description is wrapped in a small HTML page so Html.fromHtml can apply the font
        // colour; the page background does not carry over into a TextView.
        String content = "<html><head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>" +
                "</head>" +
                "<body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">" +
                "<font color='#333333'>";


        content += contentDes;
        content += "</font>";
        content += "</div></body></html>";
        tvDescription.setText(Html.fromHtml(content));

        tvDescription.measure(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewTreeObserver vto = tvDescription.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT > 15) {
                    tvDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tvDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                expandWebHeight = tvDescription.getMeasuredHeight();
                String csLog = "expandHeight: " + expandWebHeight + " - collapseHeight: " + collapseWebHeight;
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The collapsed height is the configured line count times the line height plus
                    // 10. For example, 5 lines of 40 px give 210. The catch covers getResources
                    // throwing if the fragment is detached before the delay ends.
                    collapseWebHeight = getResources().getInteger(R.integer.size_line_book) * tvDescription.getLineHeight() + 10;
                    tvDescription.getLayoutParams().height = collapseWebHeight;
                    tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
                    setupWebContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * The 20 px margin keeps the "view more" label hidden for text that barely overflows. With a
     * collapsed height of 210, a full height of 300 shows the label, but 225 instead expands the
     * text to its full size and hides the label.
     */
    private void setupWebContent() {
        if (expandWebHeight > collapseWebHeight + 20) {
            // description is longer than the collapsed height: show the "view more" label
            tvReadMore.setText(getResources().getString(R.string.label_view_more));
            tvReadMore.setVisibility(View.VISIBLE);
            tvReadMore.setOnClickListener(onCollapseListener);
            tvDescription.setOnClickListener(onCollapseListener);
        } else if (expandWebHeight > 0) {
            reloadHeightWeb(expandWebHeight);
            tvReadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the animation by comparing the target with the stored heights, so the caller must
     * pass exactly expandWebHeight or collapseWebHeight. Any other value does nothing.
     */
    private void reloadHeightWeb(int targerHeight) {
        if (targerHeight == expandWebHeight) {
            CollapseExpandAnim.expand(tvDescription);
        } else if (targerHeight == collapseWebHeight) {
            CollapseExpandAnim.collapse(tvDescription, targerHeight);
        }
    }

    /**
     * Each detail response replaces mComic and refreshes the header, the age label, the subscribe
     * icon and the rating. It then resumes any action left pending in statusClick, which is how
     * subscribe and chapter taps made before login complete.
     */
    @Override
    public void loadDetailComic(BookObj object) {
        hideLoading();
        mComic = object;
        initHeader();
        if (needLoadDescription) {
            initDescription();
            needLoadDescription = false;
        }
        // Age labels other than 16+ and 18+ fall through to the third icon; an empty label hides
        // the icon.
        if (!StringUtil.isEmpty(mComic.label_type)) {
            ivLabelBook.setVisibility(View.VISIBLE);
            if (mComic.label_type.equalsIgnoreCase("16+")) {
                ivLabelBook.setImageResource(R.drawable.ic_label_detail_16);
            } else if (mComic.label_type.equalsIgnoreCase("18+")) {
                ivLabelBook.setImageResource(R.drawable.ic_label_detail_18);
            } else {
                ivLabelBook.setImageResource(R.drawable.ic_label_detail_20);
            }
        } else {
            ivLabelBook.setVisibility(View.GONE);
        }
        // An in_wistlist value of 0 means the comic is not subscribed, so the subscribe icon is
        // shown; any other value shows the unsubscribe icon.
        if (mComic.getIn_wistlist() == 0) {
            ivSubscribe.setImageResource(R.drawable.ic_subscribe_book);

        } else {
            ivSubscribe.setImageResource(R.drawable.ic_unsubscribe_book);
        }
        String fullContentText = getContext().getResources().getString(R.string.label_score_vote) + " " + mComic.getAvg_rate_value() + "/5";
        tvRating.setText(Html.fromHtml(fullContentText) + " (" + mComic.total_rate_count + " vote)");
        // Resumes a subscribe that was waiting for login, but only once an account is present.
        if (statusClick == 2) {
            if (AccountUtil.getInstance().getAccount() != null) {
                checkSubscribeBook();
            }
        }
        // Resumes a chapter tap that was waiting for login by running the purchase check on the
        // remembered chapter. checkBoughtItem later resets statusClick to 0 if the chapter can be
        // read.
        if (statusClick == 1) {
            GaUtils.getInstant(getContext())
                    .sendEventTechnology(getContext(),
                            "Check s\u00e1ch - Tr\u01b0\u1edbc API"
                            , categoryName + "-" + mComic.getId());
            ((ComicDetailPresenter) basePresenter).checkBoughtItem(getActivity(), comicChapterClick);
        }
        if (mComic != null) {
            categoryName = mComic.getTitle();
        }
    }

    /**
     * An empty or null list leaves the chapter section as it was. A non-empty list gets a new
     * adapter and a new click listener, and setNumberItem receives 1 for a single chapter and 2
     * otherwise.
     */
    @Override
    public void loadListChapter(List<ComicChapter> lstComic) {
        hideLoading();
        if (lstComic != null && lstComic.size() > 0) {
            listChap.setLabel(getString(R.string.label_list_chap));
            listChap.setVisibility(View.VISIBLE);
            viewLineChap.setVisibility(View.VISIBLE);
            adapterChap = new FaAdapter();
            adapterChap.addAllDataObject((List) lstComic, true);
            if (lstComic.size() == 1) {
                listChap.setNumberItem(1);
            } else {
                listChap.setNumberItem(2);
            }
            listChap.setAdapter(adapterChap);

            // Each chapter is linked to the comic and its id 300 ms later, so the reader gets a
            // chapter that knows its parent. A tap inside that window passes a chapter that is not
            // yet linked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mComic != null) {
                        for (int i = 0; i < lstComic.size(); i++) {
                            lstComic.get(i).setParent(mComic);
                            lstComic.get(i).setParent_id(String.valueOf(mComic.getId()));
                        }
                    }
                }

            }, 300);

            // A logged-in tap goes straight to the purchase check. Otherwise statusClick is set to
            // 1 and the login prompt is shown, and loadDetailComic finishes the tap after login.
            adapterChap.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // ignore repeated clicks within 2 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    comicChapterClick = lstComic.get(pos);
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Ch\u1ecdn chap");
                    if (AccountUtil.getInstance().isLogin()) {
                        statusClick = 0;
                        if (mComic != null) {
                            GaUtils.getInstant(getContext())
                                    .sendEventTechnology(getContext(),
                                            "Check s\u00e1ch - Tr\u01b0\u1edbc API"
                                            , categoryName + "-" + mComic.getId());
                        }
                        ((ComicDetailPresenter) basePresenter).checkBoughtItem(getActivity(), comicChapterClick);
                    } else {
                        statusClick = 1;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_comic), null);
                    }
                }
            });
        }
    }

    /**
     * elapsedRealtime of the last accepted chapter tap, shared by every adapter built in
     * loadListChapter.
     */
    private long mLastClickTime = 0;

    @Override
    public void loadComicRelated(List<BookObj> lstRelate) {
        // The related section stays hidden unless the list has items; loadError hides it when that
        // request fails.
        if (lstRelate != null && lstRelate.size() > 0 && listComicRelate != null) {
            listComicRelate.setVisibility(View.VISIBLE);
            FaAdapter adapterComicRelate = new FaAdapter();
            adapterComicRelate.addAllDataObject((List) lstRelate, true);
            listComicRelate.setAdapter(adapterComicRelate);
        }
    }

    /**
     * The presenter's answer for the tapped chapter. A readable chapter opens the reader, or shows
     * the stop-audio dialog if audio is playing, or asks for the storage permission first. A
     * chapter that cannot be read goes to the purchase flow.
     */
    @Override
    public void checkBoughtItem(BoughtItem object, ComicChapter comic) {
        if (object.isRead()) {
            if (statusClick == 1) {
                statusClick = 0;  // reset
            }
            // Without the permission, the request's result arrives in onAccepted, which opens
            // comicChapterClick rather than the comic passed here.
            if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                if (PlayerUtil.isPlaying()) {
                    showDialogStopAudio();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", comic);
                    Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            } else {
                ((BaseActivity) getActivity()).checkRequestPermission();
            }

        } else {
            TaskAction.gotoBuyPackage(getActivity(), comic);
        }
    }

    /**
     * A chapter-list failure hides the list and shows a toast. A related-items failure hides that
     * section and the chapter divider line, and any other type only clears the loading state.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        hideLoading();
        if (type == WakaRequestFactory.DemoRequestType.GET_CONTENTCOMIC) {
            if (listChap != null)
                listChap.setVisibility(View.GONE);
            ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();

        } else if (type == WakaRequestFactory.DemoRequestType.GET_RELATEITEM) {
            if (listComicRelate != null) {
                listComicRelate.setVisibility(View.GONE);
                viewLineChap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a subscribe change the detail is reloaded so in_wistlist, and with it the icon and the
     * next checkSubscribeBook branch, reflect the server.
     */
    @Override
    public void actionSubscribe(boolean isSubscribe) {
        if (isSubscribe) {
            ToastCompat.makeText(getActivity(), getString(R.string.label_add_subcribe_comic), Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.makeText(getActivity(), getString(R.string.label_unlike_success), Toast.LENGTH_SHORT).show();
        }
        showLoading();
        // reload the detail to refresh the subscribe state
        ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), (mComic.getId()));
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    /**
     * Given to the rating popup; when it reports a dismissal by an outside tap, the comic is added
     * to the wishlist without a rating.
     */
    private BookDetailFragment.OnClickOutSide mOutSideListener = new BookDetailFragment.OnClickOutSide() {
        @Override
        public void onClickOutSideListener(boolean isOutSide) {
            if (isOutSide) {
                ((ComicDetailPresenter) basePresenter).doSubscribe(getActivity(), "add_wishlist", String.valueOf(mComic.getId()), mComic.getContent_type());
            }
        }
    };

    /**
     * For a comic that is not subscribed, this opens the rating popup, which leads to the
     * subscribe. For a subscribed comic it either shows a toast when it was resumed from login
     * (statusClick 2) or asks to confirm removal from the wishlist.
     */
    private void checkSubscribeBook() {
        if (mComic.getIn_wistlist() == 0) {
            GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Ch\u1ea5m \u0111i\u1ec3m");
            statusClick = 0;
            DialogFragment dialogFragment;
            try {
                // If the popup cannot be built with the rating values and outside listener, the
                // single-argument popup is used as a fallback.
                dialogFragment = new PopupRateBook(mComic, getResources().getStringArray(R.array.RateBookValue), mOutSideListener);
            } catch (Exception ex) {
                ex.printStackTrace();
                dialogFragment = new PopupRateBook(mComic);
            }
            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getName());

        } else {
            if (statusClick == 2) {
                ToastCompat.makeText(getActivity(), getString(R.string.label_not_need_rate_comic), Toast.LENGTH_SHORT).show();
                statusClick = 0;
            } else {
                // Building an AlertDialog on a finishing or detached activity would fail, so the
                // confirmation is skipped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                new AlertDialog.Builder(getActivity())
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
                        ((ComicDetailPresenter) basePresenter).doSubscribe(getActivity(), "delete_wishlist",
                                String.valueOf(mComic.id), mComic.content_type);
                    }
                }).create().show();
            }
        }
    }


    /**
     * Login and rating events reload the detail, which also resumes any action pending in
     * statusClick.
     */
    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS || event.getTypeEvent() == NotifyEvent.TypeEvent.RATE_BOOK) {
                showLoading();
                ((ComicDetailPresenter) basePresenter).loadDetailComic(getActivity(), (mComic.getId()));
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS || event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                // Only events whose idBundle is 0 open the reader after a purchase; any other
                // value is ignored here.
                if (event.getIdBundle() == 0) {
                    if (event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS) {
                        ToastCompat.makeText(getActivity(), getString(R.string.label_buy_chapter_retail_success), Toast.LENGTH_SHORT).show();
                    }
                    // After a successful purchase, the last tapped chapter opens 500 ms later,
                    // through the same permission and playing-audio checks as checkBoughtItem.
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
    }

    /**
     * Asks the user to stop the playing audio before the reader opens. The dialog cannot be
     * cancelled, so only its two buttons close it.
     */
    private void showDialogStopAudio() {
        if (getActivity().isFinishing()) return;
        Dialog dialogConfirm;
        dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_stop_audio);
        Window window = dialogConfirm.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);

        TextView tvCancel = dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvArgree = dialogConfirm.findViewById(R.id.tv_argree);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });

        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save the listening position before stopping the audio player
                try {
                    WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The running audio is stopped by broadcasting the exit action, unbinding from the
                // player and clearing the current-play reference, and then the reader is opened
                // with the last tapped chapter.
                getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                PlayerUtil.unbindAll();
                WakaAplication.currentPlay = null;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", comicChapterClick);
                Intent intent = new Intent(getActivity(), ComicReaderScreen.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                // The dialog is dismissed 200 ms after the reader starts, so it stays up during
                // the transition instead of closing first.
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

    /**
     * Permission granted: this finishes the chapter open that checkBoughtItem or the purchase
     * event deferred, using comicChapterClick.
     */
    @Override
    public void onAccepted() {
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
    }

    @Override
    public void onDenied() {
    }


    /**
     * Toggles the description by comparing the label text with the "view more" string. Expanding
     * removes the line limit and animates to the full height, and collapsing restores the limit
     * and animates back to collapseWebHeight.
     */
    private View.OnClickListener onCollapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (tvReadMore.getText().equals(getResources().getString(R.string.label_view_more))) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch", "Click button", "Xem th\u00eam");
                tvDescription.setMaxLines(Integer.MAX_VALUE);
                tvReadMore.setText(getResources().getString(R.string.label_view_collapse));
                reloadHeightWeb(expandWebHeight);

            } else {
                tvReadMore.setText(getResources().getString(R.string.label_view_more));
                tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
                reloadHeightWeb(collapseWebHeight);
            }
        }
    };

}
