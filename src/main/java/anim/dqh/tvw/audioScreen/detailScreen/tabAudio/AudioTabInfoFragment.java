/*
 * Shows the info tab for one audio book: title, author, ranking, rating, listen count, a
 * collapsible HTML description and a list of related audio books. initView reads the book and the
 * player height from the fragment arguments, attaches an AudioDetailPresenter that reports back
 * through the AudioDetailLoadView methods, and then fills the views in initDetail. Scroll changes
 * of the nested scroll view go to the host activity through AudioDetailCallback, which onAttach
 * requires the context to implement. The description's full height is measured on its first layout
 * pass. About 100 ms later it is compared with a collapsed height of a fixed number of lines to
 * decide whether the read-more toggle is wired. A RATE_BOOK event reloads the book so the rating
 * and listen counters refresh.
 */
package anim.dqh.tvw.audioScreen.detailScreen.tabAudio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailCallback;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailLoadView;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailPresenter;
import anim.dqh.tvw.bookDetailScreen.rateBook.BookRateFragment;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.homeScreen.ranking.RankingHomeActivity;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.CollapseExpandAnim;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;

import java.util.List;

public class AudioTabInfoFragment extends BaseFragment implements AudioDetailLoadView {

    @BindView(R.id.tvNameAudio)
    TextView tvNameAudio;
    @BindView(R.id.tvNameAuthor)
    TextView tvNameAuthor;
    @BindView(R.id.tvPositionRanking)
    TextView tvPositionRanking;
    @BindView(R.id.tvPositionRankingDetail)
    TextView tvPositionRankingDetail;
    @BindView(R.id.layoutRankingAudio)
    LinearLayout layoutRankingAudio;
    @BindView(R.id.tvScoreVote)
    TextView tvScoreVote;
    @BindView(R.id.ratingBook)
    RatingBar ratingBook;
    @BindView(R.id.tvNumberVote)
    TextView tvNumberVote;
    @BindView(R.id.tvNumberListen)
    TextView tvNumberListen;
    @BindView(R.id.tvDescriptionAudio)
    AutoResizeJustifyTextView tvDescriptionAudio;
    @BindView(R.id.ivReadMore)
    ImageView ivReadMore;
    @BindView(R.id.tvNameRecommend)
    TextView tvNameRecommend;
    @BindView(R.id.rvListRecommend)
    RecyclerView rvListRecommend;
    @BindView(R.id.layoutNestedChapter)
    NestedScrollView layoutNestedChapter;
    @BindView(R.id.viewPaddingBottom)
    View viewPaddingBottom;
    /**
     * Book shown by this tab; it must be non-null before initDetail runs, and loadDetailAudio
     * replaces it after a rating refresh.
     */
    private AudioBookObj mAudioBook;
    private AudioDetailPresenter basePresenter;
    /**
     * True while the description is clamped to the short line count, so the next toggle click
     * expands it.
     */
    private boolean isShowMore;
    private AudioDetailCallback callbackDetail;
    /**
     * expandWebHeight stays 0 until the first layout pass measures the full description.
     * collapseWebHeight starts at 250 and is replaced by the delayed runnable in initDescription.
     */
    private int expandWebHeight = 0, collapseWebHeight = 250; // Default collapse height
    private boolean isBeforeScrollDown;
    /**
     * Read from the arguments and applied as the height of viewPaddingBottom.
     */
    private int heightLayoutPlayer;
    private boolean needLoadDescription = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time if the host does not implement AudioDetailCallback, because
            // scroll events are reported to it.
            callbackDetail = (AudioDetailCallback) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LogoutUser");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments nothing below runs: basePresenter stays null, no data is shown and no
        // scroll listener is set.
        Bundle data = getArguments();
        if (data != null) {
            mAudioBook = (AudioBookObj) data.getSerializable("bundle audio book intent");
            heightLayoutPlayer = data.getInt("bundle extra data");
            // The presenter is attached before loadRelateAudio so its results come back through
            // loadListRelate on this fragment.
            basePresenter = new AudioDetailPresenter();
            basePresenter.attachView(this);
            basePresenter.loadRelateAudio(getActivity(), mAudioBook.getId());
            initDetail();
            layoutNestedChapter.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Direction comes from comparing the new offset with the old one. For example,
                    // a scroll from 120 to 0 first reports scrollToTop(0, false) and then
                    // scrollIsTop(false), because both later checks match.
                    if (scrollY > oldScrollY) {
                        if (callbackDetail != null) {
                            callbackDetail.scrollToDown(scrollY, false);
                        }
                        isBeforeScrollDown = true;
                    }
                    if (scrollY < oldScrollY) {
                        if (callbackDetail != null) {
                            callbackDetail.scrollToTop(scrollY, false);
                        }
                    }
                    if (scrollY == 0) {
                        if (callbackDetail != null) {
                            callbackDetail.scrollIsTop(false);
                        }
                        isBeforeScrollDown = false;
                    }
                    int contentHeight = view.getMeasuredHeight();
                    int scrollHeight = view.getChildAt(0).getMeasuredHeight();
                }
            });

            // The cast requires viewPaddingBottom's parent to be a LinearLayout, and the height is
            // set on the existing params object.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPaddingBottom.getLayoutParams();
            params.height = heightLayoutPlayer;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDetail() {
        tvNameAudio.setText(mAudioBook.getTitle());
        initDescription();
        if (!StringUtil.isEmpty(mAudioBook.getAuthor())) {
            tvNameAuthor.setText(mAudioBook.getAuthor());
        }
        // The ranking row is made visible only for a positive rank; otherwise it keeps the
        // visibility it has in the layout.
        if (mAudioBook.getRanking_top() > 0) {
            layoutRankingAudio.setVisibility(View.VISIBLE);
            tvPositionRanking.setText(mAudioBook.getRanking_top() + "");
            tvPositionRankingDetail.setText(getResources()
                    .getString(R.string.position_ranking_book, mAudioBook.getRanking_top()));
        }
        tvNumberVote.setText(mAudioBook.getTotal_rate_count() + " đánh giá");
        tvScoreVote.setText(mAudioBook.getAvg_rate_value() + "");
        tvNumberListen.setText(StringUtil.prettyCount(mAudioBook.getView()));
        // Returning true consumes every touch, so the RatingBar never changes its own stars; only
        // ACTION_UP acts. A logged-in user gets BookRateFragment at once. Anyone else sees the
        // login screen first, and the rating screen opens only after a successful login.
        ratingBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", mAudioBook);
                    if (AccountUtil.getInstance().isLogin()) {
                        ((AudioDetailActivity) getActivity()).showFragment(new BookRateFragment(), bundle);
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), "Đánh giá sách",
                                new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean success, int errorCode) {
                                // Login finishes later, so the fragment may no longer be attached
                                // when this runs; getActivity() is checked first.
                                if (success && getActivity() != null) {
                                    ((AudioDetailActivity) getActivity())
                                            .showFragment(new BookRateFragment(), bundle);
                                }
                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    private void initDescription() {
        String description = StringUtil.getStringValue(mAudioBook.getDescription());

        // The description is wrapped in a full HTML page with a justified div and a dark font
        // colour, then rendered with Html.fromHtml.
        String head = "<html>" + "<head>" + "<meta http-equiv=\""
                + "Content-Type\" content=\"text/html; charset=UTF-8\"" + "/></head>"
                + "<body bgcolor=\"#FFFFFF\">"
                + "<div style=\"text-align:justify\">";

        description = StringUtil.unescapeHtml3(description);
        String color = "<font color='#333333'>";
        String text = head + color + description;
        text += "</font>";
        text += "</div></body></html>";

        tvDescriptionAudio.setText(Html.fromHtml(text));
        tvDescriptionAudio.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener removes itself on its first call, so expandWebHeight records the unclamped
        // height before setMaxLines shortens the view. The API 16+ remove method is used when
        // available, otherwise the older name.
        tvDescriptionAudio.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (Build.VERSION.SDK_INT > 15) {
                        tvDescriptionAudio.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvDescriptionAudio.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    expandWebHeight = tvDescriptionAudio.getMeasuredHeight();
                    String heights = "expandHeight: " + expandWebHeight + " - collapseHeight: " + collapseWebHeight;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The 100 ms delay gives the layout listener time to record expandWebHeight first.
        // Example: with size_line_book = 5 and a line height of 40 px, the collapsed height is 5 ×
        // 40 + 5 = 205. A 600 px description then gets the read-more toggle. The try/catch covers
        // the fragment being detached, when getResources() throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    collapseWebHeight = (getResources().getInteger(R.integer.size_line_book) * tvDescriptionAudio.getLineHeight()) + 5;
                    tvDescriptionAudio.setMaxLines(getResources().getInteger(R.integer.size_line_book));
                    setupWebContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * There are three cases. A description taller than the collapsed height gets a clickable
     * toggle. One that was measured but fits expands fully and shows the icon with no click
     * handler. If it was never measured (height 0), nothing changes.
     */
    private void setupWebContent() {
        if (expandWebHeight > collapseWebHeight) {
            ivReadMore.setImageResource(R.drawable.ic_showmore_book);
            ivReadMore.setVisibility(View.VISIBLE);
            isShowMore = true;
            ivReadMore.setOnClickListener(onCollapseListener);
            tvDescriptionAudio.setOnClickListener(onCollapseListener);
        } else if (expandWebHeight > 0) {
            reloadHeightWeb(expandWebHeight);
            ivReadMore.setVisibility(View.VISIBLE);
        }
    }

    private void reloadHeightWeb(int height) {
        // Only a height equal to one of the two stored values triggers an animation; any other
        // value does nothing.
        if (height == expandWebHeight) {
            CollapseExpandAnim.expand(tvDescriptionAudio);
        } else if (height == collapseWebHeight) {
            CollapseExpandAnim.collapse(tvDescriptionAudio, height);
        }
    }

    /**
     * Each click flips between unlimited lines and size_line_book lines, swaps the icon and sends
     * an analytics event.
     */
    private View.OnClickListener onCollapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowMore) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Rút gọn");
                tvDescriptionAudio.setMaxLines(Integer.MAX_VALUE);
                ivReadMore.setImageResource(R.drawable.ic_collapse_audio);
                isShowMore = false;
            } else {
                isShowMore = true;
                GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Xem thêm");
                ivReadMore.setImageResource(R.drawable.ic_show_more_audio);
                tvDescriptionAudio.setMaxLines(getResources().getInteger(R.integer.size_line_book));
            }
        }
    };

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    public void loadListRelate(List<AudioBookObj> listAudio) {
        // A null or empty list leaves the recycler untouched.
        if (listAudio != null && listAudio.size() > 0) {
            for (int i = 0; i < listAudio.size(); i++) {
                // Every item is switched to the vertical display type before it reaches the
                // adapter.
                listAudio.get(i).setTypeShow(AudioBookObj.TypeShow.TYPE_VERTICAL);
            }

            VegaBindAdapter adapter = new FaAdapter();
            adapter.addAllDataObject((List) listAudio, true);
            // If the views are already unbound, the adapter is built but not attached.
            if (rvListRecommend != null) {
                rvListRecommend.setAdapter(adapter);
                rvListRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        }
    }

    @Override
    public void loadRelate(AudioBookObj book) {
        ((AudioDetailActivity) getActivity()).setAudioRelate(book);
    }

    /**
     * This tab ignores these presenter results, so the callbacks below are empty.
     */
    @Override
    public void loadDetailBook(BookObj bookObj) {
    }

    @Override
    public void checkBoughtBook(BoughtItem boughtItem, BookObj bookObj) {
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
    }

    @Override
    public void loadWakaNew(List<NewObject> result) {
    }

    @Override
    public void actionSubscribe(boolean isSubscribe) {
    }

    @Override
    public void loadListStreaming(ListChapterAudioBookObj listAudio) {
    }

    @Override
    public void loadCheckVip(int price, int bought) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_info_audio;
    }

    /**
     * Opens the ranking screen with tab index 2 and child tab index 2, using a slide-in from the
     * right.
     */
    @OnClick(R.id.layoutRankingAudio)
    public void showRankingAudio() {
        if (getActivity() != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("bundle tab ranking", 2);
            bundle.putInt("bundle tab ranking child", 2);
            Intent intent = new Intent(getActivity(), RankingHomeActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
        }
    }

    /**
     * Only RATE_BOOK events act: the book detail is reloaded, and the result arrives in
     * loadDetailAudio.
     */
    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.RATE_BOOK) {
                basePresenter.loadDetailAudio(getActivity(), mAudioBook.getId());
            }
        }
    }

    /**
     * Only the vote count, average score and listen count are refreshed; title, author, ranking
     * and description stay as first shown. The listen count here uses doubleToStringNoDecimal,
     * while initDetail uses prettyCount.
     */
    @Override
    public void loadDetailAudio(AudioBookObj book, boolean needScroll) {
        mAudioBook = book;
        tvNumberVote.setText(mAudioBook.getTotal_rate_count() + " đánh giá");
        tvScoreVote.setText(mAudioBook.getAvg_rate_value() + "");
        tvNumberListen.setText(StringUtil.doubleToStringNoDecimal(mAudioBook.getView()));
    }

    @Override
    public void sessionTimeOut(String content) {

    }
}
