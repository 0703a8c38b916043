/*
 * Runs a tarot card draw screen with three phases, tracked in stateScreen: a circular carousel of
 * cards (0), a single card waiting to be flipped (1), and a scrolling detail view of the drawn
 * card (2). Tapping a carousel item or the single card asks DetailTarotPresenter for a card, or
 * reads a cached one when logged out. setContentDetailTarot then fills the detail views and starts
 * the flip, which chains into a fade that reveals the detail view. Unlocking full text (exchanging
 * points, logging in, or returning from the reader) ends in a fresh presenter fetch that repaints
 * the card. On tablets, guideline positions follow both the orientation and the current phase.
 */
package anim.dqh.tvw.tarot.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.customview.ContinueBookTarotItem;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.DetailTarotObject;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.popup.PopupChangePoint;
import anim.dqh.tvw.popup.PopupSavePoint;
import anim.dqh.tvw.tarot.custom.CircleScaleLayoutManager;
import anim.dqh.tvw.tarot.custom.DataAdapter;
import anim.dqh.tvw.tarot.custom.Flip3dAnimation;
import anim.dqh.tvw.tarot.custom.SupportRenderScriptBlur;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.SharePreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.fa.loader.widget.FAImageView;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.model.VegaObject;

import eightbitlab.com.blurview.BlurView;

import java.util.Objects;

/**
 * Fragment that is also the presenter's view: the presenter reports back through the
 * DetailTarotLoadView callbacks below.
 */
public class DetailTarotFragment extends BaseFragment
        implements DetailTarotLoadView {
    /**
     * Built once in setUpLayoutManager and reattached by every setUpRecycleView call, so it must
     * exist before the first adapter is set.
     */
    private CircleScaleLayoutManager viewPagerLayoutManager;

    @BindView(R.id.topBlurView)
    BlurView topBlurView;

    @BindView(R.id.nstDetail)
    NestedScrollView nstDetail;

    @BindView(R.id.groupDescription)
    Group groupDescription;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.imgBook)
    FAImageView imgBook;

    @BindView(R.id.imgBackground)
    FAImageView imgBackground;

    @BindView(R.id.guideline1)
    Guideline guideline1;

    @BindView(R.id.guideline2)
    Guideline guideline2;

    @BindView(R.id.guideline3)
    Guideline guideline3;

    @BindView(R.id.guideline4)
    Guideline guideline4;

    @BindView(R.id.guideline5)
    Guideline guideline5;

    @BindView(R.id.guideline10)
    Guideline guideline10;

    @BindView(R.id.guideline9)
    Guideline guideline9;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.btnShare)
    ImageView btnShare;

    @BindView(R.id.lnlPlay)
    ConstraintLayout lnlPlay;

    @BindView(R.id.cslFlip)
    ConstraintLayout cslFlip;

    @BindView(R.id.cslDetail)
    ConstraintLayout cslDetail;

    @BindView(R.id.imgLeft)
    ImageView imgLeft;

    @BindView(R.id.imgRight)
    ImageView imgRight;

    @BindView(R.id.imgTarot)
    ImageView imgTarot;

    @BindView(R.id.imgDecryption)
    ImageView imgDecryption;

    @BindView(R.id.txtMessage)
    TextView txtMessage;

    @BindView(R.id.imgAvatar)
    AppCompatImageView imgAvatar;

    @BindView(R.id.ratingWork)
    RatingBar ratingWork;

    @BindView(R.id.ratingHealth)
    RatingBar ratingHealth;

    @BindView(R.id.ratingLove)
    RatingBar ratingLove;

    @BindView(R.id.ratingMoney)
    RatingBar ratingMoney;

    @BindView(R.id.txtName)
    TextView txtName;

    @BindView(R.id.txtOverView)
    TextView txtOverView;

    @BindView(R.id.txtWork)
    TextView txtWork;

    @BindView(R.id.txtLove)
    TextView txtLove;

    @BindView(R.id.txtMoney)
    TextView txtMoney;

    @BindView(R.id.txtHealth)
    TextView txtHealth;

    @BindView(R.id.cslBook)
    CardView cslBook;

    @BindView(R.id.txtQuote)
    TextView txtQuote;

    @BindView(R.id.btnReadBook)
    TextView btnReadBook;

    @BindView(R.id.continueTarotItem)
    ContinueBookTarotItem continueTarotItem;

    /**
     * Chooses the starting phase, but only checkStateFlip reads it, so setFlip takes effect on
     * screen only when checkStateFlip runs afterward, as initView does.
     */
    private boolean isFlip;

    /**
     * Decides whether a card is fetched or read from preferences, whether a loaded card is cached,
     * the read button label, and whether decrypting prompts a login.
     */
    private boolean isLogin;

    private DetailTarotPresenter basePresenter;

    private PopupChangePoint popupChangePoint;

    private PopupSavePoint popupSavePoint;

    /**
     * 0 is the carousel, 1 the single card to flip, 2 the revealed detail;
     * handleConfigurationChanged reacts only to 0 and 2.
     */
    private int stateScreen = 0;

    // the time stamp of previous button click
    private long mLastClickTime = 0;

    /**
     * The card last shown; stays null until clickTarot reads the cache or loadDetailTarot delivers
     * one, and the decrypt, read and map-result paths all dereference it.
     */
    private DetailTarotObject detailTarotObject;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_tarot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The presenter is attached before any request can be made from the clicks wired below.
        basePresenter = new DetailTarotPresenter();
        basePresenter.attachView(this);

        setUpBlurView();

        // Switches the header blur on only while the avatar has scrolled up under the blur view.
        nstDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = {0, 0};
                topBlurView.getLocationOnScreen(location);
                // Screen-space bottom of the blur view; for example, at y 0 with height 150 it is
                // 150.
                int blurViewBottom = location[1] + topBlurView.getHeight();

                int[] location2 = {0, 0};
                imgAvatar.getLocationOnScreen(location2);

                // With that bottom at 150, an avatar top at 140 enables blur and one at 300
                // disables it.
                if (location2[1] <= blurViewBottom) {
                    topBlurView.setBlurEnabled(true);
                } else {
                    topBlurView.setBlurEnabled(false);
                }
            }
        });

        // Runs before the tablet check because handleConfigurationChanged picks its layout from
        // the stateScreen value set here.
        checkStateFlip();

        // The layout manager has to exist before setUpRecycleView attaches it to the list.
        setUpLayoutManager();

        setUpRecycleView(false);

        // Only tablets retune the guidelines; phones keep the values from the layout file.
        if (WakaAplication.isTablet) {
            int orientation = TaskAction.getScreenOrientation(getContext());
            handleConfigurationChanged(orientation);
        }

    }

    public void setUpBlurView() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // The window background is drawn beneath the blurred content so the blur has an opaque
        // base.
        Drawable windowBackground = activity.getWindow().getDecorView().getBackground();

        topBlurView.setupWith(root)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new SupportRenderScriptBlur(getActivity()))
                .setBlurRadius(10f)
                .setHasFixedTransformationMatrix(true);
        // Blur starts off; the scroll listener turns it on once content slides beneath it.
        topBlurView.setBlurEnabled(false);
    }

    /**
     * Shows either the carousel (state 0) or the single card (state 1), and in both cases hides
     * the detail view and share button until fadeOut reveals them.
     */
    public void checkStateFlip(){
        if (isFlip) {
            stateScreen = 1;
            lnlPlay.setVisibility(View.GONE);
            cslFlip.setVisibility(View.VISIBLE);
        } else {
            stateScreen = 0;
            lnlPlay.setVisibility(View.VISIBLE);
            cslFlip.setVisibility(View.GONE);
        }
        nstDetail.setVisibility(View.GONE);
        btnShare.setVisibility(View.INVISIBLE);
    }

    public void setUpLayoutManager(){
        viewPagerLayoutManager = new CircleScaleLayoutManager(getActivity());
        // Fixed geometry for the carousel arc: radius, angle between items, enlarged center item
        // and scroll speed.
        viewPagerLayoutManager.setRadius(1100);
        viewPagerLayoutManager.setAngleInterval(5);
        viewPagerLayoutManager.setCenterScale(1.01f);
        viewPagerLayoutManager.setMoveSpeed(0.05f);
    }

    public void setUpRecycleView(boolean isLandScape) {
        // A new adapter is made on every call, so an orientation change rebuilds the list with the
        // matching landscape flag.
        DataAdapter adapter = new DataAdapter();
        adapter.setLandScape(isLandScape);
        adapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every item opens the card the same way; the position is ignored.
                openTarot();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        // Each rebuild jumps back to adapter position 34, so the carousel's scroll position is not
        // kept across rotations.
        recyclerView.scrollToPosition(34);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (WakaAplication.isTablet) {
            int orientation = TaskAction.getScreenOrientation(getContext());
            handleConfigurationChanged(orientation);
        }
    }

    /**
     * Any orientation value other than portrait takes the landscape branch; state 1 matches no
     * case and changes nothing.
     */
    public void handleConfigurationChanged(int orientation) {
        switch (stateScreen) {
            case 0:
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Carousel portrait layout, given as fractions of the parent size.
                    guideline1.setGuidelinePercent(0.15f);
                    guideline2.setGuidelinePercent(0.35f);
                    guideline3.setGuidelinePercent(0.65f);
                    guideline4.setGuidelinePercent(0.85f);
                    guideline5.setGuidelinePercent(0.9f);
                    recyclerView.setPadding(0, 0, 0, 48);
                    // Rebuilds the list so the adapter learns it is in portrait.
                    setUpRecycleView(false);
                } else {
                    // Landscape pulls the outer guidelines inward, from 0.15 to 0.25 and from 0.85
                    // to 0.75, and moves the last one to the edge at 1.0.
                    guideline1.setGuidelinePercent(0.25f);
                    guideline2.setGuidelinePercent(0.35f);
                    guideline3.setGuidelinePercent(0.65f);
                    guideline4.setGuidelinePercent(0.75f);
                    guideline5.setGuidelinePercent(1.0f);
                    recyclerView.setPadding(0, 0, 0, 100);
                    setUpRecycleView(true);
                }
                break;
            case 2:
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The detail column runs between these guidelines: 0.22 to 0.78 gives 56% of
                    // the width in portrait, and 0.3 to 0.7 gives 40% in landscape.
                    guideline9.setGuidelinePercent(0.22f);
                    guideline10.setGuidelinePercent(0.78f);
                    cslDetail.setPadding(40, 40, 40, 40);
                } else {
                    guideline9.setGuidelinePercent(0.3f);
                    guideline10.setGuidelinePercent(0.7f);
                    cslDetail.setPadding(100, 100, 100, 100);
                }
                break;
        }
    }

    @OnClick(R.id.imgBack)
    public void backGameListener() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btnShare)
    public void shareTarot() {
        // Hands a fixed share link to the deep link helper.
        FirebaseDeepLink.shareLinkTarot(getActivity(), "https://share.example/tarot");
    }

    @OnClick(R.id.btnReadBook)
    public void readBook() {
        readNewBook();
    }

    @OnClick(R.id.imgDecryption)
    public void clickDecryption() {
        // The button is disabled at once; only the save-point popup, the login callback or
        // changeGiftFail turn it back on.
        imgDecryption.setClickable(false);
        imgDecryption.setEnabled(false);

        // Clicks within 1000 ms of the last accepted one are dropped; for example, a click at 5000
        // ms after one at 4500 ms returns here.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (isLogin) {
            if (AccountUtil.getInstance().getAccount() != null) {
                // Point balance of the signed-in account, compared below with the card's cost.
                int currentPoint = AccountUtil.getInstance().getAccount().getPoint();

                // An exchange is offered only if the balance is positive and covers the cost:
                // balance 50 and cost 30 opens the exchange popup, while 20 against 30, or 0
                // against 0, opens the save-point popup.
                if (AccountUtil.getInstance() != null && currentPoint > 0 && currentPoint >= detailTarotObject.getPoint()) {
                    // Skips creating a second popup while one is still showing.
                    if (popupChangePoint == null || !popupChangePoint.isVisible()) {
                        popupChangePoint = new PopupChangePoint(currentPoint + " điểm", detailTarotObject.getPoint() + " điểm");
                        popupChangePoint.setOnChangeListener(() -> {
                            // Exchanges points for this card's content id; success arrives in
                            // changeGift, which refetches the card, and failure in changeGiftFail.
                            basePresenter.changeGift(getActivity(), "7", String.valueOf(detailTarotObject.getContent().getContent_id()), "");
                        });
                        FragmentActivity activity = getActivity();
                        Objects.requireNonNull(activity);
                        ((TarotActivity) activity).showDialog(popupChangePoint);
                    }
                } else {
                    if (popupSavePoint == null || !popupSavePoint.isVisible()) {
                        popupSavePoint = new PopupSavePoint(currentPoint + " điểm", detailTarotObject.getPoint() + " điểm");
                        // Closing the save-point popup is what re-enables the decrypt button on
                        // this path.
                        popupSavePoint.setOnClickListener(() -> {
                            imgDecryption.setClickable(true);
                            imgDecryption.setEnabled(true);
                        });
                        FragmentActivity activity = getActivity();
                        Objects.requireNonNull(activity);
                        ((TarotActivity) activity).showDialog(popupSavePoint);
                    }
                }
            }
        } else {
            // A logged-out user is asked to log in first; the button is re-enabled whatever the
            // result, and a finished login binds the card to the account.
            WakaLoginImp.showLoginWelcome(getActivity(), "Giải mã chi tiết", new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean isFinish, int code) {
                    imgDecryption.setClickable(true);
                    imgDecryption.setEnabled(true);
                    if (isFinish) {
                        isLogin = true;
                        checkMapResult();
                    }
                }
            });
        }

    }

    private void checkMapResult() {
        // Sends the current card's content id; the presenter answers through handleMapResult,
        // which fetches the card again.
        basePresenter.mapResult(detailTarotObject.getContent().getContent_id());
    }

    public void readNewBook() {
        Bundle bundle = new Bundle();
        Intent intent;
        // Content type is compared without case against "book"; any other value opens the audio
        // screen, and book_id is passed as the id in both cases.
        if (detailTarotObject.getContent_type().equalsIgnoreCase("book")) {
            bundle.putInt("bundle book id", detailTarotObject.getBook_id());
            intent = new Intent(getActivity(), BookDetailActivity.class);
            intent.putExtras(bundle);
            // Request code 100 is set here, but onActivityResult does not check it.
            startActivityForResult(intent, 100);
        } else {
            bundle.putInt("bundle audio id", detailTarotObject.getBook_id());
            intent = new Intent(getActivity(), AudioDetailActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        }
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // Must follow the start call so the enter-from-bottom transition applies to the screen
        // just launched.
        activity.overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After returning from any started screen, a now-logged-in user gets the card bound to the
        // account and refetched; a logged-out return changes nothing.
        if (AccountUtil.getInstance().isLogin()) {
            isLogin = true;
            checkMapResult();
        }
    }

    public void openTarot() {
        // Requests a card and switches to the single-card view; stateScreen keeps its old value,
        // and only fadeOut moves it to 2.
        basePresenter.getDetailTarot(getActivity());
        // Disabled so a tap on the card while the request is running does not start a second one.
        imgTarot.setClickable(false);
        imgTarot.setEnabled(false);
        lnlPlay.setVisibility(View.GONE);
        cslFlip.setVisibility(View.VISIBLE);
        txtMessage.setVisibility(View.GONE);
    }

    @OnClick(R.id.imgTarot)
    public void clickTarot() {
        // Stays disabled after the flip; nothing in this fragment turns it back on.
        imgTarot.setClickable(false);
        imgTarot.setEnabled(false);

        if (isLogin) {
            basePresenter.getDetailTarot(getActivity());
        } else {
            // Reads back the card that loadDetailTarot cached during an earlier logged-out draw.
            detailTarotObject = SharePreferenceUtils.getTarot(getActivity()).getDetailTarotObject();
            setContentDetailTarot(detailTarotObject);
        }
    }

    /**
     * Flips in two halves, 0 to 90 degrees with the old face, then 270 to 360 with the new one, so
     * the image swap happens while the card is edge-on.
     */
    public void flipTarot(String url) {
        Flip3dAnimation rotation = new Flip3dAnimation(imgTarot, 0, 90);
        rotation.applyPropertiesInRotation();
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playSoundFlipTarot();
                txtMessage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Loading is asynchronous, so the second half may start while the placeholder is
                // still showing.
                Picasso.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_waka_book_default)
                        .error(R.drawable.ic_waka_book_default)
                        .into(imgTarot);

                Flip3dAnimation rotation = new Flip3dAnimation(imgTarot, 270, 360);
                rotation.applyPropertiesInRotation();
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The second half of the flip ends by fading the card out.
                        fadeOut();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imgTarot.startAnimation(rotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imgTarot.startAnimation(rotation);
    }

    public void fadeOut() {
        Animation anim = AnimationUtils.loadAnimation(imgTarot.getContext(), R.anim.fade_out);
        imgTarot.startAnimation(anim);
        // Fill-after holds the faded end state instead of snapping the card back into view.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set before the tablet check so handleConfigurationChanged applies the
                // detail-column guidelines.
                stateScreen = 2;

                lnlPlay.setVisibility(View.GONE);
                cslFlip.setVisibility(View.GONE);
                nstDetail.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);

                // The detail view fades in and keeps its end state for the same reason as the card
                // fade.
                Animation anim = AnimationUtils.loadAnimation(nstDetail.getContext(), R.anim.fade_in);
                nstDetail.startAnimation(anim);
                anim.setFillAfter(true);

                if (WakaAplication.isTablet) {
                    int orientation = TaskAction.getScreenOrientation(getContext());
                    handleConfigurationChanged(orientation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void loadDetailTarot(DetailTarotObject detailTarotObject) {
        // Stored before setContentDetailTarot because its last-read comparison reads this field
        // rather than the parameter.
        this.detailTarotObject = detailTarotObject;
        setContentDetailTarot(detailTarotObject);

        // Only logged-out results are cached, for clickTarot's logged-out branch to reuse.
        if (!isLogin) {
            SharePreferenceUtils.saveTarot(detailTarotObject, getActivity());
        }
    }

    /**
     * Fills every detail view at once while the flip runs, so the content is ready when fadeOut
     * shows it.
     */
    public void setContentDetailTarot(DetailTarotObject detailTarotObject) {
        // The card thumbnail is used both for the flip face and for the avatar at the top of the
        // detail.
        flipTarot(detailTarotObject.getUrl_thumb());
        Picasso.with(getContext())
                .load(detailTarotObject.getUrl_thumb())
                .placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .into(imgAvatar);

        txtName.setText(detailTarotObject.getName());

        ratingWork.setRating(detailTarotObject.getContent().getRate_work());
        ratingLove.setRating(detailTarotObject.getContent().getRate_love());
        ratingMoney.setRating(detailTarotObject.getContent().getRate_finance());
        ratingHealth.setRating(detailTarotObject.getContent().getRate_health());
        // HTML markup is reduced to plain text and trimmed before display; the four topic texts
        // below get the same treatment.
        txtOverView.setText(Html.fromHtml(detailTarotObject.getContent().getOverview()).toString().trim());

        // full equal to 0 hides the topic texts and offers decryption; any other value shows them
        // and hides the button.
        if (detailTarotObject.getFull() == 0) {
            groupDescription.setVisibility(View.GONE);
            imgDecryption.setVisibility(View.VISIBLE);
        } else {
            groupDescription.setVisibility(View.VISIBLE);
            imgDecryption.setVisibility(View.GONE);
        }
        txtWork.setText(Html.fromHtml(detailTarotObject.getContent().getContent_work()).toString().trim());
        txtLove.setText(Html.fromHtml(detailTarotObject.getContent().getContent_love()).toString().trim());
        txtMoney.setText(Html.fromHtml(detailTarotObject.getContent().getContent_finance()).toString().trim());
        txtHealth.setText(Html.fromHtml(detailTarotObject.getContent().getContent_health()).toString().trim());

        // If the last book read matches this card's book id, a continue-reading item replaces the
        // book card.
        if (WakaAplication.get() != null && WakaAplication.get().getLastBookRead() != null && WakaAplication.get().getLastBookRead().getId() == this.detailTarotObject.getBook_id()) {
            cslBook.setVisibility(View.GONE);
            continueTarotItem.setVisibility(View.VISIBLE);
            continueTarotItem.setView(WakaAplication.get().getLastBookRead(), detailTarotObject.getBackground_link(), detailTarotObject.getQuote(), detailTarotObject.getTimer(), isLogin);
        } else {
            cslBook.setVisibility(View.VISIBLE);
            continueTarotItem.setVisibility(View.GONE);
            imgBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(detailTarotObject.getBook_thumb());

            imgBackground.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(detailTarotObject.getBackground_link());

            txtQuote.setText(detailTarotObject.getQuote());

            // The read button label depends only on the login flag.
            if (isLogin) {
                btnReadBook.setText("Đọc tiếp");
            } else {
                btnReadBook.setText("Đọc ngay");
            }

            // Timer values 1, 2 and 3 each pick a fixed quote color; any other value uses the
            // default color.
            switch (detailTarotObject.getTimer()) {
                case 1:
                    txtQuote.setTextColor(Color.parseColor("#4a4c7d"));
                    break;
                case 2:
                    txtQuote.setTextColor(Color.parseColor("#1c1b11"));
                    break;
                case 3:
                    txtQuote.setTextColor(Color.parseColor("#caedff"));
                    break;
                default:
                    txtQuote.setTextColor(Color.parseColor("#2f2849"));
                    break;
            }
        }

    }

    public void playSoundFlipTarot() {
        // A new player is created from the raw sound resource on every flip.
        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sound_tarot);
        mediaPlayer.start();
    }

    @Override
    public void sessionTimeOut(String msg) {
        // A session timeout is handled by the base fragment's timeout event.
        sendEventTimeOut();
    }

    @Override
    public void changeGift(VegaObject<Gift> gift) {
        showToastMessage("Đổi điểm thành công");
        // A successful exchange refetches the card so the unlocked content replaces the locked
        // one.
        basePresenter.getDetailTarot(getActivity());
    }

    @Override
    public void changeGiftFail() {
        // A failed exchange re-enables the decrypt button so the user can try again.
        imgDecryption.setClickable(true);
        imgDecryption.setEnabled(true);
        showToastMessage("Đổi điểm thất bại");
    }

    @Override
    public void showNotiFailed(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setTitle(R.string.notify)
                .setMessage(msg)
                .setPositiveButton(R.string.label_close, null);
        // The close button has no listener, so it only dismisses the dialog.
        alertDialogBuilder.show();
    }

    @Override
    public void handleMapResult() {
        // After the card is bound to the account, it is fetched again to show the result tied to
        // that account.
        basePresenter.getDetailTarot(getActivity());
    }

    /**
     * Takes effect only on the next checkStateFlip call.
     */
    public void setFlip(boolean flip) {
        isFlip = flip;
    }

    /**
     * Changes the fetch and cache choices for later clicks; the current labels are not repainted.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }
}
