/*
 * Runs a shake-to-draw screen that suggests books. When the view is set up, it asks the server for
 * a suggested-book result and starts listening for device shakes. Shakes are counted. The first
 * two only give feedback: a vibration, a shake animation on ivQueboi and a sound. Each also
 * restarts a two-second timer that resets the count and shows the shake hint if no further shake
 * comes. A third shake in time gives the same feedback and, if the request succeeded, runs a
 * two-stage reveal that ends by showing the book grid and share button and setting isShowResult,
 * which stops later shakes from doing anything.
 */
package anim.dqh.tvw.gameScreen.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.gameScreen.GameHolidayActivity;
import anim.dqh.tvw.gameScreen.ShakeListener;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ResultXinsachObj;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class XinsachFragment extends BaseFragment {

    @BindView(R.id.ivQueboi)
    ImageView ivQueboi;

    @BindView(R.id.bgHeader)
    ImageView bgHeader;

    @BindView(R.id.ivCircle)
    ImageView ivCircle;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.layoutHeader)
    FrameLayout layoutHeader;

    @BindView(R.id.tvNoteShake)
    TextView tvNoteShake;

    @BindView(R.id.tvGuide)
    TextView tvGuide;

    /**
     * Created in initView; onResume and onPause start and stop it with the fragment, so shakes are
     * only handled while the fragment is resumed.
     */
    private ShakeListener mShaker;
    /**
     * Becomes true only when the last reveal animation ends, so a third or later shake that
     * arrives while the reveal is still running calls showQueboi again.
     */
    private boolean isShowResult;

    @BindView(R.id.layoutParent)
    RelativeLayout layoutParent;

    @BindView(R.id.ivResult)
    FAImageView ivResult;

    @BindView(R.id.layoutQue)
    RelativeLayout layoutQue;

    @BindView(R.id.ivBgQue)
    ImageView ivBgQue;

    @BindView(R.id.tvWelcomeRead)
    TextView tvWelcomeRead;

    @BindView(R.id.rvListBook)
    RecyclerView rvListBook;

    @BindView(R.id.layoutBook)
    LinearLayout layoutBook;

    @BindView(R.id.ivShare)
    ImageView ivShare;

    /**
     * Restarted on each of the first two shakes and cancelled on every shake; onDestroy cancels it
     * so onFinish cannot touch views afterwards.
     */
    private CountDownTimer timeShake;
    /**
     * Counts shakes since the last two-second quiet spell and is reset to 0 only by
     * timeShakeCheck's onFinish. Example: shakes at 0s, 1s and 1.5s give counts 1, 2 and 3, so the
     * third triggers the reveal. Shakes at 0s and 2.5s give 1 and then 1 again, because the timer
     * reset the count at 2s.
     */
    private int numberShake;

    /**
     * linkShare holds the share text from the server; the share button is only made visible when
     * it is non-empty.
     */
    private String resultText, linkShare;
    /**
     * Set true only by a response with code 0; the third shake shows the reveal only when this is
     * true, otherwise it shows a toast.
     */
    private boolean isLoadSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xinsach;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The request starts before shakes are handled, so a fast user can reach the third shake
        // before the response arrives and get the error toast.
        loadSuggestBook(getActivity());
        mShaker = new ShakeListener(getActivity());
        mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {

                if (tvGuide.getVisibility() == View.VISIBLE) {
                    tvGuide.setVisibility(View.GONE);
                }

                if (tvNoteShake.getVisibility() == View.VISIBLE) {
                    tvNoteShake.setVisibility(View.GONE);
                }
                numberShake++;
                // Cancelling first means each shake restarts the two-second window rather than
                // counting down from the first shake.
                if (timeShake != null) {
                    timeShake.cancel();
                }
                if (numberShake < 3) {
                    vibe.vibrate(100);
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_queboi);
                    ivQueboi.startAnimation(shake);
                    MediaPlayer.create(getActivity(), R.raw.shake).start();
                    timeShakeCheck();

                } else {
                    // No timer is started on this branch, so numberShake keeps growing past 3
                    // until the reveal finishes and isShowResult blocks further handling.
                    if (!isShowResult) {
                        vibe.vibrate(100);
                        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_queboi);
                        ivQueboi.startAnimation(shake);
                        MediaPlayer.create(getActivity(), R.raw.shake).start();
                        if (isLoadSuccess) {
                            showQueboi();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // The cast requires the host to be a GameHolidayActivity; any other activity throws
        // ClassCastException here.
        if (getActivity() != null) {
            ((GameHolidayActivity) getActivity()).stopMusic();
        }
    }

    /**
     * Stage one fades ivResult from transparent to opaque over 3s while, after a 0.5s delay,
     * dropping it 165dp with a bounce over 3s. When the drop ends, stage two shows ivBgQue and
     * slides layoutQue up 110dp over 1s. When that ends, the book list is shown, the share button
     * appears if there is a link, and isShowResult is set.
     */
    private void showQueboi() {
        // Passing false lets each child keep its own interpolator, so only the drop bounces and
        // the fade stays linear.
        AnimationSet animationSet = new AnimationSet(false);

        ivResult.setVisibility(View.VISIBLE);
        int pixelHeight = Converter.dpiToPx(getActivity(), 165);

        // A positive Y delta moves the image down by the converted pixel height.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, pixelHeight);
        translate.setStartOffset(500);
        translate.setDuration(3000);

        translate.setInterpolator(new BounceInterpolator());


        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBgQue.setVisibility(View.VISIBLE);
                int pixelHeightQue = Converter.dpiToPx(getActivity(), 110);
                Animation translateQue = new TranslateAnimation(0, 0, 0, -pixelHeightQue);

                translateQue.setDuration(1000);
                // View animations do not move the layout itself, so fill-after is what keeps
                // layoutQue drawn at its raised position.
                translateQue.setFillAfter(true);
                layoutQue.startAnimation(translateQue);
                translateQue.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutBook.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(linkShare)) {
                            ivShare.setVisibility(View.VISIBLE);
                        }
                        isShowResult = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(3000);
        alpha.setFillAfter(true);

        animationSet.addAnimation(alpha);
        animationSet.addAnimation(translate);


        // Keeps ivResult drawn dropped and fully opaque after the set ends instead of snapping
        // back.
        animationSet.setFillAfter(true);
        ivResult.startAnimation(animationSet);

    }

    private void timeShakeCheck() {
        // Only onFinish matters: two seconds after the last of the first two shakes, it clears the
        // count and shows the shake hint again.
        timeShake = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                numberShake = 0;
                tvNoteShake.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Sends the account, a secure code derived from the saved token and user, the OS and the
     * device id. On a code-0 response it stores the share link, loads the result thumbnail into
     * ivResult, fills the welcome text and binds the book grid ahead of the reveal.
     */
    public void loadSuggestBook(Context context) {

        PreLogin prelogin = AccountUtil.getPreLogin();
        String checksum = StringUtil.getSecureCode(prelogin.token, prelogin.user);
        LinkedHashMap<String, String> bodyParams = new LinkedHashMap<>();
        bodyParams.put("account", prelogin.user);
        bodyParams.put("secure_code", checksum);

        // The phone key is sent as "0" only for tablets; on phones it is left out entirely.
        if (WakaAplication.isTablet) {
            bodyParams.put("phone", "0");//0 tablet
        }

        bodyParams.put("os", "android");
        bodyParams.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory
                .getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_SUGGESTBOOKGAME)
                .params(bodyParams)
                .dataType(new TypeToken<VegaObject<ResultXinsachObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ResultXinsachObj>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<ResultXinsachObj> result) {

                        // A null result or a non-zero code leaves isLoadSuccess unchanged, and it
                        // starts as false.
                        if (result != null && result.getCode() == 0) {
                            isLoadSuccess = true;
                            linkShare = result.getData().getLink();
                            // Each book is tagged with BOOK_SUGGEST_GAME before the list is handed
                            // to the adapter.
                            for (BookObj bookObj : result.getData().getList()) {
                                bookObj.setTypeBook(BookObj.TypeBook.BOOK_SUGGEST_GAME);

                            }

                            resultText = result.getData().getName();
                            ivResult
                                    .callback(new FAImageView.Callback() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    }).loadImage(result.getData().getThumb());
                            tvWelcomeRead.setText(getString(R.string.result_xinsach, result.getData().getName()));

                            //fill data
                            VegaBindAdapter adapter = new FaAdapter();
                            // The raw List cast lets the typed book list be passed where the
                            // adapter expects its own element type.
                            adapter.addAllDataObject((List) result.getData().getList(), true);

                            rvListBook.setAdapter(adapter);
                            // The grid uses 5 columns on tablets and 3 on phones.
                            rvListBook.setLayoutManager(new GridLayoutManager(getActivity(), WakaAplication.isTablet ? 5 : 3));

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request keeps the reveal blocked, so later third shakes show
                        // the error toast.
                        isLoadSuccess = false;
                    }
                })
                .doRequest();
    }

    @OnClick(R.id.ivShare)
    public void shareLinkListener() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, linkShare);
        // Shares linkShare as plain text through the system chooser, so the user picks the target
        // app.
        startActivity(Intent.createChooser(sharingIntent, "Share ảnh"));
    }

    @Override
    public void onResume() {
        mShaker.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mShaker.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (timeShake != null) {
            timeShake.cancel();
        }
        super.onDestroy();
    }
}
